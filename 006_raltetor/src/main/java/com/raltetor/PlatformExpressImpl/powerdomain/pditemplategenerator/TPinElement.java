/*
 * Emits the signal name of one port from the transmission pair that the enclosing code element is
 * on.
 */
package com.raltetor.PlatformExpressImpl.powerdomain.pditemplategenerator;

import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.xml.PxElement;

class TPinElement extends PDIElementImpl
{
	public TPinElement(PxElement domElement, TransmissionPair[] transmissionPairs)
	{
		super(domElement, transmissionPairs);
	}
	public String generate(CodeElement parent) throws PxGeneratorException
	{
		StringBuffer buf = new StringBuffer();
		// The index comes from the parent, so outside a transmission loop it is the parent's
		// starting 0; with no pairs at all this lookup throws an out-of-bounds exception.
		TransmissionPair transmissionPair = getTransmissionPairs()[parent.getCurrentIndex()];
		// An ip:direction matching the IN direction's text, in any case, selects the pair's output
		// port; any other value selects its input port.
		if (getDomElement().getAttribute(PDIElement.directionAttr).equalsIgnoreCase(RTLDirection.IN.toString()))
		{
			buf.append(transmissionPair.getOutput().getSignalName());
		}
		else
		{
			buf.append(transmissionPair.getInput().getSignalName());
		}

		return(buf.toString());
	}
}
