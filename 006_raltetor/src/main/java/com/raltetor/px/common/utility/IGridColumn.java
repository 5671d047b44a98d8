package com.raltetor.px.common.utility;

import java.util.List;

/**
 * One column of an {@link IGrid}: a list over the column's cells, one per row.
 *
 * @param <E> the type of elements held in the grid
 */
public interface IGridColumn<E> extends List<E> {

    /** @return the column's index in its grid, or -1 once the column was removed */
    int getIndex();

    /** @return the grid holding this column, or null once the column was removed */
    IGrid<E> getGrid();
}
