package com.raltetor.PlatformExpress.validator;

import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpressII.design.PxGuide;

/**
 * A container for {@link PxConfigurationGuide} parameters. The parameters are managed
 * using the {@link com.raltetor.PlatformExpress.util.PxParameterList} super-interface.
 *
 * @see PxConfigurationGuide
 */
public interface PxGuideData extends PxParameterList {

    /**
     * Get the object being guided by this guide.
     *
     * @return the guided object
     */
    public PxGuide getGuidingObject();

    /**
     * Get the XML description of the guide.
     *
     * @return the guide description
     */
    public PxDataNode getGuideDescription();
    
}
