/*
 * Read-only view of one configurator: its flags, name, parameters, toolkits and presentation.
 */
package com.raltetor.px.xml.access.component.configurators;

import com.raltetor.px.xml.access.common.PxNameValueXml;

/**
 * Read access to the xml data that PxConfiguratorXmlImpl wraps.
 */
public interface PxConfiguratorXml {

    /**
     * The five flags are Boolean wrappers, so the type allows null as well as true and false.
     */
    public Boolean isOnCreation();

    public Boolean isTransform();

    public Boolean isInitialize();

    public Boolean isHidden();

    public String getName();

    public PxNameValueXml[] getParameters();

    public Boolean isWizomatic();

    public PxToolkitXml[] getToolkits();

    /**
     * Uses the same PxPresentationXml type as PxComponentXml.getPresentation.
     */
    public PxPresentationXml getPresentation();
}
