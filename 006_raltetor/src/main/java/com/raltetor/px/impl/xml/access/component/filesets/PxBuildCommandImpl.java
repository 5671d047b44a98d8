/*
 * Wraps one JAXB build-command element in read-only accessors: the constructor reads each optional
 * child once, wraps the ones that are present, leaves absent ones null, and the getters then
 * return those stored values.
 */
package com.raltetor.px.impl.xml.access.component.filesets;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPFileXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxBoolConfigurableElementImpl;
import com.raltetor.px.impl.xml.access.common.PxConfigurabilityDescriptorImpl;
import com.raltetor.px.xml.access.common.PxBoolConfigurableElement;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.component.filesets.PxBuildCommand;

public class PxBuildCommandImpl implements PxBuildCommand {

	private PxConfigurabilityDescriptor command;
	private PxConfigurabilityDescriptor flags;
	/**
	 * Never null after construction: false when there are no flags, or when the flags element
	 * carries no append value.
	 */
	private Boolean isFlagsAppend;
	private PxBoolConfigurableElement replaceDefaultFlags;
	private PxConfigurabilityDescriptor targetName;

	public PxBuildCommandImpl(GenSPFileXmlImpl.GenSPBuildCommandXmlImpl xml) {
		command = (xml.getCommand() == null) ? null : 
				new PxConfigurabilityDescriptorImpl(xml.getCommand());
		flags = (xml.getFlags() == null) ? null : 
				new PxConfigurabilityDescriptorImpl(xml.getFlags());
		// Testing the wrapped flags field is the same as testing xml.getFlags(), because flags was
		// set to null exactly when that child was absent; isAppend() may still return null, which
		// the next check turns into false.
		isFlagsAppend = (flags == null) ? Boolean.FALSE : xml.getFlags().isAppend(); 
		if (isFlagsAppend == null) {
			isFlagsAppend = Boolean.FALSE;
		}
		replaceDefaultFlags = (xml.getReplaceDefaultFlags() == null) ? null :
			new PxBoolConfigurableElementImpl(xml.getReplaceDefaultFlags());
		targetName = (xml.getTargetName() == null) ? null : 
				new PxConfigurabilityDescriptorImpl(xml.getTargetName());
	}

	@Override
	public PxConfigurabilityDescriptor getCommand() {
		return command;
	}

	@Override
	public PxConfigurabilityDescriptor getFlags() {
		return flags;
	}

	@Override
	public Boolean isFlagsAppended() {
		return isFlagsAppend;
	}

	@Override
	public PxBoolConfigurableElement replaceDefaultFlags() {
		return replaceDefaultFlags;
	}

	@Override
	public PxConfigurabilityDescriptor getTargetName() {
		return targetName;
	}

}
