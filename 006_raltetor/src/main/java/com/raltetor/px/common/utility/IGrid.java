package com.raltetor.px.common.utility;

import java.util.Collection;
import java.util.List;

/**
 * A two-dimensional grid of elements, addressed by column and row index. Rows and columns are
 * themselves lists over the grid's storage.
 *
 * @param <E> the type of elements held in the grid
 */
public interface IGrid<E> {

    /** Appends a column and returns it. */
    IGridColumn<E> addColumn() throws UnsupportedOperationException;

    /** Inserts a column at index i and returns it. */
    IGridColumn<E> addColumn(int i) throws UnsupportedOperationException, IndexOutOfBoundsException;

    /** Inserts colCount columns at index i. */
    void addColumns(int i, int colCount) throws UnsupportedOperationException, IndexOutOfBoundsException;

    /** Appends a row and returns it. */
    IGridRow<E> addRow() throws UnsupportedOperationException;

    /** Inserts a row at index i and returns it. */
    IGridRow<E> addRow(int i) throws UnsupportedOperationException, IndexOutOfBoundsException;

    /** Inserts rowCount rows at index i. */
    void addRows(int i, int rowCount) throws UnsupportedOperationException, IndexOutOfBoundsException;

    /** Removes every row and column. */
    void clear() throws UnsupportedOperationException;

    /** @return true if some cell holds o (or null, for a null o) */
    boolean contains(Object o);

    /** @return {column count, row count} */
    int[] dimension();

    /**
     * The column index comes first and the row second, the same order as in dimension() and
     * positionOf().
     */
    E get(int colIx, int rowIx);

    E set(int colIx, int rowIx, E element);

    IGridColumn<E> getColumn(int i);

    List<IGridColumn<E>> getColumns();

    IGridRow<E> getRow(int i);

    List<IGridRow<E>> getRows();

    /** @return {column, row} of the first cell holding o, or null */
    int[] positionOf(Object o);

    /**
     * Takes the column object itself, while removeColumn(int) takes its index. A removed column
     * then reports index -1 and a null grid.
     */
    boolean removeColumn(IGridColumn<E> object);

    IGridColumn<E> removeColumn(int index);

    boolean removeColumns(Collection<?> c);

    boolean removeRow(IGridRow<E> object);

    IGridRow<E> removeRow(int index);

    boolean removeRows(Collection<?> c);

    boolean retainColumns(Collection<?> c);

    boolean retainRows(Collection<?> c);

    int columnCount();

    int rowCount();

    /** Sets both dimensions in one operation. */
    void setDimension(int colCount, int rowCount) throws UnsupportedOperationException;
}
