package com.raltetor.PlatformExpressImpl.pmd;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.identifier.VLNVTFactory;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.project.PxDirectories;
import com.raltetor.PlatformExpress.xml.PxDataWrapperFactory;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpress.xml.PxXMLException;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.PlatformExpressImpl.design.PxProjectImpl;
import com.raltetor.PlatformExpressImpl.designData.xml.PxComponentXml;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.PlatformExpressImpl.xml.DocumentLocation;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.PlatformExpressImpl.xml.PxElementImpl;
import com.raltetor.PlatformExpressImpl.xml.XMLUtil;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.ComponentDocument;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.impl.common.identifier.VLNVTFactoryImpl;
import com.raltetor.px.locator.Locator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.apache.xerces.dom.ElementImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public final class
PMDEngine
{
    /**
     * The new node name
     */
    public static final String    PMD_ELEMENT_NAME           = "pmdThatWasApplied";

    /**
     * Factory used to wrap the PMD document elements
     */

    private static final PxDataWrapperFactory
	factory = PxDataWrapperFactory.newInstance("http://www.raltetor.com/platform_ex/XMLSchema/3.0");

    /**
     * Internal method to select a PMD that can be applied to our design.  Some PMDs
     * apply only if certain components are available in the design.  This method
     * evaluates the design, and determines which PMD should be applied to the
     * component.  If no PMD is found, null is returned.
     *
     * PMD selection highlights:
     *
     *  - If there is no design, then return null
     *  - If there are no compatible PMDs found, return null
     *  - Loop through the compatible PMDs one at a time
     *     - If a PMD has no dependencies, then return it immediately
     *     - if a PMD has some dependencies, check all dependent objects for a match in the
     *       design, and if every has a match, then return it
     *  - If no PMD was found, return null
     *
     * @param design The design to be inspected to select a PMD to apply.  If null, then null
     *               is returned, no PMD is searched for.
     * @param compatiblePMDs The compatible PMDs found by calling the locator method findCompatiblePMDwPattern().
     *                       If null, then null is returned, no PMD is searched for.
     */

    private static VLNVT
    selectPMDToApply( PxDesign design, VLNVT[] compatiblePMDs )
    {
        if( design == null )
            return null;

        if( compatiblePMDs == null || compatiblePMDs.length < 1 )
            return null;

        VLNVT[] dependsOn;

        debug("             Searching for a PMD that is compatible with the current design." );

        for( VLNVT pmd : compatiblePMDs )
        {
	    // The locator is looked up again on every iteration, even though it does not change
	    // between PMDs.
	    Locator locator = ((PxProjectImpl)design.getProject()).getProjectLocator();
	    dependsOn = (VLNVT[])locator.getInformation(pmd, 
							"PxDefaultInformationProviders_PMDDependsOn");

            // A PMD with no dependencies is accepted at once. Because candidates are tried in
            // order, such a PMD ends the search even if a later PMD has dependencies that would
            // also match.
            if( dependsOn == null || dependsOn.length < 1 )
                return pmd;

            if( allExists( dependsOn, design ) )
                return pmd;
        }

        return null;
    }

    /**
     * An internal method to return true if all the dependent objects have a match
     * in the given design.
     */

    private static boolean
    allExists( VLNVT[] objects, PxDesign design )
    {
        // An empty or null dependency list counts as satisfied.
        if( objects == null || objects.length < 1 )
            return true;

        for( VLNVT identifier : objects )
        {
            // A single dependency without a match in the design rejects the whole PMD.
            if( ((PxDesignImpl)design).containsMatch( identifier ) == null )
                return false;
        }

        return true;
    }

    /**
     * Apply a Platform Meta Data (PMD) specification to the memory resident structure of
     * a component.  The pmd is read in, and a java class or xsl transform specified in the
     * pmd xml document is used to modify the component resident in memory.
     *
     * @param document The component document that is read from disk.
     * @param pmd The PMD to be applied.
     */

    private static Document
    transform( Document document, VLNVT pmd, PxDesign design )
        throws PxXMLException
    {
        String      objectPath = null;
        PxElement  pmdElement;
        try
        {
	    objectPath = design.getProject().getPxDirectories().getObjectPath(pmd);
	    PxProperty prop = new PxProperty(objectPath);
 	    // The PMD file is parsed into a property structure and wrapped with the factory, so the
 	    // ip: prefix can be used in the XPath below.
 	    pmdElement = ((PxDataWrapperFactoryImpl)factory).newWrapper(prop.getElement());

        }
        catch( SAXException e )
        {
            throw PxXMLException.newException( "Error reading pmd file '" + objectPath + '\'' + StringUtility.newline + e.getMessage() );
        }
        catch( IOException e )
        {
            throw PxXMLException.newException( "Error reading pmd file '" + objectPath + '\'' + StringUtility.newline + e.getMessage() );
        }

        // Each child element of ip:transformer becomes one transformer. If there are none, the
        // document is returned untouched and is not re-parsed.
        PxElement[] transformerElements = pmdElement.getElements( "/ip:pmd/ip:transformer/*" );
        PMDTransformer[] transformers   = null;

        if( transformerElements != null && transformerElements.length > 0 )
        {
            transformers = new PMDTransformer[ transformerElements.length ];

            for( int index = 0; index < transformerElements.length; ++index )
                transformers[ index ] = new PMDTransformer( transformerElements[ index ], pmd );
        }

        Document result = document;

        if( transformers != null && transformers.length > 0 )
        {
            // Transformers run in the order their elements appear under ip:transformer, each
            // taking the previous result. A java transformer may return null, and that null would
            // reach reParse.
            result = transformers[ 0 ].transform( result, design );
            // Each pass is written out and parsed again before the next transformer sees it, so
            // every transformer gets a freshly parsed DOM rather than the tree the previous one
            // built in memory.
            result = reParse( result );

            for( int index = 1; index < transformers.length; ++index )
            {
                result = transformers[ index ].transform( result, design );
                result = reParse( result );
            }
        }

        return result;
    }

    /**
     * Reparse the given transformed document by writing it out and reading it
     * back in, non-validating.
     */

    private static Document
    reParse( Document document )
    {
        ByteArrayOutputStream buffer   = new ByteArrayOutputStream();
        XMLDocument           document2 = new XMLDocument( document );

        document2.write( buffer );

        try
        {
            // The document is parsed back in with mode 2, the non-validating read named above.
            document2   = new XMLDocument( new ByteArrayInputStream( buffer.toByteArray() ), 2 );
            document    = document2.getDoc();
        }
        catch( SAXException e )
        {
            throw PxXMLException.newException( "Error parsing PMD transformed document.", e );
        }
        catch( IOException e )
        {
            throw PxXMLException.newException( "Error reading PMD transformed document.", e );
        }

        return document;
    }

    /**
     * Read in a component document.  If a PMD is selected or found, it will be applied
     * and the DOM for the component XML file will be updated as the PMD directs.
     *
     * @param componentXMLFile The component XML file to be read.
     * @param pmdVLNVT The PMD to be applied when not searching.  If null, no PMD is applied
     *                 unless searchForPMD is set.
     * @param design The design the component is read for.  Must not be null.
     * @param searchForPMD If true, search for a compatible PMD.
     *
     * @return Returns the root element of the component document, possibly
     *         modified according to the PMD being applied.
     */

    public static Element
    readComponentXML( String componentXMLFile, VLNVT pmdVLNVT, PxDesign design, boolean searchForPMD )
        throws SAXException, IOException, PropertyStructureException
    {
	return readComponentXML(componentXMLFile, pmdVLNVT, design, searchForPMD,
				false);
    }

    public static Element
    readComponentXML( String componentXMLFile, VLNVT pmdVLNVT, PxDesign design, boolean searchForPMD, boolean lockman)
        throws SAXException, IOException, PropertyStructureException
    {
        PxElement       element;
        VLNVT                 pmd;

	//
	// Read the component XML file from disk.  Get it into a useable format.
	//

        debug( "Reading component document from " + componentXMLFile );

        // The project locator's search path is passed when reading the component file, and design
        // must be non-null for this call.
        element = PxDataWrapperFactoryImpl.getElement( componentXMLFile, 26, ((PxProjectImpl)design.getProject()).getProjectLocator().getSearchPath() );
        
	//
        // Get the VLNVT id for the current component
	//

        String    namespacePrefix = PxSpiritUtils.getRecognizedPrefix( element );
        String    vendor          = element.getChildValue( namespacePrefix + "vendor"  );
        String    library         = element.getChildValue( namespacePrefix + "library" );
        String    name            = element.getChildValue( namespacePrefix + "name"    );
        String    version         = element.getChildValue( namespacePrefix + "version" );
        VLNVT compId    = VLNVTFactory.getVLNVTIdentifier( vendor, library, name, version, SpiritObjectTypes.COMPONENT.toString() );

        // The identifier is read before pre-processing, so it reflects the element as read from
        // disk.
        PxSpiritUtils.spiritPreProcessing( element );

	//
	// Find the proper pmd.  This is policy.
	//

        debug("     Component " + compId );

        pmd = selectPMD( pmdVLNVT, compId, searchForPMD, design );

        if (pmd != null) 
	{
            log("   Applying PMD " + pmd + " to component " + compId );
            element = applyPMD( pmd, element, design );
        } 
	else 
	{
	    // When no PMD is applied, the document is restricted here unless lockman is set. When a
	    // PMD is applied, applyPMD restricts the transformed document itself.
	    if (!lockman)
		((PxElementImpl)element).getDoc().restrict();
	}
        return (Element)element.getDataNode();
    }

    private static PxElement
    applyPMD( VLNVT pmd, PxElement element, PxDesign design )
        throws PropertyStructureException
    {
        DocumentLocation originalNode = DocumentLocation.getDocumentLocation( (Element)element.getDataNode() );
        Document doc = transform( ((PxElementImpl)element).getDoc().getDoc(), pmd, design );
        // The source location of the original root is carried over to the transformed document,
        // because the transformed document has no link of its own to the file it came from.
        originalNode.link( doc );
        ComponentDocument compDoc = new ComponentDocument( doc );
        // The transformed document is restricted before the marker element is added below. That is
        // why the persistent data node may be read-only and has to be unprotected first.
        compDoc.restrict();
        element  = PxDataWrapperFactoryImpl.getElement( doc.getDocumentElement() );

	//
	// Get all correct namespaces and prefaces
	//

        String          namespacePrefix = PxSpiritUtils.getRecognizedPrefix( element );
        PxElement  vendorExt;

        if( PxSpiritUtils.isSpirit( element ) )
            vendorExt = element.getChildElement( "spirit:vendorExtensions" );
        else
            vendorExt = element;

	String piPref = "ip:";

        // Find custom data area
	PxElement psi = vendorExt.getChildElement( piPref + "persistentInstanceData" );

        // An existing marker element is reused and its attributes are overwritten, so applying a
        // PMD again never leaves two marker elements.
        PxElement pmdPathElement = psi.getChildElement( namespacePrefix + PMD_ELEMENT_NAME );

	boolean reprotected = false;

        if( pmdPathElement == null )
        {
	    // Unprotect node to modify it

	    if ( ((ElementImpl)psi.getDataNode()).getReadOnly() ) {
	        XMLUtil.unprotect( psi );
	        reprotected = true;
	    }

            pmdPathElement = psi.addChild( PMD_ELEMENT_NAME );
        }

        // Only vendor, library and name are recorded; the version is not. getSelectedPMD rebuilds
        // the identifier with a null version to match.
        pmdPathElement.setAttribute( "vendor", pmd.getVendor() );
        pmdPathElement.setAttribute( "library", pmd.getLibrary() );
        pmdPathElement.setAttribute( "name", pmd.getName() );

	if ( reprotected ) {
	    XMLUtil.reprotect( psi );
	}

        return element;
    }

    /**
     * An internal method used by readComponentXML(), and may be used by any other
     * method that needs this policy.
     *
     * Select a PMD to apply to a component at component instantiation time.
     *
     *    - if selectPMD is true, search for compatible PMDs and pick the first one
     *      whose dependencies are met by the design
     *    - else if a specific PMD was explicitly selected, then locate and use it
     *    - else there is no PMD to apply
     */

    private static VLNVT
    selectPMD( VLNVT selectedPMD, VLNVT compId, boolean selectPMD, PxDesign design )
        throws IOException
    {
        VLNVT          pmd       = null;
        VLNVT[]    compatibles;
	Locator locator = ((PxProjectImpl)design.getProject()).getProjectLocator();

	debug("     Searching for PMD.");
        // Searching takes precedence: when searchForPMD is true, an explicitly selected PMD is
        // ignored.
        if( selectPMD )
        {
            compatibles = locator.findCompatiblePMDwPattern( compId );

            if( compatibles == null || compatibles.length < 1 )
            {
                debug("         No PMDs found.");
                return null;
            }
            else
            {
                debug("         " + compatibles.length + " compatible PMD(s) found" );
		pmd = selectPMDToApply( design, compatibles );
                if( pmd != null )
                    debug("         PMD " + pmd + " selected" );
            }

        }
        else if( selectedPMD != null )
        {
            debug("         PMD " + selectedPMD + " already selected" );

            // An explicitly selected PMD must be locatable. If it is not, the read fails with an
            // IOException instead of going on without a PMD.
            pmd                 = locator.findPlatformMetaData( selectedPMD );

            if( pmd == null )
                throw new IOException("PMD XML file for " + selectedPMD.toString() + " not found.");
        }
        else
        {
            debug( "         No PMD selected." );
        }

        return pmd;
    }

    /**
     * Get the selected PMD for the component instance.
     *
     * If a PMD is not found, then null is returned.
     *
     * @param compInstance The component instance to be inspected.
     *
     * @return Returns a VLNVT if one is found, null otherwise.
     */

    public static VLNVT    
    getSelectedPMD( PxElement compInstance )
    {
        
        PxElement     configElement;
        PxElement     pmdElement               = null;
        PxElement[]   configElements;
        String       pmdElementName;

        // Find a <configurableElement> whose <childElement> is named ip:pmdThatWasApplied

        configElements = PxComponentXml.getChildElements( compInstance, new String[] { "ip:configuration", "ip:configurableElement"} );
        pmdElementName = "ip:" + PMD_ELEMENT_NAME;

        // Only the first configurable element whose child element is named ip:pmdThatWasApplied is
        // used.
        for( PxElement configurableElement : configElements )
        {
            configElement           = configurableElement.getChildElement( "ip:childElement" );

            if( configElement != null && pmdElementName.equals( configElement.getAttribute( "ip:name" ) ))
            {
                pmdElement = configElement;
                break;
            }
        }

        //No information about pmd. Simply return null.

        if ( pmdElement == null ) {
            return null;
        }

        String vendor  = pmdElement.getValue( "ip:childAttribute[@ip:name='ip:vendor']" );
        String library = pmdElement.getValue( "ip:childAttribute[@ip:name='ip:library']" );
        String name    = pmdElement.getValue( "ip:childAttribute[@ip:name='ip:name']" );

        // The version is always null here, because the marker records only vendor, library and
        // name.
        return  VLNVTFactory.getVLNVTIdentifier( vendor, library, name, null, SpiritObjectTypes.PMD.toString() );
    }

    /**
     * Get the applied PMD from the first pmdThatWasApplied element among the
     * given modified elements, or null if there is none.
     */

    public static VLNVT
    getSelectedPMD( PxElement[] modifiedElements )
    {
        if( modifiedElements == null || modifiedElements.length < 1 )
            return null;

        for( PxElement modifiedElement : modifiedElements )
        {
            if( modifiedElement == null )
                continue;

            // Only the local name is compared, so a marker element under any prefix matches.
            if( modifiedElement.getLocalName().equals( PMD_ELEMENT_NAME ) )
                return VLNVTFactoryImpl.getVLNVTIdentifier( (Element)modifiedElement.getDataNode(), SpiritObjectTypes.PMD.toString() );
        }

        return null;
    }

    /**
     * Resolve a relative path against the directory of the PMD file, then against
     * its library directory.  Returns the path unchanged if neither is readable.
     */

    public static String
    resolvePath( VLNVT pmd, String path, PxDirectories pxDirectories )
    {
        File  file = new File( path );

        // Absolute paths are returned as they are. Relative paths are tried first beside the PMD
        // file and then under its library directory. For example, a.xsl becomes <pmd dir>/a.xsl if
        // that file can be read.
        if( file.isAbsolute() )
            return path;

        File location = new File( pxDirectories.getObjectPath(pmd) ).getParentFile();

        file = new File( location, path );

        if( file.canRead() )
            return file.getAbsolutePath();

        file = new File( pxDirectories.getLibraryPath(pmd), path );

        if( file.canRead() )
            return file.getAbsolutePath();

        return path;
    }

    /**
     * Log out a message
     */

    private static void
    log( String mes )
    {
        PxLog.info( null, "PMDEngine - " + mes );
    }

    /**
     * Debug out a message
     */

    private static void
    debug( String mes )
    {
        PxLog.debug( null, "PMDEngine - " + mes );
    }
}
