/*
 * Binds an XML element named uiEmpty to a plain Java bean. The element has no child content, only
 * twelve optional attributes in the IP namespace. Because of field access, JAXB reads and writes
 * the protected fields directly, so the getters and setters serve Java callers only and play no
 * part in unmarshalling. Every attribute is held as a String with no parsing, defaults or range
 * checks, and a field left null is omitted when the object is marshalled.
 */
package com.raltetor.px.impl.jaxb.ip4_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The empty type name makes the element's type anonymous, so the class is matched through its root
 * element name rather than through a named schema type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "uiEmpty")
public class GenIPUiEmptyXmlImpl {

    /**
     * The adapter collapses whitespace on unmarshal: it drops leading and trailing spaces and
     * turns each inner run into one space, so a value of '  a   b ' arrives as 'a b'. Only anchor
     * and fill get this treatment.
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String anchor;
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String fill;
    /**
     * Without the adapter, numeric-looking attributes such as this one stay raw strings: a value
     * like ' 2' keeps its leading space, and non-numeric text is accepted as is.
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
     * Setting null removes the attribute from the next marshalled output rather than writing an
     * empty value, and the same holds for every setter in this class.
     */
    public void setWeighty(String value) {
        this.weighty = value;
    }

}
