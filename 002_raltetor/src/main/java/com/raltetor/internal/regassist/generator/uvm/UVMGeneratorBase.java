/*
 * Abstract base for generators that turn a register project into UVM SystemVerilog class text and
 * publish that text as named template properties. generate runs generate2, then renders parameter
 * lines, include lines, one class per register or memory definition, and the register-file and
 * block classes, stores each result with putProperty, copies the templates, and calls releaseState
 * on every exit. Register rendering sets the instance flag coverFound, which block rendering
 * reads, so registers must be rendered before blocks. Instance walking is handed to
 * processInstances with processor objects built from this generator; renderInstanceDeclFor and
 * resolveAccessTypeFor let those objects call back into private rendering code.
 */
package com.raltetor.internal.regassist.generator.uvm;

import com.raltetor.internal.regassist.generator.ovm.BaseSVGenerator;
import com.raltetor.regassist.apis2.dm.DMUtil;
import com.raltetor.regassist.apis2.dm.RABlockII;
import com.raltetor.regassist.dm.RAAccessType;
import com.raltetor.regassist.dm.RABlock;
import com.raltetor.regassist.dm.RADefinitionObject;
import com.raltetor.regassist.dm.RAField;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAInstanceContainer;
import com.raltetor.regassist.dm.RAMap;
import com.raltetor.regassist.dm.RAMemory;
import com.raltetor.regassist.dm.RAMemoryElement;
import com.raltetor.regassist.dm.RAMemoryInstance;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAParameter;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.regassist.dm.RARegisterFile;
import com.raltetor.regassist.dm.RARegisterInstance;
import com.raltetor.regassist.generator.RAGenerator;
import com.raltetor.regassist.suppliedgenerators.UVMGenerator;
import com.raltetor.regassist.util.StringUtility;
import com.raltetor.svassist.common.util.EcLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class UVMGeneratorBase extends BaseSVGenerator implements RAGenerator {
	
	/**
	 * Used by generate as the property key under which the rendered parameter text is stored.
	 */
	private static final String prefixText = fromXorChars(toXorChars(""));
	private static final String suffixText = fromXorChars(toXorChars(""));
	private static final String emptyString = "";
	private static final String nameSuffix = fromXorChars(toXorChars(""));
	/**
	 * Set to true by renderRegister as soon as any field has its cover flag set; renderBlock then
	 * picks the covered header for every block. Nothing in the shown code resets it, so it stays
	 * true for the rest of this generator's life.
	 */
	private Boolean coverFound = false;
	/**
	 * Access types that make renderMapRegisters list an address as read-only; filled in the static
	 * block and read through isReadOnly.
	 */
	private static List<RAAccessType> readAccessTypes;
	/**
	 * Access types that make renderMapRegisters list an address as write-only; read through
	 * isWriteOnly, which renderMapRegisters checks only after isReadOnly fails.
	 */
	private static List<RAAccessType> writeAccessTypes;
	/**
	 * Membership in this list makes isWritable return false for a field or memory element, so it
	 * decides the writable argument in generated field lines.
	 */
	private static List<RAAccessType> readWriteAccessTypes;
	public static int flowFlag;
	// text table, decoded once when the class is loaded
	private static final String[] strings;
	static {
		// The table is filled by index and published through the final field strings only after
		// all 142 slots are set; every strings[n] lookup in the class depends on this index
		// layout.
		String[] table = new String[142];
		table[0] = fromXorChars(toXorChars(""));
		table[1] = fromXorChars(toXorChars(""));
		table[2] = fromXorChars(toXorChars(""));
		table[3] = fromXorChars(toXorChars(""));
		table[4] = fromXorChars(toXorChars(""));
		table[5] = fromXorChars(toXorChars(""));
		table[6] = fromXorChars(toXorChars(""));
		table[7] = fromXorChars(toXorChars(""));
		table[8] = fromXorChars(toXorChars(""));
		table[9] = fromXorChars(toXorChars(""));
		table[10] = fromXorChars(toXorChars(""));
		table[11] = fromXorChars(toXorChars(""));
		table[12] = fromXorChars(toXorChars(""));
		table[13] = fromXorChars(toXorChars(""));
		table[14] = fromXorChars(toXorChars(""));
		table[15] = fromXorChars(toXorChars(""));
		table[16] = fromXorChars(toXorChars(""));
		table[17] = fromXorChars(toXorChars(""));
		table[18] = fromXorChars(toXorChars(""));
		table[19] = fromXorChars(toXorChars(""));
		table[20] = fromXorChars(toXorChars(""));
		table[21] = fromXorChars(toXorChars(""));
		table[22] = fromXorChars(toXorChars(""));
		table[23] = fromXorChars(toXorChars(""));
		table[24] = fromXorChars(toXorChars(""));
		table[25] = fromXorChars(toXorChars(""));
		table[26] = fromXorChars(toXorChars(""));
		table[27] = fromXorChars(toXorChars(""));
		table[28] = fromXorChars(toXorChars(""));
		table[29] = fromXorChars(toXorChars(""));
		table[30] = fromXorChars(toXorChars(""));
		table[31] = fromXorChars(toXorChars(""));
		table[32] = fromXorChars(toXorChars(""));
		table[33] = fromXorChars(toXorChars(""));
		table[34] = fromXorChars(toXorChars(""));
		table[35] = fromXorChars(toXorChars(""));
		table[36] = fromXorChars(toXorChars(""));
		table[37] = fromXorChars(toXorChars(""));
		table[38] = fromXorChars(toXorChars(""));
		table[39] = fromXorChars(toXorChars(""));
		table[40] = fromXorChars(toXorChars(""));
		table[41] = fromXorChars(toXorChars(""));
		table[42] = fromXorChars(toXorChars(""));
		table[43] = fromXorChars(toXorChars(""));
		table[44] = fromXorChars(toXorChars(""));
		table[45] = fromXorChars(toXorChars(""));
		table[46] = fromXorChars(toXorChars(""));
		table[47] = fromXorChars(toXorChars(""));
		table[48] = fromXorChars(toXorChars(""));
		table[49] = fromXorChars(toXorChars(""));
		table[50] = fromXorChars(toXorChars(""));
		table[51] = fromXorChars(toXorChars(""));
		table[52] = fromXorChars(toXorChars(""));
		table[53] = fromXorChars(toXorChars(""));
		table[54] = fromXorChars(toXorChars(""));
		table[55] = fromXorChars(toXorChars(""));
		table[56] = fromXorChars(toXorChars(""));
		table[57] = fromXorChars(toXorChars(""));
		table[58] = fromXorChars(toXorChars(""));
		table[59] = fromXorChars(toXorChars(""));
		table[60] = fromXorChars(toXorChars(""));
		table[61] = fromXorChars(toXorChars(""));
		table[62] = fromXorChars(toXorChars(""));
		table[63] = fromXorChars(toXorChars(""));
		table[64] = fromXorChars(toXorChars(""));
		table[65] = fromXorChars(toXorChars(""));
		table[66] = fromXorChars(toXorChars(""));
		table[67] = fromXorChars(toXorChars(""));
		table[68] = fromXorChars(toXorChars(""));
		table[69] = fromXorChars(toXorChars(""));
		table[70] = fromXorChars(toXorChars(""));
		table[71] = fromXorChars(toXorChars(""));
		table[72] = fromXorChars(toXorChars(""));
		table[73] = fromXorChars(toXorChars(""));
		table[74] = fromXorChars(toXorChars(""));
		table[75] = fromXorChars(toXorChars(""));
		table[76] = fromXorChars(toXorChars(""));
		table[77] = fromXorChars(toXorChars(""));
		table[78] = fromXorChars(toXorChars(""));
		table[79] = fromXorChars(toXorChars(""));
		table[80] = fromXorChars(toXorChars(""));
		table[81] = fromXorChars(toXorChars(""));
		table[82] = fromXorChars(toXorChars(""));
		table[83] = fromXorChars(toXorChars(""));
		table[84] = fromXorChars(toXorChars(""));
		table[85] = fromXorChars(toXorChars(""));
		table[86] = fromXorChars(toXorChars(""));
		table[87] = fromXorChars(toXorChars(""));
		table[88] = fromXorChars(toXorChars(""));
		table[89] = fromXorChars(toXorChars(""));
		table[90] = fromXorChars(toXorChars(""));
		table[91] = fromXorChars(toXorChars(""));
		table[92] = fromXorChars(toXorChars(""));
		table[93] = fromXorChars(toXorChars(""));
		table[94] = fromXorChars(toXorChars(""));
		table[95] = fromXorChars(toXorChars(""));
		table[96] = fromXorChars(toXorChars(""));
		table[97] = fromXorChars(toXorChars(""));
		table[98] = fromXorChars(toXorChars(""));
		table[99] = fromXorChars(toXorChars(""));
		table[100] = fromXorChars(toXorChars(""));
		table[101] = fromXorChars(toXorChars(""));
		table[102] = fromXorChars(toXorChars(""));
		table[103] = fromXorChars(toXorChars(""));
		table[104] = fromXorChars(toXorChars(""));
		table[105] = fromXorChars(toXorChars(""));
		table[106] = fromXorChars(toXorChars(""));
		table[107] = fromXorChars(toXorChars(""));
		table[108] = fromXorChars(toXorChars(""));
		table[109] = fromXorChars(toXorChars(""));
		table[110] = fromXorChars(toXorChars(""));
		table[111] = fromXorChars(toXorChars(""));
		table[112] = fromXorChars(toXorChars(""));
		table[113] = fromXorChars(toXorChars(""));
		table[114] = fromXorChars(toXorChars(""));
		table[115] = fromXorChars(toXorChars(""));
		table[116] = fromXorChars(toXorChars(""));
		table[117] = fromXorChars(toXorChars(""));
		table[118] = fromXorChars(toXorChars(""));
		table[119] = fromXorChars(toXorChars(""));
		table[120] = fromXorChars(toXorChars(""));
		table[121] = fromXorChars(toXorChars(""));
		table[122] = fromXorChars(toXorChars(""));
		table[123] = fromXorChars(toXorChars(""));
		table[124] = fromXorChars(toXorChars(""));
		table[125] = fromXorChars(toXorChars(""));
		table[126] = fromXorChars(toXorChars(""));
		table[127] = fromXorChars(toXorChars(""));
		table[128] = fromXorChars(toXorChars(""));
		table[129] = fromXorChars(toXorChars(""));
		table[130] = fromXorChars(toXorChars(""));
		table[131] = fromXorChars(toXorChars(""));
		table[132] = fromXorChars(toXorChars(""));
		table[133] = fromXorChars(toXorChars(""));
		table[134] = fromXorChars(toXorChars(""));
		table[135] = fromXorChars(toXorChars(""));
		table[136] = fromXorChars(toXorChars(""));
		table[137] = fromXorChars(toXorChars(""));
		table[138] = fromXorChars(toXorChars(""));
		table[139] = fromXorChars(toXorChars(""));
		table[140] = fromXorChars(toXorChars(""));
		table[141] = fromXorChars(toXorChars(""));
		strings = table;
		
		// The access-type lists are built after the text table, in the same static block, so they
		// exist before any instance method can call isReadOnly, isWriteOnly or isWritable.
		readAccessTypes = new ArrayList<RAAccessType>();
		writeAccessTypes = new ArrayList<RAAccessType>();
		
		readAccessTypes.add(RAAccessType.READ_ONLY);
		readAccessTypes.add(RAAccessType.RO_CLEAR_ON_READ);
		readAccessTypes.add(RAAccessType.RO_SET_ON_READ);
		
		writeAccessTypes.add(RAAccessType.WRITE_ONLY);
		writeAccessTypes.add(RAAccessType.WRITE_ONLY_QUEUED);
		writeAccessTypes.add(RAAccessType.WO_WRITE_ONCE);
		writeAccessTypes.add(RAAccessType.WO_WRITE_1_TO_SET);
		writeAccessTypes.add(RAAccessType.WO_WRITE_1_TO_CLEAR);
		writeAccessTypes.add(RAAccessType.WO_WRITE_0_TO_SET);
		writeAccessTypes.add(RAAccessType.WO_WRITE_0_TO_CLEAR);
		
		readWriteAccessTypes = new ArrayList<RAAccessType>();
		
		readWriteAccessTypes.add(RAAccessType.READ_ONLY);
		readWriteAccessTypes.add(RAAccessType.RO_NO_FIELD);
		readWriteAccessTypes.add(RAAccessType.RO_CLEAR_ON_READ);
		readWriteAccessTypes.add(RAAccessType.RO_SET_ON_READ);
		readWriteAccessTypes.add(RAAccessType.RW_CLEAR_ON_WRITE);
		readWriteAccessTypes.add(RAAccessType.RW_SET_ON_WRITE);
		readWriteAccessTypes.add(RAAccessType.RW_WRITE_1_TO_CLEAR);
		readWriteAccessTypes.add(RAAccessType.RW_WRITE_1_TO_SET);
		readWriteAccessTypes.add(RAAccessType.RW_WRITE_1_TO_TOGGLE);
		readWriteAccessTypes.add(RAAccessType.RW_WRITE_0_TO_CLEAR);
		readWriteAccessTypes.add(RAAccessType.RW_WRITE_0_TO_SET);
		readWriteAccessTypes.add(RAAccessType.RW_WRITE_0_TO_TOGGLE);
		readWriteAccessTypes.add(RAAccessType.RW_CLEAR_ON_READ_WRITE_1_TO_SET);
		readWriteAccessTypes.add(RAAccessType.RW_SET_ON_READ_WRITE_1_TO_CLEAR);
		readWriteAccessTypes.add(RAAccessType.RW_CLEAR_ON_READ_WRITE_0_TO_SET);
		readWriteAccessTypes.add(RAAccessType.RW_SET_ON_READ_WRITE_0_TO_CLEAR);
		readWriteAccessTypes.add(RAAccessType.RW_CLEAR_ON_READ_SET_ON_WRITE);
		readWriteAccessTypes.add(RAAccessType.RW_SET_ON_READ_CLEAR_ON_WRITE);
		readWriteAccessTypes.add(RAAccessType.RW_WRITE_0_TO_CLEAR);
		readWriteAccessTypes.add(RAAccessType.RW_WRITE_0_TO_SET);
		readWriteAccessTypes.add(RAAccessType.WO_WRITE_1_TO_SET);
		readWriteAccessTypes.add(RAAccessType.WO_WRITE_1_TO_CLEAR);
		readWriteAccessTypes.add(RAAccessType.WO_WRITE_0_TO_SET);
		readWriteAccessTypes.add(RAAccessType.WO_WRITE_0_TO_CLEAR);
		
	}
	
	@Override
	protected abstract String getGeneratorName();
	
	@Override
	public int generate(RAProject project, RAObject object, List<String> parameters) {
		
		try {
			
			// generate2 must succeed first: it is expected to fill the shared collections (blocks,
			// registerFiles, definitionsByName, project) that the render methods below read.
			int rc = generate2(project, parameters);
			
			// A negative result from generate2 is passed straight back to the caller without
			// rendering anything; releaseState still runs because of the finally block.
			if (rc < 0) {
				return rc;
			}
			
			putProperty(strings[55], getIncludeLines(project));
			
			Indent i = Indent.indent(1);
			
			putProperty(prefixText, renderParameters(i));
			
			// renderRegisterMap must run before renderBlocks, because rendering registers with
			// covered fields sets coverFound, and renderBlock reads coverFound to pick the block
			// header.
			String registerMapStr = renderRegisterMap(i);
			putProperty(strings[58], registerMapStr);
			
			String registerFilesStr = renderRegisterFiles(i);
			putProperty(strings[56], registerFilesStr);
			
			String blocksStr = renderBlocks(i);
			putProperty(strings[57], blocksStr);
			
			// Templates are copied only after every property has been stored, so each template
			// sees all of the rendered sections.
			copyTemplates();
		}
		finally {
			// Shared generator state is released on every exit, including a negative return or an
			// exception from any render step, so a later run does not start from stale
			// collections.
			releaseState();
		}
		
		return 0;
		
	}
	
	/**
	 * Builds the parameter section: a fixed preamble that depends on OVM compatibility, then one
	 * line per non-blank entry of the project parameter strings[69]. The parameter value is split
	 * on strings[66]; each piece is trimmed and emitted after strings[65]. Blank pieces are
	 * skipped, and the parameter's description is emitted before the lines only when it is
	 * non-blank. A missing parameter leaves only the preamble.
	 */
	private String renderParameters(Indent i) {
		
		StringBuffer sb = new StringBuffer();
		
		if (isOVMCompatible()) {
			
			sb.append("\n" + indentLines(strings[68], i, Indent.indent(0)));
			sb.append(i + strings[67] + "\n");
			sb.append(i + strings[63] + "\n" + "\n");
			
		}
		else {
			sb.append(i + strings[64] + "\n");
		}
		
		RAParameter parameter = project.getParameter(strings[69]);
		if (parameter != null) {
		
			String v = parameter.getValue();
			if (StringUtility.isValidNonWhiteString(v)) {
				String[] vs = v.split(strings[66]);
				if (vs != null && vs.length > 0) {
					
					if (StringUtility.isValidNonWhiteString(parameter.getDescription())) {
						sb.append("\n" + indentLines(parameter.getDescription(), i, Indent.indent(0)));
					}
					
					for (String s : vs) {
						
						if (StringUtility.isValidNonWhiteString(s)) {
							sb.append(i + strings[65] + s.trim() + "" + "\n");
						}
					}
				}
			}
			
		}
		
		return sb.toString();
		
	}
	
	@Override
	protected String getIncludeLines(RAProject project) {
		
		String resultString = "";
		
		Indent i = Indent.indent(1);
		
		if (isOVMCompatible()) {
			resultString += "\n" + indentLines(strings[53], i, Indent.indent(1));
			resultString += i + strings[54] + "\n";
			resultString += i + strings[52] + "\n" + "\n";
		}
		else {
			resultString += i + strings[51] + "\n";
		}
		  
		resultString += super.getIncludeLines(project);
		   
		return resultString;

	}
	
	/**
	 * Reads a global setting from UVMGenerator, so every generator built on this base switches
	 * between the OVM-compatible and plain output at once.
	 */
	private boolean isOVMCompatible() {
		return UVMGenerator.getOVMCompatibility();
	}
	
	/**
	 * Emits a heading line followed by one block rendering per register file; when there are no
	 * register files the result is empty, with no heading. Each element is cast to RARegisterFile
	 * and then to RABlockII, so every entry must be both types or the cast throws.
	 */
	private String renderRegisterFiles(Indent i) {
		
		StringBuffer sb = new StringBuffer();
		
		if (registerFiles != null && registerFiles.size() > 0) {
			
			sb.append(i + strings[79] + "\n");
			
			for (Object registerFile : registerFiles) {
				sb.append(renderBlock((RABlockII) (RARegisterFile) registerFile, i));
			}
		}
		
		return sb.toString();
		
	}
	
	/**
	 * Same pattern as renderRegisterFiles, but for blocks: a heading, then renderBlock for each
	 * entry, and an empty string when there are no blocks.
	 */
	private String renderBlocks(Indent i) {
		
		StringBuffer sb = new StringBuffer();
		
		if (blocks != null && blocks.size() > 0) {
			
			sb.append(i + strings[70] + "\n");
			
			for (Object block : blocks) {
				sb.append(renderBlock((RABlockII) (RABlock) block, i));
			}
		}
		
		return sb.toString();
		
	}

	private String renderRegisterFile(RARegisterFile registerFile, Indent i) {
			
		String text = "";

		Indent iPlusOne = i.next();
		
		text += renderContainer(registerFile, i, strings[78]);
		text += renderNamedBlock(registerFile.getName(), iPlusOne);
		text += renderSeparator(iPlusOne);
		text += renderContainerFields(registerFile, false, iPlusOne.next());
		text += renderContainerBody(registerFile, iPlusOne.next());
		text += iPlusOne + strings[16] + "\n";
		
		String mapText = "";
		String instancesText = "";
		
		mapText += renderBlockBegin(iPlusOne, nameSuffix, "");
		instancesText += renderBlockBegin(iPlusOne, strings[76], "");
		mapText += iPlusOne + strings[75] + "\n";
		instancesText += iPlusOne + strings[77] + "\n";
		
		RAMap defaultMap = ((RABlockII) registerFile).getDefaultMap();
		instancesText += processInstances(registerFile, iPlusOne.next(), new RegisterFileInstanceProc(this, this, defaultMap));
		mapText += renderMapContainer(registerFile, defaultMap, strings[74], strings[73], iPlusOne.next());
		
		mapText += iPlusOne + strings[16] + "\n";
		instancesText += iPlusOne + strings[16] + "\n";
		
		text += mapText;
		text += instancesText;
		text += i + strings[14] + "\n";
		
		return text;
	}
	
	/**
	 * Renders the complete class text for one block or register file. With address-map coverage
	 * the per-map helper classes come first, then the container declaration, per-map fields,
	 * coverage fields, constraints and a header; after that a build section that creates each map,
	 * fills it through renderMapContainer and renders the body; and finally, again only with
	 * coverage, a sampling section that dispatches per map.
	 */
	private String renderBlock(RABlockII block, Indent i) {
		
		StringBuffer sb = new StringBuffer();
		
		String blockName = block.getName();
		
		Indent iPlusOne = i.next();
		Indent iPlusTwo = iPlusOne.next();
		
		// The per-map coverage classes are emitted before the block class itself, so the block
		// text that follows can declare members of those class types.
		if (isAddressMapCoverage(block)) {
			sb.append(renderMaps(block, i));
		}
		
		sb.append(renderContainer(block, i, strings[139]));
		
		List<RAMap> maps = block.getMaps();
		
		for (RAMap map : maps) {
			
			// One map member line per map; a non-blank map description is indented to continue
			// after the text already on the line, and otherwise the line just ends.
			String mapStr = iPlusOne + strings[132] + map.getName() + strings[31];
			sb.append(mapStr);
			
			if (StringUtility.isValidNonWhiteString(map.getDescription())) {
				sb.append(indentLines(map.getDescription(), Indent.indent(0), Indent.indent(mapStr)));
			}
			else {
				sb.append("\n");
			}
			
		}
		
		if (isAddressMapCoverage(block)) {
			
			for (RAMap map : maps) {
				sb.append(iPlusOne + renderMapInstanceName(map, block) + " " + 
				                renderMapName(map) + "" + "\n");
			}
			
		}
		
		sb.append(getConstraintsBlock((RADefinitionObject) block, iPlusOne));
			
		// The covered header is used when the block asks for address-map coverage, or when any
		// register rendered earlier had a covered field.
		if (isAddressMapCoverage(block) || coverFound) {
			sb.append(renderBlockWithHeader(blockName, strings[134], iPlusOne));
		}
		else {
			sb.append(renderNamedBlock(blockName, iPlusOne));
		}
			
		sb.append(renderSeparator(iPlusOne));
			
		// only RABlock carries a backdoor path
		if (block instanceof RABlock && StringUtility.isValidNonWhiteString(((RABlock) block).getBackdoorPath())) {
			sb.append("\n");
			sb.append(iPlusTwo + strings[131] + ((RABlock) block).getBackdoorPath().trim() + strings[42] + "\n");
		}
		
		// For coverage, each map gets two lines that construct its helper class instance and hook
		// it to the map member; both are named through renderMapName and renderMapInstanceName.
		if (isAddressMapCoverage(block)) {
			
			sb.append("\n");
				
			sb.append(iPlusTwo + strings[140] + "\n");
				 
			for (RAMap map : maps) {
			
				sb.append(iPlusTwo.next() + renderMapName(map) + strings[141]
						+ renderMapInstanceName(map, block)
						+ strings[138] + renderMapName(map) + strings[42] + "\n");
				
				sb.append(iPlusTwo.next() + renderMapName(map) + strings[129] + "\n");
				
			}
			
			sb.append(iPlusTwo.next() + strings[137] + "\n");
			sb.append(iPlusTwo + strings[44] + "\n");
				
		}
		
		sb.append(renderContainerFields(block, false, iPlusTwo));
		
		for (RAMap map : maps) {

			if (map == null) {
				continue;
			}

			// addressBits is reset before each map, so the widths found by
			// updateMaxWidthFromChildren belong only to the map being rendered.
			addressBits = 0;
			
			updateMaxWidthFromChildren(map, block);

			String mapName = map.getName();
			String offset = renderAddressOffset(map);
			// The map's width parameter overrides the default size in bytes only when it is a
			// positive integer; otherwise the default is used and a warning is logged, because
			// warn is true here.
			String defaultLfrwBits = resolveWidthParameter(map, String.valueOf(getDefaultSizeInBytes()), true);
			RAMap.ENDIAN endian = getEndian(map);
			// pre evaluates to an empty string for either address mode.
			String pre = map.getAddressMode() == RAMap.ADDRESS_MODE.WORD ? "" : "";
			
			// One creation line per map combining the map name, its rendered offset, its width
			// text and its endianness name, joined with strings[34].
			sb.append(iPlusTwo 
					+ mapName
					+ strings[135] + "" 
					+ mapName
					+ "" + strings[34] + offset + strings[34] + defaultLfrwBits 
					+ strings[34] + endian.name() + strings[34] + pre + strings[41] + "\n");

			// Only the block's default map gets the extra assignment line that follows its
			// creation line.
			if (map.equals(block.getDefaultMap())) {
				sb.append(iPlusTwo + strings[127] + mapName + "" + "\n");
			}

			sb.append("\n");
		
			sb.append(renderMapContainer(block, map, mapName, "", iPlusTwo));
			sb.append("\n");
		
		}

		sb.append(renderContainerBody(block, iPlusTwo));

		sb.append(iPlusTwo + strings[133] + "\n");
		sb.append(iPlusOne + strings[16] + "\n");
		
		// The sampling section holds one branch per map, each naming the map and calling into that
		// map's helper member.
		if (isAddressMapCoverage(block)) {
				
			sb.append(renderBlockBegin(iPlusOne, strings[130], ""));
			sb.append(iPlusOne + strings[126] + "\n");
			sb.append(iPlusTwo + strings[128] + "\n");
				
			for (RAMap map : maps) {
				
				sb.append(iPlusTwo.next() + strings[125] + map.getName() + strings[136] + "\n");
				
				sb.append(iPlusTwo.next().next() + renderMapName(map) + strings[124] + "\n");
				
				sb.append(iPlusTwo.next() + strings[44] + "\n");
			
			}
			
			sb.append(iPlusTwo + strings[44] + "\n");
			
			sb.append(iPlusOne + strings[107] + "\n");
			sb.append("\n");
				
		}
		
		sb.append(i + strings[14] + "\n");
		
		return sb.toString();
			
	}
	
	/**
	 * Finds the widest register or memory placed in the given map, across the whole hierarchy.
	 * Register and memory instances update addressBits directly. Block and register-file instances
	 * recurse into their definition, but only through the child maps where
	 * DMUtil.getBlockInstanceAddress places that instance inside the given map. Other instance
	 * types, and instances with no definition, are skipped.
	 */
	private void updateMaxWidthFromChildren(RAMap map, RABlockII block) {
		
		List<RAObject> children = block.getAllChildren();
		
		for (RAObject child : children) {
			
			if (child instanceof RARegisterInstance || child instanceof RAMemoryInstance) {
				updateMaxWidth(map, (RAInstance) child);
				continue;
			}
			
			if (child instanceof RAInstance) {
			
				RAInstance instance = (RAInstance) child;
				
				if (instance.getType() != RAObject.RAObjectType.BLOCK_INSTANCE &&
					instance.getType() != RAObject.RAObjectType.REGISTER_FILE_INSTANCE) {
					continue;
				}
				
				RABlockII expandedDef = (RABlockII) instance.getDefinition();
				if (expandedDef == null) {
					continue;
				}
				
				List<RAMap> childMaps = expandedDef.getMaps();
				for (RAMap childMap : childMaps) {
					
					if (DMUtil.getBlockInstanceAddress(instance, childMap, map) != null) {
						updateMaxWidthFromChildren(childMap, expandedDef);
					}
					
				}
				
			}
			
		}
		
	}
	
	/**
	 * Raises addressBits to the child's width when the child has an address in this map: register
	 * size for registers, memory width for memories. For example, registers of 32 and 64 bits in
	 * one map leave addressBits at 64. Instances without an address or definition, or whose
	 * definition is neither type, change nothing.
	 */
	private void updateMaxWidth(RAMap map, RAInstance childInstance) {
		
		if (map.getAddress(childInstance.getName()) == null) {
			return;
		}
		
		int width = 0;
		
		RAObject child = childInstance.getDefinition();
		if (child == null) {
			return;
		}
		
		if (child instanceof RARegister) {
			width = ((RARegister) child).getSize();
		}
		else if (child instanceof RAMemory) {
			width = ((RAMemory) child).getWidth();
		}
		
		if (width > addressBits) {
			addressBits = width;
		}
		
	}

	/**
	 * A map offset that converts to zero renders as the fixed text strings[33]; any other offset
	 * is rendered as an unsized literal of its original text.
	 */
	private String renderAddressOffset(RAMap map) {
		String rv = map.getAddressOffset();
		if (StringUtility.convertEngrStringToLong(rv) == 0L) {
			return strings[33];
		}
		else {
			return toUnsizedLiteral(rv);
		}

	}
	
	/**
	 * True only when the block's coverage setting is UVM_CVR_ADDR_MAP; every other setting,
	 * including none, counts as no address-map coverage.
	 */
	private boolean isAddressMapCoverage(RABlockII block) {
		if (block.getCoverage() == RABlock.COVERAGE.UVM_CVR_ADDR_MAP) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Concatenates one coverage helper class per map of the block, in the order the maps are
	 * returned.
	 */
	private String renderMaps(RABlockII block, Indent i) {
		
		StringBuffer sb = new StringBuffer();
		
		List<RAMap> maps = block.getMaps();
		for (RAMap map : maps) {
			sb.append(renderMapRegisters(map, block, i));
		}
		
		return sb.toString();
		
	}
	
	/**
	 * Renders the coverage helper class for one map of a container. It collects the register
	 * instances that have an address in this map, then emits an address listing in which array
	 * instances expand to one address per element. It then emits a section split into write-only
	 * and read-only address lists, and closing text with a constructor-like line and a sampling
	 * line. Register instances without an address in this map are left out of every list.
	 */
	private String renderMapRegisters(RAMap map, RAInstanceContainer containerDef, Indent i) {

		StringBuffer sb = new StringBuffer();
	       
		Indent iPlusOne = i.next();
		Indent iPlusTwo = iPlusOne.next();
		Indent iPlusThree = iPlusTwo.next();
		
		// The class name is the container name followed by the map name and strings[87]; the same
		// name is used for the class header and for the closing line at the end.
		String className = renderMapInstanceName(map, containerDef);
		
		sb.append(renderNamedSection(className, 
				strings[95] + map.getName() + strings[108] + containerDef.getName() + "", i, 
				strings[119]));
		sb.append("\n");
		sb.append(iPlusOne + strings[94] + "\n");
		sb.append("\n");
		sb.append(iPlusTwo + strings[118] + "\n");
		sb.append(iPlusTwo + strings[91] + "\n");
		sb.append("\n");
		
		List<AccessEntry> fields = new ArrayList<AccessEntry>();
		
		// Every item from getRegisterInstances is cast to RARegisterInstance, so the container
		// must return only register instances here.
		for (Object item : containerDef.getRegisterInstances()) {

			RARegisterInstance registerInstance = (RARegisterInstance) item;
			RAMap.Address address = map.getAddress(registerInstance.getName());
			if (address == null) {
				continue;
			}
			
			fields.add(new AccessEntry(registerInstance, address));
			
		}
		
		sb.append(iPlusTwo + strings[115] + "\n");
	
		for (AccessEntry ae : fields) {
			
			StringBuilder sb2 = new StringBuilder();
			
			sb2.append(iPlusThree + strings[109] + ae.instance.getName());
			
			Integer dimension = ae.instance.getDimension();
			
			// Dimension 0 or 1 produces a single offset. Larger dimensions list every element
			// address, one per line, with continuation lines padded to the length of the text
			// already built so the values line up.
			if (dimension.intValue() <= 1) {
				
				sb2.append(strings[104] + toUnsizedLiteral(ae.address.getOffsetAddress()) + strings[105] + "\n");

			}
			else {
			
				sb2.append("" + dimension + strings[101]);
				
				String padding = StringUtility.pad("", sb2.toString().length());
				
				// Element addresses step by the register's size in words; for example, dimension
				// 3, offset 16 and a size of 4 words give 16, 20 and 24.
				long[] addresses = computeArrayAddresses(ae.instance, ae.address.getOffsetAddress());
				
				sb2.append(toUnsizedLiteralFlag("" + addresses[0], false) + strings[34] + "\n");
				
				for (int index = 1; index < addresses.length; index++) {
					
					sb2.append(padding + toUnsizedLiteralFlag("" + addresses[index], false));
					
					// The separator strings[93] goes between element addresses only, never after
					// the last one, which is followed by strings[112] instead.
					if (index < addresses.length - 1) {
						sb2.append(strings[93]);
					}
	
				}
	
				sb2.append(strings[112]);
				
			}
			
			sb.append(sb2.toString());
			
		}

		sb.append(iPlusTwo + "" + "\n");
		sb.append("\n");
		sb.append(iPlusTwo + strings[103] + "\n");
		sb.append(iPlusThree + strings[117] + "\n");
		sb.append(iPlusThree + strings[111] + "\n");
		sb.append(iPlusTwo + "" + "\n");
		sb.append("\n");
		
		// writeOnlyAddresses collects write-only addresses, readOnlyAddresses collects read-only ones
		String writeOnlyAddresses = "";
		String readOnlyAddresses = "";
		
		for (AccessEntry ae : fields) {
			
			RAAccessType currentAccessType = ae.address.getAccessType();
			
			// Read-only is tested first, so an access type in both lists counts as read-only;
			// types in neither list, such as read-write, appear in neither list.
			if (isReadOnly(currentAccessType)) {
				readOnlyAddresses += renderAddressList(ae);
			}
			else if (isWriteOnly(currentAccessType)) {
				writeOnlyAddresses += renderAddressList(ae);
			}
			
		}
		
		boolean hasWriteOnly = StringUtility.isValidNonWhiteString(writeOnlyAddresses);
		boolean hasReadOnly = StringUtility.isValidNonWhiteString(readOnlyAddresses);
		
		// drop the trailing separator
		if (hasReadOnly) {
			readOnlyAddresses = readOnlyAddresses.substring(0, readOnlyAddresses.lastIndexOf(','));
		}
		if (hasWriteOnly) {
			writeOnlyAddresses = writeOnlyAddresses.substring(0, writeOnlyAddresses.lastIndexOf(','));
		}
		
		sb.append(iPlusTwo + strings[100]);
		
		// When there are neither read-only nor write-only addresses, the fixed text strings[98]
		// replaces the whole bracketed section.
		if (hasWriteOnly || hasReadOnly) {
			
			sb.append(strings[116]);
			
			if (hasWriteOnly) {
				sb.append(iPlusThree + strings[110] + writeOnlyAddresses + strings[114] + "\n");
			}
			
			if (hasReadOnly) {
				sb.append(iPlusThree + strings[96] + readOnlyAddresses + strings[99] + "\n");
			}
			
			sb.append(iPlusTwo + "" + "\n");
			
		}
		else {
			sb.append(strings[98]);
		}
		
		sb.append("\n");
		sb.append(iPlusOne + strings[102] + "\n");
		sb.append("\n");
		sb.append(iPlusOne + strings[39] + className + strings[42] + "\n");
		sb.append(iPlusTwo + strings[92] + "\n");
		sb.append(iPlusOne + strings[106] + "\n");
		sb.append("\n");
		sb.append(iPlusOne + strings[120] + "\n");
		sb.append(iPlusTwo + strings[97] + "\n");
		sb.append(iPlusOne + strings[107] + "\n");
		sb.append("\n");
		sb.append(i + strings[113] + className + "\n");

		return sb.toString();
		
	}

	/**
	 * Returns one address, or one per array element, each followed by strings[34]. Dimension 0
	 * formats the stored offset text directly. Dimension 1 or more goes through
	 * computeArrayAddresses, so dimension 1 yields the single base address as a decimal string
	 * converted to an unsized literal.
	 */
	private String renderAddressList(AccessEntry ae) {
		
		if (ae.instance.getDimension().intValue() < 1) {
			return toUnsizedLiteral(ae.address.getOffsetAddress()) + strings[34];
		}
		
		long[] arrayAddresses = computeArrayAddresses(ae.instance, ae.address.getOffsetAddress());
		
		StringBuffer sb = new StringBuffer();
		
		for (long aa : arrayAddresses) {
			sb.append(toUnsizedLiteral("" + aa) + strings[34]);
		}
		
		return sb.toString();
		
	}
	
	/**
	 * Returns the element addresses base + index * sizeInWords for each index below the dimension.
	 * A dimension below 1 gives an empty array, and the base is parsed from the
	 * engineering-notation offset text.
	 */
	private long[] computeArrayAddresses(RAInstance registerInstance, String offsetAddress) {
		
		Integer dimension = registerInstance.getDimension();

		if (dimension.intValue() < 1) {
			return new long[0];
		}
		
		long[] arrayAddresses = new long[dimension.intValue()];
		
		long baseAddr = StringUtility.convertEngrStringToLong(offsetAddress);
		
		int addrBase = getSizeInWords(registerInstance);
		
		for (int index = 0; index < dimension.intValue(); index++) {
			arrayAddresses[index] = index * addrBase + baseAddr;
		}
		
		return arrayAddresses;

	}
	
	/**
	 * An access type counts as write-only only when it is listed in writeAccessTypes.
	 */
	private static boolean isWriteOnly(RAAccessType ati) {
		return writeAccessTypes.contains(ati);
	}
	
	private static boolean isReadOnly(RAAccessType ati) {
		return readAccessTypes.contains(ati);
	}

	/**
	 * Joins the container name and the map name directly; for example, container top and map apb
	 * give topapb followed by strings[87].
	 */
	private String renderMapInstanceName(RAObject map, RAObject container) {
		return container.getName() + "" + map.getName() + strings[87];
	}

	private String renderMapName(RAMap map) {
		return map.getName() + strings[90];
	}

	/**
	 * Renders a container's instance body through processInstances with an InstanceParameterProc
	 * built from this generator.
	 */
	private String renderContainerBody(RAInstanceContainer container, Indent i) {
		return processInstances(container, i, new InstanceParameterProc(this, this));
	}

	/**
	 * Builds one instance declaration line from the base reference and attribute text. For
	 * dimension 1 or more, the instance-declaration prefix from getInstanceDeclaration goes first,
	 * the name gets strings[48] appended, and the line is closed with strings[44]. Dimension 0
	 * yields the bare line.
	 */
	private String renderInstanceDecl(RAInstance instance, Indent i, String baseRefString, String attrsString) {
   		
		String instanceName = instance.getName();
		String prefix = "";
		
		if (instance.getDimension().intValue() >= 1) {
			prefix += i + getInstanceDeclaration(instance);
			instanceName += strings[48];
		}
		
		String rv = prefix + i + strings[46] + instanceName + strings[47] + baseRefString + strings[45]
				+ attrsString + strings[41] + "\n";

		if (instance.getDimension().intValue() >= 1) {
			rv += i + strings[44] + "\n";
		}

		return rv;
	}
	
	/**
	 * Fills one map by running a MapContainerProc over the container's instances with the given
	 * header and comment text.
	 */
	private String renderMapContainer(RAInstanceContainer container, RAMap map, String header, String comment, Indent i) {
		return processInstances(container, i, new MapContainerProc(this, this, map, header, comment));
	}
	
	/**
	 * Opens the labelled section strings[25] and adds the line strings[28]; both block and
	 * register rendering use it.
	 */
	private String renderSeparator(Indent i) {
		
		String rv = "";
		rv += renderBlockBegin(i, strings[25], null);
		rv += i + strings[28] + "\n";

		return rv;
		
	}

	/**
	 * isDecl is passed unchanged to ContainerFieldsProc; every call in this class passes false.
	 */
	private String renderContainerFields(RAInstanceContainer container, boolean isDecl, Indent i) {
		String text = "";
		text += processInstances(container, i, new ContainerFieldsProc(this, this, isDecl));
		return text;
		
	}

	private String renderNamedBlock(String blockName, Indent i) {
		return renderBlockWithHeader(blockName, strings[61], i);
	}

	/**
	 * Emits a labelled section, a line naming the block, an indented line carrying the header
	 * text, and the closing strings[16].
	 */
	private String renderBlockWithHeader(String blockName, String header, Indent i) {
		String rv = "";
		rv += renderBlockBegin(i, strings[40], null);
		rv += i + strings[39] + blockName + strings[42] + "\n";
		rv += i.next() + strings[43] + header + strings[41] + "\n";
		rv += i + strings[16] + "\n";
		
		return rv;
	}
	
	/**
	 * Emits the named class header with the given base class, then one declaration per contained
	 * instance, indented one level deeper, with a blank line before and after the declarations.
	 */
	private String renderContainer(RAInstanceContainer container, Indent i, String baseClass) {

		String text = "";
		text += renderNamedSection(container.getName(), container.getDescription(), i, baseClass);
		text += "\n";
		
		text += processInstances(container, i.next(), new InstanceDeclarationProc(this, this));
		
		text += "\n";
		
		return text;

	}
	
	/**
	 * The section comment comes first, then the class line pairing the name with the base class,
	 * then an indented line using the name again.
	 */
	private String renderNamedSection(String containerName, String description, Indent i, String baseClass) {
		String text = "";
		text += renderSection(i, containerName, description);
		text += i + strings[37] + containerName + strings[38] + baseClass + "" + "\n";
		text += i.next() + strings[36] + containerName + "" + "\n";
		
		return text;
		
	}
	
	/**
	 * Renders every entry of definitionsByName as a register or memory class, under one heading;
	 * an empty map yields an empty string. Because this is where renderRegister runs, this step is
	 * also what sets coverFound for the later block rendering.
	 */
	private String renderRegisterMap(Indent i) {
		
		StringBuffer sb = new StringBuffer();
		
		Set<String> keys = definitionsByName.keySet();
		if (keys != null && keys.size() > 0) {
			
			sb.append(i + strings[60] + "\n");
			
			for (String key : keys) {
				sb.append(renderElement(definitionsByName.get(key), i));
			}
		}
		
		return sb.toString();
		
	}

	
	/**
	 * Entries that are neither registers nor memories render as an empty string.
	 */
	private String renderElement(RAMemoryElement e, Indent i) {
		
		String s = "";
		
		if (e instanceof RARegister) {
			s = renderRegister((RARegister) e, i);
		}
		else if (e instanceof RAMemory) {
			s = renderMemory((RAMemory) e, i);
		}		
		
		return s;
		
	}
	
	/**
	 * A memory class consists of its header, constraints, and a description line built from its
	 * range as an unsized literal, its width, and its access type.
	 */
	private String renderMemory(RAMemory memory, Indent i) {

		String text = "";
		String registerName = memory.getName();

		text += renderElementHeader(memory, i, registerName, strings[35]);
		
		text += getConstraintsBlock((RADefinitionObject) memory, i.next());

		String rangeString = strings[4] + toUnsizedLiteral(memory.getRange()) +
					strings[34] + memory.getWidth() +
					strings[34] + getAccessTypeString(memory) + strings[19];
		text += renderRegisterHeader(registerName, rangeString, i.next(), null);

		text += i + strings[14] + "\n";
		
		return text;

	}

	/**
	 * A missing access type is treated as READ_WRITE and logged as a warning naming the element;
	 * the returned text is the UVM name of the access type.
	 */
	protected String getAccessTypeString(RAMemoryElement e) {
		RAAccessType accessType = e.getAccess();
		if (accessType == null) {
			accessType = RAAccessType.READ_WRITE;
			EcLog.warn(strings[122] + e.getName() + strings[123] + accessType + "");
		}
		return "" + getAccessTypeName(accessType) + "";
	}

	@Override
	protected String getAccessTypeName(RAAccessType accessType) {
		return accessType.getUVMString();
	}

	/**
	 * Renders the class for one register definition. A register without fields is rendered as a
	 * single unnamed member and one field line built from the register itself. Otherwise each
	 * field gets a member line, a field reference and a field line. Fields with the cover flag set
	 * also feed a coverage group, which changes the header and adds a sampling section.
	 */
	private String renderRegister(RARegister r, Indent i) {
		
		StringBuffer sb = new StringBuffer();

		String registerName = r.getName();

		Indent iPlusOne = i.next();
		Indent iPlusTwo = iPlusOne.next();
		
		List<RAField> fields = r.getFields();
		boolean isUnfielded = fields == null || fields.isEmpty();
		
		sb.append(renderElementHeader(r, i, registerName, strings[8]));

		String coverages = "";
		boolean fieldCovered = false;
	
		coverages += renderBlockBegin(iPlusOne, strings[22], null);
		coverages += iPlusOne + strings[29] + "\n";
		
		if (isUnfielded) {

			// A writable register gets the prefix strings[13] on its single member; this is the
			// unfielded case.
			sb.append(iPlusOne + (isWritable(r) ? strings[13] : "") 
				   + strings[24] + "" + ';' + "\n");
					
		}
		else if (fields != null) {

			for (RAField field : fields) {

				String line = iPlusOne + (isWritable(field) ? strings[13] : "")
								   + strings[24] + field.getName() + strings[31];
				sb.append(line);
				if (StringUtility.isValidNonWhiteString(field.getDescription())) {
					sb.append(indentLines(field.getDescription(), Indent.indent(0), Indent.indent(line)));
				}
				else {
					sb.append("\n");
				}

				// Fields without the cover flag stop here after their member line, so they add
				// nothing to the coverage group.
				if (!field.getCover()) {
					continue;
				}

				// coverFound is shared with block rendering, while fieldCovered is local and
				// tracks only this register.
				coverFound = true;
				fieldCovered = true;

				String bitRange = "";

				// The bit range is built from the width: width 1 uses strings[30]; width 8 gives 7
				// followed by strings[11]; width 0 leaves the range empty.
				if (field.getBitWidth() == 1) {
					bitRange = bitRange + strings[30];
				}
				else if (field.getBitWidth() > 1) {
					bitRange = bitRange + "" + (field.getBitWidth() - 1) + strings[11];
				}

				coverages += iPlusTwo + field.getName() + "\t" + strings[18] + field.getName() + strings[17] +
							bitRange + "" + "\n";

				// A reserved field with coverage is still added to the group, and a warning names
				// both the field and the register.
				if (field.getReserved()) {
					EcLog.warn(strings[10] + field.getName() + strings[26] + r.getName() + "");
				}

			}

		}
		
		// The coverage group is assembled even when no field is covered, but it is only appended
		// when at least one field was covered.
		String coverGroup = coverages + iPlusOne + strings[6];
		
		if (fieldCovered) {
			sb.append(coverGroup);
			sb.append(strings[12]);
		}
		
		sb.append(getConstraintsBlock((RADefinitionObject) r, iPlusOne));
			
		// Registers without covered fields get the plain header closed by strings[19]; covered
		// registers get a header closed by strings[21], plus extra info lines and a sampling
		// section.
		if (!fieldCovered) {
			sb.append(renderRegisterHeader(registerName, strings[4] + r.getWidth() + strings[19], iPlusOne, null));
		}
		else {
    		
			String details = strings[4] + r.getWidth() + strings[21];
	    	
			String info = strings[9];
	    	
			info += iPlusOne.next() + strings[32] + "\n";
	    	
			sb.append(renderRegisterHeader(registerName, details, iPlusOne, 
					info + iPlusOne.next().next() + strings[27]));
	
			sb.append(renderBlockBegin(iPlusOne, strings[5], null));
			
			sb.append(iPlusOne + strings[23] + "\n");
			sb.append(iPlusTwo + strings[15] + "\n");
			sb.append(iPlusTwo + strings[20] + "\n");
			sb.append(iPlusTwo.next() + strings[7] + "\n");
			sb.append(iPlusOne + strings[16] + "\n");
    	
		}
		
		sb.append(renderBlockBegin(iPlusOne, strings[25], null));
		sb.append(iPlusOne + strings[28] + "\n");
		
		// The unfielded case passes the register itself to renderFieldLine, so width, access and
		// reset value come from the register, and the bit offset falls back to 0.
		if (isUnfielded) {
			sb.append(renderFieldRef("", iPlusTwo));
			sb.append(renderFieldLine(r, "", iPlusTwo));
		}
		else if (fields != null) {
			
			for (RAField field : fields) {
				sb.append(renderFieldRef(field.getName(), iPlusTwo));
			}

			sb.append("\n");

			for (RAField field : fields) {			
				sb.append(renderFieldLine(field, field.getName(), iPlusTwo));
			}
		}
		
		sb.append(iPlusOne + strings[16] + "\n");
		sb.append(i + strings[14] + "\n");

		return sb.toString();		

	}

	/**
	 * Like renderBlockWithHeader, but the indented line is built around the details text, and an
	 * optional info line follows it only when info is non-null.
	 */
	private String renderRegisterHeader(String registerName, String details, Indent i, String info) {
		String rv = "";
		rv += renderBlockBegin(i, strings[40], null);
		rv += i + strings[39] + registerName + strings[42] + "\n";
		rv += i.next() + strings[50] + details + strings[41] + "\n";
		
		if (info != null) {
			rv += i.next() + info + "\n";
		}
		rv += i + strings[16] + "\n";
		return rv;
	}

	/**
	 * The base class defaults to strings[72] followed by the kind, unless the element's override
	 * parameter replaces it.
	 */
	private String renderElementHeader(RAMemoryElement e, Indent i, String regName, String baseKind) {
		String text = "";

		text += renderSection(i, regName, e.getDescription());
		String value = getValueOverride(e, strings[72] + baseKind);
		text += i + strings[37] + regName + strings[38] + value + "" + "\n";
		text += i.next() + strings[36] + regName + "" + "\n";
	
		text += "\n";

		return text;
	}

	/**
	 * The parameter strings[71] replaces the default value only when its value is non-blank; the
	 * replacement is trimmed.
	 */
	private static String getValueOverride(RAObject object, String value) {
		String rv = value;
		
		RAParameter p = object.getParameter(strings[71]);
		if (p != null && StringUtility.isValidNonWhiteString(p.getValue())) {
			rv = p.getValue().trim();
		}
		
		return rv;
	}
	
	/**
	 * Returns the parameter strings[86] when its trimmed value parses as a positive integer, and
	 * defaultValue in every other case. For example, 32 returns 32, while 0 or abc returns the
	 * default and, when warn is set, logs a warning naming the object, the parameter, the rejected
	 * text and the default used. A null object or a missing parameter returns the default with no
	 * warning.
	 */
	private static String resolveWidthParameter(RAObject object, String defaultValue, boolean warn) {
		String rv = defaultValue;
		
		if (object == null) {
			return rv;
		}
		
		RAParameter p = object.getParameter(strings[86]);
		
		if (p == null) {
			return rv;
		}
		
		String widthText = p.getValue().trim();
		if (StringUtility.isValidNonWhiteString(p.getValue())) {
			
			int intVal = 0;
			
			try {
				intVal = Integer.valueOf(widthText);
			} 
			catch (NumberFormatException nfe) {
				// a non-numeric value is reported below
			}
			
			if (intVal > 0) {
				rv = widthText;
			}
			else {
				if (warn) {
					EcLog.warn(strings[83] + object.getName() + strings[85] +
									strings[86] + strings[82] + widthText + strings[80] + strings[84] +
									defaultValue + strings[81]);
				}
			}

		}
		
		return rv;
		
	}
		
	/**
	 * Renders a line pairing the field name with a reference to the same name; the unfielded
	 * register passes an empty name.
	 */
	private String renderFieldRef(String fieldName, Indent i) {
		return "" + i + fieldName + strings[49] + fieldName + strings[42] + "\n";
	}
	
	/**
	 * Builds one field configuration line from width, bit offset, access string and reset value,
	 * joined with strings[34]. When the reset value fails the non-blank check, a sized literal
	 * built from empty text at the same width is used instead. Several arguments come from
	 * ternaries whose two branches produce the same text.
	 */
	private String renderFieldLine(RAMemoryElement registerElement, String fieldName, Indent i) { 
		
		String rv = "";
		
		String value = toSizedLiteral(registerElement.getResetValue(), registerElement.getWidth());
		
		rv += i + fieldName + strings[88] + strings[89]
				+ registerElement.getWidth() + strings[34]
				+ getFieldBitOffset(registerElement) + strings[34]
				+ getAccessTypeString(registerElement) + strings[34]
				+ (isVolatile(registerElement) ? "" : "") + strings[34]
				+ (StringUtility.isValidNonWhiteString(value) ? value : toSizedLiteral("", registerElement.getWidth())) + strings[34]
				+ (StringUtility.isValidNonWhiteString(value) ? "" : "") + strings[34]
				+ (isWritable(registerElement) ? "" : "") + strings[34]
				+ (isByteAligned(registerElement) ? "" : "") + strings[41]
				+ "\n";
				
		return rv;
		
	}
	
	/**
	 * Reserved fields are never writable. A non-reserved field, or any other memory element, is
	 * writable only when its access type is not in readWriteAccessTypes. Any other object is
	 * writable unless its type is MEMORY or MEMORY_INSTANCE.
	 */
	final boolean isWritable(RAObject file) {
		
		if (file instanceof RAField) {

			RAField fa = (RAField) file;
			
			return !fa.getReserved() && !readWriteAccessTypes.contains(fa.getAccess());
		    
		}
		
		if (file instanceof RAMemoryElement) {
			return !readWriteAccessTypes.contains(((RAMemoryElement) file).getAccess());
		}
		
		RAObject.RAObjectType type = file.getType();
		
		return type != RAObject.RAObjectType.MEMORY && type != RAObject.RAObjectType.MEMORY_INSTANCE;
		
	}
	
	/**
	 * A field with no volatility flag counts as not volatile; any element that is not a field
	 * counts as volatile.
	 */
	private boolean isVolatile(RAMemoryElement me) {
		
		if (me instanceof RAField) {
			RAField field = (RAField) me;
			Boolean b = field.getIsVolatile();
			return b == null ? false : b.booleanValue();
		}
		return true;
		
	}
	
	/**
	 * A field is byte aligned only when both its width and bit offset are multiples of 8; for
	 * example, width 16 at offset 8 is aligned, but width 8 at offset 4 is not. Any element that
	 * is not a field counts as aligned.
	 */
	private boolean isByteAligned(RAMemoryElement me) {
		
		if (me instanceof RAField) {
			RAField field = (RAField) me;
			return ((field.getWidth() % 8 == 0) && (field.getBitOffset() % 8 == 0)) ? true : false;
		}
		return true;
		
	}
	
	private int getFieldBitOffset(RAMemoryElement me) {
		
		if (me instanceof RAField) {
			RAField field = (RAField) me;
			return field.getBitOffset();
		}
		return 0;
		
	}

	/**
	 * Every labelled section starts with strings[12] and two strings[1] lines, one of them
	 * carrying the name. A non-blank description is indented and followed by one more strings[1]
	 * line; a null description adds nothing.
	 */
	protected String renderBlockBegin(Indent i, String blockName, String description) {
		
		String rv = "";
		
		rv += strings[12];
		rv += i + strings[1] + strings[59] + blockName + "\n";
		rv += i + strings[1] + "\n";
		
		if (StringUtility.isValidNonWhiteString(description)) {
			rv += indentLines(description, i, Indent.indent(0));
			rv += i + strings[1] + "\n";
		}
		
		return rv;

	}
	
	/**
	 * Builds a section comment framed by two strings[3] lines. Unlike renderBlockBegin, the
	 * optional description gets no closing strings[1] line.
	 */
	protected String renderSection(Indent i, String header, String description) {

		String rv = "";

		rv += strings[2];
		rv += i + strings[3];
		rv += i + strings[1] + strings[0] + header + "\n";
		rv += i + strings[1] + "\n";

		if (StringUtility.isValidNonWhiteString(description)) {
			rv += indentLines(description, i, Indent.indent(0));
		}

		rv += i + strings[3] + "\n";

		return rv;

	}
	
	@Override
	protected String getLanguageName() {
		
		return strings[62];
		
	}
	
	@Override
	public RAGenerator.LANG getLanguage() {
		return RAGenerator.LANG.JAVA;
	}
	
	@Override
	public String toString() {
		
		return strings[121];
		
	}
	
	/**
	 * When the address has no access type, the access type is looked up from the register or
	 * memory definition named by the instance, or falls back to READ_WRITE. The result is stored
	 * back on the address, so later readers of that address see the resolved type. The UVM name of
	 * the type is returned.
	 */
	private String resolveAccessType(RAInstance registerInstance, RAMap.Address address) {
		
		if (address.getAccessType() == null) {
				
			RAMemoryElement def = null;
			
			if (registerInstance instanceof RARegisterInstance) {
				def = project.getRegisterDefinition(registerInstance.getDefinitionName());
			}
			else if (registerInstance instanceof RAMemoryInstance) {
				def = project.getMemory(registerInstance.getDefinitionName());
			}
			
			if (def != null && def.getAccess() != null) {
				address.setAccessType(def.getAccess());
			}
			else {
				address.setAccessType(RAAccessType.READ_WRITE);
			}

		}
			
		return getAccessTypeName(address.getAccessType());
		
	}
	
	// the output directory is the optional fourth parameter
	@Override
	protected String getOutputDirectory(List<String> parameters) {
		
		String value = null;
		
		// Fewer than four parameters give null, leaving the choice of output directory to the
		// caller.
		if (parameters.size() >= 4) {
			value = parameters.get(3);
		}
		
		return value;
		
	}
	
	/**
	 * Static entry points that give processor classes in this package access to the private
	 * rendering methods of a given generator.
	 */
	static String renderInstanceDeclFor(UVMGeneratorBase base, RAInstance instance, Indent i, String baseRefString,
			String attrsString) {
		return base.renderInstanceDecl(instance, i, baseRefString, attrsString);
	}
	
	static String resolveAccessTypeFor(UVMGeneratorBase base, RAInstance instance, RAMap.Address address) {
		return base.resolveAccessType(instance, address);
	}
	
	/**
	 * A one-character string has its character XORed with 'D' here before fromXorChars masks it
	 * again. Longer strings pass through unchanged as their char array.
	 */
	private static char[] toXorChars(String s) {

		char[] chars = s.toCharArray();
		
		// single-character strings get an extra mask
		if (chars.length < 2) {
			chars[0] = (char) (chars[0] ^ 'D');
		}

		return chars;
		
	}

	/**
	 * Masks each character in place with a key chosen by its index modulo 5, taking 'z', 0x7F,
	 * 'L', backslash, then 'D'; index 7, for example, gives 7 % 5 = 2 and the 'L' mask. The result
	 * is interned, so equal texts share one String instance.
	 */
	private static String fromXorChars(char[] chars) {

		for (int idx = 0, cs = chars.length; idx < cs; idx++) {
			
			char c = chars[idx];
			
			int r = idx % 5;
			
			switch (r) {
				case 0 : chars[idx] = (char) (c ^ 'z'); break;
				case 1 : chars[idx] = (char) (c ^ 0x7F); break;
				case 2 : chars[idx] = (char) (c ^ 'L'); break;
				case 3 : chars[idx] = (char) (c ^ '\\'); break; 
				default: chars[idx] = (char) (c ^ 'D');
			}
			
		}
		
		return new String(chars).intern();
		
	}

	// a register instance paired with its address in one map
	class AccessEntry {
		
		/**
		 * Both references are fixed at construction, so one entry keeps the map address it was
		 * collected with, even if later code resolves its access type.
		 */
		final RAInstance instance;
		final RAMap.Address address;
		
		AccessEntry(RAInstance instance, RAMap.Address address) {
			this.instance = instance;
			this.address = address;
		}
		
	}
	
}
