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
public class CvtPx3_9ToSpirit1_4 extends ConverterDialog
{
  private AutoConverter    xslConverter  = new XSLTranslate();
  private final String     COMPONENT_TRANSFORM = "tools"+File.separator+"etc"+File.separator+"Px-to-Spirit.xsl";
  private final String     DESIGN_TRANSFORM = "tools"+File.separator+"etc"+File.separator+"Px-to-Spirit-design.xsl";
  private final String     BUS_TRANSFORM = "tools"+File.separator+"etc"+File.separator+"Px-to-Spirit-busdef.xsl";
  private final String     ABSTRACTION_TRANSFORM = "tools"+File.separator+"etc"+File.separator+"Px-to-Spirit-abstractiondef.xsl";
  private final String     DECODER_TRANSFORM = "tools"+File.separator+"etc"+File.separator+"Px3_9toPx4_0DecoderTemplate.xsl";

  /**
   * Empty constructor.
   */
  public CvtPx3_9ToSpirit1_4()
  {

  }

  /**
   * Same version gate as the 1.2 converter: blank versions fail, and versions above the maximum
   * are skipped.
   */
  @Override
  protected boolean checkVersion (ConverterDialog.MapEntry doc)
    throws Exception
  {
    String version = getVersion(doc);
    if (!StringUtility.isValidNonWhiteString(version))
    {
      String msg = "Error in extracting version for " + doc.file.getCanonicalPath() + " Not a valid PxDocument.";
      PxLog.error(this, msg);
      return false;
    }
    // Lexicographic comparison. "3.10" compares below "3.9", for example.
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
  public CvtPx3_9ToSpirit1_4(String[] args)
  {
    // These are the same version bounds as the 1.2 converter, so only the transforms differ.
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
    // A null or blank path leaves the document unchanged and unlogged.
    if(!StringUtility.isValidNonWhiteString(transformPath))
      return doc;
    
    logName(doc);
    String[] compConverter = { transformPath };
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
    // Unlike the 1.2 converter, decoders are transformed here.
    return commonConvertComponent(doc, DECODER_TRANSFORM);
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
    // Generators have no transform here and pass through unchanged.
    return commonConvertComponent(doc, null);
  }
  
  /**
   * Abstraction documents get their own transform, which the 1.2 converter does not override.
   */
  @Override
  protected XMLDocument convertAbstraction(XMLDocument doc)
  {
    return commonConvertComponent(doc, ABSTRACTION_TRANSFORM);
  }

  private void logName(XMLDocument doc)
  {
    log("Converting " + doc.getPathname() + " Version (" + getVersion(doc) + ")");
  }

  /**
   * Start the conversion process for Px 3.9 to SPIRIT 1.4.
   * @param args
   */
  public static void main(String[] args)
  {
    ConverterDialog cvt = new CvtPx3_9ToSpirit1_4(args);
    cvt.setTitle("Convert from Px Schema 3.9 to SPIRIT Schema 1.4.");
    cvt.run();
  }

}
