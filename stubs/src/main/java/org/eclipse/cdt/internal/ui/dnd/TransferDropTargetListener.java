/*
 * Stand-in for CDT UI (org.eclipse.cdt.ui, not served on Maven Central): org.eclipse.cdt.internal.ui.dnd.TransferDropTargetListener,
 * a drop target listener for one transfer type.
 */
package org.eclipse.cdt.internal.ui.dnd;

public interface TransferDropTargetListener extends org.eclipse.jface.util.TransferDropTargetListener {
}
