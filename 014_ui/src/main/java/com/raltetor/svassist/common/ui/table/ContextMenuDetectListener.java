/*
 * Attaches the composite's context menu to the table each time the event fires, so the table shows
 * whatever contextMenu holds at that moment.
 */
package com.raltetor.svassist.common.ui.table;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ContextMenuDetectListener implements Listener {
    final CustomTableComposite outer;

    ContextMenuDetectListener(final CustomTableComposite customTableComposite) {
        this.outer = customTableComposite;
    }

    public void handleEvent(final Event event) {
        this.outer.table.setMenu(this.outer.contextMenu);
    }
}
