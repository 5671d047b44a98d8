package com.raltetor.ModelExpress.ippkgr.busifc;

/**
 * Bridge disc.
 */
public interface PxBridgeXmlEdit
{
	/**
	 * Sets the bridge reference.
	 * @param masterRef Bridge reference.
	 */
	public void setMasterRef(String masterRef);
	/**
	 * Sets the bridge opaque.
	 * @param opaque Bridge opaque.
	 */
	public void setOpaque(boolean opaque);
	/**
	 * @return The bridge reference.
	 */
	public String getMasterRef();
	/**
	 * @return The bridge opaque.
	 */
	public boolean getOpaque();
}
