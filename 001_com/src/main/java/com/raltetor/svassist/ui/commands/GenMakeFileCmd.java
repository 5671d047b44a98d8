/*
 * Generates the makefile for the project selected in the explorer, logs its path when the file
 * exists afterwards, and refreshes the explorer. The constructor turns on the base class's project
 * edit check. saveAllEditors replaces the base save step with one that saves only editors passing
 * a text-editor filter. Two XOR helper pairs build the log prefix and the class-name fragment that
 * the filter matches.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.dll.EcBuildManagerNative;
import com.raltetor.svassist.core.project.EcProject;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import java.io.File;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.ISaveableFilter;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.Saveable;
import org.eclipse.ui.texteditor.AbstractTextEditor;

/**
 * Command for generating make file for the selected project.
 */
public class GenMakeFileCmd extends EcBrowserCmd
{
	/**
	 * Prefix placed before the makefile path in the note written after generation.
	 */
	private static final String logPrefix =
		xorDecodeToString(toXorChars(""));
	
	public GenMakeFileCmd()
	{
		super();
		projectEditCheckEnabled = true;
	}
	
	/** Whether build manager warnings are prompted. */
	private boolean promptWarnings;

	/**
	 * Reads the native prompt setting into promptWarnings afresh on each call.
	 */
	protected void loadPromptSetting()
	{
		promptWarnings = EcBuildManagerNative.getInstance().getPromptBuildManagerWarnings();
	}

	public Object baseExecute(ExecutionEvent event, IProgressMonitor progMon)
			throws ExecutionException
	{
		ICProject selProject =  EcEclipseUiUtils.getSelectedProject();

		if (selProject != null)
		{
			// Get the project
			EcProject project = EcProjectManager.getProject(selProject.getProject());

			// Generate the makefile
			project.generateMakefile();

			// The path is read after generation, and the existence check means a note is logged
			// only when a file is actually on disk.
			String makeFileName = project.getMakefilePath();

			File file = new File(makeFileName);
			if (file.exists())
				EcLog.note(logPrefix + makeFileName);

			// Refresh the project
			EcEclipseUiUtils.updateProjectExplorerView(selProject.getElementName());
		}

		return null;
	}

	@Override
	protected boolean saveAllEditors()
	{
		// The active window serves as both the shell provider and the runnable context, and the
		// final true asks for confirmation; this method returns true whatever saveAll reports.
		PlatformUI.getWorkbench().saveAll(PlatformUI.getWorkbench().getActiveWorkbenchWindow(), 
				PlatformUI.getWorkbench().getActiveWorkbenchWindow(), new ISaveableFilter() {
					// Built once for each filter instance, so on each call of saveAllEditors.
					private final String classNameFragment =
						decodeString(decodeChars(""));

					// Returns true as soon as any containing part is an AbstractTextEditor whose
					// runtime class name lacks the fragment, and false when no part passes; for
					// parts [view, editor] with mode 0, the view fails, i becomes 1, and the
					// editor passes.
					@Override
					public boolean select(Saveable saveable, IWorkbenchPart[] containingParts) 
					{
						int mode = EcBaseBuildCmd.debugMode;
						int len = containingParts.length;
						int i = 0;
						// unless the mode is 0, the first part is taken before any bounds check
						boolean checkBounds = mode == 0;
						while (true)
						{
							if (checkBounds)
							{
								if (i >= len)
									return false;
								checkBounds = false;
								continue;
							}
							IWorkbenchPart part = containingParts[i];
							// save text editors whose class name lacks the fragment
							if (part instanceof AbstractTextEditor
									&& !part.getClass().getName().contains(classNameFragment))
							{
								return true;
							}
							i++;
							checkBounds = true;
						}
					}
				}
			, true);
		return true;
	}

    private static char[] toXorChars(String s)
    {
		char[] buf = s.toCharArray();

		// If buffer too short to have a reasonable XOR seed
		if (buf.length < 2)
	        buf[0] ^= '1';

		return buf;
    }

    /**
     * Decodes the log prefix by XORing each char with '\f', '_', '\033', '#' and '1' in turn by
     * index mod 5, then interns the result.
     */
    private static String xorDecodeToString(char[] buf)
    {
    	for (int i = 0, len = buf.length; i < len; i++) {
			char c = buf[i];
	        switch (i % 5)
	        {
	            case 0:
	                c ^= '\f';
	                break;
	            case 1:
	                c ^= '_';
	                break;
	            case 2:
	                c ^= '\033';
	            	break;
	            case 3:
	                c ^= '#';
	            	break;
	            default:
	            	c ^= '1';
	        }
	        buf[i] = c;
    	}
    	return (new String(buf)).intern();
    }

    private static char[] decodeChars(String s)
    {
		char[] buf = s.toCharArray();

		// If buffer too short to have a reasonable XOR seed
		if (buf.length < 2)
	        buf[0] ^= '.';

		return buf;
    }

    /**
     * Decodes the filter fragment with its own key cycle, '6', 'o', 'G', '\f' and '.', chosen by
     * index mod 5; index 5 starts the cycle again at '6'.
     */
    private static String decodeString(char[] buf)
    {
    	for (int i = 0, len = buf.length; i < len; i++) {
			char c = buf[i];
	        switch (i % 5)
	        {
	            case 0:
	                c ^= '6';
	                break;
	            case 1:
	                c ^= 'o';
	                break;
	            case 2:
	                c ^= 'G';
	            	break;
	            case 3:
	                c ^= '\f';
	            	break;
	            default:
	            	c ^= '.';
	        }
	        buf[i] = c;
    	}
    	return (new String(buf)).intern();
    }
}
