package com.raltetor.px.impl.jaxb.ip4_0;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The ip.xml uiBorder element defines an java.awt.GridLayout panel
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
 *       &lt;choice>
 *         &lt;element ref="{http://www.raltetor.com/platform_ex/Namespace/IP}uiRow" maxOccurs="unbounded"/>
 *         &lt;element ref="{http://www.raltetor.com/platform_ex/Namespace/IP}uiColumn"/>
 *         &lt;element ref="{http://www.raltetor.com/platform_ex/Namespace/IP}uiGrid"/>
 *         &lt;element ref="{http://www.raltetor.com/platform_ex/Namespace/IP}uiBorder"/>
 *       &lt;/choice>
 *       &lt;attribute name="bottom" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="color" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="left" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="right" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="title" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="titleColor" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="titleFont" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="titleJust" type="{http://www.w3.org/2001/XMLSchema}string" default="leading" />
 *       &lt;attribute name="titlePos" type="{http://www.w3.org/2001/XMLSchema}string" default="top" />
 *       &lt;attribute name="titleSize" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="titleStyle" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="top" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" default="titled" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
                                 "uiRow",
                                 "uiColumn",
                                 "uiGrid",
                                 "uiBorder"
})
@XmlRootElement(name = "uiBorder")
public class GenIPUiBorderXmlImpl
{

    // The schema allows only one of these four choices, of which uiRow may repeat and is kept as a
    // list. The class keeps four separate fields and does not enforce that; callers should set only one.
    protected List<GenIPUiRowXmlImpl> uiRow;
    protected GenIPUiColumnXmlImpl uiColumn;
    protected GenIPUiGridXmlImpl uiGrid;
    // Borders may nest, so walking this chain must stop when it reaches null.
    protected GenIPUiBorderXmlImpl uiBorder;
    /**
     * The offset from the bottom of the grid-cell
     * 
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String bottom;
    /**
     * Specifies the color of the border.
     * 
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String color;
    /**
     * The offset from the left of the grid-cell
     * 
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String left;
    /**
     * The offset from the right of the grid-cell
     * 
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String right;
    /**
     * The title header
     * 
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String title;
    /**
     * Specifies the color of the title.
     * 
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String titleColor;
    /**
     * Specifies the font of the title.
     * 
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String titleFont;
    /**
     * Specifies the justification of the title.
     * 
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String titleJust;
    /**
     * Specifies the where the title appears.
     * 
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String titlePos;
    /**
     * Specifies the size of the title.
     * 
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String titleSize;
    /**
     * Specifies the style of the title.
     * 
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String titleStyle;
    /**
     * The offset from the top of the grid-cell
     * 
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String top;
    /**
     * Specifies the type of border to use for this uiBorder.
     * 
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String type;

    /**
     * Gets the value of the uiRow property.
     *
     */
    public List<GenIPUiRowXmlImpl> getUiRow()
    {
        return uiRow;
    }

    /**
     * Sets the value of the uiRow property.
     *
     */
    public void setUiRow(List<GenIPUiRowXmlImpl> value)
    {
        this.uiRow = value;
    }

    /**
     * Gets the value of the uiColumn property.
     *
     */
    public GenIPUiColumnXmlImpl getUiColumn()
    {
        return uiColumn;
    }

    /**
     * Sets the value of the uiColumn property.
     *
     */
    public void setUiColumn(GenIPUiColumnXmlImpl value)
    {
        this.uiColumn = value;
    }

    /**
     * Gets the value of the uiGrid property.
     *
     */
    public GenIPUiGridXmlImpl getUiGrid()
    {
        return uiGrid;
    }

    /**
     * Sets the value of the uiGrid property.
     *
     */
    public void setUiGrid(GenIPUiGridXmlImpl value)
    {
        this.uiGrid = value;
    }

    /**
     * Gets the value of the uiBorder property.
     *
     */
    public GenIPUiBorderXmlImpl getUiBorder()
    {
        return uiBorder;
    }

    /**
     * Sets the value of the uiBorder property.
     *
     */
    public void setUiBorder(GenIPUiBorderXmlImpl value)
    {
        this.uiBorder = value;
    }

    /**
     * Gets the value of the bottom property.
     *
     */
    public String getBottom()
    {
        return bottom;
    }

    /**
     * Sets the value of the bottom property.
     *
     */
    public void setBottom(String value)
    {
        this.bottom = value;
    }

    /**
     * Gets the value of the color property.
     *
     */
    public String getColor()
    {
        // The default is applied only on read. The field stays null, so the attribute is left out
        // when marshalled.
        if (color == null) {
            return "darkGray";
        } else {
            return color;
        }
    }

    /**
     * Sets the value of the color property.
     *
     */
    public void setColor(String value)
    {
        this.color = value;
    }

    /**
     * Gets the value of the left property.
     *
     */
    public String getLeft()
    {
        return left;
    }

    /**
     * Sets the value of the left property.
     *
     */
    public void setLeft(String value)
    {
        this.left = value;
    }

    /**
     * Gets the value of the right property.
     *
     */
    public String getRight()
    {
        return right;
    }

    /**
     * Sets the value of the right property.
     *
     */
    public void setRight(String value)
    {
        this.right = value;
    }

    /**
     * Gets the value of the title property.
     *
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * Sets the value of the title property.
     *
     */
    public void setTitle(String value)
    {
        this.title = value;
    }

    /**
     * Gets the value of the titleColor property.
     *
     */
    public String getTitleColor()
    {
        return titleColor;
    }

    /**
     * Sets the value of the titleColor property.
     *
     */
    public void setTitleColor(String value)
    {
        this.titleColor = value;
    }

    /**
     * Gets the value of the titleFont property.
     *
     */
    public String getTitleFont()
    {
        return titleFont;
    }

    /**
     * Sets the value of the titleFont property.
     *
     */
    public void setTitleFont(String value)
    {
        this.titleFont = value;
    }

    /**
     * Gets the value of the titleJust property.
     *
     */
    public String getTitleJust()
    {
        // Returns the schema default "leading" when the attribute is absent. setTitleJust(null)
        // brings the default back.
        if (titleJust == null) {
            return "leading";
        } else {
            return titleJust;
        }
    }

    /**
     * Sets the value of the titleJust property.
     *
     */
    public void setTitleJust(String value)
    {
        this.titleJust = value;
    }

    /**
     * Gets the value of the titlePos property.
     *
     */
    public String getTitlePos()
    {
        // Returns the schema default "top" when the attribute is absent; the stored field stays
        // null.
        if (titlePos == null) {
            return "top";
        } else {
            return titlePos;
        }
    }

    /**
     * Sets the value of the titlePos property.
     *
     */
    public void setTitlePos(String value)
    {
        this.titlePos = value;
    }

    /**
     * Gets the value of the titleSize property.
     *
     */
    public String getTitleSize()
    {
        return titleSize;
    }

    /**
     * Sets the value of the titleSize property.
     *
     */
    public void setTitleSize(String value)
    {
        this.titleSize = value;
    }

    /**
     * Gets the value of the titleStyle property.
     *
     */
    public String getTitleStyle()
    {
        return titleStyle;
    }

    /**
     * Sets the value of the titleStyle property.
     *
     */
    public void setTitleStyle(String value)
    {
        this.titleStyle = value;
    }

    /**
     * Gets the value of the top property.
     *
     */
    public String getTop()
    {
        return top;
    }

    /**
     * Sets the value of the top property.
     *
     */
    public void setTop(String value)
    {
        this.top = value;
    }

    /**
     * Gets the value of the type property.
     *
     */
    public String getType()
    {
        // Returns the schema default "titled" when the attribute is absent; the stored field stays
        // null.
        if (type == null) {
            return "titled";
        } else {
            return type;
        }
    }

    /**
     * Sets the value of the type property.
     *
     */
    public void setType(String value)
    {
        this.type = value;
    }

}
