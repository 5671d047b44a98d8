/*
 * Wraps a memory remap XML element as memory map node data, exposing its remap state and building
 * the label and description from that state, shown as "<default>" when the state is null or blank.
 */
package com.raltetor.px.design.memmap;

import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.memmap.MemoryMapNode;
import com.raltetor.px.xml.access.component.memmap.PxMemoryRemapXml;

import java.text.MessageFormat;

public class MemoryMapRemap extends MemoryMapData<PxMemoryRemapXml> implements RemapData
{
	public MemoryMapRemap(MemoryMapNode parent, PxMemoryRemapXml remapXml) {
		super(parent, remapXml);
	}

	@Override
	public MemoryMapDataType getDataType() {
		return MemoryMapDataType.REMAP;
	}

	@Override
	public String getState() {
		return (getData() == null) ? null : getData().getState();
	}

	/**
	 * @return the stateString
	 */
	private String stateString() {
		return StringUtility.isValidNonWhiteString(getState()) ? getState(): "<default>";
	}

	@Override
	public String description() {
		String baseDesc = super.description();
		// Prefixes the inherited description, so a state of S gives "remap S of " followed by the
		// base text.
		return MessageFormat.format("remap {0} of {1}",stateString(),baseDesc);
	}

	@Override
	public String getLabel() {
		return MessageFormat.format("remap state {0}", stateString());
	}

}
