/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.model.EcGroupingContainer,
 * a node that groups design elements in a browser (e.g. all functions of a class) under a group id.
 */
package com.raltetor.svassist.core.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.core.model.CModelException;
import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.internal.core.model.CElement;
import org.eclipse.cdt.internal.core.model.CElementInfo;
import org.eclipse.cdt.internal.core.util.MementoTokenizer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;

public class EcGroupingContainer extends CElement {

    private final String groupId;
    private final List<ICElement> children = new ArrayList<>();

    public EcGroupingContainer(ICElement parent, String name, String groupId) {
        super(parent, name, ICElement.C_VCONTAINER);
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    @Override
    public void addChild(ICElement child) throws CModelException {
        if (!children.contains(child)) {
            children.add(child);
        }
    }

    public void removeChild(ICElement child) {
        children.remove(child);
    }

    public ICElement[] getChildren() throws CModelException {
        return children.toArray(new ICElement[0]);
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    /** A grouping node always exists: it lives in memory only. */
    @Override
    public boolean exists() {
        return true;
    }

    @Override
    public IResource getResource() {
        return null;
    }

    @Override
    protected CElementInfo createElementInfo() {
        return null;
    }

    @Override
    protected void generateInfos(CElementInfo info, Map<ICElement, CElementInfo> newElements, IProgressMonitor monitor) {
    }

    @Override
    protected char getHandleMementoDelimiter() {
        return CEM_SOURCEELEMENT;
    }

    @Override
    public ICElement getHandleFromMemento(String token, MementoTokenizer memento) {
        return null;
    }
}
