/*
 * Runs an Ant build described by generator parameters. The keys "antfile", "dir" and "target" pick
 * the script, working directory and target, and every other parameter becomes an Ant property,
 * with reserved variables resolved first when the owner is a PxComponent. At least one of antfile
 * or dir must be present, and a component owner resolves both paths through locatePath. Any
 * exception from AntTaskWrapperImpl.ant is rethrown as a PxGeneratorException carrying only its
 * message.
 */
package com.raltetor.PlatformExpressLib.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressII.design.PxComponentUtilities;
import com.raltetor.PlatformExpressImpl.util.AntTaskWrapperImpl;
import com.raltetor.px.common.utility.StringUtility;

import java.io.File;
import java.util.Properties;

/**
 * Invoke any ant build with any headers.
 * 
 */
public class AntBuild implements PxGenerator
{
	/**
	 * AntBuildHdl passes one of these two target names, choosing ncsim when GenUtil.isNcsim holds
	 * for the design.
	 */
	public final static String TARGET_MODELSIM  = "modelsim";
	public final static String TARGET_NCSIM  = "ncsim";

	/**
	 * Replaced at the start of each generate call.
	 */
	PxDesign design;
	PxDesignObject owner;
	PxParameterList parameters;

	public void generate (PxDesign inDesign, PxDesignObject inOwner, PxParameterList inParameters) 
	throws PxGeneratorException
	{
		design = inDesign;
		owner = inOwner;
		parameters = inParameters;
		Properties properties = new Properties();
		String antfile = null;
		String dirpath = null;
		File dir = null;
		String target = null;

		// Keys are matched after trimming but stored as properties untrimmed, so " x" and "x"
		// become two separate properties.
		String keys[] = parameters.getParameterNames();
		for (int i=0; i<keys.length; i++) {
			String key = keys[i];
			if (key.trim().equals("antfile")) {
				antfile = parameters.getParameter(key);
			} else {
				if (key.trim().equals("dir")) {
					dirpath = parameters.getParameter(key);
				} else
					if (key.trim().equals("target")) { 
						target = parameters.getParameter(key); 
					} else {
						String value = parameters.getParameter(key);

						//-----------------------------------------------
						// must take PxComponent and use it to resolve
						// any reserved variables such as ${EmbeddedCompName}
						// prior to setting the properties
						if ( (owner != null) && (owner instanceof PxComponent) ) {
							value = PxComponentUtilities.resolveReservedVariables(value, (PxComponent)owner);
						}
						//-----------------------------------------------
						properties.setProperty(key,value);
					}
			}
		}

		// Either one alone is enough; with only dir given, antfile reaches the wrapper as null.
		if (!StringUtility.isValidString(antfile) && !StringUtility.isValidString(dirpath)) {
			String msg = "No parameters \"antfile\" or \"dir\" for AntBuild generator";
			throw PxGeneratorException.newException(msg);
		}

		// An owner that is not a PxComponent is treated like a null owner and skips path lookup.
		PxComponent comp = (owner instanceof PxComponent) ? (PxComponent) owner : null;
		if (StringUtility.isValidString(antfile)) {
			if (comp != null) {
				String locatedPath = comp.locatePath(antfile);
				PxLog.debug(this, "comp="+comp.getDisplayName());
				PxLog.debug(this, "antfile="+antfile+" locatedPath="+locatedPath);
				antfile = locatedPath;
			}
		}
		if (StringUtility.isValidString(dirpath)) {
			if (comp != null) {
				dirpath = comp.locatePath(dirpath);
			}
			// dir stays null when no dir parameter was given.
			dir = new File(dirpath);
		}
		try {
			AntTaskWrapperImpl.ant(antfile,dir,target,properties);
		} catch (Exception e) {
			throw PxGeneratorException.newException(e.getMessage());
		}
	}
}
