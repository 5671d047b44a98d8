package com.raltetor.px.impl.xml.access.common;

import com.raltetor.px.impl.xml.access.common.internal.HasIntegerValue;
import com.raltetor.px.xml.access.common.PxLongConfigurableElement;

/**
 * Implementation of <code>{@link PxLongConfigurableElement}</code> for managing 
 * XML data long values within the API data model.  
 */
public class PxLongConfigurableElementImpl extends PxConfigurabilityDescriptorImpl implements PxLongConfigurableElement {

    /**
     *  Value for access manager
     */
    private long longValue;

    /**
     * Public constructor
     * 
     * @param xml    xml data 
     */
    public PxLongConfigurableElementImpl(Object xml) {
        super(xml);
        // Anything without HasIntegerValue gets 0, not -1 as in the integer variant.
        if (xml instanceof HasIntegerValue)
            longValue = ((HasIntegerValue)xml).getValue().longValue();
        else
            longValue = 0;
    }

    /** {@inheritDoc} */
    @Override
    public long getLongValue() {
        return longValue;
    }
}
