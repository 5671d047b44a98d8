/*
 * Exposes an RTL signal constraint's bus interface role, group, width and direction, taken from
 * its XML record. Direction is read once in the constructor and width on first request, while
 * role, group and data node are read from the XML on every call. dump prints the role and group to
 * standard output.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.RTLSignalConstraint;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpressImpl.designData.xml.RTLSignalConstraintXml;

/**
 * A class representing an RTL signal constraint
 *
 * 
*/
public class RTLSignalConstraintImpl implements RTLSignalConstraint
{
    RTLSignalConstraintXml signalConstraintXml;

    private String width;
    private RTLDirection direction;

    public RTLSignalConstraintImpl(RTLSignalConstraintXml signalConstraintXml)
    {
        this.signalConstraintXml = signalConstraintXml;
        // Read only here, so getDirection never sees a later change to the XML direction.
        direction = this.signalConstraintXml.getDirection();
    }

    @Override
    public int getBusInterfaceRole()
    {
        return signalConstraintXml.getBusInterfaceRole();
    }
    
    @Override
    public String getGroup()
    {
        return signalConstraintXml.getGroup();
    }

    @Override
    public Object getDataNode()
    {
        return signalConstraintXml.getDataNode();
    }

    @Override
    public Object getEditableDataNode()
    {
        // The same node serves both reading and editing.
        return getDataNode();
    }
    
    public void dump()
    {
        String role = null;
        // Any role code other than master, slave or system prints as an error label instead of
        // throwing.
        switch (getBusInterfaceRole())
        {
            case IFC_ROLE_MASTER: role = "onMaster"; break;
            case IFC_ROLE_SLAVE: role = "onSlave"; break;
            case IFC_ROLE_SYSTEM: role = "onSystem"; break;
            default:
                role = "error: unknown role"; break;
        }
        
        System.out.println("    Signal constraint:");
        System.out.println("      role="+role);
        System.out.println("      group="+getGroup());
    }

    @Override
    public String getSignalWidth()
    {
        // A null width from the XML is not cached, so it is read again on each call until it is
        // non-null.
        if (null == this.width)
            this.width = signalConstraintXml.getSignalWidth();
        return this.width;
    }

    /**
     * Gets the port direction
     *
     */
    @Override
    public RTLDirection getDirection()
    {
        return this.direction;
    }
    
}
