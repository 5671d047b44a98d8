/*
 * Turns a component and its subcomponents into HDL source files. The public generate entry records
 * the top component and parameters, then loads an HDL generator class named by a parameter. After
 * that it fixes the top-level language and runs generateDesign. generateDesign temporarily adds
 * power-domain transmission signals, emits PDI HDL, then calls dumpVerilog. dumpVerilog wraps each
 * ordinary subcomponent as an HdlModule, writes a decoder file and module for each adaptive
 * decoder channel, and has the HDL generator emit the top level and, for a root component, a
 * testbench. The fields top, parameters, hdlGen and d_lang are set in generate before any private
 * step reads them.
 */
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
import com.raltetor.PlatformExpressImpl.design.AdhocContainerImpl;
import com.raltetor.PlatformExpressImpl.design.ChannelUtility;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.PlatformExpressImpl.design.PxChannel2Impl;
import com.raltetor.PlatformExpressImpl.design.PxCommonDesign;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.PlatformExpressImpl.design.PxHierComponentImpl;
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
import com.raltetor.px.generator.decoder.DecodeModuleGenerator;
import com.raltetor.px.hdl.RequiredDrivers;
import com.raltetor.px.locator.Locator;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class BusDefTemp implements PxGenerator
{        
    /**
     * HDL generator loaded from the "hdlGenerator" parameter; it emits the top level and
     * testbench, and any decoder whose language matches d_lang.
     */
    private HDLGeneratorTemp hdlGen;
    /**
     * Trimmed top-level language string, compared against each decoder's language code and copied
     * into the testbench module.
     */
    private String d_lang;
    private static boolean d_isTopVhdl = false;
    /**
     * Parameter list kept from generate, so that every private step hands the same list to the HDL
     * generators.
     */
    private PxParameterList parameters;
 
    public final static String GENDATA_FILENAME = "fileName";    
    /**
     * Shared by decoder instance and module names and by addHdlFiles, which files any name
     * starting with it in the decoder group; it is public and non-final, so changing it moves both
     * sides together.
     */
    public static String decodeModulePrefix = "PxDecoder_";
    /**
     * Component being generated; writeFile reads its root design for the HDL directory, and
     * decoder generators get it as their top-level component.
     */
    private PxComponent top = null; 

    /**
     * Entry point: owner must be a PxComponent whose project is a PxProjectImpl, or the casts
     * below throw ClassCastException.
     */
    @Override
    public void generate(PxDesign design, PxDesignObject owner, PxParameterList parameters) throws PxGeneratorException
    {                               
    	top = (PxComponent)owner;
        this.parameters = parameters;
        // The generator must exist before generate() runs, because dumpVerilog and
        // generateDecoderFile call it unconditionally.
        hdlGen = loadHdlGenerator(parameters, ((PxProjectImpl)owner.getProject()).getProjectLocator());
        hdlGen.setTopLevelComponent(top);
        generate();
    }

    /**
     * Loads the class named by "hdlGenerator" through PxClassLoader, using the library-location
     * parameter and the project locator; any loading exception is rethrown with the class name,
     * exception type and message, keeping the cause.
     */
    private static HDLGeneratorTemp loadHdlGenerator(PxParameterList parameters,
            Locator locator) throws PxGeneratorException
    {
        String hdlGenName = parameters.getParameter("hdlGenerator");
        Object o = null;
        try
        {
            o = PxClassLoader.loadClass(hdlGenName, null,
                    parameters.getParameter( "pxLibraryLocationParameterName"), locator);
        }
        catch( Exception e )
        {
            String message = "Error loading hdlGenerator class '"
                    + hdlGenName + "' : \n" + e.getClass().getName() + " : "
                    + e.getMessage();
            throw PxGeneratorException.newException( message, e );
        }   
        // instanceof is false for null too, so a loader result of null also ends in the "not an
        // HDLGenerator" error.
        if (!(o instanceof HDLGeneratorTemp )) {
            throw PxGeneratorException.newException("hdlGenerator specified for BusDef '" + hdlGenName + "' is not an HDLGenerator.");
        }
        HDLGeneratorTemp g = (HDLGeneratorTemp) o;
        return g;
    }

    private void generate() throws PxGeneratorException
    {   
        PxLog.debug(this, "BusDef.generate()");
        // The language must be set before generateDesign, because topLevel2HdlModule copies d_lang
        // into the testbench module.
        setTopLevelLanguage(top); 
        generateDesign(top); 
    }

    /**
     * Runs one PDITemplateGenerator per PDI, in the array's order; a design with no PDIs generates
     * nothing here.
     */
    public static void generatePDIHdl( PxCommonDesign pxDesign)throws PxGeneratorException
    {
        PxPDI[] designPDIs = pxDesign.getDesignPDIs();

        for(int i=0; i < designPDIs.length; i++) 
        {
            PxPDI designPDI = designPDIs[i];
            PDITemplateGenerator gen = new PDITemplateGenerator( designPDI);
            gen.generate( pxDesign);

        }// designPDIs
    }
    /**
     * Set the top level language (VHDL/Verilog) from the top component.
     * A PxDesign uses its current HDL style, a PxHierComponentImpl its own
     * language; anything else defaults to VHDL.
     */
    private void setTopLevelLanguage(PxComponent top)
    {

        String hdl;
        if (top instanceof PxDesign)
        {
            hdl = HdlStylesFactory.getCurrentHdlStyleIdentifier((PxDesign)top).getLanguage();
        }
        else if (top instanceof PxHierComponentImpl)
        {
            hdl = ((PxHierComponentImpl)top).getLanguage();
        }
        else
        {
            hdl = "vhdl";
        }
        // The language must be a valid string, and it is trimmed before storing, so " verilog "
        // becomes "verilog".
        Assert.pxAssert(StringUtility.isValidString(hdl));
        d_lang = hdl.trim();
        PxLog.debug(this, "Top Level HDL type=" + hdl);
        
    }

    /**
     * Caches are cleared on entry and again in finally, so nothing computed for an earlier
     * component leaks into this run or the next.
     */
    private void generateDesign(PxComponent top) throws PxGeneratorException
    {
        AdhocPort[] pdiTransmissionSignals = null;
        try
        {
            HDLGenerator.clearCaches();
           
            if (top instanceof PxCommonDesign) {
	            try {
	                // Transmission signals are added before both PDI HDL and dumpVerilog, so both
	                // run against the design with those signals present.
	                pdiTransmissionSignals = PxPDIImpl.addTransmissionSignals((PxCommonDesign) top);
	
	                generatePDIHdl((PxCommonDesign)top);
	                        
	            } catch (PxDesignException e) {
	                // Only the message of the design exception is carried into the generator
	                // exception.
	                throw PxGeneratorException.newException("Couldn't add transmission signals to PDI because : " + e.getMessage());
	            }
	        } 

            dumpVerilog(top);
            
        }
        finally
        {
            HDLGenerator.clearCaches();
            
            // The array stays null when top is not a PxCommonDesign or when adding failed; removal
            // runs in finally, so the signals are taken out even if dumpVerilog throws.
            if (pdiTransmissionSignals != null && pdiTransmissionSignals.length > 0) {
                PxPDIImpl.removeTransmissionSignalsFromAdhoc(pdiTransmissionSignals, 
                                                             (PxCommonDesign)top);            
            }
            
        }
    }
        
    /**
     * Builds the relative source directory from the instance hierarchy; a component without a
     * parent maps to "". For u_b inside u_a inside the root, the trace gives "" + "u_a" + sep +
     * "u_b" + sep, so "u_a/u_b/" on a system whose separator is "/".
     */
    private static String getSourceDirectory( PxComponent component ) {
        return getFullInstanceHierName(component, File.separator );
    }

    /**
     * Ancestor levels recurse through getSourceDirectory, so they are always joined with
     * File.separator; the separator argument only ends this component's own name.
     */
    private static String getFullInstanceHierName(PxComponent component, String separator) {
        if (component.getParentInstance() == null) {
            return "";
        }
        return getSourceDirectory( component.getParentInstance() ) + component.getDisplayName() + separator;
    }

    /**
     * Keeps only adaptive decoder components, in subcomponent order, and returns each one's single
     * channel; zero or several channels stop generation with an error naming the component.
     */
    private PxChannel2[] getAdaptiveChannels(PxComponent[] comps)
            throws PxGeneratorException {
        List<PxChannel2> busList = new ArrayList<PxChannel2>();
        for (PxComponent comp : comps) {
            if (PxChannel2Impl.isAdaptiveDecoderComponent(comp)) {
                try {
                    PxChannel[] channels = comp.getChannels();
                    if (channels.length > 1) {
                        throw PxDesignException.newException(comp.getDisplayName() + 
                                                             ": Component has more than one channel.");                        
                    } else if (channels.length < 1) {
                        throw PxDesignException.newException(comp.getDisplayName() + 
                                                             ": Component has no channels.");
                    }
                    
                    // An adaptive decoder component has only one channel.
                    busList.add((PxChannel2)channels[0]);
                } catch (PxDesignException e) {
                    // Only the message is carried over into the generator exception.
                    throw PxGeneratorException.newException(e.getMessage());
                }
            }
        }
        return busList.toArray(new PxChannel2[busList.size()]);
    }

    private void dumpVerilog(PxComponent top) throws PxGeneratorException
    {
        // Re-derives d_lang when top is a PxDesign, since its current HDL style decides the
        // language.
        if (top instanceof PxDesign) {
            setTopLevelLanguage(top);        
        } 
       hdlGen.setTopLevelComponent(top);
        PxComponent[] comps = top.getSubcomponents();
        PxChannel2[] connectors= getAdaptiveChannels(comps);

        // At log mask 8 or below, each adaptive channel is dumped to standard output for
        // debugging.
        if( PxLog.getLogMask() <= 8 )
        {
            PxLog.debug( this, "#connectors:  " + connectors.length);
            for (int i= 0; i < connectors.length; i++)
            {
                PxChannel2 connector = connectors[i];           
    
                ChannelUtility.dump( connector, System.out, 0);
            }
        }

        // The top module is named after the top component's model name; top must be a
        // PxComponentII.
        String topModuleName = ((PxComponentII)top).getModelName();
        // Ordinary subcomponents go in first, in subcomponent order; decoder modules are appended
        // after them in channel order.
        ArrayList modArray = new ArrayList();
        for (int i= 0; i < comps.length; i++)
        {
            // adaptive decoder components are generated from their channels below
            if (!PxChannel2Impl.isAdaptiveDecoderComponent(comps[i]))
            {
                HdlModule mod = component2HdlModule(comps[i]);
                modArray.add(mod);
            }
        }

        // Collects bypassed pins reported by decoder generation; they become the bypassed ports
        // for the top-level generation.
        ArrayList bypassedPins = new ArrayList();

        for (int i= 0; i < connectors.length; i++)
        {
            PxChannel2 connector = connectors[i];
                
            // A decoder is generated only for channels joining at least two bus interfaces; a
            // channel with one connected interface gets neither a file nor a module.
            if (!skipDecoderGeneration(connector))
            {
                DecodeModuleGenerator moduleGenerator = null;
                try {
                moduleGenerator =
                    generateDecoderModule(connector, bypassedPins);
                } catch (HDLGenerator.NoOutputPinsForDecoderException e) {
                	// A channel without output pins is logged and skipped, so no decoder instance
                	// for it appears in the top level.
                	PxLog.info(this, "Will not generate decoder module for \"" + 
                			           connector.getDisplayName() + "\" because : " + e.getMessage());
                	continue;
                }

                // set up ByPassed and Omitted signal lists. 
                PxComponent channel = connector.getComponent();
                // Lists stored as transient data on the channel's component take precedence;
                // RequiredDrivers computes them only when absent.
                List<String> byPassedList = (List<String>)channel.getTransientData("BypassedSignalsList");
                if (byPassedList == null) {
                	byPassedList = RequiredDrivers.getByPassedList(connector);
                }
                List<String> omittedList  = (List<String>)channel.getTransientData("OmittedSignalsList");
                if (omittedList == null) {
                	omittedList = RequiredDrivers.getOmittedList(connector);
                }
                HdlModule mod = decoder2HdlModule(connector, omittedList, byPassedList);

                modArray.add(mod);
            }            
        }
        HdlModule[] mods =
                           ((ArrayList<HdlModule>)modArray).toArray(new HdlModule[0]);
        // The top component's ports are the exported ports of the top-level module.
        Collection<PxPort> exportedPorts = top.getPorts();

        SpecialPorts specialPorts = new SpecialPorts();
        specialPorts.setExportedPorts(exportedPorts);
        specialPorts.setBypassedPorts(bypassedPins);
        try {
            PxLog.info(this, "Generating top level " + topModuleName);
            // The connection list is built before generateDesign; the flag is false for the top
            // level and true for the testbench.
            hdlGen.getConnectionList(top, false);
            // The last two flags mark this as not a testbench and say whether top is nested below
            // another instance.
            hdlGen.generateDesign(
                topModuleName, specialPorts, mods, false, top.getParentInstance()
                != null, parameters);
        }
        catch (PxGeneratorException e) {
            // Only the message of the generator exception is carried over.
            throw PxGeneratorException.newException(e.getMessage());
        }
        finally {
            PxLog.info(this, "Finished generating " + topModuleName);
        }
        // Generate a testbench for the top level, if this is the top level.
        if (top.getParentInstance() == null) {
            HdlModule[] tbmod = new HdlModule[1];
            // The testbench holds a single module: the top level itself, instantiated with all
            // exported ports.
            tbmod[0] = topLevel2HdlModule(topModuleName, exportedPorts);
            specialPorts.setExportedPorts(exportedPorts);
            // The testbench has no bypassed ports, so an empty list replaces the top level's
            // bypassed pins.
            specialPorts.setBypassedPorts(new ArrayList<PxPort>());
            try {
                hdlGen.getConnectionList(this.top.getRootDesign(), true);
                hdlGen.generateDesign(GenUtil.getTestBenchName(this.top.getRootDesign()), specialPorts, tbmod, true, false, parameters);
            } catch (Exception e) {
                throw PxGeneratorException.newException(e.getMessage());
            }
        }

    }
    /**
     * Writes buf under the root design's HDL directory plus subDir, creating missing directories,
     * then registers the file as subDir + fileName. subDir comes from getSourceDirectory and so is
     * "" or ends with a separator; for "u_a/" the file is registered as "u_a/PxDecoder_..." and
     * resolved against the HDL directory in addHdlFiles.
     */
    private void writeFile(String buf, String subDir, String fileName, String library, PxComponent owner) throws PxGeneratorException
    {
        try {
        	// Put the file below the root design's HDL directory
        	String dst = top.getRootDesign().getDesignDirectory().getHdlDirectory();
            File dir = new File(dst, subDir);
            
            if (!dir.exists()) {
                dir.mkdirs();
            }
      		DataOutputStream fout = FileUtility.fopen(new File(dir, fileName).getAbsolutePath());
      		// writeBytes keeps only the low eight bits of each character.
      		fout.writeBytes(buf.toString());
            fout.close();

            addHdlFiles(owner, subDir + fileName, library, null);
        } catch (FileNotFoundException e) {
            throw PxGeneratorException.newException(e.getMessage());
        } catch (IOException e) {
            throw PxGeneratorException.newException(e.getMessage());
		}
    }
    
    /**
     * Uses the transient module name if set, else the model name, and the display name for
     * instance name, instance id and owner id. All ports and the omit-filtered ports are passed
     * separately; the false flag marks a non-decoder module.
     */
    private static HdlModule component2HdlModule(PxComponent comp) throws PxGeneratorException
    {
        String modelname = getTransientDataModelName(comp);
        if (null == modelname)
        {
            modelname = ((PxComponentII)comp).getModelName();
        }
        try{
        HdlModule mod =
            new HdlModule(
                modelname,
                comp.getDisplayName(),
                comp.getDisplayName(),
                comp.getDisplayName(),
                PxHwParameterXml.getHdlParameters(comp),
                comp.getPorts(),
                getUniquePorts(comp),
                ((PxComponentII)comp).getLibraries(),
                getEntityName(comp),
                ((PxComponentII)comp).getHdlLanguage(),
                false,
                comp.isHierarchical(),
                comp.getHierarchicalName());
        return mod;
        }
        catch(PxDesignException e)
        {
            // Only the message of the design exception is carried over.
            throw PxGeneratorException.newException(e.getMessage());
        }
    }

    /**
     * Reads the transient entity name; blank or whitespace-only values count as unset and yield
     * null.
     */
    private static String getTransientDataEntityName(PxComponent comp)
    {
        String modelname =
            (String)comp.getTransientData("com.raltetor.px.generatordata.entityname");
        return
           (StringUtility.isValidNonWhiteString(modelname))
          ? modelname
          : null;
    }


    /**
     * Reads the transient module name; blank or whitespace-only values yield null, so callers fall
     * back to the model name.
     */
    public static String getTransientDataModelName(PxComponent comp)
    {
        String modelname =
            (String)comp.getTransientData("com.raltetor.px.generatordata.modulename");
        return
           (StringUtility.isValidNonWhiteString(modelname))
          ? modelname
          : null;
    }
    
    /**
     * Entity name by priority: transient data first; then, for hierarchical components, the
     * default configuration prefix plus the model name. Otherwise an ad hoc component's entity
     * name or the current view's entity name is used, and a blank result falls back to the model
     * name. For a hierarchical "cpu_sub" with prefix P, the result is P + "cpu_sub".
     */
    private static String getEntityName(PxComponent comp)   {

        String entityName = getTransientDataEntityName(comp);

        if (null != entityName) {
            return entityName;
        }
        if (comp.isHierarchical()) {
            String tbVhdlConfigPrefix = PxSupportedHdlStylesUtils.getDefaultConfigurationPrefix(comp.getRootDesign());
            entityName = tbVhdlConfigPrefix + ((PxComponentII)comp).getModelName();
        }
        
        else if (AdhocContainerImpl.isAdhocComponent(comp))
        {
            entityName = AdhocContainerImpl.getAdhocComponent(comp).getEntityName();
        }
        
        else {
            // Non-hierarchical, non-ad hoc components must have a PxViewImpl as current view for
            // this cast.
            entityName = ((PxViewImpl)comp.getCurrentView()).getEntityName();
        }

        if (!StringUtility.isValidNonWhiteString(entityName)) {
            entityName = ((PxComponentII)comp).getModelName();
        }
        return entityName;
    }

    /**
     * Describes the top level as the single module of the testbench: "soc" becomes instance
     * "soc_1", and the entity name is "soc" followed by the architecture name from getHdlArchName.
     */
    private HdlModule topLevel2HdlModule(String topLevelModule, Collection<PxPort> exportedPorts)
    {
        String hdl = d_lang;
        String defaultArchitectureName = getHdlArchName(parameters);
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
                topLevelModule + defaultArchitectureName,
                hdl,
                false,
                false,
                "");
                
         return mod;
    }

    /**
     * Builds the HdlModule for a decoder instance. The port list is empty, the port map is the
     * channel component's omit-filtered ports, the language is "", and the true flag marks it as a
     * decoder. The instance id is the channel's display name and the owner id the component's.
     */
    private static HdlModule decoder2HdlModule(
            PxChannel2 connector, List<String> omittedPins, List<String> bypassedPins) throws PxGeneratorException
    {
        String instName = getDecoderInstanceName ( connector);
        String instId = connector.getDisplayName();
		String ownerInstId = connector.getComponent().getDisplayName();
        
        String modName = getDecoderModuleName(connector);
        
        Collection<PxPort> portMap = getUniquePorts(connector.getComponent());
    
        Collection<PxPort> requiredDriverPorts = new ArrayList<PxPort>();

        HdlModule mod = new HdlModule(modName,
                                      instName,
                                      instId,
                                      ownerInstId,
                                      new PxHwParameterXml[0], // No Parameters
                                      requiredDriverPorts,
                                      portMap,
                                      new PxFile[0], // Libraries
                                      modName,
                                      "",
                                      true,
                                      false,
                                      connector.getHierarchicalName());

        return mod;
    }

    /**
     * Module name is the prefix, the hashed instance name and "_module"; a channel displayed as
     * "bus0" becomes "PxDecoder_bus0_<n>_module", where n is the absolute hash of its hierarchical
     * name.
     */
    public static  String getDecoderModuleName(PxChannel2 connector)
    {
        String instanceName = connector.getDisplayName();
        String hierName= connector.getHierarchicalName();
        return decodeModulePrefix + getHashedInstanceName(instanceName, hierName) + "_module";

    }

    /**
     * Same as the module name without the "_module" suffix, so instance and module names always
     * stay paired.
     */
    private static String getDecoderInstanceName ( PxChannel2 connector) {
        String displayName = connector.getDisplayName();
        String hierName = connector.getHierarchicalName();
        return decodeModulePrefix + getHashedInstanceName(displayName, hierName);
    }
    
    /**
     * Adding the hierarchical name's hash separates channels that share a display name at
     * different levels. Math.abs leaves Integer.MIN_VALUE negative, so such a hash puts a minus
     * sign into the name.
     */
    private static String getHashedInstanceName(String instanceName, String hierName) {
        StringBuffer result = new StringBuffer( instanceName );
        result.append('_').append( Math.abs(hierName.hashCode()) );
        return result.toString();
    }
    
    /*
     This function takes the decoder template file, creates a decoder module
     generator for it and writes a .vhd or a .v file in the HDL directory of the design. 
        
     */
    private DecodeModuleGenerator generateDecoderModule(
            PxChannel2 connector, ArrayList bypassedPinsList) throws PxGeneratorException, HDLGenerator.NoOutputPinsForDecoderException
    {        
            // Callers in this class filter such channels first; this guard returns null for direct
            // calls.
            if (skipDecoderGeneration(connector))
            {
                return null;
            }

            File decoderTemplate;
    
            try
            {
                // A design exception or a missing template both stop generation, with the channel
                // component's name in the message.
                decoderTemplate = connector.getDecoderTemplate();
            }
            catch (PxDesignException e)
            {
				String s = "Error generating decoder module for '" + connector.getComponent().getDisplayName() + "' : ";
                throw PxGeneratorException.newException(
							s + e.getMessage());
            }
            if (decoderTemplate == null)
            {
                String s = "Error generating decoder module for '" + connector.getComponent().getDisplayName() + "' : ";
                throw PxGeneratorException.newException(
                            s + "No decoder template file");
            }
                
            DecodeModuleGenerator decoderModule;
            ArrayList bypassedPins;
            try
            {
                // Building the module generator checks the template's logical pin names; a failure
                // is logged with guidance and the template path, then rethrown.
                decoderModule = new DecodeModuleGenerator(connector, decoderTemplate );
                bypassedPins  = new ArrayList();
                
            }
            catch (PxGeneratorException e)
            {
                String msg = "Please check Logical Pin name usage.\n" +
                    "The Decoder template may use a Logical Port name which is not specified in the associated Abstraction Definition. \n" +
                    "Either update the Abstraction Definition to include this signal, or change the Logical Port name \n" +
                    "in the decoder template to one that is legal for this bus type.\n" +
                    "Decoder template="+ decoderTemplate.getPath() + "\n\n" +
                    "Additional exception information:\n" +
                    e.getMessage();

                PxLog.error(this, msg );
    
                throw PxGeneratorException.newException( msg );
            }
            
            bypassedPinsList.addAll(bypassedPins);

            generateDecoderFile( decoderModule, connector, bypassedPins, decoderTemplate );
                               
        return decoderModule;
    }
    /**
     * Emits the decoder HDL with a generator matching the decoder's language. When that differs
     * from the top level, a fresh VHDL or Verilog generator is made for this file alone, given the
     * same top component, so hdlGen's state is left untouched.
     */
    private void generateDecoderFile(
            DecodeModuleGenerator decoderModule, 
            PxChannel2 connector, 
            ArrayList bypassedPins,
            File decoderTemplate) throws PxGeneratorException, HDLGenerator.NoOutputPinsForDecoderException
    {       
        String modName = getDecoderModuleName(connector);
        
        HDLGeneratorTemp gen = hdlGen;
        StringBuffer buf2= new StringBuffer("");
         
        try
        {   
            // When the decoder's language is neither VHDL nor Verilog, gen stays hdlGen but still
            // gets setTopLevelComponent.
            if (decoderModule.getLanguage() != PxSupportedHdlStylesUtils.getHdlLanguageCode(d_lang))
            {
                if (decoderModule.getLanguage()== PxSupportedHdlStylesUtils.LANGUAGE_VHDL)
                {
                    gen = new VhdlGeneratorTemp();
                }
                else if (decoderModule.getLanguage()== PxSupportedHdlStylesUtils.LANGUAGE_VERILOG)
                {
                    gen = new VerilogGeneratorTemp();
                }
                gen.setTopLevelComponent(top);
            }
            
        			// set up ByPassed and Omitted signal lists. 
    				PxComponent channel = connector.getComponent();
    		        List<String> byPassedList = (List<String>)channel.getTransientData("BypassedSignalsList");
    		        if (byPassedList == null) {
    		        	byPassedList = RequiredDrivers.getByPassedList(connector);
    		        }
    		        List<String> omittedList  = (List<String>)channel.getTransientData("OmittedSignalsList");
    		        if (omittedList == null) {
    		        	omittedList = RequiredDrivers.getOmittedList(connector);
    		        }
    		        
    		        // Exported ports are the channel component's ports minus those mapped to
    		        // omitted signals; bypassed ports come from the caller.
    		        Collection<PxPort> exportedPorts = getUniquePorts(connector.getComponent());
    		        SpecialPorts specialPorts = new SpecialPorts();
    		        specialPorts.setExportedPorts(exportedPorts);
    		        specialPorts.setBypassedPorts(bypassedPins);

            String decoderString = gen.generateDecoder(
                connector, 
                modName,
                decoderTemplate.getName(), 
                decoderModule, 
                specialPorts, 
                parameters);


            buf2.append(decoderString);

            // Only non-empty output is written: into the channel component's hierarchy directory,
            // named module name plus the generator's file suffix, in that component's HDL library.
            if ( buf2.length() > 0 ) {
                writeFile(buf2.toString(),
                    getSourceDirectory(connector.getComponent()),
                    modName + gen.getFileSuffix(),
                    HdlLibrary.getHdlLibraryName(connector.getComponent()),
                    connector.getComponent());
            }
        }
        catch (PxGeneratorException e)
        {
            // The error is logged here before being rethrown with its message.
            PxLog.error(this, e.getMessage());
            throw PxGeneratorException.newException(e.getMessage());
        }
    }
    
    private boolean skipDecoderGeneration(PxChannel2 connector) {
        // Zero or one connected bus interface means there is nothing to decode between.
        return connector.getConnectedBusInterfaces().length <= 1;
    }

    /**
     * Returns true at the first logical pin with both input ports and output or inout ports, and
     * false if none has both; every pin must be an RTLLogicalPortImpl for the casts.
     */
    static boolean isConnectedPins(PxChannel2 connector)
    {
        PxLogicalPort lpin[] =connector.getLogicalPins(); 
        
        for (int i=0; i < lpin.length; i++)
        {
            Collection<PxPort> in = ((RTLLogicalPortImpl)lpin[i]).getInputPorts();
            Collection<PxPort> out = ((RTLLogicalPortImpl)lpin[i]).getInoutAndOutputPorts();

            if (in.size() > 0 && out.size() > 0) 
            {
                return true;
            }
        }
        return false;    
    }
 

    // Returns the component's ports without those mapped to omitted logical signals.
    private static Collection<PxPort> getUniquePorts(PxComponent connector) throws PxGeneratorException
    {
    Collection<PxPort> componentPorts = connector.getPorts();
    // Works on a copy, so removing omitted ports leaves the component's own port collection
    // unchanged.
    Collection<PxPort> ports = new ArrayList<PxPort>(componentPorts);
    // remove ports of omitted signals
        List<String> omittedList  = (List<String>)connector.getTransientData("OmittedSignalsList");
        // Only the omitted list stored as transient data is applied; without one, every port is
        // returned.
        if(omittedList!=null)
        {
            List<PxPort> omList = new ArrayList<PxPort>();
            Iterator portIt = ports.iterator();
            while(portIt.hasNext())
            {
                PxPort port = (PxPort)portIt.next();
                Collection<PxBusInterface> ifcs = port.getMappedBusInterfaces();
                String portname = port.getName();
                Iterator littr = omittedList.iterator();
                while(littr.hasNext())
                {
                    String lportname = (String)littr.next(); // logical port name
                    Iterator ifcitr = ifcs.iterator();
                    while(ifcitr.hasNext())
                    {
                        PxBusInterface ifc = (PxBusInterface)ifcitr.next();
                        Collection<PxPort> mappedports = ifc.getMappedSignals(lportname);
                        Iterator mpitr = mappedports.iterator();
                        while(mpitr.hasNext())
                        {
                            PxPort mappedport = (PxPort)mpitr.next();
                            String mappedportname = mappedport.getName();
                            // Ports are matched by name: with omitted signal "HREADY" mapped to
                            // port "hready_i" on any of this port's interfaces, "hready_i" is
                            // dropped.
                            if(mappedportname.equals(portname))
                            {
                                omList.add(port);
                            }
                        }
                    }
                }
                
            }
            // Removal waits until the scan ends, because removing while the iterator walks ports
            // would raise ConcurrentModificationException.
            for (PxPort p : omList)
            {
                ports.remove(p);
            }
        }
        return ports;
    }


    /**
     * 
     * @param design
     * @return top level is vhdl
     */
    private static boolean isTopVhdl(PxDesign design)
    {
        // The language comes from the design's current HDL style.
        String lang = HdlStylesFactory.getCurrentHdlStyle(design).getHdlStyleIdentifier().getLanguage();
        return PxSupportedHdlStylesUtils.isVhdl(lang);

    }
    /**
     * @param design
     * @return the VHDL/Verilog name of a testbench, depending on what simulation flavor is supported.
     */
    public static String getTestBenchInvokeName(PxDesign design)
    {
        // With zero-in simulation the testbench name gets a 'zi_cm_' prefix;
        // a VHDL top level is invoked through its configuration.
        String tbName = GenUtil.getTestBenchName(design);

        // The name is library "." name: with zero-in support a tb_soc testbench becomes
        // "zi_cm_tb_soc", and a VHDL top level adds the configuration prefix in front.
        if (tbName != null)
        {
            final String zeroin_prefix = "zi_cm_";
            if (hasZeroinNcsim(design)) {
                tbName = zeroin_prefix + tbName;
            }
            String vhdl_config_prefix =
                PxSupportedHdlStylesUtils.getDefaultConfigurationPrefix(design);
            return (GenUtil.getTestBenchLibraryName(design) + "." +
                (isTopVhdl(design)
                 ? vhdl_config_prefix + tbName
                 : tbName));
        }
        else
        {
            // Without a testbench name, the design's own model is invoked from its HDL library.
            String libraryName = HdlLibrary.getHdlLibraryName(design);
            String name = ((PxComponentII)design).getModelName();
            return libraryName + "." + name;
        }
    }

    /**
     * Answer whether a design supports zero-in simulation by looking at its
     * generator data.
     * 
     * @param design which testbench is to be created for
     */
    static boolean hasZeroinNcsim(PxDesign design) {
        // Any non-null value in the zero-in flags element counts as support, even an empty string.
        PxDataNode bucket = design.getGeneratorData("com.raltetor.px.genDataKeyZeroInElabFlags");
        PxElement root = PxDataWrapperFactoryImpl.getElement(bucket);
        String ret = root.getValue();
        return ret != null;
    }

    /**
     * A missing or whitespace-only "vhdl.arch.prefix" falls back to the built-in default name.
     */
    static String getHdlArchName(PxParameterList parameters)
    {
        String hdlArchName = parameters.getParameter("vhdl.arch.prefix");
        if (!StringUtility.isValidNonWhiteString(hdlArchName))
        {
            hdlArchName = "platformexpress";
        }
        return hdlArchName;
    }

    /**
     * Registers a generated file in a new file set on the root design's transient list. A relative
     * name is resolved against the HDL directory, the type is inferred from the extension when not
     * given, and the logical library name is stored in lower case.
     */
    public static void addHdlFiles(PxComponent owner, String fileName, String logicalName, String fileType) {
        PxDesign rootDesign = owner.getRootDesign(); 
        List<PxFileSet> fileSets = GenUtil.getTransientGeneratedHwFilesetList(rootDesign);
        File hdlDirectory = new File(rootDesign.getDesignDirectory().getHdlDirectory());

        fileName = fileName.trim();
        String name = new File(fileName).getName();
        PxFileSet curr = PxFileSetFactory.newFileSet(owner);
        fileSets.add(curr);
        // The checks run in order, so a name matching several prefixes gets only the first group,
        // and a name matching none gets no group.
        if (name.startsWith(((PxDesignImpl)rootDesign).getModelName())) {
            curr.addGroup("com.raltetor.px.GROUP_TOP");
        } else if ( name.startsWith(decodeModulePrefix)) {
            curr.addGroup("com.raltetor.px.GROUP_DECODER");
        } else if (name.startsWith(GenUtil.getTestBenchName(rootDesign))) {
            curr.addGroup("com.raltetor.px.GROUP_TESTBENCH");
        }
        
        String path = null;
        try 
        {
            File f = new File(fileName);

            if (f.isAbsolute()) {
                path = f.getCanonicalPath();
            } else {
                path = new File(hdlDirectory, fileName).getCanonicalPath();                
            }
        } 
        catch (IOException e) 
        {
           // On an I/O error the path stays null and the exception is only logged, so the file is
           // added with a null path.
           PxLog.exception(null, e);
        }

        if (!StringUtility.isValidNonWhiteString(fileType))
        {
            // Only ".vhd" and ".v" are recognised; any other extension fails the assertion.
            if (name.endsWith(".vhd"))
            {
                fileType = "vhdlSource";
            }
            else if (name.endsWith(".v"))
            {
                fileType = "verilogSource";
            }
            else
            {
                Assert.pxAssert(false,"Unknown file type in HDL generator data=" + path);
            }
        }
        PxFile f = PxFileSetFactory.addFile(curr, path, fileType);
        f.setLogicalName(logicalName.toLowerCase());
        
    }
    
//  Exported and bypassed ports handed to the HDL generators.
    public static class SpecialPorts {
        private Collection<PxPort> exportedPorts;
        private PxLogicalPort[] bypassedPorts;

        
        public PxLogicalPort[] getBypassedPorts()
        {
            return bypassedPorts;
        }
        public void setBypassedPorts(ArrayList bypassed)
        {
            // Every list element must be a PxLogicalPort, or toArray throws ArrayStoreException.
            bypassedPorts = (PxLogicalPort[])bypassed.toArray(new PxLogicalPort[bypassed.size()]);
        }
        public Collection<PxPort> getExportedPorts()
        {
            return exportedPorts;
        }
        public void setExportedPorts(Collection<PxPort> exportedPorts)
        {
            // The collection itself is kept, so later changes to it show through the getter.
            this.exportedPorts = exportedPorts;
        }
    }
    
}
