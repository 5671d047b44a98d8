/*
 * Binds the executableImage XML element and its nested elements to Java objects for JAXB, which
 * fills the fields directly while reading a document and reads them back while writing one. The
 * outer class holds the image's name, description, parameters, language tools, file set
 * references, vendor extensions and two namespaced attributes. Nested static classes mirror the
 * element tree: language tools hold file builders, a linker, linker flags and a linker command
 * file, and each leaf holds text or boolean content plus a shared set of parameter attributes and
 * a catch-all attribute map. Getters supply defaults for missing enum attributes and create list
 * fields on first use; setters only store references, and no state is shared between instances.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasBoolValue;
import com.raltetor.px.impl.xml.access.common.internal.HasCommonAttributes;
import com.raltetor.px.impl.xml.access.common.internal.HasDescription;
import com.raltetor.px.impl.xml.access.common.internal.HasOtherAttributes;
import com.raltetor.px.impl.xml.access.common.internal.HasParameters;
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
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * FIELD access makes JAXB read and write the fields themselves, so the defaults applied in getters
 * below never reach marshalled output, and a null field simply leaves its element or attribute
 * out. propOrder fixes the order of child elements when writing; every name in it must match a
 * field, so renaming a field without updating this list makes JAXB context creation fail. The
 * empty type name marks an anonymous type, and XmlRootElement lets this class be the document
 * root.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name",
    "description",
    "parameters",
    "languageTools",
    "fileSetRefGroup",
    "vendorExtensions"
})
@XmlRootElement(name = "executableImage")
public class GenSPExecutableImageXmlImpl
    implements HasDescription,
        HasVendorExtensions,
        HasParameters
{

  // required=true only describes the schema; nothing in this class checks it, so the field can be
  // null after reading a document or before writing one. The simple name here resolves to the
  // member class declared at the end of the outer class, which carries only text, not to the
  // attribute-rich class of the same name nested in the linker command file.
  @XmlElement(required = true)
  protected GenSPNameXmlImpl name;
  // Plain text element; stays null when the document has no description.
  protected String description;
  // Null when the parameters element is absent; getParameters hands this object out unchanged.
  protected GenSPParametersXmlImpl parameters;
  // Container for the file builders, linker and linker command file defined in the nested classes
  // below; null when absent.
  protected GenSPLanguageToolsXmlImpl languageTools;
  // Wrapper whose only content is the repeated fileSetRef list.
  protected GenSPFileSetRefGroupXmlImpl fileSetRefGroup;
  // Returned through getVendorExtensions, which is how the HasVendorExtensions contract is met.
  protected GenSPVendorExtensionsXmlImpl vendorExtensions;
  // Namespace-qualified attribute. CollapsedStringAdapter trims and collapses whitespace while
  // reading, so an attribute written as "  img1 " is stored as "img1". XmlID makes this the key
  // JAXB uses to resolve ID references within the same document, so values must be unique across
  // the whole document.
  @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", required = true)
  @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
  @XmlID
  protected String id;
  // Collapsed like id but not an identifier; no default is applied, so it stays null when absent.
  @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
  @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
  protected String imageType;

  // Returns the stored object itself, which may be null since the required flag is not enforced.
  public GenSPNameXmlImpl getName() {
    return name;
  }

  // Stores the given reference without copying, so later changes to that object show up here too.
  public void setName(GenSPNameXmlImpl value) {
    this.name = value;
  }

  public String getDescription() {
    return description;
  }

  // Setting null removes the description element from marshalled output.
  public void setDescription(String value) {
    this.description = value;
  }

  // May be null; callers must check before reading nested parameters.
  public GenSPParametersXmlImpl getParameters() {
    return parameters;
  }

  // Replaces the whole parameters object; null drops the element on output.
  public void setParameters(GenSPParametersXmlImpl value) {
    this.parameters = value;
  }

  // Null when the document had no languageTools element; this getter does not create one.
  public GenSPLanguageToolsXmlImpl getLanguageTools() {
    return languageTools;
  }

  // Stores the reference as given; the file builder list lives inside the passed object.
  public void setLanguageTools(GenSPLanguageToolsXmlImpl value) {
    this.languageTools = value;
  }

  // Returns null rather than an empty wrapper when no file set references exist.
  public GenSPFileSetRefGroupXmlImpl getFileSetRefGroup() {
    return fileSetRefGroup;
  }

  public void setFileSetRefGroup(GenSPFileSetRefGroupXmlImpl value) {
    this.fileSetRefGroup = value;
  }

  // Part of the HasVendorExtensions contract; returns the stored object or null.
  public GenSPVendorExtensionsXmlImpl getVendorExtensions() {
    return vendorExtensions;
  }

  public void setVendorExtensions(GenSPVendorExtensionsXmlImpl value) {
    this.vendorExtensions = value;
  }

  // Returns the collapsed value read from the document, or whatever setId last stored.
  public String getId() {
    return id;
  }

  // The adapter only collapses on reading, so a value set here is written exactly as given;
  // changing it orphans any references that pointed at the old id.
  public void setId(String value) {
    this.id = value;
  }

  // No default is substituted; null means the attribute is absent.
  public String getImageType() {
    return imageType;
  }

  // Null removes the imageType attribute from output.
  public void setImageType(String value) {
    this.imageType = value;
  }

  // Groups repeated fileSetRef elements; has no attributes and no other children.
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "", propOrder = {
      "fileSetRef"
  })
  public static class GenSPFileSetRefGroupXmlImpl {

    // XmlElementRef with JAXBElement keeps each entry's element name next to its text. To add an
    // entry, wrap the string in a JAXBElement whose QName is fileSetRef in the SPIRIT 1.4
    // namespace with declared type String.
    @XmlElementRef(name = "fileSetRef", namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", type = JAXBElement.class)
    protected List<JAXBElement<String>> fileSetRef;

    // Hands out the live list, so there is no setter: callers add or remove entries directly on
    // it. If the element was absent the field stays null until the first call, which then creates
    // and keeps an empty list; an empty list writes no fileSetRef elements.
    public List<JAXBElement<String>> getFileSetRef() {
      // JAXB leaves the field null when no entries were read, so the list is created here on
      // demand.
      if (fileSetRef == null) {
        fileSetRef = new ArrayList<JAXBElement<String>>();
      }
      return this.fileSetRef;
    }

  }

  // Holds the tool chain for the image; all four children are optional in the field mapping and
  // appear in propOrder order on output.
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "", propOrder = {
      "fileBuilder",
      "linker",
      "linkerFlags",
      "linkerCommandFile"
  })
  public static class GenSPLanguageToolsXmlImpl {

    // Repeated fileBuilder elements in document order; read through the lazy getter below.
    protected List<GenSPFileBuilderXmlImpl> fileBuilder;
    // Single optional linker element; null when absent.
    protected GenSPLinkerXmlImpl linker;
    protected GenSPLinkerFlagsXmlImpl linkerFlags;
    // Optional nested structure with its own required children.
    protected GenSPLinkerCommandFileXmlImpl linkerCommandFile;

    // Same live-list pattern as getFileSetRef: the first call replaces null with an empty list,
    // and edits to the result change this object directly.
    public List<GenSPFileBuilderXmlImpl> getFileBuilder() {
      if (fileBuilder == null) {
        fileBuilder = new ArrayList<GenSPFileBuilderXmlImpl>();
      }
      return this.fileBuilder;
    }

    // Returns null when no linker element was read.
    public GenSPLinkerXmlImpl getLinker() {
      return linker;
    }

    // Stores the reference; null removes the linker element from output.
    public void setLinker(GenSPLinkerXmlImpl value) {
      this.linker = value;
    }

    // Returns null when no linkerFlags element was read.
    public GenSPLinkerFlagsXmlImpl getLinkerFlags() {
      return linkerFlags;
    }

    public void setLinkerFlags(GenSPLinkerFlagsXmlImpl value) {
      this.linkerFlags = value;
    }

    // Returns null when no linkerCommandFile element was read.
    public GenSPLinkerCommandFileXmlImpl getLinkerCommandFile() {
      return linkerCommandFile;
    }

    // Replacing this drops the old command file's name, switch, enable flag and generator
    // references together.
    public void setLinkerCommandFile(GenSPLinkerCommandFileXmlImpl value) {
      this.linkerCommandFile = value;
    }

    // One builder definition: which file type it handles, the command to run, its flags, whether
    // those flags replace defaults, and vendor extensions.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "fileType",
        "userFileType",
        "command",
        "flags",
        "replaceDefaultFlags",
        "vendorExtensions"
    })
    public static class GenSPFileBuilderXmlImpl
        implements HasVendorExtensions
    {
      // Plain text; nothing here checks that it or userFileType is set, or that only one of them
      // is.
      protected String fileType;
      protected String userFileType;
      // Required only in schema terms; may still be null here.
      @XmlElement(required = true)
      protected GenSPCommandXmlImpl command;
      // Optional; getFlags returns null when absent rather than an empty flags object.
      protected GenSPFlagsXmlImpl flags;
      // Optional boolean wrapper; absent means null, not false.
      protected GenSPReplaceDefaultFlagsXmlImpl replaceDefaultFlags;
      protected GenSPVendorExtensionsXmlImpl vendorExtensions;

      // Returns the raw text with no trimming or validation.
      public String getFileType() {
        return fileType;
      }

      public void setFileType(String value) {
        this.fileType = value;
      }

      // Returns the raw text; null when absent.
      public String getUserFileType() {
        return userFileType;
      }

      public void setUserFileType(String value) {
        this.userFileType = value;
      }

      // May be null despite the required flag.
      public GenSPCommandXmlImpl getCommand() {
        return command;
      }

      // Stores the reference; the command's attributes travel with it.
      public void setCommand(GenSPCommandXmlImpl value) {
        this.command = value;
      }

      public GenSPFlagsXmlImpl getFlags() {
        return flags;
      }

      public void setFlags(GenSPFlagsXmlImpl value) {
        this.flags = value;
      }

      // Callers must test for null before calling isValue on the result.
      public GenSPReplaceDefaultFlagsXmlImpl getReplaceDefaultFlags() {
        return replaceDefaultFlags;
      }

      public void setReplaceDefaultFlags(GenSPReplaceDefaultFlagsXmlImpl value) {
        this.replaceDefaultFlags = value;
      }

      // Satisfies HasVendorExtensions for a single builder.
      public GenSPVendorExtensionsXmlImpl getVendorExtensions() {
        return vendorExtensions;
      }

      public void setVendorExtensions(GenSPVendorExtensionsXmlImpl value) {
        this.vendorExtensions = value;
      }

      // Text-content element with parameter attributes. With XmlValue the class can hold only the
      // text plus attributes, no child elements, which is why every other field here is an
      // attribute.
      @XmlAccessorType(XmlAccessType.FIELD)
      @XmlType(name = "", propOrder = {
          "value"
      })
      public static class GenSPCommandXmlImpl
          implements HasOtherAttributes,
              HasCommonAttributes,
              CommonAttributesEdit,
              HasValue
      {
        // The element's text; JAXB writes it back as the element body.
        @XmlValue
        protected String value;
        // Optional text attribute; no default.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected String prompt;
        // Stays null when the attribute is missing; getFormat substitutes a default instead of
        // writing one.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected FormatType format;
        // Stays null when missing; getRangeType substitutes FLOAT.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected RangeTypeType rangeType;
        // BigInteger, so any integer length is stored without overflow; no range or sign check is
        // made here.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected BigInteger bitStringLength;
        // Whitespace is collapsed on reading, as for id, but JAXB does not resolve this as a
        // reference.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String choiceRef;
        // A List attribute is written as one whitespace-separated value: the attribute "a b c"
        // reads back as three entries ["a","b","c"], so an entry containing a space would split on
        // the next read.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected List<String> configGroups;
        // Kept as text; no numeric parsing happens here, and nothing checks that minimum is below
        // maximum.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected String maximum;
        // Text like maximum; null when absent.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected String minimum;
        // Boxed Float so an absent attribute is null rather than 0.0.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected Float order;
        // Free text; stored and written unchanged.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected String dependency;
        // Separate XmlID from the outer image id; JAXB resolves all IDs in one document together,
        // so the two must not collide.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlID
        protected String id;
        // Null when absent; getResolve substitutes IMMEDIATE.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected ResolveType resolve;
        // Collects every attribute that does not match a field above, keyed by qualified name, and
        // writes them back on output so foreign attributes survive a round trip. Created eagerly
        // and never replaced, so callers edit it in place.
        @XmlAnyAttribute
        private Map<QName, String> otherAttributes = new HashMap<QName, String>();

        // Returns the text body as stored; may be null.
        public String getValue() {
          return value;
        }

        // Replaces the text body; null yields an element with no content on output.
        public void setValue(String value) {
          this.value = value;
        }

        public String getPrompt() {
          return prompt;
        }

        public void setPrompt(String value) {
          this.prompt = value;
        }
        // Reports STRING when the attribute was absent. Example: after setFormat(null), getFormat
        // returns STRING, yet marshalling writes no format attribute because the field itself is
        // null.
        public FormatType getFormat() {
          if (format == null) {
            return FormatType.STRING;
          } else {
            return format;
          }
        }

        // Passing null restores the STRING default seen through getFormat.
        public void setFormat(FormatType value) {
          this.format = value;
        }
        // Reports FLOAT when absent; same split between reported default and written output as
        // getFormat.
        public RangeTypeType getRangeType() {
          if (rangeType == null) {
            return RangeTypeType.FLOAT;
          } else {
            return rangeType;
          }
        }

        public void setRangeType(RangeTypeType value) {
          this.rangeType = value;
        }

        public BigInteger getBitStringLength() {
          return bitStringLength;
        }

        // Stores any BigInteger, including negative values.
        public void setBitStringLength(BigInteger value) { this.bitStringLength = value; }

        public String getChoiceRef() {
          return choiceRef;
        }

        public void setChoiceRef(String value) {
          this.choiceRef = value;
        }

        // Live list created on first call; adding "x" and "y" writes the attribute as "x y".
        public List<String> getConfigGroups() {
          if (configGroups == null) {
            configGroups = new ArrayList<String>();
          }
          return this.configGroups;
        }
        // Raw text, never parsed here.
        public String getMaximum() {
          return maximum;
        }

        public void setMaximum(String value) {
          this.maximum = value;
        }

        public String getMinimum() {
          return minimum;
        }

        public void setMinimum(String value) {
          this.minimum = value;
        }

        // Null means the attribute was absent; callers unboxing it must check first.
        public Float getOrder() {
          return order;
        }

        public void setOrder(Float value) {
          this.order = value;
        }

        public String getDependency() {
          return dependency;
        }

        public void setDependency(String value) {
          this.dependency = value;
        }

        // Value of the per-element ID attribute, collapsed when read.
        public String getId() {
          return id;
        }

        public void setId(String value) {
          this.id = value;
        }
        // IMMEDIATE stands in for a missing attribute, but as with format the default is not
        // written out.
        public ResolveType getResolve() {
          if (resolve == null) {
            return ResolveType.IMMEDIATE;
          } else {
            return resolve;
          }
        }

        public void setResolve(ResolveType value) {
          this.resolve = value;
        }

        // Returns the live map itself, not a copy; changes show up in the next marshalled output.
        public Map<QName, String> getOtherAttributes() {
          return otherAttributes;
        }

      }

      // Same shape and defaults as the command class: text body, STRING format, FLOAT range type,
      // IMMEDIATE resolve.
      @XmlAccessorType(XmlAccessType.FIELD)
      @XmlType(name = "", propOrder = {
          "value"
      })
      public static class GenSPFlagsXmlImpl
          implements HasOtherAttributes,
              HasCommonAttributes,
              CommonAttributesEdit,
              HasValue
      {
        // Flag text for the builder command; stored as one string with no splitting.
        @XmlValue
        protected String value;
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
        // Whitespace-separated list attribute, read through the lazy getConfigGroups below.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected List<String> configGroups;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected String maximum;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected String minimum;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected Float order;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected String dependency;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlID
        protected String id;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected ResolveType resolve;
        // Catch-all map, eagerly created, for attributes not bound to fields.
        @XmlAnyAttribute
        private Map<QName, String> otherAttributes = new HashMap<QName, String>();

        // Returns the raw flag string; may be null.
        public String getValue() {
          return value;
        }


        public void setValue(String value) {
          this.value = value;
        }

        public String getPrompt() {
          return prompt;
        }

        public void setPrompt(String value) {
          this.prompt = value;
        }

        // Missing attribute reports STRING; only the getter applies it.
        public FormatType getFormat() {
          if (format == null) {
            return FormatType.STRING;
          } else {
            return format;
          }
        }

        public void setFormat(FormatType value) {
          this.format = value;
        }

        // Missing attribute reports FLOAT.
        public RangeTypeType getRangeType() {
          if (rangeType == null) {
            return RangeTypeType.FLOAT;
          } else {
            return rangeType;
          }
        }

        public void setRangeType(RangeTypeType value) { this.rangeType = value; }

        public BigInteger getBitStringLength() {
          return bitStringLength;
        }

        public void setBitStringLength(BigInteger value) { this.bitStringLength = value; }


        public String getChoiceRef() {
          return choiceRef;
        }

        public void setChoiceRef(String value) {
          this.choiceRef = value;
        }

        // Creates the list on first access and returns it live.
        public List<String> getConfigGroups() {
          if (configGroups == null) {
            configGroups = new ArrayList<String>();
          }
          return this.configGroups;
        }

        public String getMaximum() {
          return maximum;
        }

        public void setMaximum(String value) {
          this.maximum = value;
        }

        public String getMinimum() {
          return minimum;
        }

        public void setMinimum(String value) {
          this.minimum = value;
        }

        // Boxed; null when absent.
        public Float getOrder() {
          return order;
        }

        public void setOrder(Float value) {
          this.order = value;
        }

        public String getDependency() {
          return dependency;
        }

        public void setDependency(String value) {
          this.dependency = value;
        }

        public String getId() {
          return id;
        }

        public void setId(String value) {
          this.id = value;
        }

        // Missing attribute reports IMMEDIATE.
        public ResolveType getResolve() {
          if (resolve == null) {
            return ResolveType.IMMEDIATE;
          } else {
            return resolve;
          }
        }

        public void setResolve(ResolveType value) {
          this.resolve = value;
        }

        // Live map; no setter exists, so this is the only way to change extra attributes.
        public Map<QName, String> getOtherAttributes() {
          return otherAttributes;
        }

      }

      // Boolean-content variant: the body is an xs:boolean, and the getter defaults differ from
      // the string classes.
      @XmlAccessorType(XmlAccessType.FIELD)
      @XmlType(name = "", propOrder = {
          "value"
      })
      public static class GenSPReplaceDefaultFlagsXmlImpl
          implements HasOtherAttributes,
              HasCommonAttributes,
              CommonAttributesEdit,
              HasBoolValue
      {
        // Primitive boolean, so an absent or empty body leaves false. xs:boolean parsing accepts
        // "true", "false", "1" and "0".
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
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected List<String> configGroups;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected String maximum;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected String minimum;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected Float order;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected String dependency;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlID
        protected String id;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected ResolveType resolve;
        @XmlAnyAttribute
        private Map<QName, String> otherAttributes = new HashMap<QName, String>();

        // Cannot tell a false body from a missing one, since the primitive field defaults to
        // false.
        public boolean isValue() {
          return value;
        }

        // Writes "true" or "false" as the body on output.
        public void setValue(boolean value) {
          this.value = value;
        }

        public String getPrompt() {
          return prompt;
        }

        public void setPrompt(String value) {
          this.prompt = value;
        }

        // Reports BOOL rather than STRING when absent, matching the boolean body.
        public FormatType getFormat() {
          if (format == null) {
            return FormatType.BOOL;
          } else {
            return format;
          }
        }

        public void setFormat(FormatType value) {
          this.format = value;
        }

        // Reports INT rather than FLOAT when absent.
        public RangeTypeType getRangeType() {
          if (rangeType == null) {
            return RangeTypeType.INT;
          } else {
            return rangeType;
          }
        }

        public void setRangeType(RangeTypeType value) { this.rangeType = value; }

        public BigInteger getBitStringLength() {
          return bitStringLength;
        }

        public void setBitStringLength(BigInteger value) { this.bitStringLength = value; }


        public String getChoiceRef() {
          return choiceRef;
        }

        public void setChoiceRef(String value) {
          this.choiceRef = value;
        }

        // Lazy live list like the other configGroups getters.
        public List<String> getConfigGroups() {
          if (configGroups == null) {
            configGroups = new ArrayList<String>();
          }
          return this.configGroups;
        }

        public String getMaximum() {
          return maximum;
        }

        public void setMaximum(String value) {
          this.maximum = value;
        }

        public String getMinimum() {
          return minimum;
        }

        public void setMinimum(String value) {
          this.minimum = value;
        }

        public Float getOrder() {
          return order;
        }

        public void setOrder(Float value) {
          this.order = value;
        }

        public String getDependency() {
          return dependency;
        }

        public void setDependency(String value) {
          this.dependency = value;
        }

        public String getId() {
          return id;
        }

        public void setId(String value) {
          this.id = value;
        }

        // Missing attribute reports IMMEDIATE, as in every class here.
        public ResolveType getResolve() {
          if (resolve == null) {
            return ResolveType.IMMEDIATE;
          } else {
            return resolve;
          }
        }

        public void setResolve(ResolveType value) {
          this.resolve = value;
        }

        // Live map of unbound attributes.
        public Map<QName, String> getOtherAttributes() {
          return otherAttributes;
        }

      }

    }

    // Linker tool element: text body with the same attribute set and defaults as the builder
    // command.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value"
    })
    public static class GenSPLinkerXmlImpl
        implements HasOtherAttributes,
            HasCommonAttributes,
            CommonAttributesEdit,
            HasValue
    {
      // The linker command text.
      @XmlValue
      protected String value;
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
      @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
      protected List<String> configGroups;
      @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
      protected String maximum;
      @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
      protected String minimum;
      @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
      protected Float order;
      @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
      protected String dependency;
      @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
      @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
      @XmlID
      protected String id;
      @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
      protected ResolveType resolve;
      // Catch-all map for unbound attributes, created with the object.
      @XmlAnyAttribute
      private Map<QName, String> otherAttributes = new HashMap<QName, String>();

      // Returns the stored text, possibly null.
      public String getValue() {
        return value;
      }

      public void setValue(String value) {
        this.value = value;
      }

      public String getPrompt() {
        return prompt;
      }

      public void setPrompt(String value) {
        this.prompt = value;
      }

      // Missing attribute reports STRING.
      public FormatType getFormat() {
        if (format == null) {
          return FormatType.STRING;
        } else {
          return format;
        }
      }

      public void setFormat(FormatType value) {
        this.format = value;
      }

      // Missing attribute reports FLOAT.
      public RangeTypeType getRangeType() {
        if (rangeType == null) {
          return RangeTypeType.FLOAT;
        } else {
          return rangeType;
        }
      }

      public void setRangeType(RangeTypeType value) { this.rangeType = value; }

      public BigInteger getBitStringLength() {
        return bitStringLength;
      }

      public void setBitStringLength(BigInteger value) { this.bitStringLength = value; }


      public String getChoiceRef() {
        return choiceRef;
      }

      public void setChoiceRef(String value) {
        this.choiceRef = value;
      }

      // Creates the list if null, then returns it live.
      public List<String> getConfigGroups() {
        if (configGroups == null) {
          configGroups = new ArrayList<String>();
        }
        return this.configGroups;
      }

      public String getMaximum() {
        return maximum;
      }

      public void setMaximum(String value) {
        this.maximum = value;
      }

      public String getMinimum() {
        return minimum;
      }

      public void setMinimum(String value) {
        this.minimum = value;
      }

      public Float getOrder() {
        return order;
      }

      public void setOrder(Float value) {
        this.order = value;
      }

      public String getDependency() {
        return dependency;
      }

      public void setDependency(String value) {
        this.dependency = value;
      }

      public String getId() {
        return id;
      }

      public void setId(String value) {
        this.id = value;
      }

      // Missing attribute reports IMMEDIATE.
      public ResolveType getResolve() {
        if (resolve == null) {
          return ResolveType.IMMEDIATE;
        } else {
          return resolve;
        }
      }

      public void setResolve(ResolveType value) {
        this.resolve = value;
      }

      public Map<QName, String> getOtherAttributes() {
        return otherAttributes;
      }

    }

    // Linker flags element: text body with the same attributes and defaults as the linker class.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value"
    })
    public static class GenSPLinkerFlagsXmlImpl
        implements HasOtherAttributes,
            HasCommonAttributes,
            CommonAttributesEdit,
            HasValue
    {
      // Flag string passed to the linker; kept as one unsplit value.
      @XmlValue
      protected String value;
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
      @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
      protected List<String> configGroups;
      @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
      protected String maximum;
      @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
      protected String minimum;
      @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
      protected Float order;
      @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
      protected String dependency;
      @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
      @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
      @XmlID
      protected String id;
      @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
      protected ResolveType resolve;
      @XmlAnyAttribute
      private Map<QName, String> otherAttributes = new HashMap<QName, String>();

      // Returns the raw text or null.
      public String getValue() {
        return value;
      }

      public void setValue(String value) {
        this.value = value;
      }

      public String getPrompt() {
        return prompt;
      }

      public void setPrompt(String value) {
        this.prompt = value;
      }

      // Missing attribute reports STRING.
      public FormatType getFormat() {
        if (format == null) {
          return FormatType.STRING;
        } else {
          return format;
        }
      }

      public void setFormat(FormatType value) {
        this.format = value;
      }

      // Missing attribute reports FLOAT.
      public RangeTypeType getRangeType() {
        if (rangeType == null) {
          return RangeTypeType.FLOAT;
        } else {
          return rangeType;
        }
      }

      public void setRangeType(RangeTypeType value) { this.rangeType = value; }

      public BigInteger getBitStringLength() {
        return bitStringLength;
      }

      public void setBitStringLength(BigInteger value) { this.bitStringLength = value; }


      public String getChoiceRef() {
        return choiceRef;
      }

      public void setChoiceRef(String value) {
        this.choiceRef = value;
      }

      // Lazy live list of configuration groups.
      public List<String> getConfigGroups() {
        if (configGroups == null) {
          configGroups = new ArrayList<String>();
        }
        return this.configGroups;
      }

      public String getMaximum() {
        return maximum;
      }

      public void setMaximum(String value) {
        this.maximum = value;
      }

      public String getMinimum() {
        return minimum;
      }

      public void setMinimum(String value) {
        this.minimum = value;
      }

      public Float getOrder() {
        return order;
      }

      public void setOrder(Float value) {
        this.order = value;
      }

      public String getDependency() {
        return dependency;
      }

      public void setDependency(String value) {
        this.dependency = value;
      }

      public String getId() {
        return id;
      }

      public void setId(String value) {
        this.id = value;
      }

      // Missing attribute reports IMMEDIATE.
      public ResolveType getResolve() {
        if (resolve == null) {
          return ResolveType.IMMEDIATE;
        } else {
          return resolve;
        }
      }

      public void setResolve(ResolveType value) {
        this.resolve = value;
      }

      // Live map; edits persist into output.
      public Map<QName, String> getOtherAttributes() {
        return otherAttributes;
      }

    }

    // Describes a linker command file through its name, the command-line switch used to pass it,
    // an enable flag, generator references and vendor extensions.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "name",
        "commandLineSwitch",
        "enable",
        "generatorRef",
        "vendorExtensions"
    })
    public static class GenSPLinkerCommandFileXmlImpl
        implements HasVendorExtensions
    {
      // Inside this class the simple name resolves to the attribute-rich nested class declared
      // below, not to the text-only class at the outer level; qualify the name when using either
      // one elsewhere.
      @XmlElement(required = true)
      protected GenSPNameXmlImpl name;
      // Required in schema terms only, like enable; both may be null here.
      @XmlElement(required = true)
      protected GenSPCommandLineSwitchXmlImpl commandLineSwitch;
      @XmlElement(required = true)
      protected GenSPEnableXmlImpl enable;
      // Repeated generatorRef text elements, kept in document order.
      protected List<String> generatorRef;
      protected GenSPVendorExtensionsXmlImpl vendorExtensions;

      // Returns the nested name object with its parameter attributes, or null.
      public GenSPNameXmlImpl getName() {
        return name;
      }

      public void setName(GenSPNameXmlImpl value) {
        this.name = value;
      }

      public GenSPCommandLineSwitchXmlImpl getCommandLineSwitch() {
        return commandLineSwitch;
      }

      public void setCommandLineSwitch(GenSPCommandLineSwitchXmlImpl value) {
        this.commandLineSwitch = value;
      }

      // May be null even though the schema requires it; check before calling isValue.
      public GenSPEnableXmlImpl getEnable() {
        return enable;
      }

      public void setEnable(GenSPEnableXmlImpl value) {
        this.enable = value;
      }

      // Lazy live list; the first call turns null into an empty list that later calls share.
      public List<String> getGeneratorRef() {
        if (generatorRef == null) {
          generatorRef = new ArrayList<String>();
        }
        return this.generatorRef;
      }

      // Vendor extensions for this command file only, separate from the image-level ones.
      public GenSPVendorExtensionsXmlImpl getVendorExtensions() {
        return vendorExtensions;
      }

      public void setVendorExtensions(GenSPVendorExtensionsXmlImpl value) {
        this.vendorExtensions = value;
      }

      // Text-content switch element with the common parameter attributes and the
      // STRING/FLOAT/IMMEDIATE defaults.
      @XmlAccessorType(XmlAccessType.FIELD)
      @XmlType(name = "", propOrder = {
          "value"
      })
      public static class GenSPCommandLineSwitchXmlImpl
          implements HasOtherAttributes,
              HasCommonAttributes,
              CommonAttributesEdit,
              HasValue
      {
        // Switch text as written in the document.
        @XmlValue
        protected String value;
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
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected List<String> configGroups;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected String maximum;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected String minimum;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected Float order;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected String dependency;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlID
        protected String id;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected ResolveType resolve;
        // Catch-all map for unbound attributes.
        @XmlAnyAttribute
        private Map<QName, String> otherAttributes = new HashMap<QName, String>();

        public String getValue() {
          return value;
        }

        public void setValue(String value) {
          this.value = value;
        }

        public String getPrompt() {
          return prompt;
        }

        public void setPrompt(String value) {
          this.prompt = value;
        }

        // Missing attribute reports STRING.
        public FormatType getFormat() {
          if (format == null) {
            return FormatType.STRING;
          } else {
            return format;
          }
        }

        public void setFormat(FormatType value) {
          this.format = value;
        }

        // Missing attribute reports FLOAT.
        public RangeTypeType getRangeType() {
          if (rangeType == null) {
            return RangeTypeType.FLOAT;
          } else {
            return rangeType;
          }
        }

        public void setRangeType(RangeTypeType value) { this.rangeType = value; }

        public BigInteger getBitStringLength() {
          return bitStringLength;
        }

        public void setBitStringLength(BigInteger value) { this.bitStringLength = value; }


        public String getChoiceRef() {
          return choiceRef;
        }

        public void setChoiceRef(String value) {
          this.choiceRef = value;
        }

        // Creates and returns the live configGroups list.
        public List<String> getConfigGroups() {
          if (configGroups == null) {
            configGroups = new ArrayList<String>();
          }
          return this.configGroups;
        }

        public String getMaximum() {
          return maximum;
        }

        public void setMaximum(String value) {
          this.maximum = value;
        }

        public String getMinimum() {
          return minimum;
        }

        public void setMinimum(String value) {
          this.minimum = value;
        }

        public Float getOrder() {
          return order;
        }

        public void setOrder(Float value) {
          this.order = value;
        }

        public String getDependency() {
          return dependency;
        }

        public void setDependency(String value) {
          this.dependency = value;
        }

        public String getId() {
          return id;
        }

        public void setId(String value) {
          this.id = value;
        }

        // Missing attribute reports IMMEDIATE.
        public ResolveType getResolve() {
          if (resolve == null) {
            return ResolveType.IMMEDIATE;
          } else {
            return resolve;
          }
        }

        public void setResolve(ResolveType value) {
          this.resolve = value;
        }

        public Map<QName, String> getOtherAttributes() {
          return otherAttributes;
        }

      }

      // Boolean-content enable flag; like the replace-default-flags class it reports BOOL and INT
      // as defaults.
      @XmlAccessorType(XmlAccessType.FIELD)
      @XmlType(name = "", propOrder = {
          "value"
      })
      public static class GenSPEnableXmlImpl
          implements HasOtherAttributes,
              HasCommonAttributes,
              CommonAttributesEdit,
              HasBoolValue
      {
        // Primitive, so a missing body reads as false.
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
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected List<String> configGroups;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected String maximum;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected String minimum;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected Float order;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected String dependency;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlID
        protected String id;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected ResolveType resolve;
        @XmlAnyAttribute
        private Map<QName, String> otherAttributes = new HashMap<QName, String>();

        // false means either a false body or none at all.
        public boolean isValue() {
          return value;
        }

        public void setValue(boolean value) {
          this.value = value;
        }

        public String getPrompt() {
          return prompt;
        }

        public void setPrompt(String value) {
          this.prompt = value;
        }

        // Missing attribute reports BOOL.
        public FormatType getFormat() {
          if (format == null) {
            return FormatType.BOOL;
          } else {
            return format;
          }
        }

        public void setFormat(FormatType value) {
          this.format = value;
        }

        // Missing attribute reports INT.
        public RangeTypeType getRangeType() {
          if (rangeType == null) {
            return RangeTypeType.INT;
          } else {
            return rangeType;
          }
        }

        public void setRangeType(RangeTypeType value) { this.rangeType = value; }

        public BigInteger getBitStringLength() {
          return bitStringLength;
        }

        public void setBitStringLength(BigInteger value) { this.bitStringLength = value; }


        public String getChoiceRef() {
          return choiceRef;
        }

        public void setChoiceRef(String value) {
          this.choiceRef = value;
        }

        // Lazy live list of configuration groups.
        public List<String> getConfigGroups() {
          if (configGroups == null) {
            configGroups = new ArrayList<String>();
          }
          return this.configGroups;
        }

        public String getMaximum() {
          return maximum;
        }

        public void setMaximum(String value) {
          this.maximum = value;
        }

        public String getMinimum() {
          return minimum;
        }

        public void setMinimum(String value) {
          this.minimum = value;
        }

        public Float getOrder() {
          return order;
        }

        public void setOrder(Float value) {
          this.order = value;
        }

        public String getDependency() {
          return dependency;
        }

        public void setDependency(String value) {
          this.dependency = value;
        }

        public String getId() {
          return id;
        }

        public void setId(String value) {
          this.id = value;
        }

        // Missing attribute reports IMMEDIATE.
        public ResolveType getResolve() {
          if (resolve == null) {
            return ResolveType.IMMEDIATE;
          } else {
            return resolve;
          }
        }

        public void setResolve(ResolveType value) {
          this.resolve = value;
        }

        // Live map of unbound attributes.
        public Map<QName, String> getOtherAttributes() {
          return otherAttributes;
        }

      }

      // Attribute-rich name for the linker command file; shares its simple name with the text-only
      // class at the outer level but is a separate type, so one cannot be assigned to a field of
      // the other.
      @XmlAccessorType(XmlAccessType.FIELD)
      @XmlType(name = "", propOrder = {
          "value"
      })
      public static class GenSPNameXmlImpl
          implements HasOtherAttributes,
              HasCommonAttributes,
              CommonAttributesEdit,
              HasValue
      {
        // Name text for the command file.
        @XmlValue
        protected String value;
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
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected List<String> configGroups;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected String maximum;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected String minimum;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected Float order;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected String dependency;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlID
        protected String id;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected ResolveType resolve;
        // Catch-all map, eagerly created.
        @XmlAnyAttribute
        private Map<QName, String> otherAttributes = new HashMap<QName, String>();

        public String getValue() {
          return value;
        }

        public void setValue(String value) {
          this.value = value;
        }

        public String getPrompt() {
          return prompt;
        }

        public void setPrompt(String value) {
          this.prompt = value;
        }
        // Missing attribute reports STRING.
        public FormatType getFormat() {
          if (format == null) {
            return FormatType.STRING;
          } else {
            return format;
          }
        }

        public void setFormat(FormatType value) {
          this.format = value;
        }
        // Missing attribute reports FLOAT.
        public RangeTypeType getRangeType() {
          if (rangeType == null) {
            return RangeTypeType.FLOAT;
          } else {
            return rangeType;
          }
        }

        public void setRangeType(RangeTypeType value) { this.rangeType = value; }

        public BigInteger getBitStringLength() {
          return bitStringLength;
        }

        public void setBitStringLength(BigInteger value) { this.bitStringLength = value; }
        public String getChoiceRef() {
          return choiceRef;
        }

        public void setChoiceRef(String value) {
          this.choiceRef = value;
        }

        // Creates and returns the live list.
        public List<String> getConfigGroups() {
          if (configGroups == null) {
            configGroups = new ArrayList<String>();
          }
          return this.configGroups;
        }
        public String getMaximum() {
          return maximum;
        }

        public void setMaximum(String value) {
          this.maximum = value;
        }

        public String getMinimum() {
          return minimum;
        }

        public void setMinimum(String value) {
          this.minimum = value;
        }

        public Float getOrder() {
          return order;
        }

        public void setOrder(Float value) {
          this.order = value;
        }

        public String getDependency() {
          return dependency;
        }

        public void setDependency(String value) {
          this.dependency = value;
        }

        public String getId() {
          return id;
        }

        public void setId(String value) {
          this.id = value;
        }

        // Missing attribute reports IMMEDIATE.
        public ResolveType getResolve() {
          if (resolve == null) {
            return ResolveType.IMMEDIATE;
          } else {
            return resolve;
          }
        }

        public void setResolve(ResolveType value) {
          this.resolve = value;
        }

        // Live map; no setter.
        public Map<QName, String> getOtherAttributes() {
          return otherAttributes;
        }

      }

    }

  }

  // Text-only name used by the executable image itself. It has no fields for attributes and no
  // catch-all map, so any attributes on the image's name element are not kept when the document is
  // read.
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "", propOrder = {
      "value"
  })
  public static class GenSPNameXmlImpl
      implements HasValue
  {
    // The image name text; null if the element was empty or missing.
    @XmlValue
    protected String value;

    public String getValue() {
      return value;
    }

    // Stores the text unchanged; nothing here checks it for empty or blank values.
    public void setValue(String value) {
      this.value = value;
    }

  }

}
