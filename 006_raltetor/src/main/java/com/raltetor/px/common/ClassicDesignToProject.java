package com.raltetor.px.common;

import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpress.project.PxProjectException;
import com.raltetor.PlatformExpress.project.PxProjectFactory;
import com.raltetor.PlatformExpressImpl.design.PxProjectImpl;

import java.io.File;

/**
 * A class-containing only a main-that can be run from the command-line and take
 * an existing plx file from classic express and import it into a PX Express project.
 * It can currently either import a single classic design or recurse through a 
 * directory structure and import all classic designs.
 *
 */
public class ClassicDesignToProject{
	
	/**
	 * The command-line arguments to this script are -projectPath which is the full path
	 * of the project directory that the classic design(s) should be imported into. If
	 * there is no project in existence in the specified directory, a new one will be created.
	 * Project path is required.
	 * -designPath is the full path of classic design that should be imported, this command will
	 * import only one design, and it's name is either as specified in -designName, or if this is not 
	 * present it will be the name of the design.
	 * -topDir is the top-level directory that should be searched for designs, it will recursively 
	 * search through any children directories and import it's contents.
	 * -designName (optional) is the name that the imported design should be saved as in the project. If not 
	 * present, the name will be designName as specified in designPath.
	 * -designPrefix is a prefix that should be prepended to each design name when it is imported into the project.
	 * This should be used when importing all the contents of a directory so that separate designs will not be 
	 * imported with the same name.
	 * -copyLibraries is true if the library associated with the design (from the old library management system)
	 * should be copied into the project directory, false if it should not.  This flag is required.
	 * @param args See above for details.
	 */
	public static void main(String[] args){
		
		String projectPath = null;
		String designPath = null;
		String designName = null;
		String designPrefix = null;
		String passedcl = null;
		boolean copyLibraries = true;
		
		// these are only used as temp variables
		String prefix = null;
		String topDir = null;
		
		// An option given without a value, or followed by another dash option, reads as absent.
		projectPath = findArgumentValue(args, "projectPath");
		designPath = findArgumentValue(args, "designPath");
		topDir = findArgumentValue(args, "topDir");
		
		designName = findArgumentValue(args, "designName");
		designPrefix = findArgumentValue(args, "designPrefix");
		
		// figure out what kind of copyLibraries argument is present
		passedcl = findArgumentValue(args, "copyLibraries");
		// copyLibraries must be exactly "true" or "false"; anything else, or absence, stops the
		// run.
		if( passedcl == null ){
			System.out.println("[ERROR] must specify whether or not to copy Libraries.");
			return;
		} else if(passedcl.equals("true")){
			copyLibraries = true;
		} else if(passedcl.equals("false")){
			copyLibraries = false;
		}else {
			System.out.println("[ERROR] must specify whether or not to copy Libraries.");
			return;
		}
	 	
		if( projectPath == null ){
			System.out.println("[ERROR] Must specify project path.");
			return;
		}
		
		// Exactly one of designPath and topDir must be given.
		if( designPath != null && topDir != null){
			System.out.println("[ERROR] Cannot specify both a top-level directory to recursively search and a design path");
			return;
		}else if( designPath == null && topDir == null){
			System.out.print("[ERROR] Must specify design path or top-level directory to search.");
			return;
		}
		
		if( designPath != null){
			importOneClassicDesign(projectPath, designPath, designName, copyLibraries);
		}else{
			importMultipleClassicDesigns(projectPath, topDir, designPrefix, copyLibraries);
		}
		
	}
	
	/**
	 * Find the value that is associated with the specified name after a dash.  i.e. if arg = '-designName foo',
	 * then the name of the array will be foo and the value will be returned.  If no value is found, returns null.
	 * @param args The array of arguments.
	 * @param name Name to look for (not including '-' at beginning)
	 * @return String
	 */
	private static String findArgumentValue( String[] args, String name ){
		// Returns the first match only; a repeated option keeps its first value.
		for( int i = 0; i < args.length; ++i ){
			if( args[i].equals( "-" + name ) ){
				// A value starting with "-" is taken as the next option, so negative numbers or
				// dash-led names can't be passed.
				if( (i+1) != args.length && !args[i+1].startsWith( "-" ) ){
					return args[i+1];
				}else{
					return null;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Import just one classic design.
	 * @param projectPath Path of the project's directory.
	 * @param designPath Path of the design (plx) file.
	 * @param designName Name the design will be under the project.
	 * @param copyLibraries Flag specifying if libraries should be copied.
	 * @return boolean Returns true if imported correctly.
	 */
	private static boolean importOneClassicDesign( String projectPath, String designPath,
											String designName, boolean copyLibraries ){
	
		PxProject pxproject = null;
	
		System.out.println( "Design path = " + designPath );
		
		// open the project
		pxproject = getProject(projectPath);

		// do the actual importing and save the project
		boolean importedCorrectly = importDesignSaveProject( pxproject, designPath, designName, null, copyLibraries );
		
		// close the project
		((PxProjectImpl) pxproject).close();
		
		return importedCorrectly;
	}
	
	
	
	/**
	 * Import all the classic designs contained in the directory and in all the subdirectories of topDir.
	 * top down to import a directory of classic designs and libraries, find that top level directory 
	 * and the script will recurse and import all the classic designs it finds, calling them by their name as
	 * classic designs prepended with designPrefix.
	 * 
	 * @param projectPath Path of the project to put this design into.
	 * @param topDir The top-level directory to search in.
	 * @param designPrefix The string to prepend to the name of imported designs.
	 * @param copyLibraries Flag specifying if libraries should be copied.
	 * @return True if imported correctly.
	 */
	private static boolean importMultipleClassicDesigns( String projectPath, String topDir,
											String designPrefix, boolean copyLibraries ){
		PxProject pxproject = null;
		File topDirFile = null;
		
		System.out.println( "Directory to search = " + topDir );
	
		// open the project
		pxproject = getProject(projectPath);

		topDirFile = new File( topDir );

		// The project is already open here; on a bad directory this branch returns without closing
		// it.
		if( topDirFile != null && topDirFile.exists() && topDirFile.isDirectory() ){
	
			boolean importedCorrectly = recurseAndImport(pxproject, topDirFile, designPrefix, copyLibraries);
			
			// close the project
			((PxProjectImpl) pxproject).close();
			
			return importedCorrectly;
		}else{
			System.out.println("[FAILURE] The supplied top-level directory could not be opened, check the path.");
			return false;
		}
	}
	
	/**
	 * Recursive helper method for importMultipleClassicDesigns
	 * @param pxproject The project.
	 * @param topDir The top-level directory where the design may be nested.
	 * @param designPrefix String prepended to design names.
	 * @param copyLibraries Flag
	 * @return boolean Returns true if imported correctly.
	 */
	private static boolean recurseAndImport(PxProject pxproject, File topDir, String designPrefix, boolean copyLibraries){
		boolean importedCorrectly = true;
		// list returns null if topDir can't be read, which would make the loop throw.
		String[] dirContents = topDir.list();
		
		for( String dirContent : dirContents ){
			// if it ends with the design extension we treat it as a design
			if( dirContent.endsWith(".plx") ){
				int start = 0;
				// Takes the text before the first ".plx", e.g. "cpu.plx" gives "cpu".
				String designName = dirContent.substring(start, dirContent.indexOf(".plx") );
				 
				System.out.println( "Found design named " + designName );
				
				// A directory named like its plx file is imported whole (with its libraries);
				// any other plx file is imported alone. The result of each import
				// and of each subdirectory is not used, so this always returns true.
				String designPath = dirContent.equals(topDir.getName() + ".plx") ? topDir.getPath() : new File(topDir, dirContent).getPath();
				importDesignSaveProject( pxproject, designPath, designName, designPrefix, copyLibraries );
			}else { 						// may be a directory
				
				File childDir = new File(topDir, dirContent);
				
				// Entries without the extension are recursed into only if they are directories;
				// other files are skipped.
				if( childDir != null && childDir.isDirectory()){
					recurseAndImport(pxproject, childDir, designPrefix, copyLibraries);
				}
				
			}
		}
		
		return importedCorrectly;
	}
	
	
	
	/**
	 * Do actual importing work and then save the project. This will name the imported design designName, 
	 * prepended with designPrefix if one is given. 
	 * @param pxproject The project.
	 * @param designPath The path of a classic design (*.plx file).
	 * @param designName The name that should be given to the imported design.
	 * @param designPrefix String prepended to each design name.
	 * @param copyLibraries Flag specifying if libraries should be copied.
	 * @return Returns true if imported correctly.
	 */
	private static boolean importDesignSaveProject( PxProject pxproject, String designPath, String designName, String designPrefix, boolean copyLibraries){
		
		boolean importedCorrectly = true;
		
		String name;
		// A null prefix leaves the name as given, e.g. prefix "lab_" and name "cpu" give
		// "lab_cpu".
		if( designPrefix != null ){
			name = designPrefix + designName;
		}else{
			name = designName;
		}
		
		// import the design
		try{
			((PxProjectImpl)pxproject).importDesign( designPath, name, copyLibraries );
		}catch( PxDesignException e ){
			System.out.println("[FAILURE] Could not import classic design:");
			System.out.println("\t"+e.getMessage());
			importedCorrectly = false;
		}
	
		// save the project
		if( importedCorrectly ){
			try{
				pxproject.save();
			}catch( PxDesignException e ){
				System.out.println("[FAILURE] Could not save project.");
				System.out.println("\t"+e.getMessage());
				importedCorrectly = false;
			}
		}
		
		return importedCorrectly;
	}
	
	/**
	 * Open up a project at the specified path, creating a new one if none exists.
	 * @param projectPath Path the project is or should be at.
	 * @return Returns the project, either loaded off disk or a new project.
	 */
	private static PxProject getProject(String projectPath){
		PxProject pxproject = null;
	
		try{
			pxproject = returnProject( projectPath );
	
		}catch( RuntimeException e ){
			System.out.println("[FAILURE] Could not open project: " + e.getMessage() );
			// A project that can't be opened or created stops the whole run.
			throw new RuntimeException( "Could not open project.", e );
		}
		System.out.println( "Project opened, path = " + pxproject.getProjectLocation() );
		
		
		return pxproject;
	}
	
	/**
	 * Return a project in the specified directory, open an existing project or create a new one depending.
	 * @param projectPath Path of the project to open up or create a new one.
	 * @return PxProject
	 */
	private static PxProject returnProject( String projectPath ){
		PxProject project = null;
		
		// does the project already exist, if so open it
		if( (new File(projectPath)).exists() ){
			
			try{
				project = PxProjectFactory.openProject( projectPath );
			}catch( Exception e ){
				throw new RuntimeException( "Project path exists, but the project could not be opened.", e );
			}
			
		}else{
			// create a fresh new project
			try{
				System.out.println("Creating new project");
				project = PxProjectFactory.newProject( projectPath );
			}catch( PxProjectException e ){
				throw new RuntimeException( "Could not create new project.", e );
			}
		}
		
		return project;
	}
	
}
