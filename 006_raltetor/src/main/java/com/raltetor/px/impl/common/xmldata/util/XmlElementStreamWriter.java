package com.raltetor.px.impl.common.xmldata.util;

import com.raltetor.PlatformExpress.common.xmldata.XmlElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlQName;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes an element tree depth first into a caller-owned stream writer; it never starts or ends
 * the document and never closes the writer.
 */
public class XmlElementStreamWriter
{
    private XMLStreamWriter writer;
    
    /**
     * Create a stream writer to write elements into the specified stream writer.
     * 
     * @param writer - the stream writer into which to write an element
     */
    public XmlElementStreamWriter(XMLStreamWriter writer)
    {
        this.writer = writer;
    }
    
    /**
     * Write a namespace element to the stream.  An element is written with fully
     * qualified namespace and element names.
     * 
     * @param element - the element
     * @throws XMLStreamException
     */
    public void writeElement(XmlElementNS element) throws XMLStreamException
    {
        // The namespace URL decides the overload: with no URL the name is written unqualified, and
        // with a URL but no prefix the stream writer must supply or resolve the prefix itself.
        if(element.getNamespaceURL() == null)
            writer.writeStartElement(element.getName());
        else if(element.getPrefix() == null)
            writer.writeStartElement(element.getNamespaceURL(), element.getName());
        else
            writer.writeStartElement(element.getPrefix(), element.getName(),
                element.getNamespaceURL());
        for(XmlQName qname : element.getAttributeQNames())
        {
            // The attribute is looked up again by local name and URL, so two qualified names
            // differing only in prefix read the same value.
            String value = element.getAttribute(qname.getLocalName(), qname
                .getNamespaceURL());
            // Null-valued attributes are skipped rather than written as empty strings.
            if(value == null)
                continue;
            if(qname.getNamespaceURL() == null)
                writer.writeAttribute(qname.getLocalName(), value);
            else if(qname.getPrefix() == null)
                writer.writeAttribute(qname.getNamespaceURL(), qname.getLocalName(),
                    value);
            else
                writer.writeAttribute(qname.getPrefix(), qname.getNamespaceURL(), qname
                    .getLocalName(), value);
        }
        // Children are written before the element's own text, so mixed content always comes out as
        // child elements followed by a single text run.
        for(XmlElementNS child : element.getChildElementsNS())
            writeElement(child);
        if(element.getValue() != null)
            writer.writeCharacters(element.getValue());
        writer.writeEndElement();
    }
    
    /**
     * Write a non-namespace element to the stream.
     * 
     * @param element - the element
     * @throws XMLStreamException
     */
    public void writeElement(XmlElement element) throws XMLStreamException
    {
        writer.writeStartElement(element.getName());
        // Same order as the namespace form: attributes, then children, then text, then the end
        // tag, which must come last so nested start tags stay inside this element.
        for (String attrName : element.getAttributeNames()) {
            String value = element.getAttribute(attrName);
            if (value == null)
                continue;
            writer.writeAttribute(attrName, value);
        }
        for(XmlElement child : element.getChildElements())
            writeElement(child);
        if(element.getValue() != null)
            writer.writeCharacters(element.getValue());
        writer.writeEndElement();
    }
}
