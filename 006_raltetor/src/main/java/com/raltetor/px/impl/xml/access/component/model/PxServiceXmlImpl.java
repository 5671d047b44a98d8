/*
 * Wraps a generated service element. The base class receives the element, the initiative string is
 * mapped to the Initiative enum by name, and service type definitions are wrapped as
 * PxTypeDefXmlImpl objects through an ObjectLoader.
 */
package com.raltetor.px.impl.xml.access.component.model;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPPortTransactionalTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPServiceTypeDefXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.ObjectLoader;
import com.raltetor.px.xml.access.component.model.PxServiceXml;
import com.raltetor.px.xml.access.component.model.PxTypeDefXml;

import java.util.List;

/**
 * This class provides XML file support for the Service.
 * <p>
 * 
 */
public class PxServiceXmlImpl extends PxObjectXmlImpl implements PxServiceXml {

    private Initiative     initiative;
    private PxTypeDefXml[] serviceTypeDefs;

    public PxServiceXmlImpl(GenSPPortTransactionalTypeXmlImpl.GenSPServiceXmlImpl xml) {
        super(xml);
        // Enum.valueOf needs an exact constant name; a null string throws NullPointerException and
        // an unknown name throws IllegalArgumentException, either of which aborts construction.
        this.initiative = Initiative.valueOf(xml.getInitiative());
        // Only the outer container is null-checked; when it is present, its inner list goes to the
        // loader as it is.
        this.serviceTypeDefs = (xml.getServiceTypeDefs() == null) ? (new PxTypeDefXml[0])
          : getPxTypeDefXmls(xml.getServiceTypeDefs().getServiceTypeDef());
    }

    private static PxTypeDefXml[] getPxTypeDefXmls(
      List<GenSPServiceTypeDefXmlImpl> xml) {
        ObjectLoader<GenSPServiceTypeDefXmlImpl, PxTypeDefXml> loader = new ObjectLoader<GenSPServiceTypeDefXmlImpl, PxTypeDefXml>() {
            @Override
            public PxTypeDefXml create(GenSPServiceTypeDefXmlImpl xml) {
                return (new PxTypeDefXmlImpl(xml));
            }
        };
        List<PxTypeDefXml> list = loader.load(xml);
        return (list.toArray(new PxTypeDefXml[list.size()]));
    }

    @Override
    public Initiative getInitiative() {
        return initiative;
    }

    @Override
    public PxTypeDefXml[] getServiceTypeDefs() {
        return serviceTypeDefs;
    }
}
