package com.raltetor.px.xml.access.component.model;

/**
 * Read access to the xml data that PxWhiteboxPathImpl wraps.
 */
public interface PxWhiteboxPath {

    public String getPathName();

    /**
     * The bounds are boxed Integers, so either may be null.
     */
    public Integer getLeftBound();

    public Integer getRightBound();
}
