/*
 * Wraps a Number as an expression value; its truth and text forms are derived from the double
 * value, and its other forms reuse or wrap this object.
 */
package com.raltetor.px.internal.xpath.eval;

import java.util.Collections;
import java.util.List;

public class XPNumber implements XPValue {
    private Number number;
    
    public XPNumber(Number number) {
        this.number = number;
    }

    @Override
    public Boolean toBoolean() {
        // NaN and zero, including -0.0, are false; any other value is true.
        double doubleVal = number.doubleValue();
        return !Double.isNaN(doubleVal) && doubleVal != 0;
    }

    @Override
    public List<XPValue> toList() {
        return Collections.<XPValue>singletonList(this);
    }

    @Override
    public Number toNumber() {
        return number;
    }

    @Override
    public String toString() {
        Double d = number.doubleValue();
        // Whole values print without a fraction, so 3.0 gives "3", while 2.5 keeps Number.toString
        // and gives "2.5".
        return Math.floor(d) == d ? Long.toString(number.longValue())
                                : number.toString();
    }

    @Override
    public XPBoolean toXPBoolean() {
        return new XPBoolean(toBoolean());
    }

    @Override
    public XPNumber toXPNumber() {
        return this;
    }

    @Override
    public XPSequence toXPSequence() {
        return new XPSequence(this);
    }

    @Override
    public XPString toXPString() {
        return new XPString(toString());
    }
}
