package com.raltetor.px.impl.xml.access.common.internal;

/**
 * Read-only view of an xml object that has a description.
 */
public interface HasDescription {
    /**
     * Same signature as in HasNameGroup, so a single method satisfies both.
     */
    public String getDescription();
}
