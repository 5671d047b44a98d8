/*
 * Builds, for each address space of the owning core, an XML CPU element that lists the files the
 * linker must place, and hands these elements to one ScatterLoaderPanel. getConfigurableProperties
 * walks the file sets of the selected executable image, and getCoreDiagnosticsNames first gathers
 * diagnostics files from every design component and from the core, keeping three parallel lists:
 * base names, flat-hierarchy prefixes and prefix_name keys. isNeedConfiguration rebuilds the panel
 * content, saves it into a fresh scatterList and compares it with the stored one using
 * equalProperties, saving into the root design when they differ. The panels field is shared state:
 * getConfigurationPanel creates the panel lazily and getConfigurableProperties caches it in slot
 * 0.
 */
package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlQName;
import com.raltetor.PlatformExpress.common.xmldata.support.XmlFactory;
import com.raltetor.PlatformExpress.configurable.PxStructureConfigurable;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxEditBlock;
import com.raltetor.PlatformExpress.design.PxFile;
import com.raltetor.PlatformExpress.design.PxFileSet;
import com.raltetor.PlatformExpress.design.PxPlatformCore;
import com.raltetor.PlatformExpressImpl.design.PxComponentAddressSpaceImpl;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxDesignII;
import com.raltetor.PlatformExpressImpl.design.PxDesignUtil;
import com.raltetor.PlatformExpressImpl.design.PxExecutableImageII;
import com.raltetor.PlatformExpressImpl.design.PxFileImpl;
import com.raltetor.PlatformExpressImpl.design.PxFileSetImpl;
import com.raltetor.PlatformExpressImpl.designData.xml.PxExecutableImageXml;
import com.raltetor.px.api.PxConfigurationPanel;
import com.raltetor.px.api.PxConfigurationValidator;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.design.SwFunction;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;

/**
 * The Scatter Loader Configurator provides a Bootware scatter loader capability,
 * with a configuration panel and a config validator.
 */
/*
 * The panel data structure reflects the data structure of the linker file, with the list of files
 * inside the CPU tag.
 */
public final class ScatterLoaderConfigurator extends LinkInterface {
	/* 
	 * Number of panels used under this configurator
	 */
	private static final int NUMBER_OF_PANELS = 1;
	
	/* 
	 * Memory Constants
	 */
	public static final String CODE="CODE";
	/**
	 * Returned by getDATA, as CODE is returned by getCODE.
	 */
	public static final String DATA="DATA";
	public static final String CONST="CONST";
	public static final String BSS="BSS";
	
	/**
	 * File-set type that processCoreDiagnosticsFileSets collects only when the component is a
	 * platform core.
	 */
	private static final String CORE_LIB = "pxCoreLib";
	/**
	 * In extractFileNames, a file declaring this image type matches an address space whose
	 * selected image has no valid image type.
	 */
	public static String defaultImageType = "ANY";
	/**
	 * When true, extractFileNames keeps only files whose declared image types match the selected
	 * image; when false, that check is skipped.
	 */
	public static boolean ENABLE_SLAVE_SELECTION = true;
	private static final String IMAGE_TYPE = "imageType";
	
	/*
	 * The generated XML looks as follows:
	 * <ip:image>
	 * 		<ip:CPU addressSpaceName="AS0">cpu:AS0
	 * 			... memory sections with their files
	 * 		</ip:CPU>
	 * 		<ip:CPU addressSpaceName="AS1">cpu:AS1</ip:CPU>*
	 * </ip:image>
	 */

	/*
	 * Scatter Constants
	 */
	private final String PARENT_PROPERTY="ip:image";

	/**
	 * Element name of each per-address-space entry; its attribute carries the bare address space
	 * name, while its text is "core:addressSpace".
	 */
	private final String CPU = "CPU";
	private final String ADDRESS_SPACE = "addressSpaceName";

	/**
	 * File sets in this group mark each of their files with this group and the file's first
	 * exported name.
	 */
	private final String BOOT_SW = "bootSw";
	private final String GROUP = "group";
	private final String EXPORTED_NAME = "exportedName";
	
	private static final String FILE_SETS = "fileSets";
	/*
	 * Panel related information
	 */
	private PxConfigurationPanel[] panels=new PxConfigurationPanel[NUMBER_OF_PANELS];
	
	/**
	 * File-set type searched first for diagnostics files.
	 */
	private static final String DIAG = "coreDiagnostics";
	
	
	/**
	 * Recomputes properties for each panel index and refills that panel; getConfigurableProperties
	 * always pushes its XML into slot 0. A failure is logged and the loop goes on with the next
	 * panel.
	 */
	protected void invalidateInitialize() {
		final PxConfigurationPanel[] panels = this.getPanels();
		if(null != panels && panels.length >= NUMBER_OF_PANELS){
			for (int i = 0; i < panels.length; i++) {
				final PxConfigurationPanel panel = panels[i];
				try {
					this.getConfigurableProperties(i);
					panel.fillPanel();
				} catch (PxConfiguratorException e) {
					PxLog.error(this,"Error invalidating configurator initialization"); //$NON-NLS-1$
				}
			}
		}
	}

	@Override
	public boolean requiresConfig(){
		// Returns false when the linkerCommandFile enable flag is present and false; otherwise
		// asks whether the panel content changed or panels are missing, and else falls back to the
		// inverse of isConfigured.
		PxProperty ownerProp = ((PxComponentII)this.getOwner()).getProperties();
		
		final String ns = ownerProp.getPrefix() + ":"; //$NON-NLS-1$
		// With prefix "ip" the expression is "//ip:languageTools/ip:linkerCommandFile/ip:enable".
		String enable = ownerProp.getValueByExpression("//"+ns+"languageTools/"+ns+"linkerCommandFile/"+ns+"enable");
		// A missing or invalid flag value does not disable configuration.
		if(StringUtility.isValidString(enable) &&  !PxProperty.getBooleanValue(enable))
			return false;
		
		// isNeedConfiguration runs first and may write the panel content into the design as a side
		// effect.
		if(this.isNeedConfiguration() || this.getPanels() == null)
			return true ;
		return !this.isConfigured() ;
	}
	
	/*
	 * Builds the scatter list of every address space of the owning core and hands it to the panel.
	 */
	@Override
	public PxProperty[] getConfigurableProperties(final int panelIndex)  throws PxConfiguratorException {
		final PxPlatformCore core = (PxPlatformCore) this.getOwner();
		
		final PxProperty image = new PxProperty(PARENT_PROPERTY, null);
		XmlEditElementNS imageXml = XmlFactory.newDomRootElementNS("image", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip");
		final PxComponentAddressSpace[] addressSpaces = core.getAddressSpaces();
		// Address spaces are visited from the last one to the first.
		int j = addressSpaces.length;
		while (--j >= 0) {
			final String cpuName = addressSpaces[j].getOwner().getInstanceName();
			final XmlEditElementNS cpuChildXml = imageXml.addChild(CPU, "http://www.raltetor.com/platform_ex/Namespace/IP", "ip");
			// For owner instance "cpu0" and address space "AS0" the text is "cpu0:AS0", which
			// oneSideEqual later uses to pair CPU elements.
			cpuChildXml.setValue(cpuName+ ":" +addressSpaces[j].getName());
			cpuChildXml.setAttribute(ADDRESS_SPACE, "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", addressSpaces[j].getName());
			
			final CPUInformation cpuInfo = new CPUInformation(cpuName+ ":" +
					addressSpaces[j].getName(), addressSpaces[j].getName());
			// Uses the selected image, else the first image; an address space with no image has
			// its CPU element removed and contributes nothing.
			PxExecutableImageII execImage = PxExecutableImageXml.getSelectedImage(addressSpaces[j]);
			if(null == execImage){
				PxExecutableImageII[] execImages = ((PxComponentAddressSpaceImpl)addressSpaces[j]).getExecutableImages();
				if(execImages == null || execImages.length == 0){
					imageXml.removeChild(cpuChildXml);
					continue;
				}
				execImage = execImages[0];
			}
			PxFileSet[] fileSets = execImage.getFileSets();

			/*
			 * mapping only client fileSets
			 */
			initMemories(cpuInfo, addressSpaces[j], this);
			
			// whether fileName is already mapped			
			final ArrayList<String> fileNames = new ArrayList<String>();
			// Holds, for each entry of fileNames at the same index, the flat-hierarchy prefix of
			// that file.
			final ArrayList<String> flatList = new ArrayList<String>();
			
			// Diagnostics names are collected before the image files, so an image file whose base
			// name is already present is skipped below. Any exception is logged and rethrown as
			// PxConfiguratorException.
			try {
				this.getCoreDiagnosticsNames(cpuInfo, addressSpaces[j], fileNames,
						flatList);
			} catch (Exception e) {
				PxLog.error(this, e.getMessage());
				throw new PxConfiguratorException(e.getMessage());
			}

			int k = fileSets.length;
			while (--k >= 0) {
				// When the file set's software function is disabled, its file reference names one
				// file to leave out of the list.
				SwFunction swFunc = ((PxFileSetImpl)fileSets[k]).getSwFunction();
				String referredFile = null;
				if(swFunc != null && !swFunc.isEnabled()){
					referredFile = swFunc.getFileRef();
				}
				// Files of a bootSw file set are tagged so the linker file can group them.
				boolean boot = false;
				if(((PxFileSetImpl)fileSets[k]).hasGroup(BOOT_SW))
					boot = true;
				PxFile[] files = fileSets[k].getFiles();
				for (final PxFile fileRepresenter : files) {
					// A file without an ID is always kept; a file whose ID equals the disabled
					// function's reference is skipped.
					if(((PxFileImpl)fileRepresenter).getFileID() == null || !((PxFileImpl)fileRepresenter).getFileID().equals(referredFile)){
						// Only the base name is kept, for example "src/drv/main.c" becomes
						// "main.c"; a name repeated across file sets is added once, from the first
						// file set visited, which is the last in the array.
						final String name = new File(fileRepresenter.getName()).getName();
						if (!fileNames.contains(name)) {
							fileNames.add(name);
							// Image files get an empty prefix, unlike diagnostics files.
							CPUInformation.FileItem fileItem = cpuInfo.addFile(name, "");
							if(boot){
								fileItem.setGroup(BOOT_SW);
								String[] exported = fileRepresenter.getExportedNames();
								// Only the first exported name is recorded.
								if(exported.length >= 1)
									fileItem.setExportedName(exported[0]);
							}
						}
					}
				}
			}
			// Writes the collected memories and files of cpuInfo into the CPU element.
			mapCPUInformation(cpuChildXml, cpuInfo);
		}
		
		// The core's persistent instance data becomes the first result entry.
		final PxProperty persistentData =new PxProperty((Element) ((PxComponentII) core).getPersistentInstanceData().getDataNode());
		
		final PxProperty[] result = new PxProperty[ image.getChildProperties().length + 1];
		// Sized by all children of imageXml, which only ever receives CPU children, so every slot
		// is filled by the copy below.
		final XmlElementNS[] resultXml = new XmlElementNS[imageXml.getChildElementsNS().length];
		// The returned children are not used.
		image.getChildProperties(this.CPU);
		final XmlEditElementNS[] childCPUsXml = imageXml.getChildEditElements(CPU, "http://www.raltetor.com/platform_ex/Namespace/IP");		
		// Only slot 0 of result is assigned here; the CPU elements reach the panel through
		// resultXml instead.
		result[0] = persistentData;
		for (int i = 0; i < childCPUsXml.length ; i++) {
			final XmlElementNS childCpu = childCPUsXml[i];
			resultXml[i] = childCpu;
		}		
		
		// Getting and setting the properties to the panel!
		try {
			/*
			 * try to get the panel in a specific panel index
			 */
			final ScatterLoaderPanel panel = (ScatterLoaderPanel) this.getConfigurationPanel(0);
			// The panel is cached in slot 0; a ClassNotFoundException is ignored so the result is
			// returned anyway.
			panels[0] = panel;
			if(null != panel)
				panel.setPropertiesXml(resultXml);
		} catch (ClassNotFoundException e) {
		}
		
		return result;
	}

	/*
	 * Appends the core diagnostics file names to the already existing ones. Duplicated names get numbered
	 * from 1 to the number of occurrences.
	 */
	private void getCoreDiagnosticsNames(final CPUInformation cpuChild,
			final PxComponentAddressSpace addressSpace,
			final ArrayList<String> fileNames, final ArrayList<String> flatList) {
		
		// The two fixed diagnostics files are put first with empty prefixes, which is why
		// handleFileDuplications reads flatList at offset 2.
		final String fnCMain = "pxDiagnostics.c"; //$NON-NLS-1$
		final String fnCPrintToPort = "printToPort.c"; //$NON-NLS-1$

		fileNames.add(fnCPrintToPort);
		fileNames.add(fnCMain);
		
		flatList.add("");
		flatList.add("");
		
		// All design components are scanned from last to first, then the owning core itself.
		PxComponent[] components = ((PxDesignII) this.getDesign()).getAllComponents(PxComponentII.COMPONENT);
		ArrayList<String> replicator = new ArrayList<String>();
		int i = components.length;
		// checking the design's components for file definitions
		while(--i >= 0){
			processCoreDiagnosticsFileSets(components[i], replicator, fileNames, flatList, addressSpace);
		}
		PxPlatformCore core = (PxPlatformCore)this.getOwner();
		processCoreDiagnosticsFileSets(core, replicator, fileNames, flatList, addressSpace);
		// Numbers the prefixes of entries whose prefix_name key occurs more than once.
		handleFileDuplications(replicator, flatList);
		// Each name and prefix pair at the same index is added to the CPU, from the last index to
		// the first.
		int index = fileNames.size();
		while(--index >= 0){
			cpuChild.addFile(fileNames.get(index), flatList.get(index));
		}
	}

	/**
	 * Counts each prefix_name key; for a key seen n times, pass i finds the first entry still
	 * equal to the key, appends i and "_" to its prefix and renames the key so the next pass finds
	 * the next one. Example: "uart_x.c" at replicator indexes 0 and 3 with prefix "uart_" gives
	 * flatList[2] "uart_1_" and flatList[5] "uart_2_".
	 */
	private void handleFileDuplications(ArrayList<String> replicator, ArrayList<String> flatList) {
		HashMap<String, Integer> counter = new HashMap<String, Integer>();
		//counting the duplications
		for (String file : replicator) {
			// Replaces the count with one more than before.
			if(counter.containsKey(file)){
				Integer value = counter.get(file);
				counter.remove(file);
				counter.put(file, Integer.valueOf(value.intValue()+1));
			}
			else
				counter.put(file, Integer.valueOf(1));
		}
		// Replicating the flat-hierarchy names
		Iterator<String> iterator = counter.keySet().iterator();
		while(iterator.hasNext()){
			final String file = iterator.next();
			final Integer value = counter.get(file);
			if(value.intValue() > 1){
				for(int i = 1; i <= value.intValue(); i++ ){
					for(int j = 0; j < replicator.size(); j++){
						if(file.equals(replicator.get(j))){
							// flatList starts with the two diagnostics entries
							flatList.set(j+2, flatList.get(j+2) + "" + i + "_");
							replicator.set(j, replicator.get(j) + "_" + i);
							break;
						}
					}
				}
				
			}
		}
	}

	/**
	 * Only components that have file sets for this address space are searched, for the DIAG,
	 * swDiagsSetup and swDiagsRestore types, plus CORE_LIB for a platform core.
	 */
	private static void processCoreDiagnosticsFileSets(PxComponent c, final ArrayList<String> replicator, final ArrayList<String> fileNames, final ArrayList<String> flatList, PxComponentAddressSpace addressSpace){
		// Getting pxCoreLib files that will be processed too!
				final PxFileSet[] fileSets = PxFileSetImpl.getFileSets(c, addressSpace);
				if(fileSets!= null && fileSets.length >=1){
				    // Order is fixed: 0 base names, 1 prefixes, 2 prefix_name keys;
				    // extractFileNames indexes the array this way and adds to all three lists
				    // together to keep them parallel.
				    final ArrayList[] fileInformation = {fileNames,flatList,replicator};
					extractFileNamesFromFileSets(addressSpace, c,
							fileInformation, DIAG);
					extractFileNamesFromFileSets(addressSpace, c,
							fileInformation, "swDiagsSetup");
					extractFileNamesFromFileSets(addressSpace, c,
							fileInformation, "swDiagsRestore");
					if(((PxComponentII)c).getType() == PxComponentII.PLATFORM_CORE){
						extractFileNamesFromFileSets(addressSpace, c,
								fileInformation, CORE_LIB);
					}			
				}
		
	}
	
	/**
	 * File sets matching the given type are processed from last to first.
	 */
	private static void extractFileNamesFromFileSets(PxComponentAddressSpace addressSpace, PxComponent c,
			final ArrayList[] fileInformation, String type) {
		final PxFileSet[] fileSets = PxFileSetImpl.getFileSets(c, addressSpace);
		final PxFileSet[] fileSetArray = PxFileSetImpl.getMatchingFileSets(fileSets, type);
		int k = fileSetArray.length;
		while(--k >= 0){
			extractFileNames(addressSpace, c,  fileSetArray[k], fileInformation);
		}
	}

	/**
	 * For each file: applies the image-type filter, drops the file excluded by a disabled software
	 * function, finds the prefix, then appends to all three lists.
	 */
	private static void extractFileNames(PxComponentAddressSpace addressSpace,
			PxComponent c, final PxFileSet fsObject, final ArrayList[] fileInformation) {
		SwFunction swFunc = ((PxFileSetImpl)fsObject).getSwFunction();
		final PxFile[] files = fsObject.getFiles();
		for (final PxFile file : files) {
			final String fileName = file.getName();

			String fileOwner = null;
			if(ENABLE_SLAVE_SELECTION)
			{
				// A file with no declared image types passes; otherwise at least one declared type
				// must match the selected image's type, or equal defaultImageType while that type
				// is invalid.
				final String[] imageTypes = file.getStaticData().getImageTypes();
				if(imageTypes != null && imageTypes.length > 0)
				{
					boolean found = false;
					for(final String fileImageType : imageTypes)
					{
						final PxExecutableImageII execImage = PxExecutableImageXml.getSelectedImage(addressSpace);
						PxExecutableImageXml.getSelectedImageId(addressSpace.getName(), addressSpace.getOwner());
						// With no selected image the method ends, so the remaining files of this
						// set are not collected either.
						if(null == execImage)
							return;
						final String currentImageType = execImage.getImageType();
						if(StringUtility.isValidString(fileImageType)){
							if(fileImageType.equals(defaultImageType) && !StringUtility.isValidString(currentImageType)){
								found = true;
							}else if(fileImageType.equals(currentImageType)){
								found = true;
							}
						}
					}
					if(!found)
						continue;
				}
			}
			boolean extend = false;
			if(swFunc != null){
				// A replicating function makes every occurrence count, so repeats are later
				// numbered by handleFileDuplications.
				extend = swFunc.replicate();
				if(!swFunc.isEnabled()){
					if(StringUtility.isValidNonWhiteString(swFunc.getFileRef()) && swFunc.getFileRef().equals(((PxFileImpl)file).getFileID()))
							continue;
				}
			}
			else{
				// The owner name is read only when the file set has no software function, from the
				// name attribute of its ip:owner child.
				Element fsElement = (Element) fsObject.getDataNode();
				if(fsElement != null){
					PxProperty owner = new PxProperty(fsElement).getChildProperty("ip:owner");
					if(owner != null)						
						fileOwner = owner.getAttributeValue("ip:name");
				}
			}
			// Files with an invalid name are skipped.
			if (StringUtility.isValidString(fileName)) {
				final String fileReference = new File(fileName).getName();
				if(extend){
					// Display name "uart0" and file "drv.c" give key "uart0_drv.c", prefix
					// "uart0_" and name "drv.c"; this branch adds even when the key already
					// exists.
					String flatHierName = c.getDisplayName();
					((ArrayList<String>)fileInformation[2]).add(flatHierName+"_"+fileReference);
					fileInformation[1].add(flatHierName+"_");
					fileInformation[0].add(fileReference);
				} else if (StringUtility.isValidString(fileOwner) && !((ArrayList<String>)fileInformation[2]).contains(fileOwner + "_" + fileReference)) {
					((ArrayList<String>)fileInformation[2]).add(fileOwner + "_" + fileReference);
					fileInformation[1].add(fileOwner + "_");
					fileInformation[0].add(fileReference);
				}
				else{
					// Also reached when an owner name exists but its key was already added; the
					// component identifier name is then used as prefix, and an existing key is not
					// added twice.
					String name = c.getIdentifier().getName();
					if(!((ArrayList<String>)fileInformation[2]).contains(name + "_" + fileReference)){
						((ArrayList<String>)fileInformation[2]).add(name + "_" + fileReference);
						fileInformation[1].add(name + "_");
						fileInformation[0].add(fileReference);
					}
				}
			}
		}
	}
	
	@Override
	public String getCODE() {
		return CODE;
	}
	
	@Override
	public String getDATA() {
		return DATA;
	}
	
	/**
	 * Reuses the cached panel when one exists, else creates, labels, links and caches a
	 * ScatterLoaderPanel; panelIndex must be 0, as the array has one slot.
	 */
	@Override
	protected PxConfigurationPanel getConfigurationPanel(int panelIndex)
			throws ClassNotFoundException {
		PxConfigurationPanel p;
		if (this.getPanels() != null && this.getPanels().length != 0 && panels[panelIndex]!=null)
			p = panels[panelIndex];
		else{
			p = new ScatterLoaderPanel(getOwner());		
			p.setPanelLabel("Scatter Loader Panel"); //$NON-NLS-1$
			p.setOwnerConfigurator(this);
			panels[panelIndex] = p;
		}
		PxLog.debug(this, "Owner is "+ super.getOwner());
		return p;
	}
	
	/**
	 * Each call recomputes the properties and sets them on panel 0 before returning the fixed
	 * count; failures are only logged.
	 */
	@Override
	protected int getNumberOfPanels() {
		/*
		 * Assign Properties for all panel at all times
		 */
		try {
			if(this.getPanel(0)!= null){
				this.getPanel(0).setProperties(this.getConfigurableProperties(0));
			}
		} catch (ClassNotFoundException e) {
			PxLog.error(this, e.getMessage());
		} catch (PxConfiguratorException e) {
			PxLog.error(this,"Configuration error: "+ e.getMessage());
		}
		
		return NUMBER_OF_PANELS;
	}
	
	@Override
	protected PxConfigurationValidator getValidator(int panelIndex)
			throws ClassNotFoundException {
		// A new validator is created on every call with the owner as actor; panelIndex is not
		// used.
		ScatterLoaderConfigurationValidator slcv = new ScatterLoaderConfigurationValidator();
		slcv.setActor(this.getOwner());		
		return slcv;
	}
	
	@Override
	public boolean isNeedConfiguration(){
		/*
		 * If panels haven't been initialized !
		 */
		try{
			// Without panels, or with slot 0 empty, configuration is always reported as needed.
			if(getPanels() == null)
				// Nothing initialized, have to return true
				return true;
			final ScatterLoaderPanel panel = (ScatterLoaderPanel) this.getPanels()[0];
			if(null == panel)
				//Factoring in the case when panel was never created
				return true;
			// Reading in the content of the panel
			final XmlElementNS originalScatter = ((PxComponent)this.getOwner()).getDesign().editStructure((PxStructureConfigurable)getOwner(), "scatterList", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", false);  //$NON-NLS-1$ //$NON-NLS-2$
			XmlEditElementNS scatter = XmlFactory.newDomRootElementNS("scatterList", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip");//$NON-NLS-1$ //$NON-NLS-2$
			panel.setProperties(this.getConfigurableProperties(0));
			panel.fillPanel();
			// The freshly computed content is saved into a detached element only for comparison.
			panel.savePanel(scatter);

			// Nothing to do when the stored scatter list matches the freshly computed one
			if (equalProperties(originalScatter, scatter) && null != originalScatter)
				return false;

			// Otherwise the panel content is saved into the root design
			PxDesign parent = PxDesignUtil.getDesignObject(getOwner().getConfigurableRoot().getElement()).getParentImpl().getRootDesign();
			// The actual save goes into the root design inside an edit block.
			parent.edit(new PxEditBlock() {
				@Override
				public void edit() throws PxDesignException {
					panel.savePanel();
				} 
			});
			return true;
		} catch (Exception e){
			return false;
		}
	}

	/**
	 * @param calculated
	 * @param panel
	 * @return true if both elements contain the same properties
	 */
	public static boolean equalProperties(XmlElementNS calculated,
			XmlElementNS panel) {
		// compared in both directions
		return oneSideEqual(calculated, panel) && oneSideEqual(panel, calculated);
	}

	/**
	 * Traverses Scatter list (and sub elements) and verifies if all properties of master exist in set
	 * @param newProp
	 * @param oldProp
	 * @return true only if every attribute in newProp is in oldProp
	 */
	private static boolean oneSideEqual(XmlElementNS newProp,
			XmlElementNS oldProp) {
		// A missing element on either side means not equal, so equalProperties is false if either
		// input is null.
		if(newProp == null || oldProp == null)
			return false;
		
		// Child counts must match at every level compared.
		if (newProp.getChildElementsNS().length != oldProp
				.getChildElementsNS().length)
			return false;
		else {
			XmlElementNS currentNew = null, currentOld = null;
			XmlElementNS[] childElems = newProp.getChildElementsNS();
			for (XmlElementNS element : childElems) {
				currentNew = element;
				currentOld = null;
				String newName = currentNew.getName();
				String ns = currentNew.getNamespaceURL();
				// A child with non-blank text is paired with an old child of the same name,
				// namespace and text, the last match winning; otherwise with the first old child
				// of that name in the IP namespace.
				if(StringUtility.isValidNonWhiteString(currentNew.getValue())){
					XmlElementNS[] elementNSs = oldProp.getChildElements(newName, ns);
					for (XmlElementNS elementNS : elementNSs) {
						if(elementNS.getValue().equals(currentNew.getValue())){
							currentOld = elementNS;
						}
					}
				}
				else {
					currentOld = oldProp.getChildElement(newName, "http://www.raltetor.com/platform_ex/Namespace/IP");					
				}
				for (int i = 0; i < currentNew.getAttributeQNames().length; i++) {
					XmlQName qName = currentNew.getAttributeQNames()[i];
					String newAttributeValue = currentNew.getAttribute(qName.getLocalName(), qName.getNamespaceURL());
					newName = currentNew.getName();
					// Without a counterpart yet, an old child of the same name carrying the same
					// attribute value is looked for; none found means not equal.
					if(currentOld == null){
						XmlElementNS[] elementNSs = oldProp.getChildElements(newName, ns);
						for (XmlElementNS elementNS : elementNSs) {
							String attribute = elementNS.getAttribute(qName.getLocalName(), qName.getNamespaceURL());
							if(attribute != null && attribute.equals(newAttributeValue)){
								currentOld = elementNS;
							}
						}
						if(currentOld == null)
							return false;
						if(StringUtility.isValidNonWhiteString(newName) && (!StringUtility.isValidNonWhiteString(currentOld.getName()) || !newName.equals(currentOld.getName())))
							return false;						
					}
					// The old side's attribute name is taken at the same index i as the new one.
					if (StringUtility.isValidString(qName.getLocalName()) || StringUtility.isValidString(currentOld.getAttributeNames()[i])){
						String oldAttributeValue = currentOld.getAttribute(qName.getLocalName(), qName.getNamespaceURL());
						// On a missing or differing value, the old element's parent is searched
						// for a sibling with the same name and this attribute value.
						if (!StringUtility.isValidString(newAttributeValue) || !StringUtility.isValidString(oldAttributeValue) || !newAttributeValue.equals(oldAttributeValue))
						{							
							//iterate over all children of existing property to look for the value of this element
							XmlElementNS parent = currentOld.getParentElementNS();
							// On a mismatch, any sibling carrying the same attribute value is
							// accepted. currentOld is cleared first, so the null check after
							// the loop rejects a mismatch with no such sibling.
							currentOld = null;
							XmlElementNS[] elementNSs = parent.getChildElements(newName, ns);
							for (XmlElementNS elementNS : elementNSs) {
								String attribute = elementNS.getAttribute(qName.getLocalName(), qName.getNamespaceURL());
								if(attribute != null && attribute.equals(newAttributeValue)){
									currentOld = elementNS;
								}
							}
							if(currentOld == null)
								return false;
							if(StringUtility.isValidNonWhiteString(newName) && (!StringUtility.isValidNonWhiteString(currentOld.getName()) || !newName.equals(currentOld.getName())))
								return false;						
						}
					}
				}
				// Children are compared recursively against the paired old element; a null pair
				// makes the recursion return false.
				if(currentNew.getChildElementsNS().length > 0){
					if(!oneSideEqual(currentNew, currentOld))
						return false;
				}
			}
		}
		// Reached only when every child found a counterpart with matching attributes and children.
		return true;
	}
}
