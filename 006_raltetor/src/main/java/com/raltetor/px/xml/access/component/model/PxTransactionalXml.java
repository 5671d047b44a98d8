/*
 * Port style for transactional ports: names a service, how the port is accessed (by reference or
 * pointer) and its handle, connection bounds, and transaction type definitions.
 */
package com.raltetor.px.xml.access.component.model;

import java.math.BigInteger;

public interface PxTransactionalXml extends PxPortStyleXml
{
  /**
   * Allowed values for the PortAccess attribute.
   * 
   */
  public enum PortAccessType {
    ref, 
    ptr
  }
  
  public PxServiceXml getService();
  public PortAccessType getPortAccessType();
  public String getPortAccessHandle();
  /**
   * Both connection bounds are BigInteger rather than int.
   */
  public BigInteger getMaxConnections();
  public BigInteger getMinConnections();
  public Boolean isAllLogicalInitiativesAllowed();
  public PxTypeDefXml getTransTypeDefs();

}
