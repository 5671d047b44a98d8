/*
 * Stand-in for CDT UI (org.eclipse.cdt.ui, not served on Maven Central): org.eclipse.cdt.internal.ui.cview.CViewActionGroup,
 * the base of the C/C++ Projects view's action groups.
 */
package org.eclipse.cdt.internal.ui.cview;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.ui.actions.ActionGroup;

public abstract class CViewActionGroup extends ActionGroup {

    protected final CView cview;

    public CViewActionGroup(CView cview) {
        this.cview = cview;
    }

    public void handleKeyPressed(KeyEvent event) {
    }

    public void handleKeyReleased(KeyEvent event) {
    }
}
