package com.raltetor.px.impl.xml.access.common.internal;

/**
 * Read-only view of an xml object identified by vendor, library, name and version.
 */
public interface HasIdentifier {
    /**
     * The four parts together identify the object. The matching setters are in IdentifierEdit.
     */
    public String getVendor();

    public String getLibrary();

    public String getName();

    public String getVersion();
}
