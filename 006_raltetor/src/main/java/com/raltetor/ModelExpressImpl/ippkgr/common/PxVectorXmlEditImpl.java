/*
 * Edits the left and right bound elements of a vector element in place, through a reference to it.
 * The attribute getters copy a bound's attributes into a PxCommonAttributeXmlEditImpl holder and
 * turn the enum-typed format, range type and resolve into strings. The attribute setters write a
 * holder back, turning those strings into enums with fromValue. setLeft and setRight replace a
 * bound outright with a new element that holds only the number, so they must run before the
 * attribute setters. Attribute calls on a missing bound print a message and change nothing, and
 * the getters return null in that case.
 */
package com.raltetor.ModelExpressImpl.ippkgr.common;

import com.raltetor.ModelExpress.ippkgr.common.PxCommonAttributeXmlEdit;
import com.raltetor.ModelExpress.ippkgr.common.PxVectorXmlEdit;
import com.raltetor.PlatformExpressImpl.designData.JAXBUtilities;
import com.raltetor.px.impl.jaxb.spirit1_4.FormatType;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPVectorXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;
import com.raltetor.px.impl.jaxb.spirit1_4.RangeTypeType;
import com.raltetor.px.impl.jaxb.spirit1_4.ResolveType;

import java.math.BigInteger;

/**
 *  Provides methods to change the properties of the vector element
 *
 */
public class PxVectorXmlEditImpl implements PxVectorXmlEdit
{
	/**
	 * One factory shared by every instance, used only to build new left and right elements.
	 */
	private static final ObjectFactory FACTORY = JAXBUtilities.getFactory();
	/**
	 * The vector element being edited. This class only replaces or changes its left and right
	 * children.
	 */
	private GenSPVectorXmlImpl vectorXml;	

	/**
	 * Constructor
	 * @param vectorXml: vector which will be modified
	 */
	public PxVectorXmlEditImpl(GenSPVectorXmlImpl vectorXml)
	{
		this.vectorXml = vectorXml;
	}

	/**
	 * Gets the attributes of the left element
	 * @return PxCommonAttributeXmlEdit: attributes of the left element.Null if the field is null
	 */
	@Override
	public PxCommonAttributeXmlEdit getLeftAttribute()
	{
		// A vector without a left bound has no attributes to report, so callers must handle a null
		// result.
		if(vectorXml.getLeft() == null)
			return null;

		PxCommonAttributeXmlEdit lftAtt = new PxCommonAttributeXmlEditImpl();

		lftAtt.setBitStringLength(vectorXml.getLeft().getBitStringLength());
		lftAtt.setChoiceRef(vectorXml.getLeft().getChoiceRef());
		lftAtt.setDependency(vectorXml.getLeft().getDependency());
		// value() is only called when the format is present. Otherwise the holder's format stays
		// null.
		if(vectorXml.getLeft().getFormat() != null)
			lftAtt.setFormat(vectorXml.getLeft().getFormat().value());
		lftAtt.setId(vectorXml.getLeft().getId());
		lftAtt.setMaximum(vectorXml.getLeft().getMaximum());
		lftAtt.setMinimum(vectorXml.getLeft().getMinimum());
		lftAtt.setOrder(vectorXml.getLeft().getOrder());
		lftAtt.setPrompt(vectorXml.getLeft().getPrompt());
		if(vectorXml.getLeft().getRangeType() != null)
			lftAtt.setRangeType(vectorXml.getLeft().getRangeType().value());
		if(vectorXml.getLeft().getResolve()!= null)
			lftAtt.setResolve(vectorXml.getLeft().getResolve().value());
		// The holder keeps the very list and map objects the element's getters return, so
		// addConfigGroups or addAttribute on the holder act on those objects rather than on a
		// copy.
		lftAtt.setConfigGroups(vectorXml.getLeft().getConfigGroups());
		lftAtt.setOtherAttributes(vectorXml.getLeft().getOtherAttributes());

		return lftAtt;
	}

	/**
	 * Gets the attributes of the right element
	 * @return PxCommonAttributeXmlEdit: attributes of the right element.Null if the field is null
	 */
	@Override
	public PxCommonAttributeXmlEdit getRightAttribute()
	{
		// The right bound is read the same way as the left. A missing right bound gives null.
		if(vectorXml.getRight() == null)
			return null;

		PxCommonAttributeXmlEdit rightAtt = new PxCommonAttributeXmlEditImpl();

		rightAtt.setBitStringLength(vectorXml.getRight().getBitStringLength());
		rightAtt.setChoiceRef(vectorXml.getRight().getChoiceRef());
		rightAtt.setDependency(vectorXml.getRight().getDependency());
		if(vectorXml.getRight().getFormat() != null)
			rightAtt.setFormat(vectorXml.getRight().getFormat().value());
		rightAtt.setId(vectorXml.getRight().getId());
		rightAtt.setMaximum(vectorXml.getRight().getMaximum());
		rightAtt.setMinimum(vectorXml.getRight().getMinimum());
		rightAtt.setOrder(vectorXml.getRight().getOrder());
		rightAtt.setPrompt(vectorXml.getRight().getPrompt());
		if(vectorXml.getRight().getRangeType() != null)
			rightAtt.setRangeType(vectorXml.getRight().getRangeType().value());
		if(vectorXml.getRight().getResolve()!= null)
			rightAtt.setResolve(vectorXml.getRight().getResolve().value());
		// As for the left bound, the holder shares the right element's list and map objects.
		rightAtt.setConfigGroups(vectorXml.getRight().getConfigGroups());
		rightAtt.setOtherAttributes(vectorXml.getRight().getOtherAttributes());

		return rightAtt;
	}

	/**
	 * Clears the attributes of the left element by setting all of them to null. This
	 * includes the id attribute.
	 */
	@Override
	public void removeLeftAttribute()
	{
		if( vectorXml.getLeft() == null)
		{	
			System.out.print("Left is not set");
			return;
		}
		// Only the attributes are cleared. The bound's BigInteger value is kept.
		vectorXml.getLeft().setBitStringLength(null);
		vectorXml.getLeft().setChoiceRef(null);
		vectorXml.getLeft().setDependency(null);
		vectorXml.getLeft().setFormat(null);
		vectorXml.getLeft().setId(null);
		vectorXml.getLeft().setMaximum(null);
		vectorXml.getLeft().setMinimum(null);
		vectorXml.getLeft().setOrder(null);
		vectorXml.getLeft().setPrompt(null);
		vectorXml.getLeft().setRangeType(null);
		vectorXml.getLeft().setResolve(null);
		// The groups list and the attributes map are emptied rather than set to null, so the
		// element keeps the same list and map objects.
		vectorXml.getLeft().getConfigGroups().clear();
		vectorXml.getLeft().getOtherAttributes().clear();
	}
	
	/**
	 * Clears the attributes of the right element by setting all of them to null. This
	 * includes the id attribute.
	 */
	@Override
	public void removeRightAttribute()
	{
		if( vectorXml.getRight() == null)
		{	
			System.out.print("Right is not set");
			return;
		}
		// Same clearing as for the left bound. The right value is kept.
		vectorXml.getRight().setBitStringLength(null);
		vectorXml.getRight().setChoiceRef(null);
		vectorXml.getRight().setDependency(null);
		vectorXml.getRight().setFormat(null);
		vectorXml.getRight().setId(null);
		vectorXml.getRight().setMaximum(null);
		vectorXml.getRight().setMinimum(null);
		vectorXml.getRight().setOrder(null);
		vectorXml.getRight().setPrompt(null);
		vectorXml.getRight().setRangeType(null);
		vectorXml.getRight().setResolve(null);
		vectorXml.getRight().getConfigGroups().clear();
		vectorXml.getRight().getOtherAttributes().clear();
	}

	/**
	 * Replaces the left element with a new one holding the given value
	 *
	 * @param left: BigInteger value for the left element
	 */
	@Override
	public void setLeft(BigInteger left)
	{
		// The new element carries only the value. For example, if setLeftAttribute gave the old
		// left bound id "x", then setLeft(8) leaves a left bound with value 8 and no id.
		GenSPVectorXmlImpl.GenSPLeftXmlImpl lft = FACTORY.createGenSPVectorXmlImplGenSPLeftXmlImpl();
		lft.setValue(left);
		vectorXml.setLeft(lft);
	}

	/**
	 * Change the attributes of the left element
	 *
	 * @param left: API containing the new element attributes
	 */
	@Override
	public void setLeftAttribute(PxCommonAttributeXmlEdit left)
	{
		// setLeft must have run first, because attributes can only be written onto an existing
		// left element.
		if( vectorXml.getLeft() == null)
		{	
			System.out.print("Left is not set");
			return;
		}

		// The plain fields are overwritten even when the holder's value is null, so a null bit
		// string length, id or prompt removes the current one.
		vectorXml.getLeft().setBitStringLength(left.getBitStringLength());
		vectorXml.getLeft().setChoiceRef(left.getChoiceRef());
		vectorXml.getLeft().setDependency(left.getDependency());
		// A null format, range type or resolve in the holder keeps the element's current value.
		// removeLeftAttribute is the way to empty them.
		if(left.getFormat() != null)
			vectorXml.getLeft().setFormat(FormatType.fromValue(left.getFormat()));
		
		vectorXml.getLeft().setId(left.getId());
		vectorXml.getLeft().setMaximum(left.getMaximum());
		vectorXml.getLeft().setMinimum(left.getMinimum());
		vectorXml.getLeft().setOrder(left.getOrder());
		vectorXml.getLeft().setPrompt(left.getPrompt());
		if(left.getRangeType() != null)
			vectorXml.getLeft().setRangeType(RangeTypeType.fromValue(left.getRangeType()));
		if(left.getResolve()!= null)
			vectorXml.getLeft().setResolve(ResolveType.fromValue(left.getResolve()));
		
		// Cleared before copying so the new groups replace the old ones instead of adding to them.
		// A holder that shares the element's list already holds its groups, so it is left as is.
		if(left.getConfigGroups() != vectorXml.getLeft().getConfigGroups())
			vectorXml.getLeft().getConfigGroups().clear();
		// When the holder's groups are null, the element ends with an empty list, because the
		// clear above has already run.
		if(left.getConfigGroups() != null && left.getConfigGroups() != vectorXml.getLeft().getConfigGroups())
		{
			for( int i=0; i< left.getConfigGroups().size(); i++)
			{
				vectorXml.getLeft().getConfigGroups().add(left.getConfigGroups().get(i));
			}
		}
		// If the holder shares this very map, clearing it first would empty the source before
		// putAll, and every attribute would be lost.
		if(left.getOtherAttributes() != vectorXml.getLeft().getOtherAttributes())
		{
			vectorXml.getLeft().getOtherAttributes().clear();
			vectorXml.getLeft().getOtherAttributes().putAll(left.getOtherAttributes());
		}
	}

	/**
	 * See setLeft(BigInteger)
	 */
	@Override
	public void setRight(BigInteger right)
	{
		// Replacing the right bound also drops all of its earlier attributes.
		GenSPVectorXmlImpl.GenSPRightXmlImpl rgt = FACTORY.createGenSPVectorXmlImplGenSPRightXmlImpl();
		rgt.setValue(right);
		vectorXml.setRight(rgt);
	}

	/**
	 * See setLeftAttribute(PxCommonAttributeXmlEdit)
	 */
	@Override
	public void setRightAttribute(PxCommonAttributeXmlEdit right)
	{
		// setRight must have run first, just as setLeft must for the left bound.
		if(vectorXml.getRight() == null)
		{	
			System.out.print("Right is not set");
			return;
		}

		// Plain fields are copied as they are, nulls included. A null enum string keeps the
		// element's current value.
		vectorXml.getRight().setBitStringLength(right.getBitStringLength());
		vectorXml.getRight().setChoiceRef(right.getChoiceRef());
		vectorXml.getRight().setDependency(right.getDependency());
		if(right.getFormat() != null)
			vectorXml.getRight().setFormat(FormatType.fromValue(right.getFormat()));
		vectorXml.getRight().setId(right.getId());
		vectorXml.getRight().setMaximum(right.getMaximum());
		vectorXml.getRight().setMinimum(right.getMinimum());
		vectorXml.getRight().setOrder(right.getOrder());
		vectorXml.getRight().setPrompt(right.getPrompt());
		if(right.getRangeType() != null)
			vectorXml.getRight().setRangeType(RangeTypeType.fromValue(right.getRangeType()));
		if(right.getResolve()!= null)
			vectorXml.getRight().setResolve(ResolveType.fromValue(right.getResolve()));
		// The clear is skipped when the holder shares the element's list, so the element's groups
		// are not wiped out.
		if(right.getConfigGroups() != vectorXml.getRight().getConfigGroups())
			vectorXml.getRight().getConfigGroups().clear();
		
		if(right.getConfigGroups() != null && right.getConfigGroups() != vectorXml.getRight().getConfigGroups())
		{
			for( int i=0; i< right.getConfigGroups().size(); i++)
			{
				vectorXml.getRight().getConfigGroups().add(right.getConfigGroups().get(i));
			}
		}
		
		// The same shared-map check as for the left bound keeps putAll from copying out of a map
		// that was just cleared.
		if(right.getOtherAttributes() != vectorXml.getRight().getOtherAttributes())
		{
			vectorXml.getRight().getOtherAttributes().clear();
			vectorXml.getRight().getOtherAttributes().putAll(right.getOtherAttributes());
		}
	}
}
