/*
 * Builds one declaration line per instance: a prefix for writable instances, the definition name,
 * the instance name with any array dimension, and a closing fragment. The line then ends with
 * either the formatted description or a newline.
 */
package com.raltetor.internal.regassist.generator.uvm;

import com.raltetor.internal.regassist.generator.ovm.BaseSVGenerator;
import com.raltetor.internal.regassist.generator.ovm.BaseSVGenerator.Indent;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAMemoryInstance;
import com.raltetor.regassist.dm.RAObject.RAObjectType;
import com.raltetor.regassist.dm.RARegisterInstance;
import com.raltetor.regassist.util.StringUtility;

class InstanceDeclarationProc extends BaseSVGenerator.InstanceProcImpl {

	final UVMGeneratorBase generatorBase;
	InstanceDeclarationProc(UVMGeneratorBase generatorBase, BaseSVGenerator baseSVGenerator) {
		// Binds this inner InstanceProcImpl to the given generator instance.
		baseSVGenerator.super();
		this.generatorBase = generatorBase;
	}
	private static final String[]  templates = { 
		decode(toKeyChars("")),
	decode(toKeyChars("")),
	};
	@Override
	public String proc(RAInstance inst, Indent indent) {
		String dimension = "";
		// Only blocks, memories and register instances can get a dimension suffix; other kinds are
		// declared without one even when dimensioned.
		if ((inst.getType() == RAObjectType.BLOCK_INSTANCE) ||
		 		inst instanceof RAMemoryInstance || inst instanceof RARegisterInstance) {
	 			if (inst.getDimension().intValue() >= 1) {
	 				// The dimension is appended directly after the name, so dimension 4 puts 4
	 				// right after the name.
	 				dimension = ""+ inst.getDimension()+"";
	 			}
		}
		String instanceText = indent + (generatorBase.isWritable(inst) ? templates[0] : "") +
		inst.getDefinitionName() + " " +
		inst.getName() + dimension + templates[1];
		if (StringUtility.
				isValidNonWhiteString(inst.getDescription())) {
			// The description is formatted by indentLines with an indent derived from the line
			// built so far. No newline is added here in this branch.
			instanceText =instanceText+  UVMGeneratorBase.indentLines(inst.getDescription(), Indent.indent(0), Indent.indent(instanceText));
			
		} else {
		 instanceText =instanceText+  "\n";
		}
		
		return instanceText;
	}
	// Restores the encoded string constants.
	private static char[] toKeyChars(String in) { char[] out = in.toCharArray(); 
	if (out.length < 2) out[0] ^= 0x57; return out;} private static String decode(char [] in) { int len = in.length; 
	char[] out = in; for (int i = 0; i < len; i++) { switch (i % 5) { case 0: out[i] ^= 0x05; break; case 1: out[i] ^= 0x7c; break;
	 case 2: out[i] ^= 0x05; break; case 3: out[i] ^= 0x45; break; default: out[i] ^= 0x57; break; }}  return new String(out).intern();
}
}
