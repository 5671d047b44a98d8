/*
 * Emits the number of transmission pairs as decimal text, for example "3" for three pairs or "0"
 * for none, whatever the loop position.
 */
package com.raltetor.PlatformExpressImpl.powerdomain.pditemplategenerator;

import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.xml.PxElement;

class NTransmissionElement extends PDIElementImpl
{
	public NTransmissionElement(PxElement domElement, TransmissionPair[] transmissionPairs)
	{
		super(domElement, transmissionPairs);
	}
	public String generate(CodeElement parent) throws PxGeneratorException
	{
		return(new Integer(getTransmissionPairs().length).toString());
	}
}
