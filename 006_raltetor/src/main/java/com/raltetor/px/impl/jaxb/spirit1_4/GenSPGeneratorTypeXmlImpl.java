/*
 * Binds the generatorType element for JAXB through direct field access. It holds a generator's
 * name and display text, an optional phase, parameters, API type and transport methods, the
 * required executable string, and vendor extensions. Single-valued children stay null when absent,
 * and an absent hidden attribute reads as false.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasDescription;
import com.raltetor.px.impl.xml.access.common.internal.HasNameGroup;
import com.raltetor.px.impl.xml.access.common.internal.HasParameters;
import com.raltetor.px.impl.xml.access.common.internal.HasVendorExtensions;
import com.raltetor.px.impl.xml.access.common.internal.IsGenerator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "generatorType", propOrder = {
    "name",
    "displayName",
    "description",
    "phase",
    "parameters",
    "apiType",
    "transportMethods",
    "generatorExe",
    "vendorExtensions"
})
public class GenSPGeneratorTypeXmlImpl
    implements HasDescription,
               IsGenerator,
               HasNameGroup,
               HasVendorExtensions,
               HasParameters

{

    // The required flag serves the schema only. The name is collapsed on read, so "  gen  one "
    // becomes "gen one", and it is null on a new instance until set.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    protected String displayName;
    protected String description;
    protected GenSPPhaseXmlImpl phase;
    protected GenSPParametersXmlImpl parameters;
    // apiType is collapsed on read, unlike generatorExe, whose text is kept exactly so any spacing
    // in it survives.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String apiType;
    // An optional wrapper; when it is null, the transportMethods element is left out of the output
    // entirely.
    protected GenSPTransportMethodsXmlImpl transportMethods;
    // The required flag serves the schema but is not checked here, so getGeneratorExe returns null
    // until set.
    @XmlElement(required = true)
    protected String generatorExe;
    protected GenSPVendorExtensionsXmlImpl vendorExtensions;
    @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
    protected Boolean hidden;

    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        this.name = value;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String value)
    {
        this.displayName = value;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String value)
    {
        this.description = value;
    }

    public GenSPPhaseXmlImpl getPhase()
    {
        return phase;
    }

    public void setPhase(GenSPPhaseXmlImpl value)
    {
        this.phase = value;
    }

    public GenSPParametersXmlImpl getParameters()
    {
        return parameters;
    }

    public void setParameters(GenSPParametersXmlImpl value)
    {
        this.parameters = value;
    }

    public String getApiType()
    {
        return apiType;
    }

    public void setApiType(String value)
    {
        this.apiType = value;
    }

    public GenSPTransportMethodsXmlImpl getTransportMethods()
    {
        return transportMethods;
    }

    public void setTransportMethods(GenSPTransportMethodsXmlImpl value)
    {
        this.transportMethods = value;
    }

    public String getGeneratorExe()
    {
        return generatorExe;
    }

    public void setGeneratorExe(String value)
    {
        this.generatorExe = value;
    }

    public GenSPVendorExtensionsXmlImpl getVendorExtensions()
    {
        return vendorExtensions;
    }

    public void setVendorExtensions(GenSPVendorExtensionsXmlImpl value)
    {
        this.vendorExtensions = value;
    }

    // A missing attribute gives false; the null check stops a missing value from throwing on
    // unboxing.
    public boolean isHidden()
    {
        if (hidden == null) {
            return false;
        }
        else {
            return hidden;
        }
    }

    public void setHidden(Boolean value)
    {
        this.hidden = value;
    }


    // A wrapper element holding a single transportMethod string, which is collapsed on read. The
    // string is required by the schema but is null until set.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "transportMethod"
    })
    public static class GenSPTransportMethodsXmlImpl
    {

        @XmlElement(required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String transportMethod;

        public String getTransportMethod()
        {
            return transportMethod;
        }

        public void setTransportMethod(String value)
        {
            this.transportMethod = value;
        }

    }

}
