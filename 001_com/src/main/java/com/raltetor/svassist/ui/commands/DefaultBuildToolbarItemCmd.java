/*
 * Toolbar command that repeats the last build. It reads the previous build target name from the
 * toolbar manager, wraps it in a build contribution item together with two constant item names,
 * and runs that item's command with the SWT event that triggered this command. Both constants are
 * computed at class load by the two private helpers, which XOR each character with a key that
 * cycles through five values.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.ToolbarMgr;
import com.raltetor.svassist.ui.browsers.EcMenuManager;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.common.CommandException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.menus.CommandContributionItem;

/**
 * The Class DefaultBuildToolbarItemCmd.
 */
public class DefaultBuildToolbarItemCmd extends EcBrowserCmd {

	/** The Constant buildItemNames. */
	private static final String buildItemNames[] = {decodeXor(toXorChars("")), decodeXor(toXorChars(""))};


	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.raltetor.svassist.ui.EcBrowserCmd#baseExecute(org.eclipse.core.commands
	 * .ExecutionEvent, org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	protected Object baseExecute(final ExecutionEvent event, final IProgressMonitor monitor) throws ExecutionException {
		final String buildTarget = ToolbarMgr.getInstance()
				.getPrevBuildTargetName();
		// Note the order of the constants: buildItemNames[1] is passed as the first argument and
		// buildItemNames[0] as the third.
		final CommandContributionItem link =
				EcMenuManager.createBuildItem(buildItemNames[1],
						buildTarget, buildItemNames[0]);
		// As in the browser variant, a trigger that is not an SWT Event throws here, before the
		// try block.
		final Event cmdEvent = (Event) event.getTrigger();
		try {
			// All failures of the delegated command are caught and ignored, and null is returned.
			link.getCommand().executeWithChecks(cmdEvent, null);
		} catch (final CommandException e) {
		} catch (final Throwable th) {
		}
		return null;
	}

	/**
	 * Splits an encoded string into characters, masking a lone character.
	 */
	private static char[] toXorChars(final String s) {
		final char[] chars = s.toCharArray();
		// Only a one-character input gets this extra mask before decodeXor applies its cycling
		// key; longer inputs pass through unchanged.
		if (chars.length < 2) {
			chars[0] ^= 0x10;
		}
		return chars;
	}

	/**
	 * Decodes an encoded string constant with a repeating XOR key.
	 */
	private static String decodeXor(final char[] chars) {
		// Each character is XORed with the key chosen by its index modulo 5. For example, index 7
		// has remainder 2 and so uses key 4.
		for (int i = 0; i < chars.length; i++) {
			final int key;
			switch (i % 5) {
			case 0:
				key = 78;
				break;
			case 1:
				key = 31;
				break;
			case 2:
				key = 4;
				break;
			case 3:
				key = 42;
				break;
			default:
				key = 16;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning makes equal decoded strings share one canonical instance.
		return new String(chars).intern();
	}

}
