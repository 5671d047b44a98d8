/*
 * Passes only when EcProjectManager reports a single opened project; the receiver, property and
 * arguments are ignored.
 */
package com.raltetor.svassist.ui.propertytester;

import com.raltetor.svassist.core.project.EcProjectManager;

import org.eclipse.core.expressions.PropertyTester;

public class OpenedProjectsPropertyTester extends PropertyTester {

    /**
     * IEcElementUnderProjectTester reads this to decide whether to flip invertBrowserCmdFlag when
     * no project is selected.
     */
    public static boolean toggleOnNoSelection = false;

    public OpenedProjectsPropertyTester() {
        super();
    }

    @Override
    public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
        return EcProjectManager.hasSingleOpenedProject();
    }
}
