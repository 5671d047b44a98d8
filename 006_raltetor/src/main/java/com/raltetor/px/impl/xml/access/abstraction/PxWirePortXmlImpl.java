/*
 * Reads a wire port's presence, width, direction and two sets of synthesis mode constraints from
 * any binding object reached through HasWirePort. Each value is converted once, in the
 * constructor, into the interface's own types. The getters then return those stored values without
 * further lookup. PxWirePortOnSystemXmlImpl reuses this constructor through super.
 */
package com.raltetor.px.impl.xml.access.abstraction;

import com.raltetor.px.impl.xml.access.common.internal.HasWirePort;
import com.raltetor.px.impl.xml.access.component.synth.PxSynthesisSignalConstraintImpl;
import com.raltetor.px.xml.access.abstraction.PxTransactionalPortXml;
import com.raltetor.px.xml.access.abstraction.PxWirePortXml;
import com.raltetor.px.xml.access.component.model.PxWireXml;
import com.raltetor.px.xml.access.component.synth.PxSynthesisSignalConstraint;

/**
 * This class provides XML access for SPIRIT 1.4
 */
public class PxWirePortXmlImpl implements PxWirePortXml {

	PxTransactionalPortXml.Presence presence;
	int width;
	PxWireXml.Direction direction;
	PxSynthesisSignalConstraint modeConstraints;
	PxSynthesisSignalConstraint mirroredModeConstraints;

	public PxWirePortXmlImpl(HasWirePort xml) {	    
	    presence = 
	            (xml.getPresence() == null) ? null : PxTransactionalPortXml.Presence.valueOf(xml.getPresence());
	    width =
	            (xml.getWidth() == null) ? -1 : xml.getWidth().intValue();
	    direction = 
	            (xml.getDirection() == null) ? null : PxWireXml.Direction.valueOf(xml.getDirection());
	    modeConstraints = 
	            (xml.getModeConstraints() == null) ? null : new PxSynthesisSignalConstraintImpl(
	                    xml.getModeConstraints());
	    mirroredModeConstraints = 
	            (xml.getMirroredModeConstraints() == null) ? null : new PxSynthesisSignalConstraintImpl(
	                    xml.getMirroredModeConstraints());
	}

    @Override
    public PxTransactionalPortXml.Presence getPresence() {
        return presence;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public PxWireXml.Direction getDirection() {
        return direction;
    }

    @Override
    public PxSynthesisSignalConstraint getModeConstraints() {
        return modeConstraints;
    }

    @Override
    public PxSynthesisSignalConstraint getMirroredModeConstraints() {
        return mirroredModeConstraints;
    }
}
