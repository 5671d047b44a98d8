package com.raltetor.PlatformExpress.xml;

/**
 * Interface to wrap a native data node such as org.w3c.dom.Node or an internal data structure.
 */
public interface PxDataWrapper {
    
    // Node types possible
    /** Node type: document. */
    public static final String NODE_TYPE_DOCUMENT = "document"; //$NON-NLS-1$
    /** Node type: element */
    public static final String NODE_TYPE_ELEMENT = "element"; //$NON-NLS-1$
    /** Node type: attribute */
    public static final String NODE_TYPE_ATTRIBUTE = "attribute"; //$NON-NLS-1$
    /** Node type: text */
    public static final String NODE_TYPE_TEXT = "text"; //$NON-NLS-1$
    /** Node type: comment */
    public static final String NODE_TYPE_COMMENT = "comment"; //$NON-NLS-1$
    /** Node type: processing instruction */
    public static final String NODE_TYPE_PROCESSING_INSTRUCTION = "processing instruction"; //$NON-NLS-1$

    /**
     * Evaluate an XPath expression and return the first element that matches.
     *
     * @param xPathExpression the expression
     * @return The matching element.
     * @throws PxXMLException if the XPath is invalid
     */
    public PxElement getElement(String xPathExpression) throws PxXMLException;
    
    /**
     * Return an array of PxElements that match the supplied XPath expression.
     *
     * @param xPathExpression The XPath expression to evaluate
     * @return The array of PxElements that match the expression
     * @throws PxXMLException if the XPath is invalid
     */
    public PxElement[] getElements(String xPathExpression) throws PxXMLException;
    
    /**
     * Get the string value of this node.
     * 
     * @see #getBoolean(String)
     * @see #getNumber(String)
     * @see #getPxInteger() 
     */
    public String getValue();
    
    /**
     * Evaluate an XPath expression and return the value of the first match.
     *
     * @param xPathExpression the expression
     * @return The matching node's value.
     * @throws PxXMLException if the XPath is invalid
     */
    public String getValue(String xPathExpression) throws PxXMLException;
    
    /**
     * Get a boolean value of the node represented by this expression.
     *
     * @param arName the attribute/element name
     * @return <code>true</code> or <code>false</code>
     * @throws PxXMLException if the XPath is invalid
     * 
     * @see #getValue()
     * @see #getValue(String)
     * @see #getNumber(String)
     * @see #getPxInteger()
     * @see #getPxInteger(String)
     */
    public boolean getBoolean(String arName) throws PxXMLException;
    
    /**
     * Get a floating-point number of the node represented by this expression.
     *
     * @param arName the attribute/element named
     * @return the floating point value
     * @throws PxXMLException if the XPath is invalid
     * 
     * @see #getValue()
     * @see #getValue(String)
     * @see #getBoolean(String)
     * @see #getPxInteger()
     * @see #getPxInteger(String)
     */
    public double getNumber(String arName) throws PxXMLException;
    
    /**
     * Evaluate an XPath expression and return the first node that matches. This node is not necessarily an element; it may be
     * a comment or text, for example.
     *
     * @param xPathExpression the expression
     * @return The matching node.
     * @throws PxXMLException if the XPath is invalid
     */
    public PxDataWrapper getNode(String xPathExpression) throws PxXMLException;
    
    /**
     * Return an array of PxDataWrapper objects that match the supplied XPath expression. The objects can be elements or other
     * nodes such as comments.
     *
     * @param xPathExpression the expression
     * @return The matching nodes.
     * @throws PxXMLException if the XPath is invalid
     */
    public PxDataWrapper[] getNodes(String xPathExpression) throws PxXMLException;
    
    /**
     * Get an integer value of the node represented by this expression. Values are interpreted according to Platform
     * Express semantics.
     *
     * @param xPathExpression The XPath expression to evaluate
     * @return the corresponding long value
     * 
     * @see #getValue()
     * @see #getValue(String)
     * @see #getBoolean(String)
     * @see #getNumber(String)
     * @see #getPxInteger()
     * 
     * @throws PxXMLException if the value is not an interpretable integer
     */
    public long getPxInteger(String xPathExpression) throws PxXMLException;
    
    /**
     * Another variant of getPxInteger(). This version takes no arguments and interprets the entire node as an interpretable
     * integer.
     *
     * @return the corresponding long value
     * 
     * @see #getValue()
     * @see #getValue(String)
     * @see #getBoolean(String)
     * @see #getNumber(String)
     * @see #getPxInteger(String)
     * 
     * @throws PxXMLException if the value is not an interpretable integer
     */
    public long getPxInteger() throws PxXMLException;
    
    /**
     * Get the internal data node.
     *
     * @return the corresponding data node
     */
    public Object getDataNode();

    /**
     * Get the qualified name of this node.
     *
     * @return the name
     */
    public String getName();

    /**
     * Get the local name of this node.
     *
     * @return the local name
     */
    public String getLocalName();

    /**
     * Get the namespace URI of this node.
     *
     * @return the namespace URI
     */
    public String getNamespaceURI();

    /**
     * Get the name of this node as stored in the XML.
     *
     * @return the name
     */
    public String getNameFromDocument();

    /**
     * Return the PxElement identified by the supplied id.
     *
     * @param id - The id to look for
     * @return the element with the supplied id
     */
    public PxElement resolveId(String id);

    /**
     * Remove the node represented by this wrapper from its parent.
     * @throws PxXMLException if the node cannot be removed from its parent
     */
    public void remove() throws PxXMLException;
    
    /**
     * Get the XPath expression used to derive this element.
     *
     * @return this node's XPath expression
     */
    public String getXPathExpression();
    
    /**
     * Get an XPath expression that can be used to find this node.
     * 
     * @return a String containing this node's path
     */
    public String resolvePath();

    /**
     * Get the factory used to create this element.
     *
     * @return the factory
     */
    public PxDataWrapperFactory getFactory();
    
    /**
     * Get the type of this node. Legal values are defined by this interface and include {@link #NODE_TYPE_ELEMENT
     * NODE_TYPE_ELEMENT}, {@link #NODE_TYPE_COMMENT NODE_TYPE_COMMENT} and {@link #NODE_TYPE_ATTRIBUTE NODE_TYPE_ATTRIBUTE}.
     *
     * @return a String
     */
    public String getNodeType();
    
    /**
     * Test if the supplied object represents this node.
     *
     * {@inheritDoc}
     */
    public boolean equals(Object o);

    /**
     * {@inheritDoc}
     */
    public int hashCode(); 
    
    
}
