package com.raltetor.regassist.apis2.dm;

import com.raltetor.regassist.dm.RABlock;
import com.raltetor.regassist.dm.RABlockInterfaceSignal;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAInstanceContainer;
import com.raltetor.regassist.dm.RAMap;
import com.raltetor.regassist.dm.RAMemoryInstance;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.dm.RARegisterFile;
import com.raltetor.regassist.dm.RARegisterFileInstance;
import com.raltetor.regassist.dm.RARegisterInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * A definition that holds instances and address maps: the common part of blocks ({@link Block}) and
 * register files ({@link RegisterFile}).
 */
public abstract class RABlockII extends RAObjectImpl implements RAInstanceContainer {

	/**
	 * Instance names are unique within the container, because add replaces an instance of the same
	 * name.
	 */
	private final List<RAInstance> instances = new ArrayList<RAInstance>();
	private final List<RAMap> maps = new ArrayList<RAMap>();
	private String constraints;
	private RABlock.COVERAGE coverage;

	RABlockII(RAProject project, String name) {
		super(project);
		setName(name);
	}

	public String getConstraints() {
		return constraints;
	}

	public void setConstraints(String constraints) {
		this.constraints = constraints;
	}

	/** The coverage model of the block (null if none was set). */
	public RABlock.COVERAGE getCoverage() {
		return coverage;
	}

	public void setCoverage(RABlock.COVERAGE coverage) {
		this.coverage = coverage;
	}

	/**
	 * The live list: changes made through it change the container. getDefaultMap casts every entry
	 * to RAMapII.
	 */
	public List<RAMap> getMaps() {
		return maps;
	}

	/** The map with the given name, or null. */
	public RAMap getMap(String mapName) {
		for (RAMap map : maps) {
			if (map.getName().equals(mapName)) {
				return map;
			}
		}
		return null;
	}

	/**
	 * The map marked as default; if none is marked, the first map; null if there are no maps.
	 */
	public RAMap getDefaultMap() {
		for (RAMap map : maps) {
			// The first map marked as default wins.
			if (((RAMapII) map).isDefault()) {
				return map;
			}
		}
		// With no marked map, the first map added is the default.
		return maps.isEmpty() ? null : maps.get(0);
	}

	/**
	 * Adds an address map; an existing map of that name is returned instead.
	 */
	public RAMap addMap(String mapName) {
		RAMap map = getMap(mapName);
		if (map == null) {
			// The new map is owned by this container and keeps the order of addition.
			map = new RAMapII(getProject(), this, mapName);
			maps.add(map);
		}
		return map;
	}

	/** The instances of the container, in the order they were added. */
	public List<RAObject> getAllChildren() {
		// A copy, so callers can iterate it while the container changes, and changes to it do not
		// reach the container.
		return new ArrayList<RAObject>(instances);
	}

	public Vector<RAInstance> getAllInstances() {
		return new Vector<RAInstance>(instances);
	}

	/** The instance with the given name, or null. */
	public RAInstance getInstance(String instanceName) {
		for (RAInstance instance : instances) {
			if (instance.getName().equals(instanceName)) {
				return instance;
			}
		}
		return null;
	}

	public List<RARegisterInstance> getRegisterInstances() {
		return instancesOf(RARegisterInstance.class);
	}

	public List<RARegisterFileInstance> getRegisterFileInstances() {
		return instancesOf(RARegisterFileInstance.class);
	}

	public List<RAMemoryInstance> getMemoryInstances() {
		return instancesOf(RAMemoryInstance.class);
	}

	public RARegisterInstance addRegisterInstance(String definitionName, String instanceName) {
		return add(new RAInstanceII.RegisterInstance(getProject(), this, definitionName, instanceName));
	}

	public RARegisterFileInstance addRegisterFileInstance(String definitionName, String instanceName) {
		return add(new RAInstanceII.RegisterFileInstance(getProject(), this, definitionName, instanceName));
	}

	public RAMemoryInstance addMemoryInstance(String definitionName, String instanceName) {
		return add(new RAInstanceII.MemoryInstance(getProject(), this, definitionName, instanceName));
	}

	/**
	 * Adds an instance; an instance of the same name is replaced.
	 */
	<T extends RAInstance> T add(T instance) {
		// A replacement takes the old instance's position, so the order of addition is kept.
		RAInstance old = getInstance(instance.getName());
		if (old != null) {
			instances.set(instances.indexOf(old), instance);
		} else {
			instances.add(instance);
		}
		return instance;
	}

	void renameDefinition(String oldName, String newName) {
		// oldName must not be null. Instances are matched by definition name only.
		for (RAInstance instance : instances) {
			if (oldName.equals(instance.getDefinitionName())) {
				((RAInstanceII) instance).setDefinitionName(newName);
			}
		}
	}

	/**
	 * Filters by runtime type and keeps the order of addition.
	 */
	private <T> List<T> instancesOf(Class<T> type) {
		List<T> result = new ArrayList<T>();
		for (RAInstance instance : instances) {
			if (type.isInstance(instance)) {
				result.add(type.cast(instance));
			}
		}
		return result;
	}

	/**
	 * A register block: besides instances and maps, sub-block instances, interface signals, a replication
	 * offset and a backdoor path.
	 */
	public static class Block extends RABlockII implements RABlock {
		private final List<RABlockInterfaceSignal> interfaceSignals = new ArrayList<RABlockInterfaceSignal>();
		private String replicationOffset;
		private String backdoorPath;

		Block(RAProject project, String name) {
			super(project, name);
		}

		public RAObjectType getType() {
			return RAObjectType.REGISTER_BLOCK;
		}

		/** The instances of blocks (and memory maps) in this block. */
		public Vector<RAInstance> getSubBlocks() {
			Vector<RAInstance> result = new Vector<RAInstance>();
			for (RAInstance instance : getAllInstances()) {
				// Selected by the BlockInstance class; the result is a new Vector.
				if (instance instanceof RAInstanceII.BlockInstance) {
					result.add(instance);
				}
			}
			return result;
		}

		/** Adds an instance of a block. */
		public RAInstance addBlockInstance(String definitionName, String instanceName) {
			return add(new RAInstanceII.BlockInstance(getProject(), this, definitionName, instanceName));
		}

		/** Adds an instance of a block that is a memory map. */
		public RAInstance addMemMapInstance(String definitionName, String instanceName) {
			return add(new RAInstanceII.MemMapInstance(getProject(), this, definitionName, instanceName));
		}

		/**
		 * The live list: changes made through it change the block.
		 */
		public List<RABlockInterfaceSignal> getInterfaceSignals() {
			return interfaceSignals;
		}

		/** The interface signal with the given name, or null. */
		public RABlockInterfaceSignal getInterfaceSignal(String signalName) {
			for (RABlockInterfaceSignal signal : interfaceSignals) {
				if (signal.getName().equals(signalName)) {
					return signal;
				}
			}
			return null;
		}

		/** Adds an interface signal; an existing one of that name is returned instead. */
		public RABlockInterfaceSignal addInterfaceSignal(String signalName) {
			RABlockInterfaceSignal signal = getInterfaceSignal(signalName);
			if (signal == null) {
				signal = RADMFactoryII.createSignal(signalName, getProject());
				interfaceSignals.add(signal);
			}
			return signal;
		}

		public String getReplicationOffset() {
			return replicationOffset;
		}

		public void setReplicationOffset(String replicationOffset) {
			this.replicationOffset = replicationOffset;
		}

		public String getBackdoorPath() {
			return backdoorPath;
		}

		public void setBackdoorPath(String backdoorPath) {
			this.backdoorPath = backdoorPath;
		}
	}

	/**
	 * A register file.
	 */
	public static class RegisterFile extends RABlockII implements RARegisterFile {
		RegisterFile(RAProject project, String name) {
			super(project, name);
		}

		public RAObjectType getType() {
			return RAObjectType.REGISTER_FILE;
		}
	}
}
