/*
 * Turns the rows of an address modifier table model into HDL text. generateRemapPseudoCode builds
 * a readable preview, and generateRemapDecodeExpression builds the decode expression with address
 * comparators. Both join one term per row, in row order, with the logical OR operator. Within a
 * row, pattern character i is matched against entry i of the model's list model.
 */
package com.raltetor.px.configurator.remap;

import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.AddressModifierTableModel;
import com.raltetor.px.generator.decoder.DecodeAddressExpressionElem;
import com.raltetor.px.hdl.HdlUtility;

import javax.swing.DefaultListModel;

public class RemapCodeGenerator {
    /**
     * These are column indices into the table model: column 1 holds the pattern string and column
     * 2 the base address text.
     */
    private static final int patternColumn = 1;
    private static final int addressColumn = 2;
    
    /**
     * Wraps the output in an opening and a closing parenthesis, each on its own line. Between them
     * is one block per row: the pattern/address comment padded by three spaces, with the OR
     * operator on its own line between blocks. An empty table gives just the two parentheses.
     */
    public static String generateRemapPseudoCode(String addressSignalName, String range, AddressModifierTableModel tmodel, int language) {

        StringBuffer buf = new StringBuffer("");

        buf.append("(\n");

        boolean needsSeparator = false;
        for (int i = 0; i < tmodel.getRowCount(); i++) {
            StringBuffer tmp = new StringBuffer();
            tmp.append(getRemapSignalExpression((String)tmodel.getValueAt(i, patternColumn), language, tmodel.getListModel(), 1));
            String pad = "   ";
            if (needsSeparator) {
                buf.append("\n" + HdlUtility.getLogicalOrOperator(language) +"\n");
            }
            buf.append("\n" + pad + getDecodeAddressExpressionComment(addressSignalName, i, range, tmodel, language, 1) + "\n");
            needsSeparator = true;
        }

        buf.append("\n)");

        return buf.toString();
    }
    
    public static String generateRemapDecodeExpression(AddressModifierTableModel tmodel, String addressSignalName, long range, int width, int language, int indent) {
        StringBuffer buf = new StringBuffer("");
        boolean needsSeparator = false;
        for (int i = 0; i < tmodel.getRowCount(); i++) {
            DefaultListModel listModel = tmodel.getListModel();
            String pattern = (String)tmodel.getValueAt(i, RemapCodeGenerator.patternColumn);
            // Long.decode accepts hex such as 0x0 as well as decimal, and throws
            // NumberFormatException for any other address text.
            long addr = Long.decode((String)tmodel.getValueAt(i, RemapCodeGenerator.addressColumn));
            
            if (needsSeparator) buf.append(StringUtility.indent(indent) + HdlUtility.getLogicalOrOperator(language) + "\n");
            String decodeExpr = RemapCodeGenerator.getRemapSignalExpression(pattern, language,listModel, indent+1);
            // A row whose pattern is all x gives an empty signal expression. No AND is then added,
            // and the row is decided by the address comparison alone.
            if (decodeExpr.length() > 0) decodeExpr = decodeExpr + HdlUtility.getLogicalAndOperator(language) + "\n";
            decodeExpr = decodeExpr +
                    DecodeAddressExpressionElem.getAddressComparatorComment(addressSignalName, addr, range, language, indent+1) + "\n" +
                    DecodeAddressExpressionElem.getAddressComparatorExpression(addressSignalName, addr, range, width, language, indent+1);
            buf.append(StringUtility.indent(indent) + "(\n" + decodeExpr + "\n" + StringUtility.indent(indent) + ")\n");
            needsSeparator = true;
        }
        return "\n" + buf.toString() + "\n";
    }


    private static String getRemapSignalExpression(String pattern, int language, DefaultListModel listModel, int indent) {
        StringBuffer buf = new StringBuffer("");
        boolean needsAndOperator = false;
        // The signal name is fetched before the switch, so the pattern must be no longer than the
        // list, even where a character is x. For example, pattern 1x0 over signals a, b, c gives
        // an indented term for a, then an AND operator and a line break, then a term for c; b adds
        // nothing.
        for (int i = 0; i < pattern.length(); i++) {
            String signalName = ((PxPort)listModel.get(i)).getSignalName();
            char c = pattern.charAt(i);
            switch (c) {
                case 'x':
                case 'X':
                    // Don't-care bits add no term
                    break;
                case '0':
                case '1':
                    if (needsAndOperator) {
                        buf.append(HdlUtility.getLogicalAndOperator(language) + "\n");
                    }
                    buf.append(StringUtility.indent(indent));
                    buf.append(getSignalEqualsExpression(signalName, c, language));
                    needsAndOperator = true;
                    break;
                default:
                    // The only valid pattern characters are 0, 1, x and X.
                    Assert.pxAssert(false);
            }
        }
        return buf.toString();
    }
    
    private static String getSignalEqualsExpression(String signalName, char value, int language) {
        StringBuffer buf = new StringBuffer("");
        // The value is either '1' or '0', so return an expression
        // like:
        // (signalName == "1")
        switch(language) {
            // Language 0 quotes the bit, giving the signal name, the equality operator and "1"
            // inside parentheses. Language 1 writes the bit as 1'b1 instead. Any other code goes
            // to the assertion.
            case 0:
                buf.append("(" + signalName + HdlUtility.getLogicalEqualityOperator(language)
                + "\"" + value + "\"" + ")");
                break;
            case 1:
                buf.append("(" + signalName + HdlUtility.getLogicalEqualityOperator(language)
                + "1'b" + value + ")");
                break;
            default:
                Assert.pxAssert(false);
        }
        return buf.toString();
    }
    
    private static String getDecodeAddressExpressionComment(String addressSignalName, int index, String range, AddressModifierTableModel tmodel, int language, int indent) {
        StringBuffer buf = new StringBuffer("");
         // Lists each list entry's toString, joined by " ," inside braces, and compares the result
         // with the row's quoted pattern. It then adds && and a tab-indented address expression
         // from HdlUtility.
         buf.append("( {");
         for (int i = 0; i<tmodel.getListModel().size(); i++) {
             if (i>0) buf.append(" ,");
             buf.append(tmodel.getListModel().get(i).toString());
         }
        buf.append("} == " + "\"" + tmodel.getValueAt(index, patternColumn) + "\"");
        buf.append(" ) &&\n\t");
        buf.append(HdlUtility.getAddressExpression(addressSignalName, (String)tmodel.getValueAt(index, addressColumn), range, language));
        return buf.toString();
    }


}
