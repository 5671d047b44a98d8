package com.raltetor.px.impl.xml.access.common.internal;

import java.math.BigInteger;

/**
 * Read-only view of an xml object whose content is an integer value.
 */
public interface HasIntegerValue {
    /**
     * BigInteger keeps values beyond the long range exact.
     */
    public BigInteger getValue();
}
