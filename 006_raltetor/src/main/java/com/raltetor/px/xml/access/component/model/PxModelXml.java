/*
 * Describes a component model through its views, ports and model parameters; ports can be listed
 * or looked up one at a time by name.
 */
package com.raltetor.px.xml.access.component.model;

import com.raltetor.px.xml.access.common.PxModelParameter;
import com.raltetor.px.xml.access.common.PxObjectXml;

public interface PxModelXml extends PxObjectXml
{
  public PxViewXml[] getViews();
  public PxPortXml[] getPorts();
  public PxPortXml getPort(String name);
  public PxModelParameter[] getParameters();
}
