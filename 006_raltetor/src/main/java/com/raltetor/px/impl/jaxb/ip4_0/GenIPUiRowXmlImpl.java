package com.raltetor.px.impl.jaxb.ip4_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Maps uiRow, a container whose children may be any of the listed UI elements, including nested
 * uiRow. That allows layouts of any depth. Only the child list is an element. Everything else is
 * an IP-namespace attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "uiRowOrUiColumnOrUiGrid" })
@XmlRootElement(name = "uiRow")
public class GenIPUiRowXmlImpl
{

    // Each child element name maps to exactly one class, and JAXB picks the element name from the
    // runtime class of each list entry. Adding an object of any other type makes marshalling fail.
    // Document order is kept across mixed child types in this one list.
    @XmlElements({ @XmlElement(name = "uiPropChoices", type = GenIPUiPropChoicesXmlImpl.class),
            @XmlElement(name = "uiColumn", type = GenIPUiColumnXmlImpl.class),
            @XmlElement(name = "uiPropEntry", type = GenIPUiPropEntryXmlImpl.class),
            @XmlElement(name = "uiRow", type = GenIPUiRowXmlImpl.class),
            @XmlElement(name = "uiEmpty", type = GenIPUiEmptyXmlImpl.class),
            @XmlElement(name = "uiBorder", type = GenIPUiBorderXmlImpl.class),
            @XmlElement(name = "uiPropText", type = GenIPUiPropTextXmlImpl.class),
            @XmlElement(name = "uiText", type = GenIPUiTextXmlImpl.class),
            @XmlElement(name = "uiIcon", type = GenIPUiIconXmlImpl.class),
            @XmlElement(name = "uiProp", type = GenIPUiPropXmlImpl.class),
            @XmlElement(name = "uiGrid", type = GenIPUiGridXmlImpl.class) })
    protected List<Object> uiRowOrUiColumnOrUiGrid;
    // Trimmed and collapsed while reading, so "  a   b " becomes "a b".
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String anchor;
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String fill;
    // Raw text with no numeric check. Callers parse it and must handle null.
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
     * Gets the value of the uiRowOrUiColumnOrUiGrid property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the
     * uiRowOrUiColumnOrUiGrid property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getUiRowOrUiColumnOrUiGrid().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link GenIPUiPropChoicesXmlImpl } {@link GenIPUiEmptyXmlImpl }
     * {@link GenIPUiGridXmlImpl } {@link GenIPUiColumnXmlImpl } {@link GenIPUiIconXmlImpl } {@link GenIPUiPropChoicesXmlImpl }
     * {@link GenIPUiPropEntryXmlImpl } {@link GenIPUiPropEntryXmlImpl } {@link GenIPUiPropXmlImpl }
     * {@link GenIPUiPropXmlImpl } {@link GenIPUiRowXmlImpl } {@link GenIPUiRowXmlImpl } {@link GenIPUiBorderXmlImpl }
     * {@link GenIPUiBorderXmlImpl } {@link GenIPUiTextXmlImpl } {@link GenIPUiTextXmlImpl } {@link GenIPUiPropTextXmlImpl }
     * {@link GenIPUiPropTextXmlImpl }
     * 
     * 
     */
    public List<Object> getUiRowOrUiColumnOrUiGrid()
    {
        // Created lazily, so an empty row and a row with no list both give an empty list, never
        // null. Each call returns the same live list.
        if (uiRowOrUiColumnOrUiGrid == null)
        {
            uiRowOrUiColumnOrUiGrid = new ArrayList<Object>();
        }
        return this.uiRowOrUiColumnOrUiGrid;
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
        // No validation is done. Null leaves the attribute out of the output.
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
