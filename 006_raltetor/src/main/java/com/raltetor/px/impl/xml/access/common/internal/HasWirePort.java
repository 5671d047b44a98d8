package com.raltetor.px.impl.xml.access.common.internal;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAbstractionDefPortConstraintsTypeXmlImpl;

import java.math.BigInteger;

/**
 * Read-only view of a wire port's presence, width, direction and the constraints for its normal
 * and mirrored modes.
 */
public interface HasWirePort {
    /**
     * Gets the presence
     * 
     * @return The presence
     */
    public String getPresence();

    /**
     * Gets the width
     * 
     * @return the width
     */
    public BigInteger getWidth();

    /**
     * Gets the direction
     * 
     * @return the direction
     */
    public String getDirection();

    /**
     * Gets the mode constraints
     * 
     * @return The mode constraints
     */
    public GenSPAbstractionDefPortConstraintsTypeXmlImpl getModeConstraints();

    /**
     * Gets the mirrored mode constraints
     * 
     * @return The mirrored mode constraints
     */
    public GenSPAbstractionDefPortConstraintsTypeXmlImpl getMirroredModeConstraints();
}
