/*
 * Common contract for expression values, letting each be converted to boolean, number, string,
 * sequence or list form.
 */
package com.raltetor.px.internal.xpath.eval;

import java.util.List;

public interface XPValue {
    public XPBoolean toXPBoolean();
    
    public XPNumber toXPNumber();
    
    public XPString toXPString();
    
    public XPSequence toXPSequence();
    
    Number toNumber();

    Boolean toBoolean();
    
    String toString();

    List<XPValue> toList();
}
