/*
 * Runs a generator class named by an ip:generator element and returns its text as this element's
 * output. The class comes from the element's javaClass child, and the component it works on comes
 * from the PDI object's ad hoc component. Loop mode, loop index and HDL language are passed as
 * named parameters before the generator is initialised and asked for text.
 */
package com.raltetor.PlatformExpressImpl.powerdomain.pditemplategenerator;

import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.design.AdhocComponentImpl;
import com.raltetor.PlatformExpressImpl.powerdomain.PxPDIImpl;
import com.raltetor.PlatformExpressImpl.util.PxParameterListImpl;
import com.raltetor.px.generator.PxSupportedHdlStylesUtils;
import com.raltetor.px.generator.chain.PxGeneratorChain;
import com.raltetor.px.generator.chain.PxGeneratorWrapper;

import org.w3c.dom.Element;

public class PDIGeneratorElem extends PDIElementImpl
{
	public PDIGeneratorElem(PxElement domElement, TransmissionPair[] transmissionPairs)
	{
		super(domElement, transmissionPairs);
	}

	public String generate(CodeElement parent) throws PxGeneratorException
	{
		Element element = (Element)getDomElement().getDataNode();
		PxElement javaClass;
		String classNameValue;
		AdhocComponentImpl pdiAdhocComponent;
		PxComponent component;

		javaClass = getDomElement().getChildElement("javaClass");
		// The class name is used only in the error message below.
		classNameValue = javaClass.getChildValue("className");

		// Requires the PDI object from getPdiObject to be a PxPDIImpl whose ad hoc component is an
		// AdhocComponentImpl.
		pdiAdhocComponent  =(AdhocComponentImpl)((PxPDIImpl)getPdiObject()).getAdhocComponent();
		component = pdiAdhocComponent.getComponent();

		try
		{
			PxGeneratorWrapper gen = PxGeneratorChain.getNodeGenerator(javaClass,component);

			// The element's own DOM node seeds the parameter list, and the three named parameters
			// are added on top.
			PxParameterListImpl params = new PxParameterListImpl(element, null);
			// parent is not null here, since generator elements are created only as children of a
			// CodeElement, which passes itself.
			if (parent.isTransmissionLoop() == true)
			{
				params.addParameter("com.raltetor.PlatformExpress.generator.PxDecoderGenerator.loopType", "transmission");
			}
			else
			{
				params.addParameter("com.raltetor.PlatformExpress.generator.PxDecoderGenerator.loopType", "none");
			}

			params.addParameter("com.raltetor.PlatformExpress.generator.PxDecoderGenerator.loopIndex", Integer.toString(getCurrentIndex()));

			// Carries the numeric code of the ad hoc component's language, written as a decimal
			// string.
			params.addParameter("com.raltetor.PlatformExpress.generator.PxDecoderGenerator.language", Integer.toString(PxSupportedHdlStylesUtils.getHdlLanguageCode(pdiAdhocComponent.getLang())));

			gen.initialize(component.getRootDesign(),component,null,params);
			return(gen.generateText());
		}
		catch (PxGeneratorException e)
		{
			// A generator failure is rewrapped with the class name and the original message,
			// keeping the cause.
			throw PxGeneratorException.newException("Error loading PDI generator class \"" + classNameValue + "\" " + e.getMessage(), e);
		}
	}

}
