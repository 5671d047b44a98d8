/*
 * Collects, for the import wizard, the destination, the kind of simulator file, its path and the
 * replace and sub-folder options. The destination starts as the given virtual folder, or the
 * project when none is given, and the folder chooser can change it. apply copies the choices into
 * ProjectImportWizard; getNextPage calls it and then returns the wizard's info or ini page
 * according to the selected radio button. The page may flip once a destination exists and the file
 * field holds non-blank text.
 */
package com.raltetor.svassist.project.wizard;

import com.raltetor.svassist.core.model.EcVirtualFolder;
import com.raltetor.svassist.core.project.EcVirtualFoldersManager;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.FileTypes;
import com.raltetor.svassist.widgets.ChooserComposite;
import com.raltetor.svassist.widgets.ChooserFactory;
import com.raltetor.svassist.widgets.PathChooserButton;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * First page of the import wizard: the project or virtual folder to import into, the kind of
 * simulator file to import from (project file or ini file) and the file itself.
 */
public class ProjectSourcePage extends WizardPage {

	private final ICProject project;
	/**
	 * Holds the project or a non-project element returned by the folder chooser; showDestination
	 * shows a virtual folder's path and the project's name for anything else.
	 */
	private Object destination;
	private Text destinationText;
	private Button infoButton;
	private Text fileText;
	private Button replaceButton;
	private Button subfoldersButton;

	public ProjectSourcePage(ICProject project, EcVirtualFolder folder) {
		super(ProjectSourcePage.class.getSimpleName());
		this.project = project;
		destination = folder != null ? folder : project;
		setTitle("Import source");
		setDescription("Choose where to import to and the file to import from.");
	}

	public void createControl(Composite parent) {
		Composite main = new Composite(parent, SWT.NONE);
		main.setLayout(new GridLayout(3, false));

		new Label(main, SWT.NONE).setText("Import into:");
		destinationText = new Text(main, SWT.BORDER | SWT.READ_ONLY);
		destinationText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		final ChooserComposite chooserComposite = new ChooserComposite(main, SWT.NONE);
		chooserComposite.setLayout(new GridLayout(1, false));
		chooserComposite.setCurrentFolder(destination);
		final PathChooserButton folderChooser = ChooserFactory.createFolderChooser(chooserComposite, destination,
				project, true);
		folderChooser.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				Object chosen = folderChooser.getChosenValue();
				if (chosen != null) {
					// A chosen IProject is replaced with the page's ICProject, so the destination
					// is never a plain IProject.
					destination = chosen instanceof IProject ? project : chosen;
					chooserComposite.setCurrentFolder(destination);
					showDestination();
				}
			}
		});

		infoButton = new Button(main, SWT.RADIO);
		infoButton.setText("Import from a simulator project file");
		infoButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		// The project-file radio starts selected, so isInfoFile is true until the ini radio is
		// chosen.
		infoButton.setSelection(true);
		Button iniButton = new Button(main, SWT.RADIO);
		iniButton.setText("Import from a simulator ini file");
		iniButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));

		new Label(main, SWT.NONE).setText("File:");
		fileText = new Text(main, SWT.BORDER);
		fileText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		fileText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if (getContainer().getCurrentPage() != null) {
					getContainer().updateButtons();
				}
			}
		});
		final PathChooserButton fileChooser = ChooserFactory.createFileChooser(main,
				new FileTypes[] { FileTypes.ALL_FILES });
		fileChooser.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// A null chosen path leaves the field's text unchanged.
				if (fileChooser.getSelectedPath() != null) {
					fileText.setText(fileChooser.getSelectedPath());
				}
			}
		});

		replaceButton = new Button(main, SWT.CHECK);
		replaceButton.setText("Replace existing files");
		replaceButton.setSelection(true);
		replaceButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		subfoldersButton = new Button(main, SWT.CHECK);
		subfoldersButton.setText("Import sub-folders");
		subfoldersButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));

		showDestination();
		setControl(main);
	}

	private void showDestination() {
		if (destination instanceof EcVirtualFolder) {
			destinationText.setText(EcEclipseUiUtils.createVFPathName(EcVirtualFoldersManager
					.getFullPathtoFolder(destination)));
		} else {
			destinationText.setText(project.getProject().getName());
		}
	}

	private boolean isInfoFile() {
		// Before createControl has run there is no radio button, and the project-file kind is
		// assumed.
		return infoButton == null || infoButton.getSelection();
	}

	private String getFileName() {
		// Blank text counts as no file; otherwise surrounding spaces are removed, so "  a.ini "
		// gives "a.ini".
		if (fileText == null || fileText.getText().trim().isEmpty()) {
			return null;
		}
		return fileText.getText().trim();
	}

	/**
	 * Hands the page's choices to the wizard.
	 */
	public void apply() {
		ProjectImportWizard wizard = (ProjectImportWizard) getWizard();
		wizard.setSelection(destination);
		// Both check boxes are created together, so one test covers them; without controls the
		// wizard's settings stay as they were.
		if (replaceButton != null) {
			wizard.setReplaceExisting(replaceButton.getSelection());
			wizard.setImportSubfolders(subfoldersButton.getSelection());
		}
		// Only one of the two file names is set, and the other is left untouched in the wizard.
		if (isInfoFile()) {
			wizard.setInfoFileName(getFileName());
		} else {
			wizard.setIniFileName(getFileName());
		}
	}

	public boolean canFlipToNextPage() {
		return destination != null && getFileName() != null;
	}

	public IWizardPage getNextPage() {
		// Applying first means the returned page finds the current choices in the wizard.
		apply();
		ProjectImportWizard wizard = (ProjectImportWizard) getWizard();
		return isInfoFile() ? wizard.getInfoPage() : wizard.getIniPage();
	}
}
