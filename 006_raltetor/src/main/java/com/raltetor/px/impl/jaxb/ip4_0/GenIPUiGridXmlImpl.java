package com.raltetor.px.impl.jaxb.ip4_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "uiRow",
        "uiColumn",
        "uiProp"
})
@XmlRootElement(name = "uiGrid")
public class GenIPUiGridXmlImpl {

    // A list field stays null until its getter runs or an unmarshalled document supplies a
    // matching child, so code that reads the field directly must allow for null, unlike callers of
    // the getter.
    protected List<GenIPUiRowXmlImpl> uiRow;
    protected List<GenIPUiColumnXmlImpl> uiColumn;
    protected List<GenIPUiPropXmlImpl> uiProp;
    // Whitespace in anchor and fill is collapsed when read, as on uiEmpty; the other attributes
    // are stored exactly as parsed.
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String anchor;
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String fill;
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String gridheight;
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String gridwidth;
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String insetBottom;
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String insetLeft;
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String insetRight;
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String insetTop;
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String ipadx;
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String ipady;
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String weightx;
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String weighty;

    // Returns the list itself, not a copy: adding a row to it adds a uiRow element to the next
    // marshalled output, and repeated calls never allocate a second list.
    public List<GenIPUiRowXmlImpl> getUiRow() {
        if (uiRow == null) {
            uiRow = new ArrayList<GenIPUiRowXmlImpl>();
        }
        return this.uiRow;
    }

    public List<GenIPUiColumnXmlImpl> getUiColumn() {
        if (uiColumn == null) {
            uiColumn = new ArrayList<GenIPUiColumnXmlImpl>();
        }
        return this.uiColumn;
    }

    // Follows the same lazy pattern as the row and column getters, so a grid with no uiProp
    // children yields an empty list, never null.
    public List<GenIPUiPropXmlImpl> getUiProp() {
        if (uiProp == null) {
            uiProp = new ArrayList<GenIPUiPropXmlImpl>();
        }
        return this.uiProp;
    }

    public String getAnchor() {
        return anchor;
    }

    public void setAnchor(String value) {
        this.anchor = value;
    }

    public String getFill() {
        return fill;
    }

    public void setFill(String value) {
        this.fill = value;
    }

    public String getGridheight() {
        return gridheight;
    }

    public void setGridheight(String value) {
        this.gridheight = value;
    }

    public String getGridwidth() {
        return gridwidth;
    }

    public void setGridwidth(String value) {
        this.gridwidth = value;
    }

    public String getInsetBottom() {
        return insetBottom;
    }

    public void setInsetBottom(String value) {
        this.insetBottom = value;
    }

    public String getInsetLeft() {
        return insetLeft;
    }

    public void setInsetLeft(String value) {
        this.insetLeft = value;
    }

    public String getInsetRight() {
        return insetRight;
    }

    public void setInsetRight(String value) {
        this.insetRight = value;
    }

    public String getInsetTop() {
        return insetTop;
    }

    public void setInsetTop(String value) {
        this.insetTop = value;
    }

    public String getIpadx() {
        return ipadx;
    }

    public void setIpadx(String value) {
        this.ipadx = value;
    }

    public String getIpady() {
        return ipady;
    }

    public void setIpady(String value) {
        this.ipady = value;
    }

    public String getWeightx() {
        return weightx;
    }

    public void setWeightx(String value) {
        this.weightx = value;
    }

    public String getWeighty() {
        return weighty;
    }

    // Like every attribute setter here, this accepts any string or null without checks, and null
    // drops the attribute on marshal.
    public void setWeighty(String value) {
        this.weighty = value;
    }

}
