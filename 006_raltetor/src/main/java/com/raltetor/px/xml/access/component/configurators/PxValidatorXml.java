package com.raltetor.px.xml.access.component.configurators;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.xml.access.common.PxNameValueXml;

/**
 * Read access to the xml data that PxValidatorXmlImpl wraps.
 */
public interface PxValidatorXml {

    /**
     * Named like an action, but it only returns a boxed Boolean, which may be null.
     */
    public Boolean validateOnCreation();

    public String getLoad();

    public String[] getNames();

    public PxNameValueXml[] getParameters();

    public XmlElementNS[] getOtherElements();
}
