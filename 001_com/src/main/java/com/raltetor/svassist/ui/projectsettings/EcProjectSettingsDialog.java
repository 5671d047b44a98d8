/*
 * Builds the settings dialog for one C project by filling a JFace PreferenceManager and wrapping
 * it in an EcProjectPreferncesDialog. The private constructor first creates pages contributed
 * through an extension point, then adds build-manager pages if the project has a location URI. A
 * contributed page may name a parent id. If a node with that id already exists, the page's node is
 * moved under it. If not, the node waits in nodesById until a page with that id is created.
 * getDialog creates the instance, and either open method shows the wrapped dialog.
 */
package com.raltetor.svassist.ui.projectsettings;

import com.raltetor.prefs.ui.EcPreferencesPage;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.utils.EcBuildManager;
import com.raltetor.svassist.prefs.ui.EcProjectPreferncesDialog;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.projectsettings.buildsettings.BuildConfigPreferencePage;
import com.raltetor.svassist.ui.projectsettings.buildsettings.BuildMgrSettings;
import com.raltetor.svassist.ui.projectsettings.buildsettings.BuildToolsPreferencePage;
import com.raltetor.svassist.ui.projectsettings.buildsettings.ToolPreferencePage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;

public class EcProjectSettingsDialog
{
	/**
	 * Filled once by the static block and read only by usage: 0 is the node-id attribute, 3 the
	 * title attribute, 4 the attribute handed to createExecutableExtension, 6 the parent-id
	 * attribute, 1 and 2 the id and name of the build-manager node, and 5 the tools page title.
	 */
	private static final String[] strings;
	/**
	 * Tool name for the extra ToolPreferencePage added under every build configuration node.
	 */
	public static final String DEFAULT_CLEAN_COMMAND;
	/**
	 * Extension point whose configuration elements supply the contributed pages.
	 */
	private static final String extensionPointId;
	private final ICProject cProject;
	private final PreferenceManager preferenceManager;
	/**
	 * Maps a parent id to nodes that named it before it existed. When a page with that id is
	 * created, the listed nodes are taken off the root and added under it.
	 */
	private Map<String, List<IPreferenceNode>> nodesById = new HashMap<String, List<IPreferenceNode>>();
	private final EcProjectPreferncesDialog preferencesDialog;
	protected IPreferenceNode preferenceNode;
	/**
	 * Global switch. When it is nonzero, getDialog toggles EcEclipseUiUtils.invertBrowserCmdFlag,
	 * and the constructor's parent search keeps scanning past the first matching node.
	 */
	public static int flag;

	// Decoded string constants
	static
	{
		final String[] decoded = new String[7];
		DEFAULT_CLEAN_COMMAND = decodeString(toXorChars(""));
		extensionPointId = decodeString(toXorChars(""));
		decoded[0] = decodeString(toXorChars(""));
		decoded[1] = decodeString(toXorChars(""));
		decoded[2] = decodeString(toXorChars(""));
		decoded[3] = decodeString(toXorChars(""));
		decoded[4] = decodeString(toXorChars(""));
		decoded[5] = decodeString(toXorChars(""));
		decoded[6] = decodeString(toXorChars(""));
		strings = decoded;
	}
    
    /**
     * Reads flag before construction, so a change made during construction does not affect the
     * toggle decision here.
     */
    public static EcProjectSettingsDialog getDialog(ICProject _cProject)
	{
		int n = flag;
		final EcProjectSettingsDialog epsd = new EcProjectSettingsDialog(_cProject);
		if(n != 0)
			EcEclipseUiUtils.invertBrowserCmdFlag = !EcEclipseUiUtils.invertBrowserCmdFlag;
		return epsd;
	}


	private EcProjectSettingsDialog(ICProject _cProject)
	{
		int n = flag;
		this.cProject = _cProject;
		preferenceManager = new PreferenceManager();
		preferencesDialog = new EcProjectPreferncesDialog(cProject, EcEclipseUiUtils.getActiveShell(), preferenceManager);
		// Contributions come back in registry order. A child listed before its parent relies on
		// the nodesById hand-off below.
		final IConfigurationElement[] configs = Platform.getExtensionRegistry().getConfigurationElementsFor(extensionPointId);

		try
		{

			for(IConfigurationElement con : configs)
			{
				// Creates the page from the element's class attribute. An object that is not an
				// EcPreferencesPage is skipped, and only an EcPreferencesPage receives the project
				// name as its layer and this dialog as its container before init.
				Object _content = con.createExecutableExtension(strings[4]);
				
				if(!(_content instanceof EcPreferencesPage))
					continue;
			
				((EcPreferencesPage) _content).setLayer(this.cProject.getProject().getName());
				((EcPreferencesPage) _content).setContainer(preferencesDialog);
				((EcPreferencesPage) _content).setTitle(con.getAttribute(strings[3]));
				// Every contributed node goes to the root first. It is moved only if a parent id
				// is given and found.
				IPreferenceNode node = addNodeToRoot(con.getAttribute(strings[0]), (EcPreferencesPage) _content);
				((EcPreferencesPage) _content).init(null);
				// Adopts nodes created earlier that named this page's id as their parent. Each one
				// is removed from the root so it appears only once in the tree.
				final List<IPreferenceNode> waiting = nodesById.get(con.getAttribute(strings[0]));
				if(waiting != null) for(IPreferenceNode nxt : waiting)
				{
					preferenceManager.remove(nxt);
					node.add(nxt);
				}
				
				// The parent search walks every node in pre-order and compares ids ignoring case,
				// so "Build" matches a parent declared as "build".
				if(con.getAttribute(strings[6]) != null)
				{
					boolean isFound = false;
					
					List nodes =  preferenceManager.getElements(PreferenceManager.PRE_ORDER);
					
					for(Object obj : nodes)
					{
						IPreferenceNode tmpNode = (IPreferenceNode) obj;
						if(!tmpNode.getId().equalsIgnoreCase(con.getAttribute(strings[6])))
							continue;
						
						// Removing the node from the root before adding it to the parent keeps it
						// from showing twice.
						preferenceManager.remove(node);
						tmpNode.add(node);
						isFound = true;
						if(n == 0)
							break;
					}
					
					if(isFound)
						continue;
					
					// Parent not added yet: keep the node until its parent shows up
					nodesById.computeIfAbsent(con.getAttribute(strings[6]), k -> new ArrayList<IPreferenceNode>()).add(node);
					if(n == 0)
						continue;
				}
			}
		}
		catch(CoreException e)
		{
			// A CoreException from createExecutableExtension ends the whole contribution loop.
			// Later elements are skipped, but the build pages below are still added.
			EcLog.exception(e);
		}
		
		// Build pages are added only for projects that have a location URI.
		if(this.cProject.getLocationURI() != null)
		{
			final BuildMgrSettings bmPage = new BuildMgrSettings(strings[2], _cProject.getProject().getName());
			bmPage.setContainer(preferencesDialog);
			final IPreferenceNode buildCfgNode = addNodeToRoot(strings[1], bmPage);	
			
			// Each name returned here becomes one configuration node, with a tools child and a
			// clean-command page under it.
			final String[] buildProviders = EcBuildManager.getProjectBuildCfgs(_cProject.getProject().getName());
			
			for(String provider : buildProviders)
			{
				final BuildConfigPreferencePage configPage = new BuildConfigPreferencePage(provider, _cProject);
				configPage.setContainer(preferencesDialog);
				final IPreferenceNode providerNode = new PreferenceNode(provider, configPage);
				// The tools node reuses the configuration name as its id. It holds one
				// ToolPreferencePage per tool reported for that configuration.
				final IPreferenceNode toolNode = new PreferenceNode(provider, new BuildToolsPreferencePage(strings[5]));
				
				buildCfgNode.add(providerNode);
				providerNode.add(toolNode);
				
				final String[] projectTools = EcBuildManager.getProjectBuildCfgToolNames(_cProject.getProject().getName(), provider);
				
				for(final String tool : projectTools)
				{
					final PreferenceNode toolNode1 = new PreferenceNode(tool, new ToolPreferencePage(_cProject.getProject().getName(), provider, tool));
					toolNode.add(toolNode1);
				}
				
				providerNode.add(new PreferenceNode(provider, new ToolPreferencePage(_cProject.getProject().getName(), provider, DEFAULT_CLEAN_COMMAND)));
			}
		}
	}
	
	/**
	 * Returns the return code from the dialog.
	 * 
	 * @return the return code
	 * @see org.eclipse.jface.window.Window#open()
	 */
	public int open()
	{
		return preferencesDialog.open();
	}
	
	/**
	 * Opens the dialog on the given page.
	 * @param prefPageId
	 *            id of the page to open
	 */
	public boolean open(final String prefPageId)
	{
		return preferencesDialog.openPage(prefPageId, null);
	}	

	/**
	 * Adds a preference page node to the root of the preference manager.
	 * 
	 * @param id
	 *            Preference node id
	 * @param page
	 *            Preference page for this node
	 * @return the node added
	 */
	private IPreferenceNode addNodeToRoot(String id, IPreferencePage page)
	{
		PreferenceNode node = new PreferenceNode(id, page);
		preferenceManager.addToRoot(node);
		return node;
	}
	
	/**
	 * Returns the characters of input. A one-character input also has that character XORed with 57
	 * before decodeString runs.
	 */
	private static char[] toXorChars(String input)
	{
		char[] changeMe = input.toCharArray();
		
		if(changeMe.length < 2)
			changeMe[0]^= 57;
			
		return changeMe;
	}
	
	/**
	 * XORs each character in place with a key picked by position modulo 5, so positions 0, 5, 10
	 * share one key. The result is interned, and the caller's array is changed.
	 */
	private static String decodeString(char[] input)
	{
		char[] changeMe = input;
		char key = 'A';
		
		for(int i = 0, j = changeMe.length; i < j; i ++)
		{	
			switch(i%5)
			{
			
				case 0: key = 0x000f;break;
				case 1: key = 0x001d;break;
				case 2: key = 0x0041;break;
				case 3: key = 0x0006;break;
				default: key = 0x0039;break;
			
			
			}	
			changeMe[i]^= key;
		}
		
		return (new String(changeMe)).intern();
	}
}
