package com.raltetor.svassist.internal.ui.wizard;

import com.raltetor.svassist.project.wizard.ProjectWizardPage;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.wizards.IWizardDescriptor;

/**
 * Creates code from one of the project's templates: the first page picks the template, the template's
 * own wizard (TclScriptWizard) supplies the following pages and does the work on finish.
 */
public class NewTemplateWizard extends Wizard {

	private final ICProject project;
	private final ICElement element;
	private ProjectWizardPage selectionPage;

	public NewTemplateWizard(ICProject project, ICElement element) {
		this.project = project;
		this.element = element;
		// Only one page is added here, so Next is forced on to reach the template's own pages.
		setForcePreviousAndNextButtons(true);
	}

	@Override
	public void addPages() {
		selectionPage = new ProjectWizardPage(PlatformUI.getWorkbench(), new StructuredSelection(element), null,
				new IWizardDescriptor[0], false, project, element);
		addPage(selectionPage);
	}

	@Override
	public boolean canFinish() {
		// selectionPage is null until addPages has run.
		return selectionPage.canFinish();
	}

	@Override
	public boolean performFinish() {
		// Finishing does nothing here; the work is left to the template's wizard.
		return true;
	}
}
