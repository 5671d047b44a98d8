/*
 * Turns IP-XACT library contents and document metadata into nested brace-delimited strings, and
 * loads documents as typed XML objects. wrapString, wrapStringArray and wrapStringList build every
 * returned list, so each element sits inside "{ ... }" and nesting comes from wrapping strings
 * that are already wrapped. getIpxactObjectsInLibrary walks the object ids of a library handler.
 * The path-based getters read one file through PxSpiritObjectFactory and keep the result only if
 * it has the requested type. isValid lazily creates the single shared parser whose errors and
 * warnings getParsingErrors later formats, so validation must run before errors are read.
 */
package com.raltetor.PlatformExpress.script.util;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.identifier.VLNVTFactory;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpressImpl.script.util.PxDocumentParser;
import com.raltetor.px.common.utility.FileNotValidException;
import com.raltetor.px.lm.handler.LibraryHandler;
import com.raltetor.px.lm.handler.LibraryHandlerFactory;
import com.raltetor.px.lm.identifier.LibraryId;
import com.raltetor.px.lm.identifier.LibraryIdFactory;
import com.raltetor.px.lm.identifier.LmDocumentId;
import com.raltetor.px.lm.manager.LibraryManagerException;
import com.raltetor.px.xml.access.PxSpiritObjectFactory;
import com.raltetor.px.xml.access.abstraction.PxAbstractionDefinitionXml;
import com.raltetor.px.xml.access.common.PxNameValueXml;
import com.raltetor.px.xml.access.common.PxSpiritObject;
import com.raltetor.px.xml.access.component.PxComponentXml;
import com.raltetor.px.xml.access.component.common.PxVectorXml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXParseException;

public class IpxactObjectUtil {
  /**
   * Shared by isValid and getParsingErrors; it stays null until the first isValid call.
   */
  private static PxDocumentParser parser = null;
  private IpxactObjectUtil() {}
  
  /**
   * Each object becomes "{ type path { vendor library name version } }", using the file location
   * of the first document listed for its identifier, and the result wraps all entries once more. A
   * LibraryManagerException or an output file that cannot be opened is logged, and the entries
   * gathered so far are still returned, so an empty library or an early failure yields "{  }".
   */
  public static String getIpxactObjectsInLibrary(String libpath, String outpath) {
    List<String> libraryList = new ArrayList<String> ();          
    try {
      LibraryId libraryId   = LibraryIdFactory.getLibraryId(null, libpath);
      LibraryHandler libraryHandler = LibraryHandlerFactory.getLibraryHandler(libraryId);

      List<VLNVT> vlnvtlist = libraryHandler.getObjectsIds();
      for (VLNVT vlnvt : vlnvtlist) {
        List<String> objectList = new ArrayList<String> ();
        List<LmDocumentId> docidlist = libraryHandler.getDocumentsByVLNVT(vlnvt);
        String path = docidlist.get(0).getFileLocation();
        objectList.add(vlnvt.getType());
        objectList.add(path);
        objectList.add(getVlnvList(vlnvt));
        libraryList.add(wrapStringList(objectList));
      }
      
      // optionally, we can write output to an ascii file
      if (null != outpath) {
        File outfile = new File(outpath);
        PrintStream fout = new PrintStream(outfile);
        for(String s : libraryList) {
          fout.println(s);
        }
        fout.close();
      }
    } catch (LibraryManagerException e) {
      PxLog.error(null,e.getMessage());
    } catch (FileNotFoundException e) {
      PxLog.error(null,e.getMessage());
    }
    return wrapStringList(libraryList);
  }
  
  /**
   * Reads the identifier straight from the file and returns it as "{ <identifier text> }"; any
   * exception is logged and null is returned instead.
   */
  public static String getVlnv(String path) {
    String result = null;
    try {
      FileInputStream instream = new FileInputStream(path);
      VLNVT vlnvt = VLNVTFactory.getVLNVTIdentifier(instream);
      result = wrapString(vlnvt.toString());
    } catch (FileNotFoundException e) {
      PxLog.error(null,e.getMessage());
    } catch (FileNotValidException e) {
      PxLog.error(null,e.getMessage());
    } catch (Exception e) {
      PxLog.error(null,e.getMessage());
    }

    return result;
  }

  public static PxComponentXml getComponentXmlFromPath(String path) {
    PxComponentXml compxml = null;
    PxSpiritObject spiritObj = getSpiritObjectFromPath(path);
    if (null != spiritObj && spiritObj instanceof PxComponentXml) {
      compxml = (PxComponentXml) spiritObj;
    }
    return compxml;
  }

  public static PxAbstractionDefinitionXml getAbstractionDefinitionXmlFromPath(String path) {
    PxAbstractionDefinitionXml absdefxml = null;
    PxSpiritObject spiritObj = getSpiritObjectFromPath(path);
    if (null != spiritObj && spiritObj instanceof PxAbstractionDefinitionXml) {
      absdefxml = (PxAbstractionDefinitionXml) spiritObj;
    }
    return absdefxml;
  }

  /**
   * Errors are listed before warnings, each formatted by getErrorList; the parser is only set by
   * isValid, so that call must come first.
   */
  public static String getParsingErrors() {
    List<String> errorlist = new ArrayList<String> ();
    SAXParseException[] errors = parser.getErrors();
    errorlist = getErrorList(errorlist,errors,"error");
    errors = parser.getWarnings();
    errorlist = getErrorList(errorlist,errors,"warning");
    return wrapStringList(errorlist);
  }

  private static List<String> getErrorList(List<String> list, SAXParseException[] errors, String level) {
    for (SAXParseException error : errors) {
      List<String> oneErrorList = new ArrayList<String> ();
      oneErrorList.add(wrapString(level));
      oneErrorList.add(wrapString(error.getSystemId()));
      oneErrorList.add(wrapString(error.getMessage()));
      String position = Integer.toString(error.getLineNumber()) + " " + Integer.toString(error.getColumnNumber());
      oneErrorList.add(wrapString(position));
      String result = wrapStringList(oneErrorList);
      list.add(result);
    }
    return list;
  }

  /**
   * Builds the parser on first use and then reuses it for every later path.
   */
  public static boolean isValid(String path) {
    if (parser == null) {
      parser = new PxDocumentParser();
    }
    return parser.isValid(path);
  }

  /**
   * Returns the factory's untyped object; the public getters narrow it with instanceof.
   */
  private static PxSpiritObject getSpiritObjectFromPath(String path) {
    FileInputStream objectXMLStream = null;
    try {
      objectXMLStream = new FileInputStream(path);
    } catch (FileNotFoundException e) {
      PxLog.error(null, "Error opening file: " +e.getMessage());
    }
    PxSpiritObject spiritObj = PxSpiritObjectFactory.readSpiritObject(objectXMLStream,null);
    return spiritObj;
  }

  /**
   * Yields "{ vendor library name version }" with the four fields left unwrapped, or "{  }" for a
   * null identifier.
   */
  static String getVlnvList(VLNVT vlnvt) {
    String[] ret = new String[0];
    if(null != vlnvt) {
      String[] vlnv = { vlnvt.getVendor(), vlnvt.getLibrary(), vlnvt.getName(), vlnvt.getVersion() };
      ret = vlnv;
    }
    return wrapStringArray(ret);    
  }

  /**
   * Bounds with left 7 and right 0 give "{ 7 0 }"; a null vector gives "{  }".
   */
  static String getVectorList(PxVectorXml vec) {
    String result = "";
    if(null != vec) {
      String left = Integer.toString(vec.getLeft().getIntValue());
      String right = Integer.toString(vec.getRight().getIntValue());
      result = left + " " + right;
    }
    return wrapString(result);
  }

  /**
   * Produces "{ name defaultValue }", using the default string of the value.
   */
  static String getParameterList(PxNameValueXml param) {
    List<String> list = new ArrayList<String> ();
    list.add(param.getName());
    list.add(param.getValue().getDefaultString());
    return wrapStringList(list);
  }

  /**
   * A null list is treated as empty.
   */
  static String wrapStringList(List<String> list) {
    String[] arr = new String[0];
    if (null != list) {
      arr = list.toArray(new String[list.size()]);
    }
    return wrapStringArray(arr);
  }

  /**
   * Joins items with single spaces and trims the ends, so {"a","b"} becomes "{ a b }" and an empty
   * array becomes "{  }".
   */
  static String wrapStringArray(String[] items) {
    StringBuffer buf = new StringBuffer("");
    for(String item : items) {
      buf.append(" ").append(item);
    }
    return wrapString(buf.toString().trim());
  }

  /**
   * Null text is treated as empty, so the smallest result is "{  }" with two spaces.
   */
  static String wrapString(String text) {
    if(text == null) {
      text = ""; 
    }
    return "{ "+text+" }";
  }
  
}
