/*
 * Represents a library reference as four required attributes (vendor, library, name and version),
 * each whitespace-collapsed on unmarshal. Implementing IdentifierEdit and HasIdentifier lets code
 * written against those interfaces work with this type.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasIdentifier;
import com.raltetor.px.impl.xml.edit.common.internal.IdentifierEdit;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "libraryRefType")
public class GenSPLibraryRefTypeXmlImpl implements IdentifierEdit ,HasIdentifier
{

    /**
     * All four attributes are qualified with the SPIRIT 1.4 namespace, so an unqualified attribute
     * in the input does not bind and leaves its field null.
     */
    @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String library;
    @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String vendor;
    /**
     * Kept as a collapsed string with no numeric parsing here, so any text form is accepted.
     */
    @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String version;

    public String getLibrary() {
        return library;
    }

    /**
     * Setters store values exactly as given; collapsing happens only during unmarshalling.
     */
    public void setLibrary(String value) {
        this.library = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String value) {
        this.vendor = value;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

}
