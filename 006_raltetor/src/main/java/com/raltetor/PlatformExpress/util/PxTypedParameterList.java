package com.raltetor.PlatformExpress.util;

/**
 * Interface for managing collections of name/value pairs which also have a
 * type.
 */

public interface PxTypedParameterList extends PxParameterList {
	/**
	 * Get the type for the parameter whose name matches the given name.  If
	 * there is no parameter type by that name, <CODE>null</CODE> is returned.
	 *
	 * @param name
	 *                  the parameter name
	 *
	 * @return the parameter type
	 *
	 * @throws PxIllegalArgumentsException
	 *                  thrown if <CODE>name</CODE> is null
	 */
	public String getParameterType( String name );
}
