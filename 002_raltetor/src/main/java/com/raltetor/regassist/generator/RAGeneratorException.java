/*
 * Checked exception for generator errors, with optional message text.
 */
package com.raltetor.regassist.generator;

public class RAGeneratorException extends Exception {
    public RAGeneratorException(String string) {
        super(string);
    }

    public RAGeneratorException() {
    }
}
