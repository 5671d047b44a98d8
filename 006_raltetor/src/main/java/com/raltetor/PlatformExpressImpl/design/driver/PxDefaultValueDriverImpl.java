/*
 * Represents a port's fixed-value driver backed by a single configurable descriptor. Reads resolve
 * the descriptor against the owner's component. Writes go through that component's configuration
 * editor to the configuration element whose id matches the descriptor.
 */
package com.raltetor.PlatformExpressImpl.design.driver;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesignPart;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxDefaultValueDriverXml;

public class PxDefaultValueDriverImpl extends PxDriverImpl {

    private PxConfigurabilityDescriptor value;

    /**
     * Package-private, and created by the PxDriverImpl.getDriver factory.
     */
    PxDefaultValueDriverImpl(PxDefaultValueDriverXml pxDefaultValueDriverXml, PxDesignPart owner, String name) {
        super(name, owner, FIXED);
        value = pxDefaultValueDriverXml.getValue();
    }

    public String getDefaultValue() {
        return getValue(value);
    }

    /**
     * The configuration element is found by the descriptor's id. A PxConfigurationException is
     * only logged, so a rejected value leaves the caller with no signal.
     */
    public void setValue(String value) {
        PxComponent component = getOwner().getComponent();
        PxConfigurationElement configElem = component.getConfigurationElement(this.value.getId());
        try {
            component.getConfigEditor().setValue(configElem, value);
        } catch (PxConfigurationException e) {
            PxLog.exception(null, e);
        }
    }

    public PxConfigurabilityDescriptor getStaticData() {
        return value;
    }
}
