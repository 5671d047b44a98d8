/*
 * Stand-in for CDT UI (org.eclipse.cdt.ui, not served on Maven Central): org.eclipse.cdt.ui.newui.MultiLineTextFieldEditor,
 * a preference field editor with a multi-line text.
 */
package org.eclipse.cdt.ui.newui;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Only the implicit no-argument constructor exists, so the stub itself never sets a name or label
 * or creates the controls, unlike CDT's editor, which takes a name, label and parent.
 */
public class MultiLineTextFieldEditor extends FieldEditor {

    private Text textField;
    private String value = "";

    public String getStringValue() {
        if (textField != null && !textField.isDisposed()) {
            return textField.getText();
        }
        return value;
    }

    public void setStringValue(String value) {
        this.value = value == null ? "" : value;
        if (textField != null && !textField.isDisposed()) {
            textField.setText(this.value);
        }
    }

    @Override
    protected void adjustForNumColumns(int numColumns) {
        ((GridData) textField.getLayoutData()).horizontalSpan = numColumns - 1;
    }

    @Override
    protected void doFillIntoGrid(Composite parent, int numColumns) {
        getLabelControl(parent);
        textField = new Text(parent, SWT.MULTI | SWT.BORDER | SWT.WRAP | SWT.V_SCROLL);
        textField.setText(value);
        GridData gd = new GridData(GridData.FILL_BOTH);
        gd.horizontalSpan = numColumns - 1;
        textField.setLayoutData(gd);
    }

    @Override
    protected void doLoad() {
        setStringValue(getPreferenceStore().getString(getPreferenceName()));
    }

    @Override
    protected void doLoadDefault() {
        setStringValue(getPreferenceStore().getDefaultString(getPreferenceName()));
    }

    @Override
    protected void doStore() {
        getPreferenceStore().setValue(getPreferenceName(), getStringValue());
    }

    @Override
    public int getNumberOfControls() {
        return 2;
    }
}
