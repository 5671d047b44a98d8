package com.raltetor.internal.regassist.generator.rtlgen;

import com.raltetor.internal.regassist.generator.rtlgen.utils.RARegisterBlock;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlUtils;
import com.raltetor.regassist.dm.RABlockInterfaceSignal;
import com.raltetor.regassist.dm.RAField;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.regassist.dm.RARegisterInstance;
import java.util.HashSet;
import java.util.List;

public abstract class Generator {
	public static String NEW_LINE;
	public static String DELIMITER_FIRST_LEVEL;
	public static String DELIMITER_HEADER;
	public static String SUFFIX_INTERNAL;
	protected static String prefix;
	private static String busName;
	private static int width;
	protected static String clockSignalName;
	static HashSet<String> reservedNames;
	RARegisterBlock registerBlock = null;
	String blockText = "";
	// encoded string table, decoded once at class load
	private static final String[] strings = {decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars("")),
			decode(encodedChars("")), decode(encodedChars(""))};

	static {
		NEW_LINE = "\n";
		DELIMITER_FIRST_LEVEL = decode(encodedChars(""));
		DELIMITER_HEADER = decode(encodedChars(""));
		SUFFIX_INTERNAL = decode(encodedChars(""));
		prefix = decode(encodedChars(""));
		busName = decode(encodedChars(""));
		width = 8;
		clockSignalName = " ";
		reservedNames = new HashSet<>();
	}

	abstract String getIndentation(int level);

	public String getTypeForWidth(int width)
	{
		return (width>1) ? getResetParam() :getClockParam();
	}

	abstract int generateBlockCore(List<RaRtlUtils.RtlInstWrapper> instances, String typeId, int level);

	abstract String getBlockName();

	abstract String getFieldName(RAField field);

	abstract void writeText(String text);

	abstract void writeBlock(String prefix, String beginText, String endText);

	abstract void generateObjectDeclarations(RAObject object, List<RaRtlUtils.RtlInstWrapper> instances, int level, boolean genCurrent);

	abstract void generateObjectLogic(RAObject object, List<RaRtlUtils.RtlInstWrapper> instances, int level, boolean genCurrent);

	abstract void writeSection(String prefix, String beginText, String endText);

	abstract void writeIndexedBlock(int index, int level, boolean flag);

	abstract void generateInstances(List<RaRtlUtils.RtlInstWrapper> instances, int level, int registerIndex, boolean genCurrent);

	abstract void writeStatement(String prefix, String beginText, String endText);

	abstract void closeLevel(int level);

	abstract void generateInterfaceSignal(RABlockInterfaceSignal signal, String name);

	abstract String getCodeFieldSwLogic(RaRtlUtils.RtlInstWrapper rw, RARegister reg, RAField field, int indent);

	abstract String getCodeFieldReset(RARegisterInstance instance, RARegister reg, RAField field, RaRtlUtils.RtlInstWrapper rw,
			boolean flag, int indent);

	abstract String getCodeFieldBlockBegin(RARegisterInstance instance, RaRtlUtils.RtlInstWrapper rw, RARegister reg,
			RAField field, boolean flag, int indent);

	abstract String getCodeFieldBlockEnd(RaRtlUtils.RtlInstWrapper rw, RARegister reg, RAField field, boolean flag1,
			boolean flag2, int indent);

	abstract String getCodeFieldHwLogicUser(RAField field, RARegister reg, RaRtlUtils.RtlInstWrapper rw, boolean flag1,
			boolean flag2, int indent);

	abstract String getCodeFieldHwLogicDefault(RAField field, RARegister reg, RaRtlUtils.RtlInstWrapper rw, boolean flag,
			int indent);

	abstract String getAssignCode(String target, String source, int indent);

	abstract String getListCode(String name, List<String> items, int indent);

	abstract String getIndentedLine(String text, int indent);

	abstract void writeProcessBlock(String text1, String text2, String text3, String text4, String text5, int indent);
}
