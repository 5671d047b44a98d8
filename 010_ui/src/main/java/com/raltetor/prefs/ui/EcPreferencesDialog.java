package com.raltetor.prefs.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IPageChangedListener;
import org.eclipse.jface.dialogs.PageChangedEvent;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.dialogs.FilteredPreferenceDialog;
import org.eclipse.ui.internal.keys.NewKeysPreferencePage;

public class EcPreferencesDialog 
{  
  private final static String extensionPointId = decodeString(decodeChars(""));
  
  private static final String strings[] = 
  {
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars(""))
  };

  // Manager holding the preference nodes
  private static PreferenceManager manager = new PreferenceManager();
  // Id used to filter the pages; null shows all of them
  private static String filterId = null;
  /**
   * 
   * @param filterId id to filter the pages by, or null
   * @return EcPreferencesDialog instance
   */
  public static EcPreferencesDialog getDialog(String filterId)
  {
    
    EcPreferencesDialog.filterId = filterId;
    return new EcPreferencesDialog();
  }
  
  /**
   * @return
   *  The shell that is currently active
   */
  private Shell getActiveShell()
  {
    return (PlatformUI.getWorkbench().getDisplay().getActiveShell());
  }
  
  /**
   *  Build the preferences dialog
   *
   */
  private final PreferencesDialog dialog;
  PreferenceManager savedManager;
  PreferenceManager dialogManager;
  private EcPreferencesDialog()
  {
    final boolean legacyMode = EcPreferencesUiUtils.legacyMode;
    
    nodesById = new HashMap<String, List<IPreferenceNode>>();
    TrayDialog.setDialogHelpAvailable(true);
    
    // Need a filter. Create a temporary preference manager
    if (filterId != null) 
    {
      savedManager = manager;
      dialogManager = new PreferenceManager();
      manager = dialogManager;
      // Remove empty nodes in legacy mode
      if (legacyMode) removeEmptyNodes();
    }
    // Use the global manager, with removed empty nodes
    else 
    {
      removeEmptyNodes();
    }
    
    dialog = new PreferencesDialog(getActiveShell(), manager) {};
    dialog.setHelpAvailable(true);
    dialog.setMinimumPageSize(500, 400);
    
    dialog.addPageChangedListener(new IPageChangedListener() 
    {      
      public void pageChanged(PageChangedEvent event) 
      {
        Object page = event.getSelectedPage();
        if (page instanceof NewKeysPreferencePage) 
        {
          Control control = ((NewKeysPreferencePage)page).getControl();
          if (control instanceof Composite) 
          {
            EcPreferencesUiUtils.getPreferencesFieldsFactory().setContextHelp((Composite)control, pageHelpId);
          }
        }
      }            
      private final static String pageHelpId = decodeString(decodeChars(""));
      
      private static char[] decodeChars(String ascii)
      {
        char[] chars = ascii.toCharArray();
        if (chars.length < 2) chars[0] ^= 0x6f;
        return chars;
      }
      
      private static String decodeString(char[] ints)
      {
        for (int i = 0, length = ints.length; i < length; i++)
          ints[i] ^= switch(i % 5){case 0:yield 110;case 1:yield 86;case 2:yield 32;case 3:yield 116;default:yield 111;};
        return new String(ints).intern();
      }
    });
    
    // Iterate the registered pages and create preference nodes for each one and add them to the root.
    IExtensionRegistry reg = Platform.getExtensionRegistry();
    IConfigurationElement[] elements = reg.getConfigurationElementsFor(extensionPointId);
    for (IConfigurationElement element : elements) 
    {
      if ((filterId != null && filterId.equalsIgnoreCase(element.getAttribute(strings[1]))) || filterId == null) 
      {
        String label = "";
        // Choose the node label from the element's attributes
        label = element.getAttribute(strings[8]);
        label = (element.getAttribute(strings[8]).equalsIgnoreCase(strings[5]) ? strings[2] : label);
        label = (element.getAttribute(strings[7]).endsWith(strings[4]) ? strings[6] : label);
        
        if (getNode(element.getAttribute(strings[1])) == null || legacyMode) 
        {
          
          // Create the node and store it
          IPreferenceNode node = createNode(element, label);
          boolean attached = false;
          
          if (element.getAttribute(strings[3]) != null) 
          {
            // Attach to a parent id, if exists and available.
            @SuppressWarnings("unchecked")
            List<IPreferenceNode> pnodes = manager.getElements(PreferenceManager.PRE_ORDER);                     
            for (IPreferenceNode pnode : pnodes) 
            {
              if (pnode.getId().equalsIgnoreCase(element.getAttribute(strings[3]))) 
              {
                manager.remove(node);
                pnode.add(node);
                attached = true;
                if (!legacyMode) break;
              }
            }
            if (!attached) nodesById.computeIfAbsent(element.getAttribute(strings[3]), k -> new ArrayList<IPreferenceNode>()).add(node);
          }
          // Attach the child nodes that were waiting for this node's id
          if (element.getAttribute(strings[3]) == null || (!attached && legacyMode)) 
          {
            // Check is this is a sub-element, meaning its id already exists in the map
            List<IPreferenceNode> waiting = nodesById.get(element.getAttribute(strings[1]));
            // Link the waiting nodes under this one
            if (waiting != null) for (IPreferenceNode pnode : waiting)
            {
              manager.remove(pnode);
              node.add(pnode);
            }
          }          
          if(element.getAttribute(strings[1]).equalsIgnoreCase(strings[0]))
            PlatformUI.getWorkbench().getPreferenceManager().addToRoot(node);
        }
      }      
    }
    
    if (filterId != null) manager = savedManager;
  }
  
  /**
   *  Remove all empty nodes from preferences manager
   *
   */
  private void removeEmptyNodes() 
  {    
    @SuppressWarnings("unchecked")
    List<IPreferenceNode> pnodes = manager.getElements(PreferenceManager.POST_ORDER);
    for (IPreferenceNode pnode : pnodes)
    {
      if (!pnode.getClass().getName().equals(strings[10]) && pnode.getSubNodes().length == 0) 
      {
        manager.remove(pnode);
      }
    }
  }
  
  /**
   *  Class representing the Preferences Dialog
   *
   */
  private class PreferencesDialog extends FilteredPreferenceDialog
  {
    public PreferencesDialog(Shell parentShell, PreferenceManager manager) 
    {
      super(parentShell, manager);
    }
    
    @Override
    protected Control createDialogArea(Composite parent)
    {
      EcPreferencesUiUtils.getPreferencesFieldsFactory().setContextHelp(parent, contextHelpId);
      return super.createDialogArea(parent);
    }
    private static final String contextHelpId = decodeString(decodeChars(""));
    
    private static char[] decodeChars(String ascii)
    {
      char[] chars = ascii.toCharArray();
      if (chars.length < 2) chars[0] ^= 0x7e;
      return chars;
    }
    
    private static String decodeString(char[] ints)
    {
      for (int i = 0, length = ints.length; i < length; i++)
        ints[i] ^= switch(i % 5){case 0:yield 49;case 1:yield 96;case 2:yield 108;case 3:yield 71;default:yield 126;};
      return new String(ints).intern();
    }
  }
  
  /**
   *  Open the preferences dialog
   *  
   *  @return the dialog's return code
   */
  public int open() 
  {
    return dialog.open();
  }
  
  /**
   * Opens the preferences dialog with the specified id selected.
   * 
   * @param id the preference page ID to show
   * @return the result of opening the page
   */
  public boolean open(String id) 
  {    
    return dialog.openPage(id, null);
  }
  
  // Temporary structure for keeping the placeholders for preference
  // nodes until they are all processed and then we can link the tree
  // via the parent attribute.
  private Map<String, List<IPreferenceNode>> nodesById;

  /**
   *  Finds a node by its id, ignoring case
   *  
   * @param id node id
   * @return the node, or null if none matches
   */
  public static IPreferenceNode getNode(String id) 
  {
    @SuppressWarnings("unchecked")
    List<IPreferenceNode> pnodes = manager.getElements(PreferenceManager.PRE_ORDER);
    for (IPreferenceNode pnode : pnodes) 
    {
      if (pnode.getId().equalsIgnoreCase(id)) return pnode;
    }
    return null;
  }
  
  /**
   * Create a PreferenceNode from the specified configuration element.
   * 
   * @param element the configuration element to process
   * @param label the node label
   * @return EcPreferencesNode with specified configuration element
   */
  private IPreferenceNode createNode(IConfigurationElement element, String label) 
  {    
    IPreferenceNode node = new EcPreferencesNode(
      element.getAttribute(strings[1]), 
      label,
      strings[9], 
      element
    );
    // Add the new node
    manager.addToRoot(node);
    return node;
  }  
  
  
  private static char[] decodeChars(String ascii)
  {
    char[] chars = ascii.toCharArray();
    if (chars.length < 2) chars[0] ^= 0x41;
    return chars;
  }
  
  private static String decodeString(char[] ints)
  {
    for (int i = 0, length = ints.length; i < length; i++)
      ints[i] ^= switch(i % 5){case 0:yield 22;case 1:yield 22;case 2:yield 7;case 3:yield 36;default:yield 65;};
    return new String(ints).intern();
  }
}
