package com.raltetor.PlatformExpressImpl.tlm;

import com.raltetor.PlatformExpress.design.RTLSignalConstraint;
import com.raltetor.PlatformExpress.design.tlm.TLMLogicalPort;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.PlatformExpressImpl.design.PxLogicalPinImpl;
import com.raltetor.PlatformExpressImpl.designData.xml.tlm.TLMLogicalPortXml;

import java.util.ArrayList;
import java.util.Collection;

public class TLMLogicalPortImpl extends PxLogicalPinImpl
implements TLMLogicalPort
{
	/**
	 * The XML's abstract part goes to the superclass; the full TLM XML is kept here for the
	 * address and data qualifiers.
	 */
	public TLMLogicalPortImpl(TLMLogicalPortXml tlmLogicalPortXml, PxChannel2 connector)
	{
	    super(tlmLogicalPortXml.getAbstractXml(), connector);
	    // The full XML is kept because the abstract part given to the superclass has no address or
	    // data qualifiers.
	    logicalPortXml = tlmLogicalPortXml;
	}

	public boolean isAddress()
	{
	    // The qualifier is read from the XML on every call; nothing is cached.
	    return logicalPortXml.isAddress();
	}

	public boolean isData()
	{
	    return logicalPortXml.isData();
	}

	/**
	 * A transactional logical port carries no signal constraints in its XML, so the collection is
	 * empty.
	 */
	public Collection<RTLSignalConstraint> getSignalConstraints()
	{
	    return constraints;
	}

	private TLMLogicalPortXml logicalPortXml;
	/**
	 * One empty list is created per instance. It is returned as is, not copied, so anything added
	 * to it is seen by later calls.
	 */
	private final Collection<RTLSignalConstraint> constraints = new ArrayList<RTLSignalConstraint>();
}
