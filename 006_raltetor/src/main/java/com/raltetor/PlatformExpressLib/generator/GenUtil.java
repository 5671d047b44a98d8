/*
 * Collects, orders and caches the HDL file sets of a design, reads and writes per-component
 * generator tokens and project settings, and writes simulator initialization files. Static file
 * sets come from walking each component's current view, recursing into nested subcomponents, and
 * then each interconnection abstractor. Generated file sets come from a list kept in the design's
 * transient data; they are wrapped, grouped, ordered and cached there on the first request, so
 * they must be registered before that. Library lookups and writeHdlInitFiles both work from the
 * map returned by HdlLibrary.getAllLibraries, and the soft-path registry is also kept per design
 * in transient data.
 */
package com.raltetor.PlatformExpressLib.generator;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.design.PxAbstractor;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignSettings;
import com.raltetor.PlatformExpress.design.PxFile;
import com.raltetor.PlatformExpress.design.PxFileSet;
import com.raltetor.PlatformExpress.design.PxView;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.hdlstyles.GeneratorGroup;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyle;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyleIdentifier;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStylesFactory;
import com.raltetor.PlatformExpressII.hdlstyles.PxTemplateDescription;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.PlatformExpressImpl.hdlstyles.HdlStylesUtils;
import com.raltetor.PlatformExpressImpl.tools.PxTool;
import com.raltetor.PlatformExpressImpl.tools.PxToolsFactory;
import com.raltetor.PlatformExpressImpl.util.AntTaskWrapperImpl;
import com.raltetor.PlatformExpressImpl.util.PxParameterListImpl;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.PlatformExpressLib.design.HwBuildFileSet;
import com.raltetor.PlatformExpressLibImpl.generator.PathUtilities;
import com.raltetor.PlatformExpressLibImpl.generator.SoftPathRegistryImpl;
import com.raltetor.px.common.PlatformDependent;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.generator.CreateHdlSettingsFile;
import com.raltetor.px.generator.HdlLibrary;
import com.raltetor.px.generator.HdlUtility;
import com.raltetor.px.generator.PxSupportedHdlStylesUtils;
import com.raltetor.px.impl.xml.access.component.filesets.PxFileSetXmlImpl;
import com.raltetor.px.xml.access.common.PxNameValueXml;
import com.raltetor.px.xml.access.component.PxComponentXml;
import com.raltetor.px.xml.access.component.PxCpuXml;
import com.raltetor.px.xml.access.component.filesets.PxFileSetXml;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class GenUtil {

	/**
	 * Transient-data key for the list of generated file sets; getTransientGeneratedHwFilesetList
	 * creates an empty list under it on first access.
	 */
	public static final String GEN_DATA_KEY_HW_FILESETS = 
		"com.raltetor.px.GEN_DATA_KEY_HW_FILESETS";

	public static final String GEN_DATA_KEY_HW_ANTFILE = 
		"com.raltetor.px.GEN_DATA_KEY_HW_ANTFILE";

	public static final String GEN_DATA_KEY_HW_BUILDDIR = 
		"com.raltetor.px.GEN_DATA_KEY_HW_BUILDDIR";

	public static final String GEN_DATA_TOKENS_NAME      = "tokens";

	/**
	 * Group names that decide where a generated file set lands in the order built by
	 * getGeneratedHwFilesets.
	 */
	public static final String GROUP_TOP = "com.raltetor.px.GROUP_TOP";
	public static final String GROUP_TESTBENCH = "com.raltetor.px.GROUP_TESTBENCH";
	public static final String GROUP_DECODER = "com.raltetor.px.GROUP_DECODER";
	
	public static final String EXECUTABLE_IMAGE_KEY =
		"com.raltetor.px.executableImage";
	public static final String EXECUTABLE_IMAGE_NODE = "executableImagePath";

	public static final String ADDRESS_SPACE_ATTRIBUTE = "addressSpace";
	public static final String INSTANCE_NAME_ATTRIBUTE = "instanceName";
	public static final String INSTANCE_ID_ATTRIBUTE = "instanceId";

	public static final String PSID_HDL_LANGUAGE = "HdlLanguage";
	public static final String SEAMLESS_ISS_KEYWORD = "seamlessIss";

	public static final String OMITTED_SIGNALS_LIST = "OmittedSignalsList";
	public static final String BYPASSED_SIGNALS_LIST = "BypassedSignalsList";
	
	/**
	 * Returns the file sets of every top-level component first, each preceded by its nested
	 * subcomponents' sets, and then those of every abstractor in the interconnection
	 * configurations.
	 */
	public static PxFileSet[] getStaticHwFileSets(PxDesign design) {
		PxComponent[] comps = design.getSubcomponents();

		ArrayList fileSets = new ArrayList();

		for (int i = 0; i < comps.length; i++) {
			PxComponent comp = comps[i];

			PxView impl = comp.getCurrentView();
			PxFileSet[] filesets = getComponentHdlFileSets(design, impl, comp);
			
			for (int j = 0; j < filesets.length; j++) {
				PxFileSet fs = filesets[j];
				fileSets.add(fs);
			}
		}
		
		// Requires the design to be a PxDesignImpl, otherwise the cast throws ClassCastException;
		// each map value is read as a List of PxAbstractor.
		Collection  collection = 
			((PxDesignImpl) design).getDesignConfig().getInterconnectionConfigurations().values();
	
		Iterator iter = collection.iterator();

		while(iter.hasNext()){
			List pxAbstractors = (List)iter.next();
			Iterator iter2 = pxAbstractors.iterator();
			while(iter2.hasNext()){
				PxAbstractor abstractor = (PxAbstractor) iter2.next();
				
				PxView pxVerificationEnvironment = abstractor.getCurrentView();
				PxFileSet[] filesets = getComponentHdlFileSets(design, pxVerificationEnvironment, abstractor);
				for (int j = 0; j < filesets.length; j++) {
					PxFileSet fs = filesets[j];
					fileSets.add(fs);
				}
				
			}

		}
		
		return (PxFileSet[])fileSets.toArray(new PxFileSet[fileSets.size()]);
	}
	
	/**
	 * Children's file sets are added before this level's own, so deeper sets come first;
	 * abstractors and other non-component configurables skip the recursion and contribute only
	 * their view's sets. Each view file set is wrapped in an HwBuildFileSet that carries the
	 * design, view, owner and static data.
	 */
	private static PxFileSet[] getComponentHdlFileSets(PxDesign design, PxView venv, PxConfigurable configurable) {
		ArrayList fileSets = new ArrayList();

		if (configurable instanceof PxComponent) {
			PxComponent comp = (PxComponent) configurable;
			
			PxComponent[] comps = comp.getSubcomponents();
			for (int i = 0; i < comps.length; i++) {
				// Reassigning comp does not affect the loop, which walks the comps array taken
				// before it.
				comp = comps[i];
	
				PxView impl = comp.getCurrentView();
				PxFileSet[] filesets = getComponentHdlFileSets(design, impl, comp);
				
				for (int j = 0; j < filesets.length; j++) {
					PxFileSet fs = filesets[j];
					fileSets.add(fs);
				}
			}
		}

		PxFileSet[] filesets = venv.getFileSets();
		for (int i = 0; i < filesets.length; i++) {
			PxFileSet fs = filesets[i];
			PxFileSetXml staticData = fs.getStaticData();
			PxFileSet hwfs = new HwBuildFileSet(design, venv, configurable, staticData);
			fileSets.add(hwfs);
		}

		return (PxFileSet[])fileSets.toArray(new PxFileSet[fileSets.size()]);
	}
	
	/**
	 * Transient-data key for the ordered array of generated file sets.
	 */
	private final static String generatedHwFilesetCache = 
		"com.raltetor.px.generatedHwFilesetCache";

	/**
	 * A separate marker key is set only after the array has been stored, so it tells a computed
	 * result from one never computed.
	 */
	private final static String generatedHwFilesetCacheMarker = 
		"com.raltetor.px.generatedHwFilesetCacheMarker";

	private static boolean isGeneratedHwFilesetCached(PxDesign design) {
		Object m = design.getTransientData(generatedHwFilesetCacheMarker);
		return m != null ? true : false;
	}

	private static void setGeneratedHwFilesetCached(PxDesign design) {
		design.setTransientData(generatedHwFilesetCacheMarker, Boolean.TRUE);
	}

	/**
	 * Returns the generated file sets in group order, computing them once per design and returning
	 * the cached array on later calls.
	 */
	public static PxFileSet[] getGeneratedHwFilesets(PxDesign design) {
		PxFileSet[] hwfs = null;

		// the ordered filesets are cached in the design's transient data
		if (isGeneratedHwFilesetCached(design)) {
			hwfs = (PxFileSet[]) design.getTransientData(generatedHwFilesetCache);
			// If the marker is present but the array is missing, the code falls through and
			// rebuilds it.
			if (hwfs != null)
				return hwfs;
		}

		ArrayList groupTop = new ArrayList();
		ArrayList groupTB = new ArrayList();
		ArrayList groupDecoder = new ArrayList();
		ArrayList groupOther = new ArrayList();
		ArrayList fileSets = new ArrayList();

		// Fills fileSets with a wrapper for each entry of the transient list, in list order.
		getGeneratedHdlFileSets(design, fileSets);

		Iterator iter = fileSets.iterator();

		while (iter.hasNext()) {
			PxFileSet fileset = (PxFileSet) iter.next();
			String groups[] = fileset.getGroups();
			// Checks run decoder, then top, then testbench, so a set in several groups goes to the
			// first that matches; for example, groups {GROUP_TOP, GROUP_DECODER} lands in
			// groupDecoder.
			if (contains(groups, GROUP_DECODER)) {
				groupDecoder.add(fileset);
			} else if (contains(groups, GROUP_TOP)) {
				groupTop.add(fileset);
			} else if (contains(groups, GROUP_TESTBENCH)) {
				groupTB.add(fileset);
			} else {
				groupOther.add(fileset);
			}
		}

		// The list is reused for the output: ungrouped sets, then decoder, then top, then
		// testbench, each keeping its original relative order.
		fileSets.clear();

		iter = groupOther.iterator();
		while (iter.hasNext()) {
			PxFileSet fileset = (PxFileSet) iter.next();
			fileSets.add(fileset);
		}
		iter = groupDecoder.iterator();
		while (iter.hasNext()) {
			PxFileSet fileset = (PxFileSet) iter.next();
			fileSets.add(fileset);
		}
		iter = groupTop.iterator();
		while (iter.hasNext()) {
			PxFileSet fileset = (PxFileSet) iter.next();
			fileSets.add(fileset);
		}
		iter = groupTB.iterator();
		while (iter.hasNext()) {
			PxFileSet fileset = (PxFileSet) iter.next();
			fileSets.add(fileset);
		}

		PxFileSet[] filesets = (PxFileSet[]) fileSets
				.toArray(new PxFileSet[fileSets.size()]);
		// From here on the cached array is returned as is, so sets added to the transient list
		// after this call do not appear in it.
		design.setTransientData(generatedHwFilesetCache, filesets);
		setGeneratedHwFilesetCached(design);
		return filesets;
	}

	private static void getGeneratedHdlFileSets(PxDesign design,
			ArrayList hwFileSets) {
		
		List fileSets = getTransientGeneratedHwFilesetList(design);
		Iterator iter = fileSets.iterator();
		while (iter.hasNext()) {
			PxFileSet fs = (PxFileSet) iter.next();
			// Each generated set is wrapped with a null view and freshly created empty static
			// data, and its owner is kept.
			PxFileSet hwfs = new HwBuildFileSet(fs, design, null, fs.getOwner(),
					PxFileSetXmlImpl.createNew());

			hwFileSets.add(hwfs);
		}
	}

	/**
	 * Copies every configuration element of the design settings into Properties, keyed by its
	 * static-data id; if two elements share an id, the later one replaces the earlier. Properties
	 * rejects a null value with NullPointerException.
	 */
	public static PxParameterList getProjectSettingsProperties(PxDesign design, String[] propertyIds) {
		PxDesignSettings ds = design.getDesignSettings();
		List configElemList = ds.getConfigurationElements();
		Iterator iter = configElemList.iterator();
		
		Properties props = new Properties();
		while(iter.hasNext()){
			PxConfigurationElement elem = (PxConfigurationElement)iter.next();
			
			String key = elem.getStaticData().getId();
			String value = elem.getValue();
			
			props.setProperty(key, value);
		}
				
		PxParameterList params = new PxParameterListImpl(props);

		return params;
	}
	
	public static String getProjectSettingsProperty(PxDesign design, String id){
		
		String propIds[] = {id};
	
		// The whole settings list is built and then one id is read from it.
		PxParameterList params = getProjectSettingsProperties(design, propIds);
		
		return params.getParameter(id);	
	}
	
	/**
	 * Replaces a leading "${pxhome}" with the project's PX home directory and returns any other
	 * value unchanged; the prefix test is case-insensitive, so "${PXHOME}/lib" gives the home path
	 * followed by "/lib".
	 */
	public static String resolveProjectSettingsProperties(PxDesign design, String dir) {

		String ret = dir;
		
		String pxhomePrefix = "${pxhome}";
		
		if(dir.trim().toLowerCase().startsWith(pxhomePrefix)){
			ret = design.getProject().getPxDirectories().getPxHome()+dir.substring(pxhomePrefix.length());
		}
		return ret;
	}

	/**
	 * Copies each child of the component's tokens element into properties as name to value,
	 * replacing any existing entry with the same name.
	 */
	public static void getGeneratorDataTokens(PxComponent comp,
			String groupName,
			Properties properties) {
		
		PxDataNode bucket = comp.getGeneratorData(groupName);
		PxElement root = PxDataWrapperFactoryImpl.getElement(bucket);
	
		PxElement tokens[] = root.getElements(GEN_DATA_TOKENS_NAME + "/*");
		for (int i = 0; i < tokens.length; i++) {
			PxElement token = tokens[i];
			properties.put(token.getName(), token.getValue());
		}
	}
	
	/**
	 * Names and values are paired by index, so tokenVals needs at least as many entries as
	 * tokenNames. The tokens element is created if absent; a missing token is always added, while
	 * an existing one is updated only when overwrite is true.
	 */
	public static void putGeneratorDataTokens(PxComponent comp,
			String groupName,
			String tokenNames[],
			String tokenVals[],
			boolean overwrite) {
		
		PxDataNode bucket = comp.getGeneratorData(groupName);
		PxElement root = PxDataWrapperFactoryImpl.getElement(bucket);
	

		PxElement tokens = root.getElement(GEN_DATA_TOKENS_NAME);
		if (tokens == null) {
			tokens = root.addChild(GEN_DATA_TOKENS_NAME);
		}

		for (int i = 0; i < tokenNames.length; i++) {
			String name = tokenNames[i];
			PxElement token = tokens.getElement(name);
			if (token == null) {
				token = tokens.addChild(name);
				token.setValue(tokenVals[i]);
			} else if (overwrite == true) {
				token.setValue(tokenVals[i]);
			}
		}
	}

	/**
	 * @param design the design to check
	 * @return true iff the simulator is Cadence Ncsim
	 */

	public static boolean isNcsim(PxDesign design) {
		// Compares the simulator code derived from the design with the Ncsim constant; isModelsim
		// below does the same with the Modelsim constant.
		return CreateHdlSettingsFile.getSimulatorCode(design) == PxSupportedHdlStylesUtils.VENV_NCSIM;
	}
	
	/**
	 * @param design the design to check
	 * @return true iff the simulator is Modelsim
	 */

	public static boolean isModelsim(PxDesign design) {
		return CreateHdlSettingsFile.getSimulatorCode(design) == PxSupportedHdlStylesUtils.VENV_MODELSIM;
	}
	
	/**
	 * Plain linear equality search; a null entry in strings throws NullPointerException.
	 */
	private static boolean contains(String[] strings, String target){
		for(int i=0;i<strings.length;i++){
			String string = strings[i];
			if(string.equals(target))
				return true;
		}
		
		return false;
	}
	
	public static String getSignalNameForHdl(RTLPort pin){
		return HdlUtility.getSignalNameForHdl(pin);
	}
	
	/**
	 * Scans all libraries for the first whose name equals the file's logical name; when several
	 * share a name, the map's iteration order decides which is used. Returns that library's path
	 * if valid, otherwise the file's own path, and null when no name matches.
	 */
	public static String getLibraryPath(PxFile file, PxDesign design) {

		Map allLibs = HdlLibrary.getAllLibraries(design);
		String logicalName = file.getLogicalName();
		
		Set keys = allLibs.keySet();
		for(Iterator i = keys.iterator(); i.hasNext();){
			Object key = i.next();
			HdlLibrary mapValue = (HdlLibrary)allLibs.get(key);
			String mapLogicalName = mapValue.getLibraryName();
			String mapLibraryPath = mapValue.getLibraryPath();
			
			if(mapLogicalName.equals(logicalName)){
				// no library path configured: fall back to the file's own path
				if(StringUtility.isValidString(mapLibraryPath))
					return mapLibraryPath;
				else
					return file.getPath();
			}
		}
		return null;
	}
	
	// return the HDL Library STRUCTURE associated with the PxFile
	// return NULL iff no library with a valid path matches
	
	public static HdlLibrary getHdlLibrary(PxFile file, PxDesign design) {

		// Unlike getLibraryPath, a matching library without a valid path is skipped and the search
		// continues.
		Map allLibs = HdlLibrary.getAllLibraries(design);
		String logicalName = file.getLogicalName();
		
		Set keys = allLibs.keySet();
		for(Iterator i = keys.iterator(); i.hasNext();){
			Object key = i.next();
			HdlLibrary mapValue = (HdlLibrary)allLibs.get(key);
			String mapLogicalName = mapValue.getLibraryName();
			String mapLibraryPath = mapValue.getLibraryPath();
			if(mapLogicalName.equals(logicalName) && StringUtility.isValidString(mapLibraryPath)){
				return mapValue;
			}
		}
		return null;
	}
	
	/**
	 * Checks every subcomponent returned by getAllSubcomponents and stops at the first seamless
	 * one.
	 */
	public static boolean isSeamless(PxDesign design){
		PxComponent comps[] = design.getAllSubcomponents();
		boolean foundSeamless = false;
		for(int i=0;i<comps.length;i++){
			PxComponent pxComponent = comps[i];
			
			if(isSeamlessComponent(pxComponent)){
				foundSeamless = true;
				break;
			}
		}
		return foundSeamless;
	}
	
	/**
	 * A component counts as seamless when any parameter of any of its CPUs is named seamlessIss;
	 * the parameter's value is not checked.
	 */
	public static boolean isSeamlessComponent(PxComponent comp){
		boolean seamless = false;
		PxComponentXml staticdata = comp.getStaticData();
		PxCpuXml cpuxml[]  = staticdata.getCpus();
		for(int k=0;k<cpuxml.length;k++){
			PxCpuXml pxCpuXml = cpuxml[k];
			
			PxNameValueXml paramsxml[] = pxCpuXml.getParameters();
			for(int j=0;j<paramsxml.length;j++){
				PxNameValueXml pxNameValueXml = paramsxml[j];
				String name = pxNameValueXml.getName();
				
				if(SEAMLESS_ISS_KEYWORD.equals(name)){
					seamless = true;
					// The break leaves only the parameter loop; the remaining CPUs are still
					// scanned, but the result stays true.
					break;	
				}
			}
		}
		return seamless;
	}
	
	/**
	 * Reads "template.generatedFileName" from the first template of the default test-bench
	 * generator group of the design's HDL style; returns null if the group, its templates or the
	 * parameter are absent.
	 */
	public static String getTestBenchName(PxDesign pxDesign){
		
		String ret = null;
		
		HdlStyle style = HdlStylesUtils.getHdlStyle(pxDesign);
		
		GeneratorGroup generatorGroup = 
			style.getGeneratorGroup("pxDefaultGenerateTestBenchGroup");
		if(generatorGroup != null){
			PxTemplateDescription[] templates = generatorGroup.getTemplates();
			if(templates != null && templates.length > 0){
				PxParameterList params = templates[0].getParameters();
				if(params != null){
					ret = params.getParameter("template.generatedFileName");
				}
			}
		}
		
		return ret;
	}

	/**
	 * Returns exactly the test-bench file name from getTestBenchName.
	 */
	public static String getTestBenchLibraryName(PxDesign design) {
		return getTestBenchName(design);
	}

	/**
	 * Prints a file set's owner, id, groups and files to standard output, locating each file's
	 * path only when an owner exists.
	 */
	private static void dumpFileSet(PxFileSet fs) {
		PxComponent comp = fs.getOwner();
		String fsid = fs.getId();
		
		System.out.println("dumpFileSet");
		System.out.println("  comp="+(comp != null ? comp.getDisplayName() : "null"));
		System.out.println("  fsid="+fsid);
		String groups[] = fs.getGroups();
		for(int i=0;i<groups.length;i++){
			String string = groups[i];
			System.out.println("      group="+string);
		}
		PxFile files[] = fs.getFiles();
		for(int i=0;i<files.length;i++){
			PxFile pxFile = files[i];
			System.out.println("    file="+pxFile.getName());
			if (comp!=null) {
				System.out.println("    path="+comp.locatePath(pxFile.getName()));
			}
		}
	}
	    
    /**
     * Writes the simulator initialization files (cds.lib and hdl.var, or modelsim.ini).
     * @param design the design
     * @param dir the output directory
     * @param projectName prefix used for the library paths
     * @throws PxGeneratorException
     */
    public static void writeHdlInitFiles(PxDesign design, String dir, String projectName) throws PxGeneratorException {
		// Library paths are rewritten relative to dir and keyed by logical name before the
		// template files are expanded.
		Properties logicalMap = getLogicalLibraryMap(design, dir, projectName);
		PxTool pxTool = PxToolsFactory.getCurrentTool(design);
		PxParameterList pList=pxTool.getParameters();
		String cdsLibTemplateId = "cds.lib.template";
		String hdlVarTemplateId = "hdl.var.template";
		String modelsimIniTemplateId = "modelsim.ini.template";

		// All three template locations come from the current tool's parameters and are resolved
		// through the tool, whichever simulator is chosen.
		String cdsLibTemplate= pList.getParameter(cdsLibTemplateId);		
		cdsLibTemplate = pxTool.resolvePath(cdsLibTemplate);
		String hdlVarTemplate = pList.getParameter(hdlVarTemplateId) ;		
		hdlVarTemplate = pxTool.resolvePath(hdlVarTemplate);
		String modelsimIniTemplate = pList.getParameter(modelsimIniTemplateId);
		modelsimIniTemplate = pxTool.resolvePath(modelsimIniTemplate);
		StringBuffer cdsbuf = new StringBuffer("");
		StringBuffer mtibuf = new StringBuffer("");

		// Both simulator formats are built from the same map; for logical name "work" with path
		// "/p/lib" the lines are "define work /p/lib" and "work=/p/lib".
		Set keySet = logicalMap.keySet();
		for(Iterator iter = keySet.iterator(); iter.hasNext();){
			String logicalName = (String)iter.next();
			String value = logicalMap.getProperty(logicalName);
			
			value=PlatformDependent.convertWindowsVariables(value);
			
			cdsbuf.append("define "+logicalName+" "+value+ "\n");
			mtibuf.append(logicalName+"="+value+ "\n");
		}
		
		Properties filter = new Properties();
		// Banner text is substituted into every template written below.
		filter.setProperty("PX_BANNER", PxSupportedHdlStylesUtils.pxHeader(PxSupportedHdlStylesUtils.LANGUAGE_TCL, "Hdl initialization."));
		
		// these templates need the PX_LOGICAL_NAME_MAP
		if(isNcsim(design)){
			
			// The same filter is reused for hdl.var, so hdl.var also receives the logical name map
			// and the banner.
			filter.setProperty("PX_LOGICAL_NAME_MAP", cdsbuf.toString());

			// create cds.lib
			File fromFile = new File(cdsLibTemplate);
			File toFile   = new File(dir,"cds.lib");
			try {
				// Copy failures are rethrown as PxGeneratorException carrying only the original
				// message.
				AntTaskWrapperImpl.copy(fromFile, toFile, filter, true);
			}catch(Exception e) {
				throw PxGeneratorException.newException(e.getMessage());
			}
			
			// create hdl.var
			
			String testBenchName = getTestBenchName(design);
			// The test-bench token is set only when a name was found, so otherwise that token is
			// left unreplaced in hdl.var.
			if (testBenchName != null) {
				filter.setProperty("PX_HDL_TESTBENCH_NAME", testBenchName);
			}
			
			fromFile = new File(hdlVarTemplate);
			toFile   = new File(dir,"hdl.var");
			try {
				AntTaskWrapperImpl.copy(fromFile, toFile, filter, true);
			}catch(Exception e) {
				throw PxGeneratorException.newException(e.getMessage());
			}
		}else if(isModelsim(design)){
			filter.setProperty("PX_LOGICAL_NAME_MAP", mtibuf.toString());

			// create modelsim.ini
			File fromFile = new File(modelsimIniTemplate);
			File toFile   = new File(dir,"modelsim.ini");
			try {
				AntTaskWrapperImpl.copy(fromFile, toFile, filter, true);
			} catch (Exception e) {
				throw PxGeneratorException.newException(e.getMessage());
			}
		}
	}
	

	/**
	 * Builds logical name to library path, with each path rewritten by PathUtilities against the
	 * absolute dir and the key projectName_logicalName; a later library with the same logical name
	 * replaces the earlier one.
	 */
	static Properties getLogicalLibraryMap(PxDesign design, String dir,
			String projectName){
		Map allLibs = HdlLibrary.getAllLibraries(design);
		
		Set keys = allLibs.keySet();
		Properties props = new Properties();
		for(Iterator i = keys.iterator(); i.hasNext();){
			Object key = i.next();
			HdlLibrary mapValue = (HdlLibrary)allLibs.get(key);
			String mapLogicalName = mapValue.getLibraryName();
			String mapLibraryPath = mapValue.getLibraryPath();
			
			try{
				mapLibraryPath = PathUtilities.getPathForAntScript(
						design,
						mapLibraryPath, 
						new File(dir).getAbsolutePath(),
						projectName+"_"+mapLogicalName);				
			}catch(IOException ioe){
				
			}
			
			props.setProperty(mapLogicalName, mapLibraryPath);
		}
		
		return props;
	}
	
    // see SoftPathRegistry comments
	public static SoftPathRegistry getSoftPathRegistry(PxDesign design){
		Object cached = design.getTransientData(SOFTPATHMAP_TRANSIENT_KEY);	
		SoftPathRegistry softPath = null;
		if(cached==null){
			softPath = new SoftPathRegistryImpl(design);
			
			design.setTransientData(SOFTPATHMAP_TRANSIENT_KEY, softPath);
		}else{
			softPath = (SoftPathRegistry)cached;
		}
		return softPath;
	}
	
	private final static String SOFTPATHMAP_TRANSIENT_KEY="com.raltetor.px.genutil.softPathMapTransientKey";
	
	/**
	 * returns Ant env elements for the HDL library soft paths
	 * @param design
	 * @return
	 */
	static String getAntEnvFromSoftPaths(PxDesign design){

		StringBuffer buf = new StringBuffer("");
		
		SoftPathRegistry softPathRegistry = getSoftPathRegistry(design);
		
		String[] softPathKeys = softPathRegistry.getAllKeys();
		for(int i=0;i<softPathKeys.length;i++){
			String softPathKey = softPathKeys[i];			
			if(softPathKey.startsWith("pxhdllibpath")){
				buf.append("      <env key=\"" + softPathKey + "\" value=\"${"+softPathKey+"}\"/>\n");
			}		
		}

		return buf.toString();
	}
	
	/**
	 * Works on the ordered cached file sets, so the files keep the group ordering; a set listing
	 * the same group name twice contributes its files twice.
	 */
	public static PxFile[] getGeneratedHdlFilesByGroup(PxDesign design, String fileSetGroupName) {
		PxFileSet[] filesets = getGeneratedHwFilesets(design);		
		ArrayList fileList = new ArrayList();		
		for (int i = 0; i < filesets.length; i++) {
			PxFileSet fileSet = filesets[i];
			String [] groups = fileSet.getGroups();
			for (int j = 0; j < groups.length; j++) {
				if (fileSetGroupName.equals(groups[j])) {
					PxFile []files=fileSet.getFiles();
					for (int k = 0; k < files.length; k++) {
						fileList.add(files[k]);
					}
				}
			}
		}

		PxFile[] resultFiles= new PxFile[fileList.size()];
		return (PxFile[])fileList.toArray(resultFiles);				
	}
	
	/**
	 * Creates and stores an empty list on first access, so callers register generated file sets by
	 * adding to the returned list; this must happen before getGeneratedHwFilesets caches its
	 * result.
	 */
	public static List<PxFileSet> getTransientGeneratedHwFilesetList(PxDesign design)
	{
		Object object = design.getTransientData(GEN_DATA_KEY_HW_FILESETS);
		if(object==null){
			object = new ArrayList();
			design.setTransientData(GEN_DATA_KEY_HW_FILESETS, object);
		}
		// The unchecked cast assumes that only PxFileSet objects are stored under this key.
		@SuppressWarnings("unchecked")
       List<PxFileSet> fileSets = (List<PxFileSet>)object;
		return fileSets;
	}
	
	/**
	 * 
	 * @param design
	 * @return the hdl language code as defined in  PxSupportedHdlStylesUtils
	 */
	public static int getLanguage(PxDesign design){

		// Maps the language of the design's current HDL style to the integer code defined in
		// PxSupportedHdlStylesUtils.
		HdlStyleIdentifier styleid = HdlStylesFactory.getCurrentHdlStyleIdentifier(design);

		int lang = PxSupportedHdlStylesUtils.getHdlLanguageCode(styleid.getLanguage());

		return lang;
	}
	
}
