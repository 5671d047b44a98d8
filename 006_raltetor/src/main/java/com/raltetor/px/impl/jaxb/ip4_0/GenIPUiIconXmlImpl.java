package com.raltetor.px.impl.jaxb.ip4_0;

import com.raltetor.px.impl.xml.access.common.internal.HasValue;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "value"
})
@XmlRootElement(name = "uiIcon")
public class GenIPUiIconXmlImpl implements HasValue {

    // XmlValue maps the element's character content, and since no adapter is applied, content of '
    // a ' is stored with its spaces kept.
    @XmlValue
    protected String value;
    // A List on an attribute is bound as a space-separated list: configGroups='g1 g2' becomes two
    // entries, and on marshal the entries are joined with spaces. An entry that itself contains a
    // space would therefore read back as two entries.
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected List<String> configGroups;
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

    // Returns the text exactly as stored, with any surrounding whitespace from the element content
    // still in place.
    @Override
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    // Creates the list on the first call and returns the same live list afterwards. There is no
    // setter, so callers change the attribute by editing this list.
    public List<String> getConfigGroups() {
        if (configGroups == null) {
            configGroups = new ArrayList<String>();
        }
        return this.configGroups;
    }

    // Anchor and fill have their whitespace collapsed when read, while the remaining layout
    // attributes are kept verbatim.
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

    // Stores any string or null with no validation, and null removes the attribute from marshalled
    // output.
    public void setWeighty(String value) {
        this.weighty = value;
    }

}
