package com.raltetor.eclipse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.service.log.LogReaderService;

/**
 * Starts the bundles of target/bundles as bin/eclipse-run does, without an application (no workbench), checks that
 * every bundle of the project and its stand-ins resolves, and that 019's contribution answers its host.
 */
class BundlesResolveTest {

	@Test
	void projectBundlesResolveAndTheContributionAnswersItsHost(@TempDir Path tmp) throws Exception {
		// listFiles gives null when target/bundles does not exist, and the sort below then throws.
		File[] jars = new File("target/bundles").listFiles();
		// listFiles gives no set order. Sorting keeps osgi.bundles, and so the install order, the
		// same on every run.
		Arrays.sort(jars);
		Map<String, String> props = new HashMap<>();
		props.put("osgi.bundles", Arrays.stream(jars).map(BundlesResolveTest::entry).collect(Collectors.joining(",")));
		// Bundles whose entry has no start level get level 4.
		props.put("osgi.bundles.defaultStartLevel", "4");
		props.put("osgi.configuration.area", tmp.resolve("configuration").toUri().toString());
		props.put("osgi.instance.area", tmp.resolve("workspace").toUri().toString());
		// Starts the framework without running an application, so startup returns with a context.
		props.put("eclipse.ignoreApp", "true");
		props.put("osgi.noShutdown", "true");
		EclipseStarter.setInitialProperties(props);
		BundleContext context = EclipseStarter.startup(new String[] { "-consoleLog" }, null);
		try {
			List<String> log = new CopyOnWriteArrayList<>(); // the framework hands log entries over on a thread of its own
			context.getService(context.getServiceReference(LogReaderService.class))
					.addLogListener(e -> log.add(e.getMessage()));
			List<String> unresolved = new ArrayList<>();
			Bundle contribution = null, host = null;
			for (Bundle b : context.getBundles()) {
				String file = new File(b.getLocation()).getName();
				// Only the project's numbered bundles, the stubs and the contribution are checked.
				// Library bundles are skipped.
				if (!file.matches("\\d{3}_.*|stubs.*|org.talbetec.contribution")) {
					continue;
				}
				// A bundle that is still INSTALLED after startup did not resolve.
				if (b.getState() == Bundle.INSTALLED) {
					unresolved.add(why(b));
				}
				if ("org.talbetec.contribution".equals(b.getSymbolicName())) {
					contribution = b;
				} else if ("org.talbetec.eclipse".equals(b.getSymbolicName())) {
					host = b;
				}
			}
			assertEquals(List.of(), unresolved);

			// the host creates 019's contribution from its extension point as it starts and logs what it answers
			host.start();
			// Waits at most 100 × 100 ms, that is 10 s, for the host's logged answer.
			for (int i = 0; i < 100 && log.stream().noneMatch(m -> m.contains("getPluginLocation")); i++) {
				Thread.sleep(100);
			}
			String answers = String.join("\n", log);
			String location = new File("target/bundles/org.talbetec.contribution/os/linux/talbetec").getAbsolutePath();
			assertTrue(answers.contains("getPluginLocation() = " + location), answers);
			Class<?> c = contribution.loadClass("org.talbetec.contribution.TalbeTecContribution");
			for (Object key : ((Properties) c.getMethod("getDefaultProperties").invoke(null)).keySet()) {
				// Every default property key must be answered with the same plug-in location.
				assertTrue(answers.contains("getPathFor(" + key + ") = " + location), answers);
			}
		} finally {
			EclipseStarter.shutdown();
		}
	}

	/** The osgi.bundles entry of a jar (or folder), with the start levels bin/eclipse-run gives. */
	private static String entry(File jar) {
		String n = jar.getName();
		// For example, org.eclipse.equinox.common-<v>.jar gives "reference:file:<absolute
		// path>@2:start". Jars without a prefix here get no suffix: default level, not started.
		String start = n.startsWith("org.apache.felix.scr-") || n.startsWith("org.eclipse.equinox.common-")
				|| n.startsWith("org.eclipse.equinox.event-") ? "@2:start"
						: n.startsWith("org.eclipse.core.runtime-") ? "@start" : "";
		return "reference:file:" + jar.getAbsolutePath() + start;
	}

	/** The framework's account of why a bundle does not resolve. */
	private static String why(Bundle b) {
		try {
			// Starting forces a resolve attempt, whose BundleException carries the framework's
			// reason. START_TRANSIENT keeps the start out of the persisted state.
			b.start(Bundle.START_TRANSIENT);
			return b.getSymbolicName() + ": not resolved";
		} catch (BundleException e) {
			return e.getMessage();
		}
	}
}
