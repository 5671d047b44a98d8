package com.raltetor.px.common.utility;

import java.util.List;

/**
 * One row of an {@link IGrid}: a list over the row's cells, one per column.
 *
 * @param <E> the type of elements held in the grid
 */
public interface IGridRow<E> extends List<E> {

    /** @return the row's index in its grid, or -1 once the row was removed */
    int getIndex();

    /** @return the grid holding this row, or null once the row was removed */
    IGrid<E> getGrid();
}
