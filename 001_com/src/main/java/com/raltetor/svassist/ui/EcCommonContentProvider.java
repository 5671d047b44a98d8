/*
 * Supplies the tree content for the plugin's browser views on top of the CDT navigator content
 * provider. At the model root it keeps only open projects that the project manager marks as shown.
 * Project, virtual-folder, translation-unit and element nodes get their children from the native
 * model (EcModelNative), and ElementGrouper then groups them by the browser's preference groups.
 * The constructor resolves the ViewState for the browser id; its path and generic id are passed to
 * every native and grouping call. The constructor also registers one listener for CDT model and
 * project events, and project events refresh the viewer while saving and restoring the expanded
 * tree paths.
 */
package com.raltetor.svassist.ui;

import com.raltetor.svassist.browser.ViewState;
import com.raltetor.svassist.browser.filters.ElementGrouper;
import com.raltetor.svassist.browser.filters.GroupEntry;
import com.raltetor.svassist.browser.filters.GroupFilters;
import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.cdt.VerilogLanguage;
import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.core.jni.EcProjectNative;
import com.raltetor.svassist.core.model.EcElementType;
import com.raltetor.svassist.core.model.EcGroupingContainer;
import com.raltetor.svassist.core.model.EcVirtualFolder;
import com.raltetor.svassist.core.model.EcVirtualFolderType;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.core.model.IEcVirtualFolder;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.ui.browsers.EcBrowserFactory;
import com.raltetor.svassist.ui.browsers.EcBrowsersUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.core.model.CModelException;
import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.model.ElementChangedEvent;
import org.eclipse.cdt.core.model.ICModel;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.cdt.core.model.IElementChangedListener;
import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.cdt.internal.core.model.CModelManager;
import org.eclipse.cdt.internal.ui.cview.CViewContentProvider;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Display;

/**
 * Common Content provider for all browsers.
 * 
 */
public class EcCommonContentProvider extends CViewContentProvider implements EcDrawClones {
    /** 
     *  Empty children
     */
    private static final Object[] EMPTY_CHILDREN = new Object[0];
    /** Flag to indicate whether clones are to be drawn */
    protected boolean drawClones = true;
    /** The Listener object */
    private EcDMChangeListener changeListener;
    /** The browser id */
    private String browserId;
    /** The viewer */
    private TreeViewer viewer;
    /** Browser description object */
    private ViewState browserDescription;
    /** flag to remember if virtual folders should be shown or not.*/
    private boolean showVirtualFolders;
    /**
     * True when the browser description's path equals encodedStrings[3]. Project children are then
     * the project folders from ElementGrouper, and virtual-folder children are returned without
     * grouping.
     */
    private boolean treeMode;
    /**
     * While true, getChildren returns a project's children unfiltered. When false, only virtual
     * folders that are not template-project folders are kept.
     */
    private boolean showReferencedProjects = true;
    /**
     * Holds the tree paths captured before a refresh so they can be reapplied afterwards. It is
     * cleared once they are reapplied, so the next refresh captures the state as it is then.
     */
    private TreePath[] expandedPaths;

    /** Encoded strings */
    private final static String[] encodedStrings = {
        EcCommonContentProvider.decodeString(EcCommonContentProvider.toEncodedChars("")),
        EcCommonContentProvider.decodeString(EcCommonContentProvider.toEncodedChars("")),
        EcCommonContentProvider.decodeString(EcCommonContentProvider.toEncodedChars("")),
        EcCommonContentProvider.decodeString(EcCommonContentProvider.toEncodedChars("")),
        EcCommonContentProvider.decodeString(EcCommonContentProvider.toEncodedChars("")),
    };

    /**
     * Constructor
     * 
     * @param browserId - id of the browser
     * @param v - viewer
     * @param showVirtualFolders - flag to indicate whether virtual folders are to be shown
     */
    public EcCommonContentProvider(String browserId, TreeViewer v, boolean showVirtualFolders) {
        this.browserId = browserId;
        viewer = v;
        // When browserId is null, browserDescription stays null and getChildren only handles the
        // model root.
        if (this.browserId != null) {
            String viewId = this.browserId;
            // Any id other than encodedStrings[4] is first mapped to an Eclipse view id before its
            // description is looked up.
            if (!viewId.equals(EcCommonContentProvider.encodedStrings[4])) {
                viewId = EcBrowserFactory.getEclipseID(browserId);
            }
            
            browserDescription = EcBrowserFactory.getBrowsersDescription(viewId);
            if (browserDescription != null) {
                treeMode = EcCommonContentProvider.encodedStrings[3].equals(browserDescription.getPath());
            }
        }
        // The same listener object receives both CDT element changes and project manager events.
        changeListener = new EcDMChangeListener();

        CoreModel.getDefault().addElementChangedListener(changeListener);
        EcProjectManager.addProjectListener(changeListener);
        
        this.showVirtualFolders = showVirtualFolders;
    }

    @Override
    public boolean isDrawClones() {
        return drawClones;
    }
    
    public void setShowReferencedProjects(boolean showReferencedProjects) {
        this.showReferencedProjects = showReferencedProjects;
    }

    @Override
    public synchronized Object[] getChildren(Object parentElement) {

		// When this flag is false, each matching branch returns its list at once. When it is true,
		// control falls through the later branches and, with a browser id set, ends by taking
		// super.getChildren, which replaces any list built above.
		boolean any = EcBrowserCmd.verbose;
		Object[] list = EMPTY_CHILDREN;
		
        if (parentElement instanceof ICModel) {
			// Only ICProject children that the project manager reports as shown and whose project
			// is open are kept. Every other child of the model is dropped.
			list = filterShownProjects(super.getChildren(parentElement));
            if (!any) {
                return list;
            }
        }
        
        // check for 1st level
        if (browserId != null) {
            // get the display name of a project
            if ((parentElement instanceof ICProject) && ((ICProject) parentElement).getProject().isOpen()) {
				// Only open projects are handled here; closed ones fall through to
				// super.getChildren.
				list = getProjectChildren(((ICProject) parentElement).getProject());
                if (showReferencedProjects) {
                    return list;
                }
                // With referenced projects hidden, the list is reduced to virtual folders whose
                // type is not TEMPLATE_Project, and any other kind of child is removed too.
                list = filterVirtualFolders(list);
                if (!any) {
                    return list;
                }
            }

            // get virtual folder children
            if (parentElement instanceof IEcVirtualFolder) {
                // With virtual folders shown, children come from getRootChildren and are grouped
                // unless the browser is in tree mode. Otherwise only the folder's subfolders
                // (getFolderOnly) are listed.
                if (showVirtualFolders) {
                    list = getRootChildren(parentElement);
                    if (treeMode) {
                        return list;
                    }
					list = filterChildren(parentElement, list);
                    if (!any) {
                        return list;
                    }
                }
                list = ((IEcVirtualFolder) parentElement).getFolderOnly().toArray();
                if (!any) {
                    return list;
                }
            }
            
            if (parentElement instanceof ITranslationUnit) {

				ITranslationUnit translationUnit = ((ITranslationUnit) parentElement);
                // Children are fetched by the browser path and the translation unit's native
                // reference, using the current drawClones setting, and are then grouped.
                list = filterChildren(parentElement, EcModelNative.getInstance().getElementEcChildren(browserDescription.getPath(),  VerilogLanguage.getTranslationUnitRefrence(translationUnit), drawClones));
                if (!any) {
                    return list;
                }
            }
            
            if (parentElement instanceof EcGroupingContainer) {
                // Grouping containers supply their own children. On CModelException the error is
                // logged and the current list is returned, which is empty unless an earlier branch
                // filled it.
                try {
                    return ((EcGroupingContainer) parentElement).getChildren();    
                } 
                catch (CModelException e) {
                    EcLog.exception(e);
                    if (!any) {
                        return list;
                    }
                }
            }
            // handle element children
            if (parentElement instanceof IEcElement) {
                // getElementChildren returns null when the element has no native node, and that
                // null is passed on to the grouper.
                list = filterChildren(parentElement, getElementChildren((IEcElement) parentElement));
                if (!any) {
                    return list;
                }
            }
            list = super.getChildren(parentElement);
        }
        return list;
    }
    
    /**
     * For browsers whose generic id equals encodedStrings[0] or encodedStrings[1], the children
     * are the native browser roots for the browser path. Any other browser lists all children of
     * the virtual folder itself.
     */
    private Object[] getRootChildren(Object parentElement) {
        if (browserDescription != null && (EcCommonContentProvider.encodedStrings[0].equals(browserDescription.getGenericId()) 
                || EcCommonContentProvider.encodedStrings[1].equals(browserDescription.getGenericId()))) {
            
            return EcModelNative.getInstance().getBrowserRootEcChildren(browserDescription.getPath());
        }
        
        return ((IEcVirtualFolder) parentElement).getAllChildren().toArray();
       
    }
    
    /**
     * Groups the children with the group filters stored under this browser's preference id, keyed
     * by the generic id. It needs a non-null browserDescription.
     */
    private Object[] filterChildren(Object parentElement, Object[] children) {
        return ElementGrouper.groupElements(parentElement, children, GroupFilters.getGroups(EcEclipseUiUtils.getBrowserPrefrenceID(browserId)), 
        		browserDescription.getGenericId());
    }

    /**
     * Get Element Ec children
     * 
     * @param element - element
     * @return Element Ec children
     */
    private synchronized Object[] getElementChildren(IEcElement element) {
        // Returns null when there is no description, when the element's native node is 0 (no
        // native node), or when the path is null. containsDisplayable treats that null as nothing
        // displayable.
        if (browserDescription != null) {
            long referenceNode = element.getRefTreeNode();
            if (referenceNode != 0L) {
                String generalId = browserDescription.getPath();
                if (generalId != null) {
                    return EcModelNative.getInstance().getElementEcChildren(generalId, referenceNode, drawClones);
                }
            }
        }
        return null;
    }
    
    /**
     * Get project Ec children
     * 
     * @param project - project object
     * @return project Ec children
     */
    private synchronized Object[] getProjectChildren(IProject project) {
		
		Object[] children = null;
		
        // get folders in tree mode
        if (treeMode) {
            children = ElementGrouper.getProjectFolders(project, showVirtualFolders).toArray();
        } else if (browserDescription != null) {
            String browserPath = browserDescription.getPath();
            children = EcModelNative.getInstance().getProjectEcChildren(browserPath, project.getName());
            children = filterChildren(CModelManager.getDefault().getCModel().getCProject(project), children);
        } else {
            children = NO_CHILDREN;
        }
        
        return children;
    }

    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        // Only a translation-unit input triggers any action here: the change listener is
        // registered with the CDT model again.
        if (newInput instanceof ITranslationUnit) {
			CoreModel.getDefault().addElementChangedListener(changeListener);
        }
    }
    
    @Override
    public void setDrawClones(boolean drawClones) {
        // This only affects later native child lookups; the viewer is not refreshed here.
        this.drawClones = drawClones;
    }
    
    /**
     * filter shown projects.
     * 
     * @param children - children
     * @return list containing Object of children that are projects
     */
    private Object[] filterShownProjects(Object[] children) {
		
		List list = new ArrayList();
		
        // Children that are not ICProject instances are dropped.
        for (Object object : children) {
            
            if (object instanceof ICProject) {
                if (EcProjectManager.isProjectShown(((ICProject) object).getElementName()) &&
                        ((ICProject) object).getProject().isOpen()) {
                    list.add(object);
                }
            }
        }
        
        return list.toArray();
    }

    /**
     * filter out template project virtual folders.
     * 
     * @param children - children
     * @return list containing the virtual folders of children that are not template project folders
     */
    private Object[] filterVirtualFolders(Object[] children) {
		
		List list = new ArrayList();
		
        for (Object object : children) {
            
            // Children that are not EcVirtualFolder instances are dropped as well, not only
            // template-project folders.
            if (object instanceof EcVirtualFolder) {
                EcVirtualFolderType folderType = ((EcVirtualFolder) object).getFolderType();
                if (!EcVirtualFolderType.TEMPLATE_Project.equals(folderType)) {
                    list.add(object);
                }
            }
        }
        
        return list.toArray();
    }


    @Override
    public synchronized boolean hasChildren(Object element) {
		
		Object[] children = null;
        
        if (element instanceof ITranslationUnit) {

			// Translation units never expand in the browser whose id equals encodedStrings[2].
			// Elsewhere they expand when at least one native child has a type with a group entry.
			if (EcCommonContentProvider.encodedStrings[2].equals(browserId)) {
                return false;
            }

            children = NO_CHILDREN;
            ITranslationUnit translationUnit = ((ITranslationUnit) element);

            children = EcModelNative.getInstance().getElementEcChildren(browserDescription.getPath(),  VerilogLanguage.getTranslationUnitRefrence(translationUnit), drawClones);
            	
            if (children.length > 0) {
                return containsDisplayable(children);
            }

            return false;
            
        }

        // Grouping containers always report children without fetching them.
        if (element instanceof EcGroupingContainer) {
            return true;
        }
        
        if (element instanceof IEcVirtualFolder) {
            children = NO_CHILDREN;

            if (showVirtualFolders) {
                children = getRootChildren(element);
                // With the verbose flag set, the folder-only list replaces the root children, so
                // only subfolders decide whether the node expands.
                if (EcBrowserCmd.verbose) {
                    children = ((IEcVirtualFolder) element).getFolderOnly().toArray();
                }
            } else {
                children = ((IEcVirtualFolder) element).getFolderOnly().toArray();
            }

            if (children.length > 0) {
                return true;
            }
            
            return false;
        }
        
        // handle element children
        if (element instanceof IEcElement) {
            // A null child array from getElementChildren yields false.
            children = getElementChildren((IEcElement)element);
            return containsDisplayable(children);
        }
        
        if (element instanceof ICProject) {
            // Asks for the full project children, which may call into native code, just to test
            // whether there are any.
            if (getProjectChildren(((ICProject) element).getProject()).length > 0) {
                return true;
            }
            
            return false;
        }
        
        // Every other element type uses the CDT provider's answer.
        return super.hasChildren(element);
    }

    /**
     * Check the input has displayable data.
    
     * @param elements - the input to be checked
     * @return - true if a displayable data exists. False otherwise.
     */
    private boolean containsDisplayable(Object[] elements) {
        
		// Decides whether any element's type has a group entry in this browser's preferences.
		// Translation units count as FILE. For example, an array holding a translation unit and an
		// element of an ungrouped type gives true when FILE has a group entry. With the verbose
		// flag false it returns at the first match; otherwise it scans all elements, with the same
		// result.
		boolean any = EcBrowserCmd.verbose;
		
		boolean displayable = false;
		
        if (elements != null) {
            if (elements.length > 0) {
                Map<EcElementType, GroupEntry> expandable = GroupFilters.getGroups(EcEclipseUiUtils.getBrowserPrefrenceID(browserId)).getElementsByType();
                for (Object obj : elements) {
                    EcElementType type = null;
                    if (obj instanceof IEcElement) {
                        type = ((IEcElement) obj).getType();
                    } else if (obj instanceof ITranslationUnit) {
                        type = EcElementType.FILE;
                    }
 
                    GroupEntry group = expandable.get(type);
                    if (group != null) {
                        displayable = true;
                        if (!any) {
                            return displayable;
                        }
                    }
                }
            }
        }
        
        return displayable;
    }

    /**
     * Refresh
     * @param projectName 
     */
    public void contentUpdated(String projectName) {
        
        // Paths are captured only when none are pending. A refresh that arrives before an earlier
        // restore has finished therefore keeps the older expansion state, and a failure while
        // capturing is ignored.
        if (viewer != null && !viewer.getControl().isDisposed()) {
            try {
                if (expandedPaths == null) { 
                expandedPaths = viewer.getExpandedTreePaths();
                }
            } catch (Exception e) {
 
            }
            
            if (!viewer.getControl().isDisposed()) {
                // refresh(true) also updates the labels of existing items.
                viewer.refresh(true);
            }
            
            try {
                // If reapplying throws, the method returns before expandedPaths is cleared, so the
                // next call reuses those paths instead of capturing new ones.
                if (expandedPaths != null && expandedPaths.length != 0) {
                    viewer.setExpandedTreePaths(expandedPaths);
                }
                expandedPaths = null;
            } catch (Exception e) {
                return;
            }
        }
    }
    
    /**
     * Refreshes the viewer and then expands a project. When the description's label equals
     * encodedStrings[3], the virtual folders recorded as expanded in the native project state are
     * opened again; if none were recorded, the project is expanded to its direct children. The
     * tree then takes focus and reveals the project.
     */
    public void refreshAndexpandProject(String projectName) {
        
		boolean any = EcBrowserCmd.verbose;
		boolean expandedVf = false;
        
        if (viewer != null && !viewer.getControl().isDisposed()) {
            if (!viewer.getControl().isDisposed()) {
                viewer.refresh(true);
            }
			
            // make the browser expand the project folders
            if (browserDescription != null && EcCommonContentProvider.encodedStrings[3].equals(browserDescription.getLabel())) {
                    expandedVf = EcProjectNative.getInstance().hasProjExpandedVirtualFolders(projectName);
               
                // expand virtual folders
                if (expandedVf) {
					String[] paths = EcProjectNative.getInstance().getProjExpandedVirtualFolders(projectName);
                
					if (paths.length != 0) {
						for (String path : paths) {
							// Empty recorded paths are skipped unless the verbose flag is set.
							if (!path.isEmpty() || any) {
								// split the path into elements
								String[] pathElements = EcEclipseUtils.tclListToArray(path);
								EcBrowsersUtils.expandToElement(viewer, pathElements);
							}
						}
					}
				}
            }
            ICProject p = EcProjectManager.getCProject(projectName);     
            
            // expand project node out to children
            if (!expandedVf) {
                // Level 2 shows the project node and its direct children.
                viewer.expandToLevel(p, 2); 
            }
            
            viewer.getTree().setFocus();
            viewer.reveal(p);
        }



    }
    
    /**
     * Listener class.
     */
    class EcDMChangeListener implements IElementChangedListener, EcProjectManager.IEcProjectChangeListener {
        /**
         * CDT element change events are received but take no action.
         */
        @Override
        public void elementChanged(ElementChangedEvent event) {
        }
        
        @Override
        public void projectOpened(final String projectName) {
            // Runs on the SWT UI thread after the event returns. Pending expanded paths are
            // applied before the refresh and expansion.
            Display.getDefault().asyncExec(new Runnable() {
                @Override
                public void run() {
                    if (viewer != null && !viewer.getControl().isDisposed()) {
                        if (expandedPaths != null) {
                            viewer.setExpandedElements(expandedPaths);
                        }
                        refreshAndexpandProject(projectName);
                    }
                }
            });
        }

        @Override
        public void projectClosed(final String projectName, String name, boolean status) {
            // A refresh happens only when the project manager allows it for this project. It runs
            // on the calling thread, unlike refreshVirtualFolders, which posts it to the UI
            // thread.
            boolean allow = EcProjectManager.allowRefresh(projectName);
            if (allow) {
                contentUpdated(projectName);
            }
        }

        @Override
        public void refreshVirtualFolders(final String projectName) {
            boolean allow = EcProjectManager.allowRefresh(projectName);
            if (allow) {
                Display.getDefault().asyncExec(new Runnable() {
                    @Override
                    public void run() {
                        contentUpdated(projectName);                        
                    }
                });
            }
        }
    }
    public void removeListner(){
        // Detaches the listener from the CDT model only; the project manager registration made in
        // the constructor is not undone here.
        CoreModel.getDefault().removeElementChangedListener(changeListener);
    }
    
    private static char[] toEncodedChars(String plain) {
        char[] decoded = plain.toCharArray();
        if (decoded.length < 2) decoded[0] ^= 0x4e;
        return decoded;
    }
    // decodes a string stored in obfuscated form
    private static String decodeString(char[] encoded) {
        for (int i = 0, n = encoded.length; i < n; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 81;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 21;
                    break;
                case 3:
                    key = 71;
                    break;
                default:
                    key = 78;
                    break;
            }
            encoded[i] ^= key;
        }
        return new String(encoded).intern();
    }

}
