/*
 * Read-only root view of a component, identified by a VLNVT and writable as SPIRIT xml through
 * PxSpiritObject.toStream. Most children come back as arrays of other Px*Xml views; model,
 * configurators and presentation each come back as a single object. Configurable values are
 * offered twice, keyed by String in getConfigIDMap and as a plain array in getConfigurables.
 */
package com.raltetor.px.xml.access.component;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.px.xml.access.common.PxChoiceXml;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxObjectXml;
import com.raltetor.px.xml.access.common.PxSpiritObject;
import com.raltetor.px.xml.access.component.addressspace.PxAddressSpaceXml;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml;
import com.raltetor.px.xml.access.component.configurators.PxPresentationXml;
import com.raltetor.px.xml.access.component.filesets.PxFileSetXml;
import com.raltetor.px.xml.access.component.memmap.PxMemoryMapXml;
import com.raltetor.px.xml.access.component.model.PxModelXml;
import java.util.Map;

/**
 * Read access to the xml data that PxComponentXmlImpl wraps.
 */
public interface PxComponentXml extends PxObjectXml, PxSpiritObject {

    public VLNVT getIdentifier();

    public PxBusInterfaceXml[] getBusInterfaces();

    /**
     * Each PxChannelXml names bus interfaces by string through getBusInterfaceRefs.
     */
    public PxChannelXml[] getChannels();

    public PxRemapStatesXml[] getRemapStates();

    public PxAddressSpaceXml[] getAddressSpaces();

    public PxMemoryMapXml[] getMemoryMaps();

    public PxModelXml getModel();

    public PxComponentGeneratorXml[] getComponentGenerators();

    public PxChoiceXml[] getChoices();

    /**
     * Returns PxFileSetXml objects, whereas PxComponentHwModelRepresentation.getFileSets returns
     * strings.
     */
    public PxFileSetXml[] getFileSets();

    /**
     * Each PxCpuXml names address spaces by string through getAddressSpacesRef.
     */
    public PxCpuXml[] getCpus();

    public PxConfiguratorsXml getConfigurators();

    public PxPresentationXml getPresentation();

    /**
     * Maps a String key to each descriptor, giving lookup by key rather than a scan of
     * getConfigurables.
     */
    public Map<String, PxConfigurabilityDescriptor> getConfigIDMap();

    public PxConfigurabilityDescriptor[] getConfigurables();
}
