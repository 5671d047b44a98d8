/*
 * Contract for nodes of the BBC document tree: child access for tree display, plus tool, edit,
 * remove, paste and action-support hooks.
 */
package com.raltetor.px.bbc;

public interface BBCElement {
    boolean applyTool(int tool, boolean doit, BBCDocument doc);
    boolean edit(BBCDocument doc);
    void remove(BBCDocument doc, BBCElement element);
    void paste(BBCDocument doc, BBCElement element);
    Object getChild(int index);
    int getChildCount();
    int getIndexOfChild(Object child);
    boolean isLeaf();
    boolean isActionSupported(int actionID);
}
