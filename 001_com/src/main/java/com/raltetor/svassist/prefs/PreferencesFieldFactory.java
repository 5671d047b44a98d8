package com.raltetor.svassist.prefs;

import com.raltetor.prefs.ui.EcLocationField;
import com.raltetor.prefs.ui.EcTableEditor;
import com.raltetor.prefs.ui.IEcPreferencesFieldsFactory;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcHelpContexts;
import com.raltetor.svassist.ui.EcUiPlugin;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Composite;

public class PreferencesFieldFactory implements IEcPreferencesFieldsFactory {
  private static final String historyKey = decodeString(toChars(""));

  /** (non-Javadoc)
   * @see com.raltetor.prefs.ui.IEcPreferencesFieldsFactory#createLocationField(java.lang.String, java.lang.String, org.eclipse.swt.widgets.Composite, java.lang.String, boolean, boolean, int)
   */
  public EcLocationField createLocationField(String name, String prompt,
      Composite composite, String dialogTitle,
      boolean asFile, boolean toClipboard, int numColumns) {
    return new LocationFieldEditor(name, prompt, composite, dialogTitle,
        asFile, toClipboard, numColumns);
  }

  public EcTableEditor createMultiPathsField(String name, String addButtonLabel,
      Composite parent) {
    return new PathListEditor(name, addButtonLabel, parent);
  }
  
  public void setContextHelp(Composite comp, String contextLabel) {
    EcEclipseUiUtils.setContextHelp(comp, EcHelpContexts.valueOf(contextLabel.trim()));
  }
  
  public void resetDialogExtensionHistory() {
    final IDialogSettings pluginSettings = EcUiPlugin.getDefault().getDialogSettings();
    IDialogSettings[] settings = pluginSettings.getSections();
    for (IDialogSettings setting: settings) {
      setting.put(historyKey, "");
    }
  }
  private static char[] toChars(String a) {
    char[] c = a.toCharArray();
    if (c.length < 2)
      c[0]^='\u0006';
    return c;
  }

  private static String decodeString(char[] a) {
    char[] d = new char [a.length];
    int l = a.length;
    for (int i=0; i < l; i++) {
      switch (i%5) {
        case 0:
          d[i] = (char)(a[i] ^ '5');
        break;
        case 1:
          d[i] = (char)(a[i] ^ '\'');
        break;
        case 2:
          d[i] = (char)(a[i] ^ 'Z');
        break;
        case 3:
          d[i] = (char)(a[i] ^ 'y');
        break;
        default:
          d[i] = (char)(a[i] ^ '\u0006');
        }
      }
    return (new String(d).intern());
  }

}
