/*
 * Port style for wire ports: a direction, wire type definitions, a vector, a driver together with
 * its kind, and synthesis signal constraints.
 */
package com.raltetor.px.xml.access.component.model;

import com.raltetor.px.xml.access.common.PxDriverXml;
import com.raltetor.px.xml.access.component.common.PxVectorXml;
import com.raltetor.px.xml.access.component.synth.PxSynthesisSignalConstraint;

public interface PxWireXml extends PxPortStyleXml
{
  /**
   * Allowed values for the Direction attribute.
   */
  public enum Direction {
    in,
    out,
    inout,
    phantom
  }
  
  /**
   * Allowed values for the DriverType attribute.
   * 
   */
  enum DriverType {
    defaultValue, 
    clock, 
    singleShot
  }

  public Direction getDirection();
  public PxTypeDefXml[] getWireTypeDefs();
  public PxVectorXml getVector();
  /**
   * The driver object and its DriverType come from separate getters: a default value, a clock or a
   * single shot.
   */
  public PxDriverXml getDriver();
  public DriverType getDriverType();
  /**
   * Returns an array, so one wire can carry several synthesis constraints.
   */
  public PxSynthesisSignalConstraint[] getConstraints();
  /**
   * @return the allLogicalDirectionsAllowed
   */
  public Boolean isAllLogicalDirectionsAllowed();
}
