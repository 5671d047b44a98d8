package com.raltetor.regassist.apis2.dm;

import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAInstanceContainer;
import com.raltetor.regassist.dm.RAMap;
import com.raltetor.regassist.dm.RAMemMapInstance;
import com.raltetor.regassist.dm.RAMemoryInstance;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.dm.RARegisterFileInstance;
import com.raltetor.regassist.dm.RARegisterInstance;

/**
 * An instance of a definition (named by definitionName, looked up in the project when asked for) inside
 * a block or register file.
 */
public abstract class RAInstanceII extends RAObjectImpl implements RAInstance {

	/**
	 * The container the instance sits in, fixed for the instance's life.
	 */
	private final RAInstanceContainer parent;
	private String definitionName;
	private String addressOffset;
	private int dimension;
	private String backdoorPath;
	private String resetValue;

	/**
	 * Only the definition's name is stored. getDefinition looks it up in the project on every
	 * call, so a replaced definition is seen without touching the instance.
	 */
	RAInstanceII(RAProject project, RAInstanceContainer parent, String definitionName, String name) {
		super(project);
		this.parent = parent;
		this.definitionName = definitionName;
		setName(name);
	}

	public String getDefinitionName() {
		return definitionName;
	}

	void setDefinitionName(String definitionName) {
		this.definitionName = definitionName;
	}

	public RAInstanceContainer getParent() {
		return parent;
	}

	public String getAddressOffset() {
		return addressOffset;
	}

	public void setAddressOffset(String addressOffset) {
		this.addressOffset = addressOffset;
	}

	/**
	 * The instance's offset in its parent's default map, else its own address offset.
	 */
	public String getOffset() {
		// Only a block parent has maps. For any other container, a missing default map, or a name
		// the map does not hold, the stored address offset is returned.
		if (parent instanceof RABlockII) {
			RAMap map = ((RABlockII) parent).getDefaultMap();
			// The lookup key is the instance's current name, so after a rename without remapping
			// this falls back to addressOffset.
			RAMap.Address address = map == null ? null : map.getAddress(getName());
			if (address != null) {
				return address.getOffsetAddress();
			}
		}
		return addressOffset;
	}

	/** The array size of the instance; 0 for an instance that is not an array. */
	public Integer getDimension() {
		// The int is boxed on return, so the result is never null.
		return dimension;
	}

	public void setDimension(int dimension) {
		this.dimension = dimension;
	}

	public String getBackdoorPath() {
		return backdoorPath;
	}

	public void setBackdoorPath(String backdoorPath) {
		this.backdoorPath = backdoorPath;
	}

	/** The instance's own reset value (null when it uses its definition's). */
	public String getResetValue() {
		return resetValue;
	}

	public void setResetValue(String resetValue) {
		this.resetValue = resetValue;
	}

	/** An instance of a register. */
	public static class RegisterInstance extends RAInstanceII implements RARegisterInstance {
		RegisterInstance(RAProject project, RAInstanceContainer parent, String definitionName, String name) {
			super(project, parent, definitionName, name);
		}

		public RAObjectType getType() {
			return RAObjectType.REGISTER_INSTANCE;
		}

		public RAObject getDefinition() {
			return getProject().getRegisterDefinition(getDefinitionName());
		}
	}

	/** An instance of a memory. */
	public static class MemoryInstance extends RAInstanceII implements RAMemoryInstance {
		MemoryInstance(RAProject project, RAInstanceContainer parent, String definitionName, String name) {
			super(project, parent, definitionName, name);
		}

		public RAObjectType getType() {
			return RAObjectType.MEMORY_INSTANCE;
		}

		public RAObject getDefinition() {
			return getProject().getMemory(getDefinitionName());
		}
	}

	/** An instance of a register file. */
	public static class RegisterFileInstance extends RAInstanceII implements RARegisterFileInstance {
		RegisterFileInstance(RAProject project, RAInstanceContainer parent, String definitionName, String name) {
			super(project, parent, definitionName, name);
		}

		public RAObjectType getType() {
			return RAObjectType.REGISTER_FILE_INSTANCE;
		}

		/**
		 * Register files are looked up through RAContainerII, so the project must be one or this
		 * cast throws ClassCastException.
		 */
		public RAObject getDefinition() {
			return ((RAContainerII) getProject()).getRegisterFile(getDefinitionName());
		}
	}

	/** An instance of a block. */
	public static class BlockInstance extends RAInstanceII {
		/**
		 * Implements only RAInstance; MemMapInstance adds RAMemMapInstance.
		 */
		BlockInstance(RAProject project, RAInstanceContainer parent, String definitionName, String name) {
			super(project, parent, definitionName, name);
		}

		public RAObjectType getType() {
			return RAObjectType.BLOCK_INSTANCE;
		}

		public RAObject getDefinition() {
			return getProject().getBlock(getDefinitionName());
		}
	}

	/** An instance of a block that is a memory map. */
	public static class MemMapInstance extends BlockInstance implements RAMemMapInstance {
		/**
		 * Same type and definition lookup as a block instance; only the marker interface differs.
		 */
		MemMapInstance(RAProject project, RAInstanceContainer parent, String definitionName, String name) {
			super(project, parent, definitionName, name);
		}
	}
}
