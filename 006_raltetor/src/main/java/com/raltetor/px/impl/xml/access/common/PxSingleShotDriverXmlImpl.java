/*
 * Wraps a single-shot driver's offset, value and duration from its JAXB element. Offset and
 * duration become double configurable elements, and the value a plain configurability descriptor.
 * All three are built once in the constructor, and the getters return those same instances.
 */
package com.raltetor.px.impl.xml.access.common;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPSingleShotDriverXmlImpl;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxDoubleConfigurableElement;
import com.raltetor.px.xml.access.common.PxSingleShotDriverXml;

/**
 * Implementation of <code>{@link PxSingleShotDriverXml}</code> for managing 
 * XML data about drivers within the API data model.  
 */
public class PxSingleShotDriverXmlImpl implements PxSingleShotDriverXml {
    
    private PxDoubleConfigurableElement singleShotOffset;
    private PxConfigurabilityDescriptor singleShotValue;
    private PxDoubleConfigurableElement singleShotDuration;

    /**
     * xml must not be null, since the first call on it would throw NullPointerException.
     */
    public PxSingleShotDriverXmlImpl( GenSPSingleShotDriverXmlImpl xml) {
        singleShotOffset = new PxDoubleConfigurableElementImpl (xml.getSingleShotOffset());
        singleShotValue = new PxConfigurabilityDescriptorImpl (xml.getSingleShotValue());
        singleShotDuration = new PxDoubleConfigurableElementImpl (xml.getSingleShotDuration());
    }

    /** {@inheritDoc} */
    @Override
    public PxDoubleConfigurableElement getSingleShotOffset() {
        return singleShotOffset;
    }

    /** {@inheritDoc} */
    @Override
    public PxConfigurabilityDescriptor getSingleShotValue() {
        return singleShotValue;
    }

    /** {@inheritDoc} */
    @Override
    public PxDoubleConfigurableElement getSingleShotDuration() {
        return singleShotDuration;
    }
}
