/*
 * Wraps a protocol element, passing the raw object to the PxObjectXmlImpl base, and offers name,
 * type and file set getters backed by its own fields.
 */
package com.raltetor.px.impl.xml.access.component.model;

import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.xml.access.component.filesets.PxFileSetXml;
import com.raltetor.px.xml.access.component.model.PxProtocolXml;

public class PxProtocolXmlImpl extends PxObjectXmlImpl implements PxProtocolXml {

    private String       name = null;
    private ProtocolType type = null;
    /**
     * Starts as null rather than an empty array, so callers of getFileSets must allow for null.
     */
    private PxFileSetXml[] fileSets = null;
    
    public PxProtocolXmlImpl(Object xml) {
        super(xml);
    }
    
    @Override
    public String getName() {
        return name;
    }
    
    @Override
    public ProtocolType getType() {
        return type;
    }
    
    @Override
    public PxFileSetXml[] getFileSets() {
        return fileSets;
    }    
}
