package com.raltetor.regassist.util;

import com.raltetor.regassist.dm.RAField;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAMemory;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.regassist.generator.RAGenerator;

import java.math.BigInteger;

/**
 * Small helpers of the register generators.
 */
public class RAUtils {

	/**
	 * A pair of values.
	 */
	public static class RaPair<A, B> {
		public A first;
		public B second;

		public RaPair(A first, B second) {
			this.first = first;
			this.second = second;
		}
	}

	private RAUtils() {
	}

	/**
	 * A string of count blanks (empty for count <= 0).
	 */
	public static String spaces(int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			sb.append(' ');
		}
		return sb.toString();
	}

	/**
	 * The extension of a file name without its dot; "" if it has none.
	 */
	public static String getFileExtension(String fileName) {
		if (fileName == null) {
			return "";
		}
		String name = new java.io.File(fileName).getName();
		int dot = name.lastIndexOf('.');
		// Only the last dot counts, after folders are stripped: a/b.tar.gz gives gz, and .cfg
		// gives cfg.
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	/**
	 * The binary digits of a hex string, four per hex digit.
	 */
	public static String convertHexToBinary(String hex) {
		StringBuilder sb = new StringBuilder();
		for (char c : hex.trim().toCharArray()) {
			int digit = Character.digit(c, 16);
			if (digit < 0) {
				throw new NumberFormatException(hex);
			}
			String bits = Integer.toBinaryString(digit);
			// Left-pads each digit to four bits: digit 5 gives "101", which becomes "0101".
			sb.append("0000".substring(bits.length())).append(bits);
		}
		return sb.toString();
	}

	/**
	 * The hex digits of a binary string (lower case, no prefix).
	 */
	public static String convertBinaryToHex(String binary) {
		// Leading zeros are lost: "00010000" gives "10". An empty or non-binary string throws
		// NumberFormatException.
		return new BigInteger(binary.trim(), 2).toString(16);
	}

	/**
	 * The number of entries of an instance: the range of a memory instance's memory, else 1.
	 */
	public static int getInstanceRange(RAInstance instance) {
		if (instance != null && instance.getDefinition() instanceof RAMemory) {
			String range = ((RAMemory) instance.getDefinition()).getRange();
			if (StringUtility.isValidEngrString(range)) {
				return (int) StringUtility.convertEngrStringToLong(range);
			}
		}
		return 1;
	}

	/**
	 * The reset value of a register: its own when set, else the one its fields' reset values make up (hex).
	 */
	public static String getResetValue(RARegister register) {
		if (StringUtility.isValidEngrString(register.getResetValue())) {
			return register.getResetValue();
		}
		BigInteger value = BigInteger.ZERO;
		for (RAField field : register.getFields()) {
			if (StringUtility.isValidEngrString(field.getResetValue())) {
				// The mask keeps only the field's own bits: width 4 gives 0xF, so a reset value of
				// 0x1F contributes 0xF.
				BigInteger mask = BigInteger.ONE.shiftLeft(field.getBitWidth()).subtract(BigInteger.ONE);
				BigInteger fieldValue = StringUtility.convertEngrStringToBigInt(field.getResetValue()).and(mask);
				// Shifted to the field's position: value 0x3 at offset 4 adds 0x30.
				value = value.or(fieldValue.shiftLeft(field.getBitOffset()));
			}
		}
		// Upper-case digits with a 0x prefix; a register with no field reset values gives 0x0.
		return "0x" + value.toString(16).toUpperCase();
	}

	/**
	 * Shortens text longer than maxLength by replacing its middle with "...", keeping tailLength characters
	 * of its end.
	 */
	public static String toEllipsis(String text, int maxLength, int tailLength) {
		if (text == null || text.length() <= maxLength) {
			return text;
		}
		// Three characters go to the dots. With maxLength 10 and tailLength 4, "abcdefghijklmn"
		// becomes "abc...klmn". When tailLength exceeds maxLength - 3, the head is empty and the
		// result is longer than maxLength.
		int head = Math.max(0, maxLength - tailLength - 3);
		return text.substring(0, head) + "..." + text.substring(text.length() - tailLength);
	}

	/**
	 * The check type (a generator language name) that a check file extension stands for; "" if none.
	 */
	public static String getCheckTypeByExtension(String extension) {
		for (RAGenerator.LANG lang : RAGenerator.LANG.values()) {
			// Case is ignored, so "js" and "Js" both give "JS".
			if (lang.name().equalsIgnoreCase(extension)) {
				return lang.name();
			}
		}
		return "";
	}
}
