package com.raltetor.prefs.ui;

import org.eclipse.jface.preference.FieldEditor;

/**
 * Base class of a location field editor
 */
public abstract class EcLocationField extends FieldEditor {
	/**
	 * Set tooltip to location text field
	 * 
	 * @param text tooltip
	 */
	public abstract void setToolTipText(String text);
	
	/**
	 * Reset location value 
	 * @param value new location value
	 */
	public abstract void setStringValue(String value);
	
	/**
	 * Get current location value
	 * 
	 * @return location value
	 */
	public abstract String getLocationValue();
}
