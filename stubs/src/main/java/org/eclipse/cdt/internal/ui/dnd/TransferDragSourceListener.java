/*
 * Stand-in for CDT UI (org.eclipse.cdt.ui, not served on Maven Central): org.eclipse.cdt.internal.ui.dnd.TransferDragSourceListener,
 * a drag source listener for one transfer type.
 */
package org.eclipse.cdt.internal.ui.dnd;

public interface TransferDragSourceListener extends org.eclipse.jface.util.TransferDragSourceListener {
}
