/*
 * A modal, resizable dialog in which the user picks a location for generated interface output,
 * through a ResourceLocationComposite seeded by a SourcePathCollector. createDialogArea builds the
 * widgets and restores the composite's tree state, recent paths and settings from the
 * GENERATE_INTERFACE section. okPressed saves the same three, so it depends on dialogSettings
 * having been set by createDialogArea. The OK button starts disabled and only the error listener
 * changes it. Callers read the choice through getters that ask the composite, plus the checkbox
 * state kept in checked.
 */
package com.raltetor.svassist.dialogs;

import com.raltetor.svassist.app.paths.SourcePathCollector;
import com.raltetor.svassist.widgets.ResourceLocationComposite;
import com.raltetor.svassist.core.preferences.EcPrefs;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcHelpContexts;
import com.raltetor.svassist.ui.EcUiPlugin;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class GenerateInterfaceDialog extends TitleAreaDialog {

	/**
	 * Eight strings decoded at class load. They supply the title, message, group label, checkbox
	 * label, widget name, preference key, error property name and shell text.
	 */
	private static final String[] stringTable = { 
		decodeString(xorPrepare("")),
		decodeString(xorPrepare("")),
		decodeString(xorPrepare("")),
		decodeString(xorPrepare("")),
		decodeString(xorPrepare("")),
		decodeString(xorPrepare("")),
		decodeString(xorPrepare("")),
		decodeString(xorPrepare(""))
	};

	
	private ICProject project;
	private Object   selection;
	/**
	 * Mirrors the checkbox; it starts true and callers read it through isChecked.
	 */
	private boolean  checked;

	private Button checkBox;
	private ResourceLocationComposite fileSelector;
	private IDialogSettings dialogSettings;

	public GenerateInterfaceDialog(Shell parentShell, ICProject project, Object selection) {
		super(parentShell);

		checked = true;
		this.project = project;
		this.selection = selection;
		setHelpAvailable(true);
		setShellStyle(SWT.CLOSE | SWT.TITLE | SWT.BORDER | SWT.RESIZE | SWT.MAX | SWT.APPLICATION_MODAL);
	}

	protected Control createDialogArea(Composite parent) {

		setTitle(stringTable[3]);
		
		setMessage(stringTable[6]);

		EcEclipseUiUtils.setContextHelp(getShell(),
				EcHelpContexts.GENERATE_INTERFACE_DLG);

		final Composite parentComposite = (Composite) super.createDialogArea(parent);

		final Composite composite = new Composite(parentComposite, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		Group group = new Group(composite, SWT.NONE);
		group.setText(stringTable[4]);

		group.setLayout(new GridLayout(1, false));
		group.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		final String extensions[] = 
		    EcProjectManager.getProject(project.getProject()).getAllowedVerilogExtensions();

		// An empty directory means the collector's file paths come from the project and the
		// selected virtual folder only.
		SourcePathCollector pathCollector = new SourcePathCollector(selection, project, "");
		
		// The first stored preference value for this project's name is passed to the selector as
		// its last used folder.
		final String lastModifiedFolder = EcPrefs.getPreferenceValues(
				stringTable[2], project.getProject().getName())[0];

		fileSelector = new ResourceLocationComposite(group, SWT.NONE, extensions, lastModifiedFolder, -1, false, pathCollector);
		fileSelector.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		checkBox = new Button(composite, SWT.CHECK);
		// Keeps checked in step with the box and enables or disables the selector's tree to match.
		checkBox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				checked = checkBox.getSelection();
				fileSelector.setTreeEnabled(checked);
			}
		});
		checkBox.setText(stringTable[1]);
		checkBox.setSelection(checked);
		EcEclipseUiUtils.setWidgetName(checkBox, stringTable[5]);

		// On each error change the dialog shows the selector's error. OK ends enabled only when
		// there is no error and DialogFlags.state is 0; in every other case it ends disabled.
		fileSelector.addErrorListener(stringTable[0], new PropertyChangeListener() {
			// Decoded once for this listener; it is shown as the dialog message whenever the error
			// clears.
			private static final String stringTable = decodeString(xorPrepare(""));
			
			public void propertyChange(PropertyChangeEvent event) {
				String error = fileSelector.getErrorMessage();
				setErrorMessage(error);
				if (error == null) {
					setMessage(stringTable);
					getButton(IDialogConstants.OK_ID).setEnabled(true);
					if (DialogFlags.state == 0) {
						return;
					}
				}
				getButton(IDialogConstants.OK_ID).setEnabled(false);
			}

			// Same preparation step as the outer class, with a key of 5 for single-character
			// values.
			private static char[] xorPrepare(String value) {
				char[] charArray = value.toCharArray();
				if (charArray.length < 2)
					charArray[0] ^= (char) 5;
				return charArray;
			}

			// Same position-based XOR as the outer decodeString, but with its own set of five
			// keys.
			private static String decodeString(char[] charArray) {
				for (int i = 0, length = charArray.length; i < length; ++i) {
					int xorKey;
					switch (i % 5) {
					case 0:
						xorKey = 44;
						break;
					case 1:
						xorKey = 126;
						break;
					case 2:
						xorKey = 52;
						break;
					case 3:
						xorKey = 72;
						break;
					default:
						xorKey = 5;
						break;
					}
					charArray[i] = (char) (charArray[i] ^ xorKey);
				}
				return new String(charArray).intern();
			}
		});

		//Line under the widgets
		new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL)
		.setLayoutData(new GridData(SWT.FILL,
				SWT.CENTER, true, false, 1, 1));

		// This must run after fileSelector exists, since the restore calls write into it;
		// okPressed writes the same section back.
		dialogSettings = EcUiPlugin.getDefault().getDialogSettingsByName(
				EcUiPlugin.SectionNames.GENERATE_INTERFACE);		
		fileSelector.restoreTreeState(dialogSettings);
		fileSelector.restoreRecentPaths(dialogSettings);
		fileSelector.restoreSettings(dialogSettings);

		return parentComposite;
	}
	
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		super.createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);		
		// OK stays disabled until the error listener reports a choice without error.
		getButton(IDialogConstants.OK_ID).setEnabled(false);
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(stringTable[7]);
		// Fixed starting size of 550 by 340 pixels; SWT.RESIZE and SWT.MAX still let the user
		// change it.
		shell.setSize(550, 340);
	}

	/**
	 * Saves selector state only on OK; cancelling leaves the stored settings as they were.
	 */
	protected void okPressed() {
		fileSelector.saveTreeState(dialogSettings);
		fileSelector.saveRecentPaths(dialogSettings);
		fileSelector.saveSettings(dialogSettings);
		super.okPressed();
	}

	public boolean isChecked() {
		return checked;
	}

	public String getSelectedPath() {
		return fileSelector.getFullName();
	}

	public String getNewFileFolder() {
		return fileSelector.getLocationPath();
	}

	public Object getSelectedObject() {
		return fileSelector.getSelectedFolder();
	}
	
	/**
	 * Turns the value into a mutable char array; a single-character value is XORed with 23 first.
	 */
	private static char[] xorPrepare(String value) {
		char[] charArray = value.toCharArray();
		if (charArray.length < 2)
			charArray[0] ^= (char) 23;
		return charArray;
	}

	/**
	 * Same position-based XOR and interning as in SourcePathCollector, with different keys.
	 */
	private static String decodeString(char[] charArray) {
		for (int i = 0, length = charArray.length; i < length; ++i) {
			int xorKey;
			switch (i % 5) {
			case 0:
				xorKey = 122;
				break;
			case 1:
				xorKey = 103;
				break;
			case 2:
				xorKey = 85;
				break;
			case 3:
				xorKey = 95;
				break;
			default:
				xorKey = 23;
				break;
			}
			charArray[i] = (char) (charArray[i] ^ xorKey);
		}
		return new String(charArray).intern();
	}

}
