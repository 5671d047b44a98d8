package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasDescription;
import com.raltetor.px.impl.xml.access.common.internal.HasIdentifier;
import com.raltetor.px.impl.xml.access.common.internal.HasTransactionalPort;
import com.raltetor.px.impl.xml.access.common.internal.HasVendorExtensions;
import com.raltetor.px.impl.xml.access.common.internal.HasWirePort;
import com.raltetor.px.impl.xml.edit.common.internal.IdentifierEdit;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * JAXB binds the fields directly, not the getters and setters. Every name in propOrder must match
 * a field name exactly, so renaming a field without updating this list makes the JAXB context fail
 * to build. The list also fixes the order in which child elements are written when marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "vendor",
    "library",
    "name",
    "version",
    "busType",
    "_extends",
    "ports",
    "description",
    "vendorExtensions"
})
@XmlRootElement(name = "abstractionDefinition")
public class GenSPAbstractionDefinitionXmlImpl
    implements HasDescription, IdentifierEdit, HasVendorExtensions, HasIdentifier
{

    // required = true only marks the element as mandatory for schema generation. Neither JAXB
    // unmarshalling without a schema nor these setters reject a null, so callers must still handle
    // a missing vendor.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String vendor;
    // Same binding as vendor: mandatory in the schema, whitespace collapsed on read, and null is
    // possible if the element was absent.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String library;
    // Same binding as vendor. Because whitespace is collapsed on read, a name compared against
    // unmarshalled values should not depend on inner spacing.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    // Same binding as vendor and library. The version is held as free text, with no numeric
    // parsing.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String version;
    // Marked required, but null after unmarshalling a document that lacks the element, since
    // nothing validates it here.
    @XmlElement(required = true)
    protected GenSPLibraryRefTypeXmlImpl busType;
    // The Java field takes a leading underscore because "extends" is a reserved word. The element
    // name restores the XML spelling. The element is optional, so null means the document did not
    // name a parent definition.
    @XmlElement(name = "extends")
    protected GenSPLibraryRefTypeXmlImpl _extends;
    // The wrapper object, not the list inside it, can be null. Reach ports through getPorts() and
    // check for null before calling getPort().
    @XmlElement(required = true)
    protected GenSPPortsXmlImpl ports;
    // This element is optional and has no adapter, so whitespace in the description is kept
    // exactly as read.
    protected String description;
    // Optional. Null when the document carries no vendor extensions.
    protected GenSPVendorExtensionsXmlImpl vendorExtensions;

    /**
     * Gets the value of the vendor property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getVendor() {
        // Returns the whitespace-collapsed value, or null if the element was missing.
        return vendor;
    }

    /**
     * Sets the value of the vendor property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    @Override
    public void setVendor(String value) {
        // The value is stored as given. Whitespace is collapsed only when reading XML, so a value
        // set here is marshalled unchanged.
        this.vendor = value;
    }

    /**
     * Gets the value of the library property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getLibrary() {
        // Returns the whitespace-collapsed value, or null if the element was missing.
        return library;
    }

    /**
     * Sets the value of the library property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    @Override
    public void setLibrary(String value) {
        // Stored as given, with no trimming or null check.
        this.library = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getName() {
        // Returns the whitespace-collapsed value, or null if the element was missing.
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    @Override
    public void setName(String value) {
        // Stored as given, with no trimming or null check.
        this.name = value;
    }

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getVersion() {
        // Returns the whitespace-collapsed value, or null if the element was missing.
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    @Override
    public void setVersion(String value) {
        // Stored as given, with no trimming or null check.
        this.version = value;
    }

    /**
     * Gets the value of the busType property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPLibraryRefTypeXmlImpl }
     *     
     */
    public GenSPLibraryRefTypeXmlImpl getBusType() {
        // May be null despite the required flag on the field.
        return busType;
    }

    /**
     * Sets the value of the busType property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPLibraryRefTypeXmlImpl }
     *     
     */
    public void setBusType(GenSPLibraryRefTypeXmlImpl value) {
        this.busType = value;
    }

    /**
     * Gets the value of the extends property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPLibraryRefTypeXmlImpl }
     *     
     */
    public GenSPLibraryRefTypeXmlImpl getExtends() {
        // Null means no parent definition is named. Reads and writes go through the underscored
        // field.
        return _extends;
    }

    /**
     * Sets the value of the extends property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPLibraryRefTypeXmlImpl }
     *     
     */
    public void setExtends(GenSPLibraryRefTypeXmlImpl value) {
        this._extends = value;
    }

    /**
     * Gets the value of the ports property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPPortsXmlImpl }
     *     
     */
    public GenSPPortsXmlImpl getPorts() {
        // May be null. This getter does not create the wrapper lazily, unlike the list getters
        // below.
        return ports;
    }

    /**
     * Sets the value of the ports property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPPortsXmlImpl }
     *     
     */
    public void setPorts(GenSPPortsXmlImpl value) {
        // Replaces the whole wrapper together with its port list. The previous list is no longer
        // reachable from this object.
        this.ports = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getDescription() {
        // Returns the text exactly as read, or null when the element is absent.
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        // This setter is not marked as an interface override, while the matching getter is.
        this.description = value;
    }

    /**
     * Gets the value of the vendorExtensions property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPVendorExtensionsXmlImpl }
     *     
     */
    @Override
    public GenSPVendorExtensionsXmlImpl getVendorExtensions() {
        // Null when no vendor extensions element was present.
        return vendorExtensions;
    }

    /**
     * Sets the value of the vendorExtensions property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPVendorExtensionsXmlImpl }
     *     
     */
    public void setVendorExtensions(GenSPVendorExtensionsXmlImpl value) {
        this.vendorExtensions = value;
    }


    // Anonymous wrapper type (empty XmlType name) that holds the repeated port elements. It has no
    // identity of its own in the schema.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "port"
    })
    public static class GenSPPortsXmlImpl {

        // The field stays null until getPort() is first called or JAXB fills it during
        // unmarshalling. An empty list and a null field both marshal to no port elements.
        @XmlElement(required = true)
        protected List<GenSPPortXmlImpl> port;

        /**
         * Gets the value of the port property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the port property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getPort().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link GenSPPortXmlImpl }
         * 
         * 
         */
        public List<GenSPPortXmlImpl> getPort() {
            // Creating the list lazily means callers never receive null and can add to the result
            // directly. After the first call the field is non-null even if no ports are ever
            // added.
            if (port == null) {
                port = new ArrayList<GenSPPortXmlImpl>();
            }
            // The live list is returned, so additions and removals by the caller change this
            // object. There is no defensive copy.
            return this.port;
        }


        // One port of the abstraction definition. A port may hold a wire element, a transactional
        // element, or neither, because both fields are optional and nothing here enforces a choice
        // between them.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "logicalName",
            "displayName",
            "description",
            "wire",
            "transactional",
            "vendorExtensions"
        })
        public static class GenSPPortXmlImpl
            implements HasDescription, HasVendorExtensions
        {

            // The only mandatory element of a port. Whitespace is collapsed on read, as with the
            // definition's identifier fields.
            @XmlElement(required = true)
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            protected String logicalName;
            // No adapter is applied, so whitespace in the display name is kept as read.
            protected String displayName;
            protected String description;
            // Null when the port has no wire element. In that case check getTransactional().
            protected GenSPWireXmlImpl wire;
            // Null when the port has no transactional element.
            protected GenSPTransactionalXmlImpl transactional;
            protected GenSPVendorExtensionsXmlImpl vendorExtensions;

            /**
             * Gets the value of the logicalName property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getLogicalName() {
                // Whitespace-collapsed, or null if the element was missing.
                return logicalName;
            }

            /**
             * Sets the value of the logicalName property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setLogicalName(String value) {
                this.logicalName = value;
            }

            /**
             * Gets the value of the displayName property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getDisplayName() {
                return displayName;
            }

            /**
             * Sets the value of the displayName property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setDisplayName(String value) {
                this.displayName = value;
            }

            /**
             * Gets the value of the description property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            @Override
            public String getDescription() {
                // Returns the port's own description, separate from the definition-level
                // description.
                return description;
            }

            /**
             * Sets the value of the description property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setDescription(String value) {
                this.description = value;
            }

            /**
             * Gets the value of the wire property.
             * 
             * @return
             *     possible object is
             *     {@link GenSPWireXmlImpl }
             *     
             */
            public GenSPWireXmlImpl getWire() {
                // May be null. There is no lazy creation.
                return wire;
            }

            /**
             * Sets the value of the wire property.
             * 
             * @param value
             *     allowed object is
             *     {@link GenSPWireXmlImpl }
             *     
             */
            public void setWire(GenSPWireXmlImpl value) {
                this.wire = value;
            }

            /**
             * Gets the value of the transactional property.
             * 
             * @return
             *     possible object is
             *     {@link GenSPTransactionalXmlImpl }
             *     
             */
            public GenSPTransactionalXmlImpl getTransactional() {
                // May be null. There is no lazy creation.
                return transactional;
            }

            /**
             * Sets the value of the transactional property.
             * 
             * @param value
             *     allowed object is
             *     {@link GenSPTransactionalXmlImpl }
             *     
             */
            public void setTransactional(GenSPTransactionalXmlImpl value) {
                this.transactional = value;
            }

            /**
             * Gets the value of the vendorExtensions property.
             * 
             * @return
             *     possible object is
             *     {@link GenSPVendorExtensionsXmlImpl }
             *     
             */
            @Override
            public GenSPVendorExtensionsXmlImpl getVendorExtensions() {
                return vendorExtensions;
            }

            /**
             * Sets the value of the vendorExtensions property.
             * 
             * @param value
             *     allowed object is
             *     {@link GenSPVendorExtensionsXmlImpl }
             *     
             */
            public void setVendorExtensions(GenSPVendorExtensionsXmlImpl value) {
                this.vendorExtensions = value;
            }


            // Transactional port details. Its nested types share simple names with those under
            // GenSPWireXmlImpl but are different classes, so references must name the enclosing
            // class to pick the right one.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "qualifier",
                "onSystem",
                "onMaster",
                "onSlave"
            })
            public static class GenSPTransactionalXmlImpl {

                // The transactional qualifier type has only the address and data flags. The wire
                // variant adds clock and reset.
                protected GenSPQualifierXmlImpl qualifier;
                // Repeated element, so it is held as a list that is created lazily. The singular
                // onMaster and onSlave fields stay nullable.
                protected List<GenSPOnSystemXmlImpl> onSystem;
                protected GenSPOnMasterXmlImpl onMaster;
                protected GenSPOnSlaveXmlImpl onSlave;

                /**
                 * Gets the value of the qualifier property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link GenSPQualifierXmlImpl }
                 *     
                 */
                public GenSPQualifierXmlImpl getQualifier() {
                    // Null when no qualifier element is present.
                    return qualifier;
                }

                /**
                 * Sets the value of the qualifier property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link GenSPQualifierXmlImpl }
                 *     
                 */
                public void setQualifier(GenSPQualifierXmlImpl value) {
                    this.qualifier = value;
                }

                /**
                 * Gets the value of the onSystem property.
                 * 
                 * <p>
                 * This accessor method returns a reference to the live list,
                 * not a snapshot. Therefore any modification you make to the
                 * returned list will be present inside the JAXB object.
                 * This is why there is not a <CODE>set</CODE> method for the onSystem property.
                 * 
                 * <p>
                 * For example, to add a new item, do as follows:
                 * <pre>
                 *    getOnSystem().add(newItem);
                 * </pre>
                 * 
                 * 
                 * <p>
                 * Objects of the following type(s) are allowed in the list
                 * {@link com.raltetor.px.impl.jaxb.spirit1_4.GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPTransactionalXmlImpl.GenSPOnSystemXmlImpl }
                 * 
                 * 
                 */
                public List<GenSPOnSystemXmlImpl> getOnSystem() {
                    // Lazy creation guarantees a non-null list. Calling this getter leaves an
                    // empty list behind, which marshals the same as no list.
                    if (onSystem == null) {
                        onSystem = new ArrayList<GenSPOnSystemXmlImpl>();
                    }
                    // The live list is returned, not a copy.
                    return this.onSystem;
                }

                /**
                 * Gets the value of the onMaster property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link GenSPOnMasterXmlImpl }
                 *     
                 */
                public GenSPOnMasterXmlImpl getOnMaster() {
                    // Null when the element is absent.
                    return onMaster;
                }

                /**
                 * Sets the value of the onMaster property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link GenSPOnMasterXmlImpl }
                 *     
                 */
                public void setOnMaster(GenSPOnMasterXmlImpl value) {
                    this.onMaster = value;
                }

                /**
                 * Gets the value of the onSlave property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link GenSPOnSlaveXmlImpl }
                 *     
                 */
                public GenSPOnSlaveXmlImpl getOnSlave() {
                    // Null when the element is absent.
                    return onSlave;
                }

                /**
                 * Sets the value of the onSlave property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link GenSPOnSlaveXmlImpl }
                 *     
                 */
                public void setOnSlave(GenSPOnSlaveXmlImpl value) {
                    this.onSlave = value;
                }


                // The master side of a transactional port.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "presence",
                    "service"
                })
                public static class GenSPOnMasterXmlImpl
                    implements HasTransactionalPort
                {

                    // The "optional" default applies only when the element is present but empty.
                    // If the element is absent the field stays null, so readers must treat null as
                    // the same as "optional".
                    @XmlElement(defaultValue = "optional")
                    protected String presence;
                    // Required in the schema, but may still be null after unmarshalling
                    // unvalidated input.
                    @XmlElement(required = true)
                    protected GenSPServiceTypeXmlImpl service;

                    /**
                     * Gets the value of the presence property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    @Override
                    public String getPresence() {
                        // May return null, which means the schema default applies.
                        return presence;
                    }

                    /**
                     * Sets the value of the presence property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setPresence(String value) {
                        this.presence = value;
                    }

                    /**
                     * Gets the value of the service property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link GenSPServiceTypeXmlImpl }
                     *     
                     */
                    @Override
                    public GenSPServiceTypeXmlImpl getService() {
                        // May be null even though the element is required.
                        return service;
                    }

                    /**
                     * Sets the value of the service property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link GenSPServiceTypeXmlImpl }
                     *     
                     */
                    public void setService(GenSPServiceTypeXmlImpl value) {
                        this.service = value;
                    }

                }


                // The slave side of a transactional port. It has the same fields and default rules
                // as the master side.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "presence",
                    "service"
                })
                public static class GenSPOnSlaveXmlImpl
                    implements HasTransactionalPort
                {

                    // As on the master side, the default is filled in only for an empty element.
                    // An absent element leaves this field null.
                    @XmlElement(defaultValue = "optional")
                    protected String presence;
                    @XmlElement(required = true)
                    protected GenSPServiceTypeXmlImpl service;

                    /**
                     * Gets the value of the presence property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    @Override
                    public String getPresence() {
                        // May return null, which means the schema default applies.
                        return presence;
                    }

                    /**
                     * Sets the value of the presence property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setPresence(String value) {
                        this.presence = value;
                    }

                    /**
                     * Gets the value of the service property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link GenSPServiceTypeXmlImpl }
                     *     
                     */
                    @Override
                    public GenSPServiceTypeXmlImpl getService() {
                        // May be null even though the element is required.
                        return service;
                    }

                    /**
                     * Sets the value of the service property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link GenSPServiceTypeXmlImpl }
                     *     
                     */
                    public void setService(GenSPServiceTypeXmlImpl value) {
                        this.service = value;
                    }

                }


                // A system-side entry of a transactional port. Several can exist per port, each
                // identified by its group.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "group",
                    "presence",
                    "service"
                })
                public static class GenSPOnSystemXmlImpl
                    implements HasTransactionalPort
                {

                    // The group name is mandatory and whitespace-collapsed, so two groups that
                    // differ only in spacing read back as equal strings.
                    @XmlElement(required = true)
                    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                    protected String group;
                    // Null when the element is absent. The "optional" default is applied only to
                    // an empty element.
                    @XmlElement(defaultValue = "optional")
                    protected String presence;
                    @XmlElement(required = true)
                    protected GenSPServiceTypeXmlImpl service;

                    /**
                     * Gets the value of the group property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    public String getGroup() {
                        // Whitespace-collapsed, or null if the element was missing.
                        return group;
                    }

                    /**
                     * Sets the value of the group property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setGroup(String value) {
                        this.group = value;
                    }

                    /**
                     * Gets the value of the presence property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    @Override
                    public String getPresence() {
                        // May return null, which means the schema default applies.
                        return presence;
                    }

                    /**
                     * Sets the value of the presence property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setPresence(String value) {
                        this.presence = value;
                    }

                    /**
                     * Gets the value of the service property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link GenSPServiceTypeXmlImpl }
                     *     
                     */
                    @Override
                    public GenSPServiceTypeXmlImpl getService() {
                        // May be null even though the element is required.
                        return service;
                    }

                    /**
                     * Sets the value of the service property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link GenSPServiceTypeXmlImpl }
                     *     
                     */
                    public void setService(GenSPServiceTypeXmlImpl value) {
                        this.service = value;
                    }

                }


                // Qualifier flags for a transactional port.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "isAddress",
                    "isData"
                })
                public static class GenSPQualifierXmlImpl {

                    // A boxed Boolean is used so that null means "element absent", which is
                    // distinct from false. Unboxing without a null check throws
                    // NullPointerException.
                    protected Boolean isAddress;
                    protected Boolean isData;

                    /**
                     * Gets the value of the isAddress property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link Boolean }
                     *     
                     */
                    public Boolean isIsAddress() {
                        // The getter has the "is" prefix prepended to the property name
                        // "isAddress", which gives the doubled form. The result may be null.
                        return isAddress;
                    }

                    /**
                     * Sets the value of the isAddress property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link Boolean }
                     *     
                     */
                    public void setIsAddress(Boolean value) {
                        this.isAddress = value;
                    }

                    /**
                     * Gets the value of the isData property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link Boolean }
                     *     
                     */
                    public Boolean isIsData() {
                        // May be null when the element is absent.
                        return isData;
                    }

                    /**
                     * Sets the value of the isData property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link Boolean }
                     *     
                     */
                    public void setIsData(Boolean value) {
                        this.isData = value;
                    }

                }

            }


            // Wire port details. The fields mirror the transactional variant and add defaultValue
            // and requiresDriver.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "qualifier",
                "onSystem",
                "onMaster",
                "onSlave",
                "defaultValue",
                "requiresDriver"
            })
            public static class GenSPWireXmlImpl {

                // The wire qualifier type adds the clock and reset flags to the address and data
                // flags.
                protected GenSPQualifierXmlImpl qualifier;
                // Repeated system-side entries, held in a lazily created list.
                protected List<GenSPOnSystemXmlImpl> onSystem;
                protected GenSPOnMasterXmlImpl onMaster;
                protected GenSPOnSlaveXmlImpl onSlave;
                // Stored as plain text with no adapter or parsing. Null when the element is
                // absent.
                protected String defaultValue;
                // The default "false" applies only when the element is present but empty. An
                // absent element leaves this field null, so readers must treat null as the
                // default.
                @XmlElement(defaultValue = "false")
                protected GenSPRequiresDriverXmlImpl requiresDriver;

                /**
                 * Gets the value of the qualifier property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link GenSPQualifierXmlImpl }
                 *     
                 */
                public GenSPQualifierXmlImpl getQualifier() {
                    // Null when no qualifier element is present.
                    return qualifier;
                }

                /**
                 * Sets the value of the qualifier property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link GenSPQualifierXmlImpl }
                 *     
                 */
                public void setQualifier(GenSPQualifierXmlImpl value) {
                    this.qualifier = value;
                }

                /**
                 * Gets the value of the onSystem property.
                 * 
                 * <p>
                 * This accessor method returns a reference to the live list,
                 * not a snapshot. Therefore any modification you make to the
                 * returned list will be present inside the JAXB object.
                 * This is why there is not a <CODE>set</CODE> method for the onSystem property.
                 * 
                 * <p>
                 * For example, to add a new item, do as follows:
                 * <pre>
                 *    getOnSystem().add(newItem);
                 * </pre>
                 * 
                 * 
                 * <p>
                 * Objects of the following type(s) are allowed in the list
                 * {@link com.raltetor.px.impl.jaxb.spirit1_4.GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPWireXmlImpl.GenSPOnSystemXmlImpl }
                 * 
                 * 
                 */
                public List<GenSPOnSystemXmlImpl> getOnSystem() {
                    // Lazy creation guarantees a non-null list. This list is separate from the one
                    // on the transactional variant.
                    if (onSystem == null) {
                        onSystem = new ArrayList<GenSPOnSystemXmlImpl>();
                    }
                    // The live list is returned, not a copy.
                    return this.onSystem;
                }

                /**
                 * Gets the value of the onMaster property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link GenSPOnMasterXmlImpl }
                 *     
                 */
                public GenSPOnMasterXmlImpl getOnMaster() {
                    // Null when the element is absent.
                    return onMaster;
                }

                /**
                 * Sets the value of the onMaster property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link GenSPOnMasterXmlImpl }
                 *     
                 */
                public void setOnMaster(GenSPOnMasterXmlImpl value) {
                    this.onMaster = value;
                }

                /**
                 * Gets the value of the onSlave property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link GenSPOnSlaveXmlImpl }
                 *     
                 */
                public GenSPOnSlaveXmlImpl getOnSlave() {
                    // Null when the element is absent.
                    return onSlave;
                }

                /**
                 * Sets the value of the onSlave property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link GenSPOnSlaveXmlImpl }
                 *     
                 */
                public void setOnSlave(GenSPOnSlaveXmlImpl value) {
                    this.onSlave = value;
                }

                /**
                 * Gets the value of the defaultValue property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getDefaultValue() {
                    // Returns the raw text, or null when the element is absent.
                    return defaultValue;
                }

                /**
                 * Sets the value of the defaultValue property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setDefaultValue(String value) {
                    this.defaultValue = value;
                }

                /**
                 * Gets the value of the requiresDriver property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link GenSPRequiresDriverXmlImpl }
                 *     
                 */
                public GenSPRequiresDriverXmlImpl getRequiresDriver() {
                    // May return null, which means the "false" default applies.
                    return requiresDriver;
                }

                /**
                 * Sets the value of the requiresDriver property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link GenSPRequiresDriverXmlImpl }
                 *     
                 */
                public void setRequiresDriver(GenSPRequiresDriverXmlImpl value) {
                    this.requiresDriver = value;
                }


                // The master side of a wire port.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "presence",
                    "width",
                    "direction",
                    "modeConstraints",
                    "mirroredModeConstraints"
                })
                public static class GenSPOnMasterXmlImpl
                    implements HasWirePort
                {

                    // The "optional" default is filled in only for an empty element. An absent
                    // element leaves this field null.
                    @XmlElement(defaultValue = "optional")
                    protected String presence;
                    // BigInteger places no upper bound on the width. Null means no width was
                    // given.
                    protected BigInteger width;
                    // The "out" default is applied only to an empty element. Whitespace is
                    // collapsed first, so " out " reads as "out". An absent element leaves this
                    // field null.
                    @XmlElement(defaultValue = "out")
                    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                    protected String direction;
                    // Null when no constraints element is present. It uses the same type as the
                    // mirrored constraints.
                    protected GenSPAbstractionDefPortConstraintsTypeXmlImpl modeConstraints;
                    // Null when absent. There is no fallback to modeConstraints.
                    protected GenSPAbstractionDefPortConstraintsTypeXmlImpl mirroredModeConstraints;

                    /**
                     * Gets the value of the presence property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    @Override
                    public String getPresence() {
                        // May return null, which means "optional" applies.
                        return presence;
                    }

                    /**
                     * Sets the value of the presence property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setPresence(String value) {
                        this.presence = value;
                    }

                    /**
                     * Gets the value of the width property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link BigInteger }
                     *     
                     */
                    @Override
                    public BigInteger getWidth() {
                        // May return null. Narrowing it to int or long can lose digits for very
                        // large values.
                        return width;
                    }

                    /**
                     * Sets the value of the width property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link BigInteger }
                     *     
                     */
                    public void setWidth(BigInteger value) {
                        this.width = value;
                    }

                    /**
                     * Gets the value of the direction property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    @Override
                    public String getDirection() {
                        // May return null, which means the "out" default applies.
                        return direction;
                    }

                    /**
                     * Sets the value of the direction property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setDirection(String value) {
                        this.direction = value;
                    }

                    /**
                     * Gets the value of the modeConstraints property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link GenSPAbstractionDefPortConstraintsTypeXmlImpl }
                     *     
                     */
                    @Override
                    public GenSPAbstractionDefPortConstraintsTypeXmlImpl getModeConstraints() {
                        // May be null.
                        return modeConstraints;
                    }

                    /**
                     * Sets the value of the modeConstraints property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link GenSPAbstractionDefPortConstraintsTypeXmlImpl }
                     *     
                     */
                    public void setModeConstraints(GenSPAbstractionDefPortConstraintsTypeXmlImpl value) {
                        this.modeConstraints = value;
                    }

                    /**
                     * Gets the value of the mirroredModeConstraints property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link GenSPAbstractionDefPortConstraintsTypeXmlImpl }
                     *     
                     */
                    @Override
                    public GenSPAbstractionDefPortConstraintsTypeXmlImpl getMirroredModeConstraints() {
                        // May be null.
                        return mirroredModeConstraints;
                    }

                    /**
                     * Sets the value of the mirroredModeConstraints property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link GenSPAbstractionDefPortConstraintsTypeXmlImpl }
                     *     
                     */
                    public void setMirroredModeConstraints(GenSPAbstractionDefPortConstraintsTypeXmlImpl value) {
                        this.mirroredModeConstraints = value;
                    }

                }


                // The slave side of a wire port. It has the same fields and default rules as the
                // master side.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "presence",
                    "width",
                    "direction",
                    "modeConstraints",
                    "mirroredModeConstraints"
                })
                public static class GenSPOnSlaveXmlImpl
                    implements HasWirePort
                {

                    // Null when absent. The default is applied only to an empty element.
                    @XmlElement(defaultValue = "optional")
                    protected String presence;
                    // Unbounded width. Null means no width was given.
                    protected BigInteger width;
                    // The "out" default is applied only to an empty element, after whitespace is
                    // collapsed. Absent means null.
                    @XmlElement(defaultValue = "out")
                    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                    protected String direction;
                    // Null when no constraints element is present.
                    protected GenSPAbstractionDefPortConstraintsTypeXmlImpl modeConstraints;
                    // Null when absent. There is no fallback to modeConstraints.
                    protected GenSPAbstractionDefPortConstraintsTypeXmlImpl mirroredModeConstraints;

                    /**
                     * Gets the value of the presence property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    @Override
                    public String getPresence() {
                        // May return null, which means "optional" applies.
                        return presence;
                    }

                    /**
                     * Sets the value of the presence property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setPresence(String value) {
                        this.presence = value;
                    }

                    /**
                     * Gets the value of the width property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link BigInteger }
                     *     
                     */
                    @Override
                    public BigInteger getWidth() {
                        // May return null.
                        return width;
                    }

                    /**
                     * Sets the value of the width property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link BigInteger }
                     *     
                     */
                    public void setWidth(BigInteger value) {
                        this.width = value;
                    }

                    /**
                     * Gets the value of the direction property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    @Override
                    public String getDirection() {
                        // May return null, which means the "out" default applies.
                        return direction;
                    }

                    /**
                     * Sets the value of the direction property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setDirection(String value) {
                        this.direction = value;
                    }

                    /**
                     * Gets the value of the modeConstraints property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link GenSPAbstractionDefPortConstraintsTypeXmlImpl }
                     *     
                     */
                    @Override
                    public GenSPAbstractionDefPortConstraintsTypeXmlImpl getModeConstraints() {
                        return modeConstraints;
                    }

                    /**
                     * Sets the value of the modeConstraints property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link GenSPAbstractionDefPortConstraintsTypeXmlImpl }
                     *     
                     */
                    public void setModeConstraints(GenSPAbstractionDefPortConstraintsTypeXmlImpl value) {
                        this.modeConstraints = value;
                    }

                    /**
                     * Gets the value of the mirroredModeConstraints property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link GenSPAbstractionDefPortConstraintsTypeXmlImpl }
                     *     
                     */
                    @Override
                    public GenSPAbstractionDefPortConstraintsTypeXmlImpl getMirroredModeConstraints() {
                        return mirroredModeConstraints;
                    }

                    /**
                     * Sets the value of the mirroredModeConstraints property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link GenSPAbstractionDefPortConstraintsTypeXmlImpl }
                     *     
                     */
                    public void setMirroredModeConstraints(GenSPAbstractionDefPortConstraintsTypeXmlImpl value) {
                        this.mirroredModeConstraints = value;
                    }

                }


                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "group",
                    "presence",
                    "width",
                    "direction",
                    "modeConstraints",
                    "mirroredModeConstraints"
                })
                public static class GenSPOnSystemXmlImpl
                    implements HasWirePort
                {

                    // The group name is mandatory in the schema and whitespace-collapsed on read.
                    // It can still be null for unvalidated input.
                    @XmlElement(required = true)
                    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                    protected String group;
                    // Null when absent. The default is applied only to an empty element.
                    @XmlElement(defaultValue = "optional")
                    protected String presence;
                    // Unbounded width. Null means no width was given.
                    protected BigInteger width;
                    // The "out" default is applied only to an empty element, after whitespace is
                    // collapsed. Absent means null.
                    @XmlElement(defaultValue = "out")
                    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                    protected String direction;
                    // Null when no constraints element is present.
                    protected GenSPAbstractionDefPortConstraintsTypeXmlImpl modeConstraints;
                    // Null when absent. There is no fallback to modeConstraints.
                    protected GenSPAbstractionDefPortConstraintsTypeXmlImpl mirroredModeConstraints;

                    /**
                     * Gets the value of the group property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    public String getGroup() {
                        // Whitespace-collapsed, or null if the element was missing.
                        return group;
                    }

                    /**
                     * Sets the value of the group property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setGroup(String value) {
                        this.group = value;
                    }

                    /**
                     * Gets the value of the presence property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    @Override
                    public String getPresence() {
                        // May return null, which means "optional" applies.
                        return presence;
                    }

                    /**
                     * Sets the value of the presence property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setPresence(String value) {
                        this.presence = value;
                    }

                    /**
                     * Gets the value of the width property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link BigInteger }
                     *     
                     */
                    @Override
                    public BigInteger getWidth() {
                        // May return null.
                        return width;
                    }

                    /**
                     * Sets the value of the width property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link BigInteger }
                     *     
                     */
                    public void setWidth(BigInteger value) {
                        this.width = value;
                    }

                    /**
                     * Gets the value of the direction property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    @Override
                    public String getDirection() {
                        // May return null, which means the "out" default applies.
                        return direction;
                    }

                    /**
                     * Sets the value of the direction property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setDirection(String value) {
                        this.direction = value;
                    }

                    /**
                     * Gets the value of the modeConstraints property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link GenSPAbstractionDefPortConstraintsTypeXmlImpl }
                     *     
                     */
                    @Override
                    public GenSPAbstractionDefPortConstraintsTypeXmlImpl getModeConstraints() {
                        return modeConstraints;
                    }

                    /**
                     * Sets the value of the modeConstraints property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link GenSPAbstractionDefPortConstraintsTypeXmlImpl }
                     *     
                     */
                    public void setModeConstraints(GenSPAbstractionDefPortConstraintsTypeXmlImpl value) {
                        this.modeConstraints = value;
                    }

                    /**
                     * Gets the value of the mirroredModeConstraints property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link GenSPAbstractionDefPortConstraintsTypeXmlImpl }
                     *     
                     */
                    @Override
                    public GenSPAbstractionDefPortConstraintsTypeXmlImpl getMirroredModeConstraints() {
                        return mirroredModeConstraints;
                    }

                    /**
                     * Sets the value of the mirroredModeConstraints property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link GenSPAbstractionDefPortConstraintsTypeXmlImpl }
                     *     
                     */
                    public void setMirroredModeConstraints(GenSPAbstractionDefPortConstraintsTypeXmlImpl value) {
                        this.mirroredModeConstraints = value;
                    }

                }


                // Qualifier flags for a wire port. This is a different class from the
                // transactional qualifier of the same simple name.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "isAddress",
                    "isData",
                    "isClock",
                    "isReset"
                })
                public static class GenSPQualifierXmlImpl {

                    // Each flag is a boxed Boolean, so null means absent and is distinct from
                    // false. Unboxing a null flag throws NullPointerException.
                    protected Boolean isAddress;
                    protected Boolean isData;
                    protected Boolean isClock;
                    protected Boolean isReset;

                    /**
                     * Gets the value of the isAddress property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link Boolean }
                     *     
                     */
                    public Boolean isIsAddress() {
                        // The getter has the "is" prefix prepended to the property name
                        // "isAddress". The result may be null.
                        return isAddress;
                    }

                    /**
                     * Sets the value of the isAddress property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link Boolean }
                     *     
                     */
                    public void setIsAddress(Boolean value) {
                        this.isAddress = value;
                    }

                    /**
                     * Gets the value of the isData property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link Boolean }
                     *     
                     */
                    public Boolean isIsData() {
                        return isData;
                    }

                    /**
                     * Sets the value of the isData property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link Boolean }
                     *     
                     */
                    public void setIsData(Boolean value) {
                        this.isData = value;
                    }

                    /**
                     * Gets the value of the isClock property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link Boolean }
                     *     
                     */
                    public Boolean isIsClock() {
                        // May be null when the element is absent.
                        return isClock;
                    }

                    /**
                     * Sets the value of the isClock property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link Boolean }
                     *     
                     */
                    public void setIsClock(Boolean value) {
                        this.isClock = value;
                    }

                    /**
                     * Gets the value of the isReset property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link Boolean }
                     *     
                     */
                    public Boolean isIsReset() {
                        // May be null when the element is absent.
                        return isReset;
                    }

                    /**
                     * Sets the value of the isReset property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link Boolean }
                     *     
                     */
                    public void setIsReset(Boolean value) {
                        this.isReset = value;
                    }

                }

            }

        }

    }

}
