/*
 * Builds a wizard page where the user assembles a list of files to import, each paired with a type
 * description. Paths arrive from a file dialog (or an input dialog in testing mode), from drag and
 * drop, or from initialFiles. addFiles filters out duplicates and missing files and appends Row
 * objects to the table viewer. syncFilesToWizard then copies the table's (path, type) texts into
 * the wizard, and validatePage sets the error message and completion state. The type column is
 * edited through a combo box whose items are the values of the static typeDescriptions map in
 * insertion order, and indexOfType and typeAt convert between combo index and description by that
 * order.
 */
package com.raltetor.regassist.interactive.ui;

import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.interactive.RAPlugin;
import com.raltetor.regassist.interactive.utils.RAIntegrationUtils;
import com.raltetor.regassist.util.HostManager;
import com.raltetor.regassist.util.RAUtils;
import com.raltetor.svassist.common.ui.dialogs.CommonFileDialog;
import com.raltetor.svassist.common.util.EcEclipseUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

//----------------------------//
// RegisterAssistantImportPage //
//----------------------------//
/**
 * 
 * RegisterAssistantImportPage - import file page
 * 
 */
public class RegisterAssistantImportPage extends WizardPage {

    //~ Instance fields ----------------------------------------------------------------------------

	Composite container = null;
    /**
     * Column 0 holds the path and column 1 the type description; syncFilesToWizard, validatePage
     * and addFiles read these item texts directly rather than the Row objects.
     */
    Table fileTable;
    TableViewer tableViewer;
    Button removeButton;
    Button clearButton;
	/**
	 * Passed to addFiles at the end of createControl, and addFiles returns at once when it is
	 * null.
	 */
	private String[] initialFiles = null;

    /**
     * Per-instance map from an importer key to its type description, filled with four fixed
     * entries in the constructor; only entries whose key matches a host importer reach
     * typeDescriptions.
     */
    private Map<String, String>  typeByExtension;
    private List<String>         filterExtensions;
    /**
     * Read from the current host. Its size decides whether the type column is hidden and whether
     * the files label gets an extra suffix.
     */
    private List<String>         importers;
    /**
     * Static, so every page instance adds to the same map. Its insertion order matters because the
     * combo box items, indexOfType and typeAt all use the position of a description in values().
     */
    private static Map<String, String> typeDescriptions;

    /**
     * When true, createControl flips RegisterAssistantGenerationPage.skipFlag as its last step.
     */
    public static boolean updateSuppressed = false;
    
    /**
     * Built once at class load through decodeString; the page reads its titles, messages, filter
     * parts and keys only by position, so reordering entries changes what each index is used for.
     */
    private static final String[] encryptedStrings = {
    	decodeString(toMaskedChars("")), decodeString(toMaskedChars("")), decodeString(toMaskedChars("")),
            decodeString(toMaskedChars("")), decodeString(toMaskedChars("")), decodeString(toMaskedChars("")), decodeString(toMaskedChars("")),
            decodeString(toMaskedChars("")), decodeString(toMaskedChars("")), decodeString(toMaskedChars("")), decodeString(toMaskedChars("")), decodeString(toMaskedChars("")), decodeString(toMaskedChars("")),
            decodeString(toMaskedChars("")), decodeString(toMaskedChars("")), decodeString(toMaskedChars("")), decodeString(toMaskedChars("")),
            decodeString(toMaskedChars("")), decodeString(toMaskedChars("")), decodeString(toMaskedChars("")), decodeString(toMaskedChars("")),
            decodeString(toMaskedChars("")), decodeString(toMaskedChars("")), decodeString(toMaskedChars("")), decodeString(toMaskedChars("")),
            decodeString(toMaskedChars("")), decodeString(toMaskedChars("")), decodeString(toMaskedChars("")), decodeString(toMaskedChars("")),
            decodeString(toMaskedChars("")), decodeString(toMaskedChars("")), decodeString(toMaskedChars("")), decodeString(toMaskedChars("")),
            decodeString(toMaskedChars("")), decodeString(toMaskedChars("")), decodeString(toMaskedChars("")), decodeString(toMaskedChars("")),
            decodeString(toMaskedChars("")) };
    
    static {
		// Created in the static initializer, so entries survive from one page instance to the
		// next.
		typeDescriptions = new LinkedHashMap<String, String>();
	}
    
    /**
     * Sets the page name, title and description, then builds two filter entries. The first
     * combines every known host importer, and the second is fixed. For each importer that has a
     * key in typeByExtension, its description is also copied into typeDescriptions.
     */
    public RegisterAssistantImportPage()
    {
        super(encryptedStrings[13]);
        setTitle(encryptedStrings[9]);
        setDescription(encryptedStrings[11]);
        typeByExtension = new LinkedHashMap<String, String>();
        filterExtensions = new ArrayList<String>();

        typeByExtension.put(encryptedStrings[18], encryptedStrings[15]);
        typeByExtension.put(encryptedStrings[16], encryptedStrings[5]);
        typeByExtension.put(encryptedStrings[7], encryptedStrings[12]);
        typeByExtension.put(encryptedStrings[6], encryptedStrings[10]);

        String filter = "";
        importers = HostManager.getCurrentHost().getImporters();
        for (String importer : importers) {
            // Importers without a key in typeByExtension contribute neither a combo option nor a
            // filter part.
            if (typeByExtension.containsKey(importer)) {
                typeDescriptions.put(importer, typeByExtension.get(importer));
		// Each matching importer appends separator string 17 plus the importer key to the combined
		// filter.
		filter += encryptedStrings[17] + importer;
            }
            if (!importer.equals(importers.get(importers.size() - 1))) {
                filter += "";
            }
        }
        // Becomes index 0 of filterExtensions; buildFileFilters reads exactly indices 0 and 1.
        filterExtensions.add(filter);
        // Added after the importer loop, so this fallback is the last combo option. Its
        // description, entry 2, is the marker that addFiles assigns when no type is found and that
        // validatePage rejects as unselected.
        typeDescriptions.put(encryptedStrings[14], encryptedStrings[2]);
        filterExtensions.add(encryptedStrings[8]);
    }

    /**
     * Returns filter patterns and display names aligned by index, each name being a label joined
     * with its pattern. It needs at least two entries in filterExtensions, which the constructor
     * always provides.
     */
    private RAUtils.RaPair<String[], String[]> buildFileFilters()
    {
        String[] filterArray = filterExtensions.toArray(new String[0]);
        String[] fNameArray;
        fNameArray = new String[] { encryptedStrings[4] + filterArray[0] + "", encryptedStrings[3] 
        		+ filterArray[1] + "" };
        
        RAUtils.RaPair<String[], String[]> filters = new RAUtils.RaPair<String[], String[]>(filterArray,
                fNameArray);
        return filters;
    }

    /**
     * Snapshots every table row as a (path, type) pair and hands the list to the wizard, where
     * isPageComplete later reads it. createControl passes false, so the initial fill neither runs
     * validatePage nor refreshes the container's buttons.
     */
    private void syncFilesToWizard(boolean doPageUpdate) {
        List<RAUtils.RaPair<String, String>> files = new ArrayList<RAUtils.RaPair<String, String>>();
        for (int i = 0; i < fileTable.getItems().length; i++) {
            files.add(new RAUtils.RaPair<String, String>(fileTable.getItem(i).getText(0),
                    fileTable.getItem(i).getText(1)));
        }
        ((RegisterAssistantWizard) getWizard()).setFilesToImport(files);
        // validatePage runs before updateButtons so that the container sees the completion flag
        // that was just set.
        if (doPageUpdate) {
            validatePage();
            getWizard().getContainer().updateButtons();
        }
    }

    /**
     * Creates the page controls.
     */
    public void createControl(Composite parent)
    {
        // Also kept as a field because addFiles and the dialog listeners use its shell as their
        // parent.
        container = new Composite(parent, SWT.NONE);
        container.getShell().setMinimumSize(400, 450);
        setControl(container);
        // Two columns: the table on the left and the Select, Remove and Clear buttons stacked on
        // the right.
        GridLayout grid = new GridLayout(2, false);
        grid.verticalSpacing = 10;
        container.setLayout(grid);
        Label filesLabel = new Label(container, SWT.NONE);
        filesLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1));
        filesLabel.setText(encryptedStrings[23] +
        		(importers.size() > 1 ? encryptedStrings[25] : ""));
        
        fileTable = new Table(container, SWT.FULL_SELECTION | SWT.BORDER);
        // A vertical span of 3 lets the table sit beside all three buttons.
        fileTable.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 3));
        fileTable.setHeaderVisible(true);
        fileTable.setLinesVisible(true);
        // Enable drag and drop
        DropTarget target = new DropTarget(fileTable, DND.DROP_COPY | DND.DROP_MOVE
                | DND.DROP_LINK);
        // Accepts only file-list transfers, for which event.data is a String array of paths.
        target.setTransfer(new Transfer[] { FileTransfer.getInstance() });
        target.addDropListener(new DropTargetAdapter() {
            @Override
            public void drop(DropTargetEvent event)
            {
                // Runs the same three steps as the dialog path: add the files, refresh the
                // buttons, then push to the wizard and revalidate.
                if (FileTransfer.getInstance().isSupportedType(event.currentDataType)) {
                    addFiles((String[]) event.data);
                    updateButtonStates();
                    syncFilesToWizard(true);
                }
            }

            @Override
            public void dragOver(DropTargetEvent event)
            {
                // Forces a copy operation whatever modifier keys are held, so the drag source is
                // told the files are copied rather than moved.
                event.detail = DND.DROP_COPY;
            }
        });
        
        final TableColumn tblclmnFilePath = new TableColumn(fileTable, SWT.NONE);
        tblclmnFilePath.setWidth(287);
        tblclmnFilePath.setText(encryptedStrings[28]);

        final TableColumn tblclmnFileType = new TableColumn(fileTable, SWT.NONE);
        tblclmnFileType.setWidth(90);
        tblclmnFileType.setText(encryptedStrings[20]);
        
        fileTable.addControlListener(new ControlListener() {
        	public void controlResized(ControlEvent e) {
        		// The path column takes whatever width the type column leaves. For example, a
        		// client width of 500 and a type width of 90 give 410. Results of 100 or less are
        		// ignored, so the path column keeps its last width when the table gets narrow.
        		int newSize = fileTable.getClientArea().width - tblclmnFileType.getWidth();
          		if(newSize > 100) {
        			tblclmnFilePath.setWidth(newSize);
        		}
        	}

			public void controlMoved(ControlEvent e) {}
        });

        // These headings double as the column properties passed to the cell modifier; a property's
        // index in this array selects the column.
        final String[] COLUMN_HEADINGS = new String[] { encryptedStrings[28], encryptedStrings[20] };
        tableViewer = new TableViewer(fileTable);
        tableViewer.setColumnProperties(COLUMN_HEADINGS);

        // Only ArrayList input yields rows; any other input gives an empty array.
        class TableContentProvider implements IStructuredContentProvider {
            public Object[] getElements(Object inputElement)
            {
                List<Row> input = new ArrayList<Row>();
                if (inputElement instanceof ArrayList<?>) {
                    input = (ArrayList<Row>) inputElement;
                }
                return input.toArray();
            }

            public void dispose()
            {
            }

            public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
            {
            }
        }
        tableViewer.setContentProvider(new TableContentProvider());

        class TableLabelProvider extends LabelProvider implements ITableLabelProvider {
            public Image getColumnImage(Object element, int columnIndex)
            {
                return null;
            }

            /**
             * Column 0 shows the path and column 1 the type description; any other index yields
             * null.
             */
            public String getColumnText(Object element, int columnIndex)
            {
                Row row = (Row) element;
                String ret = null;
                switch (columnIndex) {
                    case 0 :
                        ret = row.getKey();
                        break;
                    case 1 :
                        ret = row.getValue();
                        break;
                    default :
                        break;
                }
                return ret;
            }
        }
        tableViewer.setLabelProvider(new TableLabelProvider());

        // The combo items are a snapshot of typeDescriptions values taken at this moment; their
        // order must match what indexOfType and typeAt compute later.
        CellEditor editors[] = new CellEditor[2];
        editors[0] = new TextCellEditor(fileTable);
        editors[1] = new ComboBoxCellEditor(fileTable,
                typeDescriptions.values().toArray(new String[0]), SWT.READ_ONLY);

        //hide the type column if there is only one importer
        if (importers.size() == 1) {
        	// A zero-width, non-resizable column hides the type, and rows still get a type from
        	// addFiles. The message names the description of the single importer.
        	fileTable.getColumn(1).setWidth(0);
        	fileTable.getColumn(1).setResizable(false);
        	setMessage(encryptedStrings[27] + typeDescriptions.get(importers.get(0)) + encryptedStrings[24]);
        }
        
        tableViewer.setCellEditors(editors);
        
        class TableCellModifier implements ICellModifier {
            /**
             * Used by modify when the chosen combo index maps to a null or empty description.
             */
            private static final String defaultType = decodeString(toMaskedChars(""));

            /**
             * The path column is read-only, while the type column and any unknown property are
             * editable.
             */
            public boolean canModify(Object element, String property)
            {
                boolean canModify = false;
                switch (Arrays.asList(COLUMN_HEADINGS).indexOf(property)) {
                    case 0 :
                        canModify = false;
                        break;
                    case 1 :
                        canModify = true;
                        break;
                    default :
                        canModify = true;
                }
                return canModify;
            }

            /**
             * For the type column, returns the position of the row's description among the
             * typeDescriptions values, which is -1 when absent, because ComboBoxCellEditor works
             * with indices.
             */
            public Object getValue(Object element, String property)
            {
                Object value = null;
                Row row = (Row) element;
                switch (Arrays.asList(COLUMN_HEADINGS).indexOf(property)) {
                    case 0 :
                        value = row.getKey();
                        break;
                    case 1 :
                        value = indexOfType(row.getValue());
                        break;
                    default :
                        break;
                }
                return value;
            }

            /**
             * The element is the TableItem, and the Row is taken from its data. An empty path is
             * ignored, and a type index is turned back into a description through typeAt.
             */
            public void modify(Object element, String property, Object value)
            {
                int columnIndex = Arrays.asList(COLUMN_HEADINGS).indexOf(property);
                Row row = (Row) ((TableItem) element).getData();
                switch (columnIndex) {
                    case 0 :
                        String in = (String) value;
                        if (in.length() > 0) {
                            row.setKey(in);
                        }
                        break;
                    case 1 :
                        Integer index = (Integer) value;
                        String setValue = typeAt(index);
                        if (setValue == null || setValue.isEmpty()) {
                        	setValue = defaultType;
                        }
                        row.setValue(setValue);
                        break;
                }
                // Refreshes the item before syncing, since syncFilesToWizard reads the TableItem
                // texts rather than the Row.
                tableViewer.update(row, null);
                syncFilesToWizard(true);
            }
            
            private static char[] toMaskedChars(String str) {
                char[] chars = str.toCharArray();
                if (chars.length < 2) {
            	chars[0] ^= 0x66;
                }
                return chars;
            }
            
            private static String decodeString(char[] chars) {
                for (int i = 0, len = chars.length; i < len; i++) {
            	// XORs each character in place with one of five constants chosen by its index
            	// modulo 5, then returns the interned string. For example, index 7 gives 7 % 5 = 2
            	// and so uses the third constant.
            	chars[i] ^= (i % 5) == 0 ? 0x0B :
            		        (i % 5) == 1 ? 0x6A  :
            		        (i % 5) == 2 ? 0x3C  :
            		        (i % 5) == 3 ? 0x63  :
            		        (i % 5) == 4 ? 0x66  :
            		        0;
                }
                return new String(chars).intern();
            }
        }
        tableViewer.setCellModifier(new TableCellModifier());
        
        Button selectFilesButton = new Button(container, SWT.NONE);
        selectFilesButton.addSelectionListener(new SelectionAdapter() {
            // Holds, by index, the input dialog's prompt and title, a system property key, and the
            // dialog-settings key for the last folder used.
            private static final String[] dialogStrings = { decodeString(toMaskedChars("")),
                    decodeString(toMaskedChars("")), decodeString(toMaskedChars("")),
                    decodeString(toMaskedChars("")) };

            @Override
            public void widgetSelected(SelectionEvent event)
            {
                // In testing mode a plain input dialog supplies a single path instead of the
                // native file dialog.
                if (EcEclipseUtils.isTestingMode()) {
                    InputDialog inputDialog = new InputDialog(container.getShell(),
                            dialogStrings[2],
                            dialogStrings[0], "", null);
                    inputDialog.open();
                    addFiles(new String[] { inputDialog.getValue() });
                    updateButtonStates();
                    syncFilesToWizard(true);
                } else {
                    CommonFileDialog fileDialog = new CommonFileDialog(container.getShell(), SWT.OPEN
                            | SWT.MULTI);
                    RAUtils.RaPair<String[], String[]> filters = buildFileFilters();
                    fileDialog.setFilterExtensions(filters.first);
                    fileDialog.setFilterNames(filters.second);
                    // The default folder starts from a system property. On an HDS host with a
                    // third parent of the project location, that parent's path replaces it. A
                    // stored dialog setting under key 3 takes precedence, with this value as the
                    // fallback.
                    String rawRootFolder = System.getProperty(dialogStrings[1]);
                    File thirdParent = RAIntegrationUtils.getThirdParent(((RAProject) ((RegisterAssistantWizard) getWizard()).getProject()).getLocation());
                    // The single & evaluates both operands.
                    if(HostManager.isHDS() & thirdParent!=null)
                    {
                    	rawRootFolder = thirdParent.getPath();	
                    }
                    fileDialog.setFilterPath(RAIntegrationUtils.getDialogSettings (
                            RAPlugin.SectionNames.RA_WIZARD, dialogStrings[3], rawRootFolder));
                    String fileDirectory = fileDialog.open();
                    // Only on OK is the chosen directory saved for next time and the selected
                    // files added.
                    if (fileDialog.isOk()) {
                        RAIntegrationUtils.setDialogSettings (RAPlugin.SectionNames.RA_WIZARD, 
                            dialogStrings[3], fileDirectory);
                        addFiles(fileDialog.getSelectedFiles());
                        updateButtonStates();
                        syncFilesToWizard(true);
                    }
                }
            }

            private static char[] toMaskedChars(String str) {
                char[] chars = str.toCharArray();
                if (chars.length < 2) {
            	chars[0] ^= 0x20;
                }
                return chars;
            }

            private static String decodeString(char[] chars) {
                for (int i = 0, len = chars.length; i < len; i++) {
            	chars[i] ^= (i % 5) == 0 ? 0x6F :
            		        (i % 5) == 1 ? 0x61  :
            		        (i % 5) == 2 ? 0x30  :
            		        (i % 5) == 3 ? 0x3F  :
            		        (i % 5) == 4 ? 0x20  :
            		        0;
                }
                return new String(chars).intern();
            }
        });
        selectFilesButton.setText(encryptedStrings[22]);
        setButtonLayoutData(selectFilesButton);

        removeButton = new Button(container, SWT.NONE);
        removeButton.setText(encryptedStrings[19]);
        removeButton.setEnabled(false);
        removeButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent event)
            {
                // The item is removed from the table directly rather than through the viewer, and
                // then a neighbouring row is selected. For example, removing index 2 of 3 rows
                // leaves 2 rows, so index 1 is selected.
                int selectedIndex = fileTable.getSelectionIndex();
                if (selectedIndex >= 0) {
                    fileTable.remove(selectedIndex);
                    //keep a row next to the removed one selected
                    if (fileTable.getItemCount() >= 1) {
                    	if(fileTable.getItemCount() > selectedIndex) {
                            fileTable.select(selectedIndex);
                            if(RegisterAssistantGenerationPage.skipFlag) { 
                            	fileTable.select(selectedIndex - 1);
                            }
                    	} else {
                            fileTable.select(selectedIndex - 1);
                    	}
                    }
                    updateButtonStates();
                    syncFilesToWizard(true);
                }
            }
        });
        setButtonLayoutData(removeButton);
        
        clearButton = new Button(container, SWT.NONE);
        clearButton.setText(encryptedStrings[26]);
        clearButton.setEnabled(false);
        clearButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent event)
            {
            	// Empties the table, after which validatePage reports the empty-list error through
            	// syncFilesToWizard.
            	fileTable.removeAll();
                updateButtonStates();
                syncFilesToWizard(true);
            }
        });
        setButtonLayoutData(clearButton);

        // Selection changes only affect whether Remove is enabled.
        fileTable.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent event)
            {
                updateButtonStates();
            }
        });

        // Adds any initial files without validating, so the page shows no error before the user
        // acts.
        addFiles(initialFiles);
        syncFilesToWizard(false);
        
        RAIntegrationUtils.setContextHelp (container, encryptedStrings[21]); //$NON-NLS-1$
        
        if (updateSuppressed) {
            // Toggles rather than sets the flag, so each createControl while updateSuppressed is
            // true flips it again.
            RegisterAssistantGenerationPage.skipFlag = !RegisterAssistantGenerationPage.skipFlag;    
        }
    }

    //-------------------------//
    // updateButtonStates
    //-------------------------//
    private void updateButtonStates()
    {
        // Remove needs a selected row, and Clear needs at least one row.
        int selectedIndex = fileTable.getSelectionIndex();
        removeButton.setEnabled(selectedIndex >= 0);
        clearButton.setEnabled(fileTable.getItemCount() > 0);
    }

    /**
     * Has three outcomes: no rows gives error 0; the first row whose type is null, empty or the
     * fallback description 2 gives error 1; otherwise the error is cleared and the page is
     * complete.
     */
    private void validatePage()
    {
        if (fileTable.getItemCount() <= 0) {
            setErrorMessage(RegisterAssistantImportPage.encryptedStrings[0]);
            setPageComplete(false);
            //bail early
            return;
        } else {
            boolean hasAllValuesSelected = true;
            for (TableItem item : fileTable.getItems()) {
                String type = item.getText(1);
                if ((type == null) || (type.isEmpty()) || (type.equals(RegisterAssistantImportPage.encryptedStrings[2]))) {
                    hasAllValuesSelected = false;
                    break;
                }
            }
            if (!hasAllValuesSelected) {
                setErrorMessage(RegisterAssistantImportPage.encryptedStrings[1]);
                setPageComplete(false);
                //bail early
                return;
            }
        }
        //no errors
        setErrorMessage(null);
        setPageComplete(true);
    }

    //-------------------------//
    // addFiles
    //-------------------------//
    private void addFiles(String[] files)
    {
        // A null array adds nothing and shows no warning.
        if (files == null) {
            return;
        }
        List<String> fileDuplicates = new ArrayList<String>();
        List<String> fileNonExisting = new ArrayList<String>();
        // Each path is checked against existing rows and for existence separately, so one path can
        // appear in both warning lists.
        for (String file : files) {
            boolean duplicate = false;
            boolean nonExisting = false;
            for (int i = 0; i < fileTable.getItems().length; i++) {
                String fileName = fileTable.getItem(i).getText(0);
                // File.compareTo compares abstract pathnames lexicographically without touching
                // the file system, so different spellings of one file are not caught here.
                if (new File(fileName).compareTo(new File(file)) == 0) {
                    duplicate = true;
                    fileDuplicates.add(file);
                    break;
                }
            }
            if (!(new File(file).exists())) {
                nonExisting = true;
                fileNonExisting.add(file);
            }
            if (!duplicate && !nonExisting) {
            	String fileName = file.substring(file.lastIndexOf("") + 1);
                String type = typeForFileName(fileName);
                if(type == null || type.isEmpty()) {
                	type = RegisterAssistantImportPage.encryptedStrings[2];
                }
                // New rows go to the end. The table scrolls there, selects the last row and starts
                // editing on the path column.
                Row row = new Row(file, type);
                tableViewer.add(row);
                fileTable.setTopIndex(fileTable.getItemCount());
                fileTable.select(fileTable.getItemCount() - 1);
                tableViewer.editElement(row, 0);
            }
        }
        // One warning box reports every rejected path from the whole call after the loop ends.
        if (!fileDuplicates.isEmpty() || !fileNonExisting.isEmpty()) {
            MessageBox alert = new MessageBox(container.getShell(), SWT.OK | SWT.ICON_WARNING);
            alert.setText(RegisterAssistantImportPage.encryptedStrings[33]);
            // Each list shows at most five paths and then appends entry 34. For example, seven
            // duplicates list five paths followed by that entry.
            int numToDisplay = 5;
            int count = 0;
            String msg = "";
            if (!fileDuplicates.isEmpty()) {
                msg += RegisterAssistantImportPage.encryptedStrings[29];
                if (fileDuplicates.size() == 1) {
                    // msg is still empty here, so assigning instead of appending gives the same
                    // text.
                    msg = RegisterAssistantImportPage.encryptedStrings[36];
                }
                msg += RegisterAssistantImportPage.encryptedStrings[35];
                count = 0;
                for (String duplicate : fileDuplicates) {
                    if (count >= numToDisplay) {
                        msg += RegisterAssistantImportPage.encryptedStrings[34];
                        break;
                    }
                    // Each path is shortened by toEllipsis to keep the box narrow; a 100-character
                    // path becomes its first 50 characters, entry 34, and its last 20.
                    msg += RegisterAssistantImportPage.encryptedStrings[31] + RegisterAssistantImportPage.toEllipsis(duplicate, 70, 20) + "\n";
                    count++;
                }
            }
            if (!fileNonExisting.isEmpty()) {
                String header = RegisterAssistantImportPage.encryptedStrings[32];
                if (fileNonExisting.size() == 1) {
                    header = RegisterAssistantImportPage.encryptedStrings[30];
                }
                msg += header + RegisterAssistantImportPage.encryptedStrings[35];
                count = 0;
                for (String nonExisting : fileNonExisting) {
                    if (count >= numToDisplay) {
                        msg += RegisterAssistantImportPage.encryptedStrings[34];
                        break;
                    }
                    msg += RegisterAssistantImportPage.encryptedStrings[31] + RegisterAssistantImportPage.toEllipsis(nonExisting, 70, 20) + "\n";
                    count++;
                }
            }
            alert.setMessage(msg);
            alert.open();
        }
    }
    
    /**
     * Looks the given name up as a key in typeDescriptions. Otherwise it returns the description
     * stored under fallback key 14, which the constructor sets to entry 2.
     */
    private String typeForFileName(String filename) {
       	if (typeDescriptions.containsKey(filename)) {
    		
    		return typeDescriptions.get(filename);
    	    
    	}
    	return typeDescriptions.get(RegisterAssistantImportPage.encryptedStrings[14]); //$NON-NLS-1$
    }

    /**
     * Returns the position among typeDescriptions values, or -1 when the description is absent,
     * matching the combo box's item order.
     */
    private int indexOfType(String type) {
    	return Arrays.asList(typeDescriptions.values().toArray(new String[0])).indexOf(type);
    }
    
    /**
     * Inverse of indexOfType: maps a combo index back to a description by the same value order.
     */
    private String typeAt(int index) {
    	return Arrays.asList(typeDescriptions.values().toArray(new String[0])).get(index);
    }
        
    /**
     * A table viewer element: key is the file path and value is the type description, and the cell
     * modifier changes the value in place.
     */
    class Row {
        private String key;
        private String value;

        public Row(String key, String value)
        {
            setKey(key);
            setValue(value);
        }

        public void setKey(String key)
        {
            this.key = key;
        }

        public String getKey()
        {
            return key;
        }

        public void setValue(String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return value;
        }
    }

    @Override
    public boolean canFlipToNextPage()
    {
        return super.canFlipToNextPage();
    }

    @Override
    public boolean isPageComplete()
    {
        // Judges completion from the wizard's list, not the table: null, empty or any blank type
        // gives false. Otherwise it defers to the flag that validatePage sets. The fallback
        // description is not blank, so validatePage is what rejects it.
        List<RAUtils.RaPair<String, String>> filePairs = ((RegisterAssistantWizard) getWizard()).getFilesToImport();
        if (filePairs == null) {
            return false;
        }
        if (filePairs.isEmpty()) {
            return false;
        }
        for (RAUtils.RaPair<String, String> pair : filePairs) {
            String type = pair.second;
            if (type == null || type.isEmpty()) {
                return false;
            }
        }
        return super.isPageComplete();
    }

    @Override
    public void setVisible(boolean visible)
    {
        super.setVisible(visible);
        if (visible) {
            // Gives the table keyboard focus each time the page is shown.
            fileTable.forceFocus();
        }
    }

    @Override
    public void performHelp()
    {
        // The help request opens the about dialog.
        RAAboutDlg dlg = new RAAboutDlg(getShell());
        dlg.open();
    }

    /**
     * Lays out a button with a minimum width.
     */
    protected GridData setButtonLayoutData(Button button)
    {
        GridData data = new GridData(SWT.FILL, SWT.TOP, false, false);
        // Width is the larger of the standard button width, converted from dialog units, and the
        // button's natural width, plus 10 pixels. For example, 75 and 60 give 85.
        data.widthHint = Math.max(convertHorizontalDLUsToPixels(IDialogConstants.BUTTON_WIDTH),
                button.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x)
                + 10;
        button.setLayoutData(data);
        return data;
    }    
    
    /**
     * Strings of length maxLength or more keep their first maxLength minus strEndLength
     * characters, then entry 34, then their last strEndLength characters. Null and shorter strings
     * come back unchanged.
     */
    public static String toEllipsis(String str, int maxLength, int strEndLength) {
		if (str != null)
			if (str.length() >= maxLength) {
				str = str.substring(0, maxLength - strEndLength)
						+ RegisterAssistantImportPage.encryptedStrings[34]
						+ str.substring(str.length() - strEndLength);
			}
		return str;
	}
    
    private static char[] toMaskedChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length < 2) {
    	chars[0] ^= 0x33;
        }
        return chars;
    }
    
    private static String decodeString(char[] chars) {
        for (int i = 0, len = chars.length; i < len; i++) {
    	chars[i] ^= (i % 5) == 0 ? 0x66 :
    		        (i % 5) == 1 ? 0x6A  :
    		        (i % 5) == 2 ? 0x33  :
    		        (i % 5) == 3 ? 0x63  :
    		        (i % 5) == 4 ? 0x33  :
    		        0;
        }
        return new String(chars).intern();
    }
    
}
