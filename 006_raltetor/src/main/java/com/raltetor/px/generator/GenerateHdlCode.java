/*
 * Starts HDL code generation by running the "pxDefaultGenerateHdlGroup" group through
 * StyleGroupGenerator.generateHierarchicaly; owner is not used.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;

/**
 * This class is used to trigger HDL code generation.
 */

public class GenerateHdlCode implements PxGenerator {
    public void generate(PxDesign design, PxDesignObject owner, PxParameterList parms) throws PxGeneratorException {
        StyleGroupGenerator.generateHierarchicaly(design, parms, "pxDefaultGenerateHdlGroup");
    }
}
