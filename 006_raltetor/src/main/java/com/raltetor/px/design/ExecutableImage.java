/*
 * Wraps one executable-image element of a component. Id, name, type, file sets and toolset come
 * from a PxExecutableImageXml, and parameters come from a parameter list built on first use. The
 * static helpers work on the component's persistent instance data. There, a softwareToolsetList
 * holds addressSpace entries keyed by name, each with an image child recording the selected image.
 * getImageId and getImageProperty read that selection, getIDs lists the image ids declared in the
 * component element, and setSelectedExecutableImage writes the selection.
 */
package com.raltetor.px.design;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxFileSet;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxExecutableImageII;
import com.raltetor.PlatformExpressImpl.design.PxToolsetII;
import com.raltetor.PlatformExpressImpl.design.PxToolsetImpl;
import com.raltetor.PlatformExpressImpl.designData.xml.PxExecutableImageXml;
import com.raltetor.PlatformExpressImpl.designData.xml.PxToolsetXml;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.PlatformExpressImpl.util.PxParameterListImpl;
import com.raltetor.PlatformExpressImpl.xml.PxElementImpl;
import com.raltetor.px.common.utility.StringUtility;

import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * This class represents an executable image of a component.
 */
public class ExecutableImage implements PersistentDataTags,
		PxExecutableImageII {

	PxExecutableImageXml executableImage = null;
	PxElement executableImageElement = null;
	private PxParameterListImpl parameters;
	private PxComponent owner;
	/**
	 * Default prefix only; the constructor replaces it with the prefix recognized on the element.
	 */
	private String ns = "ip:";
	
	/**
	 * The owner is passed into the XML wrapper and kept here, so that file sets and parameters
	 * resolve against the owning component.
	 */
	public ExecutableImage(PxElement executableImage, com.raltetor.px.xml.access.component.addressspace.PxExecutableImageXml xml, PxComponent owner){
		executableImageElement = executableImage;
		this.executableImage = new PxExecutableImageXml(executableImageElement, xml, owner);
		staticXml = xml;
		this.owner = owner;
		ns = PxSpiritUtils.getRecognizedPrefix(executableImage);
				
	}
	
	public String getId(){
		return executableImage.getId();
	}
	
	public String getName() {
		return executableImage.getName();
	}

	public String getImageType() {
		return executableImage.getImageType();
	}

	public PxFileSet[] getFileSets() {
		return executableImage.getFileSets(owner);
	}

	public PxToolsetII getToolset() {
		PxToolsetXml toolset = executableImage.getToolset();	
		// Each call wraps the toolset in a new PxToolsetImpl.
		return new PxToolsetImpl (toolset);
	}

	public PxElement getElement() {
		return executableImageElement;
	}


	private PxParameterListImpl getParameterList(){
		// Built from the image element's DOM node on first use and cached. getParameter and
		// setParameter therefore share one list.
		if (null == parameters){
			parameters = new PxParameterListImpl((Element)executableImageElement.getDataNode(), owner);
		}
		return parameters;		
	}
	
	public String getParameter (String name){
		return getParameterList().getParameter(name);
	}
	
	/**
	 * 
	 * @return the id of the image element for a given address space, "" if there is no
	 * software toolset list, or null if the address space has no entry in it.
	 */

	public static String getImageId(String addressSpaceName, PxComponent aComponent) throws NullPointerException{
		// A component without persistent instance data throws NullPointerException here.
		PxElement persistent = ((PxComponentII) aComponent).getPersistentInstanceData();
		PxElement softwareList = persistent.getChildElement("ip:softwareToolsetList");
		if (softwareList == null){
			return "";
		}
		// The leading // searches from the document root rather than only inside the list. The
		// name is placed between single quotes.
		PxElement imageElement = softwareList.getElement("//ip:addressSpace[@ip:name='" + addressSpaceName + "']");
		if (imageElement != null){
			// An addressSpace entry that has no image child throws NullPointerException.
			return imageElement.getChildElement("ip:image").getAttribute("ip:id");
		} 
		
		return null;
		
	}
	
	/**
	 * 
	 * @return the part of the persistent data that identifies the selected image for a given component address space.
	 * If an image is not selected, then it points to the first executableImage of the component.
	 */

	@SuppressWarnings("null")
	public static PxProperty getImageProperty (PxComponentAddressSpace space)throws NullPointerException{
		PxProperty componentProperty = ((PxComponentII) space.getOwner()).getProperties();
		// Prefix of the component document, such as ip: when getPrefix returns ip.
		String ns = componentProperty.getPrefix() + ":";
		PxProperty persistent = new PxProperty((Element) ((PxComponentII) space.getOwner()).getPersistentInstanceData().getDataNode() );
		PxProperty softwareList = persistent.getChildProperty("softwareToolsetList");
		// With no selection list, the result falls back to the first executableImage; with prefix
		// ip the path is //ip:executableImage[1].
		if (softwareList == null){			
			return componentProperty.getPropertyByPath ("//" + ns + "executableImage" + "[1]");
		}
		// Throws NullPointerException when this space has no entry or its entry has no image
		// child.
		String id = softwareList.getPropertyByPath ("//addressSpace[@name='" + space.getName() + "']").getChildProperty("image").getAttributeValue("id");
		// An empty or whitespace-only id skips to the first-image fallback.
		if (StringUtility.isValidNonWhiteString(id)){
			// The copy stored under the selection is preferred; if it is missing, the id is
			// resolved against the component's own properties.
			PxProperty result = softwareList.getPropertyByPath("//image/executableImage[@id='" + id + "']");
			if (result != null){
				return result;
			}
			return componentProperty.resolveId(id);
		}
		return componentProperty.getPropertyByPath ("//" + ns + "executableImage" + "[1]");
		
	}
	
	/**
	 * 
	 * @return all of the image IDs for a given componentAddressSpace
	 */

	public static String[] getIDs(String addressSpaceName, PxComponent aComponent) {
		PxElement root =((PxComponentII) aComponent).getElement();
		String ns = PxSpiritUtils.getRecognizedPrefix(root);
		// The prefix is written before both the element and the name step. With prefix ip: and
		// space cpu0, the path is //ip:addressSpace[ip:name='cpu0'].
		PxElement addressSpaceElement = root.getElement("//"+ ns +"addressSpace[" + ns+"name='" + addressSpaceName + "']");
		if (addressSpaceElement != null){
			PxElement[] imageElements = addressSpaceElement.getChildElements(ns + "image");
			ArrayList<String> ids = new ArrayList<String>();
			for (PxElement imageElement : imageElements){
				ids.add(imageElement.getAttribute(ns + "id"));				
			}
			return ids.toArray(new String[]{});
			
		} 
		
		// An unknown space gives an empty array, never null.
		return new String[]{};
		
	}
	
	/**
	 * Records the selection in two places. One is the design's editable XML, which gains a
	 * softwareToolsetList with one named addressSpace entry when none exists. The other is the
	 * persistent PxElement, where the entry's image is replaced by a copy of the chosen image.
	 */
	public static boolean setSelectedExecutableImage(String addressSpaceName, PxComponent aComponent, String id){
		 
		PxElement root = ((PxComponentII) aComponent).getElement();
		String ns = PxSpiritUtils.getRecognizedPrefix(root); 
		// The id is resolved with the prefix prepended. If it does not resolve, reading its
		// imageType below throws NullPointerException.
		PxElement executableImage = root.resolveId(ns + id);
		PxElement persistent = ((PxComponentII) aComponent).getPersistentInstanceData();
		String persistentNS = PxSpiritUtils.getRecognizedPrefix(persistent);
		PxElement softwareList = persistent.getChildElement(persistentNS  + "softwareToolsetList");
		XmlElementNS softwareListXml = aComponent.getPersistentData("softwareToolsetList", "http://www.platform.example/platform_ex/Namespace/IP");
		if (softwareListXml == null){
			try{
				softwareListXml = aComponent.getDesign().editStructure(aComponent, "softwareToolsetList", "http://www.platform.example/platform_ex/Namespace/IP", "ip", true);
				XmlEditElementNS addressSpaceXml = ((XmlEditElementNS) softwareListXml).addChild("addressSpace", "http://www.platform.example/platform_ex/Namespace/IP", "ip");
				addressSpaceXml.setAttribute("name", "http://www.platform.example/platform_ex/Namespace/IP", "ip", addressSpaceName);
			}catch (PxConfigurationException e){
				// A failed edit is only logged; the PxElement update below still runs.
				PxLog.exception(null, e);
			}
		}
		else{
			XmlElementNS addressSpaceXml = softwareListXml.getChildElement("addressSpace", "http://www.platform.example/platform_ex/Namespace/IP");
			addressSpaceXml.getChildElement("image", "http://www.platform.example/platform_ex/Namespace/IP");
			
		}		
		
		PxElement image = null;
		PxElement addressSpace = null;
		if (softwareList == null){			
			// With no list yet, both the list and a named addressSpace entry are created.
			softwareList = persistent.addChild(persistentNS  + "softwareToolsetList");
			addressSpace = softwareList.addChild(persistentNS + "addressSpace");
			addressSpace.setAttribute("name", addressSpaceName);
		}
		else{
			// Otherwise it reuses the addressSpace entry with that name, or adds one, and replaces its
			// image. A missing image throws NullPointerException.
			for (PxElement candidate : softwareList.getChildElements(persistentNS + "addressSpace")){
				if (addressSpaceName.equals(candidate.getAttribute("name"))){
					addressSpace = candidate;
					break;
				}
			}
			if (addressSpace == null){
				addressSpace = softwareList.addChild(persistentNS + "addressSpace");
				addressSpace.setAttribute("name", addressSpaceName);
			}
			else{
				image = addressSpace.getChildElement(persistentNS + "image");
				image.remove();
			}
		}
		// The new image gets the id and the source's imageType, and then the source element's
		// content is copied into it. The method returns true whenever it finishes; failures
		// surface as exceptions instead.
		image = addressSpace.addChild(persistentNS + "image");
		image.setAttribute("id", id);
		image.setAttribute("imageType", executableImage.getAttribute("imageType"));
		PxElementImpl.copyElement(executableImage, image);
		return true;	
		
	}
	
	
	public String[] getParameterNames(){
		return getParameterList().getParameterNames();
	}

	public void setParameter(String name, String value) throws PxDesignException
	{
		getParameterList().setParameter(name, value);
	}

	
	final String ADDRESS_SPACES = "addressSpaces";
	/**
	 * Static XML description passed to the constructor and returned unchanged by getStaticData.
	 */
	com.raltetor.px.xml.access.component.addressspace.PxExecutableImageXml staticXml;

	public com.raltetor.px.xml.access.component.addressspace.PxExecutableImageXml getStaticData() {
		return staticXml;
		}
}
