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
     * The argument is read as a string and parsed here, so a non-numeric string makes
     * Double.parseDouble throw NumberFormatException instead of a dependency expression error.
     */
    public XPValue evaluate(XPFunctionContext context) throws DependencyExpressionException {
    	checkNumArgs(context, 1);
    	String num = getStringValue(context, 0);
    	return new XPNumber(Math.ceil(Double.parseDouble(num)));
    }
}
