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
 * The ip.xml uiColumn element defines a java.awt.GridBagConstraint
 * 
 * 
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice maxOccurs="unbounded">
 *         &lt;element ref="{http://www.raltetor.com/platform_ex/Namespace/IP}uiRow"/>
 *         &lt;element ref="{http://www.raltetor.com/platform_ex/Namespace/IP}uiColumn"/>
 *         &lt;element ref="{http://www.raltetor.com/platform_ex/Namespace/IP}uiGrid"/>
 *         &lt;element ref="{http://www.raltetor.com/platform_ex/Namespace/IP}uiPropEntry"/>
 *         &lt;element ref="{http://www.raltetor.com/platform_ex/Namespace/IP}uiBorder"/>
 *         &lt;element ref="{http://www.raltetor.com/platform_ex/Namespace/IP}uiIcon"/>
 *         &lt;element ref="{http://www.raltetor.com/platform_ex/Namespace/IP}uiProp"/>
 *         &lt;element ref="{http://www.raltetor.com/platform_ex/Namespace/IP}uiText"/>
 *         &lt;element ref="{http://www.raltetor.com/platform_ex/Namespace/IP}uiEmpty"/>
 *         &lt;element ref="{http://www.raltetor.com/platform_ex/Namespace/IP}uiPropChoices"/>
 *         &lt;element ref="{http://www.raltetor.com/platform_ex/Namespace/IP}uiPropText"/>
 *       &lt;/choice>
 *       &lt;attribute name="anchor" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="fill" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="gridheight" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="gridwidth" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="insetBottom" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="insetLeft" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="insetRight" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="insetTop" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="ipadx" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="ipady" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="weightx" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="weighty" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
                                 "uiRowOrUiColumnOrUiGrid"
})
@XmlRootElement(name = "uiColumn")
public class GenIPUiColumnXmlImpl
{

    // Each entry is one of the listed classes, and JAXB picks the element name from the entry's
    // runtime class. An object of any other type cannot be marshalled.
    @XmlElements({
                 // One mixed list keeps the order in which the child elements appear in the
                 // document. Separate lists per type would lose it.
                 @XmlElement(name = "uiPropText", type = GenIPUiPropTextXmlImpl.class),
                 @XmlElement(name = "uiText", type = GenIPUiTextXmlImpl.class),
                 @XmlElement(name = "uiColumn", type = GenIPUiColumnXmlImpl.class),
                 @XmlElement(name = "uiProp", type = GenIPUiPropXmlImpl.class),
                 @XmlElement(name = "uiGrid", type = GenIPUiGridXmlImpl.class),
                 @XmlElement(name = "uiRow", type = GenIPUiRowXmlImpl.class),
                 @XmlElement(name = "uiIcon", type = GenIPUiIconXmlImpl.class),
                 @XmlElement(name = "uiPropEntry", type = GenIPUiPropEntryXmlImpl.class),
                 @XmlElement(name = "uiEmpty", type = GenIPUiEmptyXmlImpl.class),
                 @XmlElement(name = "uiBorder", type = GenIPUiBorderXmlImpl.class),
                 @XmlElement(name = "uiPropChoices", type = GenIPUiPropChoicesXmlImpl.class)
    })
    protected List<Object> uiRowOrUiColumnOrUiGrid;
    /**
     * The relative position in the cell
     * 
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String anchor;
    /**
     * The fill style 
     * 
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String fill;
    /**
     * grid height
     * 
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String gridheight;
    /**
     * grid width
     * 
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String gridwidth;
    /**
     * Bottom side inset for padding
     * 
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String insetBottom;
    /**
     * Left side inset for padding
     * 
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String insetLeft;
    /**
     * Right side inset for padding
     * 
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String insetRight;
    /**
     * Top side inset for padding
     * 
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String insetTop;
    /**
     * pad in x
     * 
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String ipadx;
    /**
     * pad in y
     * 
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String ipady;
    /**
     * weight in x
     * 
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String weightx;
    /**
     * weight in y
     * 
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String weighty;

    /**
     * Gets the value of the uiRowOrUiColumnOrUiGrid property.
     *
     */
    public List<Object> getUiRowOrUiColumnOrUiGrid()
    {
        // The list is never null. Callers must cast entries by instanceof against the types mapped
        // above.
        if (uiRowOrUiColumnOrUiGrid == null) {
            uiRowOrUiColumnOrUiGrid = new ArrayList<Object>();
        }
        return this.uiRowOrUiColumnOrUiGrid;
    }

    /**
     * Gets the value of the anchor property.
     *
     */
    public String getAnchor()
    {
        return anchor;
    }

    /**
     * Sets the value of the anchor property.
     *
     */
    public void setAnchor(String value)
    {
        this.anchor = value;
    }

    /**
     * Gets the value of the fill property.
     *
     */
    public String getFill()
    {
        return fill;
    }

    /**
     * Sets the value of the fill property.
     *
     */
    public void setFill(String value)
    {
        this.fill = value;
    }

    /**
     * Gets the value of the gridheight property.
     *
     */
    public String getGridheight()
    {
        // GridBag values are kept as raw strings and are not parsed or checked here; converting
        // them to numbers is left to the caller.
        return gridheight;
    }

    /**
     * Sets the value of the gridheight property.
     *
     */
    public void setGridheight(String value)
    {
        this.gridheight = value;
    }

    /**
     * Gets the value of the gridwidth property.
     *
     */
    public String getGridwidth()
    {
        return gridwidth;
    }

    /**
     * Sets the value of the gridwidth property.
     *
     */
    public void setGridwidth(String value)
    {
        this.gridwidth = value;
    }

    /**
     * Gets the value of the insetBottom property.
     *
     */
    public String getInsetBottom()
    {
        return insetBottom;
    }

    /**
     * Sets the value of the insetBottom property.
     *
     */
    public void setInsetBottom(String value)
    {
        this.insetBottom = value;
    }

    /**
     * Gets the value of the insetLeft property.
     *
     */
    public String getInsetLeft()
    {
        return insetLeft;
    }

    /**
     * Sets the value of the insetLeft property.
     *
     */
    public void setInsetLeft(String value)
    {
        this.insetLeft = value;
    }

    /**
     * Gets the value of the insetRight property.
     *
     */
    public String getInsetRight()
    {
        return insetRight;
    }

    /**
     * Sets the value of the insetRight property.
     *
     */
    public void setInsetRight(String value)
    {
        this.insetRight = value;
    }

    /**
     * Gets the value of the insetTop property.
     *
     */
    public String getInsetTop()
    {
        return insetTop;
    }

    /**
     * Sets the value of the insetTop property.
     *
     */
    public void setInsetTop(String value)
    {
        this.insetTop = value;
    }

    /**
     * Gets the value of the ipadx property.
     *
     */
    public String getIpadx()
    {
        return ipadx;
    }

    /**
     * Sets the value of the ipadx property.
     *
     */
    public void setIpadx(String value)
    {
        this.ipadx = value;
    }

    /**
     * Gets the value of the ipady property.
     *
     */
    public String getIpady()
    {
        return ipady;
    }

    /**
     * Sets the value of the ipady property.
     *
     */
    public void setIpady(String value)
    {
        this.ipady = value;
    }

    /**
     * Gets the value of the weightx property.
     *
     */
    public String getWeightx()
    {
        return weightx;
    }

    /**
     * Sets the value of the weightx property.
     *
     */
    public void setWeightx(String value)
    {
        this.weightx = value;
    }

    /**
     * Gets the value of the weighty property.
     *
     */
    public String getWeighty()
    {
        return weighty;
    }

    /**
     * Sets the value of the weighty property.
     *
     */
    public void setWeighty(String value)
    {
        this.weighty = value;
    }

}
