/*
 * Holds the qualified names of spirit schema elements, each built as the spirit prefix plus a
 * local name, so NAME_ELEMENT is "spirit:name". Interface fields are implicitly public static
 * final, so callers read them as constants. PxSpiritUtils and SpiritAdhocConnectionXml also append
 * their own local names to PREFIX. The two arrays give the sequence of child elements under a
 * design and under a component.
 */
package com.raltetor.PlatformExpressImpl.designData.xml.spirit;

/**
 * Element names and element orderings of the spirit schema.
 */
public interface SpiritSchemaNames
{
    String PREFIX_SPIRIT = "spirit";

    /**
     * Includes the colon, so appending a local name gives a qualified name directly, as in PREFIX
     * + "pinReference".
     */
    String PREFIX = PREFIX_SPIRIT + ":";

    String VENDOR_ELEMENT = PREFIX + "vendor";
    String LIBRARY_ELEMENT = PREFIX + "library";
    String NAME_ELEMENT = PREFIX + "name";
    String VERSION_ELEMENT = PREFIX + "version";
    String COMPONENT_INSTANCES_ELEMENT = PREFIX + "componentInstances";
    String INTERCONNECTIONS_ELEMENT = PREFIX + "interconnections";
    String ADHOC_CONNECTIONS_ELEMENT = PREFIX + "adHocConnections";
    String HIER_CONNECTIONS_ELEMENT = PREFIX + "hierConnections";
    String VENDOR_EXTENSIONS_ELEMENT = PREFIX + "vendorExtensions";
    String BUS_INTERFACES_ELEMENT = PREFIX + "busInterfaces";
    String CHANNELS_ELEMENT = PREFIX + "channels";
    String REMAP_STATES_ELEMENT = PREFIX + "remapStates";
    String ADDRESS_SPACES_ELEMENT = PREFIX + "addressSpaces";
    String MEMORY_MAPS_ELEMENT = PREFIX + "memoryMaps";
    String HW_MODEL_ELEMENT = PREFIX + "model";
    String COMPONENT_GENERATORS_ELEMENT = PREFIX + "componentGenerators";
    String CHOICES_ELEMENT = PREFIX + "choices";
    String FILE_SETS_ELEMENT = PREFIX + "fileSets";
    String WHITE_BOX_ELEMENTS_ELEMENT = PREFIX + "whiteboxElements";
    String CPUS_ELEMENT = PREFIX + "cpus";
    String COMPNENT_CONSTRAINTS_SETS_ELEMENT = PREFIX + "componentConstraintSets";
    String OTHER_CLOCK_DRIVERS_ELEMENT = PREFIX + "otherClockDrivers";
    String PARMAETER_ELEMENT = PREFIX + "parameter";
    
    /**
     * Child order for a design: the four identification elements first, then instances and
     * connections, with vendorExtensions as the last name. The trailing null is a real array entry
     * and counts in its length, so code looping over the array meets it.
     */
    String[] SPIRIT_DESIGN_ELEMENT_ORDER = {
        VENDOR_ELEMENT,
        LIBRARY_ELEMENT,
        NAME_ELEMENT,
        VERSION_ELEMENT,
        COMPONENT_INSTANCES_ELEMENT,
        INTERCONNECTIONS_ELEMENT,
        ADHOC_CONNECTIONS_ELEMENT,
        HIER_CONNECTIONS_ELEMENT,
        VENDOR_EXTENSIONS_ELEMENT,
        null
    };
    
    /**
     * Same pattern for a component: vendor, library, name and version lead, vendorExtensions is
     * again the last name, and a null entry closes the array.
     */
    String[] SPIRIT_COMPONENT_ELEMENT_ORDER = {
            VENDOR_ELEMENT,
            LIBRARY_ELEMENT,
            NAME_ELEMENT,
            VERSION_ELEMENT,
            BUS_INTERFACES_ELEMENT,
            CHANNELS_ELEMENT,
            REMAP_STATES_ELEMENT,
            ADDRESS_SPACES_ELEMENT,
            MEMORY_MAPS_ELEMENT,
            HW_MODEL_ELEMENT,
            COMPONENT_GENERATORS_ELEMENT,
            CHOICES_ELEMENT,
            FILE_SETS_ELEMENT,
            WHITE_BOX_ELEMENTS_ELEMENT,
            CPUS_ELEMENT,
            COMPNENT_CONSTRAINTS_SETS_ELEMENT,
            OTHER_CLOCK_DRIVERS_ELEMENT,
            PARMAETER_ELEMENT,
            VENDOR_EXTENSIONS_ELEMENT,
            null
    };
}
