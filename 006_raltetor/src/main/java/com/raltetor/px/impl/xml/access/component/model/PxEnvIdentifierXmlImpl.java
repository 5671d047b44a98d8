/*
 * Splits a colon-separated environment identifier into language, tool and vendor extension, and
 * rejects input whose third part still contains a colon.
 */
package com.raltetor.px.impl.xml.access.component.model;

import com.raltetor.px.xml.access.component.model.PxEnvIdentifierXml;

/**
 * This class provides XML file support for the EnvIdentifier.
 * <p>
 * 
 */
public class PxEnvIdentifierXmlImpl implements PxEnvIdentifierXml {

    private String language;
    private String tool;
    private String vendorExtension;

    public PxEnvIdentifierXmlImpl(String xml) {
        // The limit of 3 leaves any further colons in the last element, e.g. "a:b:c:d" gives "a",
        // "b" and "c:d", which the check below rejects. Input needs at least two colons because
        // args[2] is read directly.
        String[] args = xml.split(":", 3);
        if (args[2].indexOf(":") > -1) {
            language = null;
            tool = null;
            vendorExtension = null;
            throw new RuntimeException("Invalid Environment variables."
              + " One of the variables contains :.");
        }
        else {
            language = args[0];
            tool = args[1];
            vendorExtension = args[2];
        }
    }

    @Override
    public String getLanguage() {
        return (language);
    }

    @Override
    public String getTool() {
        return (tool);
    }

    @Override
    public String getVendorExtension() {
        return (vendorExtension);
    }
}
