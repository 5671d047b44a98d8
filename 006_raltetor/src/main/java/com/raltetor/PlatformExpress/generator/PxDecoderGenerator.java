package com.raltetor.PlatformExpress.generator;

/**
 * A text generator whose loop type values are "master" and "slave".
 */
public interface PxDecoderGenerator extends PxTextGenerator
{
    /**
     * Parameter Value. Flag the generator to generate the outter most entity for an specific interface. 
     * This should call all the child (slaves) and perform a demultiplex operation.
     */
    public static final String PARAMVAL_CODE_LOOP_MASTER = "master";

    /**
     * Parameter Value. Flag the generator to generate a slave decoder.
     * This is usual one component that as any other that has a bus interface.
     */
    public static final String PARAMVAL_CODE_LOOP_SLAVE   = "slave";
}
