/*
 * Edits a transactional port child in place by replacing its service element.
 */
package com.raltetor.ModelExpressImpl.ippkgr.model;

import com.raltetor.ModelExpress.ippkgr.model.PxTransactionalXmlEdit;
import com.raltetor.PlatformExpressImpl.designData.JAXBUtilities;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPPortTransactionalTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;

public class PxTransactionalXmlEditImpl implements PxTransactionalXmlEdit{

	private GenSPPortTransactionalTypeXmlImpl transXml= null;
	private final static ObjectFactory FACTORY = 
			JAXBUtilities.getFactory();
	
	public PxTransactionalXmlEditImpl(
			GenSPPortTransactionalTypeXmlImpl transXml){
		this.transXml = transXml;
	}
	@Override
	public void setServiceInitiative(String serviceInitiative) {
		// A new service element replaces the old one on every call, so any other field of the
		// previous service is dropped.
		GenSPPortTransactionalTypeXmlImpl.GenSPServiceXmlImpl service = FACTORY.createGenSPPortTransactionalTypeXmlImplGenSPServiceXmlImpl();
		service.setInitiative(serviceInitiative);	
		
		this.transXml.setService(service);
	}

}
