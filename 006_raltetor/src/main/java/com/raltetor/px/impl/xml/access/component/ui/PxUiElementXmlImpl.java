/*
 * Base for leaf UI elements. The constructor tags the instance with the Element UI type and reads
 * the shared layout attributes. Subclasses then set elementType. The static getUiElement is a
 * factory: it picks a leaf element kind from an element's children and builds the matching reader.
 * PxUiColumnXmlImpl uses it as the fallback when no container is found.
 */
package com.raltetor.px.impl.xml.access.component.ui;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.xml.access.component.ui.PxUiContainerElementXml;
import com.raltetor.px.xml.access.component.ui.PxUiElementXml;

public class PxUiElementXmlImpl extends PxUiContainerElementXmlImpl implements
        PxUiElementXml {

    /**
     * Null on this class; each subclass constructor, such as PxUiEmptyXmlImpl, sets it after
     * calling super.
     */
    protected PxUiElementXml.ElementType elementType;    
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

    public PxUiElementXmlImpl(XmlElementNS xml) {
        super(xml);
        // Replaces the null left by the base constructor, marking this as a leaf rather than a
        // container.
        type = PxUiContainerElementXml.UiType.Element;
        // Read once for the null test and again for parsing. A value that is not an exact Anchor
        // constant name makes valueOf throw IllegalArgumentException.
        anchor = xml.getAttribute("anchor","http://www.raltetor.com/platform_ex/Namespace/IP") == null ?
                null : PxUiElementXml.Anchor.valueOf(xml.getAttribute("anchor", "http://www.raltetor.com/platform_ex/Namespace/IP"));
        fill = xml.getAttribute("fill", "http://www.raltetor.com/platform_ex/Namespace/IP") == null ?
                null : PxUiElementXml.FillMode.valueOf(xml.getAttribute("fill", "http://www.raltetor.com/platform_ex/Namespace/IP"));
        // These layout attributes are kept as strings; null means the attribute was absent.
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
    
    /**
     * Checks the children of xml in priority order: uiText, uiIcon, uiProp, uiPropText,
     * uiPropEntry, uiPropChoices, uiEmpty. Only the first kind found is built. For example, an
     * element with both uiProp and uiEmpty children yields a PxUiPropXmlImpl, and the uiEmpty
     * child is not read.
     */
    public static PxUiElementXml getUiElement(XmlElementNS xml) {
        PxUiElementXml element;
        XmlElementNS elementXml =
            xml.getChildElement("uiText","http://www.raltetor.com/platform_ex/Namespace/IP");
        // Each nested level runs only when every earlier lookup returned null, which is what sets
        // the priority.
        if(elementXml == null){
            elementXml = xml.getChildElement("uiIcon", "http://www.raltetor.com/platform_ex/Namespace/IP");
            if(elementXml == null){
                elementXml = xml.getChildElement("uiProp", "http://www.raltetor.com/platform_ex/Namespace/IP");
                if(elementXml == null){
                    elementXml = xml.
                        getChildElement("uiPropText", "http://www.raltetor.com/platform_ex/Namespace/IP");
                    if(elementXml == null){
                        elementXml = xml.
                            getChildElement("uiPropEntry", "http://www.raltetor.com/platform_ex/Namespace/IP");
                        if(elementXml == null){
                            elementXml = xml.
                                getChildElement("uiPropChoices", "http://www.raltetor.com/platform_ex/Namespace/IP");
                            if(elementXml == null) {
                                elementXml = xml.
                                    getChildElement("uiEmpty", "http://www.raltetor.com/platform_ex/Namespace/IP");
                                // The last fallback: with none of the seven kinds present, element
                                // stays null.
                                element = (elementXml == null) ? null : 
                                    new PxUiEmptyXmlImpl(elementXml);
                            }
                            else{
                                element = new PxUiPropChoicesXmlImpl(elementXml);
                            }
                        }
                        else{
                            element = new PxUiPropEntryXmlImpl(elementXml);
                        }
                    }
                    else{
                        element = new PxUiPropTextXmlImpl(elementXml);
                    }
                }
                else{
                    element = new PxUiPropXmlImpl(elementXml);
                }
            }
            else{
                element = new PxUiIconXmlImpl(elementXml);
            }
        }
        else{
            element = new PxUiTextXmlImpl(elementXml);
        }
        
        // Callers get null when no known element child exists; PxUiColumnXmlImpl stores that null
        // as is.
        return element;
    }

    @Override
    public PxUiElementXml.ElementType getElementType() {
        return elementType;
    }
}
