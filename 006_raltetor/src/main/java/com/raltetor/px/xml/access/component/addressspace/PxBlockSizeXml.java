package com.raltetor.px.xml.access.component.addressspace;

import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxIntegerConfigurableElement;

/**
 * Read access to the xml data that PxBlockSizeXmlImpl wraps.
 */
public interface PxBlockSizeXml {

    public PxConfigurabilityDescriptor getRange();

    /**
     * The width is an integer element, while the range is a general descriptor.
     */
    public PxIntegerConfigurableElement getWidth();
}
