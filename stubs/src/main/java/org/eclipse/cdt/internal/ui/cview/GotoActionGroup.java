/*
 * Stand-in for CDT UI (org.eclipse.cdt.ui, not served on Maven Central): org.eclipse.cdt.internal.ui.cview.GotoActionGroup,
 * one of the C/C++ Projects view's action groups (used only as a field type).
 */
package org.eclipse.cdt.internal.ui.cview;

public class GotoActionGroup extends CViewActionGroup {

    public GotoActionGroup(CView cview) {
        super(cview);
    }
}
