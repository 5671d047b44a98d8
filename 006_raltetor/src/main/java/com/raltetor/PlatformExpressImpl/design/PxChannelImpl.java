/*
 * Models one channel of a component: it resolves bus interface ids, taken from its XML or from an
 * inner component's channel, on the owning component. It sorts them into fixed interfaces and
 * templates and makes itself each interface's connecting channel. Mirror interfaces are the fixed
 * ones followed by the adaptive ones, and busInterfaceIterator walks fixed, then adaptive, then
 * templates that still have capacity. Interfaces must be resolved before initializeAddressSpace
 * runs, because isAddressable reads the bus definition of the first usable interface.
 * Configuration and locator calls go to the owning component or its project, and a channel exposes
 * no configuration elements.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.support.XmlFactory;
import com.raltetor.PlatformExpress.configurable.PxConfigEditingContext;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.design.PxAbstractionDefinition;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxBusInterfaceTemplate;
import com.raltetor.PlatformExpress.design.PxChannel;
import com.raltetor.PlatformExpress.design.PxChannelAddressSpace;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.configSupport.PxConfiguratorsData;
import com.raltetor.PlatformExpressImpl.configurable.ConfigurationMap;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.CompositeAddressSpace;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.locator.Locator;
import com.raltetor.px.memmap.MemoryMapBoundsException;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.component.PxChannelXml;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.w3c.dom.Element;

/**
 * A channel of a PxComponent. The channel uses the PxComponent's
 * PxBusInterfaces, identified by its bus interface references, as the
 * PxBusInterfaces it maintains, and marks itself as their connecting channel.
 *
 */

public class PxChannelImpl implements PxChannel,
        Configurable {

    /**
     * Virtual address space built over this channel's address space. The inner-channel constructor
     * copies the inner channel's reference, so both channels hold the same object until
     * initializeCompositeSpace replaces it.
     */
    protected CompositeAddressSpace composite;

    /* contains PxBusInterface objects */
    protected ArrayList adaptiveIfc;

    /**
     * Stays null until initializeAddressSpace creates it for an addressable channel, or is taken
     * straight from the inner channel in the second constructor.
     */
    private PxChannelAddressSpace aspace;

    /**
     * The PxBusInterfaces for this PxChannel.
     */
    private ArrayList fixedIfc; /* contains PxBusInterface */

    /**
     * Set directly by the inner-channel constructor; otherwise read lazily from the XML by
     * getName.
     */
    private String name; /* the name of the channel */

    /**
     * The constructor replaces this default with the prefix recognized on the channel element.
     */
    private String ns = "ip:";

    private PxComponent owner;

    /**
     * The templates for this PxChannel.
     */
    private PxBusInterfaceTemplate[] busInterfaceTemplates;

    /**
     * Created on first use by getConfigurators and reused afterwards.
     */
    private PxConfiguratorsData configurators;

    private PxElement channelElement;

    /**
     * Built only when the channel has a DOM data node and an owning component; otherwise it stays
     * null.
     */
    private ConfigurationMap configMap;

 
    protected PxChannelImpl(PxElement channelElement, PxChannelXml chXml,
            PxComponent owner) throws PxDesignException {
        this.channelElement = channelElement;
        
        // Must be assigned before the getComponent() check below, which reads this field.
        this.owner = owner;
        this.xmlStaticData = chXml;
        
        // A null channel element, or one without a data node, yields a null element and so no
        // configuration map.
        Element domele=(channelElement==null)?null:(Element)channelElement.getDataNode();
        XmlElementNS ele=(domele==null)?null:XmlFactory.newDomReferenceNS(domele);
        if (ele != null && getComponent() != null) {
        	configMap = new ConfigurationMap(ele, this, getComponent());
        }
        ns = PxSpiritUtils.getRecognizedPrefix(channelElement);
        
        // Requires a non-null chXml, because the ids it returns drive initIfcs.
        String[] refs = chXml.getBusInterfaceRefs();
        initIfcs(refs, owner);
    }

    /**
     * Resolves each id on the owner in order and keeps that order within the fixed list and within
     * the template array. A missing id throws before any field is assigned, but interfaces already
     * handled have been marked with this channel. The cast requires every interface to be a
     * PxBusInterfaceImpl.
     */
    protected void initIfcs(String[] refs, PxComponent owner) throws PxDesignException {
        ArrayList actual = new ArrayList();
        ArrayList template = new ArrayList();
        for (String ref : refs ) {
        	
            PxBusInterface ifc = owner.getBusInterface(ref);
            if (ifc == null) {
                String msg = "Bus interface not found during channel initialization for id=" + ref + " on component="+this.owner;
                throw PxDesignException.newException(msg);
            }
            if (ifc.isTemplate()) {
                template.add(ifc);
            } else {
                actual.add(ifc);
            }
            ((PxBusInterfaceImpl)ifc).setConnectingChannel(this);
        }
        fixedIfc = actual;
        // Templates are stored as a fixed array, and getBusInterfaceTemplates hands out this same
        // array.
        busInterfaceTemplates = (PxBusInterfaceTemplate[])template.toArray(new PxBusInterfaceTemplate[template.size()]);
        // Each call starts with no adaptive interfaces, even if some were added earlier.
        adaptiveIfc = new ArrayList();
    }
    
    /**
     * Create a channel implementation to represent a channel defined by an inner (composite)
     * component.
     * 
     * @param owner
     * @param innerChannel
     */
    protected PxChannelImpl(PxComponent owner, PxChannel innerChannel) throws PxDesignException {
        this.owner = owner;
        // Prefixes the inner name with the inner component's display name; for example, "cpu" and
        // "ahb" give "cpu_ahb". Because name is set here, getName never reads xmlStaticData, which
        // stays null on this path.
        this.name = innerChannel.getComponent().getDisplayName() +"_"+innerChannel.getName();
    	this.aspace = innerChannel.getAddressSpace();
    	// Checked before the cast on the next line, which needs the inner implementation to read
    	// its composite field.
    	Assert.pxAssert(innerChannel instanceof PxChannelImpl);
    	this.composite = ((PxChannelImpl)innerChannel).composite;
        List<String> ids = new ArrayList<String>();
        PxBusInterface[] innerMirrors = innerChannel.getMirrorBusInterfaces();
        
        for (PxBusInterface inner : innerMirrors) { 
        	// Inner mirrors with no outer interface are skipped, so only interfaces visible on
        	// this owner are resolved by initIfcs.
        	if (inner.getOuterInterface() != null) {
        		ids.add(inner.getOuterInterface().getId());
        	}
        }
        initIfcs(ids.toArray(new String[ids.size()]), owner);
    }
    

    
    private PxChannelXml xmlStaticData;

    @Override
    public PxBusInterface[] getMirrorBusInterfaces() {
        // Builds a new array on each call: with 2 fixed and 1 adaptive interface the result has
        // length 3, and the adaptive one sits at index 2.
        PxBusInterface[] fixed = (PxBusInterface[])fixedIfc.toArray(new PxBusInterface[fixedIfc.size()]);
        PxBusInterface[] adaptive = (PxBusInterface[])adaptiveIfc.toArray(new PxBusInterface[adaptiveIfc.size()]);
        PxBusInterface[] allIfc = new PxBusInterface[fixed.length + adaptive.length];
        System.arraycopy(fixed, 0, allIfc, 0, fixed.length);
        System.arraycopy(adaptive, 0, allIfc, fixed.length, adaptive.length);
            
        return allIfc;
    }

    @Override
    public PxBusInterface[] getConnectedBusInterfaces() {
        // Returns a new empty array on every call.
        return new PxBusInterface[0];
    }

    @Override
    public PxBusInterfaceTemplate[] getBusInterfaceTemplates() {
        return busInterfaceTemplates;
    }

    /**
     * Initialize the address space for this channel. If the channel is
     * addressable, then the address space shall be configured as a
     * PxChannelAddressSpaceImpl. Following the address space initialization,
     * the composite address space shall be constructed.
     * 
     * @throws PropertyStructureException
     */
    void initializeAddressSpace() throws PropertyStructureException {
        // Runs only when no address space exists yet and the channel is addressable. A channel
        // built from an inner channel already has one and is skipped. Bounds errors from
        // reconstruct are logged and do not stop the composite from being built.
        if ((aspace == null) && isAddressable()) {
            aspace = new PxChannelAddressSpaceImpl(this);
            try{((PhysicalAddressSpaceImpl) aspace).reconstruct(composite);
        	  } catch (MemoryMapBoundsException e) {
        		PxLog.exception(this, e);
        	}
            initializeCompositeSpace();
        }
    }

    /**
     * Initialize the composite, virtual address space. It is (re)built from
     * the channel's address space when no composite exists yet or when the
     * channel is addressable.
     * 
     * @throws PropertyStructureException
     */
    void initializeCompositeSpace() throws PropertyStructureException {
        // A non-addressable channel keeps an existing composite, such as one shared from an inner
        // channel. An addressable one always gets a fresh composite rebuilt from its own address
        // space.
        if (composite == null || isAddressable()) {
            composite = new CompositeAddressSpace(this);
            composite.rebuildComposite(getAddressSpace());
        }
    }
    @Override
    public PxChannelAddressSpace getAddressSpace() {
    	return aspace;
    }
    /**
     * The first interface that is not a PxBusInterfaceError and whose definitions resolve decides
     * the result. If lookup throws, the error is logged and the next interface is tried. With no
     * interfaces, or only failing ones, the result is false.
     */
    public boolean isAddressable() {
            /* the first non-error bus interface decides whether its bus definition is addressable */
        PxBusInterface[] ifcs = getMirrorBusInterfaces();
        for (final PxBusInterface ifc : ifcs) {
        	if (!(ifc instanceof PxBusInterfaceError)) {
        		// only care about non-error bus interfaces
        		PxAbstractionDefinition abstractionDefinition = null;
        		try {
        			abstractionDefinition = ifc.getAbstractionDefinition();
        			return abstractionDefinition.getBusDefinition().getStaticData()
        					.isAddressable();
        		} catch (PxDesignException e) {
        			String message;
        			// A null definition here means getAbstractionDefinition itself threw;
        			// otherwise the bus definition lookup failed.
        			if (abstractionDefinition == null) {
        				message = MessageFormat.format("Unable to get abstraction definition for {0}.", ifc);
        			} else {
        				VLNVT bt = abstractionDefinition.getBusType();
        				String name = bt == null ? "<unknown>" :bt.getName();
        				message = MessageFormat.format(
        						"Unable to locate bus definition {0} for {1} .", name, ifc);
        			}
        			PxLog.error(this, message);
        		}
        	}
        }
        return false;
    }

    @Override
    public PxComponent getComponent() {
        return owner;
    }

    @Override
    public String getName() {
        // Read from the XML only once, and must contain non-white characters or the assertion
        // fails.
        if (null == name) {
            name = xmlStaticData.getName();
            Assert.pxAssert(StringUtility.isValidNonWhiteString(name),
                    "Channel name is invalid.");
        }
        return name;
    }

    @Override
    public Object getDataNode() {
    		if (channelElement == null) {
    			return null;
    		} else {
    			return channelElement.getDataNode();
    		}
    }

	@Override
	public Object getEditableDataNode() {
        // Returns the data node of the channel with the same name on the original component, or
        // null when there is no original component or it has no such channel.
        PxComponent originalComponent = PxDesignImpl.getOriginalComponent(getComponent());
        if (originalComponent != null) {
            PxChannel channel = originalComponent.getChannel(getName());
            if (channel != null) {
                return channel.getDataNode();
            }
        }
        return null;
	}
	
   @Override
    public PxConfigurationElement getConfigurationElement(String id) {
        return null; // channels do not support configuration elements
    }
   
    @Override
    public List<PxConfigurationElement> getConfigurationElements() {
    	// channels do not implement PxConfigurationElements 
        return Collections.emptyList(); 
    }

   @Override
    public PxConfigurationElement getConfigurationElement(PxConfigurabilityDescriptor desc) {
        return null; // channels do not support configuration elements
    }
   
   @Override
   public Map<String, PxConfigurabilityDescriptor> getConfigIDMap() {
	   // Channels use their owning component's configuration id map.
	   return getComponent().getConfigIDMap();
   }
   
   @Override
   public PxConfigEditingContext getConfigEditor() {
	   // Returns whatever getDesign returns, which in this class is null.
	   return getDesign();
   }
   
   @Override
	public PxChannelXml getStaticData() {
		return xmlStaticData;
	}

	@Override
	public PxDesign getDesign() {
		// channels have no design
		return null;
	}

	@Override
	public PxComponent getParentInstance() {
		// channels have no parent instance
		return null;
	}

	/**
	 * SPIRIT elements carry the template flag themselves, while other formats carry it on the
	 * mirrored child element.
	 */
	static boolean isTemplate(PxElement busIfcEle) {
	    boolean ret;
        if (PxSpiritUtils.isSpirit(busIfcEle)) {
            ret = checkTemplate(busIfcEle);
        }
        else {
        
    	PxElement ifcSubElement = getMirrorElement(busIfcEle);
    	ret = checkTemplate(ifcSubElement);
        }
    	return ret;    
    }

    private static boolean checkTemplate(PxElement ifcSubElement) {
        boolean ret = false;
        if (ifcSubElement != null) {
            String isTemplateVal = ifcSubElement.getAttribute("ip:isTemplate");
            // Only "true", in any letter case, gives true; a missing attribute or any other value
            // gives false.
            ret = Boolean.valueOf(isTemplateVal); 
        }
        return ret;
    }

    /**
     * Returns the first child named with the element's prefix plus mirroredMaster, mirroredSlave
     * or mirroredSystem; with prefix "ip:" a child "ip:mirroredSlave" matches. Returns null if no
     * child matches.
     */
    static PxElement getMirrorElement(PxElement busIfcEle) {
        String ns = PxSpiritUtils.getRecognizedPrefix(busIfcEle);
        String master = ns + "mirroredMaster";
        String slave = ns + "mirroredSlave";
        String system = ns + "mirroredSystem";
    	PxElement[] childElements = busIfcEle.getChildElements();
    	PxElement ifcSubElement = null;
    	for (PxElement childElement : childElements ) {
    		String name = childElement.getName();
    		if (master.equals(name) || slave.equals(name) || system.equals(name)) {
    			ifcSubElement = childElement;
    			break;
    		}
    	}
        return ifcSubElement;
    }

    public Iterator busInterfaceIterator() {
        return new BusInterfaceIterator();
    }
    /**
     * Yields only templates with remaining capacity. remove does nothing.
     */
    private class TemplateIterator implements Iterator {
    	int index = 0;
        @Override
        public void remove() {
        }

        @Override
        public boolean hasNext() {
        	if (index >= busInterfaceTemplates.length) {
            	return false;
            }
            // Templates with no remaining capacity are skipped by advancing index and checking
            // again, so next never returns a full template.
            if (busInterfaceTemplates[index].getRemainingCapacity() == 0) {
            	index++;
            	return hasNext();
            }
            return true;
        }

        @Override
        public Object next() {

            if (hasNext()) {
                return busInterfaceTemplates[index++];
            }
            throw new NoSuchElementException();
        }
    }
    
    /**
     * Works through three phases in turn (fixed list, adaptive list, then templates with capacity)
     * and reads the lists as they are when each phase starts.
     */
    private class BusInterfaceIterator implements Iterator {
        private int phase = 0;

        Iterator iterator;

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean hasNext() {
            // An exhausted phase iterator is dropped and the phase advanced, so one hasNext call
            // can move past several empty phases.
            if (iterator != null) {
                if ( iterator.hasNext() ) { return true; }
                iterator = null;
                ++phase;
                return hasNext();
            }
            switch ( phase ) {
            case 0:
                iterator = fixedIfc.iterator();
                return hasNext();
            case 1:
                iterator = adaptiveIfc.iterator();
                return hasNext();
            case 2:
                iterator = new TemplateIterator();
                return hasNext();
            default:
                return false;
            }
        }

        @Override
        public Object next() {
            // Calls hasNext first so that the phase is advanced before delegating to the current
            // iterator.
            if ( hasNext() ) {
                return iterator.next();
            }
            throw new NoSuchElementException();
        }

    }

	@Override
	public String getConfigurableType() {
		return "channel";
	}

	@Override
	public PxProperty getConfigurableRoot() {
		
		// Requires the owning component to be a PxComponentII, which supplies the document for the
		// property.
		if (getDataNode() == null ) { return null; }
		return new PxProperty((Element)getDataNode(), ((PxComponentII)getComponent()).getDocument());
	}

	@Override
	public String getUniqueIdentifier() {
		// Joins the component's hierarchical name and the channel name with a colon; for example,
		// "sys" and "ahb" give "sys:ahb".
		return getComponent().getHierarchicalName()+":"+getName();
	}

	@Override
	public PxConfiguratorsData getConfigurators() {
		if (configurators == null) {
			// Requires the owning component's project to be a PxProjectImpl, because its project
			// locator is passed in.
			configurators = new PxConfiguratorsData(this, ((PxProjectImpl)getComponent().getProject()).getProjectLocator());
		}
		return configurators;
	}

	@Override
	public Locator getLocator() {
		// Takes the locator from the owner's project, which must be a PxProjectImpl.
		return ((PxProjectImpl)owner.getProject()).getProjectLocator();
	}


}
