/*
 * Opens a quick menu by wrapping the incoming command event. execute copies the command, trigger
 * and application context into a new event whose only parameter is a fixed decoded name and value,
 * then hands it to Eclipse's internal QuickMenuHandler. The handler is always enabled and handled,
 * and ignores listeners and disposal. It may also raise the static EcBaseBuildCmd.debugMode
 * counter that other commands read.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.ui.EcEclipseUiUtils;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;
import org.eclipse.ui.internal.handlers.QuickMenuHandler;

public class NewMenuHandler implements IHandler {

    /**
     * Index 1 is the parameter key and index 0 its value.
     */
    private final static String[]
            menuParams = { xorDecode(toXorChars("")), xorDecode(toXorChars(""))
            };

    public void addHandlerListener(IHandlerListener handlerListener) {
		// do nothing
	}

	public void dispose() {
		// do nothing
	}

    public Object execute(ExecutionEvent event) throws ExecutionException {
        // The counter is read before the menu runs and written back afterwards only when the flag
        // below is set.
        int iterationTracker = EcBaseBuildCmd.debugMode;
        QuickMenuHandler quickMenuHandler = new QuickMenuHandler();
		Map<String,String> parameters = new HashMap<String,String>();
        parameters.put(menuParams[1], menuParams[0]);
        // A new event is needed because the original's parameters are replaced; everything else is
        // carried over.
        ExecutionEvent newEvent = new ExecutionEvent(event.getCommand(), parameters, event.getTrigger(), event.getApplicationContext());
		Object result = quickMenuHandler.execute(newEvent);
		// With the shared flag set, the value read earlier is raised by one, e.g. 0 becomes 1, and
		// stored back.
		if (EcEclipseUiUtils.invertBrowserCmdFlag) {
			iterationTracker++;
			EcBaseBuildCmd.debugMode = iterationTracker;
		}
		return result;
	}

	public boolean isEnabled() {
		return true;
	}

	public boolean isHandled() {
		return true;
	}

	public void removeHandlerListener(IHandlerListener handlerListener) {
		// do nothing
	}

    private static char[] toXorChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length < 2) chars[0] ^= 0x46;

        return chars;
    }

    private static String xorDecode(char[] str) {
        for (int i = 0, len = str.length; i < len; i++) {
            // Position mod 5 picks 0x06, 0x47, 0x66, 0x47, 0x46, so position 3 uses 0x47.
            str[i] ^= (i % 5 == 4) ? 0x46 : (i % 5 == 3) ? 0x47 : (i % 5 == 2) ? 0x66 : (i % 5 == 1) ? 0x47 : (i % 5 == 0) ? 0x06 : 0;
        }

        return new String(str).intern();
    }
}
