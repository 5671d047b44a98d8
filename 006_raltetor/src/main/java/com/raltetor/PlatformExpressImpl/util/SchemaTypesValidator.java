package com.raltetor.PlatformExpressImpl.util;

import com.raltetor.PlatformExpress.design.PxDesignException;

import java.util.regex.Pattern;

import org.apache.xerces.util.XMLChar;

/**
 * Checks values against the XML schema types used in designs.
 */
public class SchemaTypesValidator {

    /** spirit:scaledNonNegativeInteger: decimal or hex (0x, 0X, #), with an optional k/m/g/t scale. */
    private static final Pattern SCALED_NON_NEGATIVE_INTEGER =
        Pattern.compile("[+]?(0x|0X|#)?[0]*[0-9a-fA-F]+[kmgtKMGT]?");

    /**
     * @return null if the value is a valid xs:Name, otherwise a message that says why not
     */
    public static String isValid_XS_Name(String value) {
        if (value == null || value.length() == 0)
            return "A name must be given.";
        // XMLChar.isValidName applies the XML 1.0 Name rule, which allows colons.
        if (!XMLChar.isValidName(value))
            return "'" + value + "' is not a valid XML name.";
        return null;
    }

    /**
     * A missing or blank value is accepted, since the value is optional.
     * 
     * @throws PxDesignException if the value is not a scaled non-negative integer
     */
    public static void isValid_scaledNonNegativeInteger(String value) throws PxDesignException {
        if (value == null || value.trim().length() == 0)
            return;
        // Surrounding white space is ignored because the trimmed value is the one matched.
        if (!SCALED_NON_NEGATIVE_INTEGER.matcher(value.trim()).matches())
            throw PxDesignException.newException("'" + value
                + "' is not a valid scaled non-negative integer.");
    }
}
