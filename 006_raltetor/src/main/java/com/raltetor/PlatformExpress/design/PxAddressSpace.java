package com.raltetor.PlatformExpress.design;

public interface PxAddressSpace
{
    /**
     * Number of bits in one addressable unit.
     */
    public int              getBitsInLAU();
    public long                 getRange();
    public int              getWidth();
    
    String                      getTitle();

    /**
     * With true, blocks of address sub-spaces are left out; the no-argument form includes them.
     */
    PxAddressBlock[]        getAddressBlocks(boolean excludingSubSpaces);
	/**
	 * Returns all address blocks for the address space including those of address sub-spaces.
	 * @return array of PxAddressBlock
	 */
	public PxAddressBlock[] getAddressBlocks();
}
