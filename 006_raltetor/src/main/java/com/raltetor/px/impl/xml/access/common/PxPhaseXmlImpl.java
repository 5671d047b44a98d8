package com.raltetor.px.impl.xml.access.common;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPPhaseXmlImpl;
import com.raltetor.px.xml.access.generator.PxPhaseXml;

/**
 * Implementation of <code>{@link PxPhaseXml}</code> for managing 
 * parsing and storing mapping from XML to the API data model of
 *  information that appears on a phase value.  
 */
public class PxPhaseXmlImpl implements PxPhaseXml {
    /** The phase value from the schema */
    private float phase;
    /** The scope of models to which this applies */
    private PhaseScope scope;
    
    /**
     * Public constructor 
     * 
     * @param xml   XML data for element
     */
    public PxPhaseXmlImpl(GenSPPhaseXmlImpl xml) {
        phase = xml.getValue();
        // A null scope stays null; otherwise the schema enum's value() string must exactly name a
        // PhaseScope constant.
        scope = (xml.getScope() == null) ?
                null :
                PxPhaseXml.PhaseScope.valueOf(xml.getScope().value());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getPhase() {
        return phase;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PhaseScope getScope() {
        return scope;
    }
}
