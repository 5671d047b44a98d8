/*
 * Base memory-map filter that decides leaves by delegating to the opaque or the data-block filter,
 * chosen by a settable opacity flag.
 */
package com.raltetor.px.design;

import com.raltetor.px.memmap.MemoryMapFilter;
import com.raltetor.px.memmap.MemoryMapNode;

public abstract class AbstractMemoryMapFilter implements MemoryMapFilter
{
	private boolean isOpaque;

	public void setOpaque(boolean opaque)
	{
		isOpaque = opaque;
	}

	public boolean isOpaque()
	{
		return isOpaque;
	}

	public boolean isLeaf(MemoryMapNode node)
	{
		// The filter is picked on every call, so setOpaque takes effect at once; the flag starts
		// false, giving the data-block filter.
		MemoryMapFilter leafFilter = isOpaque ? MemMapFilterFactory.getOpaqueFilter() : 
			MemMapFilterFactory.getDataBlockFilter();
		return leafFilter.isLeaf(node);
	}

}
