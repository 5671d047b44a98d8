package com.raltetor.px.impl.jaxb.ip4_0;

import com.raltetor.px.impl.xml.access.common.internal.HasValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Maps uiText. The element's text content goes to value, and the layout settings are IP-namespace
 * attributes. It implements HasValue, so generic code can read the text without knowing this type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "value" })
@XmlRootElement(name = "uiText")
public class GenIPUiTextXmlImpl implements HasValue
{

    // Holds the element's text as written, with no whitespace collapsing, unlike anchor and fill.
    // An element with no text reads as an empty string rather than null.
    @XmlValue
    protected String value;
    // Trimmed and collapsed while reading, so "  a   b " becomes "a b".
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String anchor;
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String fill;
    // Raw text with no numeric check. Callers must parse it and handle null.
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
     * Gets the value of the value property.
     * 
     * @return possible object is {@link String }
     * 
     */
    @Override
    public String getValue()
    {
        // Satisfies HasValue. It returns the stored text unchanged.
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setValue(String value)
    {
        // No validation is done. Null is accepted.
        this.value = value;
    }

    /**
     * Gets the value of the anchor property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAnchor()
    {
        return anchor;
    }

    /**
     * Sets the value of the anchor property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setAnchor(String value)
    {
        this.anchor = value;
    }

    /**
     * Gets the value of the fill property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFill()
    {
        return fill;
    }

    /**
     * Sets the value of the fill property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setFill(String value)
    {
        this.fill = value;
    }

    /**
     * Gets the value of the gridheight property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getGridheight()
    {
        return gridheight;
    }

    /**
     * Sets the value of the gridheight property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setGridheight(String value)
    {
        this.gridheight = value;
    }

    /**
     * Gets the value of the gridwidth property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getGridwidth()
    {
        return gridwidth;
    }

    /**
     * Sets the value of the gridwidth property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setGridwidth(String value)
    {
        this.gridwidth = value;
    }

    /**
     * Gets the value of the insetBottom property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getInsetBottom()
    {
        return insetBottom;
    }

    /**
     * Sets the value of the insetBottom property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setInsetBottom(String value)
    {
        this.insetBottom = value;
    }

    /**
     * Gets the value of the insetLeft property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getInsetLeft()
    {
        return insetLeft;
    }

    /**
     * Sets the value of the insetLeft property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setInsetLeft(String value)
    {
        this.insetLeft = value;
    }

    /**
     * Gets the value of the insetRight property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getInsetRight()
    {
        return insetRight;
    }

    /**
     * Sets the value of the insetRight property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setInsetRight(String value)
    {
        this.insetRight = value;
    }

    /**
     * Gets the value of the insetTop property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getInsetTop()
    {
        return insetTop;
    }

    /**
     * Sets the value of the insetTop property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setInsetTop(String value)
    {
        this.insetTop = value;
    }

    /**
     * Gets the value of the ipadx property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIpadx()
    {
        return ipadx;
    }

    /**
     * Sets the value of the ipadx property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setIpadx(String value)
    {
        this.ipadx = value;
    }

    /**
     * Gets the value of the ipady property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIpady()
    {
        return ipady;
    }

    /**
     * Sets the value of the ipady property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setIpady(String value)
    {
        this.ipady = value;
    }

    /**
     * Gets the value of the weightx property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getWeightx()
    {
        return weightx;
    }

    /**
     * Sets the value of the weightx property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setWeightx(String value)
    {
        this.weightx = value;
    }

    /**
     * Gets the value of the weighty property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getWeighty()
    {
        return weighty;
    }

    /**
     * Sets the value of the weighty property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setWeighty(String value)
    {
        this.weighty = value;
    }

}
