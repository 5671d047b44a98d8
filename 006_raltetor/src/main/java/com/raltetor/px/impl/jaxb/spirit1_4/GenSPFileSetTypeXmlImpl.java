/*
 * Binds one file-set element to Java objects for JAXB, which reads and writes the fields directly
 * rather than through the accessors. A file set carries a name, optional display text, group
 * names, files, default builders, dependency strings, functions and vendor extensions. Each
 * function nests its arguments, an optional disabled flag with its own attribute set, and its
 * source files. Repeated elements live in lists that stay null until their getter is first called;
 * the getter then creates the list and returns it live, so callers add items to that list. Some
 * absent optional attributes read back as fixed defaults through their is/get methods.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasBoolValue;
import com.raltetor.px.impl.xml.access.common.internal.HasCommonAttributes;
import com.raltetor.px.impl.xml.access.common.internal.HasDescription;
import com.raltetor.px.impl.xml.access.common.internal.HasNameGroup;
import com.raltetor.px.impl.xml.access.common.internal.HasOtherAttributes;
import com.raltetor.px.impl.xml.access.common.internal.HasValue;
import com.raltetor.px.impl.xml.access.common.internal.HasVendorExtensions;
import com.raltetor.px.impl.xml.edit.common.internal.CommonAttributesEdit;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * Field access means JAXB fills these fields while reading and reads them while writing, so the
 * accessors below serve callers only. propOrder fixes the element order on output, so any new
 * field must also be listed there.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fileSetType", propOrder = {
    "name",
    "displayName",
    "description",
    "group",
    "file",
    "defaultFileBuilder",
    "dependency",
    "function",
    "vendorExtensions"
})
public class GenSPFileSetTypeXmlImpl
    implements HasDescription,
               HasNameGroup,
               HasVendorExtensions
{

    // The required flag serves the schema only; nothing in this class checks it, so getName
    // returns null on a new instance until it is set. The adapter trims and collapses whitespace
    // on read, so "  core   files " becomes "core files".
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    // Unlike name, displayName and description have no adapter, so their whitespace is kept
    // exactly as read.
    protected String displayName;
    protected String description;
    // Entries are JAXBElement wrappers rather than plain strings, so the qualified element name
    // travels with each value. A new entry needs a JAXBElement built with the group element's
    // name.
    @XmlElementRef(name = "group", namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", type = JAXBElement.class)
    protected List<JAXBElement<String>> group;
    // These lists stay null after reading a document that lacks the element, so read them through
    // the getters, which create them on demand.
    protected List<GenSPFileXmlImpl> file;
    protected List<GenSPFileBuilderTypeXmlImpl> defaultFileBuilder;
    protected List<String> dependency;
    protected List<GenSPFunctionXmlImpl> function;
    protected GenSPVendorExtensionsXmlImpl vendorExtensions;

    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        this.name = value;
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

    // Creates the list on the first call and returns the same instance afterwards. There is no
    // setter, so edits to this list are what JAXB writes out.
    public List<JAXBElement<String>> getGroup()
    {
        if (group == null) {
            group = new ArrayList<JAXBElement<String>>();
        }
        return this.group;
    }

    public List<GenSPFileXmlImpl> getFile()
    {
        if (file == null) {
            file = new ArrayList<GenSPFileXmlImpl>();
        }
        return this.file;
    }

    public List<GenSPFileBuilderTypeXmlImpl> getDefaultFileBuilder()
    {
        if (defaultFileBuilder == null) {
            defaultFileBuilder = new ArrayList<GenSPFileBuilderTypeXmlImpl>();
        }
        return this.defaultFileBuilder;
    }

    // Dependency entries are plain strings with no whitespace adapter and are kept as read.
    public List<String> getDependency()
    {
        if (dependency == null) {
            dependency = new ArrayList<String>();
        }
        return this.dependency;
    }

    public List<GenSPFunctionXmlImpl> getFunction()
    {
        if (function == null) {
            function = new ArrayList<GenSPFunctionXmlImpl>();
        }
        return this.function;
    }

    public GenSPVendorExtensionsXmlImpl getVendorExtensions()
    {
        return vendorExtensions;
    }

    // Passing null leaves the vendorExtensions element out of the next output.
    public void setVendorExtensions(GenSPVendorExtensionsXmlImpl value)
    {
        this.vendorExtensions = value;
    }

    // One function entry of the file set. Its XML type is anonymous, so it only appears nested
    // inside a file set.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "entryPoint",
        "fileRef",
        "returnType",
        "argument",
        "disabled",
        "sourceFile"
    })
    public static class GenSPFunctionXmlImpl
    {

        // Optional here, having no required flag; whitespace is collapsed on read.
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String entryPoint;
        // Read as an ID reference: JAXB resolves the reference text to the object in the same
        // document whose @XmlID field holds that value, so this field holds that object, not the
        // string. On output it writes the referenced object's ID. It is typed Object because the
        // target may be any class with an @XmlID field, such as GenSPDisabledXmlImpl below.
        @XmlElement(required = true)
        @XmlIDREF
        protected Object fileRef;
        protected String returnType;
        protected List<GenSPArgumentXmlImpl> argument;
        protected GenSPDisabledXmlImpl disabled;
        protected List<GenSPSourceFileXmlImpl> sourceFile;
        // Kept as a Boolean so an absent attribute stays null and is left out on output;
        // isReplicate turns that null into false.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected Boolean replicate;

        public String getEntryPoint()
        {
            return entryPoint;
        }

        public void setEntryPoint(String value)
        {
            this.entryPoint = value;
        }

        public Object getFileRef()
        {
            return fileRef;
        }

        public void setFileRef(Object value)
        {
            this.fileRef = value;
        }

        public String getReturnType()
        {
            return returnType;
        }

        public void setReturnType(String value)
        {
            this.returnType = value;
        }

        public List<GenSPArgumentXmlImpl> getArgument()
        {
            if (argument == null) {
                argument = new ArrayList<GenSPArgumentXmlImpl>();
            }
            return this.argument;
        }

        public GenSPDisabledXmlImpl getDisabled()
        {
            return disabled;
        }

        public void setDisabled(GenSPDisabledXmlImpl value)
        {
            this.disabled = value;
        }

        public List<GenSPSourceFileXmlImpl> getSourceFile()
        {
            if (sourceFile == null) {
                sourceFile = new ArrayList<GenSPSourceFileXmlImpl>();
            }
            return this.sourceFile;
        }

        // A missing attribute gives false, and replicate="true" gives true. The null check avoids
        // unboxing a null Boolean, which would throw NullPointerException.
        public boolean isReplicate()
        {
            if (replicate == null) {
                return false;
            }
            else {
                return replicate;
            }
        }

        // Passing null removes the attribute from the output, and isReplicate then reports false.
        public void setReplicate(Boolean value)
        {
            this.replicate = value;
        }


        // Adds a required dataType attribute to whatever GenSPNameValuePairTypeXmlImpl maps.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class GenSPArgumentXmlImpl
            extends GenSPNameValuePairTypeXmlImpl
        {

            /**
             * The required flag serves the schema; nothing here enforces it, and an unset dataType
             * is simply omitted on output.
             */
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", required = true)
            protected DataTypeType dataType;

            public DataTypeType getDataType()
            {
                return dataType;
            }

            public void setDataType(DataTypeType value)
            {
                this.dataType = value;
            }

        }


        // A disabled flag whose boolean is the element's text content, while its attributes
        // describe how the flag is presented and resolved. Getters for attributes that have a
        // default return that default when the attribute is absent. The field itself stays null,
        // so the default is reported but not written back out.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "value"
        })
        public static class GenSPDisabledXmlImpl
            implements HasOtherAttributes,
                       HasCommonAttributes,
                       CommonAttributesEdit,
                       HasBoolValue

        {

            // This is a primitive boolean, so a new instance holds false and has no absent state;
            // the text content is always written.
            @XmlValue
            protected boolean value;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected String prompt;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected FormatType format;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected RangeTypeType rangeType;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected BigInteger bitStringLength;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            protected String choiceRef;
            // A List attribute is written as one whitespace-separated value, so ["a", "b"] becomes
            // "a b". Items must therefore contain no spaces, or they split apart on the next read.
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected List<String> configGroups;
            // The bounds are kept as strings; they are not parsed or compared here.
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected String maximum;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected String minimum;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected Float order;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected String dependency;
            // @XmlID makes this element a target that IDREF fields such as
            // GenSPFunctionXmlImpl.fileRef can point at. The value is collapsed on read and has to
            // be unique within the document.
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            @XmlID
            protected String id;
            @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            protected ResolveType resolve;
            // Collects every attribute not mapped above, keyed by qualified name, so unknown
            // attributes survive a read and write round trip. The map is created up front and
            // returned live, so callers edit it in place.
            @XmlAnyAttribute
            private Map<QName, String> otherAttributes = new HashMap<QName, String>();

            @Override
            public boolean isValue()
            {
                return value;
            }

            public void setValue(boolean vl)
            {
                this.value = vl;
            }

            @Override
            public String getPrompt()
            {
                return prompt;
            }

            @Override
            public void setPrompt(String value)
            {
                this.prompt = value;
            }

            // An absent format reads as FormatType.BOOL, and setFormat(null) brings that default
            // back.
            @Override
            public FormatType getFormat()
            {
                if (format == null) {
                    return FormatType.BOOL;
                }
                else {
                    return format;
                }
            }

            @Override
            public void setFormat(FormatType value)
            {
                this.format = value;
            }

            // Follows the same pattern as getFormat: an absent rangeType reads as
            // RangeTypeType.INT.
            @Override
            public RangeTypeType getRangeType()
            {
                if (rangeType == null) {
                    return RangeTypeType.INT;
                }
                else {
                    return rangeType;
                }
            }

            @Override
            public void setRangeType(RangeTypeType value)
            {
                this.rangeType = value;
            }

            public BigInteger getBitStringLength()
            {
                return bitStringLength;
            }

            public void setBitStringLength(BigInteger value)
            {
                this.bitStringLength = value;
            }

            @Override
            public String getChoiceRef()
            {
                return choiceRef;
            }

            @Override
            public void setChoiceRef(String value)
            {
                this.choiceRef = value;
            }

            // Created on the first call and returned live. There is no setter, so edit the
            // returned list.
            @Override
            public List<String> getConfigGroups()
            {
                if (configGroups == null) {
                    configGroups = new ArrayList<String>();
                }
                return this.configGroups;
            }

            @Override
            public String getMaximum()
            {
                return maximum;
            }

            @Override
            public void setMaximum(String value)
            {
                this.maximum = value;
            }

            @Override
            public String getMinimum()
            {
                return minimum;
            }

            @Override
            public void setMinimum(String value)
            {
                this.minimum = value;
            }

            @Override
            public Float getOrder()
            {
                return order;
            }

            @Override
            public void setOrder(Float value)
            {
                this.order = value;
            }

            @Override
            public String getDependency()
            {
                return dependency;
            }

            @Override
            public void setDependency(String value)
            {
                this.dependency = value;
            }

            @Override
            public String getId()
            {
                return id;
            }

            @Override
            public void setId(String value)
            {
                this.id = value;
            }

            // An absent resolve reads as ResolveType.IMMEDIATE, and setResolve(null) restores that
            // default.
            @Override
            public ResolveType getResolve()
            {
                if (resolve == null) {
                    return ResolveType.IMMEDIATE;
                }
                else {
                    return resolve;
                }
            }

            @Override
            public void setResolve(ResolveType value)
            {
                this.resolve = value;
            }

            @Override
            public Map<QName, String> getOtherAttributes()
            {
                return otherAttributes;
            }

        }


        // One source file of a function: a required sourceName element plus optional fileType and
        // userFileType strings, which are kept without whitespace collapsing.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "sourceName",
            "fileType",
            "userFileType"
        })
        public static class GenSPSourceFileXmlImpl
        {

            // The required flag serves the schema and is not checked here, so getSourceName
            // returns null until it is set.
            @XmlElement(required = true)
            protected GenSPSourceNameXmlImpl sourceName;
            protected String fileType;
            protected String userFileType;

            public GenSPSourceNameXmlImpl getSourceName()
            {
                return sourceName;
            }

            public void setSourceName(GenSPSourceNameXmlImpl value)
            {
                this.sourceName = value;
            }

            public String getFileType()
            {
                return fileType;
            }

            public void setFileType(String value)
            {
                this.fileType = value;
            }

            public String getUserFileType()
            {
                return userFileType;
            }

            public void setUserFileType(String value)
            {
                this.userFileType = value;
            }


            // Wraps a single string as the element's text content, with no attributes; the value
            // is kept as read, without collapsing.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "value"
            })
            public static class GenSPSourceNameXmlImpl
                implements HasValue
            {

                @XmlValue
                protected String value;

                @Override
                public String getValue()
                {
                    return value;
                }

                public void setValue(String value)
                {
                    this.value = value;
                }

            }

        }

    }
}
