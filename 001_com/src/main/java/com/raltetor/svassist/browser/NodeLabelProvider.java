package com.raltetor.svassist.browser;

import com.raltetor.svassist.core.browsers.EcNode;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * Labels the nodes of the scripted node browser with their names.
 */
public class NodeLabelProvider extends LabelProvider {

	/**
	 * Anything other than an EcNode gets the default LabelProvider text.
	 */
	@Override
	public String getText(Object element) {
		if (element instanceof EcNode) {
			return ((EcNode) element).getName();
		}
		return super.getText(element);
	}
}
