/*
 * Extends the CDT view label provider for the basic explorer column. It swaps in its own icons for
 * the content types in its map and a display file name when one passes validation; in every other
 * case it defers to the superclass. The title and icon names are decoded once at class load and
 * shared by all instances.
 */
package com.raltetor.svassist.ui.browsers.labelProviders;

import com.raltetor.svassist.browser.columns.ColumnLabel;
import com.raltetor.svassist.common.util.EcContentTypes;
import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcImages;

import java.util.EnumMap;
import java.util.Map;

import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.cdt.internal.ui.cview.CViewLabelProvider;
import org.eclipse.core.resources.IFile;
import org.eclipse.swt.graphics.Image;

/**
 * Basic column label provider: content type icons and display file names. 
 */
public class ProjectExplorerBasicColumnLabelProvider extends CViewLabelProvider implements ColumnLabel{

	/**
	 * defaultTitle is declared further down, but static fields are set before any instance exists,
	 * so this reads the decoded value.
	 */
	String title = defaultTitle;
	boolean movable = false;

	public ProjectExplorerBasicColumnLabelProvider(){
		super(0x40000209L, 3);
	}

	@Override
	public Image getImage(final Object obj){
		
		EcContentTypes type = EcContentTypes.UNKNOWN;
		if(obj instanceof IFile){
			type = EcContentTypes.getType(CCorePlugin.getContentType(((IFile)obj).getName()));
			// With the inverted flag, an IFile returns its mapped icon, or the CDT image, without
			// checking the translation-unit branch.
			if(EcIconDecorator.inverted){
				return iconFileNames.get(type) == null ? super.getImage(obj) : EcImages.getByFileName(iconFileNames.get(type));
			}
		}
		if(obj instanceof ITranslationUnit){
			type = EcContentTypes.getType(((ITranslationUnit)obj).getContentTypeId());
		}
		
		// BLACKBOX and UNKNOWN have no entry in this map, so those types get the CDT image.
		final String iconName = iconFileNames.get(type);
		if(iconName!=null){
			return EcImages.getByFileName(iconFileNames.get(type));
		}	
		return super.getImage(obj);
	}

	@Override
	public String getText(Object element){
		final String displayName = EcEclipseUiUtils.getFileNameForDisplay(element);
		// If the display name fails this check, the CDT text is used instead.
		if(EcEclipseUtils.isValidNonWhiteString(displayName)){
			return displayName;
		}
		return super.getText(element);
	}
	
	@Override
	public String getTitle(){
		return title;
	}
	
	@Override
	public boolean isMovable(){
		// Always returns false, whatever the movable field holds.
		return false;
	}

	private static final String defaultTitle = decodeChars(stringToChars(""));	

	private static final Map<EcContentTypes, String> iconFileNames = new EnumMap<>(EcContentTypes.class);
	static {
		iconFileNames.put( EcContentTypes.SV_SOURCE, decodeChars(stringToChars("")));
		iconFileNames.put( EcContentTypes.SV_HEADER, decodeChars(stringToChars("")));
		iconFileNames.put( EcContentTypes.TEMPLATE,   decodeChars(stringToChars("")));
    }
  
	private static char [] stringToChars(final String name) { // NOSONAR
		final char arr[] = name.toCharArray();
		if(arr.length < 2) {
			arr[0] ^= 0x7c;  // NOSONAR
		}
		return arr;
	}
	
	// Decodes a string stored with a repeating five-value XOR key
	private static String decodeChars(final char a[]) { // NOSONAR
		for (int i=0;i<a.length;i++) {
			final int key;
			// The same scheme as in the properties provider, but with its own keys: position 6 (6
			// % 5 = 1) uses 116, and position 3 uses 57.
			switch (i % 5) {
			case 0: 
				key = 5;
				break;
			case 1: 
				key = 116;
				break;
			case 2: 
				key = 84;
				break;
			case 3: 
				key = 57;
				break;
			default:
				key = 124;
			}
			a[i] = (char) (a[i] ^ key); //NOSONAR
		}
		return new String(a).intern();
	} 
}
