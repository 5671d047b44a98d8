/*
 * Selection page that builds its content through PageContent and chains to a TclScriptWizard
 * created for the currently selected TclNode. The caller drives it through setSelected,
 * setFlipEnabled and setFinishRequested. getNextPage, canFlipToNextPage and canFinish report that
 * state to the wizard container. advance uses the same state to move on or finish.
 */
package com.raltetor.svassist.project.wizard;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.internal.dialogs.WorkbenchWizardSelectionPage;
import org.eclipse.ui.wizards.IWizardCategory;
import org.eclipse.ui.wizards.IWizardDescriptor;

public class ProjectWizardPage extends WorkbenchWizardSelectionPage
{
  private IWizardCategory category;
  private PageContent ui;
  private IWizardDescriptor[] descriptors;
  private boolean allowMulti;

  private boolean finishRequested = false;
  private boolean flipEnabled = false;

  
  /**
   * Set from outside through setSelected; getNextPage compares it by identity with lastSelected to
   * decide whether to build a new helper wizard.
   */
  private TclNode selectedItem;
  
  
  private ICElement element;
  private ICProject project;
  private TclScriptWizard nextPageHelper;
  private TclNode  lastSelected;
  
  private static final String[] strings = new String[] {decode(toChars("")),
      decode(toChars("")),
      decode(toChars(""))};
  

  /**
   * Only stores the node; the next-page helper is rebuilt lazily on the next getNextPage call.
   */
  public void setSelected(TclNode selected)
  {
    this.selectedItem = selected;
  }
  
  public ProjectWizardPage(IWorkbench workbench, IStructuredSelection selection, IWizardCategory category, IWizardDescriptor[] descriptors, boolean allowMulti, ICProject project, ICElement element)
  {
    super(strings[0], workbench, selection, null, strings[1]);
    setTitle(strings[2]);

    this.category = category;
    this.descriptors = descriptors;
    this.allowMulti = allowMulti;
    this.project = project;
    this.element = element;
  }
  
  /**
   * When finishing, the container is cast to WizardDialog, and the dialog closes only if
   * performFinish returns true.
   */
  public void advance()
  {
    this.getContainer().showPage( getNextPage());
    
    if (canFlipToNextPage())
    {
      // flip the page internally
      this.getContainer().showPage( this.getNextPage());
    }
    else if( canFinish())
    {
      if (this.getWizard().performFinish()) 
      {
        WizardDialog dialog = (WizardDialog) getContainer();
        dialog.close();
      }
    }
  }
  
  
  public IWizardPage getNextPage()
  {
    if (selectedItem == null)
    {
      // With nothing selected there is no next page.
      return null;
    }
    
    // The cached helper is reused while the same node instance stays selected; selecting another
    // node, even an equal one, builds and populates a new TclScriptWizard.
    if (nextPageHelper == null || lastSelected != selectedItem)
    {
      this.nextPageHelper = new TclScriptWizard( this.project, element, this.selectedItem);
      nextPageHelper.addPages();
      lastSelected = selectedItem;
    }
    
    IWizardPage page = nextPageHelper.getStartingPage();
    
    return page;
  }

  public void createControl(Composite parent)
  {
    IDialogSettings workbenchSettings = getDialogSettings();
    // The settings are handed to PageContent before its control is built; refresh and setVisible
    // rely on ui, so createControl must run first.
    ui=new PageContent(this, category, descriptors, allowMulti);

    ui.setDialogSettings(workbenchSettings);
    Control control=ui.createControl(parent);

    // The whole dialog shell is resized to 700 by 650 pixels when this page creates its control.
    this.getShell().setSize(new Point(700, 650));
    setControl(control);
  }

  
  protected void refresh()
  {
    ui.refresh();
  }
  
  public boolean canFlipToNextPage()
  {
    // Depends only on the flag from setFlipEnabled, not on whether a next page exists.
    if( flipEnabled)
      return true;
    return false;
  }
  
  public void setFlipEnabled( boolean state)
  {
    flipEnabled = state;
  }
  
  public void setFinishRequested( boolean state)
  {
    this.finishRequested = state;
  }
  
  /**
   * Depends only on the flag from setFinishRequested.
   */
  public boolean canFinish()
  {
    return finishRequested;
  }
  
  @Override
  public void setVisible(boolean visible)
  {
    super.setVisible(visible);

    // Focus goes to the content's focus control only when the page is shown, not when it is
    // hidden.
    if( visible)
    {
      ui.getFocusControl().forceFocus();
    }
  }


  /**
   * A one-character input has its character XORed with 124; longer input is returned unchanged.
   */
  private static char[] toChars(String str)
  {
    char chars[] = str.toCharArray();
    if (chars.length < 2)
    {
      chars[0] = (char) (chars[0] ^ 124);
    }
		return chars;
  }
  

  // Reverses the XOR masking applied to the string constants
  private static String decode(char[] encoded)
  {
    int n = encoded.length;
    for (int i = 0; i < n; i++)
    {
      int key;
      // Position i uses the key for i % 5, so the same key repeats every five characters.
      switch (i % 5)
      {
        case 0:
          key = 120;
          break;
        case 1:
          key = 107;
          break;
        case 2:
          key = 116;
          break;
        case 3:
          key = 46;
          break;
        default:
          key = 124;
          break;
      }
      encoded[i] = (char) (encoded[i] ^ key);
    }
    return new String(encoded).intern();
  }
  
}
