package com.raltetor.svassist.ui.browsers.labelProviders;

import com.raltetor.svassist.core.model.EcElementType;
import com.raltetor.svassist.core.model.EcVirtualFolder;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.core.utils.EcCoreUtilities;

import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.viewers.DecorationOverlayIcon;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * Label decorator of the browsers' icons: elements with parse errors get the error overlay.
 * Also answers whether a design element can be a top unit and whether one of its flag properties is set.
 */
public class EcIconDecorator extends LabelProvider implements ILabelDecorator {

	/** Flag set by the property label providers (with EcEclipseUiUtils.invertBrowserCmdFlag); stays false. */
	public static boolean inverted = false;

	private LocalResourceManager resources;

	/**
	 * @return true if the element is a design unit that can be marked as a top unit
	 */
	public static boolean canBeTop(Object data) {
		if (!(data instanceof IEcElement)) {
			return false;
		}
		EcElementType type = ((IEcElement) data).getType();
		return EcElementType.MODULE.equals(type) || EcElementType.PROGRAM.equals(type)
				|| EcElementType.CONFIG.equals(type) || EcElementType.ENTITY.equals(type);
	}

	/**
	 * @return true if the element's flag property of the given name is set ("1" or "true")
	 */
	public static boolean isProperty(IEcElement element, String property) {
		Object value = element.getNodeProperty(property);
		if (value == null) {
			return false;
		}
		String text = value.toString().trim();
		return "1".equals(text) || Boolean.parseBoolean(text);
	}

	private static boolean hasErrors(Object element) {
		if (element instanceof EcVirtualFolder) {
			return ((EcVirtualFolder) element).hasErrors();
		}
		if (element instanceof ITranslationUnit) {
			return EcCoreUtilities.hasErrors(element);
		}
		return false;
	}

	@Override
	public Image decorateImage(Image image, Object element) {
		if (image == null || !hasErrors(element)) {
			return image;
		}
		if (resources == null) {
			resources = new LocalResourceManager(JFaceResources.getResources());
		}
		DecorationOverlayIcon icon = new DecorationOverlayIcon(image, PlatformUI.getWorkbench().getSharedImages()
				.getImageDescriptor(ISharedImages.IMG_DEC_FIELD_ERROR), IDecoration.BOTTOM_LEFT);
		return resources.create(icon);
	}

	@Override
	public String decorateText(String text, Object element) {
		return text;
	}

	@Override
	public void dispose() {
		if (resources != null) {
			resources.dispose();
			resources = null;
		}
		super.dispose();
	}
}
