/*
 * Represents an ad hoc signal of a container, held in a PxElement. The loading constructor reads
 * the name, width, direction and an optional driver, and it throws PxXMLException on a blank name
 * or a missing or non-numeric width; save writes these values back. setDriver and setWidth go
 * through AdhocEdit on the container and update both the field and the element pxe, so loading or
 * save must set pxe before they run. The bounds follow from width, with the right bound fixed at
 * 0.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.adhoc.AdhocContainer;
import com.raltetor.PlatformExpress.adhoc.AdhocSignal;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.driver.PxDriver;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpress.xml.PxXMLException;
import com.raltetor.PlatformExpressImpl.rtl.RTLPortImpl;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.hdl.Driver;
import com.raltetor.px.hdl.PxDriverII;

import java.util.ArrayList;
import java.util.Collection;

public class AdhocSignalImpl extends RTLPortImpl implements AdhocSignal {

  private static final String p = "ip:";
  private static final String sigName = p+"name";
  private static final String sigWidth = p+"width";
  private static final String sigDir = p+"direction";
  private static final String sigDriver = p+Driver.DRIVER_TAG;

  private final AdhocContainer container;
  private final PxComponent owner;
  private String name;
  private int width = 0;
  private PxDriverII driver = null;
  private RTLDirection direction;
  private PxElement pxe;

  AdhocSignalImpl(final AdhocContainer container) {
    this.container = container;
    // owner is final and is read from the container only here.
    this.owner = ((AdhocContainerImpl)container).getOwnerComponent();
  }

  AdhocSignalImpl(final AdhocContainer container, PxElement element) {
    this(container);
    // load runs first and throws on bad data, so construction fails instead of producing a
    // half-filled signal.
    load(element);
    this.pxe = element;
  }

  public PxComponent getOwner() {
    return owner;
  }

  public String getName() {
    return name;
  }

  public String getId() {return this.name;}

  void internalSetName(final String name) {
    // internalSetName and internalSetWidth change only the field and leave the element as it is.
    this.name = name;
  }

  public int getWidth() {
    return width;
  }

  public int getLeftBound() {
    // A signal of width 8 spans 7 down to 0; a width of 0 or less gives 0, the same as a one-bit
    // signal.
    if (getWidth() <= 0) return 0;
    return getWidth() - 1;
  }//end getLeftBound()

  public int getRightBound() {
    return 0;}//end getRightBound() method

  void internalSetWidth(final int width) {
    this.width = width;
  }

  public String getDefaultValue() {
    return "";//getDefaultValue()
  }

  public RTLDirection getDirection() {
    return direction;
  }

  public int getOffset() {return 0;}

  public java.util.Collection<PxBusInterface> getMappedBusInterfaces()  {return new ArrayList<PxBusInterface>();}

  /**
   * Connection status is decided by the container, not by any list kept on the signal.
   */
  public boolean isConnectedViaBusinterface() {return ((AdhocContainerImpl)container).isConnected(this);}

  /**
   * Joins the owner's model name and the signal name with an underscore.
   */
  public String getSignalName() {return ((PxComponentII)this.getOwner()).getModelName() + "_" + this.getName();}

  public PxDriver getDriver() {return driver;}

  public void setDriver(final PxDriver driver) throws PxDesignException {
    new AdhocEdit(container) {
      Object performEdit(Object... args) throws PxDesignException {
        final PxDriverII oldDriver = AdhocSignalImpl.this.driver;
        final PxDriverII newDriver = (PxDriverII)args[0];
        AdhocSignalImpl.this.driver = newDriver;
        // The old driver's property is removed from pxe before the new driver appends its own
        // under the owner's instance name; passing null only clears it.
        if (oldDriver != null) oldDriver.removeProperty(pxe);
        if (newDriver != null) newDriver.appendProperty(pxe,getOwner().getInstanceName());
        return null;
      }
    }.edit(driver);
  }

  public void setWidth(final int width) throws PxDesignException {
    new AdhocEdit(container) {
      Object performEdit(Object... args) throws PxDesignException {
        // The width reaches performEdit boxed, is stored through internalSetWidth, and is written
        // as decimal text to the width attribute.
        final Integer width = (Integer) args[0];
        internalSetWidth(width);
        pxe.setAttribute(sigWidth,String.valueOf(width));
        return null;
      }
    }.edit(width);
  }

  void save(final PxElement pe) {
    // Rebinding pxe first makes later edits write into pe. Then the name, width and direction are
    // written, followed by the driver property if a driver is set.
    this.pxe = pe;
    pe.setAttribute(sigName,name);
    pe.setAttribute(sigWidth,String.valueOf(width));
    pe.setAttribute(sigDir,direction.toString());
    if (this.driver != null) this.driver.appendProperty(pe,getOwner().getInstanceName());
  }

  public void remove() throws PxDesignException {((AdhocContainerImpl)container).remove(this);}

  private void load(final PxElement element) {
    name = element.getAttribute(sigName);
    // The name must be non-blank. The width must be present and parse as an int, and a
    // NumberFormatException is rethrown as PxXMLException naming the signal and the bad text.
    if (!StringUtility.isValidNonWhiteString(name))
      throw PxXMLException.newException("Name element for Adhoc Signal is empty, please check the design file.");
    String widthVal = "";
    try {
      widthVal = element.getAttribute(sigWidth);
      if (!StringUtility.isValidString(widthVal)) throw PxXMLException.newException("Missing width for Adhoc Signal " + name);
      width = Integer.parseInt(widthVal);
    } catch (NumberFormatException e) {
      throw PxXMLException.newException("Couldn't parse width of Adhoc Signal " + name + " '" + widthVal + "'");
    }String direction = element.getAttribute(sigDir);
    // A blank direction attribute gives IN; a non-blank value is parsed.
    if(!StringUtility.isValidNonWhiteString(direction)) this.direction = RTLDirection.IN;
    else this.direction = RTLDirection.getValue(direction);
    // The driver element is optional; without it, driver stays null.
    final PxElement driverElement = element.getElement(sigDriver);
    if (driverElement != null) driver = (PxDriverII)Driver.getDriver(driverElement,(String)null,getDesign());
  }//end load()
  
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof AdhocSignalImpl)) return false;
    // Equality also requires super.equals to hold. Direction is compared neither here nor in
    // hashCode.
    if (!super.equals(o)) return false;

    final AdhocSignalImpl adhocSignal = (AdhocSignalImpl) o;

    if (width != adhocSignal.width) return false;
    if (!container.equals(adhocSignal.container)) return false;
    if (driver != null ? !driver.equals(adhocSignal.driver) : adhocSignal.driver != null) return false;
    if (!name.equals(adhocSignal.name)) return false;
    if (!owner.equals(adhocSignal.owner)) return false;

    return true;
  }

  public int hashCode() {
    int result = 17;
    result = 29 * result + container.hashCode();
    result = 29 * result + owner.hashCode();
    result = 29 * result + name.hashCode();
    result = 29 * result + width;
    result = 29 * result + (driver != null ? driver.hashCode() : 0);
    return result;
  }

  public String toString()
    {
    // Without an owner, only the bare name is shown.
    return this.getOwner() == null ? this.getName() : this.getSignalName();
    }

  public void setDirection(RTLDirection direction)
    {
    // Changes only the field; the element keeps its old direction until save writes it again.
    this.direction = direction;
    }

  public void removeElement()
  {
	// remove is called on pxe and the reference is cleared, so later setDriver or setWidth calls
	// have no element to write to.
	this.pxe.remove();
	this.pxe = null;
  }
  
}
