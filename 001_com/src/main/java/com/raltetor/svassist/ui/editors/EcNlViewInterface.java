/*
 * Declares what a view exposes to callers: its selection as C-model elements, whether named
 * entities are hidden, callout-box checks, refreshing and saving to a given file path.
 */
package com.raltetor.svassist.ui.editors;

import org.eclipse.cdt.core.model.ICElement;

public interface EcNlViewInterface {

    public ICElement[] getSelectionICElement();

    public boolean hasSelection();

    public boolean isHidden(String entityName);

    public boolean hasHiddenObjects();

    public void refresh();

    public boolean hasCalloutBox(String tag);

    public boolean isUmlVis();

    public void saveAs(String filePath);

}
