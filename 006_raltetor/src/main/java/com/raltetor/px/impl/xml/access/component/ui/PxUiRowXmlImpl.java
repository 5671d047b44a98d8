/*
 * Holds the parsed form of a row container: the constructor reads its layout attributes and wraps
 * each child element, and the getters only return the stored values. Anchor and fill become enum
 * constants, while sizes, padding, insets and weights stay as raw strings. Unlike a grid, a row
 * may mix kinds of children, since each child is first offered to the container factory and, when
 * that returns null, to the UI element factory.
 */
package com.raltetor.px.impl.xml.access.component.ui;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.xml.access.component.ui.PxUiContainerElementXml;
import com.raltetor.px.xml.access.component.ui.PxUiContainerXml;
import com.raltetor.px.xml.access.component.ui.PxUiElementXml;
import com.raltetor.px.xml.access.component.ui.PxUiRowXml;

public class PxUiRowXmlImpl extends PxUiContainerXmlImpl implements PxUiRowXml {
	private PxUiElementXml.Anchor anchor;
	private PxUiElementXml.FillMode fill;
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
	 * One slot per child element, in document order, so index i matches the i-th child of the XML
	 * element; empty, not null, when there are no children.
	 */
	private PxUiContainerElementXml[] containerElements;

	public PxUiRowXmlImpl(XmlElementNS xml) {
		super(xml);
		containerType = PxUiContainerXml.ContainerType.Row;
		// An absent attribute leaves anchor null; a present one must equal an Anchor constant name
		// exactly, since valueOf is case-sensitive and throws IllegalArgumentException otherwise.
		anchor = null == xml.getAttribute("anchor", "http://www.raltetor.com/platform_ex/Namespace/IP") ? null : PxUiElementXml.Anchor.valueOf(xml.getAttribute("anchor", "http://www.raltetor.com/platform_ex/Namespace/IP"));
		fill = null == xml.getAttribute("fill", "http://www.raltetor.com/platform_ex/Namespace/IP") ? null : PxUiElementXml.FillMode.valueOf(xml.getAttribute("fill", "http://www.raltetor.com/platform_ex/Namespace/IP"));

		// Kept as the strings getAttribute returns, without parsing, range checks or defaults, so
		// consumers must convert them.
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

		XmlElementNS[] xmls = xml.getChildElementsNS();
		// The array is sized from the child count before the loop, so its length always equals the
		// number of children.
		containerElements = new PxUiContainerElementXml[xmls.length];
		for(int i=0;i < xmls.length;i++) {
			// Container wrapping is tried first, so a child that the container factory accepts
			// never reaches getUiElement.
			containerElements[i] = PxUiContainerXmlImpl.getContainer(xmls[i]);
			// children that are not containers are plain UI elements
			if (null == containerElements[i]) {
				// The result is stored with no further check.
				containerElements[i] = PxUiElementXmlImpl.getUiElement(xmls[i]);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiRowXml#getAnchor()
	 */
	@Override
	public PxUiElementXml.Anchor getAnchor() {
		return anchor;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiRowXml#getFill()
	 */
	@Override
	public PxUiElementXml.FillMode getFill() {
		return fill;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiRowXml#getGridheight()
	 */
	@Override
	public String getGridheight() {
		return gridheight;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiRowXml#getGridwidth()
	 */
	@Override
	public String getGridwidth() {
		return gridwidth;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiRowXml#getIpadx()
	 */
	@Override
	public String getIpadx() {
		return ipadx;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiRowXml#getIpady()
	 */
	@Override
	public String getIpady() {
		return ipady;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiRowXml#getInsetTop()
	 */
	@Override
	public String getInsetTop() {
		return insetTop;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiRowXml#getInsetLeft()
	 */
	@Override
	public String getInsetLeft() {
		return insetLeft;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiRowXml#getInsetRight()
	 */
	@Override
	public String getInsetRight() {
		return insetRight;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiRowXml#getInsetBottom()
	 */
	@Override
	public String getInsetBottom() {
		return insetBottom;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiRowXml#getWeightx()
	 */
	@Override
	public String getWeightx() {
		return weightx;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiRowXml#getWeighty()
	 */
	@Override
	public String getWeighty() {
		return weighty;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiRowXml#getContainerElements()
	 */
	@Override
	public PxUiContainerElementXml[] getContainerElements() {
		// Returns the stored array itself rather than a copy, so writes to its slots by one caller
		// are visible to later callers.
		return containerElements;
	}

}
