/*
 * Computes the logarithm of its first argument in the base given by its second, returning an
 * XPNumber.
 */
package com.raltetor.px.internal.xpath.eval.functions;

import com.raltetor.px.internal.xpath.eval.DependencyExpressionException;
import com.raltetor.px.internal.xpath.eval.XPFunctionContext;
import com.raltetor.px.internal.xpath.eval.XPNumber;
import com.raltetor.px.internal.xpath.eval.XPValue;

public class XPLog extends AbstractXPFunction {
	public static final String FUNCTION_NAME = "log";

	@Override
	protected String functionName() {
		return FUNCTION_NAME;
	}

	@Override
	public XPValue evaluate(XPFunctionContext context) throws DependencyExpressionException {
		checkNumArgs(context, 2);
		// Unlike getNumberValue, a null conversion here does not throw. It makes the result NaN
		// instead.
		Number n = context.evalArg(0).toNumber();
		Number base = context.evalArg(1).toNumber();
		if (n == null || base == null) {
			return new XPNumber(Double.NaN);
		}
		// This uses the change-of-base rule: log(8, 2) is ln 8 / ln 2, about 2.079 / 0.693, which
		// gives 3.
		return new XPNumber(Math.log(n.doubleValue()) / Math.log(base.doubleValue()));
	}
}
