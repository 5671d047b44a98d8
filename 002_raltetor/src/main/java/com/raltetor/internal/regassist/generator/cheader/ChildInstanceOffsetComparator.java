/*
 * Orders RAInstance objects by ascending address offset, converting each offset string to a long
 * through StringUtility so comparison is numeric, not textual.
 */
package com.raltetor.internal.regassist.generator.cheader;

import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.util.StringUtility;

import java.util.Comparator;

// orders instances by address offset
class ChildInstanceOffsetComparator implements Comparator<RAInstance> {
	final CHeaderGeneratorImpl generator;

	ChildInstanceOffsetComparator(CHeaderGeneratorImpl generator) {
		this.generator = generator;
	}

	@Override
	public int compare(RAInstance ri1, RAInstance ri2) {
		// Long.compare returns the sign directly, avoiding the overflow a subtraction of two longs
		// could produce.
		return Long.compare(StringUtility.convertEngrStringToLong(ri1.getAddressOffset()),
				StringUtility.convertEngrStringToLong(ri2.getAddressOffset()));
	}
}
