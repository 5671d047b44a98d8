package com.raltetor.PlatformExpressLib.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.util.PxParameterListImpl;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.px.common.utility.StringUtility;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

/**
 * Runs the hardware build Ant script recorded in the design's generator data
 * through the Ant Build generator.
 * 
 * The "antfile" and "dir" passed on are taken from the design's generator data;
 * all given parameters are passed on as properties, together with "pxhome".
 * 
 */
public class AntExecuteHdlBuild extends AntBuild
{
	PxDesign design;
	PxDesignObject owner;
	PxParameterList parameters;

	public void generate (PxDesign inDesign, PxDesignObject inOwner, PxParameterList inParameters) 
	throws PxGeneratorException
	{
		// Caller parameters are copied first, so the pxhome, antfile and dir set below take
		// precedence over caller values of the same names.
		Properties prop = new Properties();
		
		//put the parameters into the property object
		String keys[] = inParameters.getParameterNames();
		for (int i=0; i<keys.length; i++) {
			String key = keys[i];
			prop.setProperty(key, inParameters.getParameter(key));
		}
		
		//determine absolute location of PXHOME on this platform
		String pxhomePath = null;
		try {
			pxhomePath = new File(inDesign.getProject().getPxDirectories().getPxHome()).getCanonicalPath();
		} catch (IOException e) {
			// On failure pxhome stays null and is still handed to setProperty below.
			PxLog.exception(this, e);
		}
		prop.setProperty("pxhome", pxhomePath);
		
		// The antfile must already have been stored as generator data by an earlier generation
		// step.
		PxDataNode node = inDesign.getGeneratorData("com.raltetor.px.GEN_DATA_KEY_HW_ANTFILE");
		PxElement ele = PxDataWrapperFactoryImpl.getElement(node);
		String antfile = ele.getValue();
		// A blank or whitespace-only script path means the build script was not generated, so the
		// build stops here.
		if (StringUtility.isValidNonWhiteString(antfile)) {
			prop.setProperty("antfile", antfile);
		} else {
			throw PxGeneratorException.newException("Couldn't compile hdl, Ant compile script was not generated correctly.");
		}
		
		// Unlike antfile, the build directory is passed on without any check on its value.
		node = inDesign.getGeneratorData("com.raltetor.px.GEN_DATA_KEY_HW_BUILDDIR");
		ele = PxDataWrapperFactoryImpl.getElement(node);
		String dir = ele.getValue();
		prop.setProperty("dir", dir);
	
		//now call the ant build process
		super.generate(inDesign, inOwner, new PxParameterListImpl(prop));
	}
}
