/*
 * A drag source listener for the browser columns whose callbacks are all empty. The constructor
 * ignores its selection provider and getTransfer returns null, so this listener starts no data
 * transfer of its own.
 */
package com.raltetor.svassist.browser.columns;

import org.eclipse.cdt.internal.ui.dnd.TransferDragSourceListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.Transfer;

/****
 * Drag source listener for the browser columns; the drag events are not handled.
 ****/
public class BrowserDragSource extends DragSourceAdapter implements TransferDragSourceListener
{
	public BrowserDragSource(ISelectionProvider provider)
	{
	}

	@Override
	public Transfer getTransfer()
	{
		return null;
	}

	@Override
	public void dragFinished(DragSourceEvent event)
	{
	}

	@Override
	public void dragSetData(DragSourceEvent event)
	{
	}

	@Override
	public void dragStart(DragSourceEvent event)
	{
	}
}
