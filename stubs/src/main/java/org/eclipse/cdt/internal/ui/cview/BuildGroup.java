/*
 * Stand-in for CDT UI (org.eclipse.cdt.ui, not served on Maven Central): org.eclipse.cdt.internal.ui.cview.BuildGroup,
 * one of the C/C++ Projects view's action groups (used only as a field type).
 */
package org.eclipse.cdt.internal.ui.cview;

public class BuildGroup extends CViewActionGroup {

    public BuildGroup(CView cview) {
        super(cview);
    }
}
