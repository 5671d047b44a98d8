/*
 * Builds an XmlElement tree from SAX parse events, using the supplied factory to create each
 * element and set its text. startElement pushes each new element onto a stack of open elements,
 * the first one becoming the root, and endElement pops it. Character data waits in a buffer until
 * the next start or end tag decides which element, if any, receives it. The getters return the
 * root, cast to the namespace or editable view only when the matching constructor flag is set, and
 * reset clears all parse state so the handler can be reused.
 */
package com.raltetor.px.impl.common.xmldata.util;

import com.raltetor.PlatformExpress.common.xmldata.XmlEditElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.support.XmlSaxHandler;
import com.raltetor.PlatformExpress.common.xmldata.support.XmlUtility;
import com.raltetor.px.internal.common.xmldata.AttributeData;
import com.raltetor.px.internal.common.xmldata.XmlElementFactory;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class XmlSaxHandlerImpl extends XmlSaxHandler
{
    private XmlElement root;
    /**
     * Elements whose start tag has been seen but not their end tag, innermost on top; created by
     * the first startElement and set back to null by reset.
     */
    private Stack<XmlElement> current;
    /**
     * Characters gathered since the last start or end tag; null means none, and each tag event
     * clears it once it has decided where the text goes.
     */
    private StringBuilder text;
    private boolean nsAware;
    private boolean editable;
    private XmlElementFactory elemFactory;
    
    public XmlSaxHandlerImpl(boolean nsAware, boolean editable, XmlElementFactory elemFactory)
    {
        this.nsAware = nsAware;
        this.editable = editable;
        this.elemFactory = elemFactory;
    }
    
    public XmlEditElement getEditElement()
    {
        return(editable ? (XmlEditElement) root : null);
    }

    public XmlEditElementNS getEditElementNS()
    {
        return(editable && nsAware ? (XmlEditElementNS) root : null);
    }

    public XmlElement getElement()
    {
        return(root);
    }

    public XmlElementNS getElementNS()
    {
        return(nsAware ? (XmlElementNS) root : null);
    }
    
    public boolean isBusy()
    {
        // True only while a parse is part-way through, between the root's start tag and its end
        // tag.
        return(current != null && !current.isEmpty());
    }
    
    public void reset()
    {
        current = null;
        root = null;
        text = null;
    }
    
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        if(text == null)
            text = new StringBuilder();
        // SAX may split one text run over several calls, so chunks are appended rather than
        // replacing each other.
        text.append(ch, start, length);
    }
    
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        // An end tag arriving before any start tag since construction or reset is ignored.
        if(current == null)
            return;
        XmlElement element = current.pop();
        // An element keeps only the first text run that is kept for it, so later runs in mixed
        // content are dropped. For <a> <b>x</b> </a>, b gets x, and both single spaces in a are
        // dropped when a reports b as a child.
        if(text != null && element.getValue() == null)
        {
            String value = text.toString();
            // A non zero length string is retained except when it is formatting
            // whitespace, i.e. an all whitespace string in an element that has children.
            if(value.length() > 0
                && (value.trim().length() > 0 || element.getChildElements().length == 0))
                elemFactory.setText(element, value);
        }
        text = null;
    }
    
    public void startElement(String uri, String localName, String qName, Attributes attributes)
        throws SAXException
    {
        XmlElement element = null;
        // SAX reports "no namespace" as an empty URI; elements here use null for that.
        if ("".equals(uri)) uri = null;
        if (current == null)
            current = new Stack<XmlElement>();
        // Attributes are copied here because SAX only guarantees the Attributes object during this
        // call.
        AttributeData[] attrs = new AttributeData[attributes.getLength()];
        for(int i=0; i<attrs.length; i++)
            attrs[i] = new AttributeData(attributes, i);
        String eleName = XmlUtility.getLocalName(localName, qName);
        String elePfx  = XmlUtility.getPrefix(qName);
        if(current.isEmpty())
        {
            element = elemFactory.newElement(null, uri, eleName, elePfx, attrs);
            root = element;
        }
        else
        {
            XmlElement parent = current.peek();
            element = elemFactory.newElement(parent, uri, eleName, elePfx, attrs);
            // Text seen before this child element is kept on the parent only if it
            // is not all whitespace.
            if(text != null && parent.getValue() == null)
            {
                String value = text.toString();
                if(value.trim().length() > 0)
                    elemFactory.setText(parent, value);
            }
            text = null;
        }
        current.push(element);
    }
}
