package com.raltetor.svassist.ui.commands.browserToolBar;

import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**This command enables / disables displaying of external members
 * and then this command refreshes the current active browser to show the applied changes.
 */
public class ShowExternalMembersCmd extends EcBrowserCmd {

	/**
	 * Keys for decoding the string constants
	 */
	private static char keys[] = {108,9,115,112,56};

	/**
	 * XOR Key : 0x38
	 */
	private static char key0 = 56;

	public static boolean firstTime = true;
	public static boolean enabled = true;
	public static int intEnabled = 1;
	/**
	 * the browser setting key
	 */
	private static final String externalMembersSettingKey = xorDecodeToString(toXorChars(""));
	
	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
		int stopHere = ShowVirtualMembersCmd.executionCount;
		String activeViewStrategyId = EcEclipseUiUtils.getActiveViewStrategyId();
		
		if(firstTime)
		{
			firstTime = false;
			if(stopHere == 0)
			{
				EcModelNative.getInstance().setBrowserGeneralSettings(activeViewStrategyId, new String[][]{{externalMembersSettingKey, String.valueOf(intEnabled)}});
				//Call refresh for the active browser, so that it shows the new settings as per property
				EcEclipseUiUtils.refreshActiveBrowser();
				
				return null;
			}
		}
		
		enabled = !enabled;
		
		if(enabled){
			intEnabled = 1;
			if(stopHere != 0)intEnabled = 0;
		}else{intEnabled = 0;}
		
		EcModelNative.getInstance().setBrowserGeneralSettings(activeViewStrategyId, new String[][]{{externalMembersSettingKey, String.valueOf(intEnabled)}});
		//Call refresh for the active browser, so that it shows the new settings as per property
		EcEclipseUiUtils.refreshActiveBrowser();

		return null;
	}

	private static char[] toXorChars(String sourceString)
	{
		char[] target = sourceString.toCharArray();
		if ( target.length < 2)
		{
			target[0] ^= key0;
		}
		return target;
	}

	private static String xorDecodeToString(char[] sourceString)
	{
		for (int i=0; i<sourceString.length; ++i)
		{
			sourceString[i] ^= keys[i%keys.length];
		}
		return new String(sourceString).intern();
	}
}
