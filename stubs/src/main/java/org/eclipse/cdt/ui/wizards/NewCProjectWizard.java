/*
 * Stand-in for CDT UI (org.eclipse.cdt.ui, not served on Maven Central): org.eclipse.cdt.ui.wizards.NewCProjectWizard,
 * the old (CDT 3.x) new-project wizard base: performFinish runs doRunPrologue, createNewProject and doRunEpilogue
 * in the wizard's container and selects the new project.
 */
package org.eclipse.cdt.ui.wizards;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

/**
 * performFinish ignores the project that createNewProject returns and succeeds only if a subclass
 * set newProject; the description is dropped, and CDT's built-in main page and project creation
 * are absent.
 */
public abstract class NewCProjectWizard extends BasicNewResourceWizard {

    protected IProject newProject;

    public NewCProjectWizard(String title, String description) {
        setWindowTitle(title);
        setNeedsProgressMonitor(true);
    }

    protected abstract void doRunPrologue(IProgressMonitor monitor);

    protected abstract void doRunEpilogue(IProgressMonitor monitor);

    protected abstract IProject createNewProject(IProgressMonitor monitor) throws CoreException;

    public IProject getNewProject() {
        return newProject;
    }

    @Override
    public boolean performFinish() {
        try {
            getContainer().run(false, true, monitor -> {
                try {
                    doRunPrologue(monitor);
                    createNewProject(monitor);
                    doRunEpilogue(monitor);
                } catch (CoreException e) {
                    throw new InvocationTargetException(e);
                }
            });
        } catch (InvocationTargetException e) {
            return false;
        } catch (InterruptedException e) {
            return false;
        }
        if (newProject == null) {
            return false;
        }
        selectAndReveal(newProject);
        return true;
    }
}
