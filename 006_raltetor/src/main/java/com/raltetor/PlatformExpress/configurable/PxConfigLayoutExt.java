package com.raltetor.PlatformExpress.configurable;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;

/**
 * Adds layout and icon descriptors to a configurable, one layout for each named configuration tab.
 */
public interface PxConfigLayoutExt extends PxConfigurable {
    /**
     * Get the XML descriptor for the layout 
     * of a configuration tab with the given name.
     * @param tab - name of the tab for which the layout 
     *              is returned
     * @return the layout implementation element
     * 
     **/
	XmlElementNS getLayoutDescriptor(String tab);
	
	
	
	/**
	 * @return the descriptor of the icon images for this configurable.
	 */
	XmlElementNS getIconDescriptor();

}
