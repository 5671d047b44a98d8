/*
 * Static facade that mostly forwards browser registration, opening, listing, lookup and restoring
 * to BrowserRegistry. It also schedules UI-thread refreshes, resolves view references from
 * composite ids, and writes pinned browsers into dialog settings. The public constants are id,
 * display-name and settings-key strings, each computed once during class initialization and shared
 * with callers.
 */
package com.raltetor.svassist.ui.browsers;

import com.raltetor.svassist.uiutil.CommandApisProvider;
import com.raltetor.svassist.browser.BrowserRegistry;
import com.raltetor.svassist.browser.ElementDescriptor;
import com.raltetor.svassist.browser.ViewState;
import com.raltetor.svassist.core.api.EcTestAPIsAccess;
import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.ui.EcCommandCallbacks;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcTestAPIsImpl;
import com.raltetor.svassist.ui.EcUiPlugin;
import com.raltetor.svassist.ui.cdt.browsers.EcGenericBrowser;
import com.raltetor.svassist.ui.cdt.browsers.IColumnAwareBrowser;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;

public class EcBrowserFactory {
	public static void createBasicBrowser(String id, String title, String tooBarCmds) {
		BrowserRegistry.registerBrowser(id, title, tooBarCmds);
	}

	public static void createBrowser(String id, String rootId) {
		// Opens the registered browser for the given root id, passing the fixed flag values false
		// and true to the registry.
		BrowserRegistry.openBrowser(id, rootId, false, true);
	}

	@SuppressWarnings("unused")
	public static EcBrowser findBrowser(String id) {
		return null;
	}
	
	public static void refreshBrowser(final String browserId){
		// The view reference is looked up on the calling thread before scheduling, and the
		// runnable captures it.
		final IViewReference browser = getBrowser(browserId);
		// asyncExec queues the work on the UI thread and returns at once, so the refresh happens
		// later, not before this method returns.
		Display.getDefault().asyncExec(new Runnable() {
			// For these four ids the refresh goes to the active content page instead of to the
			// captured view reference.
			private static final String[] excludedIds = new String[]{
				decode(toChars("")), 
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars(""))};
			
			@Override
			public void run() {
				if ((browserId.equals(excludedIds[0])
						|| browserId.equals(excludedIds[1])
						|| browserId.equals(excludedIds[3])
						|| browserId.equals(excludedIds[2])
				)){
					// Whatever content page is active at run time is refreshed; if none is active,
					// nothing happens.
					final IColumnAwareBrowser browser = EcEclipseUiUtils.getActiveContentPage();
					if (browser != null){
						browser.refresh();
					}
				} else {
					IViewPart browserView = null;
					// browser is null when getBrowser found no reference; getView(true) asks the
					// workbench to restore the part if it is not yet created.
					if (browser != null){
						browserView = browser.getView(true);
					}
					// Only views that implement IColumnAwareBrowser can be refreshed.
					if (browserView != null && browserView instanceof IColumnAwareBrowser) {
						((IColumnAwareBrowser)browserView).refresh();
					}
				} 
			}

			// Turns a scrambled string literal into characters for decode().
			private static char[] toChars(String text) {
				char[] chars = text.toCharArray();
				if (chars.length < 2) {
					chars[0] ^= 0x66;
				}
				return chars;
			}

			// Unscrambles the characters with a repeating five-value XOR key.
			private static String decode(char[] chars) {
				// Same XOR-by-index-mod-5 scheme as the outer class, but with this runnable's own
				// key values.
				for (int i = 0; i < chars.length; i++) {
					int key;
					switch (i % 5) {
					case 0:
						key = 8;
						break;
					case 1:
						key = 24;
						break;
					case 2:
						key = 118;
						break;
					case 3:
						key = 20;
						break;
					default:
						key = 102;
						break;
					}
					chars[i] = (char) (chars[i] ^ key);
				}
				return new String(chars).intern();
			}
		});
	}
	
	/**
	 * Each opened browser gets its own queued refresh, then the active content page is refreshed
	 * right away on the calling thread, so that page can be refreshed more than once.
	 */
	public static void refreshAllOpenedBrowsers(){
		for (ViewState viewReference: getOpenedBrowsers()){
			refreshBrowser(viewReference.getViewId());
		}
		
		IColumnAwareBrowser activeContentPage = EcEclipseUiUtils.getActiveContentPage();
		if (activeContentPage != null){
			activeContentPage.refresh();
		}
	}
	
	public static IViewReference getBrowser(String viewId){
		// A null or empty id gives null without any lookup.
		if (viewId != null && viewId.isEmpty() == false){
			// The id is first tried as a plain view id; the fallbacks below run only when that
			// lookup fails.
			IViewReference viewRef = EcEclipseUiUtils.findViewReference(viewId);
			if (viewRef == null){
				// The tail after this index is tried as a secondary id under BROWSER_ID; if that
				// also fails and the index is above 0, the head and tail are tried as primary and
				// secondary id.
				int index = viewId.lastIndexOf("");
				String viewIdPlusName = viewId.substring(index + 1);
				viewRef = EcEclipseUiUtils.getActivePage().findViewReference(EcBrowserFactory.getBrowserId(), viewIdPlusName);
				if (viewRef == null && index > 0){
					String partId = viewId.substring(0, index);
					String secondaryId = viewId.substring(index + 1);
					viewRef = EcEclipseUiUtils.getActivePage().findViewReference(partId, secondaryId);
				}
			}
			return viewRef;
		}
		return null;
	}
	
	public static boolean nameAllowed(String name) {
		// True when the registry has no browser under this id.
		return BrowserRegistry.isIdFree(name);
	}
	
	public static List<ViewState> getBasicViewsIds(){
		return BrowserRegistry.listBrowsers();
	}
	
	/**
	 * Package-private; its result feeds saveBrowsersFactory.
	 */
	static List<ViewState> getUnpinnedBrowsers(){
		return BrowserRegistry.listUnpinnedBrowsers();
	}
	
	public static List<ViewState> getOpenedBrowsers(){
		return BrowserRegistry.listActiveBrowsers();
	}
	
	public static String getBrowserIconName(String id) {
		// Returns the registry label for the generic id.
		return BrowserRegistry.getLabelByGenericId(id);
	}
	
	public static List<ElementDescriptor> getBrowserToolBarCmds(String id) {
		return BrowserRegistry.getChildren(id);
	}

	public static String getBrowserId() {
		return BROWSER_ID;
	}
	
	/**
	 * Loads registry extensions, then installs the command and test API providers used elsewhere
	 * in the UI.
	 */
	public static void initBrowsersFactory(){
		BrowserRegistry.loadExtensions();
		EcCommandCallbacks.setEcUICommandAPIsProvider(new CommandApisProvider());
		EcTestAPIsAccess.setEcTestAPIsProvider(new EcTestAPIsImpl());
	}
	
	/**
	 * Syncs views, registers the part listener, shows the default browsers, then refreshes them,
	 * in that order.
	 */
	public static void initializeBrowserState() {
		BrowserRegistry.syncViews();
		BrowserRegistry.registerPartListener();
		BrowserRegistry.showDefaultBrowsers();
		BrowserRegistry.refreshBrowsers();
	}
	
	/**
	 * Prefix of the numbered dialog-settings section names written by saveBrowsersFactory.
	 */
	private static final String sectionPrefix = decode(toChars(""));
	public static void saveBrowsersFactory(){
		List<ViewState> unpinnedBrowsers = getUnpinnedBrowsers();
		IDialogSettings workbenchSettings = EcUiPlugin.getDefault().getDialogSettingsByName(EcUiPlugin.SectionNames.CUSTOME_BROWSER);
		int counter = 0;
		for (ViewState viewState: unpinnedBrowsers){
			// Only pinned entries are saved, and the counter advances only for them, so section
			// numbers stay consecutive. For example, pinned, not pinned, pinned yields sections
			// prefix0 and prefix1.
			if (viewState.isPinned() == true){
				IDialogSettings section = workbenchSettings.addNewSection(sectionPrefix + counter++);
				section.put(ECLIPSE_ID, viewState.getViewId());
				section.put(TITLE, viewState.getLabel());
				// Stored through the boolean put overload of IDialogSettings.
				section.put(SYNC, viewState.isSticky());
			}
		}
	}
	
	public static ViewState getBrowsersDescription(String genericBrowserID) {
		return BrowserRegistry.getBrowser(genericBrowserID);
	}
	
	public static String getEclipseIdFromDisplayName(String displayName){
		return BrowserRegistry.getIdByTitle(displayName);
	}
	
	public static String getBrowserBasicIdFromDisplayName(String displayName){
		return BrowserRegistry.getTypeByTitle(displayName);
	}
	
	public static IColumnAwareBrowser createOrBringtoFrontBrowser(Object selection, String basicTypeID, String title, Object[] input, String memento, String eclipseID, boolean sync, boolean focus){
		// Passes every argument through unchanged and returns the registry's browser, which may be
		// an existing one.
		return BrowserRegistry.openBrowserFor(selection, basicTypeID, title, input, memento, eclipseID, sync, focus);
	}
	
	public static Object[] restorebrowser(ViewState viewState, String memento){
		return BrowserRegistry.restoreBrowserData(viewState, memento);
	}
	
	public static void initCustomViews(){
		BrowserRegistry.restoreBrowsers();
	}
	
	public static void setBrowserInput(Object[] root, EcGenericBrowser browser, String basicTypeID){
		BrowserRegistry.setBrowserInput(root, browser, basicTypeID);
	}
	
	public static void createExplorerFromHereBrowser(Object selection){
		BrowserRegistry.exploreFromHere(selection);
	}
	
	public static IColumnAwareBrowser createClassHierarchyFromHere(Object selection){
		return BrowserRegistry.openClassHierarchy(selection);
	}
	
	public static void createInhertedContentsFromhere(Object selection){
		BrowserRegistry.openInheritedContents(selection);
	}
	
	public static void createCustomeBrowser(String name){
		// The native model browser is created first; then the view is opened with the name as both
		// type id and title, CustomeBrowser as the workbench id, sync true and focus false.
		EcModelNative.getInstance().createNewBrowser(name);
		createOrBringtoFrontBrowser(null, name, name, null, null, CustomeBrowser, true, false);
	}
	
	public final static String VIEWS_TASK_LIST = decode(toChars(""));
	public final static String VIEWS_BOOKMARK_VIEW = decode(toChars(""));
	public final static String VIEWS_PROPERTIES_VIEW = decode(toChars(""));
	public final static String VIEWS_CONTENT_OUTLINE = decode(toChars(""));
	public final static String VIEWS_FSM_OUTLINE = decode(toChars(""));
	public final static String VIEWS_NLVIEW_OUTLINE = decode(toChars(""));
	public final static String VIEWS_INTERACTIVE_CONSOLE = decode(toChars(""));
	public final static String VIEWS_PROBLEMS_VIEW = decode(toChars(""));
	public final static String VIEWS_PROJECT_EXPLORER = decode(toChars(""));
	
	public final static String VIEWS_BUILD_LIBRARIES_DISP_NAME = decode(toChars(""));
	public final static String VIEWS_DESIGN_OBJECTS_DISP_NAME = decode(toChars(""));
	public final static String VIEWS_DESIGN_HIERARCHY_DISP_NAME = decode(toChars(""));
	public final static String VIEWS_CLASS_HIERARCHY_DISP_NAME = decode(toChars(""));
	public final static String VIEWS_PROJECTS_DISP_NAME = decode(toChars(""));
	public final static String VIEWS_FILE_CONTENTS_DISP_NAME = decode(toChars(""));
	public final static String VIEWS_NLVIEW_DISP_NAME = decode(toChars(""));
	public final static String VIEWS_FSM_DISP_NAME = decode(toChars(""));
	public final static String VIEWS_PROBLEMS_DISP_NAME = decode(toChars(""));
	public final static String VIEWS_INTERACTIVE_CONSOLE_DISP_NAME = decode(toChars(""));
	public final static String VIEWS_TASK_LIST_DISP_NAME = decode(toChars(""));
	public final static String VIEWS_BOOKMARK_VIEW_DISP_NAME = decode(toChars(""));
	public final static String VIEWS_PROPERTIES_VIEW_DISP_NAME = decode(toChars(""));
	
	public final static String CustomeBrowser = decode(toChars(""));
	
	/**
	 * Keys for the id, title and sticky flag in each saved section.
	 */
	public static final String TITLE = decode(toChars(""));
	public static final String SYNC = decode(toChars(""));
	public static final String ECLIPSE_ID = decode(toChars(""));
	
	public final static String VIEWS_BUILD_LIBRARIES_STRAGY_ID = decode(toChars(""));
	public final static String VIEWS_DESIGN_OBJECTS_STRAGY_ID = decode(toChars(""));
	public final static String VIEWS_DESIGN_HIERARCHY_STRAGY_ID = decode(toChars(""));
	public final static String VIEWS_CLASS_HIERARCHY_STRAGY_ID = decode(toChars(""));
	public final static String VIEWS_PROJECTS_STRAGY_ID = decode(toChars(""));
	public final static String VIEWS_FILE_CONTENTS_STRAGY_ID = decode(toChars(""));
	public final static String VIEWS_DC_MESSAGES_STRAGY_ID = decode(toChars(""));
	
	public final static String GenericClassHierID = decode(toChars(""));
	public final static String browserIdCmdParameterId = decode(toChars(""));
	public final static String InheritanceContentsID = decode(toChars(""));
	
	public final static String rootNodeId = decode(toChars(""));
	
	/**
	 * Returned by getBrowserId, used as the primary id in getBrowser's fallback, and used as the
	 * prefix in getEclipseID.
	 */
	public final static String BROWSER_ID = decode(toChars(""));
	
	public static int flag=0;

	/**
	 * Drops a trailing segment that parses as an Integer, then keeps only the part after the last
	 * remaining separator. A separator at index 0 is ignored in both steps, and a non-numeric tail
	 * skips the first cut.
	 */
	public static String getGenericId(String basicViewID) {
		int seperatorIndex = basicViewID.lastIndexOf("");
		if (seperatorIndex > 0){
			String genericId = basicViewID.substring(seperatorIndex + 1);
			try{
				// Called only as a numeric test: a parse failure is caught and silently leaves the
				// id unchanged.
				Integer.valueOf(genericId);
				basicViewID = basicViewID.substring(0, seperatorIndex);
			} catch (Exception e){
			}
		}
		seperatorIndex = basicViewID.lastIndexOf("");
		if (seperatorIndex > 0){
			basicViewID = basicViewID.substring(seperatorIndex + 1);
		}
		return basicViewID;
	}

	public static String getEclipseID(String browserID) {
		// Prefixes the browser id with BROWSER_ID, the reverse of the secondary-id split in
		// getBrowser.
		return getBrowserId() + "" + browserID;
	}

	// Turns a scrambled string literal into characters for decode().
	private static char[] toChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 7;
		}
		return chars;
	}

	// Unscrambles the characters with a repeating five-value XOR key.
	private static String decode(char[] chars) {
		// Each character is XORed with the key chosen by its index mod 5; the result is interned,
		// so equal strings share one instance.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 52;
				break;
			case 1:
				key = 111;
				break;
			case 2:
				key = 69;
				break;
			case 3:
				key = 110;
				break;
			default:
				key = 7;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
