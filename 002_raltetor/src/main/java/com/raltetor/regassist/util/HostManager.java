package com.raltetor.regassist.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The host the register tool runs for (given with the host argument) and its settings. A host's settings
 * are read from resources/hosts/&lt;host&gt;.properties under the application home; a host without such a
 * file has no settings (the boolean ones then default to true).
 */
public class HostManager {

	/** Host name of the HDS host. */
	public static final String HDS = "HDS";
	/** Host name of the Questa RUVM host. */
	public static final String QUESTA_RUVM = "QuestaRUVM";

	/**
	 * Used when the host argument is unset or blank, so its settings come from
	 * hosts/default.properties.
	 */
	private static final String DEFAULT_HOST = "default";

	private static String hostArgument;
	/**
	 * Null until first read. setHostArgument clears it so the next getCurrentHost loads the new
	 * host's file.
	 */
	private static Host currentHost;

	private HostManager() {
	}

	/**
	 * A host: its name and its settings.
	 */
	public static class Host {
		private final String name;
		/**
		 * Filled once from the loaded Properties; afterwards only setProperty or the map returned
		 * by getProperties change it.
		 */
		private final Map<String, String> properties = new HashMap<String, String>();

		Host(String name, Properties settings) {
			this.name = name;
			for (String key : settings.stringPropertyNames()) {
				properties.put(key, settings.getProperty(key));
			}
		}

		public String getName() {
			return name;
		}

		public String getRaName() {
			return get("raName", "");
		}

		public String getIcon() {
			return get("icon", "");
		}

		public String getAboutBanner() {
			return get("aboutBanner", "");
		}

		public String getUrl() {
			return get("url", "");
		}

		/** Names of the generators the host offers. */
		public List<String> getGenerators() {
			return getList("generators");
		}

		/** Names of the importers the host offers. */
		public List<String> getImporters() {
			return getList("importers");
		}

		public boolean getAllowCheckSettings() {
			return getBool("allowCheckSettings");
		}

		public boolean isAllowCopyImportedFiles() {
			return getBool("allowCopyImportedFiles");
		}

		public boolean isAllowRenameWithAutoInstance() {
			return getBool("allowRenameWithAutoInstance");
		}

		/**
		 * This is the live map, not a copy, so changes made through it show in every getter.
		 */
		public Map<String, String> getProperties() {
			return properties;
		}

		public void setProperty(String key, String value) {
			properties.put(key, value);
		}

		private String get(String key, String def) {
			String value = properties.get(key);
			return value != null ? value : def;
		}

		private boolean getBool(String key) {
			// An absent key counts as true; a present one is true only for true, yes, on or 1.
			return !properties.containsKey(key) || StringUtility.getBool(properties.get(key));
		}

		private List<String> getList(String key) {
			List<String> list = new ArrayList<String>();
			// Comma-separated; blank items are dropped and the rest trimmed, so "a, ,b " gives [a,
			// b].
			for (String item : get(key, "").split(",")) {
				if (StringUtility.isValidNonWhiteString(item)) {
					list.add(item.trim());
				}
			}
			return list;
		}
	}

	/**
	 * Sets the host the tool runs for; the next {@link #getCurrentHost()} reads its settings.
	 */
	public static synchronized void setHostArgument(String host) {
		hostArgument = host;
		currentHost = null;
	}

	public static synchronized Host getCurrentHost() {
		if (currentHost == null) {
			String name = StringUtility.isValidNonWhiteString(hostArgument) ? hostArgument.trim() : DEFAULT_HOST;
			Properties settings = new Properties();
			// A missing or unreadable file leaves the settings empty instead of failing, so every
			// boolean setting reads true.
			try (InputStream in = new FileInputStream(RAHome.getResourcePath("hosts/" + name + ".properties"))) {
				settings.load(in);
			} catch (IOException e) {
				// a host without a settings file has none
			}
			currentHost = new Host(name, settings);
		}
		return currentHost;
	}

	public static boolean isHDS() {
		// Names compare ignoring case, so a host argument of hds also selects HDS.
		return HDS.equalsIgnoreCase(getCurrentHost().getName());
	}

	public static boolean isQuestaRUVM() {
		return QUESTA_RUVM.equalsIgnoreCase(getCurrentHost().getName());
	}
}
