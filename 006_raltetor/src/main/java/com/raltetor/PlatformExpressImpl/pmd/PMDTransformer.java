package com.raltetor.PlatformExpressImpl.pmd;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.project.PxDirectories;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpress.xml.PxXMLException;
import com.raltetor.PlatformExpress.xml.PxXSLTTransformer;
import com.raltetor.PlatformExpress.xml.PxXSLTTransformerFactory;
import com.raltetor.PlatformExpressImpl.design.PxProjectImpl;
import com.raltetor.PlatformExpressImpl.util.PxParameterListImpl;
import com.raltetor.PlatformExpressImpl.xml.PxDataNodeImpl;
import com.raltetor.px.common.PxClassLoader;
import com.raltetor.px.common.PxClassLoaderException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Represent a single <transformer></transformer> input.
 *
 * The transformer is either a <javaClass> or a style sheet transformation.
 *
 * Create an instance of this class, and transform the input document.
 */

class
PMDTransformer
{
    private static final String JAVA        = "javaClass";

    private PxElement     transformerElement = null;
    private VLNVT           owner              = null;
    private boolean             isJava             = false;

    /**
     * The only constructor
     */

    PMDTransformer( PxElement transformerElement, VLNVT owner )
    {
        this.transformerElement   = transformerElement;
        this.owner        = owner;

        // Any transformer element whose local name is not javaClass is treated as a style sheet
        // transformer.
        if( JAVA.equals( transformerElement.getLocalName() ) )
            isJava = true;
    }

    /**
     * Transform the given document with this transformer.
     *
     * Returns the transformed document, or null if the java transformer
     * produced no result.
     *
     * The PMD descriptor is used to load a java class, or run an transformation
     * depending on how the input is formatted.
     *
     * @param document The document to be transformed.
     */

    Document
    transform( Document document, PxDesign design )
    {
        // The transformer element itself is used as the parameter source, so both java and XSLT
        // transformers receive the parameters declared inside it.
        PxParameterList   parameterList = new PxParameterListImpl( (Element)transformerElement.getDataNode(), null );

        PxDirectories       pxDirectories   = design.getProject().getPxDirectories();

        if( isJava )
        {
            String  className = transformerElement.getValue( "ip:className" );

            PxPlatformMetaDataTransformer  javaTransformer;

            try
            {
                PxProjectImpl project = (PxProjectImpl) design.getProject();

		// The class is loaded through the project locator together with the owning PMD identifier,
		// and it must implement PxPlatformMetaDataTransformer or the cast fails.
		javaTransformer =
		    (PxPlatformMetaDataTransformer)PxClassLoader.loadPMD( className, owner, project.getProjectLocator() );
            }
            catch( PxClassLoaderException e )
            {
                // A load failure is rethrown as PxXMLException with the class name added, so the
                // caller sees which class could not be loaded.
                throw PxXMLException.newException( "Error loading class " + className + ": " + e.getMessage(), e );
            }

            PxDataNode   pxDataNode = javaTransformer.transformDocument( new PxDataNodeImpl( document ), design, pxDirectories.getObjectPath(owner), pxDirectories.getLibraryPath(owner), parameterList );
            Element      result;

            // Either a null node or a node wrapping null is returned as null instead of as a
            // document.
            if( pxDataNode == null )
                return null;
            else
            {
                result = (Element)pxDataNode.getDataNode();
                if( result == null )
                    return null;
            }

            // The whole owner document is returned, even if the transformer handed back an element
            // that is not the document root.
            return result.getOwnerDocument();
        }
        else
        {
            String  styleSheet = transformerElement.getValue( "ip:styleSheet" );

            // The style sheet path is resolved relative to the PMD's own location before the
            // transformer is built.
            styleSheet = PMDEngine.resolvePath( owner, styleSheet, pxDirectories );

            PxXSLTTransformer  xslTransformer = PxXSLTTransformerFactory.getTransformer( styleSheet, parameterList );
            PxDataNode         pxDataNode  = xslTransformer.transform( new PxDataNodeImpl( document ) );
            Element            result      = ((Element)pxDataNode.getDataNode());

            return result.getOwnerDocument();
        }
    }

}
