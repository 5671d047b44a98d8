/*
 * Orders wizard tree items in a JFace viewer, sorting TreeEntry items by name and TclNode items by
 * kind, both through the string comparator inherited from ViewerComparator.
 */
package com.raltetor.svassist.project.wizard;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;

class ItemComparator extends ViewerComparator {
	public static final ItemComparator DEFAULT = new ItemComparator();

	public ItemComparator() {
	}

	/**
	 * Compares entries by name and nodes by kind; other pairs compare equal.
	 */
	public int compare(Viewer viewer, Object e1, Object e2) {
		if (e1 instanceof TreeEntry && e2 instanceof TreeEntry) {
			// Both names go through getComparator(), so the inherited comparator decides case
			// handling and locale order.
			return getComparator().compare(((TreeEntry) e1).getName(), ((TreeEntry) e2).getName());
		} else if (e1 instanceof TclNode && e2 instanceof TclNode) {
			return getComparator().compare(((TclNode) e1).getKind(), ((TclNode) e2).getKind());
		}
		return 0;
	}
}
