/*
 * Dynamic menu whose items all come from EcMenuManager.createGotoEnclosingPackageItems. That
 * method is called on each fill with the element and package string fixed at construction, and
 * this class only stores the two values and passes them on.
 */
package com.raltetor.svassist.ui.browsers;

import com.raltetor.svassist.core.model.IEcElement;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.ui.actions.CompoundContributionItem;

class EnclosingPackageMenuItems extends CompoundContributionItem {
    private final IEcElement element;

    private final String packagesString;

    EnclosingPackageMenuItems(IEcElement element, String packagesString) {
        this.element = element;
        this.packagesString = packagesString;
    }

    @Override
    protected IContributionItem[] getContributionItems() {
        return EcMenuManager.createGotoEnclosingPackageItems(
                element,
                packagesString);
    }
}
