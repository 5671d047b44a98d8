/*
 * Lets the user pick, for each subcomponent of the design, one of the hardware models (views) that
 * fit the project's current HDL style, then writes those picks back to the components.
 * initializeComponents builds the panels and must run first, because fillPanel and displayVenv use
 * the labels and the table model it creates. fillPanel shows the current style and calls
 * refreshData, which loads each component's compatible models and its current pick into parallel
 * per-row arrays. The renderer, editor and row-selection listener read or write those arrays, and
 * each change is copied into the detail labels through displayVenv. savePanel walks the same
 * arrays and sets each component's verification environment from the chosen view's ref id.
 */
package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxView;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyleIdentifier;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStylesFactory;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxViewImpl;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.api.PxSingleConfigurator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

public class HWModelSelectionConfigurator extends PxSingleConfigurator {
	
	//Flag if the component can configure.
		public boolean isConfigurable(){
			final PxDesign design = getDesign();
				// Returns true only when there is at least one subcomponent; a null array and an
				// empty array both mean there is nothing to configure.
				return!(design.getSubcomponents() == null || design.getSubcomponents().length <= 0);
		}
		
		@Override
		public boolean requiresConfig() {
			final PxDesign design = getDesign();
			PxComponent subcomps[] = design.getSubcomponents();
			if (subcomps == null)
				return false;

			// Configuration is required as soon as any subcomponent has no current model set, and
			// the loop returns on the first such component. Each subcomponent must be a
			// PxComponentII for the cast to succeed.
			for (int i = 0; i < subcomps.length; i++) {
				PxComponent subc = subcomps[i];
				if (!((PxComponentII)subc).isCurrentModelSet())
					return true;
			}
			return false;	
		}
			
		//This display label appears in the tree.
		public String getConfiguratorDisplayLabel() {
			return "HW Model Selection";	//NOI18N
		}

        /**
         * These detail widgets are written by displayVenv and stay null until initTopPanel and
         * initBottomPanel create them.
         */
        private JLabel txt_envs;
        private JLabel txt_language;
        private JCheckBox chk_strict;
        private JLabel txt_projectSettings;
        /**
         * The renderer, the editor, the selection listener, fillPanel and savePanel all share this
         * model, which initCenterPanel creates.
         */
        private VenvTableModel mdl_table;
        private JTable tbl_venv;
        private JLabel txt_envId;

		 
		protected void initializeComponents( ) throws PxConfiguratorException {
			// Create main panel.
			JPanel parent = new JPanel(new BorderLayout());
			parent.setBorder(new EmptyBorder(10, 10, 10, 10));
			
			//Initialize and Add the top panel.
			JPanel pnl_top = initTopPanel();
			parent.add(pnl_top, BorderLayout.NORTH);
			//Initialize and Add the Center panel.
			
			JPanel pnl_center = initCenterPanel();
			// The center panel must be built before the bottom panel, because initBottomPanel
			// reads its preferred width from tbl_venv, which is null until this call.
			parent.add(pnl_center, BorderLayout.CENTER);
			//Initialize and Add Bottom panel
			JPanel pnl_bottom = initBottomPanel();
			parent.add(pnl_bottom, BorderLayout.SOUTH);
			
			// The whole panel sits inside a scroll pane, so it stays reachable when the
			// configurator area is smaller than the content.
			JScrollPane scroll = new JScrollPane(parent);
			
			setLayout(new BorderLayout());
			add(scroll, BorderLayout.CENTER);
		}



		private JPanel initCenterPanel() {
			JPanel pnl_center = new JPanel(new BorderLayout());	
			
			//Initialize the table model with the data
			mdl_table = new VenvTableModel();
			tbl_venv = new JTable(mdl_table);
			// The JComboBox passed to the editor only feeds DefaultCellEditor's constructor, and
			// the editor returns it for any cell value that is not a model array.
			tbl_venv.getColumnModel().getColumn(VENV_INDEX).setCellRenderer(new VenvCellRenderer());
			tbl_venv.getColumnModel().getColumn(VENV_INDEX).setCellEditor(new VenvCellEditor(new JComboBox()));
			tbl_venv.setRowHeight(tbl_venv.getRowHeight()+ 10);
			tbl_venv.setPreferredScrollableViewportSize(new Dimension(tbl_venv.getWidth(), 300));
			ListSelectionModel selectionModel = tbl_venv.getSelectionModel();
			// Single selection makes getMinSelectionIndex the one selected row.
			selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			selectionModel.addListSelectionListener(new ListSelectionListener(){
				public void valueChanged(ListSelectionEvent e) {
					//Elliminate loop.
					if (e.getValueIsAdjusting())
						return;
					//display the selected model && settings
					ListSelectionModel listSelectionModel = (ListSelectionModel) e.getSource();
					// An empty selection leaves the details showing what they already held.
					if (!listSelectionModel.isSelectionEmpty())
						displayVenv(listSelectionModel.getMinSelectionIndex());
				}
			});
			JScrollPane scroll = new JScrollPane(tbl_venv);
			pnl_center.add(scroll, BorderLayout.CENTER);
			return pnl_center;
		}



		private JPanel initTopPanel() {
			JPanel pnl_top = new JPanel();		
			JLabel tempLabel = new JLabel();
			JTextArea txt_header = new JTextArea(
				"For each component select the one of the available verification \n environments compatible with the current project settings ..." );
			
			// A disabled text area that borrows a label's font and colours shows the multi-line
			// header as static, uneditable text.
			txt_header.setEnabled(false);
			txt_header.setFont(tempLabel.getFont());
			txt_header.setForeground(tempLabel.getForeground());
			txt_header.setBackground(tempLabel.getBackground());
			pnl_top.add(txt_header);
			
			JPanel pnl_topRight = new JPanel();
			pnl_topRight.setLayout(new BoxLayout(pnl_topRight, BoxLayout.Y_AXIS));
			pnl_topRight.add(new JLabel("Current Project Settings :"));
			// fillPanel fills this label with the tool, language and style name of the current
			// project settings.
			txt_projectSettings = new JLabel(""); 
			txt_projectSettings.setVerticalAlignment(JLabel.CENTER);
			pnl_topRight.add(txt_projectSettings);
			pnl_topRight.setBorder(new BevelBorder(BevelBorder.LOWERED));		
			pnl_top.add(pnl_topRight);
			return pnl_top;
		}
	
		private JPanel initBottomPanel() {
			JPanel bottomPanel = new JPanel(new GridBagLayout());
			// Two reused constraints: labels go in column 0, anchored west, and values span
			// columns 1–2 and take all extra width. Only gridy changes from row to row.
			GridBagConstraints const_label = new GridBagConstraints();
			const_label.gridwidth = 1;
			const_label.gridx = 0;
			const_label.anchor = GridBagConstraints.WEST;
			GridBagConstraints const_text = new GridBagConstraints();
			const_text.gridx = 1;
			const_text.gridwidth = 2;
			const_text.weightx = 1.0;
			const_text.anchor = GridBagConstraints.WEST;
			
			JLabel label = new JLabel("Current Selected environment ");
			const_label.gridy = 0;
			bottomPanel.add(label,const_label);
			txt_envId = new JLabel("");
			const_text.gridy = 0;
			bottomPanel.add(txt_envId,const_text);
			
			JLabel lbl_envs = new JLabel("Verification Environments ");
			const_label.gridy = 1;
			bottomPanel.add(lbl_envs,const_label);
			txt_envs = new JLabel("");
			txt_envs.setVerticalAlignment(JLabel.CENTER);
			const_text.gridy = 1;
			bottomPanel.add(txt_envs,const_text);

			JLabel lbl_language = new JLabel("Language ");
			const_label.gridy = 2;
			bottomPanel.add(lbl_language,const_label);
			txt_language = new JLabel("");
			txt_language.setVerticalAlignment(JLabel.CENTER);
			const_text.gridy = 2;
			bottomPanel.add(txt_language,const_text);
			
			// The box is read-only and only mirrors isLanguageStrict. It fills just the label
			// column of row 3.
			chk_strict = new JCheckBox("Language Strict ", false);
			chk_strict.setEnabled(false);
			const_label.gridy = 3;
			bottomPanel.add(chk_strict,const_label);
			
		
			bottomPanel.setPreferredSize(new Dimension(tbl_venv.getWidth(), bottomPanel.getPreferredSize().height));
			return bottomPanel;
		}


		private static final int COMPONENT_INDEX = 0;
		private static final int VENV_INDEX = 1;
		
		
		/**
		 * Keeps three arrays of equal length, indexed by table row and rebuilt by refreshData.
		 * comps holds the subcomponents. venvs[i] holds that row's PxView[] of compatible models,
		 * or null. selectedVenvs[i] holds the current pick, or null.
		 */
		private class VenvTableModel extends AbstractTableModel{
			private PxComponent[] comps = null;
			private Object[] venvs = null;
			private PxView[] selectedVenvs = null;
			
			@Override
			public String getColumnName(int column) {
				if (column == COMPONENT_INDEX)
					return "Component";
				else if (column == VENV_INDEX)
					return "Compatible Verification Environments";
				return null;
			}
			
			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				// Only the model column of a row that has compatible models can open the editor.
				if( columnIndex == VENV_INDEX && venvs[rowIndex] != null)
					return true;
				return false;
			}
			 
			//getting the components.
			private void refreshData() {
				PxLog.debug(this, "         Gettings components");
                comps = getDesign().getSubcomponents();
                // With no subcomponents, comps becomes null, so getRowCount reports zero rows.
                // venvs and selectedVenvs keep their old contents and no change event fires.
                if(comps == null) {
                    PxLog.error(this, "No Components!");
                    return;
                }
				PxLog.debug(this, "         Getting project settings");
                
				HdlStyleIdentifier currentHdlStyle = HdlStylesFactory.getCurrentHdlStyleIdentifier(getDesign());
				// Both arrays are created anew on each refresh, with one slot per component.
				venvs = new Object[comps.length];
				selectedVenvs = new PxView[comps.length];
				for ( int i = 0; i < comps.length; i ++) {
					PxComponent comp = comps[i];
					PxLog.debug(this, "             Checking component " + comp.getDisplayName());
					// For each row it asks for every model compatible with the current style, then
					// for the component's own pick for that style.
					PxView[] compatibleModels = ((PxComponentII)comp).getCompatibleModels(currentHdlStyle);
					if (compatibleModels != null && compatibleModels .length > 0 ) {
						PxLog.debug(this, "             Found " + compatibleModels .length + " models");
						// The whole array is stored as the cell value, and the editor checks for
						// PxView[] when it builds its combo box.
						venvs [i] = compatibleModels ;
						selectedVenvs[i] = ((PxComponentII)comp).getCompatibleModel(currentHdlStyle);
						PxLog.debug(this, "             Selecting " + ((PxViewImpl)selectedVenvs[i]).getRefId());
					}
					else { 
						selectedVenvs[i] = null;
						venvs [i] = null;
						PxLog.debug(this, "             No compatible models found.");
					}
				}
				// Tells the JTable that all rows may have changed, so it repaints them.
				fireTableDataChanged();
			}
		
			public int getRowCount() {
				return comps == null ? 0 : comps.length;
			}
		
			public int getColumnCount() {
				return 2;
			}
		
			public Object getValueAt(int rowIndex, int columnIndex) {
				if (columnIndex == COMPONENT_INDEX)
					return comps[rowIndex];
				else if (columnIndex == VENV_INDEX)
					return venvs[rowIndex];
				return null;
			}
		
			PxView getSelectedVenvAt(int rowIndex) {
				if (rowIndex >= 0 && rowIndex < selectedVenvs.length)
					return selectedVenvs[rowIndex];
				return null;
			}
			
			/**
			 * Records the user's pick for the row and updates the detail labels at once, whether
			 * or not that row is selected in the table.
			 */
			void setSelectedVenv(PxView venv, int row) {
				selectedVenvs[row] = venv;
				displayVenv(venv);
			}
		
			PxComponent[] getComponents(){
				return comps;
			}
		}
		
		
		
		private class VenvCellRenderer extends  DefaultTableCellRenderer {
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				// The cell value is ignored. The cell shows a one-item combo box holding the
				// current pick's ref id, or a label when the row has no pick.
				PxView selectedVenv = mdl_table.getSelectedVenvAt(row);
				if (selectedVenv != null) {
					String[] venv = { ((PxViewImpl)selectedVenv).getRefId()};
					JComboBox box = new JComboBox( venv);
					return box;
				}
				return new JLabel("No Compatible Models available.");				
			}
		
		}

		private void displayVenv( int row ) { 
			// This reads the array directly, without getSelectedVenvAt's range check, so row must
			// be a valid index.
			displayVenv(mdl_table.selectedVenvs[row]);
		}
		private void displayVenv( PxView venv ) {
			if ( venv == null ) { 
				txt_envId.setText("");
				txt_envs.setText("");
				txt_language.setText("");
				chk_strict.setSelected(false);
				}
			else {  
				txt_envId.setText(((PxViewImpl)venv).getRefId());
				String[] envs = venv.getEnvIdentifier();
				String out = "";
				// Joins the environment ids with ", " between items, so {"a","b","c"} becomes "a,
				// b, c" and an empty array becomes "".
				for (int i = 0; i < envs.length; i++) 
					out += envs[i]+(i != envs.length-1?", ":"");
				txt_envs.setText(out);
				txt_language.setText(venv.getLanguage());
				chk_strict.setSelected( venv.isLanguageStrict());
			}
		}
		
		/**
		 * Builds a fresh combo box for each edit from that row's array of compatible models.
		 */
		private class VenvCellEditor extends DefaultCellEditor {
			JComboBox box = null;
			int currentRow;
		     public VenvCellEditor(JComboBox comboBox) {
		         super(comboBox);
		     }
		 
			public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
				if (! (value instanceof PxView [])) 
					return this.getComponent();
				// The row is saved in a field so that the item listener writes the pick back to
				// the row being edited.
				currentRow = row;
				PxView[] venvs = (PxView[]) value;
				box = new JComboBox(venvs);
				// The current pick is preselected before the listener is added, so this
				// preselection does not call setSelectedVenv.
				box.setSelectedItem(mdl_table.getSelectedVenvAt(row));	
				box.addItemListener(new ItemListener(){
					public void itemStateChanged(ItemEvent e) {
						// Only SELECTED events pass, so the DESELECTED event for the previous item
						// does not overwrite the pick.
						if (e.getStateChange() == ItemEvent.SELECTED) {
							PxView venv = (PxView) e.getItem();
							mdl_table.setSelectedVenv(venv, currentRow);
						}
					}
				});
				return box;
			}
		}



		@Override
		public void fillPanel() {
			PxLog.info(this,"Filling HW Model Selection Panel ...");
			//Update the project Settings.
			PxLog.debug(this,"     Getting current project settings.");
            HdlStyleIdentifier currentHdlStyle = HdlStylesFactory.getCurrentHdlStyle(getDesign()).getHdlStyleIdentifier();
            String projectSettings = currentHdlStyle.getTool()+", "+currentHdlStyle.getLanguage() + ", " + currentHdlStyle.getStyleName();
            txt_projectSettings.setText(projectSettings);
			// get the components.
			PxLog.debug(this,"     Getting component models ...");
            // refreshData reloads every row, so picks that were never saved are replaced by each
            // component's stored compatible model.
            mdl_table.refreshData();
			PxLog.debug(this,"Finished filling panel.");	
		}

		@Override
		public void savePanel() {
			PxLog.info(this,"Saving HW Model Selection Panel ...");
			
			// It saves from the model's last-loaded component array, not from a fresh query of the
			// design, so rows and components line up by index.
			PxComponent[] components = mdl_table.getComponents();
			if (components == null) {
				PxLog.debug(this,"     No components!");
				return;
			}
			for (int i = 0; i < components.length; i++ ) {
				PxComponent component = components[i];
				PxView selectedVenv = mdl_table.getSelectedVenvAt(i);
				// Rows with a pick store the view's ref id. Rows without one are set to an empty
				// string.
				if ( selectedVenv != null ) { 
					PxLog.debug(this,"     Setting the current model for " + component.getDisplayName() + " as " + ((PxViewImpl)selectedVenv).getRefId());
					((PxComponentII)component).setCurrentVerificationEnvironment(((PxViewImpl)selectedVenv).getRefId());
					}
				else { 
					PxLog.debug(this,"     No compatible model for " + component.getDisplayName());
					((PxComponentII)component).setCurrentVerificationEnvironment("");
				}
			}
			PxLog.debug(this,"Finished saving panel.");
		}
	}
