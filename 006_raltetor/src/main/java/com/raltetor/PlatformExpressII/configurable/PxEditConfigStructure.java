package com.raltetor.PlatformExpressII.configurable;

import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.configurable.PxStructureConfigurable;

/**
 * An extension of the PxStructureConfigurable interface that allows for creating and editing of
 * structure elements in the object.
 */
public interface PxEditConfigStructure extends PxStructureConfigurable
{
    /**
     * Initiate an addition of a structure XML element to the per-instance data.  
     * The contents of the element should be added by using the API of the XML
     * element.
     *
     * @param pathname the pathname of the structure
     * @param type the type of the structure, as returned by getType() in the XmlElementNS
     * @param elementName element name for the new structure
     * @param molecule if true, the new element is to be treated as a molecule in
     *                  the structure parent
     * @return structure element being edited
     */
    public XmlEditElementNS editStructure(String pathname, String type,
                                             String elementName, boolean molecule)
                    throws PxConfigurationException;
    
    /**
     * Add the given structure to the instance data.
     * This function is intended to be used when the returned XmlElementNS has already 
     * been edited.  If the XmlElementNS needs editing, use editStructure.
     *
     * @param structureData a completely built element to be added to the structure.  If
     *                      it is a structure element (i.e. isStructure() return true)
     *                      then the element will be treated as a molecule and added in
     *                      the structure parent.
     * @return  true if the structure was added
     */
    public boolean addStructureData(XmlElementNS structureData) throws PxConfigurationException;
    
    /**
     * Remove a structure element from the per-instance data, if it's in the
     * parameter list returned from getStructureConfiguration().
     * This function cannot be called on a structure molecule directly.  To remove a molecule,
     * get its structure parent and remove it from that structure.
     *
     * @param pathname the pathname of the structure
     * @param type the type of the structure, as returned by getType() in the XmlElementNS
     * @return true if the structure was removed
     */
    public boolean removeStructure(String pathname, String type);
}
