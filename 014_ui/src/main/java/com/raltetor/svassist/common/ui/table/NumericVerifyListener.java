/*
 * Rejects an edit event whose inserted text contains any character other than the digits 0 to 9, a
 * dot or a comma, by clearing doit. Empty text passes.
 */
package com.raltetor.svassist.common.ui.table;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class NumericVerifyListener implements Listener {
    final CustomTableComposite outer;

    NumericVerifyListener(final CustomTableComposite customTableComposite) {
        this.outer = customTableComposite;
    }

    public void handleEvent(final Event event) {
        final char[] array = new char[event.text.length()];
        event.text.getChars(0, array.length, array, 0);
        for (int length = array.length, i = 0; i < length; ++i) {
            if ((array[i] < '0' || array[i] > '9') && array[i] != '.' && array[i] != ',') {
                // One bad character rejects the whole inserted string, so pasting 12a3 inserts
                // nothing.
                event.doit = false;
                return;
            }
        }
    }
}
