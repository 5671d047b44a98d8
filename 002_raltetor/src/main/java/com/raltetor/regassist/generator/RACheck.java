package com.raltetor.regassist.generator;

import com.raltetor.regassist.dm.RAProject;

public interface RACheck {
	
	/**
	 * Checks the specified RAProject and returns a status code.<p>
	 * This is a callback in a client RACheck implementation.
	 * @param raProject The RAProject to check.
	 * @return A status code.
	 */
	public int check(RAProject raProject);
}
