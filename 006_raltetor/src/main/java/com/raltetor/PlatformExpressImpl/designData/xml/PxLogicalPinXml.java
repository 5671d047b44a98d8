/*
 * Reads a logical pin element once in the constructor into a name and driver flags, then answers
 * queries from those fields; only getMethodology and getDataNode go back to the element. equals
 * and hashCode both cover the name and all six flags, so equal pins hash alike.
 */
package com.raltetor.PlatformExpressImpl.designData.xml;

import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;

public class PxLogicalPinXml {

	private String d_name;
	private boolean d_requiresDriver = false;
	private boolean d_isClock = false;
	private boolean d_isReset = false;
	private boolean d_isFixed = false;
	private boolean d_isAddress = false;
	private boolean d_isData = false;


	PxElement pxElement;
	
	
	private static final String xpLogicalName = "logicalName";
	private static final String xpRequiresDriver = "requiresDriver";
	private static final String xpDriverType = "driverType";
	private static final String requiredDriverClockVal = "clock";
	private static final String requiredDriverSingleShotVal = "singleShot";
	private static final String requiredDriverFixedVal = "fixed";
	private String nsPrefix;
	
	public PxLogicalPinXml(PxElement pxElement) {
		
		this.pxElement = pxElement;
		
		nsPrefix = PxSpiritUtils.getRecognizedPrefix(pxElement);
		// A usable prefix includes its separator, e.g. 'ip:' has length 3; a length of one or less
		// fails the assertion.
		Assert.pxAssert(nsPrefix.length()>1);
		
		String xp = nsPrefix + xpLogicalName;
		d_name = pxElement.getChildValue(xp);
		xp = nsPrefix + xpRequiresDriver;

		PxElement element = pxElement.getElement(nsPrefix + "wire");
		if (element != null) {
			// Boolean.valueOf is true only for text equal to 'true' ignoring case; a missing child
			// or any other text gives false.
			d_requiresDriver = Boolean.valueOf(element.getChildValue(xp));
		}
		// element is non-null here because the flag can only become true inside the wire branch
		// above.
		if (d_requiresDriver) {
			PxElement requiresDriverElement = element.getChildElement(xp);
			if (requiresDriverElement != null) {
				xp = nsPrefix + xpDriverType;
				String attr = requiresDriverElement.getAttribute(xp);
				// Driver type matches are exact and case-sensitive, so at most one of clock, reset
				// and fixed is set; an unknown type leaves all three false.
				if (StringUtility.isValidString(attr))
				{
					d_isClock = attr.equals(requiredDriverClockVal);
					d_isReset = attr.equals(requiredDriverSingleShotVal);
					d_isFixed = attr.equals(requiredDriverFixedVal);
				}
			}
		}
	}
	
	public String getName() {
		return d_name;
	}
	
	public boolean requiresDriver() {
		return d_requiresDriver;
	}
	
	public boolean isClock() {
		return d_isClock;
	}
	
	public boolean isReset() {
		return d_isReset;
	}
	
	public boolean isFixed() {
		return d_isFixed;
	}	
	
	public Object getDataNode()
	{
		return pxElement.getDataNode();
	}
	
	/**
	 * A wire child wins when both wire and transactional children exist; neither gives an empty
	 * string.
	 */
	public String getMethodology()
	{
		if (pxElement.getChildElement(nsPrefix+"wire") != null)
			return "rtl";
		else if (pxElement.getChildElement(nsPrefix+"transactional") != null)
			return "tlm";
		else
			return "";
	}
	
	public PxLogicalPinXml getXml()
	{
		return this;
	}
	
	public boolean equals(Object o)
	{
		if (this == o)
		{ 
			return true;
		} // if 
		if (!(o instanceof PxLogicalPinXml))
		{
			return false;
		} // if
		PxLogicalPinXml  pxLogicalPinXml = (PxLogicalPinXml) o;
		if (d_isAddress != pxLogicalPinXml.d_isAddress)
		{
			return false;
		} // if
		if (d_isClock != pxLogicalPinXml.d_isClock)
		{
			return false;
		} // if
		if (d_isData != pxLogicalPinXml.d_isData)
		{
			return false;
		} // if
        if (d_isFixed != pxLogicalPinXml.d_isFixed)
        {
            return false;
        } // if
        if (d_isReset != pxLogicalPinXml.d_isReset)
        {
            return false;
        } // if
        if (d_requiresDriver != pxLogicalPinXml.d_requiresDriver)
        {
        	return false;
        }
		if (!d_name.equals(pxLogicalPinXml.d_name))
		{
			return false;
		} // if
		return true;
	} // equals
	
	public int hashCode(){
	    // Each of the six flags adds 0 or 1 before the next multiply by 29; with only
	    // requiresDriver set, the result is h*29^6 + 29^5, that is h*594823321 + 20511149 for name
	    // hash h, wrapping on int overflow.
	    int result = d_name.hashCode();
	    result = 29 * result + (d_requiresDriver ? 1 : 0);
	    result = 29 * result + (d_isClock ? 1 : 0);
	    result = 29 * result + (d_isReset ? 1 : 0);
	    result = 29 * result + (d_isFixed ? 1 : 0);
	    result = 29 * result + (d_isAddress ? 1 : 0);
	    result = 29 * result + (d_isData ? 1 : 0);
	    return result;
	} // hashCode
	
	/**
	 * Looks for the literal spirit:wire child regardless of the prefix recognized on the element,
	 * unlike getMethodology; isTLM does the same for spirit:transactional.
	 */
	public static boolean isRTL(PxElement element){
		PxElement wireElement = element.getChildElement("spirit:wire");
		if(null != wireElement){
			return true;
		}
		return false;
	}
	
	public static boolean isTLM(PxElement element){
		PxElement tlmElement = element.getChildElement("spirit:transactional");
		if(null != tlmElement){
			return true;
		}
		return false;
	}
	
}//PxLogicalPinXml
