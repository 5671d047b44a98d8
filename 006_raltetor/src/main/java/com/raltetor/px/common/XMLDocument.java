/*
 * Wraps a W3C DOM Document with parsing, schema validation, tree navigation, editing, XPath
 * queries and XML output, and keeps a process-wide cache of parsed files. The parsing constructors
 * go through doParse, which takes a parser from getParser and relies on the inner XMLErrorHandler
 * to collect errors into instance fields that are then raised as one SAXException. With the CACHE
 * flag, getCachedDoc parses a file once per canonical path and each caller receives a deep clone
 * of the cached tree. Most navigation helpers are static and work on any Element, while output
 * goes through two lazily built static Transformers.
 */
package com.raltetor.px.common;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.xml.PxPrefixSet;
import com.raltetor.PlatformExpressImpl.xml.DocumentLocation;
import com.raltetor.PlatformExpressImpl.xml.PxPrefixResolverFactoryImpl;
import com.raltetor.PlatformExpressImpl.xml.XMLUtil;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PxProperty;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.dom.NodeImpl;
import org.apache.xerces.parsers.DOMParser;
import org.apache.xpath.objects.XObject;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XMLDocument {
  /**
   * Identity transformer for whole documents, built from idXsl on first use by getXMLWriter and
   * then shared by every instance.
   */
  private static Transformer xmlWriter=null;
  /**
   * Same as xmlWriter but built from subtreeXsl, used when writing a single element.
   */
  private static Transformer subtreeWriter=null;
  /**
   * Copies the whole tree unchanged, indents by four spaces and emits the XML declaration.
   */
  private static final String idXsl =
    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
    +"<xsl:stylesheet version=\"1.0\"\n"
    +"    xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\"\n"
    +"    xmlns:xalan=\"http://xml.apache.org/xslt\">\n"
    +"    <xsl:output method=\"xml\" version=\"1.0\" encoding=\"UTF-8\"\n"
    +"        indent=\"yes\" xalan:indent-amount=\"4\"/>\n"
    +"    <xsl:template match=\"/\">\n"
    +"        <xsl:copy-of select=\".\"/>\n"
    +"    </xsl:template>\n"
    +"</xsl:stylesheet>";
  /**
   * Matches elements instead of the root node and omits the XML declaration, so a single element
   * is written as a fragment.
   */
  private static final String subtreeXsl =
    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
    +"<xsl:stylesheet version=\"1.0\"\n"
    +"    xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\"\n"
    +"    xmlns:xalan=\"http://xml.apache.org/xslt\">\n"
    +"    <xsl:output method=\"xml\" version=\"1.0\" encoding=\"UTF-8\"\n"
    +"        indent=\"yes\" xalan:indent-amount=\"4\"\n"
    +"        omit-xml-declaration=\"yes\" />\n"
    +"    <xsl:template match=\"*\">\n"
    +"        <xsl:copy-of select=\".\"/>\n"
    +"    </xsl:template>\n"
    +"</xsl:stylesheet>";
  /**
   * Maps canonical File keys to CacheEntry objects holding parsed originals; reads and writes of
   * the map are synchronized on the map itself.
   */
  private static HashMap cachedDocs=new HashMap();

  private Document doc=null;

  /**
   * Holds the pathname and search path used to resolve relative paths and entities; replaced by
   * setLocation and by write(String) when saving to another path.
   */
  private DocumentLocation loc;
  
  /**
   * Set by XMLErrorHandler when an error or fatal error is reported; doParse clears it before each
   * parse and throws if it is set afterwards.
   */
  private boolean parseError=false;
  /**
   * Prefix mappings used to resolve prefixed names in addChildElement and insertSiblingElement;
   * null makes getPrefixSet fall back to the default resolver.
   */
  private PxPrefixSet prefixSet;
  /**
   * Accumulated text of reported errors, each followed by a newline, placed in the SAXException
   * message.
   */
  private String parseErrorString="";
  /**
   * Count of errors and fatal errors reported by XMLErrorHandler, used at the start of the
   * exception message.
   */
  private int numberOfParsingErrors=0;

  
  /**
   * The flags below are distinct bits combined with |; VALIDATE turns on Xerces dynamic schema
   * validation, which validates only when the document names a grammar.
   */
  public static final int VALIDATE=1;
  /**
   * Turns on mandatory schema validation and, in the path constructor, the separate validation
   * pass.
   */
  public static final int REQUIRE_VALIDATION=2;
  public static final int NO_SCHEMA_VERSION_CHECK=4;
  /**
   * Routes the path constructor through getCachedDoc, so the file is parsed once and this instance
   * gets a clone.
   */
  public static final int CACHE=8;
  public static final int EXTENDED_VALIDATION=16;

  /**
   * Namespace of the xsi attributes that name a schema; nsURI below is the namespace of xmlns
   * declarations.
   */
  private static final String schemaURI="http://www.w3.org/2001/XMLSchema-instance";
  private static final String nsURI="http://www.w3.org/2000/xmlns/";
  private static final String schemaAttr="noNamespaceSchemaLocation";
  private static final String schemaNSAttr="schemaLocation";

  
  /**
   * Value 2|8|16 = 26: a cached, validated read with the extended check.
   */
  public static final int READ_DOC_FLAGS=REQUIRE_VALIDATION|CACHE|EXTENDED_VALIDATION;
  /**
   * Value 1|2|4|16 = 23, every bit getCachedDoc can leave in a normalized key, so an entry stored
   * with it satisfies any later cache request.
   */
  private static final int NORMALIZED_READ_DOC_FLAGS=VALIDATE|REQUIRE_VALIDATION|NO_SCHEMA_VERSION_CHECK|EXTENDED_VALIDATION;
  
  /**
   * Serializes the whole document to a new file at pathname through write(OutputStream).
   */
  public void write(String pathname, boolean locator) throws FileNotFoundException {
    write(new FileOutputStream(new File(pathname)));
  }

  /**
   * Parses a file, optionally from the cache, validates it and checks its schema versions;
   * searchPath is handed to DocumentLocation to resolve relative references.
   */
  public XMLDocument(String pathname, int flags, Path searchPath) throws SAXException, IOException {
    XPathExtensions.initialize();
    loc = new DocumentLocation(pathname, searchPath);
    // With CACHE the cached original is never handed out directly: this instance gets a deep clone
    // linked to its own location, so edits here leave the cache untouched.
    if ((flags&CACHE) != 0) {
      XMLDocument other = getCachedDoc(new File(loc.getPathname()), flags, searchPath);
      doc = other.internalCloneDoc();
      loc.link(doc);
      prefixSet = other.prefixSet;
      return;
    }
    // A separate validating parse runs first with a pooled per-thread parser; its tree is not
    // kept, only its error state matters.
    if ((flags&REQUIRE_VALIDATION) != 0) {
      validateDocument(flags, pathname, searchPath);
    }
    // The main parse reads the file again through a fresh stream.
    FileInputStream fileStream = new FileInputStream(pathname);
    try {
      PxEntityResolver entityResolver = loc.getEntityResolver();
      doParse(entityResolver, flags, new InputSource(fileStream));
      // Each non-empty schema location from the root's xsi attributes is checked; the handler
      // below treats a SAXException whose cause is a SchemaVersionException as a version problem.
      if ((flags&NO_SCHEMA_VERSION_CHECK) == 0) {
        String[] schema = getSchemaLocations();
        for (String aSchema : schema) {
          if (StringUtility.isValidString(aSchema)) {
            SchemaVersion.checkVersion(aSchema, entityResolver, pathname);
          }
        }
      }
    }
    catch (SAXException e) {
      // The first stream may already be partly consumed, so conversion reads the file from a new
      // stream.
      FileInputStream convertableFileStream = new FileInputStream(pathname);
      try {
        // A cause of another type throws ClassCastException and a missing cause throws
        // NullPointerException; both are handled by the catches below.
        SchemaVersionException ve = (SchemaVersionException)e.getException();
        // Versions that cannot be converted, or reads that skip the version check, end here with
        // the file name added to the message.
        if (!ve.isConvertable() || (flags&NO_SCHEMA_VERSION_CHECK)!=0) {
          // not a conversion question
          PxLog.error(this, "Error in file : "+pathname);
          throw new SAXException("Error in file : '"+pathname+"' : " +e.getMessage(), e);
        }
        // Each converted stream is parsed in turn; doc ends up holding the tree from the last one.
        InputStream[] converted=SchemaVersion.convert(convertableFileStream, ve);
        for (InputStream inputStream : converted) {
          doParse(loc.getEntityResolver(), flags, new InputSource(inputStream));
        }
      }
      catch (ClassCastException e1) {
        // The cause was not a version problem, so the original exception is rethrown unchanged.
        PxLog.debug(this, e1.getMessage());
        throw e;
      }
      catch (NullPointerException e1) {
        // No cause was attached; the message is wrapped with the file name as in the
        // non-convertible case.
        PxLog.error(this, "Error in file : "+pathname);
        throw new SAXException("Error in file : '"+pathname+"' : " +e.getMessage(), e);
      }
      finally {
        convertableFileStream.close();
      }
    }
    finally {
      fileStream.close();
    }
    if ((flags&EXTENDED_VALIDATION) != 0) {
      // Reached only after a successful parse or conversion, since every failure path above
      // throws.
      SchemaVersion.extendedValidation(this);
    }
  }

  /**
   * Validates the file in a throwaway parse; the parser comes from the per-thread pool keyed by
   * flags, so grammars compiled for earlier files can be reused, and the recorded errors become
   * one SAXException.
   */
  private void validateDocument(int flags, String pathname, Path searchPath) throws SAXException, IOException {
    loc = new DocumentLocation(pathname, searchPath);
    PxEntityResolver entityResolver = loc.getEntityResolver();
    // Transformation in the entity resolver is switched off for this pass and switched back on
    // after a parse that returns normally.
    entityResolver.enableTransform(false);
    DOMParser parser=getParser(entityResolver, flags, true);
    FileInputStream fileStream = new FileInputStream(pathname);
    try {
      parser.parse(new InputSource(fileStream));
    }
    finally {
      fileStream.close();
    }
    entityResolver.enableTransform(true);
    if (parseError)
      throw new SAXException(numberOfParsingErrors+" Parsing error(s) encountered"+
          (loc==null?"":" in file "+loc.getPathname())+StringUtility.newline+parseErrorString);
  }

  public XMLDocument(String pathname, int flags) throws SAXException, IOException {
    this(pathname, flags, null);
  }

  /**
   * Parses from a character stream with a location that has no pathname.
   */
  public XMLDocument(Reader reader, int flags) throws SAXException, IOException {
    XPathExtensions.initialize();
    loc = new DocumentLocation();
    doParse(new PxEntityResolver(), flags, new InputSource(reader));
  }


  /**
   * Same as the Reader constructor but for a byte stream, so the parser detects the encoding from
   * the input.
   */
  public XMLDocument(InputStream stream, int flags) throws SAXException, IOException {
    loc = new DocumentLocation();
    XPathExtensions.initialize();
    doParse(new PxEntityResolver(), flags, new InputSource(stream));
  }

  /**
   * Parses one source into doc with a fresh, unpooled parser; doc is replaced even when errors
   * were reported, and only a clean parse links it to the location.
   */
  private void doParse(PxEntityResolver entityResolver, int flags, InputSource source) throws IOException, SAXException {
    // Cleared so an earlier parse of this instance does not fail this one.
    parseError=false;
    DOMParser parser=getParser(entityResolver, flags, false);
    parser.parse(source);
    doc=parser.getDocument();
    if(parseError) {
      // On errors the root's schemaLocation, then noNamespaceSchemaLocation, names the schema
      // passed to SchemaVersion.checkForImport before the errors are thrown; with neither
      // attribute a different message is thrown.
      String schemaLocation = new PxProperty(getRoot()).getAttributeValue("schemaLocation");
      if(!StringUtility.isValidNonWhiteString(schemaLocation)){
        schemaLocation = new PxProperty(getRoot()).getAttributeValue("noNamespaceSchemaLocation");
      }
      if(!StringUtility.isValidNonWhiteString(schemaLocation)) {
        throw new SAXException("Couldn't find schema location to validate against in file " + loc.getPathname());
      }
      SchemaVersion.checkForImport(schemaLocation, entityResolver);
      throw new SAXException(numberOfParsingErrors + " Parsing error(s) encountered" +
          (loc == null ? "" : " in file " + loc.getPathname()) + StringUtility.newline + parseErrorString);
    }
    loc.link(doc);
    // After a validating parse, fixDefaultAttributes gives a prefix to every namespaced attribute
    // that lacks one.
    if ((flags&(VALIDATE|REQUIRE_VALIDATION)) != 0) {
      fixDefaultAttributes(getRoot());
    }
  }

  /**
   * Parses with flags 0: no validation or caching, but schema versions are still checked because
   * NO_SCHEMA_VERSION_CHECK is not set.
   */
  public XMLDocument(String pathname) throws SAXException, IOException {
    this(pathname, 0);
  }

  /**
   * Creates an empty Xerces document with no root; add one with addChildElement and a null parent.
   */
  public XMLDocument() {
    doc=new DocumentImpl();
    loc = new DocumentLocation();
    loc.link(doc);
    XPathExtensions.initialize();
  }

  /*
  Replaces the location of the document with the given path, so that relative
  paths are resolved against it.
   */
  public void setLocation(String path) {
    loc = new DocumentLocation(path, null);
    loc.link(doc);
  }

  /**
   * Wraps an existing tree without copying it; the location already recorded for that document is
   * looked up and reused.
   */
  public XMLDocument(Document doc) {
    this.doc=doc;
    this.loc = DocumentLocation.getDocumentLocation(doc);
    loc.link(doc);
    XPathExtensions.initialize();
  }

  /**
   * Shares the other instance's tree, location and prefix set, so changes through either wrapper
   * show in both.
   */
  public XMLDocument(XMLDocument other) {
    this(other.getDoc());
    loc = other.loc;
    prefixSet=other.prefixSet;
  }

  /**
   * Returns the original document read from the file system.This document
   * is cached - It is the pristine version of the document. If the original
   * document needs modifications, clone it using XMLDocument.cloneDoc() and
   * then operate on the cloned document.
   * @param pathname the path of the document
   * @param searchpath a search path to resolve imports and schema location
   * @throws SAXException for any SAX problem
   * @throws IOException for any IO problem
   */
  public static XMLDocument getCachedOriginal(String pathname, Path searchpath) throws SAXException, IOException {
    // The flags 2|16 normalize to 23 in getCachedDoc, so only an entry read with validation,
    // version checks and extended validation is reused.
    return getCachedDoc(new File(pathname), REQUIRE_VALIDATION | EXTENDED_VALIDATION, searchpath);
  }

  /**
   * Returns a configured Xerces parser; with allowSchemaCaching it reuses this thread's parser for
   * the same flags value, otherwise it builds a new one on every call.
   */
  private DOMParser getParser(PxEntityResolver entityResolver, int flags, boolean allowSchemaCaching) {
    DOMParser parser=null;
    if (allowSchemaCaching) {
      Map<Integer,DOMParser> map=parserPool.get();
      if (map!=null) {
        parser=map.get(flags);
      }
    }
    // Features and the error handler are applied only when a parser is created; a pooled parser
    // keeps its earlier settings.
    if (parser==null) {
      parser=new DOMParser();
      if (allowSchemaCaching) {
        updateParsersPool(parser, flags);
      }
      try {
        // Whitespace-only text is dropped and entity references are expanded in place.
        parser.setFeature("http://apache.org/xml/features/dom/include-ignorable-whitespace", false);
        parser.setFeature("http://apache.org/xml/features/dom/create-entity-ref-nodes", false);
        // REQUIRE_VALIDATION wins when both bits are set; VALIDATE alone uses dynamic validation.
        if ((flags&REQUIRE_VALIDATION) != 0) {
          parser.setFeature("http://xml.org/sax/features/validation", true);
          parser.setFeature("http://apache.org/xml/features/validation/schema", true);
        }
        else if ((flags&VALIDATE)!=0) {
          parser.setFeature("http://apache.org/xml/features/validation/dynamic",true);
          parser.setFeature("http://apache.org/xml/features/validation/schema",true);
        }
      } catch (SAXException e) {
        // A rejected feature name is rethrown as an unchecked exception carrying only the message.
        throw new RuntimeException(e.getMessage());
      }
      parser.setErrorHandler(new XMLErrorHandler());
    }
    // Set on every call, since each parse brings its own resolver and search path.
    parser.setEntityResolver(entityResolver);
    return parser;
  }

  /**
   * Attaches a Xerces grammar pool, loaded by reflection so the class is needed only at run time,
   * and stores the parser in this thread's pool under flags.
   */
  private void updateParsersPool(DOMParser parser, int flags) {
    try {
      Class poolClass=Class.forName("org.apache.xerces.util.XMLGrammarPoolImpl");
      Object grammarPool=poolClass.newInstance();
      parser.setProperty("http://apache.org/xml/properties/internal/grammar-pool", grammarPool);
    }
    catch (Exception e) {
      // the grammar pool is only available with xerces; parsing works without it, so we ignore it quietly
    }
    // Each thread gets its own map because a DOMParser instance must not be used by two threads at
    // once.
    Map<Integer,DOMParser> map=parserPool.get();
    if (map==null) {
      map=new HashMap<Integer, DOMParser>();
      parserPool.set(map);
    }
    map.put(flags, parser);
  }

  /**
   * Returns the cached original for the canonical path, parsing and storing it when no entry
   * exists or the stored entry was read with fewer flags.
   */
  private static XMLDocument getCachedDoc(File path, int flags, Path searchPath) throws SAXException, IOException {
    CacheEntry entry=null;
    synchronized (cachedDocs) {
      PxLog.syncLog(cachedDocs, true, "XMLDocument.getCachedDoc 1");
      entry=(CacheEntry)cachedDocs.get(getCanonical(path));
      PxLog.syncLog(cachedDocs, false, "XMLDocument.getCachedDoc 1");
    }
    // CACHE is removed so the constructor call below parses directly instead of coming back here;
    // REQUIRE_VALIDATION implies VALIDATE.
    flags&=~CACHE;
    if ((flags&REQUIRE_VALIDATION) != 0)
      flags|=VALIDATE;
    // The XOR sets the version-check bit when checks are wanted and clears it when they are
    // skipped. Example: READ_DOC_FLAGS 26 becomes 18, then 19, then 23; with
    // NO_SCHEMA_VERSION_CHECK added, 30 becomes 22, then 23, then 19.
    int normalized=flags^NO_SCHEMA_VERSION_CHECK;
    // The stored flags must contain every requested bit: an entry stored as 23 serves a request of
    // 19, but one stored as 19 does not serve 23.
    if (entry!=null && (entry.flags&normalized)==normalized) {
      return entry.original;
    }
    XMLDocument result=new XMLDocument(path.getPath(), flags, searchPath);
    // The validated tree is swapped for a deep clone of itself before it is cached.
    if ((flags&VALIDATE)!=0) {
      // replace the parsed document with a clone of it
      result.doc=result.internalCloneDoc();
      System.gc();
    }
    // An existing entry read with fewer flags is upgraded in place.
    if (entry != null) {
      entry.original=result;
      entry.flags=normalized;
    }
    else {
      synchronized (cachedDocs) {
        PxLog.syncLog(cachedDocs, true, "XMLDocument.getCachedDoc 2");
        cachedDocs.put(getCanonical(path), new CacheEntry(result, normalized));
        PxLog.syncLog(cachedDocs, false, "XMLDocument.getCachedDoc 2");
      }
    }
    return result;
  }

  /**
   * The canonical form makes different spellings of one file share a key; if resolving fails, the
   * failure is logged and the absolute path is used.
   */
  private static File getCanonical(File path) {
    try {
      return path.getCanonicalFile();
    }
    catch (IOException e) {
      PxLog.error(null, "Error getting canonical path for "+path);
      return path.getAbsoluteFile();
    }
  }

  
  public String getLocation() {
    return loc.getLocation();
  }
  
  public String getPathname() {
    return loc.getPathname();
  }

  public String resolvePath(String path) {
    return loc.resolvePath(path);
  }
  
  public Element getRoot() {
    return doc.getDocumentElement();
  }

  public Document getDoc() {
    return doc;
  }

  protected void setDoc(Document doc) {
    this.doc=doc;
  }
  
  /**
   * Returns null when the parent is the document node or the element is detached.
   */
  public static Element getParentElement(Element ele) {
    Node parent=ele.getParentNode();
    if (parent == null || parent.getNodeType()!=Node.ELEMENT_NODE) {
      return null;
    }
    return (Element)parent;
  }
  
  /**
   * Returns the first element child, skipping text, comments and other nodes, or null if there is
   * none.
   */
  public static Element getChildElement(Element parent) {
    Node child;
    for (child=parent.getFirstChild();
      child!=null && child.getNodeType()!=Node.ELEMENT_NODE;
      child=child.getNextSibling());
    return (Element)child;
  }

  public Element getChildElement() {
    return getChildElement(getRoot());
  }

  /**
   * Matches by local name, so the prefix is ignored: "item" finds both <item> and <ip:item>.
   */
  public static Element getChildElement(Element parent, String name) {
    Node child;
    for (child=parent.getFirstChild();
      child!=null && (child.getNodeType()!=Node.ELEMENT_NODE
                      || !name.equals(child.getLocalName()));
      child=child.getNextSibling());
    return (Element)child;
  }

  public Element getChildElement(String name) {
    return getChildElement(getRoot(), name);
  }

  /**
   * Collects element children in document order; the array is empty when there are none.
   */
  public static Element[] getChildElements(Element parent) {
    Node child=parent.getFirstChild();
    LinkedList list=new LinkedList();
    while (child!=null) {
      if (child.getNodeType()==Node.ELEMENT_NODE)
        list.add(child);
      child=child.getNextSibling();
    }
    return (Element[])list.toArray(new Element[list.size()]);
  }

  public Element[] getChildElements() {
    return getChildElements(getRoot());
  }

  public static Element[] getChildElements(Element parent, String name) {
    Node child=parent.getFirstChild();
    LinkedList list=new LinkedList();
    while (child!=null) {
      if (child.getNodeType()==Node.ELEMENT_NODE
          && name.equals(child.getLocalName()))
        list.add(child);
      child=child.getNextSibling();
    }
    return (Element[])list.toArray(new Element[list.size()]);
  }

  public Element[] getChildElements(String name) {
    return getChildElements(getRoot(), name);
  }

  /**
   * Skips non-element siblings; returns null at the end of the sibling list.
   */
  public static Element getNextElement(Element sibling) {
    Node result;
    for (result=sibling.getNextSibling();
      result!=null && result.getNodeType()!=Node.ELEMENT_NODE;
      result=result.getNextSibling());
    return (Element)result;
  }

  public static Element getPreviousElement(Element sibling) {
    Node result;
    for (result=sibling.getPreviousSibling();
      result!=null && result.getNodeType()!=Node.ELEMENT_NODE;
      result=result.getPreviousSibling());
    return (Element)result;
  }

  /**
   * Finds only ids the document knows, such as those registered by setIdentifier.
   */
  public Element getElementByID(String ID) {
    return doc.getElementById(ID);
  }

  /**
   * Returns the first attribute whose local name matches in any namespace, e.g. "lang" matches
   * both lang and xml:lang; an absent attribute yields "" rather than null.
   */
  public static String getAttribute(Element ele, String localName) {
    NamedNodeMap map=ele.getAttributes();
    int len=map.getLength();
    for (int i=0; i<len; ++i) {
      Node node=map.item(i);
      if (localName.equals(node.getLocalName()))
        return node.getNodeValue();
    }
    return "";
  }


  /**
   * Reads only the first text or CDATA child, so for a<b/>c it returns "a"; null when there is no
   * text child.
   */
  public static String getValue(Element ele) throws DOMException {
    Text text=getTextChild(ele);
    return (text == null) ? null : text.getData();
  }

  /**
   * Returns null when the named child is missing or has no text.
   */
  public static String getChildValue(Element parent, String name) throws DOMException {
    String result=null;
    Element child=getChildElement(parent, name);
    if (child != null)
      result=getValue(child);
    return result;
  }

  /**
   * True as soon as one element child exists; text and comments alone give false.
   */
  public static boolean hasChildElements(Element element) {
    Node child;
    for (child=element.getFirstChild();
      child!=null && child.getNodeType()!=Node.ELEMENT_NODE;
        child=child.getNextSibling());
    return (child!=null);
  }

  
  /**
   * Preorder walk over a node and all its following siblings: each element is tested, then its
   * first child is walked, then its next sibling, so results come in document order.
   */
  private static void filterDescendents(Element node, NodeTest filter, List list) {
    if (node == null)
      return;
    if (filter.filter(node))
      list.add(node);
    filterDescendents(getChildElement(node), filter, list);
    filterDescendents(getNextElement(node), filter, list);
  }

  /**
   * Starts at the first child element, so the given node itself is never tested; a null node gives
   * an empty array.
   */
  public static Element[] filterDescendents(Element node, NodeTest filter) {
    List list=new LinkedList();
    filterDescendents(node == null ? null : getChildElement(node), filter, list);
    return (Element[])list.toArray(new Element[list.size()]);
  }

  /**
   * Same walk as filterDescendents but stops at the first match, trying the subtree before the
   * following siblings.
   */
  private static Element filterDescendent(Element node, NodeTest filter) {
    if (node == null)
      return null;
    if (filter.filter(node))
      return node;
    Element result=filterDescendent(getChildElement(node), filter);
    if (result == null)
      result=filterDescendent(getNextElement(node), filter);
    return result;
  }

  public static Element findDescendent(Element node, NodeTest filter) {
    return filterDescendent(getChildElement(node), filter);
  }

  /**
   * Only direct element children are tested, in document order.
   */
  public static Element[] filterChildren(Element parent, NodeTest filter) {
    List list=new LinkedList();
    for (Element ele=getChildElement(parent); ele!=null; ele=getNextElement(ele))
      if (filter.filter(ele))
        list.add(ele);
    return (Element[])list.toArray(new Element[list.size()]);
  }

  public static Element findChild(Element parent, NodeTest filter) {
    for (Element ele=getChildElement(parent); ele!=null; ele=getNextElement(ele))
      if (filter.filter(ele))
        return ele;
    return null;
  }

  /**
   * Builds a readable path from the root, e.g. "/list/item[3]/@'name" for the name attribute of
   * the third <item> in <list>.
   */
  public static String getPath(Node node) {
    return getPathBuffer(node).toString();
  }

  private static StringBuffer getPathBuffer(Node node) {
    StringBuffer result;
    if (node != null) {
      switch (node.getNodeType()) {
        // The parent's path comes first, then this tag name including any prefix.
        case Node.ELEMENT_NODE:
          Element parent=getParentElement((Element)node);
          result=(parent==null ? new StringBuffer() : getPathBuffer(parent));
          Element ele=(Element)node;
          String name=ele.getTagName();
          result.append('/').append(name);
          if (parent != null) {
            try {
              // A position is added only when the parent has more than one child of this name: for
              // the third of three items count(item) is 3 and there are 2 preceding siblings, so
              // "[3]" is appended; an XPath error is logged and leaves the index off.
              if (evalXPath(parent, "count("+name+")").num() > 1) {
                String position=getXPathResult(ele, "count(preceding-sibling::"+name+")+1");
                result.append('[').append(position).append(']');
              }
            }
            catch (Exception e) {
              PxLog.exception(null, e);
            }
          }
          break;
        case Node.ATTRIBUTE_NODE:
          // Attributes continue from their owner element's path.
          result=getPathBuffer(((Attr)node).getOwnerElement());
          result.append("/@'").append(((Attr)node).getName());
          break;
        default:
          // Text, comments and other nodes take their parent's path; the document node has no
          // parent and yields an empty path.
          result=getPathBuffer(node.getParentNode());
      }
    }
    else
      result=new StringBuffer();
    return result;
  }



  /**
   * Each XPath helper creates a new XPathAccelerator(true) per call; the instance variants use the
   * root element as context.
   */
  public static String getXPathResult(Node contextNode, String expression) throws XPathException {
    return new XPathAccelerator(true).getXPathResult(contextNode, expression);
  }

  public String getXPathResult(String expression) throws XPathException {
    return new XPathAccelerator(true).getXPathResult(getRoot(), expression);
  }

  public static boolean getXPathTest(Node contextNode, String expression) throws XPathException {
    return new XPathAccelerator(true).getXPathTest(contextNode, expression);
  }

  public boolean getXPathTest(String expression) throws XPathException {
    return  new XPathAccelerator(true).getXPathTest(getRoot(), expression);
  }

  public static XObject evalXPath(Node contextNode, String expression) throws XPathException {
    return new XPathAccelerator(true).evalXPath(contextNode, expression);
  }

  public XObject evalXPath(String expression) throws XPathException {
    return new XPathAccelerator(true).evalXPath(getRoot(), expression);
  }

  public static NodeList selectNodeList(Node contextNode, String expression) throws XPathException {
    return  new XPathAccelerator(true).selectNodeList(contextNode, expression);
  }

  public NodeList selectNodeList(String expression) throws XPathException {
    return new XPathAccelerator(true).selectNodeList(getRoot(), expression);
  }

  public static Node selectSingleNode(Node contextNode, String expression) throws XPathException {
    return  new XPathAccelerator(true).selectSingleNode(contextNode, expression);
  }

  public Node selectSingleNode(String expression) throws XPathException {
    return new XPathAccelerator(true).selectSingleNode(getRoot(), expression);
  }

  /**
   * The node must implement EventTarget or the cast throws ClassCastException.
   */
  public static void addEventListener(Node node, String eventType, EventListener listener, boolean useCapture) {
    ((EventTarget)node).addEventListener(eventType, listener, useCapture);
  }

  public static void removeEventListener(Node node, String eventType, EventListener listener, boolean useCapture) {
    ((EventTarget)node).removeEventListener(eventType, listener, useCapture);
  }

  
  /**
   * An unprefixed name under any element in the IP namespace gets the "ip:" prefix and that
   * namespace, so "step" becomes ip:step; otherwise the namespace comes from the name's prefix
   * through the prefix set, or none. A null parent appends the element to the document itself.
   */
  public Element addChildElement(String name, Element parent) throws DOMException {
    Element result=null;
    if (name.indexOf(':')<0 && hasPxNamespace(parent)) {
      result=doc.createElementNS("http://www.raltetor.com/platform_ex/Namespace/IP", "ip:"+name);
    }
    else {
      result=doc.createElementNS(getNamespaceURI(name), name);
    }
    if (parent == null)
      doc.appendChild(result);
    else
      parent.appendChild(result);
    return result;
  }

  /**
   * Uses the namespace and qualified name exactly as given.
   */
  public Element addChildElement(String name, Element parent, String namespace) throws DOMException {
    Element result=doc.createElementNS(namespace, name);
    if (parent == null)
      doc.appendChild(result);
    else
      parent.appendChild(result);
    return result;
  }

  /**
   * Only a prefix before a colon at an index above 0 is resolved: "x:y" looks up "x", while "y" or
   * ":y" gives no namespace.
   */
  private String getNamespaceURI(String name) {
    int index=name.indexOf(':');
    if (index > 0) {
      return getPrefixSet().getNS(name.substring(0,index));
    }
    return null;
  }

  /**
   * Inserts the new element directly before sibling, which must have an element parent.
   */
  public Element insertSiblingElement(String name, Element sibling) throws DOMException {
    Element result=null;
    Element parent=getParentElement(sibling);
    if (name.indexOf(':')<0 && hasPxNamespace(sibling)) {
      result=doc.createElementNS("http://www.raltetor.com/platform_ex/Namespace/IP", "ip:"+name);
    }
    else {
      result=doc.createElementNS(getNamespaceURI(name), name);
    }
    parent.insertBefore(result, sibling);
    return result;
  }

  public Element insertSiblingElement(String namespace, String name, Element sibling) throws DOMException {
    Element result=doc.createElementNS(namespace, name);
    Element parent=getParentElement(sibling);
    parent.insertBefore(result, sibling);
    return result;
  }

  /**
   * Works on the first text or CDATA child: creates one when missing, removes it when value is
   * null, and leaves any later text children as they are.
   */
  public void setValue(Element ele, String value) throws DOMException {
    Text text=getTextChild(ele);
    if (text == null) {
      if (value != null) {
        text=doc.createTextNode(value);
        ele.appendChild(text);
      }
    }
    else if (value == null)
      ele.removeChild(text);
    else
      text.setData(value);
  }

  /**
   * importNode copies the tree deeply into this document, so tree may come from another document
   * and stays unchanged.
   */
  public Element addChildTree(Element tree, Element parent) throws DOMException {
    Element result=(Element)doc.importNode(tree, true);
    if (parent == null)
      doc.appendChild(result);
    else
      parent.appendChild(result);
    return result;
  }

  /**
   * sibling must have an element parent for the insert to work.
   */
  public Element insertSiblingTree(Element tree, Element sibling) throws DOMException {
    Element result=(Element)doc.importNode(tree, true);
    Element parent=getParentElement(sibling);
    parent.insertBefore(result, sibling);
    return result;
  }

  /**
   * Detaches the element if it is attached; a detached element is left as it is.
   */
  public static void remove(Element ele) throws DOMException {
    Node parent=ele.getParentNode();
    if (parent != null)
      parent.removeChild(ele);
  }

  /**
   * Works only on a Xerces DocumentImpl; the cast fails for other Document implementations.
   */
  public void setIdentifier(String ID, Element element) {
    ((DocumentImpl)doc).putIdentifier(ID, element);
  }

  /**
   * Both xsi location attributes are removed first, so at most one remains; a null path just
   * removes them.
   */
  public void setSchema(String schemaPath) throws NullPointerException{
    Element root=getRoot();
    root.removeAttributeNS(schemaURI, schemaAttr);
    root.removeAttributeNS(schemaURI, schemaNSAttr);
    if (schemaPath!=null) {
      root.setAttributeNS(schemaURI, "xsi:" +schemaAttr, schemaPath);
      root.setAttributeNS(nsURI, "xmlns:xsi", schemaURI);
    }
  }

  /**
   * Writes schemaLocation as "namespace path", e.g. "urn:a a.xsd".
   */
  public void setSchema(String schemaPath, String namespace) throws NullPointerException{
    Element root = getRoot();
    root.removeAttributeNS(schemaURI, schemaAttr);
    root.removeAttributeNS(schemaURI, schemaNSAttr);
    if(schemaPath!=null) {
      root.setAttributeNS(schemaURI, "xsi:" + schemaNSAttr, namespace + " " + schemaPath);
      root.setAttributeNS(nsURI, "xmlns:xsi", schemaURI);
    }
  }

  /**
   * Prefers noNamespaceSchemaLocation; with neither attribute the DOM returns "".
   */
  public String getSchema() throws NullPointerException{
    Element root=getRoot();
    if (root.hasAttributeNS(schemaURI, schemaAttr)) {
      return root.getAttributeNS(schemaURI, schemaAttr);
    }
    return root.getAttributeNS(schemaURI, schemaNSAttr);
  }

  /**
   * noNamespaceSchemaLocation is split on whitespace as is; schemaLocation holds
   * namespace-location pairs and only the location half is kept. Example: "urn:a a.xsd urn:b
   * b.xsd" gives {"a.xsd", "b.xsd"}; a missing attribute splits to one empty token, 1/2 is 0, so
   * the result is empty.
   */
  public String[] getSchemaLocations() {
    Element root=getRoot();
    String delimiter="\\s+";
    try {
      if (root.hasAttributeNS(schemaURI, schemaAttr)) {
        return root.getAttributeNS(schemaURI, schemaAttr).split(delimiter);
      }
      String[] temp= root.getAttributeNS(schemaURI, schemaNSAttr).split(delimiter);
      String[] result=new String[temp.length/2];
      for (int i=0; i < result.length; i++) {
        result[i]=temp[i*2+1];
      }
      return result;
    }
    catch (NullPointerException e) {
      // Reached when the document has no root element.
      return new String[0];
    }
  }

  /**
   * Stores data in the Xerces node's single user-data slot while holding the node's monitor, which
   * getUserData also takes.
   */
  public static void setUserData(Node element, Object data) {
    synchronized(element) {
      PxLog.syncLog(element, true, "XMLDocument.setUserData");
      ((NodeImpl)element).setUserData(data);
      PxLog.syncLog(element, false, "XMLDocument.setUserData");
    }
  }
  
  public static Object getUserData(Node element) {
    synchronized(element) {
      PxLog.syncLog(element, true, "XMLDocument.getUserData");
      try {
        return ((NodeImpl)element).getUserData();
      }
      finally {
        PxLog.syncLog(element, false, "XMLDocument.getUserData");
      }
    }
  }
  
  /**
   * Returns the first text or CDATA child; CDATASection extends Text, so both fit the return type.
   */
  protected static Text getTextChild(Element ele) {
    Node child;
    for (child=ele.getFirstChild();
      child!=null && child.getNodeType()!=Node.TEXT_NODE
                  && child.getNodeType()!=Node.CDATA_SECTION_NODE;
      child=child.getNextSibling());
    return (child == null ? null : (Text)child);
  }

  /**
   * Builds the requested transformer on first use and keeps it in the matching static field.
   */
  private static Transformer getXMLWriter(boolean subtree) {
    Transformer result=(subtree ? subtreeWriter : xmlWriter);
    if (result == null) {
      try {
        TransformerFactory tfactory=TransformerFactory.newInstance();
        result=tfactory.newTransformer(new StreamSource(
            new StringReader(subtree ? subtreeXsl : idXsl)));
      } catch (TransformerConfigurationException e) {
        throw new RuntimeException(e.getMessage());
      }
      if (subtree)
        subtreeWriter=result;
      else
        xmlWriter=result;
    }
    return result;
  }


  

  public void write(OutputStream stream) {
    try {
      Transformer writer=getXMLWriter(false);
      // A Transformer cannot run two transforms at once, so each write holds the shared writer's
      // monitor for the whole transform.
      synchronized (writer) {
        writer.transform(new DOMSource(doc), new StreamResult(stream));
      }
    } catch (TransformerException e) {
      throw new RuntimeException(e.getMessage());
    }
  }


  /**
   * Saves the document to the file specified by pathname, and
   * updates the location of the document for future saves.
   */
  public void write(String pathname) throws IOException {
    // After writing to a different path the location moves there, keeping the old search path, so
    // later saves and relative resolution use the new file.
    writeCopy(pathname);
    if (!pathname.equals(loc.getPathname())) {
      Path searchPath=loc.getEntityResolver().getPaths();
      loc = new DocumentLocation(pathname, searchPath);
    }
  }

  public void writeCopy(String pathname) throws IOException{
    FileOutputStream stream=new FileOutputStream(new File(pathname));
    write(stream);
    stream.close();
  }

  /**
   * Writes one element without an XML declaration, using the subtree stylesheet.
   */
  public static void write(OutputStream stream, Element ele) {
    try {
      Transformer writer=getXMLWriter(true);
      synchronized (writer) {
        writer.transform(new DOMSource(ele), new StreamResult(stream));
      }
    } catch (TransformerException e) {
      throw new RuntimeException(e.getMessage());
    }
  }

  /**
   * Logs any wrapped cause and, for parse exceptions, appends the file and line to the message.
   */
  public static String getMessage(Exception e) {
    if (e instanceof SAXException) {
      Exception e2=((SAXException)e).getException();
      if (e2!=null)
        PxLog.exception(null, e2);
    }
    if (e instanceof SAXParseException) {
      return e.getMessage()+'\n'+formatParseErrorInfo((SAXParseException)e);
    }
    return e.getMessage();
  }

  /**
   * Uses the public id if present, else the system id; the line number is always added.
   */
  private static String formatParseErrorInfo(SAXParseException e) {
    StringBuffer info=new StringBuffer();
    if (e.getPublicId()!=null) {
      info.append("File: "+e.getPublicId()+'\n');
    }
    else if(e.getSystemId()!=null) {
      info.append("File: "+e.getSystemId()+'\n');
    }
    info.append("Line "+e.getLineNumber()+'\n');
    return info.toString();
  }

  /**
   * Equal when the wrapped Document objects are equal; a null or non-XMLDocument argument makes
   * the cast or field access throw, which yields false.
   */
  public boolean equals(Object obj) {
    try {
      return doc.equals(((XMLDocument)obj).doc);
    }
    catch (RuntimeException e) {
      return false;
    }
  }

  public int hashCode() {
    return doc.hashCode();
  }

  private Document internalCloneDoc() {
    return (Document)getDoc().cloneNode(true);
  }
  
  /**
   * The clone gets a deep copy of the tree but shares the location and prefix set objects with
   * this instance.
   */
  public XMLDocument cloneDoc() {
    XMLDocument result=new XMLDocument(internalCloneDoc());
    if (loc != null) {
      result.loc=loc;
      loc.link(doc);
      result.prefixSet=prefixSet;
    }
    return result;
  }

  /**
   * Visits the element and all its descendant elements; a namespaced attribute without a prefix
   * takes a prefix declared in scope for that namespace, or "pfx1" when none is found, because
   * auto restarts at zero for each attribute.
   */
  private static void fixDefaultAttributes(Element ele) {
    // gives a prefix to every namespaced attribute that has none, recursively for all child elements
    NamedNodeMap attrs = null;
    if(ele==null) {
      return;
    }
    try {
      attrs = ele.getAttributes();
    } catch (ClassCastException e) {
      // thrown if ele is not an Element
    }
    if (attrs!=null) {
      int len=attrs.getLength();
      for (int i=0; i<len; ++i) {
        int auto=0;
        Node attr=attrs.item(i);
        String nsURI=attr.getNamespaceURI();
        if (nsURI!=null && attr.getPrefix()==null) {
          // non-standard behavior - just assign a prefix def
          String prefix=XMLUtil.findDeclaredPrefix(nsURI, attr);
          if (prefix==null)
            prefix="pfx"+(++auto);
          attr.setPrefix(prefix);
        }
      }
    }
    // check the children to see if which need cleaning
    NodeList childNodes = ele.getChildNodes();
    for (int i=0; i<childNodes.getLength(); i++) {
      Node node = childNodes.item(i);
      if (node instanceof Element) {
        fixDefaultAttributes((Element)node);
      }
    }
  }

  /**
   * Command-line check: "-v in.xml -x //item -w out.xml" validates in.xml, prints how many nodes
   * //item selects and writes the document to out.xml; only the first non-option argument is the
   * input, and later ones are reported and ignored.
   */
  public static void main(String[] argv) {
    int flags=0;
    String outFile=null, inFile=null, xpath=null;
    XMLDocument doc = null;
    int i=0;
    while (i < argv.length){
      String arg=argv[i++];
      // "-v" sets flags to REQUIRE_VALIDATION; without it the file is parsed with flags 0.
      if (arg.equals("-v"))
        flags=REQUIRE_VALIDATION;
      else if (arg.equals("-w")){
        try{
          outFile=argv[i++];
        } catch (IndexOutOfBoundsException e) {
          System.err.println("need pathname after -w");
          System.exit(1);
        }
      }
      else if (arg.equals("-x")){
        try{
          xpath=argv[i++];
        } catch (IndexOutOfBoundsException e) {
          System.err.println("need xpath after -x");
          System.exit(1);
        }
      }
      else if (inFile==null){
        inFile=arg;
      }
      else {
        System.err.println("argument "+arg+" ignored");
      }
    }
    if (inFile==null) {
      System.err.println("need input pathname");
      System.exit(1);
    }
    try {
      // Any parse failure prints getMessage and exits with status 1.
      doc=new XMLDocument(inFile, flags);
    } catch (Exception e) {
      System.err.println(getMessage(e));
      System.exit(1);
    }
    System.out.println(inFile + " successfully parsed");
    if (xpath!=null) {
      NodeList nl = doc.selectNodeList(xpath);
      System.out.println("xpath expression selected "+nl.getLength()+" node(s).");
    }
    if (outFile!=null) {
      try {
        doc.write(outFile);
      } catch (IOException e) {
        System.err.println(e.getMessage());
        System.exit(1);
      }
    }
  }

  /**
   * Every node must be an Element or the cast throws ClassCastException; an empty list gives an
   * empty array.
   */
  public static Element[] toElements(NodeList nodes) throws ClassCastException {
    Element[] result=new Element[nodes.getLength()];
    for (int i=0; i < result.length; i++)
      result[i]=(Element)nodes.item(i);
    return result;
  }
  
  public ErrorHandler createErrorHandler() {
    return new XMLErrorHandler();
  }
  
  /**
   * Records problems instead of throwing, so the parser keeps going and every error in the file
   * ends up in one message; warnings are only printed.
   */
  private class XMLErrorHandler implements ErrorHandler{
    public void warning(SAXParseException exception) throws SAXException {
      System.err.println("Warning: "+exception.getMessage());
      System.err.println(formatParseErrorInfo(exception));
    }
    /**
     * Plain errors are collected silently and reported later through the SAXException built from
     * parseErrorString.
     */
    public void error(SAXParseException exception) throws SAXException {
      String msg="Error: "+exception.getMessage()+StringUtility.newline + formatParseErrorInfo(exception);
      parseError=true;
      numberOfParsingErrors++;
      parseErrorString=parseErrorString+msg+StringUtility.newline;
    }
    /**
     * Fatal errors are printed at once as well as recorded.
     */
    public void fatalError(SAXParseException exception) throws SAXException {
      String msg="Fatal: "+exception.getMessage()+StringUtility.newline + formatParseErrorInfo(exception);
      System.err.println(msg);
      parseError=true;
      numberOfParsingErrors++;
      parseErrorString=parseErrorString+msg+StringUtility.newline;
    }
  }
  
  public PxPrefixSet getPrefixSet() {
    return prefixSet==null? PxPrefixResolverFactoryImpl.getDefaultResolver():prefixSet;
  }
  
  public void setPrefixSet(PxPrefixSet prefixSet) {
    this.prefixSet=prefixSet;
  }

  /**
   * Walks from node up through its ancestors and returns true if any of them, node included, is in
   * the IP namespace; a null node gives false.
   */
  public static boolean hasPxNamespace(Node node) {
    for (Node ancest = node; ancest!=null; ancest = ancest.getParentNode()) {
      if ("http://www.raltetor.com/platform_ex/Namespace/IP".equals(ancest.getNamespaceURI())) return true;
    }
    return false;
  }

  /**
   * Drops all cached originals; later cached reads parse their files again.
   */
  public static void clearCache() {
    synchronized(cachedDocs) {
      PxLog.syncLog(cachedDocs, true, "XMLDocument.clearCache");
      cachedDocs.clear();
      PxLog.syncLog(cachedDocs, false, "XMLDocument.clearCache");
    }
  }

  /**
   * The path is canonicalized so it matches keys stored by getCachedDoc.
   */
  public static void clearCache(String docLocation) {
    File doc = new File(docLocation);
    synchronized(cachedDocs) {
      cachedDocs.remove(getCanonical(doc));
    }
  }

  /**
   * Replaces the cached original for the document's path with the given
   * document, if the path is already cached.
   */
  public static void updateDocumentInCache(XMLDocument document) {
    // Only an existing entry is replaced and its flags stay as they were; a null document or one
    // without a usable pathname is ignored.
    synchronized(cachedDocs) {
      if (document == null)
        return;
      PxLog.syncLog(cachedDocs, true, "XMLDocument.updateDocumentInCache");
      String pathname = document.getPathname();
      if (StringUtility.isValidNonWhiteString(pathname)) {
        CacheEntry entry=(CacheEntry)cachedDocs.get(getCanonical(new File(pathname)));
        if (entry!=null)
          entry.original = document;
      }
      PxLog.syncLog(cachedDocs, false, "XMLDocument.updateDocumentInCache");
    }
  }

  /**
   * Stores the document under the given path with flags 23, which hold every bit getCachedDoc can
   * request, so later cached reads of that path return it without parsing.
   */
  public static void setDocumentInCache(XMLDocument document, String docPath) {
    synchronized(cachedDocs) {
      PxLog.syncLog(cachedDocs, true, "XMLDocument.setDocumentInCache");
      cachedDocs.put(getCanonical(new File(docPath)), new CacheEntry(document, NORMALIZED_READ_DOC_FLAGS));
      PxLog.syncLog(cachedDocs, false, "XMLDocument.setDocumentInCache");
    }
  }

  /**
   * Removes the entry keyed by the document's own pathname; a null document or a blank pathname is
   * ignored.
   */
  public static void removeDocumentFromCache(XMLDocument document) {
    if (document == null) return;

    synchronized(cachedDocs) {
      String pathname=document.getPathname();
      if (StringUtility.isValidNonWhiteString(pathname))
        cachedDocs.remove(getCanonical(new File(pathname)));
    }
  }
  
  /**
   * Holds a cached original and the normalized flags it was read with; getCachedDoc replaces both
   * in place when it upgrades an entry.
   */
  private static class CacheEntry {
    private XMLDocument original;
    private int flags;
    
    private CacheEntry(XMLDocument original, int flags) {
      this.original = original;
      this.flags = flags;
    }
  }
  
  /**
   * One map per thread from a flags value to its validating parser, filled by updateParsersPool
   * and read by getParser.
   */
  private static ThreadLocal<Map<Integer,DOMParser>> parserPool=new ThreadLocal<Map<Integer,DOMParser>>();
}
