/*
 * Reloads all open projects when a property change arrives whose name matches the first decoded
 * string. In interactive mode it first asks the user a yes/no question built from the other two
 * strings; otherwise it reloads without asking. All three strings are decoded once, when the class
 * loads.
 */
package com.raltetor.svassist.uiutil;

import com.raltetor.svassist.common.util.EcCommandLineOptions;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.ui.EcAsk;
import com.raltetor.svassist.ui.commands.ReloadProjectsCmd;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

@SuppressWarnings("unused")
class ReloadProjectsListener implements IPropertyChangeListener
{
	private static final String[] strings =
	{ xorDecode(toXorChars("") ),
			xorDecode(toXorChars("") ),
			xorDecode(toXorChars("") ) };

	public void propertyChange( final PropertyChangeEvent event )
	{
		if( strings[0].equals( event.getProperty() ) )
		{
			final String projNames[] = EcProjectManager.getAllOpenProjects();
			// Nothing happens when no projects are open. Because || short-circuits, askYesNo runs
			// only in interactive mode.
			if( projNames.length > 0 && ( !EcCommandLineOptions.isInteractiveMode() || EcAsk.askYesNo( strings[1],
					strings[2] ) ) )
			{
				final ReloadProjectsCmd reloadCmd = new ReloadProjectsCmd( projNames,
						Boolean.valueOf( !EcCommandLineOptions.isInteractiveMode() ) );
				try
				{
					// Exceptions from the reload are caught and dropped, so the listener never
					// passes them on to whoever fired the event.
					reloadCmd.execute( null );
				}
				catch( final Exception e )
				{
				}
			}
		}
	}

	private static char[] toXorChars( final String clear )
	{
		final char[] clearChars = clear.toCharArray();
		// Short strings get their first character XORed with 0x4e before the five-pad cycle in
		// xorDecode.
		if( clearChars.length < 2 )
		{
			clearChars[0] = (char) ( clearChars[0] ^ 0x4e );
		}
		return clearChars;
	}

	private static String xorDecode( final char[] encoded )
	{
		final char[] decoded = encoded;
		for( int i = 0, length = decoded.length; i < length; i++ )
		{
			final int pad;
			switch( i % 5 )
			{
			case 0:
				pad = 110;
				break;
			case 1:
				pad = 84;
				break;
			case 2:
				pad = 9;
				break;
			case 3:
				pad = 87;
				break;
			default:
				pad = 78;
				break;
			}
			decoded[i] = (char) ( decoded[i] ^ pad );
		}
		return new String( decoded ).intern();
	}
}
