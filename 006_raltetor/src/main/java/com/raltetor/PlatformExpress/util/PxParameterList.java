package com.raltetor.PlatformExpress.util;

import com.raltetor.PlatformExpress.design.PxDesignException;

/**
 * Interface for managing collections of name/value pairs.
 */
public interface PxParameterList {
	/**
	 * Get the value for the parameter whose name matches the given name.  If
	 * there is no parameter by that name, <CODE>null</CODE> is returned.
	 *
	 * @param name
	 *                  the parameter name
	 *
	 * @return the parameter value
	 *
	 * @throws PxIllegalArgumentsException
	 *                  thrown if <CODE>name</CODE> is null
	 */
	public String getParameter( String name );

	/**
	 * Return a list of all the known parameter names.
	 *
	 * @return the list of parameter names
	 */
	public String[] getParameterNames();

	/**
	 * Set the value for the named parameter.  If there is no parameter by that
	 * name, then a parameter with that name and value is created.
	 *
	 * @param name
	 *                  the parameter name
	 * @param value
	 *                  the parameter value
	 *
	 * @exception PxDesignException
	 *                           thrown when parameters cannot be changed for
	 *                           objects
	 * @exception PxIllegalArgumentsException
	 *                           thrown when an invalid id or name is
	 *                           specified or <CODE>value</CODE> is
	 *                           <CODE>null</CODE>
	 */
	public void setParameter( String name, String value )
	        throws PxDesignException;
}
