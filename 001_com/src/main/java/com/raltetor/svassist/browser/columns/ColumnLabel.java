/*
 * Supplies one tree column's per-element image and text, its header title and whether it may be
 * moved.
 */
package com.raltetor.svassist.browser.columns;

import org.eclipse.swt.graphics.Image;

public interface ColumnLabel  {

	public Image getImage(Object element);

	public String getText(Object element);

	public String getTitle();
	
	public boolean isMovable();
	
}
