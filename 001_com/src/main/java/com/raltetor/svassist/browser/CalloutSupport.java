/*
 * Chooses the tree style for a model element from the active NL view editor: hidden with callout,
 * callout, hidden, or none. styleFor asks hasCallout and isHiddenElement. Each of them builds a
 * lookup name with buildParentPath and buildDisplayName, then asks the view whether that name has
 * a callout box or is hidden. The name format depends on UML mode and, outside it, on whether the
 * native model reports the element as an AVM port. The style ids and name prefixes are computed
 * once, when the class loads.
 */
package com.raltetor.svassist.browser;

import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.core.model.EcElementType;
import com.raltetor.svassist.core.model.EcElementWrraper;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.editors.EcNlViewInterface;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.part.EditorPart;

public class CalloutSupport {
	private static final String hiddenCalloutStyle = xorDecrypt(toXorChars(""));
	private static final String calloutStyle = xorDecrypt(toXorChars(""));
	private static final String hiddenStyle = xorDecrypt(toXorChars(""));
	/**
	 * Used by index below: 0 prefixes ordinary element names, 1 prefixes AVM port names, 2
	 * prefixes UML class names, and 4 and 5 are the markers that isHiddenElement looks for.
	 */
	private static final String[] lookupStrings = new String[]{
		xorDecrypt(toXorChars("")),
		xorDecrypt(toXorChars("")),
		xorDecrypt(toXorChars("")),
		xorDecrypt(toXorChars("")),
		xorDecrypt(toXorChars("")),
		xorDecrypt(toXorChars(""))
	};
	private static Map<Object, String> styleCache = new HashMap<Object, String>();
	private static Map<Object, String> pathStyleCache = new HashMap<Object, String>();
	
	static private String resolveVisName(Object element, EcNlViewInterface ndlViewInterface) {
		String tmpStr = "";
		String elementName = null;

		Long refTreeNodes[] = EcElementWrraper.getFullPath((IEcElement)element);
		if (refTreeNodes.length == 0)
			return elementName;

		String refTreeNodesStrings[] = new String[refTreeNodes.length];
		for (int i = 0; i < refTreeNodes.length; i++) {
			refTreeNodesStrings[i] = refTreeNodes[i] + "";
		}
		String[] tmpArr = EcModelNative.getInstance().getSelectVisCmd(lookupStrings[3], refTreeNodesStrings);
		if (tmpArr.length > 1) {
			elementName = Arrays.copyOfRange(tmpArr, 1, tmpArr.length)[1];
			if (!elementName.contains("")) {
				elementName = "" + elementName + "";
			}
		} else {
			IEcElement iElement = (IEcElement)element;
			if (isClassElement(iElement) && ndlViewInterface.isUmlVis()) {
				elementName = lookupStrings[2] + iElement.getElementName() + "";
			}
		}
		return elementName != null ? elementName : tmpStr;
	}
	
	/**
	 * Yields null when there is no active editor or when it does not implement EcNlViewInterface.
	 */
	public static EcNlViewInterface getActiveNlView() {
		EditorPart editor = (EditorPart) EcEclipseUiUtils.getActiveEditor();
		EcNlViewInterface ndlViewInterface = null;
		if(editor instanceof EcNlViewInterface ) {
			ndlViewInterface = (EcNlViewInterface) editor;
		}
		return ndlViewInterface;
	}

	/**
	 * True only when a view is given, the built name is non-empty and the view has a callout box
	 * under that name; in UML mode the element must also be a class.
	 */
	private static boolean hasCallout(Object element, EcNlViewInterface ndlViewInterface) {
		if (ndlViewInterface != null) {
			String elementName = buildDisplayName(element, buildParentPath(element));
			if (elementName != null && !elementName.isEmpty()) {
				if (ndlViewInterface.isUmlVis()) {
					if (ndlViewInterface.hasCalloutBox(elementName) && isClassElement(element)) {
						return true;
					}
				} else {
					return ndlViewInterface.hasCalloutBox(elementName);
				}
			}
		}
		return false;
	}

	/**
	 * Starts with the element's own name and appends each ancestor's name while walking
	 * getParent() to the root. Non-wrapper elements yield an empty path, which buildDisplayName
	 * treats as having no name outside UML mode.
	 */
	private static String buildParentPath(Object element) {
		String path = "";
		if (element instanceof EcElementWrraper) {
			EcElementWrraper start = (EcElementWrraper) element;
			EcElementWrraper parent = (EcElementWrraper) start.getParent();
			path += start.getElementName();
			while (parent != null) {
				path += "";
				path += parent.getObject().getElementName();
				parent = (EcElementWrraper) parent.getParent();
			}
		}
		return path;
	}

	/**
	 * Reads the active editor itself, not the view passed to its callers, and returns an empty
	 * name unless that editor is an NL view. In UML mode the name is the class prefix plus the
	 * element name. Otherwise AVM ports are named from their parent's full path name plus the
	 * instance name, and other elements from the wrapper's full path name.
	 */
	private static String buildDisplayName(Object element, String elementPath) {
		boolean isUmlVis = false;
		String  displayName = "";
		IEcElement iEcElement = (IEcElement) element;
		IEditorPart editor = EcEclipseUiUtils.getActiveEditor();
		if ( editor != null && editor instanceof EcNlViewInterface) {
			isUmlVis = ((EcNlViewInterface) editor).isUmlVis();
			if(isUmlVis) {
				displayName = lookupStrings[2] + iEcElement.getElementName() + "";
			} else if (!elementPath.isEmpty() )  {
				boolean isAvmPort =  EcModelNative.getInstance().isAvmPort(iEcElement.getRefTreeNode());
				if(isAvmPort){
					IStructuredSelection selection = EcEclipseUiUtils.getSelection();
					EcElementWrraper moduleElement = null;
					// The element itself is preferred; the first selected item is used only when
					// the element is not a wrapper.
					if (iEcElement instanceof EcElementWrraper) {
						moduleElement = (EcElementWrraper)iEcElement;
					} else if (selection.getFirstElement() instanceof EcElementWrraper) {
						moduleElement = (EcElementWrraper)selection.getFirstElement();
					}
					if (moduleElement == null) {
						return displayName;
					}
					EcElementWrraper parent = (EcElementWrraper)moduleElement.getParent();
					if (parent == null) {
						return displayName;
					}
					String instName = moduleElement.getObject().getElementName();
					displayName = lookupStrings[1] + parent.getFullPathName() + " " + instName + "";
				} else {
					String uvmVisName = elementPath; 
					if (iEcElement instanceof EcElementWrraper) {
						uvmVisName = ((EcElementWrraper)iEcElement).getFullPathName();
					}
					displayName = lookupStrings[0] + uvmVisName  + "";
				}
			}
		}
		return displayName;
	}

	private static boolean isClassElement(Object element) {
		boolean isClass = false;
		IEcElement iEcElement = (IEcElement) element;
		EcElementType elementType = iEcElement.getType();
		if (elementType != null)
			isClass = elementType.equals(EcElementType.CLASS);
		return isClass;
	}

	/**
	 * In UML mode the element is hidden only if the view hides its built name and it is a class.
	 * Outside UML mode the class check is dropped, and only names containing the marker at index 4
	 * or 5 are looked up.
	 */
	public static boolean isHiddenElement(Object element, EcNlViewInterface ndlViewInterface) {
		if (ndlViewInterface == null) {
			return false;
		}
		String elementName = buildDisplayName(element, buildParentPath(element));
		boolean hidden = false;
		boolean isUmlVis = ndlViewInterface.isUmlVis();
		if (elementName != null) {
			hidden = ndlViewInterface.isHidden(elementName) && isClassElement(element);
		}
		if(isUmlVis) {
			return	hidden;
		} else {
			if ( elementName != null && (elementName.contains(lookupStrings[5]) || elementName.contains(lookupStrings[4]))) {
				if (!elementName.contains("")) { 
					return ndlViewInterface.isHidden("" + elementName + "");
				} else {
					return ndlViewInterface.isHidden(elementName);
				}
			}
			return false;
		}	
	}

	/**
	 * Get callout style ID based on node type
	 * @param element
	 * @param ndlViewInterface
	 * @return return the style ID or null if there is no style for this node
	 */
	public static String styleFor(Object element, EcNlViewInterface ndlViewInterface) {
		if (ndlViewInterface == null) {
			return null;
		}
		if (!(element instanceof EcElementWrraper)) {
			return null;
		}
		// The combined case must be tested first, or a hidden element with a callout would get
		// only the callout style.
		if (isHiddenElement(element, ndlViewInterface) && hasCallout(element, ndlViewInterface)) {
			return hiddenCalloutStyle;
		} else if (hasCallout(element, ndlViewInterface)){
			return calloutStyle;
		} else if (isHiddenElement(element, ndlViewInterface)){
			return hiddenStyle;
		}
		return null;
	}
	
	/**
	 * Get callout style ID based on node type, using the active editor
	 * @param element
	 * @return return the style ID or null if there is no style for this node
	 */
	public static String styleForActive(Object element) {
		return styleFor(element, getActiveNlView());
	}
	
	private static char[] toXorChars(final String str) {
		char[] result = str.toCharArray();
		if (result.length < 2) {// single-character strings get an extra mask
			result[0] = (char)(int)(result[0]^ 0x14);
		}
		return result;
	}
	/**
	 * XORs each character in place with a mask picked by its index modulo 5, then interns the
	 * result.
	 */
	private static String xorDecrypt(char[] chars) {
		for(int i = 0, len = chars.length; i < len;) {
			int xorMask;
			switch(i % 5) {
			case 1:
				xorMask = 39;
				break;
			case 2:
				xorMask = 1;
				break;
			case 4:
				xorMask = 20;
				break;
			case 3:
				xorMask = 64;
				break;
			default:
				xorMask = 88;
				break;
			}
			chars[i] = (char) (chars[i] ^ xorMask);
			i++;
		}
		return new String(chars).intern();
	}
}
