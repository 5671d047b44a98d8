/*
 * Applies an XSLT stylesheet file, named at construction, to DOM documents, data nodes, data
 * wrappers or byte streams, passing the configured parameter list to the transformer. Each
 * transform first reads the stylesheet's pxSchemaVersion processing instruction. It logs a warning
 * when that instruction is missing or names a schema newer than the current one. It then compiles
 * the stylesheet anew and stores the compiled Templates in a field. DOM input yields a new DOM
 * document; stream input is transformed fully into memory and returned as a byte stream over the
 * result.
 */
package com.raltetor.PlatformExpressImpl.xml;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxDataWrapper;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpress.xml.PxXMLException;
import com.raltetor.PlatformExpress.xml.PxXSLTTransformer;
import com.raltetor.px.common.SchemaVersion;
import com.raltetor.px.common.VersionString;
import com.raltetor.px.common.utility.StringUtility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XSLT transformer interface, computes a transformed tree through an XSLT stylesheet
 */
public class PxXSLTTransformerImpl implements PxXSLTTransformer
{
    /**
     * Overwritten by every transform call, since each one recompiles the stylesheet from the file.
     */
    private Templates template = null;

    /**
     * Path of the stylesheet file, read both by the version check and by compilation.
     */
    private String styleSheet = null;

    /**
     * May be null, in which case no parameters are set on the transformer.
     */
    private PxParameterList parameters = null;
    public PxXSLTTransformerImpl(String styleSheet,
                                 PxParameterList parameters)
    {
        this.styleSheet = styleSheet;
        this.parameters = parameters;
    }

    private Document transform(Document document) throws PxXMLException
    {
    	// Fresh Xerces document that receives the transform output through DOMResult.
    	Document result = new DocumentImpl();
        // The version check runs before compilation, so a stylesheet file that cannot be read or
        // parsed fails here as a PxXMLException.
        checkSchemaVersion();
        try
        {
            // compile the stylesheet
            TransformerFactory tFactory = TransformerFactory.newInstance();
            // The path is resolved through java.io.File, so a relative path depends on the working
            // directory.
            template = tFactory.newTemplates(new StreamSource((new File(styleSheet))));
        }
        catch(TransformerConfigurationException e)
        {
            throw PxXMLException.newException("Error reading : " + styleSheet + " , " + e.getMessage(), e);
        }
        try
        {
            // Transform DOM to DOM
            Transformer transformer = template.newTransformer();
            // put the parameter, if any
            if(parameters != null)
            {
            	String[] parameterNames = parameters.getParameterNames();
            	// A null or empty name list leaves the transformer without parameters.
            	if (parameterNames != null && parameterNames.length > 0)
            	{
            		for (String parameterName : parameterNames)
            		{
            			// Each name is set with the value the list returns for it, so a stylesheet
            			// parameter of the same name receives that value.
            			transformer.setParameter(parameterName, parameters.getParameter(parameterName));
                    }
                }
    		}
            transformer.transform(new DOMSource(document), new DOMResult(result));
            return result;
        }
        catch (Exception e)
        {
            // Any failure while building the transformer, setting parameters or transforming is
            // rewrapped with its own message.
            throw PxXMLException.newException(e.getMessage(), e);
        }
    }

    public InputStream transform(InputStream document)
        throws PxXMLException
    {
        // verify the schema version declared by the stylesheet
        checkSchemaVersion();
        try
        {
            // compile the stylesheet
            TransformerFactory tFactory = TransformerFactory.newInstance();
            // Compiled on each call, so edits to the stylesheet file take effect on the next
            // transform.
            template = tFactory.newTemplates(new StreamSource((new File(styleSheet))));
        }
        catch(TransformerConfigurationException e)
        {
            throw PxXMLException.newException("Error reading : " + styleSheet + " , " + e.getMessage(), e);
        }
        // The whole output is buffered in memory before being handed back.
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        try
        {
            // Transform stream to stream
            Transformer transformer = template.newTransformer();
            // put the parameter, if any
            if(parameters != null)
            {
            	String[] parameterNames = parameters.getParameterNames();
            	if (parameterNames != null && parameterNames.length > 0)
            	{
            		for (String parameterName : parameterNames)
            		{
            			transformer.setParameter(parameterName, parameters.getParameter(parameterName));
                    }
                }
    		}
            transformer.transform(new StreamSource(document), new StreamResult(result));
        }
        catch (Exception e)
        {
            throw PxXMLException.newException (e.getMessage(), e);
        }
        // toByteArray copies the buffered output, and the returned stream reads from that copy.
        return new ByteArrayInputStream(result.toByteArray());
    }

    public PxDataNode transform(PxDataNode document)
        throws PxXMLException
    {
        // document.getDataNode() must be a DOM Node; the owner document is transformed, or the
        // Document node itself when one is passed.
        Node node = (Node)document.getDataNode();
        Document in = (node instanceof Document) ? (Document)node : node.getOwnerDocument();
        Document out = transform(in);
        // Wraps the new document itself, not its root element.
        return new PxDataNodeImpl(out);
    }

    public PxElement transform(PxDataWrapper document)
        throws PxXMLException
    {
        Node node = (Node)document.getDataNode();
        // The whole owner document is transformed even when the wrapper points at an inner node,
        // e.g. a wrapper on a child element still transforms from the document root.
        Document in = (node instanceof Document) ? (Document)node : node.getOwnerDocument();
        Document out = transform(in);
        // The result is wrapped by the input's own factory around the output's document element.
        return ((PxDataWrapperFactoryImpl)document.getFactory()).newWrapper
            (out.getDocumentElement());
    }
    /**
     * A missing or newer declared version only produces a warning; a failure to read or parse the
     * stylesheet becomes a PxXMLException.
     */
    private void checkSchemaVersion()
    {
        try
        {
            String schemaVersion = getSchemaVersion(this.styleSheet);
            if(StringUtility.isValidNonWhiteString(schemaVersion))
            {
                VersionString version = new VersionString(schemaVersion);
                // Under Comparable ordering, a negative result means the current schema sorts
                // before the declared one, e.g. current 1.4 against declared 1.5; equal or older
                // declared versions log nothing.
                int comparison = SchemaVersion.getCurrent().compareTo(version);
                if(comparison < 0)
                {
                    /* newer version */
                    PxLog.warn
                        (this,
                         new StringBuilder()
                         .append("XSLT Transformer '")
                         .append(this.styleSheet)
                         .append("' \n       was coded for a newer version of Px with schema '")
                         .append(schemaVersion)
                         .append("' which might not work with ")
                         .append("current schema '")
                         .append(SchemaVersion.getCurrent())
                         .append("'. Please check www.vendor.example for updates ")
                         .toString()
                            );
                }
            }
            else
                /* no schema version declared */
                 PxLog.warn( this, 
                           new StringBuilder()
                               .append("XSLT Transformer '")
                               .append(this.styleSheet)
                               .append("'\n         doesn't declare a compatible schema version.")
                               .append(" It might not be compatible with the current schema.")
                               .toString()
                           );

        }
        catch(SAXException e)
        {
            throw PxXMLException.newException("Error parsing XSLT file " + this.styleSheet, e);
        }
    }

    private static class Handler
        extends DefaultHandler
    {
        /**
         * Stays null when the stylesheet has no pxSchemaVersion instruction, which
         * checkSchemaVersion treats as undeclared.
         */
        String version = null;
        private static final String INSTRUCTION_NAME = "pxSchemaVersion";
        public void processingInstruction(String name, String value) throws SAXException
        {
            super.processingInstruction(name, value);
            // Only an instruction whose target is pxSchemaVersion is used; its data text becomes
            // the version, and a later one with the same target overwrites an earlier one.
            if(INSTRUCTION_NAME.equals(name))
            {
                version = value;
                endDocument();
            }
        }
    }

    /**
     * One SAX parser per thread, created on that thread's first version check and reused
     * afterwards, because a SAXParser instance must not be used by two threads at once.
     */
    private static ThreadLocal parser = new ThreadLocal();

    private static String getSchemaVersion(String filename) throws SAXException
    {
        if(parser.get() == null)
            try
            {
                SAXParserFactory parserFactory = SAXParserFactory.newInstance();
                // external entities are not needed to read the processing instruction
                try
                {
                    // Turning these features off keeps the parser from fetching external entities
                    // while it reads the stylesheet; a factory that rejects a feature is logged
                    // and still used.
                    parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                }
                catch(Exception e)
                {
                    PxLog.exception(null, e);
                }
                // Creation failures below are only logged, leaving this thread's slot empty.
                parser.set
                    (parserFactory.newSAXParser());
            }
            catch(Exception e)
            {
                PxLog.exception(null, e);
            }
        // A new handler per call keeps one file's version out of another file's result.
        Handler handler = new Handler();
        try 
        {
            ((SAXParser) parser.get()).parse
                (new File(filename),
                 handler);
        }
        catch(IOException e)
        {
            // IO failures are rethrown as SAXException so checkSchemaVersion reports them the same
            // way as parse errors.
            throw new SAXException(e.getMessage(), e);
        }
        return handler.version;
    }
}
