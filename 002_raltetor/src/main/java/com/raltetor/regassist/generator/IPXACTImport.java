package com.raltetor.regassist.generator;

import com.raltetor.internal.regassist.generator.IPXACTImportImpl;
import com.raltetor.regassist.dm.RADefinitionContainer;

public class IPXACTImport {
	public IPXACTImport() {
	}

	/**
	 * Imports register specifications from IP-XACT into an RADefinitionContainer. 
	 * @param md -RADefinitionContainer to import into
	 * @param memoryMap -IP-XACT input
	 * @return -status code
	 */
	public static int importRegistersFromIPXACT(RADefinitionContainer md, String memoryMap) {
		return IPXACTImportImpl.importRegistersFromIPXACT(md, memoryMap);
	}

}
