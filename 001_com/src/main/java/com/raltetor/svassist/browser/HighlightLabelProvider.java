/*
 * Wraps a CDT CUILabelProvider so that tree columns can show extra highlighting. Column 0 gets
 * images passed through an EcIconDecorator and a background chosen from the element's highlight
 * and focus state. Text, fonts, foreground colors, styled text and other columns are handed to the
 * wrapped provider when it implements the matching JFace interface, and null is returned
 * otherwise. The decorator is created in the constructor and registered on the wrapped provider
 * before any label is requested.
 */
package com.raltetor.svassist.browser;

import com.raltetor.svassist.browser.columns.EcColumnAwareLabelProvider;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.ui.browsers.EcBrowsersUtils;
import com.raltetor.svassist.ui.browsers.labelProviders.EcIconDecorator;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.cdt.internal.ui.viewsupport.CUILabelProvider;
import org.eclipse.cdt.internal.ui.viewsupport.DecoratingCLabelProvider;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider.IStyledLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableFontProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

@SuppressWarnings("restriction")
public class HighlightLabelProvider extends DecoratingCLabelProvider 
								    implements ITableLabelProvider,
								    		   ITableColorProvider,
								    		   ITableFontProvider,
								    		   IStyledLabelProvider{
	
	/**
	 * Both colors are created once, at class load, on Display.getCurrent(), so the class has to be
	 * loaded on the UI thread, where that call returns a display.
	 */
	private static final Color focusColor = new Color(Display.getCurrent(), new RGB(0xAD, 0xD8, 0xE6));
	private static final Color highlightColor = new Color(Display.getCurrent(), new RGB(0xEE, 0xEE, 0));
	protected static final int labelColumn = 0;
	
	private ILabelProvider wrappedProvider;
	
	private EcIconDecorator iconDecorator;
		
	/**
	 * Besides being registered on the wrapped provider, the decorator is kept so getColumnImage
	 * can apply it directly to the label column.
	 */
	public HighlightLabelProvider(CUILabelProvider labelProvider) {
		super(labelProvider);
		wrappedProvider = labelProvider;
		iconDecorator = new EcIconDecorator();
		labelProvider.addLabelDecorator(iconDecorator);
	}

	/**
	 * For column 0, a null image from the wrapped provider falls back to the decorating
	 * superclass, which leaves the decorator out; any other image goes through it.
	 */
	public Image getColumnImage(Object element, int columnIndex) {
		if(columnIndex == labelColumn){
			Image columnImage = getWrappedProvider().getImage(element);
			if(columnImage == null){
				return super.getImage(element);
			}
			return iconDecorator.decorateImage(columnImage, element);
		}
		else if (getWrappedProvider() instanceof ITableLabelProvider)
			return ((ITableLabelProvider) getWrappedProvider()).getColumnImage(element, columnIndex);
		return null;
	}
	
	private ILabelProvider getWrappedProvider() {
		return wrappedProvider;
	}

	public String getColumnText(Object element, int columnIndex) {
		// Table-aware wrapped providers supply per-column text; otherwise every column shows the
		// same getText result.
		if(getWrappedProvider() instanceof ITableLabelProvider){
			return ((ITableLabelProvider) getWrappedProvider()).getColumnText(element, columnIndex);
		}
		else{
			return getText(element);
		}
	}
	
	public String getText(Object element) {
		// EcColumnAwareLabelProvider text is taken straight from the wrapped provider and skips
		// the superclass decorations.
		if (getWrappedProvider() instanceof EcColumnAwareLabelProvider) 						
			return ((EcColumnAwareLabelProvider) getWrappedProvider()).getText(element);
  		else 
  			return super.getText(element);
	}

	public Color getBackground(Object element, int columnIndex) {
		// In the label column highlight wins over focus; EC elements report their own state, while
		// translation units and C projects are checked through EcBrowsersUtils.
		if (columnIndex == labelColumn && element instanceof IEcElement){
			   if ((((IEcElement) element).isHeighlighted())) {
					return highlightColor;
	          } else if ((((IEcElement) element).isFocuced())) {
					return focusColor;
			}
		}
		else if (columnIndex == labelColumn && (element instanceof ITranslationUnit || element instanceof ICProject)){
		  if ((EcBrowsersUtils.isHighlighted((ICElement) element)))
			  return highlightColor;
          else if ((EcBrowsersUtils.isFocused((ICElement) element)))
              return focusColor;
		}
		// Reached for other columns and for label-column elements that are neither highlighted nor
		// focused, so the wrapped provider's color still applies there.
		if (getWrappedProvider() instanceof ITableColorProvider)
			return ((ITableColorProvider) getWrappedProvider()).getBackground(element, columnIndex);
		return null;
	}

	public Color getForeground(Object element, int columnIndex) {
		if (getWrappedProvider() instanceof ITableColorProvider)
			return ((ITableColorProvider) getWrappedProvider()).getForeground(element, columnIndex);
		return null;
	}

	public Font getFont(Object element, int columnIndex) {
		if (getWrappedProvider() instanceof ITableFontProvider)
			return ((ITableFontProvider) getWrappedProvider()).getFont(element, columnIndex);
		return null;
	}

	/**
	 * Returns null rather than building a StyledString when the wrapped provider is not styled.
	 */
	public StyledString getStyledText(Object element) {
		if (getWrappedProvider() instanceof IStyledLabelProvider)
			return ((IStyledLabelProvider) getWrappedProvider()).getStyledText(element);
		return null;
	}
		
}
