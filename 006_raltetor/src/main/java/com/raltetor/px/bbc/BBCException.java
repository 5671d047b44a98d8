/*
 * Checked exception for BBC failures that also keeps its message in a name field, which defaults
 * to "no description".
 */
package com.raltetor.px.bbc;

public class BBCException extends Exception {

    String name = "no description";

    public BBCException() {
    }

    public BBCException(String msg) {
        super(msg);
	name = msg;
    }

    String getName() {
	return name;
    }

}
