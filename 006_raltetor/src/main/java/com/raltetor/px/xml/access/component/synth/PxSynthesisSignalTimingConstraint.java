package com.raltetor.px.xml.access.component.synth;

/**
 * Representation of the XSD SignalTiming element
 * contained in a SynthesisLibrary object.
 * <p>
 */
public interface PxSynthesisSignalTimingConstraint
{
    /**
     * Says whether a signal timing value is read as a share of the clock period or as an absolute
     * delay.
     */
    public enum TimingConstraintType{
        /**
         * Type percentOfPeriod
         */
        percentOfPeriod,
        /**
         * Type delay
         */
        delay
    }
    /**
     * Duplicates PxSynthesisConstraint.DelayType, so the two enums are not interchangeable even
     * with matching names.
     */
    public enum DelayType{
        /**
         * Type min
         */
        min,
        /**
         * Type max
         */
        max
    }

    public String getClockName();
    public PxSynthesisConstraint.EdgeType getClockEdge();
    public DelayType getDelayType();
}
