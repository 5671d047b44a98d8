/*
 * Reads a logical port element from the wire child of the given element, using a namespace prefix
 * detected from that element. Construction reads the qualifier flags and builds one signal
 * constraint per onSystem, onMaster or onSlave child found, so later getters only return stored
 * values. Clock and reset also defer to the superclass, while address and data come from the
 * qualifier alone.
 */
package com.raltetor.PlatformExpressImpl.designData.xml.rtl;

import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.designData.xml.PxLogicalPinXml;
import com.raltetor.PlatformExpressImpl.designData.xml.RTLSignalConstraintXml;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.px.xml.access.component.synth.PxSynthesisSignalConstraint;

import java.util.ArrayList;
import java.util.List;

public class RTLLogicalPortXml extends PxLogicalPinXml {

  private static final String xpIsAddress = "isAddress";
  private static final String xpIsData = "isData";
  private static final String xpIsClock = "isClock";
  private static final String xpIsReset = "isReset";
  private static final String xpOnSystem = "onSystem";
  private static final String xpOnMaster = "onMaster";
  private static final String xpOnSlave = "onSlave";
  private static final String xpQualifier = "qualifier";
  private boolean d_isClock = false;
  private boolean d_isReset = false;
  private boolean d_isAddress = false;
  private boolean d_isData = false;

  private ArrayList<RTLSignalConstraintXml> rtlSignalConstraints;  
  private List<PxSynthesisSignalConstraint> synthesisSignalConstraintXmls;  
    
  private final String ns;

  private final PxElement root;

  public RTLLogicalPortXml(PxElement pxElement) {
    super(pxElement);
    this.ns = PxSpiritUtils.getRecognizedPrefix(pxElement);
    // All later lookups in this class are relative to this wire child, not to the element passed
    // in.
    this.root = pxElement.getChildElement( ns + "wire");
    initialize();
  }

  /**
   * A missing qualifier leaves all four flags false. Boolean.parseBoolean gives true only for
   * "true" in any letter case, so an absent or other value such as "1" reads as false.
   */
  private void initialize() {
    PxElement qualifier = root.getChildElement(ns + xpQualifier);
    if (qualifier != null) {
      String isClockValue = qualifier.getChildValue(ns + xpIsClock);
      d_isClock = Boolean.parseBoolean(isClockValue);

      String isResetValue = qualifier.getChildValue(ns + xpIsReset);  
      d_isReset = Boolean.parseBoolean(isResetValue);

      String isAddressValue = qualifier.getChildValue(ns + xpIsAddress);
      d_isAddress = Boolean.parseBoolean(isAddressValue);

      String isDataValue = qualifier.getChildValue(ns + xpIsData);
      d_isData = Boolean.parseBoolean(isDataValue);
    }

    initSignalConstraints();
  }

  /**
   * Pairs each child name with a role: onSystem with 2, onMaster with 0, onSlave with 1. The list
   * keeps that order and skips absent children, so a wire with only onSlave yields one constraint
   * with role 1.
   */
  private void initSignalConstraints() {
    int roles[];
    String[] exprs;
    exprs = new String[3];
    roles = new int[3];
    exprs[0] = ns + xpOnSystem;
    exprs[1] = ns + xpOnMaster;
    exprs[2] = ns + xpOnSlave;
    roles[0] = 2;
    roles[1] = 0;
    roles[2] = 1;

    ArrayList<RTLSignalConstraintXml> signalConstraintList = new ArrayList<RTLSignalConstraintXml>();
    for (int i = 0; i < roles.length; i++) {
      int role = roles[i];
      String expr = exprs[i];
      PxElement constraintElement = root.getChildElement(expr);
      if(constraintElement != null){
        RTLSignalConstraintXml constraint = new RTLSignalConstraintXml(constraintElement, role);
        signalConstraintList.add(constraint);
      }
    }
    this.rtlSignalConstraints = signalConstraintList;
  }

  /**
   * True when either the qualifier here or the superclass marks the port as a clock.
   */
  public boolean isClock() { 
    return d_isClock || super.isClock();
  }

  public boolean isReset() {
    return d_isReset || super.isReset();
  }

  public boolean isAddress() {
    return d_isAddress;
  }

  public boolean isData() {
    return d_isData;
  }

  /**
   * Never null after construction; empty when none of the three children exist.
   */
  public ArrayList<RTLSignalConstraintXml> getSignalConstraints(){
    return rtlSignalConstraints;  
  }  

  public List<PxSynthesisSignalConstraint> getSynthesisSignalConstraintXmls() {
    if (synthesisSignalConstraintXmls == null) {
      String xpSigConstraints = ns + "abstractionDefPortConstraints";
      synthesisSignalConstraintXmls  = getSynthesisSignalConstraintXmls(xpSigConstraints, root);
    }
    return synthesisSignalConstraintXmls;
  }

  public PxLogicalPinXml getAbstractXml() {
    return super.getXml();
  }
    
  private static List<PxSynthesisSignalConstraint> getSynthesisSignalConstraintXmls(String xpSigConstraints, PxElement pxElement) {
      throw new UnsupportedOperationException("Should use xml access instead.");      
  }

}
