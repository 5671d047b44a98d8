/*
 * Provides a fixed-id project explorer view built on the same CDT view base as EcGenericBrowser.
 * Its id and three preference strings are set in static initializers by a per-character XOR loop
 * keyed by index modulo 5. The constructor registers a customize-view preference node under the
 * node named by preferenceStrings[0]. createContentProvider points the ViewState for ID at
 * preferenceStrings[2] before building an EcCommonContentProvider, and createViewer builds the
 * tree through EcFilteredTree. Unlike EcGenericBrowser, getId and getPrefrenceId both return ID,
 * and initGenericContentProvider and expandAll do nothing.
 */
package com.raltetor.svassist.ui.cdt.browsers;

import com.raltetor.prefs.ui.EcPreferencesDialog;
import com.raltetor.svassist.browser.HighlightLabelProvider;
import com.raltetor.svassist.browser.ViewState;
import com.raltetor.svassist.browser.columns.BrowserActionGroup;
import com.raltetor.svassist.ui.EcCommonContentProvider;
import com.raltetor.svassist.ui.browsers.EcBrowserFactory;

import org.eclipse.cdt.internal.ui.cview.CViewActionGroup;
import org.eclipse.cdt.internal.ui.cview.EcView;
import org.eclipse.cdt.internal.ui.util.ProblemTreeViewer;
import org.eclipse.cdt.internal.ui.viewsupport.CUILabelProvider;
import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;

public class EcProjectExplorer extends EcView {

	public static final String ID;
	static {
		char[] temp = "".toCharArray();

		if (temp.length < 2) {
			temp[0] = (char) (temp[0] ^ 0xf);
		}

		char[] result = temp;
		int i = 0;
		int x = result.length;
		while (x > i) {
			switch (i % 5) {
			case 0:
				result[i] = (char) (result[i] ^ '+');
				break;
			case 1:
				result[i] = (char) (result[i] ^ ':');
				break;
			case 2:
				result[i] = (char) (result[i] ^ '^');
				break;
			case 3:
				result[i] = (char) (result[i] ^ 27);
				break;
			default:
				result[i] = (char) (result[i] ^ 0xf);
				break;
			}
			i++;
		}

		ID = new String(result).intern();
	}

	private static final String[] preferenceStrings;

	static {
		char[] temp = "".toCharArray();

		if (temp.length < 2) {
			temp[0] = (char) (temp[0] ^ 0xf);
		}

		char[] result = temp;
		int i = 0;
		int x = result.length;
		while (x > i) {
			switch (i % 5) {
			case 0:
				result[i] = (char) (result[i] ^ '+');
				break;
			case 1:
				result[i] = (char) (result[i] ^ ':');
				break;
			case 2:
				result[i] = (char) (result[i] ^ '^');
				break;
			case 3:
				result[i] = (char) (result[i] ^ 27);
				break;
			default:
				result[i] = (char) (result[i] ^ 0xf);
				break;
			}
			i++;
		}

		temp = "".toCharArray();

		if (temp.length < 2) {
			temp[0] = (char) (temp[0] ^ 0xf);
		}

		char[] resultA = temp;
		i = 0;
		x = resultA.length;
		while (x > i) {
			switch (i % 5) {
			case 0:
				resultA[i] = (char) (resultA[i] ^ '+');
				break;
			case 1:
				resultA[i] = (char) (resultA[i] ^ ':');
				break;
			case 2:
				resultA[i] = (char) (resultA[i] ^ '^');
				break;
			case 3:
				resultA[i] = (char) (resultA[i] ^ 27);
				break;
			default:
				resultA[i] = (char) (resultA[i] ^ 0xf);
				break;
			}
			i++;
		}

		temp = "".toCharArray();

		if (temp.length < 2) {
			temp[0] = (char) (temp[0] ^ 0xf);
		}

		char[] resultAA = temp;
		i = 0;
		x = resultAA.length;
		while (x > i) {
			switch (i % 5) {
			case 0:
				resultAA[i] = (char) (resultAA[i] ^ '+');
				break;
			case 1:
				resultAA[i] = (char) (resultAA[i] ^ ':');
				break;
			case 2:
				resultAA[i] = (char) (resultAA[i] ^ '^');
				break;
			case 3:
				resultAA[i] = (char) (resultAA[i] ^ 27);
				break;
			default:
				resultAA[i] = (char) (resultAA[i] ^ 0xf);
				break;
			}
			i++;
		}
		// Roles of the entries: index 0 names the parent preference node, 1 is the postfix for the
		// existing-node check, and 2 is both the ViewState path and generic id and the node label.
		preferenceStrings = new String[] { new String(result).intern(), new String(resultA).intern(), new String(resultAA).intern() };
	}

	public EcProjectExplorer() {
		super();
		// Runs in the constructor, so it uses only static fields and getPrefrenceId, which returns
		// ID.
		addPreferenceNode();
	}

	@Override
	protected void initLabelProvider(TreeViewer viewer) {
		CUILabelProvider labelProvider = createColumnLabelProvider();
		viewer.setLabelProvider(new HighlightLabelProvider(labelProvider));
		// Drag and drop is set up together with the label provider, because this override replaces
		// that part of view creation.
		setUpDragAndDrop();
	}

	@Override
	public void expandAll() {
		// Intentionally empty.
	}

	@Override
	public Tree getTree() {
		return getViewer().getTree();
	}

	@Override
	protected void setActionGroup(CViewActionGroup actionGroup) {
		// Precondition: actionGroup must be non-null, since it is disposed without a check. It is
		// replaced by the columns-package BrowserActionGroup, and no action bars are filled here.
		actionGroup.dispose();
		actionGroup = new BrowserActionGroup(this);
		super.setActionGroup(actionGroup);
	}

	protected IContentProvider createContentProvider() {

		String genericId = preferenceStrings[2];
		ViewState browsersDescription = EcBrowserFactory.getBrowsersDescription(ID);
		// When no ViewState is registered for ID, the path and generic id are left as they are,
		// and the provider is still created.
		if (browsersDescription != null) {
			browsersDescription.setPath(genericId);
			browsersDescription.setGenericId(genericId);
		}
		return new EcCommonContentProvider(ID, getViewer(), true);
	}

	@Override
	protected ProblemTreeViewer createViewer(Composite parent) {
		ProblemTreeViewer treeViewer = null;
		// The filter is bound to the EcFilteredTree viewer before returning, and the cast requires
		// that viewer to be a ProblemTreeViewer.
		EcFilteredTree filteredTreeViewer = new EcFilteredTree(parent);
		filteredTreeViewer.getFilter().setViewer(filteredTreeViewer.getViewer());
		treeViewer = (ProblemTreeViewer) filteredTreeViewer.getViewer();
		return treeViewer;
	}

	private void addPreferenceNode() {
		// The label is preferenceStrings[2] rather than the part name, and the page's preference
		// id is derived from ID.
		CustomizeViewPreferenceNode columnsPref = new CustomizeViewPreferenceNode(ID, preferenceStrings[2], null);
		EcPreferencesDialog.getDialog(null);
		IPreferenceNode mainNode = EcPreferencesDialog.getNode(preferenceStrings[0]);
		// Adds the node only if mainNode has no subnode whose id is ID followed by
		// preferenceStrings[1].
		IPreferenceNode searchNode = mainNode.findSubNode(getPrefrenceId() + preferenceStrings[1]);
		if (searchNode == null) {
			mainNode.add(columnsPref);
		}
	}

	@Override
	public void initGenericContentProvider(TreeViewer viewer) {

	}

	@Override
	public String getId() {
		return ID;
	}

	@Override
	public String getPrefrenceId() {
		// Returns ID itself rather than passing it through EcEclipseUiUtils.getBrowserPrefrenceID
		// as EcGenericBrowser does.
		return ID;
	}

}
