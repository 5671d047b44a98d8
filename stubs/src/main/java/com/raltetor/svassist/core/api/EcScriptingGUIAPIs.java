/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.api.EcScriptingGUIAPIs,
 * the GUI services the engine's scripts call in the UI.
 */
package com.raltetor.svassist.core.api;

public interface EcScriptingGUIAPIs {

    void onNodeSelected(String browserId, String nodeId);

    void addNodeToBrowser(String browserId, String nodeName, String parentName);

    void openFile(String fileName);

    void openProjectOp(String projectName);
}
