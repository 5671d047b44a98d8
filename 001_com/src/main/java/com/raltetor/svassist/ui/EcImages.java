package com.raltetor.svassist.ui;

import com.raltetor.svassist.common.util.EcLog;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.osgi.framework.Bundle;

/**
 * Centralized access to image resources for EcUiPlugin
 */
public class EcImages {

	private static final String keyPrefix = xorDecode(xorToChars(""));
	private static final String iconDirectory = xorDecode(xorToChars(""));
	private static final String[] strings = {
		xorDecode(xorToChars("")),
		xorDecode(xorToChars(""))
	};
	
	// The base URL.
	private static URL baseUrl;
	private static final IPath iconPath = new Path(xorDecode(xorToChars("")));
	private static ImageRegistry imageRegistry;
	
	/**
	 * Prefix length
	 */
	private static final int prefixLength;
	
	//Init
	 static {
		imageRegistry = EcUiPlugin.getDefault().getImageRegistry();
		
	 baseUrl = EcUiPlugin.getDefault().getBundle().getEntry("");
	 prefixLength = keyPrefix.length();
	}
	
	 private static ImageDescriptor getOrCreateDescriptor(String dir, String name)
	 {
		 ImageDescriptor desc = imageRegistry.getDescriptor(cacheKey(name));
		 if(desc == null)
		 {
			 desc = createAndCache(dir, name);
		 }
		 return desc;
		 }
	
	public final static ImageDescriptor DESC_FILE_SV = getCachedDescriptorByFileName(xorDecode(xorToChars("")));
	public final static ImageDescriptor DESC_FILE_SVH = getCachedDescriptorByFileName(xorDecode(xorToChars("")));
	
	  public static ImageDescriptor getCachedDescriptorByFileName(String relativePath) {
	     return getOrCreateDescriptor(iconDirectory, relativePath);
	  }
	  
	  public static ImageDescriptor getCachedDescriptor(String relativePath) {
	     return getOrCreateDescriptor("", relativePath);
	  }
	  private static String cacheKey(String name)
	  {
	 	 // use a namespace to hopefully put all our icons in a unique location in the image registry
	     return new StringBuilder(keyPrefix).append(name).toString();
	   }
	  private static ImageDescriptor createAndCache(String dir, String name)
	 {
		ImageDescriptor desc = ImageDescriptor.createFromURL(resolveUrl(dir, name));
		
		imageRegistry.put(cacheKey(name), desc);
		return desc;
	 }
	
	   
	  /**
	    * Returns an image for the given file name. Tries to find it from the registry. If not
	    * successful, creates it (by using the cache) and adds it to the registry.
	    * 
	    * @param name
	    *           Name of the icon.
	    * @return an image associated with the given file name.
	    */
	   public static Image getByFileName(String name) {
	     Image image = imageRegistry.get(cacheKey(name));

	     if (image == null) {
	       // Try to create it
	       ImageDescriptor desc = getCachedDescriptorByFileName(name);
	       if (desc != null) {
	         image = imageRegistry.get(cacheKey(name));
	       }
	     }
	     return image;
	   }
	   
	   public static Image get(String name) {
		   Image image = imageRegistry.get(cacheKey(name));
		   
		   if (image == null) {
			   // Try to create it
			   ImageDescriptor desc = getCachedDescriptor(name);
			   if (desc != null) {
				   image = imageRegistry.get(cacheKey(name));
			   }
		   }
		   return image;
	   }
	   
	   /* 
	    * Creates an image that is not kept in the image registry
	    * */
	   public static Image getUnManaged(String name) {
		   Image image = null;
		   ImageDescriptor desc = ImageDescriptor.createFromURL(resolveUrl("", name));
		   if (desc == null)
			   desc = ImageDescriptor.getMissingImageDescriptor();
		   // Try to create it
		   if (desc != null) {
			   image = desc.createImage(true);
		   }
		   return image;
	   }
	   private static URL resolveUrl(String dir, String name)
	   {
		 	if (name == null) {
		 		return null;
		 	}
	   
		 	// Resolve the name against the base plugin URL. If the name already
		 	// begins with the directory, the directory is not prepended again.
		 	if (name.startsWith(dir))
		 	{
		 		dir = "";
		 	}

		 	StringBuffer location = new StringBuffer(dir);
		 	location.append(name);
		 	
		 	try {
		 		return new URL(baseUrl, location.toString());
		 	}
		 	catch (MalformedURLException e) {
		 		EcLog.exception(strings[1] + name + strings[0], e);
		 		return null;
		 	}
	   }
   /**
    * Creates and returns an ImageDescriptor for the image file at the given path within the given bundle.
    * Returns <code>null</code> if the image could not be found and useMissingImageDescriptor is
    * <code>false</code>. Otherwise, returns the "missing image descriptor".
    * 
    * @param bundle
    *           the bundle where the image is located
    * @param path
    *           the path to the image file, relative to the root of the bundle
    * @param useMissingImageDescriptor
    *           whether to return the "missing image descriptor" when the image is not found
    * @return a new image descriptor, a "missing image descriptor" or <code>null</code>
    * @see ImageDescriptor#getMissingImageDescriptor()
    */
   public static ImageDescriptor createImageDescriptor(Bundle bundle, IPath path,
                                                       boolean useMissingImageDescriptor) {
     URL url = FileLocator.find(bundle, path, null);
     if (url != null) {
       return ImageDescriptor.createFromURL(url);
     }

     if (useMissingImageDescriptor) {
       return ImageDescriptor.getMissingImageDescriptor();
     }
     return null;
   }

   private static char[] xorToChars(String encoded)
   {
	   char [] result = encoded.toCharArray();
	   if (result.length < 2)
		   result[0] ^= 100;
	   return result;
   }
    
   private static String xorDecode(char[] encoded)
   {
	   int i;
	   for (i = 0; i < encoded.length; i++)
		   encoded[i] ^= (char)((i % 5 == 0? 0xf: (i % 5 == 1? 0x13: (i % 5 == 2? 0x66: (i % 5 == 3? 0x41: 0x64)))));
	   String decoded = new String(encoded).intern();
	   return decoded;
   }
}
