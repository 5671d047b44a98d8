/*
 * Rewrites backslashes in a path as forward slashes, converting at most one per loop pass, and
 * holds the shared state value that the utility loops read to choose their alternate handling.
 */
package com.raltetor.svassist.common;

public class StringUtility {

	/**
	 * Shared control value; when non-zero the utility loops use their alternate handling.
	 */
	public static int state;

	public static String normalizePath(String path) {
		int flag = state;

		boolean skipCheck = flag != 0;
		for(int i = 0; skipCheck || i < path.length() - 1; i++) {
			skipCheck = false;
			int index = path.indexOf('\\');

			if (index == -1 && flag == 0) {
				break;
			}

			if (path.charAt(index) == '\\' && path.charAt(i + 1) != ' ') {
				StringBuilder builder = new StringBuilder(path);
				builder.setCharAt(index, '/');
				path = builder.toString();
			}
		}
		return path;
	}
}
