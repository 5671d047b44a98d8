package com.raltetor.svassist.ui;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.osgi.framework.Bundle;

/**
 * Images loaded from plug-in bundles, cached by bundle and path.
 */
public class ResourceManager {

	private static final Map<String, Image> pluginImages = new HashMap<String, Image>();

	private ResourceManager() {
	}

	/**
	 * @param symbolicName the bundle holding the image
	 * @param path the image's path inside the bundle
	 * @return the image, or null if the bundle or the entry does not exist
	 */
	public static Image getPluginImage(String symbolicName, String path) {
		// '|' separates bundle and path in the key, e.g. "a.b|icons/x.gif".
		String key = symbolicName + '|' + path;
		Image image = pluginImages.get(key);
		if (image == null) {
			Bundle bundle = Platform.getBundle(symbolicName);
			URL url = bundle == null ? null : bundle.getEntry(path);
			// Missing bundles or entries are not cached, so every call for them looks them up
			// again.
			if (url == null) {
				return null;
			}
			image = ImageDescriptor.createFromURL(url).createImage();
			// The cached Image is shared by every caller, so callers must not dispose it.
			pluginImages.put(key, image);
		}
		return image;
	}
}
