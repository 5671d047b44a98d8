/*
 * Exception raised for a design file judged corrupted, with or without a message.
 */
package com.raltetor.px.design;

public class DesignFileCorruptedException extends PlatformDesignExceptions {
	public DesignFileCorruptedException() {
		super();
	}

	public DesignFileCorruptedException(String msg) {
		super(msg);
	}

}
