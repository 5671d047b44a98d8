/*
 * Extends the name/value wrapper with a data type, translated once from the argument's binding
 * data type into PxDataTypeXml through its value() text.
 */
package com.raltetor.px.impl.xml.access.common;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPFileSetTypeXmlImpl;
import com.raltetor.px.xml.access.common.PxDataTypeXml;
import com.raltetor.px.xml.access.common.PxFunctionArgumentXml;

public class PxFunctionArgumentXmlImpl extends PxNameValueXmlImpl implements
		PxFunctionArgumentXml {

	private PxDataTypeXml dataType;

	public PxFunctionArgumentXmlImpl(GenSPFileSetTypeXmlImpl.GenSPFunctionXmlImpl.GenSPArgumentXmlImpl xml) {
		super(xml);
		this.dataType = PxDataTypeXml.getValue(xml.getDataType().value());
	}

	@Override
	public PxDataTypeXml getArgumentDataType() {
		return dataType;
	}
}
