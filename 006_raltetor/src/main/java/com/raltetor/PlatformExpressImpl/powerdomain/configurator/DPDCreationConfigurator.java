/*
 * Lets the user edit the power domains of a design as in-memory copies before anything is written
 * back. fillPanel fills the list model with copies of the design's domains, and the last entry is
 * treated as the "default" domain, which cannot be renamed or removed. Changing the selection
 * writes the shown fields into the copy at currentSelectedIndex and then loads the newly selected
 * copy, so that index must follow every insert and removal. Create and Remove change only the
 * list. validateSettings checks the copies, and savePanel removes, updates or creates the design's
 * domains to match the list, matching them by ID.
 */
package com.raltetor.PlatformExpressImpl.powerdomain.configurator;

import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.util.PxIllegalArgumentsException;
import com.raltetor.PlatformExpressImpl.design.PxCommonDesign;
import com.raltetor.PlatformExpressImpl.design.PxDesignII;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.PlatformExpressImpl.powerdomain.DefaultDesignPowerDomain;
import com.raltetor.PlatformExpressImpl.powerdomain.PxComponentPowerDomain;
import com.raltetor.PlatformExpressImpl.powerdomain.PxDesignPowerDomain;
import com.raltetor.PlatformExpressImpl.powerdomain.PxDesignPowerDomainImpl;
import com.raltetor.PlatformExpressImpl.powerdomain.PxPDConstraints;
import com.raltetor.PlatformExpressImpl.powerdomain.PxPDConstraintsImpl;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.api.PxSingleConfigurator;
import com.raltetor.px.common.utility.StringUtility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

@SuppressWarnings("serial")
public class DPDCreationConfigurator extends PxSingleConfigurator {
	/**
	 * Holds the copies made by fillPanel followed by domains added with Create, which are inserted
	 * at index 0; the last entry is the "default" domain, and savePanel and validateSettings skip
	 * it.
	 */
	DefaultListModel dpdListModel = new DefaultListModel();
	private WholeNumberField minimumVoltageTextField;
	private WholeNumberField maximumVoltageTextField;
	private JCheckBox switchableCheckBox;
	private JCheckBox scalableCheckBox;
	private JList dpdList;
	/**
	 * Index of the entry whose values the fields now show; updateConstraintsOfCurrentSelected
	 * writes the fields back to this index, so a stale value would store edits on the wrong
	 * domain.
	 */
	private int currentSelectedIndex = 0;
	/**
	 * Starts true, so savePanel and validateSettings always handle the list; Create and Remove
	 * also set it.
	 */
	private boolean Changed = true;

	@Override
	protected void initializeComponents() throws PxConfiguratorException {
		// Create the left panel with the list of the design power domains.
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.setBorder(new EmptyBorder(10,10,10,10));

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		splitPane.setResizeWeight(.5d);
		splitPane.setOneTouchExpandable(true);
		splitPane.setPreferredSize(new Dimension(900,400));

		// A local constant, so both buttons below are created enabled.
		boolean IsLicensed = true;

		JPanel leftPanel = new JPanel(new BorderLayout());

		dpdList = new JList(dpdListModel);
		dpdList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		// Fires on every selection change, including changes made from code by setSelectedIndex
		// and the shifts caused by inserting into or removing from the model.
		dpdList.addListSelectionListener( new ListSelectionListener()
		{
			public void valueChanged( ListSelectionEvent e )
			{
				listSelectionChanged(e);
			}
		});

		dpdList.addMouseListener( new MouseAdapter()
		{
			public void mouseClicked( MouseEvent e )
			{
				if( e.getClickCount() == 2 )
				{
					doubleClickListItem();
				}
			}
		});

		JScrollPane dpdListScrollPane = new JScrollPane(dpdList);
		leftPanel.add( dpdListScrollPane );

		leftPanel.add( new JLabel("Design Power Domain List"), BorderLayout.NORTH );

		// Add the create and remove buttons.
		JPanel btnPanel = new JPanel();
		JButton createButton = new JButton( "Create" );
		createButton.setEnabled(IsLicensed);
		createButton.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				createButtonActionPerformed();
				Changed = true;
			}
		});
		btnPanel.add( createButton );

		JButton removeButton = new JButton( "Remove" );
		removeButton.setEnabled(IsLicensed);
		removeButton.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				removeButtonActionPerformed();
				Changed = true;
			}
		});
		btnPanel.add( removeButton );

		leftPanel.add( btnPanel, BorderLayout.SOUTH );
		splitPane.setLeftComponent( leftPanel );

		// Right hand side configuration panel with layout manager
		JPanel constraintsPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		constraintsPanel.setBorder(new TitledBorder("Design Power Domain Constraints"));

		// Both boxes start ticked; switchable goes in grid row 1 and scalable in row 2, both in
		// column 0.
		scalableCheckBox = new JCheckBox("Scalable  ", true);
		switchableCheckBox = new JCheckBox("Switchable", true);
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridx = 0;
		constraintsPanel.add(switchableCheckBox, gridBagConstraints);
		gridBagConstraints.gridy = 2;
		constraintsPanel.add(scalableCheckBox, gridBagConstraints);

		// Only the scalable box has a listener, because only it changes whether another field can
		// be edited.
		scalableCheckBox.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				scalableCheckBoxActionPerformed();
			}
		});


		gridBagConstraints.gridy = 3;
		constraintsPanel.add(new JLabel("Minimum Voltage:   "), gridBagConstraints);
		gridBagConstraints.gridx = 1;
		// The text fields span three columns and take all extra width; the label on the next row
		// sets gridwidth and weightx back before it is added.
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.weightx = 1.0d;
		// Starts at 0 with 5 columns; the field's document drops any typed character that is not a
		// digit or '.'.
		minimumVoltageTextField = new WholeNumberField(0, 5);
		constraintsPanel.add(minimumVoltageTextField, gridBagConstraints);

		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.weightx = 0.;
		constraintsPanel.add(new JLabel("Maximum Voltage:   "), gridBagConstraints);
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.weightx = 1.0d;
		maximumVoltageTextField = new WholeNumberField(0, 5);
		gridBagConstraints.gridx = 1;
		constraintsPanel.add(maximumVoltageTextField, gridBagConstraints);


		splitPane.setRightComponent( constraintsPanel );
		splitPane.setVisible( true );

		mainPanel.add( splitPane, BorderLayout.CENTER );

		setLayout( new BorderLayout() );
		add( mainPanel, BorderLayout.CENTER );

	}

	/**
	 * The maximum voltage field ends up enabled exactly when the scalable box is ticked.
	 */
	private void scalableCheckBoxActionPerformed() {
		// The maximum voltage is only editable for scalable power domains.
		if( !isScalabeChecked() )
			maximumVoltageTextField.setEnabled( isScalabeChecked() );
		else {
			maximumVoltageTextField.setEnabled( isScalabeChecked() );
		}
	}

	private void doubleClickListItem() {
		// Ignore selection of "default" design power domain in the list.
		if( isDefaultSelected() ) {
			return;
		}

		// Renames the copy held in the list; the design's own domain only changes in savePanel.
		PxDesignPowerDomain selectedDPD = (PxDesignPowerDomain)dpdListModel.get( dpdList.getSelectedIndex() );

		setNewName(selectedDPD);

	}

	/**
	 * With nothing selected getSelectedIndex is -1, so this is false for a non-empty list and true
	 * for an empty one. With three entries, index 2 is the default one.
	 */
	private boolean isDefaultSelected() {
		// The "default" design power domain is the last entry of the list.
		return dpdList.getSelectedIndex() 
			== dpdListModel.getSize() - 1;
	}

	private void listSelectionChanged(ListSelectionEvent event) {
		// Update from the last selected.
		int selectedIndex = dpdList.getSelectedIndex();
		// The argument is true for any non-default entry, so those fields become editable and the
		// default domain's fields are locked.
		disableConstraints(!isDefaultSelected());
		// Re-disables the maximum voltage field that the previous line may have just enabled, for
		// non-scalable domains.
		if( !isScalabeChecked() )
			maximumVoltageTextField.setEnabled( isScalabeChecked() );

		// The final event of a mouse or keyboard selection change stores the old entry's fields.
		if( !event.getValueIsAdjusting() && selectedIndex != currentSelectedIndex ) {

			updateConstraintsOfCurrentSelected();

			currentSelectedIndex = selectedIndex;
			// A cleared selection gives -1, so currentSelectedIndex becomes -1, nothing is loaded,
			// and later write-backs stop at the range check.
			if( currentSelectedIndex >= 0 && currentSelectedIndex < dpdListModel.getSize() ) {
				PxDesignPowerDomain dpd = (PxDesignPowerDomain)dpdListModel.get(currentSelectedIndex);

				refreshConstraints( dpd.getConstraints() );
			}
		}
	}

	/**
	 * Despite the name, passing true enables all four controls and false disables them.
	 */
	private void disableConstraints(boolean enable) {
		scalableCheckBox.setEnabled(enable);
		switchableCheckBox.setEnabled(enable);
		minimumVoltageTextField.setEnabled(enable);
		maximumVoltageTextField.setEnabled( enable );
	}

	/**
	 * Writes the shown field values into the constraints of the entry at currentSelectedIndex;
	 * does nothing when no entry is selected.
	 */
	private void updateConstraintsOfCurrentSelected() {
		if( currentSelectedIndex < 0 || currentSelectedIndex >= dpdListModel.getSize() )
			return;
		PxDesignPowerDomain previousDPD = (PxDesignPowerDomain)dpdListModel.get(currentSelectedIndex);

		PxPDConstraints constraints = previousDPD.getConstraints();

		((PxPDConstraintsImpl)constraints).setScalable( scalableCheckBox.isSelected() );
		((PxPDConstraintsImpl)constraints).setSwitchable( switchableCheckBox.isSelected() );

		// getValue yields 0 for empty or unparsable text, so clearing a field stores a voltage of
		// 0.
		float minVoltage = minimumVoltageTextField.getValue();
		float maxVoltage = maximumVoltageTextField.getValue();

		((PxPDConstraintsImpl)constraints).setMinVoltage( minVoltage );
		((PxPDConstraintsImpl)constraints).setMaxVoltage( maxVoltage );
	}

	private void refreshConstraints( PxPDConstraints constraints ) {

		scalableCheckBox.setSelected(constraints.isScalable());
		switchableCheckBox.setSelected(constraints.isSwitchable());

		minimumVoltageTextField.setValue(constraints.getMinVoltage());
		maximumVoltageTextField.setValue(constraints.getMaxVoltage());
		// The scalable check box of the "default" power domain is not clickable.
		if( !isDefaultSelected() )
			maximumVoltageTextField.setEnabled( constraints.isScalable() );
	}

	private boolean isScalabeChecked() {
		return scalableCheckBox.isSelected();
	}

	/**
	 * Example with [A, B, default]: removing B (index 1) selects A at 0 and then removes index 1.
	 * Removing A (index 0) first selects and loads B at 1, then sets currentSelectedIndex to 0
	 * because B moves there once A is removed.
	 */
	private void removeButtonActionPerformed()
	{
		if( isDefaultSelected() ) {
			return;
		}

		int selectedIndex = dpdList.getSelectedIndex();

		if( selectedIndex != 0 ) {
			// currentSelectedIndex is set before the selection changes, so the listener sees the
			// new index as current and skips its write-back; setSelectedWithRefresh loads the
			// fields itself.
			currentSelectedIndex = selectedIndex - 1;
		} else {
			currentSelectedIndex = selectedIndex + 1;
		}

		// The removal at index 0 shifts the list, so currentSelectedIndex is moved to 0 first.
		setSelectedWithRefresh( currentSelectedIndex );
		if( selectedIndex == 0 )
			currentSelectedIndex = 0;

		// Remove selected item from the list.
		dpdListModel.remove(selectedIndex);
	}

	private void setSelectedWithRefresh(int index) {
		// The listener runs inside this call while currentSelectedIndex still holds the old index,
		// so it may first store the shown fields in the old entry; the explicit refresh below then
		// loads the target in every case.
		dpdList.setSelectedIndex(index);
		currentSelectedIndex = index;
		refreshConstraints( ((PxDesignPowerDomain)dpdListModel.get(index)).getConstraints() );
	}


	private void createButtonActionPerformed()
	{
		// Create a new Design Power Domain and insert into the list.
		Object[] newDPDs = dpdListModel.toArray();
		// Joins the design's domains and the list entries so the generated ID differs from both.
		// For example, 2 design domains and 3 list entries give a 5-element array.
		PxDesignPowerDomain[] originalDPDs = ((PxDesignII)getDesign()).getDesignPDs();

		PxDesignPowerDomain[] allDPDs = new PxDesignPowerDomain[newDPDs.length + originalDPDs.length];

		for( int i = 0; i < allDPDs.length; i++ ) {
			if( i < originalDPDs.length ) {
				allDPDs[i] = originalDPDs[i];
			} else {
				allDPDs[i] = (PxDesignPowerDomain)newDPDs[i - originalDPDs.length];
			}
		}

		String id = PxDesignPowerDomainImpl.generateUniqueDPDID(allDPDs);

		PxDesignPowerDomain newDPD = new PxDesignPowerDomainImpl( (PxCommonDesign)getDesign(), id, id, DefaultDesignPowerDomain.getDefaultDPDConstraints() );

		// The name dialog runs before the insert, so its duplicate check scans only the existing
		// entries.
		setNewName(newDPD);

		// New domains go to the top, so the default one stays last; the shown entry moves down
		// by one.
		currentSelectedIndex = dpdList.getSelectedIndex() + 1;
		dpdListModel.add( 0, newDPD );

		// Re-reads the shifted selection, for example 2 becomes 3; with no selection it ends as
		// -1.
		currentSelectedIndex = dpdList.getSelectedIndex();
	}

	/**
	 * Loops until the name is valid and unique, or the dialog is cancelled or left blank; in that
	 * case the domain keeps its current name.
	 */
	private void setNewName(PxDesignPowerDomain newDPD) {
		String result;
		do
		{
			result = JOptionPane.showInputDialog( "Set Design Power Domain Name", newDPD.getName() );
			// A cancelled dialog returns null, and that or blank text ends the loop without a
			// change.
			if( !StringUtility.isValidNonWhiteString(result) )
			{
				// cancel and keep the current name
				result = newDPD.getName();
				break;
			}
			else
			{
				String nonValidErrorMessage = isValidDPDName( result );
				if( nonValidErrorMessage == null )
				{
					// check whether the name already existed.
					int i;
					for( i = 0; i < dpdListModel.size(); i++ ) {
						PxDesignPowerDomain designPowerDomain = (PxDesignPowerDomain)dpdListModel.get(i);
						// The match ignores case and skips the domain being renamed, so renaming
						// "Core" to "core" on the same entry is accepted.
						if( !designPowerDomain.equals(newDPD) &&
								designPowerDomain.getName().equalsIgnoreCase(result) ) {
							JOptionPane.showMessageDialog( null, "Design Power Domain Name: \"" + result + "\" already existed.", "Name already existed", JOptionPane.ERROR_MESSAGE );
							break;
						}
					}

					// i reaches the size only when the scan ended without a match, that is, when
					// the name is unique.
					if( i == dpdListModel.size() ) {
						break;
					}
				}
				else
				{
					// After the error the loop asks again, prefilled with the current name.
					JOptionPane.showMessageDialog( null, nonValidErrorMessage, "Name is not valid", JOptionPane.ERROR_MESSAGE );
				}
			}
		}
		while( true );

		((PxDesignPowerDomainImpl)newDPD).setName(result);
	}


	/**
	 * Returns null for an acceptable name, or otherwise the message to show: "_a1" passes, "1a"
	 * fails on its first character, and "a-b" fails at '-'.
	 */
	private String isValidDPDName( String dpdName ) {
		int len = dpdName.length();
		if( len < 1 || !isValidFirstChar(dpdName.charAt(0)) )
			return "Design Power Domain name must start with a letter.";
		for (int i = 1; i < len; i++) {
			if ( !isValidNameChar(dpdName.charAt(i)) ) {
				return "'" + dpdName.charAt(i) + "' is not a valid design name character. " +
						"Design Power Domain name can contain alphanumeric characters and underscores only.";
			}
		}
		return null;
	}

	private static boolean isValidFirstChar(char c) {
		return (Character.isLetter(c) || c == '_');
	}
	private static boolean isValidNameChar(char c) {
		return Character.isLetterOrDigit(c) || c == '_';
	}
	/**
	 * Rebuilds the list from fresh copies, so edits made since the last savePanel are dropped.
	 * get(0) needs the design to have at least one domain.
	 */
	public void fillPanel() {
		dpdListModel.clear();

		PxDesignPowerDomain[] designPDs = ((PxDesignII)getDesign()).getDesignPDs();

		for( int i = 0; i < designPDs.length; i++ ) {
			PxDesignPowerDomain designPD = designPDs[i];
			PxDesignPowerDomain copy = PxDesignPowerDomainImpl.createCopy( designPD );
			dpdListModel.add( i, copy );
		}

		dpdList.setSelectedIndex(0);
		currentSelectedIndex = 0;

		refreshConstraints( ((PxDesignPowerDomain)dpdListModel.get(0)).getConstraints() );
	}

	public void savePanel() {

		if( Changed ) {
			// Stores the shown fields first, so edits to the selected entry that were never
			// followed by a selection change are saved too.
			updateConstraintsOfCurrentSelected();
			HashMap originalDPDs = createDPDsFromOriginal();

			for( int i = 0; i < dpdListModel.getSize() - 1; i++ ) {	// Ignore the "default" PD.
				PxDesignPowerDomain updatedDPD = (PxDesignPowerDomain)dpdListModel.get(i);

				String dpdID = updatedDPD.getID();
				PxDesignPowerDomain designPowerDomain;
				// An ID that is already in the design updates that domain from the copy; an
				// unknown ID, from Create, makes the design create a new domain from the copy's
				// name, ID and constraints.
				if( originalDPDs.containsKey(dpdID) ) {
					designPowerDomain = (PxDesignPowerDomain)originalDPDs.get(dpdID);
					((PxDesignPowerDomainImpl)designPowerDomain).updateDPD(updatedDPD);
				} else {
					PxPDConstraints updatedConstraint = updatedDPD.getConstraints();
					designPowerDomain = ((PxDesignImpl)getDesign()).createDesignPD(
					updatedDPD.getName(),
					updatedDPD.getID(),
					updatedConstraint.isSwitchable(),
					updatedConstraint.isScalable(),
					updatedConstraint.getMinVoltage(),
					updatedConstraint.getMaxVoltage() );
				}

				((PxDesignPowerDomainImpl)designPowerDomain).save();
			}
		}
	}

	public void validateSettings() throws PxConfiguratorException 	{
		if ( Changed ) {
			updateConstraintsOfCurrentSelected();
			PxComponentPowerDomain componentPD = null;
			// Maps the design's domains by ID without removing any, unlike createDPDsFromOriginal.
			HashMap originalDPDs = new HashMap();
			PxDesignPowerDomain[] designPDs = ((PxDesignII)getDesign()).getDesignPDs();
			for( int k = 0; k < designPDs.length; k++ ) {
				originalDPDs.put( designPDs[k].getID(), designPDs[k] );
			}
			// Runs before savePanel and leaves the design's domains untouched.
			for( int i = 0; i < dpdListModel.getSize() - 1; i++ ) {	// Ignore the "default" PD.
				PxDesignPowerDomain updatedDPD = (PxDesignPowerDomain)dpdListModel.get(i);

				PxDesignPowerDomain originalDPD = (PxDesignPowerDomain)originalDPDs.get(updatedDPD.getID());

				try {
					// First validate the new constraints for the design power domain.
					((PxPDConstraintsImpl)updatedDPD.getConstraints()).validateConstraints();

					// Next check validation of component power domain in the same power domain.
					PxComponentPowerDomain[] componentPDs = originalDPD == null ? new PxComponentPowerDomain[0] : originalDPD.getComponentPDs();

					for( int j = 0; j < componentPDs.length; j++ ) {
						componentPD = componentPDs[j];
						PxDesignPowerDomainImpl.validateCPD(componentPD, originalDPD, false);
					}

				} catch (PxIllegalArgumentsException e) {
					// Selects the failing entry and loads its values before throwing, so the shown
					// fields belong to the domain named in the message.
					setSelectedWithRefresh(i);
					throw new PxConfiguratorException("Invalid constraints for \"" + updatedDPD.getName() + " : " + e.getMessage());
				} catch (PxDesignException e) {
					setSelectedWithRefresh(i);
					throw new PxConfiguratorException("Constraints conflict for \"" + originalDPD.getName() + "\" with \"" +
					componentPD.getName() + "\" :\n" + e.getMessage() );
				}
			}
		}
	}

	private HashMap createDPDsFromOriginal() {
		// Removes design power domains no longer in the list and maps the remaining ones by ID.
		HashMap originalDPDs = new HashMap();
		PxDesignPowerDomain[] designPDs = ((PxDesignII)getDesign()).getDesignPDs();

		for( int i = 0; i < designPDs.length; i++ ) {
			// Membership uses the list model's contains, which compares the design's domain with
			// the copies through equals.
			if( dpdListModel.contains( designPDs[i] ) ) {
				originalDPDs.put( designPDs[i].getID(), designPDs[i] );
			} else {
				((PxDesignII)getDesign()).removeDesignPD( designPDs[i].getID() );
			}
		}
		return originalDPDs;
	}


	/**
	 * WholeNumberField is a JTextField that only allow float input into it.
	 *
	 */
	public class WholeNumberField extends JTextField {
		/**
		 * Used to beep when input is rejected, both while typing and when parsing.
		 */
		private Toolkit toolkit;
		private NumberFormat floatFormatter;

		public WholeNumberField(float value, int columns) {
			super(columns);
			toolkit = Toolkit.getDefaultToolkit();
			// The US locale makes '.' the decimal separator, which matches the only separator the
			// document accepts.
			floatFormatter = NumberFormat.getNumberInstance(Locale.US);
			setValue(value);
		}

		/**
		 * @return a float of the value in the text field. Zero will be returned if there is no value
		 * in the text field.
		 */
		public float getValue() {
			float retVal = 0;
			try {
				// parse reads the longest valid prefix, so "1.2.3" gives 1.2; empty text throws
				// and falls through to 0.
				retVal = floatFormatter.parse(getText()).floatValue();
			} catch (ParseException e) {
				// Empty or unparsable text.
				toolkit.beep();
			}
			return retVal;
		}

		/**
		 * @param value - the new value to put into the text field as a string.
		 */
		public void setValue(float value) {
			// format groups thousands and rounds to three decimals, so 1234.5678 becomes
			// "1,234.568"; the document then drops the comma, with a beep, and leaves "1234.568".
			setText(floatFormatter.format(value));
		}

		/**
		 * @see javax.swing.text.JTextComponent#createDefaultModel()
		 */
		protected Document createDefaultModel() {
			// The text field's constructor calls this, so every field uses the filtering document
			// from its first text onward, including the value set in this class's constructor.
			return new WholeNumberDocument();
		}

		protected class WholeNumberDocument extends PlainDocument {

			/**
			 * Ignore any character that is not a digit or a decimal point.
			 */
			public void insertString(int offs, String text, AttributeSet attributes) throws BadLocationException {

				char[] source = text.toCharArray();
				char[] result = new char[source.length];
				int j = 0;

				// Copies accepted characters to the front of result and counts them in j; pasting
				// "1a2" inserts "12" and beeps once.
				for (int i = 0; i < result.length; i++) {
					if (Character.isDigit(source[i]) || source[i] == '.' )
						result[j++] = source[i];
					else
						toolkit.beep();
				}
				super.insertString(offs, new String(result, 0, j), attributes);
			}
		}
	}
}
