/*
 * Upgrades schema 1.1 and 2.0 documents to schema 2.1, with one ConverterDialog hook per document
 * type. Each hook logs the file, sends documents whose version sorts before "2.0" through
 * cvt1_1to2_0, and points the document at the matching 2.1 schema file. After that the paths
 * split: component, core and design documents go through Component2_1 and then an XSL stylesheet,
 * bus documents through their own stylesheet, decoders are edited in place through DOM calls, and
 * generators get only the schema change.
 */
package com.raltetor.px.convert;

import com.raltetor.px.common.AutoConverter;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.XSLTranslate;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class cvt1_1To2_1 extends ConverterDialog
{

  /**
   * xslConverter is shared, and setOptions is called on it right before each convert, so the
   * stylesheet set for one document type stays in place until the next call replaces it.
   */
  private cvt1_1to2_0     cvt1_1to2_0     = new cvt1_1to2_0();
  private Component2_1    component2_1    = new Component2_1();
  private AutoConverter   xslConverter    = new XSLTranslate();

  // -------------------------------------------------------------------------
  /*
   * Empty constructor.
   */
  // -------------------------------------------------------------------------
  public cvt1_1To2_1()
  {
  }

  // -------------------------------------------------------------------------
  /*
   * Constructor used from main.
   */
  // -------------------------------------------------------------------------
  public cvt1_1To2_1(String [] args)
  {
    super(args, "1.1", "Run cvt1_0to1_1 on this library first.", "2.1");
  }

  private void commonInit(XMLDocument doc, String schemaFile)
  {
    // For example, "pxComponents" yields "schema/2.1/pxComponents.xsd".
    doc.setSchema("schema/2.1/" + schemaFile + ".xsd");
  }

  private boolean isHighballSchema(XMLDocument doc)
  {
    String version = getVersion(doc);
    // Version strings are compared as text: for "1.1" the first character '1' sorts before '2', so
    // the result is positive and the document is upgraded; "2.0" compares equal, so it returns
    // false.
    if ("2.0".compareTo(version) > 0)  // "2.0" greater than version
      return true;
    else
      return false;
  }

  private XMLDocument convertIfHighBall(XMLDocument doc)
  {
    if(isHighballSchema(doc))
    {
      log("   Schema 1.1, converting to 2.0 first...");
      // The assignment replaces doc with the upgraded document, and "Done." is logged only when
      // that result is non-null.
      if( ( doc = cvt1_1to2_0.convert(doc) ) != null )
      {
       log("   Done.");
      }
    }
    return doc;
  }

  private XMLDocument commonConvertComponent(XMLDocument doc)
  {
    doc = component2_1.convert(doc);
    String [] compConverter = { "tools/etc/component2_1.xsl"};
    xslConverter.setOptions(compConverter);
    doc = xslConverter.convert(doc);

    return doc;
  }

  @Override
  protected XMLDocument convertComponent(XMLDocument doc)
  {
    logName(doc);
    doc = convertIfHighBall(doc);
    commonInit(doc, "pxComponents");
    doc = commonConvertComponent(doc);

    return doc;
  }

  @Override
  protected XMLDocument convertCore(XMLDocument doc)
  {
    logName(doc);
    doc = convertIfHighBall(doc);
    commonInit(doc, TYPES[4]);
    doc = commonConvertComponent(doc);
    return doc;
  }
  @Override
  protected XMLDocument convertDesign(XMLDocument doc)
  {
    logName(doc);
    doc = convertIfHighBall(doc);
    commonInit(doc, TYPES[1]);
    doc = commonConvertComponent(doc);
    return doc;
  }

  @Override
  protected XMLDocument convertDecoder(XMLDocument doc)
  {
    logName(doc);
    doc = convertIfHighBall(doc);
    commonInit(doc, TYPES[3]);

    debug("     Correcting lPin resolve attributes");
    NodeList lPinsList = XMLDocument.selectNodeList(doc.getRoot(),"//lPin");
    if(lPinsList != null)
    {
      Element [] lPins = XMLDocument.toElements(lPinsList);
      for(int i = 0; i < lPins.length; i++)
      {
        Element lPin = lPins[i];
        // hasResolve is read once per lPin, before either call. When both master and primaryMaster
        // are "true" and the lPin had no resolve, resolve is first set to "master" and then
        // overwritten with "primaryMaster"; both source attributes are removed either way.
        boolean hasResolve = lPin.hasAttribute("resolve");
        setResolveAndRemoveAttribute(lPin,"master",hasResolve);
        setResolveAndRemoveAttribute(lPin,"primaryMaster",hasResolve);
      }
    }
    else
    {
      debug("         No lPin elements!");
    }

    debug("     Removing code/property elements...");
    NodeList propertyList = XMLDocument.selectNodeList(doc.getRoot(),"//code/property");
    if (propertyList != null)
    {
      debug("         " + propertyList.getLength() + " elements found.");
      // Walks from the last item back to the first, so a removal cannot shift the positions of
      // items not yet visited if the list follows the tree.
      for (int i = propertyList.getLength() - 1; i >= 0; i--)
      {
        XMLDocument.remove( (Element) propertyList.item(i));
      }
      debug("          done.");
    }

    debug("     Converting loop='true' to loop='slave' ...");
    // Both loop rewrites match only the exact values 'true' and 'false'; any other loop value is
    // left as it is.
    NodeList loopTrueList = XMLDocument.selectNodeList(doc.getRoot(),"//code[@loop='true']");
    if (loopTrueList != null)
    {
      debug("         " + loopTrueList.getLength() + " elements found.");
      // change @loop = 'true' to @loop = 'slave'
      for (int i = 0; i < loopTrueList.getLength(); i++)
      {
        ( (Element) loopTrueList.item(i)).setAttribute("loop", "slave");
      }
      debug("          done.");
    }

    debug("     Removing loop='false' attributes ...");
    NodeList loopFalseList = XMLDocument.selectNodeList(doc.getRoot(),"//code[@loop='false']");
    if (loopFalseList != null)
    {
      debug("         " + loopFalseList.getLength() + " elements found.");
      //  Remove @loop = 'false'
      for (int i = 0; i < loopFalseList.getLength(); i++)
      {
        ( (Element) loopFalseList.item(i)).removeAttribute("loop");
      }
      debug("          done.");
    }

    return doc;
  }

  /**
   * Remove the specified attribute and if it has the value 'true' set the resolve attribute.
   * @param lPin
   * @param attributeName
   * @param hasResolve
   */
  private static void setResolveAndRemoveAttribute (Element lPin,
                                                    String attributeName,
                                                    boolean hasResolve)
  {
    // A value other than "true" (in any case) is dropped without setting resolve, and when
    // hasResolve is true the attribute is only removed.
    if(lPin.hasAttribute(attributeName))
    {
      if( ("true".equalsIgnoreCase(lPin.getAttribute(attributeName))) && (hasResolve == false))
        lPin.setAttribute("resolve",attributeName);
      lPin.removeAttribute(attributeName);
    }
  }

  @Override
  protected XMLDocument convertBus(XMLDocument doc)
  {
    logName(doc);
    doc = convertIfHighBall(doc);
    commonInit(doc, TYPES[2]);
    // Bus documents skip the Component2_1 step and use only this stylesheet.
    String [] busConverter = { "tools/etc/busdef2_1.xsl"};
    xslConverter.setOptions(busConverter);
    doc = xslConverter.convert(doc);

    return doc;
  }

  @Override
  protected XMLDocument convertGenerator(XMLDocument doc)
  {
    logName(doc);
    doc = convertIfHighBall(doc);
    // Generators get only the upgrade and the new schema path; no stylesheet or DOM edit is
    // applied.
    commonInit(doc, "generator");

    return doc;
  }

  private void logName(XMLDocument doc)
  {
    log("Converting "+doc.getPathname() + " Version (" + getVersion(doc)+")");
  }

  // *****************************************************
  /**
   *    main function
   */
  // *****************************************************
  public static void main(String [] args)
  {
    // Uses the args constructor so the base class receives the 1.1 and 2.1 settings; the title
    // names 2.0 as well because convertIfHighBall upgrades only files older than 2.0.
    ConverterDialog cvt = new cvt1_1To2_1(args);
    cvt.setTitle("Convert from Schema 1.1/2.0 to Schema 2.1");
    cvt.run();
  }
}
