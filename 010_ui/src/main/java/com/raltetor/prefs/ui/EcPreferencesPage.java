package com.raltetor.prefs.ui;

import com.raltetor.prefs.core.EcPreferencesStoreMgr;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.ComboFieldEditor;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Preference page of one layer (the user layer or a project). The page element that declares it
 * lists its fields as child elements:
 * <pre>
 *   &lt;field key="preference key" label="label" kind="boolean|integer|string|combo|location|paths"&gt;
 *     &lt;entry label="shown text" value="stored value"/&gt;   (combo only)
 *   &lt;/field&gt;
 * </pre>
 * Each field is bound to the preference store of the page's layer.
 */
public class EcPreferencesPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage, IExecutableExtension
{
  /**
   * Counts the table editors built in legacy mode; see EcTableEditor.
   */
  public static int legacyModeCount = 0;

  /**
   * The page's field editors by preference key
   */
  protected Map<String, FieldEditor> fieldEditors = new HashMap<String, FieldEditor>();

  /**
   * Name of the layer whose store the fields use; null leaves the page on its container's store.
   */
  private String layer;
  private IConfigurationElement pageElement;

  public EcPreferencesPage()
  {
    super();
  }

  public EcPreferencesPage(int style)
  {
    super(style);
  }

  public void setLayer(String layer)
  {
    this.layer = layer;
  }

  public String getLayer()
  {
    return layer;
  }

  public void init(IWorkbench workbench)
  {
  }

  /**
   * Keeps the page element, whose children declare the fields.
   */
  public void setInitializationData(IConfigurationElement config, String propertyName, Object data)
  {
    // Called by the platform when the page is made from its extension; propertyName and data are
    // not used.
    pageElement = config;
  }

  /**
   * The page works on the store of its layer; a page without layer uses its container's store.
   */
  @Override
  protected IPreferenceStore doGetPreferenceStore()
  {
    if (layer == null)
      return super.doGetPreferenceStore();
    return EcPreferencesStoreMgr.getInstance().getPreferenceStore(layer);
  }

  /**
   * Returns null when no field of the page has that preference key.
   */
  public FieldEditor findFieldEditor(String name)
  {
    return fieldEditors.get(name);
  }

  /**
   * Same lookup as findFieldEditor.
   */
  public FieldEditor getField(String name)
  {
    return findFieldEditor(name);
  }

  @Override
  protected void createFieldEditors()
  {
    // A page made without its extension element has no declared fields and shows none.
    if (pageElement == null)
      return;
    for (IConfigurationElement field : pageElement.getChildren("field")) //$NON-NLS-1$
    {
      FieldEditor editor = createField(field, getFieldEditorParent());
      editor.setPage(this);
      editor.setPropertyChangeListener(this);
      // set the store after listener
      EcPreferencesUiUtils.setStoreToField(editor, EcPreferencesStoreMgr.getInstance().getPreferenceStore(getLayer()));
      addField(editor);
      // A second field with the same key stays on the page but replaces the first one in the map.
      fieldEditors.put(editor.getPreferenceName(), editor);
    }
  }

  private FieldEditor createField(IConfigurationElement field, Composite parent)
  {
    String key = field.getAttribute("key"); //$NON-NLS-1$
    String label = field.getAttribute("label"); //$NON-NLS-1$
    String kind = field.getAttribute("kind"); //$NON-NLS-1$
    // A field without a kind attribute makes this switch throw NullPointerException; an unknown
    // kind falls through to a string field.
    switch (kind)
    {
      case "boolean": //$NON-NLS-1$
        return new BooleanFieldEditor(key, label, parent);
      case "integer": //$NON-NLS-1$
        return new IntegerFieldEditor(key, label, parent);
      case "combo": //$NON-NLS-1$
        IConfigurationElement[] entries = field.getChildren("entry"); //$NON-NLS-1$
        // Each row is {shown label, stored value}, the order ComboFieldEditor expects.
        String[][] labelsAndValues = new String[entries.length][];
        for (int i = 0; i < entries.length; i++)
          labelsAndValues[i] = new String[] {entries[i].getAttribute("label"), entries[i].getAttribute("value")}; //$NON-NLS-1$ //$NON-NLS-2$
        return new ComboFieldEditor(key, label, labelsAndValues, parent);
      case "location": //$NON-NLS-1$
        return EcPreferencesUiUtils.getPreferencesFieldsFactory().createLocationField(key, label, parent, label, false, false, SWT.DEFAULT);
      case "paths": //$NON-NLS-1$
        return EcPreferencesUiUtils.getPreferencesFieldsFactory().createMultiPathsField(key, label, parent);
      default:
        return new StringFieldEditor(key, label, parent);
    }
  }
}
