package com.raltetor.PlatformExpressImpl.designData.xml.tlm;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpressImpl.designData.xml.PxTypeDefXml;
import com.raltetor.px.xml.access.component.model.PxServiceXml;

import java.util.ArrayList;

public class TLMPortServiceXml {

    private String initiative; //service initiative as a string
    private ArrayList<PxTypeDefXml> typeDefsXml; //array of non-transactional protocol associated with the service
     
    private PxServiceXml xml; //handle to the estrucuted data in pdb instance model (XmlAccess layer)
    
    /**
     * XmlWrapper constructor takes in a service handle.
     * This element is processed to extract the 
     * <ul>
     *    <li>TLM service initiative</li>
     *    <li>Non-transactional types (a.k.a. typesDefs)</li>
     * </ul>
     * 
     * @param root
     */
    public TLMPortServiceXml(PxServiceXml root) {
        // Extract initiative from service element
        initiative = root.getInitiative().toString();
        xml = root;
    }

    /**
     * Returns the service initiative as a string.
     * @return the initiative
     */
    public String getInitiative() {
        return initiative;
    }
    
    /**
     * Returns an array of non-transactional types that are associated with this service.
     * @return array of type definitions of type <code>PxTypeDefXml</code>, will never be
     * <code>null</code> but possibly an empty array.
     */
    public ArrayList<PxTypeDefXml> getTypeDefsXml() {
        // Built once on first call and cached; later changes to the service's type definitions are
        // not reflected.
        if (typeDefsXml == null)
        {
            ArrayList<PxTypeDefXml> tempTypeDefsXmlArray = new ArrayList<PxTypeDefXml>();
            com.raltetor.px.xml.access.component.model.PxTypeDefXml[] typeNames = xml.getServiceTypeDefs();
                    // A null result from the service is treated as having no type definitions,
                    // giving an empty list.
                    if(typeNames != null) {
                        for(com.raltetor.px.xml.access.component.model.PxTypeDefXml typeDefElement: typeNames) {
                // Each access-layer type definition is wrapped in the local PxTypeDefXml of the
                // same simple name.
                tempTypeDefsXmlArray.add(new PxTypeDefXml(typeDefElement));
            }
                    }
            typeDefsXml = tempTypeDefsXmlArray;        
        }
        return typeDefsXml; 
    }
    
    public XmlElementNS getVendorExtensions() {
        return xml.getVendorExtensions();
    }

}
