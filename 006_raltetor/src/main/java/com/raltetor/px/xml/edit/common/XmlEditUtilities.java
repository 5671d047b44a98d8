package com.raltetor.px.xml.edit.common;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.px.impl.xml.edit.common.internal.IdentifierEdit;

/**
 * Class for generically sharing utility methods used by the Xml Edit classes.
 */
public class XmlEditUtilities
{
    /**
     * Copies the vendor, library, name and version of the given VLNVT
     * onto the given IdentifierEdit object.
     *
     * @param comp - The IdentifierEdit object whose data is to be set
     * @param id - The VLNVT describing the desired component values
     */
    public static void setVLNVT(IdentifierEdit comp, VLNVT id)
    {
        // Dereferences both arguments, so a null comp or id throws NullPointerException. Only
        // these four parts are copied; any other part of the VLNVT is left out.
        comp.setVendor(id.getVendor());
        comp.setLibrary(id.getLibrary());
        comp.setName(id.getName());
        comp.setVersion(id.getVersion());
    }
}
