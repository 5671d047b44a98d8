/*
 * Presents an XML element as a configurability descriptor by reading its attributes on each call
 * instead of copying them. Standard configurability attributes come from the namespace returned by
 * namespace(), while choiceStyle and direction come from the platform IP namespace. Getters return
 * null, or IMMEDIATE for resolve, when an attribute is missing or cannot be parsed, rather than
 * throwing. The filtered attribute array and the config-group set are computed once and cached.
 * Equality follows the underlying data node, so wrappers of the same node compare equal.
 */
package com.raltetor.px.impl.xml.access.common;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlQName;
import com.raltetor.PlatformExpress.common.xmldata.XmlReference;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.xml.access.common.PxAttributeXml;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class PxConfigurabilityDescriptorDomImpl implements
		PxConfigurabilityDescriptor {

	/**
	 * Every getter reads this element again, except the two cached values, which do not follow
	 * later changes to it.
	 */
	private XmlElementNS xml;
	private Set<String> configGroupsCache;
	/**
	 * Namespace override for the standard attributes; null selects the SPIRIT 1.4 namespace in
	 * namespace().
	 */
	private String altNS;
	private PxAttributeXml[] attributeCache;

	/**
	 * Local names of the standard attributes in namespace(); getAttributes hides any attribute
	 * matching one of these, so adding a constant here also removes that attribute from
	 * getAttributes.
	 */
	private enum AttrNames {
		resolve, id, dependency, minimum, maximum, rangeType, order,
		choiceRef, format, prompt, configGroups, bitStringLength
	}

	/**
	 * Local names read from the IP namespace; they are hidden from getAttributes in the same way.
	 */
	private enum PxAttrNames {
		choiceStyle, direction
	}

	public PxConfigurabilityDescriptorDomImpl(XmlElementNS xml, String altNS) {
		this.xml = xml;
		this.altNS = altNS;
	}

	private String namespace() {
		return (altNS == null) ? "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4"
				: altNS;
	}

	/**
	 * Enum valueOf throws IllegalArgumentException for an unknown name, which becomes false; the
	 * match is case-sensitive.
	 */
	private static boolean isConifgAttr(String name) {
		try {
			AttrNames.valueOf(name);
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	private static boolean isPxConifgAttr(String name) {
		try {
			PxAttrNames.valueOf(name);
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	/**
	 * Splits on runs of whitespace: "g1  g2" gives {g1, g2}, one name gives a singleton, and a
	 * missing attribute gives the empty set; every returned set is unmodifiable.
	 */
	private Set<String> parseConfigGroups(String configGroups) {
		if (configGroups == null) {
			return Collections.emptySet();
		}
		String[] groups = configGroups.split("\\s+");
		if (groups.length == 1) {
			return Collections.singleton(groups[0]);
		}
		return Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(groups)));
	}

	@Override
	public String getDefaultString() {
		return xml.getValue();
	}

	@Override
	public PxAttributeXml[] getAttributes() {
		// Built on the first call only. A match needs both the right namespace and a known local
		// name, so an id attribute in another namespace is still reported.
		if (attributeCache == null) {
			XmlQName[] all = xml.getAttributeQNames();
			ArrayList<PxAttributeXml> others = new ArrayList<PxAttributeXml>();
			for (XmlQName attrName : all) {
				if ((namespace().equals(attrName.getNamespaceURL()) &&
						isConifgAttr(attrName.getLocalName())) ||
						("http://www.raltetor.com/platform_ex/Namespace/IP".equals(attrName.getNamespaceURL()) &&
						isPxConifgAttr(attrName.getLocalName()))) {
					// configurability attributes are not reported as other attributes
				} else {
					others.add(new PxAttributeXmlImpl(attrName.getNamespaceURL(),
							attrName.getLocalName(),
							xml.getAttribute(attrName.getLocalName(),
									attrName.getNamespaceURL())));
				}
			}
			attributeCache = others.toArray(new PxAttributeXml[others.size()]);
		}
		return attributeCache;
	}

	@Override
	public String getCrossRef() {
		return null;
	}

	@Override
	public Resolve getResolve() {
		// A missing or unrecognised value falls back to IMMEDIATE, so this never returns null.
		String value = xml.getAttribute(AttrNames.resolve.name(), namespace());
		Resolve result = null;
		if (value != null) {
			try {
				result = Resolve.getValue(value);
			} catch (IllegalArgumentException e) {
				result = null;
			}
		}
		return (result == null) ? Resolve.IMMEDIATE : result;
	}

	@Override
	public String getId() {
		return xml.getAttribute(AttrNames.id.name(), namespace());
	}

	@Override
	public String getDependency() {
		return xml.getAttribute(AttrNames.dependency.name(), namespace());
	}

	@Override
	public Number getMinimum() {
		String value = xml.getAttribute(AttrNames.minimum.name(), namespace());
		if (value != null) {
			try {
				// The full value is kept, also past the int range; unparsable text gives null.
				return StringUtility.convertEngrStringToBigInt(value);
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}

	@Override
	public Number getMaximum() {
		String value = xml.getAttribute(AttrNames.maximum.name(), namespace());
		if (value != null) {
			try {
				return StringUtility.convertEngrStringToBigInt(value);
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}

	@Override
	public RangeType getRangeType() {
		String value = xml.getAttribute(AttrNames.rangeType.name(), namespace());
		if (value != null) {
			try {
				return RangeType.getValue(value);
			} catch (IllegalArgumentException e) {
				return null;
			}
		}
		return null;
	}

	@Override
	public Float getOrder() {
		String value = xml.getAttribute(AttrNames.order.name(), namespace());
		if (value != null) {
			try {
				// Float.parseFloat accepts text such as "2" or "1.5e1"; text it rejects yields
				// null.
				return Float.parseFloat(value);
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}

	@Override
	public ChoiceStyle getChoiceStyle() {
		String value = xml.getAttribute(PxAttrNames.choiceStyle.name(), "http://www.raltetor.com/platform_ex/Namespace/IP");
		if (value != null) {
			try {
				// valueOf is case-sensitive, so the text must match the constant exactly, e.g.
				// "radio".
				return ChoiceStyle.valueOf(value);
			} catch (IllegalArgumentException e) {
				return null;
			}
		}
		return null;
	}

	@Override
	public Format getFormat() {
		String value = xml.getAttribute(AttrNames.format.name(), namespace());
		if (value != null) {
			try {
				return Format.getValue(value);
			} catch (IllegalArgumentException e) {
				return null;
			}
		}
		return null;
	}

	@Override
	public String getPrompt() {
		return xml.getAttribute(AttrNames.prompt.name(), namespace());
	}

	@Override
	public String getChoiceRef() {
		return xml.getAttribute(AttrNames.choiceRef.name(), namespace());
	}

	@Override
	public Direction getDirection() {
		String value = xml.getAttribute(PxAttrNames.direction.name(), "http://www.raltetor.com/platform_ex/Namespace/IP");
		if (value != null) {
			try {
				// Upper-cased with Locale.ROOT so that "vertical" matches VERTICAL whatever the
				// default locale is.
				return Direction.valueOf(value.toUpperCase(Locale.ROOT));
			} catch (IllegalArgumentException e) {
				return null;
			}
		}
		return null;
	}

	@Override
	public Set<String> getConfigGroups() {
		// Parsed from the configGroups attribute on the first call and reused afterwards.
		if (configGroupsCache == null) {
			configGroupsCache = parseConfigGroups(xml.getAttribute(AttrNames.configGroups.name(),
					namespace()));
		}
		return configGroupsCache;
	}

	public Integer getBitStringLength() {
		String value = xml.getAttribute(AttrNames.bitStringLength.name(),
				namespace());
		if (value != null) {
			try {
				// Converted by the same utility as getMinimum, then narrowed with intValue.
				return StringUtility.convertEngrStringToBigInt(value)
						.intValue();
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}

	private Object getReferenceObject() {
		// For a reference element the node from getDataNode is used, so wrappers whose elements
		// lead to the same data node compare equal and share a hash code.
		if (xml instanceof XmlReference) {
			return ((XmlReference) xml).getDataNode();
		}
		return xml;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof PxConfigurabilityDescriptorDomImpl) {
			return getReferenceObject().equals(
					((PxConfigurabilityDescriptorDomImpl) obj)
							.getReferenceObject());
		}
		return false;
	}

	@Override
	public int hashCode() {
		return getReferenceObject().hashCode();
	}
}
