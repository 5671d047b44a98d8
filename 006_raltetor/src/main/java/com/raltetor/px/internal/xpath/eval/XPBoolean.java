/*
 * Wraps a boolean as an expression value; its number form is a Double of 1.0 or 0.0, its string
 * form is "true" or "false", and its list and sequence forms hold just this value.
 */
package com.raltetor.px.internal.xpath.eval;

import java.util.Collections;
import java.util.List;

public class XPBoolean implements XPValue {
    private boolean value;
    
    public XPBoolean(boolean value) {
        this.value = value;
    }

    @Override
    public Boolean toBoolean() {
        return value;
    }

    @Override
    public List<XPValue> toList() {
        return Collections.<XPValue>singletonList(this);
    }

    @Override
    public Number toNumber() {
        return value ? new Double(1)
                     : new Double(0);
    }
    
    @Override
    public String toString() {
        return value ? "true" : "false";
    }

    @Override
    public XPBoolean toXPBoolean() {
        return this;
    }

    @Override
    public XPNumber toXPNumber() {
        return new XPNumber(toNumber());
    }

    @Override
    public XPSequence toXPSequence() {
        // The new sequence holds only this value, so its size is 1.
        return new XPSequence(this);
    }

    @Override
    public XPString toXPString() {
        return new XPString(toString());
    }
}
