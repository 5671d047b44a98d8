/*
 * Wraps an RTL logical port's XML record and answers the clock, reset, address and data flags from
 * it. Synthesis constraints and wrapped signal constraints are fetched on the first request and
 * cached. The physical ports mapped by the base class are split by direction through the static
 * filter. The output-capable set is the inout ports followed by the output ports.
 */
package com.raltetor.PlatformExpressImpl.rtl;

import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.RTLSignalConstraint;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.design.rtl.RTLLogicalPort;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.PlatformExpressImpl.design.PxLogicalPinImpl;
import com.raltetor.PlatformExpressImpl.design.PxPortII;
import com.raltetor.PlatformExpressImpl.design.RTLSignalConstraintImpl;
import com.raltetor.PlatformExpressImpl.designData.xml.RTLSignalConstraintXml;
import com.raltetor.PlatformExpressImpl.designData.xml.rtl.RTLLogicalPortXml;
import com.raltetor.px.xml.access.component.synth.PxSynthesisSignalConstraint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RTLLogicalPortImpl extends PxLogicalPinImpl
implements RTLLogicalPort
{
	public RTLLogicalPortImpl  (RTLLogicalPortXml rtlLogicalPortXml, PxChannel2 connector)
	{
	    // The base class receives only the abstract part of the XML, so the full record is kept
	    // here for the RTL flags and constraints.
	    super(rtlLogicalPortXml.getAbstractXml(), connector);
	    logicalPortXml = rtlLogicalPortXml;
	}

	public boolean isClock()
	{
	    return logicalPortXml.isClock();
	}
	
	public boolean isReset()
	{
	    return logicalPortXml.isReset();
	}
	
	public boolean isAddress()
	{
	    return logicalPortXml.isAddress();
	}
	
	public boolean isData()
	{
	    return logicalPortXml.isData();
	}
	
	public List<PxSynthesisSignalConstraint> getSynthesisSignalConstraints()
	{
	    // Only null triggers a read, so if the XML returns null the cache stays empty and the next
	    // call asks the XML again.
	    if(synthesisSignalConstraints != null)
	        return synthesisSignalConstraints;
	    
	    synthesisSignalConstraints = logicalPortXml.getSynthesisSignalConstraintXmls();
	    return synthesisSignalConstraints;
	}

	public Collection<RTLSignalConstraint> getSignalConstraints()
	{
        if(constraints != null)
            return constraints;
        
        // Built once, and later calls return this same list object, so each XML constraint is
        // wrapped only on the first call.
        constraints = new ArrayList<RTLSignalConstraint>();      
        ArrayList<RTLSignalConstraintXml> constraintsXmlList = logicalPortXml.getSignalConstraints();

        for(RTLSignalConstraintXml tlmSignalConstraintXml: constraintsXmlList)
        {
            RTLSignalConstraintImpl tlmSignalConstraint = new RTLSignalConstraintImpl(tlmSignalConstraintXml);
            constraints.add(tlmSignalConstraint);
        }        
	    
	    return constraints;
	}
	
	public Collection<PxPort> getInputPorts()
	{
		return filterDirection(getMappedPorts(), RTLDirection.IN);
	}
	
	public Collection<PxPort> getOutputPorts()
	{
		return filterDirection(getMappedPorts(), RTLDirection.OUT);
	}
	
	public Collection<PxPort> getInoutPorts()
	{
		return filterDirection(getMappedPorts(), RTLDirection.INOUT);
	}
	
	protected Collection<PxPort> getMappedPorts()
	{
		return super.getMappedPorts();
	}
	
	public static Collection<PxPort> filterDirection(Collection<PxPort> portArray, RTLDirection dir)
	{
		ArrayList<PxPort> tmp = new ArrayList<PxPort>();
		// Copying into a raw list lets each element be cast to PxPortII; a mapped port of another
		// type throws ClassCastException.
		ArrayList ports = new ArrayList();
		ports.addAll(portArray);
		for (Object item : ports) {
			PxPortII port = (PxPortII) item;
			// equals is called on the port's own direction, so a port whose direction is null
			// throws here.
			if(port.getDirection().equals(dir))
				tmp.add(port);
		}
		return tmp;
		
	}
	
	public Collection<PxPort> getInoutAndOutputPorts()
	{
		Collection<PxPort> inout = getInoutPorts();
		Collection<PxPort> out = getOutputPorts();
		Collection<PxPort> comb = new ArrayList<PxPort> ();
		// Inout ports come first, then output ports, each group in mapped-port order.
		comb.addAll(inout);
		comb.addAll(out);
		return comb;
	}
	
	private List<PxSynthesisSignalConstraint> synthesisSignalConstraints;
	private RTLLogicalPortXml logicalPortXml;
	private Collection<RTLSignalConstraint> constraints;
    }
