/*
 * Read-only view of one side of a wire port. PxAbstractionWireXml returns it for master and slave,
 * and PxWirePortOnSystemXml extends it with a group.
 */
package com.raltetor.px.xml.access.abstraction;

import com.raltetor.px.xml.access.component.model.PxWireXml;
import com.raltetor.px.xml.access.component.synth.PxSynthesisSignalConstraint;

/**
 * Read access to the xml data that PxWirePortXmlImpl wraps.
 */
public interface PxWirePortXml {

    /**
     * Reuses the Presence enum declared in PxTransactionalPortXml.
     */
    public PxTransactionalPortXml.Presence getPresence();

    /**
     * A primitive int, so this value cannot be null.
     */
    public int getWidth();

    public PxWireXml.Direction getDirection();

    public PxSynthesisSignalConstraint getModeConstraints();

    public PxSynthesisSignalConstraint getMirroredModeConstraints();
}
