/*
 * Table model behind the address modifier editor: each row pairs a signal-value pattern with an
 * address, and the list model holds the ports whose bits the pattern characters cover. A listener
 * on the list model inserts or deletes one 'x' per pattern when ports are added or removed, which
 * keeps pattern width tied to the port list. The property constructor rebuilds ports, patterns and
 * addresses from persisted properties. save() writes them back under
 * persistentInstanceData/addressModifier on the owning bus interface. Cell edits are checked
 * against the current bit count and the address range before they are stored.
 */
package com.raltetor.px.design;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpressImpl.design.PxBusInterfaceII;
import com.raltetor.PlatformExpressImpl.design.PxPhysicalPortII;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.hdl.DecodeAddressExpression;

import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;

/**
 * Class to manage address modifier table model, including GUI and persistance
 */
public class AddressModifierTableModel extends AbstractTableModel implements Cloneable {

	// property names
	private final static String signalAggregateProperty = "signals";
	private final static String signalProperty = "signal";
	private final static String nameProperty = "name";
	private final static String indexProperty = "index";
	private final static String ownerProperty = "owner";
	private final static String stateMapProperty = "stateMap";
	private final static String stateProperty = "state";
	private final static String patternProperty = "pattern";
	private final static String addressProperty = "address";

	// property paths
	private final static String signalPath = signalAggregateProperty + "/" + signalProperty;
	private final static String patternPath = stateMapProperty + "/" + stateProperty + "/" + patternProperty;
	private final static String addressPath = stateMapProperty + "/" + stateProperty + "/" + addressProperty;

	// columns
	private final static int numColumns = 3;
	private final static String stateColumnName = "State";
	private final static String patternColumnName = "Signal Value";
	private final static String addressColumnName = "Address";

	private Vector pattern;
	private Vector address;
	private AddressModifier owner;
	private DefaultListModel listModel;

	public AddressModifierTableModel(AddressModifier owner) {
		this(owner, new Vector(), new Vector(), new DefaultListModel());
	}

	/**
	 * Chains to this(owner) so the list listener is registered before signals are added; the
	 * pattern vector is still empty then, so adding ports pads nothing, and the saved patterns are
	 * loaded afterwards unchanged.
	 */
	AddressModifierTableModel(AddressModifier owner, PxProperty prop) throws PropertyStructureException {
		this(owner);

		PxDesign design = owner.getOwner().getRootDesign();

		if (prop != null) {
			// grab signal elements
			PxProperty signal[] = prop.getPropertiesByPath(signalPath);
			for (int i = 0; i < signal.length; i++) {
				String pinName = signal[i].getValueByExpression(nameProperty);
				String pinOwnerName = signal[i].getValueByExpression(ownerProperty);
				String pinIndex = signal[i].getValueByExpression(indexProperty);
				PxComponent comp = design.getSubComponent(pinOwnerName);
				if (comp == null) {
					String msg =
						"Component instance with name \""
							+ pinOwnerName
							+ "\" providing remap signal \""
							+ pinName
							+ "\" not found in design.\n"
							+ "busInterface="
							+ ((PxBusInterfaceII) owner.getOwner()).getUniqueIdentifier()
							+ "\n"
							+ "Reconfigure the bus interface.";
					throw new PropertyStructureException(msg);
				}

				Assert.pxAssert(comp != null);
				PxPort p = comp.getPort(pinName);

				if (p == null) {
					throw new PropertyStructureException("Corrupted design element <addressModifier> on busInterface="+((PxBusInterfaceII)owner.getOwner()).getUniqueIdentifier());
				}
				// A saved index marks a single bit of a wider port, rebuilt as a one-bit PinSlice
				// with equal left and right bounds; save() writes the left bound here.
				if (StringUtility.isValidString(pinIndex)) {
					p = new PinSlice(p, Integer.parseInt(pinIndex), Integer.parseInt(pinIndex));
				}
				listModel.addElement(p);
			}

			// build table
			String[] pat = prop.getValuesByPath(patternPath);
			String[] addr = prop.getValuesByPath(addressPath);

			// Patterns and addresses are stored as sibling children of each state, so the two
			// arrays must line up row by row.
			Assert.pxAssert(pat.length == addr.length);

			for (int i = 0; i < pat.length; i++) {
				this.pattern.addElement(pat[i]);
				this.address.addElement(addr[i]);
			}
		}
	}

	private AddressModifierTableModel(
		AddressModifier owner,
		Vector pattern,
		Vector address,
		DefaultListModel listModel) {
		this.owner = owner;
		this.pattern = pattern;
		this.address = address;
		this.listModel = listModel;

		// Pattern character positions follow list indices, so list changes are mirrored into every
		// pattern string.
		listModel.addListDataListener(new ListDataListener() {
			public void contentsChanged(ListDataEvent e) {
			}
			public void intervalAdded(ListDataEvent e) {
				for (int i = e.getIndex0(); i <= e.getIndex1(); i++) {
					for (int j = 0; j < getPattern().size(); j++) {
						StringBuffer buf = new StringBuffer((String) getPattern().get(j));
						// An index past the current string end appends instead of inserting; for
						// example, adding index 3 to the pattern "01" gives "01x".
						if (i > buf.length()) {
							buf.append('x');
						} else {
							buf.insert(i, 'x');
						}
						getPattern().set(j, buf.toString());
					}
				}
			}
			public void intervalRemoved(ListDataEvent e) {
				// remove from the end so the remaining indices stay valid
				for (int i = e.getIndex1(); i >= e.getIndex0(); i--) {
					for (int j = 0; j < getPattern().size(); j++) {
						StringBuffer buf = new StringBuffer((String) getPattern().get(j));
						buf.deleteCharAt(i);
						getPattern().set(j, buf.toString());
					}
				}
			}
		});
	}

	public DefaultListModel getListModel() {
		return this.listModel;
	}

	/**
	 * Exchanges two ports and the pattern characters at the same two positions, so each row keeps
	 * its value per signal; for example, with a=0 and b=2, "01x" becomes "x10".
	 */
	public void swapListElements(int a, int b) {
		//Swap elements in list
		Object tmp = listModel.get(a);
		listModel.set(a, listModel.get(b));
		listModel.set(b, tmp);

		//Swap selection bits in each pattern String
		Vector v = getPattern();
		for (int i = 0; i < v.size(); i++) {
			StringBuffer buf = new StringBuffer((String) v.get(i));
			char c = buf.charAt(a);
			buf.setCharAt(a, buf.charAt(b));
			buf.setCharAt(b, c);
			v.set(i, buf.toString());
		}
	}

	public Vector getPattern() {
		return this.pattern;
	}
	public Vector getAddress() {
		return this.address;
	}
	public AddressModifier getOwner() {
		return this.owner;
	}

	public int getRowCount() {
		return pattern.size();
	}
	public int getColumnCount() {
		return numColumns;
	}

	public String getColumnName(int column) {
		switch (column) {
			case 0 :
				return stateColumnName;
			case 1 :
				return patternColumnName;
			case 2 :
				return addressColumnName;
			default :
				Assert.pxAssert(false);
		}
		return null;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		switch (columnIndex) {
			case 0 :
				// Column 0 shows the row index as the state number; isCellEditable keeps it
				// read-only.
				return new Integer(rowIndex);
			case 1 :
				return pattern.get(rowIndex);
			case 2 :
				return address.get(rowIndex);
			default :
				Assert.pxAssert(false);
		}
		return null;
	}

	public void addRow(int row, String pattern, String address) {
		this.pattern.add(row, pattern);
		this.address.add(row, address);

		fireTableRowsInserted(row, row);
	}

	public void removeRow(int row) {
		pattern.remove(row);
		address.remove(row);

		fireTableRowsDeleted(row, row);
	}

	public void clear() {

		int rows = getRowCount();

		pattern.clear();
		address.clear();

		// The row count is taken before clearing, because getRowCount reads the now-emptied
		// pattern vector.
		fireTableRowsDeleted(0,rows);
	}

	public void swapRows(int r1, int r2) {
		Object tmpPattern = pattern.get(r2);
		Object tmpAddress = address.get(r2);

		pattern.set(r2, pattern.get(r1));
		address.set(r2, address.get(r1));

		pattern.set(r1, tmpPattern);
		address.set(r1, tmpAddress);

		fireTableRowsUpdated(r1, r1);
		fireTableRowsUpdated(r2, r2);
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return (columnIndex > 0);
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		switch (columnIndex) {
			case 1 :
				{
					// On an invalid value the old value stays, and the cell-updated event at the
					// end still fires, so the view redraws the unchanged value.
					if (!isValidPattern((String) aValue)) {
						PxLog.error(
							this,
							"Invalid Signal Value:Signal values specifications may only contain the \n"
								+ "characters '0', '1', 'x', or 'X' and must be the exact length \n"
								+ "of the number of bits in the address modifier ");
					} else {
						pattern.set(rowIndex, aValue);
					}

					break;
				}
			case 2 :
				try {
					// Long.decode accepts decimal, 0x or # hex, and leading-0 octal; a malformed
					// string raises NumberFormatException, which is logged here.
					if (isValidAddress((String) aValue)) {
						address.set(rowIndex, aValue);
					}
				} catch (PxDesignException e) {
					PxLog.error(this, "Invalid Address Format: " + e.getMessage());
				} catch (NumberFormatException e) {
					String msg =
						"Valid address formats are:\n"
							+ "    decimal:   [0-9]...\n"
							+ "    hex:       0x[0-9a-dA-D]...\n"
							+ "    octal:     0[0-7]...";

					PxLog.error(this, "Invalid Address Format");
				}
				break;
			default :
				{
					Assert.pxAssert(false);
				}
		}

		fireTableCellUpdated(rowIndex, columnIndex);
	}

	/**
	 * Keeps only the low getNumBits() bits and zero-pads on the left; for example, with 4 bits, 5
	 * gives "0101" and 18 (10010) gives "0010".
	 */
	public String getBinaryString(int val) {
		String pad = "";

		// get unpadded value
		String strVal = Integer.toBinaryString(val);

		// strip off leading padding if any
		if (strVal.length() > getNumBits()) {
			strVal = strVal.substring(strVal.length() - getNumBits());
		}

		// add leading padding
		for (int i = 0; i < getNumBits() - strVal.length(); i++) {
			pad += "0";
		}

		return pad + strVal;
	}

	public String getInitialPattern() {
		StringBuffer buf = new StringBuffer();

		for (int i = 0; i < getNumBits(); i++)
			buf.append("x");

		return buf.toString();
	}

	/**
	 * Falls back to "0x0" when the base address of the owning bus interface cannot be computed.
	 */
	public String getInitialBaseAddress() {
		PxBusInterface ifc = getOwner().getOwner();
		String baseAddress;

		try {
			baseAddress = Long.toHexString(DecodeAddressExpression.getBaseAddress(ifc));
		} catch (PxDesignException e) {
			baseAddress = "0";
		}
		return "0x" + baseAddress;
	}

	private boolean isValidPattern(String s) {
		// The regex length comes from getNumBits(), so adding or removing ports changes which
		// patterns pass.
		return s.matches("[01xX]{" + getNumBits() + "}");
	}

	private boolean isValidAddress(String s) throws PxDesignException, NumberFormatException {
		long addr = Long.decode(s).longValue();
		long range = DecodeAddressExpression.getRange(getOwner().getOwner());

		// Addresses must be multiples of the bus interface range; with range 0x1000, 0x2000 passes
		// and 0x2010 throws with the alignment message.
		if (addr % range != 0) {
			String msg = "Address must be aligned on a boundary of size 0x" + Long.toHexString(range);
			throw PxDesignException.newException(msg);
		}
		return true;
	}

	/**
	 * RTL ports count their width, with a width of 0 or less counting as 1 bit; other ports count
	 * 1 bit each.
	 */
	int getNumBits() {
		int nBits = 0;
		for (int i = 0; i < getListModel().size(); i++) {
			PxPort p = (PxPort) getListModel().get(i);

			// Only ports whose methodology is "rtl" are cast to the physical port type for their
			// width.
			if (p.getMethodology().equals("rtl")) {
				PxPhysicalPortII rtlPort = (PxPhysicalPortII) p;
				nBits += rtlPort.getWidth() > 0 ? rtlPort.getWidth() : 1;
			} else {
				nBits += 1;
			}
		}
		return nBits;
	}

	private PxProperty getPersistentParent() {
		// get parent
		PxProperty parent = ((PxBusInterfaceII) getOwner().getOwner()).getProperties();
		PxProperty p = parent.getChildProperty("persistentInstanceData");

		if (p == null) {
			p = new PxProperty("persistentInstanceData", parent);
		}

		parent = p;

		// remove any existing addressModifier
		p = parent.getPropertyByPath("addressModifier");
		if (p != null) p.remove(); 
		
		// create addressModifier as persistent instance data
		return new PxProperty("addressModifier", parent);
	}

	public void save() {
		PxProperty parent = getPersistentParent();

		// add all signal elements
		PxProperty signals = new PxProperty(signalAggregateProperty, parent);
		for (int i = 0; i < listModel.getSize(); i++) {
			PxProperty signal = new PxProperty(signalProperty, signals);
			PxProperty name = new PxProperty(nameProperty, signal);
			PxProperty owner = new PxProperty(ownerProperty, signal);

			PxPort p = (PxPort) listModel.get(i);
			name.setValue(p.getName());
			owner.setValue(p.getOwner().getInstanceName());

			// For a bit-select port, the name written is the parent port's name and the index is
			// the slice's left bound, matching what the property constructor reads back.
			if (((PxPhysicalPortII) p).isBitSelect()) {
				PxProperty index = new PxProperty(indexProperty, signal);
				int indexVal = ((PinSlice) p).getLeftBound();
				index.setValue(Integer.toString(indexVal));
				name.setValue(((PinSlice) p).getParent().getName());
			}
		}

		// add all address map elements
		PxProperty stateMap = new PxProperty(stateMapProperty, parent);
		for (int i = 0; i < getRowCount(); i++) {
			PxProperty state = new PxProperty(stateProperty, stateMap);
			PxProperty pattern = new PxProperty(patternProperty, state);
			PxProperty address = new PxProperty(addressProperty, state);

			pattern.setValue(getPattern().get(i).toString());
			address.setValue(getAddress().get(i).toString());
		}
	}

	/**
	 * Ports are copied before patterns, so the clone's listener sees an empty pattern vector and
	 * pads nothing. The clone holds the same port objects and pattern and address strings, in new
	 * containers.
	 */
	public Object clone() {
		AddressModifierTableModel o = new AddressModifierTableModel(owner);
		for (int i = 0; i < listModel.size(); i++)
			o.listModel.add(i, listModel.get(i));
		for (int i = 0; i < pattern.size(); i++)
			o.pattern.add(i, pattern.get(i));
		for (int i = 0; i < address.size(); i++)
			o.address.add(i, address.get(i));
		return o;
	}
}
