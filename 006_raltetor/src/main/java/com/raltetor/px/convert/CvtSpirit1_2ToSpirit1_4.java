package com.raltetor.px.convert;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.px.common.AutoConverter;
import com.raltetor.px.common.SPIRITTranslate;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.XSLTranslate;
import com.raltetor.px.common.utility.StringUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.SAXException;

/**
 * Converter for SPIRIT 1.2 to SPIRIT 1.4 Conversion.
 */
public class CvtSpirit1_2ToSpirit1_4 extends ConverterDialog
{
  /**
   * SPIRITTranslate handles the transforms registered in convertMap, and XSLTranslate handles all
   * the rest.
   */
  private AutoConverter    spiritConverter  = new SPIRITTranslate();
  private AutoConverter    xslConverter  = new XSLTranslate();
  /**
   * Order matters. Each stylesheet consumes the output stream of the previous one, and the last
   * entry is routed to the SPIRIT converter.
   */
  private final String []  COMPONENT_TRANSFORM = { 
                 "tools"+File.separator+"etc"+File.separator+"fix_component_generator.xsl", 
                 "tools"+File.separator+"etc"+File.separator+"move_configurator.xsl",
                 "tools"+File.separator+"etc"+File.separator+"upgrade_configurator.xsl",
                 "tools"+File.separator+"etc"+File.separator+"from1.2_to_1.4.xsl"
                                                  };
  private final String []  DESIGN_TRANSFORM = { "tools"+File.separator+"etc"+File.separator+"Px-to-Spirit-design.xsl" };
  private final String [] BUS_TRANSFORM = { "tools"+File.separator+"etc"+File.separator+"from1.2_to_1.4.xsl" };
  private final String [] ABSTRACTION_TRANSFORM = { "tools"+File.separator+"etc"+File.separator+"from1.2_to_1.4_abstractionDef.xsl" };
  final static String []  DECODER_TRANSFORM = { "tools"+File.separator+"etc"+File.separator+"Px3_9toPx4_0DecoderTemplate.xsl" };

  // transforms handled by the SPIRIT converter; all others use the XSL converter
  Map<String, AutoConverter> convertMap = new HashMap<String, AutoConverter>();
  
  /**
   * This guards getConverter in case the map was not filled by a constructor.
   */
  private boolean initialized = false;
  
  /**
   * Empty constructor.
   */
  public CvtSpirit1_2ToSpirit1_4()
  {
    initTransformers();
  }

  @Override
  protected boolean checkVersion (ConverterDialog.MapEntry doc)
    throws Exception
  {
    // Unlike the other converters, a missing version is logged only as a warning here.
    String version = getVersion(doc);
    if (!StringUtility.isValidNonWhiteString(version))
    {
      String msg = "Will not convert " + doc.file.getCanonicalPath() + " Not a valid PxDocument.";
      PxLog.warn(this, msg);
      return false;
    }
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
  public CvtSpirit1_2ToSpirit1_4(String[] args)
  {
    super(args, "1.2", "Files earlier than schema 3.5 cannot be converted.", "4.0");
    initTransformers();
  }
  
  private void initTransformers()
  {
    // Entries are keyed by the full path string, so the lookup must use the identical string from
    // these arrays.
    convertMap.put(COMPONENT_TRANSFORM[3], spiritConverter);
    convertMap.put(ABSTRACTION_TRANSFORM[0], spiritConverter);
    convertMap.put(BUS_TRANSFORM[0], spiritConverter);
    // Both constructors call this, so the flag is normally already true.
    initialized = true;
  }
  
  /**
   * Runs the document file through each transform in turn and parses the result.
   * @param doc
   * @param transformPaths
   * @return the converted document, or null if the file could not be read or parsed
   */
  private XMLDocument commonConvertComponent(XMLDocument doc, String [] transformPaths)
  {
    // Null means this type has no transform, and the document is returned unchanged.
    if(transformPaths == null)
      return doc;
    logName(doc);
    String pathname = doc.getPathname();
    // This reads the file from disk rather than the in-memory document, so edits made to doc
    // before this point are lost.
    if(!StringUtility.isValidNonWhiteString(pathname))
      return null;
    try
    {
      // The stream is replaced by each transform's output. Blank entries in the array are skipped.
      InputStream inputStream = new FileInputStream(pathname);
      for(String transformPath: transformPaths)
      {
        if (StringUtility.isValidNonWhiteString(transformPath))
        {
          String[] compConverter =
          new String[1];
          compConverter[0] = transformPath;
          AutoConverter converter = getConverter(transformPath);
          converter.setOptions(compConverter);
          // Each converter consumes the previous stream. Which streams get closed is left to the
          // converter.
          inputStream = converter.convert(inputStream);
        }
      }
      // The final stream is parsed into a new document.
      doc = new XMLDocument(inputStream, XMLDocument.NO_SCHEMA_VERSION_CHECK);

    } catch (FileNotFoundException e)
    {
      // Read and parse failures all give null, so callers must handle a null result.
      return null;
    } catch (IOException e)
    {
      return null;
    } catch (SAXException e)
    {
      return null;
    }
    return doc;
  }

  
  /**
   * @param transformPath
   * @return the converter registered for the transform, or the XSL converter
   */
  private AutoConverter getConverter (String transformPath)
  {
    if(!initialized)
      initTransformers();
    // Paths not registered fall back to the XSL converter.
    AutoConverter converter = convertMap.get(transformPath);
    if(converter == null)
      converter = xslConverter;
    return converter;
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
    // DECODER_TRANSFORM is static and package-visible, unlike the other transform arrays.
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
    // Generators pass through unchanged.
    return commonConvertComponent(doc, null);
  }
  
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
   * Start the conversion process for SPIRIT 1.2 to SPIRIT 1.4.
   * @param args
   */
  public static void main(String[] args)
  {
    ConverterDialog cvt = new CvtSpirit1_2ToSpirit1_4(args);
    cvt.setTitle("Convert from SPIRIT Schema 1.2 to SPIRIT Schema 1.4.");
    cvt.run();
  }

}
