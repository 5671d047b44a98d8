/*
 * Collects the settings for a new class: its name, where to place it, an access level, and inherit
 * and recursive flags, which the getters expose once the dialog has closed. createDialogArea
 * builds the widgets and wires listeners that keep the name field in step with the
 * ResourceLocationComposite chooser. Those listeners also switch between a default location and
 * the file in the active editor, and enable OK only while the chooser reports no error. saveState
 * and restoreState stash and reapply the chooser's name, folder and container when the location
 * radio buttons are toggled. The chooser's tree state, recent paths and settings are read from a
 * plugin dialog-settings section on open and written back in okPressed.
 */
package com.raltetor.svassist.dialogs;

import com.raltetor.svassist.app.paths.SourcePathCollector;
import com.raltetor.svassist.widgets.ResourceLocationComposite;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.preferences.EcPrefs;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.core.project.EcVirtualFoldersManager;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcHelpContexts;
import com.raltetor.svassist.ui.EcUiPlugin;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.texteditor.AbstractTextEditor;

/**
 * Allows to create new Class in Class
 */
public class ExtendClassDialog extends TitleAreaDialog {

    private ICProject   project;

    private Object      target;

    /**
     * Becomes true once the chooser's file name differs from the typed class name; while false,
     * typing in nameText is copied into the chooser.
     */
    private boolean     manualName      = false;

    private ICElement   element;

    private boolean     inherit         = false;

    /**
     * Starts true to match the checkbox's initial selection and the chooser tree being enabled.
     */
    private boolean     recursive       = true;

    /** Control-flow counter bumped by NewLibraryDialog; stays 0. */
    public static int sentinel = 0;

    /**
     * Text of the selected access item; createDialogArea seeds it from the preselected item.
     */
    private String      accessLevel;

    /**
     * Last text typed in the name field; it stays null if the user never types.
     */
    private String      typedName;

    /**
     * Set when the dialog area is built, replaced by the default radio's own value when that radio
     * is chosen, and set to an empty string for the active-file option.
     */
    private String      location;

    private Button      inheritCheckBox = null;

    private Button      recursiveCheckBox;

    private Combo       accessCombo;

    private Text        nameText;

    private ResourceLocationComposite chooser;

    /**
     * savedName, savedFolder and savedContainer hold a chooser snapshot that restoreState
     * reapplies when the default location radio is chosen again.
     */
    private String      savedName;

    private String      savedFolder;

    private Object      savedContainer;

    /**
     * Assigned in createDialogArea and used by okPressed to persist the chooser's state.
     */
    private IDialogSettings dialogSettings;

    /**
     * Each entry is computed once at class load by decodeXor over toXorChars; createDialogArea and
     * configureShell pick titles, labels, widget names, a preference key and the error-listener
     * key from it by index.
     */
    private static final String[] encodedStrings =
            { 
                decodeXor(toXorChars("")),
                decodeXor(toXorChars("")),
                decodeXor(toXorChars("")),
                decodeXor(toXorChars("")),
                decodeXor(toXorChars("")),
                decodeXor(toXorChars("")),
                decodeXor(toXorChars("")),
                decodeXor(toXorChars("")),
                decodeXor(toXorChars("")),
                decodeXor(toXorChars("")),
                decodeXor(toXorChars("")),
                decodeXor(toXorChars("")),
                decodeXor(toXorChars("")),
                decodeXor(toXorChars("")),
                decodeXor(toXorChars("")),
                decodeXor(toXorChars("")),
                decodeXor(toXorChars("")),
                decodeXor(toXorChars("")),
                decodeXor(toXorChars("")),
                decodeXor(toXorChars("")),
                decodeXor(toXorChars("")),
                decodeXor(toXorChars("")),
                decodeXor(toXorChars("")),
                decodeXor(toXorChars("")),
                decodeXor(toXorChars("")),
            };

        
    /**
     * The constructor
     * @param parentShell
     *            the parent shell
     * @param project
     *            the project to work on
     */
    public ExtendClassDialog(Shell parentShell, ICProject project, Object target, ICElement element) {
        // target and element are later handed to the SourcePathCollector that feeds the location
        // chooser.
        super(parentShell);
        this.project = project;
        this.element = element;
        this.target = target;
        setHelpAvailable(true);
        setShellStyle(SWT.RESIZE | SWT.TITLE | SWT.CLOSE | SWT.BORDER | SWT.APPLICATION_MODAL);

    }

    @Override
    protected Control createDialogArea(Composite parent) {
        setTitle(encodedStrings[14]);
        setMessage(encodedStrings[16]);
        
        // Binds the extend-class help context to the whole shell.
        EcEclipseUiUtils.setContextHelp(getShell(), EcHelpContexts.EXTEND_CLASS_DLG);

        final Composite area = (Composite) super.createDialogArea(parent);

        final Composite composite = new Composite(area, SWT.NONE);
        final GridLayout layout = new GridLayout(2, false);
        layout.horizontalSpacing = 10;
        layout.verticalSpacing = 10;
        composite.setLayout(layout);
        final GridData gd = new GridData(GridData.FILL_BOTH);
        composite.setLayoutData(gd);


        final Group group = new Group(composite, SWT.NONE);
        group.setText(encodedStrings[13]);
        final GridLayout glayout = new GridLayout(3, false);
        glayout.verticalSpacing = 10;
        glayout.horizontalSpacing = 10;
        group.setLayout(glayout);
        final GridData ggd = new GridData(SWT.FILL, SWT.CENTER, true, false);
        ggd.horizontalSpan = 2;
        group.setLayoutData(ggd);

        // The project's allowed Verilog file extensions are passed to the chooser.
        final String[] extensions = EcProjectManager.getProject(project.getProject()).getAllowedVerilogExtensions();

       
        // Name label and text of the class name
        final Label nameLabel = new Label(group, SWT.NONE);
        nameLabel.setText(encodedStrings[5]);
        
        EcEclipseUiUtils.setWidgetName(nameLabel, encodedStrings[24]);
        
        
        nameText = new Text(group, SWT.BORDER);
        final GridData gd_nameText = new GridData(SWT.FILL, SWT.CENTER, true, false);
        gd_nameText.horizontalSpan = 2;
        nameText.setLayoutData(gd_nameText);
        
        EcEclipseUiUtils.setWidgetName(nameText, encodedStrings[18]);
        

        // the location path
        final Label loc_label = new Label(group, SWT.NONE);
        loc_label.setText(encodedStrings[15]);
        
        EcEclipseUiUtils.setWidgetName(loc_label, encodedStrings[23]);

        
        final Button radioDefault = new Button(group, SWT.RADIO);
        radioDefault.setText(encodedStrings[2]);
        radioDefault.setSelection(true);
        
        final Button activeFile = new Button(group, SWT.RADIO);
        // the active file option needs an open text editor
        if (EcEclipseUiUtils.getActiveEditor() instanceof AbstractTextEditor) {
            activeFile.setEnabled(true);
        } else
            activeFile.setEnabled(false);
        
        activeFile.setText(encodedStrings[19]);
        
        EcEclipseUiUtils.setWidgetName(radioDefault, encodedStrings[6]);
        EcEclipseUiUtils.setWidgetName(activeFile, encodedStrings[17]);

        final SourcePathCollector pathCollector = new SourcePathCollector(target, project, null, element);
        // The first stored preference value for this project's name is the last folder used, and
        // it seeds the chooser's starting location.
        final String lastFolder = EcPrefs.getPreferenceValues(encodedStrings[3],
                project.getProject().getName())[0];
        // The location label's preferred width is passed to the chooser.
        chooser = new ResourceLocationComposite(group, SWT.NONE, extensions, lastFolder, loc_label.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x, false, pathCollector);
        final GridData gd_chooser = new GridData(SWT.FILL, SWT.CENTER, true, false);
        gd_chooser.horizontalSpan = 3;
        chooser.setLayoutData(gd_chooser);
        
        // Example: typing "Foo" copies "Foo" into the chooser, the names match and manualName
        // stays false; if the user then edits the chooser name to "Bar", manualName becomes true
        // and further typing no longer overwrites it.
        chooser.addNameModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                if (nameText.getText().equals(chooser.getFileName()))
                    manualName = false;
                else
                    manualName = true;
            }
        });
        nameText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                if (!manualName)
                    chooser.setFileName(nameText.getText());
                typedName = nameText.getText();

            }
        });

        // The Access field for the new class
        final Label accessLabel = new Label(composite, SWT.NONE);
        final GridData gd_accessLabel = new GridData(SWT.RIGHT, SWT.CENTER, false, false);
        accessLabel.setLayoutData(gd_accessLabel);
        accessLabel.setText(encodedStrings[12]);

        accessCombo = new Combo(composite, SWT.NONE);
        accessCombo.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                accessLevel = accessCombo.getItem(accessCombo.getSelectionIndex());
            }
        });
        accessCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        accessCombo.add(encodedStrings[9]);
        accessCombo.add(encodedStrings[10]);
        accessCombo.add(encodedStrings[21]);
        // Preselects the second of the three items; select does not fire a selection event, so
        // accessLevel is read directly to give getAccessLevel a value without user action.
        accessCombo.select(1);
        accessLevel = accessCombo.getItem(accessCombo.getSelectionIndex());
        
        EcEclipseUiUtils.setWidgetName(accessCombo, encodedStrings[4]);

        inheritCheckBox = new Button(composite, SWT.CHECK);
        inheritCheckBox.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                inherit = inheritCheckBox.getSelection();
            }
        });
        inheritCheckBox.setText(encodedStrings[20]);
        
        EcEclipseUiUtils.setWidgetName(inheritCheckBox, encodedStrings[22]);
        

        // Empty labels fill the second grid column so each checkbox starts on its own row.
        new Label(composite, SWT.NONE);
        recursiveCheckBox = new Button(composite, SWT.CHECK);
        recursiveCheckBox.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                recursive = recursiveCheckBox.getSelection();
                // The chooser's tree is usable only while recursive is checked.
                chooser.setTreeEnabled(recursive);
            }
        });
        recursiveCheckBox.setText(encodedStrings[8]);
        recursiveCheckBox.setSelection(recursive);
        
        EcEclipseUiUtils.setWidgetName(recursiveCheckBox, encodedStrings[11]);

        new Label(composite, SWT.NONE);
        // Choosing the default location re-enables the chooser and the recursive option and puts
        // back the snapshot taken when the active-file option was chosen.
        radioDefault.addSelectionListener(new SelectionAdapter() {
            private static final String encodedLabel =
                    decodeXor(toXorChars(""));
            public void widgetSelected(SelectionEvent e) {
                Button button = (Button) e.widget;
                if (button.getSelection()) {
                    location = encodedLabel;
                    chooser.setEnabled(true);
                    recursiveCheckBox.setEnabled(true);
                    restoreState();
                }
            }

            // Returns the string's characters, XOR-ing the first with a fixed letter when the
            // length is below two.
            private static char[] toXorChars(String s) {
                char[] chars = s.toCharArray();
                if (chars.length < 2)
                    chars[0] ^= 'H';
                return chars;
            }

            // XORs each character with one of five constants picked by its position modulo 5, then
            // interns the result.
            private static String decodeXor(char[] chars) {
                for (int i = 0, length = chars.length; i < length; i++)
                    chars[i] = (char) (chars[i] ^ ((i % 5 == 0) ? 0x7f : ((i % 5 == 1) ? 0x28 : 
                        ((i % 5 == 2) ? 0x16 : ((i % 5 == 3) ? 0x38 : 0x48)))));
                return (new String(chars)).intern();
            }
        });

        // saveState runs before fillFromActiveFile so that the user's default-location values
        // survive being overwritten; the chooser is disabled only after it has been filled.
        activeFile.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                Button button = (Button) e.widget;
                if (button.getSelection()) {
                    location = "";
                    recursiveCheckBox.setEnabled(false);
                    saveState();
                    fillFromActiveFile();
                    chooser.setEnabled(false);
                }
            }
        });

        location = encodedStrings[7];

        final Label h_separator = new Label(parent, SWT.HORIZONTAL | SWT.SEPARATOR);
        final GridData separatorData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        h_separator.setLayoutData(separatorData);

        // Initial snapshot, so restoreState has values even if the active-file option was never
        // chosen.
        savedName = chooser.getFileName();
        savedFolder = chooser.getLocationPath();
        savedContainer = chooser.getSelectedFolder();

        // OK is enabled only while the chooser reports no error; on recovery the error is cleared
        // and the normal title-area message is restored.
        chooser.addErrorListener(encodedStrings[1], new PropertyChangeListener() {
            private static final String encodedLabel =
                    decodeXor(toXorChars(""));
            @Override
            public void propertyChange(final PropertyChangeEvent evt) {
                final String error = chooser.getErrorMessage();
                setErrorMessage(error);
                if (error == null) {
                    setMessage(encodedLabel);
                    getButton(IDialogConstants.OK_ID).setEnabled(true);
                    return;
                }
                getButton(IDialogConstants.OK_ID).setEnabled(false);
            }

            private static char[] toXorChars(String s) {
                char[] chars = s.toCharArray();
                if (chars.length < 2)
                    chars[0] ^= 'G';
                return chars;
            }

            private static String decodeXor(char[] chars) {
                for (int i = 0, length = chars.length; i < length; i++)
                    chars[i] = (char) (chars[i] ^ ((i % 5 == 0) ? 0x14 : ((i % 5 == 1) ? 0x5d : 
                        ((i % 5 == 2) ? 0x24 : ((i % 5 == 3) ? 0x4a : 0x47)))));
                return (new String(chars)).intern();
            }
        });

        // The chooser's tree state, recent paths and settings come from the extend-class section
        // of the plugin's dialog settings.
        dialogSettings = EcUiPlugin.getDefault().getDialogSettingsByName(EcUiPlugin.SectionNames.EXTEND_CLASS);
        chooser.restoreTreeState(dialogSettings);
        chooser.restoreRecentPaths(dialogSettings);
        chooser.restoreSettings(dialogSettings);

        return area;
    }

    private void saveState() {
        // The saved name joins the chooser's file name and path, and restoreState hands it back
        // through setQualifiedName.
        savedName = chooser.getFileName() + chooser.getPath();
        savedFolder = chooser.getLocationPath();
        savedContainer = chooser.getSelectedFolder();
    }

    private void restoreState() {
        chooser.setQualifiedName(savedName);
        chooser.selectProject(savedFolder);
        chooser.setContainer(savedContainer);
    }

    /**
     * Does nothing without a file-backed editor. The container is the virtual folder holding the
     * file's location, falling back to the project. The parent directory goes to selectProject:
     * for a file at /ws/p/src/a.sv the name becomes "a.sv" and the folder "/ws/p/src".
     */
    protected void fillFromActiveFile() {
        IFile file = getActiveFile();
        if (file == null) return;
        IProject project = file.getProject();
        Object container = EcVirtualFoldersManager.getContainingFolder(file.getLocation().toPortableString(),
                project.getName());
        if (container == null) container = project;

        chooser.setQualifiedName(file.getName());
        String parent = new File(file.getLocation().toPortableString()).getParent();
        chooser.selectProject(parent);
        chooser.setContainer(container);
    }

    /**
     * Returns null when no editor is active, when its input fails to initialise (the exception is
     * logged), or when the input is not backed by a workspace file.
     */
    private IFile getActiveFile() {
        IEditorReference activeEditor = EcEclipseUiUtils.getActiveEditorReference();

        if (activeEditor == null) return null;

        IEditorInput input = null;
        try {
            input = activeEditor.getEditorInput();
        } catch (PartInitException e) {
            EcLog.exception(e);
        }

        IFile file = null;
        if (input instanceof IFileEditorInput) {
            file = ((IFileEditorInput) input).getFile();
        }
        return file;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {

        // OK is the default button, so Enter accepts once the chooser reports no error.
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);

        // enabled once the chooser reports no error
        getButton(IDialogConstants.OK_ID).setEnabled(false);
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(encodedStrings[0]);
        // Fixed starting size in pixels; the shell stays resizable.
        newShell.setSize(550, 500);
    }

    @Override
    protected void okPressed() {
        // Chooser state is persisted only on OK; cancelling keeps the previously stored settings.
        chooser.saveTreeState(dialogSettings);
        chooser.saveRecentPaths(dialogSettings);
        chooser.saveSettings(dialogSettings);
        super.okPressed();
    }

    /**
     * @return the inherit
     */
    public boolean isInherit() {
        return inherit;
    }

    /**
     * @return the recursive
     */
    public boolean isRecursive() {
        return recursive;
    }

    /**
     * @return the access level
     */
    public String getAccessLevel() {
        return accessLevel;
    }

    /**
     * @return the class name
     */
    public String getClassName() {
        return typedName;
    }

    /**
     * @return the full name from the chooser
     */
    public String getFullName() {
        // Full name, folder and container are read live from the chooser rather than from fields
        // cached in this dialog.
        return chooser.getFullName();
    }

    /**
     * @return the folder Path
     */
    public String getFolder() {
        return chooser.getLocationPath();
    }

    /**
     * @return the selected container
     */
    public Object getContainer() {
        return chooser.getSelectedFolder();
    }

    /**
     * @return the location
     */
    public String getLocation() {
        return location;
    }
 
    // string decoding helpers
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2)
            chars[0] ^= 'B';
        return chars;
    }

    /**
     * Each character is XOR-ed with one of five constants chosen by its index modulo 5, and the
     * interned result is returned.
     */
    private static String decodeXor(char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++)
            chars[i] = (char) (chars[i] ^ ((i % 5 == 0) ? 0x52 : ((i % 5 == 1) ? 0x47 : 
                ((i % 5 == 2) ? 0x49 : ((i % 5 == 3) ? 0x13 : 0x42)))));
        return (new String(chars)).intern();
    }

}
