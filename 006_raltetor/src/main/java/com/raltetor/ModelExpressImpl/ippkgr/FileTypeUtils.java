/*
 * Builds two parallel lists of the supported file types when the class is loaded: the enum
 * constants and the names they are written as. The static block adds one entry to each list per
 * statement pair, so index i in the name list names the constant at index i in the constant list.
 * Before versioned constants are stored as names, each underscore in their string form is turned
 * into a hyphen.
 */
package com.raltetor.ModelExpressImpl.ippkgr;

import com.raltetor.ModelExpress.ippkgr.FileType;

import java.util.ArrayList;
import java.util.List;

public class FileTypeUtils{
	// list for getting list of file types
	public static final List<FileType> fFileTypeList = new ArrayList<FileType>();
	/**
	 * Names in the same order as fFileTypeList; final fixes only the reference, and both lists
	 * stay modifiable ArrayLists.
	 */
	public static final List<String> fFileTypeNameList = new ArrayList<String>();
	static{
		// Each name is added next to its constant so the two lists keep matching positions; adding
		// to one without the other would shift every later pairing.
		fFileTypeNameList.add(FileType.cSource.toString());
		fFileTypeList.add(FileType.cSource);
		fFileTypeNameList.add(FileType.cppSource.toString());
		fFileTypeList.add(FileType.cppSource);
		fFileTypeNameList.add(FileType.asmSource.toString());
		fFileTypeList.add(FileType.asmSource);
		fFileTypeNameList.add(FileType.vhdlSource.toString());
		fFileTypeList.add(FileType.vhdlSource);
		// For a string form of vhdlSource_87 the stored name becomes vhdlSource-87; constants
		// without a version suffix are stored as their plain string form.
		fFileTypeNameList.add(FileType.vhdlSource_87.toString().replace('_', '-'));
		fFileTypeList.add(FileType.vhdlSource_87);
		fFileTypeNameList.add(FileType.vhdlSource_93.toString().replace('_', '-'));
		fFileTypeList.add(FileType.vhdlSource_93);
		fFileTypeNameList.add(FileType.verilogSource.toString());
		fFileTypeList.add(FileType.verilogSource);
		fFileTypeNameList.add(FileType.verilogSource_95.toString().replace('_', '-'));
		fFileTypeList.add(FileType.verilogSource_95);
		fFileTypeNameList.add(FileType.verilogSource_2001.toString().replace('_', '-'));
		fFileTypeList.add(FileType.verilogSource_2001);
		fFileTypeNameList.add(FileType.swObject.toString());
		fFileTypeList.add(FileType.swObject);
		fFileTypeNameList.add(FileType.swObjectLibrary.toString());
		fFileTypeList.add(FileType.swObjectLibrary);
		fFileTypeNameList.add(FileType.vhdlBinaryLibrary.toString());
		fFileTypeList.add(FileType.vhdlBinaryLibrary);
		fFileTypeNameList.add(FileType.verilogBinaryLibrary.toString());
		fFileTypeList.add(FileType.verilogBinaryLibrary);
		fFileTypeNameList.add(FileType.unelaboratedHdl.toString());
		fFileTypeList.add(FileType.unelaboratedHdl);
		fFileTypeNameList.add(FileType.executableHdl.toString());
		fFileTypeList.add(FileType.executableHdl);
    
      // add SystemVerilog file types 3.0 & 3.1 
        fFileTypeNameList.add(FileType.systemVerilogSource.toString());
        fFileTypeList.add(FileType.systemVerilogSource);    
        fFileTypeNameList.add(FileType.systemVerilogSource_3_0.toString().replace('_', '-'));
        fFileTypeList.add(FileType.systemVerilogSource_3_0); 
        fFileTypeNameList.add(FileType.systemVerilogSource_3_1.toString().replace('_', '-'));
        fFileTypeList.add(FileType.systemVerilogSource_3_1);
      // add SystemC file types 2.0 & 2.0.1 and 2.1
        fFileTypeNameList.add(FileType.systemCSource.toString());
        fFileTypeList.add(FileType.systemCSource);    
        // Every underscore is replaced, so a string form of systemCSource_2_0_1 is stored as
        // systemCSource-2-0-1.
        fFileTypeNameList.add(FileType.systemCSource_2_0.toString().replace('_', '-'));
        fFileTypeList.add(FileType.systemCSource_2_0); 
        fFileTypeNameList.add(FileType.systemCSource_2_0_1.toString().replace('_', '-'));
        fFileTypeList.add(FileType.systemCSource_2_0_1);
        fFileTypeNameList.add(FileType.systemCSource_2_1.toString().replace('_', '-'));
        fFileTypeList.add(FileType.systemCSource_2_1);   
        
        // further file types
        fFileTypeNameList.add(FileType.eSource.toString());
		fFileTypeList.add(FileType.eSource);
        fFileTypeNameList.add(FileType.perlSource.toString());
		fFileTypeList.add(FileType.perlSource);
        fFileTypeNameList.add(FileType.tclSource.toString());
		fFileTypeList.add(FileType.tclSource);
        fFileTypeNameList.add(FileType.OVASource.toString());
		fFileTypeList.add(FileType.OVASource);
        fFileTypeNameList.add(FileType.SVASource.toString());
		fFileTypeList.add(FileType.SVASource);
        fFileTypeNameList.add(FileType.pslSource.toString());
		fFileTypeList.add(FileType.pslSource);
        // This SystemVerilog variant comes after the other languages rather than with the earlier
        // SystemVerilog entries, so code relying on positions in these lists finds it last, at
        // index 28 of the 29 pairs.
        fFileTypeNameList.add(FileType.systemVerilogSource_3_1_a.toString().replace('_', '-'));
		fFileTypeList.add(FileType.systemVerilogSource_3_1_a);  				
	}
}
