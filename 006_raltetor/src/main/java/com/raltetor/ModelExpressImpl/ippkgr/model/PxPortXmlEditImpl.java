/*
 * Switches a port element between transactional and wire form. Each setter builds a fresh child
 * through the shared factory, attaches it, and clears the other kind. It then returns an editor
 * wrapping that same child, so later edits through the editor land in the port.
 */
package com.raltetor.ModelExpressImpl.ippkgr.model;

import com.raltetor.ModelExpress.ippkgr.model.PxPortXmlEdit;
import com.raltetor.ModelExpress.ippkgr.model.PxTransactionalXmlEdit;
import com.raltetor.ModelExpress.ippkgr.model.PxWireXmlEdit;
import com.raltetor.PlatformExpressImpl.designData.JAXBUtilities;
import com.raltetor.px.impl.jaxb.spirit1_4.ComponentPortDirectionType;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPPortTransactionalTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPPortTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPPortWireTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPVectorXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;

import java.math.BigInteger;

public class PxPortXmlEditImpl implements PxPortXmlEdit{

	private final static ObjectFactory FACTORY = 
			JAXBUtilities.getFactory();
	private GenSPPortTypeXmlImpl portXml;
	
	public PxPortXmlEditImpl(GenSPPortTypeXmlImpl portXml){
		this.portXml = portXml;
	}
	@Override
	public PxTransactionalXmlEdit setTransactional(String serviceInitiative) {
		GenSPPortTransactionalTypeXmlImpl trans = FACTORY.createGenSPPortTransactionalTypeXmlImpl();
		// The initiative string is stored as given, with no check against allowed values.
		GenSPPortTransactionalTypeXmlImpl.GenSPServiceXmlImpl service = FACTORY.createGenSPPortTransactionalTypeXmlImplGenSPServiceXmlImpl();
		service.setInitiative(serviceInitiative);
		trans.setService(service);
		
		// A port is either transactional or a wire, never both
		this.portXml.setTransactional(trans);
		this.portXml.setWire(null);
		// The editor wraps the child now attached to the port, so its changes show up in the port.
		return new PxTransactionalXmlEditImpl(trans);
	}
	@Override
	public PxWireXmlEdit setWire(String direction, BigInteger left,
			BigInteger right) {
		
		GenSPPortWireTypeXmlImpl wire = FACTORY.createGenSPPortWireTypeXmlImpl();
		// An unknown direction string makes fromValue throw before anything is attached, so the
		// port keeps its current form.
		wire.setDirection(ComponentPortDirectionType.fromValue(direction));
		// Left and right bounds are stored as given, with no check of their order.
		GenSPVectorXmlImpl vector = FACTORY.createGenSPVectorXmlImpl();
		GenSPVectorXmlImpl.GenSPLeftXmlImpl lft = FACTORY.createGenSPVectorXmlImplGenSPLeftXmlImpl();
		lft.setValue(left);
		vector.setLeft(lft);
		GenSPVectorXmlImpl.GenSPRightXmlImpl rgt = FACTORY.createGenSPVectorXmlImplGenSPRightXmlImpl();
		rgt.setValue(right);
		vector.setRight(rgt);
		wire.setVector(vector);
		
		this.portXml.setWire(wire);
		// Clearing the transactional child mirrors setTransactional, so the port never holds both
		// forms.
		this.portXml.setTransactional(null);
		
		return new PxWireXmlEditImpl(wire);
	}

}
