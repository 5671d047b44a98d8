/*
 * Parses one library object file, given by path, into a PxElement, and turns an unreadable file or
 * a parse or I/O failure into a PxIndexerException whose message carries the file's absolute path.
 */
package com.raltetor.PlatformExpressImpl.locator;

import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.locator.PxIndexerException;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;

import java.io.File;
import java.io.IOException;

import org.xml.sax.SAXException;

class ObjectReader {
	
	public static PxElement readLibraryObject(String objectPath) throws PxIndexerException
	{
		// Delegates with parse mode 2, the same default the library handler uses.
		return ObjectReader.readLibraryObject(objectPath,2);
	}
	
	public static PxElement readLibraryObject(String objectPath, int parseMode) throws PxIndexerException
	{
		File file = new File(objectPath);
		// Readability is checked first, so a missing or locked file fails with its own message
		// before any parsing.
		if (!file.canRead())
			throw new PxIndexerException("Can't read library object '" + file.getAbsolutePath() + "'");
		
		try {
			return PxDataWrapperFactoryImpl.getElement(file.getAbsolutePath(), parseMode, null);
		}catch(SAXException e) {
			throw new PxIndexerException("Error reading library object '" + file.getAbsolutePath() + "' : " + e.getMessage());
		}catch (IOException e) {
			throw new PxIndexerException("Error reading library object '" + file.getAbsolutePath() + "' : " + e.getMessage());
		}				
	}
}
