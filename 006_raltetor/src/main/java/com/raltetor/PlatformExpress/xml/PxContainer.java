package com.raltetor.PlatformExpress.xml;

import java.io.OutputStream;
import java.io.Writer;

/**
 * Interface for a generic container of PxElements. It supports the creation and insertion of PxElements into a container.
 */
public interface PxContainer extends PxDataWrapper {
    
    /**
     * Add a child element to this container. The element is added at the end of the list of existing children.
     * 
     * @param tag the element tag. Cannot be <code>null</code>
     * @return a PxElement wrapper around the new element
     * @throws PxXMLException if the child cannot be added
     */
    public PxElement addChild(String tag) throws PxXMLException;

    /**
     * Insert a child element into this container.
     * 
     * @param tag the element tag. Cannot be <code>null</code>
     * @param ref the reference node to use in insertion. The new node will be added before this node. To append the child,
     * use <code>null</code> as the ref, or call {@link #addChild(String) addChild()}.
     * @return a PxElement wrapper around the new element
     * @throws PxXMLException if the child cannot be inserted
     */
    public PxElement insertChild(String tag, PxDataWrapper ref) throws PxXMLException;

    /**
     * Add a comment to this container. The comment is added at the end of the list of existing children.
     * 
     * @param comment the comment to add
     * @return the comment node
     * @throws PxXMLException if the comment cannot be added
     */
    public PxDataWrapper addComment(String comment) throws PxXMLException;
    
    /**
     * Insert a comment into this container.
     * 
     * @param comment the comment to add
     * @param ref the node before which to insert the comment. To append the comment, use <code>null</code> as the ref, or call
     * {@link #addComment(String) addComment()}.
     * @return the comment node
     * @throws PxXMLException if the comment cannot be inserted
     */
    public PxDataWrapper insertComment(String comment, PxDataWrapper ref) throws PxXMLException;

    /**
     * Add a processing instruction to this container. The instruction is added at the end of the list of existing children.
     * 
     * @param target the instruction target
     * @param data the data for the instruction
     * @return the new node
     * @throws PxXMLException if the instruction cannot be added
     */
    public PxDataWrapper addProcessingInstruction(String target, String data) throws PxXMLException;

    /**
     * Insert a processing instruction into this container.
     * 
     * @param target the instruction target
     * @param data the data for the instruction
     * @param ref the node before which to insert the instruction. To append the instruction, use <code>null</code> as the ref, or
     * call {@link #addProcessingInstruction(String,String) addProcessingInstruction()}.
     * @return the new node
     * @throws PxXMLException if the instruction cannot be added
     */
    public PxDataWrapper insertProcessingInstruction(String target, String data, PxDataWrapper ref) throws PxXMLException;

    /**
     * Test if the container is modifiable.
     *
     * @return <code>true</code> if this container can be modified
     */
    public boolean isModifiable();
    
    /**
     * Write content XML to a stream.
     *
     * @param out the stream to write to
     */
    public void write(OutputStream out);
    
    
	/**
	 * Write content XML to a writer.
	 * 
	 * @param writer	The place to where data are written.
	 */	
	public void write(Writer writer);

}
