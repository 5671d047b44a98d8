package com.raltetor.px.internal.xpath.eval;

/**
 * This interface represents a function that may be supported by a dependency
 * expression.
 */
public interface XPFunction {
    /**
     * Evaluates the function with the specified arguments.
     * 
     * @param context
     *            the context used to evaluate the expression
     * @see XPFunctionContext
     * @return the function result
     */
    XPValue evaluate(XPFunctionContext context)
        throws DependencyExpressionException;
}
