package com.raltetor.px.common;

import com.raltetor.px.common.utility.StringUtility;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathContext;
import org.apache.xpath.functions.Function2Args;
import org.apache.xpath.functions.FunctionDef1Arg;
import org.apache.xpath.objects.XBoolean;
import org.apache.xpath.objects.XNumber;
import org.apache.xpath.objects.XObject;

/**
   XPath extension functions installed without a namespace.
   */

public class XPathExtensions extends XPathExtensionBase {
    /**
     * The flag is not synchronized, so calls to initialize() that run at the same time may
     * register the functions twice.
     */
    private static boolean initialized = false;
    
    /**
       Can't implement these ones in XPath

       */

    public static class pow extends Function2Args {
        public XObject execute(XPathContext xctxt)
            throws TransformerException
        {
            double n = getArg0().execute(xctxt).num();
            double m = getArg1().execute(xctxt).num();
            return new XNumber(Math.pow(n, m));
        }
    }

    public static class log extends Function2Args {
        public XObject execute(XPathContext xctxt)
            throws TransformerException
        {
            double base = getArg0().execute(xctxt).num();
            double n = getArg1().execute(xctxt).num();
            // The logarithm is taken as a change of base: log(2, 8) = ln 8 / ln 2 = 3. A base of 1
            // gives a division by zero, so the result is infinite or NaN.
            return new XNumber(Math.log(n)/Math.log(base));
        }
    }

    public static class containsToken extends Function2Args {
        /*
          Use in place of contains(), where we want a token searched,
          but don't want like tokens found as substrings of other tokens.
          Token must begin and end at the start or end of the searched string,
          or there must be white space at the edge of the token (whichever is violated).
          */

        public XObject execute(XPathContext xctxt)
            throws TransformerException
        {
            String value = getArg0().execute(xctxt).str();
            String token = getArg1().execute(xctxt).str();
            int tokenLen = token.length();
            int from = 0;
            Boolean result = null;

            // Each miss starts the next search one character further on, so overlapping matches
            // are also checked. The loop ends because from keeps growing until indexOf returns -1,
            // or, for an empty token, the end of the string, which it returns below from.
            while (result == null) {
                int ix = value.indexOf(token, from);
                if (ix == -1 || ix < from)
                    result = Boolean.FALSE;
                else {
                    // A match counts only when it touches whitespace or the edge of the string on
                    // both sides; for example, "ab" is found in "x ab y" but not in "xab y".
                    if (((ix == 0) || Character.isWhitespace(value.charAt(ix - 1)))
                        && ((value.length() - ix <= tokenLen)
                            || Character.isWhitespace(value.charAt(ix + tokenLen))))
                        result = Boolean.TRUE;
                    else
                        from = ix + 1;
                }
            }
            return new XBoolean(result);
        }
    }   

    public static class decode extends FunctionDef1Arg { // Returns NaN if the string can't be converted
        public XObject execute(XPathContext xctxt)
            throws TransformerException
        {
            String num = getArg0AsString(xctxt).toString();

            try {
                // The long value is widened to a double, so values above 2^53 can lose precision.
                return new XNumber(StringUtility.convertEngrStringToLong(num));
            } catch (NumberFormatException e) {
                return new XNumber(Double.NaN);
            }
        }
    }   

    public static void initialize() {
        if (!initialized) {
            initializeXPathExtensions(XPathExtensions.class);
            initialized = true;
        }
    }
}
