package com.raltetor.ModelExpress.ippkgr.component;

import com.raltetor.ModelExpress.ippkgr.common.PxCommonAttributeXmlEdit;
import com.raltetor.ModelExpress.ippkgr.common.PxHasCommonParametersEditXml;
import com.raltetor.ModelExpress.ippkgr.model.PxModelParameterXmlEdit;
import com.raltetor.ModelExpress.ippkgr.model.PxPortXmlEdit;
import com.raltetor.ModelExpress.ippkgr.model.PxViewXmlEdit;

import java.util.List;

/**
 * A component is a hardware or software IP block or subsystem.
 */
public interface PxComponentXmlEdit extends PxHasCommonParametersEditXml
{
	//Bus interface methods.
	/**
	 * Adds new bus interface. All parameters must be non empty.
	 * @param name Bus interface name
	 * @param busType Bus type: VLNV-like.
	 * @param busVersion VLNV-like.
	 * @param abstractionType VLNV-like.
	 * @param abstractionVersion VLNV-like.
	 * @return The new bus interface.
	 */
	public PxBusInterfaceXmlEdit addBusInterface(String name, 
			String busType, String busVersion,
			String abstractionType, String abstractionVersion);
	/**
	 * Gets bus interface by name.
	 * @param name Bus interface name.
	 * @return Bus interface.
	 */
	public PxBusInterfaceXmlEdit getBusInterface(String name);
	/**
	 * @return Bus interface list.
	 */
	public List<PxBusInterfaceXmlEdit> getBusInterfacesList();
	/**
	 * Removes bus interface.
	 * @param name Bus interface name.
	 */
	public void removeBusInterface(String name);
	
	//Channel methods.
	/**
	 * Adds a channel.
	 * @param channelName Channel name.
	 * @param displayName Display name.
	 * @param description Description.
	 * @return New channel.
	 */
	public PxChannelXmlEdit addChannel(String channelName, String displayName, String description);
	/**
	 * Adds a channel.
	 * @param channelName Channel name.
	 * @return New channel.
	 */
	public PxChannelXmlEdit addChannel(String channelName);
	/**
	 * Gets channel by name.
	 * @param channelName Channel name.
	 * @return Channel.
	 */
	public PxChannelXmlEdit getChannel(String channelName);
	/**
	 * @return Channels list.
	 */
	public List<PxChannelXmlEdit> getChannelsList();
	/**
	 * Removes a channel by name.
	 * @param name Channel name.
	 */
	public void removeChannel(String name);

	//AddressSpace methods.
	
	/**
	 * Adds address space.
	 * @param addressSpaceName Address space name.
	 * @return New address space.
	 */
	public PxAddressSpaceXmlEdit addAddressSpace(String addressSpaceName);
	
	/**
	 * Gets address space by name.
	 * @param name Address space name.
	 * @return Address space.
	 */
	public PxAddressSpaceXmlEdit getAddressSpace(String name);
	/**
	 * @return The address spaces list.
	 */
	public List<PxAddressSpaceXmlEdit> getAddressSpacesList();
	
	/**
	 * Removes address space by name.
	 * @param name Address space name.
	 */
	public void removeAddressSpace(String name);
	
	//MemoryMap methods.
	
	/**
	 * Adds a new memory map.
	 * @param name Memory map name.
	 * @return New memory map.
	 */
	public PxMemoryMapXmlEdit addMemoryMap(String name);
	
	/**
	 * Gets a memory map by name.
	 * @param name Memory map name.
	 * @return Memory map.
	 */
	public PxMemoryMapXmlEdit getMemoryMap(String name);
	
	/**
	 * Removes memory map by name.
	 * @param name Memory map name.
	 */
	public void removeMemoryMap(String name);
	
	
	/**
	 * @return The memory maps list.
	 */
	public List<PxMemoryMapXmlEdit> getMemoryMapsList();
	
	//View methods.
	/**
	 * Adds a new view.
	 * @param viewName View name.
	 * @param envIdentifier Environmental identifier (contains string ":" separating tool from language).
	 * @param language Language.
	 * @param modelName Model name.
	 * @param hidden Hidden.
	 * @return New view.
	 */
	public PxViewXmlEdit addView(String viewName, String envIdentifier, String language, String modelName, Boolean hidden);
	/**
	 * Gets a view.
	 * @param viewName View name.
	 * @return View.
	 */	
	public PxViewXmlEdit getView(String viewName);
	/**
	 * @return The views list.
	 */
	public List<PxViewXmlEdit> getViewsList();
	
	/**
	 * Removes a view by name.
	 * @param viewName View name.
	 */
	public void removeView(String viewName);

	//Port methods.
	/**
	 * Adds a new port by name.
	 * @param portName Port name.
	 * @return Port.
	 */
	public PxPortXmlEdit addPort(String portName);
	/**
	 * @param portName Gets a port by name.
	 * @return Port.
	 */
	public PxPortXmlEdit getPort(String portName);
	/**
	 * Removes a port by name.
	 * @param portName Port name.
	 */
	public void removePort(String portName);
	/**
	 * @return Ports list.
	 */
	public List<PxPortXmlEdit> getPortsList();

	//Model parameter methods.
	/**
	 * @param name Adds a new model parameter.
	 * @param dataType Data type.
	 * @param common Common attributes (Can be null).
	 * @param value Value.
	 * @param usageType Usage type.
	 * @return New model parameter.
	 */
	public PxModelParameterXmlEdit addModelParameter(String name, String value,
			PxCommonAttributeXmlEdit common, String dataType, String usageType);
	/**
	 * Gets a model parameter by name.
	 * @param name Model parameter name.
	 * @return Model parameter.
	 */
	public PxModelParameterXmlEdit getModelParameter(String name);
	/**
	 * Removes a model parameter by name.
	 * @param name Model parameter name.
	 */
	public void removeModelParameter(String name);
	/**
	 * @return The model parameters list.
	 */
	public List<PxModelParameterXmlEdit> getModelsParametersList();
	
	//component generator methods.
	/**
	 * @param name Adds a new component generator.
	 * @param generatorApi Generator API.
	 * @return New component generator.
	 */
	public PxComponentGeneratorXmlEdit addComponentGenerator(String name, String generatorApi);
	/**
	 * Gets a component generator by name.
	 * @param name Component generator name.
	 * @return Component generator.
	 */
	public PxComponentGeneratorXmlEdit getComponentGenerator(String name);
	/**
	 * @return The component generator list.
	 */
	public List<PxComponentGeneratorXmlEdit> getComponentGeneratorsList();
	/**
	 * Removes a component generator by name
	 * @param name Component generator name.
	 */
	public void removeComponentGenerator(String name);

	//FileSet methods.
	
	/**
	 * Creates a new file set.
	 * @param name File set name.
	 * @return New file set.
	 */
	public PxFileSetXmlEdit addFileSet(String name);
	/**
	 * Gets a file set by name.
	 * @param name File set name.
	 * @return File set.
	 */
	public PxFileSetXmlEdit getFileSet(String name);
	/**
	 * Removes a file set by name.
	 * @param name File set name.
	 */
	public void removeFileSet(String name);
	/**
	 * @return File sets list.
	 */
	public List<PxFileSetXmlEdit> getFileSetsList();
	/**
	 * @param name Name of the cpu.
	 * @param displayName Display name.
	 */
	public void addCpu(String name, String displayName);
	
	/**
	 * @param name Gets a CPU by name.
	 * @return The CPU.
	 */
	public PxCpuXmlEdit getCpu(String name);
	
	/**
	 * @return The list of all CPU.
	 */
	public List<PxCpuXmlEdit> getCpusList();

	/**
	 * Saves the component to the selected file.
	 * @param filePath File system location of the xml file.
	 */
	public void save(String filePath);
	
	/**
	 * Saves the component to the selected file
	 * with specified parameters.
	 * @param validate Specify if validation will be performed.
	 * @param overwrite Specify if overwriting will be performed.
	 * @param filePath File system location of the xml file.
	 */
	public void save(boolean validate, boolean overwrite, String filePath);
}
