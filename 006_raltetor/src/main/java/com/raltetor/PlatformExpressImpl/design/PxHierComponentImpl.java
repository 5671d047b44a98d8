/*
 * Models a component that can stand in for a whole hierarchical design. When its current model
 * carries a hierarchy reference, initialize opens that design, first from this project and
 * otherwise from an enclosing project found on disk, and wraps it in a design instance. While that
 * instance is selected, it answers queries for the model name, HDL language, language, inner
 * interfaces, ad hoc connections and persistent data. Without an instance, those queries fall back
 * to the base component or return null, and many other queries return fixed empty arrays, null or
 * false. It also receives structure-configuration callbacks and brackets each change with begin
 * and end calls on the editor.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlQName;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.configurable.PxStructureConfigurable;
import com.raltetor.PlatformExpress.design.PxAdhocConnection;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxChannel;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxDesignPart;
import com.raltetor.PlatformExpress.design.PxFile;
import com.raltetor.PlatformExpress.design.PxFileSet;
import com.raltetor.PlatformExpress.design.PxView;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpress.project.PxProjectFactory;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.design.PxGuide;
import com.raltetor.PlatformExpressImpl.configurable.PxStructContextNotify;
import com.raltetor.PlatformExpressImpl.configurable.StructuredConfigMap;
import com.raltetor.PlatformExpressImpl.designData.UnmarshalledDesign;
import com.raltetor.PlatformExpressImpl.powerdomain.PxComponentPowerDomain;
import com.raltetor.PlatformExpressImpl.tools.PxLanguagesFactory;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.xml.access.component.PxComponentXml;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;

public class PxHierComponentImpl extends PxComponentImpl implements PxStructContextNotify
{
	/**
	 * Design instance wrapping the referenced hierarchical design; null when the current model has
	 * no hierarchy reference or the design could not be opened.
	 */
	private PxDesignInstance currentSelectedInstance = null;
	/**
	 * Hierarchy reference last read from the current model; it is set even when opening the design
	 * fails, so isDesignInstance can be true while currentSelectedInstance stays null.
	 */
	private VLNVT currentSelectedInstanceId = null;
	
	public PxHierComponentImpl(PxElement data, PxComponent parent, boolean virtual, String displayName, String instanceName, PxComponentXml compXml) throws PropertyStructureException, PxDesignException {
		super(data, parent, virtual, displayName,	instanceName, compXml);
	}
	
	@Override
	public boolean getIgnoreAddressOffsets() {
		return false;
	}
	
	@Override
	public PxBusInterface getConnection(PxBusInterface ifc) {
		return null;
	}

	@Override
	public PxBusInterface[] getConnectedMonitors(PxBusInterface activeInterface) {
		return new PxBusInterface[0];
	}

	public PxDesignInstance getCurrentSelectedInstance() {
		return currentSelectedInstance;
	}
	
	public boolean isDesignInstance() {
		return currentSelectedInstanceId != null;
	}

	/**
	 * Delegates to the base initialization with the initialize flag always off.
	 */
	@Override
	void initialize(com.raltetor.PlatformExpressImpl.designData.xml.PxComponentXml component, PxComponent parent, String label,
			String displayName, boolean initView,  PxComponentXml compXml) throws PropertyStructureException, PxDesignException {
		super.initialize(component, parent, label, displayName,  false, compXml);
	}

	public void dump(PrintStream printStream, int indentLevel) {
		super.dump(printStream, indentLevel);
	}

	/**
	 * Reports no current model while a design instance is selected.
	 */
	@Override
	public PxView getCurrentModel() {
		if(currentSelectedInstance == null)
			return super.getCurrentModel();
		else
			return null;
	}
	
	@Override
	public void setCurrentVerificationEnvironment(String newId) {
		super.setCurrentVerificationEnvironment(newId);
		// Reads the hierarchy reference of the view that is current after the base switch; the
		// cast expects that view to be a PxViewImpl.
		PxView venv = getCurrentView();
		VLNVT hierRef = ((PxViewImpl)venv).getHierarchyRef();
		if(hierRef != null) {
			if(currentSelectedInstanceId != null && !currentSelectedInstanceId.equals(hierRef)) {
				
			}
		} else if(currentSelectedInstance != null) {
			currentSelectedInstance.dispose();
			currentSelectedInstance = null;
			currentSelectedInstanceId = null;
		}
	}
	
	/**
	 * Overridden to return the type of this component.
	 */
	public int getType() {
		return PxComponentII.COMPONENT;
	}
	
	/**
	 * Builds the channels from the inner interfaces' connecting channels.
	 */
	protected void initializeChannels()
	{
		// Several outer interfaces can share one inner channel; innerChannels records channels
		// already wrapped so each gets one PxChannel2Impl, e.g. interfaces A and B both reaching
		// channel C yield a single channel.
		List<PxChannel2> channels = new ArrayList<PxChannel2>();
		List<PxChannel2> innerChannels = new ArrayList<PxChannel2>();
		Collection<PxBusInterface> ifcs = getBusInterfaceMap().values();
		for(PxBusInterface ifc : ifcs) {
			PxChannel connectingChannel = ifc.getInnerInterface().getConnectingChannel();
			if(connectingChannel != null && !innerChannels.contains(connectingChannel)) {
				innerChannels.add((PxChannel2)connectingChannel);
				try {
					channels.add(new PxChannel2Impl(this, (PxChannel2)connectingChannel));
				} catch(PxDesignException e) {
					PxLog.error(this,"Error initializing channels for '"+getDisplayName()+"' "+e.getMessage());
				}
			}
		}
		setChannels(channels.toArray(new PxChannel2[channels.size()]));
	}
	
	
	public PxDesign getEditable() {
		return null;
	}


	public PxFileSet[] getFileSets() {
		return new PxFileSet[0];
	}


	public PxFileSet getFileSet(String groupName) {
		return null;
	}


	public String getHdlLanguage() throws PxDesignException {
		// With a selected instance, the language comes from the instance design configuration's
		// current HDL style rather than from this component's own view.
		if(currentSelectedInstance != null) {
			return currentSelectedInstance.getDesignConfig().getCurrentHdlStyleId().getLanguage();
		} else
			return super.getHdlLanguage();
	}


	public PxComponentAddressSpace[] getAddressSpaces() {
		return new PxComponentAddressSpace[0];
	}

	public boolean isHierarchical() {
		// Hierarchical exactly when a hierarchy reference was found.
		return isDesignInstance();
	}


	public boolean requiresTransform() {
		return false;
	}


	public String getModelName() {
		if(currentSelectedInstance != null)
			return currentSelectedInstance.getModelName();
		else
			return super.getModelName();
	}


	public boolean isMacroComponent() {
		return false;
	}


	public PxElement[] getHdlParameters() {
		return new PxElement[0];
	}


	public PxFile[] getLibraries() {
		return new PxFile[0];
	}


	public void initialize() throws PropertyStructureException, PxDesignException {
		// Resolves the hierarchy reference before the base initialization runs. Because
		// getCurrentModel returns null once an instance is selected, a repeated call leaves the
		// existing instance and reference untouched.
		PxView pxVerificationEnvironment = getCurrentModel();
		if (pxVerificationEnvironment != null) {
			currentSelectedInstanceId = ((PxViewImpl)pxVerificationEnvironment).getHierarchyRef();

			if (currentSelectedInstanceId != null) {

				PxDesign design = null;
				
				try {
					// A design not found in this component's project is looked up in the enclosing
					// project instead, and that fallback returns null on any failure.
					design = getProject().openDesign(currentSelectedInstanceId);
				} catch (PxDesignException e) {
					design = getExternalProjectDesign(currentSelectedInstanceId);
				}

				if (design != null) {
					UnmarshalledDesign unmarshalledDesign = ((PxDesignImpl)design).getUnmarshalledDesign();
					// The instance is marked virtual and takes this component's parent instance,
					// display name and instance name.
					currentSelectedInstance = new PxDesignInstance(unmarshalledDesign, this, getParentInstance(),
							true, getDisplayName(),getInstanceName());
					// Parse and read failures while instantiating subcomponents are printed and do
					// not stop the instance's post-initialization.
					try {
						currentSelectedInstance.instantiateSubcomponents(unmarshalledDesign);
					} catch (SAXException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					currentSelectedInstance.postSubComponentInitialization();
				} else {
					// Only logged: the reference stays set while no instance exists.
					PxLog.error(this, "Error locating hierarchical design '" + currentSelectedInstanceId + "'");
				}
			}
		}
		super.initialize();
	}

	/**
	 * Treats the directory seven levels above this component's object path as the root of another
	 * project, opens the design there and registers it in this design's project. Any exception,
	 * including running out of parent directories, leaves the result null.
	 */
	PxDesign getExternalProjectDesign(VLNVT designref_vlnvt)
	{
		PxDesign design = null;
		PxProject this_project,ext_proj;
		// get a project to search
		try {
			String hcpath = getDesign().getProject().getPxDirectories().getObjectPath(getIdentifier());
			File projfile = new File(hcpath);
			projfile = projfile.getParentFile().getParentFile().getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
			this_project = getDesign().getProject();
			ext_proj = PxProjectFactory.openProject(projfile.getAbsolutePath());
			design = ext_proj.openDesign(designref_vlnvt);
			((PxProjectImpl) this_project).addClassicDesignToProject(designref_vlnvt,design);
		} catch (Exception e) {
		}
		return(design);
	}

	@Override
    public PxComponentPowerDomain[] getComponentPDs() {
		return new PxComponentPowerDomain[0];
	}


	@Override
	public PxInterfaceMapII[] getReplacementMap() {
		return new PxInterfaceMapII[0];
	}


	@Override
	public void postSubComponentInitialization() throws PxDesignException {
		// Runs the full initialize first and rethrows a PropertyStructureException as a
		// PxDesignException carrying its message.
		try {
			initialize();
		} catch(PropertyStructureException e) {
		   throw PxDesignException.newException(e.getMessage());	
		}
		// With a selected instance, the base post-initialization is skipped; bus interfaces and
		// ports are fetched and configurators refreshed instead.
		if(currentSelectedInstance != null) {
			getBusInterfaces();
			getPorts();
			refreshConfigurators();
		} else
			super.postSubComponentInitialization();
	}


	public boolean isError() {
		// always proceed 
		return false;
	}

	public void dispose() {
		super.dispose();
	}

	public PxGuide[] getGuides() {
		return new PxGuide[0];
	}
	
	public PxBusInterface getInnerInterface(String interfaceID)
	{
		// Maps an outer interface ID to the interface inside the instance through its hierarchy
		// connections; null when no instance is selected or the ID has no entry.
		if( currentSelectedInstance != null )
		{
			final Map<String,PxBusInterface>	connections = currentSelectedInstance.getHierConnections();
			final PxBusInterface				internal = connections.get( interfaceID );
			return( internal );
		} else
			return( null );
	}
	
	public String getLanguage()
	{	
		// With an instance, the language is the design's current language from the languages
		// factory; otherwise it is the current view's language.
		if( currentSelectedInstance != null )
			return( PxLanguagesFactory.getCurrentLanguage( getDesign() ).getName() );
		else 
			return( this.getCurrentView().getLanguage() );
	}
	
	
	public PxAdhocConnectionNets getAdhocConnectionsNets() throws PxDesignException
	{
		// Ad hoc nets exist only through a selected instance, and so does getAdhocConnection
		// below; without an instance both return null.
		if( currentSelectedInstance != null )
			return( currentSelectedInstance.getAdhocConnectionsNets() );
		else
			return( null );
	}
	
	public PxAdhocConnection getAdhocConnection( String name )
	{
		if( currentSelectedInstance != null )
			return( currentSelectedInstance.getAdhocConnection( name ) );
		else
			return( null );
	}

	@Override
	public PersistentDesignData getPersistentDesignData()
	{
		// Persistent design data exists only for a selected instance, so without one the result is
		// null.
		if( currentSelectedInstance != null )
			return( currentSelectedInstance.getPersistentDesignData() );
		else
			return( null);
	}

	@Override
	public Collection<XmlQName> getDataContributions(
			PxStructureConfigurable config) 
	{
		// first use the standard structured config data function
		// call
		StructuredConfigMap contributedData = getContributedData(config, false);
		// No contributed data means no contributions, reported as an immutable empty list rather
		// than null.
		if (contributedData == null)
		{
			return Collections.emptyList();
		}
		else
		{
			return contributedData.getStructuredElementNames();
		}
	}

	// getEDOFromStructConfig returns the editable object for 
	// a given PxStructureConfigurable object.
	// It checks to make sure it belongs to this design instance
	private PxEditableDesignObject
	getEDOFromStructConfig(PxStructureConfigurable cfgObj) 
			throws PxConfigurationException
	{
		// Ownership is checked first, by identity against this component, so an editable object
		// from another design is rejected as not belonging rather than as not editable.
		if (cfgObj instanceof PxDesignPart  &&
				((PxDesignPart) cfgObj).getDesign() == this)
		{
			if (cfgObj instanceof PxEditableDesignObject)
			{
				return (PxEditableDesignObject) cfgObj;
			}
			else
			{
			throw PxConfigurationException.newException(
					MessageFormat.format("Configurable object {0} is not an editable design object.", 
							cfgObj));
			}
		}
		throw PxConfigurationException.newException(
				MessageFormat.format("Configurable object {0} does not belong to this design.", 
						cfgObj));
	}

	@Override
	public void postStructureChange(
			PxStructureConfigurable cfgObj, 
			XmlElementNS root) throws Exception
	{
		// Called after a structure change: ends the editor's structure configuration for the
		// object under the root element's name and namespace, and throws if the object is not an
		// editable part of this design.
		PxEditableDesignObject edo = getEDOFromStructConfig(cfgObj);
		this.getEditor().endStructureConfigure(edo, root.getName(), root.getNamespaceURL());
	}

	@Override
	public void preStructureChange(
			PxStructureConfigurable cfgObj, 
			XmlElementNS root) throws Exception
	{
		// Called before a structure change: begins the editor's structure configuration, the
		// counterpart of the end call made in postStructureChange for the same object and root.
		PxEditableDesignObject edo = getEDOFromStructConfig(cfgObj);
		this.getEditor().beginStructureConfigure(edo, root.getName(), root.getNamespaceURL());
	}
}
