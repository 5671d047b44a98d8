/*
 * Defines four XPath extension functions, pow, log, containsToken and decode, each bound to the
 * Spirit 1.4 namespace URI through the FuncExtFunction constructor. Every execute method first
 * asserts its argument count, then evaluates its arguments against the XPathContext and wraps the
 * result in an XNumber or XBoolean. The classes share no state beyond the namespace constant.
 */
package com.raltetor.px.common;

import com.raltetor.px.common.utility.StringUtility;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathContext;
import org.apache.xpath.functions.FuncExtFunction;
import org.apache.xpath.objects.XBoolean;
import org.apache.xpath.objects.XNumber;
import org.apache.xpath.objects.XObject;

/**
   XPath extension functions in the Spirit 1.4 namespace.
   */
public class XPathSpiritQualifiedExtensions {
    /**
     * Every constructor passes this URI to FuncExtFunction as the function's namespace.
     */
    private static final String SPIRIT_NAMESPACE = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4";
    
    public static class pow extends FuncExtFunction {
        public pow() {
            // The class's hash code serves as the method key handed to FuncExtFunction.
            super(SPIRIT_NAMESPACE, "pow", pow.class.hashCode());
        }
        
        @Override
        public XObject execute(XPathContext xctxt)
            throws TransformerException
        {
            // The count is checked before getArg is used, so a call with too few arguments fails
            // in the assertion rather than when its arguments are read.
            Assert.pxAssert(getArgCount() == 2,
                            "Wrong number of argument for the xpath function pow, expected 2 got " + getArgCount());
            double n = getArg(0).execute(xctxt).num();
            double m = getArg(1).execute(xctxt).num();
            return new XNumber(Math.pow(n, m));
        }
    }

    public static class log extends FuncExtFunction {
        public log() {
            super(SPIRIT_NAMESPACE, "log", log.class.hashCode());
        }
        
        @Override
        public XObject execute(XPathContext xctxt)
            throws TransformerException
        {
            Assert.pxAssert(getArgCount() == 2,
                            "Wrong number of argument for the xpath function log, expected 2 got " + getArgCount());
            double base = getArg(0).execute(xctxt).num();
            double n = getArg(1).execute(xctxt).num();
            // Uses the change-of-base rule, e.g. base 2 and n 8 give log(8)/log(2) = 3; base 1
            // makes the divisor 0, so the result is infinite or NaN rather than an exception.
            return new XNumber(Math.log(n)/Math.log(base));
        }
    }

    public static class containsToken extends FuncExtFunction {
        /*
          Use in place of contains(), where we want a token searched,
          but don't want like tokens found as substrings of other tokens.
          Token must begin and end at the start or end of the searched string,
          or there must be white space at the edge of the token (whichever is violated).
          */
        public containsToken() {
            super(SPIRIT_NAMESPACE, "containsToken", containsToken.class.hashCode());
        }

        @Override
        public XObject execute(XPathContext xctxt)
            throws TransformerException
        {
            Assert.pxAssert(getArgCount() == 2,
                            "Wrong number of argument for the xpath function containsToken, expected 2 got " + getArgCount());
            String value = getArg(0).execute(xctxt).str();
            String token = getArg(1).execute(xctxt).str();
            int tokenLen = token.length();
            int from = 0;
            Boolean result = null;

            while (result == null) {
                // A match that is not bounded by whitespace or the string ends moves the search
                // one character on; for value "ab a" and token "a", index 0 fails on 'b' and index
                // 3 succeeds. An empty token always ends up true.
                int ix = value.indexOf(token, from);
                if (ix == -1 || ix < from)
                    result = Boolean.FALSE;
                else {
                    // The length test comes first so that a token ending at the end of the string
                    // never reads past it.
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

    public static class decode extends FuncExtFunction { // Returns NaN if the string can't be converted
        public decode() {
            super(SPIRIT_NAMESPACE, "decode", decode.class.hashCode());
        }

        @Override
        public XObject execute(XPathContext xctxt)
            throws TransformerException
        {
            Assert.pxAssert(getArgCount() == 1,
                            "Wrong number of argument for the xpath function decode, expected 1 got " + getArgCount());
            // xstr converts any argument type to a string, and a NumberFormatException from the
            // conversion below gives NaN instead of an evaluation error.
            String num = getArg(0).execute(xctxt).xstr().toString();

            try {
                return new XNumber(StringUtility.convertEngrStringToLong(num));
            } catch (NumberFormatException e) {
                return new XNumber(Double.NaN);
            }
        }
    }   
}
