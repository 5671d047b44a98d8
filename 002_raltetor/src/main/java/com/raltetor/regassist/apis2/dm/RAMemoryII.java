/*
 * A memory definition created by RAContainerII.addMemory. Its range is kept as text, and its width
 * in bits stays 0 until set.
 */
package com.raltetor.regassist.apis2.dm;

import com.raltetor.regassist.dm.RAMemory;
import com.raltetor.regassist.dm.RAProject;

/**
 * A memory definition: range entries of width bits.
 */
public class RAMemoryII extends RAMemoryElementII implements RAMemory {

	private String range;
	private int width;

	RAMemoryII(RAProject project, String name) {
		super(project, name);
	}

	public RAObjectType getType() {
		return RAObjectType.MEMORY;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
