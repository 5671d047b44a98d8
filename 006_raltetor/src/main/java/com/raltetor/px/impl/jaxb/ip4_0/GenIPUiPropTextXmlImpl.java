package com.raltetor.px.impl.jaxb.ip4_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Maps the uiPropText element to and from XML. With FIELD access, JAXB binds the annotated fields
 * directly, so the getters and setters below are never consulted while reading or writing.
 * Renaming a field leaves its XML name alone, because every attribute name is taken from the field
 * name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "uiPropText")
public class GenIPUiPropTextXmlImpl
{

    /**
     * Every attribute is qualified with the IP namespace, so an unprefixed attribute in a document
     * will not bind and its field stays null. Each attribute is optional, and a missing one reads
     * back as null.
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String propId;
    /**
     * CollapsedStringAdapter trims the value and folds runs of whitespace into one space. For
     * example "  NORTH   WEST " reads as "NORTH WEST". No other attribute here is collapsed.
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String anchor;
    /**
     * Collapsed the same way as anchor, so surrounding whitespace never reaches callers.
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String fill;
    /**
     * Layout values such as this one are kept as raw text with no adapter. No numeric check is
     * made, so callers must parse them and deal with null or malformed text.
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
    /**
     * Kept as text exactly as written, with surrounding whitespace preserved.
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String ipadx;
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String ipady;
    /**
     * Weights are strings too, so a value such as "0.5" passes through without any range check.
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String weightx;
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String weighty;

    /**
     * Gets the value of the propId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPropId()
    {
        return propId;
    }

    /**
     * Sets the value of the propId property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setPropId(String value)
    {
        // The setter stores whatever it is given, and null is allowed. A null field is left out of
        // the XML when written.
        this.propId = value;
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
