package com.raltetor.regassist.apis2.dm;

import com.raltetor.regassist.dm.RABlock;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAInstanceReference;
import com.raltetor.regassist.dm.RAMap;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.util.StringUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Address helpers of the data model.
 */
public class DMUtil {

	/** Prefix of instance names made from definition names. */
	public static final String DEF_INST_PREFIX = "i_";
	/** Suffix of memory definition names made from instance names. */
	public static final String DEF_MEM_SUFFIX = "_mem";
	/** Suffix of register definition names made from instance names. */
	public static final String DEF_REG_SUFFIX = "_reg";

	/** Separator of an instance name and a map name in the key of a sub-map's address. */
	static final String SUBMAP_SEPARATOR = ".";

	private DMUtil() {
	}

	/**
	 * The instances a map gives an address to, each with its physical address (the map's base address plus
	 * the instance's offset in the map, as a hex string), in ascending address order.
	 */
	public static List<RAInstanceReference> createAddressList(RAMap map) {
		List<RAInstanceReference> list = new ArrayList<RAInstanceReference>();
		// Maps of any other implementation give an empty list.
		if (!(map instanceof RAMapII)) {
			return list;
		}
		RAMapII mapII = (RAMapII) map;
		// A missing or invalid base address counts as 0.
		long base = toLong(mapII.getAddressOffset(), 0);
		for (RAObject child : mapII.getOwner().getAllChildren()) {
			RAInstance instance = (RAInstance) child;
			String offset = offsetOf(instance, mapII);
			// Instances without a valid offset in this map are left out.
			if (StringUtility.isValidEngrString(offset)) {
				long physical = base + StringUtility.convertEngrStringToLong(offset);
				list.add(new Reference(instance, physical));
			}
		}
		// The cast holds because every entry was built here. The sort is stable, so equal
		// addresses keep the children's order.
		Collections.sort(list, new Comparator<RAInstanceReference>() {
			public int compare(RAInstanceReference a, RAInstanceReference b) {
				return Long.compare(((Reference) a).address, ((Reference) b).address);
			}
		});
		return list;
	}

	/**
	 * The address in parentMap of the map childMap of the block (or register file) instance: the entry
	 * "instance.childMap", else, for the instance's default map, the entry "instance"; null if neither is
	 * mapped.
	 */
	public static RAMap.Address getBlockInstanceAddress(RAInstance instance, RAMap childMap, RAMap parentMap) {
		if (instance == null || childMap == null || parentMap == null) {
			return null;
		}
		// The sub-map key "instance.map" takes precedence over the plain instance name.
		RAMap.Address address = parentMap.getAddress(instance.getName() + SUBMAP_SEPARATOR + childMap.getName());
		if (address == null) {
			RAObject definition = instance.getDefinition();
			// The plain name stands for the definition's default map only (the same object), so
			// other sub-maps must be mapped by their full key.
			if (definition instanceof RABlockII && ((RABlockII) definition).getDefaultMap() == childMap) {
				address = parentMap.getAddress(instance.getName());
			}
		}
		return address;
	}

	/**
	 * The replication offset of a block as a number; -1 when it has none or it is not a number.
	 */
	public static long getReplicationOffset(RABlock block) {
		return toLong(block.getReplicationOffset(), -1);
	}

	/**
	 * Sorts instances by their address offsets (numerically; instances without a valid offset go last,
	 * keeping their order).
	 */
	public static void sortInstancesByAddressOffest(List<? extends RAInstance> instances) {
		Collections.sort(instances, new Comparator<RAInstance>() {
			public int compare(RAInstance a, RAInstance b) {
				// Invalid offsets sort as Long.MAX_VALUE, which puts them last; the stable sort
				// keeps their order.
				return Long.compare(toLong(a.getAddressOffset(), Long.MAX_VALUE), toLong(b.getAddressOffset(), Long.MAX_VALUE));
			}
		});
	}

	/**
	 * The offset of an instance in a map of its container (a block instance may be mapped by its default
	 * map); an instance not in the map uses its own address offset when the map is the container's default
	 * map. Null if it has none.
	 */
	static String offsetOf(RAInstance instance, RAMapII map) {
		RAMap.Address address = map.getAddress(instance.getName());
		// A block instance mapped only under a sub-map key is found through its definition's
		// default map.
		if (address == null && instance.getDefinition() instanceof RABlockII) {
			RAMap childDefault = ((RABlockII) instance.getDefinition()).getDefaultMap();
			if (childDefault != null) {
				address = getBlockInstanceAddress(instance, childDefault, map);
			}
		}
		if (address != null) {
			return address.getOffsetAddress();
		}
		// The instance's own offset is used only for its owner's default map; any other map gives
		// null.
		return map.getOwner().getDefaultMap() == map ? instance.getAddressOffset() : null;
	}

	static long toLong(String value, long def) {
		return StringUtility.isValidEngrString(value) ? StringUtility.doConvertEngrStringToLong(value, false) : def;
	}

	private static final class Reference implements RAInstanceReference {
		private final RAInstance instance;
		private final long address;

		Reference(RAInstance instance, long address) {
			this.instance = instance;
			this.address = address;
		}

		public String getPhysicalAddress() {
			return StringUtility.hexFormat(address, 0);
		}

		public RAInstance getInstance() {
			return instance;
		}
	}
}
