/*
 * Holds one generator's name and the configurable element values that were parsed with it. It can
 * be built from a parsed generators element or from a name alone.
 */
package com.raltetor.px.impl.xml.access.designconfig;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPConfigurableElementValuesXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPDesignConfigurationXmlImpl.GenSPGeneratorChainConfigurationXmlImpl.GenSPGeneratorsXmlImpl;
import com.raltetor.px.xml.access.designconfig.PxGeneratorsXml;

public class PxGeneratorsXmlImpl implements PxGeneratorsXml {

	private String generatorName;
	private GenSPConfigurableElementValuesXmlImpl elementValuesXml;
	
	@Override
	public GenSPConfigurableElementValuesXmlImpl getElementValuesXml() {
		return this.elementValuesXml;
	}

	public PxGeneratorsXmlImpl(
			GenSPGeneratorsXmlImpl genSPGeneratorsXml) {
		this.generatorName=genSPGeneratorsXml.getGeneratorName();
		// Whatever the element returns is stored here, including null when it has no configurable
		// element values.
		this.elementValuesXml=genSPGeneratorsXml.getConfigurableElementValues();
	}

	/**
	 * Built from a name alone, the wrapper has no element values, and getElementValuesXml returns
	 * null.
	 */
	public PxGeneratorsXmlImpl(
			String generatorName) {
		this.generatorName=generatorName;		
	}
	
	@Override
	public String getGeneratorName() {
		return generatorName;
	}

}
