/*
 * Installs a new sorter for the column whose header was clicked, but only when the composite is
 * sortable.
 */
package com.raltetor.svassist.common.ui.table;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TableColumn;

class ColumnSortListener extends SelectionAdapter {
    final CustomTableComposite outer;

    ColumnSortListener(final CustomTableComposite customTableComposite) {
        this.outer = customTableComposite;
    }

    public void widgetSelected(SelectionEvent event) {
        int columnIndex = 0;
        final TableColumn column = (TableColumn)event.widget;
        // The column index is found by matching the header text against columnNames. If no name
        // matches, column 0 is used; if names repeat, the first match is used.
        for (int i = 0; i < this.outer.columnNames.length; ++i) {
            if (column.getText().equals(this.outer.columnNames[i])) {
                columnIndex = i;
                break;
            }
        }
        if (this.outer.sortable) {
        	// Each click replaces the current sorter with one built from the column index and that
        	// column's type.
        	this.outer.viewer.setSorter(new CustomEntrySorter(columnIndex, this.outer.getColumnType(columnIndex)));
        }
    }
}
