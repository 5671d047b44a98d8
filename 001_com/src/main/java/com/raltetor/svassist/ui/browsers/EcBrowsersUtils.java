package com.raltetor.svassist.ui.browsers;

import com.raltetor.svassist.browser.ElementDescriptor;
import com.raltetor.svassist.browser.ViewState;
import com.raltetor.svassist.browser.script.BrowserCommands;
import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.cdt.VerilogLanguage;
import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.core.model.EcElementType;
import com.raltetor.svassist.core.model.EcElementWrraper;
import com.raltetor.svassist.core.model.EcGroupingContainer;
import com.raltetor.svassist.core.model.EcVirtualFolder;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.core.model.IEcVirtualFolder;
import com.raltetor.svassist.core.preferences.EcPrefs;
import com.raltetor.svassist.core.project.EcVirtualFoldersManager;
import com.raltetor.svassist.core.utils.EcBuildManager;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcImages;
import com.raltetor.svassist.ui.cdt.NewEcProjectWizard;
import com.raltetor.svassist.ui.cdt.browsers.IColumnAwareBrowser;
import com.raltetor.svassist.ui.commands.OpenCerteProjectWizardCmd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.cdt.internal.ui.cview.EcView;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.progress.UIJob;
import org.eclipse.ui.views.properties.IPropertySource;

public class EcBrowsersUtils {

	// High-lighted Element
	private static ICElement highlightedElement = null;

	/** Stores the currently focused element. */
	private static ICElement focusedElement = null;

	public static boolean firstTime = true;

	public static boolean enabled = true;

	/**
	 * Retrieve the TreeItem of a node in a browser.
	 * 
	 * @param viewName -
	 *            View Name.
	 * @param nodePath -
	 *            Node Full Path.
	 * @param expandParent -
	 *            if true will expand the parent node.
	 * @return The TreeItem.
	 */
	public static TreeItem getTreeItem(final String viewName,
			final String[] nodePath, final boolean expandParent) {
		final TreeViewer viewer = getTreeViewer(viewName);
		if (viewer == null) {
			return null;
		}
		return getTreeItem(viewer, nodePath, expandParent);
	}

	/**
	 * Retrieve the tree viewer for a certain view name
	 * 
	 * @param viewName -
	 *            View Name.
	 * @return The viewer.
	 */
	public static TreeViewer getTreeViewer(final String viewName) {
		final IColumnAwareBrowser view = EcView.findViewByDisplayName(viewName);
		if (view == null) {
			return null;
		}
		return view.getViewer();
	}

	/**
	 * Expand to a certain node path.
	 * 
	 * @param browserName -
	 *            Browser Name.
	 * @param nodePath -
	 *            Node Full Path.
	 * @return True: On Success. False Otherwise.
	 */
	public static boolean expandToNodePath(final String browserName,
			final String[] nodePath) {
		// Process any GUI events that have raced up.
		EcEclipseUiUtils.processGuiEvents();

		final IColumnAwareBrowser browser = EcView
				.findViewByDisplayName(browserName);
		if (browser == null) {
			EcLog.error(strings[2] + browserName);
			return false;
		}
		final TreeItem openedNode = expandToElement(browser.getViewer(),
				nodePath);
		if (openedNode == null) {
			return false;
		}
		return true;
	}

	/**
	 * Retrieve the TreeItem of a node in a browser.
	 * 
	 * @param viewer
	 *            (TreeViewer) - the current viewer instance
	 * @param nodePath
	 *            - Node Full Path.
	 * @param expandParent
	 *            - if true will expand the parent node.
	 * @return The TreeItem.
	 */
	public static TreeItem getTreeItem(TreeViewer viewer, String[] nodePath,
			final boolean expandParent) {
		EcEclipseUiUtils.processGuiEvents();

		if (nodePath.length == 0)
			return null;

		String[] selectorPath = new String[nodePath.length - 1];
		String[] itemPath;
		String selection = nodePath[0];

		if (EcBrowsersUtils.isSelectionPrefixed(nodePath)) {
			itemPath = Arrays.copyOfRange(nodePath, 1, nodePath.length);
			if (EcBrowserFactory.flag != 0) {
				itemPath = Arrays.copyOfRange(nodePath, 0, nodePath.length);
				selection = null;
			}
		} else {
			itemPath = Arrays.copyOfRange(nodePath, 0, nodePath.length);
			selection = null;
		}

		TreeItem curentItem = null;

		if (viewer.getTree().isDisposed()) {
			return null;
		}

		final Queue<String> queue = new LinkedList<String>(Arrays
				.asList(itemPath));
		TreeItem treeItems[] = viewer.getTree().getItems();
		while (!queue.isEmpty() && treeItems != null) {
			final String nodeText = queue.poll();

			// just pass the selection to the last element
			if (queue.isEmpty()) {
				curentItem = EcBrowsersUtils.findItem(viewer, treeItems,
						nodeText, selection);
				if (EcBrowserFactory.flag != 0) {
					curentItem = EcBrowsersUtils.findItem(viewer, treeItems,
							nodeText, null);
				}
			} else {
				curentItem = EcBrowsersUtils.findItem(viewer, treeItems,
						nodeText, null);
			}

			if (curentItem == null) { // can't find item in the tree
				return null;
			}
			// expand tree item to the element
			if (expandParent) {
				expandOneLevel(viewer, curentItem);
			}
			treeItems = curentItem.getItems();
		}

		return curentItem;
	}

	/**
	 * Determines whether the first entry of the node path is an extra
	 * description of the searched node rather than a node name.
	 * 
	 * @param nodePath -
	 *            The node full path.
	 * @return True if the first entry is an extra description.
	 */
	private static boolean isSelectionPrefixed(final String[] nodePath) {
		boolean selectionPrefixed = true;
		final String[] pathPart = new String[2];
		if (nodePath[0] != null) {
			final String[] selectionSplitter = nodePath[0].split(" ");
			if (selectionSplitter == null
					|| selectionSplitter.length > 2) {
				return false;
			}
			if (selectionSplitter[0].equals(strings[1])){
				selectionPrefixed = true;
			}
			try {
				if (selectionSplitter[0] == null) {
					selectionPrefixed = false;
				}
				if (selectionSplitter[1] != null) {
					final int revLine = Integer.valueOf(selectionSplitter[2])
							.intValue();
					if (EcBrowserFactory.flag == 0) {
						return selectionPrefixed;
					}
				}
				if (selectionSplitter[0] != null) {
					selectionPrefixed = false;
				}
			} catch (final Exception ex) {
				if (selectionSplitter.length < 2
						|| selectionSplitter[1] == null) {
					selectionPrefixed = false;
				}
			}
		}
		return selectionPrefixed;
	}

	/**
	 * Find a tree item.
	 * 
	 * @param viewer -
	 *            View's viewer instance.
	 * @param treeItems -
	 *            Array of tree items.
	 * @param itemText -
	 *            The search filter for item text.
	 * @param extraDesc -
	 *            extra Description for this tree item.
	 * @return Found tree item.
	 */
	private static TreeItem findItem(final TreeViewer viewer,
			final TreeItem[] treeItems, String itemText,
			final String extraDesc) {

		if (itemText.startsWith(strings[11])) {
			itemText = itemText.replace(strings[11], "");
		}
		TreeItem result = null;
		TreeItem containerResult = null;

		String[] extraDescParts = new String[2];
		if (extraDesc != null) {
			extraDescParts = extraDesc.split(" ");
			for (int i = 0; i < extraDescParts.length; ++i) {
				if (extraDescParts[i].equals(strings[1]))
					extraDescParts[i] = null;
			}
		}

		for (final TreeItem itItem : treeItems) {
			final String text = itItem.getText();
			final Object data = itItem.getData();

			String finalText = text;
			if (data != null) {
				if (data instanceof ICProject) {
					final ICProject project = (ICProject) data;
					finalText = project.getElementName();
				}
			}
			if (finalText.equals(itemText)) {
				if (extraDesc != null && data != null
						&& data instanceof IEcElement
						&& !(data instanceof IEcVirtualFolder)
						&& !(data instanceof EcGroupingContainer)) {
					final IEcElement element = (IEcElement) data;

					// the translation unit and the start line must match the
					// extra description
					ICElement tu = element.getTranslationUnit();
					if (tu == null && EcBrowserFactory.flag == 0
							|| (extraDescParts[0] != null
									&& (!tu.getElementName().equals(
											extraDescParts[0]) && EcBrowserFactory.flag == 0 || extraDescParts[1] != null
									&& !element.getStartLineNumber().equals(
											extraDescParts[1]) && EcBrowserFactory.flag == 0))) {
						continue;
					}
				}
				result = itItem;
				break;
			} else {
				// Search the children of grouping containers as well.
				if (data instanceof EcGroupingContainer) {
					containerResult = findChildItem(itemText, itItem, viewer);
					if (containerResult != null) {
						result = containerResult;
					}
				}
			}
		}
		if (result == null && containerResult != null) {
			result = containerResult;
		}
		return result;
	}

	/**
	 * Find a child tree item.
	 * 
	 * @param itemText -
	 *            Search filter for item text.
	 * @param root -
	 *            Root tree item.
	 * @param viewer -
	 *            Tree viewer.
	 * @return The found tree item.
	 */
	private static TreeItem findChildItem(final String itemText,
			final TreeItem root, final TreeViewer viewer) {
		final boolean oldExpendedState = root.getExpanded();
		expandOneLevel(viewer, root);

		for (final TreeItem child : root.getItems()) {
			// match on the text only
			if (child.getText().equals(itemText)) {
				return child;
			}
		}
		root.setExpanded(oldExpendedState);
		if (viewer != null && root != null) {
			viewer.refresh(root.getData(), false);
		}
		return null;
	}

	/**
	 * Highlight a certain element in the viewer.
	 * 
	 * @param viewer
	 *            - The viewer instance associated with the given Element.
	 * @param element
	 *            - The element to be highlighted.
	 */
	public static void highlightElement(final TreeViewer viewer,
			final ICElement element) {
		EcBrowsersUtils.highlightedElement = element;
		if (element instanceof IEcElement) {
			final IEcElement ecElement = (IEcElement) element;
			ecElement.setHeighlighted(true);
		}
		viewer.refresh(element);
	}

	public static void selectElement(final TreeViewer viewer,
			final ICElement element) {
		setFocusedElement(element, viewer);

		if (viewer != null) {
			final ArrayList<ICElement> al = new ArrayList<ICElement>();
			al.add(element);
			final StructuredSelection ss = new StructuredSelection(al);
			viewer.setSelection(ss);
			viewer.refresh(element);
		}
	}

	/**
	 * Expand a certain ICElement in via a given browser.
	 * 
	 * @param viewName -
	 *            View Name.
	 * @param element -
	 *            ICElement to be expanded. the name and extra desc will be
	 *            searched for in the tree of the given browser in order to
	 *            select (expand) it.
	 */
	public static void expandNodeInBrowser(final String viewName,
			final ICElement element) {
		final IColumnAwareBrowser view = EcView.findViewByDisplayName(viewName);
		if (view == null) {
			BrowserCommands.logViewNotFound(viewName);
			return;
		}
		final TreeViewer viewer = view.getViewer();
		if (viewer == null) {
			return;
		}

		final String[] nodePath = getNodePath(viewName, element);
		if (nodePath == null || nodePath.length == 0) {
			return;
		}

		// Expand the node path that was found. expand to it.
		EcBrowsersUtils.expandToElement(viewer, nodePath);
		viewer.refresh(element);
	}

	/**
	 * Extract the node path for a certain ICElement.
	 * 
	 * @param viewName -
	 *            View Name.
	 * @param element -
	 *            The element.
	 * @return The node path.
	 */
	private static String[] getNodePath(final String viewName,
			final ICElement element) {
		String[] nodePath = null;
		final IColumnAwareBrowser browser = EcView
				.findViewByDisplayName(viewName);
		if (browser == null) {
			BrowserCommands.logViewNotFound(viewName);
			return nodePath;
		}
		// In case the Browser is not opened.
		if (browser.getViewer() == null) {
			return nodePath;
		}
		long nodeRef = 0;
		if (element instanceof IEcElement) {
			final IEcElement ecElement = (IEcElement) element;
			nodeRef = ecElement.getRefTreeNode();
		}
		if (element instanceof ITranslationUnit
				&& (!(element instanceof IEcElement) || EcBrowserFactory.flag != 0)) {
			nodeRef = VerilogLanguage
					.getTranslationUnitRefrence((ITranslationUnit) element);
		}
		if (nodeRef == 0) {
			return nodePath;
		}
		nodePath = getNodeFullPath(viewName, nodeRef);
		return nodePath;
	}

	/**
	 * Retrieve the node full path for a certain element from a given browser.
	 * 
	 * @param viewName -
	 *            View Name.
	 * @param nodeRef -
	 *            The requested node description.
	 * @return The found full path.
	 */
	private static String[] getNodeFullPath(final String viewName,
			final long nodeRef) {
		return EcModelNative.getInstance().getNodeFullPathinBrowser(viewName,
				nodeRef, false);
	}

	/**
	 * Expand to a certain element.
	 * 
	 * @param element -
	 *            IEcElement instance to open.
	 * @param viewName -
	 *            View Name.
	 * 
	 * @param viewer
	 *            - The viewer instance associated with the given Element.
	 */
	public static void expandToElement(final IEcElement element,
			final String viewName, final TreeViewer viewer) {
		if (element == null) {
			return;
		}
		expandToElement(element.getRefTreeNode(), viewName, viewer);
	}

	/**
	 * Expand to a certain element.
	 * 
	 * @param viewName -
	 *            View Name.
	 * @param viewer
	 *            - The viewer instance associated with the given Element.
	 * @param nodeRef -
	 *            The requested node description.
	 */
	public synchronized static void expandToElement(final long nodeRef,
			final String viewName, final TreeViewer viewer) {
		if (nodeRef == 0) {
			return;
		}

		final String[] nodePath = EcBrowsersUtils.getNodeFullPath(viewName,
				nodeRef);
		if (nodePath == null || nodePath.length == 0) {
			return;
		}
		// Expand the node path that was found. expand to it.
		EcBrowsersUtils.expandToElement(viewer, nodePath);
	}

	/**
	 * Determine any parent node in a browser from a given Element.
	 * 
	 * @param element -
	 *            The IEcElement instance.
	 * @param viewName -
	 *            View Name.
	 * @param viewer -
	 *            The Viewer instance.
	 * @return The found parent.
	 */
	public synchronized static IEcElement getParentInBrowser(
			final IEcElement element, final String viewName,
			final TreeViewer viewer) {
		if (element.getRefTreeNode() == 0) {
			return null;
		}

		final String[] nodePath = EcModelNative.getInstance()
				.getNodeFullPathinBrowser(viewName, element.getRefTreeNode(),
						false);
		if (nodePath == null || nodePath.length < 3) {
			return null;
		}
		// Trim the last element from the path to go one level up in the tree
		// node.
		String[] parentPath = Arrays.copyOfRange(nodePath, 1,
				nodePath.length - 1);
		TreeItem item = EcBrowsersUtils.expandToElement(viewer, parentPath);

		// Trim even more if necessary. trim the last element from the parent
		// path to go one more level up.
		if (item == null) {
			parentPath = Arrays
					.copyOfRange(parentPath, 0, parentPath.length - 1);
			item = EcBrowsersUtils.expandToElement(viewer, parentPath);
			if (item == null) {
				return null;
			}

		}
		final Object parent = item.getData();
		if (parent instanceof IEcElement) {
			final IEcElement parentElement = (IEcElement) parent;
			viewer.reveal(parentElement);
			return parentElement;
		} else {
			return null;
		}
	}

	/**
	 * Expand to a certain tree path.
	 * 
	 * @param viewer -
	 *            The viewer instance.
	 * @param nodePath -
	 *            The full Path of the tree node.
	 * @return The Expanded Tree Item.
	 */
	public synchronized static TreeItem expandToElement(
			final TreeViewer viewer, final String[] nodePath) {
		return expandElement(viewer, nodePath, 0);
	}

	/**
	 * Expand to a certain tree path.
	 * 
	 * @param viewer -
	 *            The viewer instance.
	 * @param nodePath -
	 *            The full Path of the tree node.
	 * @param level -
	 *            Expansion level.
	 * @return The expanded tree item.
	 */
	public synchronized static TreeItem expandElement(final TreeViewer viewer,
			final String[] nodePath, final int level) {
		// Process any GUI events that have raced up.
		EcEclipseUiUtils.processGuiEvents();

		// get the requested path from the tree
		final TreeItem item = EcBrowsersUtils.getTreeItem(viewer, nodePath,
				true);
		// expand tree item to the element
		if (item != null) {
			final Object data = item.getData();
			if (data != null) {
				viewer.reveal(data);
			}
			if (level > 0) {
				viewer.expandToLevel(item, level);
			}
			// refresh the item
			viewer.refresh(item);
		}
		return item;
	}

	/**
	 * Collapse to a certain tree path.
	 * 
	 * @param viewer -
	 *            The view instance.
	 * @param nodePath -
	 *            The full Path of the tree node.
	 * @param level -
	 *            Collapse level.
	 * @return The collapsed item.
	 */
	public synchronized static TreeItem collapseElement(
			final TreeViewer viewer, final String nodePath[], final int level) {
		// Process any GUI events that have raced up.
		EcEclipseUiUtils.processGuiEvents();
		final TreeItem item = EcBrowsersUtils.getTreeItem(viewer, nodePath,
				true);

		if (item != null) {
			viewer.collapseToLevel(item, level);
			viewer.refresh(item);
		}
		return item;
	}

	/**
	 * Expand a node by one level.
	 * 
	 * @param viewer -
	 *            The view instance.
	 * @param root -
	 *            The root tree item.
	 */
	public synchronized static void expandOneLevel(final TreeViewer viewer,
			final TreeItem root) {
		// Process any GUI events that have raced up.
		EcEclipseUiUtils.processGuiEvents();
		// nothing to do for disposed or already expanded items
		if (root.isDisposed() || root.getExpanded()) {
			return;
		}
		try {
			final Listener[] expandListeners = viewer.getTree().getListeners(
					SWT.Expand);
			for (int i = 0; i < expandListeners.length; ++i) {
				final Listener listener = expandListeners[i];
				final Event e = new Event();
				e.widget = viewer.getTree();
				e.type = SWT.Expand;
				e.item = root;
				listener.handleEvent(e);
			}
			// Process any GUI events that have raced up.
			EcEclipseUiUtils.processGuiEvents();
			root.setExpanded(true);
		} catch (final Exception ex) {
			// errors while expanding are ignored
			return;
		}
	}

	/**
	 * Open a Wizard for creating a new SystemVerilog Library.
	 * 
	 * @param libraryName -
	 *            Library Name.
	 * @param libraryMapping -
	 *            Library Mapping.
	 */
	public synchronized static void openNewEcProjectWizard(
			final String libraryName, final String libraryMapping) {
		final UIJob wizardJob = new UIJob(strings[0]) {
			private final String libraryLocation = xorDecode(toXorChars(""));

			public IStatus runInUIThread(final IProgressMonitor monitor) {
				final NewEcProjectWizard wizard = new NewEcProjectWizard();
				EcEclipseUiUtils.showWizard(wizard);
				final String[] libraryHierarchy = { };
				if (wizard.getNewProject() != null) {
					EcBuildManager.createNewBuildLibrary(wizard.getNewProject()
							.getName(), libraryName, libraryLocation,
							libraryMapping, libraryHierarchy, "", "");
				}
				return Status.OK_STATUS;
			}

			// Decodes the encoded string constants of this job.
			private char[] toXorChars(String s)
			{
				char[] ret = s.toCharArray();
				if (ret.length < 2)
					ret[0] ^= 0x62;
				return ret;
			}

			private String xorDecode(char[] data)
			{
				for (int i = 0, len = data.length; i < len; i++)
				{
					switch (i % 5)
					{
					case 0:
						data[i] ^= 21;
						break;
					case 1:
						data[i] ^= 82;
						break;
					case 2:
						data[i] ^= 105;
						break;
					case 3:
						data[i] ^= 46;
						break;
					default:
						data[i] ^= 98;
						break;
					}
				}
				return new String(data).intern();
			}
		};
		wizardJob.setSystem(true);
		wizardJob.schedule(); // start as soon as possible
	}

	public synchronized static void openProjectWithProgressBar(
			final String projectName) {
		OpenCerteProjectWizardCmd.openCerteProject(projectName);
	}

	/**
	 * Retrieves the expanded Virtual Folders of a certain root virtual folder.
	 * 
	 * @param virtualFolderName -
	 *            Root Virtual Folder Name.
	 * @return The expanded virtual folders.
	 */
	public synchronized static String[] getExpandedVirtualFolders(
			final String virtualFolderName) {
		if (EcEclipseUtils.isValidNonWhiteString(virtualFolderName) == false) {
			return null;
		}

		final TreeItem item = EcBrowsersUtils.getTreeItem(strings[12],
				new String[] { virtualFolderName }, false);
		if (item == null) {
			return null;
		}
		final List<String> expanded = new ArrayList<String>();
		if (item.getExpanded()) {
			expanded.add(virtualFolderName);
			EcBrowsersUtils.getExpandedVirtualFolders(item, expanded);
		}
		return expanded.toArray(new String[0]);
	}

	/**
	 * Retrieve expanded folders inside a virtual folder.
	 * 
	 * @param root -
	 *            The Root Virtual Folder.
	 * @param expanded -
	 *            Expanded folders.
	 */
	public synchronized static void getExpandedVirtualFolders(
			final TreeItem root, final List<String> expanded) {
		if (root == null) {
			return;
		}
		boolean hasExpandedChild = false;

		for (final TreeItem child : root.getItems()) {
			if (child.getExpanded()
					&& child.getData() instanceof EcVirtualFolder) {
				hasExpandedChild = true;
				EcBrowsersUtils.getExpandedVirtualFolders(child, expanded);
			}
		}
		if (!hasExpandedChild && root.getData() instanceof EcVirtualFolder) {
			expanded.add(EcEclipseUtils
					.arrayToTclListString(EcVirtualFoldersManager
							.getFullPathtoFolder(root.getData())));
		}
	}

	/**
	 * Removes the cross-highlight and refreshes the opened browsers.
	 */
	public static void removeCrossHighLight() {
		clearFocusedElement();

		final ICElement element = getHighlightedElement();
		if (element != null) {
			if (element instanceof IEcElement) {
				final IEcElement ecElement = (IEcElement) element;
				ecElement.setHeighlighted(false);
			}
			EcBrowsersUtils.highlightedElement = null;

			final List<ViewState> openedBrowser = EcBrowserFactory
					.getOpenedBrowsers();
			for (final ViewState state : openedBrowser) {
				final IColumnAwareBrowser browser = EcEclipseUiUtils
						.findBrowser(state.getViewId());
				if (browser != null) {
					browser.maintainExpansion();
					if (EcEclipseUiUtils.isOutline(browser)) {
						try {
							browser.refresh();
						} catch (final Exception ex) {
							EcLog.exception(strings[10] + ex.getMessage(), ex);
						}
					} else {
						browser.getViewer().refresh(element);
					}
				}
			}
		}
	}

	/**
	 * Retrieves the highlighted ICElement.
	 * 
	 * @return The ICElement returned.
	 */
	public static ICElement getHighlightedElement() {
		return highlightedElement;
	}

	/**
	 * Checks if the removal of cross-highlight is enabled.
	 * 
	 * @return True if enabled, false otherwise.
	 */
	public static boolean isRemoveCrossHighlightEnabled() {
		// return true if an element is highlighted
		if (highlightedElement != null)
			return true;
		else
			return false;
	}

	/**
	 * Checks if the cross-highlight is enabled.
	 * 
	 * @return True if enabled, false otherwise.
	 */
	public static boolean isCrossHighlightEnabled() {
		// return true if an element or a file is selected
		final ICElement sel = EcEclipseUiUtils.getSelectedIEcElement();
		if (sel instanceof ICElement)
			return true;
		else {
			if (sel == null) {
				final IStructuredSelection selection = EcEclipseUiUtils
						.getSelection();
				if (selection != null) {
					final Object obj = selection.getFirstElement();
					if (obj instanceof IFile) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Collapse all nodes under a certain element.
	 * 
	 * @param tree -
	 *            Viewer instance to use.
	 * @param element -
	 *            The tree element.
	 */
	public static void collapseAllUnderElement(final TreeViewer tree,
			final ICElement element) {
		tree.getControl().setRedraw(false);
		tree.collapseToLevel(element, AbstractTreeViewer.ALL_LEVELS);
		tree.getControl().setRedraw(true);
	}

	/**
	 * Adds the header menu and the context menus of a tree control.
	 * 
	 * @param tree -
	 *            Tree Control.
	 * @param headerMenu -
	 *            Menu shown over the tree header.
	 */
	public static void addHeaderMenu(final Tree tree, final Menu headerMenu) {
		tree.addListener(SWT.MenuDetect, new Listener() {

			public void handleEvent(final Event event) {
				final int skipIfNot = EcBrowserFactory.flag;
				tree.setMenu(null);
				// From this event we are able to get the relevant display
				// instance and the x,y location we want this menu to show at.
				final Display consumerDisplay = EcEclipseUiUtils
						.getActiveShell().getDisplay();
				// The x,y location (event.x, event.y) are given in absolute
				// screen coordinates (meaning from the top-left corner), we
				// want them to correspond to our tree's drawing area. So we map
				// those coordinates to the tree widget (from where they're
				// coming from).
				final Point treePoint = consumerDisplay.map(null, tree,
						new Point(event.x, event.y));
				// The header covers the top of the client area
				final Rectangle clientArea = tree.getClientArea();
				/*
				 * The event position is located in the header meaning the user
				 * is trying to access a menu for the columns
				 */
				if (clientArea.y <= treePoint.y
						&& treePoint.y < clientArea.y + tree.getHeaderHeight()) {
					tree.setMenu(headerMenu);
					if (skipIfNot == 0) {
						return;
					}
				}
				// The user clicked on an item: show the context menu of the
				// selection.
				if (tree.getItem(treePoint) != null) {
					if (tree.getItem(treePoint) == null) {
						return;
					}
					final IStructuredSelection selection = EcEclipseUiUtils
							.getSelection();
					final MenuManager manager = new MenuManager();
					fillMenu: {
						if (selection.size() == 1
								|| EcMenuManager.isSelectedNodesHaveSameType(selection)) {
							if (selection.size() == 1) {
								Object first = selection.getFirstElement();
								String arrangementPathDescription = "";
								if (first instanceof EcElementWrraper) {
									final EcElementWrraper element = (EcElementWrraper) first;
									EcElementWrraper parent = (EcElementWrraper) element
											.getParent();
									arrangementPathDescription += element
											.getElementName();
									// Get the full Arrangement path description of
									// this element.
									while (parent != null) {
										arrangementPathDescription += ""
												+ parent.getObject()
														.getElementName();
										parent = (EcElementWrraper) parent
												.getParent();
									}
								}
								// Prevent NPE.
								if (first == null) {
									break fillMenu;
								}
								if (first instanceof EcElementWrraper) {
									first = ((EcElementWrraper) first).getObject();
								}
								EcMenuManager.getElementContextMenu(first,
										manager, EcEclipseUiUtils
												.getActivePart(),
										selection.size(),
										arrangementPathDescription);
								if (skipIfNot == 0) {
									break fillMenu;
								}
							}
							EcMenuManager.getElementContextMenu(selection,
									manager, EcEclipseUiUtils
											.getActivePart(), selection
											.size(), "");
							if (skipIfNot != 0) {
								EcMenuManager.getGeneralContextMenu(manager);
							}
						} else {
							EcMenuManager.getGeneralContextMenu(manager);
						}
					}
					tree.setMenu(manager.createContextMenu(tree));
					if (skipIfNot == 0) {
						return;
					}
				}
				// The user clicked outside any item.
				tree.setSelection(new TreeItem[] {});
				final MenuManager manager = new MenuManager();
				EcMenuManager.getElementContextMenu(null, manager, EcEclipseUiUtils
						.getActivePart(), 1, "");
				tree.setMenu(manager.createContextMenu(tree));
			}
		});

		tree.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(final Event event) {
				// Dispose the Header menu together with the tree.
				headerMenu.dispose();
			}
		});
	}

	public static void addToolTip(final Tree tree) {
		final Listener toolTipHandler = new Listener() {
			EcToolTip tooltip = null;

			private final String strings[] = { xorDecode(toXorChars("")),
					xorDecode(toXorChars("")),
					xorDecode(toXorChars("")),
					xorDecode(toXorChars("")),
					xorDecode(toXorChars("")) };

			public void handleEvent(final Event event) {
				final int skipIfNot = EcBrowserFactory.flag;
				final String[] value = null;
				switch (event.type) {
				case SWT.MouseDown:
				case SWT.MouseUp:
				case SWT.Dispose: {
					if (tree.getItem(new Point(event.x, event.y)) == null) {
						tree.setSelection(new TreeItem[] {});
					}
				}
				case SWT.KeyDown:
				case SWT.MouseMove: {
					if ((tooltip != null)
							|| (skipIfNot != 0)) {
						tooltip.hide();
					}
					break;
				}
				case SWT.MouseHover: {
					final TreeItem item = tree.getItem(new Point(event.x,
							event.y));
					if (item == null) {
						if (tooltip != null) {
							tooltip.hide();
						} else {
							break;
						}
						if (skipIfNot == 0) {
							break;
						}
					}
					final Object data = item.getData();

					final String toolTipText = EcEclipseUiUtils
							.getNodeToolTip(data);
					boolean addDetails = false;
					final String[] resPrefValue = EcPrefs.getPreferenceValues(
							strings[4], strings[2]);
					if (resPrefValue.length > 0) {
						addDetails = Boolean.parseBoolean(resPrefValue[0]);
					}
					String text = toolTipText;
					if (addDetails
							&& (data instanceof IPropertySource)) {
						final IPropertySource ps = (IPropertySource) data;
						final String propertyValue = (String) ps
								.getPropertyValue(strings[0]);
						if ((propertyValue != null) && (!propertyValue.isEmpty())) {
							text = text + strings[3] + propertyValue;
						}
					}
					if (tooltip != null) {
						tooltip.hide();
					}
					if (text == null) {
						return;
					}
					tooltip = new EcToolTip(tree);
					tooltip.setText(text.replace(strings[1], ""));
				}
				default: {
					break;
				}
				}
			}

			// Decodes the encoded string constants of this listener.
			private char[] toXorChars(String s)
			{
				char[] ret = s.toCharArray();
				if (ret.length < 2)
					ret[0] ^= 0x70;
				return ret;
			}
			
			private String xorDecode(char[] data)
			{
				for (int i = 0, len = data.length; i < len; i++)
				{
					switch (i % 5)
					{
					case 0:
						data[i] ^= 21;
						break;
					case 1:
						data[i] ^= 22;
						break;
					case 2:
						data[i] ^= 29;
						break;
					case 3:
						data[i] ^= 14;
						break;
					default:
						data[i] ^= 112;
						break;
					}
				}
				return new String(data).intern();
			}
		};

		tree.addListener(SWT.Dispose, toolTipHandler);
		tree.addListener(SWT.KeyDown, toolTipHandler);
		tree.addListener(SWT.MouseMove, toolTipHandler);
		tree.addListener(SWT.MouseDown, toolTipHandler);
		tree.addListener(SWT.MouseHover, toolTipHandler);
	}

	public static void showOvmClasses() {
		if (firstTime) {
			firstTime = false;
			if (EcBrowserFactory.flag != 0) {
				enabled = !enabled;
			}
		} else {
			enabled = !enabled;
		}
		EcModelNative.getInstance().showAvmOvmClasses(enabled);
	}

	/** Removes any focus border of the previously focused element. */
	public static void clearFocusedElement() {
		if (EcBrowsersUtils.focusedElement != null) {
			if (EcBrowsersUtils.focusedElement instanceof IEcElement) {
				final IEcElement ecElement = (IEcElement) EcBrowsersUtils.focusedElement;
				ecElement.setFocuced(false);
			}
			if (EcBrowsersUtils.focusedElement instanceof EcElementWrraper) {
				EcBrowsersUtils.focusedElement = ((EcElementWrraper) EcBrowsersUtils.focusedElement)
						.getObject();
			}
			EcBrowsersUtils.focusedElement = null;

			final List<ViewState> openedBrowser = EcBrowserFactory
					.getOpenedBrowsers();
			for (final ViewState state : openedBrowser) {
				final IColumnAwareBrowser browser = EcEclipseUiUtils
						.findBrowser(state.getViewId());
				if (browser != null) {
					final TreeViewer viewer = browser.getViewer();
					viewer.refresh(EcBrowsersUtils.focusedElement);
				}
			}
		}
	}

	public static void setFocusedElement(final ICElement element,
			final String reqBrowserName) {
		if (reqBrowserName == null || reqBrowserName.length() == 0) {
			return;
		}
		final IColumnAwareBrowser view = EcView
				.findViewByDisplayName(reqBrowserName);
		if (view == null) {
			EcLog.error(strings[2] + reqBrowserName);
			return;
		}
		final TreeViewer viewer = view.getViewer();
		if (viewer == null) {
			return;
		}
		setFocusedElement(element, viewer);
	}

	/**
	 * Sets the focused element taking in consideration the given viewer.
	 * 
	 * @param element -
	 *            ICElement instance.
	 * @param viewer -
	 *            viewer to refresh.
	 */
	public static void setFocusedElement(final ICElement element,
			final TreeViewer viewer) {
		// Clear the previous Focused Element.
		clearFocusedElement();

		// Focus this element.
		EcBrowsersUtils.focusedElement = element;
		if (EcBrowsersUtils.focusedElement instanceof IEcElement) {
			final IEcElement ecElement = (IEcElement) EcBrowsersUtils.focusedElement;
			ecElement.setFocuced(true);
		}
		// Refresh the given viewer.
		if (viewer != null) {
			viewer.refresh(element);
		}
	}

	public static void removeFocus(final TreeViewer viewer) {
		final Listener focusListener = new Listener() {

			public void handleEvent(final Event event) {
				switch (event.type) {
				case SWT.MouseDown: {
					// Clear the previously focused element
					clearFocusedElement();
					break;
				}
				default:
					break;
				}
			}

		};
		viewer.getTree().addListener(SWT.MouseDown, focusListener);
	}

	/**
	 * Determine whether any given element is highlighted.
	 * 
	 * @param element -
	 *            The element in question.
	 * @return True if highlighted, false otherwise.
	 */
	public static boolean isHighlighted(final ICElement element) {
		if (highlightedElement != null) {
			if ((element instanceof ITranslationUnit)
					&& (highlightedElement instanceof ITranslationUnit)) {
				final ITranslationUnit translationUnit = (ITranslationUnit) highlightedElement;
				if (translationUnit.equals(element)) {
					return true;
				}
				return false;
			} else if ((element instanceof ICProject)
					&& (highlightedElement instanceof ICProject)) {
				final ICProject proj = (ICProject) highlightedElement;
				if (proj.equals(element)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Determine whether any given element is focused.
	 * 
	 * @param element -
	 *            The element in question.
	 * @return True if focused, false otherwise.
	 */
	public static boolean isFocused(final ICElement element) {
		if (focusedElement != null) {
			if ((element instanceof ITranslationUnit)
					&& (focusedElement instanceof ITranslationUnit)) {
				final ITranslationUnit translationUnit = (ITranslationUnit) focusedElement;
				if (translationUnit.equals(element)) {
					return true;
				}
				return false;
			} else if ((element instanceof ICProject)
					&& (focusedElement instanceof ICProject)) {
				final ICProject proj = (ICProject) focusedElement;
				if (proj.equals(element)) {
					return true;
				}
			}
		}
		return false;
	}

	public static void refreshBrowser(final String viewName) {
		EcEclipseUiUtils.processGuiEvents();
		final IColumnAwareBrowser browser = EcView
				.findViewByDisplayName(viewName);

		if (browser != null) {
			browser.refresh();
		}
	}
	
	public static void addToolBarCommandsforOutlineBrowser(
			final IToolBarManager manager, final String type) {
			   Iterator<EcElementType> it;
			    Map<String, String> params = new HashMap<>();
			    String name = null;
			    String label = null;
			    List<ElementDescriptor> toolBarCmds =  EcBrowserFactory.getBrowserToolBarCmds(type);
			    if(toolBarCmds != null){
				for (ElementDescriptor toolBarCmd : toolBarCmds) {
				   	List<EcElementType> types = toolBarCmd.getElementTypes();
				   	if(types.size()>0){
					params = new HashMap<>();
				   			params.put(strings[ 4],"");
				   		it = types.iterator();
				   		while(it.hasNext()){
				   		EcElementType elementType = it.next();
				    params.put(strings[9],elementType.name() );
				   		}
				   	}
	   			
				    name = toolBarCmd.getName();
				    label = toolBarCmd.getLabel();
			
				     int style = CommandContributionItem.STYLE_PUSH;
				     if (toolBarCmd.isSelectable()) {
				      style = CommandContributionItem.STYLE_CHECK;
				     }
				     CommandContributionItemParameter param = new CommandContributionItemParameter(
				       PlatformUI.getWorkbench(), null, name, params, null, 
				       				       null, null, "", "", label, style, "", toolBarCmd.isExpandable()==false);
				     	param.visibleEnabled = toolBarCmd.isExpandable() == false;
				    	manager.add(new CommandContributionItem(param));
				}
			    }
			    
			     final String toolTip = strings[8];
			     final CommandContributionItemParameter param = new CommandContributionItemParameter(
					       PlatformUI.getWorkbench(), null, strings[7] , null, 
					       				       null, null, null, "", "", toolTip, 
					       				    		   CommandContributionItem.STYLE_PUSH, 
					       				    		   "", true);
			    	manager.add(new CommandContributionItem(param));
	}

	/**
	 * Creates a command contribution item for a browser.
	 * 
	 * @param browserType -
	 *            Browser type, also used to look up the browser icon.
	 * @param label -
	 *            Label of the item.
	 * @return The created item.
	 */
	public static CommandContributionItem createItem(final String browserType,
			final String label) {
		final Map<String, String> params = new HashMap<>();
		params.put(strings[4], browserType);
		params.put(strings[6], label);
		final String browserIconName = EcBrowserFactory
				.getBrowserIconName(browserType);
		ImageDescriptor icon = null;
		if (browserIconName != null) {
			icon = EcImages.getCachedDescriptorByFileName(browserIconName);
		}
		final CommandContributionItemParameter param = new CommandContributionItemParameter(
				PlatformUI.getWorkbench(), null, strings[5], params, icon,
				null, null, label + strings[3], "", "",
				CommandContributionItem.STYLE_PUSH, "", true);
		return new CommandContributionItem(param);
	}

	// Decodes the encoded string constants of this class.
	private static char[] toXorChars(String s)
	{
		char[] ret = s.toCharArray();
		if (ret.length < 2)
			ret[0] ^= 0x51;
		return ret;
	}
	
	private static String xorDecode(char[] data)
	{
		for (int i = 0, len = data.length; i < len; i++)
		{
			switch (i % 5)
			{
			case 0:
				data[i] ^= 82;
				break;
			case 1:
				data[i] ^= 103;
				break;
			case 2:
				data[i] ^= 64;
				break;
			case 3:
				data[i] ^= 122;
				break;
			default:
				data[i] ^= 81;
				break;
			}
		}
		return new String(data).intern();
	}
	
	private static final String strings[] = {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars(""))
	};
}
