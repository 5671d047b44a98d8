/*
 * Generates the HDL testbench for a top-level design only; nested designs return at once. It runs
 * the templates of the style's pxDefaultGenerateTestBenchGroup, and nothing happens when that
 * group is missing or has no templates. Tokens are TESTBENCH_NAME plus every child of the
 * hdlTbGeneratorDataKey generator data. Output goes to <testbench dir>/<tb>/<tb><suffix>, and each
 * file is registered in a new GROUP_TESTBENCH fileset with a lowercased logical name.
 */
package com.raltetor.PlatformExpressLib.generator;

import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.design.PxFile;
import com.raltetor.PlatformExpress.design.PxFileSet;
import com.raltetor.PlatformExpress.design.PxFileSetFactory;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.hdlstyles.GeneratorGroup;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyle;
import com.raltetor.PlatformExpressII.hdlstyles.PxTemplateDescription;
import com.raltetor.PlatformExpressImpl.hdlstyles.HdlStylesUtils;
import com.raltetor.PlatformExpressImpl.project.PxDirectoriesImpl;
import com.raltetor.PlatformExpressImpl.tools.PxLanguage;
import com.raltetor.PlatformExpressImpl.tools.PxLanguagesFactory;
import com.raltetor.PlatformExpressImpl.util.AntTaskWrapperImpl;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.px.generator.PxSupportedHdlStylesUtils;

import java.io.File;
import java.util.List;
import java.util.Properties;

public final class GenerateHdlTestbench implements PxGenerator, HdlTokens
{
	/**
	 * Set by generate before getTestBenchTokens and depositFileNameInGeneratorData read it.
	 */
	private PxDesign design;

	public void generate(PxDesign design, PxDesignObject owner, PxParameterList parameters)
		throws PxGeneratorException {

		// don't generate for nested designs

		if (design.getParentInstance() != null) {
			return;
		}

		this.design = design;

		HdlStyle style = HdlStylesUtils.getHdlStyle(design);

		// The language comes from the HDL style's identifier; the suffix and file type are taken
		// from that language's parameters through GenerateHdlTopLevel.
		PxLanguage pxLanguage = PxLanguagesFactory.getLanguage(design.getProject(), style.getHdlStyleIdentifier().getLanguage());
		String suffix = GenerateHdlTopLevel.getSuffix(pxLanguage);
		String fileType = GenerateHdlTopLevel.getFileType(pxLanguage);

		GeneratorGroup generatorGroup = style.getGeneratorGroup("pxDefaultGenerateTestBenchGroup");

		if (generatorGroup != null) {
			PxTemplateDescription[] templates = generatorGroup.getTemplates();
			if (templates != null && templates.length > 0) {

				Properties filter = new Properties();

				String tbName = GenUtil.getTestBenchName(design);
				filter.setProperty("TESTBENCH_NAME", tbName);

				// Generator-data tokens are added after TESTBENCH_NAME, so a data element named
				// TESTBENCH_NAME would replace the computed name.
				getTestBenchTokens(filter);

				for (PxTemplateDescription template : templates) {
					String templateLocation = style.resolveTemplate(template);
					String templateName = getTemplateName(templateLocation, pxLanguage, design.getProject());
					File fromFile = new File(templateName);

					// Example: testbench "Top" with suffix ".vhd" gives <testbench
					// dir>/Top/Top.vhd.
					String toPath = design.getDesignDirectory().getTestBenchDirectory() +
						File.separator + tbName + File.separator + tbName + suffix;
					File toFile = new File(toPath);

					try {
						AntTaskWrapperImpl.copy(fromFile, toFile, filter, true);
					}
					catch (Exception e) {
						throw PxGeneratorException.newException(e.getMessage());
					}
					depositFileNameInGeneratorData(toFile.getPath(), tbName, fileType);
				}
			}
		}
	}

	/**
	 * Each direct child element of the generator-data root becomes a property keyed by its element
	 * name; a later child with the same name overwrites an earlier one.
	 */
	private void getTestBenchTokens(Properties p) {
		PxDataNode node = design.getGeneratorData("com.raltetor.px.hdlTbGeneratorDataKey");
		PxElement tokenTop = PxDataWrapperFactoryImpl.getElement(node);
		PxElement[] elements = tokenTop.getElements("*");

		for (int i=0; i < elements.length; i++) {
			PxElement element = elements[i];
			p.setProperty(element.getName(), element.getValue());
		}
	}

	/*
	 * The lowercased testbench name is used as the logical name of the file.
	 */
	private void depositFileNameInGeneratorData(String targetFile, String logicalName, String fileType) {

		// The new fileset is appended to the design's transient generated-hardware list obtained
		// from GenUtil.
		List<PxFileSet> fileSets = GenUtil.getTransientGeneratedHwFilesetList(design);

		PxFileSet fs = PxFileSetFactory.newFileSet(design);
		fileSets.add(fs);

		fs.addGroup("com.raltetor.px.GROUP_TESTBENCH");

		PxFile f = PxFileSetFactory.addFile(fs, targetFile, fileType);
		// Example: testbench "Top_TB" is registered with logical name "top_tb".
		logicalName = logicalName.toLowerCase();

		f.setLogicalName(logicalName);
	}

	// compares against the default testbench template; the name is
	// returned unchanged either way

	private String getTemplateName(String templateName, PxLanguage lang, PxProject project) {

		// The default location resolves as <px home>/componentLibrary/etc/styles/../templates/,
		// and the leaf name is picked by whether the language is VHDL.
		String defaultTbDir = PxDirectoriesImpl.instance(project).getPxHome() +
			"/componentLibrary/etc/styles/" + "../templates/";
		String templateLeafName = PxSupportedHdlStylesUtils.isVhdl(lang.getName()) ?
			"vhdl.testbench.template" : "verilog.testbench.template";
		String defaultTemplateName = defaultTbDir + templateLeafName;

		String ret = templateName;

		if (new File(templateName).equals(new File(defaultTemplateName))) {
			ret = templateName;
		}

		return ret;
	}
}
