/*
 * Holds a table's rows in order as TableEntry objects built from lists of cell values, and tells
 * each registered IEntryListViewer about additions, removals, edits and moves. Each method that
 * changes rows first updates the vector and then notifies the listeners, so viewers see the new
 * contents when they are called. The up and down moves take the entry's current index, as returned
 * by indexOf.
 */
package com.raltetor.svassist.common.ui.table;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class TableEntryList 
{
    /**
     * This is only the vector's starting capacity; the vector grows as rows are added.
     */
    private final int capacity = 10;
    private Vector<TableEntry> entries;
    
    /**
     * Because this is a HashSet, a viewer registered twice is notified only once, and the order in
     * which viewers are notified is unspecified.
     */
    private Set listeners;
    
    public TableEntryList(List<List<Object>> properties)
    {
        entries = new Vector<TableEntry>(capacity);
        listeners = new HashSet();
        load(properties);
    }
    
    /**
     * Each inner list becomes one row, in the same order as the lists.
     */
    private void load(List<List<Object>> properties)
    {
        for(int i = 0; i < properties.size(); i++)
        {
            TableEntry tableEntry = new TableEntry(properties.get(i));
            entries.add(tableEntry);
        }
    }
    
    public Vector<TableEntry> getEntries()
    {
        return entries;
    }
    
    public void addEntry(List<Object> properties)
    {
        TableEntry entry = new TableEntry(properties);
        // Inserting at index size appends, so a new row always goes last.
        entries.add(entries.size(), entry);
        for(Iterator i = listeners.iterator(); i.hasNext();)
        {
            IEntryListViewer viewer = (IEntryListViewer)i.next();
            viewer.addEntry(entry);
        }
    }
    
    //REMOVE
    public void removeEntry(TableEntry entry)
    {
        // Vector.remove matches by equals, which TableEntry does not override, so it removes that
        // exact object. Viewers are notified even if the entry was not in the list.
        entries.remove(entry);
        for(Iterator i= listeners.iterator(); i.hasNext();)
        {
            IEntryListViewer viewer = (IEntryListViewer)i.next();
            viewer.removeEntry(entry);
        }
    }
    
    /**
     * Only forwards the edit to the listeners; the stored entry is not changed here.
     */
    public void entryChanged(TableEntry tableEntry, int columnIndex)
    {
        for(Iterator i= listeners.iterator(); i.hasNext();)
        {
            IEntryListViewer viewer = (IEntryListViewer)i.next();
            viewer.updateEntry(tableEntry, columnIndex);
        }
    }
    
    public void removeChangeListener(IEntryListViewer viewer)
    {
        listeners.remove(viewer);
    }
    
    public void addChangeListener(IEntryListViewer viewer)
    {
        listeners.add(viewer);
    }
    
    //RAISE
    public void moveEntryUp(TableEntry entry, int index)
    {
    	// Swaps the entry with the row above it: index 3 swaps places 2 and 3, while index 0
    	// changes nothing and notifies no listener.
    	if(index >=1)
    	{
	        TableEntry tablenEntryToMoveDown = entries.get(index - 1);
	        entries.set(index - 1 , entry);
	        entries.set(index, tablenEntryToMoveDown);
            for(Iterator i = listeners.iterator(); i.hasNext();)
            {
                IEntryListViewer viewer = (IEntryListViewer)i.next();
                // Listeners receive the index from before the swap.
                viewer.moveEntryUp(entry, index);
            }
    	}
    }
    
    //LOWER
    public void moveEntryDown(TableEntry entry, int index)
    {
    	// Swaps the entry with the row below it. The last index, size minus 1, is left unchanged
    	// and no listener is called.
    	if(index < entries.size() - 1)
    	{
	        TableEntry tableEntryToMoveUp = entries.get(index + 1);
	        entries.set(index + 1, entry);
	        entries.set(index, tableEntryToMoveUp);
            for(Iterator i = listeners.iterator(); i.hasNext();)
            {
                IEntryListViewer viewer = (IEntryListViewer)i.next();
                viewer.moveEntryDown(entry, index);
            }
    	}
    }

    public int indexOf(TableEntry entry)
    {
        return entries.indexOf(entry);
    }
    
    public TableEntry getEntryAt(int index)
    {
        return entries.get(index);
    }
    
    public int getSize()
    {
        return entries.size();
    }
}
