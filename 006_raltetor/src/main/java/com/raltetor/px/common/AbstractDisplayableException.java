package com.raltetor.px.common;

/*
 * An abstract exception subclass that provides a default implementation of
 * part of the DisplayableExceptionIfc interface. There are no elaborating
 * details, nor does the user automatically need to see the stack trace.
 *
 */
public abstract class AbstractDisplayableException extends Exception 
			implements DisplayableExceptionIfc {
	
	/**
	 * Defaults for the interface: no stack dump and no extra details; subclasses supply the title.
	 */
	public AbstractDisplayableException() {}
	
	public AbstractDisplayableException(String message) {
		super(message);
	}
	
	public AbstractDisplayableException(String message, Throwable throwable) {
		super(message , throwable);
	}

	public boolean shouldDumpStack() {
		return false;
	}

	public String getDetails() {
		return null;
	}
	
}
