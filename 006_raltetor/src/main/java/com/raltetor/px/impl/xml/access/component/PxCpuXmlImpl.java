/*
 * Wraps one CPU entry of a component and copies the names of the address spaces it references into
 * a String array.
 */
package com.raltetor.px.impl.xml.access.component;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPComponentTypeXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.xml.access.component.PxCpuXml;

public class PxCpuXmlImpl extends PxObjectXmlImpl implements PxCpuXml
{
    private String[] addressSpacesRef;

    public PxCpuXmlImpl(GenSPComponentTypeXmlImpl.GenSPCpusXmlImpl.GenSPCpuXmlImpl xml)
    {
        super(xml);

        // The array keeps the order of the addressSpaceRef entries.
        addressSpacesRef = new String[xml.getAddressSpaceRef().size()];
        // Each entry contributes the string from its getAddressSpaceRef, and a CPU with no
        // references gets a zero-length array.
        for (int i = 0; i < addressSpacesRef.length; i++)
            addressSpacesRef[i] = xml.getAddressSpaceRef().get(i).getAddressSpaceRef();
    }

    @Override
    public String[] getAddressSpacesRef()
    {
        return addressSpacesRef;
    }
}
