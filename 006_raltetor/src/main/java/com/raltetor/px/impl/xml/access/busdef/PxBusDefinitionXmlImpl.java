/*
 * Presents a generated SPIRIT 1.4 bus definition as a read-only object. The constructor copies the
 * identifier, flags, extended bus type, master and slave limits and system group names into
 * fields. It also keeps the binding object itself. The getters return the copied values, while
 * toStream writes the kept binding out through PxSpiritObjectImpl.
 */
package com.raltetor.px.impl.xml.access.busdef;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusDefinitionXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxSpiritObjectImpl;
import com.raltetor.px.impl.xml.access.common.util.XmlUtils;
import com.raltetor.px.xml.access.busdef.PxBusDefinitionXml;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

/**
 * This class provides XML access for SPIRIT 1.4
 */
public class PxBusDefinitionXmlImpl extends PxObjectXmlImpl implements PxBusDefinitionXml {

    private VLNVT identifier;

    private Boolean isDirectConnection;

    private Boolean isAddressable;

    private VLNVT extendedBusType;

    private BigInteger maxMasters;

    private BigInteger maxSlaves;

    private String[] groupNames;

    /**
     * Kept so that toStream serialises the binding object itself instead of rebuilding it from the
     * copied fields.
     */
    private GenSPBusDefinitionXmlImpl xml;

    public PxBusDefinitionXmlImpl(GenSPBusDefinitionXmlImpl xml) {
        super(xml);
        this.xml = xml;
        identifier = XmlUtils.getComponentIdentifier(xml);
        // Both flags are copied as returned, with no default, so a null from the binding reaches
        // the getters unchanged.
        isDirectConnection = xml.isDirectConnection();
        isAddressable = xml.isIsAddressable();
        extendedBusType =
                (xml.getExtends() == null) ? null : XmlUtils.getComponentIdentifier(xml.getExtends());
        maxMasters = xml.getMaxMasters();
        maxSlaves = xml.getMaxSlaves();
        groupNames =
                (xml.getSystemGroupNames() == null) ? new String[0]
                        : XmlUtils.getStringsFromJAXB(xml.getSystemGroupNames().getSystemGroupName());
    }

    @Override
    public VLNVT getIdentifier() {
        return identifier;
    }

    @Override
    public Boolean isDirectConnection() {
        return isDirectConnection;
    }

    @Override
    public Boolean isAddressable() {
        return isAddressable;
    }

    @Override
    public VLNVT getExtendedBusType() {
        return extendedBusType;
    }

    @Override
    public BigInteger getMaxMasters() {
        return maxMasters;
    }

    @Override
    public BigInteger getMaxSlaves() {
        return maxSlaves;
    }

    @Override
    public String[] getSystemGroupNames() {
        return groupNames;
    }

    @Override
    public ByteArrayOutputStream toStream() {
        return PxSpiritObjectImpl.writeSpiritObject(xml);
    }
}
