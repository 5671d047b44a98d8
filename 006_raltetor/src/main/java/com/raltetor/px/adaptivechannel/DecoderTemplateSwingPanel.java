/*
 * Shows the decoder templates compatible with the owner's first channel in a single-selection
 * table, and stores the chosen row as the component's configured decoder. The panel comes from the
 * constructor or initializeWidgets. initialize sets the owner and channel and builds the label and
 * table. loadConfiguration then fills the rows and reselects the decoder configured earlier.
 * saveConfiguration rebuilds an identifier from the selected row. The selection listener and
 * savePanel share selectedRow.
 */
package com.raltetor.px.adaptivechannel;

import com.raltetor.PlatformExpress.api.PxConfiguratorException;
import com.raltetor.PlatformExpress.common.identifier.PxObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.identifier.VLNVTFactory;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesignPart;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * Swing panel for configuring decoder template. 

 */
class DecoderTemplateSwingPanel 
{
	/**
	 * Set by initialize through a cast, so the design part passed in must be a PxComponentII.
	 */
	PxComponentII owner;
	PxChannel2 channel;
	
	/**
	 * Must equal the length of cols in the table model and cover every COL_ index below.
	 */
	private static final int NO_OF_COLUMNS=5;
	
	/**
	 * These indexes are used both to fill rows in fillPanel and to read them back in savePanel and
	 * the reselection loop, so all three must agree.
	 */
	private static final int COL_NAME=0;
	private static final int COL_LANG=1;
	private static final int COL_VENDOR=2;
	private static final int COL_LIBRARY=3;
	private static final int COL_VERSION=4;
	
	private DecoderSelectionTableModel model;
	private JTable table;
	private JLabel label;
	private JPanel panel;
	
	public DecoderTemplateSwingPanel(JPanel panel)
	{
				
		this.panel = panel;
	}
	
	private static class DecoderSelectionTableModel extends AbstractTableModel
	{
		
		/**
		 * Null until setData runs; getRowCount then reports 0, so the table shows no rows and
		 * savePanel saves nothing.
		 */
		private Object[][] data;
		private final String[] cols = { "Name","Language", "Vendor", "Library", "Version" };
		
		public Object getValueAt(int row, int col) 
		{
			return data[row][col];
		}		

		public String getColumnName(int col)
		{
			return cols[col];
		}
		
		public int getRowCount()
		{
			return data == null ? 0 : data.length;
		}
		
		public int getColumnCount()
		{
			return NO_OF_COLUMNS;
		}
		
		
		public void setData(Object [][] data)
		{			
			this.data=data;			
			// Tells the JTable that all rows changed so it reloads and repaints.
			fireTableDataChanged();
		}
	}
	
	
	/**
	 * Starts at 0, so saving before any click stores the first row if the table has one.
	 */
	private int selectedRow=0;
	
	public void initializeWidgets(JPanel panel)
	{		
		this.panel = panel;		
	}
	
	public void initialize(PxDesignPart owner,PxParameterList parameters)
	{
		this.owner = (PxComponentII) owner;
		// Takes element 0, so the owner must have at least one channel or this throws.
		channel=(PxChannel2) this.owner.getChannels()[0];
		try {
			initializeComponents();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void loadConfiguration()
	{
		
		fillPanel();

	}
	
	public void saveConfiguration()
	{
		savePanel();
	}
	
	public String getTitle()
	{
		return "Adaptive Channel Decoder Template Configurator for "
				+ owner.getDisplayName();
	}
	
	public boolean isConfigurable()
	{
		return true;
	}
	
	public boolean requiresConfig()
	{
		return false;
	}
	
	
	
	protected void initializeComponents() throws PxConfiguratorException
	{	
		
		panel.setLayout(new BorderLayout());
		
		label = new JLabel();		
		panel.add(label,BorderLayout.NORTH);
		 
		
		model=new DecoderSelectionTableModel();		
		table=new JTable(model);	
		table.getColumnModel().getColumn(COL_NAME).setPreferredWidth(180);
		table.getColumnModel().getColumn(COL_LANG).setPreferredWidth(120);
		table.getColumnModel().getColumn(COL_VENDOR).setPreferredWidth(120);
		table.getColumnModel().getColumn(COL_LIBRARY).setPreferredWidth(120);
		table.getColumnModel().getColumn(COL_VERSION).setPreferredWidth(120);
		table.setPreferredScrollableViewportSize(new Dimension(450, 100));	
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		
		
		
		JScrollPane scroll = new JScrollPane(table);
		scroll.setPreferredSize(new Dimension(520,150));
		
		// With single selection, the minimum selected index read in tableRowSelected is the only
		// selected row.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		ListSelectionModel rowSM = table.getSelectionModel();
		 rowSM.addListSelectionListener(new ListSelectionListener()
		  {
		       public void valueChanged(ListSelectionEvent e)
		       {
		    	   tableRowSelected(e);
		       }
	       });
		
		 
		 panel.add(scroll,BorderLayout.CENTER);
	}
	
	
	private void tableRowSelected(ListSelectionEvent e)
	{
		 // Skips the intermediate events fired while a selection is still changing and acts only
		 // on the final one.
		 if (e.getValueIsAdjusting()) return;
		 
			ListSelectionModel lsm =
                 (ListSelectionModel)e.getSource();
		
		 // When the selection is cleared, selectedRow keeps its previous value.
		 if(!lsm.isSelectionEmpty())
		 {
		 selectedRow = lsm.getMinSelectionIndex();
		 }
			
	}
	
	public void savePanel()
	{		
		
		// Guards against an empty or shorter table, e.g. 0 rows with selectedRow 0 gives 0 > 0, so
		// nothing is saved.
		if(model.getRowCount() > selectedRow)
		{
			// Arguments are vendor, library, name, version, then type, in the same order fillPanel
			// uses, so a saved id matches a rebuilt one.
			VLNVT current =  VLNVTFactory.getVLNVTIdentifier
				( (String)(model.getValueAt(selectedRow, COL_VENDOR)),
						(String)model.getValueAt(selectedRow, COL_LIBRARY), 
						(String)model.getValueAt(selectedRow, COL_NAME), 
						(String)model.getValueAt(selectedRow, COL_VERSION),
						PxObjectTypes.DECODER.toString());
			
			DecoderTemplateUtility.setConfiguredDecoder(this.owner, current);						
		}			
	}
		
	public void fillPanel()
	{
		VLNVT[]decoders = DecoderTemplateUtility.getCompatibleDecoderTemplatesIds(channel);
		
		
		if(decoders != null && decoders.length != 0 )
		{
			
			 label.setText("Please Select a decoder for " + this.owner.getDisplayName() + " :");
			 
			 Object [][] data =new Object[decoders.length][NO_OF_COLUMNS];
			 
			 for(int i=0;i<decoders.length;i++)
			 {
				 //populate data
				 data[i][COL_NAME]=decoders[i].getName();
				 // The language cell comes from the locator's information for this decoder;
				 // savePanel does not read it back.
				 data[i][COL_LANG]=DecoderTemplateUtility.getLocator(owner).getInformation(decoders[i], "PxDefaultInformationProviders_DecoderLanguage");
				 data[i][COL_VENDOR]=decoders[i].getVendor();
				 data[i][COL_LIBRARY]=decoders[i].getLibrary();
				 data[i][COL_VERSION]=decoders[i].getVersion();				 
			 }
			 //Fill model
			 model.setData(data);	
			 
			 //get existing id for decoder selected by user
			 String decoderIdString = DecoderTemplateUtility.getConfiguredDecoder(owner);
			 // A null result skips reselection; getVLNVTfromIdString returns null for a string
			 // that is not a valid id.
			 VLNVT originalySelected = DecoderTemplateUtility.getVLNVTfromIdString(decoderIdString);
			 
			 if(null != originalySelected)
			 {
				//iterate over data looking for original selection and selected if found.
				 for(int i =0;i<data.length;i++)
				 {
					 VLNVT current = VLNVTFactory.getVLNVTIdentifier
					 ( (String)(data[i][COL_VENDOR]),
							 (String)data[i][COL_LIBRARY], 
							 (String)data[i][COL_NAME], 
							 (String)data[i][COL_VERSION],
							 PxObjectTypes.DECODER.toString());
					 
					 if(originalySelected.equals(current))
					{
						// Selecting the row fires the listener, which sets selectedRow to i, so
						// saving without a click keeps the earlier choice.
						table.getSelectionModel().setSelectionInterval(i, i);					
					}				 
				 }
			 }
			 
			 //update table in case of column alignment
			 table.updateUI();
		}
		else
		{
			// With no compatible templates, this only logs a warning, and the label and table keep
			// their earlier contents.
			String msg = "No compatible decoder templates for component= " + owner.getDisplayName() + " on view=" + owner.getCurrentView().getName();
			PxLog.warn(null, msg);
		}
	}
	
	
	
	
}
