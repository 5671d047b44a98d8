package com.raltetor.regassist.apis2.dm;

import com.raltetor.regassist.dm.RAAccessType;
import com.raltetor.regassist.dm.RAMap;
import com.raltetor.regassist.dm.RAProject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An address map of a block or register file: a base address, the bytes per address word, and the
 * address of each mapped instance (keyed by instance name; a sub-block's non-default map is keyed
 * "instance.map").
 */
public class RAMapII extends RAObjectImpl implements RAMap {

	/** Bytes per address of a map whose word size was never set. */
	public static final int DEFAULT_WORD_BYTES = 1;

	/**
	 * getType asks the owner, so the owner must not be null.
	 */
	private final RABlockII owner;
	private boolean isDefault;
	/**
	 * A new map starts at offset "0", byte addressed, little endian, with one byte per address
	 * word.
	 */
	private int wordBytes = DEFAULT_WORD_BYTES;
	private String addressOffset = "0";
	private ADDRESS_MODE addressMode = ADDRESS_MODE.BYTE;
	private ENDIAN endian = ENDIAN.UVM_LITTLE_ENDIAN;
	/**
	 * LinkedHashMap keeps the mapping order for getAddressKeys. Remapping a key replaces its
	 * address but keeps its first position.
	 */
	private final Map<String, Address> addresses = new LinkedHashMap<String, Address>();

	RAMapII(RAProject project, RABlockII owner, String name) {
		super(project);
		this.owner = owner;
		setName(name);
	}

	/** A map is no model object of its own kind; it reports the type of the block it belongs to. */
	public RAObjectType getType() {
		return owner.getType();
	}

	/** The block or register file the map belongs to. */
	public RABlockII getOwner() {
		return owner;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public int getWordBytes() {
		return wordBytes;
	}

	public void setWordBytes(int wordBytes) {
		this.wordBytes = wordBytes;
	}

	public String getAddressOffset() {
		return addressOffset;
	}

	public void setAddressOffset(String addressOffset) {
		this.addressOffset = addressOffset;
	}

	public ADDRESS_MODE getAddressMode() {
		return addressMode;
	}

	public void setAddressMode(ADDRESS_MODE addressMode) {
		this.addressMode = addressMode;
	}

	public ENDIAN getEndian() {
		return endian;
	}

	public void setEndian(ENDIAN endian) {
		this.endian = endian;
	}

	/**
	 * Null when the key was never mapped.
	 */
	public Address getAddress(String key) {
		return addresses.get(key);
	}

	/**
	 * Maps an instance (or "instance.map") at an offset; a null access type means the instance's own.
	 * A key mapped before gets the new offset and access.
	 */
	public Address addAddress(String key, String offsetAddress, RAAccessType accessType) {
		// A new address object is made on every call, so Address objects handed out earlier keep
		// their old offset.
		AddressII address = new AddressII(offsetAddress, accessType);
		addresses.put(key, address);
		return address;
	}

	/** The mapped keys, in the order they were mapped. */
	public List<String> getAddressKeys() {
		// A copy, so callers can change it without changing the map.
		return new ArrayList<String>(addresses.keySet());
	}

	private static final class AddressII implements Address {
		private final String offsetAddress;
		/**
		 * Not final, so setAccessType can set or clear it later. Null means the instance keeps its
		 * own access.
		 */
		private RAAccessType accessType;

		AddressII(String offsetAddress, RAAccessType accessType) {
			this.offsetAddress = offsetAddress;
			this.accessType = accessType;
		}

		public String getOffsetAddress() {
			return offsetAddress;
		}

		public RAAccessType getAccessType() {
			return accessType;
		}

		public void setAccessType(RAAccessType accessType) {
			this.accessType = accessType;
		}

		/** Whether the instance keeps its own access (no access type was given for it in the map). */
		public boolean getIsDefaultAccessType() {
			return accessType == null;
		}
	}
}
