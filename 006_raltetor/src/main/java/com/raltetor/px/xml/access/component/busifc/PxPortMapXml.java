/*
 * Pairs one physical port with one logical port, each with its own vector.
 */
package com.raltetor.px.xml.access.component.busifc;

import com.raltetor.px.xml.access.component.common.PxVectorXml;

public interface PxPortMapXml
{
  public String getPhysicalPortName();
  public String getLogicalPortName();
  public PxVectorXml getPhysicalVector();
  public PxVectorXml getLogicalVector();
}
