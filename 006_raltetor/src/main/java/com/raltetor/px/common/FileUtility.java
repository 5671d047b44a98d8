/*
 * Collects static file helpers: recursive deletion, byte-by-byte copying, suffix-filtered file
 * listing, properties lookup, relative-path computation, and a project export that copies a file
 * or directory into an exportedFiles tree under the project directory. Relative paths are built
 * from canonical files, either by stripping a shared prefix or by climbing with ../ to the deepest
 * common ancestor, which is found by comparing root-to-leaf ancestor stacks. Export first finds
 * which locator search path holds the source and maps it to a target folder. It then copies
 * through a static record of sources already copied, so initializeSmartExport must be called to
 * start a fresh export run.
 */
package com.raltetor.px.common;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpressImpl.design.PxProjectImpl;
import com.raltetor.PlatformExpressImpl.util.AntTaskWrapperImpl;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.locator.Locator;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Stack;

/**
 * This utility class contains a variety of file/directory-related utilities.
 * Information about more sophisticated file/directory operations are available
 * in the NIO package (e.g., java.nio.channel.* and java.nio.channel.spi.*).
 */
public class FileUtility
{

  /**
   * Rejects only directories named exactly CVS; plain files with that name, and every other entry,
   * pass.
   */
  private static class CVSFilter implements FileFilter
  {
    public boolean accept(File f)
    {
      if (f.getName().equals("CVS") && f.isDirectory())
      {
        return false;
      }
      return true;
    }
  }

  /**
   * One shared instance is enough because the filter holds no state.
   */
  public static final FileFilter cvsFilter = new CVSFilter();

  /**
   * Children are deleted first because a non-empty directory cannot be removed; the returned flag
   * reflects only the delete of the top-level file, and the children's results are ignored.
   */
  public static boolean delete(File file)
  {
    if (file.isDirectory())
    {
      File files[] = file.listFiles();
      for (File file1 : files)
        delete(file1);
    }
    System.gc();
    return file.delete();
  }

  /**
   * Any existing output is deleted first, then bytes are copied one at a time through unbuffered
   * streams until read returns -1.
   */
  public static void copyFile(File input, File output) throws IOException
  {
    int c;
    if (output.exists())
      output.delete();
    FileInputStream in = new FileInputStream(input);
    FileOutputStream out = new FileOutputStream(output);
    while ((c = in.read()) != -1)
      out.write(c);
    in.close();
    out.close();
  }

  public static void copyDir(File input, File output)
  {
    PlatformDependent.copyDir(input, output);
  }

  /**
   * Create a DataOutputStream for later writing. Uses buffering to reduce
   * the amount of disk activity.
   *
   * @param pathname    Filename to write to
   * @exception FileNotFoundException Thrown if file cannot be opened.
   */
  public static DataOutputStream fopen(String pathname)
    throws FileNotFoundException
  {
    return new DataOutputStream(new BufferedOutputStream(
                                new FileOutputStream(pathname)));
  }

  /**
   * Select files that match the given pattern, a suffix for
   * example. Optionally, recurse in the specified directory.
   *
   * @param   start     directory to begin search at
   * @param   suffix    pattern for filtering - uses extension filter
   * @param   recursive optional recursion switch
   * @return  resulting array of files as pathnames
   */
  public static String[] selectFiles(File start, String suffix,
                                     boolean recursive)
  {
    ExtensionFilter filt = new ExtensionFilter(suffix);
    String filesBelow[] = new String[0];

    // Get any files in this directory that match the given filter.
    String filesHere[] = start.list(filt);

    // File.list returns null when start is not a readable directory; returning an empty array lets
    // a recursive caller combine nothing for that branch.
    if (filesHere == null)
    {
      System.err.println("null returned for file=" + start.toString());
      return new String[0];
    }

    String retval[] = filesHere;
    if (recursive)
    {
      // Subdirectories come from the unfiltered listFiles, so recursion descends into every
      // directory whether or not the filter accepts its name.
      File file[] = start.listFiles();
      for (int i = 0; file != null && i < file.length; i++)
      {
        if (file[i].isDirectory())
        {
          String found[] = selectFiles(file[i], suffix, recursive);
          for (int j = 0; j < found.length; j++)
          {
            // Each level prefixes its own directory name, so results stay relative to the original
            // start, e.g. x.txt found in start/sub/deep comes back as sub/deep/x.txt.
            found[j] = file[i].getName() + "/" + found[j];
          }
          // Matches from subdirectories accumulate in listing order and are placed after this
          // directory's own matches in the final array.
          filesBelow = StringUtility.combineStringArrays(filesBelow, found);
        }
      }
    }

    // Concatenate files here with files from below
    retval = StringUtility.combineStringArrays(filesHere, filesBelow);
    return retval;
  }

  /**
   * args[0] is the suffix (null when absent) and args[1] goes through Boolean.valueOf, so any
   * value other than a case-insensitive "true" turns recursion off; the default is recursive from
   * user.dir.
   */
  private static void test_selectFiles(String[] args)
  {
    File pwd = new File(System.getProperties().getProperty("user.dir"));
    String suffix = null;
    boolean recursive = true;
    if (args != null && args.length > 0)
    {
      suffix = args[0];
    }
    if (args != null && args.length > 1)
    {
      recursive = Boolean.valueOf(args[1]).booleanValue();
    }
    System.err.println("test_selectFiles: pwd=" + pwd.toString() +
                       " suffix=" + suffix + "recursive=" + recursive);
    String[] retval = selectFiles(pwd, suffix, recursive);
    for (String aRetval : retval)
    {
      System.out.println(aRetval);
    }
  }

  /**
   * Returns null when the key is absent; a missing or unreadable file raises IOException before
   * any lookup.
   */
  public static String getPropertyValue(String path, String key)
    throws IOException
  {
    String retval;
    Properties p = new Properties();
    FileInputStream fis = new FileInputStream(new File(path));
    p.load(fis);
    fis.close();
    retval = p.getProperty(key);
    return retval;
  }

  /**
   * Both stacks have the filesystem root on top, so popping them in lockstep walks downward; prev
   * keeps the last shared ancestor. For /a/b/c and /a/d, /a is returned, and null is returned when
   * even the roots differ.
   */
  private static File getCommonParent(File f1, File f2)
  {
    File prev = null;
    Stack<File> s1 = file2stack(f1);
    Stack<File> s2 = file2stack(f2);
    while (!s1.empty() && !s2.empty())
    {
      Object o = s1.peek();
      if (!s1.pop().equals(s2.pop()))
        return prev;
      prev = (File)o;
    }
    return prev;
  }

  /**
   * Pushes the canonical file, then each parent, so the deepest path ends up at the bottom and the
   * root on top.
   */
  private static Stack<File> file2stack(File f)
  {
    Stack<File> stk = new Stack<File>();
    File tmp = null;
    try
    {
      tmp = f.getCanonicalFile();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    stk.push(tmp);
    while ((tmp = tmp.getParentFile()) != null)
    {
      stk.push(tmp);
    }
    return stk;
  }

  /**
   * There are three cases. For dir /a and file /a, the result is "."; for dir /a and file
   * /a/b/c.txt, it is b/c.txt. For dir /a/b/c and file /a/d/e, the common parent /a yields
   * "../../" followed by "/d/e".
   */
  public static File getRelativePath(File dir, File file)
  {
    File d = null, f = null;
    try
    {
      d = dir.getCanonicalFile();
      f = file.getCanonicalFile();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    String dpath = d.getPath();
    String fpath = f.getPath();
    String retpath = fpath;
    if (dpath.equals(fpath))
    {
      retpath = ".";
    }
    else if (fpath.startsWith(dpath + File.separator))
    {
      // The +1 skips the separator that the startsWith test required after dpath.
      retpath = fpath.substring(dpath.length() + 1);
    }
    else
    {
      File top = getCommonParent(d, f);
      // Without a common ancestor, the result stays the file's absolute canonical path.
      if (top != null)
      {
        String f2top = getPathToTop(top, d);
        String top2leaf = getPathToLeaf(top, f);
        retpath = f2top + top2leaf;
      }
    }
    return new File(retpath);
  }

  public static String getRelativePath(String dir, String file)
  {
    return getRelativePath(new File(dir), new File(file)).getPath();
  }

  /**
   * Adds one "../" per step from file up to dir; dir is expected to be file itself or one of its
   * ancestors.
   */
  private static String getPathToTop(File dir, File file)
  {
    String dirpath = "";
    File tmp = file;
    while (!dir.equals(tmp))
    {
      dirpath += "../";
      tmp = tmp.getParentFile();
    }
    return dirpath;
  }

  /**
   * Builds the path downward by prepending names while climbing from file to dir, so each
   * component, including the first, is preceded by a slash.
   */
  private static String getPathToLeaf(File dir, File file)
  {
    String dirpath = "";
    File tmp = file;
    while (!dir.equals(tmp))
    {
      dirpath = '/' + tmp.getName() + dirpath;
      tmp = tmp.getParentFile();
    }
    return dirpath;
  }

  /**
   * Returns the canonical path of the exported copy, which is the copied file inside the mapped
   * folder, or the mapped folder itself when path is a directory.
   */
  public static String exportFile
    (String path, String projectDirectory, PxProject project) throws Exception
  {
    Locator locator = ((PxProjectImpl)project).getProjectLocator();

    String libPath = getLocatorLibraryPath(path, locator);

    File newLocation = getExportLocationForPath(path, projectDirectory, libPath);

    // The target folder is created before copying so the copy has an existing destination
    // directory.
    newLocation.mkdirs();

    File sourceFile = new File(path);
    File destinationFile;

    if(!sourceFile.isDirectory())
    {
      destinationFile = new File(newLocation,sourceFile.getName());
    }
    else
    {
      destinationFile = newLocation;
    }

    performCopy(sourceFile,destinationFile);

    return destinationFile.getCanonicalPath();
  }

  /**
   * Shared by every export call until initializeSmartExport clears it, so each source is copied at
   * most once per run.
   */
  private static final ArrayList<File> filesAlreadyCopiedInSmartExport = new ArrayList<File>();

  public static void initializeSmartExport()
  {
    filesAlreadyCopiedInSmartExport.clear();
  }

  private static void performCopy(File sourceFile, File destinationFile) throws Exception
  {
    PxLog.debug(null, "Smart Export - Copying " + sourceFile.getAbsolutePath());
    // A missing source is skipped silently, and exportFile still returns the computed destination
    // path.
    if(!sourceFile.exists())
      return;

    // contains relies on File.equals, which compares pathnames, so one file reached through two
    // different path strings is copied twice.
    if(!filesAlreadyCopiedInSmartExport.contains(sourceFile))
    {
      if(! sourceFile.isDirectory())
      {
        AntTaskWrapperImpl.copy(sourceFile,destinationFile,null,true);
      }
      else
      {
        AntTaskWrapperImpl.copyDir(destinationFile,sourceFile,true);
      }

      filesAlreadyCopiedInSmartExport.add(sourceFile);
    }
    else
    {
      PxLog.debug(null, "Smart Export -   Already copied.");
    }
  }

  /**
   * For an external file, originalLocation is its parent directory, or the path itself if it is a
   * directory.
   */
  private static File getExportLocationForPath(String path, String projectDirectory, String libraryPath) {

    File exportDir  = new File(projectDirectory, "exportedFiles");
    File pathFile = new File (path);
    File originalLocation = pathFile.isDirectory() ? pathFile : pathFile.getParentFile();

    String pxLibraryName;
    String relativeFilePath;

    if (!StringUtility.isValidString(libraryPath)) {
      //if it's external file, place it under "externalFiles" directory. The name are encoded with the hash value to differentiate between
      //two different directories with the same name.
      pxLibraryName = "externalFiles";
      // The absolute-path hash separates same-named folders from different places; Math.abs leaves
      // Integer.MIN_VALUE negative, so the suffix can then carry a minus sign.
      relativeFilePath = originalLocation.getName() + "_" + Math.abs(originalLocation.getAbsolutePath().hashCode());
    }
    else
    {
      pxLibraryName = new File(libraryPath).getName();
      // For library /libs/core and file /libs/core/src/a.v, originalLocation /libs/core/src leaves
      // /src, giving exportedFiles/core/src.
      relativeFilePath = originalLocation.getAbsolutePath().substring(libraryPath.length());
    }

    File newLibrary = new File(exportDir, pxLibraryName);

    File newLocation = new File(newLibrary, relativeFilePath);
    return newLocation;
  }

  /**
   * Returns the first search path, in search order, whose absolute form prefixes path, or null
   * when none match, which sends the file to externalFiles.
   */
  private static String getLocatorLibraryPath(String path, Locator locator) {
    String[] locatorPaths = locator.getSearchPath().getPaths();
    if (locatorPaths != null && locatorPaths.length > 0)
    {
      for (String locatorPath1 : locatorPaths)
      {
        String locatorPath = new File(locatorPath1).getAbsolutePath();
        // Matching is a plain string prefix test, so path must be absolute in the same form as the
        // search paths for a match.
        if (path.startsWith(locatorPath)) {
          return locatorPath;
        }
      }
    }

    return null;
  }

  /**
   * Main method for simple unit tests.
   *
   * @param  args   Command line arguments.
   */
  public static void main(String[] args)
  {
    test_selectFiles(args);
  }
}
