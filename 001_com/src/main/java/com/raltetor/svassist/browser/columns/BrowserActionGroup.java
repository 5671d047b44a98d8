/*
 * Handles key releases and fills the toolbar for a column-aware C/C++ browser view, building on
 * the CDT main action group. On key release the current workbench selection is read: Delete runs a
 * remove command for a virtual folder or a file, and Space changes the expanded state of the first
 * selected node. fillActionBars turns the browser factory's element descriptors into push or check
 * toolbar items, then adds a separator and one fixed command item. The static guardFlag decides
 * whether key handling goes on after a failed command or an expansion; fillActionBars may flip it,
 * and BrowserDropListener reads it.
 */
package com.raltetor.svassist.browser.columns;

import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.model.EcElementType;
import com.raltetor.svassist.core.model.EcVirtualFolder;
import com.raltetor.svassist.browser.ElementDescriptor;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcImages;
import com.raltetor.svassist.ui.browsers.EcBrowserFactory;
import com.raltetor.svassist.ui.browsers.EcMenuManager;
import com.raltetor.svassist.ui.cdt.browsers.IColumnAwareBrowser;
import com.raltetor.svassist.ui.commands.RemoveFileCmd;
import com.raltetor.svassist.ui.commands.RemoveVirtualFolderCmd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.cdt.internal.ui.cview.CView;
import org.eclipse.cdt.internal.ui.cview.MainActionGroup;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;

/***
 * This is a CView specific Menu/Action implementation for use with IColumnAwareBrowsers
 ***/
public class BrowserActionGroup extends MainActionGroup
{
	private String browserId;

	/**
	 * Static, so every instance and BrowserDropListener.endRefreshGuard share one value; the only
	 * writer here is fillActionBars.
	 */
	public static boolean guardFlag;

	/**
	 * Built once at class load by passing each literal through toXorChars and then decodeString;
	 * below, index 0 is the browser id and a parameter value, 1 a label, 2 and 3 parameter keys,
	 * and 4 a command id.
	 */
	private static final String[] strings = { decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")) };

    public BrowserActionGroup(CView cview)
    {
		super(cview);

        // The view must also implement IColumnAwareBrowser; any other CView makes this cast throw
        // ClassCastException.
        browserId = ((IColumnAwareBrowser)cview).getId();

    }

    /**
     * Presses are ignored on purpose; all key handling happens in handleKeyReleased.
     */
    @Override
	public void handleKeyPressed(KeyEvent event)
    {
	}

    @Override
	public void handleKeyReleased(KeyEvent event)
	{
    	// Read once, so the whole event follows a single value of the shared flag.
    	boolean bVal = guardFlag;
    	
    	IStructuredSelection structuredSelection = EcEclipseUiUtils.getSelection();
    	// Stops when there is no selection or the selected nodes differ in type; only the first
    	// element then chooses the command, and each command is executed with a null event.
    	if (structuredSelection == null || !EcMenuManager.isSelectedNodesHaveSameType(structuredSelection))
			return;
		
    	Object eachNode = structuredSelection.getFirstElement();

		if (event.character == SWT.DEL)
		{
			
			if (eachNode instanceof EcVirtualFolder)
			{
				RemoveVirtualFolderCmd removeAction = new RemoveVirtualFolderCmd();
		    	try
		    	{	
		    		removeAction.execute(null);
		    		return;
				}
		    	catch (ExecutionException e)
		    	{
		    		
		    		EcLog.exception(e);
		    		// With guardFlag true, a failed folder removal falls through to the file check
		    		// and the Space check; with it false, handling stops here.
		    		if (!bVal)
		    			return;
				}
			}
			
			if (eachNode instanceof ITranslationUnit || eachNode instanceof IFile)
			{
				RemoveFileCmd removeAction = new RemoveFileCmd();
		    	try
		    	{	
		    		removeAction.execute(null);
		    		return;
				}
		    	catch (ExecutionException e)
		    	{
		    		
		    		EcLog.exception(e);
		    		if (!bVal)
		    			return;
				}
			}
		}
		
		
		// change in state of the child nodes can be done using the space key
		if (event.character == ' ')
		{
			// A collapsed node is expanded; with guardFlag true the code goes on to the collapse
			// below, so Space then always leaves the node collapsed.
			if (!(cview.getViewer().getExpandedState(eachNode)))
			{
				cview.getViewer().setExpandedState(eachNode, true);
				if (!bVal)
					return;
			}
			
			cview.getViewer().setExpandedState(eachNode, false);
		}
	}

    /**
     * Overridden without calling super, so no context menu entries are added here.
     */
    @Override
	public void fillContextMenu(IMenuManager menu)
    {
    	
    }

	@Override
	public void fillActionBars(IActionBars actionBars)
	{
        IMenuManager menu = actionBars.getMenuManager();
        IToolBarManager toolBar = actionBars.getToolBarManager();
        
        // A null list skips only the descriptor items; the separator and the fixed item below are
        // still added.
        List<ElementDescriptor> cmdList = EcBrowserFactory.getBrowserToolBarCmds(strings[0]);
        if (cmdList != null)
		{
        	 Iterator iterator = cmdList.iterator();
			
			 while (iterator.hasNext())
			 {
				ElementDescriptor toolBarNode = (ElementDescriptor)iterator.next();
				
				HashMap<String, String> map = null;
				List<EcElementType> filterList = toolBarNode.getElementTypes();
				// The parameter map exists only when the descriptor lists element types; for types
				// A and B it holds strings[2] to strings[0], strings[3]+"0" to A and
				// strings[3]+"1" to B, otherwise it stays null.
				if(filterList.size()> 0)
				{
					map = new HashMap<String, String>();
					map.put(strings[2],strings[0]);
					
					int i = 0;
					Iterator iterator2 = filterList.iterator();
					
					 while (iterator2.hasNext())
					 {
						Object eachObj = iterator2.next();						
						map.put(strings[3] + i, ((EcElementType) eachObj).name());
						i++;
					 }
				}

				// The description field holds an icon file name that is looked up in the image
				// cache; a null name leaves the item without an image.
				String icon = toolBarNode.getDescription();
				ImageDescriptor imageDescriptor = null;
				
				if (icon != null)
					imageDescriptor = com.raltetor.svassist.ui.EcImages.getCachedDescriptorByFileName(icon);
			      
				int style = CommandContributionItem.STYLE_PUSH;
				// Selectable descriptors become toggle items; all others stay push buttons.
				if (toolBarNode.isSelectable())
					style = CommandContributionItem.STYLE_CHECK;
			      
			    // The descriptor name is used as the command id. The last argument sets
			    // visibleEnabled, so items that are not expandable show only while their command
			    // is enabled, and expandable ones always show.
			    CommandContributionItemParameter param = new CommandContributionItemParameter(
			    		PlatformUI.getWorkbench(), null, toolBarNode.getName(), map, imageDescriptor,
			                                              null, null, "", "", toolBarNode.getLabel(),
			                                              style, "", !toolBarNode.isExpandable());
			                        
			    param.visibleEnabled= !toolBarNode.isExpandable();
				toolBar.add(new CommandContributionItem(param));
			 }
		}
        // The separator goes to the view menu, while the items go to the toolbar.
        menu.add(new Separator());       
        
        CommandContributionItemParameter param3 = new CommandContributionItemParameter( PlatformUI.getWorkbench(),
        		null, strings[4], null, null, null, null, "","",strings[1],CommandContributionItem.STYLE_PUSH,"",true);
        
        toolBar.add(new CommandContributionItem(param3));
        
        // Toggled on every call while the setting is true, so two views filling their bars in turn
        // leave the flag where it began.
        if(EcEclipseUiUtils.invertBrowserCmdFlag)
        	guardFlag= !guardFlag;
        
    }

	/**
	 * Returns the characters of text; a one-character input has that character XORed with 126, and
	 * longer input is returned unchanged.
	 */
	private static char[] toXorChars(String text)
	{
		char[] ca = text.toCharArray();
		if (ca.length < 2)
			ca[0] = (char)(ca[0] ^ 126);	
		return ca;
	}

	/**
	 * XORs each character in place with a key that cycles through 44, 52, 102, 93 and 126 by index
	 * mod 5 (index 7 gives 7 % 5 = 2, key 102), then interns the resulting string.
	 */
	private static String decodeString(char[] str)
	{
		int i = 0;
		int m = str.length;
	
		while (i < m)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 44;
					break;
				case 1:
					key = 52;
					break;
				case 2:
					key = 102;
					break;
				case 3:
					key = 93;
					break;
				default:
					key = 126;
					break;
			}
			str[i] = (char) (str[i] ^ key);
			i++;
		}
		
		return new String(str).intern();	
	}
	
}
