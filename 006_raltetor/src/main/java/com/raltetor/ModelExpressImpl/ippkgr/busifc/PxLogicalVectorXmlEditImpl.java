/*
 * Edits the left and right bounds of a logical-port vector element in place, where each bound is a
 * JAXB element holding a number plus a set of common attributes. The getters copy a bound's
 * attributes into a new PxCommonAttributeXmlEditImpl, turning enum fields into their string
 * values. The attribute setters write such an object back, turning the strings into enums again.
 * setLeft and setRight swap in a new bound element that holds only the number, so attributes must
 * be written after them, not before. The attribute methods need the bound element to exist; when
 * it is missing they print a note and return.
 */
package com.raltetor.ModelExpressImpl.ippkgr.busifc;

import com.raltetor.ModelExpress.ippkgr.common.PxCommonAttributeXmlEdit;
import com.raltetor.ModelExpress.ippkgr.common.PxVectorXmlEdit;
import com.raltetor.ModelExpressImpl.ippkgr.common.PxCommonAttributeXmlEditImpl;
import com.raltetor.PlatformExpressImpl.designData.JAXBUtilities;
import com.raltetor.px.impl.jaxb.spirit1_4.FormatType;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;
import com.raltetor.px.impl.jaxb.spirit1_4.RangeTypeType;
import com.raltetor.px.impl.jaxb.spirit1_4.ResolveType;

import java.math.BigInteger;

public class PxLogicalVectorXmlEditImpl implements PxVectorXmlEdit {

    /**
     * One ObjectFactory from JAXBUtilities, shared by every instance and used here only to create
     * new left and right bound elements.
     */
    private static final ObjectFactory FACTORY = JAXBUtilities.getFactory();

    /**
     * The live vector element this editor changes; every set and remove call writes straight into
     * it, so the changes show wherever that element is held.
     */
    private GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl.GenSPVectorXmlImpl vectorXml;

    public PxLogicalVectorXmlEditImpl(GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl.GenSPVectorXmlImpl vector) {
        // The reference is stored as given, with no null check; a null vector makes every later
        // method throw NullPointerException at its first getLeft or getRight call.
        vectorXml = vector;
    }

    @Override
    public PxCommonAttributeXmlEdit getLeftAttribute() {
        // With no left bound element there are no attributes to report, so callers get null rather
        // than an empty attribute object.
        if (vectorXml.getLeft() == null) {
            return null;
        }
        PxCommonAttributeXmlEdit lftAtt = new PxCommonAttributeXmlEditImpl();
        lftAtt.setBitStringLength(vectorXml.getLeft().getBitStringLength());
        lftAtt.setChoiceRef(vectorXml.getLeft().getChoiceRef());
        lftAtt.setDependency(vectorXml.getLeft().getDependency());
        // value() is called on an enum field only when that field is set, so an unset format stays
        // null in the copy instead of throwing.
        if (vectorXml.getLeft().getFormat() != null) {
            lftAtt.setFormat(vectorXml.getLeft().getFormat().value());
        }
        lftAtt.setId(vectorXml.getLeft().getId());
        lftAtt.setMaximum(vectorXml.getLeft().getMaximum());
        lftAtt.setMinimum(vectorXml.getLeft().getMinimum());
        lftAtt.setOrder(vectorXml.getLeft().getOrder());
        lftAtt.setPrompt(vectorXml.getLeft().getPrompt());
        if (vectorXml.getLeft().getRangeType() != null) {
            lftAtt.setRangeType(vectorXml.getLeft().getRangeType().value());
        }
        if (vectorXml.getLeft().getResolve() != null) {
            lftAtt.setResolve(vectorXml.getLeft().getResolve().value());
        }
        // The config groups list and the other-attributes map are passed as the element's own
        // objects; setLeftAttribute compares them by reference to detect when it is handed these
        // same objects back.
        lftAtt.setConfigGroups(vectorXml.getLeft().getConfigGroups());
        lftAtt.setOtherAttributes(vectorXml.getLeft().getOtherAttributes());
        return lftAtt;
    }

    @Override
    public PxCommonAttributeXmlEdit getRightAttribute() {
        // Mirrors getLeftAttribute field by field for the right bound, and returns null when no
        // right element exists.
        if (vectorXml.getRight() == null) {
            return null;
        }
        PxCommonAttributeXmlEdit rightAtt = new PxCommonAttributeXmlEditImpl();
        rightAtt.setBitStringLength(vectorXml.getRight().getBitStringLength());
        rightAtt.setChoiceRef(vectorXml.getRight().getChoiceRef());
        rightAtt.setDependency(vectorXml.getRight().getDependency());
        if (vectorXml.getRight().getFormat() != null) {
            rightAtt.setFormat(vectorXml.getRight().getFormat().value());
        }
        rightAtt.setId(vectorXml.getRight().getId());
        rightAtt.setMaximum(vectorXml.getRight().getMaximum());
        rightAtt.setMinimum(vectorXml.getRight().getMinimum());
        rightAtt.setOrder(vectorXml.getRight().getOrder());
        rightAtt.setPrompt(vectorXml.getRight().getPrompt());
        if (vectorXml.getRight().getRangeType() != null) {
            rightAtt.setRangeType(vectorXml.getRight().getRangeType().value());
        }
        if (vectorXml.getRight().getResolve() != null) {
            rightAtt.setResolve(vectorXml.getRight().getResolve().value());
        }
        rightAtt.setConfigGroups(vectorXml.getRight().getConfigGroups());
        rightAtt.setOtherAttributes(vectorXml.getRight().getOtherAttributes());
        return rightAtt;
    }

    @Override
    public void removeLeftAttribute() {
        // With no left element there is nothing to clear; the note goes to standard output with no
        // newline, and no exception is raised.
        if (vectorXml.getLeft() == null) {
            System.out.print("Left is not set");
            return;
        }
        // Every attribute is nulled and both collections are emptied, but the left element and its
        // number stay in place.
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
        vectorXml.getLeft().getConfigGroups().clear();
        vectorXml.getLeft().getOtherAttributes().clear();
    }

    @Override
    public void removeRightAttribute() {
        // Same guard and clearing as removeLeftAttribute, applied to the right bound.
        if (vectorXml.getRight() == null) {
            System.out.print("Right is not set");
            return;
        }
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

    @Override
    public void setLeft(BigInteger left) {
        // The new element replaces any existing left bound whole, so its attributes are lost;
        // PxPortMapXmlEditImpl.getLogicalVector reads them first and reapplies them with
        // setLeftAttribute afterwards.
        GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl.GenSPVectorXmlImpl.GenSPLeftXmlImpl lft = FACTORY.createGenSPBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImplGenSPLogicalPortXmlImplGenSPVectorXmlImplGenSPLeftXmlImpl();
        lft.setValue(left);
        vectorXml.setLeft(lft);
    }

    @Override
    public void setLeftAttribute(PxCommonAttributeXmlEdit left) {
        // The attributes go onto whichever left element is current, so this call must follow
        // setLeft; with no left element it only prints a note.
        if (vectorXml.getLeft() == null) {
            System.out.print("Left is not set");
            return;
        }
        // Scalar fields are copied even when null, so a null in the source clears the target
        // field; for example, a source with no prompt wipes an existing prompt.
        vectorXml.getLeft().setBitStringLength(left.getBitStringLength());
        vectorXml.getLeft().setChoiceRef(left.getChoiceRef());
        vectorXml.getLeft().setDependency(left.getDependency());
        // Unlike the scalars, the enum fields are set only when the source holds a string, so a
        // null format keeps the old format; fromValue reverses the value() call made in
        // getLeftAttribute.
        if (left.getFormat() != null) {
            vectorXml.getLeft().setFormat(FormatType.fromValue(left.getFormat()));
        }
        vectorXml.getLeft().setId(left.getId());
        vectorXml.getLeft().setMaximum(left.getMaximum());
        vectorXml.getLeft().setMinimum(left.getMinimum());
        vectorXml.getLeft().setOrder(left.getOrder());
        vectorXml.getLeft().setPrompt(left.getPrompt());
        if (left.getRangeType() != null) {
            vectorXml.getLeft().setRangeType(RangeTypeType.fromValue(left.getRangeType()));
        }
        if (left.getResolve() != null) {
            vectorXml.getLeft().setResolve(ResolveType.fromValue(left.getResolve()));
        }
        // The config groups are cleared before copying. A source list that is the same live list
        // as this element's (as when a getter passed its list through) is left as is.
        if (left.getConfigGroups() != vectorXml.getLeft().getConfigGroups())
            vectorXml.getLeft().getConfigGroups().clear();

        // Groups are appended in source order. With a target of [a, b] and a source of [c], the
        // clear above leaves [] and this loop gives [c]. A null source list leaves the target
        // empty.
        if (left.getConfigGroups() != null && left.getConfigGroups() != vectorXml.getLeft().getConfigGroups()) {
            for (int i = 0; i < left.getConfigGroups().size(); i++)
                vectorXml.getLeft().getConfigGroups().add(left.getConfigGroups().get(i));
        }

        if (left.getOtherAttributes() != vectorXml.getLeft().getOtherAttributes()) {
            vectorXml.getLeft().getOtherAttributes().clear();
            // putAll on a null map throws, so the source must hold a map, even an empty one. A
            // shared map is left as is, like the config groups.
            vectorXml.getLeft().getOtherAttributes().putAll(left.getOtherAttributes());
        }
    }

    @Override
    public void setRight(BigInteger right) {
        // Same as setLeft for the right bound: the old right element and its attributes are
        // dropped.
        GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl.GenSPVectorXmlImpl.GenSPRightXmlImpl rgt = FACTORY.createGenSPBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImplGenSPLogicalPortXmlImplGenSPVectorXmlImplGenSPRightXmlImpl();
        rgt.setValue(right);
        vectorXml.setRight(rgt);
    }

    @Override
    public void setRightAttribute(PxCommonAttributeXmlEdit right) {
        // The right element must already exist, so when building a new bound call setRight first.
        if (vectorXml.getRight() == null) {
            System.out.print("Right is not set");
            return;
        }
        // As on the left side, null scalars overwrite the target, while enum fields are converted
        // only from non-null strings.
        vectorXml.getRight().setBitStringLength(right.getBitStringLength());
        vectorXml.getRight().setChoiceRef(right.getChoiceRef());
        vectorXml.getRight().setDependency(right.getDependency());
        if (right.getFormat() != null) {
            vectorXml.getRight().setFormat(FormatType.fromValue(right.getFormat()));
        }
        vectorXml.getRight().setId(right.getId());
        vectorXml.getRight().setMaximum(right.getMaximum());
        vectorXml.getRight().setMinimum(right.getMinimum());
        vectorXml.getRight().setOrder(right.getOrder());
        vectorXml.getRight().setPrompt(right.getPrompt());
        if (right.getRangeType() != null) {
            vectorXml.getRight().setRangeType(RangeTypeType.fromValue(right.getRangeType()));
        }
        if (right.getResolve() != null) {
            vectorXml.getRight().setResolve(ResolveType.fromValue(right.getResolve()));
        }
        // Cleared before copying; a list shared with the object from getRightAttribute is left
        // as is.
        if (right.getConfigGroups() != vectorXml.getRight().getConfigGroups())
            vectorXml.getRight().getConfigGroups().clear();

        // Appends the source groups in order after the clear; a null source list leaves the target
        // list empty.
        if (right.getConfigGroups() != null && right.getConfigGroups() != vectorXml.getRight().getConfigGroups()) {
            for (int i = 0; i < right.getConfigGroups().size(); i++)
                vectorXml.getRight().getConfigGroups().add(right.getConfigGroups().get(i));
        }

        if (right.getOtherAttributes() != vectorXml.getRight().getOtherAttributes()) {
            // The clear runs before putAll, so if putAll fails on a null source map the right
            // element is left with no other attributes.
            vectorXml.getRight().getOtherAttributes().clear();
            vectorXml.getRight().getOtherAttributes().putAll(right.getOtherAttributes());
        }
    }
}
