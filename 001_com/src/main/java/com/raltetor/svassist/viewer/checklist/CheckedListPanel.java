/*
 * Wraps a single-selection checkbox table of TclNode items, all checked at the start, each shown
 * with the same icon and the node's kind as text. It works with an EntryEditorComposite supplied
 * through setSettings. When the selection moves to another node, the editor's values are written
 * back into the old node and the editor is filled from the new one; saveSelection does the same
 * write-back on demand. getCheckedItems returns the nodes left checked. The static guard flag and
 * EcEclipseUiUtils.invertBrowserCmdFlag are read and toggled in the constructor and the selection
 * listener.
 */
package com.raltetor.svassist.viewer.checklist;

import com.raltetor.svassist.project.wizard.EntryEditorComposite;
import com.raltetor.svassist.project.wizard.TclNode;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcImages;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

public class CheckedListPanel extends Composite {

	private CheckboxTableViewer viewer;
	private Table table;
	/**
	 * Must be set through setSettings before any selection change, saveSelection or selectFirst,
	 * because each of them dereferences it.
	 */
	private EntryEditorComposite settings;

	private TclNode[] items;
	/**
	 * The node whose values the editor currently shows: the first item at the start, null when
	 * items is null or empty.
	 */
	private TclNode selectedItem;
    private ItemList itemList;

	public static boolean guard;

	private class ItemLabelProvider extends LabelProvider {
        /**
         * Decoded once when the class loads; every row gets the image with this file name.
         */
        private final static String labels = decode(toChars(""));

        @Override
        public Image getImage(Object element) {
			return EcImages.getByFileName(labels);
		}

		public String getText(Object element) {
			return ((TclNode) element).getKind();
		}

		// string constant decoding
		private static char[] toChars(String s) {
			char[] chars = s.toCharArray();
			if (chars.length < 2) {
				chars[0] ^= 0x3c;
			}
			return chars;
		}

		private static String decode(char[] chars) {
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
					case 0:
						key = 104;
						break;
					case 1:
						key = 105;
						break;
					case 2:
						key = 15;
						break;
					case 3:
						key = 50;
						break;
					default:
						key = 60;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			return new String(chars).intern();
		}
	}

	public CheckedListPanel(Composite parent, int style, TclNode[] items) {

		super(parent, style);
		// Captures guard on entry; the constructor's last step depends on it.
		boolean noGuard = guard;

		this.items = items;
		// With no items, itemList stays null and the viewer's input is null.
		if ( items != null && items.length > 0 ) {
			
			itemList = new ItemList(items);
			selectedItem = items[0];
		}

		/* now construct the custom widget */

		GridLayout gridLayout = new GridLayout(1, false);
		gridLayout.verticalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 0;

		setLayout(gridLayout);

		Composite panel = new Composite(this,SWT.NONE);
		final GridData gd_checkedListComposite = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		panel.setLayoutData(gd_checkedListComposite);

		gridLayout = new GridLayout(1, false);
		gridLayout.verticalSpacing = 10;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 0;
		panel.setLayout(gridLayout);

		table = new Table(panel,SWT.SINGLE | SWT.CHECK);
		GridData gd_table = new GridData(SWT.FILL, SWT.FILL, true, true, 1,
				1);
		table.setLayoutData(gd_table);

		viewer = new CheckboxTableViewer(table);
		viewer.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
		viewer.setContentProvider(new CheckedItemContentProvider());
		viewer.setLabelProvider(new ItemLabelProvider());
		viewer.setInput(itemList);
		// Every row starts checked, so getCheckedItems returns all items until the user unchecks
		// some.
		viewer.setAllChecked(true);
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {

				boolean noGuard = guard;
				TclNode newSelection = (TclNode)((IStructuredSelection)viewer.getSelection()).getFirstElement();
				// Saving the old node before populate keeps the editor's edits from being
				// overwritten. For example, with A shown and B clicked, A receives the key parts,
				// value text and entry pairs, the editor then shows B, and selectedItem becomes B.
				// Reselecting the same row skips all of this.
				if (newSelection != null && ! newSelection.equals(selectedItem)) {

					selectedItem.setBounds( settings.getKeyParts() );
					selectedItem.addOption( settings.getValueText());
					selectedItem.setOptions(settings.getEntryPairs());

					settings.populate(newSelection);

					selectedItem = newSelection;
				}

				// While invertBrowserCmdFlag is set, guard becomes the opposite of its value at
				// the start of this call.
				if (EcEclipseUiUtils.invertBrowserCmdFlag )
					guard = ! noGuard;

			}
        });

		// The shared flag is inverted only when guard was true as construction began.
		if ( noGuard ) 
			EcEclipseUiUtils.invertBrowserCmdFlag = ! EcEclipseUiUtils.invertBrowserCmdFlag;
		
	}

	public void addSelectionListener(ISelectionChangedListener listener) {
		viewer.addSelectionChangedListener(listener);		
	}

	public TclNode getSelectedItem() {
		
		return selectedItem;
	}

	/**
	 * The same three writes as the selection listener; call this before reading the current node
	 * so that unsaved editor changes are kept.
	 */
	public void saveSelection() {

		selectedItem.setBounds( settings.getKeyParts() );
		selectedItem.addOption( settings.getValueText());
		selectedItem.setOptions(settings.getEntryPairs());
	}

	public TclNode[] getCheckedItems() {

		boolean noGuard = guard;
		Object[] checked = viewer.getCheckedElements();
		// Sized to the number of checked elements; a slot whose element is not a TclNode stays
		// null.
		TclNode[] checkedItems = new TclNode[checked.length];
		// while the guard is set, the first element is taken without a bounds check
		for (int i=0; noGuard || i < checked.length;i++) {
			noGuard = false;
			if (checked[i] instanceof TclNode) checkedItems[i] = (TclNode)checked[i];
		}

		return checkedItems;
	}

	public void setSettings(EntryEditorComposite arg0) {

		settings = arg0;
	}

	public void selectFirst() {

		if ( items != null && items.length > 0 ) {
			settings.populate(items[0]);

			selectedItem = items[0];
		}
		// SWT's programmatic setSelection sends no selection event, so the listener does not run;
		// that is why selectFirst fills the editor itself.
		table.setSelection(0);
	}

}
