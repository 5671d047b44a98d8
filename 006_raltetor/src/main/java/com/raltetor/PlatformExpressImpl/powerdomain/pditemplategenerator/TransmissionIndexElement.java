/*
 * Emits the enclosing code element's zero-based current index as text, so a loop over three pairs
 * produces 0, 1 and 2.
 */
package com.raltetor.PlatformExpressImpl.powerdomain.pditemplategenerator;

import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.xml.PxElement;

class TransmissionIndexElement extends PDIElementImpl
{
	public TransmissionIndexElement(PxElement domElement, TransmissionPair[] transmissionPairs)
	{
		super(domElement, transmissionPairs);
	}
	public String generate(CodeElement parent) throws PxGeneratorException
	{
		return(new Integer(parent.getCurrentIndex()).toString());
	}
}
