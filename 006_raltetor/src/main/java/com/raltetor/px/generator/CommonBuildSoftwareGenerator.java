/*
 * Generates a software compile-and-link script for each address space reachable from a platform
 * core. generate first gathers the core's CPU address spaces and the slave address spaces of
 * design components into an insertion-ordered set. While doing so it appends a linker command and
 * a linker-flags entry per space to two lists, which generate later reads by the same index. For
 * each space, processAddressSpaces and extractSoftwareFilesFromAddressSpace write compile lines
 * into a buffer and collect object targets in targetSet, using the buildDirectory and
 * relativeBuildDirectory fields set at the start of processAddressSpaces. generate then appends
 * the link line and scatter-file option, hands the buffer to the subclass's writeFile, records the
 * executable image path, and finally stores each recorded script and directory pair as design
 * generator data.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.design.PxFile;
import com.raltetor.PlatformExpress.design.PxFileBuilder;
import com.raltetor.PlatformExpress.design.PxFileSet;
import com.raltetor.PlatformExpress.design.PxPlatformCore;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PlatformDependent;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.design.PxComponentAddressSpaceII;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxDesignII;
import com.raltetor.PlatformExpressImpl.design.PxExecutableImageII;
import com.raltetor.PlatformExpressImpl.design.PxFileImpl;
import com.raltetor.PlatformExpressImpl.design.PxFileSetImpl;
import com.raltetor.PlatformExpressImpl.designData.xml.PxExecutableImageXml;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.PlatformExpressLibImpl.generator.PathUtilities;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PxProperty;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Subclasses supply the two writeFile overloads; generate calls the PxElement one once per address
 * space that has a selected image and at least one target.
 */
public abstract class CommonBuildSoftwareGenerator implements PxGenerator {

	/* Contains the componentAddressSpaces for the design */
	protected final HashSet addressSpacesContainer = new LinkedHashSet();

	/* Contains linker commands and options for the corresponding address space */
	protected final ArrayList linkerContainer = new ArrayList();
	/**
	 * Holds one flags string per linker command entry, or an empty string when the image has no
	 * flags, so it can be read with the same index as linkerContainer.
	 */
	protected final ArrayList linkerFlagsContainer = new ArrayList();

	/* Contains unique targets */
	protected final HashSet targetSet = new HashSet();

	/** The SW compile script definition */
	protected static final String SW_COMMANDS = "gendata_SwBuildCommands";
	/**
	 * Attribute names written on each swBuildCommand property at the end of generate.
	 */
	protected static final String COMMAND_ATTRIBUTE_NAME = "command";
	protected static final String PATH_ATTRIBUTE_NAME = "path";
	
	/**The absolute path to the build directory*/
	protected String buildDirectory;
	/**The relative path to the build directory*/
	private String relativeBuildDirectory;
	
	/**
	 * Base name passed to getCommandFileName to build the per-space script file name.
	 */
	private final String COMMAND_FILE_NAME = "compile";
	/**
	 * Generator-data key whose addressSpaceName entries list extra files (fileName children) to
	 * compile into a given address space.
	 */
	private final String DIAGNOSTIC_LIST = "diagnosticList"; //$NON-NLS-1$
	private final String ADDRESS_SPACE_NAME = "addressSpaceName"; //$NON-NLS-1$
	private final String OWNER = "owner"; //$NON-NLS-1$
	private final String FILE_NAME = "fileName"; //$NON-NLS-1$
	private final String FILE_TYPE = "fileType"; //$NON-NLS-1$
	private final String FUNCTION_NAME = "functionName"; //$NON-NLS-1$
	private final String FILE_OWNER = "fileOwner"; //$NON-NLS-1$
	private final String DEFINE = "define"; //$NON-NLS-1$
	private final String NAME = "name"; //$NON-NLS-1$
	/**
	 * Label passed to getPathForScript when turning build-directory paths into script paths.
	 */
	private final String PX_BUILD = "PX_BUILD";
	/**
	 * A fileName whose replicate child is "true" gets the component display name as its object
	 * prefix; sameFile then adds a functionName suffix.
	 */
	private final String REPLICATE = "replicate"; //$NON-NLS-1$
	private final String SAME = "sameFile"; //$NON-NLS-1$
	/**
	 * Overwritten in extractSlaveAddressSpaces with the component properties' element prefix plus
	 * a colon; generate declares a local ns that shadows it.
	 */
	String ns = "";

	public CommonBuildSoftwareGenerator() {
		super();
	}

	/**
	 * Walks cores and their spaces from the last to the first, adding each space to
	 * addressSpacesContainer and appending one linker command and one flags entry per space. A
	 * missing image or toolset shows up as a NullPointerException, which is swallowed, so the
	 * defaults apply.
	 */
	protected void fillCPUAddressSpaces(PxPlatformCore[] cores) {
		for (int i = cores.length; --i >= 0;) {
			PxComponentAddressSpace[] spaces = cores[i].getAddressSpaces();
			for (int j = spaces.length; --j >= 0;) {
               addressSpacesContainer.add(spaces[j]);
               String linker = null;
               try {
              	 // The selected image is found in two steps: its id is looked up by space name on
              	 // the core, then the image is resolved by that id within the space.
              	 String id = PxExecutableImageXml.getSelectedImageId(spaces[j].getName(), cores[i]);
              	 PxExecutableImageII image = PxExecutableImageXml.getImageById(spaces[j], id);
              	 linker = image.getToolset().getLinkerCommand();
               } catch (NullPointerException e) {
              	 //Ignore
               } 
               // A blank or missing linker command falls back to "armlink", so every space still
               // gets exactly one entry.
               if(StringUtility.isValidNonWhiteString(linker))
              	 linkerContainer.add(linker);
               else
              	 linkerContainer.add("armlink");
				   // Called after the command entry is appended, so the flags list grows in step
				   // with linkerContainer.
				   getLinkerOptions(spaces[j]);
			   }
		}
	}

	/**
	 * Resolves the image with getSelectedImage(space) rather than the core-based id lookup, and
	 * appends the flags or "" so there is one flags entry per call.
	 */
	private void getLinkerOptions(PxComponentAddressSpace space) {
		String linkerFlags = null;
		try {
       	 PxExecutableImageII image = PxExecutableImageXml.getSelectedImage(space);
            linkerFlags = image.getToolset().getLinkerFlags(); 
       } catch (NullPointerException e) {
      	 //Ignore
       } 
       if(StringUtility.isValidNonWhiteString(linkerFlags))
      	 linkerFlagsContainer.add(linkerFlags);
       else
      	 linkerFlagsContainer.add("");

	}

	/**
	 * Visits components from the last to the first; each one may add address spaces behind its
	 * slave bus interfaces.
	 */
	protected void fillSlaveAddressSpaces(PxComponent[] components) {
		for (int i = components.length; --i >= 0;) {
			extractSlaveAddressSpaces(components[i]);
		}
	}

	private void extractSlaveAddressSpaces(PxComponent ithComponent) {

		// Per the inline note, Boolean.FALSE selects the slave bus interfaces.
		PxBusInterface[] busses = ((PxComponentII)ithComponent).getBusInterfaces(Boolean.FALSE); // slaves
		ns = ((PxComponentII)ithComponent).getProperties().getElement().getPrefix() + ":";
		for (int j = busses.length; --j >= 0;) {
			PxComponentAddressSpace store = busses[j].getAddressSpace();
			// LinkedHashSet.add returns false for a space already present, for example one already
			// added from a CPU or reached through a second bus interface. Such spaces are skipped,
			// so no second linker entry is appended for them.
			if (store == null || !addressSpacesContainer.add(store))
				continue;

			//get the linker command here

			String linker = null;
			// When no selected image or toolset exists, the default linker and an empty flags
			// entry are used, so both lists still match addressSpacesContainer in length.
			try {
				linker = PxExecutableImageXml.getSelectedImage(store).getToolset().getLinkerCommand();
			} catch (NullPointerException e) {
				// Ignore exception.
			}
			// OK to add linker command here.
			if (StringUtility.isValidNonWhiteString(linker))
				linkerContainer.add(linker);
			else
				linkerContainer.add("armlink");

			//get the linker options here
			getLinkerOptions(store);
		}

	}

	/**
	 * Builds compile lines for one address space from three sources, in order: the file sets of
	 * its selected image, each component's diagnostic list, and the design-level diagnostic list
	 * for the space's owner. Lines go to buf, and link inputs go to targetSet.
	 */
	protected void processAddressSpaces(StringBuffer buf,
			PxComponentAddressSpace addressSpace) throws PxGeneratorException {

	  try {
			// Sets the buildDirectory field, which extractSoftwareFilesFromAddressSpace later
			// passes to resolveVariables, so this must run before that method.
			buildDirectory = ((PxComponentAddressSpaceII)addressSpace).getSWBuildDirectory().getAbsolutePath();
			PxLog.debug(this,"Starting at "+buildDirectory);
		    relativeBuildDirectory = PathUtilities.getPathForScript(getDesign(), buildDirectory, buildDirectory, PX_BUILD);
		    // The trailing quote is dropped so that a file name and a fresh closing quote can be
		    // appended later; for example, "B becomes "B/uart.o" at the target step.
		    if (relativeBuildDirectory.endsWith("\""))
		    	relativeBuildDirectory = relativeBuildDirectory.substring(0, relativeBuildDirectory.length()-1);
		} catch (IOException e) {
			throw PxGeneratorException.newException(e.getMessage());
		}
	 
		PxFileSet[] fileset = PxExecutableImageXml.getSelectedImage(addressSpace).getFileSets();
		// With no file sets the method returns before the diagnostic-list sources are read,
		// leaving buf empty for this space.
		if (fileset.length ==0) return;

		PxFileBuilder[] filebuilders =PxExecutableImageXml.getSelectedImage(addressSpace).getToolset().getFileBuilders();
		String addressSpaceName = addressSpace.getName();
		PxLog.debug(this,"In "+addressSpaceName);
		
		// extract SW build commands
		outer: for (int k = fileset.length; --k >= 0;) {
			
			PxFileSet pxFileSet = fileset[k];
			// File sets in the coreDiagnostics or pxCoreLib groups produce no compile lines and no
			// targets.
			if (((PxFileSetImpl)pxFileSet).hasGroup("coreDiagnostics") || 
		            ((PxFileSetImpl)pxFileSet).hasGroup("pxCoreLib")) {
		      	    continue outer;
		        }
			PxFile[] files = pxFileSet.getFiles();		
			for (int i = 0; i < files.length; i++) {
				PxFile file = files[i];	
				try {
					PxFileBuilder buildCommand = null;
					// The last builder whose file type matches case-insensitively wins. If none
					// matches, buildCommand stays null, and the resulting NullPointerException is
					// rethrown by the outer catch as a PxGeneratorException.
					for(int j = 0;j<filebuilders.length;j++)
					{
						if (filebuilders[j].getFileType().equalsIgnoreCase(file.getFileType()))
			    				buildCommand =filebuilders[j];
					}
					
					String cmd = buildCommand.getBuildCommand();
					String flags = buildCommand.getBuildFlags();
					
					String name = file.getName();
					// Defines are added only for files that both carry defines and need a build;
					// entries with a blank name or value are skipped. asmSource gets -predefine
					// "NAME SETA value", cSource gets -DNAME=value, and other types get nothing;
					// for example, FOO=1 on a cSource file adds " -DFOO=1 ".
					if (((PxFileImpl)file).hasDefines() && PxFileSetImpl.needsBuild(file)) {
						Map defines = file.getDefines();
						Iterator keyIterator = defines.keySet().iterator();
						while (keyIterator.hasNext()) {
							String defineName = (String) keyIterator.next();
							String defineValue = (String) defines.get(defineName);
							if ((StringUtility.isValidNonWhiteString(defineName)) && (StringUtility.isValidNonWhiteString(defineValue))) {
								//Conditionally add -D or -predefine depending on file type.
								if (file.getFileType().equals("asmSource")) //for ADS the syntax is -predefine "<define> SETA <define value>"
									flags += " -predefine "+"\""+defineName + " SETA "+defineValue +"\" ";
								else if (file.getFileType().equals("cSource"))
									flags += " -D" + defineName + "=" + defineValue + " ";
							}
						}
					}
					
					String target ;
					// An explicit build target is used as is; otherwise the extension after the
					// last dot is replaced by "o", so "src/uart.c" gives "src/uart.o". Both
					// fallback branches produce the same result, and a name with no dot yields
					// just "o".
					if ( ((PxFileImpl)file).getBuildTarget()!=null )
						target = ((PxFileImpl)file).getBuildTarget();
					else if (PxFileSetImpl.needsBuild(file))
						target = name.substring(0,name.lastIndexOf(".")+1)+"o";
					else
						target = name.substring(0,name.lastIndexOf(".")+1)+"o";					
					PxComponent component = pxFileSet.getOwner();
                    // File.getName keeps only the last path element, so "src/uart.o" becomes
                    // "uart.o" before it is placed under the build directory.
                    File helper = new File(target);
					target = helper.getName();
					if(this.relativeBuildDirectory.endsWith("\""))
						this.relativeBuildDirectory = this.relativeBuildDirectory.substring(0,this.relativeBuildDirectory.length()-1);
					// The closing quote pairs with the opening quote kept at the start of
					// relativeBuildDirectory.
					target = relativeBuildDirectory+File.separator+target+"\"";
					// is it SW
					String softPath;
					try {
						PxComponent c = component;
						// locatePath finds the file within the owning component and file set; a
						// blank result trips the assertion. The path is then made script-relative
						// under the label displayName_cpuName.
						softPath = ((PxComponentII)c).locatePath(name, pxFileSet);
						Assert.pxAssert(
								StringUtility.isValidNonWhiteString(softPath),
								"Can't locate path for " + name);
						softPath = PathUtilities.getPathForScript(getDesign(),
								softPath, buildDirectory, c.getDisplayName()+"_"+getCpuName(addressSpace));
					} catch (IOException e) {
						throw PxGeneratorException.newException(e
								.getMessage());
					}

					// For files that isCompiledSw reports, the located source path itself becomes
					// the link input; all other files contribute their object target.
					if (PxFileSetImpl.isCompiledSw(file)){
						targetSet.add(softPath);
					} else {
						targetSet.add(target);						
					}

					// A compile line has the form "cmd flags source -o target" plus a newline.
					// resolveVariables then substitutes values from the owning component's name,
					// location and library location.
					if (PxFileSetImpl.needsBuild(file)) {
						
						String bld = cmd +" "+flags+" "+softPath+" -o "+target+StringUtility.newline;
						
						try {
							bld = PathUtilities.resolveVariables(bld,component.getDisplayName(),((PxComponentII)component).getLocation(),((PxComponentII)component).getLibraryLocation(),getDesign(), buildDirectory);
						} catch (Exception e) {
							throw PxGeneratorException.newException(e.getMessage());
						}
                        buf.append(bld);
					}

				} catch (Exception e) {
					// Any failure in handling one file, including a missing builder or a failed
					// assertion, stops the whole space with a PxGeneratorException carrying only
					// the message.
					throw PxGeneratorException.newException(e.getMessage());
				}
				
			}
		}
		/* Extraction of software files from slave address spaces at the top level.
		 * Loops through all components belonging to the design.
		*/
		
		PxComponent[] components = ((PxDesignII)getDesign()).getAllComponents(2 + 1 + 2);
		for (int i=0; i<components.length;i++){
			PxLog.debug(this,"Extracting from "+components[i].getDisplayName());
			extractSoftwareFilesFromAddressSpace(components[i],addressSpace,fileset,buf);
		}
		
		// The space's owner identifies the design-level diagnostic entries for this space through
		// its hashed instance name.
		PxComponent owner = addressSpace.getOwner();
		/*Now let's do the top level address space*/
		
		final PxDataNode diagnosticDataNode = design.getGeneratorData(DIAGNOSTIC_LIST);
		PxProperty diagnosticList = new PxProperty((Element)diagnosticDataNode.getDataNode());
		PxProperty addressSpacesProperty = null;
		// The XPath picks addressSpaceName entries whose owner attribute equals the owner's hashed
		// instance name. The loop then keeps the first one whose text equals this space's name.
		PxProperty[] ownedSpaces = diagnosticList.getPropertiesByPath("//"+ADDRESS_SPACE_NAME+"[@"+OWNER+"='"+ ((PxComponentII)owner).getHashedInstanceName() +"']");
		for (int s = 0; ownedSpaces != null && s < ownedSpaces.length; s++) {
			if (addressSpaceName.equals(ownedSpaces[s].getValue())) {
				addressSpacesProperty = ownedSpaces[s];
				break;
			}
		}
		// When no entry matched, the design-level list adds nothing for this space.
		if ((addressSpacesProperty == null ) || (!addressSpacesProperty.getValue().equals(addressSpaceName)) || (!((PxComponentII)owner).getHashedInstanceName().equals(addressSpacesProperty.getAttributeValue(OWNER)))){
			//skip this address space.
		}else{
				PxProperty[] fileNames = addressSpacesProperty.getChildProperties(FILE_NAME);
				//extract and process each one.
				for (int l =fileNames.length;--l>=0;){
					try {
							String fileType = fileNames[l].getChildValue(FILE_TYPE);
							PxFileBuilder defaultBuildCommand = null;
							for(int j = 0;j<filebuilders.length;j++)
							{
								if (filebuilders[j].getFileType().equalsIgnoreCase(fileType))
					    				defaultBuildCommand =filebuilders[j];
							}
							// As with file sets, the last matching builder is used, and a missing
							// one ends in a PxGeneratorException.
							String cmd = defaultBuildCommand.getBuildCommand();
							String flags = defaultBuildCommand.getBuildFlags();
							
							String name = fileNames[l].getValue();//file name and path
							// The fileName value must include a directory part; a bare name has no
							// parent file, and the call fails before any line is written.
							String sourceDirectory = new File(name).getParentFile().getAbsolutePath();
							try {
								sourceDirectory = PathUtilities.getPathForScript(getDesign(), sourceDirectory,
								    buildDirectory, "PX_BUILD_"+getCpuName(addressSpace));
							} catch (Exception e) {
								throw PxGeneratorException.newException(e.getMessage());
							}
							name = new File(name).getName();

							// The object keeps only the base name, so "dir/diag.c" becomes
							// "B/diag.o" with a closing quote, where "B is the quoted relative
							// build directory.
							String target = relativeBuildDirectory+File.separator+name.substring(0,name.lastIndexOf(".")+1)+"o\"";
							if(sourceDirectory.endsWith("\""))
								sourceDirectory = sourceDirectory.substring(0,sourceDirectory.length()-1);
							name = sourceDirectory+File.separator+name+"\"";
							String bld = cmd+" "+flags+" "+ name +" -o "+target+StringUtility.newline;
							// Unlike extractSoftwareFilesFromAddressSpace, this path adds the
							// target without checking targetSet first.
							targetSet.add(target);
							try {
								bld = PathUtilities.resolveVariables(bld,owner.getDisplayName(),((PxComponentII)owner).getLocation(),((PxComponentII)owner).getLibraryLocation(),getDesign(), buildDirectory);
							} catch (Exception e) {
								throw PxGeneratorException.newException(e.getMessage());
							}
	                        buf.append(bld);
						} catch (Exception e) {
							throw PxGeneratorException.newException(e.getMessage());
						}
					}
					if (buf.length() == 0)		
						return;	
		
		}
		

	}
	
	/**
	 * Returns the first CPU name of the space, or null when it lists none; the name is used to
	 * label script paths.
	 */
	private static String getCpuName(PxComponentAddressSpace addressSpace) {
	   String[] result = addressSpace.getCpuNames();
	   return result.length>0 ? result[0] : null;
	}

	/**
	 * Extracts all the software files from an address space and writes them into the buf Stringbuffer.
	 * @param component Component for which to extract the buildCommands.
	 * @param addressSpace the address space for which we extract the commands
	 * @param fileset a list of filesets corresponding to the address space
	 * @param buf the stringbuffer to which to write the commands.
	 * @throws PxGeneratorException 
	 */
	private void extractSoftwareFilesFromAddressSpace(PxComponent component, PxComponentAddressSpace addressSpace,
			PxFileSet[] fileset, StringBuffer buf) throws PxGeneratorException {

		String addressSpaceName = addressSpace.getName ();
	    // processAddressSpaces has already returned for an empty fileset, so this guard mainly
	    // covers a null argument.
	    if (fileset == null || fileset.length < 1) return;
	    PxFileBuilder[] filebuilders = PxExecutableImageXml.getSelectedImage(addressSpace).getToolset().getFileBuilders();
	    // Reads the component's own diagnostic list and takes only the direct addressSpaceName
	    // children, unlike the design-level XPath search.
	    final PxDataNode diagnosticDataNode = component.getGeneratorData(DIAGNOSTIC_LIST);
	    PxProperty diagnosticList = new PxProperty((Element) diagnosticDataNode.getDataNode());
	    PxProperty[] SpacesProperty = diagnosticList.getChildProperties(ADDRESS_SPACE_NAME);
	    for (int i=0; i<SpacesProperty.length; i++){

            PxProperty addressSpaceProperty = SpacesProperty[i];
            // An entry is used only when its text equals this space's name and its owner attribute
            // equals the hashed instance name of the space's owner; any other entry is only
            // logged.
            if ((addressSpaceProperty == null ) || (!addressSpaceProperty.getValue().equals(addressSpaceName)) || (!((PxComponentII)addressSpace.getOwner()).getHashedInstanceName().equals(addressSpaceProperty.getAttributeValue(OWNER)))){
                PxLog.debug(this,"Couldn't find in "+addressSpaceName);
            }else{
                //get File Names out of address space
                PxProperty[] fileNames = addressSpaceProperty.getChildProperties(FILE_NAME);
                if (fileNames == null) continue;
                //extract and process each one.
                for (int l =fileNames.length;--l>=0;){
                    try {
                            //filetype needed for filebuilder
                            String fileType = fileNames[l].getChildValue(FILE_TYPE);
                            
                            // Same builder selection as in processAddressSpaces: the last
                            // case-insensitive match wins, and no match ends as a
                            // PxGeneratorException.
                            PxFileBuilder defaultBuildCommand = null;
                            for(int j = 0;j<filebuilders.length;j++)
                            {
                                if (filebuilders[j].getFileType().equalsIgnoreCase(fileType))
                                        defaultBuildCommand =filebuilders[j];
                            }
                            String cmd = defaultBuildCommand.getBuildCommand();
                            String flags = defaultBuildCommand.getBuildFlags();
                            
                            String name = fileNames[l].getValue(); //file name .. should be a PxFile!!
                            String functionName = "";
                            PxLog.debug(this,"Processing: "+name);
                            //Check for function names in the flags
                            PxProperty function = fileNames[l].getChildProperty(FUNCTION_NAME);
                            // A typed functionName makes the code look up sibling functions for
                            // the same file name by type and add -DRESTORE=, -DSETUP= and
                            // -DCLEARALL=. For example, a swDiagsClear child "f" adds "
                            // -DCLEARALL=f ". An untyped functionName adds -DFUNCNAME= directly.
                            if (function!=null) {
                                functionName = function.getValue();
                                PxLog.debug(this,"with functionName "+functionName);
                                //task core
                                if (StringUtility.isValidNonWhiteString(functionName)) {
                                    //possible cases:
                                    //<functionName type="swDiagsClear">scuClearDiagnostics</functionName>
                                    if (function.hasAttribute("type")) {
                                        String expr = "//"+FILE_NAME+"[node()='"+name+"']/"+FUNCTION_NAME+"[@type='"+ "swDiagsRestore"+"']";
                                        PxProperty otherFunction = addressSpaceProperty.getPropertyByPath(expr);
                                        // The parent-value check confirms that the function found
                                        // belongs to a fileName with this exact name before its
                                        // flag is added.
                                        if ((otherFunction!=null) && (otherFunction.getParentProperty().getValue().equals(name))) flags +=" -DRESTORE="+otherFunction.getValue()+" ";

                                        expr = "//"+FILE_NAME+"[node()='"+name+"']/"+FUNCTION_NAME+"[@type='"+ "swDiagsSetup"+"']";
                                        otherFunction = addressSpaceProperty.getPropertyByPath(expr);
                                        if ((otherFunction!=null) && (otherFunction.getParentProperty().getValue().equals(name))) flags +=" -DSETUP="+otherFunction.getValue()+" ";

                                        expr = "//"+FILE_NAME+"[node()='"+name+"']/"+FUNCTION_NAME+"[@type='"+ "swDiagsClear"+"']";//e.g. <scuClearDiagnostics />
                                        otherFunction = addressSpaceProperty.getPropertyByPath(expr);
                                        if ((otherFunction!=null) && (otherFunction.getParentProperty().getValue().equals(name))) flags +=" -DCLEARALL="+otherFunction.getValue()+" ";

                                        // Selects fileName entries with this name that have an
                                        // untyped functionName child; each one adds a -DFUNCNAME
                                        // flag from its functionName value.
                                        expr = "//"+FUNCTION_NAME+"[not(@type)]/parent::" + FILE_NAME + "[node()='"+name+"']";

                                        PxProperty[] fn =addressSpaceProperty.getPropertiesByPath(expr);
                                        int x = fn.length;					
                                        while(--x>=0) {
                                            if (fn[x].getValue().equals(name)) flags += " -DFUNCNAME="+fn[x].getChildValue(FUNCTION_NAME)+" ";
                                        } 
                                    } else { 
                                        flags +=" -DFUNCNAME="+functionName +" ";//e.g. <functionName>swDiagsRestoreStartup</functionName>
                                    }
                                }
                            } else {
                                PxLog.debug(this,"Bad else!!");
                            }
                            
                            // fileOwner, when present, becomes the object-name prefix in the cases
                            // that do not use replicate.
                            String fileOwner = fileNames[l].getChildValue(FILE_OWNER); // for <fileOwner>cpuB</fileOwner>
                            PxLog.debug(this,"File owner "+fileOwner);
                            // Child define elements give the name (from the name attribute) and
                            // the value (from the text). They follow the same blank-skipping and
                            // asmSource/cSource rules as file-set defines, keyed on this entry's
                            // fileType.
                            if (fileNames[l].getChildProperty(DEFINE) != null) {
                                PxProperty[] defines = fileNames[l].getChildProperties(DEFINE);
                                int x = defines.length;					
                                while(--x>=0) {
                                    String defineName = defines[x].getAttributeValue(NAME);
                                    String defineValue = defines[x].getValue();
                                    if ((StringUtility.isValidNonWhiteString(defineName)) && (StringUtility.isValidNonWhiteString(defineValue))) {
                                        //Conditionally add -D or -predefine depending on file type.
                                        if (fileType.equals("asmSource")) //for ADS the syntax is -predefine "<define> SETA <define value>"
                                            flags += " -predefine "+"\""+defineName + " SETA "+defineValue +"\" ";
                                        else if (fileType.equals("cSource"))
                                            flags += " -D" + defineName + "=" + defineValue + " ";
                                    }
                                }
                            }
                            
                            // The source directory is made script-relative to this space's
                            // build-directory path under the label PX_BUILD_<cpu name>.
                            String sourceDirectory = new File(name).getParentFile().getAbsolutePath();
                            try {
                                sourceDirectory = PathUtilities.getPathForScript(getDesign(), sourceDirectory,
                                    ((PxComponentAddressSpaceII)addressSpace).getSWBuildDirectory().getPath(), "PX_BUILD_"+getCpuName(addressSpace));
                            } catch (Exception e) {
                                throw PxGeneratorException.newException(e.getMessage());
                            }
                            name = new File(name).getName();	
                            // The prefix keeps object names distinct when several components
                            // compile the same source. With replicate "true" it is displayName_,
                            // and sameFile appends the text after the last underscore of
                            // functionName; for example, "cpuB" and "diag_A" give "cpuB_A_".
                            // Otherwise it is fileOwner_ or the identifier name plus "_".
                            String flatName; // prefix made of the instance and function name
                            //Needs to be done here since the target is between the -o flag
                            //the header of the .c file includes functionName
                            if (StringUtility.isValidNonWhiteString(functionName)) {
                                //item 1 - if
                                if ((fileNames[l].getChildProperties(REPLICATE) != null) && (fileNames[l].getChildValue(REPLICATE).equals("true"))){
                                    flatName = component.getDisplayName()+"_";  
                                    //need to know when the fileName versions are the same. We can't count on 
                                    //the replicate attribute not being overwritten.
                                    // <fileName sameFile="true">cpuA/pxCode/CommonCode/sampleCommon.c</fileName>
                                    if(fileNames[l].hasAttribute(SAME)){
                                        flatName += functionName.substring(functionName.lastIndexOf("_")+1)+"_";
                                        //we have same_version files
                                    }                
                                }else{
                                //else if owner 
                                    if (!StringUtility.isValidNonWhiteString(fileOwner)) {
                                        flatName =  component.getIdentifier().getName()+"_";
                                    } else {
                                       flatName = fileOwner+"_";
                                    }                
                                }
                                PxLog.debug(this,"FlatName: "+flatName);

                            } else {
                                //handle where functionName doesn't exist
                                if (!StringUtility.isValidNonWhiteString(fileOwner)) {
                                    flatName =  component.getIdentifier().getName()+"_";
                                } else {
                                   flatName = fileOwner+"_";
                                }                
                                PxLog.debug(this,"FlatName in the else: "+flatName);
                            }

                            // For example, prefix "cpuB_" and "sample.c" give the target
                            // "B/cpuB_sample.o" with a closing quote, where "B is the quoted
                            // relative build directory.
                            String target = relativeBuildDirectory+File.separator+flatName+name.substring(0,name.lastIndexOf(".")+1)+"o\"";

                            // A target already in targetSet is skipped for this entry only, so the
                            // same object is compiled at most once per space from these lists.
                            if (targetSet.contains(target)) continue;

                            PxLog.debug(this,"Adding target: "+target);
                            if(sourceDirectory.endsWith("\""))
                                    sourceDirectory = sourceDirectory.substring(0,sourceDirectory.length()-1);
                            name = sourceDirectory+File.separator+name+"\"";
                            String bld = cmd+" "+flags+" "+ name +" -o "+target+StringUtility.newline;
                            // The target is recorded before variables are resolved, so it later
                            // appears on the link line in its unresolved form.
                            targetSet.add(target);
                            try {
                                bld = PathUtilities.resolveVariables(bld,component.getDisplayName(),((PxComponentII)component).getLocation(),((PxComponentII)component).getLibraryLocation(),getDesign(), buildDirectory);
                            } catch (Exception e) {
                                throw PxGeneratorException.newException(e.getMessage());
                            }
                            buf.append(bld);
                        } catch (Exception e) {
                            throw PxGeneratorException.newException(e.getMessage());
                        }                    
                }


            }
	    }
	}

	/**
	 * Writes the shell script, then records the command file and build directory at the same index
	 * in their two lists. generate pairs these lists by index, so both must always be added
	 * together.
	 */
	protected void writeScript(String pathname, String text,
			final ArrayList commands, final String commandFile,
			final ArrayList buildDirectories, File buildDir) throws IOException {
		PlatformDependent.writeShellScript(getDesign(), pathname, "Software compile script", text);
		commands.add(commandFile);
		buildDirectories.add(buildDir);
	}

	abstract protected void writeFile(PxProperty property, StringBuffer buf,
			PxComponentAddressSpace addressSpace, String pathname,
			ArrayList commands, String commandFile, ArrayList buildDirectories,
			File buildDir) throws Exception;

	/**
	 * generate calls this overload with the selected image element, the finished compile-and-link
	 * buffer, and the two lists that writeScript fills.
	 */
	abstract protected void writeFile(PxElement peblElement, StringBuffer buf,
			PxComponentAddressSpace addressSpace, String pathname,
			ArrayList commands, String commandFile, ArrayList buildDirectories,
			File buildDir) throws Exception;

    /**
     * Set at the start of generate; getDesign returns null before that.
     */
    private PxDesign design;
	/**
	 * Accepts only a PxPlatformCore owner. It gathers address spaces, then builds, links and
	 * writes a script per space before recording the command list.
	 */
	public void generate(PxDesign design, PxDesignObject owner,
			PxParameterList parameters) throws PxGeneratorException {
		PxLog.debug(this,"BuildSwGenerator.generate()");
		this.design =design;

	   // Get top level PlatformCore instance 
	    PxPlatformCore[] cores = new PxPlatformCore[1];
	    if (owner instanceof PxPlatformCore) {
           cores[0] = (PxPlatformCore)owner;
	        
	        // Extract addressSpaces from cpus, busses and memories
	        fillCPUAddressSpaces(cores);
	        // The returned components are searched for slave address spaces, which are appended
	        // after the CPU spaces.
	        PxComponent[] slaves = ((PxDesignII)getDesign()).getAllComponents(2+1+1);
	        fillSlaveAddressSpaces(slaves);

	        // The set keeps insertion order, so index j here refers to the same space as index j
	        // in linkerContainer and linkerFlagsContainer, which were appended in that order.
	        PxComponentAddressSpace[] addressSpaces = (PxComponentAddressSpace[])addressSpacesContainer.toArray(new PxComponentAddressSpace[addressSpacesContainer.size()]);
	        final ArrayList commands = new ArrayList();
	        final ArrayList buildDirectories = new ArrayList();
	        // targetSet is cleared for each space so that a link line lists only that space's
	        // inputs.
	        for (int j = addressSpaces.length; --j >= 0;) {
	           targetSet.clear();

	           StringBuffer buf = new StringBuffer();
	           // add all address spaces that have build commands
	           processAddressSpaces(buf, addressSpaces[j]);

	           try {
	              PxElement imageElement = PxExecutableImageXml.getSelectedImageElement(addressSpaces[j]);
	              // A space without a selected image element is skipped, and any compile lines
	              // already in buf are dropped.
	              if(imageElement == null) continue;

	              File buildDir = ((PxComponentAddressSpaceII)addressSpaces[j]).getSWBuildDirectory();
	              String commandFile = com.raltetor.px.common.PlatformDependent.getCommandFileName(COMMAND_FILE_NAME);
	              String pathname = buildDir.getCanonicalPath() + File.separator + commandFile;
	              
					// The link line follows the compile lines: linker command, targets, flags,
					// then the optional linker command file.
					buf.append(StringUtility.newline);
					buf.append(linkerContainer.get(j) + " "); //cpu project specific linkerCommand
					// With no targets, no script is written and no image path is recorded for this
					// space.
					if (targetSet.size() <1) continue;
					Iterator iterator = targetSet.iterator();
					while (iterator.hasNext()) {
						buf.append((String) iterator.next());
						//bridge the tokens when not in Winbuild 
						if (com.raltetor.px.common.PlatformDependent.isWindows()) {
							buf.append(" ");
						}else{
							buf.append(" "+com.raltetor.px.common.PlatformDependent.LINE_CONTINUATION+StringUtility.newline);
						}
					}
					buf.append(" " + linkerFlagsContainer.get(j) + " ");

	              // relative build Directory.
					String scatterDirectory = buildDir.getAbsolutePath();
					scatterDirectory = PathUtilities.getPathForScript(getDesign(),
							scatterDirectory,
							buildDir.getPath(), // building directory.
							PX_BUILD);

					// add the scatter file specified by the cpu attribute.
					String ns = PxSpiritUtils.getRecognizedPrefix(imageElement);
					String enable = imageElement.getValue(ns+"languageTools/"+ns+"linkerCommandFile/"+ns+"enable");
					// A missing or blank enable counts as true. The switch defaults to "-scatter"
					// and the name to "Scatter", so with neither set the output is " -scatter "
					// followed by the quoted path ending in /Scatter.
					if ( ! StringUtility.isValidNonWhiteString(enable) || PxProperty.getBooleanValue(enable) ) {
						//Default is to append
						String cmdSwitch = imageElement.getValue(ns+"languageTools/"+ns+"linkerCommandFile/"+ns+"commandLineSwitch");
						String cmdFileName = imageElement.getValue(ns+"languageTools/"+ns+"linkerCommandFile/"+ns+"name");
						if (! StringUtility.isValidNonWhiteString(cmdSwitch))
							cmdSwitch="-scatter";
						if (! StringUtility.isValidNonWhiteString(cmdFileName))
							cmdFileName="Scatter";
						buf.append (" "+cmdSwitch+" ");
						//Is ends with "" already ?
						if (scatterDirectory.endsWith("\""))
							scatterDirectory= scatterDirectory.substring(0, scatterDirectory.length()-1);
						buf.append(scatterDirectory+File.separator+cmdFileName+"\"" +" ");
					}
	              // Called only after the whole buffer is complete; the subclass decides how the
	              // script is written and whether writeScript records it.
	              writeFile(imageElement, buf,addressSpaces[j], pathname,commands, commandFile, buildDirectories, buildDir);
           
	              // property for owner of img
	              String execImagePath;

	              // The image path is the build directory plus the image's name child, or
	              // "boot.elf" when that child is blank.
	              if (StringUtility.isValidNonWhiteString(
	                    imageElement.getChildValue(ns+"name")))
	                 execImagePath = buildDir.getAbsolutePath()+File.separator+imageElement.getChildValue(ns+"name");
	              else
	                 execImagePath = buildDir.getAbsolutePath()+File.separator+"boot.elf";
	                    
	              PxDesign pxDesign  = getDesign();
	              // The core's display name is passed as instanceName and its instance name as
	              // instanceId.
	              putImageName(pxDesign, execImagePath, addressSpaces[j].getName(), 
	                    cores[0].getDisplayName(),
	                    cores[0].getInstanceName()
	                    );
	           } catch (IOException e) {
	              throw PxGeneratorException.newException(e.getMessage());
	           } catch (Exception e) {
	              throw PxGeneratorException.newException(e.getMessage());
	           }
	        }

	        // Add command list as property
	        PxProperty parent = new PxProperty((Element)getDesign()
	                    .getGeneratorData(SW_COMMANDS)
	                    .getDataNode());

	        // commands and buildDirectories are read by the same index. Each pair becomes a
	        // swBuildCommand child of the SW_COMMANDS data, with the command name and the
	        // directory's canonical path as attributes.
	        int i = 0;
	        while (i < commands.size()) {
	           String command = (String) commands.get(i);
	           File dir = (File) buildDirectories.get(i);
	           PxProperty comProp = new PxProperty("swBuildCommand", parent);
	           comProp.newAttribute(COMMAND_ATTRIBUTE_NAME, command);
	           try {
	              comProp.newAttribute(PATH_ATTRIBUTE_NAME, dir
	                       .getCanonicalPath());
					} catch (IOException e) {
						throw PxGeneratorException.newException("Error getting path : "+e.getMessage());
					}
	           i++;
	        }

      }else {
        // Any owner that is not a platform core is rejected before any state is filled.
        throw PxGeneratorException.newException("Owner not a platform core !!!");
      }
   }

	/**
	 * Appends a new executableImagePath child on each call, with no check for an existing entry
	 * for the same space.
	 */
	private static void putImageName(PxDesign design, String imageName, 
          String addrSpaceName, String instanceName, String instanceId) 
	{
		PxDataNode node = design
             .getGeneratorData("com.raltetor.px.executableImage");
		PxElement parent = PxDataWrapperFactoryImpl.getElement(node);

		// add the image path entry
		PxElement imageElement = parent.addChild("executableImagePath");
		imageElement.setAttribute("addressSpace", addrSpaceName);
		imageElement.setAttribute("instanceName", instanceName);
		imageElement.setAttribute("instanceId", instanceId);
        imageElement.setValue(imageName);
	}

   /**
    * Returns the design stored by generate; subclasses and path helpers rely on generate having
    * set it first.
    */
   public PxDesign getDesign()
   {
      return design;
   }
   
}
