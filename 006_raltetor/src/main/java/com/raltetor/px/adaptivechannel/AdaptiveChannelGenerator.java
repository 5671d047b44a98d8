package com.raltetor.px.adaptivechannel;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.configurable.PxConfigEditingContext;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.design.PxLocatableDesignObject;
import com.raltetor.PlatformExpress.design.PxLogicalPort;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.PxView;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressII.design.PxComponentUtilities;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.PlatformExpressImpl.design.PxPhysicalPortII;
import com.raltetor.PlatformExpressImpl.util.AntTaskWrapperImpl;
import com.raltetor.px.common.Assert;
import com.raltetor.px.generator.HdlUtility;
import com.raltetor.px.generator.PxSupportedHdlStylesUtils;
import com.raltetor.px.generator.decoder.DecodeModuleGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Adaptive Channel HDL generator implementation class.  Generates the decoder module around an adaptive channel.
 *
 */
public class AdaptiveChannelGenerator implements PxGenerator 
{
	public AdaptiveChannelGenerator() 
	{
	}

		public static final String DECODER_MODULE_TEMPLATE_PROPERTY_NAME="com.raltetor.px.decoderModuleTemplate";
		public static final String DECODER_BODY_TEMPLATE_PROPERTY_NAME_PREFIX="com.raltetor.px.decoderBodyTemplate.";
		private PxChannel2 channel;
		private PxComponent adaptiveChannelComponent;
		private PxDesign design;

		/**
		 * Implementation of PxGenerator interface method.  Generates the decoder module text.
		 * @param _design Design model on which the generator is running
		 * @param owner The design component on which the generator is being run. 
		 * @param parameters parameters for generator (added to the generators/generator 
		 * section in the .px file.
		 * @throws PxGeneratorException thrown if problem were encountered during generation
		 */
		public void generate(PxDesign _design, PxDesignObject owner, PxParameterList parameters) throws PxGeneratorException
		{
			PxLog.info(this, "Starting adaptive channel generator");
			design=_design;
			adaptiveChannelComponent=(PxComponent)owner;
			// Exactly one channel is expected; with assertions off an empty array fails at
			// channels[0] instead.
			PxChannel2[] channels=((PxChannel2 [])adaptiveChannelComponent.getChannels()); 
			assert channels.length==1;
			
		
			channel=channels[0];
			// This also stores the module and entity names as transient data on the component.
			String entityName=getEntityName();
			
			// HDL language of the channel component
			int language = DecoderTemplateUtility.getLanguage((PxComponent)owner); 
			
			//generate decoder body text.
			String headerText="";
			String decoderText="";
			File decoderModuleTemplateFile=getModuleTemplatePath();
			File decoderbodyTemplateFile = getDecoderBodyTemplateFile();
			DecodeModuleGenerator decoderModule;
			try
			{
				decoderModule = new DecodeModuleGenerator(channel, decoderbodyTemplateFile);
				List<PxLogicalPort> bypassedPins=decoderModule.generateDecodeLogic();
				List<String> byPassedNames = new ArrayList<String>();
				for ( PxLogicalPort port : bypassedPins ) {
					byPassedNames.add(port.getName());
				}
				// Names of the pins the decode logic bypassed are published as transient data for
				// other consumers.
				adaptiveChannelComponent.setTransientData("BypassedSignalsList", byPassedNames);
			}
			catch (PxGeneratorException e)
			{				
				String msg = "Error generating the decoder module body.\nDecoder template=" + decoderbodyTemplateFile.getPath() + "\n" + e.getMessage();
				PxLog.error(null, msg);
				// The body template path is prepended so the error shows which template failed.
				throw PxGeneratorException.newException(msg);
				
			}
						
			// Reached only if the try succeeded, so decoderModule is always assigned here.
			headerText=decoderModule.getHeader();
			decoderText=decoderModule.getDecoderText();
			List<String> omittedPins = decoderModule.getOmittedPins();
			
			// Check for omitted ports.  If any were omitted from decoder, we omit them from the decoder
			// module as well.
			Collection<PxPort> portlist =new ArrayList<PxPort>();
			// Omitted pins are matched by logical name through the bus interfaces, so a physical
			// port is dropped when any interface maps an omitted logical port onto it.
			if(omittedPins.size() > 0 )
			{			
				Collection<PxPort> ports = channel.getComponent().getPorts();
				for(Iterator<PxPort> iterator=ports.iterator(); iterator.hasNext();)
				{
					PxPort port=iterator.next();
					if (!isOmittedPort(port, omittedPins))
					{
						portlist.add(port);
					}
				}
				// The omitted list is published only when it is non-empty.
				adaptiveChannelComponent.setTransientData("OmittedSignalsList", omittedPins);
			}
			else
			{
				portlist = channel.getComponent().getPorts();
			}
			// Every port is cast to RTLPort through the array store; a port of another type raises
			// ArrayStoreException.
			RTLPort[] pins =portlist.toArray(new RTLPort[portlist.size()]);
			String entityDeclaration=getEntityDeclaration(pins,language);
			String portDeclaration=getPortDeclaration(pins, language);
			String banner = PxSupportedHdlStylesUtils.pxHeader(language, "Generated Platform Express adaptive channel decoder");
			
			// setup properties list for copying from template to output file
			Properties antCopyFilter = new Properties();
			// Only the Verilog TIMESCALE token uses this; it expands to "`timescale 1ns/1ns".
			String timescale="1ns/1ns";
			
						
			antCopyFilter.setProperty("BANNER", banner);
			antCopyFilter.setProperty("ENTITY_NAME", entityName);
			antCopyFilter.setProperty("ARCHITECTURE_NAME", "platformexpress");
			antCopyFilter.setProperty("ENTITY_DECLARATION", entityDeclaration);
			antCopyFilter.setProperty("PORT_DECLARATION", portDeclaration);
			antCopyFilter.setProperty("LOGICAL_LIBRARY_DECLARATION", headerText);
			antCopyFilter.setProperty("DECODER_BODY", decoderText);
			antCopyFilter.setProperty("TIMESCALE","`timescale " + timescale);
									
			
						
			String topath=getModulePath(language);
			File toFile= new File(topath);
			try
			{
				// Both the Verilog and VHDL file-name settings point at the same generated path,
				// whichever language was chosen.
				setFileName("com.raltetor.px.hdlfilename.vlog",topath);		
				setFileName("com.raltetor.px.hdlfilename.vhdl",topath);

			}
			catch(PxConfigurationException e)
			{
				throw PxGeneratorException.newException(e.getMessage());
				
			}

			// copy template to HDL output directory, applying filter properties 
			try
			{
				// Template tokens are replaced with the filter properties while copying the module
				// template to toFile.
				AntTaskWrapperImpl.copy(decoderModuleTemplateFile,
						toFile
						,antCopyFilter, true);
			}
			catch(Exception e)
			{
				throw PxGeneratorException.newException(e.getMessage());	
			}
		  PxLog.info(this, "Ending adaptive channel generator");					
		}
				
		
		
		
		/**
		 * Returns true when some bus interface of port maps any omitted logical name onto a signal
		 * whose name equals the port's name.
		 */
		private boolean isOmittedPort(PxPort port, List<String> omitlist)
		{
			// The returned value is not used.
			port.getMappedLogicalPorts();
			Collection<PxBusInterface> ifcs = port.getMappedBusInterfaces();
			String portname=port.getName();
			for(Iterator<String>iterator=omitlist.iterator();iterator.hasNext();)
			{
				String lportname=iterator.next();
				for(Iterator<PxBusInterface> iterator2=ifcs.iterator();iterator2.hasNext();)
				{
					PxBusInterface ifc = iterator2.next();
					Collection<PxPort> mappedports = ifc.getMappedSignals(lportname);
					for(Iterator<PxPort> iterator3=mappedports.iterator(); iterator3.hasNext();)
					{
						PxPort mappedport = iterator3.next(); 
						String mappedportname=mappedport.getName();
						if(mappedportname.equals(portname))
					{
							return true;
					}			
					}  
				}
			}			
			return false;			
		}

		/**
		 * Get the decoder entity name (typically same as decoder module name)
		 * @return 
		 */
		private String getEntityName() 
		{		
			String entityName=null;
			// For example, instance "ch0" under parent "sub", itself under the top, gives
			// "PxChannel_sub_ch0".
			entityName =  convertHierInstNameToSymbol(adaptiveChannelComponent);			
			adaptiveChannelComponent.setTransientData("com.raltetor.px.generatordata.modulename", entityName);			
			// The entity name carries the architecture in parentheses, e.g.
			// "PxChannel_ch0(platformexpress)", matching ARCHITECTURE_NAME in generate.
			adaptiveChannelComponent.setTransientData("com.raltetor.px.generatordata.entityname", entityName + "(" + "platformexpress" + ")");		
			
			return entityName;
		}
		
		
		/**
		 * Obtain the decoder module template configured in the parameters of the
		 * current view of this decoder component. 
		 * @return File object pointing to decoder module file to use. 
		 * @throws PxGeneratorException if an expected module template cannot be found.
		 */
		private File getModuleTemplatePath() 
		throws PxGeneratorException
		{	
			PxView venv = adaptiveChannelComponent.getCurrentView();
			PxParameterList paramList=venv.getParameters();
			// The parameter value may contain reserved variables, which are resolved before the
			// path is checked.
			String decoderModuleTemplate=paramList.getParameter(DECODER_MODULE_TEMPLATE_PROPERTY_NAME);
			//resolve reserved variable in path
			decoderModuleTemplate=PxComponentUtilities.resolveReservedVariables(decoderModuleTemplate, adaptiveChannelComponent);
						
			File file=new File(decoderModuleTemplate);
			// The template must both exist and be readable; either failure stops generation.
			if(!file.exists() || !file.canRead())
			{			
				throw PxGeneratorException.newException("Unable to read decoder module template at path " 
					+ decoderModuleTemplate);									
			}
			return file;
		}
		
		/**
		 * Construct file object for decoder body template.  This template is determined by the 
		 * decoder template selected via by the decoder selection GUI or CLI command option.
		 * If no selection was made, a default decoder template is used.   
		 * @throws PxGeneratorException if decoder configuration elements are missing or invalid.
		 */
		private File getDecoderBodyTemplateFile()
		throws PxGeneratorException
		{
						
			String decoderbodytemplatestring=null;			
			String path=null;
			VLNVT vlnvt =null;
			
			//Retrieve configured decoder id
			decoderbodytemplatestring = DecoderTemplateUtility.getConfiguredDecoder(adaptiveChannelComponent);
			
			// A blank or whitespace-only configured ID is treated as no selection, and the default
			// template is used.
			if (decoderbodytemplatestring != null && decoderbodytemplatestring.trim().length() > 0 ) {
				decoderbodytemplatestring = decoderbodytemplatestring.trim();
				vlnvt = DecoderTemplateUtility.getVLNVTfromIdString(decoderbodytemplatestring);
				// A configured ID that cannot be parsed is a hard error rather than a fallback to
				// the default.
				if (null == vlnvt) {
					String msg = "The specified decoderTemlate ID string " + decoderbodytemplatestring + " is not a valid VLNV specification. Expecting \"vendor:library:name:version\".";				
					throw PxGeneratorException.newException(msg);	
				}
			} else {
				//no specific decoder selected for component, try the default
				vlnvt = DecoderTemplateUtility.getDefaultDecoderTemplatesId(channel);
			}
			
			if (vlnvt != null) {
				path=DecoderTemplateUtility.getDecoderPath(channel, vlnvt);
			}
			// Covers both no default template and a VLNVT that resolves to no path.
			if (path == null) {				
				String msg = "Unable to find compatible decoder template for adaptive channel component " + 
				adaptiveChannelComponent.getDisplayName() + ".\n";
				msg+="Check that libraries containing compatible decoder templates are in the library search path.";
				// The hint about configuring the selection is added only when some string was
				// configured, even a blank one.
				if(decoderbodytemplatestring != null)
				{
					msg += "\nCurrent decoder template id=" + decoderbodytemplatestring;							
					msg += "\nYou may need to configure the decoder template selection.";
				}
				throw PxGeneratorException.newException(msg);
			}
			File decoderBodyfile=new File(path);			
			
			return decoderBodyfile;			
		}
		

		
		/**
		 * Convert hierarchical instance name to a symbol that can be used as 
		 * component name.
		 * @param desObj Component instance to get hierarchical name for.
		 * @return hierarchical symbol name.
		 */
		private String convertHierInstNameToSymbol(PxLocatableDesignObject desObj)
		{
			PxLocatableDesignObject currentObject = desObj;
			String symName = desObj.getInstanceName();
			PxLocatableDesignObject parentObject=currentObject.getParentInstance();
			// The topmost ancestor, the one with no parent, is left out of the name.
			while(null != parentObject && null != parentObject.getParentInstance())
			{
				currentObject = parentObject;
				symName = currentObject.getInstanceName() + "_" + symName;
				parentObject = currentObject.getParentInstance();				
			}
			// For example, instance "dec" directly under the top gives "PxChannel_dec".
			return "PxChannel_" + symName;
		}
		
		
		/**
		 * Returns the ports bundles in a decoder entity (RTL design unit) for the given adaptive channel
		 * @param channel
		 * @return an array of PxPort objects corresponding to the ports in the design unit.
		 */
		private RTLPort [ ] getDecoderPorts(PxChannel2 channel)
		{
	
			Collection<PxPort> portCollection=channel.getComponent().getPorts();		
			RTLPort[] pins=portCollection.toArray(new RTLPort[portCollection.size()]);
			return pins;		
		}
		
		
		
		private String getEntityDeclaration(RTLPort [] ports, int language)
		{
			// Only VHDL (language 0) produces a port clause; any other language yields an empty
			// string.
			StringBuffer buf=new StringBuffer("");
			
			if(language == PxSupportedHdlStylesUtils.LANGUAGE_VHDL) //VHDL
			{		
				buf.append("  port (\n");
				for(int i=0;i<ports.length;i++)
				{
					RTLPort port =ports[i];
					// zero-width ports are declared with a single bit
					buf.append("      " + port.getName() + "   : " + port.getDirection()  + " std_logic_vector(" + (((PxPhysicalPortII)port).getWidth() != 0 ? ((PxPhysicalPortII)port).getWidth() - 1 : 0) + " downto 0)"); 
					// A semicolon separates ports, so the last port has none, as VHDL requires.
					if(i < ports.length - 1)
					{
						buf.append(";");
					}
					buf.append("\n");
				}						
				buf.append("  );\n");
			}
			
			return buf.toString();
		}
		
		private String getBuildDir()
		{
			return  design.getDesignDirectory().getDesignDataDirectory() 
			+ File.separator + convertHierInstNameToSymbol(adaptiveChannelComponent); 
		}
		
		
		/**
		 * Returns path for the HDL module file.
		 * @return full path to Verilog or VHDL file.
		 */
		private String getModulePath(int language)
		{			
			// For example, design data dir D and symbol S give D/S/S.v for Verilog (1), and
			// D/S/S.vhd otherwise.
			return getBuildDir() + File.separator + convertHierInstNameToSymbol(adaptiveChannelComponent) +
			(language == PxSupportedHdlStylesUtils.LANGUAGE_VERILOG /* Verilog */ ? ".v" : ".vhd");		
		}
		
		/**
		 * Configure the module file name back into the component configuration.
		 * @param id ID of configuration property to set
		 * @param filename
		 * @throws PxConfigurationException
		 */
		
		private void setFileName(String id, String filename) throws PxConfigurationException
		{
			PxConfigurationElement configelement  = adaptiveChannelComponent.getConfigurationElement(id); 
			PxConfigEditingContext context = adaptiveChannelComponent.getConfigEditor();
			String currentval = configelement.getValue();
			// The value is written only when it changes, which avoids a needless configuration
			// edit.
			if (null == currentval || !currentval.equals(filename))
			{
				context.setValue(configelement, filename);
			}
			
		}
		
		
		private String getPortDeclaration(RTLPort[] pins, int language)
		{
			StringBuffer buf=new StringBuffer("");
			String indent="  ";
			String portSeparator=null;
			// 0 is VHDL and 1 is Verilog, the same codes used by getEntityDeclaration and
			// getModulePath.
			switch(language)
			{
				case PxSupportedHdlStylesUtils.LANGUAGE_VHDL: //VHDL
				portSeparator=";";				
				break;
				case PxSupportedHdlStylesUtils.LANGUAGE_VERILOG: //Verilog
				portSeparator=",";
				break;
				default:
				Assert.pxAssert(false, "Unsupported language code=" + language);				
				
			}			
			// Each name except the last one is followed by the separator.
			buf.append("(");
			int remaining = pins.length;
			for (RTLPort pin : pins)
			{				
				String name = pin.getName();
				buf.append(indent);
			
				buf.append(name);				
				buf.append( (--remaining > 0 ? portSeparator : "") +"\n");
				
			}			
			buf.append(");\n");
		
		
			// Second pass: a direction line per pin, with bounds added only when the pin has a
			// vector.
			for (RTLPort pin : pins) {
			RTLDirection pinDirection = pin.getDirection();
			String directionKeyword = null;
			if(pinDirection.equals(RTLDirection.IN))
			{
				directionKeyword ="input";
			}
			else if(pinDirection.equals(RTLDirection.INOUT))
			{
				directionKeyword ="inout";
			}
			else if(pinDirection.equals(RTLDirection.OUT))
			{
				directionKeyword ="output";
			}
			else
			{
				Assert.pxAssert("Unknown pin direction=" + pinDirection);				
			}
			
			
			buf.append(indent);
			buf.append(directionKeyword);
			buf.append(indent);
			
			if(null != pin.getVector())
			{
				// Bounds are formatted for the given language by HdlUtility.
				buf.append(HdlUtility.getArrayBounds(pin.getVector().getLeftBound(), pin.getVector().getRightBound(), language));
			}


			buf.append(indent);
			buf.append(pin.getName());
			buf.append(";\n");
		}
		
		return buf.toString();
	}
}
