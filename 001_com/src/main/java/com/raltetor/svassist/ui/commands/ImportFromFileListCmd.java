/*
 * Imports a file list into the project selected in the model tree. baseExecute asks the user for a
 * text file, starting the dialog at the nearest existing folder to the project's location. It
 * checks that the file exists and can be read, and then runs the import under a progress dialog.
 * Inside that dialog the native import call is moved onto the UI thread with syncExec, and any
 * non-empty error text it returns is shown in an error box. The constructor turns on the inherited
 * project edit check.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.dll.EcUtilsNative;
import com.raltetor.svassist.core.jni.EcProjectNative;
import com.raltetor.svassist.ui.EcAsk;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcGUI;
import com.raltetor.svassist.ui.EcMessage;
import com.raltetor.svassist.ui.FileTypes;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

/**
 *
 * This command populates the project with the information obtained from a file list.
 *
 */
public class ImportFromFileListCmd extends EcBrowserCmd
{
	/**
	 * Used by baseExecute: index 3 is the file prompt, index 2 the error title, and indexes 0 and
	 * 1 the texts placed before and after an unreadable path.
	 */
	final private static String[] messages= {
		xorDecodeToString(toXorChars("")),
		xorDecodeToString(toXorChars("")),
		xorDecodeToString(toXorChars("")),
		xorDecodeToString(toXorChars(""))
	};	

	public ImportFromFileListCmd()
	{
		// Sets the inherited projectEditCheckEnabled flag to true for every instance of this
		// command.
		projectEditCheckEnabled = true;
	}
	
	/**
	 * Asks for a file list and imports it into the selected project.
	 */
		 public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
			
	  	 
			//Get the selected element from model tree viewer
			ICElement element = EcEclipseUiUtils.getSelectedIEcElement();
					
			// Only a selected project is handled; any other element, including null, for which
			// instanceof is false, ends the command with null.
			if(element instanceof ICProject)
			{
			    ICProject cProject= element.getCProject();
			    
			    String projectName	      = cProject.getElementName();
				
				
				// When the project has no location URI an empty string is passed, which avoids
				// calling toString on null; the dialog offers text files first and all files
				// second.
				final String filePath= EcAsk.askPathname(messages[3], 
						EcGUI.getNearestExisitingLocation(
								EcUtilsNative.getInstance().hardenAndMakeAbsolutePath(cProject.getLocationURI() == null ? "" : cProject.getLocationURI().toString(), "", projectName)), 
						new FileTypes[] {FileTypes.TEXT_FILES, FileTypes.ALL_FILES});
				// A null or empty answer ends the command before any file check or import.
				if (filePath==null || filePath.isEmpty()) return null;
	
				// verify selected file is readable
				File f= new File(filePath);
				// The path is checked here so that a missing or unreadable file is reported with
				// its path before the progress dialog opens.
				if (! f.exists() || ! f.canRead()) {
					EcMessage.error(messages[2], messages[0] + filePath + messages[1]);
					return null;
				}
				
				ProgressMonitorDialog progDlg = new ProgressMonitorDialog(EcEclipseUiUtils.getActiveShell());
				
				IRunnableWithProgress operation = new IRunnableWithProgress() {
					// Task label shown by the progress monitor while the import runs.
					private static final String taskName = xorDecodeToString(toXorChars(""));
					@Override
					public void run(IProgressMonitor monitor) {
						// The task is declared with 100 units, but only done() is reported
						// afterwards, so the bar does not move in steps during the import.
						monitor.beginTask(taskName, 100);
						Runnable syncThreadOperation = new Runnable() {
							// Title of the error box shown when the native import reports a
							// problem.
							private static final String msg= xorDecodeToString(toXorChars(""));
							
							@Override
							public void run() { 

								EcProjectNative prjSrv = EcProjectNative.getInstance();

								// An empty result means success; any other text is treated as the
								// error message. The result is dereferenced without a null check,
								// so it has to be non-null.
								String errResult = prjSrv.importFromFileList(projectName, filePath);

								if (! errResult.isEmpty())
									EcMessage.error(msg, errResult);

							}
							private static char[] toXorChars(String text){char[] xorChars = text.toCharArray();if(xorChars.length<2){xorChars[0]^=0x57;}return xorChars;}
							// This is the same index-keyed XOR as the outer decoder, with its own
							// five keys: index 4 uses key 87. serialChars and locChars are the
							// same array, so the input is changed in place.
							private static String xorDecodeToString(char[] xorChars){int length = xorChars.length;char[] serialChars = xorChars;for (int charIDX=0;length>charIDX;charIDX++){char[] locChars=serialChars;int locidx=charIDX;char serialChar=locChars[locidx];switch (charIDX % 5) {case 0: serialChar = (char)(serialChar ^ 120);break;case 1: serialChar = (char)(serialChar ^ 48);break;case 2: serialChar = (char)(serialChar ^ 95);break;case 3: serialChar = (char)(serialChar ^ 23);break;default:serialChar = (char)(serialChar ^ 87);break;}locChars[locidx] = serialChar;}return new String(serialChars).intern();}
						};
	
						// syncExec blocks the dialog's worker thread until the runnable has
						// finished on the UI thread, so done() is reported only after the import
						// and any error box have returned.
						Display.getDefault().syncExec(syncThreadOperation);
						monitor.done();

					}
					private static char[] toXorChars(String text){char[] xorChars = text.toCharArray();if(xorChars.length<2){xorChars[0]^=125;}return xorChars;}
					// This decoder has its own key cycle; at index 1 the character is XORed with
					// the code of '+'.
					private static String xorDecodeToString(char[] xorChars){int length = xorChars.length;char[] serialChars = xorChars;for (int charIDX=0;length>charIDX;charIDX++){char[] locChars=serialChars;int locidx=charIDX;char serialChar=locChars[locidx];switch (charIDX % 5) {case 0: serialChar = (char)(serialChar ^ 'S');break;case 1: serialChar = (char)(serialChar ^ '+');break;case 2: serialChar = (char)(serialChar ^ 'Z');break;case 3: serialChar = (char)(serialChar ^ 'S');break;default:serialChar = (char)(serialChar ^ 125);break;}locChars[locidx] = serialChar;}return new String(serialChars).intern();}
				};
				
				try {
					// With fork set to true the operation runs off the UI thread, and with
					// cancelable set to true the dialog offers a cancel button.
					progDlg.run(true, true, operation);
				} catch (InvocationTargetException e) {
					// Failures raised inside the operation arrive wrapped in
					// InvocationTargetException; both exception kinds are only logged, and the
					// command still returns null.
					EcLog.exception(e);
				} catch (InterruptedException e) {
					EcLog.exception(e);
				}
			}
			return null;
		 }

	// decodes the encoded string constants of this class
	private static char[] toXorChars(String text){char[] xorChars = text.toCharArray();if(xorChars.length<2){xorChars[0]^=0xa;}return xorChars;}
	/**
	 * This decoder uses the keys 117, 101, 71, 89 and 10 in turn by index % 5, for example key 71
	 * at index 7, and it works on the array in place before interning the result.
	 */
	private static String xorDecodeToString(char[] xorChars){int length = xorChars.length;char[] serialChars = xorChars;for (int charIDX=0;length>charIDX;charIDX++){char[] locChars=serialChars;int locidx=charIDX;char serialChar=locChars[locidx];switch (charIDX % 5) {case 0: serialChar = (char)(serialChar ^ 117);break;case 1: serialChar = (char)(serialChar ^ 101);break;case 2: serialChar = (char)(serialChar ^ 71);break;case 3: serialChar = (char)(serialChar ^ 89);break;default:serialChar = (char)(serialChar ^ 10);break;}locChars[locidx] = serialChar;}return new String(serialChars).intern();}
	 
}
