/*
 * Wizard page where the user picks which register generators to run, edits the options of the
 * highlighted generator, names a memory map and sets check options, then either runs generation or
 * writes the same choices into a Properties object. createControl builds the widgets, fills the
 * generator table through populateGenerators, and restores earlier check settings and generator
 * files through loadSettings. Each time the page is shown, runChecks runs ImportFilesOperation in
 * the wizard container, then blocks completion or adjusts the rename toggles. finish copies the
 * options table back into the highlighted generator, saves settings and passes the checked
 * generators to GeneratorUtil. checkFilePaths is a flat list of path and check type entries shared
 * with the check settings dialog.
 */
package com.raltetor.regassist.interactive.ui;

import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.generator.GeneratorData;
import com.raltetor.regassist.generator.GeneratorOption;
import com.raltetor.regassist.generator.GeneratorUtil;
import com.raltetor.regassist.interactive.RAPlugin;
import com.raltetor.regassist.interactive.utils.RAIntegrationUtils;
import com.raltetor.regassist.util.HostManager;
import com.raltetor.regassist.util.RAHome;
import com.raltetor.regassist.util.RAUtils;
import com.raltetor.regassist.util.StringUtility;
import com.raltetor.svassist.common.ui.dialogs.CommonFileDialog;
import com.raltetor.svassist.common.ui.table.CustomEntriesProvider;
import com.raltetor.svassist.common.ui.table.CustomTableComposite;
import com.raltetor.svassist.common.ui.utilities.UiUtils;
import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.common.util.EcLog;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class RegisterAssistantGenerationPage extends WizardPage {
	/**
	 * Passed unchanged to generation and to the control file. It defaults to false, loadSettings
	 * restores it, and it is forced to true when the host disallows check settings.
	 */
	boolean dontStop = false;
	/**
	 * Flat list in which each check file path is followed by its check type. It must hold an even
	 * number of entries, because doGenerateControlFile reads two entries per loop turn.
	 */
	List<String> checkFilePaths = new ArrayList<String>();
	boolean runBuiltIn = true;
	/**
	 * Created on the first click of the check settings button and reused afterwards, so it is
	 * built only once, from the values current at that first click.
	 */
	private RegisterAssistantCheckSettings checkSettingsDialog;
	boolean runExternalChecks = true;


	/**
	 * The wizard's settings store, assigned at the start of createControl. loadSettings and
	 * saveSettings both need it to be set first.
	 */
	private IDialogSettings dialogSettings;
	/**
	 * Keys under which saveSettings stores, and loadSettings reads, the generator file list and
	 * the three check flags.
	 */
	private static final String checkFilesKey = unscramble(toScrambledChars(""));
	private static final String dontStopKey = unscramble(toScrambledChars(""));
	private static final String runBuiltInKey = unscramble(toScrambledChars(""));
	private static final String runExternalKey = unscramble(toScrambledChars(""));
	private static final String dontStopEnabledKey = null;
	private static final String builtInEnabledKey = null;
	private static final String externalEnabledKey = null;

	/**
	 * Editable combo, so getMemMap may return typed text as well as a listed entry. runChecks adds
	 * an entry when the combo is empty.
	 */
	Combo memMapCombo;
	/**
	 * Check-style table in which each item's data is a GeneratorData. A checked row is run; the
	 * highlighted row is the one whose options are shown.
	 */
	Table generatorTable;
	/**
	 * Two-column name/value editor that only holds the rows of selectedItem's generator at any
	 * time.
	 */
	CustomTableComposite optionsTable;
	/**
	 * Row whose options are in optionsTable. finish writes table values back only into this row's
	 * GeneratorData.
	 */
	protected TableItem selectedItem;
	Button removeButton;
	private Composite rootComposite;
	private Button renameToggle;
	private Button copyImportedToggle;
	private Button renameButton;
	private Composite generatorsComposite;
	/**
	 * finish compares this list with the wizard's current files to import; if they are equal,
	 * generation is told the list did not change.
	 */
	List<RAUtils.RaPair<String, String>> originalFiles = new ArrayList<RAUtils.RaPair<String, String>>();
	/**
	 * Read by runChecks after ImportFilesOperation runs; false shows an error and marks the page
	 * incomplete.
	 */
	protected boolean pageValid = true;
	
	//Used for comparing when files have been changed
	protected Date startTime = new Date();
	/**
	 * Read once at the start of createControl; when true, createControl flips
	 * RegisterAssistantImportPage.updateSuppressed.
	 */
	public static boolean skipFlag = false;
	/**
	 * Fixed table of 80 display and identifier strings, filled by the static block before any
	 * constructor runs. Code throughout the page refers to its entries by index.
	 */
	private static final String[] MESSAGES;

	static {
		String[] messages = new String[80];
		messages[0] = unscramble(toScrambledChars(""));
		messages[1] = unscramble(toScrambledChars(""));
		messages[2] = unscramble(toScrambledChars(""));
		messages[3] = unscramble(toScrambledChars(""));
		messages[4] = unscramble(toScrambledChars(""));
		messages[5] = unscramble(toScrambledChars(""));
		messages[6] = unscramble(toScrambledChars(""));
		messages[7] = unscramble(toScrambledChars(""));
		messages[8] = unscramble(toScrambledChars(""));
		messages[9] = unscramble(toScrambledChars(""));
		messages[10] = unscramble(toScrambledChars(""));
		messages[11] = unscramble(toScrambledChars(""));
		messages[12] = unscramble(toScrambledChars(""));
		messages[13] = unscramble(toScrambledChars(""));
		messages[14] = unscramble(toScrambledChars(""));
		messages[15] = unscramble(toScrambledChars(""));
		messages[16] = unscramble(toScrambledChars(""));
		messages[17] = unscramble(toScrambledChars(""));
		messages[18] = unscramble(toScrambledChars(""));
		messages[19] = unscramble(toScrambledChars(""));
		messages[20] = unscramble(toScrambledChars(""));
		messages[21] = unscramble(toScrambledChars(""));
		messages[22] = unscramble(toScrambledChars(""));
		messages[23] = unscramble(toScrambledChars(""));
		messages[24] = unscramble(toScrambledChars(""));
		messages[25] = unscramble(toScrambledChars(""));
		messages[26] = unscramble(toScrambledChars(""));
		messages[27] = unscramble(toScrambledChars(""));
		messages[28] = unscramble(toScrambledChars(""));
		messages[29] = unscramble(toScrambledChars(""));
		messages[30] = unscramble(toScrambledChars(""));
		messages[31] = unscramble(toScrambledChars(""));
		messages[32] = unscramble(toScrambledChars(""));
		messages[33] = unscramble(toScrambledChars(""));
		messages[34] = unscramble(toScrambledChars(""));
		messages[35] = unscramble(toScrambledChars(""));
		messages[36] = unscramble(toScrambledChars(""));
		messages[37] = unscramble(toScrambledChars(""));
		messages[38] = unscramble(toScrambledChars(""));
		messages[39] = unscramble(toScrambledChars(""));
		messages[40] = unscramble(toScrambledChars(""));
		messages[41] = unscramble(toScrambledChars(""));
		messages[42] = unscramble(toScrambledChars(""));
		messages[43] = unscramble(toScrambledChars(""));
		messages[44] = unscramble(toScrambledChars(""));
		messages[45] = unscramble(toScrambledChars(""));
		messages[46] = unscramble(toScrambledChars(""));
		messages[47] = unscramble(toScrambledChars(""));
		messages[48] = unscramble(toScrambledChars(""));
		messages[49] = unscramble(toScrambledChars(""));
		messages[50] = unscramble(toScrambledChars(""));
		messages[51] = unscramble(toScrambledChars(""));
		messages[52] = unscramble(toScrambledChars(""));
		messages[53] = unscramble(toScrambledChars(""));
		messages[54] = unscramble(toScrambledChars(""));
		messages[55] = unscramble(toScrambledChars(""));
		messages[56] = unscramble(toScrambledChars(""));
		messages[57] = unscramble(toScrambledChars(""));
		messages[58] = unscramble(toScrambledChars(""));
		messages[59] = unscramble(toScrambledChars(""));
		messages[60] = unscramble(toScrambledChars(""));
		messages[61] = unscramble(toScrambledChars(""));
		messages[62] = unscramble(toScrambledChars(""));
		messages[63] = unscramble(toScrambledChars(""));
		messages[64] = unscramble(toScrambledChars(""));
		messages[65] = unscramble(toScrambledChars(""));
		messages[66] = unscramble(toScrambledChars(""));
		messages[67] = unscramble(toScrambledChars(""));
		messages[68] = unscramble(toScrambledChars(""));
		messages[69] = unscramble(toScrambledChars(""));
		messages[70] = unscramble(toScrambledChars(""));
		messages[71] = unscramble(toScrambledChars(""));
		messages[72] = unscramble(toScrambledChars(""));
		messages[73] = unscramble(toScrambledChars(""));
		messages[74] = unscramble(toScrambledChars(""));
		messages[75] = unscramble(toScrambledChars(""));
		messages[76] = unscramble(toScrambledChars(""));
		messages[77] = unscramble(toScrambledChars(""));
		messages[78] = unscramble(toScrambledChars(""));
		messages[79] = unscramble(toScrambledChars(""));
		MESSAGES = messages;
	}

	/**
	 * Returns whatever text the combo holds, typed or selected. finish and doGenerateControlFile
	 * both use it.
	 */
	public String getMemMap(){
		return memMapCombo.getText();
	}

	/**
	 * Sets the page name, title and description from MESSAGES, then seeds checkFilePaths with two
	 * default example files. Each path is followed by the check type derived from its extension,
	 * which keeps the path/type alternation.
	 */
	public RegisterAssistantGenerationPage() {
		super(MESSAGES[25]);
		setDescription(MESSAGES[27]);
		setTitle(MESSAGES[23]);

		// default check files, each followed by its check type
		String defaultCheckFile = RAHome.getExamplePath(MESSAGES[24]);
		String defaultCustomCheckFile = RAHome.getExamplePath(MESSAGES[26]);
		checkFilePaths.add(defaultCheckFile);
		checkFilePaths.add(RAUtils.getCheckTypeByExtension(RAUtils.getFileExtension(defaultCheckFile)));
		checkFilePaths.add(defaultCustomCheckFile);
		checkFilePaths.add(RAUtils.getCheckTypeByExtension(RAUtils.getFileExtension(defaultCustomCheckFile)));
	}


	/**
	 * The order of steps matters. optionsTable is built before populateGenerators, because
	 * populateGenerators calls showOptions, which appends rows to it. loadSettings runs after
	 * generatorTable exists, because addFiles adds rows to it. The host restriction runs after
	 * loadSettings, so it overrides any restored check flags.
	 */
	public void createControl(Composite parent) {
		// skipFlag is static, so it is copied here before the rest of the setup runs.
		boolean skip = skipFlag;
		// Must be assigned before loadSettings runs, because loadSettings reads from it.
		dialogSettings = this.getWizard().getDialogSettings();
		rootComposite = new Composite(parent, SWT.NONE);
		setControl(rootComposite);
		rootComposite.setLayout(new GridLayout(2, false));
		rootComposite.setLayoutData(new GridData(GridData.FILL_BOTH));

		generatorsComposite = new Composite(rootComposite, SWT.NONE);
		generatorsComposite.setLayout(new GridLayout(2, false));
		generatorsComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true,2,1));

		Label selectGenerator = new Label(generatorsComposite, SWT.WRAP);
		selectGenerator.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		selectGenerator.setText(MESSAGES[15]);

		Label empty = new Label(generatorsComposite, SWT.NONE);
		empty.setText(MESSAGES[3]);

		empty = new Label(generatorsComposite, SWT.NONE);
		// The table spans four grid rows, so the add, remove, select-all and select-none buttons
		// stack in the second column beside it.
		generatorTable = new Table(generatorsComposite, SWT.CHECK | SWT.BORDER | SWT.FULL_SELECTION);
		GridData grid = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 4);
		generatorTable.setLayoutData(grid);
		generatorTable.setHeaderVisible(true);
		generatorTable.setLinesVisible(false);

		Button addButton = new Button(generatorsComposite, SWT.NONE);
		addButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false, 1, 1));
		addButton.setText(MESSAGES[7]);
		// Opens a multi-select file dialog that starts in the folder remembered under the wizard
		// section, or in a default folder. On OK it adds the chosen files as generator rows and
		// remembers the returned path for the next time.
		addButton.addSelectionListener(new SelectionAdapter() {
			private static final String[] messages = {unscramble(toScrambledChars("")),unscramble(toScrambledChars("")),unscramble(toScrambledChars("")),unscramble(toScrambledChars("")),unscramble(toScrambledChars(""))};

			public void widgetSelected(SelectionEvent e) {
				CommonFileDialog fileDialog = new CommonFileDialog(getShell(), SWT.OPEN | SWT.MULTI);
				String[] filterExtensions = { messages[3],messages[0] };
				String[] filterName = { messages[4] + filterExtensions[0] + "" };
				fileDialog.setFilterExtensions(filterExtensions);
				fileDialog.setFilterNames(filterName);

				// Default start folder under the application home. On HDS hosts it is replaced
				// when the project location has a third parent folder.
				String installDataLocation = RAHome.getAppHome() + File.separator + messages[1];
				// on HDS hosts, start from the third parent folder of the project location
				File projectLocationFolderParent = RAIntegrationUtils.getThirdParent(((RAProject) ((RegisterAssistantWizard) getWizard()).getProject()).getLocation());

				if (HostManager.isHDS() & projectLocationFolderParent != null)
					installDataLocation = projectLocationFolderParent.getPath();

				fileDialog.setFilterPath(RAIntegrationUtils.getDialogSettings(RAPlugin.SectionNames.RA_WIZARD, messages[2], installDataLocation));
				String selectedFile = fileDialog.open();

				if (fileDialog.isOk()) {
					addFiles(fileDialog.getSelectedFiles());
					// Stores the dialog's return value, not the whole selection, as the folder to
					// reopen next time.
					RAIntegrationUtils.setDialogSettings(RAPlugin.SectionNames.RA_WIZARD, messages[2], selectedFile);
				}
			}
			  // These helpers shadow the outer class's helpers, so this listener's messages array
			  // is built with this listener's own five-entry table.
			  private static char[] toScrambledChars(String str) {
				    char[] x = str.toCharArray();
				    if(x.length < 2)
				        x[0] = (char) (x[0] ^ (int)77);
				    return x;
				}

				  private static String unscramble(char[] chars)
				    {
				        for(int i=0;i<(chars.length);++i)
				          chars[i] = (char) (chars[i]^((int)(new int[]{(int)78, (int)33, (int)116, (int)27, (int)77})[i%5]));
				        return new String(chars).intern();
				    }

		});

		removeButton = new Button(generatorsComposite, SWT.NONE);
		removeButton.setEnabled(false);
		removeButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false, 1, 1));
		removeButton.setText(MESSAGES[2]);
		removeButton.addSelectionListener(new SelectionAdapter() {

			// After removing a row, the highlight moves to the row that took its place, or steps
			// back one when the last row was removed. For example, with three rows, removing index
			// 2 leaves two rows, so the index becomes 1. Removing index 0 keeps index 0, which is
			// now the former second row.
			public void widgetSelected(SelectionEvent e) {
				// the page always shows a selected generator, so the only row stays
				if (generatorTable.getItemCount() == 1)
					return;
				int index = generatorTable.getSelectionIndex();
				generatorTable.remove(index);

				if (index == generatorTable.getItemCount())
					index--;

				generatorTable.select(index);
				selectedItem = generatorTable.getItem(index);
				// showOptions only appends rows, so the previous generator's rows must be cleared
				// first.
				optionsTable.clearAllEntries();
				showOptions(selectedItem);
			}
		});

		Button selectAll = new Button(generatorsComposite, SWT.NONE);
		selectAll.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		selectAll.setText(MESSAGES[12]);
		selectAll.addSelectionListener(new SelectionAdapter() {

			// Select-all and select-none change only the check marks. The highlighted row and the
			// options shown stay the same.
			public void widgetSelected(SelectionEvent e) {
				TableItem[] items = generatorTable.getItems();
				for (TableItem item : items) {
					item.setChecked(true);
				}
			}
		});

		Button selectNone = new Button(generatorsComposite, SWT.NONE);
		grid = new GridData(SWT.FILL, SWT.TOP, false, false, 1, 1);
		// The width comes from the measured label width plus 10 pixels of padding.
		grid.widthHint = UiUtils.computeButtonWidthFromString(generatorsComposite, SWT.NONE, MESSAGES[11]) + 10;
		selectNone.setLayoutData(grid);
		selectNone.setText(MESSAGES[11]);
		selectNone.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				TableItem[] items = generatorTable.getItems();
				for (TableItem item : items) {
					item.setChecked(false);
				}
			}
		});

		Group optionsGroup = new Group(rootComposite, SWT.NONE);
		optionsGroup.setLayout(new GridLayout(1, false));
		optionsGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		optionsGroup.setText(MESSAGES[10]);

		// Options have a string name column and an editable combo value column. Auto-sort is off,
		// so a newly appended row stays at index getRowCount() - 1, which is the index showOptions
		// uses to address it.
		CustomEntriesProvider provider = new CustomEntriesProvider();
		provider.addTableColumn(MESSAGES[16], CustomTableComposite.EditorTypes.STRING, 150, false);
		provider.addTableColumn(MESSAGES[6], CustomTableComposite.EditorTypes.COMBO, 150, true);
		provider.setCreateEmptyRow(false);
		provider.disableAutoSort();
		optionsTable = new CustomTableComposite(optionsGroup, SWT.NONE, provider, false, false,
				false, false, false);
		grid = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		grid.heightHint = 110;
		optionsTable.setLayoutData(grid);

		// Needs both generatorTable and optionsTable to exist, because it fills the first and
		// shows the first row's options in the second.
		populateGenerators();

		Composite memMapSelectionComposite = new Composite(rootComposite, SWT.NONE);
		memMapSelectionComposite.setLayout(new GridLayout(2, false));
		memMapSelectionComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

		Label memoryMapLabel = new Label(memMapSelectionComposite, SWT.NONE);
		memoryMapLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		memoryMapLabel.setText(MESSAGES[8]);

		memMapCombo = new Combo(memMapSelectionComposite, SWT.BORDER);
		memMapCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		Label horizontalSep = new Label(rootComposite, SWT.HORIZONTAL | SWT.SEPARATOR);
		horizontalSep.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 2, 1));

		Label addToDesignLabel = new Label(rootComposite, SWT.WRAP);
		addToDesignLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		addToDesignLabel.setText(Platform.getProduct().getName() + MESSAGES[5]);

		renameToggle = new Button(rootComposite, SWT.CHECK);
		renameToggle.setSelection(false);
		renameToggle.setText(MESSAGES[9]);

		// Starts checked but disabled; it is enabled only while renameToggle is checked, either by
		// the listener below or by runChecks.
		renameButton = new Button(rootComposite, SWT.CHECK);		
		grid = new GridData(SWT.CENTER, SWT.CENTER, false, false, 2, 1);
		renameButton.setLayoutData(grid);
		renameButton.setSelection(true);
		renameButton.setEnabled(false);
		renameButton.setText(MESSAGES[1]);
		// Hiding the button does not change its selection, and finish and doGenerateControlFile
		// still read that selection.
		renameButton.setVisible(HostManager.getCurrentHost().isAllowRenameWithAutoInstance());

		renameToggle.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				renameButton.setEnabled(renameToggle.getSelection());
			}
		});

		Label horizontalSep2 = new Label(rootComposite, SWT.HORIZONTAL | SWT.SEPARATOR);
		grid = new GridData(SWT.FILL, SWT.TOP, true, false, 2, 1);
		horizontalSep2.setLayoutData(grid);

		copyImportedToggle = new Button(rootComposite, SWT.CHECK);
		grid = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		copyImportedToggle.setLayoutData(grid);
		copyImportedToggle.setSelection(false);
		copyImportedToggle.setText(MESSAGES[13]);
		// Starts unchecked, and finish reads its selection even when the host hides it.
		copyImportedToggle.setVisible(HostManager.getCurrentHost().isAllowCopyImportedFiles());

		Button checkSettings = new Button(rootComposite, SWT.NONE);
		checkSettings.setLayoutData(new GridData(SWT.RIGHT, SWT.TOP, false, false, 1, 1));
		checkSettings.addSelectionListener(new SelectionAdapter() {

			// After the dialog closes, all four values are copied back however it was closed.
			// checkFilePaths is replaced by the dialog's list.
			public void widgetSelected(SelectionEvent e) {

				if(checkSettingsDialog == null){
					RAProject project = (RAProject)((RegisterAssistantWizard) getWizard()).getProject();
					checkSettingsDialog = new RegisterAssistantCheckSettings(getShell(), checkFilePaths, runBuiltIn, runExternalChecks, dontStop, project );								
				}
				checkSettingsDialog.open();
				dontStop = checkSettingsDialog.getDontStop();
				runBuiltIn = checkSettingsDialog.isRunBuiltIn();
				checkFilePaths = checkSettingsDialog.getCheckFilePaths();
				runExternalChecks = checkSettingsDialog.isRunExternalChecks();
			}
		});
		loadSettings();

		checkSettings.setText(MESSAGES[4]);

		// When the host disallows check settings, the button is hidden and fixed check flags
		// replace anything loadSettings restored.
		if(!HostManager.getCurrentHost().getAllowCheckSettings()){
			checkSettings.setVisible(false);
			dontStop = true;
			runBuiltIn = true;
			runExternalChecks = false;		
		}

		// set context sensitive help
		RAIntegrationUtils.setContextHelp(rootComposite, MESSAGES[14]);
		if(skip)
        {
            RegisterAssistantImportPage.updateSuppressed = !RegisterAssistantImportPage.updateSuppressed;
        }
	}

	/**
	 * Adds the name and description columns, then one checked row in bold for each host generator.
	 * Each row is given default options chosen by its trimmed, lower-cased name. When exactly one
	 * generator exists, the chooser is hidden and the title and message name that generator
	 * instead. At least one generator is expected, because getItem(0) is called without a check.
	 */
	private void populateGenerators() {
		// configure table headers
		TableColumn generator_Column = new TableColumn(generatorTable, SWT.LEFT);
		generator_Column.setText(MESSAGES[58]);

		TableColumn description = new TableColumn(generatorTable, SWT.LEFT);
		description.setText(MESSAGES[59]);

		List<GeneratorData> generators = GeneratorData.getHostSpecificGenerators();
		if(generators.size()==1){	        
			generatorsComposite.setVisible(false);
			((GridData)generatorsComposite.getLayoutData()).exclude = true;

			setTitle(generators.get(0).getDisplayName() +MESSAGES[67]);
			setMessage(MESSAGES[66]+generators.get(0).getDisplayName()+MESSAGES[71]);

		}


		RAProject project =(RAProject)((RegisterAssistantWizard)getWizard()).getProject();
		String projectLocation = project.getLocation();

		for (GeneratorData generator : generators) {
			// prepare table items
			TableItem tableItem = new TableItem(generatorTable, SWT.NONE);
			tableItem.setData(generator);
			tableItem.setFont(0, createBoldFont());

			tableItem.setText(new String[] { generator.getDisplayName(), generator.getDescription() });
			tableItem.setChecked(true);

			// prepare generator's attributes
			if (generator.getName().trim().toLowerCase().equals(MESSAGES[77])) {
				generator.setOption(MESSAGES[73], project.getName() + MESSAGES[75]);
				generator.setOption(MESSAGES[62], MESSAGES[55]);
				generator.setOption(MESSAGES[60], projectLocation);
			}

			else if (generator.getName().trim().toLowerCase().equals(MESSAGES[74])) {
				generator.setOption(MESSAGES[73], project.getName() + MESSAGES[63]);
				// A host property with this key replaces the output option value set on the line
				// above.
				if(HostManager.getCurrentHost().getProperties().containsKey(MESSAGES[57]))
					generator.setOption(MESSAGES[73], HostManager.getCurrentHost().getProperties().get(MESSAGES[57]));
				generator.setOption(MESSAGES[76], MESSAGES[56]);
				generator.setOption(MESSAGES[72], MESSAGES[61]);
				generator.setOption(MESSAGES[68], projectLocation);
			}

			else if (generator.getName().trim().toLowerCase().equals(MESSAGES[69])) {
				generator.setOption(MESSAGES[65], project.getName() + MESSAGES[79]);
				generator.setOption(MESSAGES[70], projectLocation);
			}

			else if (generator.getName().trim().toLowerCase().equals(MESSAGES[22]))
				generator.setOption(MESSAGES[78], projectLocation);

			else if (generator.getName().trim().toLowerCase().equals(MESSAGES[64]))
				generator.setOption(MESSAGES[54], projectLocation);
		}

		// Get the first generator in the list and show its options.
		selectedItem = generatorTable.getItem(0);
		generatorTable.select(0);
		showOptions(selectedItem);

		generatorTable.addSelectionListener(new GeneratorTableSelectionListener(this));

		// Weights 2 and 3 split the table width roughly 40 percent for the name column and 60
		// percent for the description column.
		TableLayout layout = new TableLayout();
		layout.addColumnData(new ColumnWeightData(2));
		layout.addColumnData(new ColumnWeightData(3));
		generatorTable.setLayout(layout);

		// select the first row as a default.
		if (generatorTable.getItemCount() > 0)
			generatorTable.select(0);
	}

	/**
	 * For each option it appends a name/value row and sets the editor type from the option's cell
	 * type. It then shows the value from updatedOptions with the same name. For list values the
	 * cell takes the index of that value: with values a, b, c and an updated value of b, the index
	 * is 1. A value not in the list gives -1. The table is enabled only when the row is checked,
	 * and this runs even when the row has no data.
	 */
	private void showOptions(TableItem selectedItem) {
		GeneratorData selectedGenerator = (GeneratorData) selectedItem.getData();
		if (selectedGenerator != null) {
			ArrayList<GeneratorOption> options = selectedGenerator.getOptions();
			ArrayList<GeneratorOption> updatedOptions = selectedGenerator.getUpdatedOptions();

			if (options != null) {
				for (GeneratorOption option : options) {
					List rowData = new ArrayList();
					rowData.add(option.getName());
					rowData.add(option.getValue());
					optionsTable.addRow(rowData);
					optionsTable.setEntryType(optionsTable.getRowCount() - 1, option.getCellType().toString());

					if (option.getValue() instanceof List){
						int selectedIndex = ((List) option.getValue()).indexOf(GeneratorOption.findOptionByName(updatedOptions, option.getName())
								.getValue());

						optionsTable.setCellValue(optionsTable.getRowCount() - 1, 1, selectedIndex);
					}
					else
						optionsTable.setCellValue(optionsTable.getRowCount() - 1, 1, GeneratorOption.findOptionByName(updatedOptions, option.getName()).getValue());	
				}
			}
		}
		optionsTable.setEnabled(selectedItem.getChecked());
	}

	/**
	 * Copies the dialog font's data, makes every entry bold and creates a new Font on the shell's
	 * display. Each call creates a separate Font.
	 */
	private Font createBoldFont() {
		FontData[] fontData = JFaceResources.getDialogFont().getFontData();

		for (FontData element : fontData) {
			element.setStyle(SWT.BOLD);
		}

		Display display = this.getShell().getDisplay();
		return new Font(display, fontData);
	}

	/**
	 * Adds any saved generator files back as rows. Each check flag uses its stored value only when
	 * its enabled marker is true; otherwise it uses the default: false, true and true.
	 * IDialogSettings.getBoolean returns false for an absent key, so the defaults apply until
	 * saveSettings has run once.
	 */
	private void loadSettings() {

		String files[] = dialogSettings.getArray(checkFilesKey);
		if (files != null) {
			addFiles(files);
		}
		dontStop = dialogSettings.getBoolean(dontStopEnabledKey) ? dialogSettings.getBoolean(dontStopKey) : false;
		runBuiltIn = dialogSettings.getBoolean(builtInEnabledKey) ? dialogSettings.getBoolean(runBuiltInKey) : true;
		runExternalChecks = dialogSettings.getBoolean(externalEnabledKey) ? dialogSettings.getBoolean(runExternalKey) : true;


	}

	/**
	 * Null input does nothing. Paths already present as file-type rows are collected as File
	 * objects, so two paths are duplicates only when File.equals matches their path strings. Each
	 * new path becomes a checked file-type row showing its full path and its file name. The
	 * duplicates are then reported in one message, singular or plural, with long paths shortened
	 * to 60 characters.
	 */
	private void addFiles(String[] selectedFiles) {
		if(selectedFiles == null) return;

		List<File> existingFiles = new ArrayList<File>();
		for (int i = 0; i < generatorTable.getItemCount(); i++) {
			GeneratorData data = (GeneratorData) generatorTable.getItem(i).getData();
			if (data.getGenType().equals(MESSAGES[21]))
				existingFiles.add(new File(data.getPath()));
		}

		List<String> duplicateFiles = new ArrayList<String>();
		for (String selectedFile : selectedFiles) {
			if (!existingFiles.contains(new File(selectedFile))) {
				GeneratorData generator = new GeneratorData();
				generator.setPath(selectedFile);
				generator.setGenType(MESSAGES[21]);

				TableItem tableItem = new TableItem(generatorTable, SWT.NONE);
				tableItem.setData(generator);
				tableItem.setText(new String[] { selectedFile, new File(selectedFile).getName() });
				tableItem.setChecked(true);
			} else
				duplicateFiles.add(selectedFile);
		}

		if (duplicateFiles.size() > 0) {
			String title = "";
			String message = "";
			if (duplicateFiles.size() == 1) {
				title = MESSAGES[28];
				message = MESSAGES[31] + duplicateFiles.get(0) + MESSAGES[30];
			} else {
				title = MESSAGES[29];
				message = MESSAGES[32];
				for (String filePath : duplicateFiles)
					message += MESSAGES[33] + RAUtils.toEllipsis(filePath, 60, 20) + "\n";	
			}
			// asyncExec opens the information box after the current event finishes, for example
			// after the file dialog handler returns.
			Display.getDefault().asyncExec(new ShowInformationRunnable(this, title, message));
		}
	}

	@Override
	public IWizardPage getPreviousPage() {
		return super.getPreviousPage();
	}

	/**
	 * Copies every options table row into the highlighted generator as name and string value, then
	 * saves settings. It collects the checked generators, gathers the wizard's import list,
	 * project, memory map and toggle states, and hands all of them with the check settings to
	 * GeneratorUtil.
	 */
	public void finish(IProgressMonitor monitor) {
		GeneratorData data = (GeneratorData) selectedItem.getData();

		// get options for the selected generator.
		for (int i = 0; i < optionsTable.getRowCount(); ++i) {
			data.setOption(optionsTable.getCellValue(i, 0).toString(), optionsTable.getCellValue(i, 1).toString());
		}

		saveSettings();

		// get selected generators
		TableItem[] items = generatorTable.getItems();
		List<GeneratorData> selectedGenerators = new ArrayList<GeneratorData>();
		for (TableItem item : items) {
			if (item.getChecked())
				selectedGenerators.add((GeneratorData) item.getData());
		}
		
		boolean copyImported = copyImportedToggle.getSelection();
		List<RAUtils.RaPair<String, String>> filesToImport = 
			((RegisterAssistantWizard) getWizard()).getFilesToImport();
    	RAProject project = 
    		(RAProject)((RegisterAssistantWizard) getWizard()).getProject();
    	String selectedMemoryMap = getMemMap();
    	
    	boolean isRenamed = renameButton.getSelection();
    	boolean needsSmartMapping = renameToggle.getSelection();
        boolean originalListChanged = true;
        // The project's earlier run output is cleaned before the comparison and the generation
        // run.
        RAIntegrationUtils.cleanRun(project);
        // the list of files to import is unchanged
        if(filesToImport.equals(originalFiles))
        {
            originalListChanged =false;
        }
    	
		// originalListChanged is false only when List.equals finds the same pairs in the same
		// order as originalFiles.
		GeneratorUtil.runRAGenerationWithOptions(monitor, selectedGenerators, 
				copyImported, filesToImport,project, selectedMemoryMap,
				needsSmartMapping, isRenamed,runExternalChecks, checkFilePaths, runBuiltIn, dontStop, originalListChanged);
	}
	
	/**
	 * Builds four strings: input files grouped by type, checks, memory map naming, and generators.
	 * The separator comes from a system property. File pairs of any type other than the three
	 * handled here are left out. CSV paths are joined into one entry, added only when the result
	 * is not blank.
	 */
	public Properties doGenerateControlFile(){
		Properties props =new Properties();
		StringBuilder filesStr =new StringBuilder();
		StringBuilder checksStr =new StringBuilder();
		StringBuilder mappingStr =new StringBuilder();
		StringBuilder genPortionStr =new StringBuilder();
		String separator=System.getProperty(MESSAGES[42]);		
		for(RAUtils.RaPair<String, String> rp:((RegisterAssistantWizard) getWizard()).getFileTypePairs()){
			if(rp.second.equals(MESSAGES[46])){
				filesStr.append(MESSAGES[40]+((RegisterAssistantWizard) getWizard()).getPath(rp.first)+separator);
			}
			else if(rp.second.equals(MESSAGES[39])){
				filesStr.append(MESSAGES[38]+((RegisterAssistantWizard) getWizard()).getPath(rp.first)+separator);
			}
			else if(rp.second.equals(MESSAGES[48])){
				filesStr.append(MESSAGES[41]+getMemMap()+MESSAGES[0]+((RegisterAssistantWizard) getWizard()).getPath(rp.first)+separator);				
			}
		}
	
		//build the csv file option
		List<String> csvFiles = ((RegisterAssistantWizard) getWizard()).getCsvFiles();
		String csvOption="";
		for(String tf:csvFiles){
			csvOption+=MESSAGES[0]+((RegisterAssistantWizard) getWizard()).getPath(tf);
		}
		if(StringUtility.isValidNonWhiteString(csvOption)){
			filesStr.append(MESSAGES[53]+getMemMap()+csvOption);
		}
		
		boolean needToRunChecks=false;
		if(runBuiltIn){
			needToRunChecks=true;
			checksStr.append(MESSAGES[44]+separator);
		}
		// Takes two entries per loop turn, a path and then its check type, which is then mapped to
		// a generator language.
		if(runExternalChecks&&checkFilePaths!=null){
			needToRunChecks=true;
			Iterator<String> it=checkFilePaths.iterator();
			while(it.hasNext()){
				String ecfile= it.next();
				String cfg=it.next();//the check type of the file
				String genL=((RegisterAssistantWizard) getWizard()).getGenLang(cfg);
				checksStr.append(genL+MESSAGES[0]+((RegisterAssistantWizard) getWizard()).getPath(ecfile)+separator);
			}
		}
			
		// The closing check lines are added only when built-in or external checks were added
		// above; dontStop adds one more piece to them.
		if(needToRunChecks){
			checksStr.append(separator+MESSAGES[51]+separator);
			checksStr.append(MESSAGES[47]);
			if(dontStop){
				checksStr.append(MESSAGES[43]);
			}
			checksStr.append(separator);
		}
		
		// When the map name is blank, the project name plus a fixed suffix is used instead.
		if(renameToggle.getSelection()){
			String mapNameString=getMemMap();
			if(!EcEclipseUtils.isValidNonWhiteString(mapNameString)){
				mapNameString=((RegisterAssistantWizard) getWizard()).getProject().getName()+MESSAGES[45];
			}
			String smartMapping="";
			if(renameButton.getSelection()){
				smartMapping="";
			}
			mappingStr.append(MESSAGES[34]+mapNameString+MESSAGES[0]+smartMapping+separator);
		}
		// Each checked row adds a file-based entry or a named generator entry, followed by its
		// updated option values. A separator follows every checked row, even one whose type
		// matches neither branch.
		TableItem[] items = generatorTable.getItems();
		for (TableItem item : items) {
			if (item.getChecked()) {
				GeneratorData data = (GeneratorData) item.getData();

				if (data.getGenType().equals(MESSAGES[21])) {
	                                genPortionStr.append((separator+((RegisterAssistantWizard) getWizard()).getGenLangByFileName(data.getPath())+MESSAGES[0]+ ((RegisterAssistantWizard) getWizard()).getPath(data.getPath())));
					appendOptionValues(data, genPortionStr);
				}
				else if (data.getGenType().equals(MESSAGES[35])) {
					genPortionStr.append(MESSAGES[50]+data.getName() );
					appendOptionValues(data, genPortionStr );
				}
				genPortionStr.append(separator);
			}
		}
		
		props.put(MESSAGES[49], filesStr.toString());
		props.put(MESSAGES[36],checksStr.toString());
		props.put(MESSAGES[52], mappingStr.toString());
		props.put(MESSAGES[37], genPortionStr.toString());
		return props;
	}

	/**
	 * Appends each updated option's value, with a leading delimiter, in list order. A null list
	 * adds nothing.
	 */
	private void appendOptionValues(GeneratorData data, StringBuilder genFilesStr) {
		if (data.getUpdatedOptions() == null)
            return;
        for (GeneratorOption o : data.getUpdatedOptions()) {
                genFilesStr.append(MESSAGES[0]+o.getValue());
        }
	}

	//Updates dialog settings from the form
	private void saveSettings() {
		// save generator files
		List<String> files = new ArrayList<String>();
		for (int i = 0; i < generatorTable.getItemCount(); i++) {
			GeneratorData data = (GeneratorData) generatorTable.getItem(i).getData();
			if (data.getGenType().equals(MESSAGES[21]))
				if (!data.getDisplayName().trim().toLowerCase().equals(MESSAGES[22]))
					files.add(data.getPath());
		}
		if (files.size() > 0)
			dialogSettings.put(checkFilesKey, files.toArray(new String[0]));
		dialogSettings.put(dontStopKey, dontStop);
		dialogSettings.put(runBuiltInKey, runBuiltIn);
		dialogSettings.put(runExternalKey, runExternalChecks);
		dialogSettings.put(dontStopEnabledKey,true);
		dialogSettings.put(builtInEnabledKey,true);
		dialogSettings.put(externalEnabledKey,true);
	}

	/**
	 * Showing the page reruns the import checks every time. Hiding it marks the page complete,
	 * which clears any incomplete state set by runChecks.
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible)
		{
			runChecks();
			generatorTable.forceFocus();
		}
		else
		{
			setPageComplete(true);
		}
	}

	/**
	 * Runs ImportFilesOperation in the wizard container on the UI thread (fork is false), with
	 * cancel allowed. An invalid result stops here with an error. Otherwise, an empty memory map
	 * combo gets a default entry and turns renaming on; a filled combo turns renaming off.
	 * Exceptions from the run are logged, and the page state is left as it was.
	 */
	private void runChecks() {
			RAProject p=(RAProject)((RegisterAssistantWizard) getWizard()).getProject();
		try {
			getContainer().run(false, true, new ImportFilesOperation(this, p));
			
			if(!pageValid){
				setErrorMessage(MESSAGES[20]);
				setPageComplete(false);
				return;
			}
			if(memMapCombo.getItemCount()<1){
				memMapCombo.add(MESSAGES[19]);
				memMapCombo.select(0);
				EcLog.note(MESSAGES[17]);

				renameToggle.setSelection(true);
				renameButton.setEnabled(true);
				EcLog.note(MESSAGES[18]);
			} else {  
				renameToggle.setSelection(false);
				renameButton.setEnabled(false);
			}


		} catch (InvocationTargetException e) {
			EcLog.exception(e);
		} catch (InterruptedException e) {
			EcLog.exception(e);
		}

	}

	
	/**
	 * The help request opens the about dialog instead of context help.
	 */
	public void performHelp() {
		RAAboutDlg dlg = new RAAboutDlg(getShell());
		dlg.open();
		
	}
	/**
	 * Return TRUE if any files in the list have been modified since this page was created.
	 * @param origFiles - List of file pairs whose first element is the file path
	 */
	 private boolean hasFilesModifiedSince(List<RAUtils.RaPair<String, String>> origFiles) {
		// The check is strictly later than the page's creation time in milliseconds. For example,
		// with startTime at T, a file saved at T + 5000 returns true. File.lastModified gives 0
		// for a missing file, so a missing file never counts.
		for (RAUtils.RaPair<String, String> file : origFiles){
			if (new File(file.first).lastModified() > startTime.getTime()){
				return true;
			}
		}
		return false;
	}

	/**
	 * Package-level static bridges that let other classes in this package call the two private
	 * methods.
	 */
	static void showOptions(RegisterAssistantGenerationPage page, TableItem item) {
		page.showOptions(item);
	}

	static boolean hasFilesModifiedSince(RegisterAssistantGenerationPage page, List list) {
		return page.hasFilesModifiedSince(list);
	}

	private static char[] toScrambledChars(String str) {
		char[] x = str.toCharArray();
		if(x.length < 2)
			x[0] = (char) (x[0] ^ (int)45);
		return x;
	}

	/**
	 * Each character is XOR-ed with a repeating five-entry table, and the result is interned so
	 * equal strings share one instance.
	 */
	private static String unscramble(char[] chars)
	{
		for(int i=0;i<(chars.length);++i)
			chars[i] = (char) (chars[i]^((int)(new int[]{(int)59, (int)9, (int)110, (int)70, (int)45})[i%5]));
		return new String(chars).intern();
	}
}
