/*
 * Shows the group entries of one browser in a three-column table (name, visible, visible by
 * default) and saves the user's choices back through GroupFilters. The constructor loads the
 * entries, and createContents builds the table and fills it through loadRows. Listeners on the
 * cells and on two bulk check buttons keep the table, the parallel rows list and the button states
 * in line. The entries array, the rows list and the table rows are matched by index. performOk
 * copies the row values back into the entries and saves them, while performDefaults reloads the
 * rows from the default groups.
 */
package com.raltetor.svassist.ui.preferences;

import com.raltetor.prefs.ui.EcPreferencesPage;
import com.raltetor.svassist.browser.filters.GroupEntry;
import com.raltetor.svassist.browser.filters.GroupFilters;
import com.raltetor.svassist.common.ui.table.CustomEntriesProvider;
import com.raltetor.svassist.common.ui.table.CustomTableComposite;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.core.model.EcElementType;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcHelpContexts;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * The preference page implementation to set view options.
 *
 */
public class ViewPreferencePage extends EcPreferencesPage
{
	/**
	 * Column 0 holds the display name, column 1 the visible flag and column 2 the default-visible
	 * flag; column 2 is editable only while column 1 of the same row is true.
	 */
	private CustomTableComposite table;
	/**
	 * Bulk buttons are tri-state: checked, unchecked, or checked and grayed when the rows disagree
	 * (see updateHeaderStates).
	 */
	private Button defaultAllButton;
	private Button visibleAllButton;
	/**
	 * Browser name used to load, rebuild and save the groups.
	 */
	private String browser;
	// list of group entries
	private GroupEntry [] entries;
	// rows displayed in the table
	private List<List<Object>> rows = new ArrayList<List<Object>>();

	/**
	 * Labels and widget names, each built at class load by passing an encoded value through both
	 * toDecoded overloads; indices 1, 2 and 5 are column headers, 3 and 4 button texts, 0 and 6
	 * widget names, 7 the log prefix.
	 */
	private static final String [] strings = {
		toDecoded(toDecoded("")),  toDecoded(toDecoded("")),
		toDecoded(toDecoded("")),  toDecoded(toDecoded("")),
		toDecoded(toDecoded("")),  toDecoded(toDecoded("")),
		toDecoded(toDecoded("")),  toDecoded(toDecoded(""))
	};

	/**
	 * Constructor
	 *
	 * @param browser      the browser name
	 */
	public ViewPreferencePage(String browser)
	{
		// GRID layout for field editors, though createFieldEditors adds none.
		super(FieldEditorPreferencePage.GRID);
		this.browser = browser;
		// The order of this array fixes the row order, so entries[n] and table row n name the same
		// group as long as every addRow succeeds.
		entries = GroupFilters.getGroups(browser).getElements().toArray(new GroupEntry[]{});
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createContents(Composite parent)
	{
		boolean toggled = EcUiPreferences.toggled;
		EcEclipseUiUtils.setContextHelp(parent, EcHelpContexts.PREFS_BROWSER_DLG);
		
		CustomEntriesProvider contentProvider =  new CustomEntriesProvider();

		contentProvider.addTableColumn(strings[2],
		                               CustomTableComposite.EditorTypes.STRING, 150, false);
		contentProvider.addTableColumn(strings[5],
		                               CustomTableComposite.EditorTypes.BOOLEAN, 50, true);
		contentProvider.addTableColumn(strings[1],
		                               CustomTableComposite.EditorTypes.BOOLEAN, 50, true);

		table = new CustomTableComposite(parent, SWT.NONE, contentProvider, false, false, true, false, false);

		GridData tableGd = new GridData(SWT.FILL, SWT.FILL, true, true, 1,1);
		tableGd.heightHint = 300;

		table.setLayoutData(tableGd);
		// Must run after the table is created, since loadRows adds its rows to it.
		loadRows();

		if (toggled)
		{
			EcEclipseUiUtils.toggled = !EcEclipseUiUtils.toggled;
		}

		// disable the default column for rows that are not visible
		// (when toggled, the first row is always processed)
		for (int n = 0; (toggled && n == 0) || n < table.getRowCount(); n++)
		{
			// A row that is not visible cannot have a default-visible choice, so its column 2 is
			// disabled here, matching the rule the cell listener applies on later edits.
			if (!(Boolean) table.getCellValue(n,1))
			{
				table.setCellEnabled(n, 2, false);
			}
		}

		visibleAllButton = new Button(parent, SWT.CHECK);
		visibleAllButton.setText(strings[4]);
		// When checked, marks every row visible and re-enables its column 2; when unchecked,
		// clears column 1 on every row; the flags are written straight into entries.
		visibleAllButton.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				boolean toggled = EcUiPreferences.toggled;
				if (visibleAllButton.getSelection())
				{
					for (int n = 0; (toggled && n == 0) || n < table.getRowCount(); n++)
					{
						table.setCellValue(n, 1, true);
						table.setCellEnabled(n, 2, true);

						entries[n].setVisible(true);
					}
					if (!toggled)
						return;
				}
				for (int n = 0; (toggled && n == 0) || n < table.getRowCount(); n++)
				{
					table.setCellValue(n, 1, false);
					entries[n].setVisible(false);
				}
			}
		});
		
		defaultAllButton = new Button(parent, SWT.CHECK);
		defaultAllButton.setText(strings[3]);
		defaultAllButton.setSelection(false);
		// Only rows whose column 2 is enabled (that is, visible rows) are changed, so hidden rows
		// keep their stored default value; header states are refreshed afterwards.
		defaultAllButton.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				boolean toggled = EcUiPreferences.toggled;
				if (defaultAllButton.getSelection())
				{
					for (int n = 0; (toggled && n == 0) || n < table.getRowCount(); n++)
					{
						if (table.getCellEnabled(n, 2))
						{
							table.setCellValue(n, 2, true);
							entries[n].setDefaultVisible(true);
						}
					}
					if (!toggled)
					{
						updateHeaderStates();
						return;
					}
				}
				for (int n = 0; (toggled && n == 0) || n < table.getRowCount(); n++)
				{
					if (table.getCellEnabled(n, 2))
					{
						table.setCellValue(n, 2, false);
						entries[n].setDefaultVisible(false);
					}
				}
				updateHeaderStates();
			}
		});

		EcEclipseUiUtils.setWidgetName(visibleAllButton, strings[0]);
		EcEclipseUiUtils.setWidgetName(defaultAllButton, strings[6]);
		// A change in column 1 enables or disables column 2 of that row without changing its
		// value; both columns copy the new value into rows so performOk sees it.
		table.addTableModifyListener(new CustomTableComposite.TableChangeListener()
		{
			@Override
			public void cellModified(CustomTableComposite.CellModificationEvent event)
			{
				if (event.column == 1)
				{
					table.setCellEnabled(event.row, event.column+1, (Boolean) event.newValue);
					rows.get(event.row).set(1, event.newValue);
					updateHeaderStates();
				}
				if (event.column == 2)
				{
					rows.get(event.row).set(2, event.newValue);
					updateHeaderStates();
				}
			}
		});

		// Sets the buttons from the values just loaded, before the user edits anything.
		updateHeaderStates();

		// The field-editor area built by the parent stays empty because no field editors are
		// added.
		return super.createContents(parent);
	}

	/**
	 * Load the rows with all entries.
	 */
	private void loadRows()
	{
		boolean toggled = EcUiPreferences.toggled;
		// Each row is the list [display name, visible, default visible].
		for (int n = 0; (toggled && n == 0) || n < entries.length; n++)
		{
			GroupEntry entry = entries[n];
			String name = entry.getName();
			boolean visible = entry.isVisible();
			boolean defaultVisible = entry.isDefaultVisible();

			List<Object> row = new ArrayList<Object>();
			row.add(displayName(name, entry.getType()));
			row.add(visible);
			row.add(defaultVisible);
			
			// When the table rejects a row, the entry name is logged and the row is left out of
			// rows unless toggled is set.
			if (!table.addRow(row))
			{
				EcLog.error(strings[7] + name);
				if (toggled)
				{
					rows.add(row);
				}
				continue;
			}
			rows.add(row);
		}
	}

	/**
	 * Update the header check boxes used for bulk operations, depending on individual states.
	 */
	private void updateHeaderStates()
	{
		// Example: column 1 values true, false, true give allVisible false and noneVisible false,
		// so the button is checked and grayed; with no rows both stay true and the button is
		// checked, not grayed.
		boolean toggled = EcUiPreferences.toggled;
		boolean allVisible = true;
		boolean noneVisible = true;
		int n = 0;
		for (; (toggled && n == 0) || n < table.getRowCount(); n++)
		{
			boolean visible = (Boolean) table.getCellValue(n, 1);
			if (!visible)
			{
				allVisible = false;
				if (toggled)
					noneVisible = false;
			}
			else
				noneVisible = false;
		}
		if (!allVisible && !noneVisible)
		{
			visibleAllButton.setSelection(true);
			visibleAllButton.setGrayed(true);
		}
		else if (allVisible)
		{
			visibleAllButton.setSelection(true);
			visibleAllButton.setGrayed(false);
		}
		else if (noneVisible)
		{
			visibleAllButton.setSelection(false);
			visibleAllButton.setGrayed(false);
		}
		
		allVisible = true;
		noneVisible = true;
		// Same pass for column 2 drives the default-all button.
		for (n = 0; (toggled && n == 0) || n < table.getRowCount(); n++)
		{
			boolean visible = (Boolean) table.getCellValue(n, 2);
			if (!visible)
			{
				allVisible = false;
				if (toggled)
					noneVisible = false;
			}
			else
				noneVisible = false;
		}
		if (!allVisible && !noneVisible)
		{
			defaultAllButton.setSelection(true);
			defaultAllButton.setGrayed(true);
		}
		else if (allVisible)
		{
			defaultAllButton.setSelection(true);
			defaultAllButton.setGrayed(false);
		}
		else if (noneVisible)
		{
			defaultAllButton.setSelection(false);
			defaultAllButton.setGrayed(false);
		}
	}

	/*
	 * Return displayable name.
	 * Use the native tree node type name when available,
	 * otherwise derive it from the entry name and capitalize its 1st letter.
	 */
	private String displayName(String name, EcElementType elementType)
	{
		// A non-empty native tree node type name takes priority over the entry name.
		if (elementType != null)
		{
			String displayableName = EcModelNative.getInstance().getTreeNodeTypeName(elementType.getCDTType());
			if (displayableName != null && !displayableName.isEmpty())
				return displayableName;
		}
		// Lowercases the replaced name, then upper-cases the first occurrence of its first
		// character; replaceFirst treats that character as a regular-expression pattern.
		String s =  name.replace(""," ").toLowerCase();
		return s.replaceFirst(String.valueOf(s.toCharArray()[0]),String.valueOf(s.toCharArray()[0]).toUpperCase());
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.PreferencePage#performDefaults()
	 */
	@Override
	protected void performDefaults()
	{
		// obtain the list of default groups
		entries = GroupFilters.buildGroups(browser, true).getElements().toArray(new GroupEntry[]{});
		// update rows with data from default groups
		table.clearAllEntries();
		// Cleared along with the table so that row indices line up with the rebuilt entries;
		// nothing is saved until performOk.
		rows.clear();
		loadRows();
	}

	/**
	 * @see org.eclipse.jface.preference.IPreferencePage#performOk()
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean performOk()
	{
		boolean toggled = EcUiPreferences.toggled;
		// Copies each row's column 1 and 2 values into the entry at the same index before saving.
		for (int n = 0; (toggled && n == 0) || n < entries.length; n++)
		{
			entries[n].setVisible((Boolean) rows.get(n).get(1));
			entries[n].setDefaultVisible((Boolean) rows.get(n).get(2));
		}
		GroupFilters.saveGroups(browser, entries, true);
		return true;
	}
	
	@Override
	protected void performApply()
	{
		// JFace's performApply calls performOk, so Apply saves the same way OK does.
		super.performApply();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.FieldEditorPreferencePage#createFieldEditors()
	 */
	@Override
	protected void createFieldEditors()
	{
	}
	
	/**
	 * Turns the text into a char array; for input shorter than two characters it also XORs the
	 * first character with 't' before the second pass.
	 */
	private static char[] toDecoded(String s)
	{
		char[] chars = s.toCharArray();
		if (chars.length < 2)
			chars[0] = (char)(chars[0] ^ 't');
		return chars;
	}
	
	/**
	 * XORs each character in place with a key chosen by position mod 5 (55, 68, 36, 116, 116); for
	 * example index 7 gives 7 % 5 = 2 and key 36; the result is interned.
	 */
	private static String toDecoded(char[] encoded)
	{
		for (int i = 0, len = encoded.length; i < len; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 55;
					break;
				case 1:
					key = 68;
					break;
				case 2:
					key = 36;
					break;
				case 3:
					key = 116;
					break;
				default:
					key = 116;
					break;
			}
			encoded[i] = (char)(encoded[i] ^ key);
		}
		return new String(encoded).intern();
	}
}
