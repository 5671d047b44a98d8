/*
 * Thread body for one command: writeCommand waits until the previous output is read, then sends
 * the line.
 */
package com.raltetor.svassist.console;

class WriteTask implements Runnable 
{
	final ConsolePage page;
	private final String input;

	WriteTask(ConsolePage thePage, String input) {
		page = thePage;
		this.input = input;
	}

	@Override
	public void run() {
		page.processHandler.writeCommand(input);
	}
}
