/*
 * Serves one accepted client socket on a daemon thread. The constructor reports the connection as
 * accepted to the EcServerSocket singleton. run then opens the reader, writer and raw streams,
 * reports the connection as opened, and loops reading chunks of characters. Each chunk goes to the
 * protocol registered for the remote port, and every non-empty message it yields is passed back to
 * the server. When the loop ends, closeConnection releases everything and reports the closure.
 * Outgoing text takes the same protocol through sendMessage.
 */
package com.raltetor.svassist.common.ipc;

import com.raltetor.svassist.common.util.EcLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.SocketException;

public class EcSocketConnectionThread extends Thread {
	
	// - Client socket
	private Socket socket = null;
	private BufferedWriter socketWriter = null;
	private BufferedReader socketReader = null;
	private InputStream ipcInputStream = null;
	private OutputStream ipcOutputStream = null;
	
	public EcSocketConnectionThread(final Socket socket) {
		super(strings[8]);
		setDaemon(true);
		this.socket = socket;
		EcLog.debug(strings[7] + this.socket.getInetAddress().getHostName() + "" + getRemotePort()); //$NON-NLS-1$
		// This runs before run has opened any streams, so listeners reached from here see null
		// writers and readers.
		EcServerSocket.getInstance().notifySocketConnectionAccepted(this);
	}
	
	public InputStream getIpcInputStream() {
		return ipcInputStream;
	}

	public OutputStream getIpcOutputStream() {
		return ipcOutputStream;
	}
	
	@SuppressWarnings("unused")
	public synchronized int getRemotePort() {
		return socket.getPort();
	}
	
	/**
	 * Stays null until run has opened the socket streams.
	 */
	public synchronized BufferedWriter getSocketWriter() {
		return socketWriter;
	}
	
	@SuppressWarnings("unused")
	public synchronized BufferedReader getSocketReader() {
		return socketReader;
	}
	
	@SuppressWarnings("unused")
	public synchronized boolean isSocketConnected() {
		return socket.isConnected();
	}
	
	/**
	 * Does not write directly; the registered protocol's processInput frames and writes the text,
	 * and any IOException is only printed.
	 */
	public void sendMessage(String message) {
		try {
			final IEcConnectionProtocol protocol = EcServerSocket.getInstance().getRegisteredSocketConnectionProtocol(getRemotePort(), true);
			assert (protocol != null);
			protocol.processInput(getRemotePort(), message);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void run() {
		try {
			final OutputStreamWriter os = new OutputStreamWriter(socket.getOutputStream());
			socketWriter = new BufferedWriter(os);
			socketReader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			ipcInputStream = socket.getInputStream();
			ipcOutputStream = socket.getOutputStream();
			EcLog.debug(strings[3] + socket.getLocalPort() + strings[4] + getRemotePort());
			// Sent only after all streams are assigned, so listeners can already write through
			// getSocketWriter.
			EcServerSocket.getInstance().notifySocketConnectionOpened(this);
			int len = 0;
			boolean closeConnection = false;
			// Ends when read returns -1 at end of stream or after a socket or I/O exception sets
			// closeConnection.
			while (!closeConnection && (len != -1)) {
				try {
					int buflen = 1024;
					char buf[] = new char[buflen];
					// With nothing pending the buffer keeps 1024 chars; if 300 bytes are available
					// it becomes 600 chars.
					buflen = ipcInputStream.available();
					if (buflen > 0) {
						buf = new char[2 * buflen];
					}
					// A zero-length read is skipped and the loop simply reads again.
					if ((len = socketReader.read(buf)) > 0) {
						final String received = new String(buf, 0, len);
						// Create stream to use with protocol reader
						final byte[] b = received.getBytes();
						final InputStream receivedStream = new ByteArrayInputStream(b, 0, b. //
								length);
						// Read complete messages if available
						String[] messagesReceived = null;
						IEcConnectionProtocol protocol = EcServerSocket.getInstance().getRegisteredSocketConnectionProtocol(getRemotePort(), true);
						assert (protocol != null);
						// Starts each chunk with a fresh protocol reader, so framing state does
						// not carry over between chunks.
						protocol.resetSocketReader();
						boolean parsingComplete = false;
						// Keeps asking for messages until readInput returns null; empty strings
						// mean no complete message yet and are not forwarded.
						while (!parsingComplete) {
							if ((messagesReceived = protocol.readInput(receivedStream)) != null) {
								for (String message : messagesReceived) {
									// Notify this message too
									if (!message.isEmpty()) {
										EcServerSocket.getInstance().notifySocketConnectionMessageReceieved(this, message);
									}
								}
							} else {
								// No more messages
								parsingComplete = true;
							}
						}
					}
				} catch (SocketException ex) {
					// No action
					EcLog.debug(ex.getMessage());
					EcLog.debug(strings[2] + getRemotePort());
					closeConnection = true;
				} catch (IOException ex) {
					EcLog.exception(strings[1] + getRemotePort(), ex);
					closeConnection = true;
				} catch (Exception ex) {
					// Any other exception is logged but leaves the loop running.
					EcLog.exception(strings[0] + getRemotePort(), ex);
				}
			}
		} catch (SocketException ex) {
			// No action
			EcLog.debug(ex.getMessage());
			EcLog.debug(strings[2] + getRemotePort());
		} catch (Exception ex) {
			EcLog.exception(strings[2] + getRemotePort(), ex);
		} finally {
			// Runs on every exit from run, including a failure while opening the streams.
			closeConnection();
		}
	}
	
	/**
	 * The writer is closed first so buffered output is flushed; if a close throws, the later
	 * closes are skipped, but the closed notification is still sent.
	 */
	private void closeConnection() {
		// Clean up
		EcLog.debug(strings[5] + getRemotePort());
		try {
			// Write out all data
			socketWriter.close();
			socketReader.close();
			ipcInputStream.close();
			ipcOutputStream.close();
			socket.close();
		} catch (IOException ex) {
			EcLog.exception(strings[6] + getRemotePort(), ex);
		} finally {
			// Inform the listener about it
			EcServerSocket.getInstance().notifySocketConnectionClosed(this);
		}
	}
	
	private static final String[] strings = { //
	decode(toChars("") //
			), // 0
			decode(toChars("") //
					), // 1
			decode(toChars("") //
					), // 2
			decode(toChars("") //
					), // 3
			decode(toChars("") //
					), // 4
			decode(toChars("") //
					), // 5
			decode(toChars("") //
					), // 6
			decode(toChars("") //
					), // 7
			decode(toChars("") //
					) // 8 
	};
	
	private static char[] toChars(final String s) {
		final char chars[] = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 69;
		}
		return chars;
	}
	
	// XOR each character with a key cycling over five values
	private static String decode(final char chars[]) {
		for (int i = 0, l = chars.length; i < l; ++i) {
			final int key;
			switch (i % 5) {
			case 0:
				key = 80;
				break;
			case 1:
				key = 70;
				break;
			case 2:
				key = 117;
				break;
			case 3:
				key = 120;
				break;
			default:
				key = 69;
				break;
			}
			chars[i] ^= key;
		}
		return new String(chars).intern();
	}
}
