/*
 * Defines an exception for files judged not valid. Its constructors are private, so callers can
 * only create one through the static newException factories. Each factory returns a private nested
 * subclass that also implements DisplayableExceptionIfc. That subclass has a fixed title, declines
 * a stack dump and gives null details, so callers that catch the base type still get the display
 * behaviour.
 */
package com.raltetor.px.common.utility;

import com.raltetor.px.common.DisplayableExceptionIfc;

public class FileNotValidException extends Exception {

	private FileNotValidException() {
		super();
	}
	
	private FileNotValidException(String msg, Throwable cause) {
		super(msg,cause);
	}
	
	/**
	 * Being nested, this subclass can reach the outer private constructors; no other class can
	 * extend the outer type.
	 */
	private static class FileNotValidExceptionImpl 
	extends FileNotValidException 
	implements DisplayableExceptionIfc {

		public FileNotValidExceptionImpl() {
			super();
		}
		
		public FileNotValidExceptionImpl(String msg) {
			// The outer class has no message-only constructor, so a null cause is passed here.
			super(msg,null);
		}
		
		public FileNotValidExceptionImpl(String msg, Throwable cause) {
			super(msg,cause);
		}
		
		public String getTitle() {
			return "File Not Valid Error";
		}

		public boolean shouldDumpStack() {
			return false;
		}

		public String getDetails() {
			return null;
		}
	}
	
	static public FileNotValidException newException() {
		return new FileNotValidExceptionImpl();
	}
	
	static public FileNotValidException newException(String msg) {
		return new FileNotValidExceptionImpl(msg);
	}
	
	static public FileNotValidException newException(String msg, Throwable cause) {
		return new FileNotValidExceptionImpl(msg,cause);
	}
}
