/*
 * Converts one generated remap-state binding into a PxRemapStatesXml: the name, display name and
 * description are copied, and each remap port is wrapped in a PxRemapPortXmlImpl. The port array
 * is built once in the constructor by getPxRemapPortXmls and then returned as is by getRemapPorts.
 */
package com.raltetor.px.impl.xml.access.component;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPRemapStatesXmlImpl.GenSPRemapStateXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPRemapStatesXmlImpl.GenSPRemapStateXmlImpl.GenSPRemapPortXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.ObjectCreator;
import com.raltetor.px.xml.access.component.PxRemapPortXml;
import com.raltetor.px.xml.access.component.PxRemapStatesXml;

import java.util.List;

public class PxRemapStatesXmlImpl implements PxRemapStatesXml {

    private String         remapStateName;
    private String         displayName;
    private String         description;
    private PxRemapPortXml[] remapPorts;

    public PxRemapStatesXmlImpl(GenSPRemapStateXmlImpl xml) {

        remapStateName = xml.getName();
        displayName = xml.getDisplayName();
        description = xml.getDescription();
        // Ports are converted eagerly, so later getter calls need no access to the binding.
        remapPorts = getPxRemapPortXmls(xml);
    }

    private static PxRemapPortXml[] getPxRemapPortXmls(GenSPRemapStateXmlImpl xml) {

        // The anonymous ObjectCreator supplies two hooks for load: getList picks the state's
        // remapPort entries, and create wraps one entry in a PxRemapPortXmlImpl; load(xml) returns
        // the resulting list.
        List<PxRemapPortXml> list = new ObjectCreator<GenSPRemapStateXmlImpl, GenSPRemapPortXmlImpl, PxRemapPortXml>() {

            @Override
            public PxRemapPortXml create(GenSPRemapPortXmlImpl xml) {
                return new PxRemapPortXmlImpl(xml);
            }

            @Override
            public List<GenSPRemapPortXmlImpl> getList(GenSPRemapStateXmlImpl xml) {
                return xml.getRemapPort();
            }
        }.load(xml);
        // The list is copied into an exactly sized array, so the array length equals the number of
        // ports that load produced.
        return list.toArray(new PxRemapPortXml[list.size()]);
    }

    @Override
    public String getRemapStateName() {
        return remapStateName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public PxRemapPortXml[] getRemapPorts() {
        return remapPorts;
    }
}
