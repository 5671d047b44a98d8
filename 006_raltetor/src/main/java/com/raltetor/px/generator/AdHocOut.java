/*
 * Generates HDL text, in VHDL or Verilog, for the adhoc items of one container component: constant
 * value assignments, declarations and exports of adhoc signals connected through a bus interface,
 * and replacement module descriptions for adhoc components. The constructor reads the container's
 * adhoc data once. It indexes adhoc components by instance name, records the signal names of pins
 * that carry a value, and removes values that lack a port or value text. Later calls query that
 * state, and getOldModule only answers for modules produced by an earlier deleteOwn call on the
 * same object. Nested pin classes adapt adhoc ports to the port interfaces the generator consumes.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.adhoc.AdhocComponent;
import com.raltetor.PlatformExpress.adhoc.AdhocContainerFactory;
import com.raltetor.PlatformExpress.adhoc.AdhocPort;
import com.raltetor.PlatformExpress.adhoc.AdhocPortConnection;
import com.raltetor.PlatformExpress.adhoc.AdhocSignal;
import com.raltetor.PlatformExpress.adhoc.AdhocValue;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxFile;
import com.raltetor.PlatformExpress.design.PxLogicalPort;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.driver.PxDriver;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.design.AdhocComponentImpl;
import com.raltetor.PlatformExpressImpl.design.AdhocContainerImpl;
import com.raltetor.PlatformExpressImpl.design.AdhocPortConnectionImpl;
import com.raltetor.PlatformExpressImpl.design.AdhocPortImpl;
import com.raltetor.PlatformExpressImpl.design.AdhocSignalImpl;
import com.raltetor.PlatformExpressImpl.design.PxAbstractPort;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxLogicalPinImpl;
import com.raltetor.PlatformExpressImpl.design.PxPhysicalPortII;
import com.raltetor.PlatformExpressImpl.designData.xml.PxHwParameterXml;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.PlatformExpressLib.generator.GenUtil;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PxProperty;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

/**
 * Utility methods for generating rtl code for adhoc connections and values.
 */
public final class AdHocOut {

 /**
  * The design component whose adhoc container this object renders.
  */
 private final PxComponent pxContainer;
 /**
  * Adhoc view of pxContainer, obtained in the constructor; every value, signal and component
  * lookup goes through it.
  */
 private final AdhocContainerImpl adhocContainer;
 
 /**
  * Supplies the target language, the comment syntax and the inline-default check used while
  * emitting text.
  */
 private final HDLGenerator hdlGenerator;

 // Hashtable used to return an AdhocComponent instance associated
 // with a PxComponent.
 private final Hashtable table = new Hashtable();
    
 // Maps each HdlModule created by deleteOwn to the original
 // HdlModule it replaces.
 private final Hashtable modtable = new Hashtable();
 
 // Signal names of pins that have an adhoc value.
 private final HashSet connectedPins = new HashSet();
 /**
  * Filled in step with connectedPins; getAdhocValue checks it first so a pin with no value skips
  * the scan of all values.
  */
 private final Set pinsWithValues = new HashSet();

 // Adhoc direct connections, keyed by destination signal name.
 private final Hashtable directConnections = new Hashtable();

 public AdHocOut(PxComponent container,
                 HDLGenerator hdlGenerator) {
  this.pxContainer = container;
  this.hdlGenerator = hdlGenerator;
  // The cast expects the factory to return an AdhocContainerImpl; any other implementation raises
  // ClassCastException here.
  this.adhocContainer = 
   (AdhocContainerImpl) AdhocContainerFactory.getContainer(pxContainer);
  
  // Components are indexed by instance name so deleteOwn and addAdhocExportedPins can find them
  // from a module instance id or a component; entries without a design component are skipped, and
  // a repeated instance name keeps the last entry.
  AdhocComponent[] acomps = adhocContainer.getComponents();
  for (int i = 0; i < acomps.length; i++) {
   AdhocComponentImpl ac = (AdhocComponentImpl) acomps[i];
   PxComponent pxc = ac.getComponent();
   if (pxc != null) {
    table.put(pxc.getInstanceName(),ac);
   }
  }

  AdhocValue[] values = adhocContainer.getValues();
  // Remove AdhocValues that have no port or no value.
  for (int i = 0; i < values.length; i++) {
   AdhocValue v = values[i];
   PxPort pin = v.getPort();
   String value = v.getValue();
   if (pin == null || value == null) {
    // If removal fails, the failure is logged and the value is not added to either pin set.
    try {
     v.remove();
    }
    catch(PxDesignException e) {
     PxLog.exception(this, e);
    }
   } else {
    // Sets are keyed by signal name, so two pins sharing a signal name count as one.
    connectedPins.add(pin.getSignalName());
    pinsWithValues.add(pin.getSignalName());
   }
  }
 }
 
 // Return whether the pin's signal is recorded as connected.
 public final boolean isConnected(PxPort pin) {
  String name = pin.getSignalName();
  return connectedPins.contains(name);
 }

 // Returns an empty list; connected pins are not collected.
 public final List<PxPort> getAllConnectedPins(PxPort pin) {
  List<PxPort> connectedList = new ArrayList<PxPort>();
  if (!isConnected(pin)) {
   return connectedList;
  }
  return connectedList;
 }

 // Return true if an adhoc value exists for this pin.
 public boolean hasValue(PxPort pin) {
  return pinsWithValues.contains(pin.getSignalName());
 }

 /**
  * Builds VHDL declarations for the adhoc signals connected via a bus interface, wrapped in
  * comment banners; returns an empty string when there are none.
  */
 public final String outVHDLDeclaration() {
  StringBuffer buf = new StringBuffer();

  AdhocSignal[] signals = getConnectedAdhocSignals();
  
  if (signals != null && signals.length > 0) {
   comment(buf, "Signals declaration for AdhocSignals ");
   for (int i = 0; i < signals.length; i++) {
    PxPhysicalPortII signal = (PxPhysicalPortII) signals[i];
    buf.append(VHDLGenerator.declarePin(getCreatedSignalName(signal),
                              signal.getWidth(),
                              com.raltetor.px.hdl.HdlUtility.getArrayBounds(signal.getWidth(),0),
                              false,
                              true));
   }
   comment(buf, "End AdhocSignals declaration");
  }

  return buf.toString();
 }
 
 /**
  * Each banner is three comment lines, the message between two empty ones, in the comment syntax
  * of the generator's language.
  */
 private void comment(StringBuffer buf, String msg) {
  buf.append(hdlGenerator.comment(""));
  buf.append(hdlGenerator.comment(msg));
  buf.append(hdlGenerator.comment(""));
 }

 /**
  * VHDL form: no keyword before the target and <= as the operator, giving lines such as a tab,
  * then sig(3) <= '1';.
  */
 public final String outVHDLPort(boolean isHierarchical) {
  String assignOperator = " <= ";
  String preAssignOperator = "";
  return outAdhoc(preAssignOperator, assignOperator, isHierarchical);
 }

 /*
  *  Output the value for the specified pin.
  */
 private String outAdhocValue(AdhocValue adhocValue, int lang,
                              String preAssignOperator, String assignOperator) {
  StringBuffer buf = new StringBuffer();
  AdhocValue v = adhocValue;

  PxPort pin = v.getPort();
  String value = v.getValue();
  
  // A value with no port or no text yields an empty string rather than a partial line.
  if (pin != null && value != null) {
   buf.append("\t");
   buf.append(preAssignOperator);
   buf.append(getCreatedSignalName(pin));
   int width = v.getWidth();
   int offset = v.getOffset();
   // The bounds select the bits the value covers; for example width 1 at offset 3 on a VHDL vector
   // pin gives (3).
   buf.append(getPinBounds(
     width, (PxPhysicalPortII)pin,
    offset, lang));
   buf.append(assignOperator);
   buf.append(getAdhocValue(lang, value));
   buf.append(";\n");
   return buf.toString();
  }
  return "";
 }

 // Language 1 is Verilog.
 private static String getAdhocValue(int lang, String value) {
  return lang == PxSupportedHdlStylesUtils.LANGUAGE_VERILOG ? getVerilogValue(value) : value;
 }

 /**
  * Emits one assignment linking the HDL created signal and the port's signal name: for an input
  * port the created signal is the target and the port signal the source; for any other direction
  * the two are swapped. The signal must be an RTLPort.
  */
 private static String getAdhocSignalExport(PxPort signal, String prefix,
      String operator) {

  String lhs = getCreatedSignalName(signal);
  String rhs = signal.getSignalName();
  if ( !RTLDirection.IN.equals(((RTLPort)signal).getDirection())) {
   String tmp = lhs;
   lhs = rhs; rhs = tmp;
  }
  return prefix + lhs + operator + rhs + ";" + StringUtility.newline;
 }

 /*
  * Format the bounds of the pin.  Handles ranges other than 1 or 0.
  * @param pinWidth Specifier returned from the getWidth adhoc value.
  * @param pin The pin to be bounded.
  * @param offset The port offset in the array.
  * @param language Identifies the language associated with the pin.
  * 0 for VHDL, 1 for Verilog.
  */
 static String getPinBounds(int pinWidth, PxPhysicalPortII pin,
                            int offset, int language) {
  // Get the handler functions
  String lParan, rParan;
  if (language == PxSupportedHdlStylesUtils.LANGUAGE_VHDL) {
   lParan = "(";
   rParan = ")";
  }
  else if (language == PxSupportedHdlStylesUtils.LANGUAGE_VERILOG) {
   lParan = "[";
   rParan = "]";
  }
  else {
   // If the assertion does not stop execution, the bounds are produced without brackets.
   Assert.pxAssert(false, "Invalid Language '"+language+
                   "' passed to adhoc logic.");
   lParan = "";
   rParan = "";
  }
  
  // A width of 0 or 1 on a vector pin selects the single bit at offset; for example offset 5 in
  // Verilog gives [5].
  if( ((pinWidth == 1) || (pinWidth == 0)) && (pin.getWidth() > 0)) {
   return lParan + offset + rParan;
  }
  else if (pin.getWidth() > 0  &&  pin.getWidth() != pinWidth) {
   int w = pinWidth;
   if(w==0) w = 1;
   return com.raltetor.px.hdl.HdlUtility.getArrayBounds(offset + w - 1, offset, language);
  } else {
   return "";
  }
 }

 /**
  * Rewrites VHDL-style literals for Verilog. Text of two characters or fewer is returned as is. A
  * double-quoted bit string becomes a sized binary literal, so "1010" gives 4'b1010. A
  * single-quoted bit such as '1' gives 1'b1. Anything else passes through unchanged.
  */
 private static String getVerilogValue(String value) {
  if (value.length() <= 2) {
   return value;
  }

  else if (value.charAt(0) == '\"') {
   return String.valueOf(value.length() - 2) + "'b" +
    value.substring(1 , value.length() - 1);
  }
  else if (value.charAt(0) == '\'') {
   return "1'b" + value.charAt(1);
  } else return value;
 }

 public String outVerilogDeclaration() {
  StringBuffer buf = new StringBuffer();
  AdhocSignal[] signals = getConnectedAdhocSignals();

  if (signals != null && signals.length > 0) {
   comment(buf, "Signals declaration for AdhocSignals ");
   for (int i = 0; i < signals.length; i++) {
    PxPhysicalPortII signal = (PxPhysicalPortII) signals[i];
    // Declared as a Verilog wire using the signal's own offset, so a signal wider than one bit
    // gets explicit bounds.
    buf.append("wire "+(signal.getWidth() > 1 ?
                        com.raltetor.px.hdl.HdlUtility.getArrayBounds(
                         signal.getOffset() + signal.getWidth() - 1, signal.getOffset(), 1) : "")+
               getCreatedSignalName(signal)+";"+StringUtility.newline);
   }
   comment(buf, "End AdhocSignals declaration");
   buf.append(StringUtility.newline);
  }

  return buf.toString();
 }

 /**
  * Returns the adhoc signals that are connected via a bus interface.
  * @return The array of connected adhoc signals.
  */
 private AdhocSignal[] getConnectedAdhocSignals() {
  // Keeps the container's signal order; the result is never null but may be empty.
  AdhocSignal[] signals = adhocContainer.getSignals();
  ArrayList result = new ArrayList();

  for (int i = 0; i < signals.length; i++) {
   AdhocSignal signal = signals[i];
   if ( ((AdhocSignalImpl) signal).isConnectedViaBusinterface()) {
    result.add(signal);
   }
  }
  return (AdhocSignal[]) result.toArray(new AdhocSignal[result.size()]);
 }

 /**
  * Verilog form: an assign keyword before the target and = as the operator, giving lines such as
  * assign sig[3] = 1'b1;.
  */
 public final String outVerilog(boolean isHierarchical) {
  String assignOperator = " = ";
  String preAssignOperator = " assign ";
  return outAdhoc(preAssignOperator,assignOperator, isHierarchical);
 }

 /**
  * Shared body of outVHDLPort and outVerilog. It emits the value assignments and then the signal
  * exports; each block is wrapped in banners and left out when empty.
  */
 private String outAdhoc(String preAssignOperator, String assignOperator,
                         boolean isHierarchical) {
  StringBuffer buf = new StringBuffer();

  int lang = hdlGenerator.getLanguage();

  // Adhoc Value Output.
  AdhocValue[] values  = adhocContainer.getValues();  
  if (values != null && values.length > 0) {
   comment(buf, "Adhoc Values");

   for (int i = 0; i < values.length; i++) {
    // Ports for which the generator's inlineDefaultValueAssignment check returns true get no
    // assignment line here.
    if( !hdlGenerator.inlineDefaultValueAssignment(values[i].getPort(), false, isHierarchical)) {
     buf.append(outAdhocValue(values[i], lang,preAssignOperator,assignOperator));
    }
   }

   comment(buf, "End Adhoc Values");
   buf.append(StringUtility.newline);
  }

  AdhocSignal[] signals = getConnectedAdhocSignals();

  if (signals != null && signals.length > 0) {
   comment(buf, "Exporting AdhocSignals");
   
   for (int i = 0; i < signals.length; i++) {
    AdhocSignal signal = signals[i];
    buf.append(getAdhocSignalExport(signal, preAssignOperator, assignOperator));
   }
   comment(buf, "End Exporting AdhocSignals");
   buf.append(StringUtility.newline);
  }

  return buf.toString();
 }

 // Replaces the modules of adhoc components with modules built from the
 // adhoc component data; other modules are kept as they are.
 public final HdlModule[] deleteOwn(HdlModule[] inst) {
  ArrayList list = new ArrayList();
  for (int i = 0; i < inst.length; i++) {
   HdlModule m = inst[i];
   // The module's instance id is looked up against the instance-name keys stored by the
   // constructor.
   AdhocComponentImpl ac = (AdhocComponentImpl)table.get(m.getInstanceId());
   if (ac == null) {
    // Not an adhoc component, keep the module.
    list.add(m);
   }
   else {
    String instanceName = ac.getDisplayName();
    String moduleName = ac.getModuleName();
    String entityName = moduleName +"("+ac.getArchitectureName()+")";

    // Without an instance, entity or module name the module cannot be
    // created and is left out.
    if(instanceName == null || entityName == null || moduleName == null) {
     continue;
    }
    AdhocPort[] ports = ac.getPorts();
    AhPin[] ahp = new AhPin[ports.length];
    ArrayList lc = new ArrayList();
    
    // Every port becomes an AhPin in the module's port list. For a VHDL container the connection
    // list holds the bare pin when the port has no connections, or one ConnectedPin per
    // connection, so a port with three connections adds three entries; otherwise the connection
    // list stays empty.
    for (int j = 0; j < ahp.length; j++) {
     AdhocPortImpl port = (AdhocPortImpl) ports[j];
     ahp[j] = new AhPin(port);
     if( adhocContainer.isVhdl() ) {
      AdhocPortConnection[] apci = port.getConnections();
      if(apci.length == 0) {
       lc.add(ahp[j]);
      }
      else {
       for (int k = 0; k < apci.length; k++) {
        lc.add(new ConnectedPin(port, (AdhocPortConnectionImpl) apci[k]));
       }
      }
     }
    }
    
    AhPin[] ahport = (AhPin[]) lc.toArray(new AhPin[lc.size()]);

    // The template file and each source file are registered under the component's created library
    // key, which addFileToList lowercases.
    File f = ac.getTemplateFile();
    String key = HdlLibrary.getCreatedLibraryKey(
     ac.getComponent().getHierarchicalName());
    if (f != null) {
     addFileToList(ac.getComponent(), f, key);
    }

    String[] flist = ac.getSourceFiles();
    for (int j = 0; j < flist.length; j++) {
     addFileToList(ac.getComponent(), new File(flist[j]), key);
    }
    PxComponent comp = ac.getComponent();
    PxFile[] pxfs =  ((PxComponentII)comp).getLibraries();
    HdlModule newModule = new HdlModule(
     moduleName,instanceName,
     ac.getComponent().getInstanceName(), ac.getComponent().getInstanceName(), PxHwParameterXml.getHdlParameters(comp),
     Arrays.asList((PxPort[])ahp),
     Arrays.asList((PxPort[])ahport), pxfs,
     entityName, ac.getLang(), false, false, comp.getHierarchicalName());
    
    list.add(newModule);
    // Map the new module to the module it replaces.
    modtable.put(newModule,m);
   }
  }
  // Input order is kept, except that adhoc modules lacking a name are dropped.
  inst = new HdlModule[list.size()];
  list.toArray(inst);
  return inst;
 }

 // Returns the module that was replaced by m in deleteOwn.
 final HdlModule getOldModule(HdlModule m) {
  // Modules that were not replaced are returned unchanged.
  HdlModule oldModule = (HdlModule) modtable.get(m);
  return (oldModule == null ? m : oldModule);
 }
 
 /**
  * Returns the given pins plus a logical pin for each exported
  * adhoc port.
  */
 public final PxLogicalPort[] addInout(PxLogicalPort[] pins) {
  // The given pins are copied first, so they stay ahead of the added ones.
  List list = new ArrayList();
  for(int i=0; i<pins.length; i++) {
   list.add(pins[i]);
  }

  AdhocComponent[] acomps = adhocContainer.getComponents();
  for (int i = 0; i < acomps.length; i++) {
   AdhocComponentImpl ac = (AdhocComponentImpl) acomps[i];
   AdhocPort[] ports = ac.getPorts();

   for (int j = 0; j < ports.length; j++) {
    // Each exported port of each adhoc component adds one AdLPin, in component order and then port
    // order.
    if (ports[j].isExport()) {
     AdLPin apin = new AdLPin(ports[j]);
     list.add(apin);
    }
   }
  }

  return (PxLogicalPort[]) list.toArray(new PxLogicalPort[list.size()]);
 }

 /**
  * Registers the absolute path under the lowercased library key; a null lib throws
  * NullPointerException.
  */
 private void addFileToList(PxComponent component, File file, String lib) {
  BusDef.addHdlFiles(component,
                     file.getAbsolutePath(), lib.toLowerCase(), null);
 }

 /**
  * Adds the adhoc exported pins to the set.
  * 
  * @param pins Set to gather pins.
  * @param comp PxComponent order sensistive array used to gather exported
  * pins. This is the same array that is generated from for instances and bus
  * definitions.
  */
 final void addAdhocExportedPins(Set pins, PxComponent[] comp) {
  // Follows the order of comp so exported pins are added in the same order as the instances;
  // components with no adhoc entry are skipped.
  for (int i = 0; i < comp.length; i++) {
   AdhocComponentImpl ac =
    (AdhocComponentImpl) table.get(comp[i].getInstanceName());
    if (ac != null) {
     AdhocPort[] ports = ac.getPorts();
     for (int j = 0; j < ports.length; j++) {
      AdhocPort port = ports[j];
      if (port.isExport()) {
       pins.add(new AhPin((AdhocPortImpl) port));
      }
     }
    }
  }

  // Every container signal is added here, not only those connected via a bus interface.
  AdhocSignal[] signals = adhocContainer.getSignals();
  if (signals != null && signals.length > 0) {
   for (AdhocSignal signal : signals) {
    pins.add(signal);
   }
  }
 }

 final boolean isDestinationOfAdhocDirectConnection(PxPort pin) {
  String s = pin.getSignalName();
  return directConnections.containsKey(s);
 }
 
 /**
  * Collects every adhoc value on the pin, merges them into one literal with groupAdhocValues and,
  * for Verilog, converts it; returns an empty string when the pin has no value.
  */
 public String getAdhocValue(PxPort pin) {
  // If there's no value then don't do any more work
  if(pinsWithValues.contains(pin.getSignalName())) {
   List<AdhocValue> foundValues = new ArrayList<AdhocValue>();

   AdhocValue[] values = adhocContainer.getValues();
   for (AdhocValue adhocValue : values) {
    // Matching relies on the equals method of the pin's class, applied to getPin of each value.
    if (pin.equals(adhocValue.getPin())) {
     foundValues.add(adhocValue);
    }
   }
   if (foundValues.isEmpty()) {
    return "";
   }
   return getAdhocValue(hdlGenerator.getLanguage(),
                        groupAdhocValues(foundValues));
  }
  else {
      return "";
  }
 }
 
 /**
  * Overlays each value's characters into one buffer. The buffer is sized from the first value's
  * pin width, with 0 treated as 1, and filled with '0'. Each value is written from its own offset
  * with quote characters skipped. For example, pin width 4 and "11" at offset 1 give "0110".
  * Callers pass a non-empty list, because the buffer is created from the first value.
  */
 private String groupAdhocValues(final List<AdhocValue> values) {
  char[] chars = null;
  for (AdhocValue adhocValue : values) {
   int offset = adhocValue.getOffset();
   adhocValue.getWidth();
 
   String value = adhocValue.getValue();
   PxPhysicalPortII pin = (PxPhysicalPortII) adhocValue.getPort();
   if (chars == null){
    int pinWidth = pin.getWidth();
    // Special case.
    if (pinWidth == 0)
     pinWidth = 1;
    chars = new char [pinWidth];
    for(int i=0; i < chars.length; i++){
     chars[i] = '0';
    }
   }
   int index = offset;
   for (int i=0;i<value.length();i++){
    char c = value.charAt(i);
    if(c=='\''||c=='\"'){
     continue;
    }
    // Characters past the end of the buffer are dropped.
    if(index<chars.length){
     chars[index] = c;
     index++;
    }
   }
  }
  // VHDL
  char quote = chars.length > 1 ? '"' : '\'';
  String result = quote + new String(chars) + quote;
  return result;
 }
 
 // package access
 static class AhPin extends PxAbstractPort  {
  final AdhocPortImpl pin;
  
  AhPin(AdhocPortImpl api) {
      // Only used to create pin.  No corresponding PxElement
   super((PxElement)null, null, null);
   this.pin = api;
  }

  public final boolean isGeneratedDriver() {
   return false;
  }

  public final boolean isExport() {
   return pin.isExport();
  }

  public String getName() {
   return pin.getName();
  }
  
  public String getId() {
   return pin.getId();
  }
  
  public final RTLDirection getDirection() {
   RTLDirection s = pin.getDirection();
   return s;
  }
  
  /**
   * Display name, an underscore and the port name; a component shown as u1 with port clk gives
   * u1_clk.
   */
  public String getSignalName() {
   AdhocComponent comp = pin.getAdhocComponent();
   return comp.getDisplayName()+"_" + pin.getName();
  }
  
  /**
   * Reports offset plus width, so offset 4 with width 8 reports 12.
   */
  public final int getWidth() {
   return pin.getOffset() + pin.getWidth();
  }
  
  public final int getOffset() {
   return pin.getOffset();
  }

  public final boolean isConnected() {
   return pin.isConnectedViaBusinterface();
  }

  public final void setDriver(PxDriver drv) {}
  public final void setExport(boolean flag) {}
  public final void setOffset(int n) {}
  public final String getDefaultValue(){return null;}

  public final String toString() {
   return getName();
  }
  public final PxLogicalPort[] getMappedLogicalPins(){
      return new PxLogicalPort[0];
  }
  public final String getArrayBounds(int lang) {
   int right = getRightBound(), left = getLeftBound();
   return com.raltetor.px.hdl.HdlUtility.getArrayBounds(left, right, lang);
  }
  
  public int getRightBound(){
   return pin.getOffset();
  }

  /**
   * Offset 4 with width 8 gives a left bound of 11 and a right bound of 4.
   */
  public int getLeftBound(){
   return pin.getWidth() + getRightBound()-1;
  }

    public final PxDriver getDriver() {
        return pin.getDriver();
    }

    public final PxComponent getOwner() {  
     return pin.getOwner();
    }
    public Object getDataNode() {
        return null;
    }

    /**
     * Equal only when the superclass check passes and both wrap an equal port; hashCode combines
     * the same two parts.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AhPin)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        final AhPin ahPin = (AhPin) o;

        if (pin != null ? !pin.equals(ahPin.pin) : ahPin.pin != null) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int result = super.hashCode();
        result = 29 * result + (pin != null ? pin.hashCode() : 0);
        return result;
    }
 }

 /**
  * One connection of a port in a VHDL module's connection list. The class is not static, so
  * getName can read the enclosing container's language.
  */
 final class ConnectedPin extends AhPin {
  final AdhocPortConnectionImpl conn;
  ConnectedPin(AdhocPortImpl api, AdhocPortConnectionImpl ai) {
   super(api); this.conn = ai;
  }
  /**
   * The port name plus the slice the connection covers; for example port data, width 1, offset 2
   * on a VHDL vector port gives data(2).
   */
  public final String getName() {
   AdhocPortImpl port = conn.getPort();

   int poffset = conn.getPortOffset();
   int width = conn.getWidth();

   String name = port.getName();
   // 0 for VHDL, 1 for Verilog
   name += AdHocOut.getPinBounds( 
    width, port, poffset, 
    adhocContainer.isVhdl() ? 0 : 1);

   return name;
  }
  /**
   * The signal name comes from the connection's pin, not from the wrapped port.
   */
  public final String getSignalName() {
   return conn.getPin().getSignalName();
  }
  /**
   * Returns -1 when neither this pin nor the connection's pin is in the list; the fallback
   * compares by identity.
   */
  public final int getArrayIndex(List<PxPort> pins) {
   int index = super.getArrayIndex(pins);
   if(index > -1) {
    return index;
   }
   // Fall back to the index of the pin this connection is attached to.
   for(int i=0; i<pins.size(); i++) {
    if(pins.get(i) == conn.getPin()) {
     return i;
    }
   }
   return -1;
  }
 }

 // package access
 static final class AhVPin extends AhPin {
  AhVPin(AdhocPortImpl api) {
   super(api); 
  }
 }

 /**
  * Logical pin for an exported adhoc port. It is built over a fresh property tree whose flags mark
  * it as an inout connection that is neither address nor data and requires no driver.
  */
 static final class AdLPin extends PxLogicalPinImpl {
     private final AdhocPortImpl port;

     AdLPin(AdhocPort api) {
         super(PxDataWrapperFactoryImpl.getElement(newPinProperties().getElement()), null);
         port = (AdhocPortImpl) api;
     }

     /**
      * Builds a root property with four child flags; each call returns a new tree.
      */
     static PxProperty newPinProperties() {
      PxProperty p = new PxProperty("test", (PxProperty) null);
      PxProperty t = new PxProperty("isAddress", p);
      t.setValue("false");
      t = new PxProperty("isData", p);
      t.setValue("false");
      t = new PxProperty("requiresDriver", p);
      t.setValue("false");
      t = new PxProperty("inoutConnection", p);
      t.setValue("true");
      return p;
     }

     public boolean isAddress(){
         return false;
     }
     public boolean isData(){
         return false;
     }
 }
 /**
  * Turns the port's HDL signal name into the created-signal form used in declarations and
  * assignments; the signal must be an RTLPort.
  */
 private static String getCreatedSignalName(PxPort signal){
    return HdlUtility.getCreatedSignalName(GenUtil.getSignalNameForHdl((RTLPort)signal));
 }
}
