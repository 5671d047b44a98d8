/*
 * Editable vector whose left and right bounds are each exposed as an editable integer configurable
 * element.
 */
package com.raltetor.px.xml.edit.component.common;

import com.raltetor.px.xml.access.component.common.PxVectorXml;
import com.raltetor.px.xml.edit.common.PxIntegerConfigurableElementEdit;

public interface PxVectorXmlEdit extends PxVectorXml
{
  public PxIntegerConfigurableElementEdit getLeft();
  public PxIntegerConfigurableElementEdit getRight();
}
