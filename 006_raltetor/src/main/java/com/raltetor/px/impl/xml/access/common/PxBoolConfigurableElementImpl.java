package com.raltetor.px.impl.xml.access.common;

import com.raltetor.px.impl.xml.access.common.internal.HasBoolValue;
import com.raltetor.px.xml.access.common.PxBoolConfigurableElement;

/**
 * A class that represents SPIRIT's GenBoolConfigurableElement. This class
 * provides convenience methods for getting the values of elements that are
 * BoolConfigurableElement.
 */
public class PxBoolConfigurableElementImpl extends PxConfigurabilityDescriptorImpl implements
        PxBoolConfigurableElement {

    private Boolean boolValue;

    public PxBoolConfigurableElementImpl(Object xmlData) {
        super(xmlData);
        // Anything that does not expose a bool value leaves boolValue null.
        boolValue = (xmlData instanceof HasBoolValue) ? ((HasBoolValue) xmlData).isValue() : null;
    }

    @Override
    public String getDefaultString() {
        // Input without a bool value gives the descriptor's own default string.
        return (boolValue == null) ? super.getDefaultString() : Boolean.toString(boolValue.booleanValue());
    }

    @Override
    public Boolean getBoolValue() {
        return boolValue;
    }
}
