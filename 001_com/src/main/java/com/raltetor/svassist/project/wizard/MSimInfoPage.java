/*
 * Lets the user pick a library and, optionally, a file, and passes both choices to the enclosing
 * ProjectImportWizard. refresh rebuilds libraryNames from two sources: the libraries listed in the
 * wizard's info file, if that file exists, and those of the wizard's CDT project. It then copies
 * them into libraryCombo in the same order, so a combo index maps straight to a list index.
 * Pressing the default selection in the combo sends the chosen library to the wizard through
 * setInfoOption. The check box enables the file widgets, and a chosen file goes to the wizard
 * through setIniFileName. The page itself never allows Next.
 */
package com.raltetor.svassist.project.wizard;

import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.core.utils.EcCoreUtilities;
import com.raltetor.svassist.widgets.ChooserFactory;
import com.raltetor.svassist.widgets.PathChooserButton;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcHelpContexts;
import com.raltetor.svassist.ui.FileTypes;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 *  The library selection page of the project wizard.
 */
@SuppressWarnings("restriction")
public class MSimInfoPage extends WizardPage {

    /** The library selection widget. */
    private Combo libraryCombo;

    /** The file name widget. */
    private Combo fileCombo;

    /** The names of the libraries from the ini file and the project. */
    private List<String> libraryNames = new ArrayList<String>();

    /** The file selection button. */
    private PathChooserButton fileSelector;

    /** The name of the selected file. */
    private String selectedFile;

    /** The project that corresponds to the wizard that this page is in. */
    private ICProject project;

    /** The composite holding the file selection widgets. */
    private Composite fileGroup;

    /** The file name label. */
    private Label fileLabel;

    /**
     * Create a new instance.
     * 
     */
    public MSimInfoPage() {
        // Page name, title and description come from entries 5, 4 and 6 of the strings table,
        // which is filled when the class loads.
        super(strings[5]);
        setTitle(strings[4]);
        setDescription(strings[6]);

    }

    public void createControl(Composite _parent) {
        Composite mainComp = new Composite(_parent, SWT.NONE);
        setControl(mainComp);
        mainComp.setLayout(new FillLayout(SWT.HORIZONTAL));

        Group mainGroup = new Group(mainComp, SWT.NONE);
        mainGroup.setText(strings[4]);

        //
        // Primary composite layout.
        GridLayout gl = new GridLayout(2, false);
        // Two columns, a label followed by its input; the check box and the file composite each
        // span both columns.
        mainGroup.setLayout(gl);
        gl.horizontalSpacing = 10;
        gl.verticalSpacing = 10;

        //
        // Library selection.
        Label lbl = new Label(mainGroup, SWT.NONE);
        lbl.setText(strings[0]);

        libraryCombo = new Combo(mainGroup, SWT.NONE);
        libraryCombo.addSelectionListener(new SelectionAdapter() {
            // SWT fires widgetDefaultSelected for the combo's default selection, such as pressing
            // Enter, not for every pick from the list.
            public void widgetDefaultSelected(SelectionEvent _e) {
                int index = libraryCombo.getSelectionIndex();
                // A negative index means the text was typed rather than picked, so the raw text is
                // used; otherwise the index maps into libraryNames because populateLibraryCombo
                // inserted items in that list's order.
                String libraryName = index < 0 ? libraryCombo.getText() : libraryNames.get(index);
                ((ProjectImportWizard) getWizard()).setInfoOption(libraryName);
                return;
            }
        });

        libraryCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        libraryCombo.select(0);

        //
        // Check box that enables the file selection.
        final Button button = new Button(mainGroup, SWT.CHECK);
        button.setLayoutData(new GridData(SWT.LEFT, GridData.CENTER, false, false, 2, 1));
        button.setText(strings[2]);

        //
        // Child composite layout.
        fileGroup = new Composite(mainGroup, SWT.NONE);
        // Five columns: the label (1), the file combo (3) and the chooser button (1) fill exactly
        // one row.
        GridLayout gl2 = new GridLayout(5, false);
        gl2.horizontalSpacing = 10;
        gl2.verticalSpacing = 10;
        fileGroup.setLayout(gl2);
        fileGroup.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, false, 2, 1));

        //
        // File name chooser.
        this.fileLabel = new Label(fileGroup, SWT.NONE);
        fileLabel.setText(strings[1]);
        this.fileCombo = new Combo(fileGroup, SWT.NONE);
        fileCombo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1));

        fileSelector = ChooserFactory.createFileChooser(fileGroup, new FileTypes[] { FileTypes.ALL_FILES });
        fileSelector.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
        fileSelector.setText(strings[3]);
        fileSelector.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent _e) {
                String path = fileSelector.getSelectedPath();
                // A null path is treated as no choice, and then nothing changes.
                if (path != null) {
                    selectedFile = path;
                    fileCombo.add(selectedFile);
                    fileCombo.select(0);
                    ((ProjectImportWizard) getWizard()).setIniFileName(selectedFile);
                    // updateButtons makes the wizard container ask the current page again, so its
                    // buttons reflect the new file name.
                    getWizard().getContainer().updateButtons();
                }
            }
        });

        //
        // Disabled by default.
        fileCombo.setEnabled(false);
        // These start disabled to match the check box, which starts unchecked; its listener below
        // switches all of them together.
        fileSelector.setEnabled(false);
        fileLabel.setEnabled(false);

        //
        // Set the selection listener for the button.
        button.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent _e) {
                if (((Button) _e.getSource()).getSelection()) {

                    fileGroup.setEnabled(true);
                    fileCombo.setEnabled(true);
                    fileSelector.setEnabled(true);
                    fileLabel.setEnabled(true);
                } else {

                    fileGroup.setEnabled(false);
                    fileCombo.setEnabled(false);
                    fileSelector.setEnabled(false);
                    fileLabel.setEnabled(false);

                    // Unchecking drops any earlier file choice in the wizard by passing null,
                    // though the path stays listed in fileCombo.
                    selectedFile = null;
                    ((ProjectImportWizard) getWizard()).setIniFileName(selectedFile);
                }
            }
        });
        
        EcEclipseUiUtils.setContextHelp(mainComp, EcHelpContexts.IMP_QSTA_IMP_INFO_FILE);
    }

    public boolean canFinish() {
        // Returns false unconditionally.
        return false;
    }

    public boolean canFlipToNextPage() {
        // Always false, so while this page is current the wizard's Next button stays disabled,
        // because JFace asks the current page through canFlipToNextPage.
        return false;
    }

    /**
     * Collect the library names from the ini file and the project.
     * 
     */
    private void loadLibraries() {
        // Cleared first so each call rebuilds the list from scratch.
        libraryNames.clear();

        //
        // Look for library names in the ini file.
        String spath = ((ProjectImportWizard) getWizard()).getInfoFileName();
        // The info file is read only when the wizard holds a name for it and that name points to
        // an existing regular file; otherwise only project libraries are listed.
        if (spath != null) {

            File iniFile = new File(spath);
            if (iniFile.isFile()) {

                String[] libs = EcCoreUtilities.getMSimIniLibraries(iniFile.getPath());
                libraryNames.addAll(Arrays.asList(libs));
            }
        }

        //
        // Get the set of libraries available in the current CDT project.
        project = ((ProjectImportWizard) getWizard()).getCProject();
        // The project comes from the wizard and is used without a null check, so the wizard must
        // already hold a CDT project.
        String[] libs = EcProjectManager.getProject(project.getProject()).getAllLibraryNamesForProject();
        int insertIndex = 0;
        if (!libraryNames.isEmpty()) {

            // Project names go before the last ini entry: ini [a, b, c] with project [p, q] gives
            // [a, b, p, q, c]; with no ini entries they start at index 0.
            insertIndex = libraryNames.size()-1;
        }
        libraryNames.addAll(insertIndex, Arrays.asList(libs));

        return;
    }

    /**
     * Update the library list display.
     * 
     */
    public void refresh() {
        // Order matters: populateLibraryCombo reads the libraryNames list that loadLibraries has
        // just rebuilt.
        loadLibraries();
        populateLibraryCombo();
    }

    /**
     * Populate the library combo box with the library names available.
     * 
     */
    private void populateLibraryCombo() {
        // refresh may run before createControl has built the combo; the names are then kept only
        // in libraryNames.
        if (libraryCombo != null) {

            int index = 0;
            for (String libName : libraryNames) {

                // Inserting at 0, 1, 2 and so on keeps combo positions equal to libraryNames
                // positions, which the default-selection listener relies on.
                libraryCombo.add(libName, index++);
            }
            libraryCombo.select(0);
        }
    }

    /**
     * Get focus when made visible.
     * 
     */
    public void setVisible(boolean _visible) {
        super.setVisible(_visible); 
        if (_visible) {
            // Needs createControl to have run, since libraryCombo is created there.
            libraryCombo.forceFocus();
        }
        return;
    }
    /**
     * Built once at class load; entries are used as 0 library label, 1 file label, 2 check box
     * text, 3 chooser button text, 4 title and group text, 5 page name, 6 description.
     */
    private static final String[] strings =
    {
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    /* Decode support */
    private static char[] decodeChars(String input)
    {char[] ch = input.toCharArray();
    if (ch.length < 2)
      ch[0]^=1;
    return ch;}

    /**
     * Runs decodeCharsR over the whole array, then interns the result so that equal texts share
     * one pooled String instance.
     */
    private static String decodeString(char[] chars)
    {chars = decodeCharsR(chars,0,chars.length);
    return new String(chars).intern();}

    private static char[] decodeCharsR(char[] chars, int start, int length)
    {for (int i = start; length > i; i++)
    {char c = chars[i];
    int x=1;
    // The XOR key depends on the position modulo 5: remainders 0 to 3 use the cases below and
    // remainder 4 keeps the default 1; for example, index 7 gives 7 % 5 = 2 and is XORed with 113.
    switch (i%5)
    {
    case 0: x=79;break;
    case 1: x=109;break;
    case 2: x=113;break;
    case 3: x=50;break;

    }
    // Writes back into the same array, so the caller's array is changed as well as returned.
    chars[i] = (char)(c^x);}
    return chars;}
}
