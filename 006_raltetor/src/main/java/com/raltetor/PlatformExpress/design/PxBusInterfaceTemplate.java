package com.raltetor.PlatformExpress.design;

/**
 * Mirror template that makes derived mirror interfaces up to its capacity.
 */
public interface PxBusInterfaceTemplate extends PxBusInterface {
	/**
	 * Returns master capacity for a master mirror interface or slave capacity for a slave mirror interface.
	 */
	public int getCapacity();

	/**
	 * Mirrors made so far from this template.
	 */
	public PxBusInterface[] getDerivedInterfaces();

	/**
	 * @return Remaining interface master or slave mirror capacity
	 */
	public int getRemainingCapacity();

	/**
	 * Adds a mirror bus interface. Fails if the master/slave capacity is reached
	 * or the given interface is not compatible with this interface.
	 */
	public PxBusInterface addMirror(PxBusInterface derivingBus, int capacity)
			throws PxDesignException;

	/**
	 * Form of addMirror without an explicit capacity.
	 */
	public PxBusInterface addMirror(PxBusInterface derivingBus)
			throws PxDesignException;

	/**
	 * The boolean result tells whether the mirror was removed.
	 */
	public boolean removeDerivedMirror(PxBusInterface busIfc)
			throws PxDesignException;

	/**
	 * Position of busIfc among the derived interfaces; getDerivedBusInterface is the reverse
	 * lookup.
	 */
	public int getIndex(PxBusInterface busIfc) throws PxDesignException;

	public PxBusInterface getDerivedBusInterface(int index);

}
