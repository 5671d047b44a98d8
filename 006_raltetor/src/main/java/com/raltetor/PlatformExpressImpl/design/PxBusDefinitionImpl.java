/*
 * Wraps a bus definition read from project XML and caches instances per project and per identifier
 * in a static two-level map. getBusDefinition is the entry point. It returns null for a null id
 * and lazily creates the outer map and the project's inner map, registering LISTENER with the
 * project's directories. On a cache miss it reads the XML, builds the object and stores it. The
 * constructor resolves the extended definition through getBusDefinition, so extension chains are
 * loaded and cached recursively. Any directory update clears the cache for all projects, while
 * removeProject drops one project's entries here and in PxBusDefinitionXml.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxBusDefinition;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpress.xml.PxXMLException;
import com.raltetor.PlatformExpressImpl.configSupport.PxConfiguratorsData;
import com.raltetor.PlatformExpressImpl.designData.xml.PxBusDefinitionXml;
import com.raltetor.PlatformExpressImpl.project.PxDirectoriesImpl;
import com.raltetor.PlatformExpressImpl.project.PxUpdateListener;
import com.raltetor.PlatformExpressImpl.xml.PxXmlDataAccessFactory;

import java.util.HashMap;

public class PxBusDefinitionImpl implements PxBusDefinition {	
	private PxBusDefinition extendsFrom;
	private PxBusDefinitionXml busDefData;
	private com.raltetor.px.xml.access.busdef.PxBusDefinitionXml xmlStaticData;	
	/**
	 * Raw map from PxProject to an inner map from VLNVT to PxBusDefinition; it stays null until
	 * the first lookup or until removeProject is first reached.
	 */
	private static HashMap projectBusDefMap; 
	private static final PxUpdateListener LISTENER = new PxUpdateListener()
	{
		public void updated(Object updatedObject)
		{
			// drop all cached bus definitions so they are recreated on next access
			projectBusDefMap.clear();
		}	
	};
	
	public static void removeProject(PxProject project){
		
		if (projectBusDefMap != null ) {
			projectBusDefMap.remove(project);
		}
		PxBusDefinitionXml.remove(project);
		
	}
	public static PxBusDefinition getBusDefinition(PxProject project, VLNVT id) throws PxDesignException
	{
		if (id == null) {
			return null;
		}
		if ( projectBusDefMap == null ) {
			projectBusDefMap = new HashMap();
		}
		HashMap busDefMap = (HashMap)projectBusDefMap.get(project);
		// The listener is removed before it is added, so re-creating a project's map after the
		// cache was cleared does not register LISTENER a second time.
		if ( busDefMap == null ) {
			busDefMap = new HashMap();
			projectBusDefMap.put(project, busDefMap);
			((PxDirectoriesImpl)project.getPxDirectories()).removeUpdateListener(LISTENER);
			((PxDirectoriesImpl)project.getPxDirectories()).addUpdateListener(LISTENER);
		}
		PxBusDefinition ret = (PxBusDefinition)busDefMap.get(id);
		if ( ret == null ) {
			com.raltetor.px.xml.access.busdef.PxBusDefinitionXml object;
			try
			{
				object = (com.raltetor.px.xml.access.busdef.PxBusDefinitionXml)PxXmlDataAccessFactory.readXmlObject(project, id, true);
				ret = new PxBusDefinitionImpl(object, project, id);
				// Stored under the identifier that the new object reports from its bus-definition
				// data, not necessarily under the id that was requested.
				busDefMap.put(ret.getId(), ret);
			}
			catch (PxXMLException e)
			{
				// Read failures are rethrown as PxDesignException, and nothing is cached for that
				// id.
				throw PxDesignException.newException(e.getMessage(), e);	
			}
			
			
		}
		return ret;
	}
	private PxBusDefinitionImpl(com.raltetor.px.xml.access.busdef.PxBusDefinitionXml busXml, PxProject pxproject, VLNVT ifcType) throws PxDesignException 
	{
		// Two views are kept: the project-level PxBusDefinitionXml for this id, which answers the
		// getters, and the XML object passed in, returned by getStaticData.
		busDefData = PxBusDefinitionXml.getBusDefinitionXml(pxproject,ifcType);
		xmlStaticData = busXml;
 		PxBusDefinitionXml extendsBusDefData = busDefData.getExtendsXml();
		
  		if ( extendsBusDefData != null ) {
  			VLNVT extendsId = extendsBusDefData.getIdentifier();
  			// Because this object is cached only after its constructor returns, the extended
  			// definition ends up in the cache before the one that extends it.
  			extendsFrom = getBusDefinition(pxproject, extendsId);
		}
	}
	public VLNVT getId()
	{
		return busDefData.getIdentifier();
	}
	public PxBusDefinition getExtends() throws PxDesignException
	{
		return extendsFrom;
	}
	public int getSlaveCapacity() {
		return busDefData.getSlaveCapacity();
	}
	public int getMasterCapacity() {
		return busDefData.getMasterCapacity();
	}
	public Object getDataNode()
	{
		return busDefData.getDataNode();
	}
	public Object getEditableDataNode()
	{
		return getDataNode();
	}
	public void dump()
	{
		System.out.println("PxBusDefinition dump:");
		System.out.println("  vendor=" + getId().getVendor());
		System.out.println("  library=" + getId().getLibrary());
		System.out.println("  name=" + getId().getName());
		System.out.println("  maxSlaves=" + getSlaveCapacity());
		System.out.println("  maxMasters=" + getMasterCapacity());
		// The extended bus is printed as vendor:library:name, or as null when there is none.
		PxBusDefinition extendedBus = null;
		try
		{
			extendedBus =  getExtends();
		}
		catch (PxDesignException e)
		{
			// just log it
			PxLog.exception(this, e);
		}
		String extendedBusName = null;
		if (extendedBus != null)
		{
			extendedBusName = extendedBus.getId().getVendor() + ":"
							  + extendedBus.getId().getLibrary() + ":"
							  + extendedBus.getId().getName();
		}
		
		System.out.println("  extendsBus=" + extendedBusName);
	}
	
	public int hashCode()
	{
		// Hash and equality depend only on getId, so two instances with the same identifier count
		// as equal.
		return 29 + getId().hashCode();		
	}
	public boolean equals(Object obj)
	{
		return getId().equals(((PxBusDefinition)obj).getId());
	}
	public PxConfiguratorsData getGuideData() 
	{
		return busDefData.getGuideData();
	}
	
	public com.raltetor.px.xml.access.busdef.PxBusDefinitionXml getStaticData() {
		return xmlStaticData;
	}
}
