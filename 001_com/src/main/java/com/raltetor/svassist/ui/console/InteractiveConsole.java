/*
 * Console view that makes sure one FilteredConsole exists for all instances. The first time, it
 * registers that console with the Eclipse console manager, pins it, and schedules a background job
 * that builds the shell commands. The labels array holds two decoded strings: index 1 names the
 * console and index 0 names the job. executionCount is not changed here; ProcessConsole increments
 * it and reads it.
 */
package com.raltetor.svassist.ui.console;

import com.raltetor.svassist.browser.console.FilteredConsole;
import com.raltetor.svassist.core.utils.EcCoreUtilities;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IConsoleManager;
import org.eclipse.ui.internal.console.ConsoleView;

public class InteractiveConsole extends ConsoleView {

	private static FilteredConsole console = null;

	public static int executionCount = 0 ;

	private static final String[] labels;

	static {
		labels = new String[] { decodeString(prepareChars("")), // 0
				decodeString(prepareChars("")), }; // 1
	}

	public InteractiveConsole() {

		// create and add the console for the panel
		initConsole();
	}

	public IConsole initConsole() {
		// The console is static, so only the first view instance creates, registers and pins it.
		// Later instances just get the existing console back.
		if (console == null) {
			console = new FilteredConsole(labels[1], null, null, true);
			IConsoleManager consMgr = ConsolePlugin.getDefault()
					.getConsoleManager();
			IConsole[] cons = new IConsole[] { console };

			consMgr.addConsoles(cons);
			super.pin(console);

			// Builds the shell commands in the background once the console is pinned.
			Job initializationJob = new Job(labels[0]) {
				@Override
				protected IStatus run(IProgressMonitor monitor) {
					EcCoreUtilities.constructShellCommands();
					return Status.OK_STATUS;
				}
			};
			// schedule returns at once, so the shell commands may not be built yet when the
			// constructor finishes.
			initializationJob.schedule();
		}
		return console;
	}

	public void displayInView(IConsole console) {
		display(console);
	}

	private static char[] prepareChars(String text) {
		char chars[] = text.toCharArray();
		if (chars.length < 2)
			chars[0] = (char) (chars[0] ^ ' ');
		return chars;
	}

	private static String decodeString(char chars[]) {
		// Decodes in place with a five-char key cycle: char i is XORed with the key at i % 5.
		for (int i = 0, k = chars.length; i < k; i++) {
			char c = chars[i];
			switch (i % 5) {
			case 0:
				c = (char) (c ^ '$');
				break;
			case 1:
				c = (char) (c ^ '\032');
				break;
			case 2:
				c = (char) (c ^ '\004');
				break;
			case 3:
				c = (char) (c ^ 'H');
				break;
			default:
				c = (char) (c ^ ' ');
				break;
			}
			chars[i] = c;
		}
		return (new String(chars)).intern();
	}
}
