package com.raltetor.regassist.dm;

import java.util.List;
import java.util.Vector;

/**
 * A register block: instances of registers, memories, register files and sub-blocks, address maps and
 * interface signals.
 */
public interface RABlock extends RAInstanceContainer {

	/**
	 * Coverage model names as used in the UVM register layer.
	 */
	enum COVERAGE {
		UVM_NO_COVERAGE, UVM_CVR_REG_BITS, UVM_CVR_ADDR_MAP, UVM_CVR_FIELD_VALS, UVM_CVR_ALL
	}

	Vector<RAInstance> getSubBlocks();

	/**
	 * RAInstanceII.getOffset treats a null result as no default map.
	 */
	RAMap getDefaultMap();

	RAMap addMap(String name);

	List<RABlockInterfaceSignal> getInterfaceSignals();

	String getReplicationOffset();

	String getBackdoorPath();

	RAInstance addBlockInstance(String definitionName, String instanceName);
}
