/*
 * Represents the mirrored master mode of a bus interface, which carries only its role; the
 * generated element is accepted, but nothing is read from it.
 */
package com.raltetor.px.impl.xml.access.component.busifc;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleMirrorMaster;

/**
 * Wrapper class for the BusInterfaceRole of an Mirror Master element
 */
public class PxBusInterfaceRoleMirrorMasterImpl extends PxBusInterfaceRoleXmlImpl implements PxBusInterfaceRoleMirrorMaster
{

   public PxBusInterfaceRoleMirrorMasterImpl(GenSPBusInterfaceTypeXmlImpl.GenSPMirroredMasterXmlImpl gMirrorMasterXml)
   {
      super.setRole(InterfaceRole.mirroredMaster);
   }
}
