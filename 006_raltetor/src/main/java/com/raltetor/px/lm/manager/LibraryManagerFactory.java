package com.raltetor.px.lm.manager;

import com.raltetor.px.impl.lm.manager.LibraryManagerImpl;
import com.raltetor.px.lm.identifier.LibraryId;

import java.util.List;

public final class LibraryManagerFactory {

	/**
	 * Private constructor to prevent instantiation, all members of the factory
	 * must be static.
	 */
	private LibraryManagerFactory() {
	}

	
	
	/**
	 * Factory method to create a libraryManager by passing a (possibly null or
	 * empty) libraryId list.
	 * 
	 * @param libList
	 * @return a new LibraryManager instance
	 * @throws LibraryManagerException if a libraries can not be added to the library 
	 * manager instance
	 * 
	 */
	public static LibraryManager getLibraryManager(List<LibraryId> libList)
			throws LibraryManagerException {
		// Every call returns a new manager; unlike library handlers, managers are not cached. A
		// null or empty list is accepted.
		return new LibraryManagerImpl(libList);
	}

}
