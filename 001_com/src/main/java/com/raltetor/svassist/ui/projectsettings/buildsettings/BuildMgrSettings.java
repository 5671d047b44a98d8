/*
 * Preference page that edits a project's build defines as a two-column name/value table and picks
 * its active build configuration from a read-only combo. The constructor and setVisible load the
 * stored defines into definesRows (the table rows) and into defineValues, a flat name/value list
 * in stored order. Table edits rebuild defineValues through the listener in createContents, and
 * combo changes update selectedConfig. performApply writes both back, but only after
 * createContents has run.
 */
package com.raltetor.svassist.ui.projectsettings.buildsettings;

import com.raltetor.svassist.common.ui.table.CustomEntriesProvider;
import com.raltetor.svassist.common.ui.table.CustomTableComposite;
import com.raltetor.svassist.common.ui.table.IEntryListViewer;
import com.raltetor.svassist.common.ui.table.TableEntry;
import com.raltetor.svassist.core.jni.EcProjectNative;
import com.raltetor.svassist.core.utils.EcBuildManager;
import com.raltetor.svassist.prefs.ui.EcProjectPreferncesDialog;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcHelpContexts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.preference.IPreferencePageContainer;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class BuildMgrSettings extends PreferencePage implements IWorkbenchPreferencePage {
    private Combo combo;
    private CustomTableComposite definesTable = null;
    /**
     * Flat list of alternating name and value, in the same layout as projectDefines, so the two
     * can be compared directly with Arrays.equals in performApply.
     */
    private List<String> defineValues = new ArrayList<>();
    private String selectedConfig;
    private static final String[] strings = {
		decode(toChars("")), decode(toChars("")), decode(toChars("")), 
		decode(toChars("")), decode(toChars("")) };

    public static int configurator = 0;
    private String projectName;
    private String[] projectDefines;
    private List<List<Object>> definesRows = new ArrayList<List<Object>>();
    private boolean contentsCreated = false;

    public BuildMgrSettings(String title, String projName) {
	super(title);
	
	projectName = projName;
	projectDefines = EcBuildManager.getProjectBuildDefines(projectName);
	// The stored defines come as a flat name, value, name, value array; stopping at length - 1
	// drops a trailing unpaired element, so {"A","1","B"} yields only the row A=1.
	for (int i = 0; i < projectDefines.length -1; i = i + 2) {
	    // Pairs with an empty name are kept only while ToolPreferencePage.sharedFlag is set; for
	    // {"","2"} the row is skipped otherwise.
	    if (!projectDefines[i].isEmpty() || ToolPreferencePage.sharedFlag) {
		List<Object> row = new ArrayList<Object>();
		row.add(projectDefines[i]);
		defineValues.add(projectDefines[i]);
		row.add(projectDefines[i+1]);
		defineValues.add(projectDefines[i+1]);
		definesRows.add(row);
	    }
	}

	TrayDialog.setDialogHelpAvailable(true);
    }

    public void init(IWorkbench workbench) {
	   
    }

    @Override
    protected Control createContents(final Composite parent) {
	this.contentsCreated = true;

	EcEclipseUiUtils.setContextHelp(parent, EcHelpContexts.PROJ_SET_BUILD_SET_DLG);
	Composite rootComposite = new Composite(parent, SWT.NONE);

	GridLayout gridLayout = new GridLayout(2, false);
	gridLayout.marginWidth = 0;
	gridLayout.marginHeight = 0;
	gridLayout.verticalSpacing = 10;
	gridLayout.horizontalSpacing = 10;

	rootComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
	rootComposite.setLayout(gridLayout);
	Label label = new Label(rootComposite, SWT.NONE);
	label.setText(strings[3]); 

	combo = new Combo(rootComposite, SWT.READ_ONLY);
	combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
	for (String config : EcBuildManager.getProjectBuildCfgs(projectName)) {
	    combo.add(config);
	}

	// indexOfItem returns -1 when the provider is not among the configurations, and SWT ignores an
	// out-of-range select, so the combo may start with no selection and selectedConfig then holds
	// its empty text.
	combo.select(indexOfItem(EcProjectNative.getInstance().getBuildProvider(projectName)));
	selectedConfig = combo.getText();
	combo.addModifyListener(new ModifyListener() {
		private static final String[] strings = {
		    decode(toChars("")), decode(toChars("")) };
		
	    @Override
	    public void modifyText(ModifyEvent e) {
		selectedConfig = combo.getText();
		IPreferencePageContainer contianer = getContainer();
		if(contianer instanceof EcProjectPreferncesDialog) {
		    EcProjectPreferncesDialog dialog = (EcProjectPreferncesDialog)contianer;
		    dialog.prefsMap.put(strings[0], selectedConfig);
		    String first = dialog.prefsMap.get(selectedConfig);
		    dialog.prefsMap.put(strings[1], first);
		}
	    }

	    // Decodes the obfuscated string constants of this listener.
	    private static char[] toChars(String s) {
		// Arrays of length one get their single char XORed with an extra key before decode applies
		// its own key.
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
		    chars[0] ^= 0x4c;
		}
		return chars;
	    }

	    private static String decode(char[] chars) {
		// Each char is XORed with one of five keys chosen by its index modulo 5, so index 0 uses 2
		// and index 6 uses 109; the result is interned.
		for (int i = 0; i < chars.length; i++) {
		    int key;
		    switch (i % 5) {
		    case 0:
			key = 2;
			break;
		    case 1:
			key = 109;
			break;
		    case 2:
			key = 64;
			break;
		    case 3:
			key = 43;
			break;
		    default:
			key = 76;
			break;
		    }
		    chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	    }
	});

	label = new Label(rootComposite, SWT.NONE);
	label.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
	label.setText(strings[2]);

	CustomEntriesProvider entriesProvider = new CustomEntriesProvider();
	entriesProvider.addTableColumn(strings[0], CustomTableComposite.EditorTypes.STRING, 200, true);
	entriesProvider.addTableColumn(strings[4], CustomTableComposite.EditorTypes.STRING, 250, true);
	List<Object> entry = new ArrayList<Object>();
	entry.add(strings[1]);
	entry.add(strings[4]);
	// Rows added from the table start with these two cell values.
	entriesProvider.setDefaultEntry(entry);

	definesTable = new CustomTableComposite(rootComposite, SWT.NONE, entriesProvider, true, false, false, false, false);
	definesTable.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
	for (int i = 0; i < definesRows.size(); i++) {
	    definesTable.addRow(definesRows.get(i));
	}
	definesTable.addTableEntryListModifyListener(new IEntryListViewer() {
		@Override
		public void updateEntry(TableEntry entry, int index) {
		    syncDefinesFromTable();
		}

		@Override
		public void removeEntry(TableEntry entry) {
		    syncDefinesFromTable();
		}

		@Override
		public void moveEntryUp(TableEntry entry, int index) {
		    syncDefinesFromTable();
		}

		@Override
		public void moveEntryDown(TableEntry entry, int index) {
		    syncDefinesFromTable();
		}

		@Override
		public void addEntry(TableEntry entry) {
		    syncDefinesFromTable();
		}

		// Rebuilds defineValues from every row in table order, skipping rows whose name cell is
		// empty; rows with an empty name are therefore dropped here even when the loaded data kept
		// them.
		private void syncDefinesFromTable() {
		    defineValues.clear();
		    for (Iterator iterator = definesTable.getEntryList().getEntries().iterator(); iterator.hasNext();) {
			TableEntry currentEntry = (TableEntry) iterator.next();
			if (!currentEntry.getCellValue(0).toString().isEmpty()) {
			    defineValues.add(currentEntry.getCellValue(0).toString());
			    defineValues.add(currentEntry.getCellValue(1).toString());
			}
		    }
		}
	    });
	return null;
    }

    @Override
    public void setVisible(boolean visible) {
	// Reloading on each show replaces the table with the stored defines, discarding edits that
	// were not applied. It depends on createContents having already set definesTable.
	if (visible) {
	    defineValues.clear();
	    definesRows.clear();
	    projectDefines = EcBuildManager.getProjectBuildDefines(projectName);
	    for (int i = 0; i < projectDefines.length -1; i = i + 2) {
		if (!projectDefines[i].isEmpty() || ToolPreferencePage.sharedFlag) {
		    List<Object> row = new ArrayList<Object>();
		    row.add(projectDefines[i]);
		    defineValues.add(projectDefines[i]);
		    row.add(projectDefines[i+1]);
		    defineValues.add(projectDefines[i+1]);
		    definesRows.add(row);
		}
	    }
	    definesTable.clearAllEntries();
	    for (int i = 0; i < definesRows.size(); i++) {
		definesTable.addRow(definesRows.get(i));
	    }
	}
	super.setVisible(visible);
    }
    
    protected void applyDialogFont(Composite composite) {
    	super.applyDialogFont(composite);
    	// The Restore Defaults button is disabled, since the page has no defaults to restore.
    	Button defaultButton = getDefaultsButton();
    	if (defaultButton != null) {
    	    defaultButton.setEnabled(false);
    	}
       }

    /**
     * Tries to find the passed text in combo items
     * @param text the text to search
     * @return -1 if not found, otherwise the index in combo items
     */
    private int indexOfItem(String text) {
	// Linear scan that returns the first exact match.
	for (int i = 0; i < combo.getItemCount(); i++) {
	    if (combo.getItem(i).toString().equals(text)) {
		return i;
	    }
	}
	return -1;
    }

    public void performApply() {
	// Without this guard an unopened page would write the active configuration with a null
	// selectedConfig.
	if (!this.contentsCreated) {
	    return;
	}
	String[] value = new String[defineValues.size()];
	for(int i=0; i < defineValues.size(); ++i) {
	    value[i] = defineValues.get(i);
	}
	    
	    // Defines are written only when they differ from what was loaded; for example, an
	    // untouched table skips this write, while the active configuration below is written on
	    // every apply.
	    if (!Arrays.equals(value, projectDefines)) {
	        EcBuildManager.setProjBldDefines(projectName, value);
	    }
	EcBuildManager.setProjectActiveBuildCfg(projectName, selectedConfig);
    }

     @Override
     public boolean performOk() {
 	// Saves first so the super call sees the page's changes already stored.
 	performApply();
 	return super.performOk();
     }

     // Decodes the obfuscated string constants of this page.
     private static char[] toChars(String s) {
	 char[] chars = s.toCharArray();
	 if (chars.length < 2) {
	     // Single-char input gets an extra XOR with its own key before decode runs.
	     chars[0] ^= 0x1b;
	 }
	 return chars;
     }

     private static String decode(char[] chars) {
	 // Same five-key XOR cycle as the listener's decode, with different keys: index 0 uses 9,
	 // index 1 uses 68, and index 5 wraps back to 9.
	 for (int i = 0; i < chars.length; i++) {
	     int key;
	     switch (i % 5) {
	     case 0:
		 key = 9;
		 break;
	     case 1:
		 key = 68;
		 break;
	     case 2:
		 key = 38;
		 break;
	     case 3:
		 key = 13;
		 break;
	     default:
		 key = 27;
		 break;
	     }
	     chars[i] = (char) (chars[i] ^ key);
	 }
	 return new String(chars).intern();
     }
}
