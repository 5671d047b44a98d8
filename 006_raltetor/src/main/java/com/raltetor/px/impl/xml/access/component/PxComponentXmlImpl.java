/*
 * Wraps a parsed JAXB component description as a read-only object tree that is built entirely in
 * the constructor. The constructor unwraps the JAXBElement and turns each repeated standard
 * section into a typed array through the private ObjectCreator-based helpers. It then reads
 * transformers, configurators, ui, presentation and power domains from child elements of the
 * vendor extensions in the IP namespace. A configurability registry is opened in preInitialize and
 * closed at the end of the constructor, and what it collected is kept as configurables and
 * configIdMap. Every getter afterwards returns a field, and toStream writes back the JAXB element
 * held since construction.
 */
package com.raltetor.px.impl.xml.access.component;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAddressSpacesXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfacesXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPChannelsXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPChoicesXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPComponentGeneratorXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPComponentGeneratorsXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPComponentTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPFileSetTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPFileSetsXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPMemoryMapsXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPOtherClockDriverXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPOtherClocksXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPRemapStatesXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPWhiteboxElementTypeXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxChoiceXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxClockDriverXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxConfigurabilityRegistry;
import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxSpiritObjectImpl;
import com.raltetor.px.impl.xml.access.common.util.ObjectCreator;
import com.raltetor.px.impl.xml.access.common.util.XmlUtils;
import com.raltetor.px.impl.xml.access.component.addressspace.PxAddressSpaceXmlImpl;
import com.raltetor.px.impl.xml.access.component.busifc.PxBusInterfaceXmlImpl;
import com.raltetor.px.impl.xml.access.component.configurators.PxPresentationXmlImpl;
import com.raltetor.px.impl.xml.access.component.filesets.PxFileSetXmlImpl;
import com.raltetor.px.impl.xml.access.component.memmap.PxMemoryMapXmlImpl;
import com.raltetor.px.impl.xml.access.component.model.PxModelXmlImpl;
import com.raltetor.px.impl.xml.access.component.transformers.PxTransformerClassXmlImpl;
import com.raltetor.px.impl.xml.access.component.transformers.PxTransformerXslXmlImpl;
import com.raltetor.px.xml.access.common.PxChoiceXml;
import com.raltetor.px.xml.access.common.PxClockDriverXml;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.component.PxChannelXml;
import com.raltetor.px.xml.access.component.PxComponentGeneratorXml;
import com.raltetor.px.xml.access.component.PxComponentXml;
import com.raltetor.px.xml.access.component.PxConfiguratorsXml;
import com.raltetor.px.xml.access.component.PxCpuXml;
import com.raltetor.px.xml.access.component.PxPowerDomainXml;
import com.raltetor.px.xml.access.component.PxRemapStatesXml;
import com.raltetor.px.xml.access.component.PxUiXml;
import com.raltetor.px.xml.access.component.PxWhiteboxElementXml;
import com.raltetor.px.xml.access.component.addressspace.PxAddressSpaceXml;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml;
import com.raltetor.px.xml.access.component.configurators.PxPresentationXml;
import com.raltetor.px.xml.access.component.filesets.PxFileSetXml;
import com.raltetor.px.xml.access.component.memmap.PxMemoryMapXml;
import com.raltetor.px.xml.access.component.model.PxModelXml;
import com.raltetor.px.xml.access.component.transformers.PxTransformerXml;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;

/**
 * Fields are assigned only in the constructor; no method in this class changes them afterwards.
 */
public class PxComponentXmlImpl extends PxObjectXmlImpl implements PxComponentXml
{
	/**
	 * Unmodifiable view over the map returned by closeRegistry when construction finishes; it is
	 * handed out as is by getConfigIDMap.
	 */
	private Map<String, PxConfigurabilityDescriptor> configIdMap;
	/**
	 * Array copy of the list returned by closeConfigList, in that list's order, handed out by
	 * getConfigurables.
	 */
	private PxConfigurabilityDescriptor[] configurables;

    private VLNVT identifier;
    private PxBusInterfaceXml[] busInterfaces;
    private PxChannelXml[] channels;
    private PxRemapStatesXml[] remapStates;
    private PxAddressSpaceXml[] addressSpaces;
    private PxMemoryMapXml[] memoryMaps;
    private PxModelXml model;
    private PxComponentGeneratorXml[] componentGenerators;
    private PxChoiceXml[] choices;
    private PxFileSetXml[] fileSets;
    private PxWhiteboxElementXml[] whiteboxElements;
    private PxCpuXml[] cpus;
    private PxClockDriverXml[] otherClockDrivers;
    private PxTransformerXml[] transformers;
    private PxConfiguratorsXml configurators;
    private PxUiXml ui;
    private PxPresentationXml presentation;
    private PxPowerDomainXml[] powerDomains;
    /**
     * The whole element, not just its value, is kept so that toStream can pass the same
     * JAXBElement that was parsed.
     */
    private JAXBElement xmlElement;

    public PxComponentXmlImpl(JAXBElement xmlElement)
    {
        // The generic cast is unchecked at runtime, so an element holding some other value type
        // fails with a ClassCastException at the latest where it is assigned to xml below, before
        // any section is read.
        super(((JAXBElement<GenSPComponentTypeXmlImpl>)xmlElement).getValue());
        this.xmlElement = xmlElement;
        GenSPComponentTypeXmlImpl xml = ((JAXBElement<GenSPComponentTypeXmlImpl>)xmlElement).getValue();

        this.identifier = XmlUtils.getComponentIdentifier(xml);

        // Each helper builds an ObjectCreator whose getList picks the entry list out of the
        // section and whose create wraps one entry; load returns the wrappers as a list and the
        // helper copies it into an array of the interface type.
        this.busInterfaces = getIfcs(xml.getBusInterfaces());
        this.channels = getPxChannelXmls(xml.getChannels());
        this.remapStates = getPxRemapStatesXmls(xml.getRemapStates());
        this.addressSpaces = getPxAddressSpaceXmls(xml.getAddressSpaces());
        this.memoryMaps = getPxMemoryMapXmls(xml.getMemoryMaps());
        // The model is a single optional element, so unlike the array sections it is left null
        // when absent and getModel then returns null.
        this.model = xml.getModel() == null ? null : new PxModelXmlImpl(xml.getModel());
        this.componentGenerators = getPxComponentGeneratorXmls(xml.getComponentGenerators());
        this.choices = getPxChoiceXmls(xml.getChoices());
        this.fileSets = getPxFileSetXmls(xml.getFileSets());
        this.whiteboxElements = getPxWhiteboxElementXmls(xml.getWhiteboxElements());
        this.cpus = getPxCpuXmls(xml.getCpus());
        this.otherClockDrivers = getPxClockDriverXmls(xml.getOtherClockDrivers());

        // Defaults for a component without vendor extensions: no transformers and no
        // configurators, while ui, presentation and powerDomains stay null in that case.
        transformers = new PxTransformerXml[0];
        this.configurators = null;
        if (getVendorExtensions() != null)
        {
            XmlElementNS[] transformData = new XmlElementNS[0];
            // This lookup and every one below pass the same IP namespace URI together with a local
            // name.
            XmlElementNS transformersElement= getVendorExtensions().getChildElement("transformers",
                    "http://www.raltetor.com/platform_ex/Namespace/IP");
            if (transformersElement != null)
            {
                // Without a transformers element transformData keeps its zero-length default, the
                // loop below runs zero times and transformers ends up an empty array rather than
                // null.
                transformData = transformersElement.getChildElementsNS();
            }
            transformers = new PxTransformerXml[transformData.length];
            for (int i = 0; i < transformData.length; i++)
            {
                XmlElementNS xEle = transformData[i];
                // The test is on the literal prefixed name, so only a child written as
                // ip:javaClass becomes a class transformer and every other child, whatever its
                // name, is taken as an XSL transformer. Example: children ip:javaClass, another
                // name, ip:javaClass give class, XSL, class at indices 0, 1 and 2.
                if ("ip:javaClass".equals(xEle.getName()))
                {
                    transformers[i] = new PxTransformerClassXmlImpl(xEle);
                }
                else
                {
                    transformers[i] = new PxTransformerXslXmlImpl(xEle);
                }

            }
            
            XmlElementNS configuratorsElement = getVendorExtensions().getChildElement("configurators",
                    "http://www.raltetor.com/platform_ex/Namespace/IP");
            // A missing configurators element leaves configurators at the null set before the
            // vendor-extension block.
            if (configuratorsElement != null)
            {
                this.configurators = new PxConfiguratorsXmlImpl(configuratorsElement);
            }
            XmlElementNS UiElement = getVendorExtensions().getChildElement("ui", "http://www.raltetor.com/platform_ex/Namespace/IP");
            // ui and presentation have no default, so each stays null when its element is missing.
            if(UiElement != null)
            {
                this.ui = new PxUiXmlImpl(UiElement);
            }
            XmlElementNS presentationElement = getVendorExtensions().getChildElement("presentation",
                    "http://www.raltetor.com/platform_ex/Namespace/IP");
            if(presentationElement != null)
            {
                this.presentation = new PxPresentationXmlImpl(presentationElement);
            }
            
            XmlElementNS powerDElement = getVendorExtensions().getChildElement("powerDomains",
                    "http://www.raltetor.com/platform_ex/Namespace/IP");
            // Reset to an empty array here, so once vendor extensions exist powerDomains is never
            // null, even without a powerDomains element.
            this.powerDomains = new PxPowerDomainXml[0];
            if(powerDElement != null)
            {
                // Only children named powerDomain are taken and other children are skipped; array
                // index follows their order among those children.
                XmlElementNS[] powers = powerDElement.getChildElementsNS("powerDomain");
                this.powerDomains = new PxPowerDomainXml[powers.length];
                for(int i = 0; i < powers.length; i++)
                {
                    powerDomains[i] = new PxPowerDomainXmlImpl(powers[i]);
                }
            }
            
            
            
        }
        
        // get the final configuration ids from the list and clear that list out
        List<PxConfigurabilityDescriptor> list = PxConfigurabilityRegistry.closeConfigList();
        // create the final structure that is used by the meta data reader
        configurables = list.toArray(new PxConfigurabilityDescriptor[list.size()]);
        // get the final registry data so it can be maitained as meta data for the object
        // if there are useful cases to copy all of the data in the registry out to the new
        // object then make a copy of the configuration data structure
        configIdMap = Collections.unmodifiableMap(PxConfigurabilityRegistry.closeRegistry());
    }
    // this preInitialize is necessary because the super constructors are called before any
    // subclass has a chance to open the registry. Objects must open a registry if they 
    // use configuration ids for their attribute getters
    @Override
    protected void preInitialize()
    {
        // Must run before any child wrapper is built; the matching closeConfigList and
        // closeRegistry calls sit at the end of the constructor, so an exception thrown in between
        // skips both close calls.
        PxConfigurabilityRegistry.openRegistry();
    }

    /**
     * Wraps each other-clock-driver entry of the otherClocks section as a PxClockDriverXmlImpl,
     * keeping the order of getOtherClockDriver.
     */
    private static PxClockDriverXml[] getPxClockDriverXmls(GenSPOtherClocksXmlImpl xml)
    {
        List<PxClockDriverXml> list = new ObjectCreator<GenSPOtherClocksXmlImpl,
                GenSPOtherClockDriverXmlImpl, PxClockDriverXml>()
        {
            @Override
            public PxClockDriverXml create(GenSPOtherClockDriverXmlImpl xml)
            {
                return new PxClockDriverXmlImpl(xml);
            }

            @Override
            public List<GenSPOtherClockDriverXmlImpl> getList(GenSPOtherClocksXmlImpl xml)
            {
                // getList tells load which list to walk; create is then used for each entry of
                // that list.
                return xml.getOtherClockDriver();
            }
        }.load(xml);
        return list.toArray(new PxClockDriverXml[list.size()]);
    }

    /**
     * CPU entries are nested types of the component type itself rather than separate top-level
     * JAXB classes; each becomes a PxCpuXmlImpl.
     */
    private static PxCpuXml[] getPxCpuXmls(GenSPComponentTypeXmlImpl.GenSPCpusXmlImpl xml)
    {
        List<PxCpuXml> list = new ObjectCreator<GenSPComponentTypeXmlImpl.GenSPCpusXmlImpl,
                GenSPComponentTypeXmlImpl.GenSPCpusXmlImpl.GenSPCpuXmlImpl, PxCpuXml>()
        {
            @Override
            public PxCpuXml create(GenSPComponentTypeXmlImpl.GenSPCpusXmlImpl.GenSPCpuXmlImpl xml)
            {
                return new PxCpuXmlImpl(xml);
            }

            @Override
            public List<GenSPComponentTypeXmlImpl.GenSPCpusXmlImpl.GenSPCpuXmlImpl> getList(GenSPComponentTypeXmlImpl.GenSPCpusXmlImpl xml)
            {
                return xml.getCpu();
            }
        }.load(xml);
        return list.toArray(new PxCpuXml[list.size()]);
    }

    /**
     * Each whitebox element entry is wrapped as a PxWhiteboxElementXmlImpl, in list order.
     */
    private static PxWhiteboxElementXml[] getPxWhiteboxElementXmls(
            GenSPComponentTypeXmlImpl.GenSPWhiteboxElementsXmlImpl xml)
    {
        List<PxWhiteboxElementXml> list = new ObjectCreator<GenSPComponentTypeXmlImpl.GenSPWhiteboxElementsXmlImpl,
                GenSPWhiteboxElementTypeXmlImpl, PxWhiteboxElementXml>()
        {
            @Override
            public PxWhiteboxElementXml create(GenSPWhiteboxElementTypeXmlImpl xml)
            {
                return new PxWhiteboxElementXmlImpl(xml);
            }

            @Override
            public List<GenSPWhiteboxElementTypeXmlImpl> getList(
                    GenSPComponentTypeXmlImpl.GenSPWhiteboxElementsXmlImpl xml)
            {
                return xml.getWhiteboxElement();
            }
        }.load(xml);
        return list.toArray(new PxWhiteboxElementXml[list.size()]);
    }

    /**
     * Public and static, so other classes can convert a fileSets section without a component
     * instance; each file set becomes a PxFileSetXmlImpl.
     */
    public static PxFileSetXml[] getPxFileSetXmls(GenSPFileSetsXmlImpl xml)
    {
        List<PxFileSetXml> list = new ObjectCreator<GenSPFileSetsXmlImpl, GenSPFileSetTypeXmlImpl,
                PxFileSetXml>()
        {
            @Override
            public PxFileSetXml create(GenSPFileSetTypeXmlImpl xml)
            {
                return new PxFileSetXmlImpl(xml);
            }

            @Override
            public List<GenSPFileSetTypeXmlImpl> getList(GenSPFileSetsXmlImpl xml)
            {
                return xml.getFileSet();
            }
        }.load(xml);
        return list.toArray(new PxFileSetXml[list.size()]);
    }

    /**
     * Public and static like getPxFileSetXmls; each choice entry of a choices section becomes a
     * PxChoiceXmlImpl in list order.
     */
    public static PxChoiceXml[] getPxChoiceXmls(GenSPChoicesXmlImpl xml)
    {
        List<PxChoiceXml> list = new ObjectCreator<GenSPChoicesXmlImpl,
                GenSPChoicesXmlImpl.GenSPChoiceXmlImpl, PxChoiceXml>()
        {
            @Override
            public PxChoiceXml create(GenSPChoicesXmlImpl.GenSPChoiceXmlImpl xml)
            {
                return new PxChoiceXmlImpl(xml);
            }

            @Override
            public List<GenSPChoicesXmlImpl.GenSPChoiceXmlImpl> getList(GenSPChoicesXmlImpl xml)
            {
                return xml.getChoice();
            }
        }.load(xml);
        return list.toArray(new PxChoiceXml[list.size()]);
    }

    /**
     * Public and static; each component generator entry becomes a PxComponentGeneratorXmlImpl in
     * list order.
     */
    public static PxComponentGeneratorXml[] getPxComponentGeneratorXmls(
            GenSPComponentGeneratorsXmlImpl xml)
    {
        List<PxComponentGeneratorXml> list = new ObjectCreator<GenSPComponentGeneratorsXmlImpl,
                GenSPComponentGeneratorXmlImpl, PxComponentGeneratorXml>()
        {
            @Override
            public PxComponentGeneratorXml create(GenSPComponentGeneratorXmlImpl xml)
            {
                return new PxComponentGeneratorXmlImpl(xml);
            }

            @Override
            public List<GenSPComponentGeneratorXmlImpl> getList(GenSPComponentGeneratorsXmlImpl xml)
            {
                return xml.getComponentGenerator();
            }
        }.load(xml);
        return list.toArray(new PxComponentGeneratorXml[list.size()]);
    }

    /**
     * Each memory map entry becomes a PxMemoryMapXmlImpl, in list order.
     */
    private static PxMemoryMapXml[] getPxMemoryMapXmls(GenSPMemoryMapsXmlImpl xml)
    {
        List<PxMemoryMapXml> list = new ObjectCreator<GenSPMemoryMapsXmlImpl,
                GenSPMemoryMapsXmlImpl.GenSPMemoryMapXmlImpl, PxMemoryMapXml>()
        {
            @Override
            public PxMemoryMapXml create(GenSPMemoryMapsXmlImpl.GenSPMemoryMapXmlImpl xml)
            {
                return new PxMemoryMapXmlImpl(xml);
            }

            @Override
            public List<GenSPMemoryMapsXmlImpl.GenSPMemoryMapXmlImpl> getList(GenSPMemoryMapsXmlImpl xml)
            {
                return xml.getMemoryMap();
            }
        }.load(xml);
        return list.toArray(new PxMemoryMapXml[list.size()]);
    }

    /**
     * Each address space entry becomes a PxAddressSpaceXmlImpl, in list order.
     */
    private static PxAddressSpaceXml[] getPxAddressSpaceXmls(GenSPAddressSpacesXmlImpl xml)
    {
        List<PxAddressSpaceXml> list = new ObjectCreator<GenSPAddressSpacesXmlImpl,
                GenSPAddressSpacesXmlImpl.GenSPAddressSpaceXmlImpl, PxAddressSpaceXml>()
        {
            @Override
            public PxAddressSpaceXml create(GenSPAddressSpacesXmlImpl.GenSPAddressSpaceXmlImpl xml)
            {
                return new PxAddressSpaceXmlImpl(xml);
            }

            @Override
            public List<GenSPAddressSpacesXmlImpl.GenSPAddressSpaceXmlImpl> getList(GenSPAddressSpacesXmlImpl xml)
            {
                return xml.getAddressSpace();
            }
        }.load(xml);
        return list.toArray(new PxAddressSpaceXml[list.size()]);
    }

    /**
     * Each single remapState entry becomes one PxRemapStatesXmlImpl, so the array length equals
     * the number of remapState entries.
     */
    private static PxRemapStatesXml[] getPxRemapStatesXmls(GenSPRemapStatesXmlImpl xml)
    {
        List<PxRemapStatesXml> list = new ObjectCreator<GenSPRemapStatesXmlImpl,
                GenSPRemapStatesXmlImpl.GenSPRemapStateXmlImpl, PxRemapStatesXml>()
        {
            @Override
            public PxRemapStatesXml create(GenSPRemapStatesXmlImpl.GenSPRemapStateXmlImpl xml)
            {
                return new PxRemapStatesXmlImpl(xml);
            }

            @Override
            public List<GenSPRemapStatesXmlImpl.GenSPRemapStateXmlImpl> getList(GenSPRemapStatesXmlImpl xml)
            {
                return xml.getRemapState();
            }
        }.load(xml);
        return list.toArray(new PxRemapStatesXml[list.size()]);
    }

    /**
     * Each channel entry becomes a PxChannelXmlImpl, in list order.
     */
    private static PxChannelXml[] getPxChannelXmls(GenSPChannelsXmlImpl xml)
    {
        List<PxChannelXml> list = new ObjectCreator<GenSPChannelsXmlImpl,
                GenSPChannelsXmlImpl.GenSPChannelXmlImpl, PxChannelXml>()
        {
            @Override
            public PxChannelXml create(GenSPChannelsXmlImpl.GenSPChannelXmlImpl xml)
            {
                return new PxChannelXmlImpl(xml);
            }

            @Override
            public List<GenSPChannelsXmlImpl.GenSPChannelXmlImpl> getList(GenSPChannelsXmlImpl xml)
            {
                return xml.getChannel();
            }
        }.load(xml);
        return list.toArray(new PxChannelXml[list.size()]);
    }

    /**
     * Each bus interface entry becomes a PxBusInterfaceXmlImpl, in list order; the result is
     * stored as busInterfaces.
     */
    private static PxBusInterfaceXml[] getIfcs(GenSPBusInterfacesXmlImpl xml)
    {
        List<PxBusInterfaceXml> list = new ObjectCreator<GenSPBusInterfacesXmlImpl,
                GenSPBusInterfaceTypeXmlImpl, PxBusInterfaceXml>()
        {
            @Override
            public PxBusInterfaceXml create(GenSPBusInterfaceTypeXmlImpl xml)
            {
                return new PxBusInterfaceXmlImpl(xml);
            }

            @Override
            public List<GenSPBusInterfaceTypeXmlImpl> getList(GenSPBusInterfacesXmlImpl xml)
            {
                return xml.getBusInterface();
            }
        }.load(xml);
        return list.toArray(new PxBusInterfaceXml[list.size()]);
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Implemented methods
    // ///////////////////////////////////////////////////////////////////////////
    public VLNVT getIdentifier()
    {
        return identifier;
    }

    public PxBusInterfaceXml[] getBusInterfaces()
    {
        // The array returned is the field itself, not a copy, so a change made by one caller is
        // seen by every later caller; the other array getters behave the same way.
        return busInterfaces;
    }

    public PxChannelXml[] getChannels()
    {
        return channels;
    }

    public PxRemapStatesXml[] getRemapStates()
    {
        return remapStates;
    }

    public PxAddressSpaceXml[] getAddressSpaces()
    {
        return addressSpaces;
    }

    public PxMemoryMapXml[] getMemoryMaps()
    {
        return memoryMaps;
    }

    public PxModelXml getModel()
    {
        // Null when the component has no model element.
        return model;
    }

    public PxComponentGeneratorXml[] getComponentGenerators()
    {
        return componentGenerators;
    }

    public PxChoiceXml[] getChoices()
    {
        return choices;
    }

    public PxFileSetXml[] getFileSets()
    {
        return fileSets;
    }

    public PxWhiteboxElementXml[] getWhiteboxElements()
    {
        return whiteboxElements;
    }

    public PxCpuXml[] getCpus()
    {
        return cpus;
    }

    public PxClockDriverXml[] getOtherClockDrivers()
    {
        return otherClockDrivers;
    }

    public PxTransformerXml[] getTransformers()
    {
        // Empty, never null: either the default array or one sized by the transformers element.
        return transformers;
    }

    public PxConfiguratorsXml getConfigurators()
    {
        // Null when there are no vendor extensions or no configurators element in them.
        return configurators;
    }

    public PxUiXml getUi()
    {
        // Null when there are no vendor extensions or no ui element.
        return ui;
    }

    public PxPresentationXml getPresentation()
    {
        // Null when there are no vendor extensions or no presentation element.
        return presentation;
    }

    public PxPowerDomainXml[] getPowerDomains()
    {
        // Null when the component has no vendor extensions, but an empty array when they exist
        // without powerDomains.
        return powerDomains;
    }

    @Override
    public ByteArrayOutputStream toStream()
    {
        // Only the element kept from construction is passed, not the wrapper fields, so the output
        // comes from that JAXB tree.
        return PxSpiritObjectImpl.writeSpiritObject(xmlElement);
    }

    @Override
    public Map<String, PxConfigurabilityDescriptor> getConfigIDMap()
    {
        // The map is an unmodifiable view, so put or remove calls by a caller throw
        // UnsupportedOperationException.
        return configIdMap;
    }

    @Override
    public PxConfigurabilityDescriptor[] getConfigurables()
    {
        // The same array is returned on every call.
        return configurables;
    }

}
