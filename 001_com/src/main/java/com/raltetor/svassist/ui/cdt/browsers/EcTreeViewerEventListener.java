/*
 * Forwards tree expand and collapse events to the native model. Each handler turns the event's
 * element into a key with getElementKey and reads the active view strategy id. It calls
 * EcModelNative only when the key is non-null and the strategy id passes isValidNonWhiteString;
 * otherwise the event is dropped.
 */
package com.raltetor.svassist.ui.cdt.browsers;

import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.core.cdt.VerilogLanguage;
import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.TreeExpansionEvent;

public class EcTreeViewerEventListener implements ITreeViewerListener {
	/**
	 * Returns the native reference of the element as a string, or null if it has none.
	 */
	private String getElementKey(Object element) {
		String reference = null;
		long referenceLong;
		if (element instanceof IEcElement) {
			IEcElement treeElement = (IEcElement) element;
			referenceLong = treeElement.getRefTreeNode();
			// A zero reference means none, so the key stays null; any other value becomes decimal
			// text, for example 4096 becomes "4096".
			if (referenceLong != 0L) {
				reference = referenceLong + "";
			}
		} else if (element instanceof ITranslationUnit) {
			// Translation units get their reference from VerilogLanguage instead; every other
			// element type yields null.
			referenceLong = VerilogLanguage.getTranslationUnitRefrence((ITranslationUnit) element);
			if (referenceLong != 0L) {
				reference = referenceLong + "";
			}
		}
		return reference;
	}
	public void treeCollapsed(TreeExpansionEvent event) {
		String reference = getElementKey(event.getElement());
		if (reference != null) {
			String textString = EcEclipseUiUtils.getActiveViewStrategyId();
			if (EcEclipseUtils.isValidNonWhiteString(textString)) {
				EcModelNative.getInstance().collpaseCallBack(reference, textString);
			}
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeViewerListener#treeExpanded(org.eclipse.jface.viewers.TreeExpansionEvent)
	 */
	public void treeExpanded(TreeExpansionEvent event) {
		String reference = getElementKey(event.getElement());
		if (reference != null) {
			// Read at each event, so the callback goes to whichever view strategy is active at
			// that moment.
			String textString = EcEclipseUiUtils.getActiveViewStrategyId();
			if (EcEclipseUtils.isValidNonWhiteString(textString)) {
				EcModelNative.getInstance().expandCallBack(reference, textString);
			}
		}
	}


}
