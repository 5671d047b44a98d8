/*
 * Implements an Eclipse CDT view-based tree browser whose identity is the view site's secondary
 * id. createPartControl maps that id through EcBrowserFactory to a ViewState, then sets the title
 * and icon. It then calls initialize, which runs setupBrowser only while viewId is still null.
 * setupBrowser installs the content and label providers, registers a customize-view preference
 * node and attaches a BrowserActionGroup. init keeps the memento so that createPartControl can
 * read the virtual folder name that saveState stored under folderNameKey. The static instanceCount
 * is shared with EcGenericPreferenceNode, and createPartControl reads it to decide whether to flip
 * EcEclipseUiUtils.invertBrowserCmdFlag.
 */
package com.raltetor.svassist.ui.cdt.browsers;

import com.raltetor.prefs.ui.EcPreferencesDialog;
import com.raltetor.svassist.core.model.IEcVirtualFolder;
import com.raltetor.svassist.browser.BrowserActionGroup;
import com.raltetor.svassist.browser.HighlightLabelProvider;
import com.raltetor.svassist.browser.ViewState;
import com.raltetor.svassist.ui.EcCommonContentProvider;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcImages;
import com.raltetor.svassist.ui.browsers.EcBrowserFactory;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.internal.ui.cview.CViewActionGroup;
import org.eclipse.cdt.internal.ui.cview.EcView;
import org.eclipse.cdt.internal.ui.viewsupport.CUILabelProvider;
import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;

public class EcGenericBrowser extends EcView {

	// Strings for preference pages
	public static final String COLUMNS_PREFPAGE_POSTFIX;
	/**
	 * Appended to this view's preference id when addPreferenceNode checks for an existing subnode.
	 */
	public static final String CUSTOMIZE_VIEW_PREFPAGE_POSTFIX;

	private static final String folderNameKey; // virtual folder name key

	private static final String preferencesNodeId; // id of the parent preference node

	static {
		char[] temp = "".toCharArray();

		if (temp.length < 2) {
			temp[0] = (char) (temp[0] ^ 'h');
		}

		// Each char is XORed with a key chosen by its index modulo 5 ('C', '#', 31, '>', 'h'), and
		// all four constants here use this same loop.
		char[] result = temp;
		int i = 0;
		int x = result.length;
		while (x > i) {
			switch (i % 5) {
			case 0:
				result[i] = (char) (result[i] ^ 'C');
				break;
			case 1:
				result[i] = (char) (result[i] ^ '#');
				break;
			case 2:
				result[i] = (char) (result[i] ^ 31);
				break;
			case 3:
				result[i] = (char) (result[i] ^ '>');
				break;
			default:
				result[i] = (char) (result[i] ^ 'h');
				break;
			}
			i++;
		}

		preferencesNodeId = new String(result).intern();
	}
	static {
		char[] temp = "".toCharArray();

		if (temp.length < 2) {
			temp[0] = (char) (temp[0] ^ 'h');
		}

		char[] result = temp;
		int i = 0;
		int x = result.length;
		while (x > i) {
			switch (i % 5) {
			case 0:
				result[i] = (char) (result[i] ^ 'C');
				break;
			case 1:
				result[i] = (char) (result[i] ^ 35);
				break;
			case 2:
				result[i] = (char) (result[i] ^ 31);
				break;
			case 3:
				result[i] = (char) (result[i] ^ '>');
				break;
			default:
				result[i] = (char) (result[i] ^ 'h');
				break;
			}
			i++;
		}

		CUSTOMIZE_VIEW_PREFPAGE_POSTFIX = new String(result).intern();
	}
	static {
		char[] temp = "".toCharArray();

		if (temp.length < 2) {
			temp[0] = (char) (temp[0] ^ 'h');
		}

		char[] result = temp;
		int i = 0;
		int x = result.length;
		while (x > i) {
			switch (i % 5) {
			case 0:
				result[i] = (char) (result[i] ^ 'C');
				break;
			case 1:
				result[i] = (char) (result[i] ^ 35);
				break;
			case 2:
				result[i] = (char) (result[i] ^ 31);
				break;
			case 3:
				result[i] = (char) (result[i] ^ '>');
				break;
			default:
				result[i] = (char) (result[i] ^ 'h');
				break;
			}
			i++;
		}

		folderNameKey = new String(result).intern();
	}
	static {
		char[] temp = "".toCharArray();

		if (temp.length < 2) {
			temp[0] = (char) (temp[0] ^ 'h');
		}

		char[] result = temp;
		int i = 0;
		int x = result.length;
		while (x > i) {
			switch (i % 5) {
			case 0:
				result[i] = (char) (result[i] ^ 'C');
				break;
			case 1:
				result[i] = (char) (result[i] ^ '#');
				break;
			case 2:
				result[i] = (char) (result[i] ^ 31);
				break;
			case 3:
				result[i] = (char) (result[i] ^ '>');
				break;
			default:
				result[i] = (char) (result[i] ^ 'h');
				break;
			}
			i++;
		}

		COLUMNS_PREFPAGE_POSTFIX = new String(result).intern();
	}
	/**
	 * Shared with EcGenericPreferenceNode, which adds one while invertBrowserCmdFlag is set;
	 * createPartControl reads it to decide whether to toggle that flag.
	 */
	public static int instanceCount = 0;
	/**
	 * Kept from init for createPartControl, which runs later; it is null when the workbench passes
	 * no saved state.
	 */
	private IMemento memento;
	/**
	 * Set by initialize; it is returned by getId and keys the content provider and the preference
	 * id.
	 */
	private String viewId;

	public EcGenericBrowser() {

	}

	protected IContentProvider createContentProvider() {
		// The provider is keyed by viewId, so its meaning depends on initialize having set the
		// view-specific id.
		return new EcCommonContentProvider(viewId, getViewer(), true);
	}

	public void initialize(String viewId) {
		// Setup runs only while viewId is null; a later call with a different id is ignored.
		if (this.viewId == null) {
			this.viewId = viewId;
			setupBrowser();
		}
	}

	@Override
	public void createPartControl(Composite parent) {
		// Captured at entry, so the toggle at the end depends on the count before any of the calls
		// below.
		int temp = instanceCount;
		super.createPartControl(parent);
		IViewSite viewSite = (IViewSite) getSite();
		String id = viewSite.getSecondaryId();
		String eclipseID = EcBrowserFactory.getEclipseID(id);
		ViewState browsersDescription = EcBrowserFactory.getBrowsersDescription(eclipseID);
		// With no ViewState for this id, the title, icon and initialize steps are skipped and only
		// the generic content provider is installed.
		if (browsersDescription != null) {
			setPartName(browsersDescription.getLabel());
			String iconName = EcBrowserFactory.getBrowserIconName(id);
			if (iconName != null) {
				setIcon(iconName);
			}
			initialize(id);
			// Both returns skip the tail below: that tail runs only when there is no ViewState, or
			// when the memento holds a folder name, which then becomes the ViewState tooltip.
			if (memento != null) {
				String name = memento.getString(folderNameKey);
				if (name != null) {
					browsersDescription.setTooltip(name);
				} else {
					return;
				}
			} else {
				return;
			}
		}
		initGenericContentProvider(getViewer());

		// Flips the shared flag only when instanceCount was non-zero at entry;
		// EcGenericPreferenceNode reads the same flag in its constructor.
		if (temp != 0) {
			EcEclipseUiUtils.invertBrowserCmdFlag = !EcEclipseUiUtils.invertBrowserCmdFlag;
		}

	}

	public void setNameTitle(String title) {
		super.setPartName(title);
	}

	public void setIcon(String iconImageString) {
		// A null name leaves the current title image unchanged.
		if (iconImageString != null) {
			super.setTitleImage(EcImages.getUnManaged(iconImageString));
		}
	}

	@Override
	public void saveState(IMemento memento) {
		super.saveState(memento);
		Object input = getViewer().getInput();
		// Only a virtual-folder input has its name saved; createPartControl reads it back under
		// the same key.
		if (input instanceof IEcVirtualFolder) {
			String name = ((IEcVirtualFolder) input).getName();
			memento.putString(folderNameKey, name);
		}
	}

	@Override
	public void init(IViewSite site, IMemento memento) throws PartInitException {
		super.init(site, memento);
		this.memento = memento;
	}

	public void setInput(ICElement file) {
		TreeViewer viewer = getViewer();
		viewer.setInput(file);

	}

	private void setupBrowser() {
		IContentProvider contentProvider = getViewer().getContentProvider();
		// An existing EcCommonContentProvider has its listener removed before
		// initGenericContentProvider replaces the provider.
		if (contentProvider instanceof EcCommonContentProvider) {
			((EcCommonContentProvider) contentProvider).removeListner();
		}
		initGenericContentProvider(getViewer());
		CUILabelProvider labelProvider = createColumnLabelProvider();

		// The column label provider is wrapped in HighlightLabelProvider before refresh, so the
		// first redraw uses it.
		getViewer().setLabelProvider(new HighlightLabelProvider(labelProvider));
		refresh();
		addPreferenceNode();
		setUpDragAndDrop();
		// Passing null makes the override build a new BrowserActionGroup, and because viewId is
		// now set, its action bars are filled.
		setActionGroup(null);
	}

	private void addPreferenceNode() {
		CustomizeViewPreferenceNode columnsPref = new CustomizeViewPreferenceNode(viewId, getPartName(), null);
		// The returned dialog is discarded; only the result of getNode is used below.
		EcPreferencesDialog.getDialog(null);
		IPreferenceNode mainNode = EcPreferencesDialog.getNode(preferencesNodeId);
		// Adds the node only when mainNode has no subnode whose id is this view's preference id
		// followed by CUSTOMIZE_VIEW_PREFPAGE_POSTFIX.
		IPreferenceNode searchNode = mainNode.findSubNode(getPrefrenceId() + CUSTOMIZE_VIEW_PREFPAGE_POSTFIX);
		if (searchNode == null) {
			mainNode.add(columnsPref);
		}

	}

	@Override
	public void initGenericContentProvider(TreeViewer viewer) {
		viewer.setContentProvider(createContentProvider());
		// EcTreeViewerEventListener forwards this viewer's expand and collapse events to the
		// native model.
		viewer.addTreeListener(new EcTreeViewerEventListener());
	}

	@Override
	public String getId() {
		return viewId;
	}

	public static EcGenericBrowser findGenericBrowser(String viewId) {
		String id = EcBrowserFactory.getEclipseID(viewId);
		// The id is first mapped to its Eclipse view id; a found view of another type would raise
		// ClassCastException on the cast.
		return (EcGenericBrowser) EcEclipseUiUtils.findView(id);
	}

	@Override
	protected void setActionGroup(CViewActionGroup actionGroup) {
		// Any group passed in is disposed, and the parameter is then always replaced by a new
		// BrowserActionGroup.
		if (actionGroup != null) {
			actionGroup.dispose();
		}
		actionGroup = new BrowserActionGroup(this);
		super.setActionGroup(actionGroup);
		// Action bars are filled only after initialize has set viewId.
		if(viewId!=null){
			actionGroup.fillActionBars(getViewSite().getActionBars());
		}
	}

	@Override
	public String getPrefrenceId() {
		// Derived from viewId, so it depends on initialize having run.
		return EcEclipseUiUtils.getBrowserPrefrenceID(getId());
	}

	public static EcGenericBrowser findView(String viewId) {
		return findGenericBrowser(viewId);
	}

}
