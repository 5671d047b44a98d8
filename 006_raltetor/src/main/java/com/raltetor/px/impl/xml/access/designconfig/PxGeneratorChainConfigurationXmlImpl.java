/*
 * Converts a parsed generator chain configuration into a chain reference identifier and a list of
 * generator wrappers, both built once in the constructor. The chain reference's vendor, library,
 * name and version become an identifier typed as a generator chain. The getters return exactly
 * those two results.
 */
package com.raltetor.px.impl.xml.access.designconfig;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.px.impl.common.identifier.VLNVTImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPDesignConfigurationXmlImpl.GenSPGeneratorChainConfigurationXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPDesignConfigurationXmlImpl.GenSPGeneratorChainConfigurationXmlImpl.GenSPGeneratorsXmlImpl;
import com.raltetor.px.xml.access.designconfig.PxGeneratorChainConfigurationXml;

import java.util.ArrayList;
import java.util.List;

public class PxGeneratorChainConfigurationXmlImpl implements
		PxGeneratorChainConfigurationXml {

	/**
	 * These fields have package access, so other classes in this package can read or replace them
	 * directly, bypassing the getters.
	 */
	VLNVT generatorChainRef;
	List<PxGeneratorsXmlImpl> generatorsXml;

	public PxGeneratorChainConfigurationXmlImpl(GenSPGeneratorChainConfigurationXmlImpl genSPGeneratorChainConfigurationXml) {
		// The element must carry a generator chain reference, because it is read once for each
		// identifier part.
		this.generatorChainRef = new VLNVTImpl(
				genSPGeneratorChainConfigurationXml.getGeneratorChainRef().getVendor(), 
				genSPGeneratorChainConfigurationXml.getGeneratorChainRef().getLibrary(), 
				genSPGeneratorChainConfigurationXml.getGeneratorChainRef().getName(),
				genSPGeneratorChainConfigurationXml.getGeneratorChainRef().getVersion(),
				SpiritObjectTypes.GENERATOR_CHAIN.toString());
		this.generatorsXml=initGenerators(genSPGeneratorChainConfigurationXml.getGenerators());
	}

	@Override
	public List<PxGeneratorsXmlImpl> getGeneratorsXml() {
		return this.generatorsXml;
	}

	@Override
	public VLNVT getGeneratorChainRef() {
		return this.generatorChainRef;
	}

	private List<PxGeneratorsXmlImpl> initGenerators(
			List<GenSPGeneratorsXmlImpl> xmlList) {
		// An element without generators gives null rather than an empty list; otherwise one
		// wrapper is made for each entry, in order, so three parsed generators give a three-item
		// list.
		if(xmlList.size() == 0)
			return null;
		List<PxGeneratorsXmlImpl> list = new ArrayList<PxGeneratorsXmlImpl>();
		for(GenSPGeneratorsXmlImpl xml : xmlList)
			list.add(new PxGeneratorsXmlImpl(xml));
		return list;
	}

}
