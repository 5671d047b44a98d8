/*
 * Extends a port with the details of a physical signal: its driver and default value, bit bounds,
 * width and offset within a wider signal, bit-select status and a text dump.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.driver.PxDriver;

import java.io.PrintStream;
import java.util.Collection;

public interface PxPhysicalPortII extends PxPort
{
    boolean isGeneratedDriver();

    boolean isBitSelect();

    void dump(PrintStream out, int indent);

    String getDefaultValue();

    PxDriver getDriver();

    int getLeftBound();

    int getRightBound();

    void setOffset(int offset);

    int getArrayIndex(Collection<PxPort> ports);

    int getWidth();

    int getOffset();
}
