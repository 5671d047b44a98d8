package com.raltetor.regassist.util;

import java.math.BigInteger;

/**
 * String and number helpers of the register generators; the common ones come from the px string
 * utility this class extends.
 */
public class StringUtility extends com.raltetor.px.common.utility.StringUtility {

	/**
	 * Converts an engineering string (decimal, 0x hex, # hex, leading-0 octal, optional K/M/G/T suffix).
	 *
	 * @param throwError true to throw on an invalid value, false to return 0 for it
	 */
	public static long convertEngrStringToLong(String val, boolean throwError) {
		return doConvertEngrStringToLong(val, throwError);
	}

	/**
	 * Converts an engineering string; see {@link #convertEngrStringToLong(String, boolean)}.
	 */
	public static long doConvertEngrStringToLong(String val, boolean throwError) {
		try {
			// Any RuntimeException counts as invalid. With throwError false an invalid value gives
			// 0, the same as a real 0.
			return convertEngrStringToLong(val);
		} catch (RuntimeException e) {
			if (throwError) {
				throw e;
			}
			return 0;
		}
	}

	/**
	 * Whether the string is a valid engineering number.
	 */
	public static boolean isValidEngrString(String val) {
		if (!isValidNonWhiteString(val)) {
			return false;
		}
		try {
			// Validity is judged by the BigInteger conversion, not by the long one.
			convertEngrStringToBigInt(val);
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	/**
	 * An unsized Verilog hex literal ('h...) of an engineering number.
	 */
	public static String numToUnsizedVerilog(String num) {
		return numToUnsizedVerilog(num, false);
	}

	/**
	 * An unsized Verilog hex literal ('h...) of an engineering number.
	 *
	 * @param upperCase true for upper-case hex digits
	 */
	public static String numToUnsizedVerilog(String num, boolean upperCase) {
		String hex = convertEngrStringToBigInt(num).toString(16);
		return "'h" + (upperCase ? hex.toUpperCase() : hex);
	}

	/**
	 * An unsized Verilog hex literal ('h...) of a number.
	 */
	public static String numToUnsizedVerilog(long num) {
		// Negative values come out in two's complement: -1 gives 'hffffffffffffffff.
		return "'h" + Long.toHexString(num);
	}

	/**
	 * The binary digits of an engineering number, zero-padded (or cut) to width digits; "" if the value is
	 * not a valid number or the width is not positive.
	 */
	public static String getBinString(String val, int width) {
		if (width <= 0 || !isValidEngrString(val)) {
			return "";
		}
		BigInteger value = convertEngrStringToBigInt(val);
		if (value.signum() < 0) {
			// A negative value becomes its two's complement in width bits: -1 with width 4 gives
			// 1111.
			value = value.add(BigInteger.ONE.shiftLeft(width));
		}
		StringBuilder bin = new StringBuilder(value.toString(2));
		while (bin.length() < width) {
			bin.insert(0, '0');
		}
		// Longer values keep only their low width bits: 0x1F with width 4 gives 1111.
		return bin.substring(bin.length() - width);
	}

	/**
	 * Whether the text means true: "true", "yes", "on" or "1" (case ignored).
	 */
	public static boolean getBool(String val) {
		if (val == null) {
			return false;
		}
		String v = val.trim();
		// Only "1" counts as a numeric true; "2" and "0" are both false.
		return v.equalsIgnoreCase("true") || v.equalsIgnoreCase("yes") || v.equalsIgnoreCase("on") || v.equals("1");
	}
}
