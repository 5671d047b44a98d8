package com.raltetor.px.xml.access.generator;

/**
 * Representation of the Px Phase element.
 * <p>
 * This class represents a generator phase
 * Note that phase relationships are only between global generators or between local generators.
 * You will never have local generators have a phase relationship with global generators.
 * <p>
 * 
 */
public interface PxPhaseXml
{
    /**
     * Generators are ordered by phase only against others of the same scope, so a global phase
     * value never orders a local generator.
     */
    public enum PhaseScope 
    { 
        //Generator runs as part of the global DAG
        global, 
        //Generator runs as part of a component specific DAG 
        local 
    }
    /**
     * Get the scope of the generator
     *
     * @return The enum describing the scope type (Global / Local)
     * This method is guaranteed to not return null.
     */
    public PhaseScope getScope();
    
    /**
     * Get the phase of the generator
     *
     * @return The phase associated with the generator
     */
    public float getPhase();
}
