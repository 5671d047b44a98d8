/*
 * Callbacks for connection lifecycle events and received messages, each keyed by client id, plus a
 * request to abort the client.
 */
package com.raltetor.svassist.common.ipc;

public interface IEcSocketConnectionChangeListener {
	public void socketConnectionAccepted(final int clientId);
	public void socketConnectionOpened(final int clientId);
	public void socketConnectionClosed(final int clientId);
	public void socketConnectionMeesageReceived(final int clientId, final String message);
	public void abortClient();
}
