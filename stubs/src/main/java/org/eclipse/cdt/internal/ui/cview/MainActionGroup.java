/*
 * Stand-in for CDT UI (org.eclipse.cdt.ui, not served on Maven Central): org.eclipse.cdt.internal.ui.cview.MainActionGroup,
 * the C/C++ Projects view's main action group (here without CDT's own actions).
 */
package org.eclipse.cdt.internal.ui.cview;

public class MainActionGroup extends CViewActionGroup {

    public MainActionGroup(CView cview) {
        super(cview);
    }
}
