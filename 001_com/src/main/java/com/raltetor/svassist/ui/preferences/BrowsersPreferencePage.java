/*
 * Preference page tied to the browser help context. It attaches context help to the parent
 * composite and builds no controls of its own.
 */
package com.raltetor.svassist.ui.preferences;

import com.raltetor.prefs.ui.EcPreferencesPage;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcHelpContexts;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;

public class BrowsersPreferencePage extends EcPreferencesPage {

  public BrowsersPreferencePage() {
    super();
    // Only this constructor hides the Restore Defaults and Apply buttons. The titled constructors
    // leave them in place.
    noDefaultAndApplyButton();
  }

  public BrowsersPreferencePage(String title) {
    setTitle(title);
  }

  public BrowsersPreferencePage(String title, ImageDescriptor image) {
    setTitle(title);
    setImageDescriptor(image);
  }

  @Override
  protected Control createContents(Composite parent) {
    // Help is set on the parent composite, so it still takes effect even though createContents
    // makes no child controls and returns null.
    EcEclipseUiUtils.setContextHelp(parent, EcHelpContexts.PREFS_BROWSER_DLG);
    return null;
  }

  public void init(IWorkbench workbench) {
  }

}
