/*
 * Shows or hides one table column from a menu item. When the item is selected, the column gets
 * back the width given at construction and becomes resizable; otherwise it collapses to zero
 * width.
 */
package com.raltetor.svassist.common.ui.table;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.TableColumn;

class ColumnVisibilityListener implements Listener {
    final CustomTableComposite outer;
    private final MenuItem menuItem;
    private final TableColumn column;
    private final int width;

    ColumnVisibilityListener(final CustomTableComposite customTableComposite, final MenuItem menuItem, final TableColumn column, final int width) {
        this.outer = customTableComposite;
        this.menuItem = menuItem;
        this.column = column;
        this.width = width;
    }

    public void handleEvent(final Event event) {
        if (this.menuItem.getSelection()) {
            this.column.setWidth(this.width);
            this.column.setResizable(true);
        }
        else {
            this.column.setWidth(0);
            // Turning off resizing keeps the user from dragging a hidden zero-width column back
            // open.
            this.column.setResizable(false);
        }
    }
}
