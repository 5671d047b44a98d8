/*
 * Prefixed element names for design and component documents, plus two arrays that fix the order of
 * child elements in each kind of document. Each order array ends with a null entry, so its length
 * is one more than its name count. The design order holds 10 names and 11 entries; the component
 * order holds 19 names and 20 entries.
 */
package com.raltetor.px.design;

import com.raltetor.PlatformExpress.xml.PxSchemaDefs;

public interface ElementNames extends PxSchemaDefs {

    /**
     * Every name below is built by joining this prefix to a local name, so changing it renames
     * them all. For example, VENDOR_ELEMENT becomes ip:vendor.
     */
    String PREFIX = "ip:";

    String VENDOR_ELEMENT = PREFIX + "vendor";
    String LIBRARY_ELEMENT = PREFIX + "library";
    String NAME_ELEMENT = PREFIX + "name";
    String VERSION_ELEMENT = PREFIX + "version";
    String BUS_INTERFACES_ELEMENT = PREFIX + "busInterfaces";
    String ADDRESS_SPACES_ELEMENT = PREFIX + "addressSpaces";
    String COMPONENT_INSTANCES_ELEMENT = PREFIX + "componentInstances";
    String INTERCONNECTIONS_ELEMENT = PREFIX + "interconnections";
    String BUS_INSTANCES_ELEMENT = PREFIX + "busInstances";
    String PROJECT_SETTINGS_ELEMENT = PREFIX + "projectSettings";
    String PERSISTENT_PROJECT_DATA_ELEMENT = PREFIX + "persistentProjectData";

    String PRESENTATION_ELEMENT = PREFIX + "presentation";
    String HW_MODEL_ELEMENT = PREFIX + "hwModel";
    String GENERATORS_ELEMENT = PREFIX + "generators";
    String CONFIGURATORS_ELEMENT = PREFIX + "configurators";
    String TRANSFORMERS_ELEMENT = PREFIX + "transformers";
    String UI_ELEMENT = PREFIX + "ui";
    String FILE_SETS_ELEMENT = PREFIX + "fileSets";

    String PARAMETER_ELEMENT = PREFIX + "parameter";
    String PERSISTENT_INSTANCE_DATA_ELEMENT = PREFIX + "persistentInstanceData";
    String CPU_ELEMENT = PREFIX + "cpu";
    String DESIGN_FILE_ELEMENT = PREFIX + "designFile";

    /**
     * Child order for a design document. The trailing null counts toward the array length.
     */
    String DESIGN_ELEMENT_ORDER[] = {
        VENDOR_ELEMENT,
        LIBRARY_ELEMENT,
        NAME_ELEMENT,
        VERSION_ELEMENT,
        COMPONENT_INSTANCES_ELEMENT,
        INTERCONNECTIONS_ELEMENT,
        BUS_INSTANCES_ELEMENT,
        PROJECT_SETTINGS_ELEMENT,
        PARAMETER_ELEMENT,
        PERSISTENT_PROJECT_DATA_ELEMENT,
        null,
    };


    /**
     * Component order differs from design order: busInterfaces and addressSpaces appear,
     * interconnections and projectSettings do not, and parameter comes after fileSets.
     */
    String COMPONENT_ELEMENT_ORDER[] = {
        VENDOR_ELEMENT,
        LIBRARY_ELEMENT,
        NAME_ELEMENT,
        VERSION_ELEMENT,
        BUS_INTERFACES_ELEMENT,
        COMPONENT_INSTANCES_ELEMENT,
        BUS_INSTANCES_ELEMENT,
        ADDRESS_SPACES_ELEMENT,
        PRESENTATION_ELEMENT,
        HW_MODEL_ELEMENT,
        GENERATORS_ELEMENT,
        CONFIGURATORS_ELEMENT,
        TRANSFORMERS_ELEMENT,
        UI_ELEMENT,
        FILE_SETS_ELEMENT,
        PARAMETER_ELEMENT,
        PERSISTENT_INSTANCE_DATA_ELEMENT,
        CPU_ELEMENT,
        DESIGN_FILE_ELEMENT,
        null,
    };

}
