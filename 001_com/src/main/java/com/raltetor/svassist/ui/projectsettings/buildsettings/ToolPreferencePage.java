/*
 * Edits one build tool's command template and its variable name/value pairs for a project
 * configuration, reading from and writing to EcBuildManager. The constructor receives the
 * variables as a flat array that alternates names and values. It splits them into two-cell rows
 * for the table and keeps a flat copy in variableNames. createContents shows the template and a
 * two-column table; every table change rebuilds variableNames from the table, and template edits
 * update commandTemplate. performApply writes both back, choosing the clean-tool setters or the
 * general ones by the tool name and the static sharedFlag, which CheckSettingsPage also reads and
 * may invert.
 */
package com.raltetor.svassist.ui.projectsettings.buildsettings;

import com.raltetor.svassist.common.ui.table.CustomEntriesProvider;
import com.raltetor.svassist.common.ui.table.CustomTableComposite;
import com.raltetor.svassist.common.ui.table.IEntryListViewer;
import com.raltetor.svassist.common.ui.table.TableEntry;
import com.raltetor.svassist.core.utils.EcBuildManager;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcHelpContexts;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Project preferences dialog class.
 *  
 */
public class ToolPreferencePage extends PreferencePage implements
    IWorkbenchPreferencePage {
  /**
   * Tool variables.
   */
  private String[] toolVariables;
  /**
   * Project name.
   */
  private String projectName;
  /**
   * Configuration name.
   */
  private String configName;
  /**
   * Tool name.
   */
  private String toolName;
  /**
   * Command template.
   */
  private String commandTemplate;
  /**
   * Flattened list of variable names and values.
   */
  private List<String> variableNames = new ArrayList<String>();
  /**
   * List of tool variables (rows).
   */
  private List<List<Object>> variableRows = new ArrayList<List<Object>>();

  /**
   * Static, so one value is shared by every instance of both page classes. It starts as false.
   */
  public static boolean sharedFlag;
  /**
   * Constructor.
   * 
   * @param projectName
   *          project name.
   * @param configName
   *          configuration name.
   * @param toolName
   *          tool name.
   */
  public ToolPreferencePage(String projectName, String configName,
      String toolName) {
    super(toolName);
// Local snapshot. Changes CheckSettingsPage makes later do not affect this constructor.
boolean sharedFlag = ToolPreferencePage.sharedFlag ;

    this.toolName = toolName;
    this.projectName = projectName;
    this.configName = configName;
    // The tool named by entry 0 uses the clean-tool getter. With sharedFlag set, that result is
    // replaced by the general getter's result.
    if (toolName.equals(encodedStrings[0])) {
      this.toolVariables = EcBuildManager.getProjBldCfgDefCleanToolVariables(
          projectName, configName);
if (sharedFlag) this.toolVariables = EcBuildManager.getProjectBuildCfgToolVariables(projectName, configName, toolName);
    } else

      this.toolVariables = EcBuildManager.getProjectBuildCfgToolVariables(
          projectName, configName, toolName);
    // Walks the array in pairs. The length - 1 bound drops a trailing unpaired element: a length
    // of 5 gives i = 0 and 2, so two rows are built and element 4 is ignored.
    for (int i = 0; i<this.toolVariables.length - 1; i+=2) {
      List<Object> row = new ArrayList<Object>();
      row.add(this.toolVariables[i]);
      variableNames.add(this.toolVariables[i]);
      row.add(this.toolVariables[i+1]);
      variableNames.add(this.toolVariables[i+1]);
      variableRows.add(row);

  }
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse
   * .swt.widgets.Composite)
   */
  @Override
  protected Control createContents(Composite parent) {
// Local snapshot, used to pick the getter for the command the same way the constructor picked the
// variables.
boolean sharedFlag = ToolPreferencePage.sharedFlag;

    EcEclipseUiUtils.setContextHelp(parent, EcHelpContexts.PROJ_SET_BUILD_SET_DLG);
    
    Composite overallPanel = new Composite(parent, SWT.NONE);
    GridLayout layout = new GridLayout(1, false);
    layout.horizontalSpacing = 10;
    layout.verticalSpacing = 10;
    layout.marginHeight = 0;
    layout.marginWidth = 0;
    overallPanel.setLayout(layout);
    overallPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1,
        1));

    Label l = new Label(overallPanel, SWT.NONE);
    l.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, true, false, 1, 1));
    l.setText(encodedStrings[4]);

    final Text templateText = new Text(overallPanel, SWT.MULTI | SWT.V_SCROLL
        | SWT.WRAP | SWT.BORDER);
    GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
    gd.widthHint = 250;
    gd.heightHint = 50;
    templateText.setLayoutData(gd);

    String toolCommand;
   // Same choice as in the constructor: the clean-tool command for the entry-0 tool, unless
   // sharedFlag selects the general one.
   if (toolName.equals(encodedStrings[0])) {
      toolCommand = EcBuildManager.getProjBldCfgDefCleanToolCmd(projectName,
          configName);
if (sharedFlag) toolCommand = EcBuildManager.getProjectBuildCfgToolCmd(projectName, configName, toolName);
    } else
      toolCommand = EcBuildManager.getProjectBuildCfgToolCmd(projectName,
          configName, toolName);
    templateText.setText(toolCommand);
    // Initialised from the loaded command, so an apply with no edits writes the same template
    // back.
    commandTemplate = toolCommand;
    templateText.addModifyListener(new ModifyListener() {
      @Override
      public void modifyText(ModifyEvent e) {
        commandTemplate = templateText.getText();
      }
    });

    // Two editable string columns, 200 and 250 pixels wide, for name and value.
    CustomEntriesProvider provider = new CustomEntriesProvider();
    provider.addTableColumn(encodedStrings[1],
        CustomTableComposite.EditorTypes.STRING, 200, true);
    provider.addTableColumn(encodedStrings[3],
        CustomTableComposite.EditorTypes.STRING, 250, true);

    // Cell values used for a row added through the table.
    List<Object> defEntry = new ArrayList<Object>();
    defEntry.add(encodedStrings[2]);
    defEntry.add(encodedStrings[3]);
    provider.setDefaultEntry(defEntry);

    final CustomTableComposite tableComposite = new CustomTableComposite(
        overallPanel, SWT.NONE, provider, true, false, false, false, false);
    tableComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true,
        1, 1));

    for (List<Object> row : variableRows)
      tableComposite.addRow(row);

    // Every kind of table change rebuilds variableNames from the whole table, so it follows the
    // table's current order after moves and removals.
    tableComposite.addTableEntryListModifyListener(new IEntryListViewer() {

      @Override
      public void updateEntry(TableEntry entry, int index) {
        collectVariableNames();
      }

      @Override
      public void removeEntry(TableEntry entry) {
        collectVariableNames();
      }

      @Override
      public void moveEntryUp(TableEntry entry, int index) {
        collectVariableNames();
      }

      @Override
      public void moveEntryDown(TableEntry entry, int index) {
        collectVariableNames();
      }

      @Override
      public void addEntry(TableEntry entry) {
        collectVariableNames();
      }

      /**
       * Collects variable names and values.
       */
      private void collectVariableNames() {
        // Cleared first so that the flattened name, value, name, value list never keeps rows that
        // were removed. Both cells must be non-null because toString is called on them.
        variableNames.clear();
        for(TableEntry entry: tableComposite.getEntryList().getEntries()) {
               variableNames.add(entry.getCellValue(0).toString());
          variableNames.add(entry.getCellValue(1).toString());
        }
      }
    });

return parent;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * org.eclipse.jface.preference.PreferencePage#applyDialogFont(org.eclipse
   * .swt.widgets.Composite)
   */
  @Override
  protected void applyDialogFont(Composite composite) {
    // Disables Restore Defaults, because this page does not override performDefaults. The null
    // check covers pages created without that button.
    super.applyDialogFont(composite);
    Button b = getDefaultsButton();
    if (b != null)
      b.setEnabled(false);
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.preference.PreferencePage#performApply()
   */
  @Override
  public void performApply() {
int i;
boolean sharedFlag = ToolPreferencePage.sharedFlag;
    // Copies the flattened pairs into the array form the setters take.
    String[] varNames = new String[variableNames.size()];
    for (i = 0; i<variableNames.size(); i++)
      varNames[i] = variableNames.get(i);
    // The entry-0 tool writes clean-tool variables and its template, then returns, unless
    // sharedFlag is set. In that case the general setters below run as well.
    if (toolName.equals(encodedStrings[0])) {
      EcBuildManager.setProjBldCfgCleanToolVariables(projectName, configName, varNames);
      EcBuildManager.setProjBldCfgToolCmdTemplate(projectName,
          configName, encodedStrings[0], commandTemplate);
      if(!sharedFlag) return; 
    }

    EcBuildManager.setProjBldCfgToolVariables(projectName, configName, toolName, varNames);
    EcBuildManager.setProjBldCfgToolCmdTemplate(projectName, configName, toolName,
        commandTemplate);
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.preference.PreferencePage#performOk()
   */
  @Override
  public boolean performOk() {
    // Saves the variables and template before the default OK handling.
    performApply();
    return super.performOk();
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
   */
  @Override
  public void init(IWorkbench workbench) {
  }
  
  // Strings decoded at class initialization.
  private static final String[] encodedStrings = {
	  xorDecode(toXorChars("")),
	  xorDecode(toXorChars("")),
	  xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),	
      xorDecode(toXorChars("")),
};

/**
 * Arrays shorter than two characters also get their first character XORed with '.' before the main
 * pass.
 */
private static char[] toXorChars(String xorStr) {
	char[] xorChars = xorStr.toCharArray();
	if (xorChars.length < 2)		// short values get an extra flip
		xorChars[0] ^= '.';
	return xorChars;
}

/**
 * XORs each character in place with a key chosen by index modulo 5, using 40, 6, 13, 79 and 46.
 * For example, index 6 uses 6. The decoded string is interned.
 */
private static String xorDecode(char[] encodedValue) {
	for (int i = 0, len = encodedValue.length; i < len; i++) {
		int key;
		switch (i % 5) {
		case 0:
			key = 40;
			break;
		case 1:
			key = 6;
			break;
		case 2:
			key = 13;
			break;
		case 3:
			key = 79;
			break;
		default:
			key = 46;
			break;
		}
		encodedValue[i] ^= key;
	}
	return new String(encodedValue).intern();
}

}
