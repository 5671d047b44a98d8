/*
 * Starts HDL build-script generation by running the generators of the style group
 * "pxDefaultGenerateHdlScriptsGroup"; owner is not used.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;

/**
 * HDL build script generation starts here.
 * 
 * 
 */
public class GenerateHdlBuildScript implements PxGenerator {
    public void generate(PxDesign design, PxDesignObject owner, PxParameterList parms) throws PxGeneratorException {
        StyleGroupGenerator.generateStyleGroupGenerators(design, parms, "pxDefaultGenerateHdlScriptsGroup");
    }
}
