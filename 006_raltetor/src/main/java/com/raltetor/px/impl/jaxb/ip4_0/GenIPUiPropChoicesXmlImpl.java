package com.raltetor.px.impl.jaxb.ip4_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "uiPropChoices")
public class GenIPUiPropChoicesXmlImpl {

    /**
     * Neither start nor end uses the whitespace adapter, so a value such as ' 1 ' keeps its
     * spaces, and passing it to Integer.parseInt would throw NumberFormatException.
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String end;
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String start;
    /**
     * Collapsed on read: tabs, newlines and repeated spaces reduce to single spaces and the ends
     * are trimmed, so ' top  left ' becomes 'top left'.
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String anchor;
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String fill;
    /**
     * gridheight and the other numeric-sounding attributes are plain strings, so a missing
     * attribute leaves the field null rather than zero.
     */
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

    /**
     * Returns the stored string, or null when the attribute was absent, with no default
     * substituted.
     */
    public String getEnd() {
        return end;
    }

    public void setEnd(String value) {
        this.end = value;
    }

    public String getStart() {
        return start;
    }

    /**
     * Accepts any string, and a start that compares after end is not rejected here.
     */
    public void setStart(String value) {
        this.start = value;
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

    /**
     * Each accessor in this class is a direct field read or write with no side effects, so a
     * change shows in XML only when this object is next marshalled.
     */
    public void setWeighty(String value) {
        this.weighty = value;
    }

}
