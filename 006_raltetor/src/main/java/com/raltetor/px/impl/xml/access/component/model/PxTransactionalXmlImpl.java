/*
 * Copies a generated transactional port element into fields during construction: its service,
 * access type and handle, connection bounds, the logical-initiative flag and a transactional type
 * definition. The service is wrapped on every call. The access, connection and type-definition
 * sub-elements are optional, and their fields stay null when those are absent.
 */
package com.raltetor.px.impl.xml.access.component.model;

import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPPortTransactionalTypeXmlImpl;
import com.raltetor.px.xml.access.component.model.PxServiceXml;
import com.raltetor.px.xml.access.component.model.PxTransactionalXml;
import com.raltetor.px.xml.access.component.model.PxTypeDefXml;

import java.math.BigInteger;

/**
 * This class provides XML file support for the Transactional.
 * <p>
 * 
 */
public class PxTransactionalXmlImpl implements PxTransactionalXml {

    private PxServiceXml service;

    private PortAccessType portAccessType;
    private String portAccessHandle;

    private BigInteger maxConnections;
    private BigInteger minConnections;
    private Boolean isAllLogicalInitiativesAllowed;

    private PxTypeDefXml transTypeDefs;

    public PxTransactionalXmlImpl(GenSPPortTransactionalTypeXmlImpl xml) {
        // No null check here, so PxServiceXmlImpl receives whatever getService returns.
        service = new PxServiceXmlImpl(xml.getService());

        // The access type is converted only when StringUtility finds non-white content. A missing
        // access element or a blank value leaves portAccessType null. Any other string goes to
        // PortAccessType.valueOf, which throws IllegalArgumentException when no constant has that
        // exact name.
        final String portAccessTypeString = (xml.getAccess() == null ? null
          : xml.getAccess().getPortAccessType());
        this.portAccessType = StringUtility.isValidNonWhiteString(portAccessTypeString) ? PortAccessType
          .valueOf(portAccessTypeString) : null;
        portAccessHandle = (xml.getAccess() == null ? null : xml.getAccess()
          .getPortAccessHandle());

        // Both bounds come from the same connection element and stay null together when it is
        // absent; this class never compares them.
        maxConnections = (xml.getConnection() == null ? null : xml
          .getConnection().getMaxConnections());
        minConnections = (xml.getConnection() == null ? null : xml.getConnection().getMinConnections());

        isAllLogicalInitiativesAllowed = xml.isAllLogicalInitiativesAllowed();

        // Wrapped only when present; otherwise getTransTypeDefs returns null.
        transTypeDefs = (xml.getTransTypeDef() == null ? null
          : new PxTypeDefXmlImpl(xml.getTransTypeDef()));
    }

    @Override
    public PxServiceXml getService() {
        return service;
    }

    @Override
    public PortAccessType getPortAccessType() {
        return portAccessType;
    }

    @Override
    public String getPortAccessHandle() {
        return portAccessHandle;
    }

    @Override
    public BigInteger getMaxConnections() {
        return maxConnections;
    }

    @Override
    public BigInteger getMinConnections() {
        return minConnections;
    }

    @Override
    public Boolean isAllLogicalInitiativesAllowed() {
        return isAllLogicalInitiativesAllowed;
    }

    @Override
    public PxTypeDefXml getTransTypeDefs() {
        return transTypeDefs;
    }
}
