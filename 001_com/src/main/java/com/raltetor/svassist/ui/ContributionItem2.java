/*
 * JFace contribution item that adds no behaviour of its own and only exposes the default and id
 * constructors.
 */
package com.raltetor.svassist.ui;

import org.eclipse.jface.action.ContributionItem;

public class ContributionItem2 extends ContributionItem {
	public ContributionItem2() {
		super();
	}

	public ContributionItem2(String id) {
		super(id);
	}
}
