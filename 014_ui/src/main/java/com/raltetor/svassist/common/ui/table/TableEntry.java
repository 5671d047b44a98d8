package com.raltetor.svassist.common.ui.table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One row of a table: the cell values together with their enabled flags,
 * combo choices, initial and wrapped texts and column widths.
 */
public class TableEntry
{
	/**
	 * The list of values for this table entry, indexed by column.
	 */
	private List<Object> values;
	
	private List<Boolean> enabled;
	
	private Map<Integer, Object> comboValues;
	private Map<Integer, String> initialValues;
	private Map<Integer, String> wrappedValues;
	private CustomTableComposite.EditorTypes uiType;
	private int[] widths;

	private static final String[] uiTypeNames = {decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars(""))};

	/**
	 * Returns the cell values of this entry.
	 */
	public List<Object> getEntry()
	{
		return values;
	}
	
	/**
	 * Initializes a table entry from a list of cell values. A value that is itself a list
	 * makes the cell a combo whose first element is the current value.
	 * @param values
	 */
	public TableEntry(List<Object> values)
	{
		// create maps of values, columns
		this.values = new ArrayList<Object>();
		this.enabled = new ArrayList<Boolean>();
		this.comboValues = new HashMap<Integer, Object>();
		this.initialValues = new HashMap<Integer, String>();
		this.wrappedValues = new HashMap<Integer, String>();
		this.widths = new int[values.size()];
		for (int i = 0; i < values.size(); i++)
		{
		    if(values.get(i) instanceof List)
		    {
		        this.values.add(((List)values.get(i)).get(0));
		        enabled.add(true);
		        comboValues.put(i, values.get(i));
		    }
		    else
		    {
		        this.values.add(values.get(i));
		        enabled.add(true);
		    }
		}
	}

	/**
	 * Updates the table entry with a new value for a particular column.
	 * 
	 * @param value
	 * @param columnIndex
	 */
	public void setCellValue(Object value, int columnIndex)
	{
		values.set(columnIndex, value);
	}
	
	/**
     * Sets the UI Type from a string.
     */
	public void setUIType(String uiTypeString)
	{
		if(uiTypeString.equals(uiTypeNames[2]))
		{
			uiType = CustomTableComposite.EditorTypes.STRING;
		}
		else if(uiTypeString.equals(uiTypeNames[1]))
		{
			uiType = CustomTableComposite.EditorTypes.COMBO;
		}
		else if(uiTypeString.equals(uiTypeNames[0]))
		{
			uiType = CustomTableComposite.EditorTypes.PATH;
		}
	}
	
	public CustomTableComposite.EditorTypes getUIType()
	{
		return uiType;
	}
	
	/**
	 * Fetches a value for a particular column
	 * @param columnIndex
	 * @return
	 */
	public Object getCellValue(int columnIndex)
	{
		return values.get(columnIndex);
	}
	
	/**
     * Updates whether this item is enabled for a particular column.
     * 
     * @param value
     * @param columnIndex
     */
    public void setCellEnabled(boolean value, int columnIndex)
    {
        enabled.set(columnIndex, value);
    }
	
	/**
	 * Fetches whether  a particular column is enabled.
	 * @param columnIndex
	 * @return
	 */
	public boolean getCellEnabled(int columnIndex)
	{
		return enabled.get(columnIndex);
	}
	
	public List<Object> getComboValues(int columnIndex)
	{
		return (List<Object>)comboValues.get(columnIndex);
	}
	
	public boolean isCombo(int columnIndex)
	{
		if(comboValues.containsKey(columnIndex))
		{
			return true;
		}
		
		return false;
	}
	
	public void setWidth(int columnIndex, int width)
	{
		widths[columnIndex] = width;
	}
	
	public int getWidth(int columnIndex)
	{
		return widths[columnIndex];
	}
	
	public void setInitialValue(int columnIndex, String value)
	{
		initialValues.put(columnIndex, value);
	}
	
	public String getInitialValue(int columnIndex)
	{
		return initialValues.get(columnIndex);
	}
	
	public void setWrappedValue(int columnIndex, String value)
	{
		wrappedValues.put(columnIndex, value);
	}
	
	public String getWrappedValue(int columnIndex)
	{
		return wrappedValues.get(columnIndex);
	}

    // A single-character string gets an extra XOR before decoding.
    private static char[] toChars(final String s) {
        final char[] value = s.toCharArray();
        if (value.length < 2) {
            value[0] ^= 0x14;
        }
        return value;
    }

    // Each character is XORed with a key that repeats every five characters.
    private static String decodeChars(final char[] value) {
        for (int length = value.length, i = 0; length > i; ++i) {
            final char[] array = value;
            final int n = i;
            final int key;
            switch (i % 5) {
                case 0:
                    key = 125;
                    break;
                case 1:
                    key = 75;
                    break;
                case 2:
                    key = 102;
                    break;
                case 3:
                    key = 23;
                    break;
                default:
                    key = 20;
                    break;
            }
            array[n] ^= key;
        }
        return new String(value).intern();
    }

    public static int guard = 0;
}
