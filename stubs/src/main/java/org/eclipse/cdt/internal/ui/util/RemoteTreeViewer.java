/*
 * Stand-in for CDT UI (org.eclipse.cdt.ui, not served on Maven Central): org.eclipse.cdt.internal.ui.util.RemoteTreeViewer,
 * CDT's tree viewer for content filled in the background (here filled directly).
 */
package org.eclipse.cdt.internal.ui.util;

import org.eclipse.swt.widgets.Composite;

public class RemoteTreeViewer extends ProblemTreeViewer {

    public RemoteTreeViewer(Composite parent, int style) {
        super(parent, style);
    }
}
