package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.browser.ViewState;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.browsers.EcBrowserFactory;
import com.raltetor.svassist.ui.browsers.EcBrowsersUtils;
import com.raltetor.svassist.ui.cdt.browsers.IColumnAwareBrowser;

import org.eclipse.cdt.core.model.ICElement;

/**
 * Command actions shared by command handlers and the command APIs.
 */
public class EcEclipseCommandUtils {

	private EcEclipseCommandUtils() {
	}

	/**
	 * Cross-highlights an element: the previous cross-highlight is removed, then every opened browser
	 * expands to the element and highlights it.
	 *
	 * @param obj the element (an ICElement) to highlight
	 */
	public static void executeCrossHeighLightCmd(Object obj) {
		if (!(obj instanceof ICElement)) {
			// Anything else returns before the old cross-highlight is removed, so that highlight
			// stays.
			return;
		}
		final ICElement element = (ICElement) obj;
		// Removed before the loop so the old highlight does not stay next to the new one.
		EcBrowsersUtils.removeCrossHighLight();
		for (final ViewState state : EcBrowserFactory.getOpenedBrowsers()) {
			final IColumnAwareBrowser browser = EcEclipseUiUtils.findBrowser(state.getViewId());
			// Browsers that cannot be found or have no viewer yet are skipped.
			if (browser == null || browser.getViewer() == null) {
				continue;
			}
			if (element instanceof IEcElement) {
				// Only IEcElements are expanded to; other ICElements are highlighted without
				// expanding.
				EcBrowsersUtils.expandToElement((IEcElement) element, state.getPath(), browser.getViewer());
			}
			EcBrowsersUtils.highlightElement(browser.getViewer(), element);
		}
	}
}
