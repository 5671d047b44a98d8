/*
 * A TLM port's service: its initiative, one of requires, provides, both or phantom, and its vendor
 * extension XML.
 */
package com.raltetor.PlatformExpress.design.tlm;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;

public interface TLMPortService
{
    public static enum Initiative
    {
        requires,
        provides,
        both,
        phantom;
    }


    public Initiative getInitiative();

    public XmlElementNS getVendorExtensions();

}
