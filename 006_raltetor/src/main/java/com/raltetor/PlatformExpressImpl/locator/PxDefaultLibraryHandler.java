/*
 * Reads library objects as XML files relative to a library root, parsing them through the
 * data-wrapper factory and turning unreadable files and SAX or I/O errors into PxIndexerException.
 * Nested directory handlers enumerate object files under the library's componentLibrary folder and
 * return paths relative to the library root, the same form readLibraryObject takes as its object
 * argument. The plain handler lists each .xml file in one subfolder. The component handler looks
 * two levels down, part then version, and the platform-metadata handler one level down; both keep
 * only a file named after its folder.
 */
package com.raltetor.PlatformExpressImpl.locator;

import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.locator.PxIndexerException;
import com.raltetor.PlatformExpressII.locator.PxLibraryHandler;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.px.common.ExtensionFilter;
import com.raltetor.px.common.utility.StringUtility;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

class PxDefaultLibraryHandler implements PxLibraryHandler {
	
	private static final String COMPONENT_LIBRARY = "componentLibrary";
	/**
	 * Built with no directory name, so it compares each file against the name of the folder being
	 * listed.
	 */
	private static final FilenameFilter sameNameFilter = new SameNameXmlFileFilter(null);
	private static final String COMPONENT_DIR = "component";
	private static final String GENERATOR_DIR = "generator";
	private static final String BUS_DIR = "busdef";
	private static final String ABSTRACTION_DIR = "abstractiondef";
	private static final String DECODER_DIR = "decoder";
	private static final String PMD_DIR = "platformmetadata";
	private static final String PDI_DIR = "pdi";
	
	public PxElement readLibraryObject(String library, String object) throws PxIndexerException 
	{
		return this.readLibraryObject(library,object,2);
	}
	
	public PxElement readLibraryObject(String library, String object, int parseMode) throws PxIndexerException 
	{
		// The object path is resolved against the library folder, so a relative path like those
		// the directory handlers return becomes a full file path.
		File file = new File(library, object);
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
	
	private static class LibraryObjectDirectoryHandler {
		
		private String dirName;
		
		LibraryObjectDirectoryHandler(String dirName) {
			this.dirName=dirName;
		}
		
		String[] getObjectPaths(String libraryPath) {
			// Returns an empty array unless both componentLibrary and the handler's subfolder
			// exist as directories; otherwise each .xml file directly inside is returned.
			File compLibDir = new File(libraryPath, COMPONENT_LIBRARY);
			if (compLibDir.isDirectory()) {
				File dir = new File(compLibDir,dirName);
				if (dir.isDirectory()) {
					String[] files = dir.list(new ExtensionFilter("xml"));
					String[] result = new String[files.length];
					for (int i=0;i<files.length;i++) {
						String fileName = files[i];
						result[i]=getRelativePath(fileName);
					}
					return result;
				}
			}				
			return new String[0];
		}		
		private String getRelativePath(String fileName) { 
			// For dirName busdef and file bus.xml this gives componentLibrary/busdef/bus.xml where
			// the separator is a slash.
			return COMPONENT_LIBRARY + File.separator + dirName + File.separator + fileName;
		}
	}

	/**
	 * Only   <Part>/<Ver_X.Y.Z>/<Part>.xml are found
	 *
	 */
	private static class ComponentDirectoryHandler extends LibraryObjectDirectoryHandler {
		ComponentDirectoryHandler(String dirName) {
			super(dirName);
		}
		
		String[] getObjectPaths(String libraryPath) {
			List<String> result = new ArrayList<String>();				
			File compLibDir = new File(libraryPath, COMPONENT_LIBRARY);				
			if (compLibDir.isDirectory()) {
				File dir = new File(compLibDir,COMPONENT_DIR);
				if (dir.isDirectory()) {
					File[] componentDirs = dir.listFiles(); 
					for (File componentDir:componentDirs) {
						if (componentDir.isDirectory()) {
							File[] versionDirs = componentDir.listFiles();
							for (File versionDir:versionDirs) {
								// Listing a plain file rather than a folder returns null, so loose
								// files at the version level are skipped by the null check below.
								String[] fileNames = versionDir.list(new SameNameXmlFileFilter(componentDir.getName()));
								if (fileNames!=null) {
									// A version folder without a file named after its part is
									// skipped.
									if (fileNames.length!=1) {
										continue;
									}
									String fileName = fileNames[0];
									result.add(getRelativePath(componentDir.getName(),versionDir.getName(),fileName));
								}
							}
						}
					}
				}
			}
			return result.toArray(new String[result.size()]);
		}
		
		/**
		 * For part cpu, version 1.0 and file cpu.xml this builds
		 * componentLibrary/component/cpu/1.0/cpu.xml with slash separators.
		 */
		private static String getRelativePath(String name,String version, String fileName) { 
			return COMPONENT_LIBRARY + File.separator + COMPONENT_DIR + File.separator + name + File.separator + version + File.separator + fileName;
		}
	}
		
	private static class PMDDirectoryHandler extends LibraryObjectDirectoryHandler {
		
		PMDDirectoryHandler(String dirName) {
			super(dirName);
		}
		
		String[] getObjectPaths(String libraryPath) {
			List<String> result = new ArrayList<String>();
			File compLibDir = new File(libraryPath, COMPONENT_LIBRARY);
			if (compLibDir.isDirectory()) {
				File dir = new File(compLibDir,PMD_DIR);
				if (dir.isDirectory()) {
					File[] pmdDirs = dir.listFiles(); 
					for (File pmdDir:pmdDirs) {
						if (pmdDir.isDirectory()) {
							// The shared filter takes the folder name from each pmdDir, so only a
							// file named after that folder, plus .xml, is counted.
							String[] fileNames = pmdDir.list(sameNameFilter);
							if (fileNames.length==1) {
								String fileName = fileNames[0];
								result.add(getRelativePath(pmdDir.getName(),fileName));
							}
						}
					}					
				}
			}
			return result.toArray(new String[result.size()]);
		}	
		private static String getRelativePath(String name, String fileName) { 
			return COMPONENT_LIBRARY + File.separator + PMD_DIR + File.separator + name + File.separator + fileName;
		}
	}


	private static class SameNameXmlFileFilter implements FilenameFilter
	{
		private String dirName = null;
		public SameNameXmlFileFilter(String dirName)
		{
			this.dirName = dirName;
		}
		
		/**
		 * Splits at the last dot: in folder cpu, cpu.xml is accepted, while cpu.v2.xml gives
		 * cpu.v2 as its name and README has no dot, so both are rejected.
		 */
		public boolean accept(File dir, String name) {
			int dotIndex = name.lastIndexOf('.');
			if (dotIndex<0) {
				return false;
			}
			String objectName = name.substring(0,dotIndex);		
			String extension = name.substring(dotIndex+1,name.length());		
	
			// A blank or null dirName falls back to the listed folder's own name.
			String currentDirName = StringUtility.isValidNonWhiteString(dirName)? dirName:dir.getName();
			
			return "xml".equals(extension) && currentDirName.equals(objectName);
		}		
	}	
}
