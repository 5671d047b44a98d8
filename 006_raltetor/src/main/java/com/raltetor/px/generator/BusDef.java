package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.adhoc.AdhocPort;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxChannel;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.design.PxFile;
import com.raltetor.PlatformExpress.design.PxFileSet;
import com.raltetor.PlatformExpress.design.PxFileSetFactory;
import com.raltetor.PlatformExpress.design.PxLogicalPort;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStylesFactory;
import com.raltetor.PlatformExpressImpl.design.ChannelUtility;
import com.raltetor.PlatformExpressImpl.design.PxBusInterfaceII;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.PlatformExpressImpl.design.PxChannel2Impl;
import com.raltetor.PlatformExpressImpl.design.PxCommonDesign;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.PlatformExpressImpl.design.PxProjectImpl;
import com.raltetor.PlatformExpressImpl.design.PxViewImpl;
import com.raltetor.PlatformExpressImpl.designData.xml.PxHwParameterXml;
import com.raltetor.PlatformExpressImpl.powerdomain.PxPDI;
import com.raltetor.PlatformExpressImpl.powerdomain.PxPDIImpl;
import com.raltetor.PlatformExpressImpl.powerdomain.pditemplategenerator.PDITemplateGenerator;
import com.raltetor.PlatformExpressImpl.rtl.RTLLogicalPortImpl;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.PlatformExpressLib.generator.GenUtil;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.FileUtility;
import com.raltetor.px.common.PxClassLoader;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PinSlice;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.generator.decoder.DecodeModuleGenerator;
import com.raltetor.px.locator.Locator;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public class BusDef implements PxGenerator {
	private HDLGenerator hdlGen;

	private String d_lang;

	private static boolean d_isTopVhdl = false;

	private PxParameterList parameters;

	public static final String GENDATA_FILENAME = "fileName";
	public static String decodeModulePrefix = "PxDecoder_";

	private PxComponent top = null;

	public void generate(PxDesign design, PxDesignObject owner, PxParameterList parameters) throws PxGeneratorException {
		this.top = (PxComponent)owner; //aka "top of design"
		this.parameters = parameters;
		hdlGen = loadHdlGenerator(parameters, ((PxProjectImpl)owner.getProject()).getProjectLocator());
		hdlGen.setTopLevelComponent(top);
		generate();//Main Generator Driver
	}

	private static HDLGenerator loadHdlGenerator(PxParameterList parameters, Locator locator) throws PxGeneratorException {
		String hdlGenName = parameters.getParameter("hdlGenerator");
		Object object;
		try {
			// load HDL generator before generating decoder modules
			object = PxClassLoader.loadClass(hdlGenName, null, 
							 parameters.getParameter("pxLibraryLocationParameterName"),
							 locator);
		} catch (Exception e) {
			String message = "Error loading hdlGenerator class '" + hdlGenName + "' : \n" + 
				e.getClass().getName() + " : " + e.getMessage();
			throw PxGeneratorException.newException(message, e);
		}
		// Loading succeeds for any class, but only an HDLGenerator is accepted.
		if (!(object instanceof HDLGenerator)) {
			throw PxGeneratorException.newException("hdlGenerator specified for BusDef '" + hdlGenName + "' is not an HDLGenerator.");
		}

		HDLGenerator generator = (HDLGenerator)object;
		return generator;
	}

	private void generate() throws PxGeneratorException {
		PxLog.debug(this, "BusDef.generate()");

		setTopLevelLanguage(top);

		generateDesign(top); //with decoder & top level file generation
	}

	public static void generatePDIHdl(PxCommonDesign pxDesign) throws PxGeneratorException 
	{
		PxPDI[] designPDIs = pxDesign.getDesignPDIs(); 
		for (int i = 0; i < designPDIs.length; i++) {
			PxPDI designPDI = designPDIs[i];
			PDITemplateGenerator gen = new PDITemplateGenerator(designPDI);
			gen.generate(pxDesign);
		}

	}

	
	private void setTopLevelLanguage(PxComponent top) {
		String hdl;
		if (top instanceof PxDesign) {
			hdl = HdlStylesFactory.getCurrentHdlStyleIdentifier((PxDesign)top).getLanguage();
		} else {
			hdl = top.getCurrentView().getLanguage();
		}
		// The top level must have a non-blank HDL language; it is stored trimmed.
		Assert.pxAssert(StringUtility.isValidString(hdl));
		d_lang = hdl.trim();
		PxLog.debug(this, "Top Level HDL type=" + hdl);
		
	}

	private void generateDesign(PxComponent top) throws PxGeneratorException {

		AdhocPort[] pdiTransmissionSignals = null;
		try {
			HDLGenerator.clearCaches();			
			if (top instanceof PxCommonDesign) {
				try {
					// The signals must be added before dumpVerilog so the generated top level sees
					// them as adhoc ports.
					pdiTransmissionSignals = PxPDIImpl.addTransmissionSignals((PxCommonDesign)top);
					generatePDIHdl((PxCommonDesign)top);
				} catch (PxDesignException e) {
					throw PxGeneratorException.newException("Couldn't add transmission signals to PDI because : " + e.getMessage());
				}
			}
			
			dumpVerilog(top);
		} finally {
			HDLGenerator.clearCaches();
			// Transmission signals added for the PDIs are removed again even when generation
			// fails, so the design is left without them.
			if (pdiTransmissionSignals != null && pdiTransmissionSignals.length > 0) {
				PxPDIImpl.removeTransmissionSignalsFromAdhoc(pdiTransmissionSignals, (PxCommonDesign)top);
			}

		}
	}

	private static String getSourceDirectory(PxComponent component) {
		return getFullInstanceHierName(component, File.separator);
	}
	
	/**
	 * The separator argument is only used for the last segment; parent levels come from
	 * getSourceDirectory and always use File.separator.
	 */
	private static String getFullInstanceHierName(PxComponent component, String separator) {
		if (component.getParentInstance() == null) {
			// The root contributes nothing, so a child "a" under child "b" of the root yields
			// "b/a/" (with the platform separator); each level ends with a separator.
			return ""; 
		}
		return getSourceDirectory(component.getParentInstance()) + component.getDisplayName() + separator;
	}

	/**
	 * Should return a collection or array of channels that
	 * represent decoders. The decoder naming scheme must 
	 * be thought out for making this portion test.
	 * Specifically, how to handle shallow-cloned bus decoders?  
	 * @return the channels of the adaptive decoder components
	 */
	private PxChannel2[] getAdaptiveChannels(PxComponent[] comps) throws PxGeneratorException {
		List<PxChannel2> busList = new ArrayList<PxChannel2>();
		for (PxComponent comp : comps) {
			if (PxChannel2Impl.isAdaptiveDecoderComponent(comp)) {
				try {
					PxChannel[] channels = comp.getChannels();
					// An adaptive decoder component must carry exactly one channel; zero or more
					// than one aborts generation.
					if (channels.length > 1) {
						throw PxDesignException.newException(comp.getInstanceName() + ": Component has more than one channel.");
					} else if (channels.length < 1) {
						throw PxDesignException.newException(comp.getInstanceName() + ": Component has no channels.");
					}
					busList.add((PxChannel2) channels[0]);
				} catch (PxDesignException e) {
					throw PxGeneratorException.newException(e.getMessage());
				}
			}
		}
		return busList.toArray(new PxChannel2[busList.size()]);
	}

	private void dumpVerilog(PxComponent top) throws PxGeneratorException {
		StringBuffer buf = new StringBuffer();
		// in block-level component top level is a component
		if (top instanceof PxDesign) {
			setTopLevelLanguage(top);
		}
		hdlGen.setTopLevelComponent(top);

		PxComponent[] comps = top.getSubcomponents();
		PxChannel2[] connectors = getAdaptiveChannels(comps);

		// Connector dumps go to standard output only at debug log levels (mask 8 or lower).
		if (PxLog.getLogMask() <= 8) {
			PxLog.debug(this,"#connectors:  " + connectors.length);			
			for (int i=0; i<connectors.length; i++) {
				PxChannel2 connector = connectors[i];
				ChannelUtility.dump(connector, System.out, 0);
			}			
		}
		
		String topModuleName = ((PxComponentII)top).getModelName();
		ArrayList modArray = new ArrayList();

		for (int i=0; i<comps.length; i++) {
			// decoder components are handled separately below
			if ( !PxChannel2Impl.isAdaptiveDecoderComponent(comps[i]) ) {  
				HdlModule mod = component2HdlModule(comps[i]);
				modArray.add(mod);
			}
		}

		// Filled by each generateDecoderModule call, so it holds bypassed pins of all decoders
		// generated so far when the top level is built.
		ArrayList bypassedPins = new ArrayList();
		for (int i=0; i<connectors.length; i++) {
			PxChannel2 connector = connectors[i];			 
			// Connectors with at most one connected bus interface get no decoder module and no
			// decoder instance in the top level.
			if (!skipDecoderGeneration(connector)) {
				DecodeModuleGenerator moduleGenerator = null;	
				try {
					moduleGenerator = generateDecoderModule(connector, bypassedPins);
				} catch (HDLGenerator.NoOutputPinsForDecoderException e) {
					PxLog.info(this, "Will not generate decoder module for \"" + connector.getDisplayName() + "\" because : " + e.getMessage());
					continue;
				}  
				// Omitted pins come from the module generator so the instance port list matches
				// the ports declared in the decoder file.
				HdlModule mod = decoder2HdlModule(connector, moduleGenerator.getOmittedPins(), bypassedPins);
				modArray.add(mod);
			}
		}
		
		// Components come first in list order, then decoders, in connector order.
		HdlModule[] mods = (HdlModule[]) modArray.toArray(new HdlModule[0]);
		Collection<PxPort> exportedPorts = top.getDesign().getPorts();
		// The returned list is discarded; exportedPorts above is the value actually passed on.
		getExportedPorts(top, comps, connectors);
				
		SpecialPorts specialPorts =  new SpecialPorts();
		specialPorts.setExportedPorts(exportedPorts);
		specialPorts.setBypassedPorts(bypassedPins);

		try {
			PxLog.info(this, "Generating top level " + topModuleName);
			buf.append(hdlGen.generateDesign(
					topModuleName, 
					specialPorts,
					mods, 
					false, //is testbench?
					top.getParentInstance() != null, //is sub-design?
					parameters));

		} catch (PxGeneratorException e) {
			throw PxGeneratorException.newException(e.getMessage());
		} catch (Exception e) {
			PxLog.exception(null, e);
			throw PxGeneratorException.newException(e.getMessage());
		} finally {
			PxLog.info(this, "Finished generating " + topModuleName);
		}

		// A testbench is built only for the root design, never for a sub-design.
		if (top.getParentInstance() == null) {
			// Generate testbench for top level		
			HdlModule[] tbmod = new HdlModule[1];

			tbmod[0] = topLevel2HdlModule(topModuleName, exportedPorts);
			String tb = null;
			// The testbench wraps the top level as a single module, so it exports no ports and
			// bypasses none.
			specialPorts.setExportedPorts(new ArrayList(0));
			specialPorts.setBypassedPorts(new ArrayList());
			try {
				tb = PxSupportedHdlStylesUtils.pxHeader(d_lang, "Px generated testbench") +
						hdlGen.generateDesign(
								GenUtil.getTestBenchName(this.top.getRootDesign()), 
								specialPorts,
								tbmod,
								true,  // it is a testbench
								false, // it is not a sub-design
								parameters);
				
			} catch (Exception e) {
				throw PxGeneratorException.newException(e.getMessage());
			}
		}//top.getParentInstance() == null
	}
	
	private void writeFile(String buf, String subDir, String fileName, String library, PxComponent owner) throws PxGeneratorException {
		try {
			// Files go under the root design's HDL directory, in the component's hierarchical
			// subdirectory; missing directories are created.
			String dst = top.getRootDesign().getDesignDirectory().getHdlDirectory();
			File dir = new File(dst, subDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			
			DataOutputStream fout = FileUtility.fopen(new File(dir, fileName).getAbsolutePath());
			// writeBytes keeps only the low byte of each char, so text beyond 8-bit characters is
			// altered.
			fout.writeBytes(buf.toString());
			fout.close();
			
			// The path is recorded relative to the HDL directory and resolved there by
			// addHdlFiles.
			addHdlFiles(owner,subDir + fileName,library,null);
			
		} catch (FileNotFoundException e) {
			throw PxGeneratorException.newException(e.getMessage());
		} catch (IOException e) {
			throw PxGeneratorException.newException(e.getMessage());
		}
	}
	

	private static HdlModule component2HdlModule(PxComponent comp) throws PxGeneratorException {		
		// Transient generator data overrides the model name; blank or whitespace values count as
		// absent.
		String modelname = getTransientDataModelName(comp);
		if (null == modelname) {
			modelname = ((PxComponentII)comp).getModelName();
		}					
		try {
			HdlModule mod = new HdlModule(
					modelname, //declare-netlist must match LHS of instantiation statement!
					comp.getDisplayName(),
					comp.getInstanceName(),
					comp.getInstanceName(), 
					PxHwParameterXml.getHdlParameters(comp),
					comp.getPorts(),//requirePorts
			  comp.getPorts(),
			  ((PxComponentII)comp).getLibraries(),
			  getEntityName(comp),
			  ((PxComponentII)comp).getHdlLanguage(),
					false, //isDecoder
					comp.isHierarchical(),
					comp.getHierarchicalName());
			return mod;
		} catch (PxDesignException e) {
			throw PxGeneratorException.newException(e.getMessage());
		}
	}

	public static String getTransientDataModelName(PxComponent comp) {
		String modelname = (String)comp.getTransientData("com.raltetor.px.generatordata.modulename");
		return StringUtility.isValidNonWhiteString(modelname) ? modelname : null;
	}

	private static String getTransientDataEntityName(PxComponent comp) {
		String modelname = (String)comp.getTransientData("com.raltetor.px.generatordata.entityname");
		return StringUtility.isValidNonWhiteString(modelname) ? modelname : null;
	}

	/**
	 * Returns the HDL entity name of the component, falling back
	 * to its model name.
	 * @param comp
	 * @return
	 */
	private static String getEntityName(PxComponent comp) {

		String entityName = getTransientDataEntityName(comp);
		if (null != entityName) {
			return entityName;
		}
		
		// Hierarchical components get a configuration prefix from the root design's HDL style
		// before the model name.
		if (comp.isHierarchical()){
			// NOTE : this is a heuristic attempt to get the vhdl entity name by prepending a value determined by 
			// the design HDL language.  Would be nice if the generator determined what the hdl file naming convention
			// was and used that instead (of course, the generator and style bundle would have to be tightly coupled)
			// FIXME: fix this when generator knows how to name host files.
			String tbVhdlConfigPrefix = PxSupportedHdlStylesUtils.getDefaultConfigurationPrefix(comp.getRootDesign());
			entityName = tbVhdlConfigPrefix + ((PxComponentII)comp).getModelName();
		} else {
			entityName = ((PxViewImpl)comp.getCurrentView()).getEntityName();
		}

		// FIXME: fix lowercase, case-insensitive vhdl entity naming approach, so that
		// if an entity is missing, problem will get caught.
		if (!StringUtility.isValidNonWhiteString(entityName)) {
			entityName = ((PxComponentII)comp).getModelName();
		}
		
		return entityName;
	}


	private HdlModule topLevel2HdlModule(String topLevelModule, Collection<PxPort> exportedPorts) {
		String hdl = d_lang;
		String defaultArchitectureName = getHdlArchName(parameters);
		// Unused; the entity name appends the architecture prefix directly, e.g. "top" with
		// "platformexpress" gives "topplatformexpress".
		String tb_arch_name = '(' + defaultArchitectureName + ')';

		HdlModule mod = new HdlModule(
				topLevelModule,
			    topLevelModule + "_1",
			    topLevelModule + "_1",
			    topLevelModule + "_1",
				new PxHwParameterXml[0],
				exportedPorts,
				exportedPorts,
				new PxFile[0],
				topLevelModule +  defaultArchitectureName,
				hdl,
				false /*is decoder*/	,
				false /*has hierachy*/,
				""
			);
		return mod;
	}

	private static HdlModule decoder2HdlModule(PxChannel2 connector, List<String> omittedPins, ArrayList bypassedPins) throws PxGeneratorException 
	{
		String instName =  getDecoderInstanceName(connector);
		String instId = connector.getInstanceName();
		String ownerInstId = connector.getComponent().getInstanceName();
		String modName = getDecoderModuleName(connector);

		List<PxPort> portMap = getUniquePorts(connector, omittedPins, bypassedPins);
		
		Collection<PxPort> requiredDriverPorts = new ArrayList<PxPort>();
		
		HdlModule mod = new HdlModule(
				modName, //declare-netlist must match LHS of instantiation statement!
				instName,//display-name, instance-id
				instId, /*vlnv*/
				ownerInstId,
				new PxHwParameterXml[0], 
				requiredDriverPorts,//feed-thru is fed by external device
				portMap,
				new PxFile[0], 
				modName,
				"", //for decoders, generators are supposed to adjust vlnv with the appropriate language extension, empty ok
				true , 
				false,
				connector.getHierarchicalName()
			);

		return mod;
	}

	/**
	 * This is used as both the declared module name and 
	 * also the module file name, with different .vhd or .v extension;
	 * and is used when instantiating each decoder.
	 * @param connector
	 * @return
	 */
	public static String getDecoderModuleName(PxChannel2 connector) {
		String instanceName = connector.getDisplayName();
		String hierName = connector.getHierarchicalName();		
		return decodeModulePrefix + getHashedInstanceName(instanceName, hierName) + "_module";
	}

	/*
	 * Decoder instance name; the module name is the same with a "_module" suffix.
	 */	
	protected static String getDecoderInstanceName(PxChannel2 connector) {
		String displayName = connector.getDisplayName();
		String hierName = connector.getHierarchicalName();		
		return decodeModulePrefix + getHashedInstanceName(displayName, hierName);
	}
	
	/*
	 * Returns the decoder instance name which contains '_' followed by the HashCode
	 * @param instanceName Instance Name of the connector  
	 * @param hierName Hierarchical Name of connector
	 * @return Hashed instance name
	 */
	private static String getHashedInstanceName(String instanceName, String hierName){
		// Same display name under different hierarchies gives different names, e.g. "bus0" at two
		// depths gets two different numeric suffixes.
		StringBuffer result = new StringBuffer(instanceName);
		// Math.abs of a hash can still be negative: for Integer.MIN_VALUE it returns
		// Integer.MIN_VALUE, so the suffix may begin with '-'. Two different hierarchical names
		// can also hash to the same value.
		result.append('_').append(Math.abs(hierName.hashCode()));
		return result.toString();
	}

	/**
	 * Generate decoder module; use internally generated template or one specified by the customer
	 * @param bypassedPinsList 
	 */
	private DecodeModuleGenerator generateDecoderModule(PxChannel2 connector, ArrayList bypassedPinsList) 
	throws PxGeneratorException, HDLGenerator.NoOutputPinsForDecoderException {
		if (skipDecoderGeneration(connector)) return null;
		File decoderTemplate;
		try {
			decoderTemplate = connector.getDecoderTemplate();
		} catch (PxDesignException e) {
			throw PxGeneratorException.newException(e.getMessage());
		}

		if (decoderTemplate == null) {
			throw PxGeneratorException.newException("No decoder template file");
		}
		
		DecodeModuleGenerator decoderModule;
		List bypassedPins;		
		try {
			decoderModule = new DecodeModuleGenerator(connector, decoderTemplate);
			bypassedPins = decoderModule.generateDecodeLogic();
		}
		catch (PxGeneratorException e) {
			String msg = "Please check Logical Pin name usage." +
					"\nThe Decoder template may use a Logical Port name which is not specified in the associated Abstraction Definition. " + 
					"\nEither update the Abstraction Definition to include this signal, or change the Logical Port name " + 
					"\nin the decoder template to one that is legal for this bus type." +
					"\nDecoder template=" + decoderTemplate.getPath() + "\n\n" + 
					"Additional exception information:\n" + e.getMessage();
			PxLog.error(this, msg);
			throw PxGeneratorException.newException(msg);
		}
		
		bypassedPinsList.addAll(bypassedPins);
		generateDecoderFile(decoderModule, connector, bypassedPins, decoderTemplate);
		return decoderModule;
	}

	private void generateDecoderFile(DecodeModuleGenerator decoderModule, PxChannel2 connector, List bypassedPins, File decoderTemplate) 
	throws PxGeneratorException, HDLGenerator.NoOutputPinsForDecoderException {
		StringBuffer decoderBuffer;		
		String modName = getDecoderModuleName(connector);
		HDLGenerator gen = hdlGen;
		decoderBuffer = new StringBuffer("");
				
		try {
			// if the decoder language differs from the top level language
			// then make a local generator for the decoder's language
			if (decoderModule.getLanguage() != PxSupportedHdlStylesUtils.getHdlLanguageCode(d_lang)) {
				if(decoderModule.getLanguage() == PxSupportedHdlStylesUtils.LANGUAGE_VHDL) {
					gen = new VHDLGenerator();
				}
				else if(decoderModule.getLanguage() == PxSupportedHdlStylesUtils.LANGUAGE_VERILOG) {
					gen = new VerilogGenerator();
				}
				gen.setTopLevelComponent(top); 
			}

			PxChannel2[] connectors = { connector };
			List<PxPort> exportedPorts = getUniquePorts(connector, decoderModule.getOmittedPins(), bypassedPins);
		
			SpecialPorts specialPorts =  new SpecialPorts();
			specialPorts.setExportedPorts(exportedPorts);
			specialPorts.setBypassedPorts(bypassedPins);
			
			String decoderString = gen.generateDecoder(connector, modName, decoderTemplate.getName(), decoderModule, specialPorts, parameters);
			decoderBuffer.append(decoderString);
			
			// An empty decoder text writes no file and registers nothing.
			if (decoderBuffer.length() > 0) {
				writeFile(decoderBuffer.toString(), getSourceDirectory(connector.getComponent()), modName + gen.getFileSuffix(), 
						HdlLibrary.getHdlLibraryName(connector.getComponent()), connector.getComponent());
			}
		} catch (PxGeneratorException e) {
			PxLog.error(this, e.getMessage());
			throw PxGeneratorException.newException(e.getMessage());
		}
		
	}

	/**
	 * Skip decoder generation for connectors with at most
	 * one connected bus interface
	 * 
	 * @param connector
	 * @return
	 */
	private boolean skipDecoderGeneration(PxChannel2 connector) {
		// Zero or one connected interface means nothing to decode.
		return connector.getConnectedBusInterfaces().length <= 1;
	}

	/**
	 * A connector is connected if the corresponding 
	 * physical pins are not trivial connections between 
	 * master and slave BusInterface pins.
	 * 
	 * @param connector
	 * @return true if pins are physically connected
	 */
	static boolean isConnectedPins(PxChannel2 connector) {
		PxLogicalPort lpin[] = connector.getLogicalPins();
		for (int i=0; i<lpin.length; i++) {
			Collection<PxPort> in  = ((RTLLogicalPortImpl)lpin[i]).getInputPorts();
			Collection<PxPort> out = ((RTLLogicalPortImpl)lpin[i]).getInoutAndOutputPorts();
			// Connected means some logical pin has both an input port and an output or inout port.
			if ( (in.size() > 0) && (out.size() > 0) ) return true;
		}
		return false;
	}

	/**
	 * Returns list of physical pins that are referenced by the logical pins,
	 * excluding the omitted logical pins
	 * @param connector Decoders are generated for connectors
	 * @param omittedPins List of logical pins not referenced by decoder template 
	 * @param bypassedPins Logical pins bypassed by the decoder
	 * @return Ports the must be connected to decoder module
	 * @throws PxGeneratorException 
	 */
	private static List<PxPort> getUniquePorts(PxChannel2 connector, List<String> omittedPins, List bypassedPins) throws PxGeneratorException 
	{
		// Insertion order is kept so the port order of the decoder is stable between runs;
		// duplicates from several logical pins collapse.
		HashSet pinSet = new LinkedHashSet(); 
		PxLogicalPort[] logicalPins = connector.getLogicalPins();
		for (int i=0; i<logicalPins.length; i++) {
			// Omitted logical pins contribute no physical pins, but one mapped to more than one
			// physical pin is an error unless it was bypassed.
			if(!omittedPins.contains(logicalPins[i].getName())) {
				Collection<PxPort> pins = HDLGenerator.PxLogicalPinCache.getMappedPhysicalPins(logicalPins[i]);
				PxPort[] physicalPins = pins.toArray(new PxPort[pins.size()]);
				pinSet.addAll(Arrays.asList(physicalPins));
			} else { // if pin is omitted, check if it is not connected, and wasn't made as a bypased pin
				Collection<PxPort> pxPhysicalPins = HDLGenerator.PxLogicalPinCache.getMappedPhysicalPins(logicalPins[i]);
				if(!bypassedPins.contains(logicalPins[i]) && pxPhysicalPins != null && pxPhysicalPins.size() > 1) {
					throw  PxGeneratorException.newException("The logical signal '" +
							logicalPins[i].getName() + 
							"' is connected to the component pins " +							
							Arrays.asList(new Collection[] {pxPhysicalPins}).toString() +
							" though it is omitted from the decoder. \n" +
							"Please check the components or the selected decoder for possible errors.");
				}
			}
		}
		connector.getName();

		PxBusInterface[] ifc = connector.getConnectedBusInterfaces();
		for (int i=0; i<ifc.length; i++) {
			PxBusInterface busInterface = ifc[i];
			PxPort[] physicalPins;
			try {
				// Remapped pins of every connected bus interface are added after the logical-pin
				// ports.
				physicalPins = ((PxBusInterfaceII)busInterface).getRemapPins();
			} catch (PropertyStructureException e) {
				throw PxGeneratorException.newException(e.getMessage());
			}
			pinSet.addAll(Arrays.asList(physicalPins));
		}
		
		
        // replace pin slices with their parent ports
        ArrayList pinSliceList= new ArrayList(); 
        
        for (Iterator iterator = pinSet.iterator(); iterator.hasNext();) {
		PxPort pxPhysicalPort = (PxPort) iterator.next();
		if(pxPhysicalPort instanceof PinSlice)
		{
			pinSliceList.add(pxPhysicalPort);
		}
	}

        
        // Slices are collected first and replaced afterwards because modifying the set while
        // iterating it would fail; several slices of one port collapse to that single parent.
        for(Iterator pinSliceIterator = pinSliceList.iterator();pinSliceIterator.hasNext();)	
        {
        PinSlice pinSlice =(PinSlice) pinSliceIterator.next();
		pinSet.remove(pinSlice);
		pinSet.add(pinSlice.getParent());
        }
        
        ArrayList result=new ArrayList();
        result.addAll(pinSet);
		
        return result;
	}
	
	/**
	 * Find the right set of top level ports that need to
	 * be generated.
	 * 
	 * @return top level ports
	 */
	private List<PxPort> getExportedPorts(PxComponent topLevel, PxComponent[] comp, PxChannel2[] connectors) {
		if (topLevel.getParentInstance() == null) {
			Collection<PxPort> topPorts = topLevel.getPorts();
			List<PxPort> result = new ArrayList<PxPort>(topPorts.size());
			for (PxPort port : topPorts) {
				PxPort inner = port;
				if (inner != null) {
					result.add(inner);
				} else {
					result.add(port);
				}
			}			
			return result;
		}
		// component case
		return new ArrayList<PxPort>(topLevel.getPorts());
	}

	static boolean isTopVhdl() {
		return d_isTopVhdl;
	}

	static boolean hasZeroinNcsim(PxDesign design) {
		PxDataNode bucket = design.getGeneratorData("com.raltetor.px.genDataKeyZeroInElabFlags");
		PxElement root = PxDataWrapperFactoryImpl.getElement(bucket);
		String ret = root.getValue();
		// True whenever the generator data element has any value, even an empty one.
		return ret != null;
	}

	static String getHdlArchName(PxParameterList parameters) {
		String hdlArchName = parameters.getParameter("vhdl.arch.prefix");
		// Falls back to "platformexpress" when the parameter is missing or blank.
		if (!StringUtility.isValidNonWhiteString(hdlArchName)) {
		    hdlArchName = "platformexpress";
		}
		return hdlArchName;
	}

	
	public static void addHdlFiles(PxComponent owner, String fileName, String logicalName, String fileType)
	{
		PxDesign rootDesign = owner.getRootDesign();
		List<PxFileSet> fileSets = GenUtil.getTransientGeneratedHwFilesetList(rootDesign);
		File hdlDirectory = new File(rootDesign.getDesignDirectory().getHdlDirectory());
		fileName = fileName.trim();
		
		String name = new File(fileName).getName();
		PxFileSet curr = PxFileSetFactory.newFileSet(owner); // TODO consider delegating fileset creation to LHS and passing in fileset
		fileSets.add(curr);

		// generated top, decoder and testbench files get their own file groups
		if (name.startsWith(((PxDesignImpl)rootDesign).getModelName())) {
			curr.addGroup("com.raltetor.px.GROUP_TOP");
		}
		else if (name.startsWith(decodeModulePrefix)) {
			curr.addGroup("com.raltetor.px.GROUP_DECODER");
		}
		else if (name.startsWith(GenUtil.getTestBenchName(rootDesign))) {
			curr.addGroup("com.raltetor.px.GROUP_TESTBENCH");
		}

		String path = null;
		try {
			File f =new  File(fileName);
			// Relative names are resolved against the HDL directory; on an IOException the path
			// stays null and is still added.
			if (f.isAbsolute()) {
				path = f.getCanonicalPath();
			} else {
				path = new File(hdlDirectory, fileName).getCanonicalPath();
			}
		} catch (IOException e) {
			PxLog.exception(null, e);
		}
		// Without an explicit type, only ".vhd" and ".v" extensions are recognised; anything else
		// trips an assertion.
		if (!StringUtility.isValidNonWhiteString(fileType)) {
			// derive the file type from the extension
			if (name.endsWith(".vhd")) fileType = "vhdlSource";
			else if (name.endsWith(".v")) fileType = "verilogSource";
			else { 
				Assert.pxAssert(false, "Unknown file type in HDL generator data=" + path);
			}
			
		}		
		PxFile f = PxFileSetFactory.addFile(curr, path, fileType);
		// Library names are stored lower case.
		f.setLogicalName(logicalName.toLowerCase());
	}

	
	public static class SpecialPorts {
		private Collection<PxPort> exportedPorts;
		private PxLogicalPort[] bypassedPorts;
		public PxLogicalPort[] getBypassedPorts() {
			return bypassedPorts;
		}
		public void setBypassedPorts(List bypassedPorts) {
			// The list is copied to an array, so later changes to the list don't affect this
			// object.
			this.bypassedPorts = (PxLogicalPort[])bypassedPorts.toArray(new PxLogicalPort[bypassedPorts.size()]);
		}
		public Collection<PxPort> getExportedPorts() {
			return exportedPorts;
		}
		public void setExportedPorts(Collection<PxPort> exportedPorts) {
			this.exportedPorts = exportedPorts;
		}
	}
	
}//end-of BusDef.java
