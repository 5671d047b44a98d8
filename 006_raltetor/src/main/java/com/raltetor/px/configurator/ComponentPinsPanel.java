/*
 * Lists a component's pins and their drivers in a two-column table and lets the user edit drivers
 * in place. initializeComponents builds a SignalPropertiesWrapper from the owner component.
 * fillPanel asks it for every pin name and that pin's driver, and the model holds them as rows.
 * Editing and rendering of the driver column go through a DriverTableCellHandler subclass that
 * looks pins up by the name in column 0, with a separate editor for fixed-value drivers. savePanel
 * only stops any edit in progress so the value reaches the model.
 */
package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.driver.PxDriver;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.api.PxMultiPanel;
import com.raltetor.px.hdl.ClockDriver;
import com.raltetor.px.hdl.SingleShotDriver;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A tabular set of signals, so that drivers can be assigned.
 */
class ComponentPinsPanel extends PxMultiPanel {
	private static final int NAME_COL = 0;
	private static final int VALUE_COL = 1;
	private static final Color COLOR_ENABLED = Color.black;
	private static final Color COLOR_DISABLED = Color.lightGray;
	private static final Color COLOR_BG = Color.white;

	public ComponentPinsPanel() {
		super();
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.api.PxMultiPanel#initializeComponents()
	 */
	protected void initializeComponents( ) throws PxConfiguratorException {
		setLayout( new BorderLayout( ) );
		setSize( 300, 400 );
		setPreferredSize( new Dimension( 500, 400 ) );

		model = new PinsTableModel( );
		driverTableCellHandler = new PinsDriverHandler( );
		// The editor is chosen per cell because it depends on the type of the driver in that row,
		// which a per-column default editor cannot express.
		table = new JTable( model ) {

			/* (non-Javadoc)
			 * @see javax.swing.JTable#getCellEditor(int, int)
			 */
			public TableCellEditor getCellEditor( int row, int col ) {
				if( col == VALUE_COL ) {
					Object driver = getValueAt( row, col );
					// Driver type 3 is edited with the fixed value editor
					if( ( driver != null ) && ( ( PxDriver ) driver ).getType( ) == PxDriver.FIXED ) {
						return driverTableCellHandler.getFixedValueEditor( );
					}
					else {
						return driverTableCellHandler.getDriverEditor( );
					}
				}

				return super.getCellEditor( row, col );
			}
		};
		table.getColumnModel( ).getColumn( NAME_COL ).setPreferredWidth( 150 );
		table.getColumnModel( ).getColumn( VALUE_COL ).setPreferredWidth( 100 );
		// getColumnClass reports PxDriver for the value column, so this renderer draws every
		// driver cell. Boolean columns use the read-only checkbox renderer.
		table.setDefaultRenderer( PxDriver.class, driverTableCellHandler.getRenderer( ) );
		table.setDefaultRenderer( Boolean.class, new BooleanRenderer( ) );

		table.setPreferredScrollableViewportSize( new Dimension( 475, 300 ) );

		scroll = new JScrollPane( table );
		add( scroll, BorderLayout.CENTER );

		// The owner is cast to PxComponent, so this panel needs a component owner. pins must be
		// set here before fillPanel runs.
		pins = new SignalPropertiesWrapper( ( PxComponent ) getOwner( ) );
	}


	/* (non-Javadoc)
	 * @see com.raltetor.px.api.PxMultiPanel#savePanel()
	 */
	public void savePanel( ) {

		// Terminate editing.
		if( table.isEditing( ) ) {
			int row = table.getEditingRow( );
			int col = table.getEditingColumn( );
			// stopCellEditing commits the editor's value into the model through setValueAt.
			// Without it, an edit still open at save time would be lost.
			table.getCellEditor( row, col ).stopCellEditing( );
		}
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.api.PxMultiPanel#fillPanel()
	 */
	public void fillPanel( ) {
		String pinNames[] = pins.getAllPins( );
		// A pin with no driver leaves its value cell null. isCellEditable then treats that cell as
		// not editable.
		Object data[][] = new Object[ pinNames.length ][ 4 ];

		for( int i = 0; i < pinNames.length; i++ ) {
			data[ i ][ NAME_COL ] = pinNames[ i ];

			PxDriver p = pins.getDriverProperty( pinNames[ i ] );
			pins.getDriverType( pinNames[ i ] );

			if( p != null )
				data[ i ][ VALUE_COL ] = p;
		}

		model.setData( data );
	}

	private SignalPropertiesWrapper pins;
	private PinsTableModel model;
	private JTable table;
	private JScrollPane scroll;
	private DriverTableCellHandler driverTableCellHandler;


	/** The table model.
	 *
	 *
	 *
	 */
	private class PinsTableModel extends AbstractTableModel {

		/* (non-Javadoc)
		 * @see javax.swing.table.TableModel#getColumnCount()
		 */
		public int getColumnCount( ) {
			return columnNames.length;
		}

		/* (non-Javadoc)
		 * @see javax.swing.table.TableModel#getRowCount()
		 */
		public int getRowCount( ) {
			return data.length;
		}

		/* (non-Javadoc)
		 * @see javax.swing.table.TableModel#getColumnName(int)
		 */
		public String getColumnName( int col ) {
			return columnNames[ col ];
		}

		/* (non-Javadoc)
		 * @see javax.swing.table.TableModel#getValueAt(int, int)
		 */
		public Object getValueAt( int row, int col ) {
			return data[ row ][ col ];
		}

		/* (non-Javadoc)
		 * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
		 */
		public Class getColumnClass( int c ) {
			// Other columns take the class of row 0's value, so this needs at least one row; for
			// the name column that class is String.
			if( c == VALUE_COL )
				return PxDriver.class;

			return getValueAt( 0, c ).getClass( );
		}

		/* (non-Javadoc)
		 * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
		 */
		public boolean isCellEditable( int row, int col ) {
			// Only the value column is editable. Fixed drivers are editable when the wrapper
			// allows a fixed value for that pin, clock and single-shot drivers always are, and any
			// other or missing driver never is.
			if( col == VALUE_COL ) {
				PxDriver driver = ( PxDriver ) getValueAt( row, VALUE_COL );
				String pinName = ( String ) getValueAt( row, NAME_COL );
				if( driver != null && driver.getType( ) == PxDriver.FIXED ) {
					return pins.isFixedValueConfigurable( pinName );
				}
				else
					if( driver instanceof ClockDriver
							|| driver instanceof SingleShotDriver ) {
						return true;
					}
			}
			return false;
		}

		/* (non-Javadoc)
		 * @see javax.swing.table.AbstractTableModel#setValueAt(java.lang.Object, int, int)
		 */
		public void setValueAt( Object value, int row, int col ) {
			// The value is stored only in the row array and the cell repainted. Nothing here
			// passes it on to the pins wrapper.
			data[ row ][ col ] = value;
			fireTableCellUpdated( row, col );
		}

		String[] columnNames = { "Pin Name", "Value" };
		Object[][] data = {
				{ "Pin 1", "1" },
				{ "Pin 2", "0" }
		};

		public void setData( Object[][] data ) {
			this.data = data;
			fireTableDataChanged( );
		}
	}

	/** Cell Renderer for displaying a Checkbox.
	 *
	 *
	 *
	 */
	private class BooleanRenderer extends JCheckBox implements TableCellRenderer {
		/* (non-Javadoc)
		 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
		 */
		public Component getTableCellRendererComponent( JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int col ) {
			// Boolean cells are always drawn disabled and grey, so they appear as read-only
			// checkboxes. val must be a non-null Boolean.
			this.setSelected( ( ( Boolean ) val ).booleanValue( ) );
			setHorizontalAlignment( CENTER );
			setEnabled( false );
			setForeground( COLOR_DISABLED );
			setBackground( COLOR_BG );
			return this;
		}
	}

	/**
	 * Resolves drivers by the pin name in the name column.
	 */
	private class PinsDriverHandler extends DriverTableCellHandler {

		/**
		 * Whether a driver is configurable is decided by the wrapper for the pin named in this
		 * row.
		 */
		boolean isDriverConfigurable( JTable table, int row ) {
			String pinName = getDriverName( table, row );
			boolean driverConfigurable = pins.isDriverConfigurable( pinName );
			return driverConfigurable;
		}

		PxDriver getDriverProperty( JTable table, int row ) {
			String pinName = getDriverName( table, row );
			return pins.getDriverProperty( pinName );
		}

		String getDriverName( JTable table, int row ) {
			// The pin name in the name column is the key for every wrapper lookup the handler
			// makes.
			return ( String ) table.getValueAt( row, NAME_COL );
		}
	}

}
