package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxEditBlock;
import com.raltetor.PlatformExpress.design.PxPlatformCore;
import com.raltetor.PlatformExpressImpl.design.PxCancelUtility;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxPlatformCoreImpl;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.api.PxMultiPanel;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.gutil.ErrorDisplay;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.w3c.dom.Element;

/**
 * This is a panel to attach on the main tab frame of the property editor for
 * to allow the user to manipulate software memory entries in the PX design.
 */
class SoftwareMemoryPanel extends PxMultiPanel {

	/**
	 * Stores the persistence data in DOM format as received from the platform
	 */
	private PxProperty persistent;

	/**
	 * Used to create a table model for each and every memory area. A hash-map is
	 * used so to be able later on to avoid unnecessary iteration in case of address
	 * space switching.
	 */
	private HashMap tableList = new HashMap();

	/**
	 * This is the class constructor.
	 */
	public SoftwareMemoryPanel() {
		// A failure during setup is only logged, so the panel can exist with some components left
		// null.
		try {
			initializeComponents();
		} catch (Exception e) {
			PxLog.exception(this ,e);
		}
	}

	/**
	 * This method is used to process the clicking over the edit button of the
	 * tabs.
	 *
	 * @param evt The event object from the action
	 */
	private void editButtonActionPerformed(ActionEvent evt) {
		if (evt != null) {
			evt.toString();
		}
		// The model is synced to the combo selection before the row is read, so the row indexes
		// the visible address space.
		getSelectedAddressSpace(null);

		SoftwareMemoryTableModel dataModel = (SoftwareMemoryTableModel) softwareMemoryTable.getModel();
		int row = softwareMemoryTable.getSelectedRow();

		// No selection gives -1. In that case nothing is opened.
		if (row < 0) {
			return;
		}

		showSoftwareMemoryDialog((String) dataModel.getValueAt(row, 0), (String) dataModel.getValueAt(row, 1), (String) dataModel
				.getValueAt(row, 2));
	}

	/**
	 * This method is used to process the clicking over the remove button.
	 *
	 * @param evt An event coming from the graphical interface
	 */

	private void removeButtonActionPerformed(ActionEvent evt) {
		if (evt != null) {
			evt.toString();
		}
		// Rows are only logged, never removed, so the table content stays the same and the resize
		// keeps its height.
		getSelectedAddressSpace(null);

		SoftwareMemoryTableModel dataModel = (SoftwareMemoryTableModel) softwareMemoryTable.getModel();
		int[] rows = softwareMemoryTable.getSelectedRows();

		/*
		 * Removal is not supported, so an error is logged for each selected row.
		 */

		for (int i = rows.length; --i >= 0;) {
			PxLog.error(this, "IP-XACT does not CVE support software memory");
		}

		/*
		 * Recalculate the size based on the content and repaint the table.
		 */

		softwareMemoryTable.setSize(500, softwareMemoryTable.getRowCount() * softwareMemoryTable.getRowHeight());
		softwareMemoryTable.repaint();
	}

	private void softwareMemoryTableKeyReleased(KeyEvent evt) {

		/*
		 * get the selected address space name here also in order to be able to save
		 * later on using p. platform apis.
		 */

		getSelectedAddressSpace(null);

		// Delete and Backspace act like the Remove button, and Enter acts like Edit on the
		// selected row.
		switch (evt.getKeyCode()) {
		/* Depending on the event code perform the corresponding action available. */
		case KeyEvent.VK_BACK_SPACE:
		case KeyEvent.VK_DELETE:
			/*
			 * Deletion of the entry is found to be performed in the event of the deletion
			 * and backspace commands
			 */

			removeButtonActionPerformed(null);
			break;

		case KeyEvent.VK_ENTER:
			/* Now make sure that the enter is processed here as well. */
			editButtonActionPerformed(null);
			break;

		default:
			/* For any other event this method will not provide some action. */
			break;
		}
	}

	/**
	 * This method is triggered when change in the address space is required.
	 *
	 * @param evt The event object coming from the calling object.
	 */
	private void addressSpaceSelectionActionPerformed(ActionEvent evt) {

		/*
		 * Call to the method which will process the logic for handling the change of
		 * the address space to display its memory areas.
		 */

		getSelectedAddressSpace(evt);
	}

	/**
	 * Used to change the table model to process for which address space the
	 * corresponding data should be used.
	 *
	 * @param evt In the event that this method was called by an event class instead
	 *            of the regular logic of the panel update
	 */
	private void getSelectedAddressSpace(ActionEvent evt) {

		if (evt != null) {
			evt.toString();
		}

		// The model is swapped only for a non-empty, valid selection that has a model. Otherwise
		// the current model stays.
		if ((addressSpaceSelection.getItemCount() > 0) && (StringUtility.isValidString((String) addressSpaceSelection
				.getSelectedItem())) && (tableList.get(addressSpaceSelection.getSelectedItem()) != null)) {
			/*
			 * the selection has changed so the model should be changed too. In order to do
			 * this using the data corresponding to the tableList object.
			 */

			softwareMemoryTable.setModel((SoftwareMemoryTableModel) tableList.get(addressSpaceSelection
					.getSelectedItem()));
			setSize(getWidth(), getHeight());
		}
	}

	/**
	 * @param evt The event from the graphical element which triggered the event.
	 */

	private void addButtonActionPerformed(ActionEvent evt) {

		/*
		 * Execution of this method is delegated to the corresponding dialog receiver
		 * below.
		 */
		if (evt != null) {
			evt.toString();
		}
		showSoftwareMemoryDialog(null, null, null);
	}

	/**
	 * Used to arrange for the creation of the new dialog, show it and prepare it to
	 * obtain the data from it.
	 *
	 * @param name    The name of the memory area if any
	 * @param address The address of the memory area if any
	 * @param size    The range of the memory area if any
	 */
	private void showSoftwareMemoryDialog(String name, String address, String size) {

		/*
		 * Call the constructor of the dialog needed to add or edit a software memory.
		 */

		SoftwareMemoryDialog dlg = new SoftwareMemoryDialog(new Frame(), true);

		/*
		 * If the values are available apply them to the current dialog.
		 */

		if (StringUtility.isValidString(name)) {
			dlg.setName(name);
		}

		if (StringUtility.isValidString(address)) {
			dlg.setAddress(address);
		}

		if (StringUtility.isValidString(size)) {
			dlg.setMemorySize(size);
		}

		dlg.show();

		/*
		 * Check if the user used the ok button so the data will be stored in to the
		 * table.
		 */

		if (dlg.isOkPressed()) {
			SoftwareMemoryTableModel model = (SoftwareMemoryTableModel) softwareMemoryTable.getModel();
			Object[][] data = model.getData();

			/*
			 * Collect the names already present in the table.
			 */

			ArrayList eliminator = new ArrayList();

			// The table rows are keyed by name, and the name set decides between appending a row
			// and updating one in place.
			for (int i = data.length; --i >= 0;) {
				if (eliminator.contains(data[i][0]) == false) {
					eliminator.add(data[i][0]);
				}
			}

			// The dialog may have changed the name, so it is read back before the lookup. Editing
			// a row to a new name appends a row instead of renaming the old one.
			name = dlg.getName();

			/*
			 * If an entry already exists using this name, the corresponding record is
			 * updated; otherwise a new one is appended.
			 */

			if (eliminator.contains(name) == false) {

				/* Increase the size of the list to keep a new table size. */

				Object[][] newData = new Object[data.length + 1][3];

				/* Copy the old contents into the new table. */

				for (int row = data.length; --row >= 0;) {
					newData[row][0] = data[row][0];
					newData[row][1] = data[row][1];
					newData[row][2] = data[row][2];
				}

				/* Append to the list the new data given by the dialog. */

				newData[data.length][0] = dlg.getName();
				newData[data.length][1] = dlg.getAddress();
				newData[data.length][2] = dlg.getMemorySize();
				((SoftwareMemoryTableModel) softwareMemoryTable.getModel()).setData(newData);

			} else {

				/* Traverse the data table and update the only row that had the match. */

				for (int row = data.length; --row >= 0;) {
					// Every row with a matching name is updated. Rows keep unique names because
					// adds with an existing name go through this branch.
					if (data[row][0].equals(name)) {
						data[row][1] = dlg.getAddress();
						data[row][2] = dlg.getMemorySize();
					}
				}

				((SoftwareMemoryTableModel) softwareMemoryTable.getModel()).setData(data);
			}

			/*
			 * Arrange to save the new updated entry to the persistency.
			 */

			saveSwMemoriesIntoDOM(dlg.getName(), dlg.getAddress(), dlg.getMemorySize());
		}
		// The height follows the row count, for example 4 rows at 16 pixels gives 500 by 64. The
		// panel is resized so the layout picks up the change.
		softwareMemoryTable.setSize(500, softwareMemoryTable.getRowCount() * softwareMemoryTable.getRowHeight());
		setSize(getWidth(), getHeight());
	}

	/**
	 * Edit block that checks the software memory entry against the design.
	 */
	private class SaveSwMemoriesEdit implements PxEditBlock {
		String name;
		String address;
		String range;

		public SaveSwMemoriesEdit(String name, String address, String range) {
			this.name = name;
			this.address = address;
			this.range = range;
		}

		/**
		 * Every address space whose model has a row with this name raises an exception, which
		 * aborts the surrounding design edit. Spaces with no model in tableList are skipped.
		 */
		public void edit() throws PxDesignException {
			PxPlatformCore core = (PxPlatformCore) getOwner();
			PxComponentAddressSpace[] spaces = core.getAddressSpaces();
			SoftwareMemoryTableModel dataModel = null;
			boolean goodflag = true;

			/* Iterate over all address spaces and look for the entry. */
			for (int k = spaces.length; --k >= 0;) {
				dataModel = (SoftwareMemoryTableModel) tableList.get(spaces[k].getName());

				if (dataModel == null) {
					continue;
				}

				// getRowIndex calls equals on each stored name, so every row must have a non-null
				// name.
				int rowIndex = dataModel.getRowIndex(name, 0);
				/* Spaces without an entry of this name have nothing to check. */
				Object[] data = rowIndex < 0 ? null : dataModel.getRowUsingRowIndex(rowIndex);

				/* Software memories cannot be stored in the design. */

				if ((data != null) && (data.length != 0)) {
					spaces[k].getBusInterfaces();
					throw PxDesignException.newException("Software memory not supported in IP-XACT");
				}
			}

			if (goodflag == false) {
				((PxPlatformCoreImpl) core).getDesignImpl().cancel();
			}
		}
	}

	/**
	 * Passes the software memory entry to the design through an edit block.
	 * 
	 * @param name    The name of the memory area
	 * @param address The address of the memory area
	 * @param range   The range size of the memory area.
	 */
	private void saveSwMemoriesIntoDOM(String name, String address, String range) {
		try {
			/* Using the design object edit the corresponding entries. */
			((PxDesign) (((PxPlatformCore) getOwner()).getParentInstance()))
					.edit(new SaveSwMemoriesEdit(name, address, range));
		} catch (PxDesignException e) {
			// The error is shown only when the design reports the edit as cancelled. Other design
			// exceptions are dropped here.
			if (PxCancelUtility.isCancelled(e)) {
				new ErrorDisplay(e);
			}
		}
	}

	/**
	 * The columns of the tables used by this panel,
	 */

	private final String[] columns = { "Name", "Address", "Size" };

	/**
	 * This class is used to provide a simple model for the swtable to display and
	 * work easily.
	 */

	private static class SoftwareMemoryTableModel extends AbstractTableModel {
		/**
		 * This array holds the data as it is provided by the clients of this class.
		 */

		private Object[][] data;

		/**
		 * The columns of the table.
		 */

		private String cols[] = { "Name", "Address", "Range" };

		/** Number of columns */

		private final int NO_OF_COLUMNS = 3;

		/**
		 * Class constructor using the preinitialized table date as long with some
		 * column names.
		 * 
		 * @param data The data array
		 * @param cols The names of the columns to show.
		 */

		public SoftwareMemoryTableModel(Object[][] data, String cols[]) {
			this.data = data;
			this.cols = cols;
		}

		/**
		 * The row must be a valid index. The copy fills newData from the end and skips exactly one
		 * source row, so any other value overruns it.
		 */
		public void removeRow(int row) {

			/*
			 * If it is possible to process this kind of operations at all in the current
			 * table.
			 */

			if (data.length == 0) {
				return;
			}

			/* Create an appropriate new table that will be shorter each time. */

			Object[][] newData = new Object[data.length - 1][3];
			int j = newData.length;

			/* Using this new model perform the shallow copy of the data. */

			for (int i = data.length; --i >= 0;) {
				if (i == row) {
					continue;
				}
				// Rows are shared, not cloned, so later edits to a row array show in both the old
				// and new data.
				newData[--j] = data[i];
			}

			/*
			 * Assign and repaint the table thus reflecting the change to the gui as well.
			 */

			data = newData;

			/*
			 * At the end fire a data changed event to notify all liseners of the change.
			 */

			fireTableDataChanged();
		}

		public Object getValueAt(int row, int col) {
			return data[row][col];
		}

		/**
		 * Returns the live row array, so writing into it changes the model without firing an
		 * event.
		 */
		public Object[] getRowUsingRowIndex(int row) {
			return data[row];
		}

		public int getRowIndex(Object value, int col) {
			for (int i = 0; i < data.length; i++) {
				if (data[i][col].equals(value)) {
					return i;
				}
			}
			return -1;
		}

		public String getColumnName(int col) {
			return cols[col];
		}

		/**
		 * Callers get the live array. Changes written into it show only after setData fires an
		 * event.
		 */
		public Object[][] getData() {
			return data;
		}

		public int getRowCount() {
			return (data == null) ? 0 : data.length;
		}

		/**
		 * The count is fixed at three to match the name, address and size cells of each row.
		 */
		public int getColumnCount() {
			return NO_OF_COLUMNS;
		}

		public void setData(Object[][] data) {
			this.data = data;

			/* Notify the parent about the change in the model's internal data. */

			fireTableDataChanged();
		}

		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

			/*
			 * If some data is available at this position then instruct the model to alter
			 * the value stored here.
			 */

			if (aValue != null) {
				data[rowIndex][columnIndex] = aValue;
			}

			/*
			 * At the end fire a data changed event to notify all liseners of the change.
			 */

			fireTableDataChanged();
		}
	}

	private JComboBox addressSpaceSelection;
	private JButton addButton;
	private JScrollPane memoryAreaContainer;
	private JPanel addressSpacePanel;
	private JTable softwareMemoryTable;
	private JButton editButton;
	private JButton removeButton;
	private JLabel spaceNameLabel;
	private JPanel buttonsPanel;

	private void _initComponents() {
		softwareMemoryTable = new JTable();

		/* Create the data model for this table. */

		softwareMemoryTable.setModel(new SoftwareMemoryTableModel(new Object[0][3], columns) {
			/* A blank private table for the uneditability of the cells. */
			boolean[] canEdit = new boolean[] { false, false, false };

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return canEdit[columnIndex];
			}
		});

		softwareMemoryTable.setPreferredSize(new Dimension(500, 90));
		softwareMemoryTable.setMaximumSize(new Dimension(500, 90));
		softwareMemoryTable.setMinimumSize(new Dimension(500, 90));
		// This is the only key listener on the table, so each key release runs the handler once.
		softwareMemoryTable.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent evt) {
			}

			public void keyReleased(KeyEvent evt) {
				softwareMemoryTableKeyReleased(evt);
			}

			public void keyPressed(KeyEvent evt) {
			}
		});

		memoryAreaContainer = new JScrollPane(softwareMemoryTable);

		// UI Creation

		buttonsPanel = new JPanel();
		addButton = new JButton();
		removeButton = new JButton();
		editButton = new JButton();
		addressSpacePanel = new JPanel();
		spaceNameLabel = new JLabel();
		addressSpaceSelection = new JComboBox();

		setLayout(new BorderLayout());
		setAlignmentX(1.0f);
		setAlignmentY(1.0f);
		setMaximumSize(new Dimension(490, 300));
		setMinimumSize(new Dimension(490, 300));
		setPreferredSize(new Dimension(490, 300));
		setAutoscrolls(true);

		memoryAreaContainer.setMaximumSize(new Dimension(500, 400));
		memoryAreaContainer.setMinimumSize(new Dimension(500, 400));
		memoryAreaContainer.setPreferredSize(new Dimension(500, 400));

		softwareMemoryTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		softwareMemoryTable.setColumnSelectionAllowed(true);
		softwareMemoryTable.setMaximumSize(new Dimension(500, 90));
		softwareMemoryTable.setMinimumSize(new Dimension(500, 90));
		// This preferred size replaces the 90 pixel height set above, because the later call wins.
		softwareMemoryTable.setPreferredSize(new Dimension(500, 399));

		memoryAreaContainer.setViewportView(softwareMemoryTable);

		add(memoryAreaContainer, BorderLayout.CENTER);

		buttonsPanel.setMaximumSize(new Dimension(500, 40));
		buttonsPanel.setMinimumSize(new Dimension(500, 40));
		buttonsPanel.setPreferredSize(new Dimension(500, 40));

		addButton.setText("Add");
		addButton.setToolTipText("Adds a new software memory to the table");
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				addButtonActionPerformed(evt);
			}
		});

		buttonsPanel.add(addButton);

		removeButton.setText("Remove");
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				removeButtonActionPerformed(evt);
			}
		});

		buttonsPanel.add(removeButton);

		editButton.setText("Edit");
		editButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				editButtonActionPerformed(evt);
			}
		});

		buttonsPanel.add(editButton);

		add(buttonsPanel, BorderLayout.SOUTH);

		addressSpacePanel.setMaximumSize(new Dimension(500, 40));
		addressSpacePanel.setMinimumSize(new Dimension(500, 40));
		addressSpacePanel.setPreferredSize(new Dimension(500, 40));

		spaceNameLabel.setText("Address Space Name");

		addressSpacePanel.add(spaceNameLabel);

		addressSpaceSelection.setMaximumRowCount(20);
		addressSpaceSelection.setToolTipText("Selects address space area to process");
		addressSpaceSelection.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				addressSpaceSelectionActionPerformed(evt);
			}
		});

		addressSpacePanel.add(addressSpaceSelection);

		add(addressSpacePanel, BorderLayout.NORTH);
	}

	/**
	 * Sizes the panel and builds its components.
	 * 
	 * @throws PxConfiguratorException Error during initialization.
	 */

	protected void initializeComponents() throws PxConfiguratorException {
		// The panel is given 20 pixels more than its maximum size in each direction. This happens
		// before the components are built, so it uses the size in effect at that point.
		Dimension size = getMaximumSize();

		int height = size.height + 20;
		int width = size.width + 20;

		setSize(width, height);
		setPreferredSize(new Dimension(width, height));

		_initComponents();
	}

	public void savePanel() {

		// The persistence node is built lazily from the owner's persistent instance data when
		// initTable did not already adopt one.
		if (persistent == null) {
			persistent = new PxProperty((Element) ((PxComponentII) getOwner()).getPersistentInstanceData()
					.getDataNode());
		}

		// The whole list is dropped and rebuilt, so repeated saves do not pile up duplicate
		// entries.
		PxProperty software = persistent.getChildProperty("softwareMemoryList");

		if (software != null) {
			software.remove();
		}

		software = new PxProperty("softwareMemoryList", persistent);
		savePersistent(software);
	}

	/**
	 * Writes the rows of every address space table under the given software memory list.
	 * 
	 * @param software The software memory list property to fill
	 */
	private void savePersistent(PxProperty software) {
		// Every model in tableList is written under the name of its address space.
		ArrayList addressSpaces = new ArrayList();

		PxProperty address = null;
		Iterator keyIterator = tableList.keySet().iterator();

		while (keyIterator.hasNext()) {
		String addressSpaceName = (String) keyIterator.next();
		SoftwareMemoryTableModel dataModel = (SoftwareMemoryTableModel) tableList.get(addressSpaceName);

		/* For each of the rows in the table perform the saving operation. */

		for (int i = dataModel.getRowCount(); --i >= 0;) {

			// Every row of one space goes under one addressSpace element. The first row creates
			// that element and later rows look it up by name.
			if (addressSpaces.contains(addressSpaceName) == true) {
				/*
				 * The address space already exists so we should retrieve it and modify its
				 * value.
				 */
				address = software.getPropertyByPath("addressSpace[@name='" + addressSpaceName + "']");

			} else {
				/* A new address space will be created. */
				address = new PxProperty("addressSpace", software);
				address.newAttribute("name", addressSpaceName);
				addressSpaces.add(addressSpaceName);
			}

			/* Each entry in the table corresponds to a memory area. */

			PxProperty memory = new PxProperty("memory", address);

			/* Copy the values of the row into the memory property. */

			(new PxProperty("name", memory)).setValue((String) dataModel.getValueAt(i, 0));
			(new PxProperty("address", memory)).setValue((String) dataModel.getValueAt(i, 1));
			(new PxProperty("range", memory)).setValue((String) dataModel.getValueAt(i, 2));
		}
		}
	}

	public void fillPanel() {

		/* At this point of the panel update only the table should be filled. */

		initTable();
	}

	/**
	 * This is the method that actually arranges for the table to display the
	 * correct content.
	 */
	private void initTable() {
		PxProperty[] props = getProperties();

		if ((props == null) || (props.length == 0)) {
			return;
		}

		/*
		 * For each of the address spaces defined in the system construct an
		 * appropriate table model that will be able to fill up the tables needed for
		 * the display of the information.
		 */

		if (props.length > 1) {
			// Index 0 of the properties holds the component's persistence data, so only indices 1
			// and up are address spaces. That is why a single property leaves just an empty table.
			for (int k = props.length; --k >= 1;) {

				String spaceName = props[k].getAttributeValue("name");
				PxProperty[] memories = props[k].getChildProperties();
				Object[][] data;

				// Memories read from the address space are used only on the first fill, before any
				// persistence was adopted. Once persistent is set, or when the space has no
				// memories, the saved software memory list takes over.
				if ((memories != null) && (memories.length > 0) && (persistent == null)) {

					data = new Object[memories.length][3];

					/* Now for each of the properties */

					for (int i = memories.length; --i >= 0;) {
						data[i][0] = memories[i].getChildValue("name");
						data[i][1] = memories[i].getChildValue("address");
						data[i][2] = memories[i].getChildValue("range");

						// The range is upper-cased before conversion so that a "0x" prefix is
						// recognised as "0X" and a lower-case unit suffix matches "KMGT".
						data[i][2] = convertToEng(((String) data[i][2]).toUpperCase());
					}
				} else {

					PxProperty list;

					if ((list = props[0].getChildProperty("softwareMemoryList")) != null) {

						/*
						 * Persistency information exists so the data should come from there and because
						 * the elements in the memories variable are not part of the persistent data.
						 */

						persistent = props[0];

						PxProperty addressSpace = list.getPropertyByPath("addressSpace[@name='" + spaceName
								+ "']");

						if ((addressSpace != null) && (addressSpace.hasChildProperties() == true)) {

							/* There is a list of important properties here so fetch them out. */

							memories = addressSpace.getChildProperties("memory");

							/* Now copy the data from them into a data[][] table. */

							data = new Object[memories.length][3];

							for (int j = 0; j < memories.length; j++) {
								data[j][0] = memories[j].getChildValue("name");
								data[j][1] = memories[j].getChildValue("address");
								data[j][2] = memories[j].getChildValue("range");

								data[j][2] = convertToEng(((String) data[j][2]).toUpperCase());
							}
						} else {
							/* Here is a the place that you will enter if no recors are available. */
							data = new Object[0][3];
						} /* if the address spaces exists */
					} else {
						data = new Object[0][3];
					} /* if persistence information exists */
				} /* if memories has more then one child properties */

				/*
				 * Using the initialized data add an element containing the data model to this
				 * table
				 */

				tableList.put(spaceName, new SoftwareMemoryTableModel(data, columns));
			} /* through each address space */

			/* Fill the combo box with the address space names. */

			Iterator keyIterator = tableList.keySet().iterator();

			/*
			 * If there are address spaces, the last entry of the combo box is removed
			 * before they are added.
			 */

			if (keyIterator.hasNext() == true) {
				// Only the last existing combo entry is removed before the names are added again.
				if (addressSpaceSelection.getItemCount() > 0) {
					int lastIndex = addressSpaceSelection.getItemCount();

					addressSpaceSelection.removeItem(addressSpaceSelection.getItemAt(lastIndex - 1));
				}
			}

			/*
			 * Now construct the combo box to be able to represent the information that the
			 * available spaces are stored in.
			 */

			while (keyIterator.hasNext() == true) {
				addressSpaceSelection.addItem(keyIterator.next());
			}

			/*
			 * Get a reference to the default model by using the key of the currently
			 * selected address space.
			 */

			SoftwareMemoryTableModel defaultModel = (SoftwareMemoryTableModel) tableList
					.get(addressSpaceSelection.getSelectedItem());

			/*
			 * Set the default data table model as initial model.
			 */

			softwareMemoryTable.setModel(defaultModel);

			softwareMemoryTable.setSize(500, softwareMemoryTable.getRowCount()
					* softwareMemoryTable.getRowHeight());

			setSize(getWidth(), getHeight());
		} else {
			softwareMemoryTable.setModel(new SoftwareMemoryTableModel(new Object[0][3], columns));
			setSize(getWidth(), getHeight());
		}
	}

	/**
	 * Normalises a range for display. Hex values beginning "0X" (callers upper-case first) and
	 * values ending in one of the K, M, G or T suffixes come back unchanged. Anything else must be
	 * plain decimal digits for Long.parseLong and is turned into lower-case-prefixed hex, so
	 * "4096" becomes "0x1000".
	 */
	private static String convertToEng( String range )
	{
		String conversion = "KMGT";

		/* If the range is in hexadecimal format simply return it. */

		if (range.startsWith("0X"))
			return range;

		char lastCharacter = range.charAt(range.length() - 1);

		// Only the final character is checked, so "64K" passes through as typed while "65536"
		// becomes "0x10000".
		if (conversion.indexOf(lastCharacter) == -1) {
			return "0x" + Long.toHexString(Long.parseLong(range));
		}

		return range;
	}

}
