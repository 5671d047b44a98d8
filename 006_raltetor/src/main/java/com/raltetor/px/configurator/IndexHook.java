/*
 * Assigns and checks the slot index of master and slave bus interfaces on an indexed connector.
 * initialize stores the guide data, whose parameters can turn master or slave indexing off and
 * whose guiding object leads to the connector. preset suggests a free slot for an unconfigured
 * index. validateSettings, directly or through a component's interfaces on this connector, passes
 * each indexable interface to validateIndex, which checks range and uniqueness. The index comes
 * from the interface's index element or, for an interface with a connecting channel, from a
 * derivation object.
 */
package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxChannel;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.validator.PxConfigurableElement;
import com.raltetor.PlatformExpress.validator.PxConfigurationException;
import com.raltetor.PlatformExpress.validator.PxConfigurationGuide;
import com.raltetor.PlatformExpress.validator.PxGuideData;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxDataWrapperFactory;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.design.PxGuide;
import com.raltetor.PlatformExpressImpl.design.PxBusInterfaceII;
import com.raltetor.PlatformExpressImpl.design.PxBusInterfaceTemplateImpl;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;

public class IndexHook implements PxConfigurationGuide {
    private PxGuideData data;
	private static PxDataWrapperFactory factory;

	private static PxDataWrapperFactory getFactory() {
		if ( factory == null) {
			factory = PxDataWrapperFactory.newInstance( 
					"http://www.raltetor.com/platform_ex/XMLSchema/3.5");
		}
		return factory;
	}
	
	public void initialize( PxGuideData data) throws PxConfigurationException {
	    this.data = data;
	}

    private PxGuide getOwner() {
        return data.getGuidingObject();
    }

    /**
     * Only an index the user has not configured is changed. A current value inside capacity that
     * no other interface holds is kept; a value out of range, or one that cannot be read as an
     * integer, restarts the search at 0.
     */
    public void preset( PxDataNode target) {
		if ( isIndexable( target)) {
			PxBusInterface ifc = (PxBusInterface) target;
			PxChannel2 connector = getConnector();
			PxConfigurableElement index = (PxConfigurableElement) IndexHookConfig.getIndexElement( target);
			if ( index != null && !index.isConfigured()) {
				int ix;
				try {
					ix = (int) index.getPxInteger();
					int capacity;
					PxBusInterface [] conflicts;
					if ( ifc.isMaster()) {
						capacity = connector.getMasterCapacity();
						conflicts = connector.checkForMasterIndexDuplicates(ix);
					} else {
						capacity = connector.getSlaveCapacity();
						conflicts = connector.checkForSlaveIndexDuplicates(ix);
					}
					if ( ix >= capacity) {
						ix = 0;
					} else if ( conflicts.length == 0 || ( conflicts.length == 1 && conflicts[ 0] == ifc)) {
						return;
					}
				} catch ( RuntimeException e) {
					ix = 0;
				}
				// Look for a free index, starting at the current one
				PxBusInterface [] indexedBuses = ifc.isMaster() ? connector.getIndexedMastersIfc() : connector.getIndexedSlavesIfc();
				if ( ix > 0) {
					for ( int i = ix; i < indexedBuses.length; i++) {
						if ( indexedBuses[ i] == null) {
							index.presetValue( Integer.toString( i));
							return;
						}
					}
				}
				for ( int i = 0; i < indexedBuses.length; i++) {
					if ( indexedBuses[ i] == null) {
						index.presetValue( Integer.toString( i));
						return;
					}
				}
			}
		}
	}

	public void validateSettings( PxDataNode target)
		throws PxConfigurationException 
	{
	    PxChannel2 connector = getConnector();
	    // A target that is not an indexable interface is checked only when it is a component, and
	    // then only for its indexable interfaces on this connector.
	    if ( !isIndexable( target)) {
	        if ( target instanceof PxComponent) {
	            PxBusInterface [] ifcs = ((PxComponent) target).getBusInterfaces();
	            for ( int i = 0; i < ifcs.length; i++) {
	                if ( ((PxBusInterfaceII) ifcs[i]).getChannel() == connector && isIndexable((PxBusInterfaceII) ifcs[i])) {
	                    validateIndex( ifcs[ i]);
	                }
	            }
	        }
	    } else {
	        validateIndex( (PxBusInterface) target);
	    }
	}

	/**
	 * Masters are indexable unless masterIndexing is "false", the interface is the connector's
	 * primary master, or the master capacity is 1 or less; slaves likewise use slaveIndexing and
	 * the slave capacity. Any runtime failure, such as a target that is not a bus interface, gives
	 * false.
	 */
	private boolean isIndexable( PxDataNode target) {
		try {
			PxChannel2 connector = getConnector();
			PxBusInterface ifc = (PxBusInterface) target;
			if ( ifc.isMaster()) {
			    if ( "false".equals( data.getParameter( "masterIndexing"))) {
			        return false;
			    }
			    if ( ifc == connector.getPrimaryMasterBusIfc()) {
			        return false;
			    }
			    return connector.getMasterCapacity() > 1;
			}
		    if ( "false".equals( data.getParameter( "slaveIndexing"))){
		        return false;
		    }
		    return connector.getSlaveCapacity() > 1;
		} catch ( RuntimeException e) {
		}
		return false;
	}
	
	/**
	 * An interface with no channel is skipped without error.
	 */
	static void validateIndex( PxBusInterface ifc) throws PxConfigurationException {
		PxChannel2 connector = ((PxBusInterfaceII) ifc).getChannel();
		if ( connector == null) {
			return;
		}
		int ix = 0;
	    // With a connecting channel, the index comes from the derivation object rather than from
	    // the XML index element.
	    PxChannel connectingChannel = ifc.getConnectingChannel();
        if (connectingChannel != null) {
		    ix = getDerivedIfcIndex(ifc);
		} else {
			PxElement index = IndexHookConfig.getIndexElement( ifc);
			if ( index == null) {
				throw PxConfigurationException.newException( "index not supplied");
			}
			try {
				ix = (int) index.getPxInteger();
			} catch ( RuntimeException e) {
				throw PxConfigurationException.newException( "Index must be an integer value");
			}
		}
		if ( ix < 0) {
			throw PxConfigurationException.newException( "Index must be a positive integer " + ix);
		}
		// The valid range is 0 to capacity - 1; with a slave capacity of 4, index 4 fails with
		// "must be less than 4".
		int capacity = ifc.isMaster() ? connector.getMasterCapacity() : connector.getSlaveCapacity();
		if ( ix >= capacity) {
			throw PxConfigurationException.newException( "Index value " + ix + " must be less than " + capacity);
		}
		// The duplicate lookup may return the interface itself; only a different holder, or more
		// than one holder, counts as occupied.
		PxBusInterface [] conflicts = ifc.isMaster() ? connector.checkForMasterIndexDuplicates( ix) : connector.checkForSlaveIndexDuplicates( ix);
		if ( conflicts.length > 1 || ( conflicts.length == 1 && conflicts[ 0] != ifc)) {
			throw PxConfigurationException.newException( "Index " + ix + " is already occupied");
		}
	}

	/**
	 * Takes the index from the interface itself if it is a derivation, otherwise from the bus
	 * interface it connects to.
	 */
	private static int getDerivedIfcIndex(PxBusInterface ifc) {
        PxBusInterface busInterface = ifc.getConnectedBusInterface();
	    PxBusInterfaceTemplateImpl.BusInterfaceDerivation derivedIfc = null;
	    if ( ifc instanceof PxBusInterfaceTemplateImpl.BusInterfaceDerivation) {
	        derivedIfc = (PxBusInterfaceTemplateImpl.BusInterfaceDerivation) ifc;
	    } else if ( busInterface instanceof PxBusInterfaceTemplateImpl.BusInterfaceDerivation) {
	        derivedIfc = (PxBusInterfaceTemplateImpl.BusInterfaceDerivation) busInterface;
	    }

	    int ix = derivedIfc.getIndex();
        return ix;
    }

    /**
     * Resolves the connector through AddressCoercion from the guiding object of the stored data,
     * so initialize must have run.
     */
    protected PxChannel2 getConnector() {
		return AddressCoercion.getConnector( getOwner());
	}
}
