package com.raltetor.px.common;

/*
 * An interface for exceptions that can be displayed to the user, along with
 * explanations of the exceptional conditions. The user can then choose to
 * fix the problem or not as appropriate.
 *
 */
public interface DisplayableExceptionIfc {
	
	/* 
	 * The title to be displayed to the user as a summary of the exceptional
	 * condition.
	 */
	public String getTitle();
	
	/* 
	 * Returns true if a dump of the stack trace could also be displayed to the
	 * user. This should be false unless the stack trace can be used as useful
	 * information by the user.
	 */
	public boolean shouldDumpStack();
	
	/* 
	 * Returns a message further explaining what might be the cause of the 
	 * exceptional condition, or a list of ways to resolve the condition.
	 */
	public String getDetails();
	
}
