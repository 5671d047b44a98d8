/*
 * Collects the configurator, hook, hook-configurator and validator definitions for one
 * configurable object and turns them into runtime objects through a PxConfigInitializer only when
 * they are first asked for. Definitions come from DefaultConfigurators, keyed by the owner's type,
 * and from the XML "configurators" section of the root property, including any bus definitions it
 * extends. These are keyed by configurator type in baseMapping. update() merges in hook
 * configurators published by the owner's guides to form currentMapping; when that changes, it
 * clears the cached refs, objects and property arrays and bumps the modification stamp. Hooks and
 * validators sit in tables keyed by type or name, and the on-creation ones are also kept in lists
 * that are turned into arrays once.
 */
package com.raltetor.PlatformExpressImpl.configSupport;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.identifier.VLNVTFactory;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpress.xml.PxXMLReaderException;
import com.raltetor.PlatformExpressII.design.PxGuide;
import com.raltetor.PlatformExpressImpl.design.Configurable;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxDesignError;
import com.raltetor.PlatformExpressImpl.design.PxGuideII;
import com.raltetor.PlatformExpressImpl.design.PxHierComponentImpl;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.PlatformExpressImpl.util.UserPreferences;
import com.raltetor.PlatformExpressImpl.xml.PxDataNodeImpl;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.Guided;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.locator.Locator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

import org.w3c.dom.Element;

/**
 * Data structure holding all the required values that extract config info from a component.
 */
public class PxConfiguratorsData {

    /**
     * Shared zero-length array that init and readConfiguratorProperties use as the starting value,
     * so later .length reads and loops work when a lookup is skipped because there is no owner.
     */
    private static Element empty[] = new Element[0];

    private Configurable owner;
    private PxProperty configurableRoot;
    private String ownerType;
    /**
     * Parallel to configuratorsProperties, index for index; entries with the same type share one
     * ConfiguratorRef through configMap. A null value means the array must be rebuilt by
     * checkArray, and update sets it back to null whenever the mapping changes.
     */
    private ConfiguratorRef configuratorRefs[];
    /**
     * Configurator objects built by getConfigurators at the same indexes as configuratorRefs; they
     * stay cached until update clears them.
     */
    private Object configurators[];
    private ConfiguratorProperty configuratorsProperties[];
    /**
     * Element form of hookConfigMap, filled at the end of init in type-key order; other instances
     * read it through getHookConfigurators when this object acts as one of their guides.
     */
    private Element hookConfigurators[];
    /**
     * On-creation hooks waiting to be turned into objects; getRequiredValidationGuides consumes
     * this list and then sets it to null.
     */
    private LinkedList<HookRef> validationHooks;
    private Object validationHookArray[];
    /**
     * Maps each hook type to its hooks; a hook naming several types shares one HookRef across
     * those lists, so its guide object is created only once.
     */
    private HashMap<String, List<HookRef>> hooksTable;

    /**
     * Wraps one hook definition and creates its configuration guide object on first request; when
     * the initializer reports forceReInitialize, every call creates a new object and replaces the
     * cached one.
     */
    private static class HookRef {
        HookRef(HookProperty props) {
            this.props = props;
        }

        Object getConfigurationGuide(PxConfigInitializer initializer)
                throws Exception {
            if (!initialized || initializer.forceReInitialize()) {
                configurationGuide = initializer.initializeConfigurationObject(props);
                initialized = true;
            }
            return configurationGuide;
        }

        HookProperty props;
        Object configurationGuide;
        boolean initialized;
    }

    /**
     * Same lazy pattern as HookRef, applied to a validator definition.
     */
    private static class ValidatorRef {
        ValidatorRef(HookProperty props) {
            this.props = props;
        }

        Object getValidator(PxConfigInitializer initializer)
                throws Exception {
            if (!initialized || initializer.forceReInitialize()) {
                validator = initializer.initializeConfigurationObject(props);
                initialized = true;
            }
            return validator;
        }

        HookProperty props;
        Object validator;
        boolean initialized;
    }

    /**
     * Holds either a plain ConfiguratorProperty or the head of a HookLink chain built by update
     * from guide hook configurators. getConfigurator hands the property to the initializer when
     * there is one, and otherwise the link.
     */
    private static class ConfiguratorRef {
        ConfiguratorRef(HookLink hookLink) {
            this.hookLink = hookLink;
        }

        ConfiguratorRef(ConfiguratorProperty prop) {
            this.prop = prop;
        }

        Object getConfigurator(PxConfigInitializer initializer)
                throws Exception {
            if (!initialized || initializer.forceReInitialize()) {
                configurator = initializer.initializeConfigurationObject(prop == null ? hookLink : prop);
                initialized = true;
            }
            return configurator;
        }

        /**
         * The result is cached in a Boolean, where null means not yet computed. This also fills in
         * type as a side effect. For a chain, links are checked in order until one is on-creation,
         * so type ends up as the type of the matching link, or of the last link when none match.
         */
        boolean isOnCreation() {
            if (isOnCreation == null) {
                boolean result = false;
                if (prop != null) {
                    result = prop.isOnCreation();
                    type = prop.getType();
                } else {
                    HookLink hl = hookLink;
                    while (hl != null && !result) {
                        ConfiguratorProperty p = new ConfiguratorProperty(hl.getConfigProp());
                        result = p.isOnCreation();
                        type = p.getType();	
                        hl = hl.getNext();
                    }
                }
                isOnCreation = result;
            }
            return isOnCreation.booleanValue();
        }

        /**
         * Type is only set inside isOnCreation, so that method is run to fill it in on first use.
         */
        String getType() {
            if (type == null) {
                isOnCreation();
            }
            return type;
        }

        /**
         * Builds a diagnostic text for the error log in getConfigurators; the label and Java class
         * appear only for property-based refs, not for hook-link refs.
         */
        String getInformation() {
            String msg = "Configurator : ";
            if (prop != null) {
                msg += prop.getDisplayLabel() + " [" + prop.getJavaClass() + "]" + "\n";
            }
            return msg + " " + "type[" + getType() + "]";
        }

        HookLink hookLink;
        ConfiguratorProperty prop;
        Object configurator;
        boolean initialized;
        Boolean isOnCreation;
        String type;
    }

    /**
     * On-creation validators waiting for getRequiredValidators, which sets this to null after
     * building reqValidatorArray.
     */
    private LinkedList<ValidatorRef> requiredValidators = null;
    private Object reqValidatorArray[] = null;
    /**
     * Maps each validator name to its validators; created only when at least one validator element
     * is added.
     */
    private HashMap<String, List<ValidatorRef>> validatorsTable = null;

    /**
     * Guides last read from the owner; update compares a fresh read element by element with
     * Arrays.equals to decide whether to recompute the mapping.
     */
    private PxGuide guides[];
    /**
     * Incremented once for each update that finds a change, so callers can compare stamps to
     * detect new configurator data.
     */
    private long modificationStamp;

    // Values can be either a PxProperty or a HookLink
    private TreeMap<String, Object> baseMapping;
    /**
     * Base definitions plus HookLinks from the guides, as built by update; null until the first
     * update that finds a change. While it is null, readers fall back to baseMapping, which holds
     * only PxProperty values from the defaults and the XML.
     */
    private TreeMap<String, Object> currentMapping;
    /**
     * Caches ConfiguratorRefs by type across rebuilds of configuratorRefs, so configurator objects
     * already created survive; update removes only keys whose entries changed or disappeared.
     */
    private TreeMap<String, ConfiguratorRef> configMap;
    /**
     * Maps type to the hook-configurator properties this object offers to configurables it guides.
     */
    private TreeMap<String, Object> hookConfigMap;
    /**
     * Object created once from the owner by getConfiguratorSet; it stays null after a failure, so
     * the next call tries again.
     */
    private Object configuratorSet;

    /**
     * Creates the configurator data for the given owner.
     *
     * @param owner The object which will be holding this configurator data resolver.
     */
    public PxConfiguratorsData(Configurable owner, Locator locator) {
        this.owner = owner;
        // Type and root are read before init because init selects the defaults by ownerType and
        // parses configurableRoot.
        ownerType = this.owner.getConfigurableType();
        configurableRoot = this.owner.getConfigurableRoot();
        PxLog.debug(this, "Create Configurators for : " + this.owner.getUniqueIdentifier()
                + " : Type(" + ownerType + ")");

        // An XML read failure is logged and swallowed, leaving the object with whatever init had
        // built before the exception.
        try {
            init(locator);
        } catch (PxXMLReaderException pce) {
            PxLog.error(this, pce.getMessage());
            PxLog.exception(this, pce);
        }
    }

    /**
     * Without an owner, init skips default and XML configurators and validators, so only hooks and
     * hook configurators are gathered; update never sees guides because the null owner is not
     * Guided.
     */
    public PxConfiguratorsData(String ownerType, PxProperty root, Locator locator) {
		this.ownerType = ownerType;
		configurableRoot = root;
		try {
			init(locator);
		} catch (PxXMLReaderException pce) {
			PxLog.error(this, pce.getMessage());
			PxLog.exception(this, pce);
		}
    }


    /**
     * Defaults are added before the root's XML is read, and addConfiguratorsToMap replaces entries
     * by type, so an XML configurator with the same type as a default one wins over it.
     */
    private void init(Locator locator) throws PxXMLReaderException {
        Element myDefaultConfigurators[] = empty;
        Element myDefaultHooks[] = empty;
        Element myDefaultValidators[] = empty;
        Element myDefaultHookConfigurators[] = empty;


        // DefaultConfigurators must be initialised with the locator before any of the lookups
        // below.
        DefaultConfigurators.init(locator);
        if (owner != null) {
	        myDefaultConfigurators = DefaultConfigurators.getConfigurators(ownerType);
        }
        myDefaultHooks = DefaultConfigurators.getConfigHooks(ownerType);
        if (owner != null) {
	        myDefaultValidators = DefaultConfigurators.getValidators(ownerType);
        }
        myDefaultHookConfigurators = DefaultConfigurators.getHookConfigurators(ownerType);

        PxLog.debug(this, "   Found (" + myDefaultConfigurators.length + ") default configurators");

        // addConfiguratorsToMap returns the map unchanged when given nothing, so baseMapping stays
        // null when there are neither defaults nor XML configurators.
        baseMapping = addConfiguratorsToMap(baseMapping,
                myDefaultConfigurators);
        if (myDefaultHookConfigurators != null) {
            hookConfigMap = addConfiguratorsToMap(hookConfigMap,
                    myDefaultHookConfigurators);
        }
        addHooks(myDefaultHooks);

        addValidators(myDefaultValidators);

        if (configurableRoot != null) {
            readConfiguratorProperties(configurableRoot, locator);
        }

        // The hook configurators are flattened to elements here because guided objects read them
        // as elements through getHookConfigurators.
        if (hookConfigMap != null) {
            hookConfigurators = new Element[hookConfigMap.size()];
            int i = 0;
            for (Object o : hookConfigMap.values()) {
				hookConfigurators[i++] = ((PxProperty)o).getElement();
			}
        }
        // If any configurator is marked initialize="true", the refs are built now instead of on
        // first request; the return stops the scan after the first such entry, since checkArray
        // builds every ref at once.
        if (baseMapping != null) {
			for (Object o : baseMapping.values()) {
				PxProperty configProp = (PxProperty)o;
				if ("true".equals(configProp.getAttributeValue("initialize"))) {
					checkArray();
					return;
				}
			}
        } else {
			// With no configurators, zero-length arrays are stored so checkArray and
			// getConfiguratorProperties find them non-null and do not rebuild.
			PxLog.debug(this, "       No Configurators Found");
			configuratorRefs = new ConfiguratorRef[0];
			configuratorsProperties = new ConfiguratorProperty[0];
        }
    }


    private void checkArray() {
        // getConfiguratorProperties runs update before the null check below, so a change in the
        // guides first clears configuratorRefs and then gets rebuilt here with the new length.
        int len = getConfiguratorProperties().length;
        if (configuratorRefs == null) {
            configuratorRefs = new ConfiguratorRef[len];
            for (int i=0;
            i < configuratorRefs.length;
            i++) {
                if (configuratorRefs[i] == null) {
                    initConfiguratorClass(i);
                }
            }
        }
    }

    private void initConfiguratorClass(int index) {
        // A ref is reused from configMap when one exists for this type, which keeps a configurator
        // object already created by an earlier build.
        ConfiguratorProperty prop = configuratorsProperties[index];
        String type = prop.getType();
        ConfiguratorRef configuratorRef = null;
        if (configMap == null) {
            configMap = new TreeMap<String, ConfiguratorRef>();
        } else {
            configuratorRef = configMap.get(type);
        }

        if (configuratorRef == null) {
            if (prop.isHookConfigurator()) {
                // For a hook configurator the code relies on currentMapping being set and holding
                // a HookLink for this type; the ref keeps the head of the chain.
                HookLink hlink = ((HookLink) currentMapping.get(type)).getFirst();
                configuratorRef = new ConfiguratorRef(hlink);
            } else {
                configuratorRef = new ConfiguratorRef(prop);
            }
            configMap.put(type,
                    configuratorRef);
        }
        configuratorRefs[index] = configuratorRef;
    }


    /**
     * Fetches the configurator objects of this owner, creating them through the initializer on first use.
     *
     * @return An array of configurator objects.
     */
    public Object[] getConfigurators(PxConfigInitializer initializer) {

        // Each call runs update through checkArray, but the configurator array itself is built
        // only while it is null, that is, on the first call and after an update that found a
        // change.
        checkArray();
        if (configurators == null) {
            configurators = initializer.allocateArray(configuratorRefs.length);
            for (int i=0;i < configuratorRefs.length;i++) {
                try {
                    // A ref that throws is logged and leaves a null slot. Because the array is
                    // then cached, it is not retried until update clears configurators.
                    if (configuratorRefs[i] != null) {
                        configurators[i] = configuratorRefs[i].getConfigurator(initializer);
                    }
                } catch (Exception e) {
                    PxLog.error(this, configuratorRefs[i].getInformation() + " Has caused an exception [" + e.getClass().getName() + "] : " + e.getMessage());
                    PxLog.exception(this, e);
                }

            }
        }
        return configurators;
    }

    private void readConfiguratorProperties(PxProperty root, Locator locator) {
        PxProperty extension = root.getChildProperty("extends");
        PxElement rootElement = PxDataWrapperFactoryImpl.getElement(root.getElement());
        // The recognised namespace prefix is put in front of the element names. When a "spirit:"
        // document has no configurators section, the section is looked up under vendorExtensions
        // as ip:configurators.
        String ns = PxSpiritUtils.getRecognizedPrefix(rootElement);
        PxElement config = rootElement.getChildElement(ns+"configurators");
        if ((config == null) && "spirit:".equals(ns)) {
        	PxElement vendorExtension = rootElement.getChildElement(ns+"vendorExtensions"); 
        	if (vendorExtension != null) {
        		config = vendorExtension.getChildElement("ip:configurators");
         	}
        }

        // The extended bus definition is found by vendor, library, name and version, where an
        // empty version becomes null. It is read by recursion before this root's own section, so
        // entries here replace inherited ones of the same type. Failures are only logged.
        if (extension != null) {
            try {
                Element ele = extension.getElement();
                String version = XMLDocument.getAttribute(ele,
                        "version");
                if (!StringUtility.isValidString(version)) {
                    version = null;
                }
                VLNVT lbus = locator.findBus(VLNVTFactory.getVLNVTIdentifier(
                        XMLDocument.getAttribute(ele,
                                "vendor"),
                        XMLDocument.getAttribute(ele,
                                "library"),
                        XMLDocument.getAttribute(ele,
                                "name"), version,
                        SpiritObjectTypes.BUS_DEFINITION.toString()));
                readConfiguratorProperties(new PxProperty(locator.getObjectPath(lbus)), locator);
            } catch (Exception e) {
                PxLog.error(null, e.getMessage() + " reading bus extension " + extension.getAttributeValue("name"));
            }
        }

        if (config != null) {
            Element myConfigurators[] = empty;
            // Configurator elements are taken only when there is an owner; hooks and hook
            // configurators below are read in both cases.
            if (owner != null) {
                myConfigurators = DefaultConfigurators.getConfiguratorNodes((Element) config.getDataNode());
            }
            PxLog.debug(this, "       Found (" + myConfigurators.length + ") Configurators in the xml tree");
            baseMapping = addConfiguratorsToMap(baseMapping,
                    myConfigurators);
            Element myHooks[] = XMLDocument.getChildElements((Element)config.getDataNode(), "hook");
            addHooks(myHooks);
            Element myHookConfigurators[] = XMLDocument.getChildElements((Element)config.getDataNode(),
                    "hookConfigurator");
            hookConfigMap = addConfiguratorsToMap(hookConfigMap,
                    myHookConfigurators);
            if (owner != null) {
	            Element myValidators[] = XMLDocument.getChildElements((Element)config.getDataNode(), "validator");
	            addValidators(myValidators);
            }
        }
    }

	private ArrayList<ConfiguratorProperty> getDesignInstanceExportedConfigurators() {
		// Only hierarchical components have subcomponents to export from; for any other owner the
		// result is empty.
		if (!(owner instanceof PxHierComponentImpl)) return new ArrayList<ConfiguratorProperty>(0);
		PxHierComponentImpl pxDesign = (PxHierComponentImpl) owner;
		ArrayList<ConfiguratorProperty> result = new ArrayList<ConfiguratorProperty>();
		getExportedConfiguratorProperties(pxDesign, result);
		return result;
	}

	/**
	 * Goes one level down. Each subcomponent's own property list already holds what its children
	 * exported, so deeper exports reach the top through that chain.
	 */
	private static void getExportedConfiguratorProperties(PxComponent top, ArrayList<ConfiguratorProperty> result) {
		PxComponent[] subcomponents = top.getSubcomponents();
		if (subcomponents != null && subcomponents.length > 0) {
			for (PxComponent subcomponent: subcomponents) {
				ConfiguratorProperty[] configuratorProperties = ((PxComponentII)subcomponent).getConfigurators().getConfiguratorProperties();
				if (configuratorProperties != null && configuratorProperties.length > 0) {
					for (ConfiguratorProperty configuratorProperty: configuratorProperties) {
						if (configuratorProperty.isExportable()) {
							// A property that is already an ExportedConfiguratorProperty is kept
							// as is, so it still refers to the component it came from; any other
							// exportable property is wrapped with this subcomponent.
							if (!(configuratorProperty instanceof ExportedConfiguratorProperty)) {
								configuratorProperty = new ExportedConfiguratorProperty(configuratorProperty.getProperty(), subcomponent);
							}
							result.add(configuratorProperty);
						}
					}
				}
			}
		}
	}

    /**
     * Fetches the list of configurator properties for this object.  <br/>This list is cached until the guide list indicates an update to the data.
     *
     * @return Returns an array of configurator properties, including those exported by subcomponents.
     */

    public ConfiguratorProperty[] getConfiguratorProperties() {
        // update may set configuratorsProperties to null, so the list is rebuilt only after a
        // change in the guides or on first use.
        update();
        if (configuratorsProperties == null) {
            ArrayList<ConfiguratorProperty> result = new ArrayList<ConfiguratorProperty>();
            Iterator<Object> mapIterator = null;

            // currentMapping, once built, already contains every base entry, so baseMapping is
            // used only until the first change.
            if (currentMapping == null) {
                if (baseMapping != null) {
                    mapIterator = baseMapping.values().iterator();
                }
            } else {
                mapIterator = currentMapping.values().iterator();
            }
            if (mapIterator != null) {
                while (mapIterator.hasNext()) {
                    PxProperty currentConfigurator;
                	Object currentObj = mapIterator.next();

                    if (!(currentObj instanceof PxProperty)) {
                        // must be a hook list
                        HookLink currentLink = ((HookLink) currentObj).getFirst();
                        // A hook entry resolves to the first link in its chain that has no guide;
                        // when every link has a guide, the property of the head link is used.
                        currentConfigurator = currentLink.configProp;
                        while (currentLink != null) {
                            if (currentLink.guide == null) {
                                currentConfigurator = currentLink.configProp;
                                break;
                            }
                            currentLink = currentLink.getNext();
                        }
                    } else {
                        currentConfigurator = (PxProperty) currentObj;    
                    }
                    // An entry named "exportedConfigurator" is wrapped with this owner as its
                    // component, unlike the plain entries.
                    if ("exportedConfigurator".equals(currentConfigurator.getName())) {
						result.add(new ExportedConfiguratorProperty(currentConfigurator, owner));
                    } else {
                        result.add(new ConfiguratorProperty(currentConfigurator));
                    }
                }
            }
				 
			// Subcomponent exports are added after this object's own entries, which come in
			// type-key order, and they share the same index space as configuratorRefs.
			result.addAll(getDesignInstanceExportedConfigurators());
            configuratorsProperties =
                    result.toArray(new ConfiguratorProperty[result.size()]);
        }

        return configuratorsProperties;
    }

    public Configurable getOwner() {
        return owner;
    }

    private String[] getOnCreationTypes() {
        // One ref can stand at several indexes, so a type may be listed more than once; the caller
        // removes duplicates.
        checkArray();
        ArrayList<String> holder = new ArrayList<String>();
        for (ConfiguratorRef configuratorRef : configuratorRefs) {
            if (configuratorRef != null && configuratorRef.isOnCreation()) {
                holder.add(configuratorRef.getType());
            }
        }
        return holder.toArray(new String[holder.size()]);
    }

    private static String extractType(PxProperty prop) {
        // The type is the "name" child, prefixed by the componentRef's subInstance attribute when
        // that is present. For example, name "clk" with subInstance "u0" gives "u0_clk". A missing
        // name is warned about and yields null, and callers skip that entry.
        String configuratorType = prop.getChildValue("name");
        if (configuratorType == null || configuratorType.length() == 0) {
            PxLog.warn(null, "Missing Element <name> for configurator in the file " + prop.getDoc().getPathname());
            return null;
        } else {
            Element childElement = XMLDocument.getChildElement(prop.getElement(), "componentRef");
            String subComp = null;
            if (childElement != null) {
                subComp = XMLDocument.getAttribute(childElement, "subInstance");
            }
            if (StringUtility.isValidString(subComp)) {
                configuratorType = subComp + "_" + configuratorType;    
            }
            return configuratorType;
        }
    }

    private TreeMap<String, Object> addConfiguratorsToMap(TreeMap<String, Object> map,
                                                          Element[] configurators) {
        PxProperty configs[] = PxProperty.getPropertyList(configurators,
                null);
        return addConfiguratorsToMap(map, configs);
    }

    /**
     * Later entries with the same type overwrite earlier ones. A null or empty input returns the
     * given map, which may be null, instead of creating one.
     */
    private TreeMap<String, Object> addConfiguratorsToMap(TreeMap<String, Object> map,
                                                          PxProperty[] configurators) {
        if (configurators == null || configurators.length == 0) {
            PxLog.debug(null, "No Configurators to add to the map");
            return map;
        }

        if (map == null) {
            map = new TreeMap<String, Object>();
        }

        for (PxProperty prop : configurators) {
            String configuratorType = extractType(prop);
            if (configuratorType != null) {
                map.put(configuratorType, prop);
            }
        }
        return map;
    }

    private void addHooks(Element[] hooks) {
        // The table is created only when there is at least one hook; with an empty array the loop
        // below does not run, so the null table is never read.
        if (hooks.length > 0 && hooksTable == null) {
            hooksTable = new HashMap<String, List<HookRef>>(); 
        }

        for (Element hook : hooks) {
            HookProperty prop = new HookProperty(new PxProperty(hook));
            HookRef ref = new HookRef(prop);

            String types[] = prop.getTypes();
            for (String type : types) {
                List<HookRef> list = hooksTable.get(type);

                if (list == null) {
                    list = new LinkedList<HookRef>();
                    hooksTable.put(type, list);
                }
                list.add(ref);
            }

            // On-creation hooks also go in validationHooks, sharing the same HookRef as the type
            // table, so both paths use one guide object.
            if (prop.isOnCreation()) {
                if (validationHooks == null) {
                    validationHooks = new LinkedList<HookRef>();
                }
                validationHooks.add(ref);
            }
        }
    }

    private void addValidators(Element[] validators) {
        // Same pattern as addHooks, but validators are keyed by each of their names instead of
        // their types.
        if (validators.length > 0 && validatorsTable == null) {
            validatorsTable = new HashMap<String, List<ValidatorRef>>(); 
        }

        for (Element validator : validators) {
            HookProperty prop = new HookProperty(new PxProperty(
                    validator));
            ValidatorRef ref = new ValidatorRef(prop);

            String names[] = prop.getNames();
            for (String name : names) {
                List<ValidatorRef> list = validatorsTable.get(name);

                if (list == null) {
                    list = new LinkedList<ValidatorRef>();
                    validatorsTable.put(name, list);
                }
                list.add(ref);
            }

            // On-creation validators are also queued for getRequiredValidators.
            if (prop.isOnCreation()) {
                if (requiredValidators == null) {
                    requiredValidators = new LinkedList<ValidatorRef>();
                }
                requiredValidators.add(ref);
            }
        }
    }

    /**
     * Fetches the modification stamp for this configurator data
     *
     * @return  As long as any call to update results in changes in the guide list the returned value will be different each time this method is called
     */
    public long getModificationStamp() {
        // Calling update first means the stamp reflects the owner's current guides and not only
        // those seen last time.
        update();
        return modificationStamp;
    }

    private boolean update() {
        // On the first call the guides are stored and processing continues; later calls stop early
        // when the owner is not Guided or its guide array has not changed.
        if (guides == null) {
            if (getOwner() instanceof Guided) {
                guides = ((Guided) getOwner()).getGuides();
            } else {
                guides = new PxGuide[0];
            }
        } else {
            if (!(getOwner() instanceof Guided)) {
                return false;
            }
            PxGuide temp[] = ((Guided) getOwner()).getGuides();
            if (Arrays.equals(temp,
                    guides)) {
                return false;
            } else {
                guides = temp;
            }
        }
        // Reached only on the first call; an owner that is not Guided keeps only base entries and
        // never builds currentMapping.
        if (!(getOwner() instanceof Guided)) {
            // only guided objects have guides
            return false;
        }
        boolean changed = false;

        // Rebuilds the mapping from the defaults plus every guide's hook configurators, so each
        // guide change is evaluated against the base rather than stacked on the last result.
        // A null base starts the new mapping empty.
        TreeMap<String, Object> newMap = (baseMapping == null) ? new TreeMap<String, Object>()
                : new TreeMap<String, Object>(baseMapping);
        // Guides that are design errors are skipped. Each remaining guide's data supplies only the
        // hook configurators whose objectEnum is empty or equals this owner's configurable type.
        for (PxGuide guide : guides) {
            if (guide instanceof PxDesignError) {
                continue;
            }
            PxConfiguratorsData configs = ((PxGuideII) guide).getGuideData();
            PxProperty hc[] = PxProperty.getPropertyList(configs.getHookConfigurators(getOwner().getConfigurableType()),
                    null);

            for (PxProperty aHc : hc) {
                String configuratorType = extractType(aHc);
                if (configuratorType != null) {
                    HookLink hlink = new HookLink(aHc, (PxGuideII) guide);
                    // A guide entry replaces any earlier entry of the same type. With typeMatch
                    // empty, "ignore" or "after", the earlier entry is inserted into the new link;
                    // with "before" it is appended. Any other value leaves the earlier entry out
                    // of the chain.
                    Object old = newMap.put(configuratorType, hlink);

                    if (old != null) {
                        String typeMatch = aHc.getAttributeValue("typeMatch");
                        if (typeMatch == null || typeMatch.length() == 0 || typeMatch.equals("ignore")) {
                            if (old instanceof PxProperty) {
                                hlink.insert((PxProperty) old);
                            } else {
                                hlink.insert((HookLink) old);
                            }
                        } else if ("before".equals(typeMatch)) {
                            if (old instanceof PxProperty) {
                                hlink.append((PxProperty) old);
                            } else {
                                hlink.append((HookLink) old);
                            }
                        } else if ("after".equals(typeMatch)) {
                            if (old instanceof PxProperty) {
                                hlink.insert((PxProperty) old);
                            } else {
                                hlink.insert((HookLink) old);
                            }
                        }
                    }
                }
            }
        }

        TreeSet<String> union;
        if (currentMapping == null) {
            union = new TreeSet<String>();
        } else {
            union = new TreeSet<String>(currentMapping.keySet());
        }

        // union keeps the old keys that are still present, and removedSome is true when any old
        // key is gone. For example, old {a,b} and new {b,c} give union {b} with removedSome true,
        // so a is dropped from configMap and c is caught by the size check below. When
        // currentMapping is null, union is empty, so the loop and the removal step are both
        // skipped.
        boolean removedSome = union.retainAll(newMap.keySet());
        Iterator i = union.iterator();
        while (i.hasNext()) {
            String key = (String) i.next();
            Object oldProp = currentMapping.get(key);
            Object newProp = newMap.get(key);
            // For HookLink entries a false result from equivalent() is treated as a change, while
            // other entries count as changed only when equals() is false. The cached configurator
            // for that key is then dropped from configMap.
            boolean propChanged = (oldProp instanceof HookLink) ?
                                  !((HookLink) oldProp).equivalent(newProp) :
                                  !oldProp.equals(newProp);
            // When an entry has changed, its ref is removed from configMap so the next checkArray
            // creates a new one for that type.
            if (propChanged) {
                changed = true;
                if (configMap != null) {
                    // Allow this one to be picked up again
                    configMap.remove(key);
                }
            }
        }
        if (removedSome) {
            TreeSet<String> removable = new TreeSet<String>(currentMapping.keySet());
            changed = true;
            removable.removeAll(union);
            if (configMap != null) {
                Iterator removableIterator = removable.iterator();
                while (removableIterator.hasNext()) {
                    String aRemovable = (String) removableIterator.next();
                    configMap.remove(aRemovable);    
                }
            }
        }

        if (!changed) {
            // Catches keys that are only added: union has fewer entries than newMap exactly when
            // newMap holds a key the old mapping lacked.
            changed = union.size() < newMap.size();
        }
        // Dropping these caches makes the next getter rebuild properties, refs and configurator
        // objects from the new mapping; configMap still holds refs for unchanged types.
        if (changed) {
            currentMapping = newMap;
            configuratorRefs = null;
            configurators = null;
            configuratorsProperties = null;
            modificationStamp++;
        }
        return changed;
    }

    private Element[] getHookConfigurators(String configurableType) {
        // Before init has stored the hook configurators there is nothing to offer, so an empty
        // array is returned.
        if (hookConfigurators == null) {
            return new Element[0];
        }
        ArrayList<Element> result = new ArrayList<Element>(hookConfigurators.length);
        for (Element hookConfigurator : hookConfigurators) {
            String objEnum = XMLDocument.getAttribute(hookConfigurator,
                    "objectEnum");

			// An empty objectEnum applies to every configurable type; otherwise it must match the
			// type exactly.
			if (objEnum.length() == 0 || objEnum.equals(configurableType)) {
				result.add(hookConfigurator);
			}
		}
		return result.toArray(new Element[result.size()]);
	}

    /**
     * This returns an array of configuration guide objects for the given type.  If the initializer fails when attempting to create one of the Guide objects the error is logged and the hook is dropped.
     *
     * @return Returns an array of configuration guide objects.
     */
    public Object[] getConfigurationGuides(String type, PxConfigInitializer initializer) {

        if (hooksTable == null) {
            return initializer.allocateArray(0);
        }

        // The list belongs to hooksTable, so hooks removed below are gone for every later call,
        // and the type is removed from the table when its list becomes empty.
        List<HookRef> list = hooksTable.get(type);
        if (list == null) {
            return initializer.allocateArray(0);
        }

        for (Iterator<HookRef> it = list.iterator();
             it.hasNext(); ) {
            HookRef ref = it.next();
            // The first pass creates each guide object and removes the hooks that fail, so the
            // result array below is sized to the hooks that succeeded.
            try {
                ref.getConfigurationGuide(initializer);
            } catch (Exception e) {
                // remove this from the list
                PxLog.error(this, e.getMessage());
                it.remove();
                if (list.isEmpty()) {
                    hooksTable.remove(type);
                }
            }
        }

        // The second pass mostly reads cached objects. Under forceReInitialize it creates them
        // again, and a failure there is logged and leaves a null slot.
        Object result[] = initializer.allocateArray(list.size());
        int i = 0;
        for (Iterator<HookRef> it = list.iterator();
             it.hasNext(); ) {
            try {
                HookRef ref = it.next();
                result[i++] = ref.getConfigurationGuide(initializer);
            } catch (Exception e) {
                PxLog.exception(this, e);
            }
        }

        return result;
    }

    /**
     * This returns the configuration guide objects of all guides for the on-creation configurator types.
     *
     * @return Returns an array of configuration guide objects.
     */
    public Object[] getInitialConfigurationGuides(PxConfigInitializer initializer) {

        // update runs first so the guides array, and the refs behind getOnCreationTypes, match the
        // owner's current guides.
        update();

        if (guides == null || guides.length == 0) {
            return initializer.allocateArray(0);
        }

        String ocTypes[] = getOnCreationTypes();
        // The TreeSet removes duplicate types and sorts them, so results are grouped by type in
        // name order and then by guide order.
        TreeSet<String> types = new TreeSet<String>();
        for (String ocType : ocTypes) {
            types.add(ocType);
        }

        LinkedList<Object> hooks = new LinkedList<Object>();

        for (Object type : types) {

            String ctype = (String) type;
            for (PxGuide guide : guides) {
                // Each guide is asked for its own hooks of the type, which builds and caches them
                // in that guide's data.
                Object hookArray[] = ((PxGuideII) guide).getGuideData().getConfigurationGuides(ctype,
                        initializer);
                hooks.addAll(Arrays.asList(hookArray));
            }
        }

        return hooks.toArray(initializer.allocateArray(hooks.size()));
    }

    /**
     * This returns an array of validator objects for the given name.  If the initializer fails when attempting to create one of the validator objects the validator is dropped.
     *
     * @return Returns an array of validator objects.
     */
    public Object[] getValidators(String type, PxConfigInitializer initializer) {

        // A name with no validators, or no table at all, gives an empty array.
        List<ValidatorRef> list = validatorsTable == null ? null : validatorsTable.get(type);
        if (list == null) {
            return initializer.allocateArray(0);
        }

        Object result[] = null;
        int i = 0;

        // Validators that fail on creation are printed and removed from the shared list for good.
        // The table entry is kept even when its list becomes empty, so later calls return an empty
        // array.
        for (Iterator<ValidatorRef> it = list.iterator();
             it.hasNext(); ) {
            try {
                ValidatorRef ref = it.next();
                ref.getValidator(initializer);
            } catch (Exception e) {
            	System.out.println(e.getMessage());
                // remove this from the list
                it.remove();
            }
        }

        // The array is sized after the failing validators have been removed; a failure in the
        // second pass is logged and leaves a null slot.
        result = initializer.allocateArray(list.size());

        for (Iterator<ValidatorRef> it = list.iterator();
             it.hasNext(); ) {
            try {
                ValidatorRef ref = it.next();
                result[i++] = ref.getValidator(initializer);
            } catch (Exception e) {
                PxLog.exception(this, e);
            }
        }

        return result;
    }

    /**
     * This returns the configuration guide objects of the hooks marked as on-creation.
     *
     * @return Returns an array of configuration guide objects.
     */
    public Object[] getRequiredValidationGuides(PxConfigInitializer initializer) {

        // Built once. validationHooks is set to null afterwards, so every later call returns this
        // same array whatever initializer it is given.
        if (validationHookArray == null) {
            if (validationHooks == null) {
                validationHookArray = initializer.allocateArray(0);
            } else {

                for (Iterator<HookRef> it = validationHooks.iterator();
                     it.hasNext(); ) {
                    HookRef ref = it.next();
                    try {
                        ref.getConfigurationGuide(initializer);
                    } catch (Exception e) {
                        // remove this from the list
                        PxLog.error(this, e.getMessage());
                        it.remove();
                    }
                }

                validationHookArray = initializer.allocateArray(validationHooks.size());
                int i = 0;

                Iterator<HookRef> it = validationHooks.iterator();
                // The try surrounds the whole loop, so one exception stops filling and leaves the
                // remaining slots null.
                try {
                    while (it.hasNext()) {
                        HookRef ref = it.next();
                        validationHookArray[i++] = ref.getConfigurationGuide(initializer);
                    }
                } catch (Exception e) {
                    PxLog.exception(this, e);
                }
                // The pending list is released because the array now holds everything this method
                // will ever return.
                validationHooks = null;
            }
        }
        return validationHookArray;
    }

    /**
     * This returns the validator objects marked as on-creation.
     *
     * @return Returns an array of validation objects.
     */
    public Object[] getRequiredValidators(PxConfigInitializer initializer) {

        // Same one-time build as getRequiredValidationGuides, applied to the on-creation
        // validators.
        if (reqValidatorArray == null) {
            if (requiredValidators == null) {
                reqValidatorArray = initializer.allocateArray(0);
            } else {

                for (Iterator<ValidatorRef> it = requiredValidators.iterator();
                     it.hasNext(); ) {
                    ValidatorRef ref = it.next();
                    try {
                        ref.getValidator(initializer);
                    } catch (Exception e) {
                        // remove this from the list
                        PxLog.error(this, e.getMessage());
                        it.remove();
                    }
                }

                reqValidatorArray = initializer.allocateArray(requiredValidators.size());
                int i = 0;

                Iterator<ValidatorRef> it = requiredValidators.iterator();
                try {
                    while (it.hasNext()) {
                        ValidatorRef ref = it.next();
                        reqValidatorArray[i++] = ref.getValidator(initializer);
                    }
                } catch (Exception e) {
                    PxLog.exception(this, e);
                }
                // Once the list is set to null, reqValidatorArray stays fixed for the life of this
                // object.
                requiredValidators = null;
            }
        }
        return reqValidatorArray;
    }

    public Object getConfiguratorSet(PxConfigInitializer initializer) {
        if (configuratorSet == null) {
            try {
                // The whole owner is passed to the initializer, unlike the per-definition calls
                // above.
                configuratorSet = initializer.initializeConfigurationObject(getOwner());
            } catch (Exception e) {
                PxLog.error(this, e.getMessage());
            }
        }
        return configuratorSet;
    }

    public static PxDataNode getDataNode(Configurable configurable) {
        if (configurable == null) {
            return null;
        } else if (configurable instanceof PxDesign && ((PxDesign) configurable).getParentInstance() == null) {
            return (PxDataNode) ((PxDesign) configurable).getDesignSettings();
        } else if (configurable instanceof PxDataNode) {
            return (PxDataNode) configurable;
        } else if (configurable instanceof UserPreferences) {
            UserPreferences prefs = (UserPreferences) configurable;
            // User preferences get one data node wrapping their root element, stored on the
            // preferences so later calls return the same node.
            PxDataNode result = (PxDataNode) prefs.getNewImpl();
            if (result == null) {
                result = new PxDataNodeImpl(prefs.getConfigurableRoot().getElement());
                prefs.setNewImpl(result);
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Returns the data node only when it also acts as a guide, and null in every other case,
     * including a null configurable.
     */
    public static PxGuide getGuide(Configurable configurable) {
        PxDataNode result = getDataNode(configurable);
        if (result instanceof PxGuide) {
            return (PxGuide) result;
        } else {
            return null;
        }
    }

    /**
     * Returns the root property given at construction or taken from the owner; it is null when
     * none was supplied.
     */
    public PxProperty getDefinitionProperty() {
        return configurableRoot;
    }

}
