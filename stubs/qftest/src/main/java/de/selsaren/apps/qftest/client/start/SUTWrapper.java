/*
 * Stand-in for the GUI-test tool's SUTWrapper, the class in the tool's qflib jars that 017's
 * de.selsaren.apps.qftest.start.Connector loads through its class loader and creates with the toolkit
 * ("awt" or "swt") inside the application under test. The tool is a whole host program that no registry
 * serves; this stand-in only reports the connection with what the connector handed over: the toolkit and
 * the client name the connector set as system property from QFTEST_CLIENTNAME (QFTESTJUI_CLIENTNAME).
 */
package de.selsaren.apps.qftest.client.start;

public class SUTWrapper {
	public SUTWrapper (String toolkit) {
		String client = System.getProperty ("qftest.client.name", System.getProperty ("qftestJUI.client.name"));
		System.out.println ("SUTWrapper: application connected as client " + client + ", toolkit " + toolkit);
	}
}
