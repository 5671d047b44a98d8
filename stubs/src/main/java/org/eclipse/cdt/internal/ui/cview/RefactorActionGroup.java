/*
 * Stand-in for CDT UI (org.eclipse.cdt.ui, not served on Maven Central): org.eclipse.cdt.internal.ui.cview.RefactorActionGroup,
 * one of the C/C++ Projects view's action groups (used only as a field type).
 */
package org.eclipse.cdt.internal.ui.cview;

public class RefactorActionGroup extends CViewActionGroup {

    public RefactorActionGroup(CView cview) {
        super(cview);
    }
}
