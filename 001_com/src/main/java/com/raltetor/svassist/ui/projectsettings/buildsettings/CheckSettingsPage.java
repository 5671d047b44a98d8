/*
 * Shows a preference page listing named checks with include boxes, backed by a Tcl interpreter
 * through TclCommand. createContents runs a fixed sequence of Tcl commands to load the settings
 * stored under settingsKey. It then fetches the check names and builds one FileEntry per name,
 * whose included state depends on a per-name Tcl query and on the static
 * ToolPreferencePage.sharedFlag. performApply writes the table state back through Tcl, and
 * performDefaults resets the included states from the same query. Every method reuses the single
 * command field, so each command must be evaluated and its result read before the next one is
 * built.
 */
package com.raltetor.svassist.ui.projectsettings.buildsettings;

import com.raltetor.svassist.widgets.EntryCheckPanel;
import com.raltetor.svassist.widgets.FileEntry;
import com.raltetor.svassist.core.utils.EcCoreUtilities;
import com.raltetor.svassist.core.utils.TclCommand;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcHelpContexts;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Project preferences - Build/Check Settings dialog class.
 *  
 */
public class CheckSettingsPage extends PreferencePage implements 
IWorkbenchPreferencePage { 
  public static int configurator;
  /**
   * Settings key.
   */
  private String settingsKey;
  /**
   * {@link TclCommand} helper.
   */
  private TclCommand command;
  /**
   * Commands' result.
   */
  private String tclResult;
  /**
   * Check entries' names.
   */
  private String[] checkNames;
  /**
   * {@link EntryCheckPanel} instance to be filled with {@link FileEntry}
   * instances.
   */
  private EntryCheckPanel checkList;
  /**
   * List of check entries.
   */
  private List<FileEntry> checks = new ArrayList<FileEntry>();
  /**
   * List of checks left unchecked by the user.
   */
  private List<String> removedChecks = new ArrayList<String>();
  /**
   * Contents flag.
   */
  private boolean contentsCreated = false;

  /**
   * Constructor.
   * 
   * @param title
   *          preference page title.
   * @param settingsKey
   *          settings key for checks preferences.
   */
  public CheckSettingsPage(String title, String settingsKey) {
    super(title);
    this.settingsKey = settingsKey;
    // setDialogHelpAvailable is a static JFace switch, so this turns on the help button for every
    // TrayDialog opened afterwards, not just this page.
    TrayDialog.setDialogHelpAvailable(true);
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
   */
  @Override
  public void init(IWorkbench workbench) {
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse
   * .swt.widgets.Composite)
   */
  @Override
  protected Control createContents(Composite parent) {
// Snapshot of the static flag, taken before the end of this method may invert it, so every entry
// built here sees the same value.
boolean sharedFlag = ToolPreferencePage.sharedFlag;
    EcEclipseUiUtils.setContextHelp(parent, EcHelpContexts.PROJ_SET_CHECK_SET_DLG);

    // Set before anything else so that performApply knows checks and checkList have been filled.
    contentsCreated = true;

    // The first command's result is kept in tclResult and passed as the second argument of the
    // next two commands: once with an empty key, then with settingsKey. Each result must be read
    // right after its evaluate, because EcCoreUtilities reads the interpreter's most recent
    // result.
    command = new TclCommand(encodedStrings[9], true);
    command.evaluate();
    tclResult = EcCoreUtilities.getTCLResultAsString();
    command = new TclCommand(encodedStrings[8], true);
    command.appendArgument("");
    command.appendArgument(tclResult);
    command.evaluate();
    command = new TclCommand(encodedStrings[8], true);
    command.appendArgument(settingsKey);
    command.appendArgument(tclResult);
    command.evaluate();
    command = new TclCommand(encodedStrings[6], true);
    command.evaluate();
    // The names are kept in checkNames so that performDefaults can walk the same list later.
    checkNames = EcCoreUtilities.getTCLResultAsStringArray();
    for(String name: checkNames) {
      // Per-name query. Its result decides the entry's starting included state below.
      command = new TclCommand(encodedStrings[4] + 
          name + "", true);

      command.evaluate();
      String result = EcCoreUtilities.getTCLResultAsString();
      FileEntry newEntry;
      // A result that differs from table entry 3 makes the entry start excluded, unless sharedFlag
      // is set. A matching result always starts it included. For example, with sharedFlag false
      // and a differing result, the third FileEntry argument is false.
      if(!result.equals(encodedStrings[3])) {
        newEntry = new FileEntry(name, queryCheckFlag(name), false);
        if (sharedFlag) newEntry = new FileEntry(name, queryCheckFlag(name), true);
      } else
        newEntry = new FileEntry(name, queryCheckFlag(name), true);
      checks.add(newEntry);
    }

    Composite overallPanel = new Composite(parent, SWT.NONE);
    GridLayout layout = new GridLayout(1, false);
    layout.marginWidth = 0;
    layout.marginHeight = 0;
    layout.verticalSpacing = 10;
    layout.horizontalSpacing = 10;
    overallPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1,
        1));
    overallPanel.setLayout(layout);

    Label l = new Label(overallPanel, SWT.NONE);
    l.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, true, false, 1, 1));
    l.setText(encodedStrings[5]);

    // The panel is built from checks in list order, so row index i in checkList matches
    // checks.get(i), which performApply relies on.
    checkList = new EntryCheckPanel(overallPanel, SWT.NONE, checks, true,
        encodedStrings[10]);
    GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
    // Preferred height for the check table, so a long list scrolls inside the table instead of
    // stretching the page.
    gd.heightHint = 300;
    checkList.setLayoutData(gd);

    l = new Label(overallPanel, SWT.NONE);
    l.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, true, false, 1, 1));
    l.setText(encodedStrings[7]);

    final Text descText = new Text(overallPanel, SWT.WRAP
        | SWT.READ_ONLY | SWT.BORDER);
    gd = new GridData(SWT.FILL, SWT.TOP, true, true, 1, 1);
    gd.heightHint = 40;
    descText.setLayoutData(gd);

    // Copies the selected entry's path into the read-only description box. A selection that is not
    // a FileEntry leaves the previous text in place.
    checkList.addSelectionChangedListener(new ISelectionChangedListener() {
      @Override
      public void selectionChanged(SelectionChangedEvent event) {
        if (checkList.getSelectedData() instanceof FileEntry) {
          FileEntry fe = (FileEntry) checkList.getSelectedData();
          descText.setText(fe.getPath());
        }
      }
    });
    // Flips the flag shared with ToolPreferencePage after this page is built, so pages created
    // later see the opposite of the snapshot taken above.
    if (EcEclipseUiUtils.invertBrowserCmdFlag) ToolPreferencePage.sharedFlag = !sharedFlag; 
    return null;

  }

  /**
   * Evaluates a Tcl query for a check entry.
   * 
   * @param checkName
   *          check name.
   * 
   * @return the query result.
   */
  private String queryCheckFlag(String checkName) {
		// The check name passes through two String.replace calls before being appended to table
		// entry 0. The method overwrites the shared command field and returns the interpreter's
		// result as a string.
		command = new TclCommand(encodedStrings[0] + 
				checkName.replace("", encodedStrings[1]).replace("", encodedStrings[2]) + "", 
				true);
	    command.evaluate();
	    return EcCoreUtilities.getTCLResultAsString();
	  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.preference.PreferencePage#performApply()
   */
  @Override
  public void performApply() {
int i;
    // Skipped when the page was never shown, because checkList would still be null.
    if (!contentsCreated)
      return;

    // Runs entry 11 first, then one entry-13 command per unchecked row, then entry 12 with
    // settingsKey.
    command = new TclCommand(encodedStrings[11]);
    command.evaluate();
    for (i = 0; i<checks.size(); i++) {
      if (!checkList.isEntryChecked(i)) {
        // removedChecks is never cleared, so a name left unchecked across several applies is added
        // again each time.
        removedChecks.add(checks.get(i).getName());
        command = new TclCommand(encodedStrings[13] + 
            checks.get(i).getName() + "", true);
        command.evaluate();
      }
    }
    command = new TclCommand(encodedStrings[12] + 
        settingsKey, true);
    command.evaluate();
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.preference.PreferencePage#performOk()
   */
  @Override
  public boolean performOk() {
    // Writes the check state before the default OK handling closes the page.
    performApply();
    return super.performOk();
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.dialogs.DialogPage#performDefaults()
   */
  @Override
  protected void performDefaults() {
    	   // Relies on createContents having run, because checkNames and checkList are filled only
    	   // there.
    	   boolean sharedFlag = ToolPreferencePage.sharedFlag;    	

    // Entry 14 is evaluated with two empty arguments before the included states are recomputed.
    command = new TclCommand(
        encodedStrings[14], true);
    command.appendArgument("");
    command.appendArgument("");
    command.evaluate();
    for (String name : checkNames) {
      FileEntry fe = findCheck(name);
      if (fe != null) {
        command = new TclCommand(encodedStrings[4] + 
            name + "", true);
        command.evaluate();
        // Same rule as in createContents: a differing result means excluded unless sharedFlag is
        // set.
        if (!EcCoreUtilities.getTCLResultAsString().equals(encodedStrings[3])) {
          fe.setIncluded(false);
          if (sharedFlag) fe.setIncluded(true);
        } else
          fe.setIncluded(true);
      }
    }
    // Redraws the table so the changed included states become visible.
    checkList.refreshTable();

    super.performDefaults();
  }

  /**
   * Finds the check entry with the given name, ignoring case.
   * 
   * @param name
   *          check name.
   * @return {@link FileEntry} instance, or null if none matches.
   */
  private FileEntry findCheck(String name) {
    // Linear, case-insensitive search. If two names differ only in case, the first one in checks
    // wins.
    for (FileEntry fe : checks) {
      if (fe.getName().equalsIgnoreCase(name))
        return fe;
    }
    return null;
  }
  
  // Strings decoded at class initialization.
  private static final String[] encodedStrings = {
	  xorDecode(toXorChars("")),
	  xorDecode(toXorChars("")),
	  xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),	
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars(""))
};

/**
 * Arrays shorter than two characters also get their first character XORed with 5 before the main
 * pass.
 */
private static char[] toXorChars(String xorStr) {
	char[] xorChars = xorStr.toCharArray();
	if (xorChars.length < 2)		// short values get an extra flip
		xorChars[0] ^= 5;
	return xorChars;
}

/**
 * XORs each character in place with a key chosen by index modulo 5. For example, index 0 uses 111,
 * index 7 uses 49, and index 10 uses 111 again. The result is interned, so equal strings share one
 * instance.
 */
private static String xorDecode(char[] encodedValue) {
	for (int i = 0, len = encodedValue.length; i < len; i++) {
		int key;
		switch (i % 5) {
		case 0:
			key = 111;
			break;
		case 1:
			key = 18;
			break;
		case 2:
			key = 49;
			break;
		case 3:
			key = 99;
			break;
		default:
			key = 5;
			break;
		}
		encodedValue[i] ^= key;
	}
	return new String(encodedValue).intern();
}

}
