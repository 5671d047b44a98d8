package com.raltetor.PlatformExpress.hier;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpressImpl.designData.HCCreatorImpl;

/**
 * This class defines the public interface for useful functions
 * on internal hierarchical components
 *
 *
 */
public class PxHCUtils
{

    /**
     * create a hierarchical component for the given design
     * @throws PxDesignException
     */
    public static void createHC(PxDesign design) throws PxDesignException {
        // Both overloads delegate straight to HCCreatorImpl, so any validation or side effect
        // comes from there and not from this class.
        HCCreatorImpl.createHC(design);
    }

    /**
     *
     * create a hierarchical component for the given design and given library location
     */
    public static void createHC(VLNVT newCompId, PxDesign design, String libraryLocation) throws PxDesignException {
        // Unlike the one-argument overload, the caller picks the new component identifier and the
        // library location where it is placed.
        HCCreatorImpl.createHC(newCompId, design, libraryLocation);
    }

}
