/*
 * Implements the EcUICommandAPIs operations on named tree views by resolving a path of labels to a
 * tree item and acting on the data that item holds. Each public method first lets pending GUI
 * events run through EcEclipseUiUtils.processGuiEvents, then calls getElement. getElement looks
 * the item up through EcBrowsersUtils and logs an error with the joined path when no item is
 * found. A failed lookup ends the calling method with no further action after that log.
 */
package com.raltetor.svassist.uiutil;

import com.raltetor.svassist.browser.script.BrowserCommands;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.api.EcUICommandAPIs;
import com.raltetor.svassist.strings.Messages;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.browsers.EcBrowsersUtils;
import com.raltetor.svassist.ui.cdt.browsers.IColumnAwareBrowser;
import com.raltetor.svassist.ui.commands.EcEclipseCommandUtils;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.internal.ui.cview.EcView;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.TreeItem;

public class CommandApisProvider implements EcUICommandAPIs
{
    @Override
    public void crossHeighLightNode( final String viewName, final String[] path ) {
        EcEclipseUiUtils.processGuiEvents();
        final Object obj = getElement( viewName, path );
        if( obj == null )
        {
            return;
        }
        // The item's data, of whatever type, is handed on to the cross-highlight command.
        EcEclipseCommandUtils.executeCrossHeighLightCmd( obj );
    }
    
    public Object getElement( final String viewName, final String[] path )
    {
        final TreeItem treeItem = EcBrowsersUtils.getTreeItem( viewName, path, true );
        if( treeItem == null )
        {
            EcLog.error( Messages.UICommandAPIs_0 + EcEclipseUiUtils.changeStringArraytoString( path ) );
            return null;
        }
        // Returns whatever object the view attached to the item, which may itself be null.
        final Object data = treeItem.getData();
        return data;
    }
    
    @Override
    public void selectNode( final String viewName, final String[] path ) {
        EcEclipseUiUtils.processGuiEvents();
        // The view and its viewer are checked before the path lookup, so a missing view is logged
        // through BrowserCommands rather than as a path error.
        final IColumnAwareBrowser browser = EcView.findViewByDisplayName( viewName );
        if( browser == null )
        {
            BrowserCommands.logViewNotFound( viewName );
            return;
        }
        final TreeViewer treeViewer = browser.getViewer();
        if( treeViewer == null )
        {
            return;
        }
        final Object item = getElement( viewName, path );
        // Only C model elements can be selected; other data types are ignored.
        if( item == null || !( item instanceof ICElement ) )
        {
            return;
        }
        final ICElement element = (ICElement) item;
        EcBrowsersUtils.selectElement( treeViewer, element );
    }
    
    public void expandNode( final String viewName, final String[] path, final int expandLevel ) {
        EcEclipseUiUtils.processGuiEvents();
        final Object item = getElement( viewName, path );
        if( item == null )
        {
            return;
        }
    }
    
    public void collapseNode( final String viewName, final String[] path, final int expandLevel ) {
        EcEclipseUiUtils.processGuiEvents();
        final Object item = getElement( viewName, path );
        if( item == null )
        {
            return;
        }
    }
    
}
