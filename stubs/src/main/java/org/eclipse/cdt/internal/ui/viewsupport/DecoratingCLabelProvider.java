/*
 * Stand-in for CDT UI (org.eclipse.cdt.ui, not served on Maven Central): org.eclipse.cdt.internal.ui.viewsupport.DecoratingCLabelProvider,
 * a CDT label provider decorated by the workbench's label decorators.
 */
package org.eclipse.cdt.internal.ui.viewsupport;

import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.ui.PlatformUI;

public class DecoratingCLabelProvider extends DecoratingLabelProvider {

    public DecoratingCLabelProvider(CUILabelProvider labelProvider) {
        super(labelProvider, PlatformUI.getWorkbench().getDecoratorManager().getLabelDecorator());
    }
}
