/*
 * Reads the vendor, library, name and version attributes of a library reference element and uses
 * them to find a bus definition in the project's directories. getLibraryRef checks and returns the
 * four values, getLibraryRefBusDefinitionId turns them into an identifier found in the project,
 * and getLibraryRefBusDefinition loads the definition or throws when it is not found.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.identifier.VLNVTFactory;
import com.raltetor.PlatformExpress.design.PxBusDefinition;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.PlatformExpressImpl.project.PxDirectoriesImpl;
import com.raltetor.px.common.utility.StringUtility;

public class DesignAccess {
    /**
     * Returns null for a null element. Vendor, library and name must not be blank, but version is
     * not checked; the order of the array is vendor, library, name, version.
     */
    public static String[] getLibraryRef(PxElement e) throws PxDesignException {
        if (e == null) {
            return null;
        }
        // Each attribute name is this recognised prefix followed by the plain name, such as
        // vendor.
        String ns = PxSpiritUtils.getRecognizedPrefix(e);
        String vendor = e.getAttribute(ns + "vendor");
        String library = e.getAttribute(ns + "library");
        String name = e.getAttribute(ns + "name");
        String version = e.getAttribute(ns + "version");
        String[] ret = { vendor, library, name, version };
        boolean isValid = (StringUtility.isValidNonWhiteString(vendor)
                && StringUtility.isValidNonWhiteString(library) && StringUtility
                .isValidNonWhiteString(name));
        if (!isValid) {
            String msg = "Invalid library reference element.\n";
            throw PxDesignException.newException(msg);
        }

        return ret;
    }

    /**
     * Throws when the reference is invalid or when no matching bus definition is found; the
     * message lists all four reference parts.
     */
    public static PxBusDefinition getLibraryRefBusDefinition(PxElement root, PxProject pxproject)
            throws PxDesignException {
        String[] vlnv = getLibraryRef(root);
        VLNVT id = getLibraryRefBusDefinitionId(pxproject, vlnv);

        if (id != null) {
            PxBusDefinition ret = PxBusDefinitionImpl.getBusDefinition(pxproject, id);
            return ret;
        }
        String msg = "Can't find bus definition.\nNo PxIdentifier for vendor=" + vlnv[0] + " library="
                    + vlnv[1] + " name=" + vlnv[2] + " version=" + vlnv[3];
        throw PxDesignException.newException(msg);
    }

    /**
     * Returns null for a null array; otherwise returns whatever the project directory lookup gives
     * for the tentative identifier, which may be null.
     */
    public static VLNVT getLibraryRefBusDefinitionId(PxProject pxproject, String[] vlnv) {
        VLNVT ret = null;
        if (vlnv != null) {
            VLNVT tentativeId = VLNVTFactory.getBusDefinitionIdentifier(vlnv[0], vlnv[1],
                                                                                  vlnv[2], vlnv[3]);
            ret = PxDirectoriesImpl.findBusDefinition(pxproject, tentativeId);
        }
        return ret;
    }

}
