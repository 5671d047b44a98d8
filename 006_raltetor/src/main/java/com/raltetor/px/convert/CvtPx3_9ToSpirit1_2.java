package com.raltetor.px.convert;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.px.common.AutoConverter;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.XSLTranslate;
import com.raltetor.px.common.utility.StringUtility;

import java.io.File;

/**
 * Converter for Px-to-SPIRIT Conversion.
 */
public class CvtPx3_9ToSpirit1_2 extends ConverterDialog
{
  private AutoConverter    xslConverter  = new XSLTranslate();
  /**
   * Paths are built with File.separator and resolved relative to the working directory.
   */
  private final String     COMPONENT_TRANSFORM = "tools"+File.separator+"etc"+File.separator+"Px-to-Spirit.xsl";
  private final String     GENERATOR_TRANSFORM = "tools"+File.separator+"etc"+File.separator+"Px-to-Spirit-generatorChain.xsl";
  private final String     DESIGN_TRANSFORM = "tools"+File.separator+"etc"+File.separator+"Px-to-Spirit-design.xsl";
  private final String     BUS_TRANSFORM = "tools"+File.separator+"etc"+File.separator+"Px-to-Spirit-busdef.xsl";


  /**
   * Empty constructor.
   */
  public CvtPx3_9ToSpirit1_2()
  {

  }

  @Override
  protected boolean checkVersion (ConverterDialog.MapEntry doc)
    throws Exception
  {
    // A blank or missing version means the file is not treated as a Px document and is skipped
    // with an error.
    String version = getVersion(doc);
    if (!StringUtility.isValidNonWhiteString(version))
    {
      String msg = "Error in extracting version for " + doc.file.getCanonicalPath() + " Not a valid PxDocument.";
      PxLog.error(this, msg);
      return false;
    }
    // This is a string comparison, so "10.0" sorts below "4.0". It only holds for single-digit
    // major versions.
    if (getMaximumVersion().compareTo(version) < 0)
    {
      String msg = "Will not convert " + doc.file.getCanonicalPath()
          + " Version (" + version + "), This file is already in the latest schema version.";
      PxLog.warn(this, msg);
      return false;
    }
    return true;
  }

  /**
   * Constructor used from main.
   * @param args
   */
  public CvtPx3_9ToSpirit1_2(String[] args)
  {
    // The minimum version passed is "1.2" while the message speaks of 3.5. The message is only
    // shown, and the check uses the first argument.
    super(args, "1.2", "Files earlier than schema 3.5 cannot be converted.", "4.0");
  }
  
  /**
   * Applies the given transform; without a transform the document is returned unchanged.
   * @param doc
   * @param transformPath
   * @return
   */
  private XMLDocument commonConvertComponent(XMLDocument doc, String transformPath)
  {
    // A null or blank path means this document type has no transform, and the document passes
    // through unchanged and unlogged.
    if(!StringUtility.isValidNonWhiteString(transformPath))
      return doc;
    
    logName(doc);
    String[] compConverter = { transformPath };
    // The shared converter is stateful, so options must be set immediately before convert.
    xslConverter.setOptions(compConverter);
    doc = xslConverter.convert(doc);
    return doc;
  }

  

  /**
   * convert function for "component" document type.
   * @param doc
   * @return
   */
  @Override
  protected XMLDocument convertComponent(XMLDocument doc)
  {
    return commonConvertComponent(doc, COMPONENT_TRANSFORM);
  }

  /**
   * convert function for "core" document type.
   * @param doc
   * @return
   */
  @Override
  protected XMLDocument convertCore(XMLDocument doc)
  {
    return commonConvertComponent(doc, COMPONENT_TRANSFORM);
  }

  /**
   * convert function for "design" document type.
   * @param doc
   * @return
   */
  @Override
  protected XMLDocument convertDesign(XMLDocument doc)
  {
    return commonConvertComponent(doc, DESIGN_TRANSFORM);
  }

  /**
   * convert function for "decoder" document type.
   * @param doc
   * @return
   */
  @Override
  protected XMLDocument convertDecoder(XMLDocument doc)
  {
    // Decoders are not converted by this tool and are returned as they are.
    return commonConvertComponent(doc, null);
  }

  /**
   * convert function for "pxBus" document type.
   * @param doc
   * @return
   */
  @Override
  protected XMLDocument convertBus(XMLDocument doc)
  {
    return commonConvertComponent(doc, BUS_TRANSFORM);
  }

  /**
   * convert function for "generator" document type.
   * @param doc
   * @return
   */
  @Override
  protected XMLDocument convertGenerator(XMLDocument doc)
  {
    return commonConvertComponent(doc, GENERATOR_TRANSFORM);
  }

  private void logName(XMLDocument doc)
  {
    log("Converting " + doc.getPathname() + " Version (" + getVersion(doc) + ")");
  }

  /**
   * Start the conversion process for Px 3.9 to SPIRIT 1.2.
   * @param args
   */
  public static void main(String[] args)
  {
    ConverterDialog cvt = new CvtPx3_9ToSpirit1_2(args);
    cvt.setTitle("Convert from Px Schema 3.9 to SPIRIT Schema 1.2.");
    cvt.run();
  }

}
