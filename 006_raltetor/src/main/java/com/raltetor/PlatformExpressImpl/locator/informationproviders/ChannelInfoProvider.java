/*
 * Indexes a library object's channels as channel elements with name and busInterface children, and
 * rebuilds them as ChannelReference objects. write looks for a channels container and falls back
 * to channelConnections, so either source layout produces the same index shape. read returns the
 * references under one map key, with an empty array when none were written.
 */
package com.raltetor.PlatformExpressImpl.locator.informationproviders;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.designData.xml.PxComponentXml.ChannelReference;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.PlatformExpressImpl.locator.PxLibraryObjectInformationProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * This class reads/writes the channels
 * 
 */
class ChannelInfoProvider implements PxLibraryObjectInformationProvider {
    private static final String CHANNEL_INDEX_ELEMENT = "channel";

    /**
     * {@inheritDoc}
     */
    public void write(PxElement libraryObject, PxElement objectIndexElement) {
        String ns = PxSpiritUtils.getRecognizedPrefix(libraryObject);
        PxElement channels = libraryObject.getChildElement(ns + "channels");
        // Tried only when channels is absent; if both are missing, nothing is written.
        if (channels == null)
            channels = libraryObject.getChildElement(ns + "channelConnections");

        if (channels != null) {
            PxElement[] channelElements = channels.getChildElements(ns + CHANNEL_INDEX_ELEMENT);

            for (PxElement channel : channelElements) {
                ChannelReference ref = new ChannelReference(channel);
                writeChannelElement(ref, objectIndexElement);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public Map<String, Object> read(VLNVT identifier, PxElement objectIndexElement) {
        Map<String, Object> result = new HashMap<String, Object>();

        PxElement[] channels = objectIndexElement.getChildElements(CHANNEL_INDEX_ELEMENT);
        ChannelReference[] refs = new ChannelReference[channels.length];
        for (int i = 0; i < refs.length; i++) {
            refs[i] = loadChannelElement(channels[i]);
        }

        result.put("PxDefaultInformationProviders_Channels", refs);
        return result;
    }

    /**
     * Each bus interface name becomes its own busInterface child in the reference's order, so
     * loadChannelElement restores the same sequence.
     */
    private static void writeChannelElement(ChannelReference channelReference, PxElement component) {

        PxElement channel = component.addChild(CHANNEL_INDEX_ELEMENT);
        channel.setAttribute("name", channelReference.getName());

        for (int i = 0; i < channelReference.getBusInterfaces().length; i++) {
            PxElement ifc = channel.addChild("busInterface");
            ifc.setAttribute("name", channelReference.getBusInterfaces()[i]);
        }
    }

    /**
     * Rebuilds a reference from its name attribute and each busInterface child's name; a channel
     * without children gets an empty interface array.
     */
    private static ChannelReference loadChannelElement(PxElement channelIndexElement) {

        String name = channelIndexElement.getAttribute("name");
        PxElement[] ifcElements = channelIndexElement.getChildElements("busInterface");
        String[] ifcs = new String[ifcElements.length];

        for (int i = 0; i < ifcElements.length; i++) {
            ifcs[i] = ifcElements[i].getAttribute("name");
        }
        return new ChannelReference(name, ifcs);
    }
}
