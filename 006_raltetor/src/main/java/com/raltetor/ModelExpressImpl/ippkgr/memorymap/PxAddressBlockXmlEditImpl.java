/*
 * Edits one address-block element of a JAXB model in place, through the
 * GenSPAddressBlockTypeXmlImpl given to the constructor. The base address, range and width each
 * follow one pattern. A setter swaps in a new child element holding the value. A get...Attribute
 * method copies the child's attributes into a PxCommonAttributeXmlEdit holder, and a
 * set...Attribute method writes a holder back. A remove...Attribute method nulls each attribute
 * but keeps the value. Because the value setters replace the child, they must run before the
 * attribute setters, while usage and volatile are plain fields on the block, set or cleared
 * directly.
 */
package com.raltetor.ModelExpressImpl.ippkgr.memorymap;

import com.raltetor.ModelExpress.ippkgr.common.PxCommonAttributeXmlEdit;
import com.raltetor.ModelExpress.ippkgr.memorymap.PxAddressBlockXmlEdit;
import com.raltetor.ModelExpressImpl.ippkgr.common.PxCommonAttributeXmlEditImpl;
import com.raltetor.PlatformExpressImpl.designData.JAXBUtilities;
import com.raltetor.px.impl.jaxb.spirit1_4.FormatType;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAddressBlockTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBankedBlockTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBaseAddressXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;
import com.raltetor.px.impl.jaxb.spirit1_4.RangeTypeType;
import com.raltetor.px.impl.jaxb.spirit1_4.ResolveType;
import com.raltetor.px.impl.jaxb.spirit1_4.UsageType;

import java.math.BigInteger;

public class PxAddressBlockXmlEditImpl implements PxAddressBlockXmlEdit
{
    public PxAddressBlockXmlEditImpl(GenSPAddressBlockTypeXmlImpl addBlock)
    {
        this.addBlock= addBlock;
    }
    
    public PxCommonAttributeXmlEdit getBaseAddressAttribute()
    {
         // Unlike the range and width getters, this has no null check: getBaseAddress() must
         // already return an element. Enum attributes become their schema strings through value(),
         // which the setter turns back with fromValue.
         PxCommonAttributeXmlEdit att = new PxCommonAttributeXmlEditImpl();
    
        att.setBitStringLength(addBlock.getBaseAddress().getBitStringLength());
        att.setChoiceRef(addBlock.getBaseAddress().getChoiceRef());
        att.setDependency(addBlock.getBaseAddress().getDependency());
        
        if (addBlock.getBaseAddress().getFormat()!=null)
            att.setFormat(addBlock.getBaseAddress().getFormat().value());
        
        att.setId(addBlock.getBaseAddress().getId());
        att.setMaximum(addBlock.getBaseAddress().getMaximum());
        att.setMinimum(addBlock.getBaseAddress().getMinimum());
        att.setOrder(addBlock.getBaseAddress().getOrder());
        att.setPrompt(addBlock.getBaseAddress().getPrompt());
        
        if (addBlock.getBaseAddress().getRangeType()!=null)
            att.setRangeType(addBlock.getBaseAddress().getRangeType().value());
         
        if (addBlock.getBaseAddress().getResolve()!=null)
            att.setResolve(addBlock.getBaseAddress().getResolve().value());
            
        // The holder is given the child's own list and map; if it keeps those objects,
        // setBaseAddressAttribute later finds them identical and leaves them alone.
        att.setConfigGroups(addBlock.getBaseAddress().getConfigGroups());
        att.setOtherAttributes(addBlock.getBaseAddress().getOtherAttributes());
        return att;
    }
    
    public PxCommonAttributeXmlEdit getRangeAttribute()
    {
        // A block without a range yields null here, so callers must test the result before using
        // the holder.
        if (addBlock.getRange() == null)
            return null;
        
        PxCommonAttributeXmlEdit rngAtt = new PxCommonAttributeXmlEditImpl();
    
        rngAtt.setBitStringLength(addBlock.getRange().getBitStringLength());
        rngAtt.setChoiceRef(addBlock.getRange().getChoiceRef());
        rngAtt.setDependency(addBlock.getRange().getDependency());
        
        if (addBlock.getRange().getFormat()!=null)
            rngAtt.setFormat(addBlock.getRange().getFormat().value());
        
        rngAtt.setId(addBlock.getRange().getId());
        rngAtt.setMaximum(addBlock.getRange().getMaximum());
        rngAtt.setMinimum(addBlock.getRange().getMinimum());
        rngAtt.setOrder(addBlock.getRange().getOrder());
        rngAtt.setPrompt(addBlock.getRange().getPrompt());
        
        if (addBlock.getRange().getRangeType()!=null)
            rngAtt.setRangeType(addBlock.getRange().getRangeType().value());
         
        if (addBlock.getRange().getResolve()!=null)
            rngAtt.setResolve(addBlock.getRange().getResolve().value());
            
        rngAtt.setConfigGroups(addBlock.getRange().getConfigGroups());
        rngAtt.setOtherAttributes(addBlock.getRange().getOtherAttributes());
        return rngAtt;        
    }

    public PxCommonAttributeXmlEdit getWidthAttribute()
    {
        // Same null-when-absent rule as getRangeAttribute.
        if (addBlock.getWidth() == null)
            return null;
        
        PxCommonAttributeXmlEdit widthAtt = new PxCommonAttributeXmlEditImpl();

        widthAtt.setBitStringLength(addBlock.getWidth().getBitStringLength());
        widthAtt.setChoiceRef(addBlock.getWidth().getChoiceRef());
        widthAtt.setDependency(addBlock.getWidth().getDependency());
        
        if (addBlock.getWidth().getFormat()!=null)
            widthAtt.setFormat(addBlock.getWidth().getFormat().value());
        
        widthAtt.setId(addBlock.getWidth().getId());
        widthAtt.setMaximum(addBlock.getWidth().getMaximum());
        widthAtt.setMinimum(addBlock.getWidth().getMinimum());
        widthAtt.setOrder(addBlock.getWidth().getOrder());
        widthAtt.setPrompt(addBlock.getWidth().getPrompt());
        
        if (addBlock.getWidth().getRangeType()!=null)
            widthAtt.setRangeType(addBlock.getWidth().getRangeType().value());
         
        if (addBlock.getWidth().getResolve()!=null)
            widthAtt.setResolve(addBlock.getWidth().getResolve().value());
            
        widthAtt.setConfigGroups(addBlock.getWidth().getConfigGroups());
        widthAtt.setOtherAttributes(addBlock.getWidth().getOtherAttributes());
        return widthAtt;        
    }
    
    public void removeBaseAddressAttribute()
    {
        // Only attributes are cleared; the base-address element and its value remain, and
        // getBaseAddress() must be non-null.
        addBlock.getBaseAddress().setBitStringLength(null);
        addBlock.getBaseAddress().setChoiceRef(null);
        addBlock.getBaseAddress().setDependency(null);
        addBlock.getBaseAddress().setFormat(null);
        addBlock.getBaseAddress().setId(null);
        addBlock.getBaseAddress().setMaximum(null);
        addBlock.getBaseAddress().setMinimum(null);
        addBlock.getBaseAddress().setOrder(null);
        addBlock.getBaseAddress().setPrompt(null);
        addBlock.getBaseAddress().setRangeType(null);
        addBlock.getBaseAddress().setResolve(null);
        addBlock.getBaseAddress().getConfigGroups().clear();
        addBlock.getBaseAddress().getOtherAttributes().clear();
    }
    
    public void removeRangeAttribute()
    {
        // Needs a range to be set, since getRange() is used with no null check; the range value
        // itself stays.
        addBlock.getRange().setBitStringLength(null);
        addBlock.getRange().setChoiceRef(null);
        addBlock.getRange().setDependency(null);
        addBlock.getRange().setFormat(null);
        addBlock.getRange().setId(null);
        addBlock.getRange().setMaximum(null);
        addBlock.getRange().setMinimum(null);
        addBlock.getRange().setOrder(null);
        addBlock.getRange().setPrompt(null);
        addBlock.getRange().setRangeType(null);
        addBlock.getRange().setResolve(null);
        addBlock.getRange().getConfigGroups().clear();
        addBlock.getRange().getOtherAttributes().clear();
    }
    
    public void removeUsage()
    {
        // null removes the usage field from the block rather than storing a default.
        addBlock.setUsage(null);
    }
    
    public void removeVolatile()
    {
        // Same for volatile; setVolatile(null) has the same effect, as it takes a Boolean.
        addBlock.setVolatile(null);
    }
    
    public void removeWidthAttribute()
    {
        // As with the range, a width must be set before this is called.
        addBlock.getWidth().setBitStringLength(null);
        addBlock.getWidth().setChoiceRef(null);
        addBlock.getWidth().setDependency(null);
        addBlock.getWidth().setFormat(null);
        addBlock.getWidth().setId(null);
        addBlock.getWidth().setMaximum(null);
        addBlock.getWidth().setMinimum(null);
        addBlock.getWidth().setOrder(null);
        addBlock.getWidth().setPrompt(null);
        addBlock.getWidth().setRangeType(null);
        addBlock.getWidth().setResolve(null);
        addBlock.getWidth().getConfigGroups().clear();
        addBlock.getWidth().getOtherAttributes().clear();
    }
       
    public void setBaseAddress(String baseAddress)
    {
        // Builds a new element, so attributes on the previous base address are lost: calling
        // setBaseAddressAttribute and then setBaseAddress leaves a bare base address.
        GenSPBaseAddressXmlImpl newBaseAddress = FACTORY.createGenSPBaseAddressXmlImpl();
        newBaseAddress.setValue(baseAddress);
        addBlock.setBaseAddress(newBaseAddress);
    }
    
    public void setBaseAddressAttribute(PxCommonAttributeXmlEdit baseAddressAttribute)
    {
        // Scalar fields are copied even when null, while format, range type and resolve change
        // only for non-null holder values, so a holder with format null keeps the old format while
        // its null id clears the id.
        addBlock.getBaseAddress().setBitStringLength(baseAddressAttribute.getBitStringLength());
        addBlock.getBaseAddress().setChoiceRef(baseAddressAttribute.getChoiceRef());
        addBlock.getBaseAddress().setDependency(baseAddressAttribute.getDependency());
        
        if (baseAddressAttribute.getFormat()!=null)
            addBlock.getBaseAddress().setFormat(FormatType.fromValue(baseAddressAttribute.getFormat()));
        
        addBlock.getBaseAddress().setId(baseAddressAttribute.getId());
        addBlock.getBaseAddress().setMaximum(baseAddressAttribute.getMaximum());
        addBlock.getBaseAddress().setMinimum(baseAddressAttribute.getMinimum());
        addBlock.getBaseAddress().setOrder(baseAddressAttribute.getOrder());
        addBlock.getBaseAddress().setPrompt(baseAddressAttribute.getPrompt());
        
        if (baseAddressAttribute.getRangeType()!=null)
            addBlock.getBaseAddress().setRangeType(RangeTypeType.fromValue((baseAddressAttribute.getRangeType())));
            
        if(baseAddressAttribute.getResolve()!=null)
            addBlock.getBaseAddress().setResolve(ResolveType.fromValue(baseAddressAttribute.getResolve()));
        
        // The cast to Object only lets the two references be compared by identity. When they
        // differ, the child's list is cleared and refilled from the holder, so it ends equal to
        // the source; a null source list leaves it empty.
        if ((Object) baseAddressAttribute.getConfigGroups() != addBlock.getBaseAddress().getConfigGroups())
            addBlock.getBaseAddress().getConfigGroups().clear();
        if(baseAddressAttribute.getConfigGroups()!=null && (Object) baseAddressAttribute.getConfigGroups() != addBlock.getBaseAddress().getConfigGroups())
        {
            for(int i=0; i<baseAddressAttribute.getConfigGroups().size();i++)
            {
                addBlock.getBaseAddress().getConfigGroups().add(baseAddressAttribute.getConfigGroups().get(i));
            }
        }
        
        // Clearing is skipped when both are the same map, since it would empty the source before
        // putAll reads it.
        if ((Object) baseAddressAttribute.getOtherAttributes() != addBlock.getBaseAddress().getOtherAttributes())
        {
            addBlock.getBaseAddress().getOtherAttributes().clear();
            addBlock.getBaseAddress().getOtherAttributes().putAll(baseAddressAttribute.getOtherAttributes());
        }
    }
    
    public void setRange(String range)
    {
        // Range and width use the banked-block nested types from the factory; the new element
        // replaces the old one along with its attributes.
        GenSPBankedBlockTypeXmlImpl.GenSPRangeXmlImpl newRange= FACTORY.createGenSPBankedBlockTypeXmlImplGenSPRangeXmlImpl();
        newRange.setValue(range);
        addBlock.setRange(newRange);
    }
    
    public void setRangeAttribute(PxCommonAttributeXmlEdit rangeAttribute)
    {
        // Without a range the call only prints a message, with no newline, and returns with the
        // block unchanged; setRange must come first.
        if (addBlock.getRange()== null) {
            System.out.print("Range is not set");
            return;
        }
        
        addBlock.getRange().setBitStringLength(rangeAttribute.getBitStringLength());
        addBlock.getRange().setChoiceRef(rangeAttribute.getChoiceRef());
        addBlock.getRange().setDependency(rangeAttribute.getDependency());
        
        if (rangeAttribute.getFormat()!=null)
            addBlock.getRange().setFormat(FormatType.fromValue(rangeAttribute.getFormat()));
        
        addBlock.getRange().setId(rangeAttribute.getId());
        addBlock.getRange().setMaximum(rangeAttribute.getMaximum());
        addBlock.getRange().setMinimum(rangeAttribute.getMinimum());
        addBlock.getRange().setOrder(rangeAttribute.getOrder());
        addBlock.getRange().setPrompt(rangeAttribute.getPrompt());
        
        if (rangeAttribute.getRangeType()!=null)
            addBlock.getRange().setRangeType(RangeTypeType.fromValue((rangeAttribute.getRangeType())));
            
        if(rangeAttribute.getResolve()!=null)
            addBlock.getRange().setResolve(ResolveType.fromValue(rangeAttribute.getResolve()));
        
        // Same clear-then-copy rule as for the base address: the result equals the holder's list
        // unless both are the same list.
        if ((Object) rangeAttribute.getConfigGroups() != addBlock.getRange().getConfigGroups())
            addBlock.getRange().getConfigGroups().clear();
        if(rangeAttribute.getConfigGroups()!=null && (Object) rangeAttribute.getConfigGroups() != addBlock.getRange().getConfigGroups())
        {
            for(int i=0; i<rangeAttribute.getConfigGroups().size();i++)
            {
                addBlock.getRange().getConfigGroups().add(rangeAttribute.getConfigGroups().get(i));
            }
        }
        
        if ((Object) rangeAttribute.getOtherAttributes() != addBlock.getRange().getOtherAttributes())
        {
            addBlock.getRange().getOtherAttributes().clear();
            addBlock.getRange().getOtherAttributes().putAll(rangeAttribute.getOtherAttributes());
        }
    }
    
    public void setUsage(String usage)
    {
        // The string must match one of the schema's usage values, as fromValue maps it to
        // UsageType.
        addBlock.setUsage(UsageType.fromValue(usage));
    }
    
    public void setVolatile(Boolean vol)
    {
        addBlock.setVolatile(vol);
    }
    
    public void setWidth(BigInteger width)
    {
        // The BigInteger is stored as given, with no range check here.
        GenSPBankedBlockTypeXmlImpl.GenSPWidthXmlImpl newWidth = FACTORY.createGenSPBankedBlockTypeXmlImplGenSPWidthXmlImpl();
        newWidth.setValue(width);
        addBlock.setWidth(newWidth);
    }
    
    public void setWidthAttribute(PxCommonAttributeXmlEdit widthAttribute)
    {
        // Same guard as setRangeAttribute: with no width, nothing changes beyond a printed
        // message.
        if (addBlock.getWidth() == null) {
            System.out.print("Width is not set");
            return;
        }
        
        // Enum fields follow the non-null-only rule; the other fields, null ones included,
        // overwrite the width's current values.
        addBlock.getWidth().setBitStringLength(widthAttribute.getBitStringLength());
        addBlock.getWidth().setChoiceRef(widthAttribute.getChoiceRef());
        addBlock.getWidth().setDependency(widthAttribute.getDependency());
        
        if (widthAttribute.getFormat()!=null)
            addBlock.getWidth().setFormat(FormatType.fromValue(widthAttribute.getFormat()));
        
        addBlock.getWidth().setId(widthAttribute.getId());
        addBlock.getWidth().setMaximum(widthAttribute.getMaximum());
        addBlock.getWidth().setMinimum(widthAttribute.getMinimum());
        addBlock.getWidth().setOrder(widthAttribute.getOrder());
        addBlock.getWidth().setPrompt(widthAttribute.getPrompt());
        
        if (widthAttribute.getRangeType()!=null)
            addBlock.getWidth().setRangeType(RangeTypeType.fromValue((widthAttribute.getRangeType())));
            
        if(widthAttribute.getResolve()!=null)
            addBlock.getWidth().setResolve(ResolveType.fromValue(widthAttribute.getResolve()));
        
        // Config groups and other attributes are replaced by the holder's, except when the holder
        // shares the width's own list or map.
        if ((Object) widthAttribute.getConfigGroups() != addBlock.getWidth().getConfigGroups())
            addBlock.getWidth().getConfigGroups().clear();
        if(widthAttribute.getConfigGroups()!=null && (Object) widthAttribute.getConfigGroups() != addBlock.getWidth().getConfigGroups())
        {
            for(int i=0; i<widthAttribute.getConfigGroups().size();i++)
            {
                addBlock.getWidth().getConfigGroups().add(widthAttribute.getConfigGroups().get(i));
            }
        }
        
        if ((Object) widthAttribute.getOtherAttributes() != addBlock.getWidth().getOtherAttributes())
        {
            addBlock.getWidth().getOtherAttributes().clear();
            addBlock.getWidth().getOtherAttributes().putAll(widthAttribute.getOtherAttributes());
        }
        
        
    }
        
    /**
     * Set once in the constructor; every method edits this element directly.
     */
    private GenSPAddressBlockTypeXmlImpl addBlock;    
    /**
     * Shared factory that creates the base-address, range and width elements.
     */
    private static final ObjectFactory FACTORY = JAXBUtilities.getFactory();
    
}
