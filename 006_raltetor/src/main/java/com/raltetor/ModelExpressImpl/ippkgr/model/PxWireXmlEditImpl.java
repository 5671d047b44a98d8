/*
 * Edits a wire port child in place: its direction and its vector bounds. Vector edits come back as
 * editors wrapping the child's current vector.
 */
package com.raltetor.ModelExpressImpl.ippkgr.model;

import com.raltetor.ModelExpress.ippkgr.common.PxVectorXmlEdit;
import com.raltetor.ModelExpress.ippkgr.model.PxWireXmlEdit;
import com.raltetor.ModelExpressImpl.ippkgr.common.PxVectorXmlEditImpl;
import com.raltetor.PlatformExpressImpl.designData.JAXBUtilities;
import com.raltetor.px.impl.jaxb.spirit1_4.ComponentPortDirectionType;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPPortWireTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;

import java.math.BigInteger;

public class PxWireXmlEditImpl implements PxWireXmlEdit{
	
	private GenSPPortWireTypeXmlImpl wireXml=null;
	private final static ObjectFactory FACTORY = 
			JAXBUtilities.getFactory();
	
	public PxWireXmlEditImpl(GenSPPortWireTypeXmlImpl wireXml){
		this.wireXml = wireXml;
	}
	@Override
	public void removeVector() {
		this.wireXml.setVector(null);
		
	}

	@Override
	public void setDirection(String direction) {
		// An unknown direction string makes fromValue throw, leaving the old direction in place.
		this.wireXml.setDirection(ComponentPortDirectionType.fromValue(direction));
	}

	@Override
	public PxVectorXmlEdit setVector(BigInteger left, BigInteger right) {
		// A new vector with both bounds replaces any old one, and the returned editor wraps this
		// new vector.
		this.wireXml.setVector(FACTORY.createGenSPVectorXmlImpl());
		this.wireXml.getVector().setLeft(FACTORY.createGenSPVectorXmlImplGenSPLeftXmlImpl());
		this.wireXml.getVector().getLeft().setValue(left);
		this.wireXml.getVector().setRight(FACTORY.createGenSPVectorXmlImplGenSPRightXmlImpl());
		this.wireXml.getVector().getRight().setValue(right);
		return new PxVectorXmlEditImpl(this.wireXml.getVector());
	}

	@Override
	public PxVectorXmlEdit getVector() {
		// A new wrapper is made on every call around whatever vector is attached now; after
		// removeVector it wraps null.
		return new PxVectorXmlEditImpl(this.wireXml.getVector());
	}

}
