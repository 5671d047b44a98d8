/*
 * Generates Verilog source text for a generated top-level design or testbench, and for bus decoder
 * modules. generateDesign builds each section as a string: banner, timescale, module port list,
 * port declarations, wire/reg declarations, default-value and port assign statements, and one
 * instantiation per module. It then hands these sections, keyed by name in a Properties object, to
 * the testbench or top-level writer. Connection data comes from the inherited connectionsMap and
 * mainConnectionList. The intermediate signal names declared in declareSignals are the same names
 * used by the assign statements and the instance port maps. generateDecoder reuses the header and
 * port-declaration helpers to wrap decoder text in a complete module.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.design.PxExternalPortReference;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.PxVector;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.PlatformExpressImpl.design.PxPhysicalPortII;
import com.raltetor.PlatformExpressImpl.designData.xml.PxHwParameterXml;
import com.raltetor.PlatformExpressImpl.tools.PxLanguage;
import com.raltetor.PlatformExpressImpl.tools.PxLanguagesFactory;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.generator.decoder.DecodeModuleGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Verilog flavour of the HDL generator; it supplies the language id, the line-comment prefix and
 * the file suffix, and builds every Verilog construct itself.
 */
public class VerilogGeneratorTemp extends HDLGeneratorTemp {

    final static String commentDelimiter = "// ";
    
    @Override
    protected int getLanguage () { return PxSupportedHdlStylesUtils.LANGUAGE_VERILOG; }
    
    @Override
    protected String getCommentDelimiter () { return commentDelimiter; }
    
    @Override
    protected String getFileSuffix() {
        // The suffix is looked up from the language id, so it always follows LANGUAGE_VERILOG.
        return PxSupportedHdlStylesUtils.getFileSuffix(this.getLanguage());
    }
    
    @Override
    protected void generateDesign (String topModuleName, 
            BusDefTemp.SpecialPorts ports,
            HdlModule[] mods,
            boolean isTestBench,
            boolean isTopDesign, PxParameterList parameters) throws PxGeneratorException {
        String banner;
        // Any failure while building the banner is rethrown as a PxGeneratorException that carries
        // only the original message.
        try {
            banner = PxSupportedHdlStylesUtils.pxHeader(this.getLanguage(),"Generated Top Level HDL");
        }
        catch (Exception e) {
            throw PxGeneratorException.newException(e.getMessage());
        }
        String componentInstantiation = "";
        String signalDeclaration = "";
        String portDeclaration = "";
        PxLanguage language = PxLanguagesFactory.getCurrentLanguage(getDesign());
        // The timescale directive comes from the current language's "verilogTimescale" element; if
        // the element is absent or its value fails isValidString, the fixed 1ns/1ns directive is
        // used instead.
        PxConfigurationElement verilogTimeScaleConfig = language.getConfigurationElement("verilogTimescale");
        String timescale = null;
        if(verilogTimeScaleConfig!=null) {
            timescale = verilogTimeScaleConfig.getValue();
        }
        if (!StringUtility.isValidString(timescale)) {
            timescale = "`timescale 1ns/1ns";
        }
        timescale = timescale + NEWLINE + NEWLINE;

        PxLog.debug(this,"     - Generate module header for " + topModuleName ) ;
        // Decoder ordering is off here (false), so the top-level port list uses the normal pin
        // order from getPinsInOrder.
        String entityDeclaration = generateModuleHeader (ports.getExportedPorts(), false);
        portDeclaration = generatePortDeclarations (ports.getExportedPorts());

        // This loop writes only a labelled comment block per module; the declarations themselves
        // are produced afterwards, in one pass over all connections, and are not grouped by
        // module.
        for (int i=0; i<mods.length; i++) {
            PxLog.debug(this,"     - Declaring signals for " + mods[i].getInstanceName()) ;
            String signalDec =
            comment ("") +
            comment ("Signal Declaration for " + (mods[i].isDecoder() ? "Decoder: " : "Component: ") +
                    mods[i].getInstanceName()) +
                    comment("");
            signalDeclaration += signalDec + NEWLINE;
        }

        // Declarations come first, so every intermediate signal is declared before any assign
        // statement or instance refers to it.
        signalDeclaration += declareSignals (isTestBench);
        signalDeclaration += generateDefaultValueAssignement() + NEWLINE;
        signalDeclaration += generatePortAssignments (ports.getExportedPorts(), isTestBench);

        PxLog.debug(this,"         - default values.") ;

        // Instantiations are concatenated in the order of mods, each preceded by its own comment
        // block.
        for (int i=0; i<mods.length; i++) {
            PxLog.debug(this,"     - Instantiating " + mods[i].getInstanceName()) ;
            String componentInst = comment ("") +
            comment (
                    (mods[i].isDecoder() ? "Decoder: " : "Component: ") + mods[i].getInstanceName() + " Instantiation")
                    + comment("");

            PxLog.debug(this,"         - port assignment." ) ;

            PxLog.debug(this,"         - instantiating component." ) ;

            componentInst += instantiateComponent (mods[i]);
            //For stand-alone testbench having drivers
            if(isTestBench && i == mods.length - 1)
                componentInst+= getDriversCode(getDesign())+ NEWLINE;
            componentInstantiation += componentInst;
        }

        // Each key names one text section for the writer; signal text and instantiation text are
        // each built as a single string.
        Properties p = new Properties();
        p.setProperty ("SIGNAL_DECLARATION",      signalDeclaration);
        p.setProperty ("COMPONENT_INSTANTIATION", componentInstantiation);
        p.setProperty ("TIMESCALE",               timescale);
        p.setProperty ("ENTITY_NAME",             topModuleName);
        p.setProperty ("ENTITY_DECLARATION",      entityDeclaration);
        p.setProperty ("PORT_DECLARATION",        portDeclaration);
        p.setProperty ("BANNER",                  banner);

        if (isTestBench) {
            writeTestbenchData (p);
        }
        else {
            writeTopLevelData (p, topModuleName);
        }
    }

    /**
     * Writes one declaration per port: direction keyword, optional bounds, then the padded name
     * and a semicolon.
     */
    private String generatePortDeclarations (Collection<PxPort> ports) {
        StringBuffer buf = new StringBuffer();
        for (PxPort port : ports) {
            RTLPort rtlPort = ((RTLPort)port);
            String pName = port.getName();
            RTLDirection dir = rtlPort.getDirection();
            StringBuffer tmp = new StringBuffer();
            // An inout that convertInoutToOut accepts is declared as an output, and a warning is
            // logged for it.
            if (convertInoutToOut(rtlPort)) {
                dir = RTLDirection.OUT;
                PxLog.warn(this,"Exported INOUT rtlPort '"+rtlPort.getSignalName() + "' is exported as OUTPUT.");
            }
            if (dir.equals(RTLDirection.IN)) {
                tmp.append("    input  ");
            }
            else if (dir.equals(RTLDirection.OUT)) {
                tmp.append("    output  ");
            }
            else if (dir.equals(RTLDirection.INOUT)) {
                tmp.append("    inout ");
            }
            else {
                // Any direction other than IN, OUT or INOUT is reported through an assertion
                // naming the port's signal.
                Assert.pxAssert(0, rtlPort.getSignalName() + ": Invalid PxPort direction "  + dir);
            }
            tmp.append(getBounds((PxPort)rtlPort, false));
            // The padding is computed from the keyword-and-bounds text built so far, with 35 as
            // the target, so the port names line up.
            tmp.append(StringUtility.pad(tmp.toString(),35)+pName+";"+ NEWLINE);
            buf.append(tmp.toString());

        }
        buf.append (NEWLINE);
        return buf.toString();
    }


    /**
     * Only ports wider than zero get array bounds; a width of zero gives an empty string, so the
     * port is declared as a scalar. The pin must be a PxPhysicalPortII.
     */
    private static String getBounds (PxPort pin, boolean signalDeclaration) {
        String retVal="";
        if(((PxPhysicalPortII)pin).getWidth() > 0)
            retVal = HdlUtility.getArrayBounds((PxPhysicalPortII)pin, 1, true, signalDeclaration);
        return retVal;
    }

    /**
     * Emits defparam comments, then "module #(params) instance(" followed by one ".port(signal),"
     * line per pin in getPinsInOrder order, and finally closes the list.
     */
    private String instantiateComponent(HdlModule mod) throws PxGeneratorException {
        StringBuffer buf = new StringBuffer();
        StringBuffer vhdlbuf = new StringBuffer ("");

        boolean isDecoderModule = mod.isDecoder();

        PxPort orderedPins[] = getPinsInOrder(mod.getPortMap(), isDecoderModule, false);

        buf.append(generateParameterAssignmentComment(mod));
        buf.append (vhdlbuf + mod.getModuleName()+" "+ generateParameterAssignment (mod) + " "+ mod.getInstanceName() + "(" + NEWLINE);

        for (PxPort currentPin : orderedPins) {

            // Every ordered pin must have an entry in connectionsMap, because the list is used
            // without a null check.
            List<PxConnectionInternal> list = connectionsMap.get(currentPin);
            String portname = currentPin.getName();

            buf.append("    ." + portname);
            StringBuffer signalName = new StringBuffer();
            //multiple connection to the port
            if (list.size() > 1) list = orderConnectionList(currentPin, list);
            if (list.size() > 1) signalName.append("{");
            for (PxConnectionInternal con : list) {
                // Connections where this pin is the driver and the connection is already declared
                // are skipped; orderConnectionList applies the same rule.
                if (con.isDriver(currentPin) && con.isDeclared()) continue;
                PxExternalPortReference driver = con.getDriver();
                // Priority for each piece: intermediate signal, then default constant, then the
                // driver's port name, and otherwise the open keyword.
                if (con.hasIntermediateSignal()) {
                    signalName.append(con.getIntermediateSignalName()+',');
                }
                else if (con.hasDefaultValue()) {
                    // The constant is formatted for at least one bit, so a connection of width 0
                    // still yields a 1-bit literal.
                    signalName.append(StringUtility.numToVerilog(con.getDefaultValue(), Math.max(1, con.getWidth()))+',');
                }
                else if (driver != null) {
                    String c = driver.getName();
                    // The driver is sliced only when needed. Bounds 0 and 0 give "[0]". Bounds 7
                    // and 4 give width 4, so with a connection width of 8 the result is
                    // "name[7:4]", while with width 4 it is the bare name.
                    if (driver.getLeft() != null && (driver.getRight() != null)) {
                        if (driver.getLeft().intValue() == 0 && (driver.getRight().intValue() == 0)) {
                            c += "[0]";
                        }
                        else {
                            int driverWidth = Math.abs(driver.getLeft().intValue() -  driver.getRight().intValue()) + 1;
                            if (driverWidth != con.getWidth()){
                                c = c + "[" + driver.getLeft() + ":" + driver.getRight() + "]";
                            }
                        }
                    }
                    signalName.append(c+',');
                }
                else {
                    // Inside a concatenation, an unconnected piece is replicated to its width, so
                    // width 3 gives "{3{open}}"; a lone unconnected piece gives plain "open".
                    if (list.size() > 1) {
                        signalName.append("{"+con.getWidth()+"{"+getOPENKeyword() +"}},");
                    } else {
                        signalName.append(getOPENKeyword()+",");
                    }
                }
            }
            removeLast(signalName, ',');
            if (list.size() > 1) signalName.append("}");
            // An empty or whitespace-only signal text produces "()", which leaves the port
            // unconnected.
            String tempSignal = (StringUtility.isValidNonWhiteString(signalName.toString()) ? "(" + signalName + ")" : "()");
            // The pad width is computed from the whole buffer built so far, not just from the
            // current line.
            buf.append(StringUtility.pad(buf.toString(),30)+ tempSignal +"," + NEWLINE);
        }

        // Drops the comma after the final port connection before the closing ");".
        removeLast(buf, ',');

        buf.append("    );"+ NEWLINE );
        return buf.toString();
    }

    
    // Orders the connections of a vector port from its left bound down to its right bound.
    private List<PxConnectionInternal> orderConnectionList(PxPort currentPin, List<PxConnectionInternal> list) {

        List<PxConnectionInternal> order = new ArrayList<PxConnectionInternal>();
        // A pin without a vector is scalar, so its list is returned unchanged.
        if (((RTLPort)currentPin).getVector()==null) return list;
        int left = ((RTLPort)currentPin).getVector().getLeftBound();
        // Walks from the left bound down to the right bound. When a reference starts at the
        // current bit, its connection is appended and the walk jumps below that reference's right
        // bound. For a vector 7..0 with references A[7:4] and B[3:0], the walk reaches 7, then 3,
        // then -1, giving [A, B]. Connections whose references never start on a visited bit are
        // left out of the result.
        while (left >= ((RTLPort)currentPin).getVector().getRightBound()) {
            int previousLeft = left;
            for (PxConnectionInternal con : list) {
                if (con.isDriver(currentPin) && con.isDeclared()) continue;
                List<PxExternalPortReference> portReferences = con.getPortRefs(currentPin);
                for (PxExternalPortReference portReference : portReferences) {
                    if (portReference.getLeft() == left) {
                        order.add(con);
                        left = portReference.getRight() - 1;
                    }
                }            
            }
            // No reference starts at this bit, so the walk moves on to the next bit.
            if (left == previousLeft) left--;
        }
        return order;
    }
    
    /**
     * Returns "(" and a newline, then one tab-indented name per line separated by commas, then
     * ")". An empty collection gives "(" and ")" with only blank lines between them.
     */
    private String generateModuleHeader (Collection<PxPort> ports, boolean isDecoder) {
        StringBuffer buf = new StringBuffer ();
        buf.append ("(" + NEWLINE);
        if(!ports.isEmpty()) {
            PxPort orderedPins[] = getPinsInOrder(ports, isDecoder, true); 
            for (PxPort orderedPin : orderedPins) {
                String pinSignalName = orderedPin.getName();
                buf.append('\t' + pinSignalName + "," + NEWLINE);
            }
            removeLast(buf ,',');
        }
        buf.append (NEWLINE + ")");
        return buf.toString();
    }

    /**
     * Each connection that has a default value gets an assign of its constant to its intermediate
     * signal, but only when the inline-default preference is off.
     */
    private String generateDefaultValueAssignement() {
        StringBuffer buf = new StringBuffer();
        for (PxConnectionInternal conn : mainConnectionList) {
            if (conn.hasDefaultValue() && isInlineDefaultPreference() == false) {
                String value = StringUtility.numToVerilog(conn.getDefaultValue(), Math.max(1, conn.getWidth()));
                buf.append("    " + getAssignStatement (conn.getIntermediateSignalName(), value) + NEWLINE);
            }
        }
        return buf.toString();
    }

    /**
     * For a testbench this returns an empty string. Otherwise it emits one assign per port
     * reference for each exported port's connections that have an intermediate signal; ports with
     * no entry in connectionsMap are skipped.
     */
    protected String generatePortAssignments (Collection<PxPort> ports, boolean isTestBench) {
        if (isTestBench) return "";
        StringBuffer buf = new StringBuffer ();

        for (PxPort orderedPort : ports) {
            List<PxConnectionInternal> c = connectionsMap.get(orderedPort);
            if (c == null)  continue;
            for (PxConnectionInternal con : c) {
                if (!con.hasIntermediateSignal()) continue;
                List<PxExternalPortReference> pxInternalPortReferences = (List)con.getPortRefs (orderedPort);
                Iterator<PxExternalPortReference> it = pxInternalPortReferences.iterator();
                while (it.hasNext()) {
                    PxExternalPortReference pxInternalPortReference = it.next();
                    RTLDirection dir = ((RTLPort)orderedPort).getDirection();
                    String pName = orderedPort.getName();
                    PxVector vector = ((RTLPort)orderedPort).getVector();
                    // A one-bit vector port is indexed as name[left]. A connection narrower than
                    // the vector gets the reference's slice: for a vector 7..0, a width-4
                    // connection and a reference 3..0 give "name[3:0]".
                    if ((vector != null)) {
                        if (((PxPhysicalPortII)orderedPort).getWidth() == 1) {
                            pName += "[" + ((PxPhysicalPortII)orderedPort).getLeftBound() + "] ";
                        }
                        else if (con.getWidth() != (vector.getLeftBound() - vector.getRightBound() + 1)) {
                            pName += "[" + pxInternalPortReference.getLeft() + ":" + pxInternalPortReference.getRight() + "]";
                        }
                    }
                    String sName = con.getIntermediateSignalName();
                    String lhs ;
                    String rhs ;
                    // Outputs and inouts that are not generated drivers are assigned from the
                    // internal signal; every other case, including generated drivers, assigns the
                    // port onto the signal.
                    if ((dir.equals(RTLDirection.OUT) || dir.equals(RTLDirection.INOUT)) &&
                            (((PxPhysicalPortII)orderedPort).isGeneratedDriver() != true)) {
                        lhs = pName;
                        rhs = sName;
                    }
                    else {
                        lhs = sName;
                        rhs = pName;
                    }
                    buf.append("    " + getAssignStatement (lhs, rhs) + NEWLINE);
                }
            }
        }
        return buf.toString();
    }

    private String getAssignStatement (String lhs, String rhs) {
        return "assign " + lhs + " = " + rhs + ";";
    }
    
    /**
     * Declares each connection that has an intermediate signal and is not yet declared. A width
     * above 1 becomes [w-1:0], so width 8 gives [7:0]; widths 0 and 1 are declared as scalars.
     */
    private String declareSignals (boolean isTestBench) throws PxGeneratorException {
        StringBuffer buf = new StringBuffer ();
        List<String> clkRstNames = new ArrayList<String>();
        // Clock and reset names are collected only for a testbench, because only there can a
        // declaration become reg.
        if (isTestBench) clkRstNames = getClkRstPorts();
        for (PxConnectionInternal c : mainConnectionList) {
            if (!c.hasIntermediateSignal() || c.isDeclared()) continue;
            StringBuffer wire = new StringBuffer("    " + getWireOrReg (c, clkRstNames, isTestBench));
            if (c.getWidth() > 1) {
                wire.append ("[");
                wire.append ((c.getWidth()-1) + ":" + (0) + "]");
            }
            buf.append(wire + StringUtility.pad(wire.toString(),SIGNAL_PADDING));
            buf.append("    " + c.getIntermediateSignalName() + StringUtility.pad (c.getIntermediateSignalName(), SIGNAL_PADDING));
            buf.append(';' + NEWLINE);
        }
        buf.append (NEWLINE);
        return buf.toString();
    }

    /**
     * Returns the names of design ports that the driver generator classifies as clock or reset; a
     * port matching both checks is added once.
     */
    private List<String> getClkRstPorts(){
        List<String> map = new ArrayList<String>();
        HdlDriverGenerator drivergen = new HdlDriverGenerator(getDesign());
        Collection<PxPort> ports = getDesign().getPorts();
        for (PxPort port : ports) {
            if (drivergen.isClock(port))
                map.add(port.getName());
            else if (drivergen.isReset(port))
                map.add(port.getName());
        }
        return map;
    }

    /**
     * Returns "reg" when a testbench connection touches a port whose name is among the clock and
     * reset names; otherwise it returns "wire".
     */
    private String getWireOrReg (PxConnectionInternal c, List<String> clkRstNames, boolean isTestBench) {
        if (isTestBench) {
            for ( PxExternalPortReference port : c.getPortList()) {
                if (clkRstNames.contains(port.getName()))
                    return "reg";
            }
        }
        return "wire";
    }

    /**
     * Builds a positional override "#(v1,v2,...)" in parameter order, so only values appear. With
     * no parameters it returns an empty string. An empty or invalid value aborts with the
     * parameter's name in the message.
     */
    private static String generateParameterAssignment (HdlModule mod) throws PxGeneratorException {
        StringBuffer buf = new StringBuffer ("");

        PxHwParameterXml parm[] = mod.getHdlParameters();
        if (parm.length > 0) {
            buf.append("#(");
            for (int i=0; i<parm.length; i++) {
                if (i > 0) buf.append(","); 
                String name  = parm[i].getName ();
                String val   = parm[i].getValue ();
                if(!StringUtility.isValidString (val)) {
                    String msg = "hwParameter for " + mod.getInstanceName() + " has invalid value: name = " + name;
                    throw PxGeneratorException.newException (msg);
                }
                buf.append (val  );
            }
            buf.append (")");
        }
        return buf.toString();
    }

    /**
     * Writes each parameter as a commented-out defparam line, which records the name=value pairs
     * that the positional override leaves out.
     */
    private String generateParameterAssignmentComment (HdlModule mod) {
        StringBuffer buf = new StringBuffer ("");
        PxHwParameterXml parm[] = mod.getHdlParameters();
        for (int i=0; i<parm.length; i++) {
            buf.append("    "+comment(" defparam " + mod.getInstanceName() + "." + parm[i].getName () + "=" + parm[i].getValue ()+";"));
        }
        return buf.toString();
    }

    /**
     * Text placed in unconnected port slots of instantiations; it is protected, so a subclass can
     * override it.
     */
    protected String getOPENKeyword () {
        return "open"; 
    }
    
    /**
     * Produces a whole decoder module: the banner, then the decoder's own header, then "module
     * name(ports);", the port declarations, the decoder body and "endmodule".
     */
    @Override
    protected String generateDecoder (PxChannel2 connector, String modName,
            String name,
            DecodeModuleGenerator decoder,
            BusDefTemp.SpecialPorts ports, PxParameterList parameters) throws PxGeneratorException, HDLGenerator.NoOutputPinsForDecoderException {
        StringBuffer buf = new StringBuffer();
        String comment;
        try {
            // Any failure while building the banner is rethrown with its message only.
            comment = PxSupportedHdlStylesUtils.pxHeader(this.getLanguage(), "Generated bus decoder for bus " +connector.getDisplayName() + " using decoder template " + name);
        } catch (Exception e) {
            throw PxGeneratorException.newException(e.getMessage());
        }

        buf.append ("module " + modName);
        // Decoder ordering is requested here (true), unlike the top-level header.
        buf.append (generateModuleHeader (ports.getExportedPorts(), true));
        buf.append (';' + NEWLINE + NEWLINE);
        buf.append ("// Port Declaration." +NEWLINE);
        buf.append (generatePortDeclarations (ports.getExportedPorts()));
        buf.append (decoder.getDecoderText());
        buf.append ("endmodule" + NEWLINE);
        return comment + decoder.getHeader() + buf.toString();
    }
}
