package com.raltetor.px.impl.xml.access.common;

import com.raltetor.px.impl.xml.access.common.internal.HasIntegerValue;
import com.raltetor.px.impl.xml.access.common.internal.HasValue;
import com.raltetor.px.xml.access.common.PxIntegerConfigurableElement;

/**
 * Implementation of <code>{@link PxIntegerConfigurableElement}</code> for managing 
 * XML data integer parts within the API data model.  
 */
public class PxIntegerConfigurableElementImpl extends PxConfigurabilityDescriptorImpl implements
PxIntegerConfigurableElement {

    /**
     *  Value for access manager
     */
    private int intValue;


    /**
     * Public constructor
     * 
     * @param xml    XML 
     */
    public PxIntegerConfigurableElementImpl(Object xml) {
        super(xml);
        // Stays -1 when the XML carries neither value interface or the text is not a valid
        // integer.
        intValue = -1;
        // HasIntegerValue is checked first, so an object that implements both interfaces takes its
        // numeric value.
        if (xml instanceof HasIntegerValue)
            intValue = ((HasIntegerValue) xml).getValue().intValue();
        else if (xml instanceof HasValue) {
            try {
                intValue = Integer.parseInt(((HasValue) xml).getValue());
            } catch (NumberFormatException e) {
                // Not a number: keep the default value
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public int getIntValue() {
        return intValue;
    }
}
