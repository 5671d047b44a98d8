/*
 * Preference node that builds its page lazily from an extension configuration element. The
 * constructor passes the element's page-class attribute to PreferenceNode. createPage then
 * instantiates that class through the element, sets it up and attaches it with setPage.
 */
package com.raltetor.prefs.ui;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

/**
 *  Preference node that creates its page from a configuration element.
 * 
 */
@SuppressWarnings("restriction")
public class EcPreferencesNode extends PreferenceNode 
{
  private IConfigurationElement configElement = null;
  private String layer;
  
  private final static String pageClassAttr = decodeString(decodeChars(""));
  /**
   * Create preference node object
   * 
   * @param id node id
   * @param label node label
   * @param layer current layer
   * @param element current parsed element 
   */
  public EcPreferencesNode(String id, String label, String layer, IConfigurationElement element) 
  {
    // No image descriptor is passed, so the node has no label image unless one is set later.
    super(id, label, null, element.getAttribute(pageClassAttr));
    this.configElement = element;
    this.layer = null;
    this.layer = layer;      
  }
  
  /**
   * Create page object
   */
  public void createPage()
  {
    try 
    {
      // If this throws a CoreException, the empty catch below swallows it and the node is left
      // without a page.
      IPreferencePage result = (IPreferencePage)configElement.createExecutableExtension(pageClassAttr);      
      // Only workbench pages are set up and stored. A page of any other type is dropped and the
      // node gets no page.
      if (result instanceof IWorkbenchPreferencePage) 
      {
        // Only EcPreferencesPage instances receive the layer string.
        if (result instanceof EcPreferencesPage)
          ((EcPreferencesPage)result).setLayer(layer);
        if (this.getLabelImage() != null) 
          result.setImageDescriptor(this.getImageDescriptor());
        result.setTitle(this.getLabelText());
        ((IWorkbenchPreferencePage)result).init(PlatformUI.getWorkbench());
        this.setPage(result);
      }
    } 
    catch (CoreException e) 
    {
    }
  }    
  
  private static char[] decodeChars(String ascii)
  {
    char[] chars = ascii.toCharArray();
    if (chars.length < 2) chars[0] ^= 0x32;
    return chars;
  }
  
  private static String decodeString(char[] ints)
  {
    // Each char is XORed with a key chosen by i % 5.
    for (int i = 0, length = ints.length; i < length; i++)
      ints[i] ^= switch(i % 5){case 0:yield 124;case 1:yield 41;case 2:yield 24;case 3:yield 37;default:yield 50;};
    return new String(ints).intern();
  }
}
