/*
 * Configuration of a design: saving, a view per instance, abstractor lists per interconnection
 * name, abstractor instance naming and HDL style selection. PxConnectionUtils.getAbstractors
 * treats the interconnection entries as a cache. It reads them first, searches only when none is
 * stored, then records its result and names instances through getAbstractorInstanceName.
 */
package com.raltetor.PlatformExpressII.design;

import com.raltetor.PlatformExpress.design.PxAbstractor;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyle;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyleIdentifier;
import com.raltetor.px.impl.jaxb.ip4_0.GenIPStyleSettingsXmlImpl;

import java.util.List;
import java.util.Map;

public interface PxDesignConfiguration 
{
	public void save() throws PxDesignException;

	public void saveAs(String path) throws PxDesignException;

	public void editViewConfiguration(String instance, String view) throws PxDesignException;

	public String getViewConfiguration(String instance);

	/**
	 * A null result is what makes PxConnectionUtils.getAbstractors search; a non-null list goes
	 * back to its caller unchanged.
	 */
	public List<PxAbstractor>  getInterconnectionConfiguration (String interconnectionName);

	public Map<String, List<PxAbstractor>> getInterconnectionConfigurations();

	public void editInterconnectionConfiguration(String interconnectionName, List<PxAbstractor> abstractors);

	public String getAbstractorInstanceName(String name);

	public GenIPStyleSettingsXmlImpl.GenIPStyleXmlImpl getHdlStyleSettings(String vendor, String library, String styleName);

	public boolean isDefault();

	public HdlStyleIdentifier getCurrentHdlStyleId();
	
	public HdlStyle getCurrentHdlStyle();
	
	public void setCurrentHdlStyle(HdlStyleIdentifier id);
}
