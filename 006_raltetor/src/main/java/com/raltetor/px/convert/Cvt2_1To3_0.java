package com.raltetor.px.convert;

import com.raltetor.px.common.AutoConverter;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.XSLTranslate;

/**
 * Converter for Px-2.1-To-Px-3.0 Conversion.
 */
public class Cvt2_1To3_0 extends ConverterDialog
{
  private AutoConverter  xslConverter = new XSLTranslate();

  /**
   * Empty constructor.
   */
  public Cvt2_1To3_0()
  {
  }

  /**
   * Constructor used from main.
   * @param args
   */
  public Cvt2_1To3_0(String [] args)
  {
    // Files below schema 2.1 are rejected with the given message, and 3.0 is the target version.
    super(args, "2.1", "Files earlier than schema 2.1 cannot be converted.", "3.0");
  }

  private XMLDocument commonConvertComponent(XMLDocument doc)
  {
    logName(doc);
    // A single stylesheet serves component, core, design, bus and generator documents. Decoders
    // use a different one.
    String[] compConverter = { "tools/etc/convert3_0.xsl" };
    // The shared converter is reconfigured on every call, so the options have to be set right
    // before each convert.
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
    return commonConvertComponent(doc);
  }

  /**
   * convert function for "core" document type.
   * @param doc
   * @return
   */
  @Override
  protected XMLDocument convertCore(XMLDocument doc)
  {
    return commonConvertComponent(doc);
  }

  /**
   * convert function for "design" document type.
   * @param doc
   * @return
   */
  @Override
  protected XMLDocument convertDesign(XMLDocument doc)
  {
    return commonConvertComponent(doc);
  }

  /**
   * convert function for "decoder" document type.
   * @param doc
   * @return
   */
  @Override
  protected XMLDocument convertDecoder(XMLDocument doc)
  {
    // Decoders get their own stylesheet rather than the common component transform.
    logName(doc);
    String[] compConverter = { "tools/etc/bumpTo3_0.xsl" };
    xslConverter.setOptions(compConverter);
    return xslConverter.convert(doc);
  }

  /**
   * convert function for "pxBus" document type.
   * @param doc
   * @return
   */
  @Override
  protected XMLDocument convertBus(XMLDocument doc)
  {
    return commonConvertComponent(doc);
  }

  /**
   * convert function for "generator" document type.
   * @param doc
   * @return
   */
  @Override
  protected XMLDocument convertGenerator(XMLDocument doc)
  {
    return commonConvertComponent(doc);
  }


  private void logName(XMLDocument doc)
  {
    // getVersion reads the version from the document, so the log shows the version before
    // conversion.
    log("Converting " + doc.getPathname() + " Version (" + getVersion(doc)+")");
  }

  /**
   * Start the conversion process for Px-to-Px v3.
   * @param args
   */
  public static void main(String [] args)
  {
    ConverterDialog cvt = new Cvt2_1To3_0(args);
    cvt.setTitle("Convert from Schema 2.1 to Schema 3.0");
    cvt.run();
  }
}
