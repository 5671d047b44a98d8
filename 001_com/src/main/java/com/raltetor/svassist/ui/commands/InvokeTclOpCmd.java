/*
 * Runs Tcl text passed in as a command parameter. baseExecute reads the parameter whose name is
 * decoded by the two private static helpers when the class loads, then hands its text to the core
 * evaluator.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.utils.EcCoreUtilities;
import com.raltetor.svassist.ui.EcBrowserCmd;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Executes a tcl command.
 */
public class InvokeTclOpCmd extends EcBrowserCmd {

    /**
     * Both names are decoded once, at class load; baseExecute reads only paramName.
     */
    private final static String
            paramName = xorDecodeToString(toXorChars("")),
            altKey = xorDecodeToString(toXorChars(""));

    // (non-Javadoc)
    // @see com.raltetor.svassist.ui.EcBrowserCmd#baseExecute(org.eclipse.core.commands.ExecutionEvent, org.eclipse.core.runtime.IProgressMonitor)
    public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
        // getParameter returns null when the event has no parameter of that name, and that value
        // is passed on unchanged.
        String tcl = event.getParameter(paramName);
        EcCoreUtilities.evaluate(tcl);

        return null;
    }


    /**
     * Copies the string into a new char array and, when it has fewer than two characters, XORs the
     * first one with 0x37.
     */
    private static char[] toXorChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length < 2) chars[0] ^= 0x37;

        return chars;
    }

    private static String xorDecodeToString(char[] str) {
        for (int i = 0, len = str.length; i < len; i++) {
            // The key cycles with position mod 5 through 0x03, 0x4D, 0x4B, 0x79, 0x37, so position
            // 7 uses 0x4B; the array is changed in place.
            str[i] ^= (i % 5 == 4) ? 0x37 : (i % 5 == 3) ? 0x79 : (i % 5 == 2) ? 0x4B : (i % 5 == 1) ? 0x4D : (i % 5 == 0) ? 0x03 : 0;
        }

        return new String(str).intern();
    }
}
