package com.raltetor.px.impl.xml.access.common;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPGeneratorTypeXmlImpl;
import com.raltetor.px.xml.access.generator.PxGeneratorXml;
import com.raltetor.px.xml.access.generator.PxPhaseXml;

/**
 * Implementation of <code>{@link PxGeneratorXml}</code> for managing 
 * conversion of XML data to API data model registered by an IP or end
 * consumer.  
 */
public class PxGeneratorXmlImpl extends PxObjectXmlImpl implements PxGeneratorXml {

    /**
     * The phase during which the generation function is registered to be executed
     */
    private PxPhaseXml phase;
    /**
     * Which interface will be used to expose the generator function to the API
     */
    private APIType aPIType;
    /**
     * How the interface will transport messages for the provider
     */
    protected TransportMethod transportMethod;
    /**
     * The name of the function or script to execute 
     */
    protected String generatorExe;
    /**
     * Whether this generator does not appear in the tool
     */
    protected Boolean hidden;


    /**
     * Public constructor 
     * 
     * @param xml    XML 
     */
    public PxGeneratorXmlImpl(GenSPGeneratorTypeXmlImpl xml) {
        // The superclass reads name, description, parameters, vendor extensions and attributes
        // before the generator-specific fields below are set.
        super(xml);
        phase = (xml.getPhase() == null) ?
                null :
                new PxPhaseXmlImpl(xml.getPhase());
        // valueOf throws IllegalArgumentException when the XML string does not match an APIType
        // constant exactly, case included.
        aPIType = (xml.getApiType() == null) ?
                null :
                PxGeneratorXml.APIType.valueOf(xml.getApiType());
        generatorExe = xml.getGeneratorExe();
        // A missing transport-methods element leaves transportMethod null, while an unknown method
        // name throws IllegalArgumentException. Component generators get it here as well.
        transportMethod = (xml.getTransportMethods() == null) ?
                null :
                PxGeneratorXml.TransportMethod.valueOf(xml.getTransportMethods().getTransportMethod());
        hidden = xml.isHidden();
    }

    /** {@inheritDoc} */
    @Override
    public PxPhaseXml getPhase() {
        return phase;
    }

    /** {@inheritDoc} */
    @Override
    public APIType getAPIType() {
        return aPIType;
    }

    /** {@inheritDoc} */
    @Override
    public TransportMethod getTransportMethod() {
        return transportMethod;
    }

    /** {@inheritDoc} */
    @Override
    public String getGeneratorExe() {
        return generatorExe;
    }

    /** {@inheritDoc} */
    @Override
    public Boolean isHidden() {
        return hidden;
    }
}
