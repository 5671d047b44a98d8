/*
 * Rewrites design (.plx) files found under a directory so that each bus instance with at least two
 * connections is replaced by an instance of a channel component, and each former connection is
 * wired to a numbered mirror interface of that channel. convertDesigns gathers the files
 * recursively, adds the given search paths to the shared static LOCATOR, then hands each file to
 * parsePLX. parsePLX takes the first channel the Locator reports as compatible with the bus type,
 * or builds one with createChannel, which stores the new component in the channel library and adds
 * that library to the Locator. Channels created for one design are therefore found for later
 * designs. switchConnections resolves the master or slave role of each connected interface through
 * getRole, which may descend into sub-designs. The edited document is then written back over the
 * original file.
 */
package com.raltetor.px.design;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.util.PxIllegalArgumentsException;
import com.raltetor.PlatformExpress.xml.PxDataWrapperFactory;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.design.PxComponentUtilities;
import com.raltetor.PlatformExpressImpl.designData.xml.PxBusInterfaceXml;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.PlatformExpressImpl.xml.PxElementImpl;
import com.raltetor.px.common.ExtensionFilter;
import com.raltetor.px.impl.common.identifier.VLNVTImpl;
import com.raltetor.px.impl.lm.handler.DefaultLibraryHandlerImpl;
import com.raltetor.px.lm.handler.LibraryHandlerEdit;
import com.raltetor.px.lm.identifier.LibraryIdFactory;
import com.raltetor.px.locator.Locator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * This performs the following actions: it goes over all the designs in a given
 * directory and below.crates a channel for each master/slave bus sends it to a
 * given library switches the instance connected to the bus to the created
 * channel
 * 
 */
public class SwitchBussesToChannels {

	/**
	 * Shared lookup for compatible channels, components and bus interface information;
	 * convertDesigns and createChannel add search paths to it, and those additions persist for the
	 * rest of the run.
	 */
	private static final Locator LOCATOR = Locator.getDefault();

	private static final String IP = "ip:";

	private static final String SPIRIT = "spirit:";

	private static final String IP_COMPONENT_INSTANCES = IP + "componentInstances";

	private static final String IP_INTERCONNECTIONS = IP + "interconnections";

	private static final String XMLNS_SPIRIT = "xmlns:spirit";

	private static final String XMLNS_IP = "xmlns:ip";

	private static final String XMLNS_XSI = "xmlns:xsi";

	private static final String XSI_SCHEMA_LOCATION = "xsi:schemaLocation";

	private static final String HTTP_WWW_SPIRITCONSORTIUM_ORG_XMLSCHEMA_SPIRIT_1_4 = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4";

	private static final String HTTP_WWW_MENTOR_COM_PLATFORM_EX_NAMESPACE_IP = "http://www.raltetor.com/platform_ex/Namespace/IP";

	private static final String HTTP_WWW_W3_ORG_2001_XMLSCHEMA_INSTANCE = "http://www.w3.org/2001/XMLSchema-instance";

	/**
	 * Pairs of namespace and schema document, written as the xsi:schemaLocation attribute on the
	 * root of every generated channel.
	 */
	private static final String SCHEMA_LOCATION = HTTP_WWW_SPIRITCONSORTIUM_ORG_XMLSCHEMA_SPIRIT_1_4
			+ " http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4/component.xsd"
			+ " http://www.raltetor.com/platform_ex/Namespace/IP http://www.raltetor.com/platform_ex/XMLSchema/3.9/component.xsd";

	private static final String SPIRIT_VENDOR = "spirit:vendor";

	private static final String SPIRIT_LIBRARY = "spirit:library";

	private static final String SPIRIT_NAME = "spirit:name";

	private static final String SPIRIT_VERSION = "spirit:version";

	private static final String SPIRIT_BUS_TYPE = "spirit:busType";

	private static final String SPIRIT_ID = "spirit:id";

	private static final String SPIRIT_RESOLVE = "spirit:resolve";

	private static final String SPIRIT_VENDOR_EXTENSIONS = "spirit:vendorExtensions";

	private static final String SPIRIT_BUS_INTERFACE = "spirit:busInterface";

	private static final String SPIRIT_BUS_INTERFACES = "spirit:busInterfaces";

	private static final String SPIRIT_CHANNEL = "spirit:channel";

	private static final String SPIRIT_BUS_INTERFACE_REF = "spirit:busInterfaceRef";

	private static final String SPIRIT_MIRRORED_SLAVE = "spirit:mirroredSlave";

	private static final String SPIRIT_MIRRORED_MASTER = "spirit:mirroredMaster";

	private static final String SPIRIT_ENV_IDENTIFIER = "spirit:envIdentifier";

	private static final String SPIRIT_LANGUAGE = "spirit:language";

	private static final String SPIRIT_MODEL_NAME = "spirit:modelName";

	private static final String SPIRIT_PARAMETERS = "spirit:parameters";

	private static final String SPIRIT_PARAMETER = "spirit:parameter";

	private static final String SPIRIT_MODEL = "spirit:model";

	private static final String SPIRIT_VIEWS = "spirit:views";

	private static final String SPIRIT_VIEW = "spirit:view";

	private static final String SPIRIT_CHANNELS = "spirit:channels";

	private static final String IP_INSTANCE_NAME = IP + "instanceName";

	private static final String IP_VENDOR = IP + "vendor";

	private static final String IP_BUS_TYPE = IP + "busType";

	private static final String IP_LIBRARY = IP + "library";

	private static final String IP_NAME = IP + "name";

	private static final String IP_VERSION = IP + "version";

	private static final String IP_BUS_INSTANCES = IP + "busInstances";

	private static final String IP_COMPONENT_INSTANCE = IP + "componentInstance";

	private static final String IP_COMPONENT_REF = IP + "componentRef";

	private static final String IP_OBJECT_TYPE = IP + "objectType";

	private static final String IP_BUS_INSTANCE = IP + "busInstance";

	private static final String IP_CONNECTIONS = IP + "connections";

	private static final String IP_USER_INSTANCE_NAME = IP + "userInstanceName";

	private static final String IP_INTERFACE_REF = IP + "interfaceRef";

	private static final String IP_BUS_INTERFACE_REF = IP + "busInterfaceRef";

	private static final String IP_BUS_INTERFACE_REF2 = IP + "busInterfaceRef2";

	private static final String IP_COMPONENT_REF2 = IP + "componentRef2";

	private static final String IP_DISPLAY_LABEL = IP + "displayLabel";

	private static final String IP_PRESENTATION = IP + "presentation";

	private static final String IP_IS_TEMPLATE = IP + "isTemplate";

	/**
	 * Used both as the parameter name and as the spirit:id of its value in every generated
	 * channel.
	 */
	private static final String COM_MENTOR_PX_DECODER_TEMPLATE_CHANNEL = "com.raltetor.px.decoderTemplateChannel";

	private static final String SPIRIT_VALUE = "spirit:value";

	private static final String USER = "user";

	private static final String TRUE = "true";

	/**
	 * Name of the channel's mirrored-master interface; switchConnections appends "_" and a counter
	 * to it when wiring masters.
	 */
	private static final String MASTER_MIRROR = "masterMirror";

	private static final String MASTER = "master";

	private static final String SLAVE = "slave";

	private static final String VERILOG = "verilog";

	private static final String VHDL = "vhdl";

	/**
	 * This and the next constant are environment identifiers written into both the vhdl and the
	 * verilog view of a generated channel.
	 */
	private static final String NCSIM_CADENCE_COM = ":ncsim.cadence.com:";

	private static final String MODELSIM_MENTOR_COM = ":modelsim.raltetor.com:";

	private static final String SLAVE_MIRROR = "slaveMirror";

	private static final String COMPONENT = "component";

	private static final String SPIRIT_COMPONENT = "spirit:component";

	/**
	 * Appended to the bus name to form the channel's display label, e.g. bus "apb" gives "apb
	 * Adaptive Channel".
	 */
	private static final String ADAPTIVE_CHANNEL = " Adaptive Channel";

	/**
	 * Appended to the bus name only for the vhdl view's model name.
	 */
	private static final String PLATFORMEXPRESS = "(platformexpress)";

	/**
	 * Suffix that turns the bus library into the channel's logical library, e.g. "buses" becomes
	 * "buses_channels".
	 */
	private static final String CHANNELS = "_channels";

	/**
	 * Suffix added to the bus name to form the abstraction type name, e.g. "apb" becomes
	 * "apb_rtl".
	 */
	private static final String RTL = "_rtl";

	private static final String ABSTRACTION_TYPE = "abstractionType";

	private static final String SPIRIT_ABSTRACTION_TYPE = SPIRIT + ABSTRACTION_TYPE;

	/**
	 * This performs the following actions: it goes over all the designs in a
	 * given directory and below.crates a channel for each master/slave bus sends
	 * it to a given library switches the instance connected to the bus to the
	 * created channel
	 * 
	 * @param designPaths
	 *            the path to the directory that contains the designs
	 * @param pxPaths
	 *            the paths where find channels and buses
	 * @param newChannelsLibrary
	 *            path to the library where create the channels
	 * 
	 */
	public static void convertDesigns(String designPaths, ArrayList<String> pxPaths, String newChannelsLibrary) {

		// Each null argument is printed to standard output before the exception is thrown, so the
		// reason also appears on the console.
		if (designPaths == null) {
			String readableObject = "A path to search for design files to be converted, can't be null.";
			System.out.println(readableObject);
			throw PxIllegalArgumentsException.newException(readableObject);
		}
		if (pxPaths == null) {
			String readableObject = "The list of paths to search for channels and bus definitions in ,can't be null.";
			System.out.println(readableObject);
			throw PxIllegalArgumentsException.newException(readableObject);
		}
		if (newChannelsLibrary == null) {
			String readableObject = "The library where Px will put the created channels (if needed), can't be null.";
			System.out.println(readableObject);
			throw PxIllegalArgumentsException.newException(readableObject);
		}
		// Collects every .plx path under the directory, depth first, before any file is modified.
		File dir = new File(designPaths);
		List<String> listDesigns = new ArrayList<String>();
		listDesigns.addAll(visitAllDirs(dir));
		if (pxPaths != null)
			for (String pxPath : pxPaths) {
				// All search paths are added before the first design is parsed, so channel,
				// component and bus interface lookups in every design can see them.
				LOCATOR.extendLocator(pxPath, false);

			}
		// Designs are processed one at a time; parsePLX logs its own exceptions, so a failing
		// design does not stop the loop.
		for (String designFile : listDesigns) {
			System.out.println("Start parsing the file found at  \"" + designFile + "\" .");
			parsePLX(designFile, newChannelsLibrary);
		}

	}

	/**
	 * Creates a channel for a given bus definition
	 * 
	 * @param busDefinition
	 *            the bus definition
	 * @param newChannelsLibrary
	 *            the library to create the channel in
	 * @return the {@link VLNVT} of the created channel
	 */
	public static VLNVT createChannel(VLNVT busDefinition, String newChannelsLibrary) {
		// Builds the channel component as an element tree in memory; it is serialized and stored
		// only at the end.
		PxDataWrapperFactory factory = PxDataWrapperFactoryImpl.newInstance("");
		PxElement channel = factory.newWrapper(SPIRIT_COMPONENT);
		// Namespace declarations and the schema location are set directly on the DOM node, because
		// they are attributes of the root and not child elements.
		setSchemaAttr(channel, XMLNS_SPIRIT, HTTP_WWW_SPIRITCONSORTIUM_ORG_XMLSCHEMA_SPIRIT_1_4);
		setSchemaAttr(channel, XMLNS_IP, HTTP_WWW_MENTOR_COM_PLATFORM_EX_NAMESPACE_IP);
		setSchemaAttr(channel, XMLNS_XSI, HTTP_WWW_W3_ORG_2001_XMLSCHEMA_INSTANCE);
		setSchemaAttr(channel, XSI_SCHEMA_LOCATION, SCHEMA_LOCATION);
		// Adds vendor, library, name and version; the library it returns is reused for the id
		// below so that the XML and the stored object agree.
		String channelLogicalLibrary = channelInfo(channel, busDefinition);
		// Adds two template interfaces, slaveMirror and masterMirror, both typed by this bus
		// definition.
		PxElement busInterfaces = channel.addChild(SPIRIT_BUS_INTERFACES);
		addInterfaces(busInterfaces, busDefinition);
		PxElement channels = channel.addChild(SPIRIT_CHANNELS);
		// The channel entry ties the two mirror interfaces together under the bus name.
		PxElement channelEntry = channels.addChild(SPIRIT_CHANNEL);
		channelEntry.addChild(SPIRIT_NAME).setValue(busDefinition.getName());
		channelEntry.addChild(SPIRIT_BUS_INTERFACE_REF).setValue(MASTER_MIRROR);
		channelEntry.addChild(SPIRIT_BUS_INTERFACE_REF).setValue(SLAVE_MIRROR);
		PxElement model = channel.addChild(SPIRIT_MODEL);
		addModels(model, busDefinition);
		PxElement parameters = channel.addChild(SPIRIT_PARAMETERS);
		PxElement parameter = parameters.addChild(SPIRIT_PARAMETER);
		parameter.addChild(SPIRIT_NAME).setValue(COM_MENTOR_PX_DECODER_TEMPLATE_CHANNEL);
		PxElement value = parameter.addChild(SPIRIT_VALUE);
		value.setAttribute(SPIRIT_ID, COM_MENTOR_PX_DECODER_TEMPLATE_CHANNEL);
		value.setAttribute(SPIRIT_RESOLVE, USER);
		PxElement vendorExtensions = channel.addChild(SPIRIT_VENDOR_EXTENSIONS);
		PxElement presentation = vendorExtensions.addChild(IP_PRESENTATION);
		presentation.addChild(IP_DISPLAY_LABEL)
				.setValue(busDefinition.getName() + ADAPTIVE_CHANNEL);
		// Stays null if anything in the try block fails; the exception is only logged, so the
		// caller gets null instead of an exception.
		VLNVT id = null;
		try {
			LibraryHandlerEdit libraryHandler = new DefaultLibraryHandlerImpl();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The tree is serialized to bytes so it can be handed to the library handler as an
			// input stream.
			channel.write(out);
			// The id takes vendor, name and version from the bus definition but uses the suffixed
			// logical library and the component object type.
			id = new VLNVTImpl(busDefinition.getVendor(), channelLogicalLibrary, busDefinition
					.getName(), busDefinition.getVersion(), SpiritObjectTypes.COMPONENT
					.toString());
			// The handler is bound to the library at newChannelsLibrary before the object is added
			// to it.
			libraryHandler.initialize(LibraryIdFactory.getLibraryId(null, newChannelsLibrary));
			libraryHandler.addObject(new ByteArrayInputStream(out.toByteArray()), id, true);
			// Adding the library to the Locator lets later lookups of compatible channels find
			// this channel, so a second bus of the same type reuses it instead of creating
			// another.
			LOCATOR.extendLocator(newChannelsLibrary, false);
		} catch (Exception e) {
			PxLog.exception(null, e);
		}
		return id;
	}

	/**
	 * Writes a vhdl view and a verilog view, each with both environment identifiers; only the vhdl
	 * model name carries the suffix, e.g. bus "apb" gives "apb(platformexpress)" for vhdl and
	 * "apb" for verilog.
	 */
	private static void addModels(PxElement model, VLNVT busDefinition) {
		PxElement views = model.addChild(SPIRIT_VIEWS);
		PxElement vhdlView = views.addChild(SPIRIT_VIEW);
		vhdlView.addChild(SPIRIT_NAME).setValue(VHDL);
		vhdlView.addChild(SPIRIT_ENV_IDENTIFIER).setValue(MODELSIM_MENTOR_COM);
		vhdlView.addChild(SPIRIT_ENV_IDENTIFIER).setValue(NCSIM_CADENCE_COM);
		vhdlView.addChild(SPIRIT_LANGUAGE).setValue(VHDL);
		vhdlView.addChild(SPIRIT_MODEL_NAME).setValue(
				busDefinition.getName() + PLATFORMEXPRESS);
		PxElement verilogView = views.addChild(SPIRIT_VIEW);
		verilogView.addChild(SPIRIT_NAME).setValue(VERILOG);
		verilogView.addChild(SPIRIT_ENV_IDENTIFIER).setValue(MODELSIM_MENTOR_COM);
		verilogView.addChild(SPIRIT_ENV_IDENTIFIER).setValue(NCSIM_CADENCE_COM);
		verilogView.addChild(SPIRIT_LANGUAGE).setValue(VERILOG);
		verilogView.addChild(SPIRIT_MODEL_NAME).setValue(busDefinition.getName());

	}

	/**
	 * The slave mirror is added before the master mirror; each is flagged ip:isTemplate="true",
	 * and its role is marked by an empty mirroredSlave or mirroredMaster child.
	 */
	private static void addInterfaces(PxElement busInterfaces, VLNVT busDefinition) {
		PxElement slaveInterface = busInterfaces.addChild(SPIRIT_BUS_INTERFACE);
		slaveInterface.setAttribute(IP_IS_TEMPLATE, TRUE);
		slaveInterface.addChild(SPIRIT_NAME).setValue(SLAVE_MIRROR);
		addAtt(busDefinition, slaveInterface);
		slaveInterface.addChild(SPIRIT_MIRRORED_SLAVE);
		PxElement masterInterface = busInterfaces.addChild(SPIRIT_BUS_INTERFACE);
		masterInterface.setAttribute(IP_IS_TEMPLATE, TRUE);
		masterInterface.addChild(SPIRIT_NAME).setValue(MASTER_MIRROR);
		addAtt(busDefinition, masterInterface);
		masterInterface.addChild(SPIRIT_MIRRORED_MASTER);
	}

	/**
	 * Writes the channel's identifying children from the bus definition and returns the library
	 * with "_channels" appended.
	 */
	private static String channelInfo(PxElement channel, VLNVT busDefinition) {
		channel.addChild(SPIRIT_VENDOR).setValue(busDefinition.getVendor());
		String channelLogicalLibrary = busDefinition.getLibrary() + CHANNELS;
		channel.addChild(SPIRIT_LIBRARY).setValue(channelLogicalLibrary);
		channel.addChild(SPIRIT_NAME).setValue(busDefinition.getName());
		channel.addChild(SPIRIT_VERSION).setValue(busDefinition.getVersion());
		return channelLogicalLibrary;
	}

	/**
	 * Casts the wrapper's data node to a DOM Element, so this works only when the wrapper holds an
	 * element node.
	 */
	private static void setSchemaAttr(PxElement channel, String name, String value) {
		((Element) channel.getDataNode()).setAttribute(name, value);
	}

	/**
	 * The busType points at the bus definition itself, while the abstraction type uses the same
	 * vendor, library and version but the name with "_rtl" appended.
	 */
	private static void addAtt(VLNVT busDefinition, PxElement target) {
		PxElement busType = target.addChild(SPIRIT_BUS_TYPE);
		busType.setAttribute(SPIRIT_VENDOR, busDefinition.getVendor());
		busType.setAttribute(SPIRIT_LIBRARY, busDefinition.getLibrary());
		busType.setAttribute(SPIRIT_NAME, busDefinition.getName());
		busType.setAttribute(SPIRIT_VERSION, busDefinition.getVersion());

		PxElement abstractionType = target.addChild(SPIRIT_ABSTRACTION_TYPE);
		abstractionType.setAttribute(SPIRIT_LIBRARY, busDefinition.getLibrary());
		abstractionType.setAttribute(SPIRIT_NAME, busDefinition.getName() + RTL);
		abstractionType.setAttribute(SPIRIT_VENDOR, busDefinition.getVendor());
		abstractionType.setAttribute(SPIRIT_VERSION, busDefinition.getVersion());
	}

	/**
	 * Lists only the .plx entries directly inside the directory and returns full paths; a
	 * non-directory gives an empty list.
	 */
	private static List<String> getPLXFiles(File file) {
		List<String> files = new ArrayList<String>();
		if (file.isDirectory()) {
			String[] fileNames = file.list(new ExtensionFilter("plx"));
			for (String fileName : fileNames)
				files.add(file.getAbsolutePath() + File.separator + fileName);

		}
		return files;
	}

	/**
	 * A directory's own .plx files come first, then every child entry is visited recursively. File
	 * children add nothing because they are not directories, so each .plx file appears once.
	 */
	private static List<String> visitAllDirs(File dir) {
		List<String> lst = new ArrayList<String>();
		if (dir.isDirectory()) {
			lst.addAll(getPLXFiles(dir));
			String[] children = dir.list();
			for (String child : children)
				lst.addAll(visitAllDirs(new File(dir, child)));
		}
		return lst;
	}

	/**
	 * parse the given design
	 * 
	 * @param designPath
	 *            the design to parse
	 * @param newChannelsLibrary
	 *            the channel library
	 */
	private static void parsePLX(String designPath, String newChannelsLibrary) {
		// Everything is inside one try block: any exception is logged, and because the file is
		// written only at the end, a design that fails partway is left unchanged on disk.
		try {
			File file = new File(designPath);
			// A path that no longer exists is skipped silently.
			if (!file.exists())
				return;
			PxElement designDoc = PxDataWrapperFactoryImpl.getElement(designPath, 4, null);
			PxElement busInsts = designDoc.getChildElement(IP_BUS_INSTANCES);
			if (busInsts != null) {
				// Each bus instance is either removed outright or replaced by a channel instance
				// plus interconnections.
				PxElement[] busInstList = busInsts.getChildElements(IP_BUS_INSTANCE);
				for (PxElement item : busInstList) {
					PxElement[] connections = item.getChildElement(IP_CONNECTIONS)
							.getChildElements();
					// With no connections or only one, no channel is needed; the bus element is
					// dropped and the loop moves to the next one.
					if (connections == null || connections.length <= 1) {
						System.out
								.println("Remove the bus as there is only one master connected to it.");
						item.remove();
						continue;
					} else {
						// Only the first compatible channel is used; when none exists, the array
						// holds one newly created channel.
						VLNVT[] compatableChannels = getCompatableChannels(item, newChannelsLibrary);

						PxElement componentInstances = designDoc
								.getChildElement(IP_COMPONENT_INSTANCES);
						// The component instance list is created if the design has none, so the
						// channel instance always has a parent.
						if (componentInstances == null)
							componentInstances = designDoc.addChild(IP_COMPONENT_INSTANCES);
						String name = compatableChannels[0].getName();
						// Captured before the channel instance is added, so the array passed to
						// the name generator and to switchConnections contains only the
						// pre-existing instances.
						PxElement[] componentInstancesArray = componentInstances.getChildElements();

						String newChannelname = addChannelInstance(componentInstances,
								componentInstancesArray, name, compatableChannels[0]);

						PxElement interConnections = designDoc
								.getChildElement(IP_INTERCONNECTIONS);
						// A missing interconnections element is inserted at the position given by
						// the design element order, not simply appended.
						if (interConnections == null)
							interConnections = ((PxElementImpl) designDoc).addChild(
									IP_INTERCONNECTIONS, ElementNames.DESIGN_ELEMENT_ORDER);

						switchConnections(connections, interConnections,
								componentInstancesArray, newChannelname, item, file);
					}

				}
				// After the loop, the whole busInstances container is removed, including any bus
				// instance that was not removed individually.
				removeBusInstances(designDoc);
				// The edited document replaces the original file at the same path.
				writeFile(designPath, designDoc);
				System.out.println("Finish parsing the design found at " + designPath + ".");
			} else {
				System.out.println("Nothing done as there is no busInstances found.");
				System.out.println("Finish parsing the design found at \"" + designPath + "\".");
			}
		} catch (Exception e) {
			PxLog.exception(null, e);
		}
	}

	private static void writeFile(String designPath, PxElement designDoc)
			throws FileNotFoundException {
		// Opening the stream truncates the existing design file before the document is written.
		FileOutputStream stream = new FileOutputStream(new File(designPath));
		designDoc.write(stream);
	}

	private static void removeBusInstances(PxElement designDoc) {
		PxElement bus = designDoc.getChildElement(IP_BUS_INSTANCES);
		if (bus != null) {
			bus.remove();
		}

	}

	/**
	 * Builds the bus definition id from the bus instance's ip:busType attributes; a missing
	 * version defaults to "1.0".
	 */
	private static VLNVT[] getCompatableChannels(PxElement item, String newChannelsLibrary) {
		PxElement busType = item.getChildElement(IP_BUS_TYPE);
		String version = busType.getAttribute(IP_VERSION);
		if (version == null)
			version = "1.0";
		VLNVT busDef = new VLNVTImpl(busType.getAttribute(IP_VENDOR), busType
				.getAttribute(IP_LIBRARY), busType.getAttribute(IP_NAME), version,
				SpiritObjectTypes.BUS_DEFINITION.toString());

		VLNVT[] channels = LOCATOR.getCompatibleChannels(busDef);
		// An empty result from the Locator triggers creation of a channel in newChannelsLibrary,
		// wrapped in a one-element array.
		if (channels.length <= 0) {
			channels = new VLNVT[1];
			channels[0] = createChannel(busDef, newChannelsLibrary);
		}
		return channels;
	}

	/**
	 * The generated instance name is stored both as the ip:userInstanceName attribute and as the
	 * element text; the component reference copies the channel's vendor, library, name and version
	 * with object type "component".
	 */
	private static String addChannelInstance(PxElement componentInstances,
			PxElement[] instances, String baseName, VLNVT vlnvt) {
		PxElement channelInstance = componentInstances.addChild(IP_COMPONENT_INSTANCE);
		PxElement instanceNameElement = channelInstance.addChild(IP_INSTANCE_NAME);
		String channelInstanceName = getChannelInstanceName(instances, baseName);
		instanceNameElement.setAttribute(IP_USER_INSTANCE_NAME, channelInstanceName);
		instanceNameElement.setValue(channelInstanceName);
		PxElement componentRef = channelInstance.addChild(IP_COMPONENT_REF);
		componentRef.setAttribute(IP_LIBRARY, vlnvt.getLibrary());
		componentRef.setAttribute(IP_NAME, vlnvt.getName());
		componentRef.setAttribute(IP_OBJECT_TYPE, COMPONENT);
		componentRef.setAttribute(IP_VENDOR, vlnvt.getVendor());
		componentRef.setAttribute(IP_VERSION, vlnvt.getVersion());
		return channelInstanceName;
	}

	private static void switchConnections(PxElement[] connections, PxElement interconnections,
			PxElement[] componentInstances, String channelInstanceName, PxElement item,
			File designFile) throws Exception {
		// Masters and slaves are numbered separately, in connection order; e.g. connections
		// master, slave, master become masterMirror_0, slaveMirror_0, masterMirror_1 on the
		// channel instance.
		int masterCount = 0, slaveCount = 0;
		for (PxElement connection : connections) {
			// An interfaceRef is added for every connection before its role is known; it gets
			// attributes only when a role is found.
			PxElement interfaceRef = interconnections.addChild(IP_INTERFACE_REF);
			String componentName = connection.getAttribute(IP_COMPONENT_REF);
			String ifcName = connection.getAttribute(IP_BUS_INTERFACE_REF);
			// The connection names the component by instance name, so the referenced VLNV is read
			// from the design's own component instances.
			VLNVT componentVlnvt = getVLNVT(componentInstances, componentName);
			// When the instance reference has no version, the Locator is asked to find the full
			// component; a null result aborts this design.
			if (componentVlnvt.getVersion() == null)
				componentVlnvt = LOCATOR.findComponent(componentVlnvt);
			if (componentVlnvt == null) {
				throw new Exception(
						"The design file is not correct, a refrence for a missing component.");
			}
			PxBusInterfaceXml.BusInterfaceRole role = null;
			role = getRole(componentVlnvt, designFile, ifcName);

			if (role != null) {
				// The role is compared case-insensitively; any role other than master or slave
				// raises an exception and aborts the design.
				if (role.getRoleString().equalsIgnoreCase(MASTER)) {
					interfaceRef.setAttribute(IP_BUS_INTERFACE_REF2, MASTER_MIRROR + "_"
							+ String.valueOf(masterCount));
					interfaceRef.setAttribute(IP_COMPONENT_REF2, channelInstanceName);
					masterCount++;
				} else if (role.getRoleString().equalsIgnoreCase(SLAVE)) {
					interfaceRef.setAttribute(IP_BUS_INTERFACE_REF2, SLAVE_MIRROR + "_"
							+ String.valueOf(slaveCount));
					interfaceRef.setAttribute(IP_COMPONENT_REF2, channelInstanceName);
					slaveCount++;
				} else
					throw new Exception();

				// The original side of the connection is kept in the unsuffixed attributes, and
				// the channel side in the "2" attributes.
				interfaceRef.setAttribute(IP_BUS_INTERFACE_REF, connection
						.getAttribute(IP_BUS_INTERFACE_REF));
				interfaceRef.setAttribute(IP_COMPONENT_REF, connection
						.getAttribute(IP_COMPONENT_REF));

			}

		}
		// The bus instance is removed only after all of its connections have been rewired.
		item.remove();

	}

	/**
	 * Returns null when the interface is not found on a leaf component, or when the located
	 * sub-design file does not exist; a null role makes switchConnections leave that connection's
	 * interfaceRef without attributes.
	 */
	private static PxBusInterfaceXml.BusInterfaceRole getRole(VLNVT componentVlnvt, File designFile,
			String ifcName) throws Exception {
		PxBusInterfaceXml.BusInterfaceRole role = null;
		// A "design" object type means the interface is exported from a sub-design, whose name has
		// the form instance_interface. The instance part is resolved inside the sub-design and the
		// search recurses on the rest.
		if (componentVlnvt.getType().equals("design")) {
			String des = findDesign(componentVlnvt, designFile);
			File botDesign = new File(des);
			if (botDesign.exists()) {
				PxElement[] componentInstances = getComponentInstances(des);
				String instanceId;
				// The split must yield at least two parts. E.g. "u_cpu_core_ahb" gives u, cpu,
				// core, ahb: "u_cpu" is tried first, then "u_cpu_core". The full name is never
				// tried, because the loop ends once the last part has been appended.
				String[] instances = ifcName.split("_");
				instanceId = instances[0] + "_" + instances[1];
				int i = 2;
				VLNVT foundComponent = null;
				// extend the instance id part by part until it names an instance of the sub-design
				while (i < instances.length && foundComponent == null) {
					foundComponent = getVLNVT(componentInstances, instanceId);
					if (foundComponent == null) {
						instanceId += "_" + instances[i];
						i++;
					}
				}
				if (foundComponent == null)
					throw new Exception("The design found at " + des
							+ " doesn't contain the expected component ");

				// The extra character skips the underscore between the instance id and the rest;
				// e.g. id "u_cpu" and name "u_cpu_core_ahb" leave "core_ahb".
				String remainingInterfaceName = ifcName.substring(instanceId.length() + 1);
				// The recursion passes the sub-design's file, so a further nested design is
				// searched for relative to that file.
				role = getRole(foundComponent, botDesign, remainingInterfaceName);
			}
		} else {
			// For a leaf component the Locator's bus interface list is searched, and the first
			// reference whose name matches exactly (case-sensitive) supplies the role.
			PxBusInterfaceXml.BusInterfaceReference[] references = getBusInterfaceRefrences(componentVlnvt);
			if (references != null) {
				for (PxBusInterfaceXml.BusInterfaceReference reference : references) {
					if (reference.getBusIfcName().equals(ifcName)) {
						role = reference.getRole();
						break;
					}
				}
			} else {
				// A missing reference list means the Locator has no information for the component,
				// so the design is aborted.
				throw new Exception("Component missing " + componentVlnvt.getVendor() + " "
						+ componentVlnvt.getLibrary() + " " + componentVlnvt.getName() + " "
						+ componentVlnvt.getVersion() + ". ");
			}
		}
		return role;

	}

	private static PxElement[] getComponentInstances(String designPath) throws Exception {
		PxElement designDoc;
		try {
			designDoc = PxDataWrapperFactoryImpl.getElement(designPath, 4, null);
		} catch (Exception e) {
			// The original parsing exception is replaced by one naming the design path.
			throw new Exception("The design found at " + designPath + " can't be opened");
		}
		PxElement[] componentInstances = designDoc.getChildElement(IP_COMPONENT_INSTANCES)
				.getChildElements(IP_COMPONENT_INSTANCE);
		if (componentInstances == null)
			throw new Exception("The design found at " + designPath
					+ " doesn't contain any components.");
		return componentInstances;
	}

	/**
	 * Searches from the grandparent directory of the current design, e.g. for /p/a/top.plx it
	 * searches /p and below; the first path ending in the design name plus ".plx" wins, in
	 * visitAllDirs order.
	 */
	private static String findDesign(VLNVT designId, File designFile) throws Exception {
		String des = null;
		String designName = designId.getName();
		File parent = designFile.getParentFile().getParentFile();
		if (parent.exists() && parent.isDirectory()) {
			List<String> plxList = visitAllDirs(parent);
			for (String plxPath : plxList) {
				if (plxPath.endsWith(designName + ".plx")) {
					des = plxPath;
					break;
				}
			}
			// Not finding the sub-design is an error, but a missing or non-directory grandparent
			// returns null without searching.
			if (des == null)
				throw new Exception("Couldn't find design with the name " + designName
						+ "in the directory " + parent.getPath() + " and its child directories");
		}
		return des;
	}

	/**
	 * Asks the Locator for information under a named provider key and casts the result to an array
	 * of bus interface references.
	 */
	private static PxBusInterfaceXml.BusInterfaceReference[] getBusInterfaceRefrences(VLNVT componentVlnvt) {
		return (PxBusInterfaceXml.BusInterfaceReference[]) LOCATOR.getInformation(componentVlnvt,
				"PxDefaultInformationProviders_BusInterfaces");
	}

	/**
	 * Matches instance names case-insensitively and returns the first match, or null. A missing
	 * ip:objectType is treated as "component"; this type decides in getRole whether to descend
	 * into a sub-design.
	 */
	private static VLNVT getVLNVT(PxElement[] componentInstances, String instancename) {
		VLNVT found = null;
		for (PxElement componentInstance : componentInstances) {
			PxElement instanceName = componentInstance.getChildElement(IP_INSTANCE_NAME);
			if (instanceName.getValue().equalsIgnoreCase(instancename)) {

				PxElement componentRef = componentInstance.getChildElement(IP_COMPONENT_REF);
				String objectType = componentRef.getAttribute(IP_OBJECT_TYPE);
				if (objectType == null) objectType = COMPONENT;
				found = new VLNVTImpl(componentRef.getAttribute(IP_VENDOR), componentRef
						.getAttribute(IP_LIBRARY), componentRef.getAttribute(IP_NAME),
						componentRef.getAttribute(IP_VERSION), objectType);
				break;
			}
		}
		return found;
	}

	/**
	 * Collects the name text of every existing instance and passes them, with the bus name as
	 * base, to PxComponentUtilities.generateUniqueInstanceLabel, whose result becomes the channel
	 * instance name.
	 */
	private static String getChannelInstanceName(PxElement[] instances, String base) {
		String[] names = new String[instances.length];
		int i = 0;
		for (PxElement instance : instances) {
			PxElement instanceName = instance.getChildElement(IP_INSTANCE_NAME);
			names[i++] = instanceName.getValue();
		}

		return PxComponentUtilities.generateUniqueInstanceLabel(base, names, null);
	}

	public static void main(String[] args) {
		ArrayList<String> path = new ArrayList<String>();
		// Expects the design directory, then the channel library, then one or more search paths;
		// fewer than three arguments throw before anything runs.
		if (args.length >= 3) {
			if (args[0] == null) {
				String readableObject = "A path to search for design files to be converted, can't be null.";
				System.out.println(readableObject);
				throw PxIllegalArgumentsException.newException(readableObject);
			}
			if (args[1] == null) {
				String readableObject = "The library where Px will put the created channels (if needed), can't be null.";
				System.out.println(readableObject);
				throw PxIllegalArgumentsException.newException(readableObject);
			}
			// Every argument from the third on is taken as a channel and bus search path.
			for (int i = 2; i < args.length; i++) {
				path.add(args[i]);
			}

		} else {
			String readableObject = "A path to search for design files to be converted, can't be null.\n" +
					" The list of paths to search for channels and bus definitions in ,can't be null.\n" +
					"The library where Px will put the created channels (if needed), can't be null.";
			throw PxIllegalArgumentsException.newException(readableObject);
		}
		if (path == null || path.size() == 0) {
			String readableObject = "The list of paths to search for channels and bus definitions in ,can't be null.";
			System.out.println(readableObject);
			throw PxIllegalArgumentsException.newException(readableObject);
		}
		// The command-line order differs from the method's parameter order: e.g. arguments designs
		// lib p1 p2 become convertDesigns("designs", [p1, p2], "lib").
		convertDesigns(args[0], path, args[1]);
	}
}
