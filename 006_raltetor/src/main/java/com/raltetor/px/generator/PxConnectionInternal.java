/*
 * Models one net of generated HDL: an optional driving port reference, the port references it
 * feeds, and the signal name and default value used when the net is written out. The constructor
 * fixes whether the net is driven and whether it needs an intermediate signal. For an undriven net
 * it also takes a default value from its RTL ports. The derived signal name starts with px_ and is
 * built from component references, port names and bit ranges. Later calls may replace the driver,
 * port list, name or default and mark the net declared; equals and hashCode use every field except
 * declared.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.design.PxExternalPortReference;
import com.raltetor.PlatformExpress.design.PxInternalPortReference;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.PxVector;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;
import com.raltetor.PlatformExpressImpl.design.PinReflection;
import com.raltetor.PlatformExpressImpl.rtl.RTLPortImpl;
import com.raltetor.px.common.utility.StringUtility;

import java.util.ArrayList;
import java.util.List;

class PxConnectionInternal
{
	private PxExternalPortReference driver;
	private List<PxExternalPortReference> portList = new ArrayList<PxExternalPortReference>();
	private String defaultValue;
	private boolean hasIntermediateSignal;
	private boolean driven;
	private boolean declared;
	private String intermediateSignalName;

	public PxConnectionInternal(PxExternalPortReference port,
	                            List<PxExternalPortReference> ports)
	{
		// A null driver marks the net undriven. The given ports are copied into this net's own
		// list, so the caller's list can change without affecting it.
		this.driven = port != null;
		driver = port;
		if (ports != null)
			portList.addAll(ports);

		// Both steps read driven, driver and portList, so these fields must be set before either
		// step runs.
		setHasIntermediateSignal();
		setDefaultValue();

	}

	private void setHasIntermediateSignal()
	{
		// An undriven net gets an intermediate signal unless the inline-default preference is set.
		// A driven net gets one only when its driver is a PxInternalPortReference. A name is built
		// in every case except undriven with inline, where getIntermediateSignalName builds it on
		// first use.
		boolean inline = HDLGeneratorTemp.isInlineDefaultPreference();
		if (!driven)
		{
			if (inline)
			{
				hasIntermediateSignal = false;
				return;
			}
			hasIntermediateSignal = true;
			setIntermediateSignalName();
		}
		else
		{
			hasIntermediateSignal = driver instanceof PxInternalPortReference;
		}
		setIntermediateSignalName();//always create a intermediate signal name

	}
	public void setDefaultValue(String value)
	{
		defaultValue = value;
	}

	/**
	 * Only undriven nets take a default. It comes from their internal RTL ports that are not
	 * PinReflection and have a valid non-white default, and when several qualify the last in the
	 * list wins. Otherwise defaultValue becomes null.
	 */
	private void setDefaultValue()
	{
		if (!driven)
		{
			String value = null;
			for (PxExternalPortReference port : portList)
			{
				if (port instanceof PxInternalPortReference)
				{
					PxInternalPortReference internalPort = (PxInternalPortReference) port;
					if (internalPort.getPort().getMethodology().equals("rtl")
							&& !(internalPort.getPort() instanceof PinReflection)
							&& StringUtility.isValidNonWhiteString(
							((RTLPortImpl) internalPort.getPort()).getDefaultValue()))
					{
						value = ((RTLPortImpl) internalPort.getPort()).getDefaultValue();
					}
				}
			}
			defaultValue = value;
		}
	}

	/**
	 * Rebuilds the derived name on demand whenever the stored one is not a valid non-white string,
	 * including after a caller has set it to null.
	 */
	public String getIntermediateSignalName()
	{
		if (!StringUtility.isValidNonWhiteString(intermediateSignalName))
			setIntermediateSignalName();
		return intermediateSignalName;
	}

	public void setIntermediateSignalName(String sigName)
	{
		intermediateSignalName = sigName;
	}

	public void setIntermediateSignalName(String sigName, boolean set)
	{
		setIntermediateSignalName(sigName);
		hasIntermediateSignal = set;
	}

	/**
	 * With a driver named dout whose component reference prints as u1, the buffer holds
	 * px_u1_dout_ before removeLast is applied. For an undriven net with internal port din on u2,
	 * bounds 7 and 0, and then an external port en, it holds px_u2_din_7_0_en_.
	 */
	private void setIntermediateSignalName()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("px_");
		if (driven)
		{
			if (driver instanceof PxInternalPortReference)
				buf.append(((PxInternalPortReference) driver).getComponentReference()).append('_');
			buf.append(driver.getName() + "_");
		}
		else
		{
			for (PxExternalPortReference po : portList)
			{
				if (po instanceof PxInternalPortReference)
					buf.append(((PxInternalPortReference) po).getComponentReference()).append('_');
				buf.append(po.getName()).append('_');
				if (po.getLeft() != null && po.getRight() != null)
					buf.append(po.getLeft()).append('_').append(po.getRight()).append('_');
			}
		}
		HDLGeneratorTemp.removeLast(buf, '_');
		intermediateSignalName = buf.toString();
	}

	public List<PxExternalPortReference> getPortList()
	{
		return portList;
	}

	public String getDefaultValue()
	{
		return defaultValue;
	}

	public PxExternalPortReference getDriver()
	{
		return driver;
	}

	public boolean isDriven()
	{
		return driven;
	}

	public boolean hasIntermediateSignal()
	{
		return hasIntermediateSignal;
	}

	public boolean hasDefaultValue()
	{
		return StringUtility.isValidNonWhiteString(defaultValue);
	}

	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		PxConnectionInternal that = (PxConnectionInternal) o;

		if (driven != that.driven) return false;
		if (hasIntermediateSignal != that.hasIntermediateSignal) return false;
		if (defaultValue != null ? !defaultValue.equals(that.defaultValue) : that.defaultValue != null) return false;
		if (driver != null ? !driver.equals(that.driver) : that.driver != null) return false;
		if (intermediateSignalName != null ?
				!intermediateSignalName.equals(that.intermediateSignalName) :
				that.intermediateSignalName != null) return false;
		// Port lists are compared element by element in order, so the same ports in a different
		// order make two nets unequal.
		if (that.portList.size() != portList.size()) return false;
		int i = 0;
		for (PxExternalPortReference port : portList)
		{
			if (port != null ? !port.equals(that.portList.get(i)) : that.portList.get(i) != null) return false;
			i++;
		}
		return true;
	}

	public int hashCode()
	{
		int result;
		result = (driver != null ? driver.hashCode() : 0);
		result = 31 * result + (portList != null ? portList.hashCode() : 0);
		result = 31 * result + (defaultValue != null ? defaultValue.hashCode() : 0);
		result = 31 * result + (hasIntermediateSignal ? 1 : 0);
		result = 31 * result + (driven ? 1 : 0);
		result = 31 * result + (intermediateSignalName != null ? intermediateSignalName.hashCode() : 0);
		return result;
	}

	/**
	 * Width is 1 + |left - right| of the bounds found, so bounds 7 and 0 give 8, and it is 0 when
	 * either bound is missing. A driven net uses the driver's bounds, falling back to the RTL
	 * port's vector for an internal driver with no range of its own. An undriven net takes the
	 * bounds of the last port in its list.
	 */
	public int getWidth()
	{
		Integer left = null;
		Integer right = null;
		if (driven)
		{
			left = driver.getLeft();
			right = driver.getRight();
			if (left == null && right == null && driver instanceof PxInternalPortReference)
			{
				PxPort port = ((PxInternalPortReference) driver).getPort();
				PxVector vector = ((RTLPort) port).getVector();
				if (vector == null)
					left = right = null;
				else
				{
					left = vector.getLeftBound();
					right = vector.getRightBound();
				}
			}
		}
		else
		{
			for (PxExternalPortReference p : portList)
			{
				if (p instanceof PxInternalPortReference)
				{
					left = p.getLeft();
					right = p.getRight();
					if (left == null && right == null)
					{
						PxPort port = ((PxInternalPortReference) p).getPort();
						PxVector vector = ((RTLPort) port).getVector();
						if (vector == null)
							left = right = null;
						else
						{
							left = vector.getLeftBound();
							right = vector.getRightBound();
						}
					}
				}
				else
				{
					left = p.getLeft();
					right = p.getRight();
				}
			}
		}
		return (left != null && right != null) ? 1 + Math.abs(left - right) : 0;
	}

	/**
	 * Matches by name only, and a matching entry in the port list replaces a matching driver. With
	 * several matches the last one is returned, and null when none match.
	 */
	public PxExternalPortReference getPortRef(PxPort port)
	{
		PxExternalPortReference portRef = null;
		if (driven)
			if (driver.getName().equals(port.getName()))
				portRef = driver;
		for (PxExternalPortReference portRf : portList)
			if (portRf.getName().equals(port.getName()))
				portRef = portRf;
		return portRef;
	}

	public List<PxExternalPortReference> getPortRefs(PxPort port)
	{
		List<PxExternalPortReference> portRefs = new ArrayList<PxExternalPortReference>();
		if (driven)
			if (samePort(driver, port))
				portRefs.add(driver);
		for (PxExternalPortReference portRf : portList)
			if (samePort(portRf, port))
				portRefs.add(portRf);
		return portRefs;
	}

	/**
	 * An internal reference is matched with PxPort.equals against the port it refers to; an
	 * external reference is matched only by name.
	 */
	private static boolean samePort(PxExternalPortReference portRf, PxPort port)
	{
		if (portRf instanceof PxInternalPortReference)
		{
			PxInternalPortReference internalPortReference = (PxInternalPortReference) portRf;
			return port.equals(internalPortReference.getPort());
		}

		return portRf.getName().equals(port.getName());

	}

	public boolean isDriver(PxPort port)
	{
		if (driven)
			return samePort(driver, port);
		return false;
	}

	/**
	 * A null driver is ignored, so a net can become driven but never undriven again. The
	 * intermediate-signal flag and the name are not recomputed here.
	 */
	public void setDriver(PxExternalPortReference driver)
	{
		if (driver != null)
		{
			this.driver = driver;
			driven = true;
		}
	}

	/**
	 * Stores the given list itself rather than a copy, unlike the constructor, so later changes
	 * made through the caller's list show up here.
	 */
	public void setPortList(List<PxExternalPortReference> portList)
	{
		this.portList = portList;
	}

	public void setDeclared()
	{
		declared = true;
	}

	public boolean isDeclared()
	{
		return declared;
	}
}
