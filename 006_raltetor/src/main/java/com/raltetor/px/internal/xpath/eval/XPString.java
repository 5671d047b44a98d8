/*
 * Wraps a String as an expression value; it is true when non-empty, and its number form is parsed
 * as a Double.
 */
package com.raltetor.px.internal.xpath.eval;

import java.util.Collections;
import java.util.List;

public class XPString implements XPValue {
    private String string;
    
    public XPString(String string) {
        this.string = string;
    }

    @Override
    public Boolean toBoolean() {
        return string.length() > 0;
    }

    @Override
    public List<XPValue> toList() {
        return Collections.<XPValue>singletonList(this);
    }

    @Override
    public Number toNumber() {
        try {
            // Surrounding whitespace is trimmed, so " 5 " gives 5.0 and "1e3" gives 1000.0; text
            // that Double.valueOf cannot parse, such as "abc" or "", becomes NaN instead of an
            // exception.
            return Double.valueOf(string);
        }
        catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override
    public XPBoolean toXPBoolean() {
        return new XPBoolean(toBoolean());
    }

    @Override
    public XPNumber toXPNumber() {
        return new XPNumber(toNumber());
    }

    @Override
    public XPSequence toXPSequence() {
        return new XPSequence(this);
    }
    
    @Override
    public XPString toXPString() {
        return this;
    }
    
    @Override
    public String toString() {
        return string;
    }
}
