/*
 * Looks up localized strings in one resource bundle, whose name is decoded once when the class
 * loads. getString returns the bundle's value for a key, or the key itself when the bundle has no
 * entry for it.
 */
package com.raltetor.svassist.uiutil;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessageLookup
{
	private final static String bundleName = xorDecode( toXorChars( "" ) );
	/**
	 * Loaded once at class initialization; if the bundle cannot be found, the class itself fails
	 * to initialize.
	 */
	private final static ResourceBundle bundle = ResourceBundle.getBundle( bundleName );

	private MessageLookup()
	{
	}

	public static String getString( final String key )
	{
		try
		{
			return bundle.getString( key );
		}
		catch( final MissingResourceException e )
		{
			return "" + key + ""; //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	private static char[] toXorChars( String clear )
	{
		char[] clearChars = clear.toCharArray();
		if( clearChars.length < 2 )
		{
			// Short strings get their first character XORed with a fixed character before the
			// five-pad cycle in xorDecode.
			clearChars[0] = (char) ( clearChars[0] ^ 'i' );
		}
		return clearChars;
	}

	private static String xorDecode( char[] encoded )
	{
		char[] decoded = encoded;
		int pad;
		for( int i = 0, length = decoded.length; i < length; i++ )
		{
			switch( i % 5 )
			{
			case 0:
				pad = 21;
				break;
			case 1:
				pad = 14;
				break;
			case 2:
				pad = 16;
				break;
			case 3:
				pad = 78;
				break;
			default:
				pad = 105;
				break;
			}
			decoded[i] = (char) ( decoded[i] ^ pad );
		}
		return new String( decoded ).intern();
	}

}
