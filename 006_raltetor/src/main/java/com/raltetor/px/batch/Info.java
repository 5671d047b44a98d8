/*
 * Supplies display text from the Messages resources: the version joins three entries with single
 * spaces, and the banner is a single entry.
 */
package com.raltetor.px.batch;

public class Info {

	public Info() {

	}

	public static String getVersion() {
		String version = Messages.getString("Info.version") + " "
				+ Messages.getString("Info.svn.revision") + " "
				+ Messages.getString("Info.build.date");

		return version;
	}

	public static String getBanner() {
		String banner = Messages.getString("Info.banner");

		return banner;
	}
}
