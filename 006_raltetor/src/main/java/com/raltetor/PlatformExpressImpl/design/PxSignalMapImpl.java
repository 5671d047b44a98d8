/*
 * Stores one mapping between a component signal name and a bus signal name, with optional physical
 * and logical bit vectors. Two factory methods build arrays of these mappings from port map XML.
 * One copies the XML as it is; the other renames the physical ports of an inner bus interface so
 * they can be seen from an outer one.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxSignalMap;
import com.raltetor.PlatformExpress.design.PxVector;
import com.raltetor.px.xml.access.component.busifc.PxPortMapXml;
import com.raltetor.px.xml.access.component.common.PxVectorXml;

import java.util.ArrayList;

public class PxSignalMapImpl implements PxSignalMap
{
    private String componentPinName;
    private String busPinName;
    private PxVector physicalVector;
    private PxVector logicalVector;


    public PxSignalMapImpl(String componentPinName, String busPinName, PxVectorXml compVector, PxVectorXml busVector, PxConfigurable cfg)
    {
        this.componentPinName = componentPinName;
        this.busPinName = busPinName;
        // A vector is wrapped only when its XML is present; without it the getter returns null.
        if (compVector != null)
            physicalVector = new PxVectorImpl(cfg, compVector);
        else
            physicalVector = null;
        if (busVector != null)
            logicalVector = new PxVectorImpl(cfg, busVector);
        else
            logicalVector = null;
    }


    public static PxSignalMap[] getSignalMaps(PxBusInterface outer, PxBusInterface inner)
    {
        // The port maps come from the inner interface, while the logical vectors are resolved
        // against the outer owner's configuration.
        PxPortMapXml[] xmls = inner.getStaticData().getPortMaps();
        PxComponent innerOwner = inner.getOwner();
        PxComponent outerOwner = outer.getOwner();
        ArrayList<PxSignalMapImpl> result = new ArrayList<PxSignalMapImpl>();
        for(PxPortMapXml portMapXml: xmls)
        {
            String portName = portMapXml.getPhysicalPortName();
            String busPinName = portMapXml.getLogicalPortName();
            // portName should be accessed through the ports to make
            // sure the name is correct for vectored ports
            PxVectorXml vectorXml = portMapXml.getPhysicalVector();
            PxVector vector = null;
            // The physical vector is resolved against the inner owner so that the name lookup can
            // take vectored ports into account.
            if (vectorXml != null)
                vector = new PxVectorImpl(innerOwner, vectorXml);
            portName = PxHierUtilities.getNewPinName(innerOwner, portName, vector);
            // The physical vector is passed as null here, because the renamed port name already
            // stands for the physical side.
            result.add(new PxSignalMapImpl(portName, busPinName, null, portMapXml.getLogicalVector(), outerOwner));
        }
        return result.toArray(new PxSignalMapImpl[result.size()]);
    }


    public static PxSignalMapImpl[] getSignalMaps(PxConfigurable cfg, PxPortMapXml[] signalMapXml)
    {
        ArrayList<PxSignalMapImpl> result = new ArrayList<PxSignalMapImpl>();
        // Makes one mapping per XML entry in the same order, with both vectors resolved against
        // the given configuration.
        for(PxPortMapXml portMapXml: signalMapXml)
        {
            String portName = portMapXml.getPhysicalPortName();
            String busPinName = portMapXml.getLogicalPortName();
            result.add(new PxSignalMapImpl(portName, busPinName, portMapXml.getPhysicalVector(), portMapXml.getLogicalVector(), cfg));
        }
        return result.toArray(new PxSignalMapImpl[result.size()]);
    }


    @Override
	public String getComponentSignalName()
    {
        return componentPinName;
    }


    @Override
	public String getBusSignalName()
    {
        return busPinName;
    }


    @Override
	public PxVector getPhysicalVector()
    {
        return physicalVector;
    }


    @Override
	public PxVector getLogicalVector()
    {
        return logicalVector;
    }
}
