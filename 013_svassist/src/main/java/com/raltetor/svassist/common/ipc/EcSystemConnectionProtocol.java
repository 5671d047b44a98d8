/*
 * Frames messages for a socket connection using EcSystemSocketReader. readInput returns at most
 * one message per call as a one-element array, or null when the reader reports none. processInput
 * decorates the text and writes it to the connection thread registered for the client id.
 */
package com.raltetor.svassist.common.ipc;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class EcSystemConnectionProtocol implements IEcConnectionProtocol {
	
	private IEcSocketReader reader = null;
	
	public void resetSocketReader() {
		reader = null;
	}

	// - IEcConnectionProtocol interface
	public IEcSocketReader getSocketReader() {
		return reader;
	}
	
	public String[] readInput(final InputStream inputStream) throws IOException {
		String[] messages = null;
		if (reader == null) {
			reader = new EcSystemSocketReader();
		}
		// A new wrapper is built on every call, but EcSystemSocketReader starts its scanner thread
		// only on the first call and reads only that first wrapper.
		final String msg = reader.readMessage(new BufferedReader(new InputStreamReader(inputStream)));
		if (null != msg) {
			messages = new String[] { msg };
		}
		return messages;
	}
	
	public String processInput(final int clientId, final String message) throws IOException {
		if (reader == null) {
			reader = new EcSystemSocketReader();
		}
		// Append information about the message length
		final String decoratedMessage = ((EcSystemSocketReader) reader).decorateMessage(message);
		
		// Now write it out on the client socket
		// Get the matching client connection
		final EcSocketConnectionThread connection = EcServerSocket.getInstance(). //
				getSocketConnectionThread(clientId);
		// Without a connection or writer nothing is sent, yet the decorated text is still
		// returned.
		if (connection != null) {
			// Get the writer
			final BufferedWriter writer = connection.getSocketWriter();
			if (writer != null) {
				writer.write(decoratedMessage);
				writer.newLine();
				writer.flush();
			}
		}
		
		return decoratedMessage;
	}
}
