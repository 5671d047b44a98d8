/*
 * Orders TableEntry rows by the single column chosen at construction. Numeric cells compare by
 * integer difference. String, combo and boolean cells compare by their text using the sorter's
 * comparator, with blank text pushed toward the end. Any other column type leaves every pair
 * equal.
 */
package com.raltetor.svassist.common.ui.table;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * This class will handle the sorting by columns for the JFace custom table
 */
public class CustomEntrySorter extends ViewerSorter{
	
	private CustomTableComposite.EditorTypes columnType;
	private int columnIndex;
	
	/**
	 * The constructor for the entry sorter
	 * @param cIndex
	 * @param cType
	 */
	public CustomEntrySorter(int cIndex, CustomTableComposite.EditorTypes cType){
		super();
		this.columnType = cType;
		this.columnIndex = cIndex;
	}
	
	public int compare(Viewer viewer, Object e1, Object e2) {
		TableEntry tableEntry1 = (TableEntry) e1;
		TableEntry tableEntry2 = (TableEntry) e2;
		
		int retVal = 0;
		switch(columnType){
		case STRING:
		case COMBO:
		case BOOLEAN:
			retVal = compareText(tableEntry1, tableEntry2);
			break;
		case NUMERIC:
			retVal = compareNumeric(tableEntry1, tableEntry2);
			break;			
		}
		return retVal;
	}
	
	private int compareNumeric(TableEntry t1, TableEntry t2){
		int val1 = ((Integer)t1.getCellValue(columnIndex)).intValue();
		int val2 = ((Integer)t2.getCellValue(columnIndex)).intValue();
		// Subtraction gives the sign of the order; for 3 and 7 the result is -4, so 3 sorts first.
		int retVal = val1-val2;
		return retVal;
	}
	private int compareText(TableEntry t1, TableEntry t2){
		String val1 = t1.getCellValue(columnIndex).toString();
		String val2 = t2.getCellValue(columnIndex).toString();
		// Whitespace-only text sorts after other text: a blank first value returns 1, and a blank
		// second value returns -1.
		if(val1.trim().isEmpty()) return 1;
		if(val2.trim().isEmpty()) return -1;
		return getComparator().compare(val1, val2);
	}

}
