package com.raltetor.PlatformExpress.xml;

/**
 * The PxElement interface is the primary method of access for XML documents or segments.
 * The interface can access attributes, elements (via XPath) and the text stored directly under the node.
 */
public interface PxElement extends PxContainer {
    
    /**
     * Get the value of an attribute.
     *
     * @param name the qualified attribute name. Cannot be <code>null</code>
     * @return the encoded attribute value or <code>null</code> if none
     *
     * @see #setAttribute(String, String)
     */
    public String getAttribute(String name);

    /**
     * Get the value of an attribute, or a default if it is not set.
     *
     * @param name the qualified attribute name. Cannot be <code>null</code>
     * @param def the default value to return on unset field
     * @return the encoded attribute value (def if none)
     * @see #setAttribute(String, String)
     * @see #getValue(String)
     */
    public String getAttribute(String name, String def);

    /**
     * Determine if an attribute is set.
     * 
     * @param attr the qualified attribute name. Cannot be <code>null</code>
     * @return <code>true</code> if an attribute of this name is set, regardless of value.
     * 
     * @see #getAttribute(String)
     */
    public boolean hasAttribute(String attr);

    /**
     * Determine if an attribute is set and has a specific value.
     * 
     * @param attr the qualified attribute name. Cannot be <code>null</code>
     * @param val the encoded value of the attribute to match
     * @return <code>true</code> if an attribute of this name is set to the specified value.
     * 
     * @see #getAttribute(String)
     */
    public boolean hasAttribute(String attr, String val);

    /**
     * Append text to this node. The text will be added after all the other data for this node.
     *
     * @param text the encoded value to add.
     * @return the new text node
     * @throws PxXMLException if text cannot be added to this node
     * @see #insertText(String, PxDataWrapper)
     */
    public PxDataWrapper addText(String text) throws PxXMLException;

    /**
     * Insert text into this node.
     *
     * @param text the encoded value to add.
     * @param ref the node before which to add the text
     * @return the new text node
     * @throws PxXMLException if text cannot be inserted at this location
     * @see #addText(String)
     */
    public PxDataWrapper insertText(String text, PxDataWrapper ref) throws PxXMLException;

    /**
     * Set the <i>value</i> of this element.
     * @param value the value to set
     * @throws PxXMLException if the value cannot be set
     */
    public void setValue(String value) throws PxXMLException;

    /**
     * Return true if this node can be modified.
     */
    public boolean isModifiable();

    /**
     * Remove the named attribute.
     * @param attr the attribute to remove. Cannot be <code>null</code>
     * @throws PxXMLException if the attribute cannot be removed
     */
    public void removeAttribute(String attr) throws PxXMLException;

    /**
     * Set an attribute.
     * @param attr the qualified attribute name. Cannot be <code>null</code>
     * @param vlue the attribute value
     * @throws PxXMLException if the attribute cannot be set
     */
    public void setAttribute(String attr, String vlue) throws PxXMLException;

    /**
     * Get the children of this element.
     *
     * @return the elements
     */
    PxElement[] getChildElements();

	/**
	 * Returns the namespace prefix of this element's qualified name.
	 */
	String getPrefix();

	/**
	 * Returns the parent element of this element.
	 * 
	 * @return the parent element
	 */
	PxElement getParentElement();

    /**
     * Get the child elements of this element that match an expression.
     *
     * @param xPathExpression the child elements to get.
     * @return the elements
     */
    public PxElement[] getChildElements(String xPathExpression);
    
    /**
     * Get the first child element whose name matches the input. 
     * @param name - The name to seek for
     * @return the matching element
     */
    public PxElement getChildElement(String name);

    /**
     * Get the string value of the first child node whose name matches the input.
     * @param name - The name to seek for
     * @return the matching child node's value
     * @see PxDataWrapper#getValue()
     */
    public String getChildValue(String name);
}
