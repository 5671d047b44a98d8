/*
 * Wraps a slave's bridge element and keeps the referenced master interface name and the opaque
 * flag as read at construction.
 */
package com.raltetor.px.impl.xml.access.component.busifc;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl;
import com.raltetor.px.xml.access.component.busifc.PxBridgeRefXml;

/**
 * Wrapper class for BridgeRef elements
 */
public class PxBridgeRefXmlImpl implements PxBridgeRefXml
{
   private String busInterfaceRef;
   private Boolean isOpaque;

   public PxBridgeRefXmlImpl(GenSPBusInterfaceTypeXmlImpl.GenSPSlaveXmlImpl.GenSPBridgeXmlImpl xml)
   {
      // The interface reference is taken from the bridge's master ref.
      this.busInterfaceRef = xml.getMasterRef();
      // The flag is stored as given, with no default, unlike the register's volatile flag.
      this.isOpaque = xml.isOpaque();
   }

   @Override
   public String getBusInterfaceRef()
   {
      return busInterfaceRef;
   }

   @Override
   public Boolean isOpaque()
   {
      return isOpaque;
   }

}
