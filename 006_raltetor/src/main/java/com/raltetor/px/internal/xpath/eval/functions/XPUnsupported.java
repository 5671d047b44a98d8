/*
 * Same name handling as XPUnimplemented, but any evaluate call fails with a message saying the
 * function is not supported.
 */
package com.raltetor.px.internal.xpath.eval.functions;

import com.raltetor.px.internal.xpath.eval.DependencyExpressionException;
import com.raltetor.px.internal.xpath.eval.XPFunctionContext;
import com.raltetor.px.internal.xpath.eval.XPValue;

import java.text.MessageFormat;

public class XPUnsupported extends XPUnimplemented {

	public XPUnsupported(String name) {
		super(name);
	}

	@Override
	public XPValue evaluate(XPFunctionContext context) throws DependencyExpressionException {
		// Overriding only evaluate keeps the name storage and functionName() from the parent
		// class.
		String message = MessageFormat.format(
				"XPath function {0} is not supported on dependency expressions.", functionName());
		throw new DependencyExpressionException(message);
	}
}
