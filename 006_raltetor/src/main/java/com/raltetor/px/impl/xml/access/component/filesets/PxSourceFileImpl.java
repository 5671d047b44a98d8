/*
 * Holds a function's source file name and file type, copied once from the JAXB element.
 */
package com.raltetor.px.impl.xml.access.component.filesets;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPFileSetTypeXmlImpl;
import com.raltetor.px.xml.access.component.filesets.PxSourceFile;

public class PxSourceFileImpl implements PxSourceFile {

	private String sourceName;
	private String fileType;

	public PxSourceFileImpl(GenSPFileSetTypeXmlImpl.GenSPFunctionXmlImpl.GenSPSourceFileXmlImpl xml) {
		sourceName = xml.getSourceName().getValue();
		// The standard fileType wins; the user-defined type is used only when it is absent, and
		// may itself be null.
		fileType = (xml.getFileType() == null) ? xml.getUserFileType() :
			xml.getFileType();
	}

	@Override
	public String getSourceName() {
		return sourceName;
	}

	@Override
	public String getFileType() {
		return fileType;
	}

}
