/*
 * Runs a build target, named by a parameter of the execution event, against the element that was
 * selected when the command fired. A project goes to the native makeTargets call, while a file or
 * tree element goes to EcBuildManager.buildResource with its path and name. Before any build,
 * doExecute clears the tree-node environment value and may record the target name in the toolbar
 * manager when the triggering item matches a marker string. The marker strings and keys are built
 * once at class load by the two XOR helpers at the end.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.dll.EcBuildManagerNative;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.core.project.EcProject;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.core.utils.EcBuildManager;
import com.raltetor.svassist.core.utils.EcCoreUtilities;
import com.raltetor.svassist.ui.ToolbarMgr;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.ContributionItem;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.internal.menus.DynamicMenuContributionItem;
import org.eclipse.ui.menus.CommandContributionItem;

/**
 * Command for executing a build target depending on the context: project,
 * tree node or file.
 */
public class ExecTargetCmd extends EcBaseBuildCmd {

	/**
	 * Strings by index: 0 and 1 are matched against the triggering item's id and text, 2 is the
	 * node property key, 3 is the event parameter that names the target, and 4 is the property
	 * value that marks a tree node.
	 */
	private static final String targetStrings[] = {
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")),
			xorDecodeToString(toXorChars("")) };

	/**
	 * Executes target command for the selected element.
	 */
	@Override
	public Object doExecute(ExecutionEvent event, IProgressMonitor mon)
			throws ExecutionException {
		// When mode is 0, each branch returns after its build, so only one build runs; any other
		// value lets control fall through, so a tree node is then built as a project and again as
		// a resource.
		int mode = EcBaseBuildCmd.debugMode;
		// Reset to 0 so that a tree node reference from an earlier run does not reach this build;
		// only the tree-node branch below sets it again.
		EcBuildManager.setEnvVarForBuildingTestTreeNode(0L);

		// Get the Target name
		String targetName = event.getParameter(targetStrings[3]);			
		// The toolbar is updated before any build and even when nothing is selected.
		updateToolbarTarget(event, targetName);

		// build project
		if (selectedElement != null) {
			ICElement ele = selectedElement;
			EcProject project = EcProjectManager.getProject(ele
					.getCProject().getProject());

			if (ele instanceof ICProject) {
				// selected element is a project
				buildProjectTargets(project, targetName);
				if (mode == 0)
					return null;
			}

			if (ele instanceof IEcElement) {
				// check the node property
				String key = targetStrings[2];
				// The property is cast to String, so a non-null value of another type would throw
				// here.
				Object val = ((IEcElement) ele).getNodeProperty(key);
				if (val != null
						&& ((String) val)
								.equalsIgnoreCase(targetStrings[4])) { 
					// tree node: build the project for the referenced node
					EcBuildManager
							.setEnvVarForBuildingTestTreeNode(((IEcElement) ele)
									.getRefTreeNode());
					buildProjectTargets(project, targetName);
					if (mode == 0)
						return null;
				}

				// regular element
				buildResource(ele, targetName);
				if (mode == 0)
					return null;
			}

			// With mode 0, an element that already matched one of the branches above has returned,
			// so only a plain translation unit builds here.
			if (ele instanceof ITranslationUnit) {
				// add resources to build
				buildResource(ele, targetName);
			}
		}
		return null;
	}	

	/**
	 * Sets the toolbar target when the item's text contains marker 1 or the widget's contribution
	 * item id contains marker 0; with mode 0, a match on the text returns before the id check.
	 */
	private void updateToolbarTarget(ExecutionEvent event, String targetName) {
		Event trigger = (Event) (event.getTrigger());
		if (trigger.item != null) {
			String s = trigger.item.toString();
			if (s.contains(targetStrings[1])) {	
				// Update the toolbar with the target name
				ToolbarMgr.getInstance().setBuildTargetName(targetName);
				if (EcBaseBuildCmd.debugMode == 0)
					return;
			}
		}
		// The widget's data holds the contribution item that created it; data of any other kind
		// leaves item null and the toolbar unchanged.
		Object o = trigger.widget.getData();
		ContributionItem item = null;
		if (o instanceof CommandContributionItem) 
			item = (CommandContributionItem)o;
		else if (o instanceof DynamicMenuContributionItem)
			item = (DynamicMenuContributionItem)o;
		
		if (item != null) {
			String id = item.getId();
			if (id.contains(targetStrings[0])) {
				ToolbarMgr.getInstance().setBuildTargetName(targetName);
			}
		}
	}

	/**
	 * Build specified target in context of this file.
	 * 
	 * @param ele
	 * @param targetName
	 */
	public void buildResource(ICElement ele, String targetName) {
		// The paths array always has one entry. The names array is empty for a translation unit
		// when debugMode is 0, and otherwise holds the element name; for example, a file with mode
		// 0 passes targets {t}, paths {path} and names {}.
		ICProject proj = ele.getCProject();
		String projName = proj.getElementName();
		String[] targets = { targetName };

		String[] names;
		if (ele instanceof ITranslationUnit) {
			if (EcBaseBuildCmd.debugMode != 0)
				names = new String[] { ele.getElementName() };
			else
				names = new String[0];
		} else {
			names = new String[] { ele.getElementName() };
		}
		if (names == null)
			return;

		String paths[] = { EcCoreUtilities.getFilePath(ele) };
		EcBuildManager.buildResource(projName, targets, paths, names);
	}

	/**
	 * Build specified project target.
	 * 
	 * @param project
	 * @param targetName
	 */
	public void buildProjectTargets(EcProject project, String targetName) {
		String[] targets = { targetName };

		EcBuildManagerNative.getInstance().makeTargets(project.getName(),
				targets, true);
	}

    private static char[] toXorChars(String s)
    {
		char[] buf = s.toCharArray();

		// If buffer too short to have a reasonable XOR seed
		if (buf.length < 2)
	        buf[0] ^= 'a';

		return buf;
    }

    /**
     * Each char is XORed in place with a key chosen by index mod 5, cycling through '.', '0', 'g',
     * '8' and 'a', so index 7 uses 'g'. Because XOR undoes itself, applying the same cycle twice
     * gives back the input. The result is interned.
     */
    private static String xorDecodeToString(char[] buf)
    {
    	for (int i = 0, len = buf.length; i < len; i++) {
			char c = buf[i];
	        switch (i % 5)
	        {
	            case 0:
	                c ^= '.';
	                break;
	            case 1:
	                c ^= '0';
	                break;
	            case 2:
	                c ^= 'g';
	            	break;
	            case 3:
	                c ^= '8';
	            	break;
	            default:
	            	c ^= 'a';
	        }
	        buf[i] = c;
    	}
    	return (new String(buf)).intern();
    }
}
