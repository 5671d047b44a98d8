package com.raltetor.px.xml.access.component.ui;

/**
 * Read access to the xml data that PxUiRowXmlImpl wraps.
 */
public interface PxUiRowXml extends PxUiContainerXml {

    public PxUiElementXml.Anchor getAnchor();

    public PxUiElementXml.FillMode getFill();

    /**
     * Like the other layout values, this comes back as text and must be parsed by the caller.
     */
    public String getGridheight();

    public String getGridwidth();

    public String getIpadx();

    public String getIpady();

    public String getInsetTop();

    public String getInsetLeft();

    public String getInsetRight();

    public String getInsetBottom();

    public String getWeightx();

    public String getWeighty();

    /**
     * Child elements placed inside this row.
     */
    public PxUiContainerElementXml[] getContainerElements();
}
