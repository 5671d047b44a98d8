/*
 * Holds the left and right bounds of a constraint vector. Each bound is read once from the
 * generated vector element and converted with intValue into an Integer.
 */
package com.raltetor.px.impl.xml.access.component.synth;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPConstraintSetXmlImpl;
import com.raltetor.px.xml.access.component.synth.PxConstraintVectorXml;

public class PxConstraintVectorXmlImpl implements PxConstraintVectorXml{
    Integer     left;
    Integer     right;
    /**
     * Both bounds are read unconditionally and stored as given, with no ordering check between
     * left and right.
     */
    public PxConstraintVectorXmlImpl(GenSPConstraintSetXmlImpl.GenSPVectorXmlImpl xml){
        left        = xml.getLeft().getValue().intValue();
        right       = xml.getRight().getValue().intValue();
    }
    @Override
    public Integer getLeft() {
        return left;
    }
    @Override
    public Integer getRight() {
        return right;
    }
}
