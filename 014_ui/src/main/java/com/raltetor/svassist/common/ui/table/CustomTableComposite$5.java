package com.raltetor.svassist.common.ui.table;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class CustomTableComposite$5 implements Listener {
    final CustomTableComposite outer;

    CustomTableComposite$5(final CustomTableComposite customTableComposite) {
        this.outer = customTableComposite;
    }

    public void handleEvent(final Event event) {
        this.outer.table.setMenu(this.outer.contextMenu);
    }
}
