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
@XmlRootElement(name = "uiPropEntry")
public class GenIPUiPropEntryXmlImpl {

    /**
     * propId is not whitespace-collapsed, so an id written with surrounding spaces keeps them and
     * will not equal its trimmed form in a String comparison.
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String propId;
    /**
     * The adapter trims and collapses whitespace only on unmarshal, so a value set through
     * setAnchor is written back exactly as given.
     */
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

    /**
     * Returns null when the element had no propId attribute, so callers that look up the id must
     * handle that case.
     */
    public String getPropId() {
        return propId;
    }

    /**
     * Replaces the id without any uniqueness or format check, so two entries may carry the same
     * propId.
     */
    public void setPropId(String value) {
        this.propId = value;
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
     * Like the other setters, this stores the reference directly, and passing null drops the
     * attribute from the next marshal.
     */
    public void setWeighty(String value) {
        this.weighty = value;
    }

}
