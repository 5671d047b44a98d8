/*
 * Controls the drag and drop of browser nodes between columns. canAcceptDrop gates each callback:
 * the selected project must allow refresh, and the drop control must be the tree of the active
 * column-aware browser. dragOver refuses a drop onto a dragged node itself or onto a column the
 * native model does not allow. dropAccept gathers each source's column id, asks the native model
 * to move the sources to the target's column, and then detaches moved files and folders from their
 * old virtual folder or project. All of this runs between beginRefreshGuard and endRefreshGuard,
 * followed by view refreshes.
 */
package com.raltetor.svassist.browser.columns;

import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.core.jni.EcProjectNative;
import com.raltetor.svassist.core.model.EcVirtualFolder;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.core.project.EcVirtualFoldersManager;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.cdt.browsers.IColumnAwareBrowser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.cdt.internal.ui.dnd.TransferDropTargetListener;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.TreeItem;

/****
 * This class is used to control drop of Browser Nodes from one column to other
 ****/
public class BrowserDropListener implements TransferDropTargetListener
{

	private StructuredViewer viewer;

	/**
	 * Built once at load; strings[0] names the modify operation given to the project manager, and
	 * strings[1] is the debug message that endRefreshGuard logs.
	 */
	private static final String[] strings = { decodeString(toXorChars("")),
			decodeString(toXorChars("")) };

	/**
	 * Sets event.detail as well as returning, and callers rely on both. The project check comes
	 * first, so a project that does not allow refresh refuses every target.
	 */
	private boolean canAcceptDrop(DropTargetEvent event)
	{
		if (!EcProjectManager.allowRefresh(EcEclipseUiUtils.getSelectedProjectName()))
		{
			event.detail = DND.DROP_NONE;
			return false;
		}

		IColumnAwareBrowser browser = EcEclipseUiUtils.getActiveBrowser();
		// instanceof is also false for null, so a missing active browser refuses the drop; the
		// identity test allows drops only into that browser's own tree.
		if (browser instanceof IColumnAwareBrowser)
		{
			if (browser.getViewer().getTree() == ((DropTarget) event.getSource()).getControl())
			{
				event.detail = DND.DROP_DEFAULT;
				return true;
			}

		}

		event.detail = DND.DROP_NONE;
		return false;
	}

	public BrowserDropListener(StructuredViewer viewer)
	{
		this.viewer = viewer;
	}

	@Override
	public Transfer getTransfer()
	{
		return null;
	}

	/**
	 * Always enabled, so all filtering is left to canAcceptDrop and dragOver.
	 */
	@Override
	public boolean isEnabled(DropTargetEvent event)
	{
		return true;
	}

	@Override
	public void dragEnter(DropTargetEvent event)
	{
		// The drop detail is set by canAcceptDrop
		if (canAcceptDrop(event))
		{
			if (event.item != null)
			{
			}

		}

	}

	@Override
	public void dragLeave(DropTargetEvent event)
	{
		// Clears the operation so no drop feedback is left once the pointer exits.
		event.detail = DND.DROP_NONE;
	}

	@Override
	public void dragOperationChanged(DropTargetEvent event)
	{

	}

	@Override
	public void dragOver(DropTargetEvent event)
	{
		if (canAcceptDrop(event))
		{
			if (event.item != null)
			{
				String viewStrategyId = EcEclipseUiUtils.getActiveViewStrategyId();

				// Only LocalSelectionTransfer entries are checked; if none is registered, detail
				// ends as DROP_DEFAULT.
				Transfer[] t_list = ((DropTarget) event.getSource()).getTransfer();
				for (Transfer t : t_list)
				{

					if (t instanceof LocalSelectionTransfer)
					{
						LocalSelectionTransfer trasferSrc = (LocalSelectionTransfer) t;
						// Assumes the local selection is a TreeSelection; any other selection type
						// makes this cast fail.
						TreeSelection selection = (TreeSelection) trasferSrc.getSelection();
						Iterator iter = selection.iterator();

						while (iter.hasNext())
						{
							// Self-drop check: hovering the tree item of node X while dragging X
							// sets DROP_NONE; the iterator advances in both branches.
							if (event.item instanceof TreeItem)
							{
								TreeItem item = (TreeItem) event.item;
								Object eleNode = iter.next();
								if (eleNode.equals(item.getData()))
								{
									event.detail = DND.DROP_NONE;
									return;
								}
							} else
							{

								if (iter.next().equals(event.item))
								{
									event.detail = DND.DROP_NONE;
									return;
								}
							}
						}

						// Only allow the drop where the model permits it for the target column
						String browserId = EcEclipseUiUtils.getItemBrowserID(event.item.getData(), viewStrategyId);
						// An empty id refuses the drop before the native model is asked whether
						// this column may take it.
						if (browserId.isEmpty() || !EcModelNative.getInstance().isDropPermited(browserId, viewStrategyId))
						{
							event.detail = DND.DROP_NONE;
							return;
						}
					}
				}

				// Reached only when every source and target check has passed.
				event.detail = DND.DROP_DEFAULT;

			}

		}
	}

	/**
	 * Only re-runs canAcceptDrop; the move itself is done in dropAccept, which SWT calls before
	 * drop.
	 */
	@Override
	public void drop(DropTargetEvent event)
	{
		// The drop detail is set by canAcceptDrop
		if (canAcceptDrop(event))
		{
			if (event.item != null)
			{
			}

		}
	}

	@Override
	public void dropAccept(DropTargetEvent event)
	{
		if (canAcceptDrop(event))
		{
			if (event.item != null)
			{
				String viewStrategyId = EcEclipseUiUtils.getActiveViewStrategyId();
				String targetItemBrowserId = "";

				Object eachObj = event.item.getData();
				// Stays empty when the target is not an ICElement; the guard below skips only a
				// null name, so it still runs with the empty name.
				String projectName = "";

				if (eachObj instanceof ICElement)
					projectName = ((ICElement) eachObj).getCProject().getElementName();

				List<String> sourceItemsBrowserId = new ArrayList<String>();
				// Maps each dragged ICElement to its old parent, which is the folder's parent or
				// the containing folder found for a translation unit, so it can be detached after
				// the move.
				final Map<ICElement, Object> topLevelFileParentMap = new HashMap<ICElement, Object>();

				try
				{

					// Opened before any model change and closed in finally, so early returns and
					// exceptions still end the guard and refresh the views.
					beginRefreshGuard(projectName, true);

					Transfer[] t_list = ((DropTarget) event.getSource()).getTransfer();
					for (Transfer t : t_list)
					{

						if (t instanceof LocalSelectionTransfer)
						{
							LocalSelectionTransfer trasferSrc = (LocalSelectionTransfer) t;
							TreeSelection selection = (TreeSelection) trasferSrc.getSelection();
							Iterator iter1 = selection.iterator();

							while (iter1.hasNext())
							{
								Object eachElem = iter1.next();

								Object srcParentNode = null;
								if (eachElem instanceof EcVirtualFolder)
								{
									srcParentNode = ((EcVirtualFolder) eachElem).getParent();

								}
								else if (eachElem instanceof ITranslationUnit)
								{
									// A translation unit's old folder is looked up from its
									// portable location within the target's project.
									String eachFileLoc = ((ITranslationUnit) eachElem).getLocation().toPortableString();
									srcParentNode = EcVirtualFoldersManager.getContainingFolder(eachFileLoc,
											projectName);
								}

								if (srcParentNode != null && eachElem instanceof ICElement)
									topLevelFileParentMap.put((ICElement) eachElem, srcParentNode);

								String sourceBrowserItemId = EcEclipseUiUtils.getItemBrowserID(eachElem,
										viewStrategyId);

								// One source without a column id aborts the whole drop before
								// moveTarget; the finally block still runs.
								if (sourceBrowserItemId.isEmpty())
								{
									event.detail = DND.DROP_NONE;
									return;
								}

								sourceItemsBrowserId.add(sourceBrowserItemId);
							}
						}

						// This check and the move run once for each transfer in the list,
						// including non-local ones, using the source ids gathered so far.
						targetItemBrowserId = EcEclipseUiUtils.getItemBrowserID(eachObj, viewStrategyId);
						if (targetItemBrowserId.isEmpty())
						{
							event.detail = DND.DROP_NONE;
							return;
						}

						EcModelNative ecModelNative = com.raltetor.svassist.core.dll.EcModelNative.getInstance();
						// The native model moves every collected source into the target column
						// under the active view strategy.
						ecModelNative.moveTarget(sourceItemsBrowserId.toArray(new String[0]), targetItemBrowserId,
								viewStrategyId);

						// Update virtual folders
						if (eachObj instanceof ITranslationUnit || eachObj instanceof EcVirtualFolder
								|| eachObj instanceof ICProject)
						{
							// Cleanup runs only for a translation unit, virtual folder or C
							// project target: an element from a virtual folder is removed from
							// that folder, and one that sat directly under a project is removed
							// through the folder manager.
							Iterator iter1 = topLevelFileParentMap.keySet().iterator();

							while (iter1.hasNext())
							{
								ICElement eachElem = (ICElement) iter1.next();
								Object srcNode = topLevelFileParentMap.get(eachElem);
								if (srcNode instanceof EcVirtualFolder)
								{
									((EcVirtualFolder) srcNode).removeFile(eachElem);
									continue;
								}

								if (srcNode instanceof ICProject || srcNode instanceof IProject)
								{
									EcVirtualFoldersManager.removeVirtualFolderorFile(projectName, eachElem);
								}

							}
						}
					}

				}
				catch (Exception ex)
				{
					// Any failure is logged and swallowed, and the drop detail is left as it was.
					EcLog.exception(ex);
				}
				finally
				{
					endRefreshGuard(projectName);
					EcEclipseUiUtils.updateProjectExplorerView(projectName);
					EcEclipseUiUtils.refreshActiveBrowser();
				}

			}
		}

	}

	/**
	 * Starts a refresh guard operation on the project and marks it as being modified
	 * 
	 * @param projectName
	 *            if null then the guard is skipped otherwise project name of interest must be passed
	 * @param autoUpdateViews
	 *            should views be auto updated when ending the operation
	 */
	protected void beginRefreshGuard(String projectName, boolean autoUpdateViews)
	{

		// Starts the native refresh guard before the project manager's modify operation;
		// endRefreshGuard ends them in the same order.
		if (projectName != null)
		{
			EcProjectNative ecProjectNative = com.raltetor.svassist.core.jni.EcProjectNative.getInstance();
			ecProjectNative.startProjectRefreshGuardOperation(projectName, autoUpdateViews);
			EcProjectManager.startModifyOperation(projectName, strings[0]);
		}

	}

	/**
	 * To be called along with begin refresh guard to end the guard and the modify operation
	 * 
	 * @param projectName
	 *            if null then the guard is skipped
	 */
	protected void endRefreshGuard(String projectName)
	{

		if (projectName != null)
		{
			EcProjectNative ecProjectNative = com.raltetor.svassist.core.jni.EcProjectNative.getInstance();
			ecProjectNative.endProjectRefreshGuardOperation(projectName);
			EcProjectManager.endModifyOperation(projectName, strings[0]);
			// With guardFlag false, returns after closing without logging; with it true, or with a
			// null project, strings[1] is logged.
			if (!BrowserActionGroup.guardFlag)
				return;
		}
		EcLog.debug(strings[1]);
	}

	/**
	 * A one-character input has that character XORed with 45; longer input is returned unchanged.
	 */
	private static char[] toXorChars(String text)
	{
		final char[] ca_str = text.toCharArray();
		if (ca_str.length < 2)
			ca_str[0] = (char) (ca_str[0] ^ 45);
		return ca_str;
	}

	/**
	 * XORs each character in place with a key that cycles through 4, 41, 2, 7 and 45 by index mod
	 * 5 (index 6 gives 6 % 5 = 1, key 41), then interns the result.
	 */
	private static String decodeString(char[] str)
	{
		int i = 0;
		int n = str.length;
		while (i < n)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 4;
					break;
				case 1:
					key = 41;
					break;
				case 2:
					key = 2;
					break;
				case 3:
					key = 7;
					break;
				default:
					key = 45;
					break;
			}
			str[i] = (char) (str[i] ^ key);
			i++;
		}
		return new String(str).intern();
	}
}
