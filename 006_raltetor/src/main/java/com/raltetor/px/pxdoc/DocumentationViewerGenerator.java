package com.raltetor.px.pxdoc;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.px.common.Assert;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.gutil.WindowInfo;
import com.raltetor.px.locator.Locator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.w3c.dom.Element;

/**
 * This utility pops up a selection dialog for the user to specify which
 * documentation generators to run.
 *
 */
public class DocumentationViewerGenerator implements PxGenerator
{

    // ******************************************************************************
    // *************************** PxGenerator Implementation
    // ********************
    // ******************************************************************************

    
    private PxDesign design;
    
    /** Generator Interface method for running 
     * 
     */
    public void
    generate(final PxDesign design,final PxDesignObject object,
            final PxParameterList parameterList) throws PxGeneratorException 
    {
        // The design must be stored before the selector is built, because the selector's run step
        // reads it back through getDesign().
        this.design = design;
        final DocumentationChain[] chains = getAvailableDocumentaionGenerators();
        // All the work happens inside this constructor. It shows a modal dialog, waits for it to
        // close, and then runs whatever the user picked. So generate() returns only after the
        // chosen chains have finished.
        new GUISelector( chains );
    }

    // ******************************************************************************
    // *************************** Private Helper Methods
    // *******************
    // ******************************************************************************
    

    final private DocumentationChain[] getAvailableDocumentaionGenerators() throws PxGeneratorException
    {
        // Raw list that holds only DocumentationChain objects. The cast at the end depends on
        // that.
        ArrayList ch = new ArrayList();
        final Locator locator = Locator.getDefault();
        final VLNVT gens[] = locator.getVisibleGeneratorChains();
        for ( int i = 0; i < gens.length; i++ )
        {
            // Only chains from the "Documentation" library are offered. Within that library, the
            // chain whose generator label is also "Documentation" is left out of the list.
            if ( gens[i].getLibrary().equals( "Documentation" ) )
            {
                // Filter out the System's "Documentation" Generator
                if ( locator.getInformation( gens[i],
                        "PxDefaultInformationProviders_GeneratorLabel" )
                        .equals( "Documentation" ) ) 
                {
                    // Do Nothing
                } 
                else
                {
                    // Add the chain to our list
                    DocumentationChain chain;
                    try
                    {
                        chain = new DocumentationChain( gens[i], locator);
                    } 
                    catch( Exception e )
                    {
                        // A failure building any single chain stops the whole listing. Only the
                        // exception message is passed on, not the cause.
                        throw PxGeneratorException.newException(e.getMessage());
                    }
                    ch.add(chain);
                }
            }
        }

        // When no chain qualifies, this returns an empty array. The dialog then shows an empty
        // table.
        return (DocumentationChain[])ch.toArray( new DocumentationChain[ch.size()] );
    }

    public PxDesign getDesign()
    {
        return design;
    }
    
    /**
     * Class to interact with the GUI for listing which documentation generators+chains
     * the design has available.
     */
    private class GUISelector
    {
        /**
         * The available documentation chains.
         */
        private DocumentationChain[] availableChains;
        /**
         * List to hold only the documentation chains the user has selected to run
         */
        private ArrayList selectedChains;

        /**
         * The frame.
         */
        private JDialog dialog;

        /**
         * The scroll panel.
         */
        private JScrollPane panel;

        /**
         * The table.
         */
        private JTable table;

        /**
         * The table model.
         */
        private MyTableModel tableModel;

        /**
         * Ok button.
         */
        private JButton okButton;
        
        /** A Button group to hold the View Option radio button options */
        private ButtonGroup viewGroup;
        /** View option radio buttons: external browser or Java browser.
         */
        private JRadioButton viewBrowser;
        private JRadioButton viewJava;
        /**
         * Constructor.
         * 
         * @param allChains
         *                the design chains for which to generate reports.
         * @throws PxGeneratorException
         */
        GUISelector(final DocumentationChain[] allChains) throws PxGeneratorException
        {
            // Store the list of generators
            Assert.pxAssert( allChains );
            // The array is shared with the caller, not copied. Table rows follow its order.
            this.availableChains = allChains;
            // This stays empty unless OK or Enter fills it. Closing with Escape therefore runs
            // nothing.
            this.selectedChains = new ArrayList();
            // Intialize the components on the form
            initializeComponents();
            // Show the form and let the user make his/her option
            showDialog();
            // Run the Documentation Generation
            runSelected();
        }

        /**
         * Generates the Documentation for all the selected
         * Documentation generators
         * @throws PxGeneratorException
         */
        private void runSelected() throws PxGeneratorException
        {
            // With nothing selected, the data node is left exactly as it was, so the previous file
            // list survives.
            if( selectedChains.size()==0 )
                PxLog.info( this, "No Documentation Chains Selected !" );
            else
            {
                // Clear out the Datanode for the documentation viewer 
                PxProperty root = new PxProperty( (Element)getDesign().getGeneratorData("DocumentationViewerFileList").getDataNode() );
                // A data node that still holds entries from an earlier run is removed and fetched
                // again. The new list then replaces the old one instead of adding to it.
                if(root.hasChildProperties())
                {
                    root.remove();
                    root = new PxProperty( (Element)getDesign().getGeneratorData("DocumentationViewerFileList").getDataNode() );
                }
                // Store the users View Option Preference
                if(viewJava.isSelected())
                    root.newAttribute("viewOption","java");
                // DONT_VIEW is present only while the chains run and is removed after the last
                // one. If a chain throws, the flag stays set.
                root.newAttribute("DONT_VIEW","true");
                // Run any selected generators
                for(int i=0;i<selectedChains.size();i++)
                {
                    // Selection order is table order, because the OK handler walks the rows top to
                    // bottom.
                    DocumentationChain chain = (DocumentationChain)selectedChains.get(i);
                    PxLog.info( this, "Generating Documentation : " + chain );
                    chain.run();
                    // Add the Report Path to the Datanode
                    PxLog.debug( this, "Adding \""+chain+"\" to GeneratorData" );
                    // Each chain adds one DocumentationViewerFile child to root, holding its
                    // display name and output path.
                    PxProperty op = new PxProperty("DocumentationViewerFile",root);
                    op.newAttribute( "display", chain.getDisplay() );
                    op.newAttribute( "path", chain.getOutputFileLocation() );
                }
                // The flag is cleared only after every entry has been added.
                root.removeAttribute( "DONT_VIEW" );
            }
        }

        /**
         * Collects the chains flagged for generation and then exits the dialog box.
         * 
         * @param evt
         *                the associated event.
         */
        private void okButtonActionPerformed( ActionEvent evt )
        {
            // Figure out which genrators to Run
            final Object[][] data = this.tableModel.getData();
            // Cleared first, so pressing OK and then Enter does not list any chain twice.
            this.selectedChains.clear();
            for ( int i = 0; i < data.length; i++ )
            {
                // See if we have been flagged to generate documentation
                // using this chain.
                final boolean generate = ((Boolean)data[i][0]).booleanValue();
                if ( generate )
                {
                    // The Name column shows the chain through its own toString, but the cell keeps
                    // the real object so it can be run.
                    final DocumentationChain chain = (DocumentationChain)data[i][2];
                    this.selectedChains.add(chain);
                }
            }
            // We have done all we need to and can close.
            closeDialog();
        }

        /**
         * Hides and disposes of the dialog box.
         */
        private void closeDialog()
        {
            // The dialog is modal, so hiding it lets show() return in showDialog. After that the
            // constructor moves on to runSelected.
            dialog.hide();
            dialog.dispose();
        }

        /**
         * Creates the form components.
         */
        private void initializeComponents()
        {
            // Construct the dialog box.
            final String TITLE = "Select Documentation Generators to Generate";
            // Modal (the third argument is true), so showDialog blocks until closeDialog is
            // called.
            this.dialog = new JDialog( WindowInfo.getMainWindow(), TITLE, true );

            //Construct the Panel to hold the View Option Prefs
            final JPanel topPanel = new JPanel();
            // Construct the view option radio buttons
            viewGroup = new ButtonGroup();
            // The external browser is the default choice. A viewOption attribute is written only
            // when the Java browser is chosen.
            viewBrowser = new JRadioButton("View in external browser",true);
            viewJava = new JRadioButton("View in Java browser",false);
            // The button group makes the two options exclusive, so exactly one is always selected.
            viewGroup.add(viewBrowser);
            viewGroup.add(viewJava);
            // Use the FlowLayout for Layout...
            topPanel.add(viewBrowser);
            topPanel.add(viewJava);
            this.dialog.getContentPane().add(topPanel, BorderLayout.NORTH );
            
            // Lay out form elements.
            this.tableModel = new MyTableModel();
            this.tableModel.initializeData( this.availableChains );
            this.table = new JTable( this.tableModel );
            // Columns 0 to 3 must match columnNames. The widths add up to 825 (75+100+100+550),
            // which is wider than the 650-pixel viewport. With auto-resize off, this produces a
            // horizontal scrollbar.
            this.table.getColumnModel().getColumn( 0 ).setPreferredWidth( 75 );
            this.table.getColumnModel().getColumn( 1 ).setPreferredWidth( 100 );
            this.table.getColumnModel().getColumn( 2 ).setPreferredWidth( 100 );
            this.table.getColumnModel().getColumn( 3 ).setPreferredWidth( 550 );
            this.table.setPreferredScrollableViewportSize( new Dimension( 650, 100 ) );
            this.table.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );

            this.panel = new JScrollPane( this.table );
            this.dialog.getContentPane().add( this.panel );

            this.okButton = new JButton( "OK" );
            this.okButton.addActionListener( new ActionListener() {
                                public void actionPerformed( ActionEvent evt )
                                {
                                    okButtonActionPerformed( evt );
                                }
                            } );
            // These keys are seen only while the OK button has focus. That is why showDialog gives
            // it focus.
            this.okButton.addKeyListener( new KeyListener() {
                // ESCAPE or CANCEL closes the dialog, ENTER accepts the selection
                   public void keyPressed( KeyEvent evt ) { }
    
                   public void keyReleased( KeyEvent evt )
                   {
                       switch ( evt.getKeyCode() )
                       {
                           case KeyEvent.VK_ESCAPE:
                           case KeyEvent.VK_CANCEL:
                                // Escape or Cancel closes without collecting any selection, so
                                // nothing is generated.
                                closeDialog();
                    		    break;
                            case KeyEvent.VK_ENTER:
                                // The event is passed as null, which works because the handler
                                // never reads it.
                                okButtonActionPerformed(null);
                                break;
                            default:
                                break;
                    	}
                	}
                	
                	public void keyTyped( KeyEvent evt ) { }
            });
            JPanel p = new JPanel();
            p.add( this.okButton );
            this.dialog.getContentPane().add( p, BorderLayout.SOUTH );
            // As the default button, OK also receives Enter from other components in the dialog.
            this.dialog.getRootPane().setDefaultButton( this.okButton );
            // Fix the dialog size to its contents.
            this.dialog.setResizable(false);
            // Pack runs last, after every component has been added, so the fixed size fits all of
            // them.
            this.dialog.pack();
        }

        /**
         * Show the dialog box.
         */
        private void showDialog()
        {
            // The dialog is centred on the main window that owns it.
            this.dialog.setLocationRelativeTo(this.dialog.getOwner());
            // Focus must land on OK before the modal show() call, because show() blocks.
            this.okButton.grabFocus();
            this.dialog.show();
        }

        /**
         * Table model class to back up the JTable data object.
         */
        class MyTableModel extends AbstractTableModel
        {
            /**
             * Column names for the table.
             */
            final String[] columnNames = {"Generate", "Vendor", "Name", "Path"};

            /**
             * Internal data storage for the table.
             */
            Object[][] data;

            /**
             * Returns the number of columns.
             * @see javax.swing.table.TableModel#getColumnCount()
             */
            public int getColumnCount()
            {
                return this.columnNames.length;
            }

            /**
             * Returns the row count.
             * @see javax.swing.table.TableModel#getRowCount()
             */
            public int getRowCount()
            {
                return this.data.length;
            }

            /**
             * Returns the column name for the index specified.
             * @see javax.swing.table.TableModel#getColumnName(int)
             */
            public String getColumnName( int col )
            {
                return this.columnNames[col];
            }

            /**
             * Returns the data object for the cell specified.
             * @see javax.swing.table.TableModel#getValueAt(int, int)
             */
            public Object getValueAt( int row, int col )
            {
                return this.data[row][col];
            }

            /**
             * Determines the type of Java data object to return for the column.
             * @see javax.swing.table.TableModel#getColumnClass(int)
             */
            public Class getColumnClass( int c )
            {
                // The column class comes from the value in row 0. That makes the Boolean column
                // render as a checkbox.
                return getValueAt( 0, c ).getClass();
            }

            /**
             * Determines if the cell is editable.
             * @see javax.swing.table.TableModel#isCellEditable(int, int)
             */
            public boolean isCellEditable( int row, int col )
            {
                // Only the Generate checkbox can be edited. Vendor, chain and path are read-only.
                return col == 0;
            }

            /**
             * Stores the set data object and notifies the listeners of the
             * changed cell.
             * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
             */
            public void setValueAt( Object value, int row, int col )
            {
                // Only column 0 can reach this method, so data[row][0] always stays a Boolean.
                this.data[row][col] = value;
                fireTableCellUpdated( row, col );
            }

            /**
             * Initialize the table object with the data for each of the generator
             * chains.
             * @param chains
             *                the list of chains.
             */
            public void initializeData( DocumentationChain[] chains )
            {
                // Clear the data set.
                this.data = new Object[chains.length][4];

                // Add in each of the generator chain objects.
                for ( int i = 0; i < chains.length; i++ )
                {
                    // Every chain starts out selected, so pressing OK straight away runs all of
                    // them.
                    this.data[i][0] = new Boolean( true );
                    this.data[i][1] = chains[i].getChain().getVendor();
                    this.data[i][2] = chains[i];

                    // Path of the chain.
                    Locator locator = chains[i].getLocator();
                    this.data[i][3] = locator.getObjectPath( chains[i].getChain() );
                }

                // Notify the listeners that the data table changed.
                fireTableDataChanged();
            }

            /**
             * Returns the data set.
             * @return a two-dimensional object array.
             */
            public Object[][] getData()
            {
                // Returns the live array, not a copy. Checkbox edits made in the table are visible
                // here.
                return this.data;
            }
        }
    }
}
