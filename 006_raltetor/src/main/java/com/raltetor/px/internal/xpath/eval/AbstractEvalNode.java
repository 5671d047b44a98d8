package com.raltetor.px.internal.xpath.eval;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.px.impl.xpath.parse.Node;
import com.raltetor.px.impl.xpath.parse.SimpleNode;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.namespace.NamespaceContext;

/**
 * An evaluation class for those nodes that have a standard arrangement of
 * children where non-parse nodes are filtered out beforehand.
 */
public abstract class AbstractEvalNode extends XPEvaluator {

    /**
     * <p>
     * The children for this node.
     * </p>
     * 
     * <p>
     * Note that we don't necessarily match all of the children in the parse
     * tree one-for-one; some nodes may be ignored.
     * </p>
     */
    private XPEvaluator[] childNodes;

    /**
     * Constructs an evaluation node using the specified parse node.
     * 
     * @param node
     *            the parse node
     */
    protected AbstractEvalNode(SimpleNode node)
        throws DependencyExpressionException
    {
        // get the child count
        int count = node.jjtGetNumChildren();

        // if we have one or more children
        if (count != 0) {
            // create a list for our children
            List<XPEvaluator> childNodes = new ArrayList<XPEvaluator>(count);

            // iterate over our children
            for (int i = 0; i < count; i++) {
                // get the current child
                Node current = node.jjtGetChild(i);

                // ignore non-parse/non-token nodes
                if (current instanceof SimpleNode) {
                    // convert the parse node
                    XPEvaluator evalNode =
                        XPEvaluatorFactory.createParseTree((SimpleNode) current);

                    // if the returned node is not null, add it to the list of
                    // children
                    if (evalNode != null) {
                        // Children for which the factory returns null get no slot, so child
                        // indices can differ from parse-tree positions.
                        childNodes.add(evalNode);
                    }
                }
            }

            // convert the child list to an array for rapid access
            this.childNodes =
                childNodes.toArray(new XPEvaluator[childNodes.size()]);
        }
    }

    /**
     * Retrieves the list of child nodes.
     * 
     * This list is unmodifiable.
     * 
     * @return the list of child nodes
     */
    protected List<XPEvaluator> getChildNodes() {
        // check to see if we have no children
        if (childNodes == null) {
            // A node built with no parse children leaves the array null, and that is reported here
            // as an empty list.
            return Collections.emptyList();
        }
        // return the child nodes
        else {
            // This is a fixed-size view backed by the array: set() would write into this node's
            // children, while add() and remove() throw.
            return Arrays.asList(childNodes);
        }
    }

    /**
     * Retrieves the child node with the specified index.
     * 
     * @param index
     *            the index of the child node
     * @return the specified child node
     * @throws DependencyExpressionException
     *             if the index is out of bounds
     */
    protected XPEvaluator getChildNode(int index)
        throws DependencyExpressionException
    {
        // check for valid indexes
        if (childNodes == null || childNodes.length <= index) {
            // Both a childless node and an index past the end report the same missing-operand
            // error. A negative index still reaches the array and throws
            // ArrayIndexOutOfBoundsException.
            throw new DependencyExpressionException("insufficient operands");
        }

        // return the desired node
        return childNodes[index];
    }

    /**
     * Retrieves the number of child nodes.
     * 
     * @return the number of child nodes
     */
    protected int getChildCount() {
        return childNodes == null ? 0 : childNodes.length;
    }

    /**
     * Evaluates the specified child node.
     * 
     * @param index
     *            the 0-based index of the child node
     * @param config
     *            the configurable to be used for evaluation
     * @param namespaceContext
     *            the namespace context
     * @return the value of the given node
     * @throws DependencyExpressionException
     *             if
     *             <ul>
     *             <li>the index is invalid</li>
     *             <li>there is a circular dependency among nodes</li>
     *             <li>there are node-specific complications</li>
     *             </ul>
     */
    protected XPValue evalOperand(int index, PxConfigurable config,
                                  NamespaceContext namespaceContext)
        throws DependencyExpressionException
    {
        // This calls eval directly rather than evaluate, so the recursion flag is not checked or
        // set for child nodes.
        return getChildNode(index).eval(config, namespaceContext);
    }

    // check to see if this is some kind of integer
    private static boolean isInteger(Number value) {
        // Float, Double and BigDecimal are excluded, so callers send those through the fractional
        // path.
        return value instanceof BigInteger || value instanceof Long
            || value instanceof Integer || value instanceof Short
            || value instanceof Byte;
    }

    /**
     * This enumeration contains the different kinds of numeric types that may be
     * inferred by an expression.
     */
    protected static enum NumericType {
        /**
         * The declaration order INTEGER, DECIMAL, FLOAT, DOUBLE is the promotion order that
         * getMostPromotedType compares by ordinal. Reordering these constants changes how mixed
         * operands get promoted.
         */
        INTEGER {
            // convert the specified number to a biginteger
            @Override
            Number convert(Number value) {
                // Any non-BigInteger is narrowed through longValue, so fractions are truncated.
                // For example, 2.9 becomes 2.
                return value instanceof BigInteger ? value :
                    BigInteger.valueOf(value.longValue());
            }
        },
        DECIMAL {
            // convert the specified value to a bigdecimal
            @Override
            Number convert(Number value) {
                // pass bigdecimals through unchanged
                if (value instanceof BigDecimal) {
                    return value;
                }
                // big integers can be easily converted
                else if (value instanceof BigInteger) {
                    return new BigDecimal((BigInteger) value);
                }
                // long/int/short/byte values have an exact long representation
                // but do not necessarily have an exact floating point form
                else if (isInteger(value)) {
                    // Using longValue keeps large longs exact. Going through double would round
                    // any value above 2^53.
                    return BigDecimal.valueOf(value.longValue());
                }
                // use the double representation otherwise
                else {
                    // Going through the double's decimal string means 0.1 becomes 0.1 rather than
                    // its exact binary expansion.
                    return BigDecimal.valueOf(value.doubleValue());
                }
            }
        },
        FLOAT {
            // convert the specified value to a float
            @Override
            Number convert(Number value) {
                return value instanceof Float ? value : new Float(value
                    .floatValue());
            }
        },
        DOUBLE {
            // convert the specified value to a double
            @Override
            Number convert(Number value) {
                return value instanceof Double ? value : new Double(value
                    .doubleValue());
            }
        };

        // this converts a number to the desired type
        abstract Number convert(Number number);
    }

    /**
     * Finds the most general type required to represent all of the given values.
     * <p>
     * Note that the it must be determined which values are considered numbers
     * before the results of this method can be used.
     * 
     * @param values
     *            the list of numeric values
     * @return the most general numeric type
     */
    protected static NumericType
        getMostPromotedType(XPValue... values)
    {
        // holds the most promoted type encountered so far
        NumericType result = null;

        // iterate over our values
        for (XPValue value : values) {
            // get the current numeric type
            NumericType current = null;

            // get the numeric value for the text
            Number number = value.toNumber();

            // track the most promoted type (if it is numeric)
            if (number != null) {
                // check for doubles
                if (number instanceof Double) {
                    // DOUBLE is the highest rank, so the scan can stop early without looking at
                    // the remaining values.
                    return NumericType.DOUBLE;
                }
                // check for floats
                else if (number instanceof Float) {
                    current = NumericType.FLOAT;
                }
                // check for decimals
                else if (number instanceof BigDecimal) {
                    current = NumericType.DECIMAL;
                }
                // assume that everything else is an integer
                else {
                    // Any other Number subclass is treated as INTEGER here.
                    current = NumericType.INTEGER;
                }

                // we have a result; better make sure it is the best we have
                // so far
                if (result == null || result.compareTo(current) < 0) {
                    // Values with a null toNumber() are skipped. If every value is skipped, the
                    // method returns null.
                    result = current;
                }
            }
        }

        // return the most promoted type encountered
        return result;
    }

    /**
     * Converts a number to a big decimal.
     * 
     * @param value
     *            the number
     * @return the corresponding decimal
     */
    protected static BigDecimal
        toDecimal(Number value)
    {
        // The cast holds because DECIMAL.convert always returns a BigDecimal.
        return (BigDecimal) NumericType.DECIMAL.convert(value);
    }

    /**
     * Converts a number to a big integer.
     * 
     * @param value
     *            the number
     * @return the corresponding integer
     */
    protected static BigInteger
        toInteger(Number value)
    {
        // The cast holds because INTEGER.convert always returns a BigInteger.
        return (BigInteger) NumericType.INTEGER.convert(value);
    }
}
