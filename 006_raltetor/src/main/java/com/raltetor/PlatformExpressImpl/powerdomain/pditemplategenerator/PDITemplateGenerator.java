/*
 * Reads a PDI's template document, pairs up the ports the PDI connects, and feeds each ip:code
 * element of the template through CodeElement to build text. generate is the only entry point and
 * runs its steps in a fixed order: the template and the transmission pairs must exist before any
 * code element is built, since every element shares the pair array. Code elements marked as
 * declarations are collected apart from the rest, and both texts are stored on the PDI at the end.
 */
package com.raltetor.PlatformExpressImpl.powerdomain.pditemplategenerator;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxLogicalPort;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.project.PxDirectories;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.design.PxCommonDesign;
import com.raltetor.PlatformExpressImpl.powerdomain.PxPDI;
import com.raltetor.PlatformExpressImpl.powerdomain.PxPDIImpl;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PxProperty;

import java.util.ArrayList;
import java.util.List;

// Generates the HDL body and declarations of a PDI from its template document.
public class PDITemplateGenerator
{
	private PxPDI pdi;
	private PxElement pdiTemplateDoc;
	/**
	 * Filled by generate and shared by reference with every code element it builds; pair i is the
	 * one a looping code element exposes on its i-th pass.
	 */
	private TransmissionPair[] transmissionPairs;

	public PDITemplateGenerator(PxPDI pdi)
	{
		this.pdi = pdi;
	}

	private PxElement readTemplateFile(PxPDI pdi, PxCommonDesign pxDesign) throws PxGeneratorException
	{
		// The template's identifier is resolved to a file path through the project's directories;
		// any failure while loading the property file is rethrown with that path.
		VLNVT template = pdi.getTemplate();
		PxDirectories pxDirectories = pxDesign.getProject().getPxDirectories();
		String path = pxDirectories.getObjectPath(template);
		PxProperty pxProperty;
		try
		{
			pxProperty = new PxProperty(path);
			return(PxDataWrapperFactoryImpl.getElement(pxProperty.getElement()));
		}
		catch (Exception e)
		{
			throw PxGeneratorException.newException("Error reading PDI Template document from path \"" + path + "\".", e);
		}
	}

	private TransmissionPair[] createTransmissionPairs() throws PxGeneratorException
	{
		ArrayList transmissionPairs = new ArrayList();
		// Connections arrive as a flat array read two at a time: elements i and i+1 form one
		// connection, so the index advances by two per pass and the array must have even length.
		// The first object's type decides whether both are treated as ports or as bus interfaces.
		Object transmissionObjects[] = PxPDIImpl.getPDIConnections(pdi);

		for (int i=0;i<transmissionObjects.length;i++)
		{
			Object transmissionObject = transmissionObjects[i];
			Object secondTransmissionObject = transmissionObjects[++i];

			if (transmissionObject instanceof PxPort)
			{
				PxPort pin1 = (PxPort)transmissionObject;
				PxPort pin2 = (PxPort)secondTransmissionObject;
				transmissionPairs.add(createTransmissionPair(pin1, pin2));
			}
			else
			{
				PxBusInterface pxBusInterface1 = (PxBusInterface)transmissionObject;
				PxBusInterface pxBusInterface2 = (PxBusInterface)secondTransmissionObject;

				try
				{
					// One bus-interface connection can add several pairs, one per logical port
					// mapped on both sides, so the pair count can exceed the number of
					// connections.
					transmissionPairs.addAll(getBusInterfaceConnection(pxBusInterface1, pxBusInterface2));
				}
				catch (PxDesignException e)
				{
					throw PxGeneratorException.newException("Error retreiving pin connection for bus interface \"" + pxBusInterface1.getDisplayName() + "\".", e);
				}
			}
		}

		return((TransmissionPair[])transmissionPairs.toArray(new TransmissionPair[transmissionPairs.size()]));
	}

	private TransmissionPair createTransmissionPair(PxPort pin1, PxPort pin2)
	{
		// The pair's input ends up as the IN side when the directions allow: pin1 OUT with pin2 IN
		// gives input pin2 and output pin1, pin1 IN with pin2 OUT is kept as given, and with both
		// OUT the order also stays as given.
		TransmissionPair transmissionPair;
		//If pin1 is not an input and pin2 is not an output, then must switch...
		if (!((RTLPort)pin1).getDirection().equals(RTLDirection.IN) && !((RTLPort)pin2).getDirection().equals(RTLDirection.OUT))
			transmissionPair = new TransmissionPair(pin2, pin1);
		else
			transmissionPair = new TransmissionPair(pin1, pin2);

		return(transmissionPair);
	}

	private List getBusInterfaceConnection(PxBusInterface ifc1, PxBusInterface ifc2) throws PxDesignException
	{
		// Logical ports come from the first interface's abstraction definition only, and each one
		// is looked up by name on both interfaces.
		PxLogicalPort[] logicalPins = ifc1.getAbstractionDefinition().getLogicalPorts();
		ArrayList transmissionPairs = new ArrayList();
		for (int i=0; i<logicalPins.length; i++)
		{
			PxLogicalPort logicalPin = logicalPins[i];
			List pins1 = new ArrayList(ifc1.getMappedSignals(logicalPin.getName()));
			List pins2 = new ArrayList(ifc2.getMappedSignals(logicalPin.getName()));

			// Each side may map a logical port to at most one physical port.
			Assert.pxAssert(pins1.size()<2 && pins2.size()<2, "Mapped physical signals lengths must be 0 or 1. \nmirror=" + ifc1 + " logicalPin=" + logicalPin + " pins1.length=" + pins1.size() + " pins2.length=" + pins2.size());

			// Only logical ports mapped on both sides form a transmission pair
			if ((pins1.size()==1) && (pins2.size()==1))
			{
				// Pairs follow the order of the logical ports, which fixes the loop index each
				// pair receives.
				transmissionPairs.add(createTransmissionPair((PxPort)pins1.get(0), (PxPort)pins2.get(0)));
			}
		}

		return(transmissionPairs);
	}

	public void generate(PxCommonDesign pxDesign) throws PxGeneratorException
	{
		pdiTemplateDoc = readTemplateFile(pdi, pxDesign);
		transmissionPairs = createTransmissionPairs();
		StringBuffer codeBuffer = new StringBuffer();
		StringBuffer declareBuffer = new StringBuffer();

		// Code elements are processed in document order, and each is given the PDI so generator
		// elements beneath it can reach the PDI's component.
		PxElement codeElements[] = pdiTemplateDoc.getElements("ip:code");
		for (int i=0; i<codeElements.length; i++)
		{
			CodeElement codeElement = new CodeElement(codeElements[i], transmissionPairs);
			codeElement.setPdiObject(pdi);
			// CodeElement.generate does not read its parent, so null is passed for top-level
			// elements; each expanded text is followed by a newline in whichever buffer its decl
			// attribute selects.
			if (codeElement.isDeclaration())
				declareBuffer.append(codeElement.generate(null) + StringUtility.newline);
			else
				codeBuffer.append(codeElement.generate(null) + StringUtility.newline);
		}

		try
		{
			((PxPDIImpl)pdi).setHdlBody(codeBuffer.toString(), declareBuffer.toString());
		}
		catch (PxDesignException e)
		{
			throw PxGeneratorException.newException("Error updating PDI template hdl file.", e);
		}
	}
}
