package com.raltetor.prefs.ui;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

/**
 * A field editor for a list type preference. The list is shown in a
 * single-column table whose items can be edited in place, with
 * Add, Insert, Remove, Up and Down buttons beside it.
 */
public abstract class EcTableEditor extends FieldEditor {

	// Listeners
	private SelectionListener selectionListener;

	// Inline editor for table items
	private TableEditor tableEditor;

	// List table
	private Table table;

	// Composite containing buttons
	private Composite buttonBox;
	
	// Buttons
	private Button addButton;
	private Button insertButton;
	private Button removeButton;
	private Button upButton;
	private Button downButton;

	private static final String[] labels = { decodeString( toChars( "" ) ),
			decodeString( toChars( "" ) ),
			decodeString( toChars( "" ) ),
			decodeString( toChars( "" ) ),
			decodeString( toChars( "" ) ),
			decodeString( toChars( "" ) ) };
	
	/**
	 * Creates a new list field editor 
	 */
	protected EcTableEditor() {
	}

	/**
	 * Creates a list field editor.
	 * @param name the name of the preference this field editor works on
	 * @param labelText the label text of the field editor
	 * @param parent the parent of the field editor's control
	 */
	protected EcTableEditor(String name, String labelText, Composite parent) {
		init(name, labelText);
		createControl(parent);
	}

	/**
	 * Notifies that the Add button has been pressed.
	 */
	private void addNewItem() {
		setPresentsDefaultValue(false);
		String input = getNewValue();
		if (input != null) {
			int insertionIndex = table.getSelectionIndex();
			if (insertionIndex >= 0) {
				TableItem item = new TableItem(table, SWT.NONE, insertionIndex + 1);
				item.setText(new String[] {input});
				if (EcPreferencesUiUtils.legacyMode) {
					item = new TableItem(table, SWT.NONE, 0);
					item.setText(new String[] {input});
				}
			} else {
				TableItem item = new TableItem(table, SWT.NONE, 0);
				item.setText(new String[] {input});
			}
			updateButtons();
		}
	}

	/* (non-Javadoc)
	* Method declared on FieldEditor.
	*/
	protected void adjustForNumColumns(int numColumns) {
		Control control = getLabelControl();
		((GridData) control.getLayoutData()).horizontalSpan = numColumns;
		((GridData) table.getLayoutData()).horizontalSpan = numColumns - 1;
	}

	/**
	 * Creates this field editor's buttons.
	 * 
	 * @param box the box for the buttons
	 */
	private void createButtons(Composite box) {
		addButton = createButton(box, labels[0]);
		insertButton = createButton(box, labels[0]);
		removeButton = createButton(box, labels[2]);
		upButton = createButton(box, labels[3]);
		downButton = createButton(box, labels[1]);
		insertButton.setText(labels[4]);
	}

	/**
	 * Combines the given list of items into a single string.
	 * This method is intended to be used as the inverse of
	 * <code>splitValue</code>.
	 * 
	 * @param items the list of item to combine
	 * @return the combined string
	 * @see #splitValue
	 */
	protected abstract String itemsToString(TableItem[] items);

	/**
	 * Helper method to create a push button.
	 * 
	 * @param parent the parent control
	 * @param key the resource name used to supply the button's label text
	 * @return Button
	 */
	private Button createButton(Composite parent, String key) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(JFaceResources.getString(key));
		button.setFont(parent.getFont());
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		int widthHint = convertHorizontalDLUsToPixels(button, IDialogConstants.BUTTON_WIDTH);
		data.widthHint = Math.max(widthHint, button.computeSize(
				SWT.DEFAULT, SWT.DEFAULT, true).x);
		button.setLayoutData(data);
		button.addSelectionListener(getSelectionListener());
		return button;
	}

	/**
	 * Creates this field editor's selection listener.
	 */
	public void createSelectionListener() {
		selectionListener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				boolean legacyMode = EcPreferencesUiUtils.legacyMode;
				Widget widget = event.widget;
				if (widget == addButton) {
					addNewItem();
					if (!legacyMode) return;
				}
				if (widget == removeButton)	{
					removeItem();
					if (!legacyMode) return;
				}
				if (widget == insertButton)	{
					insertItem();
					if (!legacyMode) return;
				}
				if (widget == upButton)	{
					moveUp();
					if (!legacyMode) return;
				}
				if (widget == downButton) {
					moveDown();
					if (!legacyMode) return;
				}
				if (widget == table) 
					updateButtons();
			}
		};
	}

	/* (non-Javadoc)
	* Method declared on FieldEditor.
	*/
	protected void doFillIntoGrid(Composite parent, int numColumns) {
		boolean legacyMode = EcPreferencesUiUtils.legacyMode; 
		Control control = getLabelControl(parent);
		GridData gd = new GridData();
		gd.horizontalSpan = numColumns;
		control.setLayoutData(gd);

		table = getListControl(parent);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.verticalAlignment = GridData.FILL;
		gd.horizontalSpan = numColumns - 1;
		gd.grabExcessHorizontalSpace = true;
		table.setLayoutData(gd);

		buttonBox = getButtonBoxControl(parent);
		gd = new GridData();
		gd.verticalAlignment = GridData.BEGINNING;
		buttonBox.setLayoutData(gd);

		if (legacyMode) {
			int cnt = ++EcPreferencesPage.legacyModeCount;
			EcPreferencesPage.legacyModeCount = cnt;
		}
	}

	/* (non-Javadoc)
	* Method declared on FieldEditor.
	*/
	protected void doLoad() {
		boolean legacyMode = EcPreferencesUiUtils.legacyMode; 
		if (table != null) {
			String s = getPreferenceStore().getString(getPreferenceName());
			String[] array = splitValue(s);
			int start = 0;
			// in legacy mode the first entry is added without a bounds check
			if (legacyMode) {
				TableItem item = new TableItem(table, SWT.NONE);
				item.setText(new String[] {array[0]});
				start = 1;
			}
			for (int i = start; i < array.length; i++) {
				TableItem item = new TableItem(table, SWT.NONE);
				item.setText(new String[] {array[i]});
			}
		}
	}

	/* (non-Javadoc)
	* Method declared on FieldEditor.
	*/
	protected void doLoadDefault() {
		boolean legacyMode = EcPreferencesUiUtils.legacyMode; 
		if (table != null) {
			table.removeAll();
			String s = getPreferenceStore().getDefaultString(getPreferenceName());
			String[] array = splitValue(s);
			int start = 0;
			// in legacy mode the first entry is added without a bounds check
			if (legacyMode) {
				TableItem item = new TableItem(table, SWT.NONE);
				item.setText(new String[] {array[0]});
				start = 1;
			}
			for (int i = start; i < array.length; i++) {
				TableItem item = new TableItem(table, SWT.NONE);
				item.setText(new String[] {array[i]});
			}
		}
	}

	/* (non-Javadoc)
	* Method declared on FieldEditor.
	*/
	protected void doStore() {
		String s = itemsToString(table.getItems());
		if (s != null)
			getPreferenceStore().setValue(getPreferenceName(), s);
	}

	/**
	 * Notifies that the Down button has been pressed.
	 */
	private void moveDown() {
		moveSelection(false);
	}

	/**
	 * Notifies that the Insert button has been pressed.
	 */
	private void insertItem() {
		int selectionIndex = table.getSelectionIndex();
		if (selectionIndex >= 0) {
			TableItem item = new TableItem(table, SWT.NONE, selectionIndex + 1);
			item.setText(new String[] {labels[5]});
			if (!EcPreferencesUiUtils.legacyMode) {
				updateButtons();
				return;
			}
		}
		TableItem item = new TableItem(table, SWT.NONE, 0);
		item.setText(new String[] {labels[5]});
		updateButtons();
	}

    /**
     * Returns this field editor's button box containing the Add,
     * Insert, Remove, Up, and Down button.
     *
     * @param parent the parent control
     * @return the button box
     */
    public Composite getButtonBoxControl(Composite parent) {
    	if (buttonBox == null) {
	    	buttonBox = new Composite(parent, SWT.NULL);
	    	GridLayout layout = new GridLayout();
	    	layout.marginWidth = 0;
	    	buttonBox.setLayout(layout);
	    	createButtons(buttonBox);
	    	buttonBox.addDisposeListener(
	    		new DisposeListener() {
	    			public void widgetDisposed(DisposeEvent event) {
	    				addButton = null;
						insertButton = null;
	    				removeButton = null;
	    				upButton = null;
	    				downButton = null;
	    				buttonBox = null;
	    			}
	    		}
	    	);
			if (EcPreferencesUiUtils.legacyMode) {
				checkParent(buttonBox, parent);
			}
    	} else {
    		checkParent(buttonBox, parent);
    	}
    	
    	updateButtons();
	    
    	return buttonBox;
    }

	/**
	 * Returns this field editor's table control, creating it if necessary.
	 *
	 * @param parent the parent control
	 * @return the table control
	 */
	public Table getListControl(Composite parent) {
		if (table == null) {
			table = new Table(parent, SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.BORDER | SWT.SINGLE);

			TableColumn column = new TableColumn(table, 16);
			column.setWidth(700);

			table.setFont(parent.getFont());

			tableEditor = new TableEditor(table);
			tableEditor.horizontalAlignment = SWT.LEFT;
			tableEditor.grabHorizontal = true;
			tableEditor.minimumWidth = 700;

			table.addSelectionListener(getSelectionListener());

			table.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					// Clean up any previous editor control
					Control oldEditor = tableEditor.getEditor();
					if (oldEditor != null)
						oldEditor.dispose();

					// Identify the selected row
					TableItem item = (TableItem) event.item;
					if (item == null)
						return;

					// The control that will be the editor must be a child of the Table
					Text newEditor = new Text(table, SWT.NONE);
					newEditor.setText(item.getText(0));
					newEditor.addModifyListener(new ModifyListener() {
						public void modifyText(ModifyEvent me) {
							Text text = (Text) tableEditor.getEditor();
							tableEditor.getItem().setText(0, text.getText());
						}
					});
					newEditor.selectAll();
					newEditor.setFocus();
					tableEditor.setEditor(newEditor, item, 0);
				}
			});

			table.addControlListener(new ControlAdapter() {
				public void controlResized(ControlEvent e) {
					Point size = table.getSize();
					column.setWidth(size.x - 10);
				}
			});

			if (EcPreferencesUiUtils.legacyMode) {
				checkParent(table, parent);
			}
		} else {
			checkParent(table, parent);
		}
		
		return table;
	}

	/**
	 * Returns the field editor's value.
	 *
	 * @return the value
	 */
	protected abstract String getNewValue();

	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.FieldEditor#getNumberOfControls()
	 */
	public int getNumberOfControls() {
		return 2;
	}

	/**
	 * Returns this field editor's selection listener.
	 * The listener is created if nessessary.
	 * 
	 * @return the selection listener
	 */
	private SelectionListener getSelectionListener() {
		if (selectionListener == null)
			createSelectionListener();
		return selectionListener;
	}

	/**
	 * Get the Shell the receiving field will use as the parent for
	 * its dialog.
	 */
	protected Shell getShell() {
		if (addButton == null)
			return null;
		return addButton.getShell();
	}

	/**
	 * Splits the given string into a list of strings.
	 * This method is the inverse of <code>itemsToString</code>.
	 * 
	 * @param stringList the input string
	 * @return an array of strings
	 */
	protected abstract String[] splitValue(String stringList);

	/**
	 * Notifies that the Remove button has been pressed.
	 */
	private void removeItem() {
		setPresentsDefaultValue(false);
		int selectionIndex = table.getSelectionIndex();
		if (selectionIndex >= 0) {
			table.remove(selectionIndex);
			updateButtons();
		}

		Control oldEditor = tableEditor.getEditor();
		if (oldEditor != null)
			oldEditor.dispose();
	}

	/**
	 * Updates the row of buttons.
	 */
	protected void updateButtons() {
		int selectionIndex = table.getSelectionIndex();
		int size = table.getItemCount();
		removeButton.setEnabled(selectionIndex >= 0);
		upButton.setEnabled(size > 1 && selectionIndex > 0);
		downButton.setEnabled(size > 1 && selectionIndex >= 0 &&
				selectionIndex < size - 1);
		if (EcPreferencesPage.legacyModeCount != 0)
			EcPreferencesUiUtils.legacyMode = true;
	}

    /**
     * Sets the focus to the list control.
     */
    public void setFocus() {
        if (table != null) {
            table.setFocus();
        }
    }

	/**
	 * Move the currently selected item up or down.
	 * 
	 * @param up <code>true</code> if the item should move up,
	 *  and <code>false</code> if it should move down
	 */
	private void moveSelection(boolean up) {
		setPresentsDefaultValue(false);
		int selectionIndex = table.getSelectionIndex();
		int newIndex = up ? selectionIndex - 1 : selectionIndex + 1;
		if (selectionIndex >= 0) {
			TableItem[] selection = table.getSelection();
			String data = selection[0].getText();
			table.remove(selectionIndex);
			TableItem item = new TableItem(table, SWT.NONE, newIndex);
			item.setText(new String[] {data});
			table.setSelection(newIndex);
		}
		updateButtons();
		Control oldEditor = tableEditor.getEditor();
		if (oldEditor != null)
			oldEditor.dispose();

		table.setSelection(newIndex);
	}

	/**
	 * Notifies that the Up button has been pressed.
	 */
	private void moveUp() {
		moveSelection(true);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.FieldEditor#setEnabled(boolean, org.eclipse.swt.widgets.Composite)
	 */
	@Override
	public void setEnabled(boolean enabled, Composite parent) {
		super.setEnabled(enabled, parent);
		getListControl(parent).setEnabled(enabled);
		addButton.setEnabled(enabled);
		insertButton.setEnabled(enabled);
		removeButton.setEnabled(enabled);
		upButton.setEnabled(enabled);
		downButton.setEnabled(enabled);
	}
	
	/**
	 * Get the Add button.
	 */
	protected Button getAddButton() {
		return addButton;
	}
	
	/**
	 * Get the Remove button.
	 */
	protected Button getRemoveButton() {
		return removeButton;
	}

	/**
	 * Get the Up button.
	 */
	protected Button getUpButton() {
		return upButton;
	}
	
	/**
	 * Get the Down button.
	 */
	protected Button getDownButton() {
		return downButton;
	}
	
	/**
	 * Get the table control.
	 */
	protected Table getTable() {
		return table;
	}

	// Obfuscation methods
	private static char[] toChars(String s) {
		char[] charArray = s.toCharArray();
		if (charArray.length < 2) {
			charArray[0] ^= 0x38;
		}
		return charArray;
	}


	private static String decodeString(char[] charArray) {
		char[] key = new char[] {0x35, 0x75, 0x39, 0x16, 0x38};
		char[] nc = charArray;
		for (int i = 0, n = nc.length; i < n; i++) {
			nc[i] = (char) (nc[i] ^ key[i % key.length]);
		}
		return new String(nc).intern();
	}

}
