package com.raltetor.px.impl.xml.edit.common.internal;

/**
 * Setters for the vendor, library, name and version of an identified xml object.
 */
public interface IdentifierEdit {

    /**
     * Write counterpart of HasIdentifier. Each part is set on its own.
     */
    void setVendor(String vendor);

    void setLibrary(String library);

    void setName(String name);

    void setVersion(String version);
}
