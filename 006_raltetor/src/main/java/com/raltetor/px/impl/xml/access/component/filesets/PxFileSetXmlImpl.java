/*
 * Builds a view of a JAXB file set by turning each of its child lists into an array of wrapper
 * objects at construction time. Each private static helper subclasses ObjectLoader with a create
 * method that wraps one JAXB element, calls load on the source list, and copies the resulting list
 * into a typed array. createNew starts from an empty JAXB object made by ObjectFactory, so new
 * file sets go through the same constructor path as parsed input.
 */
package com.raltetor.px.impl.xml.access.component.filesets;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPFileBuilderTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPFileSetTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPFileXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;
import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.ObjectLoader;
import com.raltetor.px.impl.xml.access.common.util.XmlUtils;
import com.raltetor.px.impl.xml.access.component.common.PxFileBuilderXmlImpl;
import com.raltetor.px.xml.access.component.common.PxFileBuilderXml;
import com.raltetor.px.xml.access.component.filesets.PxFileSetXml;
import com.raltetor.px.xml.access.component.filesets.PxFileXml;
import com.raltetor.px.xml.access.component.filesets.PxFunctionXml;

import java.util.List;

public class PxFileSetXmlImpl extends PxObjectXmlImpl implements PxFileSetXml {

	private String[] groups;
	private PxFileXml[] files;
	private PxFileBuilderXml[] fileBuilders; 
	private String[] dependency;
	private PxFunctionXml[] functions;
	
	/**
	 * The superclass receives the same JAXB object first; the five fields are then filled, and no
	 * later method reassigns them.
	 */
	public PxFileSetXmlImpl(GenSPFileSetTypeXmlImpl xml) {
		super(xml);

		groups = XmlUtils.getStringsFromJAXB(xml.getGroup());
		files = getPxFileXmls(xml.getFile());
		fileBuilders = getPxFileBuilderXmls(xml.getDefaultFileBuilder());		
		// Dependencies go through XmlUtils.getStrings while groups use getStringsFromJAXB, so the
		// two string arrays come from different conversion helpers.
		dependency = XmlUtils.getStrings(xml.getDependency());
		functions = getPxFunctionXmls(xml.getFunction());
	}
	
	public static PxFileSetXml createNew() {
		return new PxFileSetXmlImpl(new ObjectFactory().createGenSPFileSetTypeXmlImpl());
	}

	private static PxFunctionXml[] getPxFunctionXmls(List<GenSPFileSetTypeXmlImpl.GenSPFunctionXmlImpl> xml) {
		List<PxFunctionXml> list = new ObjectLoader<GenSPFileSetTypeXmlImpl.GenSPFunctionXmlImpl, PxFunctionXml> () {
			@Override
			public PxFunctionXml create(GenSPFileSetTypeXmlImpl.GenSPFunctionXmlImpl xml) {
				return new PxFunctionXmlImpl(xml);
			}
		}.load(xml);
		// Passing an array sized to the list lets toArray fill it in place and return it typed as
		// PxFunctionXml[] rather than Object[].
		return list.toArray(new PxFunctionXml[list.size()]);
	}

	private static PxFileBuilderXml[] getPxFileBuilderXmls(List<GenSPFileBuilderTypeXmlImpl> xml) {
		List<PxFileBuilderXml> list = new ObjectLoader<GenSPFileBuilderTypeXmlImpl, PxFileBuilderXml> () {
			@Override
			public PxFileBuilderXml create(GenSPFileBuilderTypeXmlImpl xml) {
				return new PxFileBuilderXmlImpl(xml);
			}
		}.load(xml);
		return list.toArray(new PxFileBuilderXml[list.size()]);
	}

	private static PxFileXml[] getPxFileXmls(List<GenSPFileXmlImpl> xml) {
		List<PxFileXml> list = new ObjectLoader<GenSPFileXmlImpl, PxFileXml> () {
			@Override
			public PxFileXml create(GenSPFileXmlImpl xml) {
				return new PxFileXmlImpl(xml);
			}
		}.load(xml);
		return list.toArray(new PxFileXml[list.size()]);
	}

	/**
	 * Each getter returns the stored array itself, not a copy, so a caller that writes into it
	 * changes what later calls see.
	 */
	@Override
	public String[] getGroups() {
		return groups;
	}

	@Override
	public PxFileXml[] getFiles() {
		return files;
	}
	
	@Override
	public PxFileBuilderXml[] getFileBuilders() {
		return fileBuilders;
	}

	@Override
	public String[] getDependency() {
		return dependency;
	}

	@Override
	public PxFunctionXml[] getFunctions() {
		return functions;
	}
}
