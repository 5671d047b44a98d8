/*
 * Static string and number helpers, built mostly around engineering suffixes K, M, G and T, read
 * as powers of 1024. The suffix table engrConversion is shared by the parse and format methods.
 * The parsers feed the Verilog and VHDL literal formatters. The rest are small helpers for
 * padding, identifier checks and case conversion, array search and merge, and stack-trace text.
 */
package com.raltetor.px.common.utility;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class StringUtility {

	/**
	 * The platform line separator, used by pad to find where the last line starts.
	 */
	public static final String newline = System.getProperty("line.separator");

	/**
	 * Index i stands for a factor of 1024^(i+1), so K is 1024 and T is 1024^4.
	 */
	static private char[] engrConversion = {'K','M','G','T'};

	//Number of bits needed to represent the given value
	public static int convertRangeToBits(long range) {
		// Example: 255 gives 8 and 256 gives 9.
		return BigInteger.valueOf(range).bitLength();
	}
	public static int convertBitsToRange(long bits) {
		// Example: 8 gives 256; the result is taken as an int.
		return new BigInteger("2").pow((int)bits).intValue();
	}

	public static long convertEngrStringToLong(String val) 
	throws NumberFormatException {

		// Example: " 2m " becomes "2M"; M sits at index 1, so the do-while multiplies twice,
		// 2*1024*1024.
		val = val.trim();
		val = val.toUpperCase();

		if(val.length() > 0) {
			char lastChar = val.charAt(val.length()-1);

			for ( int i = 0; i < engrConversion.length; i++) {

				if(lastChar == engrConversion[i]) {
					val = val.substring(0,val.length()-1);
					val = val.trim();
					// With a suffix the number is parsed as plain decimal, while the unsuffixed
					// path uses Long.decode, which also takes 0x, # and leading-zero octal forms.
					long result = Long.valueOf(val);
					do result *=1024; while(--i >= 0);
					return result;
				}
			}
		}
		return Long.decode(val);
	}

	public static BigInteger convertEngrStringToBigInt(String val)
	throws NumberFormatException {

		val = val.trim();
		val = val.toUpperCase();

		int radix = 10;

		// The radix prefix is stripped before the suffix check; e.g. "0x10K" is hex 10 times 1024,
		// 16384, and "010" is octal 8.
		if (val.startsWith("0X")) {
			radix = 16;
			val = val.substring(2);
		} else if (val.startsWith("#")) {
			radix = 16;
			val = val.substring(1);
		} else if (val.startsWith("0")) {
			radix = 8;
			val = val.substring(1);
		}

		// A lone "0" leaves nothing after its octal prefix is stripped, which returns zero here.
		if(val.length() == 0)
			return BigInteger.ZERO;

		char lastChar = val.charAt(val.length()-1);

		for ( int i = 0; i < engrConversion.length; i++) {
			if(lastChar == engrConversion[i]) {
				val = val.substring(0,val.length()-1);
				val = val.trim();

				if(val.length() == 0)
					return BigInteger.ZERO;

				BigInteger result = new BigInteger(val,radix);
				BigInteger oneK = new BigInteger("1024");

				do result = result.multiply(oneK); while(--i >= 0);

				return result;
			}
		}

		return new BigInteger(val,radix);

	}

	public static String convertLongToEngrString(long val) {
		long oneKilo = 1024;
		long tempLong = 0;
		long divisor = 1;
		int exponent =  0;
		StringBuffer buffer = new StringBuffer(50);
		StringBuffer tempString = new StringBuffer(1);

		// Grows the divisor by 1024 while val is still at least 1024 times it; e.g. 3145728 stops
		// at 1024^2 with exponent 2.
		while (exponent < engrConversion.length && val >= divisor * oneKilo) {
			divisor *= 1024;
			exponent++;
		}

		// A suffix is used only for an exact multiple: 3145728 becomes "3M", while 1536 leaves a
		// remainder and prints as "1536". Values below 1024, negatives included, print plainly.
		tempLong = val % divisor;

		if(tempLong == 0 && divisor != 1) {
			val /= divisor;
			// No suffix exists past T, so the divisor stops at 1024^4 and larger values keep a T
			// suffix.
			tempString.append(engrConversion[exponent-1]);
		}

		buffer.append(Long.toString(val));

		if( tempString.length() > 0)
			buffer.append(tempString);

		return buffer.toString();
	}

	public static String indent(int level) {

		// Three spaces per level; zero or negative levels give an empty string.
		StringBuffer buf = new StringBuffer();
		for (int i=0; i<level; i++) {
			buf.append("   ");
		}
		return buf.toString();
	}
	/**
	 * Pads the upper-case hex digits with zeros to minWidth without truncating; e.g. (255, 4)
	 * gives "0x00FF".
	 */
	public static String hexFormat  (long num, int minWidth) { 

		String hex = Long.toHexString(num).toUpperCase();
		StringBuffer result = new StringBuffer("0x");
		int pad = minWidth - hex.length();
		while (pad-- > 0) result.append('0');
		result.append(hex);
		return result.toString();
	}
	public static String numToVerilog(String num, int bits) 
	throws NumberFormatException {

		long val = convertEngrStringToLong(num);
		return numToVerilog(val,bits);

	}
	public static String numToVerilog(long num, int bits) {

		StringBuffer vnum = new StringBuffer();

		// A zero width is widened to one bit.
		if( bits == 0 )
			bits = 1;

		// Widths under 8 or not divisible by 4 print binary digits, e.g. (5, 3) gives "3'b101";
		// otherwise one lower-case hex digit per nibble, e.g. (0xAB, 8) gives "8'hab". Bits above
		// the width are dropped.
		if(bits < 8 || bits % 4 != 0) {
			for ( int i = 0; i < bits; i++)
				vnum.insert(0, num >> i & 0x01);

			vnum.insert(0,bits + "'b");

		} else {
			for ( int i = 0; i < bits / 4; i++ ) {

				String tmp = Long.toHexString((num >> 4 * i) & 0x0F);
				vnum.insert(0,tmp);
			}

			vnum.insert(0, bits + "'h");
		}
		return vnum.toString();

	}
	public static String numToVhdlHex(String num) {
		// Produces the VHDL based-literal form 16#...#, with lower-case hex digits.
		return "16#" + Long.toHexString(convertEngrStringToLong(num)) + "#";
	}
	public static String numToVhdlBin(String num, int width) {

		// Returns an empty string for a null or empty number or a width of zero or less; e.g.
		// ("5", 4) gives "0101" in double quotes.
		if (!StringUtility.isValidString(num) || width <= 0) {
			return "";
		}

		long val = StringUtility.convertEngrStringToLong(num);
		return "\"" + longToBinStr(val, width) + "\"";
	}
	public static String numToVhdlBin(String num, int left, int right) {

		// left must be at least right, as in a downto range.
		if (!StringUtility.isValidString(num) || left < right) {
			return "";
		}

		long val = StringUtility.convertEngrStringToLong(num);
		// Width is left-right+1, the inclusive range left..right; a width under 2
		// gets single quotes as a VHDL character literal.
		return vhdlQuote(longToBinStr(val, left-right+1), left-right+1);
	}
	private static String vhdlQuote(String bin, int width) {

		String q = (width < 2) ? "'" : "\"";
		return q + bin + q;
	}
	public static String longToBinStr(long val, int width) {
		StringBuffer buf = new StringBuffer("");
		// Width is clamped to 1..64; bits are appended low bit first and reversed at the end, so
		// (5, 4) gives "0101".
		width = Math.min(Math.max(width, 1), 64);
		for (int i = 0; i < width; i++) {
			buf.append( (((val >> i) & 1) == 0) ? "0" : "1" );
		}
		return buf.reverse().toString();
	}
	/**
	 * True only for a non-null string that is still non-empty after trimming.
	 */
	public static boolean isValidNonWhiteString(String s) {
		if(!StringUtility.isValidString(s))
			return false;
		s = s.trim();
		if(!StringUtility.isValidString(s))
			return false;
		return true;
	}
	public static boolean isValidString(String s) {
		if (s != null) {
			return (s.length() > 0);
		}
		return false;
	}
	public static String pad(String src, int length) {

		StringBuffer buf = new StringBuffer();
		// Counts from the last line separator, so padding aligns the final line to length columns;
		// e.g. "ab" with length 5 gives three spaces, and text already at length or longer gives
		// an empty string.
		int last_nl = src.lastIndexOf(newline);
		int start_length;
		if(last_nl == -1 || src.substring(last_nl).length() <= 1)
			start_length = src.length();
		else
			start_length = src.substring(last_nl+1).length();
		for (int i = start_length; i < length; i++) {
			buf.append(" ");
		}

		return buf.toString();
	}
	public static int findInStringArray(String[] array, String string) {
		// Matches ignoring case by default.
		return findInStringArray(array, string, false);
	}
	public static int findInStringArray(String[] array, String string,
			boolean caseSensitive) {

		// Returns the first matching index, or -1 for a null or empty array or a null string.
		if (array == null || array.length == 0 || string == null) {
			return -1;
		}

		for (int i = 0; i < array.length; i++) {
			if (caseSensitive && string.equals(array[i])) {
				return i;
			}
			if (!caseSensitive && string.equalsIgnoreCase(array[i])) {
				return i;
			}
		}
		return -1;
	}
	public static String[] combineStringArrays(String[] first, String[] second) {
		int size = 0;
		int start = 0;

		// A null array counts as empty, so the result is never null and keeps first's elements
		// ahead of second's.
		if(first != null)
			size += first.length;
		if(second != null)
			size += second.length;

		String[] result = new String[size];

		if(first != null) {
			System.arraycopy(first, 0, result, start , first.length);
			start += first.length;
		}

		if(second != null)
			System.arraycopy(second, 0, result, start, second.length);

		return result;
	}
	public static String stripWhiteSpace(String s) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (!Character.isWhitespace(c)) {
				buf.append(c);
			}
		}
		return buf.toString();
	}
	public static boolean matches(String regex, String input){

		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(input);

		return matcher.matches();
	}
	public static String replace(String source, char[] erroredChars, char replacement) {

		// A null or empty source gives an empty string; each listed character is replaced in turn.
		if(!StringUtility.isValidString(source))
			return "";
		String result = source;

		if(erroredChars != null && erroredChars.length > 0) {
			for(int i = 0; i < erroredChars.length; i++)
				result = result.replace(erroredChars[i],replacement);
		}
		return result;
	}

	/**
	 * Returns -1 for an empty name, -2 when every character fits a Unicode identifier, otherwise
	 * the index of the first bad character; e.g. "a-b" gives 1.
	 */
	public static int testName(String name) {
		int len = name.length();
		if (len == 0)
			return -1;

		if (!Character.isUnicodeIdentifierStart(name.charAt(0)))
			return 0;

		int i = 1;
		while (i<len) {
			if (!Character.isUnicodeIdentifierPart(name.charAt(i)))
				return i;
			++i;
		}
		return -2;
	}
   public static String getCanonicalPath(String pathname) {
      File f = new File(pathname);
      String canonicalPathname = pathname;
      // Only absolute paths are canonicalized; relative ones come back unchanged, and an
      // IOException is rethrown unchecked.
      if (f.isAbsolute()) {
         try {
            canonicalPathname = f.getCanonicalPath();
         } catch (IOException e) {
            throw new RuntimeException(e);
         }
      }
      return canonicalPathname;
   }

	/**
	 * Inserts an underscore at case changes and letter-digit boundaries, then upper-cases; e.g.
	 * "myHTTPServer" gives "MY_HTTP_SERVER" and "abc2d" gives "ABC_2_D".
	 */
	public static String convertToUpperCaseName(String lcname) {
		int len = lcname.length();
		StringBuilder result = new StringBuilder(len*2);
		Character last = null;
		boolean consecutive = false;

		for (int i = 0; i < len; i++) {
			char c = lcname.charAt(i);

			if (last != null) {
				if ((Character.isUpperCase(c) &&
					 (Character.isLowerCase(last) || Character.isDigit(last))) ||
					(Character.isDigit(c) && Character.isLetter(last)) ||
					(Character.isDigit(last) && Character.isLetter(c))) {
					result.append('_');
				}
			}
			
			// a lowercase letter after an uppercase run starts a new word at the run's last letter
			if (consecutive && Character.isLowerCase(c)) {
				result.insert(result.length()-1, '_');
			}
			result.append(Character.toUpperCase(c));
			consecutive = (last != null && Character.isUpperCase(last) && Character.isUpperCase(c));
			last = c;
		}
		return result.toString();
	}

	/**
	 * Drops each underscore and upper-cases the character after it while lower-casing the rest,
	 * e.g. "MY_NAME" gives "myName".
	 */
	public static String convertToLowerCaseName(String ucname) {
		int len = ucname.length();
		StringBuilder result = new StringBuilder(len);
		boolean lastWas_ = false;

		for (int i = 0; i < len; i++) {
			char c = ucname.charAt(i);

			if (c == '_') {
				lastWas_ = true;
			} else {
				result.append(lastWas_ ? Character.toUpperCase(c) : Character.toLowerCase(c));
				lastWas_ = false;
			}
		}
		return result.toString();
	}

	public static String getStackTrace(Throwable t) {
		StringBuffer buf = new StringBuffer();
		// A null throwable gives an empty string; otherwise the message line comes first, then
		// each frame indented by five spaces.
		if (t != null) {
			buf.append(t.getMessage()).append("\n");
			StackTraceElement[] stackTraceElements = t.getStackTrace();
			for (StackTraceElement stackTraceElement : stackTraceElements) {
				buf.append("     ").append(stackTraceElement.toString()).append("\n");
			}
		}
		return buf.toString();
	}

}
