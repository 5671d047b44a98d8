/*
 * Loads abstraction definitions and caches them per project and identifier. The static lookup
 * checks a two-level map, project to requested identifier to instance, and builds an instance on a
 * miss. The first time a project is seen, it registers an update listener on the project's
 * directories, and that listener clears the cache for every project. Construction resolves the
 * identifier, reads the library data, and fills an ordered cache of logical pins by name, along
 * with the addressable flag and the extends and busType identifiers. Equality and hashing use only
 * the resolved identifier.
 */
package com.raltetor.PlatformExpressImpl.designData.xml;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.identifier.VLNVTFactory;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxDataWrapperFactory;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.designData.xml.rtl.RTLLogicalPortXml;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.PlatformExpressImpl.designData.xml.tlm.TLMLogicalPortXml;
import com.raltetor.PlatformExpressImpl.project.PxDirectoriesImpl;
import com.raltetor.PlatformExpressImpl.project.PxUpdateListener;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class PxAbstractionDefinitionXml {

	private VLNVT id;
	private LinkedHashMap<String, PxLogicalPinXml> lpinCache;
	private PxDataNode dataNode;
	private boolean isAddressable = false;
	
	private static final String xpAbstractionDefinition = "abstractionDefinition";
	private static final String xpPorts = "spirit:ports";
	private static final String xpPort = "spirit:port";
	private static final String xpIsAddressable = "isAddressable";
	
	/**
	 * Inner maps are keyed by the identifier that was requested, which can differ from the
	 * resolved id held by the cached instance.
	 */
	private static HashMap<PxProject, HashMap<VLNVT, PxAbstractionDefinitionXml>>
	    projectAbstractionDefMap;
	
	public static PxAbstractionDefinitionXml getAbtstractionDefinitionXml(PxProject project,
			VLNVT id)
	throws PxDesignException {
		if (projectAbstractionDefMap == null) {
			projectAbstractionDefMap = new HashMap<PxProject, HashMap<VLNVT,PxAbstractionDefinitionXml>>();
		}
		HashMap<VLNVT, PxAbstractionDefinitionXml> abstractionDefMap = projectAbstractionDefMap
		        .get(project);
		if (abstractionDefMap == null) {
		    abstractionDefMap = new HashMap<VLNVT, PxAbstractionDefinitionXml>();
		    projectAbstractionDefMap.put(project, abstractionDefMap);
		    ((PxDirectoriesImpl)project.getPxDirectories()).addUpdateListener(
		            new PxUpdateListener() {

                        public void updated(Object source) {
                            // Clears entries for all projects, not only the one whose directories
                            // changed; the next lookup rebuilds them.
                            projectAbstractionDefMap.clear();
                        }});
		}
		PxAbstractionDefinitionXml ret = abstractionDefMap.get(id);
		// If construction throws, the exception propagates before put, so a failed lookup leaves
		// no cache entry and is retried next time.
		if (ret == null) {
	        ret = new PxAbstractionDefinitionXml(project, id);
	        abstractionDefMap.put(id, ret);
		}
		return ret;
	}

	private VLNVT busType;
	private VLNVT extendsType;
	
	private PxAbstractionDefinitionXml(PxProject pxproject, VLNVT ifcType)
	throws PxDesignException {
		// The resolved id is the one used for reading data, equality and hashing. When nothing is
		// found, construction fails with PxDesignException.
		this.id = PxDirectoriesImpl.findAbstractionDefinition(pxproject, ifcType);
		if (this.id == null) {
			throw PxDesignException.newException(
					"Cannot find abstraction definition for abstraction type " + ifcType);
		}
		initCache(pxproject);
	}

	public VLNVT getIdentifier() {
		return id;
	}

	public PxLogicalPinXml[] getLogicalPinsXml() {
		// LinkedHashMap keeps element order. If two pins share a name, the later pin replaces the
		// earlier value but keeps the first one's position.
		return lpinCache.values().toArray(new PxLogicalPinXml[lpinCache.values().size()]);
	}

	
	public PxLogicalPinXml getLogicalPinXml(String name) {
		// Returns null for a name not in the cache.
		return lpinCache.get(name);
	}
	
	private void initCache(PxProject project)
	throws PxDesignException {

		dataNode = project.getPxDirectories().readLibraryData(this.id);
		
		PxDataWrapperFactory myFactory = PxDataWrapperFactory.newInstance("http://www.raltetor.com/platform_ex/XMLSchema/3.5");
		
		final PxElement root = myFactory.newWrapper(this.dataNode);
		
		lpinCache = new LinkedHashMap<String, PxLogicalPinXml>();
		final String ns = PxSpiritUtils.getRecognizedPrefix(root);

		PxElement portsElement = null;
		String portExpression=null;
		
			portsElement = root.getChildElement(xpPorts);
			portExpression = xpPort;
		
		PxElement[] lpinElements;
		// With no ports element, the loop runs zero times and the pin cache stays empty.
		if(portsElement != null) {
			lpinElements = portsElement.getChildElements(portExpression);
		}   else {
			lpinElements = new  PxElement[0];
		}
		//probably factory should take the Element directly as input
		
		for (PxElement lpinElement : lpinElements) {
			PxLogicalPinXml lpinXml;
			// The RTL test is made first, then TLM; a port matching neither gets the generic
			// wrapper.
			if(PxLogicalPinXml.isRTL(lpinElement)) {
				lpinXml = new  RTLLogicalPortXml(lpinElement);
				// Any RTL port marked as an address sets the flag; once true, it stays true.
				if(((RTLLogicalPortXml)lpinXml).isAddress()){
					this.isAddressable=true;
				}
			} else if (PxLogicalPinXml.isTLM(lpinElement)) {
				//TODO Implement accessor for TLM methods
				lpinXml = new TLMLogicalPortXml(lpinElement);
			} else {
				lpinXml = new PxLogicalPinXml(lpinElement);
			}
			lpinCache.put(lpinXml.getName(), lpinXml);
		}
	
		if(!this.isAddressable) {
			String xp=  "/" + ns + xpAbstractionDefinition + "/*/" + ns + xpIsAddressable;
			this.isAddressable = getBooleanValue(root, xp);
		}
		
		PxElement extendsElem = root.getChildElement(ns + "extends");
		// extends is optional; getExtends returns null when it is absent.
		if(extendsElem != null){
			this.extendsType = getVLNVT(extendsElem, SpiritObjectTypes.ABSTRACTION_DEF.toString());
		}
		
		/* for busType */
		PxElement ele = root.getChildElement(ns + "busType");
		String type = SpiritObjectTypes.BUS_DEFINITION.toString();
		// busType is required here: getVLNVT calls methods on the element directly, so a missing
		// busType element raises NullPointerException.
		this.busType = getVLNVT(ele, type);
	}

	private VLNVT getVLNVT(PxElement ele, String type){
		String nsURI = ele.getNamespaceURI();
		// All four attributes are read in the element's own namespace URI.
		return VLNVTFactory.getVLNVTIdentifier(ele.getAttribute(nsURI, "vendor"),
					ele.getAttribute(nsURI, "library"),
					ele.getAttribute(nsURI, "name"),
					ele.getAttribute(nsURI, "version"),type);
	}

	public Object getDataNode() {
		return this.dataNode;
	}
	
	public boolean isAddressable() {
		return this.isAddressable;
	}

	public VLNVT getExtends() {
		return this.extendsType;
	}

	static private boolean getBooleanValue(PxElement e, String xpr) {
		boolean ret = false;
		PxElement targ = e.getElement(xpr);
		if (targ!=null) {
			String val = targ.getValue();
			// Boolean.valueOf is true only for "true" in any letter case; any other text, or null,
			// gives false.
			ret = Boolean.valueOf(val);

		}
		return ret;
	}

	public int hashCode() {
        // Consistent with equals, since both depend only on id, which the constructor guarantees
        // is non-null.
        return 29 + getIdentifier().hashCode();
    }

	public boolean equals(Object o) {
	    if (this == o)
	        return true;
	    if (o == null || getClass() != o.getClass())
	        return false;

	    final PxAbstractionDefinitionXml that = (PxAbstractionDefinitionXml) o;

	    if (!id.equals(that.id))
	        return false;

	    return true;
	}
	
	public static void remove(PxProject project) {
		if(projectAbstractionDefMap != null) {
			projectAbstractionDefMap.remove(project);
		}
	}

	public VLNVT getBusType() {
		return busType;
	}

} // PxAbstractionDefinitionXml
