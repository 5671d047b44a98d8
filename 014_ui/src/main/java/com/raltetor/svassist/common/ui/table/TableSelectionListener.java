/*
 * Prints a fixed message to standard output on each selection event and ignores default selection.
 * The message is computed once, when the class loads, by passing a literal through toChars and
 * then decodeChars. Both methods work in place on the character array.
 */
package com.raltetor.svassist.common.ui.table;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class TableSelectionListener implements SelectionListener {
    final CustomTableComposite outer;
    private static final String message = decodeChars(toChars(""));

    TableSelectionListener(CustomTableComposite customTableComposite) {
        this.outer = customTableComposite;
    }

    public void widgetSelected(final SelectionEvent e) {
        System.out.print(TableSelectionListener.message);
    }

    public void widgetDefaultSelected(final SelectionEvent e) {
    }

    // A single-character string gets an extra XOR before decoding.
    private static char[] toChars(final String s) {
        final char[] value = s.toCharArray();
        // Only strings shorter than two characters are changed here; longer strings reach
        // decodeChars unchanged.
        if (value.length < 2) {
            value[0] ^= 0x39;
        }
        return value;
    }

    // Each character is XORed with a key that repeats every five characters.
    private static String decodeChars(final char[] value) {
        for (int length = value.length, i = 0; length > i; ++i) {
            final char[] array = value;
            final int n = i;
            final int key;
            switch (i % 5) {
                case 0:
                    key = 42;
                    break;
                case 1:
                    key = 61;
                    break;
                case 2:
                    key = 12;
                    break;
                case 3:
                    key = 34;
                    break;
                default:
                    key = 57;
                    break;
            }
            array[n] ^= key;
        }
        // Interning returns the shared canonical copy, so equal decoded strings are the same
        // object.
        return new String(value).intern();
    }
}
