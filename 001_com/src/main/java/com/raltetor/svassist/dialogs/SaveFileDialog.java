/*
 * Lets the user choose a directory and file name for saving, then reports them back through
 * getDirectory, getFileName, getResource and isAddFile. createDialogArea gathers the allowed
 * extensions from the project or from user preferences and builds a ResourceLocationComposite. It
 * then links the composite's error events to the dialog message and OK button. Dialog settings
 * under the save-as section restore the chooser's tree, recent paths and settings on open.
 * okPressed writes them back after asking whether an existing file may be overwritten. With a null
 * project the tree is disabled and isAddFile reports false.
 */
package com.raltetor.svassist.dialogs;

import com.raltetor.prefs.core.PluginConstants;
import com.raltetor.svassist.app.paths.SourcePathCollector;
import com.raltetor.svassist.widgets.ResourceLocationComposite;
import com.raltetor.svassist.core.preferences.EcPrefs;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcHelpContexts;
import com.raltetor.svassist.ui.EcImages;
import com.raltetor.svassist.ui.EcUiPlugin;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.osgi.util.NLS;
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
import org.eclipse.ui.internal.ide.IDEWorkbenchMessages;

public class SaveFileDialog extends TitleAreaDialog {
	
	private static final String helpTitle = decodeString(xorChars(""));
	private static final String helpMessage = decodeString(xorChars(""));
	
	private ICProject project;
	private Object resource;
	private ResourceLocationComposite fileChooser;
	private String location;
	/**
	 * Starts true; forced to false when there is no project, and otherwise follows the check box,
	 * which also enables or disables the chooser's tree.
	 */
	protected boolean addFile = true;
	private String initialName;
	/**
	 * Set in the constructor when the project is null; selects user-level preferences over project
	 * ones and turns off recent paths and the add-file check box.
	 */
	private boolean noProject = false;
	private IDialogSettings dialogSettings;
	/**
	 * When true, the chooser's own saved settings are neither restored on open nor saved on OK.
	 */
	private boolean hasSuffix;
	
	/**
	 * Display texts built at class load through decodeString. By use, index 0 names the title
	 * image, 1 the title and window text, 2 and 4 preference keys, 3 the error-listener key, 5 the
	 * group caption, 6 the message and 7 the check box text.
	 */
	private static final String[] strings = {
		decodeString(xorChars("")),
		decodeString(xorChars("")),
 		decodeString(xorChars("")),
 		decodeString(xorChars("")),
 		decodeString(xorChars("")),
 		decodeString(xorChars("")),
 		decodeString(xorChars("")),
 		decodeString(xorChars(""))
	};
	
	public SaveFileDialog(Shell parentShell, ICProject project, Object resource, String location, String fileName) {
		super(parentShell);
		this.project = project;
		if(project == null)
			noProject = true;
		this.resource = resource;
		this.location = location;
		this.initialName = fileName;
		setHelpAvailable(true);
		setShellStyle(SWT.TITLE | SWT.CLOSE | SWT.MAX | SWT.RESIZE | SWT.BORDER | SWT.APPLICATION_MODAL);		
		setTitleImage(EcImages.getByFileName(strings[0]));
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		setTitleImage(EcImages.getByFileName(strings[0]));
	    //set title
	    setTitle(strings[1]);
	    setMessage(strings[6]);	
		EcEclipseUiUtils.setContextHelp(getShell(), EcHelpContexts.SAVE_AS_DLG);
		Composite composite = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(composite, SWT.NONE);
		GridLayout containerLayout = new GridLayout(1, false);
		containerLayout.marginHeight = 10;
		containerLayout.verticalSpacing = 10;
		container.setLayout(containerLayout);
		container.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		Group grpDirectory = new Group(container, SWT.NONE);
		grpDirectory.setText(strings[5]);
		grpDirectory.setLayout(new GridLayout(1, false));
		grpDirectory.setLayoutData(new GridData(SWT.FILL,SWT.CENTER, true, false, 1, 1));

		// Without a project the extensions come from user preferences; otherwise they come from
		// the project's allowed list, which needs EcProjectManager to know the project.
		String[] extensions;
		if(this.noProject)
			extensions =
				EcPrefs.getPreferenceValues(strings[4], PluginConstants.getUserPrefName());
		else
			extensions = EcProjectManager.getProject(project.getProject()).getAllowedVerilogExtensions();
		
		String fileNameExt = "";
		String fileName = "";
		String lastExt = "";
		int indx = initialName.length();
		
		if (initialName.contains("")) {			
			indx = initialName.lastIndexOf("");
			lastExt = initialName.substring(indx);
			hasSuffix = true;
		}
		else {
			// The first preference value for strings[2], read from the project scope or from the
			// user scope, becomes the default extension, so that preference must hold at least one
			// value.
			String[] vExts;
			if (this.noProject) {
				vExts = EcPrefs.getPreferenceValues(strings[2], PluginConstants.getUserPrefName());
			}
			else {				
				vExts = EcPrefs.getPreferenceValues(strings[2], project.getProject().getName());
			}
			lastExt = vExts[0];
		}
		
		fileName = initialName.substring(0, indx);
		
		int index = -1;
		
		// Linear search for lastExt; if it is absent, index stays -1 and the chooser gets lastExt
		// as its only extension, so a three-entry list without a match becomes a one-entry array.
		for(int i=0;i<extensions.length;i++){
			if (extensions[i].equals(lastExt)){
				index = i;
				break;
			}
		}
		
		if (index == -1) {
			extensions = new String[] {lastExt};
		}
		
		SourcePathCollector srcPathProvider = new SourcePathCollector(resource, project, location);
		fileChooser = new ResourceLocationComposite(grpDirectory, SWT.NONE, extensions, lastExt, -1, false, srcPathProvider);
		fileChooser.setFileName(fileName);
		fileChooser.setLayoutData(new GridData(SWT.FILL,SWT.CENTER, true, false, 1, 1));
		
		if (noProject) {
			addFile = false;
			fileChooser.setTreeEnabled(false);
		}
		else {
			// The box starts checked to match the initial addFile value of true.
			final Button addNewFile = new Button(container, SWT.CHECK);
			addNewFile.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					addFile = addNewFile.getSelection();
					fileChooser.setTreeEnabled(addFile);
				}
			});
			addNewFile.setSelection(true);
			addNewFile.setText(strings[7]);
		}
		
		// Each error event copies the chooser's message to the dialog. A non-null message disables
		// OK; null clears the error, restores the default message and enables OK.
		fileChooser.addErrorListener(strings[3], new PropertyChangeListener() {
			private static final String strings = decodeString(xorChars(""));
			public void propertyChange(PropertyChangeEvent evt) {
				String message = fileChooser.getErrorMessage();
				setErrorMessage(message);
				
				if (message != null){
					getButton(IDialogConstants.OK_ID).setEnabled(false);
					return;					
				} else
					setMessage(strings);
				getButton(IDialogConstants.OK_ID).setEnabled(true);
			}

			private static char[] xorChars(String input) { char[] chars = input.toCharArray();
				if(chars.length < 2) { chars[0] ^= 102; }
				return chars;
			}

			private static String decodeString(char[] input) {
				int len = input.length;
				char[] buffer = input;
				for(int c=0; c<len; c++) {
					buffer[c] = (char)(buffer[c] ^ (c%5 == 0 ? 34 : c%5 == 1 ? 44:
						c%5 == 2 ? 62 : c%5 == 3 ? 35 : 102));
				}
				return (new String(buffer)).intern();
			}
		});
		
		Label separator = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
		separator.setLayoutData(new GridData(SWT.FILL,SWT.CENTER, true, false, 1, 1));
		
		//restore tree node
		dialogSettings = EcUiPlugin.getDefault().getDialogSettingsByName(EcUiPlugin.SectionNames.SAVE_AS);
		fileChooser.restoreTreeState(dialogSettings);
		if (!noProject)
			fileChooser.restoreRecentPaths(dialogSettings);
		//don't restore string to keep the predefined string.
		if (!hasSuffix) {
			fileChooser.restoreSettings(dialogSettings);
		}
		
		return composite;
	}
	
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}
	
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
			
		// Set title name
	    newShell.setText(strings[1]);
	    newShell.setSize(500, 380);
	}

	// show prompt while we choose files which already exists
	@Override
	protected void okPressed() {
			// The target is directory, platform separator and full file name, so directory a and
			// name b give a/b on systems whose separator is a slash.
			String fileName = getDirectory() + File.separator + getFileName();
			File file = new File(fileName);
			if (file.exists()) {
				MessageDialog dialog= new MessageDialog(getShell(), IDEWorkbenchMessages.Question, null,
						NLS.bind(IDEWorkbenchMessages.SaveAsDialog_overwriteQuestion, fileName), 
						MessageDialog.QUESTION, new String[] {
						IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL,
						IDialogConstants.CANCEL_LABEL }, 0) {
					protected int getShellStyle() {
						return super.getShellStyle() | SWT.SHEET;
					}
				};
				// Yes (0) goes on to save, and No (1) returns and keeps this dialog open for
				// another name. Any other result, such as Cancel, cancels the whole dialog.
				int okState = dialog.open();
				switch (okState) {
				case 0:
					break;
				case 1:
					return;
				default: {
					cancelPressed();
					return;
				}
				}
			}
			// State is saved before super.okPressed, which closes the dialog and disposes the
			// chooser's widgets. Recent paths and settings follow the same project and hasSuffix
			// conditions as on open.
			fileChooser.saveTreeState(dialogSettings);
			if (!noProject)
				fileChooser.saveRecentPaths(dialogSettings);
			if (!hasSuffix)
				fileChooser.saveSettings(dialogSettings);
			super.okPressed();
	}
	
	@Override
	public boolean close() {
		return super.close();
	}
	
	public String getFileName() {
		return fileChooser.getFullName();
	}
	
	public String getDirectory() {
		return fileChooser.getLocationPath();
	}
	
	public Object getResource() {
		return fileChooser.getSelectedFolder();
	}

	/**
	 * Plain field, so it stays readable after the dialog has closed, unlike the getters above that
	 * query fileChooser.
	 */
	public boolean isAddFile() {
		return addFile;
	}
	
	private static char[] xorChars(String input) { char[] chars = input.toCharArray();
		if(chars.length < 2) { chars[0] ^= 127; }
		return chars;
	} 
	
	private static String decodeString(char[] input) {
		int len = input.length;
		char[] buffer = input;
		for(int c=0; c<len; c++) {
			// Key follows the index modulo 5, so index 1 uses 95 and index 5 wraps back to 7; the
			// input array is overwritten in place.
			buffer[c] = (char)(buffer[c] ^ (c%5 == 0 ? 7 : c%5 == 1 ? 95: 
				c%5 == 2 ? 72 : c%5 == 3 ? 125 : 127));
		}
		return (new String(buffer)).intern();
	}
}
