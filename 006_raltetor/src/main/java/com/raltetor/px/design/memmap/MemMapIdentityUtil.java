/*
 * Builds readable descriptions of components, bus interfaces and channels for memory-map messages,
 * plus short names for XML descriptors. Component names are hierarchical paths built by walking
 * parent instances up to the design, leaving the design out.
 */
package com.raltetor.px.design.memmap;

import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxChannel;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.px.xml.access.common.PxObjectXml;
import com.raltetor.px.xml.access.component.PxChannelXml;

import java.text.MessageFormat;

public class MemMapIdentityUtil
{
   /**
    * Recurses to the outermost ancestor before appending, so names run from outermost to
    * innermost: an instance C inside B inside the design yields "B/C".
    */
   private static void getHierName(PxComponent component, StringBuffer name)
   {
      if ((component == null) || (component instanceof PxDesign))
         return;
      
      getHierName(component.getParentInstance(), name);
      if (name.length() > 0) name.append('/');
      name.append(component.getDisplayName());
   }
   
   public static String identify(PxComponent component)
   {
      StringBuffer hName = new StringBuffer();
      getHierName(component, hName);
      // An empty path covers both a null component and the design itself.
      if (hName.length() == 0)
         return "unknown component";
      return MessageFormat.format("component {0}", hName);
   }
   
   public static String identify(PxBusInterface ifc)
   {
      if (ifc == null)
         return "unknown bus interface";
      
      return MessageFormat.format("bus interface {0} of {1}",
            ifc.getName(), identify(ifc.getOwner()));
   }
   
   public static String identifyChannel(PxChannel channel)
   {
      if (channel == null)
         return "unknown channel";
      
      // The component is formatted by MessageFormat's default object conversion, not through
      // identify.
      return MessageFormat.format("channel \"{0}\" of {1}",
            channel.getName(), channel.getComponent());
   }

   /**
    * Prefers the display name and falls back to the plain name when no display name is set; a null
    * descriptor gives null.
    */
   static String getName(PxObjectXml objDesc)
   {
      if (objDesc == null) return null;
      return objDesc.getDisplayName() == null ? objDesc.getName() : objDesc.getDisplayName();
   }
   
   static String getName(PxChannelXml channelDesc)
   {
      if (channelDesc == null) return null;
      return channelDesc.getDisplayName() == null ? channelDesc.getName() : channelDesc.getDisplayName();
   }
}
