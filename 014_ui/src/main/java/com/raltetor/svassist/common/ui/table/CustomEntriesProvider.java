package com.raltetor.svassist.common.ui.table;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.events.SelectionListener;

/**
 * The purpose of this class is hold information on all the custom table columns and 
 * entries + provide an interface for accessing them.
 */
public class CustomEntriesProvider {
	private List<CustomTableComposite.EditorTypes> columnTypes;	//the column editor types
	private List<List<Object>> entries;						//The actual entries
	private List<Object> defaultEntry;						//the default entry
	private List<String> titles;							//column titles
	private List<Integer> bounds;							//the editor widths set for the columns
	private int columnCount;								//the number of columns
	private List<Boolean> editable;							//if the cells are editable
	private List<Integer> hiddenColumns;					//the columns that need to be hidden
	private SelectionListener newButtonListener;		    //an optional listener for adding new rows
	private boolean createEmptyRow;					//specify if it's necessary to add an empty row when creation of the table is performed
	private boolean sortDisabled;							//disable column sorting
	
	/**
	 * The default constructor - initializes the lists
	 */
	public CustomEntriesProvider(){
		this.columnTypes = new ArrayList<CustomTableComposite.EditorTypes>();
		this.entries = new ArrayList<List<Object>>();
		this.defaultEntry = new ArrayList<Object>();
		this.titles = new ArrayList<String>();
		this.bounds = new ArrayList<Integer>();
		this.columnCount=0;
		this.editable = new ArrayList<Boolean>();
		this.hiddenColumns = new ArrayList<Integer>();
		this.newButtonListener = null;
		this.createEmptyRow = true;
		this.sortDisabled = false;
	}
	
	/**
	 * Adds a new column to the enries provider
	 * @param title - the column title
	 * @param cType - the column type
	 * @param bound - the initial width
	 * @param editable - if the column is editable
	 */
	public void addTableColumn(String title, CustomTableComposite.EditorTypes cType, int bound, boolean editable){
		this.titles.add(title);
		this.columnCount++;
		this.columnTypes.add(cType);
		this.bounds.add(new Integer(bound));
		this.editable.add(new Boolean(editable));
	}
	
	/**
	 * Returns the column titles.
	 * @return - the column titles list
	 */
	public String[] getTitles(){
		String[] out = new String[this.titles.size()];
		for(int i=0; i<titles.size(); i++){
			out[i] = this.titles.get(i);
		}
		return out;
	}
	
	/**
	 * Returns if the columns are editable
	 * @return - the editable list
	 */
	public boolean[] getEditable(){
		boolean[] out = new boolean[this.editable.size()];
		for(int i=0; i<this.editable.size(); i++){
			out[i] = this.editable.get(i).booleanValue();
		}
		return out;
	}
	
	/**
	 * Returns the initial bounds of the columns
	 * @return - the initial column width list
	 */
	public int[] getBounds(){
		int[] out = new int[this.bounds.size()];
		for(int i=0; i<this.bounds.size(); i++){
			out[i] = this.bounds.get(i).intValue();
		}
		return out;
	}
	
	/**
	 * Returns all the entries containing the data
	 * @return - the entries
	 */
	public List<List<Object>> getEntries(){
		return this.entries;
	} 
	
	/**
	 * Returns the entry types for all columns
	 * @return - the column EditorType definitions
	 */
	public CustomTableComposite.EditorTypes[] getTypes(){
		CustomTableComposite.EditorTypes[] out = new CustomTableComposite.EditorTypes[this.columnTypes.size()];
		for(int i=0; i<this.columnTypes.size(); i++){
			out[i] = this.columnTypes.get(i);
		}
		return out; 
	} 
	
	/**
	 * Sets a new default entry
	 * @param entry - the new default entry
	 */
	public void setDefaultEntry(List<Object> entry){
		this.defaultEntry = entry;
	}
	
	/**
	 * Returns the default entry
	 * @return - the default entry
	 */
	public List<Object> getDefaultEntry(){
		return this.defaultEntry;
	}
	
	/**
	 * Adds a column that should be hidden
	 * @param i - the column number to be hidden
	 */
	public void hideColumn(int i){
		hiddenColumns.add(i);
	}
	
	/**
	 * Returns all the columns that are to be hidden
	 * @return - columns to hide
	 */
	public int[] getHidden(){
		int[] out = new int[hiddenColumns.size()];
		for(int i=0; i<hiddenColumns.size(); i++){
			out[i] = hiddenColumns.get(i);
		}
		return out; 
	}
	
	/**
	 * Set a listener that creates a new row
	 * @param listener - the selection listener 
	 */
	public void setNewButtonListener(SelectionListener listener){
		this.newButtonListener = listener; 
	}

	/**
	 * Returns the selection listener
	 * @return - the selection listener
	 */
	public SelectionListener getNewButtonListener(){
		return this.newButtonListener;
	}
		
	/**
	 * Returns the flag for creating an empty row
	 * @return - the flag status
	 */
	public boolean getCreateEmptyRow(){
		return this.createEmptyRow;
	}
	
	/**
	 * Sets the flag for creating an empty row
	 * @param flag - the flag status
	 */
	public void setCreateEmptyRow(boolean flag) {
		this.createEmptyRow = flag;
	}
	
	/**
	 * Disable auto-sort functionality
	 */
	public void disableAutoSort(){
		this.sortDisabled = true;
	}
	
	/**
	 * Returns the status of the auto-sort functionality 
	 * @return - the disabled flag
	 */
	public boolean isSortDisabled(){
		return this.sortDisabled;
	}
	
}
