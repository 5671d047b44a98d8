package com.raltetor.PlatformExpress.generator;

import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.util.PxParameterList;

/**
 * Defines the interface for a PX generator.
 */
public interface PxGenerator
{
    /**
     * This is the name for the parameter to the <code>generate()</code> method that will hold the language
     * specific search paths to the library elements necessary to compile the text from the text generator. 
     */
    public static final String LIBRARY_LOCATION_PARAM_NAME = "pxLibraryLocationParameterName";

    /**
     * Invokes the generator.
     *
     * @param design the design being generated.
     * @param designObject the design object that owns this generator.  Note that this
     * may not be the current design object, but an ancestor of the current
     * design object, even in the case of container generators.
     * @param parameters the parameters specific to this generator that have been set
     * by the Platform Express user.
     */
    public void generate(PxDesign design,
                         PxDesignObject designObject,
                         PxParameterList parameters) throws PxGeneratorException;
}
