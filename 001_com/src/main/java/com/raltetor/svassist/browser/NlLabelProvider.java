/*
 * Extends the highlight label provider for the NL view, greying out hidden elements and swapping
 * label-column icons by style. The view is taken from CalloutSupport once, when the provider is
 * constructed, and every call checks elements against that view. A static ImageRegistry, filled by
 * the class initializer with three plugin images, maps the style keys CalloutSupport returns to
 * icons. Anything without a style or not hidden falls through to HighlightLabelProvider.
 */
package com.raltetor.svassist.browser;

import com.raltetor.svassist.ui.editors.EcNlViewInterface;

import org.eclipse.cdt.internal.ui.viewsupport.CUILabelProvider;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Label provider used by the NL view
 * 
 */
@SuppressWarnings("restriction")
public class NlLabelProvider extends HighlightLabelProvider {
	private EcNlViewInterface view;

	/**
	 * All keys, paths and the plugin id are built through this class's own XOR helpers, whose keys
	 * differ from the ones in BrowserActionGroup.
	 */
	private static final String defaultIconKey = fromXorChars(toXorChars(""));
	private static final String defaultIconPath = fromXorChars(toXorChars("")); //$NON-NLS-1$ 
	private static final String secondIconKey = fromXorChars(toXorChars(""));
	private static final String secondIconPath = fromXorChars(toXorChars("")); //$NON-NLS-1$
	private static final String thirdIconKey = fromXorChars(toXorChars(""));
	private static final String thirdIconPath = fromXorChars(toXorChars("")); //$NON-NLS-1$
	private static final String pluginId = fromXorChars(toXorChars("")); 
	private static final Color grayColor = new Color(Display.getCurrent(), new RGB(0xC9, 0xC9, 0xC9));
	/**
	 * One registry is shared by every instance, so the icons are loaded once per class.
	 */
	private static ImageRegistry imageRegistry = new ImageRegistry();
	private Color dimGrayColor = new Color(Display.getCurrent(),100,100,100);

	// initialize icon cache
	static {
		// The static block runs after the static field initializers above it, so the plugin id and
		// paths are already built here.
		ImageDescriptor defaultDescriptor = AbstractUIPlugin.imageDescriptorFromPlugin(pluginId, defaultIconPath); 
		imageRegistry.put(defaultIconKey, defaultDescriptor);

		ImageDescriptor secondDescriptor = AbstractUIPlugin.imageDescriptorFromPlugin(pluginId,secondIconPath);
		imageRegistry.put(secondIconKey, secondDescriptor);

		ImageDescriptor thirdDescriptor = AbstractUIPlugin.imageDescriptorFromPlugin(pluginId,thirdIconPath);
		imageRegistry.put(thirdIconKey, thirdDescriptor);
	}

	public NlLabelProvider(CUILabelProvider labelProvider) {
		super(labelProvider);

		// The active NL view at construction time is the one used for the provider's whole life.
		view = CalloutSupport.getActiveNlView();
	}
	public Color getForeground(Object element, int columnIndex) {
		// Hidden elements get the dim gray from the field, which takes priority over any color
		// from the wrapped provider.
		if (CalloutSupport.isHiddenElement(element, view))
			return dimGrayColor;
		else return super.getForeground(element, columnIndex);
	}

	@Override
	public Image getColumnImage(Object element, int columnIndex) {		
		if (columnIndex==0) {
			String style = CalloutSupport.styleFor(element, view);
			// When a style is returned, the registry's image is used directly, with no decorator
			// or highlight fallback; a style key that is not registered gives null.
			if (style != null) return imageRegistry.get(style);
		} 
		return super.getColumnImage(element, columnIndex);
	}
	
	private static char [] toXorChars(String str1)
	{
		char [] charAsArray = str1.toCharArray();
		if (charAsArray.length < 2)
			charAsArray[0] ^= 0x6c;
		return charAsArray;
	}
	
	/**
	 * XORs the array in place by index modulo five, for example index 3 with 'X', then returns the
	 * interned string.
	 */
	private static String fromXorChars(char [] charsAscXor)
	{
		char [] charsAsc = charsAscXor;
		int nSize = charsAscXor.length;
		for (int i=0; i< nSize; i++)
		{
			switch(i % 5)
			{
			case 0:
				charsAsc[i] ^= 0x6b;
				break;
			case 1:
				charsAsc[i] ^= 'e';
				break;
			case 2:
				charsAsc[i] ^= 'I';
				break;
			case 3:
				charsAsc[i] ^= 'X';
				break;
			default:
				charsAsc[i] ^= 0x6c;
				break;
			}
		}
		return new String(charsAsc).intern();
	}

}
