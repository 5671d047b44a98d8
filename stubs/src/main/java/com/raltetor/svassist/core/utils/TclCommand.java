/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.utils.TclCommand,
 * a command for the engine's Tcl interpreter, built from a name and arguments. The stand-in has no interpreter:
 * evaluating a command leaves an empty result (see EcCoreUtilities.getTCLResultAsString).
 */
package com.raltetor.svassist.core.utils;

import com.raltetor.svassist.core.dll.EcUtilsNative;

public class TclCommand {

    private final StringBuilder command;

    public TclCommand(String command) {
        this.command = new StringBuilder(command);
    }

    public TclCommand(String command, boolean keepResult) {
        this(command);
    }

    public void appendArgument(String argument) {
        command.append(' ').append(EcUtilsNative.getInstance().convertValueToTclFormat(argument));
    }

    public void appendArgument(String[] arguments) {
        command.append(" {");
        for (int i = 0; i < arguments.length; i++) {
            command.append(i == 0 ? "" : " ").append(EcUtilsNative.getInstance().convertValueToTclFormat(arguments[i]));
        }
        command.append('}');
    }

    public void evaluate() {
        EcCoreUtilities.evaluate(command.toString());
    }
}
