/*
 * Writes the offset line for register instances inside a register file. Scalar instances use their
 * own address offset as an unsized literal. Dimensioned ones take their offset from defaultMap by
 * name and are wrapped in the instance declaration and a closing fragment.
 */
package com.raltetor.internal.regassist.generator.uvm;

import com.raltetor.internal.regassist.generator.ovm.BaseSVGenerator;
import com.raltetor.internal.regassist.generator.ovm.BaseSVGenerator.Indent;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAMap;
import com.raltetor.regassist.dm.RAMap.Address;
import com.raltetor.regassist.dm.RARegisterInstance;

class RegisterFileInstanceProc extends BaseSVGenerator.InstanceProcImpl  {
	
	final UVMGeneratorBase 	generatorBase;
	/**
	 * Consulted only for dimensioned registers; scalar offsets come from the instance itself.
	 */
	private final RAMap 	defaultMap;
	RegisterFileInstanceProc(UVMGeneratorBase 	generatorBase,BaseSVGenerator base,
			RAMap defaultMap) {
		// Binds this inner InstanceProcImpl to the given generator instance.
		base.super();
		this.generatorBase = generatorBase;
		this.defaultMap=defaultMap;
	}
	private static final String[]  templates =  {decode(toKeyChars("")),
		    decode(toKeyChars("")),
			decode(toKeyChars("")),
			decode(toKeyChars(""))};
	@Override
	public String process(RARegisterInstance inst, Indent indent) {	
		
		if (inst.getDimension().intValue() >= 1) {
			String memoryContents = "";
			// A register array that defaultMap has no address for produces no text at all.
			Address instAddress =  defaultMap.getAddress(inst.getName());
			if (instAddress != null) {
				memoryContents = memoryContents +indent + generatorBase.getInstanceDeclaration(inst);
				// The array entry is one indent level deeper and uses formatAddressLine instead of
				// an unsized literal.
				memoryContents = memoryContents + indent.next()+inst.getName()+templates[3]+
						generatorBase.formatAddressLine(inst,instAddress.getOffsetAddress())+templates[1]+"\n";
				memoryContents = memoryContents + indent + templates[2]+ "\n";
							
			}
			return memoryContents;
		}
		return proc(inst, indent);
	}
	 @Override
	 protected String proc(RAInstance inst, Indent indent) {
		 
		// The line is indent, name, templates[0], offset literal, templates[1] and a newline;
		// templates[1] also ends the array entry above.
		return indent + inst.getName()+templates[0] + UVMGeneratorBase.toUnsizedLiteral(inst.getAddressOffset())+templates[1]  + "\n"; 
	 
	
	 }
	 
	// Restores the encoded string constants.
	private static char[] toKeyChars(String in) { char[] out = in.toCharArray(); 
	if (out.length < 2) out[0] ^= 0x1d; return out;} private static String decode(char [] in) { int len = in.length; 
	char[] out = in; for (int i = 0; i < len; i++) { switch (i % 5) { case 0: out[i] ^= 0x53; break; case 1: out[i] ^= 0x27; break;
	 case 2: out[i] ^= 0x4a; break; case 3: out[i] ^= 0x08; break; default: out[i] ^= 0x1d; break; }}  return new String(out).intern();
}}
