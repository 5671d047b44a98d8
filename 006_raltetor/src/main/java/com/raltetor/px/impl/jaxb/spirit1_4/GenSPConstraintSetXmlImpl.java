package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasDescription;
import com.raltetor.px.impl.xml.access.common.internal.HasIntegerValue;
import com.raltetor.px.impl.xml.access.common.internal.HasNameGroup;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * JAXB binding for one constraintSet; every child element is optional, including name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name",
    "displayName",
    "description",
    "vector",
    "driveConstraint",
    "loadConstraint",
    "timingConstraint"
})
@XmlRootElement(name = "constraintSet")
public class GenSPConstraintSetXmlImpl
    implements HasDescription, HasNameGroup
{

    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    protected String displayName;
    protected String description;
    protected GenSPVectorXmlImpl vector;
    protected GenSPDriveConstraintXmlImpl driveConstraint;
    protected GenSPLoadConstraintXmlImpl loadConstraint;
    protected List<GenSPTimingConstraintXmlImpl> timingConstraint;
    // Optional attribute in the SPIRIT 1.4 namespace; when absent the field stays null.
    @XmlAttribute(name = "constraintSetId", namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String constraintSetId;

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
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the displayName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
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
     * Gets the value of the vector property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPVectorXmlImpl }
     *     
     */
    public GenSPVectorXmlImpl getVector() {
        return vector;
    }

    /**
     * Sets the value of the vector property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPVectorXmlImpl }
     *     
     */
    public void setVector(GenSPVectorXmlImpl value) {
        this.vector = value;
    }

    /**
     * Gets the value of the driveConstraint property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPDriveConstraintXmlImpl }
     *     
     */
    public GenSPDriveConstraintXmlImpl getDriveConstraint() {
        return driveConstraint;
    }

    /**
     * Sets the value of the driveConstraint property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPDriveConstraintXmlImpl }
     *     
     */
    public void setDriveConstraint(GenSPDriveConstraintXmlImpl value) {
        this.driveConstraint = value;
    }

    /**
     * Gets the value of the loadConstraint property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPLoadConstraintXmlImpl }
     *     
     */
    public GenSPLoadConstraintXmlImpl getLoadConstraint() {
        return loadConstraint;
    }

    /**
     * Sets the value of the loadConstraint property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPLoadConstraintXmlImpl }
     *     
     */
    public void setLoadConstraint(GenSPLoadConstraintXmlImpl value) {
        this.loadConstraint = value;
    }

    /**
     * Gets the value of the timingConstraint property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the timingConstraint property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTimingConstraint().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link GenSPTimingConstraintXmlImpl }
     * 
     * 
     */
    public List<GenSPTimingConstraintXmlImpl> getTimingConstraint() {
        // Live list created on first access; timing constraints keep document order.
        if (timingConstraint == null) {
            timingConstraint = new ArrayList<GenSPTimingConstraintXmlImpl>();
        }
        return this.timingConstraint;
    }

    /**
     * Gets the value of the constraintSetId property. Return a default value if we
     * haven't been set.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getConstraintSetId() {
        // An unset id reads as "default", but the field stays null, so marshalling still omits the
        // attribute; callers cannot tell an absent id from one literally set to "default".
        if (constraintSetId == null) {
            return "default";
        }
        return constraintSetId;
    }

    /**
     * Sets the value of the constraintSetId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setConstraintSetId(String value) {
        this.constraintSetId = value;
    }


    // Vector bounds, with both left and right required by the schema but not checked here.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "left",
        "right"
    })
    public static class GenSPVectorXmlImpl {

        @XmlElement(required = true)
        protected GenSPLeftXmlImpl left;
        @XmlElement(required = true)
        protected GenSPRightXmlImpl right;

        /**
         * Gets the value of the left property.
         * 
         * @return
         *     possible object is
         *     {@link GenSPLeftXmlImpl }
         *     
         */
        public GenSPLeftXmlImpl getLeft() {
            return left;
        }

        /**
         * Sets the value of the left property.
         * 
         * @param value
         *     allowed object is
         *     {@link GenSPLeftXmlImpl }
         *     
         */
        public void setLeft(GenSPLeftXmlImpl value) {
            this.left = value;
        }

        /**
         * Gets the value of the right property.
         * 
         * @return
         *     possible object is
         *     {@link GenSPRightXmlImpl }
         *     
         */
        public GenSPRightXmlImpl getRight() {
            return right;
        }

        /**
         * Sets the value of the right property.
         * 
         * @param value
         *     allowed object is
         *     {@link GenSPRightXmlImpl }
         *     
         */
        public void setRight(GenSPRightXmlImpl value) {
            this.right = value;
        }


        // Left bound, held as a BigInteger so values of any size round trip.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "value"
        })
        public static class GenSPLeftXmlImpl
            implements HasIntegerValue
        {

            @XmlValue
            protected BigInteger value;

            /**
             * Gets the value of the value property.
             * 
             * @return
             *     possible object is
             *     {@link BigInteger }
             *     
             */
            @Override
            public BigInteger getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             * @param value
             *     allowed object is
             *     {@link BigInteger }
             *     
             */
            public void setValue(BigInteger value) {
                this.value = value;
            }

        }


        // Right bound, held as a BigInteger; nothing here relates it to the left bound.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "value"
        })
        public static class GenSPRightXmlImpl
            implements HasIntegerValue
        {

            @XmlValue
            protected BigInteger value;

            /**
             * Gets the value of the value property.
             * 
             * @return
             *     possible object is
             *     {@link BigInteger }
             *     
             */
            @Override
            public BigInteger getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             * @param value
             *     allowed object is
             *     {@link BigInteger }
             *     
             */
            public void setValue(BigInteger value) {
                this.value = value;
            }

        }

    }

}
