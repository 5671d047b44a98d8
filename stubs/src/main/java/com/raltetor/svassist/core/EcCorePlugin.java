/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.EcCorePlugin,
 * the core plug-in; here only its marker clean-up.
 */
package com.raltetor.svassist.core;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

public class EcCorePlugin {

    /**
     * Deletes the file's markers of the given type ("" for any type) that were made by the given source
     * ({@link IMarker#SOURCE_ID}; "" for any source).
     */
    public static void removeMarkers(IFile file, String markerType, String sourceId) {
        try {
            String type = markerType == null || markerType.isEmpty() ? IMarker.MARKER : markerType;
            for (IMarker marker : file.findMarkers(type, true, IResource.DEPTH_ZERO)) {
                if (sourceId == null || sourceId.isEmpty() || sourceId.equals(marker.getAttribute(IMarker.SOURCE_ID, ""))) {
                    marker.delete();
                }
            }
        } catch (CoreException e) {
            // the file is gone or closed: it has no markers to remove
        }
    }
}
