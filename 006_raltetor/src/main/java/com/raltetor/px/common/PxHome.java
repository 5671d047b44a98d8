package com.raltetor.px.common;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.px.common.utility.StringUtility;

import java.io.File;

/**
* Provide access to Methods to access os specific path related information.
*/

public final class PxHome {
//----------------------------------------------
// Constants
//----------------------------------------------

  private static String m_path = null;
        // string holding the pathname to the Platform XPress home directory
        // this is initialized during the first call to getPath

    private static PxAlternateClassLoader altLoader;

  // px schema and doc directories
  public static final String PROPERTY_NAME = "PXHOME";
  public static final String PXPATH_NAME = "PXPATH";
  public static final String PX_URI =
                "http://www.raltetor.com/platform_ex";
  public static final String SPIRIT_URI =
                "http://www.spiritconsortium.org/XMLSchema/SPIRIT";
  public static final String PX_SCHEMA_URI =
                "http://www.raltetor.com/platform_ex/XMLSchema";
  public static final String SPIRIT_1_0_SCHEMA_URI =
                "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.0";
  public static final String SPIRIT_1_1_SCHEMA_URI =
                "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.1";
  public static final String SPIRIT_1_2_SCHEMA_URI =
                "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.2";
  public static final String SPIRIT_1_4_SCHEMA_URI =
                "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4";
  static final String URI_PREFIX =
                "px:";
  public static final String ICON_DIR  = "images";
  public static final String BBC_DIR  = "bbc";
  public static final String BBC_BUS  = "bbcBusIfc";
  public static final String HELP_DIR  = "doc";
  public static final String XML_SCHEMA_DIR  = "schema";
  public static final String SPIRIT_SCHEMA_BASE_DIR =
            XML_SCHEMA_DIR + File.separator + "spirit" + File.separator;
  public static final String SPIRIT_1_0_SCHEMA_DIR =
                                            SPIRIT_SCHEMA_BASE_DIR + "1.0";
  public static final String SPIRIT_1_1_SCHEMA_DIR =
                                            SPIRIT_SCHEMA_BASE_DIR + "1.1";
  public static final String SPIRIT_1_2_SCHEMA_DIR =
                                            SPIRIT_SCHEMA_BASE_DIR + "1.2";
  public static final String SPIRIT_1_4_SCHEMA_DIR =
                                            SPIRIT_SCHEMA_BASE_DIR + "1.4";
  public static final String SPIRIT_SCHEMA_DIR =
                                            SPIRIT_1_4_SCHEMA_DIR;
  public static final String MISC_DIR  = "componentLibrary" + File.separator +
                                         "etc";

  /**
   * the settings path values
   */

  public static final int DOT_PX_RC_LEVEL = 1;
  public static final int ETC_LEVEL       = 2;

  /**
   * the name of the file containing the settings for a Project
   */

  public static final String PROJECT_SETTINGS_FILE = "projectSettings.xml";

  /**
   * the name of the file containing the settings for a design
   */

  public static final String DESIGN_SETTINGS_FILE = "designSettings.xml";

  /**
   * the name of the file containing the settings for default workspaces
   */

  public static final String PREFERENCES_FILE = "preferences.xml";

  /**
   * the name of the file containing the DTD for the project settings
   */

  public static final String PROJECT_SETTINGS_FILE_DTD =
                                                "projectSettings.dtd";

  private static Path pxPaths = null;
  private static Path sysPaths = null;
//----------------------------------------------
// Public Methods
//----------------------------------------------

  /**
  * Convenience method used within Px and BBC code to get
  * latest value of the PXHOME system property.
  * Calls initPath() if m_path is null, returns m_path
  */
    public static String getPath() {
    // If PXHOME is unset or invalid, the error is only logged and null is returned, and it is
    // retried on each call.
    if (m_path == null) {
                try {
                    initPath();
                } catch (Exception e) {
                    PxLog.debug(null, "PXHOME ERROR: " + e.getMessage());
                }
    }

    return m_path;
    }

    /**
     * Gets the PX_HOME path as an instance of Path
     */
    public static Path getPxHomePath() {
        return new Path(getPath());
    }


    public static PxAlternateClassLoader getAlternateLoader() {
       return altLoader;
  }

  /**
   * The home path list is PXPATH followed by PXHOME; the non-home list is PXPATH alone, or empty
   * when PXPATH is unset. Both are cached on first use, so later property changes are ignored.
   */
  public static Path getPaths(boolean home) {
    if (home) {
        if (sysPaths == null)
        {
            String path = System.getProperty("PXPATH");

            if (path == null)
            {
               sysPaths = new Path(getPath());
            }
            else
            {
               sysPaths = new Path(path + File.pathSeparator + getPath());
            }
        }
        return sysPaths;
    }
    else
    {
        if (pxPaths == null)
        {
            String path = System.getProperty("PXPATH");
            if (path == null)
            {
                pxPaths = new Path();
            }
            else
            {
                pxPaths = new Path(path);
            }
        }
        return pxPaths;
    }
  }

  public static Path getPaths() {
      return getPaths(true);
  }

  public static String getComponentLibraryPath() {
      return getPath() + File.separator + "componentLibrary";
  }


/**
 * Initialize the PXHOME value
 */
    public static void initPath() throws Exception {
       // A value already set, for example by initPath(String), is canonicalised again instead of
       // being reread from the property.
       if (m_path == null) {   // implicitly called
                m_path = System.getProperty(PROPERTY_NAME);
       }
        if (m_path == null) {
            throw new RuntimeException
                ( "PXHOME is undefined." + StringUtility.newline +
                    "Set it to the Platform Express installation directory.");
        } else {
            try {
                m_path = new File(m_path).getCanonicalPath();
            } catch (Exception e) {
                String message =
                "Error in system property PXHOME=" + m_path +
                StringUtility.newline + e.getMessage() +
                StringUtility.newline +
                "Set it to the Platform Express installation directory.";
                throw new Exception(message);
            }
        }
    }

    /**
     * Method to explicitly initalize the path. This method should be
     * used only when calling PxHome.initPath() does not work, for example
     * when PXHOME is not set in the system properties.
     *
     * @param pxhome
     * @return pxhome value
     */
    public static String initPath(String pxhome) throws Exception {
        // The path is stored unchanged, with no check or canonicalisation; the catch block cannot
        // be reached by a plain assignment.
        try {
            m_path = pxhome;
        } catch (Exception e) {
            String message =
                "Error in system property PXHOME=" + m_path +
                StringUtility.newline + e.getMessage() +
                StringUtility.newline +
                "Set it to the Platform Express installation directory.";
            throw new Exception(message);
        }
        return m_path;
    }

    public static void initAlternateLoader(PxAlternateClassLoader loader) {
        altLoader = loader;
    }

  //-------------------------------------------------------------------
  //-------------------------------------------------------------------
  //-------------------------------------------------------------------
  //-------------------------------------------------------------------
  //-------------------------------------------------------------------
  //           Utility methods for Settings Files
  //-------------------------------------------------------------------
  //-------------------------------------------------------------------
  //-------------------------------------------------------------------
  //-------------------------------------------------------------------
  //-------------------------------------------------------------------
  //-------------------------------------------------------------------

  /**
   * get the settings path for the specified level.
   * @param level  DOT_PX_RC_LEVEL or ETC_LEVEL
   * @return "" if a valid path is not found
   */

    public static String getSettingsPath(int level)
    {
      String pxrc;
      File f;

      switch (level) {

        case DOT_PX_RC_LEVEL:
          {
            // The exists test comes first, so a plain file named .pxrc is returned as well; the
            // directory is created when missing, and "" is returned if that fails.
            pxrc = System.getProperty("user.home") + File.separator + ".pxrc";
            f = new File(pxrc);
            if (f.exists()) {
              return pxrc;
            } else if (f.isDirectory()) {
              return pxrc;
            } else if (f.mkdir()) {
              return pxrc;
            } else {
              return "";
            }
          }
        case ETC_LEVEL:
            return ( getPath() + File.separator + MISC_DIR);
        default:
            PxLog.debug(null
                    , "Invalid level(" + Integer.toString(level) + ") passed to " +
                      "getSettingsPath");
            return "";
      }
    }


    /**
     * Method that returns the directory of the setting level specified by
     * level, counting the existing levels in the following order:
     *     1. the .pxrc directory, if it contains preferences.xml
     *     2. the .pxrc directory, created if needed, if it had no
     *        preferences.xml
     *     3. ${PXHOME}/componentLibrary/etc, if it contains
     *        projectSettings.xml
     * @param  level indicates the lowest level (highest priority) desired
     * @return string pointing to the directory, or null if none is found
     */

     public static String getDotPxrc (int level) throws Exception
    {
      // Each existing level takes the next index starting at 1, so level 1 is the first match
      // found. A missing .pxrc is created, and if creation fails the method returns null at once.
      int index = 0;

      // First look in .pxrc directory

      String dname = System.getProperty("user.home") + File.separator +".pxrc";
      File f;
      index++;

      f = new File(dname,"preferences.xml");
        if (f.exists()) {
          if (index++ == level)
            return dname;
        }

       // Second, look in componentLibrary/etc directory
       File phPath = new File(getPath() + File.separator + MISC_DIR + File.separator + "projectSettings.xml");
         // f still refers to preferences.xml here, so this branch runs only when the first level
         // was not found.
         if (!f.exists() ) {
            f = new File(dname);

            if (f.isDirectory() || f.mkdir() ) {
                if (index++ == level)
                    return dname;
            } else {
                return null;
            }
        }
        if (phPath.exists()) {
          if (index++ == level)
            return phPath.getParent();
        }

        return null ;
   }


    /**
     * method to set the Px Paths.
     * @param searchPaths : String Array of paths to be used for PXPATH
     */
    public static void setPxPaths(String[] searchPaths){
        pxPaths = new Path(concatenate(searchPaths));
    }

  /**
     * concatenate a list of strings, separated by File.pathSeparator.
     * Ignore the first string, assume it is the home directory.
     * @param paths the strings to concatenate
     * @return the concatenation of the strings
     */

    private static String concatenate(String[] paths)
    {
        StringBuffer concatenation = new StringBuffer();

        // Index 0 is skipped as the home entry, and any later entry equal to PXHOME is dropped
        // too; {"h","a","b"} gives "a:b".
        for (int i = 1; i < paths.length; i++) {
            String path = paths[i];

            if (!path.equals(m_path)) {

                // The platform's File.pathSeparator is used as the separator.
                concatenation.append(path + File.pathSeparator);
            }
        }
        // remove the last added separator

        if (concatenation.length() > 0) {
            concatenation.deleteCharAt(concatenation.length()-1);
        }

        return concatenation.toString();
    }
}
