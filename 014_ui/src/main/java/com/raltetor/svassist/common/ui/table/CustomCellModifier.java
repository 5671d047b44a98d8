/*
 * Connects JFace cell editing to TableEntry rows. canModify runs before an edit starts and
 * installs the editor for that row. getValue turns the stored cell value into the form that editor
 * expects, and modify turns the edited value back and stores it. Each method finds the column from
 * the property's position in the composite's column names. After each modify, the composite's
 * entry list is told which entry and column changed, which marks it for saving.
 */
package com.raltetor.svassist.common.ui.table;

import java.util.List;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.swt.widgets.TableItem;

/**
 * A class that handles value changes in the cells of the custom table
 */

public class CustomCellModifier implements ICellModifier{
	
	private CustomTableComposite tableComposite;
	/**
	 * A constructor for the cell modifier class.
	 * @param tableComposite - the custom table composite to be modified
	 */
	public CustomCellModifier(CustomTableComposite tableComposite){
		this.tableComposite = tableComposite;
	}
	
	/**
	 * A method to check if the cell can be modified - perform necessary changes in the editor 
	 * if needed
	 */
	public boolean canModify(Object element, String property) {
		TableEntry entry = (TableEntry)element;
		int index = tableComposite.getColumnNames().indexOf(property);
		CustomTableComposite.EditorTypes cType = tableComposite.getColumnType(index); 
		// The column-wide editable flag is checked before any editor is swapped, so a read-only
		// column never gets its editor replaced.
		if(!tableComposite.getEditable()[index]){
			return false;
		}
		// Combo values can differ from row to row, so the editor for text-like columns is set
		// again for each entry. A null list falls back to the default editor.
		if((cType==CustomTableComposite.EditorTypes.STRING) || (cType==CustomTableComposite.EditorTypes.COMBO) || (cType==CustomTableComposite.EditorTypes.PATH)){
			if(entry.isCombo(index)){
				List c = entry.getComboValues(index);
				tableComposite.setEditor(index, c, entry.getUIType());
			}else{
				tableComposite.setEditor(index, null, entry.getUIType()); //default editor when there are no combo values
			}
		}
		// Even with an editor installed, a disabled cell still refuses editing.
		if(entry.getCellEnabled(index)) return true;
		else return false;
	}

	public Object getValue(Object element, String property) {
		int index = tableComposite.getColumnNames().indexOf(property);
		CustomTableComposite.EditorTypes cType = tableComposite.getColumnType(index); 
		TableEntry entry = (TableEntry)element;
		
		Object returnValue = null;
		switch (cType) {
		case STRING:
		case PATH:
			returnValue = entry.getCellValue(index).toString();
			break;
		case NUMERIC:
			// Numeric values are handed to the editor as text; for example, 42 becomes "42".
			returnValue = ""+entry.getCellValue(index);
			break;
		case COMBO:
			if(!entry.isCombo(index)){
				returnValue = entry.getCellValue(index).toString();
				break;
			}
			// A combo editor works with item positions, so the stored text is mapped to its index
			// among the row's combo values.
			String[] items = new String[entry.getComboValues(index).size()];
			for(int i=0; i<entry.getComboValues(index).size(); i++){
				items[i] = entry.getComboValues(index).get(i).toString();
			}
			String value = entry.getCellValue(index).toString();
			// The search runs from the last item down and stops at 0, so an unmatched value
			// selects the first item. For items a, b, c: value "b" gives 1, and value "x" gives 0.
			int indexVal = items.length-1;
			while((!value.equals(items[indexVal]))&&(indexVal>0)) indexVal--;
			returnValue = new Integer(indexVal);
			break;
		case BOOLEAN:
			returnValue = new Boolean(((Boolean)entry.getCellValue(index)).booleanValue());	
			break;
		default:
			returnValue = "";
			break;
		}
		return returnValue;
	}

	public void modify(Object element, String property, Object value) {
		int index = tableComposite.getColumnNames().indexOf(property);
		CustomTableComposite.EditorTypes cType = tableComposite.getColumnType(index); 
		
		TableEntry entry = null;
		// Either the entry itself or a TableItem carrying the entry as its data is accepted here.
		if(element instanceof TableEntry){
			entry = (TableEntry)element;       
		}
		else entry = (TableEntry)((TableItem)element).getData();

		switch (cType) {
		case STRING:
		case PATH:
			entry.setCellValue(((String)value).trim(), index);       
			break;
		case NUMERIC:
			if(value instanceof Integer){
				entry.setCellValue(((Integer)value).intValue(), index);
			}else{
				String strVal = (String)value;
				// Empty text is stored as 0; text that is not a number makes parseInt throw
				// NumberFormatException.
				if(strVal.length()==0) strVal="0";
				entry.setCellValue(Integer.parseInt(strVal), index);
			}
			break;
		case BOOLEAN:
			entry.setCellValue(((Boolean)value),	index);
			break;
		case COMBO:
			if(!entry.isCombo(index)){
				entry.setCellValue(((String)value).trim(), index);
			}else{
				// The value is an index into the combo values, and the cell is written only when
				// the trimmed text differs from the current one.
				String vText = entry.getComboValues(index).toArray()[((Integer)value).intValue()].toString(); //the value here is the index
				vText = vText.trim();
				String curVal = entry.getCellValue(index).toString();
				if(!curVal.equals(vText)) entry.setCellValue(vText, index);
			}
			break;
		}
		
		//mark as changed so we can save
		tableComposite.getEntryList().entryChanged(entry, index);
	}
}
