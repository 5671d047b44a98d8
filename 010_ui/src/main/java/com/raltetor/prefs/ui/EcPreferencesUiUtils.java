package com.raltetor.prefs.ui;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.IPreferenceStore;

public class EcPreferencesUiUtils
{
  public static void setPreferencesFieldsFactory(IEcPreferencesFieldsFactory factory)
  {
    fieldsFactory = factory;
  }
  
  public static IEcPreferencesFieldsFactory getPreferencesFieldsFactory()
  {
    return fieldsFactory;
  }
  
  /**
   * The field editors registered per preference store
   */
  private static Map<IPreferenceStore, Map<String, FieldEditor>> editorsByStore = new HashMap<IPreferenceStore, Map<String,FieldEditor>>();
  /**
   * The fields factory 
   */
  private static IEcPreferencesFieldsFactory fieldsFactory = null;
  /**
   *	Sets a field editor of preferences 
   * 
   * @param feditor field editor
   * @param store preference store
   */
  public static void setStoreToField(FieldEditor feditor, IPreferenceStore store) 
  {
    // handle the field store
    feditor.setPreferenceStore(store);
    Map<String, FieldEditor> editors = editorsByStore.get(store);
    if (editors == null) 
    {
      editors = new HashMap<String, FieldEditor>();
    }
    editors.put(feditor.getPreferenceName(), feditor);  
    editorsByStore.put(store, editors);
  }
  /**
   * Get a field editor by its preference store
   * 
   * @param store preference store
   * @param fieldname preference field name
   * @return field editor
   */
  public static FieldEditor getStoreField(IPreferenceStore store, String fieldname)
  {  
    FieldEditor feditor = null;
    Map<String, FieldEditor> editors = EcPreferencesUiUtils.editorsByStore.get(store);
    if (editors != null)
    {
      // Retriev the field editor by the preference field name
      feditor = editors.get(fieldname);
    }
    return feditor;
  }
  /**
   * Switches EcPreferencesDialog to its alternate node handling
   */
  public static boolean legacyMode = false;
}
