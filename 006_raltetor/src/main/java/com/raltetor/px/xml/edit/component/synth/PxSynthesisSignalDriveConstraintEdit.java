/*
 * Editable drive constraint with a cell specification that can be read with getCellSpecification
 * or made with createCellSpecification.
 */
package com.raltetor.px.xml.edit.component.synth;

import com.raltetor.px.xml.access.component.synth.PxSynthesisSignalDriveConstraint;

public interface PxSynthesisSignalDriveConstraintEdit extends PxSynthesisSignalDriveConstraint
{
  public PxSynthesisCellSpecificationEdit getCellSpecification();

  public PxSynthesisCellSpecificationEdit createCellSpecification();
}
