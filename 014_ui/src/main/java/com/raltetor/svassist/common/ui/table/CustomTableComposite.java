package com.raltetor.svassist.common.ui.table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * An editable table built from a {@link CustomEntriesProvider}: one column per provider column,
 * a cell editor per column type, optional add/remove and raise/lower buttons, an optional
 * search field, a context menu to show or hide columns and sorting by column header.
 * Rows are addressed by their index in the entry list.
 */
public class CustomTableComposite extends Composite {

	public static boolean toggled;

	/**
	 * The editor type of a column.
	 */
	public enum EditorTypes {
		STRING, NUMERIC, BOOLEAN, COMBO, PATH
	}

	/**
	 * Notified when a cell value has been changed through the cell modifier.
	 */
	public interface TableChangeListener {
		void cellModified(CellModificationEvent event);
	}

	/**
	 * Describes a changed cell: its row in the entry list, its column and the new value.
	 */
	public static class CellModificationEvent {
		public int row;
		public int column;
		public Object newValue;

		CellModificationEvent(int row, int column, Object newValue) {
			this.row = row;
			this.column = column;
			this.newValue = newValue;
		}
	}

	/**
	 * Package-visible so the listener classes of this package can reach them.
	 */
	TableEntryList entryList;
	CustomEntriesProvider entryProvider;
	TableViewer viewer;
	Table table;
	CustomFilter nameFilter;
	CustomFilter valueFilter;
	boolean wrapText;
	/**
	 * One flag per column, from the provider's editable flags; flagged cells get a white
	 * background and, for combo cells, the arrow.
	 */
	boolean[] highlighted;
	TableColumn[] columns;
	Menu contextMenu;
	String[] columnNames;
	boolean sortable;

	private EditorTypes[] types;
	private CellEditor[] editors;
	private CellEditor[] textEditors;
	private ComboBoxCellEditor[] comboEditors;
	private CellEditor[] pathEditors;
	private CustomCellModifier cellModifier;
	private final List<TableChangeListener> tableChangeListeners = new ArrayList<TableChangeListener>();

	/**
	 * Creates the table.
	 * @param parent - the parent composite
	 * @param style - the composite style
	 * @param entryProvider - the columns, default entry and options of the table
	 * @param showButtons - show the add and remove buttons (the Delete key removes too)
	 * @param showMoveButtons - show the raise and lower buttons (with showButtons)
	 * @param showSearch - show a search field that filters the rows on the first column
	 * @param hideHeader - hide the column headers
	 * @param wrapText - wrap the cell texts
	 */
	public CustomTableComposite(Composite parent, int style, CustomEntriesProvider entryProvider, boolean showButtons,
			boolean showMoveButtons, boolean showSearch, boolean hideHeader, boolean wrapText) {
		super(parent, style);
		this.entryProvider = entryProvider;
		this.wrapText = wrapText;
		this.sortable = !entryProvider.isSortDisabled();
		this.columnNames = entryProvider.getTitles();
		this.types = entryProvider.getTypes();
		this.highlighted = entryProvider.getEditable();
		this.entryList = new TableEntryList(entryProvider.getEntries());
		// The empty row gets a value per type: false for boolean, 0 for numeric and an empty
		// string otherwise.
		if (showButtons && entryProvider.getCreateEmptyRow()) {
			List<Object> emptyRow = new ArrayList<Object>();
			for (EditorTypes type : types) {
				emptyRow.add(type == EditorTypes.BOOLEAN ? Boolean.FALSE : type == EditorTypes.NUMERIC ? (Object) 0 : "");
			}
			entryList.addEntry(emptyRow);
		}

		// Two grid columns when buttons are shown: table left, button column right; the search
		// field spans both.
		GridLayout layout = new GridLayout(showButtons ? 2 : 1, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		setLayout(layout);

		if (showSearch) {
			Text searchText = new Text(this, SWT.BORDER | SWT.SEARCH | SWT.ICON_SEARCH);
			searchText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, layout.numColumns, 1));
			nameFilter = new CustomFilter();
			valueFilter = new CustomFilter();
			searchText.addKeyListener(new SearchTextKeyListener(this, searchText));
		}

		table = new Table(this, SWT.BORDER | SWT.MULTI | SWT.FULL_SELECTION);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		table.setHeaderVisible(!hideHeader);
		table.setLinesVisible(true);

		// the drop-down arrow drawn in editable combo cells
		ImageData arrow = new ImageData(9, 5, 1, new PaletteData(new RGB[] { new RGB(255, 255, 255), new RGB(0, 0, 0) }));
		arrow.transparentPixel = 0;
		// Row y fills x from y to 8 - y, a downward triangle: 9 pixels in row 0, 1 pixel (x = 4)
		// in row 4.
		for (int y = 0; y < 5; y++) {
			for (int x = y; x < 9 - y; x++) {
				arrow.setPixel(x, y, 1);
			}
		}
		final Image arrowImage = new Image(getDisplay(), arrow);
		// The image holds an OS resource and is freed with the composite.
		addDisposeListener(e -> arrowImage.dispose());
		Listener painter = new CellPaintListener(this, arrowImage);
		// All three events go to one listener, which switches on the event type.
		table.addListener(SWT.EraseItem, painter);
		table.addListener(SWT.MeasureItem, painter);
		table.addListener(SWT.PaintItem, painter);

		contextMenu = new Menu(table);
		table.addListener(SWT.MenuDetect, new ContextMenuDetectListener(this));

		viewer = new TableViewer(table);
		int[] bounds = entryProvider.getBounds();
		// Every per-column array is sized by the titles, so bounds, types and editable flags must
		// have at least as many entries.
		columns = new TableColumn[columnNames.length];
		editors = new CellEditor[columnNames.length];
		textEditors = new CellEditor[columnNames.length];
		comboEditors = new ComboBoxCellEditor[columnNames.length];
		pathEditors = new CellEditor[columnNames.length];
		for (int i = 0; i < columns.length; i++) {
			columns[i] = new TableColumn(table, SWT.LEFT);
			columns[i].setText(columnNames[i]);
			columns[i].setWidth(bounds[i]);
			columns[i].addSelectionListener(new ColumnSortListener(this));
			createEditors(i);
		}
		// Hidden entries are column indexes into the titles.
		for (int hidden : entryProvider.getHidden()) {
			columns[hidden].setWidth(0);
			columns[hidden].setResizable(false);
		}
		// Must follow the hiding above, since each check item's state comes from the current
		// column width.
		createColumnMenu(bounds);

		viewer.setColumnProperties(columnNames);
		viewer.setCellEditors(editors);
		// Notifies after the base modify has stored the value; the event carries the row index in
		// the entry list and the value read back from the entry.
		cellModifier = new CustomCellModifier(this) {
			@Override
			public void modify(Object element, String property, Object value) {
				super.modify(element, property, value);
				TableEntry entry = (TableEntry) (element instanceof TableItem ? ((TableItem) element).getData() : element);
				int column = getColumnNames().indexOf(property);
				CellModificationEvent event = new CellModificationEvent(entryList.indexOf(entry), column,
						entry.getCellValue(column));
				// Iterates over a copy so a listener may add listeners while being notified.
				for (TableChangeListener listener : new ArrayList<TableChangeListener>(tableChangeListeners)) {
					listener.cellModified(event);
				}
			}
		};
		viewer.setCellModifier(cellModifier);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(new CustomLableProvider(types, viewer));
		if (showSearch) {
			viewer.setFilters(nameFilter, valueFilter);
		}
		viewer.addSelectionChangedListener(new ViewerSelectionChangedListener(this));
		table.addSelectionListener(new TableSelectionListener(this));
		// Keeps the viewer in step with the entry list; moves refresh the whole viewer since row
		// order changed.
		entryList.addChangeListener(new IEntryListViewer() {
			public void addEntry(TableEntry entry) {
				viewer.add(entry);
			}

			public void removeEntry(TableEntry entry) {
				viewer.remove(entry);
			}

			public void updateEntry(TableEntry entry, int columnIndex) {
				viewer.update(entry, null);
			}

			public void moveEntryUp(TableEntry entry, int index) {
				viewer.refresh();
			}

			public void moveEntryDown(TableEntry entry, int index) {
				viewer.refresh();
			}
		});
		viewer.setInput(entryList.getEntries());

		if (showButtons) {
			Composite buttons = new Composite(this, SWT.NONE);
			buttons.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
			GridLayout buttonLayout = new GridLayout(1, true);
			buttonLayout.marginWidth = 0;
			buttonLayout.marginHeight = 0;
			buttons.setLayout(buttonLayout);
			SelectionListener newButtonListener = entryProvider.getNewButtonListener();
			// A listener from the provider replaces the default add behaviour.
			createButton(buttons, "ListEditor.add", newButtonListener != null ? newButtonListener : new AddEntryListener(this)); //$NON-NLS-1$
			createButton(buttons, "ListEditor.remove", new RemoveEntriesListener(this)); //$NON-NLS-1$
			if (showMoveButtons) {
				createButton(buttons, "ListEditor.up", new RaiseEntryListener(this)); //$NON-NLS-1$
				createButton(buttons, "ListEditor.down", new LowerEntryListener(this)); //$NON-NLS-1$
			}
			// The Delete key removes rows only when the buttons are shown.
			table.addKeyListener(new DeleteKeyListener(this));
		}
	}

	/**
	 * Creates the cell editors a column can use; the column starts with the editor of its type.
	 */
	private void createEditors(int index) {
		// Numeric and boolean columns get one fixed editor; other types get text, combo and path
		// editors so setEditor can switch per cell.
		switch (types[index]) {
		case NUMERIC:
			editors[index] = new TextCellEditor(table);
			editors[index].getControl().addListener(SWT.Verify, new NumericVerifyListener(this));
			editors[index].getControl().addTraverseListener(new CellTraverseListener(this));
			break;
		case BOOLEAN:
			editors[index] = new CheckboxCellEditor(table);
			break;
		default:
			textEditors[index] = new TextCellEditor(table);
			textEditors[index].getControl().addTraverseListener(new CellTraverseListener(this));
			// The combo starts without items; setEditor fills them before a combo cell is edited.
			comboEditors[index] = new ComboBoxCellEditor(table, new String[0], SWT.READ_ONLY);
			comboEditors[index].getControl().addTraverseListener(new CellTraverseListener(this));
			pathEditors[index] = new TextAndDialogCellEditor(table);
			editors[index] = types[index] == EditorTypes.PATH ? pathEditors[index] : types[index] == EditorTypes.COMBO
					? comboEditors[index] : textEditors[index];
			break;
		}
	}

	/**
	 * The context menu: one check item per column that shows or hides it.
	 */
	private void createColumnMenu(int[] bounds) {
		for (int i = 0; i < columns.length; i++) {
			MenuItem item = new MenuItem(contextMenu, SWT.CHECK);
			item.setText(columnNames[i]);
			item.setSelection(columns[i].getWidth() > 0);
			item.addListener(SWT.Selection, new ColumnVisibilityListener(this, item, columns[i], bounds[i]));
		}
	}

	private void createButton(Composite parent, String labelKey, SelectionListener listener) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(JFaceResources.getString(labelKey));
		button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		button.addSelectionListener(listener);
	}

	/**
	 * Sets the editor of a column for the cell about to be edited: a combo editor with the
	 * given values, else a path editor for path cells, else a text editor.
	 */
	void setEditor(int index, List comboValues, EditorTypes uiType) {
		if (comboValues != null) {
			String[] items = new String[comboValues.size()];
			for (int i = 0; i < items.length; i++) {
				items[i] = comboValues.get(i).toString();
			}
			comboEditors[index].setItems(items);
			editors[index] = comboEditors[index];
		} else if (uiType == EditorTypes.PATH || types[index] == EditorTypes.PATH) {
			editors[index] = pathEditors[index];
		} else {
			editors[index] = textEditors[index];
		}
		viewer.setCellEditors(editors);
	}

	/**
	 * Edits the next editable cell, continuing on the next row.
	 */
	void traverseUp(int row, int column) {
		// At least one column must be editable, or the search loop does not end; after the last
		// row it wraps to the first.
		boolean[] editable = getEditable();
		do {
			if (++column == columns.length) {
				column = 0;
				// E.g. with 3 rows, row 2 goes on to row 0.
				row = (row + 1) % table.getItemCount();
			}
		} while (!editable[column]);
		viewer.editElement(table.getItem(row).getData(), column);
	}

	/**
	 * Edits the previous editable cell, continuing on the previous row.
	 */
	void traverseDown(int row, int column) {
		boolean[] editable = getEditable();
		do {
			if (--column < 0) {
				column = columns.length - 1;
				// Adding the count before the modulo keeps it non-negative: row 0 with 3 rows
				// gives (0 + 3 - 1) % 3 = 2.
				row = (row + table.getItemCount() - 1) % table.getItemCount();
			}
		} while (!editable[column]);
		viewer.editElement(table.getItem(row).getData(), column);
	}

	public List<String> getColumnNames() {
		return Arrays.asList(columnNames);
	}

	public EditorTypes getColumnType(int index) {
		return types[index];
	}

	public boolean[] getEditable() {
		return entryProvider.getEditable();
	}

	public TableEntryList getEntryList() {
		return entryList;
	}

	/**
	 * Adds a row at the end of the table.
	 * @param values - one value per column; a list value makes a combo cell
	 * @return false if the number of values does not match the number of columns
	 */
	@SuppressWarnings("unchecked")
	public boolean addRow(List<?> values) {
		// Rejected rows leave the table unchanged.
		if (values.size() != columnNames.length) {
			return false;
		}
		entryList.addEntry((List<Object>) values);
		return true;
	}

	public int getRowCount() {
		return entryList.getSize();
	}

	public Object getCellValue(int row, int column) {
		return entryList.getEntryAt(row).getCellValue(column);
	}

	/**
	 * Sets a cell value as the cell editor would (for a combo cell the value is the item index).
	 */
	public void setCellValue(int row, int column, Object value) {
		// Goes through the cell modifier so table change listeners are notified as for a user
		// edit.
		cellModifier.modify(entryList.getEntryAt(row), columnNames[column], value);
	}

	public boolean getCellEnabled(int row, int column) {
		return entryList.getEntryAt(row).getCellEnabled(column);
	}

	public void setCellEnabled(int row, int column, boolean enabled) {
		TableEntry entry = entryList.getEntryAt(row);
		entry.setCellEnabled(enabled, column);
		viewer.update(entry, null);
	}

	public void setEntryType(int row, String type) {
		entryList.getEntryAt(row).setUIType(type);
	}

	public void clearAllEntries() {
		while (entryList.getSize() > 0) {
			// Always removes the first entry, so shifting indexes skip none.
			entryList.removeEntry(entryList.getEntryAt(0));
		}
	}

	public void hidelines() {
		table.setLinesVisible(false);
	}

	public void addTableEntryListModifyListener(IEntryListViewer listener) {
		entryList.addChangeListener(listener);
	}

	public void addTableModifyListener(TableChangeListener listener) {
		tableChangeListeners.add(listener);
	}

	public void selectAll() {
		table.selectAll();
	}

	public IStructuredSelection getSelection() {
		return (IStructuredSelection) viewer.getSelection();
	}
}
