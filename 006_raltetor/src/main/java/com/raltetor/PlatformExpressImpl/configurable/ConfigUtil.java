package com.raltetor.PlatformExpressImpl.configurable;

import com.raltetor.PlatformExpress.common.xmldata.XmlElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlQName;
import com.raltetor.px.internal.common.xmldata.XmlInternalFactory;
import com.raltetor.px.xml.access.common.PxChoiceXml;

import java.util.ArrayList;
import java.util.List;

/**
 * Configurabilities are marked within the XML using a resolve attribute that
 * is in the same element as the property being managed. The recognized values are
 * resolve == user
 * resolve == dependent
 * resolve == generated
 * resolve == immediate
 *
 * Other values (such as the DDR strict and relaxed forms) are not supported.
 *  
 * This class handles the parsing and creation of the configuration object
 */
public class ConfigUtil {

	/**
	 * Returns every element in the subtree, root included, that carries a recognized resolve
	 * attribute, in depth-first document order with a parent before its children.
	 */
	public static List<XmlElementNS> findConfigElements(XmlElementNS root) {
		List<XmlElementNS> result = new ArrayList<XmlElementNS>();
		findConfigElements(root , result);
		return result;
	}
	
	/**
	 * Returns the namespace of the first recognized resolve attribute, or null when the element
	 * has none.
	 */
	public static String getConfigNamespace(XmlElementNS ele) {
		XmlQName[] names = ele.getAttributeQNames();
		for(XmlQName name : names) {
			if(isResolve(name, ele)) {
				return name.getNamespaceURL();
			}
		}
		return null;
	}
	
	private static void findConfigElements(XmlElementNS node, List<XmlElementNS> elements) {
		XmlQName[] names = node.getAttributeQNames();
		for(XmlQName name : names) {
			// The break keeps an element with several resolve attributes from being listed more
			// than once.
			if(isResolve(name, node)) {
				elements.add(node);
				break;
			}
		}
		XmlElementNS[] children = node.getChildElementsNS();
		for(XmlElementNS child : children) {
			findConfigElements(child, elements);
		}
	}
	
	/**
	 * Only a local name of "resolve" in a SPIRIT namespace or the IP namespace counts, and only
	 * with one of the four supported values; an attribute without a namespace never matches.
	 */
	private static boolean isResolve(XmlQName name, XmlElementNS node) {
		if("resolve".equals(name.getLocalName()) && name.getNamespaceURL() != null &&
				(name.getNamespaceURL().startsWith("http://www.spiritconsortium.org/XMLSchema/SPIRIT/") ||
						"http://www.raltetor.com/platform_ex/Namespace/IP".equals(name.getNamespaceURL()))) {
			String value = node.getAttribute(name.getLocalName(), name.getNamespaceURL());
			if("user".equals(value) || "dependent".equals(value) || "generated".equals(value) || 
					"immediate".equals(value)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * if there is an element named choices in a SPIRIT (or no) namespace within the node, assume it contains SPIRIT choices,
	 * otherwise assume ui/* (or the node itself when there is no ui element) uses non-SPIRIT (ui namespace)
	 * 
	 * SPIRIT Versions
	 * <spirit:choices xmlns:spirit="http://www.spiritconsortium.org/XMLSchema/SPIRIT/${business}">
	      <spirit:choice>
	        <spirit:name>${root.componentId}</spirit:name>
	        <spirit:enumeration text="${enum.text}" help="${enum.help}">${enum.value}</spirit:enumeration>
	        ...
          </spirit:choice>
	      ...
	    </spirit:choices>
	 *
	 *
	 * non-SPIRIT Versions
	 *
	 *     <ui:ui>
	        <uiChoice id="${choice.id}">
	          <uiChoiceElement text="${enum.text}" help="${enum.help}">${enum.value}</uiChoiceElement>
	          ...
	        </uiChoice>
	        ...
		  </ui:ui>
	 */
	public static PxChoiceXml[] findChoiceElements(XmlElementNS root) {		
		boolean isSpirit = true;
		XmlElementNS parent = root.getChildElementNS("choices");
		// A choices element with no namespace is still treated as SPIRIT, and its null namespace
		// is then used for the child lookups.
		if(parent == null || ((parent.getNamespaceURL() != null) && !parent.getNamespaceURL().startsWith("http://www.spiritconsortium.org/XMLSchema/SPIRIT/"))) {
			//non-SPIRIT configurables
			isSpirit = false;
			parent = root.getChildElement("ui", "http://www.raltetor.com/platform_ex/Namespace/IP");
			if(parent == null) {
				parent = root;
			}
		}
		// In the SPIRIT form the namespace comes from the choices element, so any SPIRIT version
		// is read consistently.
		String ns = isSpirit ? parent.getNamespaceURL() : "http://www.raltetor.com/platform_ex/Namespace/IP";
		XmlElementNS[] choices = isSpirit ? parent.getChildElements("choice", ns) : parent.getChildElements("uiChoice", ns);
		PxChoiceXml[] result = new PxChoiceXml[choices.length];
		
		for(int i=0; i<choices.length; i++) {
			XmlElementNS choice = choices[i];
			// A SPIRIT choice without a name element, or a ui choice without an id, gives a choice
			// with a null name.
			String name = null;
			if(isSpirit) {
				XmlElementNS nameEle = choice.getChildElement("name", ns);
				if(nameEle != null) {
					name = nameEle.getValue();
				}
			} else {
				name = choice.getAttribute("id", ns);
			}
			XmlElementNS[] enums = isSpirit ? choice.getChildElements("enumeration", ns) : choice.getChildElements("uiChoiceElement", ns);
			PxChoiceXmlImpl choiceResult = new PxChoiceXmlImpl(name);
			for(XmlElementNS entry : enums) {
				String text = entry.getAttribute("text", ns);
				String help = entry.getAttribute("help", ns);
				choiceResult.addChoice(entry.getValue(), text, help);
			}
			// The result keeps document order, and there is one entry per choice element even if
			// names repeat.
			result[i] = choiceResult;
		}
		return result;
	}
	
	/**
	 * Replace all of the content of the target with that of the given element.
	 */
	public static void update(PxStructConfigElement target, XmlElement replacement) {
		// gut clears the children, attributes and value of the target without notifies.
		target.gut();
		//copy the attributes from the replacement, this won't invoke notifies
		if(replacement instanceof XmlElementNS) {
			XmlQName[] attrs = ((XmlElementNS)replacement).getAttributeQNames();
			for(XmlQName attr : attrs) {
				target.createAttribute(attr.getLocalName(), attr.getNamespaceURL(), attr.getPrefix(), 
						((XmlElementNS)replacement).getAttribute(attr.getLocalName(), attr.getNamespaceURL()));
			}
		} else {
			String attrs[] = replacement.getAttributeNames();
			for (String attr : attrs) {
				target.createAttribute(attr, null, null, 
						replacement.getAttribute(attr));
			}					
		}

		// Attributes and value are written directly, but children are copied through a factory
		// built from the root's notify and owner so that copies belong to the same configuration.
		XmlElement[] children = replacement.getChildElements();
		PxStructConfigFactory factory = new PxStructConfigFactory(target.getRoot().getNotify(), target.getRoot().getOwner());
		for(XmlElement child : children) {
			XmlInternalFactory.copy(child, target, factory);
		}
		target.setValue(replacement.getValue());
	}
}
