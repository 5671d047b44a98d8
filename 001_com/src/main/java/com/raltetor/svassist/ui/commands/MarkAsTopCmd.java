/*
 * Toggles whether the selected model element is marked as a top unit of its file. A node property
 * read from the element decides the new flag. The project name, file path, element name and flag
 * then go to the native model inside a project operation. Errors are sent to the plug-in log
 * rather than standard error.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.core.utils.EcCoreUtilities;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/*
 * Marks the selected element of its file as a top unit.
 */
public class MarkAsTopCmd extends EcBrowserCmd {

    /**
     * Index 0 is the property key to read; index 1 is the value meaning the unit is already a top
     * unit.
     */
    private final static String[]
            nodeKeys = { xorDecodeToString(toXorChars("")), xorDecodeToString(toXorChars(""))
            };

    public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor)
			throws ExecutionException {
		ICElement selection = EcEclipseUiUtils.getSelectedIEcElement();
		if (selection instanceof IEcElement) {
			IEcElement modElem = (IEcElement) selection;
			String projectName = modElem.getCProject().getElementName();
			String fileName = EcCoreUtilities.getFilePath(modElem);
			boolean isTop = true;
            String nodeVal = (String) modElem.getNodeProperty(nodeKeys[0]);
            // A match unmarks the unit; any other value, null included, keeps isTop true and marks
            // it.
            if (nodeKeys[1].equals(nodeVal)) {
				isTop = false;
			}
			// finally pairs this start with endProjectOperation even if the native call throws.
			startProjectOperation(true);
			try {
				EcModelNative.getInstance().markUnitInFileAsTop(projectName,
						fileName, modElem.getElementName(), isTop);
			} catch (Exception e) {
				// Failures are logged and otherwise swallowed; the command returns null either
				// way.
				EcLog.exception(e);
			} finally {
				endProjectOperation();
			}
		}
		return null;
	}

    /**
     * Copies the string to a char array; with fewer than two characters the first one is XORed
     * with 0x55.
     */
    private static char[] toXorChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length < 2) chars[0] ^= 0x55;

        return chars;
    }

    private static String xorDecodeToString(char[] str) {
        for (int i = 0, len = str.length; i < len; i++) {
            // Position mod 5 picks the key: 0x0A, 0x18, 0x6D, 0x59, 0x55, so position 6 uses 0x18.
            str[i] ^= (i % 5 == 4) ? 0x55 : (i % 5 == 3) ? 0x59 : (i % 5 == 2) ? 0x6D : (i % 5 == 1) ? 0x18 : (i % 5 == 0) ? 0x0A : 0;
        }

        return new String(str).intern();
    }
}
