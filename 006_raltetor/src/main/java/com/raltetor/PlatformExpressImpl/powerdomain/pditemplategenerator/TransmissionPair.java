/*
 * Holds the two ports of one connection; PDITemplateGenerator places the IN side in input when the
 * directions allow.
 */
package com.raltetor.PlatformExpressImpl.powerdomain.pditemplategenerator;

import com.raltetor.PlatformExpress.design.PxPort;

class TransmissionPair
{
	private PxPort input, output;

	public TransmissionPair(PxPort input, PxPort output)
	{
		this.input = input;
		this.output = output;
	}

	public PxPort getInput()
	{
		return(input);
	}

	public PxPort getOutput()
	{
		return(output);
	}
}
