package com.raltetor.px.impl.common.utility;

/**
 * Compares version strings such as "1.2" and "1.10" part by part.
 */
public final class VersionCompareImpl {

	private VersionCompareImpl() {
	}

	/**
	 * Splits both versions at '.', '_' and '-' and compares the parts in order: numerically when
	 * both parts are numbers, else as strings. When all shared parts are equal the version with
	 * more parts is greater. A null version is less than any other.
	 *
	 * @return a negative number, zero or a positive number as verA is less than, equal to or
	 *         greater than verB
	 */
	public static int compare(String verA, String verB) {
		if (verA == null || verB == null) {
			// Two null versions are equal.
			return verA == null ? (verB == null ? 0 : -1) : 1;
		}
		// For example, "1.2-rc1" splits into "1", "2" and "rc1".
		String[] a = verA.trim().split("[._-]");
		String[] b = verB.trim().split("[._-]");
		for (int i = 0; i < a.length && i < b.length; i++) {
			int result;
			if (a[i].matches("\\d+") && b[i].matches("\\d+")) {
				// BigInteger keeps long digit runs from overflowing.
				result = new java.math.BigInteger(a[i]).compareTo(new java.math.BigInteger(b[i]));
			} else {
				// Mixed parts compare as strings, so "10" is less than "a".
				result = a[i].compareTo(b[i]);
			}
			if (result != 0) return result;
		}
		// "1.2" against "1.2.0" gives -1.
		return a.length - b.length;
	}
}
