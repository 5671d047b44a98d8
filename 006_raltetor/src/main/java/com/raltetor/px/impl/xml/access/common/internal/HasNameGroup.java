package com.raltetor.px.impl.xml.access.common.internal;

/**
 * Read-only view of an xml object with the name group: name, display name and description.
 */
public interface HasNameGroup {
    /**
     * getName and getDescription match HasName and HasDescription, so one implementation serves
     * all three.
     */
    public String getName();

    public String getDisplayName();

    public String getDescription();
}
