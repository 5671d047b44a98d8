/*
 * Supplies the text, icon, font and colour for one browser column per instance. The constructor
 * compares the column's property key with decoded keys to mark it as the label column, the
 * blackbox column or a plain property column. In the label column, a parsed file gets the icon of
 * its native tree node, and other objects fall back to an icon looked up by content type; text is
 * the element name or the project display label. Other columns read node properties from the
 * element itself or from the native model, keyed by project name and portable path. The lookup
 * tables and the bold font are built once when the class loads and are shared by every instance.
 */
package com.raltetor.svassist.ui.browsers.labelProviders;

import com.raltetor.svassist.uiutil.ColorPalette;
import com.raltetor.svassist.browser.columns.ColumnLabel;
import com.raltetor.svassist.common.util.EcContentTypes;
import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.core.jni.EcProjectNative;
import com.raltetor.svassist.core.model.EcModelUtils;
import com.raltetor.svassist.core.model.EcTemplateFile;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.core.utils.EcCoreUtilities;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcImages;

import java.util.EnumMap;
import java.util.Map;

import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.IFontProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

/**
 * Column label provider for browser elements <br>
 * 1.Text: element name in the label column, otherwise the node property of the column <br>
 * 2.Icon: in the label column the icon depends on the parsed node or on the file content type
 */

public class EcPropertiesLabelProvider implements ColumnLabel, IFontProvider, DelegatingStyledCellLabelProvider.IStyledLabelProvider, IColorProvider {

	private final String title;
	private final String property;
	/**
	 * Fixed at construction and used by getImage, getText and getForeground to pick between the
	 * label-column, blackbox-column and plain-property branches.
	 */
	private final boolean isLabelColumn;
	private final boolean isBlackboxColumn; 


	/**
	 * Index 0 is appended to native icon names, 1 and 2 are the label and blackbox column keys, 3
	 * is printed for highlighted elements, and 4 is the property value that marks a blackbox unit.
	 */
	private static final String lookupStrings[]= new String[] {  // NOSONAR
		decodeChars(stringToChars("")),
		decodeChars(stringToChars("")),
		decodeChars(stringToChars("")),
		decodeChars(stringToChars("")),
		decodeChars(stringToChars(""))
	};

	/**
	 * Types without an entry, such as UNKNOWN, give a null name and therefore no image.
	 */
	private static final Map<EcContentTypes, String> iconFileNames = new EnumMap<>(EcContentTypes.class);
	static{
		iconFileNames.put(EcContentTypes.SV_SOURCE, decodeChars(stringToChars("")));
		iconFileNames.put(EcContentTypes.SV_HEADER, decodeChars(stringToChars("")));
		iconFileNames.put(EcContentTypes.TEMPLATE, decodeChars(stringToChars("")));
		iconFileNames.put(EcContentTypes.BLACKBOX, decodeChars(stringToChars("")));
	}

	public EcPropertiesLabelProvider(final String title, final String property){
		this.title = title;
		this.property = property;
		this.isLabelColumn = lookupStrings[1].equals(property);
		this.isBlackboxColumn = lookupStrings[2].equals(property);
		// The flag is static and shared with the decorator and the basic column provider; nothing
		// here clears it, so one provider built while the browser flag is on changes icon lookup
		// for all later calls.
		if(EcEclipseUiUtils.invertBrowserCmdFlag) {
			EcIconDecorator.inverted = true; //invert icon decorator also 
		}
	}

	@Override
	public Image getImage(final Object obj){
		if(this.isLabelColumn){
			// if parsed successfully, application should go here
			if((obj instanceof IFile || obj instanceof ITranslationUnit)  && !EcCoreUtilities.hasErrors(obj)){
				final String iconName = getIconFileName(obj);
				return iconName == null ? null : EcImages.getByFileName(iconName);
			}
			// if parsed failed, check file type, if it is single file
			EcContentTypes type = EcContentTypes.UNKNOWN;
			if(obj instanceof IFile){
				type = EcContentTypes.getType(CCorePlugin.getContentType(((IFile)obj).getName()));
				// With the inverted flag, an IFile returns its content-type icon here and skips
				// the ITranslationUnit check; without the flag, the same lookup happens at the
				// end.
				if(EcIconDecorator.inverted){
					return getIconFileNameBasedonContentType(type) == null ? null : EcImages.getByFileName(getIconFileNameBasedonContentType(type));
				}
			}
			if(obj instanceof ITranslationUnit){
				type = EcContentTypes.getType(((ITranslationUnit)obj).getContentTypeId());
			}

			final String iconName = getIconFileNameBasedonContentType(type);
			return iconName == null ? null : EcImages.getByFileName(iconName);
		} else if ( this.isBlackboxColumn ) {
			boolean isBlackbox = false;
			if( obj instanceof ITranslationUnit ) {
				final ITranslationUnit tu = ( ITranslationUnit ) obj;
				// A unit lacking a project, resource or location is treated as not blackbox and
				// gets no icon.
				if( tu.getCProject() != null && tu.getResource() != null && tu.getResource().getLocation() != null ) {
					final String projectName = tu.getCProject().getProject().getName();
					final String path = tu.getResource().getLocation().toPortableString();
					//Get the value of the property
					final String propertyValue = EcModelNative.getInstance().getNodePropertyWithProjectName( projectName, path, this.property);
					// Only an exact match with the decoded marker counts as blackbox; the native
					// result is used without a null check.
					isBlackbox = propertyValue.equals( lookupStrings[4] );
				}
				if( isBlackbox ) {
					final String fileName = getIconFileNameBasedonContentType(EcContentTypes.BLACKBOX);
					return ( fileName != null ) ? EcImages.getByFileName( fileName ) : null;
				}	
			}
		} 
		return null;
	}

	/**
	 * @param file : IFile or ITranslationUnit
	 */
	public static String getIconFileName(Object file) {

		String projectName = null;
		String path = null;

		// Any object that is not an IFile is cast to ITranslationUnit, so callers must pass one of
		// those two types.
		if(file instanceof IFile) {
			projectName = ((IFile)file).getProject().getName();
			if(((IFile)file).getLocation() == null){
				return null;
			}
			path = ((IFile)file).getLocation().toPortableString();
		}else {
			projectName = ((ITranslationUnit)file).getCProject().getElementName();
			if(((ITranslationUnit)file).getLocation() == null){
				return null;
			}
			path = ((ITranslationUnit)file).getLocation().toPortableString();
		}

		final long refOfTreeNode = EcModelNative.getInstance().getTranslationUnitTreeNodeRef(path, projectName);

		// A zero handle is treated as no tree node and gives null, so the caller shows no image.
		if (refOfTreeNode == 0) {
			return null;
		}

		String name = EcModelNative.getInstance().getNodeIcon(refOfTreeNode);

		if (name != null) {
			// The decoded suffix completes the native base name into an icon file name; a null
			// base name stays null.
			name += lookupStrings[0];
		}

		return name;
	}

	public static String getIconFileNameBasedonContentType(final EcContentTypes type){
		return iconFileNames.get(type);
	}

	@Override
	public String getText(final Object obj){
		if(this.isLabelColumn){
			// Template files are excluded here so that they fall through to getColumnValue, which
			// replaces them with their resource.
			if(obj instanceof IEcElement && !(obj instanceof EcTemplateFile)){
				return ((ICElement)obj).getElementName();
			} else if (obj instanceof ICProject) {
				return EcProjectNative.getInstance().getProjectDisplayLabel(((ICProject)obj).getElementName());
			}
		}
		return getColumnValue(obj, this.property);
	}

	/**
	 * hierarchy of classes: <br>
	 * tree : node<br>
	 * table : element<br>
	 * 
	 * @param obj
	 * @param property
	 * @return the property value, or an empty string
	 */
	public static String getColumnValue(Object obj, String property){
		// Reassigning obj makes a template file's resource go through the type checks below
		// instead of the template itself.
		if(obj instanceof EcTemplateFile){
			obj = ((EcTemplateFile)obj).getResource();
		}
		if (obj instanceof IEcElement) {
			return (String) ((IEcElement) obj).getNodeProperty(property);
		} else if(obj instanceof ICProject){
			// An empty path makes the native model read the project-level value of the property.
			return EcModelNative.getInstance().getNodePropertyWithProjectName(
					((ICProject) obj).getElementName(),
					"",
					property);
		} else if(obj instanceof ITranslationUnit){
			final ITranslationUnit tu = (ITranslationUnit) obj;
			// A unit missing any of these falls through to the empty string at the end.
			if( tu.getCProject() != null && tu.getResource() != null && tu.getResource().getLocation() != null ) {
				final String projectName = tu.getCProject().getProject().getName();
				final String path = tu.getResource().getLocation().toPortableString();
				// The blackbox column shows only an icon, so its text is left empty for
				// translation units.
				if( property.equals( lookupStrings[2] ) ) {
					return "";
				} else {
					//Get the value of the property
					final String propertyValue = EcModelNative.getInstance().getNodePropertyWithProjectName( projectName, path, property);
					return propertyValue;
				}
			}
		} else if(obj instanceof IFile){
			final IFile file = (IFile) obj;
			final String projectName = file.getProject().getName();
			// A file without a location passes a null path to the native query instead of
			// returning early.
			final String path = file.getLocation() == null ? null : file.getLocation().toPortableString();
			//Get the value of the property
			final String propertyValue = EcModelNative.getInstance().getNodePropertyWithProjectName( projectName, path, property);
			return propertyValue;
		}
		return "";
	}
	
	@Override
	public String getTitle(){
		return this.title;
	}

	@Override
	public boolean isMovable(){
		return true;
	}

	/**
	 * Resolved once at class load and shared by all instances; only project elements get it.
	 */
	private static Font boldFont = JFaceResources.getFontRegistry().getBold(decodeChars(stringToChars("")));

	@Override
	public Font getFont(Object element) {
		if( EcModelUtils.isProject( element ) ) {
			return boldFont;
		}
		return null;
	}

	@Override
	public void addListener(ILabelProviderListener listener) {
		//Empty
	}

	@Override
	public void dispose() {
		//Empty
	}

	@Override
	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	@Override
	public void removeListener(ILabelProviderListener listener) {
		//Empty
	}
	
	@Override
	public StyledString getStyledText(Object element) {
		if( ! (element instanceof IEcElement) ) {
			return null;
		}
		IEcElement e = (IEcElement) element;
		// Every path returns null, and only highlighted elements reach the print below.
		if( !e.isHeighlighted() ) {
			return null;
		}
	    System.out.println(lookupStrings[3]);
		return null;
	}

	@Override
	public Color getBackground(Object element) {
		return null;
	}
	
	private static Color errorColor = ColorPalette.getSystemColor( SWT.COLOR_RED );
	
	@Override
	public Color getForeground(Object element) {
		// Error colouring applies only to the label column; other columns keep the default
		// foreground even for elements with errors.
		if( !this.isLabelColumn ) {
			return null;
		}
		if( EcCoreUtilities.hasErrors( element ) ) {
			return errorColor;
		}
		return null;
	}

	private static char [] stringToChars(final String name) {
		final char arr[] = name.toCharArray();
		// A one-character name has its first character XORed with 0x7e before the general decode
		// pass.
		if(arr.length < 2) {
			arr[0] ^= 0x7e;  // NOSONAR
		}
		return arr;
	}
	
	// Decodes a string stored with a repeating five-value XOR key
	private static String decodeChars(final char a[]) { // NOSONAR
		for (int i=0;i<a.length;i++) {
			final int key;
			// The key cycles with position modulo 5, so position 7 (7 % 5 = 2) uses 1 and position
			// 5 uses 81 again.
			switch (i % 5) {
			case 0: 
				key = 81;
				break;
			case 1: 
				key = 38;
				break;
			case 2: 
				key = 1;
				break;
			case 3: 
				key = 94;
				break;
			default:
				key = 126;
			}
			// Characters are changed in place, so the array passed in is overwritten.
			a[i] = (char) (a[i] ^ key); //NOSONAR
		}
		// Interning lets equal decoded strings share one instance, though callers still compare
		// them with equals.
		return new String(a).intern();
	} 
}
