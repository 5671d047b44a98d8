/*
 * Gives PxSynthesisConstraint an implementation whose constructor takes any object and keeps no
 * state.
 */
package com.raltetor.px.impl.xml.access.component.synth;

import com.raltetor.px.xml.access.component.synth.PxSynthesisConstraint;

public class PxSynthesisConstraintImpl implements PxSynthesisConstraint {
    public PxSynthesisConstraintImpl(Object xml) {}
}
