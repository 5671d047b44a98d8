/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.model.EcElementWrraper,
 * a design element wrapped with the path it was reached by (its parent is the wrapper of the node above it). Only the
 * engine makes these; the stand-in engine has none, so the type is abstract here.
 */
package com.raltetor.svassist.core.model;

import java.util.LinkedList;

import org.eclipse.cdt.core.model.ICElement;

public abstract class EcElementWrraper implements IEcElement {

    /** @return the wrapped element */
    public abstract IEcElement getObject();

    /** @return the hierarchical name of the element along its path */
    public abstract String getFullPathName();

    /** @return the tree node references from the top of the element's path down to the element */
    public static Long[] getFullPath(IEcElement element) {
        LinkedList<Long> path = new LinkedList<>();
        ICElement node = element;
        while (node instanceof IEcElement) {
            long ref = ((IEcElement) node).getRefTreeNode();
            if (ref != 0) {
                path.addFirst(ref);
            }
            if (!(node instanceof EcElementWrraper)) {
                break;
            }
            node = node.getParent();
        }
        return path.toArray(new Long[0]);
    }
}
