/*
 * Builds HDL source fragments as strings for either VHDL or Verilog, picked by an int language
 * code: comment markers, equality/AND/OR operators, an address range test and vector bounds. The
 * methods keep no state. getAddressExpression builds on getLogicalAndOperator, and each
 * getArrayBounds overload ends in the five-argument one.
 */
package com.raltetor.px.hdl;

import com.raltetor.px.common.Assert;
import com.raltetor.px.generator.PxSupportedHdlStylesUtils;

/**
 * HDL syntax helpers. Language 0 selects VHDL syntax, 1 selects Verilog syntax.
 */
public class HdlUtility {


    /**
     * Any value other than LANGUAGE_VHDL, including an unsupported one, gets the Verilog marker.
     * The trailing space is part of the result.
     */
    public static String getCommentDelimiter(int language) {
    
        if (language == PxSupportedHdlStylesUtils.LANGUAGE_VHDL) {
            return "-- ";
        } else {
            return "// ";
        }
    }

    public static String getLogicalEqualityOperator(int language) {
    
        if (language == PxSupportedHdlStylesUtils.LANGUAGE_VHDL) {
            return " = ";
        } else {
            return " == ";
        }
    }
    

    public static String getLogicalOrOperator(int language) {
    
        String ret = "";
        // Unlike the two methods above, this switch tests the literal codes 0 and 1. Any other
        // code goes to Assert.pxAssert(false).
        switch (language) {
            case 0:
                ret = " OR ";
                break;
            case 1:
                ret = " || ";
                break;
            default:
                Assert.pxAssert(false);
        }
        return ret;
    }

    public static String getLogicalAndOperator(int language) {
    
        String ret = "";
        switch (language) {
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
     * Builds a half-open range test, sig >= addr AND sig < addr+range.
     */
    public static String getAddressExpression(String sigName, String addr, String range, int language) {
    
    
        // Example: sigName "a", addr "16", range "4" in Verilog gives "(a>=16)  && (a<(16+4))",
        // which is true for 16 to 19. Operands are pasted in verbatim, so they must already be
        // valid HDL expressions.
        return "("+sigName + ">=" + addr + ")" + " " + getLogicalAndOperator(language) + 
         "(" + sigName + "<("+addr +"+" +range + "))";
    }
    
    public static String getArrayBounds(int left, int right, int language) {
    
        return getArrayBounds(left, Integer.toString(left), right, Integer.toString(right), language);
    }


    /**
     * The int bounds only choose the VHDL direction, while the string bounds are what gets
     * printed, so symbolic bounds can be emitted. Verilog ignores the ints and always uses
     * [left:right].
     */
    public static String getArrayBounds(int left, String leftString, int right, String rightString, int language) {
    
    
        String lParen = "[";
        String rParen = "]";
        String vecSep = ":";
        
        Assert.pxAssert(PxSupportedHdlStylesUtils.isHdlLanguageSupported(language));
        if (language == PxSupportedHdlStylesUtils.LANGUAGE_VHDL) {
            lParen = "(";
            rParen = ")";
            // Equal bounds count as descending: (3,3) gives "(3 downto 3)", while (0,7) gives "(0
            // to 7)".
            vecSep = (left < right) ? " to " : " downto ";
        }
                
        return lParen + leftString + vecSep + rightString + rParen;
    }

    /**
     * Width 8 gives "(7 downto 0)" in VHDL or "[7:0]" in Verilog. Width 1 gives a single-bit range
     * from 0 to 0.
     */
    public static String getArrayBounds(int width, int language) {
    
        return getArrayBounds(width-1, 0, language);
    }
}
