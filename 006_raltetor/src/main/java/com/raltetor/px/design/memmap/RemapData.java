package com.raltetor.px.design.memmap;

/**
 * Implemented by memory map data that belongs to a named remap state.
 */
public interface RemapData {

	/**
	 * @return the remap state
	 */
	public  String getState();

}
