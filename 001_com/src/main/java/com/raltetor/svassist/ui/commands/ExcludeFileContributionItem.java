package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.dll.EcDesignCheckerNative;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import java.util.HashMap;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;

/**
 * Dynamic menu contribution item. Offers excluding or including the
 * single selected file in the build, depending on its current state.
 */
public class ExcludeFileContributionItem extends ContributionItem {
	
	private static final String menuStrings[] = { decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")) }; 
		
	/**
	 * Constructor
	 */
	public ExcludeFileContributionItem() {
		super();
	}
	
	/**
	 * Constructor
	 * @param id
	 */
	public ExcludeFileContributionItem(String id) {
		super(id);
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.action.ContributionItem#fill(org.eclipse.swt.widgets.Menu, int)
	 */
	public void fill(Menu menu, int index) {
		IStructuredSelection sel = EcEclipseUiUtils.getSelection();
		setVisible(true);
		
		if (sel.size() == 1) {
			// check if selected resource is a file
			Object selObj = sel.getFirstElement();
			if (selObj instanceof ITranslationUnit) {
				ITranslationUnit translationUnit = (ITranslationUnit) selObj;
				ICProject proj = translationUnit.getCProject();
				String projName = proj.getElementName();
				String fileName = translationUnit.getResource().getLocation().toOSString();
				
				// determine what to say in the menu, exclude or include
				String label = null;
				HashMap<String, String> parameters = new HashMap<String, String>();
				if (EcDesignCheckerNative.getInstance().fileIsExcluded(fileName, projName)) {
					label = menuStrings[4];
					parameters.put(menuStrings[3], menuStrings[1]);
				} else {
					// file is currently included
					label = menuStrings[0];
					parameters.put(menuStrings[3], menuStrings[2]);
				}
				
				addCommandItem(menu, index, label, parameters);
			}
		}
	}
	
	/**
	 * Add command item to menu
	 * @param menu
	 * @param index
	 * @param label
	 * @param parameters
	 */
	private void addCommandItem(Menu menu, int index, String label,
			HashMap<String, String> parameters) {
		// Create the contribution parameters object
		CommandContributionItemParameter p = new CommandContributionItemParameter(
				PlatformUI.getWorkbench(),
				null, menuStrings[5], 
				parameters, null, null, null,
				label, "",
				"", CommandContributionItem.STYLE_PUSH, "", true);

		// Add to menu
		CommandContributionItem cnt = new CommandContributionItem(p);
		cnt.fill(menu, index);
	}


    private static char[] decodeChars(String s)
    {
		char[] buf = s.toCharArray();

		// If buffer too short to have a reasonable XOR seed
		if (buf.length < 2)
	        buf[0] ^= ')';

		return buf;
    }

    private static String decodeString(char[] buf)
    {
    	for (int i = 0, len = buf.length; i < len; i++) {
			char c = buf[i];
	        switch (i % 5)
	        {
	            case 0:
	                c ^= '&';
	                break;
	            case 1:
	                c ^= '-';
	                break;
	            case 2:
	                c ^= '{';
	            	break;
	            case 3:
	                c ^= 'Q';
	            	break;
	            default:
	            	c ^= ')';
	        }
	        buf[i] = c;
    	}
    	return (new String(buf)).intern();
    }
}
