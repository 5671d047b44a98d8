package com.raltetor.px.internal.xpath.eval;

import java.util.AbstractList;

/**
 * A lazy list of consecutive integers from low to high, both inclusive, with no elements stored.
 */
class RangeList extends AbstractList<XPValue> {
    private Integer low;
    private Integer high;
    
    RangeList(Integer low, Integer high) {
        this.low = low;
        this.high = high;
    }
    
    @Override
    public XPValue get(int index) {
        if (index < 0 || index >= size()) {
            throw new IndexOutOfBoundsException();
        }
        // Index size() is rejected by the check above, so the result never exceeds high.
        return new XPNumber(low + index);
    }

    @Override
    public int size() {
        // A null bound or an inverted range gives an empty list. For example, 3..5 gives size 3.
        return low == null || high == null || low > high ? 0 :
                                                           high - low + 1;
    }
}
