/*
 * Appends a new row at the end of the table when selected. It asks the composite's entry provider
 * for default cell values and passes them to the entry list, which notifies its viewers.
 */
package com.raltetor.svassist.common.ui.table;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

//ADD
class AddEntryListener extends SelectionAdapter {
    final CustomTableComposite outer;

    AddEntryListener(final CustomTableComposite customTableComposite) {
        this.outer = customTableComposite;
    }

    public void widgetSelected(final SelectionEvent e) {
        this.outer.entryList.addEntry(this.outer.entryProvider.getDefaultEntry());
    }
}
