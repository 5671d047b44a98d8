package com.raltetor.px.xml.access.component.ui;

/**
 * Read access to the xml data that PxUiFormXmlImpl wraps.
 */
public interface PxUiFormXml {

    /**
     * Names the configuration group that the form belongs to.
     */
    public String getConfigGroup();

    public String getHelp();

    /**
     * One root container that holds the whole form layout.
     */
    public PxUiContainerXml getContainer();
}
