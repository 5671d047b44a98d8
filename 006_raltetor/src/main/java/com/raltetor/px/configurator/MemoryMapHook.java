package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.design.PxAddressSpace;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxChannel;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.validator.PxConfigurationException;
import com.raltetor.PlatformExpress.validator.PxConfigurationGuide;
import com.raltetor.PlatformExpress.validator.PxGuideData;
import com.raltetor.PlatformExpress.validator.PxValidationUtilities;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxDataWrapperFactory;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;

/**
 * Memory Map Hook Configurator
 * Attempts to validate the full contents of the memory map
 * reachable through the guiding bus interface's connecting channel.
 * 
 */
public class MemoryMapHook implements PxConfigurationGuide {
    /**
     * Set only by initialize(); validateSettings dereferences it, so initialize must run first.
     */
    PxBusInterface bifc; // starting point.

    /**
     * Lazily created and cached data wrapper factory.
     * 
     * @return PxDataWrapperFactory for the 3.5 schema
     */
    private static PxDataWrapperFactory factory = null;
    /**
     * The lazy creation is unsynchronized, so two threads racing here may each build a factory;
     * the last one assigned is kept.
     */
    private static PxDataWrapperFactory getFactory() {
        if(factory == null) {
            factory = PxDataWrapperFactory.newInstance("http://www.raltetor.com/platform_ex/XMLSchema/3.5");
        }
        return factory;
    }

    /**
     * {@inheritDoc}
     */
    public void initialize(PxGuideData data) throws PxConfigurationException {
        bifc = (PxBusInterface)data.getGuidingObject();
    }

    /**
     * {@inheritDoc}
     */
    public void preset(PxDataNode target) {
        // Currently, no starter kit is required.
    }

    /**
     * {@inheritDoc}
     * @param target either a PxBusInterface or a PxComponent. We use
     * this mechanism to validate after modification.
     * @throws PxConfigurationException if memory map overlap is
     * detected, or we cannot finalize configuration.
     */
    public void validateSettings(PxDataNode target)
                throws PxConfigurationException {

        PxChannel channel = null;
        PxAddressSpace as = null;

        // A null pointer anywhere while resolving the channel or its composite space is treated as
        // "no space" and ends validation quietly.
        try {
            channel = bifc.getConnectingChannel();
            if(channel != null) {
                as = ((PxChannel2)channel).getCompositeSpace();
            }
        } catch (NullPointerException npe) {
            // ignored.
        }

        if(as == null) {
            // No composite address space to check against.
            return;
        }

        if(target instanceof PxBusInterface) {
            PxBusInterface ifc = (PxBusInterface)target;
            // Reference comparison: only interfaces on the very same channel object as the guiding
            // interface are checked.
            if( ifc.getConnectingChannel() != channel ) {
                // we aren't on this part of the memory map.
                return;
            }
    
            // Configuration is finalized before the map check, so the check sees the owner's final
            // settings.
            PxValidationUtilities.finalizeConfiguration(ifc.getOwner());
    
            // The overlap check is skipped entirely when the channel allows overlapping regions.
            if ((channel != null) && (!((PxChannel2)channel).getOverlapEnabler().isOverlapAllowed()))
            	PxValidationUtilities.checkMemoryMap(as, ifc, 0, false);
        } else { // We modified a component.

            // Any target that is not a bus interface is assumed to be a component; another type
            // fails this cast.
            PxComponent component = (PxComponent)target;
            PxBusInterface[] ifcs = component.getBusInterfaces();
            PxConfigurationException savedException = null;

            PxValidationUtilities.finalizeConfiguration(component);

            // Every interface on this channel is checked even after a failure, so one bad
            // interface does not hide a user-resolvable error on a later one.
            for(int i = 0; i < ifcs.length; i++) {
            	if( ifcs[i].getConnectingChannel() != channel || ((PxChannel2)channel).getOverlapEnabler().isOverlapAllowed() ) 
                    continue; // we aren't on this part of the memory map, or overlap is allowed.
                try {
				    PxValidationUtilities.checkMemoryMap(as, ifcs[i], 0, false);
                } catch(PxConfigurationException e) {
					// Errors the user must resolve are raised immediately; otherwise keep the first one.
					if ((e.getConfigurationElement() != null)
							&& (e.getConfigurationElement().getStaticData()
									.getResolve() == PxConfigurabilityDescriptor.Resolve.USER))
						throw e;
					if (savedException == null) savedException = e;
                }
            }

            // A failure not marked for user resolution is reported only after all interfaces were
            // checked, and only the first such failure.
            if (savedException != null) {
                throw savedException;
            }
        }
    }

}
