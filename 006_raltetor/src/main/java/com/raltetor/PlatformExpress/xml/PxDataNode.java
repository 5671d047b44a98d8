package com.raltetor.PlatformExpress.xml;

/**
 * Interface to wrap a native data node object such as org.w3c.dom.Node or an internal data structure.
 */
public interface PxDataNode
{
    /**
     * Get the internal data node.
     */
    Object getDataNode();    
    
    /**
     * Get the internal data node for editing.
     */
    Object getEditableDataNode();
}
