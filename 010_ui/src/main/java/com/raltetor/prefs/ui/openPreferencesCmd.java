package com.raltetor.prefs.ui;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * Command handler that opens the preferences dialog.
 */
public class openPreferencesCmd extends AbstractHandler {

	private final static String parameterName = decodeString( toChars( "" ) );
	
	/**
	 * Allows the creation and opening of a preference dialog from a parameter. This parameter is used to
	 * select which paged dialog will be presented
	 * 
	 * @see org.eclipse.core.commands.IHandler#execute(ExecutionEvent)
	 */
	public Object execute( ExecutionEvent event ) throws ExecutionException {
		String pageID = event.getParameter( parameterName );
		EcPreferencesDialog.getDialog( pageID ).open();
		return null;
	}
	
// Obfuscation methods
private static char[] toChars( String s ) {
	char[] charArray = s.toCharArray();
	if ( charArray.length < 2 ) {
		charArray[ 0 ] ^= 0x42;
	}
	return charArray;
}


private static String decodeString( char[] charArray ) {
	char[] key = new char[] { 0x59, 0x57, 0x77, 0x43, 0x42 };
	char[] nc = charArray;
	for ( int i = 0, n = nc.length; i < n; i++ ) {
		nc[ i ] = (char) (nc[ i ] ^ key[ i % key.length ]);
	}
	return new String( nc ).intern();
}

}
