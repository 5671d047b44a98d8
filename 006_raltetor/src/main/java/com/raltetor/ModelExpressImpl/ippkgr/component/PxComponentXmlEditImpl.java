/*
 * Edits one component element of a JAXB-bound XML tree: its bus interfaces, address spaces,
 * channels, component generators, CPUs, file sets, memory maps, top-level parameters, and the
 * model's parameters, ports and views. Add methods read the matching container from the component
 * and create it with the shared factory when it is absent. They then append a new element, attach
 * the container, and, except for addCpu, return a new edit wrapper built around that element.
 * Lookups scan by name ignoring case and wrap the first match, list getters wrap every entry in
 * stored order, and removals change the container's list in place. The only state is the component
 * reference and the factory, and save(String) writes the whole component to a file.
 */
package com.raltetor.ModelExpressImpl.ippkgr.component;

import com.raltetor.ModelExpress.ippkgr.common.PxCommonAttributeXmlEdit;
import com.raltetor.ModelExpress.ippkgr.common.PxCommonParameterXmlEdit;
import com.raltetor.ModelExpress.ippkgr.component.PxAddressSpaceXmlEdit;
import com.raltetor.ModelExpress.ippkgr.component.PxBusInterfaceXmlEdit;
import com.raltetor.ModelExpress.ippkgr.component.PxChannelXmlEdit;
import com.raltetor.ModelExpress.ippkgr.component.PxComponentGeneratorXmlEdit;
import com.raltetor.ModelExpress.ippkgr.component.PxComponentXmlEdit;
import com.raltetor.ModelExpress.ippkgr.component.PxCpuXmlEdit;
import com.raltetor.ModelExpress.ippkgr.component.PxFileSetXmlEdit;
import com.raltetor.ModelExpress.ippkgr.component.PxMemoryMapXmlEdit;
import com.raltetor.ModelExpress.ippkgr.model.PxModelParameterXmlEdit;
import com.raltetor.ModelExpress.ippkgr.model.PxPortXmlEdit;
import com.raltetor.ModelExpress.ippkgr.model.PxViewXmlEdit;
import com.raltetor.ModelExpressImpl.ippkgr.BatchPackagerUtilities;
import com.raltetor.ModelExpressImpl.ippkgr.common.PxCommonParameterXmlEditImpl;
import com.raltetor.ModelExpressImpl.ippkgr.model.PxModelParameterXmlEditImpl;
import com.raltetor.ModelExpressImpl.ippkgr.model.PxPortXmlEditImpl;
import com.raltetor.ModelExpressImpl.ippkgr.model.PxViewXmlEditImpl;
import com.raltetor.PlatformExpressImpl.designData.JAXBUtilities;
import com.raltetor.px.impl.jaxb.spirit1_4.FormatType;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAddrSpaceRefTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAddressSpacesXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfacesXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPChannelsXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPComponentGeneratorXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPComponentGeneratorsXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPComponentTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPFileSetTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPFileSetsXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPLibraryRefTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPMemoryMapsXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPModelTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPNameValuePairTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPNameValueTypeTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPParametersXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPPortTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPViewTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;
import com.raltetor.px.impl.jaxb.spirit1_4.RangeTypeType;
import com.raltetor.px.impl.jaxb.spirit1_4.ResolveType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;

/**
 * Every public method works on componentXml directly, so two instances built over the same
 * component element see each other's changes. Every get or add call returns a new wrapper object,
 * even for an element that was wrapped before.
 */
public class PxComponentXmlEditImpl implements PxComponentXmlEdit {

	/**
	 * Static and shared by all instances. It builds the containers created on demand and each new
	 * child element, and save uses it to wrap the component in a JAXBElement before writing.
	 */
	private final static ObjectFactory FACTORY = JAXBUtilities.getFactory();
	
	/**
	 * The component tree being edited. The constructor stores it as given without a null check,
	 * and no method reassigns it. Most methods dereference it at once, so a null here surfaces as
	 * a NullPointerException on the first such call.
	 */
	private GenSPComponentTypeXmlImpl componentXml;

	/**
	 * Keeps the caller's object itself rather than a copy, so changes made through this editor
	 * appear in the caller's tree and the other way round.
	 */
	public PxComponentXmlEditImpl (GenSPComponentTypeXmlImpl componentXml) {
		this.componentXml = componentXml;
	}

	/**
	 * Appends a new bus interface named busIfcName whose bus type carries the four reference
	 * fields exactly as passed, null included. No check is made for an existing interface of the
	 * same name, so duplicates can be added. getBusInterface then returns only the first of them,
	 * because it stops at the first case-insensitive match.
	 */
	@Override
	public PxBusInterfaceXmlEdit addBusInterface(String busIfcName,
			String vendor, String library, String name, String version) {
		
		// create the bus interface element
		GenSPBusInterfacesXmlImpl busInterfacesElem = componentXml.getBusInterfaces();
		// A newly created container stays detached from the component until setBusInterfaces below
		// attaches it. When the container already existed, that call sets the same object again.
		if(busInterfacesElem == null)
		{
			busInterfacesElem = FACTORY.createGenSPBusInterfacesXmlImpl();
		}
		List<GenSPBusInterfaceTypeXmlImpl> busIfcsList = busInterfacesElem.getBusInterface();
		
		GenSPBusInterfaceTypeXmlImpl busInterface = FACTORY.createGenSPBusInterfaceTypeXmlImpl();
		// requires a BusInterfaceName
		busInterface.setName(busIfcName);
		
		// The name argument goes into this bus type reference, while busIfcName names the
		// interface itself; the two are independent strings.
		GenSPLibraryRefTypeXmlImpl busType = FACTORY.createGenSPLibraryRefTypeXmlImpl();
		busType.setVendor(vendor);
		busType.setLibrary(library);
		busType.setName(name);
		busType.setVersion(version);
		busInterface.setBusType(busType);
		
		busIfcsList.add(busInterface);
		componentXml.setBusInterfaces(busInterfacesElem);

		return new PxBusInterfaceXmlEditImpl (busInterface);
	}

	/**
	 * Scans the interfaces in list order and wraps the first whose name equals busIfcName ignoring
	 * case, so asking for "axi_m" finds an interface stored as "AXI_M". It returns null without
	 * printing when the container is absent or nothing matches. A null busIfcName matches nothing
	 * because equalsIgnoreCase(null) is false, while a stored interface with a null name makes the
	 * scan throw NullPointerException when it is reached.
	 */
	@Override
	public PxBusInterfaceXmlEdit getBusInterface(String busIfcName) {
		
		GenSPBusInterfacesXmlImpl busInterfacesElem = componentXml.getBusInterfaces();
		if(busInterfacesElem == null)
			return null;
		
		List<GenSPBusInterfaceTypeXmlImpl> busIfcsList = busInterfacesElem.getBusInterface();
		
		// look for the bus interface
		for(int i = 0; i < busIfcsList.size(); i++)
		{
			if(busIfcsList.get(i).getName().equalsIgnoreCase(busIfcName)) {
				return new PxBusInterfaceXmlEditImpl (busIfcsList.get(i));
			}
		}
		return null;
	}

	/**
	 * Returns null when the component has no bus interface container but an empty list when the
	 * container exists with no entries, so callers must handle both. The returned ArrayList is new
	 * on each call, so adding to or removing from it does not change the component.
	 */
	@Override
	public List<PxBusInterfaceXmlEdit> getBusInterfacesList() {
		
		GenSPBusInterfacesXmlImpl busInterfacesElem = componentXml.getBusInterfaces();
		if(busInterfacesElem == null)
			return null;
		List<PxBusInterfaceXmlEdit> myList = new ArrayList<PxBusInterfaceXmlEdit>();
		List<GenSPBusInterfaceTypeXmlImpl> busIfcsList = busInterfacesElem.getBusInterface();		
		for(int i = 0; i < busIfcsList.size(); i++)
		{
			myList.add(new PxBusInterfaceXmlEditImpl (busIfcsList.get(i)));
		}
		return myList;
	}

	/**
	 * Compares entry names to name ignoring case and removes matches from the container's list as
	 * it scans forward. Nothing is printed when the container is absent or no entry matches.
	 * Channels that reference the interface by name keep those references, since this method
	 * touches only the bus interface list.
	 */
	@Override
	public void removeBusInterface(String name) {
		
		GenSPBusInterfacesXmlImpl busInterfacesElem = componentXml.getBusInterfaces();
		if(busInterfacesElem == null)
			return;
		
		List<GenSPBusInterfaceTypeXmlImpl> busIfcsList = busInterfacesElem.getBusInterface();
		
		// look for the bus interface
		for(int i = 0; i < busIfcsList.size(); i++)
		{
			if(busIfcsList.get(i).getName().equalsIgnoreCase(name)) {
				busIfcsList.remove(i);
			}
		}
	}

	/**
	 * Appends an address space carrying only its name, with no duplicate check; the returned
	 * wrapper is the handle for setting anything else. addCpu refers to address spaces only by a
	 * name string, which it does not check against this list.
	 */
	@Override
	public PxAddressSpaceXmlEdit addAddressSpace(String name) {

		// create the address space element
		GenSPAddressSpacesXmlImpl addressSpacesElem = componentXml.getAddressSpaces();
		if(addressSpacesElem == null)
		{
			addressSpacesElem = FACTORY.createGenSPAddressSpacesXmlImpl();
		}
		List<GenSPAddressSpacesXmlImpl.GenSPAddressSpaceXmlImpl> addSpcsList = addressSpacesElem.getAddressSpace();
		GenSPAddressSpacesXmlImpl.GenSPAddressSpaceXmlImpl addressSpace = FACTORY.createGenSPAddressSpacesXmlImplGenSPAddressSpaceXmlImpl();
		
		addressSpace.setName(name);
		
		addSpcsList.add(addressSpace);
		componentXml.setAddressSpaces(addressSpacesElem);

		return new PxAddressSpaceXmlEditImpl (addressSpace);
	}

	/**
	 * Appends a channel named channelName and gives it two bus interface references, in argument
	 * order, only when busIfcName1 and busIfcName2 both match existing bus interfaces ignoring
	 * case. If either name is missing, the channel is still added, with no references and no
	 * message. The references hold the argument strings, not the stored names, so passing "axi"
	 * for an interface named "AXI" records "axi".
	 */
	@Override
	public PxChannelXmlEdit addChannel(String channelName, String busIfcName1,
			String busIfcName2) {
		
		// create the channel element
		GenSPChannelsXmlImpl channelsElem = componentXml.getChannels();
		if(channelsElem == null)
		{
			channelsElem = FACTORY.createGenSPChannelsXmlImpl();
		}
		List<GenSPChannelsXmlImpl.GenSPChannelXmlImpl> channelList = channelsElem.getChannel();
		// Like addChannel(String) below, this method appends to channelsElem's list and sets
		// the container on the component.
		componentXml.setChannels(channelsElem);
		GenSPChannelsXmlImpl.GenSPChannelXmlImpl channel = FACTORY.createGenSPChannelsXmlImplGenSPChannelXmlImpl();
		
		// add the name
		channel.setName(channelName);
		
		// Ensure bus interfaces exist
		if(componentXml.getBusInterfaces() != null && componentXml.getBusInterfaces().getBusInterface() != null)
		{
			// iterate over the list of bus interfaces
			for(int i = 0; i < componentXml.getBusInterfaces().getBusInterface().size(); i++)
			{
				// look for bus interface 1
				if(componentXml.getBusInterfaces().getBusInterface().get(i).getName().equalsIgnoreCase(busIfcName1))
				{
					// look for bus interface 2
					for(int j = 0; j < componentXml.getBusInterfaces().getBusInterface().size(); j++)
					{
						// name
						if(componentXml.getBusInterfaces().getBusInterface().get(j).getName().equalsIgnoreCase(busIfcName2))
						{
							// need to create JAXB elements
							JAXBElement<String> element1 = FACTORY.createGenSPChannelsXmlImplGenSPChannelXmlImplBusInterfaceRef(busIfcName1);
							// When busIfcName1 and busIfcName2 are equal ignoring case, both
							// references point to one interface, and the channel still gets two
							// entries.
							JAXBElement<String> element2 = FACTORY.createGenSPChannelsXmlImplGenSPChannelXmlImplBusInterfaceRef(busIfcName2);
							
							// add the elements
							channel.getBusInterfaceRef().add(element1);
							channel.getBusInterfaceRef().add(element2);
							
							// The break leaves only the inner loop while the outer loop keeps
							// scanning. Each further interface whose name matches busIfcName1
							// therefore adds another pair of references. When interface names
							// differ ignoring case, exactly one pair is added.
							break;
						}
					}
				}
			}
		}
		
		// add the channel to the current list
		channelList.add(channel);

		// add new configurable element
		return new PxChannelXmlEditImpl (channel);
	}
	
	/**
	 * Same as the three-argument overload without the bus interface lookup: the channel gets only
	 * its name and no bus interface references.
	 */
	@Override
	public PxChannelXmlEdit addChannel(String channelName) {
		
		// create the channel element
		GenSPChannelsXmlImpl channelsElem = componentXml.getChannels();
		if(channelsElem == null)
		{
			channelsElem = FACTORY.createGenSPChannelsXmlImpl();
		}
		List<GenSPChannelsXmlImpl.GenSPChannelXmlImpl> channelList = channelsElem.getChannel();
		// channelList was taken from channelsElem, so appending after setChannels still lands in
		// the attached container's live JAXB list.
		componentXml.setChannels(channelsElem);
		GenSPChannelsXmlImpl.GenSPChannelXmlImpl channel = FACTORY.createGenSPChannelsXmlImplGenSPChannelXmlImpl();
		
		// add the name
		channel.setName(channelName);
		
		// add the channel to the current list
		channelList.add(channel);

		// add new configurable element
		return new PxChannelXmlEditImpl (channel);
	}

	/**
	 * Appends a generator with its name and executable. No duplicate check is made. The list comes
	 * from componentGens, which is set back on the component.
	 */
	@Override
	public PxComponentGeneratorXmlEdit addComponentGenerator(String name,
			String generatorExe) {
		
		// add the component generators if not already there
		GenSPComponentGeneratorsXmlImpl componentGens = componentXml.getComponentGenerators();
		if(componentGens == null)
		{
			componentGens = FACTORY.createGenSPComponentGeneratorsXmlImpl();
		}
		List<GenSPComponentGeneratorXmlImpl> componentGensList = componentGens.getComponentGenerator();
		
		// create the component generators and set the name and exe
		GenSPComponentGeneratorXmlImpl compGen = FACTORY.createGenSPComponentGeneratorXmlImpl();
		// The executable is stored as the given string; nothing here checks that it names an
		// existing file or that the generator name is new.
		compGen.setName(name);
		compGen.setGeneratorExe(generatorExe);
		
		componentGensList.add(compGen);
		componentXml.setComponentGenerators(componentGens);
		
		return new PxComponentGeneratorXmlEditImpl(compGen);
	}

	/**
	 * Appends a CPU that names one address space, without checking that the address space exists
	 * or that the CPU name is new. It returns nothing, so getCpu(name) is the way to get an editor
	 * for the new CPU. That lookup finds the first CPU with the name, ignoring case.
	 */
	@Override
	public void addCpu(String name, String addressSpaceName) {
		
		// add the CPUs if not already there
		GenSPComponentTypeXmlImpl.GenSPCpusXmlImpl cpus = componentXml.getCpus();
		if(cpus == null)
		{
			cpus = FACTORY.createGenSPComponentTypeXmlImplGenSPCpusXmlImpl();
		}
		List<GenSPComponentTypeXmlImpl.GenSPCpusXmlImpl.GenSPCpuXmlImpl> cpusList = cpus.getCpu();
		
		// create the CPU within the list and set the name
		GenSPComponentTypeXmlImpl.GenSPCpusXmlImpl.GenSPCpuXmlImpl cpu = FACTORY.createGenSPComponentTypeXmlImplGenSPCpusXmlImplGenSPCpuXmlImpl();
		cpu.setName(name);
		
		// create the address space ref, set it and add it to the cpu
		//** NOTE: this assumes max one address space ref exists per CPU
		GenSPAddrSpaceRefTypeXmlImpl addrSpaceRef = FACTORY.createGenSPAddrSpaceRefTypeXmlImpl();
		addrSpaceRef.setAddressSpaceRef(addressSpaceName);
		// Clearing before the add leaves the new CPU with exactly one address space reference,
		// whatever the freshly created element holds.
		cpu.getAddressSpaceRef().clear();
		cpu.getAddressSpaceRef().add(addrSpaceRef);
		
		// add the cpu to the list of cpus
		cpusList.add(cpu);
		componentXml.setCpus(cpus);
	}

	/**
	 * Unlike the other add methods, this one attaches a missing container at once rather than
	 * after the append. The result is the same, because the new file set goes into the attached
	 * container's list either way. No duplicate check is made.
	 */
	@Override
	public PxFileSetXmlEdit addFileSet(String name) {
		
		// add the file sets if not already there
		GenSPFileSetsXmlImpl fileSets = componentXml.getFileSets();
		if(fileSets == null)
		{
			fileSets = FACTORY.createGenSPFileSetsXmlImpl();
			componentXml.setFileSets(fileSets);
		}
		List<GenSPFileSetTypeXmlImpl> fileSetList = fileSets.getFileSet();
		
		// create the file set
		GenSPFileSetTypeXmlImpl fileSet = FACTORY.createGenSPFileSetTypeXmlImpl();
		fileSet.setName(name);
		
		// add fileSet to list
		fileSetList.add(fileSet);
		
		return new PxFileSetXmlEditImpl (fileSet);
	}

	/**
	 * Appends a memory map carrying only its name, creating and attaching the container as the
	 * other add methods do; duplicate names are accepted.
	 */
	@Override
	public PxMemoryMapXmlEdit addMemoryMap(String name) {
		
		// create the memory map element
		GenSPMemoryMapsXmlImpl memMaps = componentXml.getMemoryMaps();
		if(memMaps == null)
		{
			memMaps = FACTORY.createGenSPMemoryMapsXmlImpl();
		}
		List<GenSPMemoryMapsXmlImpl.GenSPMemoryMapXmlImpl> memoryMapList = memMaps.getMemoryMap();
		GenSPMemoryMapsXmlImpl.GenSPMemoryMapXmlImpl memMap = FACTORY.createGenSPMemoryMapsXmlImplGenSPMemoryMapXmlImpl();
		
		memMap.setName(name);
		
		// add memory map to list
		memoryMapList.add(memMap);
		componentXml.setMemoryMaps(memMaps);

		// add new configurable element
		return new PxMemoryMapXmlEditImpl (memMap);
	}

	/**
	 * The attributes argument must be non-null, because each of its getters is called without a
	 * check. The model and modelParameters containers are created when missing and are set
	 * back in this method.
	 */
	@Override
	public PxModelParameterXmlEdit addModelParameter(String name, String value, PxCommonAttributeXmlEdit attributes, String dataType,
			String usageType) {
		
		// create the model parameter element
		GenSPModelTypeXmlImpl model = componentXml.getModel();
		// model is the shared parent of model parameters, ports and views. When it is absent, a
		// new model is created and attached at the end together with the parameter list, so later
		// addPort and addView calls find this same model.
		if(model == null)
		{
			model = FACTORY.createGenSPModelTypeXmlImpl();
		}
		
		GenSPModelTypeXmlImpl.GenSPModelParametersXmlImpl modelParameters = model.getModelParameters();
		if(modelParameters == null)
		{
			modelParameters = FACTORY.createGenSPModelTypeXmlImplGenSPModelParametersXmlImpl();
		}		
		List<GenSPNameValueTypeTypeXmlImpl> modelParameterList = modelParameters.getModelParameter();
		GenSPNameValueTypeTypeXmlImpl modelParameter = FACTORY.createGenSPNameValueTypeTypeXmlImpl();
		
		modelParameter.setName(name);
		GenSPNameValuePairTypeXmlImpl.GenSPValueXmlImpl val = FACTORY.createGenSPNameValuePairTypeXmlImplGenSPValueXmlImpl();
		val.setValue(value);
		
		// fill in all attributes if they exist
		val.setBitStringLength(attributes.getBitStringLength());
		val.setChoiceRef(attributes.getChoiceRef());
		val.setDependency(attributes.getDependency());
		// Format, range type and resolve are enums built from the attribute strings with
		// fromValue, and only when the string is non-null. A missing attribute therefore leaves
		// the enum field unset instead of converting null.
		if(attributes.getFormat() != null)
			val.setFormat(FormatType.fromValue(attributes.getFormat()));
		val.setId(attributes.getId());
		val.setMaximum(attributes.getMaximum());
		val.setMinimum(attributes.getMinimum());
		val.setOrder(attributes.getOrder());
		val.setPrompt(attributes.getPrompt());
		if(attributes.getRangeType() != null)
			val.setRangeType(RangeTypeType.fromValue(attributes.getRangeType()));
		if(attributes.getResolve() != null)
			val.setResolve(ResolveType.fromValue(attributes.getResolve()));
		// Both collections are cleared and then filled from attributes entry by entry. The value
		// ends up with exactly the attributes' config groups and other attributes, held in its own
		// list and map.
		val.getConfigGroups().clear();
		if(attributes.getConfigGroups() != null)
			for(int i = 0; i < attributes.getConfigGroups().size(); i++) {
				val.getConfigGroups().add(attributes.getConfigGroups().get(i));
			}
		val.getOtherAttributes().clear();
		val.getOtherAttributes().putAll(attributes.getOtherAttributes());
		
		modelParameter.setValue(val);
		modelParameter.setUsageType(usageType);
		modelParameter.setDataType(dataType);
		
		// add model parameter to list
		modelParameterList.add(modelParameter);
		// Both set calls are needed because either modelParameters or model may have just been
		// created detached. When both already existed, they set the same objects again.
		model.setModelParameters(modelParameters);
		componentXml.setModel(model);

		// add new configurable element
		return new PxModelParameterXmlEditImpl (modelParameter);
	}

	/**
	 * Appends a port carrying only its name under the model's port list, creating the model and
	 * ports containers as needed and attaching both. No duplicate check is made.
	 */
	@Override
	public PxPortXmlEdit addPort(String name) {
		
		// create the port element
		GenSPModelTypeXmlImpl model = componentXml.getModel();
		if(model == null)
		{
			model = FACTORY.createGenSPModelTypeXmlImpl();
		}
		
		GenSPModelTypeXmlImpl.GenSPPortsXmlImpl ports = model.getPorts();
		if(ports == null)
		{
			ports = FACTORY.createGenSPModelTypeXmlImplGenSPPortsXmlImpl();
		}
		List<GenSPPortTypeXmlImpl> portList = ports.getPort();
		GenSPPortTypeXmlImpl port = FACTORY.createGenSPPortTypeXmlImpl();
		
		port.setName(name);
		
		// add the port to the port list
		portList.add(port);
		model.setPorts(ports);
		componentXml.setModel(model);

		// add new configurable element
		return new PxPortXmlEditImpl (port);
	}

	/**
	 * Appends a view named name under the model's view list, creating the model and views
	 * containers when absent and attaching both at the end. Duplicate view names are accepted.
	 */
	@Override
	public PxViewXmlEdit addView(String name, String language, String tool,
			String vendorExtension, Boolean strict) {
		
		// create the view element
		GenSPModelTypeXmlImpl model = componentXml.getModel();
		if(model == null)
		{
			model = FACTORY.createGenSPModelTypeXmlImpl();
		}
		
		GenSPModelTypeXmlImpl.GenSPViewsXmlImpl views = model.getViews();
		if(views == null)
		{
			views = FACTORY.createGenSPModelTypeXmlImplGenSPViewsXmlImpl();
		}
		List<GenSPViewTypeXmlImpl> viewList = views.getView();
		GenSPViewTypeXmlImpl view = FACTORY.createGenSPViewTypeXmlImpl();
		
		view.setName(name);
		
		// add the view element to the view list
		viewList.add(view);
		model.setViews(views);
		componentXml.setModel(model);

		// add new configurable element
		return new PxViewXmlEditImpl (view);
	}

	/**
	 * Returns the first address space whose name equals name ignoring case, or null when the
	 * container is absent or none matches. Both failures print the same message with
	 * System.out.print, which adds no line break, so consecutive messages run together on one
	 * line.
	 */
	@Override
	public PxAddressSpaceXmlEdit getAddressSpace(String name) {
		
		GenSPAddressSpacesXmlImpl addressSpacesElem = componentXml.getAddressSpaces();
		
		if(addressSpacesElem == null)
		{
			System.out.print("Address space " + name + " is not found");
			return null;
		}
		
		List<GenSPAddressSpacesXmlImpl.GenSPAddressSpaceXmlImpl> addSpcsList = addressSpacesElem.getAddressSpace();
		
		for(int i = 0; i < addSpcsList.size(); i++) {
			if(addSpcsList.get(i).getName().equalsIgnoreCase(name)) {
				return new PxAddressSpaceXmlEditImpl (addSpcsList.get(i));
			}
		}
		System.out.print("Address space " + name + " is not found");
		return null;
	}

	/**
	 * Null when there is no address space container, and a new empty list when the container has
	 * no entries. Otherwise each element wraps a stored address space, in list order.
	 */
	@Override
	public List<PxAddressSpaceXmlEdit> getAddressSpacesList() {

		GenSPAddressSpacesXmlImpl addressSpacesElem = componentXml.getAddressSpaces();
		
		if(addressSpacesElem == null)
		{
			return null;
		}
		
		List<PxAddressSpaceXmlEdit> addSpcsXmlList = new ArrayList<PxAddressSpaceXmlEdit>();
		List<GenSPAddressSpacesXmlImpl.GenSPAddressSpaceXmlImpl> addSpcsList = addressSpacesElem.getAddressSpace();
		
		for(int i = 0; i < addSpcsList.size(); i++) {
			addSpcsXmlList.add(new PxAddressSpaceXmlEditImpl (addSpcsList.get(i)));
		}
		return addSpcsXmlList;
	}

	/**
	 * Same lookup as getAddressSpace over the channel list: the first case-insensitive match,
	 * otherwise null after a printed not-found message.
	 */
	@Override
	public PxChannelXmlEdit getChannel(String channelName) {
		
		GenSPChannelsXmlImpl channelsElem = componentXml.getChannels();
		
		if(channelsElem == null)
		{
			System.out.print("Channel " + channelName + " is not found");
			return null;
		}
		
		List<GenSPChannelsXmlImpl.GenSPChannelXmlImpl> channelList = channelsElem.getChannel();
		
		for(int i = 0; i < channelList.size(); i++)
		{
			if(channelList.get(i).getName().equalsIgnoreCase(channelName)) {
				return new PxChannelXmlEditImpl (channelList.get(i));
			}
		}
		System.out.print("Channel " + channelName + " is not found");
		return null;
	}
	
	/**
	 * Null without a channel container. Otherwise it returns a new list wrapping each channel in
	 * stored order, including channels added without bus interface references.
	 */
	@Override
	public List<PxChannelXmlEdit> getChannelsList() {
		
		GenSPChannelsXmlImpl channelsElem = componentXml.getChannels();
		
		if(channelsElem == null)
		{
			return null;
		}
		
		List<PxChannelXmlEdit> channelXmlList = new ArrayList<PxChannelXmlEdit>();
		List<GenSPChannelsXmlImpl.GenSPChannelXmlImpl> channelList = channelsElem.getChannel();
				
		for(int i = 0; i < channelList.size(); i++) {
			channelXmlList.add(new PxChannelXmlEditImpl (channelList.get(i)));
		}
		return channelXmlList;
	}

	/**
	 * Returns the first generator whose name matches ignoring case, or null with a printed message
	 * when there is no generator container or no match.
	 */
	@Override
	public PxComponentGeneratorXmlEdit getComponentGenerator(String name) {
		
		GenSPComponentGeneratorsXmlImpl componentGens = componentXml.getComponentGenerators();
		
		if(componentGens == null)
		{
			System.out.print("Component generator " + name + " is not found");
			return null;
		}
		
		List<GenSPComponentGeneratorXmlImpl> componentGensList = componentGens.getComponentGenerator();
		
		for(int i = 0; i < componentGensList.size(); i++) {
			if(componentGensList.get(i).getName().equalsIgnoreCase(name)) {
				return new PxComponentGeneratorXmlEditImpl (componentGensList.get(i));
			}
		}
		System.out.print("Component generator " + name + " is not found");
		return null;
	}

	/**
	 * Null without a generator container, otherwise a new list with one wrapper per stored
	 * generator, in order.
	 */
	@Override
	public List<PxComponentGeneratorXmlEdit> getComponentGeneratorsList() {
		
		GenSPComponentGeneratorsXmlImpl componentGens = componentXml.getComponentGenerators();
		
		if(componentGens == null)
		{
			return null;
		}
		
		List<GenSPComponentGeneratorXmlImpl> componentGensList = componentGens.getComponentGenerator();
		List<PxComponentGeneratorXmlEdit> componentGensXmlList = new ArrayList<PxComponentGeneratorXmlEdit>();
		
		for(int i = 0; i < componentGensList.size(); i++) {
			componentGensXmlList.add(new PxComponentGeneratorXmlEditImpl (componentGensList.get(i)));
		}
		return componentGensXmlList;
	}

	/**
	 * The way to reach a CPU added through addCpu, which returns no editor. Returns the first
	 * case-insensitive name match, or null after printing a message.
	 */
	@Override
	public PxCpuXmlEdit getCpu(String name) {
		
		GenSPComponentTypeXmlImpl.GenSPCpusXmlImpl cpus = componentXml.getCpus();
		
		if(cpus == null)
		{
			System.out.print("CPU " + name + " is not found");
			return null;
		}
		
		List<GenSPComponentTypeXmlImpl.GenSPCpusXmlImpl.GenSPCpuXmlImpl> cpusList = cpus.getCpu();
		
		for(int i = 0; i < cpusList.size(); i++) {
			if(cpusList.get(i).getName().equalsIgnoreCase(name)) {
				return new PxCpuXmlEditImpl (cpusList.get(i));
			}
		}
		System.out.print("CPU " + name + " is not found");
		return null;
	}

	/**
	 * Null without a CPU container, otherwise a new list wrapping every CPU in stored order.
	 */
	@Override
	public List<PxCpuXmlEdit> getCpusList() {
		
		GenSPComponentTypeXmlImpl.GenSPCpusXmlImpl cpus = componentXml.getCpus();
		
		if(cpus == null)
		{
			return null;
		}
		
		List<GenSPComponentTypeXmlImpl.GenSPCpusXmlImpl.GenSPCpuXmlImpl> cpusList = cpus.getCpu();
		List<PxCpuXmlEdit> cpusXmlList = new ArrayList<PxCpuXmlEdit>();
		
		for(int i = 0; i < cpusList.size(); i++) {
			cpusXmlList.add(new PxCpuXmlEditImpl (cpusList.get(i)));
		}
		return cpusXmlList;
	}

	/**
	 * Searches file sets by name ignoring case. The printed message and null return cover both the
	 * missing container and the no-match case.
	 */
	@Override
	public PxFileSetXmlEdit getFileSet(String name) {
		
		GenSPFileSetsXmlImpl fileSets = componentXml.getFileSets();
		
		if(fileSets == null)
		{
			System.out.print("File Set " + name + " is not found");
			return null;
		}
		
		List<GenSPFileSetTypeXmlImpl> fileSetList = fileSets.getFileSet();
		
		for(int i = 0; i < fileSetList.size(); i++) {
			if(fileSetList.get(i).getName().equalsIgnoreCase(name)) {
				return new PxFileSetXmlEditImpl (fileSetList.get(i));
			}
		}
		System.out.print("File Set " + name + " is not found");
		return null;
	}

	/**
	 * Null without a file set container, otherwise a new list wrapping each file set in stored
	 * order; changing the list does not change the component.
	 */
	@Override
	public List<PxFileSetXmlEdit> getFileSetsList() {
		
		GenSPFileSetsXmlImpl fileSets = componentXml.getFileSets();
		
		if(fileSets == null)
		{
			return null;
		}
		
		List<PxFileSetXmlEdit> fileSetXmlList = new ArrayList<PxFileSetXmlEdit>();
		List<GenSPFileSetTypeXmlImpl> fileSetList = fileSets.getFileSet();
		
		for(int i = 0; i < fileSetList.size(); i++) {
			fileSetXmlList.add(new PxFileSetXmlEditImpl (fileSetList.get(i)));
		}
		return fileSetXmlList;
	}

	/**
	 * Returns the first memory map matching name ignoring case. Otherwise it prints a message and
	 * returns null, whether the container is missing or nothing matched.
	 */
	@Override
	public PxMemoryMapXmlEdit getMemoryMap(String name) {
		
		GenSPMemoryMapsXmlImpl memMaps = componentXml.getMemoryMaps();
		
		if(memMaps == null)
		{
			System.out.print("Memory map " + name + " is not found");
			return null;
		}
		
		List<GenSPMemoryMapsXmlImpl.GenSPMemoryMapXmlImpl> memoryMapList = memMaps.getMemoryMap();
		
		for(int i = 0; i < memoryMapList.size(); i++) {
			if(memoryMapList.get(i).getName().equalsIgnoreCase(name)) {
				return new PxMemoryMapXmlEditImpl (memoryMapList.get(i));
			}
		}
		System.out.print("Memory map " + name + " is not found");
		return null;
	}

	/**
	 * Null without a memory map container, otherwise a new list wrapping each map in stored order.
	 */
	@Override
	public List<PxMemoryMapXmlEdit> getMemoryMapsList() {
		
		GenSPMemoryMapsXmlImpl memMaps = componentXml.getMemoryMaps();
		
		if(memMaps == null)
		{
			return null;
		}
		
		List<PxMemoryMapXmlEdit> memoryMapXmlList = new ArrayList<PxMemoryMapXmlEdit>();
		List<GenSPMemoryMapsXmlImpl.GenSPMemoryMapXmlImpl> memoryMapList = memMaps.getMemoryMap();
		
		for(int i = 0; i < memoryMapList.size(); i++) {
			memoryMapXmlList.add(new PxMemoryMapXmlEditImpl (memoryMapList.get(i)));
		}
		return memoryMapXmlList;
	}

	/**
	 * Needs both the model and its model parameters container. The two missing cases print
	 * different messages, the first labelled as the model and the second as the parameters, and
	 * both return null just like a failed match.
	 */
	@Override
	public PxModelParameterXmlEdit getModelParameter(String name) {
		
		// model is the parent node of model parameters, ports and views
		GenSPModelTypeXmlImpl model = componentXml.getModel();
		
		if(model == null)
		{
			System.out.print("Model " + name + " is not found");
			return null;
		}
		
		GenSPModelTypeXmlImpl.GenSPModelParametersXmlImpl modelParameters = model.getModelParameters();
		
		if(modelParameters == null)
		{
			System.out.print("Model parameters " + name + " are not found");
			return null;
		}
		
		List<GenSPNameValueTypeTypeXmlImpl> modelParameterList = modelParameters.getModelParameter();
		
		for(int i = 0; i < modelParameterList.size(); i++) {
			if(modelParameterList.get(i).getName().equalsIgnoreCase(name)) {
				return new PxModelParameterXmlEditImpl (modelParameterList.get(i));
			}
		}
		System.out.print("Model parameters " + name + " are not found");
		return null;
	}

	/**
	 * Returns null when either the model or its parameters container is missing. A component with
	 * ports or views but no model parameters therefore still yields null here.
	 */
	@Override
	public List<PxModelParameterXmlEdit> getModelsParametersList() {
		
		// model is the parent node of model parameters, ports and views
		GenSPModelTypeXmlImpl model = componentXml.getModel();
		
		if(model == null)
		{
			return null;
		}
		
		GenSPModelTypeXmlImpl.GenSPModelParametersXmlImpl modelParameters = model.getModelParameters();
		
		if(modelParameters == null)
		{
			return null;
		}
		
		List<PxModelParameterXmlEdit> modelParameterXmlList = new ArrayList<PxModelParameterXmlEdit>();
		List<GenSPNameValueTypeTypeXmlImpl> modelParameterList = modelParameters.getModelParameter();
		
		for(int i = 0; i < modelParameterList.size(); i++) {
			modelParameterXmlList.add(new PxModelParameterXmlEditImpl (modelParameterList.get(i)));
		}
		return modelParameterXmlList;
	}

	/**
	 * Port lookup under the model. The three failure cases print the same message, in which the
	 * name follows "Model port" with no space, and return null.
	 */
	@Override
	public PxPortXmlEdit getPort(String name) {
		
		// model is the parent node of model parameters, ports and views
		GenSPModelTypeXmlImpl model = componentXml.getModel();
		
		if(model == null)
		{
			System.out.print("Model port" + name + " is not found");
			return null;
		}
		
		GenSPModelTypeXmlImpl.GenSPPortsXmlImpl ports = model.getPorts();
		
		if(ports == null)
		{
			System.out.print("Model port" + name + " is not found");
			return null;
		}
		
		List<GenSPPortTypeXmlImpl> portList = ports.getPort();
		
		for(int i = 0; i < portList.size(); i++) {
			if(portList.get(i).getName().equalsIgnoreCase(name)) {
				return new PxPortXmlEditImpl (portList.get(i));
			}
		}
		System.out.print("Model port" + name + " is not found");
		return null;
	}

	/**
	 * Null when the model or its ports container is missing, otherwise a new list wrapping every
	 * port in stored order.
	 */
	@Override
	public List<PxPortXmlEdit> getPortsList() {
		
		// model is the parent node of model parameters, ports and views
		GenSPModelTypeXmlImpl model = componentXml.getModel();
		
		if(model == null)
		{
			return null;
		}
		
		GenSPModelTypeXmlImpl.GenSPPortsXmlImpl ports = model.getPorts();
		
		if(ports == null)
		{
			return null;
		}
		
		List<GenSPPortTypeXmlImpl> portList = ports.getPort();
		
		List<PxPortXmlEdit> portXmlList = new ArrayList<PxPortXmlEdit>();
		
		for(int i = 0; i < portList.size(); i++) {
			portXmlList.add(new PxPortXmlEditImpl (portList.get(i)));
		}
		return portXmlList;
	}

	/**
	 * View lookup under the model with the same three null-returning failure cases as getPort. The
	 * message puts the name right after "Model view".
	 */
	@Override
	public PxViewXmlEdit getView(String name) {
		
		// model is the parent node of model parameters, ports and views
		GenSPModelTypeXmlImpl model = componentXml.getModel();
		
		if(model == null)
		{
			System.out.print("Model view" + name + " is not found");
			return null;
		}
		
		GenSPModelTypeXmlImpl.GenSPViewsXmlImpl views = model.getViews();
		
		if(views == null)
		{
			System.out.print("Model view" + name + " is not found");
			return null;
		}
		
		List<GenSPViewTypeXmlImpl> viewList = views.getView();
		
		for(int i = 0; i < viewList.size(); i++) {
			if(viewList.get(i).getName().equalsIgnoreCase(name)) {
				return new PxViewXmlEditImpl (viewList.get(i));
			}
		}
		System.out.print("Model view" + name + " is not found");
		return null;
	}

	/**
	 * Null when the model or its views container is missing, otherwise a new list wrapping each
	 * view in stored order.
	 */
	@Override
	public List<PxViewXmlEdit> getViewsList() {
		
		// model is the parent node of model parameters, ports and views
		GenSPModelTypeXmlImpl model = componentXml.getModel();
		
		if(model == null)
		{
			return null;
		}
		
		GenSPModelTypeXmlImpl.GenSPViewsXmlImpl views = model.getViews();
		
		if(views == null)
		{
			return null;
		}
		
		List<GenSPViewTypeXmlImpl> viewList = views.getView();
		List<PxViewXmlEdit> viewXmlList = new ArrayList<PxViewXmlEdit>();
		
		for(int i = 0; i < viewList.size(); i++) {
			viewXmlList.add(new PxViewXmlEditImpl (viewList.get(i)));
		}
		return viewXmlList;
	}

	/**
	 * Removes only the first address space whose name matches ignoring case, then returns, so
	 * later duplicates stay. CPUs whose address space reference holds this name keep it, since
	 * only the address space list is changed. A missing container or no match prints a message and
	 * changes nothing.
	 */
	@Override
	public void removeAddressSpace(String name) {
		
		GenSPAddressSpacesXmlImpl addressSpacesElem = componentXml.getAddressSpaces();
		
		if(addressSpacesElem == null)
		{
			System.out.print("Address space " + name + " is not found");
			return;
		}
		
		List<GenSPAddressSpacesXmlImpl.GenSPAddressSpaceXmlImpl> addSpcsList = addressSpacesElem.getAddressSpace();
		
		for(int i = 0; i < addSpcsList.size(); i++) {
			if(addSpcsList.get(i).getName().equalsIgnoreCase(name)) {
				addSpcsList.remove(i);
				return;
			}
		}
		System.out.print("Address space " + name + " is not found");
		return;
	}

	/**
	 * Removes the first matching channel only and stops, and a miss prints a message.
	 * removeBusInterface stays silent on a miss, whereas this method and the remove methods below
	 * it report one.
	 */
	@Override
	public void removeChannel(String channelName) {
		
		GenSPChannelsXmlImpl channelsElem = componentXml.getChannels();
		
		if(channelsElem == null)
		{
			System.out.print("Channel " + channelName + " is not found");
			return;
		}
		
		List<GenSPChannelsXmlImpl.GenSPChannelXmlImpl> channelList = channelsElem.getChannel();
		
		for(int i = 0; i < channelList.size(); i++)
		{
			if(channelList.get(i).getName().equalsIgnoreCase(channelName)) {
				channelList.remove(i);
				return;
			}
		}
		System.out.print("Channel " + channelName + " is not found");
		return;
	}

	/**
	 * Removes the first generator whose name matches ignoring case; later duplicates are kept, and
	 * a miss is printed.
	 */
	@Override
	public void removeComponentGenerator(String name) {
		
		GenSPComponentGeneratorsXmlImpl componentGens = componentXml.getComponentGenerators();
		
		if(componentGens == null)
		{
			System.out.print("Component generator " + name + " is not found");
			return;
		}
		
		List<GenSPComponentGeneratorXmlImpl> componentGensList = componentGens.getComponentGenerator();
		
		for(int i = 0; i < componentGensList.size(); i++) {
			if(componentGensList.get(i).getName().equalsIgnoreCase(name)) {
				componentGensList.remove(i);
				return;
			}
		}
		System.out.print("Component generator " + name + " is not found");
		return;
	}

	/**
	 * Removes the first matching file set and returns. A missing container or no match prints a
	 * message and leaves the component unchanged.
	 */
	@Override
	public void removeFileSet(String name) {
		
		GenSPFileSetsXmlImpl fileSets = componentXml.getFileSets();
		
		if(fileSets == null)
		{
			System.out.print("File Set " + name + " is not found");
			return;
		}
		
		List<GenSPFileSetTypeXmlImpl> fileSetList = fileSets.getFileSet();
		
		for(int i = 0; i < fileSetList.size(); i++) {
			if(fileSetList.get(i).getName().equalsIgnoreCase(name)) {
				fileSetList.remove(i);
				return;
			}
		}
		System.out.print("File Set " + name + " is not found");
		return;
	}
	
	/**
	 * Removes the first memory map matching name ignoring case; a miss prints a message and
	 * changes nothing.
	 */
	@Override
	public void removeMemoryMap(String name) {
		
		GenSPMemoryMapsXmlImpl memMaps = componentXml.getMemoryMaps();
		
		if(memMaps == null)
		{
			System.out.print("Memory map " + name + " is not found");
			return;
		}
		
		List<GenSPMemoryMapsXmlImpl.GenSPMemoryMapXmlImpl> memoryMapList = memMaps.getMemoryMap();
		
		for(int i = 0; i < memoryMapList.size(); i++) {
			if(memoryMapList.get(i).getName().equalsIgnoreCase(name)) {
				memoryMapList.remove(i);
				return;
			}
		}
		System.out.print("Memory map " + name + " is not found");
		return;
	}

	/**
	 * Needs the model and its parameters container, printing a distinct message for each when
	 * missing. It removes only the first case-insensitive match.
	 */
	@Override
	public void removeModelParameter(String name) {
		
		// model is the parent node of model parameters, ports and views
		GenSPModelTypeXmlImpl model = componentXml.getModel();
		
		if(model == null)
		{
			System.out.print("Model " + name + " is not found");
			return;
		}
		
		GenSPModelTypeXmlImpl.GenSPModelParametersXmlImpl modelParameters = model.getModelParameters();
		
		if(modelParameters == null)
		{
			System.out.print("Model parameters " + name + " are not found");
			return;
		}
		
		List<GenSPNameValueTypeTypeXmlImpl> modelParameterList = modelParameters.getModelParameter();
		
		for(int i = 0; i < modelParameterList.size(); i++) {
			if(modelParameterList.get(i).getName().equalsIgnoreCase(name)) {
				modelParameterList.remove(i);
				return;
			}
		}
		System.out.print("Model parameters " + name + " are not found");
		return;
	}

	/**
	 * Removes the first matching port under the model. Each of the three failure cases prints the
	 * same message and returns without changes.
	 */
	@Override
	public void removePort(String name) {
		
		// model is the parent node of model parameters, ports and views
		GenSPModelTypeXmlImpl model = componentXml.getModel();
		
		if(model == null)
		{
			System.out.print("Model port" + name + " is not found");
			return;
		}
		
		GenSPModelTypeXmlImpl.GenSPPortsXmlImpl ports = model.getPorts();
		
		if(ports == null)
		{
			System.out.print("Model port" + name + " is not found");
			return;
		}
		
		List<GenSPPortTypeXmlImpl> portList = ports.getPort();
		
		for(int i = 0; i < portList.size(); i++) {
			if(portList.get(i).getName().equalsIgnoreCase(name)) {
				portList.remove(i);
				return;
			}
		}
		System.out.print("Model port" + name + " is not found");
		return;
	}

	/**
	 * Removes the first view matching name ignoring case. A missing model, missing views container
	 * or no match each print a message and change nothing.
	 */
	@Override
	public void removeView(String name) {
		// model is the parent node of model parameters, ports and views
		GenSPModelTypeXmlImpl model = componentXml.getModel();
		
		if(model == null)
		{
			System.out.print("Model view" + name + " is not found");
			return;
		}
		
		GenSPModelTypeXmlImpl.GenSPViewsXmlImpl views = model.getViews();
		
		if(views == null)
		{
			System.out.print("Model view" + name + " is not found");
			return;
		}
		
		List<GenSPViewTypeXmlImpl> viewList = views.getView();
		
		for(int i = 0; i < viewList.size(); i++) {
			if(viewList.get(i).getName().equalsIgnoreCase(name)) {
				viewList.remove(i);
				return;
			}
		}
		System.out.print("Model view" + name + " is not found");
		return;
	}

	/**
	 * Wraps the component in a JAXBElement, makes sure the destination file exists and hands both
	 * to BatchPackagerUtilities.writeComponentWithValidation. JAXBException and IOException are
	 * caught and only printed, so a caller gets no sign that writing or validation failed.
	 */
	@Override
	public void save(String path) {

		// write out the contents of the componenet to disk
		JAXBElement<GenSPComponentTypeXmlImpl> jaxbComp = FACTORY.createComponent(componentXml);
		File dest = new File(path);
		try {
			// createNewFile creates an empty file only when none exists and returns false
			// otherwise, so an existing file is left for the writer; its return value is ignored.
			// It throws IOException when the file cannot be created, for example when the parent
			// directory is missing.
			dest.createNewFile();
			BatchPackagerUtilities.writeComponentWithValidation(dest, jaxbComp);
		} catch (JAXBException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void save(boolean validate, boolean overwrite, String path) {
		
	}
	
	/**
	 * Appends a top-level parameter whose value is built from value and valueAttribute.
	 * valueAttribute must be non-null because its getters are called unchecked. The attribute copy
	 * matches the one in addModelParameter, and no check is made for an existing parameter with
	 * the same name.
	 */
	@Override
	public PxCommonParameterXmlEdit addParameter(String name, String value,
			PxCommonAttributeXmlEdit valueAttribute) {

		// if there are no parameters yet, we must create the lists
		if(componentXml.getParameters() == null)
		{
			// A missing container is attached at once, so the later getParameters() call that
			// appends the parameter finds it.
			GenSPParametersXmlImpl parameters = FACTORY.createGenSPParametersXmlImpl();
			componentXml.setParameters(parameters);
		}
		
		// add the parameter and set the name and value
		GenSPNameValuePairTypeXmlImpl.GenSPValueXmlImpl val = FACTORY.createGenSPNameValuePairTypeXmlImplGenSPValueXmlImpl();
		val.setValue(value);
		GenSPNameValuePairTypeXmlImpl parameter = FACTORY.createGenSPNameValuePairTypeXmlImpl();
		
		parameter.setName(name);
		
		// fill in all attributes if they exist
		val.setBitStringLength(valueAttribute.getBitStringLength());
		val.setChoiceRef(valueAttribute.getChoiceRef());
		val.setDependency(valueAttribute.getDependency());
		if(valueAttribute.getFormat() != null)
			val.setFormat(FormatType.fromValue(valueAttribute.getFormat()));
		val.setId(valueAttribute.getId());
		val.setMaximum(valueAttribute.getMaximum());
		val.setMinimum(valueAttribute.getMinimum());
		val.setOrder(valueAttribute.getOrder());
		val.setPrompt(valueAttribute.getPrompt());
		if(valueAttribute.getRangeType() != null)
			val.setRangeType(RangeTypeType.fromValue(valueAttribute.getRangeType()));
		if(valueAttribute.getResolve() != null)
			val.setResolve(ResolveType.fromValue(valueAttribute.getResolve()));
		// Clear-then-copy gives the value its own config group list and attribute map, holding
		// exactly the entries of valueAttribute.
		val.getConfigGroups().clear();
		if(valueAttribute.getConfigGroups() != null)
			for(int i = 0; i < valueAttribute.getConfigGroups().size(); i++) {
				val.getConfigGroups().add(valueAttribute.getConfigGroups().get(i));
			}
		val.getOtherAttributes().clear();
		val.getOtherAttributes().putAll(valueAttribute.getOtherAttributes());
		
		parameter.setValue(val);
		
		// add new instance to the component parameter list
		componentXml.getParameters().getParameter().add(parameter);

		// add new configurable element
		return new PxCommonParameterXmlEditImpl (parameter);
	}
	
	@Override
	public PxCommonParameterXmlEdit getParameter(String name) {
		// Returns null when there is no parameters container, like the other getters.
		if(componentXml.getParameters() == null)
			return null;
		// The first case-insensitive match wins, so asking for "rate" returns a parameter stored
		// as "RATE" even if a later "rate" exists.
		for(int i = 0; i < componentXml.getParameters().getParameter().size(); i++) {
			if(componentXml.getParameters().getParameter().get(i).getName().equalsIgnoreCase(name)) {
				return new PxCommonParameterXmlEditImpl (componentXml.getParameters().getParameter().get(i));
			}
		}
		return null;
	}

	@Override
	public List<PxCommonParameterXmlEdit> getParametersList() {
		// This method always builds a new list, which stays empty when the component has no
		// parameters container.
		List<PxCommonParameterXmlEdit> myList = new ArrayList<PxCommonParameterXmlEdit>();
		if(componentXml.getParameters() == null)
			return myList;
		for(int i = 0; i < componentXml.getParameters().getParameter().size(); i++) {
			myList.add(new PxCommonParameterXmlEditImpl (componentXml.getParameters().getParameter().get(i)));
		}
		return myList;
	}

	/**
	 * Removes every parameter whose name matches ignoring case. It expects the parameters
	 * container to exist: without one, the loop dereferences a null container and throws
	 * NullPointerException. Example with name "a" over [a, A, b]: at i=0, a is removed leaving [A,
	 * b], and i steps back to -1. The increment makes i 0 again, and A is removed leaving [b]. At
	 * i=0, b does not match, and the loop ends with [b].
	 */
	@Override
	public void removeParameter(String name) {
		for(int i = 0; i < componentXml.getParameters().getParameter().size(); i++) {
			if(componentXml.getParameters().getParameter().get(i).getName().equalsIgnoreCase(name)) {
				// Each removal shifts the later entries down by one index, so i is stepped back.
				componentXml.getParameters().getParameter().remove(i);
				i--;
			}
		}
	}

}
