/*
 * Turns each register, memory or other instance into its creation and configuration lines, built
 * from the instance's name, definition name and backdoor path. Every process overload funnels into
 * processInstance. That method wraps a dimensioned instance's lines between an opening and a
 * closing fragment, and leaves scalar ones to the inherited process, with proc overridden for the
 * single-instance lines. Both routes end in formatInstanceLines, which writes a creation line, a
 * configure line with backdoor arguments, optional per-field backdoor lines and a final line. The
 * isRegFile flag, fixed at construction, decides which fragments serve as object and backdoor
 * arguments.
 */
package com.raltetor.internal.regassist.generator.uvm;

import com.raltetor.internal.regassist.generator.ovm.BaseSVGenerator;
import com.raltetor.internal.regassist.generator.ovm.BaseSVGenerator.Indent;
import com.raltetor.regassist.dm.RAField;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAMemoryInstance;
import com.raltetor.regassist.dm.RAObject.RAObjectType;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.regassist.dm.RARegisterInstance;
import com.raltetor.regassist.util.StringUtility;

import java.util.Iterator;

class ContainerFieldsProc extends BaseSVGenerator.InstanceProcImpl{
	final UVMGeneratorBase generatorBase;
	private final boolean isRegFile;
	ContainerFieldsProc(UVMGeneratorBase generatorBase,
			BaseSVGenerator baseSVGenerator, boolean isRegFile) {
		// Qualified superclass call: InstanceProcImpl is an inner class of BaseSVGenerator, so it
		// must be bound to the given generator instance.
		baseSVGenerator.super();
		this.generatorBase = generatorBase;
		this.isRegFile=isRegFile;
	}

	/**
	 * Output fragments are addressed only by index in this class, so reordering the array changes
	 * the generated text.
	 */
	private static final String[] templates = {
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")), };

	/**
	 * All three overloads route to processInstance, so registers, memories and generic instances
	 * share the same dimension check.
	 */
	@Override
	public String process(RARegisterInstance inst, Indent indent) {
		return processInstance(inst, indent);
	}

	@Override
	public String process(RAInstance inst, Indent indent) {
		return processInstance(inst, indent);
	}

	@Override
	public String process(RAMemoryInstance inst, Indent indent) {
		return processInstance(inst, indent);
	}

	public String processInstance(RAInstance inst, Indent indent) {
		// A dimension of one or more marks an array; lower values take the scalar path through the
		// inherited process.
		if (inst.getDimension().intValue() >= 1) {
			String definitionName = "";
			// The element name is the instance name plus templates[1], and it replaces the plain
			// name in every line formatInstanceLines writes.
			String loopVar = inst.getName()+templates[1];
			definitionName = definitionName + indent + templates[8]+loopVar+templates[7]+ "\n";
			String backdoorPath = backdoorPathOf(inst);
			if (backdoorPath != null) {
				
				backdoorPath = ""+ backdoorPath+"";
				// String.replace rewrites every occurrence of templates[6], and only such a path
				// gets wrapped in templates[3] and templates[2]; other paths pass through
				// unchanged.
				if (backdoorPath.contains(templates[6])) {
					backdoorPath = backdoorPath.replace(templates[6], templates[0]);
					backdoorPath = templates[3]+backdoorPath+templates[2];
				}
			}
			// Element lines sit one indent level deeper than the wrapping fragments, and their
			// instance path is the name framed by templates[5] and templates[4].
			definitionName = definitionName + formatInstanceLines(indent.next(), inst, loopVar, inst.getDefinitionName(),
					templates[5]+inst.getName()+templates[4], backdoorPath);
			// The closing fragment returns to the outer indent, and the extra newline leaves a
			// blank line after the block.
			definitionName = definitionName + indent +templates[9]+"\n";
			return definitionName + "\n";
		}
		return super.process(inst, indent);
	}

	@Override
	protected String proc(RAInstance inst, Indent indent) {
		String identifier = inst.getName();
		String type = inst.getDefinitionName();
		String backdoorPath = backdoorPathOf(inst);
		if (backdoorPath != null) {
			backdoorPath = ""+ backdoorPath+"";
		}
		// For a scalar instance the identifier is both the variable name and the instance path.
		String path = formatInstanceLines(indent, inst, identifier, type,
				""+identifier+"", backdoorPath);
		return path + "\n";
	}

	private String backdoorPathOf(RAInstance inst) {
		return inst.getBackdoorPath();
	}

	private String formatInstanceLines(final Indent indent,
			final RAInstance inst, final String varName, final String type,
			final String instPath, final String backdoorPath) {
		// Set only when the path holds templates[17] and the instance is not a memory; it triggers
		// the per-field lines below.
		Boolean genOldIfConstruct = false;
		String stub = "";
		stub =				indent + varName+templates[21]+type+templates[14]+instPath+templates[15] + "\n";
		// With isRegFile the object argument is templates[11] and templates[18] becomes the
		// backdoor; otherwise templates[18] is the object and backdoor stays null.
		String raObject =  isRegFile ? templates[11]: templates[18];
		String backdoor =  isRegFile ? templates[18] : null;
		String backdoorMulti =  StringUtility.
				isValidNonWhiteString(backdoorPath) ? backdoorPath : null;
		// The null test must come first, because contains would throw on a null path; a matching
		// non-memory path is replaced by templates[19].
		if ((backdoorPath != null && backdoorPath.contains(templates[17])) &&
					inst.getType() != RAObjectType.MEMORY_INSTANCE) {
				backdoorMulti = templates[19];
				genOldIfConstruct = true;
		}

		//Writing backdoor values
		stub = stub + indent + varName + templates[16] + raObject;
		// Only non-block, non-memory instances get this argument, and only when one backdoor
		// candidate is non-blank.
		if (isRegisterLike(inst)) {
			if (StringUtility.isValidNonWhiteString(backdoor) || StringUtility.isValidNonWhiteString(backdoorMulti))
				 stub =stub+  templates[12]+backdoor;
		}
		if (StringUtility.isValidNonWhiteString(backdoorMulti))
			stub = stub + templates[12]+backdoorMulti;
		stub = stub + templates[10];
		
		// Each field with a non-blank backdoor path gets its own line, with templates[17] in the
		// register path replaced by the trimmed field path. For example, offset 4 and width 8 end
		// the line with templates[12]4templates[12]8templates[15].
		if (genOldIfConstruct && inst instanceof RARegisterInstance) {
			RARegisterInstance regInst = (RARegisterInstance) inst;
			String regHandlePath = backdoorPath;
			// Assumes the register instance's definition is an RARegister; any other type throws
			// ClassCastException.
			RARegister reg = (RARegister) regInst.getDefinition();
			for (Iterator<RAField> jt = reg.getFields().iterator(); jt.hasNext();) {
				RAField field = jt.next();
				if (StringUtility.isValidNonWhiteString(field.getBackdoorPath())) {
					String backdoorFullPath = regHandlePath.replace(
								templates[17], field.getBackdoorPath().trim());
					stub =stub+ indent + varName+ templates[20]+
							backdoorFullPath.trim()+ templates[12]+ 
							field.getBitOffset()+ templates[12]+ field.getBitWidth()+
							templates[15] + "\n";
				}
			}
		}
		// Memories skip the templates[13] line that ends every other instance kind.
		if (inst.getType() != RAObjectType.MEMORY_INSTANCE) {
			stub =stub+ indent + varName+ templates[13]+ "\n";
		}
		
		return stub;
	}

	/**
	 * Anything other than a block or memory instance counts, register files included.
	 */
	private boolean isRegisterLike(RAInstance inst) {
		RAObjectType type = inst.getType();
		return type != RAObjectType.BLOCK_INSTANCE
				&& type != RAObjectType.MEMORY_INSTANCE;
	}
	
	// Restores the encoded string constants.
	private static char[] toKeyChars(String in) { char[] out = in.toCharArray(); 
	// toKeyChars pre-XORs the first character of inputs shorter than two characters. decode then
	// XORs each character in place with one of five keys, chosen by index modulo 5, and interns
	// the result.
	if (out.length < 2) out[0] ^= 0x20; return out;} private static String decode(char [] in) { int len = in.length; 
	char[] out = in; for (int i = 0; i < len; i++) { switch (i % 5) { case 0: out[i] ^= 0x04; break; case 1: out[i] ^= 0x1f; break;
	 case 2: out[i] ^= 0x34; break; case 3: out[i] ^= 0x30; break; default: out[i] ^= 0x20; break; }}  return new String(out).intern();
}}
