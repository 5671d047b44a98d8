/*
 * Stores a translation-unit reference and, on each menu fill, returns the items that
 * EcMenuManager.createIsIncludedInMenuItems builds for it, without changes.
 */
package com.raltetor.svassist.ui.browsers;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.ui.actions.CompoundContributionItem;

class IsIncludedInMenuItems extends CompoundContributionItem {
    private final long translationUnitRefrence;

    IsIncludedInMenuItems(long translationUnitRefrence) {
        this.translationUnitRefrence = translationUnitRefrence;
    }

    @Override
    protected IContributionItem[] getContributionItems() {
        return EcMenuManager.
                createIsIncludedInMenuItems(this.translationUnitRefrence);
    }
}
