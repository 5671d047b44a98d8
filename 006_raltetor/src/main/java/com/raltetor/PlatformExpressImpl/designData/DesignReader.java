/*
 * Converts a design stream in the older format into a spirit-1.4 JAXB design by SAX-parsing it
 * with a handler that builds the new structure. The parser factory is set up once, namespace
 * aware, with external entity loading switched off where the parser supports it, and with
 * validation against design.xsd from the schema/3.9 folder of the install home. Schemas are
 * compiled lazily and cached in static fields; the spirit-1.4 schema from schema/spirit/1.4 is
 * also offered to other callers.
 */
package com.raltetor.PlatformExpressImpl.designData;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpressImpl.designData.PxDesignHandler.PxDesignToSpirit1_4Handler;
import com.raltetor.px.common.PxHome;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPDesignXmlImpl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

public class DesignReader
{   
    /**
     * Shared by all parses and configured only inside the synchronized getOldDesignParser.
     */
    private static SAXParserFactory parserFactory;
    private static Schema           pxDesignSchema;
    private static Schema           spirit1p4DesignSchema;

    /**
     * Converts an old design data stream into an equivalent spirit-1.4 design.  
     * 
     * @param oldDesignStream input stream to convert
     * @return                a GenSPDesignXmlImpl object containing a spirit 1.4 design XML structure equivalent to oldDesignStream 
     * @throws IOException
     * @throws SAXException
     */
    public static GenSPDesignXmlImpl convertDesign(InputStream oldDesignStream) throws SAXException, IOException {                        
        // A new handler per call keeps the content of different streams apart; the design is read
        // from it only after parse returns.
        PxDesignToSpirit1_4Handler     handler     = new PxDesignToSpirit1_4Handler();
        
        SAXParser                       parser      = getOldDesignParser();  
        
        parser.parse(oldDesignStream, handler);

        return handler.getDesign();
    }
    
    private static synchronized SAXParser getOldDesignParser() throws SAXException {
        // synchronized so that the shared parser factory is only set up once
        if (parserFactory == null) {
            parserFactory = SAXParserFactory.newInstance();
            parserFactory.setNamespaceAware(true);                      
            try {
                // Features this parser does not recognise are ignored, so setup continues without
                // them.
                parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException | SAXException e) {
                // feature not supported by this parser
            }
            
            try {
                // If the schema failed to compile, getIPDesignSchema returns null; if the factory
                // cannot take a schema at all, a warning is logged once and parsing proceeds
                // without validation.
                parserFactory.setSchema(getIPDesignSchema());
            } catch (UnsupportedOperationException e) {
                JavaxXmlUtility.logSAXSchemaNonSupportError( DesignReader.class);
            }                         
        }
        SAXParser result = null;
        try {
            result = parserFactory.newSAXParser();
        }
        catch (ParserConfigurationException e) {
            // ignore
        }
        return result;
    }
        
    
    private static File getSchemaPath() {
        // Every schema folder resolves under the install home, for example
        // home/schema/spirit/1.4/design.xsd.
        File home = new File(PxHome.getPath());
        return new File(home, "schema");
    }
    private static File getOldIPPath() {
        return new File(getSchemaPath(),"3.9");
    }
    private static File getIPExtensionsPath() {
        return new File(getSchemaPath(),"4.0");
    }
    private static File getSpirit1_4Path() {
        return new File(new File(getSchemaPath(),"spirit"),"1.4");
    }
    
    private static Schema getIPDesignSchema() {
        if (pxDesignSchema == null) {
            File designSchema = new File(getOldIPPath(), "design.xsd");
            try {
                // A compile failure is only logged and leaves the field null, so the next call
                // tries again.
                pxDesignSchema = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(designSchema);
            } catch (SAXException e) {
                PxLog.error(DesignReader.class, e.getMessage());                
            }
        }
        return pxDesignSchema;
    }
    
    public static Schema getSpirit1p4DesignSchema() {
        if (spirit1p4DesignSchema == null) {
            File schemaFile = new File(getSpirit1_4Path(), "design.xsd");
            try {
                // Unlike getIPDesignSchema, a compile failure here is logged and then rethrown as
                // an unchecked exception.
                spirit1p4DesignSchema= SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(schemaFile);
            } catch (SAXException e) {
                PxLog.error(DesignReader.class, e.getMessage());   
                throw new RuntimeException(e);
            }
        }
        return spirit1p4DesignSchema;
    }


    
}
