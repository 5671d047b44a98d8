package com.raltetor.ModelExpressImpl.ippkgr.component;

import com.raltetor.ModelExpress.ippkgr.common.PxCommonAttributeXmlEdit;
import com.raltetor.ModelExpress.ippkgr.common.PxCommonParameterXmlEdit;
import com.raltetor.ModelExpress.ippkgr.component.PxAddressSpaceXmlEdit;
import com.raltetor.ModelExpressImpl.ippkgr.common.PxCommonAttributeXmlEditImpl;
import com.raltetor.ModelExpressImpl.ippkgr.common.PxCommonParameterXmlEditImpl;
import com.raltetor.PlatformExpressImpl.designData.JAXBUtilities;
import com.raltetor.px.impl.jaxb.spirit1_4.FormatType;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAddressSpacesXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBankedBlockTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPNameValuePairTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPParametersXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;
import com.raltetor.px.impl.jaxb.spirit1_4.RangeTypeType;
import com.raltetor.px.impl.jaxb.spirit1_4.ResolveType;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of spirit:addressSpace object.
 *
 */
public class PxAddressSpaceXmlEditImpl implements PxAddressSpaceXmlEdit
{

    /**
     * Every read and write of this editor goes straight to this JAXB node, so edits change the
     * caller's document in place.
     */
    private GenSPAddressSpacesXmlImpl.GenSPAddressSpaceXmlImpl addressSpace;

    private static final ObjectFactory FACTORY = JAXBUtilities.getFactory();

    /**
     * Constructor.
     * 
     * @param aAddressSpace the address space to edit
     */
    public PxAddressSpaceXmlEditImpl( GenSPAddressSpacesXmlImpl.GenSPAddressSpaceXmlImpl aAddressSpace )
    {
        super();
        addressSpace = aAddressSpace;
    }

    /**
     * Get range attributes of this address space.
     * 
     */
    public PxCommonAttributeXmlEdit getRangeAttribute()
    {
        // Null means the address space has no range element; callers get null, not an empty
        // attribute set.
        if ( addressSpace.getRange() == null )
        {
            return null;
        }
        // A fresh attribute object is filled from the range element, so setters called on it later
        // do not change the document.
        PxCommonAttributeXmlEdit rngAtt = new PxCommonAttributeXmlEditImpl();
        rngAtt.setBitStringLength( addressSpace.getRange().getBitStringLength() );
        rngAtt.setChoiceRef( addressSpace.getRange().getChoiceRef() );
        rngAtt.setDependency( addressSpace.getRange().getDependency() );
        // Enum-typed fields are copied as their schema value only when set; a null enum would throw
        // on value().
        if ( addressSpace.getRange().getFormat() != null )
        {
            rngAtt.setFormat( addressSpace.getRange().getFormat().value() );
        }
        rngAtt.setId( addressSpace.getRange().getId() );
        rngAtt.setMaximum( addressSpace.getRange().getMaximum() );
        rngAtt.setMinimum( addressSpace.getRange().getMinimum() );
        rngAtt.setOrder( addressSpace.getRange().getOrder() );
        rngAtt.setPrompt( addressSpace.getRange().getPrompt() );
        if ( addressSpace.getRange().getRangeType() != null )
        {
            rngAtt.setRangeType( addressSpace.getRange().getRangeType().value() );
        }
        if ( addressSpace.getRange().getResolve() != null )
        {
            rngAtt.setResolve( addressSpace.getRange().getResolve().value() );
        }
        // The configGroups list and otherAttributes map are handed over as references here, unlike
        // setRange, which copies them element by element.
        rngAtt.setConfigGroups( addressSpace.getRange().getConfigGroups() );
        rngAtt.setOtherAttributes( addressSpace.getRange().getOtherAttributes() );
        return rngAtt;
    }

    /**
     * Get width attributes of this address space.
     * 
     */
    public PxCommonAttributeXmlEdit getWidthAttribute()
    {
        // Null means no width element exists; the result is null, matching getRangeAttribute.
        if ( addressSpace.getWidth() == null )
        {
            return null;
        }
        // Same field-by-field copy as getRangeAttribute, but read from the width element.
        PxCommonAttributeXmlEdit widthAtt = new PxCommonAttributeXmlEditImpl();
        widthAtt.setBitStringLength( addressSpace.getWidth().getBitStringLength() );
        widthAtt.setChoiceRef( addressSpace.getWidth().getChoiceRef() );
        widthAtt.setDependency( addressSpace.getWidth().getDependency() );
        if ( addressSpace.getWidth().getFormat() != null )
        {
            widthAtt.setFormat( addressSpace.getWidth().getFormat().value() );
        }
        widthAtt.setId( addressSpace.getWidth().getId() );
        widthAtt.setMaximum( addressSpace.getWidth().getMaximum() );
        widthAtt.setMinimum( addressSpace.getWidth().getMinimum() );
        widthAtt.setOrder( addressSpace.getWidth().getOrder() );
        widthAtt.setPrompt( addressSpace.getWidth().getPrompt() );
        if ( addressSpace.getWidth().getRangeType() != null )
        {
            widthAtt.setRangeType( addressSpace.getWidth().getRangeType().value() );
        }
        if ( addressSpace.getWidth().getResolve() != null )
        {
            widthAtt.setResolve( addressSpace.getWidth().getResolve().value() );
        }
        widthAtt.setConfigGroups( addressSpace.getWidth().getConfigGroups() );
        widthAtt.setOtherAttributes( addressSpace.getWidth().getOtherAttributes() );
        return widthAtt;
    }

    /**
     * Remove the address unit bits.
     * 
     */
    public void removeAddressUnitBits()
    {
        // Null clears the element, so it is left out when the document is written.
        addressSpace.setAddressUnitBits( null );
    }

    /**
     * Set the address unit bits.
     * 
     * @param addressUnitBits the address unit bits
     */
    public void setAddressUnitBits(BigInteger addressUnitBits)
    {
        addressSpace.setAddressUnitBits(addressUnitBits);
    }

    /**
     * Set the range of this address space.
     * 
     * @param range the range
     * @param attributes the xml attributes of the range
     */
    public void setRange( BigInteger range, PxCommonAttributeXmlEdit attributes )
    {
        // A new range element replaces any existing one; nothing from the old range is kept.
        GenSPBankedBlockTypeXmlImpl.GenSPRangeXmlImpl newRange = FACTORY.createGenSPBankedBlockTypeXmlImplGenSPRangeXmlImpl();
        // The range is stored as text, so range must not be null or toString() throws; for example
        // 4096 is stored as "4096".
        newRange.setValue( range.toString() );
        // attributes must not be null; every field is read from it.
        newRange.setBitStringLength( attributes.getBitStringLength() );
        newRange.setChoiceRef( attributes.getChoiceRef() );
        newRange.setDependency( attributes.getDependency() );
        if ( attributes.getFormat() != null )
        {
            // fromValue throws if the string is not a legal FormatType value, and it does so
            // before the range is attached, so the old range stays.
            newRange.setFormat( FormatType.fromValue( attributes.getFormat() ) );
        }
        newRange.setId( attributes.getId() );
        newRange.setMaximum( attributes.getMaximum() );
        newRange.setMinimum( attributes.getMinimum() );
        newRange.setOrder( attributes.getOrder() );
        newRange.setPrompt( attributes.getPrompt() );
        if ( attributes.getRangeType() != null )
        {
            newRange.setRangeType( RangeTypeType.fromValue( attributes.getRangeType() ) );
        }
        if ( attributes.getResolve() != null )
        {
            newRange.setResolve( ResolveType.fromValue( attributes.getResolve() ) );
        }

        // Copy the configGroups List and otherAttributes Map from the
        // source object to the new object's copy. So lists are the same, not just
        // pointing to same object
        // Doing this in a rather inefficient, but it should work.
        newRange.getConfigGroups().clear();

        // A null configGroups list from attributes leaves the new list empty instead of failing.
        if ( attributes.getConfigGroups() != null )
        {
            for ( int i = 0; i < attributes.getConfigGroups().size(); i++ )
            {
                newRange.getConfigGroups().add( attributes.getConfigGroups().get( i ) );
            }
        }
        newRange.getOtherAttributes().clear();
        // putAll throws if attributes returns a null otherAttributes map.
        newRange.getOtherAttributes().putAll( attributes.getOtherAttributes() );

        // The address space is changed only at this point, after every field has been copied.
        addressSpace.setRange( newRange );
    }

    /**
     * Set the width of this address space.
     * 
     * @param width the width
     * @param attributes the xml attributes of the width
     */
    public void setWidth( BigInteger width, PxCommonAttributeXmlEdit attributes )
    {
        // Unlike range, the width is stored as a BigInteger, so no string conversion happens.
        GenSPBankedBlockTypeXmlImpl.GenSPWidthXmlImpl newWidth = FACTORY.createGenSPBankedBlockTypeXmlImplGenSPWidthXmlImpl();
        newWidth.setValue( width );
        newWidth.setBitStringLength( attributes.getBitStringLength() );
        newWidth.setChoiceRef( attributes.getChoiceRef() );
        newWidth.setDependency( attributes.getDependency() );
        if ( attributes.getFormat() != null )
        {
            // As in setRange, a bad enum string throws before the width is attached, so the old
            // width stays.
            newWidth.setFormat( FormatType.fromValue( attributes.getFormat() ) );
        }
        newWidth.setId( attributes.getId() );
        newWidth.setMaximum( attributes.getMaximum() );
        newWidth.setMinimum( attributes.getMinimum() );
        newWidth.setOrder( attributes.getOrder() );
        newWidth.setPrompt( attributes.getPrompt() );
        if ( attributes.getRangeType() != null )
        {
            newWidth.setRangeType( RangeTypeType.fromValue( attributes.getRangeType() ) );
        }
        if ( attributes.getResolve() != null )
        {
            newWidth.setResolve( ResolveType.fromValue( attributes.getResolve() ) );
        }

        // Copy the configGroups List and otherAttributes Map from the
        // source object to the new object's copy. So lists are the same, not just
        // pointing to same object
        // Doing this in a rather inefficient, but it should work.
        newWidth.getConfigGroups().clear();

        if ( attributes.getConfigGroups() != null )
        {
            for ( int i = 0; i < attributes.getConfigGroups().size(); i++ )
            {
                newWidth.getConfigGroups().add( attributes.getConfigGroups().get( i ) );
            }
        }
        newWidth.getOtherAttributes().clear();
        newWidth.getOtherAttributes().putAll( attributes.getOtherAttributes() );

        // The old width element, if any, is replaced as a whole.
        addressSpace.setWidth( newWidth );
    }

    /**
     * Add a parameter with given name, value and xml attribute
     * 
     * @param name parameter name
     * @param value parameter value
     * @param valueAttribute xml attribute of value
     */
    public PxCommonParameterXmlEdit addParameter( String name, String value, PxCommonAttributeXmlEdit valueAttribute )
    {
        // The parameters container is created on first use, so a later getParameter call does not
        // see null.
        if ( addressSpace.getParameters() == null )
        {
            GenSPParametersXmlImpl parameters = FACTORY.createGenSPParametersXmlImpl();
            addressSpace.setParameters( parameters );
        }
        GenSPNameValuePairTypeXmlImpl.GenSPValueXmlImpl val = FACTORY.createGenSPNameValuePairTypeXmlImplGenSPValueXmlImpl();
        val.setValue( value );
        GenSPNameValuePairTypeXmlImpl parameter = FACTORY.createGenSPNameValuePairTypeXmlImpl();
        parameter.setName( name );
        // valueAttribute must not be null; each attribute is copied onto the value element, not
        // onto the parameter itself.
        val.setBitStringLength( valueAttribute.getBitStringLength() );
        val.setChoiceRef( valueAttribute.getChoiceRef() );
        val.setDependency( valueAttribute.getDependency() );
        if ( valueAttribute.getFormat() != null )
        {
            val.setFormat( FormatType.fromValue( valueAttribute.getFormat() ) );
        }
        val.setId( valueAttribute.getId() );
        val.setMaximum( valueAttribute.getMaximum() );
        val.setMinimum( valueAttribute.getMinimum() );
        val.setOrder( valueAttribute.getOrder() );
        val.setPrompt( valueAttribute.getPrompt() );
        if ( valueAttribute.getRangeType() != null )
        {
            val.setRangeType( RangeTypeType.fromValue( valueAttribute.getRangeType() ) );
        }
        if ( valueAttribute.getResolve() != null )
        {
            val.setResolve( ResolveType.fromValue( valueAttribute.getResolve() ) );
        }

        // Copy the configGroups List and otherAttributes Map from the
        // source object to the new object's copy. So lists are the same, not just
        // pointing to same object
        // Doing this in a rather inefficient, but it should work.
        val.getConfigGroups().clear();

        if ( valueAttribute.getConfigGroups() != null )
        {
            for ( int i = 0; i < valueAttribute.getConfigGroups().size(); i++ )
            {
                val.getConfigGroups().add( valueAttribute.getConfigGroups().get( i ) );
            }
        }
        val.getOtherAttributes().clear();
        val.getOtherAttributes().putAll( valueAttribute.getOtherAttributes() );

        parameter.setValue( val );
        // Names are not checked for duplicates, so a second parameter with an existing name is
        // appended after the first.
        addressSpace.getParameters().getParameter().add( parameter );
        // The returned editor wraps the same node that was just added, so edits through it change
        // the document.
        return ( new PxCommonParameterXmlEditImpl( parameter ) );
    }

    /**
     * Get a parameter.
     * 
     * @param name parameter name
     */
    public PxCommonParameterXmlEdit getParameter( String name )
    {
        if ( addressSpace.getParameters() == null )
        {
            return null;
        }
        if ( addressSpace.getParameters().getParameter() == null )
        {
            return null;
        }
        for ( int i = 0; i < addressSpace.getParameters().getParameter().size(); i++ )
        {
            // Names match ignoring case, and only the first match is returned. A parameter with a
            // null name throws here.
            if ( addressSpace.getParameters().getParameter().get( i ).getName().equalsIgnoreCase( name ) )
            {
                return ( new PxCommonParameterXmlEditImpl( addressSpace.getParameters().getParameter().get( i ) ) );
            }
        }
        return null;
    }

    /**
     * Get a list of parameters.
     * 
     */
    public List<PxCommonParameterXmlEdit> getParametersList()
    {
        // Returns an empty list, never null, when there are no parameters.
        List<PxCommonParameterXmlEdit> myList = new ArrayList<PxCommonParameterXmlEdit>();

        if ( addressSpace.getParameters() == null )
        {
            return myList;
        }
        if ( addressSpace.getParameters().getParameter() == null )
        {
            return myList;
        }
        for ( int i = 0; i < addressSpace.getParameters().getParameter().size(); i++ )
        {
            // Each wrapper is new, but it edits the live parameter node.
            myList.add( new PxCommonParameterXmlEditImpl( addressSpace.getParameters().getParameter().get( i ) ) );
        }
        return myList;
    }

    /**
     * Remove a parameter.
     * 
     * @param name parameter name
     */
    public void removeParameter( String name )
    {
        if ( addressSpace.getParameters() == null )
        {
            return;
        }
        if ( addressSpace.getParameters().getParameter() == null )
        {
            return;
        }
        // Every case-insensitive match is removed. Removing at i shifts the next item into slot i,
        // so i is stepped back to check that item too.
        for ( int i = 0; i < addressSpace.getParameters().getParameter().size(); i++ )
        {
            if ( addressSpace.getParameters().getParameter().get( i ).getName().equalsIgnoreCase( name ) )
            {
                addressSpace.getParameters().getParameter().remove( i );
                i--;
            }
        }
    }

}
