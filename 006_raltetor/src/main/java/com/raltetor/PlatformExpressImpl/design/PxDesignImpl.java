/*
 * Implements a hierarchical design: a component that holds sub-component instances, bus-interface
 * connections, exported interfaces, adhoc port connections, power domains and structured
 * configuration. A design is either created from an identifier or read from a design file in the
 * 1.4 or 4.0 format into an unmarshalled model. Modification stamps decide when that model must be
 * regenerated and whether a save is pending. Most public mutators run inside editor edit blocks,
 * which call back into the package-private internal methods here. A change listener flags the
 * design, and synchronize then re-synchronizes every open design that instantiates it, under the
 * shared Synchronizer lock.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.adhoc.AdhocContainerFactory;
import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.identifier.VLNVTFactory;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlQName;
import com.raltetor.PlatformExpress.common.xmldata.support.XmlUtility;
import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.configurable.PxStructureConfigurable;
import com.raltetor.PlatformExpress.design.PxAdhocConnection;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxChannel;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.design.PxDesignPart;
import com.raltetor.PlatformExpress.design.PxDesignSettings;
import com.raltetor.PlatformExpress.design.PxEditBlock;
import com.raltetor.PlatformExpress.design.PxExternalPortReference;
import com.raltetor.PlatformExpress.design.PxInternalPortReference;
import com.raltetor.PlatformExpress.design.PxLocatableDesignObject;
import com.raltetor.PlatformExpress.design.PxPlatformCore;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.PxView;
import com.raltetor.PlatformExpress.project.PxDesignDirectory;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.design.PxComponentUtilities;
import com.raltetor.PlatformExpressII.design.PxDesignConfiguration;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyleIdentifier;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyleIdentifierFactory;
import com.raltetor.PlatformExpressImpl.configSupport.PxConfiguratorsData;
import com.raltetor.PlatformExpressImpl.configurable.ConfigUtil;
import com.raltetor.PlatformExpressImpl.configurable.PxStampedConfigurable;
import com.raltetor.PlatformExpressImpl.configurable.PxStructConfigElement;
import com.raltetor.PlatformExpressImpl.configurable.PxStructConfigRoot;
import com.raltetor.PlatformExpressImpl.configurable.PxStructContextNotify;
import com.raltetor.PlatformExpressImpl.configurable.StructuredConfigMap;
import com.raltetor.PlatformExpressImpl.designData.ConfigurationData;
import com.raltetor.PlatformExpressImpl.designData.DesignReader;
import com.raltetor.PlatformExpressImpl.designData.UnmarshalledDesign;
import com.raltetor.PlatformExpressImpl.designData.xml.PxDesignObjectXml;
import com.raltetor.PlatformExpressImpl.powerdomain.DefaultDesignPowerDomain;
import com.raltetor.PlatformExpressImpl.powerdomain.PxDesignPowerDomain;
import com.raltetor.PlatformExpressImpl.powerdomain.PxDesignPowerDomainImpl;
import com.raltetor.PlatformExpressImpl.powerdomain.PxPDConstraintsImpl;
import com.raltetor.PlatformExpressImpl.powerdomain.PxPDI;
import com.raltetor.PlatformExpressImpl.powerdomain.PxPDIImpl;
import com.raltetor.PlatformExpressImpl.project.PxDesignDirectoryImpl;
import com.raltetor.PlatformExpressImpl.project.PxInstanceIdentifierImpl;
import com.raltetor.PlatformExpressImpl.project.cache.PxCacheUtilities;
import com.raltetor.PlatformExpressImpl.runtime.PxInteractiveTask;
import com.raltetor.PlatformExpressImpl.runtime.PxRuntime;
import com.raltetor.PlatformExpressImpl.script.ScriptRecorder;
import com.raltetor.PlatformExpressImpl.util.AntTaskWrapperImpl;
import com.raltetor.PlatformExpressImpl.util.PxParameterListImpl;
import com.raltetor.PlatformExpressImpl.util.SchemaTypesValidator;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.PlatformExpressImpl.xml.XMLUtil;
import com.raltetor.px.common.FileUtility;
import com.raltetor.px.common.PxHome;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.ComponentDocument;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.design.VEnvIdentifier;
import com.raltetor.px.impl.common.identifier.VLNVTImpl;
import com.raltetor.px.impl.jaxb.ip4_0.GenIPPersistentDataXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAdHocConnectionXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPComponentInstanceXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPDesignXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPInterfaceXmlImpl;
import com.raltetor.px.xml.access.PxSpiritObjectFactory;
import com.raltetor.px.xml.access.component.PxComponentXml;
import com.raltetor.px.xml.access.component.memmap.PxMemoryMapXml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.Schema;

import org.apache.xerces.dom.ElementImpl;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Implementation class for all design objects.
 */
public class PxDesignImpl extends PxComponentImpl implements PxDesignII,
                                                             DesignVariables,
                                                             PxCommonDesign,
                                                             PxStructContextNotify {
	/**
	 * the schema for the spirit1p4 design format
	 */
	final static Schema spirit1p4DesignSchema;
	
	static {
		// Loaded once when the class is loaded; readDesignFile installs it on the unmarshaller
		// only while a 1.4 file is read, so such files are validated against the design schema.
		spirit1p4DesignSchema = DesignReader.getSpirit1p4DesignSchema();
	}
	
	final static String IDENTIFIER_KEY = "Design";

	/**
	 * Created by commonInit for every design; loadConfig pushes configured settings into it, and
	 * refreshConfigurators wraps it for root designs.
	 */
	private PxDesignSettingsImpl designSettings;

	private PxDesignDirectory designDirectory;

	/**
	 * Root designs build this from designSettings, while sub-instances rebuild it from the design
	 * itself in refreshSubInstanceConfigurators, so its source depends on whether a parent
	 * instance exists.
	 */
	private PxConfiguratorsData configurators = null;
	
	/**
	 * Set when initHierConnections auto-exports unconnected interfaces of a pre-4.0 design;
	 * wasInternallyModified reports it so the file-reading constructor can leave the design marked
	 * as needing a save.
	 */
	private boolean converted = false;

	/**
	 * Modification stamp at which the unmarshalled model last matched the live design;
	 * synchronizeUnmarshalled regenerates the model only when the current stamp differs. It is -1
	 * before any model has been attached.
	 */
	private long unmarshalledSyncStamp = -1;

	/**
	 * One set per event queue index, allocated with two slots; a null slot means changes for that
	 * queue are not being accumulated, and fireAccumulatedChanges nulls the slot again when it
	 * fires.
	 */
	private HashSet accumulatedChanges[];

	/**
	 * Read/edit lock used by read, tryRead, synchronize and synchronizeDesign, so readers never
	 * see the structure while it is being rebuilt.
	 */
	Synchronizer synchronizer = new Synchronizer();

	/**
	 * Becomes false on close or on removal from a valid parent; needsSave then returns false, and
	 * close fires its CLOSE event only while this is still true.
	 */
	private boolean isValid = true;
	/**
	 * Only stored and returned by setExportMode and isExportMode in this class.
	 */
	private boolean exportMode = false;

	private PxProject project;
	private boolean saved = false;
	/**
	 * True when the design was created without a project and attached to the shared static
	 * oldProject; it switches design-file path resolution, skips renaming in save-as, and makes
	 * getDesignInstances return nothing.
	 */
	private boolean oldDesignNoProject = false;

	/**
	 * Verification-environment map built lazily by getvEnvMap and cleared by
	 * refreshCachedStructures, so it is rebuilt after hierarchy changes.
	 */
	private Map venvMap;

	/**
	 * Address spaces reachable through this design's bus interfaces, keyed by hierarchical name;
	 * built lazily by getSpacesMap and cleared by refreshCachedStructures.
	 */
	private Map<String, PxComponentAddressSpace> addressSpacesMap;

	// Any channels or bridges defined for this design.
	private PxChannel2[] channelList;

	// Actual connections between bus interfaces.
	private PxInterconnectionsImpl interconnections;

	/**
	 * Built lazily by initDesignPDs from the persistent data; when persistent data exists the last
	 * entry is the default domain, and createDesignPD inserts new domains just before it.
	 */
	private ArrayList<PxDesignPowerDomainImpl> designPDs;

	/**
	 * Full accumulated list of PDIs, loaded once from the DOM; getDesignPDIs appends newly seen
	 * PDIs to it and returns a filtered view.
	 */
	private PxPDI[] designPDIs;

	// Persisted data about the design.
	private PersistentDesignData persistentDesignData;

	// Interfaces exported at this level.
	private Map<String, PxBusInterface> hierConnections;

	/**
	 * Set through setDesignConfiguration; save, internalSaveAs and setCurrentHdlStyle all go
	 * through it.
	 */
	private PxDesignConfiguration designConfig;
	
	/**
	 * Created on first request and handed out as the live mutable map, so callers share the same
	 * entries.
	 */
	private Map<String,String> validHdlNames;
	
	/**
	 * The back-link to this design is set before loadConfig so the configuration can read its data
	 * from this design; only non-default configurations pull settings and persistent data from the
	 * unmarshalled model.
	 */
	public void setDesignConfiguration(PxDesignConfiguration designConfig) {
		this.designConfig = designConfig;
		((PxDesignConfigurationImpl)this.designConfig).setDesign(this); // set the design inside the designConfig
		if (!designConfig.isDefault())
			loadConfig();
	}

	public PxDesignConfiguration getDesignConfig() {
		return designConfig;
	}


	/**
	 * @param location A file system location
	 * @return returns true if the directory contains a spirit design.
	 */
	public static boolean isDesign(String location) {
		// A design directory must contain a design file named after the directory: for "/work/top"
		// the method looks for "/work/top/top.plx". A path that is not a directory returns false
		// without touching the file system further.
		File path = new File(location);
		if (!path.isDirectory()) {
			return false;
		}
		String name = path.getName();
		File designFile = new File(path, getDesignFileName(name));
		return designFile.exists();
	}

	/**
	 * @param path this a platform express design file (.plx)
	 * @return true if the file is a design
	 * @throws IOException if the file cannot be read.
	 */
	public static boolean isDesignFile(String path) throws IOException {
		// Parses the whole file with dom4j and checks only the root element's name; any parse
		// failure yields false, while a file that cannot be opened raises the IOException from
		// FileInputStream.
		SAXReader saxReader = new SAXReader();
		Document candidateDesignDoc;

		// Only the root element name is needed; external entities and DTDs are not loaded.
		try {
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			// A parser lacking one of these features only logs the failure and the read still goes
			// ahead.
			PxLog.exception(null, e);
		}
		try {
			candidateDesignDoc = saxReader.read(new InputSource(new FileInputStream(
					path)));
		} catch (DocumentException e) {
			return false;
		}
		// dom4j's getName returns the local name without prefix, so a root such as "spirit:design"
		// still counts as a design.
		String name = candidateDesignDoc.getRootElement().getName();
		return "design".equals(name);
	}

	/**
	 * @param path the path of a design file
	 * @return the path to the design directory containing the filename.
	 */
	public static String getDesignDirectory(String path) {
		// Accepts only an existing file ending in ".plx" whose parent directory has the same base
		// name. Example: "/work/top/top.plx" gives the absolute path of "/work/top", while
		// "/work/other/top.plx" gives null.
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		String name = file.getName();
		if (!name.endsWith("." + "plx")) {
			return null;
		}
		// The 4 removed characters are exactly ".plx", leaving the base name to compare with the
		// parent directory.
		name = name.substring(0, name.length() - 4);
		File result = file.getParentFile();
		if (result.getName().equals(name)) {
			return result.getAbsolutePath();
		}
		return null;
	}

	/**
	 * @return The project to which this design belongs.
	 */
	public PxProject getProject() {
		return project;
	}

	/**
	 * Shared by every project-less design in the process; initOldProject reuses it, and
	 * disposeOldProject drops it so the next project-less design creates a new one.
	 */
	private static PxProject oldProject = null;

	private PxDesignObjectIdentifier desIdentifier;

	// Reuse the old project with a new directory.
	private void initOldProject(String dir) {
		// Does nothing for a design that already has a project; otherwise the shared project is
		// created or re-pointed, and the design is marked as a project-less design.
		if (project == null) {
			// The first project-less design creates the shared project; later ones clear its
			// design lists and register themselves, so it only ever lists the most recent one, and
			// its location moves to the new directory.
			if (oldProject == null) {
				oldProject = new PxProjectImpl(getIdentifier(), dir, this);
			} else {
				((PxProjectImpl)oldProject).clearDesignLists();
				((PxProjectImpl)oldProject).addClassicDesignToProject(getIdentifier(), this);
				((PxProjectImpl)oldProject).setProjectLocation(dir);
			}

			project = oldProject;
			// Called after project is set so setOldDesignNoProject can also mark that project as
			// old.
			setOldDesignNoProject(true);
		}
	}

	static void disposeOldProject() {
		oldProject = null;
	}

	/**
	 * The project must be settled first because the design directory below is built from
	 * getProject().getProjectLocation(); with a null project the shared old project is used with a
	 * null location.
	 */
	PxDesignImpl(PxProject project, VLNVT id) {
		if (project == null) {
			initOldProject(null);
		} else {
			setProject(project);
		}

		internalSetDisplayName(id.getName());
		// The identity is set before commonInit so the settings and configurators are created for
		// the final design identifier.
		handleIdentifierForNewDesign(id);
		try {
			commonInit(false);
		} catch (PropertyStructureException e) {
			String msg = "Couldn't Restrict Project Settings Document ";
			PxLog.error(this, msg);
		}
		designDirectory = new PxDesignDirectoryImpl(this, this.getProject().getProjectLocation());
		// The save stamp starts equal to the current modification stamp, so a brand-new design
		// does not report needsSave until it is edited.
		setUserData("http://www.raltetor.com/platform_ex/Namespace/design", "saveStamp",
		            getModificationStamp());
		setUserData("http://www.raltetor.com/platform_ex/Namespace/design", "designName", "");
		// Only a design given an explicit project is registered with it; a project-less design was
		// already registered with the shared old project by initOldProject.
		if (project != null) {
			setDesignName(getDesignName());
			((PxProjectImpl)project).addDesign(this);
		}
		addListeners();
	}

	private void addListeners() {
		// Both listeners use the immediate queue, so hierarchy caches and default models are reset
		// as soon as a change is fired rather than later.
		addChangeListener(PxEventManager.IMMEDIATE, new HierarchyChangeListener());
		addChangeListener(PxEventManager.IMMEDIATE, new PxDesignSettingsListener());
		AdhocContainerFactory.getContainer(this);
	}

	void refreshConfigurators() {
		// Requires a project that is a PxProjectImpl, whose locator tells the configurators where
		// to find their data.
		configurators = new PxConfiguratorsData(designSettings, ((PxProjectImpl)getProject()).getProjectLocator());
	}

	private void handleIdentifierForNewDesign(VLNVT id) {
		// Vendor, library and name are kept, the version defaults to "1.0" when absent, and the
		// type is always forced to design regardless of the type in the given identifier.
		String vendorString = id.getVendor();
		String libraryString = id.getLibrary();
		String nameString = id.getName();
		String versionString;
		if (id.getVersion() != null) {
			versionString = id.getVersion().toString();
		} else {
			versionString = "1.0";
		}

		initializeIdentity(VLNVTFactory.getVLNVTIdentifier(vendorString,
		                                                   libraryString,
		                                                   nameString,
		                                                   versionString,
		                                                   SpiritObjectTypes.DESIGN.toString()));
	}

	private void commonInit(boolean isInstance) throws
	                                            PropertyStructureException {
		// Instances pass true and skip refreshConfigurators here, because their configurators are
		// built from the design itself once the parent is known.
		designSettings = new PxDesignSettingsImpl(this);
		if (!isInstance) refreshConfigurators();
	}

	public void postSubComponentInitialization() throws PxDesignException {
		// Exported interfaces and ports have to be rebuilt after sub-components exist, since both
		// are derived from them; sub-instances also need configurators that depend on the finished
		// hierarchy.
		initHierarchy();
		if (getParentInstance() != null) refreshSubInstanceConfigurators();
	}

	private void refreshSubInstanceConfigurators() {
		configurators = new PxConfiguratorsData(this, ((PxProjectImpl)getProject()).getProjectLocator());
	}

	PxDesignImpl(PxProject project,
	             String path) throws PropertyStructureException, PxDesignException {
		// The path is the design directory; the design file inside it is read, and the 1.4 or 4.0
		// format is chosen by readDesignFile.
		String filePath = PxDesignDirectoryImpl.getDesignFilePath(path);
		UnmarshalledDesign desData = readDesignFile(filePath);
		// setUnmarshalledDesign also records the current stamp, so the freshly read model counts
		// as in step with the design.
		setUnmarshalledDesign(desData);
		unmarshalledSyncStamp = getModificationStamp();
		setProject(project);
		initializeIdentity(desData);
		// A design read without a project is considered saved, since its content came from disk,
		// and then joins the shared old project at this path.
		if (project == null) {
			setSaved(true);
			initOldProject(path);
		}
		designDirectory = new PxDesignDirectoryImpl(this, path, true);
		setInstanceNameFromPath(path);

		commonInit(false);

		// When conversion already altered the model, the stored save stamp is one below the
		// current stamp. Example: current stamp 7 is stored as 6, so needsSave compares 7 with 6
		// and reports true.
		long saveStamp = getModificationStamp();
		if (wasInternallyModified()) {
			saveStamp = saveStamp - 1;
		}
		setUserData("http://www.raltetor.com/platform_ex/Namespace/design", "saveStamp", saveStamp);
		setUserData("http://www.raltetor.com/platform_ex/Namespace/design", "designName", getDesignName());
		if (project != null) ((PxProjectImpl)project).addDesign(this);
		addListeners();
	}

	public void initHierConnections() {
		// Without an unmarshalled model nothing is loaded and the map stays empty.
		if (getUnmarshalledDesign() != null) {
			// For pre-4.0 designs every unconnected bus interface of every sub-component is
			// exported under "<owner display name>_<interface name>", for example "cpu0_ahb", and
			// the stamp is bumped once if anything was exported.
			if (getUnmarshalledDesign().isPre4_0Design()) {
				boolean exported = false;
				PxComponent[] components = getAllSubcomponents();
				for (PxComponent comp : components) {
					PxBusInterface[] pxBusInterfaces =
						comp.getBusInterfaces();
					for (PxBusInterface ifc : pxBusInterfaces) {
						String name = ifc.getName();
						if (!ifc.isConnected()) {
							name =
									ifc.getOwner().getDisplayName() + "_" + ifc.getName();
							internalAddExportedInterface(name, ifc);
							converted = true;
							exported = true;
						}
					}
				}
				if (exported) {
					getEditor().incrModificationStamp();
				}
			}

			List<GenSPDesignXmlImpl.GenSPHierConnectionsXmlImpl.GenSPHierConnectionXmlImpl> hierConnectionList =
				getUnmarshalledDesign().getHierConnections();
			// Each hierarchical connection in the model is resolved by component reference and
			// then by bus reference; only the first interface whose name matches is exported under
			// the connection's interface name.
			for (GenSPDesignXmlImpl.GenSPHierConnectionsXmlImpl.GenSPHierConnectionXmlImpl conn :
			     hierConnectionList) {
				GenSPInterfaceXmlImpl activeInterface =
					conn.getActiveInterface();
				String ref = activeInterface.getComponentRef();
				PxComponent component =
					getSubComponent(ref);
				// A missing component skips the entry, so calling this before all sub-components
				// exist only yields a partial map.
				if (component==null) continue; // in case the map is initialized before all components.
				PxBusInterface[] pxBusInterfaces =
					component.getAllBusInterfaces();
				for (PxBusInterface busInterface : pxBusInterfaces) {
					if (busInterface.getName().equals(activeInterface.getBusRef())) {
						internalAddExportedInterface(conn.getInterfaceRef(), busInterface);
						break;
					}
				}
			}
		}
	}

	private void internalAddExportedInterface(String name, PxBusInterface ifc) {
		// All three helpers go through getHierConnections, so the map is created and filled before
		// the first lookup or change.
		getHierConnections().put(name, ifc);
	}

	private void internalRemoveExportedInterface(String exportedName) {
		getHierConnections().remove(exportedName);
	}

	private PxBusInterface internalGetExportedInterface(String exportedName) {
		return getHierConnections().get(exportedName);
	}

	static UnmarshalledDesign readDesignFile(String filePath) throws
	                                                          PxDesignException {

		UnmarshalledDesign desData = null;
		// The root element's namespace selects the reader: the IP namespace means a 4.0 or later
		// design converted by DesignReader, anything else is unmarshalled as a 1.4 design.
		try {
			// Check which version of spirit the document is.
			XmlQName rootName =
				XmlUtility.getRootElementName(new InputSource(new FileInputStream(filePath)));
			if (rootName != null && "http://www.raltetor.com/platform_ex/Namespace/IP".equals(rootName.getNamespaceURL())) {
				// Read a 4.0 (or above) design.
				desData = new UnmarshalledDesign(DesignReader.convertDesign(new FileInputStream(filePath)), true);

			} else {
				// Read a 1.4 design.
				Unmarshaller unmarshaller = null;
				Schema schema = null;
				try {
					InputStream iStream = new FileInputStream(filePath);

					unmarshaller = PxSpiritObjectFactory.getUnmarshaller();
					// The unmarshaller's previous schema is saved here and put back in the finally
					// block, so later users of the same unmarshaller do not inherit the design
					// schema.
					schema = unmarshaller.getSchema();
					unmarshaller.setSchema(spirit1p4DesignSchema);
					desData = new UnmarshalledDesign(
					(GenSPDesignXmlImpl)unmarshaller.unmarshal(iStream),
					                                 false);
				} catch (ClassCastException e) {
					// A root that does not unmarshal to a design object is only logged, and the
					// method then returns null.
					PxLog.exception(null, e);
				} finally {
					if (unmarshaller != null) {
						unmarshaller.setSchema(schema);
					}
				}
			}
		} catch (org.xml.sax.SAXException e) {
			// All parse, I/O and binding failures are rethrown as PxDesignException with the
			// original exception as cause.
			throw PxDesignException.newException(e.getMessage(), e);
		} catch (java.io.IOException e) {
			throw PxDesignException.newException(e.getMessage(), e);
		} catch (JAXBException e) {
			throw PxDesignException.newException(e.getMessage(), e);
		}

		return desData;
	}

	private void loadConfig() {
		UnmarshalledDesign desData = getUnmarshalledDesign();
		// Without an unmarshalled model there is nothing to load and the configuration stays as it
		// was.
		if (desData == null) {
			return;
		}
		designSettings.setConfiguredData(desData.getSettings());
		((PxDesignConfigurationImpl)designConfig).setConfiguredData();
		GenIPPersistentDataXmlImpl pd = desData.getPersistentData();
		// Persistent data is applied only when it has at least one child element; an empty block
		// leaves the current configuration untouched.
		if ((pd!=null) && !pd.getAny().isEmpty()) {
			PxComponentUtilities.setConfiguredData(new ConfigurationData(null, pd), this, null,
			                                       false, null, null);
		}
	}

	void initializeLocalVariables() {
		// The superclass reset runs first, then this design's caches are dropped so they are
		// rebuilt from the reset state.
		super.initializeLocalVariables();
		refreshCachedStructures();
	}

	void initialize(PxComponent parent, PxElement element,
	                String dispalyName, String instanceName) throws
	                                                         PropertyStructureException {
		// Order matters here: the project and parent must be set before commonInit and before
		// refreshCachedStructures, which rebuilds the sub-instance configurators from the parent's
		// project.
		initializeLocalVariables();
		setProject(parent.getProject());
		setParent(parent);
		commonInit(true);
		initializeInstanceIDs(dispalyName, instanceName);
		designDirectory = getDesignDirectory();
		refreshCachedStructures();
		addPersistentInstanceElement(element);
		// The document keeps only a weak reference to this design, so registering it there does
		// not stop the design from being garbage collected.
		XMLUtil.setDocumentUserData("designObject", getDocument().getDoc(),
		                            new WeakReference<>(this));
		// The save stamp is set to the current stamp, so a freshly built instance does not report
		// needsSave.
		long saveStamp = getModificationStamp();
		setUserData("http://www.raltetor.com/platform_ex/Namespace/design", "saveStamp", saveStamp);
		setUserData("http://www.raltetor.com/platform_ex/Namespace/design", "designName", getDesignName());
	}

	static void addPersistentInstanceElement(PxElement element) {
		// Adds the persistent-instance-data child only when it is missing, so repeated calls leave
		// a single child; a read-only DOM node is unprotected for the addition and protected again
		// afterwards.
		if (element.getChildElement("ip:persistentInstanceData") == null) {
			boolean reprotect = false;
			if (((ElementImpl)element.getDataNode()).getReadOnly()) {
				 XMLUtil.unprotect(element.getDataNode());
				reprotect = true;
			}
			PxElement pxElement =
						element.addChild("ip:persistentInstanceData");
			pxElement.setAttribute("ip:resolve", "user");
			pxElement.setAttribute("ip:id", "persistentInstanceData");
			if (reprotect)
					 XMLUtil.reprotect(element.getDataNode());

		}
	}

	@Override
	void initialize(PxElement element, PxComponent parent,
	                String displayName, String instanceName,
	                boolean initialize, PxComponentXml compXml) throws PropertyStructureException,
	                                                             PxDesignException {

		// Dropped so getPersistentDesignData rebuilds it lazily for the new element; the
		// initialize flag and compXml are not used by this override.
		persistentDesignData = null;
		initialize(parent, element, displayName, instanceName);
	}

	private void disconnectAll(PxComponent subinstance) throws
	                                                    PxDesignException {
		// Disconnects go through setConnection, so each one is recorded, runs as an edit and also
		// strips adhoc references from the interface's ports.
		PxBusInterface[] ifc = subinstance.getAllBusInterfaces();
		for (PxBusInterface busInterface : ifc) {
			if (busInterface.getConnectedBusInterface() != null) {
				setConnection(busInterface, null);
			}

			// Monitors attached to the interface are disconnected too, so no monitor is left
			// pointing at a removed component.
			PxBusInterface[] monitorBusInterfaces =
				getConnectedMonitors(busInterface);
			for (PxBusInterface monitorBusInterface : monitorBusInterfaces) {
				setConnection(monitorBusInterface, null);
			}
		}
	}

	public void remove(final PxComponent subinstance) throws PxDesignException {
		// The lookup by instance name rejects any component that is not an immediate child of this
		// design.
		final PxComponent subcomponent =
			getSubComponent(subinstance.getInstanceName());
		if (subcomponent == null) {
			throw PxDesignException.newException("The sub component to be removed \"" +
			                                     subinstance.getDisplayName() +
			                                     "\"  is not an immediate" +
			                                     " child of the design \"" +
			                                     getDisplayName() + "\".");
		}

		// All the cleanup and the removal happen in one edit block, so one undo restores
		// connections, adhoc references, exports and the component together.
		edit(new PxEditBlock() {
				public void edit() throws PxDesignException {
					disconnectAll(subcomponent);

					List<PxInternalPortReference> intPrtList;
					// getAdhocConnections returns a copy, so connections can be removed by
					// removeAllPortsFromAdhocCon while this loop runs.
					for (PxAdhocConnection con : getAdhocConnections()) {
						intPrtList =
								((PxAdhocConnectionImpl)con).searchForInternalPortReferences(subinstance.getName());
						removeAllPortsFromAdhocCon(intPrtList, con);
					}

					// After the first export entry found for an interface is removed, the labelled
					// continue moves straight to the next interface, which also leaves the key-set
					// loop before the modified map is iterated again.
					l1: for (PxBusInterface ifc : subinstance.getBusInterfaces()) {
						Map<String, PxBusInterface> connections =
							getHierConnections();
						if (connections.containsValue(ifc)) {
							for (String name : connections.keySet()) {
								if (ifc.equals(connections.get(name))) {
									internalRemoveExportedInterface(name);
									continue l1;
								}
							}
						}

					}

					getEditor().removeComponent(subcomponent);
				}
		});
	}

	// Low-level removal that bypasses the common API checks.
	public void internalRemoveComponent(PxComponent subcomponent) throws
	                                                             PxDesignException {
		// Bypasses the edit machinery: interconnections are removed directly rather than through
		// setConnection, so nothing is recorded and adhoc references are not touched here.
		PxLog.debug(this, "Removing Subcomponent " +
										  subcomponent.getDisplayName());
		// A PDI component still in use cannot be removed, and the exception leaves its connections
		// unchanged because the check runs first.
		if (PxPDIImpl.isPDIComponent(subcomponent) && PxPDIImpl.isPDINeeded(PxPDIImpl.getPDI(subcomponent))) {
			PxLog.info(this, "Unable to delete needed PDI Component " +
										  subcomponent.getDisplayName() +
										  ".");
			throw PxDesignException.newException("Unable to delete PDI component");
		}
		// Remove interconnections associated with any interfaces on the
		// component.
		PxBusInterface[] ifcs = subcomponent.getAllBusInterfaces();
		for (PxBusInterface ifc : ifcs) {
			if (null != ifc.getConnectedBusInterface()) {
				getInterconnections().removeConnection(ifc,
				                                       ifc.getConnectedBusInterface());
			}

			PxBusInterface[] connectedMonitors =
				getConnectedMonitors(ifc);
			for (PxBusInterface connectedMonitor : connectedMonitors) {
				getInterconnections().removeConnection(ifc,
				                                       connectedMonitor);
			}

		}

		// Get rid of references from this design to all sub-components, eg
		// socket components and internal design objects. Also deregister any
		// listeners or other objects for this component.
		((PxComponentII)subcomponent).removeComponentReferences();
	}

	void internalConnect(PxBusInterface ifc1, PxBusInterface ifc2) throws
	                                                              PxDesignException {

		// An interface that has an outer, exported interface cannot be connected; it has to be
		// unexported first.
		if (ifc1.getOuterInterface() != null || ifc2.getOuterInterface() != null) {
			throw PxDesignException.newException("Illegal user action; You cannot connect an exported interface, you must unexport the interface before trying to connect it.");
		}

		getInterconnections().addConnection(ifc1, ifc2);
		// Memory maps are not allocated for monitor connections. Otherwise the map is initialized
		// on the non-mirror side: if ifc1 is the mirror, ifc2's map is initialized, else ifc1's.
		boolean isMonitorConnection = ifc1.isMonitor() || ifc2.isMonitor();
		if (!isMonitorConnection) {
			// Now update the memory maps. For monitor (mirror) interfaces we
			// don't alloc maps.

			PxBusInterface nonMirror = ifc1.isMirror() ? ifc2 : ifc1;
			try {
				((PxBusInterfaceII)nonMirror).initializeMemoryMap();
			} catch (PropertyStructureException e) {
				throw PxDesignException.newException(e.getMessage());
			}
		}
	}

	void internalDisconnect(PxBusInterface ifc1, PxBusInterface ifc2) throws
	                                                                 PxDesignException {
		// The channel is read before the connection is removed, so it reflects the pair while they
		// were still connected.
		PxChannel2 connector = ((PxBusInterfaceII)ifc1).getChannel();

		getInterconnections().removeConnection(ifc1, ifc2);
		PxBusInterface[] ifcs = {
			ifc1, ifc2
		};
		boolean isMonitorConnection = ifc1.isMonitor() || ifc2.isMonitor();

		// For a monitor connection only the monitor side is processed. Non-mirror interfaces lose
		// their memory blocks, get channel and bridge composites updated when a channel exists,
		// and get a new memory map. Every processed interface is then detached from its template's
		// derived mirrors.
		for (PxBusInterface ifc : ifcs) {
			if (isMonitorConnection && !ifc.isMonitor()) {
				continue;
			}

			if (!ifc.isMirror()) {
				((PxBusInterfaceImpl)ifc).removeMemoryBlocks();

				try {
					if (null != connector) {
						connector.updateComposite(ifc);
						((PxBusInterfaceImpl)ifc).updateBridgeComposite();
					}

					((PxBusInterfaceII)ifc).initializeMemoryMap();
				} catch (PropertyStructureException e) {
					throw PxDesignException.newException(e.getMessage());
				}
			}
			if (ifc.getTemplate() != null)
				ifc.getTemplate().removeDerivedMirror(ifc);
		}
	}

	protected void removeFromParent() {
		// The design is marked invalid only when its parent was valid, so needsSave and close
		// treat it as gone from then on.
		if (parentIsValid()) {
			isValid = false;
		}
		super.removeFromParent();
	}

	public PxComponent replace(PxComponent subinstance,
	                           VLNVT replacement) throws PxDesignException {
		// A null display name keeps the replaced component's display name.
		return replace(subinstance, replacement, null);
	}

	public PxComponent replace(final PxComponent subinstance,
														 final VLNVT replacement,
														 final String displayName) throws PxDesignException {
		// The replaced component must be a direct child of this design; a nested instance is
		// refused with its hierarchical name in the message.
		if (subinstance == null) {
			throw PxDesignException.newException("null component instance passed to replace");
		}
		if (subinstance.getParentInstance() != this) {
			throw PxDesignException.newException("Couldn't replace '" + subinstance.getHierarchicalName() +
			                                     "' from design '" + getDisplayName() + "'." +
			                                     " as '" + subinstance.getHierarchicalName() +
			                                     "' is not a direct child of '" + getDisplayName() + "'");
		}

		class ReplaceEdit extends ComponentEdit {
			public void edit() throws PxDesignException {
				// The replacement is added right after the old component (used as sibling),
				// receives its configuration, and, if transforms produce a new object, receives
				// the configuration again on that object.
				result = addComponent(replacement, subinstance);
				copyConfiguration(subinstance, result);
				PxComponent transformed = applyComponentTransforms(result);
				if (transformed != result) {
					result = transformed;
					copyConfiguration(subinstance, result);
				}
				commonReplace(subinstance, result);

				markReplaced(subinstance.getDisplayName(), result);
				String replacedCompName = subinstance.getName();
				//get the affected AdhocConnections by the replaced component and make deep copies
				List<PxAdhocConnection> affectedAdhocCons =
					getAdhocConsAffectedByComp(replacedCompName);
				remove(subinstance);
				restoreAdhocConnections(affectedAdhocCons, replacedCompName, result);
				if (displayName != null) {
					((PxComponentImpl)result).setDisplayName(displayName);
				}

				((PxComponentImpl)result.getParentInstance()).rollBackInstanceId(result);
				((PxComponentImpl)result).internalSetDisplayName(subinstance.getDisplayName());
			}
		}

		ReplaceEdit replaceEdit = new ReplaceEdit();
		edit(replaceEdit, "Replace " + getDisplayName());

		// The whole replacement runs as one titled edit, and the ReplaceEdit object carries the
		// new component out of it.
		return replaceEdit.result;
	}

	private void restoreAdhocConnections(List<PxAdhocConnection> affectedAdhocCons,
	                                     String replacedCompName,
	                                     PxComponent replacingComp) throws PxDesignException {
		List<PxInternalPortReference> portrfs;
		// Each copied connection is rebuilt on ports that exist on the replacement by name.
		// Example: a copy "irq" with references to the old component's "irq" and "tx" ports, where
		// the replacement only has "irq", is recreated with the "irq" reference alone.
		for (PxAdhocConnection con : affectedAdhocCons) {
			boolean exists =
				adhocConnections.containsKey(con.getName());
			portrfs =
					((PxAdhocConnectionImpl)con).searchForInternalPortReferences(replacedCompName);
			Collection<PxPort> prts = replacingComp.getPorts();
			List<String> replacingCompPrtNames = new ArrayList<String>();
			for (PxPort prt : prts)
				replacingCompPrtNames.add(prt.getName());
			for (PxInternalPortReference intPrtRf : portrfs) {
				if (replacingCompPrtNames.contains(intPrtRf.getName())) {
					// A connection deleted by remove() is recreated on its first matching port,
					// copying description, display name and tied value; later matches are added to
					// that connection.
					if (!exists) {
						PxAdhocConnection newcon =
							createAdhocConnection(con.getName());
						// copy description, display name and tied value
						newcon.setDescription(con.getDescription());
						newcon.setDisplayName(con.getDisplayName());
						newcon.setTiedValue(con.getTiedValue());
						newcon.addInternalPortReference(replacingComp.getPort(intPrtRf.getName()),
																						intPrtRf.getLeft(),
																						intPrtRf.getRight());
						exists = true;
					} else {
						getAdhocConnection(con.getName()).addInternalPortReference(replacingComp.getPort(intPrtRf.getName()),
					                                                             intPrtRf.getLeft(),
					                                                             intPrtRf.getRight());
					}
				}
			}
			// External port references are restored only when the connection exists after the
			// internal references have been handled; a connection with no matching port on the
			// replacement stays gone.
			if (adhocConnections.containsKey(con.getName()) &&
					((PxAdhocConnectionImpl)con).containsExtPrtRfs()) {
				for (PxExternalPortReference extPrtRf : con.getExternalPortReferences()) {
					getAdhocConnection(con.getName()).addExternalPortReference(extPrtRf.getName(),
					                                                           extPrtRf.getLeft(),
					                                                           extPrtRf.getRight());
				}
			}
		}
	}

	/*
	 * Gets the affected adhoc connections due to the replaced component from the original Adhoc
	 * connections list
	 */
	private List<PxAdhocConnection> getAdhocConsAffectedByComp(String replacedCompName) throws
	                                                                                     PxDesignException {
		// Deep copies are returned, because the originals are altered or removed when the old
		// component is removed.
		List<PxAdhocConnection> cons = new ArrayList<PxAdhocConnection>();
		List<PxInternalPortReference> portrfs;
		for (PxAdhocConnection con : getAdhocConnections()) {
			portrfs =
					((PxAdhocConnectionImpl)con).searchForInternalPortReferences(replacedCompName);
			if (!portrfs.isEmpty())
				cons.add(((PxAdhocConnectionImpl)con).copy());
		}
		return cons;
	}


	static PxComponent getOriginalComponent(PxComponent subinstance) {
		// Finds the component with the same display name in the editable version of the instance's
		// parent design.
		return subinstance.getParentInstance().getEditable().getSubComponentByDisplayName(subinstance.getDisplayName());
	}

	public PxComponent applyComponentTransforms(final PxComponent subinstance) throws PxDesignException {
		// Transforms apply only to a direct child of this design; anything else is refused.
		if (!isImmediateChild(subinstance)) {
			throw PxDesignException.newException("Couldn't apply transforms." + "  Component: " +
			                                     subinstance.getDisplayName() +
			                                     " is not a direct sub-instance of " + getDisplayName() + ".");
		}
		final TransformDescriptor xform =
			new TransformDescriptor(subinstance.getStaticData(), subinstance.getConfigurationElements());
		// No work is needed when the component has no transforms and none are requested, or when
		// the requested descriptor equals its current transforms; the same object is then
		// returned.
		if (null == ((PxComponentImpl)subinstance).getTransforms()) {
			if (xform.isEmpty()) {
				return subinstance;
			}
		}
		else if (xform.equals(((PxComponentImpl)subinstance).getTransforms())) {
			return subinstance;
		}
		ComponentEdit edit = new ComponentEdit() {
			public void edit() throws PxDesignException {
				// The editor builds the transformed replacement, which takes over the old
				// configuration and position; the old instance is then disconnected before the
				// transform is closed with the old transforms.
				result = getEditor().openTransform(subinstance, xform);
				copyConfiguration(subinstance, result);
				commonReplace(subinstance, result);
				disconnectAll(subinstance);
				getEditor().closeTransform(subinstance, result,
				                           ((PxComponentImpl)subinstance).getTransforms());
			}
		};

		edit(edit, "Transform " + subinstance.getDisplayName());
		// Check that the transforms generate the same result.  This catches
		// the case where they changed something that should be the same.
		if (!(new TransformDescriptor(edit.result.getStaticData(),
		                              edit.result.getConfigurationElements())).equals(xform)) {
			throw PxDesignException.newException("Component transformation altered transform specs.");
		}

		return edit.result;
	}

	public void setParameter(String name,
	                         String value) throws PxDesignException {
		getEditor().setDesignParameter(this, name, value);
	}

	void setParameterInternal(String name, String value) throws
	                                                     PxDesignException {
		getParameterList().refresh();
	}

	public void setDesignName(String newName) {
		VLNVT oldVlnvt = getIdentifier();
		// Only the name part changes; vendor, library, version and type are carried over from the
		// current identifier.
		VLNVT newVlnvt = VLNVTFactory.getVLNVTIdentifier(oldVlnvt.getVendor(),
		                                                 oldVlnvt.getLibrary(),
		                                                 newName,
		                                                 oldVlnvt.getVersion(),
		                                                 oldVlnvt.getType());

		initializeIdentity(newVlnvt);
	}

	public void setConnection(PxBusInterface ifc1,
	                          PxBusInterface ifc2) throws PxDesignException {

		// Each side is recorded as owner display name and interface name, or null for a missing
		// side.
		ScriptRecorder.record("setConnection",
		                      (ifc1 == null) ? null : ScriptRecorder.quote(ifc1.getOwner().getDisplayName()),
		                      (ifc1 == null) ? null : ScriptRecorder.quote(ifc1.getName()),
		                      (ifc2 == null) ? null : ScriptRecorder.quote(ifc2.getOwner().getDisplayName()),
		                      (ifc2 == null) ? null : ScriptRecorder.quote(ifc2.getName()));
		final PxBusInterface fifc1 = ifc1;
		final PxBusInterface fifc2 = ifc2;
		// Two non-null interfaces mean connect; one null side means disconnect the other from its
		// current peer.
		final boolean isConnect = ifc1 != null && ifc2 != null;
		String instanceName = fifc1 == null ? ifc2.getDisplayName() : ifc1.getDisplayName();
		String title = (isConnect ? "Connect " : "Disconnect ") + instanceName;
		edit(new PxEditBlock() {
			public void edit() throws PxDesignException {
				// Disconnecting an interface without a peer is a no-op; otherwise the editor
				// changes the connection and adhoc references on the physical ports of both
				// interfaces are removed, since those ports now belong to a bus connection.
				if (isConnect || (fifc1 != null && fifc1.getConnectedBusInterface() != null) ||
						(fifc2 != null && fifc2.getConnectedBusInterface() != null)) {
					getEditor().setConnection(fifc1, fifc2);
					breakAdhocConnectionsInvolvedInBusIfc(fifc1);
					breakAdhocConnectionsInvolvedInBusIfc(fifc2);
				}
			}
		}, title);

	}


	private void breakAdhocConnectionsInvolvedInBusIfc(PxBusInterface ifc) throws PxDesignException {
		if (ifc == null)
			return;
		List<PxInternalPortReference> portRfs;
		// Every physical port of the interface is matched against every adhoc connection by port
		// name and owning component instance name.
		Collection<PxPort> physclPrts = ifc.getConnectedPhysicalPorts();
		for (PxPort prt : physclPrts) {

			for (PxAdhocConnection con : getAdhocConnections()) {
				portRfs =
						((PxAdhocConnectionImpl)con).searchForInternalPortReferences(prt.getName(), prt.getComponent().getInstanceName());
				removeAllPortsFromAdhocCon(portRfs, con);
			}
		}
	}

	private void removeAllPortsFromAdhocCon(List<PxInternalPortReference> portRfsToBeRemoved,
	                                        PxAdhocConnection con) throws PxDesignException {
		PxInternalPortReference prtToBeRemoved;
		// Each matched reference is removed and logged with a warning.
		for (int i = 0; i < portRfsToBeRemoved.size(); i++) {
			prtToBeRemoved = portRfsToBeRemoved.get(i);
			con.removeInternalPortRefefence(prtToBeRemoved);
			PxLog.warn(this,"The internal port reference [" + prtToBeRemoved.toString() +
										"] will be removed from the adhoc connection [" + con.getName() +
										"].");
		}
		// Only when references were removed and no internal references remain does the connection
		// get dropped, and that happens in the branch that also removes its external references
		// first.
		if (portRfsToBeRemoved.size() > 0 &&
				!((PxAdhocConnectionImpl)con).containsIntPrtRfs()) {
			PxLog.warn(this,"The adhoc connection [" + con.getName() +
										"] will be removed as it doesn't contain any internal port references:");
			if (((PxAdhocConnectionImpl)con).containsExtPrtRfs()) {
				PxLog.warn(this,
					"Removing external port references from [" + con.getName() + "]:");
				List<PxExternalPortReference> tmplst =
					new ArrayList<PxExternalPortReference>();
				// External references are iterated from a copy, so removing them does not disturb
				// the collection being looped over.
				tmplst.addAll(con.getExternalPortReferences());
				for (PxExternalPortReference extPrtRf : tmplst) {
					PxLog.warn(this,"Remove external port reference [" + extPrtRf.toString() + "] ...");
					con.removeExternalPortReference(extPrtRf);
				}
				PxLog.warn(this,"Removing the adhoc connection [" + con.getName() + "] ...");
				removeAdhocConnection(con);
			}
		}
	}


	/**
	 * Check if the design instance contains
	 * any bus interface that is connected and has the same id as the one being edited
	 */
	public void checkIfIfcConnectedInDesignInstance(PxBusInterface busInterface) throws PxDesignException {
		// A null interface is accepted and nothing is checked.
		if (busInterface == null) {
			return;
		}

		// Check if the bus interface is inside an instance loaded on the current project
		ArrayList<PxDesignInstance> instancesList =
			getAllDesignInstances((PxDesignImpl)busInterface.getRootDesign());
		if (instancesList.size() > 0) {
			// The instance-side interface id joins the owner's instance name and the interface id.
			// Example: owner "u0" with interface id "apb" gives "u0_apb".
			final String ifcId =
				busInterface.getOwner().getInstanceName() + "_" + busInterface.getId();
			for (PxComponent designInstance : instancesList) {
				PxBusInterface ifcInstance =
					designInstance.getBusInterface(ifcId);
				if (ifcInstance != null) {
					// Any connected match blocks the change, and the message names the instance
					// and its root design.
					if (ifcInstance.isConnected()) {
						throw PxDesignException.newException("Couldn't change the connection of bus interface \"" +
						                                     busInterface.getHierarchicalName() +
						                                     "\" because the instance \"" +
						                                     designInstance.getHierarchicalName() +
						                                     "\"  in the design \"" +
						                                     designInstance.getRootDesign() +
						                                     "\" has this bus interface connected.");
					}
				}
			}
		}
	}




	/**
	 * Find all the design instances that reference the given design
	 * @return the array of instances
	 */
	private static PxInstanceIdentifierImpl[] getDesignInstances(PxDesignImpl rootDesign) {

		// Project-less designs have no project cache and therefore no recorded instances.
		if (rootDesign.isOldDesignNoProject()) {
			return new PxInstanceIdentifierImpl[0];
		}
		return PxCacheUtilities.getDesignReferences(rootDesign.getProject(),
		                                            rootDesign.getIdentifier());
	}

	private static ArrayList<PxDesignInstance> getAllDesignInstances(PxDesignImpl design) {
		// Direct instances of the design come first, then instances nested inside each of those,
		// collected recursively.
		PxInstanceIdentifierImpl[] designInstances =
			getDesignInstances(design);
		ArrayList<PxDesignInstance> result = new ArrayList<PxDesignInstance>();
		for (PxInstanceIdentifierImpl designInstance : designInstances) {
			PxDesignInstance pxDesign = design.getDesignInstance(designInstance);
			if (pxDesign != null) {
				result.add(pxDesign);
				result.addAll(getAllDesignInstances(pxDesign, design));
			}
		}
		return result;
	}

	private static ArrayList<PxDesignInstance> getAllDesignInstances(PxDesignInstance instance,
	                                                                 PxDesign originalRootDesign) {
		// Looks up where the design holding this instance is itself instantiated, keeps
		// sub-components of those instances whose editable design is the original root, and
		// recurses further up from each instance found.
		ArrayList<PxDesignInstance> list = new ArrayList<PxDesignInstance>();
		PxDesignImpl rootDesign =
			 (PxDesignImpl) instance.getRootDesign();
		PxInstanceIdentifierImpl[] designInstances =
			getDesignInstances(rootDesign);
		for (PxInstanceIdentifierImpl designInstance : designInstances) {
			PxComponent rootInstance = rootDesign.getDesignInstance(designInstance);
			if (rootInstance != null) {
				PxComponent[] subcomponents =
					rootInstance.getAllSubcomponents();
				for (PxComponent subcomponent : subcomponents) {
					if (subcomponent instanceof PxDesignInstance) {
						PxDesignInstance subDesign =
							(PxDesignInstance) subcomponent;
						if (subDesign.getEditable() ==
						    originalRootDesign) {
							list.add(subDesign);
						}
					}
				}
				list.addAll(getAllDesignInstances((PxDesignInstance)rootInstance,
				                                  originalRootDesign));
			}
		}

		return list;
	}

	public PxInterconnectionsImpl getInterconnections() {
		// Built lazily so internalRefresh can drop it and have it recreated on the next access.
		if (interconnections == null)
			interconnections = new PxInterconnectionsImpl(this);
		return interconnections;
	}



	/**
	 * Utility function to grab all the connections in a design.
	 *
	 * @return all of the connections in the design
	 */
	public List<PxInterconnectionImpl> getInterConnectionsList() {
		return getInterconnections().getConnections();
	}

	public void initializeInterconnections() throws PxDesignException {
		// Always replaces the current object, so existing connections are discarded and reloaded
		// from the unmarshalled model.
		interconnections = new PxInterconnectionsImpl(this); // reinitialize
		interconnections.initialize(getUnmarshalledDesign());
	}

	/*
	 *
	 * @see com.raltetor.PlatformExpress.design.PxDesign#getConnection(com.raltetor.PlatformExpress.design.PxBusInterface)
	 */
	public PxBusInterface getConnection(PxBusInterface ifc) {
		return getInterconnections().getConnectedBusInterface(ifc);
	}

	public void insertConnection(PxBusInterface ifc, PxBusInterface sibling) {
        // TODO: implement
        throw new RuntimeException("insertConnection() is not yet implemented.");
    }

	private boolean isImmediateChild(PxComponent subComponent) {
		// Identity comparison: a different object carrying the same instance name, for example one
		// from another design, is not an immediate child.
		return (getSubComponent(subComponent.getInstanceName()) ==
		        subComponent);
	}

	public int getType() {
		return PxComponentII.DESIGN;
	}

	public PxDesignSettings getDesignSettings() {
		return designSettings;
	}

	public void setDisplayName(PxComponent changedComponent, String name) throws PxDesignException {
		((PxComponentImpl)changedComponent).setDisplayName(name);
	}

	public void removeDesignPD(String designPDId){
    	// The list is loaded first so the index search below works on the current domains.
    	initDesignPDs();
    	PxElement powerDomainsElement = PxDataWrapperFactoryImpl.getElement(getPersistentData()).getElement("ip:powerDomains");
    	// The loop stops before the last entry, which initDesignPDs appends as the default domain,
    	// so the default is never removed. Example: [A, B, default] checks only A and B; an
    	// unknown id changes nothing.
    	for(int i=0, n=designPDs.size(); i<n-1; i++){
    		PxDesignPowerDomain designPD = designPDs.get(i);
    		if(designPD.getID().equals(designPDId)){
    			designPDs.remove(i);
    			// The saved DOM element is matched by its dpdID attribute, so the persisted copy
    			// is removed along with the in-memory domain.
    			PxElement dpdElement = powerDomainsElement.getElement("ip:powerDomain[@ip:dpdID='"+designPDId+"']");
    			if(dpdElement != null)
    				dpdElement.remove();
    			break;
    		}
    	}
	}

	public PxDesignPowerDomain createDesignPD(String name, boolean switchable, boolean scalable, float minVoltage, float maxVoltage){
		// A null id is passed on to the power-domain constructor.
		return createDesignPD(name, null, switchable, scalable, minVoltage, maxVoltage);
	}

	public PxDesignPowerDomain createDesignPD(String name, String id, boolean switchable, boolean scalable, float minVoltage, float maxVoltage){
		PxPDConstraintsImpl constraints = new PxPDConstraintsImpl(switchable, scalable, minVoltage, maxVoltage);
		PxDesignPowerDomainImpl powerDomain = new PxDesignPowerDomainImpl(this, name, id,
				constraints);
		// The index is the current size minus one, so the new domain goes just before the default.
		// An empty list gets the new domain at index 0.
		int beforeDefaultIndex = Math.max(0, getDesignPDs().length - 1);
		// getDesignPDs in the line above also loads designPDs. Example: [A, default] has size 2,
		// so the index is 1 and the list becomes [A, new, default].
		designPDs.add(beforeDefaultIndex, powerDomain);
		return powerDomain;
	}

	public PxDesignPowerDomain[] getDesignPDs(){
    	initDesignPDs();
    	// Returns a new array, so callers cannot change the list itself through it.
    	return designPDs.toArray(
    			new PxDesignPowerDomain[designPDs.size()]);
	}

	public PxDesignPowerDomain getDesignPD(String id){
		// Linear search by id; the first match wins and an unknown id gives null.
		PxDesignPowerDomain[] dpds = getDesignPDs();
		for(PxDesignPowerDomain dpd : dpds){
			if(id.equals(dpd.getID()))
				return dpd;
		}
		return null;
	}

	private void initDesignPDs(){
    	// Built once; when persistent data is missing the list stays empty and has no default
    	// domain.
    	if(designPDs == null){
    		ArrayList<PxDesignPowerDomainImpl> result = new ArrayList<PxDesignPowerDomainImpl>();
    		PxElement persistent = PxDataWrapperFactoryImpl.getElement(getPersistentData());
    		if(persistent != null){
    			PxElement[] savedPDs = persistent.getElements("ip:powerDomains/ip:powerDomain");
    			for(PxElement savedPD : savedPDs){
    				result.add(new PxDesignPowerDomainImpl(this, savedPD));
    			}
    			result.add(new DefaultDesignPowerDomain(this));
    		}
    		designPDs = result;
    	}
	}

	/**
	 * Includes PDIs associated with the design. This method should return all of
	 * the PDIs associated with components instantiated in this design
	 * which are not possibly needed.
	 */
	public PxPDI[] getDesignPDIs(){
		// Returns only the PDIs that are not merely possibly needed.
		return getDesignPDIs(false);
	}

	/**
	 * @param returnAllPossible if true, this will also add into the array
	 * those PDIs which are possibly needed (i.e. some of the pins physically your ports are tied to has the value "1'b1", "1'b0" or "1'bx"
	 */
	public PxPDI[] getDesignPDIs(boolean returnAllPossible){
		initializePDIs(returnAllPossible);
		// Filtered on every call from the full list; the set returned depends on returnAllPossible.
		// PDIs created for returnAllPossible join the full list, so a template set on them is kept.
		PxPDI[] available = PxPDIImpl.getAvailablePDIs(this, designPDIs, returnAllPossible);
		// The full list keeps its order and gains only PDIs not already contained, as judged by
		// equals.
		List<PxPDI> all = new ArrayList<PxPDI>();
		Collections.addAll(all, designPDIs);
		for (PxPDI pdi : available) {
			if (!all.contains(pdi))
				all.add(pdi);
		}
		designPDIs = all.toArray(new PxPDI[all.size()]);
		return available;
	}

	private void initializePDIs(boolean returnAllPossible){
		// Loaded from the DOM only on first use; the flag plays no part in loading.
		if(designPDIs == null) {
			designPDIs = PxPDIImpl.loadPDIsFromDOM(this);
		}
	}

	public PxDesignDirectory getDesignDirectory() {
		return designDirectory;
	}

	public PxDesign getEditable() {
		return this;
	}

	public PxPlatformCore[] getPlatformCores() {
		// Exact type match on immediate sub-components, unlike getAllPlatformCores, which tests a
		// type bit over all nested sub-components.
		ArrayList coresList = getComponentType(1);
		PxPlatformCore[] cores = new PxPlatformCore[coresList.size()];
		return (PxPlatformCore[])coresList.toArray(cores);
	}

	// The location/absolutePath and object location need to be unified.
	public String getObjectLocation() {
		// An unsaved temporary design without a project first gets a temporary directory, so the
		// returned path exists.
		if (isTemporary() && isOldDesignNoProject()) {
			createOldProjectDirectory();
		}
		File file = new File(getDesignDirectory().getDesignDirectory());
		return file.getAbsolutePath();
	}

	private void createOldProjectDirectory() {
		((PxDesignDirectoryImpl)getDesignDirectory()).setProjectLocation(((PxDesignDirectoryImpl)(getDesignDirectory())).createTemporary());
	}

	/**
	 * @return a <code>PxLocatableDesignObject</code> corresponding to the identifier or
	 *         null if not found
	 */
	public PxLocatableDesignObject contains(VLNVT designObject) {
		// Compares identifiers exactly with equals on immediate sub-components and returns the
		// first match, or null.
		if (designObject == null) {
			return null;
		}
		PxLocatableDesignObject[] objectsArray = getSubcomponents();
		if (objectsArray != null && objectsArray.length > 0) {
			for (PxLocatableDesignObject pxLocatableDesignObject :
			     objectsArray) {
				if (designObject.equals(pxLocatableDesignObject.getIdentifier())) {
					return pxLocatableDesignObject;
				}
			}
		}
		return null;
	}

	public PxLocatableDesignObject containsMatch(VLNVT regexId) { // TODO: Check the getSubcomponents
		// Uses VLNVTImpl.matches with the given identifier as a pattern over immediate
		// sub-components; the first match wins.
		if (regexId == null) {
			return null;
		}
		PxLocatableDesignObject[] objectsArray = getSubcomponents();
		if (objectsArray != null && objectsArray.length > 0) {
			for (PxLocatableDesignObject pxLocatableDesignObject :
			     objectsArray) {
				if (((VLNVTImpl)pxLocatableDesignObject.getIdentifier()).matches(regexId)) {
					return pxLocatableDesignObject;
				}
			}
		}
		return null;
	}

	/**
	 * Writes the design to a specified location.
	 *
	 * @param pathname Output pathname for design.
	 * @throws PxDesignException On error.
	 */
	public void write(String pathname) throws PxDesignException {
		// Checks the name and creates the target directory under the project first, then copies
		// the design directory there and writes the regenerated design file into it.
		testValidDesignName((PxProjectImpl)getProject(), pathname);
		File file = new File(pathname);
		try {
			String fullPathName = file.getCanonicalPath();
			PxDesignDirectoryImpl.copyDirectory(getDesignDirectory().getDesignDirectory(),
			                                    fullPathName);
			writeDesignFile(fullPathName);
		} catch (IOException e) {
			throw PxDesignException.newException(e.getMessage(), e);
		}
	}

	/**
	 * Saves the design to its existing location.
	 *
	 * @throws PxDesignException On error.
	 */
	public void save() throws PxDesignException {
		// The configuration is saved first, then the design file in the current directory; the
		// design is marked saved before isTemporary is asked.
		if (designConfig!=null) {
			designConfig.save();
		}
		try {
			String designDirectoryfromDesign =
				getDesignDirectory().getDesignDirectory();
			writeDesignFile(designDirectoryfromDesign);
			setSaved(true);
			// Moving the save stamp to the current stamp is what makes needsSave return false
			// afterwards.
			if (!isTemporary()) {
				setUserData("http://www.raltetor.com/platform_ex/Namespace/design",
				            "saveStamp", getModificationStamp());
			}
		} catch (IOException e) {
			throw PxDesignException.newException(e.getMessage(), e);
		}
	}

	/**
	 * Always reports the name as not unique.
	 */
	public boolean isUniqueDisplayName(String name) {
		// UI assumes this.
		return false;
	}

	/**
	 * Not supported; always returns null.
	 */
	public String generateUniqueDispalyName(String base) {
		// Always returns null.
		return null;
	}

	public String getDesignFile() {
		String designDir;
		// Project-less designs use their own directory; others ask the project for the directory
		// of this identifier. The file is "<dir>/<leaf>.plx".
		if (isOldDesignNoProject()) {
			designDir = getDesignDirectory().getDesignDirectory();
		} else {
			designDir = ((PxProjectImpl)getProject()).getProjectDirectory().getDesignDirectory(getIdentifier());
		}
		File file = new File(designDir);
		String designName = file.getName();
		File designFile = new File(designDir, getDesignFileName(designName));
		return designFile.toString();
	}

	void saveAs(String pathname, boolean ignoreGeneratedfiles) throws PxDesignException {
		internalSaveAs(pathname, ignoreGeneratedfiles);
	}
	
	/**
	 * Saves the design into the pathname given.
	 *
	 * @param pathname Output pathname for design.
	 * @throws PxDesignException On error.
	 */
	public void saveAs(String pathname) throws PxDesignException {
		// Generated files are always included on this path.
		saveAs(pathname, false);
	}

	private String internalSaveAs(String pathname) throws PxDesignException {
		return internalSaveAs(pathname, false);
	}
	
	private String internalSaveAs(String pathname, boolean ignoreGeneratedFiles) throws PxDesignException {
		// The old location is returned so archive can tell which libraries already lived under the
		// design.
		String oldLoc = getDesignDirectory().getDesignDirectory();
		// For a project design the new leaf name becomes the design name: the design is closed
		// under its old identifier, renamed, marked modified and added back under the new one.
		// Example: "/work/newtop" renames the design to "newtop".
		if (!isOldDesignNoProject()) {
			File file = new File(pathname);
			String designName = file.getName();
			PxProjectImpl pxProject = (PxProjectImpl)getProject();
			testValidDesignName(pxProject, designName);
			pxProject.closeDesign(getIdentifier());
			setDesignName(designName);
			internalSetDisplayName(designName);
			getEditor().incrModificationStamp();
			pxProject.addDesign(this);

			VLNVT oldConfigvlnvt = ((PxDesignConfigurationImpl)designConfig).getVLNVT();
			((PxDesignConfigurationImpl)designConfig).setDesign(this);
			// The configuration is renamed in step and written beside the design, e.g.
			// "/work/newtop/newtop_config.xml".
			String nameConfig = designName + "_config";
			((PxDesignConfigurationImpl)designConfig)
					.setVLNVT(VLNVTFactory.getVLNVTIdentifier(oldConfigvlnvt.getVendor(),
																										oldConfigvlnvt.getLibrary(),
																										nameConfig,
																										oldConfigvlnvt.getVersion(),
																										oldConfigvlnvt.getType() ) );
			designConfig.saveAs(new File(pathname, nameConfig + ".xml").getPath());
		}
		try {
			saveDesign(pathname,ignoreGeneratedFiles);
		} catch (IOException e) {
			throw PxDesignException.newException(e.getMessage(), e);
		}
		// A project-less design moves its shared project to the new location, since the project
		// exists only for this design.
		if (isOldDesignNoProject()) {
			((PxProjectImpl)getProject()).setProjectLocation(pathname);
		}
		// The save stamp and stored name are updated only after the write succeeded, so a failed
		// save keeps the design reported as needing a save.
		setUserData("http://www.raltetor.com/platform_ex/Namespace/design", "saveStamp",
		            getModificationStamp());
		setUserData("http://www.raltetor.com/platform_ex/Namespace/design", "designName",getDesignName());
		setSaved(true);
		return oldLoc;
	}

	/**
	 * Saves design and all libraries into a new location, but does not make it the current location.
	 * This depends on the project not changing directories and can resolve relative to project info consistently.
	 * @param newLocation
	 */
	public void copy(String newLocation) throws PxDesignException {
		// Writes a full copy elsewhere without changing this design's location, identity, saved
		// flag or save stamp.
		File file = new File(newLocation);
		String designName = file.getName();
		PxProjectImpl pxProject = (PxProjectImpl)getProject();
		testValidDesignName(pxProject, designName);
		((PxDesignDirectoryImpl)getDesignDirectory()).copy(newLocation,
																								false /* ignore generated files flag is hard coded to false */);
		try {
			// Binding and I/O failures from writing the copy surface as PxDesignException.
			copyDesignFile(newLocation);
		} catch (IOException e) {
			throw PxDesignException.newException(e.getMessage(), e);
		} catch (JAXBException e) {
			throw PxDesignException.newException(e.getMessage(), e);
		}
	}

	public void saveDesign(String path, boolean ignoreGeneratedFiles) throws
	                                             IOException, PxDesignException {
		((PxDesignDirectoryImpl)getDesignDirectory()).saveAs(path,ignoreGeneratedFiles);
		// The display name follows the new directory name before the file is written.
		setInstanceNameFromPath(path);
		writeDesignFile(path);
		setSaved(true);
	}

	private void setInstanceNameFromPath(String path) {
		internalSetDisplayName(PxDesignDirectoryImpl.getDesignName(path));
	}

	public void writeDesignFile(String path) throws IOException,
	                                                PxDesignException {
		// The unmarshalled model is regenerated from the live design before anything is written.
		File designFile = commonWriteDesignFile(path);
		// Before overwriting, the file is copied to "<dir name>.bak" in the same directory, for
		// example "top/top.bak"; when no file exists the directory takes this path as its
		// location.
		if (!designFile.exists()) {
			((PxDesignDirectoryImpl)getDesignDirectory()).setLocation(path);
		} else {
			String name = designFile.getParentFile().getName();
			File backupFile = new File(path, name + ".bak");
			FileUtility.copyFile(designFile, backupFile);
		}
		try {
			PxSpiritObjectFactory.write(designFile,
						getUnmarshalledDesign().getDesign());
		} catch (JAXBException e) {
			throw PxDesignException.newException(e.getMessage(), e);
		}
	}

	private File commonWriteDesignFile(String path) throws IOException {
		// Regenerating the model first means the write always reflects the current edits.
		synchronizeUnmarshalled();
		File file = new File(path);
		String designName = file.getName();
		File designFile = new File(path, getDesignFileName(designName));
		// Missing parent directories and an empty design file are created so the writer has a
		// target.
		if (!designFile.exists()) {
			designFile.getParentFile().mkdirs();
			designFile.createNewFile();
		}
		return designFile;
	}

	public static String getDesignFileName(String designName) {
		return designName + ".plx";
	}

	private void copyDesignFile(String path) throws IOException,
																									JAXBException {

			// Unlike writeDesignFile, this neither makes a backup nor changes the directory's
			// location.
			File designFile = commonWriteDesignFile(path);
			PxSpiritObjectFactory.write(designFile, getUnmarshalledDesign().getDesign());
	}

	public void synchronize() throws PxDesignException {
		// Only flagged designs are synchronized, and the edit lock is held for the whole update
		// and released even on failure.
		if (needsSynchronization) {
			synchronizer.startEdit();
			try {
				synchronizeChanges();
			} finally {
				synchronizer.endEdit();
			}
		}
	}

	public void archive(String pathname) throws PxDesignException {
		// Saves to the new location, then copies the external libraries next to it.
		String oldLoc = internalSaveAs(pathname);
		copyLibraries(pathname, oldLoc, this);
	}
	
	/**
	 * Setter for the exportMode flag
	 */
	public void setExportMode(boolean exportMode) {
		// Only stored here and read back by isExportMode.
		this.exportMode = exportMode;
	}
	
	/**
	 * Checker for the exportMode flag
	 */
	public boolean isExportMode() {
		return this.exportMode;
	}
	

	private static void copyLibraries(String pathname, String oldLoc,
	                                  PxDesign design) throws
	                                                   PxDesignException {

		// Each search-path directory outside the installation home and outside the old design
		// location is copied to "<path>/pxLibraries/<library dir name>". Example: "/libs/ip" goes
		// to "/archive/top/pxLibraries/ip".
		String[] paths = ((PxProjectImpl)design.getProject()).getProjectLocator().getSearchPath().getPaths();
		File libs = new File(pathname, "pxLibraries");
		if (paths != null && paths.length > 0) {
			for (String path : paths) {
				// Don't copy the cell library which is a core part of the program or any other library located
				// under the design directory.
				if (!PxHome.getPath().equals(path) &&
				    !path.startsWith(oldLoc)) {
					try {
						File sourceDir =
							new File(path);
						if (sourceDir.isDirectory()) {
							File destinationDir =
								new File(libs, sourceDir.getName());
							destinationDir.mkdirs();
							AntTaskWrapperImpl.copyDir(destinationDir,
							                           sourceDir, true);
						}
					} catch (Exception e) {
						throw PxDesignException.newException("Error archiving library '" +
						                                     path + "'",
						                                     e);

					}
				}
			}
		}
	}

	private boolean isTemporary() {
		// A saved design is never temporary, and asking also clears the directory's temporary
		// flag.
		PxDesignDirectoryImpl currentDesignDirectory =
			(PxDesignDirectoryImpl)getDesignDirectory();
		if (isSaved()) {
			currentDesignDirectory.setTemporary(false);
			return false;
		} else {
			return currentDesignDirectory.isTemporary();
		}
	}

	public String getDesignName() {
		return getIdentifier().getName();
	}
	
	public boolean needsSave() {
		// Invalid designs never need saving; otherwise the current stamp is compared with the
		// stored save stamp. Example: stamp 12 against saved 12 is false, 13 against 12 is true.
		if (!isValid()) return false;
		return (getModificationStamp() != 
							(Long)getUserData("http://www.raltetor.com/platform_ex/Namespace/design", "saveStamp").getValue() );
	}


	static void testValidDesignName(PxProject pxProject,
	                                String name) throws PxDesignException {
		// The name is resolved under the project location and its leaf checked; a missing
		// directory is created, and an existing entry that is not a directory is an error.
		File file =
			new File(PxDesignDirectoryImpl.getDesignLocation(pxProject.getProjectLocation(),
			                                                 name));
		String leaf = file.getName();
		PxProjectImpl.checkDesignName(leaf);
		if (file.exists()) {
			if (!file.isDirectory()) {
				throw PxDesignException.newException(name +
				                                     " already exists and is not a directory");

			}
		} else if (!file.mkdirs()) {
			throw PxDesignException.newException(file.toString() +
			                                     " cannot be created.");
		}
	}

	private boolean isSaved() {
		return saved;
	}

	public void setSaved(boolean saved) {
		// The directory's temporary flag is kept as the opposite of saved, once a directory
		// exists.
		this.saved = saved;
		if (designDirectory != null) {
			((PxDesignDirectoryImpl)designDirectory).setTemporary(!saved);
		}
	}

	public void setProject(PxProject project) {
		this.project = project;
	}

	public boolean isOldDesignNoProject() {
		return oldDesignNoProject;
	}

	public void setOldDesignNoProject(boolean oldDesignNoProject) {
		// Also passed to the project, if one is set, so project and design agree on old-style
		// handling.
		this.oldDesignNoProject = oldDesignNoProject;
		if (project != null) {
			((PxProjectImpl)project).setOld(oldDesignNoProject);
		}
	}

	public PersistentDesignData getPersistentDesignData() {
		// Created on first use and reset by initialize, so it always belongs to the current
		// element.
		if (persistentDesignData == null) {
			persistentDesignData = new PersistentDesignData(this);
		}
		return persistentDesignData;
	}

	public Object getEditableDataNode() {
		return getDataNode();
	}

	public PxBusInterface addErroredBusInterface(String interfaceID,
	                                             VLNVT busType,
	                                             String errorMessage) {
		// Builds a placeholder interface that carries the error message; if even that fails, the
		// failure is logged and null is returned.
		PxBusInterface pxBusInterfaceError = null;
		try {
			pxBusInterfaceError =
					new PxBusInterfaceError(this, busType, interfaceID, errorMessage);
		} catch (PxDesignException e) {
			PxLog.error(this, "Error creating dummy bus interface '" + interfaceID +
										  "' on design instance '" + getDisplayName() + "' : " + e.getMessage());
		}
		return pxBusInterfaceError;
	}

	/**
	 * Captures the editor of the thread that creates it, so the edit block later runs against this
	 * design's editor.
	 */
	private class InteractiveBlock implements PxInteractiveTask {

		PxUndoManagerImpl editor;

		InteractiveBlock() {
			editor = getEditor();
		}

		/**
		 * The difference between Impl and non-Impl is the fact that you don't
		 * know whether you are in the same thread with editable.  If you are then
		 * you shouldn't need to mess with the current editor.
		 */
		public Object run(Object arg, boolean sameThread) throws Exception {
			// On the same thread the block runs directly; on another thread the captured editor is
			// made current in the editor group and the previous one is restored in finally.
			if (sameThread) {
				((PxEditBlock)arg).edit();
			} else {
				PxUndoManagerImpl old = getEditorGroup().setCurrent(editor);
				try {
					((PxEditBlock)arg).edit();
				} finally {
					getEditorGroup().setCurrent(old);
				}
			}
			return null;
		}
	}

	public void interactiveEdit(PxEditBlock edits) throws PxDesignException {
		interactiveEdit(edits, PxRuntime.getLegacyGraphicsSystem());
	}

	public void interactiveEdit(PxEditBlock edits,
	                            String graphSys) throws PxDesignException {
		// Design and runtime exceptions pass through unchanged; anything else is wrapped in
		// PxDesignException.
		try {
			PxRuntime.doInteractiveTask(new InteractiveBlock(), edits,
			                            graphSys);
		} catch (Exception e) {
			if (e instanceof PxDesignException) {
				throw (PxDesignException)e;
			} else if (e instanceof RuntimeException) {
				throw (RuntimeException)e;
			} else {
				throw PxDesignException.newException(e.getMessage(), e);
			}
		}
	}

	public void read(PxReadBlock reader) {
		// The read lock is released in finally, so a failing reader never leaves the design
		// locked.
		synchronizer.startRead();
		try {
			reader.read();
		} finally {
			synchronizer.endRead();
		}
	}

	public boolean tryRead(PxReadBlock reader, Runnable altHandler) {
		// When the lock is not available the reader is not run, false is returned and the
		// alternative handler is handed to the synchronizer.
		if (!synchronizer.tryRead(altHandler)) {
			return false;
		}
		try {
			reader.read();
		} finally {
			synchronizer.endRead();
		}
		return true;
	}

	public void cancel() throws PxDesignException {
		getEditor().cancel();
	}

	public PxConfigurationLevel getConfigurationLevel() {
		return getEditor().getConfigurationLevel();
	}

	public PxUndoManager newUndoManager(int undoCount) {
		// Without an editor group no undo manager can be made and null is returned.
		EditorGroup group = getEditorGroup();
		if (group == null) {
			return null;
		} else {
			return new PxUndoManagerImpl(group, undoCount);
		}
	}

	public PxComponent[] getAllComponents(int componentType) {
		ArrayList<PxComponent> compList = new ArrayList<PxComponent>();
		getAllComponentType(componentType, compList);
		PxComponent[] components = new PxComponent[compList.size()];
		return compList.toArray(components);
	}

	public PxPlatformCore[] getAllPlatformCores() {
		ArrayList<PxComponent> coresList = new ArrayList<PxComponent>();
		getAllComponentType(PxComponentII.PLATFORM_CORE, coresList);
		PxPlatformCore[] cores = new PxPlatformCore[coresList.size()];
		return coresList.toArray(cores);
	}

	private void getAllComponentType(int type,
	                                 ArrayList<PxComponent> compList) {
		PxComponent[] components = getAllSubcomponents();
		for (PxComponent component : components) {
			// Bitwise test, so a type argument can combine several type bits, and every nested
			// sub-component is checked.
			if ((((PxComponentII)component).getType() & type) != 0) compList.add(component);
		}
	}


	private ArrayList<PxComponent> getComponentType(int type) {
		ArrayList<PxComponent> componentList = new ArrayList<PxComponent>();
		PxComponent[] components = getSubcomponents();
		for (PxComponent component : components) {
			if (((PxComponentII)component).getType() == type) {
				componentList.add(component);
			}
		}
		return componentList;
	}

	/**
	 * Not supported.
	 */
	public PxProperty getDesignSettingsProperty() {
		// TODO: Implement
		throw new RuntimeException("PxDataNode not supported");
	}

	public PxUndoManager newUndoManager() {
		return newUndoManager(0);
	}

	public long getModificationStamp() {
		// The stamp belongs to the shared editor group, so edits anywhere in the group move it.
		return getEditorGroup().getModificationStamp();
	}

	// This is not safe enough for design objects generally, but for design
	// itself the methods won't be safe enough without more design support for
	// confirming objects.
	private static class PxDesignIdentifier implements PxDesignObjectIdentifier {
		/**
		 * All instances of this identifier are equal, since equals and hashCode depend only on the
		 * class, and every one resolves to the given design.
		 */
		public PxEditableDesignObject getDesignObject(PxDesignImpl design) {
			return design;
		}

		public String getPresentationName(PxDesignImpl design) {
			return null;
		}

		public int hashCode() {
			return getClass().hashCode();
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		public boolean equals(Object obj) {
			if (obj == null) {
				return false;
			}
			return getClass().equals(obj.getClass());
		}
	}

	static PxDesignObjectIdentifier createIdentifier(PxElement desc) {
		return new PxDesignIdentifier();
	}

	public PxDesignObjectIdentifier getDesignIdentifier() {
		if (desIdentifier == null) {
			// Cached on first use: a root design gets the class-only identifier, and a nested
			// design uses the inherited one.
			if (getRootDesign() == this) desIdentifier = new PxDesignIdentifier();
			else desIdentifier = super.getDesignIdentifier();
		}
		return desIdentifier;
	}

	public PxDesignImpl getDesignImpl() {
		return this;
	}

	public ComponentDocument getOldImplDoc() {
		return (ComponentDocument)getDocument();
	}

	public boolean isValid() {
		return isValid;
	}

	void accumulateChanges(int queue, PxDesignObject obj) {
		// Storage is allocated only when the first change arrives, and duplicate objects collapse
		// into one entry per queue.
		if (accumulatedChanges == null)
			accumulatedChanges = new HashSet[2];
		if (accumulatedChanges[queue] == null)
			accumulatedChanges[queue] = new HashSet();
		accumulatedChanges[queue].add(obj);
	}

	void fireAccumulatedChanges(int queue, boolean allowEdit) {
		if (accumulatedChanges == null || accumulatedChanges[queue] == null)
			return;
		// A DESCENDENT change is added for this design when some other object changed: more than
		// one entry, or a single entry that is not this design. Example: {this} adds nothing,
		// {this, port} adds DESCENDENT.
		Set objSet = accumulatedChanges[queue];
		// Fire a change for this object if it's different.
		int numObjs = objSet.size();
		if (numObjs > 1 || (numObjs > 0 && !objSet.contains(this)))
			getEventQueue(queue).addChange(PxDesignEvent.DESCENDENT);
		// Fire a change for each child object
		Iterator it = objSet.iterator();
		// The slot is cleared before firing, so listeners that cause further changes start a fresh
		// accumulation instead of adding to the set being iterated.
		accumulatedChanges[queue] = null; // Flag that we're not accumulating.  This can be nested for design events.
		while (it.hasNext()) {
			PxDesignObjectImpl desObj = (PxDesignObjectImpl)it.next();
			if (desObj == this) continue; // We do this below.
			desObj.getEventQueue(queue).fireChanges(allowEdit);
		}
		// And for this object, to make sure everything gets sent even if
		// nothing matches (which can be kosher if an object is attached or
		// detached).
		getEventQueue(queue).fireChanges(allowEdit);
	}

	public void close() {
		// CLOSE is fired only on the first call, because the flag is cleared right after.
		if (isValid) addAndFireChange(PxDesignEvent.CLOSE, null, null);
		isValid = false;
	}

	void addAndFireChange(int changeType, PxDesignObjectImpl addedChild, Object oldInfo) {
		// Each change goes to the immediate queue and is fired there before it is queued and fired
		// on the deferred queue.
		getEventQueue(PxEventManager.IMMEDIATE).addChange(changeType, addedChild);
		fireAccumulatedChanges(PxEventManager.IMMEDIATE, false);
		getEventQueue(PxEventManager.DEFERRED).addChange(changeType, addedChild);
		fireAccumulatedChanges(PxEventManager.DEFERRED, false);
	}

	/**
	 * Synchronizes the component data, expensively, so as to be sure to be
	 * accurate when changes may have been made out of sequence or accidental
	 * from human intervention.
	 *
	 * @throws PxDesignException
	 */
	public void refresh() throws PxDesignException {
		// The model is regenerated first so the rebuild reads current data; REFRESH is fired after
		// the rebuild.
		synchronizeUnmarshalled();
		internalRefresh();
		addAndFireChange(PxDesignEvent.REFRESH, null, null);
	}

	private void internalRefresh() throws PxDesignException {
		try {
			// The maps are dropped, not rebuilt; getHierConnections and getInterconnections
			// recreate them on next access.
			hierConnections = null; // This will reload as necessary.
			interconnections = null;
			clearStructContribs();
			refreshSubcomponents();
		} catch (PropertyStructureException e) {
			throw PxDesignException.newException(e.getMessage(), e);
		} catch (IOException e) {
			throw PxDesignException.newException(e.getMessage(), e);
		} catch (SAXException e) {
			throw PxDesignException.newException(e.getMessage(), e);
		}
	}

	void synchronizeDesign() throws PxDesignException {
		synchronizer.startEdit();
		try {
			// A restricted document is unprotected for the rebuild and protected again in finally,
			// even when instantiation fails.
			boolean shouldRestrict =
				((ComponentDocument)getDocument()).isRestricted();
			try {
				((AdhocContainerImpl)getContainer()).initialize();
				refreshCachedStructures();
				if (shouldRestrict) {
					XMLUtil.unprotect(getDocument().getRoot());
				}
				instantiateSubcomponents(getUnmarshalledDesign());
				postSubComponentInitialization();
			} catch (PropertyStructureException e) {
				throw PxDesignException.newException(e.getMessage(), e);
			} catch (IOException e) {
				throw PxDesignException.newException(e.getMessage(), e);
			} catch (SAXException e) {
				throw PxDesignException.newException(e.getMessage(), e);
			} finally {
				if (shouldRestrict) {
					XMLUtil.reprotect(getDocument().getRoot());
				}
			}
		} finally {
			synchronizer.endEdit();
		}
		PxLog.debug(this, "  Clearing all undo queues of " +
										  this.getDisplayName());
		// Runs after the lock is released, so listeners receiving REFRESH can read the design.
		blowAwayUndoQueues();
		addAndFireChange(PxDesignEvent.REFRESH, null, null);
	}

	// Starts a new modification baseline.  In a non-modified state, this does
	// not mark the design as modified.
	private void blowAwayUndoQueues() {
		// A design that was not modified stays unmodified. Example: stamp 5 and save stamp 5
		// become 6 and 6; stamp 5 with save stamp 3 becomes 6 and 3, still needing a save.
		boolean neededSave = needsSave();
		getEditorGroup().incrModificationStamp();
		// Return to non-modified state.
		if (!neededSave) {
			setUserData("http://www.raltetor.com/platform_ex/Namespace/design", "saveStamp",
		            getModificationStamp());
		}
	}

	private void refreshCachedStructures() {
		// Only caches are dropped here; they are rebuilt lazily, and a sub-instance also gets new
		// configurators.
		channelList = null;
		super.refreshPortList();
		venvMap = null;
		addressSpacesMap = null;
		if (getParentInstance() != null) refreshSubInstanceConfigurators();
	}

	private void initHierarchy() {
		// Exported interfaces are added before the port list is rebuilt and read back, so the
		// ports reflect the current exports.
		initBusInterfaces();
		refreshPortList();
		getPorts();
	}

	private void initBusInterfaces() {
		refreshBusInterfaces();
		Map<String, PxBusInterface> hierConnections = getHierConnections();
		// Each exported entry is wrapped as an outer interface on this design named by its export
		// name, with the exported inner interface behind it.
		for (String name: hierConnections.keySet()) {
			PxBusInterface ifc= hierConnections.get(name);
			addBusInterface(new PxBusInterfaceImpl(ifc, this, name));
		}
	}


	public void synchronizeUnmarshalled() {
		long currentModStamp = getModificationStamp();
		// The model is rebuilt from the live design only when the stamp moved since the last model
		// was attached.
		if (unmarshalledSyncStamp != currentModStamp) {
			GenSPDesignXmlImpl unmdes = PxDesignToUnmarshalled.createUnmarshalled(this);
			setUnmarshalledDesign(new UnmarshalledDesign(unmdes,false));
		}
	}

	@Override
	protected void setUnmarshalledDesign(UnmarshalledDesign unmarshDes) {
		super.setUnmarshalledDesign(unmarshDes);
		// Every model attached here counts as matching the current stamp.
		unmarshalledSyncStamp = getModificationStamp();
	}


	/**
	 * If we rename a design, we need to refresh the design instances that are
	 * in the designs that use this one
	 * @param newName
	 * @param oldName
	 */
	ArrayList<PxDesign> applyDesignRenameOnInstancesAndTopDesigns(final String newName,
	                                                              final String oldName) {
		// Apply the new name on the design instances
		ArrayList<PxDesign> parentDesigns = new ArrayList<PxDesign>();
		// Each instance of this design in another design has its top design opened, its component
		// reference renamed in that design's model, its identifier updated and a DESCENDENT change
		// fired. The returned top designs are for saveParentDesigns.
		PxInstanceIdentifierImpl[] designInstancesIdentifiers =
			getDesignInstances(this);
		for (PxInstanceIdentifierImpl designInstanceIdentifier :
		     designInstancesIdentifiers) {
			// Open the top design containing the instance
			VLNVT topDesignIdentifier =
				designInstanceIdentifier.getRootDesignId();
			PxProject currentProject = this.getProject();
			PxDesign topDesign = null;
			try {
				// A top design that cannot be opened is skipped and its instance keeps the old
				// name.
				topDesign = currentProject.openDesign(topDesignIdentifier);
			} catch (PxDesignException e) {
				// TODO: Warn the user that a design instance in a parent design won't be updated
				continue;
			}
			// Get the design Instance object on that design too
			String designInstanceName =
				designInstanceIdentifier.getInstanceName();
			PxComponent designInstance =
				topDesign.getSubComponent(designInstanceName);
			if (designInstance != null) {
				VLNVT componentIdentifier = designInstance.getIdentifier();
				UnmarshalledDesign designXml =
					((PxDesignImpl)topDesign).getUnmarshalledDesign();
				GenSPComponentInstanceXmlImpl componentInstance =
					designXml.getComponentInstance(designInstanceName);
				componentInstance.getComponentRef().setName(newName);
				VLNVT newIdentifier =
					VLNVTFactory.getComponentIdentifier(componentIdentifier.getVendor(),
					                                   componentIdentifier.getLibrary(),
					                                   newName,
					                                   componentIdentifier.getVersion());
				((PxComponentImpl)designInstance).setIdentifier(newIdentifier);
				((PxDesignImpl)topDesign).addAndFireChange(PxDesignEvent.DESCENDENT, null,
				                                           null);
				parentDesigns.add(topDesign);

			}
		}
		// Check if there are other parameters of the type referencedDesign that points to the same design
		PxComponent[] subcomponents = getSubcomponents();
		for (PxComponent subcomponent : subcomponents) {
			if (subcomponent instanceof PxDesignInstance) {

				PxDesign subcomponentRoot = subcomponent.getRootDesign();
				PxInstanceIdentifierImpl[] subcomponentInstances =
					getDesignInstances((PxDesignImpl)subcomponentRoot);
				for (PxInstanceIdentifierImpl subcomponentInstance :
				     subcomponentInstances) {

					VLNVT rootId =
						subcomponentInstance.getRootDesignId();
					String rootIdName = rootId.getName();
					if (rootIdName.equals(oldName)) {
						rootId =
								VLNVTFactory.getVLNVTIdentifier(rootId.getVendor(),
																								rootId.getLibrary(),
																								newName,
																								rootId.getVersion(),
																								rootId.getType());
					}
				}
			}

		}
		return parentDesigns;
	}

	static void saveParentDesigns(ArrayList<PxDesign> parentDesigns) throws
	                                                                         PxDesignException {
		for (PxDesign parentDesign : parentDesigns) {
				// Saves in list order and stops at the first failure.
				parentDesign.save();
		}
	}

	private PxDesignInstance getDesignInstance(PxInstanceIdentifierImpl instanceIdentifier) {
		if (instanceIdentifier == null) {
			return null;
		}
		PxDesign root;
		VLNVT rootDesignId = instanceIdentifier.getRootDesignId();
		// Only designs already open in the project are used, so this lookup never opens a closed
		// design; anything other than a design instance yields null.
		if (!((PxProjectImpl)getProject()).hasDesign(rootDesignId)) {
			return null;
		}
		if (!((PxProjectImpl)getProject()).isOpened(rootDesignId)) {
			return null;
		}

		try {
			root = getProject().openDesign(rootDesignId);
		} catch (PxDesignException e) {
			return null;
		}

		PxComponent instance =
			root.getSubComponent(instanceIdentifier.getInstanceName());
		if (instance != null && instance instanceof PxDesignInstance)
			return (PxDesignInstance)instance;
		else
			return null;
	}

	public boolean isHierarchical() {
		return true;
	}

	public PxConfiguratorsData getConfigurators() {
		return configurators;
	}

	public PxProperty getConfigurableRoot() {
		return getProperties();
	}

	public String getUniqueIdentifier() {
		// Unique within a project
		return getDisplayName();
	}

	/* (non-Javadoc)
	 * @see com.raltetor.PlatformExpressImpl.configurable.PxStampedConfigurable#getConfigurableType()
	 */
	public String getConfigurableType() {
		return "design";
	}

	public boolean wasInternallyModified() {
		// True only after a pre-4.0 design had interfaces exported automatically during loading.
		return converted;
		// TODO when we get ports and bus interfaces, check them.
	}

	public void adoptProjectDirectory(PxDesignImpl other) {
		// Both designs then share one directory object, which now points back at this design.
		designDirectory = other.designDirectory;
		((PxDesignDirectoryImpl)designDirectory).setDesign(this);
	}

	/**
	 * Adds a new component to a design.
	 * A new <code>PxComponent</code> instance based on the identifier is inserted
	 * into the parent design such that its' location<br>
	 * immediately follows the location of the sibling component.  The object is
	 * added as the last component if the sibling location is<br>
	 * not found.
	 *
	 * @param identifier Requested VLNVTKey for new component object.
	 * @param displayName Display name of the new component. [Optional]
	 * @param sibling Object after which new component should be inserted.
	 * [Optional]
	 * @return <code>PxComponent</code> reference to the added instance.
	 * @throws PxDesignException if the new component does not or cannot be added.
	 */
	public PxComponent addComponent(VLNVT identifier, String displayName,
	                                PxComponent sibling) throws
	                                                     PxDesignException {
		// The call is recorded for scripting before the editor adds the component; a null sibling
		// puts it last.
		ScriptRecorder.record("addComponent",
		                      ScriptRecorder.quote(identifier.getVendor()),
		                      ScriptRecorder.quote(identifier.getLibrary()),
		                      ScriptRecorder.quote(identifier.getName()),
		                      ScriptRecorder.quote(identifier.getVersion()),
		                      ScriptRecorder.quote(displayName));
		return getEditor().addComponent(identifier, displayName, sibling);
	}

	public PxComponent addComponent(VLNVT identifier,
	                                PxComponent sibling) throws
	                                                     PxDesignException {
		return addComponent(identifier, null, sibling);
	}

	public PxComponent addComponent(VLNVT identifier) throws PxDesignException {
		return addComponent(identifier, null, null);
	}

	public void edit(PxEditBlock edits) throws PxDesignException {
		edit(edits, null);
	}

	public void edit(PxEditBlock edits,
	                 String title) throws PxDesignException {
		// The editor runs the block as one undoable sequence; a null title is allowed.
		getEditor().editSequence(edits, title);
	}

	/**
	 * Performs edits with a title, passing the given toolkit specifiers to the editor.
	 *
	 * @param edits
	 * @param title
	 * @param toolkitSpecifiers
	 * @throws PxDesignException
	 */
	public void edit(PxEditBlock edits, String title, String... toolkitSpecifiers) throws PxDesignException {
		// Same as the titled edit, with toolkit specifiers passed on to the editor.
		getEditor().editSequence(edits, title, toolkitSpecifiers);
	}

	protected List<PxPort> initPorts() {
		// Ports of a design are derived from its hierarchy rather than declared.
		return PxHierUtilities.getHierPorts(this);
	}

	public Map<String, PxBusInterface> getHierConnections() {
		// The field is assigned before initHierConnections runs, because that method adds entries
		// through getHierConnections and would otherwise recurse without end.
		if (hierConnections == null) {
			hierConnections = new LinkedHashMap<String, PxBusInterface> ();
			initHierConnections();
		}
		return hierConnections;
	}

	public String getModelName() {
		return getDesignName();
	}

	public PxComponentAddressSpace[] getAddressSpaces() {
		Collection<PxComponentAddressSpace> spaces = getSpacesMap().values();
		return spaces.toArray(new PxComponentAddressSpace[spaces.size()]);
	}

	public PxComponentAddressSpace getAddressSpace(String name) {
		return getSpacesMap().get(name);
	}
	
	private Map<String, PxComponentAddressSpace> getSpacesMap() {
		if (addressSpacesMap == null) {
			// Each address space reached through a bus interface is keyed by its hierarchical
			// name; a later interface with the same key replaces an earlier one, and insertion
			// order is kept.
			Map<String, PxComponentAddressSpace> spaces =
				new LinkedHashMap<String, PxComponentAddressSpace> ();
			PxBusInterface[] busInterfaces = getBusInterfaces();
			if (busInterfaces != null && busInterfaces.length > 0) {
				for (PxBusInterface busInterface : busInterfaces) {
					PxComponentAddressSpace addressSpace =
						busInterface.getAddressSpace();
					if (addressSpace != null) {
						String name = PxHierUtilities.getHierNameForName(addressSpace.getOwner(),
						                                                 addressSpace.getName());
						spaces.put(name, addressSpace);
					}
				}
			}
			addressSpacesMap = spaces;
		}
		return addressSpacesMap;
	}

	public PxView[] getViews() {
		Collection collection = getvEnvMap().values();
		return (PxView[])collection.toArray(new PxView[collection.size()]);
	}

	protected Map getvEnvMap() {
		// Built once from the hierarchy and reused until refreshCachedStructures clears it.
		if(venvMap == null){
			venvMap = PxHierUtilities.getVerificationEnvironmentsMap(this);
		}
		return venvMap;
	}

	public void setCurrentVerificationEnvironment(String newId) {
		// Reset all subcomponents first so we can handle compatible.
		super.setCurrentVerificationEnvironment(newId);
		// Every sub-component is reset to no environment before any compatible model is chosen.
		PxComponent[] subcomponents = getSubcomponents();
		for(PxComponent subcomponent : subcomponents) {
			((PxComponentII)subcomponent).setCurrentVerificationEnvironment("");
		}
		// Blank or null ids leave all sub-components reset; otherwise each gets the model
		// compatible with the first environment identifier and language of the design's current
		// view.
		if (StringUtility.isValidNonWhiteString(newId)) {
			PxViewImpl currentVenv = (PxViewImpl)getCurrentView();
			VEnvIdentifier currentVenvIdentifier = null;
			if (currentVenv != null) currentVenvIdentifier = currentVenv.getVenvIdentifier();
			for(PxComponent subcomponent : subcomponents) {
				if (currentVenvIdentifier != null) {
					PxView compatibleModel = ((PxComponentII)subcomponent).getCompatibleModel(HdlStyleIdentifierFactory.getHdlStyleIdentifier(currentVenvIdentifier.getEnvIdentifiers()[0], currentVenvIdentifier.getLanguage()));
					((PxComponentII)subcomponent).setCurrentVerificationEnvironment(((PxViewImpl)compatibleModel).getRefId());
				}
			}
		}
	}

	void renameSubComponent(PxComponent component,
	                        String newName) throws PxDesignException {
		// Only immediate children can be renamed; the editor performs the rename so it can be
		// undone.
		PxComponent tobeRenamed =
			this.getSubComponent(component.getInstanceName());
		if (tobeRenamed == null) {
			throw PxDesignException.newException("Failed to rename component\"" +
			                                     component.getDisplayName() +
			                                     "\" because " +
			                                     "\" it is not " +
			                                     "an immediate child of the design \"" +
			                                     this.getDisplayName() +
			                                     "\".");
		}
		getEditor().rename((PxRenamable)tobeRenamed, newName);

	}

	PxDesign removeAllInstances() throws PxDesignException {
		// Every open instance of this design is removed from its root design, walking the
		// identifiers from last to first.
		PxInstanceIdentifierImpl[] designInstances =
			getDesignInstances(this);
		// Start modify after the last element so we don't mess up indexes.
		for (int i = designInstances.length - 1; i >= 0; i--) {
			PxDesignInstance instance =
				getDesignInstance(designInstances[i]);
			if (instance != null) {
				PxDesign rootDesign =
					 instance.getRootDesign();
				rootDesign.remove(instance);
			}
		}

		return this;
	}

	/**
	 * Static, so the list is shared by all designs; synchronizeChanges clears it when it finishes.
	 */
	private static final ArrayList<PxDesign> designsTobeRefreshed =
		new ArrayList<PxDesign>();

	private void addDesignTobeRefreshed(PxDesign design) {
		// The contains check stops the recursion on a design already visited, so each design
		// instantiating this one, directly or through others, is listed once.
		if (!designsTobeRefreshed.contains(design)) {
			designsTobeRefreshed.add(design);
			((PxDesignImpl)design).refreshInstances();
		}
	}

	private void refreshInstances() {
		PxInstanceIdentifierImpl[] designInstances =
			getDesignInstances(this);
		for (PxInstanceIdentifierImpl designInstance : designInstances) {
			PxDesignInstance instance =
				getDesignInstance(designInstance);
			if (instance != null) {
				PxDesign rootDesign =
					 instance.getRootDesign();
				addDesignTobeRefreshed(rootDesign);
			}
		}
	}

	List<PxDesign> getDesignsToBeRefreshed() {
		// Returns a snapshot, so later clearing of the shared list does not change the caller's
		// copy.
		refreshInstances();
		return new ArrayList<PxDesign>(designsTobeRefreshed);
	}

	private void clearDesignsTobeRefreshedList() {
		designsTobeRefreshed.clear();
	}


	private void refreshTobeRefreshedDesigns() throws PxDesignException {
		for (Object designObject : designsTobeRefreshed) {
            PxDesignImpl design = (PxDesignImpl)designObject;
            PxLog.debug(this, "    ===> Refreshing : " + design.getDisplayName());
            // Each listed design is fully re-synchronized from its model, which clears its undo
            // queues.
            design.synchronizeDesign();
		}
	}

	private void synchronizeChanges() throws PxDesignException {
		try {
			if (needsSynchronization) {
				PxLog.debug(this, "------ Start Sync " + this.getDisplayName());
				refreshCachedStructures();
				PxLog.debug(this, "         Refreshing all owners of design instances... " + this.getDisplayName());
                // The document cache is updated before dependent designs are refreshed, so they
                // read this design's new content.
                XMLDocument.updateDocumentInCache(this.getDocument());

                refreshInstances();

				refreshTobeRefreshedDesigns();
			}
		} finally {
			// The list and the flag are reset even when a refresh fails, so a failure does not
			// leave stale entries or a pending flag.
			clearDesignsTobeRefreshedList();
			needsSynchronization = false;
			PxLog.debug(this, "------ Sync finished " + this.getDisplayName());
		}
	}

	/**
	 * Set by the hierarchy listener and cleared only by synchronizeChanges.
	 */
	private boolean needsSynchronization = false;

	private class HierarchyChangeListener implements PxDesignChangeListener {
		public synchronized void designChanged(PxDesignEvent[] events) {
			for (PxDesignEvent event: events) {
			    PxLog.debug(this, "[DESIGN EVENT] Change event \"" + event.getChangeType() + "\" detected on : " + PxDesignImpl.this.getDisplayName());
			    // Descendant, add and adhoc changes flag the design for synchronization and
			    // rebuild its caches and exported interfaces at once.
			    if (event.getChangeType() == PxDesignEvent.DESCENDENT ||
                        event.getChangeType() == PxDesignEvent.ADD  ||
                        event.getChangeType() == PxDesignEvent.ADHOC) {

                    PxLog.debug(this, "---> Needs Synch : " + PxDesignImpl.this.getDisplayName());
                    needsSynchronization = true;
			        refreshCachedStructures();
			        initHierarchy();
			    }
			}
		}
	}

	private class PxDesignSettingsListener implements PxDesignChangeListener{
		public void designChanged(PxDesignEvent[] events) {
			if (events == null || events.length == 0)
				return;
			for (PxDesignEvent event: events) {
				// A settings change clears the default model of the design and of every nested
				// sub-component, once per batch of events.
				if (PxDesignEvent.SETTINGS == event.getChangeType()) {
					clearCurrentDefaultModel();
					PxComponent [] allSubcomponents = getAllSubcomponents();
					if (allSubcomponents != null && allSubcomponents.length > 0){
						for (PxComponent allSubcomponent : allSubcomponents) {
							((PxComponentImpl)allSubcomponent).clearCurrentDefaultModel();
						}
					}
					break;
				}
			}
		}
	}

	public PxChannel[] getChannels() {
		// Returns an empty array every time.
		return new PxChannel[0];
	}

	public boolean requiresTransform() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.PlatformExpressImpl.design.PxComponentImpl#getXmlObject()
	 */
	PxDesignObjectXml getXmlObject() {
		return getComponentXmlObject();
	}

	/**
	 * Returns all of the errors associated with the design.  This includes the set
	 * of errors associated with all components and interfaces in the design.  It allows
	 * the user to gather all errors in a single pass so that they can do a single
	 * refresh after correcting all errors.  Otherwise, they could get a failure in
	 * edit a sequence where structures have changed.  Requires that a write lock
	 * be performed before calling this.
	 */
	public PxDesignError[] getAllErrors() {
		// Errored components and their bus interfaces are collected from the whole hierarchy, then
		// every adhoc connection is validated, which may also adjust it.
		ArrayList<PxDesignError> result = new ArrayList<PxDesignError>();
		PxComponent[] allSubcomponents = getAllSubcomponents();
		for (PxComponent component: allSubcomponents) {
			if (((PxDesignObjectII)component).isError()) {
				result.add((PxDesignError)component);
			}
			PxBusInterface[] busInterfaces = component.getBusInterfaces();
			for (PxBusInterface busInterface: busInterfaces) {
				if (((PxDesignObjectII)busInterface).isError()) {
					result.add((PxDesignError)busInterface);
				}
			}
		}
		List<PxAdhocConnection> conns = getAdhocConnections();
		String errMsg;
		for (PxAdhocConnection conn: conns) {
			errMsg =
					((PxAdhocConnectionImpl)conn).validateAndAdjustAdhocConnection();
			if (errMsg != null) {
				result.add(new PxAdhocConnectionError("Error in adhoc connection [" + conn.getName() +
																							"]: " + errMsg));
			}
		}
		return result.toArray(new PxDesignError[result.size()]);
	}
	
	public void setCurrentHdlStyle(HdlStyleIdentifier styleIdentifier) throws PxConfigurationException{
		getDesignConfig().setCurrentHdlStyle(styleIdentifier);
	}
		
	/**
	 * Compile error list into a single string containing all the errors.
	 * @param design
	 * @param errors If null or empty, an empty string is returned.
	 */
	public static String formatDesignErrors(PxDesign design, PxDesignError[] errors) {
		// Example with two errors: "The design 'top' has '2' error(s)", then lines "\t1 - first
		// message" and "\t2 - second message", then the end marker. Null or empty input gives "".
		StringBuffer buf = new StringBuffer();
		if (errors != null && errors.length > 0) {
			buf.append("The design '").append(design.getDisplayName()).append("' " + "has '").append(errors.length).append("' error(s)");
			buf.append("\n");
			for (int i = 0; i < errors.length; i++) {
				PxDesignError error = errors[i];
				buf.append("\t").append(i + 1).append(" - ").append(error.getErrorMessage()).append("\n");
			}
			buf.append("    --- End of Error's List ---");
		}

		return buf.toString();
	}
	
			public PxBusInterface[] getConnectedMonitors(PxBusInterface activeInterface) {
				String componentInstance = activeInterface.getOwner().getInstanceName();
				String busInterface = activeInterface.getId();
				// The interconnections object is always created by getInterconnections, so the
				// null branches give an empty array only when no monitors are listed.
				List<PxBusInterface> result = getInterconnections()==null?null:getInterconnections().getMonitors(activeInterface);
				if (result == null) {
					return new PxBusInterface[0];
				}
				return result.toArray(new PxBusInterface[result.size()]);
			}


	public PxAdhocConnection createAdhocConnection(String name) throws PxDesignException {
		// The name must be a valid XML Schema Name and unused by any existing adhoc connection
		// before the editor creates it.
		checkValidAdhocConnectionName(name);
		return getEditor().createAdhocConnection(name);
	}

	private void checkValidAdhocConnectionName(String name) throws PxDesignException {
		String errorMsg = SchemaTypesValidator.isValid_XS_Name(name);
		if (errorMsg != null) {
			throw PxDesignException.newException("Can not create an adhoc connection with this identifier '" +
			                                     name + "'. " + errorMsg);
		}
		boolean nameUsedB4 = nameUsedByOlderAdhocConn(name);
		if (nameUsedB4) {
			errorMsg =
					"Can not create the adhoc connection '" + name + "'. " + "Another adhoc connection already exist with the same name";
			throw PxDesignException.newException(errorMsg);
		}
	}

	PxAdhocConnection internalCreateAdhocConnection(String name) throws PxDesignException {
		// No validation here; an existing connection with the same name is replaced in the map.
		PxAdhocConnection newAdhocCon = new PxAdhocConnectionImpl(name, this);
		adhocConnections.put(name, newAdhocCon);
		return newAdhocCon;
	}

			public PxBusInterface addExportedInterface(PxBusInterface ifc,
																								 String name) throws PxDesignException {

				// After the editor exports the interface, adhoc references on its physical ports
				// are removed, since those ports now belong to the exported interface.
				ScriptRecorder.record("addExportedBusInterface",
				                      ScriptRecorder.quote(ifc.getComponent().getDisplayName()),
				                      ScriptRecorder.quote(ifc.getName()), ScriptRecorder.quote(name));
				PxBusInterface res = getEditor().exportInterface(ifc, name);
				breakAdhocConnectionsInvolvedInBusIfc(ifc);

				return res;
			}
	

	void internalExportBusInterface(String name,
	                                PxBusInterface ifc) throws PxDesignException {
		// Checks run in order: not connected, not already exported, export name unused, owner an
		// immediate child. Only then is the entry added.
		String msg = "Error while exporting busInterface, ";
		// Check if the PxBusinterface is connected
		if (ifc.isConnected()) {
			throw PxDesignException.newException(msg + "The interface " +
																					 ifc.getName() +
																					 " is connected, can't export a connected busInterface.");
		}
		// Check if it is already exported
		if (ifc.getOuterInterface() != null) {
			throw PxDesignException.newException(msg + "This interface " +
																					 ifc.getName() +
																					 " is already exported.");
		}
		PxBusInterface pxBusInterface = internalGetExportedInterface(name);
		if (pxBusInterface != null) {
			throw PxDesignException.newException(msg +
																					 " There is another BusInterface exported with the same name \"" +
																					 name + "\".");
		}
		// Check if it is an immediate child of the current design
		if (!isImmediateChild(ifc.getOwner())) {
			throw PxDesignException.newException(msg +
																					 " PX couldn't find the owner component with name " +
																					 ifc.getOwner().getName() + "");
		}
		//Add it to the export interfaces list
		internalAddExportedInterface(name, ifc);
	}

	public void removeAdhocConnection(final PxAdhocConnection con) throws PxDesignException {
		// A null connection, or one not registered under its name, is ignored.
		if (con == null) {
			return;
		}
		if (adhocConnections.containsKey(con.getName())) {
			final String conName = con.getName();
			// Port references are removed before the editor removes the connection, both inside
			// one edit.
			PxEditBlock removeAdhocConEditBlk = new PxEditBlock() {
				public void edit() throws PxDesignException {
					((PxAdhocConnectionImpl)adhocConnections.get(conName)).removeAllPortReferences();
					getEditor().removeAdhocConnection(conName);
				}
			};
			edit(removeAdhocConEditBlk);
		}

	}

	void internalRemoveAdhocConnection(String connectionName) throws PxDesignException {
		adhocConnections.remove(connectionName);
	}

	void internalRemoverExported(PxBusInterface ifc) throws PxDesignException {
		// Check if it is a immediate child
		if (!isImmediateChild(ifc.getOwner())) {
			throw PxDesignException.newException("This is busInterface is not found PX couldn't find the owner component with name" +
																					 ifc.getOwner().getName() + "");
		}
		// Get the exported interface
		if (ifc.getOwner() != this) {
			ifc = ifc.getOuterInterface();
			if (ifc == null || ifc.getOwner() != this) {
				throw PxDesignException.newException("Error occured while unexporting busInterface " +
																						 (ifc == null ? "." :
																							ifc.getName()));
			}
		}
		// The outer interface's name is its export name, so it keys the map; after removal the
		// inner interface's link to the outer one is dropped.
		PxBusInterface found = null;
		found = internalGetExportedInterface(ifc.getName());
		if (found == null) {
			throw PxDesignException.newException("Error occured while unexporting busInterface " +
																					 ifc.getName());
		}
		// Remove the interface from the list
		internalRemoveExportedInterface(ifc.getName());
		PxBusInterfaceImpl imp = (PxBusInterfaceImpl)ifc.getInnerInterface();
		imp.invalidateOuter();
	}

	public void removeExportedInterface(PxBusInterface ifc) throws PxDesignException {
		ScriptRecorder.record("removeExportedBusInterface",
		                      ScriptRecorder.quote(ifc.getComponent().getDisplayName()),
		                      ScriptRecorder.quote(ifc.getName()));
		getEditor().removeExport(ifc);
	}

			public boolean isExported(PxBusInterface ifc) {
				// Null, or an interface not owned by an immediate child, is never exported;
				// otherwise it must be among the exported values.
				if (ifc == null) {
					return false;
				}
				// Check if it is a immediate child
				if (!isImmediateChild(ifc.getOwner())) {
					return false;
				}
				// Compare the exported interfaces
				return getHierConnections().containsValue(ifc);
			}
	
	public void setDescription(PxBusInterface ifc, String description) throws
	                                                                   PxDesignException {
	}

	public void setDescription(PxComponent instance,
													   String description) throws
													                                                                     PxDesignException {
	}

	public void setDescription(PxPort port,
														 String description) throws
														                                                                    PxDesignException {
	}

	public void setDescription(String description) {
	}
	
	void internalCopyStructuredElements(PxStructureConfigurable config,
																			String name, String nsUri,
																			XmlElement copy) throws PxConfigurationException {
		// A null copy removes the named structure if a map exists; otherwise the structure is
		// created or edited with the copy's prefix and updated from the copy.
		StructuredConfigMap map = getContributedData(config, copy != null);
		if (copy == null) {
			if (map != null) {
				map.removeStructure(name, nsUri);
			}
		} else {
			String prefix = null;
			if (nsUri != null && copy instanceof XmlElementNS) {
				prefix = ((XmlElementNS)copy).getPrefix();
			}
			PxStructConfigRoot root =
					(PxStructConfigRoot)map.editStructure(name, nsUri, prefix, true);
			ConfigUtil.update(root, copy);
		}
	}
	
	/**
				* Returns the configurable as an editable design object of this design.
				* @param cfgObj
				*/
				private PxEditableDesignObject getEDOFromStructConfig(PxStructureConfigurable cfgObj) throws PxConfigurationException {

					// The configurable must be part of this design and also editable; otherwise a
					// configuration exception names the object.
					if (cfgObj instanceof PxDesignPart &&
							((PxDesignPart)cfgObj).getDesign() == this) {
						if (cfgObj instanceof PxEditableDesignObject) {
							return (PxEditableDesignObject)cfgObj;
						} else {
							throw PxConfigurationException.newException(MessageFormat.format("Configurable object {0} is not an editable design object.",
																																							 cfgObj));
						}
					} else {
						throw PxConfigurationException.newException(MessageFormat.format("Configurable object {0} does not belong to this design.",
																																						 cfgObj));
					}
				}

				public void postStructureChange(PxStructureConfigurable cfgObj,
																				XmlElementNS root) throws Exception {
					// Recursive calls first handle the ancestors up to the top-level component;
					// then the editor is notified for cfgObj's parent, or for cfgObj itself when
					// it has no parent or its parent is a design.
					PxStructureConfigurable owner = ((PxComponent)cfgObj).getParentInstance();
					if (owner != null && !(owner instanceof PxDesignImpl)) {
						postStructureChange(owner, root);
					} else {
						owner = cfgObj;
					}
					PxEditableDesignObject edo = getEDOFromStructConfig(owner);
					getEditor().endStructureConfigure(edo, root.getName(),
					                                  root.getNamespaceURL());
				}

				public void preStructureChange(PxStructureConfigurable cfgObj,
																			 XmlElementNS root) throws Exception {
					// Mirrors postStructureChange: ancestors are handled first, then the editor's
					// structure configuration is begun for the parent, or for cfgObj at top level.
					PxStructureConfigurable owner = ((PxComponent)cfgObj).getParentInstance();
					if (owner != null && !(owner instanceof PxDesignImpl)) {
						preStructureChange(owner, root);
					} else {
						owner = cfgObj;
					}
					PxEditableDesignObject edo = getEDOFromStructConfig(owner);
					getEditor().beginStructureConfigure(edo, root.getName(),
					                                    root.getNamespaceURL());
				}



				/**
					* @param config The configurable to access.
					* @param name The name of the top level element to access.
					* @param nsUrl
					* @param prefix
					* @return The structure or null if only persistent data promotion is disallowed.
					* @throws PxConfigurationException
					*/
				public XmlEditElementNS editStructure(PxStructureConfigurable config,
																							String name, String nsUrl, String prefix,
																							boolean create) throws PxConfigurationException {
					// Requests are redirected to the topmost component below the design, so
					// structure data is always held by that component.
					PxStructureConfigurable owner = ((PxComponent)config).getParentInstance();
					if (owner != null && !(owner instanceof PxDesignImpl)) {
						return editStructure(owner, name, nsUrl, prefix, create);
					}
					owner = config;
					PxEditableDesignObject edo = getEDOFromStructConfig(owner);
					StructuredConfigMap configMap = getContributedData(owner, create);
					// No map means nothing can be edited, and null is returned.
					if (configMap == null) {
						return null;
					}
					XmlEditElementNS result = configMap.editStructure(name, nsUrl, prefix, false);
					// A missing structure is created inside a begin/end pair and seeded from
					// existing persistent data; a configuration failure aborts the pair and
					// rethrows.
					if (result == null && create) {
						XmlElementNS base = owner.getPersistentData(name, nsUrl);
						try {
							getEditor().beginStructureConfigure(edo, name, nsUrl);
						}  catch (PxDesignException e) {
							convertToConfigException(e);
						}
						try {
							result = configMap.editStructure(name, nsUrl, prefix, true);
							if (base != null) {
								ConfigUtil.update((PxStructConfigElement)result, base);
							}
						} catch (PxConfigurationException e) {
							// Abort.
							getEditor().abortStructureConfigure();
							throw e;
						}
						try {
							getEditor().endStructureConfigure(edo, name, nsUrl);
						}  catch (PxDesignException e) {
							convertToConfigException(e);
						}
						return result;
					} else {
						// The state of the structure changed.
						if (owner instanceof PxStampedConfigurable) {
							((PxStampedConfigurable)owner).bumpConfigStamp();
						}
						return result;
					}
				}


				public boolean removeStructure(PxStructureConfigurable config,
																			 String name, String nsUrl) throws PxConfigurationException {
					// Like editStructure, removal is redirected to the topmost component below the
					// design.
					PxStructureConfigurable owner = ((PxComponent)config).getParentInstance();
					if (owner != null && !(owner instanceof PxDesignImpl)) {
						return removeStructure(owner, name, nsUrl);
					} else {
						owner = config;
					}
					PxEditableDesignObject edo = getEDOFromStructConfig(owner);
					StructuredConfigMap configMap = getContributedData(owner, false);
					// Returns false without touching the editor when no map or no matching
					// persistent data exists.
					if (configMap == null) {
						return false;
					}
					if (configMap.getPersistentData(name, nsUrl) == null) {
						return false;
					}
					try {
						getEditor().beginStructureConfigure(edo, name, nsUrl);
					}  catch (PxDesignException e) {
						convertToConfigException(e);
					}
					boolean result = configMap.removeStructure(name, nsUrl);
					try {
						getEditor().endStructureConfigure(edo, name, nsUrl);
					} catch (PxDesignException e) {
						convertToConfigException(e);
					}
					return result;
				}

				
	protected PxStructContextNotify getStructNotifier() {
		return this;
	}


	private static void convertToConfigException(PxDesignException e) throws
	                                                                  PxConfigurationException {
		// Always throws: a configuration exception carried as cause is rethrown as it is, anything
		// else is wrapped.
		if (e.getCause() instanceof PxConfigurationException) {
			throw (PxConfigurationException)e.getCause();
		} else {
			throw PxConfigurationException.newException(e.getMessage(), e);
		}
	}

	/**
				* Restores this configuration value to it's base default state, in the context of this design (e.g., in this IP or
				* Computed if Static default).
				*
				* @param element
				* @throws PxConfigurationException In fact all exceptions here indicate an inconsistency with the pre-est design model.
				* or SHOULD NOT HAPPEN.
				*/
				public void restore(PxConfigurationElement element) throws
																																					PxConfigurationException {
					// A null value makes setValue restore the default.
					setValue(element, null);
				}
	/**
				* Supports {@link #restore(PxConfigurationElement)}.
				*
				* @param element The configuration element
				* @param newValue The new value or null to restore
				* @throws PxConfigurationException
				*/
				public void setValue(PxConfigurationElement element,
														 String newValue) throws
																																	PxConfigurationException {
			// Only values owned by a component are recorded for scripting; design-level values
			// pass straight to the editor.
			PxConfigurable owner = element.getOwner();
		if (owner instanceof PxDesignPart) {
			PxComponent comp = ((PxDesignPart)owner).getComponent();
			if (comp != null) { // It would be null if the configuration element belongs to this design.
				ScriptRecorder.record("setComponentConfiguration",
															ScriptRecorder.quote(comp.getDisplayName()),
															ScriptRecorder.quote(element.getStaticData().getId()),
															ScriptRecorder.quote(newValue));
			}
		}

					try {
						// The editor applies the value as an edit, and its design exceptions
						// surface as configuration exceptions.
						getEditor().configureValue(element, newValue);
					} catch (PxDesignException e) {
						throw PxConfigurationException.newException(e.getMessage(), e);
					}
				}
	public PxDesign getDesign() {
		return this;
	}

	public PxComponent getParentInstance() {
		return null;
	}

	public void applyConfigurations(PxComponent comp, Map<String,String> config) {
			RuntimeException e = new RuntimeException("This Part of the code is not implemented yet");
			throw e;
		}
	/**
	 * Connections keyed by name in insertion order; name uniqueness for new connections is checked
	 * against this map.
	 */
	private LinkedHashMap<String, PxAdhocConnection> adhocConnections =
	new LinkedHashMap<String, PxAdhocConnection>();
	private boolean nameUsedByOlderAdhocConn(String adhocConName) {
		return adhocConnections.containsKey(adhocConName);
	}

	public PxAdhocConnection getAdhocConnection(String name) {
		if (name==null)
			return null;
		return adhocConnections.get(name);
	}

	public List<PxAdhocConnection> getAdhocConnections() {
		// Returns a new list, so callers may remove connections while iterating over it.
		List<PxAdhocConnection> l = new ArrayList<PxAdhocConnection>();
		l.addAll(Collections.unmodifiableCollection(adhocConnections.values()));
		return l;
	}

	public void initAdhocConnections() throws PxDesignException {
		if (getUnmarshalledDesign() != null) {
			List<GenSPAdHocConnectionXmlImpl> jaxb_conns =
				getUnmarshalledDesign().getJAXB_AdhocConnections();
			// the unmashalledDesign doesn't do the list lazy init if no settings.
			// this means that the NPE are wrongly thrown
			if (jaxb_conns == null || jaxb_conns.isEmpty()) {
				return;
			}

			PxAdhocConnectionImpl adhcC = null;
			Integer left, right;
			BigInteger tmpLeft;
			BigInteger tmpRight;
			for (GenSPAdHocConnectionXmlImpl jaxb_conn : jaxb_conns) {
				adhcC =
						new PxAdhocConnectionImpl(jaxb_conn.getName(), this);
				adhcC.internalSetDescription(jaxb_conn.getDescription());
				adhcC.internalSetDisplayName(jaxb_conn.getDisplayName());
				adhcC.internalSetTiedValue(jaxb_conn.getTiedValue());

				List<GenSPAdHocConnectionXmlImpl.GenSPExternalPortReferenceXmlImpl> jaxb_extArr =
					jaxb_conn.getExternalPortReference();
				for (GenSPAdHocConnectionXmlImpl.GenSPExternalPortReferenceXmlImpl jaxb_ext :
				     jaxb_extArr) {
					// Missing bounds stay null, and present ones are converted with
					// BigInteger.intValue.
					tmpLeft = jaxb_ext.getLeft();
					if (tmpLeft == null)
						left = null;
					else
						left = tmpLeft.intValue();
					tmpRight = jaxb_ext.getRight();
					if (tmpRight == null)
						right = null;
					else
						right = tmpRight.intValue();

					// References are added without validation while reading, because the whole set
					// is validated and adjusted afterwards.
					adhcC.addExternalPortReferenceNoValidation(jaxb_ext.getPortRef(), left,
					                                           right);
				}
				List<GenSPAdHocConnectionXmlImpl.GenSPInternalPortReferenceXmlImpl> jaxb_intArr =
					jaxb_conn.getInternalPortReference();
				for (GenSPAdHocConnectionXmlImpl.GenSPInternalPortReferenceXmlImpl jaxb_int :
				     jaxb_intArr) {

					tmpLeft = jaxb_int.getLeft();
					if (tmpLeft == null)
						left = null;
					else
						left = tmpLeft.intValue();
					tmpRight = jaxb_int.getRight();
					if (tmpRight == null)
						right = null;
					else
						right = tmpRight.intValue();

					adhcC.addInternalPortReferenceNoValidation(jaxb_int.getComponentRef(),
					                                           jaxb_int.getPortRef(),
					                                           left, right);
				}
				adhocConnections.put(adhcC.getName(), adhcC);
			}
			// if needed, adjust the adhoc connections after reading the design file
			validateAdhocConnectionsAfterReadDesignFile();
		}
	}

	private void validateAdhocConnectionsAfterReadDesignFile() {
		Collection<PxAdhocConnection> conns = adhocConnections.values();
		String errMsg;
		for (PxAdhocConnection conn: conns) {
			// Validation problems found on load are only logged; the connections stay registered.
			errMsg =
					((PxAdhocConnectionImpl)conn).validateAndAdjustAdhocConnection();
			if (errMsg != null) {
				PxLog.error(this,"Error while reading the adhoc connection [" +
										  conn.getName() + "] : " + errMsg);
			}
		}
	}

	public PxAdhocConnectionNets getAdhocConnectionsNets() throws PxDesignException {
		PxAdhocConnectionNets nets = new PxAdhocConnectionNets(this);
		// The nets are built from the current connections, and only the first error message is
		// reported.
		if (nets.getNetsLog().containsError()) {
			throw PxDesignException.newException(nets.getNetsLog().getErrorMsgs().get(0));
		}
		return nets;
	}

	/**
	 * The method gets the HDL valid names map for this design, creating it if needed.
	 * @return LinkedHashMap<String, String> for this design
	 */
	public Map<String,String> getValidHdlNamesMap(){
		// Created on first call and kept for the life of the design.
		if(validHdlNames == null){
			validHdlNames = new LinkedHashMap<String,String>();
		}
		return validHdlNames;
	}

	/**
	 * Design never has a view associated with it.
	 */
	public PxView getCurrentView() {
		// Always null, as the Javadoc states.
		return null;
	}

	public PxMemoryMapXml getMemoryMapData(String memoryMapId) {
		return null;
	}

	protected PxParameterListImpl getParameterList() {
		// A new empty list is returned on every call.
		return new PxParameterListImpl();
	}

}
