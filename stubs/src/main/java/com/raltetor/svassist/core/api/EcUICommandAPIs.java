/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.api.EcUICommandAPIs,
 * the browser commands the engine calls in the UI.
 */
package com.raltetor.svassist.core.api;

public interface EcUICommandAPIs {

    void crossHeighLightNode(String viewName, String[] path);

    void selectNode(String viewName, String[] path);
}
