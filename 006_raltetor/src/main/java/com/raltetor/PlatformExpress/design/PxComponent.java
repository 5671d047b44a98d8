package com.raltetor.PlatformExpress.design;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlQName;
import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.configurable.PxStructureConfigurable;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.px.xml.access.component.PxComponentXml;

import java.util.Collection;
import java.util.Map;

/**
 * Names of PXVAR_ variables; note that PXVAR_PXHOME maps to "PXHOME" with no prefix.
 */
public interface PxComponent extends PxAbstractComponent, PxConfigurable, PxStructureConfigurable, PxDesignPart, PxLocatableDesignObject, PxDataNode, PxParameterList 
{
	public static final String PXVAR_COMPONENT_LOCATION = "PXVAR_COMPONENT_LOCATION";
	public static final String PXVAR_COMPONENT_LIBRARY = "PXVAR_COMPONENT_LIBRARY";
	public static final String PXVAR_GENERATED = "PXVAR_GENERATED";
	public static final String PXVAR_GENERATED_LIB = "PXVAR_GENERATED_LIB";
	public static final String PXVAR_PXHOME = "PXHOME";
	public static final String PXVAR_DESIGN = "PXVAR_DESIGN";
	public static final String PXVAR_PROJECT = "PXVAR_PROJECT";
	public static final String PXVAR_DESIGN_BUILD_DIRECTORY = "PXVAR_DESIGN_BUILD_DIRECTORY" ;

	/**
	 * Pins are given as an array of ports; getPin looks one up by name.
	 */
	public PxPort[] getPins();

	/**
	 * @return all the ports on this component
	 */
	@Override
	public Collection<PxPort> getPorts();

	public PxComponentAddressSpace[] getAddressSpaces();

	public boolean isHierarchical();

	public boolean requiresTransform();

	public PxView[] getViews();

	@Override
	public PxView getCurrentView();

	/**
	 * Only direct sub-components; getAllSubcomponents goes further.
	 */
	public PxComponent[] getSubcomponents();

	/**
	 * Looks up by display name; getSubComponent looks up by name.
	 */
	public PxComponent getSubComponentByDisplayName(String displayName);

	/**
	 * Returns sub-component with given name or null.
	 */
	public PxComponent getSubComponent(String name);

	/**
	 * Returns all sub-components including those of the immediate parent
	 * component.
	 */
	public PxComponent[] getAllSubcomponents();

	public PxBusInterface[] getBusInterfaces();

	public PxBusInterface getBusInterface(String name);

	/**
	 * The editable design that belongs to this component.
	 */
	public PxDesign getEditable();

	public PxChannel[] getChannels();

	public PxFileSet[] getFileSets();

	@Override
	public PxFileSet getFileSet(String name);

	public PxChannel getChannel(String name);

	/**
	 * Returns all bus interfaces including those on sub-components.
	 */
	public PxBusInterface[] getAllBusInterfaces();

	/**
	 * Only the monitor bus interfaces.
	 */
	public PxBusInterface[] getMonitorBusInterfaces();

	/**
	 * Returns true if this component is configured as an instance of a design
	 * otherwise false
	 */
	public boolean isDesignInstance();

	public PxPort getPin(String pinName);

	/**
	 * The interface connected to bi.
	 */
	public PxBusInterface getConnection(PxBusInterface bi);

	/**
	 * Returns array of monitor connected to the bus interface or an empty array if
	 * no monitors are attached.
	 */
	public PxBusInterface[] getConnectedMonitors(PxBusInterface busInterface);

	/**
	 * @return port by given name or null
	 */
	@Override
	public PxPort getPort(String portName);

    public PxComponentXml getStaticData();
    
    /**
     * Returns a contribution to the static Component data given a particular
     * provider, namespace and name
     * @param provider
     * @param namespace
     * @param name
     * @return contribution from this provider and namespace
     */
    public XmlElementNS getDataContribution(PxStructureConfigurable provider, String namespace, String name);
    
    /**
     * 
     * @param provider - null to list providers who have contributed data of ANY kind, otherwise
     *    list the set of namespaces the given provider has contributed data from.
     * @return set of qualified names, the roots of the contributed data.
     */
    public Collection<XmlQName> getDataContributions(PxStructureConfigurable provider);

    /**
     * @return a mapping of configuration ids and their given values for 
     *         the given Px configurable object 
     */
	public Map<String, String> getConfigurations();
	
	/**
	 * Returns the HDL name for this block.
	 */
	String getValidHdlName();

}
