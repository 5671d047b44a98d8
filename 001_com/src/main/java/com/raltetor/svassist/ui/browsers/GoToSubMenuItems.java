/*
 * Holds an element reference and its type. Each time the menu is filled, it passes both to
 * EcMenuManager.createGoToSubMenuItems and returns that array as is.
 */
package com.raltetor.svassist.ui.browsers;

import com.raltetor.svassist.core.model.EcElementType;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.ui.actions.CompoundContributionItem;

/**
 * Supplies the "go to" sub-menu items of an element reference.
 */
class GoToSubMenuItems extends CompoundContributionItem {

    private final long ref;

    private final EcElementType type;

    GoToSubMenuItems(long ref, EcElementType type) {
        this.ref = ref;
        this.type = type;
    }

    @Override
    protected IContributionItem[] getContributionItems() {
        return EcMenuManager.createGoToSubMenuItems(this.ref, this.type);
    }
}
