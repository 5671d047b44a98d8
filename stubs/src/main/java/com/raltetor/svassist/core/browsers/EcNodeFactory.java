/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.browsers.EcNodeFactory,
 * which makes the nodes of scripted browsers.
 */
package com.raltetor.svassist.core.browsers;

public class EcNodeFactory {

    /** @return a new node of the name under the parent */
    public static EcNode createNode(String name, EcNode parent) {
        return new EcNode(name, parent);
    }
}
