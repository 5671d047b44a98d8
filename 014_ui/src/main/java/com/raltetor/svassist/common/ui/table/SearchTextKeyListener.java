/*
 * After each key release in the search field, passes the field's full text to both the name filter
 * and the value filter, then refreshes the viewer so the rows are filtered again.
 */
package com.raltetor.svassist.common.ui.table;

import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Text;

class SearchTextKeyListener extends KeyAdapter {
    final CustomTableComposite outer;
    private final Text searchText;

    SearchTextKeyListener(final CustomTableComposite customTableComposite, final Text searchText) {
        this.outer = customTableComposite;
        this.searchText = searchText;
    }

    public void keyReleased(final KeyEvent keyEvent) {
        this.outer.nameFilter.setSearchText(this.searchText.getText());
        this.outer.valueFilter.setSearchText(this.searchText.getText());
        // The refresh must come after both setSearchText calls; otherwise the rows would be
        // filtered with the old text.
        this.outer.viewer.refresh();
    }
}
