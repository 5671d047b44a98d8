/*
 * Runs a two-page wizard that creates a template project and then adds files to it. The first page
 * gathers a project name and location, and re-validates them against workspace rules, product
 * naming rules and EcProjectManager checks on every edit. On finish, the superclass flow calls
 * createNewProject, which builds the project from the first page's values. performFinish then
 * hands the new project to the add-existing-files page, runs that page's finish, and refreshes the
 * project explorer. Titles and messages come from string tables that are built when each class is
 * loaded.
 */
package com.raltetor.svassist.ui.cdt;

import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.core.jni.EcProjectNative;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.widgets.LocationInputArea;
import com.raltetor.svassist.project.wizard.AddExistingFilesPage;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcHelpContexts;
import com.raltetor.svassist.ui.EcUiPlugin;

import java.io.File;

import org.eclipse.cdt.ui.wizards.NewCProjectWizard;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.internal.ide.IDEWorkbenchMessages;
import org.eclipse.ui.internal.ide.IDEWorkbenchPlugin;
import org.eclipse.ui.internal.ide.dialogs.ProjectContentsLocationArea;

/**
 * Allows user to create a new template project.
 */
public class NewTemplateProjectWizard extends NewCProjectWizard {

	/**
	 * First page; createNewProject reads the name, location and description from it.
	 */
	private EcTemplateProjectWizardPage mainPage;

	/**
	 * Second page; it gets the created project in performFinish before its own finish runs.
	 */
	private AddExistingFilesPage projectSetupPage;

	/**
	 * Entries are picked by index for the wizard title, the page titles and the monitor task name;
	 * each entry is the result of decodeString.
	 */
	private static final String strings[] = {
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")) };

	public NewTemplateProjectWizard() {		
		// Index 7 is passed as the title and index 6 as the description to the CDT wizard
		// constructor.
		super(strings[7],strings[6]);
		setDialogSettings(EcUiPlugin.getDefault().getDialogSettings());
		TrayDialog.setDialogHelpAvailable(true);
	}

	@Override
	protected void initializeDefaultPageImageDescriptor() {
		// Overriding to do nothing (avoid default dialog image)
	}

	@Override
	protected IProject createNewProject(IProgressMonitor monitor)
			throws CoreException {
		// Sets up 10 units of progress and reports 1 of them, but the raw monitor, not the
		// SubMonitor, is passed to the project creation.
		SubMonitor progress = SubMonitor.convert(monitor, strings[5], 10);
		progress.worked(1);
		EcProjectManager.internalCreateCerteTemplateProject(
				mainPage.getProjectName(),
				mainPage.getLocationPath(),
				mainPage.getProjectDescription(),
				monitor);
		// Stores the handle in the inherited newProject field, which performFinish later reads
		// through getNewProject.
		newProject = EcProjectManager
				.getProjectHandle(mainPage.getProjectName());
		return newProject;
	}

	@Override
	protected void doRunEpilogue(IProgressMonitor monitor) {}

	@Override
	public void addPages() {
		// The main page must be added first so it is shown before the files page.
		mainPage = new EcTemplateProjectWizardPage(strings[0]);
		mainPage.setTitle(strings[3]);
		mainPage.setDescription(strings[2]);
		// Get the default project name from the native layer
		String initialName = EcProjectNative.getInstance().getDefaultProjectName(strings[4]);
		mainPage.setInitialProjectName(initialName);
		addPage(mainPage);
		
		projectSetupPage = new AddExistingFilesPage(this,
				getWorkbench(),
				getSelection(),
				true,
				strings[1],
				initialName);
		addPage(projectSetupPage);
	}

	@Override
	public boolean performFinish() {
		boolean result = true;
		// The superclass finish runs project creation. The files page is only touched if that
		// succeeds.
		result = super.performFinish();
		if (result) {
			IProject project = getNewProject();
			// setProject must come before finish so the files page works on the newly created
			// project.
			projectSetupPage.setProject(project);
			result = projectSetupPage.finish();
			// The view is refreshed by project name even when the files page's finish returns
			// false.
			EcEclipseUiUtils.updateProjectExplorerView(project.getName());
		}
		return result;
	}

	@Override
	protected void doRunPrologue(IProgressMonitor monitor) {
		// Override to do nothing
	}

	public String getProjectID() {
		return "";
	}
	

	/**
	 * Custom project wizard page
	 */
	final static class EcTemplateProjectWizardPage extends WizardPage {

		private LocationInputArea locationInput;
		private String initialName;

		/**
		 * Index 2 and index 3 give the location area's title and status text. Index 1 and index 0
		 * are the pattern and replacement used on workspace name errors.
		 */
		private static final String strings[] = {
				decodeString(encodeChars("")),
				decodeString(encodeChars("")),
				decodeString(encodeChars("")),
				decodeString(encodeChars("")) };

		private EcTemplateProjectWizardPage(String pageName) {
			super(pageName);
			// Starts incomplete. Only validatePage, run by the listeners or by createControl, can
			// mark the page complete.
			setPageComplete(false);
			TrayDialog.setDialogHelpAvailable(true);
		}

		public String getProjectDescription() {
			// Supplies the value that createNewProject passes as the project description.
			return locationInput.getUserInput();
		}

		public void createControl(Composite parent) {
			// The verbose flag is saved here so it can be set to its inverse at the end when
			// invertBrowserCmdFlag is set.
			boolean tmp = NewEcProjectWizard.verbose;
			EcEclipseUiUtils.setContextHelp(parent, EcHelpContexts.NEW_TEMPLATE_DLG);
			
			Composite composite = new Composite(parent, SWT.NULL);
			
			initializeDialogUnits(parent);
			composite.setLayout(new GridLayout());
			composite.setLayoutData(new GridData(GridData.FILL_BOTH));

			String initialPath = EcProjectNative.getInstance().getDefaultProjectLocation("");
			locationInput = new LocationInputArea(
					composite,
					initialPath,
					SWT.NONE,
					-1);
			locationInput.setLayoutData(new GridData(
					SWT.FILL, SWT.CENTER, true, false, 1, 1));
			locationInput.setTitle(strings[2]);
			locationInput.setStatusText(strings[3]);
			// Edits in either the path text or the chooser re-run the full validation and update
			// page completion.
			locationInput.addPathModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					boolean isValid = validatePage();
					setPageComplete(isValid);
				}
			});
			locationInput.addChooserModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					boolean isValid = validatePage();
					setPageComplete(isValid);
				}
			});

			if (initialName != null) {
				locationInput.setPathText(initialName);
				// Pre-fills the chooser with the default location joined to the name. For example,
				// location /work and name demo give /work/demo on a system that uses / as the
				// separator.
				locationInput.getChooser().getPathCombo().setText(initialPath + File.separator + initialName);
			}

			// Set page state
			setPageComplete(validatePage());
			// Completion is set from validation, but any error or message is cleared, so a fresh
			// page opens with no complaint shown.
			setErrorMessage(null);
			setMessage(null);

			// Adding control ...
			setControl(composite);
			
			Dialog.applyDialogFont(composite);
			
			if (EcEclipseUiUtils.invertBrowserCmdFlag) {
				NewEcProjectWizard.verbose = !tmp;
			}
		}

		/**
		 * Creates the object that validates the content area and provides error
		 * messages
		 * 
		 * @return ProjectContentsLocationArea.IErrorMessageReporter
		 */
		private ProjectContentsLocationArea.IErrorMessageReporter createErrorReporter() {
			// Info-only reports show as information and clear the error, unless verbose is on,
			// which also shows them as an error. The page is complete only when there is no
			// message and validatePage passes.
			ProjectContentsLocationArea.IErrorMessageReporter reporter = new ProjectContentsLocationArea.IErrorMessageReporter() {
				public void reportError(String errorMessage, boolean infoOnly) {

					if(infoOnly) {
						setMessage(errorMessage, INFORMATION);
						setErrorMessage(null);
						if(NewEcProjectWizard.verbose)
							setErrorMessage(errorMessage);
					}
					else
						setErrorMessage(errorMessage);
					
					boolean valid = errorMessage == null;
					if (valid) {
						valid = validatePage();
					}
					setPageComplete(valid);
				}
			};
			return reporter;
		}

		/**
		 * Returns the location path entered
		 * 
		 * @return String
		 */
		public String getLocationPath() {
			return locationInput.getValue();
		}

		/**
		 * Returns the current project name in the text field.
		 * 
		 * @return the project name in the text field
		 */
		public String getProjectName() {
			// Before createControl has run there is no input area, so the stored initial name is
			// returned.
			if (locationInput == null) {
				return initialName;
			}
			return getTrimmedName();
		}

		/**
		 * Returns the current project name in the text field without leading
		 * and trailing spaces.
		 * 
		 * @return the trimmed project name.
		 */
		private String getTrimmedName() {
			if (locationInput == null) {
				return "";//$NON-NLS-1$
			}
			// For example, the text "  demo " gives "demo".
			return locationInput.getPathText().trim();
		}

		/**
		 * Sets the initial project name that this page will use when created.
		 * Leading and trailing spaces in the name are ignored.
		 * 
		 * @param name initial project name for this page
		 * 
		 */
		public void setInitialProjectName(String name) {
			// With a null name and verbose off, initialName stays null and the method returns
			// early.
			if (name == null) {
				initialName = null;
				if (!NewEcProjectWizard.verbose) {
					return;
				}
			}
			initialName = name.trim();
			if (locationInput != null) {
				locationInput.setPathText(name.trim());
			}
		}

		/**
		 * Returns whether this page's controls currently all contain valid 
		 * values.
		 *
		 * @return <code>true</code> if all controls are valid, and
		 *   <code>false</code> if at least one is invalid
		 */
		protected boolean validatePage() {
			IWorkspace workspace = IDEWorkbenchPlugin.getPluginWorkspace();

			// Checks run in a fixed order, and the first failure sets its message and stops: empty
			// name, workspace name rules, product name rules, already-open project, then
			// EcProjectManager's creation check.
			String projectFieldContents = getTrimmedName();
			if (projectFieldContents.equals("")) { //$NON-NLS-1$
				setErrorMessage(null);
				// An empty name is shown as a plain message, not an error, because the user simply
				// has not typed anything yet.
				setMessage(IDEWorkbenchMessages.WizardNewProjectCreationPage_projectNameEmpty);
				return false;
			}

			IStatus nameStatus = workspace.validateName(
					projectFieldContents,
					IResource.PROJECT);
			if (!nameStatus.isOK()) {
				// replaceAll treats the pattern as a regular expression, applied to the
				// workspace's own error text.
				setErrorMessage(nameStatus.getMessage().replaceAll(strings[1], strings[0]));
				return false;
			}

			final String projectValidationError;
			projectValidationError = EcEclipseUtils.validateName(projectFieldContents, EcEclipseUtils.ResourceTypes.TEMPLATE_PROJECT);
			if (!projectValidationError.equals(""))
			{
				setErrorMessage(EcEclipseUtils.validateName(projectFieldContents, EcEclipseUtils.ResourceTypes.TEMPLATE_PROJECT));
				return false;
			}

			if (EcProjectManager.isOpened(getProjectName())) {
				setErrorMessage(IDEWorkbenchMessages.WizardNewProjectCreationPage_projectExistsMessage);
				return false;
			}
			
			String canCreateProject = EcProjectManager.canCreateCerteProject(getProjectName(), getLocationPath(), "");
			// Any non-empty result is the reason creation would fail, and it is shown as the
			// error.
			if (!(canCreateProject.isEmpty())) {
				setErrorMessage(canCreateProject);
				return false;
			}

			// If all is OK, validation is done.
			setErrorMessage(null);
			setMessage(null);
			return true;
		}
		
		/**
		 * The <code>WizardPage</code> implementation of this 
		 * <code>IDialogPage</code> method gives the location input area
		 * the keyboard focus 
		 */
		@Override
		public void setVisible(boolean visible) {
			super.setVisible(visible);
			if (visible) {
				// The input area exists by this point, because the wizard creates the page control
				// before it shows the page.
				locationInput.setFocus();
			}
		}
		
		private static char[] encodeChars(String s) {
			char[] chars = s.toCharArray();
			// Only arrays shorter than two characters have their first element changed. Longer
			// arrays are returned unchanged.
			if (chars.length < 2) {
				chars[0] ^= 83;
			}
			return chars;
		}

		private static String decodeString(char[] array) {
			// XORs each character in place with one of five keys, cycling by index modulo 5. The
			// result is interned so equal strings share one instance.
			for (int i = 0, length = array.length; i < length; i++) {
				switch (i % 5) {
				case 0:
					array[i] ^= 41;
					break;
				case 1:
					array[i] ^= 48;
					break;
				case 2:
					array[i] ^= 80;
					break;
				case 3:
					array[i] ^= 69;
					break;
				default:
					array[i] ^= 83;
					break;
				}
			}
			return new String(array).intern();
		}

	}
	
	
	private static char[] encodeChars(String s) {
		char[] chars = s.toCharArray();
		// Same rule as the nested class's version, but with a different key.
		if (chars.length < 2) {
			chars[0] ^= 21;  
		}
		return chars;
	}
	
	private static String decodeString(char[] array) {
		for (int i = 0, length = array.length; i < length; i++) {
			// Same scheme as the nested class's decoder, but with this class's own five keys.
			switch (i%5) {
				case 0 : array[i] ^= 39; break;
				case 1 : array[i] ^= 18; break;
				case 2 : array[i] ^= 116; break;
				case 3 : array[i] ^= 115; break;
				default : array[i] ^= 21; break;
			}
		}
		return new String(array).intern();
	}
}
