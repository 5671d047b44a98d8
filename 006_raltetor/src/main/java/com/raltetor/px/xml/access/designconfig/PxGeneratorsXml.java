package com.raltetor.px.xml.access.designconfig;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPConfigurableElementValuesXmlImpl;

/**
 * 
 * Representation of the Px GeneratorsXml element.
 *
 */
public interface PxGeneratorsXml
{
    /**
     * Get the configuration elements associated with the supplied Generator from the Generator Chain
     *
     * @return A configuration elements associated with the Generator 
	 * of the Generator Chain. 
	 *  This method is guaranteed to not return null.
     */
    public GenSPConfigurableElementValuesXmlImpl getElementValuesXml();

    /**
     * Get the name of the Generator
     *
     * @return The name of the Generator
     *  This method is guaranteed to not return null.
     */
    public String getGeneratorName();
}
