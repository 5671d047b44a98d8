/*
 * Turns a design's top-level component into HDL text: port-map signal names, signal declarations,
 * default-value and exported-port assignments, clock and reset driver code, and continuous
 * assignments that join connected bus interfaces. Subclasses supply the language-specific syntax,
 * meaning the language code, comment delimiter, assignment form, pin value format and logical
 * signal declaration, and they write whole designs and decoders. setTopLevelComponent must run
 * first because it sets the design and the adhoc helper. commonInit must then run before any name
 * queries, since it resets the exported pin list and the id lists of physical pins behind
 * inout-connection and bypassed logical pins. Connectivity questions are answered by walking adhoc
 * and physical pin mappings through static caches, which persist across generator instances until
 * clearCaches is called. Emitted pin lists are ordered by a sorter picked from a user preference.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.adhoc.AdhocSignal;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxChannel;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxLogicalPort;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.driver.PxDriver;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.PlatformExpressImpl.design.PxChannel2Impl;
import com.raltetor.PlatformExpressImpl.design.PxLogicalPinImpl;
import com.raltetor.PlatformExpressImpl.design.PxLogicalPortII;
import com.raltetor.PlatformExpressImpl.design.PxPhysicalPortII;
import com.raltetor.PlatformExpressImpl.design.PxPortII;
import com.raltetor.PlatformExpressImpl.util.PxPreference;
import com.raltetor.PlatformExpressImpl.util.PxPreferences;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.PlatformExpressLib.generator.GenUtil;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.generator.decoder.DecodeModuleGenerator;
import com.raltetor.px.hdl.Driver;
import com.raltetor.px.hdl.FixedValueDriver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Holds per-run state, which is the top-level component, exported pins and special logical pins,
 * and keeps it alongside static caches shared by all instances.
 */
public abstract class HDLGenerator 
{
/**
 * Four-space indent put in front of every generated statement line.
 */
static final String pTab = "    ";
/**
 * Platform line separator, so generated files use the host's line endings;
 * generateContinuousAssignment writes "\n" directly instead.
 */
static final String newline = System.getProperty("line.separator");

    /**
     * Root design of the top-level component; it stays null until setTopLevelComponent runs, so
     * getDesign and the generator-data writers depend on that call.
     */
    private PxDesign d_design;
    private String portPrefix;
    public static final String VERILOG_FILE_SUFFIX = ".v";
    public static final String VHDL_FILE_SUFFIX = ".vhd";

    /**
     * When this preference is true, a pin that has a default value gets that value written
     * straight into the port map, with no signal declaration and no separate assignment.
     */
    private static final String INLINE_DEFAULT_VALUE_PREFERENCE = 
                                   "px.build.hdl.userStyle.InlineDefaultValueAssignment";
    private PxComponent topLevelComponent = null;
    PxComponent getTopLevelComponent() { return topLevelComponent; }
    /**
     * Must be called before any method that reaches getDesign or getAdhocOut; each call replaces
     * the adhoc helper with a new one bound to the new component.
     */
    void setTopLevelComponent(PxComponent topLevelComponent)
    {
        this.topLevelComponent = topLevelComponent;
        d_design = topLevelComponent.getRootDesign();
        adhocOut = new AdHocOut( topLevelComponent, this);
    }

    /**
     * Logical pins whose physical pins are joined through a signal created for the logical pin;
     * commonInit reads this array to build physicalPinsConnectedtoInout, so it must be set before
     * commonInit.
     */
    protected PxLogicalPort[] d_inoutConnectionPins;
    /**
     * Holds unique ids, not pin objects, of every physical pin mapped to an inout-connection
     * logical pin; isConnectedToIOConnectionPin tests membership by id.
     */
    private ArrayList physicalPinsConnectedtoInout = new ArrayList();

    /**
     * Bypassed logical pins, taken from the special ports in commonInit; their physical pins' ids
     * go into physicalPinsConnectedtoBypassed.
     */
    private PxLogicalPort[] d_bypassedPins;
    private List physicalPinsConnectedtoBypassed = new ArrayList();

    public static final String HDL_ARCH_NAME = "platformexpress";

    /**
     * Exported top-level pins; a pin's position in this list is the "exported index" used
     * throughout, and commonInit recreates it empty, so filling it must come after commonInit.
     */
    protected List<PxPort> d_ExportedPins;

    /**
     * Clears only the HdlUtility signal map; the static pin and exported-index caches survive
     * until clearCaches is called.
     */
    public HDLGenerator() 
    { 
        HdlUtility.flushSignalsMap(); 
    }

    /**
     * Language code compared against the PxSupportedHdlStylesUtils constants; it picks bracket
     * style, bounds separator and assignment form.
     */
    protected abstract int getLanguage();

    final PxDesign getDesign() { return d_design; }

    /**
     * Checked exception declared by generateDecoder; it carries only a message.
     */
    public static class NoOutputPinsForDecoderException extends Exception
    {
        public NoOutputPinsForDecoderException( String s ) 
        { 
            super( s); 
        }
    }

    /**
     * Both accessors are overridable hooks: here the prefix is always empty and the setter keeps
     * nothing, so every prefixed name below currently gets no prefix.
     */
    public String getPortPrefix() { return "";}
    public void setPortPrefix(String portPrefix) {}

    public abstract String generateDecoder( PxChannel2 channel,
                                            String decoderName, 
                                            String entityName, 
                                            DecodeModuleGenerator decodeModuleGenerator, 
                                            BusDef.SpecialPorts specialPins,
                                            PxParameterList args)
        throws PxGeneratorException, NoOutputPinsForDecoderException;

    abstract String getCommentDelimiter();

    abstract String getFileSuffix();

    /**
     * Given a pin, get the assigned signal name for physical port map.
     */
    String getAssignedSignalNameForPortMap( PxPort pin,  HdlModule mod, boolean isTestBench, boolean isHierarchical)
    {
        // Checked before everything else, including the OPEN directive, so an inlined pin never
        // becomes OPEN.
        if ( inlineDefaultValueAssignment( pin, isTestBench, isHierarchical)) {
            return getDefaultValue(pin, isHierarchical, isTestBench); 
        }

        String signalName = null;
        // isAdhocEnabled always returns true, so the adhoc helper is always consulted here.
        boolean destinationOfAdhocDirectConnection = isAdhocEnabled() ? getAdhocOut().isDestinationOfAdhocDirectConnection(pin) :false;
        boolean connectedToBypassedPin = isConnectedToBypassedPin(pin);
        boolean connectedToIOConnectionPin = isConnectedToIOConnectionPin(pin);

        // When a pin is both inout-connected and bypassed, the inout-connection list is used.
        if ( !isTestBench && ( connectedToIOConnectionPin || connectedToBypassedPin))
        {
            PxLogicalPort[] logicalPins = connectedToIOConnectionPin ? d_inoutConnectionPins : d_bypassedPins;
            PxLogicalPort mappedLogicalPin = getMappedLogicalPin( pin, logicalPins);
            if ( mappedLogicalPin != null)
            {
                // Bypassed pins resolve through getCreatedSignalNameForByPassedPin, which may give
                // an exported name or a literal value, while inout-connection pins get the
                // channel_logical signal name.
                signalName = !connectedToIOConnectionPin ? getCreatedSignalNameForByPassedPin( mappedLogicalPin, getLanguage(), isHierarchical) : getCreatedSignalNameForLogicalPin(  mappedLogicalPin);
                // Slices the logical signal when the pin is narrower; for example, a logical pin
                // whose widest physical pin is 8 and a 4-bit pin give " [3 : 0] " in Verilog.
                signalName += getLogicalPinBounds( pin, mappedLogicalPin, getLanguage());
            }
            else
            {
                // A generated-driver pin with no matching logical pin is left unnamed here and
                // gets the fallback created name below.
                if ( !((PxPhysicalPortII)pin).isGeneratedDriver()) {
                    Assert.pxAssert(false, "Couldn't find logical mapping for " + pin.getSignalName() + " in " + mod.getInstanceName());
                }
            }
        }
        else if ( !isTestBench && destinationOfAdhocDirectConnection && isAdhocEnabled() )
        {
            // adhoc direct connections fall back to the created signal name below
        }
        else if ( !isTestBench && isExported(pin, isHierarchical) && !useIntermediateSignal( pin, isHierarchical))
        {
            // The pin's own exported index, or, when it is not exported itself, the index of the
            // single exported pin in its connected net.
            int exportedIndexForDirectExport = getExportedIndexForDirectExport(pin, isHierarchical);

            signalName = getExportedSignalName( exportedIndexForDirectExport, isHierarchical);
            int pinWidth = ((PxPhysicalPortII)pin).getWidth();
            PxPort usedPin = d_ExportedPins.get(exportedIndexForDirectExport);
            // Widths differ when the pin drives only part of the exported port, so a bounds suffix
            // from AdHocOut is appended if it is non-blank.
            if ( pinWidth != ((PxPhysicalPortII)usedPin).getWidth()) {
                String pinBounds = AdHocOut.getPinBounds(pinWidth, (PxPhysicalPortII)usedPin, 0, getLanguage());
                if ( StringUtility.isValidNonWhiteString( pinBounds)) {
                    signalName += pinBounds;
                }
            }
        }
       
        // Runs after the name choice, so an unconnected, unexported, undefaulted non-input pin
        // becomes OPEN whatever name was found; the base keyword is an empty string.
        if ( needsOPENDirective( pin, isHierarchical, isTestBench)) {         

             return getOPENKeyword();
		}

        // Covers the adhoc direct-connection branch, test benches and any branch that produced
        // nothing: decoders use the full created name, and others use the offset-slice form.
        if ( !StringUtility.isValidNonWhiteString( signalName)) {
            if ( mod != null && mod.isDecoder()) {
                signalName = getCreatedSignalName(pin);
            } else {
			    signalName = HdlUtility.getCreatedSignalName( HdlUtility.getSignalNameOffsetSlice( (PxPhysicalPortII)pin,getLanguage()));
            }
        }
        return signalName;
    }

    protected String getOPENKeyword() {
        return "";
    }

    /**
     * Hierarchical mode uses the exported pin's own name; in flat mode, generated-driver pins
     * always get prefix plus HDL signal name, even when the pin is an AdhocSignal.
     */
    private String getExportedSignalName(int exportedIndex, boolean isHierarchical)  {
        PxPort exported = d_ExportedPins.get(exportedIndex); 
        String signalName = getPortName(exported, getPortPrefix(), false, isHierarchical, false);
        if (!isHierarchical && ((PxPhysicalPortII)exported).isGeneratedDriver()) {
            signalName = getPortPrefix() + getSignalName(exported);
        }
        return signalName;
    }

    abstract String generateDesign( String entityName, BusDef.SpecialPorts specialPins, HdlModule[] mods, boolean isTestBenchStyle, boolean isHierarchical, PxParameterList extarnalArgs) throws PxGeneratorException;

    /**
     * Replaces the list instead of clearing it, so repeated commonInit calls do not accumulate
     * stale ids.
     */
    private void initPhysicalPinsConnectedToIOList()
    {
        physicalPinsConnectedtoInout = new ArrayList();
        initListFromLogical(d_inoutConnectionPins, physicalPinsConnectedtoInout);
    }

    /**
     * A null or empty array leaves the list untouched; otherwise the id of every mapped physical
     * pin is appended, and a pin mapped by two logical pins is listed twice, which is harmless for
     * contains.
     */
    private static void initListFromLogical(PxLogicalPort[] LogicalArray, List pinList)
    {
        if ((LogicalArray != null) && (LogicalArray.length > 0))
        {
            for (int i = 0; i < LogicalArray.length; i++)
            {
                Collection<PxPort> pins = PxLogicalPinCache.getMappedPhysicalPins(LogicalArray[i]);
                for (PxPort pin : pins) {
                    pinList.add(getUniquePinId(pin));
                }
            }
        }
    }

    private void initPhysicalPinsConnectedToBypassed()
    {
        physicalPinsConnectedtoBypassed = new ArrayList();
        initListFromLogical(d_bypassedPins, physicalPinsConnectedtoBypassed);
    }

    /**
     * Widest width among the logical pin's mapped physical pins, or -1 when none are mapped; for
     * example, widths 1, 8 and 4 give 8.
     */
    protected static int getLogicalPinWidth(PxLogicalPort pin)
    {
        Collection<PxPort> pins = PxLogicalPinCache.getMappedPhysicalPins(pin);

        int width = -1;
        for (PxPort port : pins) {
            if (((PxPhysicalPortII)port).getWidth() > width)
                width = ((PxPhysicalPortII)port).getWidth();
        }
        return width;
    }

    /**
     * Returns "" when the logical pin has no width or the pin already spans it, otherwise bounds
     * from the pin's width in assign mode, so a zero-width pin gets "[0]" or "(0)".
     */
    private static String getLogicalPinBounds( PxPort pin, PxLogicalPort logicalPin, int language)
    {       
        int width = getLogicalPinWidth( logicalPin);
        if ( width<1)
            return "";
        int pinWidth = ((PxPhysicalPortII)pin).getWidth();

        if ( pinWidth == width)
            return "";

        return getBounds( pinWidth, language, true);
    }

    protected static String getBounds( int width, int language)
    {
        return getBounds(width, language, false);
    }

    /**
     * Verilog uses brackets and " : ", and any other language uses parentheses and " downto ";
     * width 8 gives " [7 : 0] " or " (7 downto 0) ". Negative widths give "", width 0 gives ""
     * normally and "[0]" or "(0)" in assign mode.
     */
    private static String getBounds( int width, int language, boolean assign)
    {
        String sep = (language == PxSupportedHdlStylesUtils.LANGUAGE_VERILOG) ? " : " : " downto ";
        String open = (language == PxSupportedHdlStylesUtils.LANGUAGE_VERILOG) ? "[" : "(";
        String close = (language == PxSupportedHdlStylesUtils.LANGUAGE_VERILOG) ? "]" : ")";

        if ( ( !assign && width<1) || width<0)
            return "";
        if ( assign && width<1) {
            return open+'0'+close;
        }
        return " " + open + (width-1) + sep + '0'+close + " ";
    }

    /**
     * Returns the first logical pin, in the physical pin's mapping order, that is also in the
     * given array, matched by equals through List.indexOf; returns null when none match.
     */
    private static PxLogicalPort getMappedLogicalPin(PxPort pin, PxLogicalPort[] logicalPins)
    {
        List<PxLogicalPort> mappedLogicalPins = (List)PxPhysicalPinCache.getMappedLogicalPins((PxPhysicalPortII)pin);

        if ((mappedLogicalPins != null) && (mappedLogicalPins.size() > 0))
        {
            List list = Arrays.asList(logicalPins);
            for (int i = 0; i < mappedLogicalPins.size(); i++)
            {
                int index = list.indexOf(mappedLogicalPins.get(i));
                if (index >= 0)
                {
                    return mappedLogicalPins.get(i);
                }
            }
        }

        return null;
    }

    /**
     * Matches by unique id, so a different object standing for the same pin is still found.
     */
    protected boolean isConnectedToIOConnectionPin(PxPort pin)
    {
        return this.physicalPinsConnectedtoInout.contains(getUniquePinId(pin));
    }

    protected boolean isConnectedToBypassedPin(PxPort pin)
    {
        return physicalPinsConnectedtoBypassed.contains(getUniquePinId(pin));
    }

    /**
     * Name is the channel's display name, an underscore and the logical pin name, passed through
     * HdlUtility.getCreatedSignalName; generateChannelConnections and getLogicalSignalsDeclaration
     * depend on the same rule.
     */
    protected static String getCreatedSignalNameForLogicalPin(PxLogicalPort logicalPin)
    {
        return HdlUtility.getCreatedSignalName(((PxLogicalPortII)logicalPin).getChannel().getDisplayName() + "_" + logicalPin.getName());
    }


    /**
     * Tries in order: the first OUT-direction mapped physical pin, then the logical pin's default
     * value, then a required driver's logical signal, then the first INOUT mapped pin; if all fail
     * it asserts and returns null.
     */
    private String getCreatedSignalNameForByPassedPin( PxLogicalPort bypassed, int lang, boolean isHierachical) {
    
        // Need to deal with bypassed port mappings to multiple physical pins (if possible?)
        Collection<PxPort> pins = PxLogicalPinCache.getMappedPhysicalPins(bypassed);
        if ( pins!= null && pins.size()>0) {
            for (PxPort pin : pins) {
                if (RTLDirection.OUT.equals(((RTLPort) pin).getDirection())) {
                    int exportedIndexForDirectExport = -1;
                    // A required driver forces the exported lookup, and that lookup asserts when
                    // the pin is neither exported nor joined to exactly one exported pin.
                    if ( bypassed.requiresDriver() || isExported( pin, isHierachical)) {                        
                        exportedIndexForDirectExport = getExportedIndexForDirectExport( pin, isHierachical);
                    }
                    String signalName;
                    if ( exportedIndexForDirectExport>=0) {
                        signalName = getExportedSignalName( exportedIndexForDirectExport, isHierachical);
                    } else {
                        signalName = getCreatedSignalName( pin);
                    }
                    return signalName;
                }
            }
        }

        // Try retrieving a value
        String defaultVal = ((PxLogicalPinImpl)bypassed).getDefaultVal();
        if ( StringUtility.isValidNonWhiteString(defaultVal)) {
            // Verilog takes the trimmed default as written; VHDL quotes it, so "1" becomes '1' and
            // "0101" becomes "0101" in double quotes. Other languages fall through to the driver
            // and inout checks.
            if ( lang == PxSupportedHdlStylesUtils.LANGUAGE_VERILOG) // leave whatever as it is
                return defaultVal.trim(); 
            else if ( lang ==  PxSupportedHdlStylesUtils.LANGUAGE_VHDL) {
                if ( defaultVal.trim().length() > 1) // there is no 0x for bin strings for vhdl
                	return "\""+defaultVal.trim()+"\"";
			    else
                    return "'"+defaultVal.trim()+"'";
            }
        } 

        // Should be there actually, connected on physical level? 
        if ( bypassed.requiresDriver() ) {
            return getCreatedSignalNameForLogicalPin(  bypassed);
        }

        //If we cannot be sure, try using an inout. 
        if ( pins!= null && pins.size()>0) {
            for (PxPort pin : pins) {
                if (RTLDirection.INOUT.equals(((RTLPort) pin).getDirection())) {                 
                    return getCreatedSignalName( pin);
                }
            }
        }
        Assert.pxAssert( false, bypassed.getName()+" doesn't have mapped master pin, nor a required driver.");
        return null;
    }

    /**
     * Order matters: d_bypassedPins must be assigned before its id list is rebuilt, and
     * d_inoutConnectionPins is used as it stands, since this method does not assign it.
     */
    protected void commonInit(BusDef.SpecialPorts specialPins) 
    {
        d_ExportedPins = new ArrayList<PxPort>();
        d_bypassedPins = specialPins.getBypassedPorts();
        initPhysicalPinsConnectedToIOList();
        initPhysicalPinsConnectedToBypassed();
        portPrefix = "";
    }

    /**
     * Created name built from GenUtil's HDL signal name; it is used for decoder pins, default
     * assignments and bus-interface connections.
     */
    protected static String getCreatedSignalName(PxPort pin)
    {
        return HdlUtility.getCreatedSignalName( GenUtil.getSignalNameForHdl( (RTLPort)pin));
    }

    /**
     * Overwrites the last occurrence of c with a space instead of deleting it, so the buffer
     * length and earlier offsets stay unchanged; it does nothing when c is absent.
     */
    protected static void removeLast(StringBuffer buf, char c)
    {
        int i = buf.lastIndexOf(String.valueOf(c));
        if(i > -1)
        {
            buf.setCharAt(i,' ');
        }
    }

    /**
     * The three-line header is written even when pins is null or empty; each pin then gets an
     * assignment only if getPinDefaultValue gives a non-blank value and the value is not already
     * inlined in the port map.
     */
    protected String generateDefaultValueAssignement(Collection<PxPort> pins, boolean isTestBench, boolean isHierarchical)
    {
        StringBuffer buf = new StringBuffer();
        buf.append(comment(""));
        buf.append(comment(" Default value assignement for signals"));
        buf.append(comment(""));
        if (pins != null)
        {
            for(PxPort pin : pins)
            {
                // Uses the pin's own default, not the adhoc value that getDefaultValue would
                // prefer, so adhoc values do not appear in this block.
                String value = getPinDefaultValue(pin, isHierarchical, isTestBench);
                if(StringUtility.isValidNonWhiteString(value) && 
                        !inlineDefaultValueAssignment(pin, isTestBench, isHierarchical))
                {
                    buf.append(pTab + getAssignStatement(getCreatedSignalName(pin), value) + newline);
                }
            }
        }
        return buf.toString();
    }
    void addAdhocExportedPins(Set pins, PxComponent[] comp)
    {
        if ( isAdhocEnabled())
           getAdhocOut().addAdhocExportedPins( pins, comp);
    }

    /**
     * Each property becomes a child element named by its key and holding its value, under the
     * design's test-bench generator data node.
     */
    protected void writeTestbenchData( Properties p)
    {
        PxDesign pxDesign = getDesign();
        PxDataNode node = pxDesign.getGeneratorData("com.raltetor.px.hdlTbGeneratorDataKey");
        PxElement tokenHead = PxDataWrapperFactoryImpl.getElement(node);

        addPropertiesToData(p, tokenHead);
    }


    /**
     * Every call adds a new "topLevel" child carrying the entity name and the component's
     * hierarchical name, then the properties beneath it; topLevelComponent must already be set.
     */
    protected void writeTopLevelData( Properties p, String name)
    {
        PxDesign pxDesign = getDesign();
        PxDataNode node = pxDesign.getGeneratorData("com.raltetor.px.hdlTopLevelGeneratorDataKey");
        PxElement tokenTop = PxDataWrapperFactoryImpl.getElement(node);
        PxElement tokenHead = tokenTop.addChild("topLevel");
        tokenHead.setAttribute( "entity", name);
        tokenHead.setAttribute( "hierName", topLevelComponent.getHierarchicalName());

        addPropertiesToData(p, tokenHead);
    }

    /**
     * Children follow the Properties key-set iteration order, which is the hash order and not
     * insertion order; every key must be a String or the cast fails.
     */
    private static void addPropertiesToData( Properties p, PxElement tokenHead)
    {
        Set names = p.keySet();
        Iterator iterator = names.iterator();
        while( iterator.hasNext()) {
            String key = (String) iterator.next();
            PxElement ele = tokenHead.addChild( key);
            ele.setValue( p.getProperty( key));
        }
    }

    /**
     * Created by setTopLevelComponent; it is null before that call, and every adhoc query would
     * then fail.
     */
    private AdHocOut adhocOut;
    public AdHocOut getAdhocOut() {  return adhocOut;   }

    protected static boolean isAdhocEnabled() { return true;}

    /**
     * Returns true to skip a declaration; test benches declare everything, and other pins are
     * declared only when useIntermediateSignal says an intermediate signal is needed.
     */
    protected boolean skipSignalDeclaration( PxPort pin, boolean isHierarchical, boolean isTestBench)
    {
        if ( isTestBench)
            return false;

        // Bypassed inputs are named in the port map by the bypass signal or literal value, so they
        // need no signal of their own.
        boolean bypassed = RTLDirection.IN.equals(((RTLPort) pin).getDirection()) && isConnectedToBypassedPin(pin);
        if ( bypassed)
            return true;

        if ( inlineDefaultValueAssignment(pin, isTestBench, isHierarchical))
            return true;

        boolean exported = isExported( pin, isHierarchical);
        boolean exportedInout = RTLDirection.INOUT.equals( ((RTLPort)pin).getDirection()) 
                                        && exported && !isTestBench;
        // An exported inout with no connection is mapped straight to the top-level port.
        if ( exportedInout && !isConnected(pin)) 
            return true;

        boolean ioConnection = isConnectedToIOConnectionPin(pin);
        if ( ioConnection)
            return true;

        if ( needsOPENDirective( pin, isHierarchical, isTestBench))
            return true;

        try {
            // If this check throws, the message is printed and the pin falls through to being
            // skipped.
            if ( useIntermediateSignal( pin, isHierarchical))
                return false;
        } catch ( Exception e) {            
            System.err.println( e.getMessage() + e.getStackTrace());
        }
        return true;
    }

    private boolean needsOPENDirective( PxPort pin, boolean isHierarchical, boolean isTestBench) {

        // Only active when the user preference is on; the pin must also be outside a test bench,
        // unexported, unconnected, not on a monitor, not an input and without any default value.
        if (PxPreferences.getPreference("px.build.hdl.userStyle.LeaveNonExportedUnconnectedSignalsOPEN").getBoolean()) {

            return !isTestBench && !isExported( pin, isHierarchical) && !isConnected(pin) && !isConnectedMonitor(pin) &&  
           ((RTLPort)pin).getDirection() != RTLDirection.IN && 
                    !StringUtility.isValidNonWhiteString( getDefaultValue( pin, isHierarchical, isTestBench));
        }
	    return false;
    }

    /**
     * Given a non-adhoc, physical pin, checks if this pin can be read/needs an intermediate signal to be driven. 
     * @param pin a physical pin
     * @param isHierarchical hierarchical or not
     * @return true if yes
     */
    protected boolean useIntermediateSignal( PxPort pin, boolean isHierarchical)
    {
        // Net of every pin reachable from this one through adhoc and physical mappings, including
        // the pin itself.
        Set<PxPort> allConnectedPins = getAllConnectedPins( pin);

        // Two or more exported pins on one net cannot all be driven directly, so a signal joins
        // them.
        if ( moreThanOnePinExported( allConnectedPins, isHierarchical))
            return true;

        // Some connected pin drives the net
        if ( isDriven( allConnectedPins))
            return true;

        Collection<PxPort> allConnectedPhysicalPins = getAllConnectedPhysicalPins( pin);
        // Only reached for undriven nets: one exported pin among the physical connections still
        // forces a signal, and the error warns about multiple drivers.
        if ( allConnectedPhysicalPins.size() > 0 && getOnlyOneExportedIndex( allConnectedPhysicalPins, isHierarchical) > -1) {
            PxLog.error( this,
                "Pin '"+pin.getSignalName()+"' is an input pin, exported (or connected to an exported pin), and connected to a bus decoder,\n"
                +" Px will generate correct hdl code that compiles, but it will most likely not simulate correctly" +
                " as this pin will have multiple drivers." );
            return true;
        }
        
        // Imagine undriven, control terminated, but connected out
        if ( !isConnected( pin) && isExported( pin, isHierarchical))
            return false;

        // Remaining case: an exported pin maps directly to its port, and an unexported one needs a
        // signal.
        return !isExported( pin, isHierarchical);
    }

    private Set<PxPort> getAllConnectedPins(PxPort pin)
    {
        Set<PxPort> allConnectedPins = new HashSet<PxPort>();
        getAllConnectedPins( pin, allConnectedPins);
        return allConnectedPins;
    }

    /**
     * Uses the pin's own exported index first, then the only exported pin on its net; when there
     * are none or several, it asserts and returns the original negative index.
     */
    private int getExportedIndexForDirectExport( PxPort pin, boolean isHierarchical) {

        int exportedIndex = newGetExportedIndex( d_ExportedPins, pin);
        if ( exportedIndex < 0) {
            Collection<PxPort> allConnectedPins = getAllConnectedPins( pin);
            int onlyOneExportedIndex = getOnlyOneExportedIndex( allConnectedPins, isHierarchical);
            if ( onlyOneExportedIndex > -1) { 
                exportedIndex  = onlyOneExportedIndex ;
            } else { 
                Assert.pxAssert( false, "An attempt to connect pin '" + pin.getSignalName()
                                     + "' directly to an exported pin while not exported nor connected properly to an exported pin." );
                }
        }
        return exportedIndex;
    }

    /**
     * Adds the pin and its adhoc and physical neighbours, then recurses into those neighbours only
     * if the set grew, which stops recursion on cycles. The set uses PxPort equality, while the
     * physical walk below uses unique ids.
     */
    private void getAllConnectedPins( PxPort pin, Collection<PxPort> allConnectedPins)
    {
        List<PxPort> adhocConnections = getAdhocOut().getAllConnectedPins( pin);
        Collection<PxPort> physicalConnections = getAllConnectedPhysicalPins( pin);

        // Speed optimization
        int originalSize = allConnectedPins.size();
        allConnectedPins.addAll(adhocConnections);
        allConnectedPins.addAll(physicalConnections);
        allConnectedPins.add(pin);
        int newSize = allConnectedPins.size();
        if ( newSize > originalSize)
        {
            for(PxPort physicalPin : adhocConnections) {
                getAllConnectedPins( physicalPin, allConnectedPins);
            }
            for(PxPort physicalPin : physicalConnections) {
                getAllConnectedPins( physicalPin, allConnectedPins);
            }
        }
        return;
    }

    /**
     * Returns true at the first pin that is not an input with no driver, no adhoc value and no
     * mapped logical pins; an empty collection gives false.
     */
    private boolean isDriven( Collection<PxPort> allConnectedPins) {
        boolean connectedAndDriven = false;
        for ( PxPort pin: allConnectedPins) {
            if ( RTLDirection.IN.equals( ((RTLPort)pin).getDirection() ) && ((RTLPort)pin).getDriver() == null 
                    && !getAdhocOut().hasValue( pin) && PxPhysicalPinCache.getMappedLogicalPins( (PxPhysicalPortII)pin).size() == 0) {
                continue;
            } else {
                connectedAndDriven = true;
                break;
            }
        }
        return connectedAndDriven;
    }

    /**
     * True only for the -2 result, meaning at least two pins in the collection are exported.
     */
    private boolean moreThanOnePinExported( Collection<PxPort> pins, boolean isHierarchical) 
    {
        return getOnlyOneExportedIndex( pins, isHierarchical) < -1;
    }

    // -2 means more than one
    // -1 means zero
    // >=0 means the only one index
    private int getOnlyOneExportedIndex(Collection<PxPort> pins, boolean isHierarchical)
    {
        // For example, pins with exported indexes -1, 3 and -1 give 3, and indexes 2 and 5 give -2
        // at the second hit; isHierarchical does not affect the result.
        int onlyOneExported = -1;
        for (PxPort pin : pins) {
            int exportedIndex = newGetExportedIndex( d_ExportedPins, pin);
            if ( exportedIndex > -1) {
                if ( onlyOneExported > -1) {
                    onlyOneExported =  -2;
                    break;
                } else {
                    onlyOneExported  =  exportedIndex;
                }
            }
        }
        return onlyOneExported;
    }

    /**
     * The start pin is not pre-marked as explored, so it is listed too whenever a channel or
     * logical mapping leads back to it.
     */
    private static Collection<PxPort> getAllConnectedPhysicalPins(PxPort pin)
    {
        List<PxPort> list = new ArrayList<PxPort>();
        getAllConnectedPhysicalPins( pin, list, new ArrayList(), new ArrayList());
        return list;
    }

    /**
     * Depth-first walk: channel-mapped physical pins first, then physical pins behind each
     * not-yet-seen logical pin. Both explored collections hold unique ids, so each pin and each
     * logical pin is expanded once.
     */
    private static Collection<PxPort> getAllConnectedPhysicalPins(
        PxPort pin, Collection<PxPort> list, Collection exploredLogicalPins, Collection exploredPhysicalPins)
    {
        Collection<PxLogicalPort> mappedLogicalPins = PxPhysicalPinCache.getMappedLogicalPins((PxPhysicalPortII)pin); 
        Collection<PxPort> channelMappedPhysicalPins = PxPhysicalPinCache.getChannelMappedPhysicalPins( (PxPhysicalPortII)pin);

        for(PxPort physicalPin : channelMappedPhysicalPins) {
            if ( !exploredPhysicalPins.contains(getUniquePinId(physicalPin)))
            {
                list.add(physicalPin);
                exploredPhysicalPins.add(getUniquePinId(physicalPin));
                getAllConnectedPhysicalPins(physicalPin, list, exploredLogicalPins, exploredPhysicalPins);
            }
        }

        for(PxLogicalPort logicalPin : mappedLogicalPins) {
            if ( !exploredLogicalPins.contains( getLogicalPinUniqueId(logicalPin)))
            {
                exploredLogicalPins.add(getLogicalPinUniqueId(logicalPin));
                Collection<PxPort> physicalPins = PxLogicalPinCache.getMappedPhysicalPins(logicalPin);
                for(PxPort physicalPin : physicalPins) {
                    if ( !exploredPhysicalPins.contains(getUniquePinId(physicalPin)))
                    {
                        list.add(physicalPin);
                        exploredPhysicalPins.add(getUniquePinId(physicalPin));
                        getAllConnectedPhysicalPins(physicalPin, list, exploredLogicalPins, exploredPhysicalPins);
                    }
                }
            }
        }
        return list;
    }

    private static Object getLogicalPinUniqueId(PxLogicalPort logicalPin)
    {
        return ((PxLogicalPortII)logicalPin).getUniqueId();
    }

    private static Object getUniquePinId(PxPort physicalPin)
    {
        return ((PxPortII)physicalPin).getUniqueId();
    }

    /**
     * Membership in d_ExportedPins through the index cache; isHierarchical does not change the
     * answer.
     */
    protected boolean isExported(PxPort pin, boolean isHierarchical) 
    {
        return newGetExportedIndex( d_ExportedPins, pin) > -1;
    }

    static int newGetExportedIndex( List<PxPort> port, PxPort pin) {
        return ExportedIndexCache.getExportedIndex( port, pin);
    }

    /**
     * Test benches use the plain HDL signal name and hierarchical designs use the pin's own name.
     * Flat designs prefix non-adhoc pins and use the declared name for component definitions, or
     * the HDL signal name otherwise.
     */
    static String getPortName( PxPort currentPin, String prefix, boolean isTestBench, boolean isHierarchical, boolean componentDefinition) {

        String pName;
        if (isTestBench) {
            pName = getSignalNameForTestBench(currentPin);
        }
        else {
            if (isHierarchical){
                pName = currentPin.getName();
            }
            else{
                pName = ((currentPin instanceof AdhocSignal)? "" : prefix)+
                    (componentDefinition ? 
                        currentPin.getName() :
                        getSignalName( currentPin));
            }
        }
        return pName;
    }

    /**
     * The local prefix is always empty, so the result equals getSignalName for every pin.
     */
    static String getSignalNameForTestBench( PxPort pin) {
        String prefix = "";
        return  ( pin instanceof AdhocSignal ? "" : prefix) + getSignalName( pin);
    }

    /**
     * Assignments are written only for non-inout exported pins that also need an intermediate
     * signal; directly exported pins get their port name in the port map instead.
     */
    protected boolean skipPortAssignment( PxPort pin, boolean isHierarchical)
    {
        if ( RTLDirection.INOUT.equals( ((RTLPort)pin).getDirection()))
            return true;

        boolean exported = isExported( pin, isHierarchical);

        if ( !exported)
            return true;

        if ( !useIntermediateSignal( pin, isHierarchical) )
            return true;
        return false;
    }

    /**
     * Connected if joined through a bus interface or through any adhoc connection.
     */
    protected boolean isConnected( PxPort pin) {

        return ((PxPhysicalPortII) pin).isConnectedViaBusinterface()|| getAdhocOut().isConnected( pin);
    }

    protected boolean isConnectedMonitor( PxPort pin) { 

        return ((PxPhysicalPortII) pin).isConnectedMonitor();
    }

    protected boolean convertInoutToOut(PxPort currentPin)
    {
        return RTLDirection.INOUT.equals(((RTLPort)currentPin).getDirection()) && isConnected(currentPin);
    }

    /**
     * Same name rule as the fallback in getAssignedSignalNameForPortMap: test-bench name, then
     * full created name for decoders, otherwise the offset-slice created name.
     */
    protected String getAssignedSignalName( PxPort pin, HdlModule mod, boolean isTestBench) 
    {
        String sName;
        if (isTestBench) {
            sName = getSignalNameForTestBench(pin);
        }
        else if( mod != null && mod.isDecoder()) {
            sName = getCreatedSignalName(pin);
        } 
        else {
            sName = HdlUtility.getCreatedSignalName(HdlUtility.getSignalNameOffsetSlice( (PxPhysicalPortII)pin,
                                                                           getLanguage()));
        }
        return sName;
    }


    /**
     * Pins are ordered with the instance sort preference, because isTopLevel is passed as false,
     * even for decoders.
     */
    protected String generatePortAssignments( HdlModule mod, boolean isTestBench, boolean isHierarchical)
    {
        if ( isTestBench)
            return "";

        StringBuffer buf = new StringBuffer("");
        PxPort[] orderedPins = getPinsInOrder(mod.getSignalDeclarations(), mod.isDecoder(), false);
        for (int i=0; i<orderedPins.length; i++)
        {
            if ( !skipPortAssignment( orderedPins[i], isHierarchical))
            {		
                int index = newGetExportedIndex( d_ExportedPins, orderedPins[i]);
                if ( index != -1)
                {
                    RTLDirection dir = ((RTLPort)orderedPins[i]).getDirection();
                    String portName;
                    // Hierarchical designs use the exported pin's plain name without the prefix;
                    // flat designs use the prefixed HDL signal name.
                    boolean hierNotDriver = isHierarchical;
                    if ( hierNotDriver)
                        portName = d_ExportedPins.get(index).getName();
                    else
                        portName = getSignalName(d_ExportedPins.get(index));
                    String pName = (hierNotDriver ? "" : getPortPrefix()) + portName;				

                    String sName = getAssignedSignalName(orderedPins[i], mod, isTestBench);

                    String lhs, rhs;
                    // Outputs that are not generated drivers feed the port, giving "port =
                    // signal". Otherwise the port feeds the signal; for example, input "s_en"
                    // exported as "en" becomes assign("s_en", "en").
                    if ((dir.equals(RTLDirection.OUT) || dir.equals(RTLDirection.INOUT))    
                             && !((PxPhysicalPortII)orderedPins[i]).isGeneratedDriver()
                    ) {
                        // For assignment the assigned var needs to be before rhs
                        lhs = pName;
                        rhs = sName;
                    } else {
                        lhs = sName;
                        rhs = pName;
                    }
                    buf.append( pTab + getAssignStatement( lhs, rhs) + newline);
                }
            }
        }
        return buf.toString();
    }

    protected abstract String getAssignStatement(String lhs, String rhs);

    protected abstract String getPinValue( PxPort pin, String value);

    /**
     * A missing preference or a false value means no inlining; when inlining is on, it applies
     * only to pins whose default value, adhoc or pin, is non-blank.
     */
    boolean inlineDefaultValueAssignment( PxPort pin, boolean isTestBench, boolean isHierarchical)
    {
        PxPreference preference = PxPreferences.getPreference(INLINE_DEFAULT_VALUE_PREFERENCE);
        if(preference != null)
        {
            boolean inline = preference.getBoolean();
            if(inline)
            {
                String value = getDefaultValue( pin, isHierarchical, isTestBench);
                return StringUtility.isValidNonWhiteString(value);
            }

        }
        return false;
    }

    /**
     * An adhoc value takes precedence; the pin's own default is used only when the adhoc value is
     * blank.
     */
    private String getDefaultValue( PxPort pin, boolean isHierarchical, boolean isTestBench)
    {
        String value = getAdhocOut().getAdhocValue(pin);
        if(!StringUtility.isValidNonWhiteString( value))
        {
            value = getPinDefaultValue( pin, isHierarchical, isTestBench);
        }
        return value;
    }

    /**
     * Test benches drive exported or unconnected pins. In the design, only non-output, unexported
     * pins that are unconnected or generated drivers get defaults, and every other pin yields "".
     */
    private String getPinDefaultValue( PxPort pin, boolean isHierarchical, boolean isTestBench)
    {
        String defaultValue = "";
        boolean needsDefaultValue = false;
        boolean exported = isExported(pin, isHierarchical);
        boolean connected = isConnected(pin);

        if ( isTestBench && ( exported || !connected))
        {
            needsDefaultValue = true;
        }
        else
        {
            boolean isOut = RTLDirection.OUT.equals( ((RTLPort)pin).getDirection());
            if( (!isOut && !exported && (!connected || ((PxPhysicalPortII)pin).isGeneratedDriver())))
            {
                needsDefaultValue = true;
            }
        }

        if(needsDefaultValue)
        {
            defaultValue = getDefaultValue(pin);
        }        
	    return defaultValue;
    }

    /**
     * A FixedValueDriver's value replaces the pin's stored default when StringUtility accepts it;
     * a non-blank result is formatted by the subclass's getPinValue, and a blank one gives null.
     */
    private String getDefaultValue(PxPort pin)
    {
        String result = null;
        String value = ((PxPhysicalPortII)pin).getDefaultValue();
        PxDriver driver = ((PxPhysicalPortII)pin).getDriver();
        if(driver instanceof FixedValueDriver)
        {
            String actualValue = ((FixedValueDriver)driver).getValue();
            if(StringUtility.isValidString(actualValue))
            {
                value = actualValue;
            }
        }
        if(StringUtility.isValidNonWhiteString(value))
        {
            result = getPinValue(pin, value);
        }
        else
        {
            result = null;
        }
    	return result;	
    }

    /**
     * Each CLOCK driver gets its own commented block immediately; SINGLE_SHOT drivers are gathered
     * into a single "Reset Drivers" block after all clocks, and other driver types are ignored.
     */
    protected String getDriversCode( HdlModule mod) throws PxGeneratorException
    {
        StringBuffer buf = new StringBuffer();
        StringBuffer resetBuf = new StringBuffer();
        Collection<PxPort> ports = mod.getSignalDeclarations();
        if (ports != null)
        {
            for(Iterator i = ports.iterator(); i.hasNext(); )
            {
                PxPort port = (PxPort)i.next();

                PxDriver current = ((PxPhysicalPortII)port).getDriver();
                if(current == null)
                    continue;

                String signalName = getSignalName(port);
                try
                {
                    switch(current.getType())
                    {
                        case PxDriver.CLOCK  :
                            buf.append(comment("") );
                            buf.append(comment("Clock Driver " + signalName) + newline); 
                            // The driver must be a Driver instance for this cast; a
                            // PxDesignException from text generation is rethrown as a
                            // PxGeneratorException with the same message.
                            buf.append(HdlUtility.getDriverHdlText( (Driver)current, getLanguage(), signalName) + newline);
                            break;
                        case PxDriver.SINGLE_SHOT  :
                            resetBuf.append(HdlUtility.getDriverHdlText( (Driver)current, getLanguage(), signalName));
                            break;
                    }
                }
                catch(PxDesignException e)
                {					
                    throw PxGeneratorException.newException(e.getMessage());
                }
            }
        }
        if(resetBuf.length() > 0)
        {
            buf.append(comment("") );
            buf.append(comment("Reset Drivers ") + newline);
            buf.append(resetBuf.toString());
        }
        return 	buf.toString() + newline;
    }

    protected abstract String getLogicalSignalDeclaration(String signalName, String bounds);

    /**
     * Returns "" for a null or empty array. Each logical pin is declared with its channel_logical
     * name and the bounds of its widest physical pin, so width 1 gives " [0 : 0] " and an unmapped
     * pin gets no bounds.
     */
    protected String getLogicalSignalsDeclaration(PxLogicalPort[] logicalPins, String comment)
    {
        StringBuffer buf = new StringBuffer();
        if ( logicalPins != null && logicalPins.length > 0)
        {
            buf.append( comment(""));
            buf.append( comment( "Signal Declaration for "+comment));
            buf.append(comment(""));
            for ( int i=0; i<logicalPins.length; i++)
            {
                PxLogicalPort logicalPin = logicalPins[i];
                int logicalPinWidth = getLogicalPinWidth( logicalPin);
                String logicalSigDec = getLogicalSignalDeclaration( getCreatedSignalNameForLogicalPin(logicalPin)
                                                                  , getBounds( logicalPinWidth, getLanguage()));

                buf.append( pTab + logicalSigDec + newline);
            }
            buf.append(newline);
        }
	    return buf.toString();
    }

    /**
     * Delimiter, message and line separator; comment("") gives a line holding only the delimiter.
     */
    protected String comment(String msg)
    {
        return getCommentDelimiter() + msg + newline;
    }

    /**
     * Copies into a new ArrayList, so callers can modify the result without touching the array.
     */
    protected static Collection<PxPort> getCollection( PxPort[] ports)
    {
        Collection<PxPort> portList = new ArrayList<PxPort>();
        portList.addAll( Arrays.asList( ports));
        return portList;
    }

    /**
     * First gathers connected mirror interfaces from every channel of each direct subcomponent,
     * then adds monitor interfaces that have a connected partner and are not already listed; each
     * then gets a connection block.
     */
    protected String generateChannelConnections( int lang) throws PxDesignException  {

        String returnString = "";

        ArrayList connectedMirrorAndMonitorList = new ArrayList();
        PxComponent top = getTopLevelComponent();
        PxComponent[] comps = top.getSubcomponents();
        // Get all connected mirrored interfaces 
        for ( int i=0; i< comps.length; i++)
        {
            PxComponent comp = comps[i];
            PxChannel[] channels = comp.getChannels();
            for ( int j=0; j<channels.length; j++) {
                PxChannel channel = channels[j];

                PxBusInterface[] ifcs = channel.getMirrorBusInterfaces();
                for ( int k=0; k<ifcs.length; k++) {
                    PxBusInterface ifc = ifcs[k];
                    if ( ifc.isConnected()) 
                    {
                        connectedMirrorAndMonitorList.add(ifc);
                    }
                }
            }
        }
        // Get all monitor interfaces
        for ( int i=0; i< comps.length; i++)
        {
            PxComponent comp = comps[i];
            PxBusInterface[] monitors = comp.getMonitorBusInterfaces();
            for ( int j=0; j<monitors.length; j++) {
                PxBusInterface monitor = monitors[j];
                if ( monitor.getConnectedBusInterface() != null &&
                    !connectedMirrorAndMonitorList.contains( monitor))
                {                     
                    connectedMirrorAndMonitorList.add( monitor);
                }
            }
        }

        // Connect, no prune
        for ( Iterator i = connectedMirrorAndMonitorList.iterator(); i.hasNext();) {

            PxBusInterface mirrorBusInterface = (PxBusInterface)i.next();
            returnString += generateBusInterfaceConnection( mirrorBusInterface, lang);
        }
        return returnString;
    }

    /**
     * Interfaces owned by an adaptive decoder component yield only a newline. For every other
     * interface, each logical port of the abstraction definition produces at most one assignment
     * between the connector's pin and its partner's pin.
     */
    private String generateBusInterfaceConnection( PxBusInterface connectorIfc, int lang) throws PxDesignException {

        String returnString = "\n";

    if ( PxChannel2Impl.isAdaptiveDecoderComponent( connectorIfc.getOwner())) 
            return returnString;

        PxBusInterface activeIfc = connectorIfc.getConnectedBusInterface();

        PxLogicalPort[] logicalPins = connectorIfc.getAbstractionDefinition().getLogicalPorts();
        String connectorLabel = connectorIfc.isMonitor() ? " monitor:" : " mirrored:";
        String activeLabel = connectorIfc.isMonitor() ? " active:" : " non-mirrored:";

        returnString += comment("Bus Interface Connection");
        returnString += comment(connectorLabel + connectorIfc);
        returnString += comment(activeLabel + activeIfc);
        for ( int i=0; i<logicalPins.length; i++) {

            PxLogicalPort logicalPin = logicalPins[i];
            List<PxPort> connectorIfcPins = (List)connectorIfc.getMappedSignals( logicalPin.getName());
            List<PxPort> activeIfcPins = (List)activeIfc.getMappedSignals( logicalPin.getName());
            // At most one physical pin per side is expected; when there are more, the size()==1
            // checks below take no pin from that side.
            Assert.pxAssert( connectorIfcPins.size() < 2, 
                "Multiple physical pins mapped lpin=" +logicalPin  + " ifc=" + connectorIfc );
            Assert.pxAssert( activeIfcPins.size() < 2,
                "Multiple physical pins mapped lpin=" +logicalPin + " ifc=" + activeIfc );

            PxPort rhs, lhs;
            rhs = lhs = null;
            if ( !connectorIfc.isMonitor()) {
                ArrayList pinList = new ArrayList();
                if ( connectorIfcPins.size() == 1 )                     
                    pinList.add(  connectorIfcPins.get( 0));
                if ( activeIfcPins.size() == 1) 
                    pinList.add(  activeIfcPins.get( 0));
                // For mirrored pairs, direction decides the roles whatever the side: the OUT pin
                // is the source and the IN pin the target. If both pins share a direction, the
                // active side's pin, added last, wins.
                for ( Iterator j = pinList.iterator(); j.hasNext();) {
                    PxPort pin = (PxPort)j.next();
                    if ( ((RTLPort)pin).getDirection().equals(RTLDirection.OUT)) 
                        rhs = pin;
                    else if ( ((RTLPort)pin).getDirection().equals(RTLDirection.IN)) {
                        lhs = pin;
                    } else
                        Assert.pxAssert( false, "Unsupported direction " + ((RTLPort)pin).getDirection() +" for pin=" + pin);
                }
            }
            else {
                // A monitor only observes, so its pin is always the target and the active
                // interface's pin the source.
                if ( connectorIfcPins.size() == 1)
                    lhs = connectorIfcPins.get( 0);
                if ( activeIfcPins.size() == 1 )
                    rhs =  activeIfcPins.get( 0);
            }

            returnString += generateConnectionStatement( lhs, rhs, lang);
        }


    
        return returnString;
    }

    /**
     * Returns "" unless both pins exist. A 0-width pin against a 1-width vector indexes the vector
     * at 0; any other width mismatch slices the wider side to the narrower width.
     */
    private static String generateConnectionStatement(PxPort lhs, PxPort rhs, int lang) {

        String returnString = "";
        if ( lhs!=null) {

            String lhsString = getCreatedSignalName( lhs);
            if ( rhs!=null) {
                String rhsString = getCreatedSignalName( rhs);

                int rhsWidth = ((PxPhysicalPortII)rhs).getWidth();
                int lhsWidth = ((PxPhysicalPortII)lhs).getWidth();

                if ( lhsWidth != rhsWidth) {
                    if ( lhsWidth == 0 && rhsWidth == 1) {
                        // scalar to single-bit vector mapping
                        rhsString = getScalarFromVector( rhsString, lang);
                    } else if ( rhsWidth == 0 && lhsWidth == 1) {
                        // scalar to single-bit vector mapping
                        lhsString = getScalarFromVector( lhsString, lang);
                    } else if ( lhsWidth < rhsWidth) {
                        // For example, lhs width 4 and rhs width 8 append getArrayBounds(4, lang)
                        // to the source name.
                        rhsString += HdlUtility.getArrayBounds( lhsWidth, lang);
                    } else {
                        lhsString += HdlUtility.getArrayBounds( rhsWidth, lang);
                    }
                }

                returnString = generateContinuousAssignment( lhsString, rhsString, lang);
            }
        }

        return returnString;
    }

    /**
     * For example, "bus" becomes "bus[0]" in Verilog and "bus(0)" otherwise.
     */
    private static String getScalarFromVector(String signalname, int lang) {

        String suffix = (PxSupportedHdlStylesUtils.LANGUAGE_VERILOG == lang) ? "[0]" : "(0)";
        return (signalname + suffix);
    }

    /**
     * Code 0 gives "  a <= b;", code 1 gives "  assign a = b;", and any other code throws
     * UnsupportedOperationException.
     */
    private static String generateContinuousAssignment( String lhs, String rhs, int lang) {

        String ret = null;

        switch ( lang) {
            case 0:
                ret = "  " + lhs + " <= " + rhs + ";\n";
                break;
            case 1:
                ret = "  assign " + lhs + " = " + rhs + ";\n";
                break;
            default:
                throw new UnsupportedOperationException(  "Unsupported language code=" + lang);
        }
        return ret;
    }

    public static String getSignalName(PxPort pin) {	
        return HdlUtility.getSignalNameForHdl((RTLPort)pin);
    }

    /**
     * One shared, stateful sorter per preference value; getPinsInOrder sets the decoder flag on
     * the shared instance before each sort.
     */
    private static final Map pinSortersMap = new HashMap(4);

    static
    {
        pinSortersMap.put( "XML", new XMLPinSorter());
        pinSortersMap.put( "ALPHABET", new AlphabetPinSorter());
        pinSortersMap.put( "DIRECTION", new DirectionPinSorter());
        pinSortersMap.put( "INTERFACE", new InterfacePinSorter());
    }


    private static final String PXPREFERENCES_SORT_ORDER_TOP = "px.build.hdl.userStyle.portSortOrder.top";
    private static final String PXPREFERENCES_SORT_ORDER_DECODER = "px.build.hdl.userStyle.portSortOrder.decoder";
    private static final String PXPREFERENCES_SORT_ORDER_INSTANCES ="px.build.hdl.userStyle.portSortOrder.instances";

    /**
     * The decoder order applies only when a pin list is both top-level and a decoder;
     * non-top-level decoders use the instance order.
     */
    private static String getSortKey(boolean isTopLevel, boolean isDecoder)
    {
        if(isTopLevel && isDecoder)
        {
            return PXPREFERENCES_SORT_ORDER_DECODER;
        }
        else
        {
            if(isTopLevel)
            {
                return PXPREFERENCES_SORT_ORDER_TOP;
            }
            else
            {
                return PXPREFERENCES_SORT_ORDER_INSTANCES;
            }
        }
    }

    /**
     * Sorts the pins with the sorter selected by the port sort order preference.
     */
    static PxPort[] getPinsInOrder(Collection<PxPort> pins, boolean isDecoder, boolean isTopLevel)
    {		
        // The preference must exist, which is asserted, and its value must be XML, ALPHABET,
        // DIRECTION or INTERFACE; any other value gives a null sorter and a NullPointerException
        // on the next line.
        PxPreference sortOrder = PxPreferences.getPreference(getSortKey(isTopLevel, isDecoder));
        Assert.pxAssert(sortOrder);
        PinSorter sorter = (PinSorter) pinSortersMap.get(sortOrder.getValue());
        sorter.setIsDecoder(isDecoder);
        return sorter.sort(pins);
    }

    /**
     * Base for the four orderings; the decoder flag only affects DirectionPinSorter.
     */
    private abstract static class PinSorter
    {
        private boolean isDecoder;
        abstract PxPort[] sort( Collection<PxPort> pins);
        void setIsDecoder( boolean isDecoder) { this.isDecoder = isDecoder; }
        boolean isDecoder() { return isDecoder; }
    }

    /**
     * Array in the collection's iteration order.
     */
    private static PxPort[] getArray(Collection<PxPort> ports)
    {
        return ports.toArray(new PxPort[ports.size()]);
    }
  
    /**
     * Leaves pins in the order the collection gives them, with no sorting.
     */
    private static class XMLPinSorter extends PinSorter
    {
        @Override
        public PxPort[] sort(Collection<PxPort> pins)
        {
            return getArray(pins);
        }
    }

    /**
     * Groups pins by RTLDirection's own compareTo order, reversed for decoders, and orders pins of
     * the same direction by signal name in ascending order either way.
     */
    private static class DirectionPinSorter extends PinSorter
    {
        private Comparator direction =  new DirectionComparator();

        @Override
        public PxPort[] sort(Collection<PxPort> pins)
        {
            PxPort[] ports = getArray(pins);
            Arrays.sort(ports, direction);
            return ports;
        }

        private class DirectionComparator implements Comparator
        {
            @Override
            public int compare(Object o1, Object o2)
            {
                // Non-PxPort arguments compare as equal.
                if(o1 instanceof PxPort)
                {
                    RTLPort pin1 = (RTLPort)o1;

                    if(o2 instanceof PxPort)
                    {
                        RTLPort pin2 = (RTLPort)o2;
                        RTLDirection dir1 = pin1.getDirection();
                        RTLDirection dir2 = pin2.getDirection();

                        if(dir1.equals(dir2))
                        {
                            return pin1.getSignalName().compareTo(pin2.getSignalName());
                        }

                        int result = dir1.compareTo(dir2);
                        return isDecoder() ? -result : result;
                    }
                }
                return 0;
            }
        }
    }

    /**
     * Pins mapped to a bus interface come before unmapped ones. Mapped pins are ordered by their
     * first interface's display name, then by signal name within the same interface object; for
     * example, pin A on "beta", B on "alpha" and unmapped C sort as B, A, C.
     */
    private static class InterfacePinSorter extends PinSorter
    {
        private Comparator interfaceComparator =  new InterfaceComparator();

        @Override
        public PxPort[] sort(Collection<PxPort> pins)
        {
            PxPort[] ports = getArray(pins);
            Arrays.sort(ports, interfaceComparator);
            return ports;
        }

        private class InterfaceComparator implements Comparator
        {
            @Override
            public int compare(Object o1, Object o2)
            {
                if(o1 instanceof PxPort)
                {
                    PxPort pin1 = (PxPort)o1;

                    if(o2 instanceof PxPort)
                    {
                        PxPort pin2 = (PxPort)o2;
                        List<PxBusInterface> ifcs1 = (List)pin1.getMappedBusInterfaces();
                        List<PxBusInterface> ifcs2 =  (List)pin2.getMappedBusInterfaces();
                        if(ifcs1  != null && ifcs1.size() > 0)
                        {
                            PxBusInterface ifc1 = ifcs1.get(0);
                            if(ifcs2 != null && ifcs2.size() >= 1)
                            {
                                PxBusInterface ifc2 = ifcs2.get(0);
                                if(ifc1 == ifc2)
                                {
                                    return pin1.getSignalName().compareTo(pin2.getSignalName());
                                }
                                return ifc1.getDisplayName().compareTo(ifc2.getDisplayName());
                            }
                            return -1;
                        }
                        else 
                        {
                            if(ifcs2 != null && ifcs2.size() > 0)
                            {
                                return 1;
                            }
                            return pin1.getSignalName().compareTo(pin2.getSignalName());
                        }
                    }
                }
                return 0;
            }
        }
    }	

    /**
     * Plain String.compareTo on signal names, which is case-sensitive, so "Clk" sorts before
     * "addr".
     */
    private static class AlphabetPinSorter extends PinSorter
    {

        private Comparator alphaComparator =  new AlphabetComparator();

        @Override
        public PxPort[] sort(Collection<PxPort> pins)
        {
            PxPort[] ports = getArray(pins);
            Arrays.sort(ports, alphaComparator);
            return ports;
        }

        private class AlphabetComparator implements Comparator
        {
            @Override
            public int compare(Object o1, Object o2)
            {
                if(o1 instanceof PxPort)
                {
                    PxPort pin1 = (PxPort)o1;
                    if(o2 instanceof PxPort)
                    {
                        PxPort pin2 = (PxPort)o2;
                        return pin1.getSignalName().compareTo(pin2.getSignalName());
                    }
                }
                return 0;
            }
        }
    }

    /**
     * Must be called between runs: all three caches are static, keyed by pin objects, and keep
     * their first answers until cleared.
     */
    static void clearCaches() {
        PxPhysicalPinCache.clear();
        PxLogicalPinCache.clear();
        ExportedIndexCache.clear();
    }
    /**
     * Caches each pin's exported index under the pin alone, so the list argument matters only on
     * the first lookup; a negative result is cached too and stays until clearCaches, even if the
     * pin is added later.
     */
    private static class ExportedIndexCache {

        private static final Map<PxPort,Integer> cache = new HashMap<PxPort,Integer>();
        public static void clear() { cache.clear();}

        static Integer getExportedIndex( Collection<PxPort> port, PxPort pin) {

            Integer index = cache.get(pin);
            if (index == null) {
                index = newGetExportedIndex( (List)port, pin);
                cache.put( pin, index);
            }
            return index;
        }

        /**
         * Tries the pin's own getArrayIndex first, then a linear equals scan that skips null
         * entries; when neither finds the pin, the negative value from getArrayIndex is returned.
         */
        static int newGetExportedIndex( List<PxPort> port, PxPort pin) {
            int index = ((PxPhysicalPortII) pin).getArrayIndex( port);
            if ( index < 0) {
                for ( int i=0; i< port.size(); i++) {

                    PxPort innerPin = port.get( i);
                    if ( innerPin != null) {
                        if ( innerPin.equals( pin)) {
                           index = i;
                           break;
                        }
                    }
                }
            }
            return index;
        }
    }
    /**
     * Snapshot of a physical pin's mapped logical ports and channel-mapped physical ports, taken
     * on first lookup and keyed by pin equality; later mapping changes are not seen until clear.
     */
    private static class PxPhysicalPinCache {

       private static Map<PxPhysicalPortII, PxPhysicalPinCache> cache = new HashMap<PxPhysicalPortII, PxPhysicalPinCache>();

       private String signalName;
       private Collection<PxLogicalPort> mappedLogicalPins;
       private Collection<PxPort> channelMappedPhysicalPins;

       private PxPhysicalPinCache( PxPhysicalPortII pin) {

            this.signalName = pin.getSignalName();
            this.mappedLogicalPins = pin.getMappedLogicalPorts();
            this.channelMappedPhysicalPins = pin.getChannelMappedPhysicalPorts();
       }

        static void clear() {  cache.clear(); }

        static Collection<PxLogicalPort> getMappedLogicalPins(PxPhysicalPortII pin) {        
            return getCachedPin( pin).mappedLogicalPins;
        }

        static Collection<PxPort> getChannelMappedPhysicalPins( PxPhysicalPortII pin) {
            return getCachedPin( pin).channelMappedPhysicalPins;
        }

        private static PxPhysicalPinCache getCachedPin( PxPhysicalPortII pin) {
            PxPhysicalPinCache pxPhysicalPinCache = cache.get( pin);
            if ( pxPhysicalPinCache == null) {
                pxPhysicalPinCache = new PxPhysicalPinCache( pin);
                cache.put( pin, pxPhysicalPinCache);
            }
            return pxPhysicalPinCache;
        }

    }

    /**
     * Caches the physical ports mapped to each logical port;
     * cleared between generator runs in the same VM.
     */
    public static class PxLogicalPinCache {

        /**
         * Keyed by logical pin equality; the first lookup stores whatever getPorts returns, and
         * later lookups return that same collection until clear.
         */
        private static Map<PxLogicalPort, PxLogicalPinCache> cache = new HashMap<PxLogicalPort, PxLogicalPinCache>();

        private Collection<PxPort> mappedPhysicalPins;

        private PxLogicalPinCache( PxLogicalPort pin) {
            mappedPhysicalPins = pin.getPorts();
        }

        public static void clear() { cache.clear(); }

        public static Collection<PxPort> getMappedPhysicalPins(PxLogicalPort pin) {
            return getCachedPin( pin).mappedPhysicalPins;
        }

        private static PxLogicalPinCache getCachedPin( PxLogicalPort pin) {
            PxLogicalPinCache pxLogicalPinCache = cache.get( pin);
            if ( pxLogicalPinCache == null) {
                pxLogicalPinCache = new PxLogicalPinCache( pin);
                cache.put( pin, pxLogicalPinCache);
            }
            return pxLogicalPinCache;
        }
    }
}
