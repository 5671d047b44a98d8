/*
 * Connects the core design-checker utilities to the Eclipse UI by overriding their window, editor
 * and event hooks with calls into EcEclipseUiUtils. createInstance installs this class as the
 * shared instance, and getProjectToCheck picks the project a check should run on.
 */
package com.raltetor.svassist.ui;

import com.raltetor.svassist.core.designChecker.DesignCheckerUtils;
import com.raltetor.svassist.core.jni.EcProjectNative;
import com.raltetor.svassist.core.project.EcProjectManager;

import java.util.Vector;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.IStructuredSelection;

public class DesignCheckerUiUtils extends DesignCheckerUtils {

	/**
	 * Installs this UI subclass only while no shared instance exists, so later calls leave the
	 * existing instance in place.
	 */
	public static void createInstance() {
		if (instance == null) {
			instance = new DesignCheckerUiUtils(); //NOSONAR
		}
	}

	@Override
	protected void openCrossReference(String filePath, int line) {
		// Line in UI is 0 indexed.
		EcEclipseUiUtils.crossReftoFile(filePath, line - 1);
		EcEclipseUiUtils.bringAppWindowToTop();
	}

	@Override
	protected void bringWindowToTop() {
		EcEclipseUiUtils.bringAppWindowToTop();
	}

	@Override
	protected void collectOpenEditorPaths(Vector<String> filePaths) {
		EcEclipseUiUtils.getFilePathsOpenedInEditor(filePaths);
	}

	@Override
	protected IResource findOpenedResource(String filePath) {
		return EcEclipseUiUtils.getOpenedResourceInEditorsByPath(filePath);
	}
	
	@Override
	protected void processPendingGuiEvents() {
		EcEclipseUiUtils.processGuiEvents();
	}
	
    /**
     * With no selection, the only open project is used, and only if exactly one is open. With a
     * single selected element, it is used only if it is an ICProject. A multiple selection yields
     * null.
     */
    public static ICProject getProjectToCheck() {
    	ICProject cproject = null;
    	IStructuredSelection selection = EcEclipseUiUtils.getSelection();
		if (selection == null || selection.isEmpty()) {
			String[] openProjects = EcProjectManager.getAllOpenProjects();
			if (openProjects.length == 1) {
				cproject = EcProjectManager.getCProject(openProjects[0]);
			}

		} else if (selection.size() == 1) {
			Object selectedObject = selection.getFirstElement();
			if (selectedObject instanceof ICProject) {
				cproject = (ICProject) selectedObject;
			}
		}

		if (cproject != null) {
			String typedProjectName = cproject.getElementName();
			boolean isTemplatePrj = EcProjectManager.isTemplateProject(typedProjectName);
			boolean writable = EcProjectNative.getInstance().isProjectEditableGivenProjectName(typedProjectName);

			// Template projects and projects that cannot be edited are rejected, so callers get
			// null, just as if nothing suitable had been selected.
			if (isTemplatePrj || !writable) {
				cproject = null;
				return cproject;
			}
		}
		return cproject;
	}
}
