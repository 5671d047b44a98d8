package com.raltetor.PlatformExpressLib.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxMutableParameterList;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.util.PxParameterListFactory;

import java.io.File;
import java.io.IOException;

/**
 * Invoke hardware build with headers. This is based on the AntBuild class.
 * 
 */
public class AntBuildHdl extends AntBuild 
{
	/**
	 * These fields hide the inherited ones and are never set here; the base class sets its own
	 * copies.
	 */
	PxDesign design;
	PxDesignObject owner;
	PxParameterList parameters;

	public void generate (PxDesign inDesign, PxDesignObject inOwner, PxParameterList inParameters) 
	throws PxGeneratorException
	{
		// Works on a mutable copy so the caller's parameter list keeps its own "target" and
		// "pxhome" values.
		PxMutableParameterList newList = PxParameterListFactory.getParameterList(inParameters);

		//Determine Target, will be ModelSim unless the Hdl Simulator is to be IUS
		String target = TARGET_MODELSIM;
		// Defaults to ModelSim; only an IUS simulator setting switches to ncsim.
		if (GenUtil.isNcsim(inDesign)) {
			target = TARGET_NCSIM;
		}
		// Overwrites any "target" the caller supplied.
		newList.setParameter("target", target);
		
		//determine absolute location of PXHOME on this platform
		String pxhomePath = null;
		try {
			pxhomePath = new File(inDesign.getProject().getPxDirectories().getPxHome()).getCanonicalPath();
		} catch (IOException e) {
			// On failure the error is logged and pxhome stays null, and the build still goes
			// ahead.
			PxLog.exception(this, e);
		}
		newList.setParameter("pxhome", pxhomePath);

		super.generate(inDesign, inOwner, newList);
	}
}
