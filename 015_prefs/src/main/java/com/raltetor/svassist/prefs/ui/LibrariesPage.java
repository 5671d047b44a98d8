/*
 * Implements a preferences page that ties a fileset choice to an import location and a precompiled
 * library, enabling or disabling dependent field editors to match two switches. createFieldEditors
 * reconciles the stored values when the page opens, propertyChange reacts to edits, and
 * performDefaults restores defaults; each of these calls applyFileset, which pulls the fileset's
 * import location and library data from EcProjectSetup into the fields. performOk stores the
 * fields, imports the chosen fileset under a progress dialog when the project does not list it
 * yet, and links the fileset to a build library through EcProjectNative. State is shared through
 * the preference store keys held in encodedStrings and through instance fields that applyFileset
 * and propertyChange set and performOk reads.
 */
package com.raltetor.svassist.prefs.ui;

import com.raltetor.prefs.ui.EcLocationField;
import com.raltetor.prefs.ui.EcPreferencesPage;
import com.raltetor.prefs.ui.EcPreferencesUiUtils;
import com.raltetor.svassist.core.jni.EcProjectNative;
import com.raltetor.svassist.core.preferences.EcPrefsStrings;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.core.utils.EcProjectSetup;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

public class LibrariesPage extends EcPreferencesPage {
  /**
   * Set by applyFileset from the first precompiled library value; performOk falls back to entry 9
   * when it is still empty but a library path was chosen.
   */
  private String libraryName = "";
  /**
   * Set only when the fileset editor fires a change; performOk reads the stored fileset when this
   * is still empty.
   */
  private String filesetName = "";
  private boolean standardFlag = false;
  
  /**
   * This and the two fields below are filled by performOk just before the progress dialog, so the
   * anonymous runnables can read them as instance fields.
   */
  private String layerName = "";
  private String locationValue = "";
  
  private Boolean importAsLibrary = false;

  public LibrariesPage() {
    super();
  }
  
  public LibrariesPage(int style) {
    super(style);
  }
  
  /**
   * Creates the actual contents of the page
   */
  protected Control createContents(Composite parent) {
    // Registers context help on the parent under the id at entry 11 before the base class builds
    // the page.
    EcPreferencesUiUtils.getPreferencesFieldsFactory().setContextHelp(parent, encodedStrings[11]);
    return super.createContents(parent);
  }
  
  /**
   * Creates the field editors. Field editors are abstractions of
   * the common GUI blocks needed to manipulate various types of
   * preferences. Each field editor knows how to save and restore
   * itself.
   */
  protected void createFieldEditors() {
    // Snapshot of the debug flag; when it is true, most breaks out of the labeled block below are
    // skipped and execution falls through to later steps.
    boolean debug = ProjectCheckPage.debugEnabled;
    super.createFieldEditors();
    
    // The fileset section exists only when the switch editor at entry 4 is present; otherwise the
    // whole reconciliation is skipped.
    if (findFieldEditor(encodedStrings[4]) != null) {
      boolean addFeaturesOn = getPreferenceStore().getBoolean(encodedStrings[4]);
      findFieldEditor(encodedStrings[2]);
      String filesetValue = getPreferenceStore().getString(encodedStrings[2]);
      String projectFileset = getPreferenceStore().getString(encodedStrings[13]);
      // Read before any writes below, so later checks see the location as it was when the page
      // opened.
      String importedLocationValue = getPreferenceStore().getString(encodedStrings[5]);
      
      // take over the project's fileset when it differs from the current value
      if (!projectFileset.isEmpty() && !projectFileset.equalsIgnoreCase(filesetValue)) {
        // The editor is reloaded so the UI shows the project's fileset, but the local filesetValue
        // keeps the old value; for example, with a stored value "a" and a project value "b", the
        // editor shows "b" while the checks below still use "a".
        FieldEditor tmpFieldEditor = findFieldEditor(encodedStrings[2]);
        getPreferenceStore().setValue(encodedStrings[2], projectFileset);
        tmpFieldEditor.load();
      }
      
      checkFileset: {
        // check the fileset and its library location 
        if (addFeaturesOn) {
          // Without a fileset the switch cannot stay on.
          if ((filesetValue==null) || (filesetValue.isEmpty())) {
            addFeaturesOn = false;
            if (!debug)
              break checkFileset;
          }
      
          // in new project wizard we should apply
          if (EcPrefsStrings.IN_NEW_PROJECT_WIZARD) {
            // With storeDefaults true, applyFileset writes the location and library path into the
            // store, not only into the fields.
            applyFileset(filesetValue, true);
            if (!debug)
              break checkFileset;
          }
          
          // A location is already stored, so the switch keeps its stored true value.
          if (!importedLocationValue.isEmpty())
            break checkFileset;
          // apply the existing fileset to get the imported location
          applyFileset(filesetValue, true);
          addFeaturesOn = false;
          if (!debug)
            break checkFileset;
        }
        
        // update the import location for the current selection
        if ((filesetValue!=null) && (!filesetValue.isEmpty())) {
          if (EcPrefsStrings.IN_NEW_PROJECT_WIZARD) {
            // Only inside the new project wizard is the location recomputed for the current
            // selection; outside it the stored location stays.
            String location = EcProjectSetup.getFilesetImportLocation(filesetValue);
            getPreferenceStore().setValue(encodedStrings[5], location);
          }          
        }
        
        // The location is recomputed when either no location is stored or the project has no
        // fileset of its own.
        if (importedLocationValue.isEmpty() || (projectFileset.isEmpty())) {
          // apply the existing fileset to get the imported location
          String location = EcProjectSetup.getFilesetImportLocation(filesetValue);
          getPreferenceStore().setValue(encodedStrings[5], location);
          if (!debug)
            break checkFileset;
        }     
        // Reaching here without a break, outside the wizard, turns the switch on; for example,
        // when both a stored location and a project fileset exist.
        if (!EcPrefsStrings.IN_NEW_PROJECT_WIZARD) {
          addFeaturesOn = true;
        }
      }
      // Persists the reconciled switch so the boolean editor and the dependent fields below agree.
      getPreferenceStore().setValue(encodedStrings[4], addFeaturesOn);
    
      // now to the selected option to enable or disable the rest of the fields
      FieldEditor tmpFieldEditor = findFieldEditor(encodedStrings[2]);
      if (tmpFieldEditor!=null)
        tmpFieldEditor.setEnabled(addFeaturesOn, getFieldEditorParent());
      tmpFieldEditor = findFieldEditor(encodedStrings[5]);
      if (tmpFieldEditor!=null)
        tmpFieldEditor.setEnabled(addFeaturesOn, getFieldEditorParent());
      tmpFieldEditor = findFieldEditor(encodedStrings[1]);
      if (tmpFieldEditor!=null)
        tmpFieldEditor.setEnabled(addFeaturesOn, getFieldEditorParent());
    }
    
    // now, for the precompiled libs, if they should be enabled
    if (findFieldEditor(encodedStrings[6]) != null) {
      FieldEditor fieldEditor = null;
      // Entry 0 chooses between writing entry 8 and entry 12 to the choice at entry 6; in debug
      // mode entry 12 overrides entry 8.
      boolean enableCheck = getPreferenceStore().getBoolean(encodedStrings[0]);
      if (enableCheck) {
        getPreferenceStore().setValue(encodedStrings[6], encodedStrings[8]);
        if (debug) {
          getPreferenceStore().setValue(encodedStrings[6], encodedStrings[12]);
        }
      }
      else {
        getPreferenceStore().setValue(encodedStrings[6], encodedStrings[12]);
      }
      // The path editor follows enableCheck rather than the value just written, so in debug mode
      // it is enabled even though the choice holds entry 12.
      fieldEditor = findFieldEditor(encodedStrings[3]);
      if (fieldEditor != null) {
        fieldEditor.setEnabled(enableCheck, getFieldEditorParent());
      }
    }    
  }

  /**
   * It will check and change the components of notifications once a property value changes
   * @param propertyChangeEvent the property change event
   */
  public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
    // first check if the event came from the enabling checkbox
    if (propertyChangeEvent.getSource() == findFieldEditor(encodedStrings[4])) {
      // Returns object that holds the state of the property
      if (propertyChangeEvent.getNewValue() != null) {
        // Going through toString accepts both Boolean and String values; anything other than
        // "true", ignoring case, yields false.
        boolean newBool = Boolean.parseBoolean(propertyChangeEvent.getNewValue().toString());
        FieldEditor tmpFieldEditor = findFieldEditor(encodedStrings[2]);
        if (tmpFieldEditor!=null)
          tmpFieldEditor.setEnabled(newBool, getFieldEditorParent());
        tmpFieldEditor = findFieldEditor(encodedStrings[5]);
        if (tmpFieldEditor!=null)
          tmpFieldEditor.setEnabled(newBool, getFieldEditorParent());
        tmpFieldEditor = findFieldEditor(encodedStrings[1]);
        if (tmpFieldEditor!=null)
          tmpFieldEditor.setEnabled(newBool, getFieldEditorParent());
        if (newBool) {
          String filesetValue = getPreferenceStore().getString(encodedStrings[2]);
          // storeDefaults false refreshes the fields from the stored fileset without writing the
          // store.
          applyFileset(filesetValue, false);
        }
      }
    }
    
    // if it was the fileset, we set it
    if (propertyChangeEvent.getSource() == findFieldEditor(encodedStrings[2])) {
      // Returns object that holds the state of the property
      if (propertyChangeEvent.getNewValue() != null) {
        // Remembered for performOk, which otherwise reads the fileset from the store.
        filesetName = propertyChangeEvent.getNewValue().toString();
        applyFileset(filesetName, false);
      }
    }
    
    // check to enable/disable the library location field
    if (propertyChangeEvent.getSource() == findFieldEditor(encodedStrings[6])) {
      // Returns object that holds the state of the property
      if (propertyChangeEvent.getNewValue() != null) {
        boolean enableCheck = false;
        // Only a value equal to entry 8, ignoring case, enables the path editor;
        // createFieldEditors and performOk use the same test.
        if (propertyChangeEvent.getNewValue().toString().equalsIgnoreCase(encodedStrings[8])) {
          enableCheck = true;
        }
        FieldEditor fieldEditor = findFieldEditor(encodedStrings[3]);
        if (fieldEditor != null) {
          fieldEditor.setEnabled(enableCheck, getFieldEditorParent());
        }
      }
    }

    // Called last, so the base handling runs after the dependent editors have been updated.
    super.propertyChange(propertyChangeEvent);
  }
  
  /**
   * Applies the defaults for the page
   * 
   * (non-Javadoc)
   * @see org.eclipse.jface.preference.PreferencePage#performDefaults()
   */
  protected void performDefaults() {
    boolean debug = ProjectCheckPage.debugEnabled;
    // The base call resets every editor first, so the default reads below match what the editors
    // now show.
    super.performDefaults();
    
    // Uses the switch's default rather than its current value to enable the three dependent
    // editors.
    boolean newBool = getPreferenceStore().getDefaultBoolean(encodedStrings[4]);
    FieldEditor tmpFieldEditor = findFieldEditor(encodedStrings[2]);
    if (tmpFieldEditor!=null)
      tmpFieldEditor.setEnabled(newBool, getFieldEditorParent());
    tmpFieldEditor = findFieldEditor(encodedStrings[5]);
    if (tmpFieldEditor!=null)
      tmpFieldEditor.setEnabled(newBool, getFieldEditorParent());
    tmpFieldEditor = findFieldEditor(encodedStrings[1]);
    if (tmpFieldEditor!=null)
      tmpFieldEditor.setEnabled(newBool, getFieldEditorParent());
    
    newBool = getPreferenceStore().getDefaultBoolean(encodedStrings[0]);
    tmpFieldEditor = findFieldEditor(encodedStrings[3]);
    if (tmpFieldEditor!=null)
      tmpFieldEditor.setEnabled(newBool, getFieldEditorParent());
    
    // The default fileset is applied to the fields only; the store is written later when the
    // editors are stored.
    String filesetValue = getPreferenceStore().getDefaultString(encodedStrings[2]);
    applyFileset(filesetValue, false);
    // While the dialog count is nonzero, the global debug flag is inverted relative to its value
    // on entry.
    if (EcProjectPreferncesDialog.openCount!=0)
      ProjectCheckPage.debugEnabled = !debug;
  }
  
  /**
   * Updates the fields with the config in the passed fileset
   * @param filesetValue fileset name
   * @param storeDefaults if we need to set defaults
   */
  private void applyFileset(String filesetValue, boolean storeDefaults) {
    // applies the location value
    String location = EcProjectSetup.getFilesetImportLocation(filesetValue);
    // The location is always pushed into the location editor, but it reaches the store only when
    // storeDefaults is true.
    FieldEditor tmpFieldEditor = findFieldEditor(encodedStrings[5]);
    if (tmpFieldEditor!=null) {
      if (storeDefaults)
        getPreferenceStore().setValue(encodedStrings[5], location);
      // The cast requires the editor at entry 5 to be an EcLocationField.
      EcLocationField locationField = (EcLocationField) tmpFieldEditor;
      locationField.setStringValue(location);
    }

    // The library part runs only when the switch editor exists.
    if ((findFieldEditor(encodedStrings[4])!=null)) {        
      // now apply the library and its location
      String [] libValues = EcProjectSetup.getFilesetPrecompiledLibrary(filesetValue);
      // Exactly three values are expected: name, path, and a third that decides the choice; any
      // other length leaves the library fields unchanged.
      if (libValues.length==3) {
        libraryName = libValues[0];
        FieldEditor fieldEditor = findFieldEditor(encodedStrings[6]);
        if (fieldEditor!=null) {
          // For example, {"n","p",""} writes entry 8 and enables the path editor, while
          // {"n","p","x"} writes entry 12 and disables it.
          if (!libValues[2].equalsIgnoreCase("") ) {
            getPreferenceStore().setValue(encodedStrings[6], encodedStrings[12]);
            tmpFieldEditor = findFieldEditor(encodedStrings[3]);
            if (tmpFieldEditor!=null) {
              tmpFieldEditor.setEnabled(false, getFieldEditorParent());
            }            
          }
          else {
            getPreferenceStore().setValue(encodedStrings[6], encodedStrings[8]);
            tmpFieldEditor = findFieldEditor(encodedStrings[3]);
            if (tmpFieldEditor!=null) {
              tmpFieldEditor.setEnabled(true, getFieldEditorParent());
              // Debug mode overrides the enabled case, writing entry 12 and disabling the path
              // editor again.
              if (ProjectCheckPage.debugEnabled) {
                getPreferenceStore().setValue(encodedStrings[6], encodedStrings[12]);
                tmpFieldEditor = findFieldEditor(encodedStrings[3]);
                if (tmpFieldEditor!=null) {
                  tmpFieldEditor.setEnabled(false, getFieldEditorParent());
                }
              }
            }
          }
          // Reloads the choice editor so it shows the value just written to the store.
          fieldEditor.load();          
        }
        // The path field receives the second value even when it has just been disabled.
        tmpFieldEditor = findFieldEditor(encodedStrings[3]);
        if (tmpFieldEditor!=null) {
          if (storeDefaults)
            getPreferenceStore().setValue(encodedStrings[3], libValues[1]);
          EcLocationField locationField = (EcLocationField) tmpFieldEditor;
          locationField.setStringValue(libValues[1]);
        }
      }
    }
  }

  /**
   * If OK button is selected, performs the operations to save the
   * page's settings. 
   * 
   * @return True if OK, False otherwise
   */
  public boolean performOk() {
    boolean debug = ProjectCheckPage.debugEnabled;
    boolean standardLib = false;
    
    // The choice editor is stored first, so the store reflects the UI; standardLib is true only
    // when the choice equals entry 8, and the result is written to entries 0 and 10.
    FieldEditor fieldEditor = findFieldEditor(encodedStrings[6]);
    if (fieldEditor!=null) {
      fieldEditor.store();
      String disabledValue = getPreferenceStore().getString(encodedStrings[6]);
      if (disabledValue.equalsIgnoreCase(encodedStrings[8])) {
        standardLib = true;
      }
      getPreferenceStore().setValue(encodedStrings[0], standardLib);
      getPreferenceStore().setValue(encodedStrings[10], standardLib);      
    }
    
    // Importing and linking need a project location; without one, only the library name is saved.
    if (EcProjectManager.getCProject(getLayer()).getLocationURI()!=null) {
      boolean addFeaturesNeeded = false;
      fieldEditor = findFieldEditor(encodedStrings[4]);
      if (fieldEditor!=null) {
        fieldEditor.store();
        addFeaturesNeeded = getPreferenceStore().getBoolean(encodedStrings[4]);
        if (addFeaturesNeeded) {
          if (findFieldEditor(encodedStrings[2])!=null) {
            // The imported list is searched for the name followed by a space; for example, "core
            // ext " matches the fileset "ext".
            String filesetsImported = EcProjectNative.getInstance().getImportedFilesetsInProject(getLayer());
            if (filesetName.isEmpty())
              filesetName = getPreferenceStore().getString(encodedStrings[2]);
            // import the fileset only if the project does not have it yet
            if (!filesetsImported.contains(filesetName + " ")) {
              // These values are copied into fields here because the runnable reads them later, on
              // the UI thread.
              fieldEditor = findFieldEditor(encodedStrings[1]);
              importAsLibrary = false;              
              if (fieldEditor!=null)
                importAsLibrary = ((BooleanFieldEditor)fieldEditor).getBooleanValue();

              fieldEditor = findFieldEditor(encodedStrings[5]);
              layerName = getLayer();
              locationValue = "";
              if (fieldEditor!=null)
                locationValue = ((EcLocationField)fieldEditor).getLocationValue();
              ProgressMonitorDialog progressDialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
              
              try {
                // Forks the work off the UI thread with no cancel button; any exception thrown
                // during the run is swallowed by the empty catch.
                progressDialog.run(true, false, new IRunnableWithProgress() {
                  
                  // Progress task name, built once from the two helpers below.
                  private static final String taskName = decodeTaskName(toTaskNameChars(""));
                  
                  /**
                   * Performs the time consuming operation
                   */
                  public void run(IProgressMonitor monitor) {
                    boolean sleepNeeded = ProjectCheckPage.debugEnabled;
                    // A one-element array lets the inner Runnable clear a flag that this method
                    // then reads.
                    final boolean[] waitForDelay = new boolean[1];
                    monitor.beginTask(taskName, IProgressMonitor.UNKNOWN);
                    waitForDelay[0] = true;
                    // syncExec blocks until the UI thread has removed the standard library
                    // filesets and then imported the chosen one, in that order.
                    Display.getDefault().syncExec(new Runnable() {
                      public void run() {
                        EcProjectNative.getInstance().removeStandardLibsFilesetsFromProject(layerName);
                        EcProjectSetup.setImportFilesetInProject(layerName,  filesetName, locationValue, importAsLibrary);
                        waitForDelay[0] = false;
                      }
                    });

                    // dispatch pending events until the import has finished
                    while (true) {
                      // With sleepNeeded false, the loop ends once the flag is clear, which after
                      // syncExec happens on the first pass; with it true, it first dispatches
                      // events until readAndDispatch returns false.
                      if (!sleepNeeded) {
                        if (!waitForDelay[0])
                          break;
                        sleepNeeded = true;
                      }
                      else if (!Display.getDefault().readAndDispatch())
                        sleepNeeded = false;
                    }
                    // Closes the task begun with an unknown amount of work.
                    monitor.done();
                  }

                  // An input shorter than two characters has its first character XORed with 0x2A
                  // before decodeTaskName processes it.
                  private static char[] toTaskNameChars(String original) {
                    char[] result = original.toCharArray();
                    
                    if (result.length < 2)
                      result[0] ^= 0x2A;

                    return result;
                  }
                  
                  // XORs each character in place with the five keys in turn by index (character 6
                  // uses key index 1) and returns the interned result.
                  private static String decodeTaskName(char[] source) {
                    final int xorKeys[] = new int[] {0x33,0x76,0x08,0x02,0x2A};
                    char[] result = source;
                    
                    int xorKeysLen = xorKeys.length;
                    for (int i = 0, len = result.length; i < len; i++)
                      result[i] = (char)(result[i] ^ (char)(xorKeys[i % xorKeysLen]));

                    return new String(result).intern();
                  }
                });
              } catch (Exception ex) {
              }
   
              // At this point fieldEditor refers to the location editor at entry 5, which is
              // reloaded from the store after the import.
              fieldEditor.load();
              // In debug mode the standard library filesets are removed once more after the
              // import.
              if (debug)
                EcProjectNative.getInstance().removeStandardLibsFilesetsFromProject(getLayer());
            }
          }
        }
        else {
          // remove the standard library filesets from the project
          EcProjectNative.getInstance().removeStandardLibsFilesetsFromProject(getLayer());
        }

        // now link the fileset to the build library
        String selectedLibraryPath = "";
        // The path editor is stored first so the selected path is read back from the store.
        fieldEditor = findFieldEditor(encodedStrings[3]);
        if (fieldEditor!=null) {
          fieldEditor.store();
          selectedLibraryPath = getPreferenceStore().getString(encodedStrings[3]);
        }

        // When a path was given but no library name is known, entry 9 is used as the name.
        if (libraryName.isEmpty() && !selectedLibraryPath.isEmpty())
          libraryName = encodedStrings[9];
        // Links the fileset to the build library, using standardLib from the choice stored above.
        EcProjectNative.getInstance().setAddFilesetToBuildLibrary(getLayer(), filesetName, libraryName, standardLib, selectedLibraryPath);

        if (debug) {
          // In debug mode the library name is also written to entry 7.
          getPreferenceStore().setValue(encodedStrings[7], libraryName);
        }
      } 
    }
    else {
      // no project location yet, only store the library name
      getPreferenceStore().setValue(encodedStrings[7], libraryName);
    }
    
    // The base class stores the remaining editors and decides the returned result.
    return super.performOk();
  }
  
  // Encoded strings, decoded when the class is loaded
  private static final String[] encodedStrings =
  {
   xorDecode(toXorChars("")),
   xorDecode(toXorChars("")),
   xorDecode(toXorChars("")),
   xorDecode(toXorChars("")),
   xorDecode(toXorChars("")),
   xorDecode(toXorChars("")),
   xorDecode(toXorChars("")),
   xorDecode(toXorChars("")),
   xorDecode(toXorChars("")),
   xorDecode(toXorChars("")),
   xorDecode(toXorChars("")),
   xorDecode(toXorChars("")),
   xorDecode(toXorChars("")),
   xorDecode(toXorChars("")),
   };

  
  /**
   * An input shorter than two characters has its first character XORed with 2 before xorDecode
   * processes it.
   */
  private static char[] toXorChars(String original) {
    char[] result = original.toCharArray();
    
    if (result.length < 2)
      result[0] ^= 2;

    return result;
  }
  
  /**
   * Filled in during static initialization for every entry of encodedStrings; XORs each character
   * in place with five keys cycling by index (character 7 uses key index 2) and returns the
   * interned string.
   */
  private static String xorDecode(char[] source) {
    final int xorKeys[] = new int[] {0x7E,0x08,0x7D,0x22,0x02};
    char[] result = source;
    
    int xorKeysLen = xorKeys.length;
    for (int i = 0, len = result.length; i < len; i++)
      result[i] = (char)(result[i] ^ (char)(xorKeys[i % xorKeysLen]));

    return new String(result).intern();
  }  
}
