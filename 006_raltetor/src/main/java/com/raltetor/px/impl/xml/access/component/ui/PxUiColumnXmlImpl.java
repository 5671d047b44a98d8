/*
 * Reads a column container. The constructor marks it as a Column and copies its layout attributes:
 * anchor and fill are parsed as enums, and the grid, padding, inset and weight values stay raw
 * strings. It then builds one entry per child element by delegating to the container and element
 * factories. getContainerElements returns the entries in document order.
 */
package com.raltetor.px.impl.xml.access.component.ui;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.xml.access.component.ui.PxUiColumnXml;
import com.raltetor.px.xml.access.component.ui.PxUiContainerElementXml;
import com.raltetor.px.xml.access.component.ui.PxUiContainerXml;
import com.raltetor.px.xml.access.component.ui.PxUiElementXml;

public class PxUiColumnXmlImpl extends PxUiContainerXmlImpl implements
        PxUiColumnXml {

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
    private PxUiContainerElementXml[] containerElements;

    public PxUiColumnXmlImpl(XmlElementNS xml) {
        super(xml);
        // Runs after super, which set the UI type to Container; this records the specific kind.
        containerType = PxUiContainerXml.ContainerType.Column;
        // Enum.valueOf throws IllegalArgumentException for a value that is not an exact constant
        // name; an absent attribute leaves the field null.
        anchor = xml.getAttribute("anchor", "http://www.raltetor.com/platform_ex/Namespace/IP") == null ?
                null : PxUiElementXml.Anchor.valueOf(xml.getAttribute("anchor", "http://www.raltetor.com/platform_ex/Namespace/IP"));
        fill = xml.getAttribute("fill", "http://www.raltetor.com/platform_ex/Namespace/IP") == null ?
                null : PxUiElementXml.FillMode.valueOf(xml.getAttribute("fill", "http://www.raltetor.com/platform_ex/Namespace/IP"));
        // Layout values stay as written, so a value such as "2" is kept as text and not checked
        // here.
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
        
        // each child is either a container or, failing that, a plain UI element
        XmlElementNS[] childElements = xml.getChildElementsNS();
        // One slot per child, so the array stays the same length as the child list even when a
        // slot ends up null.
        containerElements = new PxUiContainerElementXml[childElements.length];
        for(int i=0; i<childElements.length; i++) {
            // getContainer and getUiElement both search the children of the element they are
            // given. Here that means the grandchildren under childElements[i], not
            // childElements[i] itself.
            containerElements[i] = 
                PxUiContainerXmlImpl.getContainer(childElements[i]);
            // Falls back only when no uiRow, uiColumn, uiGrid or uiBorder was found. If
            // getUiElement also finds nothing, the slot stays null.
            if(containerElements[i] == null) {                
                containerElements[i] =
                    PxUiElementXmlImpl.getUiElement(childElements[i]);
            }           
        }        
    }

    @Override
    public PxUiElementXml.Anchor getAnchor() {
        return anchor;
    }

    @Override
    public PxUiElementXml.FillMode getFill() {
        return fill;
    }    

    @Override
    public String getGridheight() {
        return gridheight;
    }

    @Override
    public String getGridwidth() {
        return gridwidth;
    }

    @Override
    public String getIpadx() {
        return ipadx;
    }

    @Override
    public String getIpady() {
        return ipady;
    }

    @Override
    public String getInsetTop() {
        return insetTop;
    }

    @Override
    public String getInsetLeft() {
        return insetLeft;
    }

    @Override
    public String getInsetRight() {
        return insetRight;
    }

    @Override
    public String getInsetBottom() {
        return insetBottom;
    }

    @Override
    public String getWeightx() {
        return weightx;
    }

    @Override
    public String getWeighty() {
        return weighty;
    }

    @Override
    public PxUiContainerElementXml[] getContainerElements() {
        // Returns the internal array, and it may contain null entries.
        return containerElements;
    }

}
