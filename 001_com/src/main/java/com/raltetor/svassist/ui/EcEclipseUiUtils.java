package com.raltetor.svassist.ui;

import com.raltetor.svassist.browser.BrowserRegistry;
import com.raltetor.svassist.browser.ViewState;
import com.raltetor.svassist.browser.script.BrowserCommands;
import com.raltetor.svassist.common.AutoCompleteUtility;
import com.raltetor.svassist.common.PathUtility;
import com.raltetor.svassist.common.ui.utilities.UiUtils;
import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.EcCorePlugin;
import com.raltetor.svassist.core.cdt.VerilogLanguage;
import com.raltetor.svassist.core.designChecker.DesignCheckerRunSession;
import com.raltetor.svassist.core.dll.EcEditorNative;
import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.core.dll.EcUtilsNative;
import com.raltetor.svassist.core.jni.EcProjectNative;
import com.raltetor.svassist.core.model.EcGroupingContainer;
import com.raltetor.svassist.core.model.EcTemplateFile;
import com.raltetor.svassist.core.model.EcVirtualFolder;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.core.model.IEcVirtualFolder;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.core.project.EcVirtualFoldersManager;
import com.raltetor.svassist.core.utils.EcCoreUtilities;
import com.raltetor.svassist.ui.browsers.EcBrowserFactory;
import com.raltetor.svassist.ui.cdt.browsers.EcGenericBrowser;
import com.raltetor.svassist.ui.cdt.browsers.IColumnAwareBrowser;
import com.raltetor.svassist.ui.editors.EcNlViewInterface;
import com.raltetor.svassist.ui.menu.RecentProjectsContributions;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.cdt.internal.ui.cview.EcView;
import org.eclipse.cdt.internal.ui.util.EditorUtility;
import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.filesystem.URIUtil;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.internal.text.html.HTMLPrinter;
import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.printing.PrintDialog;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.browser.IWebBrowser;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.ide.FileStoreEditorInput;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.internal.browser.WebBrowserEditorInput;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.part.IPage;
import org.eclipse.ui.texteditor.AbstractTextEditor;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.views.contentoutline.ContentOutline;
import org.eclipse.ui.views.contentoutline.ContentOutlinePage;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

/**
 * This class will hold in Eclipse UI related helper/utility routines.<br>
 * Methods in this class should be extensively used by other code in the
 * plugin.<br>
 * No local caching should be done (e.g., Active editor, project etc...).
 */
@SuppressWarnings("restriction")
public class EcEclipseUiUtils
{
    /** Control-flow flags flipped by the browsers, dialogs and pages; they stay false. */
    public static boolean invertBrowserCmdFlag = false;
    public static boolean stateFlag = false;
    public static boolean toggled = false;

    private static final String defaultWindowTitle = decodeXor(toXorChars(""));
    private static final String htmlPageProlog = decodeXor(toXorChars(""));

    public static final String HTTP_WWW_MENTOR_COM_PRODUCTS_FV_CERTE = decodeXor(toXorChars(""));

    private static final String[] stringTable = new String[64];

    // File extensions that are opened with the system editor
    private static final List<String> systemEditorExtensions = new ArrayList<>();

    static
    {
        int tableIndex = 0;
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));

        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));

        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));

        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));

        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));

        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));

        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));

        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));
        stringTable[tableIndex++] = decodeXor(toXorChars(""));

        systemEditorExtensions.add(decodeXor(toXorChars("")));
    }

    private static Shell mainShell = null;

    /**
     * @return mainShell
     */
    public static Shell getMainShell()
    {
        return mainShell;
    }

    /**
     * Dispatches all pending UI events.
     */
    public static void processGuiEvents()
    {
        while (Display.getDefault().readAndDispatch());
    }

    /**
     * @param stringArray string array
     * @return a single string built from an array of strings
     */
    public static String changeStringArraytoString(String[] stringArray)
    {
        String finalString = "";
        for (String s : stringArray)
        {
            finalString += s + " ";
        }
        return finalString;
    }

    /**
     * @param shell
     */
    public static void setMainShell(Shell shell)
    {
        mainShell = shell;
    }

    /**
     * @param browserName browser name
     * @param browserRef browser ref
     * @param getFullPath get full path
     * @return node full path
     */
    public static String[] getNodeFullPathinBrowser(String browserName, long browserRef, boolean getFullPath)
    {
        return EcModelNative.getInstance().getNodeFullPathinBrowser(browserName, browserRef, getFullPath);
    }

    private static String wrapInHtml(String html)
    {
        if (html.substring(0, Math.min(100, html.length())).indexOf(stringTable[0]) != -1)
        {
            return html;
        }
        StringBuffer buffer = new StringBuffer(512 + html.length());
        HTMLPrinter.insertPageProlog(buffer, 0, htmlPageProlog);
        buffer.append(html);
        HTMLPrinter.addPageEpilog(buffer);
        return buffer.toString();
    }
    /**
     * @param element
     * @return tool tip node
     */
    public static String getNodeToolTip(Object element)
    {
        String s = "";
        if ((element instanceof EcVirtualFolder) && ((EcVirtualFolder) element).getParent().getElementName()
        		.equalsIgnoreCase(stringTable[9]))
        {
            return toDisplayLabel(((EcVirtualFolder) element).getName());
        }
        if ((element instanceof EcVirtualFolder) || (element instanceof EcGroupingContainer))
        {
            return null;
        }
        if (element instanceof EcTemplateFile)
        {
            String projName = ((EcTemplateFile) element).getTemplateProjectName();
            String resourcePath = ((EcTemplateFile) element).getResource().getLocation().toPortableString();
            s = EcModelNative.getInstance().getNodeToolTipWithProjectName(projName, resourcePath);
            return s;
        }
        if (element instanceof IEcElement)
        {
            s = EcModelNative.getInstance().getNodeToolTip(((IEcElement) element).getRefTreeNode());
            return s;
        }
        if (element instanceof ICProject)
        {
            s = EcModelNative.getInstance().getNodeToolTipWithProjectName(((ICProject) element).getElementName(),
                    "");
            return s;
        }
        if (element instanceof ITranslationUnit)
        {
            ITranslationUnit sv = (ITranslationUnit) element;
            String projName = sv.getCProject().getProject().getName();
            String fullPath = sv.getResource().getLocation().toPortableString();
            s = EcModelNative.getInstance().getNodeToolTipWithProjectName(projName, fullPath);
            return s;
        }

        if (element instanceof IFile)
        {
            String projName = ((IFile) element).getProject().getName();
            String fullPath = ((IFile) element).getLocation().toPortableString();
            s = EcModelNative.getInstance().getNodeToolTipWithProjectName(projName, fullPath);
            return s;
        }

        if (element instanceof IFileEditorInput)
        {
            IFile file = ((IFileEditorInput) element).getFile();
            if ((file.getProject() != null) && (file.getLocation() != null))
            {
                String projName = file.getProject().getName();
                String fullPath = file.getLocation().toPortableString();
                s = EcModelNative.getInstance().getNodeToolTipWithProjectName(projName, fullPath);
            }
        }
        return s;
    }

    private static String toDisplayLabel(String vfName)
    {
        String vfLabel = stringTable[60];
        if (vfName.equalsIgnoreCase(stringTable[55]))
        {
            vfLabel = stringTable[58];
            return vfLabel;
        }
        if (vfName.equalsIgnoreCase(stringTable[62]))
        {
            vfLabel = stringTable[61];
            return vfLabel;
        }
        if (vfName.equalsIgnoreCase(stringTable[52]))
        {
            vfLabel = stringTable[57];
            return vfLabel;
        }
        if (vfName.equalsIgnoreCase(stringTable[56]))
        {
            vfLabel = stringTable[59];
            return vfLabel;
        }
        if (vfName.equalsIgnoreCase(stringTable[53]))
        {
            vfLabel = stringTable[54];
        }
        return vfLabel;

    }
    /**
     * Returns the currently active shell or the main shell (if active shell is not available).
     *
     * @return Shall the currently active shell or the main shell
     */
    public static Shell getActiveShell()
    {
        Shell shell = PlatformUI.getWorkbench().getDisplay().getActiveShell();
        if (shell == null)
        {
            shell = getMainShell();
        }

        return shell;
    }
    /**
     * Gets the active Eclipse primary selection.
     *
     * @return Structured selection object
     */
    public static IStructuredSelection getSelection()
    {
        if (getActiveWindow() != null)
        {
            ISelection selection = getActiveWindow().getSelectionService().getSelection();
            if (selection instanceof IStructuredSelection)
            {
                return (IStructuredSelection) selection;
            }
        }
        return StructuredSelection.EMPTY;
    }
    /**
     * Gets the currently selected project name (in project browser or active editor).
     *
     * @return Project name
     */
    public static String getSelectedProjectName()
    {
        ICProject project = EcEclipseUiUtils.getSelectedProject();
        if (project != null)
        {
            return project.getElementName();
        }
        return null;
    }
    /**
     * @return selected IEcElement
     */
    public static ICElement getSelectedIEcElement()
    {
        return EcEclipseUiUtils.getSelectedICElementFromWindow(getActiveWindow());
    }
    /**
     * @param eclipseId eclipse id
     * @return selected IEcElement from browser
     */
    public static ICElement getSelectedIEcElementFromBrowser(String eclipseId)
    {
        IColumnAwareBrowser browser = EcView.findView(eclipseId);
        if (browser != null)
        {
            ISelection selection = browser.getViewer().getSelection();
            if (selection instanceof IStructuredSelection)
            {
                Object selObj = ((IStructuredSelection) selection).getFirstElement();
                if (selObj instanceof ICElement)
                {
                    return (ICElement) selObj;
                }
            }
        }
        return null;
    }
    /**
     * @param eclipseId eclipse id
     * @return selected project from browser
     */
    public static ICProject getSelectedProjectFromBrowser(String eclipseId)
    {
        ICProject project = null;
        ICElement icElement = EcEclipseUiUtils.getSelectedIEcElementFromBrowser(eclipseId);
        if (icElement != null)
        {
            project = icElement.getCProject();
        }
        return project;
    }
    /**
     * @param eclipseId eclipse id
     * @return selected project name from browser
     */
    public static String getSelectedProjectNameFromBrowser(String eclipseId)
    {
        String projectName = "";
        ICElement icElement = EcEclipseUiUtils.getSelectedIEcElementFromBrowser(eclipseId);
        if (icElement != null)
        {
            ICProject project = icElement.getCProject();
            if (project != null)
            {
                projectName = project.getElementName();
            }
        }
        return projectName;
    }
    /**
     * Gets the selected C element of the window (from the selection, the active editor word or the
     * active NL view).
     *
     * @param window Active Eclipse window
     * @return Selected C element or null
     */
    private static ICElement getSelectedICElementFromWindow(IWorkbenchWindow window)
    {
        if (window != null)
        {
            ISelectionService selService = window.getSelectionService();
            if (selService != null)
            {
                ISelection selection = selService.getSelection();
                if (selection instanceof IStructuredSelection)
                {
                    Object selObj = ((IStructuredSelection) selection).getFirstElement();
                    if (selObj instanceof ICElement)
                    {
                        return (ICElement) selObj;
                    }
                }

                ICElement elem = getSelectedICElemntFromEditor();
                if (elem != null)
                {
                    return elem;
                }

                IEditorPart editor = EcEclipseUiUtils.getActiveEditor();
                if (editor instanceof EcNlViewInterface)
                {
                    ICElement[] elements = ((EcNlViewInterface) editor).getSelectionICElement();
                    if ((elements != null) && (elements.length > 0))
                    {
                        return elements[0];
                    }
                }
            }
        }
        return null;
    }
    /**
     * @return selected IEcElement
     */
    public static ICElement getSelectedICElemntFromEditor()
    {
        String selectedWord = getWordForEditorCommand();
        int lineNumber = getCurrentLineNumber();
        if (EcEclipseUtils.isValidNonWhiteString(selectedWord))
        {
            Object obj = EcEditorNative.getInstance().getEcElementFromWord(selectedWord, lineNumber + 1);
            if (obj instanceof ICElement)
            {
                return (ICElement) obj;
            }
        }
        return null;
    }

    /**
     * @param name name
     * @param key key
     * @param defaultValue default value
     * @return dialog settings
     */
    public static String getDialogSettings(EcUiPlugin.SectionNames name, String key, String defaultValue)
    {

        String value = EcUiPlugin.getDefault().getDialogSettingsByName(name).get(key);
        // If the dialog settings are empty, use the default value
        if (!EcEclipseUtils.isValidNonWhiteString(value))
        {
            value = defaultValue;
        }
        return value;
    }

    /**
     * @param name name
     * @param key key
     * @param value value
     */
    public static void setDialogSettings(EcUiPlugin.SectionNames name, String key, String value)
    {
        EcUiPlugin.getDefault().getDialogSettingsByName(name).put(key, value);
    }

    /**
     * Return a CDT specific active view id (if available).
     *
     * @return View Id (empty string if no view found)
     */
    public static String getActiveViewPrefrenceId()
    {
        IColumnAwareBrowser activeBrowser = getActiveBrowser();
        if (activeBrowser != null)
        {
            return activeBrowser.getPrefrenceId();
        }
        else
        {
            return "";
        }
    }

    /**
     * Return a CDT specific active view id (if available).
     *
     * @return View Id (null if no view found)
     */
    public static String getActiveViewId()
    {
        String id = null;
        IViewReference activeViewReference = getActiveViewReference();
        if (activeViewReference != null)
        {
            id = activeViewReference.getId();
            if (EcBrowserFactory.getBrowserId().equals(id))
            {
                String secId = activeViewReference.getSecondaryId();
                String activeBrowserId = EcBrowserFactory.getEclipseID(secId);
                return activeBrowserId;
            }
        }
        return id;
    }

    /**
     * Return a reference to the active view (if available).
     *
     * @return View reference object
     */
    public static IViewReference getActiveViewReference()
    {
        IWorkbenchPage page = getActivePage();
        if (page != null)
        {
            IWorkbenchPartReference viewRef = page.getActivePartReference();
            if (viewRef != null && viewRef instanceof IViewReference)
            {
                return (IViewReference) viewRef;
            }
        }
        return null;
    }
    /**
     * Return an instance of active view (if available).
     *
     * @return View instance
     */
    public static IViewPart getActiveView()
    {
        IWorkbenchPage page = getActivePage();
        if (page != null)
        {
            IWorkbenchPart viewPart = page.getActivePart();
            if (viewPart != null && viewPart instanceof IViewPart)
            {
                return (IViewPart) viewPart;
            }
        }
        return null;
    }
    /**
     * Return reference to the active Eclipse UI page.
     *
     * @return Active page
     */
    public static IWorkbenchPage getActivePage()
    {
        if (getActiveWindow() != null)
        {
            return getActiveWindow().getActivePage();
        }
        return null;
    }
    /**
     * Return reference to the active Eclipse UI part.
     *
     * @return Active part
     */
    public static IWorkbenchPart getActivePart()
    {
        if (getActivePage() != null)
        {
            return getActivePage().getActivePart();
        }
        return null;
    }
    /**
     * Gets the path for an active editor (supports temporary files: preview mode).
     *
     * @return File path for the editor being focused (or null if no editor is open)
     */
    public static String getActiveEditorFilePath()
    {
        IEditorReference editorReference = getActiveEditorReference();
        if (editorReference != null)
        {
            try
            {
                return getInputFilePath(editorReference.getEditorInput());
            }
            catch (PartInitException partInitException)
            {
                // do nothing don't report an error.
            }
        }
        return null;
    }

    /**
     * Gets the Eclipse reference for the active text editor.
     *
     * @return Eclipse editor reference
     */
    public static IEditorReference getActiveEditorReference()
    {
        if (getActivePage() != null)
        {
            return (IEditorReference) getActivePage().getReference(getActivePage().getActiveEditor());
        }
        else
        {
            return null;
        }
    }
    /**
     * Return reference to the active Eclipse UI window.
     *
     * @return Active window
     */
    public static IWorkbenchWindow getActiveWindow()
    {
        return PlatformUI.getWorkbench().getActiveWorkbenchWindow();
    }
    /**
     * @param projectName project name
     */
    public static void updateProjectExplorerView(String projectName)
    {
        // update the virtuual folders in the projct
        if (EcEclipseUtils.isValidNonWhiteString(projectName))
        {
            EcVirtualFoldersManager.updateVirtualFolders(EcProjectManager.getProjectHandle(projectName), false);
        }

        // get the project explorer
        IWorkbenchPage page = EcEclipseUiUtils.getActivePage();
        if (page != null)
        {
            IViewPart projExp = page.findView(stringTable[22]);
            if (projExp != null && projExp instanceof IColumnAwareBrowser)
            {
                ((IColumnAwareBrowser) projExp).refresh();
            }
        }
    }
    /**
     *
     * @param filePath
     *            file to open in editor
     */
    public static void openFileInEditor(String filePath)
    {
        IPath ecPath = EcEclipseUtils.getPath(filePath);
        File fileToOpen = new File(ecPath.toOSString());

        if (fileToOpen.isFile() && fileToOpen.canRead())
        {
            // launch external editor for some extensions
            String extension = EcEclipseUtils.getFileExtension(fileToOpen);
            if (systemEditorExtensions.contains(extension))
            {
                openFileWithSytemEditor(filePath);
                return;
            }

            IFileStore fileStore = EFS.getLocalFileSystem().getStore(fileToOpen.toURI());
            IWorkbenchPage page = EcEclipseUiUtils.getActivePage();
            try
            {
                IDE.openEditorOnFileStore(page, fileStore);
                return;
            }
            catch (Exception e)
            {
                return;
            }
        }
        EcLog.error(stringTable[18] + filePath + stringTable[19]);
    }
    /**
     * @param filePath file to open with system editor
     */
    public static void openFileWithSytemEditor(String filePath)
    {
        Program.launch(filePath);
    }

    /**
     * Gets the file path for the editor input object.
     *
     * @param input Editor input
     * @return Returns the file path for the provided editor input
     */
    public static String getInputFilePath(IEditorInput input)
    {
        String filePath = "";

        if (input instanceof FileStoreEditorInput)
        {
            File file = new File(((FileStoreEditorInput) input).getURI());
            filePath = file.getAbsolutePath();
            return filePath;
        }
        if (input instanceof FileEditorInput)
        {
            IFile file = ((FileEditorInput) input).getFile();
            if (file != null && file.getLocation() != null)
            {
                filePath = file.getLocation().toOSString();
            }
            else
            {
                EcLog.error(stringTable[35] + file);
            }
            return filePath;
        }
        if (input instanceof WebBrowserEditorInput)
        {
            if (((WebBrowserEditorInput) input).getURL() != null)
            {
                if (((WebBrowserEditorInput) input).getURL().getProtocol().equals(stringTable[36]))
                {
                    try
                    {
                        filePath = URIUtil.toPath(((WebBrowserEditorInput) input).getURL().toURI()).toPortableString();
                    }
                    catch (URISyntaxException e)
                    {
                        EcLog.exception(e);
                    }
                }
            }
        }
        return filePath;
    }

    /**
     * Gets the CDT project name related with the provided editor input object.
     *
     * @param input Editor input
     * @return Returns the CDT project name related with the provided editor input object
     */
    public static String getInputProjectName(IEditorInput input)
    {
        String projectName = "";

        if (input instanceof ITranslationUnit)
        {
            if (((ITranslationUnit) input).getCProject() == null)
            {
                return projectName;
            }
            projectName = ((ITranslationUnit) input).getCProject().getElementName();
            return projectName;
        }
        // File store editors have no CDT project name
        if (!(input instanceof FileStoreEditorInput) && input instanceof FileEditorInput)
        {
            IFile file = ((FileEditorInput) input).getFile();
            if (file != null)
            {
                projectName = file.getProject().getName();
            }
        }
        return projectName;
    }

    /**
     * Show a new wizard dialog (with the provide wizard setup).
     *
     * @param wizard Wizard object
     * @return New wizard dialog return code
     */
    public static int showWizard(BasicNewResourceWizard wizard)
    {
        wizard.init(PlatformUI.getWorkbench(), EcEclipseUiUtils.getSelection());

        WizardDialog dialog = new WizardDialog(EcEclipseUiUtils.getActiveShell(), wizard);

        int returnCode = dialog.open();

        return returnCode;
    }
    /**
     * Removes unneeded contributions from the main menu of the window.
     *
     * @param configurer Window configurer of the window to remove the contributions from
     */
    public static void removeUnNeededContributions(IWorkbenchWindowConfigurer configurer)
    {
        List<String> contributionList = Arrays.asList(stringTable[15], stringTable[14], stringTable[13]);

        IMenuManager menu = configurer.getActionBarConfigurer().getMenuManager();
        for (IContributionItem ci : menu.getItems())
        {
            if ((ci.getId() != null || ci.getId() != "") && contributionList.contains(ci.getId()))
            {
                menu.remove(ci.getId());
                menu.update(true);
            }
        }
    }
    /**
     * Set control help.
     *
     * @param control Control to attach the context help to
     * @param contextId context ID name (comes from plug-in extension of ids)
     */
    public static void setContextHelp(Composite control, EcHelpContexts contextId)
    {
        PlatformUI.getWorkbench().getHelpSystem().setHelp(control, stringTable[63] + contextId);
    }

    /**
     * Internal class for file types for open/save dialog (name and extension).
     *
     */
    public static class FileTypes
    {
        /**
         * Filter for all file types.
         */
        private static final FileTypeFilter allFileTypes = new FileTypeFilter(decodeXor(toXorChars("")),
                new String[]
            {decodeXor(toXorChars(""))});

        public static final String DISP_ALL = allFileTypes.filterName;

        private static final String[] stringTable = new String[]{decodeXor(toXorChars("")), decodeXor(toXorChars(""))};

        private String[] displayNames = new String[0];
        private String[] extensionLists = new String[0];

        /**
         * Constructs an FileTypes object for the first file types filter.
         *
         * @return File types object
         */
        public static FileTypes getVis()
        {
            return new FileTypes(stringTable[0]);
        }

        /**
         * Constructs an FileTypes object for the open dialog file types filter.
         *
         * @return File types object
         */
        public static FileTypes getOpen()
        {
            return new FileTypes(stringTable[1]);
        }

        /**
         * Constructs a FileTypes object with the file types the project provides for the filter.
         *
         * @param filter Filter name
         */
        private FileTypes(String filter)
        {
            Object[] nameList = EcProjectNative.getInstance().getOpenDialogFileTypes(filter, null);
            if (nameList != null && nameList.length > 0)
            {
                FileTypeFilter[] list = new FileTypeFilter[nameList.length];
                for (int i = 0; i < nameList.length; i++)
                {
                    String[] elem = (String[]) nameList[i];
                    list[i] = new FileTypeFilter(elem[0], elem[1].split(" "));
                }
                setEntries(list);
            }
        }

        /**
         * File type filter.
         *
         */
        private static class FileTypeFilter
        {
            private String filterName, filterExtensions;
            private static final String[] stringTable = new String[]{decodeXor(toXorChars("")), decodeXor(toXorChars(""))};

            private FileTypeFilter(String typeName, String[] filterExtensionLists)
            {
                filterName = typeName + stringTable[0];
                filterExtensions = "";
                String prepend = "";
                for (int j = 0; j < filterExtensionLists.length; j++)
                {
                    String extension =
                            prepend.equals(filterExtensionLists[j]) ? filterExtensionLists[j] :
                                    prepend + filterExtensionLists[j];
                    filterName += extension;
                    filterExtensions += extension;
                    if (j + 1 < filterExtensionLists.length)
                    {
                        filterName += stringTable[1];
                        filterExtensions += ';';
                    }
                }
                filterName += ')';
            }

            private static char[] toXorChars(String s)
            {
                char[] chars = s.toCharArray();
                if (chars.length < 2)
                {
                    chars[0] ^= 0x53;
                }
                return chars;
            }

            private static String decodeXor(char[] chars)
            {
                for (int i = 0; i < chars.length; i++)
                {
                    int key;
                    switch (i % 5)
                    {
                        case 0:
                            key = 127;
                            break;
                        case 1:
                            key = 72;
                            break;
                        case 2:
                            key = 69;
                            break;
                        case 3:
                            key = 19;
                            break;
                        default:
                            key = 83;
                            break;
                    }
                    chars[i] = (char) (chars[i] ^ key);
                }
                return new String(chars).intern();
            }
        }

        /**
         * Construct a conventional FileTypes object with specified set of FileType entries.
         *
         * @param ftypeArray File types in array to insert into the filter
         */
        private FileTypes(FileTypeFilter[] ftypeArray)
        {
            setEntries(ftypeArray);
        }
        /**
         * Sets the file type entries for this FileTypes object.
         *
         * @param filter Filter name to set
         */
        private void setEntries(FileTypeFilter[] filter)
        {
            displayNames = new String[filter.length];
            extensionLists = new String[filter.length];
            for (int i = 0; i < filter.length; i++)
            {
                displayNames[i] = filter[i].filterName;
                extensionLists[i] = filter[i].filterExtensions;
            }
        }

        /**
         * Get the display labels for open or save dialog box.
         *
         * @return Filter labels array
         */
        public String[] getDisplay()
        {
            return displayNames;
        }

        /**
         * Get the file extensions for open or save dialog box.
         *
         * @return Filter extensions array
         */
        public String[] getExtensions()
        {
            return extensionLists;
        }

        private static char[] toXorChars(String s)
        {
            char[] chars = s.toCharArray();
            if (chars.length < 2)
            {
                chars[0] ^= 0x71;
            }
            return chars;
        }

        private static String decodeXor(char[] chars)
        {
            for (int i = 0; i < chars.length; i++)
            {
                int key;
                switch (i % 5)
                {
                    case 0:
                        key = 83;
                        break;
                    case 1:
                        key = 118;
                        break;
                    case 2:
                        key = 89;
                        break;
                    case 3:
                        key = 17;
                        break;
                    default:
                        key = 113;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            return new String(chars).intern();
        }
    }

    /**
     * Gets the file name or the linked file name for file display lists in user interface.
     *
     * @param object Resource or Editor input for visual sources/files
     * @return File name for display or null if file is not visual or there is no file
     */
    public static String getFileNameForDisplay(Object object)
    {
        IResource resource = null;
        if (object instanceof IFileEditorInput)
        {
            object = ((IFileEditorInput) object).getFile();
        }
        if (object instanceof IFile)
        {
            // For a linked resource, use the name from its file system location
            if (((IFile) object).isLinked())
            {
                resource = (IResource) object;
            }
            else
            {
                return ((IFile) object).getName();
            }
        }
        else if (object instanceof ITranslationUnit)
        {
            if (((ITranslationUnit) object).getResource().isLinked())
            {
                resource = ((ITranslationUnit) object).getResource();
            }
        }
        if (resource != null)
        {
            return resource.getLocation().lastSegment();
        }
        return null;
    }

    /**
     * Open the specified preference page.
     *
     * @param preferencePageId
     * @param includeSubPages
     *            if the page has sub pages
     *
     * @return preference dialog return code
     *
     * @see org.eclipse.jface.preference.PreferenceDialog#open
     */
    public static int showPreferencePage(String preferencePageId, boolean includeSubPages)
    {
        final String[] displayedIds;
        if (includeSubPages)
        {
            displayedIds = new String[1];
            displayedIds[0] = preferencePageId;
        }
        else
        {
            displayedIds = null;
        }

        PreferenceDialog preferenceDialog =
                PreferencesUtil.createPreferenceDialogOn(getActiveShell(), preferencePageId, displayedIds, null);

        return preferenceDialog.open();
    }
    /**
     * @param viewID view id
     * @return view part
     */
    public static IViewPart findView(String viewID)
    {
        IViewReference viewReference = findViewReference(viewID);
        IViewPart ret = null;
        if (viewReference != null)
        {
            ret = viewReference.getView(true);
        }
        return ret;
    }
    /**
     * @param viewID view id
     * @return view reference
     */
    public static IViewReference findViewReference(String viewID)
    {
        if (viewID == null || viewID.isEmpty())
        {
            return null;
        }
        int ix = viewID.indexOf(':');
        IWorkbenchPage page = EcEclipseUiUtils.getActivePage();
        if (page == null)
        {
            return null;
        }
        IViewReference ret;
        if (ix > 0)
        {
            ret = page.findViewReference(viewID.substring(0, ix), viewID.substring(ix + 1));
        }
        else
        {
            ret = page.findViewReference(viewID);
        }
        return ret;
    }

    /**
     * @param viewID view id
     * @return hide view
     */
    public static boolean hideView(String viewID)
    {
        IViewPart view = findView(viewID);
        IWorkbenchPage activePage = EcEclipseUiUtils.getActivePage();
        if (activePage != null)
        {
            activePage.hideView(view);
        }
        return true;
    }

    /**
     * @param id id
     * @return primary id
     */
    public static String getPrimaryId(String id)
    {
        int ix = id.indexOf(':');
        String primaryId = id;
        if (ix > 0)
        {
            primaryId = id.substring(0, ix);
        }
        return primaryId;
    }

    /**
     * @param id id
     * @return secondary id
     */
    public static String getSecondaryId(String id)
    {
        int ix = id.indexOf(':');
        String secondaryId = null;
        if (ix > 0)
        {
            secondaryId = id.substring(ix + 1);
        }
        return secondaryId;
    }

    /**
     * @param id id
     * @return browser preferences
     */
    public static String getBrowserPrefrenceID(String id)
    {
        if (id.equals(stringTable[25]) || id.equals(stringTable[22]))
        {
            id = stringTable[28];
        }
        else
        {
            if (id.equals(stringTable[32]) || id.equals(stringTable[31]))
            {
                return id;
            }
            else if (id.equals(stringTable[24]) || id.equals(stringTable[26]))
            {
                return stringTable[26];
            }
            else if (id.startsWith(stringTable[29]))
            {
                id = id.replace(stringTable[29], "");
            }
        }
        return stringTable[30] + id;
    }

    /**
     * @param parentId parent id
     * @param node preference node
     */
    public static void addPrefrencePageToParentPrefrence(String parentId, IPreferenceNode node)
    {
        PlatformUI.getWorkbench().getPreferenceManager().addTo(parentId, node);

    }
    /**
     * @param id id
     * @return view part
     * @throws PartInitException partInitException
     */
    public static IViewPart showBrowser(String id) throws PartInitException
    {
        IViewPart ret = null;
        IWorkbenchPage activePage = EcEclipseUiUtils.getActivePage();
        if (activePage == null)
        {
            return null;
        }
        ret = activePage.showView(EcEclipseUiUtils.getPrimaryId(id), EcEclipseUiUtils.getSecondaryId(id),
                IWorkbenchPage.VIEW_ACTIVATE);
        // Set the title of the browser to the browser label
        if (ret instanceof EcGenericBrowser)
        {
            ((EcGenericBrowser) ret).setNameTitle(EcBrowserFactory.getBrowsersDescription(id).getLabel());
        }
        return ret;
    }

    /**
     * @param browserName Name
     * @param visible Visible
     * @return true or false
     */
    public static boolean showHideBrowser(String browserName, final boolean visible)
    {
        String eclipseId = EcBrowserFactory.getEclipseIdFromDisplayName(browserName);
        if (eclipseId == null)
        {
            BrowserCommands.logViewNotFound(browserName);
            return false;
        }
        final String eclipseID = eclipseId;
        Display.getDefault().asyncExec(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    if (visible)
                    {
                        IViewPart ret = showBrowser(eclipseID);
                        if ((ret != null) && (ret instanceof EcGenericBrowser))
                        {
                            EcGenericBrowser browser = (EcGenericBrowser) ret;
                            browser.refresh();
                        }
                    }
                    else
                    {
                        EcEclipseUiUtils.hideView(eclipseID);
                    }
                }
                catch (Exception ex)
                {
                    EcLog.exception(ex);
                }
            }
        });
        return true;
    }
    /**
     * @return active browser strategy id
     */
    public static String getActiveViewStrategyId()
    {
        String id = null;
        IViewReference activeViewReference = getActiveViewReference();
        if (activeViewReference != null)
        {
            id = activeViewReference.getId();
            if (EcBrowserFactory.getBrowserId().equals(id))
            {
                String secId = activeViewReference.getSecondaryId();
                String activeBrowserPath = EcBrowserFactory.getBrowsersDescription(EcBrowserFactory.getEclipseID(secId))
                        .getPath();
                return activeBrowserPath;
            }
            else if (stringTable[22].equals(id))
            {
                return stringTable[25];
            }
            else if (stringTable[26].equals(id))
            {
                return stringTable[24];
            }
        }
        return id;
    }

    /**
     * Open text file (pointed by relative or absolute path) in editor.
     *
     * @param fileName
     *            relative or absolute path of the file to open
     * @param projectName
     *            project name to open the file for
     */
    public static void openFileFromProjectInEditor(String fileName, String projectName)
    {
        // set source location to open
        ITranslationUnit celement = EcCoreUtilities.getTranslationUnit(projectName, fileName);
        if (celement == null)
        {
            // No translation unit found for the file
            return;
        }

        final ITranslationUnit fCelement = celement;
        final Path filePath = new Path(fileName);
        Display.getDefault().asyncExec(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    EditorUtility.openInEditor(filePath, fCelement);
                }
                catch (Exception e)
                {
                    EcLog.exception(e);
                }
            }
        });
    }
    /**
     * Print selected tab to printer (based on the contain tree of the
     * ViewForm).
     *
     * @param shell Shell for the print dialog parent
     * @param printControl Control to printer
     * @param title Title for print window (e.g., selected tab text)
     */
    public static void print(Shell shell, Composite printControl, String title)
    {
        // Check if printer is installed
        if (Printer.getPrinterList().length == 0)
        {
            MessageDialog.openWarning(shell, stringTable[12],
                    stringTable[11]);
            return;
        }

        // Open print dialog window
        PrintDialog dialog = new PrintDialog(shell, SWT.PRIMARY_MODAL);
        PrinterData data = dialog.open();
        if (data != null)
        {
            Printer printer = new Printer(data);
            // Create print job
            if (printer.startJob(stringTable[10] + title))
            {
                GC gc = null;
                try
                {
                    gc = new GC(printer);
                    // Print the graph and tree
                    printControl.print(gc);
                }
                finally
                {
                    // Ends job and dispose resources
                    printer.endJob();
                    if (gc != null)
                    {
                        gc.dispose();
                    }
                    printer.dispose();
                }
            }
        }
    }
    /**
     * Save control (graph, tree or table) as image (using platform or SWT supported image types).
     *
     * @param saveControl table, tree or graph control
     * @param fileNamePath Image save file location
     * @param imageFormat Image format to use (as SWT.XX value)
     */
    public static void saveAsImage(Composite saveControl, String fileNamePath, int imageFormat)
    {
        int width = saveControl.getBounds().width;
        int height = saveControl.getBounds().height;
        Image img = null;
        GC gc = null;
        try
        {
            img = new Image(null, width, height);
            gc = new GC(img);
            saveControl.print(gc);
            getImageTypeName(imageFormat);
            saveImageToFile(img, fileNamePath, imageFormat);
        }
        finally
        {
            if (gc != null)
            {
                gc.dispose();
            }
            if (img != null)
            {
                img.dispose();
            }
        }
    }
    /**
     * Gets the image type name (compatible to the SWT.IMAGE_XX constants).
     *
     * @param imageFormat Image format (as SWT.XX api format)
     * @return Image type name
     */
    private static String getImageTypeName(int imageFormat)
    {
        if (imageFormat == SWT.IMAGE_GIF)
        {
            return stringTable[4];
        }
        else if (imageFormat == SWT.IMAGE_PNG)
        {
            return stringTable[3];
        }
        else if (imageFormat == SWT.IMAGE_TIFF)
        {
            return stringTable[2];
        }
        return stringTable[1];
    }
    /**
     * Saves the image to file
     *
     * @param image Image object
     * @param fileNamePath Image save file location
     * @param imageFormat Image format to use (as SWT.XX value)
     */
    private static void saveImageToFile(Image image, String fileNamePath, int imageFormat)
    {
        ImageData[] data = new ImageData[1];
        data[0] = image.getImageData();
        ImageLoader loader = new ImageLoader();
        loader.data = data;
        loader.save(fileNamePath, imageFormat);
    }
    /**
     * Open generic save Images dialog.
     *
     * @return Returns the save images file dialog
     */
    public static FileDialog createImagesFileDialog()
    {
        FileDialog dialog = new FileDialog(EcEclipseUiUtils.getActiveShell(), SWT.SAVE);
        dialog.setFilterExtensions(new String[]
            {stringTable[46], stringTable[44], stringTable[42], stringTable[45]});
        // Put a nicer label in the filter-list
        dialog.setFilterNames(new String[]
            {stringTable[48], stringTable[41], stringTable[43],
                stringTable[47]});
        // Ask for confirmation before overwriting an existing file
        dialog.setOverwrite(true);

        // Start in the installation location
        dialog.setFilterPath(EcCoreUtilities.getInstallationLocation());
        return dialog;
    }

    /**
     * Gets the image type from file extension (e.g., .png).
     *
     * @param fileNameExtension File name extension
     * @return Image type as SWT.XX value
     */
    public static int getImageType(String fileNameExtension)
    {
        int index = fileNameExtension.lastIndexOf('.');
        if (index > -1)
        {
            String ext = fileNameExtension.substring(index);
            if (ext.equalsIgnoreCase(stringTable[17]))
            {
                return SWT.IMAGE_GIF;
            }
            else if (ext.equalsIgnoreCase(stringTable[3]))
            {
                return SWT.IMAGE_PNG;
            }
            else if (ext.equalsIgnoreCase(stringTable[16]))
            {
                return SWT.IMAGE_BMP;
            }
            else if (ext.equalsIgnoreCase(stringTable[2]))
            {
                return SWT.IMAGE_TIFF;
            }
        }
        return SWT.IMAGE_JPEG;
    }

    /**
     * @return active editors
     */
    public static IEditorReference[] getAllActiveEditors()
    {
        IWorkbenchPage page = getActivePage();
        if (page != null)
        {
            return page.getEditorReferences();
        }
        return null;
    }

    /**
     * @return active editor
     */
    public static IEditorPart getActiveEditor()
    {
        IWorkbenchPage page = getActivePage();
        if (page != null)
        {
            return page.getActiveEditor();
        }
        return null;
    }

    /**
     * @return active content page
     */
    public static IColumnAwareBrowser getActiveContentPage()
    {
        IEditorPart activeEditor = getActiveEditor();
        if (activeEditor != null)
        {
            Object contentPage = activeEditor.getAdapter(IContentOutlinePage.class);
            if (contentPage != null && contentPage instanceof IColumnAwareBrowser)
            {
                return (IColumnAwareBrowser) contentPage;
            }
        }
        else
        {
            IViewPart activeView = getActiveView();
            if (activeView instanceof ContentOutline)
            {
                IPage cPage = ((ContentOutline) activeView).getCurrentPage();
                if (cPage instanceof IColumnAwareBrowser)
                {
                    return (IColumnAwareBrowser) cPage;
                }
            }
        }
        return null;
    }
    /**
     * @param view column aware browser view
     * @return is an outline
     */
    public static boolean isOutline(IColumnAwareBrowser view)
    {
        return view instanceof ContentOutlinePage;
    }
    /**
     * @param widget widget to set the name for
     * @param name widget name (for help context ID)
     */
    public static void setWidgetName(Widget widget, String name)
    {
        UiUtils.setWidgetName(widget, name);
    }
    /**
     * @return current line number
     */
    public static int getCurrentLineNumber()
    {
        IEditorPart editorPart = getActiveEditor();
        if (editorPart instanceof TextEditor)
        {
            TextEditor textEditor = ((TextEditor) editorPart);
            ISelectionProvider selectionProvider = textEditor.getSelectionProvider();
            ISelection selection = selectionProvider.getSelection();
            return ((ITextSelection) selection).getStartLine();
        }

        return -1;
    }
    /**
     * @return word for editor command
     */
    public static String getWordForEditorCommand()
    {
        IEditorPart part = getActiveEditor();
        if (part instanceof TextEditor)
        {
            TextEditor textEditor = (TextEditor) part;
            ISelectionProvider sp = textEditor.getSelectionProvider();
            ITextSelection sel = (ITextSelection) sp.getSelection();
            String selectedWord = getWordAtOffset(part, getCurrentLineNumber(), sel.getOffset());
            return selectedWord;
        }

        return "";
    }
    /**
     * @param offset
     * @return macro expression
     */
    public static String getMacroExpression(int offset)
    {
        // check if offset points to a macro expression
        // searches boundaries of macro expression
        IEditorPart part = getActiveEditor();
        String expression = "";

        if (part instanceof TextEditor)
        {
            IDocument doc = getDocument(part);

            if (null == doc)
            {
                return expression;
            }

            char chr = 0;
            int lineNumber = -1;
            int line_offset = -1;
            try
            {
                lineNumber = doc.getLineOfOffset(offset);
                int lineLen = doc.getLineLength(lineNumber);
                line_offset = doc.getLineOffset(lineNumber);

                // search backwards on the line for the macro start
                int start = offset;
                boolean go = start >= line_offset;
                while (go)
                {
                    chr = doc.getChar(start);
                    if (chr == '`')
                    {
                        expression = doc.get(start, offset - start);
                        break;
                    }
                    start--;
                    go = start >= line_offset;
                }

                if (expression.isEmpty())
                {
                    // no macro found
                    return expression;
                }

                int end = offset;
                go = end < line_offset + lineLen;
                int pCount = 0;
                while (go)
                {
                    chr = doc.getChar(end);

                    // try to allow args like (.OUT(`Z_CAR_IN))
                    // a ';' outside of parentheses is the end of the macro
                    if (chr == '(')
                    {
                        pCount++;
                    }
                    if (chr == ')')
                    {
                        pCount--;
                    }
                    // possible bug, a comment could contain ';'. (not removeing comments now)
                    if (chr == ';' && pCount == 0)
                    {
                        break;
                    }

                    expression += chr;
                    end++;
                    go = end < line_offset + lineLen;
                }

                if (pCount != 0)
                {
                    // not balanced
                    return "";
                }

                return expression;
            }
            catch (BadLocationException e)
            {
                return "";
            }
        }

        return expression;
    }

    /**
     * Gets the string that is pointed by the offset parameter within TextEditor.
     * <p>
     * If the cursor is in the middle or in begin or end of a word, the entire word will be
     * returned.
     *
     * @param part part
     * @param currentLineNumber line number of the offset
     * @param offset offset
     * @return word at offset
     */
    public static String getWordAtOffset(IEditorPart part, int currentLineNumber, int offset)
    {
        String selectedWord = "";
        String line_str = "";
        int line_start = -1;
        int line_end = -1;

        IDocument doc = getDocument(part);

        try
        {
            // get the line boundaries and the text before the offset
            line_start = doc.getLineOffset(currentLineNumber);
            line_end = doc.getLineOffset(currentLineNumber+1);
            line_str = doc.get(line_start, offset - line_start);
        }
        catch (BadLocationException e)
        {
        }

        // from start to begin
        line_str = AutoCompleteUtility.simplifyExpression(line_str);
        if (!line_str.isEmpty())
        {
            int begin = line_str.length() - 1;
            boolean go = begin < 0 ? false : true;
            while (go)
            {
                String ch = new String() + line_str.charAt(begin);
                int newBegin = AutoCompleteUtility.isFunctionCall(line_str, begin);
                if (ch.matches(stringTable[34]) || newBegin >= 0)
                {
                    begin = newBegin < 0 ? begin : newBegin;
                    begin--;
                    go = true;
                }
                else
                {
                    selectedWord = line_str.substring(begin + 1);
                    break;
                }
                go = begin < 0 ? false : true;
            }
            if (begin == -1)
            {
                selectedWord = line_str;
            }

            // from start to end
            try
            {
                line_str = doc.get(offset, line_end - offset);
            }
            catch (BadLocationException e)
            {
            }

            int end = 0;
            go = end >= line_str.length() ? false : true;
            while (go)
            {

                String ch = new String() + line_str.charAt(end);
                if (!ch.matches(stringTable[33]))
                {
                    if (end == 0)
                    {
                        // error no word found
                        break;
                    }
                    selectedWord += line_str.substring(0, end);
                    break;
                }
                end++;
                go = end >= line_str.length() ? false : true;
            }

            if (end == line_str.length())
            {
                selectedWord += line_str;
            }
        }

        if ((selectedWord.length() > 2) && (selectedWord.charAt(selectedWord.length() - 1) == ')') &&
            (selectedWord.charAt(selectedWord.length() - 2) == '('))
        {
            StringBuilder sb = new StringBuilder(selectedWord);
            sb = sb.replace(selectedWord.length() - 2, selectedWord.length(), "");
            selectedWord = sb.toString();
        }

        return selectedWord.trim();
    }

    /**
     * @param part part
     * @return document
     */
    public static IDocument getDocument(IEditorPart part)
    {
        ITextEditor te = (ITextEditor) part;
        IEditorInput input = te.getEditorInput();
        return EcEclipseUiUtils.getDocumentProvider(part).getDocument(input);
    }

    /**
     * @param part part
     * @return document provider
     */
    public static IDocumentProvider getDocumentProvider(IEditorPart part)
    {
        IDocumentProvider provider = null;
        if ((part != null) && (part instanceof ITextEditor))
        {
            ITextEditor te = (ITextEditor) part;
            provider = te.getDocumentProvider();
        }
        return provider;
    }

    /**
     * @param line line
     * @param selectLine select line
     */
    public static void highlightLine(int line, boolean selectLine)
    {
        IEditorPart editor = getActiveEditor();
        if (editor != null)
        {
            if (editor instanceof AbstractTextEditor)
            {
                selectLine(line, (ITextEditor) editor);
            }
        }
    }

    /**
     * This function opens the given file in a tab in the editor and
     * goes to the selected line
     *
     * @param filepath 	path of the file to open
     * @param line 		line to move to
     */
    public static void crossReftoFile(final String filepath, final int line)
    {
        PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable()
        {
            @Override
            public void run()
            {
                // open the file in the editor
                EcEditorNative.getInstance().openEditorTab(filepath, "");
                EcEclipseUiUtils.processGuiEvents();
                // change line
                EcEclipseUiUtils.highlightLine(line, true);
                EcEclipseUiUtils.processGuiEvents();
            }
        });
    }

    /**
     * @param filePath file path
     * @return opened resource in editor by path
     */
    public static IResource getOpenedResourceInEditorsByPath(String filePath)
    {
        Vector<IResource> files = getAllResourceFilesInEditor();
        if (files == null)
        {
            return null;
        }

        for (int index = 0; index < files.size(); index++)
        {
            IResource file = files.get(index);
            if (PathUtility.comparePath(file.getRawLocation().toString(), filePath))
            {
                return file;
            }
        }

        return null;
    }

    /**
     * Clear opened resource marker (design checker markers).
     *
     * @param iEditorReference reference to resource
     */
    public static void clearResourceMarkers(final IEditorReference iEditorReference)
    {
        PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable()
        {
            private static final String stringTable = decodeXor(toXorChars(""));

            @Override
            public void run()
            {
                try
                {

                    if (iEditorReference == null)
                    {
                        return;
                    }

                    IEditorInput input = iEditorReference.getEditorInput();

                    if (!(input instanceof IFileEditorInput))
                    {
                        return;
                    }

                    IFile file = ((IFileEditorInput) input).getFile();

                    if (file == null)
                    {
                        return;
                    }

                    EcCorePlugin.removeMarkers(file, "", stringTable);
                    // remove from violations watch
                    if (DesignCheckerRunSession.getInstance().isResourceHoldingViolations(file))
                    {
                        DesignCheckerRunSession.getInstance().removeFromFilesHoldingViolations(file);
                    }
                }
                catch (Exception ex)
                {

                }
            }

            private static char[] toXorChars(String s)
            {
                char[] chars = s.toCharArray();
                if (chars.length < 2)
                {
                    chars[0] ^= 0x6e;
                }
                return chars;
            }

            private static String decodeXor(char[] chars)
            {
                for (int i = 0; i < chars.length; i++)
                {
                    int key;
                    switch (i % 5)
                    {
                        case 0:
                            key = 109;
                            break;
                        case 1:
                            key = 17;
                            break;
                        case 2:
                            key = 75;
                            break;
                        case 3:
                            key = 99;
                            break;
                        default:
                            key = 110;
                            break;
                    }
                    chars[i] = (char) (chars[i] ^ key);
                }
                return new String(chars).intern();
            }
        });

    }

    /**
     * @param lineNumber line number
     * @param part part
     */
    public static void selectLine(int lineNumber, final ITextEditor part)
    {
        int offset = -1;
        int length = 0;
        IDocument doc = EcEclipseUiUtils.getDocument(part);
        try
        {
            if (doc.getLength() > 0)
            {
                IRegion region = doc.getLineInformation(lineNumber);
                offset = doc.getLineOffset(lineNumber);

                if (doc.getNumberOfLines() > lineNumber + 1)
                {
                    // return line offset-1 to avoid line break character
                    length = doc.getLineOffset(lineNumber + 1) - offset - 1;
                }
                else
                {
                    length = region.getLength();
                }
            }
            else
            {
                offset = 0;
            }
        }
        catch (BadLocationException ble)
        {
            EcLog.exception(ble);
        }

        final int fOffset = offset;
        final int fLength = length;
        processGuiEvents();
        Display.getDefault().asyncExec(new Runnable()
        {
            @Override
            public void run()
            {
                part.selectAndReveal(fOffset, fLength);
            }
        });
    }

    /**
     * Opens the product home page in a web browser.
     */
    public static void openCerteHomePage()
    {
        IWebBrowser browser;
        try
        {
            browser = PlatformUI.getWorkbench().getBrowserSupport().createBrowser(null);
            browser.openURL(new URL(urlEncodeForSpaces(HTTP_WWW_MENTOR_COM_PRODUCTS_FV_CERTE.toCharArray())));
        }
        catch (PartInitException e)
        {
            EcLog.exception(e);
        }
        catch (MalformedURLException e)
        {
            EcLog.exception(e);
        }
    }
    /**
     * @param url url
     * @return encoded for spaces
     */
    public static String urlEncodeForSpaces(char[] url)
    {
        StringBuffer buff = new StringBuffer(url.length);
        for (char c : url)
        {

            if (c == ' ')
            {
                buff.append(stringTable[49]);
            }
            else
            {
                buff.append(c);
            }
        }

        return buff.toString();
    }

    /**
     * @param input input
     * @return info html
     */
    public static String convertToInfohtml(String input)
    {
        String html = stringTable[8];
        input = input.replace(stringTable[6], stringTable[5]);
        html = html + input;
        html = html + stringTable[7];

        html = wrapInHtml(html);
        return html;
    }
    /**
     * Refreshes the active browser (if any).
     */
    public static void refreshActiveBrowser()
    {
        IColumnAwareBrowser browser = getActiveBrowser();
        if (browser != null)
        {
            browser.refresh();
        }
    }

    /**
     * Creating a point in the navigation history
     */
    public static void markLocation()
    {
        markLocation(getActiveEditor());
    }

    /**
     * Create a point in the navigation history
     *
     * @param editor
     *            This is the editor among the editors in a workbench.
     */
    public static void markLocation(IEditorPart editor)
    {
        if (editor != null)
        {
            // add a location to the navigation history.
            editor.getSite().getPage().getNavigationHistory().markLocation(editor);
        }
    }

    /**
     * Launch 'Not Yet Implemented' dialog to notify the user that a specific menu item is not yet
     * active.
     */
    public static void notYetImplemented()
    {
        Status status = new Status(IStatus.INFO, stringTable[37], stringTable[40]);

        ErrorDialog dialog = new ErrorDialog(getActiveShell(), stringTable[39], stringTable[38],
                status, IStatus.INFO);

        dialog.open();
    }

    /**
     * @param item item
     * @param viewId view id
     * @return item browser id
     */
    public static String getItemBrowserID(Object item, String viewId)
    {
        String id = "";
        if (item instanceof IEcVirtualFolder)
        {
            IEcElement element = (IEcElement) item;
            List<String> itemNames = new ArrayList<String>();
            while (true)
            {
                if (element.getParent() instanceof ICProject)
                {
                    itemNames.add(element.getElementName());
                    itemNames.add(element.getCProject().getElementName());
                    Collections.reverse(itemNames);
                    id = EcModelNative.getInstance()
                            .getVirtualFolderBrowserID(itemNames.toArray(new String[0]), viewId);
                    break;
                }
                itemNames.add(element.getElementName());
                element = (IEcElement) element.getParent();
            }
        }
        else
        {
            if (item instanceof ITranslationUnit)
            {
                long ref = VerilogLanguage.getTranslationUnitRefrence((ITranslationUnit) item);
                if (ref == 0)
                {
                    return id;
                }
                id = EcModelNative.getInstance().getTreeNodeRefBrowserID(ref, viewId);
            }
            else if (item instanceof IFile)
            {
                // plain files have no browser id
            }
            else if (item instanceof ICProject)
            {
                id = EcModelNative.getInstance()
                        .getVirtualFolderBrowserID(new String[]
                            {((ICProject) item).getElementName()}, viewId);
            }
            else if (item instanceof IEcElement)
            {
                long ref = ((IEcElement) item).getRefTreeNode();
                if (ref != 0)
                {
                    id = EcModelNative.getInstance().getTreeNodeRefBrowserID(ref, viewId);
                }
            }
        }
        return id;
    }

    /**
     * @param viewId view id
     * @return selected items browser ids
     */
    public static String[] getSelectedItemBrowserIDs(String viewId)
    {
        IColumnAwareBrowser view = EcView.findViewByDisplayName(viewId);
        if (view == null)
        {
            return new String[0];
        }
        ISelection selection = view.getViewer().getSelection();
        List<String> ret = new ArrayList<String>();
        if (selection instanceof IStructuredSelection)
        {
            for (Iterator<?> i = ((IStructuredSelection) selection).iterator(); i.hasNext();)
            {
                String id = getItemBrowserID(i.next(), viewId);
                if (!id.isEmpty())
                {
                    ret.add(id);
                }
            }
        }
        return ret.toArray(new String[0]);
    }

    /**
     * @return selected text
     */
    public static String getSelectedText()
    {
        EcEclipseUiUtils.processGuiEvents();
        IEditorPart editorPart = EcEclipseUiUtils.getActiveEditor();
        if (editorPart == null)
        {
            return null;
        }
        if (editorPart.getEditorSite().getSelectionProvider() == null)
        {
            return null;
        }
        ISelection sel = editorPart.getEditorSite().getSelectionProvider().getSelection();
        if (sel instanceof ITextSelection)
        {
            return ((ITextSelection) sel).getText();
        }
        return null;
    }

    /**
     * @param projectName
     */
    public static void setWindowTitle(String projectName)
    {
        IWorkbenchWindow[] workbenchWindow = PlatformUI.getWorkbench().getWorkbenchWindows();
        for (IWorkbenchWindow iww : workbenchWindow)
        {
            if (projectName != null)
            {
                iww.getShell().setText(stringTable[23] + projectName);
            }
            else
            {
                iww.getShell().setText(defaultWindowTitle);
            }
        }
    }

    /**
     * To get all resource files opened in Editor
     *
     * @return files opened in Editor
     */
    public static Vector<IResource> getAllResourceFilesInEditor()
    {
        IEditorReference[] references = getAllActiveEditors();
        Vector<IResource> resources = new Vector<IResource>();

        if (references == null)
        {
            return null;
        }

        for (IEditorReference ref : references)
        {
            if (ref != null)
            {
                try
                {
                    IEditorInput input = ref.getEditorInput();
                    if ((input != null) && (input instanceof IFileEditorInput))
                    {
                        resources.add(((IFileEditorInput) input).getFile());
                    }
                }
                catch (PartInitException cExc)
                {
                    cExc.printStackTrace();
                }
            }
        }
        return resources;
    }

    /**
     * To get all the Open file path in Editor
     *
     * @param openedFiles
     *            FilePaths opened in Editor
     */
    public static void getFilePathsOpenedInEditor(Vector<String> openedFiles)
    {
        IEditorReference[] references = getAllActiveEditors();
        if (references == null)
        {
            return;
        }
        for (IEditorReference ref : references)
        {
            try
            {
                if (ref != null)
                {
                    IEditorInput input = ref.getEditorInput();
                    if ((input != null) && (input instanceof IFileEditorInput))
                    {
                        openedFiles.add(((IFileEditorInput) input).getFile().getRawLocation().makeAbsolute().toString());
                    }
                }

            }
            catch (Exception cExc)
            {
                cExc.printStackTrace();
            }

        }
    }

    /**
     * @return active editor file
     */
    public static IResource getActiveEditorFile()
    {
        IFile resource = null;
        IEditorPart activeEditor = EcEclipseUiUtils.getActiveEditor();
        if (activeEditor != null)
        {
            IEditorInput input = activeEditor.getEditorInput();
            if (input != null && input instanceof IFileEditorInput)
            {
                resource = ((IFileEditorInput) input).getFile();
            }
        }
        return resource;
    }

    /**
     * @return selected resource
     */
    public static IResource getSelectedResource()
    {
        IResource selResource = null;
        IStructuredSelection selection = getSelection();
        if (selection != null)
        {
            Object selObj = selection.getFirstElement();
            if (selObj != null && selObj instanceof IAdaptable)
            {
                Object adapter = ((IAdaptable) selObj).getAdapter(IResource.class);
                if (adapter != null)
                {
                    selResource = (IResource) adapter;
                }
            }
        }

        if (selResource == null)
        {
            IEditorPart activeEditor = EcEclipseUiUtils.getActiveEditor();
            if (activeEditor != null)
            {
                IEditorInput input = activeEditor.getEditorInput();
                if (input != null && input instanceof IFileEditorInput)
                {
                    selResource = ((IFileEditorInput) input).getFile();
                }
            }
        }

        return selResource;
    }

    /**
     * @return selected project
     */
    public static ICProject getSelectedProject()
    {
        ICProject project = null;

        IResource resource = getSelectedResource();
        if (resource != null)
        {
            project = EcProjectManager.getCProject(resource.getProject().getName());
        }
        else
        {
            ICElement element = getSelectedIEcElement();
            if (element != null)
            {
                project = element.getCProject();
            }
        }
        return project;
    }

    /**
     * @param title title
     */
    public static void activateBrowser(String title)
    {
        String browserId = BrowserRegistry.getIdByTitle(title);
        if (browserId == null)
        {
            return;
        }

        try
        {
            showBrowser(browserId);
        }
        catch (PartInitException e)
        {

        }
    }

    /**
     * @param names names
     * @return vf path name
     */
    public static String createVFPathName(String[] names)
    {
        String path = null;
        for (String s : names)
        {
            if (s.length() == 0)
            {
                continue;
            }
            if (path == null || path.length() == 0)
            {
                path = s;
            }
            else
            {
                path += "" + s;
            }
        }
        return path;
    }

    /**
     * @param input input
     * @return tree node ref
     */
    public static long getInputFileTreeNodeRef(IEditorInput input)
    {
        if (input instanceof ITranslationUnit)
        {
            return VerilogLanguage.getTranslationUnitRefrence((ITranslationUnit) input);
        }
        String filePath = getInputFilePath(input);
        if ((filePath == null) || (filePath.isEmpty()))
        {
            return 0;
        }
        String projectName = getInputProjectName(input);
        long ref = EcModelNative.getInstance().getTranslationUnitTreeNodeRef(filePath, projectName);
        return ref;
    }

    /**
     * build the file path from its components
     *
     * @param fileName
     * @param fileExt
     * @param parentDir
     *
     * @return the full name of the file
     */
    public static String evaluateFullFilePath(String fileName, String fileExt, String parentDir)
    {
        if ((parentDir != null) && (fileName != null) && (fileExt != null))
        {
            if (((parentDir.trim()).equals("")) ||
                ((fileName.trim()).equals("")))
            {
                return "";
            }

            if ((fileExt.equals(stringTable[27])) || ((fileName.trim()).equals("")))
            {
                fileExt = "";
            }

            try
            {
                File parentDirFile = new File(parentDir);
                if (!EcGUI.getNearestExisitingLocation(parentDir).equals(""))
                {
                    parentDir = parentDirFile.getCanonicalPath();
                }
            }
            catch (IOException ioe)
            {
            }

            String full_path =
                    (parentDir) + (endsWithSeparator(parentDir) ? "" : File.separatorChar) +
                                           (fileName) + (fileExt);

            full_path = full_path.replace('/', File.separatorChar);
            full_path = full_path.replace('\\', File.separatorChar);

            return full_path;
        }
        return "";
    }

    /**
     * Checks whether the directory path ends with a separator.
     *
     * @return true if ends with separator
     */
    private static boolean endsWithSeparator(String parentDir)
    {
        if ((!parentDir.endsWith("" + File.separatorChar)) &&
            (!parentDir.endsWith("")) &&
            (!parentDir.endsWith("")))
        {
            return false;
        }
        return true;
    }
    /**
     * @return active browser
     */
    public static IColumnAwareBrowser getActiveBrowser()
    {
        IViewPart view = EcEclipseUiUtils.getActiveView();
        IColumnAwareBrowser currentBrowser = null;

        if ((view != null) && (view instanceof IColumnAwareBrowser))
        {
            currentBrowser = (IColumnAwareBrowser) view;
        }
        else if (view instanceof ContentOutline)
        {
            currentBrowser = getActiveContentPage();
        }
        return currentBrowser;
    }
    /**
     * @return active view name
     */
    public static String getActiveViewName()
    {
        String activeViewId = EcEclipseUiUtils.getActiveViewId();
        ViewState browserDescription = EcBrowserFactory.getBrowsersDescription(activeViewId);
        if (browserDescription != null)
        {
            String path = browserDescription.getPath();
            if ((path != null) && (!path.isEmpty()))
            {
                return path;
            }
            else
            {
                return browserDescription.getLabel();
            }
        }
        return activeViewId;
    }
    /**
     * @param control control
     * @param text text
     * @return label width from string
     */
    public static int computeLabelWidthFromString(Control control, String text)
    {
        Shell dummy = new Shell(control.getShell(), SWT.NO_TRIM);
        Label label = new Label(dummy, SWT.NONE);
        label.setText(text);
        int width = label.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
        dummy.dispose();
        return width;
    }

    /**
     * Get the column aware browser.
     *
     * @param id
     *            the eclipse ID of the browser
     *
     * @return view or null if the browser is not open
     */
    public static IColumnAwareBrowser findBrowser(String id)
    {
        IViewPart view = findView(id);
        if (view instanceof IColumnAwareBrowser)
        {
            return (IColumnAwareBrowser) view;
        }
        if (view instanceof ContentOutline)
        {
            return getActiveContentPage();
        }
        return null;
    }
    /**
     * @param control control
     * @param style style
     * @param text text
     * @return button width from string
     */
    public static int computeButtonWidthFromString(Control control, int style, String text)
    {
        Shell dummy = new Shell(control.getShell(), SWT.NO_TRIM);
        Button button = new Button(dummy, style);
        button.setText(text);
        int width = button.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
        dummy.dispose();
        return width;
    }
    /**
     * Light implementation for selecting text in editor.
     *
     * @param part part
     * @param startLineNumber start line number
     * @param endLineNumber end line number
     */
    public static void selectText(IEditorPart part, final int startLineNumber, final int endLineNumber)
    {
        if ((part == null) || (!(part instanceof ITextEditor)))
        {
            return;
        }
        ITextEditor textEditor = (ITextEditor) part;
        final IDocument doc = getDocument(textEditor);
        if (doc == null)
        {
            return;
        }
        textEditor.getSelectionProvider().setSelection(new ITextSelection()
        {
            @Override
            public boolean isEmpty()
            {
                return false;
            }

            @Override
            public String getText()
            {
                try
                {
                    return doc.get(getOffset(), getLength());
                }
                catch (BadLocationException e)
                {
                    EcLog.exception(e);
                    return null;
                }
            }

            @Override
            public int getStartLine()
            {
                return startLineNumber;
            }

            @Override
            public int getOffset()
            {
                try
                {
                    return doc.getLineOffset(startLineNumber);
                }
                catch (BadLocationException e)
                {
                    EcLog.exception(e);
                    return -1;
                }
            }

            @Override
            public int getLength()
            {
                try
                {
                    return doc.getLineOffset(endLineNumber) + doc.getLineLength(endLineNumber) - getOffset();
                }
                catch (BadLocationException e)
                {
                    EcLog.exception(e);
                    return -1;
                }
            }

            @Override
            public int getEndLine()
            {
                return endLineNumber;
            }
        });
    }

    /**
     * @param svdFilePath svd file path
     */
    public static void openFileFromSvdHomeInEditor(String svdFilePath)
    {
        try
        {
            String installLocation = EcCoreUtilities.getInstallationLocation();
            File svdFile = new File(installLocation, svdFilePath);
            String filePath = svdFile.getCanonicalPath();
            EcEclipseUiUtils.openFileInEditor(filePath);
        }
        catch (IOException ioExc)
        {
            EcLog.error(stringTable[21] + svdFilePath + stringTable[20] + ioExc.getMessage());
        }
    }

    /**
     * Creates a detached timer thread.
     *
     * @param param Delay as a number string
     * @param intervalPeriod Interval period for repreated job
     * @param singleExecution False for infinite loop or true for single job execution
     */
    public static void createTimerThread(String param, final int intervalPeriod, final boolean singleExecution)
    {
        // Get required amount of delay
        long wait = -1;

        try
        {
            wait = Long.parseLong(param);
        }
        catch (NumberFormatException nmb)
        {
            EcLog.exception(nmb);
        }

        if (wait < 0)
        {
            return;
        }

        // Run the task in a separate detached thread
        new Thread(new TimeoutNotifier(wait, singleExecution, intervalPeriod)).start();
    }

    /**
     * @param projects projects
     */
    public static void setRecentProjectsMenuContributions(String[] projects)
    {
        RecentProjectsContributions.setRecentProjects(projects, true);
    }

    /**
     * Sets the recent projects menu contributions from the recent projects list.
     */
    public static void setRecentProjectsMenuContributions()
    {
        String[] recentList = EcProjectNative.getInstance().getRecentProjectsList();
        setRecentProjectsMenuContributions(recentList);
    }

    /**
     * @return workspace progress monitor
     */
    public static IProgressMonitor getWorkspaceMonitor()
    {
        if (EcEclipseUiUtils.getActiveView() != null && EcEclipseUiUtils.getActiveView().getViewSite() != null &&
            EcEclipseUiUtils.getActiveView().getViewSite().getActionBars() != null &&
            EcEclipseUiUtils.getActiveView().getViewSite().getActionBars().getStatusLineManager() != null)
        {
            return EcEclipseUiUtils.getActiveView().getViewSite().getActionBars().getStatusLineManager()
                    .getProgressMonitor();
        }
        return new NullProgressMonitor();
    }

    /**
     * Returns true if given tree node is a control file, according to a node property.
     *
     * @param nodeRef tree node reference
     * @return true or false
     */
    public static boolean isCtrlFile(long nodeRef)
    {
        if (nodeRef != 0)
        {
            String propertyValue = EcModelNative.getInstance().getNodeProperty(nodeRef, stringTable[50]);
            return stringTable[51].equals(propertyValue);
        }
        return false;
    }

    /**
     * Refreshes all opened browsers (in UI components).
     */
    public static void refreshBrowsers()
    {
        // update the virtual folders
        String[] projects = EcProjectManager.getAllOpenProjects();
        if (projects != null)
        {
            for (String currProjectName : projects)
            {
                EcVirtualFoldersManager.updateVirtualFolders(EcProjectManager.getProjectHandle(currProjectName), false);
            }
        }
        // refresh all opened browsers
        EcBrowserFactory.refreshAllOpenedBrowsers();
    }

    /**
     * Brings the applications window to top and set the focus
     */
    public static void bringAppWindowToTop()
    {
        Display.getDefault().syncExec(new Runnable()
        {
            private static final String stringTable = decodeXor(toXorChars(""));

            @Override
            public void run()
            {
                IWorkbenchWindow activeWorkBench =
                        PlatformUI.getWorkbench().getActiveWorkbenchWindow();
                String perspectiveId = null;

                IWorkbenchPage activePage = null;

                Shell shell = EcEclipseUiUtils.getMainShell();

                if (activeWorkBench != null)
                {
                    shell = activeWorkBench.getShell();
                    activePage = activeWorkBench.getActivePage();
                }

                if (activePage != null && activePage.getPerspective() != null)
                {
                    perspectiveId = activePage.getPerspective().getId();
                }
                else
                {
                    perspectiveId =
                            PlatformUI.getWorkbench().getPerspectiveRegistry().getDefaultPerspective();
                }

                if (shell != null)
                {
                    shell.setVisible(true);
                    shell.setFocus();
                    shell.setMinimized(false);
                    shell.forceActive();
                    EcUtilsNative.getInstance().forceActive(shell.handle);
                }

                try
                {
                    if (perspectiveId != null)
                    {
                        PlatformUI.getWorkbench().showPerspective(perspectiveId, activeWorkBench);
                    }
                }
                catch (WorkbenchException e)
                {
                    EcLog.error(stringTable + perspectiveId);
                    EcLog.exception(e);
                }
            }

            private static char[] toXorChars(String s)
            {
                char[] chars = s.toCharArray();
                if (chars.length < 2)
                {
                    chars[0] ^= 2;
                }
                return chars;
            }

            private static String decodeXor(char[] chars)
            {
                for (int i = 0; i < chars.length; i++)
                {
                    int key;
                    switch (i % 5)
                    {
                        case 0:
                            key = 41;
                            break;
                        case 1:
                            key = 40;
                            break;
                        case 2:
                            key = 13;
                            break;
                        case 3:
                            key = 30;
                            break;
                        default:
                            key = 2;
                            break;
                    }
                    chars[i] = (char) (chars[i] ^ key);
                }
                return new String(chars).intern();
            }
        });
    }

    private static char[] toXorChars(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length < 2)
        {
            chars[0] ^= 72;
        }
        return chars;
    }

    private static String decodeXor(char[] chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 104;
                    break;
                case 1:
                    key = 11;
                    break;
                case 2:
                    key = 106;
                    break;
                case 3:
                    key = 7;
                    break;
                default:
                    key = 72;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
