/*
 * Wraps another value and forwards each scalar conversion to it, but keeps itself as the single
 * element of its list and sequence forms so the wrapper survives there.
 */
package com.raltetor.px.internal.xpath.eval;

import java.util.Collections;
import java.util.List;

public class XPNode implements XPValue {
    private XPValue value;

    public XPNode(XPValue value) {
        this.value = value;
    }

    @Override
    public Boolean toBoolean() {
        return value.toBoolean();
    }

    @Override
    public List<XPValue> toList() {
        return Collections.<XPValue>singletonList(this);
    }

    @Override
    public Number toNumber() {
        return value.toNumber();
    }

    @Override
    public String toString() {
        return value.toString();
    }

    @Override
    public XPBoolean toXPBoolean() {
        return value.toXPBoolean();
    }

    @Override
    public XPNumber toXPNumber() {
        return value.toXPNumber();
    }

    @Override
    public XPSequence toXPSequence() {
        // Keeping the wrapper matters: XPSequence.toBoolean returns true whenever its first
        // element is an XPNode, whatever the wrapped value holds.
        return new XPSequence(this);
    }
    
    @Override
    public XPString toXPString() {
        return value.toXPString();
    }
}
