package com.raltetor.px.xml.access.designconfig;

/**
 * Read access to the xml data that PxViewConfigurationXmlImpl wraps.
 */
public interface PxViewConfigurationXml {

    public String getInstanceName();

    public String getViewName();

    /**
     * Unlike the other accessors, this one changes the wrapped data.
     */
    public void setInstanceName(String instanceName);

    public void setViewName(String viewName);
}
