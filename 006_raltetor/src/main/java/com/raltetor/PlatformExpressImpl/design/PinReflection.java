/*
 * Presents a port of another interface as a port of the bus interface it is reflected through, so
 * the signal appears at that interface's design under a prefixed name. Most queries pass through
 * to the source port. Names and ids gain the prefix, the direction can be inverted, and RTL-only
 * attributes fall back to zero, false or null when the source methodology is not exactly "rtl".
 * Identity is the pair of source port and bus interface.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxAbstractComponent;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxLogicalPort;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.PxVector;
import com.raltetor.PlatformExpress.design.driver.PxDriver;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;
import com.raltetor.px.xml.access.component.model.PxPortXml;
import com.raltetor.px.xml.access.component.synth.PxSynthesisSignalConstraint;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;

public class PinReflection implements PxPort, RTLPort, PxPhysicalPortII, PxPortII
{
  private PxAbstractPort source;
  private PxBusInterface ifc;
  private String prefix;
  private boolean invertDirection;
  private PxPortXml xmlStaticData;

  public PinReflection(PxPort source, PxBusInterface ifc, PxPortXml portStaticXml, String prefix, boolean invertDirection)
  {
    this.source = (PxAbstractPort) source;
    this.ifc = ifc;
    this.prefix = prefix;
    this.invertDirection = invertDirection;
    this.xmlStaticData = portStaticXml;
  }

  public PxAbstractPort getSource()
  {
    return source;
  }

  /**
   * Unlike getSignalName, this returns the source's signal name without the prefix. toString also
   * uses it.
   */
  public String getName()
  {
    return source.getSignalName();
  }

  public PxComponent getComponent()
  {
    return ifc.getComponent();
  }

  /**
   * The parent instance is the interface's design, not the component.
   */
  public PxComponent getParentInstance()
  {
    return getDesign();
  }

  public PxDesign getDesign()
  {
    return ifc.getDesign();
  }

  public String getId()
  {
    return getPrefixedName(source.getId());
  }

  public String getSignalName()
  {
    return getPrefixedName(source.getSignalName());
  }

  public String getPortId()
  {
    return getPrefixedName(source.getPortId());
  }

  /**
   * Derived from the prefixed port id, so reflections of one source with different prefixes get
   * different ids.
   */
  public Object getUniqueId()
  {
    return PxAbstractPort.createUniqueId(getPortId());
  }

  public Collection<PxPort> getChannelMappedPhysicalPorts()
  {
    return source.getChannelMappedPhysicalPorts();
  }

  /**
   * The prefix "m0" and the name "addr" give "m0_addr". A null or empty prefix leaves the name
   * unchanged.
   */
  private String getPrefixedName(String name)
  {
    String ret = "";
    if (prefix != null && prefix.length() > 0)
      ret = prefix + '_';
    return ret + name;
  }


  /**
   * Offset, bit select, default value and driver come from the source only for RTL ports.
   * Otherwise they are a fixed zero, false or null.
   */
  public int getOffset()
  {
    if (this.isRTL())
      return ((PxPhysicalPortII) source).getOffset();
    else
      return 0;
  }

  public PxComponent getOwner()
  {
    return ifc.getOwner();
  }

  public PxAbstractComponent getAbstractOwner()
  {
    return null;
  }

  public String getMethodology()
  {
    return source.getMethodology();
  }

  /**
   * Builds a new single-element list on each call, holding only the reflecting interface.
   */
  public Collection<PxBusInterface> getMappedBusInterfaces()
  {
    ArrayList<PxBusInterface> list = new ArrayList<PxBusInterface> ();
    list.add(ifc);
    return list;
  }

  public RTLDirection getDirection()
  {
    if (this.isRTL())
    {
      RTLDirection sourceDirection = source.getDirection();
      RTLDirection ret = sourceDirection;
      // Inversion swaps IN and OUT only. Any other direction passes through unchanged.
      if (invertDirection)
      {
        if (sourceDirection.equals(RTLDirection.IN))
          ret = RTLDirection.OUT;
        else if (sourceDirection.equals(RTLDirection.OUT))
          ret = RTLDirection.IN;
      }
      return ret;
    }
    else
      return null;
  }

  /**
   * The source must implement RTLPort here, whatever its methodology. A scalar source yields a 0:0
   * vector whose setters throw UnsupportedOperationException.
   */
  public PxVector getVector()
  {
    if (null != ((RTLPort) source).getVector())
      return ((RTLPort) source).getVector();
    else
    {
      // read-only zero-width vector for scalar ports
      class ScalarVec implements PxVector
      {
        public int getLeftBound()
        {
          return 0;
        }

        public int getRightBound()
        {
          return 0;
        }

        public void setLeftBound(int bound)
        {
          throw new UnsupportedOperationException();
        }

        public void setRightBound(int bound)
        {
          throw new UnsupportedOperationException();
        }
      }
      return new ScalarVec();
    }
  }

  private boolean isRTL()
  {
    // The match is case-sensitive, and the source's methodology must not be null.
    return source.getMethodology().equals("rtl");
  }


  public boolean isGeneratedDriver()
  {
    return false;
  }

  public boolean isConnectedViaBusinterface()
  {
    return ifc.isConnected();
  }

  public boolean isConnected()
  {
    return ifc.isConnected();
  }

  public boolean isConnectedMonitor()
  {
    return false;
  }

  public boolean isBitSelect()
  {
    if (this.isRTL())
      return ((PxPhysicalPortII) source).isBitSelect();
    else
      return false;
  }

  public void dump(PrintStream stream, int indent)
  {
    throw new RuntimeException("Unimplemented method");
  }

  public String getDefaultValue()
  {
    if (this.isRTL())
      return ((RTLPort) source).getDefaultValue();
    else
      return null;
  }

  public PxSynthesisSignalConstraint[] getSynthesisSignalConstraints()
  {
    return null;
  }

  public void setDefaultValue(String value) throws PxDesignException
  {
  }

  /**
   * This skips the methodology check that the other RTL accessors use, so the source must
   * implement RTLPort.
   */
  public boolean isAllLogicalDirectionsAllowed()
  {
    return ((RTLPort) source).isAllLogicalDirectionsAllowed();
  }

  public PxDriver getDriver()
  {
    if (this.isRTL())
      return ((RTLPort) source).getDriver();
    else
      return null;
  }

  public int getLeftBound()
  {
    if (this.isRTL())
    {
      PxVector vector = ((RTLPort) source).getVector();
      if (vector != null)
        return vector.getLeftBound();
      else
        return 0;
    }
    else
      return 0;
  }

  public int getRightBound()
  {
    if (this.isRTL())
    {
      PxVector vector = ((RTLPort) source).getVector();
      if (vector != null)
        return vector.getRightBound();
      else
        return 0;
    }
    else
      return 0;
  }

  public void setOffset(int offset)
  {
    throw new RuntimeException("Unimplemented method");
  }

  public int getArrayIndex(Collection<PxPort> port)
  {
    return source.getArrayIndex(port);
  }

  /**
   * The width is the inclusive span of the bounds: bounds 7 and 0 give 8, and a scalar's 0 and 0
   * give 1.
   */
  public int getWidth()
  {
    if (getVector() == null)
      return 0;

    return java.lang.Math.abs(getLeftBound() - getRightBound()) + 1;
  }

  public Collection<PxLogicalPort> getMappedLogicalPorts()
  {
    return source.getMappedLogicalPorts();
  }

  public void clearCachedStructures()
  {
  }

  public boolean equals(Object o)
  {
    if (this == o)
      return true;
    if (o == null)
      return false;

    // When the other object is a port of a different class, that port's own equals decides the
    // result.
    if (getClass() != o.getClass() && o instanceof PxPort)
      return o.equals(this);

    if (!(o instanceof PinReflection))
      return false;

    PinReflection that = (PinReflection) o;

    // Two reflections are equal only when both the bus interface and the source port match. The
    // prefix and the direction flag are ignored.
    if (!ifc.equals(that.ifc))
      return false;
    if (!source.equals(that.source))
      return false;

    return true;
  }

  /**
   * Combines the same two fields that equals compares, so equal reflections hash alike.
   */
  public int hashCode()
  {
    int result;
    result = source.hashCode();
    result = 29 * result + ifc.hashCode();
    return result;
  }

  public PxPortXml getStaticData ()
  {
    return xmlStaticData;
  }

  public String toString()
  {
    return getName();
  }
}
