/*
 * Stands in for a function recognised by name but not evaluable here; any call to evaluate throws
 * with the stored name.
 */
package com.raltetor.px.internal.xpath.eval.functions;

import com.raltetor.px.internal.xpath.eval.DependencyExpressionException;
import com.raltetor.px.internal.xpath.eval.XPFunctionContext;
import com.raltetor.px.internal.xpath.eval.XPValue;

import java.text.MessageFormat;

public class XPUnimplemented extends AbstractXPFunction {

	private String name;

	/**
	 * The name given here is returned by functionName() and used in the error message.
	 */
	public XPUnimplemented(String name) {
		this.name = name;
	}

	@Override
	protected String functionName() {
		return name;
	}

	@Override
	public XPValue evaluate(XPFunctionContext context) throws DependencyExpressionException {
		// Always throws rather than returning a value, so no argument is evaluated.
		String message = MessageFormat.format(
				"XPath function {0} is not yet implemented for dependency expressions.", functionName());
		throw new DependencyExpressionException(message);
	}
}
