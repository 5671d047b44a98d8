package com.raltetor.PlatformExpressImpl.powerdomain;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.design.PxDesignException;

/**
 * A power domain interface linked to design power domains.
 */
public interface PxPDI {

    /**
     * Retrieve an array of all the DesignPDs that are connected to this PDI.
     */
    PxDesignPowerDomain[] getConnectedDPDs();


    /**
     * May be rejected with a design exception.
     */
    void setTemplate(VLNVT template) throws PxDesignException;

    /**
     * @return type template for the pxPowerDomainInterface
     */
    VLNVT getTemplate();
}
