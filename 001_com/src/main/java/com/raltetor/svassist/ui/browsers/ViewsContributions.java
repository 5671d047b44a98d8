package com.raltetor.svassist.ui.browsers;

import com.raltetor.svassist.browser.ViewState;
import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.ui.EcImages;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.CompoundContributionItem;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;

/**
 * Handles the view's menu contributions
 */
public class ViewsContributions extends CompoundContributionItem {
	
	private static final String reflectedMethodName = xorDecode(toXorChars(""));
	private static final String paramTooltip = xorDecode(toXorChars(""));

	private static final String browserCommandId = xorDecode(toXorChars(""));

	private static final String viewIdParamKey = xorDecode(toXorChars(""));
	private static final String replacementLabel = xorDecode(toXorChars(""));
	private static final String replacedLabelPart = xorDecode(toXorChars(""));
	private static final String hiddenViewLabel = xorDecode(toXorChars(""));
	private static final String otherHiddenViewLabel = xorDecode(toXorChars(""));

	
	private static char[] toXorChars(String s) {
        final char key = 's';
        char[] charArray = s.toCharArray();

        if (charArray.length < 2) {
            charArray[0] = (char)(charArray[0] ^ key);
        }
        
        return charArray;
    }
    
    // Decodes a string obfuscated with a repeating five-character XOR key.
    private static String xorDecode(char[] encoded) {
        for (int i=0, len=encoded.length; i<len; i++) {
            switch(i % 5) {
                case 0: encoded[i] ^= '\''; break;
                case 1: encoded[i] ^= 'F'; break;
                case 2: encoded[i] ^= 'n'; break;
                case 3: encoded[i] ^= 'q'; break;
                default: encoded[i] ^= 's'; break;
            }
        }

        return new String(encoded).intern();
    }
	
	/**
     * Default constructor
     */
	public ViewsContributions() {
		super();
	}
	
	/**
	 * Contribution item with the given id
	 * 
	 * @param id
	 */
	public ViewsContributions(String id) {
		super(id);
	}
	
	@Override
	protected IContributionItem[] getContributionItems() 
	{
		// Add all views to menu
		// 1. Basic views
		List<ViewState> basicViews = EcBrowserFactory.getBasicViewsIds();
		
		List<IContributionItem> viewsItemList = new ArrayList<IContributionItem>();
		
		Iterator<ViewState> iter = basicViews.iterator();
		while (iter.hasNext()) {
			ViewState viewState = iter.next();
			if (viewState.getLabel() == null) {
			    continue;
			}
			if (viewState.getLabel().contains(replacedLabelPart))
			{
				viewState.setLabel(replacementLabel);
			}
			String vsLabel = viewState.getLabel();
			
			if (vsLabel.equals(hiddenViewLabel) || vsLabel.equals(otherHiddenViewLabel))
			{
			    continue;
			}
			viewsItemList.add(createBrowserItem(viewState.getViewId(),
			    viewState.getLabel(), null));
		}
		
		// 2. Browsers
		List<ViewState> browsers = EcBrowserFactory.getUnpinnedBrowsers();
		
		if(browsers.size()>0)
		{
			viewsItemList.add(new Separator());
		}
		for(ViewState vs : browsers) {
		    
		    if (vs.getLabel() == null) {
                continue;
            }
		    String tooltip = vs.getTooltip();
		    String vsToolTip = EcEclipseUtils.isValidNonWhiteString(tooltip) ? String.valueOf(tooltip) : null;
			viewsItemList.add(createBrowserItem(vs.getViewId(),
					vs.getLabel(), 
					vsToolTip));
		}
		
		return viewsItemList.toArray(new IContributionItem[0]);
	}
	
	/**
	 * Creates the menu entry, which will open the view on click
	 * 
	 * @param viewId Id of the view to be opened
	 * @param label Label for the menu item
	 * @param message details for the tooltip, may be null
	 * @return the menu item
	 */
	private CommandContributionItem createBrowserItem(String viewId, String label, String message)
	{
		// Create the command's parameter
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put(viewIdParamKey, viewId);
		// Add tooltip to the command's parameter
		if(message != null)
		{
			paramMap.put(paramTooltip, message);
		}
		
		String imageName = EcBrowserFactory.getBrowserIconName(viewId);
		ViewState vs = EcBrowserFactory.getBrowsersDescription(viewId);
		if(imageName == null && vs!=null && vs.getDescription()!=null)
		{
			// Contributed views might send a icon name via view description
			imageName = vs.getDescription();	
		}

		ImageDescriptor imageDes = null;
		if (imageName != null){
	         imageDes = EcImages
	                    .getCachedDescriptor(imageName);		    
		}
		else{
			imageDes = ImageDescriptor.getMissingImageDescriptor();
		}		
		// Create a dynamic command contribution item
		CommandContributionItemParameter commandContributionItemParameter = new CommandContributionItemParameter(
				PlatformUI.getWorkbench(), null, browserCommandId, paramMap, imageDes, null,
				null, label, "", "", CommandContributionItem.STYLE_PUSH, "",
				true);
		CommandContributionItem browserItem = new CommandContributionItem(
				commandContributionItemParameter);
		
		return browserItem;
	}
	
	private void applyDescriptionFlag(String viewId, CommandContributionItem item) {
		ViewState vs = EcBrowserFactory.getBrowsersDescription(viewId);
		if(vs!=null)
		{
			try
			{
			    Method declaredMethod = CommandContributionItem.class.getDeclaredMethod(
			             reflectedMethodName, new Class[] { boolean.class});
			    // Ask the object not to do "safety checks" during reflection
			    declaredMethod.setAccessible(true);
			    declaredMethod.invoke(item, vs.isPinned());
			    // Back to default behavior
			    declaredMethod.setAccessible(false);
			}
			catch (Exception e) {
				EcLog.error(e.getMessage());
			}
		}
	}
}
