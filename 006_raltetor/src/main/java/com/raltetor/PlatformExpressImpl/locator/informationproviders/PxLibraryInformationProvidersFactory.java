package com.raltetor.PlatformExpressImpl.locator.informationproviders;

import com.raltetor.PlatformExpress.common.identifier.PxObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpressImpl.locator.PxLibraryObjectInformationProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory that returns list of information providers for given object type
 *
 */

public class PxLibraryInformationProvidersFactory
{

    /**
     * Keep list of information providers "registered" with each object type
     *
     */
    private static Map<String, PxLibraryObjectInformationProvider[]> infoProviders =
        new HashMap<String, PxLibraryObjectInformationProvider[]>();

    /**
     * Builds each type's provider array once at class load; order within an array is the order
     * providers run.
     */
    static
    {

        // Create lists of information providers for various objects

        PxLibraryObjectInformationProvider[] componentProviders =
            new PxLibraryObjectInformationProvider[3];
        componentProviders[0] = new HiddenInfoProvider();
        componentProviders[1] = new BusIfcInfoProvider();
        componentProviders[2] = new ChannelInfoProvider();

        PxLibraryObjectInformationProvider[] busProviders =
            new PxLibraryObjectInformationProvider[1];
        busProviders[0] = new BusExtendsInfoProvider();

        PxLibraryObjectInformationProvider[] decoderProviders =
            new PxLibraryObjectInformationProvider[2];
        decoderProviders[0] = new DecoderLanguageInfoProvider();
        decoderProviders[1] = new DecoderBusInfoProvider();

        PxLibraryObjectInformationProvider[] generatorProviders =
            new PxLibraryObjectInformationProvider[2];
        generatorProviders[0] = new GeneratorPresentationInfoProvider();
        generatorProviders[1] = new GeneratorGroupInfoProvider();
        
        // PDI is registered with its PDIInfoProvider.
        PxLibraryObjectInformationProvider[] pdiProviders =
            new PxLibraryObjectInformationProvider[1];
        pdiProviders[0] = new PDIInfoProvider();
        
        PxLibraryObjectInformationProvider[] abstractionDefProviders =
            new PxLibraryObjectInformationProvider[1];
        abstractionDefProviders[0] = new AbstractionExtendsInfoProvider();
        
        PxLibraryObjectInformationProvider[] abstractorProviders =
            new PxLibraryObjectInformationProvider[1];
        abstractorProviders[0] = new AbstractorInfoProvider();
        
        PxLibraryObjectInformationProvider[] pmdProviders =
            new PxLibraryObjectInformationProvider[1];
        pmdProviders[0] = new PMDInfoProvider();
        
        // Register information providers with their object types
        infoProviders.put(SpiritObjectTypes.COMPONENT.toString(), componentProviders);
        infoProviders.put(SpiritObjectTypes.BUS_DEFINITION.toString(), busProviders);
        infoProviders.put(SpiritObjectTypes.ABSTRACTION_DEF.toString(), abstractionDefProviders);
        infoProviders.put(PxObjectTypes.DECODER.toString(), decoderProviders);
        infoProviders.put(SpiritObjectTypes.GENERATOR_CHAIN.toString(), generatorProviders);
        infoProviders.put(PxObjectTypes.PDI.toString(), pdiProviders);
        infoProviders.put(SpiritObjectTypes.PMD.toString(), pmdProviders);
        infoProviders.put(SpiritObjectTypes.ABSTRACTOR.toString(), abstractorProviders);
    }

    /**
     * Returns list of information providers for given object type. If no
     * information providers registered for that type or if type unknown, returns null
     *
     * @param type Component, GeneratorChain, Decoder etc.
     * @return the registered information providers, or null
     */
    public static PxLibraryObjectInformationProvider[]
        getProviders(
                        String type
                    )
    {
        // Returns the shared array itself, so a caller modifying it changes the providers for
        // every later lookup.
        return infoProviders.get(type);
    }
}
