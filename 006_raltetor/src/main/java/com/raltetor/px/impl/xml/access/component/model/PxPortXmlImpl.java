/*
 * Wraps a generated port element and picks its style: a wire wrapper when the element has a wire
 * child, otherwise a transactional wrapper. The matching PortStyle value is stored beside it.
 */
package com.raltetor.px.impl.xml.access.component.model;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPPortTypeXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.xml.access.component.model.PxPortStyleXml;
import com.raltetor.px.xml.access.component.model.PxPortXml;

/**
 * This class provides XML file support for the Port.
 * <p>
 * 
 */
public class PxPortXmlImpl extends PxObjectXmlImpl implements PxPortXml {

    private PxPortStyleXml portStyle;
    private PortStyle      styleType;

    public PxPortXmlImpl(GenSPPortTypeXmlImpl xml) {
        super(xml);
        // A missing wire is taken to mean transactional without checking getTransactional, so
        // portStyle and styleType always name the same style.
        if (xml.getWire() == null) {
            this.portStyle = new PxTransactionalXmlImpl(
              xml.getTransactional());
            this.styleType = PortStyle.transactional;
        }
        else {
            this.portStyle = new PxWireXmlImpl(xml.getWire());
            this.styleType = PortStyle.wire;
        }
    }

    @Override
    public PxPortStyleXml getPortStyle() {
        return portStyle;
    }

    @Override
    public PortStyle getStyle() {
        return (styleType);
    }
}
