/*
 * Copies the Ant template named by the project setting "ant.hdl.template" into build.xml in the
 * design's HDL directory, after resolving project-setting references in that path. The filter
 * tokens come from generator data under hdlBuildAntScriptDataKey. The output is then passed to
 * PathUtilities with the pxantfile_hdl prefix. Its file name and the build directory are written
 * into two generator-data entries.
 */
package com.raltetor.PlatformExpressLib.generator;

import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.util.AntTaskWrapperImpl;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.PlatformExpressLibImpl.generator.PathUtilities;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

public class GenerateHdlAntScript implements PxGenerator
{
	/**
	 * Set by generate; owner is never assigned here.
	 */
	PxDesign design;
	PxDesignObject owner;
	PxParameterList parameters;

	public void generate(PxDesign design, PxDesignObject owner, PxParameterList parameters)
		throws PxGeneratorException 
        {

		this.design = design;
		this.parameters = parameters;
		File targetDirectory = new File(this.design.getDesignDirectory().getHdlDirectory());
		String antTemplatePath = GenUtil.getProjectSettingsProperty(design, "ant.hdl.template");
		// The raw setting may refer to other project settings, so it is resolved before being used
		// as a file path.
		antTemplatePath = GenUtil.resolveProjectSettingsProperties(design, antTemplatePath);
		File fromFile = new File(antTemplatePath);
		File toFile = new File(targetDirectory, "build.xml");
		Properties filter = new Properties();

		// The filter passed to copy holds whatever GenUtil places in it from generator data under
		// this key.
		GenUtil.getGeneratorDataTokens(design, "com.raltetor.px.hdlBuildAntScriptDataKey", filter);

		String prefix;

		try {
			AntTaskWrapperImpl.copy(fromFile, toFile, filter, true);
			// prefix is assigned inside the try, and the catch always throws, so prefix is always
			// set when the next try uses it.
			prefix = "pxantfile_hdl";
		}
		catch (Exception e) {
			throw PxGeneratorException.newException(e.getMessage());
		}

		try {
			PathUtilities.getPathForAntScript(this.design, toFile.getPath(), targetDirectory.getPath(), prefix);
		}catch (IOException e) { throw new RuntimeException(e); } 
                
		// Only the bare file name "build.xml" is stored; the directory goes separately under the
		// BUILDDIR key, so readers must combine the two.
		PxDataNode node = design.getGeneratorData("com.raltetor.px.GEN_DATA_KEY_HW_ANTFILE");
		PxElement ele = PxDataWrapperFactoryImpl.getElement(node);
		ele.setValue(toFile.getName());
		node = design.getGeneratorData("com.raltetor.px.GEN_DATA_KEY_HW_BUILDDIR"); ele = PxDataWrapperFactoryImpl.getElement(node);
		ele.setValue(targetDirectory.getPath());

	}

}
