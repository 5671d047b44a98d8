/*
 * Splits a presentation element into typed arrays, one per kind of child. It asks for the children
 * with each tag name in turn and wraps every match in the corresponding wrapper class from this
 * package. The configurator wrapper builds one of these when its presentation child is present.
 * Each array keeps the order the lookup returns, and a tag may appear any number of times, for
 * example several color entries for different views. Children with tag names not asked for here
 * are not collected.
 */
package com.raltetor.px.impl.xml.access.component.configurators;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.xml.access.component.configurators.PxColorXml;
import com.raltetor.px.xml.access.component.configurators.PxDisplayLabelXml;
import com.raltetor.px.xml.access.component.configurators.PxDocumentXml;
import com.raltetor.px.xml.access.component.configurators.PxHiddenXml;
import com.raltetor.px.xml.access.component.configurators.PxHiliteColorXml;
import com.raltetor.px.xml.access.component.configurators.PxIconXml;
import com.raltetor.px.xml.access.component.configurators.PxPresentationXml;
import com.raltetor.px.xml.access.component.configurators.PxTextColorXml;
import com.raltetor.px.xml.access.component.configurators.PxTooltipXml;

public class PxPresentationXmlImpl implements PxPresentationXml {
	private PxDisplayLabelXml displayLabels[];
	private PxIconXml icons[];
	private PxTooltipXml tooltips[];
	private PxDocumentXml documents[];
	private PxColorXml colors[];
	private PxTextColorXml textColors[];
	private PxHiliteColorXml hiliteColors[];
	private PxHiddenXml hiddens[];

	public PxPresentationXmlImpl(XmlElementNS xml) {
		// Each block reuses the elements variable: it fetches the children for one tag, sizes the
		// array to the number found, then wraps each in turn. A wrapper constructor that throws,
		// such as on an unknown font name in a display label, aborts the whole presentation.
		XmlElementNS[] elements = xml.getChildElements("displayLabel", "http://www.raltetor.com/platform_ex/Namespace/IP");
		displayLabels = new PxDisplayLabelXml[elements.length];
		for (int i = 0; i < elements.length; i++) {
			displayLabels[i] = new PxDisplayLabelXmlImpl(elements[i]);
		}

		elements = xml.getChildElements("icon", "http://www.raltetor.com/platform_ex/Namespace/IP");
		icons = new PxIconXml[elements.length];
		for (int i = 0; i < elements.length; i++) {
			icons[i] = new PxIconXmlImpl(elements[i]);
		}

		elements = xml.getChildElements("tooltip", "http://www.raltetor.com/platform_ex/Namespace/IP");
		tooltips = new PxTooltipXml[elements.length];
		for (int i = 0; i < elements.length; i++) {
			tooltips[i] = new PxTooltipXmlImpl(elements[i]);
		}

		elements = xml.getChildElements("document", "http://www.raltetor.com/platform_ex/Namespace/IP");
		documents = new PxDocumentXml[elements.length];
		for (int i = 0; i < elements.length; i++) {
			documents[i] = new PxDocumentXmlImpl(elements[i]);
		}

		elements = xml.getChildElements("color", "http://www.raltetor.com/platform_ex/Namespace/IP");
		colors = new PxColorXml[elements.length];
		for (int i = 0; i < elements.length; i++) {
			colors[i] = new PxColorXmlImpl(elements[i]);
		}

		elements = xml.getChildElements("textColor", "http://www.raltetor.com/platform_ex/Namespace/IP");
		textColors = new PxTextColorXml[elements.length];
		for (int i = 0; i < elements.length; i++) {
			textColors[i] = new PxTextColorXmlImpl(elements[i]);
		}

		// Tag names are matched as written here, so the highlight entries must use the spelling
		// hiliteColor to be collected.
		elements = xml.getChildElements("hiliteColor", "http://www.raltetor.com/platform_ex/Namespace/IP");
		hiliteColors = new PxHiliteColorXml[elements.length];
		for (int i = 0; i < elements.length; i++) {
			hiliteColors[i] = new PxHiliteColorXmlImpl(elements[i]);
		}

		elements = xml.getChildElements("hidden", "http://www.raltetor.com/platform_ex/Namespace/IP");
		hiddens = new PxHiddenXml[elements.length];
		for (int i = 0; i < elements.length; i++) {
			hiddens[i] = new PxHiddenXmlImpl(elements[i]);
		}
	}

	/**
	 * Getters return the arrays built in the constructor itself, not copies, so a caller that
	 * writes into one changes what later callers see.
	 */
	@Override
	public PxDisplayLabelXml[] getDisplayLabels() {
		return displayLabels;
	}

	@Override
	public PxIconXml[] getIcons() {
		return icons;
	}

	@Override
	public PxTooltipXml[] getTooltips() {
		return tooltips;
	}

	@Override
	public PxDocumentXml[] getDocuments() {
		return documents;
	}

	@Override
	public PxColorXml[] getColors() {
		return colors;
	}

	@Override
	public PxTextColorXml[] getTextColors() {
		return textColors;
	}

	@Override
	public PxHiliteColorXml[] getHiliteColors() {
		return hiliteColors;
	}

	@Override
	public PxHiddenXml[] getHiddens() {
		return hiddens;
	}
}
