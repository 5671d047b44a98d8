/*
 * Writes the entries that place instances in one address map. formatDeclaration builds each from
 * the map name, a kind fragment, the instance path, the offset variable, the address and an
 * optional access type. Registers and memories look up their address in the map by name; blocks
 * and register files walk every sub-map of their definition and resolve addresses through DMUtil.
 * Dimensioned instances are wrapped in their declaration and a closing fragment and use
 * formatAddressLine; scalar ones use an unsized literal. Memory-map instances and instances the
 * map has no address for add nothing.
 */
package com.raltetor.internal.regassist.generator.uvm;

import com.raltetor.internal.regassist.generator.ovm.BaseSVGenerator;
import com.raltetor.internal.regassist.generator.ovm.BaseSVGenerator.Indent;
import com.raltetor.regassist.apis2.dm.DMUtil;
import com.raltetor.regassist.apis2.dm.RABlockII;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAMap;
import com.raltetor.regassist.dm.RAMap.Address;
import com.raltetor.regassist.dm.RAMemMapInstance;
import com.raltetor.regassist.dm.RAMemoryInstance;
import com.raltetor.regassist.dm.RAObject.RAObjectType;
import com.raltetor.regassist.dm.RARegisterFileInstance;
import com.raltetor.regassist.dm.RARegisterInstance;
import com.raltetor.regassist.util.StringUtility;

import java.util.Iterator;

class MapContainerProc extends BaseSVGenerator.InstanceProcImpl {
	final UVMGeneratorBase generatorBase;
	/**
	 * Map whose addresses are looked up; mapName and offsetVar are written into every entry line.
	 */
	private final RAMap		    map;
	private final String		mapName;
	private final String		offsetVar;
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
	};
	MapContainerProc(UVMGeneratorBase		generatorBase,BaseSVGenerator baseSVGenerator,RAMap m, String mapName,
			String offsetVar)  {
		// Binds this inner InstanceProcImpl to the given generator instance.
		baseSVGenerator.super();
		this.generatorBase = generatorBase;
		this.map=m;
		this.mapName=mapName;
		this.offsetVar=offsetVar;
	}
	@Override
	public String process(RAMemMapInstance inst, Indent indent) {
		 
		// Memory-map instances produce no entry in this map.
		return "";
	
	}
	@Override
	public String process(RAMemoryInstance inst, Indent indent) {
		 
		// A memory array gets its declaration, then a deeper-indented entry whose name carries
		// templates[6], then a closing fragment. With no address in the map the result is empty.
		if (inst.getDimension().intValue() >= 1) {
			String memoryContents = "";
			Address instAddress =  map.getAddress(inst.getName());
			if (instAddress != null) {
				memoryContents = memoryContents +indent + generatorBase.getInstanceDeclaration(inst);
				memoryContents = memoryContents + formatDeclaration(templates[7], inst.getName()+templates[6], generatorBase.formatAddressLine(inst,instAddress.getOffsetAddress()),
						UVMGeneratorBase.resolveAccessTypeFor(generatorBase, inst, instAddress), indent.next());
				memoryContents = memoryContents + indent + templates[5]+ "\n";
							
			}
			return memoryContents;
		}
		// Scalar memories use kind fragment templates[7]; scalar registers follow the same path
		// with templates[8].
		return declareInstance(templates[7], inst, indent);
	}
	@Override
	public String process(RARegisterFileInstance registerFile, Indent indent) {
		// Register files share the block handling in proc, which walks their sub-maps.
		return proc(registerFile, indent);

	
	}
	@Override
	public String process(RARegisterInstance inst, Indent indent) {
		if (inst.getDimension().intValue() >= 1) {
			String memoryContents = "";
			Address instAddress =  map.getAddress(inst.getName());
			if (instAddress != null) {
				memoryContents = memoryContents +indent + generatorBase.getInstanceDeclaration(inst);
				memoryContents = memoryContents + formatDeclaration(templates[8], inst.getName()+templates[6], generatorBase.formatAddressLine(inst,instAddress.getOffsetAddress()),
						UVMGeneratorBase.resolveAccessTypeFor(generatorBase, inst, instAddress), indent.next());
				memoryContents = memoryContents + indent + templates[5]+ "\n";
							
			}
			return memoryContents;
		}
		return declareInstance(templates[8], inst, indent);
		
	
	}
	
	public String procMap(RAInstance instance, RAMap subMap, Indent indent) {

		String memoryContents = "";
		String locationInfo   = "";
		// Resolves the block's address for this sub-map within the parent map; null leaves the
		// result empty.
		Address instAddr = DMUtil.getBlockInstanceAddress(instance, subMap, map);
		if (instAddr != null) {
			String prefix = instance.getName()+templates[6];
			
			// locationInfo is empty, so the path is the name, templates[6] and the sub-map name.
			String pathPrefix =prefix + locationInfo +  subMap.getName();
			
			memoryContents = memoryContents +indent + generatorBase.getInstanceDeclaration(instance);

			// Sub-map entries use fragment templates[4] and pass no access type, so
			// formatDeclaration omits that part.
			memoryContents = memoryContents + formatDeclaration(templates[4], pathPrefix, generatorBase.formatAddressLine(instance,instAddr.getOffsetAddress()), null, indent.next());
			// Adding the newline 
			memoryContents = memoryContents + indent+ templates[5]+"\n";

		}
		
		return memoryContents;
	}
	/**
	 * Scalar entry: the offset is rendered by toUnsizedLiteral and the access type comes from
	 * resolveAccessTypeFor. An unmapped name yields an empty string.
	 */
	private String declareInstance(final String fragment, final RAInstance inst, final Indent indent) {
		String memoryContents = "";
		Address instAddress =  map.getAddress(inst.getName());
		if (instAddress != null) {

			memoryContents = formatDeclaration(fragment, inst.getName(), UVMGeneratorBase.toUnsizedLiteral(instAddress
					.getOffsetAddress()), UVMGeneratorBase.resolveAccessTypeFor(generatorBase, inst, instAddress), indent);
		}
		return memoryContents;
	}
	/**
	 * The order is fixed: indent, mapName, templates[1], fragment, name, templates[3], offsetVar
	 * and address. templates[2] and the access type follow only when it is non-blank, then
	 * templates[0] and a newline. A null access type simply drops that middle part.
	 */
	private String formatDeclaration(final String fragment, final String name, final String addr, 
			final String accessType, final Indent indent) {

		return	indent + mapName + templates[1]+ fragment+"" +name + templates[3]+ offsetVar + addr+
		(StringUtility.isValidNonWhiteString(accessType) ?  templates[2] + accessType + "" : "")+ templates[0] +"\n";
	}
	 @Override
	 protected String proc(RAInstance instance, Indent indent) {
	  
		 String memoryContents = "";
		 // Only blocks and register files are expanded; any other kind reaching proc yields an
		 // empty string.
		 if ((instance.getType() == RAObjectType.BLOCK_INSTANCE) ||
		 (instance.getType() == RAObjectType.REGISTER_FILE_INSTANCE)) {
		   
			 // The definition must be an RABlockII, otherwise the cast throws ClassCastException.
			 for (Iterator<RAMap> it= ((RABlockII) instance.getDefinition()).getMaps().iterator(); it.hasNext();) {
				 RAMap subMap = it.next();
				 // The dimension is checked per sub-map. Scalars join instance and sub-map names
				 // directly and write one entry with an unsized literal; arrays delegate to
				 // procMap.
				 if (instance.getDimension().intValue() < 1) {
					 String pathPrefix = instance.getName()+""+  subMap.getName();
					 Address instAddr = DMUtil.getBlockInstanceAddress(instance, subMap, map);
					 if (instAddr != null) {
						 
						 memoryContents = memoryContents + formatDeclaration(templates[4], pathPrefix, UVMGeneratorBase.toUnsizedLiteral(instAddr.getOffsetAddress()), null, indent);
					 }
				 }
				 else {
					 memoryContents = memoryContents + procMap(instance, subMap, indent);
				 }
			 }
			 
		 }
		return memoryContents;
	 }
	 
	// Restores the encoded string constants.
	private static char[] toKeyChars(String in) { char[] out = in.toCharArray(); 
	if (out.length < 2) out[0] ^= 0x6d; return out;} private static String decode(char [] in) { int len = in.length; 
	char[] out = in; for (int i = 0; i < len; i++) { switch (i % 5) { case 0: out[i] ^= 0x2e; break; case 1: out[i] ^= 0x6e; break;
	 case 2: out[i] ^= 0x3f; break; case 3: out[i] ^= 0x0a; break; default: out[i] ^= 0x6d; break; }}  return new String(out).intern();
}}
