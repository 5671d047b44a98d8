/*
 * Stand-in for CDT UI (org.eclipse.cdt.ui, not served on Maven Central): org.eclipse.cdt.internal.ui.util.ProblemTreeViewer,
 * CDT's tree viewer (CDT's version also refreshes labels on problem-marker changes; this one is a plain tree viewer).
 */
package org.eclipse.cdt.internal.ui.util;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;

public class ProblemTreeViewer extends TreeViewer {

    public ProblemTreeViewer(Composite parent, int style) {
        super(parent, style);
    }
}
