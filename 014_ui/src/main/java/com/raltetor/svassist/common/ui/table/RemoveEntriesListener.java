/*
 * Removes every row in the viewer's current selection when selected, one entry at a time.
 */
package com.raltetor.svassist.common.ui.table;

import java.util.Iterator;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

//REMOVE
class RemoveEntriesListener extends SelectionAdapter {
    final CustomTableComposite outer;

    RemoveEntriesListener(final CustomTableComposite customTableComposite) {
        this.outer = customTableComposite;
    }

    public void widgetSelected(final SelectionEvent event) {
        Iterator iterator = ((IStructuredSelection)this.outer.viewer.getSelection()).iterator();
        while (iterator.hasNext()) {
            final TableEntry tableEntry = (TableEntry)iterator.next();
            if (tableEntry != null) {
                // Removing through the entry list updates its vector and tells each registered
                // viewer to drop the row.
                this.outer.entryList.removeEntry(tableEntry);
            }
        }
    }
}
