/*
 * Raises its first numeric argument to the power of its second, returning an XPNumber.
 */
package com.raltetor.px.internal.xpath.eval.functions;

import com.raltetor.px.internal.xpath.eval.DependencyExpressionException;
import com.raltetor.px.internal.xpath.eval.XPFunctionContext;
import com.raltetor.px.internal.xpath.eval.XPNumber;
import com.raltetor.px.internal.xpath.eval.XPValue;

public class XPPow extends AbstractXPFunction {
	public static final String FUNCTION_NAME = "pow";

	@Override
	protected String functionName() {
		return FUNCTION_NAME;
	}

	@Override
	public XPValue evaluate(XPFunctionContext context) throws DependencyExpressionException {
		checkNumArgs(context, 2);
		// Both arguments are converted before the null check, so each is evaluated once even when
		// the first fails to convert.
		Number n = context.evalArg(0).toNumber();
		Number m = context.evalArg(1).toNumber();
		if (n == null || m == null) {
			return new XPNumber(Double.NaN);
		}
		// For example, pow(2, 10) gives 1024.0, and a fractional power of a negative base gives
		// NaN under Math.pow.
		return new XPNumber(Math.pow(n.doubleValue(), m.doubleValue()));
	}
}
