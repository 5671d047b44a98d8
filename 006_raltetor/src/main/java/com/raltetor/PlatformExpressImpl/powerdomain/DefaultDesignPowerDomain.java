/*
 * Supplies the default design power domain, whose component power domains are those of the owner's
 * subcomponents that other design power domains have not claimed. getComponentPDs first gathers
 * the domains claimed by the owner's design power domains. It then filters each subcomponent's
 * list against that set and keeps subcomponent order.
 */
package com.raltetor.PlatformExpressImpl.powerdomain;

import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpressImpl.design.PxCommonDesign;

import java.util.ArrayList;
import java.util.Arrays;

public class DefaultDesignPowerDomain extends
                                      PxDesignPowerDomainImpl
                                      implements
                                      PxDesignPowerDomain
{
    public DefaultDesignPowerDomain(PxCommonDesign owner)
    {
        // A fixed ID string is passed, identical for every instance.
        super(owner, DEFAULT_DPD_NAME, getDefaultDPDConstraints(), "PxDesignPowerDomain_-2147483648");
    }

    public static PxPDConstraints getDefaultDPDConstraints()
    {
        return new PxPDConstraintsImpl(true, true, 0f, 0f);
    }

    public PxComponentPowerDomain[] getComponentPDs()
    {
        ArrayList unAssignedCPDs   = new ArrayList();
        ArrayList assignedCPDs = new ArrayList();
        PxDesignPowerDomain[] designPDs = getOwner().getDesignPDs();
        // Design domains before the last entry are scanned, so an empty or single-entry array
        // claims nothing.
        for(int i = 0; i < (designPDs.length - 1); i++)
        {
           PxDesignPowerDomain designPD  = designPDs[i];
           assignedCPDs.addAll(Arrays.asList(designPD.getComponentPDs()));
        }

        // The owner must be a PxComponent and each subcomponent a PxComponentII, or these casts
        // throw ClassCastException.
        PxComponent[] subcomponents = ((PxComponent)getOwner()).getSubcomponents();
        for(PxComponent subcomponent : subcomponents)
        {
            PxComponentPowerDomain[] componentPDs =
                ((com.raltetor.PlatformExpressImpl.design.PxComponentII)subcomponent).getComponentPDs();
            for(PxComponentPowerDomain componentPD : componentPDs)
            {
    
                if(!assignedCPDs.contains(componentPD))
                    unAssignedCPDs.add(componentPD);
            }
        }

        return (PxComponentPowerDomain[])unAssignedCPDs.toArray(new PxComponentPowerDomain[unAssignedCPDs.size()]);
    }
}
