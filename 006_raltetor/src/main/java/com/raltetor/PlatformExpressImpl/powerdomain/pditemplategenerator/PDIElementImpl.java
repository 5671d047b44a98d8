/*
 * Holds the state all template element wrappers share: the wrapped DOM element, the pair array
 * passed down from PDITemplateGenerator, a current index that starts at 0, and the PDI object.
 */
package com.raltetor.PlatformExpressImpl.powerdomain.pditemplategenerator;

import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.powerdomain.PxPDI;

abstract class PDIElementImpl implements PDIElement
{
	private PxElement domElement;
	private TransmissionPair[] transmissionPairs;
	/**
	 * Changed only through setCurrentIndex, which CodeElement calls for each pass of a
	 * transmission loop; children read their parent's value rather than their own.
	 */
	private int currentIndex;
	private PxPDI pdiObject;

	protected PDIElementImpl(PxElement domElement, TransmissionPair[] transmissionPairs)
	{
		this.domElement = domElement;
		this.transmissionPairs = transmissionPairs;
		currentIndex = 0;
	}

	void setPdiObject(PxPDI pdiObject)
	{
		this.pdiObject = pdiObject;
	}

	PxPDI getPdiObject()
	{
		return(pdiObject);
	}

	public PxElement getDomElement()
	{
		return(domElement);
	}

	public TransmissionPair[] getTransmissionPairs()
	{
		return(transmissionPairs);
	}

	public int getCurrentIndex()
	{
		return(currentIndex);
	}

	public void setCurrentIndex(int currentIndex)
	{
		this.currentIndex = currentIndex;
	}
}
