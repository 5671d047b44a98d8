package com.raltetor.px.impl.jaxb.ip4_0;

import com.raltetor.px.impl.xml.access.common.internal.HasValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Used to package the attributes of the Qt QComboBox value that are populated into the combobox
 * 
 * 
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="help" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="text" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
                                 "value"
})
@XmlRootElement(name = "uiChoiceElement")
public class GenIPUiChoiceElementXmlImpl
    implements
        HasValue
{

    // The option's text content. The text attribute is stored separately and may differ from this
    // value.
    @XmlValue
    protected String value;
    /**
     * The help text that needs to be popped up on hover.
     * 
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String help;
    /**
     * The visible text in the combo-box for the value.
     * 
     */
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String text;

    /**
     * Gets the value of the value property.
     *
     */
    @Override
    public String getValue()
    {
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     */
    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * Gets the value of the help property.
     *
     */
    public String getHelp()
    {
        return help;
    }

    /**
     * Sets the value of the help property.
     *
     */
    public void setHelp(String value)
    {
        this.help = value;
    }

    /**
     * Gets the value of the text property.
     *
     */
    public String getText()
    {
        return text;
    }

    /**
     * Sets the value of the text property.
     *
     */
    public void setText(String value)
    {
        this.text = value;
    }

}
