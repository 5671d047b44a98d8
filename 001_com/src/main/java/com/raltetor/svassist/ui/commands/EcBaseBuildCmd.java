/*
 * Abstract base for build commands; the real work, a subclass's doExecute, runs inside a UI job
 * that baseExecute schedules. baseExecute records the selected element, clears lastResult,
 * schedules the job with the configured priority, and attaches a listener that opens a browser
 * when the job ends OK and logs otherwise. The static debugMode field is shared by all instances:
 * baseExecute snapshots it on entry, while the listener reads its live value. The class also
 * overrides saveAllEditors to save the saveables backed by text editors after asking the user.
 * Each nested class decodes its own string constants with its own helpers.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.dll.EcBuildManagerNative;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.ui.ISaveableFilter;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.Saveable;
import org.eclipse.ui.progress.UIJob;
import org.eclipse.ui.texteditor.AbstractTextEditor;

	/**
	 * The Class EcBaseBuildCmd.
	 */
	public abstract class EcBaseBuildCmd extends EcBrowserCmd {

	/** Mode flag; a non-zero value changes the job result handling. */
	public static int debugMode;

	/** Whether build manager warnings are prompted. */
	protected boolean promptBuildWarnings;

	/**
	 * Loads the setting whether build manager warnings are prompted.
	 */
	protected void loadPromptWarnings()
	{		
	
	// Nothing in this class calls this method, so promptBuildWarnings stays at its default false
	// until a caller runs it.
	promptBuildWarnings=EcBuildManagerNative.getInstance().getPromptBuildManagerWarnings();	
	}
	/** The priority. */
	protected int priority = Job.LONG;

	/** The selected element. */
	protected ICElement selectedElement = null;

	/** The last result. */
	private Object lastResult;

	/**
	 * Instantiates a new ec base build cmd.
	 */
	public EcBaseBuildCmd() {
		super();
	}

	/**
	 * Instantiates a new ec base build cmd.
	 * 
	 * @param priority
	 *            the priority
	 */
	public EcBaseBuildCmd(final int priority) {
		super();
		// Replaces the default Job.LONG priority that baseExecute later hands to the UI job.
		this.priority = priority;
	}

	/** The Constant label. */
	private static final String label = decodeXor(toXorChars(""));

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.raltetor.svassist.ui.EcBrowserCmd#baseExecute(org.eclipse.core.commands
	 * .ExecutionEvent, org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	public Object baseExecute(final ExecutionEvent event, final IProgressMonitor monitor) throws ExecutionException {
		// debugMode is read once here, so the flag toggle at the end uses the value seen on entry
		// even if the static field changes while the job is pending.
		final int mode = debugMode;

		// Cleared first so a value from an earlier run is not carried over; the job writes it
		// again when doExecute returns.
		lastResult = null;

		// getting the selected element
		selectedElement = EcEclipseUiUtils.getSelectedIEcElement();

		// Scheduling a UIJob makes runInUIThread run later on the display thread, so doExecute
		// does not run inside this call.
		final UIJob bgCmdJob = new UIJob(label) {
			
			private  static final String taskName = decodeXor(toXorChars(""));
			@Override
			public IStatus runInUIThread(final IProgressMonitor imonitor) {
				try {
					// setting the name of the task
					imonitor.setTaskName(taskName);
					// executing the commad
					lastResult = doExecute(event, imonitor);
				} catch (final ExecutionException e) {
					// An ExecutionException from doExecute is only logged. The job still returns
					// OK_STATUS, so the listener treats the run as a success.
					EcLog.exception(e);

				}
				// done() is reached on both the normal path and the logged-exception path.
				imonitor.done();
				return Status.OK_STATUS;
			}

			private static char[] toXorChars(final String s) {
				final char[] chars = s.toCharArray();
				if (chars.length < 2) {
					chars[0] ^= 7;
				}
				return chars;
			}

			// Same scheme as the outer helpers, but with this class's own five keys. For example,
			// index 3 is XORed with 107.
			private static String decodeXor(final char[] chars) {
				for (int i = 0; i < chars.length; i++) {
					final int key;
					switch (i % 5) {
					case 0:
						key = 81;
						break;
					case 1:
						key = 110;
						break;
					case 2:
						key = 65;
						break;
					case 3:
						key = 107;
						break;
					default:
						key = 7;
						break;
					}
					chars[i] = (char) (chars[i] ^ key);
				}
				return new String(chars).intern();
			}
		};
		bgCmdJob.setPriority(priority);
		bgCmdJob.addJobChangeListener(new JobChangeAdapter() {
			
			  private static final String messages[] = {decodeXor(toXorChars("")),
					  decodeXor(toXorChars("")),
					  decodeXor(toXorChars(""))};
			@Override
			public void done(final IJobChangeEvent event) {
				// On an OK result the browser is shown and the method returns. Only a
				// PartInitException from showing it falls through.
				if (event.getResult().isOK()) {
					try {
						EcEclipseUiUtils.showBrowser(messages[1]);
						return;
					} catch (final PartInitException e) {
						EcLog.error(messages[0]);
						// This reads the live static field, not the snapshot taken in baseExecute.
						// When it is zero, a failed show is only logged as an error; otherwise it
						// also falls through to the warning.
						if (debugMode == 0) {
							return;
						}
					}
				}
				// Reached for a non-OK job result, or for a failed show while debugMode is
				// non-zero. The warning text ends with the job's name.
				EcLog.warn(new StringBuilder(
						messages[2]).append(
						bgCmdJob.getName()).toString());
			}

			private static char[] toXorChars(final String s) {
				final char[] chars = s.toCharArray();
				if (chars.length < 2) {
					chars[0] ^= 0x54;
				}
				return chars;
			}

			private static String decodeXor(final char[] chars) {
				for (int i = 0; i < chars.length; i++) {
					final int key;
					switch (i % 5) {
					case 0:
						key = 91;
						break;
					case 1:
						key = 122;
						break;
					case 2:
						key = 85;
						break;
					case 3:
						key = 77;
						break;
					default:
						key = 84;
						break;
					}
					chars[i] = (char) (chars[i] ^ key);
				}
				return new String(chars).intern();
			}
		});
		// schedule() returns at once; the job body and the listener run afterwards.
		bgCmdJob.schedule();

		final Object result = lastResult;

		
		// When the snapshot is non-zero, the shared UI flag flips once per call, so two such calls
		// leave it at its starting value.
		if (mode != 0) {
			EcEclipseUiUtils.invertBrowserCmdFlag = !EcEclipseUiUtils.invertBrowserCmdFlag;
		}
		return result;
	}

	/**
	 * Do execute.
	 * 
	 * @param event
	 *            the event
	 * @param uIMonitor
	 *            the u i monitor
	 * @return the object
	 * @throws ExecutionException
	 *             the execution exception
	 */
	protected abstract Object doExecute(final ExecutionEvent event, final IProgressMonitor uIMonitor)
			throws ExecutionException;

	/*
	 * Saves the dirty text editors before the build runs.
	 */
		@Override
		protected boolean saveAllEditors()
			{
				
			final ISaveableFilter filter = new ISaveableFilter() {
				  private static final String excludedClassName = decodeXor(toXorChars(""));
					 @Override
					 public boolean select(Saveable saveable, IWorkbenchPart[] parts)
					     {      
					       // A saveable is chosen when any of its parts is a text editor whose
					       // class name does not contain the excluded string. Parts of any other
					       // kind never choose it.
					       for (IWorkbenchPart part : parts)    		   	
					          if(part instanceof AbstractTextEditor && !part.getClass().getName().contains(excludedClassName))
					             return true;
				       // An empty parts array also ends here, so that saveable is not saved.
				       return false;      
				   }

					 private static char[] toXorChars(final String s) {
						 final char[] chars = s.toCharArray();
						 if (chars.length < 2) {
							 chars[0] ^= 0x15;
						 }
						 return chars;
					 }

					 private static String decodeXor(final char[] chars) {
						 for (int i = 0; i < chars.length; i++) {
							 final int key;
							 switch (i % 5) {
							 case 0:
								 key = 5;
								 break;
							 case 1:
								 key = 84;
								 break;
							 case 2:
								 key = 21;
								 break;
							 case 3:
								 key = 66;
								 break;
							 default:
								 key = 21;
								 break;
							 }
							 chars[i] = (char) (chars[i] ^ key);
						 }
						 return new String(chars).intern();
					 }
				};
				// The active window serves as both the shell provider and the runnable context.
				// The final true asks the user to confirm before saving.
				PlatformUI.getWorkbench().saveAll(PlatformUI.getWorkbench().getActiveWorkbenchWindow(), 
						PlatformUI.getWorkbench().getActiveWorkbenchWindow(), filter , true);
				// Returns true regardless of saveAll's own boolean result.
				return true;
		}

	/**
	 * Splits an encoded string into characters, masking a lone character.
	 */
	private static char[] toXorChars(final String s) {
		final char[] chars = s.toCharArray();
		// Only a one-character input gets this extra mask of 5 before decodeXor applies its
		// cycling key.
		if (chars.length < 2) {
			chars[0] ^= 5;
		}
		return chars;
	}

	/**
	 * Decodes an encoded string constant with a repeating XOR key.
	 */
	private static String decodeXor(final char[] chars) {
		// The key cycles through 8, 3, 31, 106 and 5 by index modulo 5. For example, index 6 has
		// remainder 1 and so is XORed with 3.
		for (int i = 0; i < chars.length; i++) {
			final int key;
			switch (i % 5) {
			case 0:
				key = 8;
				break;
			case 1:
				key = 3;
				break;
			case 2:
				key = 31;
				break;
			case 3:
				key = 106;
				break;
			default:
				key = 5;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
}
