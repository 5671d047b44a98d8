/*
 * Listens for selection changes in the viewer. On each change it only reads the event's selection
 * and keeps no state, so it has no visible effect.
 */
package com.raltetor.svassist.common.ui.table;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

class ViewerSelectionChangedListener implements ISelectionChangedListener {
    final CustomTableComposite outer;

    ViewerSelectionChangedListener(final CustomTableComposite customTableComposite) {
        this.outer = customTableComposite;
    }

    public void selectionChanged(final SelectionChangedEvent selectionChangedEvent) {
        selectionChangedEvent.getSelection();
    }
}
