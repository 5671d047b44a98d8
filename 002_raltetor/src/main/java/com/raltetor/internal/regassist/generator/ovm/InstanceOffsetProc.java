package com.raltetor.internal.regassist.generator.ovm;

import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAMemMapInstance;
import com.raltetor.regassist.dm.RAMemory;
import com.raltetor.regassist.dm.RAMemoryInstance;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RARegisterFileInstance;
import com.raltetor.regassist.dm.RARegisterInstance;
import com.raltetor.regassist.util.StringUtility;

/**
 * Implements the {@link BaseSVGenerator.InstanceProc} interface to build the
 * lines that place each instance at its offset.
 */
class InstanceOffsetProc implements BaseSVGenerator.InstanceProc {

	/**
	 * outer supplies instance names, declarations, addresses and sizes for every line built here.
	 */
	InstanceOffsetProc(OVMGeneratorBase g) { this.outer = g; }
	final OVMGeneratorBase outer;

	/**
	 * See {@link BaseSVGenerator.InstanceProc#process}.
	 * @param obj   <reqd> the memory instance to be processed
	 * @param ind	<reqd> the current line indenting
	 * @return  The formatted string
	 */
	@Override
	public String process(RAMemoryInstance obj, BaseSVGenerator.Indent ind) {
		String s = "";
		// Throws ClassCastException if a memory instance's definition is not an RAMemory.
		RAMemory mdef = (RAMemory)obj.getDefinition();
		String nm = outer.getInstanceName(obj);

		//obtain base address:
		String addr = OVMGeneratorBase.toUnsizedLiteral(obj.getOffset());

		//high address is the base plus the memory range
		long l = StringUtility.convertEngrStringToLong(obj.getOffset());
		// The high address is base plus range. For example, offset 0x1000 with range 0x100 gives
		// 4352, passed on as decimal text before it becomes a literal.
		long s1 = StringUtility.convertEngrStringToLong(mdef.getRange());
		String highaddr = OVMGeneratorBase.toUnsizedLiteral(String.valueOf(l+s1));

		s = ind + templates[8] + nm + templates[3] + addr+templates[9]+
						highaddr + templates[9] + nm + templates[4] + "\n";
		return s;
	}

	/**
	 * See {@link BaseSVGenerator.InstanceProc#process}.
	 * @param obj   <reqd> the register instance to be processed
	 * @param ind	<reqd> the current line indenting
	 * @return  The formatted string
	 */
	@Override
	public String process(RARegisterInstance obj, BaseSVGenerator.Indent ind) {
		String s = "";
		String nmArray;

		// Arrays take their address from getRegisterAddress inside a declaration block. Single
		// registers use their own offset on one line.
		boolean isArray = obj.getDimension().intValue() >= 1;

		if(isArray){
			nmArray = outer.getInstanceName(obj) + templates[5];

			// Declaration of the instance array.
			s = s + ind + outer.getInstanceDeclaration(obj);
			s = s + ind.next() + templates[1] + nmArray +
			
						templates[3] + outer.getRegisterAddress(obj) +
						templates[6] + nmArray + templates[4] + "\n";

			//closing cap
			s = s + ind + templates[7] + "\n";
		}
		else {	//if one register
			String nm = outer.getInstanceName(obj);

			//obtain address:
			String addr = OVMGeneratorBase.toUnsizedLiteral(obj.getOffset());

			s = ind + //Indenting is given as parameter.
						templates[1] + nm + templates[2] +
						"\t" +
						addr + "" +  // Base Address
						"\t" +
						nm + templates[4] + "\n";				//name of instance

		}

		return s;
	}

	/**
	 * See {@link BaseSVGenerator.InstanceProc#process}.
	 * @param obj   <reqd> the register file instance to be processed
	 * @param ind	<reqd> the current line indenting
	 * @return  The formatted string
	 */
	@Override
	public String process(RARegisterFileInstance obj, BaseSVGenerator.Indent ind){
		// Register files and memory maps share renderInstance and differ only in the keyword
		// template passed.
		return renderInstance(obj, templates[0], ind);
	}

	/**
	 * See {@link BaseSVGenerator.InstanceProc#process}.
	 * @param obj   <reqd> the memory map instance to be processed
	 * @param ind	<reqd> the current line indenting
	 * @return  The formatted string
	 */
	@Override
	public String process(RAMemMapInstance obj, BaseSVGenerator.Indent ind){
		return renderInstance(obj, templates[10], ind);
	}

	/**
	 * See {@link BaseSVGenerator.InstanceProc#process}.
	 * @param obj   <reqd> the object to be processed
	 * @param ind	<reqd> the current line indenting
	 * @return  The formatted string
	 */
	@Override
	public String process(RAInstance obj, BaseSVGenerator.Indent ind) {
		String s = "";
		// Only block instances produce output here; any other plain instance yields an empty
		// string.
		if(obj.getType() == RAObject.RAObjectType.BLOCK_INSTANCE) {
			s = renderInstance(obj, templates[10], ind);
		}
		return s;
	}

	/**
	 * Renders the shared register file/memory map/block instance lines.
	 */
	private String renderInstance(RAInstance obj, String keyword, BaseSVGenerator.Indent ind) {
		String s = "";
		String nm = outer.getInstanceName(obj);
		String addr = OVMGeneratorBase.toUnsizedLiteral(obj.getOffset());
		boolean isArray = obj.getDimension().intValue() >= 1;
		if(isArray) {
			// For arrays, the element size in words is written with the base address. So a 4-word
			// element at 0x100 gives a size of 4 and the address 0x100.
			String arraySize = "", nmArray = nm + templates[5],
					s1 = StringUtility.numToUnsizedVerilog(outer.getSizeInWords(obj));
			arraySize = templates[11] + s1 + templates[12] + addr + "";

			s += ind + outer.getInstanceDeclaration(obj);
			s += ind.next() + templates[13] + keyword + "" + nmArray + templates[9] + arraySize + templates[4] + "\n";
			s += ind + templates[7] + "\n";
		}
		else {
			s = ind + templates[13] + keyword + "" + nm + templates[9] + addr + templates[4] +
				"\n";
		}
		return s;
	}

	//-------------------------------------------
	// Encoded text fragments used to build the output lines.
	//-------------------------------------------
	private static String decodeXor(char[] chars) {
		// Each char is XORed with a key chosen by its position modulo 5. The array is changed in
		// place and the result is interned.
		for(int i = 0, len=chars.length; i<len; ++i) {
			char c = chars[i];
			switch(i%5) {
			case 0:c^=66;break;
			case 1:c^=26;break;
			case 2:c^=83;break;
			case 3:c^=6;break;
			default:c^=84;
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
			c ^= 0x54;
			chars[0] = (char)c;
		}
		return chars;
	}
	private static final String[] templates = new String[] {
		/*0*/ decodeXor(prepareChars("")),
		/*1*/ decodeXor(prepareChars("")),
		/*2*/ decodeXor(prepareChars("")),
		/*3*/ decodeXor(prepareChars("")),
		/*4*/ decodeXor(prepareChars("")),
		/*5*/ decodeXor(prepareChars("")),
		/*6*/ decodeXor(prepareChars("")),
		/*7*/ decodeXor(prepareChars("")),
		/*8*/ decodeXor(prepareChars("")),
		/*9*/ decodeXor(prepareChars("")),
		/*10*/ decodeXor(prepareChars("")),
		/*11*/ decodeXor(prepareChars("")),
		/*12*/ decodeXor(prepareChars("")),
		/*13*/ decodeXor(prepareChars(""))
		};
}
