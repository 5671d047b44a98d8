/*
 * Shows a single-selection table of the bus decoders that the project locator reports as
 * compatible with the owner channel's abstraction type, and writes the chosen decoder's vendor,
 * library and name back into a "decoder" property. fillPanel builds the rows and then preselects
 * one: the row matching the decoder already recorded, else the first row whose language matches
 * the design's current language, else row 0. The selection listener keeps selectedRow in step with
 * the table, and savePanel reads that row back from the model. Both fill and save look first for a
 * "decoder" child of the first configurable property and fall back to the channel component's
 * persistent data.
 */
package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.common.identifier.PxObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.identifier.VLNVTFactory;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxBusInterfaceTemplate;
import com.raltetor.PlatformExpress.design.PxChannel;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpressImpl.design.Configurable;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.PlatformExpressImpl.design.PxChannel2Impl;
import com.raltetor.PlatformExpressImpl.design.PxProjectImpl;
import com.raltetor.PlatformExpressImpl.tools.PxLanguagesFactory;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.api.PxMultiPanel;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.gutil.ErrorDisplay;
import com.raltetor.px.locator.Locator;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import org.w3c.dom.Element;

/** Configuration Panel to display a list of decoders compatible with the input Bus Type.
 * The User can select one of them.
 */
class BusDecoderSelectionPanel extends PxMultiPanel {

	public BusDecoderSelectionPanel( ) {
		super();
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.api.PxMultiPanel#initializeComponents()
	 */
	protected void initializeComponents( ) throws PxConfiguratorException {
		setLayout( new BorderLayout( ) );

		label = new JLabel( );
		add( label, BorderLayout.NORTH );
		model = new DecoderSelectionTableModel( );
		table = new JTable( model );
		// Columns are addressed by the COL_ constants, so these indices must match the order of
		// the model's column names.
		table.getColumnModel( ).getColumn( COL_NAME ).setPreferredWidth( 180 );
		table.getColumnModel( ).getColumn( COL_LANG ).setPreferredWidth( 120 );
		table.getColumnModel( ).getColumn( COL_VENDOR ).setPreferredWidth( 120 );
		table.getColumnModel( ).getColumn( COL_LIBRARY ).setPreferredWidth( 120 );
		table.setPreferredScrollableViewportSize( new Dimension( 450, 100 ) );
		table.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS );

		JScrollPane scroll = new JScrollPane( table );
		scroll.setPreferredSize( new Dimension( 520, 150 ) );

		// Setup for Single Selection
		table.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		ListSelectionModel rowSM = table.getSelectionModel( );
		// Row changes are routed to tableRowSelected. It is the only writer of selectedRow, which
		// savePanel depends on.
		rowSM.addListSelectionListener( new ListSelectionListener( ) {
			public void valueChanged( ListSelectionEvent e ) {
				tableRowSelected( e );
			}
		} );

		add( scroll, BorderLayout.CENTER );
	}

	/* To handle a user selection in the table.
	 *
	 */
	private void tableRowSelected( ListSelectionEvent e ) {

		//Ignore extra messages.
		if( e.getValueIsAdjusting( ) )
			return;

		ListSelectionModel lsm = (ListSelectionModel) e.getSource( );
		if( ! lsm.isSelectionEmpty( ) ) {
			// In single-selection mode the minimum index is the one selected row. A cleared
			// selection leaves selectedRow at its last value rather than resetting it.
			selectedRow = lsm.getMinSelectionIndex( );
		}
	}



	/* (non-Javadoc)
	 * @see com.raltetor.px.api.PxMultiPanel#savePanel()
	 */
	public void savePanel( ) {

		PxProperty[] props = getProperties( );
		// props[0] is read without a length check, so getProperties must return at least one slot;
		// the slot itself may be null.
		PxProperty root = props[ 0 ];

		PxProperty decoder = null;
		if( root != null ) decoder = root.getChildProperty( "decoder" );

		if( decoder == null ) {
			// With no decoder property, save=true creates one under the channel's persistent data
			// and tags it with the owner instance name. A non-channel owner yields null, and
			// nothing is saved.
			decoder = checkPersistentData( true );

			if( decoder == null ) {
				return;
			}
		}

		// An empty table has no row to read, so nothing is written.
		if( model.getRowCount( ) == 0 ) {
			return;
		}

		VLNVT originalySelected = PxChannel2Impl.getDecoderId( decoder );

		// The current choice is rebuilt as a decoder-typed id from the vendor, library and name
		// cells with no version. fillPanel builds the same form, so the two compare alike.
		VLNVT current = VLNVTFactory.getVLNVTIdentifier(
				( String ) model.getValueAt( selectedRow, COL_VENDOR ),
				( String ) model.getValueAt( selectedRow, COL_LIBRARY ),
				( String ) model.getValueAt( selectedRow, COL_NAME ),
				null, PxObjectTypes.DECODER.toString( ) );


		// An unchanged choice marks the panel unchanged. Otherwise the three parts are written
		// into child properties, created on demand by the true flag, and the panel is marked
		// changed.
		if( originalySelected != null && originalySelected.equals( current ) ) {
			setDataChanged( false );
		}
		else {
			PxProperty child = decoder.getChildProperty( "vendor", true );
			child.setValue( current.getVendor() );
			child = decoder.getChildProperty( "library", true );
			child.setValue( current.getLibrary() );
			child = decoder.getChildProperty( "name", true );
			child.setValue( current.getName() );

			setDataChanged( true );
		}
	}

	/**
	 * Looks up the "decoder" child under the root of the channel component's persistent data. With
	 * save true it is created if absent and given an owner attribute holding the channel's
	 * instance name. Returns null for any owner that is not a PxChannel.
	 */
	private PxProperty checkPersistentData( boolean save ) {

		PxProperty decoder = null;

		Configurable owner = getOwner( );
		if( owner instanceof PxChannel ) {

			PxDataNode dataNode = ( ( PxChannel ) owner ).getComponent( ).getPersistentData( );
			PxProperty persistent = new PxProperty( ( Element ) dataNode.getDataNode( ) );
			decoder = persistent.getChildProperty( "decoder", save );

			if( save ) { // Add it
				decoder.newAttribute( "owner", ( ( PxChannel2 ) owner ).getInstanceName( ) );
			}
		}
		return decoder;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.api.PxMultiPanel#fillPanel()
	 */
	public void fillPanel() {

		// Get the Propety to show the selected decoder
		PxProperty[] props = getProperties( );
		PxProperty root = props[ 0 ];

		// The bus type is the abstraction id of the channel's first bus interface template, or of
		// its first mirror interface. It is null for non-channel owners.
		VLNVT busIdentifier = getAbstractionType( );

		// Get all the decoders that are compatible with the bus Type.
		PxProject project = getDesign( ).getProject( );
		Locator locator = ( ( PxProjectImpl ) project ).getProjectLocator();
		VLNVT decoders[] = locator.getCompatibleBusDecoders( busIdentifier );

		// With no compatible decoders the table is left unfilled. An error is shown only when a
		// decoder property already exists for this owner.
		if( ( decoders == null ) || ( decoders.length == 0 ) ) {
			PxProperty decoder = null;
			if( root != null ) {
				decoder = root.getChildProperty( "decoder" );
				if( decoder == null ) decoder = checkPersistentData( false );
			}

			if( decoder != null )
				new ErrorDisplay( new PxConfiguratorException(
						"No Valid Decoders found for Bus Type \"" + busIdentifier.getName( ) + "\"" ) );

			return;
		}

		label.setText( "Please Select a decoder for " + getOwnerIdentifier( ) + " :" );

		// Each row holds name, language, vendor and library at the COL_ positions. The language
		// text comes from the locator's information provider for that decoder.
		Object[][] data = new Object[ decoders.length ][ NO_OF_COLUMNS ];
		for( int i = 0; i < decoders.length; i++ ) {
			data[ i ][ COL_NAME ] = decoders[ i ].getName( );
			data[ i ][ COL_LANG ] = locator.getInformation( decoders[ i ], "PxDefaultInformationProviders_DecoderLanguage" );
			data[ i ][ COL_VENDOR ] = decoders[ i ].getVendor( );
			data[ i ][ COL_LIBRARY ] = decoders[ i ].getLibrary( );
		}
		// setData makes the table drop its selection as the rows are rebuilt, so every
		// preselection below must come after this call.
		model.setData( data );

		PxProperty decoder = null;
		if( root != null ) decoder = root.getChildProperty( "decoder" );	// Can be null
		if( decoder == null ) decoder = checkPersistentData( false );

		VLNVT originalySelected = PxChannel2Impl.getDecoderId( decoder );
		boolean noneSelected = true;

		if( originalySelected != null ) {

			// The loop does not stop at a match. If several rows match, the last one stays
			// selected, because single selection replaces the interval each time.
			for( int i = 0; i < data.length; i++ ) {

				VLNVT current = VLNVTFactory.getVLNVTIdentifier(
						( String ) data[ i ][ COL_VENDOR ],
						( String ) data[ i ][ COL_LIBRARY ],
						( String ) data[ i ][ COL_NAME ],
						null, PxObjectTypes.DECODER.toString( ) );

				if( originalySelected.equals( current ) ) {
					noneSelected = false;
					table.getSelectionModel( ).setSelectionInterval( i, i );	// Select this row in JTable.
				}
			}
		}

		// Fallback order: the first row whose language equals the design language ignoring case,
		// else row 0. For example, with rows in Verilog and VHDL and a design language of "vhdl",
		// row 1 is selected.
		if( noneSelected ) // originally there was no selection, select one.
		{
			// Select the decoder whose Language is the current design Language.
			String hdl = PxLanguagesFactory.getCurrentLanguage(getDesign()).getName();
			boolean selected = false;
			if( StringUtility.isValidString( hdl )  ) {
				for( int j = 0; j < data.length; j++ ) {
					if( hdl.equalsIgnoreCase( ( String ) data[ j ][ COL_LANG ] ) ) {
						table.getSelectionModel( ).setSelectionInterval( j, j );
						selected = true;
						break;
					}
				}
			}

			// Else select the first one
			if( !selected )
				table.getSelectionModel( ).setSelectionInterval( 0, 0 );
		}

		table.updateUI( ); // Make sure the selection shows up.
	}

	private DecoderSelectionTableModel model;
	private JTable table;
	private JLabel label;
	/**
	 * Index of the row last chosen in the table. It starts at 0, which is the row savePanel reads
	 * if the user never clicks.
	 */
	private int selectedRow = 0;
	/**
	 * The model's column names list Name, Language, Vendor, Library in this index order.
	 */
	private static final int NO_OF_COLUMNS = 4;
	private static final int COL_NAME = 0;
	private static final int COL_LANG = 1;
	private static final int COL_VENDOR = 2;
	private static final int COL_LIBRARY = 3;

	/** Hidden Class for Table Model.
	 *
	 *
	 */
	private static class DecoderSelectionTableModel extends AbstractTableModel {

		/**
		 * This is valid only after setData. Until then getRowCount reports 0, so the table never
		 * asks for a cell.
		 */
		public Object getValueAt( int row, int col ) {
			return data[ row ][ col ];
		}

		public String getColumnName( int col ) {
			return cols[ col ];
		}

		public int getRowCount( ) {
			return ( data == null ) ? 0 : data.length;
		}

		public int getColumnCount( ) {
			return NO_OF_COLUMNS;
		}

		public void setData( Object[][] data ) {
			this.data = data;
			fireTableDataChanged( );
		}

		private Object[][] data;
		private final String[] cols = { "Name", "Language", "Vendor", "Library" };
	}

	/**
	 * For channel owners the design is the root design of the channel's component rather than the
	 * base-class design. fillPanel uses it for both the project and the current language.
	 */
	public PxDesign getDesign( ) {
		Configurable owner = getOwner( );
		PxDesign design;
		if( owner instanceof PxChannel ) {
			design = ( ( PxChannel ) owner ).getComponent( ).getRootDesign( );
		}
		else {
			design = super.getDesign( );
		}
		return design;
	}

	/* Return the Abstracton type of the port for which the decoders are requested.
	 *
	 */
	private VLNVT getAbstractionType( ) {
		// Bus interface templates take precedence over mirror interfaces. With neither, or with a
		// non-channel owner, the result stays null.
		VLNVT identifier = null;
		Configurable owner = getOwner( );
		if( owner instanceof PxChannel ) { // We need to get the Abstraction type of the port
			PxChannel channel = ( PxChannel ) owner;
			PxBusInterfaceTemplate[] busInterfaceTemplates = channel.getBusInterfaceTemplates( );
			PxBusInterface[] mirrorBusInterfaces = channel.getMirrorBusInterfaces( );

			if( busInterfaceTemplates.length > 0 ) {
				identifier = busInterfaceTemplates[ 0 ].getAbstractionId( );
			}
			else if ( mirrorBusInterfaces.length > 0 )
				identifier = mirrorBusInterfaces[ 0 ].getAbstractionId( );
		}

		return identifier;
	}

}
