/*
 * Holds the namespace and tag names of the PX design schema, plus an enum that records, for each
 * top-level child of a design element, whether it is required and whether it may repeat. The enum
 * links constant names to tag names in both directions. toString removes the "DESIGN_" prefix and
 * passes the rest through StringUtility.convertToLowerCaseName. getValue does the reverse through
 * convertToUpperCaseName and adds the prefix back, so callers can go from a tag name to its rules.
 */
package com.raltetor.PlatformExpressImpl.designData.PxDesignHandler;

import com.raltetor.px.common.utility.StringUtility;

public interface PxSchemaConstants {
	/**
	 * This namespace URI is paired with the short prefix declared on the next line.
	 */
	public static final String PX_NAMESPACE_URI = "http://www.vendor.example/platform_ex/Namespace/IP";
	public static final String PX_NAMESPACE_PREFIX = "ip";

	//Tags in the PX design schema
	public static final String DESIGN = "design";
	public static final String VENDOR = "vendor";
	public static final String LIBRARY = "library";
	public static final String NAME = "name";
	public static final String VERSION = "version";
	public static final String COMPONENT_INSTANCES = "componentInstances";
	public static final String INTERCONNECTIONS = "interconnections";
	public static final String BUS_INSTANCES = "busInstances";	
	public static final String PROJECT_SETTINGS = "projectSettings";
	public static final String PARAMETER = "parameter";
	public static final String PERSISTENT_PROJECT_DATA = "persistentProjectData";
	public static final String COMPONENT_INSTANCE = "componentInstance";
	public static final String INSTANCE_NAME = "instanceName";
	public static final String COMPONENT_REF = "componentRef";
	public static final String CONFIGURATION = "configuration";
	public static final String USER_INSTANCE_NAME = "userInstanceName";
	public static final String OBJECT_TYPE = "objectType";
	public static final String EXPORTED_CONFIGURABLE = "exportedConfigurable";
	public static final String CONFIGURABLE_ELEMENT = "configurableElement";
	public static final String REFERENCE_ID = "referenceId";
	public static final String RESOLVE = "resolve";
	public static final String ID = "id";
	public static final String DEPENCENCY = "depencency";
	public static final String MINIMUM = "minimum";
	public static final String MAXIMUM = "maximum";
	public static final String ORDER = "order";
	public static final String CHOICE_REF = "choiceRef";
	public static final String CHOICE_STYLE = "choiceStyle";
	public static final String DIRECTION = "direction";
	public static final String CONFIG_GROUPS = "configGroups";
	public static final String FORMAT = "format";
	public static final String PROMPT = "prompt";
	public static final String CHILD_ELEMENT = "childElement";
	public static final String SUB_INSTANCE = "subInstance";
	public static final String NAMESPACE = "namespace";
	public static final String CHILD_ATTRIBUTE = "childAttribute";
	public static final String INTERFACE_REF = "interfaceRef";
	public static final String BUS_INTERFACE_REF = "busInterfaceRef";
	public static final String COMPONENT_REF2 = "componentRef2";
	public static final String BUS_INTERFACE_REF2 = "busInterfaceRef2";
	public static final String BUS_INTERFACE_MIRROR_INDEX = "busInterfaceMirrorIndex";
	public static final String MONITOR_INTERCONNECTION = "monitorInterconnection";
	public static final String ACTIVE_INTERFACE = "activeInterface";
	public static final String MONITOR_INTERFACE = "monitorInterface";
	public static final String BUS_REF = "busRef";
	public static final String BUS_INSTANCE = "busInstance";
	public static final String BUS_TYPE = "busType";
	public static final String CONNECTIONS = "connections";
	public static final String CROSS_REF = "crossRef";

	//Enums describing which design elements are required or may occur multiple times
	public static enum DesignElements {

		/**
		 * Each constant passes (required, multiple). Only vendor, library and name are required,
		 * and no constant in this list allows more than one occurrence.
		 */
		DESIGN_VENDOR(true, false), 
		DESIGN_LIBRARY(true, false),
		DESIGN_NAME(true, false), 
		DESIGN_VERSION(false, false),
		DESIGN_COMPONENT_INSTANCES(false, false),
		DESIGN_INTERCONNECTIONS(false, false),
		DESIGN_BUS_INSTANCES(false, false),
		DESIGN_PROJECT_SETTINGS(false, false),
		DESIGN_PARAMETER(false, false),
		DESIGN_PERSISTENT_PROJECT_DATA(false, false);

		/**
		 * Both flags are set once by the constructor and never reassigned. They are read only
		 * through isRequired and isMultiple.
		 */
		private boolean required;
		private boolean multiple;

		DesignElements(boolean required, boolean multiple) {
			this.required = required;
			this.multiple = multiple;
		}

		public boolean isRequired() {
			return required;
		}

		public boolean isMultiple() {
			return multiple;
		}

		@Override
		public String toString() {
			// "DESIGN_" is seven characters long, so substring(7) drops exactly that prefix. For
			// example, DESIGN_PROJECT_SETTINGS becomes "PROJECT_SETTINGS" before the case
			// conversion.
			return StringUtility.convertToLowerCaseName(name().substring(7));
		}

		public static DesignElements getValue(String name) {
			// This is the inverse of toString. The converted name gets "DESIGN_" prepended, so
			// "vendor" finds DESIGN_VENDOR if the conversion returns "VENDOR". A name that matches
			// no constant makes Enum.valueOf throw IllegalArgumentException rather than return
			// null.
			return valueOf("DESIGN_" + StringUtility.convertToUpperCaseName(name));
		}
	}
}
