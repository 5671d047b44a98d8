/*
 * Holds a path specifier's text value, taken at construction from any object that implements
 * HasValue.
 */
package com.raltetor.px.impl.xml.access.component.synth;

import com.raltetor.px.impl.xml.access.common.internal.HasValue;
import com.raltetor.px.xml.access.component.synth.PxSynthesisPathSpecifier;

public class PxSynthesisPathSpecifierImpl implements PxSynthesisPathSpecifier {
    private PathSpecifierType pathType;
    private PathElementType   pathELementType;
    private String            value;

    /**
     * The argument must implement HasValue; the cast throws ClassCastException for any other
     * object.
     */
    public PxSynthesisPathSpecifierImpl(Object xml) {
        value = ((HasValue)xml).getValue();
    }

    @Override
    public PathSpecifierType getPathType() {
        return pathType;
    }

    @Override
    public PathElementType getPathELementType() {
        return pathELementType;
    }

    @Override
    public String getValue() {
        return value;
    }

}
