/*
 * Handles Tab keys pressed inside a cell editor, which is a Text or a CCombo. It finds the cell
 * and row under the editor's location, cancels the default traversal, clears the selection and
 * asks the composite to move to another cell.
 */
package com.raltetor.svassist.common.ui.table;

import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

class CellTraverseListener implements TraverseListener {
    final CustomTableComposite outer;

    CellTraverseListener(final CustomTableComposite customTableComposite) {
        this.outer = customTableComposite;
    }

    public void keyTraversed(final TraverseEvent traverseEvent) {
        final ViewerCell cell;
        final TableItem item;
        // Any widget that isn't a Text is cast to CCombo, so this listener may only be attached to
        // those two editor types.
        if (traverseEvent.widget instanceof Text) {
            cell = this.outer.viewer.getCell(((Text)traverseEvent.widget).getLocation());
            item = this.outer.table.getItem(((Text)traverseEvent.widget).getLocation());
        }
        else {
            cell = this.outer.viewer.getCell(((CCombo)traverseEvent.widget).getLocation());
            item = this.outer.table.getItem(((CCombo)traverseEvent.widget).getLocation());
        }
        final int columnIndex = cell.getColumnIndex();
        final int rowIndex = this.outer.table.indexOf(item);
        // Clearing doit stops SWT from moving focus to the next control and leaves the move to the
        // composite.
        traverseEvent.doit = false;
        this.outer.table.deselectAll();
        
        // 16 = SWT.TRAVERSE_TAB_NEXT, 8 = SWT.TRAVERSE_TAB_PREVIOUS
        if (traverseEvent.detail == SWT.TRAVERSE_TAB_NEXT) {
            this.outer.traverseUp(rowIndex, columnIndex);
        }
        if (traverseEvent.detail == SWT.TRAVERSE_TAB_PREVIOUS) {
            this.outer.traverseDown(rowIndex, columnIndex);
        }
    }
}
