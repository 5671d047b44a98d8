package com.raltetor.PlatformExpressImpl.powerdomain;

import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpressImpl.design.PxCommonDesign;

/**
 * This is the interface that describes a Power Domain.
 * Helps to drill to the component power domain details
 */
public interface PxDesignPowerDomain extends PxPowerDomain
{

    /**
     * This is the name under which the default design domain is created.
     */
    public final static String DEFAULT_DPD_NAME = "PxDefaultDPD";
    public PxCommonDesign getOwner();
    public void addComponentPD(PxComponentPowerDomain componentPD) throws PxDesignException;
    public void removeComponentPD(PxComponentPowerDomain componentPD);
    public PxComponentPowerDomain[] getComponentPDs();
    /**
     * The identifier of the domain. The default design domain uses a fixed value for it.
     */
    public String getID();
}
