/*
 * Wraps an abstractor's static XML description as a design object. The constructor builds the port
 * list right away. Bus interfaces, file sets and verification-environment views are built from the
 * XML on first request and kept in fields. The bus interfaces are inner-class objects that read
 * the outer object's ports to turn port maps into whole ports or bit slices. The current view is
 * picked from the cached views by the HDL style of the owning design, which is reached through the
 * design configuration. A static helper maps an abstractor mode string to an output bus role.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.configurable.PxConfigEditingContext;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.design.PxAbstractBusInterface;
import com.raltetor.PlatformExpress.design.PxAbstractor;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxFileSet;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.PxSignalMap;
import com.raltetor.PlatformExpress.design.PxView;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpressII.configurable.PxConfigUtility;
import com.raltetor.PlatformExpressII.design.PxDesignConfiguration;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyle;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyleIdentifier;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStylesFactory;
import com.raltetor.PlatformExpressII.hdlstyles.PxModelCompatabilityChecker;
import com.raltetor.PlatformExpressImpl.designData.xml.PxBusInterfaceXml;
import com.raltetor.PlatformExpressImpl.designData.xml.PxVerificationEnvironmentXml;
import com.raltetor.PlatformExpressImpl.rtl.RTLPortImpl;
import com.raltetor.PlatformExpressImpl.tlm.TLMPortImpl;
import com.raltetor.px.design.PinSlice;
import com.raltetor.px.xml.access.abstraction.PxAbstractionInterfaceXml;
import com.raltetor.px.xml.access.abstraction.PxAbstractorXml;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.component.busifc.PxPortMapXml;
import com.raltetor.px.xml.access.component.common.PxVectorXml;
import com.raltetor.px.xml.access.component.filesets.PxFileSetXml;
import com.raltetor.px.xml.access.component.model.PxModelXml;
import com.raltetor.px.xml.access.component.model.PxPortXml;
import com.raltetor.px.xml.access.component.model.PxViewXml;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PxAbstractorImpl implements PxAbstractor {
	
	/**
	 * Every derived value is read from this: names, ports, views and file sets.
	 */
	private PxAbstractorXml abstractorXml;
	/**
	 * Null until getBusInterfaces first runs, then reused.
	 */
	private PxAbstractBusInterface[] busInterfaces;
	private Collection<PxPort> ports;
	private String instanceName;
	private String dispalyName;
	private String currentView;
	private PxDesignConfiguration designConfig;
	/**
	 * Maps each view refId to its PxView and is filled once by initializeVEnvMap. It is a
	 * LinkedHashMap, so values come back in the order the views appear in the XML.
	 */
	private Map vEnvMap;
	/**
	 * Null until getFileSets or getFileSet first runs.
	 */
	private PxFileSet[] fileSets;

	private PxAbstractorImpl() {}
	
	@Override
	public String toString() {
		return getDisplayName();
	}
	
	/**
	 * Display name and instance name both come from id. Ports are built here, so getPorts returns
	 * a list straight after construction.
	 */
	public PxAbstractorImpl(PxAbstractorXml spiritObject, PxDesignConfiguration designConfig, String id) {
		abstractorXml = spiritObject;
		dispalyName = id;
		instanceName = id;
		this.designConfig = designConfig;
		initPorts();
	}
	
	
	@Override
	public String getName() {
		return abstractorXml.getIdentifier().getName();
	}
	
	@Override
	public VLNVT getId() {
		return abstractorXml.getIdentifier();
	}
	
	@Override
	public PxAbstractBusInterface[] getBusInterfaces() {
	    // Exactly two wrappers are built, from the XML abstractor interfaces at index 0 and 1. The
	    // array is kept, so later calls return the same objects.
	    if (null == busInterfaces) {
	        int ifCount = 2;
	        busInterfaces = new PxAbstractBusInterface[ifCount];
	        for (int i= 0; i < busInterfaces.length; i++) {
	        	PxAbstractionInterfaceXml ifcXml = abstractorXml.getAbstractorInterfaces()[i];
	        	PxAbstractorBusInterfaceImpl abstractorIfc = new PxAbstractorBusInterfaceImpl(this, ifcXml);
	        	busInterfaces[i] = abstractorIfc;
	        }
	    }
	    return busInterfaces;
	}
	
	@Override
	public VLNVT getIdentifier() {
		return getId();
	}
	
	@Override
	public String getDisplayName() {
		return dispalyName;
	}
	
	@Override
	public String getInstanceName() {
		return instanceName;
	}
	
	@Override
	public PxPort getPort(String name) {
		// Linear search by exact, case-sensitive name. It returns the first match, or null when no
		// port has that name.
		initPorts();
		Collection<PxPort> ports = getPorts();
		for (PxPort port : ports) {
			if (port.getName().equals(name)){
				return port;
			}
		}
		return null;
	}

	@Override
	public PxAbstractorXml getStaticData() {
		return abstractorXml;
	}
	
	@Override
	public PxDesign getDesign() {
	        // The configuration must be a PxDesignConfigurationImpl, or this cast throws
	        // ClassCastException.
	        return ((PxDesignConfigurationImpl) designConfig).getDesign();
	}
	
	/**
	 * Does its work only while ports is null. Each XML port of style wire becomes an RTLPortImpl
	 * and every other style a TLMPortImpl, in XML order.
	 */
	private void initPorts() {
		if (this.ports == null) {
			ArrayList<PxPort> portList = new ArrayList<PxPort>();
			PxPortXml[] ports = abstractorXml.getModel().getPorts();
			for (PxPortXml port : ports) {
			if (PxPortXml.PortStyle.wire.equals(port.getStyle())) 
			           portList.add(new RTLPortImpl(this, port));
			        else 
			            portList.add(new TLMPortImpl(this, port));
			}
			this.ports = portList;
		}
	}
	
	@Override
	public Collection<PxPort> getPorts() {
		return this.ports;
	}
	
	/**
	 * @param name
	 * @return <code>PxFileSet</code> object that matches the given <em>name</em>
	 */
	@Override
	public PxFileSet getFileSet(String name) {
		// The cache is filled first so the loop has an array to scan. Ids are compared ignoring
		// case, so "RTL" finds a set whose id is "rtl". Returns null when nothing matches.
		if (this.fileSets == null) 
			getFileSets();
		for (int i = 0; i < this.fileSets.length; i++) {
			if (this.fileSets[i].getId().equalsIgnoreCase(name)) 
				return this.fileSets[i];
		}
		return null;
	}
	
	@Override
	public String getLocation() {
		return null;
	}

	@Override
	public String getHierarchicalName() {
		// Returns the identifier's name, not the instance name, so every instance of the same
		// abstractor gives the same value.
		return getName();
	}

	@Override
	public String locatePath(String name) {
      // Names beginning with ${ are returned unchanged. Otherwise the trimmed name is tried as a
      // path as it stands. If no file exists there, the untrimmed name is resolved against the
      // folder that holds this abstractor's description file, e.g. rtl/a.v with the description at
      // /lib/x/x.xml gives /lib/x/rtl/a.v.
      String ret = name.trim();
	    if(name.startsWith("${") == false)
	    {
            File f = new File(ret);
            boolean test = f.exists();
            if(test == true)
                return ret;
            String objectPath = ((PxProjectImpl) getDesign().getProject()).getLocator().getObjectPath(getId());
            String parent =  new File(objectPath).getParent();
            File file = new File(parent, name);
            String path = null;
            try {
                path = file.getCanonicalPath();
            } catch (IOException e) {
                // When canonicalization fails, the IOException is logged and null is returned.
                PxLog.exception(this, e);
            }
            return path;
	    }
	    return name;
	}

	public PxFileSet[] getFileSets() {
		if (this.fileSets == null) {
			// Creates one PxFileSetImpl per XML file set, in the same order, each given this
			// abstractor as owner.
			PxFileSetXml[] staticFileXml = this.getStaticData().getFileSets();
			this.fileSets = new PxFileSet[staticFileXml.length];
			for (int i = 0; i < this.fileSets.length; i++) {
				this.fileSets[i] = new PxFileSetImpl(staticFileXml[i], this);
			}
		}
		return this.fileSets;
	}
	
	@Override
	public List<PxConfigurationElement> getConfigurationElements() {
		// No configuration is exposed: this method and the four below all return null.
		return null;
	}

	@Override
	public PxConfigurationElement getConfigurationElement(PxConfigurabilityDescriptor desc) {
		return null;
	}

	@Override
	public Map<String, PxConfigurabilityDescriptor> getConfigIDMap() {
		return null;
	}

	@Override
	public PxConfigurationElement getConfigurationElement(String id) {
		return null;
	}

	@Override
	public PxConfigEditingContext getConfigEditor() {
		return null;
	}

	@Override
	public PxView getCurrentView() {
		PxDesign design = getDesign();
		// The design's current HDL style identifier decides which view is compatible.
		PxView current = getCompatibleModel(HdlStylesFactory.getCurrentHdlStyleIdentifier(design));
		return current;
	}
	
	private PxView getCompatibleModel(HdlStyleIdentifier currentHdlStyleIdentifier) {
	    PxDesign design = getDesign();
        PxProject project = design.getProject();
        HdlStyle hdlStyle = HdlStylesFactory.getHdlStyle(project, currentHdlStyleIdentifier);  
        PxModelCompatabilityChecker compatibilityChecker = hdlStyle.getCompatabilityChecker(((PxProjectImpl) project).getProjectLocator());
        // With no compatibility checker for the style, no view is chosen and null is returned.
        if (compatibilityChecker != null) {
            return compatibilityChecker.selectEnvironment(currentHdlStyleIdentifier, getVerificationEnvironments());
        }
        return null;
    }
	
	public PxView[] getVerificationEnvironments() {
        // Copies the map's values, in insertion order, into a new array. The array is empty when
        // the model has no views.
        initializeVEnvMap();
        Collection<? extends Object> vals = getvEnvMap().values();
        return vals.toArray(new PxView[vals.size()]);
	}

    protected void initializeVEnvMap() {
        // Repeat calls only log a debug line, so the map is built once and the view objects stay
        // the same.
        if (null != getvEnvMap()) {
            PxLog.debug(this ,"vEnvMap is already initialized!");
            return;
        }
        // The map is stored before the loop, so getvEnvMap inside the loop already sees it.
        setvEnvMap(new LinkedHashMap());
        PxModelXml modelXml = getStaticData().getModel();
        PxViewXml[] veArray = modelXml.getViews();
        for(Object view: veArray)
        {    // create Verification Env for View.
            PxVerificationEnvironmentXml vXml = new PxVerificationEnvironmentXml(
                    (PxViewXml)view, modelXml);
            PxView v = new PxViewImpl(vXml,this);
            String refId = ((PxViewImpl)v).getRefId();
            // Entries are keyed by refId. A later view with the same refId replaces the earlier
            // one but keeps the earlier entry's position.
            getvEnvMap().put(refId, v);
        }
    }


    protected Map getvEnvMap() {
        return vEnvMap;
    }


    protected void setvEnvMap(LinkedHashMap<? extends Object, ? extends Object> map) {
        vEnvMap = map;
    }
    
    /**
     * Pairs a mode name with a system group. getOutputRole reads the group only for mode "system".
     */
    public static class AbstractorMode {
        private String abstractorMode;
        private String systemGroup;
        
        public AbstractorMode(String abstractorMode, String systemGroup) {
            this.abstractorMode = abstractorMode;
            this.systemGroup = systemGroup;
        }

        public String getAbstractorMode() {
            return abstractorMode;
        }

        public String getSystemGroup() {
            return systemGroup;
        }
        
    }
    /**
     * "slave" maps to a slave role, "master" to mirroredMaster, and "system" to mirroredSystem in
     * the mode's system group. Each result is the numeric role of a BusInterfaceRole. "direct" and
     * any unknown mode give 0. Matching is case-sensitive.
     */
    public static int getOutputRole(AbstractorMode abstractorModeRef) {
        String abstractorMode = abstractorModeRef.getAbstractorMode();
        if (abstractorMode.equals("slave")) {
            return new PxBusInterfaceXml.BusInterfaceRole("slave", false, null, false).getRole();
        } else if (abstractorMode.equals("master")) {
            return new PxBusInterfaceXml.BusInterfaceRole("mirroredMaster", false, null, false).getRole();
        } else if (abstractorMode.equals("direct")) {
            // direct mode has no output role
        } else if (abstractorMode.equals("system")) {
            return new PxBusInterfaceXml.BusInterfaceRole("mirroredSystem", false, abstractorModeRef.getSystemGroup(), false).getRole();
        }
        return 0;
    }

    /**
     * Declared non-static so it can read the enclosing abstractor's ports list directly. owner is
     * passed in separately and is typed as a PxAbstractor.
     */
    public class PxAbstractorBusInterfaceImpl implements PxAbstractBusInterface {

        private PxAbstractionInterfaceXml abstractionInterfaceXml;
        private PxAbstractor owner;
        
        public PxAbstractorBusInterfaceImpl(PxAbstractor owner, PxAbstractionInterfaceXml pxAbstractionInterfaceXml) {
            this.owner = owner;
            abstractionInterfaceXml = pxAbstractionInterfaceXml;
        }

        @Override
        public VLNVT getAbstractionId() {
            return abstractionInterfaceXml.getAbstractionType();
        }

        @Override
        public PxSignalMap[] getSignalMaps() {
            PxPortMapXml[] portMaps = abstractionInterfaceXml.getPortMaps();
            // Each call converts the current port maps again; nothing is cached here.
            return PxSignalMapImpl.getSignalMaps(owner, portMaps);
        }

        @Override
        public String getName() {
            return abstractionInterfaceXml.getName();
        }

        @Override
        public List<PxConfigurationElement> getConfigurationElements() {
            return null;
        }

        @Override
        public PxConfigurationElement getConfigurationElement(PxConfigurabilityDescriptor desc) {
            return null;
        }

        @Override
        public Map<String, PxConfigurabilityDescriptor> getConfigIDMap() {
            return null;
        }

        @Override
        public PxConfigurationElement getConfigurationElement(String id) {
            return null;
        }

        @Override
        public PxConfigEditingContext getConfigEditor()  {
            return null;
        }
        
        /**
         * Produces one entry per port map, in port-map order. Each entry is the owner's port found
         * by physical name, or a PinSlice of it when the map gives a physical vector. The slice
         * bounds are resolved to integers against the owner, e.g. left 7 and right 0 give
         * PinSlice(port, 7, 0).
         */
        public Collection<PxPort> getConnectedPhysicalPorts() {
            PxPortMapXml[] portMapXmls = abstractionInterfaceXml.getPortMaps();
            List<PxPort> mappedPorts = new ArrayList<PxPort>(portMapXmls.length);
            for (PxPortMapXml portMapXml: portMapXmls) {
                PxPort port = getOwner().getPort(portMapXml.getPhysicalPortName());
                PxVectorXml vectorXml = portMapXml.getPhysicalVector();
                if (vectorXml != null) {
                    int left = PxConfigUtility.getIntegerValue(getOwner(), vectorXml.getLeft());
                    int right = PxConfigUtility.getIntegerValue(getOwner(), vectorXml.getRight());
                    try {
                        mappedPorts.add(new PinSlice(port, left, right));
                    } catch (NumberFormatException e1) {
                        String msg = "Logical port name=" + this.getName() + 
                                "owner=" + port.getOwner().getInstanceName() +
                                " msb=" + left + " lsb=" + right + "\n"+
                                "bus=" + getOwner().getIdentifier().getName();
                        System.err.println(msg);
                        throw new RuntimeException(e1.getMessage());
                    }
                } else {
                    mappedPorts.add(port);
                }
            }
            return mappedPorts;
        }
        
        /**
         * Like getConnectedPhysicalPorts, but only for port maps whose logical name equals
         * logicalName. Physical ports are found by scanning the enclosing abstractor's ports
         * directly, and bounds are resolved against this interface rather than the owner.
         */
        Collection<PxPort> getMappedSignals(String logicalName) {
            PxPortMapXml[] allPortMapXml = abstractionInterfaceXml.getPortMaps();
            List<PxPortMapXml> portMapXmls = new ArrayList<PxPortMapXml>();
            for (PxPortMapXml portMapXml: allPortMapXml) {
                if (logicalName.equals(portMapXml.getLogicalPortName())) {
                    portMapXmls.add(portMapXml);
                }
            }
            List<PxPort> mappedPorts = new ArrayList<PxPort>(portMapXmls.size());
            PxPort port = null;
            for (PxPortMapXml portMapXml: portMapXmls) {
                // The first port with a matching name is taken.
                for (PxPort pxPort : PxAbstractorImpl.this.ports) {
                    if (pxPort.getName().equals(portMapXml.getPhysicalPortName())) {
                        port = pxPort;
                        break;
                    }
                }
                PxVectorXml vectorXml = portMapXml.getPhysicalVector();
                if (vectorXml != null) {
                    int left = PxConfigUtility.getIntegerValue(this, vectorXml.getLeft());
                    int right = PxConfigUtility.getIntegerValue(this, vectorXml.getRight());
                    try {
                        mappedPorts.add(new PinSlice(port, left, right));
                    } catch (NumberFormatException e1) {
                        String msg = "Logical port name=" + this.getName() + 
                                "owner=" + port.getOwner().getInstanceName() +
                                " msb=" + left + " lsb=" + right + "\n"+
                                "bus=" + getOwner().getIdentifier().getName();
                        System.err.println(msg);
                        throw new RuntimeException(e1.getMessage());
                    }
                } else {
                    mappedPorts.add(port);
                }
            }
            return mappedPorts;
        }

        @Override
        public String toString() {
            // For example, an owner displayed as abs0 with an interface named slv gives abs0_slv.
            return owner.toString() + '_' + this.getName();
        }

        @Override
        public PxAbstractor getOwner() {
            return owner;
        }
        
    }
}
