/*
 * Contract for a reader that queues parsed messages through addMessage and hands them out one at a
 * time.
 */
package com.raltetor.svassist.common.ipc;

import java.io.BufferedReader;
import java.io.IOException;

public interface IEcSocketReader {
	public void reset();
	public String readMessage(final BufferedReader reader) throws IOException;
	public void addMessage(final String message);
	public String consumeMessage();
	public boolean hasMessages();
}
