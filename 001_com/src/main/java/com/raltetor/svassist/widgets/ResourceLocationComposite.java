/*
 * Builds an SWT form for naming a new resource: a name field with an extension combo, a path
 * chooser, a full-path preview label, and a folder combo with a browse button. Listeners on the
 * name field, extension combo and path chooser all route into validatePage. validatePage re-reads
 * the widgets into fileName, extension and location, refreshes the preview, and publishes the
 * first failing check as an error through a PropertyChangeSupport under ERROR_PROPERTY. The folder
 * combo and browse button feed selectedFolder and selectedObject, which getSelectedFolder turns
 * back into a folder object. Dialog settings keep the last extension and a short history of recent
 * folders; those calls need the widgets the constructor has already built.
 */
package com.raltetor.svassist.widgets;

import com.raltetor.svassist.uiutil.MessageLookup;
import com.raltetor.svassist.app.paths.SourcePathCollector;
import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.core.model.EcVirtualFolder;
import com.raltetor.svassist.core.project.EcVirtualFoldersManager;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.cdt.internal.corext.util.Strings;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * A reusable SWT Composite that contains a section for creating a new
 * Resource with a name, extension and location.
 */
public class ResourceLocationComposite extends Composite
{
    /**
     * Settings key under which saveSettings stores the extension combo text and restoreSettings
     * reads it back.
     */
    private static final String LAST_PATH_KEY;

    private static final String CONTEXT_KEY;

    /**
     * Width hint for leading labels; buildLayout replaces -1 with a computed width, but only after
     * the name label has taken the raw value, so only the PathChooser gets the computed one.
     */
    private int labelWidth;

    /**
     * Current target container: starts as the source's folder or, when that is null, its project;
     * replaced by browse choices and by getSelectedFolder lookups.
     */
    private Object         selectedObject;

    /**
     * Name text as last read by validatePage; getFullName joins it with extension, so it is stale
     * until validation runs.
     */
    private String         fileName;

    /**
     * Resolved path from the chooser, refreshed only by validatePage; empty before the first
     * validation.
     */
    private String         location;

    /**
     * Display name of the chosen folder, kept in step with the folder combo by setContainer and
     * updateSelectedFolder.
     */
    private String          selectedFolder;

    /**
     * Starts as the constructor default, then is overwritten by validatePage through getPath and
     * by restoreSettings with the raw combo text.
     */
    private String          extension;

    /**
     * Name of file
     */
    private Text            nameText;

    /**
     * Sits in the first column of the row that holds the full-path preview.
     */
    private Label           extensionLabel;

    /**
     * combo box with extensions
     */
    private Combo           pathCombo;

    /**
     * label for the folder combo box
     */
    private Label           projectLabel;

    /**
     * label showing the full path of the file
     */
    private CLabel          fullPathLabel;

    /**
     * label for name of file
     */
    private Label           nameLabel;

    /**
     * combo box with the target folders
     */
    private Combo           projectCombo;

    /**
     * chooser for the location path
     */
    private PathChooser     projectTree;

    /**
     * button for choosing the target folder
     */
    Button                  browseButton;

    /**
     * Paths supplied by the source and handed to the PathChooser at build time.
     */
    private String[] treeFolders;

    private boolean showBrowse   = false;

    /**
     * True when the source has no project; buildLayout then creates a plain push button and
     * disables the folder controls.
     */
    private boolean noParent = false;

    /**
     * Supplies initial folder, project, file paths and folder names; restoreRecentPaths reads
     * folder names from it again later.
     */
    private SourcePathCollector source;

    /**
     * Null means the last validation passed.
     */
    private String errorMessage  = null;

    /**
     * Delivers ERROR_PROPERTY events to listeners registered through addErrorListener.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Assigned only at the end of the constructor and only when the source has a project;
     * buildLayout receives the source's project directly instead.
     */
    private ICProject             project;

    private EcEclipseUtils.ResourceTypes resourceType            =
                                                                      EcEclipseUtils.ResourceTypes.FILE;

    /**
     * key for history list of recently selected folders
     */
    private final static String   RECENT_KEY;

    /**
     * Property name fired on every error change; listeners passed to addErrorListener should
     * register under it.
     */
    public static final String ERROR_PROPERTY;

    private static List<String>         recentNames;

    /**
     * When true, several branches take alternate paths: validatePage keeps running after a failed
     * check, the no-parent layout gets a real folder chooser, and the recent-path cap is lifted.
     */
    public static boolean DEBUG_FLAG = false;

    /**
     * Messages, keys and widget names read by index; the entry at index 0 is the extension choice
     * that getPath maps to an empty string.
     */
    private static final String[] strings;

    static {
        // Each constant is produced at class load by passing prepare output through decode; the
        // recent-name list is created here too.
        String[] values = new String[17];
        CONTEXT_KEY = decode(prepare(""));
        RECENT_KEY = decode(prepare(""));
        ERROR_PROPERTY = decode(prepare(""));
        LAST_PATH_KEY = decode(prepare(""));
        values[0] = decode(prepare(""));
        values[1] = decode(prepare(""));
        values[2] = decode(prepare(""));
        values[3] = decode(prepare(""));
        values[4] = decode(prepare(""));
        values[5] = decode(prepare(""));
        values[6] = decode(prepare(""));
        values[7] = decode(prepare(""));
        values[8] = decode(prepare(""));
        values[9] = decode(prepare(""));
        values[10] = decode(prepare(""));
        values[11] = decode(prepare(""));
        values[12] = decode(prepare(""));
        values[13] = decode(prepare(""));
        values[14] = decode(prepare(""));
        values[15] = decode(prepare(""));
        values[16] = decode(prepare(""));
        strings = values;
        recentNames = new ArrayList<>();
    }

    /**
     * Fields that buildLayout reads (labelWidth, showBrowse, source, extension, noParent) are set
     * first, then widgets are built, then listeners are attached, because addListeners
     * dereferences those widgets.
     */
    public ResourceLocationComposite(Composite parent, int style,
                                     String[] items, String extension,
                                     int labelWidth, boolean showBrowse,
                                     SourcePathCollector source)
    {
        super(parent, style);
        this.labelWidth = labelWidth;
        this.showBrowse = showBrowse;
        // A folder takes precedence over the project as the initial container.
        selectedObject = source.getFolder();
        if (selectedObject == null) {
            selectedObject = source.getProject();
        }
        location = "";
        this.extension = extension;
        this.source = source;
        noParent = source.getProject() == null;
        buildLayout(source.getProject(), selectedObject, items,
                    extension);
        addListeners();
        if (source.getProject() == null) {
            if (DEBUG_FLAG) {
                project = source.getProject();
                return;
            }
            return;
        }
        project = source.getProject();

    }

    /**
     * adds needed listeners.
     */
    private void addListeners()
    {
        // Changing the extension revalidates so the preview and error follow the new choice.
        pathCombo.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                validatePage();
            }
        });
        projectTree.addModifyListener(new ModifyListener()
        {
            public void modifyText(ModifyEvent e)
            {
                validatePage();
            }
        });
        // The chooser also fires a named property on changes; revalidating on it as well covers
        // changes that come without a modify event.
        projectTree.addPropertyChangeListener(strings[14],
                                              new PropertyChangeListener()
                                              {
                                                  @Override
                                                  public void propertyChange(PropertyChangeEvent evt)
                                                  {
                                                      validatePage();
                                                  }
                                              });
        // Only a chosen value replaces the container; a null result leaves the current selection
        // as it is.
        browseButton.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                PathChooserButton button = (PathChooserButton) browseButton;
                if (button.getChosenValue() != null) {
                    applySelection(button);
                }
            }

        });
        // Picking a folder only records its name; validation is not re-run here.
        projectCombo.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                updateSelectedFolder();
            }
        });
        // Each keystroke in the name field revalidates and refreshes the full-path preview.
        nameText.addModifyListener(new ModifyListener()
        {
            public void modifyText(ModifyEvent e)
            {
                validatePage();
            }
        });
    }

    /**
     * builds the layout for this composite
     * 
     * @param project - the project of the resource, may be null
     * @param container - the initially selected container
     * @param items - items in the extension combo box
     * @param extension - the default selected extension
     */
    private void buildLayout(ICProject project, Object container, String[] items, String extension)
    {

        /*
         * At the top of the composite there is a section for creating the path
         * of the file.
         */
        GridLayout layout = new GridLayout(3, false);
        // The grid has three columns (label, wide field, narrow control); the rows below that span
        // three or two columns depend on this count.
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        layout.horizontalSpacing = 10;
        layout.verticalSpacing = 10;

        setLayout(layout);

        nameLabel = new Label(this, SWT.NONE);
        GridData data = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        data.widthHint = labelWidth;
        nameLabel.setLayoutData(data);
        nameLabel.setText(MessageLookup.getString(strings[1]));
        EcEclipseUiUtils.setWidgetName(nameLabel, strings[10]);
        nameText = new Text(this, SWT.BORDER);
        GridData gd2 = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        nameText.setLayoutData(gd2);
        EcEclipseUiUtils.setWidgetName(nameText, strings[9]);
        // When the default extension is absent, indexOfItem gives -1 and SWT ignores that select,
        // leaving no selection.
        pathCombo = new Combo(this, SWT.READ_ONLY);
        if (items != null) {
            pathCombo.setItems(items);
            pathCombo.select(indexOfItem(extension));
        }
        GridData gd3 = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
        gd3.widthHint = 40;
        pathCombo.setLayoutData(gd3);
        // Guarantees the no-extension entry exists so validatePage and setQualifiedName can always
        // select it.
        if (indexOfItem(strings[0]) == -1) {
            pathCombo.add(strings[0]);
        }
        EcEclipseUiUtils.setWidgetName(pathCombo, strings[8]);
        // The computed width reaches only the PathChooser, since the name label's layout data was
        // filled earlier.
        if (labelWidth == -1) {
            labelWidth = EcEclipseUiUtils
                                         .computeLabelWidthFromString(getShell(),
                                                                      strings[3]);
        }


        String projectName = "";
        if (project != null) {
            projectName = project.getProject().getName();
        }
        treeFolders = source.getFilePaths();
        // The chooser spans all three columns as its own row.
        projectTree = new PathChooser(this, treeFolders, projectName, labelWidth,
                                      false);
        projectTree.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
                                               true, false,
                                               3, 1));
        extensionLabel = new Label(this, SWT.NONE);
        extensionLabel.setText(MessageLookup
                                            .getString(strings[6]));
        EcEclipseUiUtils.setWidgetName(extensionLabel, strings[12]);
        // This label shows the full path of the file.
        fullPathLabel = new CLabel(this, SWT.NONE);
        // Spans the two columns to the right of extensionLabel.
        GridData gd5 = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
        fullPathLabel.setLayoutData(gd5);
        fullPathLabel.setText("");

        projectLabel = new Label(this, SWT.NONE);
        projectLabel.setText(MessageLookup
                                          .getString(strings[7]));
        EcEclipseUiUtils.setWidgetName(projectLabel, strings[11]);

        projectCombo = new Combo(this, SWT.READ_ONLY);
        projectCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
                                                true, false,
                                                1, 1));
        // The first folder name becomes selectedFolder, but the combo selection is set only in the
        // branch below; an empty list leaves selectedFolder null.
        String[] virtualProjects = source.getFolderNames();
        projectCombo.setItems(virtualProjects);
        if (virtualProjects != null && virtualProjects.length !=0) {
            selectedFolder = virtualProjects[0];
        }
        
        // Without a parent project a plain push button takes the browse slot; DEBUG_FLAG swaps in
        // the real folder chooser instead.
        if (noParent) {
            
            browseButton = new Button(this, SWT.PUSH);
            browseButton.setText(strings[2]);
            if (DEBUG_FLAG) {
                browseButton = ChooserFactory.createFolderChooser(this, container, project,
                                                              showBrowse);
                projectCombo.select(0);
            }

        } else {
            browseButton = ChooserFactory.createFolderChooser(this, container, project,
                                                              showBrowse);
            projectCombo.select(0);
        }

        EcEclipseUiUtils.setWidgetName(fullPathLabel, strings[5]);
        EcEclipseUiUtils.setWidgetName(projectCombo, strings[13]);
        EcEclipseUiUtils.setWidgetName(browseButton, strings[4]);
        GridData buttonData = new GridData(SWT.RIGHT, SWT.CENTER, false, false,
                                           1, 1);
        // Fixed width hint keeps the button at the same size whichever button type was created.
        buttonData.widthHint = 70;
        browseButton.setLayoutData(buttonData);

        // this disables the controls not needed for no-parent resource creation
        if (noParent) {
            browseButton.setEnabled(false);
            projectLabel.setEnabled(false);
            projectCombo.setEnabled(false);
        }
    }

    /**
     * Records the chooser's value, then mirrors it into the folder combo through setContainer.
     */
    private void applySelection(PathChooserButton button)
    {

        selectedObject = button.getChosenValue();

        setContainer(selectedObject);
    }


    /**
     * Virtual folders are shown by their full path name and projects by their name; any other type
     * is ignored. A name missing from the combo is appended before selecting, so repeated calls
     * never add duplicates.
     */
    public void setContainer(Object container)
    {
        String name = null;

        if (container instanceof EcVirtualFolder) {
            name = EcEclipseUiUtils.createVFPathName(EcVirtualFoldersManager.getFullPathtoFolder(container));
        }
        else if (container instanceof IProject) {
            name = ((IProject) container).getName();
        }

        if (name != null) {
            selectedFolder = name;
            if (projectCombo.indexOf(name) == -1) {
                projectCombo.add(name);
            }
            int index = projectCombo.indexOf(name);
            projectCombo.select(index);
        }
    }

    /**
     * Checks run in order: blank name, invalid name, blank location. The first failure sets the
     * message and returns, and only a full pass clears it. With DEBUG_FLAG set none of them
     * return, so the closing setErrorMessage(null) always runs.
     */
    final void validatePage()
    {
        boolean loopFlag = DEBUG_FLAG;
        fileName = nameText.getText();
        // disable combo box if there is a "." in the name
        // Otherwise the extension will be added to the new filename
        // which is bad.
        boolean hasDot = fileName.indexOf('.') > -1;
        // A dot means the user typed their own extension, so the combo is forced to the
        // no-extension entry and locked. For "report.txt", getPath then returns "", and the
        // preview stays "report.txt".
        if (hasDot) {
            int index = indexOfItem(strings[0]);
            pathCombo.select(index);
            pathCombo.setEnabled(false);
        }
        // The combo is re-enabled only while the name field is enabled, so a disabled composite
        // stays disabled.
        if ((!hasDot || loopFlag) && nameText.getEnabled()) {
            pathCombo.setEnabled(true);
        }

        // Extension and location are refreshed before the preview so it reflects the current
        // widgets.
        extension = getPath();
        location = projectTree.getResolvedPath();

        fullPathLabel.setText(EcEclipseUiUtils
                                            .evaluateFullFilePath(fileName, extension,
                                                                  getLocationPath()));
        // The blank-name check applies only while the name field is enabled; whitespace-only names
        // count as blank.
        if (nameText.getEnabled() && fileName.trim().equals("")) {
            setErrorMessage(strings[15]);
            if (! loopFlag)
                return;
        }

        // validateName returns a message, and a blank result means the name is acceptable; the
        // same call is repeated to obtain the text.
        if (nameText.getEnabled()
            && !EcEclipseUtils.validateName(fileName, resourceType).trim()
                                                                    .equals("")) {
            setErrorMessage(EcEclipseUtils.validateName(fileName, resourceType));
            if (! loopFlag)
                return;
        }
        if (location.trim().isEmpty()) {
            setErrorMessage(strings[16]);
            if (! loopFlag)
                return;
        }
        setErrorMessage(null);
    }

    /**
     * Copies the combo's current item into selectedFolder for getSelectedFolder to resolve later.
     */
    final void updateSelectedFolder()
    {

        selectedFolder = projectCombo.getItem(projectCombo.getSelectionIndex());

    }

    /**
     * The combo text is the extension, except for the no-extension entry, which yields "". For
     * example, ".c" returns ".c".
     */
    public String getPath()
    {

        if (!pathCombo.getText().equals(strings[0]))
            return pathCombo.getText();
        else {
            return "";
        }
    }

    /**
     * Linear scan returning the first matching index, or -1. The second comparison differs only
     * for a null argument, where "" + null becomes "null".
     */
    private int indexOfItem(String string)
    {
        for (int i = 0; i < pathCombo.getItemCount(); i++) {
            if (pathCombo.getItem(i).toString().equals(string)
                || pathCombo.getItem(i).toString().equals("" + string)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Without a folder name the cached container is returned. Otherwise the name is split and
     * looked up as a virtual folder from its first segment, and the result is cached in
     * selectedObject.
     */
    public Object getSelectedFolder()
    {

        if (selectedFolder == null || selectedFolder.length()==0) {
            return selectedObject;
        }
        String[] segments = selectedFolder.split("");
        if (segments == null || segments.length == 0) {
            return selectedObject;
        }
        //get the root of the path
        selectedObject = EcVirtualFoldersManager.getVirtualFolder(segments[0],
                                                                  segments);
        return selectedObject;
    }

    public String getLocationPath()
    {
        return location;
    }

    public String getFileName()
    {
        return nameText.getText();
    }

    public boolean hasName()
    {
        if (getFileName() != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns the current error message for this composite.
     * 
     * @return the error message, or <code>null</code> if no error
     */
    public String getErrorMessage()
    {
        return this.errorMessage;
    }

    /**
     * Sets the current error message for this composite.
     * 
     * @param message the error message, or <code>null</code> none
     */
    private void setErrorMessage(String message)
    {
        // PropertyChangeSupport skips the event when old and new are equal or both null, so
        // repeated identical errors notify listeners once.
        String oldMessage = this.errorMessage;
        this.errorMessage = message;
        changeSupport.firePropertyChange(ERROR_PROPERTY, oldMessage, message);
    }

    public void addErrorListener(String propertyChange, PropertyChangeListener listener)
    {
        changeSupport.addPropertyChangeListener(propertyChange, listener);
    }

    public void setFileName(String name)
    {
        nameText.setText(name);
    }

    public void setResourceType(EcEclipseUtils.ResourceTypes type)
    {
        resourceType = type;
    }

    public void setQualifiedName(final String qualifiedName)
    {
        if (qualifiedName.lastIndexOf('.') == -1) {
            setFileName(qualifiedName);
            selectPath(strings[0]);
            return;
        }
        String extension = qualifiedName.substring(qualifiedName
                                                                .lastIndexOf('.'));
        String filename = qualifiedName.substring(0, qualifiedName
                                                                  .lastIndexOf('.'));
        setFileName(filename);
        selectPath(extension);
    }

    private void selectPath(String text)
    {
        int i = indexOfItem(text);
        if (i == -1) {
            pathCombo.add(text);
            pathCombo.select(pathCombo.getItemCount() - 1);
            if (!DEBUG_FLAG) {
                return;
            }
        }
        pathCombo.select(i);
    }

    public void selectProject(String project)
    {
        // Passes the text to the path chooser, whose change events drive validation.
        projectTree.setPathText(project);

    }

    public void addNameModifyListener(ModifyListener listener)
    {
        nameText.addModifyListener(listener);
    }

    public void addNameKeyListener(KeyListener listener)
    {
        nameText.addKeyListener(listener);
    }



    public void addTreeModifyListener(ModifyListener listener)
    {
        projectTree.addModifyListener(listener);
    }

    public String getFullName()
    {
        // Uses the values cached by validatePage, so "main" with ".c" gives "main.c" only after a
        // validation pass.
        return fileName + extension;
    }

    /**
     * @return the width of the project label
     */
    public int getProjectLabelWidth()
    {
        // Passing true discards cached sizes, so the width reflects the label's current text.
        return projectLabel.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x;
    }

    /**
     * @return the width of the path combo box
     */
    public int getPathComboWidth()
    {
        return pathCombo.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x;
    }

    public void saveTreeState(IDialogSettings settings)
    {
        // History persistence is delegated entirely to the path chooser.
        projectTree.saveHistory(settings);
    }

    public void restoreTreeState(IDialogSettings settings)
    {
        projectTree.loadHistory(settings);
    }

    /**
     * Saves values entered. This includes the path combo box.
     */
    public void saveSettings(IDialogSettings settings)
    {
        // The no-extension entry is never stored, so the previously stored extension stays in the
        // settings.
        String path = pathCombo.getText();
        if (!path.equals(strings[0])) {
            settings.put(LAST_PATH_KEY, path);
        }
    }

    /**
     * Restores previous settings. Currently restores the path combo box.
     */
    public void restoreSettings(IDialogSettings settings)
    {
        // A stored extension missing from the combo gives index -1, which leaves the selection
        // unchanged. extension then takes the raw combo text, unlike getPath, which maps the
        // no-extension entry to "".
        String lastPath = settings.get(LAST_PATH_KEY);
        if (lastPath != null && !lastPath.trim().equals("")) {
            pathCombo.select(indexOfItem(lastPath));
        }
        extension = pathCombo.getText();
    }

    /**
     * Builds a most-recent-first list: the current folder path, then stored entries not already
     * present. The loop stops once the list exceeds five, so at most six are kept. With stored A
     * to G and current X, the result is X, A, B, C, D, E. DEBUG_FLAG removes the cap.
     */
    public void saveRecentPaths(IDialogSettings settings)
    {

        {
            boolean loopFlag = DEBUG_FLAG;
            String[] recentList = settings.getArray(RECENT_KEY);
            String entry = Strings.concatenate(EcVirtualFoldersManager
                                                .getFullPathtoFolder(getSelectedFolder()), "");

            List<String> list = new ArrayList<>();

            list.add(entry);

            if (recentList != null) {

                for (String string : recentList) {
                    if (!list.contains(string)) {
                        list.add(string);
                    }
                    // stop once more than five entries are collected
                    if (list.size() > 5 && !loopFlag) {
                        break;
                    }
                }
            }
            // nothing to store
            if (list.size() <= 0) {
                return;
            }
            recentList = list.toArray(new String[0]);
            settings.put(RECENT_KEY, recentList);
        }
    }

    /**
     * Appends stored folders that the source does not already offer to the folder combo; when the
     * source offers none, every stored entry is appended.
     */
    public void restoreRecentPaths(IDialogSettings settings)
    {
        boolean loopFlag = DEBUG_FLAG;
        String[] recentList = settings.getArray(RECENT_KEY);

        if (recentList == null || recentList.length == 0) {
            return;
        }

        String[] items = source.getFolderNames();

        for (String string : recentList) {
            if (items == null || items.length == 0) {
                projectCombo.add(string);
                if (!loopFlag) {
                    continue;
                }
            }
            // add folders not already offered by the source
            if (!Arrays.asList(items).contains(string)) {
                projectCombo.add(string);
            }
        }

    }

    public String getProjectName()
    {
        // Returns the folder combo's text, which is a folder display name rather than necessarily
        // a project name.
        return projectCombo.getText();
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        nameText.setEnabled(enabled);
        pathCombo.setEnabled(enabled);
        fullPathLabel.setEnabled(enabled);
        setTreeEnabled(enabled);
        projectTree.setEnabled(enabled);
        extensionLabel.setEnabled(enabled);
        nameLabel.setEnabled(enabled);
    }

    public void setPathEnabled(boolean enabled)
    {
        // Toggles only the name and extension controls, leaving the preview label, chooser and
        // folder controls untouched.
        nameText.setEnabled(enabled);
        pathCombo.setEnabled(enabled);
        extensionLabel.setEnabled(enabled);
        nameLabel.setEnabled(enabled);
    }

    public void setTreeEnabled(boolean enabled)
    {
        // Toggles the folder-selection controls as a group; setEnabled reuses this.
        browseButton.setEnabled(enabled);
        projectLabel.setEnabled(enabled);
        projectCombo.setEnabled(enabled);
    }

    /**
     * Returns the text's characters; when there are fewer than two, the first is XORed with a
     * fixed mask before decode works on the array in place.
     */
    private static char[] prepare(String text)
    {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x14;
        }
        return chars;
    }

    /**
     * Each character is XORed with a key chosen by its position modulo 5. The result is interned
     * so equal constants share one instance.
     */
    private static String decode(char[] chars)
    {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 27;
                    break;
                case 1:
                    key = 97;
                    break;
                case 2:
                    key = 79;
                    break;
                case 3:
                    key = 12;
                    break;
                default:
                    key = 20;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
