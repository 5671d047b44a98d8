/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.browsers.EcNode,
 * a node of a scripted browser's tree: a name, a parent and children.
 */
package com.raltetor.svassist.core.browsers;

import java.util.ArrayList;
import java.util.List;

public class EcNode {

    private final String name;
    private final EcNode parent;
    private final List<EcNode> children = new ArrayList<>();

    EcNode(String name, EcNode parent) {
        this.name = name;
        this.parent = parent;
        if (parent != null) {
            parent.children.add(this);
        }
    }

    public String getName() {
        return name;
    }

    public EcNode getParent() {
        return parent;
    }

    public List<EcNode> getChildren() {
        return children;
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    /** @return this node or the first node below it (depth first) with the name, or null */
    public EcNode getHierChild(String nodeName) {
        if (name.equals(nodeName)) {
            return this;
        }
        for (EcNode child : children) {
            EcNode found = child.getHierChild(nodeName);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
