/*
 * Preference page that turns on dialog help for TrayDialog in every constructor and attaches the
 * browser help context to its parent. createContents returns null and init is empty.
 */
package com.raltetor.svassist.ui.preferences;

import com.raltetor.prefs.ui.EcPreferencesPage;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcHelpContexts;

import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;

public class CustomizeViewPreferencePage extends EcPreferencesPage {

  public CustomizeViewPreferencePage() {
    super();
    // setDialogHelpAvailable is static, so it enables help for every tray dialog opened after this
    // point, not just this page.
    TrayDialog.setDialogHelpAvailable(true);
    // Only the no-argument constructor removes the Restore Defaults and Apply buttons.
    noDefaultAndApplyButton();
  }

  public CustomizeViewPreferencePage(String title) {
    setTitle(title);
    TrayDialog.setDialogHelpAvailable(true);
  }

  public CustomizeViewPreferencePage(String title, ImageDescriptor image) {
    setTitle(title);
    setImageDescriptor(image);
    TrayDialog.setDialogHelpAvailable(true);
  }

  @Override
  protected Control createContents(Composite parent) {
    // Uses the same help context as the browsers page.
    EcEclipseUiUtils.setContextHelp(parent, EcHelpContexts.PREFS_BROWSER_DLG);
    return null;
  }

  public void init(IWorkbench workbench) {
  }

}
