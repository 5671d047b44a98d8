package com.raltetor.px.xml.access.common;

import com.raltetor.px.common.utility.StringUtility;

import java.math.BigInteger;
import java.util.Set;

/**
 * Represents the interface for the IP-XACT configurability entities defined in the IP4_0.xsd schema.
 */
public interface PxConfigurabilityDescriptor {

    /**
     * Enum for the value of the resolve attribute.
     */
    public static enum Resolve {
        /**
         * Constant names are the upper-case forms of the attribute values. For example, "user"
         * maps to USER.
         */
        IMMEDIATE,
        USER,
        DEPENDENT,
        GENERATED;

        public static Resolve getValue(String v) {
            // Matching ignores case. A null argument makes valueOf throw NullPointerException, and
            // an unknown name makes it throw IllegalArgumentException.
            return valueOf(v == null ? null : v.toUpperCase());
        }

        public String toString() {
            // Prints the lower-case form, the reverse of getValue.
            return name().toLowerCase();
        }
    }

    /**
     * Enum for the value of the format attribute.
     */
    public static enum Format {
        FLOAT("float") {  //$NON-NLS-1$
            public Object format(String value) throws NumberFormatException {
                return new Double(value);
            }
        },
        LONG("long") { //$NON-NLS-1$
            public Object format(String value) throws NumberFormatException {
                // Engineering notation is converted by StringUtility before boxing.
                return new Long(StringUtility.convertEngrStringToLong(value));
            }
        },
        BITSTRING("bitString") { //$NON-NLS-1$
            public Object format(String value) throws NumberFormatException {
                return value;
            }
        },
        BOOLEAN("bool") { //$NON-NLS-1$
            public Object format(String value) throws NumberFormatException {
                // Accepts "true" or "false" ignoring case and surrounding whitespace. Anything
                // else throws NumberFormatException.
                String v = value.trim().toLowerCase();
                if ("true".equals(v)) //$NON-NLS-1$
                    return Boolean.TRUE;
                else if ("false".equals(v)) //$NON-NLS-1$
                    return Boolean.FALSE;

                throw new NumberFormatException("not \"true\" or \"false\""); //$NON-NLS-1$
            }
        },
        CHOICE("choice") { //$NON-NLS-1$
            public Object format(String value) throws NumberFormatException {
                return value;
            }
        },
        STRING("string") { //$NON-NLS-1$
            public Object format(String value) throws NumberFormatException {
                return value;
            }
        };

        private final String value;

        Format(String v) {
            value = v;
        }

        /**
         * Unlike Resolve, matching is exact and case-sensitive against the schema spelling, for
         * example "bitString". A null or unknown value throws IllegalArgumentException.
         */
        public static Format getValue(String v) {
            for (Format c : Format.values()) {
                if (c.value.equals(v)) {
                    return c;
                }
            }
            throw new IllegalArgumentException(v);
        }

        public abstract Object format(String value) throws NumberFormatException;

        public String toString() {
            return value;
        }
    }

    /**
     * Enum for the value of the rangeType attribute.
     */
    public static enum RangeType {
        FLOAT("float") {
            public Number format(String value) throws NumberFormatException {
                return new Double(value);
            }
        },
        INT("int") {
            public Number format(String value) throws NumberFormatException {
                // Parsed as a long first so that out-of-range input can be detected instead of
                // silently wrapping. The value is returned boxed as a Long, not an Integer.
                long result = StringUtility.convertEngrStringToLong(value);

                if ((result > 0) && (result > Integer.MAX_VALUE) ||
                    (result < 0) && (result < Integer.MIN_VALUE)) {
                    throw new NumberFormatException("Value outside of integer range");
                }
                return result;
            }
        },
        UINT("unsigned int") {
            public Number format(String value) throws NumberFormatException {
                long result = StringUtility.convertEngrStringToLong(value);

                if (result < 0) {
                    throw new NumberFormatException("Negative value not supported for unsigned");
                }
                // This is 2 * 2147483647 + 1 = 4294967295, computed as a long so the result does
                // not overflow.
                long maxU = Integer.MAX_VALUE;
                maxU *= 2;
                maxU += 1;

                if (result > maxU) {
                    throw new NumberFormatException("Value outside of unsigned integer range");
                }
                return result;
            }
        },
        LONG("long") {
            public Number format(String value) throws NumberFormatException {
                return new Long(StringUtility.convertEngrStringToLong(value));
            }
        },
        ULONG("unsigned long") {
            public Number format(String value) throws NumberFormatException {
                // BigInteger is used because the upper bound exceeds Long.MAX_VALUE.
                BigInteger result = StringUtility.convertEngrStringToBigInt(value);

                if (result.compareTo(BigInteger.ZERO) < 0) {
                    throw new NumberFormatException("Negative value not supported for unsigned");
                }
                // This is 2 * 9223372036854775807 + 1 = 18446744073709551615.
                BigInteger maxulong = new BigInteger(Long.toString(Long.MAX_VALUE));
                maxulong = maxulong.multiply(new BigInteger("2"));
                maxulong = maxulong.add(BigInteger.ONE);

                if (result.compareTo(maxulong) > 0) {
                    throw new NumberFormatException("Value outside of unsigned long range");
                }
                return result;
            }
        };
        
        private final String value;

        RangeType(String v) {
            value = v;
        }

        /**
         * Matching is exact. For example, "unsigned int" maps to UINT, while "uint" throws
         * IllegalArgumentException.
         */
        public static RangeType getValue(String v) {
            for (RangeType c : RangeType.values()) {
                if (c.value.equals(v)) {
                    return c;
                }
            }
            throw new IllegalArgumentException(v);
        }

        public abstract Number format(String value) throws NumberFormatException;

        public String toString() {
            return value;
        }
    }

    /**
     * Enum for the value of the choiceStyle attribute.
     */
    public static enum ChoiceStyle {
        radio, combo;
    }

    /**
     * Enum for the value of the direction attribute.
     */
    public static enum Direction {
        VERTICAL, HORIZONTAL;
    }

    /**
     * Returns the value of the defaultString attribute.
     * @return the value of the defaultString attribute
     */
    public String getDefaultString();

    /**
     * Returns the value of crossRef.
     * @return the value of crossRef
     */
    public String getCrossRef();

    /**
     * Returns the value of resolve.
     * @return the value of resolve
     */
    public Resolve getResolve();

    /**
     * Returns the value of id.
     * @return the value of id
     */
    public String getId();

    /**
     * Returns the value of dependency.
     * @return the value of dependency
     */
    public String getDependency();

    public Number getMinimum();
    public Number getMaximum();

    /**
     * Returns the value of format.
     * @return the value of format
     */
    public Format getFormat();

    /**
     * Returns the value of the rangeType.
     * @return the value of the rangeType
     */
    public RangeType getRangeType();

    /**
     * Returns the prompt string for the bus interface or subcomponent.
     * @return the prompt string
     */
    public String getPrompt();

    /**
     * Returns the order attribute used to order the display of configurable elements.
     * @return the order attribute
     */
    public Float getOrder();

    /**
     * Returns the choiceStyle.
     * @return the choiceStyle
     */
    public ChoiceStyle getChoiceStyle();

    public String getChoiceRef();

    public Direction getDirection();

    /**
     * Returns configuration group attributes (ConfigGroups), local to this SPIRIT object.
     * @return an Set of configuration groups associated with this SPIRIT object
     */
    public Set<String> getConfigGroups();

    /**
     * Returns the attributes found in the configurability construct.
     * @return array of name/value pair attributes
     */
    public PxAttributeXml[] getAttributes();
}
