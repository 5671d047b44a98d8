package com.raltetor.svassist.ui.browsers;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.ui.actions.CompoundContributionItem;

/**
 * Supplies the "is imported in" menu items of an element reference.
 */
class IsImportedInMenuItems extends CompoundContributionItem {

    private final long ref;

    IsImportedInMenuItems(long ref) {
        this.ref = ref;
    }

    @Override
    protected IContributionItem[] getContributionItems() {
        // Built anew by EcMenuManager whenever the menu is filled, for the reference fixed at
        // construction.
        return EcMenuManager.createIsImportedInMenuItems(this.ref);
    }
}
