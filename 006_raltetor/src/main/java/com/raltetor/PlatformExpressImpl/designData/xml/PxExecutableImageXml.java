/*
 * Wraps one executable image of a component address space and tracks which image is currently
 * selected for each address space. The instance getters read id, name and image type from the
 * access-layer object passed to the constructor or from element attributes, and keep a value once
 * it is a valid non-white string. The toolset wrapper is built once in the constructor from the
 * languageTools child. The static methods resolve the selection: getSelectedImageId tries the
 * session cache, then a persistent '<space>_currentImageId' structure, then softwareToolsetList
 * data, and getSelectedImage and getSelectedImageElement turn that id into an image object or a
 * DOM element.
 */
package com.raltetor.PlatformExpressImpl.designData.xml;

import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpress.design.PxFileSet;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.design.PxComponentAddressSpaceII;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.PlatformExpressImpl.design.PxExecutableImageII;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.PlatformExpressImpl.xml.PxElementImpl;
import com.raltetor.px.common.utility.StringUtility;

import java.util.ArrayList;

public class PxExecutableImageXml
{
    private PxElement      executableImage;
    private static final String    IP ="ip:";
    /**
     * Namespace prefix joined to element and attribute names; the constructor replaces this
     * default with the prefix recognized on the given element.
     */
    private String   ns = "ip:";
    private PxToolsetXml   toolset;
    
    private final String FILE_SET_REF_GROUP =  "fileSetRefGroup";
    private final String FILE_SET_REF       =  "fileSetRef";
    private final String ID                 =  "id";
    private final String IMAGE_TYPE         =  "imageType"; 
    private final String LANGUAGE_TOOLS     =  "languageTools";
    public   static final String EXECUTABLE_IMAGE    =  "executableImage";
    /**
     * Prefix of the session-data key; the address space name is appended, so each address space of
     * a component gets its own cached selection.
     */
    private static final String CURRENT_EXECUTABLE_IMAGE_ID = "com.raltetor.px.PxExecXml.CurrentExecutableId";
    /**
     * Filled lazily by the getters; null or blank means the value is read from the source again.
     */
    String id = null;
    String imageType = null;

    /**
     * The empty array also marks 'not loaded', so a group with no refs is looked up again on every
     * call.
     */
    PxElement fileSetRefs[] = new PxElement[0];
   
    private PxElement root = null;
    private PxElement executableImageElement;
    private String name;

    private com.raltetor.px.xml.access.component.addressspace.PxExecutableImageXml xml;
    
    /**
     * The prefix is derived before the toolset is built because the languageTools child is looked
     * up with it; the image element field is set to null here, so the getters take the
     * access-object branch.
     */
    public PxExecutableImageXml(PxElement executableImageElement,
            com.raltetor.px.xml.access.component.addressspace.PxExecutableImageXml executableImage, PxComponent owner)
    {
        xml = executableImage;
        this.executableImage = null;
        this.executableImageElement = executableImageElement;
        ns = PxSpiritUtils.getRecognizedPrefix(executableImageElement);
        toolset = new PxToolsetXml(
                                   executableImageElement.getElement(ns+LANGUAGE_TOOLS),
                                   xml.getLanguageTools(),
                                   owner);
        
    }
    
    public String getId()
    {
        // A value counts as loaded only when it is valid and non-white; if the source gives null
        // or blank, the next call reads the source again.
        if (!StringUtility.isValidNonWhiteString(id))
        {
            if (executableImage == null)
            {
                id = xml.getId();
            }
            else
            {
                id = executableImage.getAttribute(ns+ID);
            } // if
        }
        return id;
    } // getId
    
    public String getName()
    {
        if (!StringUtility.isValidNonWhiteString(name))
        {
            if (executableImage == null)
            {
                name = xml.getName();
            }
            else
            {
                name = executableImage.getChildValue(ns+"name");
            } // if
        }
        return name;
    } // getName

    
    public String getImageType()
    {
        if (!StringUtility.isValidNonWhiteString(imageType))
        {
            if (executableImage == null)
            {
                imageType = xml.getImageType();
            }
            else
            {
                imageType = executableImage.getAttribute(ns+IMAGE_TYPE);
            } // if
        }
        return imageType;
    } // getImageType
    
    public PxElement[] getFileSetRefs()
    {
        // The result is cached only when at least one ref is found; a missing group returns a
        // fresh empty array without caching anything.
        if (fileSetRefs.length < 1)
        {
            PxElement fileSetGroup = executableImage.getChildElement(ns+FILE_SET_REF_GROUP);
            if (fileSetGroup == null)
            {
                return new PxElement[0];
            } // if
            fileSetRefs = fileSetGroup.getChildElements(ns+FILE_SET_REF);
        }
        return fileSetRefs;
    } // getFileSetRefs
    
    public PxElement getRoot()
    {
        if (root == null)
        {
            // The root is taken from the document that owns the element passed to the constructor
            // and is cached after the first call.
            root = PxDataWrapperFactoryImpl.getElement(((PxElementImpl)executableImageElement).getDoc().getRoot());
        } // if
        return root;
    } // getRoot

    public PxFileSet[] getFileSets(PxComponent owner)
    {
        ArrayList<PxFileSet> fileSets = new ArrayList<PxFileSet>();
        String [] refs;
        // Reference names come from the access object when no element is set, otherwise from the
        // text of each fileSetRef element.
        if (executableImage == null)
        {
            refs = xml.getFileSetRefs();
        }
        else
        {
            PxElement[] fileSetRef = getFileSetRefs();
            refs = new String[fileSetRef.length];
            for (int i = 0; i < fileSetRef.length; i++)
            {
                refs[i] = fileSetRef[i].getValue();
            }    
            
        } // if
        // Each name is resolved against the owner passed in, one entry per ref, keeping the order
        // of the refs.
        for (int i = 0; i < refs.length; i++)
        {
            fileSets.add(owner.getFileSet(refs[i]));
        } // for
        return fileSets.toArray(new PxFileSet[fileSets.size()]);
    } // getFileSets

    /**
     * Resolves the selected id to a DOM element: first by XPath over
     * spirit:image/spirit:executableImage with a matching spirit:id, then by resolveId when the
     * XPath finds nothing; null when the id is null or blank.
     */
    public static PxElement getSelectedImageElement(PxComponentAddressSpace space)  throws NullPointerException
    {
        PxElement componentElement = PxDataWrapperFactoryImpl.getElement(space.getOwner());
        String id = getSelectedImageId(space.getName(),space.getOwner());
        PxElement result;
        if (StringUtility.isValidNonWhiteString(id))
        {
            // The id is placed inside a single-quoted XPath string literal.
            result = componentElement.getElement("//spirit:image/spirit:executableImage[@spirit:id='"+id+"']");
            if (result != null){
                return result;
            }else{
                return componentElement.resolveId(id);
            }
        }
        return null;
    } // getSelectedImageElement
    
    public static PxExecutableImageII getSelectedImage(PxComponentAddressSpace space) throws NullPointerException
    {
        // The parent instance keys the selection unless it is absent or the design itself, in
        // which case the space's own component is used; getSelectedImageElement always passes the
        // space owner instead.
        PxComponent owner = space.getOwner().getParentInstance();
        if (owner == null || owner instanceof PxDesignImpl)
        {
            owner = space.getOwner();
        }
        String id = getSelectedImageId(space.getName(), owner);
        return getImageById(space, id);       
    } // getSelectedImage
    
    /**
     * Linear search comparing ids case-insensitively; the first match wins, and a null id matches
     * nothing because equalsIgnoreCase(null) is false. The space must be a
     * PxComponentAddressSpaceII for the cast.
     */
    public static PxExecutableImageII getImageById(PxComponentAddressSpace space, String id)
    {
        PxExecutableImageII[] images = ((PxComponentAddressSpaceII)space).getExecutableImages();
        for (int i = 0; i < images.length; i++)
        {
            if (images[i].getId().equalsIgnoreCase(id))
            {
                return images[i];
            } // if
        } // for
        return null;

    }

    /**
     * Returns the cached or stored id, an empty string when neither the component nor its owner
     * has a softwareToolsetList, and null when the address space entry or its image id is not
     * found or a configuration error occurs in the final step.
     */
    public static String getSelectedImageId(String addressSpaceName, PxComponent component) throws NullPointerException{ 

        PxComponent owner = component.getParentInstance();
        XmlElementNS softwareList;
        String id;
        XmlEditElementNS persistentImageId;
        
        // cache the current image id
        try
        {
            // The session cache is checked first, so a value set by setSelectedImageId takes
            // precedence over the persistent one.
            Object selectedImageID = component.getSessionData(CURRENT_EXECUTABLE_IMAGE_ID + addressSpaceName);
            if (selectedImageID != null)
            {
                return (String) selectedImageID;
            }
            // Same owner rule as getSelectedImage; when owner ends up equal to component, the
            // fallback list lookup below is skipped.
            if (owner == null || owner instanceof PxDesignImpl)
            {
                owner = component;
            }
            // The persistent structure is named after the address space, e.g. space 'cpu' reads
            // 'cpu_currentImageId' in the ip namespace; a found value is copied into the session
            // cache before it is returned.
            persistentImageId = component.getDesign()
                    .editStructure(component, (addressSpaceName + "_currentImageId"), "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", false);
            if (persistentImageId != null)
            {
                component.setSessionData(CURRENT_EXECUTABLE_IMAGE_ID + addressSpaceName, persistentImageId.getValue());
                return persistentImageId.getValue();

            }
        }
        catch (PxConfigurationException e)
        {
            // A configuration failure here is only printed; resolution continues with the toolset
            // list.
            e.printStackTrace();
        }

        // The component's own list is preferred; the owner's list is tried only when the component
        // has none.
        softwareList = component.getPersistentData("softwareToolsetList", "http://www.raltetor.com/platform_ex/Namespace/IP");
        if (softwareList == null)
        {
            if (owner != component )
            {
                softwareList = owner.
                                            getPersistentData("softwareToolsetList", "http://www.raltetor.com/platform_ex/Namespace/IP");
            } // if
            if (softwareList == null)
            {
                return "";
            } // if
        }
        XmlElementNS []elementNSs = softwareList.getChildElements("addressSpace", "http://www.raltetor.com/platform_ex/Namespace/IP");
        XmlElementNS imageElement = null;

        // There is no break, so if several addressSpace entries share the name, the last one is
        // used.
        for (XmlElementNS elementNS : elementNSs)
        {
            if (addressSpaceName.equals(elementNS.getAttribute("name","http://www.raltetor.com/platform_ex/Namespace/IP")))
            {
                imageElement = elementNS;
            }
        } // for

        
        if (imageElement != null)
        {
            try{
                persistentImageId = component.getDesign()
                .editStructure(component, (addressSpaceName + "_currentImageId"), "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", false);               
                // The id is the id attribute of the entry's image child; a blank id returns null
                // without touching either cache.
                id = imageElement.getChildElement("image", "http://www.raltetor.com/platform_ex/Namespace/IP").getAttribute("id", "http://www.raltetor.com/platform_ex/Namespace/IP");
                if (!StringUtility.isValidNonWhiteString(id)){
                    return null;
                } // if
                // A found id is written to the persistent structure when it exists and to the
                // session cache, so later calls return at the session check.
                if (persistentImageId != null)
                {
                    persistentImageId.setValue(id);
                }
                component.setSessionData(CURRENT_EXECUTABLE_IMAGE_ID + addressSpaceName, id);
                return id;
            }catch( PxConfigurationException e){
                e.printStackTrace();
                return null;
            }           
        } else {
            return null;
        } // if

    } // getSelectedImageId
    
    /**
     * Only the session cache is updated and the persistent '<space>_currentImageId' value keeps
     * its old content; because getSelectedImageId reads the session first, the new id is the one
     * returned while that session data lasts.
     */
    public static void setSelectedImageId(String addressSpaceName, PxComponent component, String id) throws NullPointerException{
     // cache the current image id
        PxComponent owner = component.getParentInstance();
        if (owner == null || owner instanceof PxDesignImpl){
            owner = component;
        } // if
       
        component.setSessionData(CURRENT_EXECUTABLE_IMAGE_ID + addressSpaceName, id);        
    } // setSelectedImageId
    
    public PxToolsetXml getToolset(){
        return toolset;
    } // getToolset
} // PxExecutableImageXml
