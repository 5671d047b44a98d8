/*
 * Wizard page that lets the user pick a source directory, filter its files by type, and check
 * files and folders in a folder tree and file list, then adds the chosen ones to the project. The
 * type combo fills selectedExtensions, which the content from getFileProvider uses to filter the
 * file list. refreshSelectedTypes replays the tree selection so the list is filtered again.
 * finish() turns the checked tree items into a map from each directory to its target folder path
 * before calling the base finish. ImportFilesOperation reads that map through getCheckedFolders,
 * drops files the project already has, and hands the rest to EcProject.addFilesAndFolders inside a
 * workspace operation.
 */
package com.raltetor.svassist.project.wizard;

import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.jni.EcProjectNative;
import com.raltetor.svassist.core.jni.EcProjectNativeImpl;
import com.raltetor.svassist.core.model.EcVirtualFolder;
import com.raltetor.svassist.core.project.EcProject;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.core.project.EcVirtualFoldersManager;
import com.raltetor.svassist.core.utils.EcCoreUtilities;
import com.raltetor.svassist.ui.EcDirectoryDialog;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcHelpContexts;
import com.raltetor.svassist.ui.cdt.NewEcProjectWizard;
import com.raltetor.svassist.widgets.PathChooser;
import com.raltetor.svassist.app.paths.SourcePathCollector;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.TypedListener;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.dialogs.FileSystemElement;
import org.eclipse.ui.ide.dialogs.ResourceTreeAndListGroup;
import org.eclipse.ui.internal.wizards.datatransfer.DataTransferMessages;
import org.eclipse.ui.internal.wizards.datatransfer.MinimizedFileSystemElement;
import org.eclipse.ui.internal.wizards.datatransfer.WizardFileSystemResourceImportPage1;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.wizards.datatransfer.FileSystemStructureProvider;

/**
 * Wizard page that shows source files and their folders, so that the selected ones can be added to the project.
 */
public class AddExistingFilesPage extends WizardFileSystemResourceImportPage1 {

    /**
     * Workspace operation that adds the chosen files and the checked-folder map to the project;
     * all of its inputs are taken from the owning page when it is constructed.
     */
    private static class ImportFilesOperation extends WorkspaceModifyOperation {

        private final AddExistingFilesPage owner;
        /**
         * Project model looked up from the page's IProject; it must exist before
         * filterProjectFiles runs, which reads its name.
         */
        private final EcProject project;
        private final List<File> files;
        /**
         * Directory-to-target-path map captured from the page, which finish() fills before the
         * import starts.
         */
        private Map<File, List<String>> checkedFolders;
        /**
         * Empty array when no virtual folder was selected, otherwise the folder's full path as
         * returned by EcVirtualFoldersManager.
         */
        private String[] fullFolderPath;
        /**
         * Plugin id placed in the status that getStatus builds.
         */
        private static final String pluginId = decodeString(decodeChars(""));

        protected ImportFilesOperation(AddExistingFilesPage owner, List<File> files) {
            this.owner = owner;
            // Assigned before filterProjectFiles because that method asks the native layer by
            // project name.
            this.project = EcProjectManager.getProject(owner.getProject());

            // Removes entries from the caller's list itself, so the list passed to importResources
            // shrinks as well; the field then holds a separate copy.
            filterProjectFiles(files);
            this.files = new ArrayList<File>(files);
            // Read here, at construction, so finish() must have stored the map before
            // importResources builds this operation.
            this.checkedFolders = owner.getCheckedFolders();

            if (owner.virtualFolder == null) {
                this.fullFolderPath = new String[0];
            } else {
                this.fullFolderPath = EcVirtualFoldersManager.getFullPathtoFolder(owner.getVirtualFolder());
            }

        }

        /**
         * Removes the files whose location is already part of the project.
         * 
         * @param files
         */
        private void filterProjectFiles(List<File> files) {
            // Matches are gathered first and removed in a second loop, because removing from the
            // list while the for-each loop walks it would throw ConcurrentModificationException.
            List<File> existingFiles = new ArrayList<>();
            for (File file : files) {
                String fullLoc = file.getAbsolutePath();
                // The native layer checks by absolute path whether the project already refers to
                // this file location.
                boolean isExisting =
                        EcProjectNative.getInstance().isProjectContainsFileLocation(project.getName(), fullLoc);
                if (isExisting) {
                    existingFiles.add(file);
                }
            }

            for (File file : existingFiles) {
                files.remove(file);
            }
        }

        protected void execute(IProgressMonitor monitor)
                throws CoreException, InvocationTargetException, InterruptedException {
            // Runs inside the workspace operation, with the monitor passed to the project so the
            // addition can report progress.
            project.addFilesAndFolders(files, checkedFolders, monitor);
        }

        /**
         * Always returns an OK status with an empty message; a failure in execute reaches
         * importResources as an exception from the container run instead.
         */
        protected IStatus getStatus() {
            return new Status(IStatus.OK, pluginId, "");
        }

        /**
         * Turns the string into a mutable array for decodeString; a one-character string also gets
         * its single char XORed with 0x4A here first.
         */
        private static char[] decodeChars(String str) {
            char[] cAry = str.toCharArray();
            if (cAry.length < 2) {
                cAry[0] ^= 0x4A;
            }
            return cAry;
        }

        /**
         * XORs each char in place with one of five keys picked by its index modulo 5, for example
         * index 7 gives 7 % 5 = 2 and key 0x14, then returns the interned result.
         */
        private static String decodeString(char[] charAry) {
            for (int cIter = 0, cLen = charAry.length; cIter < cLen; ++cIter) {
                char c = charAry[cIter];
                switch (cIter % 5) {
                case(0) :
                    c ^= 0x62;
                    break;
                case(1) :
                    c ^= 0x74;
                    break;
                case(2) :
                    c ^= 0x14;
                    break;
                case(3) :
                    c ^= 0x6F;
                    break;
                default:
                    c ^= 0x4A;
                }
                charAry[cIter] = c;
            }
            return new String(charAry).intern();
        }

    }

    /**
     * Lists each file type as its name followed by its extensions; its selection index points into
     * fileTypes.
     */
    Combo fileTypeCombo;
    /**
     * Extensions of the current file type; the content provider lists only files with one of
     * these, or every file when the list is empty.
     */
    final List<String> selectedExtensions = new ArrayList<String>();
    /**
     * Taken from the first element of the workbench selection when that element is an
     * EcVirtualFolder; when set, it replaces the project name as the base of target paths.
     */
    private EcVirtualFolder virtualFolder;
    /**
     * Filled by finish() from the checked tree items; stays null until then.
     */
    private Map<File, List<String>> checkedFolders;
    /**
     * Becomes true once the user has checked something, after which an empty selection shows an
     * error instead of staying silent.
     */
    private boolean selectionMade = false;
    /**
     * Path chooser whose combo becomes the base class's sourceNameField, so base-class code
     * reading that field sees this combo.
     */
    private PathChooser sourceGroup;
    private boolean resetting = false; // represents whether resetting is already in progress
    private String projectKind;

    /**
     * Represents file type extensions information.
     *
     * Each element is a String[]: [0] the type name, [1] its extensions separated by spaces.
     */
    private Object[] fileTypes;
    /**
     * When true, page completion, source validation and an empty finish are all accepted without
     * checks.
     */
    private final boolean skipChecks;
    /**
     * Supplied through setProject; it may be null when the controls are built, in which case only
     * the installation path is offered as a source.
     */
    private IProject project;
    private Wizard wizard;

    /**
     * Creates a new instance of the <code>AddExistingFilesPage</code> class.
     * 
     * @param wizard
     *            Represents wizard object.
     * @param workbench
     *            Represents workbench object.
     * @param selection
     *            Any selected object from workbench.
     * @param skipChecks
     *            flag represents checks should be skipped. this need to modify default
     *            behavior(validations)
     * @param projectKind
     * @param projectName
     *            the name of the context project
     */
    public AddExistingFilesPage(Wizard wizard, IWorkbench workbench, IStructuredSelection selection, boolean skipChecks,
            String projectKind, String projectName) {
        // Texts come from the messages table, which is initialized before any instance exists
        // since it is a static field.
        super(messages[1], workbench, selection);
        this.wizard = wizard;
        this.projectKind = projectKind;
        // override default action's file filters
        fileTypes = EcProjectNativeImpl.getInstance().getOpenDialogFileTypes(projectKind, projectName);
        this.skipChecks = skipChecks;
        setTitle(messages[0]);
        setMessage(messages[2]);
        // Reads the first element of the selection, so a null selection cannot be passed.
        Object singleElement = selection.getFirstElement();
        if (singleElement instanceof EcVirtualFolder) {
            virtualFolder = (EcVirtualFolder) singleElement;
        }

    }

    /**
     * Should be called before createControl for the project's source paths to be offered, and
     * before finish, where the project's name is read.
     */
    public void setProject(IProject project) {
        this.project = project;
    }

    /**
     * Exposes the base class's setSourceName so setVisible can apply the chooser's resolved path.
     */
    public void applySourceName(String sourceName) {
        super.setSourceName(sourceName);
    }

    /**
     * @return the project
     */
    public IProject getProject() {
        return project;
    }

    public EcVirtualFolder getVirtualFolder() {
        return virtualFolder;
    }

    /**
     * @return the map of checked folders collected on finish, if any
     */
    public Map<File, List<String>> getCheckedFolders() {
        return checkedFolders;
    }

    @Override
    public void createControl(Composite parent) {
        // Dialog units are initialized first so that layout code in the groups can convert them to
        // pixels.
        initializeDialogUnits(parent);
        Composite container = new Composite(parent, SWT.NONE);
        container.setLayout(new GridLayout());
        container.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));

        Point minimumSize = container.computeSize(SWT.DEFAULT, SWT.DEFAULT);
        container.setSize(minimumSize);
        container.setFont(parent.getFont());

        // Clearing the default button keeps Enter in the source combo from triggering a wizard
        // button; the key listener uses Enter to reset the selection instead.
        getShell().setDefaultButton(null);
        // The source group is built before restoreWidgetValues, which loads the history into the
        // chooser created there.
        createSourceGroup(container);
        createOptionsGroup(container);
        restoreWidgetValues();
        updateWidgetEnablements();
        setErrorMessage(null);
        setControl(container);
        // Runs after setControl so an error set while building the widgets is paired with the
        // page's explanatory message.
        updateErrorMessage();

        // Display context senstive help
        EcEclipseUiUtils.setContextHelp(container, EcHelpContexts.ADD_EXIST_FILE_DLG);
    }

    /**
     * Shows a fixed explanatory message whenever an error message is present; with no error the
     * message is left as it is.
     */
    private void updateErrorMessage() {
        if (getErrorMessage() != null) {
            setMessage(messages[9]);
        }
    }

    /**
     * Does nothing, so base-class requests to enable or disable a button group have no effect on
     * this page.
     */
    @Override
    protected void enableButtonGroup(boolean enable) {
        // NO-Op
    }

    /**
     * Creates the source field, the file type group and the file selection group.
     * 
     * @param parent
     *            Represents parent object.
     */
    @Override
    protected void createSourceGroup(Composite parent) {
        // The source field must come first, since it assigns sourceNameField and sourceGroup,
        // which the listeners below use.
        createSourceField(parent);
        createFileTypeGroup(parent);
        createFileSelectionGroup(parent);
        sourceNameField.addFocusListener(new FocusListener() {

            @Override
            public void focusLost(FocusEvent e) {
                // Leaving the field re-evaluates the widget state for whatever path was typed.
                updateWidgetEnablements();
            }

            @Override
            public void focusGained(FocusEvent e) {
                getShell().setDefaultButton(null);

            }

        });
        sourceNameField.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                getShell().setDefaultButton(null);
                boolean resetSelectionFlag = false;
                int keyCode = e.keyCode;
                // Both the main Enter key and the keypad Enter reset the selection; any other key
                // only clears the default button.
                switch (keyCode) {
                case SWT.CR:
                    resetSelectionFlag = true;
                    break;
                case SWT.KEYPAD_CR:
                    resetSelectionFlag = true;
                    break;

                default:
                    break;
                }

                if (resetSelectionFlag) {
                    resetSelection();
                }

            }

        });
        // Choosing an entry from the combo's list also reloads the tree for the new source.
        sourceNameField.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                resetSelection();
            }

        });
        // When the chooser reports a new path under this property name, the base-class source name
        // is updated before the selection is reset, so the reset reads the new path.
        sourceGroup.addPropertyChangeListener(messages[4], new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                setSourceName(sourceGroup.getSelectedPath());
                resetSelection();
            }
        });
    }

    /**
     * Creates the field for defining the source root file or directory.
     * 
     * @param parent
     *            Represents parent object.
     */
    private void createSourceField(Composite parent) {
        String contextProject = null;
        // The installation location is the only offered path when no project is set.
        String filePathOfInstall = EcCoreUtilities.getInstallationLocation();
        String[] paths = new String[] {filePathOfInstall};
        if (project != null) {
            contextProject = project.getProject().getName();
            ICProject cProject = EcProjectManager.getCProject(contextProject);
            // With a project, the offered paths come from the collector for the selected virtual
            // folder and the project's C model.
            SourcePathCollector pathCollector = new SourcePathCollector(virtualFolder, cProject, "");

            paths = pathCollector.getFilePaths();

        }
        sourceGroup = new PathChooser(parent, paths, contextProject, SWT.DEFAULT, false);
        // Listening is turned off on the chooser as it is created; setVisible later calls
        // updatePathFromText to pick up the typed text.
        sourceGroup.setListening(false);
        sourceGroup.setLabelText(messages[14]);
        sourceGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        sourceNameField = sourceGroup.getComboBox();

        // add install path to the history if not already in it
        if (sourceNameField.indexOf(filePathOfInstall) < 0) {
            sourceNameField.add(filePathOfInstall);
        }
    }

    /**
     * Normalizes a typed path for the directory dialog: on Windows "C:/src/" becomes "C:\src",
     * while a bare device such as "C:" keeps its separator and becomes "C:\", which still names
     * the drive root.
     */
    private String toDirectoryPath(String pathString) {
        IPath path = new Path(pathString.trim());

        IPath trackedPath;
        // a bare device root keeps its trailing separator
        if ((path.getDevice() != null) && (path.segmentCount() == 0)) {
            trackedPath = path.addTrailingSeparator();
        } else {
            trackedPath = path.removeTrailingSeparator();
        }
        return trackedPath.toOSString();
    }

    /**
     * Opens an EcDirectoryDialog so that the user can specify a source to import from. Updates the receiver's source widget with
     * the selected path.
     */
    @Override
    protected void handleSourceBrowseButtonPressed() {

        String currentSourceString = sourceNameField.getText();
        EcDirectoryDialog dialog = new EcDirectoryDialog(sourceNameField.getShell());
        dialog.setText(DataTransferMessages.FileImport_selectSourceTitle);
        dialog.setMessage(DataTransferMessages.FileImport_selectSource);
        dialog.setFilterPath(toDirectoryPath(currentSourceString));
        // A null result means the dialog was cancelled; the source and any error message are then
        // left unchanged.
        String selectedDirectoryStr = dialog.open();
        if (selectedDirectoryStr == null) {
            return;
        }
        setErrorMessage(null);
        setSourceName(selectedDirectoryStr);
        // Focus moves to the selection group so the user can continue by checking files.
        selectionGroup.setFocus();
    }

    /**
     * Import the selected resources into the project.
     * 
     * @param resourcesToImport
     *            A list of <code>File</code> specifying the selected source files or directories.
     * @return boolean Returns <code>true</code> if the import operation succeeded, <code>false</code> otherwise.
     */
    @Override
    protected boolean importResources(List resourcesToImport) {
        EcProjectManager.getProject(this.project);

        // The constructor removes files the project already contains and captures the
        // checked-folder map stored by finish().
        ImportFilesOperation operation = new ImportFilesOperation(this, resourcesToImport);

        try {
            // Runs the operation forked and cancellable in the wizard container; a cancel arrives
            // as InterruptedException and returns false without a dialog.
            getContainer().run(true, true, operation);
        } catch (InterruptedException e) {
            return false;
        } catch (InvocationTargetException e) {
            // Errors thrown inside execute arrive wrapped in InvocationTargetException; the
            // wrapped cause is what the user sees.
            displayErrorDialog(e.getTargetException());
            return false;
        }

        // Checked after a normal run; the operation builds its status with IStatus.OK.
        IStatus status = operation.getStatus();
        if (!status.isOK()) {
            ErrorDialog.openError(getContainer().getShell(), DataTransferMessages.FileImport_importProblems, null,
                    status);

            return false;
        }

        return true;
    }

    /**
     * Left empty, so the page has no options group.
     */
    @Override
    protected void createOptionsGroup(Composite parent) {

    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            // In the new-project wizard the types are fetched again with the name currently held
            // by the wizard, replacing the list fetched in the constructor.
            if (wizard instanceof NewEcProjectWizard) {
                String projectName = ((NewEcProjectWizard) wizard).getProjectName();
                fileTypes = EcProjectNativeImpl.getInstance().getOpenDialogFileTypes(projectKind, projectName);
            }
            // The combo is rebuilt in the same "name, separator, extensions" form as
            // createFileTypeGroup and the first type is selected; fileTypes must hold at least one
            // entry.
            fileTypeCombo.removeAll();
            for (Object element : fileTypes) {
                fileTypeCombo.add(((String[]) element)[0] + messages[5] + ((String[]) element)[1] + ""); // add
                // the type name and its extensions
            }

            fileTypeCombo.setText(((String[]) fileTypes[0])[0]);
            fileTypeCombo.select(0);
        }

        // Runs whether the page is shown or hidden, so selectedExtensions always matches the combo
        // afterwards.
        refreshSelectedTypes(); // ensure extensions list is up to date before
        // wizard startup
        sourceGroup.updatePathFromText();
        // The chooser's resolved path is pushed into the base class before super.setVisible, so
        // the base page works with the current source when it is shown.
        applySourceName(sourceGroup.getResolvedPath());
        super.setVisible(visible);
    }

    /**
     * Creates the file type selection group.
     * 
     * @param parent
     */
    private void createFileTypeGroup(Composite parent) {
        Label filesOfTypeLabel = new Label(parent, SWT.NONE);
        filesOfTypeLabel.setText(messages[6]);

        filesOfTypeLabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_FILL));

        Point minimumSize = filesOfTypeLabel.computeSize(SWT.DEFAULT, SWT.DEFAULT);
        filesOfTypeLabel.setSize(minimumSize);
        filesOfTypeLabel.setFont(parent.getFont());

        // Each combo entry index matches the index into fileTypes, which refreshSelectedTypes
        // relies on.
        fileTypeCombo = new Combo(parent, SWT.NONE);
        fileTypeCombo.setLayoutData(new GridLayout());
        fileTypeCombo.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));
        minimumSize = fileTypeCombo.computeSize(SWT.DEFAULT, SWT.DEFAULT);
        fileTypeCombo.setSize(minimumSize);
        fileTypeCombo.setFont(parent.getFont());

        for (Object element : fileTypes) {
            fileTypeCombo.add(((String[]) element)[0] + messages[5] + ((String[]) element)[1] + ""); // add
            // the type name and its extensions
        }
        // Shows and selects the first type; this needs fileTypes to hold at least one element.
        fileTypeCombo.setText(((String[]) fileTypes[0])[0]);
        fileTypeCombo.addModifyListener(new FileTypeModifyListener(this));
        fileTypeCombo.addSelectionListener(new FileTypeSelectionListener(this));
        fileTypeCombo.select(0);
        // Calls the default-selection handler of each selection listener directly with a null
        // event, so the initial type is applied without user action; each handler must therefore
        // accept a null event.
        for (Listener listener : fileTypeCombo.getListeners(SWT.Selection)) {
            SelectionListener sl = (SelectionListener) ((TypedListener) listener).getEventListener();
            sl.widgetDefaultSelected(null);
        }

    }

    /**
     * refresh the list of types selected
     */
    public void refreshSelectedTypes() {
        String text;
        // A negative index means the user typed the text rather than picking an entry, so
        // extensions are parsed from the text itself.
        if (fileTypeCombo.getSelectionIndex() < 0) {
            text = fileTypeCombo.getText();
            // replaceAll treats both message texts as regular expressions; whatever they match
            // becomes a space before the text is split on spaces.
            text = text.replaceAll(messages[8], " ");
            text = text.replaceAll(messages[7], " ");
            selectedTypes = new ArrayList<String>();
            selectedExtensions.clear();
            for (String ext : text.split(" ")) {
                if (ext.startsWith("") && !ext.equals("") && !ext.equals("")) {
                    selectedExtensions.add(ext);
                    selectedTypes.add("" + ext);
                }
            }
            // The typed-text branch returns here, so it neither refilters the file list nor
            // re-checks page completion.
            return;
        } else {
            // For a picked entry the extensions are the space-separated second element of that
            // fileTypes row, for example "c h" gives the tokens "c" and "h".
            text = ((String[]) fileTypes[fileTypeCombo.getSelectionIndex()])[1];
            StringTokenizer tokenizer = new StringTokenizer(text, " ");
            selectedTypes = new ArrayList<String>();
            selectedExtensions.clear();
            // Picking a type clears the finishing flag, so a later validation outside finish does
            // not log.
            finishing = false;
            while (tokenizer.hasMoreTokens()) {
                String filterToken = tokenizer.nextToken();
                // StringTokenizer already skips repeated spaces, so this test keeps an empty token
                // out as well.
                if (!filterToken.equals("")) {
                    selectedExtensions.add(filterToken);
                    selectedTypes.add("" + filterToken);
                }
            }
        }
        // selectionGroup is null while the page is still being built, for example during the
        // initial call from createFileTypeGroup.
        if (selectionGroup != null) {
            Table listTable = getListTable();
            if (listTable != null) {
                // First hands the group an empty tree selection, then replays the real one below,
                // so the file list is rebuilt with the new extensions.
                sendTreeSelection(new SelectionChangedEvent(new EmptySelectionProvider(this), new EmptySelection(this)));
                // Re-send the current tree selection so that the file list is filtered again
                Control[] children = listTable.getParent().getChildren();
                for (Control control : children) {
                    if (control instanceof Tree) {
                        Tree tree = (Tree) control;
                        // Only the first selected tree item is replayed, through each registered
                        // selection listener with a synthesized event.
                        if (tree.getSelection().length > 0) {
                            Listener[] listeners = tree.getListeners(SWT.Selection);
                            for (Listener listener : listeners) {
                                Event evt = new Event();
                                evt.widget = tree;
                                evt.type = SWT.Selection;
                                evt.item = tree.getSelection()[0];
                                listener.handleEvent(evt);
                            }
                        }
                    }
                }
            }
        }
        // Completion is re-evaluated only after the user has made a selection, so a fresh page
        // shows no error.
        if (selectionMade) {
            determinePageCompletion();
        }

    }

    /**
     * Options need no validation on this page.
     * 
     * @return boolean Always <code>true</code>.
     */
    @Override
    protected boolean validateOptionsGroup() {
        // Always true, since the page has no options group.
        return true;
    }

    @Override
    protected boolean determinePageCompletion() {
        // With checks skipped the page is always complete.
        if (skipChecks) {
            return true;
        }

        boolean pageIsComplete = true;

        List<File> files = new ArrayList<File>();
        setErrorMessage(null);

        // No file is selected in the list, so checked tree folders are gathered only to decide
        // whether the user has chosen anything yet.
        if (getSelectedFiles().isEmpty()) {
            Control[] children = getListTable().getParent().getChildren();
            for (Control control : children) {
                if (control instanceof Tree) {
                    Set<File> filesToAdd = collectCheckedFiles((Tree) control).keySet();
                    files.addAll(filesToAdd);
                }
            }

            if (!files.isEmpty()) {
                selectionMade = true;
            }

            // The page stays incomplete whenever the list has no selected files, even if folders
            // are checked in the tree.
            pageIsComplete = false;
            if (selectionMade) {
                setErrorMessage(messages[13]);
            }
        } else {
            // Any selected file completes the page and marks that a selection was made.
            selectionMade = true;
        }

        updateErrorMessage();
        return pageIsComplete;
    }

    @Override
    protected boolean sourceConflictsWithDestination(IPath sourcePath) {
        // Never reports a conflict, so the base class's source-versus-destination check does not
        // block this page.
        return false;
    }

    @Override
    protected boolean ensureSourceIsValid() {
        if (skipChecks) {
            return true;
        }

        boolean isValid = true;
        // The resolved path of the chooser must be an existing directory; a file or missing path
        // fails validation.
        File sourceDirectory = new File(sourceGroup.getResolvedPath());
        if (!sourceDirectory.isDirectory()) {
            setErrorMessage(DataTransferMessages.FileImport_invalidSource);
            isValid = false;
        } else if (isValid) {
            // Files the project already contains produce only a warning; validation still
            // succeeds.
            EcProject project = EcProjectManager.getProject(this.project);
            for (Object selectedResource : getSelectedResources()) {
                Object fileSystemObject = ((FileSystemElement) selectedResource).getFileSystemObject();
                if (fileSystemObject instanceof File) {
                    String filePath = ((File) fileSystemObject).getAbsolutePath();
                    IResource fileResource = project.getFileResource(filePath);

                    boolean isExisting =
                            EcProjectNative.getInstance().isProjectContainsFileLocation(project.getName(), filePath);
                    // Both the resource lookup and the native location check must agree that the
                    // file is already in the project before the warning appears.
                    if (fileResource != null && isExisting) {

                        try {
                            setMessage(messages[10],
                                    IMessageProvider.WARNING);
                            // Logging happens only while finish is running, so the log records
                            // each already present file once per finish attempt.
                            if (finishing) {
                                EcLog.warn(
                                        messages[12]
                                                + ((File) fileSystemObject).getCanonicalPath()
                                                + messages[11]);
                            }
                        } catch (IOException e) {
                            // getCanonicalPath can fail on I/O; the failure is only logged and
                            // does not change the result.
                            EcLog.exception(e);
                        }
                    }
                }
            }
        }
        return isValid;
    }

    @Override
    public boolean finish() {
        // With checks skipped and nothing selected, finish succeeds without importing anything.
        if (skipChecks && getSelectedResources().size() == 0) {
            return true;
        }

        // The list table's siblings include the folder tree; if several trees were present, the
        // last one's map would be kept.
        Control[] children = getListTable().getParent().getChildren();
        for (Control control : children) {
            if (control instanceof Tree) {
                checkedFolders = collectCheckedFiles((Tree) control);
            }
        }
        // Set before super.finish so that ensureSourceIsValid, if reached during it, logs files
        // already in the project.
        finishing = true;
        return super.finish();
    }

    /**
     * True from finish() until refreshSelectedTypes next applies a picked type.
     */
    private boolean finishing = false;

    /**
     * Page texts used by index throughout the class, each built once at class initialization by
     * decodeChars and decodeString of this class.
     */
    private static final String[] messages = {
            /*  0 */decodeString(
                    decodeChars("")),
            /*  1 */decodeString(decodeChars("")),
            /*  2 */decodeString(decodeChars("")),
            /*  3 */decodeString(decodeChars("")),
            /*  4 */decodeString(
                    decodeChars("")),
            /*  5 */decodeString(decodeChars("")),
            /*  6 */decodeString(decodeChars("")),
            /*  7 */decodeString(
                    decodeChars("")),
            /*  8 */decodeString(decodeChars("")),
            /*  9 */decodeString(decodeChars("")),
            /* 10 */decodeString(
                    decodeChars("")),
            /* 11 */decodeString(decodeChars("")),
            /* 12 */decodeString(decodeChars("")),
            /* 13 */decodeString(
                    decodeChars("")),
            /* 14 */decodeString(decodeChars(""))};

    private static final String reservedText = decodeString(
            decodeChars(""));

    private static final String extraText = decodeString(
            decodeChars(""));

    @Override
    protected void restoreWidgetValues() {
        // The chooser keeps its own path history in the page's dialog settings; saveWidgetValues
        // writes it back.
        sourceGroup.loadHistory(getDialogSettings());
    }

    private void reserved() {
    }

    protected File getSourceDirectory() {
        File returnFile = null;
        // Uses the chooser's resolved path rather than the raw combo text; null stays null.
        String sourceDirectoryText = sourceGroup.getResolvedPath();
        if (sourceDirectoryText != null) {
            returnFile = new File(sourceDirectoryText);
        }

        return returnFile;
    }

    @Override
    protected void saveWidgetValues() {
        sourceGroup.saveHistory(getDialogSettings());
    }

    /**
     * Returns a content provider that lists only the files with one of the selected extensions.
     * 
     * @see ITreeContentProvider#getChildren(Object)
     */
    @Override
    protected ITreeContentProvider getFileProvider() {
        // Serves the file list: only an element's files, as returned by getFiles, are considered,
        // and other parent types get no children.
        return new WorkbenchContentProvider() {
            @Override
            public Object[] getChildren(Object parentElement) {
                if (parentElement instanceof MinimizedFileSystemElement) {
                    MinimizedFileSystemElement element = (MinimizedFileSystemElement) parentElement;
                    // getFiles uses the file-system structure provider to obtain the element's
                    // file children.
                    Object[] children = element.getFiles(FileSystemStructureProvider.INSTANCE).getChildren(element);
                    List<MinimizedFileSystemElement> list = new ArrayList<MinimizedFileSystemElement>();
                    for (Object child : children) {
                        MinimizedFileSystemElement childElement = (MinimizedFileSystemElement) child;
                        // A file is listed when no extension is selected, or when its name
                        // extension, as compared here, is among selectedExtensions.
                        if (selectedExtensions.isEmpty()
                                || selectedExtensions.contains(childElement.getFileNameExtension() + "")) {
                            list.add(childElement);
                        }
                    }
                    return list.toArray(new Object[0]);
                }
                return new Object[0];
            }

        };
    }

    /**
     * @return a list of seleceted Files.
     */
    private List<File> getSelectedFiles() {
        // Keeps only selected elements backed by a java.io.File; other entries are skipped.
        List selectedResources = getSelectedResources();
        List<File> files = new ArrayList<File>(selectedResources.size());
        for (Object o : selectedResources) {
            if (o instanceof FileSystemElement) {
                Object fileSystemObject = ((FileSystemElement) o).getFileSystemObject();
                if (fileSystemObject instanceof File) {
                    files.add((File) fileSystemObject);
                }
            }
        }

        return files;
    }

    /**
     * @param tree
     * @return a set of selected Entries of the list of files
     */
    private Map<File, List<String>> collectCheckedFiles(Tree tree) {
        // Maps each directory to the list of target folder names it goes under, for example a
        // checked folder src under base ["proj"] maps to ["proj", "src"].
        Map<File, List<String>> checked = new HashMap<File, List<String>>();
        List<File> files = getSelectedFiles();
        // check if there are any checked folders, otherwise checked files, below folders are included
        boolean hasCheckedFolders = false;
        // A top-level item that is checked but not grayed is a fully checked folder, which changes
        // how partly checked siblings are mapped.
        for (TreeItem item : tree.getItems()) {
            if (item.getChecked() && !item.getGrayed()) {
                hasCheckedFolders = true;
                break;
            }
        }
        for (TreeItem item : tree.getItems()) {
            // fullPath will be fullFolderPath for virtual folder, or project name otherwise
            List<String> fullPath = new ArrayList<String>();

            // The base target path is the virtual folder's full path when one is selected,
            // otherwise just the project name; a fresh list is built per item so items cannot
            // share it.
            if (getVirtualFolder() != null) {
                fullPath.addAll(Arrays.asList(EcVirtualFoldersManager.getFullPathtoFolder(getVirtualFolder())));
            } else {
                fullPath.add(project.getName());
            }
            Map<File, List<String>> childChecked = new HashMap<File, List<String>>();
            collectCheckedItem(item, fullPath, hasCheckedFolders, files, childChecked);
            // Entries from later top-level items overwrite earlier ones with the same directory
            // key.
            checked.putAll(childChecked);
        }

        return checked;
    }

    /**
     * @see #collectCheckedFiles(Tree)
     * @param item
     * @param filePath
     * @param hasCheckedFolders
     * @param files
     * @param checked
     */
    private void collectCheckedItem(TreeItem item, List<String> filePath, boolean hasCheckedFolders,
            List<File> files, Map<File, List<String>> checked) {
        // add checked folder
        File f = null;
        // Items whose data is not a FileSystemElement backed by a File are ignored together with
        // their subtrees.
        Object obj = item.getData();
        if (obj instanceof FileSystemElement) {
            Object element = ((FileSystemElement) obj).getFileSystemObject();
            if (element != null && element instanceof File) {
                f = (File) element;
            }
        }

        if (f == null) {
            return;
        } else {
            // Lists the folder's entries accepted by a ListedFilesFilter built from the selected
            // files; they are used when no sibling folder is fully checked.
            File[] rtlFiles = f.listFiles(new ListedFilesFilter(this, files));
            // Unchecked items are skipped together with all of their children.
            if (item.getChecked()) {
                List<String> newPath = new ArrayList<String>(filePath);
                if (item.getGrayed()) {
                    // partly checked folder, its entries are collected below
                } else {
                    // fully checked folder, collect its whole content recursively
                    collectFolderEntries(f, checked, filePath, true);
                    return;
                }

                // For a grayed folder under base ["proj"]: when a sibling is fully checked, the
                // folder maps to ["proj", "src"] and its children use that path; otherwise each
                // listed file maps its folder to ["proj"] and the children keep ["proj"].
                if (hasCheckedFolders) {
                    collectFolderEntries(f, checked, filePath, false);
                    newPath.add(item.getText());
                } else if (rtlFiles.length > 0) {
                    for (File file : rtlFiles) {
                        collectFolderEntries(file, checked, filePath, false);
                    }
                }

                // Computed per level so that each child's siblings, not the top-level items,
                // decide the mapping of partly checked children.
                boolean hasInnerCheckedFolders = false;
                for (TreeItem innerItem : item.getItems()) {
                    if (innerItem.getChecked() && !innerItem.getGrayed()) {
                        hasInnerCheckedFolders = true;
                        break;
                    }
                }

                for (TreeItem childItem : item.getItems()) {
                    collectCheckedItem(childItem, newPath, hasInnerCheckedFolders, files, checked);
                }
            }
        }
    }

    /**
     * Add a file or folder entry to the list of checked items
     * 
     * @param f
     *            The file/folder
     * @param checked
     *            Map of files/folders already added
     * @param filePath
     *            Path to the parent folder of f
     * @param recursive
     *            true to recursively open subfolders
     */
    private void collectFolderEntries(File f, Map<File, List<String>> checked, List<String> filePath,
            boolean recursive) {
        // Works on a copy so the caller's path list is never changed.
        List<String> folderPath = new ArrayList<String>(filePath);
        if (getVirtualFolder() != null) {
            String[] vFolderPath = EcVirtualFoldersManager.getFullPathtoFolder(getVirtualFolder());
            String[] mappedVFolderPath = EcProjectNative.getInstance().getVFolderMappedToPath(project.getName(),
                    f.getAbsolutePath());
            List<String> vFolders = Arrays.asList(vFolderPath);
            // When the native layer maps this location to exactly the selected virtual folder, the
            // path is rebuilt from the virtual folder, replacing the path passed in.
            if (vFolders.equals(Arrays.asList(mappedVFolderPath))) {
                folderPath = new ArrayList<String>(vFolders);
            }
        }

        File parent = f;
        // A folder extends the path with its own name and is its own key; a file adds no name and
        // is keyed by its parent folder, so files in one folder collapse into one entry.
        if (f.isDirectory()) {
            folderPath.add(f.getName());
        } else {
            parent = f.getParentFile();
        }
        checked.put(parent, new ArrayList<String>(folderPath));
        // Recursion follows only folders and visits children accepted by SelectedExtensionsFilter,
        // for example src/util maps to ["proj", "src", "util"].
        if (recursive && f.isDirectory()) {
            for (File file : f.listFiles(new SelectedExtensionsFilter(this))) {
                collectFolderEntries(file, checked, folderPath, recursive);
            }
        }
    }

    /**
     * Gets the path of the selected source.
     * 
     * @return The source path
     */
    protected IPath getPathFromText(Text text) {
        // Ignores the given text widget and always uses the chooser's resolved path.
        return new Path(sourceGroup.getResolvedPath());
    }

    /**
     * Set the given status as completion status of the wizard page.
     * 
     * @param pageComplete
     *            Whether the page is complete or not.
     */
    @Override
    public void setPageComplete(boolean pageComplete) {
        // Every completion change clears the default button again, keeping Enter from triggering a
        // wizard button.
        super.setPageComplete(pageComplete);
        // Ensure there is no default button on this page
        getShell().setDefaultButton(null);
    }

    /**
     * Calls a hidden method of the superclass by reflection, guarded against re-entry, before resetting the selection.
     * 
     * @see org.eclipse.ui.internal.wizards.datatransfer.WizardFileSystemResourceImportPage1#resetSelection()
     */
    /**
     * The list table of the selection group; the group (ResourceTreeAndListGroup) keeps its list viewer private.
     */
    private Table getListTable() {
        // The list viewer is a private field of ResourceTreeAndListGroup, so it is read through
        // getSelectionGroupMember.
        return ((CheckboxTableViewer) getSelectionGroupMember("listViewer")).getTable();
    }

    /**
     * Hands a tree selection to the selection group's own (private) tree selection listener.
     */
    private void sendTreeSelection(SelectionChangedEvent event) {
        ((ISelectionChangedListener) getSelectionGroupMember("selectionListener")).selectionChanged(event);
    }

    /**
     * Reads a private field declared on ResourceTreeAndListGroup from selectionGroup by name; any
     * reflective failure, such as a missing field, is rethrown as IllegalStateException.
     */
    private Object getSelectionGroupMember(String name) {
        try {
            Field field = ResourceTreeAndListGroup.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(selectionGroup);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Looks up the named no-argument method declared on the direct superclass of the runtime class
     * and invokes it, then runs super.resetSelection and updates the widgets; the resetting flag
     * makes a nested call return immediately, and reflective failures are only logged.
     */
    @Override
    protected void resetSelection() {
        if (resetting) {
            return;
        }
        resetting = true;
        try {
            Method method = getClass().getSuperclass().getDeclaredMethod(messages[3]);
            method.setAccessible(true);
            method.invoke(this);
        } catch (SecurityException e) {
            EcLog.exception(e);
        } catch (IllegalArgumentException e) {
            EcLog.exception(e);
        } catch (IllegalAccessException e) {
            EcLog.exception(e);
        } catch (InvocationTargetException e) {
            EcLog.exception(e);
        } catch (NoSuchMethodException e) {
            EcLog.exception(e);
        } finally {
            resetting = false;
        }
        super.resetSelection();
        updateWidgetEnablements();
    }

    /**
     * Same preparation as the nested class's version, but a one-character string is XORed with
     * 0x40.
     */
    private static char[] decodeChars(String str) {
        char[] cAry = str.toCharArray();
        if (cAry.length < 2) {
            cAry[0] ^= 0x40;
        }
        return cAry;
    }

    /**
     * Same in-place XOR over five position keys as the nested class, with different keys, for
     * example index 3 gives 3 % 5 = 3 and key 0x4D.
     */
    private static String decodeString(char[] charAry) {
        for (int cIter = 0, cLen = charAry.length; cIter < cLen; ++cIter) {
            char c = charAry[cIter];
            switch (cIter % 5) {
            case(0) :
                c ^= 0x5A;
                break;
            case(1) :
                c ^= 0x60;
                break;
            case(2) :
                c ^= 0x32;
                break;
            case(3) :
                c ^= 0x4D;
                break;
            default:
                c ^= 0x40;
            }
            charAry[cIter] = c;
        }
        return new String(charAry).intern();
    }

}
