/*
 * Contract for a connection protocol: readInput splits received input into messages, processInput
 * sends an outgoing message to a client id.
 */
package com.raltetor.svassist.common.ipc;

import java.io.IOException;
import java.io.InputStream;

public interface IEcConnectionProtocol {
	public IEcSocketReader getSocketReader();
	public void resetSocketReader();
	public String[] readInput(final InputStream inputStream) throws IOException;
	public String processInput(final int clientId, final String message) throws IOException;
}
