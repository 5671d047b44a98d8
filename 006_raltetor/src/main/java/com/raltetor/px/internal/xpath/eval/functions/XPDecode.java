/*
 * Converts its single string argument with StringUtility.convertEngrStringToLong and returns the
 * result as an XPNumber.
 */
package com.raltetor.px.internal.xpath.eval.functions;

import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.internal.xpath.eval.DependencyExpressionException;
import com.raltetor.px.internal.xpath.eval.XPFunctionContext;
import com.raltetor.px.internal.xpath.eval.XPNumber;
import com.raltetor.px.internal.xpath.eval.XPValue;

public class XPDecode extends AbstractXPFunction {
	public static final String FUNCTION_NAME = "decode";

	@Override
	protected String functionName() {
		return FUNCTION_NAME;
	}

	@Override
	public XPValue evaluate(XPFunctionContext context) throws DependencyExpressionException {
		checkNumArgs(context, 1);
		String num = getStringValue(context, 0);
		// Only a NumberFormatException is turned into NaN; any other exception from the conversion
		// propagates to the caller.
		try {
			return new XPNumber(StringUtility.convertEngrStringToLong(num));
		} catch (NumberFormatException e) {
			return new XPNumber(Double.NaN);
		}
	}
}
