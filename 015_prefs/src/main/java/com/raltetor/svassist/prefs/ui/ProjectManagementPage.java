/*
 * Preference page that ties dependent field editors to their controlling booleans, adds a combo
 * whose choices come from a stored space-separated list, and validates and stores values on OK.
 * createFieldEditors builds the combo and sets the initial enablement. propertyChange keeps that
 * enablement and the combo's items in step with edits. performOk checks two location fields,
 * stores paths and the list text, notifies native code of changes, and only after the superclass
 * commit writes the combo selection and compares it with the value seen when the page was built.
 */
package com.raltetor.svassist.prefs.ui;

import com.raltetor.prefs.core.EcPreferencesStoreMgr;
import com.raltetor.prefs.ui.EcLocationField;
import com.raltetor.prefs.ui.EcPreferencesPage;
import com.raltetor.prefs.ui.EcPreferencesUiUtils;
import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.core.jni.EcProjectNative;
import com.raltetor.svassist.core.project.EcProjectManager;

import java.util.Arrays;

import org.eclipse.jface.preference.ComboFieldEditor;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class ProjectManagementPage extends EcPreferencesPage {
    /**
     * Table of keys, labels, help ids and messages, filled once in the static block; every lookup
     * below indexes into it, so indices must stay aligned with that block.
     */
    private static final String[] strings;
    /**
     * Label text for the combo; createFieldEditors prepends a prefix to it for one particular
     * layer.
     */
    private String comboFieldName;
    private String comboTooltip;
    /**
     * Combo value stored when the fields were built, set only if exactly one value was stored; it
     * stays null otherwise, and then performOk treats any stored value as a change.
     */
    private String defaultComboValue;
    
    static {
        // Each entry is produced by toXorChars followed by xorDecode; the array is assigned to the
        // static field only after all 17 slots are set.
        String strings2[] = new String[17];
        strings2[0] = xorDecode(toXorChars(""));
        strings2[1] = xorDecode(toXorChars(""));
        strings2[2] = xorDecode(toXorChars(""));
        strings2[3] = xorDecode(toXorChars(""));
        strings2[4] = xorDecode(toXorChars(""));
        strings2[5] = xorDecode(toXorChars(""));
        strings2[6] = xorDecode(toXorChars(""));
        strings2[7] = xorDecode(toXorChars(""));
        strings2[8] = xorDecode(toXorChars(""));
        strings2[9] = xorDecode(toXorChars(""));
        strings2[10] = xorDecode(toXorChars(""));
        strings2[11] = xorDecode(toXorChars(""));
        strings2[12] = xorDecode(toXorChars(""));
        strings2[13] = xorDecode(toXorChars(""));
        strings2[14] = xorDecode(toXorChars(""));
        strings2[15] = xorDecode(toXorChars(""));
        strings2[16] = xorDecode(toXorChars(""));
        strings = strings2;
    }
    
    /**
     * Both constructors take the combo label and tooltip from the table; the int is passed to the
     * superclass unchanged.
     */
    public ProjectManagementPage(int style) { 
        super(style);
        comboFieldName = strings[10];
        comboTooltip = strings[9];
    }
    
    public ProjectManagementPage() {
        comboFieldName = strings[10];
        comboTooltip = strings[9];
    }

    @Override
    protected Control createContents(Composite parent) {
        // The help id depends on whether the page's layer matches one layer name, compared
        // case-insensitively; the help is set before the superclass builds the contents.
        if (this.getLayer().equalsIgnoreCase(strings[7])) {
            EcPreferencesUiUtils.getPreferencesFieldsFactory().setContextHelp(parent, strings[6]);
        } else
            EcPreferencesUiUtils.getPreferencesFieldsFactory().setContextHelp(parent, strings[8]);            
        
        return super.createContents(parent);
    }
    
    @Override
    protected void performDefaults() {
        // After the superclass restores defaults, the two dependent fields are enabled from the
        // default values of their controlling booleans, so enablement matches the restored state
        // rather than the current stored values.
        super.performDefaults();
        
        boolean isVersionManagement = getPreferenceStore().getDefaultBoolean(strings[4]);
        FieldEditor field = getField(strings[2]);
        if (field != null) {
            field.setEnabled(isVersionManagement, getFieldEditorParent());
        }
        boolean newCompileOrder = getPreferenceStore().getDefaultBoolean(strings[3]);
        field = getField(strings[1]);
        if (field != null) {
            field.setEnabled(newCompileOrder, getFieldEditorParent());
        }
        
    }

    @Override
    protected void createFieldEditors() {
        // The superclass creates the standard editors first, so getField can find the controlling
        // and dependent fields here; a field that is missing is skipped.
        super.createFieldEditors();
        boolean isVersionManagement = getPreferenceStore().getBoolean(strings[4]);
        // Set the enable/disable
        FieldEditor field = getField(strings[2]);
        if (field != null) {
            field.setEnabled(isVersionManagement, getFieldEditorParent());
        }
        
        boolean newCompileOrder = getPreferenceStore().getBoolean(strings[3]);
        // Set the enable/disable
        field = getField(strings[1]);
        if (field != null) {
            field.setEnabled(newCompileOrder, getFieldEditorParent());
        }
                
        // Get the stored values for the combo entries
        String[] comboValuesStrings = EcPreferencesStoreMgr.getInstance().getPreferenceValues(strings[0], getLayer());                        
        // Each stored value serves as both label and value of a combo entry, e.g. stored values a
        // and b give {{a,a},{b,b}}; an empty list gives a combo with no entries.
        String[][] comboValuesStringsArray = new String[comboValuesStrings.length][2];
        

        for (int ii = 0; ii < comboValuesStrings.length; ii++) {
            comboValuesStringsArray[ii][0] = comboValuesStrings[ii];
            comboValuesStringsArray[ii][1] = comboValuesStrings[ii];
        }
        
        if (getLayer().equalsIgnoreCase(strings[7]))
            comboFieldName = strings[16] + comboFieldName;
        ComboFieldEditor comboFieldEditor = new ComboFieldEditor(strings[5], comboFieldName, comboValuesStringsArray, getFieldEditorParent());
        Label labelControl = comboFieldEditor.getLabelControl(getFieldEditorParent());   
        comboFieldEditor.setPage(this); // Sets preference page for the editor
        comboFieldEditor.setPropertyChangeListener(this);
        // set the store after listener
        EcPreferencesUiUtils.setStoreToField(comboFieldEditor, EcPreferencesStoreMgr.getInstance().getPreferenceStore(getLayer()));
        addField(comboFieldEditor);
        
        
        // The editor is also put into fieldEditors under the same key that the getField lookups in
        // propertyChange and performOk use.
        fieldEditors.put(strings[5], comboFieldEditor);
        
        if (labelControl != null)
            labelControl.setToolTipText(comboTooltip);
        
        // Records the combo value stored at build time, only when exactly one value is stored, as
        // the baseline for performOk.
        String[] values = EcPreferencesStoreMgr.getInstance().getPreferenceValues(strings[5], this.getLayer());
        if (values.length == 1) {
            this.defaultComboValue = values[0];
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {            
        // When the controlling boolean editor fires, the text of its new value, e.g. "true", sets
        // the dependent field's enablement; a null new value is ignored.
        if (event.getSource() == getField(ProjectManagementPage.strings[4]) && null != event.getNewValue()) {
            boolean value = Boolean.parseBoolean(event.getNewValue().toString());
            FieldEditor field = getField(strings[2]);
            if (field != null) {
                field.setEnabled(value, getFieldEditorParent());
            }
        }

        if (event.getSource() == getField(ProjectManagementPage.strings[3]) && null != event.getNewValue()) {
            boolean value = Boolean.parseBoolean(event.getNewValue().toString());
            FieldEditor field = getField(strings[1]);
            if (field != null) {
                field.setEnabled(value, getFieldEditorParent());
            }
        }

        // When the list field changes, its text is split on single spaces and the combo's items
        // are rebuilt, e.g. "a b" gives items a and b, while "a  b" also gives an empty item
        // between them.
        if (event.getSource() == getField(ProjectManagementPage.strings[0]) && null != event.getNewValue()) {
            String value = event.getNewValue().toString();
            String[] values = value.split(" ");            
            
            ComboFieldEditor comboField = (ComboFieldEditor) getField(ProjectManagementPage.strings[5]);
            
            if (comboField != null) {                
                // The Combo is reached through the label's parent, and the first Combo among that
                // parent's children is the one rebuilt.
                Composite parent = comboField.getLabelControl(getFieldEditorParent()).getParent();                
                Combo combo = findCombo(parent.getChildren());
                if (combo != null) {                     
		    combo.removeAll();
                    for (String extension : values)    
                       combo.add(extension);
		    
		    // After rebuilding, the selection is restored from the stored combo value only when
		    // exactly one value is stored.
		    String[] compileOrderHeaders = EcPreferencesStoreMgr.getInstance().getPreferenceValues(ProjectManagementPage.strings[5], this.getLayer());
		    if (compileOrderHeaders.length == 1) {
			combo.setText(compileOrderHeaders[0]);
		    }   
		}
            }
                        
        }
        
        // Superclass handling runs last, after the enablement and combo updates.
        super.propertyChange(event);
    }
    
    /**
     * Returns the first Combo in the array, or null if there is none; only direct children are
     * checked, not controls inside nested composites.
     */
    private Combo findCombo(Control[] controls) {
        for (Control c : controls) {
            if (c instanceof Combo)
                return (Combo) c;
        }
        return null;
    }
    
    @Override
    public boolean performOk() {
        // The two location fields are checked first, and the first empty one stops OK with its
        // message before anything is stored.
        FieldEditor field = getField(strings[11]);
        if (field != null && ((EcLocationField) field).getLocationValue().isEmpty()) {
            this.setErrorMessage(strings[12]);
            return false;
        }
        
        field = getField(strings[15]);
        if (field != null && ((EcLocationField) field).getLocationValue().isEmpty()) {
            this.setErrorMessage(strings[13]);
            return false;
        }
        
        field = getField(strings[14]);
        if (field != null) {
            // Old paths are read before store() so a change can be detected; native code is told
            // only for a non-matching layer whose project has a location URI, and only when the
            // path arrays differ element by element.
            String[] oldPaths = EcPreferencesStoreMgr.getInstance().getPreferenceValues(strings[14], this.getLayer());
            field.store();
            if (!this.getLayer().equalsIgnoreCase(strings[7]) && EcProjectManager.getCProject(this.getLayer()).getLocationURI() != null) {
                String[] newPaths = EcPreferencesStoreMgr.getInstance().getPreferenceValues(strings[14], this.getLayer());
                if (!Arrays.equals(oldPaths, newPaths)) {
                    EcProjectNative.getInstance().setTemplateProjectLocation(this.getLayer(), newPaths);
                }
            }            
        }
        
        StringFieldEditor fileExtensionsField = (StringFieldEditor) getField(strings[0]);
        if (fileExtensionsField != null) {
            // Old values are joined with a trailing space after each, e.g. [a, b] gives "a b ",
            // and passed with the new raw text to computeDeltaVerilogFileExtensions.
            String oldExtensions = "";
            String[] oldExtensionsList = EcPreferencesStoreMgr.getInstance().getPreferenceValues(strings[0], this.getLayer());
            for (String ext : oldExtensionsList)
                oldExtensions += ext + " ";
            
            String extensions = fileExtensionsField.getStringValue();
            EcPreferencesStoreMgr.getInstance().setPreferenceValue(strings[0], extensions, this.getLayer());

           
            EcModelNative.getInstance().computeDeltaVerilogFileExtensions(extensions, oldExtensions);
        }
        
        // The superclass commit runs after the checks and explicit stores above, and its result is
        // returned unchanged after the combo step below.
        boolean res = super.performOk();

        ComboFieldEditor comboField = (ComboFieldEditor) getField(ProjectManagementPage.strings[5]);
        if (comboField != null) {                
            Composite parent = comboField.getLabelControl(getFieldEditorParent()).getParent();                
            Combo combo = findCombo(parent.getChildren());
            if (combo != null) {  
                // store the combo selection explicitly
                EcPreferencesStoreMgr.getInstance().setPreferenceValue(strings[5], combo.getText(), this.getLayer());
                // The value is read back from the store rather than taken from the combo and
                // compared with the build-time baseline; any difference, or a missing baseline,
                // resets the dialog history.
                String newValue = EcPreferencesStoreMgr.getInstance().getPreferenceValue(strings[5], this.getLayer());
                if (!newValue.equals(this.defaultComboValue)) {         
                    EcPreferencesUiUtils.getPreferencesFieldsFactory().resetDialogExtensionHistory();
                }
            }                        
        }
        
        return res;
    }

    /**
     * Returns the text's chars, XORing the first one with a fixed number when the array has fewer
     * than two entries.
     */
    static private char[] toXorChars(String msg) {
    	char[] arr = msg.toCharArray();
    	if (arr.length < 2)
    	    arr[0] ^= 123;
    	return arr;
    }
    /**
     * XORs each char in place with a five-value key picked by position modulo 5, e.g. index 7 uses
     * the third key value, then interns the result so equal strings share one instance.
     */
    static private String xorDecode(char[] msg) {
        for (int count = msg.length, i = 0; i < count; i++)
            msg[i] ^= (char) (new int[] {53, 20, 97, 100, 123}[i % 5]);
        return new String(msg).intern();        	
    }
}
