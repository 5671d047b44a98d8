/*
 * Builds the wizard page where a new project is set up either by importing a fileset (the default
 * radio) or without one (the alternate radio), along with a build configuration and a binary
 * directory. Each control change is written at once into project preferences keyed by the wizard's
 * current project name, so the settings dialog opened from this page and finishImport read the
 * same values. After that dialog closes, the page reloads its controls from those preferences.
 * Once the project exists, setProject must be called and then finishImport, which applies the
 * stored choices only if the page was ever shown.
 */
package com.raltetor.svassist.project.wizard;

import com.raltetor.prefs.core.PluginConstants;
import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.jni.EcProjectNative;
import com.raltetor.svassist.core.preferences.EcPrefs;
import com.raltetor.svassist.core.preferences.EcPrefsStrings;
import com.raltetor.svassist.core.project.EcProject;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.core.utils.EcBuildManager;
import com.raltetor.svassist.core.utils.EcProjectSetup;
import com.raltetor.svassist.widgets.PathChooser;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcHelpContexts;
import com.raltetor.svassist.ui.cdt.NewEcProjectWizard;
import com.raltetor.svassist.ui.projectsettings.EcProjectSettingsDialog;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.List;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class ProjectOptionsPage extends WizardPage {
	/**
	 * Set only through setProject; finishImport uses it both to look up the EcProject and to
	 * refresh the workspace tree, so it must be set before that call.
	 */
	private IProject project;
	
	private PathChooser binDirChooser;
	private Combo filesetCombo;
	private Combo buildConfigCombo;
	private Button linkButton;
	private Button defaultOptionButton;
	private Button alternateOptionButton;
	private Button settingsButton;
	
	/**
	 * Every handler casts this to NewEcProjectWizard to get the project name, so the page only
	 * works inside that wizard type.
	 */
	private Wizard wizard;
	private Label filesetLabel;
	
	/**
	 * Set the first time the page becomes visible and never cleared; finishImport does nothing
	 * while it is false, so a project finished without visiting this page gets none of these
	 * settings.
	 */
	private boolean pageShown = false;
	
	/**
	 * Kept as a field so setVisible can move keyboard focus to it.
	 */
	private Group group;
	
	/**
	 * Page texts and preference keys, built once at class load by passing each entry through
	 * toXorChars and decodeStrings; code across the class refers to them by index, so reordering
	 * entries changes which label or key a call receives.
	 */
	private static final String[] encodedStrings = {
	/* 0*/ decodeStrings(toXorChars("")),
	/* 1*/ decodeStrings(toXorChars("")),
	/* 2*/ decodeStrings(toXorChars("")),
	/* 3*/ decodeStrings(toXorChars("")),
	/* 4*/ decodeStrings(toXorChars("")),
	/* 5*/ decodeStrings(toXorChars("")),
	/* 6*/ decodeStrings(toXorChars("")),
	/* 7*/ decodeStrings(toXorChars("")),
	/* 8*/ decodeStrings(toXorChars("")),
	/* 9*/ decodeStrings(toXorChars("")),
	/*10*/ decodeStrings(toXorChars("")),
	/*11*/ decodeStrings(toXorChars("")),
	/*12*/ decodeStrings(toXorChars("")),
	/*13*/ decodeStrings(toXorChars("")),
	/*14*/ decodeStrings(toXorChars("")),
	/*15*/ decodeStrings(toXorChars("")),
	/*16*/ decodeStrings(toXorChars("")),
	/*17*/ decodeStrings(toXorChars("")),
	/*18*/ decodeStrings(toXorChars("")),
	/*19*/ decodeStrings(toXorChars("")),
	/*20*/ decodeStrings(toXorChars("")),
	/*21*/ decodeStrings(toXorChars("")),
	/*22*/ decodeStrings(toXorChars("")),
	/*23*/ decodeStrings(toXorChars("")),
	/*24*/ decodeStrings(toXorChars("")),};
	
	public ProjectOptionsPage(Wizard aWizard) {
		// The page name, title and description all come from the table; the wizard is kept only
		// for project-name lookups.
		super(encodedStrings[22]);
		this.wizard = aWizard;
		setTitle(encodedStrings[24]);
		setDescription(encodedStrings[23]);
	}
	
	@Override
	public void createControl(Composite parent) {
		Composite pageComp = new Composite(parent, SWT.NONE);
		setControl(pageComp);
		GridLayout gridLayout = new GridLayout(1, false);
		gridLayout.verticalSpacing = 15;
		pageComp.setLayout(gridLayout);
		
		group = new Group(pageComp, SWT.NONE);
		gridLayout = new GridLayout(1, false);
		gridLayout.verticalSpacing = 10;
		gridLayout.horizontalSpacing = 10;
		group.setLayout(gridLayout);
		group.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		group.setText(encodedStrings[15]);
		EcEclipseUiUtils.setWidgetName(group, encodedStrings[20]);
		
		Composite emptyContainer = new Composite(group,SWT.NONE);
		GridLayout gl = new GridLayout(1,false);
		gl.marginWidth =0;gl.marginHeight = 0;gl.verticalSpacing = 0;
		emptyContainer.setLayout(gl);
		emptyContainer.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		Label l= new Label(emptyContainer,SWT.NONE);l.setText(encodedStrings[6]);
		l= new Label(emptyContainer,SWT.NONE);l.setText(encodedStrings[11]);
		
		defaultOptionButton = new Button(group, SWT.RADIO);
		defaultOptionButton.setSelection(true);
		defaultOptionButton.setText(encodedStrings[9]);
		EcEclipseUiUtils.setWidgetName(defaultOptionButton, encodedStrings[19]);
		
		String projName = ((NewEcProjectWizard) wizard).getProjectName();
		// Seeds the key at index 8 with a fixed table value before the user touches the radios;
		// setControlsEnabled later overwrites the same key with "true" or "false".
		EcPrefs.setPreferenceValue(encodedStrings[8], encodedStrings[13], projName);
		
		Composite indentContainer = new Composite(group, SWT.NONE);
		indentContainer.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		gridLayout = new GridLayout(4, false);
		gridLayout.horizontalSpacing = 10;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 10;
		gridLayout.marginHeight = 0;
		indentContainer.setLayout(gridLayout);
		
		Label indentLabel = new Label(indentContainer, SWT.NONE);
		GridData gd = new GridData();
		// An empty 6-pixel label in the first of the four columns indents the fileset row under
		// the default radio.
		gd.widthHint = 6;
		indentLabel.setLayoutData(gd);
		
		filesetLabel = new Label(indentContainer, SWT.NONE);
		filesetLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		filesetLabel.setText(encodedStrings[14]);
		
		filesetCombo = new Combo(indentContainer, SWT.READ_ONLY);
		filesetCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		// The combo's item order comes from EcProjectSetup, and indexOfFileset searches that same
		// order.
		for (String filesetName : EcProjectSetup.getDefinedFilesetNamesToImport())
			filesetCombo.add(filesetName);
		
		filesetCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// save the selected fileset
				saveSelectedFileset();
			}
		});
		
		// Preselect the fileset stored in the user preferences
		String[] currentImportFileset = EcPrefs.getPreferenceValues(encodedStrings[17], PluginConstants.getUserPrefName());
		if (currentImportFileset.length > 0) {
			filesetCombo.select(indexOfFileset(currentImportFileset[0]));
			// save the first/default fileset
			saveSelectedFileset();
		}
		
		linkButton = new Button(indentContainer, SWT.CHECK);
		linkButton.setText(encodedStrings[12]);
		linkButton.addSelectionListener(new SelectionAdapter() {
			private static final String encodedString = decodeStrings(toXorChars(""));
			@Override
			public void widgetSelected(SelectionEvent e) {
				String projName = ((NewEcProjectWizard) wizard).getProjectName();
				boolean newValue = linkButton.getSelection();
	    		
				//Store the check box state as a project preference
				EcPrefs.setPreferenceValue(encodedString, String.valueOf(newValue), projName);
			}
			
			private static char[] toXorChars(String S){
				char[] chars = S.toCharArray();
				if (chars.length < 2)
					chars[0] ^= 86;
				return chars;
			}
			
			private static String decodeStrings(char[] chars){
				for (int i = -1; ++i <chars.length; ){
					switch(i%5){
						case 0: chars[i] ^= 105;	break;
						case 1: chars[i] ^= 99;	break;
						case 2: chars[i] ^= 64;	break;
						case 3: chars[i] ^= 60;	break;
						default: chars[i] ^= 86;	break;
					}
				}
				return new String(chars).intern();
			}
		});
		// Programmatic setSelection sends no SWT selection event, so this default is not written
		// to preferences here; finishImport reads the checkbox state directly anyway.
		linkButton.setSelection(true);
		
		alternateOptionButton = new Button(group, SWT.RADIO);
		alternateOptionButton.setText(encodedStrings[10]);
		EcEclipseUiUtils.setWidgetName(alternateOptionButton, encodedStrings[4]);
		
		Group buildConfGroup = new Group(pageComp, SWT.NONE);
		gridLayout = new GridLayout(2, false);
		gridLayout.horizontalSpacing = 10;
		gridLayout.verticalSpacing = 10;
		buildConfGroup.setLayout(gridLayout);
		buildConfGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		buildConfGroup.setText(encodedStrings[5]);
		
		Label label = new Label(buildConfGroup, SWT.NONE);
		label.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		label.setText(encodedStrings[16]);
		
		Label questaBinDirLabel = new Label(buildConfGroup, SWT.NONE);
		questaBinDirLabel.setText(encodedStrings[18]);
		
		buildConfigCombo = new Combo(buildConfGroup, SWT.READ_ONLY);
		buildConfigCombo.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		
		// Each environment name from TclEnvironment becomes a build configuration choice.
		for (String configName : TclEnvironment.getEnvironmentArgs()) {
			buildConfigCombo.add(configName);
		}
		buildConfigCombo.addSelectionListener(new SelectionAdapter() {
			private static final String[] encodedStrings = {
				decodeStrings(toXorChars("")),
				decodeStrings(toXorChars("")),
			};
			@Override
			public void widgetSelected(SelectionEvent e) {
				String projName = ((NewEcProjectWizard) wizard).getProjectName();
				String selectedConfig = buildConfigCombo.getItem(buildConfigCombo.getSelectionIndex());
				// True whenever the chosen configuration differs, case-insensitively, from this
				// listener's first table entry; the result is stored under its second entry.
				boolean value = !(selectedConfig.equalsIgnoreCase(encodedStrings[0]));
	    		
				//Store whether another configuration was selected as a project preference
				EcPrefs.setPreferenceValue(encodedStrings[1], String.valueOf(value), projName);
			}
			
			private static char[] toXorChars(String S){
				char[] chars = S.toCharArray();
				if (chars.length < 2)
					chars[0] ^= 30;
				return chars;
			}
			
			private static String decodeStrings(char[] chars){
				for (int i = -1; ++i <chars.length; ){
					switch(i%5){
						case 0: chars[i] ^= 7;	break;
						case 1: chars[i] ^= 122;	break;
						case 2: chars[i] ^= 42;	break;
						case 3: chars[i] ^= 72;	break;
						default: chars[i] ^= 30;	break;
					}
				}
				return new String(chars).intern();
			}
		});
		// On a read-only combo, setText only takes effect when an item with that text exists; like
		// setSelection, it fires no listener, so nothing is saved here.
		buildConfigCombo.setText(TclEnvironment.getPrimaryName());
		
		// Questa Binary directory
        binDirChooser = new PathChooser(buildConfGroup, new String[]{EcProjectSetup.getDefaultQuestaBinDir()}, "", questaBinDirLabel.computeSize(SWT.DEFAULT, SWT.DEFAULT).x, false);
        binDirChooser.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));
        binDirChooser.addPropertyChangeListener(encodedStrings[7], new PropertyChangeListener() {
        	private static final String encodedString = decodeStrings(toXorChars(""));
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				String projName = ((NewEcProjectWizard) wizard).getProjectName();

				// The event's new value is stored through toString under this listener's own key
				// for the current project.
				EcPrefs.setPreferenceValue(encodedString, evt.getNewValue().toString(), projName);
			}
			
			private static char[] toXorChars(String S){
				char[] chars = S.toCharArray();
				if (chars.length < 2)
					chars[0] ^= 84;
				return chars;
			}
			
			private static String decodeStrings(char[] chars){
				for (int i = -1; ++i <chars.length; ){
					switch(i%5){
						case 0: chars[i] ^= 62;	break;
						case 1: chars[i] ^= 104;	break;
						case 2: chars[i] ^= 72;	break;
						case 3: chars[i] ^= 41;	break;
						default: chars[i] ^= 84;	break;
					}
				}
				return new String(chars).intern();
			}
		});
        
        settingsButton = new Button(pageComp, SWT.PUSH);
        settingsButton.setText(encodedStrings[21]);
        GridData gridData = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
        settingsButton.setLayoutData(gridData);
        settingsButton.addSelectionListener(new SelectionAdapter() {
        	private static final String[] encodedStrings = {
        		decodeStrings(toXorChars("")),
        		decodeStrings(toXorChars("")),
        		decodeStrings(toXorChars("")),
        		decodeStrings(toXorChars("")),
        	};
			@Override
			public void widgetSelected(SelectionEvent e) {
				try {
					String projectName = ((NewEcProjectWizard) wizard).getProjectName();
					ICProject project = EcProjectManager.getCProject(projectName);
					//Flag the settings dialog as opened from the new project wizard
					EcPrefsStrings.IN_NEW_PROJECT_WIZARD = true;
					EcProjectSettingsDialog dlg = EcProjectSettingsDialog.getDialog(project);
					dlg.open();
					//Update the page controls from the project preferences
					String[] filesets = EcPrefs.getPreferenceValues(encodedStrings[3], projectName);
					if (filesets.length > 0)
						filesetCombo.select(indexOfFileset(filesets[0]));
					String[] values = EcPrefs.getPreferenceValues(encodedStrings[0], projectName);
					if (values.length > 0)
						linkButton.setSelection(Boolean.parseBoolean(values[0]));
					values = EcPrefs.getPreferenceValues(encodedStrings[2], projectName);
					if (values.length > 0) {
						// The two radios are set as complements of one stored boolean;
						// setControlsEnabled then matches the fileset controls to it and writes
						// the flag back.
						defaultOptionButton.setSelection(Boolean.parseBoolean(values[0]));
						alternateOptionButton.setSelection(!Boolean.parseBoolean(values[0]));
						//Make controls enabled according to this option
						setControlsEnabled(Boolean.parseBoolean(values[0]));
					}
					values = EcPrefs.getPreferenceValues(encodedStrings[1], projectName);
					if (values.length > 0) {
                        binDirChooser.setPathText(values[0]);
					}
				} catch (Exception e1) {
					// Errors from the settings dialog are ignored
				} finally{
					EcPrefsStrings.IN_NEW_PROJECT_WIZARD = false;
				}
			}
			
			private static char[] toXorChars(String S){
				char[] chars = S.toCharArray();
				if (chars.length < 2)
					chars[0] ^= 118;
				return chars;
			}
			
			private static String decodeStrings(char[] chars){
				for (int i = -1; ++i <chars.length; ){
					switch(i%5){
						case 0: chars[i] ^= 103;	break;
						case 1: chars[i] ^= 91;	break;
						case 2: chars[i] ^= 101;	break;
						case 3: chars[i] ^= 22;	break;
						default: chars[i] ^= 118;	break;
					}
				}
				return new String(chars).intern();
			}
		});
        
		defaultOptionButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// SWT sends a selection event to both the radio being cleared and the one being
				// set, so each handler acts only when its own button ends up selected.
				if (defaultOptionButton.getSelection())
					setControlsEnabled(true);
			}
		});
		
		alternateOptionButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (alternateOptionButton.getSelection())
					setControlsEnabled(false);
			}
		});
		
		//Register the page's context help
        EcEclipseUiUtils.setContextHelp(pageComp, EcHelpContexts.NW_PROJ_SET);
	}
	
	
	/**
	 * Enables or disables the fileset controls and stores the choice
	 * as a project preference.
	 * 
	 * @param enabled Boolean, true to enable controls, false to disable
	 */
	private void setControlsEnabled(boolean enabled) {
		// Also records the flag under key index 8 for the project, so the stored preference
		// follows the radio state rather than only the widgets.
		filesetLabel.setEnabled(enabled);
		filesetCombo.setEnabled(enabled);
		linkButton.setEnabled(enabled);
		String projName = ((NewEcProjectWizard) wizard).getProjectName();
		EcPrefs.setPreferenceValue(encodedStrings[8], String.valueOf(enabled), projName);
	}
	
	@Override
	public void setVisible(boolean visible) {
		// Calling super first shows the page before focus is forced onto the group.
		super.setVisible(visible);
		if (visible){
			//Set flag
			pageShown = true;
			// Move focus to the group so that no single control starts focused
			group.forceFocus();
		}
	}
	
	/**
	 * @param filesetName
	 * @return Returns the index of the input fileset, or 0 if it is not in the list
	 */
	private int indexOfFileset(String filesetName) {
		// Linear search with exact, case-sensitive equality; an unknown name falls back to item 0.
		// Example: items [a, b, c] with "b" returns 1, while "x" leaves the index at 3, which
		// equals the item count, so 0 is returned.
		int index = 0;
		for( ;index < filesetCombo.getItemCount(); ++index){
			if(filesetCombo.getItem(index).equals(filesetName))
				break;
		}
		
		if (index >= filesetCombo.getItemCount())
			index = 0;
		
		return index;
	}

	/**
	 * Must be called before finishImport, which dereferences the project through both
	 * EcProjectManager and getProject.
	 */
	public void setProject(IProject project) {
		this.project = project;
	}

	public IProject getProject() {
		return project;
	}

	/**
	 * Progress is split out of 100 units: 10 for the fileset setup, 80 for adding files and 10 for
	 * the build configuration. With the alternate radio selected, only the build configuration and
	 * the binary directory are applied.
	 */
	public void finishImport(IProgressMonitor monitor) {
		String selectedFileset;
		String filesetImportPath;
		
		if (pageShown) {
			SubMonitor subMonitor = SubMonitor.convert(monitor, 100);
			EcProject ecPrj = EcProjectManager.getProject(this.project);
			if (! alternateOptionButton.getSelection()) {
				subMonitor.newChild(10);
				// Get the currently imported fileset
				selectedFileset = filesetCombo.getText();
				// The default import location comes from EcProjectSetup, and the first project
				// preference under key index 2 replaces it when present.
				filesetImportPath = EcProjectSetup.getFilesetImportLocation(selectedFileset);
				// Override the location if the project has a preference value for it
				String[] values = EcPrefs.getPreferenceValues(encodedStrings[2], ecPrj.getName());
				if (values.length > 0)
					filesetImportPath = values[0];
				
				// setup the fileset import configuration in this project
				EcProjectSetup.setImportFilesetInProject(ecPrj.getName(), filesetCombo.getText(), filesetImportPath, linkButton.getSelection());

				//Add files from fileset to the project
				SubMonitor innerMonitor = subMonitor.newChild(80);
				// When the fileset is not linked, each file under the import path is added to the
				// project, with one progress unit per file; when it is linked, the whole project
				// tree is refreshed instead.
				if (!linkButton.getSelection()) {
					List<File> fileList = EcEclipseUtils.getFiles(filesetImportPath, null);
					innerMonitor.setWorkRemaining(fileList.size());
					for ( File file : fileList) {
						ecPrj.addNewFileInEclipseProject(file.getAbsolutePath());
						innerMonitor.worked(1);
					}
				} else {
					// Force refresh
					try {
						getProject().refreshLocal(IProject.DEPTH_INFINITE, null);
					} catch (CoreException e) {
						// A refresh failure is logged and import continues, so the native setup
						// below still runs.
						EcLog.exception(encodedStrings[0], e);
					}
				}
				
				// Tell the native code whether to add the imported fileset to the build library
				boolean createBuildLibrary = false;
				values = EcPrefs.getPreferenceValues(encodedStrings[3], ecPrj.getName());
				if (values.length > 0)
					createBuildLibrary = Boolean.parseBoolean(values[0]);
				String binDir = "";
				values = EcPrefs.getPreferenceValues(encodedStrings[1], ecPrj.getName());
				if (values.length > 0)
					binDir = values[0];
				EcProjectNative.getInstance().setAddFilesetToBuildLibrary(ecPrj.getName(), filesetCombo.getText(), "", createBuildLibrary, binDir);
				
				innerMonitor.done();
			}
			
			//INDICATE THE ACTIVE BUILD CONFIGURATION
			subMonitor.newChild(10);
			// Reads the item at the selection index, so the configuration applied is the one
			// selected in the combo.
			EcBuildManager.setProjectActiveBuildCfg(ecPrj.getName(), buildConfigCombo.getItem(buildConfigCombo.getSelectionIndex()));
			// store the Questa binary directory for the project
            EcProjectSetup.setQuestaBinDir(ecPrj.getName(), binDirChooser.getTypedPath());
		}
		
	}
	
	@Override
	public IWizardPage getNextPage() {
        return super.getNextPage();
	}

	/**
	 * Saves the currently selected fileset as a preference
	 */
	private void saveSelectedFileset() {
		String projName = ((NewEcProjectWizard) wizard).getProjectName();
		String selectedFileset = filesetCombo.getItem(filesetCombo.getSelectionIndex());
		EcPrefs.setPreferenceValue(encodedStrings[17], selectedFileset, projName);
	}
	
	/**
	 * Converts the string to a char array; an input shorter than two characters also has its first
	 * character XORed before decodeStrings runs.
	 */
	private static char[] toXorChars(String S){
		char[] chars = S.toCharArray();
		if (chars.length < 2)
			chars[0] ^= 't';
		return chars;
	}
	
	/**
	 * XORs each character in place with one of five values chosen by its position modulo 5, then
	 * interns the result so equal entries share one String instance.
	 */
	private static String decodeStrings(char[] chars){
		for (int i = -1; ++i <chars.length; ){
			switch(i%5){
				case 0: chars[i] ^= 'L';	break;
				case 1: chars[i] ^= 27;	break;
				case 2: chars[i] ^= 'p';	break;
				case 3: chars[i] ^= 22;	break;
				default: chars[i] ^= 't';	break;
			}
		}
		return new String(chars).intern();
	}
}
