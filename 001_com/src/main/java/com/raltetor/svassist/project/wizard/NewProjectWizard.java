/*
 * Wizard for adding existing files to a given project. The constructor sets up dialog settings and
 * a title that includes the project name. addPages then creates a single AddExistingFilesPage,
 * whose label depends on whether the project is a template project. Finishing is delegated
 * entirely to that page.
 */
package com.raltetor.svassist.project.wizard;

import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.ui.EcUiPlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

public class NewProjectWizard extends BasicNewResourceWizard
{

  private AddExistingFilesPage mainPage;
  private final IProject project;

  private static final String[] strings = new String[] {decode(toChars("")), decode(toChars("")),
      decode(toChars(""))};

  public NewProjectWizard(IProject project)
  {
    // Set the dialog settings.
    setDialogSettings(EcUiPlugin.getDefault().getDialogSettings());
    setNeedsProgressMonitor(true);
    // The title is the fixed prefix followed by the project name; the parameter is used here
    // because the field is only assigned below.
    this.setWindowTitle(strings[0] + project.getName() + "");
    TrayDialog.setDialogHelpAvailable(true);
    this.project = project;
  }

  @Override
  public void addPages()
  {
    // The base pages are added first, then the single page of this wizard.
    super.addPages();
    String projName = strings[2];
    // Template projects get the page label at index 1; all other projects get the one at index 2.
    if (EcProjectManager.isTemplateProject(project.getName()))
    {
      projName = strings[1];
    }
    mainPage = new AddExistingFilesPage(this, getWorkbench(), getSelection(), false, projName, project.getName());
    mainPage.setProject(project);

    // Add the page to the wizard.
    addPage(mainPage);
  }

  @Override
  public boolean performFinish()
  {
    // The mainPage field is only set in addPages, so that must run before finishing; the result of
    // the page decides whether the wizard closes.
    return mainPage.finish();
  }

  // Reverses the XOR masking applied to the string constants
  private static String decode(char[] encoded)
  {
    int n = encoded.length;
    for (int i = 0; i < n; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 70;
          break;
        case 1:
          key = 65;
          break;
        case 2:
          key = 108;
          break;
        case 3:
          key = 22;
          break;
        default:
          key = 107;
          break;
      }
      encoded[i] = (char) (encoded[i] ^ key);
    }
    return new String(encoded).intern();
  }

  /**
   * A one-character input has its character XORed with 107; longer input is returned unchanged.
   */
  private static char[] toChars(String str) {
    char chars[] = str.toCharArray();
    if (chars.length < 2)
    {
      chars[0] = (char) (chars[0] ^ 107);
    }
		return chars;
  }

}
