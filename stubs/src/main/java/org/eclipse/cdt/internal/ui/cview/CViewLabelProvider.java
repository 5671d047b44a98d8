/*
 * Stand-in for CDT UI (org.eclipse.cdt.ui, not served on Maven Central): org.eclipse.cdt.internal.ui.cview.CViewLabelProvider,
 * the label provider of the C/C++ Projects view. The text and image flags of CDT's element labels are taken and not
 * used: this stand-in shows element names.
 */
package org.eclipse.cdt.internal.ui.cview;

import org.eclipse.cdt.internal.ui.viewsupport.CUILabelProvider;

public class CViewLabelProvider extends CUILabelProvider {

    public CViewLabelProvider(long textFlags, int imageFlags) {
    }
}
