/*
 * Binds the generatorChain root element for JAXB through direct field access. A chain is
 * identified by vendor, library, name and version. It then holds an ordered mix of chain
 * selectors, generators and component generator selectors in one list, followed by chain group
 * names, display text, choices and vendor extensions. The lists are created by their getters on
 * first use and returned live, and an absent hidden attribute reads as false.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasDescription;
import com.raltetor.px.impl.xml.access.common.internal.HasIdentifier;
import com.raltetor.px.impl.xml.access.common.internal.HasNameGroup;
import com.raltetor.px.impl.xml.access.common.internal.HasVendorExtensions;
import com.raltetor.px.impl.xml.edit.common.internal.IdentifierEdit;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "vendor",
    "library",
    "name",
    "version",
    "generatorChainSelectorOrComponentGeneratorSelectorOrGenerator",
    "chainGroup",
    "displayName",
    "description",
    "choices",
    "vendorExtensions"
})
@XmlRootElement(name = "generatorChain")
public class GenSPGeneratorChainXmlImpl
    implements HasDescription,
               IdentifierEdit,
               HasNameGroup,
               HasVendorExtensions,
               HasIdentifier
{

    // All four identifying parts are required by the schema and collapsed on read, so " lib  a "
    // becomes "lib a". None is checked here, so each one is null on a new instance.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String vendor;
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String library;
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String version;
    // One list keeps the three element kinds interleaved in document order. On read, the element
    // name picks the class; on write, each entry's class picks the element name, so a
    // GenSPGeneratorXmlImpl is written as generator. Entries must therefore be instances of these
    // three classes.
    @XmlElements({
        @XmlElement(name = "generatorChainSelector", type = GenSPGeneratorChainSelectorXmlImpl.class),
        @XmlElement(name = "generator", type = GenSPGeneratorXmlImpl.class),
        @XmlElement(name = "componentGeneratorSelector", type = GenSPGeneratorSelectorTypeXmlImpl.class)
    })
    protected List<Object> generatorChainSelectorOrComponentGeneratorSelectorOrGenerator;
    // Entries keep their qualified element name inside JAXBElement wrappers, so a new entry needs
    // a JAXBElement built with the chainGroup name.
    @XmlElementRef(name = "chainGroup", namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", type = JAXBElement.class)
    protected List<JAXBElement<String>> chainGroup;
    protected String displayName;
    protected String description;
    protected GenSPChoicesXmlImpl choices;
    protected GenSPVendorExtensionsXmlImpl vendorExtensions;
    // A Boolean, so an absent attribute stays null and is omitted on output, unlike an explicit
    // false.
    @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
    protected Boolean hidden;

    public String getVendor()
    {
        return vendor;
    }

    public void setVendor(String value)
    {
        this.vendor = value;
    }

    public String getLibrary()
    {
        return library;
    }

    public void setLibrary(String value)
    {
        this.library = value;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        this.name = value;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String value)
    {
        this.version = value;
    }

    // Created on the first call and returned live. There is no setter, so callers add or remove
    // entries on this list, and its order is the order written out.
    public List<Object> getGeneratorChainSelectorOrComponentGeneratorSelectorOrGenerator()
    {
        if (generatorChainSelectorOrComponentGeneratorSelectorOrGenerator == null) {
            generatorChainSelectorOrComponentGeneratorSelectorOrGenerator = new ArrayList<Object>();
        }
        return this.generatorChainSelectorOrComponentGeneratorSelectorOrGenerator;
    }

    public List<JAXBElement<String>> getChainGroup()
    {
        if (chainGroup == null) {
            chainGroup = new ArrayList<JAXBElement<String>>();
        }
        return this.chainGroup;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String value)
    {
        this.displayName = value;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String value)
    {
        this.description = value;
    }

    public GenSPChoicesXmlImpl getChoices()
    {
        return choices;
    }

    public void setChoices(GenSPChoicesXmlImpl value)
    {
        this.choices = value;
    }

    public GenSPVendorExtensionsXmlImpl getVendorExtensions()
    {
        return vendorExtensions;
    }

    public void setVendorExtensions(GenSPVendorExtensionsXmlImpl value)
    {
        this.vendorExtensions = value;
    }

    // A missing attribute gives false; the null check avoids unboxing a null Boolean.
    public boolean isHidden()
    {
        if (hidden == null) {
            return false;
        }
        else {
            return hidden;
        }
    }

    public void setHidden(Boolean value)
    {
        this.hidden = value;
    }


    // A chain selector: an optional group selector and an optional reference to another chain,
    // both left null when absent, plus a unique flag.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "groupSelector",
        "generatorChainRef"
    })
    public static class GenSPGeneratorChainSelectorXmlImpl
    {

        protected GenSPGroupSelectorXmlImpl groupSelector;
        protected GenSPLibraryRefTypeXmlImpl generatorChainRef;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected Boolean unique;

        public GenSPGroupSelectorXmlImpl getGroupSelector()
        {
            return groupSelector;
        }

        public void setGroupSelector(GenSPGroupSelectorXmlImpl value)
        {
            this.groupSelector = value;
        }

        public GenSPLibraryRefTypeXmlImpl getGeneratorChainRef()
        {
            return generatorChainRef;
        }

        public void setGeneratorChainRef(GenSPLibraryRefTypeXmlImpl value)
        {
            this.generatorChainRef = value;
        }

        // An absent unique reads as false, and setUnique(null) restores that and drops the
        // attribute from the output.
        public boolean isUnique()
        {
            if (unique == null) {
                return false;
            }
            else {
                return unique;
            }
        }

        public void setUnique(Boolean value)
        {
            this.unique = value;
        }

    }

}
