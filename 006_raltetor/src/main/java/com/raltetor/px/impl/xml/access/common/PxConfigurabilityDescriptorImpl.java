/*
 * Holds a configurability descriptor as a snapshot: each value is read once in a constructor, and
 * the getters only return fields. One constructor takes a generated binding object and uses
 * whichever internal Has... interfaces it implements. The other reads every attribute from the
 * platform IP namespace of an XmlElementNS. Both hand the new descriptor to the thread's
 * PxConfigurabilityRegistry, which ignores it when no registry is open. The first constructor does
 * so only for objects with common attributes. Parse failures in the XmlElementNS constructor are
 * not caught, unlike in the DOM view.
 */
package com.raltetor.px.impl.xml.access.common;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlQName;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.impl.xml.access.common.internal.HasCommonAttributes;
import com.raltetor.px.impl.xml.access.common.internal.HasOtherAttributes;
import com.raltetor.px.impl.xml.access.common.internal.HasValue;
import com.raltetor.px.xml.access.common.PxAttributeXml;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

public class PxConfigurabilityDescriptorImpl implements
		PxConfigurabilityDescriptor {

	/**
	 * Only the XmlElementNS constructor can set this; the other one always leaves it null.
	 */
	private String crossRef;
	private Resolve resolve;
	private String id;
	private String dependency;
	private Number minimum;
	private Number maximum;
	private RangeType rangeType;
	private Float order;
	private ChoiceStyle choiceStyle;
	private String choiceRef;
	private Format format;
	private String prompt;
	private Direction direction;
	private Set<String> configGroups;
	/**
	 * Precomputed answer for hasConfigGroup with a null or empty group: TRUE when configGroups has
	 * at least one entry.
	 */
	private Boolean hasConfigGroup;
	private String defaultString;
	private PxAttributeXml[] attributes;

	/**
	 * Each Has... interface is tested on its own, so one object may supply common attributes,
	 * other attributes and a value.
	 */
	public PxConfigurabilityDescriptorImpl(Object that) {
		if (that instanceof HasCommonAttributes) {
			HasCommonAttributes xml = (HasCommonAttributes) that;
			crossRef = null;
			// Binding enums are translated into this interface's enums through their value() text.
			resolve = (xml.getResolve() == null) ? null
					: Resolve.getValue(xml.getResolve().value());
			id = xml.getId();
			dependency = xml.getDependency();
			// The binding supplies text, converted to a number by the same utility as the DOM
			// view; null stays null.
			minimum = (xml.getMinimum() == null) ? null
					: StringUtility.convertEngrStringToBigInt(
							xml.getMinimum());
			maximum = (xml.getMaximum() == null) ? null
					: StringUtility.convertEngrStringToBigInt(
							xml.getMaximum());
			rangeType = (xml.getRangeType() == null) ? null
					: RangeType.getValue(xml.getRangeType().value());
			order = xml.getOrder();
			choiceRef = xml.getChoiceRef();
			format = (xml.getFormat() == null) ? null : Format.getValue(xml
					.getFormat().value());
			prompt = xml.getPrompt();
			if (xml.getConfigGroups() == null) {
				configGroups = Collections.emptySet();
			} else {
				// Copied, so later changes to the binding's list do not show here; duplicate names
				// collapse into one entry.
				configGroups = new HashSet<String>(xml.getConfigGroups());
			}
			hasConfigGroup = (configGroups.size() > 0) ? Boolean.TRUE
					: Boolean.FALSE;
			// Registered before choiceStyle, direction, the default and the attributes are set;
			// the registry reads only getId and getResolve, which are already filled in. A null
			// resolve keeps the descriptor out of the config lists.
			PxConfigurabilityRegistry.registerDescriptor(this);
		} else {
			// Objects without common attributes get fixed defaults: minimum and maximum 0, order
			// -1 and no groups. They are not registered.
			crossRef = null;
			resolve = null;
			id = null;
			dependency = null;
			minimum = 0;
			maximum = 0;
			rangeType = null;
			order = -1f;
			choiceRef = null;
			format = null;
			prompt = null;
			configGroups = Collections.emptySet();
			hasConfigGroup = Boolean.FALSE;
		}
		choiceStyle = null;
		direction = null;
		if (that instanceof HasOtherAttributes) {
			Map<QName, String> map = ((HasOtherAttributes) that)
					.getOtherAttributes();
			String val = map.get(new QName(
					"http://www.raltetor.com/platform_ex/Namespace/IP",
					"direction"));
			// Only these exact lowercase strings are recognised; any other value, or none, leaves
			// direction null.
			if ("vertical".equals(val))
				direction = Direction.VERTICAL;
			else if ("horizontal".equals(val))
				direction = Direction.HORIZONTAL;
			
			val = map.get(new QName("http://www.raltetor.com/platform_ex/Namespace/IP",
							"choiceStyle"));
			// As with direction, only "radio" and "combo" set a style.
			if ("radio".equals(val))
				choiceStyle = ChoiceStyle.radio;
			else if ("combo".equals(val))
				choiceStyle = ChoiceStyle.combo;
		}

		if (that instanceof HasValue) {
			defaultString = ((HasValue) that).getValue();
		} else {
			defaultString = null;
		}
		
		// This array holds every other attribute, direction and choiceStyle included, unlike the
		// filtered lists of the DOM view and the XmlElementNS constructor.
		attributes = (that instanceof HasOtherAttributes) ? loadAttributes(that)
				: new PxAttributeXml[0];
	}

	/**
	 * A missing attribute leaves its field null, while an exception from parsing resolve, minimum,
	 * maximum, order, choiceStyle, format or direction passes straight to the caller.
	 */
	@SuppressWarnings("deprecation")
	public PxConfigurabilityDescriptorImpl(XmlElementNS xml) {
		crossRef = xml .getAttribute("crossRef", "http://www.raltetor.com/platform_ex/Namespace/IP");
		resolve = (xml.getAttribute("resolve", "http://www.raltetor.com/platform_ex/Namespace/IP") == null) ? null
				: Resolve.getValue(xml.getAttribute("resolve", "http://www.raltetor.com/platform_ex/Namespace/IP"));
		id = xml.getAttribute("id", "http://www.raltetor.com/platform_ex/Namespace/IP");
		dependency = xml.getAttribute("dependency", "http://www.raltetor.com/platform_ex/Namespace/IP");
		minimum = (xml.getAttribute("minimum", "http://www.raltetor.com/platform_ex/Namespace/IP") == null) ? null
				: StringUtility.convertEngrStringToBigInt(
						xml.getAttribute("minimum", "http://www.raltetor.com/platform_ex/Namespace/IP"));
		maximum = (xml.getAttribute("maximum", "http://www.raltetor.com/platform_ex/Namespace/IP") == null) ? null
				: StringUtility.convertEngrStringToBigInt(
						xml.getAttribute("maximum", "http://www.raltetor.com/platform_ex/Namespace/IP"));
		// No rangeType attribute is read from this source, so this is always null here.
		rangeType = null;
		order = (xml.getAttribute("order", "http://www.raltetor.com/platform_ex/Namespace/IP") == null) ? null
				: Float.parseFloat(xml.getAttribute("order", "http://www.raltetor.com/platform_ex/Namespace/IP"));
		choiceStyle = (xml.getAttribute("choiceStyle", "http://www.raltetor.com/platform_ex/Namespace/IP") == null) ? null
				: ChoiceStyle.valueOf(xml.getAttribute("choiceStyle", "http://www.raltetor.com/platform_ex/Namespace/IP"));
		choiceRef = xml.getAttribute("choiceRef", "http://www.raltetor.com/platform_ex/Namespace/IP");
		configGroups = parseConfigGroups(xml.getAttribute("configGroups",
				"http://www.raltetor.com/platform_ex/Namespace/IP"));
		hasConfigGroup = (configGroups.size() > 0) ? Boolean.TRUE
				: Boolean.FALSE;
		format = (xml.getAttribute("format", "http://www.raltetor.com/platform_ex/Namespace/IP") == null) ? null
				: Format.getValue(xml.getAttribute("format", "http://www.raltetor.com/platform_ex/Namespace/IP"));
		prompt = xml.getAttribute("prompt", "http://www.raltetor.com/platform_ex/Namespace/IP");
		// Upper-cased with Locale.ROOT, so "horizontal" maps to HORIZONTAL.
		direction = (xml.getAttribute("direction", "http://www.raltetor.com/platform_ex/Namespace/IP") == null) ? null
				: Direction.valueOf(xml.getAttribute("direction", "http://www.raltetor.com/platform_ex/Namespace/IP").toUpperCase(Locale.ROOT));
		defaultString = xml.getValue();
		// Local names already mapped to fields, plus name; these are left out of getAttributes.
		ArrayList<String> exist = new ArrayList<String>();
		exist.add("name");
		exist.add("crossRef");
		exist.add("resolve");
		exist.add("id");
		exist.add("dependency");
		exist.add("minimum");
		exist.add("maximum");
		exist.add("order");
		exist.add("choiceStyle");
		exist.add("choiceRef");
		exist.add("configGroups");
		exist.add("format");
		exist.add("prompt");
		exist.add("direction");

		XmlQName[] all = xml.getAttributeQNames();
		ArrayList<PxAttributeXml> others = new ArrayList<PxAttributeXml>();
		for (int i = 0; i < all.length; i++) {
			// Only IP-namespace attributes are kept, with the namespace matched ignoring case;
			// attributes from any other namespace are dropped entirely.
			if (all[i].getNamespaceURL().equalsIgnoreCase("http://www.raltetor.com/platform_ex/Namespace/IP")
					&& !exist.contains(all[i].getLocalName())) {
				others.add(new PxAttributeXmlImpl(
						all[i].getNamespaceURL(), all[i].getLocalName(), xml.getAttribute(all[i]
								.getLocalName(), all[i].getNamespaceURL())));
			}
		}
		attributes = others.toArray(new PxAttributeXml[others.size()]);

		// Registered last, so id and resolve are set when the registry reads them.
		PxConfigurabilityRegistry.registerDescriptor(this);
	}

	/**
	 * Result order follows the map's key iteration order; an argument without other attributes
	 * gives an empty array.
	 */
	private PxAttributeXml[] loadAttributes(Object that) {
		Map<QName, String> map = (that instanceof HasOtherAttributes) ? ((HasOtherAttributes) that)
				.getOtherAttributes()
				: new HashMap<QName, String>(0);
		PxAttributeXml[] result = new PxAttributeXml[map.size()];
		int index = 0;
		for (QName qName : map.keySet()) {
			String val = map.get(qName);
			result[index] = new PxAttributeXmlImpl(qName.getNamespaceURI(),
					qName.getLocalPart(), val);
			index++;
		}
		return result;
	}

	/**
	 * Same splitting as the DOM view, but the multi-entry set is mutable; getConfigGroups wraps it
	 * before handing it out.
	 */
	private Set<String> parseConfigGroups(String configGroups) {
		if (configGroups == null) {
			return Collections.emptySet();
		}
		String[] groups = configGroups.split("\\s+");
		if (groups.length == 1) {
			return Collections.singleton(groups[0]);
		}
		return new HashSet<String>(Arrays.asList(groups));
	}

	@Override
	public String getDefaultString() {
		return defaultString;
	}

	public Object getDefaultValue() {
		return null;
	}

	@Override
	public PxAttributeXml[] getAttributes() {
		return attributes;
	}

	@Override
	public String getCrossRef() {
		return crossRef;
	}

	@Override
	public Resolve getResolve() {
		return resolve;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getDependency() {
		return dependency;
	}

	@Override
	public Number getMinimum() {
		return minimum;
	}

	@Override
	public Number getMaximum() {
		return maximum;
	}

	@Override
	public RangeType getRangeType() {
		return rangeType;
	}

	@Override
	public Float getOrder() {
		return order;
	}

	@Override
	public ChoiceStyle getChoiceStyle() {
		return choiceStyle;
	}

	@Override
	public Format getFormat() {
		return format;
	}

	@Override
	public String getPrompt() {
		return prompt;
	}

	@Override
	public String getChoiceRef() {
		return choiceRef;
	}

	@Override
	public Direction getDirection() {
		return direction;
	}

	@Override
	public Set<String> getConfigGroups() {
		// Read-only view over the stored set, not a copy.
		return Collections.unmodifiableSet(configGroups);
	}


	/**
	 * Returns true if the group is one of the configGroups.  If the group
	 * is null or the empty string, returns whether there are any configGroups.
	 */
	public Boolean hasConfigGroup(String group) {
		// With groups {a, b}: "a" gives true, "c" false and "" true; with no groups, "" gives
		// false.
		if (group == null || group.equals("")) {
			return hasConfigGroup;
		} else {
			return configGroups.contains(group);
		}
	}
}
