package com.raltetor.internal.regassist.generator.ovm;

import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAMemMapInstance;
import com.raltetor.regassist.dm.RAMemoryInstance;
import com.raltetor.regassist.dm.RARegisterFileInstance;
import com.raltetor.regassist.dm.RARegisterInstance;
import com.raltetor.regassist.util.StringUtility;

/**
 * Implements the {@link BaseSVGenerator.InstanceProc} interface to write
 * the reset values of memory and register instances.
 */
class ResetValueProc implements BaseSVGenerator.InstanceProc {

	ResetValueProc(OVMGeneratorBase g) {
		this.outer = g;
	}
	final OVMGeneratorBase outer;

	/**
	 * See {@link BaseSVGenerator.InstanceProc#process}.
	 * @param obj   <reqd> the instance to be processed
	 * @param ind	<reqd> the current line indenting
	 * @return      The formatted string
	 */
	@Override
	public String process(RAMemoryInstance obj, BaseSVGenerator.Indent ind){
		return renderValued(obj, OVMGeneratorBase.getResetValueLiteral(obj), ind);
	}

	/**
	 * See {@link BaseSVGenerator.InstanceProc#process}.
	 * @param obj   <reqd> the instance to be processed
	 * @param ind	<reqd> the current line indenting
	 * @return      The formatted string
	 */
	@Override
	public String process(RARegisterInstance obj, BaseSVGenerator.Indent ind){
		String s = "";
		String val = "";		//reg value

		boolean isArray = obj.getDimension().intValue() >= 1;

		if(isArray){
			val = OVMGeneratorBase.getResetValueLiteral(obj);

			//without a value, nothing is written for the array
			if(!StringUtility.isValidNonWhiteString(val)) return s;

			s = s + ind + outer.getInstanceDeclaration(obj);
			s = s + ind.next() + outer.getInstanceName(obj) + tokens[3] + val +
							tokens[0] + "\n";

			//closing cap
			s = s + ind + tokens[2] + "\n";

			if(!BaseSVGenerator.InstanceProcImpl.enabled) return s;
		}

		val = OVMGeneratorBase.getResetValueLiteral(obj);

		s = s + renderValued(obj, val, ind);	//ind is passed from parameter

		return s;
	}

	/**
	 * See {@link BaseSVGenerator.InstanceProc#process}.
	 * @param obj   <reqd> the instance to be processed
	 * @param ind	<reqd> the current line indenting
	 * @return      The formatted string
	 */
	@Override
	public String process(RARegisterFileInstance    obj, BaseSVGenerator.Indent ind){
		return "";
	}

	/**
	 * See {@link BaseSVGenerator.InstanceProc#process}.
	 * @param obj   <reqd> the instance to be processed
	 * @param ind	<reqd> the current line indenting
	 * @return      The formatted string
	 */
	@Override
	public String process(RAMemMapInstance obj, BaseSVGenerator.Indent ind){
		return "";
	}

	/**
	 * See {@link BaseSVGenerator.InstanceProc#process}.
	 * @param obj   <reqd> the object to be processed
	 * @param ind	<reqd> the current line indenting
	 * @return      The formatted string
	 */
	@Override
	public String process(RAInstance obj, BaseSVGenerator.Indent ind) {
		return  "";
	}
	private String renderValued(RAInstance obj, String valued, BaseSVGenerator.Indent ind) {
		String s = "";
		String nmArray = obj.getName();
		//write out one record only when there is a value
		if(StringUtility.isValidNonWhiteString(valued)) {
			s = ind + nmArray + tokens[1] + valued + tokens[0] + "\n";    //name of instance
		}
		return s;
	}

	private static String decodeXor(char[] chars) {
		for(int i = 0, len=chars.length; i<len; ++i) {
			char c = chars[i];
			switch(i%5) {
			case 0:c^=55;break;
			case 1:c^=83;break;
			case 2:c^=94;break;
			case 3:c^=96;break;
			default:c^=95;
			}
			chars[i] = c;
		}
		return new String(chars).intern();
	}
	private static char[] prepareChars(String s) {
		char[] chars = s.toCharArray();
		if(chars.length<2) {
			int c = (int)chars[0];
			c ^= 0x5f;
			chars[0] = (char)c;
		}
		return chars;
	}
	private static final String[] tokens = new String[] {
		/*0*/ decodeXor(prepareChars("")),
		/*1*/ decodeXor(prepareChars("")),
		/*2*/ decodeXor(prepareChars("")),
		/*3*/ decodeXor(prepareChars("")),
		};
}
