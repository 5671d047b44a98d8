package com.raltetor.PlatformExpressII.design;

/**
 * A PxGuide is the model for a Guide Element in a PxDesign.
 */
public interface PxGuide 
{
}
