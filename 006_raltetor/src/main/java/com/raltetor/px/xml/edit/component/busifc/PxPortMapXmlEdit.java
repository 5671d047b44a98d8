/*
 * Editable port map that sets the component and bus port names and manages an optional physical
 * vector given by int bounds.
 */
package com.raltetor.px.xml.edit.component.busifc;

import com.raltetor.px.xml.access.component.busifc.PxPortMapXml;
import com.raltetor.px.xml.edit.component.common.PxVectorXmlEdit;

public interface PxPortMapXmlEdit extends PxPortMapXml
{
  public void setComponentPortName(String componentPortName);
  public void setBusPortName(String busPortName);
  /**
   * Returns the new vector, whose left and right bounds can then be edited through
   * PxVectorXmlEdit.
   */
  public PxVectorXmlEdit setVector(int left, int right);
  public void removeVector();
  public PxVectorXmlEdit getPhysicalVector();
}
