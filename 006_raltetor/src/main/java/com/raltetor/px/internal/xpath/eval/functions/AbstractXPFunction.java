/*
 * Gives the dependency-expression functions shared argument-count checks and typed argument
 * readers. Every failure here becomes a DependencyExpressionException whose message names the
 * function through the subclass's functionName(). The functions shown call a count check first,
 * then read arguments by zero-based index through context.evalArg.
 */
package com.raltetor.px.internal.xpath.eval.functions;

import com.raltetor.px.internal.xpath.eval.DependencyExpressionException;
import com.raltetor.px.internal.xpath.eval.XPFunction;
import com.raltetor.px.internal.xpath.eval.XPFunctionContext;

import java.text.MessageFormat;

/**
 * 
 * Base class for functions supported in the configurability dependencies 
 * xpath expressions
 */

public abstract class AbstractXPFunction
    implements XPFunction
{

    /**
     * Used only to build error messages, so it must return a non-null name the user can recognise.
     */
    protected abstract String functionName();

    /**
     * Returns quietly on an exact match; on any mismatch it always throws. For example, expecting
     * 2 with 3 supplied gives "expects 2 argument, has 3".
     */
    protected void checkNumArgs(XPFunctionContext context, int expected)
        throws DependencyExpressionException
    {
        String message = null;
        if(expected == context.getArgCount())
        {
            return;
        }
        // An expected count of 1 gets its own fixed wording, so only the actual count is
        // substituted.
        if(expected == 1)
        {
            message = MessageFormat.format("Dependency function {0} expects 1 argument, has {1}",
                    new Object[]
                    {
                            functionName(), Integer.valueOf(context.getArgCount())
                    });
        }
        else
        {
            message = MessageFormat.format("Dependency function {0} expects {1} argument, has {2}",
                    new Object[]
                    {
                            functionName(), Integer.valueOf(expected), Integer.valueOf(context.getArgCount())
                    });
        }
        if(message != null)
        {
            throw new DependencyExpressionException(message);
        }
    }

    /**
     * Treats exactly one surplus argument as an unsupported context argument. With expected 1, two
     * arguments give the context error, while three fall through to the plain count error "expects
     * 1 argument, has 3".
     */
    protected void checkNumArgsNoContext(XPFunctionContext context, int expected)
        throws DependencyExpressionException
    {
        if(context.getArgCount() == expected + 1)
        {
            String msg = MessageFormat.format("Context argument in function {0} is not supported.", new Object[]
            {
                functionName()
            });
            throw new DependencyExpressionException(msg);
        }
        else
        {
            checkNumArgs(context, expected);
            return;
        }
    }

    /**
     * Evaluates the argument again on each call, so calling it twice for one index evaluates that
     * expression twice.
     */
    protected String getStringValue(XPFunctionContext context, int index)
        throws DependencyExpressionException
    {
        String result = context.evalArg(index).toString();
        if(result == null)
        {
            String message = MessageFormat.format("argument {0} of function {1} is not a legal string", new Object[]
            {
                    Integer.valueOf(index), functionName()
            });
            throw new DependencyExpressionException(message);
        }
        return result;
    }

    /**
     * Same shape as the string reader, but converts through toNumber() and rejects a null
     * conversion.
     */
    protected Number getNumberValue(XPFunctionContext context, int index)
        throws DependencyExpressionException
    {
        Number result = context.evalArg(index).toNumber();
        if(result == null)
        {
            String message = MessageFormat.format("argument {0} of function {1} is not a legal number", new Object[]
            {
                    Integer.valueOf(index), functionName()
            });
            throw new DependencyExpressionException(message);
        }
        return result;
    }

    /**
     * Boolean counterpart; a null from toBoolean() is reported with the zero-based index and the
     * function name.
     */
    protected Boolean getBooleanValue(XPFunctionContext context, int index)
        throws DependencyExpressionException
    {
        Boolean result = context.evalArg(index).toBoolean();
        if(result == null)
        {
            String message = MessageFormat.format("argument {0} of function {1} is not a legal boolean", new Object[]
            {
                    Integer.valueOf(index), functionName()
            });
            throw new DependencyExpressionException(message);
        }
        return result;
    }
}
