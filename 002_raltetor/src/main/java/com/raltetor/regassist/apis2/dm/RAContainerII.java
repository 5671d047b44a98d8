package com.raltetor.regassist.apis2.dm;

import com.raltetor.regassist.dm.RABlock;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAMemory;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.regassist.dm.RARegisterFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A register project held in memory: the definitions of blocks, register files, registers and memories
 * (each kind with its own name space), the top block, include files and the folders relative paths
 * resolve against.
 */
public class RAContainerII extends RAObjectImpl implements RAProject {

	/**
	 * split takes a regular expression, hence the escape in getObjectByHierName.
	 */
	private static final String HIER_SEPARATOR = ".";

	private final String location;
	private RABlock topBlock;
	private boolean autoInstance;
	/**
	 * Each kind has its own list, so a block and a register file may share a name; lookups by
	 * hierarchical name try blocks first.
	 */
	private final List<RABlock> blocks = new ArrayList<RABlock>();
	private final List<RARegisterFile> registerFiles = new ArrayList<RARegisterFile>();
	private final List<RARegister> registers = new ArrayList<RARegister>();
	private final List<RAMemory> memories = new ArrayList<RAMemory>();
	private final List<String> includeFiles = new ArrayList<String>();
	private final List<String> pathResolution = new ArrayList<String>();

	public RAContainerII(String name, String location) {
		// A project has no enclosing project; getProject returns the project itself.
		super(null);
		setName(name);
		this.location = location;
	}

	public RAObjectType getType() {
		return RAObjectType.PROJECT;
	}

	public RAProject getProject() {
		return this;
	}

	public String getLocation() {
		return location;
	}

	public RABlock getTopBlock() {
		return topBlock;
	}

	public void setTopBlock(RABlock block) {
		this.topBlock = block;
	}

	public boolean getAutoInstance() {
		return autoInstance;
	}

	public void setAutoInstance(boolean autoInstance) {
		this.autoInstance = autoInstance;
	}

	public List<String> getIncludeFiles() {
		return includeFiles;
	}

	public List<RABlock> getBlocks() {
		return blocks;
	}

	public List<RARegisterFile> getRegisterFiles() {
		return registerFiles;
	}

	public List<RARegister> getRegisters() {
		return registers;
	}

	public List<RAMemory> getMemories() {
		return memories;
	}

	public RABlock getBlock(String name) {
		return find(blocks, name);
	}

	public RARegisterFile getRegisterFile(String name) {
		return find(registerFiles, name);
	}

	public RARegister getRegisterDefinition(String name) {
		return find(registers, name);
	}

	public RAMemory getMemory(String name) {
		return find(memories, name);
	}

	/** Adds a block; an existing block of that name is returned instead. */
	public RABlock addBlock(String name) {
		RABlock block = getBlock(name);
		if (block == null) {
			block = new RABlockII.Block(this, name);
			blocks.add(block);
		}
		return block;
	}

	/** Adds a register file; an existing one of that name is returned instead. */
	public RARegisterFile addRegisterFile(String name) {
		RARegisterFile registerFile = getRegisterFile(name);
		if (registerFile == null) {
			registerFile = new RABlockII.RegisterFile(this, name);
			registerFiles.add(registerFile);
		}
		return registerFile;
	}

	/** Adds a register; an existing register of that name is returned instead. */
	public RARegister addRegister(String name) {
		RARegister register = getRegisterDefinition(name);
		if (register == null) {
			register = new RARegisterII(this, name);
			registers.add(register);
		}
		return register;
	}

	/** Adds a memory; an existing memory of that name is returned instead. */
	public RAMemory addMemory(String name) {
		RAMemory memory = getMemory(name);
		if (memory == null) {
			memory = new RAMemoryII(this, name);
			memories.add(memory);
		}
		return memory;
	}

	/**
	 * Renames a register definition; the register instances that name it follow.
	 */
	public void renameRegister(String oldName, String newName) {
		rename(getRegisterDefinition(oldName), oldName, newName);
	}

	/**
	 * Renames a memory definition; the memory instances that name it follow.
	 */
	public void renameMemory(String oldName, String newName) {
		rename(getMemory(oldName), oldName, newName);
	}

	private void rename(RAObject definition, String oldName, String newName) {
		if (definition == null) {
			return;
		}
		((RAObjectImpl) definition).setName(newName);
		// Instances in every block and register file follow the new name.
		for (RABlock block : blocks) {
			((RABlockII) block).renameDefinition(oldName, newName);
		}
		for (RARegisterFile registerFile : registerFiles) {
			((RABlockII) registerFile).renameDefinition(oldName, newName);
		}
	}

	/**
	 * The object a hierarchical name ("block.instance.instance...[.field]") names: the first part is a
	 * block (or register file) definition, each further part an instance of the previous part's
	 * definition, the last part may be a field of a register. A single part may also name a register or
	 * memory definition. Null if nothing matches.
	 */
	public RAObject getObjectByHierName(String hierName) {
		if (hierName == null) {
			return null;
		}
		// For example, "top.r1.f0" names block top, its instance r1 and field f0 of r1's register
		// definition.
		String[] parts = hierName.split("\\" + HIER_SEPARATOR);
		RAObject current = getBlock(parts[0]);
		if (current == null) {
			current = getRegisterFile(parts[0]);
		}
		// Only a one-part name falls back to register and memory definitions; a longer name with
		// an unknown first part gives null.
		if (current == null && parts.length == 1) {
			current = getRegisterDefinition(parts[0]);
			return current != null ? current : getMemory(parts[0]);
		}
		for (int i = 1; i < parts.length && current != null; i++) {
			// An instance is followed through its definition. A field, a memory or a missing part
			// ends the walk, so any further part gives null.
			RAObject definition = current instanceof RAInstance ? ((RAInstance) current).getDefinition() : current;
			if (definition instanceof RABlockII) {
				current = ((RABlockII) definition).getInstance(parts[i]);
			} else if (definition instanceof RARegisterII) {
				current = ((RARegisterII) definition).getField(parts[i]);
			} else {
				current = null;
			}
		}
		return current;
	}

	/**
	 * Adds a folder that relative paths resolve against (before the project location).
	 *
	 * @param path the folder
	 * @param first true to search it before the folders added so far
	 */
	public void addToPathResolution(String path, boolean first) {
		if (first) {
			// With first set, the folder is searched before every folder added earlier.
			pathResolution.add(0, path);
		} else {
			pathResolution.add(path);
		}
	}

	/**
	 * The absolute path of a path: an absolute path as it is; a relative one under the first folder
	 * added with {@link #addToPathResolution} where it exists, else under the project location.
	 */
	public String resolvePath(String path) {
		// A null path is returned as null.
		if (path == null || new File(path).isAbsolute()) {
			return path;
		}
		for (String folder : pathResolution) {
			File candidate = new File(folder, path);
			// The first folder where the file exists wins.
			if (candidate.exists()) {
				return candidate.getAbsolutePath();
			}
		}
		// A path found in no folder resolves under the location, or against the working directory
		// when the location is null.
		return (location == null ? new File(path) : new File(location, path)).getAbsolutePath();
	}

	/**
	 * Removes all definitions, the top block, include files, parameters and custom data.
	 */
	public void clearAll() {
		// The path resolution folders and the auto-instance flag are kept.
		topBlock = null;
		blocks.clear();
		registerFiles.clear();
		registers.clear();
		memories.clear();
		includeFiles.clear();
		clearData();
	}

	private static <T extends RAObject> T find(List<T> list, String name) {
		// A null name finds nothing, and items with null names never match.
		if (name == null) {
			return null;
		}
		for (T item : list) {
			if (name.equals(item.getName())) {
				return item;
			}
		}
		return null;
	}
}
