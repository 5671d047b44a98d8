/*
 * Preference page for one build configuration of a project. It shows the configuration's tool
 * location in a PathChooser, the resolved path in a label, and the configuration's variables as an
 * editable two-column table. The constructor loads the variables and the tool location from
 * EcBuildManager. Table edits rebuild tableValues, and performApply writes those values back with
 * the typed path. When the container is an EcProjectPreferncesDialog, the page shares state
 * through its prefsMap. On a path change, on becoming visible and on apply, it compares two
 * prefsMap entries with this configuration to decide whether to publish its path or adopt one.
 */
package com.raltetor.svassist.ui.projectsettings.buildsettings;

import com.raltetor.svassist.widgets.PathChooser;
import com.raltetor.svassist.common.ui.table.CustomEntriesProvider;
import com.raltetor.svassist.common.ui.table.CustomTableComposite;
import com.raltetor.svassist.common.ui.table.IEntryListViewer;
import com.raltetor.svassist.common.ui.table.TableEntry;
import com.raltetor.svassist.core.jni.EcProjectNative;
import com.raltetor.svassist.core.utils.EcBuildManager;
import com.raltetor.svassist.prefs.ui.EcProjectPreferncesDialog;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcHelpContexts;
import com.raltetor.svassist.ui.EcUiPlugin;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.jface.preference.IPreferencePageContainer;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class BuildConfigPreferencePage extends PreferencePage implements IWorkbenchPreferencePage
{
	private ICProject project;


	private String buildConfig; 	
	private PathChooser variableSelector;
	private Label valueLabel ;
	/**
	 * Flat list alternating name and value, for example [N1, V1, N2, V2]. It is rebuilt from the
	 * table after every edit, and performApply saves it.
	 */
	private List <String> tableValues = new ArrayList <String> ();
	/**
	 * One two-element row per variable pair. It is built once in the constructor and used only to
	 * fill the table initially.
	 */
	private List<List<Object>> tableRows = new ArrayList<List<Object>>();
	private String projectName;
	/**
	 * Typed, unresolved path. It is changed by the chooser listener and by setVisible when a
	 * shared path is adopted.
	 */
	protected String toolLocation;
	
	private String[] variables;
	
	/**
	 * Read by usage: 0 and 1 are prefsMap keys checked in setVisible and performApply, 2 to 5 feed
	 * the table columns and default entry, 4 names the chooser property listened to, and 6 is the
	 * tool location label text.
	 */
	private static final String[] strings = {
		
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
	};
	
	
	public BuildConfigPreferencePage(final String _buildConfig, ICProject _project)
	{
		// The configuration name becomes the page title, and createContents passes getTitle() back
		// to EcBuildManager as the configuration name.
		super(_buildConfig);
		
		project = _project;
		projectName = _project.getProject().getName();
		buildConfig = _buildConfig;
		
		setPreferenceStore(EcUiPlugin.getDefault().getPreferenceStore());
		// The array is read as name/value pairs. The loop stops at length minus 1, so a trailing
		// unpaired entry is dropped: 5 entries give rows (0,1) and (2,3), and entry 4 is ignored.
		variables = EcBuildManager.getProjBldCfgVariables(_project.getProject().getName(), _buildConfig);
		
		// Variables come as name/value pairs
		for(int i = 0; i < variables.length - 1; i+=2)
		{
			final List<Object> row = new ArrayList<Object>();
			row.add(variables[i]);
			tableValues.add(variables[i]);
			
			row.add(variables[i + 1]);
			tableValues.add(variables[i + 1]);
			
			tableRows.add(row);
		}
		
		toolLocation = EcBuildManager.getProjBldCfgToolLocation(_project.getProject().getName(), _buildConfig);
		
	}

	@Override
    protected Control createContents(Composite parent)
	{
		EcEclipseUiUtils.setContextHelp(parent, EcHelpContexts.PROJ_SET_BUILD_SET_DLG);
		final Composite cmp = new Composite(parent, SWT.NONE);

		// Two columns. The chooser and the table each span both, and the labels take one column
		// each.
		final GridLayout gl = new GridLayout(2, false);
		gl.horizontalSpacing = 10;
		gl.verticalSpacing = 10;
		gl.marginHeight = 0;
		gl.marginWidth = 0;

		cmp.setLayout(gl);
		cmp.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));
		
		final Label toolLocationLabel = new Label(cmp, SWT.NONE);
		toolLocationLabel.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
		toolLocationLabel.setText(strings[6]);
		
		final Label buildFromLabel = new Label(cmp, SWT.NONE);
		buildFromLabel.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
		buildFromLabel.setText(EcBuildManager.getProjBldCfgProvider(projectName,getTitle()));
		
		// Publishes the loaded tool location under the configuration name so other pages in the
		// same dialog can read it before any edit.
		IPreferencePageContainer container = getContainer();
		if (container instanceof EcProjectPreferncesDialog)
		{
			((EcProjectPreferncesDialog) container).prefsMap.put(buildConfig, toolLocation);
		}
		
		// The chooser starts with the stored tool location and receives the label's preferred
		// width.
		variableSelector = new PathChooser(cmp, new String[] {toolLocation},
				projectName, toolLocationLabel.computeSize(SWT.DEFAULT, SWT.DEFAULT).x, false);
		
		final GridData pathChooserLayoutData = new GridData(GridData.FILL, SWT.TOP,true, false, 2, 1);
		variableSelector.setLayoutData(pathChooserLayoutData);
		
		
		
		// On each chooser change, the value label shows the resolved path and toolLocation keeps
		// the typed path. The resolved path is then published to prefsMap under the configuration
		// name.
		variableSelector.addPropertyChangeListener(strings[4], new PropertyChangeListener()
		{
			// Shadows the outer strings inside this listener, so strings[0] and strings[1] below
			// are the listener's own keys, not the page's.
			private static final String[] strings = {
				
				decodeString(toXorChars("")),
				decodeString(toXorChars(""))
			};

			@Override
			public void propertyChange(PropertyChangeEvent event)
			{
				valueLabel.setText(variableSelector.getResolvedPath());
				toolLocation = variableSelector.getTypedPath();
				
				// If this configuration is the project's active build provider, the resolved path
				// also goes under strings[0] when strings[1] is missing or names this
				// configuration. Otherwise it goes there only when strings[1] names it.
				if(buildConfig.equalsIgnoreCase(EcProjectNative.getInstance().getBuildProvider(projectName)))
				{
					IPreferencePageContainer container = getContainer();
					
					if(!(container instanceof EcProjectPreferncesDialog))
						return;
					
					EcProjectPreferncesDialog dialog = (EcProjectPreferncesDialog) container;
					String currentTool = dialog.prefsMap.get(strings[1]);
					
					if(currentTool == null || buildConfig.equalsIgnoreCase(currentTool))
						dialog.prefsMap.put(strings[0], variableSelector.getResolvedPath());
					
					dialog.prefsMap.put(buildConfig, variableSelector.getResolvedPath());
					
					// With sharedFlag set, the update is repeated under the stricter rule that
					// strings[1] must be present and name this configuration.
					if(ToolPreferencePage.sharedFlag)
					{
						container = getContainer();
						if (container instanceof EcProjectPreferncesDialog)
						{
							dialog = (EcProjectPreferncesDialog) container;
							currentTool = dialog.prefsMap.get(strings[1]);
							
							if(currentTool != null && buildConfig.equalsIgnoreCase(currentTool))
								dialog.prefsMap.put(strings[0], variableSelector.getResolvedPath());
							
							dialog.prefsMap.put(buildConfig, variableSelector.getResolvedPath());
						}
					}
				}
				else
				{
					IPreferencePageContainer container = getContainer();
					if (container instanceof EcProjectPreferncesDialog)
					{
						EcProjectPreferncesDialog dialog = (EcProjectPreferncesDialog) container;
						String currentTool = dialog.prefsMap.get(strings[1]);
						
						if(currentTool != null && buildConfig.equalsIgnoreCase(currentTool))
							dialog.prefsMap.put(strings[0], variableSelector.getResolvedPath());
						
						dialog.prefsMap.put(buildConfig, variableSelector.getResolvedPath());
					}
				}
			}

			// Same character scheme as the outer helper, but the single-character key is 87.
			private static char[] toXorChars(String input)
			{
				char[] changeMe = input.toCharArray();
				
				if(changeMe.length < 2)
					changeMe[0]^= 87;
					
				return changeMe;
			}
			
			// Position-keyed XOR with the listener's own five keys, done in place and then
			// interned.
			private static String decodeString(char[] input)
			{
				char[] changeMe = input;
				char key = 'A';
				
				for(int i = 0, j = changeMe.length; i < j; i ++)
				{	
					switch(i%5)
					{
						case 0: key = 0x003d;break;
						case 1: key = 0x000f;break;
						case 2: key = 0x0024;break;
						case 3: key = 0x0034;break;
						default: key = 0x0057;break;
					}	
					changeMe[i]^= key;
				}
				
				return (new String(changeMe)).intern();
			}
		});
		
		final Label resultantVarameterLabel = new Label(cmp, SWT.NONE);
		resultantVarameterLabel.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
		
		
		valueLabel = new Label(cmp, SWT.NONE);
		final GridData valueLabelGridData = new GridData(GridData.FILL, SWT.TOP, true, false, 1, 1);
		valueLabel.setLayoutData(valueLabelGridData);
		
		// The label keeps its initial empty text when the chooser has no resolved path.
		if(variableSelector.getResolvedPath() != null)
		{
			valueLabel.setText(variableSelector.getResolvedPath());
		}
		
		final CustomEntriesProvider custEntPro = new CustomEntriesProvider();
		// Both columns are editable strings, 200 and 250 pixels wide. New rows start from the
		// default entry set just below.
		custEntPro.addTableColumn(strings[3], CustomTableComposite.EditorTypes.STRING, 200, true);
		custEntPro.addTableColumn(strings[2], CustomTableComposite.EditorTypes.STRING, 250, true);
    	
		final List<Object> defultEntry = new ArrayList<Object>();
		defultEntry.add(strings[5]);
    	defultEntry.add(strings[2]);
    	
    	custEntPro.setDefaultEntry(defultEntry);
    	
    	final CustomTableComposite tableComposite = new CustomTableComposite(cmp, SWT.NONE, custEntPro, true, false, false, false, false);
    	tableComposite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 2, 1));
    	
    	if(ToolPreferencePage.sharedFlag)
    		EcEclipseUiUtils.invertBrowserCmdFlag = !EcEclipseUiUtils.invertBrowserCmdFlag;
    	
    	// Fills the table from the pairs read in the constructor. Later edits go through the
    	// listener, not through tableRows.
    	for(int i = 0; i < tableRows.size(); i++)
    	{
    		tableComposite.addRow(tableRows.get(i));
    	}
		
		// Every add, update, remove or move rebuilds tableValues from all table entries in display
		// order. This way a reordered row changes the saved order too.
		tableComposite.addTableEntryListModifyListener(new IEntryListViewer()
		{
    		private void refreshEntryValues()
    		{
    			tableValues.clear();
    			for (Object entryObj : tableComposite.getEntryList().getEntries())
				{
    				TableEntry in = (TableEntry) entryObj;
					tableValues.add(in.getCellValue(0).toString());
					tableValues.add(in.getCellValue(1).toString());
				}
    		}
    		
			public void updateEntry(TableEntry entry, int row)
			{
				refreshEntryValues();
			}
			
			public void removeEntry(TableEntry entry)
			{
				refreshEntryValues();
			}
			
			public void moveEntryUp(TableEntry entry, int row)
			{
				refreshEntryValues();
			}
			
			public void moveEntryDown(TableEntry entry, int row)
			{
				refreshEntryValues();
			}
			
			public void addEntry(TableEntry entry)
			{
				refreshEntryValues();
			}
		});

		return parent;
	}

	public void init(IWorkbench workbench)
	{
	}

	/**
	 * Once the dialog font is applied, the Restore Defaults button is disabled if it exists.
	 */
	@Override
	protected void applyDialogFont(Composite composite)
	{
		super.applyDialogFont(composite);

		final Button defaultButton = getDefaultsButton();
		if (defaultButton != null)
		{
			defaultButton.setEnabled(false);
		}
	}
	
	/**
	 * When the page becomes visible, it may adopt a tool path shared in prefsMap under strings[1].
	 * That path replaces the chooser text, the value label and toolLocation.
	 */
	@Override
	public void setVisible(boolean visible)
	{
		if(visible)
		{
			if(buildConfig.equalsIgnoreCase(EcProjectNative.getInstance().getBuildProvider(projectName)))
			{
				IPreferencePageContainer container = getContainer();
				
				// A container that is not the project dialog has no prefsMap, so the page is shown
				// unchanged.
				if(!(container instanceof EcProjectPreferncesDialog))
				{
					super.setVisible(visible);
					return;
				}
				
				EcProjectPreferncesDialog dialog = (EcProjectPreferncesDialog) container;
				String buildProvider = dialog.prefsMap.get(strings[0]);
				String currentTool = dialog.prefsMap.get(strings[1]);
				
				// For the active provider, adoption is skipped only if no shared tool exists or
				// strings[0] names a different configuration. A missing strings[0] still lets the
				// tool be adopted.
				if(currentTool == null || (buildProvider != null && !buildConfig.equalsIgnoreCase(buildProvider)))
				{
					super.setVisible(visible);
					return;
				}
				
				variableSelector.getPathCombo().setText(currentTool);
				valueLabel.setText(currentTool);
				toolLocation = currentTool;
				
				if(ToolPreferencePage.sharedFlag)
				{
					container = getContainer();
					if (container instanceof EcProjectPreferncesDialog)
					{
						dialog = (EcProjectPreferncesDialog) container;
						buildProvider = dialog.prefsMap.get(strings[0]);
						currentTool = dialog.prefsMap.get(strings[1]);
						
						if(currentTool != null && buildProvider != null && buildConfig.equalsIgnoreCase(buildProvider))
						{
							variableSelector.getPathCombo().setText(currentTool);
							valueLabel.setText(currentTool);
							toolLocation = currentTool;
						}
					}
				}
			}
			else
			{
				// For a configuration that is not active, both entries must be present and
				// strings[0] must name this configuration.
				IPreferencePageContainer container = getContainer();
				
				if(container instanceof EcProjectPreferncesDialog)
				{
					EcProjectPreferncesDialog dialog = (EcProjectPreferncesDialog) container;
					String buildProvider = dialog.prefsMap.get(strings[0]);
					String currentTool = dialog.prefsMap.get(strings[1]);
					
					if(currentTool != null && buildProvider != null && buildConfig.equalsIgnoreCase(buildProvider))
					{
						variableSelector.getPathCombo().setText(currentTool);
						valueLabel.setText(currentTool);
						toolLocation = currentTool;
					}
				}
			}
		}
		
		super.setVisible(visible);
	}

	@Override
	public void performApply()
	{
		// Copies tableValues into the name/value array that setProjBldCfgVariables expects.
		String[] flags = new String[tableValues.size()];

		for(int j = 0; j < tableValues.size(); j++)
		{
			flags[j] = tableValues.get(j);
		}
		
		EcBuildManager.setProjBldCfgVariables(projectName, buildConfig, flags);

		// variableSelector is assigned only in createContents. On a page that was never shown,
		// only the variables are saved and the tool location is left untouched.
		if (variableSelector != null)
		{
			
			if(buildConfig.equalsIgnoreCase(EcProjectNative.getInstance().getBuildProvider(projectName)))
			{
				IPreferencePageContainer container = getContainer();
				
				if(container instanceof EcProjectPreferncesDialog)
				{
					EcProjectPreferncesDialog dialog = (EcProjectPreferncesDialog) container;
					String buildProvider = dialog.prefsMap.get(strings[0]);
					String currentTool = dialog.prefsMap.get(strings[1]);
					
					// For the active provider, the shared tool replaces the chooser text when
					// strings[0] is missing or names this configuration. The typed path saved
					// below then reflects that replacement.
					if(currentTool != null && (buildProvider == null || buildConfig.equalsIgnoreCase(buildProvider)))
					{
						variableSelector.getPathCombo().setText(currentTool);
					}
				}
			}
			else
			{
				IPreferencePageContainer container = getContainer();
				if (container instanceof EcProjectPreferncesDialog)
				{
					EcProjectPreferncesDialog dialog = (EcProjectPreferncesDialog) container;
					String buildProvider = dialog.prefsMap.get(strings[0]);
					String currentTool = dialog.prefsMap.get(strings[1]);
					
					if(currentTool != null && buildProvider != null && buildConfig.equalsIgnoreCase(buildProvider))
					{
						variableSelector.getPathCombo().setText(currentTool);
					}
				}
			}
			
			// Saves the typed path rather than the resolved one, so variables in the path are kept
			// as written.
			EcBuildManager.setProjBldCfgToolLocation(projectName, buildConfig, variableSelector.getTypedPath());
		}
	}

	@Override
	public boolean performOk()
	{
		// Saves through performApply first, then lets the base class finish OK handling.
		performApply();
		return super.performOk();
	}
	
	/**
	 * Returns the characters of input. A one-character input also has that character XORed with
	 * 28.
	 */
	private static char[] toXorChars(String input)
	{
		char[] changeMe = input.toCharArray();
		
		if(changeMe.length < 2)
			changeMe[0]^= 28;
			
		return changeMe;
	}
	
	/**
	 * XORs each character in place with a key chosen by position modulo 5. Positions 0 and 4 share
	 * a key, and the result is interned.
	 */
	private static String decodeString(char[] input)
	{
		char[] changeMe = input;
		char key = 'A';
		
		for(int i = 0, j = changeMe.length; i < j; i ++)
		{	
			switch(i%5)
			{
			
				case 0: key = 0x001c;break;
				case 1: key = 0x003a;break;
				case 2: key = 0x007b;break;
				case 3: key = 0x0065;break;
				default: key = 0x001c;break;
			
			
			}	
			changeMe[i]^= key;
		}
		
		return (new String(changeMe)).intern();
	}
}
