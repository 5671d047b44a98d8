/*
 * Keeps a static registry of browser views keyed by Eclipse view id, fills it from the browser
 * extension point, a set of fixed entries and user-defined sections in the plugin's dialog
 * settings, and drives creating, activating, restoring and removing those views in the workbench.
 * Several parallel maps cooperate: browserEntries holds each ViewState by view id, idsByTitle maps
 * a label back to its id, titles and genericIds map type keys to labels and ids, and
 * secondaryViews remembers which views were opened for a project so they can be hidden when it
 * closes. Opening flows from openBrowserWithTitle through createBrowser and addBrowser into
 * ensureBrowser, which adds and activates the view, and openBrowserFor then sets the view's input,
 * icon and tooltip. A shared counter makes clashing titles unique by appending a number.
 */
package com.raltetor.svassist.browser;

import com.raltetor.prefs.core.EcPreferencesStoreMgr;
import com.raltetor.prefs.ui.EcPreferencesDialog;
import com.raltetor.svassist.internal.ui.ExtensionPoints;
import com.raltetor.svassist.browser.filters.GroupFilters;
import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.cdt.VerilogLanguage;
import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.core.model.EcElementType;
import com.raltetor.svassist.core.model.EcVirtualFolder;
import com.raltetor.svassist.core.model.EcVirtualFolderType;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.core.model.IEcVirtualFolder;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcGUI;
import com.raltetor.svassist.ui.EcUiPlugin;
import com.raltetor.svassist.ui.browsers.EcBrowserFactory;
import com.raltetor.svassist.ui.browsers.labelProviders.EcPropertiesLabelProvider;
import com.raltetor.svassist.ui.cdt.browsers.CustomizeViewPreferenceNode;
import com.raltetor.svassist.ui.cdt.browsers.EcGenericBrowser;
import com.raltetor.svassist.ui.cdt.browsers.IColumnAwareBrowser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.search2.internal.ui.SearchView;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * Every member is static, so one registry is shared by all callers and no instance is ever needed.
 */
public class BrowserRegistry {

	/**
	 * Keyed by ViewState.getViewId(); addBrowser overwrites any entry already stored under the
	 * same id.
	 */
	private static Map<String, ViewState> browserEntries;

	// display Name
	private static Map<String, String> titles;
	/**
	 * Descriptor lists read from extension children, keyed by the element's point attribute; a
	 * later element with the same point replaces the earlier list.
	 */
	private static Map<String, List<ElementDescriptor>> childrenByPoint;
	/**
	 * Filled with fixed pairs at class load; isIdFree checks its values, addBrowser falls back to
	 * it for a label when a ViewState has none, and removeBrowser drops the key of a removed view
	 * id.
	 */
	private static Map<String, String> genericIds;

	// Maps a label to its view id.
	private static Map<String, String> idsByTitle;

	/**
	 * Project name to the view ids opened for it; recordProjectView appends without checking, so a
	 * list can hold the same id more than once.
	 */
	private static Map<String, List<String>> secondaryViews;

	/**
	 * Registered with EcProjectManager in the static block when the class loads.
	 */
	private static ProjectListener projectListener;

	// Fixed browsers, view id to label
	private static Map<String, String> defaultTitles;

	/**
	 * Builds a new list on each call: two ViewState objects made here from table entries come
	 * first, then the visible registered entries in HashMap iteration order, which is unspecified.
	 * Because the two leading objects are rebuilt every call, changes made to them by callers such
	 * as refreshBrowsers are not kept.
	 */
	public static List<ViewState> listBrowsers() {
		List<ViewState> browsers = new ArrayList<ViewState>();
		browsers.add(new ViewState(strings[28],
				strings[26], strings[27], false, false, false,
				false, false, false, false, 0));
		browsers.add(new ViewState(strings[25],
				strings[26], strings[24], false,
				false, false, false, false, false, false, 0));
		for (ViewState vs : browserEntries.values()) {
			if (vs.isVisible())
				browsers.add(vs);
		}
		return browsers;
	}

	/**
	 * Starts at 1; addBrowser raises it for each view id not yet registered, and every title
	 * needing a unique suffix takes its current value and raises it by one, so two clashes in a
	 * row receive consecutive numbers.
	 */
	private static int counter = 1;

	public static boolean isIdFree(String id) {
		// An id counts as taken when it is a value in genericIds or a key in idsByTitle, whose
		// keys are labels rather than ids.
		if (genericIds.containsValue(id) || idsByTitle.containsKey(id))
			return false;

		return true;
	}

	public static String getIdByTitle(String title) {
		if (idsByTitle.containsKey(title)) {
			return idsByTitle.get(title);
		} else
			return null;
	}

	public static String getTypeByTitle(String title) {
		// Resolves the title to a view id, then reads the entry's generic id; null when the title
		// is unknown. This relies on every id in idsByTitle still having an entry in
		// browserEntries, which addBrowser and removeBrowser keep paired.
		String id = getIdByTitle(title);
		String type = null;
		if (id != null) {
			ViewState vs = browserEntries.get(id);
			type = vs.getGenericId();
		}
		return type;
	}

	public static String getLabelByGenericId(String id) {
		// The id is first reduced through EcBrowserFactory.getGenericId; the result is null both
		// for an unknown key and for the several type keys the static block maps to null.
		return titles.get(EcBrowserFactory.getGenericId(id));
	}

	public static List<ElementDescriptor> getChildren(String point) {
		// Two type keys share the descriptors registered under a third key; returns null when
		// nothing was registered for the point, and point must not be null.
		if (point.equals(strings[6])
				|| (point.equals(strings[0])))
			point = strings[5];

		return childrenByPoint.get(point);
	}

	/**
	 * Registers a browser under the given title and opens it.
	 * 
	 * @param viewId
	 * @param label
	 * @param title
	 */
	public static void registerBrowser(String viewId, String label, String title) {
		// Only when the title is already a known type key are its display label and generic view
		// id replaced; ensureBrowser is then called as closable in every case.
		if (titles.keySet().contains(title)) {
			titles.put(title, label);
			genericIds.put(title, viewId);
		}
		ensureBrowser(viewId, title, label, true, true, true);
	}

	/**
	 * Opens a browser with the given title unless one already exists.
	 * 
	 * @param viewId
	 * @param title
	 * @param visible
	 * @param focus
	 */
	public static void openBrowser(String viewId, String title, boolean visible,
			boolean focus) {
		// The title is compared against the view ids stored as values of idsByTitle; on a match
		// the method returns without opening anything.
		if (idsByTitle.containsValue(title)) {
			/** Browser already exists with this name */
			return;
		} else {
			// A title equal to a type key gets a numbered suffix, so the new entry does not share
			// the type's derived Eclipse id.
			if (titles.containsKey(title))
				/**
				 * title matches a known type, append a unique number
				 */
				title = title + "" + (counter++);

			// The label is looked up with the title as it stands after any suffix was added.
			ensureBrowser(viewId, title, getLabelByGenericId(title), visible,
					focus, false);
		}
	}

	/**
	 * 
	 * @param viewId
	 * @param title
	 * @param label
	 */

	private static void ensureBrowser(String viewId, String title,
			String label, boolean visible, boolean focus, boolean isClosable) {
		// Existing entry: if it is already focused nothing more happens, otherwise it is marked
		// focused and activation below proceeds. Missing entry: a new one is built and added
		// without replace mode.
		String id = EcBrowserFactory.getEclipseID(title);
		if (browserEntries.containsKey(id)) {
			ViewState vs = browserEntries.get(id);
			if (vs.isFocused())
				return;
			else
				vs.setFocused(true);
		} else {
			ViewState vs = new ViewState(id,
					EcBrowserFactory.getGenericId(title), viewId, visible,
					focus, false, true, true, false, false, 0);
			addBrowser(vs, false);
		}
		// Activation of the browser.
		ViewState vsc = getBrowser(id);
		EcGenericBrowser browser;
		if (vsc != null) {
			// In a fresh layout a view is added and activated only when the caller asked for a
			// closable browser and the entry is closable as well; every other case returns without
			// showing anything.
			if (EcGUI.isFreshLayout()) {
				/**
				 * In a fresh layout only a closable browser is added and
				 * activated.
				 */
				if (isClosable && vsc.isClosable()) {
					EcGUI.addView(id);
					browser = EcGenericBrowser.findView(title);
					// If the view cannot be found after being added, the name and activation steps
					// are skipped.
					if (browser == null)
						return;
					// The browser's name is set from the caller's viewId argument, not from the
					// title used to find the view.
					browser.setNameTitle(viewId);
					browser.getSite().getPage().activate(browser);
					return;
				} else
					return;
			}
			/**
			 * not another activation needed but namechange, putting it to front
			 */
			if ((!isClosable) || (isClosable && vsc.isPinned())) {
				EcGUI.addView(id);
				browser = EcGenericBrowser.findView(title);
				if (browser != null) {
					browser.setNameTitle(viewId);
					browser.getSite().getPage().activate(browser);
				}
			}
		}

	}

	/**
	 * Add view object into map
	 * 
	 * @param vs
	 * @param replace
	 */
	public static void addBrowser(ViewState vs, boolean replace) {
		// The counter rises once per view id new to the registry, so numbering for later suffixes
		// continues past the loaded entries.
		if (!browserEntries.containsKey(vs.getViewId())) {
			counter++;
		}
		if (replace) {
			/** replace mode, replace by name as well */
			String previousId = idsByTitle.remove(vs.getLabel());
			if (previousId != null)
				browserEntries.remove(previousId);
		}

		browserEntries.put(vs.getViewId(), vs);
		String label = vs.getLabel();
		// When the entry has no label, the genericIds value for its view id is used; if that is
		// missing too the label stays null, and HashMap's single null key then holds the most
		// recent unlabeled entry.
		if (label == null && genericIds.containsKey(vs.getViewId())) {
			label = genericIds.get(vs.getViewId());
		}
		idsByTitle.put(label, vs.getViewId());

	}

	private static void removeBrowser(String viewId) {
		// An unknown id returns at once. Otherwise the label mapping, the entry that label pointed
		// to and the generic id mapping of the view id are all removed, keeping the maps paired.
		ViewState vs = browserEntries.remove(viewId);
		if (vs == null)
			return;
		String previousId = idsByTitle.remove(vs.getLabel());
		if (previousId != null)
			browserEntries.remove(previousId);
		if (genericIds.containsKey(vs.getViewId()))
			genericIds.remove(vs.getViewId());
	}

	/**
	 * Depending upon GenericId and title, create or bring to front the browser.
	 * 
	 * @param genericId
	 * @param title
	 * @param type
	 * @param merge
	 */
	public static void openBrowserWithTitle(String genericId, String title,
			String type, boolean merge) {
		// Without an explicit type the title serves as one; it reaches createBrowser as the uuid
		// argument.
		if (type == null)
			type = title;
		// This one title always receives a numbered suffix; any other title receives one only when
		// an entry already exists under its derived Eclipse id. Both paths then create the entry
		// and call ensureBrowser as non-closable.
		if (title.equals(strings[23])) {
			/**
			 * Always create unique title
			 */
			title = title + "" + (counter++);
			// The label is read before createBrowser runs, using the suffixed title.
			String label = getLabelByGenericId(title);
			createBrowser(genericId, title, type, merge);
			ensureBrowser(genericId, title, label, false, true, false);
			return;
		} else {
			// really existing browsers with this name?
			if (browserEntries.containsKey(EcBrowserFactory
					.getEclipseID(title)))
				title = title + "" + (counter++);
		}
		String label = getLabelByGenericId(title);
		createBrowser(genericId, title, type, merge);
		ensureBrowser(genericId, title, label, false, true, false);

	}

	/**
	 * Creates and registers a browser entry with the given title.
	 * 
	 * @param genericId
	 * @param title
	 *            This is the complete title
	 * @param uuid
	 * @param combined
	 *            Is view combined with a other view
	 */
	public static ViewState createBrowser(String genericId, String title,
			String uuid, boolean combined) {
		// The view id is derived from the full title, and the entry is added in replace mode, so
		// an older entry with the same label is dropped.
		ViewState vs = new ViewState(EcBrowserFactory.getEclipseID(title),
				genericId, title, uuid, false, true, true, false, combined);
		addBrowser(vs, true);
		return vs;
	}

	/**
	 * Selects entries that are active but not visible, in HashMap order; restoreBrowsers and
	 * refreshBrowsers both iterate this list.
	 */
	public static List<ViewState> listUnpinnedBrowsers() {
		List<ViewState> ret = new ArrayList<ViewState>();
		for (ViewState vs : browserEntries.values()) {
			if (vs.isActive() && !vs.isVisible())
				ret.add(vs);
		}
		return ret;
	}

	/**
	 * Selects every entry whose pinned flag is set, which syncViews sets for each registered view
	 * it finds.
	 */
	public static List<ViewState> listActiveBrowsers() {
		List<ViewState> ret = new ArrayList<ViewState>();
		for (ViewState vs : browserEntries.values()) {
			if (vs.isPinned()) {
				ret.add(vs);
			}
		}
		return ret;
	}

	public static ViewState getBrowser(String id) {
		return browserEntries.get(id);
	}

	/**
	 * Needs an active workbench window and page. A view's full id is its primary id with the
	 * secondary id appended, matching the keys used in browserEntries.
	 */
	public static void syncViews() {
		IViewReference[] refs = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage().getViewReferences();
		for (IViewReference ref : refs) {
			String secondaryId = ref.getSecondaryId();
			String id = ref.getId();
			if (secondaryId != null) {
				id += "" + secondaryId;
			}
			// Get the entry of the view
			ViewState vs = getBrowser(id);
			// Views whose id contains this table entry are hidden and skipped before their part is
			// created.
			if (id.contains(strings[2])) {
				EcEclipseUiUtils.hideView(id);
				continue;
			}
			// getPart(true) restores the part, so each remaining view is instantiated; search
			// views have their page menu emptied before being brought to top.
			IWorkbenchPart part = ref.getPart(true);
			if (part instanceof SearchView) {
				SearchView searchView = (SearchView) part;
				searchView.getActivePage().getSite().getActionBars()
						.getMenuManager().removeAll();
			}

			EcEclipseUiUtils.getActivePage().bringToTop(part);
			// Registered generic browsers are initialized with the secondary id and named from
			// their entry, and only closable ones take focus; other registered parts instead copy
			// their title into the entry's label.
			if (vs != null && part instanceof EcGenericBrowser) {
				((EcGenericBrowser) part).initialize(secondaryId);
				((EcGenericBrowser) part).setNameTitle(vs.getLabel());

				if (vs.isClosable())
					/**
					 * Only closable browsers take the focus.
					 */
					((EcGenericBrowser) part).setFocus();
			} else if (vs != null)
				vs.setLabel(part.getTitle());

			// Each registered view found on the page is marked pinned, which listActiveBrowsers
			// and showDefaultBrowsers later read.
			if (vs != null)
				vs.setPinned(true);
		}
	}

	/**
	 * Registers a part listener on the active page.
	 */
	public static void registerPartListener() {
		// Each call adds a new BrowserPartListener, so calling it twice registers two listeners.
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.addPartListener(new BrowserPartListener());
	}

	/**
	 * Registers entries from three sources in order: extension elements, fixed browsers from
	 * defaultTitles, then user sections from dialog settings. Since addBrowser overwrites by view
	 * id, a later source replaces an earlier entry with the same id.
	 */
	public static void loadExtensions() {
		List<IConfigurationElement> configElements = EcEclipseUtils
				.getConfigurationElementsForExtentionPoint(ExtensionPoints.BROWSERS);
		IConfigurationElement[] children = null;
		for (IConfigurationElement configElement : configElements) {
			String elementName = configElement.getName();
			configElement.getAttribute(strings[21]);
			// For the first element kind the point itself is the view id, and the entry is visible
			// only when the point equals table entry 18.
			if (strings[10].equals(elementName)) {
				String point = configElement.getAttribute(strings[20]);
				ArrayList<ElementDescriptor> extensionElements = new ArrayList<ElementDescriptor>();
				children = configElement.getChildren(strings[15]);
				// Descriptors are stored only when the element has children, so a point without
				// children keeps whatever list was stored before.
				if (children != null && children.length > 0) {
					readChildren(extensionElements, children);
					childrenByPoint.put(point, extensionElements);
				}
				boolean visible = false;
				if (strings[18].equals(point))
					visible = true;
				// Boolean.valueOf yields false for a missing attribute, while Integer.valueOf
				// throws NumberFormatException when the order attribute is missing or not a
				// number, which ends loading.
				boolean disabled = Boolean
						.valueOf(configElement.getAttribute(strings[13]));
				int order = Integer.valueOf(configElement
						.getAttribute(strings[11]));
				ViewState vs = new ViewState(point, null, null, true, visible,
						false, false, true, false, disabled, order);
				addBrowser(vs, false);
			} else if (strings[19].equals(elementName)) {

				// For the second element kind the point is mapped in titles to its generic id
				// attribute, so getLabelByGenericId can resolve it, and the entry is stored under
				// the Eclipse id derived from the point.
				String title = configElement.getAttribute(strings[12]);
				String point = configElement.getAttribute(strings[20]);

				String ecGenericId = configElement.getAttribute(strings[16]);
				boolean multiSelection = Boolean.valueOf(configElement
						.getAttribute(strings[14]));
				boolean hideCollaps = Boolean.valueOf(configElement
						.getAttribute(strings[7]));

				boolean disabled = Boolean.valueOf(configElement
						.getAttribute(strings[13]));
				int order = Integer.valueOf(configElement
						.getAttribute(strings[11]));

				ArrayList<ElementDescriptor> extensionElements = new ArrayList<ElementDescriptor>();
				children = configElement.getChildren(strings[15]);
				if (children != null && children.length > 0) {
					readChildren(extensionElements, children);
					childrenByPoint.put(point, extensionElements);
				}
				titles.put(point, ecGenericId);
				ViewState vs = new ViewState(EcBrowserFactory.getEclipseID(
						point), EcBrowserFactory.getGenericId(point), title,
						true, true, false, false, multiSelection, hideCollaps,
						disabled, order);
				addBrowser(vs, false);
			} else {
				// An unknown element name is logged and skipped; loading continues with the next
				// element.
				EcLog.error(strings[22] + elementName);
			}
		}

		/* Fixed browsers */
		for (String viewId : defaultTitles.keySet()) {
			ViewState vs = new ViewState(viewId, null,
					defaultTitles.get(viewId), true, false, false, false, true,
					false, false, 0);
			addBrowser(vs, false);
		}

		/**
		 * Custom browsers created by the user
		 */
		IDialogSettings ecPreferences = (EcUiPlugin.getDefault()
				.getDialogSettingsByName(EcUiPlugin.SectionNames.CUSTOME_BROWSER));
		// Each dialog settings section is one user browser; its point is used directly as the view
		// id, and getBoolean gives false for a missing flag.
		for (IDialogSettings set : ecPreferences.getSections()) {
			String point = set.get(strings[17]);
			String title = set.get(strings[9]);
			boolean multiSelection = set.getBoolean(strings[8]);
			ViewState vs = new ViewState(point,
					EcBrowserFactory.getGenericId(point), title, false, true,
					false, false, false, multiSelection, false, 0);
			addBrowser(vs, false);
		}
		// The guard is raised once per call when the flag is set, so calling loadExtensions again
		// raises it again as well as repeating every registration.
		if (EcEclipseUiUtils.invertBrowserCmdFlag)
			ViewState.guard++;
	}

	private static void readChildren(
			List<ElementDescriptor> extensionElements,
			IConfigurationElement[] children) {
		// Builds one descriptor per child in document order; when the nested element array is
		// non-null its point attributes become the descriptor's sub-id list, which may be empty.
		for (IConfigurationElement element : children) {
			String point = element.getAttribute(strings[20]);
			boolean reRender = Boolean.valueOf(element
					.getAttribute(strings[39]));
			String primaryKey = element.getAttribute(strings[37]);
			String secondaryKey = element
					.getAttribute(strings[38]);
			boolean openFileProcess = Boolean.valueOf(element
					.getAttribute(strings[35]));
			IConfigurationElement[] subChildren = element
					.getChildren(strings[36]);
			if (subChildren != null) {
				List<String> subIds = new ArrayList<String>();
				for (IConfigurationElement subChild : subChildren) {
					String id = subChild.getAttribute(strings[20]);
					subIds.add(id);
				}
				extensionElements.add(new ElementDescriptor(point, subIds,
						primaryKey, secondaryKey, reRender, openFileProcess));
			} else
				extensionElements.add(new ElementDescriptor(point, null,
						primaryKey, secondaryKey, reRender, openFileProcess));
		}
	}

	/**
	 * Show three default browsers
	 */
	public static void showDefaultBrowsers() {
		// The defaults are shown second, first, then third, each only if its entry is pinned.
		// getBrowser must find all three entries or isPinned is called on null.
		String firstDefaultId = strings[18];
		String secondDefaultId = strings[33];
		String thirdDefaultId = EcBrowserFactory
				.getEclipseIdFromDisplayName(strings[34]);

		if (getBrowser(secondDefaultId).isPinned()) {
			try {
				EcEclipseUiUtils.showBrowser(secondDefaultId);
			} catch (PartInitException ex) {
			}
		}

		if (getBrowser(firstDefaultId).isPinned())
			try {
				EcEclipseUiUtils.showBrowser(firstDefaultId);
			} catch (PartInitException ex) {
			}
		if (getBrowser(thirdDefaultId).isPinned()) {
			try {
				EcEclipseUiUtils.showBrowser(thirdDefaultId);
			} catch (PartInitException ex) {
			}
		}

	}

	public static IColumnAwareBrowser openBrowserFor(Object root,
			String browserName, String hierarcyName, Object[] openInputs,
			String existingBrowserId, String browserTitle, boolean fileChanged,
			boolean recognizeFilesList) {
		String description = null;
		EcGenericBrowser browser = null;
		// Without an existing id a browser is opened by title, but the id used afterwards is
		// derived from browserName, not from the possibly suffixed title.
		if (existingBrowserId == null) {
			BrowserRegistry.openBrowserWithTitle(browserName, browserTitle,
					hierarcyName, fileChanged);
			existingBrowserId = EcBrowserFactory
					.getEclipseIdFromDisplayName(browserName);
		}
		try {
			browser = (EcGenericBrowser) EcEclipseUiUtils
					.showBrowser(existingBrowserId);
			// When the view is not shown, it is added through EcGUI and showing is tried once
			// more; a PartInitException is logged and leaves browser null.
			if (browser == null) {
				EcGUI.addView(existingBrowserId);
				browser = (EcGenericBrowser) EcEclipseUiUtils
						.showBrowser(existingBrowserId);
			}
		} catch (PartInitException e) {
			EcLog.exception(e);
		}
		// Views opened for a CDT element are recorded under its project so removeProjectViews
		// hides them when the project closes.
		if (root instanceof ICElement) {
			String projectName = ((ICElement) root).getCProject()
					.getElementName();
			recordProjectView(projectName, existingBrowserId);
		}

		// get the associated entry, can be side or normally restored open
		// browser
		ViewState vs = getBrowser(existingBrowserId);
		if (hierarcyName != null && vs != null)
			vs.setPath(hierarcyName);
		if (root != null) {
			long nodeRef = 0;
			String[] path = new String[] {};
			// For this title the icon description is the table prefix plus the icon name of a
			// file, translation unit or model element; any other root clears it so the entry's
			// stored description is used further down.
			if (browserTitle.equals(strings[23])) {
				description = strings[32];
				if (root instanceof IFile || root instanceof ITranslationUnit)
					description += EcPropertiesLabelProvider
							.getIconFileName(root);
				else if (root instanceof IEcElement)
					description += ((IEcElement) root).getIconFileName();
				else
					description = null;
			}
			// A model element or translation unit gives a native node reference, and a project
			// gives a one-element path of its name; a non-zero reference replaces the path with
			// the native unique node path.
			if (root instanceof IEcElement) {
				nodeRef = ((IEcElement) root).getRefTreeNode();
			} else if (root instanceof ITranslationUnit) {
				ITranslationUnit tu = (ITranslationUnit) root;
				nodeRef = VerilogLanguage.getTranslationUnitRefrence(tu);
			} else if (root instanceof ICProject) {
				path = new String[1];
				path[0] = ((ICProject) root).getElementName();
			}

			if (nodeRef != 0)
				path = EcModelNative.getInstance().getUniqueNodePath(nodeRef);
			String name = "";
			// The path segments are joined into one name that labels the virtual folder; inputs
			// that are not CDT elements are left out of it.
			if (browser != null) {
				for (String s : path)
					name += s + "";
				IEcVirtualFolder vf = new EcVirtualFolder(null, name,
						EcElementType.ALIAS, EcVirtualFolderType.SOURCE);

				for (Object input : openInputs) {
					if (input instanceof ICElement) {
						vf.addChild(input);
					}
				}

				browser.setInput(vf);
				// The joined name is saved as the entry's tooltip, which restoreBrowsers later
				// reads back as the hierarchy to restore.
				if (vs != null)
					vs.setTooltip(name);
			}

		}
		if (browser != null) {
			browser.setNameTitle(browserName);
			if (description == null && vs != null)
				description = vs.getDescription();
			if (description != null)
				browser.setIcon(description);
		}

		// When the view is gone it is shown again and null is returned; otherwise it is focused,
		// fully expanded and the root revealed. This is the only path that returns a browser, and
		// any exception is logged and yields null.
		if (recognizeFilesList) {
			String id = EcBrowserFactory
					.getEclipseIdFromDisplayName(browserName);
			try {
				IViewReference view = EcBrowserFactory.getBrowser(id);
				if (view == null)
					/**
					 * Browser must have been closed.
					 */
					EcEclipseUiUtils.showBrowser(id);
				else {
					IViewPart v = view.getView(false);
					if (v != null && v instanceof IColumnAwareBrowser) {
						v.setFocus();
						((IColumnAwareBrowser) v).expandAll();
						((IColumnAwareBrowser) v).getViewer().reveal(root);
						return (IColumnAwareBrowser) v;
					}
				}
			} catch (Exception e) {
				EcLog.exception(e);
			}
		}

		return null;
	}

	private static void recordProjectView(String projectName, String view) {
		// Appends without checking for duplicates, so reopening the same view for a project adds
		// its id again.
		if (secondaryViews.containsKey(projectName)) {
			secondaryViews.get(projectName).add(view);
		} else {
			List<String> views = new ArrayList<String>();
			views.add(view);
			secondaryViews.put(projectName, views);
		}
	}

	public static Object[] restoreBrowserData(ViewState vs, String hierarchy) {
		Object[] restoredObjects = null;
		String key = null;
		long nodeRef = 0;
		// A non-blank hierarchy is split into ids and resolved to a native node reference; zero
		// means it could not be resolved and the node-based branches below are skipped.
		if (EcEclipseUtils.isValidNonWhiteString(hierarchy)) {
			String[] idHierarchy = hierarchy.split("");
			nodeRef = EcModelNative.getInstance().getTreeNodeRefFromPath(
					idHierarchy);
		}
		// Two types re-run their native query from the node and take the root children of the
		// returned key; the first child must be a CDT element, since its project is read to record
		// the view.
		if (strings[0].equals(vs.getGenericId()) && nodeRef != 0) {
			key = EcModelNative.getInstance().showClassHierarchy(nodeRef);
			restoredObjects = EcModelNative.getInstance()
					.getBrowserRootEcChildren(key);
			vs.setPath(EcBrowserFactory.getGenericId(key));

			if (restoredObjects.length > 0)
				recordProjectView(((ICElement) restoredObjects[0])
						.getCProject().getElementName(), vs.getViewId());
		} else if (strings[6].equals(vs.getGenericId())
				&& nodeRef != 0) {
			key = EcModelNative.getInstance().showInheritedContents(nodeRef);
			restoredObjects = EcModelNative.getInstance()
					.getBrowserRootEcChildren(key);
			vs.setPath(EcBrowserFactory.getGenericId(key));
			if (restoredObjects.length > 0)
				recordProjectView(((ICElement) restoredObjects[0])
						.getCProject().getElementName(), vs.getViewId());
		} else if (strings[1].equals(vs.getGenericId())) {
			EcModelNative.getInstance().createNewBrowser(vs.getLabel());
			vs.setPath(vs.getLabel());
			vs.getPath();
			GroupFilters.getGroups(EcEclipseUiUtils
					.getBrowserPrefrenceID(vs.getGenericId()));
		} else if (nodeRef != 0) {
			String defaultView = vs.getGenericId();
			ICElement el = EcModelNative.getInstance()
					.getEcEelementFromTreeNodeRef(nodeRef);
			if (el != null) {
				restoredObjects = new Object[1];
				restoredObjects[0] = el;
				recordProjectView(el.getCProject()
						.getElementName(), vs.getViewId());
			}
			String iconDescription = strings[32];
			if (el instanceof IFile || el instanceof ITranslationUnit) {
				iconDescription += EcPropertiesLabelProvider.getIconFileName(el);
			} else if (el instanceof IEcElement)
				iconDescription += ((IEcElement) el).getIconFileName();
			// the vs description points to the icon
			vs.setDescription(iconDescription);
			vs.setPath(EcBrowserFactory.getGenericId(defaultView));
		}
		// The tooltip is reset to the given hierarchy on every path, and null is returned when
		// nothing could be restored.
		vs.setTooltip(hierarchy);
		return restoredObjects;
	}

	public static void restoreBrowsers() {
		// Each active, non-visible entry is tried in turn; the tooltip holds the hierarchy saved
		// by openBrowserFor, and entries without one are skipped unless they have the type that
		// restores without a node.
		for (ViewState vs : BrowserRegistry.listUnpinnedBrowsers()) {
			Object[] data = null;
			String hierarchy = vs.getTooltip();
			if (!EcEclipseUtils.isValidNonWhiteString(hierarchy)
					&& !strings[1].equals(vs.getGenericId()))
				continue;
			// Restored data becomes the browser input; one type is fully expanded and all others
			// to level two, then the view is shown and brought to top, and a PartInitException is
			// ignored.
			data = EcBrowserFactory.restorebrowser(vs, hierarchy);
			if (data != null) {
				EcGenericBrowser browser = (EcGenericBrowser) EcEclipseUiUtils
						.findView(vs.getViewId());
				EcBrowserFactory
						.setBrowserInput(data, browser, hierarchy);
				if (strings[0].equals(vs.getGenericId())) {
					browser.expandAll();
				} else
					browser.getViewer().expandToLevel(2);
				/**
				 * Activate on restore and bring to top.
				 */
				try {
					IViewPart part = EcEclipseUiUtils.getActivePage()
							.showView(vs.getViewId());
					EcEclipseUiUtils.getActivePage().bringToTop(part);
				} catch (PartInitException e) {
				}
				continue;
			}
			/*
			 * Browsers which should be restorable can be made visible and
			 * focussable and expanded to level 2
			 */
			if (strings[1].equals(vs.getGenericId())) {
				EcGenericBrowser browser = (EcGenericBrowser) EcEclipseUiUtils
						.findView(vs.getViewId());
				if (browser == null)
					continue;
				browser.getViewer().expandToLevel(2);
				continue;
			}
			EcEclipseUiUtils.hideView(vs.getViewId());
		}
	}

	public static void setBrowserInput(Object[] data, EcGenericBrowser browser,
			String hierarchy) {
		// Wraps the CDT elements of data in a virtual folder named by the hierarchy; other objects
		// are dropped and data must not be null.
		IEcVirtualFolder vf = new EcVirtualFolder(null, hierarchy,
				EcElementType.ALIAS, EcVirtualFolderType.SOURCE);
		for (Object obj : data) {
			if (obj instanceof ICElement) {
				vf.addChild(obj);
			}
		}
		browser.setInput(vf);
	}

	/**
	 * Explore ECElement in new browser
	 * 
	 * @param obj
	 */
	public static void exploreFromHere(Object obj) {
		// Only CDT elements are handled. The title is the element name, replaced by the native
		// name for model elements when that name is non-empty.
		if (obj instanceof ICElement) {
			String title = ((ICElement) obj).getElementName();
			if (obj instanceof IEcElement) {
				String nodeName = EcModelNative.getInstance()
						.getExploreFromHereBrowserName(
								((IEcElement) obj).getRefTreeNode());
				if (nodeName != null && !nodeName.isEmpty())
					title = nodeName;
			}

			// Have this check, if a browser already exists with this title.
			String existingId = BrowserRegistry.getIdByTitle(title);
			EcBrowserFactory.createOrBringtoFrontBrowser(obj, title, null,
					new Object[] { obj }, existingId,
					strings[23], false, false);
		}

	}

	public static IColumnAwareBrowser openClassHierarchy(Object input) {

		if (input instanceof IEcElement) {
			// The native query returns a key from which the root children and the header label are
			// read; the view id is derived from that label, and the flags passed ask the factory
			// to hand back the browser. Any other input returns null.
			String key = EcModelNative.getInstance().showClassHierarchy(
					((IEcElement) input).getRefTreeNode());
			Object[] objects = EcModelNative.getInstance()
					.getBrowserRootEcChildren(key);
			String label = EcModelNative.getInstance().getBrowserHeader(key);
			return EcBrowserFactory.createOrBringtoFrontBrowser(input, label,
					key, objects,
					EcBrowserFactory.getEclipseIdFromDisplayName(label),
					strings[0], true, true);
		}
		return null;

	}

	public static void openInheritedContents(Object input) {
		if (input instanceof IEcElement) {
			String key = EcModelNative.getInstance().showInheritedContents(
					((IEcElement) input).getRefTreeNode());
			Object[] objects = EcModelNative.getInstance()
					.getBrowserRootEcChildren(key);
			String label = EcModelNative.getInstance().getBrowserHeader(key);
			// Same flow as openClassHierarchy but with a different type, the last flag false and
			// the factory's result discarded.
			EcBrowserFactory.createOrBringtoFrontBrowser(input, label, key,
					objects,
					EcBrowserFactory.getEclipseIdFromDisplayName(label),
					strings[6], true, false);

		}
	}

	/**
	 * One preference store listener per open project name, used by ProjectListener to avoid a
	 * second registration and to remove it on close.
	 */
	private static Map<String, IPropertyChangeListener> propertyListeners = new HashMap<String, IPropertyChangeListener>();

	// Encoded string table, decoded at class load.
	private static final String[] strings = {
			unscrambleString(xorChars("")),
			unscrambleString(xorChars("")),
			unscrambleString(xorChars("")),
			unscrambleString(xorChars("")),
			unscrambleString(xorChars("")),

			unscrambleString(xorChars("")), // 5
			unscrambleString(xorChars("")),
			unscrambleString(xorChars("")),
			unscrambleString(xorChars("")),
			unscrambleString(xorChars("")),
			unscrambleString(xorChars("")), // 10

			unscrambleString(xorChars("")),
			unscrambleString(xorChars("")),

			unscrambleString(xorChars("")), // 13
			unscrambleString(xorChars("")), // 14

			unscrambleString(xorChars("")), // 15
			unscrambleString(xorChars("")), // 16

			unscrambleString(xorChars("")), // 17

			unscrambleString(xorChars("")), // 18
			unscrambleString(xorChars("")), // 19

			unscrambleString(xorChars("")),
			unscrambleString(xorChars("")),
			unscrambleString(xorChars("")), // 22

			unscrambleString(xorChars("")), // 23
			unscrambleString(xorChars("")), // 24
			unscrambleString(xorChars("")), // 25
			unscrambleString(xorChars("")), // 26
			unscrambleString(xorChars("")), // 27
			unscrambleString(xorChars("")), // 28
			unscrambleString(xorChars("")), // 29
			unscrambleString(xorChars("")), // 30
			unscrambleString(xorChars("")), // 31
			unscrambleString(xorChars("")), // 32

			unscrambleString(xorChars("")), // 33
			unscrambleString(xorChars("")), // 34
			unscrambleString(xorChars("")), // 35
			unscrambleString(xorChars("")), // 36

			unscrambleString(xorChars("")), // 37
			unscrambleString(xorChars("")),// 38

			unscrambleString(xorChars("")),// 39

	};

	static {
		// Every map is created before any is filled. Keys mapped to null in titles still count as
		// known type keys for containsKey checks, while giving a null label.
		browserEntries = new HashMap<String, ViewState>();
		titles = new HashMap<String, String>();
		childrenByPoint = new HashMap<String, List<ElementDescriptor>>();
		genericIds = new HashMap<String, String>();
		idsByTitle = new HashMap<String, String>();
		secondaryViews = new HashMap<String, List<String>>();
		defaultTitles = new HashMap<String, String>();

		titles.put(strings[23], unscrambleString(xorChars("")));
		titles.put(unscrambleString(xorChars("")), null);
		titles.put(strings[34], null);
		titles.put(unscrambleString(xorChars("")), null);
		titles.put(unscrambleString(xorChars("")), null);
		titles.put(strings[24], null);
		titles.put(strings[27], null);
		titles.put(unscrambleString(xorChars("")), null);
		titles.put(strings[0], unscrambleString(xorChars("")));
		titles.put(strings[6], unscrambleString(xorChars("")));
		titles.put(strings[1], unscrambleString(xorChars("")));
		titles.put(strings[18], unscrambleString(xorChars("")));
		titles.put(unscrambleString(xorChars("")),
				unscrambleString(xorChars("")));
		titles.put(strings[33], unscrambleString(xorChars("")));
		titles.put(strings[30], unscrambleString(xorChars("")));
		titles.put(unscrambleString(xorChars("")),
				unscrambleString(xorChars("")));
		titles.put(unscrambleString(xorChars("")),
				unscrambleString(xorChars("")));
		titles.put(unscrambleString(xorChars("")),
				unscrambleString(xorChars("")));

		genericIds.put(strings[18], strings[23]);
		genericIds.put(strings[30], unscrambleString(xorChars("")));
		genericIds.put(strings[28], strings[27]);
		genericIds.put(strings[25], strings[24]);
		genericIds.put(unscrambleString(xorChars("")),
				unscrambleString(xorChars("")));
		genericIds.put(strings[33], strings[29]);
		genericIds.put(unscrambleString(xorChars("")),
				unscrambleString(xorChars("")));
		genericIds.put(unscrambleString(xorChars("")),
				unscrambleString(xorChars("")));
		genericIds.put(unscrambleString(xorChars("")),
				unscrambleString(xorChars("")));

		// Fixed Browsers

		defaultTitles.put(unscrambleString(xorChars("")),
				unscrambleString(xorChars("")));
		defaultTitles.put(unscrambleString(xorChars("")),
				unscrambleString(xorChars("")));
		defaultTitles.put(unscrambleString(xorChars("")),
				unscrambleString(xorChars("")));
		defaultTitles.put(unscrambleString(xorChars("")),
				unscrambleString(xorChars("")));

		// Subscribing at class load means project events are handled as soon as the class is first
		// used.
		projectListener = new ProjectListener();
		EcProjectManager.addProjectListener(projectListener);

	}

	/**
	 * projectOpened adds at most one preference listener per project name, projectClosed hides the
	 * project's views and removes that listener, and refreshVirtualFolders does nothing.
	 */
	static class ProjectListener implements EcProjectManager.IEcProjectChangeListener {

		@Override
		public void projectOpened(String projectName) {
			if (propertyListeners.get(projectName) == null) {
				ProjectPreferencesListener listener = new ProjectPreferencesListener(this, projectName);
				EcPreferencesStoreMgr.getInstance().getPreferenceStore(projectName)
						.addPropertyChangeListener(listener);
				propertyListeners.put(projectName, listener);
			}
		}

		@Override
		public void projectClosed(String projectName, String projectPath,
				boolean closeProject) {
			// Views are removed whether or not a preference listener was registered for the
			// project.
			removeProjectViews(projectName);
			IPropertyChangeListener listener = propertyListeners.get(projectName);
			if (listener != null) {
				EcPreferencesStoreMgr.getInstance().getPreferenceStore(projectName)
						.removePropertyChangeListener(listener);
				propertyListeners.remove(projectName);
			}
		}

		@Override
		public void refreshVirtualFolders(String projectName) {
		}
	}

	private static void removeProjectViews(String projectName) {
		// Removing the list means a second close of the same project finds nothing; each view's
		// entry is dropped from the maps before the view is hidden.
		List<String> views = secondaryViews.remove(projectName);

		if (views != null) {
			for (String view : views) {
				removeBrowser(view);
				EcEclipseUiUtils.hideView(view);
			}
		}
	}

	public static void refreshBrowsers() {
		// A label containing table entry 31 is replaced by entry 29; a preference node is ensured
		// for entries with a generic id or one of three fixed view ids, then for each labelled
		// active, non-visible entry.
		for (ViewState vs : BrowserRegistry.listBrowsers()) {
			if (vs.getLabel() != null) {
				if (vs.getLabel().contains(strings[31])) {
					vs.setLabel(strings[29]);
				}
				if (vs.getGenericId() != null
						|| vs.getViewId().equals(strings[30])
						|| vs.getViewId().equals(strings[25])
						|| vs.getViewId().equals(strings[28]))
					ensurePreferenceNode(vs.getViewId(), vs.getLabel());
			}
		}
		for (ViewState vs : BrowserRegistry.listUnpinnedBrowsers()) {
			if (vs.getLabel() != null)
				ensurePreferenceNode(vs.getViewId(), vs.getLabel());
		}
	}

	private static void ensurePreferenceNode(String viewId,
			String viewLabel) {
		IPreferenceNode parent;
		// A new node is built on each call but added only when no subnode with the derived id
		// exists, so repeated refreshes do not add duplicates; the dialog is obtained before its
		// node is looked up.
		CustomizeViewPreferenceNode newNode = new CustomizeViewPreferenceNode(
				viewId, viewLabel, null);
		EcPreferencesDialog.getDialog(null);
		parent = EcPreferencesDialog.getNode(strings[3]);
		if (parent.findSubNode(EcEclipseUiUtils
				.getBrowserPrefrenceID(viewId) + strings[4]) == null)
			parent.add(newNode);
	}

	private static char[] xorChars(String string) {
		// A one-character string has the lowest bit of its character flipped; longer strings pass
		// through unchanged.
		char[] ret = string.toCharArray();
		if (ret.length < 2)
			ret[0] = (char) (ret[0] ^ 0x01);
		return ret;
	}

	private static String unscrambleString(char[] array) {
		int length = array.length;
		// Each character is XORed with a key chosen by its position modulo five, so the five keys
		// repeat; for example position 7 gives 7 % 5 = 2 and uses 0x58. Applying the same keys
		// twice restores the input.
		for (int i = 0; i < length; i++) {
			int cipher;
			switch (i % 5) {
			case 0:
				cipher = 0x02;
				break;
			case 1:
				cipher = 0x32;
				break;
			case 2:
				cipher = 0x58;
				break;
			case 3:
				cipher = 0x5c;
				break;
			default:
				cipher = 0x01;
				break;
			}
			array[i] = (char) (array[i] ^ cipher);
		}
		// The array is changed in place, and interning lets equal results share one String
		// instance.
		return new String(array).intern();
	}

}
