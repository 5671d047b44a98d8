/*
 * Wraps a generated register element and copies its dimensions, offset, size, volatile flag,
 * access, reset value and mask, and fields into fields once, in the constructor. The getters then
 * return only those stored values. An absent list becomes an empty array and an absent volatile
 * flag becomes false. Missing access and reset parts stay null. Each field element is turned into
 * its own wrapper through an object loader.
 */
package com.raltetor.px.impl.xml.access.component.addressspace;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBankedBlockTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPFieldTypeXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxConfigurabilityDescriptorImpl;
import com.raltetor.px.impl.xml.access.common.PxLongConfigurableElementImpl;
import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.ObjectLoader;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxLongConfigurableElement;
import com.raltetor.px.xml.access.component.addressspace.PxRegisterFieldXml;
import com.raltetor.px.xml.access.component.addressspace.PxRegisterXml;
import com.raltetor.px.xml.access.component.memmap.PxMemoryBlockDataXml;

import java.math.BigInteger;
import java.util.List;

/**
 * Wrapper class for the Register element
 */
public class PxRegisterXmlImpl extends PxObjectXmlImpl implements PxRegisterXml
{
   private BigInteger[] dimensions;
   private String addressOffset;
   private PxLongConfigurableElement size;
   private Boolean isVolatile;
   private PxMemoryBlockDataXml.Access access;
   private PxConfigurabilityDescriptor resetValue;
   private PxConfigurabilityDescriptor resetMask;
   private PxRegisterFieldXml[] fields;

   public PxRegisterXmlImpl(GenSPBankedBlockTypeXmlImpl.GenSPRegisterXmlImpl xml)
   {
      super(xml);
      List<BigInteger> list = xml.getDim();
      // A missing dim list gives an empty array instead of null, so callers can loop over
      // getDimensions without a null check; for example, dims 4 and 2 give the array [4, 2].
      this.dimensions = list == null ? new BigInteger[0] : list.toArray(new BigInteger[list.size()]);
      this.addressOffset = xml.getAddressOffset();
      this.size = new PxLongConfigurableElementImpl(xml.getSize());
      this.isVolatile = xml.isVolatile();
      // The optional volatile flag defaults to false, so isVolatile never returns null.
      if(isVolatile == null)
      {
         isVolatile = Boolean.FALSE;
      }
      // Access is mapped through the string value of the generated enum; with no access element it
      // stays null rather than taking a default.
      this.access = xml.getAccess() == null ? null : PxMemoryBlockDataXml.Access.getValue(xml.getAccess().value());
      // Value and mask come from the same reset element, so both are null when it is absent, and
      // each is also null when only its own part is missing.
      if(xml.getReset() == null)
      {
         this.resetValue = null;
         this.resetMask = null;
      }
      else
      {
         this.resetValue = xml.getReset().getValue() == null ? null : new PxConfigurabilityDescriptorImpl(xml.getReset().getValue());
         this.resetMask = xml.getReset().getMask() == null ? null : new PxConfigurabilityDescriptorImpl(xml.getReset().getMask());
      }
      this.fields = xml.getField() == null ? new PxRegisterFieldXml[0] : getPxRegisterFieldXmls(xml.getField());
   }

   /**
    * Creates one PxRegisterFieldXmlImpl per generated field through an anonymous ObjectLoader
    * whose create wraps a single element, then copies the loaded list into an array of exactly its
    * size.
    */
   private static PxRegisterFieldXml[] getPxRegisterFieldXmls(List<GenSPFieldTypeXmlImpl> xml)
   {
      ObjectLoader<GenSPFieldTypeXmlImpl,PxRegisterFieldXml> loader = new ObjectLoader<GenSPFieldTypeXmlImpl,PxRegisterFieldXml>()
      {
         @Override
         public PxRegisterFieldXml create(GenSPFieldTypeXmlImpl gFieldXml)
         {
            return new PxRegisterFieldXmlImpl(gFieldXml);
         }
      };

      List<PxRegisterFieldXml> list = loader.load(xml);
      return list.toArray(new PxRegisterFieldXml[list.size()]);
   }

   @Override
   public BigInteger[] getDimensions()
   {
      return dimensions;
   }

   @Override
   public String getAddressOffset()
   {
      return addressOffset;
   }

   @Override
   public PxLongConfigurableElement getSize()
   {
      return size;
   }

   @Override
   public Boolean isVolatile()
   {
      return isVolatile;
   }

   @Override
   public PxMemoryBlockDataXml.Access getAccess()
   {
      return access;
   }

   @Override
   public PxConfigurabilityDescriptor getResetValue()
   {
      return resetValue;
   }

   @Override
   public PxConfigurabilityDescriptor getResetMask()
   {
      return resetMask;
   }

   @Override
   public PxRegisterFieldXml[] getFields()
   {
      return fields;
   }

}
