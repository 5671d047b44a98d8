/*
 * Reads a UI form. It keeps the configGroup and help attributes and uses the shared container
 * factory to find the form's single top-level layout container among its children.
 */
package com.raltetor.px.impl.xml.access.component.ui;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.xml.access.component.ui.PxUiContainerXml;
import com.raltetor.px.xml.access.component.ui.PxUiFormXml;

public class PxUiFormXmlImpl implements PxUiFormXml {

    private String configGroup;
    private String help;
    private PxUiContainerXml container;
   
    public PxUiFormXmlImpl(XmlElementNS xml) {
        configGroup = xml.getAttribute("configGroup", "http://www.raltetor.com/platform_ex/Namespace/IP");
        help = xml.getAttribute("help", "http://www.raltetor.com/platform_ex/Namespace/IP");
        // Takes the first child of kind uiRow, uiColumn, uiGrid or uiBorder, checked in that
        // order; with none present, container is null.
        container = PxUiContainerXmlImpl.getContainer(xml);
    }

    @Override
    public String getConfigGroup() {
        return configGroup;
    }

    @Override
    public String getHelp() {
        return help;
    }

    /**
     * @return container
     */
    @Override
    public PxUiContainerXml getContainer() {
        return container;
    }
}
