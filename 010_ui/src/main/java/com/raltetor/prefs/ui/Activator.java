/*
 * Eclipse UI plugin activator. start stores the running instance in a static field so that
 * getDefault can return it, and stop clears it again. getImageDescriptor looks up image paths
 * inside this plugin using PLUGIN_ID, which is decoded once when the class loads.
 */
package com.raltetor.prefs.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin 
{
  public static final String PLUGIN_ID = decodeString(decodeChars(""));
  
  private static Activator instance;
  
  public void start(BundleContext context) throws Exception
  {
    super.start(context);
    // This is set only after super.start returns, so getDefault gives null until the plugin has
    // started.
    instance = this;
  }
  
  public void stop(BundleContext context) throws Exception
  {
    // This is cleared before super.stop, so getDefault already returns null while shutdown runs.
    instance = null;
    super.stop(context);
  }
  
  public static Activator getDefault()
  {
    return instance;
  }
  
  public static ImageDescriptor getImageDescriptor(String path)
  {
    return AbstractUIPlugin.imageDescriptorFromPlugin(PLUGIN_ID, path);
  }
  
  private static char[] decodeChars(String ascii)
  {
    char[] chars = ascii.toCharArray();
    if (chars.length < 2) chars[0] ^= 0x62;
    return chars;
  }
  
  private static String decodeString(char[] ints)
  {
    // Each char is XORed with a key chosen by i % 5. For example, index 7 gives 7 % 5 = 2, which
    // selects 103.
    for (int i = 0, length = ints.length; i < length; i++)
      ints[i] ^= switch(i % 5){case 0:yield 18;case 1:yield 80;case 2:yield 103;case 3:yield 87;default:yield 98;};
    return new String(ints).intern();
  }
}
