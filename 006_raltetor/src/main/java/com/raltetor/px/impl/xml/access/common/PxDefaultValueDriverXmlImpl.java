/*
 * Wraps a snapshot descriptor built from the given binding object; building it registers the
 * descriptor with the thread's open registry when the object has common attributes.
 */
package com.raltetor.px.impl.xml.access.common;

import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxDefaultValueDriverXml;

public class PxDefaultValueDriverXmlImpl implements PxDefaultValueDriverXml {

	private PxConfigurabilityDescriptor value;

	public PxDefaultValueDriverXmlImpl(Object that) {
		value = new PxConfigurabilityDescriptorImpl(that);
	}

	@Override
	public PxConfigurabilityDescriptor getValue() {
		return value;
	}
}
