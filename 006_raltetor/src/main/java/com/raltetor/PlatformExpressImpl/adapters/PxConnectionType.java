package com.raltetor.PlatformExpressImpl.adapters;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.identifier.VLNVTFactory;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpressImpl.design.PxBusInterfaceII;

public class PxConnectionType implements Comparable
{
  // Private Fields
  private VLNVT busType;
  private int role;
  private boolean enableDirectConnection;
  private boolean mirror;

  /**
   * Constructor
   *
   * @param busType - busType identifier
   * @param role - role within the bus
   *
   * @throws IllegalArgumentException if either argument does not make sense.
   */
  public PxConnectionType(VLNVT busType, int role, boolean isMirror, boolean enableDirectConnection) throws
    IllegalArgumentException
  {
    // Text comparison (equals) is used here, so a type string built separately
    // is accepted when its text matches.
    if ((!SpiritObjectTypes.BUS_DEFINITION.toString().equals(busType.getType())) &&
        (!SpiritObjectTypes.ABSTRACTION_DEF.toString().equals(busType.getType())))
      throw new IllegalArgumentException(
        "busType argument must be a bus definition identifier");
    else
      this.busType = busType;
    // Only master and slave roles are accepted. System-role interfaces cannot be represented,
    // which is why the factories below return null for them.
    if ((role != PxBusInterface.ROLE_MASTER) &&
        (role != PxBusInterface.ROLE_SLAVE))
      throw new IllegalArgumentException(
        "role argument must be PxBusInterface.ROLE_MASTER or ROLE_SLAVE");
    else
      this.role = role;
    
    this.mirror = isMirror;
    this.enableDirectConnection = enableDirectConnection;
  }

  public PxConnectionType(VLNVT busType, int role) throws
	    IllegalArgumentException
  {
	  this(busType, role, false, false);
  }

  /**
   * Constructor
   *
   * @param vendor - vendor for desired busType
   * @param library - library for bus (should be library for vendor)
   * @param name - bus name
   * @param version - bus version
   *
   * @throws IllegalArgumentException if either argument does not make sense.
   */
  public PxConnectionType(String vendor, String library,
                          String name, String version, int role) throws
    IllegalArgumentException
  {
    this(VLNVTFactory.getVLNVTIdentifier(vendor, library, name, version,
       SpiritObjectTypes.BUS_DEFINITION.toString()), role);
  }
  
  public static PxConnectionType getConnectionType(PxBusInterface ifc) {
	  // Returns null for system-role interfaces, so callers must handle null.
	  if (ifc.getRole() == PxBusInterface.ROLE_SYSTEM) {
		  return null;
	  } else {
		  // Throws ClassCastException if ifc is not a PxBusInterfaceII.
		  return new PxConnectionType(ifc.getBusId(), ifc.getRole(), ifc.isMirror(), ((PxBusInterfaceII)ifc).isDirectConnection());
	  }
  }

  public static PxConnectionType getAbstractConnectionType(PxBusInterface ifc) {
	  if (ifc.getRole() == PxBusInterface.ROLE_SYSTEM) {
		  return null;
	  } else {
		  return new PxConnectionType(ifc.getAbstractionId(), ifc.getRole(), ifc.isMirror(), ((PxBusInterfaceII)ifc).isDirectConnection());
	  }
  }

  /**
   * getBusType
	 *
   * @return the busType that this object is based on.
   */
  public VLNVT getBusType()
  {
    return this.busType;
  }

  /**
   * getRole
	 *
   * @return the role within the bus this object is based on.
   */
  public int getRole()
  {
    return this.role;
  }

  /**
   * getVendor
	 *
   * @return the vendor that this object is based on.
   */
  public String getVendor()
  {
    return this.busType.getVendor();
  }

  /**
   * getLibrary
	 *
   * @return the library that this object is based on.
   */
  public String getLibrary()
  {
    return this.busType.getLibrary();
  }

  /**
   * getName
	 *
   * @return the name that this object is based on.
   */
  public String getName()
  {
    return this.busType.getName();
  }

  /**
   * getVersionString
	 *
   * @return the version that this object is based on.
   */
  public String getVersionString()
  {
    return this.busType.getVersion().toString();
  }

  @Override
public boolean equals(Object obj)
  {
    if (obj == this)
      return true;
    else if (!(obj instanceof PxConnectionType))
      return false;
    else
    {
      PxConnectionType other = (PxConnectionType) obj;
      // Mirror and direct-connection flags are ignored, so two types that differ only in those
      // flags collapse into one entry in a HashSet.
      return ((getBusType().equals(other.getBusType())) &&
              (getRole() == other.getRole())); // Other fields not defining enough
    }

  }

  @Override
public int hashCode()
  {
    // Consistent with equals: only the bus type and whether the role is master feed the hash.
    int result = getBusType().hashCode();
    if (getRole() == PxBusInterface.ROLE_MASTER)
    {
      ++result;
    }
    return result;
  }

  public int compareTo(Object o)
  {
    // Throws ClassCastException for anything that is not a PxConnectionType. Ordering is by the
    // bus type's string form and then by role, which can disagree with equals when two distinct
    // VLNVTs print the same.
    PxConnectionType other = (PxConnectionType) o;
    int result = getBusType().toString().compareTo(other.getBusType().toString());
    if (result == 0) {
      return getRole() - other.getRole();
    }
    else {
      return result;
    }
  }

  @Override
public String toString()
  {
    // Any role other than master prints as SLAVE.
    String role = (getRole() == PxBusInterface.ROLE_MASTER) ? "MASTER" :
      "SLAVE";
    return getBusType().toString() + ' ' + role;
  }
  
  public boolean directConnectionEnabled() {
	  return enableDirectConnection;
  }
  
  public boolean isMirror() {
	  return mirror;
  }
}
