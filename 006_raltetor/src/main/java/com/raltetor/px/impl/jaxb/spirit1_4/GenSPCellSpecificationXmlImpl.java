package com.raltetor.px.impl.jaxb.spirit1_4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Объект-описание класса спецификаци ячейки
 *
 *
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}cellFunction"/>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}cellClass"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "cellFunction",
    "cellClass"
})
@XmlRootElement(name = "cellSpecification")
public class GenSPCellSpecificationXmlImpl {

    // Both fields are schema-required, yet they carry no required flag and may be null; null makes
    // the element drop out of the output.
    protected GenSPCellFunctionXmlImpl cellFunction;
    protected GenSPCellClassXmlImpl cellClass;

    /**
     * @return Identifies the function (behavior) encapsulated in this cell.
     */
	public GenSPCellFunctionXmlImpl getCellFunction() {
		return cellFunction;
	}

    /**
     * Sets the value of the cellFunction property.
     * 
     * @param value
     *            allowed object is
     *            {@link GenSPCellFunctionXmlImpl }
     *     
     */
	public void setCellFunction(GenSPCellFunctionXmlImpl value) {
		this.cellFunction = value;
	}

    /**
     * @return Identifies the class of the cell.
     */
	public GenSPCellClassXmlImpl getCellClass() {
		return cellClass;
	}

    /**
     * Sets the value of the cellClass property.
     * 
     * @param value
     *            allowed object is
     *            {@link GenSPCellClassXmlImpl }
     *     
     */
	public void setCellClass(GenSPCellClassXmlImpl value) {
		this.cellClass = value;
	}


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;simpleContent>
     *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
     *       &lt;attribute ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}cellStrength"/>
     *     &lt;/extension>
     *   &lt;/simpleContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value"
    })
    public static class GenSPCellClassXmlImpl {

        // XmlValue makes the enum the element's text content, so the text must match one of
        // CellClassValueType's constants or it will not map to a value.
        @XmlValue
        protected CellClassValueType value;
        // The attribute is namespace-qualified with the SPIRIT 1.4 namespace; an unqualified
        // cellStrength attribute in input will not bind to this field.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected CellStrengthValueType cellStrength;

        /**
         * @return Specifies the class of the cell based on an enumerated value.
         */
		public CellClassValueType getValue() {
			// Null when the text did not map to a CellClassValueType constant or was never set.
			return value;
		}

        /**
         * Sets the value of the value property.
         * 
         * @param value
         *            allowed object is
         *            {@link CellClassValueType }
         *     
         */
		public void setValue(CellClassValueType value) {
			this.value = value;
		}

        /**
         * Specifies the cell strength.
         * 
         * @return
         *     possible object is
         *     {@link CellStrengthValueType }
         */
        public CellStrengthValueType getCellStrength() {
            // Null when the attribute is absent.
            return cellStrength;
        }

        /**
         * Sets the value of the cellStrength property.
         * 
         * @param value
         *            allowed object is
         *            {@link CellStrengthValueType }
         *     
         */
        public void setCellStrength(CellStrengthValueType value) {
            this.cellStrength = value;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;simpleContent>
     *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
     *       &lt;attribute ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}cellStrength"/>
     *     &lt;/extension>
     *   &lt;/simpleContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value"
    })
    public static class GenSPCellFunctionXmlImpl {

        // Text content is bound to the CellFunctionValueType enum the same way as cell class.
        @XmlValue
        protected CellFunctionValueType value;
        // Qualified with the SPIRIT 1.4 namespace like the cell class attribute.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected CellStrengthValueType cellStrength;

        /**
         * @return Specified a basic functionality of the cell based on an enumerated value.
         */
        public CellFunctionValueType getValue() {
            return value;
        }

        /**
         * Sets the value of the value property.
         * 
         * @param value
         *            allowed object is
         *            {@link CellFunctionValueType }
         *     
         */
        public void setValue(CellFunctionValueType value) {
            this.value = value;
        }

        /**
         * Specifies the cell strength.
         * 
         * @return
         *     possible object is
         *     {@link CellStrengthValueType }
         */
        public CellStrengthValueType getCellStrength() {
            return cellStrength;
        }

        /**
         * Sets the value of the cellStrength property.
         * 
         * @param value
         *            allowed object is
         *            {@link CellStrengthValueType }
         *     
         */
        public void setCellStrength(CellStrengthValueType value) {
            this.cellStrength = value;
        }

    }

}
