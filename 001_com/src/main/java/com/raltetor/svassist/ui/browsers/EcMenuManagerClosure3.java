package com.raltetor.svassist.ui.browsers;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.ui.actions.CompoundContributionItem;

class EcMenuManagerClosure3 extends CompoundContributionItem {
    private final long translationUnitRefrence;

    EcMenuManagerClosure3(long translationUnitRefrence) {
        this.translationUnitRefrence = translationUnitRefrence;
    }

    @Override
    protected IContributionItem[] getContributionItems() {
        return EcMenuManager.
                createIsIncludedInMenuItems(this.translationUnitRefrence);
    }
}
