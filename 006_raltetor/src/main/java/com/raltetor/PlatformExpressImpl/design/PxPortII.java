/*
 * Extends a port with the ids, array index lookup, direction and text dump that the implementation
 * layer uses.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;

import java.io.PrintStream;
import java.util.Collection;

public interface PxPortII extends PxPort
{
    public String getPortId();
    public String getId();
    public Object getUniqueId();
    public int getArrayIndex(Collection<PxPort> ports);
    public void dump(PrintStream out, int indent);
    public RTLDirection getDirection();
}
