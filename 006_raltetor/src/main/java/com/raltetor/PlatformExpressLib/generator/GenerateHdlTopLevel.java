/*
 * Generates the top-level HDL files for a design and for every nested component that has
 * subcomponents. It works depth-first, so children are written before their parents and the design
 * itself comes last. For each such component, the templates of the style group
 * pxDefaultGenerateHdlGroup are copied with tokens from the generator-data element whose hierName
 * matches the component. Output goes under the HDL directory, in a path built from the instance
 * chain's display names. Each file is then registered in a GROUP_TOP fileset named after the HDL
 * library created for that component.
 */
package com.raltetor.PlatformExpressLib.generator;

import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.design.PxFile;
import com.raltetor.PlatformExpress.design.PxFileSet;
import com.raltetor.PlatformExpress.design.PxFileSetFactory;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.design.PxComponentUtilities;
import com.raltetor.PlatformExpressII.hdlstyles.GeneratorGroup;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyle;
import com.raltetor.PlatformExpressII.hdlstyles.PxTemplateDescription;
import com.raltetor.PlatformExpressImpl.hdlstyles.HdlStylesUtils;
import com.raltetor.PlatformExpressImpl.tools.PxLanguage;
import com.raltetor.PlatformExpressImpl.tools.PxLanguagesFactory;
import com.raltetor.PlatformExpressImpl.util.AntTaskWrapperImpl;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.generator.HdlLibrary;

import java.io.File;
import java.util.List;
import java.util.Properties;

public final class GenerateHdlTopLevel implements PxGenerator, HdlTokens
{
	/**
	 * Set by generate; getOutputFileName and getTopLevelTokens read the root design's HDL
	 * directory and generator data through it.
	 */
	private PxDesign design;

	public void generate(PxDesign design, PxDesignObject owner, PxParameterList parameters)
		throws PxGeneratorException 
        {
		this.design = design;
		generateFiles(design);
	}

	/**
	 * Returns the language's "language.file.extension" parameter; GenerateHdlTestbench uses it
	 * too.
	 */
	static String getSuffix(PxLanguage language) 
        {
		PxParameterList paramaters = language.getParameters();
		String ext = paramaters.getParameter("language.file.extension");
		return ext;
	}

	static String getFileType(PxLanguage pxLanguage) {
		PxParameterList paramaters = pxLanguage.getParameters();
		String ext = paramaters.getParameter("language.generatedFileType");
		return ext;
	}

	/**
	 * Recurses only into subcomponents that have their own subcomponents, so leaf components get
	 * no file. Example: A holds B, which holds C, and A also holds leaf D; files are made for B
	 * and then A.
	 */
	private void generateFiles(PxComponent top) throws PxGeneratorException {
		PxComponent[] subcomponents = top.getSubcomponents();
		if (subcomponents != null && subcomponents.length > 0) {
			for (int i=0; i < subcomponents.length; i++) {
				if (subcomponents[i].getSubcomponents().length > 0) {
					generateFiles(subcomponents[i]);
				}
			}
		}
		generateTopLevelHdl(top);
	}

	private void generateTopLevelHdl(PxComponent top) throws PxGeneratorException {
		Properties filter = new Properties();

		HdlStyle style = HdlStylesUtils.getHdlStyle(top);

		PxLanguage pxLanguage =
			PxLanguagesFactory.getLanguage(top.getProject(), style.getHdlStyleIdentifier().getLanguage());
		String suffix = getSuffix(pxLanguage);
		String fileType = getFileType(pxLanguage);

		GeneratorGroup generatorGroup = style.getGeneratorGroup("pxDefaultGenerateHdlGroup");
		PxTemplateDescription[] templates = generatorGroup.getTemplates();

		getTopLevelTokens(top, filter);
		String entity = filter.getProperty("ENTITY_NAME");

		// Computed once per component, so all of its templates are registered under the same
		// library.
		String libId = HdlLibrary.getCreatedLibraryKey(top.getHierarchicalName());

		for (PxTemplateDescription template : templates) 
                {
                    File fromFile = getTemplateFile(style, template);
                    String generatedFileName = template.getParameters().getParameter("template.generatedFileName");
                    String generatedExtension = template.getParameters().getParameter("template.generatedExtension");

                    // Example: a template with no generatedExtension on a language whose suffix is
                    // ".v" writes <name>.v.
                    if (!StringUtility.isValidNonWhiteString(generatedExtension)) 
                    {
                        // no extension configured: fall back to the language suffix
                        generatedExtension = suffix;
                    }

                    File toFile = getOutputFileName(top, generatedFileName, entity, generatedExtension);

                    try 
                    {
                        AntTaskWrapperImpl.copy(fromFile, toFile, filter, true);
                    } catch (Exception e)
                        {
                            throw PxGeneratorException.newException(e.getMessage());
                        }
                    depositFileNameInGeneratorData(top, toFile.getPath(), libId, fileType);
                }
	}


	private File getOutputFileName(PxComponent top, String generatedFileName, String entity, String suffix) {
		String hdlDirectory = design.getDesignDirectory().getHdlDirectory();
		String sourceDirectory = getSourceDirectory(top);
		String dir = hdlDirectory + File.separator + sourceDirectory;
		// The resolver maps only the variable named "entity" to the ENTITY_NAME token; any other
		// variable resolves to an empty string.
		String resolvedName = PxComponentUtilities.resolveVariables(generatedFileName, new TemplateGeneratedNameResolver(entity));
		File result = new File(dir , resolvedName + suffix);
		return result;
	}

	private static File getTemplateFile(HdlStyle style, PxTemplateDescription template) 
        {
		return new File(style.resolveTemplate(template));
	}

	private static String getSourceDirectory(PxComponent component) {
		return getFullInstanceHierName(component, File.separator);
	}

	/**
	 * Calls getSourceDirectory on the parent, so the two methods recurse toward the root; the root
	 * contributes "". Example: root, then instance "u1", then "u2" gives "u1/" + "u2/" = "u1/u2/",
	 * and the output directory becomes <hdl>/u1/u2/.
	 */
	private static String getFullInstanceHierName(PxComponent component, String separator) {
		if (component.getParentInstance() == null ) {
			return "";
		}

		return getSourceDirectory(component.getParentInstance()) +
			component.getDisplayName() + separator;
	}


	private void getTopLevelTokens(PxComponent top, Properties p) throws PxGeneratorException {

		PxDataNode node = design.getGeneratorData("com.raltetor.px.hdlTopLevelGeneratorDataKey");
		PxElement tokenTop = PxDataWrapperFactoryImpl.getElement(node);

		// p will have key names of ANT macros
		PxElement tokenHead = tokenTop.getElement("*[@hierName='" + top.getHierarchicalName() + "']");
		if (tokenHead != null) {
			PxElement[] elements = tokenHead.getElements("*");
			for (int i=0; i < elements.length; i++) {
				PxElement element = elements[i];
				p.setProperty(element.getName(), element.getValue());
			}
		}
		else {
			throw PxGeneratorException.
			newException("Couldn't find generated code for '" + top.getDisplayName() +
				"'. The hdl generators didn't generate hdl code, check the log for previous error messages.");
		}
	}

	/**
	 * Uses the root design's transient list, so files from every component collect in one list,
	 * while each fileset is created for the owning component.
	 */
	public static void depositFileNameInGeneratorData(PxComponent owner, String targetFile, String libraryId, String fileType) {

		List<PxFileSet> fileSets = GenUtil.getTransientGeneratedHwFilesetList(owner.getRootDesign());

		PxFileSet fs = PxFileSetFactory.newFileSet(owner);
		fileSets.add(fs);

		fs.addGroup("com.raltetor.px.GROUP_TOP");

		PxFile f = PxFileSetFactory.addFile(fs, targetFile, fileType);

		HdlLibrary library = (HdlLibrary)HdlLibrary.getAllLibraries(owner.getRootDesign()).get(libraryId);
		String logical = library.getLibraryName();

		f.setLogicalName(logical);
	}

	/**
	 * Supplies the value for the "entity" variable when a template's generated file name is
	 * resolved.
	 */
	private static class TemplateGeneratedNameResolver implements PxComponentUtilities.VariableResolver {

		private final String entity;

		public TemplateGeneratedNameResolver(String entity) {
			this.entity = entity;
		}

		@Override
		public String getName() {
			// The name is the simple class name, "TemplateGeneratedNameResolver".
			return TemplateGeneratedNameResolver.class.getSimpleName();
		}

		@Override
		public String resolve(String varName) {
			if ("entity".equals(varName)) {
				return entity;
			}
			return "";
		}

	};
}
