package com.raltetor.ModelExpress.ippkgr.common;

import java.math.BigInteger;

/**
 * Vector disc.
 */
public interface PxVectorXmlEdit
{
	/**
	 * Sets left.
	 * @param left Left.
	 */
	public void setLeft(BigInteger left);
	/**
	 * Sets right.
	 * @param right Right.
	 */
	public void setRight(BigInteger right);
	
	/**
	 * Sets left common attribute.
	 * @param attribute Left attribute.
	 */
	public void setLeftAttribute(PxCommonAttributeXmlEdit attribute);
	/**
	 * Sets right common attribute.
	 * @param attribute Right attribute.
	 */
	public void setRightAttribute(PxCommonAttributeXmlEdit attribute);
	/**
	 * Gets left common attribute.
	 * Can return null.
	 * @return Left attribute.
	 */
	public PxCommonAttributeXmlEdit getLeftAttribute();
	/**
	 * Gets right common attribute.
	 * Can return null.
	 * @return Right attribute.
	 */
	public PxCommonAttributeXmlEdit getRightAttribute();

	
	/**
	 * Removes left common attribute.
	 */
	public void removeLeftAttribute();
	/**
	 * Removes right common attribute.
	 */
	public void removeRightAttribute();
}
