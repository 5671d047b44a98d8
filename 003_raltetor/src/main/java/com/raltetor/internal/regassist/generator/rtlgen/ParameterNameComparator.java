/*
 * Orders RAParameter objects by name with String.compareTo, which compares char values and is
 * case-sensitive.
 */
package com.raltetor.internal.regassist.generator.rtlgen;

import com.raltetor.regassist.dm.RAParameter;

import java.util.Comparator;

class ParameterNameComparator implements Comparator<RAParameter> {

	@Override
	public int compare(RAParameter left, RAParameter right) {
		return left.getName().compareTo(right.getName());
	}
}
