/*
 * Runs Tcl commands for a TclNode template after the user confirms it and, when the template has
 * child nodes, selects components. The constructor commits the template's pending changes and
 * titles the window with the template's kind. performFinish applies the page values, evaluates one
 * command, and parses its result string as an integer. That number decides whether two more
 * commands run and whether the wizard closes.
 */
package com.raltetor.svassist.project.wizard;

import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.utils.EcCoreUtilities;
import com.raltetor.svassist.core.utils.TclCommand;
import com.raltetor.svassist.ui.EcProgressManager;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.Wizard;

public class TclScriptWizard extends Wizard {
	private ICProject project;
	private ICElement element;
	private TclNode template;
	private ConfirmPage confirmPage;
	private TclNode[] templates;
	private ComponentSelectionPage selectionPage;
	/**
	 * Holds 0 unless the parsed Tcl result changes it. A value of 0 keeps the wizard open.
	 */
	private int result;

	public TclScriptWizard(ICProject project, ICElement element, TclNode template) {
		setCProject(project);
		setElement(element);
		setTemplate(template);
		// The template must not be null, because commitChanges and getKind are called on it
		// directly.
		this.template.commitChanges();
		setWindowTitle(titlePrefix + this.template.getKind());
		setNeedsProgressMonitor(true);
	}

	private static final String titlePrefix = decodeString(decodeChars(""));

	private static char[] decodeChars(String s) {
		char[] temp = s.toCharArray();
		if( temp.length < 2 ) {
			temp[0] ^= 114;	
		}
		return temp;
	}

	private static String decodeString(char[] cs) {
		for( int i = 0, length = cs.length; i < length; i++ ) {
			char c = cs[i];
			switch( i % 5 ) {
			case 0: {
				c ^= 37;
				break;
			}
			case 1: {
				c ^= 69;
				break;
			}
			case 2: {
				c ^= 39;
				break;
			}
			case 3: {
				c ^= 121;
				break;
			}
			default: {
				c ^= 114;
				break;
			}
			}
			cs[i] = c;
		}
		return new String(cs).intern();
	}

	public void addPages() {
		super.addPages();

		confirmPage = new ConfirmPage();
		addPage(confirmPage);

		// The child nodes decide whether a selection page exists, and performFinish branches on
		// the same length.
		templates = template.getChildNodes();
		if (templates.length > 0) {
			selectionPage = new ComponentSelectionPage();
			addPage(selectionPage);
		}

		// The shell exists only once the wizard sits in a container. Before that the 700 by 650
		// pixel size is not applied.
		if (confirmPage.getShell() != null) {
			confirmPage.getShell().setSize(700, 650);
		}
	}

	public boolean performFinish() {

		// The reset means a failed parse or a failed run leaves 0, so the wizard stays open.
		result = 0;

		try {
			getContainer().run(false, false, new IRunnableWithProgress() {

				public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {					
					EcProgressManager.runWithProgress(new Runnable() {
						// Command 1 is evaluated first. Commands 0 and 2 run only when that
						// evaluation yields 1.
						private static final String[] commands = new String[] {
								decodeString(decodeChars("")),
								decodeString(decodeChars("")),
								decodeString(decodeChars(""))
						};
						@Override
						public void run() {
							// With no child templates the confirm page is refreshed, and the
							// selection page is applied only when TclNode.depth is non-zero. With
							// child templates the selection page is always applied.
							if (templates.length == 0) {
								confirmPage.refresh();
								if (TclNode.depth != 0) {
									selectionPage.apply();
								}
							} else {
								selectionPage.apply();
							}

							new TclCommand(commands[1], true).evaluate();
							try {
								// A result that is not a number is logged and leaves result at 0.
								result = Integer.parseInt(EcCoreUtilities.getTCLResultAsString());
							} catch (Exception e) {
								EcLog.exception(e);
							}
							// For example, a result string of "1" runs commands 0 and 2 and closes
							// the wizard. "2" skips them but still closes it, and "0" keeps the
							// wizard open.
							if (result == 1) {
								new TclCommand(commands[0], true).evaluate();
								new TclCommand(commands[2], true).evaluate();

							}
						}

						// A one-character input is first XORed with 1, the constant decodeString
						// uses at index positions 4, 9 and so on.
						private static char[] decodeChars(String s) {
							char[] temp = s.toCharArray();
							if( temp.length < 2 ) {
								temp[0] ^= 1;	
							}
							return temp;
						}

						// Each character is XORed with one of five constants chosen by its index
						// modulo 5, and the result is interned.
						private static String decodeString(char[] cs) {
							for( int i = 0, length = cs.length; i < length; i++ ) {
								char c = cs[i];
								switch( i % 5 ) {
								case 0: {
									c ^= 20;
									break;
								}
								case 1: {
									c ^= 85;
									break;
								}
								case 2: {
									c ^= 63;
									break;
								}
								case 3: {
									c ^= 94;
									break;
								}
								default: {
									c ^= 1;
									break;
								}
								}
								cs[i] = c;
							}
							return new String(cs).intern();
						}
						
					}, monitor);
				}
			});
		} catch (InvocationTargetException e) {
			// The exception is only printed, and the finish outcome still follows whatever value
			// result holds.
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if (result == 0) {
			return false;
		} else {
			return true;
		}
	}

	public void setElement(ICElement element) {
		this.element = element;
	}

	public ICElement getElement() {
		return element;
	}

	public void setCProject(ICProject project) {
		this.project = project;
	}

	public ICProject getCProject() {
		return project;
	}

	public void setTemplate(TclNode template) {
		this.template = template;
	}

	public TclNode getTemplate() {
		return template;
	}
}
