/*
 * Wraps a generated abstractor description. The constructor converts its identifier, bus type,
 * mode, optional model, choices, file sets, generators and interfaces, and stores them for plain
 * getters. Choices and file sets reuse the static converters of PxComponentXmlImpl. Generators go
 * through an ObjectLoader over a list, and interfaces through an ObjectCreator over their
 * container element; each produces an array. The generated object is kept so toStream can
 * serialize it.
 */
package com.raltetor.px.impl.xml.access.abstraction;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAbstractorBusInterfaceTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAbstractorGeneratorsXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAbstractorTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPInstanceGeneratorTypeXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxSpiritObjectImpl;
import com.raltetor.px.impl.xml.access.common.util.ObjectCreator;
import com.raltetor.px.impl.xml.access.common.util.ObjectLoader;
import com.raltetor.px.impl.xml.access.common.util.XmlUtils;
import com.raltetor.px.impl.xml.access.component.PxComponentGeneratorXmlImpl;
import com.raltetor.px.impl.xml.access.component.PxComponentXmlImpl;
import com.raltetor.px.impl.xml.access.component.model.PxModelXmlImpl;
import com.raltetor.px.xml.access.abstraction.PxAbstractionInterfaceXml;
import com.raltetor.px.xml.access.abstraction.PxAbstractorXml;
import com.raltetor.px.xml.access.common.PxChoiceXml;
import com.raltetor.px.xml.access.component.PxComponentGeneratorXml;
import com.raltetor.px.xml.access.component.filesets.PxFileSetXml;
import com.raltetor.px.xml.access.component.model.PxModelXml;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class PxAbstractorXmlImpl
	extends PxObjectXmlImpl
	implements PxAbstractorXml
{
	private VLNVT identifier;
	private VLNVT busType;
	private AbstractionMode mode;
	private String group;
	private PxModelXml model;
	private PxChoiceXml[] choices;
	private PxFileSetXml[] fileSets;
	private PxComponentGeneratorXml[] abstractorGenerators;
	private PxAbstractionInterfaceXml[] busInterfaces;
	/**
	 * Retained only so toStream can write the generated object.
	 */
	private GenSPAbstractorTypeXmlImpl xml;

	public PxAbstractorXmlImpl(GenSPAbstractorTypeXmlImpl xml)
	{
		super(xml);
		this.xml = xml;
		// The identifier is resolved with the abstractor object type, while the bus type below
		// uses the bus definition identifier helper.
		this.identifier = XmlUtils.getIdentifier(xml, SpiritObjectTypes.ABSTRACTOR
				.toString());
		this.busType = XmlUtils.getBusIdentifier(xml.getBusType());
		// Enum.valueOf maps the mode's schema value string, so that string must equal an
		// AbstractionMode constant name exactly. Any other string throws IllegalArgumentException
		// during construction. For example, "system" maps to AbstractionMode.system.
		this.mode = AbstractionMode.valueOf(xml.getAbstractorMode().getValue().value());
		// A group is read only in system mode. In every other mode getGroup returns null even if
		// the XML carries a group.
		this.group = mode == AbstractionMode.system ? xml.getAbstractorMode()
				.getGroup() : null;
		// The model is optional and stays null when the element is missing.
		this.model = xml.getModel() == null ? null : new PxModelXmlImpl(
				xml.getModel());
		this.choices = PxComponentXmlImpl.getPxChoiceXmls(xml.getChoices());
		this.fileSets = PxComponentXmlImpl.getPxFileSetXmls(xml.getFileSets());
		GenSPAbstractorGeneratorsXmlImpl generators = xml
				.getAbstractorGenerators();
		// Without an abstractorGenerators element this field is never assigned, so
		// getAbstractorGenerators returns null rather than an empty array.
		if (generators != null)
		{
			abstractorGenerators = getPxGeneratorXmls(generators
					.getAbstractorGenerator());
		}
		this.busInterfaces = getIfcs(xml.getAbstractorInterfaces());
	}

	private static PxAbstractionInterfaceXml[] getIfcs(
			GenSPAbstractorTypeXmlImpl.GenSPAbstractorInterfacesXmlImpl xml)
	{
		// ObjectCreator receives the interfaces container. getList pulls out the entry list, and
		// create wraps each entry as a PxAbstractionInterfaceXmlImpl, which resolves that
		// interface's abstraction type and port maps.
		List<PxAbstractionInterfaceXml> list = new ObjectCreator<GenSPAbstractorTypeXmlImpl.GenSPAbstractorInterfacesXmlImpl, GenSPAbstractorBusInterfaceTypeXmlImpl, PxAbstractionInterfaceXml>()
		{
			@Override
			public PxAbstractionInterfaceXml create(
					GenSPAbstractorBusInterfaceTypeXmlImpl xml)
			{
				return new PxAbstractionInterfaceXmlImpl(xml);
			}

			@Override
			public List<GenSPAbstractorBusInterfaceTypeXmlImpl> getList(
					GenSPAbstractorTypeXmlImpl.GenSPAbstractorInterfacesXmlImpl xml)
			{
				return xml.getAbstractorInterface();
			}
		}.load(xml);
		return list.toArray(new PxAbstractionInterfaceXml[list.size()]);
	}

	private static PxComponentGeneratorXml[] getPxGeneratorXmls(
			final List<GenSPInstanceGeneratorTypeXmlImpl> xml)
	{
		List<PxComponentGeneratorXml> list = new ObjectLoader<GenSPInstanceGeneratorTypeXmlImpl, PxComponentGeneratorXml>()
		{
			@Override
			public PxComponentGeneratorXml create(GenSPInstanceGeneratorTypeXmlImpl xml)
			{
				return new PxComponentGeneratorXmlImpl(xml);
			}
		}.load(xml);
		return list.toArray(new PxComponentGeneratorXml[list.size()]);
	}

	@Override
	public VLNVT getIdentifier()
	{
		return identifier;
	}

	@Override
	public PxAbstractionInterfaceXml[] getAbstractorInterfaces()
	{
		return this.busInterfaces;
	}

	@Override
	public VLNVT getBusType()
	{
		return busType;
	}

	@Override
	public AbstractionMode getAbstractionMode()
	{
		return mode;
	}

	@Override
	public String getGroup()
	{
		return group;
	}

	@Override
	public PxModelXml getModel()
	{
		return model;
	}

	@Override
	public PxChoiceXml[] getChoices()
	{
		return choices;
	}

	@Override
	public PxFileSetXml[] getFileSets()
	{
		return fileSets;
	}

	public PxComponentGeneratorXml[] getAbstractorGenerators()
	{
		return this.abstractorGenerators;
	}

	@Override
	public ByteArrayOutputStream toStream()
	{
		// Writes the retained generated object, so the output reflects the XML model rather than
		// the values converted in the constructor.
		return PxSpiritObjectImpl.writeSpiritObject(xml);
	}
}
