/*
 * Applies one compiled XSLT stylesheet to XML, either from the command line or as an
 * AutoConverter. main reads the stylesheet, the name=value parameters and the -o and -r options
 * into static state, then builds one instance per source file and runs them: in this thread when
 * there is one, and each on its own thread otherwise. Each instance's run parses its input through
 * its own SAX parser and writes to standard output, a named file, a file in an output directory,
 * or a temp file that replaces the input. The convert methods use the same static template and
 * parameters, so setOptions must run before them.
 */
package com.raltetor.px.common;

import com.raltetor.PlatformExpress.common.log.PxLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.LinkedList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XSLTranslate implements Runnable, EntityResolver,
                            AutoConverter {
  /**
   * Source file for run; null means read standard input.
   */
  private File input = null;
  /**
   * Single output file; null means standard output, unless replace mode or an output directory
   * picks the destination.
   */
  private File output = null;
  /**
   * Each instance owns its parser because instances may run on separate threads.
   */
  private SAXParser parser;

  /**
   * Static settings filled by main or setOptions and shared by every instance, including those
   * running on other threads.
   */
  private static File directory = null;
  private static boolean replace = false;
  private static LinkedList<NameValuePair> parameters
                  = new LinkedList<NameValuePair>();

  private static class NameValuePair {
    String name;
    String value;
    NameValuePair(String name, String value) {
      this.name = name;
      this.value = value;
    }
  }
  
  /**
   * Compiled stylesheet; each use makes its own Transformer from it, since one Templates can serve
   * several threads while a Transformer cannot.
   */
  private static Templates template = null;
  /**
   * PXHOME system property; when set, run resolves px: system identifiers against it.
   */
  private static String pxhome = null;
  private static SAXParserFactory saxFactory = null;

  public XSLTranslate() {
    return;
  }

  // everything else should use this constructor
  private XSLTranslate(File input, File output) {
    // A failure to create the parser is logged and rethrown unchecked, so no instance exists
    // without a parser.
    try {
      // Set up the input - parse it
      parser = getSaxFactory().newSAXParser();
    } catch (Exception e) {
      PxLog.exception(this, e);
      throw new RuntimeException();
    }

    // copy the arguments
    this.input = input;
    this.output = output;
  }

  private static synchronized SAXParserFactory getSaxFactory()
      throws ParserConfigurationException, SAXException {
    // Synchronized lazy initialization gives all threads one factory, with external general and
    // parameter entities turned off and namespaces turned on.
    if (saxFactory == null) {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setNamespaceAware(true);
      saxFactory = factory;
    }
    return saxFactory;
  }

  private Source getSource(File input) throws SAXException, IOException {
    // The resolver is installed only when PXHOME is known; otherwise every entity gets the
    // parser's default resolution.
    if (pxhome != null) {
      parser.getXMLReader().setEntityResolver(this);
    }
    return new SAXSource(parser.getXMLReader(),
            new InputSource(input == null ? System.in : new FileInputStream(input)));
  }

  public void run() {	// translate input file
    FileOutputStream out = null;
    try {
      Result result = null;
      File tempfile = null;
      Transformer transformer = template.newTransformer();

      // Xalan indent width: an unset, unparsable or zero value becomes 4, and any other value from
      // the stylesheet is kept.
      String key = "{http://xml.apache.org/xalan}indent-amount";
      String indentStr = transformer.getOutputProperty(key);
      int indent;

      try {
        indent = Integer.parseInt(indentStr);
      } catch (RuntimeException e) {
        indent = 0;
      }
      if (indent == 0) { // default
        transformer.setOutputProperty(key, "4");
      }

      Source source;
      if (input == null) {
        source = getSource(null);
      } else {
        source = getSource(input);
        if (replace) {    // replace input with results
          String fileName = input.getName();
          // Split at the last dot, so report.v2.xml gives prefix report.v2 and suffix .xml; a name
          // without a dot gets a null suffix, which createTempFile turns into .tmp.
          int dot = fileName.lastIndexOf('.');
          String prefix = (dot < 0) ? fileName : fileName.substring(0, dot);
          String suffix = (dot < 0) ? null : fileName.substring(dot);

          // createTempFile rejects prefixes shorter than three characters, so a.xml gets the
          // prefix axxx.
          if (prefix.length() < 3) prefix += "xxx";   // temp files need 3 chars
          // The temp file is created in the input's own directory, the same directory the later
          // rename targets.
          tempfile = File.createTempFile(prefix, suffix,
                        input.getCanonicalFile().getParentFile());
          // Checks and clears the interrupt flag, and stops before the temp file is opened for
          // writing.
          if (Thread.interrupted()) return;
          out = new FileOutputStream(tempfile);
          result = new StreamResult(out);
        }
        else if (directory != null) {  // had a directory specified, store there
          // Directory mode keeps the input's file name, overwriting any file of that name already
          // in the directory.
          out = new FileOutputStream(new File(directory, input.getName()));
          result = new StreamResult(out);
        }
      }
      // If result wasn't set yet, give it a result
      if (result == null) {
        // Fallback for standard input, or a file input with neither replace nor a directory: write
        // to the -o file or to standard output.
        result = (output == null) ? new StreamResult(System.out)
                    : new StreamResult(out = new FileOutputStream(output));
      }
      // Static parameters from main or setOptions are applied to each fresh transformer.
      for (NameValuePair nvp : parameters)
          transformer.setParameter(nvp.name, nvp.value);

      transformer.transform(source, result);
      // Closed before the swap so the temp file is complete when it is renamed; the finally block
      // closes it again.
      if (out != null) out.close();

      if (tempfile != null) {
        // The input is deleted first, then the temp file takes its name; if either step fails, the
        // result stays in the temp file.
        if (!input.delete() || !tempfile.renameTo(input)) {
          System.err.println("Could not replace "+input+", result left in "+tempfile);
        }
      }

    } catch (SAXException se) {
      // Parse errors print the wrapped cause; a cause without a message has its stack logged
      // instead.
      System.err.println("parse exception in "+input);
      System.err.println(se.getMessage());
      if (se.getException() != null) {
        System.err.println("additional info: "+se.getException());
        if (se.getException().getMessage() == null) {
          PxLog.exception(this, se.getException());
        } else
          System.err.println(se.getException().getMessage());
      }
    } catch (TransformerException te) {
      // Transformer errors print the nested exception and log it when present, and print the
      // transformer's own message otherwise.
      System.err.println("Error transforming "+input);
      System.err.println(te.getException());
      if (te.getException() != null) {
        PxLog.exception(this, te.getException());
        System.err.println(te.getException().getMessage());
      } else
        System.err.println(te.getMessage());
    } catch (Exception e) {
      System.err.println("Error transforming "+input);
      PxLog.exception(this, e);
    } finally {
      // The finally block closes the stream on every path, including after any exception.
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          PxLog.exception(this, e);
        }
      }
    }
  }


  public static void main(String[] args) {
    // The stylesheet path is required as the first argument.
    if (args.length < 1) {
      System.err.println("Stylesheet needed");
      System.exit(1);
    }
    
    File sSheet = new File(args[0]);
    File output = null;
    XSLTranslate[] translators;
	int nSource;
	int i;
	int index;
	
	// Leading name=value arguments become stylesheet parameters, and the first argument without an
	// inner '=' ends them. For title=Report, ci is 5 and len is 12, giving the pair title and
	// Report; both =x and x= stop the loop.
	for (index=1; index < args.length; index++) {
      String arg = args[index].trim();
	  int len = arg.length();
	  int ci = args[index].indexOf('=');
	  
	  if (ci < 1  ||  ci >= (len-1)) break;
	  
	  parameters.add(new NameValuePair(arg.substring(0,ci).trim(),
	                                   arg.substring(ci+1).trim()));
	}

    // -o needs a following argument. If that argument is a directory, directory mode is set and
    // output is cleared, so each input is written there under its own name.
    if (args.length > (index+1)  &&  args[index].equals("-o")) {
      output = new File(args[index+1]);
      index += 2;
      if (output.isDirectory()) {
        try {
          directory = output.getCanonicalFile();
        } catch (IOException e) {
          System.err.println("Problem with "+output);
          System.err.println(e.getMessage());
          System.exit(1);
        }
        output = null;
      }
    }
	
    if (args.length > index  &&  args[index].equals("-r")) {
      replace = true;
      index += 1;
    }
	
    // A single output file cannot take several sources, and directory mode needs at least one
    // source file to name its outputs.
    if (args.length > (index+1)  &&  !replace  &&  output != null) {
      System.err.println(output.toString() + " is not a directory");
      System.exit(1);
    }
    else if (args.length <= index  &&  directory != null) {
      System.err.println(directory.toString() + " is a directory");
      System.exit(1);
    }

    // Read here so that getSource and resolveEntity can map px: identifiers.
    pxhome = System.getProperty("PXHOME");
    try {
      TransformerFactory tFactory = TransformerFactory.newInstance();
      // A stylesheet that fails to compile ends the program before any input is read.
      template = tFactory.newTemplates(new StreamSource(sSheet));
    } catch (TransformerConfigurationException e) {
      System.err.println("Couldn't process "+sSheet);
      System.err.println(e.getMessage());
      System.exit(1);
    }

    // create the translators
    if (index >= args.length) {
        // With no source files, one translator reads standard input.
        translators = new XSLTranslate[1];
        translators[0] = new XSLTranslate(null, output);
    } else {
      nSource = args.length - index;
      translators = new XSLTranslate[nSource];
    
      // One translator per remaining argument; when there are several, each later runs on its own
      // thread, sharing the static template and parameters.
      for (i=0; i < nSource; i++) {
        translators[i] = new XSLTranslate(new File(args[index+i]), output);
      }
    }

    // if there's just one, run it in this thread
    if (translators.length == 1)
        translators[0].run();
    else
      for (XSLTranslate translator : translators)
          (new Thread(translator)).start();
  }

  // AutoConverter methods
  public void setOptions(String[] args) throws RuntimeException
  {
    // The stylesheet name is resolved under PxHome.getPath() rather than the working directory,
    // and compiling it replaces any earlier static template.
    if (args.length < 1)
      throw new RuntimeException("Stylesheet needed");
    
    File sSheet = new File(PxHome.getPath(), args[0]);
    int index;
    
    try {
      TransformerFactory tFactory = TransformerFactory.newInstance();
      template = tFactory.newTemplates(new StreamSource(sSheet));
      index = 1;    // stylesheet is first
    } catch (TransformerConfigurationException e) {
      System.err.println("Couldn't process "+sSheet);
      throw new RuntimeException(e.getMessage(), e);
    }
    
    // The remaining name=value arguments are appended to the static parameter list, after any
    // entries already there; anything else is reported and skipped.
    for (; index < args.length; index++) {
      String arg = args[index].trim();
      int len = arg.length();
      int ci = args[index].indexOf('=');
      
      if (ci >= 1  &&  ci < (len-1))
        parameters.add(new NameValuePair(arg.substring(0,ci).trim(),
                                         arg.substring(ci+1).trim()));
      else
        System.err.println("unknown argument "+arg);
    }
  }
  
  public XMLDocument convert(XMLDocument doc) throws RuntimeException
  {
    // Transforms DOM to DOM into a new document; any failure comes back as a RuntimeException that
    // keeps the cause.
    XMLDocument result = new XMLDocument();
    
    try {
      Transformer transformer = template.newTransformer();
      
      for (NameValuePair nvp : parameters)
          transformer.setParameter(nvp.name, nvp.value);
      
      transformer.transform( new DOMSource(doc.getDoc()),
                             new DOMResult(result.getDoc()) );
    }
    catch (Exception e) {
      throw new RuntimeException(e.getMessage(), e);
    }
    
    return result;
  }
  
  public InputStream convert(InputStream doc) throws RuntimeException
  {
    ByteArrayOutputStream result = new ByteArrayOutputStream();
    
    try {
      Transformer transformer = template.newTransformer();
      
      for (NameValuePair nvp : parameters)
          transformer.setParameter(nvp.name, nvp.value);
      
      // A new parser is made per call from the shared factory; no px: resolver is installed on it
      // here.
      XMLReader reader = getSaxFactory().newSAXParser().getXMLReader();
      transformer.transform( new SAXSource(reader, new InputSource(doc)),
                             new StreamResult(result) );
    }
    catch (Exception e) {
      throw new RuntimeException(e.getMessage(), e);
    }
    
    // The whole result is buffered in memory and handed back as a stream over those bytes.
    return new ByteArrayInputStream(result.toByteArray());
  }

  public InputSource resolveEntity (String publicId, String systemId)
      throws SAXException, java.io.IOException
  {
    // px:dtd/page.dtd maps to the file dtd/page.dtd under PXHOME and is returned as a file URL;
    // other ids return null, so the parser resolves them as usual.
    if (systemId != null  &&  systemId.startsWith("px:")) {
      File fullPath = new File(pxhome, systemId.substring("px:".length()));
      try {
        return new InputSource(fullPath.toURI().toURL().toString());
      } catch (MalformedURLException e) {
        throw new SAXException(e);
      }
    }
    return null;
  }
}
