/*
 * Holds an icon element's text value and the set of configuration groups named in its configGroups
 * attribute, both read once in the constructor.
 */
package com.raltetor.px.impl.xml.access.component.ui;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.xml.access.component.ui.PxUiElementXml;
import com.raltetor.px.xml.access.component.ui.PxUiIconXml;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class PxUiIconXmlImpl extends PxUiElementXmlImpl implements PxUiIconXml {
	private String value;
	private Set<String> configGroups;

	public PxUiIconXmlImpl(XmlElementNS xml) {
		super(xml);
		elementType = PxUiElementXml.ElementType.Icon;
		value = xml.getValue();
		configGroups = parseConfigGroups(xml.getAttribute("configGroups", "http://www.raltetor.com/platform_ex/Namespace/IP"));
	}
	
	// splits the whitespace-separated group list of the attribute
	private Set<String> parseConfigGroups(String configGroups) {
		// A missing attribute gives an empty set, so the configGroups field is never null after
		// construction.
		if (configGroups == null) {
			return Collections.emptySet();
		}
		String[] groups = configGroups.split("\\s+");
		if (groups.length == 1) {
			return Collections.singleton(groups[0]);
		}
		// Duplicates collapse and order is lost, e.g. "a b a" splits into three tokens but yields
		// the set {a, b}.
		return new HashSet<String>(Arrays.asList(groups));
	}
	
	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiIconXml#getValue()
	 */
	@Override
	public String getValue() {
		return value;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiIconXml#getConfigGroups()
	 */
	@Override
	public Set<String> getConfigGroups() {
		// Wraps the set in an unmodifiable view, so callers can read the groups but not change
		// them.
		return Collections.unmodifiableSet(configGroups);
	}
}
