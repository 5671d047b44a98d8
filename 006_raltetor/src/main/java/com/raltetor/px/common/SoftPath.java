/*
 * Assigns generated variable names to directory paths, with one SoftPath per design held in a
 * static map. toSoftPath uses these names to rewrite a path as a variable reference plus a
 * remainder. save and saveAsProperties then write out the collected definitions, either as a
 * platform variable script from PlatformDependent.defineVariables or as a properties file.
 */
package com.raltetor.px.common;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.px.common.utility.StringUtility;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SoftPath
{
  /**
   * The keys are path strings and the values are variable names, and each name is used for only
   * one path.
   */
  private Properties d_prop = new Properties();
  private static Map softPathMap = null;

  private SoftPath()
  {
    d_prop = new Properties();
  }


  /**
   * Returns the variable name already mapped to the path of file. If there
   * is none, maps the path to a new name made from prefix (PX_SOFTPATH by
   * default, dots replaced by underscores), adding a numeric suffix when
   * the name is already taken.
   */
  public String get(File file, String prefix) throws IOException
  {
    String key = file.getPath();
    if (!StringUtility.isValidString(prefix))
    {
      prefix = "PX_SOFTPATH";
    }
    // For example, the prefix "my.lib" becomes "my_lib". If that name is taken, the loop tries
    // "my_lib_1", then "my_lib_2", and so on. A path seen before keeps its first name.
    prefix = prefix.replace('.', '_');
    String softpath = prefix;
    if (!d_prop.containsKey(key))
    {
      int i = 0;
      while (d_prop.containsValue(softpath))
      {
        i++;
        softpath = prefix + "_" + i;
      }
      d_prop.setProperty(key, softpath);
    }
    else
    {
      softpath = d_prop.getProperty(key);
    }
    return softpath;
  }


  public String get(String path, String prefix) throws IOException
  {
    return get(new File(path), prefix);
  }

  public String toSoftPath(String path, String prefix) throws IOException
  {
    String ret = path.trim();
    // The root to replace is the library search path that contains the path, or otherwise its
    // parent directory. With "/libs/a/x.xml" under the search path "/libs/a", the result is the
    // variable reference followed by "/x.xml".
    String loc = PxHome.getPaths().whichPath(ret);
    if (loc == null)
    {
        loc = new File(path).getParent();
    }

    if (loc!=null)
    {
      String varName = get(loc, prefix);
      try
      {
        ret = PlatformDependent.toVariable(varName) + ret.substring(loc.length());
      }
      catch(Exception e)
      {
        // If building the variable reference fails, the error is logged and the trimmed path is
        // returned unchanged.
        PxLog.exception(this,e);
      }
    }

    return ret;
  }

  public void reset()
   {
     d_prop = new Properties();
   }


  /**
   * os is passed through to defineVariables to choose the target script form, and the public save
   * passes 0.
   */
  private void save(File file, int os) throws IOException
  {
    String msg = "Px Environment variable definitions.";
    String vars = null;
    try
    {
      vars = com.raltetor.PlatformExpress.util.PlatformDependent.defineVariables(d_prop, os, msg);
    }
    catch(Exception e)
    {
      throw new IOException(e.getMessage());
    }
    DataOutputStream dout = FileUtility.fopen(file.getCanonicalPath());
    dout.writeBytes(vars);
    dout.close();
  }

  public void save(File file) throws IOException
  {
    save(file, 0);
  }

  public void saveAsProperties(File file) throws IOException {
		String msg = "Px Environment variable definitions.";
		
		// The map is inverted so that the file lists each variable name with its path as the
		// value.
		Properties reversed_prop = new Properties();
		Enumeration e = d_prop.propertyNames();
		while (e.hasMoreElements()) {
			String key = e.nextElement().toString();
			String value = d_prop.getProperty(key);
			reversed_prop.setProperty(value, key);
		}
		
		reversed_prop.store(new FileOutputStream(file),msg);
	}
  
  public void dump(PrintStream s) throws Exception
  {
    d_prop.list(s);
    Enumeration e = d_prop.propertyNames();
    while (e.hasMoreElements())
    {
      String key = e.nextElement().toString();
      String value = d_prop.getProperty(key);
      System.out.println("key: " + key + " value: " + value);
    }
    System.out.println("variable definition file");
    try
    {
      System.out.println(com.raltetor.PlatformExpress.util.PlatformDependent.defineVariables(
          d_prop));
    }
    catch(Exception el)
    {
      throw new Exception(el.getMessage());
    }
  }

  /**
   * There is one instance per design object, created on first request and kept in the map from
   * then on.
   */
  public static SoftPath getSoftPath(PxDesign design)
  {
      if (softPathMap==null)
          softPathMap = new HashMap();
      SoftPath softPath = (SoftPath)softPathMap.get(design);
      if(softPath == null)
      {
          softPath = new SoftPath();
          softPathMap.put(design, softPath);
      }
      return softPath;
  }

  public static Properties getMap(PxDesign design)
  {
      SoftPath p = getSoftPath(design);
      // The live table is passed as defaults, so getProperty and propertyNames see its entries and
      // its later changes, while Hashtable methods such as get and size see an empty table.
      return new Properties(p.d_prop);
  }

}
