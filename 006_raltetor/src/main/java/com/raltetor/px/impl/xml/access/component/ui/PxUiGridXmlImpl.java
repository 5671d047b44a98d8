/*
 * Holds the parsed form of a grid container element: the constructor reads everything from the
 * given XML element once, and the getters only return what it stored. Anchor and fill are turned
 * into enum constants, while size, padding, inset and weight attributes stay raw strings. Child
 * elements are wrapped as rows, columns or props, with the kind picked by the first child, and the
 * two arrays not chosen stay null.
 */
package com.raltetor.px.impl.xml.access.component.ui;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.xml.access.component.ui.PxUiColumnXml;
import com.raltetor.px.xml.access.component.ui.PxUiContainerXml;
import com.raltetor.px.xml.access.component.ui.PxUiElementXml;
import com.raltetor.px.xml.access.component.ui.PxUiGridXml;
import com.raltetor.px.xml.access.component.ui.PxUiPropXml;
import com.raltetor.px.xml.access.component.ui.PxUiRowXml;

public class PxUiGridXmlImpl extends PxUiContainerXmlImpl implements
		PxUiGridXml {
	/**
	 * Null when the anchor attribute is absent; otherwise the Anchor constant whose name matches
	 * the attribute text.
	 */
	private PxUiElementXml.Anchor anchor;
	private PxUiElementXml.FillMode fill;
	/**
	 * These layout values are kept exactly as getAttribute returns them, with no number parsing,
	 * range check or default applied.
	 */
	private String gridheight;
	private String gridwidth;
	private String ipadx;
	private String ipady;
	private String insetTop;
	private String insetLeft;
	private String insetRight;
	private String insetBottom;
	private String weightx;
	private String weighty;
	/**
	 * At most one of rows, columns and props is non-null after construction; all three are null
	 * when the element has no children or the first child's name is none of the three.
	 */
	private PxUiRowXml[] rows;
	private PxUiColumnXml[] columns;
	private PxUiPropXml[] props;

	public PxUiGridXmlImpl(XmlElementNS xml) {
		super(xml);
		// Set after super(xml) returns, so the last value written to containerType is Grid.
		containerType = PxUiContainerXml.ContainerType.Grid;
		// Enum valueOf matches the exact, case-sensitive constant name, so attribute text that
		// differs in case or spelling throws IllegalArgumentException and aborts construction.
		anchor = null == xml.getAttribute("anchor", "http://www.raltetor.com/platform_ex/Namespace/IP") ? null : PxUiElementXml.Anchor.valueOf(xml.getAttribute("anchor", "http://www.raltetor.com/platform_ex/Namespace/IP"));
		fill = null == xml.getAttribute("fill", "http://www.raltetor.com/platform_ex/Namespace/IP") ? null : PxUiElementXml.FillMode.valueOf(xml.getAttribute("fill", "http://www.raltetor.com/platform_ex/Namespace/IP"));

		gridheight = xml.getAttribute("gridheight", "http://www.raltetor.com/platform_ex/Namespace/IP");
		gridwidth = xml.getAttribute("gridwidth", "http://www.raltetor.com/platform_ex/Namespace/IP");
		
		ipadx = xml.getAttribute("ipadx", "http://www.raltetor.com/platform_ex/Namespace/IP");
		ipady = xml.getAttribute("ipady", "http://www.raltetor.com/platform_ex/Namespace/IP");

		insetTop = xml.getAttribute("insetTop", "http://www.raltetor.com/platform_ex/Namespace/IP");
		insetLeft = xml.getAttribute("insetLeft", "http://www.raltetor.com/platform_ex/Namespace/IP");
		insetRight = xml.getAttribute("insetRight", "http://www.raltetor.com/platform_ex/Namespace/IP");
		insetBottom = xml.getAttribute("insetBottom", "http://www.raltetor.com/platform_ex/Namespace/IP");
		
		weightx = xml.getAttribute("weightx", "http://www.raltetor.com/platform_ex/Namespace/IP");
		weighty = xml.getAttribute("weighty", "http://www.raltetor.com/platform_ex/Namespace/IP");

		rows = null;
		columns = null;
		props = null;
		
		// the first child decides whether the grid holds rows, columns or props
		XmlElementNS[] xmls = xml.getChildElementsNS();
		// An element with no children yields an empty name, which matches none of the branches
		// below, so all three arrays stay null rather than empty.
		String name = xmls.length == 0 ? "" : xmls[0].getName();
		// Names compare case-insensitively, so uiRow and UIROW both select rows; every child,
		// whatever its own name, is then wrapped as the chosen kind, e.g. children uiRow, uiProp
		// give two PxUiRowXmlImpl objects.
		if (name.equalsIgnoreCase("uiRow")) {
			rows = new PxUiRowXml[xmls.length];
			for(int i=0;i < xmls.length;i++) {
				rows[i] = new PxUiRowXmlImpl(xmls[i]);
			}
		} else if (name.equalsIgnoreCase("uiColumn")) {
			columns = new PxUiColumnXml[xmls.length];
			for(int i=0;i < xmls.length;i++) {
				columns[i] = new PxUiColumnXmlImpl(xmls[i]);
			}
		} else if (name.equalsIgnoreCase("uiProp")) {
			props = new PxUiPropXml[xmls.length];
			for(int i=0;i < xmls.length;i++) {
				props[i] = new PxUiPropXmlImpl(xmls[i]);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiGridXml#getAnchor()
	 */
	@Override
	public PxUiElementXml.Anchor getAnchor() {
		return anchor;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiGridXml#getFill()
	 */
	@Override
	public PxUiElementXml.FillMode getFill() {
		return fill;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiGridXml#getGridheight()
	 */
	@Override
	public String getGridheight() {
		return gridheight;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiGridXml#getGridwidth()
	 */
	@Override
	public String getGridwidth() {
		return gridwidth;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiGridXml#getIpadx()
	 */
	@Override
	public String getIpadx() {
		return ipadx;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiGridXml#getIpady()
	 */
	@Override
	public String getIpady() {
		return ipady;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiGridXml#getInsetTop()
	 */
	@Override
	public String getInsetTop() {
		return insetTop;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiGridXml#getInsetLeft()
	 */
	@Override
	public String getInsetLeft() {
		return insetLeft;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiGridXml#getInsetRight()
	 */
	@Override
	public String getInsetRight() {
		return insetRight;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiGridXml#getInsetBottom()
	 */
	@Override
	public String getInsetBottom() {
		return insetBottom;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiGridXml#getWeightx()
	 */
	@Override
	public String getWeightx() {
		return weightx;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiGridXml#getWeighty()
	 */
	@Override
	public String getWeighty() {
		return weighty;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiGridXml#getRows()
	 */
	@Override
	public PxUiRowXml[] getRows() {
		// Returns the stored array itself, not a copy, so changes a caller makes to its slots are
		// seen by later callers; null when rows were not chosen.
		return rows;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiGridXml#getColumns()
	 */
	@Override
	public PxUiColumnXml[] getColumns() {
		return columns;
	}

	@Override
	public PxUiPropXml[] getProps() {
		return props;
	}
}
