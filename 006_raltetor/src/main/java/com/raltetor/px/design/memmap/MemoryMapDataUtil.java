package com.raltetor.px.design.memmap;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpressII.configurable.PxConfigUtility;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.memmap.MemoryMapDimension;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxIntegerConfigurableElement;

/**
 * MemoryMapDataUtil provides methods on data expressed as PX XML.
 */
public class MemoryMapDataUtil
{
   //**********************************************************************************************
   // Static Methods
   //**********************************************************************************************

   /**
    * Return the {@link MemoryMapDimension} value of the configurable attributes 
    * <code>addr</code> and <code>bit</code> of <code>cfg</code>. One or both of 
    * <code>addr</code> and <code>bit</code> can be <code>null</code> in which case they 
    * are assumed to be 0.
    * @param cfg is the configurable to search
    * @param addr is the address
    * @param bit is the bit offset
    * @throws PropertyStructureException if an attribute is invalid
    */
   public static MemoryMapDimension toDimension(PxConfigurable cfg,
      PxConfigurabilityDescriptor addr, PxIntegerConfigurableElement bit) throws PropertyStructureException
   {
      long height = 0;
      int width = 0;
      if (addr != null)
      {
         try
         {
            height = PxConfigUtility.getLongValue(cfg, addr);
            // Negative heights or widths are rejected and reported against the configuration
            // element.
            if (height < 0) 
            {
               PxConfigurationElement cfgred = cfg.getConfigurationElement(addr);
               throw new PropertyStructureException(cfgred, "negative value");
            }
         }
         catch (NumberFormatException e)
         {
            PxConfigurationElement cfgred = cfg.getConfigurationElement(addr);
            throw new PropertyStructureException(cfgred, e);
         }
         catch (RuntimeException e)
         {
            // Other runtime failures are wrapped with the descriptor id, since no configuration
            // element may be resolvable.
            throw new PropertyStructureException(e, addr.getId());
         }
      }
      if (bit != null)
      {
         try
         {
            width = PxConfigUtility.getIntegerValue(cfg, bit);
            if (width < 0) 
            {
               PxConfigurationElement cfgred = cfg.getConfigurationElement(bit);
               throw new PropertyStructureException(cfgred, "negative value");
            }
         }
         catch (NumberFormatException e)
         {
            PxConfigurationElement cfgred = cfg.getConfigurationElement(bit);
            throw new PropertyStructureException(cfgred, e);
         }
         catch (RuntimeException e)
         {
            throw new PropertyStructureException(e, bit.getId());
         }
      }
      // A null attribute contributes 0, e.g. (addr=0x100, bit=null) gives height 0x100 and width
      // 0.
      return new MemoryMapDimension(height, width);
   }
}
