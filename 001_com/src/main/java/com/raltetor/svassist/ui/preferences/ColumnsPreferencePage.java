/*
 * Workbench preference page whose constructors only forward the title and image to PreferencePage.
 * createContents returns null and init does nothing, so the page adds no controls or setup of its
 * own.
 */
package com.raltetor.svassist.ui.preferences;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class ColumnsPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

  public ColumnsPreferencePage() {
  }

  public ColumnsPreferencePage(String title) {
    super(title);
  }

  public ColumnsPreferencePage(String title, ImageDescriptor image) {
    super(title, image);
  }

  protected Control createContents(Composite parent) {
    return null;
  }

  public void init(IWorkbench workbench) {
  }

}
