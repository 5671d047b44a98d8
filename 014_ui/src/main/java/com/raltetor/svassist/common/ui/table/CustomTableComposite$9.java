package com.raltetor.svassist.common.ui.table;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

class CustomTableComposite$9 implements ISelectionChangedListener {
    final CustomTableComposite outer;

    CustomTableComposite$9(final CustomTableComposite customTableComposite) {
        this.outer = customTableComposite;
    }

    public void selectionChanged(final SelectionChangedEvent selectionChangedEvent) {
        selectionChangedEvent.getSelection();
    }
}
