package com.raltetor.PlatformExpressLib.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxAbstractComponent;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.design.PxFile;
import com.raltetor.PlatformExpress.design.PxFileBuilder;
import com.raltetor.PlatformExpress.design.PxFileSet;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyle;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStylesFactory;
import com.raltetor.PlatformExpressImpl.design.AdhocContainerImpl;
import com.raltetor.PlatformExpressImpl.design.PxFileSetImpl;
import com.raltetor.PlatformExpressImpl.project.PxDesignDirectoryImpl;
import com.raltetor.PlatformExpressLibImpl.generator.PathUtilities;
import com.raltetor.px.common.FileUtility;
import com.raltetor.px.common.PlatformDependent;
import com.raltetor.px.generator.HdlLibrary;
import com.raltetor.px.generator.PxSupportedHdlStylesUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Generates tokens to be inserted in an ANT script as part of an hdl build.
 * The tokens generated are stored in the design using com.raltetor.px.hdlBuildAntScriptDataKey.
 * 
 */
public class BuildHdl2 implements PxGenerator
{
	protected PxDesign design;

	public void generate (PxDesign inDesign, PxDesignObject inOwner, PxParameterList inParameters) throws PxGeneratorException
	{
		// Kept because the helper methods read the design from this field instead of taking it as
		// an argument.
		design = inDesign; // We'll save this for later

		// collect the static and generated hardware filesets
		PxFileSet[] compFileSets = GenUtil.getStaticHwFileSets(inDesign);
		PxFileSet[] genFileSets = GenUtil.getGeneratedHwFilesets(inDesign);
		
		ArrayList fileAlist = new ArrayList();
		// Static filesets go first so their files head the compile order ahead of generated ones.
		this.extractFiles(compFileSets, fileAlist);
		this.extractFiles(genFileSets, fileAlist);

        // The HDL init files are written before compilation units are grouped; the grouping calls
        // library-path lookups per file.
        GenUtil.writeHdlInitFiles(inDesign, inDesign.getDesignDirectory().getHdlDirectory(), "pxhdllibpath");	
		// Consecutive files sharing type, library, logical name, command and flags are grouped, so
		// each group becomes one compile command.
		ArrayList[] compilationUnits = getCompilationUnits(fileAlist);
		generateBuildScriptTokens(compilationUnits);
	}
	
	protected PxDesign getDesign() {
		return design;
	}

	private void generateBuildScriptTokens(ArrayList[] compilationUnits)
	{
		String compileTasks = getInitializeLibraryPathTasks();
		// With no file needing an HDL build there is no compilation unit and no top library.
		String topLib = "";
		if (compilationUnits.length > 0) {
			ArrayList list = compilationUnits[compilationUnits.length - 1];
			// The last unit's library is taken as the top library and handed to every compile step.
			topLib = getWorkArg((PxFile)list.get(0));  //Get logical name of last library, for HDL selection
		}
		
		//Now loop through compilation sets to build macro
		for (int i = 0; i < compilationUnits.length; i++) {
			ArrayList compilationUnit = compilationUnits[i];
			PxFile[] files = (PxFile[]) compilationUnit.toArray(new PxFile[compilationUnit.size()]);
			compileTasks += getCompileTasks(files, topLib);
		}

		// now get the build script snippets
    	HdlStyle currentHdlStyle = HdlStylesFactory.getCurrentHdlStyle(design);
		String bannerVal = PxSupportedHdlStylesUtils.pxHeader(PxSupportedHdlStylesUtils.LANGUAGE_TCL, "Build hardware model.");
    	String propertiesVal = getBuildProperties(design);
    	// Pre-compile and elaborate tokens are always empty here; only the post-compile token can
    	// be supplied by subclasses.
    	String preCompileTargetVal = "";
    	String postCompileTargetVal = "";
    	String elaborateTargetVal = "";

    	postCompileTargetVal = getPostCompileTarget(currentHdlStyle, compilationUnits);

    	// Names and values are matched by position, so both arrays must keep the same order and
    	// length.
    	String[] tokenNames = {"BANNER" ,"PROPERTIES", "PRE_COMPILE_TARGET", "COMPILE_TARGET", "POST_COMPILE_TARGET", "ELABORATE_TARGET"};
        String[] tokenValues = {bannerVal, propertiesVal, preCompileTargetVal, compileTasks, postCompileTargetVal, elaborateTargetVal};
        GenUtil.putGeneratorDataTokens(design, "com.raltetor.px.hdlBuildAntScriptDataKey", tokenNames, tokenValues, false);
	}

	protected String getPostCompileTarget(HdlStyle currentHdlStyle, ArrayList[] compilationUnits) {
		return "";
	}

	static String getBuildProperties(PxDesign design)
	{
		//determine location of pxenv.properties, make path relative to HDL directory which
		//is where the build file will be located.
		String pxEnv = ((PxDesignDirectoryImpl)design.getDesignDirectory()).getEnvironmentDirectory() + File.separator + "pxenv.properties";
		// Made relative to the HDL directory because that is where the generated build file is
		// placed.
		pxEnv = FileUtility.getRelativePath(design.getDesignDirectory().getHdlDirectory(), pxEnv);
		// Loads the environment as "env." properties, which matches the rewriting done by
		// expandVariable.
		return "    <property environment=\"env\"/>\n    <property file=\""+pxEnv+"\"/>\n";		
	}
	
	private String getCompileTasks(PxFile[] files, String topLib)
	{
		//Get build command macro name from first file in file set. The model loop 
		//is responsible for ensuring that the files to be compiled share the same compile macro.
		PxFile model = files[0];
		PxFileBuilder fb = model.getBuildCommand();
		String buildCommand = fb.getBuildCommand();
		String buildFlags = fb.getBuildFlags();
		
		ArrayList argList = new ArrayList();
		
		buildCommand = expandVariable(buildCommand);
		buildFlags = expandVariable(buildFlags);

		//if the compile command is a ModelSim or NCSim compiler, then have to specify compile library path here
		if (isNcsimOrVsimCompileCommand(buildCommand)) {
			argList.add("-work");
			String workArg = getWorkArg(model, topLib);
			argList.add(workArg);
		}

		// Compile command has flags that need to be tokenized before being added
		tokenizeAndAddFlags(buildFlags, argList);

		for (int i = 0; i < files.length; i++) {
			PxFile pxFile = files[i];
			
			String relativePath = "";
			
			// check to see if the owner fileset is an ADHOC
			PxComponent owner = pxFile.getOwner().getOwner();
			// Adhoc files are referenced by absolute template path, since no relative path exists
			// for them.
			if (owner != null && AdhocContainerImpl.isAdhocComponent(owner)) {
				
				// yes, get the template file and get the absolute path (there is no relative path for adhoc files)
				relativePath = AdhocContainerImpl.getAdhocComponent(pxFile.getOwner().getOwner()).getTemplateFile().getAbsolutePath();
				
			} else {
				//get path of file, relative to HDL directory (where script file will reside)
				relativePath = getRelativePath(pxFile, pxFile.getPath());
			}

			argList.add(relativePath);
		}

		// Subclasses append flags after the source file list.
		addExtraCompileFlags(model, argList);

		//Create build instruction
		String[] args =
		(String[]) argList.toArray(new String[argList.size()]);
		String cmd = constructBuildCommand(design, buildCommand, args);
		cmd += addExtraCompileCommands(model);

		return cmd;
	}

	protected String getWorkArg(PxFile model, String topLib) {
		return getWorkArg(model);
	}

	protected String addExtraCompileCommands(PxFile model) {
		return "";
	}

	protected void addExtraCompileFlags(PxFile model, ArrayList args) {
	}

	protected static void tokenizeAndAddFlags(String flags, ArrayList argList) {
		// Runs of whitespace produce empty pieces, which are dropped below.
		String[] flagsArgs = flags.split("\\s");
		for (int i = 0; i < flagsArgs.length; i++) {
			String flagsArg = flagsArgs[i];
			flagsArg = flagsArg.trim();
			if (flagsArg.length() > 0) argList.add(flagsArg);
		}
	}

	protected String getWorkArg(PxFile file) {
		String logicalName = file.getLogicalName();
		String workArg = logicalName;
		// Only for ModelSim is the work argument a library path; for other simulators it is the
		// plain logical name.
		if (GenUtil.isModelsim(design)) {
			String libraryPath = GenUtil.getLibraryPath(file, design);
			String prefix = "pxhdllibpath_"+logicalName;
			// The prefix lets the path be written through a per-library Ant property, e.g. library
			// "work" gives "pxhdllibpath_work".
			workArg = getRelativeHdlPath(design, libraryPath, prefix);
			HdlLibrary hdlLibrary = GenUtil.getHdlLibrary(file, design);
			// Records the file in its library as a side effect, so this call is not a pure lookup.
			if (hdlLibrary != null)
				hdlLibrary.addFile(file);
		}
		return workArg;
	}

	protected String getRelativePath(PxFile pxFile, String path) {
        PxFileSet fs = pxFile.getOwner();
        PxAbstractComponent comp = fs.getAbstractOwner();
        // Files without an owning component are named under "pxgen", e.g.
        // "pxhdlsrcfile_pxgen_top.v".
        String instName = ((comp != null) ? comp.getDisplayName() : "pxgen");

		String fileName = pxFile.getName();
		fileName = new File(fileName).getName();
		String prefix = "pxhdlsrcfile_"+instName+"_"+fileName;
		String relativePath = getRelativeHdlPath(design, path, prefix);

		return relativePath;
	}

    private boolean isNcsimOrVsimCompileCommand(String buildCommand) {
    	String [] compileCommands = { "vlog", "vcom", "sccom", "ncvlog", "ncvhdl" };
    	for (int i = 0; i < compileCommands.length; i++) {
			String compileCommand = compileCommands[i];
			// Matches by suffix, so a full path such as ".../bin/vcom" is also recognised; the
			// match ignores case.
			if ( buildCommand.trim().toLowerCase().endsWith(compileCommand) )
				return true;
			
		}
		return false;
	}

	protected String getInitializeLibraryPathTasks() {
		StringBuffer buf = new StringBuffer("");
        Map map = HdlLibrary.getAllLibraries(design);
        Set keys = map.keySet();
        for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
			String key = (String) iterator.next();
			HdlLibrary lib = (HdlLibrary)map.get(key);
			String libraryPath = lib.getLibraryPath();
			String libraryPathParent = new File(libraryPath).getParent();


			String basePrefix = "pxhdllibpath_base";
			String libPrefix = "pxhdllibpath_"+lib.getLibraryName();
			
			// The parent directory is created first because vlib or the second mkdir creates the
			// library itself inside it.
			libraryPathParent = getRelativeHdlPath(design, libraryPathParent, basePrefix);
			libraryPath = getRelativeHdlPath(design, libraryPath, libPrefix);

			buf.append("\n");
			buf.append("    <mkdir dir=\"" + libraryPathParent + "\"/>\n");

			// NCSim libraries are plain directories; ModelSim libraries have to be created with
			// vlib.
			if (GenUtil.isNcsim(design)) {
				buf.append("    <mkdir dir=\"" + libraryPath + "\"/>\n");
			}
			else if (GenUtil.isModelsim(design)) {
				buf.append("    <exec executable=\"vlib\">\n");
				buf.append("      <arg value=\"" + libraryPath + "\"/>\n");
				buf.append("    </exec>\n");
							
			}
		}
		return buf.toString();
	}

	/**
	 * Construct an exec task that executes the give command with the given arguments.
	 * The exec task gets the SoftPaths from the
	 * design and uses them to set the environment variables for the build.
	 *   
	 * @param design the design object
	 * @param executable the executable to execute
	 * @param args the arguments to the executable
	 * @return the Ant Task snippet
	 */
	public static String constructBuildCommand(PxDesign design, String executable, String args[]) {
		return constructBuildCommand(design, executable, args, "");
	}

	/**
	 * Construct an exec task that executes the give command with the given arguments.
	 * The exec task gets the SoftPaths from the
	 * design and uses them to set the environment variables for the build.
	 *   
	 * @param design the design object
	 * @param executable the executable to execute
	 * @param args the arguments to the executable
	 * @param extraExecArgs additional arguments to include in the exec argument, will be inserted into the XML 
	 * string as is.
	 * @return the Ant Task snippet
	 */
	public static String constructBuildCommand(PxDesign design, String executable, String args[], String extraExecArgs) {
		StringBuffer buf = new StringBuffer();

		//Create build instruction
		buf.append("\n");
		// extraExecArgs is inserted into the XML as is, so it must begin with a space and be valid
		// attribute text.
		buf.append("    <exec executable=\"" + executable + "\" failonerror=\"true\"" + extraExecArgs + ">\n");
		buf.append(GenUtil.getAntEnvFromSoftPaths(design));

		for (int i = 0; i < args.length; i++) {
			String arg = args[i];
			// Argument values are written without XML escaping, so quotes or ampersands in paths
			// would break the script.
			buf.append("      <arg value=\"" + arg + "\"/>\n");
		}

		buf.append("    </exec>\n");
		return buf.toString();
	}
	private void extractFiles(PxFileSet[] filesets, ArrayList fileList)
	{
		for (int i = 0; i < filesets.length; i++){
			PxFileSet fileset = filesets[i];
			PxFile[] files = fileset.getFiles();
			for (int j = 0; j < files.length; j++){
				PxFile file = files[j];
				fileList.add(file);
			}
		}
	}

	private ArrayList[] getCompilationUnits(ArrayList filesAlist)
	{
		ArrayList compUnits = new ArrayList();
		ArrayList currentCompUnit = null;
		PxFile prev = null;
		
		for (Iterator iterator = filesAlist.iterator(); iterator.hasNext();) {
			PxFile curr = (PxFile) iterator.next();
			// Files that need no HDL build are skipped and do not split a run of matching files.
			if (!PxFileSetImpl.needsHdlBuild(curr)) {  // don't include this file
				continue;
			}
			if (needsNewCompilationContainer(prev, curr)) {
				// A new unit starts for the first file; the empty null check covers that first
				// pass.
				if (currentCompUnit != null && currentCompUnit.size() > 0) compUnits.add(currentCompUnit);  // don't add an empty collection
				currentCompUnit = new ArrayList();
			}
			currentCompUnit.add(curr);
			prev = curr;
		}
		if (currentCompUnit != null && currentCompUnit.size() > 0) compUnits.add(currentCompUnit);  // don't add an empty collection
		return (ArrayList[]) compUnits.toArray(new ArrayList[compUnits.size()]);
	}
	
	private boolean needsNewCompilationContainer(PxFile prev, PxFile curr)
	{
		boolean ret = true;
		if (prev != null && curr != null) {
			boolean sameLogicalName = (curr.getLogicalName().equals(prev.getLogicalName()));
			String libraryPathCurrent = GenUtil.getLibraryPath(curr, design);
			String libraryPathPrev = GenUtil.getLibraryPath(prev, design);
			// Two null library paths count as the same path.
			boolean sameLibraryPath = (libraryPathCurrent != null) ? libraryPathCurrent.equals(libraryPathPrev) : libraryPathPrev == null;
			PxFileBuilder prevFb = prev.getBuildCommand();
			PxFileBuilder currFb = curr.getBuildCommand();
			boolean sameBuildCmd = currFb.getBuildCommand().equals(prevFb.getBuildCommand());
			boolean sameBuildFlags = currFb.getBuildFlags().equals(prevFb.getBuildFlags());
			// Any difference in file type, library path, logical name, command or flags begins a
			// new compilation unit.
			ret = (!curr.getFileType().equals(prev.getFileType()) || !sameLibraryPath || !sameLogicalName || !sameBuildCmd || !sameBuildFlags);
		}

	    return ret;
	}

	protected static String expandVariable(String s) {
		//prefix variable references with "env." so that ANT resolves them
		//from the environment
		String ret = s.replaceAll("\\$\\{","\\${env.");
		return ret;
	}

	protected static String getRelativeHdlPath(PxDesign design, String path, String prefix) {
		String ret = expandVariable(path).trim();
		File dir = new File(design.getDesignDirectory().getHdlDirectory());
		File file = new File(ret);
		try {
			// If the Ant path form cannot be built, falls back to a plain path relative to the HDL
			// directory, without the property prefix.
			ret = PathUtilities.getPathForAntScript(design, ret, design.getDesignDirectory().getHdlDirectory(), prefix);
			ret = PlatformDependent.convertWindowsVariables(ret);
		} catch (IOException e) {
			PxLog.warn(null, e.getMessage());
			ret = FileUtility.getRelativePath(dir, file).getPath();
		}
		return ret;
	}
}
