package com.raltetor.PlatformExpress.util;

/**
 * Contains various static utility methods.
 *  
 */
public final class PxUtility
{
    /**
     * Cannot instantiate
     */
    private PxUtility()
    {
    }

    /**
     * An array of the Engineering notation character
     *
     */
    private static char[] engrConversion = { 'K', 'M', 'G', 'T' };

    /**
     * Converts the given String into a <CODE>long</CODE> value. The string may
     * contain engineering notation.
     *
     * @param val
     *            The string to be converted to a <CODE>long</CODE> value.
     * @return The corresponding <CODE>long<CODE> value.
     *
     * @throws PxNumberFormatException
     *
     */
    public static long convertEngrStringToLong(String val) throws PxNumberFormatException
    {
        // A suffix of K, M, G or T multiplies the value by 1024 raised to the power of its
        // position plus one. For example "2K" gives 2048 and "1M" gives 1048576. Plain strings are
        // parsed with Long.decode, which accepts forms such as "0x10" and "-5". Overflow is not
        // detected.
        try
        {
            char lastChar;
            long result;
            int i;

            // To handle the case if a white space has been passed in
            // Trim the string
            val = val.trim();
            // Upper case
            val = val.toUpperCase();
            if (val.length() > 0)
            {
                lastChar = val.charAt(val.length() - 1);
            }
            else
            {
                // Set the last to blank
                lastChar = ' ';
            }
            // Check the string for engineering notation
            for (i = 0; i < engrConversion.length; i++)
            {
                if (lastChar == engrConversion[i])
                {
                    // Translate string to 'engineering notation'
                    // Strip the charater to get the value
                    val = val.substring(0, val.length() - 1);
                    // Trim the string to make sure there is
                    // nothing after the value
                    val = val.trim();

                    result = Long.valueOf(val).longValue();
                    do
                    {
                        // Each notation step multiplies the value by 1024
                        result = result * 1024;
                    } while (--i >= 0);
                    return result;
                }
            }
            // If engineering notation was not used use decode for translation.
            long longResult = Long.decode(val).longValue();
            
            return longResult;
        }
        catch (NumberFormatException e)
        {
            // This reports the string after trimming and upper-casing, so it may differ from the
            // caller's input.
            throw PxNumberFormatException.newException(val, "Conversion to long failed.", e);
        }
        catch(NullPointerException e)
        {
            // When val is null the message contains the text 'null'.
            throw PxNumberFormatException.newException(val, "Conversion to long failed.", e);
        }
    }

    /**
     * Converts the given <CODE>long</CODE> value into a String. The returned
     * String may contain engineering notation.
     *
     * @param val
     *            The <CODE>long</CODE> value to be converted to an engineering
     *            notation string.
     * @return The corresponding String value.
     */
    public static String convertLongToEngrString(long val)
    {
        long oneKilo = 1024;
        long tempLong;
        long divisor = 1;
        int exponent = 0;

        StringBuffer buffer = new StringBuffer(50);
        StringBuffer tempString = new StringBuffer(1);

        // No suffix exists past T, so the divisor stops at 1024^4 and larger values keep a T
        // suffix.
        while (exponent < engrConversion.length && val >= (divisor * oneKilo))
        {
            divisor = divisor * oneKilo;
            exponent++;
        }
        tempLong = (val % divisor);

        if ((tempLong == 0) && (divisor != 1))
        {
            val = val / divisor;
            tempString.append(engrConversion[exponent - 1]);
        }
        buffer.append(Long.toString(val));

        if (tempString.length() > 0)
        {
            buffer.append(tempString);
        }

        return buffer.toString();
    }

    /**
     * Converts the given <CODE>long</CODE> value into a hexadecimal representation.
     * The hex string is prepended with "0x" and zero "0" padded so it is at least
     * as wide as the <CODE>minWidth</CODE> parameter.
     * 
     * @param num
     * @param minWidth
     * @return A hex representation of <CODE>num</CODE>.
     */
    public static String convertLongToHexString(long num, int minWidth) {
        String hex = Long.toHexString(num).toUpperCase();
        StringBuffer result = new StringBuffer("0x");
        int pad = minWidth-hex.length();
        while(pad-- > 0)
            result.append('0');
        result.append(hex);
        return result.toString();
    }

    /**
     * The system dependent newline string.
     */
    public static final String newline = System.getProperty("line.separator");
}
