package com.raltetor.px.impl.jaxb.ip4_0;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPParametersXmlImpl;
import com.raltetor.px.impl.xml.access.common.internal.HasParameters;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The content of this class is a sequence holding a single parameters element.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "parameters" })
@XmlRootElement(name = "designParams")
public class GenIPDesignParamsXmlImpl implements HasParameters {

    // This element is placed in a different namespace from this class, so documents must qualify
    // it with that namespace, or it is not bound and the field stays null. The required flag is
    // not enforced without schema validation.
    @XmlElement(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", required = true)
    protected GenSPParametersXmlImpl parameters;

    /**
     * Gets the value of the parameters property.
     * 
     * @return possible object is {@link GenSPParametersXmlImpl }
     * 
     */
    @Override
    public GenSPParametersXmlImpl getParameters() {
        // This returns null when the parameters element is absent.
        return parameters;
    }

    /**
     * Sets the value of the parameters property.
     * 
     * @param value
     *            allowed object is {@link GenSPParametersXmlImpl }
     * 
     */
    public void setParameters(GenSPParametersXmlImpl value) {
        this.parameters = value;
    }

}
