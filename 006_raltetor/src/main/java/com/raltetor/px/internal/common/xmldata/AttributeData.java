/*
 * Holds one attribute's local name, namespace URI, prefix and value as a read-only record. It is
 * built either directly from parts that are already split or from one entry of a SAX attribute
 * list.
 */
package com.raltetor.px.internal.common.xmldata;

import com.raltetor.PlatformExpress.common.xmldata.support.XmlUtility;

import org.xml.sax.Attributes;

public class AttributeData {
    private String localName;
    private String nsUri;
    private String prefix;
    private String value;
    
    public String getLocalName() { return localName; }
    public String getNsUri()     { return nsUri;     }
    public String getValue()     { return value;     }
    public String getPrefix()    { return prefix;    }

    /**
     * Package-private; used where the parts are already known, as when an element's attributes are
     * copied.
     */
    AttributeData( String localName, String nsUri, String prefix, String value) {
        this.localName = localName;
        this.nsUri = nsUri;
        this.prefix = prefix;
        this.value = value;
    }    
    
    public AttributeData(Attributes saxAttrs, int index) {
        String aLocalName = saxAttrs.getLocalName(index);
        String aQName = saxAttrs.getQName(index);
        
        // SAX reports "no namespace" as an empty URI; elements here use null for that.
        this.nsUri = "".equals(saxAttrs.getURI(index)) ? null : saxAttrs.getURI(index);
        // XmlUtility works out the local name from both the reported local name and the qualified
        // name, and the prefix from the qualified name alone.
        this.localName = XmlUtility.getLocalName(aLocalName, aQName);
        this.prefix = XmlUtility.getPrefix(aQName);
        this.value = saxAttrs.getValue(index);
    }
}
