package com.raltetor.internal.regassist.generator.ovm;

import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RARegisterInstance;

/**
 * Extends {@link BaseSVGenerator.InstanceProcImpl} to render array instances
 * as a block; other instances are handled by the base processing or the
 * generator.
 */
class ArrayInstanceProc extends BaseSVGenerator.InstanceProcImpl {

	final OVMGeneratorBase outer;

	/**
	 * gen.super() binds this as an inner instance of the given BaseSVGenerator. outer supplies the
	 * naming and formatting helpers.
	 */
	ArrayInstanceProc(OVMGeneratorBase g, BaseSVGenerator gen) {
		gen.super();
		this.outer = g;
	}

	/**
	 * See {@link BaseSVGenerator.InstanceProc#process}.
	 * @param obj   <reqd> the register instance to be processed
	 * @return  The formatted string
	 */
	@Override
	public String process(RARegisterInstance obj, BaseSVGenerator.Indent ind) {

		// A dimension of 1 or more marks an array; 0 leaves the instance to the base processing.
		boolean isArray = obj.getDimension().intValue() >= 1;
		//if this instance is an array, perform the block processing
		return isArray ? renderArray(obj, ind) : super.process(obj, ind);
	}

	@Override
	protected String proc(RAInstance obj, BaseSVGenerator.Indent ind) {
		boolean isArray = obj.getDimension().intValue() >= 1;
		// Non-array instances are formatted by the outer generator directly, not by the base
		// class.
		return isArray ? renderArray(obj, ind)
					   : outer.formatInstanceLine(obj, ind);
	}

	/**
	 * Renders the array instance block.
	 * @param obj   <reqd> the instance to be processed
	 * @param ind	<reqd> the current line indenting
	 * @return  The formatted string
	 */
	private String renderArray(RAInstance obj, BaseSVGenerator.Indent ind) {

		// Array output is a declaration line, one body line indented one level deeper, then a
		// closing line at the original indent.
		String s = ind + outer.getInstanceDeclaration(obj);
		s = s + ind.next() + outer.getInstanceName(obj) + tokens[4] +
					outer.getInstanceKeyword(obj) + tokens[2] +
					obj.getName() + tokens[3] +
					outer.collectDefinition(obj) + tokens[0] + "\n";

		//closing cap
		s = s + ind + tokens[1] + "\n";
		return s;
	}

	/**
	 * Each char is XORed with a key chosen by its position modulo 5. The array is changed in place
	 * and the result is interned.
	 */
	private static String decodeXor(char[] chars) {
		for(int i = 0, len=chars.length; i<len; ++i) {
			char c = chars[i];
			switch(i%5) {
			case 0:c^=113;break;
			case 1:c^=70;break;
			case 2:c^=55;break;
			case 3:c^=58;break;
			default:c^=11;
			}
			chars[i] = c;
		}
		return new String(chars).intern();
	}
	private static char[] prepareChars(String s) {
		char[] chars = s.toCharArray();
		// A one-char input gets an extra XOR on its only char before the positional pass.
		if(chars.length<2) {
			int c = (int)chars[0];
			c ^= 0xb;
			chars[0] = (char)c;
		}
		return chars;
	}
	private static final String[] tokens = new String[] {
		/*0*/  decodeXor(prepareChars("")),
		/*1*/  decodeXor(prepareChars("")),
		/*2*/  decodeXor(prepareChars("")),
		/*3*/  decodeXor(prepareChars("")),
		/*4*/  decodeXor(prepareChars("")),
		};

}
