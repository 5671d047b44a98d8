package com.raltetor.PlatformExpressImpl.script;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.identifier.VLNVTFactory;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxBusInterfaceTemplate;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpress.project.PxProjectException;
import com.raltetor.PlatformExpress.project.PxProjectFactory;
import com.raltetor.PlatformExpress.script.PxScriptingInterface;
import com.raltetor.PlatformExpressImpl.design.PxProjectImpl;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.generator.chain.PxGeneratorChain;

/**
 * This class exposes available methods in the scripting interface.
 */
public class PxScriptingInterfaceImpl implements PxScriptingInterface {
	/**
	 * Session state read by every command. Creating or opening a project clears design, so design
	 * commands return NO_CURRENT_DESIGN until a design of that project is opened.
	 */
	private PxDesign design;
	private PxProject project;

	/**
	 * With a null design, both fields start null. Only createProject and openProject can succeed
	 * until one of them sets a project.
	 */
	public PxScriptingInterfaceImpl(PxDesign design) {
		this.design = design;
		if (design != null)
			this.project = design.getProject();
		else
			this.project = null;
	}

	/**
	 * Creates a project in <code>path</code>
	 * @param path full path to the project folder
	 * @return         <code>0</code> if no error</br>
	 *                 <code>ScriptException.UNABLE_CREATE_PROJECT</code> if unable to create new project
	 */
	public int createProject(String path) {
		// Every command runs through ScriptMethodExecuter.exec. A ScriptException becomes its
		// error code, any other throwable becomes UNEXPECTED_ERROR, and nothing propagates to the
		// script.
		return ScriptMethodExecuter.exec(new ScriptMethodTemplate() {

			public void exec(Object... args) throws ScriptException {
				try {
					// If newProject throws, project and design both keep their previous values.
					project = PxProjectFactory.newProject(path);
					design = null;
				} catch (PxProjectException e) {
					throw new ScriptException(this, ScriptException.UNABLE_CREATE_PROJECT, e);
				}
			}

			public String getMethodName() {
				return "createProject";
			}
		});
	}

	/**
	 * Loads the project from <code>path</code>
	 * @param path full path to the project file
	 * @return       <code>0</code> if no error</br>
	 *               <code>ScriptException.UNABLE_CREATE_PROJECT</code> if unable to open the project 
	 */
	public int openProject(String path) {
		return ScriptMethodExecuter.exec(new ScriptMethodTemplate() {

			public void exec(Object... args) throws ScriptException {
				try {
					project = PxProjectFactory.openProject(path);
					design = null;
				} catch (PxProjectException e) {
					// A failed open reports the same code as a failed create.
					throw new ScriptException(this, ScriptException.UNABLE_CREATE_PROJECT, e);
				}
			}

			public String getMethodName() {
				return "openProject";
			}
		});
	}

	/**
	 * Adds <code>path</code> to the current project's 
	 * tool provider/resource/search path settings
	 * @param path       the path
	 * @return       <code>0</code> if no error</br>
	 *               <code>ScriptException.NO_CURRENT_PROJECT</code> there is no open project
	 */
	public int addPath(String path) {
		return ScriptMethodExecuter.exec(new ScriptMethodTemplate() {

			public void exec(Object... args) throws ScriptException {
				checkCurrentProject(this);
				project.getPxDirectories().extendPxPath(path);
			}

			public String getMethodName() {
				return "addPath";
			}
		});
	}

	/**
	 * Creates a new design
	 * @param designName the name of the design
	 * @return     <code>0</code> if no error</br>
	 *             <code>ScriptException.NO_CURRENT_PROJECT</code> there is no open project</br>
	 *             <code>ScriptException.UNABLE_CREATE_NEW_DESIGN</code> unable to create new design</br>
	 *             <code>ScriptException.UNABLE_TO_OPEN_DESIGN</code> unable to open design</br>
	 */
	public int newDesign(String designName) {
		return ScriptMethodExecuter.exec(new ScriptMethodTemplate() {

			public void exec(Object... args) throws ScriptException {
				checkCurrentProject(this);
				VLNVT id;
				try {
					 // Two steps with separate codes. If addDesign succeeds but opening fails, the
					 // design stays in the project while the design field keeps its old value.
					 id = project.addDesign(designName);					
				}
				catch (PxDesignException e) {
					throw new ScriptException(this,
							ScriptException.UNABLE_CREATE_NEW_DESIGN, e);					
				}
				try {
					design = project.openDesign(id);
				} catch (PxDesignException e) {
					throw new ScriptException(this,
							ScriptException.UNABLE_TO_OPEN_DESIGN, e);
				}
			}

			public String getMethodName() {
				return "newDesign";
			}
		});
	}

	/**
	 * Creates a new design from an identifier
	 * @param vendor the vendor of the design
	 * @param library the library of the deisgn
	 * @param name the name of the design
	 * @param version the version of the design
	 * @return <code>0</code> if no error</br>
	 *         <code>ScriptException.NO_CURRENT_PROJECT</code> there is no open project</br>
	 *         <code>ScriptException.UNABLE_CREATE_NEW_DESIGN</code> unable to create new design</br>
	 *         <code>ScriptException.UNABLE_TO_OPEN_DESIGN</code> unable to open design</br>
	 */
	@Override
	public int newDesign(String vendor, String library, String name,
			String version) {
		return ScriptMethodExecuter.exec(new ScriptMethodTemplate() {

			public void exec(Object... args) throws ScriptException {
				checkCurrentProject(this);
				VLNVT id;
				try {
					 id = project.addDesign(name, vendor, library, version);					
				}
				catch (PxDesignException e) {
					throw new ScriptException(this,
							ScriptException.UNABLE_CREATE_NEW_DESIGN, e);					
				}
				try {
					design = project.openDesign(id);
				} catch (PxDesignException e) {
					throw new ScriptException(this,
							ScriptException.UNABLE_TO_OPEN_DESIGN, e);
				}
			}

			public String getMethodName() {
				return "newDesign";
			}
		});
	}

	/**
	 * Finds and opens design by name
	 * @param designName the name of the design
	 * @return <code>0</code> if no error</br>
	 *         <code>ScriptException.NO_CURRENT_PROJECT</code> there is no open project</br>
	 *         <code>ScriptException.UNABLE_TO_OPEN_DESIGN</code> unable to open design</br>
	 */
	public int openDesign(String designName) {
		return ScriptMethodExecuter.exec(new ScriptMethodTemplate() {

			public void exec(Object... args) throws ScriptException {
				checkCurrentProject(this);
				VLNVT id = PxProjectImpl.getDesignIdentifier(project, designName);
				try {
					design = project.openDesign(id);
				} catch (PxDesignException e) {
					throw new ScriptException(this, ScriptException.UNABLE_TO_OPEN_DESIGN, e);
				}
			}

			public String getMethodName() {
				return "openDesign";
			}
		});
	}

	/**
	 * Find and opens design from identifier
	 * @param vendor the vendor of the design
	 * @param library the library of the design
	 * @param name the name of the design
	 * @param version the version of the design
	 * @return <code>0</code> if no error</br>
	 *         <code>ScriptException.NO_CURRENT_PROJECT</code> there is no open project</br>
	 *         <code>ScriptException.UNABLE_TO_OPEN_DESIGN</code> unable to open design</br>  
     */
	@Override
	public int openDesign(String vendor, String library, String name,
			String version) {
		return ScriptMethodExecuter.exec(new ScriptMethodTemplate() {

			public void exec(Object... args) throws ScriptException {
				checkCurrentProject(this);
				// Built with the DESIGN type string, unlike the component identifier that
				// addComponent builds.
				VLNVT id = VLNVTFactory.getVLNVTIdentifier(vendor, library, name, version,
						SpiritObjectTypes.DESIGN.toString());
				try {
					design = project.openDesign(id);
				} catch (PxDesignException e) {
					throw new ScriptException(this, ScriptException.UNABLE_TO_OPEN_DESIGN, e);
				}
			}

			public String getMethodName() {
				return "openDesign";
			}
		});
	}

	/**
	 * Saves the current project
	 * @return <code>0</code> if no error</br>
	 *         <code>ScriptException.NO_CURRENT_PROJECT</code> there is no open project</br>
	 *         <code>ScriptException.UNABLE_TO_SAVE_PROJECT</code> unable to save project</br>    	 
	 */
	public int save() {
		return ScriptMethodExecuter.exec(new ScriptMethodTemplate() {

			public void exec(Object... args) throws ScriptException {
				checkCurrentProject(this);
				try {
					project.save();
				} catch (PxDesignException e) {
					throw new ScriptException(this, ScriptException.UNABLE_TO_SAVE_PROJECT, e);
				}
			}

			public String getMethodName() {
				return "save";
			}
		});
	}

	/**
	 * Adds a subcomponent to the current design
	 * @param vendor the vendor identifier
	 * @param library the library identifier
	 * @param name the name identifier
	 * @param version the version identifier
	 * @param displayName the subcomponent's display name
	 * @return <code>0</code> if no error</br>
	 *         <code>ScriptException.NO_CURRENT_DESIGN</code> there is no open design</br>
	 *         <code>ScriptException.UNABLE_ADD_COMPONENT</code> unable to add component</br>
	 */
	public int addComponent(String vendor, String library,
			String name, String version, String displayName) {
		return ScriptMethodExecuter.exec(new ScriptMethodTemplate() {
			public void exec(Object... args) throws ScriptException {
				checkCurrentDesign(this);
				VLNVT componentIdentifier;
				try {
					componentIdentifier = VLNVTFactory.getComponentIdentifier(vendor, library,
							name, version);
					design.addComponent(componentIdentifier, displayName,
							null);
				} catch (PxDesignException e) {
					throw new ScriptException(this, ScriptException.UNABLE_ADD_COMPONENT, e);
				}
			}

			public String getMethodName() {
				return "addComponent";
			}
		});
	}

	/**
	 * Adds a subcomponent to the current design from a project
	 * @param name component's identifier name
	 * @param displayName the subcomponent's display name
	 * @return <code>0</code> if no error</br>
	 *         <code>ScriptException.NO_CURRENT_DESIGN</code> there is no open design</br>
	 *         <code>ScriptException.UNABLE_TO_LOCATE_OBJECT</code> unable to find object</br>
	 *         <code>ScriptException.UNABLE_ADD_COMPONENT</code> unable to add component</br>
	 */
	public int addComponent(String name, String displayName) {
		return ScriptMethodExecuter.exec(new ScriptMethodTemplate() {

			@Override
			public void exec(Object... args) throws ScriptException {
				checkCurrentDesign(this);
				
				VLNVT id = null;
				// Searches the design's own project directories, not the project field. The first
				// case-insensitive name match wins, whatever its vendor, library or version.
				VLNVT[] compIds = design.getProject().getPxDirectories().getIdentifiers(
						SpiritObjectTypes.COMPONENT.toString());				
				for(VLNVT compId : compIds){
					if(compId.getName().equalsIgnoreCase(name)){
						id = compId;
						break;
					}
				}
				if(id != null){
					try {
						design.addComponent(id, displayName, null);
					} catch (PxDesignException e) {
						throw new ScriptException(this, ScriptException.UNABLE_ADD_COMPONENT, e);
					}
				}
				else{
					// A missing identifier gives UNABLE_TO_LOCATE_OBJECT; COMPONENT_NOT_FOUND is
					// reserved for display names inside the design.
					throw new ScriptException(this, ScriptException.UNABLE_TO_LOCATE_OBJECT, "component");
				}
			}

			@Override
			public String getMethodName() {
				return "addComponent";
			}
		});
	}

	/**
	 * Connects two bus interfaces together
	 * @param comp1DisplayName component 1 display name
	 * @param comp1IfcName name of bus to connect to
	 * @param comp2DisplayName component 2 display name
	 * @param comp2IfcName name of bus to connect to		
	 * @return   <code>0</code> if no error</br>
	 *           <code>ScriptException.NO_CURRENT_DESIGN</code> there is no open design</br>
	 *           <code>ScriptException.COMPONENT_NOT_FOUND</code> component could not be found</br>
	 *           <code>ScriptException.BUS_NOT_FOUND</code> bus interface could not be found</br>
	 *           <code>ScriptException.NO_CONNECTION</code> unable to make a connection</br>
	 */
	public int setConnection(String comp1DisplayName, String comp1IfcName,
			String comp2DisplayName, String comp2IfcName) {
		return ScriptMethodExecuter.exec(new ScriptMethodTemplate() {

			public void exec(Object... args) throws ScriptException {
				checkCurrentDesign(this);
				PxBusInterface ifc1 = null;
				PxBusInterface ifc2 = null;
				// A blank display name leaves that side null without looking at the interface
				// name, and the null is passed to setConnection as is.
				if (StringUtility.isValidNonWhiteString(comp1DisplayName)) {
					ifc1 = findIfc(this, comp1DisplayName, comp1IfcName);
				}
				if (StringUtility.isValidNonWhiteString(comp2DisplayName)) {
					ifc2 = findIfc(this, comp2DisplayName, comp2IfcName);
				}
				try {
					design.setConnection(ifc1, ifc2);
				} catch (PxDesignException e) {
					throw new ScriptException(this, ScriptException.NO_CONNECTION, e);
				}
			}

			public String getMethodName() {
				return "setConnection";
			}
		});
	}

	/**
	 * Exports a bus interface
	 * @param compDisplayName component display name
	 * @param compIfcName name of bus interface to be exported
	 * @param exportedName name of exported bus interface	
	 * @return   <code>0</code> if no error</br>
	 *           <code>ScriptException.NO_CURRENT_DESIGN</code> there is no open design</br>
	 *           <code>ScriptException.COMPONENT_NOT_FOUND</code> component could not be found</br>
	 *           <code>ScriptException.BUS_NOT_FOUND</code> bus interface could not be found</br>
	 *           <code>ScriptException.NO_CONNECTION</code> unable to export bus interface</br>
	 */
	public int addExportedBusInterface(String compDisplayName, String compIfcName, String exportedName){
		return ScriptMethodExecuter.exec(new ScriptMethodTemplate() {

			@Override
			public void exec(Object... args) throws ScriptException {
				checkCurrentDesign(this);
				PxBusInterface ifc1 = null;
				// Same rule as setConnection: a blank display name passes a null interface on.
				if (StringUtility.isValidNonWhiteString(compDisplayName)) {
					ifc1 = findIfc(this, compDisplayName, compIfcName);
				}
				try {
					design.addExportedInterface(ifc1, exportedName);
				} catch (PxDesignException e) {
					// Export failures reuse the NO_CONNECTION code.
					throw new ScriptException(this, ScriptException.NO_CONNECTION, e);
				}
			}

			@Override
			public String getMethodName() {
				return "addExportedBusInterface";
			}
			
		});
	}

	/**
	 * Removes exported bus interface
	 * @param compDisplayName component display name
	 * @param compIfcName name of bus interface to be removed
	 * @return   <code>0</code> if no error</br>
	 *           <code>ScriptException.NO_CURRENT_DESIGN</code> there is no open design</br>
	 *           <code>ScriptException.COMPONENT_NOT_FOUND</code> component could not be found</br>
	 *           <code>ScriptException.BUS_NOT_FOUND</code> bus interface could not be found</br>
	 *           <code>ScriptException.NO_CONNECTION</code> unable to export bus</br>
	 */
	public int removeExportedBusInterface(String compDisplayName, String compIfcName){
		return ScriptMethodExecuter.exec(new ScriptMethodTemplate() {

			@Override
			public void exec(Object... args) throws ScriptException {
				checkCurrentDesign(this);
				PxBusInterface ifc1 = null;
				if (StringUtility.isValidNonWhiteString(compDisplayName)) {
					ifc1 = findIfc(this, compDisplayName, compIfcName);
				}
				try {
					design.removeExportedInterface(ifc1);
				} catch (PxDesignException e) {
					throw new ScriptException(this, ScriptException.NO_CONNECTION, e);
				}
			}

			@Override
			public String getMethodName() {
				return "removeExportedBusInterface";
			}
		});
	}
	
	/**
	 * Adds mirrored bus interface
	 * @param channelDisplayName channel display name	
	 * @param templateIfcName name of template ifc to be added
	 * @param index index
	 * @param connectingIfcOwnerDisplayName display name of the connecting ifc owner
	 * @param connectingIfcName name of the connecting ifc
	 * @return <code>0</code> if no error</br>
	 *         <code>ScriptException.NO_CURRENT_DESIGN</code> there is no current design</br>
	 * 		   <code>ScriptException.COMPONENT_NOT_FOUND</code> component could not be found</br>
	 * 		   <code>ScriptException.BUS_NOT_FOUND</code> bus interface could not be found</br>
	 * 		   <code>ScriptException.CANNOT_ADD_MIRROR</code> could not add a mirror</br>
	 */
	public int addMirror(String channelDisplayName,
			String templateIfcName, String index,
			String connectingIfcOwnerDisplayName, String connectingIfcName) {
		return ScriptMethodExecuter.exec(new ScriptMethodTemplate() {
			public void exec(Object... args) throws ScriptException {
				checkCurrentDesign(this);
				// Both lookups run before the index is parsed, so a missing component or bus is
				// reported first. A non-numeric index throws NumberFormatException, which becomes
				// UNEXPECTED_ERROR.
				PxBusInterface template = findIfc(this, channelDisplayName,
						templateIfcName);
				PxBusInterface ifc = findIfc(this,
						connectingIfcOwnerDisplayName, connectingIfcName);

				int indexI = Integer.parseInt(index);

				// If the channel interface is not a template, nothing is added and the command
				// returns 0.
				if (template instanceof PxBusInterfaceTemplate) {
					PxBusInterfaceTemplate interfaceTemplate = (PxBusInterfaceTemplate) template;
					try {
						interfaceTemplate.addMirror(ifc, indexI);
					} catch (PxDesignException e) {
						throw new ScriptException(this, ScriptException.CANNOT_ADD_MIRROR, e);
					}
				}
			}

			public String getMethodName() {
				return "addMirror";
			}
		});
	}

	/**
	 * Changes a configuration setting
	 * @param compDisplayName component display name
	 * @param configurationId configuration id
	 * @param configurationValue value to be set
	 * @return   <code>0</code> if no error</br>
	 *           <code>ScriptException.NO_CURRENT_DESIGN</code> there is no open design</br>
	 *           <code>ScriptException.COMPONENT_NOT_FOUND</code> component could not be found</br>
	 *           <code>ScriptException.COMPONENT_CONF_NOT_FOUND</code> configuration element could not be found</br>
	 *           <code>ScriptException.CANNOT_SET_CONFIG_VALUE</code> unable to set configuration value</br>
	 */
	public int setComponentConfiguration(String compDisplayName,
			String configurationId, String configurationValue) {
		return ScriptMethodExecuter.exec(new ScriptMethodTemplate() {

			public void exec(Object... args) throws ScriptException {
				checkCurrentDesign(this);

				PxComponent comp = findComp(this, compDisplayName);
				// comp is non-null here, because findComp throws when the display name is not
				// found.
				PxConfigurationElement element = comp
						.getConfigurationElement(configurationId);

				if (element == null)
					throw new ScriptException(this, ScriptException.COMPONENT_CONF_NOT_FOUND,
							compDisplayName, configurationId);

				try {
					comp.getConfigEditor().setValue(element, configurationValue);
				} catch (PxConfigurationException e) {
					// The cause goes first in the arguments, so ScriptException.getMessage returns
					// the cause's message.
					throw new ScriptException(this, ScriptException.CANNOT_SET_CONFIG_VALUE, e,
							compDisplayName, configurationId,
							configurationValue);
				}
			}

			public String getMethodName() {
				return "setComponentConfiguration";
			}
		});
	}

	/**
	 * Runs a generator chain
	 * @param vendor the vendor string of the PxGeneratorChain
	 * @param library the library string of the PxGeneratorChain
	 * @param name the name of the string of the PxGeneratorChain
	 * @return   <code>0</code> if no error</br>
	 *           <code>ScriptException.NO_CURRENT_DESIGN</code> there is no open design</br>
	 *           <code>ScriptException.ERROR_RUNNING_GENERATOR_CHAIN</code> exception while running chain</br>
	 */
	public int runChain(String vendor, String library, String name) {
		return ScriptMethodExecuter.exec(new ScriptMethodTemplate() {

			public void exec(Object... args) throws ScriptException {
				checkCurrentDesign(this);
				try {
					PxGeneratorChain.runGeneratorChain(design, vendor, library, name);
				} catch (PxGeneratorException e) {
					throw new ScriptException(this, ScriptException.ERROR_RUNNING_GENERATOR_CHAIN, e);
				}
			}

			public String getMethodName() {
				return "runChain";
			}
		});
	}


	/**
	 * Backed by a static field shared by all instances. It holds the outcome of the most recent
	 * command on any of them, and is null after a success.
	 */
	public Throwable getLastThrowable() {
		return ScriptMethodExecuter.getLastThrown();
	}

	public PxDesign getDesign() {
		return design;
	}

	public PxProject getProject() {
		return project;
	}

	/**
	 * Must be the first step of a design command, because later steps dereference design without
	 * checking it.
	 */
	private void checkCurrentDesign(ScriptMethodTemplate method)
			throws ScriptException {
		if (design == null)
			throw new ScriptException(method, ScriptException.NO_CURRENT_DESIGN);
	}

	private void checkCurrentProject(ScriptMethodTemplate method)
			throws ScriptException {
		if (project == null)
			throw new ScriptException(method, ScriptException.NO_CURRENT_PROJECT);
	}

	private PxComponent findComp(ScriptMethodTemplate method, String compDisplayName)
			throws ScriptException {
		// Relies on checkCurrentDesign having passed.
		PxComponent comp = design.getSubComponentByDisplayName(compDisplayName);
		if (comp == null)
			throw new ScriptException(method, ScriptException.COMPONENT_NOT_FOUND, compDisplayName);
		return comp;
	}

	/**
	 * Raises COMPONENT_NOT_FOUND before BUS_NOT_FOUND. The component object, not its display name,
	 * goes into the arguments.
	 */
	private PxBusInterface findIfc(ScriptMethodTemplate method, String compDisplayName,
			String compIfcName) throws ScriptException {
		PxComponent comp1 = findComp(method, compDisplayName);
		PxBusInterface ifc = comp1.getBusInterface(compIfcName);
		if (ifc == null)
			throw new ScriptException(method, ScriptException.BUS_NOT_FOUND, comp1, compIfcName);
		return ifc;
	}

}
