/*
 * Parameter list with what a configurator dialog works on: the configurable data node, a guiding
 * object, the configurator's own description and its design. It also holds a dialog title that can
 * be changed, and validateSettings reports bad settings as PxConfiguratorException.
 */
package com.raltetor.PlatformExpress.configurator;

import com.raltetor.PlatformExpress.api.PxConfiguratorException;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpressII.design.PxGuide;

public interface PxConfigurationData extends PxParameterList
{
    PxDataNode      getConfigurable();
    PxGuide         getGuidingObject();
    PxDataNode      getConfiguratorDescription();
    String          getDialogTitle();

    void            setDialogTitle( String title );
    void            validateSettings()  throws PxConfiguratorException;
    PxDesign        getDesign();
}
