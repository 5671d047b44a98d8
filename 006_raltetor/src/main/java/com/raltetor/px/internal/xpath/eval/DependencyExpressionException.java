package com.raltetor.px.internal.xpath.eval;

/**
 * This exception indicates a problem condition that occurred during expression
 * evaluation.
 */
public class DependencyExpressionException extends Exception {
    /**
     * The default constructor.
     */
    public DependencyExpressionException() {
        // Thrown by evaluation nodes, for example on missing operands or circular evaluation.
        super();
    }

    /**
     * This constructor permits the assignment of a descriptive messaged as well
     * as a causal exception.
     * 
     * @param message
     *            the message (may be null)
     * @param cause
     *            the causal exception (may be null)
     */
    public DependencyExpressionException(String message, Throwable cause) {
        // The cause is kept so that a failure raised during evaluation can be traced back.
        super(message, cause);
    }

    /**
     * This constructor permits the assignment of a descriptive message.
     * 
     * @param message
     *            the message (may be null)
     */
    public DependencyExpressionException(String message) {
        super(message);
    }

    /**
     * This constructor permits the assignment of a causal exception.
     * 
     * @param cause
     *            the exception (may be null)
     */
    public DependencyExpressionException(Throwable cause) {
        super(cause);
    }
}
