/*
 * Shows a modal dialog in which the user picks a folder and name for a new source file in a C/C++
 * model project. addFileChooser builds a ResourceLocationComposite that is limited to the
 * project's allowed extensions, or to one fixed extension in a template project, and restores its
 * tree state, recent paths and settings from a dialog-settings section. An error listener on the
 * chooser mirrors its validation message in the title area and turns the OK button on only when
 * there is no error. okPressed writes that state back to the same section. The caller then reads
 * the chosen name, location and folder through the getters. UI texts and keys come from a static
 * table decoded by XOR when the class loads.
 */
package com.raltetor.svassist.dialogs;

import com.raltetor.svassist.app.paths.SourcePathCollector;
import com.raltetor.svassist.widgets.ResourceLocationComposite;
import com.raltetor.svassist.core.preferences.EcPrefs;
import com.raltetor.svassist.core.project.EcProject;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcHelpContexts;
import com.raltetor.svassist.ui.EcImages;
import com.raltetor.svassist.ui.EcUiPlugin;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class AddNewFileDialog extends TitleAreaDialog {
	private ICProject project;
	private ICElement element;
	private ResourceLocationComposite fileChooser;
	/**
	 * Set while the dialog area is built and read in okPressed, so it only holds a real value once
	 * createDialogArea has run.
	 */
	private boolean templateProject = false;
	/**
	 * The same settings section is used to restore the chooser in addFileChooser and to save it in
	 * okPressed, so the chooser reopens with the state the user last accepted.
	 */
	private IDialogSettings dialogSettings;
	
	public AddNewFileDialog(Shell parentShell, ICProject project, ICElement element) {
		super(parentShell);
		this.project = project;
		this.element = element;
		setHelpAvailable(true);
		setShellStyle(SWT.APPLICATION_MODAL | SWT.BORDER | SWT.MAX | SWT.CLOSE | SWT.TITLE | SWT.RESIZE);
		// The static strings table is filled when the class is initialised, so its entries can
		// already be used here before any instance field is set.
		setTitleImage(EcImages.getByFileName(strings[1]));
	}

	private void addFileChooser(Composite container) {
		final Group folderGroup = new Group(container, SWT.NONE);
		folderGroup.setText(strings[4]);
		folderGroup.setLayout(new GridLayout(1, false));
		GridData layoutData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		folderGroup.setLayoutData(layoutData);
		
		EcProject ecProject = EcProjectManager.getProject(project.getProject());
		// The project's allowed extensions are the default filter; a template project overrides
		// them below.
		String[] extensions = ecProject.getAllowedVerilogExtensions();
		
		String[] values = EcPrefs.getPreferenceValues(strings[3], project.getProject().getName());
		// Only the first stored preference value is used, as the chooser's initial value.
		String prefValue = values[0];

		// Determine if we are dealing with template project
		templateProject = EcProjectManager.isTemplateProject(ecProject.getName());
		// In a template project, both the extension list and the initial value collapse to the
		// single entry strings[2].
		if (templateProject) {
			extensions = new String[] { strings[2] };
			prefValue = strings[2];
		}
		SourcePathCollector pathCollector = new SourcePathCollector(element, project, "");
		fileChooser = new ResourceLocationComposite(folderGroup, 0, extensions, prefValue, -1, false, pathCollector);
		fileChooser.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		dialogSettings = EcUiPlugin.getDefault().getDialogSettingsByName(EcUiPlugin.SectionNames.ADD_FILE);
		// The three restore calls match the three kinds of state that okPressed saves.
		fileChooser.restoreTreeState(dialogSettings);
		fileChooser.restoreRecentPaths(dialogSettings);
		fileChooser.restoreSettings(dialogSettings);
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		setTitle(strings[5]);
		setMessage(strings[7]);
		EcEclipseUiUtils.setContextHelp(getShell(), EcHelpContexts.ADD_NEW_FILE_DLG);
		Composite superComposite = (Composite) super.createDialogArea(parent);

		Composite mainArea = new Composite(superComposite, SWT.NONE);
		GridLayout gl_mainArea = new GridLayout(1, false);
		gl_mainArea.marginHeight = 10;
		gl_mainArea.verticalSpacing = 10;
		mainArea.setLayout(gl_mainArea);
		mainArea.setLayoutData(new GridData(GridData.FILL_BOTH));

		addFileChooser(mainArea);

		// The separator is added to parent rather than to the dialog area, so it sits after the
		// area and before the button bar that JFace creates later.
		new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		fileChooser.addErrorListener(strings[6], new PropertyChangeListener() {
			// Computed once, when the listener is created, and reused on every event where the
			// chooser reports no error.
			private final String noErrorMessage = decodeMessage(prepareChars(""));

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				String error = fileChooser.getErrorMessage();

				// Passing null clears the error line, so a fixed error disappears without a
				// separate branch.
				setErrorMessage(error);
				if (error == null) {
					setMessage(noErrorMessage);
					// This is the only place OK is turned back on after createButtonsForButtonBar
					// disables it.
					getButton(IDialogConstants.OK_ID).setEnabled(true);
					return;
				}
				getButton(IDialogConstants.OK_ID).setEnabled(false);
			}

			// Decoding of the XOR-encoded message string
			private char[] prepareChars(String s) {
				char[] a = s.toCharArray();
				// A one-character input has its only char XORed with 33 before the cyclic pass
				// below.
				if (a.length < 2) {
					a[0] ^= 33;
				}
				return a;
			}

			private String decodeMessage(char[] a) {
				for (int i = 0, l = a.length; i < l; i++) {
					final char c = a[i];
					int xor = 33;
					// The key cycles every five characters by position (93, 33, 23, 31, 33). XOR
					// undoes itself, so running the same key over the text again gives the input
					// back.
					switch(i % 5) {
						case 0:
							xor = 93;
							break;
						case 1:
							xor = 33;
							break;
						case 2:
							xor = 23;
							break;
						case 3:
							xor = 31;
							break;
						case 4:
							xor = 33;
					}
					a[i] = (char)(c ^ xor);
				}
				return new String(a).intern();
			}
		});
		return superComposite;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
		// OK starts disabled, so the dialog can't be accepted before the chooser has reported a
		// valid location through the error listener.
		getButton(IDialogConstants.OK_ID).setEnabled(false);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(strings[0]);
		// A fixed starting size of 550 by 350 pixels; the RESIZE and MAX styles set in the
		// constructor still let the user change it.
		newShell.setSize(550, 350);
	}

	@Override
	protected void okPressed() {
		// State is saved before super.okPressed closes the dialog and disposes the chooser's
		// widgets.
		fileChooser.saveTreeState(dialogSettings);
		fileChooser.saveRecentPaths(dialogSettings);
		fileChooser.saveSettings(dialogSettings);

		if (!templateProject) {
			fileChooser.saveSettings(dialogSettings);
		}
		super.okPressed();
	}

	@Override
	public boolean close() {
		return super.close();
	}
	
	/**
	 * These getters hand on the chooser's current values: full file name, location path and the
	 * selected folder object.
	 */
	public String getFileName() {
		return fileChooser.getFullName();
	}
	
	public String getFileLocation() {
		return fileChooser.getLocationPath();
	}
	
	public Object getFileObject() {
		return fileChooser.getSelectedFolder();
	}
	/**
	 * Each entry is decoded once at class load; its index is written in the comment before it, and
	 * the code uses these entries as the dialog's texts and keys.
	 */
	private final static String[] strings = new String[] {
		/* 0 */
		xorDecode(xorChars("")),
		/* 1 */
		xorDecode(xorChars("")),
		/* 2 */
		xorDecode(xorChars("")),
		/* 3 */
		xorDecode(xorChars("")),
		/* 4 */
		xorDecode(xorChars("")),
		/* 5 */
		xorDecode(xorChars("")),
		/* 6 */
		xorDecode(xorChars("")),
		/* 7 */
		xorDecode(xorChars("")),
	};

	// Decoding of the XOR-encoded string table
	private static char[] xorChars(String s) {
		char[] a = s.toCharArray();
		// A one-character input gets an extra XOR with 96 on its first char, on top of the
		// position-0 key applied in xorDecode.
		if (a.length < 2) {
			a[0] ^= 96;
		}
		return a;
	}
	private static String xorDecode(char[] a) {
		for (int i = 0, l = a.length; i < l; i++) {
			final char c = a[i];
			int xor = 96;
			// Character i is XORed with the key for i mod 5 (4, 122, 31, 21, 96), so the pattern
			// repeats every five characters.
			switch(i % 5) {
				case 0:
					xor = 4;
					break;
				case 1:
					xor = 122;
					break;
				case 2:
					xor = 31;
					break;
				case 3:
					xor = 21;
					break;
				case 4:
					xor = 96;
			}
			a[i] = (char)(c ^ xor);
		}
		return new String(a).intern();
	}
}
