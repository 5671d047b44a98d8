/*
 * Joins the string forms of all its arguments, in order, into one XPString.
 */
package com.raltetor.px.internal.xpath.eval.functions;

import com.raltetor.px.internal.xpath.eval.DependencyExpressionException;
import com.raltetor.px.internal.xpath.eval.XPFunctionContext;
import com.raltetor.px.internal.xpath.eval.XPString;
import com.raltetor.px.internal.xpath.eval.XPValue;

public class XPConcat extends AbstractXPFunction
{
	public static final String FUNCTION_NAME = "concat";

    protected String functionName() {
    	return FUNCTION_NAME;
    }
    
    /**
     * No count check is made, so zero arguments yield an empty string and any number of arguments
     * is accepted.
     */
    public XPValue evaluate(XPFunctionContext context) throws DependencyExpressionException {
    	int argCount = context.getArgCount();
    	StringBuilder result = new StringBuilder();
    	for (int i = 0; i < argCount; i++) {
        	// Each argument is evaluated once, left to right, so "concat('a', 1, 'b')" appends the
        	// three string forms in that order.
        	String value = context.evalArg(i).toString();
    		result.append(value);
    	}
    	return new XPString(result.toString());
    }
}
