package com.raltetor.PlatformExpressLib.generator;

import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressImpl.util.AntTaskWrapperImpl;

import java.io.File;
import java.io.IOException;

/**
 * Request that the ANT compilation script (build.xml) in the exec directory
 * of the current design be run.
 * 
 */
public class AntElaborateHdl implements PxGenerator
{
	PxDesign design;
	PxDesignObject owner;
	PxParameterList parameters;

	public void generate (PxDesign inDesign, PxDesignObject inOwner, PxParameterList inParameters) 
	throws PxGeneratorException
	{
		//set fields
		design = inDesign;
		// The owner and parameters are ignored; the exec directory alone decides what is built.
		parameters = inParameters;
		
		//obtain exec dir
		File execDirectory = new File(design.getDesignDirectory().getExecDirectory());
		
		//obtain and set ant build.xml file
		File toFile = new File(execDirectory, "build.xml");
		
		// build.xml is run with the exec directory as base, the default target and no extra
		// properties.
		try {
			//Execute ant task
			AntTaskWrapperImpl.ant(toFile.getCanonicalPath(), execDirectory,  null, null);
		} catch (IOException e) {
			// Both catch blocks rethrow only the message, so the original stack trace is dropped.
			throw PxGeneratorException.newException(e.getMessage());
		} catch (Exception e) {
			throw PxGeneratorException.newException(e.getMessage());
		}
	}	
}
