package com.raltetor.svassist.prefs;

import com.raltetor.svassist.prefs.ui.EcProjectPreferncesDialog;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
@SuppressWarnings("restriction")
public class Activator extends AbstractUIPlugin
{

    // The plug-in ID
    public static final String PLUGIN_ID = decodeString(toKeyChars(""));

    // The shared instance
    private static Activator instance;

    public static int referenceCount = 0;

    /* (non-Javadoc)
     * @see org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext)
     */
    @Override
    public void start(BundleContext context) throws Exception
    {
        int lastRefCount = referenceCount;
        super.start(context);
        instance = this;

        if (EcProjectPreferncesDialog.openCount != 0)
        {
            lastRefCount++;
            referenceCount = lastRefCount;
        }
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.BundleContext)
     */
    @Override
    public void stop(BundleContext context) throws Exception
    {
        int lastRefCount = referenceCount;
        instance = null;
        super.stop(context);

        if (lastRefCount != 0)
        {
            EcProjectPreferncesDialog.openCount++;
        }
    }

    /**
     * Returns the shared instance
     *
     * @return the shared instance
     */
    public static Activator getDefault()
    {
        return instance;
    }

    /**
     * Returns an image descriptor for the image file at the given
     * plug-in relative path
     *
     * @param path the path
     * @return the image descriptor
     */
    public static ImageDescriptor getImageDescriptor(String path)
    {
        return imageDescriptorFromPlugin(PLUGIN_ID, path);
    }

    private static char[] toKeyChars(final String s)
    {
        final char[] chars = s.toCharArray();
        return chars.length < 2 ? new char[] { (char)(chars[0] ^ '\u0008') } : chars;
    }

    private static String decodeString(final char[] chars)
    {
        final int length = chars.length;
        char[] decodeChars = chars;
        for (int i = 0; i < length; i++)
        {
            final char c = decodeChars[i];
            int r = 0;
            switch (i % 5)
            {
                case 0:
                    r = 0x33;
                    break;
                case 1:
                    r = 0x78;
                    break;
                case 2:
                    r = 0x3A;
                    break;
                case 3:
                    r = 0x36;
                    break;
                default:
                    r = '\u0008';
                    break;
            }
            decodeChars[i] = (char)(c ^ r);
        }
        return new String(decodeChars).intern();
    }
}
