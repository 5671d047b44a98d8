package com.raltetor.internal.regassist.generator.ovm;

import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RARegisterInstance;

/**
 * Extends {@link BaseSVGenerator.InstanceProcImpl} to write instance
 * declarations, preceded by their descriptions.
 */
class DeclarationLineProc extends BaseSVGenerator.InstanceProcImpl {

	DeclarationLineProc(OVMGeneratorBase g, BaseSVGenerator gen, String randecl) {
		gen.super();
		this.outer = g;
		// randecl is written before the definition name on every declaration line.
		this.rand = randecl;
	}
	final OVMGeneratorBase outer;
	private final String rand;
	/**
	 * Built once when the class loads, and appended to end every line that proc writes.
	 */
	private static final String terminator = decodeXor(prepareChars(""));

	/**
	 * See {@link BaseSVGenerator.InstanceProc#process}.
	 * @param obj   <reqd> the register instance to be processed
	 * @return  The formatted string
	 */
	@Override
	public String process(RARegisterInstance obj, BaseSVGenerator.Indent ind) {


		String ds = "", desc = "";

		boolean isArray = obj.getDimension().intValue() >= 1;
		if(isArray){
			// Arrays get their dimension in brackets; a dimension of 4 gives "[4]".
			ds = "[" + obj.getDimension()+"]";
		}

		//if a description exists, format and apply it to the line
		if(!obj.getDescription().isEmpty()){
			// The description is written first, on its own lines at the current indent.
			desc = desc + OVMGeneratorBase.indentLines(obj.getDescription(), ind, BaseSVGenerator.Indent.indent(0));
		}

		//name and random keyword needed in each register decl.
		String s = desc + ind + rand + obj.getDefinitionName() +
						"\t" + outer.getInstanceName(obj) + ds +
						";" + "\n";

		return s;
	}

	/**
	 * See {@link BaseSVGenerator.InstanceProc#process}.
	 * @param obj   <reqd> the object to be processed
	 * @return  The formatted string
	 */
	@Override
	protected String proc(RAInstance obj, BaseSVGenerator.Indent ind) {

		// Unlike process, proc doesn't use the generator's instance name. It writes the tab-less
		// "definition name" form and ends with terminator rather than ";" and a newline.
		String s = "";

		if(!obj.getDescription().isEmpty()){
			s = s + OVMGeneratorBase.indentLines(obj.getDescription(), ind, BaseSVGenerator.Indent.indent(0));
		}

		//add declaration prefix info to the instance name
		s = s + ind + rand + obj.getDefinitionName()
			+ " " + obj.getName();

		if(obj.getDimension().intValue() >= 1)
			s = s + "[" + obj.getDimension()+"]";
		return s + terminator;
	}

	/**
	 * Each char is XORed with a key chosen by its position modulo 5. The array is changed in place
	 * and the result is interned.
	 */
	private static String decodeXor(char[] chars) {
		for(int i = 0, len=chars.length; i<len; ++i) {
			char c = chars[i];
			switch(i%5) {
			case 0:c^=105;break;
			case 1:c^=112;break;
			case 2:c^=36;break;
			case 3:c^=105;break;
			default:c^=68;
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
			c ^= 0x44;
			chars[0] = (char)c;
		}
		return chars;
	}
}
