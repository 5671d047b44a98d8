package com.raltetor.px.common.utility;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * An implementation of the grids of object type {@code E}.
 *
 * @param <E> the type of elements held in the grid
 */
public class Grid<E> implements IGrid<E> {

    /**
     * The array buffer into which the components of this grid are stored.
     * The list is contained in the first
     * @See {@link #rowCount} number of elements in {@code elementData},
     * each consisting of the first @See {@link #columnCount} number
     * of elements.
     */
    E[] elementData;

    /**
     * Array containing all of the rows for the grid.  Only the first
     * @See {@link #rowCount} number of positions hold row objects.
     */
    IGridRow[] rows;

    /**
     * Array containing all of the columns for the grid.  Only the first
     * @See {@link #columnCount} number of positions hold column objects.
     */
    IGridColumn[] columns;

    /**
     * The values of this list at {@link IGridRow#get(int) get(index)} and
     * {@link IGridRow#set(int, Object) set(index, element)} both return the
     * {@code index}th element in the backing {@code elementList}.
     */
    private class GridRow extends GridItem implements IGridRow<E> {
        GridRow(int i) {
            super(i);
        }

        @Override
        int getFlatIndex(int jj) {
            return Grid.this.getFlatIndex(jj, index);
        }

        @Override
        public int size() {
            if (index < 0) {
                return 0;
            }
            return columnCount;
        }
    }

    /**
     * The values of this list at {@link IGridColumn#get(int) get(index)} and
     * {@link IGridColumn#set(int, Object) set(index, element)} both return the
     * {@code index}th element in the backing {@code elementList}.
     */
    private class GridColumn extends GridItem implements IGridColumn<E> {
        GridColumn(int i) {
            super(i);
        }

        @Override
        int getFlatIndex(int ii) {
            return Grid.this.getFlatIndex(index, ii);
        }

        @Override
        public int size() {
            if (index < 0) {
                return 0;
            }
            return rowCount;
        }
    }

    /**
     * Implements a base for the item lists.
     *
     * @param <T> One of {@link #IGridRow} or {@link #IGridColumn}.
     */
    private abstract class ItemList<T> extends AbstractList<T> {

        @Override
        public int indexOf(Object o) {
            try {
                // A non-GridItem causes a ClassCastException here, which is reported as not found.
                // A null argument causes a NullPointerException, which propagates.
                if (((GridItem) o).getGrid() != Grid.this) {
                    return -1;
                }
                return ((GridItem) o).getIndex();
            } catch (ClassCastException e) {
                return -1;
            }
        }

        @Override
        public int lastIndexOf(Object o) {
            // Each row or column object appears at most once, so its last index is its only index.
            return indexOf(o);
        }
        
        void bumpMod() {
            modCount++;
        }
    }

    /**
     * The list of all rows in the grid.
     */
    private class RowList extends ItemList<IGridRow<E>> {

        @Override
        public IGridRow<E> get(int i) {
            if ((i < 0) || (i >= rowCount)) {
                throw new IndexOutOfBoundsException();
            }
            return rows[i];
        }

        @Override
        public int size() {
            return rowCount;
        }

        @Override
        public IGridRow<E> remove(int i) { return removeRow(i);
        }

        @Override
        public boolean removeAll(Collection<?> c) {
            return removeRows(c);
        }

        @Override
        public boolean retainAll(Collection<?> c) {
            return retainRows(c);
        }
    }

    /**
     * The list of all columns in the grid.
     */
    private class ColumnList extends ItemList<IGridColumn<E>> {

        @Override
        public IGridColumn<E> get(int i) {
            if ((i < 0) || (i >= columnCount)) {
                throw new IndexOutOfBoundsException();
            }
            return columns[i];
        }

        @Override
        public int size() {
            return columnCount;
        }

        @Override
        public IGridColumn<E> remove(int i) { return removeColumn(i);
        }

        @Override
        public boolean removeAll(Collection<?> c) {
            return removeColumns(c);
        }

        @Override
        public boolean retainAll(Collection<?> c) {
            return retainColumns(c);
        }
    }

    /**
     * Helper class to capture simultaneously changing row, column,
     * and element storage allocations.
     */
    private class NewCapacity {
        E[] elementData;
        IGridRow[] rows;
        IGridColumn[] columns;
    }

    /**
     * A packed way to pair an index in the grid and a size, for removal operations.
     */
    private static class ShrinkSpec {
        ShrinkSpec(int i, int s) {
            index = i;
            count = s;
        }

        int index;
        int count;
    }

    /**
     * Points from a IGridRow or IGridColumn to the single storage of this Grid.
     */
    private abstract class GridItem extends AbstractList<E> {

        protected GridItem(int ix) {
            index = ix;
        }

        void bumpMod() {
            modCount++;
        }

        /**
         * Invalidate this GridItem, so it reports to be within an empty grid.
         */
        void invalidate() {
            index = -1;
            bumpMod();
        }

        public int getIndex() {
            return index;
        }

        public IGrid<E> getGrid() {
            if (index < 0) {
                return null;
            }
            return Grid.this;
        }

        abstract int getFlatIndex(int offset) throws IndexOutOfBoundsException;

        int index;

        @Override
        public E get(int i) {
            // getFlatIndex bounds-checks against the live grid dimensions. After invalidation the
            // index is -1, so any access throws.
            return elementData[getFlatIndex(i)];
        }

        @Override
        public E set(int i, E object) {
            i = getFlatIndex(i);
            E result = elementData[i];
            elementData[i] = object;
            return result;
        }
    }

    /**
     * Default constructor; creates an empty grid with default capacities.
     */
    public Grid() {
        init(10, 10);
    }

    /**
     * Construct a new grid of the specified initial dimensions.  Capacity
     * is allocated for at least 10 columns and 10 rows.
     *
     * @param initCols the initial number of columns
     * @param initRows the initial number of rows
     */
    public Grid(int initCols, int initRows) {
        // The first argument sets the column count, the second the row count. Capacity is at least
        // 10 in each dimension, but the counts are exactly the requested values.
        init(Math.max(initCols, 10), Math.max(initRows, 10));
        columnCount = initCols;
        rowCount = initRows;
        for (int i=0; i<initCols; i++) {
            columns[i] = new GridColumn(i);
        }
        for (int i=0; i<initRows; i++) {
            rows[i] = new GridRow(i);
        }
    }

    /** Construct a copy of another grid; the elements themselves are shared.
     * 
     * @param otherGrid The other grid to make a copy of; must be a valid IGrid
     *    with objects of a type compatible with the new grid's type.
     */
    @SuppressWarnings("AssignmentToForLoopParameter")
    public Grid(IGrid<? extends E> otherGrid) {
        // The grid is first sized to the source dimensions. Every cell is then copied by
        // reference.
        this(otherGrid.columnCount(), otherGrid.rowCount());
        for (int ii = 0; ii < columnCount(); ii++)
            for (int jj = 0; jj < rowCount(); jj++)
                set(ii, jj, otherGrid.get(ii, jj));
    }

    /**
     * Internal constructor to reset all storage allocations.
     *
     * @param initCols Column capacity factor.
     * @param initRows Row capacity factor.
     */
    @SuppressWarnings("unchecked")
    private void reinit(int initCols, int initRows) {
        elementData = (E[]) new Object[initCols * initRows];
        columns = new IGridColumn[initCols];
        rows = new IGridRow[initRows];
    }

    /**
     * Internal constructor, used for initial construction.
     *
     * @param initCols number of columns to initially allocate for
     * @param initRows number of rows to initially allocate for
     */
    @SuppressWarnings("unchecked")
    private void init(int initCols, int initRows) {
        reinit(initCols, initRows);
        rowList = new RowList();
        columnList = new ColumnList();
    }

    /** Computes a new maximum capacity, given the current and minimum
     * required capacities.
     *
     * @param oldCapac a current capacity
     * @param minCapac a minimum capacity
     * @return 150% of {@code oldCapac} plus one, or {@code minCapac},
     *    whichever is larger.
     */
    private int increaseCapacity(int oldCapac, int minCapac) {
        // This grows a capacity by half, plus one, so a capacity of 10 becomes 16. It is never
        // less than minCapac.
        oldCapac = oldCapac * 3 / 2 + 1;
        return Math.max(oldCapac, minCapac);
    }

    /**
     * Confirm that the grid will support a certain number of
     * columns and rows of elements.
     *
     * @param colCount The new number of columns.
     * @param rowCount The new number of rows.
     * @return a {@link NewCapacity} object to hold new element
     *    storage arrays that may be needed, or null.
     */
    @SuppressWarnings("unchecked")
    private NewCapacity ensureCapacity(int colCount, int rowCount) {
        // The product is formed in long, and the cast back to int then wraps silently if it
        // exceeds int range.
        final int elementCount = (int) ((long) colCount * (long) rowCount);

        // Returns null when all three arrays are already large enough. Callers treat a null
        // NewCapacity, or a null field in it, as "reuse the current array".
        if ((columns.length >= colCount) &&
                (rows.length >= rowCount) &&
                (elementData.length >= elementCount)) {
            return null;
        }
        
        // the size of the buffer must increase; increase by 3/2
        NewCapacity result = new NewCapacity();

        int colCapac = columns.length;
        int rowCapac = rows.length;

        if (colCapac < colCount) {
            colCapac = increaseCapacity(colCapac, colCount);
            result.columns = new IGridColumn[colCapac];
        }
        if (rowCapac < rowCount) {
            rowCapac = increaseCapacity(rowCapac, rowCount);
            result.rows = new IGridRow[rowCapac];
        }
        if (elementData.length < elementCount) {
            // The new element array is sized from the column and row capacities, not from the
            // requested counts. That leaves room to grow either dimension later.
            result.elementData = (E[]) new Object[colCapac * rowCapac];
        }
        
        return result;
    }

    /**
     * Compute the location in the underlying table for a given element.
     *
     * @throws IndexOutOfBoundsException if either of the parameters is beyond
     *     expected bounds.
     * @param colIx an identifier of a column
     * @param rowIx an identifier of a row
     * @return the flat index into {@code elementData} at which the specified
     *     value is stored.
     */
    private int getFlatIndex(int colIx, int rowIx)
            throws IndexOutOfBoundsException {
        if ((colIx < 0) || (rowIx < 0) || (colIx >= columnCount)
                || (rowIx >= rowCount)) {
            throw new IndexOutOfBoundsException();
        }
        return computeFlatIndex(colIx, rowIx);
    }

    /**
     * Compute the location in the underlying data array based on an
     * index set.
     *
     * @param colIx an identifier of a column (x coordinate)
     * @param rowIx an identifier of a row
     * @return the flat index into {@code elementData} at which the specified
     *     value is stored.
     */
    private int computeFlatIndex(int colIx, int rowIx) {
        // Elements are stored row-major: row r occupies flat slots r*columnCount through
        // r*columnCount+columnCount-1. With 3 columns, cell (col 2, row 1) is at 1*3+2 = 5. Every
        // flat index depends on the current columnCount, so column edits must move elements before
        // columnCount changes.
        return rowIx * columnCount + colIx;
    }

    /**
     * Makes room for {@code count} new columns at the specified column,
     * moving that column and the following columns up.
     *
     * @param index what column needs to be made room for.
     * @param count how much room should be made
     * @param newElementData the (possibly reallocated) storage for elements.
     */
    @SuppressWarnings("AssignmentToForLoopParameter")
    private void expandElementsForColumns(int index, int count,
                                          E[] newElementData) {
        int endOfData = rowCount * columnCount;
        if (newElementData == null) {
            newElementData = elementData;
        }
        // Move the old values up to make room.
        for (int jj = rowCount; jj > 0; jj--) {
            int start = computeFlatIndex(index, jj-1);
            // The copied block runs from the insertion column of one row to the insertion column
            // of the next row, clipped at the end of the data. Taken together, the blocks cover
            // every old element at or after the first insertion point.
            int end = Math.min(start + columnCount, endOfData);
            int displ = jj * count;
            System.arraycopy(elementData, start, newElementData, start + displ,
                    end - start);
        }
        // When storage is reused, the gaps opened in each row still hold stale references and are
        // nulled here. In a new array they are already null.
        if (newElementData == elementData) {
            // Clear the vacated accesses.
            int newColCount = columnCount + count;
            for (int jj = 0; jj < rowCount; jj++) {
                // This uses the widened row length, because the gaps sit at their new positions.
                int flatI = jj * newColCount + index;
                if (flatI > endOfData) {
                    break;
                }
                Arrays.fill(newElementData, flatI, flatI + count, null);
            }
        } else {
            // New allocation of the array; copy left elements,
            System.arraycopy(elementData, 0, newElementData, 0,
                    computeFlatIndex(index, 0));
            // and switch to the new array.
            elementData = newElementData;
        }
    }

    /**
     * Reduces the column count.
     *
     * @throws IndexOutOfBoundsException if any ShrinkSpec goes outside of the
     *     current column count.
     * @param newElementData the (possibly reallocated) storage for elements.
     * @param shrink zero or more ShrinkSpecs expressing which columns to remove.
     */
    @SuppressWarnings("AssignmentToForLoopParameter")
    private void shrinkElementsForColumns(E[] newElementData,
                                          ShrinkSpec... shrink)
            throws IndexOutOfBoundsException {
        
        if (newElementData == null) {
            newElementData = elementData;
        }
        if (shrink.length > 0) {
            // At least one ShrinkSpec exists.
            int lastSrc = 0;
            int lastDst = 0;
            for (int rr = 0; rr < rowCount; rr++) {
                // Remove the specified intervals for current row.
                for (ShrinkSpec each : shrink) {
                    int start = getFlatIndex(each.index, rr);
                    // lastSrc > lastDst means a gap has already opened. The kept run between the
                    // previous removal and this one then slides down to lastDst. Before the first
                    // removal, lastDst just jumps to the first removed slot, and nothing moves.
                    if (lastSrc > lastDst) {
                        // There is something to move up.
                        int count = start - lastSrc;
                        System.arraycopy(elementData, lastSrc,
                                newElementData, lastDst, count);
                        lastDst += count;
                    } else {
                        // Nothing has been removed yet, so nothing needs to move.
                        lastDst = start;
                    }
                    // Kept elements resume just past the removed run in this row. The same specs
                    // repeat for every row, so each row removes the same columns.
                    lastSrc = start + each.count;
                }
            }
            // All excised; copy last remaining elements.
            int count = rowCount * columnCount - lastSrc;
            System.arraycopy(elementData, lastSrc, newElementData,
                    lastDst, count);
            lastDst += count;

            // Clear the vacated accesses.
            if (newElementData == elementData) {
                // After compaction, slots from lastDst up to the old element count hold stale
                // references and are nulled.
                Arrays.fill(elementData, lastDst, rowCount * columnCount, null);
            } else {
                // New allocation of the array; copy current elements up to the
                // first position of deletion.
                System.arraycopy(elementData, 0, newElementData, 0,
                        shrink[0].index);
                elementData = newElementData;
            }
        } else if (newElementData != elementData) {
            // No specs, but new allocation; make it used and copy data to it.
            System.arraycopy(elementData, 0, newElementData, 0,
                    rowCount * columnCount);
            elementData = newElementData;
        }

    }

    /**
     * Reserves space for new columns and copies old information behind that space.
     *
     * @param index the column index that the grid should make room for.
     * @param count an integer value of the number of columns to be added.
     * @param newColumnData new grid of columns; may be null, in which case no
     *     new allocation will be performed.
     */
    @SuppressWarnings({"AssignmentToForLoopParameter", "CallToThreadDumpStack"})
    private void expandGridColumns(int index, int count,
                                   IGridColumn[] newColumnData) {
        if (newColumnData == null) {
            newColumnData = columns;
        }
        int endIndex = index + count;
        // Column objects from index on shift up by count. The source and destination may be the
        // same array; System.arraycopy handles the overlap.
        System.arraycopy(columns, index, newColumnData, endIndex,
                columnCount - index);
        if (newColumnData == columns) {
            // The array buffer stays the same.
        } else {
            // Use the new array; copy previous data to the first section.
            System.arraycopy(columns, 0, newColumnData, 0, index);
            columns = newColumnData;
        }
        // New GridColumn objects fill the gap. The shifted columns then get their new positions,
        // so that each column's index always equals its slot in columns.
        for (int jj = index; jj < endIndex; jj++) {
            columns[jj] = new GridColumn(jj);
        }
        int newCount = columnCount + count;
        for (int jj = endIndex; jj < newCount; jj++) {
            ((GridColumn) columns[jj]).index = jj;
        }
    }

    /**
     * Eliminate columns and compress the column list.
     *
     * @param newColumnData new grid of columns; may be null, in which case no
     *     new allocation will be performed.
     * @param shrink zero or more ShrinkSpecs expressing which columns to remove.
     */
    @SuppressWarnings("CallToThreadDumpStack")
    private void shrinkGridColumns(IGridColumn[] newColumnData,
                                   ShrinkSpec... shrink) {
        if (newColumnData == null) {
            newColumnData = columns;
        }
        if (shrink.length > 0) {
            // At least one ShrinkSpec exists.
            // Invalidate all removed columns.
            for (ShrinkSpec each: shrink) {
                // Removed columns are invalidated before the array is compacted. After
                // invalidation they report index -1, size 0 and no grid.
                for (int ii = 0; ii < each.count; ii++) {
                    ((GridColumn) columns[each.index + ii]).invalidate();
                }
            }
            // Remove the specified intervals.
            int lastDst = shrink[0].index;
            int lastSrc = 0;
            for (int ii = 0; ii < shrink.length; ii++) {
                // Shift forward up to this interval.
                int start = shrink[ii].index;
                if (lastSrc > lastDst) {
                    // There is something to move up.
                    int count = start - lastSrc;
                    System.arraycopy(columns, lastSrc, newColumnData,
                            lastDst, count);
                    lastDst += count;
                } else {
                    // Nothing has been removed yet, so nothing needs to move.
                }                
                lastSrc = start + shrink[ii].count;
            }
            if (lastSrc > lastDst) {
                // There is something to move up.
                int count = columnCount - lastSrc;
                if (count > 0) {
                    System.arraycopy(columns, lastSrc, newColumnData,
                            lastDst, count);
                    lastDst += count;
                }
            }

            // Clear the vacated accesses.
            if (newColumnData == columns) {
                Arrays.fill(columns, lastDst, columnCount, null);
            } else {
                // New allocation of the array; copy the unchanged part.
                System.arraycopy(columns, 0, newColumnData, 0, shrink[0].index);
                columns = newColumnData;
            }
            // Every column that moved must learn its new slot, or its getFlatIndex would address
            // the wrong cells.
            for (int ii = shrink[0].index; ii < lastDst; ii++) {
                ((GridColumn) columns[ii]).index = ii;
            }
        } else if (newColumnData != columns) {
            // No specs, but new allocation; make it used and copy data to it.
            System.arraycopy(columns, 0, newColumnData, 0, columnCount);
            columns = newColumnData;
        }

    }

    /**
     * Reserves space for new rows and copies old information behind that space.
     *
     * @param index the row index that the grid should make room for.
     * @param count an integer value of the number of rows to be added.
     * @param newElementData the (possibly reallocated) storage for elements.
     */
    private void expandElementsForRows(int index, int count,
            E[] newElementData) {
        int endOfData = rowCount * columnCount;
        if (newElementData == null) {
            newElementData = elementData;
        }
        // Initialize.
        int bufIx = computeFlatIndex(0, index);
        int disp = columnCount * count;
        int destIx = bufIx + disp;
        // Copy a block over.
        int amount = endOfData - bufIx;
        System.arraycopy(elementData, bufIx, newElementData,
                destIx, amount);
        if (newElementData == elementData) {
            // Clear the vacated accesses.  Enough to do min(array_end, copied_end).
            Arrays.fill(newElementData, bufIx,
                    Math.min(endOfData, destIx), null);
        } else {
            // New allocation of the array; copy up to the first uniteresting index.
            System.arraycopy(elementData, 0, newElementData, 0, bufIx);
            // and switch to the new array.
            elementData = newElementData;
        }
    }

    /**
     * Reduce the row count.
     *
     * @param newElementData the (possibly reallocated) storage for elements.
     * @param shrink zero or more ShrinkSpecs expressing which rows to remove.
     */
    private void shrinkElementsForRows(E[] newElementData, ShrinkSpec... shrink)
            {
        if (newElementData == null) {
            newElementData = elementData;
        }
        if (shrink.length > 0) {
            // At least one ShrinkSpec exists.
            // Remove the specified intervals.
            int lastSrc = 0;
            int lastDst = 0;
            for (ShrinkSpec each: shrink) {
                // Shift forward up to this interval.
                int start = each.index * columnCount;
                if (lastSrc > lastDst) {
                    // There is something to move up.
                    int count = start - lastSrc;
                    System.arraycopy(elementData, lastSrc, newElementData,
                            lastDst, count);
                    lastDst += count;
                } else {
                    // Nothing has been removed yet, so nothing needs to move.
                    lastDst = start;
                }
                // Kept elements resume just past the removed rows.
                lastSrc = start + each.count * columnCount;
            }
            // All excised, or nothing to excise;
            // copy last piece.
            int count = rowCount * columnCount - lastSrc;
            System.arraycopy(elementData, lastSrc, newElementData,
                    lastDst, count);
            lastDst += count;

            // Clear the vacated accesses.
            if (newElementData == elementData) {
                Arrays.fill(elementData, lastDst, rowCount * columnCount, null);
            } else {
                // New allocation of the array; copy so far up to the part pre-first-removal.
                System.arraycopy(elementData, 0, newElementData, 0,
                        shrink[0].index * columnCount);
                elementData = newElementData;
            }
        } else if (newElementData != elementData) {
            // No specs, but new allocation; make it used and copy data to it.
            System.arraycopy(elementData, 0, newElementData, 0,
                    rowCount * columnCount);
            elementData = newElementData;
        }

    }

    /**
     * Reserves space for new rows and copies old information behind that space.
     *
     * @param index the row index that the grid should make room for.
     * @param count an integer value of the number of rows to be added.
     * @param newRowData new grid of rows; may be null, in which case no
     *     new allocation will be performed.
     */
    @SuppressWarnings({"AssignmentToForLoopParameter", "CallToThreadDumpStack"})
    private void expandGridRows(int index, int count, IGridRow[] newRowData) {
        if (newRowData == null) {
            newRowData = rows;
        }
        int endIndex = index + count;
        System.arraycopy(rows, index, newRowData, endIndex, rowCount - index);
        if (newRowData == rows) {
            // The array buffer stays the same.
        } else {
            // Use the new array; copy previous data to the first section.
            System.arraycopy(rows, 0, newRowData, 0, index);
            rows = newRowData;
        }
        // New GridRow objects fill the gap. Later rows are renumbered so that each row's index
        // matches its slot in rows.
        for (int jj = index; jj < endIndex; jj++) {
            rows[jj] = new GridRow(jj);
        }
        int newCount = rowCount + count;
        for (int jj = endIndex; jj < newCount; jj++) {
            ((GridRow) rows[jj]).index = jj;
        }
    }

    /**
     * Reduce the row count.
     *
     * @param newRowData New grid of rows; may be null, in which case no
     *     new allocation will be performed.
     * @param shrink zero or more ShrinkSpecs expressing which rows to remove.
     */
    @SuppressWarnings("CallToThreadDumpStack")
    private void shrinkGridRows(IGridRow[] newRowData, ShrinkSpec... shrink) {
        if (newRowData == null) {
            newRowData = rows;
        }
        if (shrink.length > 0) {
            // At least one ShrinkSpec exists.
            // Invalidate all removed rows.
            for (ShrinkSpec each: shrink) {
                for (int ii = 0; ii < each.count; ii++) {
                    ((GridRow) rows[each.index + ii]).invalidate();
                }
            }
            // Remove the specified intervals.
            int lastDst = shrink[0].index;
            int lastSrc = 0;
            for (int ii = 0; ii < shrink.length; ii++) {
                // Shift forward up to this interval; note last end.
                int start = shrink[ii].index;
                if (lastSrc > lastDst) {
                    // There is something to move up.
                    int count = start - lastSrc;
                    System.arraycopy(rows, lastSrc, newRowData,
                            lastDst, count);
                    lastDst += count;
                } else {
                    // Nothing has been removed yet, so nothing needs to move.
                }
                lastSrc = start + shrink[ii].count;
            }
            if (lastSrc > lastDst) {
                // There is something to move up.
                int count = rowCount - lastSrc;
                if (count > 0) {
                    System.arraycopy(rows, lastSrc, newRowData,
                            lastDst, count);
                    lastDst += count;
                }
            }

            // Clear the vacated accesses.
            if (newRowData == rows) {
                Arrays.fill(rows, lastDst, rowCount, null);
            } else {
                // New allocation of the array; copy so far up to the first removal
                System.arraycopy(rows, 0, newRowData, 0, shrink[0].index);
                rows = newRowData;
            }
            // Rows that moved are renumbered to keep index equal to the slot.
            for (int ii = shrink[0].index; ii < lastDst; ii++) {
                ((GridRow) rows[ii]).index = ii;
            }
        } else if (newRowData != rows) {
            // No specs, but new allocation; make it used and copy data to it.
            System.arraycopy(rows, 0, newRowData, 0, rowCount);
            rows = newRowData;
        }

    }

    /** Set custom invalidation handling for column structure operations.
     */
    private void failSafeColumnChange() {
        // Changing column structure bumps modCount on the column list and on every row. Each row's
        // length depends on columnCount, so iterators open over them fail fast.
        columnList.bumpMod();
        for (@SuppressWarnings("unchecked") IGridRow<E> rx 
                : getRows()) {
            ((GridRow) rx).bumpMod();
        }
    }
    
    /** Set custom invalidation handling for row structure operations.
     */
    private void failSafeRowChange() {
        // Changing row structure bumps modCount on the row list and on every column. Each column's
        // length depends on rowCount.
        rowList.bumpMod();
        for (@SuppressWarnings("unchecked") IGridColumn<E> cx 
                : getColumns()) {
            ((GridColumn) cx).bumpMod();
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public IGridColumn<E> addColumn()
    throws UnsupportedOperationException {
        int index = columnCount;
        addColumns(index, 1);
        return columns[index];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IGridColumn<E> addColumn(int i)
    throws UnsupportedOperationException, IndexOutOfBoundsException {
        addColumns(i, 1);
        return columns[i];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addColumns(int i, int colCount)
    throws UnsupportedOperationException, IndexOutOfBoundsException {
        @SuppressWarnings("UnusedAssignment")
        NewCapacity newCap = ensureCapacity(columnCount + colCount, rowCount);
        addColumns(i, colCount, newCap);
    }

    /**
     * Add a given number of columns at a given index.
     *
     * @param i Where in the index the new columns' place will be.
     * @param colCount How many columns will be added.
     * @param newCap If not null, a new set of data holding areas
     *     for raw elements and the new indexed column objects. The
     *     raw array will be empty but allocated.
     */
    private void addColumns(int i, int colCount, NewCapacity newCap) {
        // Elements must be moved first. Both expand steps read the old columnCount, which is
        // updated last.
        expandElementsForColumns(i, colCount,
                newCap == null ? null : newCap.elementData);
        expandGridColumns(i, colCount, newCap == null ? null : newCap.columns);
        // Modification counts are bumped before the count changes, while getRows still reflects
        // the current rows.
        failSafeColumnChange(); 
        columnCount += colCount;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IGridRow<E> addRow()
    throws UnsupportedOperationException {
        int index = rowCount;
        addRows(index, 1);
        return rows[index];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IGridRow<E> addRow(int i)
    throws UnsupportedOperationException, IndexOutOfBoundsException {
        addRows(i, 1);
        return rows[i];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addRows(int i, int rowCount)
    throws UnsupportedOperationException, IndexOutOfBoundsException {
        // The parameter rowCount hides the field, so Grid.this.rowCount names the current row
        // count here.
        @SuppressWarnings("UnusedAssignment")
        NewCapacity newCap = ensureCapacity(columnCount, Grid.this.rowCount + rowCount);
        addRows(i, rowCount, newCap);
    }

    /**
     * Add a given number of rows at a given index.
     *
     * @param i Where in the index the new rows' place will be.
     * @param rowCount How many rows will be added.
     * @param newCap Potential new storage for elements and the new indexed
     *     row objects. The raw array will be empty but allocated.
     */
    private void addRows(int i, int rowCount, NewCapacity newCap) {
        // expand existing rows until the new row space is in place
        expandElementsForRows(i, rowCount,
                newCap == null ? null : newCap.elementData);
        expandGridRows(i, rowCount, newCap == null ? null : newCap.rows);
        failSafeRowChange();
        this.rowCount += rowCount;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clear()
    throws UnsupportedOperationException {
        // Old rows and columns are invalidated so that references held outside the grid report an
        // empty size and no grid.
        if (rowCount > 0) {
            rowList.bumpMod();
            
            for (int ii = 0; ii < rowCount; ii++) {
                ((GridRow) rows[ii]).invalidate();
            }
        }
        if (columnCount > 0) {
            columnList.bumpMod();
            for (int ii = 0; ii < columnCount; ii++) {
                ((GridColumn) columns[ii]).invalidate();
            }
        }
        // All storage is replaced with the default 10x10 capacity, whatever the previous size was.
        reinit(10, 10);
        columnCount = 0;
        rowCount = 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("AssignmentToForLoopParameter")
    public boolean contains(Object o) {
        int len = rowCount * columnCount;
        if (o == null) {
            for (int ix = 0; ix < len; ix++)
                if (elementData[ix] == null)
                    return true;
        } else {
            for (int ix = 0; ix < len; ix++)
                if (o.equals(elementData[ix]))
                    return true;
        }
        return false;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int[] dimension() {
        return new int[]{columnCount, rowCount};
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public E get(int colIx, int rowIx)
    throws IndexOutOfBoundsException {
        return elementData[getFlatIndex(colIx, rowIx)];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public E set(int colIx, int rowIx, E element)
    throws IndexOutOfBoundsException, UnsupportedOperationException {
        int fix = getFlatIndex(colIx, rowIx);
        E result = elementData[fix];
        elementData[fix] = element;
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IGridColumn<E> getColumn(int i)
    throws IndexOutOfBoundsException {
        if ((i < 0) || (i >= columnCount)) {
            throw new IndexOutOfBoundsException();
        }
        return columns[i];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<IGridColumn<E>> getColumns() {
        return columnList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IGridRow<E> getRow(int i)
    throws IndexOutOfBoundsException {
        if ((i < 0) || (i >= rowCount)) {
            throw new IndexOutOfBoundsException();
        }
        return rows[i];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<IGridRow<E>> getRows() {
        return rowList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings({"AssignmentToForLoopParameter", "UnusedAssignment"})
    public int[] positionOf(Object o) {
        // A boxed Integer is used so that null can mean "not found", which makes the method return
        // null.
        Integer flatIndex = null;
        int len = rowCount * columnCount;
        if (o == null) {
            for (int ix = 0; ix < len; ix++)
                if (elementData[ix] == null) {
                    flatIndex = ix;
                    break;
                }
        } else {
            for (int ix = 0; ix < len; ix++)
                if (o.equals(elementData[ix])) {
                    flatIndex = ix;
                    break;
                }
        }
        if (flatIndex == null) {
            return null;
        } else {
            // A flat index turns back into (column, row) as (flat % columnCount, flat /
            // columnCount). With 3 columns, flat 5 gives (2, 1).
            return new int[]{flatIndex % columnCount,
                flatIndex / columnCount};
        }
    }

    /**
     * Compute a sorted array of ShrinkSpecs describing the sections of the
     * grid to excise.
     *
     * @param c the rows or columns to eliminate; other objects are ignored.
     * @return the consolidated intervals, ordered by index.
     */
    private ShrinkSpec[] getShrinkSpecs(Collection c) {
        // Sort the incoming items by their index.
        SortedSet<Object> sorted = new TreeSet<>(new Comparator<Object>() {
            @SuppressWarnings("UnusedAssignment")
            @Override
            public int compare(Object o1, Object o2) {
                @SuppressWarnings("unchecked")
                GridItem g1 = null;
                @SuppressWarnings("unchecked")
                GridItem g2 = null;
                try {
                    g1 = (GridItem) o1;
                    if (g1.getGrid() != Grid.this) {
                        g1 = null;
                    }
                } catch (RuntimeException e) {
                    g1 = null;
                } try {
                    g2 = (GridItem) o2;
                    if (g2.getGrid() != Grid.this) {
                        g2 = null;
                    }
                } catch (RuntimeException e) {
                    g2 = null;
                }
                if (g1 == null) {
                    return g2 == null ? 0 : -1;
                } else if (g2 == null) {
                    return 1;
                } else {
                    // Both are GridItems; zero is returned
                    // if equal GridItems.
                    return g1.getIndex() - g2.getIndex();
                }
            }
        });
        // The TreeSet drops duplicate items, because equal indexes compare as 0. Each row or
        // column is therefore removed once.
        sorted.addAll(c);
        // Consolidate and package what to remove.
        List<ShrinkSpec> result = new ArrayList<>(sorted.size());
        ShrinkSpec current = null;
        for (Object o : sorted) {
            GridItem g;
            try {
                // The cast succeeds for any GridItem, including one from another grid that was
                // kept as the single non-member element. The comparator makes no further check, so
                // such an item is skipped below.
                g = (GridItem) o;
            } catch (ClassCastException e) {
                continue;
            }
            if (g.getGrid() != Grid.this) {
                continue;
            }
            // A run grows while indexes are adjacent. For example, indexes 2, 3 and 5 give the
            // specs (2,2) and (5,1).
            if ((current == null) ||
                    (g.getIndex() > current.index + current.count)) {
                current = new ShrinkSpec(g.getIndex(), 1);
                result.add(current);
            } else {
                current.count++;
            }
        }
        return result.toArray(new ShrinkSpec[result.size()]);
    }

    /**
     * Excise one or more columns from the grid.
     *
     * @throws IndexOutOfBoundsException if any of the specs are out of range.
     * @param newCap potential new storage for elements and the indexed
     *     column objects, or null.
     * @param shrink one or more specifications describing intervals in the
     *     grid to eliminate.
     */
    private void removeColumns(NewCapacity newCap, ShrinkSpec... shrink)
    throws IndexOutOfBoundsException {
        int colCount = 0;
        for (ShrinkSpec each : shrink) {
            colCount += each.count;
            // All specs are checked before any data moves. An out-of-range spec then throws while
            // the grid is still unchanged.
            if (each.index + each.count > columnCount)
                throw new IndexOutOfBoundsException();
        }
        shrinkElementsForColumns(newCap == null ? null : newCap.elementData,
                                        shrink);
        shrinkGridColumns(newCap == null ? null : newCap.columns, shrink);
        failSafeColumnChange();
        // columnCount drops only after the shrink steps, which index with the old count.
        columnCount -= colCount;
    }

    /**
     * General case of internal removal, always causing a copy
     * of array elements.
     *
     * @param i index of the column.
     */
    private void internalRemoveColumn(int i) {
        // Lightweight objects; allocation not too costly.
        ShrinkSpec spec = new ShrinkSpec(i, 1);
        removeColumns(null, spec);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean removeColumn(IGridColumn<E> object)
    throws UnsupportedOperationException {
        // Invalidated columns report a null grid, so they are rejected instead of being removed
        // again.
        if (object.getGrid() != this) {
            return false;
        }
        internalRemoveColumn(object.getIndex());
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IGridColumn<E> removeColumn(int index)
    throws UnsupportedOperationException, IndexOutOfBoundsException {
        IGridColumn<E> result = null;
        result = getColumn(index);
        internalRemoveColumn(index);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean removeColumns(Collection<?> c)
    throws UnsupportedOperationException {
        int oldColumnCount = columnCount;

        try {
            ShrinkSpec[] specs = getShrinkSpecs(c);
            // Now use the arrays for removal.
            removeColumns(null, specs);
        } catch (RuntimeException e) {}
        return (columnCount < oldColumnCount);
    }

    /**
     * Excise one or more rows from the grid.
     *
     * @throws IndexOutOfBoundsException if any of the specs are out of range.
     * @param newCap potential new storage for elements and the indexed
     *     row objects, or null.
     * @param shrink one or more specifications describing intervals in the
     *     grid to eliminate.
     */
    private void removeRows(NewCapacity newCap, ShrinkSpec... shrink)
    throws IndexOutOfBoundsException {
        int rowCount = 0;
        for (ShrinkSpec each : shrink) {
            rowCount += each.count;
            // The local rowCount holds the total number of rows to remove. this.rowCount is the
            // current count used for bounds.
            if (each.index + each.count > this.rowCount)
                throw new IndexOutOfBoundsException();
        }
        shrinkElementsForRows(newCap == null ? null : newCap.elementData,
                                        shrink);
        shrinkGridRows(newCap == null ? null : newCap.rows, shrink);
        failSafeRowChange();
        // rowCount drops only after the shrink steps, which index with the old count.
        this.rowCount -= rowCount;
    }

    /**
     * General case of internal removal, always causing a copy
     * of array elements.
     *
     * @param i index of the row.
     */
    private void internalRemoveRow(int i) {
        // Lightweight objects; allocation not too costly.
        ShrinkSpec spec = new ShrinkSpec(i, 1);
        removeRows(null, spec);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean removeRow(IGridRow<E> object)
    throws UnsupportedOperationException {
        // Invalidated rows report a null grid, so they are rejected instead of being removed
        // again.
        if (object.getGrid() != this) {
            return false;
        }
        internalRemoveRow(object.getIndex());
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IGridRow<E> removeRow(int index)
    throws UnsupportedOperationException, IndexOutOfBoundsException {
        IGridRow<E> result = null;
        result = getRow(index);
        internalRemoveRow(index);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean removeRows(Collection<?> c)
    throws UnsupportedOperationException {
        int oldRowCount = rowCount;

        try {
            ShrinkSpec[] specs = getShrinkSpecs(c);
            // Now use the arrays for removal.
            removeRows(null, specs);
        } catch (RuntimeException e) {}
        return (rowCount < oldRowCount);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean retainColumns(Collection<?> c)
    throws UnsupportedOperationException {
        Set<IGridColumn<E>> contrary = Collections.newSetFromMap(new IdentityHashMap<IGridColumn<E>, Boolean>());
        contrary.addAll(getColumns());
        // Whatever is not named in c gets removed. Membership is decided by identity, since
        // AbstractList bases equals and hashCode on contents.
        for (Object o : c) {
            contrary.remove(o);
        }
        return removeColumns(contrary);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean retainRows(Collection<?> c)
    throws UnsupportedOperationException {
        Set<IGridRow<E>> contrary = Collections.newSetFromMap(new IdentityHashMap<IGridRow<E>, Boolean>());
        contrary.addAll(getRows());
        for (Object o : c) {
            contrary.remove(o);
        }
        return removeRows(contrary);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int columnCount() {
        return columnCount;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int rowCount() {
        return rowCount;
    }

    /** Sets the dimensions in one full operation.
     * 
     * @param colCount the new number of columns
     * @param rowCount the new number of rows
     */
    @Override
    public void setDimension(int colCount, int rowCount) 
            throws UnsupportedOperationException {
        // Capacity is computed once for the final dimensions, and the same NewCapacity arrays are
        // passed to every step that follows.
        NewCapacity newCap = ensureCapacity(colCount, rowCount);
        if (colCount < columnCount) {
            if (rowCount < this.rowCount) {
                // Rows are removed before columns. The following column shrink then moves fewer
                // elements, and both run against counts that are still current.
                removeRows(newCap, new ShrinkSpec(rowCount,
                        this.rowCount - rowCount));
            }
            removeColumns(newCap, new ShrinkSpec(colCount,
                columnCount - colCount));
        } else {
            if (rowCount < this.rowCount) {
                removeRows(newCap, new ShrinkSpec(rowCount,
                        this.rowCount - rowCount));
            } 
        }
        // Each add is measured against counts that the removals above have already updated.
        if (colCount > columnCount) {
            addColumns(columnCount, colCount - columnCount, newCap);
        } 
        if (rowCount > this.rowCount) {
            addRows(this.rowCount, rowCount - this.rowCount, newCap);
        } 
     }
    
    /**
     * An internal list of all rows in the grid.
     * Contains IGridRow objects.
     */
    private RowList rowList;

    /**
     * An internal list of all columns in the grid.
     * Contains IGridColumn objects.
     */
    private ColumnList columnList;

    /**
     * The number of rows held by this grid.
     */
    private int rowCount;

    /**
     * The number of columns held by this grid.
     */
    private int columnCount;

}
