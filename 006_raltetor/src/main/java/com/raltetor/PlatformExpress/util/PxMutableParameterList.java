/*
 * Parameter list that also lets callers set and remove parameters by name.
 */
package com.raltetor.PlatformExpress.util;

public interface PxMutableParameterList extends PxParameterList {

	void setParameter( String aName, String aValue );

	void removeParameter( String aName );
}
