/*
 * Reads a configurators vendor-extension element into an owner value plus arrays of configurator
 * and validator wrappers, all in the constructor, with getters returning those fields.
 */
package com.raltetor.px.impl.xml.access.component;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.impl.xml.access.component.configurators.PxConfiguratorXmlImpl;
import com.raltetor.px.impl.xml.access.component.configurators.PxValidatorXmlImpl;
import com.raltetor.px.xml.access.component.PxConfiguratorsXml;
import com.raltetor.px.xml.access.component.configurators.PxConfiguratorXml;
import com.raltetor.px.xml.access.component.configurators.PxValidatorXml;

public class PxConfiguratorsXmlImpl implements PxConfiguratorsXml
{

    private Owner owner;
    private PxConfiguratorXml[] configurators;
    private PxValidatorXml[] validators;

    public PxConfiguratorsXmlImpl(XmlElementNS obj)
    {

        // A missing owner attribute gives null; otherwise Enum.valueOf needs the exact constant
        // name, so a value that names no Owner constant throws IllegalArgumentException.
        owner = obj.getAttribute("owner",
                "http://www.raltetor.com/platform_ex/Namespace/IP") == null ? null
                : PxConfiguratorsXml.Owner
                        .valueOf(obj.getAttribute("owner",
                                "http://www.raltetor.com/platform_ex/Namespace/IP"));
        // One configurator wrapper is built per matching child, in the order returned, and
        // validators are built the same way below.
        XmlElementNS[] configData = obj.getChildElements("configurator",
                "http://www.raltetor.com/platform_ex/Namespace/IP");
        configurators = new PxConfiguratorXml[configData.length];
        for (int i = 0; i < configData.length; i++)
        {
            configurators[i] = new PxConfiguratorXmlImpl(configData[i]);
        }
        XmlElementNS[] validData = obj.getChildElements("validator",
                "http://www.raltetor.com/platform_ex/Namespace/IP");
        validators = new PxValidatorXml[validData.length];
        for (int i = 0; i < validData.length; i++)
        {
            validators[i] = new PxValidatorXmlImpl(validData[i]);
        }
    }

    @Override
    public Owner getOwner()
    {
        return owner;
    }

    @Override
    public PxConfiguratorXml[] getConfigurators()
    {
        // Returns the internal array, not a copy; getValidators does the same.
        return configurators;
    }

    @Override
    public PxValidatorXml[] getValidators()
    {
        return validators;
    }

}
