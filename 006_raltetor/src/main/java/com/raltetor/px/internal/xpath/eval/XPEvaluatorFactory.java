/*
 * Turns a dependency expression string into a tree of evaluator nodes, and caches one tree for
 * each configurability descriptor. getEvaluator trims and parses the string with the XPath parser.
 * The recursive createParseTree(SimpleNode) then maps each parser node id to one of the nested
 * node classes: literals, arithmetic, sequences, function calls, or placeholders that throw when
 * evaluated. Any failure while building becomes an ErrorNode, so errors surface only when eval
 * runs. Function calls resolve their name to a QName and look it up in a shared static registry
 * and default namespace context, both built lazily and extended by addFunction under the class
 * lock.
 */
package com.raltetor.px.internal.xpath.eval;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.px.common.utility.NamespaceMap;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.impl.xpath.parse.ParseException;
import com.raltetor.px.impl.xpath.parse.SimpleNode;
import com.raltetor.px.impl.xpath.parse.XPath;
import com.raltetor.px.impl.xpath.parse.XPathTreeConstants;
import com.raltetor.px.internal.xpath.eval.functions.XPCeiling;
import com.raltetor.px.internal.xpath.eval.functions.XPConcat;
import com.raltetor.px.internal.xpath.eval.functions.XPContainsToken;
import com.raltetor.px.internal.xpath.eval.functions.XPDecode;
import com.raltetor.px.internal.xpath.eval.functions.XPID;
import com.raltetor.px.internal.xpath.eval.functions.XPLog;
import com.raltetor.px.internal.xpath.eval.functions.XPPow;
import com.raltetor.px.internal.xpath.eval.functions.XPUnimplemented;
import com.raltetor.px.internal.xpath.eval.functions.XPUnsupported;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;

/**
 * Utility class for transforming an XPath string into a tree suitable
 * for evaluating the result.
 */
public class XPEvaluatorFactory
{
    /**
     * Namespace for unprefixed function names: the default context binds the empty prefix to it,
     * and addFunction files names that have no namespace URI under it.
     */
    static public final String DEFAULT_FUNCTION_NS = "http://www.w3.org/2005/xpath-functions";
    /**
     * Prefix that the default context binds to the namespace holding containsToken, decode, log
     * and pow, so a call such as spirit:pow resolves when the caller's context leaves that prefix
     * unbound.
     */
    static public final String DEFAULT_SPIRIT_PREFIX = "spirit";

    /**
     * Cache of built trees per descriptor; the WeakHashMap drops an entry once its descriptor is
     * no longer strongly reachable. Every access is guarded by the XPEvaluator class lock, not by
     * this class's lock.
     */
    private static Map<PxConfigurabilityDescriptor, XPEvaluator> map =
        new WeakHashMap<PxConfigurabilityDescriptor, XPEvaluator>();

    /**
     * Registry from function QName to implementation, built together with defaultNamespaceContext
     * by initializeBuiltinFunctions; it is read through getFunctionMap so that the lazy build
     * happens first.
     */
    private static Map<QName, XPFunction> functionMap;
    /**
     * Prefix-to-URI bindings consulted when the caller's context leaves a function prefix unbound;
     * addFunction adds bindings to it.
     */
    private static NamespaceMap defaultNamespaceContext; 

    /**
     * Returns null for descriptors whose resolve mode is not DEPENDENT. Otherwise it returns the
     * cached tree for this descriptor, building the tree on first use; the cache key is the
     * descriptor itself, not the expression string.
     */
    public static XPEvaluator getEvaluator(PxConfigurabilityDescriptor config) {
        if (config.getResolve() != PxConfigurabilityDescriptor.Resolve.DEPENDENT)
            return null;

        // A missing or blank dependency is parsed as an empty expression,
        // so the returned evaluator reports the parse error when evaluated.
        String expr = config.getDependency();
        if (!StringUtility.isValidNonWhiteString(expr))
            expr = "";
        XPEvaluator result;
        // The lock covers only the lookup and the insert. Parsing runs outside it, so concurrent
        // first calls for one descriptor may each build a tree, and the last put is the one kept.
        synchronized (XPEvaluator.class) {
            result = map.get(config);
        }
        if (result == null) {
            result = createParseTree(expr);
            synchronized (XPEvaluator.class) {
                map.put(config, result);
            }
        }
        return result;
    }

    /**
     * Evaluator standing in for a tree that failed to build. It keeps the failure and throws the
     * same exception object on every eval, so the build error reaches the caller only when the
     * expression is evaluated.
     */
    private static class ErrorNode extends XPEvaluator
    {
        private DependencyExpressionException e;
        ErrorNode(Throwable e) {
            // A DependencyExpressionException is kept as it is; any other throwable is wrapped
            // with its message and kept as the cause.
            if (e instanceof DependencyExpressionException) {
                this.e = (DependencyExpressionException)e;
            } else {
                this.e = new DependencyExpressionException(e.getMessage(), e);
            } 
        }
        @Override
         protected XPValue eval(PxConfigurable config,
                        javax.xml.namespace.NamespaceContext nsContext )
            throws DependencyExpressionException
        {
            throw e;
        }
    }
    
    /**
     * Parses the string and converts the result into evaluator nodes. It never throws: any
     * Exception from parsing or from building nodes is returned as an ErrorNode.
     */
    private static XPEvaluator createParseTree( String expr )
    {
        // Trim white space:
        expr = expr.trim();

        XPath parser = new XPath( new StringReader(expr) );
        try {
            SimpleNode root;
            try {
                // XPath2 is the parser's start rule; its root node goes to the SimpleNode overload
                // of createParseTree.
                root = parser.XPath2();
            } catch (ParseException e) {
                // catches an encoded message from the parser and strips off
                // all the content that isn't part of the message itself.
                try {
                    // Only the first line of the parser's message is kept. If reading from the
                    // StringReader fails, the original ParseException is rethrown instead; both
                    // paths end in the outer catch.
                    String message = new BufferedReader(
                        new StringReader(e.getMessage()) ).readLine();
                    throw new DependencyExpressionException(message, e);                    
                } catch (IOException ie) {
                    throw e;
                }
            }

            return createParseTree( root );
        } catch (Exception e) {
            // This also catches DependencyExpressionException thrown while building nodes, such as
            // an unrecognized multiplicative operator or a numeric literal that cannot be parsed.
            return new ErrorNode(e);
        }
    }    

    /**
     * Node that evaluates all of its children into a sequence,
     * skipping children that evaluate to null.
     */
    private static class ExprNode extends AbstractEvalNode
    {
         ExprNode( SimpleNode parsedNode ) throws DependencyExpressionException {
            super(parsedNode);
        }
        
        @Override
        protected XPValue eval(PxConfigurable config,
                        javax.xml.namespace.NamespaceContext nsContext )
            throws DependencyExpressionException
        {
            // Children run in index order. A null result is dropped, so the sequence can be
            // shorter than the child count; with no children the sequence is empty.
            List<XPValue> valueList = new ArrayList<XPValue>( getChildCount() );
            for (int i = 0; i < getChildCount(); i++) {
                XPValue val = getChildNode(i).eval(config, nsContext );
                if (val != null)
                    valueList.add( val );
            }
            
            return new XPSequence( valueList.toArray( new XPValue[valueList.size()] ));
        }
        
        /**
         * get the single evaluator object for a node that has only one
         * child node.
         * @return null if there isn't exactly one child node.
         *  Otherwise, return the one child node.
         */
        XPEvaluator getSingletonChild() {
            // Used by passThru to collapse wrapper nodes that hold a single expression.
            List<XPEvaluator> children = getChildNodes();
            if (children.size() == 1) {
                return children.get(0);
            }
            return null;
        }           
    }

    /**
     * Stand-in node for parser nodes that don't have a workable implementation yet.
     */
    private static class UnimplementedExprNode extends XPEvaluator
    {
        /**
         * Parser node id, kept only to name the construct in the error message.
         */
        private int parseId;
        UnimplementedExprNode( SimpleNode parsedNode ) {
            parseId = parsedNode.getId();
        }

        @Override
        protected XPValue eval( PxConfigurable config,
                                javax.xml.namespace.NamespaceContext nsContext )
        throws DependencyExpressionException
        {
            // The tree builds without error; the failure is raised each time this node is
            // evaluated, naming the construct from the parser's node-name table.
            throw new DependencyExpressionException(MessageFormat.format( "XPath expression {0} is not yet implemented.",
                XPathTreeConstants.jjtNodeName[parseId]));
        }
    }

    /**
     * Stand-in node for navigational features that are not supported.
     */
    private static class UnsupportedExprNode extends XPEvaluator
    {
        private int parseId;
        UnsupportedExprNode( SimpleNode parsedNode ) {
            parseId = parsedNode.getId();
        }

        @Override
        protected XPValue eval( PxConfigurable config,
                                javax.xml.namespace.NamespaceContext nsContext )
        throws DependencyExpressionException
        {
            // Same deferral as UnimplementedExprNode, but the message marks the construct as
            // navigational and not supported, rather than pending.
            throw new DependencyExpressionException(MessageFormat.format( "XPath navigational expression {0} is not supported.",
                XPathTreeConstants.jjtNodeName[parseId]));
        }
    }

    /**
     * Wraps the node as an ExprNode and returns its only child when there is exactly one, so a
     * root such as XPath2 or PathExpr over a single expression adds no sequence layer. With zero
     * or several children the ExprNode itself is returned.
     */
    private static XPEvaluator passThru( SimpleNode node )
        throws DependencyExpressionException
    {
        ExprNode result = new ExprNode( node );
        // replace nodes with single children with those children
        XPEvaluator singletonChild = result.getSingletonChild();
        if (singletonChild == null) {
            return result;
        } else {
            return singletonChild;
        }
    }
    /**
     * Node to handle numeric range expressions:
     *
     * RangeExpr ::= AdditiveExpr ( "to" AdditiveExpr )?
     */
    private static class RangeExprNode extends AbstractEvalNode
    {
        RangeExprNode( SimpleNode parsedNode )
            throws DependencyExpressionException
        {
            super( parsedNode );
        }

        @Override
        protected XPValue eval( PxConfigurable config,
                                javax.xml.namespace.NamespaceContext nsContext )
        throws DependencyExpressionException
        {
            // Each bound is converted with toNumber and truncated by intValue, so 1.9 to 3 gives
            // low 1 and high 3. A null from toNumber leaves that bound null and passes it on to
            // XPSequence.
            Integer low = null;
            Integer high = null;
            Number lowNum     = evalOperand(0, config, nsContext).toNumber();
            Number highNum     = evalOperand(1, config, nsContext).toNumber();
            if (lowNum != null)
                low = lowNum.intValue();
            if (highNum != null)
                high = highNum.intValue();
            return new XPSequence(low, high);
        }
    }

    /**
     * Node to handle arithmetic add/subtract operations:
     *
     * AdditiveExpr ::= MultiplicativeExpr ( ( "+" | "-" ) MultiplicativeExpr )*
     */
    private static class AdditiveNode extends AbstractEvalNode
    {
        /**
         * True for '+' and false for any other value, which the node treats as subtraction.
         */
        private boolean add;

        AdditiveNode( SimpleNode parsedNode )
            throws DependencyExpressionException
        {
            super( parsedNode );
            add = "+".equals(parsedNode.getValue());
        }

        @Override
        protected XPValue eval( PxConfigurable config,
                                javax.xml.namespace.NamespaceContext nsContext )
        throws DependencyExpressionException
        {
            // Only the first two operands are read. The numeric type that getMostPromotedType
            // picks over both decides which helper does the arithmetic.
            XPValue op1 = evalOperand( 0, config, nsContext );
            XPValue op2 = evalOperand( 1, config, nsContext );
            NumericType nt = getMostPromotedType( op1, op2 );
            try {
                switch(nt) {
                case DOUBLE:
                    return evalDouble( op1, op2 );
                case FLOAT:
                    return evalFloat( op1, op2 );
                case DECIMAL:
                    return evalDecimal( op1, op2 );
                case INTEGER:
                    return evalInt(op1, op2);
                }
            } catch (RuntimeException re) {
                // any exception during number conversion is treated as a failure.
            }
            // Reached when no case returns or when a conversion throws; for example, a null from
            // toNumber becomes a NullPointerException inside a helper. All such cases become one
            // error that names the operator.
            char opsign = add? '+' : '-';
            throw new DependencyExpressionException( MessageFormat.format( "Need numeric arguments to {0} operation", opsign));
        }

        /**
         * Double and float helpers follow IEEE rules, so an overflow gives infinity instead of an
         * error.
         */
        private XPValue evalDouble( XPValue op1, XPValue op2 ) {
            double n1 = op1.toNumber().doubleValue();
            double n2 = op2.toNumber().doubleValue();
            double result = add? n1 + n2 : n1 - n2;
            return new XPNumber( new Double(result) );
        }
        private XPValue evalFloat( XPValue op1, XPValue op2 ) {
            float n1 = op1.toNumber().floatValue();
            float n2 = op2.toNumber().floatValue();
            float result = add? n1 + n2 : n1 - n2;
            return new XPNumber( new Float(result) );
        }
        /**
         * BigDecimal add and subtract are exact for whatever values toDecimal returns, with no
         * rounding.
         */
        private XPValue evalDecimal( XPValue op1, XPValue op2 ) {
            BigDecimal n1 = toDecimal( op1.toNumber() );
            BigDecimal n2 = toDecimal( op2.toNumber() );
            BigDecimal result = add? n1.add( n2 ) : n1.subtract( n2 );
            return new XPNumber( result );
        }
        /**
         * BigInteger arithmetic, so integer sums and differences never overflow.
         */
        private XPValue evalInt( XPValue op1, XPValue op2 ) {
            BigInteger n1 = toInteger( op1.toNumber() );
            BigInteger n2 = toInteger( op2.toNumber() );
            BigInteger result = add? n1.add( n2 ) : n1.subtract( n2 );
            return new XPNumber( result );
        }
    }

    /**
     * Operator spellings as they appear in the parse node's value; the MultiplicativeNode
     * constructor matches the node value against opString.
     */
    private enum MultiplicativeOps {
        OP_MULTPLY("*"),
        OP_DIVIDE("div"),
        OP_IDIVIDE("idiv"),
        OP_MOD("mod"),
        ;
        final String opString;
        MultiplicativeOps( String opString ) {
            this.opString = opString;
        }
    }

    /**
     * Node to handle arithmetic multiplication operations:
     *
     * MultiplicativeExpr ::= UnionExpr ( ( "*" | "div" | "idiv" | "mod" ) UnionExpr )*
     */
    private static class MultiplicativeNode extends AbstractEvalNode
    {
        private MultiplicativeOps operator;

        MultiplicativeNode( SimpleNode parsedNode )
            throws DependencyExpressionException
        {
            super( parsedNode );
            // Linear search over the operators. An unmatched value fails construction, and
            // createParseTree(String) turns that failure into an ErrorNode.
            String opString = parsedNode.getValue();
            for (MultiplicativeOps op : EnumSet.allOf( MultiplicativeOps.class ))
            {
                if (op.opString.equals(opString)) {
                    operator = op;
                    return;
                }
            }
            throw new DependencyExpressionException(MessageFormat.format("Unrecognized operator {0}", opString));
        }

        @Override
        protected XPValue eval( PxConfigurable config,
                                javax.xml.namespace.NamespaceContext nsContext )
        throws DependencyExpressionException
        {
            XPValue op1 = evalOperand( 0, config, nsContext );
            XPValue op2 = evalOperand( 1, config, nsContext );
            // idiv is handled before the type dispatch, so it always goes through BigDecimal and
            // yields an integer whatever the operand types.
            if (operator == MultiplicativeOps.OP_IDIVIDE) {
                return evalIDivide( op1, op2 );
            }
            NumericType nt = getMostPromotedType( op1, op2 );
            try {
                switch(nt) {
                case DOUBLE:
                    return evalDouble( op1, op2 );
                case FLOAT:
                    return evalFloat( op1, op2 );
                case DECIMAL:
                    return evalDecimal( op1, op2 );
                case INTEGER:
                    // according to spec, div operator works in this case.
                    // cast to decimal before evaluating.
                    if (operator == MultiplicativeOps.OP_DIVIDE)
                        return evalDecimal(op1, op2);
                    return evalInt(op1, op2);
                }
            } catch (RuntimeException re) {
                // any exception during number conversion is treated as a failure.
            }
            // As in AdditiveNode, a failed conversion or an unmatched type ends here, with a
            // message that names the operator's spelling, for example div.
            throw new DependencyExpressionException( MessageFormat.format( "Need numeric arguments to {0} operation", operator.opString));
        }

        /**
         * Integer division truncating toward zero: divideToIntegralValue keeps the integer part of
         * the exact quotient, so 7 idiv 2 gives 3 and -7 idiv 2 gives -3. A zero divisor throws
         * ArithmeticException, which is rethrown with its message as
         * DependencyExpressionException.
         */
        private XPValue evalIDivide( XPValue op1, XPValue op2 )
            throws DependencyExpressionException
        {
            try {
                BigDecimal n1 = toDecimal( op1.toNumber() );
                BigDecimal n2 = toDecimal( op2.toNumber() );
                BigDecimal result = n1.divideToIntegralValue( n2 );
                return new XPNumber( result.toBigInteger() );
            } catch (ArithmeticException ae) {
                throw new DependencyExpressionException( ae.getMessage(), ae );
            }
        }
        /**
         * Java's % keeps the sign of the dividend, so -7.0 mod 3.0 gives -1.0. Dividing by zero
         * gives infinity or NaN instead of an error, and idiv never arrives here.
         */
        private XPValue evalDouble( XPValue op1, XPValue op2 ) {
            double n1 = op1.toNumber().doubleValue();
            double n2 = op2.toNumber().doubleValue();
            double result = 0.0;
            switch (operator) {
                case OP_MULTPLY:
                    result = n1 * n2;
                    break;
                case OP_DIVIDE:
                    result = n1 / n2;
                    break;
                case OP_MOD:
                    result = n1 % n2;
                    break;
                default:
                    // other cases already handled before calling this method.
            }
            return new XPNumber( new Double(result) );
        }
        /**
         * Same operations as evalDouble, in float precision.
         */
        private XPValue evalFloat( XPValue op1, XPValue op2 ) {
            float n1 = op1.toNumber().floatValue();
            float n2 = op2.toNumber().floatValue();
            float result = 0.0F;
            switch (operator) {
                case OP_MULTPLY:
                    result = n1 * n2;
                    break;
                case OP_DIVIDE:
                    result = n1 / n2;
                    break;
                case OP_MOD:
                    result = n1 % n2;
                    break;
                default:
                    // other cases already handled before calling this method.
            }
            return new XPNumber( new Float(result) );
        }
        private XPValue evalDecimal( XPValue op1, XPValue op2 ) {
            BigDecimal n1 = toDecimal( op1.toNumber() );
            BigDecimal n2 = toDecimal( op2.toNumber() );
            BigDecimal result = null;
            switch (operator) {
                case OP_MULTPLY:
                    result = n1.multiply( n2 );
                    break;
                case OP_DIVIDE:
                    try {
                        // divide without a context succeeds only when the quotient terminates, so
                        // 7 div 2 gives 3.5. For 1 div 3 it throws, and the division is redone
                        // rounded to the 34 significant digits of DECIMAL128. A zero divisor makes
                        // both calls throw, and eval then reports the numeric-argument error.
                        result = n1.divide( n2 );
                    } catch (ArithmeticException ae) {
                        // the exact quotient does not terminate, so round it.
                        result = n1.divide( n2, MathContext.DECIMAL128 );
                    }
                    break;
                case OP_MOD:
                    // remainder takes the sign of the dividend, so -7 mod 3 gives -1.
                    result = n1.remainder ( n2 );
                    break;
                default:
                    // other cases already handled before calling this method.
            }
            return new XPNumber( result );
        }
        /**
         * Reached only for * and mod, because div on integers is sent to evalDecimal and idiv to
         * evalIDivide.
         */
        private XPValue evalInt( XPValue op1, XPValue op2 ) {
            BigInteger n1 = toInteger( op1.toNumber() );
            BigInteger n2 = toInteger( op2.toNumber() );
            BigInteger result = null;
            switch (operator) {
                case OP_MULTPLY:
                    result = n1.multiply( n2 );
                    break;
                case OP_MOD:
                    // A zero divisor makes remainder throw ArithmeticException, which eval turns
                    // into the numeric-argument error.
                    result = n1.remainder ( n2 );
                    break;
                default:
                    // other cases already handled before calling this method.
            }
            return new XPNumber( result );
        }
    }

    /**
     * Leaf for a unary + or - token. It evaluates to 1 or -1 so that UnaryNode can multiply the
     * signs together.
     */
    private static class SignNode extends XPEvaluator
    {
        private int sign;

        SignNode( int sign ) {
            this.sign = sign;
        }

        @Override
        protected XPValue eval( PxConfigurable config,
                                javax.xml.namespace.NamespaceContext nsContext )
        throws DependencyExpressionException
        {
            return new XPNumber( new Integer(sign) );
        }
    }

    /**
     * Applies unary signs to one operand. Every child but the last is read as a sign and
     * multiplied in: - - 5 has signs -1 and -1 with product 1, so the result is 5, while an odd
     * number of minus signs negates.
     */
    private static class UnaryNode extends AbstractEvalNode
    {
        UnaryNode( SimpleNode parsedNode )
            throws DependencyExpressionException
        {
            super( parsedNode );
        }

        @Override
        protected XPValue eval( PxConfigurable config,
                                javax.xml.namespace.NamespaceContext nsContext )
        throws DependencyExpressionException
        {
            int sign = 1;
            int operandIndex = getChildCount() - 1;
            for (int i = 0; i < operandIndex; i++) {
                sign *= evalOperand( i, config, nsContext ).toNumber().intValue();
            }
            XPValue op = evalOperand( operandIndex, config, nsContext );
            // The operand alone decides the numeric type, so the result keeps that type; negating
            // a decimal gives a decimal.
            NumericType nt = getMostPromotedType( op );
            try {
                switch(nt) {
                case DOUBLE:
                    return evalDouble( sign, op );
                case FLOAT:
                    return evalFloat( sign, op );
                case DECIMAL:
                    return evalDecimal( sign, op );
                case INTEGER:
                    return evalInt(sign, op);
                }
            } catch (RuntimeException re) {
                // any exception during number conversion is treated as a failure.
            }
            throw new DependencyExpressionException( "Need numeric argument to + or - unary operation" );
        }

        /**
         * Only whether the sign product is negative is checked, never its size.
         */
        private XPValue evalDouble( int sign, XPValue op ) {
            double result = op.toNumber().doubleValue();
            if (sign < 0){
                result = -result;
            }
            return new XPNumber( new Double(result) );
        }
        private XPValue evalFloat( int sign, XPValue op ) {
            float result = op.toNumber().floatValue();
            if (sign < 0){
                result = -result;
            }
            return new XPNumber( new Float(result) );
        }
        private XPValue evalDecimal( int sign, XPValue op ) {
            BigDecimal result = toDecimal( op.toNumber() );
            if (sign < 0) {
                result = result.negate();
            }
            return new XPNumber( result );
        }
        private XPValue evalInt( int sign, XPValue op ) {
            BigInteger result = toInteger( op.toNumber() );
            if (sign < 0) {
                result = result.negate();
            }
            return new XPNumber( result );
        }
    }

    /**
     * Evaluation node that returns a constant string value.
     * The string value stored is stripped of quotes (no escape handling).
     */
    private static class StringNode extends XPEvaluator
    {
        /**
         * Literal text with one pair of enclosing quotes removed; a doubled quote inside the text
         * stays doubled.
         */
        private String str;

        StringNode( SimpleNode parsedNode ) {
            str = parsedNode.getValue();
            // Single quotes are tried first and double quotes only if that fails, so a value of
            // '"a"' becomes "a" with its double quotes kept.
            if (!stripQuote('\'')) {
                stripQuote('"');
            }
        }

        /**
         * Removes the first and last characters only when both equal quoteChar: 'abc' becomes abc,
         * while a value with mismatched quotes is left unchanged.
         */
        boolean stripQuote( char quoteChar ) {
            if (str.charAt(0) ==  quoteChar &&
                str.charAt(str.length()-1) == quoteChar) {
                str = str.substring(1, str.length()-1);
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected XPValue eval( PxConfigurable config,
                                javax.xml.namespace.NamespaceContext nsContext )
        throws DependencyExpressionException
        {
            return new XPString( str );
        }
    }

    /**
     * Evaluation node that returns a constant integer value.
     */
    private static class IntegerNode extends XPEvaluator
    {
        /**
         * Parsed once at build time; a malformed literal fails construction and becomes an
         * ErrorNode.
         */
        private BigInteger intVal;

        IntegerNode( SimpleNode parsedNode )
            throws DependencyExpressionException {
            try {
                intVal = new BigInteger( parsedNode.getValue() );
            } catch (NumberFormatException nfe) {
                throw new DependencyExpressionException( nfe.getMessage(), nfe );
            }
        }

        @Override
        protected XPValue eval( PxConfigurable config,
                                javax.xml.namespace.NamespaceContext nsContext )
            throws DependencyExpressionException
        {
            return new XPNumber( intVal );
        }
    }

    /**
     * Evaluation node that returns a constant decimal value.
     */
    private static class DecimalNode extends XPEvaluator
    {
        private BigDecimal dec;

        DecimalNode( SimpleNode parsedNode )
            throws DependencyExpressionException {
            try {
                // BigDecimal keeps the literal's digits and scale, so 1.50 keeps scale 2.
                dec = new BigDecimal( parsedNode.getValue() );
            } catch (NumberFormatException nfe) {
                throw new DependencyExpressionException( nfe.getMessage(), nfe );
            }
        }

        @Override
        protected XPValue eval( PxConfigurable config,
                                javax.xml.namespace.NamespaceContext nsContext )
        throws DependencyExpressionException
        {
            return new XPNumber( dec );
        }
    }

    /**
     * Evaluation node that returns a constant double value.
     */
    private static class DoubleNode extends XPEvaluator
    {
        private double num;

        DoubleNode( SimpleNode parsedNode )
            throws DependencyExpressionException {
            try {
                // Parsed to a primitive double at build time, so a value beyond double range
                // becomes infinity without an error.
                num = Double.parseDouble( parsedNode.getValue() );
            } catch (NumberFormatException nfe) {
                throw new DependencyExpressionException( nfe.getMessage(), nfe );
            }
        }

        @Override
        protected XPValue eval( PxConfigurable config,
                                javax.xml.namespace.NamespaceContext nsContext )
        throws DependencyExpressionException
        {
            return new XPNumber( new Double(num) );
        }
    }

    /**
     * evaluation node to handle function prefix:localName QNames.
     */
    private static class FunctionQNameNode extends XPEvaluator
    {
        private String prefix;
        private String localPart;

        public FunctionQNameNode( SimpleNode parsedNode ) {
            // split the node value as a QualifiedName:
            // QualifiedName := (NCName ":")? NCName
            String[] parts = parsedNode.getValue().split(":");
            // Without a colon the prefix is empty and resolves through the default namespace;
            // fn:pow splits into fn and pow. With more than one colon only the first two parts are
            // used.
            if (parts.length == 1) {
                prefix = "";
                localPart = parts[0];
            } else if (parts.length > 1) {
                prefix = parts[0];
                localPart = parts[1];
            }
        }

        @Override
        protected XPValue eval( PxConfigurable config,
                                javax.xml.namespace.NamespaceContext nsContext )
        throws DependencyExpressionException
        {
            // Evaluating the name node directly yields a two-item sequence of prefix and local
            // name; FunctionCallNode reads the fields through the getters instead.
            return new XPSequence (  new XPString(prefix), new XPString(localPart) );
        }

        String getPrefix() {
            return prefix;
        }

        String getLocalPart() {
            return localPart;
        }
    }

    /**
     * View of one call handed to an XPFunction. It binds the call node to the configurable and the
     * namespace context, so the function can evaluate its arguments on demand, in any order or not
     * at all.
     */
    private static class FunctionContext implements XPFunctionContext
    {
        private FunctionCallNode evalNode;
        private PxConfigurable configurable;
        private NamespaceContext nsContext;

        FunctionContext( FunctionCallNode evalNode,
                         PxConfigurable configurable,
                         NamespaceContext nsContext) {
            this.evalNode = evalNode;
            this.configurable = configurable;
            this.nsContext = nsContext;
        }
    
        public XPValue evalArg( int index )
        throws DependencyExpressionException {
            // The function name itself is the first of the children:
            return evalNode.evalOperand(index+1, configurable, nsContext);
        }

        public int getArgCount() {
            // The name child is excluded, so pow(2, 3) reports 2.
            return evalNode.getChildCount() - 1;
        }

        public PxConfigurable getConfigurable() {
            return configurable;
        }
    }

    /**
     * Call node whose first child is the function name and whose remaining children are the
     * arguments.
     */
    private static class FunctionCallNode extends AbstractEvalNode
    {
        FunctionCallNode( SimpleNode parsedNode )
            throws DependencyExpressionException
        {
            super( parsedNode );
        }

        @Override
         protected XPValue eval( PxConfigurable config,
                                javax.xml.namespace.NamespaceContext nsContext )
        throws DependencyExpressionException
        {
            // only calls through a function QName are handled.
            if (! (getChildNode(0) instanceof FunctionQNameNode)) {
                throw new DependencyExpressionException("unexpected function call operand");
            }
            
            FunctionQNameNode fname = (FunctionQNameNode)getChildNode(0);
            // The caller's context is asked first; an empty answer, or a null context, falls back
            // to the default context. For example, pow with no prefix maps to DEFAULT_FUNCTION_NS
            // and finds XPPow. A binding in the caller's context takes precedence, so if the
            // caller binds the empty prefix elsewhere, pow names a different function.
            String fUri = "";
            if (nsContext != null) {
                fUri = nsContext.getNamespaceURI(fname.getPrefix());
            } 
            if ("".equals(fUri)) {
                // the fallback default namespace is xpath functions:
                fUri = getDefaultFunctionNSContext().getNamespaceURI(fname.getPrefix());
            }
            javax.xml.namespace.QName fQname = new javax.xml.namespace.QName(fUri, fname.getLocalPart());

            // getFunctionMap builds the registry on first use. Names listed as unimplemented or
            // unsupported are found here too, so they pass this check and are handled by their
            // placeholder objects.
            XPFunction function = getFunctionMap().get(fQname);
            if (function == null) {
                // The message shows the name as written, with the prefix only when one was given.
                String name4msg = "".equals(fname.getPrefix()) ?
                                    fname.getLocalPart() :
                                    fname.getPrefix() + ":" + fname.getLocalPart();
                throw new DependencyExpressionException(
                        MessageFormat.format("unrecognized function name {0}",
                            name4msg));
            }
            // Each call gets a fresh context, so the function sees this call's configurable and
            // namespace context.
            return function.evaluate(new FunctionContext( this, config, nsContext ));
        }
    }

    /**
     * Names registered in DEFAULT_FUNCTION_NS with an XPUnimplemented placeholder.
     */
    static private final String[] unimplementedFunctions =
    {
        "nilled","string","error","trace",
        "dateTime",
        "abs", "floor", "round","round-half_to-even",
        "codepoint-to-string","string-to-codepoints","compare","codepoint-equal","string-join",
        "substring","string-length","normalize-space","normalize-unicode",
        "upper-case","lower-case","translate",
        "encode-for-uri","iri-to-uri","escape-html-uri",
        "contains","starts-with","ends-with",
        "substring-before","substring-after",
        "matches", "replace","tokenize",
        "true", "false","boolean-equal", "boolean-less-than", "boolean-greater-than","not",
        "years-from-duration","months-from-duration","days-from-duration","hours-from-duration",
        "minutes-from-duration","seconds-from-duration",
        "year-from-dateTime","month-from-dateTime","day-from-dateTime",
        "hours-from-dateTime","minutes-from-dateTime","seconds-from-dateTime","timezone-from-dateTime",
        "year-from-date","month-from-date","day-from-date","timezone-from-date",
        "hours-from-time","minutes-from-time","seconds-from-time","timezone-from-time",
        "adjust-dateTime-to-timezone","adjust-date-to-timezone","adjust-time-to-timezone",
        "number","boolean",
        "index-of","empty","exists","distinct-values","insert-before",
        "remove","reverse","subsequence","unordered", "zero-or-one",
        "one-or-more","exactly-one", "deep-equal",
        "count","avg","max","min","sum",
    };

    /**
     * Names registered in DEFAULT_FUNCTION_NS with an XPUnsupported placeholder; they cover node,
     * document and dynamic-context functions.
     */
    static private final String[] unsupportedFunctions =
    {
        "node-name","data","base-uri","document-uri","resolve-QName",
        "QName","prefix-from-QName","local-name-from-QName","namespace-uri-from-QName",
        "namespace-uri-for-prefix","in-scope-prefixes",
        "name","local-name","namespace-uri","lang",
        "root",
        "idref",
        "doc","doc-available","collection",
        "position","last",
        "current-dateTime","current-date","current-time",
        "implicit-timezone","default-collation", "static-base-uri",
    };

    /**
     * Define all the default evaluator functions for XPath.
     */
    private static void initializeBuiltinFunctions() {
        // Replaces both shared fields. It is called from the two lazy getters, which hold the
        // class lock while it runs.
        defaultNamespaceContext = new NamespaceMap();
        defaultNamespaceContext.put("", DEFAULT_FUNCTION_NS);
        defaultNamespaceContext.put( DEFAULT_SPIRIT_PREFIX, "http://www.spiritconsortium.org/XMLSchema/SPIRIT/");
        // pow, log and decode are single instances registered under both namespaces, so both names
        // map to the same object. containsToken exists only in the prefixed namespace, and id,
        // concat and ceiling only in the default one.
        final XPFunction pow = new XPPow();
        final XPFunction log = new XPLog();
        final XPFunction decode = new XPDecode();
        functionMap =
            new HashMap<QName, XPFunction>();
        functionMap.put(new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/", "containsToken"),
            new XPContainsToken());
        functionMap.put(new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/", "decode"), decode);
        functionMap.put(new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/", "log"), log);
        functionMap.put(new QName("http://www.spiritconsortium.org/XMLSchema/SPIRIT/", "pow"), pow);
        functionMap.put(new QName(DEFAULT_FUNCTION_NS, "decode"), decode);
        functionMap.put(new QName(DEFAULT_FUNCTION_NS, "log"), log);
        functionMap.put(new QName(DEFAULT_FUNCTION_NS, "pow"), pow);
        functionMap.put(new QName(DEFAULT_FUNCTION_NS, "id"), new XPID());
        functionMap.put(new QName(DEFAULT_FUNCTION_NS, "concat"), new XPConcat());
        functionMap.put(new QName(DEFAULT_FUNCTION_NS, "ceiling"), new XPCeiling());
        // Placeholders are added after the real functions, so a name in one of these arrays would
        // replace a working entry with the same QName.
        for (String name: unimplementedFunctions){
            functionMap.put(
                new QName(DEFAULT_FUNCTION_NS, name),
                new XPUnimplemented(name) );
        }
        for (String name: unsupportedFunctions){
            functionMap.put(
                new QName(DEFAULT_FUNCTION_NS, name),
                new XPUnsupported(name) );
        }
    }

    /**
     * Shares the class lock with addFunction and getDefaultFunctionNSContext, so the lazy build
     * runs once and writes to the registry are serialized.
     */
    private static synchronized Map<QName, XPFunction> getFunctionMap() {
        if (functionMap == null) {
            initializeBuiltinFunctions();
        }
        return functionMap;
    }

    /**
     * Adds a function to the registry of XML-Schema functions that can be referenced
     * by XPath evaluator expressions.
     * @param name - the function name.  The prefix part of the name defines the workspace's
     * preferred prefix, which we may ignore if the prefix maps to a different URI.
     * @param function - the function to register under the name.
     * @return the prefix for this function's namespace.  We return that to insure it
     * matches the actual prefix used for this function's URI.
     * We return null if the function is null or a different function is already
     * registered under the name.
     */
    public static synchronized String addFunction(QName name, XPFunction function) {
        // getFunctionMap also makes sure that defaultNamespaceContext exists before it is used
        // below.
        Map<QName, XPFunction> map = getFunctionMap();
        if (function == null) {
            return null;
        }
        String prefix = name.getPrefix();
        String uri = name.getNamespaceURI();
        // A name without a namespace URI is filed under DEFAULT_FUNCTION_NS, which makes it
        // callable without a prefix.
        if ("".equals(uri)) {
            uri = DEFAULT_FUNCTION_NS;
        }
        QName key = new QName(uri,name.getLocalPart());
        // Put then restore: an existing, different function is put back and null is returned.
        // Adding an equal function again succeeds and returns the prefix again.
        XPFunction oldFunc = map.put(key, function);
        if (oldFunc != null && !oldFunc.equals(function)) {
            // already a function for this name, not equal to the one we're trying to add.
            map.put(key, oldFunc);
            return null;
        }

        // An unbound prefix yields an empty URI and is kept. A prefix bound to another URI is
        // renamed: registering under spirit with a new URI returns spirit1 when that is free, and
        // an empty prefix with a non-default URI yields ns1.
        String mappedURI = defaultNamespaceContext.getNamespaceURI(prefix);
        if (!mappedURI.equals("") && !mappedURI.equals(uri)) {
            prefix = generatePrefix(prefix, uri);
        }
        // Binding the returned prefix lets FunctionCallNode resolve calls written with it when the
        // caller's context leaves that prefix unbound.
        defaultNamespaceContext.put(prefix, uri);
        return prefix;
    }


    /**
     * Returns the first name of the form base plus counter that is either unbound or already bound
     * to uri.
     */
    private static String generatePrefix(String prefix, String uri) {
        // prefix is already in use with a different URI value.  So we make a new prefix
        // that is not in use.  Remove any numeric bit (up to five trailing digits)
        // from the end of the prefix and count upwards from it.
        int start = 0;
        String base = prefix;
        if (base.equals("")) {
            base = "ns";
        }
        // Up to five trailing digits become the counter start, which keeps parseInt within int
        // range. ns12 gives base ns and tries ns13 first; a123456 gives base a1 and start 23456,
        // so a123457; abc gives abc1. An empty prefix uses base ns and gives ns1.
        int index = prefix.length();
        int minIndex = Math.max(0, index - 5);
        while (index > minIndex && Character.isDigit(prefix.charAt(index-1))) {
            index--;
        }
        if (index < prefix.length()) {
            base = prefix.substring(0,index);
            start = Integer.parseInt(prefix.substring(index));
        }
        // Each pass raises the counter, and the loop stops at the first number whose name the
        // context does not bind to another URI.
        while (true) {
            start++;
            String result = base + start;
            String mappedURI = defaultNamespaceContext.getNamespaceURI(result);
            if (mappedURI.equals("") || mappedURI.equals(uri)) {
                // not mapped, give me this one.
                return result;
            }
        }
    }

    /**
     * Getter for default function NamespaceContext.
     * This is a shared object for all XPath expressions that only use function names.
     */
    public static synchronized NamespaceContext getDefaultFunctionNSContext() {
        // Same lazy build as getFunctionMap, under the same lock. The returned object is the live
        // shared map, so bindings added later by addFunction are visible through it.
        if (defaultNamespaceContext == null) {
            initializeBuiltinFunctions();
        }
        return defaultNamespaceContext;
    }

    /**
     * Maps one parser node to its evaluator by node id. Constructs with no evaluation get
     * placeholder nodes that throw only when evaluated, so a tree containing them still builds.
     * Ids that are not listed return null.
     */
    static XPEvaluator createParseTree( SimpleNode node )
        throws DependencyExpressionException
    {
        switch ( node.getId() )
        {
            // Root nodes are collapsed when they wrap a single expression.
            case XPathTreeConstants.JJTXPATH2:
            case XPathTreeConstants.JJTXPATH:
                return passThru( node );
            // A comma expression stays a sequence node even when it has one child.
            case XPathTreeConstants.JJTEXPR:
                return new ExprNode( node );
            // Control-flow, logical and comparison constructs build, but fail on evaluation.
            case XPathTreeConstants.JJTFOREXPR:
            case XPathTreeConstants.JJTQUANTIFIEDEXPR:
            case XPathTreeConstants.JJTIFEXPR:
            case XPathTreeConstants.JJTOREXPR:
            case XPathTreeConstants.JJTANDEXPR:
            case XPathTreeConstants.JJTCOMPARISONEXPR:
                return new UnimplementedExprNode(node);
            case XPathTreeConstants.JJTRANGEEXPR:
                return new RangeExprNode(node);
            case XPathTreeConstants.JJTADDITIVEEXPR:
                return new AdditiveNode(node);
            case XPathTreeConstants.JJTMULTIPLICATIVEEXPR:
                return new MultiplicativeNode(node);
            case XPathTreeConstants.JJTUNIONEXPR:
            case XPathTreeConstants.JJTINTERSECTEXCEPTEXPR:
            case XPathTreeConstants.JJTINSTANCEOFEXPR:
            case XPathTreeConstants.JJTTREATEXPR:
            case XPathTreeConstants.JJTCASTABLEEXPR:
            case XPathTreeConstants.JJTCASTEXPR:
                return new UnimplementedExprNode(node);
            case XPathTreeConstants.JJTUNARYEXPR:
                return new UnaryNode(node);
            // Sign tokens become constant nodes that UnaryNode reads as multipliers.
            case XPathTreeConstants.JJTMINUS:
                return new SignNode(-1);
            case XPathTreeConstants.JJTPLUS:
                return new SignNode(1);
            // A path with one step collapses to that step; the slash forms themselves are
            // unsupported.
            case XPathTreeConstants.JJTPATHEXPR:
                return passThru( node );
            case XPathTreeConstants.JJTSLASH:
            case XPathTreeConstants.JJTSLASHSLASH:
                return new UnsupportedExprNode(node);
            // A step expression evaluates to the sequence of its children, as a parenthesized
            // expression does.
            case XPathTreeConstants.JJTSTEPEXPR:
                return new ExprNode( node );
            // Axis and name-test nodes are navigational and are reported as not supported.
            case XPathTreeConstants.JJTFORWARDAXIS:
            case XPathTreeConstants.JJTABBREVFORWARDSTEP:
            case XPathTreeConstants.JJTREVERSEAXIS:
            case XPathTreeConstants.JJTABBREVREVERSESTEP:
            case XPathTreeConstants.JJTNODETEST:
            case XPathTreeConstants.JJTNAMETEST:
            case XPathTreeConstants.JJTWILDCARD:
            case XPathTreeConstants.JJTNCNAMECOLONSTAR:
            case XPathTreeConstants.JJTSTARCOLONNCNAME:
                return new UnsupportedExprNode(node);
            case XPathTreeConstants.JJTPREDICATELIST:
            case XPathTreeConstants.JJTPREDICATE:
                return new UnimplementedExprNode(node);
            case XPathTreeConstants.JJTSTRINGLITERAL:
                return new StringNode(node);
            case XPathTreeConstants.JJTINTEGERLITERAL:
                return new IntegerNode(node);
            case XPathTreeConstants.JJTDECIMALLITERAL:
                return new DecimalNode(node);
            case XPathTreeConstants.JJTDOUBLELITERAL:
                return new DoubleNode(node);
            // Variable references are built as unimplemented placeholders.
            case XPathTreeConstants.JJTVARNAME:
                return new UnimplementedExprNode(node);
            case XPathTreeConstants.JJTPARENTHESIZEDEXPR:
                return new ExprNode( node );
            case XPathTreeConstants.JJTCONTEXTITEMEXPR:
                return new UnsupportedExprNode(node);
            // The function name is looked up only at evaluation time, so an unknown name fails
            // then and not while building.
            case XPathTreeConstants.JJTFUNCTIONCALL:
                return new FunctionCallNode( node );
            // Type, kind-test and pattern nodes are reported as not supported.
            case XPathTreeConstants.JJTSINGLETYPE:
            case XPathTreeConstants.JJTSEQUENCETYPE:
            case XPathTreeConstants.JJTOCCURRENCEINDICATOR:
            case XPathTreeConstants.JJTITEMTYPE:
            case XPathTreeConstants.JJTATOMICTYPE:
            case XPathTreeConstants.JJTANYKINDTEST:
            case XPathTreeConstants.JJTDOCUMENTTEST:
            case XPathTreeConstants.JJTTEXTTEST:
            case XPathTreeConstants.JJTCOMMENTTEST:
            case XPathTreeConstants.JJTPITEST:
            case XPathTreeConstants.JJTATTRIBUTETEST:
            case XPathTreeConstants.JJTATTRIBNAMEORWILDCARD:
            case XPathTreeConstants.JJTSCHEMAATTRIBUTETEST:
            case XPathTreeConstants.JJTATTRIBUTEDECLARATION:
            case XPathTreeConstants.JJTELEMENTTEST:
            case XPathTreeConstants.JJTELEMENTNAMEORWILDCARD:
            case XPathTreeConstants.JJTSCHEMAELEMENTTEST:
            case XPathTreeConstants.JJTELEMENTDECLARATION:
            case XPathTreeConstants.JJTATTRIBUTENAME:
            case XPathTreeConstants.JJTELEMENTNAME:
            case XPathTreeConstants.JJTTYPENAME:
            case XPathTreeConstants.JJTPATTERN:
            case XPathTreeConstants.JJTPATHPATTERN:
            case XPathTreeConstants.JJTPATTERNSTEP:
            case XPathTreeConstants.JJTPATTERNAXIS:
            case XPathTreeConstants.JJTNCNAME:
            case XPathTreeConstants.JJTQNAME:
                return new UnsupportedExprNode(node);
            case XPathTreeConstants.JJTFUNCTIONQNAME:
                return new FunctionQNameNode( node );
            default:
                break;
        }
        return null;
    }
}
