package com.raltetor.internal.regassist.generator.cheader;

import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.util.StringUtility;

/**
 * A wrapper for generating C constructs.
 * 
 */
public class RACCode {

	/** Constants */
	
	public final static String SPACE = " "; //$NON-NLS-1$
	public final static String EQUALS;
	public final static String SEMI_COLON = ""; //$NON-NLS-1$
	public final static String NL = "\n"; //$NON-NLS-1$
	public final static String CONST;
	public final static String INCLUDE;
	public final static String DEFINE;
	public final static String TYPEDEF;
	public final static String INT;
	public final static String STRUCT;
	public final static String VOID;
	public final static String FOR;
	public final static String VOLATILE;
	private static final String[] strings;

	static {
		EQUALS = fromXorChars(toXorChars("")); //$NON-NLS-1$
		INT = fromXorChars(toXorChars("")); //$NON-NLS-1$
		STRUCT = fromXorChars(toXorChars("")); //$NON-NLS-1$
		VOLATILE = fromXorChars(toXorChars("")); //$NON-NLS-1$
		DEFINE = fromXorChars(toXorChars("")); //$NON-NLS-1$
		CONST = fromXorChars(toXorChars("")); //$NON-NLS-1$
		VOID = fromXorChars(toXorChars("")); //$NON-NLS-1$
		TYPEDEF = fromXorChars(toXorChars("")); //$NON-NLS-1$
		FOR = fromXorChars(toXorChars("")); //$NON-NLS-1$
		INCLUDE = fromXorChars(toXorChars("")); //$NON-NLS-1$
	}

	static {
		String[] strs = new String[8];
		strs[0] = fromXorChars(toXorChars("")); //$NON-NLS-1$
		strs[1] = fromXorChars(toXorChars("")); //$NON-NLS-1$
		strs[2] = fromXorChars(toXorChars("")); //$NON-NLS-1$
		strs[3] = fromXorChars(toXorChars("")); //$NON-NLS-1$
		strs[4] = fromXorChars(toXorChars("")); //$NON-NLS-1$
		strs[5] = fromXorChars(toXorChars("")); //$NON-NLS-1$
		strs[6] = fromXorChars(toXorChars("")); //$NON-NLS-1$
		strs[7] = fromXorChars(toXorChars("")); //$NON-NLS-1$
		strings = strs;
	}

	/**
	 * Generates indent spaces.
	 * 
	 * @param indentLevel	level of indentation
	 * @return	an indent string
	 */
	public static String indent(int indentLevel) {
		StringBuffer buff = new StringBuffer();
		int i = 0;
		while (i < indentLevel) {
			buff.append(strings[7]);
			i++;
		}
		return buff.toString();
	}

	static String indentLines(int indentLevel, String code) {
		if (StringUtility.isValidNonWhiteString(code) == false) return code;
		if (indentLevel < 1) {
			return code;
		} else {
			String temp = indent(indentLevel) + code.replaceAll("\n", "\n" + indent(indentLevel)); //$NON-NLS-1$ //$NON-NLS-2$
			return temp;
		}
	}

	/**
	 * Constructs an assignment statement.
	 * 
	 * @param lValue lvalue in the statement
	 * @param assignment assignment
	 * @return	a statement
	 */
	public static String assignmentStmt(int indentLevel, String lValue, String assignment) {
		return indent(indentLevel) + lValue + EQUALS + assignment + RACCode.SEMI_COLON;
	}

	/**
	 * Constructs a function call.
	 * <br> NOTE: it does not check correctness of function name and parameters 
	 * 
	 * @param indentLevel indent level
	 * @param fcnName	function name
	 * @param paramList	parameter list
	 * @return a function call statement
	 */
	public static String functionCall(int indentLevel, String fcnName, String paramList) {
		return indent(indentLevel) + fcnName + "" + paramList + "" + RACCode.SEMI_COLON; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Constructs a for loop.
	 * 
	 * @param indentLevel indent level
	 * @param init init
	 * @param cond condition
	 * @param step step
	 * @param body loop body
	 * @return	a for loop
	 */
	public static String forLoop(int indentLevel, String init, String cond, String step, String body) {
		String code = ""; //$NON-NLS-1$

		code += strings[6] + init + RACCode.SEMI_COLON + RACCode.SPACE + cond + RACCode.SEMI_COLON + RACCode.SPACE + step
				+ RACCode.SEMI_COLON + RACCode.NL;

		code += strings[5];

		body = indentLines(1, body);

		code += body + RACCode.NL;

		code = indentLines(indentLevel, code + ""); //$NON-NLS-1$
		return code;
	}	

	/**
	 * Generate a macro definition.
	 * 
	 * @param name		name of the macro.
	 * @param definition	  definition of the macro.
	 * @param requiresWrappingInXML when false, the definition is wrapped if the project setting asks for it.
	 * @param keepEnclosedLine	boolean to indicate whether to keep definition on one line or break the lines.
	 * @param lineEnding  String to specify line ending
	 * @param proj	reference to the project object
	 * @return	a macro definition
	 */
	public static String macroDefinition(String name, String definition, boolean requiresWrappingInXML, boolean keepEnclosedLine, String lineEnding, RAProject proj) {
		boolean wrapXML = !requiresWrappingInXML && RaCParams.getParam(proj, strings[0]).equals(strings[2]);
		boolean keepLine = keepEnclosedLine || RaCParams.getParam(proj, strings[4]).equals(strings[2]);
		
		String macroDef = definition;
		
		if (wrapXML) {
			String tmp = ""; //$NON-NLS-1$
			macroDef = tmp + macroDef + ""; //$NON-NLS-1$
		}
		
		String result = strings[3] + name;
		if (keepLine) {
			result += RACCode.SPACE;
		} else {
			result += strings[1] + lineEnding;
		}
		result += macroDef;
		
		return result;
	}

	// decoding of the obfuscated string constants
	private static char[] toXorChars(String s) {
		char[] xorChars = s.toCharArray();
		if (xorChars.length < 2) {xorChars[0] ^= 77;}
		return xorChars;
	}

	private static String fromXorChars(char[] xorChars) {
		for (int i = 0, len = xorChars.length; i < len; i++) {
			switch(i%5) {
				case 0: xorChars[i] ^= 46; break;
				case 1: xorChars[i] ^= 92; break;
				case 2: xorChars[i] ^= 33; break;
				case 3: xorChars[i] ^= 65; break;
				default: xorChars[i] ^= 77;
			}
		}
		return new String(xorChars).intern();
	}
}
