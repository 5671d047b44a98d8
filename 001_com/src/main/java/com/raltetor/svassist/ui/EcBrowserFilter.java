package com.raltetor.svassist.ui;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.dialogs.PatternFilter;

public class EcBrowserFilter extends PatternFilter {

	private Map<Object, Boolean> parentMatchCache = new HashMap<Object, Boolean>();
	private TreeViewer viewer;

	public EcBrowserFilter(TreeViewer viewer) {
		super();
		this.viewer = viewer;
	}

	@Override
	public void setPattern(String patternString) {
		clearCaches();
		if (!patternString.isEmpty()) {
			// Since no distinguishable marks on nodes that have children when clones are drawn, disable clones
			// when a pattern is entered.
			//
			EcDrawClones drawClones = ((EcDrawClones) viewer.getContentProvider()); 
			drawClones.setDrawClones(false);
			if (EcBrowserCmd.verbose) {
				drawClones.setDrawClones(true);
			}

		} else {
			((EcDrawClones) viewer.getContentProvider()).setDrawClones(true);
		}
		super.setPattern(patternString);
	}

	void clearCaches() {
		parentMatchCache.clear();
	}

	@Override
	protected synchronized boolean isParentMatch(Viewer viewer, Object element) {
		if (parentMatchCache.containsKey(element)) {
			Boolean cached = parentMatchCache.get(element);
			// A null entry means this element is still being evaluated further up the call chain.
			if (cached == null) {
				return false;
			}
			return cached;
		}
		/*
		 * Eclipse in the super class (PatternFilter) checks if (isLeafMatch ||
		 * isParentMatch (viewer, element)) to determine whether to show a
		 * parent node. isParentMatch is expensive though so keep a cache of the
		 * results. Nodes are not evicted until a new filter pattern is set.
		 *
		 * There is a slight inconsistency since if the nodes are expanded the
		 * parent nodes may have a different isParentMatch result if the parent
		 * node was determined with a filter with shorter pattern.
		 */
		parentMatchCache.put(element, null); // Don't want to go through this recursively for the same element. Prevents analyzing subtree of the element again but that may only cause inconsistent result
		boolean isParentMatch = super.isParentMatch(viewer, element);
		parentMatchCache.put(element, isParentMatch);
		return isParentMatch;
	}

	public TreeViewer getViewer() {
		return viewer;
	}

	public void setViewer(TreeViewer viewer) {
		this.viewer = viewer;
	}

}
