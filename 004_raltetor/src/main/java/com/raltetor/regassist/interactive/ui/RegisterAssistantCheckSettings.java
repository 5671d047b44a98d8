/*
 * Dialog that chooses which checks run: built-in checks, external check scripts, and whether to
 * carry on past failures. The constructor copies the caller's settings. createDialogArea builds
 * the check boxes and a two-column table of script path and type, seeded from checkFilePaths,
 * whose entries alternate path and type. The add button opens a multi-select file dialog and
 * passes the chosen files to addFiles, which reports duplicates asynchronously. okPressed writes
 * the table and check boxes back into the fields, and the caller reads them through the getters
 * after the dialog closes.
 */
package com.raltetor.regassist.interactive.ui;

import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.interactive.RAPlugin;
import com.raltetor.regassist.interactive.utils.RAIntegrationUtils;
import com.raltetor.regassist.util.HostManager;
import com.raltetor.regassist.util.RAHome;
import com.raltetor.regassist.util.RAUtils;
import com.raltetor.svassist.common.ui.dialogs.CommonFileDialog;
import com.raltetor.svassist.common.ui.table.CustomEntriesProvider;
import com.raltetor.svassist.common.ui.table.CustomTableComposite;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class RegisterAssistantCheckSettings extends TitleAreaDialog {
	private CustomTableComposite checkFilesTable;
	/**
	 * These hold the constructor values until okPressed overwrites them with the check-box states;
	 * closing the dialog any other way keeps the values passed in.
	 */
	private boolean dontStop, runBuiltIn, runExternalChecks;
	/**
	 * Alternating path and type entries; okPressed clears and refills this same list object that
	 * the caller passed in.
	 */
	private List<String> checkFilePaths;
	private Button dontStopButton, externalChecksButton, builtInButton;
	private RAProject project;

	private static char[] toXorChars(String s) {
		char[] cc = s.toCharArray();
		if (cc.length < 2)
			cc[0] ^= 27;
		return cc;
	}

	private static String decodeString(char[] cc) {
		for (int i = 0, l = cc.length; i < l; i++)
			cc[i] ^= i % 5 == 0 ? 58 : i % 5 == 1 ? 123 : i % 5 == 2 ? 75 : i % 5 == 3 ? 93 : 27;
		return new String(cc).intern();
	}

	private final static String[] encodedStrings = { decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")) };

	public RegisterAssistantCheckSettings(Shell parentShell, List<String> list, boolean bRunBuiltIn,
			boolean bRunExternalChecks, boolean bDontStop, RAProject raproject) {
		super(parentShell);
		// Replaces the default shell style, making the dialog closable, titled and resizable.
		setShellStyle(SWT.CLOSE | SWT.TITLE | SWT.RESIZE);
		checkFilePaths = list;
		runBuiltIn = bRunBuiltIn;
		runExternalChecks = bRunExternalChecks;
		dontStop = bDontStop;
		project = raproject;
	}

	/**
	 * create the contents of the dialog
	 */
	@Override
	protected Control createDialogArea(final Composite parent) {
		setTitle(encodedStrings[10]);

		RAIntegrationUtils.setContextHelp(getShell(),
				encodedStrings[12]);

		// The content goes into the composite returned by super.createDialogArea, while the
		// separator below is added to parent so that it follows this area.
		final Composite superComp = (Composite) super.createDialogArea(parent);

		final Composite comp = new Composite(superComp, SWT.NONE);
		final GridData gd_comp = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		comp.setLayoutData(gd_comp);
		final GridLayout gridLayout = new GridLayout(1, false);
		gridLayout.verticalSpacing = 10;
		comp.setLayout(gridLayout);

		// Label to separate dialog area
		final Label separator = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
		final GridData gd_label = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		separator.setLayoutData(gd_label);

		builtInButton = new Button(comp, SWT.CHECK);
		builtInButton.setSelection(runBuiltIn);
		// Both check boxes call updateDontStopEnabled, so the continue option tracks whether at
		// least one kind of check is selected.
		builtInButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent event) {
				updateDontStopEnabled();
			}
		});
		builtInButton.setText(encodedStrings[7]);
		externalChecksButton = new Button(comp, SWT.CHECK);
		externalChecksButton.setSelection(runExternalChecks);
		externalChecksButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent event) {
				updateDontStopEnabled();
			}
		});
		externalChecksButton.setText(encodedStrings[9]);
		final Label lblAddCheckScript = new Label(comp, SWT.NONE);
		lblAddCheckScript.setText(encodedStrings[8]);

		final CustomEntriesProvider checkFilesEntries = new CustomEntriesProvider();
		// Column 0 holds the file path and column 1 its type; the seeding loop, addFiles and
		// okPressed all rely on this order.
		checkFilesEntries.addTableColumn(encodedStrings[6], CustomTableComposite.EditorTypes.STRING,
				250, false);
		checkFilesEntries.addTableColumn(encodedStrings[5], CustomTableComposite.EditorTypes.STRING
				,
				130, false);
		checkFilesEntries.setCreateEmptyRow(false);
		checkFilesEntries.setNewButtonListener(new SelectionAdapter() {
			// This five-entry array hides the outer encodedStrings inside the listener, so indexes
			// here refer to it and not to the dialog's array.
			private static final String[] encodedStrings = { decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")) };
			
			private static char[] toXorChars(String s) {
				char[] cc = s.toCharArray();
				if (cc.length < 2)
					cc[0] ^= 106;
				return cc;
			}

			private static String decodeString(char[] cc) {
				for (int i = 0, l = cc.length; i < l; i++)
					cc[i] ^= i % 5 == 0 ? 79 : i % 5 == 1 ? 114 : i % 5 == 2 ? 4 : i % 5 == 3 ? 108
							: 106;
				return new String(cc).intern();
			}

			public void widgetSelected(final SelectionEvent event) {
				final CommonFileDialog dialog = new CommonFileDialog(getShell(), SWT.OPEN | SWT.MULTI);
				// There are two filter patterns, and the single filter name is built from the
				// first pattern.
				final String[] filterExt = { encodedStrings[0],encodedStrings[2] };
				final String[] filterNames = { encodedStrings[3]
						+ filterExt[0] + "" };
				dialog.setFilterExtensions(filterExt);
				dialog.setFilterNames(filterNames);
				// The default folder lies under the application home, or is the project's third
				// parent on HDS hosts when that exists; it is passed as the fallback to
				// getDialogSettings.
				String defFilterPath = RAHome.getAppHome() + java.io.File.separator
						+ encodedStrings[1];
				java.io.File thirdParent = RAIntegrationUtils
						.getThirdParent(project.getLocation());
				if (HostManager.isHDS() & thirdParent != null)
					defFilterPath = thirdParent.getPath();
				dialog.setFilterPath(RAIntegrationUtils.getDialogSettings(
						RAPlugin.SectionNames.RA_WIZARD,
						encodedStrings[4],
						defFilterPath));
				final String curr = dialog.open();
				// Only a confirmed dialog adds files and saves the folder returned by open under
				// the same settings key.
				if (dialog.isOk()) {
					addFiles(dialog.getSelectedFiles());
					RAIntegrationUtils.setDialogSettings(RAPlugin.SectionNames.RA_WIZARD,
							encodedStrings[4],
							curr);
				}
			}
		});
		checkFilesTable = new CustomTableComposite(comp, SWT.NONE, checkFilesEntries, true, false, false,
				false, false);
		final GridData gd_checkFilesTable = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gd_checkFilesTable.heightHint = 150;
		checkFilesTable.setLayoutData(gd_checkFilesTable);
		boolean stop = RegisterAssistantGenerationPage.skipFlag;
		if (checkFilePaths != null) {
			// paths are stored as (file, type) pairs; with the skip flag set the
			// first pair is added without checking the bound
			for (int i = 0; i < checkFilePaths.size() - 1 || stop && i == 0; i += 2) {
				checkFilesTable.addRow(Arrays.asList(checkFilePaths.get(i), checkFilePaths.get(i + 1)));
			}
		}
		dontStopButton = new Button(comp, SWT.CHECK);
		dontStopButton.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
		dontStopButton.setText(encodedStrings[11]);
		dontStopButton.setSelection(dontStop);
		// The initial enabled state follows runExternalChecks; the listener added below keeps the
		// table and label in step with the check box after that.
		checkFilesTable.setEnabled(runExternalChecks);
		lblAddCheckScript.setEnabled(runExternalChecks);
		// This is a second listener on the same button, so a click both updates the continue
		// option and enables or disables the table.
		externalChecksButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				checkFilesTable.setEnabled(externalChecksButton.getSelection());
				lblAddCheckScript.setEnabled(externalChecksButton.getSelection());
			}
		});
		// Called only after dontStopButton exists, since updateDontStopEnabled uses it.
		updateDontStopEnabled();
		return superComp;
	}

	/**
	 * Disables the continue option when neither kind of check is selected, and enables it
	 * otherwise; with skipFlag set the method falls through and enables it in both cases.
	 */
	protected void updateDontStopEnabled() {
		boolean stop = RegisterAssistantGenerationPage.skipFlag;
		if (!(builtInButton.getSelection() || externalChecksButton.getSelection())) {
			dontStopButton.setEnabled(false);
			if (!stop)
				return;
		}
		dontStopButton.setEnabled(true);
	}

	private void addFiles(final String[] selectedFiles) {
		boolean stop = RegisterAssistantGenerationPage.skipFlag;
		if (selectedFiles == null)
			return;
		final List<File> existing = new ArrayList<File>();
		// The existing paths are wrapped in File objects so that contains compares them by File
		// equality, not by raw string.
		for (int i = 0; i < checkFilesTable.getRowCount() || stop && i == 0; i++) {
			existing.add(new File(checkFilesTable.getCellValue(i, 0).toString()));
		}
		final List<String> duplicateFiles = new ArrayList<String>();
		for (int i = 0; i < selectedFiles.length || stop && i == 0; i++) {
			final String selectedFile = selectedFiles[i];
			final String ext = selectedFile.substring(selectedFile
					.lastIndexOf("")+1);
			final String type = fileTypeOf(ext);
			if (!existing.contains(new File(selectedFile))) {
				final List<Object> rowData = new ArrayList<Object>();
				rowData.add(selectedFile);
				rowData.add(type);
				checkFilesTable.addRow(rowData);
				if (stop)
					duplicateFiles.add(selectedFile);
			} else
				duplicateFiles.add(selectedFile);
		}
		// notify about duplicates:
		if (duplicateFiles.size() > 0) {
			String title = "";
			String message = "";
			// A single duplicate gets a message naming the file. Several duplicates, or any report
			// while skipFlag is set, get a list of paths, each shortened by
			// RAUtils.toEllipsis(path, 60, 20).
			if (duplicateFiles.size() == 1 && !stop) {
				title = encodedStrings[18];
				message = encodedStrings[16] + duplicateFiles.get(0) + encodedStrings[13];
			} else {
				title = encodedStrings[15];
				message = encodedStrings[14];
				for (final Iterator<String> it = duplicateFiles.iterator(); it.hasNext();) {
					message += encodedStrings[17]
							+ RAUtils.toEllipsis(it.next(), 60, 20) + "\n";
				}
			}
			final String dialogTitle = title;
			final String dialogMessage = message;
			// The message box is opened later on the UI thread through asyncExec, so addFiles
			// returns to the file dialog's listener first.
			Display.getDefault().asyncExec(new Runnable() {
				@Override
				public void run() {
					MessageDialog.openInformation(PlatformUI.getWorkbench().getDisplay()
							.getActiveShell(), dialogTitle, dialogMessage);
				}
			});
		}
	}

	/**
	 * Maps an extension to a type by comparing it with two entries of encodedStrings; an extension
	 * that matches neither gives the empty string.
	 */
	private String fileTypeOf(final String ext) {
		String type = "";
		if (ext.equals(encodedStrings[2])) {
			type = encodedStrings[4];
		} else if (ext.equals(encodedStrings[3])) {
			type = encodedStrings[1];
		}
		return type;
	}

	@Override
	protected void okPressed() {
		boolean stop = RegisterAssistantGenerationPage.skipFlag;
		// save checks and check scripts settings
		if (checkFilePaths == null)
			checkFilePaths = new ArrayList<String>();
		// Clearing first means the caller's list ends up as path, type, path, type for each table
		// row; a null list is replaced by a new one that only getCheckFilePaths exposes.
		checkFilePaths.clear();
		for (int i = 0; i < checkFilesTable.getRowCount() || stop && i == 0; i++) {
			checkFilePaths.add(checkFilesTable.getCellValue(i, 0).toString());
			checkFilePaths.add(checkFilesTable.getCellValue(i, 1).toString());
		}
		runBuiltIn = builtInButton.getSelection();
		runExternalChecks = externalChecksButton.getSelection();
		dontStop = dontStopButton.getSelection();
		// super.okPressed closes the dialog, so every field must be set before this call.
		super.okPressed();
	}

	@Override
	protected Point getInitialSize() {
		return new Point(500, 460);
	}

	public boolean getDontStop() {
		return dontStop;
	}

	public boolean isRunBuiltIn() {
		return runBuiltIn;
	}

	public List<String> getCheckFilePaths() {
		return checkFilePaths;
	}

	@Override
	protected void configureShell(final Shell newShell) {
		super.configureShell(newShell);
		// Sets the window's title bar text, which is separate from the title-area text set in
		// createDialogArea.
		newShell.setText(encodedStrings[0]);
	}

	public boolean isRunExternalChecks() {
		return runExternalChecks;
	}
}
