/*
 * Emits a declaration for each instance parameter whose name starts with paramPrefix, using
 * renderInstanceDeclFor with the prefix stripped from the name. The parameter's description goes
 * above it when non-blank. Parameters without the prefix are skipped, and an instance with none
 * yields an empty string.
 */
package com.raltetor.internal.regassist.generator.uvm;

import com.raltetor.internal.regassist.generator.ovm.BaseSVGenerator;
import com.raltetor.internal.regassist.generator.ovm.BaseSVGenerator.Indent;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAParameter;
import com.raltetor.regassist.util.StringUtility;

import java.util.Iterator;

class InstanceParameterProc extends BaseSVGenerator.InstanceProcImpl{
	final UVMGeneratorBase generatorBase;
	InstanceParameterProc(UVMGeneratorBase generatorBase,
			BaseSVGenerator baseSVGenerator) {
		baseSVGenerator.super();
		this.generatorBase = generatorBase;
	}
	/**
	 * Decoded once at class load and shared by every call.
	 */
	private static final String  paramPrefix = decode(toKeyChars(""));
	
	@Override
	protected String proc(RAInstance inst, Indent indent) {
	   // Elements of the raw iterator are cast to RAParameter; any other element type throws
	   // ClassCastException.
	   Iterator<?> paramIter = inst.getParameters().iterator(); 
	   StringBuffer buf = new StringBuffer();
	   while (paramIter.hasNext()){
		   RAParameter param = (RAParameter)paramIter.next();
		   String name = param.getName();
		   if (name.startsWith(paramPrefix)){
			   // Drops the prefix by length, so a 12-character name with a 4-character prefix
			   // leaves its last 8 characters.
			   String trimmedName = name.substring(paramPrefix.length());
			   if (StringUtility.isValidNonWhiteString(param.getDescription())){
				   // The description goes first, at the current indent, so it sits above its
				   // declaration.
				   buf.append(UVMGeneratorBase.indentLines(param.getDescription(), indent, Indent.indent(0)));
			   }
			   String value = param.getValue();
			   String decoration;
			   if (Boolean.parseBoolean(value) ||value.trim().equals("")) {
				   decoration = "";
			   } else {
				   decoration = "";
			   }
			   
			   buf.append(UVMGeneratorBase.renderInstanceDeclFor(generatorBase, inst, indent,
						trimmedName, decoration));
		   }
	   }
	   return buf.toString();
	}
	// Restores the encoded string constants.
	private static char[] toKeyChars(String in) { char[] out = in.toCharArray(); 
	if (out.length < 2) out[0] ^= 0x1c; return out;} private static String decode(char [] in) { int len = in.length; 
	char[] out = in; for (int i = 0; i < len; i++) { switch (i % 5) { case 0: out[i] ^= 0x04; break; case 1: out[i] ^= 0x4c; break;
	 case 2: out[i] ^= 0x3a; break; case 3: out[i] ^= 0x02; break; default: out[i] ^= 0x1c; break; }}  return new String(out).intern();
}}
