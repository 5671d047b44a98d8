/*
 * Read-only view of a driver for a bus port. Value and strength are configurable descriptors, and
 * file sets are available alongside them.
 */
package com.raltetor.px.xml.access.busdef;

import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxObjectXml;
import com.raltetor.px.xml.access.component.filesets.PxFileSetXml;

/**
 * Read access to the xml data that PxBusPortDriverImpl wraps.
 */
public interface PxBusPortDriver extends PxObjectXml {

    public PxConfigurabilityDescriptor getValue();

    public PxConfigurabilityDescriptor getStrength();

    /**
     * Returns a single PxFileSetXml, not an array.
     */
    public PxFileSetXml getFileSets();
}
