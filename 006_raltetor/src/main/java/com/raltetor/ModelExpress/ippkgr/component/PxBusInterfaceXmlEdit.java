package com.raltetor.ModelExpress.ippkgr.component;

import com.raltetor.ModelExpress.ippkgr.busifc.PxBusInterfaceRoleXmlEdit;
import com.raltetor.ModelExpress.ippkgr.busifc.PxPortMapXmlEdit;
import com.raltetor.ModelExpress.ippkgr.common.PxCommonAttributeXmlEdit;
import com.raltetor.ModelExpress.ippkgr.common.PxHasCommonParametersEditXml;
import com.raltetor.ModelExpress.ippkgr.common.PxHasGenericAttributeXmlEdit;

import java.math.BigInteger;
import java.util.List;

/**
 * A bus interface element: 
 * Creates a bus interface and its members.  Represents
 * an interface to be used by multiple components. This 
 * interface could have been inherited from an abstraction
 * definition (a collection of names and attributes
 * that correspond to a Vn in the abstraction definition
 * refer to abstraction definition in SPIRIT specification,
 * Sections 3.3 - 3.4).
 */
public interface PxBusInterfaceXmlEdit extends PxHasGenericAttributeXmlEdit, PxHasCommonParametersEditXml
{
	/**
	 * The abstraction type element points to the abstraction description file.
	 * @param vendor Vendor.
	 * @param library Library.
	 * @param name Name.
	 * @param version Version.
	 */
	void setAbstractionType(String vendor, String library, String name, String version);
	
	/**
	 * Removes abstraction type.
	 */
	public void removeAbstractionType();

	/**
	 * Indicates if this interface must be connected in a generated design.
	 * Two values are allowed:
	 *
	 *    false (not connected, default value) 
	 *    true (connected) 
	 *
	 * It is mandatory to configure the structural description of the bus interface
	 * through the portMap or the substitutionGroup attributes to have a fully 
	 * configured interface (either for exact connection or for loose connection - refer to the substitutionGroup attribute for details).  
	 * The substituteGroup and portMap elements are mutually exclusive.
	 * @param connectionRequired Is connection required.
	 */
	public void setConnectionRequired(Boolean connectionRequired);
	
	/**
	 * Removes the connection required.
	 */
	public void removeConnectionRequired();

	/**
	 * The value is an unsigned integer.
	 * @param bitsInLau BitsInLau value.
	 */
	public void setBitsInLau(BigInteger bitsInLau);
	
	/**
	 * Removes bits in Lau value.
	 */
	public void removeBitInLau();

	/**
	 * Sets the bit steering value.
	 * @param bitsteering Bit steering.
	 */
	public void setBitSteering(String bitsteering);
	
	/**
	 * Sets the bit steering value with its attributes.
	 * @param bitsteering Bit steering.
	 * @param common Attributes.
	 */
	public void setBitSteering(String bitsteering, PxCommonAttributeXmlEdit common);
	
	/**
	 * @return The bit steering. Can return null.
	 */
	public String getBitSteering();
	
	/**
	 * @return The bit steering attributes.
	 */
	public PxCommonAttributeXmlEdit getBitsteeringAttributes();
	
	/**
	 * Removes a bit steering value.
	 */
	public void removeBitSteering();

	/**
	 * @param endianess Endianess value.
	 */
	public void setEndianess(String endianess);
	
	/**
	 * Removes an endianess value.
	 */
	public void removeEndianess();

	/**
	 * Creates new port map and adds it to list.
	 * @param logicalPortName Logical port name.
	 * @param logicalLeft Logical left.
	 * @param logicalRight Logical right.
	 * @param physicalPortName Physical port name.
	 * @param physicalLeft Physical left.
	 * @param physicalRight Physical right.
	 * @return New port map.
	 */
	public PxPortMapXmlEdit addPortMap(String logicalPortName, BigInteger logicalLeft, BigInteger logicalRight,
			String physicalPortName, BigInteger physicalLeft, BigInteger physicalRight);
	/**
	 * Gets a port map by logical name.
	 * @param logicalPortName Logical port name.
	 * @return Port map.
	 */
	public PxPortMapXmlEdit getPortMapByLogicalPortName(String logicalPortName);
	/**
	 * Gets a port map by physical name.
	 * @param physicalPortName Physical port name.
	 * @return Port map.
	 */
	public PxPortMapXmlEdit getPortMapByPhysicalPortName(String physicalPortName);
	
	/**
	 * Removes a port map by physical name.
	 * @param physicalPortName Physical port name.
	 */
	public void removePortMapByPhysicalName(String physicalPortName);
	/**
	 * Removes a port map by logical name.
	 * @param logicalPortName Logical port name.
	 */
	public void removePortMapByLogicalName(String logicalPortName);

	/**
	 * @return The port maps list.
	 */
	public List<PxPortMapXmlEdit> getPortMapList();
	
	/**
	 * Sets bus interface role.
	 * @param kind Kind of bus interface.
	 * @return Bus interface role.
	 */
	public PxBusInterfaceRoleXmlEdit setBusInterfaceRole(String kind);
	/**
	 * @return The interface role.
	 */
	public PxBusInterfaceRoleXmlEdit getBusInterfaceRole();

	/**
	 * @return The string presentation of the element.
	 */
	@Override
	public String toString();
}
