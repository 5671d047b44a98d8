/*
 * A single callback for code that performs a read operation.
 */
package com.raltetor.PlatformExpressImpl.design;

public interface PxReadBlock
{

    public void read();
}
