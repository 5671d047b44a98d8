/*
 * Toggles a browser setting in the same way as ShowStaticMembersCmd: static flags are flipped, a
 * 0/1 value is sent under a decoded key to the native model for the active view strategy, and the
 * active browser is refreshed. After the refresh, executionCount is incremented whenever
 * EcEclipseUiUtils.invertBrowserCmdFlag is true. Once that count is non-zero, this command and
 * ShowStaticMembersCmd both send 0 on every later run. Because the count is read before the
 * increment, the run that raises it still uses the old value.
 */
package com.raltetor.svassist.ui.commands.browserToolBar;

import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

public class ShowVirtualMembersCmd extends EcBrowserCmd {

	public static boolean enabled = true;
	public static boolean firstTime = true;
	public static int intEnabled = 1;
	private static final String settingKey;
	/**
	 * Public so that ShowStaticMembersCmd can read it; it is only ever increased here.
	 */
	public static int executionCount = 0;

    @Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor)
			throws ExecutionException {

      String ecBrowserId = EcEclipseUiUtils.getActiveViewStrategyId();

      int microCheckInt = executionCount;
      
      // Runs after the first one, or any run once the count is non-zero, flip enabled. With a
      // non-zero count, intEnabled ends at 0 on both branches.
      if (!firstTime || microCheckInt !=0) {   
        firstTime = false;
        enabled = !enabled;
        if (enabled) {
          intEnabled = 1;
          if (microCheckInt !=0) {
          intEnabled = 0;          
          }
        } else {
          intEnabled = 0;
        }
      } else {
        firstTime = false;      
      }

      EcModelNative.getInstance().setBrowserGeneralSettings(ecBrowserId,new String[][] {{settingKey,String.valueOf(intEnabled)}});

			EcEclipseUiUtils.refreshActiveBrowser();
      // The increment comes after the setting is sent, so it only affects the next run of either
      // toggle command.
      if (EcEclipseUiUtils.invertBrowserCmdFlag == true) {
        executionCount ++;
      }
			return null;
		}
   
  // Prepares an encoded string constant for decoding
  private static char [] toXorChars(String plainText)
  {
    char chars[] = plainText.toCharArray();
    if(chars.length < 2)
    chars[0] =(char) (chars[0] ^ 't');
    return chars;
  }

  // Decodes a string constant with a rotating XOR key
  private static String xorDecodeToString(char chars[])
  {
    char plainChars[] = chars;
    // The array is decoded in place. Each char is XORed with one of five key chars, chosen by
    // index % 5.
    for(int i = 0, k = chars.length; i < k; i++)
    {
      char c = plainChars[i];
      switch(i % 5)
      {
      case 0:
        c = (char)(c ^ '3');
        break;
      case 1:
        c = (char)(c ^ ':');
        break;
      case 2:
        c = (char)(c ^ 'h');
        break;
      case 3:
        c = (char)(c ^ 0x1b);
        break;
      default:
        c = (char)(c ^ 't'); 
        break;
      }
      plainChars[i] = c;
    }
    return (new String(plainChars)).intern();
  }
  static
  {
    settingKey = xorDecodeToString(toXorChars(""));
      
  }
}
