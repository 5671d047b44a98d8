package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;
import com.raltetor.PlatformExpressImpl.design.PxPhysicalPortII;
import com.raltetor.PlatformExpressImpl.util.PxPreference;
import com.raltetor.PlatformExpressImpl.util.PxPreferences;
import com.raltetor.PlatformExpressLib.generator.GenUtil;
import com.raltetor.px.common.Assert;
import com.raltetor.px.design.PinSlice;
import com.raltetor.px.hdl.Driver;

import java.util.HashMap;

/**
 <p>A set of static HDL utilities for generating HDL language dependent
 constructs for the RTL BUILD flow.</p>
 */
public class HdlUtility {

    /**
     * These static maps persist across calls and across designs until flushSignalsMap is called.
     * They are not synchronized.
     */
    static HashMap signalsMap=new HashMap();
    static HashMap shortSignalsMap=new HashMap();

    public static final String SIGNAL_NAME_GENERATION_PEREFERENCE = "px.build.hdl.userStyle.signalNameGenerationPolicy";

    public static final String SIGNAL_PREFIX = "px_";

    /**
     * Quick method to return the comment delimiter based on the input language.
     */
    public static String getCommentDelimiter(int language) {

        // Language 0 is treated as VHDL and every other value as Verilog.
        return (language == PxSupportedHdlStylesUtils.LANGUAGE_VHDL) ? "-- " : "// " ;
    }


    /**
     * Quick method to return the logical equality operator based on the input language.
     */
    public static String getLogicalEqualityOperator(int language) {

        return (language == PxSupportedHdlStylesUtils.LANGUAGE_VHDL) ? " = " : " == ";
    }

    /**
     * Quick method to return the logical "OR" operator based on input language.
     *
     * @param  language  The Hdl language i.e. verilog or vhdl
     */
    public static String getLogicalOrOperator(int language){
        String ret = "";
        switch (language){
        case 0:
            ret = " OR ";
            break;
        case 1:
            ret = " || ";
            break;
        default:
            // An unsupported language asserts and, if execution continues, returns an empty
            // operator.
            Assert.pxAssert(false);
        }
        return ret;
    }

    /**
     * Quick method to return the logical "AND" operator based on input language.
     *
     * @param  language  The Hdl language i.e. verilog or vhdl
     */
    public static String getLogicalAndOperator(int language){
        String ret = "";
        switch (language){
        case 0:
            ret = " AND ";
            break;
        case 1:
            ret = " && ";
            break;
        default:
            Assert.pxAssert(false);
        }
        return ret;
    }



    /**
     * Get an address space decoding expression for the specified signal range.
     *
     * @param sigName The name of the input signal
     * @param addr The text string for the input address minimum
     * @param range The text string for the input address range expression
     * @param  language  The Hdl language i.e. verilog or vhdl
     */
    public static String getAddressExpression(
        String sigName, String addr, String range, int language) {

        // Example: ("a","10","4",1) gives "(a>=10)  && (a<(10+4))".
        return "("+sigName+">="+addr+") "+
            getLogicalAndOperator(language)+"("+sigName+ "<("+
            addr+"+"+range+"))";
    }

    /**
     * Get an array bounds string for the given range
     *
     * @param  left  A left bound integer
     * @param  right  A right bound integer
     * @param  language  The Hdl language i.e. verilog or vhdl
     */
    public static String getArrayBounds(int left, int right, int language){

        return getArrayBounds(left, Integer.toString(left), right,
            Integer.toString(right), language);
    }

    /**
     * Get an array bounds string for the given range
     *
     * @param  left  A left bound integer value
     * @param  leftString  A left bound text string
     * @param  right  A right bound integer value
     * @param  rightString  A right bound text string
     * @param  language  The Hdl language i.e. verilog or vhdl
     */
    public static String getArrayBounds(int left, String leftString, int right,
                                        String rightString, int language){
        String lParen = "[";
        String rParen = "]";
        String vecSep = ":";
        Assert.pxAssert(PxSupportedHdlStylesUtils.isHdlLanguageSupported(language));
        if (language == PxSupportedHdlStylesUtils.LANGUAGE_VHDL) {
            lParen = "(";
            rParen = ")";
            // For VHDL, the direction comes from the numeric bounds, not the strings. Equal bounds
            // give "downto".
            vecSep = (left < right)?" to ":" downto ";
        }
        return lParen + leftString + vecSep + rightString + rParen;
    }

    /**
     * Get an array bounds string for the given width
     *
     * @param  width  An integer value
     * @param  language  The Hdl language i.e. verilog or vhdl
     */
    public static String getArrayBounds(int width, int language){
        // Example: width 8 gives bounds 7 and 0, that is [7:0] in Verilog or (7 downto 0) in VHDL.
        return getArrayBounds(width - 1, 0, language);
    }

    /**
     * Get an array bounds string for the given rtlPort instance
     *
     * @param  pin  the input pin
     * @param  language  The Hdl language i.e. verilog or vhdl
     * @param  useOffset  If true, the ArrayBounds for the given height of
     *                    the pin is returned, otherwise the original
     *                    boundaries of the pin are used
     * @param  signalDeclaration  If true, the offset of the pin is always
     *                            ignored by using '0' as the right bound
     *                    number for construction. This parameter would be
     *                    ignored if the useOffset is set true.
     */
    public static String getArrayBounds(
                PxPhysicalPortII pin,
                int language,
                boolean useOffset,
                boolean signalDeclaration)
    {
        int[] bounds = getPinBounds(pin, useOffset, signalDeclaration);
        return getArrayBounds(bounds[0], bounds[1], language);
    }

    /**
     * Returns a two-element array that holds an array of integer bounds from
     * the given pin, which can be adjusted based on the given modes.
     *
     * @param  pin  The input pin
     * @param  useOffset  If true, the bounds for the given height of the pin
     *                    is returned, otherwise the original boundaries of the
     *                    pin are used
     * @param  signalDeclaration  If true, the offset of the pin is always
     *                            ignored by using '0' as the right bound
     *                            number for construction. This parameter would
     *                            be ignored if the useOffset is set true.
     *
     * @return Integer array in the format [leftBoundNumber, rightBoundNumber],
     *         You can use the return like this to set up two integer values:
     *         int leftNum = bounds[0], rightNum = bounds[1]
     */
    public static int[] getPinBounds(
                PxPhysicalPortII pin,
                boolean useOffset,
                boolean signalDeclaration )
    {
        int bounds[] = new int[2];

        int left = pin.getLeftBound();
        int right = pin.getRightBound();

        PxPhysicalPortII rtlPort = pin;

        //get the offset value if any
        if (rtlPort.getOffset() > 0) {
            if (useOffset) {
                // Example: width 4 and offset 8 give left 11 and right 8.
                left  = (rtlPort.getWidth() + rtlPort.getOffset() - 1) ;
                right = rtlPort.getOffset() ;
            } else if (signalDeclaration) {
                // Only the right bound is zeroed. The left bound keeps the pin's original value.
                right = 0 ;
            }
            // else, left and right are set to be the left and the
            // right bounds as default in the beginning.
        }

        bounds[0] = left;
        bounds[1] = right;
        return bounds;
    }


    /**
     * Returns the signal name of the pin, followed by its original bounds
     * if the pin has an offset.
     */
    public static String getSignalNameOffsetSlice(PxPhysicalPortII pin, int language) {
        String ret = GenUtil.getSignalNameForHdl((RTLPort) pin);
        if (pin.getOffset() > 0) {
            ret += getArrayBounds(pin, language, false, false);
        }
        return ret;
    }

    /**
     * Returns a valid signal name for the given pin, without any bounds.
     */
    public static String getSignalNameForHdl(PxPort pin) {
        return generateSignalName(pin);
    }

    public static String getSignalNameForHdl(RTLPort pin) {
        return generateSignalName(pin);
    }

    /**
     * Returns a valid hdl signal name for a PinSlice, including the required bounds.
     */
    public static String getPinSliceSignalNameForHdl(PinSlice pinSlice, int language) {
        return generateSignalName(pinSlice) +
               getArrayBounds(pinSlice.getLeftBound(), pinSlice.getRightBound(), language);
    }

    /**
     * Creates a name for signal. Signal name will be created based on the
     * signal name generation preference (DEFAULT or SHORT).
     *
     * @param port the port to name
     * @return the signal name
     */
    private static String generateSignalName(PxPort port){
        PxPreference preference = PxPreferences.getPreference(SIGNAL_NAME_GENERATION_PEREFERENCE);
        String value = preference.getValue();
        if("DEFAULT".equals(value)){
            return port.getSignalName();
        } else if("SHORT".equals(value)){
            return generateShortName(port);
        } else {
            // Any preference value other than DEFAULT or SHORT falls back to the long signal name
            // and logs a warning.
            PxLog.warn(null, "Incorrect value for preference '"+value+"'");
            return port.getSignalName();
        }
    }
    /**
     * Signal name will be created in short format like
     * &lt;owner_name&gt;_&lt;pin_name&gt;, with a "_&lt;counter&gt;" suffix
     * when that short name is already in use.
     *
     * @param pin the pin to name
     * @return the short signal name
     */
    private static String generateShortName(PxPort pin){
        String shortTmpPinName = pin.getOwner().getValidHdlName() + "_" +
                                      pin.getName();
        String longName = pin.getSignalName();
        // Each long name is mapped once, so repeated calls return the same short name until the
        // maps are flushed.
        if(!signalsMap.containsKey(longName)){
            int counter;
            if(!shortSignalsMap.containsKey(shortTmpPinName)){
                shortSignalsMap.put(shortTmpPinName, new Integer(0));
                counter = 0;
            } else {
               counter = ((Integer)shortSignalsMap.get(shortTmpPinName)).intValue();
               counter ++;
               shortSignalsMap.put(shortTmpPinName, new Integer(counter));
            }
            if(counter > 0){
               // Example: the first "u1_clk" stays as is, and the next two distinct long names
               // become "u1_clk_1" and "u1_clk_2".
               signalsMap.put(longName, shortTmpPinName + "_" + counter);
            } else signalsMap.put(longName, shortTmpPinName);
        }
        return (String)signalsMap.get(longName);
    }
    /**
     * Clears both maps together. Clearing only one would let counters and cached names disagree.
     */
    public static void flushSignalsMap(){
        signalsMap.clear();
        shortSignalsMap.clear();
    }


    public static String getDriverHdlText( Driver driver, int language, String name ) throws PxDesignException {

        return getDriverHdlText( driver, language, name, 1 );
    }

    public static String getDriverHdlText( Driver driver, int language, String name, int width ) throws PxDesignException {

        // Drivers always receive the prefixed name, for example "px_" plus the signal name.
        String genName = getCreatedSignalName(name);

        switch ( language ) {
        case 0:
            PxLog.debug(driver, "Generating vhdl code for driver " + genName );

            return driver.getVHDLString(genName);
        case 1:
            PxLog.debug(driver, "Generating verilog code for driver " + genName);
            // Only the Verilog text uses the width. The VHDL text ignores it.
            return driver.getVerilogString(genName, width);
        }

        PxLog.debug(driver, "Invalid Language (" + language +
                            "). Couldn't generate Hdl code for driver " + genName);

        // An unknown language is only logged at debug level and yields empty text.
        return "";
    }

    /**
     * Creates signal name to be used in driver generation
     *
     * @param signalName - name of the signal the driver is created for
     * @return signal name to be used in driver
     */
    public static String getCreatedSignalName(String signalName){
        return SIGNAL_PREFIX + signalName;
    }
}
