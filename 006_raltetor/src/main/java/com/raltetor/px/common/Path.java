package com.raltetor.px.common;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Path {
	private ArrayList pathArray = new ArrayList(); 

	// Commonly used path strings are defined here.
	public static final String PX_LIBRARIES = "pxLibraries";
	
    public Path(String path) {
    	setPath(path);
    }

    public Path () {
    }

	/**
	 * Create a list of strings corresponding to the components in a
	 * file path.  The entries are stored as canonical paths.
	 * 
	 * @param path entries separated by File.pathSeparatorChar
	 */
	private void setPath(String path){

        ArrayList list = new ArrayList();
        
        try{
        	// parse the PATH
        	while(path.length() > 0){
        		int i = path.indexOf(File.pathSeparatorChar);
        		if(i < 0) {
        			String entry;
        			try{
        				entry = (new File(path)).getCanonicalPath();
        			}
        			catch (IOException ex) { break;}
    				list.add(entry);
        			break;
        		}
        		else
        			if(i > 0){
        				String entry;
        				try{
        					entry = (new File(path.substring(0, i))).getCanonicalPath();
        				}
        				catch(IOException ex){
        					path = path.substring(i+1);
        					continue;
        				}
        				list.add(entry);
        			}
        		path = path.substring(i+1);
        	} 
        }
        catch (IndexOutOfBoundsException ex) {
        }
        
        // An input that yields no entries keeps the previous path list.
        if((list != null) && (list.size() > 0))
        	pathArray = list;
	}

    public void setPathFromString(List<String> paths) {
    	if (paths == null) {
    		return;
    	}
        ArrayList list = new ArrayList();
		for (String path : paths){
			String entry;
			try{
				entry = (new File(path)).getCanonicalPath();
			}
			catch (IOException ex) { continue;}
			list.add(entry);
		}
        // An empty or all-failing list leaves the previous entries in place.
        if(list.size() > 0)
        	pathArray = list;}
    
    /**
     * 
     * @return (String[]) - an array of the paths that is the current path
     */
    public String[] getPaths() {
    	String[] strArray = new String[pathArray.size()];
    	return (String[])pathArray.toArray(strArray);
    }

    /**
     * Search the path list for subPath and return the first match.
     * 
     * @param subPath  path relative to each path entry
     * @return path for first subPath found.
     *          Returns null if subPath isn't in the path.
     */

    public String locatePath(String subPath) {
		for (Object entry: pathArray) {
			File f = new File((String)entry, subPath);
			if(f.exists()){
				return f.toString();
			}
		}
		return null;
    }    

    /**
     * Return all matches within the path list for subpath.
     * 
     * @param subpath  relative path
     * @return All the paths found; an empty array if subpath isn't in the path.
     */

    public String[] locatePaths(String subpath){

    	ArrayList list = new ArrayList();
    	String[] result = new String[0];
		for (Object entry: pathArray) {
			File f = new File((String)entry, subpath);
			if(f.exists()){
				list.add( f.toString());
			}
		}
    	return (String[])list.toArray( result);
    }
    
    /**
     * Return the path that the file was specified with.  That is, for a path of:
     * 
     * /dev/null, name="profile.xml" would return /dev/null.
     * 
     * @param file - file name to search for
     * @return - name of path (if found), null otherwise
     */
    public String whichPath(String file) {
    	
    	int index = -1;
    	int bestCount = Integer.MAX_VALUE;
    	String expPath;
    	try {
    		expPath = (new File(file)).getCanonicalFile().toString();
    	}
    	catch (IOException ex) {
    		return null;
    	}
    	
    	// Picks the entry that is the nearest ancestor of the file. For entries /a and /a/b and
    	// the file /a/b/c.xml, the counts are 2 and 1, so /a/b wins. On a tie the earlier entry
    	// wins.
    	for(int i=0; i<pathArray.size(); i++){
    		// relative path depth, count == 0 is at identical level 
    		// in a file hierachy, count == 1 means that aDir is 1 level 
    		// above the file.
    		int count = 0;

    		File aDir = new File( (String)pathArray.get(i) );
    		File aFile = new File(expPath);

    		while( aFile != null) {
    			if( aFile.equals( aDir)){
    				if( count < bestCount){
    					bestCount = count;
    					index = i;
    				}
    				break;
    			}
    			else {
    				count++;
    				aFile = aFile.getParentFile();
    			}
    		}
    	}
    	if( index < 0){
    		return null;
    	}
    	else
    		return (String)pathArray.get(index);
    }
}
