/*
 * Holds an ordered list of values, built either from values with nested sequences flattened or as
 * a run of consecutive integers; its scalar forms are defined only for empty or one-element lists
 * and are null otherwise, and the XP* conversions pass that null on.
 */
package com.raltetor.px.internal.xpath.eval;

import java.util.List;

public class XPSequence implements XPValue {
    private List<XPValue> list;

    public XPSequence(XPValue... content) {
        list = new FlattenedSequenceList(content);
    }
    
    /**
     * Both bounds are inclusive, so (2, 4) holds 2, 3 and 4; a null bound or a low above high
     * gives an empty sequence.
     */
    public XPSequence(Integer rangeLow, Integer rangeHigh) {
        list = new RangeList(rangeLow, rangeHigh);
    }

    @Override
    public String toString() {
        if (list.isEmpty()) {
            return "";
        } else if (list.size() == 1) {
            return list.get(0).toString();
        } else {
            return null;
        }
    }
    
    @Override
    public Boolean toBoolean() {
        if (list.isEmpty()) {
            return false;
        } else if (list.get(0) instanceof XPNode) {
            return true;
        } else if (list.size() == 1) {
            return list.get(0).toBoolean();
        } else {
            return null;
        }
    }

    @Override
    public List<XPValue> toList() {
        return list;
    }

    @Override
    public Number toNumber() {
        if (list.isEmpty()) {
            return Double.NaN;
        } else if (list.size() == 1) {
            return list.get(0).toNumber();
        } else {
            return null;
        }
    }

    @Override
    public XPBoolean toXPBoolean() {
        Boolean result = toBoolean();
        return result == null ? null : new XPBoolean(result);
    }

    @Override
    public XPNumber toXPNumber() {
        Number result = toNumber();
        return result == null ? null : new XPNumber(result);
    }

    @Override
    public XPSequence toXPSequence() {
        return this;
    }

    @Override
    public XPString toXPString() {
        String result = toString();
        return result == null ? null : new XPString(result);
    }
}
