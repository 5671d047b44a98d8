/*
 * Reads a border container from a UI descriptor element. The constructor marks the container type
 * as Border, then reads the border's own attributes in the IP namespace. It parses the enum-typed
 * attributes and keeps the size and text attributes as raw strings. Finally it looks for one
 * nested container among the element's children, which getContainer returns. Every value is fixed
 * at construction and read back unchanged by the getters.
 */
package com.raltetor.px.impl.xml.access.component.ui;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.xml.access.component.ui.PxUiBorderXml;
import com.raltetor.px.xml.access.component.ui.PxUiContainerXml;

public class PxUiBorderXmImpl extends PxUiContainerXmlImpl implements
        PxUiBorderXml {

    /**
     * Enum-typed fields stay null when their attribute is absent; the String fields hold the
     * attribute text exactly as written, with no numeric parsing.
     */
    private PxUiBorderXml.BorderType borderType;
    private PxUiBorderXml.BorderColor color;
    private String top;
    private String bottom;
    private String left;
    private String right;
    private String title;
    private PxUiBorderXml.TitleJustType titleJust;
    private PxUiBorderXml.TitlePosition titlePos;
    /**
     * The title color reuses the BorderColor enum, so it accepts the same names as color.
     */
    private PxUiBorderXml.BorderColor titleColor;
    private String titleSize;
    private PxUiBorderXml.TitleStyle titleStyle;
    private PxUiBorderXml.TitleFont titleFont;
    private PxUiContainerXml container;
    
    public PxUiBorderXmImpl(XmlElementNS xml) {
        super(xml);
        // This must follow super, which already set type to Container; this line narrows it to the
        // Border kind.
        containerType = PxUiContainerXml.ContainerType.Border;
        // Each enum attribute is read twice: once to test for null, then again to parse.
        // Enum.valueOf needs an exact, case-sensitive constant name, so any other spelling throws
        // IllegalArgumentException and the whole border fails to build.
        borderType = xml.getAttribute("type", "http://www.raltetor.com/platform_ex/Namespace/IP") == null ?
                null : PxUiBorderXml.BorderType.valueOf(xml.getAttribute("type", "http://www.raltetor.com/platform_ex/Namespace/IP"));                
        color = xml.getAttribute("color", "http://www.raltetor.com/platform_ex/Namespace/IP") == null ?
                null : PxUiBorderXml.BorderColor.valueOf(xml.getAttribute("color", "http://www.raltetor.com/platform_ex/Namespace/IP"));
        // Edge sizes stay strings; turning them into numbers is left to whoever consumes the
        // getters.
        top = xml.getAttribute("top", "http://www.raltetor.com/platform_ex/Namespace/IP");
        bottom = xml.getAttribute("bottom", "http://www.raltetor.com/platform_ex/Namespace/IP");
        left = xml.getAttribute("left", "http://www.raltetor.com/platform_ex/Namespace/IP");
        right = xml.getAttribute("right", "http://www.raltetor.com/platform_ex/Namespace/IP");
        title = xml.getAttribute("title", "http://www.raltetor.com/platform_ex/Namespace/IP");
        titleJust = xml.getAttribute("titleJust", "http://www.raltetor.com/platform_ex/Namespace/IP") == null ?
                null : PxUiBorderXml.TitleJustType.valueOf(xml.getAttribute("titleJust", "http://www.raltetor.com/platform_ex/Namespace/IP"));
        titlePos = xml.getAttribute("titlePos", "http://www.raltetor.com/platform_ex/Namespace/IP") == null ?
                null : PxUiBorderXml.TitlePosition.valueOf(xml.getAttribute("titlePos", "http://www.raltetor.com/platform_ex/Namespace/IP"));
        titleColor = xml.getAttribute("titleColor", "http://www.raltetor.com/platform_ex/Namespace/IP") == null ?
                null : PxUiBorderXml.BorderColor.valueOf(xml.getAttribute("titleColor", "http://www.raltetor.com/platform_ex/Namespace/IP"));
        titleSize = xml.getAttribute("titleSize", "http://www.raltetor.com/platform_ex/Namespace/IP");
        titleStyle = xml.getAttribute("titleStyle", "http://www.raltetor.com/platform_ex/Namespace/IP") == null ?
                null : PxUiBorderXml.TitleStyle.valueOf(xml.getAttribute("titleStyle", "http://www.raltetor.com/platform_ex/Namespace/IP"));
        titleFont = xml.getAttribute("titleFont", "http://www.raltetor.com/platform_ex/Namespace/IP") == null ?
                null : PxUiBorderXml.TitleFont.valueOf(xml.getAttribute("titleFont", "http://www.raltetor.com/platform_ex/Namespace/IP"));
        // getContainer checks this element's children for uiRow, uiColumn, uiGrid, then uiBorder,
        // and takes the first kind found. A border therefore wraps at most one container, and the
        // result is null if none of these children exists.
        container = PxUiContainerXmlImpl.getContainer(xml);
    }

    @Override
    public PxUiBorderXml.BorderType getBorderType() {
        return borderType;
    }

    @Override
    public PxUiBorderXml.BorderColor getColor() {
        return color;
    }

    @Override
    public String getTop() {
        return top;
    }

    @Override
    public String getBottom() {
        return bottom;
    }

    @Override
    public String getLeft() {
        return left;
    }

    @Override
    public String getRight() {
        return right;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public PxUiBorderXml.TitleJustType getTitleJust() {
        return titleJust;
    }

    @Override
    public PxUiBorderXml.TitlePosition getTitlePos() {
        return titlePos;
    }

    @Override
    public PxUiBorderXml.BorderColor getTitleColor() {
        return titleColor;
    }

    @Override
    public String getTitleSize() {
        return titleSize;
    }

    @Override
    public PxUiBorderXml.TitleStyle getTitleStyle() {
        return titleStyle;
    }

    @Override
    public PxUiBorderXml.TitleFont getTitleFont() {
        return titleFont;
    }
    
    @Override
    public PxUiContainerXml getContainer() {
        return container;
    }
 }
