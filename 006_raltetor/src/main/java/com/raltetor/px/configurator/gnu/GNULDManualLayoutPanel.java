/*
 * A Swing panel for editing a manual linker layout: a list of output-section rows (section
 * patterns, address, select box) and a list of symbol rows (name, expression, select box). Each
 * row lives twice, as a child of sectionsPanel or symbolsPanel and as an entry in panelList or
 * symbolPanelList, and every button handler updates both in step before calling updateUI to
 * refresh the display. fillPanel seeds default rows from region lists, savePanel writes the rows
 * and sectionsCounter into an XML layout element, and initPanel replaces the rows from such an
 * element. sectionsCounter supplies the numbers for generated row labels, and it is saved and
 * restored so numbering carries on after a reload.
 */
package com.raltetor.px.configurator.gnu;

import com.raltetor.PlatformExpress.common.xmldata.XmlEditElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.StringTokenizer;

import javax.swing.BoxLayout;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

/**
 * 添加节和地址的类，内部类SectionPanel为节面板，GNULDIntegerVerifier类验证其中一个textField的输入值是不是允许值
 */
class GNULDManualLayoutPanel extends JPanel {
    /**
     * Next number for generated ".pxsection" labels. Only newButton, split and fillPanel increment
     * it; merge reuses an existing label. It is never decremented, so removing rows leaves gaps in
     * the numbering.
     */
    private int sectionsCounter = 0;

    /**
     * SectionPanel rows in the order they were appended to sectionsPanel. All casts assume it
     * holds only SectionPanel, and the header row jPanel1 is never in it, so the remove loops
     * cannot remove the header.
     */
    private ArrayList panelList;
    /**
     * SymbolPanel rows, kept in step with the children of symbolsPanel the same way panelList is.
     */
    private ArrayList symbolPanelList;

    public GNULDManualLayoutPanel() {
        // initComponents does not touch the lists, and listeners only fire after construction, so
        // the lists can safely be created afterwards.
        initComponents();
        panelList = new ArrayList();
        symbolPanelList = new ArrayList();
    }
    /**
     * 继承InputVerifier的内部类，GNULDIntegerVerifier验证其中一个textField的输入值是不是允许值
     */
    private class GNULDIntegerVerifier extends InputVerifier {
        //验证过程
        public boolean verify( JComponent input ) {
            // Accepts empty text. Text starting with lower-case "0x" is parsed as hex after the
            // prefix; anything else is parsed as decimal. Failure beeps and returns false, which
            // makes Swing keep focus in the field.
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            JTextField tf = ( JTextField ) input;
            String s = tf.getText();
            if ( s != null && s.length() != 0 ) {
                try {
                    // Examples: "0x8000" parses "8000" in base 16 and passes. "0X10" misses the
                    // prefix test and fails as decimal. "0x" alone parses an empty string and
                    // fails. "0x80000000" exceeds int range and is rejected.
                    if ( s.startsWith( "0x" ) ) {
                        // The parsed value is discarded; only whether parsing throws matters.
                        int x = Integer.parseInt( s.substring( 2 ), 16 );
                    } else {
                        int x = Integer.parseInt( s, 10 );
                    }
                } catch ( NumberFormatException ex ) {
                    toolkit.beep();
                    return false;
                }
            }
            return true;
        }
    }
    /**
     * GNULDManualLayoutPanel的内部类，SectionPanel继承图形用户界面JPanel
     */
    private class SectionPanel extends JPanel {
        //构造函数
        public SectionPanel( String sectionsText, String addressText, int counter ) {
            // Generated label, e.g. counter 3 gives ".pxsection3".
            initComponents( sectionsText, addressText, ".pxsection" + counter );
        }
        //构造函数
        public SectionPanel( String sectionsText, String addressText, String labelText ) {
            // Keeps a given label. Merge and initPanel use it so a row's name survives being
            // rebuilt.
            initComponents( sectionsText, addressText, labelText );
        }

        /**
         * Builds one row left to right: label, sections field, address field, select box. No
         * constraint sets gridx or REMAINDER, so all four land in a single grid row.
         */
        private void initComponents( String sectionsText, String addressText, String labelText ) {
            sections = new JTextField();
            address = new JTextField();
            checkBox = new JCheckBox();
            label = new JLabel();

            setLayout( new GridBagLayout() );

            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.insets = new Insets( 0, 12, 0, 0 );
            label.setText( labelText );
            add( label, gridBagConstraints );

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.insets = new Insets( 0, 5, 0, 0 );
            sections.setText( sectionsText );
            sections.setColumns( 15 );
            add( sections, gridBagConstraints );

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.insets = new Insets( 0, 5, 0, 0 );
            address.setText( addressText );
            address.setColumns( 10 );
            // Only the address field is verified; the sections field accepts any text.
            address.setInputVerifier( new GNULDIntegerVerifier() );
            add( address, gridBagConstraints );

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.insets = new Insets( 0, 12, 0, 12 );
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            add( checkBox, gridBagConstraints );

        }
        /**
         * The fields are public so the outer class reads and writes row contents directly.
         */
        public JTextField sections;
        public JTextField address;
        public JCheckBox checkBox;
        public JLabel label;
    }
    /**
    * GNULDManualLayoutPanel的内部类， SymbolPanel继承图形用户界面JPanel
    */
    private class SymbolPanel extends JPanel {
        /**
         * Symbol row with a name field, an expression field and a select box. The expression field
         * has no verifier, matching its header text, which allows any linker expression.
         */
        public SymbolPanel( String symbolText, String exprText ) {
            initComponents( symbolText, exprText );
        }

        private void initComponents( String symbolText, String exprText ) {
            symbol = new JTextField();
            expr = new JTextField();
            checkBox = new JCheckBox();

            setLayout( new GridBagLayout() );

            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.insets = new Insets( 0, 12, 0, 0 );
            symbol.setText( symbolText );
            symbol.setColumns( 10 );
            add( symbol, gridBagConstraints );

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.insets = new Insets( 0, 5, 0, 0 );
            expr.setText( exprText );
            expr.setColumns( 15 );
            add( expr, gridBagConstraints );

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.insets = new Insets( 0, 12, 0, 12 );
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            add( checkBox, gridBagConstraints );

        }
        public JTextField symbol;
        public JTextField expr;
        public JCheckBox checkBox;
    }

    /**
     * 初始化GNULDManualLayoutPanel中的组件
     */
    private void initComponents() {
        // Builds three areas: section rows in a scroll pane at the centre, the section buttons at
        // the east, and the symbol rows with their Add/Delete buttons at the south. In each row
        // container a header panel is added first, so data rows appear beneath it.
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        jScrollPane1 = new JScrollPane();
        sectionsPanel = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel21 = new JLabel();
        buttonPanel = new JPanel();
        newButton = new JButton();
        removeButton = new JButton();
        mergeButton = new JButton();
        splitButton = new JButton();
        mergeEqualButton = new JButton();
        jPanel2 = new JPanel();
        jScrollPane2 = new JScrollPane();
        symbolsPanel = new JPanel();
        jPanel3 = new JPanel();
        jLabel210 = new JLabel();
        jLabel211 = new JLabel();
        jPanel41 = new JPanel();
        addSymbolButton = new JButton();
        removeSymbolButton = new JButton();

        jMenu1.setText( "Menu" );
        jMenuBar1.add( jMenu1 );

        setLayout( new BorderLayout() );

        // A vertical BoxLayout stacks rows, so each row added later appears at the bottom.
        sectionsPanel.setLayout( new BoxLayout( sectionsPanel, BoxLayout.Y_AXIS ) );

        jPanel1.setLayout( new GridBagLayout() );

        jLabel1.setText( "output section" );
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets( 9, 18, 10, 0 );
        jPanel1.add( jLabel1, gridBagConstraints );

        jLabel21.setText( "address" );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets( 9, 5, 10, 0 );
        jPanel1.add( jLabel21, gridBagConstraints );

        // The header jPanel1 is a child of sectionsPanel but not of panelList, so it stays in
        // place through every remove.
        sectionsPanel.add( jPanel1 );

        jScrollPane1.setViewportView( sectionsPanel );

        add( jScrollPane1, BorderLayout.CENTER );

        buttonPanel.setLayout( new GridBagLayout() );

        newButton.setText( "New" );
        newButton.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent evt ) {
                newButtonActionPerformed( evt );
            }
        } );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        buttonPanel.add( newButton, gridBagConstraints );

        removeButton.setText( "Remove" );
        removeButton.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent evt ) {
                removeButtonActionPerformed( evt );
            }
        } );

        // Buttons after the first set explicit gridy values 1 to 4 so they stack in one column;
        // the first button sits at row 0 by default.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        buttonPanel.add( removeButton, gridBagConstraints );

        mergeButton.setText( "Merge" );
        mergeButton.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent evt ) {
                mergeButtonActionPerformed( evt );
            }
        } );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        buttonPanel.add( mergeButton, gridBagConstraints );

        splitButton.setText( "Split" );
        splitButton.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent evt ) {
                splitButtonActionPerformed( evt );
            }
        } );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        buttonPanel.add( splitButton, gridBagConstraints );

        mergeEqualButton.setText( "Merge overlapped" );
        mergeEqualButton.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent evt ) {
                mergeEqualButtonActionPerformed( evt );
            }
        } );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        buttonPanel.add( mergeEqualButton, gridBagConstraints );

        add( buttonPanel, BorderLayout.EAST );

        jPanel2.setLayout( new BorderLayout() );

        // Symbol rows stack vertically under the jPanel3 header, just as section rows do.
        symbolsPanel.setLayout( new BoxLayout( symbolsPanel, BoxLayout.Y_AXIS ) );

        symbolsPanel.setBorder( new EtchedBorder() );
        jPanel3.setLayout( new GridBagLayout() );

        jLabel210.setText( "symbol" );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets( 9, 18, 10, 0 );
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel3.add( jLabel210, gridBagConstraints );

        jLabel211.setText( "address or any linker expression" );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets( 9, 5, 10, 0 );
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add( jLabel211, gridBagConstraints );

        symbolsPanel.add( jPanel3 );

        jScrollPane2.setViewportView( symbolsPanel );

        jPanel2.add( jScrollPane2, BorderLayout.CENTER );

        jPanel41.setLayout( new BoxLayout( jPanel41, BoxLayout.Y_AXIS ) );

        addSymbolButton.setText( "Add" );
        addSymbolButton.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent evt ) {
                addSymbolButtonActionPerformed( evt );
            }
        } );

        jPanel41.add( addSymbolButton );

        removeSymbolButton.setText( "Delete" );
        removeSymbolButton.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent evt ) {
                removeSymbolButtonActionPerformed( evt );
            }
        } );

        jPanel41.add( removeSymbolButton );

        jPanel2.add( jPanel41, BorderLayout.EAST );

        add( jPanel2, BorderLayout.SOUTH );

    }

    /**
     * Removes every selected symbol row. The iterator's own remove is required, because removing
     * from symbolPanelList directly during the loop would throw ConcurrentModificationException.
     */
    private void removeSymbolButtonActionPerformed( ActionEvent evt ) {
        ListIterator it = symbolPanelList.listIterator();
        SymbolPanel panel;
        while ( it.hasNext() ) {
            panel = ( SymbolPanel ) it.next();
            if ( panel.checkBox.isSelected() ) {
                symbolsPanel.remove( panel );
                it.remove();
            }
        }
        // Called after the children change so the container lays out and repaints again.
        symbolsPanel.updateUI();
    }

    private void addSymbolButtonActionPerformed( ActionEvent evt ) {
        // Appends a blank symbol row at the bottom and records it in symbolPanelList.
        SymbolPanel panel = new SymbolPanel( "", "" );
        symbolsPanel.add( panel );
        symbolPanelList.add( panel );
        symbolsPanel.updateUI();
    }

    private void mergeEqualButtonActionPerformed( ActionEvent evt ) {
        mergeEqualSections();
        sectionsPanel.updateUI();
    }

    /**
     * Pass one detaches every selected row and collects it in a separate list, since panelList
     * cannot be appended to while it is being iterated. Pass two splits each collected row's
     * sections text on whitespace and makes one new row per token. Each new row keeps the old
     * address and gets a fresh label.
     */
    private void splitButtonActionPerformed( ActionEvent evt ) {
        ListIterator it = panelList.listIterator();
        SectionPanel panel;
        ArrayList panelsToSplit = new ArrayList();

        while ( it.hasNext() ) {
            panel = ( SectionPanel ) it.next();
            if ( panel.checkBox.isSelected() ) {
                sectionsPanel.remove( panel );
                it.remove();
                panelsToSplit.add( panel );
            }
        }
        it = panelsToSplit.listIterator();
        SectionPanel newpanel;
        StringTokenizer st;
        while ( it.hasNext() ) {
            panel = ( SectionPanel ) it.next();
            // Example: sections "*(.text) *(.glue_7t)" at "0x100" with counter 5 yields
            // ".pxsection5" "*(.text)" and ".pxsection6" "*(.glue_7t)", both at "0x100", appended
            // at the bottom. A selected row with blank sections produces no tokens, so it simply
            // disappears.
            st = new StringTokenizer( panel.sections.getText() );
            while ( st.hasMoreTokens() ) {
                newpanel = new SectionPanel( st.nextToken(), panel.address.getText(), sectionsCounter++ );
                sectionsPanel.add( newpanel );
                panelList.add( newpanel );
            }
        }
        sectionsPanel.updateUI();
    }

    private void mergeButtonActionPerformed( ActionEvent evt ) {
        // Merges all selected rows into one. The first selected row supplies the address and
        // label, and the others' sections are appended after a space in list order.
        ListIterator it = panelList.listIterator();
        SectionPanel firstPanel = null;

        while ( it.hasNext() ) {
            firstPanel = ( SectionPanel ) it.next();
            if ( firstPanel.checkBox.isSelected() ) {
                sectionsPanel.remove( firstPanel );
                it.remove();
                break;
            }
            // Reset so that if the loop ends without a selected row, firstPanel is null rather
            // than the last unselected row.
            firstPanel = null;
        }
        if ( firstPanel == null ) { //nothing to do here
            return;
        }
        StringBuffer sections;
        SectionPanel panel;
        sections = new StringBuffer( firstPanel.sections.getText() );
        // Continues with the same iterator, so only rows after the first selected one are
        // examined; earlier rows are already known to be unselected.
        while ( it.hasNext() ) {
            panel = ( SectionPanel ) it.next();
            if ( panel.checkBox.isSelected() ) {
                sections.append( " " );
                sections.append( panel.sections.getText() );
                sectionsPanel.remove( panel );
                it.remove();
            }
        }
        // Example: selected rows ".pxsection1" "*(.text)" @0x0 and ".pxsection4" "*(.rodata)"
        // @0x8000 become one row ".pxsection1" "*(.text) *(.rodata)" @0x0 at the bottom. With a
        // single selected row, that row is just rebuilt and moved to the bottom.
        SectionPanel newPanel = new SectionPanel( sections.toString(), firstPanel.address.getText(), firstPanel.label.getText() );
        sectionsPanel.add( newPanel );
        panelList.add( newPanel );
        sectionsPanel.updateUI();
    }
    //若removeButton被激发，遍历panelList, 由选中的checkBox移除SectionPanel
    private void removeButtonActionPerformed( ActionEvent evt ) {
        // Uses the iterator's remove so panelList and sectionsPanel drop the same rows without a
        // ConcurrentModificationException.
        ListIterator it = panelList.listIterator();
        SectionPanel panel;
        while ( it.hasNext() ) {
            panel = ( SectionPanel ) it.next();
            if ( panel.checkBox.isSelected() ) {
                sectionsPanel.remove( panel );
                it.remove();
            }
        }
        sectionsPanel.updateUI();
    }

    //若newButton被激发，在sectionsPanel中增加空的SectionPanel，并在panelList中增加该SectionPanel
    private void newButtonActionPerformed( ActionEvent evt ) {
        // The new blank row gets the next counter label, e.g. ".pxsection7" when sectionsCounter
        // is 7, and the counter becomes 8.
        SectionPanel panel = new SectionPanel( "", "", sectionsCounter++ );
        sectionsPanel.add( panel );
        panelList.add( panel );
        sectionsPanel.updateUI();
    }

    //判断SectionPanel中的地址是不是相同，若相同，则返回True
    private boolean sectionsEqual( Object pp1, Object pp2 ) {
        SectionPanel p1 = ( SectionPanel ) pp1;
        SectionPanel p2 = ( SectionPanel ) pp2;
        // Plain string equality, so "0x100", "0X100" and "256" all count as different. Two empty
        // addresses count as equal, so all blank-address rows merge together.
        return p1.address.getText().equals( p2.address.getText() );
    }
    //合并地址相同的SectionPanel
    private void mergeEqualSections() {
        // For each surviving index, panelA is the row at that index. The inner loop scans every
        // later row, removes those with the same address and appends their sections to panelA,
        // which keeps its label.
        SectionPanel panelA;
        SectionPanel panelB;
        ListIterator it = panelList.listIterator();
        int counter = 0;
        while ( it.hasNext() ) {
            panelA = ( SectionPanel ) it.next();
            while ( it.hasNext() ) {
                panelB = ( SectionPanel ) it.next();
                if ( sectionsEqual( panelA, panelB ) ) {
                    it.remove();
                    sectionsPanel.remove( panelB );
                    panelA.sections.setText( panelA.sections.getText() + " " + panelB.sections.getText() );
                }
            }
            counter++;
            // The inner loop exhausts the iterator, so a fresh one is opened at index counter.
            // Removals only happen after panelA, so that index holds the next survivor. The loop
            // ends when counter equals the size. Example: addresses [0x0, 0x8000, 0x0] give row0
            // "a c", row1 "b", and the loop stops at counter 2.
            it = panelList.listIterator( counter );
        }

    }
    //在sectionsPanel中填充vectors, text, rodata, data, bss等节面板，并在panelList中增加该SectionPanel
    public void fillPanel( ArrayList allRegions, ArrayList rwRegions ) {
        // Both lists must be non-empty, or nothing is added. The rows are appended to any existing
        // rows rather than replacing them.
        if ( allRegions.size() == 0 ) {
            return; //we have no regions at all
        }
        if ( rwRegions.size() == 0 ) {
            return; //there is no place to store .data and .bss
        }
        ListIterator it = allRegions.listIterator();
        // Vectors take the first region. Text and rodata each move to the next region if there is
        // one, otherwise they reuse the previous region. Example: one region at 0x0 puts all three
        // at 0x0.
        MemoryLayoutPanel.GNULDLayoutRegion region = ( MemoryLayoutPanel.GNULDLayoutRegion ) it.next();

        //put vectors
        SectionPanel panel = new SectionPanel( "*(.vectors)", region.address, sectionsCounter++ );
        sectionsPanel.add( panel );
        panelList.add( panel );
        //text and glue...
        if ( it.hasNext() ) {
            region = ( MemoryLayoutPanel.GNULDLayoutRegion ) it.next();
        }
        panel = new SectionPanel( "*(.text) *(.glue_7t) *(.glue_7)", region.address, sectionsCounter++ );
        sectionsPanel.add( panel );
        panelList.add( panel );
        //rodata...
        if ( it.hasNext() ) {
            region = ( MemoryLayoutPanel.GNULDLayoutRegion ) it.next();
        }
        panel = new SectionPanel( "*(.rodata)", region.address, sectionsCounter++ );
        sectionsPanel.add( panel );
        panelList.add( panel );

        it = rwRegions.listIterator();
        // .data uses the first read-write region and .bss the second, or the same region when
        // there is only one.
        region = ( MemoryLayoutPanel.GNULDLayoutRegion ) it.next();

        panel = new SectionPanel( "*(.data)", region.address, sectionsCounter++ );
        sectionsPanel.add( panel );
        panelList.add( panel );
        if ( it.hasNext() ) {
            region = ( MemoryLayoutPanel.GNULDLayoutRegion ) it.next();
        }
        panel = new SectionPanel( "*(.bss) *(COMMON)", region.address, sectionsCounter++ );
        sectionsPanel.add( panel );
        panelList.add( panel );
        // Merges by address across all of panelList, including rows that existed before. With a
        // single region at 0x0 this yields one row, "*(.vectors) *(.text) *(.glue_7t) *(.glue_7)
        // *(.rodata)", plus any data row that shares its address.
        mergeEqualSections();
        sectionsPanel.updateUI();
    }
    //保存sectionsCounter等
    public void savePanel( XmlEditElementNS layout ) {
        // Writes one section child per row in panelList order, with attributes name (label),
        // sections and address. Rows whose sections text is empty are not written, so they are
        // gone after a save and reload.
        ListIterator it = panelList.listIterator();
        XmlEditElementNS section;
        SectionPanel panel;
        String sects;
        while ( it.hasNext() ) {
            panel = ( SectionPanel ) it.next();
            sects = panel.sections.getText();
            if ( sects != null && sects.length() > 0 ) {
                section = layout.addChild( "section", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip" );
                section.setAttribute( "name", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", panel.label.getText() );

                section.setAttribute( "sections", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", sects );
                section.setAttribute( "address", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", panel.address.getText() );
            }
        }
        // Every symbol row is written, including rows with empty name or expression.
        it = symbolPanelList.listIterator();
        XmlEditElementNS symbol;
        SymbolPanel symbolPanel;
        while ( it.hasNext() ) {
            symbolPanel = ( SymbolPanel ) it.next();
            symbol = layout.addChild( "symbol", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip" );
            symbol.setAttribute( "name", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", symbolPanel.symbol.getText() );
            symbol.setAttribute( "expression", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", symbolPanel.expr.getText() );
        }

        // The counter is written in decimal via String.valueOf, which Integer.decode in initPanel
        // reads back.
        XmlEditElement counter = layout.addChild( "sectionsCounter", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip" );
        counter.setValue( String.valueOf( sectionsCounter ) );
    }
    //初始化面板，删除sectionPanel,以集合形式添加section,symbol组件和SymbolPanel组件等
    public void initPanel( XmlElementNS layout ) {
        // Existing section and symbol panels are cleared before loading, so loading replaces any
        // already present.
        ListIterator it = panelList.listIterator();
        // Drops current section rows from both the list and the container before loading.
        SectionPanel panel;
        while ( it.hasNext() ) {
            panel = ( SectionPanel ) it.next();
            sectionsPanel.remove( panel );
            it.remove();
        }
        SectionPanel newPanel;
        //section 的集合
        XmlElementNS[] sectionList = layout.getChildElements( "section", "http://www.raltetor.com/platform_ex/Namespace/IP" );
        for ( int i = 0; i < sectionList.length; i++ ) {
            newPanel = new SectionPanel(
                sectionList[ i ].getAttribute( "sections", "http://www.raltetor.com/platform_ex/Namespace/IP" ),
                sectionList[ i ].getAttribute( "address", "http://www.raltetor.com/platform_ex/Namespace/IP" ),
                sectionList[ i ].getAttribute( "name", "http://www.raltetor.com/platform_ex/Namespace/IP" ) );
            sectionsPanel.add( newPanel );
            panelList.add( newPanel );
        }
        sectionsPanel.updateUI();
        //symbol组件
        it = symbolPanelList.listIterator();
        while ( it.hasNext() ) {
            symbolsPanel.remove( ( SymbolPanel ) it.next() );
            it.remove();
        }
        XmlElementNS[] symbolList = layout.getChildElements( "symbol", "http://www.raltetor.com/platform_ex/Namespace/IP" );
        SymbolPanel symbolPanel;
        for ( int i = 0; i < symbolList.length; i++ ) {
            symbolPanel = new SymbolPanel(
                symbolList[ i ].getAttribute( "name", "http://www.raltetor.com/platform_ex/Namespace/IP" ),
                symbolList[ i ].getAttribute( "expression", "http://www.raltetor.com/platform_ex/Namespace/IP" ) );
            symbolsPanel.add( symbolPanel );
            symbolPanelList.add( symbolPanel );
        }
        symbolsPanel.updateUI();
        //sectionsCounter
        XmlElementNS counter = layout.getChildElement( "sectionsCounter", "http://www.raltetor.com/platform_ex/Namespace/IP" );
        // Integer.decode also accepts "0x" and "#" hex and leading-zero octal. Unparsable text or
        // a NullPointerException (for example, when the counter element is absent) is swallowed,
        // leaving sectionsCounter at its current value.
        try {
            sectionsCounter = Integer.decode( counter.getValue() ).intValue();
        } catch ( NumberFormatException nf ) {
        } catch ( NullPointerException nn ) {
        }
    }
    public boolean isConfigured() {
        // True once any section row exists, even a blank one; symbol rows do not count.
        return ( panelList.size() > 0 );
    }
    private JPanel buttonPanel;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JLabel jLabel21;
    private JMenuBar jMenuBar1;
    private JMenu jMenu1;
    private JScrollPane jScrollPane1;
    private JButton newButton;
    private JButton removeButton;
    private JButton mergeButton;
    /**
     * Holds the header jPanel1 followed by the SectionPanel rows tracked in panelList.
     */
    private JPanel sectionsPanel;
    private JButton splitButton;
    private JButton mergeEqualButton;
    private JPanel jPanel2;
    private JScrollPane jScrollPane2;
    /**
     * Holds the header jPanel3 followed by the SymbolPanel rows tracked in symbolPanelList.
     */
    private JPanel symbolsPanel;
    private JPanel jPanel3;
    private JLabel jLabel210;
    private JLabel jLabel211;
    private JPanel jPanel41;
    private JButton addSymbolButton;
    private JButton removeSymbolButton;
}
