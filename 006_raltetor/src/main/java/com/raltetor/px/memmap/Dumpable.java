package com.raltetor.px.memmap;

import java.io.PrintStream;

/**
 * Declares that an object can be printed to a given print stream.
 * 
 */
public interface Dumpable {
    /**
     * Dump current object to <tt>out</tt> using specified <tt>prefix</tt>.
     *
     * @param out a value of type <code>PrintStream</code> to which formatted 
     *             display information will be printed.
     * @param prefix a value of type <code>String</code> to be used as the 
     *               prefixes for lines of output.
     */
    void dump(PrintStream out, String prefix);
}
