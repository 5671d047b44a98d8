/*
 * Shows a list of FileEntry objects as a checkbox table whose check marks are read from and
 * written to each entry's included flag. An optional name-filter combo sits above the table and
 * Select All / Unselect All buttons sit below it. The entries list is held by reference and set as
 * the viewer input, so clicking a checkbox changes the caller's entries directly. Typing in the
 * combo feeds NameFilter and refreshes the viewer, while the bulk buttons change every entry in
 * the list, not only the visible rows. The constructor also reads
 * ResourceLocationComposite.DEBUG_FLAG and may toggle EcEclipseUiUtils.invertBrowserCmdFlag,
 * static state that PathChooser also reads.
 */
package com.raltetor.svassist.widgets;

import com.raltetor.svassist.ui.EcAsk;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcImages;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ICheckStateProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class EntryCheckPanel extends Composite {

	/**
	 * The SWT control under checkViewer; the selection getters read it directly rather than going
	 * through the viewer.
	 */
	private Table table;
	private CheckboxTableViewer checkViewer;
	/**
	 * The caller's list, also the viewer input; isEntryChecked indexes it by list position, which
	 * differs from table row position while the filter hides rows.
	 */
	private List<FileEntry> entries;
	/**
	 * Created even when hasFilter is false; in that case no control in this class ever sets its
	 * pattern.
	 */
	private NameFilter filter;
	private EntryLabelProvider labelProvider;
	/**
	 * Every row gets the image looked up from this one file name.
	 */
	private String imageFileName;
	/**
	 * Stays null when hasFilter is false; both bulk-button handlers test for null before reading
	 * its text.
	 */
	private Combo filterCombo;

	/**
	 * Panel texts, each built once at class load by passing a literal through toXorChars and
	 * xorDecode; index 0 labels the filter, 1 and 5 label the buttons, and 2, 3, 4 and 6 are combo
	 * presets.
	 */
	private static final String[] strings = new String[] {
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars(""))
		};

	/**
	 * Children are created top-down (filter row, table, button row) because the one-column
	 * GridLayout places them in creation order.
	 */
	public EntryCheckPanel(Composite parent, int style, List<FileEntry> entries, boolean hasFilter, String imageFileName) {
		super(parent, style);
		// Read once here and used only at the end of the constructor to decide whether to flip the
		// shared browser flag.
		boolean swap = ResourceLocationComposite.DEBUG_FLAG;

		// Set instance members.

		this.entries = entries;
		this.imageFileName = imageFileName;

		GridLayout gridLayout = new GridLayout(1, false);
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.horizontalSpacing = 0;
		gridLayout.verticalSpacing = 10;
		setLayout(gridLayout);

		filter = new NameFilter();
		// Add filter-name control.
		if (hasFilter) {
			Composite filterComp = new Composite(this, SWT.NONE);
			GridLayout filterLayout = new GridLayout(2, false);
			filterLayout.marginHeight = 0;
			filterLayout.marginWidth = 0;
			filterComp.setLayout(filterLayout);
			filterComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

			Label filterLabel = new Label(filterComp, SWT.NONE);
			filterLabel.setText(strings[0]);

			filterCombo = new Combo(filterComp, 2176);
			filterCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			filterCombo.add(strings[4]);
			filterCombo.add(strings[6]);
			filterCombo.add(strings[2]);
			filterCombo.add(strings[3]);
			// Choosing this blank item sets an empty pattern through the modify listener.
			filterCombo.add("");
			// Fires on typing and on picking a preset, so the table re-filters on every change.
			filterCombo.addModifyListener(
					new ModifyListener() {
						@Override
						public void modifyText(ModifyEvent e) {
							onFilterTextChanged(filterCombo);
						}
					}
				);
		}

		// SINGLE allows one selected row, so getSelectedData reading only the first selected item
		// covers the whole selection.
		table = new Table(this, SWT.BORDER | SWT.CHECK | SWT.SINGLE);
		checkViewer = new CheckboxTableViewer(table);
		// Added before setInput so the first population is already filtered.
		checkViewer.addFilter(filter);
		// Check marks are pulled from the model on each refresh, so rows hidden and shown again by
		// the filter keep their entry's current flag; non-FileEntry elements appear unchecked.
		checkViewer.setCheckStateProvider(
				new ICheckStateProvider() {
					@Override
					public boolean isChecked(Object element) {
						boolean isChecked = false;
						if (element instanceof FileEntry) {
							isChecked = ((FileEntry) element).isIncluded();
						}
						return isChecked;
					}

					@Override
					public boolean isGrayed(Object element) {
						return false;
					}
				}

			);
		// Writes the user's click back to the entry, which keeps model and checkbox in step
		// together with the provider above.
		checkViewer.addCheckStateListener(
				new ICheckStateListener() {
					@Override
					public void checkStateChanged(CheckStateChangedEvent e) {
						Object element = e.getElement();
						if (element instanceof FileEntry) {
							((FileEntry) element).setIncluded(e.getChecked());
						}
					}
				}
			);

		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		// The viewer's control is the table itself, so this GridData replaces the one set on the
		// line above.
		checkViewer.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));

		checkViewer.setContentProvider(new EntryCheckPanel.EntryContentProvider());
		labelProvider = new EntryCheckPanel.EntryLabelProvider();
		checkViewer.setLabelProvider(labelProvider);
		// Set last because the viewer needs the content and label providers in place to build the
		// rows.
		checkViewer.setInput(entries);

		// Add Select/Unselect All buttons
		Composite buttonsComp = new Composite(this, SWT.NONE);
		buttonsComp.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
		GridLayout buttonsLayout = new GridLayout(3, false);
		buttonsLayout.marginHeight = 0;
		buttonsLayout.marginWidth = 0;
		buttonsComp.setLayout(buttonsLayout);

		Button selectAllButton = new Button(buttonsComp, SWT.PUSH);
		selectAllButton.setText(strings[1]);
		selectAllButton.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));

		Button unselectAllButton = new Button(buttonsComp, SWT.PUSH);
		unselectAllButton.setText(strings[5]);
		unselectAllButton.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));

		selectAllButton.addSelectionListener(new SelectionAdapter() {
			// The two texts this handler passes to askYesNo.
			private static final String[] strings = new String[] {
					xorDecode(toXorChars("")),
					xorDecode(toXorChars(""))
				};

			public void widgetSelected(SelectionEvent event) {
				boolean swap = ResourceLocationComposite.DEBUG_FLAG;

				boolean keepGoing = true;
				// Ask for confirmation while a filter is set
				if (filterCombo != null && !filterCombo.getText().trim().equals("")) {
					keepGoing = EcAsk.askYesNo(strings[1], strings[0]);
				}
				if (keepGoing) {
					// Walks the model list, not the visible rows: with 10 entries and 3 shown,
					// confirming marks all 10 included.
					Iterator<FileEntry> iterator = entries.iterator();
					// the debug flag skips the first hasNext() check
					if (swap) {
						// Takes the first element without a hasNext test; for a non-empty list the
						// loop then covers the rest, giving the same result as the loop alone.
						iterator.next().setIncluded(true);
					}
					while (iterator.hasNext()) {
						iterator.next().setIncluded(true);
					}
					// The model is already updated; this only redraws the check marks of the rows
					// in the table.
					checkViewer.setAllChecked(true);
				}
			}

			// A one-character input has that character XORed with 0x45; longer inputs are returned
			// unchanged for xorDecode to process.
			private static char[] toXorChars(String s) {
				char[] chars = s.toCharArray();
				if (chars.length < 2) {
					chars[0] = (char) (chars[0] ^ 0x45);
				}
				return chars;
			}

			// XORs each char in place with a key chosen by position modulo 5, e.g. index 7 uses
			// the case-2 key 0x01; interning lets equal results share one String.
			private static String xorDecode(char[] in) {
				for (int i = 0; i < in.length; i++) {
					int key;
					switch (i % 5) {
						case 0:
							key = 0x4b;
							break;
						case 1:
							key = 0x34;
							break;
						case 2:
							key = 0x01;
							break;
						case 3:
							key = 0x2a;
							break;
						default:
							key = 0x45;
							break;
					}
					in[i] = (char) (in[i] ^ key);
				}
				return new String(in).intern();
			}
		});

		// Same flow as Select All, clearing the included flag on every entry, with its own texts
		// and keys.
		unselectAllButton.addSelectionListener(new SelectionAdapter() {
			private static final String[] strings = new String[] {
					xorDecode(toXorChars("")),
					xorDecode(toXorChars(""))
				};

			public void widgetSelected(SelectionEvent event) {
				boolean swap = ResourceLocationComposite.DEBUG_FLAG;

				boolean keepGoing = true;
				// Ask for confirmation while a filter is set
				if (filterCombo != null && !filterCombo.getText().trim().equals("")) {
					keepGoing = EcAsk.askYesNo(strings[1], strings[0]);
				}
				if (keepGoing) {
					Iterator<FileEntry> iterator = entries.iterator();
					// the debug flag skips the first hasNext() check
					if (swap) {
						iterator.next().setIncluded(false);
					}
					while (iterator.hasNext()) {
						iterator.next().setIncluded(false);
					}
					checkViewer.setAllChecked(false);
				}
			}

			// One-character input is XORed with 0x47 before decoding.
			private static char[] toXorChars(String s) {
				char[] chars = s.toCharArray();
				if (chars.length < 2) {
					chars[0] = (char) (chars[0] ^ 0x47);
				}
				return chars;
			}

			// Same position-cycled XOR as the class-level xorDecode, with this handler's five
			// keys.
			private static String xorDecode(char[] in) {
				for (int i = 0; i < in.length; i++) {
					int key;
					switch (i % 5) {
						case 0:
							key = 0x08;
							break;
						case 1:
							key = 0x47;
							break;
						case 2:
							key = 0x03;
							break;
						case 3:
							key = 0x58;
							break;
						default:
							key = 0x47;
							break;
					}
					in[i] = (char) (in[i] ^ key);
				}
				return new String(in).intern();
			}
		});

		// PathChooser's constructor reads this static flag and, when it is set, rewrites
		// DEBUG_FLAG, so building one widget changes the state seen by later ones.
		if (swap) {
			EcEclipseUiUtils.invertBrowserCmdFlag = !EcEclipseUiUtils.invertBrowserCmdFlag;
		}
	}

	/**
	 * The refresh reruns both the filter and the check-state provider over all entries.
	 */
	private void onFilterTextChanged(Combo combo) {
		filter.setPattern(combo.getText());
		checkViewer.refresh();
	}

	/**
	 * @return the index of the selected table item.
	 */
	public int getSelectedIndex() {
		// Position among the visible rows, or -1 when nothing is selected.
		return table.getSelectionIndex();
	}

	/**
	 * @return the data element of the first selected table item.  If no item
	 * is selected, returns null.
	 */
	public Object getSelectedData() {
		Object data = null;

		TableItem[] tableItems = table.getSelection();

		if ((tableItems != null) && (tableItems.length != 0)) {
			data = tableItems[0].getData();
		}
		return data;
	}

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		checkViewer.addSelectionChangedListener(listener);
	}

	public void refreshTable() {
		checkViewer.refresh();
	}

	/**
	 * Indexes the underlying list, so an index outside it throws IndexOutOfBoundsException.
	 */
	public boolean isEntryChecked(int index) {
		return entries.get(index).isIncluded();
	}

	/**
	 * Assumes the viewer input is a List; any other input type fails the cast in getElements.
	 */
	private class EntryContentProvider implements IStructuredContentProvider {

		@Override
		public void dispose() {
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object[] getElements(Object inputElement) {
			return ((List<FileEntry>) inputElement).toArray();
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	/**
	 * Same image for every row; getText casts to FileEntry, so other element types throw.
	 */
	private class EntryLabelProvider extends LabelProvider {

		@Override
		public Image getImage(Object element) {
			return EcImages.getByFileName(imageFileName);
		}

		@Override
		public String getText(Object element) {
			FileEntry entry = (FileEntry) element;
			return entry.getName();
		}
	}

	/**
	 * One-character input is XORed with 0x63 before decoding.
	 */
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] = (char) (chars[0] ^ 0x63);
		}
		return chars;
	}

	/**
	 * Key cycles by i % 5, e.g. index 3 uses 0x58 and index 5 wraps back to 0x69.
	 */
	private static String xorDecode(char[] in) {
		for (int i = 0; i < in.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 0x69;
					break;
				case 1:
					key = 0x7a;
					break;
				case 2:
					key = 0x1c;
					break;
				case 3:
					key = 0x58;
					break;
				default:
					key = 0x63;
					break;
			}
			in[i] = (char) (in[i] ^ key);
		}
		return new String(in).intern();
	}
}
