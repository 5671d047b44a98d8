package com.raltetor.ModelExpress.ippkgr.component;

import com.raltetor.ModelExpress.ippkgr.common.PxHasCommonParametersEditXml;

import java.math.BigInteger;

/**
 * This class enables generators to run the following generation phases by using the generator 
 * infrastructure. This structure will also provide generators the ability to expose a consistent and
 * common user interface.
 */
public interface PxComponentGeneratorXmlEdit extends PxHasCommonParametersEditXml
{
	/**
	 * Hidden and scope are optional. Setting one writes it, and the matching remove call below
	 * drops it.
	 */
	public void setHidden(Boolean value);
	public void setScope(String value);

	/**
	 * These clear the values written by setHidden and setScope.
	 */
	public void removeHidden();
	public void removeScope();
	
	/**
	 * This takes an unsigned integer value between 0 and 5.
	 * @param level Level.
	 * @param constraint Constraint.
	 */
	public void setPhase( BigInteger level, String constraint );
	/**
	 * The API type attribute enumerates the types of APIs 
	 * supported by the component generator. They are TGI, 
	 * or CLI or java or other.
	 * @param type API type value.
	 */
	public void setAPIType(String type);

	
}
