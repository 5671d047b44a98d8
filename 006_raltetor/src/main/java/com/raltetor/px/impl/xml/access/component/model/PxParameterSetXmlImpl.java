/*
 * Wraps a parameter set element, passing the raw object to the PxObjectXmlImpl base, and offers id
 * and type getters backed by its own fields.
 */
package com.raltetor.px.impl.xml.access.component.model;

import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.xml.access.component.model.PxParameterSetXml;

public class PxParameterSetXmlImpl extends PxObjectXmlImpl implements
  PxParameterSetXml {

    private String id   = null;
    private String type = null;

    public PxParameterSetXmlImpl(Object xml) {
        super(xml);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getType() {
        return type;
    }
}
