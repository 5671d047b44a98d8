/*
 * Lets the user pick an element from the C/C++ model tree. It starts from an initial selection and
 * can be limited to one project by name. The tree is a RemoteTreeViewer fed by
 * EcCommonContentProvider, with the root C model as input, fully expanded. Clicking an item
 * updates both selectionLabel and selectedElement. On OK the label text is copied to chosenName,
 * so callers read getChosenName and getSelectedElement after open returns. setFilterProjectName
 * has an effect only when it is called before the dialog area is built.
 */
package com.raltetor.svassist.dialogs;

import com.raltetor.svassist.ui.EcCommonContentProvider;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.browsers.labelProviders.ProjectExplorerBasicColumnLabelProvider;

import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.cdt.internal.core.model.CProject;
import org.eclipse.cdt.internal.ui.util.RemoteTreeViewer;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;

public class ProjectSelectionDialog extends Dialog {

	/**
	 * Starts as the initial selection and is replaced by the data of each clicked tree item;
	 * Cancel does not restore it.
	 */
	private Object selectedElement;
	private String filterProjectName;
	
	/**
	 * Replaced by the project passed to the constructor when it is an IProject, so the tree can
	 * select the matching C project.
	 */
	private Object initialSelection;
	private CLabel selectionLabel;
	private ICProject project;
	private CLabel pathLabel;
	private TreeViewer treeViewer;
	/**
	 * Set only in okPressed, so it stays null after Cancel.
	 */
	private String chosenName;
    private final static String[] labels = { 
    	decode(toChars("")), 
    	decode(toChars("")), 
    	decode(toChars("")), 
    	decode(toChars("")),
    	};

	/**
	 * Create the dialog
	 */
	public ProjectSelectionDialog(Shell parentShell, Object anInitialSelection,
								  ICProject aProject) {
		super(parentShell);
		initialSelection = anInitialSelection;
		selectedElement = anInitialSelection;
		project = aProject;
	}

	/**
	 * Create contents of the dialog
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		composite.setLayout(new FillLayout(SWT.HORIZONTAL));
		
		Composite container = new Composite(composite, SWT.NONE);
		GridLayout gridLayout = new GridLayout(1, false);
		container.setLayout(gridLayout);

		CLabel label = new CLabel(container, SWT.NONE);
		label.setText(labels[2]);

		Group group = new Group(container, SWT.NONE);
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		group.setLayout(new GridLayout(1, false));
		
		String sText = "";		
		// The labelled block picks the text for the label. For an ICElement it takes the element
		// name and leaves the block when DialogGuard.state is 0; otherwise it goes on to the
		// IProject check. For an IProject it swaps in the constructor's ICProject, for example a
		// workspace project "p" becomes its C project and the label shows that project's name;
		// this cast needs project to be non-null.
		selectionText: {
			if (initialSelection instanceof ICElement) {
				sText = ((ICElement) initialSelection).getElementName();
				if (DialogGuard.state == 0) {
					break selectionText;
				}
			}
			if (initialSelection instanceof IProject) {
				initialSelection = project;
				sText = ((ICElement) initialSelection).getElementName();
			}
		}

		// the tree viewer
		TreeViewer treeViewer = new RemoteTreeViewer(container, SWT.BORDER);
		final Tree tree = treeViewer.getTree();
		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.FILL;
		gridData.verticalAlignment = SWT.FILL;
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		tree.setLayoutData(gridData);

		tree.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Both the label and selectedElement follow the first selected tree item; the item
				// data is the model element the viewer attached to that row.
				selectionLabel.setText(tree.getSelection()[0].getText());
				selectedElement = tree.getSelection()[0].getData();
			}
		});
		
		EcEclipseUiUtils.setWidgetName(tree, labels[1]);
		treeViewer.setLabelProvider(new ProjectExplorerBasicColumnLabelProvider());
		
		// Referenced projects are not listed under a project.
		EcCommonContentProvider contentProvider = new EcCommonContentProvider(labels[3], treeViewer, false);
		contentProvider.setShowReferencedProjects(false);
		treeViewer.setContentProvider(contentProvider);

		// The filter applies only when a name was set before the dialog area was built. It hides
		// each CProject whose name differs and lets all other elements through. For example, with
		// filter "a", project "a" and everything under it stay, while project "b" is hidden.
		if (filterProjectName != null) {
			
			ViewerFilter viewerFilter = new ViewerFilter() {
	
				@Override
				public boolean select(Viewer viewer, 
									  Object parentElement, Object element) {
					if (element instanceof CProject) {
						if (((CProject)element).getProject().getName().equals(filterProjectName)) {
							return true;
						} else {
							return false;							
						}
					}		
					return true;
				}
			};	
			
			treeViewer.setFilters(new ViewerFilter[] { viewerFilter });
		}

		// Filters are installed before setInput, so the first fill of the tree is already
		// filtered.
		treeViewer.setInput(CoreModel.getDefault().getCModel());
		
		// expand all the nodes as default
		treeViewer.expandAll();

		// set the selection
		treeViewer.setSelection(new StructuredSelection(
				initialSelection));
				
		// the label showing the name of the selected element
		selectionLabel = new CLabel(group, SWT.CENTER);
		selectionLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		selectionLabel.setAlignment(SWT.LEFT);

		// The label shows the initial selection's name until the user clicks an item.
		selectionLabel.setText(sText);

		return composite;
	}

	/**
	 * Create contents of the button bar
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL,
				true);
		
		createButton(parent, IDialogConstants.CANCEL_ID,
				IDialogConstants.CANCEL_LABEL, false);
	}

	@Override
	protected void okPressed() {
		// The chosen name is the label text, the display name rather than the element; if the user
		// never clicked, it is the initial name.
		chosenName = selectionLabel.getText();
		super.okPressed();
	}

	public String getChosenName() {
		return chosenName;
	}

	
	public void setFilterProjectName(String filterProjectName) {
		this.filterProjectName = filterProjectName;
	}

	public Object getSelectedElement() {
		return this.selectedElement;
	}

	/**
	 * Return the initial size of the dialog
	 */
	@Override
	protected Point getInitialSize() {
		// Fixed starting size of 394 by 396 pixels; the user can resize afterwards.
		return new Point(394, 396);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(labels[0]);
	}

	// string constant decoding
	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x45;
		}
		return chars;
	}

	/**
	 * Same in-place XOR by index mod 5 as the other dialogs, with this class's own key set; the
	 * result is interned.
	 */
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 101;
					break;
				case 1:
					key = 72;
					break;
				case 2:
					key = 36;
					break;
				case 3:
					key = 49;
					break;
				default:
					key = 69;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
