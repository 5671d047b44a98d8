/*
 * Edits one port map element by handing out editors for its logical and physical port vectors, and
 * by replacing or removing those vectors. The set methods build a whole new vector from a left and
 * a right number through the shared ObjectFactory, attach it to the port and return an editor
 * bound to it. The get methods wrap the existing vector and then rebuild each bound in a fixed
 * order: read its attributes, set its number again, then write the attributes back. The logical
 * and physical vectors are different JAXB classes, so each side has its own factory calls and
 * editor type.
 */
package com.raltetor.ModelExpressImpl.ippkgr.busifc;

import com.raltetor.ModelExpress.ippkgr.busifc.PxPortMapXmlEdit;
import com.raltetor.ModelExpress.ippkgr.common.PxCommonAttributeXmlEdit;
import com.raltetor.ModelExpress.ippkgr.common.PxVectorXmlEdit;
import com.raltetor.ModelExpressImpl.ippkgr.common.PxCommonAttributeXmlEditImpl;
import com.raltetor.ModelExpressImpl.ippkgr.common.PxVectorXmlEditImpl;
import com.raltetor.PlatformExpressImpl.designData.JAXBUtilities;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPVectorXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;

import java.math.BigInteger;

public class PxPortMapXmlEditImpl implements PxPortMapXmlEdit {
    /**
     * Shared ObjectFactory from JAXBUtilities, used to create new vectors and bound elements for
     * both ports.
     */
    private static final ObjectFactory FACTORY = JAXBUtilities.getFactory();

    /**
     * The live port map element; all changes are written into it and into the vectors it holds.
     */
    private GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl portMapXml;

    public PxPortMapXmlEditImpl(GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl map) {
        // The map is kept by reference; a null map makes every method throw NullPointerException.
        portMapXml = map;
    }

    @Override
    public PxVectorXmlEdit getLogicalVector() {
        // The logical port, its vector and both bounds must all exist, or a NullPointerException
        // is thrown at the first chained getter that meets a null, as happens after
        // removeLogicalVector.
        PxVectorXmlEdit obj = new PxLogicalVectorXmlEditImpl(portMapXml.getLogicalPort().getVector());
        // setLeft swaps in a fresh left element, so the old element's attributes are read first
        // and then copied onto the new one.
        PxCommonAttributeXmlEdit leftAtt = new PxCommonAttributeXmlEditImpl();
        // The attributes are read through the chain from the port map rather than through obj; at
        // this point both reach the same vector element.
        leftAtt.setBitStringLength(portMapXml.getLogicalPort().getVector().getLeft().getBitStringLength());
        leftAtt.setChoiceRef(portMapXml.getLogicalPort().getVector().getLeft().getChoiceRef());
        leftAtt.setDependency(portMapXml.getLogicalPort().getVector().getLeft().getDependency());
        if (portMapXml.getLogicalPort().getVector().getLeft().getFormat() != null) {
            leftAtt.setFormat(portMapXml.getLogicalPort().getVector().getLeft().getFormat().value());
        }
        leftAtt.setId(portMapXml.getLogicalPort().getVector().getLeft().getId());
        leftAtt.setMaximum(portMapXml.getLogicalPort().getVector().getLeft().getMaximum());
        leftAtt.setMinimum(portMapXml.getLogicalPort().getVector().getLeft().getMinimum());
        leftAtt.setOrder(portMapXml.getLogicalPort().getVector().getLeft().getOrder());
        leftAtt.setPrompt(portMapXml.getLogicalPort().getVector().getLeft().getPrompt());
        if (portMapXml.getLogicalPort().getVector().getLeft().getRangeType() != null) {
            leftAtt.setRangeType(portMapXml.getLogicalPort().getVector().getLeft().getRangeType().value());
        }
        if (portMapXml.getLogicalPort().getVector().getLeft().getResolve() != null) {
            leftAtt.setResolve(portMapXml.getLogicalPort().getVector().getLeft().getResolve().value());
        }
        // The attribute object is given the old element's own list and map; that element leaves
        // the vector at setLeft, so this object is the only route by which its groups and other
        // attributes reach the new element.
        leftAtt.setConfigGroups(portMapXml.getLogicalPort().getVector().getLeft().getConfigGroups());
        leftAtt.setOtherAttributes(portMapXml.getLogicalPort().getVector().getLeft().getOtherAttributes());
        // setLeft replaces the left element with a new one holding the same number; for example, a
        // bound of 31 with a prompt becomes a new element of 31 with no prompt until the next line
        // runs.
        obj.setLeft(portMapXml.getLogicalPort().getVector().getLeft().getValue());
        // This must follow setLeft, because setLeftAttribute writes onto the current left element;
        // run before it, the attributes would land on the element about to be dropped.
        obj.setLeftAttribute(leftAtt);
        // Same read-then-replace order as the left bound, so the right bound keeps its attributes
        // in the same way.
        PxCommonAttributeXmlEdit rightAtt = new PxCommonAttributeXmlEditImpl();
        rightAtt.setBitStringLength(portMapXml.getLogicalPort().getVector().getRight().getBitStringLength());
        rightAtt.setChoiceRef(portMapXml.getLogicalPort().getVector().getRight().getChoiceRef());
        rightAtt.setDependency(portMapXml.getLogicalPort().getVector().getRight().getDependency());
        if (portMapXml.getLogicalPort().getVector().getRight().getFormat() != null) {
            rightAtt.setFormat(portMapXml.getLogicalPort().getVector().getRight().getFormat().value());
        }
        rightAtt.setId(portMapXml.getLogicalPort().getVector().getRight().getId());
        rightAtt.setMaximum(portMapXml.getLogicalPort().getVector().getRight().getMaximum());
        rightAtt.setMinimum(portMapXml.getLogicalPort().getVector().getRight().getMinimum());
        rightAtt.setOrder(portMapXml.getLogicalPort().getVector().getRight().getOrder());
        rightAtt.setPrompt(portMapXml.getLogicalPort().getVector().getRight().getPrompt());
        if (portMapXml.getLogicalPort().getVector().getRight().getRangeType() != null) {
            rightAtt.setRangeType(portMapXml.getLogicalPort().getVector().getRight().getRangeType().value());
        }
        if (portMapXml.getLogicalPort().getVector().getRight().getResolve() != null) {
            rightAtt.setResolve(portMapXml.getLogicalPort().getVector().getRight().getResolve().value());
        }
        rightAtt.setConfigGroups(portMapXml.getLogicalPort().getVector().getRight().getConfigGroups());
        rightAtt.setOtherAttributes(portMapXml.getLogicalPort().getVector().getRight().getOtherAttributes());
        // As on the left, the number is set first and the attributes are restored onto the new
        // right element afterwards.
        obj.setRight(portMapXml.getLogicalPort().getVector().getRight().getValue());
        obj.setRightAttribute(rightAtt);
        return obj;
    }

    @Override
    public PxVectorXmlEdit getPhysicalVector() {
        // Uses the same read, set and restore order as getLogicalVector, but through
        // PxVectorXmlEditImpl on the physical port's vector; the physical port, its vector and
        // both bounds must be present or a NullPointerException results.
        PxVectorXmlEdit obj = new PxVectorXmlEditImpl(portMapXml.getPhysicalPort().getVector());
        PxCommonAttributeXmlEdit leftAtt = new PxCommonAttributeXmlEditImpl();
        leftAtt.setBitStringLength(portMapXml.getPhysicalPort().getVector().getLeft().getBitStringLength());
        leftAtt.setChoiceRef(portMapXml.getPhysicalPort().getVector().getLeft().getChoiceRef());
        leftAtt.setDependency(portMapXml.getPhysicalPort().getVector().getLeft().getDependency());
        if (portMapXml.getPhysicalPort().getVector().getLeft().getFormat() != null) {
            leftAtt.setFormat(portMapXml.getPhysicalPort().getVector().getLeft().getFormat().value());
        }
        leftAtt.setId(portMapXml.getPhysicalPort().getVector().getLeft().getId());
        leftAtt.setMaximum(portMapXml.getPhysicalPort().getVector().getLeft().getMaximum());
        leftAtt.setMinimum(portMapXml.getPhysicalPort().getVector().getLeft().getMinimum());
        leftAtt.setOrder(portMapXml.getPhysicalPort().getVector().getLeft().getOrder());
        leftAtt.setPrompt(portMapXml.getPhysicalPort().getVector().getLeft().getPrompt());
        if (portMapXml.getPhysicalPort().getVector().getLeft().getRangeType() != null) {
            leftAtt.setRangeType(portMapXml.getPhysicalPort().getVector().getLeft().getRangeType().value());
        }
        if (portMapXml.getPhysicalPort().getVector().getLeft().getResolve() != null) {
            leftAtt.setResolve(portMapXml.getPhysicalPort().getVector().getLeft().getResolve().value());
        }
        leftAtt.setConfigGroups(portMapXml.getPhysicalPort().getVector().getLeft().getConfigGroups());
        leftAtt.setOtherAttributes(portMapXml.getPhysicalPort().getVector().getLeft().getOtherAttributes());
        obj.setLeft(portMapXml.getPhysicalPort().getVector().getLeft().getValue());
        obj.setLeftAttribute(leftAtt);
        PxCommonAttributeXmlEdit rightAtt = new PxCommonAttributeXmlEditImpl();
        rightAtt.setBitStringLength(portMapXml.getPhysicalPort().getVector().getRight().getBitStringLength());
        rightAtt.setChoiceRef(portMapXml.getPhysicalPort().getVector().getRight().getChoiceRef());
        rightAtt.setDependency(portMapXml.getPhysicalPort().getVector().getRight().getDependency());
        if (portMapXml.getPhysicalPort().getVector().getRight().getFormat() != null) {
            rightAtt.setFormat(portMapXml.getPhysicalPort().getVector().getRight().getFormat().value());
        }
        rightAtt.setId(portMapXml.getPhysicalPort().getVector().getRight().getId());
        rightAtt.setMaximum(portMapXml.getPhysicalPort().getVector().getRight().getMaximum());
        rightAtt.setMinimum(portMapXml.getPhysicalPort().getVector().getRight().getMinimum());
        rightAtt.setOrder(portMapXml.getPhysicalPort().getVector().getRight().getOrder());
        rightAtt.setPrompt(portMapXml.getPhysicalPort().getVector().getRight().getPrompt());
        if (portMapXml.getPhysicalPort().getVector().getRight().getRangeType() != null) {
            rightAtt.setRangeType(portMapXml.getPhysicalPort().getVector().getRight().getRangeType().value());
        }
        if (portMapXml.getPhysicalPort().getVector().getRight().getResolve() != null) {
            rightAtt.setResolve(portMapXml.getPhysicalPort().getVector().getRight().getResolve().value());
        }
        rightAtt.setConfigGroups(portMapXml.getPhysicalPort().getVector().getRight().getConfigGroups());
        rightAtt.setOtherAttributes(portMapXml.getPhysicalPort().getVector().getRight().getOtherAttributes());
        obj.setRight(portMapXml.getPhysicalPort().getVector().getRight().getValue());
        obj.setRightAttribute(rightAtt);
        return obj;
    }

    @Override
    public void removeLogicalVector() {
        // Detaches the whole logical vector, bounds and attributes included, while the logical
        // port stays; getLogicalVector then throws until setLogicalVector attaches a new vector.
        portMapXml.getLogicalPort().setVector(null);
    }

    @Override
    public void removePhysicalVector() {
        // The physical port works the same way: getPhysicalVector throws until setPhysicalVector
        // is called again.
        portMapXml.getPhysicalPort().setVector(null);
    }

    @Override
    public PxVectorXmlEdit setLogicalVector(BigInteger left, BigInteger right) {
        // A new vector replaces any existing one whole, so old bound attributes are not carried
        // over; setLogicalVector(7, 0) yields bounds 7 and 0 with every attribute unset.
        GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl.GenSPVectorXmlImpl obj = FACTORY.createGenSPBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImplGenSPLogicalPortXmlImplGenSPVectorXmlImpl();
        GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl.GenSPVectorXmlImpl.GenSPLeftXmlImpl lft = FACTORY.createGenSPBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImplGenSPLogicalPortXmlImplGenSPVectorXmlImplGenSPLeftXmlImpl();
        lft.setValue(left);
        obj.setLeft(lft);
        GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl.GenSPVectorXmlImpl.GenSPRightXmlImpl rgt = FACTORY.createGenSPBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImplGenSPLogicalPortXmlImplGenSPVectorXmlImplGenSPRightXmlImpl();
        rgt.setValue(right);
        obj.setRight(rgt);
        // The vector is attached to the port before the editor is returned, so edits made through
        // the returned editor change this port map.
        portMapXml.getLogicalPort().setVector(obj);
        return new PxLogicalVectorXmlEditImpl(obj);
    }

    @Override
    public PxVectorXmlEdit setPhysicalVector(BigInteger left, BigInteger right) {
        // The physical port uses the top-level GenSPVectorXmlImpl class rather than the nested
        // logical one, hence the different factory methods.
        GenSPVectorXmlImpl obj = FACTORY.createGenSPVectorXmlImpl();
        GenSPVectorXmlImpl.GenSPLeftXmlImpl lft = FACTORY.createGenSPVectorXmlImplGenSPLeftXmlImpl();
        lft.setValue(left);
        obj.setLeft(lft);
        GenSPVectorXmlImpl.GenSPRightXmlImpl rgt = FACTORY.createGenSPVectorXmlImplGenSPRightXmlImpl();
        rgt.setValue(right);
        obj.setRight(rgt);
        portMapXml.getPhysicalPort().setVector(obj);
        // Returns the editor type for physical vectors, bound to the element just attached.
        return new PxVectorXmlEditImpl(obj);
    }

}
