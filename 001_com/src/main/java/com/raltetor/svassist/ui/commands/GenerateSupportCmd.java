/*
 * Asks the native utilities to generate support information, then opens the resulting file in an
 * editor. The directory comes from the environment variable named by supportStrings[1] and the
 * file name from supportStrings[0].
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.dll.EcUtilsNative;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This command generates support information.
 */
public class GenerateSupportCmd extends EcBrowserCmd
{
	/**
	 * Index 0 is the support file name, 1 the environment variable name, and 2 the prefix of the
	 * error message.
	 */
	private final static String[] supportStrings = {
		xorDecodeToString(toXorChars("")), 
		xorDecodeToString(toXorChars("")), 
		xorDecodeToString(toXorChars("")) };

	public Object baseExecute(ExecutionEvent event, IProgressMonitor progMon)
			throws ExecutionException
	{
		EcUtilsNative.getInstance().generateSupportInfo();

		// Show the log in Eclipse
		String filepath = "";
		// Only IOException, such as one from getCanonicalPath, is caught; it is logged with its
		// message and the command still returns null.
		try
		{
			filepath = EcUtilsNative.getInstance().getEnvVarValue(
					supportStrings[1]);
			File filename = new File(filepath, supportStrings[0]);
			EcEclipseUiUtils.openFileInEditor(filename.getCanonicalPath());
		} catch (IOException e)
		{
			EcLog.error(supportStrings[2] + e.getMessage());
		}

		return null;
	}

    private static char[] toXorChars(String s)
    {
		char[] buf = s.toCharArray();

		// If buffer too short to have a reasonable XOR seed
		if (buf.length < 2)
	        buf[0] ^= '_';

		return buf;
    }

    /**
     * XORs each char with ')', 'p', '\020', '\022' and '_' in turn by index mod 5, then interns
     * the result.
     */
    private static String xorDecodeToString(char[] buf)
    {
    	for (int i = 0, len = buf.length; i < len; i++) {
			char c = buf[i];
	        switch (i % 5)
	        {
	            case 0:
	                c ^= ')';
	                break;
	            case 1:
	                c ^= 'p';
	                break;
	            case 2:
	                c ^= '\020';
	            	break;
	            case 3:
	                c ^= '\022';
	            	break;
	            default:
	            	c ^= '_';
	        }
	        buf[i] = c;
    	}
    	return (new String(buf)).intern();
    }
}
