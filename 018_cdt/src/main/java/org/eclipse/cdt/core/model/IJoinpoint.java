package org.eclipse.cdt.core.model;

import org.eclipse.core.resources.IMarker;

/** C/C++ Joinpoint **/
public interface IJoinpoint {
	/** Get Joinpoint Marker object
	 * @return The Joinpoint Marker object. */
	IMarker getJPMarker();
}
