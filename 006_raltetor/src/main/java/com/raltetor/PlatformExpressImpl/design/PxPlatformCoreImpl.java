/*
 * Implements a platform core component whose CPU descriptions are read straight from the
 * component's XML through XPath queries. Every query first gets the recognized namespace prefix of
 * the element it starts from and puts it before each element name. CPUs are addressed either by
 * their name child or by a zero-based position that is turned into an XPath position. Name,
 * instance name and address space references are then read from the selected CPU element.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.xml.access.component.PxComponentXml;

public class PxPlatformCoreImpl extends PxComponentImpl implements PxPlatformCoreII
{

    /**
     * Class constructor
     */
    public PxPlatformCoreImpl(final PxElement element, final PxComponent parent, final boolean initialize, final String displayName, final String instanceName, final PxComponentXml compXml)
	throws PropertyStructureException, PxDesignException
    {
	super(element, parent, initialize, displayName, instanceName, compXml);
    }


    @Override
    public int getType()
    {
	return PxComponentII.PLATFORM_CORE;
    }


    /**
     * Method returns a PxElement with which the cpu element associated with cpuName is found
     */
    @Override
    public PxElement getCpuElementByCpuName(final String cpuName)
    {
	// Searches from the root element of the component's document instead of the component element,
	// and takes the cpu element whose name child equals the quoted name.
	final PxElement compElem = PxDataWrapperFactoryImpl.getElement(getDocument().getRoot());
	final String ns = PxSpiritUtils.getRecognizedPrefix(compElem);
	final PxElement cpuElem = compElem.getElement("//" + ns + "cpu[" + ns + "name=" + toXPathLiteral(cpuName) + "]");
	return cpuElem;
    }


    /**
     * Quotes a value as an XPath string literal so that quotes in it cannot change the expression.
     */
    private static String toXPathLiteral(final String value)
    {
	// Picks the quote that the value does not contain. For it's the result is "it's". For a'b"c
	// both quotes occur, so the value is split at each single quote and rebuilt as
	// concat('a',"'",'b"c').
	if (value == null || value.indexOf('\'') < 0)
	{
	    return "'" + value + "'";
	}
	if (value.indexOf('"') < 0)
	{
	    return "\"" + value + "\"";
	}
	return "concat('" + value.replace("'", "',\"'\",'") + "')";
    }


    @Override
    public String getCpuName(final int position)
    {
	final PxElement cpuElem = getCpuElementyByIndex(position);
	// Returns null when no cpu element is found at the position.
	if (cpuElem == null)
	{
	    return null;
	}
	final String ns = PxSpiritUtils.getRecognizedPrefix(cpuElem);
	return cpuElem.getChildValue(ns + "name");
    }


    @Override
    public int getNumberOfCPUs()
    {
	final PxElement compElem = getElement();
	final String ns = PxSpiritUtils.getRecognizedPrefix(compElem);
	// The descendant search counts every cpu element below the component element, at any depth.
	final PxElement[] cpuElems = compElem.getElements("//" + ns + "cpu");
	return cpuElems.length;
    }


    @Override
    public PxElement getCpuElementyByIndex(int position)
    {
	// Callers pass a zero-based position but XPath positions start at one, so position 0 becomes
	// position()='1'.
	position++;
	final String ns = PxSpiritUtils.getRecognizedPrefix(getElement());
	final PxElement cpuElem = getElement().getElement("//" + ns + "cpu[position()='" + position + "']");
	return cpuElem;
    }


    @Override
    public String[] getCpuAddrSpaceRefs(final int position)
    {
	final PxElement cpuElem = getCpuElementyByIndex(position);
	final String ns = PxSpiritUtils.getRecognizedPrefix(cpuElem);

	// Each addressSpaceRef child gives one entry, read from its prefixed addressSpaceRef
	// attribute, in the order the children appear.
	final PxElement[] addrSpaceRefElems = cpuElem.getElements(ns + "addressSpaceRef");

	final int noOfAddrSpaces = addrSpaceRefElems.length;
	final String[] addrSpaceRefArray = new String[noOfAddrSpaces];

	for (int i = 0; i < noOfAddrSpaces; i++)
	{
	    addrSpaceRefArray[i] = addrSpaceRefElems[i].getAttribute(ns + "addressSpaceRef");
	}

	return addrSpaceRefArray;
    }


    @Override
    public String getCpuInstName(final int position)
    {
	final PxElement cpuElem = getCpuElementyByIndex(position);
	final String ns = PxSpiritUtils.getRecognizedPrefix(cpuElem);
	return cpuElem.getAttribute(ns + "cpuInstName");
    }

}
