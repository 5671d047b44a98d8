/*
 * Shows the native model's info page for the selected tree node in a workbench web browser. The
 * page string from EcModelNative is prefixed with strings[1], spaces are replaced through
 * encodeSpaces, and the result is opened as a URL in a browser created with the node ref as its
 * id. Failures to create the browser or to parse the URL are logged, not thrown.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.ui.EcBrowserCmd;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.browser.IWebBrowser;

public class ShowClassInfoCmd extends EcBrowserCmd {

    /**
     * Index 0 replaces each space in encodeSpaces; index 1 is the prefix put before the info page.
     */
    private static final String[] strings = {
            xorDecodeToString(toXorChars("")),
            xorDecodeToString(toXorChars("")),
    };

	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor progressMonitor) throws ExecutionException {
        long ref = getSelectedNodeRef(event);
        if (ref != 0) {
            String infoPage = EcModelNative.getInstance().getInfoPage(ref);
            try {
                // The browser id is the decimal text of ref, so different nodes use different ids.
                IWebBrowser browser = PlatformUI.getWorkbench().getBrowserSupport().createBrowser(String.valueOf(ref));
                String path = new StringBuilder(strings[1]).append(infoPage).toString();
                // The URL constructor throws MalformedURLException for text it cannot parse; that
                // case is logged below.
                browser.openURL(new URL(encodeSpaces(path.toCharArray())));
            } catch (PartInitException e) {
                EcLog.exception(e);
            } catch (MalformedURLException e) {
                EcLog.exception(e);
            }
        }
        return null;
	}

    /**
     * Copies chars one by one, replacing each space with strings[0]; when EcBaseBuildCmd.debugMode
     * is non-zero, the space is also kept after it. For example, "a b" becomes "a", strings[0], "
     * b" in debug mode, and "a", strings[0], "b" otherwise.
     */
    private static String encodeSpaces(char[] name) {
        int debug = EcBaseBuildCmd.debugMode;
        StringBuffer buf = new StringBuffer(name.length);
        for (char ch : name) {
            if (ch ==' ') {
                buf.append(strings[0]);
                if (debug != 0) {
                    buf.append(ch);
                }
            } else {
                buf.append(ch);
            }
        }
        return buf.toString();
    }

    /**
     * A one-character input has its char XORed with ']', the key's last entry; longer inputs pass
     * through unchanged.
     */
    private static char[] toXorChars(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= ']';
        }
        return chars;
    }

    /**
     * XORs char i with key[i % 5] in place, so char 9 uses key[4]; interning lets equal results
     * share one instance.
     */
    private static String xorDecodeToString(final char[] chars) {
        final int len = chars.length;
        final char[] key = {'\u0015','q','h','%',']'};
        for (int i = 0; i < len; i++) {
            chars[i] ^= key[i % key.length];
        }
        return new String(chars).intern();
    }
	
}
