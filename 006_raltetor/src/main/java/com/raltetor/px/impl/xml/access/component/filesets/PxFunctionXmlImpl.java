/*
 * Converts one JAXB function entry of a file set into a wrapper whose fields are all filled in the
 * constructor and then only read. The file reference arrives as an untyped object and is reduced
 * to the referenced file's id. The argument and source-file lists are wrapped element by element
 * through ObjectLoader subclasses into PxFunctionArgumentXmlImpl and PxSourceFileImpl arrays, and
 * an absent list gives an empty array.
 */
package com.raltetor.px.impl.xml.access.component.filesets;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPFileSetTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPFileXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxBoolConfigurableElementImpl;
import com.raltetor.px.impl.xml.access.common.PxFunctionArgumentXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.ObjectLoader;
import com.raltetor.px.xml.access.common.PxBoolConfigurableElement;
import com.raltetor.px.xml.access.common.PxFunctionArgumentXml;
import com.raltetor.px.xml.access.component.filesets.PxFunctionXml;
import com.raltetor.px.xml.access.component.filesets.PxSourceFile;

import java.util.List;

public class PxFunctionXmlImpl implements PxFunctionXml {

	/**
	 * Taken directly from the JAXB element with no default applied.
	 */
	private Boolean replicate;
	private String entryPoint;
	/**
	 * Holds the fileId of the referenced file, or null when the reference is not a
	 * GenSPFileXmlImpl.
	 */
	private String fileRef;
	private ReturnType returnType;
	private PxFunctionArgumentXml[] arguments;
	private PxBoolConfigurableElement isDisabled;
	private PxSourceFile[] sourceFiles;

	public PxFunctionXmlImpl(GenSPFileSetTypeXmlImpl.GenSPFunctionXmlImpl xml) {
		replicate =  xml.isReplicate();
		entryPoint = xml.getEntryPoint();
		// getFileRef returns Object, so the instanceof test decides the case: a GenSPFileXmlImpl
		// yields its fileId, and any other value, including null, leaves this.fileRef null.
		Object fileRef = xml.getFileRef();
		if (fileRef instanceof GenSPFileXmlImpl) {
			this.fileRef = ((GenSPFileXmlImpl)fileRef).getFileId();
		}
		// The return type is mapped through ReturnType.getValue only when present; otherwise the
		// field stays null.
		returnType = (xml.getReturnType() == null) ? null : ReturnType.getValue(xml.getReturnType());
		arguments = (xml.getArgument() == null) ? new PxFunctionArgumentXml[0] :
			getPxFunctionArgumentXmls(xml.getArgument());
		// An absent disabled element gives null, not a false wrapper, so callers of isDisabled
		// must test for null.
		isDisabled = (xml.getDisabled() == null) ? null : 
			new PxBoolConfigurableElementImpl(xml.getDisabled());
		sourceFiles = (xml.getSourceFile() == null) ? new PxSourceFile[0] :
			getPxSourceFiles(xml.getSourceFile());
	}

	private static PxFunctionArgumentXml[] getPxFunctionArgumentXmls(
			List<GenSPFileSetTypeXmlImpl.GenSPFunctionXmlImpl.GenSPArgumentXmlImpl> xml) {
		List<PxFunctionArgumentXml> list = new ObjectLoader<GenSPFileSetTypeXmlImpl.GenSPFunctionXmlImpl.GenSPArgumentXmlImpl, PxFunctionArgumentXml>() {
			@Override
			public PxFunctionArgumentXml create(GenSPFileSetTypeXmlImpl.GenSPFunctionXmlImpl.GenSPArgumentXmlImpl xml) {
				return new PxFunctionArgumentXmlImpl(xml);
			}
		}.load(xml);
		return list.toArray(new PxFunctionArgumentXml[list.size()]);
	}

	private static PxSourceFile[] getPxSourceFiles(
			List<GenSPFileSetTypeXmlImpl.GenSPFunctionXmlImpl.GenSPSourceFileXmlImpl> xml) {
		List<PxSourceFile> list = new ObjectLoader<GenSPFileSetTypeXmlImpl.GenSPFunctionXmlImpl.GenSPSourceFileXmlImpl, PxSourceFile>() {
			@Override
			public PxSourceFile create(GenSPFileSetTypeXmlImpl.GenSPFunctionXmlImpl.GenSPSourceFileXmlImpl xml) {
				return new PxSourceFileImpl(xml);
			}
		}.load(xml);
		return list.toArray(new PxSourceFile[list.size()]);
	}

	@Override
	public Boolean isReplicate() {
		return replicate;
	}

	@Override
	public String getEntryPoint() {
		return entryPoint;
	}

	@Override
	public String getFileRef() {
		return fileRef;
	}

	@Override
	public ReturnType getReturnType() {
		return returnType;
	}

	@Override
	public PxFunctionArgumentXml[] getArguments() {
		return arguments;
	}

	@Override
	public PxBoolConfigurableElement isDisabled() {
		return isDisabled;
	}

	@Override
	public PxSourceFile[] getSourceFiles() {
		return sourceFiles;
	}

}
