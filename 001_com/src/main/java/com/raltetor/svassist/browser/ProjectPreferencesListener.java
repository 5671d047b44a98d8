/*
 * Offers to reload one project when its preferences change. If the changed property matches the
 * key at index 1, and the project is shown and not closing, the user gets a yes/no question. On
 * yes, the project's preferences are synchronized and a reload command for that project runs. Any
 * exception on this path is swallowed, so it never reaches whoever fired the event.
 */
package com.raltetor.svassist.browser;

import com.raltetor.svassist.common.util.EcCommandLineOptions;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.ui.EcAsk;
import com.raltetor.svassist.ui.commands.ReloadProjectsCmd;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

class ProjectPreferencesListener implements IPropertyChangeListener {
	final BrowserRegistry.ProjectListener owner;
	private final String projectName;

	ProjectPreferencesListener(BrowserRegistry.ProjectListener owner, String projectName) {
		this.owner = owner;
		this.projectName = projectName;
	}

	public void propertyChange(PropertyChangeEvent event) {
		if(lookupStrings[1].equals(event.getProperty())) {
			try {
				if (EcProjectManager.isProjectShown(projectName) && !EcProjectManager.isProjectClosing(projectName)) {
					boolean yes = EcAsk.askYesNo(lookupStrings[0], lookupStrings[2]);
					if (yes) {
						// The command is created here but runs only after the preferences are
						// synchronized. Its second argument is true when the application is not in
						// interactive mode.
						ReloadProjectsCmd cmd = new ReloadProjectsCmd(new String[] {projectName}, Boolean.valueOf(!EcCommandLineOptions.isInteractiveMode()));
						EcProjectManager.synchronizeProjectPreferences(projectName);
						cmd.execute(null);
					}
				}
			} catch (Exception e) {
				// ignored
			}
		}
	}

	private static final String[] lookupStrings = new String[]{
		xorDecrypt(toXorChars("")),
		xorDecrypt(toXorChars("")),
		xorDecrypt(toXorChars(""))
	};

	private static String xorDecrypt(char[] chars)
	{
		for(int i = 0, len = chars.length; i < len;)
		{
			int xorMask;
			switch(i % 5) {
			case 1:
				xorMask = 0x17;
				break;
			case 2:
				xorMask = 0x32;
				break;
			case 3:
				xorMask = 0x0c;
				break;
			case 0:
				xorMask = 0x70;
				break;
			case 4:
			default:
				xorMask = 0x0d;
				break;
			}
			chars[i] = (char) (chars[i] ^ xorMask);
			i++;
		}
		return new String(chars).intern();
	}

	private static char[] toXorChars(final String str)
	{
		char[] result = str.toCharArray();
		if (result.length < 2) // single-character strings get an extra mask
		{
			result[0] ^= 0x0d;
		}
		return result;
	}
}
