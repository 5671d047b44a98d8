/*
 * Thread body that blocks in readAvailable, copying engine process output to stdout in an endless
 * loop.
 */
package com.raltetor.svassist.console;

class ReadTask implements Runnable
{
	final ConsolePage page;
	private final String input;

	ReadTask(ConsolePage thePage, String input) 
	{
		page = thePage;
		this.input = input;
	}

	@Override
	public void run() 
	{
		page.processHandler.readAvailable(input);
	}
}
