/*
 * Maps language and simulator names to integer codes, and builds small pieces of generated text
 * that depend on the target language. Name lookups go through getIndex, which matches
 * case-insensitively and also accepts a name that merely begins with a table entry. A code is
 * therefore the entry's position in SUPPORTED_HDL_LANGUAGES or SUPPORTED_VENVS. pxHeader turns a
 * language code into a boxed comment banner, and getFileSuffix and getDecodeAddressSignalText
 * shape file names and address expressions. getSimulatorCode reads the design's current
 * verification environment and converts it with the same lookup.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpressImpl.design.PxDesignConfigurationImpl;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.PlatformDependent;
import com.raltetor.px.common.PxDef;
import com.raltetor.px.common.utility.StringUtility;

import java.util.Date;

/**
 * Used by generators etc. To get some elements of a supported style.
 *
 */
public class PxSupportedHdlStylesUtils
    {
    private static final String LANG_VHDL = "vhdl";
    private static final String LANG_VERILOG = "verilog";

    /**
     * The first three codes equal the positions of the names in SUPPORTED_HDL_LANGUAGES, and
     * getHdlLanguageCode relies on that; codes 3 and 4 are not defined, and pxHeader treats them
     * as unknown.
     */
    public static final int LANGUAGE_VHDL = 0;
    public static final int LANGUAGE_VERILOG = 1;
    public static final int LANGUAGE_SYSTEMC = 2;

    public static final int LANGUAGE_C = 5;
    public static final int LANGUAGE_MAKEFILE = 6;
    public static final int LANGUAGE_TCL = 7;
    public static final int LANGUAGE_ASM = 8;
    public static final int LANGUAGE_SHELL = 9;

    public static final String MODELSIM = "Modelsim";
    public static final String NCSIM = "Ncsim";
    /**
     * Each code equals the position of its name in SUPPORTED_VENVS, so getVEnvCode("Modelsim")
     * returns VENV_MODELSIM.
     */
    public static final int VENV_MODELSIM = 0;
    public static final int VENV_NCSIM = 1;
    public static final String[] SUPPORTED_VENVS =
        {
            MODELSIM, NCSIM
        };


    /**
     * Supported hdl languages.
     */
    public static final String VHDL = "vhdl";
    public static final String VERILOG = "verilog";
    public static final String SYSTEMC = "systemc";
    // index of these is used to get the code above.
    public static final String[] SUPPORTED_HDL_LANGUAGES =
        { VHDL, VERILOG, SYSTEMC };

    /**
     * Holds only VHDL and Verilog, so the string overload of isHdlLanguageSupported rejects
     * "systemc".
     */
    private static final String[] SUPPORTED_HDL_LANGS = { LANG_VHDL, LANG_VERILOG };

    public static final String[] SUPPORTED_HDL_EXTENSIONS =
        { "vhd", "v", "cc", "cpp" };


    public static boolean isVhdl(String language)
        {
        return LANG_VHDL.equalsIgnoreCase(language);
        }


    public static boolean isVerilog(String language)
        {
        return LANG_VERILOG.equalsIgnoreCase(language);
        }

    public static boolean isVhdl(int lang)
        {
        return (LANGUAGE_VHDL == lang);
        }


    public static boolean isVerilog(int lang)
        {
        return (LANGUAGE_VERILOG == lang);
        }
    

    public static boolean isHdlLanguageSupported(String language)
        {
        // Only an exact case-insensitive match passes, unlike getIndex: "VHDL" passes but "vhdl93"
        // does not, and a null language gives false.
        for (int i = 0 ; i < SUPPORTED_HDL_LANGS.length ; i++)
            {
            if (SUPPORTED_HDL_LANGS[i].equalsIgnoreCase(language))
                {
                return true;
                }
            }
        return false;
        }


    public static String getDecodeAddressSignalText(PxPort addrPin, int lang, String alternateSignalText, int width)
        {
        // A non-empty alternate name replaces the port's own signal name; the width is then turned
        // into array bounds for the chosen language code.
        String signalName = StringUtility.isValidString(alternateSignalText)
                                ? alternateSignalText
                                : addrPin.getSignalName();

        signalName = signalName + HdlUtility.getArrayBounds(width, lang);

        // For VHDL the result becomes unsigned(<name><bounds>); every other code returns the plain
        // name followed by its bounds.
        if (PxSupportedHdlStylesUtils.isVhdl(lang))
            {
            signalName = "unsigned(" + signalName + ")";
            }
        return signalName;
        }

    public static int getSimulatorCode(PxDesign design)
        {
        // The design is cast to the Impl classes, so a design of any other implementation fails
        // here with a ClassCastException.
        String currVerEnv = ((PxDesignConfigurationImpl)((PxDesignImpl)design).getDesignConfig()).getCurrentVerificationEnvironment();
        Assert.pxAssert(StringUtility.isValidString(currVerEnv));

        // Because of prefix matching, a value such as "Modelsim SE" also maps to VENV_MODELSIM; a
        // value matching neither entry gives -1, which triggers the assertion below and is still
        // what gets returned.
        int ret = getVEnvCode(currVerEnv);

        if(ret ==-1)
            {
            Assert.pxAssert(0, "Unknown simulator="+currVerEnv);
            }
        return ret;
        }


    //
    // Section: A couple of generic utils for generators and configurators.
    //
    
    public static final String pxHeader(String language, String userMessage)
        {
        // Only names found by getHdlLanguageCode work here; any other name, such as "c" or "tcl",
        // gives -1, and so a logged error and an empty header.
        return pxHeader(getHdlLanguageCode(language), userMessage);
        }

    public static final String pxHeader(int language, String userMessage)
        {
		String startComment = null;
		String	endComment = null;
		String	borderChar = null;
		// Every border line comes out exactly this many characters wide.
		int	width = 72;

		if (language == PxSupportedHdlStylesUtils.LANGUAGE_C ||
			language == PxSupportedHdlStylesUtils.LANGUAGE_SYSTEMC ||
			language == PxSupportedHdlStylesUtils.LANGUAGE_VERILOG)
			{
			startComment = "/*";
			endComment = "*/";
			borderChar = "*";
			}
		else if (language == PxSupportedHdlStylesUtils.LANGUAGE_VHDL)
			{
			startComment = "--";
			endComment = "--";
			borderChar = "-";
			}
		else if (language == PxSupportedHdlStylesUtils.LANGUAGE_MAKEFILE ||
				 language == PxSupportedHdlStylesUtils.LANGUAGE_TCL)
			{
			startComment = "##";
			endComment = "##";
			borderChar = "#";
			}
		else if (language == PxSupportedHdlStylesUtils.LANGUAGE_ASM)
			{
			startComment = ";;";
			endComment = ";;";
			borderChar = ";";
			}
		else if (language == PxSupportedHdlStylesUtils.LANGUAGE_SHELL)
			{
			// On Windows the lines start with a batch comment and have no closing marker, so
			// endComment is empty.
			if (PlatformDependent.isWindows())
				{
				startComment = "rem #";
				endComment = "";
				borderChar = "#";
				}
			else
				{
				startComment = "##";
				endComment = "##";
				borderChar = "#";
				}
			}
		else
			{
			String msg = "PxDef.pxHeader(): unknown language code " + language;
			PxLog.error(null, msg);
			return "";
			}

		//Font spacing: |--------------------------------------------------------------------------|
		String header[] = new String[]
		    {
			"                   Px Generated File",
			"             Platform Express, Version " + PxDef.getVersion(),
			"             System Level Engineering Division",
			"             Example Systems Corporation",
			"",
			"Generated on: " + new Date(),
			"Generated by: " + System.getProperty("user.name"),
		    userMessage
			};
			
		StringBuffer border = new StringBuffer(startComment);
		StringBuffer buf = new StringBuffer();
		int i;
		// The fill count is width minus both markers: for VHDL that is 72 - 2 - 2 = 68 dashes
		// between "--" and "--", and for the Windows shell it is 72 - 5 - 0 = 67 '#' after "rem
		// #".
		for (i = width - startComment.length() - endComment.length(); 0 < i; i--)
			border.append(borderChar);
		border.append(endComment);
		buf.append( border.toString() + StringUtility.newline);
		for (i = 0; i < header.length; i++)
			buf.append( startComment + " " + header[i] + StringUtility.pad(header[i], width - 5) + endComment + StringUtility.newline);
		// The closing border is followed by an empty line, which separates the banner from
		// whatever is written after it.
		buf.append( border.toString() + StringUtility.newline + StringUtility.newline);
		return buf.toString();
		}


    public static String getFileSuffix(int lang)
        {
        // SystemC and every non-HDL code fall through to ".txt".
        if (lang == PxSupportedHdlStylesUtils.LANGUAGE_VHDL)
            {
            return ".vhd";
            }
        else if (lang == PxSupportedHdlStylesUtils.LANGUAGE_VERILOG)
            {
            return ".v";
            }
        return ".txt";
        }

    public static String[] getSupportedVenvs()
        {
        // Returns the table itself rather than a copy, so a caller that writes into it changes
        // what getVEnvCode matches.
        return SUPPORTED_VENVS;
        }


    public static String getDefaultConfigurationPrefix(PxDesign design)
        {
        // The design is ignored; every design gets the same prefix.
        return "platformexpress";
        }


    public static boolean isVenvSupported(int venv)
        {
        // This is a pure range check on the array length: codes 0 and 1 pass, and -1 from a failed
        // lookup does not.
        return ((venv >= 0) && (venv < SUPPORTED_VENVS.length));
        }


    public static boolean isHdlLanguageSupported(int lang)
        {
        // Codes 0 to 2 pass, so SystemC counts here; -1 from a failed getHdlLanguageCode lookup
        // does not.
        return ((lang >= 0) && (lang < SUPPORTED_HDL_LANGUAGES.length));
        }


    public static int getHdlLanguageCode(String language)
        {
        return getIndex(SUPPORTED_HDL_LANGUAGES, language);
        }


    public static int getVEnvCode(String vEnv)
        {
        return getIndex(SUPPORTED_VENVS, vEnv);
        }


    /**
     * Returns the index of the entry equal to, or a case-insensitive prefix of, the given string; -1 if none.
     */
    public static int getIndex(String [] array, String st)
        {
        // Both arguments must be non-null, since st is lower-cased below.
        Assert.pxAssert(st);
        Assert.pxAssert(array);

        for (int i=0; i<array.length; i++)
            {
            // The first matching entry wins, so table order matters when several entries could
            // prefix st; e.g. "verilog-ams" gives 1 and "SystemC2.2" gives 2.
            if (array[i].equalsIgnoreCase(st) || st.toLowerCase().startsWith(array[i].toLowerCase()))
                {
                return i;
                }
            }
        return -1;
        }


    }
