/*
 * Builds a whitebox element from its generated binding: common object data is handled by
 * PxObjectXmlImpl through super(xml), and then the type, driveability and register reference are
 * read.
 */
package com.raltetor.px.impl.xml.access.component;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPWhiteboxElementTypeXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.xml.access.component.PxWhiteboxElementXml;

public class PxWhiteboxElementXmlImpl extends PxObjectXmlImpl implements PxWhiteboxElementXml {

    private WhiteBoxType type;
    private Boolean      isDriveable;
    private String       registerRef;

    public PxWhiteboxElementXmlImpl(GenSPWhiteboxElementTypeXmlImpl xml) {
        super(xml);

        // An unrecognised whiteboxType string makes WhiteBoxType.getValue throw
        // IllegalArgumentException, so construction fails.
        type = WhiteBoxType.getValue(xml.getWhiteboxType());
        isDriveable = xml.isDriveable();
        // An absent driveable flag defaults to FALSE, so isDriveable() never returns null.
        if (isDriveable == null) {
            isDriveable = Boolean.FALSE;
        }
        registerRef = xml.getRegisterRef();
    }

    @Override
    public WhiteBoxType getType() {
        return type;
    }

    @Override
    public Boolean isDriveable() {
        return isDriveable;
    }

    @Override
    public String getRegisterRef() {
        return registerRef;
    }
}
