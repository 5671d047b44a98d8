/*
 * Shows each library read from the ini file as a table row holding its name and a combo with three
 * choices, and keeps includedNames and excludedNames in step with those choices. A change can come
 * from editing a combo, from the include, exclude or clear button acting on the selected rows, or
 * from a reset. Each change goes through onCellModified or resetTable, and both send the excluded
 * list to the wizard with setInfoPaths and the included list with setIniPaths. refresh rebuilds
 * the table from the ini file name the wizard currently holds and starts with every library
 * included. getLibraryNames rereads that file on each call and caches the names that
 * indexOfLibrary searches.
 */
package com.raltetor.svassist.project.wizard;

import com.raltetor.svassist.common.ui.table.CustomEntriesProvider;
import com.raltetor.svassist.common.ui.table.CustomTableComposite;
import com.raltetor.svassist.common.ui.table.TableEntry;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.utils.EcCoreUtilities;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcHelpContexts;
import com.raltetor.svassist.ui.ResourceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Wizard page for including or excluding the libraries of the ini file.
 */
@SuppressWarnings("restriction")
public class MSimIniPage extends WizardPage {

    /** The widget containing the list of library names. */
    CustomTableComposite table;

    /** The names of libraries that should be included in import. */
    private List<String> includedNames;

    /** The names of libraries that should be excluded from compilation. */
    private List<String> excludedNames;

    /** The tooltip text for the clear buttons. */
    private static final String clearTooltip =
    decodeString(decodeChars(""));

    /** The tooltip text for the exclude button. */
    private static final String excludeTooltip =
    decodeString(decodeChars(""));

    /** The tooltip text for the include button. */
    private static final String includeTooltip =
    decodeString(decodeChars(""));

    /** The button that sets the columns for the table selection. */
    private Button includeButton;

    /** The button that excludes selected entries. */
    private Button excludeButton;

    /** The button that clears both fields for selected table entries. */
    private Button clearButton;

    /** The library names read from the ini file. */
    private String[] libraryNames;

    /** Button used to reset the table contents. */
    private Button resetButton;

    /** Button used to select all table entries. */
    private Button selectAllButton;

    /** Composite containing control buttons. */
    private Composite buttonBar;

    /**
     * Create a new resource.
     * 
     */
    public MSimIniPage() {
        // Page name from entry 2, title from entry 0 and description from entry 1 of the strings
        // table.
        super(strings[2]);
        setTitle(strings[0]);
        setDescription(strings[1]);

        // Both lists start empty; resetTable fills includedNames and onCellModified moves names
        // between the two lists.
        includedNames = new ArrayList<String>();
        excludedNames = new ArrayList<String>();
    }

    protected boolean isCurrentPage() {
        // Delegates unchanged to WizardPage.
        return super.isCurrentPage();
    }

    public void createControl(Composite _parent) {
        Composite mainComp = new Composite(_parent, SWT.NONE);
        setControl(mainComp);
        // Six columns: the first row holds the three action buttons and three empty labels, the
        // table spans all six, and the last row holds five empty labels with the button bar in the
        // sixth column.
        GridLayout gl = new GridLayout(6, false);
        mainComp.setLayout(gl);
        gl.horizontalSpacing = 10;
        gl.verticalSpacing = 10;

        //
        // Add columns to the list composite.
        CustomEntriesProvider entriesProvider = new CustomEntriesProvider();
        // Column 0 holds the library name and column 1 the combo; the modify listener and
        // applyToSelection both rely on this order.
        entriesProvider.addTableColumn(strings[11], CustomTableComposite.EditorTypes.STRING, 200, false);
        entriesProvider.addTableColumn(strings[9], CustomTableComposite.EditorTypes.COMBO, 200, true);

        //
        // Action for: include selection.
        includeButton = new Button(mainComp, SWT.NONE);
        includeButton.setImage(ResourceManager.getPluginImage(strings[10], strings[6]));
        includeButton.setToolTipText(includeTooltip);
        includeButton.addSelectionListener(new SelectionAdapter() {
            // The value this button writes into column 1 of each selected row.
            static private final String text =
            decodeString(decodeChars(""));

            public void widgetSelected(SelectionEvent _e) {
                // applyToSelection updates both the library lists and the table cells.
                applyToSelection(text);
            }

            private static char[] decodeChars(String input)
            {char[] ch = input.toCharArray();
            if (ch.length < 2)
              ch[0]^=82;
            return ch;}

            private static String decodeString(char[] chars)
            {chars = decodeCharsR(chars,0,chars.length);
            return new String(chars).intern();}

            // The same position-keyed XOR as the outer class, with this listener's own keys;
            // remainder 4 keeps 82.
            private static char[] decodeCharsR(char[] chars, int start, int length)
            {for (int i = start; length > i; i++)
            {char c = chars[i];
            int x=82;
            switch (i%5)
            {
            case 0: x=63;break;
            case 1: x=68;break;
            case 2: x=119;break;
            case 3: x=104;break;

            }
            chars[i] = (char)(c^x);}
            return chars;}
        });

        //
        // Action for: exclude selection.
        excludeButton = new Button(mainComp, SWT.NONE);
        excludeButton.setImage(ResourceManager.getPluginImage(strings[10], strings[5]));
        excludeButton.setToolTipText(excludeTooltip);
        excludeButton.addSelectionListener(new SelectionAdapter() {
            static private final String text =
            decodeString(decodeChars(""));

            public void widgetSelected(SelectionEvent _e) {
                applyToSelection(text);
            }

            private static char[] decodeChars(String input)
            {char[] ch = input.toCharArray();
            if (ch.length < 2)
              ch[0]^=121;
            return ch;}

            private static String decodeString(char[] chars)
            {chars = decodeCharsR(chars,0,chars.length);
            return new String(chars).intern();}

            // The same scheme with its own keys; for example, index 2 is XORed with 113 and
            // remainder 4 keeps 121.
            private static char[] decodeCharsR(char[] chars, int start, int length)
            {for (int i = start; length > i; i++)
            {char c = chars[i];
            int x=121;
            switch (i%5)
            {
            case 0: x=97;break;
            case 1: x=109;break;
            case 2: x=113;break;
            case 3: x=87;break;

            }
            chars[i] = (char)(c^x);}
            return chars;}
        });

        //
        // Action for: clear item entry.
        clearButton = new Button(mainComp, SWT.NONE);
        clearButton.setImage(ResourceManager.getPluginImage(strings[10], strings[7]));
        clearButton.setToolTipText(clearTooltip);
        clearButton.addSelectionListener(new SelectionAdapter() {
            static private final String text =
            decodeString(decodeChars(""));

            public void widgetSelected(SelectionEvent _e) {
                applyToSelection(text);
            }

            private static char[] decodeChars(String input)
            {char[] ch = input.toCharArray();
            if (ch.length < 2)
              ch[0]^=61;
            return ch;}

            private static String decodeString(char[] chars)
            {chars = decodeCharsR(chars,0,chars.length);
            return new String(chars).intern();}

            // The same scheme again; remainder 1 and remainder 4 both use 61 here.
            private static char[] decodeCharsR(char[] chars, int start, int length)
            {for (int i = start; length > i; i++)
            {char c = chars[i];
            int x=61;
            switch (i%5)
            {
            case 0: x=2;break;
            case 1: x=61;break;
            case 2: x=64;break;
            case 3: x=43;break;

            }
            chars[i] = (char)(c^x);}
            return chars;}
        });

        //
        // Empty label for layout purposes.
        new Label(mainComp, SWT.NONE);
        new Label(mainComp, SWT.NONE);
        new Label(mainComp, SWT.NONE);

        //
        // The library name list.
        table = new CustomTableComposite(mainComp, SWT.NONE, entriesProvider, false, false, false, false, false);
        // Spans all six columns and grows both ways; the hints give a preferred size of 350 by 200
        // pixels.
        GridData data = new GridData(GridData.FILL, SWT.TOP, true, true, 6, 1);
        data.widthHint = 350;
        data.heightHint = 200;
        table.setLayoutData(data);

        new Label(mainComp, SWT.NONE);
        new Label(mainComp, SWT.NONE);
        new Label(mainComp, SWT.NONE);
        new Label(mainComp, SWT.NONE);
        new Label(mainComp, SWT.NONE);
        buttonBar = new Composite(mainComp, SWT.NONE);
        buttonBar.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false, 1, 1));
        RowLayout rowLayout = new RowLayout(SWT.HORIZONTAL);
        buttonBar.setLayout(rowLayout);
        selectAllButton = new Button(buttonBar, SWT.NONE);
        selectAllButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent _e) {
                // Only selects rows; nothing changes until an action button is pressed.
                table.selectAll();
            }
        });
        selectAllButton.setText(strings[8]);

        //
        // Reset all table entries to defaults.
        resetButton = new Button(buttonBar, SWT.NONE);
        resetButton.setText(strings[4]);
        resetButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent _e) {
                // Discards every choice made so far and rebuilds from the ini file with all
                // libraries included.
                resetTable();
            }
        });

        //
        // Register a listener to notice combo box edits.
        table.addTableModifyListener(new CustomTableComposite.TableChangeListener() {
            public void cellModified(CustomTableComposite.CellModificationEvent _event) {
                // Only edits in column 1, the combo column, affect the lists, and the edited row
                // index is passed straight on.
                if (_event.column == 1) {

                    onCellModified(_event.row, _event.newValue);
                }
            }
        });
        EcEclipseUiUtils.setContextHelp(mainComp, EcHelpContexts.IMP_QSTA_IMP_INI_FILE);
    }

    /**
     * Apply the specified text to all selected entries in the table.
     * 
     * @param _text
     *            The text to set.
     */
    private void applyToSelection(String _text) {
        // A null selection is ignored.
        IStructuredSelection sel = table.getSelection();
        if (sel != null) {

            for (Iterator<?> iter = sel.iterator(); iter.hasNext();) {

                // Each selected element is cast to TableEntry, so the selection must hold only
                // table entries.
                TableEntry entry = (TableEntry) iter.next();
                if (entry != null) {

                    // The row index is found from the name in column 0 through indexOfLibrary,
                    // which reads the names cached by the last getLibraryNames call; the lists are
                    // updated before the cell changes.
                    onCellModified(indexOfLibrary((String) entry.getCellValue(0)), _text);
                    entry.setCellValue(_text, 1);
                    // Reports the change to column 1 of this entry; table.update then runs once
                    // after the loop rather than once per row.
                    table.getEntryList().entryChanged(entry, 1);
                }
            }
            table.update();
        }
    }

    /**
     * Update the included and excluded library lists for a changed row
     * and pass them to the wizard.
     */
    private void onCellModified(int _index, Object _newValue) {
        // getLibraryNames rereads the ini file on each call, so _index must be valid for the
        // file's current contents.
        String libraryName = getLibraryNames()[_index];
        // Values are classified by equality with the tooltip strings, which resetTable also uses
        // as the combo items; any other value falls through to the removal at the end. Example: a
        // library in includedNames set to the exclude value ends up only in excludedNames, and
        // then both lists go to the wizard.
        if (_newValue.equals(excludeTooltip)) {

            // The contains check keeps each name at most once in a list; after any call a name
            // sits in at most one of the two lists.
            if (!excludedNames.contains(libraryName))
                excludedNames.add(libraryName);
            if (!includedNames.contains(libraryName)) {

                ((ProjectImportWizard) getWizard()).setInfoPaths(excludedNames.toArray(new String[] {}));
                ((ProjectImportWizard) getWizard()).setIniPaths(includedNames.toArray(new String[] {}));
                return;
            } else {

                includedNames.remove(libraryName);
                ((ProjectImportWizard) getWizard()).setInfoPaths(excludedNames.toArray(new String[] {}));
                ((ProjectImportWizard) getWizard()).setIniPaths(includedNames.toArray(new String[] {}));
                return;
            }
        }
        if (_newValue.equals(includeTooltip)) {

            if (!includedNames.contains(libraryName))
                includedNames.add(libraryName);
            if (!excludedNames.contains(libraryName)) {

                ((ProjectImportWizard) getWizard()).setInfoPaths(excludedNames.toArray(new String[] {}));
                ((ProjectImportWizard) getWizard()).setIniPaths(includedNames.toArray(new String[] {}));
                return;
            } else {

                excludedNames.remove(libraryName);
                ((ProjectImportWizard) getWizard()).setInfoPaths(excludedNames.toArray(new String[] {}));
                ((ProjectImportWizard) getWizard()).setIniPaths(includedNames.toArray(new String[] {}));
                return;
            }
        }
        // Any other value, such as the clear choice, removes the name from both lists.
        if (includedNames.contains(libraryName)) {

            includedNames.remove(libraryName);
        }
        if (excludedNames.contains(libraryName)) {

            excludedNames.remove(libraryName);
        }
        ((ProjectImportWizard) getWizard()).setInfoPaths(excludedNames.toArray(new String[] {}));
        ((ProjectImportWizard) getWizard()).setIniPaths(includedNames.toArray(new String[] {}));
    }

    /**
     * Refill the table with the libraries of the ini file.
     */
    private void resetTable() {
        // The table and both lists are cleared together, so none of them keeps names from an
        // earlier ini file.
        table.clearAllEntries();
        includedNames.clear();
        excludedNames.clear();

        // One choices list is shared by every row, in the order include, exclude, clear.
        List<String> choices = new ArrayList<String>();
        choices.add(includeTooltip);
        choices.add(excludeTooltip);
        choices.add(clearTooltip);

        for (String name : getLibraryNames()) {

            List<Object> entryData = new ArrayList<Object>();
            entryData.add(name);
            entryData.add(choices);

            //
            // Update the rule list.
            includedNames.add(name);

            //
            // Update table.
            if (!table.addRow(entryData)) {

                // A row that cannot be added is logged with the entry 3 prefix followed by its
                // name, yet the name stays in includedNames.
                EcLog.error(new StringBuilder(strings[3]).append(name).toString());
            }
        }

        ((ProjectImportWizard) getWizard()).setInfoPaths(excludedNames.toArray(new String[] {}));
        ((ProjectImportWizard) getWizard()).setIniPaths(includedNames.toArray(new String[] {}));

        return;
    }

    /**
     * Refresh the table display.
     * 
     */
    public void refresh() {
        // Same as resetTable, so any choices made on the page are lost.
        resetTable();
    }

    /**
     * Get the names of MODELSIM.INI references.
     * 
     * @return MODELSIM.INI references.
     */
    String[] getLibraryNames() {
        // Takes the ini file name from the wizard on every call, so a file picked on the info page
        // is seen on the next call; the result also replaces the cached libraryNames.
        libraryNames = EcCoreUtilities.getMSimIniLibraries(((ProjectImportWizard) getWizard()).getIniFileName());
        return libraryNames;
    }

    /**
     * @param _libraryName the library name to look for
     * @return the index of the library name, or -1 if it is not known
     */
    int indexOfLibrary(String _libraryName) {
        // Linear scan that returns the first match; libraryNames must already have been set by
        // getLibraryNames, and _libraryName must be non-null because equals is called on it.
        for (int i = 0; i < libraryNames.length; i++) {

            if (_libraryName.equals(libraryNames[i])) {

                return i;
            }
        }
        return -1;
    }

    /**
     * Entries are used as 0 title, 1 description, 2 page name, 3 log prefix, 4 reset text, 5, 6
     * and 7 image names for exclude, include and clear, 8 select-all text, 9 and 11 the combo and
     * name column headers, and 10 the first argument of every getPluginImage call.
     */
    private static final String[] strings =
    {
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    /* Decode support */
    private static char[] decodeChars(String input)
    {char[] ch = input.toCharArray();
    if (ch.length < 2)
      ch[0]^=53;
    return ch;}

    /**
     * Runs decodeCharsR over the whole array in place, then interns the result.
     */
    private static String decodeString(char[] chars)
    {chars = decodeCharsR(chars,0,chars.length);
    return new String(chars).intern();}

    private static char[] decodeCharsR(char[] chars, int start, int length)
    {for (int i = start; length > i; i++)
    {char c = chars[i];
    int x=53;
    // The key depends on the position modulo 5; for example, index 3 is XORed with 23, and indexes
    // 4, 9 and so on keep 53.
    switch (i%5)
    {
    case 0: x=45;break;
    case 1: x=81;break;
    case 2: x=107;break;
    case 3: x=23;break;

    }
    chars[i] = (char)(c^x);}
    return chars;}

    /**
     * Focus on display depending upon visibility.
     * 
     * @see org.eclipse.jface.dialogs.DialogPage#setVisible(boolean)
     */
    public void setVisible(boolean _visible) {
        super.setVisible(_visible);
        if (_visible) {

            // Focus goes to the include button, so createControl must have run first.
            includeButton.forceFocus();
        }
    }
}
