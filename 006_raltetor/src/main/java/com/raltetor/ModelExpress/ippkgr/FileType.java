/*
 * Lists source, object, library and HDL file kinds as plain enum constants; versioned variants add
 * the version after an underscore.
 */
package com.raltetor.ModelExpress.ippkgr;

public enum FileType
{
	unknown,
	cSource,
	cppSource,
	asmSource,
	vhdlSource,
	vhdlSource_87,
	vhdlSource_93, 		
	verilogSource,
	verilogSource_95,
	verilogSource_2001,
	swObject,
	swObjectLibrary,
	vhdlBinaryLibrary,
	verilogBinaryLibrary,	
	unelaboratedHdl,
	executableHdl,	
	systemVerilogSource,
	systemVerilogSource_3_0,
	systemVerilogSource_3_1,
	systemCSource,
	systemCSource_2_0,
	systemCSource_2_0_1,
	systemCSource_2_1,
	eSource,
	perlSource,		
	tclSource,
	OVASource,
	SVASource,
	pslSource,
	/**
	 * This sits last, apart from the other SystemVerilog variants; inserting constants above it
	 * shifts the ordinal of every later constant.
	 */
	systemVerilogSource_3_1_a,
}
