package com.raltetor.svassist.ui.menu;

import com.raltetor.svassist.core.model.EcElementType;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.browsers.EcMenuManager;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.ui.actions.CompoundContributionItem;

/**
 * Class to create sub-menu on-demand based on current tree node & element type
 */
public class GoToDynamicMenu extends CompoundContributionItem
{
	/**
	 * Returns the menu ContributeItems for given tree-node & element type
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
		
		/* Verify selected item tree node & element type */
		final long treeNode = selEcElem.getRefTreeNode();
		final EcElementType treeElemType =  selEcElem.getType();
		if (treeNode == 0 || treeElemType == null) {
			return new IContributionItem[0];
		}
		
    	return EcMenuManager.createGoToSubMenuItems(treeNode, treeElemType);
    }
}
