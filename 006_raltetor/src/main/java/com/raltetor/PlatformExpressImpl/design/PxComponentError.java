/*
 * Stands in for a component whose real object is not available. It keeps only an identifier and an
 * error message, exposes no data node or properties, and reports every capability as present. Bus
 * interfaces that failed as well can be attached with addErroredInterface, which wraps each one as
 * a PxBusInterfaceError.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.px.common.Assert;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.design.PxProperty;

/**
 * Placeholder component used when the actual component object is not
 * available.
 */
public class PxComponentError extends PxComponentImpl implements PxDesignError {

    private final String errorMessage;
    private final VLNVT componentIdentifier;

    /**
     * Sets the parent and an empty channel array before initializing instance IDs from the display
     * and instance names; nothing is read from XML.
     */
    public PxComponentError(PxComponent parent, VLNVT compId,
            String errorMessage, String displayName, String instanceName)
            throws PxDesignException, PropertyStructureException {
        this.errorMessage = errorMessage;
        this.componentIdentifier = compId;
        setParent(parent);
        setChannels(new PxChannel2[0]);
        initializeInstanceIDs(displayName, instanceName);
    }

    @Override
    public VLNVT getIdentifier() {
        return componentIdentifier;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void updateProperties() throws PropertyStructureException {
        // Nothing to update for an error component.
    }

    /**
     * Builds a PxBusInterfaceError that carries its own message, registers it on this component
     * with addBusInterface and returns it; a PxDesignException during creation is reported through
     * Assert.pxAssert.
     */
    PxBusInterface addErroredInterface(String busInterfaceId, VLNVT busIdentifier, String errorMessage) {
        PxBusInterfaceError pxBusInterfaceError=null;
        try {
            pxBusInterfaceError = new PxBusInterfaceError(this, busIdentifier, busInterfaceId, errorMessage);
        } catch (PxDesignException ex) {
            Assert.pxAssert(false, "Exception thrown while creating dummy bus interface.");
        }
        addBusInterface(pxBusInterfaceError);
        return pxBusInterfaceError;
    }

    @Override
    public Object getDataNode() {
        // No XML node backs this placeholder, so callers get null.
        return null;
    }

    @Override
    public PxProperty getProperties() {
        return null;
    }
    
    @Override
    boolean getCap(String capName) {
        // Every capability name is answered true.
        return true;
    }
}
