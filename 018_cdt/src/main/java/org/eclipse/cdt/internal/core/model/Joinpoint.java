package org.eclipse.cdt.internal.core.model;

import org.eclipse.cdt.core.model.IACElement;
import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.IJoinpoint;
import org.eclipse.core.resources.IMarker;

/** C/C++ Joinpoint **/

public class Joinpoint extends SourceManipulation implements IJoinpoint{

	/**
	 * Kept exactly as passed to the constructor; it is never checked for null.
	 */
	private IMarker marker;
	
	/**Create a &Aspectj; C/C++ Joinpoint 
	 * 
	 * @param parent The parent C/C++ element
	 * @param name The name of the C/C++ element
	 * @param marker The Joinpoint Marker object */
	public Joinpoint(ICElement parent, String name, IMarker marker) {
		// Here the name comes before the kind code; the kind marks this element as a joinpoint.
		super(parent, name, IACElement.C_JOINPOINT);
		this.marker = marker;		
	}

	/** Get Joinpoint Marker object
	 * @return The Joinpoint Marker object.
	 * @see org.eclipse.cdt.core.model.IJoinpoint#getJPMarker */
	public IMarker getJPMarker() {
		// Returns the same marker given at construction, or null if null was passed.
		return this.marker;
	}
}
