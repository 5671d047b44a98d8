/*
 * Turns one JAXB file element into a flat set of fields, reading everything once in the
 * constructor and exposing it through getters that return the stored values. Optional list
 * children become empty arrays when absent, optional single children become null, and boolean
 * flags default to false. The nested build command and define entries are wrapped in their own
 * classes, the defines through an ObjectLoader subclass like the other wrappers in this package.
 */
package com.raltetor.px.impl.xml.access.component.filesets;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPFileXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPNameValuePairTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;
import com.raltetor.px.impl.xml.access.common.PxConfigurabilityDescriptorImpl;
import com.raltetor.px.impl.xml.access.common.PxNameValueXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.ObjectLoader;
import com.raltetor.px.impl.xml.access.common.util.XmlUtils;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxNameValueXml;
import com.raltetor.px.xml.access.component.filesets.PxBuildCommand;
import com.raltetor.px.xml.access.component.filesets.PxFileXml;

import java.util.List;

public class PxFileXmlImpl extends PxObjectXmlImpl implements PxFileXml {

	private String fileId;
	private PxConfigurabilityDescriptor fileName;
	private String[] fileTypes;
	private Boolean isInclude;
	private Boolean isExternalDeclarations;
	private String logicalName;
	private Boolean isDefaultLogicalName;
	private String[] exportedNames;
	private PxBuildCommand buildCommand;
	private String[] dependencies;
	private PxNameValueXml[] defines;
	private String[] imageTypes;
	
	public PxFileXmlImpl(GenSPFileXmlImpl xml) {
		super(xml);

		fileId = xml.getFileId();
		// Unlike the other single children, the name is wrapped without a null check.
		fileName = new PxConfigurabilityDescriptorImpl(xml.getName());
		fileTypes = XmlUtils.getStringsFromJAXB(xml.getFileType());
		isInclude = (xml.getIsIncludeFile() == null) ? Boolean.FALSE : xml
				.getIsIncludeFile().isValue();
		// External declarations are read only for include files: with isIncludeFile absent or its
		// value false, isInclude is false and this field is false whatever the element's
		// externalDeclarations setting says.
		isExternalDeclarations = (isInclude.booleanValue()) ? xml
				.getIsIncludeFile().isExternalDeclarations() : false;
		// logicalName and isDefaultLogicalName both come from the same optional child, so without
		// it the name is null and the default flag is false.
		logicalName = (xml.getLogicalName() == null) ? null : xml
				.getLogicalName().getValue();
		isDefaultLogicalName = (xml.getLogicalName() == null) ? Boolean.FALSE : xml.getLogicalName().isDefault();
		// Each null test below guards against the getter returning null; when the list is present,
		// even if empty, the conversion helper is used.
		exportedNames = (xml.getExportedName() == null) ? new String[0] :
			XmlUtils.getStringsFromJAXB(xml.getExportedName());
		buildCommand = (xml.getBuildCommand() == null) ? null : 
			new PxBuildCommandImpl(xml.getBuildCommand());
		dependencies = (xml.getDependency() == null) ? new String[0] :
			XmlUtils.getStrings(xml.getDependency());
		defines = (xml.getDefine() == null) ? new PxNameValueXml[0] :
			getPxNameValueXmls(xml.getDefine());
		imageTypes = (xml.getImageType() == null) ? new String[0] :
			XmlUtils.getStrings(xml.getImageType());
	}
	
	/**
	 * Builds from a fresh JAXB file object made by ObjectFactory, so a new file gets the same
	 * constructor defaults as parsed input.
	 */
	public static PxFileXml createNew() {
		return new PxFileXmlImpl(new ObjectFactory().createGenSPFileXmlImpl());		
	}
	
	private static PxNameValueXml[] getPxNameValueXmls(List<GenSPNameValuePairTypeXmlImpl> xml) {
		List<PxNameValueXml> list = new ObjectLoader<GenSPNameValuePairTypeXmlImpl, PxNameValueXml>() {
			@Override
			public PxNameValueXml create(GenSPNameValuePairTypeXmlImpl xml) {
				return new PxNameValueXmlImpl(xml);
			}
		}.load(xml);
		return list.toArray(new PxNameValueXml[list.size()]);
	}

	@Override
	public String getFileId() {
		return fileId;
	}

	@Override
	public PxConfigurabilityDescriptor getFileName() {
		return fileName;
	}

	@Override
	public String[] getFileTypes() {
		return fileTypes;
	}

	@Override
	public Boolean isInclude() {
		return isInclude;
	}

	@Override
	public Boolean isExternalDeclarations() {
		return isExternalDeclarations;
	}

	@Override
	public String getLogicalName() {
		return logicalName;
	}

	@Override
	public Boolean isDefaultLogicalName() {
		return isDefaultLogicalName;
	}

	@Override
	public String[] getExportedNames() {
		return exportedNames;
	}

	@Override
	public PxBuildCommand getBuildCommand() {
		return buildCommand;
	}

	@Override
	public String[] getDependencies() {
		return dependencies;
	}

	@Override
	public PxNameValueXml[] getDefines() {
		return defines;
	}

	@Override
	public String[] getImageTypes() {
		return imageTypes;
	}

}
