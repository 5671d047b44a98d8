/*
 * Builds and caches the logical pins of one channel from its abstraction definition, then links
 * each pin to the physical ports that the channel's connected bus interfaces map to that pin's
 * name. The cached map starts empty and is filled on the first call to getLogicalPins or
 * getLogicalPin. mapPhysToLogPins clears the old links and rebuilds them from the current
 * interfaces. Static helpers read guide data from a bus definition, build a channel name string,
 * print debug dumps, and gather the channels of a component's direct subcomponents.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxBusDefinition;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxChannel;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxLogicalPort;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpressImpl.configSupport.PxConfiguratorsData;
import com.raltetor.PlatformExpressImpl.designData.xml.PxAbstractionDefinitionXml;
import com.raltetor.PlatformExpressImpl.designData.xml.PxLogicalPinXml;
import com.raltetor.PlatformExpressImpl.designData.xml.rtl.RTLLogicalPortXml;
import com.raltetor.PlatformExpressImpl.designData.xml.tlm.TLMLogicalPortXml;
import com.raltetor.PlatformExpressImpl.rtl.RTLLogicalPortImpl;
import com.raltetor.PlatformExpressImpl.tlm.TLMLogicalPortImpl;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PxProperty;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChannelUtility
{
    /**
     * The channel whose abstraction definition and connected interfaces every instance method
     * reads.
     */
    private PxChannel2 channel;
    /**
     * Logical pin name to logical port, in definition order. A null value means not built yet, or
     * the last build failed.
     */
    private Map logicalPinMap;

    public ChannelUtility(PxChannel2 channel) {
		this.channel = channel;
	}
    
    private void initPinList() throws PxDesignException{
        // The map is assigned before mapPhysToLogPins runs at the end. Its nested getLogicalPins
        // call then finds a non-null map and returns the pins built so far, rather than calling
        // initPinList again.
        this.logicalPinMap = new LinkedHashMap();
        PxProject project = getChannel().getDesign().getProject();
        
        PxLogicalPinXml[] lpinDatas = new PxLogicalPinXml[] {};
        
        try {
            VLNVT id = getChannel().getAbstractionDefinition().getId();
			// A failure to read the abstraction definition is logged and the pin list is left
			// unbuilt, so a later call tries again.
			lpinDatas = PxAbstractionDefinitionXml.getAbtstractionDefinitionXml(project, id).getLogicalPinsXml();
		} catch (Exception e) {
			PxLog.exception(this, e);
			this.logicalPinMap = null;
			return;
		}
		
        
        for (PxLogicalPinXml lpinData : lpinDatas) {
        	PxLogicalPortII busConnectorPin;
			// The methodology string picks the implementation: "rtl" and "tlm" get their specific
			// port types, and anything else gets the generic logical pin.
			if(lpinData.getMethodology().equals("rtl")){
				busConnectorPin = new RTLLogicalPortImpl((RTLLogicalPortXml) lpinData,getChannel());
			}else if(lpinData.getMethodology().equals("tlm")){
				busConnectorPin = new TLMLogicalPortImpl((TLMLogicalPortXml) lpinData,getChannel());
			}else{
				busConnectorPin = new PxLogicalPinImpl(lpinData, getChannel());
			}
			// Pins are keyed by name. A later pin with the same name replaces the earlier value
			// but keeps the first one's position in iteration order.
			logicalPinMap.put(busConnectorPin.getName(),busConnectorPin);
        }
        // Links the new pins to physical ports straight away, so callers never see pins with no
        // mappings.
        mapPhysToLogPins();
    }
    
    public PxLogicalPortII[] getLogicalPins	()
    {
        // The pin list is built lazily on first use and, once built, never rebuilt afterwards.
        if(logicalPinMap == null){
            try {
                // On success this fills and maps the pins. If reading the definition fails, the
                // map stays null and the next call tries again.
                initPinList();
            } catch (PxDesignException e) {
                PxLog.exception(this, e);
            }
        }

       // If the abstraction definition could not be read the map is left null and no pins are
       // returned; otherwise it is at worst partly filled.
       if (logicalPinMap == null) return new PxLogicalPortII[0];
       return (PxLogicalPortII[]) logicalPinMap.values().toArray(new PxLogicalPortII[logicalPinMap.values().size()]);
    }

    public PxLogicalPort getLogicalPin(String	busSignal){
        getLogicalPins();
        // Returns null both for a name the abstraction definition does not declare and when the
        // pin list could not be built.
        return logicalPinMap == null ? null : (PxLogicalPort) logicalPinMap.get(busSignal);
    }
    
    void resetPhysicalPinMappings()
    {
        PxLogicalPortII [] lpins = getLogicalPins();
        for (PxLogicalPortII lpin : lpins) {
            // Clearing every pin first means ports from interfaces that are no longer connected do
            // not stay linked after a remap.
            lpin.resetPhysicalPortMappings();
        }
    }
    
    public void mapPhysToLogPins()
    {
        resetPhysicalPinMappings();

        PxLogicalPortII [] lpins = getLogicalPins();
        PxBusInterface [] connectedIfcs = getChannel().getConnectedBusInterfaces();

        for (PxLogicalPortII lpin : lpins) {
            for (PxBusInterface connectedIfc : connectedIfcs) {
                // Iterates a copy of the mapped signals. A logical pin can collect ports from
                // several interfaces; for example, two connected interfaces each mapping one port
                // give that pin two ports.
                List<PxPort> mappedPhysicalPins = new ArrayList<PxPort>(connectedIfc.getMappedSignals(lpin.getName()));
                for (PxPort mappedPhysicalPin : mappedPhysicalPins) {
                    lpin.mapPhysicalPort(mappedPhysicalPin);
                }
            }
        }
    }

    public static String getGuideType()
    {
        return "bus";
    }

    /**
     * Returns null only for a null bus definition. Otherwise the definition must be a
     * PxBusDefinitionImpl, or the cast throws ClassCastException.
     */
    public static PxProperty getDefinition(PxBusDefinition busDef)
    {
        if(busDef == null) return null;
        PxBusDefinitionImpl busDefImpl = (PxBusDefinitionImpl)busDef;
        PxConfiguratorsData data = busDefImpl.getGuideData();

        return data.getDefinitionProperty();
    }

    public static PxConfiguratorsData getGuideData(PxBusDefinition busDef)
    {
        if(busDef == null) return null;
        PxBusDefinitionImpl busDefImpl = (PxBusDefinitionImpl)busDef;
        PxConfiguratorsData data = busDefImpl.getGuideData();

        return data;
    }

    /**
     * Joins the owner's unique identifier, a colon, the word "channel" and the display name with
     * no separator after "channel". For example, owner "u1" and channel "axi0" give
     * "u1:channelaxi0".
     */
    public static String getNameString(PxComponent owner, PxChannel2 connector)
    {
        StringBuffer name = new StringBuffer(((Configurable)owner).getUniqueIdentifier());
        name.append(":");
        name.append("channel");
        name.append(connector.getDisplayName());
        return name.toString();
    }

	/**
	 * Prints to standard output. For each logical pin it lists the one physical signal, or NONE,
	 * from every connected interface, then the pin's own port list.
	 */
	public static void dumpSignalMappings(PxChannel2	connector){
    	PxLogicalPort[] lpins = connector.getLogicalPins();
    	PxBusInterface [] connectedIfcs = connector.getConnectedBusInterfaces();
    	System.out.println("");
    	System.out.println("Dumping signal mappings for connector=" + connector.getDisplayName());
    	for (PxLogicalPort lpin : lpins) {
    	    System.out.println("  Logical Pins:");
            System.out.println("    " + lpin.getName() + ":" + lpin);
            for (PxBusInterface connectedIfc : connectedIfcs) {
                List<PxPort> mappedPhysicalPins
                    = new ArrayList<PxPort>(connectedIfc.getMappedSignals(lpin.getName()));
                if (mappedPhysicalPins.size() == 1) {
                    System.out.println("      " + mappedPhysicalPins.get(0).getSignalName() + " : " + connectedIfc);
                }
                else if (mappedPhysicalPins.size() == 0) {
                    System.out.println("      NONE : " + connectedIfc);
                }
                else {
                    // The dump stops with this exception as soon as any one interface maps more
                    // than one physical signal to a single logical pin.
                    throw new RuntimeException("Multiple physical signals mapped to logical signal");
                }
            }

            List<PxPort> ppins = new ArrayList<PxPort>(lpin.getPorts());
            System.out.println("");
            System.out.println("    getPhysicalPins() #=" + ppins.size());
            for (PxPort ppin : ppins) {
                System.out.println("      " + ppin.getSignalName());
            }
    	}
    }

    public static void dump(PxChannel2 connector,
                            PrintStream ps,
                            int indent_level)
    {
        String indent = StringUtility.indent(indent_level);
        String indent1 = StringUtility.indent(indent_level + 1);
        String indent2 = StringUtility.indent(indent_level + 2);
        ps.println(indent + "Bus: " + connector.getDisplayName() + " with instanceName : " + connector.getInstanceName());
        ps.println(indent1 + "Owner: " + connector.getComponent().getDisplayName());
        // If the abstraction definition cannot be read, the stack trace is printed and the dump
        // carries on without the Type line.
        try {
            ps.println(indent1 + "Type: " + connector.getAbstractionDefinition().getId());
        } catch (PxDesignException e) {
            e.printStackTrace();
        }
        PxBusInterface[] busIfc = connector.getConnectedBusInterfaces();
        // The heading is printed only when at least one bus interface is connected.
        if (busIfc.length != 0)
            ps.println(indent1 + "Connected Bus Interfaces:");
        for (PxBusInterface element : busIfc) {
            ps.println(indent2 + "BusInterface " + element.getDisplayName()
                       + " of Component: "
                       + element.getOwner().getDisplayName());
        }
        PxLogicalPort[] lpin = connector.getLogicalPins();
        // Logical pins are printed by the channel implementation, starting from this dump's base
        // indent level.
        PxChannel2Impl.dumpLogicalPins(ps, lpin, indent_level);
    }

    /**
     * Looks only at the direct subcomponents of comp. Channels of comp itself and of deeper levels
     * are not included, and each channel must be a PxChannel2 or the cast throws.
     */
    public static PxChannel2[] getConnectors(PxComponent comp)
    {
        PxComponent[] subComps = comp.getSubcomponents();
        List<PxChannel2> connectorList = new ArrayList<PxChannel2>();
        for (PxComponent subComp : subComps) {
            PxChannel[] channels = subComp.getChannels();
            for (PxChannel channel : channels) {
                connectorList.add((PxChannel2)channel);
            }
        }

        return connectorList.toArray(new PxChannel2[connectorList.size()]);
    }

    PxChannel2 getChannel()
    {
        return channel;
    }
}
