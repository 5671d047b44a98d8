/*
 * Lets the user pick a contiguous bit range on an output signal and on an input signal in a modal
 * dialog, then reports the chosen width and starting bits. Each side that is a vector gets a
 * one-row table of check cells, one per bit, plus From and To text fields. An inner MyFields
 * object per side holds the range as a high bit (from) and a low bit (to); a table click, a typed
 * field committed by Enter or focus loss, or a Clear button updates that range and then redraws
 * the fields and the table from it. OK checks the ranges and fills a three-entry result of width,
 * out low bit and in low bit, with -1 for a side that is not a vector, which callers read through
 * getConnection and isOK once the modal dialog has closed.
 */
package com.raltetor.px.configurator.adhoc;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.DefaultTableModel;

//***************************************************************************************

class AdHocBitsDialog extends javax.swing.JDialog
{
    /**
     * Range holder for the out side; the constructor creates it only when the out signal is a
     * vector, so otherwise it stays null.
     */
    MyFields outF;
    /**
     * Range holder for the in side; like outF, it is created only when the in signal is a vector.
     */
    MyFields inF;

    /**
     * Result of an accepted OK: width, out-side low bit, in-side low bit; it stays null if the
     * dialog is cancelled or closed before OK succeeds.
     */
    private int[]   conn = null;
    /**
     * Set true only when OK is accepted; each rejected OK sets it back to false.
     */
    private boolean okFlag = false;

    /**
     * One-row bit tables; they get their models in createOutTable and createInTable, which run
     * only for sides that are vectors.
     */
    private JTable outTable = new JTable();
    private JTable inTable = new JTable();
    /**
     * Preferred pixel width of each bit column; the constructor replaces the default with the
     * width of one digit times the number of label digits.
     */
    private int    widCol = 8;
    /**
     * Row height in pixels; the constructor sets it to the font height plus 2, and the table panel
     * is sized as 11 such rows.
     */
    private int    hRow = 16;
    /**
     * False when the constructor got width 0 for that side; that side then has no table, fields or
     * MyFields, and OK treats it as a single bit.
     */
    private boolean vOut = true;
    private boolean vIn = true;
    /**
     * Number of bit columns the table panel's preferred width makes room for: 32 with two-digit
     * labels, 16 with three.
     */
    private int visibleColumns = 1;

    /**
     * Bit counts per side; the default 32 stays for a side given width 0 and still counts in the
     * label-digit choice, e.g. out width 10 and in width 0 give a maximum of 32 and two-digit
     * labels.
     */
    int maxOut = 32;
    int maxIn = 32;

    /**
     * Commits a typed From or To value when its field loses focus, the same way the action
     * listeners commit it on Enter.
     */
    private class MyFocusListener implements FocusListener
    {
        /**
         * Which field this listener watches: 0 out From, 1 out To, 2 in From, 3 in To; the
         * constructor attaches each one to its matching field.
         */
        int index;

        MyFocusListener(int ind)
        {
            index = ind;
        }

        /**
         * Nothing is checked until the user leaves the field.
         */
        public void focusGained(FocusEvent e)
        {
        }

        public void focusLost(FocusEvent e)
        {
            switch(index)
            {
                case 0:
                    outF.changeFrom();
                    break;
                case 1:
                    outF.changeTo();
                    break;
                case 2:
                    inF.changeFrom();
                    break;
                case 3:
                    inF.changeTo();
                    break;
            }
        }
    }

//***************************************************************************************
    private class MyFields
    {
        /**
         * One entry per bit, indexed by bit number, 1 when the bit lies inside the chosen range;
         * checkTable rewrites it from from and to.
         */
        int[] arr;
        /**
         * High and low bit of the chosen range, kept with from >= to when both are set; -1 in both
         * means no range is chosen.
         */
        int from = -1, to = -1;
        /**
         * This side's table and text fields, taken in the constructor from the dialog's widgets.
         */
        JTable tab;
        JTextField fromField, toField;
        JTextField offField, widthField;
        /**
         * Picks the out or in widgets in the constructor; the mouse adapter also uses it to look
         * up the side's vector flag.
         */
        boolean isOut = true;
        /**
         * Number of bits on this side, which is both the length of arr and the table's column
         * count.
         */
        int maxWidth = 0;
        /**
         * Side name put into error messages.
         */
        String err;

        MyMouseAdapter l;
//***************************************************************************************
        MyFields(boolean flag)
        {
            // Both branches do the same setup with the out or the in widgets; those widgets must
            // already exist, which is why the constructor runs initComponents first.
            isOut = flag;
            if(isOut)
            {
                tab = outTable;
                fromField = fromField1;
                toField = toField1;
                offField = offField1;
                widthField = widthField1;
                maxWidth = maxOut;
                err = "Out";

                l = new MyMouseAdapter();
                tab.addMouseListener(l);
                initArray(vOut);
            }
            else
            {
                tab = inTable;
                fromField = fromField2;
                toField = toField2;
                offField = offField2;
                widthField = widthField2;
                maxWidth = maxIn;
                err = "In";

                l = new MyMouseAdapter();
                tab.addMouseListener(l);
                initArray(vIn);
            }
        }
//***************************************************************************************
        private void initArray(boolean flag)
        {

            // A freshly created int array already holds all zeros.
            arr = new int[maxWidth];
            // Without a vector, marks bit 0 and writes a one-bit range at offset 0 into the
            // fields, while from and to stay -1.
            if(! flag)
            {
                arr[0] = 1;
                from = -1;
                to = -1;
                fromField.setText("0");
                toField.setText("0");
                offField.setText("0");
                widthField.setText("1");
            }
            else
            {
                // With a vector, the side starts with no range chosen.
                from = -1;
                to = -1;
                for(int i = 0; i < maxWidth; i ++)
                    arr[i] = 0;
            }
        }
//***************************************************************************************
        public int getFrom()
        {
            // High bit of the range, or -1 when none is chosen; okButton1ActionPerformed rejects a
            // negative value.
            return from;
        }
//***************************************************************************************
        public int getTo()
        {
            // Low bit of the range, or -1; this is the starting bit placed in the result.
            return to;
        }
//***************************************************************************************
        private void changeFrom()
        {
            // Both fields are read because both being empty means the user cleared the range,
            // which resets it to -1 without an error.
            String strF = fromField.getText();
            String strT = toField.getText();
            if(strF.equals("") && strT.equals(""))
            {
                from = -1;
                to = -1;
                showFields();
                return;
            }

            try
            {
                // An empty From with text still in To throws here and takes the catch path.
                from = Integer.parseInt(strF);
                // A From outside the bits collapses the range onto to, or onto bit 0 when to is
                // unset; e.g. maxWidth 8, to 3 and From 9 give from = to = 3. A valid From with no
                // To yet makes a one-bit range.
                if(from < 0 || from >= maxWidth)
                {
                    showError("Incorrect value of From field for " + err + "-signal");
                    to = to >= 0 ? to : 0;
                    from = to;
                }
                else if(to < 0)
                    to = from;
                else if(from < to)
                {
                    // From below To would invert the range, so from is raised to to; e.g. to 4 and
                    // From 2 give a one-bit range at bit 4.
                    showError("Incorrect value of From field for " + err + "-signal");
                    from = to;
                }
                // Rewrites every field and the table, so a corrected value replaces the text the
                // user typed.
                showFields();
            }
            catch(NumberFormatException nfe)
            {
                // Non-numeric text is handled like an out-of-range value.
                showError("Incorrect value of From field for " + err + "-signal");
                to = to >= 0 ? to : 0;
                from = to;
                showFields();
            }
        }
//***************************************************************************************
        private void changeTo()
        {
            // Mirrors changeFrom for the low bit, with both fields empty again meaning no range.
            String strF = fromField.getText();
            String strT = toField.getText();
            if(strF.equals("") && strT.equals(""))
            {
                from = -1;
                to = -1;
                showFields();
                return;
            }

            try
            {
                // An empty To with text still in From throws here and takes the catch path.
                to = Integer.parseInt(strT);
                // To must lie within the bits and not above a set From; otherwise the range
                // collapses onto from, or onto bit 0 if from is unset, e.g. from 2 and To 5 give
                // from = to = 2. A valid To with no From makes a one-bit range.
                if(to < 0 || to >= maxWidth || (from >= 0 && to > from))
                {
                    showError("Incorrect value of To field for " + err + "-signal");
                    from = from >= 0 ? from : 0;
                    to = from;
                }
                else if(from < 0)
                    from = to;
                showFields();
            }
            catch(NumberFormatException nfe)
            {
                // Non-numeric text is handled like an out-of-range value.
                showError("Incorrect value of To field for " + err + "-signal");
                from = from >= 0 ? from : 0;
                to = from;
                showFields();
            }
        }
//***************************************************************************************
        private void setFields(int f, int t)
        {
            // Sets both bounds with none of the checks changeFrom and changeTo apply, then
            // redraws.
            from = f;
            to = t;
            showFields();
        }
//***************************************************************************************
        private void showFields()
        {
            // A bound of -1 is shown as an empty field.
            if(from == -1)
                fromField.setText("");
            else
                fromField.setText("" + from);
            if(to == -1)
                toField.setText("");
            else
                toField.setText("" + to);
            // Offset and width are filled only when both bounds are set; offset is the high bit
            // and width is from - to + 1, e.g. from 7 and to 4 give offset 7 and width 4.
            if(from == -1 || to == -1)
            {
                offField.setText("");
                widthField.setText("");
            }
            else
            {
                offField.setText("" + from);
                widthField.setText("" + (from - to  + 1));
            }
            // Keeps arr and the table in step with the bounds just shown.
            checkTable();
        }
//***************************************************************************************
        private void checkTable()
        {
            // table columns run from the highest bit down to bit 0
            for(int j = 0; j < maxWidth; j ++)
            {
                // Every bit from to up to from is marked, so the range is always drawn contiguous;
                // with both at -1 no bit matches and the whole row clears. E.g. maxWidth 8, from 5
                // and to 2 mark bits 2 to 5, which sit in columns 5 down to 2.
                if(j >= to && j <= from)
                {
                    arr[j] = 1;
                    tab.setValueAt(Boolean.TRUE, 0,
                            maxWidth - j - 1);
                }
                else
                {
                    arr[j] = 0;
                    tab.setValueAt(Boolean.FALSE, 0,
                            maxWidth - j - 1);
                }
            }
        }
//***************************************************************************************
        private void clearFields()
        {
            // Clears arr and every cell first and then resets the bounds; showFields then empties
            // the text fields, and its checkTable clears the row once more.
            for(int i = 0; i < maxWidth; i ++)
            {
                arr[i] = 0;
                tab.setValueAt(Boolean.FALSE, 0, i);
            }
            from = -1;
            to = -1;
            showFields();
        }
//***************************************************************************************
        private class MyMouseAdapter extends MouseInputAdapter
        {
            public void mousePressed(MouseEvent e)
            {
                // Presses are ignored on a side that is not a vector.
                if(isOut && ! vOut)
                    return;
                if(! isOut && ! vIn)
                    return;

                Object source = e.getSource();
                // Turns the column under the press into a bit number, since the columns run from
                // the top bit down: with 8 columns, column 0 is bit 7 and column 7 is bit 0.
                int in = ((JTable) source).columnAtPoint(e.getPoint());
                int i = tab.getColumnCount() - in - 1;
                // An unselected bit widens the range to reach it: a bit below to lowers to, a bit
                // above from raises from. With range 5..2, clicking bit 0 gives 5..0 and clicking
                // bit 7 gives 7..2; checkTable fills in the bits skipped over.
                if(arr[i] == 0)
                {
                    arr[i] = 1;
                    // The first click on a side with no range starts a one-bit range.
                    if(from < 0 && to < 0){
                            from = i;
                            to = i;
                        }
                    else if(from >= 0 && from >= i)
                    {
                        if(to > i)
                            to = i;
                        }
                    else
                        from = i;
                }
                else
                    if(from == to)
                    {
                        // Clicking the only chosen bit clears the side; the return skips
                        // showFields because clearFields has already redrawn.
                        clearFields();

                        return;
                    }
                    else
                        if(i == from)
                            from --;
                        else if(i == to)
                            to ++;
                // A selected bit at either end shrinks the range by one (5..2 with bit 5 clicked
                // gives 4..2); a selected bit inside leaves the bounds alone, and this redraw
                // restores its cell.
                showFields();
            }

        }
    }
//***************************************************************************************

    public AdHocBitsDialog(final java.awt.Frame parent, String outName, int outW, String inName,
            int inW, Font font)
    {
        // Modal, so showing the dialog blocks the caller until close runs.
        super(parent, true);

        // A width of 0 marks the side as not a vector and keeps the default bit count of 32.
        if(outW == 0)
            vOut = false;
        else
        {
            maxOut = outW;
        }
        if(inW == 0)
            vIn = false;
        else
            maxIn = inW;

        // Column labels need three digits once either side has 100 or more bits.
        int labelDigits, maxW = maxOut > maxIn ? maxOut : maxIn;

        if(maxW < 100)
            labelDigits = 2;
        else
            labelDigits = 3;

        FontMetrics fm = getFontMetrics(font);

        // Sizes follow the given font: if '3' is 7 pixels wide, each digit takes 9 and a two-digit
        // column 18, so 32 visible columns ask for 32 * 18 + 96 = 672 pixels.
        hRow = fm.getHeight() + 2;
        int wCol = fm.charWidth('3') + 2;
        widCol = wCol * labelDigits;

        visibleColumns = labelDigits <= 2 ? 32 : 16;

        // Must run before the code below, which builds tables, MyFields objects and listeners on
        // the widgets created here.
        initComponents();


        if(vOut)
        {
            // The table gets its model before MyFields attaches its mouse listener to it and
            // starts writing cells through it.
            createOutTable(maxOut);
            outF = new MyFields(true);
            // Leaving a From or To field commits it just as Enter does.
            fromField1.addFocusListener(new MyFocusListener(0));
            toField1.addFocusListener(new MyFocusListener(1));
        }
        else
        {
            // Without an out vector, its table panel is dropped, the reserved height halved and
            // its row of fields removed; the message label states the reason.
            tablePanel.remove(oPanel);

            java.awt.Dimension dim = tablePanel.getPreferredSize();

            tablePanel.setPreferredSize(new java.awt.Dimension(dim.width,
                    dim.height / 2));

            outPanel.remove(fromField1);
            outPanel.remove(toField1);
            outPanel.remove(offField1);
            outPanel.remove(widthField1);
            outPanel.remove(outLabel);

            messLabel.setText("Signal " + outName +
                    " has direction OUT and it is not a vector");
        }

        if(vIn)
        {
            createInTable(maxIn);
            inF = new MyFields(false);
            fromField2.addFocusListener(new MyFocusListener(2));
            toField2.addFocusListener(new MyFocusListener(3));
        }
        else
        {
            // Same removal for the in side; when neither side is a vector the height is halved
            // twice and this in message, set last, replaces the out message.
            tablePanel.remove(iPanel);

            java.awt.Dimension dim = tablePanel.getPreferredSize();

            tablePanel.setPreferredSize(new java.awt.Dimension(dim.width,
                    dim.height / 2));

            outPanel.remove(fromField2);
            outPanel.remove(toField2);
            outPanel.remove(offField2);
            outPanel.remove(widthField2);
            outPanel.remove(inLabel);

            messLabel.setText("Signal " + inName +
                    " has direction IN and it is not a vector");
        }
    }

    /**
     * Widgets built by initComponents; the constructor removes some of them again for a side that
     * is not a vector.
     */
    private JLabel messLabel;
    private JLabel outSLabel1;
    private JTextField toField1;
    private JPanel tablePanel;
    private JScrollPane outScrollPane;
    private JLabel inLabel;
    private JButton clOutButton;
    private JTextField offField1;
    private JLabel widthLabel1;
    private JLabel titlejLabel;
    private JButton okButton1;
    private JTextField fromField2;
    private JLabel fromLabel1;
    private JLabel outLabel;
    private JTextField toField2;
    private JButton clInButton;
    private JPanel outPanel;
    private JButton cancelButton1;
    private JTextField offField2;
    private JTextField fromField1;
    private JPanel tmpPanel;
    private JPanel iPanel;
    private JScrollPane inScrollPane;
    private JTextField widthField2;
    private JLabel toLabel1;
    private JLabel inSLabel;
    private JPanel buttonPanel;
    private JTextField widthField1;
    private JLabel offLabel1;
    private JPanel oPanel;


//***************************************************************************************

    private void initComponents()
    {
        titlejLabel = new JLabel();
        tmpPanel = new JPanel();
        outPanel = new JPanel();
        outLabel = new JLabel();
        offLabel1 = new JLabel();
        widthLabel1 = new JLabel();
        toLabel1 = new JLabel();
        fromLabel1 = new JLabel();
        offField1 = new JTextField();
        widthField1 = new JTextField();
        fromField1 = new JTextField();
        toField1 = new JTextField();
        inLabel = new JLabel();
        offField2 = new JTextField();
        widthField2 = new JTextField();
        fromField2 = new JTextField();
        toField2 = new JTextField();
        buttonPanel = new JPanel();
        okButton1 = new JButton();
        cancelButton1 = new JButton();
        tablePanel = new JPanel();
        oPanel = new JPanel();
        clOutButton = new JButton();
        outScrollPane = new JScrollPane();
        outSLabel1 = new JLabel();
        iPanel = new JPanel();
        clInButton = new JButton();
        inScrollPane = new JScrollPane();
        inSLabel = new JLabel();
        messLabel = new JLabel();

        // Content pane rows: title 0, bit tables 1, field grid 2, message 3, buttons 4.
        getContentPane().setLayout(new GridBagLayout());

        setResizable(false);
        // Closing the window goes through close like Cancel, so the result stays unset.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });


        titlejLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titlejLabel.setText("Select first and last bits");
        titlejLabel.setHorizontalTextPosition(SwingConstants.LEADING);
        GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTH;
        gridBagConstraints1.insets = new Insets(12, 12, 0, 12);
        getContentPane().add(titlejLabel, gridBagConstraints1);

        tmpPanel.setLayout(new BoxLayout(tmpPanel, BoxLayout.Y_AXIS));

        // Field grid: row 0 holds the Offset, Width, From and To headings in columns 1 to 4, row 1
        // the out fields and row 2 the in fields, with the side labels in column 0.
        outPanel.setLayout(new GridBagLayout());

        outLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        outLabel.setText("Out-signal");
        GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.EAST;
        gridBagConstraints2.weightx = 0.5;
        gridBagConstraints2.insets = new Insets(5, 12, 12, 0);
        outPanel.add(outLabel, gridBagConstraints2);

        offLabel1.setText("Offset");
        GridBagConstraints gridBagConstraints3;
        gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.insets = new Insets(5, 12, 0, 0);
        outPanel.add(offLabel1, gridBagConstraints3);

        widthLabel1.setText("Width");
        GridBagConstraints gridBagConstraints4;
        gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 2;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.insets = new Insets(5, 12, 0, 0);
        outPanel.add(widthLabel1, gridBagConstraints4);

        toLabel1.setText("To");
        GridBagConstraints gridBagConstraints5;
        gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 4;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.insets = new Insets(5, 12, 0, 12);
        outPanel.add(toLabel1, gridBagConstraints5);

        fromLabel1.setText("From");
        GridBagConstraints gridBagConstraints6;
        gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 3;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.insets = new Insets(5, 12, 0, 0);
        outPanel.add(fromLabel1, gridBagConstraints6);

        offField1.setColumns(3);
        // Offset and width are display only; showFields derives them from From and To.
        offField1.setEnabled(false);
        GridBagConstraints gridBagConstraints7;
        gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.insets = new Insets(5, 12, 12, 0);
        outPanel.add(offField1, gridBagConstraints7);

        widthField1.setColumns(3);
        widthField1.setEnabled(false);
        GridBagConstraints gridBagConstraints8;
        gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 2;
        gridBagConstraints8.gridy = 1;
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.insets = new Insets(5, 12, 12, 0);
        outPanel.add(widthField1, gridBagConstraints8);

        fromField1.setColumns(3);
        // Enter in a From or To field commits the value; MyFocusListener covers leaving the field
        // instead.
        fromField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fromField1ActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints9;
        gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 3;
        gridBagConstraints9.gridy = 1;
        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.insets = new Insets(5, 12, 12, 0);
        outPanel.add(fromField1, gridBagConstraints9);

        toField1.setColumns(3);
        toField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                toField1ActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints10;
        gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 4;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.insets = new Insets(5, 12, 12, 12);
        outPanel.add(toField1, gridBagConstraints10);

        inLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        inLabel.setText("In-signal");
        GridBagConstraints gridBagConstraints11;
        gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 2;
        gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.anchor = GridBagConstraints.EAST;
        gridBagConstraints11.weightx = 0.5;
        gridBagConstraints11.insets = new Insets(5, 12, 12, 0);
        outPanel.add(inLabel, gridBagConstraints11);

        offField2.setColumns(3);
        offField2.setEnabled(false);
        GridBagConstraints gridBagConstraints12;
        gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 1;
        gridBagConstraints12.gridy = 2;
        gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.insets = new Insets(5, 12, 12, 0);
        outPanel.add(offField2, gridBagConstraints12);

        widthField2.setColumns(3);
        widthField2.setEnabled(false);
        GridBagConstraints gridBagConstraints13;
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 2;
        gridBagConstraints13.gridy = 2;
        gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.insets = new Insets(5, 12, 12, 0);
        outPanel.add(widthField2, gridBagConstraints13);

        fromField2.setColumns(3);
        fromField2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fromField2ActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints14;
        gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 3;
        gridBagConstraints14.gridy = 2;
        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.insets = new Insets(5, 12, 12, 0);
        outPanel.add(fromField2, gridBagConstraints14);

        toField2.setColumns(3);
        toField2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                toField2ActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints15;
        gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 4;
        gridBagConstraints15.gridy = 2;
        gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.insets = new Insets(5, 12, 12, 12);
        outPanel.add(toField2, gridBagConstraints15);

        tmpPanel.add(outPanel);

        GridBagConstraints gridBagConstraints16;
        gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 2;
        gridBagConstraints16.gridwidth = GridBagConstraints.REMAINDER;
        getContentPane().add(tmpPanel, gridBagConstraints16);


        buttonPanel.setLayout(new GridBagLayout());

        okButton1.setText("OK");
        okButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButton1ActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints25;
        gridBagConstraints25 = new GridBagConstraints();
        gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints25.insets = new Insets(12, 12, 12, 5);
        buttonPanel.add(okButton1, gridBagConstraints25);

        cancelButton1.setText("Cancel");
        cancelButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButton1ActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints26;
        gridBagConstraints26 = new GridBagConstraints();
        gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints26.insets = new Insets(12, 5, 12, 12);
        buttonPanel.add(cancelButton1, gridBagConstraints26);

        GridBagConstraints gridBagConstraints17;
        gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 4;
        gridBagConstraints17.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints17.anchor = GridBagConstraints.SOUTH;
        // The extra vertical weight keeps the buttons anchored at the bottom.
        gridBagConstraints17.weighty = 1.0;
        getContentPane().add(buttonPanel, gridBagConstraints17);

        tablePanel.setLayout(new BoxLayout(tablePanel, BoxLayout.Y_AXIS));
        // Uses the constructor's measurements: room for visibleColumns bit columns plus 96 pixels
        // across, and 11 rows of height shared by both side panels.
        tablePanel.setPreferredSize(new java.awt.Dimension(visibleColumns * widCol + 96, 11 * hRow));

//***************************************************************************************

        oPanel.setLayout(new GridBagLayout());

        // Clear resets only the out side.
        clOutButton.setText("Clear");
        clOutButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clOutButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints21;
        gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 0;
        gridBagConstraints21.gridy = 1;
        gridBagConstraints21.anchor = GridBagConstraints.NORTH;
        gridBagConstraints21.insets = new Insets(5, 12, 0, 0);
        oPanel.add(clOutButton, gridBagConstraints21);

        // A side's table has a single row but can be wider than the panel, hence a horizontal
        // scroll bar and never a vertical one.
        outScrollPane.setHorizontalScrollBarPolicy
                (JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        outScrollPane.setVerticalScrollBarPolicy
                (JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        GridBagConstraints gridBagConstraints22;
        gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.gridx = 1;
        gridBagConstraints22.gridy = 1;
        gridBagConstraints22.fill = GridBagConstraints.BOTH;
        gridBagConstraints22.weightx = 1.0;
        gridBagConstraints22.weighty = 1.0;
        gridBagConstraints22.insets = new Insets(5, 5, 0, 12);
        oPanel.add(outScrollPane, gridBagConstraints22);

        outSLabel1.setText("Signal Out");
        GridBagConstraints gridBagConstraints23;
        gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 1;
        gridBagConstraints23.gridy = 0;
        gridBagConstraints23.insets = new Insets(5, 12, 0, 12);
        gridBagConstraints23.anchor = GridBagConstraints.WEST;
        oPanel.add(outSLabel1, gridBagConstraints23);

        tablePanel.add(oPanel);
//***************************************************************************************

        iPanel.setLayout(new GridBagLayout());

        // Clear resets only the in side.
        clInButton.setText("Clear");
        clInButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clInButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints31;
        gridBagConstraints31 = new GridBagConstraints();
        gridBagConstraints31.gridx = 0;
        gridBagConstraints31.gridy = 1;
        gridBagConstraints31.anchor = GridBagConstraints.NORTH;
        gridBagConstraints31.insets = new Insets(5, 12, 0, 0);
        iPanel.add(clInButton, gridBagConstraints31);

        inScrollPane.setHorizontalScrollBarPolicy
                (JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        inScrollPane.setVerticalScrollBarPolicy
                (JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        GridBagConstraints gridBagConstraints32;
        gridBagConstraints32 = new GridBagConstraints();
        gridBagConstraints32.gridx = 1;
        gridBagConstraints32.gridy = 1;
        gridBagConstraints32.fill = GridBagConstraints.BOTH;
        gridBagConstraints32.weightx = 1.0;
        gridBagConstraints32.weighty = 1.0;
        gridBagConstraints32.insets = new Insets(5, 5, 12, 12);
        iPanel.add(inScrollPane, gridBagConstraints32);

        inSLabel.setText("Signal In");
        GridBagConstraints gridBagConstraints33;
        gridBagConstraints33 = new GridBagConstraints();
        gridBagConstraints33.gridx = 1;
        gridBagConstraints33.gridy = 0;
        gridBagConstraints33.anchor = GridBagConstraints.WEST;
        gridBagConstraints33.insets = new Insets(5, 12, 0, 12);
        iPanel.add(inSLabel, gridBagConstraints33);

        tablePanel.add(iPanel);
        //***********************************************************************************
        GridBagConstraints gridBagConstraints18;
        gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 0;
        gridBagConstraints18.gridy = 1;
        gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints18.weightx = 1.0;
        getContentPane().add(tablePanel, gridBagConstraints18);

        //***********************************************************************************
        messLabel.setHorizontalAlignment(SwingConstants.CENTER);
        messLabel.setHorizontalTextPosition(SwingConstants.LEADING);

        GridBagConstraints gridBagConstraints19;
        gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 0;
        gridBagConstraints19.gridy = 3;
        gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints19.insets = new Insets(5, 12, 0, 12);
        getContentPane().add(messLabel, gridBagConstraints19);
        pack();
    }


    /**
     * Field actions forward to the side's MyFields, which checks the value and redraws.
     */
    private void toField2ActionPerformed(ActionEvent evt)
    {
        inF.changeTo();
    }
//***************************************************************************************

    private void fromField2ActionPerformed(ActionEvent evt)
{
        inF.changeFrom();
}
//***************************************************************************************

private void toField1ActionPerformed(ActionEvent evt)
{
        outF.changeTo();
}
//***************************************************************************************

private void fromField1ActionPerformed(ActionEvent evt)
{
        outF.changeFrom();
}
//***************************************************************************************

private void cancelButton1ActionPerformed(ActionEvent evt)
{
        // Closes without setting a result, so isOK stays false.
        close();
}
//***************************************************************************************

private void okButton1ActionPerformed(ActionEvent evt)
{

        // Neither side is a vector: the result is a one-bit connection with -1 for both start
        // bits.
        if(! vOut && ! vIn)
        {
            conn = new int[3];
            okFlag = true;
            conn[0] = 1;
            conn[1] = -1;
            conn[2] = -1;
            close();
            return;
        }

        // Only out is a vector, so the in side is a single bit and the out range must be exactly
        // one bit wide; e.g. out range 3..3 gives {1, 3, -1}.
        if(! vIn)
        {
            if(outF.getFrom() < 0)
            {
                showError("Signal From bits are not correct");
                okFlag = false;
                return;
            }
            else
            {
                int w = outF.getFrom() - outF.getTo() + 1;
                if(w != 1)
                {
                    showError("Signal width must be equal to 1");
                    okFlag = false;
                    return;
                }
                conn = new int[3];
                okFlag = true;
                conn[0] = w;
                conn[1] = outF.getTo();
                conn[2] = -1;

                close();
                return;
            }
        }

        // Only in is a vector: any chosen range is accepted without a width limit; e.g. range 5..2
        // gives {4, -1, 2}.
        if(! vOut)
        {
            if(inF.getFrom() < 0)
            {
                showError("Signals From bit are not correct");
                okFlag = false;
                return;
            }
            else
            {
                conn = new int[3];
                okFlag = true;
                conn[0] = inF.getFrom() - inF.getTo() + 1;
                conn[1] = -1;
                conn[2] = inF.getTo();

                close();
                return;
            }
        }

        // Both are vectors: an unset side has from and to at -1, so its width works out to 1 and
        // passes the first check, and the From check then rejects it. Equal widths are required;
        // e.g. out 7..4 and in 3..0 give {4, 4, 0}.
        int wOut = outF.getFrom() - outF.getTo() + 1;
        int wIn = inF.getFrom() - inF.getTo() + 1;

        if(wOut < 0 || wOut > maxOut || wIn < 0 || wIn > maxIn)
        {
            showError("Signals widths are not correct");
            okFlag = false;
        }
        else if(outF.getFrom() < 0 || inF.getFrom() < 0)
        {
            showError("Signals From bits are not correct");
            okFlag = false;
        }
        else if(wOut != wIn)
        {
            showError("Signals widths are not equal");
            okFlag = false;
        }
        else
        {
            okFlag = true;
            conn = new int[3];
            okFlag = true;
            conn[0] = wOut;
            conn[1] = outF.getTo();
            conn[2] = inF.getTo();
             close();
        }
    }
//***************************************************************************************

    public int[] getConnection()
    {
        // Null until OK is accepted; then width, out low bit and in low bit, with -1 for a side
        // that is not a vector.
        return conn;
    }
//***************************************************************************************

    public boolean isOK()
    {
        // True only when the dialog closed through an accepted OK.
        return okFlag;
    }
//***************************************************************************************

    public boolean isOutVector()
    {
        // False when the dialog was built with out width 0; conn[1] is then -1.
        return vOut;
    }
//***************************************************************************************

    public boolean isInVector()
    {
        // False when the dialog was built with in width 0; conn[2] is then -1.
        return vIn;
    }
//***************************************************************************************

    private void clInButtonActionPerformed(ActionEvent evt)
    {
        inF.clearFields();
    }
//***************************************************************************************

    private void clOutButtonActionPerformed(ActionEvent evt)
    {
        // Resets the out range and its table row.
        outF.clearFields();
    }
//***************************************************************************************

    private void closeDialog(WindowEvent evt) {
        close();
    }

    /**
     * Hides and disposes the dialog, which returns control to the call that showed it.
     */
    private void close()
    {
        setVisible(false);
        dispose();
    }

    public static void main(String args[])
    {
        // Opens a sample dialog with a 10-bit out signal and an in signal that is not a vector.
        new AdHocBitsDialog(new JFrame(), "AAA", 10, "BBB", 0, new Font("Times New Roman", Font.ITALIC, 12)).show();
    }

    public void showError(String mess)
    {
     // The message box has no parent; it changes no state, so callers correct the range themselves
     // after showing it.
     JOptionPane.showMessageDialog(null, mess,
     "WARNING", JOptionPane.ERROR_MESSAGE);
    }

//***************************************************************************************

    private void createOutTable(int width)
    {
        // Builds one Boolean column per bit, titled from width - 1 down to 0, so column c stands
        // for bit width - c - 1; the data array has width rows, but the row count is then cut to
        // 1, the only row used.
        Object[][] obj = new Object[width][1];
        String[] titl = new String[width];
        Class[] tp = new Class[width];
        boolean[] canEd = new boolean[width];
        for(int i = 0; i < width; i ++)
        {
            titl[i] = "" + (width - i - 1);
            tp[i] = Boolean.class;
            // Cells are not editable, so a click never toggles a cell directly; MyMouseAdapter
            // turns it into a change of the whole range.
            canEd[i] = false;
        }


        outTable.setModel(new DefaultTableModel(obj, titl)

        {

            Class[] types = tp;

            boolean[] canEdit = canEd;

            public Class getColumnClass(int columnIndex)

            {return types[columnIndex];}



            public boolean isCellEditable(int rowIndex, int columnIndex)

            {return canEdit[columnIndex];}

        });

        ((DefaultTableModel)outTable.getModel()).setRowCount(1);

        // With auto resize off each column keeps widCol and the scroll pane scrolls instead of
        // squeezing the columns.
        outTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);



        outTable.setRowSelectionAllowed(false);



        for(int i = 0; i < width; i ++)
            outTable.getColumnModel().getColumn(i).setPreferredWidth(widCol);



        // Reordering stays off because the mapping from column index to bit number assumes the
        // columns never move.
        outTable.getTableHeader().setReorderingAllowed(false);

        outScrollPane.setViewportView(outTable);

    }
//***************************************************************************************
    private void createInTable(int width)
    {
        // Builds the in table exactly as createOutTable builds the out table, placing it in the in
        // scroll pane.
        Object[][] obj = new Object[width][1];
        String[] titl = new String[width];
        Class[] tp = new Class[width];
        boolean[] canEd = new boolean[width];
        for(int i = 0; i < width; i ++)
        {
            titl[i] = "" + (width - i - 1);
            tp[i] = Boolean.class;
            canEd[i] = false;
        }


        inTable.setModel(new DefaultTableModel(obj, titl)

        {

            Class[] types = tp;

            boolean[] canEdit = canEd;

            public Class getColumnClass(int columnIndex)

            {return types[columnIndex];}



            public boolean isCellEditable(int rowIndex, int columnIndex)

            {return canEdit[columnIndex];}

        });

        ((DefaultTableModel)inTable.getModel()).setRowCount(1);

        inTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);



        inTable.setRowSelectionAllowed(false);



        for(int i = 0; i < width; i ++)
            inTable.getColumnModel().getColumn(i).setPreferredWidth(widCol);



        inTable.getTableHeader().setReorderingAllowed(false);

        inScrollPane.setViewportView(inTable);

    }
//***************************************************************************************
}
