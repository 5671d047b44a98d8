/*
 * Builds the Java objects that a JAXB context binds to one XML schema namespace, and tells that
 * context which element names map to which Java types. Each no-argument create method returns a
 * fresh, empty instance of a content class, including static nested classes for inner schema
 * parts, with no link to any parent object. The JAXBElement methods pair a value with one of the
 * static QName constants and, for scoped declarations, with an enclosing class, so one local name
 * can bind differently inside different parents. The only shared state is the immutable QName
 * constants, so the order of calls does not matter.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import java.math.BigInteger;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface 
 * generated in the com.raltetor.px.impl.jaxb.spirit1_4 package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _InstanceName_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "instanceName");
    private final static QName _Presence_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "presence");
    private final static QName _AddressSpaceRef_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "addressSpaceRef");
    private final static QName _Abstractor_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "abstractor");
    /**
     * Read by three methods: createGroup for the global element, and the two scoped group methods
     * for GenSPInstanceGeneratorTypeXmlImpl and GenSPFileSetTypeXmlImpl. They differ only in the
     * scope class they pass, so editing this constant renames all three.
     */
    private final static QName _Group_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "group");
    private final static QName _FileSet_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "fileSet");
    private final static QName _PortAccessType_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "portAccessType");
    /**
     * bitsInLau here and addressUnitBits two lines down are bound to BigInteger by their factory
     * methods, so their values have no fixed width and cannot overflow the way an int or long
     * would.
     */
    private final static QName _BitsInLau_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "bitsInLau");
    private final static QName _FileSetRef_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "fileSetRef");
    private final static QName _AddressUnitBits_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "addressUnitBits");
    /**
     * Paired with a boxed Boolean in createVolatile, whose declaration carries defaultValue false.
     * The boxed type lets the wrapped value be null.
     */
    private final static QName _Volatile_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "volatile");
    private final static QName _BusInterface_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "busInterface");
    private final static QName _Access_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "access");
    private final static QName _Component_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "component");
    private final static QName _Dependency_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "dependency");
    private final static QName _Parameter_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "parameter");
    private final static QName _AddressBlock_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "addressBlock");
    private final static QName _MemoryMapRef_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "memoryMapRef");
    private final static QName _Initiative_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "initiative");
    private final static QName _ConstraintSetRef_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "constraintSetRef");
    private final static QName _PortAccessHandle_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "portAccessHandle");
    private final static QName _GeneratorRef_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "generatorRef");
    private final static QName _Bank_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "bank");
    private final static QName _Driver_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "driver");
    private final static QName _AbstractorGenerator_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "abstractorGenerator");
    private final static QName _Port_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "port");
    private final static QName _Model_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "model");
    /**
     * From here down, each field name spells out a scope class and an element, but the local name
     * is the bare element name. This one is just viewNameRef; it becomes scoped only because
     * createGenSPWireTypeDefXmlImplViewNameRef passes GenSPWireTypeDefXmlImpl.class as the scope.
     */
    private final static QName _GenSPWireTypeDefXmlImplViewNameRef_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "viewNameRef");
    private final static QName _GenSPGeneratorChainXmlImplChainGroup_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "chainGroup");
    private final static QName _GenSPBusDefinitionXmlImplGenSPSystemGroupNamesXmlImplSystemGroupName_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "systemGroupName");
    private final static QName _GenSPChannelsXmlImplGenSPChannelXmlImplBusInterfaceRef_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "busInterfaceRef");
    /**
     * The local name "name" is declared only with GenSPGroupSelectorXmlImpl as its scope, so this
     * factory registers no global element called name.
     */
    private final static QName _GenSPGroupSelectorXmlImplName_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "name");
    /**
     * exportedName, fileType and userFileType are all scoped to GenSPFileXmlImpl. Of the three,
     * only the exportedName method applies CollapsedStringAdapter.
     */
    private final static QName _GenSPFileXmlImplExportedName_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "exportedName");
    private final static QName _GenSPFileXmlImplFileType_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "fileType");
    private final static QName _GenSPFileXmlImplUserFileType_QNAME = new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "userFileType");

    /**
     * The factory keeps no per-instance state, so separate instances behave identically.
     */
    public ObjectFactory() {
     // Do nothing
    }

    /**
     * Like every no-argument create method here, this only calls the public constructor. The
     * fields start at whatever the class itself initialises, and the caller fills them in before
     * use.
     */
    public  GenSPResolvedLibraryRefTypeXmlImpl createGenSPResolvedLibraryRefTypeXmlImpl() {
        return new GenSPResolvedLibraryRefTypeXmlImpl();
    }

    /**
     * GenSPLanguageToolsXmlImpl is a static nested class of GenSPExecutableImageXmlImpl, which is
     * why new works without an outer instance. The result is detached, so it appears in output
     * only once the caller sets it on an executable image.
     */
    public  GenSPExecutableImageXmlImpl.GenSPLanguageToolsXmlImpl createGenSPExecutableImageXmlImplGenSPLanguageToolsXmlImpl() {
        return new GenSPExecutableImageXmlImpl.GenSPLanguageToolsXmlImpl();
    }

    /**
     * Three distinct nested classes share the simple name GenSPFlagsXmlImpl: this one, the one
     * under the executable image's file builder, and the one under
     * GenSPFileXmlImpl.GenSPBuildCommandXmlImpl. Pick the factory whose return type matches the
     * parent's declared type.
     */
    public  GenSPFileBuilderTypeXmlImpl.GenSPFlagsXmlImpl createGenSPFileBuilderTypeXmlImplGenSPFlagsXmlImpl() {
        return new GenSPFileBuilderTypeXmlImpl.GenSPFlagsXmlImpl();
    }

    /**
     * One of four nested GenSPTypeNameXmlImpl classes; the others sit under
     * GenSPWireTypeDefXmlImpl, GenSPServiceTypeXmlImpl and GenSPServiceTypeDefXmlImpl. This one is
     * declared inside GenSPTransTypeDefXmlImpl.
     */
    public  GenSPTransTypeDefXmlImpl.GenSPTypeNameXmlImpl createGenSPTransTypeDefXmlImplGenSPTypeNameXmlImpl() {
        return new GenSPTransTypeDefXmlImpl.GenSPTypeNameXmlImpl();
    }

    /**
     * Declared two levels deep, inside the class built by
     * createGenSPDesignXmlImplGenSPHierConnectionsXmlImpl, which is itself inside
     * GenSPDesignXmlImpl. None of these factories connects the objects; the caller links inner to
     * outer.
     */
    public  GenSPDesignXmlImpl.GenSPHierConnectionsXmlImpl.GenSPHierConnectionXmlImpl createGenSPDesignXmlImplGenSPHierConnectionsXmlImplGenSPHierConnectionXmlImpl() {
        return new GenSPDesignXmlImpl.GenSPHierConnectionsXmlImpl.GenSPHierConnectionXmlImpl();
    }
    
    /**
     * A top-level class, separate from the similarly named GenSPPortWireTypeXmlImpl built by
     * createGenSPPortWireTypeXmlImpl.
     */
    public  GenSPAbstractorPortWireTypeXmlImpl createGenSPAbstractorPortWireTypeXmlImpl() {
        return new GenSPAbstractorPortWireTypeXmlImpl();
    }

    /**
     * Four levels of static nesting under GenSPExecutableImageXmlImpl. The simple name
     * GenSPReplaceDefaultFlagsXmlImpl also appears under GenSPFileBuilderTypeXmlImpl and
     * GenSPFileXmlImpl.GenSPBuildCommandXmlImpl, and each of those has its own factory further
     * down.
     */
    public  GenSPExecutableImageXmlImpl.GenSPLanguageToolsXmlImpl.GenSPFileBuilderXmlImpl.GenSPReplaceDefaultFlagsXmlImpl createGenSPExecutableImageXmlImplGenSPLanguageToolsXmlImplGenSPFileBuilderXmlImplGenSPReplaceDefaultFlagsXmlImpl() {
        return new GenSPExecutableImageXmlImpl.GenSPLanguageToolsXmlImpl.GenSPFileBuilderXmlImpl.GenSPReplaceDefaultFlagsXmlImpl();
    }

    /**
     * On-slave part of the wire branch of an abstraction definition port. GenSPWireXmlImpl also
     * holds on-master, on-system and qualifier classes. The transactional branch has its own
     * same-named classes, which are different types with different factories.
     */
    public  GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPWireXmlImpl.GenSPOnSlaveXmlImpl createGenSPAbstractionDefinitionXmlImplGenSPPortsXmlImplGenSPPortXmlImplGenSPWireXmlImplGenSPOnSlaveXmlImpl() {
        return new GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPWireXmlImpl.GenSPOnSlaveXmlImpl();
    }

    /**
     * GenSPBankedBlockTypeXmlImpl is the outer class for the register, reset, mask, value, range,
     * width and size factories in this file. Those nested objects are created independently of any
     * block instance.
     */
    public  GenSPBankedBlockTypeXmlImpl createGenSPBankedBlockTypeXmlImpl() {
        return new GenSPBankedBlockTypeXmlImpl();
    }

    /**
     * One of three GenSPNameXmlImpl classes; the others are under GenSPFileXmlImpl and under the
     * linker command file. Separately, an element called name is registered as a String scoped to
     * GenSPGroupSelectorXmlImpl.
     */
    public  GenSPExecutableImageXmlImpl.GenSPNameXmlImpl createGenSPExecutableImageXmlImplGenSPNameXmlImpl() {
        return new GenSPExecutableImageXmlImpl.GenSPNameXmlImpl();
    }

    /**
     * The view type declares nested GenSPWhiteboxElementRefsXmlImpl and GenSPLanguageXmlImpl
     * classes with their own factories. GenSPAbstractorViewTypeXmlImpl has its own
     * GenSPLanguageXmlImpl, so the two language objects are different types.
     */
    public  GenSPViewTypeXmlImpl createGenSPViewTypeXmlImpl() {
        return new GenSPViewTypeXmlImpl();
    }

    /**
     * Qualifier for the transactional branch of an abstraction definition port. The wire branch's
     * qualifier is a separate nested class made by the matching
     * ...GenSPWireXmlImplGenSPQualifierXmlImpl factory.
     */
    public  GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPTransactionalXmlImpl.GenSPQualifierXmlImpl createGenSPAbstractionDefinitionXmlImplGenSPPortsXmlImplGenSPPortXmlImplGenSPTransactionalXmlImplGenSPQualifierXmlImpl() {
        return new GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPTransactionalXmlImpl.GenSPQualifierXmlImpl();
    }

    /**
     * One address space, declared inside the container class that createGenSPAddressSpacesXmlImpl
     * builds. It is returned unattached.
     */
    public  GenSPAddressSpacesXmlImpl.GenSPAddressSpaceXmlImpl createGenSPAddressSpacesXmlImplGenSPAddressSpaceXmlImpl() {
        return new GenSPAddressSpacesXmlImpl.GenSPAddressSpaceXmlImpl();
    }

    public  GenSPFieldTypeXmlImpl.GenSPBitWidthXmlImpl createGenSPFieldTypeXmlImplGenSPBitWidthXmlImpl() {
        return new GenSPFieldTypeXmlImpl.GenSPBitWidthXmlImpl();
    }

    /**
     * Reset sits two levels under the banked block, and its mask and value classes have their own
     * factories. That value class is distinct from GenSPNameValuePairTypeXmlImpl.GenSPValueXmlImpl
     * despite the shared simple name.
     */
    public  GenSPBankedBlockTypeXmlImpl.GenSPRegisterXmlImpl.GenSPResetXmlImpl createGenSPBankedBlockTypeXmlImplGenSPRegisterXmlImplGenSPResetXmlImpl() {
        return new GenSPBankedBlockTypeXmlImpl.GenSPRegisterXmlImpl.GenSPResetXmlImpl();
    }

    public  GenSPWhiteboxElementTypeXmlImpl createGenSPWhiteboxElementTypeXmlImpl() {
        return new GenSPWhiteboxElementTypeXmlImpl();
    }

    public  GenSPFileXmlImpl.GenSPNameXmlImpl createGenSPFileXmlImplGenSPNameXmlImpl() {
        return new GenSPFileXmlImpl.GenSPNameXmlImpl();
    }

    /**
     * Content type of the global addressSpaceRef element: build it here, then pass it to
     * createAddressSpaceRef to give it that element name. It is not the
     * GenSPAddressSpaceRefXmlImpl nested under a bus interface master.
     */
    public  GenSPAddrSpaceRefTypeXmlImpl createGenSPAddrSpaceRefTypeXmlImpl() {
        return new GenSPAddrSpaceRefTypeXmlImpl();
    }

    public  GenSPWireTypeDefsXmlImpl createGenSPWireTypeDefsXmlImpl() {
        return new GenSPWireTypeDefsXmlImpl();
    }

    /**
     * Top-level base address class. It is distinct from the base address nested in a master's
     * address space reference, built further down.
     */
    public  GenSPBaseAddressXmlImpl createGenSPBaseAddressXmlImpl() {
        return new GenSPBaseAddressXmlImpl();
    }

    public  GenSPMonitorInterconnectionXmlImpl createGenSPMonitorInterconnectionXmlImpl() {
        return new GenSPMonitorInterconnectionXmlImpl();
    }

    public  GenSPPortWireTypeXmlImpl createGenSPPortWireTypeXmlImpl() {
        return new GenSPPortWireTypeXmlImpl();
    }

    /**
     * Both the external and internal port reference classes are static nested in
     * GenSPAdHocConnectionXmlImpl, and each has its own factory.
     */
    public  GenSPAdHocConnectionXmlImpl.GenSPExternalPortReferenceXmlImpl createGenSPAdHocConnectionXmlImplGenSPExternalPortReferenceXmlImpl() {
        return new GenSPAdHocConnectionXmlImpl.GenSPExternalPortReferenceXmlImpl();
    }

    /**
     * Content type of the global busInterface element; createBusInterface wraps it. Its nested
     * classes (system, master, slave, monitor, the mirrored variants, port maps and bit steering)
     * each get a separate factory here.
     */
    public  GenSPBusInterfaceTypeXmlImpl createGenSPBusInterfaceTypeXmlImpl() {
        return new GenSPBusInterfaceTypeXmlImpl();
    }

    public  GenSPConfigurableElementValuesXmlImpl createGenSPConfigurableElementValuesXmlImpl() {
        return new GenSPConfigurableElementValuesXmlImpl();
    }

    /**
     * The executable image file builder's command class. Classes with the simple name
     * GenSPCommandXmlImpl also exist under GenSPFileBuilderTypeXmlImpl and
     * GenSPFileXmlImpl.GenSPBuildCommandXmlImpl; these are separate types.
     */
    public  GenSPExecutableImageXmlImpl.GenSPLanguageToolsXmlImpl.GenSPFileBuilderXmlImpl.GenSPCommandXmlImpl createGenSPExecutableImageXmlImplGenSPLanguageToolsXmlImplGenSPFileBuilderXmlImplGenSPCommandXmlImpl() {
        return new GenSPExecutableImageXmlImpl.GenSPLanguageToolsXmlImpl.GenSPFileBuilderXmlImpl.GenSPCommandXmlImpl();
    }

    /**
     * A constraint set's vector. Its left and right bounds come from the
     * ...GenSPConstraintSetXmlImplGenSPVectorXmlImplGenSPLeftXmlImpl and ...RightXmlImpl
     * factories, not from the top-level GenSPVectorXmlImpl ones.
     */
    public  GenSPConstraintSetXmlImpl.GenSPVectorXmlImpl createGenSPConstraintSetXmlImplGenSPVectorXmlImpl() {
        return new GenSPConstraintSetXmlImpl.GenSPVectorXmlImpl();
    }

    public  GenSPBusInterfaceTypeXmlImpl.GenSPSystemXmlImpl createGenSPBusInterfaceTypeXmlImplGenSPSystemXmlImpl() {
        return new GenSPBusInterfaceTypeXmlImpl.GenSPSystemXmlImpl();
    }

    public  GenSPVendorExtensionsXmlImpl createGenSPVendorExtensionsXmlImpl() {
        return new GenSPVendorExtensionsXmlImpl();
    }

    /**
     * Generator chain. Its chainGroup values are Strings wrapped with this class as scope by
     * createGenSPGeneratorChainXmlImplChainGroup, and its selector is a nested class with its own
     * factory.
     */
    public  GenSPGeneratorChainXmlImpl createGenSPGeneratorChainXmlImpl() {
        return new GenSPGeneratorChainXmlImpl();
    }

    /**
     * Choices container. Each choice, and each enumeration inside a choice, comes from its own
     * nested-class factory.
     */
    public  GenSPChoicesXmlImpl createGenSPChoicesXmlImpl() {
        return new GenSPChoicesXmlImpl();
    }

    /**
     * Vector of a bus interface logical port, four levels deep. The abstractor bus interface has a
     * parallel chain of nested classes with the same simple names and its own factories.
     */
    public  GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl.GenSPVectorXmlImpl createGenSPBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImplGenSPLogicalPortXmlImplGenSPVectorXmlImpl() {
        return new GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl.GenSPVectorXmlImpl();
    }

    /**
     * Type name nested in the wire type definition. The viewNameRef of that definition is instead
     * a plain String, wrapped by createGenSPWireTypeDefXmlImplViewNameRef.
     */
    public  GenSPWireTypeDefXmlImpl.GenSPTypeNameXmlImpl createGenSPWireTypeDefXmlImplGenSPTypeNameXmlImpl() {
        return new GenSPWireTypeDefXmlImpl.GenSPTypeNameXmlImpl();
    }

    /**
     * Ports container of an abstraction definition. The single port and its wire and transactional
     * branches are nested further in and built by the factories whose names extend this one.
     */
    public  GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl createGenSPAbstractionDefinitionXmlImplGenSPPortsXmlImpl() {
        return new GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl();
    }

    /**
     * Content type of the global driver element that createDriver wraps.
     */
    public  GenSPDriverTypeXmlImpl createGenSPDriverTypeXmlImpl() {
        return new GenSPDriverTypeXmlImpl();
    }

    /**
     * Nested access class of the transactional port type. The global access element instead
     * carries an AccessType value through createAccess, which is a different type.
     */
    public  GenSPPortTransactionalTypeXmlImpl.GenSPAccessXmlImpl createGenSPPortTransactionalTypeXmlImplGenSPAccessXmlImpl() {
        return new GenSPPortTransactionalTypeXmlImpl.GenSPAccessXmlImpl();
    }

    /**
     * Base addresses of a mirrored slave; its range and remap address classes have their own
     * factories.
     */
    public  GenSPBusInterfaceTypeXmlImpl.GenSPMirroredSlaveXmlImpl.GenSPBaseAddressesXmlImpl createGenSPBusInterfaceTypeXmlImplGenSPMirroredSlaveXmlImplGenSPBaseAddressesXmlImpl() {
        return new GenSPBusInterfaceTypeXmlImpl.GenSPMirroredSlaveXmlImpl.GenSPBaseAddressesXmlImpl();
    }

    /**
     * Left bound of the abstractor logical port vector, five levels deep. The matching
     * ...GenSPRightXmlImpl factory builds the other bound.
     */
    public  GenSPAbstractorBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl.GenSPVectorXmlImpl.GenSPLeftXmlImpl createGenSPAbstractorBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImplGenSPLogicalPortXmlImplGenSPVectorXmlImplGenSPLeftXmlImpl() {
        return new GenSPAbstractorBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl.GenSPVectorXmlImpl.GenSPLeftXmlImpl();
    }

    public  GenSPAdHocConnectionXmlImpl.GenSPInternalPortReferenceXmlImpl createGenSPAdHocConnectionXmlImplGenSPInternalPortReferenceXmlImpl() {
        return new GenSPAdHocConnectionXmlImpl.GenSPInternalPortReferenceXmlImpl();
    }

    /**
     * Range of a banked block. A separate GenSPRangeXmlImpl lives under the mirrored slave's base
     * addresses.
     */
    public  GenSPBankedBlockTypeXmlImpl.GenSPRangeXmlImpl createGenSPBankedBlockTypeXmlImplGenSPRangeXmlImpl() {
        return new GenSPBankedBlockTypeXmlImpl.GenSPRangeXmlImpl();
    }

    public  GenSPAbstractorViewTypeXmlImpl.GenSPLanguageXmlImpl createGenSPAbstractorViewTypeXmlImplGenSPLanguageXmlImpl() {
        return new GenSPAbstractorViewTypeXmlImpl.GenSPLanguageXmlImpl();
    }

    /**
     * Abstractor bus interface. Its port maps, port map, logical and physical port classes mirror
     * the names under GenSPBusInterfaceTypeXmlImpl but are distinct nested types.
     */
    public  GenSPAbstractorBusInterfaceTypeXmlImpl createGenSPAbstractorBusInterfaceTypeXmlImpl() {
        return new GenSPAbstractorBusInterfaceTypeXmlImpl();
    }

    public  GenSPFileXmlImpl.GenSPIsIncludeFileXmlImpl createGenSPFileXmlImplGenSPIsIncludeFileXmlImpl() {
        return new GenSPFileXmlImpl.GenSPIsIncludeFileXmlImpl();
    }

    public  GenSPComponentInstanceXmlImpl createGenSPComponentInstanceXmlImpl() {
        return new GenSPComponentInstanceXmlImpl();
    }

    public  GenSPFileXmlImpl.GenSPBuildCommandXmlImpl.GenSPCommandXmlImpl createGenSPFileXmlImplGenSPBuildCommandXmlImplGenSPCommandXmlImpl() {
        return new GenSPFileXmlImpl.GenSPBuildCommandXmlImpl.GenSPCommandXmlImpl();
    }

    /**
     * Ports of a model type. GenSPAbstractorModelTypeXmlImpl and GenSPAbstractionDefinitionXmlImpl
     * each declare their own GenSPPortsXmlImpl.
     */
    public  GenSPModelTypeXmlImpl.GenSPPortsXmlImpl createGenSPModelTypeXmlImplGenSPPortsXmlImpl() {
        return new GenSPModelTypeXmlImpl.GenSPPortsXmlImpl();
    }

    /**
     * Top-level vector, whose left and right classes come from
     * createGenSPVectorXmlImplGenSPLeftXmlImpl and createGenSPVectorXmlImplGenSPRightXmlImpl. The
     * constraint set, bus interface and abstractor bus interface vectors are separate classes.
     */
    public  GenSPVectorXmlImpl createGenSPVectorXmlImpl() {
        return new GenSPVectorXmlImpl();
    }

    public  GenSPFileSetTypeXmlImpl.GenSPFunctionXmlImpl.GenSPDisabledXmlImpl createGenSPFileSetTypeXmlImplGenSPFunctionXmlImplGenSPDisabledXmlImpl() {
        return new GenSPFileSetTypeXmlImpl.GenSPFunctionXmlImpl.GenSPDisabledXmlImpl();
    }

    /**
     * Bus interface master. Its address space reference, and that reference's base address, are
     * nested classes with their own factories.
     */
    public  GenSPBusInterfaceTypeXmlImpl.GenSPMasterXmlImpl createGenSPBusInterfaceTypeXmlImplGenSPMasterXmlImpl() {
        return new GenSPBusInterfaceTypeXmlImpl.GenSPMasterXmlImpl();
    }

    public  GenSPLibraryRefTypeXmlImpl createGenSPLibraryRefTypeXmlImpl() {
        return new GenSPLibraryRefTypeXmlImpl();
    }

    /**
     * Value nested in a name-value pair. The pair itself comes from
     * createGenSPNameValuePairTypeXmlImpl and is what createParameter wraps.
     */
    public  GenSPNameValuePairTypeXmlImpl.GenSPValueXmlImpl createGenSPNameValuePairTypeXmlImplGenSPValueXmlImpl() {
        return new GenSPNameValuePairTypeXmlImpl.GenSPValueXmlImpl();
    }

    public  GenSPBankedBlockTypeXmlImpl.GenSPRegisterXmlImpl.GenSPResetXmlImpl.GenSPMaskXmlImpl createGenSPBankedBlockTypeXmlImplGenSPRegisterXmlImplGenSPResetXmlImplGenSPMaskXmlImpl() {
        return new GenSPBankedBlockTypeXmlImpl.GenSPRegisterXmlImpl.GenSPResetXmlImpl.GenSPMaskXmlImpl();
    }

    public  GenSPBankedBlockTypeXmlImpl.GenSPRegisterXmlImpl.GenSPResetXmlImpl.GenSPValueXmlImpl createGenSPBankedBlockTypeXmlImplGenSPRegisterXmlImplGenSPResetXmlImplGenSPValueXmlImpl() {
        return new GenSPBankedBlockTypeXmlImpl.GenSPRegisterXmlImpl.GenSPResetXmlImpl.GenSPValueXmlImpl();
    }

    /**
     * Transactional branch of an abstraction definition port. Its qualifier and its on-master,
     * on-slave and on-system classes come from the factories whose names extend this one.
     */
    public  GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPTransactionalXmlImpl createGenSPAbstractionDefinitionXmlImplGenSPPortsXmlImplGenSPPortXmlImplGenSPTransactionalXmlImpl() {
        return new GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPTransactionalXmlImpl();
    }

    public  GenSPSubspaceRefTypeXmlImpl createGenSPSubspaceRefTypeXmlImpl() {
        return new GenSPSubspaceRefTypeXmlImpl();
    }

    /**
     * Clock period of a clock driver type. Pulse offset, pulse value and pulse duration are
     * sibling nested classes with their own factories.
     */
    public  GenSPClockDriverTypeXmlImpl.GenSPClockPeriodXmlImpl createGenSPClockDriverTypeXmlImplGenSPClockPeriodXmlImpl() {
        return new GenSPClockDriverTypeXmlImpl.GenSPClockPeriodXmlImpl();
    }

    public  GenSPLoadConstraintXmlImpl createGenSPLoadConstraintXmlImpl() {
        return new GenSPLoadConstraintXmlImpl();
    }

    /**
     * GenSPGeneratorXmlImpl is a separate top-level class from GenSPGeneratorTypeXmlImpl, which
     * has its own factory further down.
     */
    public  GenSPGeneratorXmlImpl createGenSPGeneratorXmlImpl() {
        return new GenSPGeneratorXmlImpl();
    }

    /**
     * Address space reference nested under the bus interface master. It is not the top-level
     * GenSPAddrSpaceRefTypeXmlImpl that createAddressSpaceRef takes.
     */
    public  GenSPBusInterfaceTypeXmlImpl.GenSPMasterXmlImpl.GenSPAddressSpaceRefXmlImpl createGenSPBusInterfaceTypeXmlImplGenSPMasterXmlImplGenSPAddressSpaceRefXmlImpl() {
        return new GenSPBusInterfaceTypeXmlImpl.GenSPMasterXmlImpl.GenSPAddressSpaceRefXmlImpl();
    }

    public  GenSPBankedBlockTypeXmlImpl.GenSPWidthXmlImpl createGenSPBankedBlockTypeXmlImplGenSPWidthXmlImpl() {
        return new GenSPBankedBlockTypeXmlImpl.GenSPWidthXmlImpl();
    }

    /**
     * Remap port, nested two levels under the remap states container. Its enclosing state comes
     * from createGenSPRemapStatesXmlImplGenSPRemapStateXmlImpl.
     */
    public  GenSPRemapStatesXmlImpl.GenSPRemapStateXmlImpl.GenSPRemapPortXmlImpl createGenSPRemapStatesXmlImplGenSPRemapStateXmlImplGenSPRemapPortXmlImpl() {
        return new GenSPRemapStatesXmlImpl.GenSPRemapStateXmlImpl.GenSPRemapPortXmlImpl();
    }

    /**
     * Cell specification; its cell function and cell class are nested classes built by their own
     * factories.
     */
    public  GenSPCellSpecificationXmlImpl createGenSPCellSpecificationXmlImpl() {
        return new GenSPCellSpecificationXmlImpl();
    }

    public  GenSPExecutableImageXmlImpl.GenSPLanguageToolsXmlImpl.GenSPFileBuilderXmlImpl.GenSPFlagsXmlImpl createGenSPExecutableImageXmlImplGenSPLanguageToolsXmlImplGenSPFileBuilderXmlImplGenSPFlagsXmlImpl() {
        return new GenSPExecutableImageXmlImpl.GenSPLanguageToolsXmlImpl.GenSPFileBuilderXmlImpl.GenSPFlagsXmlImpl();
    }

    /**
     * File content class. exportedName, fileType and userFileType are String elements declared
     * with this class as scope, so inside a file those names bind to the scoped methods near the
     * end.
     */
    public  GenSPFileXmlImpl createGenSPFileXmlImpl() {
        return new GenSPFileXmlImpl();
    }

    public  GenSPTransTypeDefXmlImpl createGenSPTransTypeDefXmlImpl() {
        return new GenSPTransTypeDefXmlImpl();
    }

    /**
     * A file set function. Its disabled, source file and argument classes are nested, and their
     * factories extend this name.
     */
    public  GenSPFileSetTypeXmlImpl.GenSPFunctionXmlImpl createGenSPFileSetTypeXmlImplGenSPFunctionXmlImpl() {
        return new GenSPFileSetTypeXmlImpl.GenSPFunctionXmlImpl();
    }

    /**
     * Single-shot value. Offset and duration are sibling nested classes under
     * GenSPSingleShotDriverXmlImpl.
     */
    public  GenSPSingleShotDriverXmlImpl.GenSPSingleShotValueXmlImpl createGenSPSingleShotDriverXmlImplGenSPSingleShotValueXmlImpl() {
        return new GenSPSingleShotDriverXmlImpl.GenSPSingleShotValueXmlImpl();
    }

    public  GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl createGenSPBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImplGenSPLogicalPortXmlImpl() {
        return new GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl();
    }

    public  GenSPSingleShotDriverXmlImpl.GenSPSingleShotOffsetXmlImpl createGenSPSingleShotDriverXmlImplGenSPSingleShotOffsetXmlImpl() {
        return new GenSPSingleShotDriverXmlImpl.GenSPSingleShotOffsetXmlImpl();
    }

    public  GenSPPortDeclarationTypeXmlImpl createGenSPPortDeclarationTypeXmlImpl() {
        return new GenSPPortDeclarationTypeXmlImpl();
    }

    /**
     * Name-value pair, the exact type that createParameter accepts for the global parameter
     * element.
     */
    public  GenSPNameValuePairTypeXmlImpl createGenSPNameValuePairTypeXmlImpl() {
        return new GenSPNameValuePairTypeXmlImpl();
    }

    public  GenSPComponentGeneratorXmlImpl createGenSPComponentGeneratorXmlImpl() {
        return new GenSPComponentGeneratorXmlImpl();
    }

    public  GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPTransactionalXmlImpl.GenSPOnSlaveXmlImpl createGenSPAbstractionDefinitionXmlImplGenSPPortsXmlImplGenSPPortXmlImplGenSPTransactionalXmlImplGenSPOnSlaveXmlImpl() {
        return new GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPTransactionalXmlImpl.GenSPOnSlaveXmlImpl();
    }

    /**
     * Content type of the global bank element that createBank wraps.
     */
    public  GenSPAddressBankTypeXmlImpl createGenSPAddressBankTypeXmlImpl() {
        return new GenSPAddressBankTypeXmlImpl();
    }

    /**
     * Content type of the global abstractorGenerator element that createAbstractorGenerator wraps.
     * Its group element is a String scoped to this class through
     * createGenSPInstanceGeneratorTypeXmlImplGroup.
     */
    public  GenSPInstanceGeneratorTypeXmlImpl createGenSPInstanceGeneratorTypeXmlImpl() {
        return new GenSPInstanceGeneratorTypeXmlImpl();
    }

    public  GenSPBankedBankTypeXmlImpl createGenSPBankedBankTypeXmlImpl() {
        return new GenSPBankedBankTypeXmlImpl();
    }

    public  GenSPChoicesXmlImpl.GenSPChoiceXmlImpl createGenSPChoicesXmlImplGenSPChoiceXmlImpl() {
        return new GenSPChoicesXmlImpl.GenSPChoiceXmlImpl();
    }

    /**
     * Channels container. busInterfaceRef Strings are scoped to the nested GenSPChannelXmlImpl,
     * not to this outer class.
     */
    public  GenSPChannelsXmlImpl createGenSPChannelsXmlImpl() {
        return new GenSPChannelsXmlImpl();
    }

    /**
     * Clock driver type, the outer class of the period and pulse classes. GenSPClockDriverXmlImpl
     * and GenSPOtherClockDriverXmlImpl are separate top-level classes.
     */
    public  GenSPClockDriverTypeXmlImpl createGenSPClockDriverTypeXmlImpl() {
        return new GenSPClockDriverTypeXmlImpl();
    }

    public  GenSPAdHocConnectionXmlImpl createGenSPAdHocConnectionXmlImpl() {
        return new GenSPAdHocConnectionXmlImpl();
    }

    public  GenSPConstraintSetsXmlImpl createGenSPConstraintSetsXmlImpl() {
        return new GenSPConstraintSetsXmlImpl();
    }

    public  GenSPOtherClockDriverXmlImpl createGenSPOtherClockDriverXmlImpl() {
        return new GenSPOtherClockDriverXmlImpl();
    }

    public  GenSPBusInterfaceTypeXmlImpl.GenSPMirroredSlaveXmlImpl.GenSPBaseAddressesXmlImpl.GenSPRangeXmlImpl createGenSPBusInterfaceTypeXmlImplGenSPMirroredSlaveXmlImplGenSPBaseAddressesXmlImplGenSPRangeXmlImpl() {
        return new GenSPBusInterfaceTypeXmlImpl.GenSPMirroredSlaveXmlImpl.GenSPBaseAddressesXmlImpl.GenSPRangeXmlImpl();
    }

    public  GenSPFileXmlImpl.GenSPLogicalNameXmlImpl createGenSPFileXmlImplGenSPLogicalNameXmlImpl() {
        return new GenSPFileXmlImpl.GenSPLogicalNameXmlImpl();
    }

    /**
     * Content type of the global model element that createModel wraps.
     */
    public  GenSPModelTypeXmlImpl createGenSPModelTypeXmlImpl() {
        return new GenSPModelTypeXmlImpl();
    }

    public  GenSPServiceTypeXmlImpl.GenSPTypeNameXmlImpl createGenSPServiceTypeXmlImplGenSPTypeNameXmlImpl() {
        return new GenSPServiceTypeXmlImpl.GenSPTypeNameXmlImpl();
    }

    public  GenSPConfigurableElementValueXmlImpl createGenSPConfigurableElementValueXmlImpl() {
        return new GenSPConfigurableElementValueXmlImpl();
    }

    public  GenSPRequiresDriverXmlImpl createGenSPRequiresDriverXmlImpl() {
        return new GenSPRequiresDriverXmlImpl();
    }

    /**
     * Linker command file; its name, command line switch and enable classes are nested, each with
     * its own factory.
     */
    public  GenSPExecutableImageXmlImpl.GenSPLanguageToolsXmlImpl.GenSPLinkerCommandFileXmlImpl createGenSPExecutableImageXmlImplGenSPLanguageToolsXmlImplGenSPLinkerCommandFileXmlImpl() {
        return new GenSPExecutableImageXmlImpl.GenSPLanguageToolsXmlImpl.GenSPLinkerCommandFileXmlImpl();
    }

    /**
     * Design configuration. The interconnection, generator chain and view configuration classes
     * are nested, and their factories extend this name.
     */
    public  GenSPDesignConfigurationXmlImpl createGenSPDesignConfigurationXmlImpl() {
        return new GenSPDesignConfigurationXmlImpl();
    }

    public  GenSPFieldTypeXmlImpl createGenSPFieldTypeXmlImpl() {
        return new GenSPFieldTypeXmlImpl();
    }

    public  GenSPNameValueTypeTypeXmlImpl createGenSPNameValueTypeTypeXmlImpl() {
        return new GenSPNameValueTypeTypeXmlImpl();
    }

    public  GenSPComponentInstancesXmlImpl createGenSPComponentInstancesXmlImpl() {
        return new GenSPComponentInstancesXmlImpl();
    }

    /**
     * A single abstraction definition port, one level beneath the ports container class.
     */
    public  GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl createGenSPAbstractionDefinitionXmlImplGenSPPortsXmlImplGenSPPortXmlImpl() {
        return new GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl();
    }

    public  GenSPFieldTypeXmlImpl.GenSPValuesXmlImpl createGenSPFieldTypeXmlImplGenSPValuesXmlImpl() {
        return new GenSPFieldTypeXmlImpl.GenSPValuesXmlImpl();
    }

    /**
     * Base address nested in a master's address space reference, distinct from the top-level
     * GenSPBaseAddressXmlImpl.
     */
    public  GenSPBusInterfaceTypeXmlImpl.GenSPMasterXmlImpl.GenSPAddressSpaceRefXmlImpl.GenSPBaseAddressXmlImpl createGenSPBusInterfaceTypeXmlImplGenSPMasterXmlImplGenSPAddressSpaceRefXmlImplGenSPBaseAddressXmlImpl() {
        return new GenSPBusInterfaceTypeXmlImpl.GenSPMasterXmlImpl.GenSPAddressSpaceRefXmlImpl.GenSPBaseAddressXmlImpl();
    }

    public  GenSPModelTypeXmlImpl.GenSPViewsXmlImpl createGenSPModelTypeXmlImplGenSPViewsXmlImpl() {
        return new GenSPModelTypeXmlImpl.GenSPViewsXmlImpl();
    }

    /**
     * Register of a banked block; its reset and size classes are nested one level further in.
     */
    public  GenSPBankedBlockTypeXmlImpl.GenSPRegisterXmlImpl createGenSPBankedBlockTypeXmlImplGenSPRegisterXmlImpl() {
        return new GenSPBankedBlockTypeXmlImpl.GenSPRegisterXmlImpl();
    }

    public  GenSPPortTransactionalTypeXmlImpl.GenSPConnectionXmlImpl createGenSPPortTransactionalTypeXmlImplGenSPConnectionXmlImpl() {
        return new GenSPPortTransactionalTypeXmlImpl.GenSPConnectionXmlImpl();
    }

    public  GenSPConstraintSetXmlImpl.GenSPVectorXmlImpl.GenSPRightXmlImpl createGenSPConstraintSetXmlImplGenSPVectorXmlImplGenSPRightXmlImpl() {
        return new GenSPConstraintSetXmlImpl.GenSPVectorXmlImpl.GenSPRightXmlImpl();
    }

    public  GenSPDesignConfigurationXmlImpl.GenSPInterconnectionConfigurationXmlImpl createGenSPDesignConfigurationXmlImplGenSPInterconnectionConfigurationXmlImpl() {
        return new GenSPDesignConfigurationXmlImpl.GenSPInterconnectionConfigurationXmlImpl();
    }

    public  GenSPDefaultValueXmlImpl createGenSPDefaultValueXmlImpl() {
        return new GenSPDefaultValueXmlImpl();
    }

    public  GenSPInterconnectionXmlImpl createGenSPInterconnectionXmlImpl() {
        return new GenSPInterconnectionXmlImpl();
    }

    /**
     * Channel. createGenSPChannelsXmlImplGenSPChannelXmlImplBusInterfaceRef wraps a String as
     * busInterfaceRef with this class as scope.
     */
    public  GenSPChannelsXmlImpl.GenSPChannelXmlImpl createGenSPChannelsXmlImplGenSPChannelXmlImpl() {
        return new GenSPChannelsXmlImpl.GenSPChannelXmlImpl();
    }
    /**
     * Content type of the global fileSet element that createFileSet wraps. Inside it, group binds
     * to the declaration scoped to this class rather than the global group.
     */
    public  GenSPFileSetTypeXmlImpl createGenSPFileSetTypeXmlImpl() {
        return new GenSPFileSetTypeXmlImpl();
    }

    /**
     * Content type of the global abstractor element that createAbstractor wraps. Its mode and
     * interfaces classes are nested.
     */
    public  GenSPAbstractorTypeXmlImpl createGenSPAbstractorTypeXmlImpl() {
        return new GenSPAbstractorTypeXmlImpl();
    }

    public  GenSPServiceTypeDefXmlImpl.GenSPParametersXmlImpl createGenSPServiceTypeDefXmlImplGenSPParametersXmlImpl() {
        return new GenSPServiceTypeDefXmlImpl.GenSPParametersXmlImpl();
    }

    public  GenSPDesignXmlImpl.GenSPHierConnectionsXmlImpl createGenSPDesignXmlImplGenSPHierConnectionsXmlImpl() {
        return new GenSPDesignXmlImpl.GenSPHierConnectionsXmlImpl();
    }

    /**
     * Wire type definition, the scope class for the viewNameRef declaration.
     */
    public  GenSPWireTypeDefXmlImpl createGenSPWireTypeDefXmlImpl() {
        return new GenSPWireTypeDefXmlImpl();
    }

    public  GenSPVectorXmlImpl.GenSPRightXmlImpl createGenSPVectorXmlImplGenSPRightXmlImpl() {
        return new GenSPVectorXmlImpl.GenSPRightXmlImpl();
    }

    /**
     * Bus definition. Its system group names container is nested, and each name inside that
     * container is a String scoped to it.
     */
    public  GenSPBusDefinitionXmlImpl createGenSPBusDefinitionXmlImpl() {
        return new GenSPBusDefinitionXmlImpl();
    }

    public  GenSPRemapStatesXmlImpl.GenSPRemapStateXmlImpl createGenSPRemapStatesXmlImplGenSPRemapStateXmlImpl() {
        return new GenSPRemapStatesXmlImpl.GenSPRemapStateXmlImpl();
    }

    public  GenSPFileSetsXmlImpl createGenSPFileSetsXmlImpl() {
        return new GenSPFileSetsXmlImpl();
    }

    public  GenSPClockDriverTypeXmlImpl.GenSPClockPulseOffsetXmlImpl createGenSPClockDriverTypeXmlImplGenSPClockPulseOffsetXmlImpl() {
        return new GenSPClockDriverTypeXmlImpl.GenSPClockPulseOffsetXmlImpl();
    }

    public  GenSPAbstractionDefPortConstraintsTypeXmlImpl createGenSPAbstractionDefPortConstraintsTypeXmlImpl() {
        return new GenSPAbstractionDefPortConstraintsTypeXmlImpl();
    }

    public  GenSPAbstractorModelTypeXmlImpl.GenSPViewsXmlImpl createGenSPAbstractorModelTypeXmlImplGenSPViewsXmlImpl() {
        return new GenSPAbstractorModelTypeXmlImpl.GenSPViewsXmlImpl();
    }

    /**
     * File builder of the executable image's language tools. The command, flags and
     * replace-default-flags classes beneath it are separate from the same-named ones under
     * GenSPFileBuilderTypeXmlImpl.
     */
    public  GenSPExecutableImageXmlImpl.GenSPLanguageToolsXmlImpl.GenSPFileBuilderXmlImpl createGenSPExecutableImageXmlImplGenSPLanguageToolsXmlImplGenSPFileBuilderXmlImpl() {
        return new GenSPExecutableImageXmlImpl.GenSPLanguageToolsXmlImpl.GenSPFileBuilderXmlImpl();
    }

    public  GenSPMemoryMapsXmlImpl createGenSPMemoryMapsXmlImpl() {
        return new GenSPMemoryMapsXmlImpl();
    }

    /**
     * Scope class for systemGroupName; see
     * createGenSPBusDefinitionXmlImplGenSPSystemGroupNamesXmlImplSystemGroupName.
     */
    public  GenSPBusDefinitionXmlImpl.GenSPSystemGroupNamesXmlImpl createGenSPBusDefinitionXmlImplGenSPSystemGroupNamesXmlImpl() {
        return new GenSPBusDefinitionXmlImpl.GenSPSystemGroupNamesXmlImpl();
    }

    public  GenSPWhiteboxElementRefTypeXmlImpl createGenSPWhiteboxElementRefTypeXmlImpl() {
        return new GenSPWhiteboxElementRefTypeXmlImpl();
    }

    public  GenSPClockDriverTypeXmlImpl.GenSPClockPulseDurationXmlImpl createGenSPClockDriverTypeXmlImplGenSPClockPulseDurationXmlImpl() {
        return new GenSPClockDriverTypeXmlImpl.GenSPClockPulseDurationXmlImpl();
    }

    public  GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPWireXmlImpl.GenSPQualifierXmlImpl createGenSPAbstractionDefinitionXmlImplGenSPPortsXmlImplGenSPPortXmlImplGenSPWireXmlImplGenSPQualifierXmlImpl() {
        return new GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPWireXmlImpl.GenSPQualifierXmlImpl();
    }

    public  GenSPAbstractorModelTypeXmlImpl.GenSPPortsXmlImpl createGenSPAbstractorModelTypeXmlImplGenSPPortsXmlImpl() {
        return new GenSPAbstractorModelTypeXmlImpl.GenSPPortsXmlImpl();
    }

    public  GenSPAbstractorBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl.GenSPVectorXmlImpl.GenSPRightXmlImpl createGenSPAbstractorBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImplGenSPLogicalPortXmlImplGenSPVectorXmlImplGenSPRightXmlImpl() {
        return new GenSPAbstractorBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl.GenSPVectorXmlImpl.GenSPRightXmlImpl();
    }

    public  GenSPClockDriverXmlImpl createGenSPClockDriverXmlImpl() {
        return new GenSPClockDriverXmlImpl();
    }

    public  GenSPBusInterfaceTypeXmlImpl.GenSPMirroredMasterXmlImpl createGenSPBusInterfaceTypeXmlImplGenSPMirroredMasterXmlImpl() {
        return new GenSPBusInterfaceTypeXmlImpl.GenSPMirroredMasterXmlImpl();
    }

    public  GenSPChoicesXmlImpl.GenSPChoiceXmlImpl.GenSPEnumerationXmlImpl createGenSPChoicesXmlImplGenSPChoiceXmlImplGenSPEnumerationXmlImpl() {
        return new GenSPChoicesXmlImpl.GenSPChoiceXmlImpl.GenSPEnumerationXmlImpl();
    }

    /**
     * Executable image; its language tools, name and file set reference group classes are nested,
     * and their factories extend this name.
     */
    public  GenSPExecutableImageXmlImpl createGenSPExecutableImageXmlImpl() {
        return new GenSPExecutableImageXmlImpl();
    }

    /**
     * A single abstractor entry, nested three levels under the design configuration.
     */
    public  GenSPDesignConfigurationXmlImpl.GenSPInterconnectionConfigurationXmlImpl.GenSPAbstractorsXmlImpl.GenSPAbstractorXmlImpl createGenSPDesignConfigurationXmlImplGenSPInterconnectionConfigurationXmlImplGenSPAbstractorsXmlImplGenSPAbstractorXmlImpl() {
        return new GenSPDesignConfigurationXmlImpl.GenSPInterconnectionConfigurationXmlImpl.GenSPAbstractorsXmlImpl.GenSPAbstractorXmlImpl();
    }

    public  GenSPBusInterfaceTypeXmlImpl.GenSPMirroredSystemXmlImpl createGenSPBusInterfaceTypeXmlImplGenSPMirroredSystemXmlImpl() {
        return new GenSPBusInterfaceTypeXmlImpl.GenSPMirroredSystemXmlImpl();
    }

    public  GenSPComponentGeneratorsXmlImpl createGenSPComponentGeneratorsXmlImpl() {
        return new GenSPComponentGeneratorsXmlImpl();
    }

    public  GenSPMemoryRemapTypeXmlImpl createGenSPMemoryRemapTypeXmlImpl() {
        return new GenSPMemoryRemapTypeXmlImpl();
    }

    public  GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPWireXmlImpl.GenSPOnMasterXmlImpl createGenSPAbstractionDefinitionXmlImplGenSPPortsXmlImplGenSPPortXmlImplGenSPWireXmlImplGenSPOnMasterXmlImpl() {
        return new GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPWireXmlImpl.GenSPOnMasterXmlImpl();
    }

    public  GenSPExecutableImageXmlImpl.GenSPLanguageToolsXmlImpl.GenSPLinkerXmlImpl createGenSPExecutableImageXmlImplGenSPLanguageToolsXmlImplGenSPLinkerXmlImpl() {
        return new GenSPExecutableImageXmlImpl.GenSPLanguageToolsXmlImpl.GenSPLinkerXmlImpl();
    }

    /**
     * Port maps of a bus interface. Port map, logical port and physical port come from
     * longer-named factories; the abstractor bus interface has its own port maps class.
     */
    public  GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl createGenSPBusInterfaceTypeXmlImplGenSPPortMapsXmlImpl() {
        return new GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl();
    }

    public  GenSPExecutableImageXmlImpl.GenSPLanguageToolsXmlImpl.GenSPLinkerCommandFileXmlImpl.GenSPCommandLineSwitchXmlImpl createGenSPExecutableImageXmlImplGenSPLanguageToolsXmlImplGenSPLinkerCommandFileXmlImplGenSPCommandLineSwitchXmlImpl() {
        return new GenSPExecutableImageXmlImpl.GenSPLanguageToolsXmlImpl.GenSPLinkerCommandFileXmlImpl.GenSPCommandLineSwitchXmlImpl();
    }

    /**
     * Content type of the global component element that createComponent wraps. Its CPU and
     * whitebox element containers are nested classes.
     */
    public  GenSPComponentTypeXmlImpl createGenSPComponentTypeXmlImpl() {
        return new GenSPComponentTypeXmlImpl();
    }

    public  GenSPFileBuilderTypeXmlImpl createGenSPFileBuilderTypeXmlImpl() {
        return new GenSPFileBuilderTypeXmlImpl();
    }

    public  GenSPAbstractorBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl.GenSPVectorXmlImpl createGenSPAbstractorBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImplGenSPLogicalPortXmlImplGenSPVectorXmlImpl() {
        return new GenSPAbstractorBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl.GenSPVectorXmlImpl();
    }

    public  GenSPAbstractorBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl createGenSPAbstractorBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImplGenSPLogicalPortXmlImpl() {
        return new GenSPAbstractorBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl();
    }

    /**
     * Wire branch of an abstraction definition port, sibling of the transactional branch.
     */
    public  GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPWireXmlImpl createGenSPAbstractionDefinitionXmlImplGenSPPortsXmlImplGenSPPortXmlImplGenSPWireXmlImpl() {
        return new GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPWireXmlImpl();
    }

    public  GenSPFileSetTypeXmlImpl.GenSPFunctionXmlImpl.GenSPSourceFileXmlImpl.GenSPSourceNameXmlImpl createGenSPFileSetTypeXmlImplGenSPFunctionXmlImplGenSPSourceFileXmlImplGenSPSourceNameXmlImpl() {
        return new GenSPFileSetTypeXmlImpl.GenSPFunctionXmlImpl.GenSPSourceFileXmlImpl.GenSPSourceNameXmlImpl();
    }

    public  GenSPMemoryMapTypeXmlImpl createGenSPMemoryMapTypeXmlImpl() {
        return new GenSPMemoryMapTypeXmlImpl();
    }

    public  GenSPGeneratorChainXmlImpl.GenSPGeneratorChainSelectorXmlImpl createGenSPGeneratorChainXmlImplGenSPGeneratorChainSelectorXmlImpl() {
        return new GenSPGeneratorChainXmlImpl.GenSPGeneratorChainSelectorXmlImpl();
    }

    public  GenSPRemapStatesXmlImpl createGenSPRemapStatesXmlImpl() {
        return new GenSPRemapStatesXmlImpl();
    }

    public  GenSPOtherClocksXmlImpl createGenSPOtherClocksXmlImpl() {
        return new GenSPOtherClocksXmlImpl();
    }

    /**
     * A single memory map nested in the memory maps container. GenSPMemoryMapTypeXmlImpl is a
     * separate top-level class.
     */
    public  GenSPMemoryMapsXmlImpl.GenSPMemoryMapXmlImpl createGenSPMemoryMapsXmlImplGenSPMemoryMapXmlImpl() {
        return new GenSPMemoryMapsXmlImpl.GenSPMemoryMapXmlImpl();
    }

    public  GenSPAbstractorTypeXmlImpl.GenSPAbstractorModeXmlImpl createGenSPAbstractorTypeXmlImplGenSPAbstractorModeXmlImpl() {
        return new GenSPAbstractorTypeXmlImpl.GenSPAbstractorModeXmlImpl();
    }

    public  GenSPViewTypeXmlImpl.GenSPWhiteboxElementRefsXmlImpl createGenSPViewTypeXmlImplGenSPWhiteboxElementRefsXmlImpl() {
        return new GenSPViewTypeXmlImpl.GenSPWhiteboxElementRefsXmlImpl();
    }

    public  GenSPServiceTypeDefsXmlImpl createGenSPServiceTypeDefsXmlImpl() {
        return new GenSPServiceTypeDefsXmlImpl();
    }

    public  GenSPExecutableImageXmlImpl.GenSPLanguageToolsXmlImpl.GenSPLinkerFlagsXmlImpl createGenSPExecutableImageXmlImplGenSPLanguageToolsXmlImplGenSPLinkerFlagsXmlImpl() {
        return new GenSPExecutableImageXmlImpl.GenSPLanguageToolsXmlImpl.GenSPLinkerFlagsXmlImpl();
    }

    public  GenSPFileXmlImpl.GenSPBuildCommandXmlImpl.GenSPFlagsXmlImpl createGenSPFileXmlImplGenSPBuildCommandXmlImplGenSPFlagsXmlImpl() {
        return new GenSPFileXmlImpl.GenSPBuildCommandXmlImpl.GenSPFlagsXmlImpl();
    }

    /**
     * Source file of a file set function; its source name class is nested one level further in.
     */
    public  GenSPFileSetTypeXmlImpl.GenSPFunctionXmlImpl.GenSPSourceFileXmlImpl createGenSPFileSetTypeXmlImplGenSPFunctionXmlImplGenSPSourceFileXmlImpl() {
        return new GenSPFileSetTypeXmlImpl.GenSPFunctionXmlImpl.GenSPSourceFileXmlImpl();
    }

    public  GenSPCellSpecificationXmlImpl.GenSPCellFunctionXmlImpl createGenSPCellSpecificationXmlImplGenSPCellFunctionXmlImpl() {
        return new GenSPCellSpecificationXmlImpl.GenSPCellFunctionXmlImpl();
    }

    public  GenSPDesignConfigurationXmlImpl.GenSPGeneratorChainConfigurationXmlImpl createGenSPDesignConfigurationXmlImplGenSPGeneratorChainConfigurationXmlImpl() {
        return new GenSPDesignConfigurationXmlImpl.GenSPGeneratorChainConfigurationXmlImpl();
    }

    public  GenSPDesignConfigurationXmlImpl.GenSPViewConfigurationXmlImpl createGenSPDesignConfigurationXmlImplGenSPViewConfigurationXmlImpl() {
        return new GenSPDesignConfigurationXmlImpl.GenSPViewConfigurationXmlImpl();
    }

    public  GenSPDesignConfigurationXmlImpl.GenSPGeneratorChainConfigurationXmlImpl.GenSPGeneratorsXmlImpl createGenSPDesignConfigurationXmlImplGenSPGeneratorChainConfigurationXmlImplGenSPGeneratorsXmlImpl() {
        return new GenSPDesignConfigurationXmlImpl.GenSPGeneratorChainConfigurationXmlImpl.GenSPGeneratorsXmlImpl();
    }

    /**
     * Bridge nested in a bus interface slave.
     */
    public  GenSPBusInterfaceTypeXmlImpl.GenSPSlaveXmlImpl.GenSPBridgeXmlImpl createGenSPBusInterfaceTypeXmlImplGenSPSlaveXmlImplGenSPBridgeXmlImpl() {
        return new GenSPBusInterfaceTypeXmlImpl.GenSPSlaveXmlImpl.GenSPBridgeXmlImpl();
    }

    /**
     * Content type of the global addressBlock element that createAddressBlock wraps.
     */
    public  GenSPAddressBlockTypeXmlImpl createGenSPAddressBlockTypeXmlImpl() {
        return new GenSPAddressBlockTypeXmlImpl();
    }

    public  GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPTransactionalXmlImpl.GenSPOnMasterXmlImpl createGenSPAbstractionDefinitionXmlImplGenSPPortsXmlImplGenSPPortXmlImplGenSPTransactionalXmlImplGenSPOnMasterXmlImpl() {
        return new GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPTransactionalXmlImpl.GenSPOnMasterXmlImpl();
    }

    public  GenSPConstraintSetXmlImpl.GenSPVectorXmlImpl.GenSPLeftXmlImpl createGenSPConstraintSetXmlImplGenSPVectorXmlImplGenSPLeftXmlImpl() {
        return new GenSPConstraintSetXmlImpl.GenSPVectorXmlImpl.GenSPLeftXmlImpl();
    }

    public  GenSPParametersXmlImpl createGenSPParametersXmlImpl() {
        return new GenSPParametersXmlImpl();
    }

    public  GenSPAbstractorBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPPhysicalPortXmlImpl createGenSPAbstractorBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImplGenSPPhysicalPortXmlImpl() {
        return new GenSPAbstractorBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPPhysicalPortXmlImpl();
    }

    /**
     * Transactional port type; its access, connection and service classes are nested.
     */
    public  GenSPPortTransactionalTypeXmlImpl createGenSPPortTransactionalTypeXmlImpl() {
        return new GenSPPortTransactionalTypeXmlImpl();
    }

    public  GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl.GenSPVectorXmlImpl.GenSPRightXmlImpl createGenSPBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImplGenSPLogicalPortXmlImplGenSPVectorXmlImplGenSPRightXmlImpl() {
        return new GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl.GenSPVectorXmlImpl.GenSPRightXmlImpl();
    }

    /**
     * CPU container of a component. Each CPU comes from
     * createGenSPComponentTypeXmlImplGenSPCpusXmlImplGenSPCpuXmlImpl.
     */
    public  GenSPComponentTypeXmlImpl.GenSPCpusXmlImpl createGenSPComponentTypeXmlImplGenSPCpusXmlImpl() {
        return new GenSPComponentTypeXmlImpl.GenSPCpusXmlImpl();
    }

    public  GenSPAbstractorViewTypeXmlImpl createGenSPAbstractorViewTypeXmlImpl() {
        return new GenSPAbstractorViewTypeXmlImpl();
    }

    public  GenSPTimingConstraintXmlImpl createGenSPTimingConstraintXmlImpl() {
        return new GenSPTimingConstraintXmlImpl();
    }

    public  GenSPLocalMemoryMapTypeXmlImpl createGenSPLocalMemoryMapTypeXmlImpl() {
        return new GenSPLocalMemoryMapTypeXmlImpl();
    }

    /**
     * Constraint set; its nested vector class is separate from the top-level GenSPVectorXmlImpl.
     */
    public  GenSPConstraintSetXmlImpl createGenSPConstraintSetXmlImpl() {
        return new GenSPConstraintSetXmlImpl();
    }

    public  GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl.GenSPVectorXmlImpl.GenSPLeftXmlImpl createGenSPBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImplGenSPLogicalPortXmlImplGenSPVectorXmlImplGenSPLeftXmlImpl() {
        return new GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl.GenSPVectorXmlImpl.GenSPLeftXmlImpl();
    }

    /**
     * File set reference group of the executable image. A class with the same simple name also
     * exists under GenSPBusInterfaceTypeXmlImpl.GenSPSlaveXmlImpl.
     */
    public  GenSPExecutableImageXmlImpl.GenSPFileSetRefGroupXmlImpl createGenSPExecutableImageXmlImplGenSPFileSetRefGroupXmlImpl() {
        return new GenSPExecutableImageXmlImpl.GenSPFileSetRefGroupXmlImpl();
    }

    /**
     * Content type of the global port element that createPort wraps.
     */
    public  GenSPPortTypeXmlImpl createGenSPPortTypeXmlImpl() {
        return new GenSPPortTypeXmlImpl();
    }

    public  GenSPWhiteboxElementRefTypeXmlImpl.GenSPWhiteboxPathXmlImpl createGenSPWhiteboxElementRefTypeXmlImplGenSPWhiteboxPathXmlImpl() {
        return new GenSPWhiteboxElementRefTypeXmlImpl.GenSPWhiteboxPathXmlImpl();
    }

    public  GenSPInterfaceXmlImpl createGenSPInterfaceXmlImpl() {
        return new GenSPInterfaceXmlImpl();
    }

    public  GenSPFileXmlImpl.GenSPBuildCommandXmlImpl.GenSPTargetNameXmlImpl createGenSPFileXmlImplGenSPBuildCommandXmlImplGenSPTargetNameXmlImpl() {
        return new GenSPFileXmlImpl.GenSPBuildCommandXmlImpl.GenSPTargetNameXmlImpl();
    }

    public  GenSPDesignConfigurationXmlImpl.GenSPInterconnectionConfigurationXmlImpl.GenSPAbstractorsXmlImpl createGenSPDesignConfigurationXmlImplGenSPInterconnectionConfigurationXmlImplGenSPAbstractorsXmlImpl() {
        return new GenSPDesignConfigurationXmlImpl.GenSPInterconnectionConfigurationXmlImpl.GenSPAbstractorsXmlImpl();
    }

    public  GenSPExecutableImageXmlImpl.GenSPLanguageToolsXmlImpl.GenSPLinkerCommandFileXmlImpl.GenSPNameXmlImpl createGenSPExecutableImageXmlImplGenSPLanguageToolsXmlImplGenSPLinkerCommandFileXmlImplGenSPNameXmlImpl() {
        return new GenSPExecutableImageXmlImpl.GenSPLanguageToolsXmlImpl.GenSPLinkerCommandFileXmlImpl.GenSPNameXmlImpl();
    }

    /**
     * Abstraction definition, the outermost class of the ports, port, wire and transactional
     * nesting.
     */
    public  GenSPAbstractionDefinitionXmlImpl createGenSPAbstractionDefinitionXmlImpl() {
        return new GenSPAbstractionDefinitionXmlImpl();
    }

    public  GenSPDriveConstraintXmlImpl createGenSPDriveConstraintXmlImpl() {
        return new GenSPDriveConstraintXmlImpl();
    }

    /**
     * Design; the hierarchy connection classes are nested two levels inside it.
     */
    public  GenSPDesignXmlImpl createGenSPDesignXmlImpl() {
        return new GenSPDesignXmlImpl();
    }

    public  GenSPBankedSubspaceTypeXmlImpl createGenSPBankedSubspaceTypeXmlImpl() {
        return new GenSPBankedSubspaceTypeXmlImpl();
    }

    public  GenSPAdHocConnectionsXmlImpl createGenSPAdHocConnectionsXmlImpl() {
        return new GenSPAdHocConnectionsXmlImpl();
    }

    public  GenSPAbstractorModelTypeXmlImpl.GenSPModelParametersXmlImpl createGenSPAbstractorModelTypeXmlImplGenSPModelParametersXmlImpl() {
        return new GenSPAbstractorModelTypeXmlImpl.GenSPModelParametersXmlImpl();
    }

    public  GenSPAbstractorTypeXmlImpl.GenSPAbstractorInterfacesXmlImpl createGenSPAbstractorTypeXmlImplGenSPAbstractorInterfacesXmlImpl() {
        return new GenSPAbstractorTypeXmlImpl.GenSPAbstractorInterfacesXmlImpl();
    }

    public  GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPTransactionalXmlImpl.GenSPOnSystemXmlImpl createGenSPAbstractionDefinitionXmlImplGenSPPortsXmlImplGenSPPortXmlImplGenSPTransactionalXmlImplGenSPOnSystemXmlImpl() {
        return new GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPTransactionalXmlImpl.GenSPOnSystemXmlImpl();
    }

    public  GenSPServiceTypeXmlImpl createGenSPServiceTypeXmlImpl() {
        return new GenSPServiceTypeXmlImpl();
    }

    /**
     * Group selector; its name element is a String scoped to this class through
     * createGenSPGroupSelectorXmlImplName.
     */
    public  GenSPGroupSelectorXmlImpl createGenSPGroupSelectorXmlImpl() {
        return new GenSPGroupSelectorXmlImpl();
    }

    /**
     * Content type of the global memoryMapRef element that createMemoryMapRef wraps.
     */
    public  GenSPMemoryMapRefTypeXmlImpl createGenSPMemoryMapRefTypeXmlImpl() {
        return new GenSPMemoryMapRefTypeXmlImpl();
    }

    public  GenSPExecutableImageXmlImpl.GenSPLanguageToolsXmlImpl.GenSPLinkerCommandFileXmlImpl.GenSPEnableXmlImpl createGenSPExecutableImageXmlImplGenSPLanguageToolsXmlImplGenSPLinkerCommandFileXmlImplGenSPEnableXmlImpl() {
        return new GenSPExecutableImageXmlImpl.GenSPLanguageToolsXmlImpl.GenSPLinkerCommandFileXmlImpl.GenSPEnableXmlImpl();
    }

    public  GenSPSingleShotDriverXmlImpl createGenSPSingleShotDriverXmlImpl() {
        return new GenSPSingleShotDriverXmlImpl();
    }

    public  GenSPAbstractorBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl createGenSPAbstractorBusInterfaceTypeXmlImplGenSPPortMapsXmlImpl() {
        return new GenSPAbstractorBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl();
    }

    public  GenSPViewTypeXmlImpl.GenSPLanguageXmlImpl createGenSPViewTypeXmlImplGenSPLanguageXmlImpl() {
        return new GenSPViewTypeXmlImpl.GenSPLanguageXmlImpl();
    }

    public  GenSPModelTypeXmlImpl.GenSPModelParametersXmlImpl createGenSPModelTypeXmlImplGenSPModelParametersXmlImpl() {
        return new GenSPModelTypeXmlImpl.GenSPModelParametersXmlImpl();
    }

    public  GenSPClockDriverTypeXmlImpl.GenSPClockPulseValueXmlImpl createGenSPClockDriverTypeXmlImplGenSPClockPulseValueXmlImpl() {
        return new GenSPClockDriverTypeXmlImpl.GenSPClockPulseValueXmlImpl();
    }

    public  GenSPBankedBlockTypeXmlImpl.GenSPRegisterXmlImpl.GenSPSizeXmlImpl createGenSPBankedBlockTypeXmlImplGenSPRegisterXmlImplGenSPSizeXmlImpl() {
        return new GenSPBankedBlockTypeXmlImpl.GenSPRegisterXmlImpl.GenSPSizeXmlImpl();
    }

    /**
     * Mirrored slave; the base addresses class beneath it holds the range and remap address
     * classes.
     */
    public  GenSPBusInterfaceTypeXmlImpl.GenSPMirroredSlaveXmlImpl createGenSPBusInterfaceTypeXmlImplGenSPMirroredSlaveXmlImpl() {
        return new GenSPBusInterfaceTypeXmlImpl.GenSPMirroredSlaveXmlImpl();
    }

    /**
     * Slave; its bridge and file set reference group classes are nested.
     */
    public  GenSPBusInterfaceTypeXmlImpl.GenSPSlaveXmlImpl createGenSPBusInterfaceTypeXmlImplGenSPSlaveXmlImpl() {
        return new GenSPBusInterfaceTypeXmlImpl.GenSPSlaveXmlImpl();
    }

    public  GenSPFileBuilderTypeXmlImpl.GenSPCommandXmlImpl createGenSPFileBuilderTypeXmlImplGenSPCommandXmlImpl() {
        return new GenSPFileBuilderTypeXmlImpl.GenSPCommandXmlImpl();
    }

    public  GenSPBusInterfaceTypeXmlImpl.GenSPBitSteeringXmlImpl createGenSPBusInterfaceTypeXmlImplGenSPBitSteeringXmlImpl() {
        return new GenSPBusInterfaceTypeXmlImpl.GenSPBitSteeringXmlImpl();
    }

    public  GenSPComponentTypeXmlImpl.GenSPCpusXmlImpl.GenSPCpuXmlImpl createGenSPComponentTypeXmlImplGenSPCpusXmlImplGenSPCpuXmlImpl() {
        return new GenSPComponentTypeXmlImpl.GenSPCpusXmlImpl.GenSPCpuXmlImpl();
    }

    public  GenSPCellSpecificationXmlImpl.GenSPCellClassXmlImpl createGenSPCellSpecificationXmlImplGenSPCellClassXmlImpl() {
        return new GenSPCellSpecificationXmlImpl.GenSPCellClassXmlImpl();
    }

    public  GenSPGeneratorSelectorTypeXmlImpl createGenSPGeneratorSelectorTypeXmlImpl() {
        return new GenSPGeneratorSelectorTypeXmlImpl();
    }

    public  GenSPFileSetTypeXmlImpl.GenSPFunctionXmlImpl.GenSPArgumentXmlImpl createGenSPFileSetTypeXmlImplGenSPFunctionXmlImplGenSPArgumentXmlImpl() {
        return new GenSPFileSetTypeXmlImpl.GenSPFunctionXmlImpl.GenSPArgumentXmlImpl();
    }

    public  GenSPInterconnectionsXmlImpl createGenSPInterconnectionsXmlImpl() {
        return new GenSPInterconnectionsXmlImpl();
    }

    public  GenSPAbstractorGeneratorsXmlImpl createGenSPAbstractorGeneratorsXmlImpl() {
        return new GenSPAbstractorGeneratorsXmlImpl();
    }

    public  GenSPAddressSpacesXmlImpl createGenSPAddressSpacesXmlImpl() {
        return new GenSPAddressSpacesXmlImpl();
    }

    public  GenSPSingleShotDriverXmlImpl.GenSPSingleShotDurationXmlImpl createGenSPSingleShotDriverXmlImplGenSPSingleShotDurationXmlImpl() {
        return new GenSPSingleShotDriverXmlImpl.GenSPSingleShotDurationXmlImpl();
    }

    public  GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPPhysicalPortXmlImpl createGenSPBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImplGenSPPhysicalPortXmlImpl() {
        return new GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPPhysicalPortXmlImpl();
    }

    /**
     * Service type definition, with nested type name and parameters classes.
     * GenSPServiceTypeXmlImpl is a separate class with its own GenSPTypeNameXmlImpl.
     */
    public  GenSPServiceTypeDefXmlImpl createGenSPServiceTypeDefXmlImpl() {
        return new GenSPServiceTypeDefXmlImpl();
    }

    public  GenSPBusInterfaceTypeXmlImpl.GenSPMonitorXmlImpl createGenSPBusInterfaceTypeXmlImplGenSPMonitorXmlImpl() {
        return new GenSPBusInterfaceTypeXmlImpl.GenSPMonitorXmlImpl();
    }

    public  GenSPPhaseXmlImpl createGenSPPhaseXmlImpl() {
        return new GenSPPhaseXmlImpl();
    }

    public  GenSPFileXmlImpl.GenSPBuildCommandXmlImpl createGenSPFileXmlImplGenSPBuildCommandXmlImpl() {
        return new GenSPFileXmlImpl.GenSPBuildCommandXmlImpl();
    }

    public  GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPWireXmlImpl.GenSPOnSystemXmlImpl createGenSPAbstractionDefinitionXmlImplGenSPPortsXmlImplGenSPPortXmlImplGenSPWireXmlImplGenSPOnSystemXmlImpl() {
        return new GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPWireXmlImpl.GenSPOnSystemXmlImpl();
    }

    /**
     * Transport methods nested in the generator type.
     */
    public  GenSPGeneratorTypeXmlImpl.GenSPTransportMethodsXmlImpl createGenSPGeneratorTypeXmlImplGenSPTransportMethodsXmlImpl() {
        return new GenSPGeneratorTypeXmlImpl.GenSPTransportMethodsXmlImpl();
    }

    public  GenSPPortTransactionalTypeXmlImpl.GenSPServiceXmlImpl createGenSPPortTransactionalTypeXmlImplGenSPServiceXmlImpl() {
        return new GenSPPortTransactionalTypeXmlImpl.GenSPServiceXmlImpl();
    }

    public  GenSPComponentTypeXmlImpl.GenSPWhiteboxElementsXmlImpl createGenSPComponentTypeXmlImplGenSPWhiteboxElementsXmlImpl() {
        return new GenSPComponentTypeXmlImpl.GenSPWhiteboxElementsXmlImpl();
    }

    /**
     * Abstractor model type. Its views, ports and model parameters classes are separate from the
     * same-named ones under GenSPModelTypeXmlImpl.
     */
    public  GenSPAbstractorModelTypeXmlImpl createGenSPAbstractorModelTypeXmlImpl() {
        return new GenSPAbstractorModelTypeXmlImpl();
    }

    public  GenSPBusInterfacesXmlImpl createGenSPBusInterfacesXmlImpl() {
        return new GenSPBusInterfacesXmlImpl();
    }

    public  GenSPFileBuilderTypeXmlImpl.GenSPReplaceDefaultFlagsXmlImpl createGenSPFileBuilderTypeXmlImplGenSPReplaceDefaultFlagsXmlImpl() {
        return new GenSPFileBuilderTypeXmlImpl.GenSPReplaceDefaultFlagsXmlImpl();
    }

    public  GenSPAbstractorPortTypeXmlImpl createGenSPAbstractorPortTypeXmlImpl() {
        return new GenSPAbstractorPortTypeXmlImpl();
    }

    public  GenSPGeneratorTypeXmlImpl createGenSPGeneratorTypeXmlImpl() {
        return new GenSPGeneratorTypeXmlImpl();
    }

    public  GenSPFileXmlImpl.GenSPBuildCommandXmlImpl.GenSPReplaceDefaultFlagsXmlImpl createGenSPFileXmlImplGenSPBuildCommandXmlImplGenSPReplaceDefaultFlagsXmlImpl() {
        return new GenSPFileXmlImpl.GenSPBuildCommandXmlImpl.GenSPReplaceDefaultFlagsXmlImpl();
    }

    public  GenSPServiceTypeDefXmlImpl.GenSPTypeNameXmlImpl createGenSPServiceTypeDefXmlImplGenSPTypeNameXmlImpl() {
        return new GenSPServiceTypeDefXmlImpl.GenSPTypeNameXmlImpl();
    }

    public  GenSPVectorXmlImpl.GenSPLeftXmlImpl createGenSPVectorXmlImplGenSPLeftXmlImpl() {
        return new GenSPVectorXmlImpl.GenSPLeftXmlImpl();
    }

    public  GenSPBusInterfaceTypeXmlImpl.GenSPMirroredSlaveXmlImpl.GenSPBaseAddressesXmlImpl.GenSPRemapAddressXmlImpl createGenSPBusInterfaceTypeXmlImplGenSPMirroredSlaveXmlImplGenSPBaseAddressesXmlImplGenSPRemapAddressXmlImpl() {
        return new GenSPBusInterfaceTypeXmlImpl.GenSPMirroredSlaveXmlImpl.GenSPBaseAddressesXmlImpl.GenSPRemapAddressXmlImpl();
    }

    /**
     * Single port map of a bus interface. The abstractor counterpart is a different class, built
     * by the next factory.
     */
    public  GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl createGenSPBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImpl() {
        return new GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl();
    }

    public  GenSPAbstractorBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl createGenSPAbstractorBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImpl() {
        return new GenSPAbstractorBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl();
    }

    /**
     * The slave's file set reference group, distinct from the executable image's class of the same
     * simple name.
     */
    public  GenSPBusInterfaceTypeXmlImpl.GenSPSlaveXmlImpl.GenSPFileSetRefGroupXmlImpl createGenSPBusInterfaceTypeXmlImplGenSPSlaveXmlImplGenSPFileSetRefGroupXmlImpl() {
        return new GenSPBusInterfaceTypeXmlImpl.GenSPSlaveXmlImpl.GenSPFileSetRefGroupXmlImpl();
    }

    /**
     * Registers instanceName as a global String element. CollapsedStringAdapter trims leading and
     * trailing whitespace and reduces inner runs to one space on unmarshal, so "  cpu   0 " is
     * read as "cpu 0". A null scope makes JAXBElement record its global scope marker.
     */
    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "instanceName")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createInstanceName(String value) {
        return new JAXBElement<String>(_InstanceName_QNAME, String.class, null, value);
    }

    /**
     * No whitespace adapter is applied here, and the declaration names optional as the default
     * value for presence.
     */
    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "presence", defaultValue = "optional")
    public JAXBElement<String> createPresence(String value) {
        return new JAXBElement<String>(_Presence_QNAME, String.class, null, value);
    }

    /**
     * Wraps a GenSPAddrSpaceRefTypeXmlImpl under the addressSpaceRef name. Passing null gives a
     * JAXBElement whose isNil() returns true.
     */
    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "addressSpaceRef")
    public JAXBElement<GenSPAddrSpaceRefTypeXmlImpl> createAddressSpaceRef(GenSPAddrSpaceRefTypeXmlImpl value) {
        return new JAXBElement<GenSPAddrSpaceRefTypeXmlImpl>(_AddressSpaceRef_QNAME, GenSPAddrSpaceRefTypeXmlImpl.class, null, value);
    }

    /**
     * Build the content with createGenSPAbstractorTypeXmlImpl, fill it in, then wrap it here to
     * give it the abstractor element name. Each call returns a new wrapper.
     */
    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "abstractor")
    public JAXBElement<GenSPAbstractorTypeXmlImpl> createAbstractor(GenSPAbstractorTypeXmlImpl value) {
        return new JAXBElement<GenSPAbstractorTypeXmlImpl>(_Abstractor_QNAME, GenSPAbstractorTypeXmlImpl.class, null, value);
    }

    /**
     * Global group declaration. The scoped group methods near the end reuse the same QName, and
     * JAXB uses those instead when the element sits inside GenSPInstanceGeneratorTypeXmlImpl or
     * GenSPFileSetTypeXmlImpl.
     */
    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "group")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createGroup(String value) {
        return new JAXBElement<String>(_Group_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "fileSet")
    public JAXBElement<GenSPFileSetTypeXmlImpl> createFileSet(GenSPFileSetTypeXmlImpl value) {
        return new JAXBElement<GenSPFileSetTypeXmlImpl>(_FileSet_QNAME, GenSPFileSetTypeXmlImpl.class, null, value);
    }

    /**
     * No adapter is applied, so unlike fileSetRef or constraintSetRef the text is not
     * whitespace-collapsed.
     */
    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "portAccessType")
    public JAXBElement<String> createPortAccessType(String value) {
        return new JAXBElement<String>(_PortAccessType_QNAME, String.class, null, value);
    }

    /**
     * BigInteger has arbitrary precision, so a value larger than Long.MAX_VALUE still fits. A null
     * value gives a nil element.
     */
    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "bitsInLau")
    public JAXBElement<BigInteger> createBitsInLau(BigInteger value) {
        return new JAXBElement<BigInteger>(_BitsInLau_QNAME, BigInteger.class, null, value);
    }

    /**
     * Collapsed like instanceName, so " fs1 " is read as "fs1".
     */
    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "fileSetRef")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createFileSetRef(String value) {
        return new JAXBElement<String>(_FileSetRef_QNAME, String.class, null, value);
    }

    /**
     * Typed as BigInteger, as bitsInLau is, so it has no fixed upper bound.
     */
    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "addressUnitBits")
    public JAXBElement<BigInteger> createAddressUnitBits(BigInteger value) {
        return new JAXBElement<BigInteger>(_AddressUnitBits_QNAME, BigInteger.class, null, value);
    }

    /**
     * A boxed Boolean, so null is accepted. The declared default is false.
     */
    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "volatile", defaultValue = "false")
    public JAXBElement<Boolean> createVolatile(Boolean value) {
        return new JAXBElement<Boolean>(_Volatile_QNAME, Boolean.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "busInterface")
    public JAXBElement<GenSPBusInterfaceTypeXmlImpl> createBusInterface(GenSPBusInterfaceTypeXmlImpl value) {
        return new JAXBElement<GenSPBusInterfaceTypeXmlImpl>(_BusInterface_QNAME, GenSPBusInterfaceTypeXmlImpl.class, null, value);
    }

    /**
     * Carries AccessType, which is not the nested
     * GenSPPortTransactionalTypeXmlImpl.GenSPAccessXmlImpl class.
     */
    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "access")
    public JAXBElement<AccessType> createAccess(AccessType value) {
        return new JAXBElement<AccessType>(_Access_QNAME, AccessType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "component")
    public JAXBElement<GenSPComponentTypeXmlImpl> createComponent(GenSPComponentTypeXmlImpl value) {
        return new JAXBElement<GenSPComponentTypeXmlImpl>(_Component_QNAME, GenSPComponentTypeXmlImpl.class, null, value);
    }

    /**
     * A plain String with no adapter.
     */
    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "dependency")
    public JAXBElement<String> createDependency(String value) {
        return new JAXBElement<String>(_Dependency_QNAME, String.class, null, value);
    }

    /**
     * Takes GenSPNameValuePairTypeXmlImpl. The similarly named GenSPNameValueTypeTypeXmlImpl does
     * not match this signature.
     */
    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "parameter")
    public JAXBElement<GenSPNameValuePairTypeXmlImpl> createParameter(GenSPNameValuePairTypeXmlImpl value) {
        return new JAXBElement<GenSPNameValuePairTypeXmlImpl>(_Parameter_QNAME, GenSPNameValuePairTypeXmlImpl.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "addressBlock")
    public JAXBElement<GenSPAddressBlockTypeXmlImpl> createAddressBlock(GenSPAddressBlockTypeXmlImpl value) {
        return new JAXBElement<GenSPAddressBlockTypeXmlImpl>(_AddressBlock_QNAME, GenSPAddressBlockTypeXmlImpl.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "memoryMapRef")
    public JAXBElement<GenSPMemoryMapRefTypeXmlImpl> createMemoryMapRef(GenSPMemoryMapRefTypeXmlImpl value) {
        return new JAXBElement<GenSPMemoryMapRefTypeXmlImpl>(_MemoryMapRef_QNAME, GenSPMemoryMapRefTypeXmlImpl.class, null, value);
    }

    /**
     * A plain String with no adapter.
     */
    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "initiative")
    public JAXBElement<String> createInitiative(String value) {
        return new JAXBElement<String>(_Initiative_QNAME, String.class, null, value);
    }

    /**
     * Collapsed in the same way as fileSetRef.
     */
    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "constraintSetRef")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createConstraintSetRef(String value) {
        return new JAXBElement<String>(_ConstraintSetRef_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "portAccessHandle")
    public JAXBElement<String> createPortAccessHandle(String value) {
        return new JAXBElement<String>(_PortAccessHandle_QNAME, String.class, null, value);
    }

    /**
     * Unlike fileSetRef and constraintSetRef, this reference String gets no collapsing adapter.
     */
    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "generatorRef")
    public JAXBElement<String> createGeneratorRef(String value) {
        return new JAXBElement<String>(_GeneratorRef_QNAME, String.class, null, value);
    }

    /**
     * Wraps GenSPAddressBankTypeXmlImpl, not GenSPBankedBankTypeXmlImpl.
     */
    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "bank")
    public JAXBElement<GenSPAddressBankTypeXmlImpl> createBank(GenSPAddressBankTypeXmlImpl value) {
        return new JAXBElement<GenSPAddressBankTypeXmlImpl>(_Bank_QNAME, GenSPAddressBankTypeXmlImpl.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "driver")
    public JAXBElement<GenSPDriverTypeXmlImpl> createDriver(GenSPDriverTypeXmlImpl value) {
        return new JAXBElement<GenSPDriverTypeXmlImpl>(_Driver_QNAME, GenSPDriverTypeXmlImpl.class, null, value);
    }

    /**
     * The content type is GenSPInstanceGeneratorTypeXmlImpl, not GenSPAbstractorGeneratorsXmlImpl.
     */
    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "abstractorGenerator")
    public JAXBElement<GenSPInstanceGeneratorTypeXmlImpl> createAbstractorGenerator(GenSPInstanceGeneratorTypeXmlImpl value) {
        return new JAXBElement<GenSPInstanceGeneratorTypeXmlImpl>(_AbstractorGenerator_QNAME, GenSPInstanceGeneratorTypeXmlImpl.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "port")
    public JAXBElement<GenSPPortTypeXmlImpl> createPort(GenSPPortTypeXmlImpl value) {
        return new JAXBElement<GenSPPortTypeXmlImpl>(_Port_QNAME, GenSPPortTypeXmlImpl.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "model")
    public JAXBElement<GenSPModelTypeXmlImpl> createModel(GenSPModelTypeXmlImpl value) {
        return new JAXBElement<GenSPModelTypeXmlImpl>(_Model_QNAME, GenSPModelTypeXmlImpl.class, null, value);
    }

    /**
     * The first scoped declaration. Both the annotation and the JAXBElement name
     * GenSPWireTypeDefXmlImpl.class as scope, so viewNameRef binds to this method only inside a
     * wire type definition.
     */
    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "viewNameRef", scope = GenSPWireTypeDefXmlImpl.class)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createGenSPWireTypeDefXmlImplViewNameRef(String value) {
        return new JAXBElement<String>(_GenSPWireTypeDefXmlImplViewNameRef_QNAME, String.class, GenSPWireTypeDefXmlImpl.class, value);
    }

    /**
     * Uses the same QName as the global group. The scope class is the only thing that tells this
     * declaration apart from the global one.
     */
    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "group", scope = GenSPInstanceGeneratorTypeXmlImpl.class)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createGenSPInstanceGeneratorTypeXmlImplGroup(String value) {
        return new JAXBElement<String>(_Group_QNAME, String.class, GenSPInstanceGeneratorTypeXmlImpl.class, value);
    }

    /**
     * chainGroup is declared only inside GenSPGeneratorChainXmlImpl, with whitespace collapsed.
     */
    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "chainGroup", scope = GenSPGeneratorChainXmlImpl.class)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createGenSPGeneratorChainXmlImplChainGroup(String value) {
        return new JAXBElement<String>(_GenSPGeneratorChainXmlImplChainGroup_QNAME, String.class, GenSPGeneratorChainXmlImpl.class, value);
    }

    /**
     * The scope is the nested GenSPSystemGroupNamesXmlImpl container, not the outer bus
     * definition.
     */
    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "systemGroupName", scope = GenSPBusDefinitionXmlImpl.GenSPSystemGroupNamesXmlImpl.class)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createGenSPBusDefinitionXmlImplGenSPSystemGroupNamesXmlImplSystemGroupName(String value) {
        return new JAXBElement<String>(_GenSPBusDefinitionXmlImplGenSPSystemGroupNamesXmlImplSystemGroupName_QNAME, String.class, GenSPBusDefinitionXmlImpl.GenSPSystemGroupNamesXmlImpl.class, value);
    }

    /**
     * Scoped to the single channel class, not to the GenSPChannelsXmlImpl container.
     */
    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "busInterfaceRef", scope = GenSPChannelsXmlImpl.GenSPChannelXmlImpl.class)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createGenSPChannelsXmlImplGenSPChannelXmlImplBusInterfaceRef(String value) {
        return new JAXBElement<String>(_GenSPChannelsXmlImplGenSPChannelXmlImplBusInterfaceRef_QNAME, String.class, GenSPChannelsXmlImpl.GenSPChannelXmlImpl.class, value);
    }

    /**
     * The only declaration of name in this factory, active inside GenSPGroupSelectorXmlImpl.
     */
    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "name", scope = GenSPGroupSelectorXmlImpl.class)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createGenSPGroupSelectorXmlImplName(String value) {
        return new JAXBElement<String>(_GenSPGroupSelectorXmlImplName_QNAME, String.class, GenSPGroupSelectorXmlImpl.class, value);
    }

    /**
     * Of the three file-scoped Strings, only this one is collapsed.
     */
    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "exportedName", scope = GenSPFileXmlImpl.class)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createGenSPFileXmlImplExportedName(String value) {
        return new JAXBElement<String>(_GenSPFileXmlImplExportedName_QNAME, String.class, GenSPFileXmlImpl.class, value);
    }

    /**
     * No adapter, so fileType text is kept as it is read.
     */
    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "fileType", scope = GenSPFileXmlImpl.class)
    public JAXBElement<String> createGenSPFileXmlImplFileType(String value) {
        return new JAXBElement<String>(_GenSPFileXmlImplFileType_QNAME, String.class, GenSPFileXmlImpl.class, value);
    }

    /**
     * No adapter either, matching fileType.
     */
    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "userFileType", scope = GenSPFileXmlImpl.class)
    public JAXBElement<String> createGenSPFileXmlImplUserFileType(String value) {
        return new JAXBElement<String>(_GenSPFileXmlImplUserFileType_QNAME, String.class, GenSPFileXmlImpl.class, value);
    }

    /**
     * The third use of the group QName, active inside GenSPFileSetTypeXmlImpl.
     */
    @XmlElementDecl(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", name = "group", scope = GenSPFileSetTypeXmlImpl.class)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createGenSPFileSetTypeXmlImplGroup(String value) {
        return new JAXBElement<String>(_Group_QNAME, String.class, GenSPFileSetTypeXmlImpl.class, value);
    }

}
