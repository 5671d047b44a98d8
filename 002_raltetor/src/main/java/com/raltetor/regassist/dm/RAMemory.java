package com.raltetor.regassist.dm;

/**
 * A memory definition: range entries of the given width.
 */
public interface RAMemory extends RAMemoryElement {

	/**
	 * Kept as text; CSVImport sets it only from a valid engineering number.
	 */
	String getRange();

	void setRange(String range);

	void setWidth(int width);
}
