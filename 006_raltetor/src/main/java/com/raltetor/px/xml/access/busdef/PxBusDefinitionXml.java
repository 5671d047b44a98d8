/*
 * Read-only view of a bus definition, identified by a VLNVT and also writable as SPIRIT xml
 * through toStream from PxSpiritObject.
 */
package com.raltetor.px.xml.access.busdef;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.px.xml.access.common.PxObjectXml;
import com.raltetor.px.xml.access.common.PxSpiritObject;
import java.math.BigInteger;

/**
 * Read access to the xml data that PxBusDefinitionXmlImpl wraps.
 */
public interface PxBusDefinitionXml extends PxObjectXml, PxSpiritObject {

    public VLNVT getIdentifier();

    public Boolean isDirectConnection();

    public Boolean isAddressable();

    /**
     * Returns a second VLNVT, separate from getIdentifier.
     */
    public VLNVT getExtendedBusType();

    /**
     * Returns a BigInteger, so the count is not limited to the int range.
     */
    public BigInteger getMaxMasters();

    public BigInteger getMaxSlaves();

    public String[] getSystemGroupNames();
}
