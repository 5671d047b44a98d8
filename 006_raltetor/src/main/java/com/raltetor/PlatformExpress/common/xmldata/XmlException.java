package com.raltetor.PlatformExpress.common.xmldata;

/** Exception returned by IP-XACT XML handlers */
public class XmlException extends RuntimeException {
	/** Exception reasons */
	public enum Reason { GENERAL, READ_ONLY, NOT_SUPPORTED, PREFIX_REQUIRED };

	/**
	 * Stays GENERAL unless a reason-taking factory method sets it after construction.
	 */
	private Reason reason = Reason.GENERAL;

	/**
	 * The constructors are private, so instances come only from the newException family of
	 * methods.
	 */
	private XmlException() {
		super();
	}

	private XmlException(String message, Throwable cause) {
		super(message, cause);
	}

	private XmlException(String message) {
		super(message);
	}

	private XmlException(Throwable cause) {
		super(cause);
	} 
	
	/** Gets the exception reason */
	public Reason getReason() { return reason; }

	/** Creates a new empty exception */
	public static XmlException newException() {
		return new XmlException(); 
	}

	/** Creates a new exception with the specified message and cause */
	public static XmlException newException(String message, Throwable cause) { 
		return new XmlException(message, cause);
	}

	/** Creates a new exception with the specified message, cause and reason */
	public static XmlException newException(String message, Throwable cause, Reason reason) {
		XmlException result = newException(message, cause);
		// The reason is set after construction because no constructor takes one.
		result.reason = reason;
		return result;
	}

	/** Creates a new exception with the specified message */
	public static XmlException newException(String message) {
		return new XmlException(message);
	}

	/** Creates a new exception with the specified cause */
	public static XmlException newException(Throwable cause) {
		return new XmlException(cause);
	}

	/** Creates an exception to indicate that object is read-only */
	public static XmlException newReadOnly(String message, Throwable cause) { 
		return newException(message, cause, Reason.READ_ONLY);
	}

	/** Creates an exception to indicate that operation is not supported */
	public static XmlException newNotSupported() {
		return newException("Not supported", null, Reason.NOT_SUPPORTED);
	}

	/** Creates an exception for specified reason 
	 *  to indicate that operation is not supported */
	public static XmlException newNotSupported(Throwable cause) {
		// Throws NullPointerException if cause is null; the message is copied from the cause.
		return newException(cause.getMessage(), cause, 
			Reason.NOT_SUPPORTED);
	}

	/** Creates an exception to indicate that an operation 
	 *  needs qualified name with namespace prefix */
	public static XmlException newPrefixRequired() {
		// Has no cause; the reason PREFIX_REQUIRED lets callers tell this case apart from GENERAL
		// failures.
		return newException("Quialified name prefix required", 
			null, Reason.PREFIX_REQUIRED);
	}
}
