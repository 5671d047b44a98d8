/*
 * Holds the context shared by every template element: generator, DOM node, document, channel and
 * language, with the channel's bus interfaces fetched once at construction. Subclasses index
 * d_slaveBusIfc by the loop index and use the first ordered master as the primary master.
 * Attributes are read in the element's own namespace.
 */
package com.raltetor.px.generator.decoder;

import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.design.PxProperty;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Abstract base class for all decoder elements.
 */
public abstract class DecoderElementImpl implements DecoderElement
{

    public DecoderElementImpl(DecodeModuleGenerator moduleGenerator,
                              Node node,
                              XMLDocument doc,
                              PxChannel2 channel,
                              int lang)
    {
        this.moduleGenerator = moduleGenerator;
        this.node = node;
        // The node must be an Element; getElement and getAttribute rely on this cast.
        this.element = (Element) getNode();
        this.channel = channel;
        // Used as the bus name in error messages built by subclasses.
        instanceName = this.channel.getDisplayName();
        language = lang;
        document = doc;
        property = new PxProperty(element, doc);

      d_systemBusIfc = getChannel().getConnectedSystemBusIfc();
        // The first ordered master becomes the primary master; with no masters it stays null.
        d_masterBusIfc = getChannel().getOrderedMastersIfc();
        // always just picks first one at this point
        if (d_masterBusIfc.length > 0)
           d_primaryMasterBusIfc = d_masterBusIfc[0];
        // Get list of connected slaves
        d_slaveBusIfc = getChannel().getOrderedSlavesIfc();
    } // DecoderElementImpl

    /*
     * @see com.raltetor.px.generator.decoder.DecoderElement#generate(com.raltetor.px.generator.decoder.CodeElem, int)
     *
     * Pure virtual that must be implemented by subclass.
     */
    abstract public String generate(CodeElem codeElem,
                                    int index) throws
       PxGeneratorException,
                  MissingPinException;

    protected Node getNode()
    {
        return node;
    }

    protected Element getElement()
    {
        return element;
    }
    protected PxChannel2 getChannel()
    {
        return channel;
    }

    protected int getLanguage()
    {
        return language;
    } // getLanguage

    protected PxProperty getProperty()
    {
        return property;
    } // getProperty

    protected XMLDocument getDocument()
    {
        return document;
    } // getDocument

    protected String getInstanceName()
    {
        return instanceName;
    } // getInstanceName

    public DecodeModuleGenerator getModuleGenerator()
    {
        return moduleGenerator;
    } // getModuleGenerator

    protected String getAttribute(String attrLocalName)
    {
        // Returns an empty string when the attribute is absent, so a Boolean parse of it gives
        // false.
        return getElement().getAttributeNS(getElement().getNamespaceURI(),
                                           attrLocalName);
    }



    private Node node;
    private Element element;
    private PxChannel2 channel; // bus being decoded
    private int language; // Language for decoding
    private PxProperty property;
    private XMLDocument document;
    private String instanceName;
    protected PxBusInterface[] d_systemBusIfc;
    protected PxBusInterface[] d_masterBusIfc;
    protected PxBusInterface d_primaryMasterBusIfc;
    protected PxBusInterface[] d_slaveBusIfc;
    private DecodeModuleGenerator moduleGenerator;

} // class DecoderElementImpl
