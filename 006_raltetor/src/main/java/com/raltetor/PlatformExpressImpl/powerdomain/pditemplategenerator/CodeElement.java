/*
 * Expands one ip:code element of a PDI template into text. Its DOM children become a list of plain
 * strings and element wrappers, and generate walks that list once. When ip:loop is "transmission"
 * it walks the list once per transmission pair instead, setting its current index before each pass
 * so nested tPin and transmissionIndex elements read the matching pair. Nested ip:code children
 * are expanded recursively with the same pair array and PDI object.
 */
package com.raltetor.PlatformExpressImpl.powerdomain.pditemplategenerator;

import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.px.common.Assert;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class CodeElement extends PDIElementImpl
{
	public CodeElement(PxElement domElement, TransmissionPair[] transmissionPairs)
	{
		super(domElement, transmissionPairs);
	}

	/**
	 * True only when ip:loop is present and equals "transmission" in any letter case; any other
	 * value gives a single pass.
	 */
	public boolean isTransmissionLoop()
	{
		return ((getDomElement().hasAttribute(PDIElement.loopAttr)) && (getDomElement().getAttribute(PDIElement.loopAttr).equalsIgnoreCase("transmission")));
	}
	public String generate(CodeElement parent) throws PxGeneratorException
	{
		StringBuffer buf = new StringBuffer();
		// The child list is built once and reused in every pass, so the same child wrapper objects
		// see each index in turn. With 3 pairs the body is emitted three times with indices 0, 1,
		// 2; with no pairs a looping element emits nothing.
		ArrayList pdiElements = getPDIElements();
		if (isTransmissionLoop() == true)
		{
			for (int i=0; i<getTransmissionPairs().length; i++)
			{
				setCurrentIndex(i);
				String iteration = generateIteration(pdiElements);
				buf.append(iteration);
			}
		}
		else
		{
			String iteration = generateIteration(pdiElements);
			buf.append(iteration);
		}

		return(buf.toString());
	}

	private String generateIteration(ArrayList pdiElements) throws PxGeneratorException
	{
		StringBuffer buf = new StringBuffer();
		for (int i=0; i<pdiElements.size(); i++)
		{
			Object o = pdiElements.get(i);
			if (o instanceof String)
			{
				// this is just simple string data, add to the stream as is.
				buf.append(o);
			}
			else if (o instanceof PDIElement)
			{
				// this is the definition of a PDIElement, generate the stream and add it
				String text = ((PDIElement)o).generate(this);
				buf.append(text);
			}
		}

		return(buf.toString());
	}

	ArrayList getPDIElements()
	{
		ArrayList elements = new ArrayList();
		// Text nodes are copied verbatim and comments become empty strings, so comment text never
		// reaches the output; any other node type, such as a CDATA section, triggers the
		// assertion.
		NodeList nl = ((Element)getDomElement().getDataNode()).getChildNodes();
		for (int i=0; i<nl.getLength(); i++)
		{
			Node n = nl.item(i);
			short nodeType = n.getNodeType();
			if (nodeType == Node.TEXT_NODE)
			{
				elements.add(n.getNodeValue());
			}
			else if (nodeType == Node.ELEMENT_NODE)
			{
				elements.add(getPDIElement(PxDataWrapperFactoryImpl.getElement((Element)n)));
			}
			else if (nodeType == Node.COMMENT_NODE)
			{
				elements.add("");
			}
			else
			{
				Assert.pxAssert(false, "Unexpected node type " + nodeType + " as child of code element ");
			}
		}

		return(elements);
	}

	private PDIElement getPDIElement(PxElement element)
	{
		PDIElement elem = null;
		String tag = element.getName();

		// Maps the five tag names to wrapper classes; every child receives this element's pair
		// array and, below, its PDI object, which PDIGeneratorElem needs.
		if (tag.equals(PDIElement.CODE))
		{
			elem = new CodeElement(element, getTransmissionPairs());
		}
		else if (tag.equals(PDIElement.TPIN))
		{
			elem = new TPinElement(element, getTransmissionPairs());
		}
		else if (tag.equals(PDIElement.TRANSMISSION_INDEX))
		{
			elem = new TransmissionIndexElement(element, getTransmissionPairs());
		}
		else if (tag.equals(PDIElement.NTRANSMISSION))
		{
			elem = new NTransmissionElement(element, getTransmissionPairs());
		}
		else if (tag.equals(PDIElement.GENERATOR))
		{
			elem = new PDIGeneratorElem(element, getTransmissionPairs());
		}
		else
		{
			Assert.pxAssert(false, tag + " is not a valid element");
		}

		((PDIElementImpl)elem).setPdiObject(getPdiObject());

		return(elem);
	}

	public boolean isDeclaration()
	{
		// PDITemplateGenerator routes elements that report true here into the declaration text;
		// the attribute must be "true" in any letter case.
		return(getDomElement().hasAttribute(PDIElement.declAttr) && getDomElement().getAttribute(PDIElement.declAttr).equalsIgnoreCase("true"));
	}
}
