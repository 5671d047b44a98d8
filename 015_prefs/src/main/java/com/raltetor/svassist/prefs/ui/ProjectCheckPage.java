package com.raltetor.svassist.prefs.ui;

import com.raltetor.prefs.core.EcPreferencesStoreMgr;
import com.raltetor.prefs.ui.EcLocationField;
import com.raltetor.prefs.ui.EcPreferencesPage;
import com.raltetor.prefs.ui.EcPreferencesUiUtils;
import com.raltetor.svassist.common.StringUtility;
import com.raltetor.svassist.core.designChecker.DesignCheckerInvoker;
import com.raltetor.svassist.core.designChecker.DesignCheckerMessageBuilder;
import com.raltetor.svassist.core.designChecker.DesignCheckerRunSession;
import com.raltetor.svassist.core.designChecker.DesignCheckerUtils;
import com.raltetor.svassist.core.dll.EcUtilsNative;
import com.raltetor.svassist.core.project.EcProject;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.core.utils.EcCoreUtilities;
import com.raltetor.svassist.core.utils.TclCommand;

import java.io.File;
import java.util.Collections;
import java.util.Vector;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.ComboFieldEditor;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public class ProjectCheckPage extends EcPreferencesPage {

	/**
	 * The current active policy name
	 */
	private String activePolicy = ""; //$NON-NLS-1$
	/**
	 * Absolute location on disk of the design checker policy location for a particular project
	 */
	private String policyLocation;
	/**
	 * Absolute location on disk of the design checker ruleset location for a particular project
	 */
	private String rulesetLocation;

	/**
	 * Result of the TCL command evaluated when the page contents are created
	 */
	private String tclResult = ""; //$NON-NLS-1$

	/**
	 * If this is a project properties dialog pages,  then projectName is the name of the project that this page is being rendered for
	 */
	private String projectName;

	/**
	 * Constructor
	 * @param style The layout style of the field editors.
	 */
	public ProjectCheckPage(int style) {
		super(style);
	}

	/**
	 * Default Constructor
	 * Refrain from using. Mandatory for the framework
	 */
	public ProjectCheckPage() {
		// Mandatory for the framework
	}

	/**
	 * Only its evaluate call is used; the result is read afterwards through EcCoreUtilities, not
	 * from this object.
	 */
	TclCommand tclCommand;
	/**
	 * Static, so shared by every page instance; when set, createContents adds a second help id on
	 * the encodedStrings[3] layer, and populatePolicyCombo widens which file names it accepts.
	 */
	public static boolean debugEnabled;

	@Override
	protected Control createContents(Composite parent) {
		// The encodedStrings[3] layer gets help id 4, plus id 5 in debug mode; every other layer
		// gets only help id 5.
		if (getLayer().equalsIgnoreCase(encodedStrings[3])) {
			EcPreferencesUiUtils.getPreferencesFieldsFactory().setContextHelp(parent, encodedStrings[4]);
			if (debugEnabled) {
				EcPreferencesUiUtils.getPreferencesFieldsFactory().setContextHelp(parent, encodedStrings[5]);
			}
		} else {
			EcPreferencesUiUtils.getPreferencesFieldsFactory().setContextHelp(parent, encodedStrings[5]);
		}

		tclCommand = new TclCommand(encodedStrings[2], true);
		if (tclCommand != null) {
			tclCommand.evaluate();
			// The result is taken from EcCoreUtilities right after evaluate returns.
			tclResult = EcCoreUtilities.getTCLResultAsString();
		}

		// get the location of all the design checker 
		// files and save off for later. Remember the layer name
		// is the name of the project
		projectName = getProjectName();
		// When projectName is null, activePolicy stays empty and both locations stay null, so
		// createFieldEditors later builds neither the combo contents nor the run button.
		if (projectName != null) {
			activePolicy = DesignCheckerUtils.getDefaultActivePolicy();
			policyLocation = DesignCheckerUtils.getDefaultPolicyLocation(projectName);
			rulesetLocation = DesignCheckerUtils.getDefaultRulesetLocation(projectName);
		}
		// super.createContents is called last so that the fields above are already set;
		// createFieldEditors returns early while projectName or either location is null.
		return super.createContents(parent);
	}

	@Override
	protected void performDefaults() {
		super.performDefaults();
		// After the editors reset, the combo is rebuilt from the default policy location and
		// preselects the default active policy instead of the stored one; for example location /p
		// and TCL result t give the path /p/t.
		if (policyLocation != null && activePolicy != null) {
			populatePolicyCombo(policyLocation + '/' + tclResult, activePolicy);
		}
	}

	@Override
	protected void createFieldEditors() {
		super.createFieldEditors();

		if (projectName == null || rulesetLocation == null || policyLocation == null) {
			return;
		}

		// See if the policy and ruleset locations exist. If one of them
		// does not, initialize the design checker
		File ruleSetFile = null;
		File policyFile = null;
		if (policyLocation != null && rulesetLocation != null) {
			// Each checked path is the location joined with the TCL result, the same form of path
			// later given to populatePolicyCombo.
			policyFile = new File(policyLocation + '/' + tclResult);
			ruleSetFile = new File(rulesetLocation + '/' + tclResult);
		}
		boolean fixRulesetLoc = false;
		boolean fixPolicyLoc = false;
		if (ruleSetFile != null && policyFile != null) {
			// A flag is set only when the path neither exists nor is a directory; either flag
			// alone triggers a single initialization.
			fixRulesetLoc = !(ruleSetFile.exists() || ruleSetFile.isDirectory());
			fixPolicyLoc = !(policyFile.exists() || policyFile.isDirectory());
		}

		// Initialization runs before the combo is filled, so the directory listing below sees
		// whatever it produced.
		if (fixRulesetLoc || fixPolicyLoc) {
			// Initialize Design Checker with a progress dialog
			initializeWithProgress();
		}

		// The combo here is built from stored values, the location under key 1 and the policy
		// under key 0, not from the defaults read in createContents.
		String locationField = EcPreferencesStoreMgr.getInstance().getPreferenceValue(encodedStrings[1], getLayer());
		String policyField = EcPreferencesStoreMgr.getInstance().getPreferenceValue(encodedStrings[0], getLayer());
		populatePolicyCombo(locationField + '/' + tclResult, policyField);

		Composite c = getFieldEditorParent();
		// In this three-column grid the two empty labels, each spanning two columns, pad the rows
		// so that the run button lands in the third column, right-aligned.
		GridLayout layout = new GridLayout(3, false);
		GridData layoutData = new GridData(SWT.FILL, SWT.NONE, true, false, 1, 1);
		if (c != null) {
			c.setLayoutData(layoutData);
			c.setLayout(layout);
		}

		new Label(c, SWT.NONE).setLayoutData(new GridData(SWT.LEFT, SWT.CENTER,
				false, false, 2, 1));
		new Label(c, SWT.NONE).setLayoutData(new GridData(SWT.LEFT, SWT.CENTER,
				false, false, 2, 1));

		Button runBtn = new Button(getFieldEditorParent(), SWT.PUSH);
		runBtn.setText(encodedStrings[10]);
		runBtn.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));


		runBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// On the layer matching RUN_EXCLUDED_LAYER a click does nothing.
				if (getLayer().equalsIgnoreCase(RUN_EXCLUDED_LAYER)) {
					return;
				}

				ICProject cProject = EcProjectManager.getCProject(getLayer());

				// Entry Point Design Checker Analysis
				DesignCheckerRunSession sess = DesignCheckerRunSession.getInstance();
				// The session is a shared instance; its project is set to this page's layer before
				// runAnalysis, so the analysis runs for that project.
				if (sess != null) {
					sess.setProject(cProject);
					sess.runAnalysis(true);
				}
			}
		});
	}

	private void initializeWithProgress() {
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
		try {
			// run(true, false, ...) forks the work off the UI thread and offers no cancel; the
			// dialog stays open until the runnable returns.
			dialog.run(true, false, new IRunnableWithProgress() {
				@Override
				public void run(IProgressMonitor monitor) {
					boolean debug = debugEnabled;
					// A one-element array lets the inner Runnable clear the flag, since captured
					// locals must be effectively final.
					final boolean[] initializing = new boolean[1];
					monitor.beginTask(PROGRESS_TASK_NAME, IProgressMonitor.UNKNOWN);
					initializing[0] = true;
					// Project lookup and initialization run on the UI thread through syncExec,
					// which blocks this worker until the runnable has finished.
					Display.getDefault().syncExec(new Runnable() {
						@Override
						public void run() {
							ICProject cProject = EcProjectManager.getCProject(getLayer());
							DesignCheckerRunSession sess = DesignCheckerRunSession.getInstance();
							sess.setProject(cProject);
							sess.initializeDesignChecker();
							initializing[0] = false;
						}
					});
					if (debug) {
						while (Display.getDefault().readAndDispatch()) {
							// Dispatch pending events before the first check
						}
					}
					while (initializing[0]) {
						// Continue checking till initialize completes
						while (Display.getDefault().readAndDispatch()) {
							// Dispatch pending events
						}
					}
					// Ends the task begun with an unknown amount of work, letting the progress
					// dialog close.
					monitor.done();
				}
			});
		} catch (Exception e) {
			// A failure of the dialog run is caught here, so field editor creation carries on.
			e.getStackTrace();
		}
	}

	/**
	 * @see org.eclipse.jface.util.IPropertyChangeListener#propertyChange(org.eclipse.jface.util.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// Only events from the location editor under key 1 rebuild the combo, using the new value
		// made absolute against the project and keeping the stored policy selection;
		// super.propertyChange still runs for every event.
		if (event.getSource().equals(findFieldEditor(encodedStrings[1]))) {
			if ((event.getNewValue() != null) && (projectName != null)) {
				String selectedLocation = event.getNewValue().toString();
				String absoluteFilePath = EcCoreUtilities.hardenAndMakeAbsolutePath(
						selectedLocation, "", projectName); //$NON-NLS-1$
				String policyField = EcPreferencesStoreMgr.getInstance().getPreferenceValue(encodedStrings[0], getLayer());
				populatePolicyCombo(absoluteFilePath + '/' + tclResult, policyField);
			}
		}
		super.propertyChange(event);
	}

	/**
	 * Populate the policy combo with policy names
	 */
	void populatePolicyCombo(String policyLocation, String selectedPolicy) {
		// Returns without touching the combo when the path or project name is null or no combo is
		// found; once found the combo is cleared first, so a location that is not a directory
		// leaves it empty.
		boolean debug = debugEnabled;
		if (policyLocation == null) {
			return;
		}
		if (projectName == null) {
			return;
		}
		// The path is made absolute relative to the project and normalized before the directory is
		// opened.
		String policyLocNormalized = StringUtility.normalizePath(EcCoreUtilities.hardenAndMakeAbsolutePath(
				policyLocation, "", projectName)); //$NON-NLS-1$

		final File policyDir = new File(policyLocNormalized);
		ComboFieldEditor comboField = (ComboFieldEditor) findFieldEditor(encodedStrings[0]);
		if (comboField == null) {
			return;
		}
		// ComboFieldEditor keeps its Combo private, so it is found as the first Combo among the
		// children of the parent of the editor's label.
		Control labelControl = comboField.getLabelControl(getFieldEditorParent());
		Composite composite = labelControl.getParent();
		if (composite == null) {
			return;
		}
		Combo policyCombo = findCombo(composite.getChildren());
		if (policyCombo == null) {
			return;
		}
		Vector<String> policyBaseName = new Vector<String>();
		policyCombo.removeAll();
		// If the policy location is not a directory, then return
		if (!policyDir.isDirectory()) {
			return;
		}
		boolean policyFound = false;
		String dcLastPolicy = ""; //$NON-NLS-1$
		String name;

		File[] files = policyDir.listFiles();
		for (int index = 0; (debug && index == 0) || index < files.length; index++) {
			File f = files[index];

			// Skip directories
			if (f.isDirectory() && !debug) {
				continue;
			}
			// Prepare the array of policy names without the extension
			name = f.getName();
			// A name with the ending held in encodedStrings[8], or any name in debug mode, loses
			// its last seven characters and becomes a policy name.
			if (name.endsWith(encodedStrings[8]) || debug) {
				name = name.substring(0, name.length() - 7);
				policyBaseName.add(name);
			}
		}
		// Sorting makes both the combo order and the fallback choice below independent of the
		// order listFiles returns.
		Collections.sort(policyBaseName);
		// Example: sorted names A, B, C with selectedPolicy B show B; with selectedPolicy D
		// nothing matches and C, the last added, is shown; with no names the text is set to the
		// empty string.
		for (int i = 0; (debug && i == 0) || i < policyBaseName.size(); i++) {
			name = policyBaseName.get(i);
			policyCombo.add(name);
			dcLastPolicy = name;
			if (selectedPolicy != null) {
				if (selectedPolicy.equals(name)) {
					policyCombo.setText(selectedPolicy);
					policyFound = true;
				}
			}
		}
		// If the selected policy was not found, select the last policy
		if (!policyFound) {
			policyCombo.setText(dcLastPolicy);
		}
	}

	/**
	 * Get the project name that should be associated with this dialog, If it's not a project properties page, then return null
	 */
	private String getProjectName() {
		// A name comes back only when the layer resolves to a CDT project with a location URI and
		// that project maps to an EcProject; any missing link yields null.
		if (getLayer().equalsIgnoreCase(encodedStrings[3])) {
			return null;
		}
		ICProject project = EcProjectManager.getCProject(getLayer());
		if (project == null || project.getLocationURI() == null) {
			return null;
		}
		EcProject ecProject = EcProjectManager.getProject(project.getProject());
		if (ecProject == null) {
			return null;
		}
		return ecProject.getName();
	}

	private Combo findCombo(Control[] controls) {
		boolean debug = debugEnabled;
		// Returns the first Combo in array order, or null when none is present.
		for (int index = 0; (debug && index == 0) || index < controls.length; index++) {
			Control control = controls[index];
			if (control instanceof Combo) {
				return (Combo) control;
			}
		}
		return null;
	}

	/**
	 * @see org.eclipse.jface.preference.IPreferencePage#performOk()
	 */
	@Override
	public boolean performOk() {
		// super.performOk runs first, then the extra stores; updateDesignCheckerSettings comes
		// last because it reads back the values just stored. The result of super.performOk is
		// returned whatever the later steps do.
		boolean retVal = super.performOk();
		saveLocationPreferences();
		addExclusionFileToBrowser();
		updateDesignCheckerSettings();
		return retVal;
	}

	/**
	 * Save location field value in preference store
	 */
	private void saveLocationPreferences() {
		// The location fields under keys 1, 9 and 7 are stored one by one; an editor that is not
		// found is skipped.
		saveLocationField(encodedStrings[1]);
		saveLocationField(encodedStrings[9]);
		saveLocationField(encodedStrings[7]);
		// Without the boolean editor the method returns here, so the policy name below is not
		// stored either.
		BooleanFieldEditor editor = (BooleanFieldEditor) findFieldEditor(encodedStrings[6]);
		if (editor == null) {
			return;
		}
		String enablePragmaExcl = String.valueOf(editor.getBooleanValue());
		EcPreferencesStoreMgr.getInstance().setPreferenceValue(encodedStrings[6], enablePragmaExcl,
				getLayer());
		String policyName = ""; //$NON-NLS-1$
		ComboFieldEditor comboField = (ComboFieldEditor) findFieldEditor(encodedStrings[0]);
		if (comboField == null) {
			return;
		}
		Control labelControl = comboField.getLabelControl(getFieldEditorParent());
		Composite composite = labelControl.getParent();
		if (composite == null) {
			return;
		}
		Combo policyCombo = findCombo(composite.getChildren());
		if (policyCombo == null) {
			return;
		}
		// The combo's current text is stored, which is empty when the policy directory held no
		// matching files.
		policyName = policyCombo.getText();
		EcPreferencesStoreMgr.getInstance().setPreferenceValue(encodedStrings[0], policyName,
				getLayer());
	}

	/**
	 * Add the exclusion file to the project browser
	 */
	private void addExclusionFileToBrowser() {
		// Skipped on the encodedStrings[3] layer and for a project without a location URI.
		if (getLayer().equalsIgnoreCase(encodedStrings[3])) {
			return;
		}
		ICProject project = EcProjectManager.getCProject(getLayer());
		if (project == null || project.getLocationURI() == null) {
			return;
		}
		IProject prjEclipse = project.getProject();
		EcProject prj = EcProjectManager.getProject(prjEclipse);
		DesignCheckerUtils.addExclusionFileToProjectBrowser(prj);
	}

	/**
	 * Update the design checker with any new settings changes
	 */
	private void updateDesignCheckerSettings() {

		// Nothing is sent unless the design checker IPC connection is established.
		boolean isDesignCheckerConnected = DesignCheckerInvoker.getInstance()
				.isDcIpcConnectionEstablished();
		if (!isDesignCheckerConnected) {
			return;
		}


		String selectedPolicy = EcPreferencesStoreMgr.getInstance().getPreferenceValue(encodedStrings[0],
				getLayer());
		String exclusionLoc = EcPreferencesStoreMgr.getInstance().getPreferenceValue(encodedStrings[7], getLayer());
		String enablePragmaExcl = EcPreferencesStoreMgr.getInstance().getPreferenceValue(encodedStrings[6], getLayer());

		// Values come from the store, so they match what saveLocationPreferences just wrote; the
		// exclusion path is resolved against the project before the three messages go out.
		if (projectName != null) {
			String exclPath = EcUtilsNative.getInstance().hardenAndMakeAbsolutePath(
					exclusionLoc, "", projectName); //$NON-NLS-1$
			DesignCheckerMessageBuilder.selectProjectPolicy(projectName, selectedPolicy);
			DesignCheckerMessageBuilder.enablePragmaExclusion(projectName, enablePragmaExcl);
			DesignCheckerMessageBuilder.setExclusionFileLocation(projectName, exclPath);
		}
	}

	/**
	 * Save location field value in preference store
	 * 
	 * @param field Field ID
	 */
	private void saveLocationField(String field) {
		// The editor's location value is stored under the same key that identifies the editor.
		EcLocationField fieldObj = (EcLocationField) findFieldEditor(field);
		if (fieldObj == null) {
			return;
		}
		String fieldValue = fieldObj.getLocationValue();
		EcPreferencesStoreMgr.getInstance().setPreferenceValue(field, fieldValue,
				getLayer());
	}

	/**
	 * Returns the value's chars unchanged unless it is shorter than two chars, in which case the
	 * first char is XORed with 1 first.
	 */
	private static char[] toXorChars(String clearValue) {
		int len = clearValue.length();
		char[] chars = clearValue.toCharArray();
		if (len < 2) {
			chars[0] ^= 1;
		}
		return chars;
	}

	/**
	 * Each char is XORed in place with an offset picked by its index mod 5, so the five offsets
	 * repeat every five positions; index 7, for example, gives 7 mod 5 = 2 and offset 67. The
	 * result is interned.
	 */
	private static String xorDecode(char[] chars) {
		int len = chars.length;
		for (int i = 0; i < len; i++) {
			int offset;
			switch (i % 5) {
			case 0:
				offset = 18;
				break;
			case 1:
				offset = 25;
				break;
			case 2:
				offset = 67;
				break;
			case 3:
				offset = 50;
				break;
			default:
				offset = 1;
				break;
			}
			chars[i] ^= offset;
		}

		return new String(chars).intern();
	}

	/**
	 * Like toXorChars, but a value shorter than two chars has its first char XORed with 0x61.
	 */
	private static char[] toRunButtonXorChars(String clearValue) {
		char[] chars = clearValue.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x61;
		}
		return chars;
	}

	/**
	 * Same scheme as xorDecode with its own five offsets; index 6 gives 6 mod 5 = 1 and offset 50.
	 */
	private static String runButtonXorDecode(char[] chars) {
		int len = chars.length;
		for (int i = 0; i < len; i++) {
			int offset;
			switch (i % 5) {
			case 0:
				offset = 94;
				break;
			case 1:
				offset = 50;
				break;
			case 2:
				offset = 66;
				break;
			case 3:
				offset = 49;
				break;
			default:
				offset = 97;
				break;
			}
			chars[i] ^= offset;
		}

		return new String(chars).intern();
	}

	/**
	 * Like toXorChars, but a value shorter than two chars has its first char XORed with 0x57.
	 */
	private static char[] toProgressXorChars(String clearValue) {
		char[] chars = clearValue.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x57;
		}
		return chars;
	}

	/**
	 * Same scheme as xorDecode with its own five offsets; index 3 gives offset 75.
	 */
	private static String progressXorDecode(char[] chars) {
		int len = chars.length;
		for (int i = 0; i < len; i++) {
			int offset;
			switch (i % 5) {
			case 0:
				offset = 76;
				break;
			case 1:
				offset = 9;
				break;
			case 2:
				offset = 124;
				break;
			case 3:
				offset = 75;
				break;
			default:
				offset = 87;
				break;
			}
			chars[i] ^= offset;
		}

		return new String(chars).intern();
	}

	/**
	 * Layer on which the run button does nothing
	 */
	private static final String RUN_EXCLUDED_LAYER = runButtonXorDecode(toRunButtonXorChars(""));

	/**
	 * Task name of the design checker initialization progress
	 */
	private static final String PROGRESS_TASK_NAME = progressXorDecode(toProgressXorChars(""));

	/**
	 * Static fields initialize in source order at class load, so this table exists before any page
	 * method runs. Entries are used by index: 0 is the policy combo key, 1 the location key, 2 the
	 * TCL command, 3 the layer compared with getLayer, 4 and 5 help ids, 6, 7 and 9 further keys,
	 * 8 a file name ending and 10 the button label.
	 */
	private static final String[] encodedStrings = new String[] {
		xorDecode(toXorChars("")), xorDecode(toXorChars("")),
		xorDecode(toXorChars("")), xorDecode(toXorChars("")),
		xorDecode(toXorChars("")), xorDecode(toXorChars("")),
		xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
		xorDecode(toXorChars("")), xorDecode(toXorChars(""))
	};
}
