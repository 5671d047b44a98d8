package de.selsaren.apps.qftest.start;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The connector in a JVM of its own, since it reads the tool's variables through System.getenv; the tool's
 * directory is the one stubs/qftest builds (target/qftest/qftest-1.0/qflib/qftest.jar).
 */
class ConnectorTest {

	/** The child JVM: creates the connector as the JRE creates an assistive technology. */
	public static void main (String [] args) {
		new Connector ();
	}

	private static String run (boolean withClientName) throws Exception {
		// Joins the connector's classes and this test's so that the child JVM can both run main
		// and load Connector.
		String cp = new File (Connector.class.getProtectionDomain ().getCodeSource ().getLocation ().toURI ()) + File.pathSeparator
			+ new File (ConnectorTest.class.getProtectionDomain ().getCodeSource ().getLocation ().toURI ());
		ProcessBuilder pb = new ProcessBuilder (new File (System.getProperty ("java.home"), "bin/java").getPath (), "-cp", cp, ConnectorTest.class.getName ());
		Map<String, String> env = pb.environment ();
		// Inherited QFTEST variables are dropped so that only the ones set below reach the child.
		env.keySet ().removeIf (k -> k.startsWith ("QFTEST"));
		env.put ("QFTEST_HOME", new File ("../stubs/qftest/target/qftest").getAbsolutePath ());
		env.put ("QFTEST_VERSION", "1.0");
		env.put ("QFTEST_SERVERHOST", "localhost");
		env.put ("QFTEST_SERVERNAME", "qftest");
		if (withClientName) env.put ("QFTEST_CLIENTNAME", "sut");
		// Merging stderr into stdout makes any child error show up in the compared text.
		Process p = pb.redirectErrorStream (true).start ();
		// All output is read before waitFor, so the child cannot block on a full pipe.
		String out = new String (p.getInputStream ().readAllBytes ());
		assertEquals (0, p.waitFor ());
		return out;
	}

	@Test
	void connectsWithToolkit () throws Exception {
		assertTrue (run (true).contains ("connected as client sut, toolkit awt"));
	}

	@Test
	void missingClientNameConnectsNothing () throws Exception {
		// Without QFTEST_CLIENTNAME the child must print nothing at all, not even an error.
		assertEquals ("", run (false));
	}
}
