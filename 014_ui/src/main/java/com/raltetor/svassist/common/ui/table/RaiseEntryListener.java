/*
 * Moves the first selected row one place up through the entry list and selects it at its new
 * position.
 */
package com.raltetor.svassist.common.ui.table;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

//RAISE
class RaiseEntryListener extends SelectionAdapter {
    final CustomTableComposite outer;

    RaiseEntryListener(final CustomTableComposite customTableComposite) {
        this.outer = customTableComposite;
    }

    public void widgetSelected(final SelectionEvent event) {
        final TableEntry tableEntry = (TableEntry)((IStructuredSelection)this.outer.viewer.getSelection()).getFirstElement();
        final int indexOf = outer.entryList.indexOf(tableEntry);
        if (tableEntry != null) {
            this.outer.entryList.moveEntryUp(tableEntry, indexOf);
        }
        // The selection follows only when the index is above 0: index 2 moves to 1 and row 1 is
        // selected. The top row, or no selection (index -1), leaves the selection as it is.
        if (indexOf > 0) {
            this.outer.table.deselectAll();
            this.outer.table.select(indexOf - 1);
        }
    }
}
