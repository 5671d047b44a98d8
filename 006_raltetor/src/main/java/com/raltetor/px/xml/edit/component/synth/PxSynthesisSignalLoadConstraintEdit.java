/*
 * Editable load constraint with a cell specification, a count and a capacitance value paired with
 * its unit.
 */
package com.raltetor.px.xml.edit.component.synth;

import com.raltetor.px.xml.access.component.synth.PxSynthesisConstraint;
import com.raltetor.px.xml.access.component.synth.PxSynthesisSignalLoadConstraint;

public interface PxSynthesisSignalLoadConstraintEdit extends PxSynthesisSignalLoadConstraint
{
  public PxSynthesisCellSpecificationEdit getCellSpecification();

  public PxSynthesisCellSpecificationEdit createCellSpecification();

  /**
   * Takes a boxed Integer, so null can be passed as well as a number.
   */
  void setCount(Integer count);

  /**
   * The boxed Double value and its CapacitanceUnitType are passed in the same call, so both are
   * set together.
   */
  public void setCapacitance(Double capacitance, PxSynthesisConstraint.CapacitanceUnitType unit);

}
