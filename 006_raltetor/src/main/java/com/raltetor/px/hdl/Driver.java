/*
 * Models a signal driver as an ordered list of value and duration states plus repetition settings,
 * and renders it as Verilog stimulus. The static getDriver factories pick ClockDriver,
 * SingleShotDriver, FixedValueDriver or a plain Driver, either from a numeric type or from an XML
 * driver element. getVerilogString reads the states and numOfIterations together. A single state
 * or the FIXED type gives a continuous assign; otherwise the iteration count chooses between an
 * always block and an initial block. Several property hooks are empty here, and FixedValueDriver
 * overrides the property and setDriver ones.
 */
package com.raltetor.px.hdl;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlEditElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.support.XmlFactory;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxLogicalPort;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.driver.PxDriver;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.design.PxAbstractPort;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.PlatformExpressImpl.design.PxDesignUtil;
import com.raltetor.PlatformExpressImpl.design.PxLogicalPinImpl;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.PlatformExpressImpl.rtl.RTLLogicalPortImpl;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class Driver implements PxDriverII {
  protected static String prefix = "ip:";

  public static String DRIVER_TAG = "driver";
  public final static String H = "W1";
  public final static String L = "W0";
  /**
   * Repetition window over the states, with -1 meaning unset. numOfIterations drives
   * getVerilogString: -1 gives an always block and 1 gives an initial block.
   */
  private int startIndex = -1;
  private int endIndex = -1;
  private int numOfIterations = -1;
  private int position = -1;
  private String name;
  /**
   * Ordered states. getStates hands out these same SignalState objects, so callers that edit array
   * elements change this driver.
   */
  private ArrayList<SignalState> states = new ArrayList<SignalState>();
  private int type;

  private PxDesign design;
  /**
   * Builds the default state list for the type. NONE leaves it empty, but any later
   * getVerilogString call needs at least one state.
   */
  Driver(String name, int type, PxDesign design) {
    this.name = name;
    this.type = type;
    this.design = design;
    SignalState state[] = new SignalState[] { new SignalState(), new SignalState(),
    	    new SignalState() };
    switch(type) {
    case NONE:
      // nothing
      break;

    // Three looping states. addRepetition(1) leaves numOfIterations at -1, so the Verilog output
    // is an always block.
    case CLOCK:
      appendState(state[0]);
      appendState(state[1]);
      appendState(state[2]);
      addRepetition(1);
      break;

    // Three states that run once. The third state's duration "-1" stops the delay loop in
    // getVerilogString, and numOfIterations 1 selects an initial block.
    case SINGLE_SHOT:
      appendState(state[0]);
      appendState(state[1]);
      appendState(state[2]);
      states.get(2).setDuration("-1");
      numOfIterations = 1;
      break;

    // One state held with no end, which getVerilogString turns into a continuous assign.
    case FIXED:
      appendState(state[0]);
      states.get(0).setDuration("-1");
      numOfIterations = 1;
      break;
    }
  }

  /**
   * Builds a driver from XML with no name, type or states. Only the design is resolved from the
   * property, and only when one is given.
   */
  Driver(XmlElementNS prop) {
    if (prop != null) {
      design = PxDesignUtil.getDesignObject(prop).getDesignImpl();
    }
  }

  protected void init(XmlElementNS clockElem , PxDesign design) {
  }

  protected void init(PxElement element) {
  }

  protected PxElement getDefault(PxDesign design) {
    return null;
  }

  /**
   * Sets a repetition window. The insertion position defaults to just after the window, so end 2
   * gives position 3.
   */
  public void addRepetition(int start , int end , int num) {
    startIndex = start;
    endIndex = end;
    numOfIterations = num;
    position = end + 1;
  }

  public void addRepetition(int start , int end , int num , int position) {
    startIndex = start;
    endIndex = end;
    numOfIterations = num;
    this.position = position;
  }

  /**
   * Records only a start index and resets the other fields to -1, which makes the driver repeat
   * without end.
   */
  public void addRepetition(int start) {
    startIndex = start;
    endIndex = -1;
    numOfIterations = -1;
    position = -1;
  }

  /**
   * Qualifies the name with the design's model name: model top and name clk give /top/clk. Without
   * a design the bare name is returned. The cast requires the design to be a PxDesignImpl.
   */
  @Override
  public String getName() {
    String pre = "";
    if(design != null){
      String topModuleName = ((PxDesignImpl)design).getModelName();
      pre = "/"+topModuleName+"/";
    }
    return pre + name;
  }

  @Override
  public String getDriverName() {
    return name;
  }

  public SignalState[] getStates() {
    return states.toArray(new SignalState[states.size()]);
  }

  public void appendState(SignalState newState) {
    states.add(newState);
  }

  @Override
  public int getType() {
    return type;
  }

  public int getStartIndex() {
    return startIndex;
  }

  public int getEndIndex() {
    return endIndex;
  }

  public int getNumOfIterations() {
    return numOfIterations;
  }

  /**
   * Updates one existing state in place. An index outside the list, or any other failure, is
   * logged rather than thrown.
   */
  public void setState(int index , String value , String period) {
    try {
      SignalState state = states.get(index);
      state.setDuration(period);
      state.setValue(value);
    } catch (Exception e) {
      PxLog.exception(this,e);
    }
  }

  /**
   * Replaces all states with pairs taken from the two arrays, matched by index. durations must be
   * at least as long as values. A failure part-way is logged and leaves the states added so far.
   */
  public void setStates(String[] values , String[] durations) {
    try {
      states.clear();
      for (int i=0; i< values.length; i++) {
        appendState(new SignalState(values[i] , durations[i]));
      }
    } catch (Exception e) {
      PxLog.exception(this,e);
    }
  }

  public void setDriver(double offset, double duration, String value, double postoffset) {
    // No-op by default; overridden by subclasses
  }

  public String getVHDLString(String name) {
    return "";
  }

  /**
   * Each assignment targets the driver's own name field, for example clk = <converted value>, and
   * width is passed to the number conversion.
   */
  public String getVerilogString(String name , int width) throws PxDesignException {
    StringBuffer buf = new StringBuffer();		
    SignalState[] state = getStates();			
    int iterations = getNumOfIterations();							
    String assignment[] = new String[state.length];
    Assert.pxAssert(state.length > 0, "Driver " + getName() + " has 0 states.");

    // Every state must carry a value. A missing value dumps the driver to stderr and raises an
    // assertion, and only valid values become assignments.
    for (int i=0; i<state.length; i++) {
      String value = state[i].getValue();
      if (!StringUtility.isValidString(value)) {
        this.dump(System.err, 2);
        Assert.pxAssert(0, "No signal state value for driver=" + getName() + " state=" + i);
      }
      if (StringUtility.isValidString(value)) {
        assignment[i] = name + " = " + StringUtility.numToVerilog(value,width);
      }
    }

    // One state, or the FIXED type, means the value never changes, so only the first assignment is
    // emitted as a continuous assign.
    if (assignment.length == 1 || getType() == FIXED) {			
      // constant
      buf.append("assign " + assignment[0] + ";" + StringUtility.newline);	    	
    } else { 									
      // -1 repeats without end and 1 runs once. Counts above 1 or below -1 are rejected.
      if (iterations == -1) {
        buf.append("always begin" + StringUtility.newline);
      } else if (iterations == 1) {
        buf.append("initial begin" + StringUtility.newline);
      } else if (iterations > 1) {
        String msg = iterations + " iterations on driver " + getName() + " unsupported.";
        throw PxDesignException.newException(msg);
      } else if (iterations != 0) {
        String msg = "Invalid number of iterations=" + iterations + " on driver " + getName();
        throw PxDesignException.newException(msg);	
      }

      String indent = "    ";    	
      // The first state's value is applied at time zero. Each later line waits for that state's
      // duration and then applies the next value.
      buf.append(indent + assignment[0] + ";" + StringUtility.newline);

      // Example: a clock with values a, b, c and durations 5, 5, 5 writes "#5 clk = b;", then "#5
      // clk = c;", then a bare "#5 ;", because no assignment follows the last delay. A duration of
      // -1 ends the block early, as on the third state of a single-shot driver.
      for (int i=0; i < assignment.length; i++) {
        String duration = state[i].getDuration();
        if (!StringUtility.isValidString(duration)) {
          String msg = "Uninitialized duration on state " + i + " on driver " + getName();
          throw PxDesignException.newException(msg);	    		
        } 
        if (duration.equals("-1")) break;
        buf.append(indent + "#" + state[i].getDuration() + " ");
        if (i<assignment.length-1)
          buf.append(assignment[i+1]);
        buf.append(";" + StringUtility.newline);
      }
      buf.append("end" + StringUtility.newline);
    }			
    return buf.toString();
  }

  @Override
  public PxElement appendProperty(PxElement parent , String ownerId) {
    return null;
  }

  @Override
  public void appendProperty(XmlEditElementNS parent , String ownerId) {
    // Fixed value driver should implement this function.
  }

  /**
   * Removes only the first driver child found, looked up with the parent's recognized namespace
   * prefix.
   */
  @Override
  public void removeProperty(PxElement parent) {
    PxElement driverElement =  parent.getChildElement(PxSpiritUtils.getRecognizedPrefix(parent)+DRIVER_TAG);
    if (driverElement != null) {
      driverElement.remove();
    }
  }

  @Override
  public void setProperty(PxElement values) {
  }

  @Override
  public void setProperty(PxElement element , String[] values , String[] durations) {
  }

  @Override
  public void setDriver(PxElement element) {
  }

  /* Get the child, creating it if necessary */	
  protected static PxElement getChild(PxElement parent,
      String name) {
    PxElement result = parent.getElement(name);
    if(result == null)
      result = parent.addChild(name);
    return result;
  }

  /**
   * Same lookup-or-create as the method above, using the parent's namespace URL and prefix so the
   * new child matches its parent.
   */
  protected static XmlEditElement getChild(XmlEditElementNS parent, String name) {
    XmlEditElement result = parent.getChildEditElement(name, parent.getNamespaceURL());
    if (result == null) {
      result = parent.addChild(name, parent.getNamespaceURL(), parent.getPrefix());
    }
    return result;
  }

  public String getPropertyName() {
    return DRIVER_TAG;
  }

  /**
   * Prints the name, the type as text, the iteration count, and each state's value and duration,
   * one per line. An unknown type prints as bogus together with its number.
   */
  @Override
  public void dump(PrintStream os , int indent_level) { 
    // dump struct internals to os at indent level
    String indent = StringUtility.indent(indent_level);
    String indent1 = StringUtility.indent(indent_level+1);

    os.println(indent + "Driver: " + getName());
    os.println(indent1 + "Type: " + 
               (getType() == NONE ? "none" : getType() == CLOCK ? "clock" :
              	 (SINGLE_SHOT == getType()) ? "singleShot" : 
              	   (getType() == FIXED) ? "fixed" :
              		 "bogus driver type = " + getType()));
    os.println(indent1 + "Iterations: " + getNumOfIterations());
    SignalState[] state = getStates();

    for (int i =0; i < state.length; i++) {
      os.println(indent1 + "State " + i + ": " + state[i].getValue() + "\t" +
                 state[i].getDuration());
    }
  }

  /**
   * Wraps the DOM node behind prop in a namespace-aware view and delegates to the XmlElementNS
   * overload.
   */
  public static Driver getDriver(PxElement prop, String fixedValueName , PxDesign design){
    Element dataNode = (Element)prop.getDataNode();
    XmlElementNS propNS = XmlFactory.newDomReferenceNS(dataNode);
    return Driver.getDriver(propNS,fixedValueName , design);
  }

  /**
   * Picks the driver class from the element's resolved type. A FIXED driver takes fixedValueName
   * when it has non-whitespace text, and otherwise reads the element's name attribute. A null prop
   * gives null.
   */
  public static Driver getDriver(XmlElementNS prop , String fixedValueName , PxDesign design) {
    if (prop == null) {
      return null;
    }

    Driver driver;
    int type = getDriverType(prop);

    switch(type) {
    case CLOCK:
      driver = new ClockDriver(prop , design);
      break;
    case SINGLE_SHOT:
      driver = new SingleShotDriver(prop , design);
      break;
    case FIXED:
      if (StringUtility.isValidNonWhiteString(fixedValueName)) {
        driver = new FixedValueDriver(prop , fixedValueName , design);
      } else {
        driver = new FixedValueDriver(prop , design);
      }
      break;
    default:
      driver = new Driver(prop);
      break;
    }
    return driver;
  }

  /**
   * Resolution order matters. The type attribute in the IP namespace wins, then the element name,
   * then the presence of a defaultValue child. An element matching none of these is NONE.
   */
  private static int getDriverType(XmlElementNS element) {
    String type  = element.getAttribute("type" , "http://www.raltetor.com/platform_ex/Namespace/IP");
    if (StringUtility.isValidString(type)) {
      if (type.equals(FixedValueDriver.FIXED_VALUE_TAG)) {
        return FIXED;
      } else if (type.equals(ClockDriver.CLOCK_TAG)) {
        return CLOCK;
      } else if (type.equals(SingleShotDriver.SINGLE_SHOT_TAG)) {
        return SINGLE_SHOT;
      }
    }
    if (element.getName().equals("clockDriver")) {
      return CLOCK;
    }
    if (element.getName().equals("singleShotDriver")) {
      return SINGLE_SHOT;
    }
    if (element.getChildElement("defaultValue", "http://www.raltetor.com/platform_ex/Namespace/IP") != null) {
      return FIXED;
    }
    return NONE;
  }

  /**
   * Creates a driver of the requested type. When a logical pin is given and a matching connected
   * driver element is found, that element is passed to init, which does nothing in this class.
   */
  public static Driver getDriver(String name, int type, PxLogicalPort lPin , PxDesign design) {

    Driver newDriver;
    switch(type) {
    case CLOCK:
      newDriver = new ClockDriver(name, design);
      break;
    case SINGLE_SHOT:
      newDriver = new SingleShotDriver(name, design);
      break;
    case FIXED:
      newDriver = new FixedValueDriver(name, design);
      break;
    default:
      newDriver = new Driver(name, type, design);
    }

    if (lPin != null) {
      PxElement driver = getMatchingConnectedDriver(lPin,newDriver, design);
      if (driver != null) {
    	Element dataNode = (Element)driver.getDataNode();
    	XmlElementNS prop = XmlFactory.newDomReferenceNS(dataNode);
        newDriver.init(prop , design);
      }
    }
    return newDriver;
  }

  public static PxElement getDriverProperty(PxPort pin){
    // Driver properties on physical ports are not looked up
    return null;
  }

  /**
   * For an RTL logical pin, collects the input ports whose driver has the same type as driver, or
   * any driver when driver is null. If several match, a warning names the first, and that port's
   * property is returned. In all other cases driver's getDefault is used, which returns null in
   * this class.
   */
  private static PxElement getMatchingConnectedDriver(PxLogicalPort pin, Driver driver, 
                                                  PxDesign design) {
    if (PxLogicalPinImpl.isRTL(pin)) {
      List<PxPort> inputPins = new ArrayList<PxPort>(((RTLLogicalPortImpl)pin).getInputPorts());	

      if (inputPins != null && inputPins.size() > 0) {
        ArrayList<RTLPort> pins = new ArrayList<RTLPort>();
        for (PxPort inputPin1 : inputPins) {
          RTLPort inputPort = (RTLPort)inputPin1;
          // check if inputPort has values
          PxDriver newDriver = inputPort.getDriver();

          if (newDriver != null)
            if (driver == null || driver.getType() == newDriver.getType()) 
              pins.add(inputPort); 
        }
        if(pins.size() > 0) {
          PxPort inputPin = (PxPort)pins.get(0);
          if(pins.size()>1) {
            String msg = "Multiple default drivers found for logical pin '" + pin.getName() + StringUtility.newline + 
            "Assigning initial default value based on physical pin '" + inputPin.getSignalName() + "'";
            PxLog.warn(null , msg);
          }
          return getDriverProperty(inputPin);
        }
      }
    }
    return driver.getDefault(design);
  }

  /**
   * Asserts that the port has static data, then builds a driver only when getDriverProperty yields
   * an element, naming a fixed driver after the port's signal.
   */
  public static PxDriver getDriver(PxPort physicalPin , PxDesign design) {
    Driver driver = null;
    PxAbstractPort port = (PxAbstractPort)physicalPin;
    Assert.pxAssert(port.getStaticData() != null);
    PxElement p = getDriverProperty(physicalPin);  

    if (p != null) {
      Element dataNode = (Element)p.getDataNode();
      XmlElementNS prop = XmlFactory.newDomReferenceNS(dataNode);
      driver = getDriver(prop,port.getSignalName() , design);		
    }	
    return driver;
  }

  /**
   * Overwrites the values and durations of the existing states in place, which works because
   * getStates shares the SignalState objects. v must not be longer than the state list, and d must
   * be at least as long as v.
   */
  static void setDriverFromValues(Driver driver, String[] v, String[] d) {
    SignalState[] s = driver.getStates();

    for (int i=0; i<v.length; i++) {
      s[i].setValue(v[i]);
      s[i].setDuration(d[i]);
    }

  }
}
