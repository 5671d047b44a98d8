package com.raltetor.svassist.widgets;

import org.eclipse.swt.widgets.Composite;

/**
 * Composite holding a folder chooser; the chooser's dialog starts at the folder held here.
 */
public class ChooserComposite extends Composite {

	/**
	 * Null until setCurrentFolder is called; it is held as Object, so callers cast it to their own
	 * type.
	 */
	private Object currentFolder;

	public ChooserComposite(Composite parent, int style) {
		super(parent, style);
	}

	public Object getCurrentFolder() {
		return currentFolder;
	}

	public void setCurrentFolder(Object folder) {
		currentFolder = folder;
	}
}
