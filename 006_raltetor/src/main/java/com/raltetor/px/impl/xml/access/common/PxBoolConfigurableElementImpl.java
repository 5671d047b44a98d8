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
        // Throws NullPointerException when boolValue is null, which happens for input without a
        // bool value.
        return Boolean.toString(boolValue.booleanValue());
    }

    @Override
    public Boolean getBoolValue() {
        return boolValue;
    }
}
