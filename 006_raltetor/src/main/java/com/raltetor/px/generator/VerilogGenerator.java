/*
 * Writes Verilog source for a bus register decoder and for top-level or testbench design modules.
 * generateDesign emits a timescale line and a module header whose port list comes from
 * getPinsInOrder. It then adds port declarations, wire or reg signal declarations for each
 * instance, and each instance with a positional #(...) parameter list and named port connections.
 * The same pieces go into a Properties object for the testbench or top-level writer.
 * generateModuleHeader, generatePortDeclarations and instantiateComponent all drop decoder input
 * pins that connect to a bypassed pin, so their port lists match. Decoder port directions are
 * reversed: a pin that is an input of the design is declared as an output of the decoder.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.adhoc.AdhocSignal;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.driver.PxDriver;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.PlatformExpressImpl.design.PxPhysicalPortII;
import com.raltetor.PlatformExpressImpl.designData.xml.PxHwParameterXml;
import com.raltetor.PlatformExpressImpl.tools.PxLanguage;
import com.raltetor.PlatformExpressImpl.tools.PxLanguagesFactory;
import com.raltetor.PlatformExpressImpl.util.PxPreference;
import com.raltetor.PlatformExpressImpl.util.PxPreferences;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.generator.decoder.DecodeModuleGenerator;

import java.util.Collection;
import java.util.Properties;

public class VerilogGenerator extends HDLGenerator {
	/**
	 * Returned by getCommentDelimiter as the line comment prefix for Verilog.
	 */
	static final String commentDelimiter = "// ";
	
	/**
	 * Preference key read by treatBitSignalsAsVectors; when it is true, decoder port declarations
	 * for width-0 pins get an explicit [0:0] range.
	 */
	private static final String PXPREFERENCES_TREAT_BITS_AS_VECTORS = "px.build.hdl.userStyle.verilogDecoder_TreatBitSignalAsVector";

	/* 
	 * Generates the Verilog code for the register decoder.
	 */
    public String generateDecoder(PxChannel2 connector, String name, String pathname, DecodeModuleGenerator decoder, BusDef.SpecialPorts specialPorts, PxParameterList parameters)
		throws PxGeneratorException, NoOutputPinsForDecoderException {
		commonInit(specialPorts);
		StringBuffer buf = new StringBuffer();
		String comment = null;
		try {
			// Any failure while building the banner, whatever its type, is rethrown as a
			// PxGeneratorException that keeps only the message.
			comment =
				PxSupportedHdlStylesUtils.pxHeader(
					getLanguage(),
					"Generated bus decoder for bus " + connector.getDisplayName() + " using decoder template " + pathname);
		} catch (Exception e) {
			throw PxGeneratorException.newException(e.getMessage());
		}
		// Generate Decoder module header.
		buf.append("module " + name);

		/* generate the entity header */
		buf.append(generateModuleHeader(name, specialPorts.getExportedPorts(), true, false));
		// Closes the port list of the module header; the port declarations follow on a
		// blank-line-separated block.
		buf.append(";"+newline+newline);
		buf.append("// Port Declaration." + newline);
		buf.append(generatePortDeclarations(specialPorts.getExportedPorts(), true, false));
		// Append the decoder function text.
		buf.append(decoder.getDecoderText());
		buf.append("endmodule" + newline); // only the closing entity statement
		// The result is the banner comment, then the decoder's own header text, then the module
		// body through endmodule.
		return comment + decoder.getHeader() + buf.toString();
	}

	/* 
	 * Generates the Verilog code for the design
	 */
	String generateDesign(String name, BusDef.SpecialPorts specialPorts, HdlModule[] inst, boolean isTestBench, boolean isHierarchical, PxParameterList parameters)
		throws PxGeneratorException {
		// Instances owned by the adhoc output are removed first; for non-testbench designs the
		// adhoc declarations and statements are appended separately later.
		if(isAdhocEnabled()) {
			inst = getAdhocOut().deleteOwn(inst);
		}
		String banner ;
		try {
			banner = PxSupportedHdlStylesUtils.pxHeader(getLanguage(), "Generated Top Level HDL");
		} catch (Exception e) {
			throw PxGeneratorException.newException(e.getMessage());
		}
		commonInit(specialPorts);
		StringBuffer buf = new StringBuffer();
		String componentInstantiation = "";
		String portDeclaration = "";

		// Get timescale for this language
		PxLanguage language = PxLanguagesFactory.getCurrentLanguage(getDesign());
		// The timescale comes from the language's "verilogTimescale" element. It falls back to
		// 1ns/1ns when that element is absent or its value is not a valid string; for example,
		// 10ps/1ps becomes "`timescale 10ps/1ps" followed by two newlines.
		PxConfigurationElement verilogTimeScaleConfig = language.getConfigurationElement("verilogTimescale");
		String timescale = null;
		if (verilogTimeScaleConfig != null)
			timescale = verilogTimeScaleConfig.getValue();
		if (!StringUtility.isValidString(timescale))
			// default timescale value is 1ns/1ns
			timescale = "1ns/1ns";
		timescale = "`timescale " + timescale + newline + newline;
		buf.append(timescale);

		// In a testbench the prefix is the first instance's module name, so inst must not be
		// empty; otherwise it is the design name, so a design named "top" prefixes flat ports with
		// "top_".
		setPortPrefix((isTestBench ? inst[0].getModuleName() : name) + '_');
		PxLog.debug(this, "     - Generate module header for " + name);
		/* generate the entity header */
		buf.append("module " + name);
		String entityDeclaration = generateModuleHeader(name, specialPorts.getExportedPorts(), false, isHierarchical);
		buf.append(entityDeclaration);
		buf.append(";" + newline + newline);
		buf.append("// Port Declaration." + newline);
		// With isDecoder false, generatePortDeclarations never throws this exception, and the
		// catch only satisfies the checked signature.
		try {
		portDeclaration = generatePortDeclarations(specialPorts.getExportedPorts(), false, isHierarchical);
		buf.append(portDeclaration);
		} catch(NoOutputPinsForDecoderException e) {
			
		}
		// Signal Declarations
		String signalDeclaration = getLogicalSignalsDeclaration(d_inoutConnectionPins, "inout connection pins.");
		// Declarations for inout connection pins come first; adhoc signal declarations are added
		// only outside a testbench.
		if (!isTestBench && isAdhocEnabled())
			signalDeclaration += getAdhocOut().outVerilogDeclaration();

		for (int i = 0; i < inst.length; i++) {
			PxLog.debug(this, "     - Declaring signals for " + inst[i].getInstanceName());
			String signalDec = comment("") 
						  	 + comment("Signal Declaration for " + (inst[i].isDecoder() ? "Decoder: " : "Component: ") + inst[i].getInstanceName())
						  	 + comment("");
			
			// The extra heading appears only for decoder instances that have declared signals.
			if (inst[i].isDecoder() && inst[i].getSignalDeclarations().size() > 0)
					signalDec += comment("Px generated required driver signals");
						  	 
			signalDec += declareSignals(inst[i], isTestBench, isHierarchical);
			signalDeclaration += signalDec + newline;
		}
		buf.append(signalDeclaration);

		// Instantiate components (statements)
		for (int i = 0; i < inst.length; i++) {
			PxLog.debug(this, "     - Instantiating " + inst[i].getInstanceName());
			String componentInst = comment("") + comment((inst[i].isDecoder() ? "Decoder: " : "Component: ") + 
											inst[i].getInstanceName() + " Instantiation") + comment("");
								  
			PxLog.debug(this, "         - port assignment.");
			// For each instance, the output order is port assignments, default-value assignments,
			// the instance statement and, in a testbench only, its driver code.
			componentInst += generatePortAssignments(inst[i], isTestBench, isHierarchical) + newline;
			PxLog.debug(this, "         - default values.");
			componentInst += generateDefaultValueAssignement(inst[i].getSignalDeclarations(),isTestBench, isHierarchical);

			PxLog.debug(this, "         - instantiating component.");
			componentInst += instantiateComponent(inst[i], isTestBench, isHierarchical );

			if (isTestBench) {
				String sigAssgmt = getDriversCode(inst[i]) + newline;
				componentInst += sigAssgmt;
			}
			componentInstantiation += componentInst;
		}

		if (!isTestBench && isAdhocEnabled())
			componentInstantiation += getAdhocOut().outVerilog(isHierarchical);

		buf.append(componentInstantiation);
		buf.append("endmodule " + comment(name)+ newline);

		// The template writer receives the same fragments that were assembled into buf, keyed by
		// name.
		Properties p = new Properties();
		p.setProperty("SIGNAL_DECLARATION", signalDeclaration);
		p.setProperty("COMPONENT_INSTANTIATION", componentInstantiation);
		p.setProperty("TIMESCALE", timescale);
		p.setProperty("ENTITY_NAME",name);
		p.setProperty("ENTITY_DECLARATION", entityDeclaration);
		p.setProperty("PORT_DECLARATION", portDeclaration);
		p.setProperty("BANNER", banner);
		if (isTestBench)
			writeTestbenchData(p);
		else
			writeTopLevelData(p,name);
		return buf.toString();
	}

	private String generateModuleHeader(String name, Collection<PxPort> port, boolean isDecoder, boolean isHierarchical) {
		StringBuffer buf = new StringBuffer();
		// Generate Module header Connector
		if (port.size() > 0) {
			// The true flag asks getPinsInOrder for the ordering used by the header and port
			// declarations; instantiateComponent passes false instead.
			PxPort[] orderedPins = getPinsInOrder(port, isDecoder, true);

			buf.append("(" + newline);
			for (int i = 0; i < orderedPins.length; i++) {
				// Only decoder input pins tied to a bypassed pin are left out; for non-decoder
				// modules every ordered pin is listed.
				if (!isDecoder || !RTLDirection.IN.equals(((RTLPort)orderedPins[i]).getDirection())  || !isConnectedToBypassedPin(orderedPins[i])) {
					String pinSignalName = getTopLevelSignalName(orderedPins[i], isHierarchical, getPortPrefix());
					buf.append("	" + pinSignalName + "," + newline);
				}
			}
			buf.append( newline + ")");
		}
		// Each listed pin ends with a comma, and removeLast is applied to drop the trailing one;
		// with no ports the header stays empty, giving "module name;".
		removeLast(buf, ',');
		return buf.toString();
	}

	protected String getLogicalSignalDeclaration(String logicalSigName, String bounds){
    	String start = "wire "+bounds;
    	// The bounds are written after "wire", and the name is padded to column 35 to line up with
    	// other declarations.
    	String logicalSigDec = start+StringUtility.pad(start,35)+logicalSigName+";";
    	return logicalSigDec;
    }
    protected String getAssignStatement(String lhs, String rhs){
    	return "assign "+lhs+ " = "+rhs+";";
    }

	private String declareSignals(HdlModule mod, boolean isTestBench, boolean isHierarchical) {
		StringBuffer buf = new StringBuffer();
		Collection<PxPort> ports = mod.getSignalDeclarations();
		if (ports != null) {
			for (PxPort port : ports) {
				if (port instanceof RTLPort) {

					boolean skipSignalDeclaration = skipSignalDeclaration(port, isHierarchical, isTestBench);
					if (skipSignalDeclaration) continue; 
					
					String pinDecl = "wire";
					PxDriver pinDriver= ((RTLPort)port).getDriver();
					if ( pinDriver != null ) {
						int type = pinDriver.getType();
						// In a testbench, pins driven by a CLOCK or SINGLE_SHOT driver are
						// declared reg; every other signal, and every signal outside a testbench,
						// stays wire.
						if ( isTestBench && (type == PxDriver.CLOCK || type == PxDriver.SINGLE_SHOT) ) {
							pinDecl = "reg";
						}
					}
					String declStart = "    " + pinDecl + getBounds(port, true);
					buf.append(declStart);
					// The pad width is measured on the current line alone.
					buf.append(StringUtility.pad(declStart, 25) + getCreatedSignalName(port) + ";" + newline);
				}
			}
		}
		return buf.toString() + newline;
	}

    protected String getPinValue(PxPort pin, String value) {
        // Single-bit ports report width 0, so the width is raised to at least 1 before conversion
        // to a Verilog number.
        return StringUtility.numToVerilog(value, Math.max(1, ((PxPhysicalPortII)pin).getWidth()));
    }

    private String instantiateComponent(HdlModule mod, boolean isTestBench, boolean isHierarchical) throws PxGeneratorException {
		StringBuffer buf = new StringBuffer();
		StringBuffer vhdlbuf = new StringBuffer("");
		boolean isDecoderModule = mod.isDecoder();
		PxPort[] orderedPins = getPinsInOrder(mod.getPortMap(),isDecoderModule, false);
		if ( StringUtility.isValidString(mod.getLanguage()) &&  (PxSupportedHdlStylesUtils.isVhdl(mod.getLanguage())) ) {
		}
		// Each parameter is also listed as a commented defparam line above the instance, because
		// the #(...) list that follows carries values only.
		buf.append(generateParameterAssignmentComment(mod));
		buf.append(vhdlbuf + mod.getModuleName() + " "+generateParameterAssignment(mod) +" "+
				   mod.getInstanceName() + "(" + newline);
		for(int i = 0; i< orderedPins.length; i++) {
			PxPort currentPin = orderedPins[i];
			if (!isDecoderModule || !RTLDirection.IN.equals(((RTLPort)currentPin).getDirection())  || !isConnectedToBypassedPin(currentPin)) {
				String portname = getComponentPinName(currentPin, isTestBench, isDecoderModule);
				buf.append("    ." + portname);
				String signalName = getAssignedSignalNameForPortMap(currentPin, mod, isTestBench, isHierarchical);				
				// A blank signal name leaves the port unconnected as "()"; otherwise the line
				// reads, for example, .clk followed by (top_clk).
				String tempSignal = StringUtility.isValidNonWhiteString(signalName) ? "(" + signalName + ")" : "()";
				buf.append(StringUtility.pad(buf.toString(), 30) + tempSignal + "," + newline);
			}
		}
		// Drops the comma after the last connection before the closing parenthesis.
		removeLast(buf, ',');
		buf.append("    );" + newline);
		return buf.toString();
	}

	private String generatePortDeclarations(Collection<PxPort> pins, boolean isDecoder, boolean isHierarchical) throws NoOutputPinsForDecoderException {
		boolean outputPinsForDecoder = false;
		StringBuffer buf = new StringBuffer();
		PxPort[] orderedPins = getPinsInOrder(pins, isDecoder, true);
		for (int i = 0; i < orderedPins.length; i++) {
			RTLPort pin = (RTLPort)orderedPins[i];
			if (!isDecoder || !RTLDirection.IN.equals(pin.getDirection()) || !isConnectedToBypassedPin(pin)) {
				// For a decoder, an IN pin of the design is an output of the decoder, so this flag
				// records whether any decoder output was emitted.
				if (isDecoder && RTLDirection.IN.equals(pin.getDirection()))
					outputPinsForDecoder = true;
				String pName = getTopLevelSignalName(pin, isHierarchical, getPortPrefix());
				RTLDirection dir = pin.getDirection();
				StringBuffer tmp = new StringBuffer();
				// When convertInoutToOut accepts the pin, an INOUT pin is declared as an output
				// and a warning is logged.
				if (convertInoutToOut(pin)) {
					dir = RTLDirection.OUT;
					PxLog.warn(this,
						"Exported INOUT pin '"
							+ pin.getSignalName()
							+ "' is exported as OUTPUT.");
				}
				// Pins tied to an IO connection pin are always declared input, whatever their
				// direction.
				if (isConnectedToIOConnectionPin(pin)) {
					tmp.append("    input  ");
				} else {

					if (dir.equals(RTLDirection.IN)) {
						tmp.append("    " + (isDecoder ? "output " : "input  "));
					} else if (dir.equals(RTLDirection.OUT)) {
                        // At top level, an OUT pin with a generated driver is declared as an input
                        // rather than an output.
                        if(((PxPhysicalPortII)pin).isGeneratedDriver() && !isDecoder) {
						   tmp.append("    input  ");
                        } else {
                           tmp.append("    " + (isDecoder ? "input  " : "output"));
                        }
					} else if (dir.equals(RTLDirection.INOUT)) {
						tmp.append("    inout ");
					} else {
						// Any direction other than IN, OUT or INOUT triggers an assertion.
						Assert.pxAssert(0, pin.getSignalName() + ": Invalid PxPort direction " + dir);
					}
				}
                tmp.append(getBounds(pin, false));
                if (isDecoder){
                        // Width-0 decoder pins get [0:0] only when the preference is enabled;
                        // otherwise they stay scalar.
                        if (((PxPhysicalPortII)pin).getWidth()==0 && treatBitSignalsAsVectors())
                           tmp.append("[0:0]") ;
                }
				tmp.append(StringUtility.pad(tmp.toString(), 35) + pName + ";" + newline);
				buf.append(tmp.toString());
			}
		}
		// A decoder that declares no output pins is rejected.
		if (isDecoder && !outputPinsForDecoder)
			throw new NoOutputPinsForDecoderException("No output pins for decoder module.");
		buf.append(newline);
		return buf.toString();
	}

	private static String getTopLevelSignalName(PxPort pin, boolean isHierarchical, String portPrefix) {
		// Hierarchical designs use the pin's own name. Flat designs use prefix plus signal name,
		// such as top_clk, except for adhoc signals, which get no prefix.
		if(isHierarchical)
			return pin.getName();
		else
			return (pin instanceof AdhocSignal ?  "" : portPrefix)+getSignalName(pin);
	}

	private String getComponentPinName(PxPort currentPin, boolean isTestBench, boolean decoderModule) {
		String portname = currentPin.getName();
		// A testbench connects to prefixed signal names, a decoder to bare signal names, and any
		// other instance to the pin's own name.
		if(isTestBench)
			portname = getPortPrefix() + getSignalName(currentPin);
		else if(decoderModule)
			portname = getSignalName(currentPin);
		return portname;
	}

	/* 
	 * Returns the delimiter used by this implementation for adding comments.
	 */
	String getCommentDelimiter() {
		return commentDelimiter;
	}

	private static String getBounds(PxPort pin, boolean signalDeclaration) {
		String retVal = "";
		// Width 0 yields no range, so the port or signal is declared as a single bit.
		if (((PxPhysicalPortII) pin).getWidth() > 0) {
			retVal = HdlUtility.getArrayBounds((PxPhysicalPortII) pin, 1, true, signalDeclaration);
		}
		return retVal;
	}

	String getFileSuffix() {
		return ".v";
	}

	String generateComponentInstantiations(HdlModule[] mod){
		return "";
	}
   /**
    * Default implementation returns empty String.
    *
    * @param   pin  port array
    * @return the port map
    *
    */
   String generatePortMap(PxPort[] pin) {
		return "";
	}

    protected int getLanguage() {
		return PxSupportedHdlStylesUtils.LANGUAGE_VERILOG;
	}
    
    private static String generateParameterAssignment(HdlModule mod) throws PxGeneratorException {
		StringBuffer buf  = new StringBuffer("");
		PxHwParameterXml parm[] = mod.getHdlParameters();
		// Parameters are passed by position in array order, with names dropped; values 8 and 16
		// give "#(8,16)". The first value that is not a valid string stops generation with an
		// error naming the instance and the parameter.
		if (parm.length > 0 ) {
			buf.append("#(");
			for (int i = 0; i < parm.length; i++)  {
				if (i > 0) {
					buf.append(",");
				}
				String name = parm[i].getName();
				String val = parm[i].getValue();

				if (!StringUtility.isValidString(val)) {
					String msg = "hwParameter for " + mod.getInstanceName() + " has invalid value: name = " + name;
					throw PxGeneratorException.newException(msg);
				}
				buf.append(val);
			}
			buf.append(")");
		}
        return buf.toString();
	}
	private String generateParameterAssignmentComment(HdlModule mod) {
		StringBuffer buf  = new StringBuffer("");
		PxHwParameterXml parm[] = mod.getHdlParameters();
		for (int i = 0; i < parm.length; i++)  {
			buf.append("    " + comment(" defparam "+mod.getInstanceName()+"."+parm[i].getName()+"="+parm[i].getValue()+";"));	
		}
		return buf.toString();
	}

	private static boolean treatBitSignalsAsVectors() {
		PxPreference value = PxPreferences.getPreference(PXPREFERENCES_TREAT_BITS_AS_VECTORS);
		// The preference is read again on every call, so a change takes effect on the next
		// declaration.
		return value.getBoolean();
	}

}
