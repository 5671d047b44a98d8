/*
 * Builds an editing grid for fixed-value drivers with one row per property from getProperties():
 * an export check box, a name label and a value field. The three kinds of widget sit in parallel
 * lists that share one index. initializeComponents must run first to create the lists and lay out
 * the rows; fillPanel then loads each property's value and export flag into its row, savePanel
 * writes them back, and isFilled marks empty required fields. Rows are found by the label text,
 * and typing in any field marks the panel's data as changed.
 */
package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.hdl.FixedValueDriver;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class FixedValuePanel extends ClockPanel
{
	/**
	 * labels, values and checkBoxes are parallel: index i in each list belongs to the same driver,
	 * and addFixedValueItem appends to all three together.
	 */
	private ArrayList	labels;
	private ArrayList	values;
	private ArrayList checkBoxes;

	/**
	 * A null value is shown as an empty field, and surrounding spaces are trimmed from the
	 * displayed text.
	 */
	private void setFixedValueValue( int i, String value, boolean exported )
	{
		( (JTextField) values.get( i ) ).setText( ( value == null ) ? "" : value.trim() );
		( (JCheckBox) checkBoxes.get( i ) ).setSelected( exported );
	}

	/**
	 * A name with no matching row is ignored without notice.
	 */
	private void setFixedValueValue( String name, String value, boolean exported )
	{
		int index = getFixedValueIndex( name );
		if ( index > -1 )
			setFixedValueValue( index, value, exported );
	}

	/**
	 * A linear scan over the label text; with duplicate names the first row wins, and -1 means no
	 * match.
	 */
	private int getFixedValueIndex( String name )
	{
		String tempName;
		for ( int i = 0; i < labels.size(); i++ )
		{
			tempName = getFixedValueName( i );
			if ( name.equals( tempName ) )
				return i;
		}
		return -1;
	}

	/**
	 * Returns the field text untrimmed, or null when no row has this name.
	 */
	private String getFixedValueValue( String name )
	{
		for ( int i = 0; i < labels.size(); i++ )
		{
			String tempName = getFixedValueName( i );
			if ( name.equals( tempName ) )
				return getFixedValueValue( i );
		}
		return null;
	}

	/**
	 * An unknown name reads as not exported, so savePanel then stores it as not exported.
	 */
	private boolean getExportStatus( String name )
	{
		int index = getFixedValueIndex( name );
		if ( index > -1 )
			return ((JCheckBox) checkBoxes.get( index )).isSelected();
		return false;
	}
	
	private String getFixedValueValue( int i )
	{
		String val = ( (JTextField) values.get( i ) ).getText();
		return val;
	}

	private String getFixedValueName( int i )
	{
		return ( (JLabel) labels.get( i ) ).getText();
	}

	/**
	 * Returns the index of the new row; its check box starts cleared until fillPanel sets it.
	 */
	private int addFixedValueItem( String name )
	{
		JLabel label = new JLabel( name );
		label.setAlignmentX( JLabel.LEFT_ALIGNMENT );
		label.setForeground( DEFAULT_LABEL_COLOR );
		JTextField txtValue = new JTextField();
		JCheckBox chk = new JCheckBox("", false);
		chk.setHorizontalAlignment( JCheckBox.CENTER );
		// keyTyped fires for every typed character, so each keystroke marks the data as changed.
		txtValue.addKeyListener( new KeyAdapter()
		{
			public void keyTyped( KeyEvent evt )
			{
				valueChangedActionPerformed( evt );
			}

		} );

		labels.add( label );
		values.add( txtValue );
		checkBoxes.add( chk );
		return ( labels.size() - 1 );
	}

	private void initPanel()
	{
		JPanel holder = new JPanel();

		holder.setLayout( new GridBagLayout() );
		// Row 0 holds the headers: Exported, Driver Name, then Value spanning 10 grid columns with
		// weightx 0.8, so the value column takes most of the spare width.
		GridBagConstraints c = new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 5,
				5, 5, 5 ), 0, 0 );
		
		JLabel l = new JLabel( "Exported" );
		l.setHorizontalAlignment( JLabel.CENTER );
		holder.add( l, c );

		l = new JLabel( "Driver Name" );
		l.setHorizontalAlignment( JLabel.CENTER );
		c.gridx = GridBagConstraints.RELATIVE;
		holder.add( l, c );

		l = new JLabel( "    Value    " );
		l.setHorizontalAlignment( JLabel.CENTER );
		c.gridx = GridBagConstraints.RELATIVE;
		c.gridwidth = 10;
		c.weightx = 0.8;
		holder.add( l, c );

		for ( int i = 0; i < labels.size(); i++ )
		{
			// Data rows start at gridy 2, leaving grid row 1 empty; the third driver (i = 2) goes
			// to row 4.
			c.gridy = i + 2;
			c.gridx = 0;
			// gridwidth and weightx are reset because the value column in the previous row left
			// them at 10 and 0.8.
			c.gridwidth = 1;
			c.weightx = 0;
			c.anchor = GridBagConstraints.CENTER;
			holder.add( (JCheckBox) checkBoxes.get( i ), c );
			
			c.gridx = GridBagConstraints.RELATIVE;
			c.anchor = GridBagConstraints.WEST;
			holder.add( (JLabel) labels.get( i ), c );

			c.gridx = GridBagConstraints.RELATIVE;
			c.gridwidth = 10;
			c.weightx = 0.8;
			holder.add( (JTextField) values.get( i ), c );
		}

		// An empty label on the next free row with weighty 0.9 takes up the spare height, which
		// keeps the rows at the top.
		JLabel dummy = new JLabel( "" );
		c.gridx = 0;
		c.gridy = GridBagConstraints.RELATIVE;
		c.weighty = 0.9;
		holder.add( dummy, c );
		holder.setBorder( new EmptyBorder( new Insets( 10, 10, 10, 10 ) ) );
		add( holder, BorderLayout.CENTER );
	}

	/**
	 * Hidden or disabled fields are skipped, and the others need trimmed text that passes
	 * isValidString. The loop checks every field without stopping early, so each missing label
	 * turns the missing colour and any earlier-marked label that is now filled goes back to the
	 * default colour.
	 */
	public boolean isFilled()
	{
		boolean filled = true;
		JTextField txt;
		for ( int i = 0; i < values.size(); i++ )
		{
			txt = (JTextField) values.get( i );
			if ( txt.isVisible() && txt.isEnabled() && !StringUtility.isValidString( txt.getText().trim() ) )
			{
				filled = false;
				( (JLabel) labels.get( i ) ).setForeground( MISSING_LABEL_COLOR );
			}
			else
				( (JLabel) labels.get( i ) ).setForeground( DEFAULT_LABEL_COLOR );

		}
		return filled;
	}

	private void valueChangedActionPerformed( KeyEvent evt )
	{
		setDataChanged( true );
		repaint();
	}

	/**
	 * The order matters: the lists must exist before createFields fills them, and initPanel can
	 * lay out only rows that already exist.
	 */
	protected void initializeComponents() throws PxConfiguratorException
	{
		initComponents();
		clearPanel();
		labels = new ArrayList();
		values = new ArrayList();
		checkBoxes = new ArrayList();
		setFixedValuePanel( true );
		setAutoscrolls( true );
		createFields();
		initPanel();
	}

	private void createFields()
	{
		PxProperty[] props = getProperties();
		for ( int i = 0; i < props.length; i++ )
		{
			String name = props[i].getAttributeValue( "name" );
			addFixedValueItem( name );
		}
	}

	public void savePanel()
	{
		PxProperty[] props = getProperties();
		// Rows are matched by name, but this size check stops a save when the properties no longer
		// match the rows built earlier.
		if ( props.length != labels.size() )
		{
			PxLog.error( this, "Couldn't save fixed value drivers, GUI size is different from data size" );
			return;
		}

		for ( int i = 0; i < props.length; i++ )
		{
			String name = props[i].getAttributeValue( "name" );
			String value = getFixedValueValue( name );
			boolean exported = getExportStatus( name );
			// Text that fails isValidString, null included, is saved as an empty string.
			if ( StringUtility.isValidString( value ) )
				FixedValueDriver.setPropertyValue( props[i], value );
			else
				FixedValueDriver.setPropertyValue( props[i], "" );
			FixedValueDriver.setPropertyExport( props[i], exported );
			// After saving, the property no longer carries the "isNew" marker.
			if (props[i].hasAttribute("isNew"))
				props[i].removeAttribute( "isNew" );
			PxLog.debug( this, "Fixed Value Driver \"" + name + "\" Saved with value \"" + value + "\" and is "+ (exported ? "" : "not ")+"exported");
		}
	}

	public void fillPanel()
	{
		PxProperty[] props = getProperties();
		for ( int i = 0; i < props.length; i++ )
		{
			String name = props[i].getAttributeValue( "name" );
			String value = FixedValueDriver.getPropertyValue( props[i] );
			boolean e = FixedValueDriver.isPropertyExported( props[i] );
			
			// Takes the direct index when row i has this name, and otherwise falls back to a
			// lookup by name.
			if ( name.equals( getFixedValueName( i ) ) )
				setFixedValueValue( i, value, e );
			else
				setFixedValueValue( name, value, e );

			PxLog.debug( this, "Fixed Value Driver \"" + name + "\" Loaded with value \"" + value + "\" and is "+ (e ? "" : "not ")+"exported" );
		}
	}

	private void initComponents()
	{
		setLayout( new BorderLayout() );
	}
}
