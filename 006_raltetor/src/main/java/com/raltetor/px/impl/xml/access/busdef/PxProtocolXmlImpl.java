package com.raltetor.px.impl.xml.access.busdef;

import com.raltetor.px.xml.access.busdef.PxProtocolXml;
import com.raltetor.px.xml.access.common.PxNameValueXml;
import com.raltetor.px.xml.access.component.filesets.PxFileSetXml;

/**
 * Protocol specification.
 */
public class PxProtocolXmlImpl implements PxProtocolXml {

	/**
	 * None of these fields is ever assigned, so every getter returns null, including the array
	 * getters.
	 */
	private ProtocolType type = null;
	private String name = null;
	private PxNameValueXml[] parameters = null;
	private PxFileSetXml[] fileSets = null;

	/**
	 * The xml data is currently not read; all values stay null.
	 */
	public PxProtocolXmlImpl(Object xmlData) {
	}
	
	/**
	 * Returns the type of this protocol.
	 * @return The type of this protocol.
	 */
	@Override
	public ProtocolType getType() {
		return this.type;
	}
	
	/**
	 * Returns the name of this protocol.
	 * @return The name of this protocol.
	 */
	@Override
	public String getName() {
		return this.name;
	}
	
	/**
	 * Returns all of the parameters of this protocol.
	 * @return All the parameters of this protocol.
	 */
	@Override
	public PxNameValueXml[] getParameters() {
		return this.parameters;
	}
	
	/**
	 * Returns all of the FileSets of this protocol (if any).
	 * @return All of the FileSets of this protocol (if any).
	 */
    @Override
	public PxFileSetXml[] getFileSets() {
		return this.fileSets;
	}
}
