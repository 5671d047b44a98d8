/*
 * Moves the first selected row one place down through the entry list and moves the table selection
 * along with it.
 */
package com.raltetor.svassist.common.ui.table;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

//LOWER
class LowerEntryListener extends SelectionAdapter {
    final CustomTableComposite outer;

    LowerEntryListener(final CustomTableComposite customTableComposite) {
        this.outer = customTableComposite;
    }

    public void widgetSelected(final SelectionEvent event) {
        final TableEntry tableEntry = (TableEntry)((IStructuredSelection)this.outer.viewer.getSelection()).getFirstElement();
        final int indexOf = outer.entryList.indexOf(tableEntry);
        if (tableEntry != null) {
            this.outer.entryList.moveEntryDown(tableEntry, indexOf);
        }
        // The selection follows only if the row wasn't the last one. With 5 rows, index 3 moves to
        // 4 and row 4 is selected; index 4 stays where it is and its selection is left alone.
        if (indexOf < this.outer.table.getItemCount() - 1) {
            this.outer.table.deselectAll();
            this.outer.table.select(indexOf + 1);
        }
    }
}
