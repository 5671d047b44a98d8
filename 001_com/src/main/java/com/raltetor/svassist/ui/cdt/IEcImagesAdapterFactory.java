/*
 * Lets the platform adapt model elements to image descriptors, looking each element's icon file
 * name up in a shared descriptor cache.
 */
package com.raltetor.svassist.ui.cdt;

import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.ui.EcImages;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Adapter factory providing image descriptors for IEcElements.
 */
public class IEcImagesAdapterFactory implements IAdapterFactory {

  /**
   * The only adapter type offered, so getAdapterList and getAdapter must stay in step.
   */
  private static final Class[] adapterTypes = new Class[] {ImageDescriptor.class}; 

  public Object getAdapter(Object obj, Class adapterType) {
    if(obj instanceof IEcElement && ImageDescriptor.class.equals(adapterType)) 
    {     
      return(EcImages.getCachedDescriptorByFileName(((IEcElement)obj).getIconFileName()));
    }    
    // Any other object or requested type gets null, meaning no adapter.
    return null;
  }
  
  public Class[] getAdapterList() {
    // Returns the shared array itself, so callers must not modify it.
    return adapterTypes;
  }
}
