/*
 * Writes a register block as a VHDL entity and an architecture named rtl by overriding the
 * language hooks of Generator. generateBlockCore fixes the output order: library and use lines,
 * the entity and its port list, internal signals, then after begin the write-decode process, one
 * process per field, and the read process. Ports and signals are not written directly; they are
 * queued as table rows and written together by printTableRows. Field processes are built from
 * pieces that must be joined in order: getCodeFieldBlockBegin, getCodeFieldReset, any soft-reset,
 * software and hardware branches, and then getCodeFieldBlockEnd. The pipeline hooks produce no
 * output, and a single shared instance is handed out by createGenerator.
 */
package com.raltetor.internal.regassist.generator.rtlgen;

import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlLang;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlParams;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlPipelineUtils;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlUtils;
import com.raltetor.regassist.dm.RAAccessType;
import com.raltetor.regassist.dm.RABlockInterfaceSignal;
import com.raltetor.regassist.dm.RAField;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.regassist.dm.RARegisterInstance;
import com.raltetor.regassist.util.StringUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The VHDL (VHDL-93) back end of the RTL generator: the same register block as {@link VLOGGenerator}
 * writes in Verilog, written as an entity and an architecture. Keywords and types come from
 * {@link RaRtlLang}. Field logic keeps the Verilog back end's priority chain: the reset branch first, then
 * soft resets, software and hardware logic as "elsif" branches that are clocked by the rising (or
 * falling) clock edge.
 */
public class VHDLGenerator extends Generator {

	private static final String SPACE = " ";
	private static final String COMMENT = "--";
	private static final String ONE = "'1'";
	private static final String ZERO = "'0'";
	private static final String ARCHITECTURE_NAME = "rtl";

	/**
	 * Reserved words returned by getLanguageKeywords; names are compared without regard to case
	 * (see namesEqual).
	 */
	private static final String[] keywords = new String[] {
		RaRtlLang.KEYWORD_VHDL_ALL, RaRtlLang.KEYWORD_VHDL_AND, RaRtlLang.KEYWORD_VHDL_ARCHITECTURE,
		RaRtlLang.KEYWORD_VHDL_BEGIN, RaRtlLang.KEYWORD_VHDL_CASE, RaRtlLang.KEYWORD_VHDL_CONSTANT,
		RaRtlLang.KEYWORD_VHDL_DOWNTO, RaRtlLang.KEYWORD_VHDL_ENTITY, RaRtlLang.KEYWORD_VHDL_ELSE,
		RaRtlLang.KEYWORD_VHDL_ELSIF, RaRtlLang.KEYWORD_VHDL_END, RaRtlLang.KEYWORD_VHDL_IF,
		RaRtlLang.KEYWORD_VHDL_IN, RaRtlLang.KEYWORD_VHDL_INOUT, RaRtlLang.KEYWORD_VHDL_IS,
		RaRtlLang.KEYWORD_VHDL_LIBRARY, RaRtlLang.KEYWORD_VHDL_NOT, RaRtlLang.KEYWORD_VHDL_OF,
		RaRtlLang.KEYWORD_VHDL_OUT, RaRtlLang.KEYWORD_VHDL_OR, RaRtlLang.KEYWORD_VHDL_OTHERS,
		RaRtlLang.KEYWORD_VHDL_PORT, RaRtlLang.KEYWORD_VHDL_PROCESS, RaRtlLang.KEYWORD_VHDL_SIGNAL,
		RaRtlLang.KEYWORD_VHDL_TO, RaRtlLang.KEYWORD_VHDL_THEN, RaRtlLang.KEYWORD_VHDL_USE,
		RaRtlLang.KEYWORD_VHDL_WHEN, RaRtlLang.KEYWORD_VHDL_XOR
	};

	/**
	 * Instances can only be obtained through createGenerator.
	 */
	private VHDLGenerator() { }	// Create a private constructor disables instantiation from other classes
	static private Generator instance = null;

	/**
	 * Creates the instance on the first call; every later call returns the same object, so state
	 * held in its fields carries over from one use to the next.
	 */
	public static Generator createGenerator() {
		if (instance == null) {
			instance = new VHDLGenerator();
		}
		return instance;
	}

	// ------------------------------------------------------------------ language basics

	@Override
	int getSignalDataBitWidth() {
		return -1;
	}

	@Override
	public String getLanguagePortsSeparator() {
		return RaRtlLang.SEMI_COULUN;
	}

	@Override
	public String[] getLanguageKeywords() {
		return keywords;
	}

	@Override
	String getCommentPrefix() {
		return COMMENT;
	}

	@Override
	String getStatementTerminator() {
		return RaRtlLang.SEMI_COULUN;
	}

	@Override
	boolean isCaseSensitive() {
		return false;
	}

	@Override
	public boolean namesEqual(String name1, String name2) {
		// A null on either side gives false, even when both names are null.
		return name1 != null && name2 != null && name1.equalsIgnoreCase(name2);
	}

	@Override
	boolean usesSignedTypes() {
		return false;
	}

	@Override
	String getOpenBracket() {
		return RaRtlLang.OPEN_BRACKET;
	}

	@Override
	String getCloseBracket() {
		return RaRtlLang.CLOSE_BRACKET;
	}

	@Override
	String getRangeSeparator() {
		// The range keyword with a space on each side, for example the middle part of "7 downto
		// 0".
		return SPACE + RaRtlLang.KEYWORD_VHDL_DOWNTO + SPACE;
	}

	@Override
	String getClockParam() {
		// When no type parameter is set, clock and enable fall back to the scalar bit type
		// (single-bit inputs and outputs). Reset and sync fall back to the vector type (multi-bit
		// inputs and outputs).
		String s = super.getClockParam();
		return s.isEmpty() ? RaRtlLang.TYPE_VHDL_BIT : s;
	}

	@Override
	String getResetParam() {
		String s = super.getResetParam();
		return s.isEmpty() ? RaRtlLang.TYPE_VHDL_BIT_VECTOR : s;
	}

	@Override
	String getEnableParam() {
		String s = super.getEnableParam();
		return s.isEmpty() ? RaRtlLang.TYPE_VHDL_BIT : s;
	}

	@Override
	String getSyncParam() {
		String s = super.getSyncParam();
		return s.isEmpty() ? RaRtlLang.TYPE_VHDL_BIT_VECTOR : s;
	}

	/** "(left downto right)", or "(left to right)" for an ascending range. */
	private String range(int left, int right) {
		// range(7, 0) gives "(7 downto 0)" and range(0, 7) gives "(0 to 7)"; equal bounds use
		// downto.
		return RaRtlLang.OPEN_BRACKET + left + SPACE + (left >= right ? RaRtlLang.KEYWORD_VHDL_DOWNTO : RaRtlLang.KEYWORD_VHDL_TO)
				+ SPACE + right + RaRtlLang.CLOSE_BRACKET;
	}

	/** The range of a vector of the given width; "" for a single bit. */
	private String widthRange(int width) {
		// Width 8 gives "(7 downto 0)"; a width of 1 or less gives "" so that a scalar type is
		// written with no range.
		return width > 1 ? range(width - 1, 0) : "";
	}

	@Override
	String getIndexedName(int bitWidth) {
		return widthRange(bitWidth);
	}

	@Override
	String getIndexRange() {
		return widthRange(getDataBusSize());
	}

	@Override
	String getFieldName(RAField rfield) {
		// Returns only the range for the field's width, with no name in front.
		return widthRange(rfield.getBitWidth());
	}

	private String assign() {
		return SPACE + RaRtlLang.OPERATOR_VHDL_CONC_ASSIGN + SPACE;
	}

	private String equalsOne(String signal) {
		return signal + SPACE + RaRtlLang.OPERATOR_VHDL_EQUALITY + SPACE + ONE;
	}

	private String ifThen(String keyword, String condition) {
		return keyword + SPACE + condition + SPACE + RaRtlLang.KEYWORD_VHDL_THEN;
	}

	private String endIf() {
		return RaRtlLang.KEYWORD_VHDL_END + SPACE + RaRtlLang.KEYWORD_VHDL_IF + RaRtlLang.SEMI_COULUN;
	}

	private String endProcess() {
		return RaRtlLang.KEYWORD_VHDL_END + SPACE + RaRtlLang.KEYWORD_VHDL_PROCESS + RaRtlLang.SEMI_COULUN;
	}

	/** The clock edge test of the block: rising_edge(clk), or falling_edge(clk) for a negative edge. */
	private String clockEdge() {
		// Only the NEGATIVE value of the block's clock edge parameter selects falling_edge; any
		// other value gives rising_edge.
		boolean negative = RaRtlParams.checkParamValue(super.registerBlock, RaRtlParams.PARAM_CLOCK_EDGE_NAME,
				com.raltetor.internal.regassist.generator.rtlgen.utils.RARegisterBlock.EdgeSensitivity.NEGATIVE.toString());
		return (negative ? "falling_edge" : "rising_edge") + RaRtlLang.OPEN_BRACKET + getSignalClockName() + RaRtlLang.CLOSE_BRACKET;
	}

	/**
	 * A condition of the field logic chain: inside a process with asynchronous reset the branches after
	 * the reset must also test the clock edge.
	 */
	private String clocked(RARegister register, String condition) {
		// With a synchronous reset the whole chain already sits inside "if <edge> then", so the
		// condition stands alone.
		if (isSyncReset(register)) {
			return condition;
		}
		// With an asynchronous reset the reset branch is not clocked, so each later branch ANDs in
		// the edge, for example "rising_edge(clk) and (we = '1')".
		return clockEdge() + SPACE + RaRtlLang.KEYWORD_VHDL_AND + SPACE + RaRtlLang.OPEN_BRACKET + condition + RaRtlLang.CLOSE_BRACKET;
	}

	/** The branch of the chain without a condition of its own. */
	private String clockedElse(RARegister register) {
		// With a synchronous reset the surrounding edge test allows a plain else.
		if (isSyncReset(register)) {
			return RaRtlLang.KEYWORD_VHDL_ELSE;
		}
		// With an asynchronous reset, a plain else would also run on reset events, so the last
		// branch becomes "elsif <edge> then".
		return ifThen(RaRtlLang.KEYWORD_VHDL_ELSIF, clockEdge());
	}

	// ------------------------------------------------------------------ declarations

	/** Queues "signal name : type range; -- comment". */
	private void declareSignal(String name, String type, String range, String comment) {
		// The row columns are the declaration, ":", the type plus its range, an empty column, the
		// comment and the terminator; nothing is written until printTableRows runs.
		addTableRow(RaRtlLang.KEYWORD_VHDL_SIGNAL + SPACE + name, ":", type + range, "", comment, RaRtlLang.SEMI_COULUN);
	}

	/** Queues "name : direction type range" with the given separator. */
	private void declarePort(String name, String direction, String type, String range, String comment, String separator) {
		// The separator is ";" for every port except the last, because VHDL port lists separate
		// entries rather than end each one.
		addTableRow(name, ":", direction, type + range, comment, separator);
	}

	@Override
	public void generateInterfaceSignal(RABlockInterfaceSignal signal, String separator) {
		RABlockInterfaceSignal.Direction direction = signal.getDirection();
		// IN is the default, so LOCAL signals and any other direction get the input types below.
		String dir = RaRtlLang.KEYWORD_VHDL_IN;
		if (direction == RABlockInterfaceSignal.Direction.OUT) {
			dir = RaRtlLang.KEYWORD_VHDL_OUT;
		}
		if (direction == RABlockInterfaceSignal.Direction.INOUT) {
			dir = RaRtlLang.KEYWORD_VHDL_INOUT;
		}
		List<RABlockInterfaceSignal.Dimension> dims = signal.getPackedDimensions();
		// A signal counts as a vector if it has any packed dimension; only the first dimension is
		// written, at rangeString.
		boolean vector = dims != null && !dims.isEmpty();
		String type = signal.getSignalType();
		// When no explicit type is set, IN and LOCAL signals take the reset or clock type, while
		// OUT and INOUT take the sync or enable type, chosen by vector or scalar.
		if (!StringUtility.isValidNonWhiteString(type)) {
			if (dir.equals(RaRtlLang.KEYWORD_VHDL_IN)) {
				type = vector ? getResetParam() : getClockParam();
			} else {
				type = vector ? getSyncParam() : getEnableParam();
			}
		}
		String rangeString = vector ? range(dims.get(0).getLeft(), dims.get(0).getRight()) : "";
		String description = signal.getDescription() == null ? "" : signal.getDescription();
		String[] lines = convertText2Lines(description);
		String name = applyEntityCase(signal.getName());
		// A LOCAL signal becomes a signal declaration in the architecture; every other direction
		// becomes a port.
		if (direction == RABlockInterfaceSignal.Direction.LOCAL) {
			declareSignal(name, type, rangeString, lines[0]);
		} else {
			declarePort(name, dir, type, rangeString, lines[0], separator);
		}
		// For a description of several lines, the first line goes in the row's comment column and
		// the whole array is also queued as comment lines.
		if (lines.length > 1) {
			addCommentToPrintQueue(lines);
		}
	}

	@Override
	public void addOutputPortToPrintQueue(String s, int num, String description, boolean addDataType, boolean isLast) {
		// addDataType forces the vector type whatever the width; otherwise a width above 1 picks
		// the sync type and a width of 1 the enable type. isLast drops the separator after the
		// final port.
		String type = addDataType ? RaRtlLang.TYPE_VHDL_BIT_VECTOR : (num > 1 ? getSyncParam() : getEnableParam());
		declarePort(s, RaRtlLang.KEYWORD_VHDL_OUT, type, widthRange(num), description, isLast ? "" : RaRtlLang.SEMI_COULUN);
	}

	@Override
	public void addInputPortToPrintQueue(String s, int num, String description) {
		// Inputs wider than one bit take the reset type; single-bit inputs take the clock type.
		declarePort(s, RaRtlLang.KEYWORD_VHDL_IN, num > 1 ? getResetParam() : getClockParam(), widthRange(num), description,
				RaRtlLang.SEMI_COULUN);
	}

	@Override
	public void addLocalSignal(String s, int num, String description, boolean addDataType) {
		declareSignal(s, num > 1 ? getSyncParam() : getEnableParam(), widthRange(num), description);
	}

	@Override
	public void addLocalFieldOutput(String s, int num, String description, RAField field) {
		declareSignal(s, num > 1 ? getSyncParam() : getEnableParam(), widthRange(num), description);
	}

	@Override
	void writeLine(String s) {
		// Declares s as a scalar signal of the enable type with no comment.
		declareSignal(applyEntityCase(s), getEnableParam(), "", "");
	}

	@Override
	void writeIndent(int nIndentationLevel) {
		printTableRows(nIndentationLevel);
	}

	@Override
	void writeBlock(String sFieldName, String ignored, String sInPortName) {
		// The third argument is written where the range goes, right after the reset type.
		declareSignal(applyEntityCase(sFieldName), getResetParam(), sInPortName, "");
	}

	@Override
	void writeAssignment(String sOutput, String type, String sBindings) {
		declareSignal(sOutput, type, sBindings, "");
	}

	@Override
	void writeConditional(String sFieldName, String type, String range) {
		// Queues an input port, with ";" after it, for the given field name, type and range.
		declarePort(applyEntityCase(sFieldName), RaRtlLang.KEYWORD_VHDL_IN, type, range, "", RaRtlLang.SEMI_COULUN);
	}

	/**
	 * Neither of these two hooks writes anything for VHDL.
	 */
	@Override
	void generateObject(RAObject obj, List<RaRtlUtils.RtlInstWrapper> vec, int indentLevel, boolean asPArame) {}

	@Override
	void emitObjectCode(RAObject obj, List<RaRtlUtils.RtlInstWrapper> regInstVec, int indentLevel, boolean as_array_index) {}

	/** "constant name : std_logic_vector(width - 1 downto 0) := value;" */
	private String constant(int level, String name, int width, String value) {
		// constant(1, "C", 8, v) gives "constant C : <vector>(7 downto 0) := v;"; a width of 1
		// uses the scalar type and has no range.
		return NEW_LINE + indent(level) + RaRtlLang.KEYWORD_VHDL_CONSTANT + SPACE + name + " : "
				+ (width > 1 ? RaRtlLang.TYPE_VHDL_BIT_VECTOR + widthRange(width) : RaRtlLang.TYPE_VHDL_BIT) + " := " + value
				+ RaRtlLang.SEMI_COULUN;
	}

	@Override
	public void generateInternalSignalsExtra(List<RaRtlUtils.RtlInstWrapper> list, int level) {
		for (RaRtlUtils.RtlInstWrapper wrapper : list) {
			RAInstance rainstance = wrapper.getInst();
			// Only register instances have fields that need temporaries.
			if (rainstance.getType() != RAObject.RAObjectType.REGISTER_INSTANCE) {
				continue;
			}
			RARegister register = (RARegister) rainstance.getDefinition();
			for (RAField field : RaRtlUtils.getAllFields(register, super.registerBlock)) {
				// internal temporaries for field expressions
				if (isFieldOutputTempNeeded(field)) {
					String constStr = getFieldConstantValue(wrapper, register, field);
					// A field with a constant value and no hardware access gets no temporary
					// signal.
					if (!constStr.isEmpty() && RAAccessType.NONE.equals(field.getHwAccess())) {
						continue;
					}
					// The temporary's name is the field name, then the wrapper name, then
					// SUFFIX_INTERNAL.
					declareSignal(applyEntityCase(field.getName()) + applyEntityCase(wrapper.getName() + SUFFIX_INTERNAL),
							field.getBitWidth() > 1 ? getSyncParam() : getEnableParam(), getFieldName(field), "");
				}
			}
		}
		// The queued rows are written first, so the default-read constant comes after all signal
		// declarations.
		printTableRows(level);
		// The constant that holds the default read value is declared as wide as the data bus.
		if (checkWrappers(list)) {
			rtlFile.write(NEW_LINE + constant(level, getParameterBusDefaultReadName(), getDataBusSize(),
					getVhdlBasedNumber(getParameterBusDefaultReadValue(), getDataBusSize(), false, false)));
		}
	}

	@Override
	public void generateBusAddressFinals(List<RaRtlUtils.RtlInstWrapper> list, int level) {
		// Every address constant uses the width of the write address bus, worked out from its
		// packed dimensions.
		int busNBits = totalWidth(getBus().getWABus().getPackedDimensions());
		for (RaRtlUtils.RtlInstWrapper wrapper : list) {
			if (wrapper.getInst().getType() != RAObject.RAObjectType.REGISTER_INSTANCE) {
				continue;
			}
			// the address uses the width of the write address bus
			rtlFile.write(constant(level, applyTypeCase(getParameterAddressName(wrapper)), busNBits,
					getVhdlBasedNumber(wrapper.getAddressOffset(), busNBits, false, true)));
		}
		rtlFile.write(NEW_LINE);
	}

	// ------------------------------------------------------------------ block

	public void generatePackagesImport() {
		// Each entry of the package paths parameter produces one use line and, the first time its
		// library appears, one library line.
		List<String> packages = new ArrayList<>();
		packages.addAll(RaRtlUtils.getList(RaRtlParams.getParam(super.registerBlock, RaRtlParams.PARAM_PACKAGE_PATHS_NAME)));
		List<String> libraries = new ArrayList<>();
		for (String pkg : packages) {
			if (pkg.isEmpty()) {
				continue;
			}
			// With a dot after the first character, the text before the first dot is the library;
			// otherwise getVhdlLibrary decides. A leading dot therefore counts as no dot.
			String library = pkg.indexOf('.') > 0 ? pkg.substring(0, pkg.indexOf('.')) : RaRtlUtils.getVhdlLibrary(pkg);
			// Each library is declared once: mylib.pkg_a and mylib.pkg_b give one "library mylib;"
			// and two use lines.
			if (library != null && !libraries.contains(library)) {
				libraries.add(library);
				rtlFile.write(NEW_LINE + RaRtlLang.KEYWORD_VHDL_LIBRARY + SPACE + library + RaRtlLang.SEMI_COULUN);
			}
			// Without a dot and without a library, the package is used from work, and no library
			// line is written.
			String qualified = pkg.indexOf('.') > 0 ? pkg : (library == null ? "work" : library) + "." + pkg;
			rtlFile.write(NEW_LINE + RaRtlLang.KEYWORD_VHDL_USE + SPACE + qualified + "." + RaRtlLang.KEYWORD_VHDL_ALL
					+ RaRtlLang.SEMI_COULUN);
		}
	}

	@Override
	public int generateBlockCore(List<RaRtlUtils.RtlInstWrapper> instances, String moduleName, int level) {
		String entity = applyEntityCase(moduleName);
		// Context clauses must come before the entity declaration.
		generatePackagesImport();
		rtlFile.write(NEW_LINE + NEW_LINE + RaRtlLang.KEYWORD_VHDL_ENTITY + SPACE + entity + SPACE + RaRtlLang.KEYWORD_VHDL_IS);
		rtlFile.write(NEW_LINE + indent(level + 1) + RaRtlLang.KEYWORD_VHDL_PORT + SPACE + RaRtlLang.OPEN_BRACKET);
		// The port list sits two levels in, inside "port (".
		generateInterface(instances, level + 2);
		rtlFile.write(NEW_LINE + indent(level + 1) + RaRtlLang.CLOSE_BRACKET + RaRtlLang.SEMI_COULUN);
		rtlFile.write(NEW_LINE + RaRtlLang.KEYWORD_VHDL_END + SPACE + RaRtlLang.KEYWORD_VHDL_ENTITY + SPACE + entity
				+ RaRtlLang.SEMI_COULUN + NEW_LINE);
		rtlFile.write(NEW_LINE + RaRtlLang.KEYWORD_VHDL_ARCHITECTURE + SPACE + ARCHITECTURE_NAME + SPACE
				+ RaRtlLang.KEYWORD_VHDL_OF + SPACE + entity + SPACE + RaRtlLang.KEYWORD_VHDL_IS);
		// Internal signals and constants go between "architecture ... is" and begin.
		generateInternalSignals(instances, level + 1);
		rtlFile.write(NEW_LINE + RaRtlLang.KEYWORD_VHDL_BEGIN);
		writeBusProcess(instances, level + 1);
		// At this point we start writing field code
		generateFieldsLogic((Vector) instances, level);
		PipelineReport report = new PipelineReport();
		emitReadPipeline((Vector) instances, level + 1, report);
		rtlFile.write(NEW_LINE + RaRtlLang.KEYWORD_VHDL_END + SPACE + RaRtlLang.KEYWORD_VHDL_ARCHITECTURE + SPACE
				+ ARCHITECTURE_NAME + RaRtlLang.SEMI_COULUN + NEW_LINE + NEW_LINE);
		// Always returns 0.
		return 0;
	}

	/**
	 * "label: process (sensitivity) begin body end process;"
	 */
	private void writeProcess(String label, String sensitivity, String body, int level) {
		// The body is expected to start with its own newline, because it is appended directly
		// after begin.
		rtlFile.write(NEW_LINE + indent(level) + label + ": " + RaRtlLang.KEYWORD_VHDL_PROCESS + SPACE + RaRtlLang.OPEN_BRACKET
				+ sensitivity + RaRtlLang.CLOSE_BRACKET + NEW_LINE + indent(level) + RaRtlLang.KEYWORD_VHDL_BEGIN + body + NEW_LINE
				+ indent(level) + endProcess() + NEW_LINE);
	}

	/**
	 * The process that decodes the write address into the registers' write enables, the write
	 * acknowledge and the write address error.
	 */
	private void writeBusProcess(List<RaRtlUtils.RtlInstWrapper> instances, int level) {
		// Without sw write access the process is not written
		if (!hasSwWriteAccess(instances, false, true)) {
			rtlFile.write(NEW_LINE + NEW_LINE);
			return;
		}
		rtlFile.write(NEW_LINE + NEW_LINE + makeCommentLine(level, DELIMITER_FIRST_LEVEL));
		String strobe = applyEntityCase(getBus().getWStrobe().getName());
		String address = applyEntityCase(getBus().getWABus().getName());
		StringBuffer defaults = new StringBuffer();
		StringBuffer cases = new StringBuffer();
		for (RaRtlUtils.RtlInstWrapper wrapper : instances) {
			RAInstance rainstance = wrapper.getInst();
			if (rainstance.getType() != RAObject.RAObjectType.REGISTER_INSTANCE) {
				continue;
			}
			// Only registers that need a write enable get a default and a case item.
			if (!isSignalRegisterWriteEnableNeeded((RARegister) rainstance.getDefinition())) {
				continue;
			}
			String enable = getSignalWriteEnableName(wrapper, true);
			// Each enable defaults to '0' before the if, so every path through the process assigns
			// it and it is '1' only during a write to its address.
			defaults.append(NEW_LINE + indent(level + 1) + enable + assign() + ZERO + RaRtlLang.SEMI_COULUN);
			cases.append(wrapText(applyTypeCase(getParameterAddressName(wrapper)),
					NEW_LINE + indent(level + 4) + enable + assign() + ONE + RaRtlLang.SEMI_COULUN, level + 3));
		}
		defaults.append(NEW_LINE + indent(level + 1) + getSignalWriteAddrErrName() + assign() + ZERO + RaRtlLang.SEMI_COULUN);
		defaults.append(NEW_LINE + indent(level + 1) + getSignalWriteAckName() + assign() + ZERO + RaRtlLang.SEMI_COULUN);
		// Any address that no register matches sets the write address error to '1'.
		cases.append(wrapText(RaRtlLang.KEYWORD_VHDL_OTHERS,
				NEW_LINE + indent(level + 4) + getSignalWriteAddrErrName() + assign() + ONE + RaRtlLang.SEMI_COULUN, level + 3));
		// Shape: defaults; "if strobe = '1' then case address is ... end case; ack <= '1'; end
		// if;". The ack is set even when the address errors.
		String body = defaults
				+ NEW_LINE + indent(level + 1) + ifThen(RaRtlLang.KEYWORD_VHDL_IF, equalsOne(strobe))
				+ NEW_LINE + indent(level + 2) + RaRtlLang.KEYWORD_VHDL_CASE + SPACE + address + SPACE + RaRtlLang.KEYWORD_VHDL_IS
				+ cases
				+ NEW_LINE + indent(level + 2) + RaRtlLang.KEYWORD_VHDL_END + SPACE + RaRtlLang.KEYWORD_VHDL_CASE + RaRtlLang.SEMI_COULUN
				+ NEW_LINE + indent(level + 2) + getSignalWriteAckName() + assign() + ONE + RaRtlLang.SEMI_COULUN
				+ NEW_LINE + indent(level + 1) + endIf();
		// The process is combinational: its sensitivity list holds only the strobe and the
		// address, and its label is the ack name plus "_p".
		writeProcess(applyLabelCase(getSignalWriteAckName() + "_p"), strobe + ", " + address, body, level);
	}

	/**
	 * The read decode process: mux inputs, case items, default assignments, address error and read data
	 * names come from the generator.
	 */
	@Override
	void writeFieldCode(String muxInputs, String cases, String defaults, String readAddrErr, String readData, int level) {
		String strobe = applyEntityCase(getBus().getRStrobe().getName());
		String address = applyEntityCase(getBus().getRABus().getName());
		// Ack, address error and defaults are assigned before the if, and read data gets the
		// default value in the else, so every signal is driven on every path.
		String body = NEW_LINE + indent(level + 1) + getSignalReadAckName() + assign() + ZERO + RaRtlLang.SEMI_COULUN
				+ NEW_LINE + indent(level + 1) + readAddrErr + assign() + ZERO + RaRtlLang.SEMI_COULUN
				+ defaults
				+ NEW_LINE + indent(level + 1) + ifThen(RaRtlLang.KEYWORD_VHDL_IF, equalsOne(strobe))
				+ NEW_LINE + indent(level + 2) + RaRtlLang.KEYWORD_VHDL_CASE + SPACE + address + SPACE + RaRtlLang.KEYWORD_VHDL_IS
				+ cases
				+ wrapText(RaRtlLang.KEYWORD_VHDL_OTHERS, NEW_LINE + indent(level + 4) + readData + assign()
						+ getParameterBusDefaultReadName() + RaRtlLang.SEMI_COULUN + NEW_LINE + indent(level + 4) + readAddrErr
						+ assign() + ONE + RaRtlLang.SEMI_COULUN, level + 3)
				+ NEW_LINE + indent(level + 2) + RaRtlLang.KEYWORD_VHDL_END + SPACE + RaRtlLang.KEYWORD_VHDL_CASE + RaRtlLang.SEMI_COULUN
				+ NEW_LINE + indent(level + 2) + getSignalReadAckName() + assign() + ONE + RaRtlLang.SEMI_COULUN
				+ NEW_LINE + indent(level + 1) + RaRtlLang.KEYWORD_VHDL_ELSE
				+ NEW_LINE + indent(level + 2) + readData + assign() + getParameterBusDefaultReadName() + RaRtlLang.SEMI_COULUN
				+ NEW_LINE + indent(level + 1) + endIf();
		// muxInputs is appended right after the address with no separator, so when it is not empty
		// it must bring its own leading ", ".
		writeProcess(applyLabelCase(getSignalReadAckName() + "_p"), strobe + ", " + address + muxInputs, body, level);
	}

	/** A case item: "when label =>" and its statements. */
	@Override
	String wrapText(String label, String statements, int level) {
		// wrapText("others", s, 3) gives a new line, three levels of indent, "when others =>" and
		// then s.
		return NEW_LINE + indent(level) + RaRtlLang.KEYWORD_VHDL_WHEN + SPACE + label + SPACE + RaRtlLang.OPERATOR_VHDL_EQUAL_GT
				+ statements;
	}

	// ------------------------------------------------------------------ field logic

	@Override
	public String getCodeFieldBlockBegin(RARegisterInstance rainst, RaRtlUtils.RtlInstWrapper wrapper, RARegister register,
			RAField field, boolean flag, int level) {
		// With a synchronous reset the process reacts only to the clock; with an asynchronous
		// reset it reacts to the clock and the reset.
		String sensitivity = getSignalClockName();
		if (!isSyncReset(register)) {
			sensitivity += ", " + getRegisterResetName(register);
		}
		String s = NEW_LINE + indent(level) + applyLabelCase(buildFieldSignalName(register, field, wrapper, !flag)) + ": "
				+ RaRtlLang.KEYWORD_VHDL_PROCESS + SPACE + RaRtlLang.OPEN_BRACKET + sensitivity + RaRtlLang.CLOSE_BRACKET
				+ NEW_LINE + indent(level) + RaRtlLang.KEYWORD_VHDL_BEGIN;
		// With a synchronous reset this opens "if <edge> then"; getCodeFieldBlockEnd closes it
		// with its second end if.
		if (isSyncReset(register)) {
			s += NEW_LINE + indent(level) + ifThen(RaRtlLang.KEYWORD_VHDL_IF, clockEdge());
		}
		return s;
	}

	@Override
	public String getCodeFieldReset(RARegisterInstance rainst, RARegister register, RAField field,
			RaRtlUtils.RtlInstWrapper wrapper, boolean flag, int level) {
		// flag picks which of the two write-name variants the reset assigns.
		String name = flag ? getFieldWriteNameWithCase(field, wrapper) : getFieldWriteNameCased(field, wrapper);
		String active = isRegisterResetActiveHigh(register) ? ONE : ZERO;
		String resetValue = calculateResetValue(rainst, field, register);
		// A null reset value is passed on as "".
		String value = getVhdlBasedNumber(resetValue == null ? "" : resetValue, field.getBitWidth(), true, false);
		// This opens the chain with "if reset = <active> then"; every later part adds an elsif or
		// else branch to this if.
		return NEW_LINE + makeCommentLine(level, "reset")
				+ NEW_LINE + indent(level) + ifThen(RaRtlLang.KEYWORD_VHDL_IF, getRegisterResetName(register) + SPACE
						+ RaRtlLang.OPERATOR_VHDL_EQUALITY + SPACE + active)
				+ NEW_LINE + formatConditionalAssign(level + 1, name, value, true);
	}

	@Override
	String getCodeSoftResetAssignment(RARegister register, RAField.RAFieldConditionalLogic logic, boolean comment,
			String condition, String assignment, int level) {
		String code = "";
		if (comment) {
			code += NEW_LINE + makeCommentLine(level, "soft reset");
		}
		// A soft reset is one more branch after the reset, clocked the same way as the other
		// branches.
		code += NEW_LINE + indent(level) + ifThen(RaRtlLang.KEYWORD_VHDL_ELSIF, clocked(register, condition));
		code += NEW_LINE + assignment;
		// The logic item's comment is placed after the assignment, offset by the assignment's
		// length.
		code += indentBlock(logic.getComment(), assignment.length(), 1, 1);
		return code;
	}

	@Override
	public String getCodeFieldSwLogic(RaRtlUtils.RtlInstWrapper wrapper, RARegister register, RAField field, int level) {
		RAAccessType access = field.getAccess();
		// A field that software cannot write adds no branch.
		if (!isFieldSwWritable(field)) {
			return "";
		}
		String name = isQueuedAccess(access) ? getFieldWriteNameWithCase(field, wrapper) : getFieldWriteNameCased(field, wrapper);
		StringBuffer s = new StringBuffer();
		s.append(NEW_LINE + makeCommentLine(level, "software access " + access.toString()));

		// Fields with read slices get a branch on the register's read enable, placed before the
		// write branch.
		List<String> reads = buildFieldSlices(register, field);
		if (reads != null && !reads.isEmpty()) {
			String readEnable = equalsOne(getSignalReadEnableName(wrapper, true));
			s.append(NEW_LINE + indent(level) + ifThen(RaRtlLang.KEYWORD_VHDL_ELSIF, clocked(register, readEnable)));
			// Registers for which isRegisterSkipped holds assign byte by byte under the
			// byte-enable parameter; others take only the first slice or write.
			if (isRegisterSkipped(register)) {
				s.append(buildMultiByteAssignments(wrapper, field, name, reads,
						RaRtlParams.getParam(super.registerBlock, RaRtlParams.PARAM_BYTE_ENABLE_NAME_NAME), true, level + 1));
			} else {
				s.append(NEW_LINE + formatConditionalAssign(level + 1, name, reads.get(0), true));
			}
		}

		List<String> writes = getFieldWriteAssignments(wrapper, register, field);
		if (writes == null || writes.isEmpty()) {
			return s.toString();
		}
		String writeEnable = equalsOne(getSignalWriteEnableName(wrapper, true));
		// A write-once field is written only while it still reads '0': "... and <read name> =
		// '0'".
		if (RaRtlUtils.isAccessWriteOnce(access)) {
			writeEnable += SPACE + RaRtlLang.KEYWORD_VHDL_AND + SPACE + getFieldReadName(field, wrapper) + SPACE
					+ RaRtlLang.OPERATOR_VHDL_EQUALITY + SPACE + ZERO;
		}
		s.append(NEW_LINE + indent(level) + ifThen(RaRtlLang.KEYWORD_VHDL_ELSIF, clocked(register, writeEnable)));
		// The byte-wise path returns here, so buildFieldWriteLines is not appended for it.
		if (isRegisterSkipped(register)) {
			s.append(buildMultiByteAssignments(wrapper, field, name, writes,
					RaRtlParams.getParam(super.registerBlock, RaRtlParams.PARAM_BYTE_ENABLE_NAME_NAME), true, level + 1));
			return s.toString();
		}
		s.append(NEW_LINE + formatConditionalAssign(level + 1, name, writes.get(0), true));
		appendNewLines(s, buildFieldWriteLines(field, wrapper, true, false, true, level + 1));
		return s.toString();
	}

	@Override
	public String getCodeFieldHwLogicUser(RAField field, RARegister register, RaRtlUtils.RtlInstWrapper wrapper, boolean flag,
			boolean flag1, int level) {
		List<RAField.RAFieldConditionalLogic> logicList = field.getConditionalLogicList();
		if (logicList == null || logicList.isEmpty()) {
			return "";
		}
		String name = applyEntityCase(getFieldWriteName(field, wrapper, true, false));
		StringBuffer s = new StringBuffer(NEW_LINE + makeCommentLine(level, "hardware logic"));
		String otherwise = "";
		// Conditions become elsif branches in list order, so earlier items take priority.
		for (RAField.RAFieldConditionalLogic logic : logicList) {
			String action = resolveSignalNames(logic.getAction(), field, register, wrapper);
			String assignment = formatConditionalAssign(level + 1, name, action, true);
			String condition = logic.getCondition();
			if (StringUtility.isValidNonWhiteString(condition)) {
				condition = resolveSignalNames(condition, field, register, wrapper);
				s.append(NEW_LINE + indent(level) + ifThen(RaRtlLang.KEYWORD_VHDL_ELSIF, clocked(register, condition)));
				s.append(NEW_LINE + assignment);
				s.append(indentBlock(logic.getComment(), assignment.length(), 1, 1));
				continue;
			}
			// an action without a condition is the last branch
			otherwise = NEW_LINE + indent(level) + clockedElse(register) + NEW_LINE + assignment
					+ indentBlock(logic.getComment(), assignment.length(), 1, 1);
		}
		s.append(otherwise);
		return s.toString();
	}

	@Override
	public String getCodeFieldHwLogicDefault(RAField field, RARegister register, RaRtlUtils.RtlInstWrapper wrapper, boolean flag,
			int level) {
		RAAccessType hwAccess = field.getHwAccess();
		// Fields without hardware access, or without an assignment expression, add nothing.
		if (hwAccess == null) {
			return "";
		}
		String expression = getFieldAssignmentExpression(field, wrapper);
		if (expression.isEmpty()) {
			return "";
		}
		StringBuffer s = new StringBuffer();
		s.append(NEW_LINE + makeCommentLine(level, "hardware access " + hwAccess.toString()));
		// A hardware write-once field is assigned only while its output is '0'; otherwise the
		// value is assigned in the chain's last branch.
		if (RaRtlUtils.isAccessWriteOnce(hwAccess)) {
			s.append(NEW_LINE + indent(level) + ifThen(RaRtlLang.KEYWORD_VHDL_ELSIF, clocked(register,
					getFieldOutputName(field, wrapper) + SPACE + RaRtlLang.OPERATOR_VHDL_EQUALITY + SPACE + ZERO)));
		} else {
			s.append(NEW_LINE + indent(level) + clockedElse(register));
		}
		s.append(NEW_LINE + formatConditionalAssign(level + 1, applyEntityCase(getFieldWriteNameCased(field, wrapper)), expression, true));
		appendNewLines(s, buildFieldWriteLines(field, wrapper, false, true, true, level + 1));
		return s.toString();
	}

	@Override
	String getFieldSignalName(RaRtlUtils.RtlInstWrapper wrapper, RAField field, int level) {
		// Builds the branch "elsif [edge and] (<write enable> = '1') then <write name cased> <=
		// <write name with case>;".
		return NEW_LINE + indent(level) + ifThen(RaRtlLang.KEYWORD_VHDL_ELSIF, clocked((RARegister) wrapper.getInst().getDefinition(),
				equalsOne(getSignalWriteEnableName(wrapper, true))))
				+ NEW_LINE + formatConditionalAssign(level + 1, getFieldWriteNameCased(field, wrapper),
						getFieldWriteNameWithCase(field, wrapper), true);
	}

	@Override
	public String getCodeFieldBlockEnd(RaRtlUtils.RtlInstWrapper wrapper, RARegister register, RAField field, boolean flag1,
			boolean flag, int level) {
		// Closes the chain that getCodeFieldReset opened; with a synchronous reset, a second end
		// if closes the edge test opened by getCodeFieldBlockBegin.
		String s = NEW_LINE + indent(level) + endIf();
		if (isSyncReset(register)) {
			s += NEW_LINE + indent(level) + endIf();
		}
		return s + NEW_LINE + indent(level) + endProcess();
	}

	@Override
	String formatAssignment(int level, String output, String value, String comment) {
		// An empty output or value gives "", so nothing is written for that pair.
		if (output.isEmpty() || value.isEmpty()) {
			return "";
		}
		String result = indent(level) + output + assign() + value + RaRtlLang.SEMI_COULUN;
		result += indentBlock(comment, result.length(), 1, 1);
		return result;
	}

	@Override
	String formatConditionalAssign(int level, String output, String value, boolean flag) {
		// flag is not used, and no comment is added.
		return indent(level) + output + assign() + value + RaRtlLang.SEMI_COULUN;
	}

	@Override
	String joinLines(String condition, List<String> lines, int level) {
		StringBuffer s = new StringBuffer();
		// A blank condition returns "" and drops the lines as well.
		if (!StringUtility.isValidNonWhiteString(condition)) {
			return s.toString();
		}
		// The lines are wrapped in "if <condition> = '1' then ... end if;".
		s.append(indent(level) + ifThen(RaRtlLang.KEYWORD_VHDL_IF, equalsOne(condition)));
		for (String line : lines) {
			s.append(NEW_LINE + line);
		}
		s.append(NEW_LINE + indent(level) + endIf());
		return s.toString();
	}

	@Override
	String padString(String identifier, int bitWidth) {
		// Writes the identifier as a based number of the given bit width.
		return getVhdlBasedNumber(identifier, bitWidth, false, false);
	}

	@Override
	protected String formatLine(int num, boolean value) {
		// A num-bit constant of all ones or all zeros, made from "1" or "0".
		return getVhdlBasedNumber(value ? "1" : "0", num, true, false);
	}

	@Override
	String decorateIdentifier(String str) {
		return applyConstantCase(str);
	}

	@Override
	String getSignalTypeName(boolean set) {
		return set ? ONE : ZERO;
	}

	@Override
	String getSignalPrefix(String name, boolean plain) {
		// plain gives the name unchanged; otherwise the result is "not <name>".
		return plain ? name : RaRtlLang.KEYWORD_VHDL_NOT + SPACE + name;
	}

	@Override
	public String getCodeFieldAccessOperator(RAAccessType access) {
		// Toggle is checked first, then set, then clear; the opening bracket is closed by
		// getCodeFieldAccessOperatorEnd, for example "q and not ( d )" for a clear.
		if (isWrite1ToToggle(access) || isWrite0ToToggle(access)) {
			return RaRtlLang.KEYWORD_VHDL_XOR + SPACE + RaRtlLang.OPEN_BRACKET;
		}
		if (isWrite1ToSet(access) || isWrite0ToSet(access)) {
			return RaRtlLang.KEYWORD_VHDL_OR + SPACE + RaRtlLang.OPEN_BRACKET;
		}
		if (isWrite1ToClear(access) || isWrite0ToClear(access)) {
			return RaRtlLang.KEYWORD_VHDL_AND + SPACE + RaRtlLang.KEYWORD_VHDL_NOT + SPACE + RaRtlLang.OPEN_BRACKET;
		}
		return "";
	}

	@Override
	String getCodeFieldAccessOperatorEnd(RAAccessType access) {
		// A closing bracket is returned only when an opening one was, which keeps the brackets
		// balanced.
		return getCodeFieldAccessOperator(access).isEmpty() ? "" : RaRtlLang.CLOSE_BRACKET;
	}

	@Override
	public String getSignalWriteEnableName(RaRtlUtils.RtlInstWrapper wrapper, boolean addWriteAddressing) {
		// The addressing flag is ignored; the base name is used as it is.
		return super.getSignalWriteEnableName(wrapper);
	}

	@Override
	public String getSignalReadEnableName(RaRtlUtils.RtlInstWrapper wrapper, boolean addReadAddressing) {
		return super.getSignalReadEnableName(wrapper);
	}

	@Override
	public String getDirectionOutput() {
		return RaRtlLang.KEYWORD_VHDL_OUT;
	}

	@Override
	public String getResetValue(RABlockInterfaceSignal signal) {
		// No interface signal gets a reset value in VHDL.
		return null;
	}

	// ------------------------------------------------------------------ pipelining (as in VLOGGenerator: none)

	@Override
	void generatePipelineStages(List<RaRtlUtils.RtlInstWrapper> muxes, List<RaRtlUtils.RtlInstWrapper> ffs,
			List<RaRtlPipelineUtils.MuxSelector> selectors, int blockCount, int muxLevel, boolean isRead, int indentLevel) {
	}

	@Override
	String buildMuxBlock(List<RaRtlUtils.RtlInstWrapper> regInstVec, List<RaRtlUtils.RtlInstWrapper> muxVec,
			List<String> busSideOutputSignalNames, List<String> corePinNames, int muxSelectorSize, int endIdx, int level,
			boolean isRead) {
		// No pipeline stages are written for VHDL, so the empty hooks below produce no text.
		return "";
	}

	@Override
	String buildFFBlock(List<RaRtlUtils.RtlInstWrapper> regInstVec, List<String> clocks, List<String> resets,
			List<RaRtlPipelineUtils.MuxSelector> selectors, int muxSelectorSize, int endIdx, int level, boolean isRead) {
		return "";
	}

	@Override
	public void generatePipelineProcessBlock_FFLevel(List<RaRtlUtils.RtlInstWrapper> regInstVec,
			List<RaRtlUtils.RtlInstWrapper> muxVec, int muxSelectorSize, int endIdx, boolean isRead, int level) {
	}

	@Override
	void generateInstances(List<RaRtlUtils.RtlInstWrapper> muxes, int muxSelectorSize, int endIdx, boolean write) {
	}

	@Override
	void writeRange(int size, int level, boolean read) {
	}

	@Override
	public void generateProcessAlwaysBlock(String sensitivity, String label, String body, int level) {
	}

	@Override
	public String getCodeFlipFlop(AssignmentsPrintInfo assignments, AssignmentsPrintInfo resetAssignments, int level) {
		return "";
	}
}
