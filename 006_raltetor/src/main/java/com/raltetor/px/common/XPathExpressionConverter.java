package com.raltetor.px.common;

import com.raltetor.PlatformExpress.xml.PxSchemaDefs;

import java.util.HashMap;

/**
 * Not thread safe: one instance holds the scan state of a single conversion, so convertExpression
 * makes a new instance for each call.
 */
public class XPathExpressionConverter implements PxSchemaDefs {
    private int exprLen;
    private String expr;
    private StringBuffer name;
    private StringBuffer result;
    private boolean isAttr;
    private boolean isNCName;
    private int index;

    /**
     * These maps are created lazily with no synchronization, and the element map starts out empty,
     * so every element name is given the "ip" prefix.
     */
    private static HashMap eleNames;
    private static HashMap attrNames;

    private boolean expectName;

    /**
       Convert an XPath expression with no namespace prefixes
       into an XPath expression with namespace prefixes for PX.
       */

    public static String convertExpression(String expr) {
        return new XPathExpressionConverter().convert(expr);
    }

    private static void initializeEleNames() {
    }

    private static void initializeAttrNames() {
        // An empty prefix means the name is written without any prefix.
        attrNames.put("xmlns", ""); // The namespace prefix remains the same
     }

    private static HashMap getElePrefixes() {
        if (eleNames == null) {
            eleNames = new HashMap();
            initializeEleNames();
        }
        return eleNames;
    }

    private static HashMap getAttrPrefixes() {
        if (attrNames == null) {
            attrNames = new HashMap();
            initializeAttrNames();
        }
        return attrNames;
    }

    /**
       Converts an XPath expression into one that works with
       a PX XML file.
       */

    public String convert(String expr) {
        this.expr = expr;
        exprLen = expr.length();
        name = null;
        resetFlags();
        result = new StringBuffer(exprLen);
        index = 0;
        // The scan starts out expecting a name, so the first bare name in the expression gets a
        // prefix.
        expectName = true;
        process();
        return result.toString();
    }

    private void process() {
        while (index < exprLen) {
            char c = expr.charAt(index++);
            // Names start only with a letter or underscore; digits and dots here are copied
            // through as they are, so number literals are never prefixed.
            if (isStartOfName(c)) {
                readName(c);
            } else if (c == '\'' || c == '"') {
                processQuote(c);
            } else if (c == '@') {
                processAttribute(c);
            } else {
                if (isOperator(c))
                    expectName = true;
                result.append(c);
            }
        }
    }

    private static boolean isStartOfName(char c) {
        return Character.isLetter(c) || c == '_';
    }

    private static boolean isOperator(char c) {
        return c == '/'
            || c == '|'
            || c == '+'
            || c == '-'
            || c == '='
            || c == '<'
            || c == '>'
            || c == '('
            || c == '['
            || c == ',';
    }

    private void readName(char c) {
        name = new StringBuffer();
        name.append(c);
        finishName();
    }

    private void finishName() {
        while (index < exprLen) {
            char c = expr.charAt(index++);
            // Name characters follow the NCName rules except for the colon; a colon ends the name
            // and lookAhead decides what it means.
            if (!Character.isLetterOrDigit(c) && c != '.' && c != '-' && c != '_') {
                processName(c);
                return;
            }
            name.append(c);
        }
        // A name at the end of the expression is processed with '\0', which means "nothing
        // follows".
        processName('\0');
    }

    private char readNextChar() {
        if (index < exprLen)
            return expr.charAt(index);
        else
            return '\0';
    }

    private void processAttribute(char c) {
        result.append(c);
        // Only "@name" marks the next name as an attribute; "@*" and other forms leave the flags
        // unchanged.
        if (lookAhead(readNextChar()) == NAME) { // Does name follow?
            isAttr = true;
            isNCName = false;
        }
    }

    // Types of name scan:

    private final int NORMAL = 0; // Error, illegal parse
    private final int FUNC = 1;
    private final int AXIS = 2;
    private final int PREFIX = 3;
    private final int NAME = 4;

    /**
       Look ahead in the string to determine what kind of name is following,
       if any.  
       @return NORMAL if an illegal parse,
       PREFIX if the token is followed by a single colon and a name,
       FUNC if the token is followed by a '(',
       AXIS if the token is followed by "::",
       NAME if the token is followed by whitespace and a name.
       */

    private int lookAhead(char c) {
        // Scanning starts at index, one place after the character that was passed in, and
        // whitespace is skipped between tokens. For example, with "ns:foo" the scan gives PREFIX,
        // and with "child::x" it gives AXIS.
        int i = index;
        int type = NORMAL;          // Scanning state
        boolean oneColon = false;   // Indicates one colon
        boolean needName = false;   // Indicates need name to terminate scan

        while (c != '\0') {
            if (!Character.isWhitespace(c)) {
                if (oneColon) {
                    if (c == ':') {
                        oneColon = false;
                        type = AXIS;
                        needName = true;
                    } else if (isStartOfName(c))
                        return type;
                } else if (needName) {
                    if (isStartOfName(c))
                        return type;
                    else
                        break;
                } else if (c == ':') {
                    type = PREFIX;
                    oneColon = true;
                } else if (c == '(') {
                    return FUNC;
                } else if (isStartOfName(c))
                    return NAME;
                else
                    break;
            }
            // Reaching the end of the expression ends the loop with NORMAL.
            c = i < exprLen ? expr.charAt(i++) : '\0';
        }
        return NORMAL;
    }

    private void processName(char nextChar) {
        switch (lookAhead(nextChar)) {
        case PREFIX:
            isAttr = false;
            isNCName = true;
            // A name that already has a prefix is written unchanged, and the local name after the
            // colon is written unchanged too, because isNCName is true.
            writeName();
            break;

        case AXIS:
            String axis = name.toString();
            if ("attribute".equals(axis)) {
                isAttr = true;
                isNCName = false;
            } else if ("namespace".equals(axis)) {
                isAttr = false;
                isNCName = true;
            } else
                resetFlags();   // Some other axis
            writeName();
            break;

        case FUNC:
            resetFlags();   // If it wasn't processed by now, nothing will help it
            writeName();
            break;

        default:                // Unknown name, have to post-process, or it's in a test
            // Names that appear where no name was expected, such as operator words like "and" or
            // "div", are copied without a prefix.
            if (!expectName) {
                String word = name.toString();
                writeName();
                if ("and".equals(word) || "or".equals(word) || "div".equals(word) || "mod".equals(word))
                    expectName = true;
            } else {
                if (isNCName)
                    writeName();
                else if (isAttr)
                    convertName(getAttrPrefixes());
                else
                    convertName(getElePrefixes());
                // Only the first name after an operator is converted; names after it stay
                // unprefixed until the next operator is seen.
                expectName = false;
            }
            resetFlags();
            break;
        }
        // The character that ended the name has already been consumed, so it must be written here
        // or it would be lost.
        if (nextChar != '\0') {
            result.append(nextChar);
            if (isOperator(nextChar))
                expectName = true;
        }
    }

    private void writeName() {
        result.append(name);
        name = null;
    }

    private void resetFlags() {
        isNCName = false;
    }

    private void processQuote(char q) {
        expectName = false;
        result.append(q);
        boolean escape = false;
        // An unterminated string is copied through to the end of the expression with no error.
        while (index < exprLen) {
            char c = expr.charAt(index++);
            if (escape)
                escape = false;
            else {
                // A backslash stops the next character from closing the string; both characters
                // are copied as they are.
                if (c == '\\')
                    escape = true;
                else if (c == q) {
                    result.append(c);
                    return;
                }
            }
            result.append(c);
        }
    }

    /**
       Writes the name in the string buffer, preceded by the namespace
       prefix found for it in the given map, or "ip" if it has none.
       @param names Maps names to their namespace prefixes.
       */

    private void convertName(HashMap names) {
        String nm = name.toString();
        String prefix = (String)names.get(nm); // See if it's got a prefix
        // Names with no entry in the map get the "ip" prefix.
        if (prefix == null)
            prefix = "ip";
        if (!"".equals(prefix))
            result.append(prefix).append(':');
        writeName();
        resetFlags();
    }
}
