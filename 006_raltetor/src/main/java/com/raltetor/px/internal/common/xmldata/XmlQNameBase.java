/*
 * Holds a qualified name that serves as the attribute map key and as the test for matching
 * children in the tree storage. Equality and hashing use only the local name and namespace URL, so
 * the prefix never affects matching.
 */
package com.raltetor.px.internal.common.xmldata;

import com.raltetor.PlatformExpress.common.xmldata.XmlQName;

public class XmlQNameBase implements XmlQName {
    private String name;
    private String nsUrl;
    private String prefix;

    public XmlQNameBase(String localname, String nsUrl, String prefix) {
        this.name = localname;
        this.nsUrl = nsUrl;
        // A prefix is kept only together with a namespace; for example ("id", null, "x") ends up
        // with a null prefix.
        if (nsUrl != null) this.prefix = prefix;
    }
    
    
    public XmlQNameBase(String name) {
        this.name = name;
    }
    
    public String getLocalName() {
        return name;
    }
    
    public String getNamespaceURL() {
        return nsUrl;
    }
    
    public String getPrefix() {
        return prefix;
    }
    
    /**
     * Compares against any XmlQName and handles null in both parts; a null namespace equals only a
     * null namespace, so ("a", null) differs from ("a", "urn:x").
     */
    public boolean equals(Object obj) {
        if (obj instanceof XmlQName) {
            XmlQName other = (XmlQName) obj;
            if (name == null) {
                return other.getLocalName() == null;
            }
            if (!name.equals(other.getLocalName())) return false;
            if (nsUrl == null) {
                return other.getNamespaceURL() == null;
            }
            return nsUrl.equals(other.getNamespaceURL());
        }
        else {
            return false;
        }
    }

    /**
     * Hash code based on local name and namespace URL
     */
    public int hashCode() {
        if (name == null) return 0;
        // Equal names give equal codes, because only the two parts that equals compares are used
        // here.
        if (nsUrl == null) return name.hashCode();
        return (name + nsUrl).hashCode();
    }
}
