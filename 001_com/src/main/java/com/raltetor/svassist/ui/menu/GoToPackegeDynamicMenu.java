package com.raltetor.svassist.ui.menu;

import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.browsers.EcMenuManager;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.ui.actions.CompoundContributionItem;

/**
 * Class to create sub-menu on-demand based on the enclosing package of the selected element
 */
public class GoToPackegeDynamicMenu extends CompoundContributionItem
{
	/**
	 * Returns the menu ContributeItems for the enclosing package of the selected element
	 * 
	 * @return contribution items
	 */
    @Override
	protected IContributionItem[] getContributionItems() {
		final IContributionItem[] emptySubMenu = new IContributionItem[0];
		
		/* Verify active selected item */
		final ICElement selCElem = EcEclipseUiUtils.getSelectedIEcElement();
		if ( !(selCElem instanceof IEcElement)) {
			return emptySubMenu;
		}
		
		/* Verify current selected item is not null */
		final IEcElement selEcElem = (IEcElement) selCElem;
		if (selEcElem == null) {
			return emptySubMenu;
		}
		
		String packeStr = EcMenuManager.getPackageString(selEcElem);
		if (packeStr == null || packeStr.isEmpty()) {
			return emptySubMenu;
		}

    	return EcMenuManager.createGotoEnclosingPackageItems(selEcElem, packeStr);
    }

}
