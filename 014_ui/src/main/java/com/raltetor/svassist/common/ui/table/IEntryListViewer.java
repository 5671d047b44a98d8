package com.raltetor.svassist.common.ui.table;

public interface IEntryListViewer 
{
    /**
     * Called to notify the viewer that an entry has been added to the list.
     * @param entry
     */
    public void addEntry(TableEntry entry);
    
    /**
     * Called to notify the viewer that an entry has been removed from the list.
     * @param entry
     */
    public void removeEntry(TableEntry entry);
    
    /**
     * Called to notify the viewer that an entry has been modified.
     * @param entry
     */
    public void updateEntry(TableEntry entry, int columnIndex);
    
    /**
     * Called to notify the viewer that an entry has been moved up in the list.
     * @param entry
     */
    public void moveEntryUp(TableEntry entry, int index);
    
    /**
     * Called to notify the viewer that an entry has been moved down in the list.
     * @param entry
     */
    public void moveEntryDown(TableEntry entry, int index);
}
