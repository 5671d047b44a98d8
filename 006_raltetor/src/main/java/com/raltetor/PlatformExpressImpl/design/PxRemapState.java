package com.raltetor.PlatformExpressImpl.design;

/**
 * A named set of signals with their values; the two arrays are read in parallel.
 */
public interface PxRemapState
{
    /**
     * Returns the unique identifier for this remap state
     *
     * @return unique identifier
     */
    public String getIdentifier();

    /**
     * Returns a String array of signal names included in the remap state
     *
     * @return signal names
     */
    public String[] getSignalNames();

    /**
     * Returns a String array of signal values included in the remap state
     *
     * @return signal values
     */
    public String[] getSignalValues();
}
