/*
 * Runs every generator class listed in a named generator group of a component's HDL style. It
 * walks down the component hierarchy so that hierarchical subcomponents are handled before the
 * component that contains them. generateStyleGroupGenerators builds one parameter list from the
 * caller's parameters, the style's own parameters and two group and style tokens. For each class
 * reference it loads the class through the project's class loader, adds the reference's own
 * parameters and calls generate on it. Load, type and generation failures are logged, and the loop
 * moves on to the next reference.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressII.hdlstyles.GeneratorGroup;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyle;
import com.raltetor.PlatformExpressII.hdlstyles.PxClassReference;
import com.raltetor.PlatformExpressImpl.design.PxProjectImpl;
import com.raltetor.PlatformExpressImpl.hdlstyles.HdlStylesUtils;
import com.raltetor.PlatformExpressImpl.util.PxParameterListImpl;
import com.raltetor.px.common.PxClassLoader;
import com.raltetor.px.common.PxClassLoaderException;

public class StyleGroupGenerator {
	
    /**
     * Generate all the generators for a generator group.
     * @param top
     * @param parameters
     * @throws PxGeneratorException
     */
    public static void generateHierarchicaly(PxComponent top, PxParameterList parameters, String groupName) throws PxGeneratorException
    {
    	PxComponent subComps[] = top.getSubcomponents();
    
    	for (int i = 0; i < subComps.length; i++)
    	{
    		PxComponent subComp = subComps[i];
    		// Non-hierarchical subcomponents are neither recursed into nor generated; only the
    		// component passed in and its hierarchical descendants get the group run.
    		if (subComp.isHierarchical())
    		{
                // Subcomponents are generated before their parent.
    			generateHierarchicaly(subComp, parameters, groupName);
    		}
    	}
    
    	generateStyleGroupGenerators(top, parameters, groupName);
    }
    
    public static void generateStyleGroupGenerators(PxComponent top, PxParameterList parameters, String groupName) throws PxGeneratorException
    {
        HdlStyle style = HdlStylesUtils.getHdlStyle(top);
        GeneratorGroup generatorGroup = style.getGeneratorGroup(groupName);
        PxParameterList styleParameters = style.getParamaters();

        PxClassReference [] classes = generatorGroup.getClasses();
        
        // Later setParameter calls override earlier ones, so precedence runs from caller
        // parameters, to style parameters, to each generator reference's own parameters.
        PxParameterList baseList = new PxParameterListImpl(parameters);
    
        try {                    
        	// insert all style parameters
            String[] strings = styleParameters.getParameterNames();
            // All these setParameter calls share one try, so a failure logs an error and skips the
            // remaining style parameters and both token entries.
            for (String paramName : strings) {
	        	baseList.setParameter(paramName, styleParameters.getParameter(paramName));            
            }
            
            //Push the top and style in as string values so that generator can recreate
            //them from design and not just from the serialized parameter list.
            baseList.setParameter("PXGEN_PARAM_NAME_GENARATOR_GROUP_TOKEN_KEY", "PXGEN_PARAM_NAME_GENARATOR_GROUP_TOKEN_KEY_" + generatorGroup.getName());
            baseList.setParameter("PXGEN_PARAM_NAME_STYLE_TOKEN_KEY", "PXGEN_PARAM_NAME_STYLE_TOKEN_KEY_" + style.toString());
                       
        } catch (PxDesignException e) {
        	error("Failed to set default attributes.");
        }
    
        // A class that cannot be loaded, or is not a PxGenerator, is logged and skipped; the
        // remaining references still run.
        for (PxClassReference generatorReference : classes) {
            Object object;
            
            try {
                PxProjectImpl project = (PxProjectImpl) top.getProject();
                object = PxClassLoader.loadClass(generatorReference, project.getProjectLocator());
            } catch (PxClassLoaderException e) {
                error("Failed to load hdl generator '" + generatorReference.toString() + "'");
                continue;
            }
    
            if (!(object instanceof PxGenerator)) {
                error("Generator class '" + generatorReference.toString() + "' is not a PxGenerator");
            }
            else {
                PxParameterList params = generatorReference.getParameters();
                // A new list is built from baseList for each reference; a parameter that fails to
                // apply is logged, and the remaining parameters are still set.
                PxParameterList mergedList = new PxParameterListImpl(baseList);
                
                String [] names = params.getParameterNames();
                for (String name : names) {
                    try {
                    	mergedList.setParameter(name, params.getParameter(name));
                    }
                    catch (PxDesignException e) {
                    	error("Error applying parameter '" + name + "' to generator '" + generatorReference.toString() + "'");
                    }
                }
                
                info("Running generator - " + generatorReference.toString());
                // The generator gets the root design rather than the component's own design, with
                // top as the object to generate for; any exception is logged, so later generators
                // in the group still run.
                try {
                    ((PxGenerator) object).generate(top.getRootDesign(), top, mergedList);
                }
                catch( PxGeneratorException e )
                {
                    PxLog.error( null, e.getMessage() );
                }
                catch( Exception e )
                {
                    PxLog.exception( null, e );
                }
            }
        }

    }
    static void error(String message) {
        // Messages are logged under GenerateHdlCode rather than under this class.
        PxLog.error(GenerateHdlCode.class, message);
    }

    static void info(String message) {
        PxLog.info(GenerateHdlCode.class, message);
    }
}
