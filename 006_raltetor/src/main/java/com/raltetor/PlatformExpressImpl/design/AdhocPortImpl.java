/*
 * Represents an ad hoc port of a component that is backed by an XML port element. load reads the
 * port's name, direction, offset, export flag and width, plus its connection children and an
 * optional driver; save writes all of these back to a given element. Each public mutator wraps its
 * change in an AdhocEdit on the component's design, and its performEdit updates both the Java
 * field or connection list and the XML element together. The shared state is cons and portElement.
 * Every edit writes to portElement, so the loading constructor or save must set it before any edit
 * runs.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.adhoc.AdhocComponent;
import com.raltetor.PlatformExpress.adhoc.AdhocPort;
import com.raltetor.PlatformExpress.adhoc.AdhocPortConnection;
import com.raltetor.PlatformExpress.adhoc.PxDriverFactory;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxLogicalPort;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.PxVector;
import com.raltetor.PlatformExpress.design.driver.PxDriver;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpressImpl.rtl.RTLPortImpl;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.hdl.Driver;
import com.raltetor.px.hdl.FixedValueDriver;
import com.raltetor.px.hdl.PxDriverII;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class AdhocPortImpl extends RTLPortImpl implements AdhocPort
  {
  private static final String p = "";
  private static final String portName = "name";
  private static final String portOffset = "offset";
  private static final String portWidth = "width";
  private static final String portExport = "export";
  private static final String portDir = "dir";
  private static final String portConnection = "connection";
  private static final String portDriver = "driver";

  private static final PxBusInterface[] pxbi = new PxBusInterface[0];

  private String name;
  private int offset;
  private int width;
  private AdhocComponentImpl component;
  private boolean exportFlag;
  private RTLDirection dir;
  private PxDriverII driver;
  private List cons = new ArrayList();
  private XmlEditElementNS portElement;

  AdhocPortImpl(AdhocComponentImpl comp, XmlEditElementNS pe)
    {
    // load runs before portElement is assigned, and the element is then kept so that later edits
    // write into the same XML node.
    component = comp;
    load(pe);
    portElement = pe;
    } //end AdhocPortImpl constructor

  /**
   * Each attribute is read in the IP namespace. An offset or width that fails to parse is logged
   * and set to 0 instead of aborting the load, so bad input can yield a port of width 0.
   */
  private void load(XmlEditElementNS pe)
    {
    name = pe.getAttribute("name", "http://www.eda-tools.example/platform_ex/Namespace/IP");
    if (!StringUtility.isValidNonWhiteString(name))
      {
      name = pe.getAttribute("name", "http://www.eda-tools.example/platform_ex/Namespace/IP");
      }
    String dir = pe.getAttribute("dir", "http://www.eda-tools.example/platform_ex/Namespace/IP");
    if (!StringUtility.isValidNonWhiteString(dir))
      {
      dir = pe.getAttribute("dir", "http://www.eda-tools.example/platform_ex/Namespace/IP");
      }
    this.dir = RTLDirection.valueOf(dir);
    String offset = pe.getAttribute("offset", "http://www.eda-tools.example/platform_ex/Namespace/IP");
    if (!StringUtility.isValidNonWhiteString(offset))
      {
      offset = pe.getAttribute("offset", "http://www.eda-tools.example/platform_ex/Namespace/IP");
      }
    String export = pe.getAttribute("export", "http://www.eda-tools.example/platform_ex/Namespace/IP");
    if (!StringUtility.isValidNonWhiteString(export))
      {
      export = pe.getAttribute("export", "http://www.eda-tools.example/platform_ex/Namespace/IP");
      }
    String width = pe.getAttribute("width", "http://www.eda-tools.example/platform_ex/Namespace/IP");

    if (!StringUtility.isValidNonWhiteString(width))
      {
      width = pe.getAttribute("width", "http://www.eda-tools.example/platform_ex/Namespace/IP");
      }

    try
      {
      this.offset = Integer.parseInt(offset);
      }
    catch (NumberFormatException e)
      {
      PxLog.error(this, "Error parsing offset ("+offset+") for Adhoc Port '"+this.name+"', setting offset to 0.");
      this.offset = 0;
      }

    try
      {
      this.width = Integer.parseInt(width);
      }
    catch (NumberFormatException e)
      {
      PxLog.error(this, "Error parsing width ("+width+") for Adhoc Port '"+this.name+"', setting width to 0.");
      this.width = 0;
      }

    // Boolean.valueOf gives true only for the text true in any letter case; a missing or different
    // value gives false.
    this.exportFlag = Boolean.valueOf(export).booleanValue();

    XmlEditElementNS[] e = pe.getChildEditElementsNS("connection");
    if ((e == null) || (e.length == 0))
    {
    e = pe.getChildEditElementsNS("connection");
    }

    // Each connection child becomes an AdhocPortConnectionImpl that points back at this port.
    for (int i=0; i<e.length; i++)
      {
      cons.add(new AdhocPortConnectionImpl(this, e[i]));
      }

    // The driver child is optional; without it, driver stays null and getDefaultValue returns the
    // constant p.
    XmlEditElementNS driverElement = pe.getChildEditElementNS(portDriver);
    if (driverElement != null)
    driver = (PxDriverII) Driver.getDriver(driverElement, (String) null,  getDesign());
    } // end load method

  AdhocPortImpl(final AdhocComponentImpl component, final String name, final int offset, final int width, final RTLDirection dir)
    {
    // Builds a port from values instead of XML. portElement stays null and cons stays empty until
    // save attaches an element, so save must run before the edit methods, which all write to
    // portElement.
    this.component = component;
    this.name = name;
    this.offset = offset;
    this.width = width;
    this.dir = dir;
    } //end first AdhocPortImpl constructor

  // Need to make sure we don't try to connect an offset that's less
  // than this port's offset or less than the signal's offset, and we
  // mustn't connect more than this port's width or the signal's width.
  // But, primarily, we must not connect something that's beyond the
  // end of this port, so adjust the connection if necessary.
  public void addConnection(int poffset, final PxPort pin, int offset, int width) throws PxDesignException
    {
    // The four arguments reach performEdit by position through edit, where they are clamped before
    // the connection is built.
    new AdhocEdit(this.getAdhocContainer())
      {
      Object performEdit(Object... args) throws PxDesignException
        {
        int poffset = integer(args[0]);
        PxPort pin = (PxPort) args[1];
        int offset = integer(args[2]);
        int width = integer(args[3]);

        final int portOffset = AdhocPortImpl.this.offset;
        final int portWidth = AdhocPortImpl.this.width;

        // Example: a port at offset 4 with width 8 spans bits 4 to 11. For a pin at offset 0 with
        // width 16, given poffset 2, offset 0 and width Integer.MAX_VALUE, poffset becomes 4 and
        // width becomes 16 from the pin limit. Because 4 plus 16 passes 12, width then becomes 12
        // minus 4, which is 8.
        if (poffset <= portOffset)
          poffset = portOffset;
        final PxPhysicalPortII rtlPort = (PxPhysicalPortII) pin;
        // offset is only ever raised, up to the pin's own offset. A width of Integer.MAX_VALUE
        // means taking everything up to the end of the pin.
        if (rtlPort.getOffset() > offset)
          offset = rtlPort.getOffset();
        if ((offset + width) > (rtlPort.getOffset()+rtlPort.getWidth()) ||
            (width == Integer.MAX_VALUE))
          width = (rtlPort.getOffset()+rtlPort.getWidth()-offset);
        if ((poffset + width) > (portOffset + portWidth))
          width = (portOffset + portWidth - poffset);
        // A width of 0 still creates a connection. Only a negative width, where the start lies
        // past the end of the pin or port, adds nothing, and the method returns without reporting
        // it.
        if (width >= 0)
          {
          final AdhocPortConnectionImpl connection = new AdhocPortConnectionImpl(AdhocPortImpl.this, pin, offset, width, poffset);
          // The connection is saved into a new connection child of portElement before it is added
          // to cons, which keeps the XML and the list in step.
          final XmlEditElementNS conElement = portElement.addChildNS("connection");
          connection.save(conElement);
          cons.add(connection);
          }
        return null;
        }
      }.edit(poffset, pin, offset, width);
    } //end addConnection() method

  public void setDriver(final PxDriver driver) throws PxDesignException
    {
    // The new driver may be null, and then the driver element is only cleared. Otherwise the new
    // driver appends its property under the owner's instance name.
    new AdhocEdit(this.getAdhocContainer())
      {
      Object performEdit(Object... args) throws PxDesignException
        {
        final PxDriverII oldDriver = AdhocPortImpl.this.driver;
        final PxDriverII newDriver = (PxDriverII) args[0];
        AdhocPortImpl.this.driver = newDriver;
        // The old driver's property is removed from the element before the new one is appended.
        XmlEditElementNS oldDriverElement = portElement.getChildEditElementNS(portDriver);
        // The loop runs until no driver child remains, so duplicate driver elements are all
        // removed.
        while (oldDriverElement != null)
          {
          portElement.removeChild(oldDriverElement);
          oldDriverElement = portElement.getChildEditElementNS(portDriver);
          }
        if (newDriver != null) newDriver.appendProperty(portElement,getOwner().getInstanceName());
        return null;
        }
      }.edit(driver);
    }

  public AdhocComponent getAdhocComponent() {return component;}

  /**
   * The result is always an empty fixed-size list backed by the shared zero-length array.
   */
  public Collection<PxBusInterface> getMappedBusInterfaces() {return Arrays.asList(pxbi);}

  public String getId() {return this.getName();}

  public String getName() {return name;}

  public int getOffset() {return offset;}

  public PxComponent getOwner() {return component.getComponent();}

  /**
   * Joins the component's display name and the port name with an underscore; for example,
   * component uart with port irq gives uart_irq.
   */
  public String getSignalName() {return component.getDisplayName() + "_" + name;}

  public RTLDirection getDirection() { return dir;}

  public boolean isExport() { return exportFlag;}

  public void setDefaultValue(final String defaultValue) throws PxDesignException
    {
    // Wraps the text in a fixed-value driver and passes it through setDriver, so getDefaultValue
    // later reads the text back from that driver.
    final PxDriver fixedDriver = PxDriverFactory.createFixedValueDriver(defaultValue);
    setDriver(fixedDriver);
    }

  public void remove() throws PxDesignException {component.remove(this);}

  void remove(final AdhocPortConnection conn) throws PxDesignException
    {
    new AdhocEdit(this.getAdhocContainer())
      {
      Object performEdit(Object... args) throws PxDesignException
        {
        // The connection is matched in cons by equals, and its XML element and list entry are
        // removed within one edit.
        final AdhocPortConnectionImpl conn = (AdhocPortConnectionImpl) args[0];
        conn.removeElement();
        cons.remove(conn);
        return null;
        }
      }.edit(conn);
    }

  public void removeConnection(final PxPort pin) throws PxDesignException
    {
    new AdhocEdit(this.getAdhocContainer())
      {
      Object performEdit(Object... args) throws PxDesignException
        {
        // Every connection whose pin equals the given one is removed. Each element is deleted, and
        // the iterator's remove lets the list shrink during the walk.
        final PxPort pin = (PxPort) args[0];
        final Iterator it = cons.iterator();
        while (it.hasNext())
          {
          final AdhocPortConnectionImpl ap = (AdhocPortConnectionImpl)it.next();
          if (pin.equals(ap.getPin()))
            {
            ap.removeElement();
            it.remove();
            }
          }
        return null;
        }
      }.edit(pin);
    }//end removeConnection(pin) method

  public void removeConnections() throws PxDesignException
    {
    new AdhocEdit(this.getAdhocContainer())
    {
    Object performEdit(Object... args) throws PxDesignException
      {
	  // Every connection child is removed through its parent, and cons is then replaced with a new
	  // list. Arrays returned earlier by getConnections therefore keep their old contents.
	  XmlEditElementNS[] connectionElements = portElement.getChildEditElementsNS("connection");
      if (connectionElements != null)
        {
    	for (XmlEditElementNS element : connectionElements)
    	  element.getParentEditElementNS().removeChild(element);
        } 
      //now reset cons to an empty ArrayList
      cons = new ArrayList();
      return null;
      }
    }.edit();    
    } //end removeConnections() method

  public void setDirection(final String direction) throws PxDesignException
    {
    new AdhocEdit(this.getAdhocContainer())
      {
      Object performEdit(Object... args) throws PxDesignException
        {
        // The text is parsed with RTLDirection.valueOf, and the parsed value's string form is
        // written back to the dir attribute.
        dir = RTLDirection.valueOf((String) args[0]);
        portElement.setAttribute("dir", String.valueOf(dir));
        return null;
        }
      }.edit(direction);
    }

  public void setExport(final boolean export) throws PxDesignException
    {
    new AdhocEdit(this.getAdhocContainer())
      {
      Object performEdit(Object... args) throws PxDesignException
        {
        exportFlag = bool(args[0]);
        portElement.setAttribute("export", String.valueOf(exportFlag));
        return null;
        }
      }.edit(export);
    }

  public void setName(final String name) throws PxDesignException
    {
    new AdhocEdit(this.getAdhocContainer())
      {
      Object performEdit(Object... args) throws PxDesignException
        {
        AdhocPortImpl.this.name = (String) args[0];
        portElement.setAttribute("name",AdhocPortImpl.this.name);
        return null;
        }
      }.edit(name);
    }

  void save(XmlEditElementNS element)
    {
    // Rebinding portElement first makes later edits write into this element. Then the five
    // attributes are written with the ip prefix, followed by the driver property if a driver is
    // set and one new connection child for each entry in cons.
    portElement = element;
    element.setAttribute("name", "http://www.eda-tools.example/platform_ex/Namespace/IP", "ip", name);
    element.setAttribute("offset", "http://www.eda-tools.example/platform_ex/Namespace/IP", "ip", String.valueOf(offset));
    element.setAttribute("width", "http://www.eda-tools.example/platform_ex/Namespace/IP", "ip", String.valueOf(width));
    element.setAttribute("export", "http://www.eda-tools.example/platform_ex/Namespace/IP", "ip", String.valueOf(exportFlag));
    element.setAttribute("dir", "http://www.eda-tools.example/platform_ex/Namespace/IP", "ip", String.valueOf(dir));
    if (driver != null) driver.appendProperty(element,getOwner().getInstanceName());
    for (final Iterator it = cons.iterator(); it.hasNext();)
      {
      final AdhocPortConnectionImpl ac = (AdhocPortConnectionImpl)it.next();
      final XmlEditElementNS c = element.addChild("connection", "http://www.eda-tools.example/platform_ex/Namespace/IP", "ip");
      ac.save(c);
      }
    }

  void fix()
    {
    // Let each connection fix itself up.
    for (final Iterator it = cons.iterator(); it.hasNext();)
      {
      final AdhocPortConnectionImpl ac = (AdhocPortConnectionImpl)it.next();
      ac.fix();
      }
    }

  AdhocContainerImpl getAdhocContainer() {return component.getDesign();}

  public AdhocPortConnection[] getConnections()
    {
    // The array is newly built, so changing it leaves cons untouched.
    return ((AdhocPortConnection [])cons.toArray(new AdhocPortConnection[cons.size()]));
    }//getConnections

  public PxDriver getDriver() {return driver;}

  // if this port has any connection then we count it as connected
  public boolean isConnectedViaBusinterface() {return cons.size() > 0;}

  public String getDefaultValue()
    {
    // Only a FixedValueDriver carries a default value; any other driver, or no driver, gives the
    // constant p.
    if (driver != null && driver instanceof FixedValueDriver)
      return ((FixedValueDriver)driver).getValue();
    return p;
  } //getDefaultValue()

  public PxComponent getComponent() {return component.getComponent();}

  /**
  * Returns a vector associated with this port. A new one gets created if
  * necessary.
  *
  * @return    a vector
  */
  public PxVector getVector(final Integer left, final Integer right)
    {
    // The vector is created once, on the first call that passes both bounds. Later calls return it
    // whatever bounds they pass. While no vector exists, a call with either bound null returns
    // null.
    if (null == vector && left != null && right != null)
      {
      vector = new PxVectorImpl(left.longValue(),right.longValue());
      }
    return vector;
    }//getVector()

  /**
  * Return a collection of logical ports that are mapped to this port. For now it is always empty
  */
  public Collection<PxLogicalPort> getMappedLogicalPorts()
    {
    return new ArrayList<PxLogicalPort>();
    }//getMappedLogicalPorts()

  /**
  * Return the methodology type
  *
  * @return rtl
  */
  public String getMethodology() {return "rtl";}

  void removeElement()
  {
	// portElement is detached from its parent and cleared, so a later edit on this port has no
	// element to write to.
	portElement.getParentEditElementNS().removeChild(portElement);
	portElement = null;
  }
  
  /**
   * equals and hashCode use the same seven fields, including the connection list, so both results
   * change after any setter or connection edit.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof AdhocPortImpl)) return false;

    final AdhocPortImpl adhocPort = (AdhocPortImpl) o;

    if (exportFlag != adhocPort.exportFlag) return false;
    if (offset != adhocPort.offset) return false;
    if (width != adhocPort.width) return false;
    if (!component.equals(adhocPort.component)) return false;
    if (!cons.equals(adhocPort.cons)) return false;
    if (!dir.equals(adhocPort.dir)) return false;
    if (!name.equals(adhocPort.name)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    int result;
    result = 29 + name.hashCode();
    result = 29 * result + offset;
    result = 29 * result + width;
    result = 29 * result + component.hashCode();
    result = 29 * result + (exportFlag ? 1 : 0);
    result = 29 * result + dir.hashCode();
    result = 29 * result + cons.hashCode();
    return result;
  }

  @Override
  public String toString()
    {
    // The connection part shows the count followed by the list itself.
    return "AdhocPortImpl{" +
           "name='" + name + "'" +
           ", offset=" + offset+
           ", width=" + width +
           ", component=" + component +
           ", exportFlag=" + exportFlag +
           ", dir='" + dir + "'" +
           ", cons=" + (cons == null ? null : "size:"+cons.size()+cons) +
           "}";
    }
  }
