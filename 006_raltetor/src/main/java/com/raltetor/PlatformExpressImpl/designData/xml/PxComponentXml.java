package com.raltetor.PlatformExpressImpl.designData.xml;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.designData.xml.rtl.RTLPortXml;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.SpiritSchemaNames;
import com.raltetor.PlatformExpressImpl.designData.xml.tlm.TLMPortXml;
import com.raltetor.PlatformExpressImpl.xml.PxDataNodeImpl;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.PlatformExpressImpl.xml.PxElementImpl;
import com.raltetor.PlatformExpressImpl.xml.XMLUtil;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.NodeTest;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.ComponentDocument;
import com.raltetor.px.design.ElementNames;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.impl.common.identifier.VLNVTFactoryImpl;
import com.raltetor.px.xml.access.component.memmap.PxMemoryMapXml;
import com.raltetor.px.xml.access.component.model.PxModelXml;
import com.raltetor.px.xml.access.component.model.PxPortXml;
import com.raltetor.px.xml.access.component.model.PxViewXml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.events.EventListener;

/**
 * Accessor over a component element; ElementNames supplies name constants such as
 * COMPONENT_ELEMENT_ORDER used by getOrder.
 */
public class PxComponentXml extends PxDesignObjectXml implements ElementNames {

	/**
	 * Currently selected verification environment in PxComponentXml
	 * 
	 */
	public static final String CURRENT_MODEL_REF = "pxComponentCurrentModelRefId";

	/**
	 * Prefix used for persistent instance data, the current model reference and bus instances,
	 * whatever ns holds.
	 */
	public static final String prefix = "ip:";

	/**
	 * Written as the componentRef version attribute when the identifier has no version.
	 */
	private static final String EMPTY_VERSION = "0.0";
	/**
	 * Structured accessor supplying the identifier, model, memory maps and bus interfaces; the DOM
	 * edits below go through pxe instead.
	 */
	private com.raltetor.px.xml.access.component.PxComponentXml xml;
	/**
	 * Incremented once per initialize call and once per DOMSubtreeModified event seen by the
	 * listener.
	 */
	private long modCount;
	private PxElement pxe;

	/**
	 * ns must be set before initComponentInstancesMap runs, because the instanceName child is
	 * looked up as ns + "instanceName".
	 */
	public PxComponentXml(PxElement element, com.raltetor.px.xml.access.component.PxComponentXml compXml) {
		xml = compXml;
		this.pxe = element;
		ns = PxSpiritUtils.getRecognizedPrefix(pxe);
		initComponentInstancesMap();
	}

	public void initialize() {
		modCount++;
		((ComponentDocument) getDocument()).setPermanentXPath();
		// The listener sits on the document element, so a change anywhere in the document bumps
		// modCount, not only changes inside this component; each initialize call adds one more
		// listener.
		XMLDocument.addEventListener(getDocument().getDoc().getDocumentElement(), "DOMSubtreeModified",
				new EventListener() {

					public void handleEvent(org.w3c.dom.events.Event evt) {
						
						modCount++;
					}
				}, false);
		initIdentifier();
		// Rebuilds the instance map from the XML, discarding any entries added to it since
		// construction.
		initComponentInstancesMap();
	}

	/**
	 * Keys are the instanceName text of each componentInstance; if two instances share a name, the
	 * later one in document order replaces the earlier one.
	 */
	private void initComponentInstancesMap() {
		componentInstancesMap = new HashMap();
		PxElement[] componentInstances = getComponentInstancesList(getElement());
		for (int i = 0; i < componentInstances.length; i++) {
			PxElement componentInstance = componentInstances[i];
			String instanceName = componentInstance.getChildValue(ns + INSTANCE_NAME_ELEMENT_NAME);
			componentInstancesMap.put(instanceName, componentInstance);
		}
	}

	public String getName() {
		return xml.getIdentifier().getName();
	}

	/**
	 * Port wrapper cache, built on first getSignalList call; the shown code never resets it.
	 */
	private PxAbstractPortXml[] ports = null;

	/**
	 * Each port of the model becomes a TLMPortXml when its style is transactional and an
	 * RTLPortXml otherwise, in model order; for example three ports with only the second
	 * transactional give [RTL, TLM, RTL]. Without a model the result is an empty array, and that
	 * array is cached.
	 */
	public PxAbstractPortXml[] getSignalList() {
		if (ports == null) {
			ports = new PxAbstractPortXml[0];
			PxModelXml modelXml = xml.getModel();
			if (modelXml != null) {
				PxPortXml[] portXmls = modelXml.getPorts();
				ports = new PxAbstractPortXml[portXmls.length];
				for (int i = 0; i < portXmls.length; i++) {
					PxPortXml portXml = portXmls[i];
					if (portXml.getStyle().equals(PxPortXml.PortStyle.transactional))
						ports[i] = new TLMPortXml(portXml);
					else
						ports[i] = new RTLPortXml(portXml);
				}
			}
		}
		return ports;
	}

	/**
	 * Linear search over the cached port list; returns the first port whose name matches, or null.
	 */
	public PxAbstractPortXml getPort(String name) {
		PxAbstractPortXml[] list = getSignalList();
		for (int i = 0; i < list.length; i++) {
			PxAbstractPortXml portXml = list[i];
			if (portXml.getName().equals(name))
				return portXml;
		}
		return null;
	}

	/**
	 * Linear search over the model's memory maps by name, first match or null; nothing is cached.
	 */
	public PxMemoryMapXml getMemMapXml(String name) {
		PxMemoryMapXml[] memMaps = xml.getMemoryMaps();
		for (int i = 0; i < memMaps.length; i++) {
			PxMemoryMapXml memMap = memMaps[i];
			if (memMap.getName().equals(name))
				return memMap;
		}
		return null;
	}

	public static PxElement[] getChildElements(PxElement parent, String[] childNames) {
		PxElement element = parent;
		// Each step moves to the first child named childNames[i]; the last name instead collects
		// every child with that name. For {"ip:busInstances", "ip:busInstance"} the loop moves to
		// ip:busInstances and then returns all its ip:busInstance children. A missing intermediate
		// element makes element null and ends the loop, and an empty path also yields the empty
		// array below.
		for (int i = 0; i < childNames.length && element != null; element = element.getChildElement(childNames[i]), i++) {
			if (i == childNames.length - 1) {
				return element.getChildElements(childNames[i]);
			}
		}
		return new PxElement[0];
	}

	/**
	 * Builds one PxVerificationEnvironmentXml per model view, in view order; a missing model or a
	 * model with no views is only logged, and the list is then empty.
	 */
	public List<PxVerificationEnvironmentXml> getVerificationEnv() {
		List<PxVerificationEnvironmentXml> veArray = new ArrayList<PxVerificationEnvironmentXml>();

		PxModelXml modelXml = xml.getModel();
		if (modelXml != null) {
			PxViewXml[] views = modelXml.getViews();
			if (views.length == 0) {
				PxLog.warn(this, "There's no view/verificationEnvironment associated with the component "
						+ getIdentifier());
			}
			for (PxViewXml view : views) {
				PxVerificationEnvironmentXml v = new PxVerificationEnvironmentXml(view, modelXml);
				veArray.add(v);
			}
		} else {
			PxLog.warn(this, "There's no model information associated with the component " + getIdentifier());
		}
		return veArray;
	}

	/**
	 * Stores the chosen environment id in ip:pxComponentCurrentModelRef, creating that element
	 * under persistentInstanceData when absent. If there is no persistentInstanceData the method
	 * logs and returns before touching the cache, so the getter still reports the old value.
	 */
	public void setCurrentVenv(String newId) {
		PxElement current = getCurrentModelRef();
		if (null == current) {
			PxLog.debug(this, "     Creating element under persistentInstanceData.");

			PxElement persistent = getPersistentInstanceData();
			if (null == persistent) {
				PxLog.error(this, "No persistentInstanceData in " + getDisplayName());
				PxLog.error(this, "Couldn't set currentModel, Px will use the first compatible model");
				return;
			}
			current = persistent.addChild(prefix + CURRENT_MODEL_REF);
		}

		current.setValue(newId);

		// A null id is cached as "", which getCurrentSelectedVenvId treats as known-empty and
		// reports as null without re-reading the XML.
		if (newId == null)
			currentSelectedVenvId = "";
		else
			currentSelectedVenvId = newId;

	}

	/**
	 * Adds a sub component to this component.
	 * @param subComponentId
	 * @param subComponentName
	 * @param siblingId Sibling id may be null when we want to add a component to the end of the componentInstances list.
	 * @param siblingName Sibling name may be null.
	 * @param componentIdentifier
	 */
	public void addSubComponent(String subComponentId, String subComponentName, String siblingId, String siblingName,
			VLNVT componentIdentifier) {
		// Duplicate detection uses only componentInstancesMap, so an instance present in the XML
		// but missing from the map is not caught here.
		PxElement node = getComponentInstanceElement(subComponentId);
		Assert.pxAssert(null == node, "Component: " + subComponentName + " already exists in the " + COMP_INSTANCE_ELEMENT_NAME
				+ "s Element of " + getDisplayName() + " component");

		
		// Add the component into the componentInstances tag
		PxElement compInstEle = getComponentInstancesElement();
		PxElement instEle;
		if (siblingId != null) {
			PxElement siblingElem = getComponentInstanceElement(siblingId);

			Assert.pxAssert(siblingElem, "Sibling: " + siblingName + " not found in the " + COMP_INSTANCE_ELEMENT_NAME
					+ "s Element of " + getDisplayName() + " component");

			PxLog.log(this, "Adding component " + subComponentName + " to subcomponent instances of component: "
					+ getDisplayName() + " before component " + siblingName, 3);
			// insertChild places the new componentInstance before the sibling, keeping the
			// caller's chosen order in the document.
			instEle = compInstEle.insertChild(ns + COMP_INSTANCE_ELEMENT_NAME, siblingElem);
		} else {
			PxLog.log(this, "Adding component " + subComponentName + " to the end of subcomponent instances of component: "
					+ getDisplayName(), 3);
			instEle = compInstEle.addChild(ns + COMP_INSTANCE_ELEMENT_NAME);
		}
		// The map entry is keyed by the id, matching the instanceName text written just below, so
		// a later rebuild in initComponentInstancesMap produces the same key.
		componentInstancesMap.put(subComponentId, instEle);
		PxElement nameEle = instEle.addChild(ns + INSTANCE_NAME_ELEMENT_NAME);
		// The human-readable name goes into a userInstanceName attribute only for the native form;
		// SPIRIT documents keep just the id.
		if (!isSpirit()) {
			nameEle.setAttribute(ns + "userInstanceName", subComponentName);
		}
		nameEle.setValue(subComponentId);
		
		PxElement compRefEle = instEle.addChild(ns + "componentRef");
		compRefEle.setAttribute(ns + "name", componentIdentifier.getName());
		String version = componentIdentifier.getVersion();
		// A null version is written as "0.0" so the componentRef always carries a version
		// attribute.
		compRefEle.setAttribute(ns + "version", version == null ? EMPTY_VERSION : version);
		compRefEle.setAttribute(ns + "vendor", componentIdentifier.getVendor());
		compRefEle.setAttribute(ns + "library", componentIdentifier.getLibrary());
		// objectType is written only in the native form.
		if (!isSpirit()) {
			compRefEle.setAttribute(ns + "objectType", componentIdentifier.getType());
		}
	}

	/**
	 * Answers from the in-memory map only, not from a fresh XML search.
	 */
	public PxElement getComponentInstanceElement(String subComponentId) {
		return (PxElement) componentInstancesMap.get(subComponentId);
	}

	/**
	 * Creates componentInstances when absent, at the position given by getOrder so the child
	 * sequence follows the schema order of the current form.
	 */
	private PxElement getComponentInstancesElement() {
		String name = ns + "componentInstances";
		PxElement componentInstances = getElement().getChildElement(name);
		if (null == componentInstances) {
			componentInstances = ((PxElementImpl) getElement()).addChild(name, getOrder());
		}
		return componentInstances;
	}

	/**
	 * Element order list for the detected form: the SPIRIT order or the native
	 * COMPONENT_ELEMENT_ORDER.
	 */
	String[] getOrder() {
		if (isSpirit()) {
			return SpiritSchemaNames.SPIRIT_COMPONENT_ELEMENT_ORDER;
		}
		return COMPONENT_ELEMENT_ORDER;
	}

	/**
	 * Linear search of busInstances/busInstance under the current prefix for the entry whose
	 * instanceName text equals instanceId; null when none matches.
	 */
	public PxElement getBusInstanceEle(String instanceId) {
		PxElement[] busInstances = getChildElements(getElement(), new String[] { ns + "busInstances", ns + "busInstance" });
		for (int i = 0; i < busInstances.length; i++) {
			PxElement busInstance = busInstances[i];
			if (instanceId.equals(busInstance.getChildValue(ns + INSTANCE_NAME_ELEMENT_NAME)))
				return busInstance;
		}
		return null;
	}

	public XMLDocument getDocument() {
		return ((PxElementImpl) pxe).getDoc();
	}

	public static final String ENTITY_NAME_PARAM_NAME = "entityName";
	private Map<String, com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml> busInterfaceXmlMap;

	private String instanceName;

	private VLNVT identifier;

	public static final String COMP_INSTANCE_ELEMENT_NAME = "componentInstance";

	public static final String INSTANCE_NAME_ELEMENT_NAME = "instanceName";

	private String displayName;

	protected String getDisplayName() {
		return displayName;
	}

	/**
	 * Tries the id first and then the name, both as keys of componentInstancesMap; null when
	 * neither is present.
	 */
	public PxElement getComponentInstanceElement(String subComponentInstanceId, String subComponentInstanceName) {

		PxElement element = getComponentInstanceElement(subComponentInstanceId);

		// Fall back to instances keyed by their instance name
		if (element == null)
			element = getComponentInstanceElement(subComponentInstanceName);
		return element;
	}

	/**
	 * Null either when persistentInstanceData is absent or when it has no current model reference
	 * child.
	 */
	private PxElement getCurrentModelRef() {
		PxElement persistent = getPersistentInstanceData();

		if (null == persistent)
			return null;

		PxElement current = persistent.getChildElement(prefix + CURRENT_MODEL_REF);
		return current;
	}

	/**
	 * In the native form (ns equal to "ip:") the data is a direct child; otherwise it is looked up
	 * under spirit:vendorExtensions, so a SPIRIT component resolves
	 * spirit:vendorExtensions/ip:persistentInstanceData. Nothing is created when it is missing.
	 */
	public PxElement getPersistentInstanceData() {
		PxElement persistent;
		if (prefix.equals(ns)) {
			persistent = pxe.getChildElement(ns + "persistentInstanceData");
		} else {
			PxElement vendorExtensions = pxe.getChildElement("spirit:vendorExtensions");
			persistent = vendorExtensions == null ? null
					: vendorExtensions.getChildElement(prefix + "persistentInstanceData");
		}

		return persistent;
	}

	/**
	 * As cache.
	 */
	private String currentSelectedVenvId = null;
	/**
	 * Cached hardware model name, re-queried while blank.
	 */
	private String hwModelName = null;

	/**
	 * The cache has three states: null means not read yet, "" means read and absent, anything else
	 * is the stored id. A stored value of " ve1 " is logged, trimmed and returned as "ve1"; a
	 * blank or missing value is cached as "" and reported as null.
	 */
	public String getCurrentSelectedVenvId() {
		if (currentSelectedVenvId == null) {
			PxElement currentModel = getCurrentModelRef();
			if (null != currentModel && StringUtility.isValidNonWhiteString(currentModel.getValue())) {

				PxLog.log(this, "Current Model is " + currentModel.getValue(), 3);

				currentSelectedVenvId = currentModel.getValue().trim();
			}
			else {
				currentSelectedVenvId = "";
			}
		}
		if (!StringUtility.isValidNonWhiteString(currentSelectedVenvId)) {
			return null;
		}
		return currentSelectedVenvId;
	}

	/**
	 * Only native documents are queried, with the XPath hwModel/name on the whole document; for
	 * SPIRIT it returns whatever is cached, initially null.
	 */
	public String getHwModelName() {
		if (!StringUtility.isValidNonWhiteString(hwModelName) && !isSpirit()) {
			hwModelName = ((PxElementImpl) pxe).getDoc().getXPathResult("hwModel/name");
		}
		return hwModelName;
	}

	/**
	 * The parameter path depends on the form:
	 * spirit:model/spirit:modelParameters/spirit:modelParameter or
	 * ip:hwModel/ip:hwParameters/ip:hwParameter.
	 */
	public PxElement[] getHwParameters() {
		PxElement[] paraList;
		if (PxSpiritUtils.isSpirit(pxe)) {
			paraList = pxe.getElements("spirit:model/spirit:modelParameters/spirit:modelParameter");

		} else {
			paraList = pxe.getElements("ip:hwModel/ip:hwParameters/ip:hwParameter");
		}
		return paraList;
	}

	/**
	 * Returns null rather than an empty array when there are no address spaces; otherwise one
	 * entry per addressSpace, holding the text of its name child.
	 */
	public String[] getAddressSpaceNames() {
		
		PxElement[] nodes = getAddressSpaceNameElements();
		String[] names = null;
		if (nodes != null && nodes.length > 0) {
			names = new String[nodes.length];
			for (int i = 0; i < nodes.length; i++) {
				names[i] = nodes[i].getValue();
			}
		}
		return names;
	}

	

	/**
	 * One slot per addressSpace child of addressSpaces, filled with its name child, in document
	 * order.
	 */
	private PxElement[] getAddressSpaceNameElements() {
		PxElement addrSpaces = getElement().getChildElement(ns + "addressSpaces");
		PxElement[] names = new PxElement[0];
		if (addrSpaces != null) {
			String name = ns + "name";
			PxElement[] addressSpaces = addrSpaces.getChildElements(ns + "addressSpace");
			names = new PxElement[addressSpaces.length];
			for (int i = 0; i < addressSpaces.length; i++) {
				names[i] = addressSpaces[i].getChildElement(name);
			}
		}
		return names;
	}

	
	public PxElement getElement() {
		return pxe;
	}
	/**
	 * The value set here is what getDisplayName returns for log and assertion messages.
	 */
	public void setDispalyName(String newDispalyName){
		displayName=newDispalyName;
	}
	
	
	/**
	 * Reflects the changed flag of the whole document, which clearXmlFlags resets.
	 */
	public boolean isXmlChanged() {
		return ((PxElementImpl) pxe).getDoc().isChanged();
	}

	public void clearXmlFlags() {
		((PxElementImpl) pxe).getDoc().clearChanged();
	}

	public PxElement[] getModifiedConfigurableElements() {
		return getModifiedConfigurableElements(pxe);
	}

	public static PxElement[] getModifiedConfigurableElements(PxElement root) {
		// The anonymous NodeTest below reads root through this final copy.
		final PxElement rootFinal=root;
		Element[] elements = XMLDocument.filterDescendents((Element) root.getDataNode(), new NodeTest() {

			public boolean filter(Element node) {
				String nodeId = ComponentDocument.getId(node);
				if (StringUtility.isValidNonWhiteString(nodeId)) {
					Element nodeElem = ((PxElementImpl) rootFinal).getDoc().getElementByID(nodeId);
					if (nodeElem == null && StringUtility.isValidNonWhiteString(nodeId)) {
						String idLiteral = toXPathLiteral(nodeId);
						String IdExpr = "//*[@ip:id=" + idLiteral + " or @spirit:id=" + idLiteral + "]";
						nodeElem = (Element) rootFinal.getElement(IdExpr).getDataNode();
					}
					return "user".equals(XMLUtil.getRecognizedNSAttrValue(node, "resolve"))
							&& Boolean.TRUE.toString().equals(node.getAttributeNS(null, "pxModified")) && node == nodeElem;
				} else
					return false;
			}
		});
		// Each matching DOM element is wrapped back into a PxElement, preserving the filter's
		// order.
		PxElement[] pxElements = new PxElement[elements.length];
		for (int i = 0; i < pxElements.length; i++) {
			pxElements[i] = PxDataWrapperFactoryImpl.getElement(elements[i]);
		}
		return pxElements;
	}

	/**
	 * Quotes a value as an XPath string literal, using concat() when it holds both quote kinds.
	 */
	private static String toXPathLiteral(String value) {
		// Examples: abc becomes 'abc'; it's becomes "it's"; a'b"c becomes concat('a', "'", 'b"c'),
		// where each single quote is split out as its own double-quoted piece. A null value yields
		// the literal 'null'.
		if (value == null || value.indexOf('\'') < 0) {
			return "'" + value + "'";
		}
		if (value.indexOf('"') < 0) {
			return "\"" + value + "\"";
		}
		return "concat('" + value.replace("'", "', \"'\", '") + "')";
	}

	/**
	 * Copies a configuration description onto an element: each childAttribute becomes an attribute
	 * named by its IP-namespace name and namespace attributes, with an empty namespace meaning
	 * none, and each childElement becomes a new child with the same text, filled by recursing into
	 * that childElement.
	 */
	public static void addConfiguredChildElements(PxElement elementWrapper, Element configEle, ComponentDocument document) {
		Element element = (Element) elementWrapper.getDataNode();
		Element[] childAttrNodes = XMLDocument.getChildElements(configEle, "childAttribute");
		for (int cn = 0; cn < childAttrNodes.length; cn++) {
			Element childAttr = childAttrNodes[cn];
			String name = childAttr.getAttributeNS("http://www.raltetor.com/platform_ex/Namespace/IP", "name");
			String namespace = childAttr.getAttributeNS("http://www.raltetor.com/platform_ex/Namespace/IP", "namespace");
			if ("".equals(namespace))
				namespace = null;
			element.setAttributeNS(namespace, name, XMLDocument.getValue(childAttr));
		}
		Element[] childEleNodes = XMLDocument.getChildElements(configEle, "childElement");
		for (int cn = 0; cn < childEleNodes.length; cn++) {
			Element cofigChildEle = childEleNodes[cn];
			String name = cofigChildEle.getAttributeNS("http://www.raltetor.com/platform_ex/Namespace/IP", "name");
			PxElement childPxElement = elementWrapper.addChild(name);
			childPxElement.setValue(XMLDocument.getValue(cofigChildEle));
			addConfiguredChildElements(childPxElement, cofigChildEle, document);
		}
	}

	/**
	 * Update the userInstanceName.
	 * 
	 * @param oldInstName
	 * @param newInstName
	 */
	public void changeChildInstanceName(String oldInstName, String newInstName) {
		// Looks up the instance first by its userInstanceName attribute through XPath, then by id
		// in the map, and in both cases moves to the instanceName child before writing. The
		// assertion fires when neither lookup finds it.
		PxElement nameEle = getComponentInstanceElementByInstName(oldInstName);
		if (nameEle == null) {
			// Try by instanceId
			nameEle = getComponentInstanceElement(oldInstName);
		}
		if (nameEle != null) {
			nameEle = nameEle.getChildElement(ns + INSTANCE_NAME_ELEMENT_NAME);
		}
		Assert.pxAssert(nameEle, "Trying to change the instance name of non existent component: " + oldInstName);

		// Read-only elements are unprotected for the write and reprotected afterwards; the
		// attribute is always written with the ip: prefix.
		if (!nameEle.isModifiable()) {
			XMLUtil.unprotect(nameEle);
			((PxElementImpl) nameEle).getInitializer().setAttribute("ip:userInstanceName", newInstName);
			XMLUtil.reprotect(nameEle);
		} else
			((PxElementImpl) nameEle).getInitializer().setAttribute("ip:userInstanceName", newInstName);
	}

	private PxElement getComponentInstanceElementByInstName(String instName) {
		return getElement().getElement(
				ns + "componentInstances" + '/' + ns + COMP_INSTANCE_ELEMENT_NAME + '[' + ns
						+ INSTANCE_NAME_ELEMENT_NAME + "/@ip:userInstanceName" + "=" + toXPathLiteral(instName) + "]");
	}

	/**
	 * Update the instanceId.
	 * 
	 * @param oldInstanceName
	 * @param newInstanceName
	 */
	public void changeChildInstanceId(String oldInstanceName, String newInstanceName) {
		// The instance is found only through the map, by its current id.
		PxElement namePxElement = getComponentInstanceElement(oldInstanceName);

		Assert.pxAssert(namePxElement, "Trying to change the instanceId of non existent component: " + oldInstanceName);

		PxElement nameEle = namePxElement.getChildElement(ns + INSTANCE_NAME_ELEMENT_NAME);
		if (!namePxElement.isModifiable()) {
			XMLUtil.unprotect(nameEle);
			((PxElementImpl) nameEle).getInitializer().setValue(newInstanceName);
			XMLUtil.reprotect(nameEle);
		} else
			((PxElementImpl) nameEle).getInitializer().setValue(newInstanceName);
		// The map is re-keyed so that it keeps matching the instanceName text just rewritten; the
		// same element object moves to the new key.
		Object oldValue = componentInstancesMap.remove(oldInstanceName);
		componentInstancesMap.put(newInstanceName, oldValue);
	}

	public PxProperty getProperties() {
		return new PxProperty((Element) pxe.getDataNode());
	}

	/**
	 * Looks up ip:persistentInstanceData under spirit:vendorExtensions for SPIRIT or directly
	 * under the component otherwise; nothing is created.
	 */
	protected PxDataNode createPersistentDataNode() {
		PxElement parent;
		if (isSpirit()) {
			parent = getElement().getChildElement("spirit:vendorExtensions");
		} else {
			parent = getElement();
		}
		PxElement childElement = parent.getChildElement("ip:persistentInstanceData");
		return new PxDataNodeImpl(childElement);
	}

	public PxElement[] getChannelsElements() {
		return getChannelElements(getElement());
	}
	
	/**
	 * Channels live under spirit:channels in SPIRIT documents and under ip:channelConnections in
	 * native ones; in both cases the channel elements use the recognized prefix, and a missing
	 * container gives an empty array.
	 */
	public static PxElement[] getChannelElements(PxElement componentRoot) {
		String ns = PxSpiritUtils.getRecognizedPrefix(componentRoot);
		PxElement channelsElement;
		if (PxSpiritUtils.isSpirit(componentRoot)) {
			channelsElement = componentRoot.getChildElement("spirit:channels");
		} else {
			channelsElement = componentRoot.getChildElement("ip:channelConnections");
		}
		PxElement[] channelElements;
		if (channelsElement != null) channelElements = channelsElement.getElements(ns + "channel");
		else channelElements = new PxElement[0];
		
		return channelElements;
	}
	
	/**
	 * Recognized prefix of the component element, set in the constructor.
	 */
	String ns = null;

	/**
	 * Always uses the ip: prefix and creates busInstances in schema order when absent,
	 * unprotecting a read-only component element for the insertion and reprotecting it after.
	 */
	public PxElement getBusInstancesElement() {
		String expr = prefix + "busInstances";
		
		PxElement instances = getElement().getChildElement(expr);
		if (instances == null) {
			if (getElement().isModifiable())
				instances = ((PxElementImpl) getElement()).addChild(prefix + "busInstances", getOrder());
			else {
				XMLUtil.unprotect(getElement());
				instances = ((PxElementImpl) getElement()).addChild(prefix + "busInstances", getOrder());
				XMLUtil.reprotect(getElement());
			}
		}
		return instances;
	}

	private void initIdentifier() {
		this.identifier = xml.getIdentifier();
	}

	/**
	 * Loads the identifier from the accessor on first use, and again after clearIdentifier.
	 */
	public VLNVT getIdentifier() {
		if (identifier == null )
			initIdentifier();
		return identifier;
	}
	
	protected void clearIdentifier() {
		this.identifier = null;
	}

	public long getModCount() {
		return modCount;
	}

	/**
	 * Collects every ip:highestComponentId under every ip:UniqueComponentId, keyed by its ip:name
	 * attribute with its text as value. The LinkedHashMap keeps document order; a repeated name
	 * keeps its first position but takes the later value.
	 */
	public Map<String, String> loadIdMap() {
		Map<String, String> idMap = new LinkedHashMap<String, String>();
		PxElement persistent = PxDataWrapperFactoryImpl.getElement(getPersistentData());
		PxElement[] uniqueComponents = persistent.getChildElements(prefix + "UniqueComponentId");
		for (int i = 0; i < uniqueComponents.length; i++) {
			PxElement uniqueComponent = uniqueComponents[i];
			PxElement[] componentIds = uniqueComponent.getChildElements(prefix + "highestComponentId");
			for (int j = 0; j < componentIds.length; j++) {
				PxElement componentId = componentIds[j];
				String name = componentId.getAttribute(prefix + "name");
				String value = componentId.getValue();
				idMap.put(name, value);
			}
		}
		return idMap;
	}

	/**
	 * True when the element itself is named platformCore, has a cpu child under its own prefix, or
	 * has spirit:cpus containing spirit:cpu; any one of these is enough.
	 */
	public static boolean isPlatformCore(PxElement subcomponentElement) {
		String ns = PxSpiritUtils.getRecognizedPrefix(subcomponentElement);
		boolean platformCoreDocument = subcomponentElement.getName().equals("platformCore");
		boolean hasPxCPU = subcomponentElement.getChildElement(ns + "cpu") != null;
		PxElement cpusElem = subcomponentElement.getChildElement("spirit:cpus");
		boolean hasSpiritCPU = cpusElem != null ? cpusElem.getChildElement("spirit:cpu") != null : false;
		return platformCoreDocument || hasPxCPU || hasSpiritCPU;
	}

	public PxDataNode getPersistentDesignData() {
		return getPersistentData();
	}

	/**
	 * Returns the text of the instanceName child, falling back to the name child, unchanged; null
	 * when both are missing.
	 */
	public static String generateInstanceNameFromXMLData(PxDataNode dataNode) {
		String generatedInstanceName = null;
		PxElement root = PxDataWrapperFactoryImpl.getElement(dataNode);
		String ns = PxSpiritUtils.getRecognizedPrefix(root);
		PxElement baseNameElement = root.getChildElement(ns + INSTANCE_NAME_ELEMENT_NAME);
		if (baseNameElement == null)
			baseNameElement = root.getChildElement(ns + "name");

		if (baseNameElement == null) {
			generatedInstanceName = null;
			return generatedInstanceName;
		}

		String baseName = baseNameElement.getValue();
		return baseName;
	}

	/**
	 * The name-keyed map is built once and its values are returned in interface order; a repeated
	 * name keeps its first position with the later interface. When xml is null the map is left
	 * empty, so this and later calls return an empty array.
	 */
	public com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml[] getBusInterfaceXmls() {
		if (busInterfaceXmlMap == null) {
			busInterfaceXmlMap = new LinkedHashMap();
			if (xml==null) 
				return new com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml[0];
			com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml[] ifcs = xml.getBusInterfaces();
			for (com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml ifc : ifcs) {
				busInterfaceXmlMap.put(ifc.getName(), ifc);
			}
		}
		return busInterfaceXmlMap.values().toArray(
				new com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml[busInterfaceXmlMap.values().size()]);
	}

	/**
	 * Makes sure the map is filled before the lookup; null when no interface has that name.
	 */
	public com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml getBusInterfaceXml(String id) {
		if (busInterfaceXmlMap == null)
			getBusInterfaceXmls();
		return busInterfaceXmlMap.get(id);
	}

	public boolean isSpirit() {
		if (PxSpiritUtils.isSpirit(this.getElement())) {
			return true;
		}
		return false;
	}

	public void setInstanceName(String instName) {
		this.instanceName = instName; 
	}

	
	/**
	 * Builds the component identifier from the attributes of the instance's componentRef child,
	 * typed as a component.
	 */
	public static VLNVT getInstanceIdentifier(PxElement instanceNode) {
		PxElement compRef =   instanceNode.getChildElement( PxSpiritUtils.getRecognizedPrefix(instanceNode) + "componentRef");
		VLNVT componentIdentifier =  VLNVTFactoryImpl.getVLNVTIdentifier(
				(org.w3c.dom.Element) compRef.getDataNode(), SpiritObjectTypes.COMPONENT.toString());		
		return componentIdentifier;
	}
	
	/**
	 * A blank name is replaced by the id and written back as ip:userInstanceName, unprotecting a
	 * read-only element around the write. For example a name of "  " with id cpu0 returns cpu0 and
	 * stores that attribute.
	 */
	public static String handleOldInstanceName(String instName, String instId, PxElement instanceElement) {
		if ( !StringUtility.isValidNonWhiteString(instName)) {
			instName = instId;
			if (!instanceElement.isModifiable()) {
				XMLUtil.unprotect(instanceElement);
				instanceElement.setAttribute("ip:userInstanceName", instName);
				XMLUtil.reprotect(instanceElement);
			} else
				instanceElement.setAttribute("ip:userInstanceName", instName);
		}
		return instName;
	}
	
	/**
	 * Returns the componentInstance children under the element's own prefix, or an empty array
	 * when componentInstances is absent.
	 */
	public static PxElement[] getComponentInstancesList(PxElement componentRoot ) {
		String ns = PxSpiritUtils.getRecognizedPrefix(componentRoot);
		PxElement instancesElement = componentRoot.getChildElement(ns + "componentInstances");
		PxElement[] subInstances;
		if ( instancesElement == null ) {
			subInstances = new PxElement[0];
		} else {
			subInstances = instancesElement.getChildElements(ns + COMP_INSTANCE_ELEMENT_NAME);
		}
		return subInstances;
	}
	
	/**
	 * Returns configuration/configurableElement children of the instance under its prefix; a null
	 * node or a missing configuration gives an empty array.
	 */
	public static PxElement[] getConfigurableElements(PxElement instanceNode) {
		PxElement[] configurableNodes = new PxElement[0];
		if (instanceNode != null) {
			PxElement instanceRoot = instanceNode;
			String ns = PxSpiritUtils.getRecognizedPrefix(instanceRoot);
			configurableNodes = getChildElements(instanceRoot, new String[] { ns+ "configuration",
					ns + "configurableElement" });
		}
		return configurableNodes;
	}

	/**
	 * The instance must be in componentInstancesMap under the given name, otherwise a
	 * PxDesignException is thrown; the XML element is removed before the map entry so both end up
	 * gone.
	 */
	public void removeFromComponentInstances(String subComponentDispalyName, String subComponentInstanceName) throws PxDesignException {
		
		PxLog.log(this, "Removing component " + subComponentDispalyName + " from component Instances of " + getDisplayName(), 3);
		PxElement compInstance = getComponentInstanceElement(subComponentInstanceName);
		if (compInstance == null) {
			throw PxDesignException.newException("Component: " + subComponentDispalyName + " is not a direct sub-instance of "
					+ getDisplayName() + ".");
		}
		compInstance.remove();
		componentInstancesMap.remove(subComponentInstanceName);
	}
	
	private PxAbstractorXml[] abstractorXmls;

	/**
	 * Maps instance ids (the instanceName text) to their componentInstance elements.
	 */
	private Map componentInstancesMap;
	
	/**
	 * Immutable snapshot of a channel: its name and the text of each busInterfaceRef child in
	 * document order.
	 */
	public static final class ChannelReference {

		private final String name;
		private final String[] busInterfaces;
		
		public ChannelReference(PxElement channelElement) {
			String ns = PxSpiritUtils.getRecognizedPrefix(channelElement);
			this.name = channelElement.getChildValue(ns + "name");
			PxElement[] ifcRefs = channelElement.getChildElements(ns+  "busInterfaceRef");
			this.busInterfaces = new String[ifcRefs.length];
			for (int i = 0; i < ifcRefs.length; i++) {
				PxElement ifcRefEle = ifcRefs[i];
				busInterfaces[i] = ifcRefEle.getValue();
			}			
		}
		
		/**
		 * Keeps the given array as passed, without copying.
		 */
		public ChannelReference( String name, String[] busInterfaces ) {
			this.name = name;
			this.busInterfaces = busInterfaces;
		}

		public String getName() {
			return name;
		}

		public String[] getBusInterfaces() {
			return busInterfaces;
		}
	}
	
	/**
	 * Same shape as ChannelReference, read from an abstractor element's name and busInterfaceRef
	 * children.
	 */
	public static final class AbstractorReference {

		private final String name;
		private final String[] busInterfaces;
		
		public AbstractorReference(PxElement abstractorElement) {
			String ns = PxSpiritUtils.getRecognizedPrefix(abstractorElement);
			this.name = abstractorElement.getChildValue(ns + "name");
			PxElement[] ifcRefs = abstractorElement.getChildElements(ns+  "busInterfaceRef");
			this.busInterfaces = new String[ifcRefs.length];
			for (int i = 0; i < ifcRefs.length; i++) {
				PxElement ifcRefEle = ifcRefs[i];
				busInterfaces[i] = ifcRefEle.getValue();
			}			
		}
		
		public AbstractorReference( String name, String[] busInterfaces ) {
			this.name = name;
			this.busInterfaces = busInterfaces;
		}

		public String getName() {
			return name;
		}

		public String[] getBusInterfaces() {
			return busInterfaces;
		}
	}
	
}
