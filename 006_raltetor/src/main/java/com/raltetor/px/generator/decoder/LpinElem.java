/*
 * Turns an lPin element of a decoder template into an HDL signal reference for one of the
 * channel's logical pins. generate checks that the pin is not omitted and exists on the channel.
 * With driver="true" it returns the first input-direction port mapped on the channel's mirror bus
 * interfaces. Otherwise it picks a bus interface from the resolve attribute and the enclosing
 * loop, maps the logical pin to that interface's ports and picks one by loop index, then pads or
 * slices it when a fill attribute is set. When no interface or port is found, the nopin attribute
 * chooses between default text, a generator error, or a MissingPinException carrying break,
 * continue or alternate.
 */
package com.raltetor.px.generator.decoder;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxAbstractionDefinition;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxChannel;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxLogicalPort;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpressImpl.design.PxBusInterfaceII;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.PlatformExpressImpl.design.PxLogicalPortII;
import com.raltetor.PlatformExpressImpl.design.PxPhysicalPortII;
import com.raltetor.PlatformExpressImpl.rtl.RTLLogicalPortImpl;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.generator.ConnectBusses;
import com.raltetor.px.generator.PxSupportedHdlStylesUtils;
import com.raltetor.px.generator.VHDLGenerator;
import com.raltetor.px.hdl.HdlUtility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;

/**
 * This class implements the lpin element processing for the ConnectBusses generator.
 *
 */
public class LpinElem extends DecoderElementImpl 
{

  /**
   * Set on each generate call; handleFilledPin reads it to check for an address pin, so it relies
   * on generate having run first in the same element.
   */
  private PxLogicalPort d_lpin;
  private PxAbstractionDefinition abstraction;

  static final String newline = System.getProperty("line.separator");

  /**
   * Exact values of the nopin attribute, compared with equals in the isNopin methods; any other
   * value falls through to the final error branch of handleMissingPin.
   */
  private static final String nopinRequiredVal   = "required";
  private static final String nopinBreakVal      = "break";
  private static final String nopinContinueVal   = "continue";
  private static final String nopinDefaultVal    = "default";
  private static final String nopinAlternateVal  = "alternate";
 
  /**
   * Values of the resolve attribute; primaryMaster and master also accept a deprecated boolean
   * attribute of the same name (see isResolveAttr).
   */
  private static final String resolvePrimaryMaster = "primaryMaster";
  private static final String resolveMaster        = "master";
  private static final String resolveSlave         = "slave";
  private static final String resolveSystem        = "system";


  /**
   * This is the constructor for an lpin element.
   */
  public LpinElem(DecodeModuleGenerator moduleGenerator, 
		  Node node, 
		  XMLDocument doc, 
		  PxChannel2 channel, 
		  int language)
  {
    super(moduleGenerator,node,doc,channel,language);
  }


  
  /*
   * Generate a reference to a logical pin.  This will resolve indexing of
   * mapped pins and process optional fill insertion.
   */
  public String generate(CodeElem codeElem, int index)
    throws PxGeneratorException, MissingPinException
  {
    StringBuffer buf = new StringBuffer();
    try {
      // The abstraction definition is used only to describe the pin in the not-found message
      // below; a design exception is rethrown as a generator exception.
      abstraction = 
	getChannel().getAbstractionDefinition();
    } catch (PxDesignException e) {
      throw PxGeneratorException.newException(e.getMessage());
    } 
    d_lpin = getChannel().getLogicalPin(getName());
    String logicalPinName = getName();
    
    // Omitted pins are rejected before the lookup, so a template that references a removed pin
    // fails with a message naming that cause.
    if (getModuleGenerator().isOmitted(logicalPinName)) {
      String msg = "Logical pin '"+logicalPinName+"' is used in the decoder though it has been omitted ";
      throw PxGeneratorException.newException(msg);
    }

    d_lpin = getChannel().getLogicalPin(logicalPinName);
    if (d_lpin == null) {
      String msg="Logical Pin not found" + newline;
      msg+="   name="+ logicalPinName + newline;
      msg+="   abstractionType="+abstraction.getId()+newline;
      msg+="   busInstanceName="+getChannel().getDisplayName()+newline;
      // The bus interface is looked up here only to add the owning component's name to the error.
      PxBusInterface ifc = getBusIfc(codeElem, index);
      if (ifc != null) {
	msg+="component=" + ifc.getOwner().getDisplayName();
      }
      throw PxGeneratorException.newException(msg);
    }

    PxBusInterface busIfc = getBusIfc(codeElem, index);

    // The driver path ignores the resolve attribute and the loop index; it takes candidates only
    // from ports whose direction is IN on the channel's mirror bus interfaces.
    if (isDriver()) {
      List<PxPort> outpin = getLocalDrivers(getChannel(),getName());
  
      PxLog.debug(this, "LPinELement.generate: lPin="+
			d_lpin.getName() + " has " + outpin.size() +
			" drivers");
      // No driver is an error; several drivers give a warning, and the first one found is used.
      if (outpin.size() == 0) {
				String msg = "No driver for logical pin " + d_lpin.getName()
				+ " on bus " + getChannel().getInstanceName() +
				" on component " + getChannel().getComponent().getInstanceName();
				throw PxGeneratorException.newException(msg);
      }
      else if (outpin.size() > 1) {
				String msg = "Multiple drivers found for logical pin " + d_lpin.getName() +
				". Using driver signal " +
					outpin.get(0).getSignalName();
				PxLog.warn(this, msg);
      }
      
      return getSignalNameForHdl(outpin.get(0));
    }
    else { // not driver
      // A missing bus interface goes to nopin handling, which either returns the default text or
      // throws.
      if (busIfc == null) {
				String type = (isSystem() ? "System" : 
			       isMaster() ? "Master" : "Slave");
				String msg = type + " bus interface is null at index position " + index;
				msg += "\nbus instance=" + getChannel().getDisplayName();
				buf.append(handleMissingPin(msg));
				return buf.toString();
      }

      // A logical pin can map to several ports on one interface; handleMultiplePins then picks one
      // by loop index, and an index outside the list leaves resolvedPin null.
      List<PxPort> pin = (List<PxPort>) resolvePin(busIfc);
      PxPort resolvedPin = null;
      if (pin.size() > 1) {
				resolvedPin = handleMultiplePins(codeElem, index, busIfc, pin);
      }
      else if (pin.size() == 1) {
				resolvedPin = pin.get(0);
      }
      
      // A null resolvedPin (no mapped port, or no port at the loop index) also goes through nopin
      // handling.
      if (resolvedPin == null) {
				buf.append(handleMissingPin("component  " + busIfc.getOwner().getDisplayName()));
      }
      else {
			String pinName;
			DecodeModuleGenerator decoder = 
				DecodeModuleGenerator.getCurrentDecoder(getChannel().getDesign());
			// With a fill attribute, the pin is padded or sliced to match the port on the target
			// interface; without one, the bare signal name is used.
			if (StringUtility.isValidString(getFill())) {
				pinName = handleFilledPin(codeElem, index, resolvedPin, busIfc);
			}
			else {
				pinName = getSignalNameForHdl(resolvedPin);
			}
			Assert.pxAssert(decoder != null, "decoder is null for connector=" + getChannel());
			Assert.pxAssert(resolvedPin != null, "resolvedPin is null for connector=" + getChannel());

			// A bypassed logical pin referenced on an input port is reported;
			// for VHDL a dummy signal declaration is added as well.
			if((decoder.isByPassed(d_lpin)) && (RTLDirection.IN.equals(((RTLPort) resolvedPin).getDirection()))){
				String msg="Error in Decoder Template : " + getDocument().getPathname() + StringUtility.newline;
				String error ="Logical Pin '"+
				d_lpin.getName() + "' was bypassed in the decoder (removing output " 
				+ "references from the decoder port), " + 
				"then referenced using 'lPin' directive." + StringUtility.newline;
			
				// language 0 is VHDL
				if(getLanguage()==PxSupportedHdlStylesUtils.LANGUAGE_VHDL) {
					error += "Px will introduce a dummy signal to avoid Vhdl compilation errors." + StringUtility.newline;
				
					String comment = StringUtility.newline + "-- "+
					"This Signal was autogenerated to avoid compilation errors. Please error log for more details." + 
					StringUtility.newline;

					StringBuffer buffer = VHDLGenerator.declarePin(pinName,resolvedPin,true,true);
					// The dummy declaration is added to the decoder's declaration buffer along
					// with the resolved pin, so the VHDL name emitted below has a declaration.
					decoder.addToDeclarationBuffer(comment + buffer.toString(), resolvedPin);
				}
				msg += error + "Please review the decoder logic.";
				PxLog.warn(this, msg);
			}
			// The bypassed case only warns, so the pin name is still emitted.
			buf.append(pinName);
      }
    }
    return buf.toString();
  }

  /*
   * Given a logical pin name, find all the mapped ports of the channel's mirror
   * bus interfaces that are RTL inputs, then return the complete list
   */
  private List<PxPort> getLocalDrivers(PxChannel channel, String logicalPinName) {
    // Builds the driver list used by generate's driver path.
    List<PxPort> driverlist = new ArrayList<PxPort>();

    List<PxPort> mappedsignallist = getMappedComponentSignals(channel,logicalPinName);

    for (@SuppressWarnings("rawtypes")
	 Iterator iterator = mappedsignallist.iterator(); iterator.hasNext();)
    {

      RTLPort componentPort = (RTLPort) iterator.next();
      RTLDirection dir = componentPort.getDirection();
      // Only ports with direction IN are kept; their order follows the mirror interfaces and then
      // each interface's mappings, which decides which port generate uses first.
      if (dir.equals(RTLDirection.IN)) {
	driverlist.add(componentPort);
      }
    }

    return driverlist;
  }


  /*
   * Given a logical pin name, find all the mapped signals of the channel's mirror bus interfaces.
   */
  private List<PxPort> getMappedComponentSignals(PxChannel channel, String logicalPinName) {
    List<PxPort> driverlist = new ArrayList<PxPort>();
    // Every mirror interface contributes, and one interface may add several ports for the same
    // logical pin.
    PxBusInterface[] mirrors = channel.getMirrorBusInterfaces();
    for (PxBusInterface mirror : mirrors) {
      // the ifc may have multiple mappings for a logical pin.
      Collection<PxPort> mappedsignals = mirror.getMappedSignals(logicalPinName);
      driverlist.addAll(mappedsignals);
    }

    return driverlist;
  }


  private String getSignalNameForHdl(PxPort pin) {
    // Uses the element's language; the static overload below returns the port name unchanged for
    // any language.
    return getSignalNameForHdl(pin, getLanguage());
  }

  static String getSignalNameForHdl(PxPort pin, int language) {
    return pin.getName();
  }


  String getName() {
    // A missing or invalid name attribute becomes an empty string, so lookups and messages use "".
    String val = getAttribute("name");
    return StringUtility.isValidString(val) ? val : "";
  }

  String getIndex() {
    return getAttribute("index");
  }

  String getDefault() {
    return getAttribute("default");
  }

  String getDirection() {
    return getAttribute("direction");
  }

  String getFill() {
    return getAttribute("fill");
  }

  boolean isDriver() {
    // Boolean.valueOf is true only for "true" in any letter case, so an absent or other driver
    // value means false.
    return Boolean.valueOf(getAttribute("driver")).booleanValue();
  }
    
  boolean isNopinRequired() {
    return getAttribute("nopin").equals(nopinRequiredVal);
  }

  boolean isNopinBreak() {
    return getAttribute("nopin").equals(nopinBreakVal);
  }

  boolean isNopinContinue() {
    return getAttribute("nopin").equals(nopinContinueVal);
  }

  boolean isNopinDefault() {
    return getAttribute("nopin").equals(nopinDefaultVal);
  }

  boolean isNopinAlternate() {
    return getAttribute("nopin").equals(nopinAlternateVal);
  }

  String getResolve() {
    return getAttribute("resolve");
  }




  private boolean isResolveAttr(String resolveEnum, String deprecatedAttr)
    throws PxGeneratorException 
  {
    // resolve and the deprecated attribute may not both be set; resolve wins by exact match,
    // otherwise the deprecated value is read as a boolean. For example, resolve="slave" makes
    // isMaster false, and master="true" with no resolve makes it true.
    String resolveAttrVal = getAttribute("resolve");
    String depAttrVal     = getAttribute(deprecatedAttr);
    boolean ret = false;

    if (StringUtility.isValidString(resolveAttrVal) &&
        StringUtility.isValidString(depAttrVal)) {
      String msg="Attributes \"resolve\" and \""+deprecatedAttr+"\" are mutually exclusive" +newline;
      msg+="Found in decoder template "+getDocument().getLocation(); 
      throw PxGeneratorException.newException(msg);
    }

    if (StringUtility.isValidString(resolveAttrVal))
      ret = resolveAttrVal.equals(resolveEnum);
    else
      ret = Boolean.valueOf(depAttrVal).booleanValue();

    return ret;
  }


  

  boolean isPrimaryMaster()
    throws PxGeneratorException
  {
    return isResolveAttr(resolvePrimaryMaster,"primaryMaster");
  }



  boolean isMaster()
    throws PxGeneratorException 
  {
    return isResolveAttr(resolveMaster,"master");
  }


  
  boolean isSystem() {
    return getAttribute("resolve").equals(resolveSystem);
  }
   

  boolean isSlave()
    throws PxGeneratorException
  {
    // An lPin is a slave when resolve="slave" or when none of master, primaryMaster or system
    // applies, so an element with no resolve attributes is treated as a slave.
    return getAttribute("resolve").equals(resolveSlave) ||
      !(isMaster() || isPrimaryMaster() || isSystem());
  }

  boolean isArrayBoundsOnly() {
    return Boolean.valueOf(getAttribute("arrayBoundsOnly")).booleanValue();
  }


  private PxBusInterface getBusIfc(CodeElem codeElem, int index)
    throws PxGeneratorException
  {
    PxBusInterface busIfc = null;
    // Roles are tested in the order system, primary master, master, slave, and the first match
    // wins; outside a system loop, a system lPin takes the first system interface, or null when
    // there is none.
    if (isSystem()) {
      if (codeElem.isSystemLoop()) {
	busIfc = d_systemBusIfc[index];
      }
      else if (d_systemBusIfc.length > 0) {
	busIfc = d_systemBusIfc[0];
      }
    }
    else if (isPrimaryMaster()) {
      busIfc = d_primaryMasterBusIfc;
    }
    else if (isMaster()) {
      // A master lPin outside a master loop falls back to the primary master interface.
      if (codeElem.isMasterLoop()) {
        busIfc = d_masterBusIfc[index];
      }
      else {
        busIfc = d_primaryMasterBusIfc;
      }
    }
    else if (isSlave()) {

      // Inside a master loop, a slave lPin always uses the first slave, and stays null when there
      // are no slaves.
      if (codeElem.isMasterLoop()) {
        // use first slave; in the corner case of the primary master having a 
        // slave bus interface (e.g. end-to-end monitor), there may be no slaves.
	if (d_slaveBusIfc != null && d_slaveBusIfc.length > 0) {
		busIfc = d_slaveBusIfc[0];
	}
      }

      else if (d_slaveBusIfc.length > 0) {
	// Outside a master loop, the index must select an existing slave before prev/next resolution
	// is applied.
	Assert.pxAssert(index >= 0);
	Assert.pxAssert(index < d_slaveBusIfc.length,
			"index=" + index +
			" for dslaveBusIfc.length=" +
			d_slaveBusIfc.length);

	busIfc = resolveSlaveBusIfc(index);
      }
    }
    return busIfc;
  }
  
  private PxBusInterface resolveSlaveBusIfc(int currentIndex) {
    PxBusInterface busIfc = d_slaveBusIfc[currentIndex];
    // prev and next wrap to the primary master at the ends; with 3 slaves, index 0 with prev and
    // index 2 with next both give the primary master, and index 1 with next gives slave 2.
    if (StringUtility.isValidString(getIndex())) {
      if (getIndex().equals("prev")) {
	if (currentIndex == 0) {
	  busIfc = d_primaryMasterBusIfc;
	}
	else {
	  busIfc = d_slaveBusIfc[currentIndex-1];
	}
      }
      else if (getIndex().equals("next")) {
	if (currentIndex == d_slaveBusIfc.length-1) {
	  busIfc = d_primaryMasterBusIfc;
	}
	else {
	  busIfc = d_slaveBusIfc[currentIndex+1];
	}
      }
      else {
	Assert.pxAssert("Invalid lPin index attribute=" + getIndex());
      }
    }
    
    return busIfc;
  }


  private PxPort handleMultiplePins(CodeElem codeElem, 
				    int index,
				    PxBusInterface busIfc,
				    List<PxPort> pin)
    throws PxGeneratorException 
  {
    PxPort ret = null;
    // Several mapped ports can only be told apart by a loop index; outside a loop this is an
    // error, and an out-of-range index returns null.
    if (!codeElem.isLoop()) {
      String msg="Unable to resolve multiple signals mapped to a logical signal.\nThe enclosing code element must be a loop to resolve multiple signals.\n"+
	"BusInstance="+getChannel().getDisplayName()+
	"  Bus Interface="+busIfc.getName()+
	"  lPin="+getName();
      throw PxGeneratorException.newException(msg);
    }
    else {
      if (index >= 0 && index < pin.size()) {
	ret = pin.get(index);
      }
    }
    
    return ret;
  }


  private String handleFilledPin(CodeElem codeElem, 
				 int index,
				 PxPort resolvedPin,
				 PxBusInterface busIfc)
    throws PxGeneratorException 
  {
    StringBuffer buf = new StringBuffer("");
    // Inside a master loop no padding is done, and the plain signal name is returned.
    if (codeElem.isMasterLoop()) {
      buf.append(getSignalNameForHdl(resolvedPin));
    }
    else {
      PxBusInterface targBusIfc = null;
      // The target is the slave at the loop index for master lPins and the primary master
      // otherwise; its port sets the width the resolved pin is padded or sliced to.
      if (isMaster()) {
	targBusIfc = d_slaveBusIfc[index];
      }
      else {
	targBusIfc = d_primaryMasterBusIfc;
      }
      
      int offset = 0;
      // For address pins, the offset is the address offset of the connected interface on its own
      // channel, and it shifts the bit select made in getFilledPin.
      if (d_lpin.isAddress()) {
      	PxBusInterface nonmirror = targBusIfc.getConnectedBusInterface();
	offset =
	  ConnectBusses.getBusInterfaceAddressOffset((PxBusInterfaceII)nonmirror,
			 (PxChannel2) nonmirror.getConnectingChannel());
      }

      List<PxPort> tPin = (List<PxPort>) resolvePin(targBusIfc);
      // With one target port it is used directly; with several, the loop index picks one; with
      // none, generation fails.
      if (tPin.size() == 1) {
        buf.append(
          getFilledPin(resolvedPin,
                       tPin.get(0),
                       getFill(),
                       getLanguage(),
                       isArrayBoundsOnly(),
                       offset));
      }
      else if (tPin.size() > 1) {
        Assert.pxAssert(index <= tPin.size());
        buf.append(
          getFilledPin(resolvedPin,
                       tPin.get(index),
                       getFill(),
                       getLanguage(),
                       isArrayBoundsOnly(),
                       offset));
      }
      else {
	String msg = "\nNo component pin mapping for bus pin '" +
		getName() + "' from bus '" + getChannel().getDisplayName() + "'" +
		"\nfound in bus interface '" + targBusIfc.getName() + "' from " +
		"component '" + targBusIfc.getOwner().getDisplayName() + "'.";
	throw PxGeneratorException.newException(msg);
      }
    }
    return buf.toString();
  }

  



  //    @param source - string containing info on bus interface and component.
  private String handleMissingPin(String source)
    throws PxGeneratorException, MissingPinException
  {
    // nopin is checked in this order: required throws, break, continue and alternate throw
    // MissingPinException with that reason, default returns the default attribute or throws if it
    // is empty, and any other value throws the same error as required.
    StringBuffer buf = new StringBuffer();

    String requiredPinMsg = "Required pin missing on bus " +
                               getChannel().getDisplayName() + " for logical pin " + getName() + ": " + source;
    
    if (isNopinRequired()) {
      throw PxGeneratorException.newException(requiredPinMsg);
    }
    else if (isNopinBreak()) {
      throw new MissingPinException(MissingPinException.NOPIN_BREAK);
    }
    else if (isNopinContinue()) {
      throw new MissingPinException(MissingPinException.NOPIN_CONTINUE);
    }
    else if (isNopinDefault()) {
      if (StringUtility.isValidString(getDefault())) {
        buf.append(getDefault());
      }
      else {
        String msg="No default value for missing Logical Pin "+
          getName() + ": " + source;
        throw PxGeneratorException.newException(msg);
      }
    }
    else if (isNopinAlternate()) {
      throw new MissingPinException(MissingPinException.NOPIN_ALTERNATE);
    }
    //default:  raise exception
    else {
      throw PxGeneratorException.newException(requiredPinMsg);
    }
    return buf.toString();
  }




  Collection<PxPort> resolvePin(PxBusInterface busIfc) throws PxGeneratorException {
    // A null interface gives an empty list, which callers treat as a missing pin.
    if (busIfc == null) {
      return new ArrayList<PxPort>(0);
    }
    PxLogicalPort lpin = getChannel().getLogicalPin(getName());
    if (lpin == null) {
      String msg = "Logical Pin " + getName() + " for bus " + getChannel().getDisplayName() + " not found";
      throw PxGeneratorException.newException(msg);
    }
    Collection<PxPort> port = ((PxLogicalPortII) lpin).getBusInterfacePort(busIfc);

    // The direction attribute is swapped before filtering: direction="in" keeps OUT ports and
    // "out" keeps IN ports; other values are passed through unchanged.
    if (StringUtility.isValidString(getDirection())) {

      RTLDirection rtldir = RTLDirection.getValue(getDirection());
      if (RTLDirection.IN.equals(rtldir)) {
	rtldir = RTLDirection.OUT;
      }
      else if (RTLDirection.OUT.equals(rtldir)) {
	rtldir = RTLDirection.IN;
      }
      port = RTLLogicalPortImpl.filterDirection(port, rtldir);
    }
    return port;
  }



  private void dump()
    throws PxGeneratorException
  {
    // Prints the attribute getters to standard error; isMaster and isPrimaryMaster may throw when
    // both forms of a resolve attribute are set.
    System.err.println("Lpin dump:");
    System.err.println("\tgetName=" + getName());
    System.err.println("\tisMaster=" + isMaster());
    System.err.println("\tgetIndex=" + getIndex());
    System.err.println("\tgetDefault=" + getDefault());
    System.err.println("\tgetDirection=" + getDirection());
    System.err.println("\tgetFill=" + getFill());
    System.err.println("\tisDriver=" + isDriver());
    System.err.println("\tisNopinRequired=" + isNopinRequired());
    System.err.println("\tisNopinBreak=" + isNopinBreak());
    System.err.println("\tisNopinContinue=" + isNopinContinue());
    System.err.println("\tisNopinDefault=" + isNopinDefault());
    System.err.println("\tisNopinAlternate=" + isNopinAlternate());
    System.err.println("\tisPrimaryMaster=" + isPrimaryMaster());
  }



  static String getFilledPin(PxPort rhs, 
                             PxPort lhs, 
                             String fill,
                             int lang,
                             boolean arrayBoundsOnly,
                             int offset)
  {
    // A width of 0 is counted as 1 bit. A narrower rhs is padded on the left with fill repeated
    // (lSize - rSize) times; with lhs 8, rhs 6 and fill "0", VHDL gives "00" & name and Verilog
    // gives {2'b00, name}. A wider rhs is bit-selected to lSize bits from offset, and equal widths
    // give the name, or only its bounds.
    int lSize = ((PxPhysicalPortII) lhs).getWidth() == 0 ? 
                   1 : ((PxPhysicalPortII) lhs).getWidth();
    int rSize = ((PxPhysicalPortII) rhs).getWidth() == 0 ?
                   1 : ((PxPhysicalPortII) rhs).getWidth();
    StringBuffer buf = new StringBuffer();
    if (rSize < lSize) {
      StringBuffer fBuf = new StringBuffer();
      for (int i = 0; i < lSize - rSize; ++i) {
	fBuf.append(fill);
      }
      
      // language 0 is VHDL, 1 is Verilog
      if (lang == PxSupportedHdlStylesUtils.LANGUAGE_VHDL) {
	buf.append("\"" + fBuf + "\"" + " & " +  
	  getSignalNameForHdl(rhs, lang));
      }
      else if (lang == PxSupportedHdlStylesUtils.LANGUAGE_VERILOG) {
	buf.append("{" + (lSize - rSize) + "'b" + fBuf +
		   ", " + 
		   getSignalNameForHdl(rhs, lang) +
		   "}");
      }
      else {
	Assert.pxAssert(false);
      }
    }
    else if (rSize > lSize) {
      buf.append(getBitSelect(rhs,lSize,offset,lang,arrayBoundsOnly));
    }
    else {
      if (arrayBoundsOnly) {
	buf.append(HdlUtility.getArrayBounds(((PxPhysicalPortII) rhs).getLeftBound(),
					     ((PxPhysicalPortII) rhs).getRightBound(),
					     lang));
      }
      else {
	buf.append(getSignalNameForHdl(rhs, lang));
      }
    }
    
    return buf.toString();
  }



  static String getBitSelect(PxPort rhs, int width, int offset, int lang,
			     boolean arrayBoundsOnly)
  {
    // The bounds run from width-1+offset down to offset; width 4 and offset 8 give bounds 11 down
    // to 8, in the form HdlUtility produces for the language. With arrayBoundsOnly, the signal
    // name is left off.
    return (arrayBoundsOnly ? "" : getSignalNameForHdl(rhs,lang)) + 
      HdlUtility.getArrayBounds(width-1+offset,offset,lang);
  }
}
