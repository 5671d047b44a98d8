/*
 * Declares the project root: it creates, renames and looks up block, register, register file and
 * memory definitions by name, holds the top block, include files and the auto-instance flag, and
 * resolves paths, with addToPathResolution adding to the paths it resolves against; the CSV import
 * resolves each file through it.
 */
package com.raltetor.regassist.dm;

import java.util.List;

/**
 * A register project: the definitions (blocks, register files, registers, memories) and the top block.
 */
public interface RAProject extends RADefinitionContainer {

	String getLocation();

	RABlock getTopBlock();

	void setTopBlock(RABlock block);

	RABlock getBlock(String name);

	List<RABlock> getBlocks();

	List<RARegister> getRegisters();

	List<RAMemory> getMemories();

	RAMemory getMemory(String name);

	RARegister getRegisterDefinition(String name);

	RAObject getObjectByHierName(String hierName);

	List<String> getIncludeFiles();

	boolean getAutoInstance();

	void setAutoInstance(boolean autoInstance);

	String resolvePath(String path);

	void addToPathResolution(String path, boolean first);

	RABlock addBlock(String name);

	RARegister addRegister(String name);

	RARegisterFile addRegisterFile(String name);

	void renameRegister(String oldName, String newName);

	void renameMemory(String oldName, String newName);
}
