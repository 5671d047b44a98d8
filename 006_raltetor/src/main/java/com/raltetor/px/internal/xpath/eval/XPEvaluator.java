package com.raltetor.px.internal.xpath.eval;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;

import javax.xml.namespace.NamespaceContext;

/**
 * This class represents a node within an expression evaluation tree. <br>
 * Each of these nodes are resolved with respect to a {@link PxConfigurable}
 * instance.
 */
public abstract class XPEvaluator {

    /**
     * The thread-local value that is reset and checked to prevent recursion.
     */
    private ThreadLocal<Boolean> recursionBlocker =
        new ThreadLocal<Boolean>();

    /**
     * Evaluates this node in the given configurable with no namespace
     * context.
     * 
     * @param config
     *            the configurable to be used for evaluation
     * @return the value of this node
     * @throws DependencyExpressionException
     *             if
     *             <ul>
     *             <li>there is a circular dependency among nodes</li>
     *             <li>there are node-specific complications</li>
     *             </ul>
     */
    public final XPValue evaluate(PxConfigurable config)
        throws DependencyExpressionException
    {
        return evaluate(config, null);
    }

    /**
     * Evaluates this node in the given configurable in the contect of the
     * specified namespaces.
     * 
     * @param config
     *            the configurable to be used for evaluation
     * @param namespaceContext
     *            the namespace context
     * @return the value of this node
     * @throws DependencyExpressionException
     *             if
     *             <ul>
     *             <li>there is a circular dependency among nodes</li>
     *             <li>there are node-specific complications</li>
     *             </ul>
     */
    public final XPValue evaluate(PxConfigurable config,
                                  NamespaceContext namespaceContext)
        throws DependencyExpressionException
    {
        // check to see if we are recursing
        if (recursionBlocker.get() == Boolean.TRUE) {
            // The flag is per-thread and per-node, so re-entering the same node on the same thread
            // fails. Other threads and other nodes are unaffected.
            throw new DependencyExpressionException("circular dependency detected");
        }

        // set the recursion detection flag
        recursionBlocker.set(true);

        try {
            // All evaluation goes through here so that the flag is held for the whole duration of
            // this node's eval.
            return eval(config, namespaceContext);
        }
        // clear the flag
        finally {
            // The flag is removed even if eval throws, so a failed evaluation does not block later
            // evaluation on this thread.
            recursionBlocker.remove();
        }
    }

    /**
     * Evaluates this node in the given configurable in the context of a
     * given namespace context.
     * <p>
     * The namespace context is responsible for interpreting the namespace
     * prefixes that may occur within certain functions. <br>
     * If <code>null</code> (or an equivalent empty namespace context) is
     * specified, then those functions that depend on namespaces will be unable
     * to resolve them.
     * 
     * @param config
     *            the configurable to be used for evaluation
     * @param namespaceContext
     *            the namespace context
     * @return the value of this node
     * @throws DependencyExpressionException
     *             if
     *             <ul>
     *             <li>there is a circular dependency among nodes</li>
     *             <li>there are node-specific complications</li>
     *             </ul>
     */
    protected abstract XPValue eval(PxConfigurable config,
                                    NamespaceContext namespaceContext)
        throws DependencyExpressionException;
}
