package com.raltetor.PlatformExpressImpl.pmd;

import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxXMLException;

/**
 * This defines the interface to a class implemented by the user that is called
 * as part of the readComponentXML phase.
 *
 * It is how a PMD java class is called to transform the DOM for the component
 * xml document.
 */

public interface
PxPlatformMetaDataTransformer
{
    /**
     * This method transforms the DOM for the given component document.
     *
     * After making appropriate changes, the DOM for the component document should be
     * returned.
     *
     * @param pxDataNode The component document as a DOM.
     * @param design The PxDesign object.  Available in case inspecting the design is necessary.
     * @param pmdFile The full path to the PMD file being applied
     * @param libraryDirectory The full path to the library directory that the PMD is found in
     * @param parameterList Information read from the PMD file regarding the java class.
     * @throws PxXMLException This exception should be thrown on any error.  The error message within
     *                       the exception should indicate clearly what the error was.
     */

    public PxDataNode
    transformDocument( PxDataNode pxDataNode, PxDesign design, String pmdFile, String libraryDirectory, PxParameterList parameterList )
        throws PxXMLException;

}
