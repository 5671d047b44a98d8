/*
 * Adapts a port element to the RTL port view by reading its wire style. Vector, direction, type
 * definitions and constraints are fetched from the wire on first use and cached in fields; width,
 * left and right are all derived from the cached vector. Name and the underlying element access
 * come from the superclass.
 */
package com.raltetor.PlatformExpressImpl.designData.xml.rtl;

import com.raltetor.PlatformExpress.design.PxVector;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.design.PxVectorImpl;
import com.raltetor.PlatformExpressImpl.designData.xml.PxAbstractPortXml;
import com.raltetor.PlatformExpressImpl.designData.xml.PxTypeDefXml;
import com.raltetor.px.xml.access.component.common.PxVectorXml;
import com.raltetor.px.xml.access.component.model.PxPortXml;
import com.raltetor.px.xml.access.component.model.PxWireXml;
import com.raltetor.px.xml.access.component.synth.PxSynthesisSignalConstraint;

import java.util.ArrayList;
import java.util.List;

public class RTLPortXml extends PxAbstractPortXml{

  public static final String nameProperty = "name";
  public static final String directionProperty = "direction";
  public static final String widthProperty = "width";
  public static final String vectorProperty = "vector";
  public static final String rightProperty = "right";
  public static final String leftProperty = "left";
  public static final String defValElement = "defaultValue";
  public static final String valueProperty = "value";
 
  private PxWireXml xml;
  private RTLDirection direction = null;
  private PxSynthesisSignalConstraint[] signalConstraints;  
  private PxVector vector = null;
  private List<PxTypeDefXml> typeDefsXml;

  public RTLPortXml(PxPortXml element) {
    super(element);
    // A null element leaves xml null.
    if (element != null) {
            xml = (PxWireXml) element.getPortStyle();
    }

  }

  /**
   * Stays null and is looked up again on each call when the wire has no vector.
   */
  private PxVector getVector(){
    if(null == vector){
      PxVectorXml vectorXml = xml.getVector();
      if (vectorXml != null)
        vector = new PxVectorImpl(null, vectorXml);
    } 
    return vector;
  }

  /**
   * The wrapped list is built once; a null or empty wire, or no type definitions, gives a cached
   * empty list.
   */
  public List<PxTypeDefXml> getTypeDefsXml() {
    if(typeDefsXml == null){
      List<PxTypeDefXml> types = new ArrayList<PxTypeDefXml>();
      if(xml != null){
        com.raltetor.px.xml.access.component.model.PxTypeDefXml[] wireTypeDefs = xml.getWireTypeDefs();
        if(wireTypeDefs != null){
          for(com.raltetor.px.xml.access.component.model.PxTypeDefXml typeDef : wireTypeDefs){
            types.add(new PxTypeDefXml(typeDef));
          }
        }
      }
      typeDefsXml = types;
    }
    return typeDefsXml;
  }
  

  /**
   * Bounds may run either way: left 7, right 0 gives 8, and left 0, right 7 also gives 8. No
   * vector gives 0.
   */
  public int getWidth(){
    int width;
    if(null != getVector())
      width = Math.abs( getVector().getLeftBound() - getVector().getRightBound()) + 1;
    else width = 0;
    return width;
  }

  /**
   * Both bound getters give 0 when there is no vector, which also matches a real bound of 0.
   */
  public int getRight(){
    if(null != getVector())
      return getVector().getRightBound();
    else return 0;
  }

  public int getLeft(){
    if(null != getVector())
      return getVector().getLeftBound();
    else return 0;
  }

  /**
   * The wire's direction enum is converted by its string form; a null result is not cached, so the
   * lookup repeats on each call.
   */
  public RTLDirection getDirection(){
    if(null == direction){
      RTLDirection value = null;
      PxWireXml.Direction dir = xml.getDirection();
      if(dir != null)  
        value = RTLDirection.getValue(dir.toString());
      direction = value;
    }
    return direction;
  }

  public PxElement getDriverProperty(){
        return null;
    }

  public PxSynthesisSignalConstraint[] getSignalConstraints(){
    if (signalConstraints == null){
      signalConstraints = xml.getConstraints();
    }
    return signalConstraints;
  }  
  
    /**
     * Based on the wrapped wire, not on the port element held by the superclass.
     */
    public int hashCode() {
        return xml != null ? xml.hashCode() : 0;
    }
    
    public String toString() {
        return super.getName();
    }
    
  public void setDefaultValue(String value){
    throw new UnsupportedOperationException("setting values is not supported in Spirit");
  }

  public PxAbstractPortXml getAbstractXml() {
    return super.getXml();
  }

    public boolean isAllLogicalDirectionsAllowed() {
        return xml.isAllLogicalDirectionsAllowed();
    }
}
