package com.raltetor.px.internal.xpath.eval.functions;

import com.raltetor.px.internal.xpath.eval.DependencyExpressionException;
import com.raltetor.px.internal.xpath.eval.XPBoolean;
import com.raltetor.px.internal.xpath.eval.XPFunctionContext;
import com.raltetor.px.internal.xpath.eval.XPValue;

public class XPContainsToken extends AbstractXPFunction {
	public static final String FUNCTION_NAME = "containsToken";

    protected String functionName() {
    	return FUNCTION_NAME;
    }
    
    /**
     * True only when the token appears as a whole whitespace-delimited word, e.g. "a" in "b a c"
     * but not in "ba c".
     */
    public XPValue evaluate(XPFunctionContext context) throws DependencyExpressionException {
    	checkNumArgs(context, 2);
    	String value = getStringValue(context, 0);
    	String token = getStringValue(context, 1);
    	
    	// search the original string so the character before each match is still visible
    	int from = 0;
    	int ix;
    	int tokenLen = token.length();
    	Boolean result = null;
    	while (result == null) {
    		// An empty token is found at every index up to the length; past the end indexOf
    		// returns the length, which is below from, and the search ends.
    		ix = value.indexOf(token, from);
    		if (ix == -1 || ix < from) {
	    		result = Boolean.FALSE;
    		} else if ((ix == 0 || Character.isWhitespace(value.charAt(ix-1))) &&
    				((value.length() - ix) <= tokenLen || Character.isWhitespace(value.charAt(ix + tokenLen)))) {
	    		result = Boolean.TRUE;
    		} else {
    			// Resume one character past the rejected match so overlapping occurrences are
    			// still tried.
    			from = ix + 1;
    		}
    	}
    	return new XPBoolean(result);
    }
}
