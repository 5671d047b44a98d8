/*
 * Base for UI containers: it tags the instance with the Container UI type and leaves the container
 * kind to subclasses. Its static getContainer is the factory the form, border and column readers
 * use to build a nested container from an element's children.
 */
package com.raltetor.px.impl.xml.access.component.ui;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.xml.access.component.ui.PxUiContainerElementXml;
import com.raltetor.px.xml.access.component.ui.PxUiContainerXml;

public class PxUiContainerXmlImpl extends PxUiContainerElementXmlImpl 
        implements PxUiContainerXml {

    protected PxUiContainerXml.ContainerType containerType;
    
    public PxUiContainerXmlImpl(XmlElementNS xml) {
        super(xml);
        type = PxUiContainerElementXml.UiType.Container;
    }
    
    @Override
    public PxUiContainerXml.ContainerType getContainerType() {
        return containerType;
    }
    
    /**
     * Checks the children of xml in a fixed order: uiRow, uiColumn, uiGrid, uiBorder. It builds
     * the matching reader for the first kind present. If xml has both uiColumn and uiGrid
     * children, a column reader is returned and the grid is ignored.
     */
    public static PxUiContainerXml getContainer(XmlElementNS xml) {
        PxUiContainerXml container;
        XmlElementNS containerXml = xml.
            getChildElement("uiRow", "http://www.raltetor.com/platform_ex/Namespace/IP");
        if(containerXml == null){
            containerXml = xml.
                getChildElement("uiColumn", "http://www.raltetor.com/platform_ex/Namespace/IP");
            if(containerXml == null){
                containerXml = xml.
                    getChildElement("uiGrid", "http://www.raltetor.com/platform_ex/Namespace/IP");
                if(containerXml == null){
                    containerXml = xml.
                        getChildElement("uiBorder","http://www.raltetor.com/platform_ex/Namespace/IP");
                    // Returns null when none of the four kinds exists, so callers must handle a
                    // null container.
                    container = (containerXml == null) ? null : 
                        new PxUiBorderXmImpl(containerXml);
                }
                else{
                    container = new PxUiGridXmlImpl(containerXml);
                }
            }
            else{
                container = new PxUiColumnXmlImpl(containerXml);
            }
        }
        else{
            container = new PxUiRowXmlImpl(containerXml);
        }
        return container;
    }

}
