/*
 * Extends the guide contract with accessors for a guide's type string, defining property,
 * configurator data and a name string.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpressII.design.PxGuide;
import com.raltetor.PlatformExpressImpl.configSupport.PxConfiguratorsData;
import com.raltetor.px.design.PxProperty;

public interface PxGuideII extends PxGuide
{
	public String getGuideType();
	
	public PxProperty getDefinition();
	
	public PxConfiguratorsData getGuideData();
	
	public String getNameString();
}
