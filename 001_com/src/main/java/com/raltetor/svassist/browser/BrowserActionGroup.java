/*
 * Builds the toolbar and keyboard handling for an EC browser view that is a CDT CView. The
 * constructor records the browser's id, and every other method depends on it. fillActionBars asks
 * EcBrowserFactory for the browser's toolbar command descriptors and turns each into a
 * CommandContributionItem, passing the browser id and the command's element type names as
 * parameters; one fixed push item is then appended. handleKeyReleased maps Delete to a removal
 * command and space to expand or collapse. The context menu is left empty, and updateActionBars
 * only turns redraw back on.
 */
package com.raltetor.svassist.browser;

import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.model.EcElementType;
import com.raltetor.svassist.core.model.EcVirtualFolder;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcImages;
import com.raltetor.svassist.ui.browsers.EcBrowserFactory;
import com.raltetor.svassist.ui.browsers.EcMenuManager;
import com.raltetor.svassist.ui.cdt.browsers.EcGenericBrowser;
import com.raltetor.svassist.ui.commands.RemoveFileCmd;
import com.raltetor.svassist.ui.commands.RemoveVirtualFolderCmd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.cdt.internal.ui.cview.BuildGroup;
import org.eclipse.cdt.internal.ui.cview.CView;
import org.eclipse.cdt.internal.ui.cview.GotoActionGroup;
import org.eclipse.cdt.internal.ui.cview.MainActionGroup;
import org.eclipse.cdt.internal.ui.cview.OpenFileGroup;
import org.eclipse.cdt.internal.ui.cview.OpenProjectGroup;
import org.eclipse.cdt.internal.ui.cview.RefactorActionGroup;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;

/**
 * Custom action group for EC browsers
 * 
 */
@SuppressWarnings("restriction")
public class BrowserActionGroup extends MainActionGroup {
	private String browserId;
	
	BuildGroup buildGroup;
	OpenFileGroup openFileGroup;
	GotoActionGroup gotoGroup;
	RefactorActionGroup refactorGroup;
	OpenProjectGroup openProjectGroup;
	
	/**
	 * Built through toXorChars and fromXorChars; index 0 is the label and index 3 the command id
	 * of the fixed toolbar item, index 1 is the element type key prefix and index 2 the browser id
	 * key.
	 */
	private final static String[] lookupStrings = {
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars(""))};
	
	/**
	 * c'tor
	 * @param view
	 */
	public BrowserActionGroup(final CView view) {
		super(view);
		// The view must be an EcGenericBrowser, or this cast throws ClassCastException; the id is
		// later used both as a command parameter and to look up toolbar commands.
		this.browserId = ((EcGenericBrowser) view).getId();
	}

	public void handleKeyPressed(KeyEvent event) {
	}
	
	public void handleKeyReleased(KeyEvent event) {
		final IStructuredSelection selection = EcEclipseUiUtils.getSelection();
		// Nothing happens unless EcMenuManager.isSelectedNodesHaveSameType accepts the selection;
		// after that only the first element decides which action runs.
		if (selection != null && EcMenuManager.isSelectedNodesHaveSameType(selection)) {
			final Object selectedNode = selection.getFirstElement();
			if (event.character == SWT.DEL) {
				if (selectedNode instanceof EcVirtualFolder) {
					final RemoveVirtualFolderCmd cmd = new RemoveVirtualFolderCmd();
					try {
						// An ExecutionException is logged and not rethrown, so a failed removal
						// leaves the key event with no visible error.
						cmd.execute(null);
					} catch (ExecutionException e) {
						EcLog.exception(e);
					}
				} else if (selectedNode instanceof ITranslationUnit || selectedNode instanceof IFile) {
					final RemoveFileCmd cmd = new RemoveFileCmd();
					try {
						cmd.execute(null);
					} catch (ExecutionException e) {
						EcLog.exception(e);
					}
				}
			} else if (event.character == ' ') {
				// Space toggles the expansion of the first selected node only, whatever else is
				// selected.
				if (cview.getViewer().getExpandedState(selectedNode)) {
					cview.getViewer().setExpandedState(selectedNode, false);
				} else {
					cview.getViewer().setExpandedState(selectedNode, true);
				}
			}
		}
	}
	
	@Override
	public void fillActionBars(IActionBars actionBars) {

		// Without an id no toolbar items are added, not even the fixed one.
		if (browserId == null)
			return;
	
		// tool bar
		IToolBarManager tbm = actionBars.getToolBarManager();
			// Descriptors are looked up by the generic form of the id, while the full id is what
			// gets passed as a parameter.
			List<ElementDescriptor> toolBarCmds = EcBrowserFactory.getBrowserToolBarCmds(
																			EcBrowserFactory.getGenericId(browserId));
		
		if (toolBarCmds != null) {
			for (ElementDescriptor cmd : toolBarCmds) {
				Map<String, Object> parameters = null;
				List<EcElementType> elementTypes = cmd.getElementTypes();
				// The map exists only when the descriptor has element types; otherwise the command
				// receives null parameters.
				if (elementTypes.size() > 0) {
					parameters = new HashMap<String, Object>();
					parameters.put(lookupStrings[2], browserId);
					int typeIndex=0;
					for (EcElementType type: elementTypes) {
						// Each type gets a numbered key, for example two types put the first
						// type's name under the prefix plus "0" and the second under the prefix
						// plus "1".
						parameters.put(lookupStrings[1]+(typeIndex++), type.name());
					}
				}
				String cmdDescription = cmd.getDescription();
				ImageDescriptor commandImageDescriptor = null;
				if (cmdDescription != null) {
					// The description doubles as the file name of the cached toolbar image.
					commandImageDescriptor = EcImages.getCachedDescriptorByFileName(cmdDescription);
				}
				int style = CommandContributionItem.STYLE_PUSH;
				// Selectable commands become check items so they show a toggled state.
				if (cmd.isSelectable()) {
					style = CommandContributionItem.STYLE_CHECK;
				}
				
				// The command id is the descriptor's name, and the final argument marks expandable
				// commands as visible only while enabled.
				CommandContributionItemParameter param = 
					new CommandContributionItemParameter(
							PlatformUI.getWorkbench(), 
							null, cmd.getName(), 
							parameters, 
							commandImageDescriptor, null, null, "", "", 
							cmd.getLabel(), style, "", (! cmd.isExpandable()));
				param.visibleEnabled = (! cmd.isExpandable());
				tbm.add(new CommandContributionItem(param));
			}
		}
		// Appended after all descriptor items, so it always sits last on the toolbar.
		CommandContributionItemParameter param = new CommandContributionItemParameter(
				PlatformUI.getWorkbench(), 
				null, lookupStrings[3], 
				null, null, null, null, "", "", lookupStrings[0], 
				CommandContributionItem.STYLE_PUSH, "", true);
		tbm.add(new CommandContributionItem(param));
	}
	
	@Override
	public void fillContextMenu(IMenuManager menu) {}
	

	@Override
	public void updateActionBars()
	{
		if (browserId == null)
			return;
		((EcGenericBrowser) cview).getViewer().getControl().setRedraw(true);		
	}
		
    /**
     * For input shorter than two characters the first character is XORed with the same key
     * fromXorChars uses for positions 4, 9, 14 and so on.
     */
    private static char[] toXorChars(String str1)
	{
		final char [] charAsArray = str1.toCharArray();
		if (charAsArray.length < 2)
			charAsArray[0] ^= 0x1d;
		return charAsArray;
	}
	
	/**
	 * XORs the array in place with a key that cycles every five positions; for example index 6
	 * gives 6 % 5 = 1 and is XORed with 0x1c, and the result is interned.
	 */
	private static String fromXorChars(char [] charsAscXor)
	{
		final char [] charsAsc = charsAscXor;
		final int nSize = charsAscXor.length;
		for (int i=0; i< nSize; i++)
		{
			switch(i % 5)
			{
			case 0:
				charsAsc[i] ^= 0x31;
				break;
			case 1:
				charsAsc[i] ^= 0x1c;
				break;
			case 2:
				charsAsc[i] ^= 'q';
				break;
			case 3:
				charsAsc[i] ^= '7';
				break;
			default:
				charsAsc[i] ^= 0x1d;
				break;
			}
		}
		return new String(charsAsc).intern();
	}
	
}
