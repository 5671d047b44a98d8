/*
 * Represents a component power domain that can write itself back into its owner's persistent XML
 * data. save finds or creates the matching componentPowerDomain element through getPDElement, then
 * sets its name and its scalable and switchable constraint children. It then replaces the
 * bus-interface and signal reference lists with entries built from the current getBusInterfaces
 * and getPorts arrays. Construction is left to the base class, either from explicit arrays or by
 * parsing an existing element.
 */
package com.raltetor.PlatformExpressImpl.powerdomain;

import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.PlatformExpressImpl.xml.PxElementImpl;

public class ExternalSignalComponentPD extends PxComponentPowerDomainImpl
{
    public ExternalSignalComponentPD(String                name,
                                     PxPDConstraints       constraints,
                                     PxComponent           owner,
                                     PxDesignPowerDomain   parent,
                                     PxBusInterface []     busInterfaces,
                                     PxPort [] ports)
    {
        super(name, constraints, owner, busInterfaces, ports);
    }

    public ExternalSignalComponentPD(PxElement powerDomainElement,
                                     PxComponent owner)
    {
        super(powerDomainElement, owner);
    }

    public void save()
    {
        PxElement pdElement  = getPDElement();
        pdElement.setAttribute("ip:name", getName());
        //Add Power Domain Constraints
        PxElement scalableElement = PxElementImpl.getChildAndCreate(pdElement, "ip:scalable");
        // Voltage bounds go in as attributes and the scalable flag as the element text; a scalable
        // domain from 0.9 to 1.1 gives minVoltage "0.9", maxVoltage "1.1" and text "true".
        scalableElement.setAttribute("ip:minVoltage", String.valueOf(getConstraints().getMinVoltage()));
        scalableElement.setAttribute("ip:maxVoltage", String.valueOf(getConstraints().getMaxVoltage()));
        scalableElement.setValue( String.valueOf( getConstraints().isScalable() ) );
        
        PxElement switchableElement = PxElementImpl.getChildAndCreate(pdElement, "ip:switchable");
        switchableElement.setValue( String.valueOf( getConstraints().isSwitchable() ) );

        //Add Bus Interfaces
        PxElement busInterfaceList = PxElementImpl.getChildAndCreate(pdElement, "ip:busInterfaces");
        
        // Old entries are removed first, so the saved list mirrors the current bus interfaces
        // instead of piling up across saves.
        PxElement[] busInterfaceElements = busInterfaceList.getElements("ip:busInterface");
        for(PxElement busInterfaceElement1 : busInterfaceElements)
        {
            busInterfaceElement1.remove();
        }
        PxBusInterface[] busInterfaces = getBusInterfaces();
        for(PxBusInterface busInterface : busInterfaces)
        {
            // Each bus interface is stored by name only, in the busRef attribute.
            PxElement busInterfaceElement = busInterfaceList.addChild("ip:busInterface");
            busInterfaceElement.setAttribute("ip:busRef", busInterface.getName());
        }

        //Add Pins
        PxElement pinList = PxElementImpl.getChildAndCreate(pdElement, "ip:signals");
        // Pins follow the same clear-then-rewrite pattern; each signalRef child carries the port
        // name in an attribute of the same name.
        PxElement[] pinElements = pinList.getElements("ip:signalRef");
        for(PxElement pinElement1 : pinElements)
        {
            pinElement1.remove();
        }
        PxPort[] pins = getPorts();
        for(PxPort pin : pins)
        {
            PxElement pinElement = pinList.addChild("ip:signalRef");
            pinElement.setAttribute("ip:signalRef", pin.getName());
        }
    }

    private PxElement getPDElement()
    {
        PxElement persistent = PxDataWrapperFactoryImpl.getElement(getOwner().getPersistentData());
        PxElement powerDomains = PxElementImpl.getChildAndCreate(persistent, "ip:componentPowerDomains");
        // The lookup matches on the current name, so a domain renamed since its last save does not
        // find its old element and gets a new one.
        PxElement pdElement = powerDomains.getElement("ip:componentPowerDomain[@ip:name='" +
                                                              getName() + "']");
        if(pdElement == null)
        {
            // The new element has no name yet; save sets ip:name right after this returns.
            pdElement = powerDomains.addChild("ip:componentPowerDomain");
        }
        return pdElement;
    }

}
