/*
 * Shows the project tree as a column-aware browser view: it builds a filtered tree viewer,
 * attaches a column label provider with a header menu, and wires drag and drop. Opening rows sends
 * files to editor tabs and model nodes to the native model by reference. Selection changes can
 * expand and focus a translation unit in another browser. The static flagCount and the shared
 * EcEclipseUiUtils.invertBrowserCmdFlag feed back into each other: createColumnLabelProvider
 * increments the count when the flag is set, and setUpDropTarget toggles the flag when the count
 * is nonzero. refresh restores the tree expansion that maintainExpansion captured last.
 */
package org.eclipse.cdt.internal.ui.cview;

import com.raltetor.svassist.browser.BrowserRegistry;
import com.raltetor.svassist.browser.columns.BrowserDragSource;
import com.raltetor.svassist.browser.columns.BrowserDropListener;
import com.raltetor.svassist.browser.columns.EcColumnAwareLabelProvider;
import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.core.cdt.VerilogLanguage;
import com.raltetor.svassist.core.dll.EcEditorNative;
import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.core.model.EcGroupingContainer;
import com.raltetor.svassist.core.model.EcTemplateFile;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.ui.EcBrowserFilter;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.browsers.EcBrowserFactory;
import com.raltetor.svassist.ui.browsers.EcBrowsersUtils;
import com.raltetor.svassist.ui.cdt.browsers.IColumnAwareBrowser;
import com.raltetor.svassist.ui.preferences.ColumnPreferenceConfig;
import com.raltetor.svassist.ui.preferences.EcUiPreferences;

import java.util.Iterator;
import java.util.List;

import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.cdt.internal.ui.util.ProblemTreeViewer;
import org.eclipse.cdt.internal.ui.util.RemoteTreeViewer;
import org.eclipse.cdt.internal.ui.viewsupport.CUILabelProvider;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.OpenEvent;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.dialogs.FilteredTree;
import org.eclipse.ui.part.PluginTransfer;
import org.eclipse.ui.part.ResourceTransfer;
import org.eclipse.jface.util.LocalSelectionTransfer;

/**
 * Subclasses supply the content provider; the column calls go through labelProvider, so
 * createColumnLabelProvider must run before any column call.
 */
public abstract class EcView extends CView implements IColumnAwareBrowser {

    /**
     * Menu shown on the tree header, built in createColumnLabelProvider and passed to the label
     * provider.
     */
    private Menu headerMenu;
    /**
     * Set only in createColumnLabelProvider; the column methods below dereference it without a
     * null check.
     */
    protected EcColumnAwareLabelProvider labelProvider;
    /**
     * One-shot snapshot taken by maintainExpansion and cleared by refresh once it has been
     * applied.
     */
    private TreePath[] expandedPaths;

    /**
     * Shared by all instances. It stays 0 until createColumnLabelProvider runs while
     * invertBrowserCmdFlag is set. Its value decides the branches in setUpDropTarget, handleOpen
     * and handleSelectionChanged.
     */
    public static int flagCount = 0;

    /**
     * Keys and ids are looked up by index: 0 browser id, 1 active-view fragment, 2 and 3 display
     * names, 4 view id, 5 drag source key, 6 widget name, 7 drop target key.
     */
    private static final String[] encodedStrings = {
	    unscrambleString(scrambleChars("")),
	    unscrambleString(scrambleChars("")),
	    unscrambleString(scrambleChars("")),
	    unscrambleString(scrambleChars("")),
	    unscrambleString(scrambleChars("")),
	    unscrambleString(scrambleChars("")),
	    unscrambleString(scrambleChars("")),
	    unscrambleString(scrambleChars("")),
    };

    @Override
    public void hideAllColumns() {
	labelProvider.hideOptionalColumns();
    }

    /**
     * Linking with the editor is disabled for all these views.
     */
    public boolean isLinkingEnabled() {
	return false;
    }

    /**
     * The source and target are set up separately because their transfer lists differ: only the
     * drop target accepts PluginTransfer.
     */
    protected void setUpDragAndDrop() {
	setUpDragSource();
	setUpDropTarget();
    }

    protected void setUpDragSource() {
	Transfer[] transfers = new Transfer[] {
		LocalSelectionTransfer.getTransfer(),
		ResourceTransfer.getInstance(),
		FileTransfer.getInstance(),
		LocalSelectionTransfer.getTransfer() };
	// Reuses the DragSource already stored on the tree control under this key. Its transfer types
	// are replaced, and the browser's own drag listener is added next to any existing ones.
	DragSource dragSource = (DragSource) getViewer().getControl().getData(encodedStrings[5]);
	dragSource.setTransfer(transfers);
	dragSource.addDragListener(new BrowserDragSource(getViewer()));
    }

    protected void setUpDropTarget() {
	// The shared count is read before the setup, so the toggle below reflects its value at entry.
	int ecFlag = flagCount;
	Transfer[] transfers = new Transfer[] {
		LocalSelectionTransfer.getTransfer(),
		ResourceTransfer.getInstance(),
		FileTransfer.getInstance(),
		PluginTransfer.getInstance(),
		LocalSelectionTransfer.getTransfer() };
	// Reuses the DropTarget already stored on the control under this key, as setUpDragSource does
	// for its source.
	DropTarget dropTarget = (DropTarget) getViewer().getControl().getData(encodedStrings[7]);
	dropTarget.setTransfer(transfers);
	dropTarget.addDropListener(new BrowserDropListener(getViewer()));
	// Each call made while flagCount is nonzero flips the shared flag, so two such calls restore
	// it.
	if(ecFlag != 0) {
	    EcEclipseUiUtils.invertBrowserCmdFlag = !EcEclipseUiUtils.invertBrowserCmdFlag;
	}
    }

    public static EcView findView(String browserId) {
	// One browser id maps to a fixed view id. Any other id is converted by EcBrowserFactory before
	// the workbench lookup.
	if(browserId.equals(encodedStrings[0])) {
	    return (EcView) EcEclipseUiUtils.findView(encodedStrings[4]);
	} else {
	    return (EcView) EcEclipseUiUtils.findView(EcBrowserFactory.getEclipseID(browserId));
	}
    }

    public static IColumnAwareBrowser findViewByDisplayName(String displayName) {
	IColumnAwareBrowser browser = null;
	// This display name always means the active content page, and no registry lookup is made for
	// it.
	if(displayName.equals(encodedStrings[2])) {
	    browser = EcEclipseUiUtils.getActiveContentPage();
	} else {
	    String browserId = BrowserRegistry.getIdByTitle(displayName);
	    // A missing or blank id leaves browser null, so callers must handle a null result.
	    if (EcEclipseUtils.isValidNonWhiteString(browserId)) {
		IViewPart view = EcEclipseUiUtils.findView(browserId);
		if (view instanceof IColumnAwareBrowser) {
		    browser = (IColumnAwareBrowser) view;
		} else if(displayName.equals(encodedStrings[3])) {
		    browser = EcEclipseUiUtils.getActiveContentPage();
		}
	    }
	}
	return browser;
    }

    protected CUILabelProvider createColumnLabelProvider() {
	int ecFlag = flagCount;
	// The browser is registered with the preferences only when the view has an id, but
	// getPrefrenceId is still passed to the provider below.
	if (getId() != null) {
	    EcUiPreferences.addColumnAwareBrowser(getPrefrenceId());
	}

	// The menu is created on the tree itself, so it shares the tree's lifetime.
	headerMenu = new Menu(getViewer().getTree());
	EcColumnAwareLabelProvider labelProvider = new EcColumnAwareLabelProvider(getPrefrenceId(), getViewer(),
		headerMenu);
	EcBrowsersUtils.addHeaderMenu(getViewer().getTree(), headerMenu);
	EcBrowsersUtils.removeFocus(getViewer());
	EcBrowsersUtils.addToolTip(getViewer().getTree());

	this.labelProvider = labelProvider;
	// When the shared flag is set, the count becomes its old value plus one, for example 0 becomes
	// 1, and later setUpDropTarget calls start flipping the flag.
	if(EcEclipseUiUtils.invertBrowserCmdFlag) {
	    ecFlag++;
	    flagCount = ecFlag;
	}
	return labelProvider;
    }

    protected abstract void initGenericContentProvider(TreeViewer viewer);

    /**
     * Hook for subclasses, called from createPartControl after the superclass has built the
     * viewer; empty by default.
     */
    protected void initLabelProvider(TreeViewer viewer) {
    }

    @Override
    public void createPartControl(Composite parent) {
	super.createPartControl(parent);
	initLabelProvider(getViewer());
	// Level 2 shows the roots and their direct children.
	getViewer().expandToLevel(2);
    }

    /**
     * Opens each selected row. Files go to editor tabs, and translation units and model elements
     * are opened by native tree reference. Only the last row passes true to openTreeNodeRef; for a
     * selection of a file then a unit, the unit gets isLast true.
     */
    protected void handleOpen(OpenEvent event) {
	int ecFlag = flagCount;
	TreeSelection selection = (TreeSelection) event.getSelection();
	List<?> list = selection.toList();
	Object parent = null;
	String location = "";
	long ref = 0;
	for(int i = 0; i < list.size(); i++) {
	    Object element = list.get(i);
	    boolean isLast = (i == (list.size() - 1));

	    // A grouping container anywhere stops the whole loop. Rows before it have already been
	    // opened, and rows after it are skipped.
	    if(element instanceof EcGroupingContainer) {
		return;
	    }

	    if (element instanceof IFile) {
		IFile file = (IFile) element;
		// The raw location in portable form is the path handed to the native editor together with
		// the project name.
		location = file.getRawLocation().toPortableString();
		String projectName = file.getProject().getName();
		EcEditorNative.getInstance().openEditorTab(location, projectName);
		// While flagCount is 0, a handled row skips the remaining type checks. Otherwise the same
		// row falls through to them.
		if(ecFlag == 0) {
		    continue;
		}
	    }

	    if (element instanceof ITranslationUnit) {
		ref = VerilogLanguage.getTranslationUnitRefrence((ITranslationUnit) element);
		// A zero reference means there is no native node, so the row is skipped.
		if (ref == 0) continue;
		EcModelNative.getInstance().openTreeNodeRef(ref, isLast);
		if(ecFlag == 0) {
		    continue;
		}
	    }

	    if (element instanceof EcTemplateFile) {
		EcTemplateFile file = (EcTemplateFile) element;
		// A template file without a resource or raw location is skipped and opens nothing.
		if(file.getResource() != null) {
		    if(file.getResource().getRawLocation() != null) {
			location = file.getResource().getRawLocation().toPortableString();
		    } else {
			continue;
		    }
		} else {
		    continue;
		}
		String projectName = file.getTemplateProjectName();

		EcEditorNative.getInstance().openEditorTab(location, projectName);
		if(ecFlag == 0) {
		    continue;
		}
	    }

	    // After a model element is opened, the active content page is refreshed so it shows the
	    // new state.
	    if (element instanceof IEcElement) {
		ref = ((IEcElement) element).getRefTreeNode();
		if (ref == 0) continue;
		EcModelNative.getInstance().openTreeNodeRef(ref, isLast);
		IColumnAwareBrowser browser = EcEclipseUiUtils.getActiveContentPage();
		if (browser != null) {
		    browser.refresh();
		}
	    }
	}
    }

    public void setFocus() {
	getViewer().getTree().setFocus();
    }

    @Override
    public void refresh() {
	reOrderColumns();
	getViewer().refresh();
	// Expansion is reapplied only after the viewer refresh has rebuilt the items. The snapshot is
	// then cleared so a later refresh does not restore stale paths.
	if (expandedPaths != null) {
	    getViewer().setExpandedTreePaths(expandedPaths);
	    expandedPaths = null;
	}
    }

    @Override
    public void maintainExpansion() {
	// The snapshot is skipped once the control is disposed, because reading its expanded paths
	// would fail.
	if (getViewer() != null && !getViewer().getControl().isDisposed()) {
	    expandedPaths = getViewer().getExpandedTreePaths();
	}
    }

    @Override
    public void reOrderColumns() {
	labelProvider.reloadColumns();
    }

    @Override
    public Tree getTree() {
	return getViewer().getTree();
    }

    @Override
    public void expandAll() {
	getViewer().expandAll();
    }

    @Override
    public void collapseAll() {
	getViewer().collapseAll();
    }

    /**
     * Builds the viewer inside an EcFilteredTree, whose doCreateTreeViewer creates an
     * EcRemoteTreeViewer, so the cast holds.
     */
    protected ProblemTreeViewer createViewer(Composite parent) {
	final EcFilteredTree filteredTree = new EcFilteredTree(parent);
	ProblemTreeViewer viewer = (ProblemTreeViewer) filteredTree.getViewer();
	// The filter was built inside the constructor before this viewer existed, so it is given the
	// viewer here.
	filteredTree.getFilter().setViewer(viewer);
	EcEclipseUiUtils.setWidgetName(viewer.getTree(), encodedStrings[6]);
	return viewer;
    }

    /* -------------------- EcRemoteTreeViewer -------------------- */

    public class EcRemoteTreeViewer extends RemoteTreeViewer {

	/**
	 * Printed when a child update throws an SWTException.
	 */
	private static final String errorText = unscrambleString(scrambleChars(""));

	public EcRemoteTreeViewer(Composite parent, int style) {
	    super(parent, style);
	}

	/**
	 * The expand calls synchronize on the viewer, so only one thread at a time can run them on the
	 * same instance.
	 */
	@Override
	public synchronized void expandAll() {
	    super.expandAll();
	}

	@Override
	public synchronized void expandToLevel(int level) {
	    super.expandToLevel(level);
	}

	/**
	 * A null array is ignored, so refresh can pass a missing snapshot without effect.
	 */
	@Override
	public void setExpandedTreePaths(TreePath[] paths) {
	    if(paths != null) {
		super.setExpandedTreePaths(paths);
	    }
	}

	@Override
	public synchronized void expandToLevel(Object elementOrTreePath, int level) {
	    super.expandToLevel(elementOrTreePath, level);
	}

	/**
	 * SWT errors raised while children are updated are printed instead of propagated, and the
	 * update stops.
	 */
	@Override
	protected void updateChildren(Widget widget, Object element, Object[] freshChildren) {
	    try {
		super.updateChildren(widget, element, freshChildren);
	    } catch(SWTException e) {
		System.out.println(errorText);
	    }
	}

	/**
	 * SWTException from a refresh is discarded, so callers never see it.
	 */
	@Override
	public void refresh() {
	    try {
		super.refresh();
	    } catch(SWTException e) {
	    }
	}

	@Override
	public void refresh(boolean updateLabels) {
	    try {
		super.refresh(updateLabels);
	    } catch(SWTException e) {
	    }
	}

	/**
	 * Only arrays shorter than two characters are changed, at index 0; longer input is returned as
	 * it was.
	 */
	private static char[] scrambleChars(String phraseStr) {
	    char[] msg = phraseStr.toCharArray();

	    if(msg.length < 2) {
		msg[0] ^= 0x10;
	    }

	    return msg;
	}

	/**
	 * Each character is XORed with one of five keys, chosen by its index mod 5, so index 7 uses
	 * the key for case 2. The array is changed in place, and the result is interned.
	 */
	private static String unscrambleString(char[] charsToString) {
	    for(int i = 0, n = charsToString.length; i < n; i++) {
		switch (i % 5) {
		case 0:
		    charsToString[i] ^= 0x5d;
		    break;
		case 1:
		    charsToString[i] ^= 0x23;
		    break;
		case 2:
		    charsToString[i] ^= 0x0f;
		    break;
		case 3:
		    charsToString[i] ^= 0x5c;
		    break;
		default:
		    charsToString[i] ^= 0x10;
		    break;
		}
	    }

	    return new String(charsToString).intern();
	}
    }

    /* -------------------- EcFilteredTree -------------------- */

    public class EcFilteredTree extends FilteredTree {

	/**
	 * Runs after the superclass constructor returns, so it reads the EcBrowserFilter that was
	 * passed to it.
	 */
	private EcBrowserFilter filter = (EcBrowserFilter) getPatternFilter();
	private static final String filterTreeLabel = unscrambleString(scrambleChars(""));

	public EcBrowserFilter getFilter() {
	    return filter;
	}

	public EcFilteredTree(Composite parent) {
	    // Multi-selection with both scrollbars. The trailing true is the superclass's boolean
	    // option for this constructor.
	    super(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL, new EcBrowserFilter(EcView.this.getViewer()), true);
	}

	/**
	 * Called by the superclass during construction. It returns an EcRemoteTreeViewer, which
	 * createViewer later casts.
	 */
	protected TreeViewer doCreateTreeViewer(Composite p, int style) {
	    TreeViewer result = new EcRemoteTreeViewer(p, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
	    EcEclipseUiUtils.setWidgetName(result.getTree(), filterTreeLabel);
	    // The filter text field is enabled as soon as the viewer exists.
	    getFilterControl().setEnabled(true);
	    return result;
	}

	/**
	 * Same scheme as the other helper pairs but with its own keys; shorter-than-two arrays only
	 * have index 0 changed.
	 */
	private static char[] scrambleChars(String phraseStr) {
	    char[] msg = phraseStr.toCharArray();

	    if(msg.length < 2) {
		msg[0] ^= 0x29;
	    }

	    return msg;
	}

	/**
	 * The five keys rotate with index mod 5, the same as the outer helper but with different
	 * constants.
	 */
	private static String unscrambleString(char[] charsToString) {
	    for(int i = 0, n = charsToString.length; i < n; i++) {
		switch (i % 5) {
		case 0:
		    charsToString[i] ^= 0x1d;
		    break;
		case 1:
		    charsToString[i] ^= 0x79;
		    break;
		case 2:
		    charsToString[i] ^= 0x73;
		    break;
		case 3:
		    charsToString[i] ^= 0x34;
		    break;
		default:
		    charsToString[i] ^= 0x29;
		    break;
		}
	    }

	    return new String(charsToString).intern();
	}
    }

    /* -------------------- Implemented IColumnAwareBrowser methods -------------------- */

    @Override
    public void changeColumnIndex(int index, String columnName) {
	// A column name without a config is ignored.
	ColumnPreferenceConfig columnConfig = labelProvider.getColumnConfig(columnName);
	if (columnConfig != null) {
	    columnConfig.setIndex(index);
	}
    }

    @Override
    public void showHideColumn(boolean shown, String columnName) {
	// Visibility is changed only in the stored column config; the tree itself is redrawn by the
	// label provider on reload.
	ColumnPreferenceConfig columnConfig = labelProvider.getColumnConfig(columnName);
	if (columnConfig != null) {
	    columnConfig.setShown(shown);
	}
    }

    /**
     * Empty override, so a double-click does nothing here; rows open through handleOpen.
     */
    protected void handleDoubleClick(DoubleClickEvent event) { }

    @Override
    protected void initListeners(TreeViewer viewer) {
	super.initListeners(viewer);
	// Each selection change in this viewer is passed to handleSelectionChanged.
	viewer.addSelectionChangedListener(new ISelectionChangedListener() {
	    public void selectionChanged(SelectionChangedEvent event) {
		handleSelectionChanged(event);
	    }
	});
    }

    /**
     * Reacts only when the active view id contains the fragment at index 1. Each selected
     * translation unit is then expanded and focused in the browser with id index 0.
     */
    void handleSelectionChanged(SelectionChangedEvent event) {
	int ecFlag = flagCount;
	IStructuredSelection ss = (IStructuredSelection) event.getSelection();
	// A null selection is ignored.
	if (ss == null) return;

	String activeTab = EcEclipseUiUtils.getActiveViewId();
	if (EcEclipseUtils.isValidNonWhiteString(activeTab) && activeTab.contains(encodedStrings[1])) {
	    Iterator<?> iterator = ((TreeSelection) ss).toList().iterator();
	    boolean checkFlag = false;
	    // While flagCount is 0, the loop starts with a hasNext check. Otherwise it first takes an
	    // element.
	    if(ecFlag != 0) {
		checkFlag = false;
	    } else {
		checkFlag = true;
	    }
	    // Alternates between checking for a next element and handling it
	    while (true) {
		// Each pass either checks for a next element or handles one, so the steps alternate check,
		// handle, check and stop once the iterator is empty.
		if (checkFlag) {
		    if (!iterator.hasNext()) {
			return;
		    }
		    checkFlag = false;
		} else {
		    // Rows that are not translation units are passed over, but the loop still switches
		    // back to the check step.
		    Object row = iterator.next();
		    if (row instanceof ITranslationUnit) {
			EcBrowsersUtils.expandNodeInBrowser(encodedStrings[0], (ITranslationUnit) row);
			EcBrowsersUtils.setFocusedElement((ITranslationUnit) row, encodedStrings[0]);
		    }
		    checkFlag = true;
		}
	    }
	}
    }

    /**
     * The outer class's helper pair builds encodedStrings. Input shorter than two characters has
     * only index 0 changed.
     */
    private static char[] scrambleChars(String phraseStr) {
	char[] msg = phraseStr.toCharArray();

	if(msg.length < 2) {
	    msg[0] ^= 0x6a;
	}

	return msg;
    }

    /**
     * Same five-key rotation by index mod 5, with this class's own constants; the string is
     * interned.
     */
    private static String unscrambleString(char[] charsToString) {
	for(int i = 0, n = charsToString.length; i < n; i++) {
	    switch (i % 5) {
	    case 0:
		charsToString[i] ^= 0x27;
		break;
	    case 1:
		charsToString[i] ^= 0x49;
		break;
	    case 2:
		charsToString[i] ^= 0x45;
		break;
	    case 3:
		charsToString[i] ^= 0x4a;
		break;
	    default:
		charsToString[i] ^= 0x6a;
		break;
	    }
	}

	return new String(charsToString).intern();
    }
}
