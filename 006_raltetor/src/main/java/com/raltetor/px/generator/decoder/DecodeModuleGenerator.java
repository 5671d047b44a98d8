/*
 * Reads a validated XML decoder template for one channel and walks the root's direct children in
 * document order. Each recognized child either adds text to one of three buffers (declarations,
 * header, code) or adds to the lists of omitted and bypassed logical pins. Code and assignLpin
 * children become HDL text through their element classes, which get this generator and the
 * language chosen so far. generateDecodeLogic must run before isByPassed or
 * addToDeclarationBuffer, because it creates the lists they read; it also registers the generator
 * as design user data so getCurrentDecoder can find it. getDecoderText then joins declarations and
 * code.
 */
package com.raltetor.px.generator.decoder;

import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxLogicalPort;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.PlatformExpressImpl.design.PxLogicalPinImpl;
import com.raltetor.PlatformExpressImpl.design.PxUserData;
import com.raltetor.PlatformExpressImpl.design.PxUserDataManager;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.generator.GeneratorVariables;
import com.raltetor.px.generator.PxSupportedHdlStylesUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Generate Verilog or VHDL code that decodes the address bus.
 */
public class DecodeModuleGenerator implements GeneratorVariables
{
    /**
     * The design this channel belongs to is where generateDecodeLogic stores this generator as
     * user data.
     */
    private PxChannel2 d_connector; // channel being decoded
    private String d_pathname; // pathname of template file
    /**
     * Gets the output of code elements whose decl attribute is set and the text passed to
     * addToDeclarationBuffer; getDecoderText puts it before the code buffer.
     */
    private StringBuffer d_declBuf = new StringBuffer(""); // HDL declaration
    // header buffer
    private StringBuffer d_headerBuf = new StringBuffer("");
    // HDL code buffer
    private StringBuffer d_codeBuf = new StringBuffer("");
    /**
     * Parsed template; only the children of its root are walked by generateDecodeLogic.
     */
    private XMLDocument d_doc;
    /**
     * Replaced by each language element as the template is walked, so elements created before it
     * are built with the earlier value.
     */
    private int language = 1; // default to Verilog
    /**
     * Null until generateDecodeLogic runs; holds each pin named by a bypassDecoder element, after
     * its default was set from that element.
     */
    private List<PxLogicalPort> bypassedPins; // logical lPins bypassed
    /**
     * Holds pin names as strings, not port objects, so isOmitted matches by logical name.
     */
    private List<String> omittedPins = new ArrayList<String>(); // logical lPins omitted
    // pins whose declarations were added from outside the template
    private ArrayList externalyAddedDeclaration;

    /**
     * Returns the generator that generateDecodeLogic last registered for this design under the
     * generator namespace key, or null if none was registered; the design must implement
     * PxUserDataManager for the cast to work.
     */
    static DecodeModuleGenerator getCurrentDecoder(PxDesign design){
       PxUserData result = ((PxUserDataManager)design).getUserData("http://www.raltetor.com/platform_ex/Namespace/generator", "currentDecoder");
       return result == null
          ? null
             : (DecodeModuleGenerator)result.getValue();
    }

    /**
     * Creates a decoder module generator for a given channel
     *
     * @param connector channel to decode
     * @param decoderTemplate XML template
     */
    public DecodeModuleGenerator(PxChannel2 connector,
                          File decoderTemplate) throws
      PxGeneratorException
    {
        super();
        d_connector = connector;
        try
        {
            // The template must pass validation; any IO or SAX failure is rethrown with only its
            // message, so a missing or invalid template stops construction.
            d_pathname = decoderTemplate.getCanonicalPath();
            d_doc = new XMLDocument(d_pathname, XMLDocument.REQUIRE_VALIDATION);
        }
        catch (IOException e)
        {
            throw PxGeneratorException.newException(e.getMessage());
        }
        catch (SAXException e)
        {
            throw PxGeneratorException.newException(e.getMessage());
        }
    } // DecodeModuleGenerator

    /**
     * Generates the decode logic.
     *
     * @return List containing bypassed ports
     * @throws PxGeneratorException Something went wrong.
     */
    public List generateDecodeLogic() throws PxGeneratorException
    {
       ((PxUserDataManager)d_connector.getDesign()).setUserData("http://www.raltetor.com/platform_ex/Namespace/generator", "currentDecoder", this);
        // Create a list to hold bypassed logical pins.
        bypassedPins = new ArrayList<PxLogicalPort>();
        // Create a list to hold user added declarations
        externalyAddedDeclaration = new ArrayList();
        // The lists are rebuilt on each call, but the three text buffers are not cleared, so a
        // second call appends to the text from the first.
        omittedPins = new ArrayList<String>();

        Element e = d_doc.getRoot();
        Node n;
        String tag;
        CodeElem ce;
        AssignLpinElem ale;
        // Only direct children of the root are handled here; content nested inside a code element
        // is left to the element classes.
        NodeList nl = e.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++)
        {
            n = nl.item(i);
            int type = n.getNodeType();
            switch (type)
            {
                case Node.ELEMENT_NODE :
                    {
                        // Tags are matched by local name, so the namespace prefix used in the
                        // template does not matter.
                        tag = ((Element) n).getLocalName();
                        if (tag.equals(DecoderElement.CODE))
                        {
                            ce = new CodeElem(this,
                                              n,
                                              d_doc,
                                              d_connector,
                                              language);
                            // Top-level code elements are generated with a null enclosing code
                            // element and index 0, since they sit in no loop.
                            if (ce.isDecl())
                                d_declBuf.append(ce.generate(null, 0));
                            else
                                d_codeBuf.append(ce.generate(null, 0));
                        }
                        else
                            if (tag.equals(DecoderElement.ASSIGNLPIN))
                            {
                                ale = new AssignLpinElem(this,
                                                         n,
                                                         d_doc,
                                                         d_connector,
                                                         language);
                                // assignLpin output always goes to the code buffer, never to the
                                // declarations.
                                d_codeBuf.append(ale.generate(null, 0));
                            } // if
                            else
                                if (tag.equals(DecoderElement.LANGUAGE))
                                {
                                    Element elem = (Element) n;
                                    // Maps the name attribute to a language code; only elements
                                    // after this one see the new value.
                                    language = PxSupportedHdlStylesUtils.getHdlLanguageCode(getAttribute(elem, "name"));
                                }
                                else
                                    if (tag.equals(DecoderElement.HEADER))
                                    {
                                        // Only the text children of the header are copied, so
                                        // comments or elements inside it are dropped.
                                        NodeList child = n.getChildNodes();
                                        for (int j = 0; j < child.getLength(); j++)
                                            if (child.item(j).getNodeType() == Node.TEXT_NODE)
                                                d_headerBuf.append(child.item(j).getNodeValue());
                                    } // header
                                    else
                                        if (tag.equals(DecoderElement.OMITT))
                                        {
                                            // No check is made that the named pin exists, unlike
                                            // bypassDecoder below.
                                            String pinName = getAttribute(((Element) n), DecoderElement.nameAttr);
                                            omittedPins.add(pinName);
                                        }
                                        else if (tag.equals(DecoderElement.BYPASS))
                                        {
                                            String pinName = getAttribute(((Element) n), DecoderElement.nameAttr);
                                            String defaultVal = getAttribute(((Element) n), DecoderElement.defaultAttr);
                                            // An unknown pin name aborts generation; a found pin
                                            // gets its default set on the channel's own logical
                                            // pin object.
                                            PxLogicalPort logicalPin = d_connector.getLogicalPin(pinName);
                                            if (logicalPin == null)
                                               throw PxGeneratorException.newException("Couldn't find bypassed signal '" + pinName +
                                                                                       "' in bus " +
                                                                                       d_connector.getDisplayName());
                                            ((PxLogicalPinImpl)logicalPin).setDefault(defaultVal);
                                            // Naming the same pin in two bypass elements adds it
                                            // twice.
                                            bypassedPins.add(logicalPin);
                                        }
                        // Element tags not matched above end here and are ignored.
                        break;
                    }
                // Whitespace and comments between top-level elements are skipped; any other node
                // type, such as a processing instruction, aborts generation.
                case Node.TEXT_NODE :
                case Node.COMMENT_NODE :
                    break;
                default :
                    {
                        throw PxGeneratorException.newException("Unhandled XML Node with data type=" +
                            Integer.toString(type));
                    } // default

            } // switch
        } // for
        // The returned list is the same one isByPassed reads.
        return bypassedPins;
    } // generateDecodeLogic

    private static String getAttribute(Element elem, String localAttrName)
    {
       // Reads the attribute in the element's own namespace; DOM gives an empty string, not null,
       // when it is absent.
       return elem.getAttributeNS(elem.getNamespaceURI(), localAttrName);
    }


    public int getLanguage()
    {
        return language;
    } // getLanguage

    public String getHeader()
    {
        return d_headerBuf.toString();
    }

    public List<String> getOmittedPins()
    {
        // Returns the live list, so changes made by a caller also change isOmitted.
        return omittedPins;
    } // getOmittedPins

    public boolean isOmitted(String logicalName)
    {
        return omittedPins.contains(logicalName);
    } // isOmitted

    public String getDecoderText()
    {
       String begin = "";
       // VHDL needs a begin line between declarations and the code; Verilog gets nothing there;
       // the header is not part of this text and comes from getHeader.
       if( language == PxSupportedHdlStylesUtils.LANGUAGE_VHDL) // VHDL
          begin = "  begin" + System.getProperty("line.separator");
       return
        d_declBuf.toString() +
        begin +
        d_codeBuf.toString();
    } // getDecoderText

    /**
     * Dump the children of n
     *
     * @param n XML element
     * @param indent Indention level
     */
    private void dumpChildren(Node n, int indent) throws PxGeneratorException
    {
        // Appends the node tree to the code buffer, one tab per depth, recursing into each child;
        // any node type not listed below aborts.
        String t, tab = "";
        for (int i = 0; i < indent; i++)
            tab += "\t";
        NodeList nl = n.getChildNodes();
        if (nl.getLength() == 0)
            return;
        for (int i = 0; i < nl.getLength(); i++)
        {
            int type = nl.item(i).getNodeType();
            switch (type)
            {
                case Node.ELEMENT_NODE :
                    t = "ELEMENT_NODE";
                    break;
                case Node.ATTRIBUTE_NODE :
                    t = "ATTRIBUTE_NODE";
                    break;
                case Node.TEXT_NODE :
                    t = "TEXT_NODE";
                    break;
                case Node.CDATA_SECTION_NODE :
                    t = "CDATA_SECTION_NODE";
                    break;
                case Node.COMMENT_NODE :
                    t = "COMMENT_NODE";
                    break;
                default :
                    throw
                        PxGeneratorException.newException(
                            "Unhandled XML Node data type=" +
                            Integer.toString(type));
            } // switch
            d_codeBuf.append("\n\n" +
                tab +
                "node name=" +
                nl.item(i).getNodeName());
            d_codeBuf.append("\n" + tab + "node type=" + t);
            d_codeBuf.append("\n" + tab + "node value=" + nl.item(i).getNodeValue());
            dumpChildren(nl.item(i), indent + 1);
        } // for
    } // dumpChildren

    /**
     * Returns true if a logical pin is to be bypassed.
     *
     * @param lPin The logical pin in question
     * @return True if bypassed
     */
    boolean isByPassed(PxLogicalPort lPin)
    {
        // Matched with equals against the pins that bypassDecoder elements resolved through the
        // channel.
        return bypassedPins.contains(lPin);
    } // isByPassed

    void addToDeclarationBuffer(String decl, PxPort pin)
    {
       // A declaration is added once per pin, whatever its text; a later call for the same pin is
       // ignored even if the text differs.
       if( ! externalyAddedDeclaration.contains(pin))
       {
          d_declBuf.append(decl);
          externalyAddedDeclaration.add(pin);
       }

    }


} // class DecodeModuleGenerator
