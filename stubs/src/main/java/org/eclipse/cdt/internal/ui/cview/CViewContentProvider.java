/*
 * Stand-in for CDT UI (org.eclipse.cdt.ui, not served on Maven Central): org.eclipse.cdt.internal.ui.cview.CViewContentProvider,
 * the tree content of the C/C++ Projects view: the CDT model (projects, folders, translation units) and plain resources.
 */
package org.eclipse.cdt.internal.ui.cview;

import org.eclipse.cdt.core.model.CModelException;
import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICModel;
import org.eclipse.cdt.core.model.IParent;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * Gives children only from getCProjects, IParent.getChildren or IContainer.members, and an empty
 * array on model errors; CDT's provider, built on CElementContentProvider, also adds binary,
 * archive and include nodes.
 */
public class CViewContentProvider implements ITreeContentProvider {

    protected static final Object[] NO_CHILDREN = new Object[0];

    @Override
    public Object[] getElements(Object inputElement) {
        return getChildren(inputElement);
    }

    @Override
    public Object[] getChildren(Object parentElement) {
        try {
            if (parentElement instanceof ICModel) {
                return ((ICModel) parentElement).getCProjects();
            }
            if (parentElement instanceof IParent) {
                return ((IParent) parentElement).getChildren();
            }
            if (parentElement instanceof IContainer && ((IContainer) parentElement).isAccessible()) {
                return ((IContainer) parentElement).members();
            }
        } catch (CModelException e) {
            return NO_CHILDREN;
        } catch (CoreException e) {
            return NO_CHILDREN;
        }
        return NO_CHILDREN;
    }

    @Override
    public Object getParent(Object element) {
        if (element instanceof ICElement) {
            return ((ICElement) element).getParent();
        }
        if (element instanceof IResource) {
            return ((IResource) element).getParent();
        }
        return null;
    }

    @Override
    public boolean hasChildren(Object element) {
        return getChildren(element).length > 0;
    }
}
