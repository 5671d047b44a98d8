package com.raltetor.px.xml.access.common;

/**
 * Utilities common to all interfaces residing in the xml subsystem.
 */
public class XmlUtilities {

    /**
     * Traverse the attribute subelements and return the value of an attribute of the specified name and namespace.
     * @param objectXml the {@link PxObjectXml} to search for the attribute
     * @param attrName the non-null name of the attribute to search for
     * @param pxNamespaceUri the non-null namespace of the attribute to search for
     * @return the value of the specified attribute on the object, or <code>null</code> if not found
     */
    public static String getAttribute(PxObjectXml objectXml, String attrName, String pxNamespaceUri) {
        String value = null;
        PxAttributeXml[] attributes = objectXml.getAttributes();
        // The loop does not stop at the first match, so if an attribute appears more than once,
        // the last match wins. The array must not be null.
        for (PxAttributeXml attribute : attributes) {
            // Attribute names and namespaces must be non-null, or equals throws
            // NullPointerException.
            if (attribute.getName().equals(attrName) && attribute.getNameSpace().equals(pxNamespaceUri)) {
                value = attribute.getValue();
            }
        }
        return value;
    }
}
