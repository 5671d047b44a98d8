/*
 * Labels TclNode and TreeEntry items in wizard viewers. Each type gets a fixed image, and its text
 * comes from the node's kind or the entry's name. Fonts and colors come from an IWorkbenchAdapter2
 * and are allocated through a LocalResourceManager that is created lazily. The constructor
 * registers a listener on the editor registry, and dispose removes it and frees the allocated
 * fonts and colors, so each instance must be disposed.
 */
package com.raltetor.svassist.project.wizard;

import com.raltetor.svassist.ui.EcImages;

import org.eclipse.core.runtime.Adapters;
import org.eclipse.jface.resource.ColorDescriptor;
import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.resource.ResourceManager;
import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.IFontProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.model.IWorkbenchAdapter2;

/**
 * Label provider for {@link TclNode} and {@link TreeEntry} elements. Images
 * and texts come from the elements themselves; fonts and colors are obtained
 * from {@link IWorkbenchAdapter2}.
 */
public class ResourceLabelProvider extends LabelProvider implements IColorProvider, IFontProvider {
	/**
	 * Resource manager for fonts and colors, created lazily; <code>null</code> if none.
	 */
	private ResourceManager resourceManager;

	/**
	 * The workbench label decorator adds its decorations on top of the images and text this
	 * provider returns. Callers hold the DecoratingLabelProvider wrapper rather than this
	 * provider.
	 */
	public static ILabelProvider createDecorated() {
		return new DecoratingLabelProvider(new ResourceLabelProvider(), PlatformUI.getWorkbench().getDecoratorManager()
				.getLabelDecorator());
	}

	/**
	 * The event carries no elements, which tells viewers that every label may be stale whenever
	 * the set of registered editors changes.
	 */
	private IPropertyListener editorListener = new IPropertyListener() {
		@Override
		public void propertyChanged(final Object source, final int propId) {
			if (propId == IEditorRegistry.PROP_CONTENTS) {
				fireLabelProviderChanged(new LabelProviderChangedEvent(ResourceLabelProvider.this));
			}
		}
	};

	/**
	 * Creates a new label provider and registers it with the editor registry.
	 */
	public ResourceLabelProvider() {
		// Needs a running workbench. The listener stays registered until dispose removes it.
		PlatformUI.getWorkbench().getEditorRegistry().addPropertyListener(editorListener);
	}

	/**
	 * Unregisters from the editor registry and disposes the resource manager.
	 */
	@Override
	public void dispose() {
		// The listener is removed before the manager is released, so no label event is fired by a
		// half-disposed provider.
		PlatformUI.getWorkbench().getEditorRegistry().removePropertyListener(editorListener);
		if (resourceManager != null) {
			resourceManager.dispose();
		}
		// Clearing the field lets a later font or color request build a fresh manager.
		resourceManager = null;
		super.dispose();
	}

	protected final IWorkbenchAdapter getWorkbenchAdapter(final Object element) {
		// Adapters.adapt returns the element itself when it implements the interface, otherwise an
		// adapter from IAdaptable or the adapter manager, or null.
		return Adapters.adapt(element, IWorkbenchAdapter.class);
	}

	protected final IWorkbenchAdapter2 getWorkbenchAdapter2(final Object element) {
		return Adapters.adapt(element, IWorkbenchAdapter2.class);
	}

	private ResourceManager getResourceManager() {
		if (resourceManager == null) {
			// As a child of the global JFace resources, this manager reference-counts the fonts
			// and colors it allocates and frees only those when it is disposed.
			resourceManager = new LocalResourceManager(JFaceResources.getResources());
		}
		return resourceManager;
	}

	@Override
	public final Image getImage(Object element) {
		if (element instanceof TclNode) {
			// The image depends only on the element's type. Any element of another type gets no
			// image.
			return EcImages.getByFileName(imageFileNames[0]);
		} else if (element instanceof TreeEntry) {
			return EcImages.getByFileName(imageFileNames[1]);
		}
		return null;
	}

	@Override
	public final String getText(Object element) {
		if (element instanceof TreeEntry) {
			return ((TreeEntry) element).getName();
		} else if (element instanceof TclNode) {
			return ((TclNode) element).getKind();
		}
		return null;
	}

	public Color getForeground(Object element) {
		return colorOf(element, true);
	}

	public Color getBackground(Object element) {
		return colorOf(element, false);
	}

	/**
	 * Returns null, meaning the viewer's default font, when the element has no IWorkbenchAdapter2
	 * or the adapter gives no FontData.
	 */
	public Font getFont(Object element) {
		IWorkbenchAdapter2 workbenchAdapter2 = getWorkbenchAdapter2(element);
		if (workbenchAdapter2 == null) {
			return null;
		}
		FontData fontData = workbenchAdapter2.getFont(element);
		if (fontData == null) {
			return null;
		}
		// Equal FontData gives equal descriptors, so repeated calls reuse one Font from the
		// manager rather than allocating new ones.
		return getResourceManager().get(FontDescriptor.createFrom(fontData));
	}

	/**
	 * The foreground flag picks which RGB to query, so the foreground and background colors share
	 * one lookup and caching path. A null from either step leaves the viewer's default color.
	 */
	private Color colorOf(Object element, boolean foreground) {
		IWorkbenchAdapter2 workbenchAdapter2 = getWorkbenchAdapter2(element);
		if (workbenchAdapter2 == null) {
			return null;
		}
		RGB rgb = foreground ? workbenchAdapter2.getForeground(element) : workbenchAdapter2.getBackground(element);
		if (rgb == null) {
			return null;
		}
		return getResourceManager().get(ColorDescriptor.createFrom(rgb));
	}

	/*
	 * Hooks for subclasses; both return the input unchanged.
	 */
	protected ImageDescriptor decorateImage(final ImageDescriptor input, final Object element) {
		return input;
	}

	protected String decorateText(final String input, final Object element) {
		return input;
	}

	/**
	 * A one-character input is first XORed with 81, the same value decodeString uses at index
	 * positions 4, 9 and so on.
	 */
	private static char[] decodeChars(String s) {
		char[] temp = s.toCharArray();
		if( temp.length < 2 ) {
			temp[0] ^= 81;
		}
		return temp;
	}

	private static String decodeString(char[] cs) {
		// Each character is XORed with one of five constants chosen by its index modulo 5, and the
		// result is interned.
		for( int i = 0, length = cs.length; i < length; i++ ) {
			char c = cs[i];
			switch( i % 5 ) {
			case 0: {
				c ^= 65;
				break;
			}
			case 1: {
				c ^= 4;
				break;
			}
			case 2: {
				c ^= 111;
				break;
			}
			case 3: {
				c ^= 93;
				break;
			}
			default: {
				c ^= 81;
				break;
			}
			}
			cs[i] = c;
		}
		return new String(cs).intern();
	}
	/**
	 * Indexed by getImage: entry 0 for TclNode and entry 1 for TreeEntry.
	 */
	private static final String [] imageFileNames = new String[] { decodeString(decodeChars("")), decodeString(decodeChars("")) } ;
}
