package com.raltetor.px.internal.xpath.eval;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;

/**
 * This interface is used by functions to retrieve the information they need from
 * the current context.
 * 
 * @see XPFunction
 */
public interface XPFunctionContext {
    /**
     * Retrieves the active configurable instance.
     * 
     * @return the active configurable instance
     */
    PxConfigurable getConfigurable();

    /**
     * Retrieves the number of arguments to the function.
     * 
     * @return the argument count
     */
    int getArgCount();

    /**
     * Evaluates the argument with the given index.
     * 
     * @param index
     *            the argument index
     * @return the argument value
     * @throws DependencyExpressionException
     *             if resolution was attempted but not successfull
     */
    XPValue evalArg(int index) throws DependencyExpressionException;
}
