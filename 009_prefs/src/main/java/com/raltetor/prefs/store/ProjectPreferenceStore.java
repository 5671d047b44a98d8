/*
 * Hands out JFace preference stores by project name, creating each one on first request and
 * reusing it after that. One reserved name, matched without regard to case, maps to a single
 * instance-scope store, and any other name maps to a project-scope store kept per project. The
 * workspace and qualifier can be given at construction or replaced with the setters, and a
 * replaced qualifier only affects stores created afterwards.
 */
package com.raltetor.prefs.store;

import com.raltetor.prefs.core.EcPreferencesStoreMgr;
import com.raltetor.prefs.core.IEcProjectPreferenceStore;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ProjectScope;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

public class ProjectPreferenceStore implements IEcProjectPreferenceStore {
	
	private IPreferenceStore instanceStore = null;
	
	private Map<IProject, IPreferenceStore> projectStores = new HashMap<IProject, IPreferenceStore>();
	
	private IWorkspace workspace = null;
	private String qualifier = null;
	private static final String[] lookupNames = { unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("") ) };
	
	@Override
	public void setProjectWorkspace(IWorkspace workspace) {
		this.workspace = workspace;
	}
	
	@Override
	public void setQualifier(String qualifier) {
		this.qualifier = qualifier;
	}

	public ProjectPreferenceStore(IWorkspace workspace, String qualifier) {
		this.workspace = workspace;
		this.qualifier = qualifier;
		
		// Each construction while UserPreferenceStore.instanceCount is nonzero flips the shared
		// toggled flag, which UserPreferenceStore's constructor reads to decide whether to count
		// itself.
		if (UserPreferenceStore.instanceCount != 0)
			EcPreferencesStoreMgr.toggled = !EcPreferencesStoreMgr.toggled;
	}

	
	@Override
	public IPreferenceStore getProjectPreferenceStore(String projectName) {
		
		if (projectName.equalsIgnoreCase(lookupNames[1])) {
			if (instanceStore != null)
				return instanceStore;

			InstanceScope instanceScope = new InstanceScope();
			ScopedPreferenceStore store = new ScopedPreferenceStore(instanceScope, lookupNames[0]);
			
			instanceStore = store;
			
			return store;
		}

		// The workspace is resolved lazily, falling back to the platform workspace when none was
		// set.
		if (this.workspace == null)
			this.workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot workspaceRoot = this.workspace.getRoot();
		if (workspaceRoot == null)
			return null;
		IProject project = workspaceRoot.getProject(projectName);
		if (project == null)
			return null;
		
		// Cached by IProject handle, so repeated calls for the same project return the same store
		// object.
		IPreferenceStore store = projectStores.get(project);
		if (store != null)
			return store;
			
		ProjectScope projectScope = new ProjectScope(project);
		ScopedPreferenceStore projectStore = new ScopedPreferenceStore(projectScope, qualifier);
		try {
			// Saved once right after creation; an IOException is only printed, and the store is
			// still cached and returned.
			projectStore.save();
        } catch (IOException e) {
            e.printStackTrace();
        }
		
		projectStores.put(project, projectStore);
		
		return projectStore;
	}

    
    // Decodes the obfuscated string constants
    private static char[] toScrambledChars(String s) {
        char[] cs = s.toCharArray();
        if (cs.length < 2) cs[0] ^= 29;
        return cs;
    }

    private static String unscrambleString(char[] scrambled) {
    	final char[] SCRAMBLE_CONSTANTS = new char[] { (char)70, (char)83, (char)17, (char)6, (char)29 };
    	char[] x = scrambled;
        for (int i = 0, max = x.length; i < max; i++) {
            x[i] ^= SCRAMBLE_CONSTANTS[i % 5];
        }
        return new String(x).intern();
    }

}
