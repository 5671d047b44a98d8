package com.raltetor.svassist.ui.commands.browserToolBar;

import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**This command enables / disables displaying of non-public members and then this command refreshes the current active browser to show the applied changes
 *
 */
public class ShowNonPublicMembersCmd extends EcBrowserCmd {

	/**
	 * Keys for decoding the string constants
	 */
	private static char keys[] = {73,60,24,7,36};

	/**
	 * XOR Key : 0x24
	 */
	private static char key0 = 36;

	public static boolean firstTime = true;
	public static boolean enabled = true;
	public static int intEnabled = 1;
	/**
	 * the browser setting key
	 */
	private static final String nonPublicMembersSettingKey = xorDecodeToString(toXorChars(""));
	
	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
		int stopHere = ShowVirtualMembersCmd.executionCount;
		String activeViewStrategyId = EcEclipseUiUtils.getActiveViewStrategyId();
		
		if(firstTime)
		{
			firstTime = false;
			if(stopHere == 0)
			{
				EcModelNative.getInstance().setBrowserGeneralSettings(activeViewStrategyId, new String[][]{{nonPublicMembersSettingKey, String.valueOf(intEnabled)}});
				//Call refresh for the active browser, so that the contents are updated appropriately
				EcEclipseUiUtils.refreshActiveBrowser();
				
				return null;
			}
		}
		
		enabled = !enabled;
		
		if(enabled){
			intEnabled = 1;
			if(stopHere != 0)intEnabled = 0;
		}else{intEnabled = 0;}
		
		EcModelNative.getInstance().setBrowserGeneralSettings(activeViewStrategyId, new String[][]{{nonPublicMembersSettingKey, String.valueOf(intEnabled)}});
		//Call refresh for the active browser, so that the contents are updated appropriately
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
