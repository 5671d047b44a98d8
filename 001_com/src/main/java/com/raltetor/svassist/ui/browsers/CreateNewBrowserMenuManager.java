/*
 * Builds a dynamic menu of browser entries. Each active and ready view state from EcBrowserFactory
 * becomes a contribution item placed by its order value, followed by a separator and one fixed
 * trailing item, and the list is rebuilt on every call.
 */
package com.raltetor.svassist.ui.browsers;

import com.raltetor.svassist.browser.ViewState;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.actions.CompoundContributionItem;

public class CreateNewBrowserMenuManager extends CompoundContributionItem {

	/**
	 * Built once at class load; element 0 is passed as the id and element 1 as the label of the
	 * trailing menu item.
	 */
	private static final String menuLabels[] = {decode(toChars("")), decode(toChars(""))};
	
	public CreateNewBrowserMenuManager() {
		super();
	}
	
	public CreateNewBrowserMenuManager(String id) {
		super(id);
	}

	@Override
	protected IContributionItem[] getContributionItems() {
        List<ViewState> menuElements = EcBrowserFactory.getBasicViewsIds();
        List<IContributionItem> contributionItems = new ArrayList<IContributionItem>();
        for (ViewState menuElement: menuElements) {
        	// Inactive or not-ready views get no menu entry.
        	if (menuElement.isActive() == false || menuElement.isReady() == false) {
        		continue;
        	}
        	int order = menuElement.getOrder();
        	// If the list is shorter than the order value, the item is appended; otherwise it is
        	// inserted at order minus one and later items shift down. For example, order 3 with
        	// two items appends at index 2, while order 1 with two items inserts at index 0.
        	if (contributionItems.size()< order){
        		contributionItems.add(EcBrowsersUtils.createItem(EcBrowserFactory.getGenericId(menuElement.getPath()), menuElement.getLabel()));
        	}
        	else{
        			contributionItems.add(order-1, EcBrowsersUtils.createItem(EcBrowserFactory.getGenericId(menuElement.getPath()), menuElement.getLabel()));
        	}
        }
        // The separator sets the generated entries apart from the fixed item added after it.
        contributionItems.add(new Separator());
        
        contributionItems.add(EcBrowsersUtils.createItem(menuLabels[0], menuLabels[1]));
		return contributionItems.toArray(new IContributionItem[0]);
	}

	// Turns a scrambled string literal into characters for decode().
	private static char[] toChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x4b;
		}
		return chars;
	}

	// Unscrambles the characters with a repeating five-value XOR key.
	private static String decode(char[] chars) {
		// Each character is XORed with the key picked by its index mod 5, so indexes 0, 5, 10
		// share one key.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 91;
				break;
			case 1:
				key = 111;
				break;
			case 2:
				key = 31;
				break;
			case 3:
				key = 2;
				break;
			default:
				key = 75;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
