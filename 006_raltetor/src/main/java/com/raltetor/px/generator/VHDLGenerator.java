/*
 * Turns a design's HDL module descriptions into VHDL text: a top-level or testbench entity with
 * its architecture, component and signal declarations, port maps, a library statement and a
 * configuration, plus standalone bus decoder entities. generateDesign and generateDecoder are the
 * entry points. Each first sets hdlArchName from the parameters and calls commonInit before
 * reading inherited pin collections such as d_ExportedPins. Port, signal and generic lines are
 * lined up with fixed padding columns. In generateDesign each block is also gathered into a
 * Properties map for the testbench or top-level writer. Static helpers format generics, literals,
 * array bounds and signal declarations for other code in the package.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.PlatformExpressImpl.design.PxPhysicalPortII;
import com.raltetor.PlatformExpressImpl.designData.xml.PxHwParameterXml;
import com.raltetor.PlatformExpressImpl.util.PxPreference;
import com.raltetor.PlatformExpressImpl.util.PxPreferences;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.generator.decoder.DecodeModuleGenerator;
import com.raltetor.px.xml.access.common.PxAttributeXml;
import com.raltetor.px.xml.access.common.PxIntegerConfigurableElement;
import com.raltetor.px.xml.access.component.common.PxVectorXml;
import com.raltetor.px.xml.access.component.model.PxPortXml;
import com.raltetor.px.xml.access.component.model.PxWireXml;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

final public class VHDLGenerator extends HDLGenerator {
	/**
	 * Prefix that makes a line a VHDL comment; getCommentDelimiter returns it.
	 */
	final static public String commentDelimiter = "-- ";
	final static protected String separator = "-------------------------";
	/**
	 * Column widths passed to StringUtility.pad so that names and types line up. PAD_SIGNAL also
	 * aligns generic names and port map formals.
	 */
	private final static int PAD_SIGNAL = 30;
	private final static int PAD_SIG_NAME = 15;
	private final static int PAD_SIG_TYPE = 50;
	/**
	 * Architecture name read from the generation parameters at the start of each generate call.
	 * The configuration and decoder use statements read this field, so it holds the value from the
	 * most recent call.
	 */
	private String hdlArchName;
	
	/* (non-Javadoc)
	 * @see com.raltetor.px.generator.HDLGenerator#getOPENKeyword()
	 */
	protected String getOPENKeyword() {
		// VHDL keyword for an unconnected port in a port map.
		return "OPEN";
	}

	/**
	 * Generates bus decoder.
	 * 
	 * @param connector
	 *            Channel for which the decoder is being generated.
	 * @param name
	 *            Name of the decoder to generate.
	 * @param pathname
	 *            Path of the decoder template.
	 * @param decoder
	 *            Generator providing the decoder header and body.
	 * @param specialPorts
	 *            Special ports of the bus.
	 * @param parameters
	 *            Generation parameters.
	 * @return Returns the VHDL code as a string.
	 * @throws PxGeneratorException
	 *             Thrown if the VHDL code cannot be generated.
	 */
	public String generateDecoder(PxChannel2 connector, String name,
			String pathname, DecodeModuleGenerator decoder,
			BusDef.SpecialPorts specialPorts, PxParameterList parameters)
			throws PxGeneratorException,
			HDLGenerator.NoOutputPinsForDecoderException {
		// Set before any text is built, because the architecture header and footer below both read
		// hdlArchName.
		hdlArchName = BusDef.getHdlArchName(parameters);
		commonInit(specialPorts);
		StringBuffer buf = new StringBuffer();
		String comment;

		try {
			// Any failure while building the banner is rethrown as a generator exception, and only
			// the message is kept.
			comment = PxSupportedHdlStylesUtils.pxHeader(getLanguage(),
					"Generated bus decoder for bus " + connector.getDisplayName() + " using decoder template "
							+ pathname);
		} catch (Exception e) {
			throw PxGeneratorException.newException(e.getMessage());
		}

		buf.append(generateModuleHeader(name));

		// isDecoder is true, so input and output directions are swapped. A
		// NoOutputPinsForDecoderException raised here propagates to the caller.
		buf.append(generatePortDeclarations(d_ExportedPins, null, null, true,
				false, true, false, false));
		buf.append("end " + name + ";");
		buf.append(newline + newline);

		buf.append("architecture " + hdlArchName + " of " + name + " is"
				+ newline + newline);
		buf.append(decoder.getDecoderText());
		buf.append("end " + hdlArchName + ";" + newline);

		// The banner and the decoder's own header are placed ahead of the entity text.
		return comment + decoder.getHeader() + buf.toString();
	}

	/**
	 * Generates all the VHDL code for a design.
	 * 
	 * @param name
	 *            Entity Name of the top-level module.
	 * @param inst
	 *            Array of top-level instances to be generated.
	 * @return HDL Code.
	 * @throws PxGeneratorException
	 *             A Px exception is thrown if generation failed.
	 */
	String generateDesign(String name, BusDef.SpecialPorts specialPorts,
			HdlModule[] inst, boolean isTestBench, boolean isHierarchical,
			PxParameterList parameters) throws PxGeneratorException {
		// Each local string below gathers one kind of VHDL block as it is appended to buf, so the
		// same text can later be handed to the writer through the Properties map.
		hdlArchName = BusDef.getHdlArchName(parameters);
		StringBuffer buf = new StringBuffer();
		commonInit(specialPorts);
		// Top entity ports get the entity name plus an underscore as prefix; for example, entity
		// top gives top_. getPortPrefix passes it to generatePortDeclarations below.
		setPortPrefix(name + '_');
		// Module names that already have a component declaration, so a module used by several
		// instances is declared only once.
		ArrayList definedComponents = new ArrayList();
		String signalDeclarations = "";
		String componentDeclarations = "";
		String componentInstantiation = "";
		String signalAssignment = "";
		String libraryStmt = "";
		String entityDeclaration = "";
		String banner;
		try {
			banner = PxSupportedHdlStylesUtils.pxHeader(getLanguage(),
					"Generated Top Level HDL");
		} catch (Exception e) {
			throw PxGeneratorException.newException(e.getMessage());
		}
		buf.append(banner);
		buf.append(newline + newline);

		// -------------Start library declaration---------------------------------------------------
		StringBuffer tmpBuf = new StringBuffer();
		// The library text is kept in its own string as well, because it is stored under
		// LOGICAL_LIBRARY_DECLARATION later.
		tmpBuf.append("LIBRARY ieee;" + newline
				+ "use ieee.std_logic_1164.all;" + newline + newline);
		tmpBuf.append(getLibraryMappings() + newline);
		String logicalLibraryDecl = tmpBuf.toString();
		buf.append(logicalLibraryDecl);
		// --------------end library declaration---------------------------------------------------

		// Delete the adhoc connection instance
		if (isAdhocEnabled())
			inst = getAdhocOut().deleteOwn(inst);

		buf.append(generateModuleHeader(name));

		PxLog.debug(this, "     - Generating entity declaration.");
		try {
			// A testbench passes the first instance and the testbench flag, so inst must hold at
			// least one element in that case. A plain top level passes no module and the
			// hierarchical flag. isDecoder is false in both calls, so the no-output-pins exception
			// is not raised from here.
			entityDeclaration = isTestBench ? generatePortDeclarations(
					d_ExportedPins, getPortPrefix(), inst[0], false, true,
					true, false, false) : generatePortDeclarations(
					d_ExportedPins, getPortPrefix(), null, false, false, true,
					false, isHierarchical);
		} catch (HDLGenerator.NoOutputPinsForDecoderException e) {

		}
		buf.append(entityDeclaration);
		buf.append("end " + name + ';');
		buf.append(newline + newline);

		buf.append("architecture " + BusDef.getHdlArchName(parameters) + " of "
				+ name + " is" + newline + newline);
		// IO-connection logical pins are added only to the collected signal block, not to buf.
		signalDeclarations += getLogicalSignalsDeclaration(d_inoutConnectionPins,
				"io connection logical pins") + newline;

		// *************************************************
		// Generate component and signal declarations
		// **************************************************
		for (int i = 0; i < inst.length; i++) {
			PxLog.debug(this, "     - Declaring signals for "
					+ inst[i].getModuleName());

			// Generate signal declaration
			String signalDecl = declareSignals(inst[i], isTestBench,
					isHierarchical)
					+ newline;
			// Each instance's signals go into both the full text and the collected block.
			buf.append(signalDecl);
			signalDeclarations += signalDecl;

			// Declare each component only once
			String moduleName = inst[i].getModuleName();
			if (!definedComponents.contains(moduleName)) {
				definedComponents.add(moduleName);
				String componentDecl = defineComponent(inst[i], isTestBench)
						+ newline;
				buf.append(componentDecl);
				componentDeclarations += componentDecl;
			}
		}
		
		//
		// Dont print our these definitions for verification.
		//
		if (!isTestBench) {
			if (isAdhocEnabled()) {
				// Adhoc declarations go only into the collected block and are left out for
				// testbenches.
				signalDeclarations += getAdhocOut().outVHDLDeclaration();				
			}
		}
		
		// *********************************************
		// Generate component Instantiation
		// *********************************************
		buf.append(newline + comment(separator) + comment(" Component Instantiation ")
				+ comment(separator));

		// After BEGIN, each instance contributes its port assignments, then its default value
		// assignments, then its instantiation, in that order.
		buf.append("BEGIN" + newline);
		for (int i = 0; i < inst.length; i++) {
			PxLog
					.debug(this, "     - Instantiating "
							+ inst[i].getInstanceName());

			PxLog.debug(this, "         - port assignment.");
			String compInst = generatePortAssignments(inst[i], isTestBench,
					isHierarchical)
					+ newline;

			PxLog.debug(this, "         - default values.");
			compInst += generateDefaultValueAssignement(inst[i]
					.getSignalDeclarations(), isTestBench, isHierarchical)
					+ newline;

			PxLog.debug(this, "         - instantiating component.");
			compInst += instantiateComponent(inst[i], isTestBench,
					isHierarchical)
					+ newline;
			buf.append(compInst);
			componentInstantiation += compInst;

			if (isTestBench) {
				// Only testbenches get driver code after each instance.
				String sigAssgmt = getDriversCode(inst[i]) + newline;
				buf.append(sigAssgmt);
				signalAssignment += sigAssgmt;
			}
		}

		
		//
		// Dont print our these connections for verification.
		//
		if (!isTestBench) {
			if (isAdhocEnabled()) {
				// Adhoc port text goes only into the collected assignment block, never into buf.
				signalAssignment += getAdhocOut().outVHDLPort(isHierarchical);
			}
		}
		
		// The footer reads the architecture name from the parameters again; it is the same call
		// that set hdlArchName.
		buf.append("end " + BusDef.getHdlArchName(parameters) + ';' + newline);

		// The library and configuration statements follow the architecture in the output text.
		libraryStmt = generateLibraryStatement(inst);
		buf.append(libraryStmt);

		String configurationStmt = generateConfigurationStatement(name, inst,
				isTestBench);
		buf.append(configurationStmt);

		// Each collected block is stored under a fixed key. isTestBench decides whether
		// writeTestbenchData or writeTopLevelData receives them.
		Properties p = new Properties();
		p.setProperty("LOGICAL_LIBRARY_DECLARATION", logicalLibraryDecl);
		p.setProperty("SIGNAL_DECLARATION", signalDeclarations);
		p.setProperty("SIGNAL_VALUE_ASSIGNMENT", signalAssignment);
		p.setProperty("COMPONENT_DECLARATION", componentDeclarations);
		p.setProperty("COMPONENT_INSTANTIATION", componentInstantiation);
		p.setProperty("VHDL_CONFIGURATION", configurationStmt);
		p.setProperty("VHDL_LIBRARY", libraryStmt);
		p.setProperty("ENTITY_NAME", name);
		p.setProperty("ENTITY_DECLARATION", entityDeclaration);
		p.setProperty("ARCHITECTURE_NAME", BusDef.getHdlArchName(parameters));
		p.setProperty("BANNER", banner);
		if (isTestBench) {
			writeTestbenchData(p);
		} else {
			writeTopLevelData(p, name);
		}

		return buf.toString();
	}

	/**
	 * Returns only the opening "entity name is" line; callers append the port clause and the end
	 * line.
	 */
	private static String generateModuleHeader(String name) {
		StringBuffer buf = new StringBuffer();
		buf.append("entity " + name + " is" + newline);
		return buf.toString();
	}

	/**
	 * Generates the ports declaration. Each port will be individually generated
	 * with a vector range if it must be one. There is one port per line.
	 * 
	 * @param pins
	 *            Vector of ports to declare.
	 * @param prefix
	 *            Prefix to add to each port individually.
	 * @return VHDL code.
	 * @throws NoOutputPinsForDecoderException
	 *             Thrown if a decoder has no output pins.
	 */
	private String generatePortDeclarations(Collection<PxPort> pins, String prefix,
			HdlModule mod, boolean isDecoder, boolean isTestBench,
			boolean isTopLevel, boolean componentDefinition,
			boolean isHierarchical)
			throws HDLGenerator.NoOutputPinsForDecoderException {
		// Set when a decoder IN pin is emitted. Such pins are written with direction out, so a
		// decoder with none of them has no outputs.
		boolean outputPinsForDecoder = false;
		StringBuffer buf = new StringBuffer();
		// An empty collection returns an empty string before the decoder check, so a decoder with
		// no pins does not throw.
		if (pins.size() == 0) {
			return "";
		}
		// An invalid prefix becomes empty so that getPortName never sees it.
		if (!StringUtility.isValidString(prefix))
			prefix = "";

		PxPort orderedPins[] = getPinsInOrder(pins, isDecoder, isTopLevel);
		buf.append("  port (" + newline);

		boolean declared = false;
		for (int i = 0; i < orderedPins.length; i++) {
			RTLPort currentPin = (RTLPort) orderedPins[i];

			// Skip if decoder and input is connect to bypassed pin
			if (!isDecoder || !RTLDirection.IN.equals(currentPin.getDirection())
					|| !isConnectedToBypassedPin(currentPin)) {
				if (isDecoder && RTLDirection.IN.equals(currentPin.getDirection())) {
					outputPinsForDecoder = true;
				}	
				String pName = getPortName(currentPin, prefix, isTestBench,
						isHierarchical, componentDefinition);

				RTLDirection dir = currentPin.getDirection();
				// An exported inout pin at top level may be declared as out, and a warning is
				// logged when that happens.
				if (isTopLevel && convertInoutToOut(currentPin)) {
					// this is an exported inout pin; use "out" instead of "inout"
					dir = RTLDirection.OUT;
					PxLog.warn(this, "Exported INOUT pin '"
							+ orderedPins[i].getSignalName()
							+ "' is exported as OUTPUT.");
				}

				// The name is indented four spaces, and pad is applied to that text so the colon
				// lines up at the PAD_SIGNAL column.
				String s = "    " + pName;
				buf.append(s);
				buf.append(StringUtility.pad(s, PAD_SIGNAL) + ": ");

				// A generated driver is always declared as in, whatever its direction.
				if (((PxPhysicalPortII) currentPin).isGeneratedDriver())
					buf.append(RTLDirection.IN + " ");
				else if (isConnectedToIOConnectionPin(currentPin)) {
					// A pin on an IO connection is in for a decoder and inout otherwise.
					if (isDecoder)
						buf.append("in ");
					else
						buf.append("inout ");
				} else {
					// A decoder sees directions from the other side, so IN becomes out and OUT
					// becomes in. For other modules the direction is kept.
					if (RTLDirection.IN.equals(dir))
						buf.append(isDecoder ? "out " : "in ");
					else if (RTLDirection.OUT.equals(dir))
						buf.append(isDecoder ? "in " : "out ");
					else if (RTLDirection.INOUT.equals(dir))
						buf.append("inout ");
					else
						Assert.pxAssert(0, currentPin.getSignalName()
								+ ": Pin direction is neither in nor out");
				}

				buf.append("std_logic");
				// Decoder vectors take their bounds from HdlUtility with an offset. Other vectors
				// may use generic expressions; the top-entity flag is true when there is no module
				// or when generating a testbench.
				if (((PxPhysicalPortII) currentPin).getWidth() > 0) {
					boolean useOffset = isDecoder;
					buf.append("_vector");
					if (isDecoder)
						buf
								.append(HdlUtility.getArrayBounds(
										(PxPhysicalPortII) currentPin,
										getLanguage(), useOffset, false));
					else
						buf.append(getArrayBoundsForVhdlDeclaration(
								currentPin, (mod== null || isTestBench), getLanguage()));
				} else {
					// A scalar decoder pin is declared as a one-bit vector. This matches the "(0)"
					// index that instantiateComponent adds for such pins.
					if (isDecoder && ((PxPhysicalPortII) currentPin).getWidth() == 0) {
						buf.append("_vector(0 downto 0)");
					}
				}
				buf.append(";" + newline);
				declared = true;
			}
		}
		// VHDL wants no semicolon after the last port, so the final ';' is removed before the list
		// is closed.
		removeLast(buf, ';');
		buf.append(newline + "  );" + newline);

		// The check runs after the text is built. A decoder whose inputs were all skipped or which
		// had none throws here.
		if (isDecoder && !outputPinsForDecoder) {
			throw new HDLGenerator.NoOutputPinsForDecoderException(
					"No output pins for decoder module.");
		}

		// If every pin was skipped, nothing is returned, not even an empty port clause.
		if (!declared)
			return "";
		return buf.toString();
	}
	
	protected String getLogicalSignalDeclaration(String logicalSigName,
			String bounds) {
		// Builds a line of the form "signal name : std_logic[_vector bounds];" with no leading
		// indent. Bounds that are empty or only whitespace give a scalar std_logic.
		String result = "";
		String pinDecl = "signal";
		// The padding after the keyword is measured from "signal" alone; the type padding is
		// measured from the whole start string.
		String start = "signal"+ StringUtility.pad(pinDecl, PAD_SIG_NAME)
				+ logicalSigName;
		result += start + StringUtility.pad(start, PAD_SIG_TYPE) + ": ";
		result += "std_logic";
		if (StringUtility.isValidNonWhiteString(bounds))
			result += "_vector" + bounds;
		result += ';';
		return result;

	}

	private String declareSignals(HdlModule mod, boolean isTestBench, boolean isHierarchical) {
		StringBuffer buf = new StringBuffer();
		// Takes the module's signal declarations. A null collection yields only the banner
		// comment.
		Collection ports = mod.getSignalDeclarations();
		buf.append(newline
				+ comment(separator)
				+ comment(" Signal Declaration for Instance "
						+ mod.getInstanceName()) + comment(separator));
		if (ports != null) {
			if (mod.isDecoder() && ports.size() > 0) {
				buf.append(comment("Px generated driver signals"));
			}
				for (Iterator itr = ports.iterator(); itr.hasNext();) {
					Object obj = itr.next();
					// Entries that are not RTLPort are ignored.
					if (!(obj instanceof RTLPort))
						continue;
					
					String pName = null;
					// skipSignalDeclaration decides from the hierarchical and testbench flags
					// whether this port needs a signal at all.
					boolean skipSignalDeclaration = skipSignalDeclaration((PxPort)obj, isHierarchical, isTestBench);					
					if(skipSignalDeclaration){
					    continue;
					}
				
					
					pName = getCreatedSignalName((PxPort)obj);					
					// endLine is false, so the ';' and the newline are added here. isDecoder is
					// false, so scalars stay std_logic even inside decoder modules.
					buf.append(declarePin(pName, (RTLPort) obj, false, false));
					buf.append(';' + newline);
				}
		}
		return buf.toString();
	}

	private String defineComponent(HdlModule mod, boolean isTestBench)
			throws PxGeneratorException {
		StringBuffer buf = new StringBuffer();
		boolean isDecoder = mod.isDecoder();
		buf
				.append(comment(separator)
						+ comment((isDecoder ? "Decoder: " : "Component: ")
								+ mod.getModuleName())
						+ comment(separator));
		buf.append("component " + mod.getModuleName() + newline);
		// The generic clause comes first. It is empty when the module has no parameters, but the
		// newline is still added.
		buf.append(generateGenericStatement(mod.getHdlParameters()) + newline);
		try {
			// A decoder declares its port map with swapped directions. A testbench uses its signal
			// declarations with the testbench flag. Any other module uses its signal declarations
			// as a component definition.
			if (isDecoder) {
				buf
						.append(generatePortDeclarations(mod.getPortMap(),
								null, mod, true, false, false, false, false));
			} else if (isTestBench) {
				buf.append(generatePortDeclarations(mod.getSignalDeclarations(), null,
						mod, false, true, false, false, false));
			} else {
				buf.append(generatePortDeclarations(mod.getSignalDeclarations(),
						null, mod, false, false, false, true, false));
			}
		} catch (HDLGenerator.NoOutputPinsForDecoderException e) {

		}
		// If a decoder has no outputs, the exception is dropped and the component is written
		// without a port clause.
		buf.append(newline + "end component;");
		return buf.toString();
	}

	/**
	 * Builds a VHDL signal assignment; for example, a and b give "a <= b ;".
	 */
	protected String getAssignStatement(String lhs, String rhs) {
		return lhs + " <= " + rhs + " ;";
	}

	private String instantiateComponent(HdlModule mod, boolean isTestBench,
			boolean isHierarchical) throws PxGeneratorException {
		StringBuffer buf = new StringBuffer();
		StringBuffer main = new StringBuffer();
		// Ports are ordered the same way as in the declaration. The top-level flag is false.
		PxPort[] orderedPins = getPinsInOrder(mod.getPortMap(), mod.isDecoder(), false);
		// The instance line takes the form "label : module", followed by the generic map if there
		// is one.
		main.append(mod.getInstanceName() + " : " + mod.getModuleName()
				+ newline);
		main.append(generateGenericMapStatement(mod.getHdlParameters())
				+ newline);
		buf.append("  port map (" + newline);
		boolean declared = false;
		for (int i = 0; i < orderedPins.length; i++) {
			RTLPort pin = (RTLPort) orderedPins[i];

			// Skip if decoder and input is connect to bypassed pin
			if (mod.isDecoder() && RTLDirection.IN.equals(pin.getDirection())
					&& isConnectedToBypassedPin(pin)) {
				continue;
			}

			String sigName;
			// The formal on the left of "=>" depends on the module kind. Scalar decoder ports are
			// indexed with "(0)" because they are declared as one-bit vectors.
			if (mod.isDecoder()) {
				sigName = getSignalName(pin);
				if (((PxPhysicalPortII) pin).getWidth() == 0) {
					sigName += "(0) ";
				}
			} else if (isTestBench) {
				sigName = getSignalNameForTestBench(pin);
			} else {
				sigName = pin.getName();
			}


			buf.append("    " + sigName);
			buf.append(StringUtility.pad(buf.toString(), PAD_SIGNAL) + "=> ");

			String signalName = getAssignedSignalNameForPortMap(pin, mod, isTestBench, isHierarchical);
			
			declared = true;
			buf.append(signalName + "," + newline);
		}

		// With no mapped ports, the port map is left out and only ';' follows the generic map.
		if (declared) {
			removeLast(buf, ',');
			buf.append("    )" + newline);
			main.append(buf);
		}
		main.append(';');
		return main.toString();

	}

	private String generateConfigurationStatement(String entityName,
			HdlModule[] mod, boolean isTestBench) throws PxGeneratorException {
		StringBuffer buf = new StringBuffer();
		// Holds one library name per instance, in the same index order as mod.
		String[] defaultLibrary = getDefaultLibrary(mod);
		String vhdl_config_prefix = PxSupportedHdlStylesUtils
				.getDefaultConfigurationPrefix(getDesign());
		// The configuration name is the design's configuration prefix followed by the entity name;
		// for example, a prefix of cfg_ and entity top give cfg_top.
		String configName = vhdl_config_prefix + entityName;
		buf.append("configuration " + configName + " of " + entityName + " is");
		buf.append(newline);
		// Uses the hdlArchName field that generateDesign set.
		buf.append("    for " + hdlArchName);

		for (int j = 0; j < mod.length; j++) {
			// Each instance gets a nested "for ... end for;" block at indent level 2, which is
			// eight spaces.
			buf.append(generateConfigurationComponentStatement(mod[j],
					defaultLibrary[j], isTestBench, 2));
		}
		buf.append("    end for;");
		buf.append(newline);
		buf.append("end " + configName + ';' + newline);
		return buf.toString();
	}

	private String getUniqueLibrariesStatement(String[] defaultLibrary) {
		StringBuffer buf = new StringBuffer();
		// Library names are kept in first-seen order without duplicates.
		ArrayList<String> uniqueLibraries = new ArrayList<String>();
		// Get unique libraries
		for (int i = 0; i < defaultLibrary.length; i++) {
			if (!uniqueLibraries.contains(defaultLibrary[i])) {
				uniqueLibraries.add(defaultLibrary[i]);
			}
		}
		// Create the library statement
		if (uniqueLibraries.size() > 0) {
			// For two libraries a and b, the result is "LIBRARY a," then newline and " b ;". The
			// last trailing comma is overwritten with a space before ';' is added.
			buf.append(newline + newline + "LIBRARY");
			for (int i = 0; i < uniqueLibraries.size(); i++) {
				if (i != uniqueLibraries.size() - 1) {
					buf.append(' ' + uniqueLibraries.get(i) + ','
							+ newline);
				} else {
					buf.append(' ' + uniqueLibraries.get(i) + ',');
				}
			}
			if (buf.charAt(buf.length() - 1) == ',') {
				buf.setCharAt(buf.length() - 1, ' ');
			}
			buf.append(';' + newline);
		}
		return buf.toString();
	}

	private String[] getDefaultLibrary(HdlModule[] mod) {
		String[] defaultLibrary = new String[mod.length];
		for (int i = 0; i < mod.length; i++) {
			// With adhoc connections enabled, the library is looked up for the module that
			// getAdhocOut().getOldModule returns, not for the instance itself.
			HdlModule nmod = isAdhocEnabled() ? getAdhocOut().getOldModule(mod[i])
					: mod[i];
			defaultLibrary[i] = HdlLibrary.getDefaultLibraryName(nmod,
					getTopLevelComponent().getHierarchicalName(), getDesign());
		}
		return defaultLibrary;
	}

	private String generateLibraryStatement(HdlModule[] mod) {
		String[] defaultLibrary = getDefaultLibrary(mod);
		return getUniqueLibrariesStatement(defaultLibrary);
	}

	static String getArrayBoundsForVhdlDeclaration(PxPort pin,
			boolean isTopEntityDeclaration, int language) {

		// The numeric bounds come first and are used whenever no generic expression replaces them.
		int[] pinBounds = HdlUtility.getPinBounds((PxPhysicalPortII) pin, false, false);
		int left = pinBounds[0];
		int right = pinBounds[1];

		PxPortXml pinElement = pin.getStaticData();
		String leftGenericExpression = Integer.toString(left);
		String rightGenericExpression = Integer.toString(right);

		// Only component declarations of wire-style ports look for generic expressions. Each side
		// is replaced on its own; for example, a left expression of WIDTH-1 replaces 7 while the
		// right stays 0.
		if ((!isTopEntityDeclaration) && (pinElement != null)
				&& (pinElement.getPortStyle() instanceof PxWireXml)) {
			PxWireXml pxWireXml = (PxWireXml) pinElement.getPortStyle();
			PxVectorXml vectorXml = pxWireXml.getVector();
			if (vectorXml != null) {
				String genericExpression = getGenericExpression(vectorXml
						.getLeft());
				if (StringUtility.isValidNonWhiteString(genericExpression)) {
					leftGenericExpression = genericExpression;
				}
				genericExpression = getGenericExpression(vectorXml.getRight());
				if (StringUtility.isValidNonWhiteString(genericExpression)) {
					rightGenericExpression = genericExpression;
				}
			}
		}

		return (HdlUtility.getArrayBounds(left, leftGenericExpression, right,
				rightGenericExpression, language));
	}

	private static String getGenericExpression(PxIntegerConfigurableElement element ){
  		// Returns the value of the first attribute named vhdlGenericExpression. It returns an
  		// empty string when there is none, which the caller treats as no override.
  		PxAttributeXml[] attributes= element.getAttributes();
  		for(PxAttributeXml attribute : attributes){
  			if (attribute.getName().equals("vhdlGenericExpression")){
  				return attribute.getValue();
  			}
  		}
  		return "";
  	}

	@Override
	String getCommentDelimiter() {
		return commentDelimiter;
	}
	@Override
	String getFileSuffix() {
		return ".vhd";
	}
	
	public static StringBuffer declarePin(String pName, PxPort pin,
			boolean endLine, boolean isDecoder) {

		PxPhysicalPortII port = (PxPhysicalPortII) pin;
		// For vectors, the bounds come from HdlUtility. For scalars the bounds are empty and not
		// used.
		return declarePin(pName, port.getWidth(), port.getWidth() > 0 ? HdlUtility
				.getArrayBounds(port, 0, true, true) : "", isDecoder, endLine);
	}

	static StringBuffer declarePin(String pName, int width, String arrayBounds,
			boolean isDecoder, boolean endLine) {
		// Produces "    signal", padded to PAD_SIG_NAME, then the name, padded to PAD_SIG_TYPE,
		// then ": std_logic". With endLine true, " ;" and a newline are added.
		String pinDecl = "signal";
		StringBuffer tmp = new StringBuffer();
		StringBuffer tmp2 = new StringBuffer();
		tmp.append("    "+pinDecl);
		tmp.append(StringUtility.pad(tmp.toString(), PAD_SIG_NAME)	+ pName);
		tmp2.append(tmp.toString()
				+ StringUtility.pad(tmp.toString(), PAD_SIG_TYPE) + ": ");
		tmp2.append("std_logic");
		if (width > 0){
			tmp2.append("_vector" + arrayBounds);
		}
		else if (isDecoder && width == 0) {
			tmp2.append("_vector(0 downto 0)");
		}
		if (endLine) {
			tmp2.append(" ;" + StringUtility.newline);
		}

		return tmp2;
	}
	
	protected int getLanguage() {
		return PxSupportedHdlStylesUtils.LANGUAGE_VHDL;
	}


	private String getLibraryMappings() {
		StringBuffer buf = new StringBuffer();
		buf.append(newline);
		// Each library of the design gets a LIBRARY clause and a "use lib.all" clause. The order
		// follows the map's value iteration.
		Map map = HdlLibrary.getAllLibraries(getDesign());
		for (Iterator it = map.values().iterator(); it.hasNext();) {
			HdlLibrary lib = (HdlLibrary) it.next();
			buf
					.append("LIBRARY " + lib.getLibraryName() + ';'
							+ newline);
			buf.append("use " + lib.getLibraryName() + ".all;" + newline);
		}
		return buf.toString();
	}

	protected static String generateGenericStatement(
			PxHwParameterXml[] hdlParameter) throws PxGeneratorException {
		StringBuffer buf = new StringBuffer();
		// No parameters gives an empty string, so components without generics get no generic
		// clause.
		if (hdlParameter == null || hdlParameter.length == 0) {
			return "";
		}
		buf.append("  generic (" + newline);
		for (int i = 0; i < hdlParameter.length; i++) {
			String name = hdlParameter[i].getName();
			String dataType = hdlParameter[i].getDataType();
			// VHDL generics need a type, so a parameter without dataType stops generation.
			if (!StringUtility.isValidString(dataType)) {
				String msg = "hwParameter attribute \"dataType\""
						+ " is required for VHDL code generation";
				throw PxGeneratorException.newException(msg);
			}

			// Each generic is written as "constant name : in type". Semicolons separate entries,
			// and the last entry gets none.
			buf.append("    constant ");
			buf.append(name + StringUtility.pad(name, PAD_SIGNAL));
			buf.append(" : in " + dataType);
			buf.append(i < hdlParameter.length - 1 ? ";" : "");
			buf.append(newline);
		}

		buf.append("  );" + newline);
		return buf.toString();
	}

	/**
	 * The generic map carries no trailing ';' because the port map or the instance's ';' follows
	 * it.
	 */
	protected static String generateGenericMapStatement(
			PxHwParameterXml[] hdlParameter) throws PxGeneratorException {
		StringBuffer buf = new StringBuffer();
		if (hdlParameter == null || hdlParameter.length == 0) {
			return "";
		}
		buf.append("  generic map (" + newline);

		generateHdlGenericMaps(hdlParameter, buf, "");

		buf.append("  )" + newline);

		return buf.toString();
	}

	private String generateConfigurationComponentStatement(HdlModule mod,
			String library, boolean isTestBench, int indent)
			throws PxGeneratorException {
		StringBuffer buf = new StringBuffer();
		String indentation = getIndent(indent);
		buf.append(newline + indentation);
		buf.append(("for " + mod.getInstanceName() + " : " + mod
				.getModuleName()));
		buf.append(newline);
		buf.append(generateConfigurationUseStatement(mod, library, isTestBench,
				indent + 1));
		// The generic map is written only when the preference for removing generics from
		// configurations is off.
		if (!removeGenericsFromConfiguration())
			buf.append(generateConfigurationGenericMapStatement(mod
					.getHdlParameters(), indent + 2));

		buf.append(indentation + "end for;");
		buf.append(newline);
		return buf.toString();
	}

	/**
	 * Four spaces per level; for example, 3 gives twelve spaces.
	 */
	private static String getIndent(int indent) {
		String indentation = "";
		for (int j = 0; j < indent; j++) {
			indentation += "    ";
		}
		return indentation;
	}

	private String generateConfigurationUseStatement(HdlModule mod,
			String library, boolean isTestBench, int indent)
			throws PxGeneratorException {
		StringBuffer buf = new StringBuffer();
		String indentation = getIndent(indent);
		// A decoder uses its entity with the current architecture. A testbench uses the design
		// model's configuration under the configuration prefix. Other modules depend on their
		// language and entity name.
		if (mod.isDecoder()) {
			buf.append(indentation + "use entity " + library + '.');
			String tb_arch_name = "(" + hdlArchName + ")";
			buf.append(mod.getEntityName() + tb_arch_name + ' ');
		} else if (isTestBench) {
			String topModuleName = ((PxDesignImpl) getDesign()).getModelName();
			buf.append(indentation + "use configuration " + library);
			String vhdl_config_prefix = PxSupportedHdlStylesUtils
					.getDefaultConfigurationPrefix(getDesign());
			buf.append("." + vhdl_config_prefix + topModuleName);
		} else {
			String language = mod.getLanguage();
			String entityName = mod.getEntityName();

			if (entityName == null || entityName.length() == 0) {
				String msg = "No entity name defined for " + mod.getModuleName();
				throw PxGeneratorException.newException(msg);
			}
			if (language == null || language.length() == 0) {
				String msg = "No HDL Language defined for "
						+ mod.getModuleName();
				throw PxGeneratorException.newException(msg);
			}

			// A '(' after the first character means the name already holds an architecture, so
			// "use entity" is written. A name with no '(' becomes a VHDL configuration or a
			// Verilog entity. A '(' at index 0 is rejected.
			int hasBrackets = entityName.indexOf('(');
			if (PxSupportedHdlStylesUtils.isVhdl(language)) {
				if (hasBrackets > 0) {
					buf.append(indentation + "use entity " + library.trim()
							+ '.' + entityName);
				} else if (hasBrackets == -1) {
					buf.append(indentation + "use configuration "
							+ library.trim() + '.' + entityName);
				} else {
					String msg = "Invalid entity name \"" + entityName
							+ "\" for " + mod.getModuleName();
					throw PxGeneratorException.newException(msg);
				}
			} else if (PxSupportedHdlStylesUtils.isVerilog(language)) {
				if (hasBrackets > 0) {
					buf.append(indentation + "use entity " + library.trim()
							+ '.' + entityName);
				} else if (hasBrackets == -1) {
					buf.append(indentation + "use entity " + library.trim()
							+ '.' + entityName.trim() + ' ');
				} else {
					String msg = "Invalid entity name \"" + entityName
							+ "\" for " + mod.getModuleName();
					throw PxGeneratorException.newException(msg);
				}
			} else {
				String msg = "Language \"" + language + "\" is not supported";
				throw PxGeneratorException.newException(msg);
			}
		}
		// The use statement ends with ';' only when no generic map follows. Otherwise the closing
		// ");" of the generic map ends it.
		if (mod.getHdlParameters().length == 0 || removeGenericsFromConfiguration())
			buf.append(";");
		buf.append(newline);
		return buf.toString();
	}

	private static String generateConfigurationGenericMapStatement(
			PxHwParameterXml[] hdlParameter, int indent)
			throws PxGeneratorException {
		StringBuffer buf = new StringBuffer();
		String indentation = getIndent(indent);
		// No parameters gives an empty string; the use statement then carries its own ';'.
		if (hdlParameter == null || hdlParameter.length == 0) {
			return "";
		}
		buf.append(indentation + "generic map (" + newline);

		generateHdlGenericMaps(hdlParameter, buf, indentation);

		buf.append(indentation + ");" + newline);
		return buf.toString();
	}

	private static void generateHdlGenericMaps(
			PxHwParameterXml[] hdlParameter, StringBuffer buf,
			String indentation) throws PxGeneratorException {
		// Each parameter becomes "name => value", with commas between entries. An invalid value
		// throws and leaves buf holding only the entries written so far.
		for (int i = 0; i < hdlParameter.length; i++) {
			String name = hdlParameter[i].getName();
			String value = hdlParameter[i].getValue();
			if (!StringUtility.isValidString(value)) {
				String msg = "hwParameter has invalid "
						+ "value: name = " + name;
				throw PxGeneratorException.newException(msg);
			}

			buf.append(indentation + "    ");
			buf.append(name + StringUtility.pad(name, PAD_SIGNAL));
			buf.append(" => ");
			buf.append(value);
			buf.append(i < hdlParameter.length - 1 ? "," : "");
			buf.append(newline);
		}
		return;
	}

	@Override
	protected String getPinValue(PxPort pin, String value) {
		return getVhdlLiteral((PxPhysicalPortII) pin, value);
	}

	/**
	 * 
	 * Gets the VHDL literal given a value.
	 * 
	 * @param pin
	 *            A port.
	 * @param defaultValue
	 *            A value string. E.g. 0, 1, 0x2.
	 * @return The VHDL literal. E.g. '0', '1', "010".
	 */
	protected static String getVhdlLiteral(PxPhysicalPortII pin,
			String defaultValue) {
		StringBuffer buf = new StringBuffer("");
		Assert.pxAssert(StringUtility.isValidString(defaultValue));
		// Long.decode accepts decimal, 0x or # hexadecimal, and leading-zero octal. Any other text
		// throws NumberFormatException.
		long val = Long.decode(defaultValue).longValue();
		// A scalar takes only 0 or 1, written as '0' or '1'.
		if (pin.getWidth() == 0) {
			if (val == 0L || val == 1L) {
				buf.append("'" + val + '\'');
			} else {
				throw new NumberFormatException("Default value for scalar pin"
						+ " " + pin.getSignalName() + " must be 0 or 1.");
			}
		} else {
			BigInteger big = BigInteger.valueOf(val);
			buf.append("\"");
			// Writes width bits, most significant first. For example, width 3 and 0x2 give "010",
			// and width 2 and 5 give "01" because higher bits are dropped. A negative value gives
			// its two's-complement bits.
			for (int i = pin.getWidth(); i > 0; i--) {
				buf.append(big.testBit(i - 1) ? "1" : "0");
			}
			buf.append("\"");
		}
		return buf.toString();
	}
	
	private static boolean removeGenericsFromConfiguration() {
		// The preference is read on each call and must exist.
		PxPreference removeGenerics = PxPreferences.getPreference(PXPREFERENCES_REMOVE_GENERICS_FROM_CONFIGURATION);
		Assert.pxAssert(removeGenerics);
		return removeGenerics.getBoolean();
	}
	
	protected final static String PXPREFERENCES_REMOVE_GENERICS_FROM_CONFIGURATION = "px.build.hdl.userStyle.removeVhdlGenericsFromConfiguration";

}
