/*
 * Rounds its single argument up to the next whole number, returning an XPNumber. For example,
 * "2.1" gives 3.0 and "-2.5" gives -2.0.
 */
package com.raltetor.px.internal.xpath.eval.functions;

import com.raltetor.px.internal.xpath.eval.DependencyExpressionException;
import com.raltetor.px.internal.xpath.eval.XPFunctionContext;
import com.raltetor.px.internal.xpath.eval.XPNumber;
import com.raltetor.px.internal.xpath.eval.XPValue;

public class XPCeiling extends AbstractXPFunction
{
	public static final String FUNCTION_NAME = "ceiling";

    protected String functionName() {
    	return FUNCTION_NAME;
    }
    
    /**
     * The argument is read as a string and parsed here; a non-numeric string
     * evaluates to NaN.
     */
    public XPValue evaluate(XPFunctionContext context) throws DependencyExpressionException {
    	checkNumArgs(context, 1);
    	String num = getStringValue(context, 0);
    	double value;
    	try {
    		// Double.parseDouble trims surrounding whitespace and also accepts "NaN" and
    		// "Infinity", which pass through Math.ceil unchanged.
    		value = Double.parseDouble(num);
    	} catch (NumberFormatException e) {
    		value = Double.NaN;
    	}
    	return new XPNumber(Math.ceil(value));
    }
}
