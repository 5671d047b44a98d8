package com.raltetor.px.generator.decoder;

import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.utility.StringUtility;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Class extends DecoderElementImpl to generate code for &lt;code&gt; elements,
 * including the loop property for code loops.
 */
public class CodeElem
    extends DecoderElementImpl
{
    // Public Methods

    /** Create a new code element.
     * @param moduleGenerator The associated generator object.
     * @param node The Node that defines the attributes and properties of this element.
     * @param doc The XML document being processed.
     * @param channel The channel being generated.
     * @param language The target language for generatedcode: Verilog or VHDL.
     */
    public CodeElem(DecodeModuleGenerator moduleGenerator, Node node, 
                    XMLDocument doc, PxChannel2 channel, 
                    int language) {

        super(moduleGenerator, node, doc, channel, language);
    }

    /** Get if code element defines a declarations. If the <i>decl</i> attribute
     * exists and its value is <code>true</code> return <code>true</code>, otherwise
     * return <code>false</code>.
     */
    public boolean isDecl() {

        // The attribute must exist and parse as "true" (case-insensitive); any other value means
        // not a declaration.
        return( getElement().hasAttributeNS(getElement().getNamespaceURI(), 
                                             "decl") &&
                Boolean.valueOf(getAttribute("decl")).booleanValue() );
    }

    /** Determine if this is a <i>slave</i> code loop, that is, the loop attribute
     * of the "prp" file equals <i>slave</i> or <i>true</i>.
     */
    boolean isSlaveLoop() {
        String val = getProperty().getAttributeValue("loop");
        // "true" is kept as a synonym for "slave", so older templates still loop over slaves.
        return( (val != null) && (val.equals("true") || val.equals("slave")) );
    }
    /** Determine if this is a <i>system</i> code loop, that is, the loop attribute
     * of the "prp" file equals <i>system</i>.
     */
    boolean isSystemLoop() {
        String val = getProperty().getAttributeValue("loop");
        return( (val != null) && val.equals("system") );
    }
    /** Determine if this is a <i>master</i> code loop, that is, the loop attribute
     * of the "prp" file equals <i>master</i>.
     */
    boolean isMasterLoop() {
        String val = getProperty().getAttributeValue("loop");
        return( (val != null) && val.equals("master") );
    }
    /** Determine if this is either a <i>slave</i>, <i>master</i>, or
     * <i>system</i> code loop, that is, the loop attribute of the "prp" file equals
     *  <i>master</i>, <i>slave</i> or <i>system</i>
     */
    boolean isLoop() {
        return( isMasterLoop() || isSlaveLoop() || isSystemLoop() );
    }
    
    /** Get the starting index value for a code loop. Note that the
     * start index applies to both master and slave loops.
     * @return The starting value, default is 0.
     */
    int getStartIndex() {
        String val  = getProperty().getAttributeValue("startIndex");
        int    ret = 0;
        
        if (StringUtility.isValidString(val) ) {
            // Integer.decode accepts hex and octal prefixes, e.g. "0x2" gives 2; a malformed value
            // throws NumberFormatException.
            ret = Integer.decode(val).intValue();
        }
        
        return( ret );          
    }

    /** Get the separator to be used between instances of the element. This
     * is only used for element within code loops; it is inserted between 
     * instances of the element. For example a separator of "+" would generate
     * "[0] + [1] + [2] + ..."
     */
    String getSeparator() {
        return( getProperty().getAttributeValue("separator") ); }

    /** Generate the code for this element. If it is specified to be a
     * slave, master or system loop, the body of the code is iterated once
     * per bus interface of that kind; otherwise it is generated once.
     * Special elements such as nMasters or nSlaves are replaced by the
     * appropriate substitutes.
     */
    public String generate(CodeElem parent, int index)
        throws PxGeneratorException {
        StringBuffer buf = new StringBuffer( "" );

        int iterations = 1;
        int startIndex = getStartIndex();
            
        if (isSlaveLoop() ) {
            // The iteration count is the array length, not the count of present interfaces; null
            // entries are skipped later in generateCode.
            iterations = d_slaveBusIfc.length;
        } else if (isMasterLoop() ) {
            iterations = d_masterBusIfc.length;
        } else if (isSystemLoop() ) {
            iterations = d_systemBusIfc.length;
        }

        // A loop over an empty interface array produces no output at all, not even separators.
        if (iterations > 0 ) {
            buf.append(generateCode( startIndex, iterations ) );
        }

        return buf.toString();
    }

    /** Generate the code for this code element, iterating from
     * <i>startIndex</i> up to <i>iterations</i>. Iterations whose bus
     * interface is missing for the loop kind given by the <i>loop</i>
     * attribute of the <i>prp</i> file are skipped.
     */
    protected  String generateCode(int startIndex, int iterations)
        throws PxGeneratorException {
        
        StringBuffer buf = new StringBuffer( "" );
        int codeLoopIndex = 0;
        int actualIterations = 0;
        ArrayList alist = getDecoderElements();
        Iterator it;
        boolean exit = false;

        // Iterations is used as the exclusive end index, not a count: startIndex 1 with 4
        // interfaces runs indices 1 to 3.
        for (codeLoopIndex = startIndex; codeLoopIndex < iterations; 
             codeLoopIndex++) {
            if ( (isSlaveLoop() && (d_slaveBusIfc[codeLoopIndex] == null)) ||
                 (isMasterLoop() && (d_masterBusIfc[codeLoopIndex] == null)) ||
                 (isSystemLoop() && (d_systemBusIfc[codeLoopIndex] == null))) {
                  continue;
            }

            // If processing a code loop, build a temporary buffer that contains
            // the entire iteration. If a required pin is not found, then 
            // the buffer for this iteration is not added to the end of the
            // accumulated buffer. This is done to prevent a single iteration
            // from forming invalid HDL.
            StringBuffer tmpBuf = new StringBuffer();
            boolean discard = false;
            
            
            // The separator goes before every emitted iteration except the first, counted by
            // actualIterations so that skipped and discarded indices leave no stray separators.
            if (actualIterations > 0 && getSeparator() != null) {
                tmpBuf.append(getSeparator());
            }

            for (it = alist.iterator(); it.hasNext() ; ) {
                   Object   obj = it.next();

                if (obj instanceof String) {
                    tmpBuf.append(obj);
                } else {
                    DecoderElement currentElement = (DecoderElement) obj;
                    Assert.pxAssert(currentElement != null);
                    try {
                        tmpBuf.append(currentElement.generate(this, codeLoopIndex));
                    } catch(MissingPinException e) {
                        // Reasons: 0 missing lPin, 1 missing declaration,
                        // 2 use alternate code
                        switch (e.getReason()) {
                        case MissingPinException.NOPIN_BREAK:
                            /* Discard 'tmpBuf' and exit the outer 'for'
                             * loop. */
                            exit = true;
                            break;
                        case MissingPinException.NOPIN_CONTINUE:
                            /* Discard 'tmpBuf' and abandon processing
                             * the current iteration. Don't increment
                             * iteration counter. */
                            discard = true;
                            break;
                        case MissingPinException.NOPIN_ALTERNATE:
                            /* Discard 'tmpBuf' and if there's a
                             * an <alternateCode> element associated
                             * with this code element, call its
                             * generate method. */
                            try {
                                // Alternate code is appended straight to buf, preceded by the
                                // separator when it is not the first emitted iteration.
                                String altCode = processAlternateCode( codeLoopIndex );
                                if (actualIterations > 0 && getSeparator() != null) {
                                    buf.append(getSeparator());
                                }
                                buf.append( altCode );
                                actualIterations ++;
                                discard = true;
                            } catch(MissingPinException e2) {
                                switch (e2.getReason()) {
                                case MissingPinException.NOPIN_BREAK:
                                    /* All is lost, stop processing */
                                    exit =  true;
                                    break;
                                case MissingPinException.NOPIN_CONTINUE:
                                    /* Discard 'buf' for alternate code,
                                     * and abandon processing the current
                                     * iteration. Don't increment
                                     * iteration counter. */
                                    discard = true;
                                    break;
                                case MissingPinException.NOPIN_ALTERNATE:
                                    /* Not supported, report error */
                                    String msg="Nested <alternateCode> elements not supported";
                                    throw PxGeneratorException.newException(msg);
                                default:
                                    Assert.pxAssert(0, "Unhandled missing pin case");
                                }
                            }
                            break;
                         default:
                            Assert.pxAssert(0, "Unhandled missing pin case");
                         }
                                       
                         // Stop processing the remaining children once the iteration is known to
                         // be discarded or the loop abandoned.
                         if (exit || discard) break;
                    }
                }
                }
                // Reason 0 ends the whole loop; output from earlier iterations is still returned.
                if (exit) {
                   break;
                } else if (!discard) {
                    /* If we got to this point, it indicates  an iteration
                     *  for a slave index or a code index is valid. A separator,
                     * if defined, has already been placed at its start. */
                    buf.append(tmpBuf);
                    actualIterations++;
                }
            }
        return buf.toString();
    }

    /** Build the list of sub-elements, which will be iterated over when
     * generating code for this element. 
     */
    ArrayList getDecoderElements() {
        ArrayList a = new ArrayList();
        NodeList nl = getNode().getChildNodes();

        for (int i = 0; i < nl.getLength(); i++ ) {
             Node n = nl.item(i);
             short nodeType = n.getNodeType();

             if (nodeType == Node.TEXT_NODE) {
                // Text between child elements is kept verbatim, so the template's whitespace and
                // literal HDL pass through.
                a.add(n.getNodeValue() );
             } else if (nodeType == Node.ELEMENT_NODE) {
                a.add( getDecoderElement( n ) );
            } else if (nodeType == Node.COMMENT_NODE) {
                // An empty placeholder keeps comment nodes from producing output while preserving
                // child order.
                a.add("");
            } else {
                 Assert.pxAssert(false, "Unexpected node type " + nodeType
                         + " as child of code element in bus " + 
                          getChannel().getName());
            }
        }
        return a;
     }

    /** Given a node, build a new DecoderElement object of the appropriate
     * type.
     */
    private DecoderElement getDecoderElement( Node n) {
        int type = n.getNodeType();
        DecoderElement elem = null;

        if (type == Node.ELEMENT_NODE) {
            String tag = ((Element)  n).getLocalName();

            if (tag.equals("code")) {
                elem = new CodeElem(getModuleGenerator(), n, 
                                    getDocument(), getChannel(), getLanguage());
            } else if (tag.equals("lPin")) {
                elem = new LpinElem(getModuleGenerator(), n, getDocument(),
                                    getChannel(), getLanguage());
            } else if (tag.equals("assignLpin")) {
                elem = new AssignLpinElem(getModuleGenerator(), n, 
                                          getDocument(),
                                          getChannel(), getLanguage());
            } else if (tag.equals("property")) {
                elem = new PropertyElem(getModuleGenerator(), n, getDocument(),
                                        getChannel(), getLanguage());
            } else if (tag.equals("nSlaves")) {
                elem = new NslavesElem(getModuleGenerator(), n, 
                                       getDocument(),
                                       getChannel(),  getLanguage());
            } else if (tag.equals("currentSlaveIndex")) {
                elem = new CurrentSlaveIndexElement(getModuleGenerator(), n, 
                                                    getDocument(), getChannel(), 
                                                    getLanguage());
            } else if (tag.equals("nMasters")) {
                elem = new NmastersElem(getModuleGenerator(), n, 
                                        getDocument(),
                                        getChannel(),  getLanguage());
            } else if (tag.equals("currentMasterIndex")) {
                elem = new CurrentMasterIndexElement(getModuleGenerator(),
                                                     n, getDocument(), getChannel(),
                                                      getLanguage());
            } else if (tag.equals("decodeAddressExpression")) {
                elem = new DecodeAddressExpressionElem(getModuleGenerator(), 
                                                       n, getDocument(), 
                                                       getChannel(), 
                                                       getLanguage());
            } else if (tag.equals("alternateCode")) {
                elem = new AlternateCodeElem(getModuleGenerator(), n, 
                                             getDocument(),
                                             getChannel(),  getLanguage());
            } else if (tag.equals("generator")) {
                elem = new GeneratorElem(getModuleGenerator(), n, 
                                         getDocument(),
                                         getChannel(),  getLanguage());
            } else {
                // Unknown tags fail the assertion; if assertions do not throw, null is stored and
                // the cast in generateCode then fails.
                Assert.pxAssert( false );
            }
        }
        return elem;
    }

    /** Helper class to iterator over the child elements of a code element. */
    class ChildNodeIterator
        implements Iterator {
        ChildNodeIterator() {
            nl = getNode().getChildNodes();
            curNode = 0;
        }

        public boolean hasNext() { return(nl != null && curNode < nl.getLength());}
        public Object  next() {
            Node ret = null;
            
            if ( hasNext()) {
                ret = nl.item(curNode++);
            }
            return (ret);
        }
        public void  remove() {}
        public void reset() {
            curNode = 0;
        }

        private NodeList nl;
        private int curNode;
    }
   /** Process an <i>alternateCode</i> element.
     * @param index The current loop index.
     * @return A buffer containing generated code.
     * @throws MissingPinException if an &lt;lPin&gt; cannot be found.
     * @throws PxGeneratorException for other errors.
     */
    private String processAlternateCode(int index) 
        throws MissingPinException, PxGeneratorException { 
        StringBuffer buf = new StringBuffer( "" );

        /* Check if there is an <alternateCode> child, and that there
         * is only one. */
        Element [] alternateCodeElement = 
            XMLDocument.getChildElements(getElement(), "alternateCode");

        // Zero or several alternateCode children are both errors, each with its own message.
        if (alternateCodeElement.length != 1) {
            String msg = "No <alternateCode> element found.";
            if (alternateCodeElement.length > 1) 
               msg = "Only a single child <alternateCode> element allowed.";
            throw PxGeneratorException.newException(msg);
        }

        /* Look for a child of the <alternateCode> element */
        Element altChild = XMLDocument.getChildElement(alternateCodeElement[0]);
        DecoderElement de;

        // A nested code child inherits this element's loop kind through AltCodeElemChild; anything
        // else is treated as an assignLpin.
        if (altChild.getLocalName().equals("code")) {
            de = new AltCodeElemChild(getModuleGenerator(), altChild, this);
        } else {
            de = new AssignLpinElem(getModuleGenerator(), altChild, 
                                    getDocument(), getChannel(),  getLanguage());
           
        }
        buf.append(de.generate(this, index));
        return buf.toString();
    }

}
