package com.raltetor.PlatformExpressImpl.design;

/**
 * Object passed to PxUndoChangeListener.undoChanged() method. Returns
 * information about the current state of the undo and redo stacks on the
 * event's UndoManager.
 */
public interface PxUndoChangeEvent 
{
    /**
     * Can an operation be undone? 
     * @return true if there is an operation that can be undone. 
     */
    boolean canUndo();
    
    /**
     * Can an operation be redone?
     * @return true if there is an operation that can be redone.
     */
    boolean canRedo();
    
    /**
     * Gets the description of the current operation that can be undone. 
     * If canUndo() is true, this will return a non-null string. If there is no
     * operation that can be undone, this will return "undo".
     * @return String description of the current undoable operation or "undo".
     */
    String getUndoPresentation();
    
    /**
     * Gets the description of the current operation that can be redone. 
     * If canRedo() is true, this will return a non-null string. If there is no
     * operation that can be redone, this will return "redo".
     * @return String description of the current redoable operation or "redo".
     */
    String getRedoPresentation();
    
    /**
     * Gets the UndoManager associated with this event.
     * @return the undo manager
     */
    PxUndoManager getUndoManager();
}
