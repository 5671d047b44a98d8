/*
 * Builds and drives the template tree of the template selection page. createControl lays out a
 * filtered tree whose input is the template tree of the project owning the page's first selected
 * resource, then reselects the template whose name is stored in the dialog settings. Each
 * selection change hands the chosen template, or null, to the page, enables or disables flipping,
 * stores the template's name and refreshes the wizard buttons. setDialogSettings has to be called
 * before createControl for the stored name to be read.
 */
package com.raltetor.svassist.project.wizard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.FilteredTree;
import org.eclipse.ui.wizards.IWizardCategory;
import org.eclipse.ui.wizards.IWizardDescriptor;

/**
 * Body of the template selection page ({@link ProjectWizardPage}): a filtered tree of the templates of the
 * selected element's project, grouped by their entries. Choosing a template lets the page flip to the
 * template's own pages; a double click advances at once.
 */
class PageContent implements ISelectionChangedListener {

	/**
	 * Settings key under which the name of the last selected template is stored.
	 */
	private static final String LAST_SELECTED = "lastSelectedTemplate";

	private final ProjectWizardPage page;
	private IDialogSettings settings;
	/**
	 * Created by createControl; refresh and getFocusControl use it, so they work only after the
	 * control exists.
	 */
	private FilteredTree filteredTree;

	PageContent(ProjectWizardPage page, IWizardCategory category, IWizardDescriptor[] descriptors, boolean allowMulti) {
		this.page = page;
	}

	public void setDialogSettings(IDialogSettings settings) {
		this.settings = settings;
	}

	public Control createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));

		// SWT.SINGLE allows at most one selected node, which matches getSelectedNode looking only
		// at the first element.
		filteredTree = new FilteredTree(composite, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER,
				new EntryPatternFilter(), true, true);
		filteredTree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		TreeViewer viewer = filteredTree.getViewer();
		viewer.setContentProvider(new TemplateContentProvider());
		viewer.setLabelProvider(new TemplateLabelProvider());
		viewer.setComparator(ItemComparator.DEFAULT);
		viewer.addSelectionChangedListener(this);
		viewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				// Double clicking an entry node does nothing; only a template node advances the
				// page.
				if (getSelectedNode(event.getSelection()) != null) {
					page.advance();
				}
			}
		});

		Object selected = page.getCurrentResourceSelection() == null ? null
				: page.getCurrentResourceSelection().getFirstElement();
		// Unless the first selected resource is a C element inside a C project, the tree gets no
		// input and stays empty.
		if (selected instanceof ICElement && ((ICElement) selected).getCProject() != null) {
			TclNodeTree templates = new TclNodeTree(((ICElement) selected).getCProject().getProject().getName());
			viewer.setInput(templates);
			selectPreviouslySelected(viewer, templates);
		}
		return composite;
	}

	private void selectPreviouslySelected(TreeViewer viewer, TclNodeTree templates) {
		// With no settings or no stored name nothing is preselected; otherwise the first node from
		// getNodes whose name matches is selected and revealed.
		String last = settings == null ? null : settings.get(LAST_SELECTED);
		if (last == null) {
			return;
		}
		for (TclNode node : templates.getNodes()) {
			if (last.equals(node.getName())) {
				viewer.setSelection(new StructuredSelection(node), true);
				return;
			}
		}
	}

	private static TclNode getSelectedNode(Object selection) {
		if (selection instanceof IStructuredSelection) {
			Object first = ((IStructuredSelection) selection).getFirstElement();
			if (first instanceof TclNode) {
				return (TclNode) first;
			}
		}
		return null;
	}

	public void selectionChanged(SelectionChangedEvent event) {
		TclNode node = getSelectedNode(event.getSelection());
		page.setSelected(node);
		// Flipping is allowed only while a template, not an entry, is selected.
		page.setFlipEnabled(node != null);
		if (node != null && settings != null) {
			settings.put(LAST_SELECTED, node.getName());
		}
		// The wizard's container can be null; the buttons are then left alone.
		if (page.getWizard().getContainer() != null) {
			page.getWizard().getContainer().updateButtons();
		}
	}

	public void refresh() {
		filteredTree.getViewer().refresh();
	}

	public Control getFocusControl() {
		return filteredTree.getFilterControl();
	}

	/** Entries hold sub-entries and templates; the tree's roots are its top entries and loose templates. */
	private static class TemplateContentProvider implements ITreeContentProvider {
		public Object[] getElements(Object input) {
			return ((TclNodeTree) input).getResults().toArray();
		}

		public Object[] getChildren(Object element) {
			if (element instanceof TreeEntry) {
				TreeEntry entry = (TreeEntry) element;
				// Templates are put before sub-entries here, but ItemComparator.DEFAULT decides
				// the order shown.
				List<Object> children = new ArrayList<Object>(Arrays.asList(entry.getChildren()));
				children.addAll(Arrays.asList(entry.getEntries()));
				return children.toArray();
			}
			return new Object[0];
		}

		public Object getParent(Object element) {
			if (element instanceof TreeEntry) {
				return ((TreeEntry) element).getParent();
			}
			if (element instanceof TclNode) {
				return ((TclNode) element).getParent();
			}
			return null;
		}

		public boolean hasChildren(Object element) {
			return getChildren(element).length > 0;
		}
	}

	private static class TemplateLabelProvider extends LabelProvider {
		public String getText(Object element) {
			if (element instanceof TreeEntry) {
				return ((TreeEntry) element).getName();
			}
			if (element instanceof TclNode) {
				// Templates are labelled by their kind, while the settings store their name.
				return ((TclNode) element).getKind();
			}
			return super.getText(element);
		}

		public Image getImage(Object element) {
			String key = element instanceof TreeEntry ? ISharedImages.IMG_OBJ_FOLDER : ISharedImages.IMG_OBJ_FILE;
			return PlatformUI.getWorkbench().getSharedImages().getImage(key);
		}
	}
}
