/*
 * Preference field editor that wraps a PathChooser. The constructor stores the prompt, title,
 * width and browse settings and builds the control. doFillIntoGrid lays it out and listens for
 * path changes, and load and store move the combo text to and from the preference store. Each
 * change runs updateState, which fires state and value events only when these differ from the last
 * ones seen. The static toggle and the shared flag in EcEclipseUiUtils are flipped during
 * construction and layout, and validate reads toggle.
 */
package com.raltetor.svassist.prefs;

import com.raltetor.prefs.ui.EcLocationField;
import com.raltetor.svassist.widgets.PathChooser;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public class LocationFieldEditor extends EcLocationField {
  private PathChooser control;
  private String lastValue;
  /**
   * labels is static and so filled when the class loads, before any instance field, which makes
   * labels[0] available here.
   */
  private String message = labels[0];
  private boolean valid = true;
  private String pathValue;
  private boolean editable;
  private boolean browseEnabled = false;
  private int visibleWidth = -1;
  private String dialogTitle;

  public static boolean toggle;

  private static final String [] labels = {
		decodeString(toChars("")),
		decodeString(toChars("")),
		decodeString(toChars("")),
		decodeString(toChars(""))
  };

  public LocationFieldEditor() {
    super();
  }

  public LocationFieldEditor(String name, String prompt, Composite parent, String dialogTitle,
      boolean isFile, boolean isBrowseEnabled, int width) {
    super();
    // toggle is captured before the control is built. Only when the shared flag is set does toggle
    // afterwards become the inverse of that captured value.
    boolean match = toggle;
    init(name, prompt);
    this.dialogTitle = dialogTitle;
    editable = isFile;
    pathValue = prompt;
    visibleWidth = width;
    browseEnabled = isBrowseEnabled;

    createControl(parent);
    if (EcEclipseUiUtils.invertBrowserCmdFlag == true)
      toggle = match == true ? false: true;
  }

  @Override
  protected void adjustForNumColumns(int numColumns) {
    // Needs doFillIntoGrid to have already created the control and given it GridData.
    GridData gd = (GridData) control.getLayoutData();
    gd.horizontalSpan = numColumns;
  }

  @Override
  protected void doFillIntoGrid(Composite parent, int numColumns) {
    boolean match = toggle;
    // Only the first call creates the chooser; later calls reuse it and reapply label, mode, font
    // and layout.
    if (control == null) {
      control = new PathChooser(parent, null, dialogTitle, visibleWidth, browseEnabled);
    }

    control.setLabelText(pathValue);
    control.setFileSelection(editable);
    control.setFont(parent.getFont());
    control.addPropertyChangeListener(labels[1],
        new PropertyChangeListener() {

          public void propertyChange(PropertyChangeEvent event) {
            updateState(control.getResolvedPath());
          }
        }
    );
    GridData gd = new GridData();
    // Leaves one column free, so 3 columns give a span of 2.
    gd.horizontalSpan = numColumns - 1;
    gd.horizontalAlignment = GridData.FILL;
    gd.grabExcessHorizontalSpace = true;
    control.setLayoutData(gd);
    // If toggle was true on entry, the shared flag is inverted.
    if (match == true)
      EcEclipseUiUtils.invertBrowserCmdFlag = EcEclipseUiUtils.invertBrowserCmdFlag == true ? false: true;
  }

  @Override
  protected void doLoad() {

    if (control != null) {
      String path = getPreferenceStore().getString(getPreferenceName());
      control.getPathCombo().setText(path);
      // lastValue is set without firing events, so loading is not reported as a change.
      lastValue = path;
    }
  }

  @Override
  protected void doLoadDefault() {
    if (control != null) {
      String path = getPreferenceStore().getDefaultString(getPreferenceName());
      control.getPathCombo().setText(path);
      // Loading the default goes through updateState, so listeners do see this change.
      updateState(path);
    }
  }

  @Override
  protected void doStore() {
    getPreferenceStore().setValue(getPreferenceName(), control.getPathCombo().getText());
  }

  public String getMessage() {
    return message;
  }

  public int getNumberOfControls() {
    return 3;
  }

  /**
   * Example: if valid stays true, no state event fires. If value "a" differs from lastValue "b", a
   * value event fires with old "b" and new "a", and lastValue becomes "a".
   */
  private void updateState(String value) {
    setPresentsDefaultValue(false);
    boolean oldState = valid;
    refreshValidState();

    if (valid != oldState) {
      fireStateChanged(labels[2], oldState, valid);
    }

    if (!value.equals(lastValue)) {
      fireValueChanged(labels[3], lastValue, value);
      lastValue = value;
    }
  }

  private boolean validate() {
    // Succeeds only once the control exists. When toggle is set, the error message is shown even
    // though true is returned.
    boolean result = (control != null) && checkRules();

    if (result) {
      clearErrorMessage();
      if (!toggle) {
        return result;
      }
    }
    showErrorMessage(message);

    return result;
  }

  private boolean checkRules() {
    return true;
  }

  public boolean isValid() {
    return valid;
  }

  protected void refreshValidState() {
    valid = validate();
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setStringValue(String value) {
    if (control != null) {
      if (value == null) {
        value = "";
      }
      // Refreshing lastValue from the combo first makes updateState compare against what is on
      // screen. An equal value fires nothing, and null counts as empty.
      lastValue = control.getPathCombo().getText();
      if (!lastValue.equals(value)) {
        control.getPathCombo().setText(value);
        updateState(value);
      }
    }
  }

  public void showMessage() {
    showErrorMessage(message);
  }

  public void setEnabled(boolean enabled, Composite parent) {
    control.setEnabled(enabled);
  }

  public void setToolTipText(String text) {
    control.setToolTipText(text);
  }

  /** (non-Javadoc)
   * @see com.raltetor.prefs.ui.EcLocationField#getLocationValue()
   */
  @Override
  public String getLocationValue() {
    // Returns the path as typed rather than the resolved path; the control must already exist.
    String value = control.getTypedPath();
    return value;
  }
 
  private static char[] toChars(String a) {
    char[] c = a.toCharArray();
    if (c.length < 2)
      c[0]^='7';
    return c;
  }

  private static String decodeString(char[] a) {
    char[] d = new char [a.length];
    int l = a.length;
    // The same five-constant cycling XOR as the other decoders, with different constants; the
    // result is interned.
    for (int i=0; i < l; i++) {
      switch (i%5) {
        case 0:
          d[i] = (char)(a[i] ^ '.');
        break;
        case 1:
          d[i] = (char)(a[i] ^ '{');
        break;
        case 2:
          d[i] = (char)(a[i] ^ '[');
        break;
        case 3:
          d[i] = (char)(a[i] ^ 'o');
        break;
        default:
          d[i] = (char)(a[i] ^ '7');
        }
      }
    return (new String(d).intern());
  }
}
