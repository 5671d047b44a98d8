/*
 * Base class for anything that can sit inside a UI container. It carries the UI type tag, which
 * subclass constructors set.
 */
package com.raltetor.px.impl.xml.access.component.ui;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.xml.access.component.ui.PxUiContainerElementXml;

public class PxUiContainerElementXmlImpl {
    
    /**
     * Left null by this constructor; PxUiContainerXmlImpl and PxUiElementXmlImpl assign Container
     * or Element.
     */
    protected PxUiContainerElementXml.UiType type;
    
    public PxUiContainerElementXmlImpl(XmlElementNS xml) {       
    }
    
    public PxUiContainerElementXml.UiType getType() {
        return type;
    }
}
