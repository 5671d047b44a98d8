/*
 * Supplies one cell renderer and two cell editors for a JTable column whose cells hold driver
 * objects, with the per-row facts supplied by a subclass through three abstract hooks. The
 * renderer shows clock and single-shot drivers as button-like labels, FIXED-type drivers as their
 * text value and anything else as "N/A". FixedValueEditor edits a fixed value as text and writes
 * it into the driver object itself when editing stops. DriverEditor puts a button in the cell that
 * opens a configuration dialog for a clock or single-shot driver, read-only when the row is not
 * configurable. Each handler keeps one instance of each and reuses it for every row, so editor
 * state belongs to the current edit and getTableCellEditorComponent must run before the button
 * listeners or getCellEditorValue.
 */
package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.driver.PxDriver;
import com.raltetor.PlatformExpressImpl.design.driver.PxDefaultValueDriverImpl;
import com.raltetor.px.api.PxConfigurationPanel;
import com.raltetor.px.api.PxConfiguratorDialog;
import com.raltetor.px.hdl.ClockDriver;
import com.raltetor.px.hdl.FixedValueDriver;
import com.raltetor.px.hdl.SingleShotDriver;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

public abstract class DriverTableCellHandler
{
	/**
	 * One renderer serves every cell, so each call must reset every visual property it uses.
	 */
	private final DriverRenderer		renderer				= new DriverRenderer();
	private final FixedValueEditor	fixedValueEditor	= new FixedValueEditor();
	private final DriverEditor			driverEditor		= new DriverEditor();

	private static final Color	COLOR_ENABLED	= Color.black;
	private static final Color	COLOR_DISABLED	= Color.lightGray;

	/**
	 * A false result makes the renderer show "View Value..." and makes DriverEditor open its
	 * dialog read-only.
	 */
	abstract boolean isDriverConfigurable( JTable table, int row );

	/**
	 * Both editors call this when an edit starts, because a single editor instance serves all
	 * rows.
	 */
	abstract PxDriver getDriverProperty( JTable table, int row );

	abstract String getDriverName( JTable table, int row );

	public final DriverRenderer getRenderer()
	{
		return renderer;
	}

	public final FixedValueEditor getFixedValueEditor()
	{
		return fixedValueEditor;
	}

	public final DriverEditor getDriverEditor()
	{
		return driverEditor;
	}

	private final class DriverRenderer extends JLabel implements TableCellRenderer
	{
		/**
		 * Every branch sets text, colours, opacity and alignment so that nothing carries over from
		 * the previous cell painted with this same label.
		 */
		public final Component getTableCellRendererComponent( final JTable table, Object driver, boolean isSelected, boolean hasFocus, int row, int col )
		{
			if ( ( driver instanceof ClockDriver ) || ( driver instanceof SingleShotDriver ) )
			{
				if ( isDriverConfigurable( table, row ) )
					setText( "Set Value..." );
				else
					setText( "View Value..." );
				setHorizontalAlignment( JLabel.CENTER );
				// The button is created only to borrow the look-and-feel's button colours, so the
				// label looks like a clickable button.
				JButton button = new JButton();
				setForeground( button.getForeground() );
				setBackground( button.getBackground() );
				setOpaque( true );
			}
			// driver type 3 is a fixed value driver
			else if ( ( driver != null ) && ( ( (PxDriver) driver ).getType() == PxDriver.FIXED ) )
			{
				// A FIXED driver of neither known class leaves value null, so the label shows no
				// text.
				String value = null;
				if ( driver instanceof FixedValueDriver )
					value = ( (FixedValueDriver) driver ).getValue();
				else if ( driver instanceof PxDefaultValueDriverImpl )
					value = ( (PxDefaultValueDriverImpl) driver ).getDefaultValue();
				setText( value );
				// The field is used only to read text-field colours; because the label is made
				// non-opaque below, the table's own cell background shows through.
				JTextField field = new JTextField();
				// The text is greyed when the table reports that this cell cannot be edited.
				if ( table.isCellEditable( row, col ) )
				{
					field.setEnabled( true );
					setForeground( COLOR_ENABLED );
				}
				else
				{
					field.setEnabled( false );
					setForeground( COLOR_DISABLED );
				}
				setBackground( field.getBackground() );
				setOpaque( false );
				setHorizontalAlignment( JLabel.LEADING );
			}
			else
			{
				// Covers a null cell value and any driver type other than clock, single-shot or
				// FIXED.
				setText( "N/A" );
				setForeground( COLOR_DISABLED );
				setBackground( Color.white );
				setOpaque( false );
				setHorizontalAlignment( JLabel.LEADING );
			}
			return this;
		}
	}

	/**
	 * Edits in a text field, but the cell value it returns is the driver object itself, changed in
	 * place.
	 */
	private final class FixedValueEditor extends DefaultCellEditor
	{
		private Object		currentDriver;
		private PxDriver	currentProperty;

		FixedValueEditor()
		{
			super( new JTextField() );
			// A single click starts editing instead of the default double click.
			setClickCountToStart( 1 );
		}

		/**
		 * The text is copied into the driver before super notifies listeners, so when JTable reads
		 * getCellEditorValue the driver already holds the new text; for any other value type the
		 * typed text is dropped.
		 */
		protected final void fireEditingStopped()
		{
			String value = ( (JTextField) editorComponent ).getText();
			if ( currentDriver instanceof FixedValueDriver )
				( (FixedValueDriver) currentDriver ).setValue( value );
			else if ( currentDriver instanceof PxDefaultValueDriverImpl )
				( (PxDefaultValueDriverImpl) currentDriver ).setValue( value );
			super.fireEditingStopped();
		}

		public final Object getCellEditorValue()
		{
			return currentDriver;
		}

		public final Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected, int row, int column )
		{
			// Kept so that fireEditingStopped knows which driver object to update.
			currentDriver = value;
			String driverValue = null;
			if ( currentDriver instanceof FixedValueDriver )
				driverValue = ( (FixedValueDriver) currentDriver ).getValue();
			else if ( currentDriver instanceof PxDefaultValueDriverImpl )
				driverValue = ( (PxDefaultValueDriverImpl) currentDriver ).getDefaultValue();

			currentProperty = getDriverProperty( table, row );

			( (JTextField) editorComponent ).setText( driverValue );
			return editorComponent;
		}
	}

	/**
	 * Uses one shared button for every row and swaps the action listener on it to match the type
	 * of driver being edited.
	 */
	private final class DriverEditor extends DefaultCellEditor
	{
		private ClockDriver			clock;
		private SingleShotDriver	reset;

		private PxDriver					currentProperty;
		private String						currentName;
		private boolean						readOnly;

		private final JButton			button	= new JButton( "Set Value..." );

		private int								type;
		private ActionListener		clockListener;
		private ActionListener		resetListener;

		private DriverEditor()
		{
			// DefaultCellEditor has no constructor that takes a button, so a check box satisfies
			// super and editorComponent is then replaced with the button.
			super( new JCheckBox() );
			editorComponent = button;
			setClickCountToStart( 1 );
			// Both listeners are built once here and attached per edit by initClock and initReset.
			initListeners();
		}

		private void initListeners()
		{
			initClockListener();
			initResetListener();
		}

		private void initClockListener()
		{
			clockListener = new ActionListener()
			{
				public void actionPerformed( ActionEvent e )
				{
					ClockPanel panel = new ClockPanel();
					try
					{
						if ( !readOnly )
						{
						}
						if ( readOnly )
							panel.setReadOnly();
						PxConfigurationPanel[] panels = new PxConfigurationPanel[1];
						panels[0] = panel;
						PxConfiguratorDialog dlg = new PxConfiguratorDialog( panel, "Configure - " + currentName );
						dlg.showDialog();
					}
					catch ( Exception ex )
					{
						PxLog.error( this, ex.getMessage() );
					}
					// Editing stops after the dialog returns, including after a logged exception,
					// so the table always leaves edit mode.
					fireEditingStopped();
				}
			};
		}

		private void initResetListener()
		{
			resetListener = new ActionListener()
			{
				public void actionPerformed( ActionEvent e )
				{
					ResetPanel panel = new ResetPanel();

					try
					{
						if ( !readOnly )
						{
						}
						if ( readOnly )
							panel.setReadOnly();

						PxConfigurationPanel[] panels = new PxConfigurationPanel[1];
						panels[0] = panel;
						PxConfiguratorDialog dlg = new PxConfiguratorDialog( panels, "Configure - " + currentName );
						dlg.showDialog();
					}
					catch ( Exception ex )
					{
						PxLog.error( this, ex.getMessage() );
					}
				
					fireEditingStopped();
				}
			};
		}

		public final Object getCellEditorValue()
		{
			// type holds what the latest initClock or initReset set, and the stored driver object
			// is returned rather than a new value.
			switch ( type )
			{
			case PxDriver.CLOCK:
				return clock;
			case PxDriver.SINGLE_SHOT:
				return reset;
			}
			return null;
		}

		public final Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected, int row, int column )
		{
			currentProperty = getDriverProperty( table, row );
			currentName = getDriverName( table, row );
			// currentName and readOnly are read later by the listeners when the button is clicked.
			readOnly = !isDriverConfigurable( table, row );

			// A value of any other type leaves the previous edit's driver, type and listener in
			// place.
			if ( value instanceof ClockDriver )
				initClock( value );
			else if ( value instanceof SingleShotDriver )
				initReset( value );

			if ( readOnly )
				button.setText( "View Value..." );
			else
				button.setText( "Set Value..." );
			return editorComponent;
		}

		private void initClock( Object value )
		{
			clock = (ClockDriver) value;
			type = PxDriver.CLOCK;
			// Removing both listeners first keeps exactly one on the shared button; without this,
			// every edit would add one more and a single click would open several dialogs.
			button.removeActionListener( clockListener );
			button.removeActionListener( resetListener );
			button.addActionListener( clockListener );
		}

		private void initReset( Object value )
		{
			reset = (SingleShotDriver) value;
			type = PxDriver.SINGLE_SHOT;
			button.removeActionListener( clockListener );
			button.removeActionListener( resetListener );
			button.addActionListener( resetListener );
		}
	}
}
