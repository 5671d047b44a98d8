package com.raltetor.PlatformExpress.generator;

/**
 * Defines the parameters and parameter values that should be common to Java code generators that
 * are used for PDI extensions.  This is analogous to PxDecoderGenerator.
 */
public interface PDIJavaGenerator extends PxTextGenerator
{
	/**
	 * Parameter value used to flag the generator to generate simplistic code that models a loopback device.
	 */
	public static final String PARAMVAL_CODE_LOOP_TRANSMISSION = "transmission";

    /**
     * Parameter value used to flag the generator to generate a loop no-op for testing of loop generation for modeling layer
     * loop generation
     */
    public static final String PARAMVAL_CODE_LOOP_NONE        = "none";
}
