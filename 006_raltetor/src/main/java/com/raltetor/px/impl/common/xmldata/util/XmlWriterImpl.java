/*
 * Writes an XmlElement tree to an OutputStream through a StAX XMLStreamWriter, with one method for
 * plain elements and one for namespace elements. Each write creates the writer and, when pretty
 * printing is on, wraps it in XmlFormattingWriter. It then writes an XML declaration according to
 * encoding, hands the element to XmlElementStreamWriter, ends the document and closes the writer.
 * Neither method throws: stream and factory failures are logged through PxLog and the method
 * returns.
 */
package com.raltetor.px.impl.common.xmldata.util;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.support.XmlWriter;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.internal.common.xmldata.XmlFormattingWriter;

import java.io.OutputStream;

import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class XmlWriterImpl extends XmlWriter
{
    /**
     * Null writes neither a declaration nor an end-document, and empty writes a declaration
     * without an encoding. Any other value goes into the declaration, and it is also given to the
     * factory when StringUtility.isValidNonWhiteString accepts it.
     */
    private String encoding;
    /**
     * Passed to XmlFormattingWriter as the indent increment; unused when initial is null.
     */
    int indent;
    /**
     * Initial indent; null turns pretty printing off by skipping the XmlFormattingWriter wrapper.
     */
    Integer initial;
    
    /**
     * Create a formatting xml data writer.
     * The writer will write the xml declaration if encoding is not null and pretty
     * print the output if initial is specified.
     * 
     * @param initial - the initial indent (null disables pretty printing)
     * @param indent  - the indent increment
     * @param encoding - the output encoding  ("" for a declaration without encoding,
     *   null for no declaration)
     */
    public XmlWriterImpl(Integer initial, int indent, String encoding)
    {
        this.initial  = initial;
        this.indent   = indent;
        this.encoding = encoding;
    }
    
    public void write(XmlElement element, OutputStream stream)
    {
        XMLStreamWriter writer = null;
        try
        {
            // Example: encoding "UTF-8" creates the writer with UTF-8 and then declares encoding
            // UTF-8 with version 1.0, while "" or null uses the factory overload without an
            // encoding.
            if(StringUtility.isValidNonWhiteString(encoding))
                writer = XMLOutputFactory.newInstance().createXMLStreamWriter(stream, 
                    encoding);
            else
                writer = XMLOutputFactory.newInstance().createXMLStreamWriter(stream);
        }
        catch(XMLStreamException xse)
        {
            PxLog.error(this, xse.getMessage());
            return;
        }
        catch(FactoryConfigurationError fce)
        {
            PxLog.error(this, fce.getMessage());
            return;
        }
        if(initial != null)
            writer = new XmlFormattingWriter(writer, indent, initial);
        try
        {
            if(encoding != null)
            {
                if (encoding.length() == 0)
                    writer.writeStartDocument();
                else
                    writer.writeStartDocument(encoding, "1.0");
            }
            new XmlElementStreamWriter(writer).writeElement(element);
            // writeEndDocument is paired with writeStartDocument, so it runs only when a
            // declaration was written.
            if(encoding != null) writer.writeEndDocument();
            writer.close();
        }
        catch(XMLStreamException xse)
        {
            PxLog.error(this, xse.getMessage());
        }
        catch(FactoryConfigurationError fce)
        {
            PxLog.error(this, fce.getMessage());
        }
    }
    
    public void write(XmlElementNS element, OutputStream stream)
    {
        XMLStreamWriter writer = null;
        try
        {
            XMLOutputFactory factory = XMLOutputFactory.newInstance();
            // Repairing mode makes the writer add the xmlns declarations for the prefixes and URIs
            // passed by XmlElementStreamWriter, which never calls writeNamespace itself.
            factory.setProperty("javax.xml.stream.isRepairingNamespaces",
                    true);
            if(StringUtility.isValidNonWhiteString(encoding))
                writer = factory.createXMLStreamWriter(stream, encoding);
            else
                writer = factory.createXMLStreamWriter(stream);
            if(initial != null)
                writer = new XmlFormattingWriter(writer, indent, initial);
        }
        catch(XMLStreamException xse)
        {
            PxLog.error(this, xse.getMessage());
            return;
        }
        catch (FactoryConfigurationError fce)
        {
            PxLog.error(this, fce.getMessage());
            return;
        }
        try
        {
            if (encoding != null)
            {
                if (encoding.length() == 0)
                    writer.writeStartDocument();
                else
                    writer.writeStartDocument(encoding, "1.0");
            }
            new XmlElementStreamWriter(writer).writeElement(element);
            if (encoding != null)
                writer.writeEndDocument();
            writer.close();
        }
        catch(XMLStreamException xse)
        {
            PxLog.error(this, xse.getMessage());
        }
        catch(FactoryConfigurationError fce)
        {
            PxLog.error(this, fce.getMessage());
        }
    }
}
