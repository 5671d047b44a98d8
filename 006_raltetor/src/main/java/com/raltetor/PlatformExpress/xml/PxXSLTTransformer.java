package com.raltetor.PlatformExpress.xml;

import java.io.InputStream;

/**
 * PxXSLTTransformer interface. This interface is used to translate input XML trees using XSL transformation.
 */
public interface PxXSLTTransformer {

    /**
     * Transform the input document, which is an XML tree.
     *
     * @param doc the document
     * @return the transformed XML tree
     * @throws PxXMLException on transformation error
     * @see #transform(PxDataWrapper)
     */
    public PxDataNode transform(PxDataNode doc) throws PxXMLException;
    
    /**
     * Transform the input element, which is an XML tree.
     *
     * @param element the element
     * @return the transformed XML tree
     * @throws PxXMLException on transformation error
     * @see #transform(PxDataNode)
     */
    public PxElement transform(PxDataWrapper element) throws PxXMLException;
    
    /**
     * Transform the input stream and return the resulting stream.
     *
     * @param in the input stream
     * @return a new stream
     */
    public InputStream transform(InputStream in);
    
}
