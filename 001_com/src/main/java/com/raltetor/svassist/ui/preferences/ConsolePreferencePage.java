/*
 * Preference page tied to the log help context. It registers that help on the parent and then
 * leaves building the contents and field editors to EcPreferencesPage.
 */
package com.raltetor.svassist.ui.preferences;

import com.raltetor.prefs.ui.EcPreferencesPage;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcHelpContexts;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class ConsolePreferencePage extends EcPreferencesPage {

  public ConsolePreferencePage() {
    // Passes 1 to the EcPreferencesPage constructor, which defines what that value means.
    super(1);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.raltetor.prefs.ui.EcPreferencesPage#createContents(org.eclipse.swt.widgets
   * .Composite)
   */
  @Override
  protected Control createContents(Composite parent) {
    // Help is registered on the parent before super.createContents runs, so it covers whatever the
    // superclass builds.
    EcEclipseUiUtils.setContextHelp(parent, EcHelpContexts.PREFS_LOG_DLG);
    return super.createContents(parent);
  }

  @Override
  public void createFieldEditors() {
    super.createFieldEditors();

  }
}
