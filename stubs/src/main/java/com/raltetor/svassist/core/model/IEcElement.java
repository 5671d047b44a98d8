/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.model.IEcElement,
 * a node of the engine's design tree seen as a CDT element.
 */
package com.raltetor.svassist.core.model;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ISourceReference;

public interface IEcElement extends ICElement, ISourceReference {

    /** @return the engine's reference of the tree node (0: none) */
    long getRefTreeNode();

    EcElementType getType();

    String getName();

    Object getNodeProperty(String property);

    Object getProperty(String property);

    String getIconFileName();

    String getStartLineNumber();

    boolean isHeighlighted();

    void setHeighlighted(boolean heighlighted);

    boolean isFocuced();

    void setFocuced(boolean focuced);
}
