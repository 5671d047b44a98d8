package com.raltetor.svassist.ui;

import com.raltetor.svassist.core.dll.EcBuildManagerNative;

/**
 * ToolbarMgr // save toolbar objects last selected
 * 
 */
public class ToolbarMgr {
	private String  buildTargetName; //  menu name of last build target.
	private String  browserID ; // id of last opened browser
	private String  browserDisplayName ; // display name of last opened browser
	
	private static ToolbarMgr instance = null;

	
    private static final String defaultText = decodeString(toCharArrayMasked(""));
    
    private ToolbarMgr()
    {
    	browserID	= defaultText;
    	browserDisplayName = defaultText;
    	
    	String selProjName = EcEclipseUiUtils.getSelectedProjectName();
    	String[] targetNames = EcBuildManagerNative.getInstance().getProjBldMenuTargets(selProjName);
    	
    	buildTargetName  = targetNames[0];
    }
    
    public static ToolbarMgr getInstance() {
    	
    	if (instance != null)
    		return instance;
    	else
    		instance = new ToolbarMgr();

    	return instance;
    }
    /**
     * getter/setter methods for build target name
     * getter/setter methods for browser id and display name
     */
  
    public void setBuildTargetName (String   lastBuilt) {
    	buildTargetName = lastBuilt;
    }

    public String getPrevBuildTargetName () {
    	return buildTargetName;
    }
    public void setBrowserID(String newBrowseID)
    {
    	browserID = newBrowseID;
    }
    public String getPrevBrowserID()
    {
    	return browserID;
    }
    public void setBrowserDisplayName(String newBrowseDisplayName)
    {
    	browserDisplayName = newBrowseDisplayName;
    }
    public String getPrevsetBrowserDisplayName()
    {
    	return browserDisplayName;
    }
    
    /*------------------------------------------------------------------------------------------*
     * Convert a string into a char array; a string shorter than two chars gets its first
     * char xor-ed with a fixed mask.
     * 
     * @param String sourceString
     * @return char[] masked chars
     *------------------------------------------------------------------------------------------*/
    private static char[] toCharArrayMasked (final String sourceString) {
        char[] rtnVal = sourceString.toCharArray();
        if (rtnVal.length < 2)
	        rtnVal[0] ^= 43;
        return rtnVal;
    }

   /*------------------------------------------------------------------------------------------*
     * Convert a char [] into an interned String, xor-ing each char with a repeating five-char mask.
     * The given array is changed in place.
     * 
     * @param char[] dataArray
     * @return String decoded string
     *------------------------------------------------------------------------------------------*/
    private static String decodeString (char[] dataArray) {
        char[] data = dataArray;
        char[] highMask = new char[] {87,53,101,80,43};    // for reverse of obfuscator
        for(int i=0; i<data.length; i++) {
           data[i] ^= highMask[i%5];
         }
        
        return new String(data).intern();
     }

}
