/*
 * Supplies the rows of a structured viewer from an ItemList input, returning its items as an
 * array; dispose and inputChanged keep no state.
 */
package com.raltetor.svassist.viewer.checklist;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class CheckedItemContentProvider implements IStructuredContentProvider {

    // @see
    // org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
    public Object[] getElements( Object arg0 ) {
        // Expects the ItemList given to setInput; each returned node becomes one row.
        return ( (ItemList) arg0 ).getItems();
    }

    // @see org.eclipse.jface.viewers.IContentProvider#dispose()
    public void dispose() {

    }

    // @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer,
    // java.lang.Object, java.lang.Object)
    public void inputChanged( Viewer arg0, Object arg1, Object arg2 ) {

    }
}
