/*
 * Holds one active interface reference and an ordered, changeable list of monitor interface
 * references for a monitor interconnection. An instance is either built from an active reference
 * alone, with monitors added later through connectMonitor, or parsed from an element whose
 * activeInterface child and each monitorInterface child become BusInterfaceRefXml objects.
 * Monitors are matched for removal by BusInterfaceRefXml equality, not by identity.
 */
package com.raltetor.PlatformExpressImpl.designData.xml;

import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;

import java.util.ArrayList;

public class MonitorInterconnectionXml extends PxDesignObjectXml {

	public  MonitorInterconnectionXml(BusInterfaceRefXml activeInterface) {
		this.activeInterface = activeInterface;
	}
    
    /**
     * Both child names use the element's own recognized namespace prefix, so documents written
     * with a different prefix still resolve.
     */
    MonitorInterconnectionXml(PxElement monitorInterConnectionElement) {
        String nsPrefix = PxSpiritUtils.getRecognizedPrefix(monitorInterConnectionElement);
        String xpActiveInterface  = nsPrefix + "activeInterface";
        String xpMonitorInterface = nsPrefix + "monitorInterface";
        
        // Get data values of the element
        
        activeInterface = new BusInterfaceRefXml(monitorInterConnectionElement.getElement(xpActiveInterface));
        
        // There may be multiple MonitorInterface elements so we will save off that data as an array

        PxElement [] monitorInterfaceElements = monitorInterConnectionElement.getElements(xpMonitorInterface);
        // Entries keep document order. The monitorInterfaces field initializer runs before this
        // constructor body, so the list already exists here even though the field is declared at
        // the end of the class.
        for(PxElement monitorInterfaceElement :  monitorInterfaceElements ) {
            monitorInterfaces.add(new BusInterfaceRefXml(monitorInterfaceElement));
        }
    }
    
    public  BusInterfaceRefXml getActiveInterface() {
        return activeInterface;
    }
    public  BusInterfaceRefXml[] getMonitorInterfaces(){
        // Returns a new array each call, so changing the array does not change the stored list.
        return (BusInterfaceRefXml[]) monitorInterfaces.toArray(new BusInterfaceRefXml[monitorInterfaces.size()]);
    }
    
    public void connectMonitor(final BusInterfaceRefXml monitorBusInterfaceRefXml) {
    	monitorInterfaces.add(monitorBusInterfaceRefXml);
    }
    
    public void disconnectMonitor(final BusInterfaceRefXml monitorBusInterfaceRefXml) {
		// indexOf uses BusInterfaceRefXml.equals, so a different object with the same
		// componentRef, busRef and derivedIndex matches. Only the first match is removed, and a
		// reference not in the list leaves it unchanged.
		final int index = this.monitorInterfaces.indexOf(monitorBusInterfaceRefXml);
		if(index != -1) {
			this.monitorInterfaces.remove(index);
		}
    }
    
    private  BusInterfaceRefXml activeInterface = null;
    private  ArrayList monitorInterfaces = new ArrayList();
}
