/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.scripting.ScriptingAPIs,
 * the engine's Tcl scripting. Variables set are kept; there is no Tcl interpreter, so evaluating a script gives an
 * empty result.
 */
package com.raltetor.svassist.scripting;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ScriptingAPIs {

    private static final Map<String, Object> variables = new HashMap<>();

    /** Starts a fresh scripting session: no variables set. */
    public static synchronized void init() {
        variables.clear();
    }

    public static synchronized void setVar(String name, String value) {
        variables.put(name, value);
    }

    public static synchronized void setVar(String name, int value) {
        variables.put(name, value);
    }

    /** @return the script's result: empty, as there is no interpreter */
    public static Object evaluate(File script) {
        return "";
    }
}
