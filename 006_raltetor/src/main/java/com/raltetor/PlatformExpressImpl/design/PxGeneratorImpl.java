/*
 * Holds a generator's name, given directly or read from a generator XML record that is then kept
 * alongside it; only the name is exposed.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.px.xml.access.designconfig.PxGeneratorsXml;

public class PxGeneratorImpl {
	
	
	private String generatorName;
	
	private PxGeneratorsXml generator;
	
	public String getGeneratorName() {
		return generatorName;
	}

	public PxGeneratorImpl(String generatorName) 
	{
		this.generatorName = generatorName;
	}
	
	public PxGeneratorImpl(PxGeneratorsXml generator) 
	{
		this.generator = generator;
		this.generatorName = generator.getGeneratorName();
	}


}
